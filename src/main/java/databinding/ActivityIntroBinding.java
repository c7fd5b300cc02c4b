/*
 * Holds the intro screen's views, each assigned once in the constructor, with no lookup or
 * inflation of its own.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.button.MaterialButton;

/**
 Binding of layout activity_intro.
 */

@SuppressWarnings("unused")
public final class ActivityIntroBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final MaterialButton buttonNext;

    public ActivityIntroBinding(
            @NonNull ConstraintLayout root,
            @NonNull ViewPager viewPager,
            @NonNull MaterialButton buttonNext) {
        this.root = root;
        this.viewPager = viewPager;
        this.buttonNext = buttonNext;
    }
}
