/*
 * Binds the dialog_meter_cycle_record_detail layout to final, typed references to its 27
 * identified child views plus its ConstraintLayout root, so callers reach each view through a
 * field instead of repeated lookups. Both inflate overloads turn the layout into a View tree and
 * hand it to bind. bind can also be called directly on a tree inflated elsewhere. bind finds every
 * child by id in a fixed order and builds the binding only when all of them are present; otherwise
 * it throws, naming the first absent id. Once built, the binding holds no other state and does no
 * further lookups.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances can only come from bind, because the constructor is private; both inflate overloads
 * end in bind.
 */
public final class DialogMeterCycleRecordDetailBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. Its type matches the cast in bind and the return type of
     * getRoot, so all three must change together.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once in the constructor and is never null once bind returns,
     * because bind throws rather than build a binding with a view missing.
     */
    @NonNull
    public final TextView meterCycleRecordAmount4Dialog;

    @NonNull
    public final TextView meterCycleRecordChang4Dialog;

    @NonNull
    public final MaterialButton meterCycleRecordCloseButtonThree4Dialog;

    @NonNull
    public final MaterialButton meterCycleRecordCloseButtonTwo4Dialog;

    @NonNull
    public final ImageButton meterCycleRecordCloseImgButton4Dialog;

    @NonNull
    public final MaterialCardView meterCycleRecordDataCardView4Dialog;

    @NonNull
    public final TextView meterCycleRecordDisplayName4Dialog;

    @NonNull
    public final TextView meterCycleRecordNewValue4Dialog;

    @NonNull
    public final TextView meterCycleRecordOldValue4Dialog;

    @NonNull
    public final LinearLayout meterCycleRecordPhotoContainer4Dialog;

    @NonNull
    public final MaterialCardView meterCycleRecordPhotoReportCardView4Dialog;

    @NonNull
    public final TextView meterCycleRecordPhotoReportNoPhoto4Dialog;

    @NonNull
    public final LinearLayout meterCycleRecordPhotoReportReporterLayout4Dialog;

    @NonNull
    public final TextView meterCycleRecordPhotoReportTime4Dialog;

    @NonNull
    public final LinearLayout meterCycleRecordPhotoReportTimeLayout4Dialog;

    @NonNull
    public final TextView meterCycleRecordPhotoReportTitle4Dialog;

    @NonNull
    public final TextView meterCycleRecordPhotoReportUser4Dialog;

    @NonNull
    public final TextView meterCycleRecordPrepareAmount4Dialog;

    @NonNull
    public final LinearLayout meterCycleRecordPrepareAmountLinearLayout4Dialog;

    @NonNull
    public final TextView meterCycleRecordPrepareMoney4Dialog;

    @NonNull
    public final LinearLayout meterCycleRecordPrepareMoneyLinearLayout4Dialog;

    @NonNull
    public final TextView meterCycleRecordTime4Dialog;

    @NonNull
    public final TextView meterCycleRecordTitle4Dialog;

    @NonNull
    public final TextView meterCycleRecordUser4Dialog;

    @NonNull
    public final TextView meterCycleRecordValue4Dialog;

    @NonNull
    public final MaterialCardView meterRecordChangeCardView4Dialog;

    @NonNull
    public final MaterialButton undoMeterChangeButton4Dialog;

    /**
     * Parameters must arrive in exactly the order bind passes them. Most of them are TextView, so
     * swapping two would still compile but would wire fields to the wrong views.
     */
    private DialogMeterCycleRecordDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView meterCycleRecordAmount4Dialog,
            @NonNull TextView meterCycleRecordChang4Dialog,
            @NonNull MaterialButton meterCycleRecordCloseButtonThree4Dialog,
            @NonNull MaterialButton meterCycleRecordCloseButtonTwo4Dialog,
            @NonNull ImageButton meterCycleRecordCloseImgButton4Dialog,
            @NonNull MaterialCardView meterCycleRecordDataCardView4Dialog,
            @NonNull TextView meterCycleRecordDisplayName4Dialog,
            @NonNull TextView meterCycleRecordNewValue4Dialog,
            @NonNull TextView meterCycleRecordOldValue4Dialog,
            @NonNull LinearLayout meterCycleRecordPhotoContainer4Dialog,
            @NonNull MaterialCardView meterCycleRecordPhotoReportCardView4Dialog,
            @NonNull TextView meterCycleRecordPhotoReportNoPhoto4Dialog,
            @NonNull LinearLayout meterCycleRecordPhotoReportReporterLayout4Dialog,
            @NonNull TextView meterCycleRecordPhotoReportTime4Dialog,
            @NonNull LinearLayout meterCycleRecordPhotoReportTimeLayout4Dialog,
            @NonNull TextView meterCycleRecordPhotoReportTitle4Dialog,
            @NonNull TextView meterCycleRecordPhotoReportUser4Dialog,
            @NonNull TextView meterCycleRecordPrepareAmount4Dialog,
            @NonNull LinearLayout meterCycleRecordPrepareAmountLinearLayout4Dialog,
            @NonNull TextView meterCycleRecordPrepareMoney4Dialog,
            @NonNull LinearLayout meterCycleRecordPrepareMoneyLinearLayout4Dialog,
            @NonNull TextView meterCycleRecordTime4Dialog,
            @NonNull TextView meterCycleRecordTitle4Dialog,
            @NonNull TextView meterCycleRecordUser4Dialog,
            @NonNull TextView meterCycleRecordValue4Dialog,
            @NonNull MaterialCardView meterRecordChangeCardView4Dialog,
            @NonNull MaterialButton undoMeterChangeButton4Dialog) {
        this.rootView = rootView;
        this.meterCycleRecordAmount4Dialog = meterCycleRecordAmount4Dialog;
        this.meterCycleRecordChang4Dialog = meterCycleRecordChang4Dialog;
        this.meterCycleRecordCloseButtonThree4Dialog = meterCycleRecordCloseButtonThree4Dialog;
        this.meterCycleRecordCloseButtonTwo4Dialog = meterCycleRecordCloseButtonTwo4Dialog;
        this.meterCycleRecordCloseImgButton4Dialog = meterCycleRecordCloseImgButton4Dialog;
        this.meterCycleRecordDataCardView4Dialog = meterCycleRecordDataCardView4Dialog;
        this.meterCycleRecordDisplayName4Dialog = meterCycleRecordDisplayName4Dialog;
        this.meterCycleRecordNewValue4Dialog = meterCycleRecordNewValue4Dialog;
        this.meterCycleRecordOldValue4Dialog = meterCycleRecordOldValue4Dialog;
        this.meterCycleRecordPhotoContainer4Dialog = meterCycleRecordPhotoContainer4Dialog;
        this.meterCycleRecordPhotoReportCardView4Dialog = meterCycleRecordPhotoReportCardView4Dialog;
        this.meterCycleRecordPhotoReportNoPhoto4Dialog = meterCycleRecordPhotoReportNoPhoto4Dialog;
        this.meterCycleRecordPhotoReportReporterLayout4Dialog = meterCycleRecordPhotoReportReporterLayout4Dialog;
        this.meterCycleRecordPhotoReportTime4Dialog = meterCycleRecordPhotoReportTime4Dialog;
        this.meterCycleRecordPhotoReportTimeLayout4Dialog = meterCycleRecordPhotoReportTimeLayout4Dialog;
        this.meterCycleRecordPhotoReportTitle4Dialog = meterCycleRecordPhotoReportTitle4Dialog;
        this.meterCycleRecordPhotoReportUser4Dialog = meterCycleRecordPhotoReportUser4Dialog;
        this.meterCycleRecordPrepareAmount4Dialog = meterCycleRecordPrepareAmount4Dialog;
        this.meterCycleRecordPrepareAmountLinearLayout4Dialog = meterCycleRecordPrepareAmountLinearLayout4Dialog;
        this.meterCycleRecordPrepareMoney4Dialog = meterCycleRecordPrepareMoney4Dialog;
        this.meterCycleRecordPrepareMoneyLinearLayout4Dialog = meterCycleRecordPrepareMoneyLinearLayout4Dialog;
        this.meterCycleRecordTime4Dialog = meterCycleRecordTime4Dialog;
        this.meterCycleRecordTitle4Dialog = meterCycleRecordTitle4Dialog;
        this.meterCycleRecordUser4Dialog = meterCycleRecordUser4Dialog;
        this.meterCycleRecordValue4Dialog = meterCycleRecordValue4Dialog;
        this.meterRecordChangeCardView4Dialog = meterRecordChangeCardView4Dialog;
        this.undoMeterChangeButton4Dialog = undoMeterChangeButton4Dialog;
    }

    /**
     * Returns the same root instance bind received, with the ViewBinding return type narrowed to
     * ConstraintLayout through a covariant override.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attach. The root's layout_ attributes are then not
     * turned into LayoutParams, because no container exists to interpret them.
     */
    @NonNull
    public static DialogMeterCycleRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static DialogMeterCycleRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when a parent is given. The parent still
        // supplies LayoutParams for the root, and addView attaches it afterwards. This way bind
        // receives the layout root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.dialog_meter_cycle_record_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attaching, a missing-id exception leaves the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Accepts a tree from any source. ViewBindings.findChildViewById searches beneath rootView, so
     * rootView itself is never matched by id.
     */
    @NonNull
    public static DialogMeterCycleRecordDetailBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        // The return sits inside the labeled block, so only a break reaches the throw below it.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first in
            // the sequence is reported. For example, with both meterCycleRecordChang4Dialog and
            // meterCycleRecordValue4Dialog absent, the message names meterCycleRecordChang4Dialog.
            id = R.id.meterCycleRecordAmount4Dialog;
            TextView meterCycleRecordAmount4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordAmount4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordChang4Dialog;
            TextView meterCycleRecordChang4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordChang4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordCloseButtonThree4Dialog;
            // The generic result is cast to the declared type at this assignment. A view with this
            // id that is not a MaterialButton raises ClassCastException here instead of taking the
            // null break.
            MaterialButton meterCycleRecordCloseButtonThree4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordCloseButtonThree4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordCloseButtonTwo4Dialog;
            MaterialButton meterCycleRecordCloseButtonTwo4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordCloseButtonTwo4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordCloseImgButton4Dialog;
            ImageButton meterCycleRecordCloseImgButton4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordCloseImgButton4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordDataCardView4Dialog;
            MaterialCardView meterCycleRecordDataCardView4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordDataCardView4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordDisplayName4Dialog;
            TextView meterCycleRecordDisplayName4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordDisplayName4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordNewValue4Dialog;
            TextView meterCycleRecordNewValue4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordNewValue4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordOldValue4Dialog;
            TextView meterCycleRecordOldValue4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordOldValue4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoContainer4Dialog;
            LinearLayout meterCycleRecordPhotoContainer4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoContainer4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportCardView4Dialog;
            MaterialCardView meterCycleRecordPhotoReportCardView4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportCardView4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportNoPhoto4Dialog;
            TextView meterCycleRecordPhotoReportNoPhoto4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportNoPhoto4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportReporterLayout4Dialog;
            LinearLayout meterCycleRecordPhotoReportReporterLayout4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportReporterLayout4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportTime4Dialog;
            TextView meterCycleRecordPhotoReportTime4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportTime4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportTimeLayout4Dialog;
            LinearLayout meterCycleRecordPhotoReportTimeLayout4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportTimeLayout4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportTitle4Dialog;
            TextView meterCycleRecordPhotoReportTitle4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportTitle4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPhotoReportUser4Dialog;
            TextView meterCycleRecordPhotoReportUser4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPhotoReportUser4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPrepareAmount4Dialog;
            TextView meterCycleRecordPrepareAmount4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPrepareAmount4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPrepareAmountLinearLayout4Dialog;
            LinearLayout meterCycleRecordPrepareAmountLinearLayout4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPrepareAmountLinearLayout4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPrepareMoney4Dialog;
            TextView meterCycleRecordPrepareMoney4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPrepareMoney4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordPrepareMoneyLinearLayout4Dialog;
            LinearLayout meterCycleRecordPrepareMoneyLinearLayout4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordPrepareMoneyLinearLayout4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordTime4Dialog;
            TextView meterCycleRecordTime4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordTime4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordTitle4Dialog;
            TextView meterCycleRecordTitle4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordTitle4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordUser4Dialog;
            TextView meterCycleRecordUser4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordUser4Dialog == null) {
                break missingId;
            }

            id = R.id.meterCycleRecordValue4Dialog;
            TextView meterCycleRecordValue4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterCycleRecordValue4Dialog == null) {
                break missingId;
            }

            id = R.id.meterRecordChangeCardView4Dialog;
            MaterialCardView meterRecordChangeCardView4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (meterRecordChangeCardView4Dialog == null) {
                break missingId;
            }

            // Last required view. Any further view needs its own lookup step like these, a
            // constructor parameter and a matching position in the call below.
            id = R.id.undoMeterChangeButton4Dialog;
            MaterialButton undoMeterChangeButton4Dialog = ViewBindings.findChildViewById(rootView, id);
            if (undoMeterChangeButton4Dialog == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, after all child lookups have already passed.
            return new DialogMeterCycleRecordDetailBinding((ConstraintLayout) rootView, meterCycleRecordAmount4Dialog,
                    meterCycleRecordChang4Dialog, meterCycleRecordCloseButtonThree4Dialog,
                    meterCycleRecordCloseButtonTwo4Dialog, meterCycleRecordCloseImgButton4Dialog,
                    meterCycleRecordDataCardView4Dialog, meterCycleRecordDisplayName4Dialog,
                    meterCycleRecordNewValue4Dialog, meterCycleRecordOldValue4Dialog,
                    meterCycleRecordPhotoContainer4Dialog, meterCycleRecordPhotoReportCardView4Dialog,
                    meterCycleRecordPhotoReportNoPhoto4Dialog, meterCycleRecordPhotoReportReporterLayout4Dialog,
                    meterCycleRecordPhotoReportTime4Dialog, meterCycleRecordPhotoReportTimeLayout4Dialog,
                    meterCycleRecordPhotoReportTitle4Dialog, meterCycleRecordPhotoReportUser4Dialog,
                    meterCycleRecordPrepareAmount4Dialog, meterCycleRecordPrepareAmountLinearLayout4Dialog,
                    meterCycleRecordPrepareMoney4Dialog, meterCycleRecordPrepareMoneyLinearLayout4Dialog,
                    meterCycleRecordTime4Dialog, meterCycleRecordTitle4Dialog, meterCycleRecordUser4Dialog,
                    meterCycleRecordValue4Dialog, meterRecordChangeCardView4Dialog, undoMeterChangeButton4Dialog);
        }
        // Reached only through a break, with id naming the absent view. getResourceName returns
        // the package:type/entry form, so a failure at the first lookup yields a name ending in
        // id/meterCycleRecordAmount4Dialog.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and of both
        // inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
