/*
 * Shows one row per meter in a household settlement list and collects a new reading for each.
 * setList replaces the records and redraws; onBindViewHolder fills in each row's previous reading
 * and its date, and records the holder in viewHolders. validateMeterValue then runs each holder's
 * validate(). That method parses the typed text, checks it is not below the previous reading and
 * stores it in the static meterValueMap under the meter id. getMeterValues hands that map back,
 * adding a null entry for any meter that has no stored value, so callers run validateMeterValue
 * before reading values.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class HouseholdSettlementBlockRecyclerAdapter  extends RecyclerView.Adapter{

    private String TAG = "tw_HouseholdSettlementBlockRecyclerAdapter";
    /**
     * Holders in bind order; validateMeterValue walks this list, so only rows bound at least once
     * are checked.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();

    /**
     * Keyed by meter id and shared with the row holders; each new adapter (one a settlement dialog)
     * starts it empty. An entry holds a parsed reading only after that row's validate() has passed.
     */
    private static Map<Long, Double> meterValueMap = new HashMap<>();

    /**
     * Records in display order; position i is row i and also view type i.
     */
    private List<MeterCycleReadRecord> readRecordList = new ArrayList();

    public HouseholdSettlementBlockRecyclerAdapter() {
        // An earlier dialog's rows and readings would otherwise be checked and sent with this one.
        viewHolders.clear();
        meterValueMap.clear();
    }

    public void setList(List<MeterCycleReadRecord> list) {
        // Cleared even when the new list is null or empty, so such a call leaves zero rows.
        this.readRecordList.clear();
        if(CollectionUtils.isNotEmpty(list)){
            this.readRecordList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks rows in bind order and stops at the first failing one, moving focus to its input;
     * with no bound rows it returns true.
     */
    public boolean validateMeterValue(){
        int size = viewHolders.size();
        for(int i=0; i<size; i++){
            boolean validate = viewHolders.get(i).validate();
            if(!validate){
                viewHolders.get(i).meterValue4SettlementBlock.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the shared static map itself, not a copy. Any record whose meter has no stored value
     * gets a null entry, so the caller sees every meter id; e.g. records for meters 5 and 7 with
     * only 5 validated at 130.0 give {5=130.0, 7=null}.
     */
    public Map<Long, Double> getMeterValues(){
        int size = readRecordList.size();
        for(int i=0; i<size; i++){
            Long key = readRecordList.get(i).getMeterId();
            if(!meterValueMap.containsKey(key)){
                meterValueMap.put(key, null);
            }
        }
        return meterValueMap;
    }

    public MeterCycleReadRecord getRecord(int position){
        return readRecordList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_household_settlement_record_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MeterCycleReadRecord record = readRecordList.get(position);
        ViewHolder myViewHolder = (ViewHolder) viewHolder;
        // The holder keeps the record so validate() can compare against its previous reading and
        // key the map by its meter id.
        myViewHolder.setLastRecord(record);
        // update ui
        Integer meterType = record.getMeterType();
        Long meterId = record.getMeterId();

        // Looked up from the local database on each bind; the row shows the meter's code and name
        // as "code | name".
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        myViewHolder.meterType4SettlementBlock.setText(MeterConstant.getMeterTypeDisplay(meterType));
        myViewHolder.meterInfo4SettlementBlock.setText(meter.getMeterCode() + " | " + meter.getMeterName());

        // The previous reading shown prefers newMeterValue and falls back to meterValue, the same
        // order validate() uses for its lower bound.
        String newMeterValueStr = "";
        if(record.getNewMeterValue() != null){
            newMeterValueStr = NumberUtils.formatValue(record.getNewMeterValue());
        } else {
            newMeterValueStr = NumberUtils.formatValue(record.getMeterValue());
        }
        // The date is the commit time converted from UTC to local when present, otherwise the
        // record's cycle month parsed by getDateByYyyyMmDd; the label is the value followed by
        // that date in parentheses.
        String lastTimeStr = "";
        if(record.getCommitTime() != null){
            lastTimeStr = DateUtilsV2.formatUtcToLocal(record.getCommitTime(), "yyyy年M月d日");
        } else {
            lastTimeStr = DateUtils.formatByYmdWithNyr(DateUtils.getDateByYyyyMmDd(record.getCycleMonth()));
        }

        String lastMeterValue = newMeterValueStr + " (" + lastTimeStr + ")";
        myViewHolder.lastMeterValue4SettlementBlock.setText(lastMeterValue);

        // Added on every bind; a holder bound more than once appears that many times, and
        // validate() gives it the same result each time.
        this.viewHolders.add(myViewHolder);
    }

    /**
     * One view type a row: a row's holder (its typed reading) is never rebound to another meter when the
     * list scrolls, and every row's holder stays in viewHolders for validateMeterValue().
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.readRecordList.size();
    }


    /**
     * Row holder that owns the reading input; it registers itself as the field's TextWatcher, but
     * the callbacks do nothing, so input is checked only when validate() runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        TextView meterType4SettlementBlock;
        TextView meterInfo4SettlementBlock;
        TextView lastMeterValue4SettlementBlock;
        EditText meterValue4SettlementBlock;

        private MeterCycleReadRecord lastRecord;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            meterType4SettlementBlock = itemView.findViewById(R.id.meterType4SettlementBlock);
            meterInfo4SettlementBlock = itemView.findViewById(R.id.meterInfo4SettlementBlock);
            lastMeterValue4SettlementBlock = itemView.findViewById(R.id.lastMeterValue4SettlementBlock);

            meterValue4SettlementBlock = itemView.findViewById(R.id.meterValue4SettlementBlock);
            meterValue4SettlementBlock.addTextChangedListener(this);
            meterValue4SettlementBlock.setCursorVisible(true);
            meterValue4SettlementBlock.setHint("请输入当前读数");
        }

        public String getMeterValue(){
            return meterValue4SettlementBlock.getText().toString();
        }

        public MeterCycleReadRecord getLastRecord() {
            return lastRecord;
        }

        public void setLastRecord(MeterCycleReadRecord lastRecord) {
            this.lastRecord = lastRecord;
        }

        public boolean validate(){
            String value = meterValue4SettlementBlock.getText().toString();
            try {
                // Dropped first so a failing row leaves no earlier reading in the map; only the
                // success path puts it back.
                meterValueMap.remove(lastRecord.getMeterId());
                if(StringUtils.isEmpty(value)){
                    // The error is set, and focus moved, only if the field is not already showing
                    // this message, so repeated checks do not re-trigger it.
                    if(!"请输入当前读数".equals(meterValue4SettlementBlock.getError())){
                        meterValue4SettlementBlock.setError("请输入当前读数");
                        meterValue4SettlementBlock.requestFocus();
                    }
                    return false;
                }
                // Double.valueOf throws NumberFormatException for text like "12a", which lands in
                // the catch below and shows the numeric-input error.
                Double newValue = Double.valueOf(value);
                // Example: previous newMeterValue 120.5 with input "118" fails; "120.5" passes,
                // since an equal reading is allowed.
                if(lastRecord.getNewMeterValue() != null){
                    if(newValue < lastRecord.getNewMeterValue()){
                        if(!"当前读数不能小于上一次读数".equals(meterValue4SettlementBlock.getError())){
                            meterValue4SettlementBlock.setError("当前读数不能小于上一次读数");
                            meterValue4SettlementBlock.requestFocus();
                        }
                        return false;
                    }
                }else{
                    // A previous record read by its remainder alone has no reading and counts as 0,
                    // as MeterCycleReadRecalcCalculator and the server take it.
                    if(newValue < (lastRecord.getMeterValue() == null ? 0d : lastRecord.getMeterValue())){
                        if(!"当前读数不能小于上一次读数".equals(meterValue4SettlementBlock.getError())){
                            meterValue4SettlementBlock.setError("当前读数不能小于上一次读数");
                            meterValue4SettlementBlock.requestFocus();
                        }
                        return false;
                    }
                }

                // A passing value clears any error left from an earlier failed check.
                if(meterValue4SettlementBlock.getError() != null){
                    meterValue4SettlementBlock.setError(null);
                    meterValue4SettlementBlock.requestFocus();
                }

                // Stored as the parsed Double under the record's meter id; this is the entry
                // getMeterValues returns.
                meterValueMap.put(lastRecord.getMeterId(), newValue);

                return true;
            } catch (Exception e) {
                if(!"请输入输入数字".equals(meterValue4SettlementBlock.getError())){
                    meterValue4SettlementBlock.setError("请输入输入数字");
                    meterValue4SettlementBlock.requestFocus();
                }
                return false;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
