package app.coroutines

import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity
import ui.dialog.TwoButtonsDialogFragment

class CouponCloseListener(activity: ShowCouponCodeActivity) : TwoButtonsDialogFragment.DialogListener {

    private val activity: ShowCouponCodeActivity

    init {
        this.activity = activity
    }

    override fun onConfirm() {

    }

    /**
     * Dismissing closes the coupon code screen; onConfirm has no effect.
     */
    override fun onDismiss() {
        activity.finish()
    }
}
