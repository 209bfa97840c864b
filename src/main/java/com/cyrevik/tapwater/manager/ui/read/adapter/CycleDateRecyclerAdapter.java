/*
 * Shows settlement-cycle dates as tappable text blocks and tracks which one is picked. Binding
 * draws each row in normal style, except the row equal to the current cycle date, which gets the
 * selected background and bold text and becomes the selected index. Binding also records each
 * date's TextView and position, keyed by the date string. A tap uses the tapped view's text to
 * find the row in those maps, then restyles the old and new picks directly, without any notify
 * call. getSelectedCycleDate reads the pick back.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleDateRecyclerAdapter extends RecyclerView.Adapter {

    private String TAG = "tw_CycleDateRecyclerAdapter";

    private String meterCycleReadType;
    private String nowCycleDate; // 当前的结算日期
    private List<String> cycleDateList = new ArrayList<>();

    /**
     * Both maps are keyed by date text, and a later bind of the same date overwrites its entry.
     * The maps are how the click handler goes from a tapped view back to its row and its previous
     * pick.
     */
    private Map<String, TextView> nameViewMap = new HashMap<>();
    private Map<String, Integer> nameIdxMap = new HashMap<>();

    /**
     * -1 means no row is picked yet. It changes when the current cycle date is bound or when a row
     * is tapped.
     */
    private int selectedIdx = -1;

    public CycleDateRecyclerAdapter(String meterCycleReadType, String nowCycleDate, List<String> cycleDateList) {
        this.meterCycleReadType = meterCycleReadType;
        this.nowCycleDate = nowCycleDate;
        // The caller's list is kept by reference, so later changes to it show in getItemCount and
        // in later binds.
        this.cycleDateList = cycleDateList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_switch_cycle_date_block, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String cycleDate = cycleDateList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.cycleDateDisplayBlockTextView.setText(cycleDate);
        // Colour and style are set on every bind because holders are reused across rows.
        myViewHolder.cycleDateDisplayBlockTextView.setTextColor(myViewHolder.cycleDateDisplayBlockTextView.getResources().getColor(R.color.text_primary));
        // nowCycleDate must be non-null here, since equals is called on it.
        if (nowCycleDate.equals(cycleDate)) {

            myViewHolder.cycleDateDisplayBlockTextView.setBackgroundColor(myViewHolder.cycleDateDisplayBlockTextView.getResources().getColor(R.color.colorBgSelected));
            myViewHolder.cycleDateDisplayBlockTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selectedIdx = position;

        } else {
            myViewHolder.cycleDateDisplayBlockTextView.setBackgroundColor(myViewHolder.cycleDateDisplayBlockTextView.getResources().getColor(R.color.colorBlock));
            myViewHolder.cycleDateDisplayBlockTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 普通
        }

        // These entries are refreshed on every bind, so the maps hold the view and position a date
        // was most recently bound to.
        nameViewMap.put(cycleDate, myViewHolder.cycleDateDisplayBlockTextView);
        nameIdxMap.put(cycleDate, position);

        myViewHolder.cycleDateDisplayBlockTextView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        return cycleDateList.size();
    }

    /**
     * Example: with dates [A, B, C] and selectedIdx -1, A is returned; with selectedIdx 2, C is
     * returned; an empty list returns an empty string.
     */
    public String getSelectedCycleDate() {

        if (selectedIdx >= 0 && selectedIdx < cycleDateList.size()) {
            return cycleDateList.get(selectedIdx);
        }

        if (cycleDateList.size() > 0) {
            return cycleDateList.get(0);
        }

        return "";
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cycleDateDisplayBlockTextView;


        public MyViewHolder(View view) {
            super(view);
            cycleDateDisplayBlockTextView = view.findViewById(R.id.cycleDateDisplayBlockTextView);

        }
    }


    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The displayed text is the date itself, as set in onBindViewHolder, so it serves as
            // the key into both maps.
            String name = ((TextView) v).getText().toString();
            int nowSelectedIdx = nameIdxMap.get(name);
            // Tapping the row that is already picked changes nothing.
            if (nowSelectedIdx == selectedIdx) {
                return;
            }

            // Only the stored view of the previous pick is restyled, and no notifyItemChanged is
            // issued.
            if (selectedIdx != -1) {
                String lastSelectedName = cycleDateList.get(selectedIdx);
                TextView lastSelectedView = nameViewMap.get(lastSelectedName);
                lastSelectedView.setBackgroundColor(lastSelectedView.getResources().getColor(R.color.colorBlock));
                lastSelectedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            selectedIdx = nowSelectedIdx;

            TextView selectedView = nameViewMap.get(name);
            selectedView.setBackgroundColor(selectedView.getResources().getColor(R.color.colorBgSelected));
            selectedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗


        }
    };

}
