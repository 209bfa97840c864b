/*
 * Lets a user look up a merchant application by its business application number and shows the
 * returned status in a result card. The query button checks the input and calls
 * MerchantViewModel.queryStatus, while two coroutines collect the view model's loading and
 * statusResult flows and update the screen. Every non-null result is handled once and then passed
 * to clearResults. The last application shown is kept in currentApply, and the resubmit and
 * details buttons act only on that value, so they do nothing until a successful query has set it.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cyrevik.tapwater.manager.databinding.ActivityStatusQueryBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApply
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 状态查询Activity
 */
@AndroidEntryPoint
class StatusQueryActivity : Hilt_StatusQueryActivity() {
    private lateinit var binding: ActivityStatusQueryBinding
    private val viewModel: MerchantViewModel by viewModels()
    /**
     * Stays null until a Success response arrives. It is set to null again if that response
     * carries null data.
     */
    private var currentApply: MerchantApply? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatusQueryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        // Both collectors are launched in lifecycleScope, so they keep running until the activity
        // is destroyed, not only while it is visible.
        setupObservers()

        supportActionBar?.title = "申请状态查询"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupUI() {
        binding.btnQuery.setOnClickListener {
            queryStatus()
        }

        binding.btnResubmit.setOnClickListener {
            resubmitApplication()
        }

        binding.btnViewDetails.setOnClickListener {
            showDetailsDialog()
        }
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            viewModel.loading.collect { isLoading ->
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                // Turning the query button off while loading is true stops a second request from
                // starting while one is still pending.
                binding.btnQuery.isEnabled = !isLoading
            }
        }

        lifecycleScope.launch {
            viewModel.statusResult.collect { response ->
                response?.let {
                    when (it) {
                        is NetworkResponse.Success -> {
                            showResult(it.data)
                        }
                        is NetworkResponse.Error -> {
                            showError(it.message ?: "查询失败")
                        }
                        is NetworkResponse.Loading,
                        is NetworkResponse.Unauthorized -> {
                            // 加载中和未授权状态不处理
                        }
                        else -> {
                            showError("未知错误")
                        }
                    }
                    // Runs after every non-null response, including Loading and Unauthorized,
                    // which are otherwise ignored.
                    viewModel.clearResults()
                }
            }
        }
    }

    private fun queryStatus() {
        // Trimming first means input made only of spaces counts as blank and never reaches the
        // view model.
        val businessApplyNo = binding.etBusinessApplyNo.text.toString().trim()
        if (businessApplyNo.isBlank()) {
            showToast("请输入业务申请编号")
            return
        }

        viewModel.queryStatus(businessApplyNo)
    }

    private fun showResult(apply: MerchantApply?) {
        // With null data the card is still made visible, but its text fields keep their earlier
        // values and both action buttons become no-ops.
        currentApply = apply
        binding.cardResult.visibility = View.VISIBLE

        apply?.let {
            // 更新状态显示
            binding.tvStatus.text = "状态: ${getStatusText(it.applymentState)}"
            binding.tvStatusDesc.text = it.applymentStateDesc ?: ""

            // 更新申请信息
            binding.tvApplyNo.text = "申请单号: ${it.applyNo}"
            binding.tvBusinessApplyNo.text = "业务编号: ${it.businessApplyNo}"
            binding.tvSubMchid.text = "商户号: ${it.subMchid ?: "暂无"}"

            // 更新签约链接
            if (!it.signUrl.isNullOrEmpty()) {
                binding.tvSignUrl.visibility = View.VISIBLE
                binding.tvSignUrl.text = "签约链接: ${it.signUrl}"
            } else {
                binding.tvSignUrl.visibility = View.GONE
            }

            // 根据状态更新按钮显示
            binding.btnResubmit.visibility = if (it.applymentState == "APPLYMENT_STATE_REJECTED" ||
                it.applymentState == "APPLYMENT_STATE_CANCELED") View.VISIBLE else View.GONE

            binding.btnViewDetails.visibility = View.VISIBLE

            // 设置状态颜色
            setStatusColor(it.applymentState)
        }
    }

    /**
     * Colors only four states. For example, "APPLYMENT_STATE_SIGNING" falls through to black.
     */
    private fun setStatusColor(status: String) {
        val color = when (status) {
            "APPLYMENT_STATE_FINISHED" -> Color.GREEN
            "APPLYMENT_STATE_REJECTED" -> Color.RED
            "APPLYMENT_STATE_AUDITING" -> Color.BLUE
            "APPLYMENT_STATE_EDITTING" -> Color.GRAY
            else -> Color.BLACK
        }
        binding.tvStatus.setTextColor(color)
    }

    private fun resubmitApplication() {
        currentApply?.let {
            // ApplyActivity receives the application's id and business number as the extras
            // "applyId" and "businessApplyNo".
            val intent = Intent(this, ApplyActivity::class.java)
            intent.putExtra("applyId", it.id)
            intent.putExtra("businessApplyNo", it.businessApplyNo)
            startActivity(intent)
        }
    }

    private fun showDetailsDialog() {
        currentApply?.let {
            val message = """
                申请详情:
                - 商户简称: ${it.merchantShortname}
                - 联系人: ${it.contactName}
                - 联系电话: ${it.contactMobile}
                - 申请时间: ${it.createTime}
                - 状态描述: ${it.applymentStateDesc ?: "无"}
            """.trimIndent() + if (!it.auditDetail.isNullOrEmpty()) "\n\n审核详情:\n${it.auditDetail}" else ""

            AlertDialog.Builder(this)
                .setTitle("申请详情")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show()
        }
    }

    /**
     * Unknown codes are shown as the raw string. For example, "X" yields "状态: X".
     */
    private fun getStatusText(status: String): String {
        return when (status) {
            "APPLYMENT_STATE_EDITTING" -> "编辑中"
            "APPLYMENT_STATE_AUDITING" -> "审核中"
            "APPLYMENT_STATE_SIGNING" -> "签约中"
            "APPLYMENT_STATE_FINISHED" -> "已完成"
            "APPLYMENT_STATE_REJECTED" -> "已驳回"
            "APPLYMENT_STATE_CANCELED" -> "已取消"
            "APPLYMENT_STATE_TO_BE_CONFIRMED" -> "待账户验证"
            else -> status
        }
    }

    private fun showError(message: String) {
        // Hides the card but leaves currentApply unchanged.
        binding.cardResult.visibility = View.GONE
        showToast(message)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The Up arrow simply finishes this activity rather than starting a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
