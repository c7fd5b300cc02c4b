package ui.dialog

import android.view.View

/**
 * flag 0 is the OK button: it reports onDismiss(), where every listener keeps its positive action;
 * flag 1 is the cancel button: it reports onConfirm(). Either closes the dialog first.
 */
class TwoButtonsClickListener(private val fragment: TwoButtonsDialogFragment, private val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismissAllowingStateLoss()
        if (flag == TwoButtonsDialogFragment.DEFAULT_FLAG) fragment.listener?.onDismiss() else fragment.listener?.onConfirm()
    }
}
