/*
 * Adds a coupon to favourites from the details screen: the progress indicator wraps a repository
 * call run on the IO dispatcher, and the response code then picks the outcome.
 */
package app.coroutines

import app.api.ApiResponse
import app.catalog.CouponData
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity

@Suppress("unused")
suspend fun addToFavouriteCoroutine(
    localActivity: DetailsCouponActivity,
    localFavourite: CouponData
) {
    KeyboardUtils.showProgress(localActivity)
    val myData: Pair<ApiResponse?, String>? = withContext(Dispatchers.IO) {
        localActivity.repository.addToFavourite(localFavourite.couponId.toString())
    }
    KeyboardUtils.hideProgress()
    // A missing pair or response gives a null code, which goes to handleError like any code other
    // than 200.
    when (val code = myData?.first?.code) {
        200 -> {
            showSnackbar(localActivity, localActivity.getString(R.string.added_to_favourite))
            // The coupon is flagged before it is saved, so the stored copy carries assigned =
            // true.
            localFavourite.assigned = true
            val app = MyApplication.instance!!
            val repository = app.repository
            val list = listOf(localFavourite)
            repository.saveCoupons(*list.toTypedArray())
            localActivity.setFavouriteState(true)
        }

        else -> localActivity.handleError(code, true)
    }
}
