/*
 * Pages through the HouseholdAddVo profiles passed in the arguments, one at a time. Each page
 * shows the household fields and the readings and charge settings of three meters. Confirm sends
 * the current profile to onConfirmSubmit as a one-item list, records its index and moves on, while
 * skip only moves on. Passing the last page, or confirming as many profiles as there are, calls
 * onSystemUserMessageFinish and dismisses; cancel and close call onSystemUserMessageCancel. The
 * listener, position and confirmed set are plain fields, so after recreation the listener is null
 * until set again and the others start from 0 and empty.
 */
package com.cyrevik.tapwater.manager.kt.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cyrevik.tapwater.manager.constant.MeterConstant
import com.cyrevik.tapwater.manager.databinding.DialogUserProfileConfirmBinding
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo

/**
 * Walks through the profiles the AI reply recognised; each one can be confirmed (submitted as a
 * household or a meter), skipped, or the whole dialog cancelled.
 */
class UserProfileConfirmDialog : DialogFragment() {

    /**
     * Every callback receives the message id stored by newInstance, so the host can tell which
     * message the dialog belongs to.
     */
    interface OnProfileConfirmListener {
        fun onConfirmSubmit(systemUserMessageId: Long, isHousehold: Boolean, formData: List<Any>)
        fun onSystemUserMessageCancel(systemUserMessageId: Long)
        fun onSystemUserMessageFinish(systemUserMessageId: Long)
    }

