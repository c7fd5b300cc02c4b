/*
 * Runs one Facebook sign-in request on Dispatchers.IO behind a progress indicator, then acts on
 * the returned code. Code 200 opens the main screen, and 1054 opens the regulations dialog wired
 * to FacebookLoginDialogCallback. Every other outcome goes to the activity's error handling.
 */
package app.coroutines

import app.util.KeyboardUtils
import app.util.saveBooleanSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.activity.LoginActivity
import ui.dialog.RegulationsDialogFragment

/**
 * The first attempt always says the regulations are not accepted. Code 1054 opens the dialog, and
 * the retry goes through FacebookLoginCoroutine.
 */
class InitialFacebookLoginCoroutine(private val activity: LoginActivity, private val userId: String, private val accessToken: String) {
    suspend fun run() {
        KeyboardUtils.showProgress(activity)
        val result = withContext(Dispatchers.IO) { FacebookLoginRequestCoroutine(activity, userId, accessToken).run() }
        // The progress is hidden before any branch runs, so the dialog or the error shows without
        // it.
        KeyboardUtils.hideProgress()

        // A null result gives a null code, which matches neither case and goes to handleError.
        when (result?.first?.code) {
            200 -> {
                // The flag is saved before openMain so it is already set when the main screen
                // starts.
                saveBooleanSetting(activity, "isFb", true)
                activity.openMain()
            }
            1054 -> {
                // The account needs the regulations accepted before the Facebook login can finish
                val listener = FacebookLoginDialogCallback(activity, userId, accessToken)
                val dialog = RegulationsDialogFragment()
                dialog.listener = listener
                // The dialog cannot be cancelled, so it closes only through the listener.
                dialog.isCancelable = false
                dialog.show(activity.supportFragmentManager, "AppCompatDialog")
            }

            else -> activity.handleError(result?.first?.code, true)
        }
    }
}
