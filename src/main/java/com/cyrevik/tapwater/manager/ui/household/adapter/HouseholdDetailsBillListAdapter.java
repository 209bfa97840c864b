/*
 * Renders a household's cycle bills as cards showing the cycle name, total cost and a paid or
 * unpaid badge, and forwards a card tap to the household details screen. setDataList replaces the
 * data; onBindViewHolder stores each bill on its card as a view tag, and the one shared click
 * listener reads it back from there, so the tag and the listener must both be set during binding
 * for a tap to reach the right bill. Taps go through the static HouseholdDetailsActivity.instance
 * after an ActivityUtils alive check.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdDetailsBillListAdapter extends RecyclerView.Adapter<HouseholdDetailsBillListAdapter.ViewHolder> {
    private List<HouseholdCycleBill> bills = new ArrayList<>();

    public void setDataList(List<HouseholdCycleBill> list) {
        // Cleared before refilling so that a null or empty list yields no cards.
        bills.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            bills.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_household_details_bill_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseholdCycleBill bill = bills.get(position);

        // Every card after the first gets a left margin of 8 to space it from its neighbour; the
        // first is reset to 0 explicitly because a recycled holder keeps the margin from its
        // previous position.
        if (position > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.householdDetailsBillCardView.getLayoutParams();
            layoutParams.leftMargin = 8;
            holder.householdDetailsBillCardView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.householdDetailsBillCardView.getLayoutParams();
            layoutParams.leftMargin = 0;
            holder.householdDetailsBillCardView.setLayoutParams(layoutParams);
        }

        holder.tvDate.setText(bill.getCycleDisplayName());

        // The total is formatted by NumberUtils and prefixed with the ¥ sign and a space.
        holder.tvAmount.setText("¥ " + NumberUtils.formatValue(bill.getCostTotal()));

        int statusTextColor = R.color.status_success_text;
        int statusBackgroundColor = R.color.status_success_bg;
        String statusTv = "";
        // A null pay status is handled like any non-paid value: warning colors and the unpaid
        // label.
        if(bill.getPayStatus()!=null && bill.getPayStatus()==HouseholdCycleBillConstant.pay_status_yes){
            statusTextColor = R.color.status_success_text;
            statusBackgroundColor = R.color.status_success_bg;
            statusTv = "已支付";
        }else{
            statusTextColor = R.color.status_warning_text;
            statusBackgroundColor = R.color.status_warning_bg;
            statusTv = "未支付";
        }

        holder.tvStatus.setText(statusTv);
        holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), statusTextColor));
        // mutate() gives this view its own drawable state, so recoloring the badge does not change
        // other views built from the same drawable resource; the cast requires the status
        // background to be a GradientDrawable.
        GradientDrawable bg = (GradientDrawable) holder.tvStatus.getBackground().mutate();
        bg.setColor(ContextCompat.getColor(holder.itemView.getContext(), statusBackgroundColor));
        int strokeWidth = 2; // dp 需转 px 建议
        // The stroke uses the background color, so the border blends into the fill rather than
        // outlining it.
        bg.setStroke(strokeWidth, ContextCompat.getColor(holder.itemView.getContext(), statusBackgroundColor));

        holder.householdDetailsBillCardView.setTag(bill);
        holder.householdDetailsBillCardView.setOnClickListener(onClickListener);
    }

    /**
     * One listener instance serves every card; it depends on the tag set in onBindViewHolder to
     * know which bill was tapped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HouseholdCycleBill bill = (HouseholdCycleBill) view.getTag();
            if (bill != null) {
                HouseholdDetailsActivity householdDetailsActivity = HouseholdDetailsActivity.instance;
                // If the details activity is missing or not alive, the tap is dropped with no
                // feedback; a missing tag instead shows a short centered toast.
                if (!ActivityUtils.isActivityAlive(householdDetailsActivity, HouseholdDetailsBillListAdapter.class.getSimpleName() + "[bill click]")) {
                    return;
                }
                householdDetailsActivity.toHouseholdBillDetails(bill);
            }else{
                ToastUtils.showCenter(view.getContext(), "账单信息异常", Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvAmount, tvStatus;
        CardView householdDetailsBillCardView;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.household_details_bill_date);
            tvAmount = itemView.findViewById(R.id.household_details_bill_cost_total);
            tvStatus = itemView.findViewById(R.id.household_details_bill_status);
            householdDetailsBillCardView = itemView.findViewById(R.id.household_details_bill_card_view);
        }
    }
}
