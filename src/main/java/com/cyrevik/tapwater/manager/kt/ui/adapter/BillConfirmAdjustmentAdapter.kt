/*
 * Lists the adjustments attached to a bill inside a confirmation dialog. Each row shows a signed,
 * coloured amount, the reason, and a meta line joining operator name and creation time.
 * ListAdapter diffs rows by `adjustmentId`.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemDialogAdjustmentBinding
import com.cyrevik.tapwater.manager.kt.network.vo.BillAdjustmentItem
import com.cyrevik.tapwater.manager.util.NumberUtils

class BillConfirmAdjustmentAdapter : ListAdapter<BillAdjustmentItem, BillConfirmAdjustmentAdapter.ViewHolder>(
    DiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDialogAdjustmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A single shared `object` is enough here because the callback holds no state.
     */
    object DiffCallback : DiffUtil.ItemCallback<BillAdjustmentItem>() {
        override fun areItemsTheSame(oldItem: BillAdjustmentItem, newItem: BillAdjustmentItem): Boolean {
            return oldItem.adjustmentId == newItem.adjustmentId
        }

        override fun areContentsTheSame(oldItem: BillAdjustmentItem, newItem: BillAdjustmentItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * A nested rather than inner class, because binding needs nothing from the adapter instance.
     */
    class ViewHolder(private val binding: ItemDialogAdjustmentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BillAdjustmentItem) {
            // A null amount is formatted as "0.00" rather than left blank.
            val amount = item.adjustmentAmount ?: "0.00"
            // Only type 1 counts as an increase, shown with "+" and the error colour. Every other
            // type, null included, is shown as a decrease with "-" and the success colour.
            val isIncrease = item.adjustmentType == 1
            val sign = if (isIncrease) "+" else "-"
            binding.tvAdjustAmount.text = "${sign}¥${NumberUtils.formatValue(amount)}"
            val color = if (isIncrease) R.color.status_error else R.color.status_success
            binding.tvAdjustAmount.setTextColor(ContextCompat.getColor(binding.root.context, color))
            binding.tvAdjustReason.text = item.reason ?: ""
            val metaLeft = item.operatorName ?: ""
            val metaRight = item.createTime ?: ""
            // The meta line uses "A · B" when both parts are non-blank, and the operator alone
            // when only it is present. Otherwise it shows the time, which may be empty; for
            // example, a blank operator and a time "T" give "T".
            binding.tvAdjustMeta.text = when {
                metaLeft.isNotBlank() && metaRight.isNotBlank() -> "$metaLeft · $metaRight"
                metaLeft.isNotBlank() -> metaLeft
                else -> metaRight
            }
        }
    }
}
