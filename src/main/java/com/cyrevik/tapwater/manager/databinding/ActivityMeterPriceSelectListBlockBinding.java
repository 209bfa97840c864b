/*
 * Wraps a one-row layout whose root is a LinearLayout holding a single radio button, so callers
 * get that button as a typed field. Either inflate overload loads the layout and hands the root to
 * bind. Bind looks the button up by id and builds the binding. A caller that already holds the
 * inflated view can call bind directly.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterPriceSelectListBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found among the root's descendants by id in bind, so it is non-null in every instance.
     */
    @NonNull
    public final RadioButton meterPriceRadioButton4SelectListBock;

    private ActivityMeterPriceSelectListBlockBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton meterPriceRadioButton4SelectListBock) {
        this.rootView = rootView;
        this.meterPriceRadioButton4SelectListBock = meterPriceRadioButton4SelectListBock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent: the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static ActivityMeterPriceSelectListBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceSelectListBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from the parent while
        // still returning the root itself rather than the parent. Attaching is then done by hand,
        // so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_meter_price_select_list_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceSelectListBlockBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        missingId: {
            id = R.id.meterPriceRadioButton4SelectListBock;
            RadioButton meterPriceRadioButton4SelectListBock = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceRadioButton4SelectListBock == null) {
                break missingId;
            }

            // Casting here means a root of any other type than LinearLayout throws
            // ClassCastException instead of binding.
            return new ActivityMeterPriceSelectListBlockBinding((LinearLayout) rootView,
                    meterPriceRadioButton4SelectListBock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
