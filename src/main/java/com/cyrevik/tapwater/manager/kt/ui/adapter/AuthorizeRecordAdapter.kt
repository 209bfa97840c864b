/*
 * Shows authorization records in a RecyclerView list. The directionOut flag decides whether each
 * row names the target or the source enterprise, and whether a revoke button can appear. Records
 * come in through submit, which replaces the whole list, can update an id-to-name lookup map, and
 * redraws every row. setDirection only changes the flag and does not redraw, so callers follow it
 * with submit before visible rows show the new direction. Each bind sets the visibility of every
 * optional view explicitly because view holders are reused across records.
 */
package com.cyrevik.tapwater.manager.kt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ItemAuthorizeRecordBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.ui.merchant.OwnerAuthorizeRules
import com.cyrevik.tapwater.manager.kt.util.TimeCompat

/**
 * When directionOut is true, the peer comes from the to* fields and revoke may be offered; when
 * false, the from* fields are used and revoke is never shown. onRevoke receives the record of the
 * tapped row.
 */
class AuthorizeRecordAdapter(
    private var directionOut: Boolean,
    private val onRevoke: (AuthorizeRecordVo) -> Unit
) : RecyclerView.Adapter<AuthorizeRecordAdapter.VH>() {

    private val items = mutableListOf<AuthorizeRecordVo>()
    /**
     * Fallback lookup from enterprise id to name, used only when a record's own name field is null
     * or blank.
     */
    private var nameMap: Map<String, String> = emptyMap()

    /**
     * The default argument keeps the current map, so submit(list) alone keeps previously supplied
     * names. Copying into items means later changes to the caller's list do not alter the adapter.
     */
    fun submit(
        list: List<AuthorizeRecordVo>,
        enterpriseNames: Map<String, String> = nameMap,
    ) {
        items.clear()
        items.addAll(list)
        nameMap = enterpriseNames
        notifyDataSetChanged()
    }

    /**
     * Rows that are already bound keep their old text and revoke state until they are rebound.
     */
    fun setDirection(directionOut: Boolean) {
        this.directionOut = directionOut
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAuthorizeRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    inner class VH(private val binding: ItemAuthorizeRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(vo: AuthorizeRecordVo) {
            val ctx = binding.root.context

            // Resolution order, for example: a blank name with id "E1" and nameMap {"E1": "Alpha"}
            // gives "Alpha". With no map entry it shows the raw id "E1". If the id is also null it
            // shows "--".
            val peerName = if (directionOut) {
                vo.toEnterpriseName?.takeIf { it.isNotBlank() }
                    ?: vo.toEnterpriseId?.let { nameMap[it] }
                    ?: vo.toEnterpriseId
            } else {
                vo.fromEnterpriseName?.takeIf { it.isNotBlank() }
                    ?: vo.fromEnterpriseId?.let { nameMap[it] }
                    ?: vo.fromEnterpriseId
            } ?: "--"

            binding.tvAuthorizePeer4Item.text = ctx.getString(
                if (directionOut) R.string.merchant_authorize_row_grantee_fmt
                else R.string.merchant_authorize_row_owner_fmt,
                peerName
            )
            binding.tvAuthorizeStatus4Item.setText(OwnerAuthorizeRules.statusTextRes(vo.status))
            binding.tvAuthorizeStatus4Item.setBackgroundResource(OwnerAuthorizeRules.statusBadgeRes(vo.status))
            // A non-blank merchant name uses the name format; otherwise the row shows the merchant
            // id, or "--" when that is null.
            binding.tvAuthorizeMerchant4Item.text = vo.merchantName?.takeIf { it.isNotBlank() }
                ?.let { ctx.getString(R.string.merchant_authorize_row_merchant_name_fmt, it) }
                ?: ctx.getString(R.string.merchant_authorize_row_merchant_fmt, vo.merchantId ?: "--")

            // A null terminal state means no terminal line applies, so the view is hidden below.
            val terminalLine = when (OwnerAuthorizeRules.terminalState(vo.status, vo.terminalActivated)) {
                OwnerAuthorizeRules.TerminalState.WAITING_PLATFORM -> ctx.getString(R.string.merchant_authorize_terminal_waiting_platform)
                OwnerAuthorizeRules.TerminalState.ACTIVATED -> {
                    // App types with no text resource are dropped. If none remain, the plain
                    // "activated" string is used instead of an empty list.
                    val names = vo.activatedAppTypes.orEmpty()
                        .mapNotNull { OwnerAuthorizeRules.appTypeTextRes(it) }
                        .map { ctx.getString(it) }
                        .joinToString("、")
                    if (names.isBlank()) ctx.getString(R.string.merchant_authorize_terminal_activated)
                    else ctx.getString(R.string.merchant_authorize_terminal_activated_fmt, names)
                }
                null -> null
            }
            if (terminalLine == null) {
                binding.tvAuthorizeTerminal4Item.visibility = View.GONE
            } else {
                binding.tvAuthorizeTerminal4Item.text = terminalLine
                binding.tvAuthorizeTerminal4Item.visibility = View.VISIBLE
            }

            // The time line is hidden whenever conversion gives null or blank, so a missing
            // timestamp leaves no empty label.
            val authorizeTime = TimeCompat.toLocalDateTime(vo.authorizeTime)
            if (authorizeTime.isNullOrBlank()) {
                binding.tvAuthorizeTime4Item.visibility = View.GONE
            } else {
                binding.tvAuthorizeTime4Item.text =
                    ctx.getString(R.string.merchant_authorize_grant_time_fmt, authorizeTime)
                binding.tvAuthorizeTime4Item.visibility = View.VISIBLE
            }

            val revokeTime = TimeCompat.toLocalDateTime(vo.revokeTime)
            if (revokeTime.isNullOrBlank()) {
                binding.tvAuthorizeRevokeTime4Item.visibility = View.GONE
            } else {
                binding.tvAuthorizeRevokeTime4Item.text =
                    ctx.getString(R.string.merchant_authorize_revoke_time_fmt2, revokeTime)
                binding.tvAuthorizeRevokeTime4Item.visibility = View.VISIBLE
            }

            // Clearing the listener in the else branch stops a reused holder from revoking the
            // record it showed before.
            val canRevoke = directionOut && OwnerAuthorizeRules.canRevoke(vo.status)
            binding.layoutAuthorizeActions4Item.visibility = if (canRevoke) View.VISIBLE else View.GONE
            if (canRevoke) {
                binding.btnRevoke4Item.visibility = View.VISIBLE
                binding.btnRevoke4Item.setOnClickListener { onRevoke(vo) }
            } else {
                binding.btnRevoke4Item.visibility = View.GONE
                binding.btnRevoke4Item.setOnClickListener(null)
            }
        }
    }
}
