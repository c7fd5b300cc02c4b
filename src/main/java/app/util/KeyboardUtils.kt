/*
 * Keeps at most one progress dialog, in the shared progress field. showProgress hides the previous
 * dialog before showing a new one, and hideProgress dismisses it and clears the field. Every
 * activity shares that field, so one screen's show or hide acts on another screen's dialog.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import pl.elnobex.ulodziarzy.R
import ui.dialog.ProgressDialogFragment

/**
 * The app's one helper for three things: the blocking progress dialog (show/hide), hiding the soft
 * keyboard, and the password rule.
 */
object KeyboardUtils {
    private var progress: ProgressDialogFragment? = null

    /** Shows the progress dialog over the activity, replacing one still shown. */
    @JvmStatic
    fun showProgress(activity: Activity?) {
        // A null activity, or one that is not a FragmentActivity, shows nothing.
        val host = activity as? FragmentActivity ?: return
        hideProgress()
        val dialog = ProgressDialogFragment()
        dialog.message = host.getString(R.string.loading)
        try {
            dialog.show(host.supportFragmentManager, "ProgressDialog")
            // Stored only after show succeeds, so a failed show leaves no dialog to hide.
            progress = dialog
        } catch (e: IllegalStateException) {
            // the activity has saved its state: nothing can be shown now
        }
    }

    /** Hides the progress dialog; one whose screen has already gone (its work cancelled) is only forgotten. */
    @JvmStatic
    fun hideProgress() {
        // dismissAllowingStateLoss still works after the activity has saved its state.
        progress?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        progress = null
    }

    /** Hides the soft keyboard shown for the view's window. */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /** The password rule (the server answers 998 to the same): 8 characters or more, with a letter and a digit. */
    @JvmStatic
    fun isValidPassword(password: String): Boolean =
        password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }

    /** A short pulse of the button that started a request which succeeded. */
    fun animateButton(activity: Activity?, view: View) {
        // Grows to 1.1 times its size in 150 ms, then shrinks back in another 150 ms.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150)
        }
    }
}
