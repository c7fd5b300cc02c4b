/*
 * Receives the Facebook SDK's login result. On success it launches the initial Facebook login
 * coroutine on the activity's lifecycle scope, using the access token's user id and token string.
 */
package app.coroutines

import androidx.lifecycle.lifecycleScope
import app.util.showRedSnackbar
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.LoginActivity

class FacebookLoginResultHandler(private val activity: LoginActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        activity.lifecycleScope.launch { InitialFacebookLoginCoroutine(activity, loginResult.accessToken.userId, loginResult.accessToken.token).run() }
    }

    /**
     * Cancelling is ignored, so the login screen stays unchanged.
     */
    override fun onCancel() {

    }

    /**
     * An SDK error only shows a red snackbar.
     */
    override fun onError(error: FacebookException) {
        activity.showRedSnackbar(activity.getString(R.string.error_login_fb))
    }
}
