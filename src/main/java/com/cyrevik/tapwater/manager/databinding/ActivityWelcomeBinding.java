/*
 * Binds the welcome layout, whose only required child is textView6, under a ConstraintLayout root.
 * inflate creates the tree and calls bind. bind either returns an instance holding both views or
 * throws a NullPointerException naming textView6's resource when that child is absent.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Binding for activity_welcome.xml
 */
@SuppressLint("InlinedApi")
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The single required child; its absence is the only lookup failure bind can report.
     */
    @NonNull
    public final TextView textView6;

    private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView6) {
        this.rootView = rootView;
        this.textView6 = textView6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. attachToParent true needs a non-null parent,
        // since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the search, so a failed lookup carries R.id.textView6 out of the block
        // to the message.
        missingId: {
            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // The root cast happens only after the lookup succeeds, so a wrong root type surfaces
            // as a ClassCastException rather than the missing-id error.
            return new ActivityWelcomeBinding((ConstraintLayout) rootView, textView6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
