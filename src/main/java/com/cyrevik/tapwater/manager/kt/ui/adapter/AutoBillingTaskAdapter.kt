/*
 * Shows automatic-billing tasks as list rows for a ListAdapter. Each row joins the task date with
 * a task-type label and shows a status badge. The badge's text and fill colour both come from the
 * integer `taskStatus`. The row also shows settlement and notification counts through format
 * strings. Tapping a row passes its task to the constructor lambda. Items are matched across list
 * updates by `taskId`.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemAutoBillingTaskBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo

/**
 * The lambda receives the `AutoBillingTaskVo` bound to the tapped row.
 */
class AutoBillingTaskAdapter(
    private val onItemClick: (AutoBillingTaskVo) -> Unit
) : ListAdapter<AutoBillingTaskVo, AutoBillingTaskAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAutoBillingTaskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemAutoBillingTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: AutoBillingTaskVo) {
            val ctx = binding.root.context

            // 日期行（日期 + 任务类型）
            val dateText = task.processDate ?: task.createTime?.substringBefore(" ") ?: "--"
            // The date prefers `processDate`. Failing that, it uses the text of `createTime`
            // before its first space, or the whole `createTime` if it has no space. If both are
            // null, the row shows "--".
            val taskTypeText = getTaskTypeText(ctx, task.taskType)
            binding.tvProcessDate.text = "$dateText $taskTypeText"

            // 隐藏原来的 tvTaskType，避免重复显示
            binding.tvTaskType.visibility = View.GONE

            // 状态Badge
            binding.tvStatusBadge.text = getStatusText(ctx, task.taskStatus)
            // Each bind builds a fresh drawable, so rows never share mutable badge state.
            binding.tvStatusBadge.background = getStatusBadgeBackground(task.taskStatus)

            // 结算信息
            val settledCount = task.actualSettledCount
            val settledFailed = task.actualSettledFailedCount
            // Arguments go to the format string in the order succeeded count, then failed count;
            // `tvNotifyInfo` below follows the same order.
            binding.tvSettleInfo.text = ctx.getString(
                R.string.settle_info_format, settledCount, settledFailed
            )

            // 通知信息
            val notifiedCount = task.actualNotifiedCount
            val notifiedFailed = task.actualNotifiedFailedCount
            binding.tvNotifyInfo.text = ctx.getString(
                R.string.notify_info_format, notifiedCount, notifiedFailed
            )

            // 点击事件
            binding.root.setOnClickListener { onItemClick(task) }
        }

        /**
         * Only type 0 counts as automatic; any other value, including unexpected ones, is labelled
         * manual.
         */
        private fun getTaskTypeText(ctx: Context, type: Int): String {
            return if (type == 0) ctx.getString(R.string.task_type_auto)
            else ctx.getString(R.string.task_type_manual)
        }

        /**
         * Codes 4 to 8 and any other unlisted value fall through to the unknown label.
         */
        private fun getStatusText(ctx: Context, status: Int): String {
            return when (status) {
                0 -> ctx.getString(R.string.status_pending)
                1 -> ctx.getString(R.string.status_running)
                2 -> ctx.getString(R.string.status_completed)
                3 -> ctx.getString(R.string.status_cancelled)
                9 -> ctx.getString(R.string.status_failed)
                else -> ctx.getString(R.string.status_unknown)
            }
        }

        /**
         * This uses the same status codes as `getStatusText`. Pending and unknown codes share the
         * disabled colour. The rounded shape has a corner radius of 12 pixels, since
         * `GradientDrawable` takes raw pixels.
         */
        private fun getStatusBadgeBackground(status: Int): Drawable {
            val colorRes = when (status) {
                0 -> R.color.text_disabled
                1 -> R.color.primary_color
                2 -> R.color.status_success
                3 -> R.color.status_warning
                9 -> R.color.status_error
                else -> R.color.text_disabled
            }
            val color = ContextCompat.getColor(binding.root.context, colorRes)
            return GradientDrawable().apply {
                setColor(color)
                cornerRadius = 12f
            }
        }
    }

    /**
     * Rows match by `taskId`; content changes are detected by `==` on the task object.
     */
    class DiffCallback : DiffUtil.ItemCallback<AutoBillingTaskVo>() {
        override fun areItemsTheSame(oldItem: AutoBillingTaskVo, newItem: AutoBillingTaskVo) =
            oldItem.taskId == newItem.taskId

        override fun areContentsTheSame(oldItem: AutoBillingTaskVo, newItem: AutoBillingTaskVo) =
            oldItem == newItem
    }
}
