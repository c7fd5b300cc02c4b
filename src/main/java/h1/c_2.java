/*
 * Runs a z_2 query against an x_2 database by unwrapping both for Room.
 */
package h1;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;

import f1.x_2;
import f1.z_2;

/** Room's DBUtil under the name the DAOs use: b is query. */
public final class c_2 {
    private c_2() {
    }

    /**
     * The caller must close the returned cursor.
     */
    public static Cursor b(x_2 db, z_2 query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db.database, query.query, maybeCopy, signal);
    }
}
