/*
 * Declares read, insert, update and delete operations on the article, coupon, flavor and location
 * tables, with LiveData methods for observers that want list updates.
 */
package app.catalog

import androidx.lifecycle.LiveData

interface AppDao {
    fun observeArticles(): LiveData<List<ArticleData>>

    fun insertArticles(articles: List<ArticleData>)

    fun deleteAllLocations()

    fun getStoredCoupons(): List<CouponData>

    fun insertCoupons(coupons: Array<CouponData>)

    fun getCoupons(): List<CouponData>

    fun getCoupon(couponId: Int): CouponData?

    fun deleteArticle(articleId: Int)

    fun observeFlavors(): LiveData<List<FlavorData>>

    fun deleteAllCoupons()

    fun insertFlavors(flavors: List<FlavorData>)

    fun updateFlavors(flavors: List<FlavorData>)

    /**
     * This is the only suspend method, so location loading runs from a coroutine; getLocations is
     * the synchronous read of the same data.
     */
    suspend fun loadLocations(): List<LocationData>

    fun insertLocations(locations: List<LocationData>)

    fun getLocations(): List<LocationData>
}
