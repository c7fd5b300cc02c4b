package util

import androidx.fragment.app.FragmentActivity
import ui.dialog.TwoButtonsDialogFragment

fun showFragmentDialog(
    activity: FragmentActivity,
    message: String?,
    cancelButtonText: String?,
    okButtonText: String?,
    listener: TwoButtonsDialogFragment.DialogListener?,
) = app.util.showFragmentDialog(activity, message, cancelButtonText, okButtonText, listener)
