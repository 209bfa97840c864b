/*
 * Shows a list of settlement cycles, one card per EnterpriseCycleBill, each displaying that bill's
 * cycle date. Callers pass a new list through setEnterpriseCycleBills, which refills the adapter's
 * own list and redraws every row. RecyclerView then inflates cards in onCreateViewHolder and fills
 * them by position in onBindViewHolder. Each card's views are looked up once in MyViewHolder and
 * reused when the row is recycled.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SettleCycleHistoryRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "tw_SettleCycleHistoryRecyclerAdapter";
    /**
     * The adapter owns this list and never replaces it, only clears and refills it, so later
     * changes to the caller's list don't reach the rows.
     */
    private List<EnterpriseCycleBill> enterpriseCycleBills = new ArrayList<>();

    public void setEnterpriseCycleBills(List<EnterpriseCycleBill> enterpriseCycleBills) {
        this.enterpriseCycleBills.clear();
        // A null or empty argument leaves the list empty, so getItemCount returns 0.
        if(CollectionUtils.isNotEmpty(enterpriseCycleBills)) this.enterpriseCycleBills.addAll(enterpriseCycleBills);
        // Rebinds every row, because no per-item diff is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.new_main_settle_f_history_block, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EnterpriseCycleBill enterpriseCycleBill = enterpriseCycleBills.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Both branches set the margin because a recycled holder keeps whatever margin its last
        // position gave it. Only the first card has no top gap; later cards get 20 pixels.
        if(position > 0){
            // The cast requires settleCycleHistoryView to sit directly inside a LinearLayout in
            // the inflated layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.settleCycleHistoryView.getLayoutParams();
            layoutParams.setMargins(0, 20, 0,0);
            myViewHolder.settleCycleHistoryView.setLayoutParams(layoutParams);
        }else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.settleCycleHistoryView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0,0);
            myViewHolder.settleCycleHistoryView.setLayoutParams(layoutParams);
        }
        myViewHolder.settleCycleDateTextView.setText(enterpriseCycleBill.getCycleDisplayDate());
        // Setting a listener also marks the block as clickable.
        myViewHolder.settleFHistoryBlokLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 占位点击区域
            }
        });
    }

    @Override
    public int getItemCount() {
        return enterpriseCycleBills.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        View settleCycleHistoryView;
        TextView settleCycleDateTextView;
        private LinearLayout settleFHistoryBlokLinearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            settleCycleHistoryView = itemView.findViewById(R.id.settleCycleHistoryView);
            settleCycleDateTextView = itemView.findViewById(R.id.settleCycleDateTextView);
            settleFHistoryBlokLinearLayout = itemView.findViewById(R.id.settleFHistoryBlokLinearLayout);
        }
    }
}
