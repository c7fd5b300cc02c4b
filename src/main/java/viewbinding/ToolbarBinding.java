/*
 * Binds the five controls of a toolbar layout: back, help and settings ImageButtons, a logo
 * ImageView and a title TextView. bind searches under a given root for each id in turn through
 * ViewUtils.findViewByIdRecursive, stops at the first missing one with a NullPointerException
 * naming its resource, and then builds the binding. The constructor takes the root but keeps only
 * the five controls.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.elnobex.ulodziarzy.R;
import ui.ViewUtils;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class ToolbarBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton helpButton;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView logoView;

    /**
     * rootView is not stored; the binding exposes no root.
     */
    public ToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonBack,
            @NonNull ImageButton buttonHelp,
            @NonNull ImageButton buttonSettings,
            @NonNull ImageView imageViewLogo,
            @NonNull TextView textViewTitle) {
        this.backButton = buttonBack;
        this.helpButton = buttonHelp;
        this.settingsButton = buttonSettings;
        this.logoView = imageViewLogo;
        this.titleView = textViewTitle;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Checks run in a fixed order, so when several views are missing only the first in this
        // order is reported.
        @IdRes int idBackButton = R.id.buttonBack;
        // A view found under this id but of another class causes ClassCastException rather than
        // the missing-view error.
        ImageButton backButton = (ImageButton) ViewUtils.findViewByIdRecursive(rootView, idBackButton);
        if (backButton == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message, and throws Resources.NotFoundException if rootView's resources do not know
            // the id.
            String missingId = rootView.getResources().getResourceName(idBackButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @IdRes int idHelpButton = R.id.buttonHelp;
        ImageButton helpButton = (ImageButton) ViewUtils.findViewByIdRecursive(rootView, idHelpButton);
        if (helpButton == null) {
            String missingId = rootView.getResources().getResourceName(idHelpButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @IdRes int idSettingsButton = R.id.buttonSetting;
        ImageButton settingsButton = (ImageButton) ViewUtils.findViewByIdRecursive(rootView, idSettingsButton);
        if (settingsButton == null) {
            String missingId = rootView.getResources().getResourceName(idSettingsButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @IdRes int idLogoView = R.id.imageViewLogo;
        ImageView logoView = (ImageView) ViewUtils.findViewByIdRecursive(rootView, idLogoView);
        if (logoView == null) {
            String missingId = rootView.getResources().getResourceName(idLogoView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @IdRes int idTitleView = R.id.textViewFragmentName;
        TextView titleView = (TextView) ViewUtils.findViewByIdRecursive(rootView, idTitleView);
        if (titleView == null) {
            String missingId = rootView.getResources().getResourceName(idTitleView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView itself is cast to ConstraintLayout, so bind fails with ClassCastException if
        // the toolbar root is another class, even when all five views are present.
        return new ToolbarBinding(
                (ConstraintLayout) rootView,
                backButton,
                helpButton,
                settingsButton,
                logoView,
                titleView);
    }
}
