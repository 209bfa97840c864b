/*
 * Binds recharge messages to row cards showing the creation time, title, household, amount,
 * balance after the recharge, payer nickname and recharge time. setData appends each page
 * delivered by the activity. onBindViewHolder first blanks every content view, then parses the
 * message's JSON content inside a try block. A missing or malformed payload therefore leaves blank
 * fields instead of breaking the list.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MsgMessageMoneyListAdapter extends RecyclerView.Adapter<MsgMessageMoneyListAdapter.ViewHolder> {
    private static final String TAG = "tw_" + MsgMessageMoneyListAdapter.class.getSimpleName();

    /**
     * Rows from every page received, in arrival order; only setData changes this list.
     */
    private List<MsgMessage> data = new ArrayList<>();
    private MsgMessageMoneyActivity msgMessageMoneyActivity;

    public MsgMessageMoneyListAdapter(MsgMessageMoneyActivity msgMessageMoneyActivity) {
        this.msgMessageMoneyActivity = msgMessageMoneyActivity;
    }

    /**
     * Appends and never replaces; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<MsgMessage> msgMessageList) {
        this.data.addAll(msgMessageList);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.activity_msg_message_money_list_block, parent, false);
        return new MsgMessageMoneyListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes data directly; the activity's reversed layout draws position 0 at the
        // bottom.
        MsgMessage msgMessage = this.data.get(position);
        // 创建时间
        holder.msgMessageMoneyBlockCreateTimeTextView.setText(DateUtils.formatDateByRelativeTime(msgMessage.getCreateTime()));
        // 消息标题
        String title = MsgFragmentViewModel.getMessageTitle(msgMessage);
        holder.msgMessageMoneyBlockTitleTextView.setText(title);
        // Holders are recycled, so each content view is cleared first; otherwise a row whose parse
        // fails or returns early would keep the previous message's values.
        holder.msgMessageMoneyBlockHouseholdTextView.setText("");
        holder.msgMessageMoneyBlockAmountTextView.setText("");
        holder.msgMessageMoneyBlockBalanceTextView.setText("");
        holder.msgMessageMoneyBlockChannelTextView.setText("");
        holder.msgMessageMoneyBlockTimeTextView.setText("");
        // 解析内容信息
        try {

            // Malformed JSON throws here and goes to the catch below, leaving all content views
            // blank.
            JSONObject jsonObject = JSONObject.parseObject(msgMessage.getContent());
            // Null or empty content parses to null; only time and title are set then, and the
            // other views stay blank.
            if (jsonObject == null) {
                return;
            }

            // 交易用户
            String householdName = jsonObject.getString("householdName");
            // 用户户号
            String householdNumber = jsonObject.getString("householdNumber");
            // Brackets are always added: "A" with "1001" gives "A(1001)", and an empty number
            // gives "A()".
            String householdDesc = householdName + "(" + householdNumber + ")";
            holder.msgMessageMoneyBlockHouseholdTextView.setText(householdDesc);
            // 金额
            double amount = jsonObject.getDoubleValue("amount");
            // getDoubleValue yields 0 for a missing key, so an absent amount shows as zero,
            // formatted by NumberUtils, followed by 元.
            String amountValue = NumberUtils.formatValue(amount);
            holder.msgMessageMoneyBlockAmountTextView.setText(amountValue + "元");
            // 余额
            double newBalance = jsonObject.getDoubleValue("newBalance");
            // Same rule as the amount: a missing newBalance reads as 0.
            String balanceValue = NumberUtils.formatValue(newBalance);
            holder.msgMessageMoneyBlockBalanceTextView.setText(balanceValue + "元");
            // 微信昵称
            String wxNickname = jsonObject.getString("wxNickname");
            // An empty or missing nickname falls back to the generic WeChat-user label.
            if (StringUtils.isEmpty(wxNickname)) {
                wxNickname = "微信用户";
            }
            holder.msgMessageMoneyBlockChannelTextView.setText(wxNickname);
            // 交易时间
            Date rechargeTime = jsonObject.getDate("rechargeTime");
            // fastjson reads rechargeTime as a Date, and DateUtils formats it as a full timestamp,
            // while the creation time at the top uses the relative format.
            holder.msgMessageMoneyBlockTimeTextView.setText(DateUtils.formatUtcDateByYyyyMmDdhhmmss(rechargeTime));

        } catch (Exception e) {
            // Views set before the failing field keep their new values, the rest stay
            // blank; the message ID identifies the record in the log.
            Log.e(TAG, "解析充值消息内容失败: " + msgMessage.getMessageId(), e);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated layout; onBindViewHolder writes all seven of them
     * on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView msgMessageMoneyBlockCreateTimeTextView; // 通知创建时间
        private TextView msgMessageMoneyBlockTitleTextView; // 通知标题
        private TextView msgMessageMoneyBlockHouseholdTextView; // 交易用户
        private TextView msgMessageMoneyBlockAmountTextView; // 交易金额
        private TextView msgMessageMoneyBlockBalanceTextView; // 交易后余额
        private TextView msgMessageMoneyBlockChannelTextView; // 交易渠道
        private TextView msgMessageMoneyBlockTimeTextView; // 充值时间
        public ViewHolder(View itemView) {
            super(itemView);
            this.msgMessageMoneyBlockCreateTimeTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockCreateTimeTextView);
            this.msgMessageMoneyBlockTitleTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockTitleTextView);
            this.msgMessageMoneyBlockHouseholdTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockHouseholdTextView);
            this.msgMessageMoneyBlockAmountTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockAmountTextView);
            this.msgMessageMoneyBlockBalanceTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockBalanceTextView);
            this.msgMessageMoneyBlockChannelTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockChannelTextView);
            this.msgMessageMoneyBlockTimeTextView = (TextView)itemView.findViewById(R.id.msgMessageMoneyBlockTimeTextView);
        }
    }
}
