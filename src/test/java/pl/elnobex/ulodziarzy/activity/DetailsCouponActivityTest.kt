/*
 * Opens DetailsCouponActivity for coupons that signIn stored from the test server. It checks the
 * shops listed in the body and the favourite button. The button's text, the server's user and the
 * local database must all agree on the favourite state. Using a coupon goes through the
 * confirmation dialog to ShowCouponCodeActivity. A second test covers refusals, each shown as its
 * own snackbar with no screen opened.
 */
package pl.elnobex.ulodziarzy.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.catalog.CouponData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.AppServerTest
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/** A coupon's details, its favourite button and its use, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailsCouponActivityTest : AppServerTest() {
    /** As after a login and a visit to the tickets tab: shops and coupons are stored. */
    private fun signIn() {
        logIn()
        api.getLocations()
        api.getCoupons()
    }

    private fun details(couponId: Int): DetailsCouponActivity {
        // The coupon id reaches the screen only through the intent's "couponId" extra.
        val screen = Robolectric.buildActivity(DetailsCouponActivity::class.java,
            Intent(app, DetailsCouponActivity::class.java).putExtra("couponId", couponId)).setup().get()
        // The subtitle stays empty until the coupon has loaded, so waiting for text means the
        // screen is filled.
        waitFor { screen.binding.subtitleText.text.takeIf { it.isNotEmpty() } }
        return screen
    }

    /** Answers the open two-button dialog with its OK button. */
    private fun confirm(activity: AppCompatActivity) {
        // A non-null view means the dialog is laid out and its OK button can be found.
        waitFor { activity.supportFragmentManager.findFragmentByTag("AppCompatDialog")?.view }
            .findViewById<View>(R.id.materialButtonOk).performClick()
    }

    private fun favouriteIs(screen: DetailsCouponActivity, favourite: Boolean) {
        val text = app.getString(if (favourite) R.string.remove_from_favourites else R.string.add_to_favourites)
        waitFor { screen.binding.thirdButton.text.toString().takeIf { it == text } }
        // users[0] is the signed-in user, so the server and the local row must both follow each
        // tap.
        assertEquals(favourite, 1 in server.users[0].favouriteCoupons)
        assertEquals(favourite, DatabaseInstance.instance!!.couponDao().getCoupon(1)!!.assigned)
    }

    @Test
    fun detailsShowWhereTheCouponIsValidToggleTheFavouriteAndUseItForItsCode() {
        signIn()
        val screen = details(1)
        assertEquals("Druga galka gratis", screen.binding.subtitleText.text.toString())
        assertEquals(app.getString(R.string.single_coupon), screen.binding.titleText.text.toString())
        val where = screen.binding.bodyText.text.toString()
        // Coupon 1 is valid at two shops but not at the third. The body text is passed as the
        // message so a failure shows it.
        assertTrue(where, "Piotrkowska 10" in where && "Narutowicza 5" in where && "Chmielna" !in where)
        // Two shops: the lower pair of buttons is hidden.
        assertEquals(View.GONE, screen.binding.fourthButton.visibility)

        screen.binding.thirdButton.performClick()
        favouriteIs(screen, true)
        screen.binding.thirdButton.performClick()
        // A second tap restores the earlier state in all three places.
        favouriteIs(screen, false)

        screen.binding.firstButton.performClick()
        // Using the coupon asks for confirmation first, and only OK goes on to the code screen.
        confirm(screen)
        val opened = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(ShowCouponCodeActivity::class.java.name, opened.component!!.className)
        // Built from the captured intent, so the code screen gets the same extras the app sent.
        val code = Robolectric.buildActivity(ShowCouponCodeActivity::class.java, opened).setup().get()
        waitFor { (code.binding.code as TextView).text.toString().takeIf { it == "GALKA2" } }
        assertEquals("Druga galka gratis", (code.binding.name as TextView).text.toString())

        code.binding.closeButton.performClick()
        // Closing also asks first; the screen finishes only after OK.
        assertFalse(code.isFinishing)
        confirm(code)
        assertTrue(code.isFinishing)
    }

    @Test
    fun aUsedAnExpiredOrAnUnknownCouponIsRefusedWithItsReason() {
        signIn()
        // Coupon 1 is marked used on the server before its screen is opened.
        assertEquals(200, api.useCoupon(1)?.first?.code)
        DatabaseInstance.instance!!.couponDao().insertCoupons(
            arrayOf(CouponData(99, "Nieznany", "X", 1, "null", "null", "null", 4, "[]", false, false)))
        for ((id, reason) in listOf(1 to R.string.you_already_used_this_coupon, 3 to R.string.coupon_expired,
                99 to R.string.you_can_not_use_this_coupon)) {
            val screen = details(id)
            screen.binding.firstButton.performClick()
            confirm(screen)
            waitFor { screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()?.takeIf { it == app.getString(reason) } }
            // After a refusal no screen is started.
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }
}
