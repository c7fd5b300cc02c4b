/*
 * Running it shows the close question on the code screen as a No/Yes dialog built from string
 * resources.
 */
package app.coroutines

import app.util.showInfoDialog
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity

/**
 * Asks before the code screen closes; CouponCloseListener finishes it.
 */
class ShowCouponCodeRunnable(private val activity: ShowCouponCodeActivity) : Runnable {
    override fun run() {
        activity.showInfoDialog(
            activity.getString(R.string.close_coupon_question),
            activity.getString(R.string.no),
            activity.getString(R.string.yes),
            CouponCloseListener(activity)
        )
    }
}
