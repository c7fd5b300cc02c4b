/*
 * Each function passes its arguments in order to the matching extension. showFragmentDialog casts
 * its FragmentActivity to AppCompatActivity, which throws ClassCastException for any other kind of
 * activity.
 */
package app.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import ui.dialog.TwoButtonsDialogFragment

// The forms in which the callers use the snackbar, setting and dialog helpers of CommonUtils.kt.

fun showSnackbar(activity: Activity, messageString: String) = activity.showSnackbar(messageString)

/**
 * Uses the default view, which is the activity's content root.
 */
fun showRedSnackbar(activity: Activity, messageString: String) = activity.showRedSnackbar(messageString)

fun saveBooleanSetting(context: Context, key: String?, value: Boolean) = context.saveBooleanSetting(key, value)

/**
 * titleString is passed as the dialog's message, negativeButton as the cancel text and
 * positiveButton as the ok text.
 */
fun showInfoDialogWithDefaults(
    activity: AppCompatActivity,
    titleString: String?,
    negativeButton: String? = null,
    positiveButton: String? = null,
    listener: TwoButtonsDialogFragment.DialogListener? = null,
) = activity.showInfoDialog(titleString, negativeButton, positiveButton, listener)

/** Shows the two-button dialog on the activity (one at a time, as showInfoDialog). */
fun showFragmentDialog(
    activity: FragmentActivity,
    message: String?,
    cancelButtonText: String?,
    okButtonText: String?,
    listener: TwoButtonsDialogFragment.DialogListener?,
) = (activity as AppCompatActivity).showInfoDialog(message, cancelButtonText, okButtonText, listener)
