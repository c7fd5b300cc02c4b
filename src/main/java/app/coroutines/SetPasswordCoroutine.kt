/*
 * Checks the three password fields of the profile screen, then asks the repository to change the
 * password and shows the result on those fields. Every check runs even after an earlier one fails,
 * so each bad field gets its own error, and focus ends on the last field that failed. The network
 * call runs on the IO dispatcher between showing and hiding the progress indicator.
 */
package app.coroutines

import app.api.ApiResponse
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.MyProfileActivity

@Suppress("unused")
suspend fun setPasswordCoroutine(localActivity: MyProfileActivity) {
    // The current-password check sets the starting value, and every later check can only set it to
    // false.
    var isValid: Boolean
    if (localActivity.binding.actualPasswordInput.text.isNullOrEmpty()) {
        localActivity.binding.actualPasswordInput.error = localActivity.getString(R.string.required_field)
        localActivity.binding.actualPasswordInput.requestFocus()
        isValid = false
    } else {
        isValid = true
    }
    if (localActivity.binding.newPasswordInput.text.isNullOrEmpty()) {
        localActivity.binding.newPasswordInput.error = localActivity.getString(R.string.required_field)
        localActivity.binding.newPasswordInput.requestFocus()
        isValid = false
    } else {
        // This runs only when the new password is filled in, and a mismatch puts the error on both
        // the new and the repeat fields.
        if (localActivity.binding.newPasswordInput.text.toString() != localActivity.binding.repeatPasswordInput.text.toString()) {
            localActivity.binding.newPasswordInput.error = localActivity.getString(R.string.password_is_not_same)
            localActivity.binding.repeatPasswordInput.error =
                localActivity.getString(R.string.password_is_not_same)
            localActivity.binding.repeatPasswordInput.requestFocus()
            isValid = false
        }
    }
    if (localActivity.binding.repeatPasswordInput.text.isNullOrEmpty()) {
        localActivity.binding.repeatPasswordInput.error = localActivity.getString(R.string.required_field)
        localActivity.binding.repeatPasswordInput.requestFocus()
        isValid = false
    } else {
        // The format rule is applied to the repeated value, not to the new password field.
        if (!KeyboardUtils.isValidPassword(localActivity.binding.repeatPasswordInput.text.toString())) {
            localActivity.binding.repeatPasswordInput.error =
                localActivity.getString(R.string.password_format_error)
            localActivity.binding.repeatPasswordInput.requestFocus()
            isValid = false
        }
    }
    if (!isValid) {
        return
    }
    KeyboardUtils.hideKeyboard(localActivity, localActivity.binding.actualPasswordInput)
    KeyboardUtils.showProgress(localActivity)
    // Only the current and new passwords are sent, and the repeat field serves for checking alone.
    val myData: Pair<ApiResponse?, String>? = withContext(Dispatchers.IO) {
        localActivity.repository.getChangePassword(
            localActivity.binding.actualPasswordInput.text.toString(),
            localActivity.binding.newPasswordInput.text.toString()
        )
    }
    KeyboardUtils.hideProgress()
    when (val code = myData?.first?.code) {
        200 -> {
            // On success all three fields are emptied before the confirmation snackbar is shown.
            localActivity.binding.actualPasswordInput.text!!.clear()
            localActivity.binding.repeatPasswordInput.text!!.clear()
            localActivity.binding.newPasswordInput.text!!.clear()
            showSnackbar(localActivity, localActivity.getString(R.string.password_is_changed))
        }
        // Code 998 puts the format error on the repeat field but moves focus to the new password
        // field.
        998 -> {
            localActivity.binding.repeatPasswordInput.error =
                localActivity.getString(R.string.password_format_error)
            localActivity.binding.newPasswordInput.requestFocus()
        }
        // Code 990 marks the current password as wrong, and any other code, null included, goes to
        // handleError.
        990 -> {
            localActivity.binding.actualPasswordInput.error =
                localActivity.getString(R.string.wrong_current_password)
            localActivity.binding.actualPasswordInput.requestFocus()
        }
        else -> localActivity.handleError(code, true)
    }
}
