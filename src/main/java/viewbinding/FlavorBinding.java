/*
 * Inflates activity_details_our_flavors with no parent and looks every view up by id in the
 * private constructor, so inflate is the only way to get a binding. findViewById returns null for
 * an absent id despite @NonNull, so the layout must hold all eight ids. The casts are unchecked,
 * so each id must name a view of the field's type.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pl.elnobex.ulodziarzy.R;

/**
 The flavour screen's views (activity_details_our_flavors).
 */
public final class FlavorBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View button;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView flavorImage;
    @NonNull
    public final View overlayImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final ImageView actionIcon;

    private FlavorBinding(@NonNull View root) {
        this.root = root;
        this.button = root.findViewById(R.id.buttonBack);
        this.backgroundImage = root.findViewById(R.id.imageViewBackground);
        this.flavorImage = root.findViewById(R.id.imageViewFlavor);
        this.overlayImage = root.findViewById(R.id.imageViewOverlay);
        this.titleText = root.findViewById(R.id.textViewTitle);
        this.descriptionText = root.findViewById(R.id.textViewDescription);
        this.ratingBar = root.findViewById(R.id.ratingBar);
        this.actionIcon = root.findViewById(R.id.imageViewSend);
    }

    @NonNull
    public static FlavorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root and attach false, the layout's root gets no parent to resolve its
        // layout attributes against, and nothing attaches it.
        return new FlavorBinding(inflater.inflate(R.layout.activity_details_our_flavors, null, false));
    }
}
