/*
 * Wraps one statement so that DAO code can bind values and run it; the wrapper holds no state
 * beyond the statement.
 */
package j1;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A SupportSQLiteStatement under the name the DAOs use: B, A, P and F are bindLong, bindString,
 * bindNull and executeUpdateDelete.
 */
public final class e_2 {
    public final SupportSQLiteStatement statement;

    public e_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Indexes start at 1.
     */
    public void B(int index, long value) {
        statement.bindLong(index, value);
    }

    public void A(int index, String value) {
        statement.bindString(index, value);
    }

    public void P(int index) {
        statement.bindNull(index);
    }

    /**
     * Returns how many rows the statement changed.
     */
    public int F() {
        return statement.executeUpdateDelete();
    }
}
