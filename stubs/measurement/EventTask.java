// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Either sets a user property (origin, name and a bundle holding the value under that name; a
// bundle without it clears the property) or answers the conditional user properties of an app whose
// names start with a prefix (null matches any app or name).
package measurement;

import android.os.Bundle;

import java.util.ArrayList;

public class EventTask implements Runnable {
    private final MeasurementConnection connection;
    private final String first;
    private final String name;
    private final Bundle value;
    private final ResultFuture future;

    public EventTask(MeasurementConnection connection, String origin, String name, Bundle value) {
        this(connection, origin, name, value, null);
    }

    public EventTask(MeasurementConnection connection, String appId, String namePrefix, ResultFuture future) {
        this(connection, appId, namePrefix, null, future);
    }

    private EventTask(MeasurementConnection connection, String first, String name, Bundle value, ResultFuture future) {
        this.connection = connection;
        this.first = first;
        this.name = name;
        this.value = value;
        this.future = future;
    }

    @Override
    public void run() {
        if (future == null) {
            Bundle properties = connection.userProperties(first);
            properties.remove(name);
            if (value != null && value.containsKey(name)) {
                Bundle one = new Bundle(value);
                for (String key : new ArrayList<>(one.keySet())) {
                    if (!key.equals(name)) {
                        one.remove(key);
                    }
                }
                properties.putAll(one);
            }
            return;
        }
        ArrayList<Bundle> found = new ArrayList<>();
        for (Bundle property : connection.conditionalProperties) {
            String propertyName = property.getString("name", "");
            if ((first == null || first.equals(property.getString("app_id")))
                    && (name == null || propertyName.startsWith(name))) {
                found.add(new Bundle(property));
            }
        }
        Bundle answer = new Bundle();
        answer.putParcelableArrayList(ResultFuture.RESULT, found);
        future.set(answer);
    }
}
