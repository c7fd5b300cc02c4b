/*
 * Tests the application object under TestMyApplication: its start-up singletons, the usage log
 * with its upload and deletion, push-token sending and coupon pushes, and resetAppData. Log rows
 * are read with raw SQL through the session database's open helper. The two-argument waitFor here
 * only polls in real time and never runs the main looper. Where a result has to be delivered on
 * the main thread, the base class's one-argument waitFor is used instead.
 */
package pl.elnobex.ulodziarzy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import app.api.ApiManager
import app.api.SettingsStore
import app.api.TokenStore
import app.fragment.FavouriteTicketsFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.acra.ACRA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.db.DatabaseInstance
import pl.elnobex.ulodziarzy.manager.FirebaseMessagingService

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest : AppServerTest() {

    /**
     * Waits up to 10 s, checking every 50 ms, and fails with a message that names what was
     * awaited.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** The usage-log rows of a table (the log database takes no queries through Room on the main thread). */
    private fun logRows(sql: String) = app.session!!.database.openHelper.readableDatabase.query(sql).use { c ->
        List(c.count) { c.moveToNext(); c.getInt(0) }
    }

    @Test
    fun startUpBuildsTheAppWideObjects() {
        assertTrue(ACRA.isInitialised)
        assertSame(DatabaseInstance.instance, app.repository.database)
        assertNotNull(Picasso.get())
        val uuid = app.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", "")!!
        // 36 is the length of a UUID's standard text form, hyphens included.
        assertEquals(36, uuid.length)
        // The first start logs event (module 0, type 1).
        waitFor("the first-run event") { logRows("SELECT eventType FROM Event WHERE module = 0") == listOf(1) }
    }

    @Test
    fun usageStatisticsAreDeletedOnlyOnceTheServerHasThem() {
        // Starting a screen is what opens a session, so the test waits for exactly one Session
        // row.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("the session") { logRows("SELECT id FROM Session").size == 1 }
        // After this call the log holds event ids 0 and 7, as the next line waits for.
        app.session!!.addEvent(2, 3, 2, 7)
        waitFor("the events") { logRows("SELECT eventId FROM Event ORDER BY eventId") == listOf(0, 7) }
        // With the server down the upload fails, so both events stay and the sending flag drops
        // back to false.
        server.stop()
        runBlocking { withContext(Dispatchers.IO) { app.session!!.sendLogsToServer() } }
        assertEquals(2, logRows("SELECT id FROM Event").size)
        assertFalse(app.session!!.sending)

        server = ApiServer().start()
        // The new server has a new URL, so the base URL is reassigned before anything is sent.
        ApiManager.baseUrl = server.url
        // Going to the background ends the session and sends; a second round sends what the first missed.
        controller.pause().stop()
        // Done once no send is running and every session row has ended = 1, meaning none is still
        // open.
        waitFor("the first upload") { !app.session!!.sending && logRows("SELECT id FROM Session WHERE ended = 0").isEmpty() }
        controller.restart().resume().pause().stop()
        waitFor("the upload of the first session") {
            // Both events reach the server within the two rounds. The deletion check waits until
            // the server has received session 1.
            server.statistics.any { s -> s.getAsJsonArray("sessions").any { it.asJsonObject["sessionId"].asInt == 1 } }
        }
        // Rows are deleted only after the server has them, so this runs after the upload wait.
        waitFor("the deletion") { !logRows("SELECT id FROM Session").contains(1) && logRows("SELECT id FROM Event").isEmpty() }
        val events = server.statistics.flatMap { it.getAsJsonArray("events") }.map { it.asJsonObject["eventId"].asInt }
        // Compared as a set because the two rounds may have sent an event more than once.
        assertEquals(setOf(0, 7), events.toSet())
    }

    @Test
    fun pushTokenIsSentAndPushesRefreshCoupons() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val uuid = app.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", "")!!
        // The server stores push tokens under the installation's uuid, and this waits until it
        // holds the current Firebase token.
        waitFor("the push token") { server.pushTokens[uuid] == FirebaseMessaging.getInstance().token }
        waitFor("pushStatus") { SettingsStore(app).prefs.getBoolean("pushStatus", false) }

        // A shown favourites list, loaded empty, takes the coupon that the server has made a favourite since.
        logIn()
        val favourites = FavouriteTicketsFragment()
        start(AppCompatActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, favourites).commitNow()
        // takeIf turns "still refreshing" into null, so this waits for the first load to finish.
        waitFor { favourites.binding!!.refreshLayout.isRefreshing.takeIf { !it } }
        assertEquals(0, favourites.adapter.itemCount)
        // This changes only the server side, so the app does not know about it until the push
        // arrives.
        server.users.first().favouriteCoupons.add(2)
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "coupon")))
        // The repository already holds the three coupons when onMessageReceived returns, so the
        // refresh it triggers has run by then.
        assertEquals(3, app.repository.getCoupons().size)
        // The shown list then picks up the new favourite, coupon 2.
        waitFor { favourites.adapter.coupons.map { it.couponId }.takeIf { it == listOf(2) } }
    }

    @Test
    fun resetKeepsOnlyThePushTokenAndTheCouponDialogFlag() {
        TokenStore(app).saveTokens("token", "refresh")
        SettingsStore(app).setPushToken("push", true)
        SettingsStore(app).setCouponDialogStatus(true)
        SettingsStore(app).setArticleVersion(5)
        app.resetAppData()
        // The default preferences are emptied completely.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).all.isEmpty())
        val data = SettingsStore(app).prefs
        // Only the push token and the coupon-dialog flag survive the reset. pushStatus goes back
        // to false and articleVersion to 0.
        assertEquals(mapOf("pushToken" to "push", "pushStatus" to false, "articleVersion" to 0, "couponDialogStatus" to true), data.all)
        val restart = shadowOf(app).nextStartedActivity
        // The flags are masked so the check needs both bits set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertEquals(Intent.ACTION_MAIN, restart.action)
        // Runs the work posted by the reset now, so it does not spill into stopServer.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
