package com.cyrevik.tapwater.manager.kt.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantApplyBinding
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
class MerchantApplyActivity : BaseMerchantActivity() {

    private lateinit var binding: ActivityMerchantApplyBinding

    /**
     * 渲染页面
     */
    fun renderPage(page: MerchantApplyPage, state: MerchantApplyState) {
        // 隐藏所有Layout
        binding.scrollIntro4MerchantApply.visibility = View.GONE
        // Every page is hidden first so the branch below makes exactly one visible; a layout
        // missing from this list would stay on screen after leaving its page.
        binding.layoutTypeSelect4MerchantApply.visibility = View.GONE
        binding.scrollLicenseForm4MerchantApply.visibility = View.GONE
        binding.scrollMicroForm4MerchantApply.visibility = View.GONE
        binding.layoutAuditing4MerchantApply.visibility = View.GONE
        binding.layoutVerify4MerchantApply.visibility = View.GONE
        binding.layoutSuccess4MerchantApply.visibility = View.GONE
        binding.layoutManage4MerchantApply.visibility = View.GONE
        binding.layoutCodeVerifying4MerchantApply.visibility = View.GONE
        binding.layoutSqbVerify4MerchantApply.visibility = View.GONE

        // 进入审核或验证中页面时启动轮询，离开则停止
        if (page == MerchantApplyPage.Auditing || page == MerchantApplyPage.CodeVerifying) {
            viewModel.startPolling()
        } else {
            viewModel.stopPolling()
        }

        when (page) {
            MerchantApplyPage.Intro -> {
                binding.scrollIntro4MerchantApply.visibility = View.VISIBLE
                binding.cbAgree4MerchantApply.isChecked = state.agreed
            }
            MerchantApplyPage.TypeSelect -> {
                binding.layoutTypeSelect4MerchantApply.visibility = View.VISIBLE
            }
            MerchantApplyPage.LicenseForm -> {
                binding.scrollLicenseForm4MerchantApply.visibility = View.VISIBLE
                // 首次进入时以初始模式绑定数据，并打上已初始化标记
                val isFirstTime = binding.scrollLicenseForm4MerchantApply.tag != "initialized"
                // The tag stays on the view, so only the first render of this page in this
                // activity instance passes true and later renders pass false.
                bindLicenseFormData(state.form, isFirstTime)
                if (isFirstTime) binding.scrollLicenseForm4MerchantApply.tag = "initialized"
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = true)
            }
            MerchantApplyPage.MicroForm -> {
                binding.scrollMicroForm4MerchantApply.visibility = View.VISIBLE
                // 首次进入时以初始模式绑定数据，并打上已初始化标记
                val isFirstTime = binding.scrollMicroForm4MerchantApply.tag != "initialized"
                // Same first-render rule as the license form, tracked by this view's own tag.
                bindMicroFormData(state.form, isFirstTime)
                if (isFirstTime) binding.scrollMicroForm4MerchantApply.tag = "initialized"
                // 使用用户选择的行业类型来刷新照片，未选择时按“其他”处理
                refreshMicroPhotos(state.form.industryType ?: "其他")
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = false)
            }
            MerchantApplyPage.Auditing -> {
                binding.layoutAuditing4MerchantApply.visibility = View.VISIBLE
                // 显示驳回原因
                showRejectBanner(state.rejectReason, isLicenseForm = false)
            }
            MerchantApplyPage.Verify -> {
                binding.layoutVerify4MerchantApply.visibility = View.VISIBLE
                // 根据失败项动态显示提示
                if (state.form.smsCodeVerifyStatus == 2 || state.form.transferVerifyStatus == 2) {
                    // Reached only when at least one status is 2, so the else branch means both
                    // are 2: sms=2 with transfer=2 gives the combined message, while sms=2 with
                    // transfer=1 gives the SMS-only one.
                    val message = when {
                        state.form.smsCodeVerifyStatus == 2 && state.form.transferVerifyStatus != 2 ->
                            "短信验证码失败，请重新输入"
                        state.form.transferVerifyStatus == 2 && state.form.smsCodeVerifyStatus != 2 ->
                            "打款金额验证失败，请重新输入"
                        else ->
                            "短信验证码和打款金额验证失败，请重新输入"
                    }
                    binding.rejectBannerVerifyLayout.visibility = View.VISIBLE
                    binding.tvRejectReasonVerify.text = message

                    binding.btnRefillVerify.setOnClickListener {
                    }
                } else {
                    binding.rejectBannerVerifyLayout.visibility = View.GONE
                }
                // 已验证成功则填充并禁用
                if (state.form.smsCodeVerifyStatus == 1 && StringUtils.isNotEmpty(state.form.smsCode)) {
                    binding.etSmsCode4MerchantApply.setText(state.form.smsCode)
                    binding.etSmsCode4MerchantApply.isEnabled = false
                } else {
                    // Any status other than 1, or an empty stored value, leaves the field
                    // editable; its current text is left as is.
                    binding.etSmsCode4MerchantApply.isEnabled = true
                }
                if (state.form.transferVerifyStatus == 1 && StringUtils.isNotEmpty(state.form.transferAmount)) {
                    binding.etTransferAmount4MerchantApply.setText(state.form.transferAmount)
                    binding.etTransferAmount4MerchantApply.isEnabled = false
                } else {
                    binding.etTransferAmount4MerchantApply.isEnabled = true
                }
            }
            MerchantApplyPage.CodeVerifying -> {
                binding.layoutCodeVerifying4MerchantApply.visibility = View.VISIBLE
                // Only merchantType 2 picks the micro message; any other value, including an unset
                // one, falls back to the license message.
                binding.tvVerifyingMessage.text = getString(
                    if (state.form.merchantType == 2) R.string.verifying_message_micro
                    else R.string.verifying_message_license,
                )
            }
            MerchantApplyPage.SqbVerify -> {
                binding.layoutSqbVerify4MerchantApply.visibility = View.VISIBLE
                // A null or blank URL disables the button and shows the toast again on every
                // render of this page.
                if (viewModel.getSqbVerifyUrl()?.isNotBlank() == true) {
                    binding.btnStartSqbVerify4MerchantApply.isEnabled = true
                } else {
                    binding.btnStartSqbVerify4MerchantApply.isEnabled = false
                    showToast(getString(R.string.sqb_verify_failed))
                }
            }

