/*
 * Wraps one RoomDatabase and exposes its checks, its transaction calls and its invalidation
 * tracker to callers.
 */
package f1;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * A RoomDatabase under the name the DAOs use: b, a, h, m and i are assertNotSuspendingTransaction,
 * assertNotMainThread, beginTransaction, setTransactionSuccessful and endTransaction; e is the
 * invalidation tracker.
 */
public final class x_2 {
    public final RoomDatabase database;
    public final Tracker e;

    public x_2(RoomDatabase database) {
        this.database = database;
        // Built once together with the wrapper, so e always refers to the same database.
        this.e = new Tracker(database);
    }

    public void b() {
        database.assertNotSuspendingTransaction();
    }

    public void a() {
        database.assertNotMainThread();
    }

    /**
     * Call in this order: h(), the work, m() on success, then i() in a finally block. Without m(),
     * i() rolls the work back.
     */
    public void h() {
        database.beginTransaction();
    }

    public void m() {
        database.setTransactionSuccessful();
    }

    public void i() {
        database.endTransaction();
    }

    /** The database's InvalidationTracker: b is createLiveData. */
    public static final class Tracker {
        private final RoomDatabase database;

        Tracker(RoomDatabase database) {
            this.database = database;
        }

        /**
         * The LiveData reruns computeFunction when any named table changes while it has active
         * observers. With inTransaction set, it runs inside a transaction.
         */
        public <T> LiveData<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
            return database.getInvalidationTracker().createLiveData(tableNames, inTransaction, computeFunction);
        }
    }
}
