/*
 * Upgrades the database from version 3 to 4 by adding articleData.mobilePhoto, with existing rows
 * set to empty text.
 */
package app.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4: Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'articleData' ADD 'mobilePhoto' TEXT NOT NULL DEFAULT ''")
    }
}
