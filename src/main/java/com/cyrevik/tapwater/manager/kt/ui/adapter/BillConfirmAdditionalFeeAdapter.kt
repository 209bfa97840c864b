/*
 * Renders additional-fee rows with name, "¥" cost and an optional formula in a RecyclerView.
 * ListAdapter diffs each submitted list against the previous one with DiffCallback and binds only
 * the changed positions.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.databinding.ItemDialogAdditionalFeeBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AdditionalFeeItem
import com.cyrevik.tapwater.manager.util.NumberUtils

class BillConfirmAdditionalFeeAdapter : ListAdapter<AdditionalFeeItem, BillConfirmAdditionalFeeAdapter.ViewHolder>(
    DiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDialogAdditionalFeeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are matched by feeName alone, so two fees with the same name count as one item; a
     * matched row is rebound only when equals reports a difference.
     */
    object DiffCallback : DiffUtil.ItemCallback<AdditionalFeeItem>() {
        override fun areItemsTheSame(oldItem: AdditionalFeeItem, newItem: AdditionalFeeItem): Boolean {
            return oldItem.feeName == newItem.feeName
        }

        override fun areContentsTheSame(oldItem: AdditionalFeeItem, newItem: AdditionalFeeItem): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder(private val binding: ItemDialogAdditionalFeeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AdditionalFeeItem) {
            binding.tvFeeName.text = item.feeName
            binding.tvFeeCost.text = "¥${NumberUtils.formatValue(item.cost)}"
            binding.tvFeeFormula.text = item.formula
            // Both branches are set because holders are reused: a row whose formula is empty or
            // whitespace hides it, and the next row bound to that holder shows its formula again.
            binding.tvFeeFormula.visibility = if (item.formula.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
