/*
 * Queries come from Room's pool through l and go back through o, so a query must not be used after
 * o.
 */
package f1;

import androidx.room.RoomSQLiteQuery;

/**
 * Room's RoomSQLiteQuery under the name the DAOs use: l acquires a query, B is bindLong and o
 * releases it.
 */
public final class z_2 {
    public final RoomSQLiteQuery query;

    private z_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static z_2 l(String sql, int argumentCount) {
        return new z_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /**
     * Indexes start at 1.
     */
    public void B(int index, long value) {
        query.bindLong(index, value);
    }

    public void o() {
        query.release();
    }
}
