/*
 * Asks the repository on the IO dispatcher to use one coupon while a progress indicator shows,
 * then acts on the response code. A 200 opens ShowCouponCodeActivity for that coupon, codes 1039,
 * 1040 and 1041 each show their own snackbar, and any other code goes to handleError.
 */
package app.coroutines

import android.content.Intent
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity
import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity
import app.catalog.CouponData

suspend fun DetailsCouponActivity.useCouponJob(coupon: CouponData) {
    KeyboardUtils.showProgress(this)

    val pair = withContext(Dispatchers.IO) {
        repository.useCoupon(coupon.couponId)
    }

    // Hidden before the result is handled, so it is gone whichever branch runs.
    KeyboardUtils.hideProgress()

    // A null pair or a missing first gives a null code, which reaches the else branch.
    when (pair?.first?.code) {
        200 -> {
            val intent = Intent(this, ShowCouponCodeActivity::class.java)
            intent.putExtra("couponId", coupon.couponId)
            startActivity(intent)
        }
        1039 -> {
            showSnackbar(
                this,
                getString(R.string.you_can_not_use_this_coupon)
            )
        }
        1040 -> {
            showSnackbar(
                this,
                getString(R.string.coupon_expired)
            )
        }
        1041 -> {
            showSnackbar(
                this,
                getString(R.string.you_already_used_this_coupon)
            )
        }
        else -> handleError(pair?.first?.code, true)
    }
}
