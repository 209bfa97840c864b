/*
 * RecyclerView adapter for bill adjustment entries. Each row shows a signed amount colored by
 * direction, the reason, an operator and time line, and a cancel button that hands the row's item
 * to a listener. setItems replaces the data and redraws every row. setShowCancelButton only
 * affects rows bound after it is called, because it does not notify.
 */
package com.cyrevik.tapwater.manager.ui.bill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentVo;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillAdjustmentAdapter extends RecyclerView.Adapter<BillAdjustmentAdapter.ViewHolder> {

    private List<HouseholdCycleBillAdjustmentVo.AdjustmentItem> items = new ArrayList<>();

    private boolean showCancelButton = true;

    private OnCancelClickListener cancelClickListener;

    public void setItems(List<HouseholdCycleBillAdjustmentVo.AdjustmentItem> items) {
        // A null list becomes an empty one so getItemCount never fails; a non-null list is kept as
        // the same instance.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setShowCancelButton(boolean show) {
        // No notify here, so rows already on screen keep their old button visibility until they
        // are rebound.
        this.showCancelButton = show;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill_adjustment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView amountTextView;
        TextView reasonTextView;
        TextView metaTextView;
        TextView cancelButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            amountTextView = itemView.findViewById(R.id.adjustmentAmountTextView);
            reasonTextView = itemView.findViewById(R.id.adjustmentReasonTextView);
            metaTextView = itemView.findViewById(R.id.adjustmentMetaTextView);
            cancelButton = itemView.findViewById(R.id.cancelAdjustmentButton);
        }

        void bind(HouseholdCycleBillAdjustmentVo.AdjustmentItem item) {
            BigDecimal amount = new BigDecimal(item.getAdjustmentAmount());
            // Only type 1 counts as an increase; null or any other type shows as a decrease.
            // Example: type 2 with amount 5 gets a "-¥" prefix before the formatted 5 and the
            // error color.
            boolean isIncrease = item.getAdjustmentType() != null && item.getAdjustmentType() == 1;

            String sign = isIncrease ? "+¥" : "-¥";
            amountTextView.setText(sign + NumberUtils.formatValue(amount));
            amountTextView.setTextColor(isIncrease
                    ? itemView.getResources().getColor(R.color.success)
                    : itemView.getResources().getColor(R.color.error));

            reasonTextView.setText(item.getReason());

            // Missing operator or time become empty strings, so the line falls back to just the
            // separator.
            String operator = item.getOperatorName() != null ? item.getOperatorName() : "";
            String time = item.getCreateTime() != null ? item.getCreateTime() : "";
            metaTextView.setText(operator + " · " + time);

            cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
            // The listener field is read at click time, so one set after binding still receives
            // clicks; the item is the one captured at this bind.
            cancelButton.setOnClickListener(v -> {
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick(item);
                }
            });
        }
    }

    public interface OnCancelClickListener {
        void onCancelClick(HouseholdCycleBillAdjustmentVo.AdjustmentItem item);
    }
}
