package app.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.MyProfileActivity
import ui.dialog.TwoButtonsDialogFragment

class ProfileDeleteListener(private val activity: MyProfileActivity) : TwoButtonsDialogFragment.DialogListener {
    override fun onCancel() {
        // NOP
    }

    /**
     * Deletion runs on OK. The coroutine is cancelled if the activity is
     * destroyed.
     */
    override fun onOk() {
        activity.lifecycleScope.launch {
            deleteAccountCoroutine(activity)
        }
    }
}
