/*
 * A DiffUtil callback that treats two records as the same item when their meter record ids are
 * equal, and as having the same contents when their updateTime strings match. For changed items it
 * returns a Bundle payload that holds the new meter value when the reading itself changed. It also
 * remembers the new-side id from the most recent identity comparison; callers can read or clear
 * it.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

import java.util.Objects;

public class MeterCycleReadRecordDiffItemCallBack extends DiffUtil.ItemCallback<MeterCycleReadRecord> {

    /**
     * New-side id from the latest areItemsTheSame call; null until the first comparison or after
     * clearLastMeterCycleReadRecordId.
     */
    private Long lastMeterCycleReadRecordId = null;

    public MeterCycleReadRecordDiffItemCallBack() {
    }

    public void clearLastMeterCycleReadRecordId() {
        this.lastMeterCycleReadRecordId = null;
    }

    public Long getLastMeterCycleReadRecordId() {
        return lastMeterCycleReadRecordId;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MeterCycleReadRecord oldMeterCycleReadRecord, @NonNull MeterCycleReadRecord newMeterCycleReadRecord) {
        // Recorded before the comparison, so it holds the id from the last call whatever the
        // result.
        lastMeterCycleReadRecordId = newMeterCycleReadRecord.getMeterRecordId();
        return oldMeterCycleReadRecord.getMeterRecordId().compareTo(newMeterCycleReadRecord.getMeterRecordId()) == 0;
    }

    @Override
    public boolean areContentsTheSame(@NonNull MeterCycleReadRecord oldMeterCycleReadRecord, @NonNull MeterCycleReadRecord newMeterCycleReadRecord) {
        String oldUpDateTime = oldMeterCycleReadRecord.getUpdateTime();
        String newUpDateTime = newMeterCycleReadRecord.getUpdateTime();
        // Equal when both are null or both hold equal strings; exactly one null counts as changed.
        return (oldUpDateTime == null && newUpDateTime == null) || (oldUpDateTime != null && newUpDateTime != null && oldUpDateTime.compareTo(newUpDateTime) == 0);
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull MeterCycleReadRecord oldMeterCycleReadRecord, @NonNull MeterCycleReadRecord newMeterCycleReadRecord) {
        // A Bundle is returned even when it is empty. The value goes in as String.valueOf of the
        // new reading, so a null reading is stored as the text "null".
        Bundle bundle = new Bundle();

        if (!Objects.equals(newMeterCycleReadRecord.getMeterValue(), oldMeterCycleReadRecord.getMeterValue())) {
            bundle.putString("meterValue", String.valueOf(newMeterCycleReadRecord.getMeterValue()));
        }

        return bundle;
    }

}
