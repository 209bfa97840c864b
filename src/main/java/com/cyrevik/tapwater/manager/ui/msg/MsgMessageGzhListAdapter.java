/*
 * Binds each official-account message to a row card: creation time, title, household, bind or
 * unbind result, operate time and a details button. The list only grows, because setData appends
 * each page the activity receives and then redraws every row. Each row parses the message's JSON
 * content while binding and keeps the householdId in the button's tag. One shared click listener
 * reads that tag back and hands it to the activity, which opens the user's details.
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

import org.apache.commons.lang3.StringUtils;

public class MsgMessageGzhListAdapter extends RecyclerView.Adapter<MsgMessageGzhListAdapter.ViewHolder> {
    private static final String TAG = "tw_" + MsgMessageGzhListAdapter.class.getSimpleName();

    /**
     * Holds every page the activity has received, in arrival order; nothing here removes rows, so
     * position indexes straight into this list.
     */
    private List<MsgMessage> data = new ArrayList<>();
    private MsgMessageGzhActivity activity;

    public MsgMessageGzhListAdapter(MsgMessageGzhActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends instead of replacing, since the activity calls this once per page;
     * notifyDataSetChanged redraws all rows because the inserted range is not tracked.
     */
    public void setData(List<MsgMessage> msgMessageList) {
        this.data.addAll(msgMessageList);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.activity_msg_message_gzh_list_block, parent, false);
        return new MsgMessageGzhListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the accumulated list; in the activity's reversed layout, position 0 is
        // drawn at the bottom.
        MsgMessage msgMessage = this.data.get(position);
        // 创建时间
        holder.msgMessageGzhBlockCreateTimeTextView.setText(DateUtils.formatDateByRelativeTime(msgMessage.getCreateTime()));
        // 消息标题
        String title = MsgFragmentViewModel.getMessageTitle(msgMessage);
        holder.msgMessageGzhBlockTitleTextView.setText(title);
        // 解析内容信息
        JSONObject jsonObject = JSONObject.parseObject(msgMessage.getContent());
        // 用户名称(户号)
        String householdName = jsonObject.getString("householdName");
        String householdNumber = jsonObject.getString("householdNumber");
        // Example: name "A" with number "1001" gives "A(1001)"; an empty or missing number leaves
        // just "A", without brackets.
        String householdDesc = householdName + (StringUtils.isNotEmpty(householdNumber) ? "(" + householdNumber + ")" : "");
        holder.msgMessageGzhBlockHouseholdTextView.setText(householdDesc);
        // 操作结果
        Integer bindStatus = jsonObject.getInteger("bindStatus");
        // Only 0 (unbound) and 1 (bound) have result text; any other value clears the view's
        // text.
        if (bindStatus == 0) {
            holder.msgMessageGzhBlockOperateTextView.setText("解绑成功");
        } else if (bindStatus == 1) {
            holder.msgMessageGzhBlockOperateTextView.setText("绑定成功");
        } else {
            holder.msgMessageGzhBlockOperateTextView.setText("");
        }
        // 操作时间
        String operateTime = jsonObject.getString("operateTime");
        // operateTime is shown as the raw string from the JSON, while the creation time above goes
        // through DateUtils.
        holder.msgMessageGzhBlockOperateTimeTextView.setText(operateTime);
        // 用户ID赋值。传递用户ID过去
        Long householdId = jsonObject.getLong("householdId");
        // Holders are reused, so the tag is overwritten on each bind and belongs to the row
        // currently shown.
        holder.msgMessageGzhBlockDetailsButton.setTag(householdId);
        // One listener instance serves every row; the tag, not the listener, carries which
        // household was tapped.
        holder.msgMessageGzhBlockDetailsButton.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast matches the Long stored by onBindViewHolder; if the content has no
            // householdId key, the tag is null and null is passed on.
            Long householdId = (Long) view.getTag();
            MsgMessageGzhListAdapter.this.activity.toHouseholdWxUserDetails(householdId);
        }
    };

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView msgMessageGzhBlockCreateTimeTextView; // 通知创建时间
        private TextView msgMessageGzhBlockTitleTextView; // 通知标题
        private TextView msgMessageGzhBlockHouseholdTitleTextView; // 用户名称(标题)
        private TextView msgMessageGzhBlockHouseholdTextView; // 用户名称
        private TextView msgMessageGzhBlockOperateTextView; // 操作
        private TextView msgMessageGzhBlockOperateTimeTitleTextView; // 操作时间(标题)
        private TextView msgMessageGzhBlockOperateTimeTextView; // 操作时间
        private Button msgMessageGzhBlockDetailsButton; // 查看详情
        public ViewHolder(View itemView) {
            super(itemView);
            this.msgMessageGzhBlockCreateTimeTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockCreateTimeTextView);
            this.msgMessageGzhBlockTitleTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockTitleTextView);
            this.msgMessageGzhBlockHouseholdTitleTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockHouseholdTitleTextView);
            this.msgMessageGzhBlockHouseholdTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockHouseholdTextView);
            this.msgMessageGzhBlockOperateTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockOperateTextView);
            this.msgMessageGzhBlockOperateTimeTitleTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockOperateTimeTitleTextView);
            this.msgMessageGzhBlockOperateTimeTextView = (TextView)itemView.findViewById(R.id.msgMessageGzhBlockOperateTimeTextView);
            this.msgMessageGzhBlockDetailsButton = (Button)itemView.findViewById(R.id.msgMessageGzhBlockDetailsButton);
        }
    }
}
