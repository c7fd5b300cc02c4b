/*
 * Wraps MyApplication for tests. It swaps the uncaught-exception handler around the real
 * attachBaseContext, and in onCreate clears the previous instance's singletons before the real
 * start-up builds new ones.
 */
package pl.elnobex.ulodziarzy

import android.content.Context
import app.logs.LogManager
import com.squareup.picasso.Picasso
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric starts this in place of MyApplication (the "Test" prefix). It gives the test JVM what
 * an Android process has before the app starts, and drops the process-wide singletons of the
 * instance before, since one JVM runs many application instances.
 */
class TestMyApplication : MyApplication() {
    override fun attachBaseContext(base: Context) {
        // Android installs a default handler for uncaught exceptions, which ACRA needs to chain to.
        // ACRA's own handler ends the process on a crash; in the test JVM a crash on a background
        // thread is printed instead, as without ACRA, so the run goes on to report the failing test.
        val printing = Thread.UncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // Set before super, so ACRA finds a handler to chain to.
        Thread.setDefaultUncaughtExceptionHandler(printing)
        super.attachBaseContext(base)
        // Set again after super, which replaces the handler that ACRA installed during
        // super.attachBaseContext.
        Thread.setDefaultUncaughtExceptionHandler(printing)
    }

    override fun onCreate() {
        // Picasso.get() keeps its instance in this private static field; clearing it makes the new
        // application build a fresh one.
        ReflectionHelpers.setStaticField(Picasso::class.java, "singleton", null)
        cacheInstance = null
        LogManager.lastSyncMillis = 0
        // The clears come before super.onCreate, so the real start-up sees none of the previous
        // instance's state.
        super.onCreate()
    }
}
