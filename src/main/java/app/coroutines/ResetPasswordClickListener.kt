package app.coroutines

import pl.elnobex.ulodziarzy.activity.ResetPasswordActivity
import ui.dialog.TwoButtonsDialogFragment

class ResetPasswordClickListener(
    private val activity: ResetPasswordActivity
) : TwoButtonsDialogFragment.DialogListener {

    override fun onConfirm() {

    }

    /**
     * Dismissing posts ActivityRunnable with 1 to the UI thread; confirming does nothing.
     */
    override fun onDismiss() {
        activity.runOnUiThread(ActivityRunnable(activity,1))
    }
}
