/*
 * Shows household cycle bills as cards in a RecyclerView, appending bills with new ids and
 * replacing or removing bills already shown by their bill id. The bills are kept in display order
 * in a backing list. Each bind records the bill's position and holder in two maps, and
 * updateCycleBill and deleteCycleBill check the position map before scanning the list. A bind
 * first clears the three action buttons, then tags the card with household id, bill id and cycle
 * date, and then fills in texts, colours and buttons from the bill. One shared click listener
 * opens the bill activity when the card is clicked; a button click hands the bill tagged on that
 * button to the optional OnBillActionListener.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.newmain.helper.BillCardActionResolver;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 账单数据展示
 */
public class ChargeDataAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_ChargeDataAdapter";
    /**
     * 企业id。静态保存，每次构造时覆盖。
     */
    private static Long enterpriseId;

    /**
     * 用于显示的账单列表。
     */
    private List<HouseholdCycleBill> householdCycleBillList = new ArrayList<>();

    /**
     * 位置到视图的映射。
     */
    private Map<Integer/*position*/, ChargeDataAdapter.ViewHolder> itemViewholderMap = new HashMap<>();

    /**
     * 账单id到位置的映射。因为position会因为添加动态改变。
     */
    private Map<Long/*householdCycleBillId*/, Integer/*position*/> itemPositionMap = new HashMap<>();

    /**
     * Used both for the status colours and for starting HouseholdCycleBillActivity when a card is
     * clicked.
     */
    private Context context;

    /**
     * 多按钮操作回调接口
     */
    private final OnBillActionListener actionListener;

    /**
     * 多按钮操作回调接口
     */
    public interface OnBillActionListener {
        /** "查看详情" */
        void onViewDetail(HouseholdCycleBill bill);
        /** "确认" */
        void onConfirm(HouseholdCycleBill bill);
        /** "收费" */
        void onPay(HouseholdCycleBill bill);
    }

    /**
     * 构造方法。
     * @param context is activity object
     * @param enterpriseId current enterpriseId
     * @param actionListener 多按钮操作回调，可为null
     */
    public ChargeDataAdapter(final Context context, Long enterpriseId,
                             OnBillActionListener actionListener) {
        this.context = context;
        // The field is static, so every adapter's card clicks put into the intent the id passed to
        // the most recently constructed adapter.
        this.enterpriseId = enterpriseId;
        this.actionListener = actionListener;
    }

    /**
     * 设置账单数据。 过滤掉列表中已经添加的账单记录。
     * @param list
     */
    public void setList(List<HouseholdCycleBill> list) {
        // Bills already in the list, bound or not, are updated in place instead of appended.
        if (!householdCycleBillList.isEmpty()) {   // 排除那些已经展示了的记录。
            // Collects each incoming bill that updateCycleBill replaced in place, so that only
            // bills with unseen ids are left to append.
            List<HouseholdCycleBill> temp = new ArrayList<>();
            for (HouseholdCycleBill householdCycleBill : list) {
                if (updateCycleBill(householdCycleBill)) { // 更新
                    temp.add(householdCycleBill);
                }
            }
            // This shrinks the list the caller passed in, not a copy of it. Duplicates within a
            // first load, when the adapter is empty, are not filtered.
            list.removeAll(temp);   // 去除已存在的。
            temp.clear();
            if (CollectionUtils.isEmpty(list)) {    // 如果都是重复的，直接返回。
                return;
            }
        }
        // Example: with 10 bills shown and 3 new ones, the new bills land at positions 10 to 12,
        // and notifyItemRangeInserted(10, 3) animates only those rows.
        int oldSize = this.householdCycleBillList.size();// 旧的大小
        this.householdCycleBillList.addAll(list);
        notifyItemRangeInserted(oldSize, list.size());// 加入新的
    }

    /**
     * Clears the bills and both maps together, so later lookups cannot find positions from the old
     * data. Any exception is only logged.
     */
    public void cleanList() {
        try {
            this.householdCycleBillList.clear();
            this.itemPositionMap.clear();
            this.itemViewholderMap.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "cleanList: failed", e);
        }
    }

    /**
     * 替换已展示的 HouseholdCycleBill。
     * @param householdCycleBill
     */
    public boolean updateCycleBill(HouseholdCycleBill householdCycleBill) {
        // The id may be null here, because Objects.equals in the scan below accepts null on either
        // side.
        final Long householdCycleBillId = householdCycleBill.getHouseholdCycleBillId();
        // This is the position recorded at this bill's last bind. A bill not bound yet is looked
        // up in the list.
        Integer position = itemPositionMap.get(householdCycleBillId);
        // The loop condition checks position == null, so the scan stops after the first matching
        // id.
        for (int i = 0; position == null && i < householdCycleBillList.size(); i++) {
            if (Objects.equals(householdCycleBillId, householdCycleBillList.get(i).getHouseholdCycleBillId())) {
                position = i;
            }
        }
        // Out-of-range positions return false, and setList then appends the bill. On success the
        // row is replaced and rebound, and that bind rewrites its map entries.
        if (position != null && position >= 0 && position < householdCycleBillList.size()) {
            householdCycleBillList.set(position, householdCycleBill);
            notifyItemChanged(position);
            return true;
        }
        return false;
    }

    /**
     * Removes the shown bill with the same id and rewrites the position map for the rows that
     * shift up. Returns false when the id is not shown.
     */
    public boolean deleteCycleBill(HouseholdCycleBill householdCycleBill) {
        final Long householdCycleBillId = householdCycleBill.getHouseholdCycleBillId();
        Integer position = itemPositionMap.get(householdCycleBillId);
        // A row not bound yet has no map entry: it is looked up in the list.
        for (int i = 0; position == null && i < householdCycleBillList.size(); i++) {
            if (householdCycleBillId.equals(householdCycleBillList.get(i).getHouseholdCycleBillId())) {
                position = i;
            }
        }
        if (position != null && position >= 0 && position < householdCycleBillList.size()) {
            // The cast to int selects remove(int index) rather than remove(Object), which would
            // search the list for an Integer element.
            householdCycleBillList.remove((int)position);
            notifyItemRemoved(position);
            // the rows below move up and show their new numbers
            notifyItemRangeChanged(position, householdCycleBillList.size() - position);
            // Example: deleting position 2 of 5 leaves 4 bills, and the loop maps the bills
            // formerly at 3 and 4 to positions 2 and 3.
            itemPositionMap.remove(householdCycleBillId);
            // 更新position。
            for (int i = position, length = householdCycleBillList.size(); i< length;i++){
                Long householdCycleBillId1 = householdCycleBillList.get(i).getHouseholdCycleBillId();
                itemPositionMap.put(householdCycleBillId1,i);
            }
            return true;
        }
        // 如果在列表中没找到就直接删除。
        itemPositionMap.remove(householdCycleBillId);
        return false;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public HouseholdCycleBill getHouseholdCycleBill(int position) {
        return this.householdCycleBillList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View fragmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_main_fragment_charge_bill_block, parent, false);
        return new ViewHolder(fragmentView);
    }

    /**
     * 绑定视图
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position map is written before the try block, so the bill can still be found by id
        // even if a later step of the bind throws.
        HouseholdCycleBill householdCycleBill = this.getHouseholdCycleBill(position);
        // 记录。后续查找。
        this.itemPositionMap.put(householdCycleBill.getHouseholdCycleBillId(), position);
        try {
            ChargeDataAdapter.ViewHolder viewHolder = (ChargeDataAdapter.ViewHolder) holder;
            // Buttons are recycled along with the holder, so the tags and visibility left from the
            // previous bill are cleared before this bill's are applied.
            resetBillActionButtons(viewHolder);

            this.itemViewholderMap.put(position, viewHolder);
            // The click listener reads these tags to build the intent, so they must be rewritten
            // on every bind.
            viewHolder.chargeBillBlockLinearLayout.setTag(R.string.tag_key_household_id,householdCycleBill.getHouseholdId());
            viewHolder.chargeBillBlockLinearLayout.setTag(R.string.tag_key_household_cycle_bill_id,householdCycleBill.getHouseholdCycleBillId());
            viewHolder.chargeBillBlockLinearLayout.setTag(R.string.tag_key_cycle_date,householdCycleBill.getCycleDate());
            // One listener serves the card and all three buttons, and it tells them apart by view
            // id.
            viewHolder.chargeBillBlockLinearLayout.setOnClickListener(onClickListener);
            viewHolder.chargeDetailButton.setOnClickListener(onClickListener);
            viewHolder.chargeConfirmButton.setOnClickListener(onClickListener);
            viewHolder.chargePayButton.setOnClickListener(onClickListener);

            updateViewHolder(position, viewHolder, householdCycleBill);
        } catch (Exception ex) {
            MyLogger.getInstance().e(TAG + " onBindViewHolder:failed,position=" + position, ex);
        }
    }

    private void resetBillActionButtons(@NonNull ViewHolder holder) {
        holder.chargeDetailButton.setTag(null);
        holder.chargeConfirmButton.setTag(null);
        holder.chargePayButton.setTag(null);

        holder.chargeDetailButton.setVisibility(View.GONE);
        holder.chargeConfirmButton.setVisibility(View.GONE);
        holder.chargePayButton.setVisibility(View.GONE);
    }

    /**
     * 刷新视图信息
     * @param position
     * @param viewHolder
     */
    private void updateViewHolder(int position, ChargeDataAdapter.ViewHolder viewHolder, HouseholdCycleBill householdCycleBill) {
        // Shows a 1-based index; for example, position 0 shows "1.".
        viewHolder.chargeBillIdxTextView4ChargeFragmentBlock.setText(String.valueOf((position + 1)) + ".");
        viewHolder.setHouseholdId(position, householdCycleBill.getHouseholdCycleBillId(), householdCycleBill.getHouseholdId(), householdCycleBill.getCycleDate(), householdCycleBill.getCostTotal4BigDecimal(), householdCycleBill.getUpdateTime());
        // getHousehold() must return a non-null household for this bind to succeed; an exception
        // is caught and logged by onBindViewHolder.
        if (StringUtils.isEmpty(householdCycleBill.getHousehold().getHouseholdNumber())) {
            viewHolder.householdNumberTextView.setText("---");
        }   else {
            viewHolder.householdNumberTextView.setText(householdCycleBill.getHousehold().getHouseholdNumber());
        }
        viewHolder.householdNameTextView.setText(householdCycleBill.getHousehold().getHouseholdName());
        // A bill counts as having data when its total is above zero or it has an update time. A
        // zero total with an update time still takes this branch, while a null or zero total with
        // no update time shows 无数据.
        if ((householdCycleBill.getCostTotal4BigDecimalEmptyNull() != null && householdCycleBill.getCostTotal4BigDecimalEmptyNull().compareTo(BigDecimal.ZERO) > 0) || householdCycleBill.getUpdateTime() != null) {
            viewHolder.householdNameTextView.setTextColor(viewHolder.householdNameTextView.getResources().getColor(R.color.colorTextHasData));
            viewHolder.householdNumberTextView.setTextColor(viewHolder.householdNumberTextView.getResources().getColor(R.color.text_secondary));
            viewHolder.householdChageDataNumberTextView.setTextColor(viewHolder.householdChageDataNumberTextView.getResources().getColor(R.color.colorTextHasData));
            // 应收总额
            viewHolder.householdChageDataNumberTextView.setText(NumberUtils.formatValueWithOnePoint(householdCycleBill.getCostTotal()) + "元");

            // 状态 TextView：根据 payStatus 设置
            viewHolder.chargeStatusTextView.setVisibility(View.VISIBLE);
            Integer payStatus = householdCycleBill.getPayStatus();
            // Only a payStatus of exactly 1 counts as paid; null or any other value takes the
            // unpaid branch.
            if (payStatus != null && payStatus == 1) {
                viewHolder.chargeStatusTextView.setText("[已交费]");
                viewHolder.chargeStatusTextView.setTextColor(context.getColor(R.color.status_success_text));
                // 构建交费信息副行
                String payWayDisplay = HouseholdCycleBillConstant.getPayWayDisplay(
                        householdCycleBill.getPayWay() != null ? householdCycleBill.getPayWay() : -1);
                // A null pay way is passed as -1. The suffix 支付 is added unless the label already
                // contains it or equals 户初始化.
                if (!payWayDisplay.contains("支付") && !payWayDisplay.equals("户初始化")) {
                    payWayDisplay = payWayDisplay + "支付";
                }
                String payDateStr = null;
                if (householdCycleBill.getPayTime() != null) {
                    payDateStr = DateUtilsV2.formatUtcToLocal(householdCycleBill.getPayTime(), "M月d日 HH:mm");
                }
                // The sub-line is hidden when there is no pay time, so a line left over from a
                // recycled holder does not stay visible.
                if (payDateStr != null) {
                    viewHolder.chargeSubInfoTextView.setText(payWayDisplay + " · " + payDateStr);
                    viewHolder.chargeSubInfoTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.chargeStatusTextView.setText("[未交费]");
                viewHolder.chargeStatusTextView.setTextColor(context.getColor(R.color.status_warning_text));
                // 构建出帐副行
                if (householdCycleBill.getCreateTime() != null) {
                    // The create time is shown in local time, as month, day and hour:minute.
                    String createDateStr = DateUtilsV2.formatUtcToLocal(householdCycleBill.getCreateTime(), "M月d日 HH:mm");
                    viewHolder.chargeSubInfoTextView.setText("出帐时间 · " + createDateStr);
                    viewHolder.chargeSubInfoTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.householdNumberTextView.setTextColor(viewHolder.householdNumberTextView.getResources().getColor(R.color.colorTextNoData));
            viewHolder.householdNameTextView.setTextColor(viewHolder.householdNameTextView.getResources().getColor(R.color.colorTextNoData));
            viewHolder.householdChageDataNumberTextView.setTextColor(viewHolder.householdChageDataNumberTextView.getResources().getColor(R.color.colorTextNoData));
            viewHolder.householdChageDataNumberTextView.setText("无数据");
            // Clears and hides both status lines, so nothing from a recycled paid or unpaid bill
            // remains.
            viewHolder.chargeStatusTextView.setText("");
            viewHolder.chargeStatusTextView.setVisibility(View.GONE);
            viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
        }

        // Runs last, after resetBillActionButtons hid every button at the start of the bind.
        applyBillActions(viewHolder, householdCycleBill);
    }

    /**
     * The detail button is always shown; the confirm or pay button is shown only when the resolver
     * returns that action.
     */
    private void applyBillActions(@NonNull ViewHolder holder, HouseholdCycleBill bill) {
        BillCardActionResolver.Action action = BillCardActionResolver.resolve(bill);
        holder.chargeDetailButton.setVisibility(View.VISIBLE);
        holder.chargeConfirmButton.setVisibility(action == BillCardActionResolver.Action.CONFIRM ? View.VISIBLE : View.GONE);
        holder.chargePayButton.setVisibility(action == BillCardActionResolver.Action.PAY ? View.VISIBLE : View.GONE);

        // Converts 8dp to pixels with rounding: at density 2.0 this is (int)(16 + 0.5) = 16, and
        // at density 1.5 it is (int)(12 + 0.5) = 12.
        int detailStartMarginPx = (int) (8 * holder.chargeDetailButton.getResources().getDisplayMetrics().density + 0.5f);
        // When only the detail button is shown its start margin is 0; otherwise it keeps an 8dp
        // gap from the button before it.
        int expectedStartMargin = action == BillCardActionResolver.Action.DETAIL_ONLY ? 0 : detailStartMarginPx;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.chargeDetailButton.getLayoutParams();
        // setLayoutParams is called only when the margin actually differs, which avoids a layout
        // request on every bind.
        if (lp.getMarginStart() != expectedStartMargin) {
            lp.setMarginStart(expectedStartMargin);
            holder.chargeDetailButton.setLayoutParams(lp);
        }

        // With a null bill the tags stay null from resetBillActionButtons, and the click listener
        // then ignores clicks on those buttons.
        if (bill != null) {
            holder.chargeDetailButton.setTag(bill);
            holder.chargeConfirmButton.setTag(bill);
            holder.chargePayButton.setTag(bill);
        }
    }

    @Override
    public int getItemCount() {
        return householdCycleBillList.size();
    }

    /**
     * 账单块 viewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("StaticFieldLeak")
        View rootView;
        @SuppressLint("StaticFieldLeak")
        Context context;
        @SuppressLint("StaticFieldLeak")
        TextView householdNumberTextView;    // 户号
        @SuppressLint("StaticFieldLeak")
        TextView householdNameTextView;    // 户名
        @SuppressLint("StaticFieldLeak")
        TextView householdChageDataNumberTextView; // 应收总额
        @SuppressLint("StaticFieldLeak")
        TextView chargeStatusTextView; // 是否缴费状态。
        @SuppressLint("StaticFieldLeak")
        TextView chargeSubInfoTextView; // 副信息（支付方式 · 交费时间）

        @SuppressLint("StaticFieldLeak")
        View chargeBillBlockLinearLayout; // 账单块容器
        @SuppressLint("StaticFieldLeak")
        MaterialButton chargeDetailButton;
        @SuppressLint("StaticFieldLeak")
        MaterialButton chargeConfirmButton;
        @SuppressLint("StaticFieldLeak")
        MaterialButton chargePayButton;
        @SuppressLint("StaticFieldLeak")
        TextView chargeBillIdxTextView4ChargeFragmentBlock; // 序号
        /**
         * item 位置
         */
        // 使用 static 关键字声明 lastPosition 变量，意味着它属于整个 ViewHolder 类，而不是每个实例。
        static volatile int lastPosition;
        /**
         * 数据 id
         */
        Long householdCycleBillId;
        Long householdId;
        Date cycleDate;
        Date updateTime;
        // 应收总额
        BigDecimal costTotal4BigDecimal;

        /**
         * All child views are looked up once here, so binds never search the view tree again.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.context = rootView.getContext();
            this.householdNumberTextView = (TextView) rootView.findViewById(R.id.householdNumberTextView4ChargeFragmentBlock);
            this.householdNameTextView = (TextView) rootView.findViewById(R.id.householdNameTextView4ChargeFragmentBlock);
            this.householdChageDataNumberTextView = (TextView) rootView.findViewById(R.id.householdChargeDataNumberTextView4ChargeFragmentBlock);
            this.chargeStatusTextView = (TextView) rootView.findViewById(R.id.chargeStatusTextView4ChargeFragmentBlock);
            this.chargeSubInfoTextView = (TextView) rootView.findViewById(R.id.chargeSubInfoTextView4ChargeFragmentBlock);
            this.chargeBillBlockLinearLayout = rootView.findViewById(R.id.chargeBillBlockLinearLayout4ChargeFragmentBlock);
            this.chargeDetailButton = (MaterialButton) rootView.findViewById(R.id.chargeDetailButton4ChargeFragmentBlock);
            this.chargeConfirmButton = (MaterialButton) rootView.findViewById(R.id.chargeConfirmButton4ChargeFragmentBlock);
            this.chargePayButton = (MaterialButton) rootView.findViewById(R.id.chargePayButton4ChargeFragmentBlock);
            this.chargeBillIdxTextView4ChargeFragmentBlock = (TextView) rootView.findViewById(R.id.chargeBillIdxTextView4ChargeFragmentBlock);
        }

        public void setHouseholdId(int position, Long householdCycleBillId, Long householdId,Date cycleDate,BigDecimal costTotal4BigDecimal, Date updateTime) {
            this.householdCycleBillId = householdCycleBillId;
            this.householdId = householdId;
            this.cycleDate = cycleDate;
            this.costTotal4BigDecimal = costTotal4BigDecimal;
            // This writes the class-wide field, so after several binds it holds only the most
            // recently bound holder's position.
            this.lastPosition = position;
            this.updateTime = updateTime;
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            // 点击布局区域 → 跳转账单列表
            if (viewId == R.id.chargeBillBlockLinearLayout4ChargeFragmentBlock) {
                // These values come from the card tags written in onBindViewHolder. The cycle date
                // is sent as year-month-day text rather than as a Date.
                Long householdId = (Long) v.getTag(R.string.tag_key_household_id);
                Date cycleDate = (Date) v.getTag(R.string.tag_key_cycle_date);
                Intent intent = new Intent(context, HouseholdCycleBillActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("householdId", householdId);
                intent.putExtra("cycleDate", DateUtils.formatDateByYyyyMmDd(cycleDate));
                context.startActivity(intent);
                return;
            }

            // 多按钮操作回调
            if (actionListener == null) return;
            // Button tags hold the whole bill, set in applyBillActions. A null tag means no bill
            // was applied to that button, and the click is dropped.
            final HouseholdCycleBill bill = (HouseholdCycleBill) v.getTag();
            if (bill == null) return;

            // Dispatches on view id; a view that matches none of the three ids is ignored.
            if (viewId == R.id.chargeDetailButton4ChargeFragmentBlock) {
                actionListener.onViewDetail(bill);
            } else if (viewId == R.id.chargeConfirmButton4ChargeFragmentBlock) {
                actionListener.onConfirm(bill);
            } else if (viewId == R.id.chargePayButton4ChargeFragmentBlock) {
                actionListener.onPay(bill);
            }
        }
    };
}
