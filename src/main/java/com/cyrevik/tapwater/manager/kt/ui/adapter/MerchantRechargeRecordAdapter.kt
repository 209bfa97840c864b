/*
 * Lists balance-change records for merchants, each one a RechargeRecordItem holding a balance
 * record and a household name. ListAdapter diffs each new list with DiffCallback, and
 * onBindViewHolder sends the item at each position to ViewHolder.bind. bind formats the signed
 * amount and its colour, the sub-type, pay channel, time, the old-to-new balance and an optional
 * remark. String amounts are parsed into doubles before formatting, and missing values fall back
 * to placeholder text.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.constant.HouseholdConstant
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant
import com.cyrevik.tapwater.manager.databinding.ItemMerchantRechargeRecordBinding
import com.cyrevik.tapwater.manager.util.DateUtils

/**
 * 商家端充值记录适配器
 */
class MerchantRechargeRecordAdapter : ListAdapter<RechargeRecordItem, MerchantRechargeRecordAdapter.ViewHolder>(DiffCallback()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMerchantRechargeRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the adapter.
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemMerchantRechargeRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(rechargeItem: RechargeRecordItem) {
            // Every view is set on every call because holders are reused for different records.
            val record = rechargeItem.record
            val context: Context = binding.root.context

            // 设置客户名称
            binding.tvRechargeCustomerName.text = rechargeItem.householdName

            // 设置操作金额（带正负号）
            val amount = record.operateAmount?.toDoubleOrNull() ?: 0.0
            // Only operate_type_add counts as an increase and is shown as "+" in green. Any other
            // type is shown as "-" in the error colour. The parsed amount is printed after the
            // sign, so "50" becomes "+¥50.00" or "-¥50.00".
            if (record.operateType == HouseholdConstant.operate_type_add) {
                // 充值（增加余额）
                binding.tvRechargeAmount.text = String.format("+¥%.2f", amount)
                binding.tvRechargeAmount.setTextColor(ContextCompat.getColor(context, R.color.green_primary))
                // A null sub-type shows "未知"; otherwise HouseholdConstant maps it to a label.
                binding.tvRechargeOperateSubType.text = "类型: ${record.operateSubType?.let { HouseholdConstant.getOperateSubTypeDisplay(it) } ?: "未知"}"
            } else {
                // 扣款（减少余额）
                binding.tvRechargeAmount.text = String.format("-¥%.2f", amount)
                binding.tvRechargeAmount.setTextColor(ContextCompat.getColor(context, R.color.error))
                // The sub-type line is built the same way in both branches.
                binding.tvRechargeOperateSubType.text = "类型: ${record.operateSubType?.let { HouseholdConstant.getOperateSubTypeDisplay(it) } ?: "未知"}"
            }

            // 设置支付渠道
            val payWayDisplay = record.payWay?.let { HouseholdCycleBillConstant.getPayWayDisplay(it) } ?: "未知"
            // A null pay way shows "未知" instead of calling the lookup.
            binding.tvRechargePayWay.text = "渠道: $payWayDisplay"

            // 设置时间
            binding.tvRechargeTime.text = if (record.createTime != null) {
                "时间: ${DateUtils.getTime4Locale(record.createTime)}"
            } else {
                "时间: --"
            }

            // 设置余额变化
            val oldBalance = record.oldBalances?.toDoubleOrNull()
            // The old and new balances are parsed separately from their strings.
            val newBalance = record.newBalances?.toDoubleOrNull()
            // Both balances must parse. For example, "100" and "150" give "余额: ¥100.00 → ¥150.00",
            // while either one missing or invalid gives "余额: --".
            if (oldBalance != null && newBalance != null) {
                binding.tvRechargeBalanceChange.text = String.format("余额: ¥%.2f → ¥%.2f", oldBalance, newBalance)
            } else {
                binding.tvRechargeBalanceChange.text = "余额: --"
            }

            // 设置备注
            if (!record.remark.isNullOrBlank()) {
                // Only a non-blank remark is shown; text that is only whitespace counts as blank.
                binding.tvRechargeRemark.text = "备注: ${record.remark}"
                binding.tvRechargeRemark.visibility = View.VISIBLE
            } else {
                // The hide is explicit so a reused holder does not keep the remark from an earlier
                // record.
                binding.tvRechargeRemark.visibility = View.GONE
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<RechargeRecordItem>() {
        override fun areItemsTheSame(oldItem: RechargeRecordItem, newItem: RechargeRecordItem): Boolean {
            // Rows are matched by the balance record id.
            return oldItem.record.balancesRecordId == newItem.record.balancesRecordId
        }

        override fun areContentsTheSame(oldItem: RechargeRecordItem, newItem: RechargeRecordItem): Boolean {
            // The household name is compared along with the record fields, so a change to the name
            // alone still rebinds the row.
            return oldItem.record.balancesRecordId == newItem.record.balancesRecordId &&
                    oldItem.householdName == newItem.householdName &&
                    oldItem.record.operateAmount == newItem.record.operateAmount &&
                    oldItem.record.operateType == newItem.record.operateType &&
                    oldItem.record.operateSubType == newItem.record.operateSubType &&
                    oldItem.record.payWay == newItem.record.payWay &&
                    oldItem.record.createTime == newItem.record.createTime &&
                    oldItem.record.oldBalances == newItem.record.oldBalances &&
                    oldItem.record.newBalances == newItem.record.newBalances &&
                    oldItem.record.remark == newItem.record.remark
        }
    }
}
