/*
 * Keeps four of the nine views passed to its constructor: the root, the buttonActivate button, the
 * input field and the dateText label.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class ItemBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final MaterialButton button;
    /**
     * Holds the dateText argument.
     */
    @NonNull
    public final TextView textView;

    public ItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton buttonActivate,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextInputEditText inputField,
            @NonNull ImageView dateIcon,
            @NonNull AppCompatTextView dateIconState,
            @NonNull TextView dateText,
            @NonNull AppCompatTextView inputValue,
            @NonNull View separator) {
        // containerLayout, dateIcon, dateIconState, inputValue and separator are accepted but not
        // stored, so callers cannot reach them through this binding.
        this.root = root;
        this.button = buttonActivate;
        this.inputField = inputField;
        this.textView = dateText;
    }
}
