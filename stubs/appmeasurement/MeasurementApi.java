// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// This is the interface the first commit's MeasurementClient implements, with the calls it makes,
// written from its callers.
package appmeasurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    void logEvent(String origin, String name, Bundle params);

    void endSession(String name);

    List<Bundle> getConditionalUserProperties(String appId, String namePrefix);

    String getAppInstanceId();

    void setConditionalUserProperty(Bundle property);

    String getCachedAppInstanceId();

    int getMaxUserProperties(String origin);

    String getGmpAppId();

    long generateEventId();

    Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal);

    void setUserProperty(String origin, String name, Bundle value);

    void clearConditionalUserProperty(String name);

    String getCurrentScreenName();
}
