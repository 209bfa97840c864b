/*
 * Shows one household's meters as horizontal cards sorted by meter id. The parent household
 * adapter creates a new instance for each bound card and fills it once through
 * setHouseholdMeterList. Tapping a card's info area opens a meter value detail dialog, and its
 * update button opens a value update dialog. Both take the meter id from the Meter stored in the
 * tapped view's tag and use the adapter's own context.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdFragmentMeterListBlockRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_HouseholdFragmentMeterListBlockRecyclerAdapter";

    private Map<Long, Integer> itemPositionMap = new HashMap<>();
    private List<Meter> dataList = new ArrayList<>();
    private Context context;

    public HouseholdFragmentMeterListBlockRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills only an empty adapter. Once it holds meters, later calls return with no change, so
     * showing a different list needs a new instance. A null or empty source leaves the list empty
     * but still notifies.
     */
    public void setHouseholdMeterList(List<Meter> sourceMeterList) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            return;
        }
        dataList.clear();
        if (CollectionUtils.isNotEmpty(sourceMeterList)) {
            dataList.addAll(sourceMeterList);
            // 使用 Collections.sort 排序
            Collections.sort(dataList, new Comparator<Meter>() {
                @Override
                public int compare(Meter o1, Meter o2) {
                    Long meterId1 = o1.getMeterId();
                    Long meterId2 = o2.getMeterId();
                    if (meterId1 == null) {
                        return meterId2 == null ? 0 : 1;
                    }
                    if (meterId2 == null) {
                        return -1;
                    }
                    return meterId1.compareTo(meterId2);
                }
            });
        }
        // The whole list was replaced, so a full refresh is sent instead of range events.
        notifyDataSetChanged();
    }

    public Meter getMeter(int position) {
        // There is no bounds check, so an out-of-range position throws from List.get.
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建 ViewHolder，绑定布局视图
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_main_household_f_mtv_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Meter item = getMeter(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        itemPositionMap.put(item.getMeterId(), position);
        setItemView(viewHolder, item, position);
    }

    private void setItemView(ViewHolder holder, Meter item, Integer position) {
        holder.meterInfoLayout4HouseholdFragment.setTag(item);
        holder.meterInfoLayout4HouseholdFragment.setOnClickListener(onClickListener);
        // A null meter value shows "--" instead of a formatted number.
        holder.meterValue4HouseholdFragment.setText(item.getMeterValue() == null ? "--" : NumberUtils.formatValue(item.getMeterValue()));
        String meterTypeDisplay = MeterConstant.getMeterTypeDisplay(Integer.valueOf(item.getMeterType()));
        // The label is the type's display text, then a space, then the meter code.
        holder.meterTypeTextView4HouseholdFragment.setText(meterTypeDisplay+" "+item.getMeterCode());
        holder.meterValueUpdateButton4HouseholdFragment.setTag(item);
        holder.meterValueUpdateButton4HouseholdFragment.setOnClickListener(onClickListener);
        // The accessibility description includes the meter's name so each update button can be
        // told apart.
        holder.meterValueUpdateButton4HouseholdFragment.setContentDescription("修改表底 " + item.getMeterName());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout meterInfoLayout4HouseholdFragment;
        TextView meterValue4HouseholdFragment;
        TextView meterTypeTextView4HouseholdFragment;
        TextView meterValueUpdateButton4HouseholdFragment;

        public ViewHolder(View itemView) {
            super(itemView);
            meterInfoLayout4HouseholdFragment = itemView.findViewById(R.id.meterInfoLayout4HouseholdFragment);
            meterValue4HouseholdFragment = itemView.findViewById(R.id.meterValue4HouseholdFragment);
            meterTypeTextView4HouseholdFragment = itemView.findViewById(R.id.householdIdxTextView4HouseholdFragment);
            meterValueUpdateButton4HouseholdFragment = itemView.findViewById(R.id.meterValueUpdateButton4HouseholdFragment);
        }
    }

    // 点击事件处理
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Meter meterInfo = (Meter) v.getTag();
            int id = v.getId();
            if (id == R.id.meterInfoLayout4HouseholdFragment) {
                MeterDialogUtils.showMeterValueDetails4HouseholdList(context, meterInfo.getMeterId());
            } else if (id == R.id.meterValueUpdateButton4HouseholdFragment) {
                MeterDialogUtils.showMeterValueUpdateDialog(context, meterInfo.getMeterId());
            }
        }
    };
}
