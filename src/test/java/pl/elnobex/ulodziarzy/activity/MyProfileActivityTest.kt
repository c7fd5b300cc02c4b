/*
 * Drives the profile screen of a signed-in account through typing and taps, and checks each
 * outcome against the server's record of that account. Every test starts from openProfile. user()
 * rereads the account from server.users on each call, so assertions see the server's current
 * state. Field checks are read right after a tap, while anything that needs a server answer is
 * awaited. The logout test then signs in a second account to show that favourites do not carry
 * over from the first one.
 */
package pl.elnobex.ulodziarzy.activity

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServer
import app.api.TokenStore
import app.catalog.CouponData
import app.fragment.FavouriteTicketsFragment
import app.fragment.TicketsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.elnobex.ulodziarzy.R
import ui.dialog.TwoButtonsDialogFragment

/** The profile of the signed-in catalogue user: password, push switch, log out, delete the account. */
@RunWith(RobolectricTestRunner::class)
class MyProfileActivityTest : AccountTest() {
    private lateinit var profile: MyProfileActivity

    /**
     * Looks the account up on every call instead of keeping it, so it reflects later changes.
     * first throws once the account is gone, which is why the deletion test checks with none
     * instead.
     */
    private fun user() = server.users.first { it.email == "demo@example.com" }

    /**
     * Fills the three password fields and taps change. repeat defaults to the new password, so
     * only the mismatch case has to pass it.
     */
    private fun changePassword(actual: String, new: String, repeat: String = new) {
        profile.type(R.id.editTextActualPassword, actual)
        profile.type(R.id.editTextNewPassword, new)
        profile.type(R.id.editTextRepeatPassword, repeat)
        profile.tap(R.id.buttonChangePassword)
    }

    /**
     * Runs before every test. The profile activity is started only after logIn and api.getUser
     * have run.
     */
    @Before
    fun openProfile() {
        logIn()
        api.getUser()
        profile = start()
    }

    @Test
    fun changePassword() {
        changePassword("lody2024", "nowe2025x")
        profile.awaitSnackbar(R.string.password_is_changed)
        // A successful change empties the current-password field, and the server now stores the
        // new password.
        assertEquals("", profile.binding.actualPasswordInput.text.toString())
        assertEquals("nowe2025x", user().password)
    }

    @Test
    fun passwordChecksAndAWrongCurrentPassword() {
        // An empty current password and a mismatched repeat are flagged together. Both are read
        // straight after the tap without waiting, so these checks happen before any request.
        changePassword("", "nowe2025x", "nowe2025y")
        assertEquals(profile.getString(R.string.required_field), profile.error(R.id.editTextActualPassword))
        assertEquals(profile.getString(R.string.password_is_not_same), profile.error(R.id.editTextRepeatPassword))
        // A new password with no digit fails the format rule, and the error appears on the repeat
        // field, not on the new-password field.
        changePassword("lody2024", "nowelody")
        assertEquals(profile.getString(R.string.password_format_error), profile.error(R.id.editTextRepeatPassword))
        // A well-formed change with the wrong current password reaches the server, so its refusal
        // is awaited. The stored password stays the old one.
        changePassword("zle2024zle", "nowe2025x")
        profile.awaitError(R.id.editTextActualPassword, R.string.wrong_current_password)
        assertEquals("lody2024", user().password)
    }

    @Test
    fun pushSwitchSetsTheAccountsPushStatus() {
        val push = profile.findViewById<SwitchCompat>(R.id.switchPush)
        // The switch starts on, matching the account's pushStatus of 1 on the server.
        assertTrue(push.isChecked)
        push.isChecked = false
        // takeIf turns false into null, so the wait keeps polling until the server's pushStatus
        // has followed the switch.
        waitFor { (user().pushStatus == 0).takeIf { it } }
        push.isChecked = true
        waitFor { (user().pushStatus == 1).takeIf { it } }
    }

    @Test
    fun logOutRestartsAtLoginAndTheNextUserGetsTheirOwnCoupons() {
        // Gives the first account favourite coupon 1 and loads the coupons, so coupon data exists
        // on the client before logging out.
        api.addToFavourite("1")
        api.getCoupons()
        profile.tap(R.id.buttonLogout)
        val dialog = profile.awaitDialog<TwoButtonsDialogFragment>()
        assertEquals(profile.getString(R.string.log_out_question), dialog.text(R.id.textViewMessage))
        dialog.tap(R.id.materialButtonOk)
        awaitStarted<LoginActivity>()
        // Logging out leaves no stored token.
        assertNull(TokenStore(app).getToken())

        // The second account is enabled up front because the server refuses to sign in an account
        // that is not. Its only favourite is coupon 2.
        server.users.add(ApiServer.User("next@example.com", "lody2025x").apply { enabled = true; favouriteCoupons.add(2) })
        val login = start<LoginActivity>()
        login.type(R.id.editTextEmail, "next@example.com")
        login.type(R.id.editTextPassword, "lody2025x")
        login.tap(R.id.buttonLogin)
        awaitStarted<IntroActivity>()
        val main = start<MainActivity>()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tabTickets
        val tickets = waitFor { main.supportFragmentManager.findFragmentById(R.id.container) as? TicketsFragment }
        // Page 1 of the tickets pager holds the FavouriteTicketsFragment that is looked up below
        // among the child fragments.
        waitFor { tickets.view?.findViewById<ViewPager>(R.id.viewPager) }.currentItem = 1
        waitFor {
            val list = tickets.childFragmentManager.fragments.filterIsInstance<FavouriteTicketsFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            // Each row's tag is its CouponData. The list must be exactly coupon 2, so coupon 1
            // from the previous account has not reached the new session.
            list?.takeIf { (0 until it.childCount).map { i -> (it.getChildAt(i).tag as CouponData).couponId } == listOf(2) }
        }
    }

    @Test
    fun deleteAccountAsksFirstThenTellsHowToFinish() {
        profile.tap(R.id.buttonDeleteAccount)
        // Cancelling the confirmation leaves the account on the server.
        profile.awaitDialog<TwoButtonsDialogFragment>().tap(R.id.materialButtonCancel)
        profile.awaitNoDialog()
        assertTrue(server.users.contains(user()))
        profile.tap(R.id.buttonDeleteAccount)
        profile.awaitDialog<TwoButtonsDialogFragment>().tap(R.id.materialButtonOk)
        // The confirmation dialog has a listener and the information dialog after it has none, so
        // waiting for a null listener skips past the first one.
        val info = waitFor { profile.awaitDialog<TwoButtonsDialogFragment>().takeIf { it.listener == null } }
        assertEquals(profile.getString(R.string.delete_accout_info_link), info.text(R.id.textViewMessage))
        assertTrue(server.users.none { it.email == "demo@example.com" })
    }
}
