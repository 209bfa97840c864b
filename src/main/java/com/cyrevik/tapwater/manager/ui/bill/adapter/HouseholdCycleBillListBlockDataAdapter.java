/*
 * Feeds a RecyclerView with household cycle bills, one row per bill, growing page by page through
 * setList and emptied all at once by cleanList. Each bind records the row position for the bill
 * id, so updateCycleBill can swap one bill in place and redraw only its row. A bill that has not
 * been bound since the last clear is reported as not found. Each row is colored and labeled by
 * whether the bill has cost or update data and by its pay status. Tapping a row reads the
 * household id and cycle date back from the row's view tags and opens the bill activity with the
 * adapter's enterprise id.
 */
package com.cyrevik.tapwater.manager.ui.bill.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HouseholdCycleBillListBlockDataAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_HouseholdCycleBillListBlockDataAdapter";
    private static final MyLogger logger = MyLogger.getInstance();

    /**
     * Static, so every instance shares it: each constructor call overwrites it, and the click
     * listener of any adapter sends the value from the most recent construction.
     */
    private static Long enterpriseId;
    private List<HouseholdCycleBill> householdCycleBillList = new ArrayList<>();
    /**
     * Maps an adapter position to the holder last bound there; entries are overwritten on rebind
     * and removed only by cleanList.
     */
    private Map<Integer, ViewHolder> itemViewholderMap = new HashMap<>();
    /**
     * Maps a bill id to its row position, filled only when a row is bound, so bills that never
     * scrolled into view have no entry here.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<>();
    private Context context;

    public HouseholdCycleBillListBlockDataAdapter(Context context,Long enterpriseId) {
        this.context = context;
        this.enterpriseId = enterpriseId;
    }

    public void setList(List<HouseholdCycleBill> householdCycleBillList) {
        // setList appends rather than replaces, e.g. 20 rows held plus a page of 10 gives an
        // inserted range starting at 20 with count 10; an empty page inserts nothing.
        int startPosition = this.householdCycleBillList.size();
        this.householdCycleBillList.addAll(householdCycleBillList);
        int itemCount = householdCycleBillList.size();
        // appended items are announced as inserted from the old end position
        notifyItemRangeInserted(startPosition, itemCount);
    }

    public void cleanList() {
        /**
         * 列表清空
         */
        try {
            this.householdCycleBillList.clear();
            // the rows' positions go with them, so a later update cannot land on another bill's row
            this.itemPositionMap.clear();
            this.itemViewholderMap.clear();
            // Every row is gone, so a full refresh is used instead of a ranged removal.
            notifyDataSetChanged();
        } catch (Exception ex) {
            Log.e(TAG, "cleanList: failed", ex);
        }
    }

    /**
     * 根据指定单元把数据设置到列表(覆盖掉单元的所有数据)
     *
     * @param householdCycleBill
     */

    public boolean updateCycleBill(HouseholdCycleBill householdCycleBill) {
        Long cycleBillId = householdCycleBill.getHouseholdCycleBillId();
        // Rows are only appended or wiped all at once, so a stored position still points at the
        // same bill, e.g. id 42 bound at 7 replaces element 7 and rebinds only row 7; false tells
        // the caller the bill is not on screen yet.
        if(itemPositionMap.containsKey(cycleBillId)) {
            // it means that data exists in map
            int position = itemPositionMap.get(cycleBillId);
            householdCycleBillList.set(position, householdCycleBill);
            notifyItemChanged(position);
            return true;
        } else {
            return false;
        }
    }

    public HouseholdCycleBill getHouseholdCycleBill(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return householdCycleBillList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.activity_household_cycle_bill_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseholdCycleBill householdCycleBill = getHouseholdCycleBill(position);
        // Runs outside the try, so the position is recorded even if the rest of the binding fails.
        itemPositionMap.put(householdCycleBill.getHouseholdCycleBillId(), position); //store reference, fast update items

        try {
            // A failed cast or view error below is logged and leaves the row showing whatever it
            // showed before.
            ViewHolder viewHolder = (ViewHolder) holder;
            itemViewholderMap.put(position, viewHolder);
            // These tags are read back by the shared click listener, which is how one listener
            // knows which household and cycle a tap belongs to.
            viewHolder.householdCycleBillListBlockLinearTableLayout.setTag(R.string.tag_key_household_id, householdCycleBill.getHouseholdId());
            viewHolder.householdCycleBillListBlockLinearTableLayout.setTag(R.string.tag_key_household_cycle_bill_id, householdCycleBill.getHouseholdCycleBillId());
            //本次抄表时间: 需传递到计量单
            viewHolder.householdCycleBillListBlockLinearTableLayout.setTag(R.string.tag_key_cycle_date, householdCycleBill.getCycleDate());
            //设置进入用户计量单页面事件
            viewHolder.householdCycleBillListBlockLinearTableLayout.setOnClickListener(onClickListener);

            updateViewHolder(position, viewHolder, householdCycleBill);
        } catch (Exception ex) {
            Log.e(TAG, "onBindViewHolder:failed ", ex);
        }
    }

    private void updateViewHolder(int position, ViewHolder viewHolder, HouseholdCycleBill householdCycleBill) {
        // Kept in the holder only; the colour test below uses a different getter.
        BigDecimal costTotal4BigDecimalEmpty = householdCycleBill.getCostTotal4BigDecimal();
        // Despite its name, setHouseholdId copies every bill field the holder keeps, plus the
        // position.
        viewHolder.setHouseholdId(position, householdCycleBill.getHouseholdCycleBillId(),
                householdCycleBill.getHouseholdId(), householdCycleBill.getCycleDate(), costTotal4BigDecimalEmpty, householdCycleBill.getUpdateTime());
        // StringUtils.isEmpty is true for both null and "", so either shows "---"; getHousehold()
        // is dereferenced without a null check.
        viewHolder.householdNumberTextView.setText(StringUtils.isEmpty(householdCycleBill.getHousehold().getHouseholdNumber()) ? "---" : householdCycleBill.getHousehold().getHouseholdNumber());
        viewHolder.householdNameTextView.setText(householdCycleBill.getHousehold().getHouseholdName());
        // A bill counts as having data when its cost is above zero or it has an update time, e.g.
        // cost 0 with an update time set still takes this branch, while a null cost with no update
        // time falls to "无数据".
        if ((householdCycleBill.getCostTotal4BigDecimalEmptyNull() != null && householdCycleBill.getCostTotal4BigDecimalEmptyNull().compareTo(BigDecimal.ZERO) > 0) || householdCycleBill.getUpdateTime() != null) {
            //表明用量数据已登录或者生成缴费单登录和计算过
            viewHolder.householdNumberTextView.setTextColor(viewHolder.householdNumberTextView.getResources().getColor(R.color.colorTextHasData));
            viewHolder.householdNameTextView.setTextColor(viewHolder.householdNameTextView.getResources().getColor(R.color.colorTextHasData));
            viewHolder.householdChageDataNumberTextView.setTextColor(viewHolder.householdChageDataNumberTextView.getResources().getColor(R.color.colorTextHasData));

            // The amount shown comes from getCostTotal, not from the BigDecimal getters tested
            // above.
            viewHolder.householdChageDataNumberTextView.setText(NumberUtils.formatValueWithOnePoint(householdCycleBill.getCostTotal()) + "元");

            // 显示支付状态（已交费/未交费）
            viewHolder.chargeStatusTextView.setVisibility(View.VISIBLE);

            // 判断支付状态：1=已支付，其他=未支付
            Integer payStatus = householdCycleBill.getPayStatus();
            // A null pay status is treated as unpaid.
            if (null != payStatus && payStatus == HouseholdCycleBillConstant.pay_status_yes) {
                // 已交费
                viewHolder.chargeStatusTextView.setText("[已交费]");
                viewHolder.chargeStatusTextView.setTextColor(context.getColor(R.color.green_7902));

                // 显示支付详情：{支付方式}支付 · {交费时间}
                // 获取支付方式显示文本
                Integer payWay = householdCycleBill.getPayWay();
                // A null pay way is passed as -1 to get its display text.
                String payWayDisplay = HouseholdCycleBillConstant.getPayWayDisplay(payWay != null ? payWay : -1);

                // 如果支付方式已经包含“支付”，直接使用；否则添加“支付”后缀
                String payMethodText;
                // Keeps the suffix from being doubled: a label already containing "支付" or equal to
                // "户初始化" is used as is, any other label gets "支付" appended.
                if (payWayDisplay.contains("支付") || payWayDisplay.equals("户初始化")) {
                    payMethodText = payWayDisplay;
                } else {
                    payMethodText = payWayDisplay + "支付";
                }

                // 格式化交费时间
                String payTimeStr = null;
                // The pay time goes through DateUtilsV2.formatUtcToLocal with a month-day-time
                // pattern; without a pay time the sub-info line is hidden.
                if (householdCycleBill.getPayTime() != null) {
                    payTimeStr = DateUtilsV2.formatUtcToLocal(
                            householdCycleBill.getPayTime(),
                            "M月d日 HH:mm");
                }

                if (payTimeStr != null) {
                    viewHolder.chargeSubInfoTextView.setText(payMethodText + " · " + payTimeStr);
                    viewHolder.chargeSubInfoTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
                }
            } else {
                // 未交费
                viewHolder.chargeStatusTextView.setText("[未交费]");
                viewHolder.chargeStatusTextView.setTextColor(context.getColor(R.color.org_800));

                // 显示生成时间：出帐时间 · {服务端生成时间}
                Date createTime = householdCycleBill.getCreateTime();
                // Unpaid bills show their creation time instead, and hide the sub-info line when
                // it is null.
                if (createTime != null) {
                    String createTimeStr = DateUtilsV2.formatUtcToLocal(
                            createTime,
                            "M月d日 HH:mm");
                    viewHolder.chargeSubInfoTextView.setText("出帐时间 · " + createTimeStr);
                    viewHolder.chargeSubInfoTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // Holders are recycled, so this branch resets colours, text and both status views;
            // otherwise a reused row would keep a previous bill's paid status.
            viewHolder.householdNumberTextView.setTextColor(viewHolder.householdNumberTextView.getResources().getColor(R.color.colorTextNoData));
            viewHolder.householdNameTextView.setTextColor(viewHolder.householdNameTextView.getResources().getColor(R.color.colorTextNoData));
            viewHolder.householdChageDataNumberTextView.setTextColor(viewHolder.householdChageDataNumberTextView.getResources().getColor(R.color.colorTextNoData));

            viewHolder.householdChageDataNumberTextView.setText("无数据");

            // 无数据时隐藏状态显示
            viewHolder.chargeStatusTextView.setText("");
            viewHolder.chargeStatusTextView.setVisibility(View.GONE);
            viewHolder.chargeSubInfoTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return householdCycleBillList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, plus the bill fields last
     * written by setHouseholdId.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View householdCycleBillListBlockLinearTableLayout;
        TextView householdNumberTextView;
        TextView householdNameTextView;
        TextView householdChageDataNumberTextView;
        TextView chargeStatusTextView;
        TextView chargeSubInfoTextView;
        View chargeBillBlockLinearLayout;
        Context context;

        /**
         * Static, so all holders share one value: the position of the most recent bind in any row,
         * not this holder's own row.
         */
        static volatile int lastPosition;
        Long householdCycleBillId;
        Long householdId;
        Date cycleDate;
        BigDecimal costTotal4BigDecimal;
        Date updateTime;

        public void setHouseholdId(int pos, Long householdCycleBillId, Long householdId, Date cycleDate, BigDecimal costTotal4BigDecimal, Date updateTime) {
            this.householdCycleBillId = householdCycleBillId;
            this.householdId = householdId;
            this.cycleDate = cycleDate;
            this.costTotal4BigDecimal = costTotal4BigDecimal;
            this.lastPosition = pos;
            this.updateTime = updateTime;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.context = itemView.getContext();
            householdNumberTextView = itemView.findViewById(R.id.householdNumberTextView4HCBL);
            householdNameTextView = itemView.findViewById(R.id.householdNameTextView4HCBL);
            householdChageDataNumberTextView = itemView.findViewById(R.id.householdChargeDataNumberTextView4HCBL);
            chargeStatusTextView = itemView.findViewById(R.id.chargeStatusTextView4HCBL);
            chargeSubInfoTextView = itemView.findViewById(R.id.chargeSubInfoTextView4HCBL);
            // Looked up for the row but not read anywhere in this adapter.
            chargeBillBlockLinearLayout = itemView.findViewById(R.id.householdCycleBillListBlockLinearLayout);
            householdCycleBillListBlockLinearTableLayout = itemView.findViewById(R.id.householdCycleBillListBlockLinearTableLayout);
        }
    }

    //-------------------
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every row; its data comes only from the tags set in
            // onBindViewHolder.
            int viewId = v.getId();
            Long householdId = (Long) v.getTag(R.string.tag_key_household_id);
            Long cycleId = (Long) v.getTag(R.string.tag_key_household_cycle_bill_id);
            Date cycleDate = (Date) v.getTag(R.string.tag_key_cycle_date);
            // Only a tap on the row's table layout opens the bill page; other views are ignored.
            if (viewId == R.id.householdCycleBillListBlockLinearTableLayout) {
                //点击进入计费单页面
                Intent intentToMeterReadDetailActivity = new Intent(context, HouseholdCycleBillActivity.class);
                intentToMeterReadDetailActivity.putExtra("enterpriseId", enterpriseId);
                intentToMeterReadDetailActivity.putExtra("householdId", householdId);
                // The cycle date is sent as text formatted by DateUtils.formatDateByYyyyMmDd, not
                // as a Date.
                intentToMeterReadDetailActivity.putExtra("cycleDate", DateUtils.formatDateByYyyyMmDd(cycleDate));
                context.startActivity(intentToMeterReadDetailActivity);

            }
        }
    };
}
