/*
 * Binds pay-reminder messages to list rows by parsing each message's JSON content for bill figures
 * and a count of households still unpaid. The activity passes each loaded page to setData, which
 * appends it, so rows from earlier pages stay. onBindViewHolder fills every field from the
 * householdCycleBill object inside that JSON. It tags the details button, plus either the pay-wait
 * or the pay-all button, with the bill ID. The shared onClickListener reads that tag back and
 * forwards it to the matching method on the owning activity.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业务提醒 - 缴费提醒，消息列表适配器
 */
public class MsgMessagePayListAdapter extends RecyclerView.Adapter<MsgMessagePayListAdapter.ViewHolder> {

    private static final String TAG = "tw_" + MsgMessagePayListAdapter.class.getSimpleName();

    // 数据
    private List<MsgMessage> data;

    // 来自Activity
    private MsgMessagePayActivity msgMessagePayActivity;

    /**
     * The activity reference lets click handling reach its navigation methods. data starts empty
     * and grows only through setData.
     */
    public MsgMessagePayListAdapter(MsgMessagePayActivity msgMessagePayActivity) {
        data = new ArrayList<>();
        this.msgMessagePayActivity = msgMessagePayActivity;
    }

    public void setData(List<MsgMessage> list) {
        // 分页加载，数据累加
        data.addAll(list);
        // The whole list is rebound, not just the new range. Nothing is ever removed, so handing
        // over the same page twice shows its rows twice.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_msg_message_pay_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position indexes the accumulated list, with the first-loaded page at the start; with the
        // reversed layout, index 0 is drawn at the bottom.
        MsgMessage entity = data.get(position);

        // 信息创建时间
        holder.msgMessagePayBlockCreateTimeTextView.setText(DateUtils.formatDateByRelativeTime(entity.getCreateTime()));

        // Json内容
        JSONObject contentJson = JSONObject.parseObject(entity.getContent());

        // 信息标题
        String messageTitle = MsgFragmentViewModel.getMessageTitle(entity);
        // The title is derived from the whole message entity, not from the parsed JSON content.
        holder.msgMessagePayBlockTitleTextView.setText(messageTitle);

        // 账单
        JSONObject householdCycleBillJson = contentJson.getJSONObject("householdCycleBill");
        // 账期
        String cycleDisplayName = householdCycleBillJson.getString("cycleDisplayName");
        // The same cycle display name is reused further down to build the tip title.
        holder.msgMessagePayBlockCycleDateTextView.setText(cycleDisplayName);

        // 总金额
        Double costTotal = householdCycleBillJson.getDouble("costTotal");
        // fastjson's getDouble returns null when the key is absent, so NumberUtils.formatValue
        // receives that null as is.
        holder.msgMessagePayBlockCostTotalTextView.setText(NumberUtils.formatValue(costTotal) + "元");

        // 实际金额
        Double realCostTotal = householdCycleBillJson.getDouble("realCostTotal");
        holder.msgMessagePayBlockRealCostTotalTextView.setText(NumberUtils.formatValue(realCostTotal) + "元");

        // 余额抵扣
        Double useBalanceAmount = householdCycleBillJson.getDouble("useBalanceAmount");
        // The deduction line shows only for a positive amount; null, zero or a negative amount
        // hides it. The hide must be explicit, because a recycled holder may still show the
        // previous row's deduction.
        if (useBalanceAmount != null && useBalanceAmount > 0) {
            holder.msgMessagePayBlockBalanceDeductionTextView.setText("(余额-" + NumberUtils.formatValue(useBalanceAmount) + "元)");
            holder.msgMessagePayBlockBalanceDeductionTextView.setVisibility(View.VISIBLE);
        } else {
            holder.msgMessagePayBlockBalanceDeductionTextView.setVisibility(View.GONE);
        }

        // 支付方式
        Integer payWay = householdCycleBillJson.getInteger("payWay");
        holder.msgMessagePayBlockPayWayTextView.setText(HouseholdCycleBillConstant.getPayWayDisplay(payWay));

        // 支付时间
        Date payTime = householdCycleBillJson.getDate("payTime");
        holder.msgMessagePayBlockPayTimeTextView.setText(DateUtils.formatUtcDateByYyyyMmDdhhmmss(payTime));

        // 支付单号（账单ID）
        Long householdCycleBillId = householdCycleBillJson.getLong("householdCycleBillId");
        // The bill ID shown as the payment number is also the tag that the buttons below carry.
        holder.msgMessagePayBlockPayIdTextView.setText(String.valueOf(householdCycleBillId));

        // 未缴费户数
        Integer waitSize = contentJson.getInteger("waitSize");
        // 有未缴费户
        if (waitSize > 0) {
            // title
            holder.msgMessagePayBlockTipTitleTextView.setText(cycleDisplayName + "账单，还有：" + waitSize + "户未缴费");
            // 设置按钮tag
            holder.msgMessagePayBlockViewPayWaitButton.setTag(householdCycleBillId);
            // 设置监听事件
            holder.msgMessagePayBlockViewPayWaitButton.setOnClickListener(onClickListener);
            // With waitSize 3, the tip reads the cycle name followed by 3 unpaid households, and
            // only the pay-wait button shows. With waitSize 0, the else branch shows the all-paid
            // tip and the pay-all button. Both visibilities are set in each branch because a
            // recycled holder keeps the previous row's state.
            holder.msgMessagePayBlockViewPayWaitButton.setVisibility(View.VISIBLE);
            holder.msgMessagePayBlockViewPayAllButton.setVisibility(View.GONE);

        } else {
            // title
            holder.msgMessagePayBlockTipTitleTextView.setText(cycleDisplayName + "账单，已全部缴费");
            // 设置按钮tag
            holder.msgMessagePayBlockViewPayAllButton.setTag(householdCycleBillId);
            // 设置监听事件
            holder.msgMessagePayBlockViewPayAllButton.setOnClickListener(onClickListener);
            // Only the pay-all button gets a listener here. The pay-wait button keeps whatever
            // listener it had but is hidden.
            holder.msgMessagePayBlockViewPayWaitButton.setVisibility(View.GONE);
            holder.msgMessagePayBlockViewPayAllButton.setVisibility(View.VISIBLE);
        }

        // 按钮，查看账单详情
        // 设置按钮tag
        holder.msgMessagePayBlockDetailsButton.setTag(householdCycleBillId);
        // 设置监听事件
        holder.msgMessagePayBlockDetailsButton.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // This counts every row appended so far, across all loaded pages.
        return data.size();
    }

