/*
 * Drives MainActivity and its detail screens against the test server. News and flavour lists are
 * waited on through listIn until the adapter has the expected count and rows are laid out. Ratings
 * are sent from DetailsOurFlavorsActivity, and each answer is matched as text anywhere in the
 * screen's window. Further cases cover the guest's help and profile buttons and a token the server
 * rejects.
 */
package pl.elnobex.ulodziarzy.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apiserver.ApiServer
import app.adapter.FlavorAdapter
import app.adapter.OfferAdapter
import app.api.TokenStore
import app.catalog.FlavorData
import app.fragment.NewsFragment
import app.fragment.OurFlavorsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pl.elnobex.ulodziarzy.AppServerTest
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.db.DatabaseInstance
import ui.dialog.TwoButtonsDialogFragment

/** The main screen's jobs (news, flavours, help and profile, errors) against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppServerTest() {
    private fun startMain() = start(MainActivity::class.java)

    /**
     * Rows must be laid out as well as counted, so that getChildAt(0) has a row to click.
     */
    private fun listIn(fragment: Fragment, size: Int) =
        waitFor { fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter!!.itemCount == size && it.childCount > 0 } }

    /**
     * Collects every TextView's text in the hierarchy, so snackbars and any other view can be
     * matched.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForText(activity: Activity, text: Int) =
        waitFor { texts(activity.window.decorView).takeIf { app.getString(text) in it } }

    private fun flavourScreen(flavorId: Int) =
        start(DetailsOurFlavorsActivity::class.java, Intent(app, DetailsOurFlavorsActivity::class.java).putExtra("flavorId", flavorId))

    private fun rate(screen: DetailsOurFlavorsActivity, rating: Int, answer: Int) {
        // Progress is set directly, then the action icon sends it. Progress 0 means no rating was
        // chosen.
        screen.binding.ratingBar.progress = rating
        screen.binding.actionIcon.performClick()
        waitForText(screen, answer)
    }

    @Test
    fun newsListsTheServersArticlesNewestFirstAndOpensOne() {
        setGuest()
        val main = startMain()
        val news = main.supportFragmentManager.findFragmentById(R.id.container) as NewsFragment
        val list = listIn(news, 3)
        // The server's articles are listed newest first, so ids 3, 2, 1.
        assertEquals(listOf(3, 2, 1), (list.adapter as OfferAdapter).offers.map { it.articleId })

        list.getChildAt(0).performClick()
        // Tapping the top row opens the details of article 3.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DetailsNewsActivity::class.java.name, opened.component!!.className)
        val details = start(DetailsNewsActivity::class.java, opened)
        waitFor { details.binding.titleText.text.toString().takeIf { it == "Godziny w sierpniu" } }
    }

    @Test
    fun newsRefreshesOnPullAndOnTheArticleBroadcast() {
        setGuest()
        val news = startMain().supportFragmentManager.findFragmentById(R.id.container) as NewsFragment
        listIn(news, 3)
        val dao = DatabaseInstance.instance!!.couponDao()

        dao.deleteArticle(3)
        // The list follows the local database, so deleting a row shrinks it to 2 items.
        listIn(news, 2)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("EVENT_REFRESH_ARTICLE"))
        // The refresh broadcast fetches the articles again and restores the deleted one.
        listIn(news, 3)

        dao.deleteArticle(1)
        listIn(news, 2)
        val swipe = news.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
        // The listener is private, so calling its onRefresh directly stands in for a pull.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        listIn(news, 3)
    }

    @Test
    fun flavoursListByPositionOpenOneAndTakeItsRating() {
        server.users.add(ApiServer.User("other@example.com", "lody2025x").apply { enabled = true })
        assertEquals(200, api.login("other@example.com", "lody2025x")?.first?.code)
        // Another user rates flavour 2 with 2 before the main user signs in.
        assertEquals(200, api.addRating(2, 2)?.first?.code)
        logIn()
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tabFlavors
        val flavours = waitFor { main.supportFragmentManager.findFragmentById(R.id.container) as? OurFlavorsFragment }
        val list = listIn(flavours, 4)
        // Flavours are listed as 2, 1, 3, 4, an order that does not follow their ids.
        assertEquals(listOf(2, 1, 3, 4), (list.adapter as FlavorAdapter).flavors.map { it.flavorId })

        list.getChildAt(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DetailsOurFlavorsActivity::class.java.name, opened.component!!.className)
        assertEquals(2, opened.getIntExtra("flavorId", 0))
        val screen = flavourScreen(2)
        waitFor { screen.binding.titleText.text.toString().takeIf { it == "Czekolada" } }
        // The second rating is 4, so the stored average is (2 + 4) / 2 = 3.
        rate(screen, 4, R.string.thans_for_recent)
        // The stored average counts the other user's 2.
        waitFor { screen.viewModel.flavorsLiveData.value?.find { it.flavorId == 2 && it.ratingsAverage == 3 } }
    }

    @Test
    fun ratingNeedsAChoiceAndReportsTheServersRefusalsAndALostConnection() {
        logIn()
        val photo = server.url + "/img/flavor.png"
        DatabaseInstance.instance!!.flavorDao().insertFlavors(listOf(
            FlavorData(1, 1, "Wanilia", "", 0, 0, 4, photo, ""), FlavorData(99, 2, "Nieznany", "", 0, 0, 4, photo, "")))
        val unknown = flavourScreen(99)
        // A zero rating is stopped locally. A valid rating of an unknown flavour is refused by the
        // server as unavailable.
        rate(unknown, 0, R.string.you_must_recent_flavor)
        rate(unknown, 3, R.string.product_is_not_avaliable)

        val known = flavourScreen(1)
        // Raising the bar's maximum lets a 7 be sent, and the server refuses it as out of range.
        known.binding.ratingBar.max = 10
        rate(known, 7, R.string.recent_must_be_in_range)

        server.stop()
        // With the server stopped, the same rating fails with the connection error.
        rate(known, 3, R.string.error_connection)
    }

    @Test
    fun helpOpensTheIntroAndProfileAsksAGuestToLogIn() {
        setGuest()
        val main = startMain()
        // The help and settings buttons sit in the view of the fragment that fills the container.
        val toolbar = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        toolbar.findViewById<View>(R.id.buttonHelp).performClick()
        assertEquals(IntroActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        toolbar.findViewById<View>(R.id.buttonSetting).performClick()
        // For a guest, settings opens a dialog and starts no screen.
        waitFor { main.supportFragmentManager.fragments.find { it is TwoButtonsDialogFragment } }
        assertNull(shadowOf(main).nextStartedActivity)

        setGuest(false)
        // The guest flag is read on each tap, so clearing it makes the same button open the
        // profile.
        toolbar.findViewById<View>(R.id.buttonSetting).performClick()
        assertEquals(MyProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRejectedTokenResetsTheAppDataAndRestartsIt() {
        // The server rejects these tokens, so the main screen's first request triggers the reset.
        TokenStore(app).saveTokens("rejected", "rejected")
        startMain()
        val restart = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        assertNull(TokenStore(app).getToken())
        // The reset clears the token and restarts the launcher screen with CLEAR_TASK.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
