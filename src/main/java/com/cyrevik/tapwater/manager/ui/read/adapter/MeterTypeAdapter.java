/*
 * Shows each meter type as a tappable row and styles the row of the selected type as highlighted.
 * A tap tells MeterCycleReadMainViewModel to switch type, then restyles the rows through
 * setSelect. meterTypeViewMap records which ViewHolder currently shows each type, and setSelect
 * walks only that map, so styling reaches bound rows only. Because selectedMeterType is reapplied
 * on every bind, rows bound later still get the right look.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

public class MeterTypeAdapter extends RecyclerView.Adapter {
    private MeterCycleReadMainViewModel cycleReadMainViewModel;

    private static final String TAG = "tw_" + MeterTypeAdapter.class.getSimpleName();

    private List<Integer> meterTypeList = new ArrayList<>();

    /**
     * Maps a type to the holder last bound to it. It refills as rows bind and is cleared with the
     * list, so it holds at most one holder per type.
     */
    private Map<Integer, ViewHolder> meterTypeViewMap = new HashMap<>();

    private Integer defaultMeterType;

    /**
     * Starts as the constructor's default and changes on each tap or setSelect call. A null value
     * leaves every row unselected.
     */
    private Integer selectedMeterType;


    public void updateList(List<Integer> meterTypeList) {
        this.meterTypeList.clear();
        // Holders are dropped with the old list so that setSelect won't restyle rows whose types
        // are no longer shown.
        this.meterTypeViewMap.clear();
        // A null or empty input leaves the list empty.
        if (CollectionUtils.isNotEmpty(meterTypeList)) {
            this.meterTypeList.addAll(meterTypeList);
        }
        notifyDataSetChanged();
    }

    public MeterTypeAdapter(MeterCycleReadMainViewModel cycleReadMainViewModel, Integer defaultMeterType) {
        this.cycleReadMainViewModel = cycleReadMainViewModel;
        this.defaultMeterType = defaultMeterType;
        this.selectedMeterType = defaultMeterType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_meter_cycle_read_meter_type, parent, false);
        return new MeterTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Integer meterType = meterTypeList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.meterTypeTextView.setText("抄" + MeterConstant.getMeterTypeDisplay(meterType));
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: switch meterType to:" + meterType);
                // The view model is switched before the rows are restyled, because setSelect only
                // changes styling.
                cycleReadMainViewModel.switchMeterType(meterType);
                setSelect(meterType);
            }
        });
        // A recycled holder may still be mapped under the type it showed before. Removing it by
        // value stops setSelect from restyling this row for that old type. If a type appears
        // twice, the later bind replaces the earlier holder.
        this.meterTypeViewMap.values().remove(viewHolder);
        this.meterTypeViewMap.put(meterType, viewHolder);
        // The selected type (initially the default) is highlighted on every bind, which also resets
        // every other registered row to the unselected style.
        this.setSelect(selectedMeterType);
    }

    public void setSelect(Integer meterType) {
        this.selectedMeterType = meterType;
        Set<Map.Entry<Integer, ViewHolder>> entries = this.meterTypeViewMap.entrySet();
        for (Map.Entry<Integer, ViewHolder> vh : entries) {
            Integer _meterType = vh.getKey();
            TextView mt = vh.getValue().meterTypeTextView;
            // The keys are boxed Integers, so they are compared with equals. A type absent from
            // the map leaves every row unselected until a row of that type binds.
            if (_meterType.equals(meterType)) {
                mt.setTextColor(mt.getResources().getColor(R.color.primary_color));
                mt.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                vh.getValue().meterTypeSLineTableRow.setVisibility(View.VISIBLE);
            } else {
                mt.setTextColor(mt.getResources().getColor(R.color.text_secondary));
                mt.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                vh.getValue().meterTypeSLineTableRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return meterTypeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView meterTypeTextView;
        TableRow meterTypeSLineTableRow;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.meterTypeTextView = itemView.findViewById(R.id.meterTypeDisplayTextView);
            this.meterTypeSLineTableRow = itemView.findViewById(R.id.meterTypeSLineTableRow);
        }
    }
}
