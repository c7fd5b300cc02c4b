package app.coroutines

import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity
import ui.dialog.TwoButtonsDialogFragment

class CouponCloseListener(activity: ShowCouponCodeActivity) : TwoButtonsDialogFragment.DialogListener {

    private val activity: ShowCouponCodeActivity

    init {
        this.activity = activity
    }

    override fun onCancel() {

    }

    /**
     * OK closes the coupon code screen; onCancel has no effect.
     */
    override fun onOk() {
        activity.finish()
    }
}
