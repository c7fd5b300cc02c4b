/*
 * Gives the account-screen tests short helpers to start a screen, type into fields, tap views and
 * read errors. All waiting goes through AppServerTest.waitFor. Dialogs are looked up under the
 * "AppCompatDialog" tag. Snackbars are found by walking the window's view tree for the snackbar
 * text id.
 */
package pl.elnobex.ulodziarzy.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.AppServerTest
import pl.elnobex.ulodziarzy.R

/** What the account screens' tests share: start a screen, type, tap, and read what the screen shows. */
abstract class AccountTest : AppServerTest() {
    /**
     * A reified shortcut over the base class's start(Class), so tests can write
     * start<LoginActivity>().
     */
    protected inline fun <reified A : Activity> start(intent: Intent? = null): A = start(A::class.java, intent)

    /**
     * The error is cleared after typing, so an error left from the previous attempt cannot satisfy
     * the next check.
     */
    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).run { setText(text); error = null }

    protected fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null while the field shows no error.
     */
    protected fun Activity.error(id: Int): String? = findViewById<EditText>(id).error?.toString()

    /** Waits until the field shows the error (the request runs on an IO thread). */
    protected fun Activity.awaitError(id: Int, text: Int) = waitFor { error(id)?.takeIf { it == getString(text) } }

    /** The next screen the app started, its class checked. */
    protected inline fun <reified A : Activity> awaitStarted(): Intent {
        // Null until the app starts a screen. Each read takes that intent off the queue, so the
        // next call waits for a newer one.
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(A::class.java.name, intent.component!!.className)
        return intent
    }

    /**
     * Searches the whole hierarchy, so a snackbar's text is found however deeply it sits in the
     * window.
     */
    private fun snackbars(view: View): List<String> = when {
        view.id == R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Passes if the text is among any of the snackbars shown, not just the most recent one.
     */
    protected fun Activity.awaitSnackbar(text: Int) = waitFor { snackbars(window.decorView).takeIf { getString(text) in it } }

    /** The dialog shown under the tag the app's dialogs use, once its view stands. */
    protected inline fun <reified D : DialogFragment> AppCompatActivity.awaitDialog(): D =
        waitFor { (supportFragmentManager.findFragmentByTag("AppCompatDialog") as? D)?.takeIf { it.view != null } }

    protected fun AppCompatActivity.awaitNoDialog() =
        waitFor { (supportFragmentManager.findFragmentByTag("AppCompatDialog") == null).takeIf { it } }

    protected fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    protected fun DialogFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()
}
