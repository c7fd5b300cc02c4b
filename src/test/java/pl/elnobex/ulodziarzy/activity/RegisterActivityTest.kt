/*
 * Signs up through the registration screen and checks both the app's field checks and the server's
 * refusal of an address already in use. fill sets the email, the password and the regulations
 * switch in one step. A successful sign-up must lead to a login screen that clears the task.
 */
package pl.elnobex.ulodziarzy.activity

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.elnobex.ulodziarzy.R
import ui.dialog.TwoButtonsDialogFragment

/** Registration against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AccountTest() {
    private fun RegisterActivity.fill(email: String, password: String, regulations: Boolean) {
        type(R.id.editTextEmail, email)
        type(R.id.editTextPassword, password)
        // Setting isChecked directly changes the switch without a click.
        findViewById<SwitchCompat>(R.id.switchRegulations).isChecked = regulations
    }

    @Test
    fun registerShowsTheSuccessDialogThatLeadsToLogin() {
        val register = start<RegisterActivity>()
        register.fill("new@example.com", "lody2025x", true)
        register.tap(R.id.buttonRegister)
        val dialog = register.awaitDialog<TwoButtonsDialogFragment>()
        assertEquals(register.getString(R.string.dialog_account_created), dialog.text(R.id.textViewMessage))
        dialog.tap(R.id.materialButtonOk)
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks only that this flag is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, awaitStarted<LoginActivity>().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The state of the regulations switch reaches the server as the account's regulations
        // flag.
        assertTrue(server.users.single { it.email == "new@example.com" }.regulations)
    }

    @Test
    fun checksRunBeforeTheRequestAndTheServerRefusesATakenEmail() {
        val register = start<RegisterActivity>()
        register.tap(R.id.buttonRegister)
        // With nothing filled in, both fields are flagged. Because the regulations switch is off,
        // a snackbar also asks the user to accept them.
        assertEquals(register.getString(R.string.required_field), register.error(R.id.editTextEmail))
        assertEquals(register.getString(R.string.required_field), register.error(R.id.editTextPassword))
        register.awaitSnackbar(R.string.regulations_must_be_accept)
        // A domain with no dot makes the email invalid, and a password without a digit breaks the
        // format rule. Both errors are read immediately, before any request.
        register.fill("new@example", "lodylody", true)
        register.tap(R.id.buttonRegister)
        assertEquals(register.getString(R.string.invalid_e_mail), register.error(R.id.editTextEmail))
        assertEquals(register.getString(R.string.password_format_error), register.error(R.id.editTextPassword))
        register.fill("demo@example.com", "lody2025x", true)
        register.tap(R.id.buttonRegister)
        register.awaitSnackbar(R.string.email_is_not_uniqe)
        // None of the attempts created a new account.
        assertFalse(server.users.any { it.email != "demo@example.com" })
    }
}
