/*
 * Holds the change-password screen's views, each assigned once in the constructor; the class
 * inflates and looks up nothing itself.
 */
package databinding;

import androidx.annotation.NonNull;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import viewbinding.ToolbarBinding;

/**
 Binding of layout activity_change_password.
 */

@SuppressWarnings("unused")
public final class ActivityChangePasswordBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * The toolbar is a nested binding, so its views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final EditText tokenInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final MaterialButton buttonChange;

    /**
     * Arguments are positional, and tokenInput and passwordInput share a type. Swapping them still
     * compiles but binds the wrong fields.
     */
    public ActivityChangePasswordBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull EditText tokenInput,
            @NonNull EditText passwordInput,
            @NonNull MaterialButton buttonChange) {
        this.root = root;
        this.toolbar = toolbar;
        this.tokenInput = tokenInput;
        this.passwordInput = passwordInput;
        this.buttonChange = buttonChange;
    }
}
