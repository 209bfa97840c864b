/*
 * Shows a household's balance history as rows, each with the record's creation time, remark,
 * signed operation amount and resulting balance. Callers replace the whole data set through
 * setList and can read a record back by adapter position with getRecord; binding reads from the
 * same internal list, so a position means the same record in both places.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdBalanceRechargeBlockRecyclerAdapter extends RecyclerView.Adapter {

    private String TAG = "tw_"+ HouseholdBalanceRechargeBlockRecyclerAdapter.class.getSimpleName();
    /**
     * Adapter-owned list: setList empties it and copies the caller's elements in, so later changes
     * to the caller's list do not reach the adapter until setList is called again.
     */
    private List<HouseholdBalancesRecord> balancesRecordList = new ArrayList<>();

    /**
     * 供给外部设置数据
     */
    public void setList(List<HouseholdBalancesRecord> list) {
        // Clearing before the emptiness check means a null or empty input leaves no rows instead
        // of failing.
        balancesRecordList.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            balancesRecordList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Position must be within 0..getItemCount()-1, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public HouseholdBalancesRecord getRecord(int position) {
        return balancesRecordList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_household_balance_recharge_list_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseholdBalancesRecord householdBalancesRecord = balancesRecordList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.time4BalancesRecordTextView.setText(DateUtils.getTime4Locale(householdBalancesRecord.getCreateTime()));
        viewHolder.operate4BalancesRecordTextView.setText(householdBalancesRecord.getRemark());

        String operateAmount = "";
        // Only the add type gets a plus sign and every other operate type is shown as a deduction,
        // e.g. an amount of 50 renders as "+50" for add and "-50" for anything else.
        if (householdBalancesRecord.getOperateType() == HouseholdConstant.operate_type_add) {
            operateAmount = "+" + householdBalancesRecord.getOperateAmount();
        }else{
            operateAmount = "-" + householdBalancesRecord.getOperateAmount();
        }
        viewHolder.operateAmount4BalancesRecordTextView.setText(operateAmount);

        // The null check comes first because the sub type is an object that cannot be unboxed when
        // null; admin deductions use the error color, and the else branch resets the color so a
        // recycled row does not keep red from an earlier record.
        if (householdBalancesRecord.getOperateSubType() != null && householdBalancesRecord.getOperateSubType() == HouseholdConstant.operate_sub_type_admin_deduction) {
            viewHolder.operateAmount4BalancesRecordTextView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.error));
        }else {
            viewHolder.operateAmount4BalancesRecordTextView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.text_primary));
        }

        viewHolder.newBalances4BalancesRecordTextView.setText(householdBalancesRecord.getNewBalances());
    }

    @Override
    public int getItemCount() {
        return balancesRecordList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time4BalancesRecordTextView;
        TextView operate4BalancesRecordTextView;
        TextView operateAmount4BalancesRecordTextView;
        TextView newBalances4BalancesRecordTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time4BalancesRecordTextView = itemView.findViewById(R.id.time4BalancesRecordTextView);
            operate4BalancesRecordTextView = itemView.findViewById(R.id.operate4BalancesRecordTextView);
            operateAmount4BalancesRecordTextView = itemView.findViewById(R.id.operateAmount4BalancesRecordTextView);
            newBalances4BalancesRecordTextView = itemView.findViewById(R.id.newBalances4BalancesRecordTextView);
        }
    }
}
