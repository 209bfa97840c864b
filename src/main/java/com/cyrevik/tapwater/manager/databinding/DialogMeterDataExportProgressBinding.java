/*
 * Gives typed access to the views of the dialog_meter_data_export_progress layout, a card that
 * adds a circular progress indicator and a tip text to the usual title, message and two buttons.
 * Both inflate overloads end in bind, and bind is also the entry point for a tree inflated
 * elsewhere. bind finds all seven children by id, one after another, and calls the private
 * constructor only when every lookup returns a view. Any missing child stops the process with an
 * exception naming it, so no caller ever sees a partly bound dialog. All references are final and
 * belong to the single tree that was bound.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyrevik.tapwater.manager.R;

public final class DialogMeterDataExportProgressBinding implements ViewBinding {
    /**
     * Private; callers reach the card through getRoot, which keeps the MaterialCardView type.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button cancelButton4MeterDataExportProgress;

    @NonNull
    public final Button continueButton4MeterDataExportProgress;

    @NonNull
    public final TextView messageTextView4MeterDataExportProgress;

    /**
     * Typed as a CircularProgressIndicator rather than a plain View, so indicator-specific calls
     * need no cast; bind's lookup returns it already typed by assignment.
     */
    @NonNull
    public final CircularProgressIndicator spinner4MeterDataExportProgress;

    @NonNull
    public final TextView tipTextView4MeterDataExportProgress;

    @NonNull
    public final LinearLayout titleBarLayout4MeterDataExportProgress;

    @NonNull
    public final TextView titleTextView4MeterDataExportProgress;

    /**
     * Seven child arguments plus the root; only bind can call this, and only with non-null values.
     */
    private DialogMeterDataExportProgressBinding(@NonNull MaterialCardView rootView,
            @NonNull Button cancelButton4MeterDataExportProgress,
            @NonNull Button continueButton4MeterDataExportProgress,
            @NonNull TextView messageTextView4MeterDataExportProgress,
            @NonNull CircularProgressIndicator spinner4MeterDataExportProgress,
            @NonNull TextView tipTextView4MeterDataExportProgress,
            @NonNull LinearLayout titleBarLayout4MeterDataExportProgress,
            @NonNull TextView titleTextView4MeterDataExportProgress) {
        this.rootView = rootView;
        this.cancelButton4MeterDataExportProgress = cancelButton4MeterDataExportProgress;
        this.continueButton4MeterDataExportProgress = continueButton4MeterDataExportProgress;
        this.messageTextView4MeterDataExportProgress = messageTextView4MeterDataExportProgress;
        this.spinner4MeterDataExportProgress = spinner4MeterDataExportProgress;
        this.tipTextView4MeterDataExportProgress = tipTextView4MeterDataExportProgress;
        this.titleBarLayout4MeterDataExportProgress = titleBarLayout4MeterDataExportProgress;
        this.titleTextView4MeterDataExportProgress = titleTextView4MeterDataExportProgress;
    }

    /**
     * The returned card is the tree passed to bind and encloses the seven bound children.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout_ attributes on the card are not turned into layout
     * parameters, and nothing is attached.
     */
    @NonNull
    public static DialogMeterDataExportProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeterDataExportProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false gives the card parent-compatible layout parameters
        // without attaching it; attaching happens only on the branch below.
        View root = inflater.inflate(R.layout.dialog_meter_data_export_progress, parent, false);
        // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeterDataExportProgressBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any break from this block lands on the throw, with id left at the child that could not
        // be found.
        missingId: {
            // Lookups go in this fixed order, so when the spinner and the title bar are both
            // absent the error names spinner4MeterDataExportProgress, the earlier one.
            id = R.id.cancelButton4MeterDataExportProgress;
            Button cancelButton4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton4MeterDataExportProgress == null) break missingId;

            id = R.id.continueButton4MeterDataExportProgress;
            Button continueButton4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (continueButton4MeterDataExportProgress == null) break missingId;

            id = R.id.messageTextView4MeterDataExportProgress;
            TextView messageTextView4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView4MeterDataExportProgress == null) break missingId;

            // Assigning the found view to a CircularProgressIndicator variable fails with
            // ClassCastException if the view with this id is another type.
            id = R.id.spinner4MeterDataExportProgress;
            CircularProgressIndicator spinner4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (spinner4MeterDataExportProgress == null) break missingId;

            id = R.id.tipTextView4MeterDataExportProgress;
            TextView tipTextView4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView4MeterDataExportProgress == null) break missingId;

            id = R.id.titleBarLayout4MeterDataExportProgress;
            LinearLayout titleBarLayout4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout4MeterDataExportProgress == null) break missingId;

            id = R.id.titleTextView4MeterDataExportProgress;
            TextView titleTextView4MeterDataExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView4MeterDataExportProgress == null) break missingId;

            // Reached only when all seven lookups succeeded; the root cast throws
            // ClassCastException if the bound tree is not a MaterialCardView.
            return new DialogMeterDataExportProgressBinding((MaterialCardView) rootView, cancelButton4MeterDataExportProgress, continueButton4MeterDataExportProgress, messageTextView4MeterDataExportProgress, spinner4MeterDataExportProgress, tipTextView4MeterDataExportProgress, titleBarLayout4MeterDataExportProgress, titleTextView4MeterDataExportProgress);
        }
        // Resolves the failed id to its full resource name, for example
        // "com.cyrevik.tapwater.manager:id/tipTextView4MeterDataExportProgress" when the tip text
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
