/*
 * Shows a household's meters as cards with type, shortened name, status badge, formatted reading
 * and relative update time, and opens meter details when a card is tapped. setMeterList replaces
 * the held list, onBindViewHolder fills a card from it and stores the Meter on the card as a tag,
 * and the single shared click listener reads that tag to call toHouseholdMeterDetails on the
 * static HouseholdDetailsActivity.instance. A null reading shows as 0, a non-numeric type is
 * passed on as null, and a null status takes the warning colors.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class HouseholdDetailsMeterBlockRecyclerAdapter extends RecyclerView.Adapter {

    private String TAG = "tw_"+ HouseholdDetailsMeterBlockRecyclerAdapter.class.getSimpleName();
    private List<Meter> meterList = new ArrayList<>();

    /**
     * 供给外部设置数据
     */
    public void setMeterList(List<Meter> list) {
        // Clearing first means a null or empty input leaves no cards.
        meterList.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            meterList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Position must be in range, otherwise ArrayList.get throws.
     */
    public Meter getMeter(int position) {
        return meterList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_household_details_meter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Meter meter = meterList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Cards after the first get a left margin of 16; the first is reset to 0 because a
        // recycled holder keeps whatever margin its last position had.
        if (position > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.householdMeterCardView.getLayoutParams();
            layoutParams.leftMargin = 16;
            viewHolder.householdMeterCardView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.householdMeterCardView.getLayoutParams();
            layoutParams.leftMargin = 0;
            viewHolder.householdMeterCardView.setLayoutParams(layoutParams);
        }

        // The type is stored as text and only an all-digit string is parsed, so null, empty or
        // non-numeric values reach getMeterTypeDisplay as null.
        viewHolder.householdMeterTypeTextView.setText(MeterConstant.getMeterTypeDisplay(StringUtils.isNumeric(meter.getMeterType()) ? Integer.valueOf(meter.getMeterType()) : null));

        String meterName= meter.getMeterName();
        // Names longer than five characters keep two characters from each end around an ellipsis,
        // e.g. "ABCDEFG" becomes "AB...FG"; names of five or fewer characters, and null, are shown
        // unchanged.
        if(meterName!=null && meterName.length()>5){
            meterName = meterName.substring(0, 2) + "..." + meterName.substring(meterName.length() - 2);
        }
        viewHolder.householdMeterNameTextView.setText(meterName);

        viewHolder.householdMeterListStatusTextView.setText(MeterConstant.getDisplayStatus(meter.getMeterStatus()));
        int statusTextColor = R.color.status_warning_text;
        int statusBackgroundColor = R.color.status_warning_bg;
        // Only status_normal counts as healthy, and null or any other status gets the warning
        // colors. The text color is set directly in each branch, while the background color
        // variable feeds the badge drawable below.
        if(meter.getMeterStatus()!=null && (meter.getMeterStatus()==MeterConstant.status_normal)){
            statusTextColor = R.color.status_success_text;
            statusBackgroundColor = R.color.status_success_bg;
            viewHolder.householdMeterListStatusTextView.setTextColor(viewHolder.householdMeterListStatusTextView.getContext().getColor(R.color.status_success_text));
        }else{
            statusTextColor = R.color.status_warning_text;
            statusBackgroundColor = R.color.status_warning_bg;
            viewHolder.householdMeterListStatusTextView.setTextColor(viewHolder.householdMeterListStatusTextView.getContext().getColor(R.color.status_warning_text));
        }

        // mutate() keeps the color change on this badge instead of on every view sharing the
        // drawable resource; the stroke reuses the fill color so the border blends in.
        GradientDrawable bg = (GradientDrawable) viewHolder.householdMeterListStatusTextView.getBackground().mutate();
        bg.setColor(ContextCompat.getColor(holder.itemView.getContext(), statusBackgroundColor));
        int strokeWidth = 2; // dp 需转 px 建议
        bg.setStroke(strokeWidth, ContextCompat.getColor(holder.itemView.getContext(), statusBackgroundColor));

        // A null reading is replaced with 0 before formatting, so the card shows a zero reading
        // rather than failing on the null.
        String meterValue = NumberUtils.formatValue(Double.valueOf(meter.getMeterValue() ==null ? 0 : meter.getMeterValue()));
        viewHolder.householdMeterListValueTextView.setText("读数 " + meterValue);

        // The relative time from DateUtils is followed by the word for "updated".
        viewHolder.householdMeterValueUpdateTimeTextView.setText(DateUtils.formatDateByRelativeTime(meter.getMeterValueUpdateTime()) + "更新");

        viewHolder.householdMeterCardView.setTag(meter);
        viewHolder.householdMeterCardView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set during binding identifies the tapped meter, since this one listener is
            // shared by all cards.
            Meter meter = (Meter) view.getTag();
            if (meter != null) {
                HouseholdDetailsActivity householdDetailsActivity = HouseholdDetailsActivity.instance;
                if (!ActivityUtils.isActivityAlive(householdDetailsActivity, HouseholdDetailsMeterBlockRecyclerAdapter.this.TAG+"[meter click]")) {
                    // A toast appears only when no activity instance exists; an instance that
                    // exists but fails the alive check ends the tap silently.
                    if (householdDetailsActivity == null) {
                        Context context = view.getContext();
                        ToastUtils.showCenter(context, "页面已关闭，请重试", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                householdDetailsActivity.toHouseholdMeterDetails(meter);

            }else{
                LogUtils.d("[][][meter is null]");
            }
        }
    };

    @Override
    public int getItemCount() {
        return meterList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView householdMeterNameTextView;
        MaterialTextView householdMeterTypeTextView;
        MaterialTextView householdMeterListStatusTextView;
        MaterialTextView householdMeterValueUpdateTimeTextView;
        MaterialTextView householdMeterListValueTextView;
        private MaterialCardView householdMeterCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            householdMeterNameTextView = itemView.findViewById(R.id.household_details_meter_name);
            householdMeterTypeTextView = itemView.findViewById(R.id.household_details_meter_type);
            householdMeterListStatusTextView = itemView.findViewById(R.id.household_details_meter_status);
            householdMeterValueUpdateTimeTextView = itemView.findViewById(R.id.household_details_meter_update_time);
            householdMeterListValueTextView = itemView.findViewById(R.id.household_details_meter_amount);
            householdMeterCardView = itemView.findViewById(R.id.household_details_meter_card_view);
        }
    }
}
