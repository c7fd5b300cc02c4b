/*
 * Opens MainActivity's tickets tab under Robolectric and checks both pages. The newest coupons are
 * ordered by expiry, with expired and undated rows shown differently. The favourite coupons reload
 * on a broadcast or a refresh call. The no-coupon dialog stops showing once a preference is
 * stored. openTickets builds a fresh activity each time and must run before page or rows, which
 * read the tickets field. Server state is arranged through api before or between UI steps.
 */
package app.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.catalog.CouponData
import app.util.DateParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.AppServerTest
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity
import pl.elnobex.ulodziarzy.activity.MainActivity

/** The tickets tab (newest and favourite coupons, the no-coupon dialog) against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketsTest : AppServerTest() {
    private lateinit var main: MainActivity
    private lateinit var tickets: TicketsFragment

    private fun openTickets() {
        // setup() drives the new activity to resumed and visible. Each call replaces main, so a
        // test can reopen the tab as a new screen.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tabTickets
        tickets = waitFor { main.supportFragmentManager.findFragmentById(R.id.container) as? TicketsFragment }
    }

    private inline fun <reified T : Fragment> page(): T =
        waitFor { tickets.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    /** The list once its rows show exactly these coupons, in this order. */
    private fun rows(fragment: Fragment, vararg ids: Int): RecyclerView = waitFor {
        fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.takeIf { list -> (0 until list.childCount).map { (list.getChildAt(it).tag as CouponData).couponId } == ids.toList() }
    }

    private fun date(row: View) = row.findViewById<TextView>(R.id.textViewDate)

    /**
     * The expected date text for a coupon ending "2099-12-31 23:59:59": the date is formatted by
     * DateParser.format, then placed into the valid_until string.
     */
    private val validUntil get() = app.getString(R.string.valid_until, DateParser.format("2099-12-31 23:59:59"))

    /**
     * The coupon dialog is found by the tag it is shown under.
     */
    private fun dialog() = main.supportFragmentManager.findFragmentByTag("AppCompatDialog")

    @Test
    fun newestAndFavouriteCouponsAreListedAndTheExpiredOneIsMarked() {
        logIn()
        // Coupon 1 is made a favourite before the tab opens, so the favourites page lists it on
        // its first load.
        assertEquals(200, api.addToFavourite("1")?.first?.code)
        openTickets()
        // Latest expiry first; "null" (no end date) sorts above every date.
        val newest = rows(page<NewestTicketsFragment>(), 2, 1, 3)
        // The rows map in order to coupon 2 (no end date), coupon 1 (valid until 2099) and coupon
        // 3 (expired).
        val (undated, valid, expired) = (0..2).map { newest.getChildAt(it) }
        // With no end date, the date view is hidden rather than left blank.
        assertEquals(View.GONE, date(undated).visibility)
        assertEquals(validUntil, date(valid).text.toString())
        assertEquals(View.VISIBLE, valid.findViewById<View>(R.id.imageViewNext).visibility)
        assertEquals(app.getString(R.string.the_coupon_has_expired), date(expired).text.toString())
        // An expired row loses its arrow, and clicking it below starts nothing.
        assertEquals(View.GONE, expired.findViewById<View>(R.id.imageViewNext).visibility)

        expired.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        valid.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DetailsCouponActivity::class.java.name, opened.component!!.className)
        // A valid row opens the details screen with its couponId as an int extra.
        assertEquals(1, opened.getIntExtra("couponId", 0))

        tickets.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        rows(page<FavouriteTicketsFragment>(), 1)
    }

    @Test
    fun favouritesReloadOnTheCouponBroadcastAndOnRefreshWithEachRowsOwnDate() {
        logIn()
        api.addToFavourite("2")
        openTickets()
        tickets.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val favourites = page<FavouriteTicketsFragment>()
        // The favourite coupon 2 has no end date, so its row hides the date.
        assertEquals(View.GONE, date(rows(favourites, 2).getChildAt(0)).visibility)

        api.removeFromFavourite("2")
        api.addToFavourite("1")
        // The server is changed first. The local broadcast then makes the favourites page reload.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("EVENT_REFRESH_COUPON"))
        // The row that hid the undated coupon's date shows the next coupon's date.
        val row = rows(favourites, 1).getChildAt(0)
        // Binding must set the date view back to visible, or a row reused from the undated coupon
        // would stay hidden.
        assertEquals(View.VISIBLE, date(row).visibility)
        assertEquals(validUntil, date(row).text.toString())

        // A coupon with no uses left counts as expired.
        assertEquals(200, api.useCoupon(1)?.first?.code)
        // refresh() reloads the list directly, without the broadcast.
        favourites.refresh()
        // The row keeps the same coupon id, so only its date text is awaited.
        waitFor { date(rows(favourites, 1).getChildAt(0)).text.toString().takeIf { it == app.getString(R.string.the_coupon_has_expired) } }
    }

    @Test
    fun theNoCouponDialogShowsUntilDontShowAgainIsChosen() {
        logIn()
        openTickets()
        // OK closes the dialog without storing anything, so the next fresh activity shows it
        // again.
        waitFor { dialog()?.view }.findViewById<View>(R.id.materialButtonOk).performClick()
        openTickets()
        waitFor { dialog()?.view }.findViewById<View>(R.id.materialButtonCancel).performClick()
        // Cancel stores couponDialogStatus as true in the "data" preferences.
        assertTrue(app.getSharedPreferences("data", 0).getBoolean("couponDialogStatus", false))

        openTickets()
        rows(page<NewestTicketsFragment>(), 2, 1, 3)
        // The list loading proves the tab is up. The pause and the looper idle then give a late
        // dialog the chance to appear before its absence is asserted.
        Thread.sleep(300)
        shadowOf(main.mainLooper).idle()
        assertNull(dialog())
    }
}
