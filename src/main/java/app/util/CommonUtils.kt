/*
 * Top-level extension helpers that share no state: radix and character checks, rules on which HTTP
 * methods carry a body, draining a Reader, routing coroutine exceptions, resuming a dispatched
 * task, writing a boolean preference, and showing a two-button dialog or a snackbar. The coroutine
 * helpers call internal kotlinx.coroutines declarations, and the file-level suppression is what
 * lets this file compile against them. Both dialog helpers use the same fragment tag. The activity
 * version looks for that tag only in the activity's own fragment manager, so a dialog that a
 * fragment shows in its child manager does not block it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import pl.elnobex.ulodziarzy.R
import java.io.Reader
import java.io.StringWriter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import ui.dialog.TwoButtonsDialogFragment

/**
 * Accepts 2..36 inclusive. For example, 16 returns 16 and 37 throws.
 */
internal fun Int.checkRadix(): Int {
    if (this !in 2..36) {
        // The range prints as "2..36", so 37 gives the message "radix 37 was not in valid range
        // 2..36".
        throw IllegalArgumentException("radix $this was not in valid range ${2..36}")
    }
    return this
}

/**
 * Case-insensitive matching compares uppercase forms first. For example, 'a' and 'A' match when
 * ignoreCase is true; when it is false they fail at the early return below.
 */
fun Char.charsEqual(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true

    if (!ignoreCase) return false

    val uc = this.uppercaseChar()
    val oc = other.uppercaseChar()

    // Also compares lowercase forms, since some characters match only after both case mappings.
    return uc == oc || uc.lowercaseChar() == oc.lowercaseChar()
}

/**
 * Hands the exception to the CoroutineExceptionHandler in the context when there is one, and
 * otherwise to the library fallback handleCoroutineExceptionImpl.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[kotlinx.coroutines.CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // Returning here keeps the fallback handler from also seeing the exception.
            return
        }
    } catch (t: Throwable) {
        // If the handler fails with a different exception, that failure is wrapped with the
        // original added as suppressed, so both reach the fallback.
        val handlerException = if (exception === t) {
            // A handler that rethrows the same object passes it on unwrapped, so it is not both
            // the cause and a suppressed exception of one wrapper.
            exception
        } else {
            RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                addSuppressed(exception)
            }
        }
        handleCoroutineExceptionImpl(context, handlerException)
        return
    }

    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Exact, case-sensitive match. "post" returns false.
 */
fun String.requiresRequestBody() = 
    equals("POST") ||
    equals("PATCH") ||
    equals("PUT") ||
    equals("PROPPATCH") ||
    equals("REPORT")

fun Char.isBlankChar() = isWhitespace()

/**
 * Every method except GET and HEAD may carry a body; DELETE may, but need not.
 */
fun String.permitsRequestBody() = !(equals("GET") || equals("HEAD"))

/**
 * Reads up to DEFAULT_BUFFER_SIZE characters at a time into a StringWriter until read() reports
 * the end, so empty input returns "". The reader stays open for the caller to close.
 */
fun Reader.readAll(): String {
    val buffer = StringWriter()
    val buf = CharArray(DEFAULT_BUFFER_SIZE)
    var len = read(buf)
    // read() returns -1 at end of input.
    while (len >= 0) {
        // Only the first len characters are written, because the rest of buf may still hold
        // characters from an earlier, longer read.
        buffer.write(buf, 0, len)
        len = read(buf)
    }
    return buffer.toString()
}

