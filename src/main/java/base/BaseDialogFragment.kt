package base

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: mDialog is the dialog the DialogFragment shows (null before onCreateDialog).
 */
open class BaseDialogFragment : DialogFragment() {
    val mDialog: Dialog?
        get() = dialog
}
