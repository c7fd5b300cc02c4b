/*
 * A new ApiServer is started before each test, and ApiManager's static base URL is pointed at it.
 * After each test, every screen opened through start is ended, pending IO results are let through,
 * and then the server is stopped and the catalogue database is closed and cleared. Because
 * requests run on real IO threads, subclasses poll with waitFor, which also advances the main
 * looper so results posted back from those threads get delivered.
 */
package pl.elnobex.ulodziarzy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import apiserver.ApiServer
import app.api.ApiManager
import app.api.SettingsStore
import app.api.TokenStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/**
 * Base of the tests that run the app against the API server stand-in: a fresh server and catalogue
 * database for each test, screens that end with the test, sign-in as the catalogue's user or as a
 * guest, and a wait for IO work.
 */
abstract class AppServerTest {
    protected lateinit var server: ApiServer
    protected val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Built on first use from the running test's application. JUnit makes a new test instance per
     * test, so each test gets its own ApiManager.
     */
    protected val api by lazy { ApiManager(TokenStore(app), SettingsStore(app), app) }
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        server = ApiServer().start()
        // baseUrl is shared by every ApiManager, so it is reassigned each time a server starts on
        // a new URL.
        ApiManager.baseUrl = server.url
    }

    /** Ends the test's screens first, so that none of their work lands in the next test. */
    @After
    fun stopServer() {
        screens.forEach { it.pause().stop().destroy() }
        // The pause gives IO threads time to post their last results, and idle() then delivers
        // them while the server and database are still up.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        DatabaseInstance.instance?.close()
        // Clearing the static reference keeps a later test from reaching this test's closed
        // database through it.
        DatabaseInstance.instance = null
    }

    /**
     * Opens a screen (created, started, resumed and shown) that the test ends with it. The catalogue database is opened
     * first, as it is after a login: in Room 2.4 a reset's close() that meets the database's first open deadlocks.
     */
    protected fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A {
        DatabaseInstance.instance!!.openHelper.writableDatabase
        return Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()
    }

    /**
     * Fails the test unless the login answers HTTP 200. A null response also fails, because the
     * safe calls turn it into null.
     */
    protected fun logIn() = assertEquals(200, api.login("demo@example.com", "lody2024")?.first?.code)

    /**
     * commit() writes synchronously, so the guest flag is stored before any screen started
     * afterwards reads it.
     */
    protected fun setGuest(guest: Boolean = true) =
        app.getSharedPreferences("settings", 0).edit().putBoolean("anonim", guest).commit()

    /** Runs the main looper until check gives a value (IO work runs on real threads). */
    protected fun <T : Any> waitFor(check: () -> T?): T {
        // The budget is 30 s of real time. Each round advances the main looper's clock by 10 ms
        // and then checks, then sleeps 20 ms so the IO threads make progress.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
