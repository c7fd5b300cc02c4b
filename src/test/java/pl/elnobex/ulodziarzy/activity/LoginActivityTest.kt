/*
 * Drives LoginActivity's e-mail, Facebook and guest paths against the test server. Checks cover
 * which screen opens, the stored token and settings, and the field errors, snackbars, toasts and
 * dialogs shown on refusal. Facebook results are fed straight into FacebookLoginResultHandler, so
 * the SDK's own login screens never run.
 */
package pl.elnobex.ulodziarzy.activity

import androidx.appcompat.widget.SwitchCompat
import apiserver.ApiServer
import app.api.TokenStore
import app.coroutines.FacebookLoginResultHandler
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pl.elnobex.ulodziarzy.R
import ui.dialog.RegulationsDialogFragment

/** Signing in (e-mail, Facebook, guest) against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AccountTest() {
    private fun LoginActivity.logIn(email: String, password: String) {
        type(R.id.editTextEmail, email)
        type(R.id.editTextPassword, password)
        tap(R.id.buttonLogin)
    }

    /**
     * Builds a token for user id "fb-7" and reports it to the handler as a successful login. The
     * token is returned so a test can also set it as current.
     */
    private fun facebook(login: LoginActivity) =
        AccessToken("fb-token", "000000000000000", "fb-7", null, null, null, null, null, null, null).also {
            FacebookLoginResultHandler(login).onSuccess(LoginResult(it, emptySet(), emptySet()))
        }

    @Test
    fun logInWithEmailLoadsTheDataAndOpensTheIntroFirst() {
        start<LoginActivity>().logIn("demo@example.com", "lody2024")
        // The first login opens the intro with first=true, stores a token and loads the three
        // coupons.
        assertTrue(awaitStarted<IntroActivity>().getBooleanExtra("first", false))
        assertNotNull(TokenStore(app).getToken())
        assertEquals(3, app.repository.getCoupons().size)
        // signed in, the launcher goes straight on to the main screen
        start<LoginActivity>()
        awaitStarted<MainActivity>()
    }

    @Test
    fun fieldChecksStopTheRequest() {
        val login = start<LoginActivity>()
        login.tap(R.id.buttonLogin)
        // An empty form marks both fields as required and sends nothing.
        assertEquals(login.getString(R.string.required_field), login.error(R.id.editTextEmail))
        assertEquals(login.getString(R.string.required_field), login.error(R.id.editTextPassword))
        login.logIn("demo", "lody2024")
        assertEquals(login.getString(R.string.invalid_e_mail), login.error(R.id.editTextEmail))
        // Only local checks ran, so no token was stored.
        assertNull(TokenStore(app).getToken())
    }

    @Test
    fun serverRefusalsShowWhatWentWrong() {
        val login = start<LoginActivity>()
        login.logIn("a@b.c", "lody2024")
        // Each server refusal below lands as its own field error or snackbar. awaitError and
        // awaitSnackbar wait for that exact string.
        login.awaitError(R.id.editTextEmail, R.string.email_is_not_valid)
        login.logIn("demo@example.com", "wrong1234")
        login.awaitError(R.id.editTextPassword, R.string.wrong_current_password)
        login.logIn("nobody@example.com", "lody2024")
        login.awaitSnackbar(R.string.account_was_found)
        // A user added without being enabled is refused with the not-enabled snackbar.
        server.users.add(ApiServer.User("new@example.com", "lody2025x"))
        login.logIn("new@example.com", "lody2025x")
        login.awaitSnackbar(R.string.account_is_not_enabled)
        server.users.first { it.email == "demo@example.com" }.blocked = true
        login.logIn("demo@example.com", "lody2024")
        // A blocked account is refused even with the right password, and no attempt in this test
        // stores a token.
        login.awaitSnackbar(R.string.accout_is_blocked)
        assertNull(TokenStore(app).getToken())
    }

    @Test
    fun facebookAsksForTheRegulationsThenSignsIn() {
        val login = start<LoginActivity>()
        facebook(login)
        val dialog = login.awaitDialog<RegulationsDialogFragment>()
        dialog.tap(R.id.materialButtonOk)
        // OK with the switches off only shows a toast, and the dialog stays open.
        assertEquals(login.getString(R.string.regulations_must_be_accept), ShadowToast.getTextOfLatestToast())
        dialog.requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = true
        dialog.requireView().findViewById<SwitchCompat>(R.id.switch2).isChecked = true
        dialog.tap(R.id.materialButtonOk)
        assertTrue(awaitStarted<IntroActivity>().getBooleanExtra("first", false))
        // After both switches are accepted, the server's new user for "fb-7" has competition set.
        assertTrue(server.users.single { it.facebookId == "fb-7" }.competition)
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("isFb", false))
    }

    @Test
    fun facebookDeclinedOrFailedLeavesNoSession() {
        val login = start<LoginActivity>()
        // The token is made current, so the test can see that cancelling clears it.
        AccessToken.setCurrentAccessToken(facebook(login))
        login.awaitDialog<RegulationsDialogFragment>().tap(R.id.materialButtonCancel)
        assertNull(AccessToken.getCurrentAccessToken())
        // Cancelling the regulations dialog creates no account on the server.
        assertTrue(server.users.none { it.facebookId == "fb-7" })
        // A failed Facebook login shows the error snackbar.
        FacebookLoginResultHandler(login).onError(FacebookException("no network"))
        login.awaitSnackbar(R.string.error_login_fb)
    }

    @Test
    fun guestGoesOnWithoutAnAccount() {
        start<LoginActivity>().tap(R.id.buttonGuest)
        awaitStarted<IntroActivity>()
        // The guest path stores the "anonim" flag and no token, and the next launch goes straight
        // to the main screen.
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("anonim", false))
        assertNull(TokenStore(app).getToken())
        start<LoginActivity>()
        awaitStarted<MainActivity>()
    }
}
