/*
 * Lets an admin choose up to three days of the month and one hour from 08:00 to 22:00 for
 * automatic billing, then saves them through AutoBillingConfigViewModel. The working copy of the
 * config lives in two places: the selectedDays set and the hour text shown in tvTriggerHour. The
 * configLoaded observer fills both after loadConfig, the two picker dialogs edit them, and the
 * save and disable buttons send them back. The hour is kept only as display text, and
 * parseHourDisplay turns it back into a number when one is needed. A successful save sets
 * RESULT_OK with a config_changed extra for the caller.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingConfigBinding
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel
import com.cyrevik.tapwater.manager.session.EntryPoint
import com.cyrevik.tapwater.manager.session.PermissionGuard
import dagger.hilt.android.AndroidEntryPoint

/**
 * 自动账务配置Activity
 *
 * 功能：
 * - 日期多选（1-31号，最多3个）
 * - 时间选择（8:00-22:00）
 * - 状态显示（启用/禁用）
 * - 保存配置
 */
@AndroidEntryPoint
class AutoBillingConfigActivity : Hilt_AutoBillingConfigActivity() {

    private val TAG = "tw_AutoBillingConfigActivity"

    private lateinit var binding: ActivityAutoBillingConfigBinding
    private val viewModel: AutoBillingConfigViewModel by viewModels<AutoBillingConfigViewModel>()

    /**
     * Holds day numbers 1 to 31. The date dialog caps it at MAX_SELECTION on confirm, but the load
     * observer copies the loaded list in without that cap.
     */
    private val selectedDays = mutableSetOf<Int>()  // 选中的日期集合（支持多选）

    companion object {
        private const val MAX_SELECTION = 3  // 最多选择 3 个日期
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoBillingConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupDatePicker()
        setupHourPicker()
        setupButtons()
        setupObservers()
        // This runs after setupObservers, so the configLoaded and isLoading observers are already
        // registered when the load reports back.
        viewModel.loadConfig()
    }

