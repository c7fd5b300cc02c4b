/*
 * Forwards every MeasurementApi call to the single MeasurementConnection held in the connection
 * field. Except for logEvent, each method wraps its arguments in a task and hands it to the
 * connection's executor. Setters return as soon as the task is submitted. Getters create a
 * ResultFuture, pass it to the task, block on it with a per-method wait limit, and turn a null
 * answer into a default. The fallback in generateEventId also bumps the counter stored on the
 * connection, so any client sharing that connection shares the counter.
 */
package analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import measurement.ConditionalPropertyTask;
import measurement.EndSessionTask;
import measurement.EventTask;
import measurement.IdTask;
import measurement.MaxUserPropertiesTask;
import measurement.MeasurementConnection;
import measurement.ResultFuture;
import measurement.StringTask;
import measurement.UserPropertiesTask;

import appmeasurement.MeasurementApi;

public final class MeasurementClient implements MeasurementApi {
    /**
     * Set once by the constructor and used as the target of every call below.
     */
    public final MeasurementConnection connection;

    public MeasurementClient(MeasurementConnection measurementConnection) {
        this.connection = measurementConnection;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        // Unlike every other method here, this is not submitted to the executor; the connection is
        // called on the caller's thread.
        this.connection.logEvent(origin, name, params);
    }

    @Override
    public final void endSession(String name) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        // No future is passed in, so nothing waits for the task to run.
        measurementConnection.executor.execute(new EndSessionTask(measurementConnection, name));
    }

    @Override
    public final List<Bundle> getConditionalUserProperties(String appId, String namePrefix) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        // This is the same EventTask type setUserProperty uses, but built here with a ResultFuture
        // as its last argument.
        measurementConnection.executor.execute(new EventTask(measurementConnection, appId, namePrefix, taskCompletion));
        // Waits with a limit of 5000, as getUserProperties does; a null result becomes an empty
        // list below, so callers never get null.
        List<Bundle> list = ResultFuture.cast(taskCompletion.get(5000L), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final String getAppInstanceId() {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        // Uses StringTask selector 1 with a wait of 500, while getCachedAppInstanceId uses
        // selector 0 with a wait of 50.
        measurementConnection.executor.execute(new StringTask(measurementConnection, taskCompletion, 1));
        return taskCompletion.getString(500L);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        measurementConnection.executor.execute(new ConditionalPropertyTask(measurementConnection, bundle));
    }

    @Override
    public final String getCachedAppInstanceId() {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        measurementConnection.executor.execute(new StringTask(measurementConnection, taskCompletion, 0));
        // This is the shortest wait in the class, a tenth of the one in getAppInstanceId.
        return taskCompletion.getString(50L);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        measurementConnection.executor.execute(new MaxUserPropertiesTask(measurementConnection, origin, taskCompletion));
        // This is the longest wait in the class, 10000.
        Integer limit = ResultFuture.cast(taskCompletion.get(10000L), Integer.class);
        // No answer in time: fall back to a limit of 25
        if (limit == null) {
            return 25;
        }
        return limit.intValue();
    }

    @Override
    public final String getGmpAppId() {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        // IdTask selector 2; getCurrentScreenName uses selector 0 and generateEventId uses
        // selector 1.
        measurementConnection.executor.execute(new IdTask(measurementConnection, taskCompletion, 2));
        return taskCompletion.getString(500L);
    }

    @Override
    public final long generateEventId() {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        measurementConnection.executor.execute(new IdTask(measurementConnection, taskCompletion, 1));
        Long eventId = ResultFuture.cast(taskCompletion.get(500L), Long.class);
        // No id in time: build one from a random value and a running counter
        if (eventId == null) {
            // Pre-increments the shared counter, so the first fallback adds 1, the second adds 2,
            // and so on.
            int i = measurementConnection.counter + 1;
            measurementConnection.counter = i;
            // A fresh Random is seeded with the nano and milli clocks combined by XOR, and adding
            // the counter may wrap past Long.MAX_VALUE without error.
            return new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ((long) i);
        }
        return eventId.longValue();
    }

    @Override
    public final Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        measurementConnection.executor.execute(new UserPropertiesTask(measurementConnection, origin, namePrefix, includeInternal, taskCompletion));
        // Reads the raw Bundle directly instead of going through cast.
        Bundle bundle = taskCompletion.get(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        // The bundle size is only an upper bound, because values of other types are dropped.
        HashMap hashMap = new HashMap(bundle.size());
        // Only doubles, longs and strings are passed on
        for (String key : bundle.keySet()) {
            Object object = bundle.get(key);
            // Any other value, such as an Integer, a Boolean, a nested Bundle or null, fails all
            // three tests and is skipped without error.
            if ((object instanceof Double) || (object instanceof Long) || (object instanceof String)) {
                hashMap.put(key, object);
            }
        }
        return hashMap;
    }

    @Override
    public final void setUserProperty(String origin, String name, Bundle value) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        // Built with a Bundle value and no future, so nothing waits for it.
        measurementConnection.executor.execute(new EventTask(measurementConnection, origin, name, value));
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        // Same task type as setConditionalUserProperty, but built from a name rather than a
        // Bundle.
        measurementConnection.executor.execute(new ConditionalPropertyTask(measurementConnection, name));
    }

    @Override
    public final String getCurrentScreenName() {
        MeasurementConnection measurementConnection = this.connection;
        Objects.requireNonNull(measurementConnection);
        ResultFuture taskCompletion = new ResultFuture();
        // IdTask selector 0, with the same 500 wait as getGmpAppId.
        measurementConnection.executor.execute(new IdTask(measurementConnection, taskCompletion, 0));
        return taskCompletion.getString(500L);
    }
}
