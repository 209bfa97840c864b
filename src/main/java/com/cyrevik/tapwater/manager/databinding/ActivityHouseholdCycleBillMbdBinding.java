/*
 * Looks up twenty child views of a LinearLayout-rooted layout and keeps each in a final, typed
 * field: text views, image views, nested LinearLayouts, an ImageButton, a MaterialTextView and a
 * plain View. Code that fills in the row can then reach each view directly. The one-argument
 * inflate delegates to the three-argument form. That form inflates the layout, optionally attaches
 * it to the parent, and passes the root to bind. bind resolves the ids in one fixed sequence. On
 * the first view that is absent it stops, and it throws an exception naming that view's resource
 * name instead of returning a partly filled binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

/** ViewBinding 类：活动 household cycle bill mbd */
public final class ActivityHouseholdCycleBillMbdBinding implements ViewBinding {
    /**
     * The root is the only reference that is not found by an id lookup. Each of the twenty public
     * fields comes from a findChildViewById call in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names are the camel-case form of the layout ids; for example, the id mbd_extraInfoRow
     * fills mbdExtraInfoRow.
     */
    @NonNull
    public final LinearLayout mbdExtraInfoRow;

    @NonNull
    public final ImageView mbdPhotoIcon;

    @NonNull
    public final LinearLayout mbdPhotoIndicator;

    @NonNull
    public final TextView mbdPhotoText;

    @NonNull
    public final ImageView mbdSignInIcon;

    @NonNull
    public final LinearLayout mbdSignInIndicator;

    @NonNull
    public final TextView mbdSignInText;

    @NonNull
    public final ImageButton meterBillItemMoreButton;

    /**
     * Typed as MaterialTextView, so the view with this id must be that class or a subclass. A
     * plain TextView in the layout would fail the cast inside bind.
     */
    @NonNull
    public final MaterialTextView meterChangeInfoTextView;

    @NonNull
    public final TextView meterCostTotalTextView;

    @NonNull
    public final TextView meterEndValueTextView;

    /**
     * Declared as a plain View, so a view of any class with this id is accepted, and only View
     * methods are available without a cast.
     */
    @NonNull
    public final View meterFixedManagementFeePriceLineView;

    @NonNull
    public final LinearLayout meterFixedManagementFeePriceLinearLayout;

    @NonNull
    public final TextView meterFixedManagementFeePriceTextView;

    @NonNull
    public final TextView meterMinAmountTextView;

    @NonNull
    public final TextView meterStartValueTextView;

    @NonNull
    public final TextView meterTypeTextView4MeterCycleBill;

    @NonNull
    public final TextView meterUseAmountTextView;

    @NonNull
    public final TextView meterUseAmountTitleTextView;

    @NonNull
    public final TextView updateMeterReadParamTextView4CycleBill;

