/*
 * Checks the e-mail field and, only if it passes, sends a reset request on the IO dispatcher while
 * progress shows. It then maps the response code to feedback: 200 animates the button and posts
 * ActivityRunnable with 0, 954 and 1009 show their own messages, and all other codes go to
 * handleError.
 */
package app.coroutines

import android.util.Patterns
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.ResetPasswordActivity

suspend fun ResetPasswordActivity.submitResetPassword() {
    var valid = true

    // Null or empty text gets the required-field error, and only non-empty text is checked against
    // the e-mail pattern.
    if (binding.editTextEmail.text.isNullOrEmpty()) {
        binding.editTextEmail.error = getString(R.string.required_field)
        binding.editTextEmail.requestFocus()
        valid = false
    } else {
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.editTextEmail.text.toString()).matches()) {
            binding.editTextEmail.error = getString(R.string.invalid_e_mail)
            binding.editTextEmail.requestFocus()
            valid = false
        }
    }

    if (!valid) {
        return
    }

    KeyboardUtils.showProgress(this@submitResetPassword)

    val pair = withContext(Dispatchers.IO) {
        repository.requestPasswordReset(binding.editTextEmail.text.toString())
    }

    // Progress is hidden before any branch below runs.
    KeyboardUtils.hideProgress()

    // A null pair or a null first yields a null code, which falls to the else branch.
    when (pair?.first?.code) {
        200 -> {
            KeyboardUtils.animateButton(this@submitResetPassword, binding.buttonReset)
            runOnUiThread(ActivityRunnable(this@submitResetPassword, 0))
        }
        954 -> {
            binding.editTextEmail.error = getString(R.string.invalid_e_mail)
            binding.editTextEmail.requestFocus()
        }
        1009 -> {
            showSnackbar(
                this@submitResetPassword,
                getString(R.string.account_was_found)
            )
        }
        else -> handleError(pair?.first?.code, true)
    }
}
