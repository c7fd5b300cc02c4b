/*
 * Walks the password-reset flow from the request screen to setting a new password with the token
 * the server mailed. server.mails.last().second is the newest mailed token, so each test reads it
 * only after a reset has been requested. The test starts each screen itself once awaitStarted
 * shows it was launched.
 */
package pl.elnobex.ulodziarzy.activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.elnobex.ulodziarzy.R
import ui.dialog.TwoButtonsDialogFragment

/** A forgotten password: the reset mail, then a new password set with its token. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : AccountTest() {
    private fun user() = server.users.first { it.email == "demo@example.com" }

    @Test
    fun resetByEmailThenSetANewPasswordWithTheToken() {
        val reset = start<ResetPasswordActivity>()
        reset.type(R.id.editTextEmail, "demo@example.com")
        reset.tap(R.id.buttonReset)
        val dialog = reset.awaitDialog<TwoButtonsDialogFragment>()
        assertEquals(reset.getString(R.string.reset_email_sent), dialog.text(R.id.textViewMessage))
        dialog.tap(R.id.materialButtonOk)
        awaitStarted<ChangePasswordActivity>()
        val change = start<ChangePasswordActivity>()
        // The second item of the newest mail pair is the reset token.
        change.type(R.id.editTextToken, server.mails.last().second)
        change.type(R.id.editTextPassword, "nowe2025x")
        change.tap(R.id.buttonChange)
        change.awaitSnackbar(R.string.password_is_changed)
        awaitStarted<LoginActivity>()
        assertEquals("nowe2025x", user().password)
    }

    @Test
    fun resetRequestErrors() {
        val reset = start<ResetPasswordActivity>()
        reset.tap(R.id.buttonReset)
        // With an empty field, the required-field error appears right after the tap, without
        // waiting.
        assertEquals(reset.getString(R.string.required_field), reset.error(R.id.editTextEmail))
        reset.type(R.id.editTextEmail, "demo")
        reset.tap(R.id.buttonReset)
        assertEquals(reset.getString(R.string.invalid_e_mail), reset.error(R.id.editTextEmail))
        // This address passes the app's own check but not the server's. The server's pattern needs
        // at least two letters after the last dot, and here there is only one, c, so the server
        // answers 954 and the error has to be awaited.
        reset.type(R.id.editTextEmail, "a@b.c")
        reset.tap(R.id.buttonReset)
        reset.awaitError(R.id.editTextEmail, R.string.invalid_e_mail)
        reset.type(R.id.editTextEmail, "nobody@example.com")
        reset.tap(R.id.buttonReset)
        // An unknown address gets the account_was_found snackbar, and no mail is queued.
        reset.awaitSnackbar(R.string.account_was_found)
        assertEquals(0, server.mails.size)
    }

    @Test
    fun newPasswordNeedsAValidTokenAndTheRule() {
        // Requests the reset through the API directly, so a token exists before the screen opens.
        assertEquals(200, api.requestPasswordReset("demo@example.com")?.first?.code)
        val change = start<ChangePasswordActivity>()
        // A token the server never issued is refused with a token error.
        change.type(R.id.editTextToken, "bad")
        change.type(R.id.editTextPassword, "nowe2025x")
        change.tap(R.id.buttonChange)
        change.awaitError(R.id.editTextToken, R.string.token_is_invalid)
        change.type(R.id.editTextToken, server.mails.last().second)
        // Seven characters with no digit fail the password rule, and the stored password stays
        // unchanged.
        change.type(R.id.editTextPassword, "krotkie")
        change.tap(R.id.buttonChange)
        change.awaitError(R.id.editTextPassword, R.string.password_format_error)
        assertEquals("lody2024", user().password)
    }
}
