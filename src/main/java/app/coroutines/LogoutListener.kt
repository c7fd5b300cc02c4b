/*
 * A dialog listener that acts only on OK. It clears the anonim flag from the private settings
 * preferences, zeroes the stored article version, closes the database and opens the login screen
 * in a fresh task.
 */
package app.coroutines

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.activity.LoginActivity
import ui.dialog.TwoButtonsDialogFragment

class LogoutListener(private val owner: AppBaseActivity) : TwoButtonsDialogFragment.DialogListener {
    override fun onCancel() {
        // NOP
    }

    /**
     * Logout runs on OK; onCancel does nothing.
     */
    override fun onOk() {
        val settings: SharedPreferences? = owner.getSharedPreferences("settings", Context.MODE_PRIVATE)
        if (settings != null) {
            with (settings.edit()) {
                remove("anonim")
                apply()
            }
        }
        owner.sessionStore.setArticleVersion(0)
        MyApplication.instance?.closeDatabase()
        val intent = Intent(owner, LoginActivity::class.java).apply {
            // Together these flags clear every activity of the current task, so back navigation
            // cannot return to the earlier screens.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        owner.startActivity(intent)
    }
}
