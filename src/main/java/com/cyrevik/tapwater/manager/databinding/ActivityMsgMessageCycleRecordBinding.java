/*
 * Binds the activity_msg_message_cycle_record layout, whose root is a ConstraintLayout, to typed
 * fields for its seven required children. These include a RecyclerView, an ImageButton, a
 * Guideline and several image, text and layout views. The inflate overloads build the tree from
 * that layout and pass its root to bind, which looks up each child in a fixed order and then calls
 * the private constructor. If any lookup fails, bind throws a NullPointerException naming that ID,
 * so callers never receive a binding with an unset field.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * The constructor is private, so the only ways to obtain an instance are bind and the two inflate
 * overloads.
 */
public final class ActivityMsgMessageCycleRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView meterName4AddTextView;

    /**
     * A Guideline is a ConstraintLayout positioning helper that draws nothing. It is still a
     * required lookup, so removing it from the layout makes bind fail even if no caller uses this
     * field.
     */
    @NonNull
    public final Guideline msgMessageCycleRecordProgressNoDataGuideline;

    @NonNull
    public final ImageView msgMessageCycleRecordProgressNoDataImage;

    @NonNull
    public final ConstraintLayout msgMessageCycleRecordProgressNoDataLayout;

    @NonNull
    public final TextView msgMessageCycleRecordProgressNoDataTextView;

    @NonNull
    public final RecyclerView msgMessageCycleRecordRecordList;

    @NonNull
    public final ImageButton quitMsgMessageCycleRecordProgressButton;

    private ActivityMsgMessageCycleRecordBinding(@NonNull final ConstraintLayout rootView,
        @NonNull final TextView meterName4AddTextView,
        @NonNull final Guideline msgMessageCycleRecordProgressNoDataGuideline,
        @NonNull final ImageView msgMessageCycleRecordProgressNoDataImage,
        @NonNull final ConstraintLayout msgMessageCycleRecordProgressNoDataLayout,
        @NonNull final TextView msgMessageCycleRecordProgressNoDataTextView,
        @NonNull final RecyclerView msgMessageCycleRecordRecordList,
        @NonNull final ImageButton quitMsgMessageCycleRecordProgressButton) {
        this.rootView = rootView;
        this.meterName4AddTextView = meterName4AddTextView;
        this.msgMessageCycleRecordProgressNoDataGuideline = msgMessageCycleRecordProgressNoDataGuideline;
        this.msgMessageCycleRecordProgressNoDataImage = msgMessageCycleRecordProgressNoDataImage;
        this.msgMessageCycleRecordProgressNoDataLayout = msgMessageCycleRecordProgressNoDataLayout;
        this.msgMessageCycleRecordProgressNoDataTextView = msgMessageCycleRecordProgressNoDataTextView;
        this.msgMessageCycleRecordRecordList = msgMessageCycleRecordRecordList;
        this.quitMsgMessageCycleRecordProgressButton = quitMsgMessageCycleRecordProgressButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout parameters declared on the root element are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityMsgMessageCycleRecordBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent shapes the root's layout parameters, but attachment is done separately through
     * addView. A true attachToParent therefore needs a non-null parent, and the view is already
     * attached before bind can fail.
     */
    @NonNull
    public static ActivityMsgMessageCycleRecordBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_msg_message_cycle_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the ConstraintLayout root of this layout. The cast at construction fails with
     * ClassCastException for any other root type, and only after all seven lookups have succeeded.
     */
    @NonNull
    public static ActivityMsgMessageCycleRecordBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing ID is reported below.
        int id;
        missingId: {
            // Lookups run in declaration order and id always holds the current ID, so a break
            // reports the first absent view. For example, with the guideline missing, the message
            // ends with the resource name of msgMessageCycleRecordProgressNoDataGuideline.
            id = R.id.meterName4AddTextView;
            TextView meterName4AddTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterName4AddTextView == null) {
                break missingId;
            }

            id = R.id.msgMessageCycleRecordProgressNoDataGuideline;
            Guideline msgMessageCycleRecordProgressNoDataGuideline = ViewBindings.findChildViewById(rootView, id);
            if (msgMessageCycleRecordProgressNoDataGuideline == null) {
                break missingId;
            }

            id = R.id.msgMessageCycleRecordProgressNoDataImage;
            ImageView msgMessageCycleRecordProgressNoDataImage = ViewBindings.findChildViewById(rootView, id);
            if (msgMessageCycleRecordProgressNoDataImage == null) {
                break missingId;
            }

            id = R.id.msgMessageCycleRecordProgressNoDataLayout;
            ConstraintLayout msgMessageCycleRecordProgressNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (msgMessageCycleRecordProgressNoDataLayout == null) {
                break missingId;
            }

            id = R.id.msgMessageCycleRecordProgressNoDataTextView;
            TextView msgMessageCycleRecordProgressNoDataTextView = ViewBindings.findChildViewById(rootView, id);
            if (msgMessageCycleRecordProgressNoDataTextView == null) {
                break missingId;
            }

            // This ID is written in snake_case, unlike the others, while its field uses the
            // camel-case form. Renaming either the ID in the layout or this reference alone would
            // break the lookup.
            id = R.id.msg_message_cycle_record_record_list;
            RecyclerView msgMessageCycleRecordRecordList = ViewBindings.findChildViewById(rootView, id);
            if (msgMessageCycleRecordRecordList == null) {
                break missingId;
            }

            id = R.id.quitMsgMessageCycleRecordProgressButton;
            ImageButton quitMsgMessageCycleRecordProgressButton = ViewBindings.findChildViewById(rootView, id);
            if (quitMsgMessageCycleRecordProgressButton == null) {
                break missingId;
            }

            return new ActivityMsgMessageCycleRecordBinding((ConstraintLayout) rootView,
                    meterName4AddTextView, msgMessageCycleRecordProgressNoDataGuideline,
                    msgMessageCycleRecordProgressNoDataImage,
                    msgMessageCycleRecordProgressNoDataLayout,
                    msgMessageCycleRecordProgressNoDataTextView, msgMessageCycleRecordRecordList,
                    quitMsgMessageCycleRecordProgressButton);
        }
        // Reached only through a break. getResourceName converts the failing numeric ID into its
        // package:type/entry name, so the exception message identifies which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
