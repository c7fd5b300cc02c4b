/*
 * Keeps the activity and coupon given at construction, so confirming the dialog runs useCouponJob
 * for exactly that coupon.
 */
package app.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity
import ui.dialog.TwoButtonsDialogFragment
import app.catalog.CouponData

class CouponUseListener(activity: DetailsCouponActivity, coupon: CouponData) : TwoButtonsDialogFragment.DialogListener {

    private val activity: DetailsCouponActivity
    private val coupon: CouponData

    init {
        this.activity = activity
        this.coupon = coupon
    }

    override fun onCancel() {

    }

    /**
     * Using the coupon is started from onOk; onCancel does nothing.
     */
    override fun onOk() {
        // Because lifecycleScope is cancelled when the activity is destroyed, a request still
        // suspended at that point is dropped.
        activity.lifecycleScope.launch {
            activity.useCouponJob(coupon)
        }
    }
}
