/*
 * Renders merchant records as list rows, each showing the name, a "current" badge, a status label
 * with a coloured background, an optional owner line, an optional hint and an action button.
 * submit replaces the whole backing list and redraws every row. For each row, bind asks
 * MerchantRowActionResolver for the row's action once, then uses that one value for the hint, the
 * button label and the click callback. The click callback hands the record and its action to the
 * constructor's onAction.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemMerchantVisibleBinding
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowAction
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowActionResolver

class MerchantUpstreamAdapter(
    private val onAction: (MerchantVisibleVo, MerchantRowAction) -> Unit
) : RecyclerView.Adapter<MerchantUpstreamAdapter.VH>() {

    /**
     * The adapter keeps its own list of references filled by submit, so later changes to the
     * caller's list do not appear until the next submit.
     */
    private val items = mutableListOf<MerchantVisibleVo>()

    fun submit(list: List<MerchantVisibleVo>) {
        items.clear()
        items.addAll(list)
        // The whole contents were swapped without any diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemMerchantVisibleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    inner class VH(
        private val binding: ItemMerchantVisibleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view's text, visibility and listener is set on both branches because view holders
         * are recycled. A skipped branch would leave state from the record this row showed before.
         */
        fun bind(vo: MerchantVisibleVo) {
            val ctx = binding.root.context

            binding.tvMerchantName4UpstreamItem.text = vo.merchantName ?: "--"

            binding.tvMerchantCurrentBadge4UpstreamItem.visibility =
                if (MerchantRowActionResolver.showsCurrentBadge(vo)) View.VISIBLE else View.GONE

            binding.tvMerchantStatus4UpstreamItem.apply {
                text = statusText(ctx, vo.status)
                setBackgroundResource(statusBadge(vo.status))
            }

            val owner = vo.ownerEnterpriseName
            if (!owner.isNullOrBlank()) {
                binding.tvMerchantOwner4UpstreamItem.text =
                    ctx.getString(R.string.merchant_upstream_owner_fmt, owner)
                binding.tvMerchantOwner4UpstreamItem.visibility = View.VISIBLE
            } else {
                binding.tvMerchantOwner4UpstreamItem.visibility = View.GONE
            }

            // Resolving the action once keeps the hint, the button label and the click callback in
            // agreement for this record.
            val action = MerchantRowActionResolver.resolve(vo)
            // WAIT_ACTIVATION always shows the pending text. SET_CURRENT and APPLY_REUSE show the
            // active text only when authorized is exactly true. For example, APPLY_REUSE with
            // authorized null hides the hint.
            val hint = when (action) {
                MerchantRowAction.WAIT_ACTIVATION ->
                    ctx.getString(R.string.merchant_authorize_terminal_pending)
                MerchantRowAction.SET_CURRENT, MerchantRowAction.APPLY_REUSE ->
                    if (vo.authorized == true) {
                        ctx.getString(R.string.merchant_authorize_status_active)
                    } else null
                else -> null
            }
            if (hint.isNullOrBlank()) {
                binding.tvMerchantHint4UpstreamItem.visibility = View.GONE
            } else {
                binding.tvMerchantHint4UpstreamItem.text = hint
                binding.tvMerchantHint4UpstreamItem.visibility = View.VISIBLE
            }

            // This when expression has no else branch, so the compiler requires the four cases to
            // cover every MerchantRowAction. A value of 0 stands for "no button".
            val btnTextRes = when (action) {
                MerchantRowAction.WAIT_ACTIVATION -> R.string.merchant_btn_wait_activate
                MerchantRowAction.SET_CURRENT -> R.string.merchant_btn_set_current
                MerchantRowAction.APPLY_REUSE -> R.string.merchant_btn_apply_reuse
                MerchantRowAction.NONE -> 0
            }

            if (btnTextRes == 0) {
                binding.btnMerchantRowAction4UpstreamItem.visibility = View.GONE
                // Clearing the listener stops a recycled, hidden button from firing onAction for
                // an earlier record.
                binding.btnMerchantRowAction4UpstreamItem.setOnClickListener(null)
            } else {
                binding.btnMerchantRowAction4UpstreamItem.visibility = View.VISIBLE
                binding.btnMerchantRowAction4UpstreamItem.setText(btnTextRes)
                // The lambda captures this bind's vo and action, so a click reports the record
                // bound at that time.
                binding.btnMerchantRowAction4UpstreamItem.setOnClickListener {
                    onAction(vo, action)
                }
            }
        }

        /**
         * Codes 0 through 7 map to fixed labels, and null or any other number gives the unknown
         * label.
         */
        private fun statusText(ctx: Context, status: Int?): String {
            return when (status) {
                0 -> ctx.getString(R.string.status_draft)
                1 -> ctx.getString(R.string.status_auditing)
                2 -> ctx.getString(R.string.status_approved)
                3 -> ctx.getString(R.string.status_rejected)
                4 -> ctx.getString(R.string.status_pending_verify)
                5 -> ctx.getString(R.string.status_active)
                6 -> ctx.getString(R.string.status_closed)
                7 -> ctx.getString(R.string.status_expired)
                else -> ctx.getString(R.string.status_unknown)
            }
        }

        /**
         * Only 5 is green, 1 and 4 are orange and 3 is red. Everything else, including null and 2
         * (approved), gets the gray badge.
         */
        private fun statusBadge(status: Int?): Int {
            return when (status) {
                5 -> R.drawable.status_badge_green
                1, 4 -> R.drawable.status_badge_orange
                3 -> R.drawable.status_badge_red
                else -> R.drawable.status_badge_gray
            }
        }
    }
}
