/*
 * Holds typed references to the views of the user result layout so callers need no repeated
 * lookups. Both inflate overloads build the view tree from R.layout.activity_user_result and pass
 * it to bind. bind finds each required child by id in a fixed order and hands them all to the
 * private constructor. A caller may also call bind on a tree it inflated itself. A missing child
 * aborts binding with a NullPointerException naming that id, so any returned instance has every
 * field set. getRoot exposes the top ConstraintLayout.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Binding for activity_user_result.xml
 */
@SuppressLint("InlinedApi")
public final class ActivityUserResultBinding implements ViewBinding {
    /**
     * The top of the inflated tree. bind casts the passed view to ConstraintLayout only after all
     * lookups succeed, so a root of another type fails with a ClassCastException rather than the
     * missing-id error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final ConstraintLayout registerResultView;

    @NonNull
    public final TextView registerSuccessDetails;

    @NonNull
    public final ImageView registerSuccessImageView;

    @NonNull
    public final TextView registerSuccessTip;

    /**
     * Private, so instances come only from bind, which passes this constructor only views it
     * actually found.
     */
    private ActivityUserResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button exitButton, @NonNull ConstraintLayout registerResultView,
            @NonNull TextView registerSuccessDetails, @NonNull ImageView registerSuccessImageView,
            @NonNull TextView registerSuccessTip) {
        this.rootView = rootView;
        this.exitButton = exitButton;
        this.registerResultView = registerResultView;
        this.registerSuccessDetails = registerSuccessDetails;
        this.registerSuccessImageView = registerSuccessImageView;
        this.registerSuccessTip = registerSuccessTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the root in XML are not applied until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the parent only supplies layout
        // parameters. Attachment is done separately by addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserResultBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block in which each lookup stores its id in id before searching, so breaking out
        // on the first null leaves id naming the view that was not found. For example, if
        // exitButton is present but registerResultView is not, the break happens with id set to
        // R.id.registerResultView and the last three checks are skipped.
        missingId: {
            id = R.id.exitButton;
            Button exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.registerResultView;
            ConstraintLayout registerResultView = ViewBindings.findChildViewById(rootView, id);
            if (registerResultView == null) {
                break missingId;
            }

            id = R.id.registerSuccessDetails;
            TextView registerSuccessDetails = ViewBindings.findChildViewById(rootView, id);
            if (registerSuccessDetails == null) {
                break missingId;
            }

            id = R.id.registerSuccessImageView;
            ImageView registerSuccessImageView = ViewBindings.findChildViewById(rootView, id);
            if (registerSuccessImageView == null) {
                break missingId;
            }

            id = R.id.registerSuccessTip;
            TextView registerSuccessTip = ViewBindings.findChildViewById(rootView, id);
            if (registerSuccessTip == null) {
                break missingId;
            }

            return new ActivityUserResultBinding((ConstraintLayout) rootView, exitButton,
                    registerResultView, registerSuccessDetails, registerSuccessImageView,
                    registerSuccessTip);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable name
        // of the form package:id/entry for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