    companion object {
        private const val ARG_PROFILES = "profiles"
        private const val ARG_MESSAGE_ID = "sysUserMessageSqlLiteId"
        private const val ARG_HOUSEHOLD = "isHouseholdModel"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList takes one, which
         * also means HouseholdAddVo must be Parcelable.
         */
        fun newInstance(
            profiles: List<HouseholdAddVo>,
            sysUserMessageSqlLiteId: Long,
            isHouseholdModel: Boolean
        ): UserProfileConfirmDialog = UserProfileConfirmDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_PROFILES, ArrayList(profiles))
                putLong(ARG_MESSAGE_ID, sysUserMessageSqlLiteId)
                putBoolean(ARG_HOUSEHOLD, isHouseholdModel)
            }
        }
    }

    var onProfileConfirmListener: OnProfileConfirmListener? = null

    private var _binding: DialogUserProfileConfirmBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var profiles: List<HouseholdAddVo> = emptyList()
    /**
     * Indices submitted from this dialog; confirmCurrent checks it so a profile is never submitted
     * twice.
     */
    private val confirmed = mutableSetOf<Int>()
    private var position = 0
    /**
     * Read from the arguments on every access, so the dialog must be built through newInstance or
     * requireArguments throws.
     */
    private val messageId get() = requireArguments().getLong(ARG_MESSAGE_ID)
    private val isHousehold get() = requireArguments().getBoolean(ARG_HOUSEHOLD)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogUserProfileConfirmBinding.inflate(inflater, container, false)
        @Suppress("DEPRECATION")
        profiles = requireArguments().getParcelableArrayList<HouseholdAddVo>(ARG_PROFILES) ?: emptyList()
        // Out-of-range steps are harmless because show clamps the index into the list.
        binding.btnPreviousUpc.setOnClickListener { show(position - 1) }
        binding.btnNextUpc.setOnClickListener { show(position + 1) }
        binding.btnSkipUpc.setOnClickListener { next() }
        binding.btnConfirmUpc.setOnClickListener { confirmCurrent() }
        // One listener serves both the cancel and close buttons, so they report the same cancel
        // and dismiss.
        val cancel = View.OnClickListener {
            onProfileConfirmListener?.onSystemUserMessageCancel(messageId)
            dismiss()
        }
        binding.btnCancelUpc.setOnClickListener(cancel)
        binding.btnCloseUpc.setOnClickListener(cancel)
        show(0)
        return binding.root
    }

    private fun confirmCurrent() {
        // Returns without submitting when the list is empty, the page is already confirmed, or the
        // profile already has a householdId, which show also treats as done.
        if (position !in profiles.indices || position in confirmed || profiles[position].householdId != null) return
        onProfileConfirmListener?.onConfirmSubmit(messageId, isHousehold, listOf<Any>(profiles[position]))
        confirmed.add(position)
        next()
    }

    private fun next() {
        // With three profiles, skipping on page 2 shows page 3, and leaving page 3 finishes even
        // if earlier pages were skipped; confirming all three also finishes at once.
        if (confirmed.size >= profiles.size || position >= profiles.size - 1) {
            onProfileConfirmListener?.onSystemUserMessageFinish(messageId)
            dismiss()
        } else {
            show(position + 1)
        }
    }

    private fun show(index: Int) {
        // The empty case shows only a tip and disables confirm, and position stays 0.
        if (profiles.isEmpty()) {
            binding.tipText4DialogUserConfirm.text = "未识别到档案信息"
            binding.btnConfirmUpc.isEnabled = false
            return
        }
        // coerceIn keeps paging in range: with three profiles, -1 becomes 0 and 3 becomes 2.
        position = index.coerceIn(0, profiles.size - 1)
        val vo = profiles[position]
        binding.tvPosition.text = "${position + 1}/${profiles.size}"
        binding.tvHouseholdName.text = vo.householdName ?: ""
        binding.tvHouseholdNumber.text = vo.householdNumber ?: ""
        binding.tvHouseholdAddress.text = vo.householdAddress ?: ""
        binding.tvHouseholdPhone.text = vo.householdPhone ?: ""
        // toPlainString prints the decimal without an exponent, so 1E+3 shows as 1000.
        binding.tvHouseholdBalances.text = vo.balances?.toPlainString() ?: ""
        binding.tvWaterMeterValue.text = vo.meterValue1?.toPlainString() ?: ""
        binding.tvWaterCycleMonth.text = vo.cycleDisplayMonth1 ?: ""
        binding.tvWaterLocation.text = vo.meterLocation1 ?: ""
        binding.tvWaterReadIndex.text = vo.meterReadIndex1 ?: ""
        binding.tvElectricityMeterValue.text = vo.meterValue2?.toPlainString() ?: ""
        binding.tvElectricityCycleMonth.text = vo.cycleDisplayMonth2 ?: ""
        binding.tvElectricityLocation.text = vo.meterLocation2 ?: ""
        binding.tvElectricityReadIndex.text = vo.meterReadIndex2 ?: ""
        binding.tvGasMeterValue.text = vo.meterValue3?.toPlainString() ?: ""
        binding.tvGasCycleMonth.text = vo.cycleDisplayMonth3 ?: ""
        binding.tvGasLocation.text = vo.meterLocation3 ?: ""
        binding.tvGasReadIndex.text = vo.meterReadIndex3 ?: ""
        binding.tvWaterChargeType.text = chargeType(vo.meterChargeType1)
        binding.tvWaterLossRatio.text = vo.meterLossRatio1 ?: ""
        binding.tvWaterPrepareAmount.text = vo.meterPrepareAmount1 ?: ""
        binding.tvWaterPrepareMoney.text = vo.meterPrepareMoney1 ?: ""
        binding.tvElectricityChargeType.text = chargeType(vo.meterChargeType2)
        binding.tvElectricityLossRatio.text = vo.meterLossRatio2 ?: ""
        binding.tvElectricityPrepareAmount.text = vo.meterPrepareAmount2 ?: ""
        binding.tvElectricityPrepareMoney.text = vo.meterPrepareMoney2 ?: ""
        binding.tvGasChargeType.text = chargeType(vo.meterChargeType3)
        binding.tvGasLossRatio.text = vo.meterLossRatio3 ?: ""
        binding.tvGasPrepareAmount.text = vo.meterPrepareAmount3 ?: ""
        binding.tvGasPrepareMoney.text = vo.meterPrepareMoney3 ?: ""
        // A profile counts as done when this dialog confirmed it or when it already carries a
        // householdId; either way confirm is disabled and the created tag appears.
        val done = position in confirmed || vo.householdId != null
        binding.tvStatusCreatedUpc.visibility = if (done) View.VISIBLE else View.GONE
        binding.btnConfirmUpc.isEnabled = !done
        binding.btnPreviousUpc.isEnabled = position > 0
        binding.btnNextUpc.isEnabled = position < profiles.size - 1
    }

    /**
     * A null or unknown charge type leaves the field empty.
     */
    private fun chargeType(type: Int?) = when (type) {
        MeterConstant.chargeType_prepay -> "预付费"
        MeterConstant.chargeType_postpay -> "后付费"
        else -> ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed views are not held while the fragment lives on.
        _binding = null
    }
}
