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

suspend fun facebookLoginCoroutine(activity: LoginActivity, fbId: String, fbToken: String, rememberMe: Boolean) {
    KeyboardUtils.showProgress(activity)
    val result = withContext(Dispatchers.IO) {
        activity.repository.loginByFacebook(fbId, fbToken, rememberMe, true)
    }
    // The loader is hidden before the result is checked, so it is gone whether login succeeds or
    // fails.
    KeyboardUtils.hideProgress()
    when (result?.first?.code) {
        200 -> {
            // The flag is saved before the next screen opens, so it is already set there.
            saveBooleanSetting(activity, "isFb", true)
            activity.openNextScreen()
        }
        else -> {
            activity.handleError(result?.first?.code, true)
        }
    }
}

/** The accepted retry as the regulations dialog's callback starts it. */
class FacebookLoginCoroutine(private val activity: LoginActivity, private val fbId: String, private val fbToken: String,
                             private val rememberMe: Boolean) {
    suspend fun run() = facebookLoginCoroutine(activity, fbId, fbToken, rememberMe)
}
