/*
 * Logs out by calling the logout endpoint on the IO dispatcher while progress is shown, then
 * resets app data. The call's result is ignored, so the reset happens whatever it returns.
 */
package app.coroutines

import app.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.activity.MyProfileActivity

suspend fun logoutCoroutine(activity: MyProfileActivity) {
    KeyboardUtils.showProgress(activity)
    withContext(Dispatchers.IO) {
        activity.repository.getLogout()
    }
    KeyboardUtils.hideProgress()
    MyApplication.instance!!.resetAppData()
}

/** The logout job as the profile's dialog listener starts it. */
class LogoutCoroutine(private val activity: MyProfileActivity) {
    suspend fun execute() = logoutCoroutine(activity)
}
