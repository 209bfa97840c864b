/*
 * Shows merchant home-page bill records as a RecyclerView list of HouseholdCycleBill items.
 * ListAdapter compares each newly submitted list against the previous one using DiffCallback and
 * rebinds only the rows that changed. onCreateViewHolder inflates one item binding per holder, and
 * onBindViewHolder passes the bill at that position to ViewHolder.bind. bind fills the text fields
 * and hooks the detail button to the onItemClick callback passed into the constructor.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant
import com.cyrevik.tapwater.manager.databinding.ItemMerchantBillBinding
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill
import com.cyrevik.tapwater.manager.util.DateUtils

/**
 * 商家端首页账单记录适配器
 */
class MerchantHomeBillAdapter(
    private val onItemClick: (HouseholdCycleBill) -> Unit
) : ListAdapter<HouseholdCycleBill, MerchantHomeBillAdapter.ViewHolder>(DiffCallback()) {

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMerchantBillBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently given to ListAdapter.
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemMerchantBillBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view is set on each call, including the visibility of the
         * deduction line in both branches.
         */
        fun bind(bill: HouseholdCycleBill) {
            // 设置客户姓名
            binding.tvCustomerName4MerchantHome.text = bill.household?.householdName ?: "NA"

            // 设置订单周期
            binding.tvOrderPeriod4MerchantHome.text = "周期: ${bill.cycleDisplayName ?: bill.cycleDisplayDate}"

            // 设置支付时间
            binding.tvPayTime4MerchantHome.text = if (bill.payTime != null) {
                "支付: ${DateUtils.getTime4Locale(bill.payTime)}"
            } else {
                "支付：--"
            }

            // 设置支付渠道
            val payWayDisplay = bill.payWay?.let { HouseholdCycleBillConstant.getPayWayDisplay(it) } ?: "未知"
            binding.tvPayWay4MerchantHome.text = "渠道: $payWayDisplay"

            // 设置实际金额
            val realCostTotal = bill.realCostTotal?.toDoubleOrNull() ?: 0.0
            // realCostTotal is a string; null or unparseable text falls back to 0.0, so "12.5"
            // shows "¥12.50" and null shows "¥0.00".
            binding.tvAmount4MerchantHome.text = String.format("¥%.2f", realCostTotal)

            // 设置余额扣款
            val costTotal = bill.costTotal?.toDoubleOrNull() ?: 0.0
            // The balance part is the gap between the billed and the actually paid total, e.g.
            // 30.00 − 25.50 = 4.50.
            val balanceDeduction = costTotal - realCostTotal
            // The 0.01 threshold ignores floating-point residue; a zero or negative gap hides the
            // line.
            if (balanceDeduction > 0.01) {
                binding.tvBalanceDeduction4MerchantHome.text = String.format(binding.root.context.getString(R.string.balance_deduction_format), balanceDeduction)
                binding.tvBalanceDeduction4MerchantHome.visibility = View.VISIBLE
            } else {
                // GONE has to be set explicitly, or a recycled holder would keep a deduction line
                // from an earlier bill.
                binding.tvBalanceDeduction4MerchantHome.visibility = View.GONE
            }

            // 设置详情按钮点击监听
            binding.btnDetail4MerchantHome.setOnClickListener {
                // The listener captures this bill; the next bind on the holder replaces it.
                onItemClick(bill)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<HouseholdCycleBill>() {
        override fun areItemsTheSame(oldItem: HouseholdCycleBill, newItem: HouseholdCycleBill): Boolean {
            // Rows are matched by bill id, so the same bill keeps its row across list updates.
            return oldItem.householdCycleBillId == newItem.householdCycleBillId
        }

        override fun areContentsTheSame(oldItem: HouseholdCycleBill, newItem: HouseholdCycleBill): Boolean {
            // A rebind is triggered only when one of these five fields differs.
            return oldItem.householdCycleBillId == newItem.householdCycleBillId &&
                    oldItem.costTotal == newItem.costTotal &&
                    oldItem.realCostTotal == newItem.realCostTotal &&
                    oldItem.payWay == newItem.payWay &&
                    oldItem.payTime == newItem.payTime
        }
    }
}