    /**
     * The arguments match the fields one to one, and bind passes them in declaration order. Adding
     * a view therefore means changing the fields, this signature and the call in bind together.
     */
    private ActivityHouseholdCycleBillMbdBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mbdExtraInfoRow, @NonNull ImageView mbdPhotoIcon,
            @NonNull LinearLayout mbdPhotoIndicator, @NonNull TextView mbdPhotoText,
            @NonNull ImageView mbdSignInIcon, @NonNull LinearLayout mbdSignInIndicator,
            @NonNull TextView mbdSignInText, @NonNull ImageButton meterBillItemMoreButton,
            @NonNull MaterialTextView meterChangeInfoTextView, @NonNull TextView meterCostTotalTextView,
            @NonNull TextView meterEndValueTextView, @NonNull View meterFixedManagementFeePriceLineView,
            @NonNull LinearLayout meterFixedManagementFeePriceLinearLayout,
            @NonNull TextView meterFixedManagementFeePriceTextView,
            @NonNull TextView meterMinAmountTextView, @NonNull TextView meterStartValueTextView,
            @NonNull TextView meterTypeTextView4MeterCycleBill, @NonNull TextView meterUseAmountTextView,
            @NonNull TextView meterUseAmountTitleTextView,
            @NonNull TextView updateMeterReadParamTextView4CycleBill) {
        this.rootView = rootView;
        this.mbdExtraInfoRow = mbdExtraInfoRow;
        this.mbdPhotoIcon = mbdPhotoIcon;
        this.mbdPhotoIndicator = mbdPhotoIndicator;
        this.mbdPhotoText = mbdPhotoText;
        this.mbdSignInIcon = mbdSignInIcon;
        this.mbdSignInIndicator = mbdSignInIndicator;
        this.mbdSignInText = mbdSignInText;
        this.meterBillItemMoreButton = meterBillItemMoreButton;
        this.meterChangeInfoTextView = meterChangeInfoTextView;
        this.meterCostTotalTextView = meterCostTotalTextView;
        this.meterEndValueTextView = meterEndValueTextView;
        this.meterFixedManagementFeePriceLineView = meterFixedManagementFeePriceLineView;
        this.meterFixedManagementFeePriceLinearLayout = meterFixedManagementFeePriceLinearLayout;
        this.meterFixedManagementFeePriceTextView = meterFixedManagementFeePriceTextView;
        this.meterMinAmountTextView = meterMinAmountTextView;
        this.meterStartValueTextView = meterStartValueTextView;
        this.meterTypeTextView4MeterCycleBill = meterTypeTextView4MeterCycleBill;
        this.meterUseAmountTextView = meterUseAmountTextView;
        this.meterUseAmountTitleTextView = meterUseAmountTitleTextView;
        this.updateMeterReadParamTextView4CycleBill = updateMeterReadParamTextView4CycleBill;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower return type, so callers get a LinearLayout
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHouseholdCycleBillMbdBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view tree; the caller has to attach getRoot somewhere before it is
        // shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHouseholdCycleBillMbdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root itself. The
        // parent, when given, is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_household_cycle_bill_mbd, parent, false);
        // Attachment happens here by hand; when attachToParent is true, a null parent makes
        // addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // All twenty lookups happen during inflation, so a layout that lacks a view fails
        // immediately rather than when a field is first used.
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdCycleBillMbdBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Any null lookup breaks out of this block to the error path after it; falling through to
        // the return is the only way to avoid the throw.
        missingId: {
            id = R.id.mbd_extraInfoRow;
            // Lookups run top to bottom in the order below, so when several views are missing,
            // only the first of them in this order is reported.
            LinearLayout mbdExtraInfoRow = ViewBindings.findChildViewById(rootView, id);
            if (mbdExtraInfoRow == null) {
                break missingId;
            }

            id = R.id.mbd_photoIcon;
            ImageView mbdPhotoIcon = ViewBindings.findChildViewById(rootView, id);
            if (mbdPhotoIcon == null) {
                break missingId;
            }

            id = R.id.mbd_photoIndicator;
            LinearLayout mbdPhotoIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mbdPhotoIndicator == null) {
                break missingId;
            }

            id = R.id.mbd_photoText;
            TextView mbdPhotoText = ViewBindings.findChildViewById(rootView, id);
            if (mbdPhotoText == null) {
                break missingId;
            }

            id = R.id.mbd_signInIcon;
            ImageView mbdSignInIcon = ViewBindings.findChildViewById(rootView, id);
            if (mbdSignInIcon == null) {
                break missingId;
            }

            id = R.id.mbd_signInIndicator;
            LinearLayout mbdSignInIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mbdSignInIndicator == null) {
                break missingId;
            }

            id = R.id.mbd_signInText;
            TextView mbdSignInText = ViewBindings.findChildViewById(rootView, id);
            if (mbdSignInText == null) {
                break missingId;
            }

            id = R.id.meterBillItemMoreButton;
            ImageButton meterBillItemMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (meterBillItemMoreButton == null) {
                break missingId;
            }

            id = R.id.meterChangeInfoTextView;
            // The generic result is cast to MaterialTextView on assignment, so a view of a
            // different class with this id throws a ClassCastException rather than yielding null.
            MaterialTextView meterChangeInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterChangeInfoTextView == null) {
                break missingId;
            }

            id = R.id.meterCostTotalTextView;
            TextView meterCostTotalTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterCostTotalTextView == null) {
                break missingId;
            }

            id = R.id.meterEndValueTextView;
            TextView meterEndValueTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterEndValueTextView == null) {
                break missingId;
            }

            id = R.id.meterFixedManagementFeePriceLineView;
            // Because the target type is View, this lookup matches any view class and can only
            // fail by returning null.
            View meterFixedManagementFeePriceLineView = ViewBindings.findChildViewById(rootView, id);
            if (meterFixedManagementFeePriceLineView == null) {
                break missingId;
            }

            id = R.id.meterFixedManagementFeePriceLinearLayout;
            LinearLayout meterFixedManagementFeePriceLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (meterFixedManagementFeePriceLinearLayout == null) {
                break missingId;
            }

            id = R.id.meterFixedManagementFeePriceTextView;
            TextView meterFixedManagementFeePriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterFixedManagementFeePriceTextView == null) {
                break missingId;
            }

            id = R.id.meterMinAmountTextView;
            TextView meterMinAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterMinAmountTextView == null) {
                break missingId;
            }

            id = R.id.meterStartValueTextView;
            TextView meterStartValueTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterStartValueTextView == null) {
                break missingId;
            }

            id = R.id.meterTypeTextView4MeterCycleBill;
            TextView meterTypeTextView4MeterCycleBill = ViewBindings.findChildViewById(rootView, id);
            if (meterTypeTextView4MeterCycleBill == null) {
                break missingId;
            }

            id = R.id.meterUseAmountTextView;
            TextView meterUseAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterUseAmountTextView == null) {
                break missingId;
            }

            id = R.id.meterUseAmountTitleTextView;
            TextView meterUseAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterUseAmountTitleTextView == null) {
                break missingId;
            }

            id = R.id.updateMeterReadParamTextView4CycleBill;
            TextView updateMeterReadParamTextView4CycleBill = ViewBindings.findChildViewById(rootView, id);
            if (updateMeterReadParamTextView4CycleBill == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all twenty lookups succeed. A root of
            // another class throws a ClassCastException here.
            return new ActivityHouseholdCycleBillMbdBinding((LinearLayout) rootView, mbdExtraInfoRow, mbdPhotoIcon,
                    mbdPhotoIndicator, mbdPhotoText, mbdSignInIcon, mbdSignInIndicator, mbdSignInText,
                    meterBillItemMoreButton, meterChangeInfoTextView, meterCostTotalTextView, meterEndValueTextView,
                    meterFixedManagementFeePriceLineView, meterFixedManagementFeePriceLinearLayout,
                    meterFixedManagementFeePriceTextView, meterMinAmountTextView, meterStartValueTextView,
                    meterTypeTextView4MeterCycleBill, meterUseAmountTextView, meterUseAmountTitleTextView,
                    updateMeterReadParamTextView4CycleBill);
        }
        // id holds the id whose lookup failed. For example, if meterMinAmountTextView and
        // updateMeterReadParamTextView4CycleBill are both absent, the break happens at the first
        // of the two, and getResourceName returns its full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps bind's @NonNull contract, and the message
        // carries the resource name resolved just above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
