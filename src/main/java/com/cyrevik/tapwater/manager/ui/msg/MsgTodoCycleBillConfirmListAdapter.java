package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleBillConfirmTodoVo;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 账单确认的列表内容
 */
public class MsgTodoCycleBillConfirmListAdapter extends RecyclerView.Adapter<MsgTodoCycleBillConfirmListAdapter.ViewHolder> {

    /**
     * Log prefix, passed with a suffix to ActivityUtils.isActivityAlive so the log shows which
     * button made the check.
     */
    private final static String TAG = "tw_" + MsgTodoCycleBillConfirmListAdapter.class.getSimpleName();

    /**
     * 存放列表中的待办数据
     * */
    private List<MsgTodoCycleBillConfirmTodoVo> data = new ArrayList<>();
    /**
     * viewHolder集合（key为cycleBillId）
     * */
    private Map<Long, ViewHolder> viewHolderMap = new HashMap<>();
    /**
     * 最小删除的位置
     * */
    private int minDelPosition = -1;

    /**
     * Returns the smallest index removed by deleteItem since the last updateDataList or
     * addDataList call, or -1 if nothing has been removed since then.
     */
    public int getMinDelPosition() {
        return minDelPosition;
    }

    /**
     * startPos must be between 0 and the current size, or addAll throws IndexOutOfBoundsException.
     * For example, with 25 rows and startPos 20, indexes 24 down to 20 are removed, leaving 20
     * rows, and moreData is then inserted starting at index 20.
     */
    public void updateDataList(int startPos, List<MsgTodoCycleBillConfirmTodoVo> moreData) {

        // 移除从 startPos 开始的旧数据（其后各页随后重新加载），再插入新数据
        for (int loopCnt=this.data.size()-1;loopCnt >= startPos;loopCnt--) {
            this.data.remove(loopCnt);
        }
        this.data.addAll(startPos, moreData);
        // A full refresh is used because rows were both removed and inserted, so no single range
        // notification covers the change.
        notifyDataSetChanged();

        // Earlier deletions are now stale against the reloaded rows, so the marker goes back to
        // "none".
        minDelPosition = -1;
    }

    public void addDataList(List<MsgTodoCycleBillConfirmTodoVo> moreData) {
        // The old size is the first new index: 20 rows plus 10 more reports an insertion at
        // positions 20 to 29.
        int startPos = this.data.size();
        this.data.addAll(moreData);
        notifyItemRangeInserted(startPos, moreData.size());
        // Appending also discards any earlier deletion marker.
        minDelPosition = -1;
    }

    /**
     * Removes only the first row whose bill id matches. An id that is not in the list does nothing
     * and leaves minDelPosition unchanged.
     */
    public void deleteItem(Long cycleBillId) {

        // 查找 item 的位置
        int delIndex = -1;
        for (int i = 0; i < data.size(); ++i) {
            MsgTodoCycleBillConfirmTodoVo item = data.get(i);
            // Objects.equals keeps the comparison from failing when either id is null.
            if (Objects.equals(item.getCycleBill().getHouseholdCycleBillId(), cycleBillId)) {
                delIndex = i;
                break;
            }
        }
        if (delIndex == -1) {
            return;
        }

        data.remove(delIndex);
        notifyItemRemoved(delIndex);
        // Rebinds the rows from the removed index onward, so each shifted row binds again at its
        // new position.
        notifyItemRangeChanged(delIndex, data.size());

        // Keeps the smallest index: deleting at 5, then at 3, then at 7 leaves 3.
        if (delIndex < minDelPosition || minDelPosition == -1) {
            minDelPosition = delIndex;
        }
    }

