/*
 * Gives typed access to the dialog_meter_read_order_confirm layout, whose root is a LinearLayout
 * holding a detail container and a summary text. As with the other dialogs, both inflate overloads
 * end in bind. bind looks up both children and builds an instance only when both exist.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogMeterReadOrderConfirmBinding implements ViewBinding {
    /**
     * Unlike the card dialogs, the root here is a LinearLayout, and getRoot returns it with that
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout, so callers can add rows to it directly.
     */
    @NonNull
    public final LinearLayout detailContainer;

    @NonNull
    public final TextView summaryText;

    private DialogMeterReadOrderConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout detailContainer,
            @NonNull TextView summaryText) {
        this.rootView = rootView;
        this.detailContainer = detailContainer;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout parameters, and
     * nothing is attached.
     */
    @NonNull
    public static DialogMeterReadOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeterReadOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_meter_read_order_confirm, parent, false);
        // attachToParent set to true needs a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeterReadOrderConfirmBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // detailContainer is checked before summaryText, so if both are missing the error
            // names detailContainer.
            id = R.id.detailContainer;
            LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) break missingId;

            id = R.id.summaryText;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) break missingId;

            // The cast throws ClassCastException if the tree's root is not a LinearLayout.
            return new DialogMeterReadOrderConfirmBinding((LinearLayout) rootView, detailContainer, summaryText);
        }
        // The message carries the full name, such as
        // "com.cyrevik.tapwater.manager:id/summaryText".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
