/*
 * Runs a Facebook login through the repository on the IO dispatcher while progress is shown, then
 * acts on the returned code.
 */
package app.coroutines

import app.util.KeyboardUtils
import app.util.saveBooleanSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.activity.LoginActivity

/**
 * Files summary :
 *
 * This files contain coroutiens for activities
 */

suspend fun facebookLoginCoroutine(activity: LoginActivity, fbId: String, fbToken: String, isCompetition: Boolean) {
    KeyboardUtils.showProgress(activity)
    val result = withContext(Dispatchers.IO) {
        activity.repository.loginByFacebook(fbId, fbToken, isCompetition, true)
    }
    KeyboardUtils.hideProgress()
    // A null result or a null first part gives a null code, which falls to the else branch.
    when (result?.first?.code) {
        200 -> {
            // The setting is saved only on a 200, before the main screen opens.
            saveBooleanSetting(activity, "isFb", true)
            activity.openMain()
        }
        else -> {
            activity.handleError(result?.first?.code, true)
        }
    }
}
