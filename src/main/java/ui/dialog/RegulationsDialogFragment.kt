/*
 * Shows a card dialog that cannot be cancelled, with two buttons, two switches and regulation
 * texts whose HTML links can be tapped. onCreateView looks up each required child in a fixed order
 * and builds the binding only when all are found; otherwise it throws, naming the first missing
 * ID. onViewCreated gives the cancel and ok buttons click listeners with the flags DEFAULT_FLAG
 * and DEFAULT_FLAG + 1, and fills the regulation texts from string resources. Cancelling the
 * dialog reports onDismiss to listener, and onDestroyView clears the binding.
 */
package ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.DialogRegulationsTwoButtonsBinding
import pl.elnobex.ulodziarzy.R
import ui.ViewUtils

@SuppressLint("ValidFragment")
class RegulationsDialogFragment : DialogFragment() {

    /**
     * Receives onDismiss when the dialog is cancelled; if it is null, nobody is notified.
     */
    var listener: RegulationsListener? = null

    /**
     * Non-null only from a successful onCreateView until onDestroyView, which is why every use in
     * onViewCreated goes through a null check.
     */
    private var _binding: DialogRegulationsTwoButtonsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_regulations_two_buttons, container, false)
        // The cast expects the layout root to be a MaterialCardView; root is passed as both of the
        // first two binding arguments.
        val root = view as MaterialCardView
        // id of the view being looked up, reported if it is missing
        var id = R.id.login_text
        // Each nested lookup first stores its own ID in id, so a failure at any depth leaves id
        // pointing at that view. For example, if only switch2 is absent, id holds R.id.switch2
        // when control reaches the throw.
        val loginText = ViewUtils.findChildViewById(view, R.id.login_text) as TextView?
        if (loginText != null) {
            id = R.id.materialButtonCancel
            val cancelButton = ViewUtils.findChildViewById(view, R.id.materialButtonCancel) as MaterialButton?
            if (cancelButton != null) {
                id = R.id.materialButtonOk
                val okButton = ViewUtils.findChildViewById(view, R.id.materialButtonOk) as MaterialButton?
                if (okButton != null) {
                    id = R.id.switch1
                    val switch1 = ViewUtils.findChildViewById(view, R.id.switch1) as SwitchCompat?
                    if (switch1 != null) {
                        id = R.id.switch2
                        val switch2 = ViewUtils.findChildViewById(view, R.id.switch2) as SwitchCompat?
                        if (switch2 != null) {
                            id = R.id.textAcceptRegulation
                            val textAcceptRegulation = ViewUtils.findChildViewById(view, R.id.textAcceptRegulation) as AppCompatTextView?
                            if (textAcceptRegulation != null) {
                                id = R.id.textSwitch1
                                val textSwitch1 = ViewUtils.findChildViewById(view, R.id.textSwitch1) as AppCompatTextView?
                                if (textSwitch1 != null) {
                                    id = R.id.textSwitch2
                                    val textSwitch2 = ViewUtils.findChildViewById(view, R.id.textSwitch2) as AppCompatTextView?
                                    if (textSwitch2 != null) {
                                        _binding = DialogRegulationsTwoButtonsBinding(root, root, loginText, cancelButton, okButton, switch1, switch2,
                                                textAcceptRegulation, textSwitch1, textSwitch2)
                                        return _binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id then holds the ID of that missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Back presses and taps outside the dialog do not close it, so the buttons are the
        // intended way out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // The transparent window lets the card's own shape show without the default dialog
        // background behind it.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The flag tells the buttons apart: cancel gets 0 and ok gets 1.
        _binding?.cancelButton?.setOnClickListener(RegulationsClickListener(this@RegulationsDialogFragment, DEFAULT_FLAG))

        _binding?.okButton?.setOnClickListener(RegulationsClickListener(this@RegulationsDialogFragment, DEFAULT_FLAG + 1))

        // Without LinkMovementMethod, links in the HTML text would be drawn but would not respond
        // to taps.
        _binding?.regulationText1?.movementMethod = LinkMovementMethod.getInstance()
        _binding?.regulationText3?.movementMethod = LinkMovementMethod.getInstance()

        // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks instead of
        // blank lines.
        _binding?.regulationText1?.text = HtmlCompat.fromHtml(getString(R.string.regulation_text_1), HtmlCompat.FROM_HTML_MODE_COMPACT)
        _binding?.regulationText3?.text = HtmlCompat.fromHtml(getString(R.string.regulation_text_3), HtmlCompat.FROM_HTML_MODE_COMPACT)

    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel is always reported as onDismiss; nothing in this class ever calls onAccept.
        listener?.onDismiss()
    }

    interface RegulationsListener {
        fun onDismiss()
        fun onAccept(competition: Boolean)
    }

    companion object {
        /**
         * Base click flag; the ok button uses DEFAULT_FLAG + 1.
         */
        const val DEFAULT_FLAG: Int = 0
    }

}
