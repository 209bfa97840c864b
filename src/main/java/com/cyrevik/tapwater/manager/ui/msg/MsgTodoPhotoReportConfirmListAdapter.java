package com.cyrevik.tapwater.manager.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoPhotoReportConfirmTodoVo;
import com.cyrevik.tapwater.manager.ui.newmain.MsgFragmentViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class MsgTodoPhotoReportConfirmListAdapter
        extends RecyclerView.Adapter<MsgTodoPhotoReportConfirmListAdapter.ViewHolder> {
    private static final String TAG = "tw_MsgTodoPhotoReportConfirmListAdapter";
    private List<MsgTodoPhotoReportConfirmTodoVo> data;
    private Map<Long, ViewHolder> viewHolderMap;
    private MsgTodoPhotoReportConfirmActivity activity;
    /**
     * -1 while nothing has been deleted since the last page was applied.
     */
    private int minDelPosition = -1;

    public MsgTodoPhotoReportConfirmListAdapter(MsgTodoPhotoReportConfirmActivity activity){
        this.data = new ArrayList<>();
        this.viewHolderMap = new HashMap<>();
        this.activity = activity;
    }

    public int getMinDelPosition() {
        return minDelPosition;
    }

    /**
     * Removing from the end keeps the remaining indices valid; e.g. with 38 rows and startIndex
     * 20, rows 37 down to 20 are removed, leaving 20 rows before the new page is inserted at index
     * 20.
     */
    public void updateDataList(int startIndex, List<MsgTodoPhotoReportConfirmTodoVo> data) {
        // 移除从起始位置开始的旧数据（其后各页随后重新加载），再插入新拉取的数据
        for (int i = this.data.size() - 1; i >= startIndex; i--) {
            this.data.remove(i);
        }
        // startIndex must not exceed the current size, or List.addAll(int, Collection) throws
        // IndexOutOfBoundsException.
        this.data.addAll(startIndex, data);
        // Every visible row is rebound, which resets any button text set through the two status
        // methods below.
        this.notifyDataSetChanged();
        minDelPosition = -1;
    }

    public void addDataList(List<MsgTodoPhotoReportConfirmTodoVo> data){
        int size = this.data.size();
        this.data.addAll(data);
        // Only the newly added range is announced, starting at the old size.
        this.notifyItemRangeInserted(size, data.size());
        minDelPosition = -1;
    }

    public void deleteItem(Long todoId) {
        // 取TODO ID
        deleteItemInternal(todoId, true);
    }

    public void deleteItemBySourceId(Long sourceId) {
        // 取SOURCE ID
        deleteItemInternal(sourceId, false);
    }

    private void deleteItemInternal(Long id, boolean todoIdFlag) {
        // The search is linear and stops at the first match, so at most one row is removed per
        // call.
        int position = -1;
        // 查找数据源
        for (int i = 0; i < data.size(); i++) {
            MsgTodo msgTodo = data.get(i).getMsgTodo();
            if (Objects.equals(todoIdFlag ? msgTodo.getTodoId() : msgTodo.getSourceId(), id)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        // 删除数据
        data.remove(position);
        // 通知刷新列表
        this.notifyItemRemoved(position);
        // The rows after the removed one are rebound so that their positions are current after the
        // shift.
        this.notifyItemRangeChanged(position, this.data.size());
        // 记录最小删除位置
        if (position < minDelPosition || minDelPosition == -1) {
            // Example: deleting at 5 and then at 3 leaves 3; a later deletion at 7 keeps 3. Each
            // position is taken after the earlier removals.
            minDelPosition = position;
        }
    }

    /**
     * 此方法与notifyDataSetChanged方法冲突！！
     */
    public void setIgnoreButtonStatus(Long todoId, String text, boolean enabled){
        ViewHolder viewHolder = viewHolderMap.get(todoId);
        if (viewHolder != null) {
            viewHolder.ignoreButton.setText(text);
            viewHolder.ignoreButton.setEnabled(enabled);
        }
    }

    /**
     * 此方法与notifyDataSetChanged方法冲突！！
     */
    public void setConfirmButtonStatus(Long todoId, String text, boolean enabled){
        ViewHolder viewHolder = viewHolderMap.get(todoId);
        if (viewHolder != null) {
            viewHolder.confirmButton.setText(text);
            viewHolder.confirmButton.setEnabled(enabled);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater LayoutInflater
                = android.view.LayoutInflater.from(parent.getContext());
        View v = LayoutInflater.inflate(R.layout.activity_msg_todo_photoreportconfirm_list_block,
                parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgTodoPhotoReportConfirmTodoVo todoVo = this.data.get(position);
        MsgTodo msgTodo = todoVo.getMsgTodo();

        String title = MsgFragmentViewModel.getTodoTitle(msgTodo);
        holder.titleTextView.setText(StringUtils.defaultString(title, ""));

        String meterName = todoVo.getMeterName();
        String meterCode = todoVo.getMeterCode();
        String meterInfo;
        if (StringUtils.isNotEmpty(meterCode)){
            // Example: name "A" with code "01" gives "A(01)"; an empty or null code leaves the
            // name alone.
            meterInfo = meterName + "(" + meterCode + ")";
        } else{
            meterInfo = meterName;
        }
        holder.meterTextView.setText(StringUtils.defaultString(meterInfo, ""));
        holder.reporterTextView.setText(StringUtils.defaultString(todoVo.getReportUserName(), ""));
        holder.reportTimeTextView.setText(StringUtils.defaultString(todoVo.getReportTime(), ""));

        if (msgTodo.getCreateTime() != null) {
            String relativeTime = DateUtils.formatDateByRelativeTime(msgTodo.getCreateTime());
            holder.createTimeTextView.setText(relativeTime);
        }
        // Recorded on every bind, so setIgnoreButtonStatus and setConfirmButtonStatus can reach
        // this row later.
        viewHolderMap.put(msgTodo.getTodoId(), holder);

        // Both buttons are reset on every bind, so a recycled holder does not keep a disabled or
        // "处理中..." state; this is also why a full refresh undoes the status methods.
        holder.ignoreButton.setText(R.string.msg_todo_photoreportconfirm_ignore);
        holder.ignoreButton.setEnabled(true);
        holder.confirmButton.setText(R.string.msg_todo_photoreportconfirm_confirm);
        holder.confirmButton.setEnabled(true);
        holder.ignoreButton.setOnClickListener(view -> {
            activity.ignoreTodo(msgTodo.getTodoId(), msgTodo.getSourceId());
        });
        holder.confirmButton.setOnClickListener(view -> {
            activity.showConfirmDialog(todoVo);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search for them
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView createTimeTextView;
        TextView titleTextView;
        TextView meterTextView;
        TextView reporterTextView;
        TextView reportTimeTextView;
        Button ignoreButton;
        Button confirmButton;

        ViewHolder(View view){
            super(view);
            createTimeTextView = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockCreateTimeTextView);
            titleTextView = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockTitleTextView);
            meterTextView = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockMeterTextView);
            reporterTextView = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockReporterTextView);
            reportTimeTextView = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockReportTimeTextView);
            ignoreButton = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockIgnoreButton);
            confirmButton = view.findViewById(R.id.msgTodoPhotoReportConfirmBlockConfirmButton);
        }
    }
}
