/*
 * Renders each automatic-billing preview bill as one card in a RecyclerView list. The row shows
 * the household, cycle and total, then amounts worked out with BigDecimal from the bill's string
 * fields. The `category` value decides which amount is shown: "paid" shows the amount actually
 * paid plus any balance deduction, and every other value shows the amount still payable. Row taps,
 * detail taps and confirm taps go to the optional listener. ListAdapter diffs new lists by bill
 * id.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemPreviewBillBinding
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewBillVo
import com.cyrevik.tapwater.manager.util.NumberUtils
import java.math.BigDecimal

/**
 * `category` is only ever compared with "paid". A null `itemClickListener` makes every tap a
 * no-op. `showConfirmButton` controls the confirm button for all rows at once.
 */
class AutoBillingPreviewBillAdapter(
    private val showConfirmButton: Boolean = false,
    private val category: String = "",
    private val itemClickListener: OnBillItemClickListener? = null
) : ListAdapter<PreviewBillVo, AutoBillingPreviewBillAdapter.ViewHolder>(DiffCallback()) {

    /**
     * The adapter invokes one of these callbacks for each tap, passing the bill bound to the
     * tapped row.
     */
    interface OnBillItemClickListener {
        fun onBillClicked(bill: PreviewBillVo)
        fun onViewDetailClicked(bill: PreviewBillVo)
        fun onConfirmClicked(bill: PreviewBillVo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPreviewBillBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bill = getItem(position)
        // Passing `itemCount` lets `bind` hide the divider on the last row only.
        holder.bind(bill, position, itemCount)
    }

    inner class ViewHolder(private val binding: ItemPreviewBillBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bill: PreviewBillVo, position: Int, totalCount: Int) {
            // 住户信息
            binding.tvHouseholdName.text = bill.householdName ?: "--"
            // A null household number gives an empty label instead of "()".
            binding.tvHouseholdNumber.text = bill.householdNumber?.let { "($it)" } ?: ""

            // 周期名
            binding.tvCycleName.text = bill.cycleDisplayName ?: ""

            // 账单总金额
            binding.tvBillAmount.text = "¥${NumberUtils.formatValue(bill.costTotal)}"

            // 余额区域：仅当账单金额>0且非已支付分类时显示
            val costTotal = BigDecimal(bill.costTotal ?: "0")
            // Null amounts are treated as "0". A non-numeric string makes the `BigDecimal`
            // constructor throw.
            val currentBalance = BigDecimal(bill.balance ?: "0")
            // The balance row needs a positive total and a category other than "paid". For
            // example, a total of "0" hides the row even when a balance exists.
            if (costTotal > BigDecimal.ZERO && category != "paid") {
                binding.tvBalance.text = "¥${NumberUtils.formatValue(currentBalance)}"
                binding.layoutBalance.visibility = View.VISIBLE
            } else {
                binding.layoutBalance.visibility = View.GONE
            }

            if (category == "paid") {
                // 已支付场景：展示实付金额
                binding.tvPayableLabel.text = binding.root.context.getString(R.string.actual_paid_amount_label)
                binding.tvPayableAmount.text = "¥${NumberUtils.formatValue(bill.realCostTotal)}"

                // 余额抵扣行
                val deductAmount = BigDecimal(bill.useBalanceAmount ?: "0")
                // The deduction row appears only when some balance was actually used; zero or null
                // hides it.
                if (deductAmount > BigDecimal.ZERO) {
                    binding.tvBalanceDeduction.text = "¥${NumberUtils.formatValue(deductAmount)}"
                    binding.layoutBalanceDeduction.visibility = View.VISIBLE
                } else {
                    binding.layoutBalanceDeduction.visibility = View.GONE
                }
            } else {
                // 待支付场景：展示应付金额
                binding.tvPayableLabel.text = binding.root.context.getString(R.string.payable_amount_label)
                binding.layoutBalanceDeduction.visibility = View.GONE

                // The payable amount is the total minus the balance, floored at zero. For example,
                // 120.50 with a balance of 30 gives 90.50, and a balance of 200 gives 0 rather
                // than a negative amount.
                val payableAmount = if (currentBalance >= costTotal) {
                    BigDecimal.ZERO
                } else {
                    costTotal.subtract(currentBalance)
                }
                binding.tvPayableAmount.text = "¥${NumberUtils.formatValue(payableAmount)}"
            }

            // 查看详情按钮
            binding.btnViewDetail.setOnClickListener {
                itemClickListener?.onViewDetailClicked(bill)
            }

            // 确认账单按钮：仅 showConfirmButton 为 true 时显示
            binding.btnConfirmBill.visibility = if (showConfirmButton) View.VISIBLE else View.GONE
            // The listener is set again on every bind, even when the button is hidden, so a
            // recycled holder always reports the bill it currently shows.
            binding.btnConfirmBill.setOnClickListener {
                itemClickListener?.onConfirmClicked(bill)
            }

            // 整行点击
            binding.root.setOnClickListener {
                itemClickListener?.onBillClicked(bill)
            }

            // 底部分割线
            binding.vDivider.visibility = if (position == totalCount - 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rows match by `householdCycleBillId`; a row redraws when `==` on `PreviewBillVo` reports any
     * change.
     */
    class DiffCallback : DiffUtil.ItemCallback<PreviewBillVo>() {
        override fun areItemsTheSame(oldItem: PreviewBillVo, newItem: PreviewBillVo): Boolean =
            oldItem.householdCycleBillId == newItem.householdCycleBillId

        override fun areContentsTheSame(oldItem: PreviewBillVo, newItem: PreviewBillVo): Boolean =
            oldItem == newItem
    }
}
