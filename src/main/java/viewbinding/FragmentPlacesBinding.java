/*
 * Holds the places screen's root, tab strip and pager exactly as passed in. Nothing is looked up
 * here, so the caller must pass views from the same layout.
 */
package viewbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 ViewBinding of the places screen (fragment_places): the tabs and their pager.
 */

@SuppressWarnings("unused")
public final class FragmentPlacesBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public FragmentPlacesBinding(
            @NonNull ConstraintLayout root,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
