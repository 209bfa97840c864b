/*
 * A screen where the user picks a bill scope (all bills or one cycle), reviews preview counts and
 * confirms execution. It only forwards choices to AutoBillingCreateViewModel and redraws from that
 * view model's LiveData. The radio group and spinner feed setBillScope and setSelectedCycle, and
 * refresh and confirm pass the current scope and cycle date to loadPreview and execute. A
 * successful execute opens the progress screen with the returned task id and closes this one.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingCreateBinding
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewResponse
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 发起自动账务处理：选择范围与周期，预览，确认执行后进入进度页
 */
@AndroidEntryPoint
class AutoBillingCreateActivity : Hilt_AutoBillingCreateActivity() {

    private lateinit var binding: ActivityAutoBillingCreateBinding
    private val viewModel: AutoBillingCreateViewModel by viewModels<AutoBillingCreateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoBillingCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Only rbSpecificCycle maps to scope 1; any other id, including -1 when the group is
        // cleared, maps to 0.
        binding.rgBillScope.setOnCheckedChangeListener { _, checkedId ->
            val scope = if (checkedId == R.id.rbSpecificCycle) 1 else 0
            binding.llCycleSelector.visibility = if (scope == 1) View.VISIBLE else View.GONE
            viewModel.setBillScope(scope)
            // back on one cycle, the cycle the spinner still shows is the chosen one again
            if (scope == 1) viewModel.setSelectedCycle(viewModel.cycleList.value?.getOrNull(binding.spinnerCycle.selectedItemPosition))
        }
        // A Spinner typically reports position 0 once a new non-empty adapter is laid out. This
        // listener forwards every selection even under scope 0, so the first cycle becomes
        // selected as soon as cycles arrive.
        binding.spinnerCycle.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setSelectedCycle(viewModel.cycleList.value?.getOrNull(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadPreview(viewModel.billScope.value ?: 0, viewModel.currentCycleDate.value)
        }
        binding.btnConfirmExecute.setOnClickListener {
            binding.tvExecuteError.visibility = View.GONE
            viewModel.execute(viewModel.billScope.value ?: 0, viewModel.currentCycleDate.value)
        }
        setupObservers()
        viewModel.loadCycles()
        // If the layout already checks rbAllBills, setting it again fires no listener, so the next
        // line sets scope 0 directly. Otherwise the listener above runs, and both calls set 0.
        binding.rbAllBills.isChecked = true
        viewModel.setBillScope(0)
    }

    private fun setupObservers() {
        // Each cycle is labelled by its display name, else its display date, else an empty string.
        // Replacing the adapter resets the spinner to the first entry.
        viewModel.cycleList.observe(this) { cycles ->
            binding.spinnerCycle.adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item,
                cycles.map { it.cycleDisplayName ?: it.cycleDisplayDate ?: "" }
            )
        }
        viewModel.isLoading.observe(this) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            if (!loading) binding.swipeRefresh.isRefreshing = false
        }
        viewModel.isLoadFailed.observe(this) { failed ->
            binding.layoutError.visibility = if (failed) View.VISIBLE else View.GONE
        }
        viewModel.previewResult.observe(this) { preview -> showPreview(preview) }
        viewModel.executeResult.observe(this) { result ->
            when (result) {
                is NetworkResponse.Success -> {
                    startActivity(Intent(this, AutoBillingProgressActivity::class.java).putExtra("taskId", result.data))
                    viewModel.clearExecuteResult()
                    finish()
                }
                is NetworkResponse.Error -> {
                    binding.tvExecuteError.text = result.message
                    binding.tvExecuteError.visibility = View.VISIBLE
                    // Clearing the result stops a redelivered Error, for example after rotation,
                    // from rewriting the message; the text already shown stays.
                    viewModel.clearExecuteResult()
                }
                else -> {}
            }
        }
        viewModel.errorMessage.observe(this) { msg ->
            if (!msg.isNullOrBlank()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                viewModel.clearError()
            }
        }
    }

    /**
     * 预览统计：每项可点开对应分类的账单列表
     */
    private fun showPreview(preview: PreviewResponse?) {
        binding.llPreviewStats.removeAllViews()
        // A null preview and a total of 0 both count as empty: the empty text shows and confirm is
        // disabled. With a total of 0 the rows below are still built, because only a null preview
        // returns early.
        val empty = preview == null || preview.previewTotalBills == 0
        binding.tvPreviewEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.btnConfirmExecute.isEnabled = !empty
        if (preview == null) return
        listOf(
            Triple("total", "账单总数", preview.previewTotalBills),
            Triple("unconfirmed", "待确认账单", preview.previewUnconfirmedBills),
            Triple("paid", "已缴费账单", preview.previewPaidBills),
            Triple("settleable", "可结算账单", preview.previewSettleableBills),
            Triple("unpaid", "待缴费账单", preview.previewUnpaidBills),
            Triple("notifiable", "可通知账单", preview.previewNotifiableCount),
            Triple("cannotProcess", "无法处理账单", preview.previewCannotProcess)
        ).forEach { (category, label, count) ->
            val row = TextView(this)
            row.text = "$label：$count"
            // setPadding takes pixels, so these 12 px look smaller on denser screens.
            row.setPadding(0, 12, 0, 12)
            // The scope and cycle are read when the row is tapped, not when it was built. A change
            // made after this preview was drawn is therefore what reaches the bills screen.
            row.setOnClickListener {
                startActivity(
                    Intent(this, AutoBillingPreviewBillsActivity::class.java)
                        .putExtra("billScope", viewModel.billScope.value ?: 0)
                        .putExtra("cycleDate", viewModel.currentCycleDate.value)
                        .putExtra("category", category)
                        .putExtra("categoryLabel", label)
                )
            }
            binding.llPreviewStats.addView(row)
        }
    }
}
