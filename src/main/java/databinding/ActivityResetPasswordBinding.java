/*
 * Holds the reset-password screen's views, each assigned once in the constructor, with no logic of
 * its own.
 */
package databinding;

import androidx.annotation.NonNull;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import viewbinding.ToolbarBinding;

/**
 Binding of layout activity_reset_password.
 */

@SuppressWarnings("unused")
public final class ActivityResetPasswordBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A nested binding; the toolbar's views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final EditText editTextEmail;
    @NonNull
    public final MaterialButton buttonReset;

    public ActivityResetPasswordBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull EditText editTextEmail,
            @NonNull MaterialButton buttonReset) {
        this.root = root;
        this.toolbar = toolbar;
        this.editTextEmail = editTextEmail;
        this.buttonReset = buttonReset;
    }
}