    /**
     * Changes only the holder last bound for this bill id, and does nothing if no holder has been
     * bound for it. The next onBindViewHolder on that holder resets the text and the enabled
     * state.
     */
    public void setConfirmButtonStatus(Long cycleBillId, String buttonText, boolean canClick) {

        ViewHolder viewHolder = viewHolderMap.get(cycleBillId);
        if (viewHolder == null) {
            return;
        }

        Button confirmButton = viewHolder.msgTodoCycleBillConfirmBlockConfirmButton;
        confirmButton.setText(buttonText);
        confirmButton.setEnabled(canClick);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_msg_todo_cyclebillconfirm_list_block, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Caching the holder here is what lets setConfirmButtonStatus reach this row. A recycled
        // holder is simply stored again under the bill id it is now showing.
        MsgTodoCycleBillConfirmTodoVo cycleBillVoBlock = data.get(position);

        // 按账单id缓存 viewHolder
        viewHolderMap.put(cycleBillVoBlock.getCycleBill().getHouseholdCycleBillId(), holder);

        // Each bind creates a new layout manager and a new meter adapter, so the inner list never
        // keeps the meters of a bill bound to this holder earlier.
        holder.msgTodoCycleBillConfirmBlockMeterList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        holder.msgTodoCycleBillConfirmBlockMeterList.setLayoutManager(layoutManager);
        // The map is read as raw types with Integer keys 1, 2 and 3. Their collections are joined
        // in that order, other keys are ignored, and a null map gives an empty meter list.
        Map meterCycleBillMap = cycleBillVoBlock.getMeterCycleBillMap();
        List mmList = new ArrayList<>();
        if (meterCycleBillMap != null) {
            if (meterCycleBillMap.containsKey(1)) {
                mmList.addAll((Collection) meterCycleBillMap.get(1));
            }
            if (meterCycleBillMap.containsKey(2)) {
                mmList.addAll((Collection) meterCycleBillMap.get(2));
            }
            if (meterCycleBillMap.containsKey(3)) {
                mmList.addAll((Collection) meterCycleBillMap.get(3));
            }
        }
        MsgTodoCycleBillConfirmMeterListAdapter adapter = new MsgTodoCycleBillConfirmMeterListAdapter(mmList);
        holder.msgTodoCycleBillConfirmBlockMeterList.setAdapter(adapter);

        // 设置标题
        String title = MsgFragmentViewModel.getTodoTitle(cycleBillVoBlock.getMsgTodo());
        holder.msgTodoCycleBillConfirmBlockTitleTextView.setText(title);

        // The creation time is shown relative to now, not as an absolute date.
        String createTime = DateUtils.formatDateByRelativeTime(cycleBillVoBlock.getMsgTodo().getCreateTime());
        holder.msgTodoCycleBillConfirmBlockCreateTimeTextView.setText(createTime);

        // 费用总计
        String costTotal = NumberUtils.formatValue(cycleBillVoBlock.getCycleBill().getCostTotal()) + "元";
        holder.msgTodoCycleBillConfirmBlockCostTextView.setText(costTotal);

        JSONObject jo = JSONObject.parseObject(cycleBillVoBlock.getMsgTodo().getContent());
        if (jo.containsKey("lastCostTotal")) {
            Double lastCostTotal = jo.getDouble("lastCostTotal");
            jo.getString("lastCycleDisplayName");
            holder.msgTodoCycleBillConfirmBlockLastCostTextView.setText(NumberUtils.formatValue(lastCostTotal) + "元");

            // 费用同比计算
            double compareLast = Double.valueOf(cycleBillVoBlock.getCycleBill().getCostTotal()) - lastCostTotal;
            if (compareLast > 0) {
                holder.msgTodoCycleBillConfirmBlockCompareLastTextView.setText("同比 +" + NumberUtils.formatValue(compareLast) + "元");
            } else if (compareLast < 0) {
                holder.msgTodoCycleBillConfirmBlockCompareLastTextView.setText("同比 -" + NumberUtils.formatValue(-compareLast) + "元");
            } else {
                holder.msgTodoCycleBillConfirmBlockCompareLastTextView.setText("");
            }

            holder.msgTodoCycleBillConfirmBlockLastCostTitleTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmBlockLastCostTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmBlockCompareLastTitleTextView.setVisibility(View.VISIBLE);
            holder.msgTodoCycleBillConfirmBlockCompareLastTextView.setVisibility(View.VISIBLE);

        } else {
            // All four views are hidden explicitly because a recycled holder may still show them
            // from an earlier bill.
            holder.msgTodoCycleBillConfirmBlockLastCostTitleTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmBlockLastCostTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmBlockCompareLastTitleTextView.setVisibility(View.GONE);
            holder.msgTodoCycleBillConfirmBlockCompareLastTextView.setVisibility(View.GONE);
        }

        // 附加费用概述
        String additionalFees = cycleBillVoBlock.getAdditionalFeesSummary();
        // StringUtils.isNotEmpty treats both null and "" as absent, so the summary is hidden in
        // either case.
        if (StringUtils.isNotEmpty(additionalFees)) {
            holder.msgTodoCycleBillConfirmBlockAdditionalFeeSummary.setText("附加: " + additionalFees);
            holder.msgTodoCycleBillConfirmBlockAdditionalFeeSummary.setVisibility(View.VISIBLE);
        } else {
            holder.msgTodoCycleBillConfirmBlockAdditionalFeeSummary.setVisibility(View.GONE);
        }

        // 用户调账概述
        String adjustment = cycleBillVoBlock.getAdjustmentSummary();
        // Same show-or-hide rule as the extra fee summary, for the adjustment text.
        if (StringUtils.isNotEmpty(adjustment)) {
            holder.msgTodoCycleBillConfirmBlockAdjustmentSummary.setText("调账: " + adjustment);
            holder.msgTodoCycleBillConfirmBlockAdjustmentSummary.setVisibility(View.VISIBLE);
        } else {
            holder.msgTodoCycleBillConfirmBlockAdjustmentSummary.setVisibility(View.GONE);
        }

        // 确认按钮
        holder.msgTodoCycleBillConfirmBlockConfirmButton.setText("数据无误，确认账单");
        holder.msgTodoCycleBillConfirmBlockConfirmButton.setEnabled(true);
        holder.msgTodoCycleBillConfirmBlockConfirmButton.setOnClickListener(buttonClickListener);
        // The bill id stored in the tag is what the click listener reads back, so it must be set
        // again on each bind.
        holder.msgTodoCycleBillConfirmBlockConfirmButton.setTag(cycleBillVoBlock.getCycleBill().getHouseholdCycleBillId());

        // 跳转缴费页面按钮
        holder.msgTodoCycleBillConfirmBlockPayButton.setOnClickListener(buttonClickListener);
        // The pay button carries the same bill id and shares the same listener.
        holder.msgTodoCycleBillConfirmBlockPayButton.setTag(cycleBillVoBlock.getCycleBill().getHouseholdCycleBillId());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One listener serves both buttons and tells them apart by view id. The tag is cast back to
     * Long, and the call goes through only if the static activity instance passes the liveness
     * check.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int elementId = v.getId();
            if (elementId == R.id.msgTodoCycleBillConfirmBlockConfirmButton) {
                Long cycleBillId = (Long) v.getTag();
                MsgTodoCycleBillConfirmActivity msgTodoCycleBillConfirmActivity = MsgTodoCycleBillConfirmActivity.instance;
                if (!ActivityUtils.isActivityAlive(msgTodoCycleBillConfirmActivity, TAG + "[confirm]")) {
                    return;
                }
                // Confirmation is handed to the activity. The adapter's own rows change only when
                // the activity later calls back, for example through setConfirmButtonStatus or
                // deleteItem.
                msgTodoCycleBillConfirmActivity.confirmHouseholdCycleBill(cycleBillId);
            } else if (elementId == R.id.msgTodoCycleBillConfirmBlockPayButton) {
                Long cycleBillId = (Long) v.getTag();
                MsgTodoCycleBillConfirmActivity msgTodoCycleBillConfirmActivity = MsgTodoCycleBillConfirmActivity.instance;
                if (!ActivityUtils.isActivityAlive(msgTodoCycleBillConfirmActivity, TAG + "[pay]")) {
                    return;
                }
                // Opens the bill's payment screen through the activity, subject to the same
                // liveness check as confirmation.
                msgTodoCycleBillConfirmActivity.toHouseholdCycleBillActivity(cycleBillId);
            }
        }
    };

    /**
     * 这个使用的是 RecyclerView 里的 ViewHolder
     * 用这个来跟进 item 的布局控件...
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView msgTodoCycleBillConfirmBlockCreateTimeTextView;
        private TextView msgTodoCycleBillConfirmBlockTitleTextView;
        private RecyclerView msgTodoCycleBillConfirmBlockMeterList;
        private TextView msgTodoCycleBillConfirmBlockLastCostTitleTextView;
        private TextView msgTodoCycleBillConfirmBlockLastCostTextView;
        private TextView msgTodoCycleBillConfirmBlockCostTextView;
        private TextView msgTodoCycleBillConfirmBlockCompareLastTitleTextView;
        private TextView msgTodoCycleBillConfirmBlockCompareLastTextView;
        private TextView msgTodoCycleBillConfirmBlockAdditionalFeeSummary;
        private TextView msgTodoCycleBillConfirmBlockAdjustmentSummary;
        private Button msgTodoCycleBillConfirmBlockConfirmButton;
        private Button msgTodoCycleBillConfirmBlockPayButton;

        // holder 对应每一个账单块的布局 R.layout.activity_msg_todo_cyclebillconfirm_list_block 里的各个控件
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Every child view is looked up once when the holder is created, so later binds do not
            // search the view tree again.
            msgTodoCycleBillConfirmBlockCreateTimeTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockCreateTimeTextView);
            msgTodoCycleBillConfirmBlockTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockTitleTextView);
            msgTodoCycleBillConfirmBlockMeterList = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockMeterList);
            msgTodoCycleBillConfirmBlockLastCostTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockLastCostTitleTextView);
            msgTodoCycleBillConfirmBlockLastCostTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockLastCostTextView);
            msgTodoCycleBillConfirmBlockCostTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockCostTextView);
            msgTodoCycleBillConfirmBlockCompareLastTitleTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockCompareLastTitleTextView);
            msgTodoCycleBillConfirmBlockCompareLastTextView = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockCompareLastTextView);
            msgTodoCycleBillConfirmBlockAdditionalFeeSummary = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockAdditionalFeeSummary);
            msgTodoCycleBillConfirmBlockAdjustmentSummary = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockAdjustmentSummary);
            msgTodoCycleBillConfirmBlockConfirmButton = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockConfirmButton);
            msgTodoCycleBillConfirmBlockPayButton = itemView.findViewById(R.id.msgTodoCycleBillConfirmBlockPayButton);

        }
    }

}
