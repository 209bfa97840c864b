/*
 * Shows one household cycle bill for the user to check and confirm, inside a dialog fragment
 * backed by BillConfirmViewModel. onViewCreated wires three lists, the buttons and the LiveData
 * observers, then asks the view model to load the bill detail by the id stored in the arguments.
 * When the detail arrives it fills the header, the meter, fee and adjustment lists and the unread
 * warning. The confirm button is enabled only when nothing is loading or confirming and no meter
 * is unread. The window first opens at the largest height and shrinks to fit its content shortly
 * after the detail is bound. Confirming takes a second alert, and either result shows a toast and
 * closes the dialog.
 */
package com.cyrevik.tapwater.manager.kt.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.DialogBillConfirmBinding
import com.cyrevik.tapwater.manager.kt.network.vo.BillConfirmData
import com.cyrevik.tapwater.manager.kt.network.vo.MeterConfirmDetail
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewBillVo
import com.cyrevik.tapwater.manager.kt.ui.adapter.BillConfirmAdditionalFeeAdapter
import com.cyrevik.tapwater.manager.kt.ui.adapter.BillConfirmAdjustmentAdapter
import com.cyrevik.tapwater.manager.kt.ui.adapter.BillConfirmMeterAdapter
import com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadExtraInfoHelper
import com.cyrevik.tapwater.manager.util.NumberUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

/**
 * 账单确认弹窗
 */
@AndroidEntryPoint
class BillConfirmDialog : Hilt_BillConfirmDialog() {

    private var _binding: DialogBillConfirmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: BillConfirmViewModel by viewModels()
    /**
     * Copied from the loaded detail; while true, the confirm button stays disabled and is drawn at
     * half opacity.
     */
    private var hasUnreadMeter: Boolean = false

    /**
     * A plain field, not kept in the arguments, so a re-created fragment has no listener until it
     * is set again.
     */
    private var listener: OnBillConfirmedListener? = null
    /**
     * These three sizes are written by setupDialogWindow and read by fitDialogHeightToContent;
     * they stay 0 until the window has been set up.
     */
    private var screenWidth = 0
    private var maxDialogHeight = 0
    private var minDialogHeight = 0

    fun setOnBillConfirmedListener(listener: OnBillConfirmedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MyApp_ConfirmDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBillConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        setupListeners()
        setupObservers()
        loadData()
    }

    override fun onStart() {
        // The window size is set each time the fragment starts, so every start resets the height
        // to the maximum before any fitting to content.
        setupDialogWindow(dialog)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    /**
     * 初始化 rv 列表
     */
    private fun setupRecyclerViews() {
        // Nested scrolling is off on all three lists so they scroll with the outer scrollContent
        // view instead of on their own.
        binding.billConfirmMeterRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = meterAdapter
        }

        binding.billConfirmAdditionalFeeRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = additionalFeeAdapter
        }

