/*
 * Lists one block per meter type in the current reading cycles, each showing an icon, type name,
 * total and finished counts and a percent progress bar. A tap on a block goes through
 * ButtonClickListener: first a permission check for entry point A8, then ClickThrottle.shouldSkip
 * against the last started key and time, and only then the meter reading screen. The throttle
 * state lives in the adapter, so all rows share one last key and one last time.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.read.helper.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class MeterCycleReadingRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_" + MeterCycleReadingRecyclerAdapter.class.getSimpleName();
    /**
     * Window in milliseconds handed to ClickThrottle.shouldSkip together with the previous and
     * current start keys and times.
     */
    private static final long START_THROTTLE_WINDOW_MS = 600L;

    private List<MeterCycleDate> cycleDates = new ArrayList<>();

    private ArrayList<Integer> supportMeterTypeList;
    /**
     * Time and key of the last start that got past the throttle. lastStartKey is null and
     * lastStartAt is 0 until the first start goes through.
     */
    private long lastStartAt;
    private String lastStartKey;

    public MeterCycleReadingRecyclerAdapter(Long enterpriseId, ArrayList<Integer> supportMeterTypeList) {
        this.supportMeterTypeList = supportMeterTypeList;
    }

    /**
     * Replaces all rows and rebinds them. dates must not be null, since addAll of null throws
     * NullPointerException.
     */
    public void setCycleDates(List<MeterCycleDate> dates) {
        cycleDates.clear();
        cycleDates.addAll(dates);

        notifyDataSetChanged();
    }

    /**
     * Does not notify. Each click listener keeps the list it was given at bind time, so rows
     * already bound keep using the old list until they are rebound.
     */
    public void setSupportMeterTypeList(ArrayList<Integer> supportMeterTypeList) {
        this.supportMeterTypeList = supportMeterTypeList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.new_main_meter_reading_f_reading_block, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MeterCycleDate meterCycleDate = cycleDates.get(position);

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if(meterCycleDate.getMeterType() == MeterConstant.meter_type_water) {
            myViewHolder.meterTypeIcon4DetailView.setImageDrawable(myViewHolder.meterTypeIcon4DetailView.getContext().getResources().getDrawable(R.drawable.ic_water_01));
        } else if(meterCycleDate.getMeterType() == MeterConstant.meter_type_electricity) {
            myViewHolder.meterTypeIcon4DetailView.setImageDrawable(myViewHolder.meterTypeIcon4DetailView.getContext().getResources().getDrawable(R.drawable.ic_electirc_01));
        } else if(meterCycleDate.getMeterType() == MeterConstant.meter_type_gas) {
            myViewHolder.meterTypeIcon4DetailView.setImageDrawable(myViewHolder.meterTypeIcon4DetailView.getContext().getResources().getDrawable(R.drawable.ic_gas_01));
        }
        myViewHolder.meterTypeTextView.setText(MeterConstant.getMeterTypeDisplay(meterCycleDate.getMeterType()));
        myViewHolder.meterTotalTextView.setText(String.valueOf(meterCycleDate.getTotalAmount()));
        myViewHolder.meterFinishTextView.setText(String.valueOf(meterCycleDate.getFinishAmount()));

        myViewHolder.meterReadingProgressBar.setMin(0);
        myViewHolder.meterReadingProgressBar.setMax(100);
        // Null counts are checked before unboxing, and a zero total is kept out of the division;
        // both cases show 0. Otherwise the ratio is scaled to 0..100 and truncated: 3 finished of
        // 8 gives 0.375 × 100 = 37.5, shown as 37.
        if(meterCycleDate.getTotalAmount() == null || meterCycleDate.getTotalAmount() == 0 || meterCycleDate.getFinishAmount() == null || meterCycleDate.getFinishAmount() == 0) {
            myViewHolder.meterReadingProgressBar.setProgress(0);
        } else {
            int progress = (int) ((meterCycleDate.getFinishAmount() / (meterCycleDate.getTotalAmount() * 1.0d)) * 100);
            myViewHolder.meterReadingProgressBar.setProgress(progress);
        }

        // A fresh listener is attached on every bind so that it holds this row's cycle and the
        // supported type list current at that moment.
        myViewHolder.readingBlockLayout.setOnClickListener(new ButtonClickListener(meterCycleDate, supportMeterTypeList, myViewHolder.context));
    }

    /**
     * Inner, not static, so it reads and writes the adapter's lastStartKey and lastStartAt, which
     * all rows share.
     */
    class ButtonClickListener extends MyOnClickListener {
        private MeterCycleDate cycleDate;
        private Context context;
        private ArrayList<Integer> meterTypeList;

        public ButtonClickListener(MeterCycleDate cycleDate, ArrayList<Integer> meterTypeList, Context context) {
            this.cycleDate = cycleDate;
            this.context = context;
            this.meterTypeList = meterTypeList;
        }

        @Override
        public void click(View view) {
            // A refused permission returns before the throttle, so that tap is not counted as a
            // start.
            if (!PermissionGuard.require(context, EntryPoint.A8)) {
                return;
            }
            // The key joins enterprise id, cycle time in milliseconds (0 when the cycle date is
            // null) and meter type with "|". Enterprise 5 with no date and type 1 gives "5|0|1".
            String key = cycleDate.getEnterpriseId() + "|"
                    + (cycleDate.getCycleDate() == null ? 0L : cycleDate.getCycleDate().getTime()) + "|"
                    + cycleDate.getMeterType();
            long now = System.currentTimeMillis();
            if (ClickThrottle.shouldSkip(lastStartKey, key, lastStartAt, now, START_THROTTLE_WINDOW_MS)) {
                return;
            }
            // Recorded only for starts that passed the check, so the window is measured from the
            // last start actually launched.
            lastStartKey = key;
            lastStartAt = now;
            ActivityUtils.toMeterCycleReadActivity(context, cycleDate.getEnterpriseId(), cycleDate.getMeterType(), cycleDate.getCycleDate(), cycleDate.getCycleDisplayName(), meterTypeList, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return cycleDates.size();
    }

    /**
     * Caches the block's views and its context once per inflated layout. The click listener uses
     * that context to check permission and to start the reading screen.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private View blockView;

        MaterialCardView readingBlockLayout;
        TextView meterTypeTextView;
        TextView meterTotalTextView;
        TextView meterFinishTextView;
        ProgressBar meterReadingProgressBar;
        ImageView meterTypeIcon4DetailView;

        Context context;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.blockView = itemView;

            context = itemView.getContext();

            readingBlockLayout = itemView.findViewById(R.id.readingBlockLayout);
            meterTypeTextView = itemView.findViewById(R.id.meterTypeTextView);
            meterTotalTextView = itemView.findViewById(R.id.meterTotalTextView);
            meterFinishTextView = itemView.findViewById(R.id.meterFinishTextView);
            meterReadingProgressBar = itemView.findViewById(R.id.meterReadingProgressBar);
            meterTypeIcon4DetailView = itemView.findViewById(R.id.meterTypeIcon4DetailView);
        }
    }
}
