/*
 * Diff rules for lists of HouseholdCycleBill. Two bills are the same item when their ids match,
 * and they have the same content under the update-time rule below. For a changed item, the payload
 * Bundle holds the new payStatus if it changed, or -1 otherwise. areItemsTheSame also records the
 * id of the latest new item it compared, which callers can read and reset.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

import java.util.Date;

// Callback 参数，需要两个。 第一个，旧的，第二个，新的
public class ChargeRecyclerViewDiffItemCallBack extends DiffUtil.ItemCallback<HouseholdCycleBill> {

    private static final String TAG = "tw_ChargeRecyclerViewDiffItemCallBack";
    private Long lastHouseholdCycleBillId = null;

    // 清空lastHouseholdCycleBillId
    public void clearLastHouseholdCycleBillId() {
        this.lastHouseholdCycleBillId = null;
    }

    public Long getLastHouseholdCycleBillId() {
        return lastHouseholdCycleBillId;
    }

    @Override
    public boolean areItemsTheSame(@NonNull HouseholdCycleBill oldItem, @NonNull HouseholdCycleBill newItem) {
        // Overwritten on every comparison, so after a diff it holds the id from the last call to
        // areItemsTheSame, whether or not the ids matched.
        this.lastHouseholdCycleBillId = newItem.getHouseholdCycleBillId();
        // Both ids must be non-null, since compareTo is called on the old id with the new one as
        // argument.
        return oldItem.getHouseholdCycleBillId().compareTo(newItem.getHouseholdCycleBillId()) == 0;
    }

    @Override
    public boolean areContentsTheSame(@NonNull HouseholdCycleBill oldItem, @NonNull HouseholdCycleBill newItem) {
        final Date oldUpdateTime = oldItem.getUpdateTime();
        final Date newUpdateTime = newItem.getUpdateTime();
        // 如果都是null。则内容一样。如果，都不是null，值也相同，内容一样。 如果有一个为null，内容不同
        return (oldUpdateTime == null && newUpdateTime == null)
                || (oldUpdateTime != null && newUpdateTime != null && oldUpdateTime.getTime() == newUpdateTime.getTime());
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull HouseholdCycleBill oldItem, @NonNull HouseholdCycleBill newItem) {
        Bundle payload = new Bundle();
        // Both pay statuses must be non-null, because each is unboxed with intValue().
        if (newItem.getPayStatus().intValue() != oldItem.getPayStatus().intValue()) {
            payload.putInt("payStatus",newItem.getPayStatus());
        }else {
            payload.putInt("payStatus",-1);
        }
        return payload;
    }
}