// Resumes the continuation with the task's result; when dispatch is set, inside the continuation's thread context.
fun <T> DispatchedTask<T>.dispatchResume(delegate: Continuation<T>, dispatch: Boolean) {

    // The state is taken once here, and both the result and the exception are derived from it.
    val state = takeState()

    val exception = getExceptionalResult(state)

    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))

    if (dispatch) {
        // With dispatch set, delegate must be a DispatchedContinuation, or the cast throws.
        with(delegate as DispatchedContinuation<T>) {

            val continuationContext = continuation.context
            val token = countOrElement

            // updateThreadContext installs the continuation's thread-context elements on this
            // thread and returns what they replaced, which the finally block puts back.
            val currentValue = updateThreadContext(continuationContext, token)
            // NO_THREAD_ELEMENTS means the context has no such elements, so nothing changed and no
            // completion needs to record the old values.
            val undispatchedCompletion =
                if (currentValue !== NO_THREAD_ELEMENTS) {

                    continuation.updateUndispatchedCompletion(continuationContext, currentValue)
                } else {

                    null
                }
            try {

                continuation.resumeWith(result)
            } finally {

                // The saved context is restored unless an undispatched completion still holds it
                // and does not release it.
                if (undispatchedCompletion == null ||
                    undispatchedCompletion.clearThreadContext()
                ) {

                    restoreThreadContext(continuationContext, currentValue)
                }
            }
        }
    } else {
        // Without dispatch, the continuation resumes on the calling thread with no switch of
        // thread context.
        delegate.resumeWith(result)
    }
}

/**
 * apply() writes in the background, so a process killed right away may lose the value.
 */
fun Context.saveBooleanSetting(key: String?, value: Boolean) {
    val preferences = getSharedPreferences("settings", Context.MODE_PRIVATE)
    val edit = preferences.edit()
    edit.putBoolean(key, value)
    edit.apply()
}

fun AppCompatActivity.showInfoDialog(
    message: String? = null,
    cancelButtonText: String? = null,
    okButtonText: String? = null,
    listener: TwoButtonsDialogFragment.DialogListener? = null,
) {
    // The tag allows only one such dialog per activity, and calls made while it is shown are
    // ignored.
    if (supportFragmentManager.findFragmentByTag("AppCompatDialog") != null) {
        return
    }

    // show() commits a fragment transaction, which throws IllegalStateException once the activity
    // has saved its state. The catch drops that or any other exception, so the call then shows and
    // reports nothing.
    try {
        val fragment = TwoButtonsDialogFragment()
        fragment.message = message
        fragment.cancelButtonText = cancelButtonText
        fragment.okButtonText = okButtonText
        fragment.listener = listener
        // This tag must stay equal to the one looked up above, or the one-dialog check never finds
        // the dialog that is shown.
        fragment.show(supportFragmentManager, "AppCompatDialog")
    } catch (e: Exception) {
    }
}

/**
 * There is no tag check here, so repeated calls can stack dialogs.
 */
fun Fragment.showFragmentDialog(
    message: String?,
    cancelButtonText: String?,
    okButtonText: String?,
    listener: TwoButtonsDialogFragment.DialogListener?,
) {
    try {
        val fragment = TwoButtonsDialogFragment()
        fragment.message = message
        fragment.cancelButtonText = cancelButtonText
        fragment.okButtonText = okButtonText
        fragment.listener = listener
        // The child fragment manager ties the dialog to this fragment. On a fragment that is not
        // yet attached, getting it throws, and the catch makes the call a no-op.
        fragment.show(childFragmentManager, "AppCompatDialog")
    } catch (e: Exception) {
    }
}

internal fun Activity.showRedSnackbar(
    message: String,
    view: View? = findViewById(android.R.id.content)
) {
    // The default view is the content root, and a null view shows nothing.
    if (view != null) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        val redTint = ColorStateList.valueOf(Color.RED)
        snackbar.view.backgroundTintList = redTint
        snackbar.setTextColor(Color.WHITE)
        // Long messages wrap to at most five lines.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        snackbar.show()
    }
}

/**
 * Same as showRedSnackbar, but it keeps the snackbar's default background; only the text colour
 * and the line limit change.
 */
internal fun Activity.showSnackbar(
    message: String,
    view: View? = findViewById(android.R.id.content)
) {
    if (view != null) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        snackbar.setTextColor(Color.WHITE)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        snackbar.show()
    }
}

/**
 * Only 1 and 2 are valid; every other value, including 0, is not.
 */
val Int.isValidStatus get() = this == 1 || this == 2
