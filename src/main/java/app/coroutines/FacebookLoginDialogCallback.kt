package app.coroutines

import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.LoginActivity
import ui.dialog.RegulationsDialogFragment

class FacebookLoginDialogCallback(private val activity: LoginActivity, private val userId: String, private val accessToken: String) : RegulationsDialogFragment.RegulationsListener {
    override fun onAccept(accept: Boolean) {
        // The accept value is passed through unchanged, so a decline still sends a request.
        activity.lifecycleScope.launch { FacebookLoginCoroutine(activity, userId, accessToken, accept).run() }
    }

    override fun onDismiss() {
        // Logging out of the SDK session means the next Facebook attempt starts fresh.
        LoginManager.getInstance().logOut()
    }
}