    /**
     * 按钮事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all three button kinds. The view ID picks the activity method,
            // and the tag, set during binding to the row's bill ID, is cast back to Long.
            int id = v.getId();
            if (id == R.id.msgMessagePayBlockDetailsButton) {
                msgMessagePayActivity.toDetails((Long) v.getTag());

            } else if (id == R.id.msgMessagePayBlockViewPayWaitButton) {
                // Both list actions pass only the ID; the activity loads the bill again to find
                // its enterprise and cycle date.
                msgMessagePayActivity.toPayWait((Long) v.getTag());

            } else if (id == R.id.msgMessagePayBlockViewPayAllButton) {
                msgMessagePayActivity.toPayAll((Long) v.getTag());
            }
        }
    };

    /**
     * Holds every view a row uses, found once when the holder is created so that binding needs no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // 账单-创建时间
        public TextView msgMessagePayBlockCreateTimeTextView;
        // 账单-信息标题
        private TextView msgMessagePayBlockTitleTextView;
        // 账单-账期
        private TextView msgMessagePayBlockCycleDateTextView;
        // 账单-应缴费金额
        private TextView msgMessagePayBlockCostTotalTextView;
        // 账单-实缴费金额
        private TextView msgMessagePayBlockRealCostTotalTextView;
        // 账单-余额抵扣
        private TextView msgMessagePayBlockBalanceDeductionTextView;
        // 账单-支付方式
        private TextView msgMessagePayBlockPayWayTextView;
        // 账单-支付时间
        private TextView msgMessagePayBlockPayTimeTextView;
        // 账单-支付单号
        private TextView msgMessagePayBlockPayIdTextView;
        // 账单-提示模块
        private LinearLayout msgMessagePayBlockTipLinearLayout;
        // 账单-提示信息
        private TextView msgMessagePayBlockTipTitleTextView;
        // 账单-模块间隔
        private LinearLayout msgMessagePayBlockTipLineLinearLayout;
        // 账单-查看账单详情按钮
        private Button msgMessagePayBlockDetailsButton;
        // 账单-查看待缴费账单列表按钮
        private Button msgMessagePayBlockViewPayWaitButton;
        // 账单-查看已缴费账单列表按钮
        private Button msgMessagePayBlockViewPayAllButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            msgMessagePayBlockCreateTimeTextView = itemView.findViewById(R.id.msgMessagePayBlockCreateTimeTextView);
            msgMessagePayBlockTitleTextView = itemView.findViewById(R.id.msgMessagePayBlockTitleTextView);
            msgMessagePayBlockCycleDateTextView = itemView.findViewById(R.id.msgMessagePayBlockCycleDateTextView);
            msgMessagePayBlockCostTotalTextView = itemView.findViewById(R.id.msgMessagePayBlockCostTotalTextView);
            msgMessagePayBlockRealCostTotalTextView = itemView.findViewById(R.id.msgMessagePayBlockRealCostTotalTextView);
            msgMessagePayBlockBalanceDeductionTextView = itemView.findViewById(R.id.msgMessagePayBlockBalanceDeductionTextView);
            msgMessagePayBlockPayWayTextView = itemView.findViewById(R.id.msgMessagePayBlockPayWayTextView);
            msgMessagePayBlockPayTimeTextView = itemView.findViewById(R.id.msgMessagePayBlockPayTimeTextView);
            msgMessagePayBlockPayIdTextView = itemView.findViewById(R.id.msgMessagePayBlockPayIdTextView);
            msgMessagePayBlockTipLinearLayout = itemView.findViewById(R.id.msgMessagePayBlockTipLinearLayout);
            msgMessagePayBlockTipTitleTextView = itemView.findViewById(R.id.msgMessagePayBlockTipTitleTextView);
            msgMessagePayBlockTipLineLinearLayout = itemView.findViewById(R.id.msgMessagePayBlockTipLineLinearLayout);
            msgMessagePayBlockDetailsButton = itemView.findViewById(R.id.msgMessagePayBlockDetailsButton);
            msgMessagePayBlockViewPayWaitButton = itemView.findViewById(R.id.msgMessagePayBlockViewPayWaitButton);
            msgMessagePayBlockViewPayAllButton = itemView.findViewById(R.id.msgMessagePayBlockViewPayAllButton);
        }
    }
}
