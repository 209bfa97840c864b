/*
 * Gives typed access to the views of the dialog_meter_data_download_done layout, a card holding
 * five child views. Callers either inflate the layout with one of the inflate overloads or pass an
 * already inflated tree to bind. Both paths end in bind, which resolves every child by id before
 * calling the private constructor. An instance therefore exists only when all five children were
 * found, and its final fields stay tied to that one view tree.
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

public final class DialogMeterDataDownloadDoneBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which is typed as the card so callers need no
     * cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Like the other public fields, this is non-null in any instance because bind passes only
     * views it actually found.
     */
    @NonNull
    public final Button closeButton4MeterDataDownloadDone;

    @NonNull
    public final Button copyPathButton4MeterDataDownloadDone;

    @NonNull
    public final TextView messageTextView4MeterDataDownloadDone;

    @NonNull
    public final LinearLayout titleBarLayout4MeterDataDownloadDone;

    @NonNull
    public final TextView titleTextView4MeterDataDownloadDone;

    /**
     * Private so that every instance comes from bind, after each child lookup has succeeded.
     */
    private DialogMeterDataDownloadDoneBinding(@NonNull MaterialCardView rootView,
            @NonNull Button closeButton4MeterDataDownloadDone,
            @NonNull Button copyPathButton4MeterDataDownloadDone,
            @NonNull TextView messageTextView4MeterDataDownloadDone,
            @NonNull LinearLayout titleBarLayout4MeterDataDownloadDone,
            @NonNull TextView titleTextView4MeterDataDownloadDone) {
        this.rootView = rootView;
        this.closeButton4MeterDataDownloadDone = closeButton4MeterDataDownloadDone;
        this.copyPathButton4MeterDataDownloadDone = copyPathButton4MeterDataDownloadDone;
        this.messageTextView4MeterDataDownloadDone = messageTextView4MeterDataDownloadDone;
        this.titleBarLayout4MeterDataDownloadDone = titleBarLayout4MeterDataDownloadDone;
        this.titleTextView4MeterDataDownloadDone = titleTextView4MeterDataDownloadDone;
    }

    /**
     * Returns the same view that bind received; every view held in the public fields sits inside
     * it, so this is the view to show.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root element's layout_ attributes have nothing to build layout
     * parameters against, and the result is attached nowhere.
     */
    @NonNull
    public static DialogMeterDataDownloadDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeterDataDownloadDoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater but passing false lets it create layout parameters from
        // parent while leaving attachment to the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_meter_data_download_done, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeterDataDownloadDoneBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump straight to the throw, with id still
        // holding the id that was not found.
        missingId: {
            // The checks run in this fixed order, so if both the copy-path button and the title
            // text are missing, only copyPathButton4MeterDataDownloadDone is named.
            id = R.id.closeButton4MeterDataDownloadDone;
            Button closeButton4MeterDataDownloadDone = ViewBindings.findChildViewById(rootView, id);
            if (closeButton4MeterDataDownloadDone == null) break missingId;

            id = R.id.copyPathButton4MeterDataDownloadDone;
            Button copyPathButton4MeterDataDownloadDone = ViewBindings.findChildViewById(rootView, id);
            if (copyPathButton4MeterDataDownloadDone == null) break missingId;

            id = R.id.messageTextView4MeterDataDownloadDone;
            TextView messageTextView4MeterDataDownloadDone = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView4MeterDataDownloadDone == null) break missingId;

            id = R.id.titleBarLayout4MeterDataDownloadDone;
            LinearLayout titleBarLayout4MeterDataDownloadDone = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout4MeterDataDownloadDone == null) break missingId;

            id = R.id.titleTextView4MeterDataDownloadDone;
            TextView titleTextView4MeterDataDownloadDone = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView4MeterDataDownloadDone == null) break missingId;

            // The cast throws ClassCastException if the root of the bound tree is not a
            // MaterialCardView.
            return new DialogMeterDataDownloadDoneBinding((MaterialCardView) rootView, closeButton4MeterDataDownloadDone, copyPathButton4MeterDataDownloadDone, messageTextView4MeterDataDownloadDone, titleBarLayout4MeterDataDownloadDone, titleTextView4MeterDataDownloadDone);
        }
        // getResourceName yields the package:type/entry form, for example
        // "com.cyrevik.tapwater.manager:id/closeButton4MeterDataDownloadDone" when the close
        // button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
