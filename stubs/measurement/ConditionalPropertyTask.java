// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// Sets a conditional user property (a bundle with its "name", replacing one of that name) or clears
// the one of a name.
package measurement;

import android.os.Bundle;

public class ConditionalPropertyTask implements Runnable {
    private final MeasurementConnection connection;
    private final Bundle property;
    private final String name;

    public ConditionalPropertyTask(MeasurementConnection connection, Bundle property) {
        this.connection = connection;
        this.property = new Bundle(property);
        this.name = property.getString("name");
    }

    public ConditionalPropertyTask(MeasurementConnection connection, String name) {
        this.connection = connection;
        this.property = null;
        this.name = name;
    }

    @Override
    public void run() {
        connection.conditionalProperties.removeIf(p -> p.getString("name", "").equals(name));
        if (property != null) {
            connection.conditionalProperties.add(property);
        }
    }
}
