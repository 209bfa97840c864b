/*
 * Gives typed access to the views of the dialog_meter_data_export_cancel_confirm layout, a card
 * with two buttons, a message, a title bar and a title. Both inflate overloads funnel into bind,
 * which looks up each child by id and builds an instance only when none is missing. Code that
 * already holds an inflated tree can call bind directly. Once built, an instance never changes:
 * the root and all five child references are final.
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
import com.cyrevik.tapwater.manager.R;

public final class DialogMeterDataExportCancelConfirmBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; typed as the card so the dialog can use it without casting.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Non-null in any instance, because bind constructs the object only after this lookup
     * succeeded.
     */
    @NonNull
    public final Button abandonButton4MeterDataCancelConfirm;

    @NonNull
    public final Button keepWaitingButton4MeterDataCancelConfirm;

    @NonNull
    public final TextView messageTextView4MeterDataCancelConfirm;

    @NonNull
    public final LinearLayout titleBarLayout4MeterDataCancelConfirm;

    @NonNull
    public final TextView titleTextView4MeterDataCancelConfirm;

    /**
     * Only bind calls this, so every argument has already been checked against null.
     */
    private DialogMeterDataExportCancelConfirmBinding(@NonNull MaterialCardView rootView,
            @NonNull Button abandonButton4MeterDataCancelConfirm,
            @NonNull Button keepWaitingButton4MeterDataCancelConfirm,
            @NonNull TextView messageTextView4MeterDataCancelConfirm,
            @NonNull LinearLayout titleBarLayout4MeterDataCancelConfirm,
            @NonNull TextView titleTextView4MeterDataCancelConfirm) {
        this.rootView = rootView;
        this.abandonButton4MeterDataCancelConfirm = abandonButton4MeterDataCancelConfirm;
        this.keepWaitingButton4MeterDataCancelConfirm = keepWaitingButton4MeterDataCancelConfirm;
        this.messageTextView4MeterDataCancelConfirm = messageTextView4MeterDataCancelConfirm;
        this.titleBarLayout4MeterDataCancelConfirm = titleBarLayout4MeterDataCancelConfirm;
        this.titleTextView4MeterDataCancelConfirm = titleTextView4MeterDataCancelConfirm;
    }

    /**
     * Returns the tree that bind was given, which contains all five bound children.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with no parent and no attachment; layout_
     * attributes on the root element then get no parent to apply to.
     */
    @NonNull
    public static DialogMeterDataExportCancelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeterDataExportCancelConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can produce matching layout parameters;
        // attaching is done separately so the decision stays with attachToParent.
        View root = inflater.inflate(R.layout.dialog_meter_data_export_cancel_confirm, parent, false);
        // A true attachToParent with a null parent fails here with NullPointerException, before
        // any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeterDataExportCancelConfirmBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips the constructor and reaches the throw, where id names
        // the lookup that failed.
        missingId: {
            // The order of these checks decides which id is reported: with both abandon and
            // keep-waiting buttons missing, the message names
            // abandonButton4MeterDataCancelConfirm.
            id = R.id.abandonButton4MeterDataCancelConfirm;
            Button abandonButton4MeterDataCancelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (abandonButton4MeterDataCancelConfirm == null) break missingId;

            id = R.id.keepWaitingButton4MeterDataCancelConfirm;
            Button keepWaitingButton4MeterDataCancelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (keepWaitingButton4MeterDataCancelConfirm == null) break missingId;

            id = R.id.messageTextView4MeterDataCancelConfirm;
            TextView messageTextView4MeterDataCancelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView4MeterDataCancelConfirm == null) break missingId;

            id = R.id.titleBarLayout4MeterDataCancelConfirm;
            LinearLayout titleBarLayout4MeterDataCancelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout4MeterDataCancelConfirm == null) break missingId;

            id = R.id.titleTextView4MeterDataCancelConfirm;
            TextView titleTextView4MeterDataCancelConfirm = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView4MeterDataCancelConfirm == null) break missingId;

            // A root that is not a MaterialCardView makes this cast throw ClassCastException even
            // when every child was found.
            return new DialogMeterDataExportCancelConfirmBinding((MaterialCardView) rootView, abandonButton4MeterDataCancelConfirm, keepWaitingButton4MeterDataCancelConfirm, messageTextView4MeterDataCancelConfirm, titleBarLayout4MeterDataCancelConfirm, titleTextView4MeterDataCancelConfirm);
        }
        // The message ends with the full resource name, such as
        // "com.cyrevik.tapwater.manager:id/titleTextView4MeterDataCancelConfirm" when only the
        // title text is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
