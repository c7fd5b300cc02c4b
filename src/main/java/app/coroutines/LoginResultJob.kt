/*
 * Sends the token and new password typed on the change-password screen to the repository, then
 * acts on the response code. The result goes into the holder shared with the caller before any UI
 * work. The code then picks one outcome: a success snackbar followed by a restart at login, an
 * error on one of the two inputs, or the activity's generic error handler.
 */
package app.coroutines

import android.content.Intent
import app.api.ApiResponse
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.ChangePasswordActivity
import pl.elnobex.ulodziarzy.activity.LoginActivity

class LoginResultJob(
    private val resultHolder: Ref.ObjectRef<Pair<ApiResponse, String>?>,
    private val activity: ChangePasswordActivity
) {
    suspend fun execute() {

        // get api manager
        val apiManager = activity.repository

        // get input text
        val b = activity.binding
        val token = b.tokenInput.text.toString()
        val password = b.passwordInput.text.toString()
        // The call runs on the IO dispatcher. withContext then resumes in the caller's context, so
        // the view code below runs wherever execute was launched.
        resultHolder.element = withContext(Dispatchers.IO) { apiManager.getTokenChangePassword(token, password) }

        // Progress is hidden before branching, so every outcome clears it, errors included.
        KeyboardUtils.hideProgress()

        // A null pair yields a null code, which falls to the else branch.
        when(resultHolder.element?.first?.code) {
            200 -> {

                val contentText = activity.getString(R.string.password_is_changed)
                showSnackbar(activity, contentText)

                val loginIntent = Intent(activity, LoginActivity::class.java)

                // CLEAR_TASK with NEW_TASK empties the current task, so Back cannot return to this
                // screen.
                loginIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )

                // A negative request code delivers no result back, so this acts like a plain
                // startActivity.
                activity.startActivityForResult(loginIntent, -1, null)
            }

            998 -> {
                b.passwordInput.error = activity.getString(R.string.password_format_error)
                b.passwordInput.requestFocus()
            }

            1011 -> {
                b.tokenInput.error = activity.getString(R.string.token_is_invalid)
                b.tokenInput.requestFocus()
            }

            else -> activity.handleError(resultHolder.element?.first?.code, true)
        }
    }
}
