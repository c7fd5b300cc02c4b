// Stand-in: Google's measurement code is not served by any registry. Ends the named screen session:
// when it is the current screen, there is no current screen any more.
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
