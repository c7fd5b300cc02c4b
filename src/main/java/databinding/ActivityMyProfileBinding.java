/*
 * Holds the profile screen's views, each assigned once in the constructor, with no inflation,
 * lookup or listeners.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import viewbinding.ToolbarBinding;

/**
 Binding of layout activity_my_profile.
 */

@SuppressWarnings("unused")
public final class ActivityMyProfileBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A nested binding rather than a view; the toolbar's own views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    /**
     * The three password inputs are separate fields. Nothing here compares the new and repeated
     * values; that is left to the code that reads them.
     */
    @NonNull
    public final TextInputEditText actualPasswordInput;
    @NonNull
    public final TextInputEditText newPasswordInput;
    @NonNull
    public final TextInputEditText repeatPasswordInput;
    @NonNull
    public final MaterialButton buttonChangePassword;
    @NonNull
    public final SwitchCompat pushSwitch;
    @NonNull
    public final MaterialButton buttonLogout;
    @NonNull
    public final MaterialButton buttonDeleteAccount;

    /**
     * Arguments are positional, with three TextInputEditTexts and three MaterialButtons in a row.
     * Swapping two of the same type compiles and binds the wrong view.
     */
    public ActivityMyProfileBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull TextInputEditText actualPasswordInput,
            @NonNull TextInputEditText newPasswordInput,
            @NonNull TextInputEditText repeatPasswordInput,
            @NonNull MaterialButton buttonChangePassword,
            @NonNull SwitchCompat pushSwitch,
            @NonNull MaterialButton buttonLogout,
            @NonNull MaterialButton buttonDeleteAccount) {
        this.root = root;
        this.toolbar = toolbar;
        this.actualPasswordInput = actualPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.repeatPasswordInput = repeatPasswordInput;
        this.buttonChangePassword = buttonChangePassword;
        this.pushSwitch = pushSwitch;
        this.buttonLogout = buttonLogout;
        this.buttonDeleteAccount = buttonDeleteAccount;
    }
}