        binding.billConfirmAdjustmentRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = adjustmentAdapter
        }
    }

    /**
     * 加载账单详情
     */
    private fun loadData() {
        // A missing argument and any id of 0 or below both mean no request is made.
        val householdCycleBillId = arguments?.getLong(ARG_HOUSEHOLD_CYCLE_BILL_ID, -1L) ?: -1L
        if (householdCycleBillId <= 0L) return
        viewModel.loadDetail(householdCycleBillId)
    }

    /**
     * Created with the fragment instance, so the adapters already exist when setupRecyclerViews
     * runs. A meter without an id opens no history screen.
     */
    private val meterAdapter = BillConfirmMeterAdapter(
        onViewReadHistory = { meterDetail ->
            meterDetail.meterId?.let { meterId ->
                context?.let { ctx ->
                    ActivityUtils.toMeterCycleReadHistoryActivity(ctx, meterId)
                }
            }
        },
        onSignInClick = { meterDetail -> showSignInDetail(meterDetail) },
        onPhotoClick = { meterDetail -> showPhotoDetail(meterDetail) }
    )
    private val additionalFeeAdapter = BillConfirmAdditionalFeeAdapter()
    private val adjustmentAdapter = BillConfirmAdjustmentAdapter()

    /**
     * 设置监听
     * */
    private fun setupListeners() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            // Confirmation takes a second alert; only its positive button calls confirmBill, and
            // the negative button just closes the alert.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.confirm_bill_dialog_title)
                .setMessage(R.string.confirm_bill_dialog_message)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    viewModel.confirmBill()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * 设置监听数据
     * */
    private fun setupObservers() {
        // Loading hides the content and the error. When loading ends, only the button state is
        // recomputed; the content is shown again by the detail observer.
        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            binding.progressLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (isLoading) {
                binding.btnConfirm.isEnabled = false
                binding.llContent.visibility = View.GONE
                binding.tvError.visibility = View.GONE
            } else {
                updateConfirmButtonState()
            }
        }

        // The 80 ms delay lets the lists lay out before the content height is measured.
        // fitDialogHeightToContent checks isAdded and the binding itself, because the dialog may
        // be gone by the time it runs.
        viewModel.detailData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                bindDetailData(data)
                binding.llContent.visibility = View.VISIBLE
                binding.root.postDelayed({
                    fitDialogHeightToContent()
                }, 80)
            }
        }

        // Null or blank messages are ignored, so clearing the error never hides an error that is
        // already shown.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrBlank()) {
                binding.tvError.text = message
                binding.tvError.visibility = View.VISIBLE
                binding.progressLoading.visibility = View.GONE
            }
        }

        viewModel.isConfirming().observe(viewLifecycleOwner) { isConfirming ->
            binding.btnConfirm.text = getString(if (isConfirming) R.string.confirming else R.string.confirm_bill)
            // While confirming, back, outside taps, Cancel and Close cannot dismiss the dialog.
            isCancelable = !isConfirming
            binding.btnCancel.isEnabled = !isConfirming
            binding.btnClose.isEnabled = !isConfirming
            updateConfirmButtonState()
        }

        // A null result means nothing has happened yet. Both outcomes close the dialog, but only
        // success notifies the listener.
        viewModel.confirmResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe

            if (result) {
                Toast.makeText(requireContext(), R.string.confirm_success, Toast.LENGTH_SHORT).show()
                listener?.onBillConfirmed()
                dismiss()
            } else {
                Toast.makeText(requireContext(), R.string.confirm_failed, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }

    /**
     * 绑定账单详情数据
     * */
    private fun bindDetailData(data: BillConfirmData) {
        // A missing name shows "--", and a missing number shows nothing instead of empty
        // parentheses.
        binding.tvHouseholdName.text = data.householdName ?: "--"
        binding.tvHouseholdNumber.text = data.householdNumber?.let { "($it)" }.orEmpty()
        binding.tvHouseholdAddress.text = data.householdAddress.orEmpty()
        binding.tvHouseholdAddress.visibility = if (data.householdAddress.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvCycleName.text = data.cycleDisplayName.orEmpty()

        // A null total is shown as the formatted form of "0.00".
        val amount = data.costTotal ?: "0.00"
        binding.tvAmount.text = "¥" + NumberUtils.formatValue(amount)

        // 1. 水表
        meterAdapter.submitList(data.meterDetails)

        // 2. 附加费用（有则显示）
        val fees = data.additionalFees
        if (fees.isNullOrEmpty()) {
            binding.llAdditionalFees.visibility = View.GONE
        } else {
            binding.llAdditionalFees.visibility = View.VISIBLE
            additionalFeeAdapter.submitList(fees)
        }

        // 3. 调整信息（有则显示）
        val adjustments = data.adjustmentData?.adjustments
        if (adjustments.isNullOrEmpty()) {
            binding.llAdjustments.visibility = View.GONE
        } else {
            binding.llAdjustments.visibility = View.VISIBLE
            adjustmentAdapter.submitList(adjustments)
        }

        // Set before updateConfirmButtonState so the button reflects this bill's unread state.
        hasUnreadMeter = data.hasUnreadMeter
        binding.tvUnreadWarning.visibility = if (hasUnreadMeter) View.VISIBLE else View.GONE
        updateConfirmButtonState()
    }

    /**
     * 更新确认按钮置灰状态
     * */
    private fun updateConfirmButtonState() {
        // A null isLoading value counts as not loading. The alpha only reflects unread meters, so
        // a button disabled while loading or confirming keeps full opacity.
        val confirming = viewModel.isConfirming().value == true
        binding.btnConfirm.isEnabled = !confirming && !hasUnreadMeter && viewModel.isLoading().value != true
        binding.btnConfirm.alpha = if (hasUnreadMeter) 0.5f else 1f
    }

    /**
     * 设置弹窗背景、宽高与位置
     * */
    private fun setupDialogWindow(dialog: Dialog?) {
        // With no dialog or window nothing is set, and the sizes stay 0, which makes later fitting
        // return early.
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val displayMetrics = resources.displayMetrics
            screenWidth = displayMetrics.widthPixels
            // For example, heightPixels 2000 and widthPixels 1080 give a maximum height of 1600, a
            // minimum of 700 and a width of 993.
            maxDialogHeight = (displayMetrics.heightPixels * 0.8).toInt()
            minDialogHeight = (displayMetrics.heightPixels * 0.35).toInt()

            val params = window.attributes
            params.width = (screenWidth * 0.92).toInt()
            // 初始先取最大高度
            params.height = maxDialogHeight
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    /**
     * 在内容渲染完成后，根据实际内容回写弹窗高度
     * */
    private fun fitDialogHeightToContent() {
        // maxDialogHeight at 0 or below means setupDialogWindow never ran, so there are no bounds
        // to clamp to.
        if (!isAdded || _binding == null || maxDialogHeight <= 0) return
        val window = dialog?.window ?: return
        val contentChild = binding.scrollContent.getChildAt(0) ?: return
        // rootExtra is the height outside the scroll area, such as the header and buttons. For
        // example, root 1600 and scroll 1200 give 400; content 500 plus 400 is 900, which stays
        // inside [700, 1600].
        val rootExtra = binding.root.height - binding.scrollContent.height
        val expectedHeight = (contentChild.measuredHeight + rootExtra).coerceIn(minDialogHeight, maxDialogHeight)
        val currentHeight = window.attributes.height
        // Differences of 2 px or less are skipped so rounding does not cause a needless relayout.
        if (abs(currentHeight - expectedHeight) <= 2) return
        // The width is recomputed the same way as in setupDialogWindow so only the height changes.
        window.setLayout((screenWidth * 0.92).toInt(), expectedHeight)
    }

    /**
     * Passes this meter's extraConfig and the enterprise id, which may be null, to the shared
     * sign-in detail display.
     */
    private fun showSignInDetail(meterDetail: MeterConfirmDetail) {
        context?.let { ctx ->
            MeterReadExtraInfoHelper.showSignInDetail(
                ctx,
                meterDetail.extraConfig,
                MyApplication.getEnterpriseIdOrNull()
            )
        }
    }

    private fun showPhotoDetail(meterDetail: MeterConfirmDetail) {
        context?.let { ctx ->
            val enterpriseId = MyApplication.getEnterpriseIdOrNull()
            MeterReadExtraInfoHelper.showPhotoDetail(
                ctx,
                meterDetail.extraConfig,
                enterpriseId
            )
        }
    }

    /**
     * Called only after a successful confirmation, just before the dialog dismisses itself.
     */
    interface OnBillConfirmedListener {
        fun onBillConfirmed()
    }

    companion object {
        const val TAG = "BillConfirmDialog"
        private const val ARG_HOUSEHOLD_CYCLE_BILL_ID = "householdCycleBillId"

        fun newInstance(householdCycleBillId: Long): BillConfirmDialog {
            return BillConfirmDialog().apply {
                arguments = Bundle().apply {
                    putLong(ARG_HOUSEHOLD_CYCLE_BILL_ID, householdCycleBillId)
                }
            }
        }

        /**
         * A non-numeric id gives a dialog with no arguments, which loadData treats as nothing to
         * load.
         */
        fun newInstance(bill: PreviewBillVo): BillConfirmDialog {
            return bill.householdCycleBillId.toLongOrNull()?.let { id ->
                newInstance(id)
            } ?: BillConfirmDialog()
        }
    }
}
