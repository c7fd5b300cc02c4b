// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// The connection to the measurement service; here the service's state is kept in memory, and every
// task that reads or changes it runs on the connection's executor.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MeasurementConnection {
    public final Executor executor;
    /** How many event ids the client had to make up itself. */
    public int counter;

    final String gmpAppId;
    String appInstanceId;
    String screenName;
    long lastEventId;
    /** The user-property limit per origin; an origin not named here has no limit from the service. */
    final Map<String, Integer> maxUserProperties;
    /** The user properties per origin. */
    final Map<String, Bundle> userProperties = new HashMap<>();
    final List<Bundle> conditionalProperties = new ArrayList<>();

    public MeasurementConnection(Executor executor, String gmpAppId, Map<String, Integer> maxUserProperties) {
        this.executor = executor;
        this.gmpAppId = gmpAppId;
        this.maxUserProperties = new HashMap<>(maxUserProperties);
    }

    /** A "screen_view" event with a "screen_name" makes that the current screen. */
    public void logEvent(String origin, String name, Bundle params) {
        executor.execute(() -> {
            if ("screen_view".equals(name) && params != null && params.getString("screen_name") != null) {
                screenName = params.getString("screen_name");
            }
        });
    }

    Bundle userProperties(String origin) {
        Bundle properties = userProperties.get(origin);
        if (properties == null) {
            properties = new Bundle();
            userProperties.put(origin, properties);
        }
        return properties;
    }
}