            MerchantApplyPage.Success -> {
                binding.layoutSuccess4MerchantApply.visibility = View.VISIBLE
            }
            MerchantApplyPage.Manage -> {
                binding.layoutManage4MerchantApply.visibility = View.VISIBLE
                // 显示商户信息
                binding.tvManageMerchantName4MerchantApply.text = state.form.merchantName ?: "测试商户"
                // 商户关闭状态
                val closed = state.merchantClosed
                // The closed flag drives both the text and its colour, so the two always agree.
                binding.tvManageStatus4MerchantApply.text = if (closed) "已关闭" else "正常"
                binding.tvManageStatus4MerchantApply.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (closed) R.color.red else R.color.green,
                    ),
                )
            }
        }
    }

    /**
     * 显示驳回原因
     * @param rejectReason 驳回原因
     * @param isLicenseForm 是否是营业执照表单（true=营业执照表单，false=小微表单）
     */
    private fun showRejectBanner(rejectReason: String?, isLicenseForm: Boolean) {
        // All three views are chosen by the same flag, so the banner, its text and its button
        // always come from one form.
        val bannerLayout = if (isLicenseForm) binding.rejectBannerLicenseLayout else binding.rejectBannerMicroLayout
        val textView = if (isLicenseForm) binding.tvRejectReasonLicense else binding.tvRejectReasonMicro
        val button = if (isLicenseForm) binding.btnRefillLicense else binding.btnRefillMicro

        // Null or empty hides the banner; a blank but non-empty reason still shows it.
        if (rejectReason.isNullOrEmpty()) {
            bannerLayout.visibility = View.GONE
        } else {
            bannerLayout.visibility = View.VISIBLE
            textView.text = rejectReason
            // The listener is set again each time the banner is shown, replacing the previous one,
            // so a click runs only one handler.
            button.setOnClickListener {
                // 清除驳回原因
                viewModel.clearRejectReason()
                // 滚动到顶部
                if (isLicenseForm) {
                    binding.scrollLicenseForm4MerchantApply.smoothScrollTo(0, 0)
                } else {
                    binding.scrollMicroForm4MerchantApply.smoothScrollTo(0, 0)
                }
                // 提示用户
                showToast("请修改资料后重新提交")
            }
        }
    }

}
