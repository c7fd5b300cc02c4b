/*
 * Subclasses give the SQL through c() and bind each row through e(). Room's insert runs the
 * statement once per value between one acquire and one release.
 */
package f1;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import j1.e_2;

/**
 * Room's EntityInsertionAdapter under the name the DAOs use: c gives the SQL, e binds one row,
 * f and g insert a list and an array.
 */
public abstract class m_2<T> extends EntityInsertionAdapter<T> {
    public m_2(x_2 db) {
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

    /**
     * Neither f nor g returns the inserted row IDs.
     */
    public final void f(Iterable<? extends T> values) {
        insert(values);
    }

    public final void g(T[] values) {
        insert(values);
    }
}
