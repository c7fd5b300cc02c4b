/*
 * Robolectric tests that write the app's database file by hand at a chosen version and then let
 * DatabaseInstance open it. The first test starts from version 1 with one row per table and
 * expects version 5. It expects each row kept and the added columns at empty or false values. The
 * second writes a version 5 file whose couponData lacks reusable, and expects opening to fail. The
 * failure must name that table and show both the expected and the found schema.
 */
package app.catalog

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.elnobex.ulodziarzy.db.DatabaseInstance

@RunWith(RobolectricTestRunner::class)
class CatalogMigrationTest {

    /** The app's database file, made here before the app opens it: version 1's tables, then what more gives. */
    private fun databaseFile(version: Int, more: (SQLiteDatabase) -> Unit) {
        // The test relies on DatabaseInstance opening a file of this same name.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("database.db")
        // openOrCreateDatabase cannot create a missing parent folder, so the databases directory
        // is made first.
        file.parentFile!!.mkdirs()
        // Version 1: the version 5 tables without the columns the four migrations add.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `articleData` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL, `publishAt` TEXT NOT NULL, `contentShort` TEXT NOT NULL, `content` TEXT NOT NULL, `entityStatus` TEXT NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, `listPhoto` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `flavorData` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `ratingsAverage` INTEGER NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `locationData` (`id` INTEGER NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `voivodeship` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `flavors` TEXT NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `couponData` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `limit` INTEGER NOT NULL, `expirationAt` TEXT NOT NULL, `expiredAt` TEXT NOT NULL, `description` TEXT NOT NULL, `site` INTEGER NOT NULL, `locationsJson` TEXT NOT NULL, `assigned` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // more runs before the version is set, so its inserts or ALTERs land in the same file.
            more(db)
            // Setting version writes SQLite's user_version, which decides which migrations run;
            // closing at the end of use frees the file for the app.
            db.version = version
        }
    }

    @Test
    fun versionOneDatabaseOpensAtVersionFiveWithItsRows() {
        databaseFile(1) { db ->
            db.execSQL("INSERT INTO articleData VALUES (?,?,?,?,?,?,?,?,?,?)",
                arrayOf(1, "Title 1", 1, "2024-01-01 00:00:00", "short", "<p>long</p>", "active", 4, "a.png", "al.png"))
            // Rows are inserted by position, so the values must follow the column order of the
            // CREATE statements.
            db.execSQL("INSERT INTO flavorData VALUES (?,?,?,?,?,?,?,?)", arrayOf(1, 3, "Vanilla", "sweet", 0, 4, 4, "f.png"))
            db.execSQL("INSERT INTO locationData VALUES (?,?,?,?,?,?,?,?,?,?)",
                arrayOf(1, "Lodz", "Piotrkowska 1", 5, "51.7", "19.4", "[1,4]", 4, "shop.png", 1))
            db.execSQL("INSERT INTO couponData VALUES (?,?,?,?,?,?,?,?,?,?)",
                arrayOf(2, "Coupon 2", "C2", 2, "2030-01-01 00:00:00", "null", "two scoops", 4, "[3,7]", 1))
        }

        // The app's start built the database with its migrations; it opens the file on first use, and checks the
        // migrated tables against the entities.
        val database = DatabaseInstance.instance!!
        val dao = database.couponDao()

        assertEquals(listOf(flavor(1, 3, "Vanilla").copy(listPhoto = "")), dao.observeFlavors().awaitValue())
        // Only the assigned coupon is stored, and reusable reads false for the migrated row,
        // though coupon(2, true) alone would have it true since 2 is even.
        assertEquals(listOf(coupon(2, true).copy(reusable = false)), dao.getStoredCoupons())
        assertEquals(listOf(article(1, "2024-01-01 00:00:00").copy(mobilePhoto = "")), dao.observeArticles().awaitValue())
        assertEquals(listOf(location(1, "Lodz", true).copy(hours = "")), dao.getLocations())
        // Version 5 shows that every migration from version 1 ran.
        assertEquals(5, database.openHelper.readableDatabase.version)
        database.close()
    }

    @Test
    fun aTableThatDiffersFromItsEntityStopsTheOpen() {
        // Version 5 with couponData lacking reusable, and no Room identity, so Room checks the tables.
        databaseFile(5) { db ->
            db.execSQL("ALTER TABLE flavorData ADD listPhoto TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE articleData ADD mobilePhoto TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE locationData ADD hours TEXT NOT NULL DEFAULT ''")
        }
        // Asking for a writable database makes Room open and validate, and the invalid result
        // surfaces as IllegalStateException.
        val error = assertThrows(IllegalStateException::class.java) { DatabaseInstance.instance!!.openHelper.writableDatabase }
        assertTrue(error.message!!, error.message!!.contains("invalid schema: couponData(app.catalog.CouponData).\n Expected:"))
        // The Found part must show the real columns, with assigned present and reusable absent.
        assertTrue(error.message!!, error.message!!.substringAfter("Found:").run { contains("name='assigned'") && !contains("reusable") })
    }
}
