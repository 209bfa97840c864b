/*
 * Shows merchant applications as clickable RecyclerView rows with the name, the local apply date,
 * a status label on a coloured badge and, when rejected, the reject reason. Lists arrive through
 * submitList, which swaps the backing list and rebinds every row via notifyDataSetChanged instead
 * of diffing. Each bind maps the integer status to both text and background, and a tap passes the
 * row's application to the constructor's onItemClick.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.util.DateUtils
import com.cyrevik.tapwater.manager.util.DateUtilsV2

class MerchantHomeApplyAdapter(
    private val onItemClick: (MerchantApplyDetailResponse) -> Unit
) : RecyclerView.Adapter<MerchantHomeApplyAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first submitList.
     */
    private var items: List<MerchantApplyDetailResponse> = emptyList()

    fun submitList(list: List<MerchantApplyDetailResponse>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMerchantApplyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so that bind can reach the adapter's onItemClick.
     */
    inner class ViewHolder(private val binding: ItemMerchantApplyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(apply: MerchantApplyDetailResponse) {
            // Falls back from merchantName to companyName, then to "--" when both are null.
            binding.tvMerchantName4MerchantHome.text = apply.merchantName ?: apply.companyName ?: "--"
            // The UTC apply time is converted to a local date and then formatted as a short,
            // locale-aware date; a null time shows "--".
            binding.tvApplyDate4MerchantHome.text = apply.applyTime?.let {
                DateUtils.getShortDate4Locale(DateUtilsV2.convertUtcToLocalDate(it))
            } ?: "--"
            binding.tvStatus4MerchantHomeItem.text = getStatusText(apply.status)
            setStatusBackground(apply.status)

            // The reject reason is only shown for rejected applications
            if (apply.status == 3 && !apply.rejectReason.isNullOrBlank()) {
                binding.tvRejectReason4MerchantHomeItem.text = "驳回原因：${apply.rejectReason}"
                binding.tvRejectReason4MerchantHomeItem.visibility = View.VISIBLE
            } else {
                binding.tvRejectReason4MerchantHomeItem.visibility = View.GONE
            }

            itemView.setOnClickListener { onItemClick(apply) }
        }

        /**
         * Status 1 and 2 get orange, 3 red and 5 green; 0, 4, 6, 7 and any unknown code get gray.
         */
        private fun setStatusBackground(status: Int) {
            when (status) {
                1, 2 -> binding.tvStatus4MerchantHomeItem.setBackgroundResource(R.drawable.status_badge_orange)
                3 -> binding.tvStatus4MerchantHomeItem.setBackgroundResource(R.drawable.status_badge_red)
                5 -> binding.tvStatus4MerchantHomeItem.setBackgroundResource(R.drawable.status_badge_green)
                else -> binding.tvStatus4MerchantHomeItem.setBackgroundResource(R.drawable.status_badge_gray)
            }
        }

        /**
         * Any code outside 0 to 7, e.g. 9, gets the fallback label.
         */
        private fun getStatusText(status: Int): String {
            return when (status) {
                0 -> "草稿"
                1 -> "审核中"
                2 -> "审核通过"
                3 -> "已驳回"
                4 -> "待验证"
                5 -> "已开通"
                6 -> "已关闭"
                7 -> "已过期"
                else -> "未知"
            }
        }
    }
}
