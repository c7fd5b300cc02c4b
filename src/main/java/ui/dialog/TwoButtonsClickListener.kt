/*
 * Every click dismisses first; any flag other than DEFAULT_FLAG counts as cancel, and a null
 * listener means the dialog only closes.
 */
package ui.dialog

import android.view.View

/**
 * flag 0 is the OK button: it reports onOk(); flag 1 is the cancel button: it reports onCancel().
 * Either closes the dialog first.
 */
class TwoButtonsClickListener(private val fragment: TwoButtonsDialogFragment, private val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismissAllowingStateLoss()
        if (flag == TwoButtonsDialogFragment.DEFAULT_FLAG) fragment.listener?.onOk() else fragment.listener?.onCancel()
    }
}
