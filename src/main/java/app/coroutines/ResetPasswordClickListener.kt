package app.coroutines

import pl.elnobex.ulodziarzy.activity.ResetPasswordActivity
import ui.dialog.TwoButtonsDialogFragment

class ResetPasswordClickListener(
    private val activity: ResetPasswordActivity
) : TwoButtonsDialogFragment.DialogListener {

    override fun onCancel() {

    }

    /**
     * OK posts ActivityRunnable with 1 to the UI thread; cancelling does nothing.
     */
    override fun onOk() {
        activity.runOnUiThread(ActivityRunnable(activity,1))
    }
}
