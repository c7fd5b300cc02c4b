/*
 * Holds the regulations dialog's views, each assigned once in the constructor. Several fields are
 * named differently from the constructor parameters that fill them, so follow the assignments
 * below when adding or renaming a view.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 Binding of layout dialog_regulations_two_buttons: switch1 goes with the regulations text (textSwitch1),
 switch2 with the competition text (textSwitch2).
 */

@SuppressWarnings("unused")
public final class DialogRegulationsTwoButtonsBinding {
    @NonNull
    public final MaterialCardView root;
    /**
     * loginText is a plain TextView, while the other texts are AppCompatTextViews.
     */
    @NonNull
    public final TextView loginText;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton okButton;
    @NonNull
    public final SwitchCompat switch1;
    @NonNull
    public final SwitchCompat switch2;
    @NonNull
    public final AppCompatTextView acceptText;
    @NonNull
    public final AppCompatTextView regulationText1;
    @NonNull
    public final AppCompatTextView regulationText3;

    /**
     * Arguments are positional, and the two switches and the three AppCompatTextViews share types.
     * Swapped arguments compile but bind the wrong views.
     */
    public DialogRegulationsTwoButtonsBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView,
            @NonNull TextView loginText,
            @NonNull MaterialButton materialButtonCancel,
            @NonNull MaterialButton materialButtonOk,
            @NonNull SwitchCompat switch1,
            @NonNull SwitchCompat switch2,
            @NonNull AppCompatTextView textAcceptRegulation,
            @NonNull AppCompatTextView textSwitch1,
            @NonNull AppCompatTextView textSwitch2) {
        this.root = rootView;
        this.loginText = loginText;
        this.cancelButton = materialButtonCancel;
        this.okButton = materialButtonOk;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.acceptText = textAcceptRegulation;
        // The field regulationText1 holds textSwitch1, and the field regulationText3 holds
        // textSwitch2, the text beside switch2.
        this.regulationText1 = textSwitch1;
        this.regulationText3 = textSwitch2;
    }
}
