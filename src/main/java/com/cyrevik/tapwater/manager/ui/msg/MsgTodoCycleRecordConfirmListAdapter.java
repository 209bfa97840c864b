/*
 * Shows a paged list of cycle meter-read records that are waiting to be confirmed, one row per
 * record, and passes every row action back to the owning activity. A bound row shows the read
 * date, the reading, usage, a comparison with the previous cycle, prepaid amount and money for
 * non-postpay records, sign-in and photo indicators, and a confirm button. The activity fills the
 * list with updateDataList or addDataList and removes rows with deleteItem. minDelPosition holds
 * the lowest index removed since the last load, and the activity can read it back. viewHolderMap,
 * filled during binding, lets the activity change one row's confirm button by record id.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleReadRecordConfirmTodoVo;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MsgTodoCycleRecordConfirmListAdapter extends RecyclerView.Adapter<MsgTodoCycleRecordConfirmListAdapter.ViewHolder> {
    private static final String TAG = "tw_MsgTodoCycleRecordConfirmListAdapter";

    /**
     * 当前页面数据列表
     */
    private List<MsgTodoCycleReadRecordConfirmTodoVo> data;
    /**
     * 最小删除位置
     */
    private int minDelPosition;
    /**
     * Maps a meter record id to the holder that was last bound to it. Entries are only ever put,
     * never removed, so after recycling one holder can sit under several ids. That is why
     * setConfirmButtonStatus also checks the button tag.
     */
    private Map<Long, ViewHolder> viewHolderMap;
    /**
     * The owning activity. It supplies the confirm button's string resource and receives every
     * click, each tagged with a record id.
     */
    private MsgTodoCycleRecordConfirmActivity msgTodoCycleRecordConfirmActivity;

    /**
     * Starts with no rows and minDelPosition at -1, meaning nothing has been deleted yet.
     */
    public MsgTodoCycleRecordConfirmListAdapter(MsgTodoCycleRecordConfirmActivity msgTodoCycleRecordConfirmActivity) {
        this.data = new ArrayList<>();
        this.viewHolderMap = new HashMap<>();
        this.minDelPosition = -1;
        this.msgTodoCycleRecordConfirmActivity = msgTodoCycleRecordConfirmActivity;
    }

    /**
     * Returns -1 when no row has been removed since the last updateDataList or addDataList call.
     * Otherwise it returns the lowest index deleted since then, or 0 after reloadFromFirstPage.
     */
    public int getMinDelPosition() {
        return this.minDelPosition;
    }

    /** The next page loaded replaces the rows from the first one on, as after a deletion there. */
    public void reloadFromFirstPage() {
        this.minDelPosition = 0;
    }

    /**
     * 刷新当前页面数据
     *
     * @param pageStartPositionIndex
     * @param msgTodoCycleReadRecordConfirmTodoVoList
     */
    public void updateDataList(int pageStartPositionIndex, List<MsgTodoCycleReadRecordConfirmTodoVo> msgTodoCycleReadRecordConfirmTodoVoList) {
        // 倒序删除从本页起的数据
        // Every row from the page start on is removed, so the pages after it are loaded again
        // rather than kept twice. With a start of 30 and 45 items, indices 44 down to 30 (15
        // items) are removed, then the new page is inserted at 30.
        int ceil = this.data.size();
        // Indices are walked downward so that each removal leaves the indices still to be removed
        // unchanged. pageStartPositionIndex must lie between 0 and the current size: if it is
        // larger, nothing is removed and the addAll below throws IndexOutOfBoundsException.
        for (int i = ceil - 1; i >= pageStartPositionIndex; i--) {
            this.data.remove(i);
        }
        // 批量添加数据
        this.data.addAll(pageStartPositionIndex, msgTodoCycleReadRecordConfirmTodoVoList);
        // Rows were both removed and inserted, so the whole list is rebound rather than notified
        // as separate ranges.
        this.notifyDataSetChanged();
        // 重置minDelPosition
        this.minDelPosition = -1;
    }

    /**
     * 加载更多数据
     *
     * @param msgTodoCycleReadRecordConfirmTodoVoList
     */
    public void addDataList(List<MsgTodoCycleReadRecordConfirmTodoVo> msgTodoCycleReadRecordConfirmTodoVoList) {
        // The old size is taken before appending, because it is the position of the first new row.
        // With 30 rows and 15 new items, positions 30 to 44 are reported as inserted.
        int startInsertedPosition = this.data.size();
        this.data.addAll(msgTodoCycleReadRecordConfirmTodoVoList);
        this.notifyItemRangeInserted(startInsertedPosition, msgTodoCycleReadRecordConfirmTodoVoList.size());
        // 重置minDelPosition
        this.minDelPosition = -1;
    }

    /**
     * 移除指定数据
     *
     * @param meterRecordId
     */
    public void deleteItem(Long meterRecordId) {
        // 找到该数据对应的下标
        int index = -1;
        // Linear scan that stops at the first record whose id equals meterRecordId. Objects.equals
        // also lets a null id match a record with a null id.
        for (int i = 0; i < this.data.size(); i++) {
            MsgTodoCycleReadRecordConfirmTodoVo dataItem = this.data.get(i);
            if (Objects.equals(dataItem.getCycleReadRecord().getMeterRecordId(), meterRecordId)) {
                index = i;
                break;
            }
        }
        // An unknown id leaves the list, the notifications and minDelPosition untouched.
        if (index == -1) {
            return;
        }

        // 执行删除数据，并刷新对应位置的数据
        this.data.remove(index);
        // The removal is announced first. The range change that follows rebinds the rows that
        // moved up, so each one gets its new position.
        this.notifyItemRemoved(index);
        this.notifyItemRangeChanged(index, this.data.size());
        // 记录最小删除位置
        if (index < this.minDelPosition || this.minDelPosition == -1) {
            // Only the smallest index is kept. Deletions at 7, then 4, then 9 leave 4, the first
            // row whose page contents have shifted.
            this.minDelPosition = index;
        }
    }

    /**
     * 更新确认按钮的状态
     *
     * @param meterRecordId
     * @param text
     * @param clickable
     */
    public void setConfirmButtonStatus(Long meterRecordId, String text, boolean clickable) {
        // The lookup is null when no row for this record has ever been bound.
        ViewHolder viewHolder = this.viewHolderMap.get(meterRecordId);
        if (viewHolder == null) {
            return;
        }

        Button button = viewHolder.msgTodoCycleRecordConfirmBlockConfirmButton;
        // ViewHolder已被复用到其他记录时不更新
        if (!Objects.equals(button.getTag(), meterRecordId)) {
            // The button's tag is set to the record id on every bind. A mismatch means the holder
            // now shows a different record, and changing it would alter the wrong row.
            return;
        }
        // The new text and enabled state last only until the row is bound again, because
        // onBindViewHolder resets both.
        button.setText(text);
        button.setEnabled(clickable);
    }

    @Override
    public MsgTodoCycleRecordConfirmListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建View并返回
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_msg_todo_cyclerecordconfirm_list_block, parent, false);
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return new MsgTodoCycleRecordConfirmListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgTodoCycleRecordConfirmListAdapter.ViewHolder viewHolder, int position) {
        // 获取当前数据
        MsgTodoCycleReadRecordConfirmTodoVo msgTodoCycleReadRecordConfirmTodoVo = this.data.get(position);
        // The holder is registered under this record's id. Any entry left under the id it showed
        // before still points to the same holder, which the tag check in setConfirmButtonStatus
        // deals with.
        MeterCycleReadRecord cycleReadRecord = msgTodoCycleReadRecordConfirmTodoVo.getCycleReadRecord();
        // 将当前ViewHolder存入Map中，用于更新确认按钮的状态
        this.viewHolderMap.put(cycleReadRecord.getMeterRecordId(), viewHolder);

        // 设置创建时间和标题
        MsgTodo msgTodo = msgTodoCycleReadRecordConfirmTodoVo.getMsgTodo();
        // The creation time is shown relative to now, and the title comes from the same helper the
        // message list uses.
        viewHolder.msgTodoCycleRecordConfirmBlockCreateTimeTextView.setText(DateUtils.formatDateByRelativeTime(msgTodo.getCreateTime()));
        viewHolder.msgTodoCycleRecordConfirmBlockTitleTextView.setText(MsgFragmentViewModel.getTodoTitle(msgTodo));

        // 计费方式
        Integer chargeType = cycleReadRecord.getChargeType();
        // 表类型
        Integer meterType = cycleReadRecord.getMeterType();
        // 设置本次读表日期
        viewHolder.msgTodoCycleRecordConfirmBlockReadDateTextView.setText(DateUtils.formatUtcDateByYyyyMmDd(cycleReadRecord.getCommitTime()));
        // 设置本次读数
        viewHolder.msgTodoCycleRecordConfirmBlockReadValueTextView.setText(NumberUtils.formatValue(cycleReadRecord.getMeterValue()));
        // Shown again here because a recycled holder may come from a prepaid record without a
        // reading, whose bind hid these views below.
        viewHolder.msgTodoCycleRecordConfirmBlockReadValueTextView.setVisibility(View.VISIBLE);
        viewHolder.msgTodoCycleRecordConfirmBlockReadValueUpdateLink.setVisibility(View.VISIBLE);
        viewHolder.msgTodoCycleRecordConfirmBlockUseAmountTextView.setVisibility(View.VISIBLE);
        viewHolder.msgTodoCycleRecordConfirmBlockToHistoryLink.setVisibility(View.VISIBLE);
        // 为“修改本次读数”绑定点击事件
        viewHolder.msgTodoCycleRecordConfirmBlockReadValueUpdateLink.setTag(cycleReadRecord.getMeterRecordId());
        // The record id stored as the tag is how the single shared listener knows which record a
        // click belongs to.
        viewHolder.msgTodoCycleRecordConfirmBlockReadValueUpdateLink.setOnClickListener(this.onClickListener);
        // 用量
        viewHolder.msgTodoCycleRecordConfirmBlockUseAmountTextView.setText(NumberUtils.formatValue(cycleReadRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(meterType));
        // 上期用量
        MeterCycleReadRecord lastCycleReadRecord = msgTodoCycleReadRecordConfirmTodoVo.getLastCycleReadRecord();
        // The previous-cycle views appear only when a previous record exists and both it and the
        // current record have an amount. Without this check the subtraction below would unbox a
        // null.
        if (null != lastCycleReadRecord && null != lastCycleReadRecord.getAmount() && null != cycleReadRecord.getAmount()) {
            viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTextView.setText(NumberUtils.formatValue(lastCycleReadRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(meterType));
            // 环比上期
            double diff = cycleReadRecord.getAmount() - lastCycleReadRecord.getAmount();
            // A current amount of 12.5 against a previous 10 shows "+2.5" with the unit, and 8
            // against 10 shows "-2". A difference of exactly zero also goes to the minus branch.
            if (diff > 0) {
                viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTextView.setText("+" + NumberUtils.formatValue(Double.valueOf(diff)) + MeterConstant.getMeterUnitDisplay(meterType));
            } else {
                viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTextView.setText("-" + NumberUtils.formatValue(Double.valueOf(Math.abs(diff))) + MeterConstant.getMeterUnitDisplay(meterType));
            }
            // 显示“上期用量”和“环比上期”
            viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView.setVisibility(View.VISIBLE);
            // All four views are set in both branches, so a recycled holder never keeps the
            // visibility left over from another record.
            viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTextView.setVisibility(View.VISIBLE);
            viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTitleTextView.setVisibility(View.VISIBLE);
            viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTextView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏“上期用量”和“环比上期”
            viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTitleTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTextView.setVisibility(View.GONE);
        }
        // 计费方式非0时显示预充信息
        if (null != chargeType && chargeType != MeterConstant.chargeType_postpay) {
            // 读数为空，隐藏“本次读数”、“修改本次读数”、“用量”、“上期用量”、“环比上期”
            if (null == cycleReadRecord.getMeterValue()) {
                // This runs after the usage and previous-cycle visibility has already been set
                // above, so for a prepaid record without a reading it overrides those settings.
                // Moving this block earlier would let the code above show those views again.
                viewHolder.msgTodoCycleRecordConfirmBlockReadValueTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockReadValueUpdateLink.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockUseAmountTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockLastUseAmountTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTitleTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockCompareLastTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockToHistoryLink.setVisibility(View.GONE);
            }
            // 预充量
            if (null == cycleReadRecord.getPrepareAmount()) {
                // Each prepaid field, with its title and edit link, appears only when its value is
                // present. The amount and the money are decided independently of each other.
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmPrepareAmountTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink.setVisibility(View.GONE);
            } else {
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.msgTodoCycleRecordConfirmPrepareAmountTextView.setVisibility(View.VISIBLE);
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink.setVisibility(View.VISIBLE);
                // The amount carries the meter-type unit, while the money below carries a fixed
                // currency suffix.
                viewHolder.msgTodoCycleRecordConfirmPrepareAmountTextView.setText(NumberUtils.formatValue(cycleReadRecord.getPrepareAmount()) + " " + MeterConstant.getMeterUnitDisplay(cycleReadRecord.getMeterType()));
                // The edit links get the record id as their tag only when shown, but a hidden link
                // cannot be clicked.
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink.setTag(cycleReadRecord.getMeterRecordId());
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink.setOnClickListener(this.onClickListener);
            }
            // 预充金额
            if (null == cycleReadRecord.getPrepareMoney()) {
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmPrepareMoneyTextView.setVisibility(View.GONE);
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink.setVisibility(View.GONE);
            } else {
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.msgTodoCycleRecordConfirmPrepareMoneyTextView.setVisibility(View.VISIBLE);
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink.setVisibility(View.VISIBLE);
                viewHolder.msgTodoCycleRecordConfirmPrepareMoneyTextView.setText(NumberUtils.formatValue(cycleReadRecord.getPrepareMoney()) + " 元");
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink.setTag(cycleReadRecord.getMeterRecordId());
                viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink.setOnClickListener(this.onClickListener);
            }
        } else {
            // 隐藏“预充量”、“预充金额”相关控件
            viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView.setVisibility(View.GONE);
            // A null charge type also lands here, so it is displayed the same way as a postpay
            // record.
            viewHolder.msgTodoCycleRecordConfirmPrepareAmountTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmPrepareMoneyTextView.setVisibility(View.GONE);
            viewHolder.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink.setVisibility(View.GONE);
        }

        // 转到抄表历史
        viewHolder.msgTodoCycleRecordConfirmBlockToHistoryLink.setTag(cycleReadRecord.getMeterRecordId());
        // The history link gets its tag on every bind, even when the prepaid branch hid it.
        viewHolder.msgTodoCycleRecordConfirmBlockToHistoryLink.setOnClickListener(this.onClickListener);

        // 绑定签到/照片指示器
        bindExtraInfo(viewHolder, cycleReadRecord);

        // 设置确定按钮的状态
        viewHolder.msgTodoCycleRecordConfirmBlockConfirmButton.setText(this.msgTodoCycleRecordConfirmActivity.getString(R.string.msg_todo_cyclerecordconfirm_confirmbutton));
        // The text and enabled state are reset on each bind. A holder recycled from a row whose
        // button was changed by setConfirmButtonStatus therefore starts with the default label and
        // is clickable.
        viewHolder.msgTodoCycleRecordConfirmBlockConfirmButton.setEnabled(true);
        // This tag is the id that setConfirmButtonStatus compares against before it changes the
        // button.
        viewHolder.msgTodoCycleRecordConfirmBlockConfirmButton.setTag(cycleReadRecord.getMeterRecordId());
        viewHolder.msgTodoCycleRecordConfirmBlockConfirmButton.setOnClickListener(this.onClickListener);
    }

    /**
     * 根据是否有签到/拍照记录显示或隐藏附加信息行，并绑定查看详情的点击事件。
     */
    private void bindExtraInfo(ViewHolder viewHolder, MeterCycleReadRecord record) {
        // The presence of sign-in and photo data is decided by the helpers from the record alone.
        boolean hasSign = MeterReadSignInHelper.hasSignInRecord(record);
        boolean hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(record);

        // The container row is hidden when neither item exists. Otherwise each indicator is shown
        // or hidden by its own flag.
        if (hasSign || hasPhoto) {
            viewHolder.extraInfoRow.setVisibility(View.VISIBLE);
            viewHolder.signInIndicator.setVisibility(hasSign ? View.VISIBLE : View.GONE);
            viewHolder.photoIndicator.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.extraInfoRow.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind even while hidden, and each lambda captures
        // this bind's record. A tap therefore always opens the details of the record the holder
        // currently shows.
        viewHolder.signInIndicator.setOnClickListener(v -> msgTodoCycleRecordConfirmActivity.showSignInDetail(record));
        viewHolder.photoIndicator.setOnClickListener(v -> msgTodoCycleRecordConfirmActivity.showPhotoDetail(record));
    }

    @Override
    public int getItemCount() {
        // The count is the size of the backing list, so every change to data must be followed by a
        // matching notify call.
        return this.data.size();
    }

    /**
     * Looks up every row view once when the row is inflated, so binding only sets values. It is an
     * inner class, and each instance holds the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView msgTodoCycleRecordConfirmBlockCreateTimeTextView;
        private TextView msgTodoCycleRecordConfirmBlockTitleTextView;

        private TextView msgTodoCycleRecordConfirmBlockReadDateTextView;
        private TextView msgTodoCycleRecordConfirmBlockReadValueTextView;
        private TextView msgTodoCycleRecordConfirmBlockReadValueUpdateLink;

        private TextView msgTodoCycleRecordConfirmBlockUseAmountTextView;
        private TextView msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView;
        private TextView msgTodoCycleRecordConfirmBlockLastUseAmountTextView;
        private TextView msgTodoCycleRecordConfirmBlockCompareLastTitleTextView;
        private TextView msgTodoCycleRecordConfirmBlockCompareLastTextView;

        private TextView msgTodoCycleRecordConfirmBlockToHistoryLink;

        /**
         * Its tag holds the bound record id, which both the click listener and
         * setConfirmButtonStatus read.
         */
        private Button msgTodoCycleRecordConfirmBlockConfirmButton;

        private TextView msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView;
        private TextView msgTodoCycleRecordConfirmPrepareAmountTextView;
        private TextView msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink;

        private TextView msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView;
        private TextView msgTodoCycleRecordConfirmPrepareMoneyTextView;
        private TextView msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink;

        // 签到和拍照附加信息行
        private LinearLayout extraInfoRow;
        /**
         * These indicators are clickable containers whose listeners bindExtraInfo sets.
         */
        private LinearLayout signInIndicator;
        private LinearLayout photoIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the row layout. A missing one leaves the field null, and
            // binding then throws NullPointerException.
            this.msgTodoCycleRecordConfirmBlockCreateTimeTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockCreateTimeTextView);
            this.msgTodoCycleRecordConfirmBlockTitleTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockTitleTextView);

            this.msgTodoCycleRecordConfirmBlockReadDateTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockReadDateTextView);
            this.msgTodoCycleRecordConfirmBlockReadValueTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockReadValueTextView);
            this.msgTodoCycleRecordConfirmBlockReadValueUpdateLink = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockReadValueUpdateLink);

            this.msgTodoCycleRecordConfirmBlockUseAmountTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockUseAmountTextView);
            this.msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockLastUseAmountTitleTextView);
            this.msgTodoCycleRecordConfirmBlockLastUseAmountTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockLastUseAmountTextView);
            this.msgTodoCycleRecordConfirmBlockCompareLastTitleTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockCompareLastTitleTextView);
            this.msgTodoCycleRecordConfirmBlockCompareLastTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockCompareLastTextView);

            this.msgTodoCycleRecordConfirmBlockToHistoryLink = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockToHistoryLink);
            this.msgTodoCycleRecordConfirmBlockConfirmButton = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockConfirmButton);

            this.msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockPrepareAmountTitleTextView);
            this.msgTodoCycleRecordConfirmPrepareAmountTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmPrepareAmountTextView);
            this.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink);

            this.msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockPrepareMoneyTitleTextView);
            this.msgTodoCycleRecordConfirmPrepareMoneyTextView = itemView.findViewById(R.id.msgTodoCycleRecordConfirmPrepareMoneyTextView);
            this.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink);

            // 签到和拍照指示器
            this.extraInfoRow = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockExtraInfoRow);
            this.signInIndicator = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockSignInIndicator);
            this.photoIndicator = itemView.findViewById(R.id.msgTodoCycleRecordConfirmBlockPhotoIndicator);
        }
    }

    /**
     * One listener instance is shared by every clickable view in every row. It tells the views
     * apart by view id and tells the records apart by tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The cast holds because every view given this listener has its tag set to a Long
            // record id just before the listener is attached.
            Long meterRecordId = (Long) v.getTag();

            // 修改本次读数
            if (id == R.id.msgTodoCycleRecordConfirmBlockReadValueUpdateLink) {
                // The reading edit link opens the same record-update screen as the two prepaid
                // edit links below.
                msgTodoCycleRecordConfirmActivity.toMeterCycleRecordUpdate(meterRecordId);
                return;
            }
            // 修改预充量
            else if (id == R.id.msgTodoCycleRecordConfirmBlockPrepareAmountUpdateLink) {
                msgTodoCycleRecordConfirmActivity.toMeterCycleRecordUpdate(meterRecordId);
                return;
            }
            // 修改预充金额
            else if (id == R.id.msgTodoCycleRecordConfirmBlockPrepareMoneyUpdateLink) {
                msgTodoCycleRecordConfirmActivity.toMeterCycleRecordUpdate(meterRecordId);
                return;
            }
            // 转到抄表历史
            else if (id == R.id.msgTodoCycleRecordConfirmBlockToHistoryLink) {
                // The history link passes the record id to the activity's history navigation.
                msgTodoCycleRecordConfirmActivity.toMeterCycleRecordHistory(meterRecordId);
                return;
            }
            // 确定
            else if (id == R.id.msgTodoCycleRecordConfirmBlockConfirmButton) {
                // Confirming hands the id to the activity, which may then call
                // setConfirmButtonStatus or deleteItem for the same id. A view id not matched by
                // any branch does nothing.
                msgTodoCycleRecordConfirmActivity.confirmMeterCycleRecord(meterRecordId);
                return;
            }
        }
    };
}
