/*
 * Holds the login screen's views, each assigned once in the constructor; nothing here inflates
 * them, finds them or listens to them.
 */
package databinding;

import androidx.annotation.NonNull;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 Binding of layout activity_login.
 */

@SuppressWarnings("unused")
public final class ActivityLoginBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditText editTextEmail;
    @NonNull
    public final EditText editTextPassword;
    @NonNull
    public final MaterialButton buttonLogin;
    @NonNull
    public final MaterialButton buttonFacebook;
    @NonNull
    public final MaterialButton buttonRegister;
    @NonNull
    public final MaterialButton buttonResetPassword;
    @NonNull
    public final MaterialButton buttonGuest;

    /**
     * Arguments are positional: two EditTexts, then five MaterialButtons. Swapping two of the same
     * type, such as buttonLogin and buttonGuest, compiles and silently binds the wrong view.
     */
    public ActivityLoginBinding(
            @NonNull ConstraintLayout root,
            @NonNull EditText editTextEmail,
            @NonNull EditText editTextPassword,
            @NonNull MaterialButton buttonLogin,
            @NonNull MaterialButton buttonFacebook,
            @NonNull MaterialButton buttonRegister,
            @NonNull MaterialButton buttonResetPassword,
            @NonNull MaterialButton buttonGuest) {
        this.root = root;
        this.editTextEmail = editTextEmail;
        this.editTextPassword = editTextPassword;
        this.buttonLogin = buttonLogin;
        this.buttonFacebook = buttonFacebook;
        this.buttonRegister = buttonRegister;
        this.buttonResetPassword = buttonResetPassword;
        this.buttonGuest = buttonGuest;
    }
}
