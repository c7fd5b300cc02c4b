/*
 * Removes one coupon from favourites: progress is shown while the request runs on Dispatchers.IO.
 * On code 200 the local coupon is marked unassigned, saved and the favourite indicator refreshed.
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

class RemoveFavouriteCoroutine(private val activity: DetailsCouponActivity, private val coupon: CouponData) {
    suspend fun removeFavourite() {
        KeyboardUtils.showProgress(activity)
        var response: Pair<ApiResponse, String>? = null

        withContext(Dispatchers.IO) {
            response =
                activity.repository.removeFromFavourite(coupon.couponId.toString())
        }
        KeyboardUtils.hideProgress()
        // A null response or any code other than 200 goes to handleError, and the code passed may
        // itself be null.
        when (response?.first?.code) {
            200 -> {
                activity.showSnackbar(
                    activity.getString(R.string.remove_from_favourite)
                )

                coupon.assigned = false

                MyApplication.instance!!.repository.saveCoupons(coupon)

                DetailsCouponActivity.updateFavourite(activity, false)
            }
            else -> {
                activity.handleError(response?.first?.code, true)
            }
        }
    }
}
