/*
 * Validates the registration form's password, email and regulations switch, and sends the
 * registration only when all three pass. The request runs on the IO dispatcher behind a progress
 * indicator. The nested request task reads the same three views again and stores the repository's
 * response pair in a Ref holder. The response code in that pair then selects a success dialog, a
 * field error or the activity's generic error handling. On the success dialog, the listener moves
 * the user to login when they confirm.
 */
package app.coroutines

import android.content.Intent
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.api.ApiResponse
import app.util.KeyboardUtils
import app.util.showInfoDialogWithDefaults
import app.util.showRedSnackbar
import app.util.showSnackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.LoginActivity
import pl.elnobex.ulodziarzy.activity.RegisterActivity
import ui.dialog.TwoButtonsDialogFragment

class RegisterSubmitTask(private val activity: RegisterActivity) {
    suspend fun execute() {
        // Every check runs even after an earlier one fails, so all errors appear at once. Each
        // failing field calls requestFocus, so when both fields fail, the email field, which is
        // checked later, ends up with focus.
        var valid = true

        //validate password
        val passwordView = activity.binding.secondaryButton as EditText
        if (passwordView.text.isNullOrEmpty()) {
            passwordView.error = activity.getString(R.string.required_field)
            passwordView.requestFocus()
            valid = false
        } else if (!KeyboardUtils.isValidPassword(passwordView.text.toString())) {
            passwordView.error = activity.getString(R.string.password_format_error)
            passwordView.requestFocus()
            valid = false
        }

        //validate email
        val emailView = activity.binding.contentLayout as EditText
        if (emailView.text.isNullOrEmpty()) {
            emailView.error = activity.getString(R.string.required_field)
            emailView.requestFocus()
            valid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailView.text).matches()) {
            emailView.error = activity.getString(R.string.invalid_e_mail)
            emailView.requestFocus()
            valid = false
        }

        //validate regulations
        if (!(activity.binding.inputField as SwitchCompat).isChecked) {
            // The switch has no error property like the text fields, so its failure is reported
            // with a snackbar instead.
            valid = false
            showSnackbar(activity = activity,
                         messageString = activity.getString(R.string.regulations_must_be_accept))
        }
        if (!valid) {
            return
        }

        //send request in background
        KeyboardUtils.showProgress(activity)
        val request = Ref.ObjectRef<Pair<ApiResponse, String?>>()
        withContext(Dispatchers.IO) { RegisterRequestTask(request, activity).load() }
        KeyboardUtils.hideProgress()

        // The code is read through safe calls, so a missing response falls to the else branch,
        // which passes a null code to handleError.
        when (request.element?.first?.code) {
            200 -> { //account created
                showInfoDialogWithDefaults(activity = activity,
                                       titleString = activity.getString(R.string.dialog_account_created),
                                       positiveButton = activity.getString(R.string.ok),
                                       listener = RegisterDialogListener(activity = activity))
            }
            953 -> { //e mail is not uniqe
                showRedSnackbar(activity = activity, messageString = activity.getString(R.string.email_is_not_uniqe))
            }
            998 -> { //password format mismatch
                passwordView.error = activity.getString(R.string.password_format_error)
                passwordView.requestFocus()
            }
            else -> {
                activity.handleError(request.element?.first?.code, true)
            }
        }
    }

    class RegisterDialogListener(private val activity: RegisterActivity) : TwoButtonsDialogFragment.DialogListener {
        override fun onCancel() {
        }

        override fun onOk() {
            val intent = Intent(activity, LoginActivity::class.java)
            // Clearing the task while starting the login screen means Back from login does not
            // return to the registration form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // A negative request code makes this act like startActivity, so no result is delivered
            // back to the registration screen.
            activity.startActivityForResult(intent, -1, null)
        }
    }

    class RegisterRequestTask(private val result: Ref.ObjectRef<Pair<ApiResponse, String?>>,
                              private val activity: RegisterActivity) {
        /**
         * The email, password and switch values are read from the views at request time rather
         * than passed in from execute.
         */
        suspend fun load() {
            val repository = activity.repository
            val userMail = (activity.binding.contentLayout as EditText).text.toString()
            val userPassword = (activity.binding.secondaryButton as EditText).text.toString()
            val rules = (activity.binding.inputField as SwitchCompat).isChecked
            // Only the first element of the pair is used afterwards, for its response code; the
            // string is not read in this task.
            result.element = repository.getRegister(userMail, userPassword, rules)
        }
    }
}
