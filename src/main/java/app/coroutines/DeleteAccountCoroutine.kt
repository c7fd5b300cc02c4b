/*
 * Deletes the account. It shows progress and runs the remove-account call on the IO dispatcher. On
 * a 200 code it hides the keyboard and shows an info dialog; otherwise it passes the code to
 * handleError.
 */
package app.coroutines

import app.util.KeyboardUtils
import app.util.showInfoDialogWithDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.MyProfileActivity

suspend fun deleteAccountCoroutine(activity: MyProfileActivity) {
    KeyboardUtils.showProgress(activity)
    var response = withContext(Dispatchers.IO) {
        activity.repository.getRemoveAccount()
    }
    KeyboardUtils.hideProgress()
    if (response?.first?.code == 200) {
        KeyboardUtils.hideKeyboard(activity, activity.binding.buttonLogout)
        showInfoDialogWithDefaults(
            activity,
            activity.getString(R.string.delete_accout_info_link),
            null,
            activity.getString(R.string.ok)
        )
    } else {
        // A null response gives a null code, which handleError reports as the generic error.
        activity.handleError(response?.first?.code, true)
    }
}
