/*
 * Inflates fragment_favourite_locations, finds four child views with a recursive search, and stops
 * with the missing id's resource name if any is absent. The swipe view is stored twice, as swipe
 * and refreshLayout, so both fields always hold the same object. The layout's root must be a
 * ConstraintLayout, or the cast in inflate throws ClassCastException.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import pl.elnobex.ulodziarzy.R;
import ui.ViewUtils;

/**
 ViewBinding of the favourite shops list (fragment_favourite_locations).
 */

@SuppressWarnings("unused")
public final class LocationsFavBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView list;
    /** The same view as refreshLayout, under the name the fragment uses. */
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final MaterialButton buttonAll;
    @NonNull
    public final TextView textViewEmpty;

    public LocationsFavBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout swipe,
            @NonNull MaterialButton buttonAll,
            @NonNull TextView textViewEmpty) {
        this.root = root;
        this.list = list;
        this.swipe = swipe;
        this.refreshLayout = swipe;
        this.buttonAll = buttonAll;
        this.textViewEmpty = textViewEmpty;
    }

    @NonNull
    public static LocationsFavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets parent resolve the root's layout
        // parameters while the flag alone decides attachment.
        View root = inflater.inflate(R.layout.fragment_favourite_locations, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return new LocationsFavBinding((ConstraintLayout) root, find(root, R.id.list), find(root, R.id.swipe),
                find(root, R.id.buttonAll), find(root, R.id.textViewEmpty));
    }

    private static <T extends View> T find(View root, @IdRes int id) {
        T view = ViewUtils.findViewByIdRecursive(root, id);
        if (view == null) {
            // The message names the id as package:type/entry, for example
            // pl.elnobex.ulodziarzy:id/swipe, so the absent view can be identified.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
