package app.coroutines

import android.util.Patterns
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.LoginActivity

/**
 * Checks the email field and editTextPassword, then sends both to the repository and maps the response
 * code to a field error, a snackbar or handleError.
 */
class LoginCoroutine(private val activity: LoginActivity) {
    suspend fun login() {
        var valid = true
        if (activity.binding.editTextEmail.text.isNullOrEmpty()) {
            activity.binding.editTextEmail.error = activity.getString(R.string.required_field)
            activity.binding.editTextEmail.requestFocus()
            valid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.binding.editTextEmail.text.toString()).matches()) {
            activity.binding.editTextEmail.error = activity.getString(R.string.invalid_e_mail)
            activity.binding.editTextEmail.requestFocus()
            valid = false
        }

        if (activity.binding.editTextPassword.text.isNullOrEmpty()) {
            activity.binding.editTextPassword.error = activity.getString(R.string.required_field)
            activity.binding.editTextPassword.requestFocus()
            valid = false
        }

        // Both checks run before returning, so every invalid field shows its error. If both fail,
        // focus ends on editTextPassword because it asks for focus last.
        if (!valid) return

        KeyboardUtils.showProgress(activity)
        val result = withContext(Dispatchers.IO) { LoginRequestCoroutine(activity).run() }
        KeyboardUtils.hideProgress()

        // A null result or a missing first element falls through to else with a null code.
        when (result?.first?.code) {
            200 -> activity.openMain()

            954 -> {
                activity.binding.editTextEmail.error = activity.getString(R.string.email_is_not_valid)
                activity.binding.editTextEmail.requestFocus()
            }

            990 -> {
                activity.binding.editTextPassword.error = activity.getString(R.string.wrong_current_password)
                activity.binding.editTextPassword.requestFocus()
            }

            993 -> activity.showSnackbar(activity.getString(R.string.account_is_not_enabled))
            999 -> activity.showSnackbar(activity.getString(R.string.accout_is_blocked))
            1009 -> activity.showSnackbar(activity.getString(R.string.account_was_found))
            else -> activity.handleError(result?.first?.code, true)
        }
    }
}
