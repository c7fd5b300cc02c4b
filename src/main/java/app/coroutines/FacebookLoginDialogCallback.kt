/*
 * Handles the answer to the regulations dialog during a Facebook login. Accepting launches the
 * Facebook login coroutine on the activity's lifecycle scope with the stored user id and token.
 */
package app.coroutines

import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.LoginActivity
import ui.dialog.RegulationsDialogFragment

class FacebookLoginDialogCallback(private val activity: LoginActivity, private val userId: String, private val accessToken: String) : RegulationsDialogFragment.RegulationsListener {
    override fun onAccept(competition: Boolean) {
        // The competition switch is passed through unchanged; the regulations are accepted by then.
        activity.lifecycleScope.launch { facebookLoginCoroutine(activity, userId, accessToken, competition) }
    }

    /**
     * Dismissing without accepting logs out of the Facebook session.
     */
    override fun onDismiss() {
        LoginManager.getInstance().logOut()
    }
}
