/*
 * Holds the tickets screen's root, toolbar binding, tab strip and pager, all supplied by the
 * caller. The constructor stores them without checks, so they must come from one layout for the
 * fields to agree.
 */
package viewbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class TicketsBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public TicketsBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding toolbar,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
