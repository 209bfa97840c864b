/*
 * Binds meter-reading progress messages to list rows, filling each row from the JSON held in the
 * message content. The activity appends each loaded page through setData. onBindViewHolder reads
 * the "current" object for the totals and the wait button, and an optional "last" object for the
 * previous figure. One shared click listener reads the id stored in a button's tag and calls back
 * into the owning activity, either to open the unread meters or to close the reminder.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgMessageCycleRecordListAdapter extends RecyclerView.Adapter<MsgMessageCycleRecordListAdapter.ViewHolder> {
    private final static String TAG = "tw_" + MsgMessageCycleRecordListAdapter.class.getSimpleName();

    /**
     * Grows with every page passed in and is never cleared, so row order is the order of arrival.
     */
    private List<MsgMessage> data = new ArrayList<>();

    /**
     * The owning activity, needed for the toNoRead and closeCurrentMsg callbacks.
     */
    private MsgMessageCycleRecordActivity msgMessageCycleRecordActivity;

    public MsgMessageCycleRecordListAdapter(MsgMessageCycleRecordActivity msgMessageCycleRecordActivity) {
        this.msgMessageCycleRecordActivity = msgMessageCycleRecordActivity;
    }

    /**
     * Appends rather than replaces; notifyDataSetChanged rebinds every row, including those
     * already on screen.
     */
    public void setData(List<MsgMessage> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_msg_message_cycle_record_list_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgMessage msgMessage = data.get(position);
        holder.msgMessageCycleRecordProgressBlockCreateTimeTextView.setText(DateUtils.formatDateByRelativeTime(msgMessage.getCreateTime()));
        holder.msgMessageCycleRecordProgressBlockTitleTextView.setText(MsgFragmentViewModel.getMessageTitle(msgMessage));
        // The content is parsed again on every bind, including each time a row scrolls back into
        // view.
        JSONObject content = JSONObject.parseObject(msgMessage.getContent());
        JSONObject current = content.getJSONObject("current");
        // The local named meterTotalAmount4Read holds the "meterTotalAmount" key and is shown as
        // the total, while finished holds the "meterTotalAmount4Read" key. With 120 and 90 the row
        // shows total 120, finished 90 and waiting 30.
        int meterTotalAmount4Read = current.getInteger("meterTotalAmount");
        int finished = current.getInteger("meterTotalAmount4Read");
        holder.msgMessageCycleRecordProgressBlockTotalTextView.setText(String.valueOf(meterTotalAmount4Read));
        holder.msgMessageCycleRecordProgressBlockFinishTextView.setText(String.valueOf(finished));
        holder.msgMessageCycleRecordProgressBlockWaitTextView.setText(String.valueOf(meterTotalAmount4Read - finished));
        JSONObject last = content.getJSONObject("last");
        // The previous figure is shown only when "last" exists and carries meterTotalAmount,
        // although the value displayed is its meterTotalAmount4Read.
        if (last != null && last.getInteger("meterTotalAmount") != null) {
            holder.msgMessageCycleRecordProgressBlockLFinishTextView.setText(String.valueOf(last.getInteger("meterTotalAmount4Read")));
            // Each branch sets all four views, because a recycled holder keeps whatever visibility
            // the row it showed before had.
            holder.msgMessageCycleRecordProgressBlockLFinishTextView1.setVisibility(View.VISIBLE);
            holder.msgMessageCycleRecordProgressBlockLFinishTextView2.setVisibility(View.VISIBLE);
            holder.msgMessageCycleRecordProgressBlockLFinishTitleTextView.setVisibility(View.VISIBLE);
            holder.msgMessageCycleRecordProgressBlockLFinishTextView.setVisibility(View.VISIBLE);
        } else {
            holder.msgMessageCycleRecordProgressBlockLFinishTextView1.setVisibility(View.GONE);
            holder.msgMessageCycleRecordProgressBlockLFinishTextView2.setVisibility(View.GONE);
            holder.msgMessageCycleRecordProgressBlockLFinishTitleTextView.setVisibility(View.GONE);
            holder.msgMessageCycleRecordProgressBlockLFinishTextView.setVisibility(View.GONE);
        }
        // Equal counts, such as 120 and 120, mean nothing is left to read, so the waiting count
        // and its button are hidden; otherwise they are shown and the button is armed.
        if (meterTotalAmount4Read == finished) {//抄表完成
            holder.msgMessageCycleRecordProgressBlockViewWaitButton.setVisibility(View.GONE);
            holder.msgMessageCycleRecordProgressBlockWaitTextView.setVisibility(View.GONE);
            holder.msgMessageCycleRecordProgressBlockWaitTitleTextView.setVisibility(View.GONE);
        } else {
            holder.msgMessageCycleRecordProgressBlockWaitTextView.setVisibility(View.VISIBLE);
            holder.msgMessageCycleRecordProgressBlockWaitTitleTextView.setVisibility(View.VISIBLE);
            holder.msgMessageCycleRecordProgressBlockViewWaitButton.setVisibility(View.VISIBLE);
            // The bill id is stored as a Long in the tag, and the listener casts it back to Long
            // on click.
            holder.msgMessageCycleRecordProgressBlockViewWaitButton.setTag(current.getLong("enterpriseCycleBillId"));
            holder.msgMessageCycleRecordProgressBlockViewWaitButton.setOnClickListener(onClickListener);
        }
        // The close button is armed on every row, whether or not reading is finished.
        holder.msgMessageCycleRecordProgressBlockViewCloseButton.setTag(msgMessage.getMessageId());
        holder.msgMessageCycleRecordProgressBlockViewCloseButton.setOnClickListener(onClickListener);
    }

    /**
     * Built once and shared by all rows; the view id tells the two buttons apart, and the tag
     * holds the id set by the most recent bind of that row.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.msgMessageCycleRecordProgressBlockViewWaitButton) {
                msgMessageCycleRecordActivity.toNoRead((Long) view.getTag());
            } else if (viewId == R.id.msgMessageCycleRecordProgressBlockViewCloseButton) {
                msgMessageCycleRecordActivity.closeCurrentMsg((Long) view.getTag());
            }
        }
    };

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so each bind only sets text, tags and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView msgMessageCycleRecordProgressBlockTitleTextView;
        public TextView msgMessageCycleRecordProgressBlockCreateTimeTextView;
        public TextView msgMessageCycleRecordProgressBlockTotalTextView;
        public TextView msgMessageCycleRecordProgressBlockFinishTextView;
        private TextView msgMessageCycleRecordProgressBlockLFinishTextView1, msgMessageCycleRecordProgressBlockLFinishTextView2, msgMessageCycleRecordProgressBlockLFinishTitleTextView, msgMessageCycleRecordProgressBlockLFinishTextView;
        public TextView msgMessageCycleRecordProgressBlockWaitTitleTextView;
        public TextView msgMessageCycleRecordProgressBlockWaitTextView;
        private Button msgMessageCycleRecordProgressBlockViewWaitButton, msgMessageCycleRecordProgressBlockViewCloseButton;

        public ViewHolder(View itemView) {
            super(itemView);
            this.msgMessageCycleRecordProgressBlockTitleTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockTitleTextView);
            this.msgMessageCycleRecordProgressBlockCreateTimeTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockCreateTimeTextView);
            this.msgMessageCycleRecordProgressBlockTotalTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockTotalTextView);
            this.msgMessageCycleRecordProgressBlockFinishTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockFinishTextView);
            this.msgMessageCycleRecordProgressBlockLFinishTextView1 = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockLFinishTextView1);
            this.msgMessageCycleRecordProgressBlockLFinishTextView2 = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockLFinishTextView2);
            this.msgMessageCycleRecordProgressBlockLFinishTitleTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockLFinishTitleTextView);
            this.msgMessageCycleRecordProgressBlockLFinishTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockLFinishTextView);
            this.msgMessageCycleRecordProgressBlockWaitTitleTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockWaitTitleTextView);
            this.msgMessageCycleRecordProgressBlockWaitTextView = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockWaitTextView);
            this.msgMessageCycleRecordProgressBlockViewWaitButton = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockViewWaitButton);
            this.msgMessageCycleRecordProgressBlockViewCloseButton = itemView.findViewById(R.id.msgMessageCycleRecordProgressBlockViewCloseButton);
        }
    }
}
