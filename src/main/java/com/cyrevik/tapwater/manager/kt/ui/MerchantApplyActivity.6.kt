package com.cyrevik.tapwater.manager.kt.ui

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage
import com.cyrevik.tapwater.manager.kt.ui.wv.SqbWebViewActivity
import dagger.hilt.android.AndroidEntryPoint

// Wires up the click and change listeners of the merchant application screen.
// Members used here but declared elsewhere in this class:
//   val viewModel: MerchantApplyViewModel
//   private fun handleBackPress()
//   private fun setupAgreementClick()
//   private fun startCountdown(button: Button, timer: CountDownTimer?, seconds: Int, onTimerCreated: (CountDownTimer) -> Unit)
//   fun showToast(msg: String)
//   private fun showHelpDialog()
//   private fun showExampleDialog(type: String)
//   private fun saveCurrentFormToCache()
//   private fun collectLicenseFormFromUI(): MerchantApplyForm
//   private fun collectMicroFormFromUI(): MerchantApplyForm
@AndroidEntryPoint
class MerchantApplyActivity : BaseActivity() {

    /**
     * Agent and micro countdowns keep separate timers, so each runs on its own.
     */
    private var agentTimer: CountDownTimer? = null
    private lateinit var binding: ActivityMerchantApplyBinding
    private var microTimer: CountDownTimer? = null

