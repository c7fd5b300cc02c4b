/*
 * Subclasses give the SQL through c() and bind each row through e(). Room calls them through
 * createQuery and bind, with the raw statement wrapped in e_2.
 */
package f1;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import j1.e_2;

/**
 * Room's EntityDeletionOrUpdateAdapter under the name the DAOs use: c gives the SQL, e binds one
 * row, f handles a list, a acquires the statement and d releases it.
 */
public abstract class l_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public l_2(x_2 db) {
        super(db.database);
    }

    public abstract String c();

    public abstract void e(e_2 stmt, T value);

    @Override
    protected final String createQuery() {
        return c();
    }

    @Override
    protected final void bind(SupportSQLiteStatement stmt, T value) {
        e(new e_2(stmt), value);
    }

    public final int f(Iterable<? extends T> values) {
        // Runs the statement once per value and returns the total number of rows changed. Deleting
        // three rows of which only two exist returns 2.
        return handleMultiple(values);
    }

    public final e_2 a() {
        return new e_2(acquire());
    }

    public final void d(e_2 stmt) {
        release(stmt.statement);
    }
}
