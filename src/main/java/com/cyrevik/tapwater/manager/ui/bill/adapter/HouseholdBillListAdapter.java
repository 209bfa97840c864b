/*
 * Adapter for household bill rows. Each row shows the cycle name, the total with one decimal and a
 * yuan suffix, and one of three states: unconfirmed, paid with channel and pay time, or unpaid
 * with billing time. A confirm row appears only for unconfirmed unpaid bills and reports the bill
 * and its current position to a listener. Tapping a row opens that bill's detail screen, and
 * pay-way codes are turned into labels through a static resource table.
 */
package com.cyrevik.tapwater.manager.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseholdBillListAdapter extends RecyclerView.Adapter<HouseholdBillListAdapter.ViewHolder> {

    /** PayWay 数值 -> 标签资源 id 映射。 */
    private static final Map<Integer, Integer> PAY_WAY_LABELS = new LinkedHashMap<>();
    static {
        PAY_WAY_LABELS.put(HouseholdCycleBillConstant.pay_way_balance, R.string.channel_balance);
        PAY_WAY_LABELS.put(HouseholdCycleBillConstant.pay_way_cash, R.string.channel_cash);
        PAY_WAY_LABELS.put(HouseholdCycleBillConstant.pay_way_wx, R.string.channel_wx);
        PAY_WAY_LABELS.put(HouseholdCycleBillConstant.pay_way_wxqrcode, R.string.channel_wxqrcode);
    }

    /**
     * Returns null for a null code or a code missing from the table; the caller then hides the
     * channel text.
     */
    private static String getPayWayLabel(Context ctx, Integer payWay) {
        if (payWay == null) return null;
        Integer resId = PAY_WAY_LABELS.get(payWay);
        return resId != null ? ctx.getString(resId) : null;
    }

    private Context context;
    private Long enterpriseId;
    private List<HouseholdCycleBill> bills = new ArrayList<>();
    private OnConfirmClickListener confirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirmClick(HouseholdCycleBill bill, int position);
    }

    public HouseholdBillListAdapter(Context context, Long enterpriseId) {
        this.context = context;
        this.enterpriseId = enterpriseId;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
    }

    public void setList(List<HouseholdCycleBill> list) {
        // A null list becomes empty so getItemCount stays safe to call; notifyDataSetChanged
        // rebinds every row.
        this.bills = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_household_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every branch below sets text and visibility explicitly so a recycled holder never shows
        // the previous bill's state.
        HouseholdCycleBill bill = bills.get(position);

        // 账期名
        holder.cycleNameText.setText(bill.getCycleDisplayName() != null
                ? bill.getCycleDisplayName() : "--");

        // 金额
        holder.amountText.setText(
                NumberUtils.formatValueWithOnePoint(bill.getCostTotal()) + " 元");

        // status 为空或 0 时显示「未确认」；否则按 payStatus（1=已缴）显示
        boolean isUnconfirmed = (bill.getStatus() == null || bill.getStatus() == HouseholdCycleBillConstant.status_unconfirmed);
        // The unconfirmed check comes first, so a bill with null or unconfirmed status shows as
        // unconfirmed even when payStatus says paid.
        if (isUnconfirmed) {
            holder.payStatusText.setText(R.string.bill_status_unconfirmed);
            holder.payStatusText.setTextColor(context.getColor(R.color.org_800));
            holder.channelText.setVisibility(View.GONE);
            if (bill.getCreateTime() != null){
                holder.subTimeText.setText(
                "出帐 " + DateUtilsV2.formatUtcToLocal(bill.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }else{
                holder.subTimeText.setText("");
            }
        } else if (bill.getPayStatus() != null && bill.getPayStatus() == HouseholdCycleBillConstant.pay_status_yes) {
            holder.payStatusText.setText("已缴费");
            holder.payStatusText.setTextColor(context.getColor(R.color.success));
            String valueTwo = getPayWayLabel(context, bill.getPayWay());
            if (valueTwo != null) {
                holder.channelText.setVisibility(View.VISIBLE);
                holder.channelText.setText("· " + valueTwo);
            } else {
                holder.channelText.setVisibility(View.GONE);
            }
            // Pay time is shown without the billing prefix used for create time; a missing time
            // clears the text left by a recycled row.
            if (bill.getPayTime() != null){
                holder.subTimeText.setText(
                DateUtilsV2.formatUtcToLocal(bill.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
            }else{
                holder.subTimeText.setText("");
            }
        } else {
            holder.payStatusText.setText("未缴费");
            holder.payStatusText.setTextColor(context.getColor(R.color.org_800));
            holder.channelText.setVisibility(View.GONE);
            if (bill.getCreateTime() != null) {
                holder.subTimeText.setText("出帐 " + DateUtilsV2.formatUtcToLocal(bill.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }else{
                holder.subTimeText.setText("");
            }
        }

        // Both conditions are needed. Example: status null and payStatus null shows the row, while
        // a confirmed bill or a paid one hides it.
        boolean showPayConfirm = (bill.getPayStatus() == null) || (bill.getPayStatus() == HouseholdCycleBillConstant.pay_status_no);
        if (showPayConfirm && isUnconfirmed) {
            // 未缴且未确认时显示确认行
            holder.confirmRow.setVisibility(View.VISIBLE);
            holder.confirmButton.setOnClickListener(v -> {
                if (confirmClickListener != null) {
                    // The position is read at click time, so it reflects later inserts and
                    // removals; it can be RecyclerView.NO_POSITION for a row that is being
                    // removed.
                    confirmClickListener.onConfirmClick(bill, holder.getAdapterPosition());
                }
            });
        } else {
            holder.confirmRow.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from confirming the bill it showed
            // before.
            holder.confirmButton.setOnClickListener(null);
        }

        // 点击进详情
        holder.itemView.setOnClickListener(v ->
                ActivityUtils.toHouseholdCycleBillActivity(context, bill.getHouseholdCycleBillId())
        );
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * Caches the view lookups once per inflated row so binding doesn't repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cycleNameText;
        TextView amountText;
        TextView payStatusText;
        TextView channelText;
        TextView subTimeText;
        View confirmRow;
        Button confirmButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cycleNameText = itemView.findViewById(R.id.itemBillCycleName);
            amountText = itemView.findViewById(R.id.itemBillAmount);
            payStatusText = itemView.findViewById(R.id.itemBillPayStatus);
            channelText = itemView.findViewById(R.id.itemBillChannel);
            subTimeText = itemView.findViewById(R.id.itemBillSubTime);
            confirmRow = itemView.findViewById(R.id.itemBillConfirmRow);
            confirmButton = itemView.findViewById(R.id.itemBillConfirmButton);
        }
    }
}
