package app.catalog

import androidx.lifecycle.LiveData

/**
 * Only loadLocations suspends. The other non-LiveData calls block the calling thread until the
 * database answers.
 */
interface AppDao {
    fun observeArticles(): LiveData<List<ArticleData>>

    fun insertArticles(articles: List<ArticleData>)

    fun clearLocations()

    fun getStoredCoupons(): List<CouponData>

    fun insertCoupons(coupons: Array<CouponData>)

    fun getCoupons(): List<CouponData>

    fun getCoupon(couponId: Int): CouponData

    fun deleteCoupon(couponId: Int)

    fun observeFlavors(): LiveData<List<FlavorData>>

    fun clearFlavors()

    fun insertFlavors(flavors: List<FlavorData>)

    fun updateFlavors(flavors: List<FlavorData>)

    suspend fun loadLocations(): List<LocationData>

    fun insertLocations(locations: List<LocationData>)

    fun getLocations(): List<LocationData>
}
