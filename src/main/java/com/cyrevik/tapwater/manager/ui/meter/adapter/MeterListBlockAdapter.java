/*
 * Binds a list of meters to block cards showing each meter's name, type, location and line name.
 * update replaces the contents but calls no notify method, so rows change on screen only once the
 * adapter is notified or rebound.
 */
package com.cyrevik.tapwater.manager.ui.meter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Meter;

import java.util.ArrayList;
import java.util.List;

public class MeterListBlockAdapter extends RecyclerView.Adapter {

    private final static String TAG = "tw_MeterListBlockAdapter";
    /**
     * Filled only through update; the adapter never hands this list out.
     */
    private List<Meter> meters = new ArrayList<Meter>();

    /**
     * Unlike the cycle record adapter, a null argument is not tolerated, since addAll throws
     * NullPointerException on it.
     */
    public void update(List<Meter> meterList) {
        meters.clear();

        meters.addAll(meterList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_meter_list_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        Meter meter = meters.get(position);

        vh.meterNameTextView.setText(meter.getMeterName());
        // The type text is taken from the meter as it is, with no mapping to a display label.
        vh.meterTypeTitleTextView.setText(meter.getMeterType());
        vh.meterAddressTextView.setText(meter.getLocation());
        vh.meterGroupTextView.setText(meter.getLineName());
    }

    @Override
    public int getItemCount() {
        return meters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView meterNameTextView;
        float meterNameTextSize = 0;
        TextView meterTypeTitleTextView;
        Button materDetailButton;

        TextView meterGroupTextView;
        TextView meterAddressTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            meterNameTextView = itemView.findViewById(R.id.meterNameTextView4MeterFragment);
            // Records the name view's text size, in pixels, as inflated from the layout, before
            // any bind changes it.
            meterNameTextSize = meterNameTextView.getTextSize();

            meterTypeTitleTextView = itemView.findViewById(R.id.meterTypeTitleTextView);
            materDetailButton = itemView.findViewById(R.id.materDetailButton);
            meterGroupTextView = itemView.findViewById(R.id.meterGroupTextView);
            meterAddressTextView = itemView.findViewById(R.id.meterAddressTextView);
        }
    }

}
