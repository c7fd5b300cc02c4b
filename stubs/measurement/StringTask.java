// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Answers the app instance id: kind 0 the id made so far (none before the first kind-1 request),
// kind 1 the id, made on first use.
package measurement;

import java.util.UUID;

public class StringTask implements Runnable {
    private final MeasurementConnection connection;
    private final ResultFuture future;
    private final int kind;

    public StringTask(MeasurementConnection connection, ResultFuture future, int kind) {
        this.connection = connection;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && connection.appInstanceId == null) {
            connection.appInstanceId = UUID.randomUUID().toString();
        }
        future.set(ResultFuture.single(connection.appInstanceId));
    }
}
