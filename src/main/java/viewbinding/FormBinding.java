/*
 * Holds the views of three different layouts in one type, with layoutKind recording which
 * constructor filled it: 0, 1 or 2. All constructors store a root ConstraintLayout, a primary
 * MaterialButton and the same shared fields, but they put views of different classes into the same
 * field, so fields typed Object or View must be cast by the caller according to layoutKind. Some
 * constructor arguments are never stored. contentLayout is a ConstraintLayout for kinds 0 and 2
 * and an EditText for kind 1.
 */
package viewbinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 Class for binding the views of three related layouts.
 Each constructor fills the fields for one layout; layoutKind tells which one was used.
 */

@SuppressWarnings("unused")
public final class FormBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton primaryButton;
    /**
     * Holds a TextView for kinds 0 and 1 and an ImageView for kind 2, hence the Object type.
     */
    @NonNull
    public final Object imageView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;
    /**
     * A TextInputLayout for kinds 0 and 1, a Group for kind 2.
     */
    @NonNull
    public final View groupView;
    /**
     * A MaterialButton for kinds 0 and 2, an EditText for kind 1.
     */
    @NonNull
    public final View secondaryButton;

    //fields, which type depends on the nature of instance type
    @NonNull
    public final Object contentLayout;
    /**
     * For kinds 0, 1 and 2, inputField is a TextInputEditText, a SwitchCompat or an
     * AutoCompleteTextView, and imageStatus is a TextInputEditText, a SwitchCompat or a
     * ConstraintLayout.
     */
    @NonNull
    public final Object inputField;
    @NonNull
    public final Object imageStatus;
    /**
     * A ScrollView for kinds 0 and 1, an ImageView for kind 2.
     */
    @NonNull
    public final View scrollView;
    /**
     * A plain View for kind 0, an AppCompatTextView for kind 1, a SwipeRefreshLayout for kind 2.
     */
    @NonNull
    public final Object refreshLayout;

    /**
     * Set once by the constructor used; read it before casting any Object field.
     */
    public final int layoutKind;

    public FormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton,
            @NonNull EditText editTextNumberSearch,
            @NonNull EditText secondaryInput,
            @NonNull ImageView imageViewTrash,
            @NonNull TextView textViewStatus,
            @NonNull ScrollView scrollViewTickets,
            @NonNull SwitchCompat switchConnectedAccount,
            @NonNull SwitchCompat switchDrivingLicense,
            @NonNull TextView messageView,
            @NonNull TextInputLayout groupView,
            @NonNull AppCompatTextView textViewViolation,
            @NonNull AppCompatTextView textViewType,
            @NonNull TextView footerView) {
        // Kind 1: imageViewTrash is not stored, and contentLayout receives an EditText.
        layoutKind = 1;
        this.rootLayout = rootView;
        this.primaryButton = primaryButton;
        this.contentLayout = editTextNumberSearch;
        this.secondaryButton = secondaryInput;
        this.titleView = textViewStatus;
        this.scrollView = scrollViewTickets;
        this.inputField = switchConnectedAccount;
        this.imageStatus = switchDrivingLicense;
        this.messageView = messageView;
        this.groupView = groupView;
        this.imageView = textViewViolation;
        this.refreshLayout = textViewType;
        this.footerView = footerView;
    }

    public FormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull ConstraintLayout memberStatusSection,
            @NonNull TextInputEditText memberUuidInput,
            @NonNull TextInputEditText memberEmailInput,
            @NonNull ImageView memberEmailError,
            @NonNull TextView screenTitle,
            @NonNull ScrollView scrollView,
            @NonNull TextInputLayout emailInputLayout,
            @NonNull TextView paragraphText,
            @NonNull TextView noticeText,
            @NonNull TextView sublabelText,
            @NonNull View dividerLine) {
        // Kind 0: memberEmailError is not stored.
        layoutKind = 0;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = memberStatusSection;
        this.inputField = memberUuidInput;
        this.imageStatus = memberEmailInput;
        this.titleView = screenTitle;
        this.scrollView = scrollView;
        this.groupView = emailInputLayout;
        this.messageView = paragraphText;
        this.footerView = noticeText;
        this.imageView = sublabelText;
        this.refreshLayout = dividerLine;
    }

    public FormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AutoCompleteTextView autoTextFilter,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull ConstraintLayout ticketsLoadedLayout,
            @NonNull ConstraintLayout ticketsUnloadedLayout,
            @NonNull ImageView imageViewAlert,
            @NonNull ImageView imageLoading,
            @NonNull ImageView imageView,
            @NonNull Group groupStatusElements,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView titleView,
            @NonNull TextView messageView,
            @NonNull TextView footerView) {
        // Kind 2: imageViewAlert is not stored, the argument named imageView goes to scrollView,
        // and imageLoading goes to the imageView field.
        layoutKind = 2;
        this.rootLayout = rootView;
        this.inputField = autoTextFilter;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = ticketsLoadedLayout;
        this.imageStatus = ticketsUnloadedLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.scrollView = imageView;
        this.groupView = groupStatusElements;
        this.titleView = titleView;
        this.messageView = messageView;
        this.footerView = footerView;
        this.imageView = imageLoading;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        ConstraintLayout result;

        // Every branch returns rootLayout, so the result does not depend on layoutKind.
        switch (layoutKind) {
            case 0:
                result = rootLayout;
            break;
            case 1:
                result = rootLayout;
            break;
            default:
                result = rootLayout;
            break;
        }
        return result;
    }
}
