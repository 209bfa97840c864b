/*
 * Renders meter confirmation details as RecyclerView rows. It is built on ListAdapter, so
 * submitted lists are diffed by DiffCallback off the main thread and only changed rows are
 * rebound. The three optional callbacks go into each ViewHolder.bind call, which fills the row and
 * sets the click listeners for read history, sign-in and photo. A row shows either an unread
 * layout or a normal layout with reading, usage, comparison, cost and extra info, and
 * bindExtraInfo runs only for the normal layout.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.databinding.ItemDialogMeterDetailBinding
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord
import com.cyrevik.tapwater.manager.kt.network.vo.MeterConfirmDetail
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper
import com.cyrevik.tapwater.manager.util.NumberUtils

/**
 * Every callback may be null; a tap on the matching view then does nothing.
 */
class BillConfirmMeterAdapter(
    private val onViewReadHistory: ((MeterConfirmDetail) -> Unit)? = null,
    private val onSignInClick: ((MeterConfirmDetail) -> Unit)? = null,
    private val onPhotoClick: ((MeterConfirmDetail) -> Unit)? = null
) : ListAdapter<MeterConfirmDetail, BillConfirmMeterAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDialogMeterDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meter = getItem(position)
        holder.bind(meter, onViewReadHistory, onSignInClick, onPhotoClick)
    }

    class ViewHolder(
        private val binding: ItemDialogMeterDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both branches set the visibility of every layout because ViewHolders are reused, and a
         * row last bound to a read meter would otherwise keep its normal layout when rebound to an
         * unread one.
         */
        fun bind(
            meter: MeterConfirmDetail,
            onViewReadHistory: ((MeterConfirmDetail) -> Unit)?,
            onSignInClick: ((MeterConfirmDetail) -> Unit)?,
            onPhotoClick: ((MeterConfirmDetail) -> Unit)?
        ) {
            // A null meterCode leaves the label ending in the separator, e.g. type name "A" with
            // no code gives "A|".
            binding.tvMeterType.text = "${meter.meterTypeName}|${meter.meterCode ?: ""}"
            binding.tvMeterName.text = meter.meterName ?: ""
            binding.tvMeterName.visibility = if (meter.meterName.isNullOrBlank()) View.GONE else View.VISIBLE

            if (meter.isUnread) {
                binding.layoutNormal.visibility = View.GONE
                binding.layoutUnread.visibility = View.VISIBLE
                // Extra info is hidden here because bindExtraInfo, which otherwise decides its
                // visibility, is skipped for unread meters.
                binding.layoutExtraInfo.visibility = View.GONE
            } else {
                binding.layoutNormal.visibility = View.VISIBLE
                binding.layoutUnread.visibility = View.GONE

                binding.tvEndReading.text = meter.endReading ?: "--"

                binding.tvUsageTitle.text = meter.usageTitle

                binding.tvUsageAmount.text = meter.usageAmount ?: "--"

                val prevUsage = meter.prevUsageAmount
                val change = meter.usageChange
                // A blank value or the literal "--" placeholder counts as absent, so the
                // comparison never shows a bare dash.
                val hasPrev = !prevUsage.isNullOrBlank() && prevUsage != "--"
                val hasChange = !change.isNullOrBlank() && change != "--"

                // Comparison with the previous period, e.g. "(上期 x · change)"; empty when neither is known
                val compareText = buildString {
                    // With only a change of "+5" the text is "(+5)"; with a previous usage of "12"
                    // and no change it is "(上期 12)".
                    if (hasPrev || hasChange) {
                        append("(")
                        if (hasPrev) {
                            append("上期 $prevUsage")
                        }
                        if (hasPrev && hasChange) {
                            append(" · ")
                        }
                        if (hasChange) {
                            append(change)
                        }
                        append(")")
                    }
                }
                binding.tvUsageCompare.text = compareText
                binding.tvUsageCompare.visibility = if (compareText.isEmpty()) View.GONE else View.VISIBLE

                // A null or blank cost shows "--"; otherwise the value is formatted by
                // NumberUtils.formatValue and prefixed with the yen sign.
                binding.tvCost.text = if (meter.cost.isNullOrBlank()) {
                    "--"
                } else {
                    "¥${NumberUtils.formatValue(meter.cost)}"
                }

                val costFormula = meter.displayCostFormula
                // A blank formula yields empty text, but the view's visibility is left as it is.
                binding.tvCostFormula.text = if (costFormula.isNotBlank()) {
                    "($costFormula)"
                } else {
                    ""
                }

                bindExtraInfo(meter, onSignInClick, onPhotoClick)
            }

            // Read history is offered only for a positive meterId; the listener below is still
            // attached, but a GONE view receives no taps.
            val hasReadHistory = meter.meterId != null && meter.meterId > 0
            binding.layoutViewReadHistory.visibility = if (hasReadHistory) View.VISIBLE else View.GONE
            // The listener is replaced on every bind so that it captures the meter currently
            // shown, not one from an earlier binding of this holder.
            binding.layoutViewReadHistory.setOnClickListener {
                onViewReadHistory?.invoke(meter)
            }
        }

        /**
         * Decides from the meter's extraConfig string whether the sign-in and photo indicators
         * appear; a null or blank config leaves both flags false and hides the whole extra-info
         * area.
         */
        private fun bindExtraInfo(
            meter: MeterConfirmDetail,
            onSignInClick: ((MeterConfirmDetail) -> Unit)?,
            onPhotoClick: ((MeterConfirmDetail) -> Unit)?
        ) {
            val extraConfigStr = meter.extraConfig
            var hasSignIn = false
            var hasPhoto = false

            if (!extraConfigStr.isNullOrBlank()) {
                // The helpers read the extra config from a read record, so wrap it in a temporary one
                val tempRecord = MeterCycleReadRecord()
                tempRecord.extraConfig = extraConfigStr

                hasSignIn = MeterReadSignInHelper.hasSignInRecord(tempRecord)
                hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(tempRecord)
            }

            if (hasSignIn || hasPhoto) {
                binding.layoutExtraInfo.visibility = View.VISIBLE
                binding.layoutSignInIndicator.visibility = if (hasSignIn) View.VISIBLE else View.GONE
                binding.layoutPhotoIndicator.visibility = if (hasPhoto) View.VISIBLE else View.GONE
            } else {
                binding.layoutExtraInfo.visibility = View.GONE
            }

            // Both listeners are set on every bind so a recycled holder reports the meter it now
            // shows.
            binding.layoutSignInIndicator.setOnClickListener {
                onSignInClick?.invoke(meter)
            }

            binding.layoutPhotoIndicator.setOnClickListener {
                onPhotoClick?.invoke(meter)
            }
        }
    }

    /**
     * Two entries are the same row when both meterType and meterCode match, so meters sharing a
     * type and a null code count as one identity; contents are compared with ==, i.e.
     * MeterConfirmDetail.equals.
     */
    object DiffCallback : DiffUtil.ItemCallback<MeterConfirmDetail>() {
        override fun areItemsTheSame(oldItem: MeterConfirmDetail, newItem: MeterConfirmDetail): Boolean {
            return oldItem.meterType == newItem.meterType &&
                oldItem.meterCode == newItem.meterCode
        }

        override fun areContentsTheSame(oldItem: MeterConfirmDetail, newItem: MeterConfirmDetail): Boolean {
            return oldItem == newItem
        }
    }

}
