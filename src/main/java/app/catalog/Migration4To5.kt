/*
 * Upgrades the database from version 4 to 5 by adding locationData.hours, with existing rows set
 * to empty text.
 */
package app.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'locationData' ADD 'hours' TEXT NOT NULL DEFAULT ''")
    }
}
