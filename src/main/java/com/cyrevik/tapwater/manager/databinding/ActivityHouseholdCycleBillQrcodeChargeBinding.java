/*
 * Looks up seven child views of a ConstraintLayout-rooted screen and keeps each in a final, typed
 * field: text views, an image view, two buttons, an image button and a nested ConstraintLayout.
 * Code can then set text, show an image and attach click handling without searching the view tree.
 * inflate hands the inflated root to bind. bind checks the ids one after another and either
 * returns a complete binding or throws on the first id it cannot find.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/** ViewBinding 类：活动 household cycle bill qrcode charge */
public final class ActivityHouseholdCycleBillQrcodeChargeBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as ConstraintLayout; bind obtains it by casting the root view, not
     * by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView appSetting4QrCodeChargeTextView;

    @NonNull
    public final ImageButton back2QrCodeChargeButton;

    @NonNull
    public final ImageView chargeQrCodeImageView;

    @NonNull
    public final Button closeQrCodeChargeViewButton;

    @NonNull
    public final TextView payAmount4QrCodeChargeTextView;

    @NonNull
    public final Button paySuccess4QrCodeChargeButton;

    /**
     * Although it shares the root's class, this field comes from its own id lookup, so the layout
     * must give the view that id.
     */
    @NonNull
    public final ConstraintLayout top4QrCodeChargeView;

    /**
     * Reached only from bind, after each of the seven views has been found.
     */
    private ActivityHouseholdCycleBillQrcodeChargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView appSetting4QrCodeChargeTextView, @NonNull ImageButton back2QrCodeChargeButton,
            @NonNull ImageView chargeQrCodeImageView, @NonNull Button closeQrCodeChargeViewButton,
            @NonNull TextView payAmount4QrCodeChargeTextView, @NonNull Button paySuccess4QrCodeChargeButton,
            @NonNull ConstraintLayout top4QrCodeChargeView) {
        this.rootView = rootView;
        this.appSetting4QrCodeChargeTextView = appSetting4QrCodeChargeTextView;
        this.back2QrCodeChargeButton = back2QrCodeChargeButton;
        this.chargeQrCodeImageView = chargeQrCodeImageView;
        this.closeQrCodeChargeViewButton = closeQrCodeChargeViewButton;
        this.payAmount4QrCodeChargeTextView = payAmount4QrCodeChargeTextView;
        this.paySuccess4QrCodeChargeButton = paySuccess4QrCodeChargeButton;
        this.top4QrCodeChargeView = top4QrCodeChargeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHouseholdCycleBillQrcodeChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller is responsible for attaching getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHouseholdCycleBillQrcodeChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns this layout's root rather than the
        // parent, even when a parent is given for layout params.
        View root = inflater.inflate(R.layout.activity_household_cycle_bill_qrcode_charge, parent, false);
        // With attachToParent true, the parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdCycleBillQrcodeChargeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A missing view breaks out of this block to the throw; only the return at its end avoids
        // the throw.
        missingId: {
            id = R.id.appSetting4QrCodeChargeTextView;
            // The lookups run in the order below, which decides which id is named when more than
            // one view is absent.
            TextView appSetting4QrCodeChargeTextView = ViewBindings.findChildViewById(rootView, id);
            if (appSetting4QrCodeChargeTextView == null) {
                break missingId;
            }

            id = R.id.back2QrCodeChargeButton;
            ImageButton back2QrCodeChargeButton = ViewBindings.findChildViewById(rootView, id);
            if (back2QrCodeChargeButton == null) {
                break missingId;
            }

            id = R.id.chargeQrCodeImageView;
            ImageView chargeQrCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (chargeQrCodeImageView == null) {
                break missingId;
            }

            id = R.id.closeQrCodeChargeViewButton;
            Button closeQrCodeChargeViewButton = ViewBindings.findChildViewById(rootView, id);
            if (closeQrCodeChargeViewButton == null) {
                break missingId;
            }

            id = R.id.payAmount4QrCodeChargeTextView;
            TextView payAmount4QrCodeChargeTextView = ViewBindings.findChildViewById(rootView, id);
            if (payAmount4QrCodeChargeTextView == null) {
                break missingId;
            }

            id = R.id.paySuccess4QrCodeChargeButton;
            Button paySuccess4QrCodeChargeButton = ViewBindings.findChildViewById(rootView, id);
            if (paySuccess4QrCodeChargeButton == null) {
                break missingId;
            }

            id = R.id.top4QrCodeChargeView;
            ConstraintLayout top4QrCodeChargeView = ViewBindings.findChildViewById(rootView, id);
            if (top4QrCodeChargeView == null) {
                break missingId;
            }

            // This cast runs only after all seven lookups succeed. A root that is not a
            // ConstraintLayout throws a ClassCastException here.
            return new ActivityHouseholdCycleBillQrcodeChargeBinding((ConstraintLayout) rootView,
                    appSetting4QrCodeChargeTextView, back2QrCodeChargeButton, chargeQrCodeImageView,
                    closeQrCodeChargeViewButton, payAmount4QrCodeChargeTextView, paySuccess4QrCodeChargeButton,
                    top4QrCodeChargeView);
        }
        // For example, if paySuccess4QrCodeChargeButton is absent, the five lookups before it
        // succeeded, so id equals R.id.paySuccess4QrCodeChargeButton and that id's resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown so that bind never returns null for a layout that lacks
        // a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
