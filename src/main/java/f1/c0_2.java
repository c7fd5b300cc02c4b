/*
 * Room compiles the SQL from c() and reuses that statement. Each a() should be matched by d() on
 * the same wrapper, or later calls compile a new statement every time.
 */
package f1;

import androidx.room.SharedSQLiteStatement;

import j1.e_2;

/**
 * Room's SharedSQLiteStatement under the name the DAOs use: c gives the SQL, a acquires the
 * statement and d releases it.
 */
public abstract class c0_2 extends SharedSQLiteStatement {
    public c0_2(x_2 db) {
        super(db.database);
    }

    public abstract String c();

    @Override
    protected final String createQuery() {
        return c();
    }

    public final e_2 a() {
        return new e_2(acquire());
    }

    public final void d(e_2 stmt) {
        release(stmt.statement);
    }
}
