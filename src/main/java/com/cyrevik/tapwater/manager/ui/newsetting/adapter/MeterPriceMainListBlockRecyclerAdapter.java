/*
 * Renders a list of meter prices as rows that show the price type name, the unit price with its
 * unit suffix, the default or custom status and the remark. setMeterPriceList replaces the
 * adapter's own list and redraws every row. Each bind attaches a new
 * MeterPriceListBlockClickListener that holds that row's price and the shared view model, so
 * tapping a row opens the edit or delete dialog for exactly that price.
 */
package com.cyrevik.tapwater.manager.ui.newsetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceMainViewModel;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeterPriceMainListBlockRecyclerAdapter extends RecyclerView.Adapter{

    private String TAG = "tw_" + MeterPriceMainListBlockRecyclerAdapter.class.getSimpleName();

    /**
     * The adapter owns this list: setMeterPriceList copies entries into it instead of keeping the
     * caller's list, so later changes to the caller's list show only after it is set again.
     */
    private List<EnterpriseMeterPrice> meterPriceList = new ArrayList<>();
    private MeterPriceMainViewModel meterPriceMainViewModel;

    public MeterPriceMainListBlockRecyclerAdapter(MeterPriceMainViewModel meterPriceMainViewModel) {
        this.meterPriceMainViewModel = meterPriceMainViewModel;
    }

    /**
     * A null or empty argument leaves the list empty and the view shows no rows;
     * notifyDataSetChanged redraws all rows whatever the size.
     */
    public void setMeterPriceList(List<EnterpriseMeterPrice> newMeterPriceList) {
        meterPriceList.clear();
        if (CollectionUtils.isNotEmpty(newMeterPriceList)) {
            meterPriceList.addAll(newMeterPriceList);
        }
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check: a position outside 0 to size minus 1 makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public EnterpriseMeterPrice getMeterPrice(int position) {
        return meterPriceList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_meter_price_main_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EnterpriseMeterPrice meterPrice = meterPriceList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.meterPriceList4TypeNameTextView.setText(MeterConstant.getMeterPriceTypeDisplay(meterPrice.getPriceType()));

        // The text is the formatted unit price followed by 元/ and a period or unit. Month-pay
        // prices get 月; every other price type, including a null one, gets the meter type's unit
        // display.
        String meterUnitPriceStr = NumberUtils.formatValueWithOnePoint(meterPrice.getUnitPrice()) + "元/";
        if (meterPrice.getPriceType() != null && meterPrice.getPriceType().intValue() == MeterConstant.meter_price_type_monthpay) {
            meterUnitPriceStr = meterUnitPriceStr + "月";
        } else {
            // Unlike the price type, the meter type is not null-checked here, so a price without a
            // meter type throws on intValue.
            meterUnitPriceStr = meterUnitPriceStr + MeterConstant.getMeterUnitDisplay(meterPrice.getMeterType().intValue());
        }
        viewHolder.meterPriceList4UnitPriceTextView.setText(meterUnitPriceStr);

        // A null default status shows 自定义; any value other than meter_price_default_no shows 默认价格.
        viewHolder.meterPriceList4DefaultStatusTextView.setText((meterPrice.getDefaultStatus() != null && meterPrice.getDefaultStatus().intValue() != MeterConstant.meter_price_default_no) ? "默认价格" : "自定义");
        viewHolder.meterPriceList4RemarkTextView.setText(meterPrice.getRemark() == null ? "" : meterPrice.getRemark());

        // A new listener is created on every bind because holders are recycled across positions;
        // keeping the old one would act on the price of a row bound earlier.
        viewHolder.meterPriceListBlockLinearLayout.setOnClickListener(new MeterPriceListBlockClickListener(meterPrice, meterPriceMainViewModel));
    }

    @Override
    public int getItemCount() {
        return meterPriceList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binds only set text and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView meterPriceList4RemarkTextView;
        TextView meterPriceList4TypeNameTextView;
        TextView meterPriceList4UnitPriceTextView;
        TextView meterPriceList4DefaultStatusTextView;
        LinearLayout meterPriceListBlockLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            meterPriceList4RemarkTextView = itemView.findViewById(R.id.meterPriceList4RemarkTextView);
            meterPriceList4TypeNameTextView = itemView.findViewById(R.id.meterPriceList4TypeNameTextView);
            meterPriceList4UnitPriceTextView = itemView.findViewById(R.id.meterPriceList4UnitPriceTextView);
            meterPriceList4DefaultStatusTextView = itemView.findViewById(R.id.meterPriceList4DefaultStatusTextView);
            meterPriceListBlockLinearLayout = itemView.findViewById(R.id.meterPriceListBlockLinearLayout);

        }
    }
}
