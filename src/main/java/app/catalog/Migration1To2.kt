/*
 * Upgrades the database from version 1 to 2 by adding FlavorData.listPhoto, with existing rows set
 * to empty text.
 */
package app.catalog

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'FlavorData' ADD 'listPhoto' TEXT NOT NULL DEFAULT ''")
    }
}
