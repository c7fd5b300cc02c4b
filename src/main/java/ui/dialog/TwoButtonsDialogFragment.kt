/*
 * Shows a confirmation card that cannot be cancelled, with a message and up to two buttons,
 * configured through public fields that onViewCreated reads. onCreateView binds the cancel button,
 * the ok button and the message view, and throws naming the first missing ID. Each button is made
 * visible and given a click listener only when its text is non-empty. All fields must therefore be
 * set before the view is created, and cancelling the dialog reports onCancel to listener.
 */
package ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.DialogTwoButtonsBinding
import pl.elnobex.ulodziarzy.R
import ui.ViewUtils

@SuppressLint("ValidFragment")
class TwoButtonsDialogFragment : DialogFragment() {

    var listener: DialogListener? = null
    var message: String? = null
    var cancelButtonText: String? = null
    var okButtonText: String? = null

    private var _binding: DialogTwoButtonsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_two_buttons, container, false)
        val root = view as MaterialCardView
        // id of the view being looked up, reported if it is missing
        var id = R.id.materialButtonCancel
        // Uses the same nested lookup as the other dialogs: id is updated before each lookup, so
        // the throw names the first missing view. For example, R.id.textViewMessage is named when
        // only the message view is absent.
        val cancelButton = ViewUtils.findChildViewById(view, R.id.materialButtonCancel) as MaterialButton?
        if (cancelButton != null) {
            id = R.id.materialButtonOk
            val okButton = ViewUtils.findChildViewById(view, R.id.materialButtonOk) as MaterialButton?
            if (okButton != null) {
                id = R.id.textViewMessage
                val messageView = ViewUtils.findChildViewById(view, R.id.textViewMessage) as AppCompatTextView?
                if (messageView != null) {
                    _binding = DialogTwoButtonsBinding(root, root, cancelButton, okButton, messageView)
                    return _binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Back presses and taps outside the dialog do not close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        _binding?.messageView?.setText(message)

        // If okButtonText is null or empty, this block is skipped and the ok button keeps its
        // layout visibility with no click listener.
        if(okButtonText.isNullOrEmpty().not()) {
            _binding?.okButton?.apply {
                visibility = View.VISIBLE
                text = okButtonText
                // Ok gets DEFAULT_FLAG (0) and cancel gets DEFAULT_FLAG + 1 (1), the reverse of
                // RegulationsDialogFragment.
                setOnClickListener(TwoButtonsClickListener(this@TwoButtonsDialogFragment, TwoButtonsDialogFragment.DEFAULT_FLAG))
            }
        }

        // If cancelButtonText is null or empty, the cancel button is left untouched, just as the
        // ok button is above.
        if(cancelButtonText.isNullOrEmpty().not()) {
            _binding?.cancelButton?.apply {
                visibility = View.VISIBLE
                text = cancelButtonText
                setOnClickListener(TwoButtonsClickListener(this@TwoButtonsDialogFragment, TwoButtonsDialogFragment.DEFAULT_FLAG + 1))
            }
        }

    }

    /**
     * Cancelling the dialog reports onCancel, as its cancel button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancel()
    }

    /**
     * onCancel is called here when the dialog is cancelled; nothing in this class calls onOk.
     */
    interface DialogListener {
        fun onCancel()
        fun onOk()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

}
