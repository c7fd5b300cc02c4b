/*
 * Base fragment that gives subclasses a lazily built ApiManager and SettingsStore, gates the
 * profile screen behind login, and turns request status codes into app resets or toasts. The
 * lazies call requireContext, so they may only be read once the fragment is attached.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.api.ApiManager
import app.api.SettingsStore
import app.api.TokenStore
import ui.dialog.TwoButtonsDialogFragment
import extensions.showToast
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.LoginActivity
import pl.elnobex.ulodziarzy.activity.MyProfileActivity
import app.util.showFragmentDialog

open class LoginAwareFragment : Fragment() {
    val repositoryLazy = lazy { MyApplication.getApiManager(requireContext()) }
    val repository: ApiManager by repositoryLazy

    val couponApiLazy = lazy { TokenStore(requireContext()) }
    val sessionLazy = lazy { SettingsStore(requireContext()) }
    val session: SettingsStore by sessionLazy

    fun handleProfileClick() {
        // Anonymous users are asked to log in instead of opening the profile.
        if (MyApplication.isAnonymous(requireContext())) {
            showLoginRequiredDialog()
        } else {
            startActivity(Intent(requireContext(), MyProfileActivity::class.java))
        }
    }

    fun showLoginRequiredDialog() {
        val message = getString(R.string.login_reuired)
        val positive = getString(R.string.yes)
        val negative = getString(R.string.no)
        val listener = object : TwoButtonsDialogFragment.DialogListener {
            override fun onCancel() {}

            override fun onOk() {
                // Confirming drops the anonymous flag, resets the article version to 0 and closes
                // the database before starting the login screen.
                val sp = context?.getSharedPreferences("settings", Context.MODE_PRIVATE)
                sp?.edit {
                    remove("anonim")
                }
                session.setArticleVersion(0)
                MyApplication.instance?.closeDatabase()
                val intent = Intent(requireContext(), LoginActivity::class.java).apply {
                    // These flags clear the existing task so the login screen starts a new one.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
            }
        }
        showFragmentDialog(requireActivity(), message, negative, positive, listener)
    }

    /**
     * 403 resets app data, -1 toasts a connection error only when showConnectionError is true, and
     * any other code, null included, shows the generic error; e.g. 500 toasts undefinited_error.
     */
    fun showRequestError(statusCode: Int?, showConnectionError: Boolean = false) {
        when {
            statusCode == 403 -> {
                MyApplication.instance?.resetAppData()
            }
            statusCode == -1 -> {
                if (showConnectionError) {
                    showToast(getString(R.string.error_connection))
                }
            }
            else -> showToast(getString(R.string.undefinited_error))
        }
    }
}
