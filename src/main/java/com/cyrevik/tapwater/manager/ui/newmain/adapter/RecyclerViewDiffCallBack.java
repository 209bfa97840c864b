/*
 * Tells RecyclerView's DiffUtil how two snapshots of household lists differ, so an adapter can
 * apply only the needed updates. DiffUtil asks for both sizes, matches rows by household id in
 * areItemsTheSame, and compares matched rows by their toString text in areContentsTheSame. For
 * matched rows whose text differs, it asks getChangePayload for a Bundle holding the changed name
 * and status. Both lists are held by reference as passed in.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.cyrevik.tapwater.manager.db.model.Household;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RecyclerViewDiffCallBack extends DiffUtil.Callback {

    private List<Household> oldList;
    private List<Household> newList;

    /**
     * Leaves both lists null, so both sizes are 0 and every comparison returns false.
     */
    public RecyclerViewDiffCallBack() {
    }

    public RecyclerViewDiffCallBack(List<Household> oldList, List<Household> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null or empty list counts as size 0, so DiffUtil sees no rows instead of failing on
        // null.
        return CollectionUtils.isEmpty(oldList) ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return CollectionUtils.isEmpty(newList) ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (this.oldList != null && this.newList != null) {
            Household newItemObject = null;
            Household oldItemObject = null;
            // A position past the end leaves that item null, which makes the result false instead
            // of throwing.
            if (newItemPosition < this.newList.size()) {
                newItemObject = newList.get(newItemPosition);
            }
            if (oldItemPosition < this.oldList.size()) {
                oldItemObject = oldList.get(oldItemPosition);
            }
            // Ids are compared as long values, not as Long references; e.g. old id 7 at position 0
            // and new id 7 at position 3 match, so DiffUtil reports a move.
            return newItemObject != null && oldItemObject != null && newItemObject.getHouseholdId().longValue() == oldItemObject.getHouseholdId().longValue();
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (this.oldList != null && this.newList != null) {
            Household newItemObject = null;
            Household oldItemObject = null;
            if (newItemPosition < this.newList.size()) {
                newItemObject = newList.get(newItemPosition);
            }
            if (oldItemPosition < this.oldList.size()) {
                oldItemObject = oldList.get(oldItemPosition);
            }
            // Equality rests on Household.toString(), so only the fields that string includes
            // decide whether a matched row is rebound.
            return newItemObject != null && oldItemObject != null && newItemObject.toString().equals(oldItemObject.toString());
        } else {
            return false;
        }
    }

    //这个方法是用来定位到要变化的数据
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for rows that match by id but differ in content.
        Household newItemObject = newList.get(newItemPosition);
        Household oldItemObject = oldList.get(oldItemPosition);
        Bundle payload = new Bundle();
        // Only changed keys go into the Bundle; e.g. old name "A" and new name "B" with equal
        // status give just householdName = "B". The Bundle stays empty when the difference lies
        // only in other fields.
        if (!newItemObject.getHouseholdName().equals(oldItemObject.getHouseholdName())) {
            payload.putString("householdName", newItemObject.getHouseholdName());
        }
        if (!newItemObject.getHouseholdStatus().equals(oldItemObject.getHouseholdStatus())) {
            payload.putInt("householdStatus", newItemObject.getHouseholdStatus());
        }
        return payload;
    }
}
