/*
 * DiffUtil item callback for households. Two items are the same household when their ids match.
 * Their contents count as equal when their update times match, and otherwise when name, number and
 * status all match. The change payload is a Bundle holding the new values of those three fields.
 * The callback also records the new item's id from the latest identity check, which callers can
 * read or reset.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.cyrevik.tapwater.manager.db.model.Household;

import java.util.Date;

public class HouseholdRecyclerViewDiffItemCallBack extends DiffUtil.ItemCallback<Household> {

    private static final String TAG = "tw_HouseholdRecyclerViewDiffItemCallBack";
    /**
     * Overwritten by each areItemsTheSame call, so after a diff it holds the id from whichever
     * comparison DiffUtil made last.
     */
    private Long lastHouseholdId = null;

    public void clearLastHouseholdId() {
        this.lastHouseholdId = null;
    }

    public Long getLastHouseholdId() {
        return lastHouseholdId;
    }

    @Override
    public boolean areItemsTheSame(@NonNull Household oldItem, @NonNull Household newItem) {
        lastHouseholdId = newItem.getHouseholdId();
        // Ids are compared with Long.compareTo, so a null id on either item throws.
        return oldItem.getHouseholdId().compareTo(newItem.getHouseholdId()) == 0;
    }

    // 更新时间相同视为内容相同；否则比较名称、编号和状态
    @Override
    public boolean areContentsTheSame(@NonNull Household oldItem, @NonNull Household newItem) {
        Date oldUpdateTime = oldItem.getUpdateTime();
        Date newUpdateTime = newItem.getUpdateTime();
        // Equal update times, or both times null, count as unchanged without looking at any other
        // field. For example, two items stamped at the same millisecond are equal even if their
        // names differ.
        if ((oldUpdateTime == null && newUpdateTime == null)
                || (oldUpdateTime != null && newUpdateTime != null && oldUpdateTime.getTime() == newUpdateTime.getTime())) {
            return true;
        } else {
            // Name, number and status are joined with a separator and compared as strings. For
            // example, name "A", number "1" and status 0 give "A`|-|`1`|-|`0".
            String oldItemString = oldItem.getHouseholdName() + "`|-|`" + oldItem.getHouseholdNumber() + "`|-|`" + oldItem.getHouseholdStatus();
            String newItemString = newItem.getHouseholdName() + "`|-|`" + newItem.getHouseholdNumber() + "`|-|`" + newItem.getHouseholdStatus();
            boolean b = oldItemString.compareTo(newItemString) == 0;
            return b;
        }
    }

    //UI的局部更新
    @Nullable
    @Override
    public Object getChangePayload(@NonNull Household oldItem, @NonNull Household newItem) {
        // All three new values are always put in the bundle, whichever of them actually changed.
        Bundle diffBundle = new Bundle();
        diffBundle.putString("householdName", newItem.getHouseholdName());
        diffBundle.putString("householdNumber", newItem.getHouseholdNumber());
        diffBundle.putInt("householdStatus", newItem.getHouseholdStatus());
        return diffBundle;
    }
}
