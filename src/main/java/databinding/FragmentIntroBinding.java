/*
 * Inflates one intro page and finds its image and text views. When a view is missing, it fails
 * with a NullPointerException that names the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.elnobex.ulodziarzy.R;
import ui.ViewUtils;

/**
 Binding of layout fragment_intro (one intro page).
 */

@SuppressWarnings("unused")
public final class FragmentIntroBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView imageViewIntro;
    @NonNull
    public final TextView textViewIntro;

    public FragmentIntroBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewIntro,
            @NonNull TextView textViewIntro) {
        this.root = rootView;
        this.imageViewIntro = imageViewIntro;
        this.textViewIntro = textViewIntro;
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the call returns the layout's own root, which is cast
        // below. The parent still supplies layout parameters, and attaching is done by hand next.
        View rootView = inflater.inflate(R.layout.fragment_intro, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(rootView);
        }
        // id always holds the ID being looked up, so the message names the missing view. If the
        // image is found but the text is not, the message names textViewIntro.
        int id = R.id.imageViewIntro;
        ImageView imageViewIntro = ViewUtils.findViewByIdRecursive(rootView, id);
        if (imageViewIntro != null) {
            id = R.id.textViewIntro;
            TextView textViewIntro = ViewUtils.findViewByIdRecursive(rootView, id);
            if (textViewIntro != null) {
                return new FragmentIntroBinding((ConstraintLayout) rootView, imageViewIntro, textViewIntro);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
