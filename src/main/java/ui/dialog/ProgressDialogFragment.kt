/*
 * Shows a progress dialog that cannot be cancelled, with a transparent window and a line of text
 * taken from message. onCreateView inflates the layout, looks up the text view and keeps the root
 * and the text view as a pair. onViewCreated then copies message into the text view, so message
 * must be set before the view is created. onDestroyView clears the pair.
 */
package ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import pl.elnobex.ulodziarzy.R
import ui.ViewUtils

@SuppressLint("ValidFragment")
class ProgressDialogFragment : DialogFragment() {

    var message: String = ""

    private var _binding: Pair<LinearLayout, AppCompatTextView>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_progress, container, false)
        // If the text view is missing, the lookup fails at once with an exception that names the
        // resource of the missing ID.
        val textViewLoading = ViewUtils.findChildViewById(view, R.id.textViewLoading) as AppCompatTextView?
        if (textViewLoading == null) {
            val resourceName = view.resources.getResourceName(R.id.textViewLoading)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast expects the layout root to be a LinearLayout; any other root type throws a
        // ClassCastException here.
        _binding = Pair(view as LinearLayout, textViewLoading)
        return _binding!!.first
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        _binding?.second?.text = message
    }

}
