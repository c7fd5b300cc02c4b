/*
 * Bundles a list screen's root, RecyclerView, SwipeRefreshLayout and message TextView. The
 * constructor records variant, but every branch of its switch assigns the same four fields from
 * the same arguments, so instances differ only in that number.
 */
package viewbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class ListBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView listView;

    /**
     * Any int is accepted; values other than 0 and 1 take the default branch, which behaves the
     * same.
     */
    public final int variant;

    public ListBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerViewResults,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView textViewMessage,
            int variant) {
        this.variant = variant;

        // Each branch must assign all four final fields for the constructor to compile, so a new
        // case has to repeat every assignment.
        switch (variant) {
            case 0:
                this.root = root;
                this.listView = recyclerViewResults;
                this.refreshLayout = swipeRefreshLayout;
                this.emptyView = textViewMessage;
                break;

            case 1:
                this.root = root;
                this.listView = recyclerViewResults;
                this.refreshLayout = swipeRefreshLayout;
                this.emptyView = textViewMessage;
                break;


            default: {
                this.root = root;
                this.listView = recyclerViewResults;
                this.refreshLayout = swipeRefreshLayout;
                this.emptyView = textViewMessage;
                break;
            }
        }
    }
}