    /**
     * 设置标题栏
     */
    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Returns true only for the help item, so any other menu item falls through as unhandled.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_help -> {
                    // 显示帮助说明
                    showHelpDialog()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * 显示帮助说明对话框
     */
    private fun showHelpDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.auto_billing_help_title))
            .setMessage(getString(R.string.auto_billing_help_content))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * 设置日期选择器（多选，最多3天限制）
     */
    private fun setupDatePicker() {
        // 单击日期选择器打开Dialog
        binding.layoutDatePicker.setOnClickListener {
            showDatePickerDialog()
        }
    }

    /**
     * 显示日期选择 Dialog（多选）
     * 限制：最多选择 3 天
     */
    private fun showDatePickerDialog() {
        // Label index i stands for day i + 1, so checkedItems and the day numbers stay offset by
        // one throughout this dialog.
        val days = (1..31).map { "${it}日" }.toTypedArray()
        // 创建临时标记数组来跟踪用户的选择
        val checkedItems = BooleanArray(31) { selectedDays.contains(it + 1) }

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.auto_billing_trigger_dates_label))
            .setMultiChoiceItems(days, checkedItems) { _, which, isChecked ->
                // 更新临时标记
                checkedItems[which] = isChecked
            }
            .setPositiveButton(R.string.ok) { _, _ ->
                // 用户点击确定，根据最终的checkedItems更新selectedDays
                val newSelectedDays = (1..31).filter { checkedItems[it - 1] }

                // 检查是否超过最大限制
                if (newSelectedDays.size > MAX_SELECTION) {
                    // The dialog allows any number of ticks, and the limit is applied only here on
                    // confirm.
                    Toast.makeText(
                        this,
                        "最多选择${MAX_SELECTION}个日期，已自动保留前${MAX_SELECTION}个",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // 取前 MAX_SELECTION 个
                selectedDays.clear()
                // The trim keeps the lowest days rather than the first ones clicked. For example,
                // ticking 28, 5, 20 and 12 keeps 5, 12 and 20.
                selectedDays.addAll(newSelectedDays.take(MAX_SELECTION))
                updateDateDisplay()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * 更新日期显示
     */
    private fun updateDateDisplay() {
        // The list is sorted because the set keeps insertion order, so {20, 3} is shown as 3日、20日.
        val dates = selectedDays.sorted()
        if (dates.isEmpty()) {
            binding.tvTriggerDates.text = getString(R.string.not_selected)
            binding.tvTriggerDates.setTextColor(getColor(R.color.text_disabled))
        } else {
            binding.tvTriggerDates.text = dates.joinToString("、") { "${it}日" }
            binding.tvTriggerDates.setTextColor(getColor(R.color.text_primary))
        }
    }

    /**
     * 设置时间选择器
     */
    private fun setupHourPicker() {
        // 单击时间选择器打开Dialog
        binding.layoutHourPicker.setOnClickListener {
            showHourPickerDialog()
        }
    }

    /**
     * 显示时间选择 Dialog
     */
    private fun showHourPickerDialog() {
        // Items are 15 hours, and item index i is hour 8 + i.
        val hours = (8..22).toList()
        val items = hours.map { String.format("%02d:00", it) }.toTypedArray()
        val currentHour = parseHourDisplay()
        // An hour outside 8..22 gives -1 from indexOf and is coerced to 0, so 08:00 is
        // preselected.
        val currentIndex = hours.indexOf(currentHour).coerceAtLeast(0)

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.auto_billing_trigger_hour_label))
            .setSingleChoiceItems(items, currentIndex) { dialog, which ->
                setHourDisplay(hours[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Reads the hour back from the label, so "14:00" becomes 14. Any text that does not parse as a
     * number yields 8.
     */
    private fun parseHourDisplay(): Int {
        return binding.tvTriggerHour.text.toString()
            .replace(":00", "")
            .toIntOrNull() ?: 8
    }

    private fun setHourDisplay(hour: Int) {
        // Clamps to 0..23. A loaded hour outside the picker range still shows as a clock value,
        // and the picker then falls back to index 0.
        binding.tvTriggerHour.text = String.format("%02d:00", hour.coerceIn(0, 23))
    }

    /**
     * 设置按钮点击事件
     */
    private fun setupButtons() {
        // 保存按钮 - 显示确认 Dialog 后保存
        binding.btnSave.setOnClickListener {
            // The permission check runs before the confirmation dialog, so a refused user never
            // sees it.
            if (!requireAdmin()) return@setOnClickListener
            // An empty selection is still saved and means auto billing is off, and the
            // confirmation text says so.
            val dates = if (selectedDays.isEmpty()) {
                "关闭自动账务"
            } else {
                selectedDays.sorted().joinToString("、") { "${it}日" }
            }

            // The days and hour sent to saveConfig are read when OK is tapped, not when the dialog
            // opened.
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.auto_billing_config_save_confirm_title))
                .setMessage(getString(R.string.auto_billing_config_save_confirm_message, dates, binding.tvTriggerHour.text))
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.saveConfig(selectedDays.toList(), parseHourDisplay())
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // 取消按钮
        binding.btnCancel.setOnClickListener {
            finish()
        }

        // 禁用按钮
        binding.btnDisable.setOnClickListener {
            if (!requireAdmin()) return@setOnClickListener
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.auto_billing_config_disable))
                .setMessage(getString(R.string.auto_billing_config_disable_confirm))
                .setPositiveButton(R.string.ok) { _, _ ->
                    // 清空所有选择
                    selectedDays.clear()
                    // Local state is cleared and the status is shown as disabled before any save
                    // result arrives. The saveSuccess observer then reports success or failure.
                    updateDateDisplay()
                    updateStatus()
                    viewModel.saveConfig(emptyList(), parseHourDisplay())
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /** 修改配置前检查权限 */
    private fun requireAdmin(): Boolean =
        PermissionGuard.require(this, EntryPoint.F7)

    /**
     * 设置观察者
     */
    private fun setupObservers() {
        // 添加配置加载观察者
        viewModel.configLoaded.observe(this) { isLoaded ->
            if (isLoaded) {
                // The load signal is only a flag. Dates and hour come from their own LiveData and
                // are applied only when both are non-null.
                val dates = viewModel.triggerDates.value
                val hour = viewModel.triggerHour.value

                if (dates != null && hour != null) {
                    // 更新日期选择
                    selectedDays.clear()
                    selectedDays.addAll(dates)
                    updateDateDisplay()

                    // 更新时间显示
                    setHourDisplay(hour)

                    // 更新状态显示
                    updateStatus()
                }
            }
        }

        // Save and disable stay disabled for as long as isLoading is true, which blocks repeated
        // taps during that time.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.btnSave.isEnabled = !isLoading
            binding.btnDisable.isEnabled = !isLoading
        }

        // A null value is skipped. A true or false result is shown and then handed to
        // clearSaveResult.
        viewModel.saveSuccess.observe(this) { success ->
            success?.let {
                if (it) {
                    // The message depends on the local selection at the time the result arrives,
                    // so a save with no days reads as a disable.
                    val message = if (selectedDays.isNotEmpty()) {
                        getString(R.string.auto_billing_config_save_success)
                    } else {
                        getString(R.string.auto_billing_config_disable_success)
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    updateStatus()
                    // 设置结果，告知调用方配置已变更
                    val resultIntent = Intent()
                    resultIntent.putExtra("config_changed", true)
                    // Set after each successful save, so leaving afterwards through the toolbar or
                    // Cancel still returns RESULT_OK to the caller.
                    setResult(RESULT_OK, resultIntent)
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.auto_billing_config_save_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                viewModel.clearSaveResult()
            }
        }
    }

    /**
     * 更新状态显示（启用/禁用）
     */
    private fun updateStatus() {
        // Enabled status depends only on whether any day is selected. The disable button is hidden
        // when nothing is selected.
        if (selectedDays.isNotEmpty()) {
            binding.tvStatus.text = getString(R.string.auto_billing_config_status_enabled)
            binding.tvStatus.setTextColor(getColor(R.color.status_success_text))
            binding.tvStatus.background = getDrawable(R.drawable.bg_status_enabled)
            binding.btnDisable.visibility = View.VISIBLE
        } else {
            binding.tvStatus.text = getString(R.string.auto_billing_config_status_disabled)
            binding.tvStatus.setTextColor(getColor(R.color.text_disabled))
            binding.tvStatus.background = getDrawable(R.drawable.bg_day_unselected)
            binding.btnDisable.visibility = View.GONE
        }
    }
}
