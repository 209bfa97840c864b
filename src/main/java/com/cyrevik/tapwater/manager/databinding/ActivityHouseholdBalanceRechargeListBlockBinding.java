/*
 * Binds one balance record block: a LinearLayout root holding four TextViews. Unlike the other
 * lookups, the block field is not found by id. bind casts the root itself and stores that same
 * object twice, once as rootView and once as balancesRecordBlockLinearLayout. The four text views
 * are then looked up in a nested chain. An instance is built only when all four are found;
 * otherwise bind throws naming the missing id.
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

public final class ActivityHouseholdBalanceRechargeListBlockBinding implements ViewBinding {
    /**
     * Private; getRoot returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, so getRoot() and this field are one view; changes
     * through either reference affect both.
     */
    @NonNull
    public final LinearLayout balancesRecordBlockLinearLayout;

    @NonNull
    public final TextView newBalances4BalancesRecordTextView;

    @NonNull
    public final TextView operate4BalancesRecordTextView;

    @NonNull
    public final TextView operateAmount4BalancesRecordTextView;

    @NonNull
    public final TextView time4BalancesRecordTextView;

    /**
     * Receives the root twice from bind, as rootView and as balancesRecordBlockLinearLayout.
     */
    private ActivityHouseholdBalanceRechargeListBlockBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout balancesRecordBlockLinearLayout,
            @NonNull TextView newBalances4BalancesRecordTextView,
            @NonNull TextView operate4BalancesRecordTextView,
            @NonNull TextView operateAmount4BalancesRecordTextView,
            @NonNull TextView time4BalancesRecordTextView
    ) {
        this.rootView = rootView;
        this.balancesRecordBlockLinearLayout = balancesRecordBlockLinearLayout;
        this.newBalances4BalancesRecordTextView = newBalances4BalancesRecordTextView;
        this.operate4BalancesRecordTextView = operate4BalancesRecordTextView;
        this.operateAmount4BalancesRecordTextView = operateAmount4BalancesRecordTextView;
        this.time4BalancesRecordTextView = time4BalancesRecordTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHouseholdBalanceRechargeListBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHouseholdBalanceRechargeListBlockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so inflate returns the block root, which bind casts; a
        // non-null parent still sets its layout params.
        View root = inflater.inflate(R.layout.activity_household_balance_recharge_list_block, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdBalanceRechargeListBlockBinding bind(@NonNull View rootView) {
        // The root cast runs before id is first assigned. A root that is not a LinearLayout
        // therefore fails with ClassCastException, never with the missing-view message below.
        int id;
        // The root view itself is the record block layout.
        LinearLayout balancesRecordBlockLinearLayout = (LinearLayout) rootView;
        id = R.id.newBalances4BalancesRecordTextView;
        // findChildViewById returns null when no descendant of the root has the id; only these
        // four ids are ever checked.
        TextView newBalances4BalancesRecordTextView = ViewBindings.findChildViewById(rootView, id);
        if (newBalances4BalancesRecordTextView != null) {
            id = R.id.operate4BalancesRecordTextView;
            TextView operate4BalancesRecordTextView = ViewBindings.findChildViewById(rootView, id);
            if (operate4BalancesRecordTextView != null) {
                id = R.id.operateAmount4BalancesRecordTextView;
                TextView operateAmount4BalancesRecordTextView = ViewBindings.findChildViewById(rootView, id);
                if (operateAmount4BalancesRecordTextView != null) {
                    id = R.id.time4BalancesRecordTextView;
                    TextView time4BalancesRecordTextView = ViewBindings.findChildViewById(rootView, id);
                    if (time4BalancesRecordTextView != null) {
                        // The same cast root object is passed for both the root and the block
                        // field.
                        return new ActivityHouseholdBalanceRechargeListBlockBinding(
                                balancesRecordBlockLinearLayout,
                                balancesRecordBlockLinearLayout,
                                newBalances4BalancesRecordTextView,
                                operate4BalancesRecordTextView,
                                operateAmount4BalancesRecordTextView,
                                time4BalancesRecordTextView
                        );
                    }
                }
            }
        }
        // Example: if operateAmount4BalancesRecordTextView is absent, the first two lookups
        // succeed and the third fails. id is left at that id and the fourth is never tried. The
        // message can only ever name one of the four text view ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
