package app.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.MyProfileActivity
import ui.dialog.TwoButtonsDialogFragment

class MyProfileActionListener(private val activity: MyProfileActivity): TwoButtonsDialogFragment.DialogListener {
    override fun onCancel() {
    }

    /**
     * Logout runs on OK, while onCancel does nothing. The job is cancelled if the activity
     * is destroyed.
     */
    override fun onOk() {
        activity.lifecycleScope.launch {
            LogoutCoroutine(activity).execute()
        }
    }
}
