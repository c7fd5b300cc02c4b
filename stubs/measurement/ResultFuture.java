// Stand-in: play-services-measurement holds these classes only under obfuscated names and hands its work to Google Play services, which this host lacks and cannot reach.
// A task's answer, handed from the connection's executor to the thread that waits for it.
package measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ResultFuture {
    /** The key under which a single answer sits in the answer bundle. */
    public static final String RESULT = "r";

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle answer;

    /** Called once by the task; a null answer means the service had nothing to say. */
    public void set(Bundle answer) {
        this.answer = answer;
        done.countDown();
    }

    /** Waits up to the given milliseconds; null when nothing came back in time. */
    public Bundle get(long timeoutMillis) {
        try {
            if (!done.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return answer;
    }

    public String getString(long timeoutMillis) {
        return cast(get(timeoutMillis), String.class);
    }

    /** The single answer in the bundle as the given type, or null when there is none. */
    public static <T> T cast(Bundle answer, Class<T> type) {
        return answer == null ? null : type.cast(answer.get(RESULT));
    }

    static Bundle single(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString(RESULT, (String) value);
        } else if (value instanceof Long) {
            bundle.putLong(RESULT, (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt(RESULT, (Integer) value);
        }
        return bundle;
    }
}
