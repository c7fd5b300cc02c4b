/*
 * Upgrades the database from version 2 to 3 by adding couponData.reusable as a non-null integer,
 * so existing coupons read as false.
 */
package app.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3: Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'couponData' ADD 'reusable' INTEGER NOT NULL DEFAULT 0")
    }
}
