// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Answers the origin's user properties whose names start with the prefix (all for a null prefix);
// names starting with "_" are internal and left out unless asked for.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;

public class UserPropertiesTask implements Runnable {
    private final MeasurementConnection connection;
    private final String origin;
    private final String prefix;
    private final boolean includeInternal;
    private final ResultFuture future;

    public UserPropertiesTask(MeasurementConnection connection, String origin, String prefix, boolean includeInternal,
            ResultFuture future) {
        this.connection = connection;
        this.origin = origin;
        this.prefix = prefix;
        this.includeInternal = includeInternal;
        this.future = future;
    }

    @Override
    public void run() {
        Bundle answer = new Bundle(connection.userProperties(origin));
        for (String name : new ArrayList<>(answer.keySet())) {
            if (!(prefix == null || name.startsWith(prefix)) || !includeInternal && name.startsWith("_")) {
                answer.remove(name);
            }
        }
        future.set(answer);
    }
}
