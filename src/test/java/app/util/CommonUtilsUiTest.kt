/*
 * Exercises the snackbar and dialog helpers on Robolectric. Each case builds a fresh themed
 * activity, calls one helper, then runs the main looper so the posted work completes. Afterwards
 * it inspects either the views or the fragment managers. A snackbar is found by the Material text
 * id, and its colour is read from the layout's background tint. Dialog cases compare the messages
 * of the TwoButtonsDialogFragment instances held by the activity's manager and by a host
 * fragment's child manager.
 */
package app.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.R
import ui.dialog.TwoButtonsDialogFragment

@RunWith(RobolectricTestRunner::class)
class CommonUtilsUiTest {
    /**
     * The theme is set on the instance before setup() runs onCreate, because the views, snackbar
     * included, are inflated under it.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Snackbars and fragment transactions are posted to the main looper, so nothing is attached
     * until this runs the pending work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null when no snackbar is attached, which the third snackbar case relies on.
     */
    private fun shownText(activity: AppCompatActivity): TextView? = activity.findViewById(R.id.snackbar_text)

    /** The snackbar's layout keeps its background tint to itself. */
    private fun tintOf(text: TextView): ColorStateList? {
        // The text view's grandparent is the view whose class, or a superclass of it, holds the
        // tint field.
        val bar = text.parent.parent as View
        // Walks the class and then each superclass until one declares the field. firstNotNullOf
        // throws if none of them does.
        val field = generateSequence<Class<*>>(bar.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.find { it.name == "backgroundTint" } }
        // The field is private, so access has to be opened before get() can read it.
        field.isAccessible = true
        return field.get(bar) as ColorStateList?
    }

    @Test
    fun snackbarsShowTheMessageInWhiteOnUpToFiveLinesAndTheErrorOneOnRed() {
        val error = activity()
        error.showRedSnackbar("No connection")
        idle()
        val text = shownText(error)!!
        assertEquals("No connection", text.text.toString())
        // A long message may wrap onto at most five lines.
        assertEquals(5, text.maxLines)
        assertEquals(Color.WHITE, text.currentTextColor)
        assertEquals(Color.RED, tintOf(text)?.defaultColor)

        val plain = activity()
        plain.showSnackbar("Saved")
        idle()
        val plainText = shownText(plain)!!
        assertEquals("Saved", plainText.text.toString())
        // The plain snackbar is only checked for not being red; no exact colour is asserted.
        assertNotEquals(Color.RED, tintOf(plainText)?.defaultColor)

        val none = activity()
        // With null as the second argument nothing is shown, so the lookup finds no text view.
        none.showSnackbar("Nowhere", null)
        idle()
        assertNull(shownText(none))
    }

    @Test
    fun theInfoDialogIsShownOncePerActivityWhileFragmentDialogsStack() {
        val activity = activity()
        activity.showInfoDialog("Account created", null, "OK", null)
        idle()
        // A second info dialog on the same activity is dropped while the first is still there, so
        // only the first message is listed.
        activity.showInfoDialog("Again")
        idle()
        assertEquals(listOf("Account created"), activity.supportFragmentManager.fragments.filterIsInstance<TwoButtonsDialogFragment>().map { it.message })

        val host = Fragment()
        // commitNow attaches the host at once, so its child fragment manager can take dialogs on
        // the very next line.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        host.showFragmentDialog("one", "No", "Yes", null)
        host.showFragmentDialog("two", "No", "Yes", null)
        idle()
        // Unlike the info dialog, both fragment dialogs are kept, in the order they were shown.
        assertEquals(listOf("one", "two"), host.childFragmentManager.fragments.filterIsInstance<TwoButtonsDialogFragment>().map { it.message })
    }
}
