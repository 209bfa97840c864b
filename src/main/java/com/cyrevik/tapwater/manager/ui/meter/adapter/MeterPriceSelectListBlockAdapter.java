/*
 * Lists meter prices as radio-button rows, each tagged as custom or system default, and keeps a
 * single choice across rows. update() sets the price currently in use and clears any choice; each
 * bind checks the row of the choice made so far, otherwise the row of the current price. A
 * checked-change listener stores the picked id and unchecks every other registered radio that is
 * still checked. getSelectMeterPrice returns the picked record only when it differs from the price
 * already in use.
 */
package com.cyrevik.tapwater.manager.ui.meter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeterPriceSelectListBlockAdapter extends RecyclerView.Adapter {

    private final static String TAG = "tw_" + MeterPriceSelectListBlockAdapter.class.getSimpleName();
    /**
     * Price records backing the rows, replaced by update().
     */
    private List<EnterpriseMeterPrice> readRecords = new ArrayList<>();
    //选择单选
    private List<RadioButton> radioButtonList = new ArrayList<>();
    /**
     * Static, so the pick is shared by all instances of this adapter; null means no pick since the
     * last update().
     */
    private static Long selectMeterPriceId;
    //当前使用的单价
    private static Long meterPriceId;

    /**
     * Null or empty records leave the list empty; the pick is reset so an earlier choice does not
     * survive a new list.
     */
    public void update(Long meterPriceId, List<EnterpriseMeterPrice> records) {
        this.readRecords.clear();
        this.radioButtonList.clear();
        this.meterPriceId = meterPriceId;
        this.selectMeterPriceId = null;
        if (CollectionUtils.isNotEmpty(records)) {
            this.readRecords.addAll(records);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的单价
     */
    public EnterpriseMeterPrice getSelectMeterPrice() {
        // Null when nothing was picked, when the pick equals the price in use, or when no record
        // has the picked id; ids are compared as long values.
        if (selectMeterPriceId != null && !selectMeterPriceId.equals(this.meterPriceId)) {
            int size = getItemCount();
            EnterpriseMeterPrice meterPrice = null;
            for (int i = 0; i < size; i++) {
                EnterpriseMeterPrice price = readRecords.get(i);
                if (price.getMeterPriceId() == selectMeterPriceId.longValue()) {
                    meterPrice = price;
                    break;
                }
            }
            return meterPrice;
        }
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_meter_price_select_list_block, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        EnterpriseMeterPrice record = readRecords.get(i);
        ViewHolder myViewHolder = (ViewHolder) viewHolder;
        // A non-null default status other than meter_price_default_yes gives "[自定义]"; a null
        // status or the yes value gives "[系统默认]".
        myViewHolder.meterPriceRadioButton4SelectListBlock.setText(MeterConstant.getMeterPriceDisplay(record) + "  " + (record.getDefaultStatus() != null && record.getDefaultStatus().intValue() != MeterConstant.meter_price_default_yes ? "[自定义]" : "[系统默认]"));
        // The tag carries the price id read by the listener and by the uncheck loop.
        myViewHolder.meterPriceRadioButton4SelectListBlock.setTag(record.getMeterPriceId());
        // 设置为默认选中: the row of the choice made so far, else of the meter's price. The recycled
        // row's listener goes first, so this state change is not taken for a pick.
        myViewHolder.meterPriceRadioButton4SelectListBlock.setOnCheckedChangeListener(null);
        Long shown = selectMeterPriceId != null ? selectMeterPriceId : this.meterPriceId;
        myViewHolder.meterPriceRadioButton4SelectListBlock.setChecked(shown != null
                && record.getMeterPriceId().longValue() == shown.longValue());
        //注册点击事件
        myViewHolder.meterPriceRadioButton4SelectListBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Only check events act; the setChecked(false) calls in the loop fire this
                // listener with false, which does nothing, so the loop does not cascade.
                if (checked) {
                    selectMeterPriceId = (Long) button.getTag();
                    int size = radioButtonList.size();
                    for (int i = 0; i < size; i++) {
                        RadioButton rb = radioButtonList.get(i);
                        // Radios showing another id that are still checked get cleared, leaving
                        // only the picked row checked.
                        if (((Long) rb.getTag()).longValue() != selectMeterPriceId.longValue() && rb.isChecked()) {
                            rb.setChecked(false);
                        }
                    }
                }
            }
        });
        radioButtonList.add(myViewHolder.meterPriceRadioButton4SelectListBlock);
    }

    @Override
    public int getItemCount() {
        return readRecords.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton meterPriceRadioButton4SelectListBlock;

        public ViewHolder(View view) {
            super(view);
            meterPriceRadioButton4SelectListBlock = (RadioButton) view.findViewById(R.id.meterPriceRadioButton4SelectListBock);
        }
    }
}
