/*
 * Holds ten of the twenty-two views passed to its constructor: the root, four MaterialButtons, a
 * nested ToolbarBinding and four TextViews. The frame, guidelines, images, linear layouts, scroll
 * view, header text and caption text are accepted but not stored, so they are reachable only
 * through the view tree itself.
 */
package viewbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class ScreenBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;
    /**
     * A separate binding for the included toolbar, passed in already built.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;

    /**
     * Arguments are positional and several share a class, so swapping two MaterialButtons or
     * TextViews compiles but binds the wrong view.
     */
    public ScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull MaterialButton thirdButton,
            @NonNull MaterialButton fourthButton,
            @NonNull FrameLayout overlayFrame,
            @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight,
            @NonNull Guideline guidelineTop,
            @NonNull ToolbarBinding toolbar,
            @NonNull ImageView iconView,
            @NonNull ImageView imageView,
            @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView headerText,
            @NonNull TextView captionText,
            @NonNull TextView footerText,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull TextView bodyText) {
        // Only assignments happen here; no view is looked up or checked, so the caller supplies
        // every reference.
        this.root = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
}
