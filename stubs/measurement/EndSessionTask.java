// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Ends the named screen session: when it is the current screen, there is no current screen any
// more.
package measurement;

public class EndSessionTask implements Runnable {
    private final MeasurementConnection connection;
    private final String name;

    public EndSessionTask(MeasurementConnection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    @Override
    public void run() {
        if (name != null && name.equals(connection.screenName)) {
            connection.screenName = null;
        }
    }
}
