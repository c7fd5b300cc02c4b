/*
 * Inflates activity_details_news with no parent and resolves its views by id in the private
 * constructor. An absent id leaves a field null despite @NonNull, so the layout must contain every
 * one.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pl.elnobex.ulodziarzy.R;

/**
 The article screen's views (activity_details_news).
 */
public final class NewsBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ImageView newsImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;

    private NewsBinding(@NonNull View root) {
        this.root = root;
        // The toolbar's views are bound from the view with id include, so that id must be present
        // for the toolbar binding to be built.
        this.toolbar = ToolbarBinding.bind(root.findViewById(R.id.include));
        this.newsImage = root.findViewById(R.id.imageViewNews);
        this.dateText = root.findViewById(R.id.textViewDate);
        this.titleText = root.findViewById(R.id.textViewTitle);
        this.contentText = root.findViewById(R.id.textViewContent);
    }

    @NonNull
    public static NewsBinding inflate(@NonNull LayoutInflater inflater) {
        return new NewsBinding(inflater.inflate(R.layout.activity_details_news, null, false));
    }
}