    // ==================== SqbWebViewActivity 回调 ====================
    private val sqbWebViewLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing intent or missing extra counts as failure. Results other than RESULT_OK
            // are ignored, with no toast and no state change.
            val success = data?.getBooleanExtra("verify_success", false) ?: false
            if (success) {
                // The old reject reason is cleared before polling starts.
                viewModel.clearRejectReason()
                showToast("验证成功")
                // 启动轮询，等待服务端通知
                viewModel.startPolling()
            } else {
                // verify_success=false：展示服务端返回的拒绝原因
                val reason = data?.getStringExtra("verify_fail_reason") ?: ""
                val url = data?.getStringExtra("verify_url") ?: ""
                // With a blank reason only a toast is shown. Any reject reason already set is left
                // as it is.
                if (reason.isNotBlank()) {
                    viewModel.setRejectReason(reason, url)
                } else {
                    showToast("验证失败")
                }
            }
        }
    }

    private fun setupClickListeners() {
        // 顶部返回 + 帮助
        binding.ivBack4MerchantApply.setOnClickListener { onBackPressed() }
        binding.ivHelp4MerchantApply.setOnClickListener { showHelpDialog() }

        // ---- 欢迎页 ----
        // 展开按钮

        binding.llLicenseMaterials4MerchantApply.setOnClickListener {
            val tv = binding.tvLicenseMaterialsDetail4MerchantApply
            val arrow = binding.ivLicenseExpand4MerchantApply
            // Rotation is set to an absolute angle, so repeated taps keep the arrow in step with
            // the detail's visibility.
            if (tv.visibility == View.VISIBLE) {
                tv.visibility = View.GONE
                arrow.animate().rotation(0f).setDuration(200)
            } else {
                tv.visibility = View.VISIBLE
                arrow.animate().rotation(180f).setDuration(200)
            }
        }
        binding.llMicroMaterials4MerchantApply.setOnClickListener {
            val tv = binding.tvMicroMaterialsDetail4MerchantApply
            val arrow = binding.ivMicroExpand4MerchantApply
            if (tv.visibility == View.VISIBLE) {
                tv.visibility = View.GONE
                arrow.animate().rotation(0f).setDuration(200)
            } else {
                tv.visibility = View.VISIBLE
                arrow.animate().rotation(180f).setDuration(200)
            }
        }

        // 查看协议点击
        setupAgreementClick()

        // 同意复选框
        binding.cbAgree4MerchantApply.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateAgreed(isChecked)
        }

        // 下一步
        binding.btnNext4MerchantApply.setOnClickListener {
            // This reads the checkbox itself, not the agreed state held by the view model.
            if (binding.cbAgree4MerchantApply.isChecked)
                viewModel.navigateTo(MerchantApplyPage.TypeSelect)
            else showToast("请先阅读并同意协议")
        }

        // ---- 类型选择页 ----
        binding.cardLicenseType4MerchantApply.setOnClickListener {
            // 切换到营业执照类型前，保存当前表单暂存
            saveCurrentFormToCache()
            viewModel.selectMerchantType(1)
        }
        binding.cardMicroType4MerchantApply.setOnClickListener {
            viewModel.selectMerchantType(2)
        }

        // ---- 营业执照表单 ----

        // 自动填充经营地址（演示）
        binding.btnAutoFillAddress4MerchantApply.setOnClickListener {
            // The address is filled only if the company name is non-blank. The text itself is
            // fixed.
            if (binding.etCompanyName4MerchantApply.text.toString().isNotBlank()) {
                binding.etAddress4MerchantApply.setText("广东省广州市天河区科韵路XXX号（示例）")
                showToast("已从营业执照信息自动填充经营地址（演示）")
            } else {
                showToast("请先上传营业执照并完成OCR识别")
            }
        }

        // 经办人短信
        binding.btnGetAgentSms4MerchantApply.setOnClickListener {
            // Taps are ignored unless the button shows the get_code label, so no new code can be
            // requested while it shows other text.
            if (binding.btnGetAgentSms4MerchantApply.text.toString() != getString(R.string.get_code))
                return@setOnClickListener
            val form = collectLicenseFormFromUI()
            // Form validation runs before the phone check, so a bad form stops the request before
            // the phone is looked at.
            if (!viewModel.validateFormForSms(form)) return@setOnClickListener
            val phone = binding.etAgentPhone4MerchantApply.text.toString()
            // An accepted number has 11 digits, starting with 1 and then 3-9. For example,
            // 13812345678 passes and 12812345678 fails.
            if (phone.isNotBlank() && phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                viewModel.sendVerificationCode("agent", phone, null)
                // The current timer goes in and the callback stores the new one, so the next call
                // sees the latest timer.
                startCountdown(
                    binding.btnGetAgentSms4MerchantApply,
                    agentTimer,
                    60
                ) { agentTimer = it }
            } else showToast("请填写正确的经办人手机号")
        }

        // 提交营业执照表单
        binding.btnSubmitLicense4MerchantApply.setOnClickListener {
            // The reject reason is cleared before every submit attempt.
            viewModel.clearRejectReason()
            val form = collectLicenseFormFromUI()
            viewModel.submitApplication(form)
        }

        // ---- 微商户表单 ----
        binding.btnGetMicroSms4MerchantApply.setOnClickListener {
            if (binding.btnGetMicroSms4MerchantApply.text.toString() != getString(R.string.get_code))
                return@setOnClickListener
            val form = collectMicroFormFromUI()
            if (!viewModel.validateFormForSms(form)) return@setOnClickListener
            val phone = binding.etMicroPhone4MerchantApply.text.toString()
            if (phone.isNotBlank() && phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                viewModel.sendVerificationCode("micro", phone, null)
                startCountdown(
                    binding.btnGetMicroSms4MerchantApply,
                    microTimer,
                    60
                ) { microTimer = it }
            } else showToast("请填写正确的手机号")
        }

        binding.btnSubmitMicro4MerchantApply.setOnClickListener {
            viewModel.clearRejectReason()
            val form = collectMicroFormFromUI()
            viewModel.submitApplication(form)
        }

        // ---- 打款验证页 ----
        binding.btnVerifySubmit4MerchantApply.setOnClickListener {
            val code = binding.etSmsCode4MerchantApply.text.toString()
            if (code.isBlank()) {
                showToast("请输入验证码");return@setOnClickListener
            }
            val amountText = binding.etTransferAmount4MerchantApply.text.toString()
            if (amountText.isBlank()) {
                showToast("请输入打款金额");return@setOnClickListener
            }
            val amount = amountText.toDoubleOrNull()
            // The range 0.01 to 1.0 is inclusive. For example, "1" passes, while "0.005" and "abc"
            // (null) are rejected.
            if (amount == null || amount < 0.01 || amount > 1.0) {
                showToast("打款金额错误，验证金额为0.01-1元之间")
                return@setOnClickListener
            }
            // The reject reason is cleared only after the code and amount pass their checks.
            viewModel.clearRejectReason()
            viewModel.submitVerification(code, amount)
        }

        // ---- 进件验证页 ----
        // 开启SqbWebViewActivity进行验证
        binding.btnStartSqbVerify4MerchantApply.setOnClickListener {
            // sqbVerifyUrl is read right after this call. If it is null or blank, no web view is
            // launched.
            viewModel.startSqbVerification()
            val url = viewModel.sqbVerifyUrl
            if (!url.isNullOrBlank()) {
                val intent = SqbWebViewActivity.start(this, url)
                sqbWebViewLauncher.launch(intent)
            }
        }

        // ---- 前往管理页 ----
        binding.btnGoToManage4MerchantApply.setOnClickListener {
            viewModel.navigateTo(MerchantApplyPage.Manage)
        }

        // ---- 营业执照照片示例提示 ----
        binding.tvLicenseExample4MerchantApply.setOnClickListener {
            showExampleDialog("license")
        }

        // 经办人证件示例弹窗
        binding.idFrontExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog("id_front")
        }
        binding.idBackExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("id_back") }

        // 营业场所照片示例弹窗
        binding.photo1ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("door") }
        binding.photo2ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("indoor") }
        binding.photo3ExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("site") }

        // 微商户身份证示例弹窗
        binding.microIdFrontExampleLayout4MerchantApply.setOnClickListener {
            // This uses the same "id_front" key as the agent ID example, so both show the same
            // example.
            showExampleDialog(
                "id_front"
            )
        }
        binding.microIdBackExampleLayout4MerchantApply.setOnClickListener { showExampleDialog("id_back") }
        binding.microCardFrontExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog(
                "card_front"
            )
        }
        binding.microCardBackExampleLayout4MerchantApply.setOnClickListener {
            showExampleDialog(
                "card_back"
            )
        }
        // 顶部返回按钮
        binding.ivBack4MerchantApply.setOnClickListener {
            // This replaces the listener set at the top, so back taps go through handleBackPress
            // rather than onBackPressed.
            handleBackPress()
        }
    }
}
