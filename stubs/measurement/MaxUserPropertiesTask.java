// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Answers the origin's user-property limit, or nothing when the service has none for it.
package measurement;

public class MaxUserPropertiesTask implements Runnable {
    private final MeasurementConnection connection;
    private final String origin;
    private final ResultFuture future;

    public MaxUserPropertiesTask(MeasurementConnection connection, String origin, ResultFuture future) {
        this.connection = connection;
        this.origin = origin;
        this.future = future;
    }

    @Override
    public void run() {
        future.set(ResultFuture.single(connection.maxUserProperties.get(origin)));
    }
}
