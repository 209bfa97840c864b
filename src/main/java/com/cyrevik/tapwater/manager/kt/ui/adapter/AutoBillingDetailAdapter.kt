/*
 * Lists automatic settlement and notification detail records, with DiffUtil deciding which rows
 * change when a new list is submitted. Rows match by detailId and are redrawn when the records
 * differ by equals. Each bind chooses the icon from processType and colours the message and status
 * mark by processStatus. Settlement rows that succeeded and carry extraConfig JSON get a summary
 * built from its billType; any other row shows processMessage as it is.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemAutoBillingDetailBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingDetailVo
import com.cyrevik.tapwater.manager.util.NumberUtils
import org.json.JSONObject

/**
 * 自动开单/自动通知明细适配器
 */
class AutoBillingDetailAdapter(
    private val onItemClick: (AutoBillingDetailVo) -> Unit
) : ListAdapter<AutoBillingDetailVo, AutoBillingDetailAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAutoBillingDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemAutoBillingDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set again on every bind so it captures the record now shown, not
         * one from an earlier position.
         */
        fun bind(detail: AutoBillingDetailVo) {
            binding.root.setOnClickListener {
                onItemClick(detail)
            }

            // Any processType other than settle, including notify (2), gets the notify icon.
            binding.ivIcon.setImageResource(
                if (detail.processType == PROCESS_TYPE_SETTLE) {
                    R.drawable.ic_auto_settle
                } else {
                    R.drawable.ic_auto_notify
                }
            )

            binding.tvHouseholdName.text = detail.householdName ?: "--"
            binding.tvCycleName.text = detail.cycleDisplayName ?: ""

            // Only status 1 counts as success. Every other value, not just 9, gets the error
            // colour and the ✗ mark.
            val isSuccess = detail.processStatus == PROCESS_STATUS_SUCCESS
            val color = ContextCompat.getColor(
                binding.root.context,
                if (isSuccess) R.color.status_success else R.color.status_error
            )

            // JSON is parsed only for successful settlements with non-blank extraConfig; all other
            // rows take the else branch.
            if (detail.processType == PROCESS_TYPE_SETTLE && detail.processStatus == PROCESS_STATUS_SUCCESS && !detail.extraConfig.isNullOrBlank()) {
                try {
                    // Malformed JSON throws here, and the catch below falls back to processMessage
                    // with the extra line hidden.
                    val config = JSONObject(detail.extraConfig)
                    val billType = config.optString("billType", "")
                    // optString returns "0.00" when a key is absent, so a balance row still shows
                    // both amounts.
                    val deductedAmount = config.optString("deductedAmount", "0.00")
                    val remainingBalance = config.optString("remainingBalance", "0.00")

                    // For example,
                    // {"billType":"balance","deductedAmount":"12.5","remainingBalance":"30"} sends
                    // "12.5" and "30" through NumberUtils.formatValue into the message and the
                    // extra line. "zero" shows fixed text. A missing or unknown billType falls
                    // back to processMessage.
                    when (billType) {
                        "zero" -> {
                            binding.tvProcessMessage.text = "0元账单"
                            binding.tvExtraInfo.visibility = View.GONE
                        }
                        "balance" -> {
                            binding.tvProcessMessage.text = "余额扣减 ¥${NumberUtils.formatValue(deductedAmount)}"
                            binding.tvExtraInfo.text = "剩余 ¥${NumberUtils.formatValue(remainingBalance)}"
                            binding.tvExtraInfo.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.tvProcessMessage.text = detail.processMessage ?: ""
                            binding.tvExtraInfo.visibility = View.GONE
                        }
                    }
                    binding.tvProcessMessage.setTextColor(color)
                } catch (e: Exception) {
                    binding.tvProcessMessage.text = detail.processMessage ?: ""
                    binding.tvExtraInfo.visibility = View.GONE
                    binding.tvProcessMessage.setTextColor(color)
                }
            } else {
                binding.tvProcessMessage.text = detail.processMessage ?: ""
                binding.tvProcessMessage.setTextColor(color)
                // The extra line is hidden explicitly because a reused holder may still show a
                // previous balance row's remainder.
                binding.tvExtraInfo.visibility = View.GONE
            }

            binding.tvStatusMark.text = if (isSuccess) "✓" else "✗"
            binding.tvStatusMark.setTextColor(color)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AutoBillingDetailVo>() {
        /**
         * detailId decides row identity, so a record that changes but keeps its id is rebound in
         * place rather than moved.
         */
        override fun areItemsTheSame(oldItem: AutoBillingDetailVo, newItem: AutoBillingDetailVo): Boolean {
            return oldItem.detailId == newItem.detailId
        }

        override fun areContentsTheSame(oldItem: AutoBillingDetailVo, newItem: AutoBillingDetailVo): Boolean {
            // Compares with AutoBillingDetailVo's equals; any difference it reports triggers a
            // rebind.
            return oldItem == newItem
        }
    }

    /**
     * Values compared against processType (1 settle, 2 notify) and processStatus (1 success, 9
     * failed).
     */
    companion object {
        const val PROCESS_TYPE_SETTLE = 1
        const val PROCESS_TYPE_NOTIFY = 2
        const val PROCESS_STATUS_SUCCESS = 1
        const val PROCESS_STATUS_FAILED = 9
    }
}
