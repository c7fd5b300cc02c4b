/*
 * Holds four views, all supplied by the caller. The constructor only stores them, and the class
 * has no inflate or lookup of its own, so the caller must find the views.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 Generic ViewBinding Class.
 */

@SuppressWarnings("unused")
public final class CouponCodeBinding {

    @NonNull
    public final View closeButton;
    @NonNull
    public final View name;
    @NonNull
    public final View code;
    @NonNull
    public final View type;

    public CouponCodeBinding(
            @NonNull View closeButton,
            @NonNull View name,
            @NonNull View code,
            @NonNull View type) {
        this.closeButton = closeButton;
        this.name = name;
        this.code = code;
        this.type = type;
    }
}
