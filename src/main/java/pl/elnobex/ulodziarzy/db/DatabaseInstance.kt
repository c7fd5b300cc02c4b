/*
 * Declares the Room database of articles, flavours, locations and coupons at schema version 5,
 * with a shared holder for its instance.
 */
package pl.elnobex.ulodziarzy.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.catalog.AppDao
import app.catalog.ArticleData
import app.catalog.CouponData
import app.catalog.FlavorData
import app.catalog.LocationData

/**
 * The catalogue database, file "database.db". The three DAO accessors return the one AppDao.
 */
@Database(entities = [ArticleData::class, FlavorData::class, LocationData::class, CouponData::class], version = 5)
abstract class DatabaseInstance : RoomDatabase() {

    abstract fun couponDao(): AppDao

    abstract fun flavorDao(): AppDao

    abstract fun locationDao(): AppDao

    companion object {
        /**
         * Volatile so that an instance stored on one thread is seen by others; it stays null until
         * some caller stores one.
         */
        @Volatile
        var instance: DatabaseInstance? = null
    }
}
