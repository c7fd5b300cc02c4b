/*
 * Binds a layout made of a root ConstraintLayout, an included toolbar, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the view tree, binds the toolbar through ToolbarBinding.bind
 * and passes the list and refresh views to the constructor with variant 0. Every variant assigns
 * the same fields.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pl.elnobex.ulodziarzy.R;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class RefreshListBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final RecyclerView listView;

    /**
     * Stored as given; it changes no assignment.
     */
    public final int variant;

    public RefreshListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding layoutToolbar,
            @NonNull RecyclerView recyclerViewList,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            int variant) {
        this.variant = variant;

        switch (variant) {
            case 0:
                this.root = rootView;
                this.toolbar = layoutToolbar;
                this.listView = recyclerViewList;
                this.refreshLayout = swipeRefreshLayout;
                break;
            case 1:
                this.root = rootView;
                this.toolbar = layoutToolbar;
                this.listView = recyclerViewList;
                this.refreshLayout = swipeRefreshLayout;
                break;
            default: {
                this.root = rootView;
                this.toolbar = layoutToolbar;
                this.listView = recyclerViewList;
                this.refreshLayout = swipeRefreshLayout;
                break;
            }
        }
    }

    /** Inflates the list layout with its toolbar (variant 0, the news list). */
    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater.inflate returns parent rather than the
        // inflated root, so parent is what gets cast to ConstraintLayout and searched.
        View root = inflater.inflate(R.layout.fragment_our_flavors_offer, parent, attachToParent);
        // Toolbar views are checked by ToolbarBinding.bind, which throws for any that is missing;
        // the RecyclerView and SwipeRefreshLayout come straight from findViewById.
        return new RefreshListBinding((ConstraintLayout) root, ToolbarBinding.bind(root.findViewById(R.id.include)),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.swipe), 0);
    }
}
