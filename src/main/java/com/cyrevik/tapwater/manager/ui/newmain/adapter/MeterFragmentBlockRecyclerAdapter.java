/*
 * Shows a list of meters that grows by appending pages; each row has labels, the current value,
 * its update time and action buttons. itemPositionMap ties meter ids to adapter positions:
 * onBindViewHolder records them, deleteMeter reindexes the rows after a removal, and cleanList
 * empties the map along with the list. updateMeterList and deleteMeter find rows through
 * positionOf, which prefers the map and falls back to scanning dataList. A single click listener
 * serves every clickable view of every row; it reads the Meter from the view's tag and dispatches
 * on the view id.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MeterFragmentBlockRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_" + MeterFragmentBlockRecyclerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Holds meters that have been bound at least once; updates and deletes look up the others in
     * dataList.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<Long, Integer>();

    private List<Meter> dataList = new ArrayList<>();

    /**
     * Meter type passed to the operate dialog. It stays null until setCurrentMeterType is called.
     */
    private Integer currentMeterType;

    public MeterFragmentBlockRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setCurrentMeterType(Integer currentMeterType) {
        this.currentMeterType = currentMeterType;
    }

    /**
     * Appends rather than replaces. With 20 rows shown and 10 passed in, the new rows land at
     * positions 20 to 29 through notifyItemRangeInserted(20, 10). meterList must not be null.
     */
    public void setMeterList(List<Meter> meterList) {
        int insertPos = dataList.size();
        dataList.addAll(meterList);
        notifyItemRangeInserted(insertPos, meterList.size());
    }

    /**
     * Indexes dataList directly, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Meter getMeter(int position) {
        return dataList.get(position);
    }

    /**
     * Replaces listed meters in place by id. A mapped position outside the current list is treated
     * as stale and dropped from the map. Always returns false.
     */
    /** The mapped position, or for a row not bound yet (no map entry) its index in the list; -1 if not listed. */
    private int positionOf(Long meterId) {
        // A map entry wins and the scan is skipped. The loop runs only while nothing has been
        // found, so with no entry and ids [7, 9, 4], looking up 9 stops at index 1.
        int position = itemPositionMap.containsKey(meterId) ? itemPositionMap.get(meterId) : -1;
        for (int i = 0; position < 0 && i < dataList.size(); i++) {
            if (meterId.equals(dataList.get(i).getMeterId())) {
                position = i;
            }
        }
        return position;
    }

    public boolean updateMeterList(Collection<Meter> meters) {
        // For each meter, a found position is written to the map first, so a row never bound gets
        // an entry here too. The range check below then replaces that row and redraws only its
        // position, or drops an entry that no longer fits inside dataList. Meters not found at all
        // change nothing.
        for(Meter meter : meters) {
            Long meterId = meter.getMeterId();
            int listed = positionOf(meterId);
            if (listed >= 0) {
                itemPositionMap.put(meterId, listed);
            }
            if(itemPositionMap.containsKey(meterId)) {
                Integer position = itemPositionMap.get(meterId);
                if(position >= 0 && position < dataList.size()) {
                    dataList.set(position, meter);
                    notifyItemChanged(position);
                } else {
                    itemPositionMap.remove(meterId);
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the id was found and removed; false leaves both the list and the map
     * unchanged.
     */
    public boolean deleteMeter(Long meterId) {
        int position = positionOf(meterId);
        if(position >= 0) {
            // position is an int, so remove(int) removes by index. Passing an Integer would call
            // remove(Object) and remove nothing.
            dataList.remove(position);
            notifyItemRemoved(position);
            itemPositionMap.remove(meterId);

            // 更新map
            int size = dataList.size();
            // Each row after the removed one moved up by one, so its map entry is rewritten.
            // Removing position 2 of 5 moves the meters at 3 and 4 to 2 and 3, while rows before
            // position 2 keep their entries.
            for(int i = position; i < size; i++) {
                Meter meter = dataList.get(i);
                itemPositionMap.put(meter.getMeterId(), i);
            }
            return true;
        } else {
            return false;
        }
    }

    public void cleanList() {
        int itemCount = dataList.size();
        // An empty list returns early so no zero-length removal is notified. The map is cleared
        // along with the list so old positions don't outlive their rows.
        if(itemCount == 0) {
            return;
        }
        dataList.clear();
        itemPositionMap.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.new_main_meter_f_list_block, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Meter meter = getMeter(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind records the position this meter is drawn at, so the map holds the last bound
        // position of every row that has been shown.
        itemPositionMap.put(meter.getMeterId(), position);
        setItemView(viewHolder, meter, position);
    }

    /**
     * One listener serves all rows: the tapped view is identified by its id, and the Meter comes
     * from the tag setItemView put on it. The row card and the detail button both open the detail
     * screen, and the operate dialog also receives currentMeterType.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            final Meter meter = (Meter) view.getTag();
            Long meterId = meter.getMeterId();

            if(viewId == R.id.meterValueLayout4MeterFragment) {
                MeterDialogUtils.showMeterValueDetails(view.getContext(), meter.getMeterId());
            }
            else if(viewId == R.id.meterOperateButton4MeterFragment) {
                MeterDialogUtils.showMeterOperateDialog(view.getContext(), meter.getMeterId(), currentMeterType);
            }
            else if(viewId == R.id.mainMeterListBlockLinearLayout) {
                ActivityUtils.toMeterDetailActivity(view.getContext(), meterId);
            }
            else if(viewId == R.id.meterValueUpdateButton4MeterFragment) {
                MeterDialogUtils.showMeterValueUpdateDialog(view.getContext(), meter.getMeterId());
            }
            else if(viewId == R.id.meterEditButton4MeterFragment) {
                ActivityUtils.toMeterEditActivity(view.getContext(), meterId);
            }
            else if(viewId == R.id.meterDetailButton4MeterFragment) {
                ActivityUtils.toMeterDetailActivity(view.getContext(), meterId);
            }
        }
    };

    private void setItemView(ViewHolder holder, Meter meter, Integer position) {
        // The read index is shown followed by a dot, so 12 becomes "12." and a null index becomes
        // "--.".
        holder.meterIdxTextView4MeterFragment.setText((meter.getReadIndex()==null?"--":String.valueOf(meter.getReadIndex())) + ".");

        // Types 1, 2 and 3 get the water, electricity and gas labels. Any other type clears the
        // label so a recycled row doesn't keep an old one.
        Integer meterType = Integer.valueOf(meter.getMeterType());
        if(1 == meterType) {
            holder.meterTypeTextView4MeterFragment.setText("水表");
        } else if(2 == meterType) {
            holder.meterTypeTextView4MeterFragment.setText("电表");
        } else if(3 == meterType) {
            holder.meterTypeTextView4MeterFragment.setText("燃气表");
        } else {
            holder.meterTypeTextView4MeterFragment.setText("");
        }
        Double lossRatio = meter.getLossRatio();
        double lossRatioValue = MeterLossUtil.loss(lossRatio);
        // The loss ratio label is hidden when the ratio is null or 0, or when MeterLossUtil.loss
        // maps it to 1. Otherwise the value returned by loss, not the raw ratio, is formatted
        // after "倍率:".
        if (lossRatio == null || lossRatio == 0 || lossRatioValue == 1) {
            holder.meterLossRatioTextView4MeterFragment.setVisibility(View.GONE);
        } else {
            holder.meterLossRatioTextView4MeterFragment.setVisibility(View.VISIBLE);
            String lossRatioStr = NumberUtils.formatValue(lossRatioValue);
            holder.meterLossRatioTextView4MeterFragment.setText("倍率:" + lossRatioStr);
        }

        // An empty or null meter code shows "---".
        String meterNumber = StringUtils.isEmpty(meter.getMeterCode()) ? "---" : meter.getMeterCode();
        holder.meterNumberTextView.setText(meterNumber);

        String meterName = meter.getMeterName();
        holder.meterNameTextView.setText(meterName);

        String meterLocation = meter.getLocation();
        // The location is cleared as well as hidden, so a recycled row never shows text left over
        // from its previous meter.
        if(StringUtils.isEmpty(meterLocation)) {
            holder.meterLocationTextView4MeterFragment.setVisibility(View.GONE);
            holder.meterLocationTextView4MeterFragment.setText("");
        } else {
            holder.meterLocationTextView4MeterFragment.setVisibility(View.VISIBLE);
            holder.meterLocationTextView4MeterFragment.setText(meterLocation);
        }

        // Status text appears only when the status differs from status_normal, and then uses its
        // display string.
        if(meter.getMeterStatus() == MeterConstant.status_normal) {
            holder.meterStatusTextView4MeterFragment.setVisibility(View.GONE);
        } else {
            holder.meterStatusTextView4MeterFragment.setVisibility(View.VISIBLE);
            holder.meterStatusTextView4MeterFragment.setText(MeterConstant.getDisplayStatus(meter.getMeterStatus()));
        }

        holder.meterValue4MeterFragment.setText(NumberUtils.formatValue(meter.getMeterValue()));

        String meterValueUpdateTimeStr = "--";
        // The update time is converted from UTC to a local date before formatting, and a missing
        // time shows "--".
        if(meter.getMeterValueUpdateTime() != null) {
            meterValueUpdateTimeStr = DateUtils.getShortDate4Locale(DateUtilsV2.convertUtcToLocalDate(meter.getMeterValueUpdateTime()));
        }
        holder.meterValueUpdateTimeTextView4MeterFragment.setText(meterValueUpdateTimeStr);
        // Each action view gets this row's Meter as its tag plus the shared listener, which is how
        // the listener knows which meter was tapped. Content descriptions add the meter name so
        // each button reads distinctly for accessibility.
        holder.meterValueLayout4MeterFragment.setTag(meter);
        holder.meterValueLayout4MeterFragment.setOnClickListener(onClickListener);

        holder.meterOperateButton4MeterFragment.setTag(meter);
        holder.meterOperateButton4MeterFragment.setOnClickListener(onClickListener);

        holder.meterValueUpdateButton4MeterFragment.setTag(meter);
        holder.meterValueUpdateButton4MeterFragment.setOnClickListener(onClickListener);
        holder.meterValueUpdateButton4MeterFragment.setContentDescription("修改表底 " + meter.getMeterName());

        holder.meterEditButton4MeterFragment.setTag(meter);
        holder.meterEditButton4MeterFragment.setOnClickListener(onClickListener);
        holder.meterEditButton4MeterFragment.setContentDescription("修改档案 " + meter.getMeterName());

        holder.meterDetailButton4MeterFragment.setTag(meter);
        holder.meterDetailButton4MeterFragment.setOnClickListener(onClickListener);
        holder.meterDetailButton4MeterFragment.setContentDescription("查看详情 " + meter.getMeterName());

        holder.mainMeterListBlockLinearLayout.setOnClickListener(onClickListener);
        holder.itemRootView.setTag(meter);
    }

    /**
     * Finds every row view once per inflated layout. itemRootView is the inflated row itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemRootView;
        TextView meterNumberTextView;
        TextView meterNameTextView;
        MaterialCardView mainMeterListBlockLinearLayout;
        private ImageView meterTypeImageView4MeterFragment;
        private TextView meterValueUpdateTimeTextView4MeterFragment;
        private TextView meterStatusTextView4MeterFragment;
        TextView meterLocationTextView4MeterFragment;
        TextView meterValue4MeterFragment;
        private ImageView meterOperateButton4MeterFragment;
        private TextView meterLossRatioTextView4MeterFragment;
        private TextView meterPriceTextView4MeterFragment;
        TextView meterIdxTextView4MeterFragment;
        TextView meterTypeTextView4MeterFragment;
        ConstraintLayout meterValueLayout4MeterFragment;
        TextView meterValueUpdateButton4MeterFragment;
        MaterialButton meterEditButton4MeterFragment;
        MaterialButton meterDetailButton4MeterFragment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRootView = itemView;
            meterNumberTextView = itemView.findViewById(R.id.meterNumberTextView4MeterFragment);
            meterNameTextView = itemView.findViewById(R.id.meterNameTextView4MeterFragment);
            mainMeterListBlockLinearLayout = itemView.findViewById(R.id.mainMeterListBlockLinearLayout);
            meterTypeImageView4MeterFragment = itemView.findViewById(R.id.meterTypeImageView4MeterFragment);
            meterValueUpdateTimeTextView4MeterFragment = itemView.findViewById(R.id.meterValueUpdateTimeTextView4MeterFragment);
            meterStatusTextView4MeterFragment = itemView.findViewById(R.id.meterStatusTextView4MeterFragment);
            meterLocationTextView4MeterFragment = itemView.findViewById(R.id.meterLocationTextView4MeterFragment);
            meterValue4MeterFragment = itemView.findViewById(R.id.meterValue4MeterFragment);
            meterOperateButton4MeterFragment = itemView.findViewById(R.id.meterOperateButton4MeterFragment);
            meterLossRatioTextView4MeterFragment = itemView.findViewById(R.id.meterLossRatioTextView4MeterFragment);
            meterPriceTextView4MeterFragment = itemView.findViewById(R.id.meterPriceTextView4MeterFragment);
            meterIdxTextView4MeterFragment = itemView.findViewById(R.id.meterIdxTextView4MeterFragment);
            meterTypeTextView4MeterFragment = itemView.findViewById(R.id.meterTypeTextView4MeterFragment);
            meterValueLayout4MeterFragment = itemView.findViewById(R.id.meterValueLayout4MeterFragment);
            meterValueUpdateButton4MeterFragment = itemView.findViewById(R.id.meterValueUpdateButton4MeterFragment);
            meterEditButton4MeterFragment = itemView.findViewById(R.id.meterEditButton4MeterFragment);
            meterDetailButton4MeterFragment = itemView.findViewById(R.id.meterDetailButton4MeterFragment);
        }
    }
}
