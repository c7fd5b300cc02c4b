/*
 * Turns a click in the regulations dialog into a listener call. Cancel dismisses before reporting.
 * OK keeps the dialog open with a toast until the first switch is on, and reads the second switch
 * before dismissing. A null listener means the dialog only closes.
 */
package ui.dialog

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import pl.elnobex.ulodziarzy.R

/**
 * flag 0 is the cancel button: onDismiss(). flag 1 is OK: it needs the regulations switch (switch1) on,
 * then reports onAccept with the competition switch (switch2).
 */
class RegulationsClickListener(private val fragment: RegulationsDialogFragment, private val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (flag == RegulationsDialogFragment.DEFAULT_FLAG) {
            fragment.dismissAllowingStateLoss()
            fragment.listener?.onDismiss()
            return
        }
        // With no view, the click does nothing and the dialog stays open.
        val root = fragment.view ?: return
        // A missing switch counts as off, because only true passes "!= true".
        if (root.findViewById<SwitchCompat>(R.id.switch1)?.isChecked != true) {
            Toast.makeText(root.context, R.string.regulations_must_be_accept, Toast.LENGTH_SHORT).show()
            return
        }
        // A missing competition switch is reported as false.
        val competition = root.findViewById<SwitchCompat>(R.id.switch2)?.isChecked == true
        fragment.dismissAllowingStateLoss()
        fragment.listener?.onAccept(competition)
    }
}
