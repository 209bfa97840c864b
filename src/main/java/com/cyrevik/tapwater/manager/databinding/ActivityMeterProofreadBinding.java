/*
 * Wraps the meter proofreading screen as typed fields: seventeen views under a ConstraintLayout
 * root. They include start, end and value text inputs for a proofread set and for a target set,
 * four image buttons named for the start and end of each set, several text views, a back image
 * button and a save button. Inflate loads the layout and hands its root to bind. Bind looks each
 * view up by id in alphabetical order of id name and constructs the binding only when all are
 * found. Nothing here reads, parses or validates the inputs; the fields only give callers direct
 * access to them.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterProofreadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backMeterProofreadButton;

    /**
     * Despite the name, this is a TextView; the binding only holds it.
     */
    @NonNull
    public final TextView lastProofreadTime;

    @NonNull
    public final TextView meterProofreadMeterNameTextView;

    @NonNull
    public final TextView meterProofreadTitleView;

    @NonNull
    public final TextView newLossRatioTextView;

    @NonNull
    public final TextView nowLossRatio;

    /**
     * One of six EditText fields; their contents are left entirely to the caller.
     */
    @NonNull
    public final EditText proofreadEndEditText;

    @NonNull
    public final EditText proofreadStartEditText;

    @NonNull
    public final EditText proofreadValueEditText;

    /**
     * The only plain Button here; the other clickable views are ImageButtons, which do not extend
     * Button.
     */
    @NonNull
    public final Button saveMeterProofreadButton;

    @NonNull
    public final ImageButton takePhoto4ProofreadEndButton;

    @NonNull
    public final ImageButton takePhoto4ProofreadStartButton;

    @NonNull
    public final ImageButton takePhoto4TargetEndButton;

    @NonNull
    public final ImageButton takePhoto4TargetStartButton;

    @NonNull
    public final EditText targetEndEditText;

    @NonNull
    public final EditText targetStartEditText;

    @NonNull
    public final EditText targetValueEditText;

    /**
     * Many parameters share a type, so the compiler does not catch swapped arguments. The order
     * here must match the call in bind exactly, or a field would hold the wrong view with no
     * error.
     */
    private ActivityMeterProofreadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton backMeterProofreadButton, @NonNull TextView lastProofreadTime,
            @NonNull TextView meterProofreadMeterNameTextView, @NonNull TextView meterProofreadTitleView,
            @NonNull TextView newLossRatioTextView, @NonNull TextView nowLossRatio,
            @NonNull EditText proofreadEndEditText, @NonNull EditText proofreadStartEditText,
            @NonNull EditText proofreadValueEditText, @NonNull Button saveMeterProofreadButton,
            @NonNull ImageButton takePhoto4ProofreadEndButton, @NonNull ImageButton takePhoto4ProofreadStartButton,
            @NonNull ImageButton takePhoto4TargetEndButton, @NonNull ImageButton takePhoto4TargetStartButton,
            @NonNull EditText targetEndEditText, @NonNull EditText targetStartEditText,
            @NonNull EditText targetValueEditText) {
        this.rootView = rootView;
        this.backMeterProofreadButton = backMeterProofreadButton;
        this.lastProofreadTime = lastProofreadTime;
        this.meterProofreadMeterNameTextView = meterProofreadMeterNameTextView;
        this.meterProofreadTitleView = meterProofreadTitleView;
        this.newLossRatioTextView = newLossRatioTextView;
        this.nowLossRatio = nowLossRatio;
        this.proofreadEndEditText = proofreadEndEditText;
        this.proofreadStartEditText = proofreadStartEditText;
        this.proofreadValueEditText = proofreadValueEditText;
        this.saveMeterProofreadButton = saveMeterProofreadButton;
        this.takePhoto4ProofreadEndButton = takePhoto4ProofreadEndButton;
        this.takePhoto4ProofreadStartButton = takePhoto4ProofreadStartButton;
        this.takePhoto4TargetEndButton = takePhoto4TargetEndButton;
        this.takePhoto4TargetStartButton = takePhoto4TargetStartButton;
        this.targetEndEditText = targetEndEditText;
        this.targetStartEditText = targetStartEditText;
        this.targetValueEditText = targetValueEditText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): no parent, nothing attached.
     */
    @NonNull
    public static ActivityMeterProofreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterProofreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params while false keeps the returned view as the layout
        // root; attaching follows by hand and so needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_meter_proofread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterProofreadBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Breaking out of this label on the first null lookup leaves id pointing at the failed
        // view for the message below; the return inside is reached only after all seventeen
        // lookups succeed.
        missingId: {
            // Lookups run in alphabetical order of id name. If lastProofreadTime and
            // targetValueEditText are both missing, the break happens at the second lookup, so
            // lastProofreadTime is the one reported.
            id = R.id.backMeterProofreadButton;
            ImageButton backMeterProofreadButton = ViewBindings.findChildViewById(rootView, id);
            if (backMeterProofreadButton == null) {
                break missingId;
            }

            id = R.id.lastProofreadTime;
            TextView lastProofreadTime = ViewBindings.findChildViewById(rootView, id);
            if (lastProofreadTime == null) {
                break missingId;
            }

            id = R.id.meterProofreadMeterNameTextView;
            TextView meterProofreadMeterNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterProofreadMeterNameTextView == null) {
                break missingId;
            }

            id = R.id.meterProofreadTitleView;
            TextView meterProofreadTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterProofreadTitleView == null) {
                break missingId;
            }

            id = R.id.newLossRatioTextView;
            TextView newLossRatioTextView = ViewBindings.findChildViewById(rootView, id);
            if (newLossRatioTextView == null) {
                break missingId;
            }

            id = R.id.nowLossRatio;
            TextView nowLossRatio = ViewBindings.findChildViewById(rootView, id);
            if (nowLossRatio == null) {
                break missingId;
            }

            id = R.id.proofreadEndEditText;
            EditText proofreadEndEditText = ViewBindings.findChildViewById(rootView, id);
            if (proofreadEndEditText == null) {
                break missingId;
            }

            id = R.id.proofreadStartEditText;
            EditText proofreadStartEditText = ViewBindings.findChildViewById(rootView, id);
            if (proofreadStartEditText == null) {
                break missingId;
            }

            id = R.id.proofreadValueEditText;
            EditText proofreadValueEditText = ViewBindings.findChildViewById(rootView, id);
            if (proofreadValueEditText == null) {
                break missingId;
            }

            // Typed as Button, so a layout that declares this id as an ImageButton fails with
            // ClassCastException, not the missing-view error.
            id = R.id.saveMeterProofreadButton;
            Button saveMeterProofreadButton = ViewBindings.findChildViewById(rootView, id);
            if (saveMeterProofreadButton == null) {
                break missingId;
            }

            // The four photo buttons are checked in alphabetical order of their id names,
            // proofread end and start first, then target end and start, not in screen order.
            id = R.id.takePhoto4ProofreadEndButton;
            ImageButton takePhoto4ProofreadEndButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto4ProofreadEndButton == null) {
                break missingId;
            }

            id = R.id.takePhoto4ProofreadStartButton;
            ImageButton takePhoto4ProofreadStartButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto4ProofreadStartButton == null) {
                break missingId;
            }

            id = R.id.takePhoto4TargetEndButton;
            ImageButton takePhoto4TargetEndButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto4TargetEndButton == null) {
                break missingId;
            }

            id = R.id.takePhoto4TargetStartButton;
            ImageButton takePhoto4TargetStartButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto4TargetStartButton == null) {
                break missingId;
            }

            id = R.id.targetEndEditText;
            EditText targetEndEditText = ViewBindings.findChildViewById(rootView, id);
            if (targetEndEditText == null) {
                break missingId;
            }

            id = R.id.targetStartEditText;
            EditText targetStartEditText = ViewBindings.findChildViewById(rootView, id);
            if (targetStartEditText == null) {
                break missingId;
            }

            // The last lookup; passing this check means every required view exists.
            id = R.id.targetValueEditText;
            EditText targetValueEditText = ViewBindings.findChildViewById(rootView, id);
            if (targetValueEditText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new ActivityMeterProofreadBinding((ConstraintLayout) rootView, backMeterProofreadButton,
                    lastProofreadTime, meterProofreadMeterNameTextView, meterProofreadTitleView, newLossRatioTextView,
                    nowLossRatio, proofreadEndEditText, proofreadStartEditText, proofreadValueEditText,
                    saveMeterProofreadButton, takePhoto4ProofreadEndButton, takePhoto4ProofreadStartButton,
                    takePhoto4TargetEndButton, takePhoto4TargetStartButton, targetEndEditText, targetStartEditText,
                    targetValueEditText);
        }
        // The name has the form package:id/entry, e.g.
        // com.cyrevik.tapwater.manager:id/targetValueEditText when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the signal for a layout that lacks a required view; a caller
        // gets either a full binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
