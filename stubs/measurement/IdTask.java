// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Answers kind 0 the current screen name, kind 1 the next event id, kind 2 the app id the
// connection was made for.
package measurement;

public class IdTask implements Runnable {
    private final MeasurementConnection connection;
    private final ResultFuture future;
    private final int kind;

    public IdTask(MeasurementConnection connection, ResultFuture future, int kind) {
        this.connection = connection;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            future.set(ResultFuture.single(connection.screenName));
        } else if (kind == 1) {
            future.set(ResultFuture.single(++connection.lastEventId));
        } else {
            future.set(ResultFuture.single(connection.gmpAppId));
        }
    }
}
