/*
 * Holds the two-button dialog's views, each assigned once in the constructor; the field names
 * differ from the parameter names.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 Binding of layout dialog_two_buttons.
 */

@SuppressWarnings("unused")
public final class DialogTwoButtonsBinding {
    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton okButton;
    @NonNull
    public final AppCompatTextView messageView;

    /**
     * Arguments are positional, and the two MaterialButtons share a type. Swapping cancel and ok
     * compiles but binds them the wrong way round.
     */
    public DialogTwoButtonsBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView,
            @NonNull MaterialButton materialButtonCancel,
            @NonNull MaterialButton materialButtonOk,
            @NonNull AppCompatTextView textViewMessage) {
        this.root = rootView;
        this.cancelButton = materialButtonCancel;
        this.okButton = materialButtonOk;
        this.messageView = textViewMessage;
    }
}
