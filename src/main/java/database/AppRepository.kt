/*
 * Every method forwards to the database's coupon DAO, which serves both coupons and locations.
 */
package database

import app.catalog.CouponData
import app.catalog.LocationData
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/**
 * The screens' view of the catalogue database. MyApplication creates it empty and gives it the
 * database in onCreate.
 */
class AppRepository(val database: DatabaseInstance? = null) {

    /**
     * Fetched again on every access. When no database was given, any call throws
     * NullPointerException.
     */
    private val dao get() = database!!.couponDao()

    /** The user's favourite coupons. */
    fun getSavedCoupons(): List<CouponData> = dao.getStoredCoupons()

    fun getCoupons(): List<CouponData> = dao.getCoupons()

    fun getLocationList(): List<LocationData> = dao.getLocations()

    fun getAllLocations(): List<LocationData> = getLocationList()

    fun saveLocation(locations: List<LocationData>) = dao.insertLocations(locations)

    /**
     * Calling with no arguments passes an empty array to the DAO.
     */
    fun saveCoupons(vararg coupons: CouponData) = dao.insertCoupons(arrayOf(*coupons))
}
