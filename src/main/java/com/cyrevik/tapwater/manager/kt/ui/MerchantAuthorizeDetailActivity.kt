/*
 * Shows one merchant authorization record and lets the user make it the current one. The record's
 * id and an optional display name arrive through the intent. onCreate checks the id, wires the
 * clicks, registers LiveData observers and then asks the view model to load; renderDetail redraws
 * the screen whenever detail changes. Toast messages and switch results are one-shot: each
 * observer acts and then calls the matching consume method. Confirming the dialog calls
 * setCurrent, and the success alert is kept in activeDialog so that onDestroy can dismiss it.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantAuthorizeDetailBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeDetailVo
import com.cyrevik.tapwater.manager.kt.util.TimeCompat
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel
import com.cyrevik.tapwater.manager.util.DialogUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * 授权记录详情页
 *
 * 接收 [EXTRA_AUTHORIZE_ID] + [EXTRA_MERCHANT_NAME]。
 * 状态展示 + 「设为当前授权公司」按钮（仅 ACTIVE 且终端已激活时显示）+ 切换前二次确认。
 */
@AndroidEntryPoint
class MerchantAuthorizeDetailActivity : Hilt_MerchantAuthorizeDetailActivity() {

    private lateinit var binding: ActivityMerchantAuthorizeDetailBinding
    private val viewModel: MerchantAuthorizeDetailViewModel by viewModels()

    private var authorizeId: String? = null
    private var merchantName: String? = null
    /**
     * Holds only the success alert from the switched observer; the confirmation dialog is not
     * tracked here.
     */
    private var activeDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantAuthorizeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        authorizeId = intent.getStringExtra(EXTRA_AUTHORIZE_ID)
        merchantName = intent.getStringExtra(EXTRA_MERCHANT_NAME)
        // A missing or blank id ends the screen before any observer is registered or load runs, so
        // no request is made without an id.
        if (authorizeId.isNullOrBlank()) {
            MyLogger.getInstance().e("MerchantAuthorizeDetailActivity: 缺少 authorizeId，非法入口")
            finish()
            return
        }

        binding.ivBack4MerchantAuthorize.setOnClickListener { finish() }
        binding.btnSetCurrent4Detail.setOnClickListener { confirmSetCurrent() }

        setupObservers()
        // Load starts only after the observers are attached; its results come back through detail
        // and loading.
        viewModel.load(authorizeId)
    }

    private fun setupObservers() {
        // A null detail is ignored, so whatever was rendered before stays on screen.
        viewModel.detail.observe(this) { vo -> vo?.let(::renderDetail) }
        viewModel.loading.observe(this) { loading ->
            // 中央 ProgressBar 仅在尚无详情数据（首次加载）时显示
            binding.progressBar4MerchantAuthorize.visibility =
                if (loading && viewModel.detail.value == null) View.VISIBLE else View.GONE
        }
        viewModel.toast.observe(this) { msg ->
            msg?.takeIf { it.isNotBlank() }?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                // Consumed right after showing, so the view model can clear the one-shot message.
                viewModel.consumeToast()
            }
        }
        viewModel.switched.observe(this) { result ->
            result ?: return@observe
            val sb = StringBuilder().append(
                getString(R.string.merchant_switch_success_fmt, result.merchantName)
            )
            // Example: when unsettled is true, a blank line and the unsettled notice are added
            // below the success text.
            if (result.unsettled) {
                sb.append("\n\n").append(getString(R.string.merchant_switch_unsettled))
            }
            // Has only a confirm button with no listener; it is stored so onDestroy can dismiss it
            // if it is still open.
            activeDialog = DialogUtil.showAlert(
                this,
                getString(R.string.tip),
                sb.toString(),
                getString(R.string.confirm),
                null,
                null,
                null,
            )
            viewModel.consumeSwitched()
        }
    }

    private fun renderDetail(vo: AuthorizeDetailVo) {
        binding.tvAuthorizeStatus4Detail.text = getString(
            R.string.merchant_authorize_status_fmt,
            statusText(vo.status),
        )

        // 终端激活状态 + 「设为当前授权公司」按钮
        val showCurrentBtn = vo.status == AuthorizeDetailVo.STATUS_ACTIVE && vo.terminalActivated == true
        // Example: ACTIVE with terminalActivated true shows the activated text. ACTIVE with false
        // or null shows the pending text. Any other status, including null, hides the row.
        val terminalText = when {
            vo.status == AuthorizeDetailVo.STATUS_ACTIVE && vo.terminalActivated == true ->
                getString(R.string.merchant_authorize_terminal_activated)
            vo.status == AuthorizeDetailVo.STATUS_ACTIVE ->
                getString(R.string.merchant_authorize_terminal_pending)
            else -> null
        }
        if (terminalText == null) {
            binding.tvAuthorizeTerminal4Detail.visibility = View.GONE
        } else {
            binding.tvAuthorizeTerminal4Detail.text = terminalText
            binding.tvAuthorizeTerminal4Detail.visibility = View.VISIBLE
        }

        // merchantId 未知时回退 "--"
        val shopCode = vo.merchantId ?: "--"
        // A blank name is treated like a missing one and falls back to showing only the merchant
        // id.
        val displayName = merchantName?.takeIf { it.isNotBlank() }
        binding.tvAuthorizeMerchant4Detail.text = if (displayName != null) {
            // 有门店名时同时展示门店名与 merchantId
            getString(R.string.merchant_authorize_merchant_name_fmt, displayName, shopCode)
        } else {
            getString(R.string.merchant_authorize_merchant_fmt, shopCode)
        }

        // When TimeCompat returns null or blank text, the row is hidden; otherwise the formatted
        // time is shown.
        val authorizeTime = TimeCompat.toLocalDateTime(vo.authorizeTime)
        if (authorizeTime.isNullOrBlank()) {
            binding.tvAuthorizeTime4Detail.visibility = View.GONE
        } else {
            binding.tvAuthorizeTime4Detail.text = getString(
                R.string.merchant_authorize_time_fmt,
                authorizeTime,
            )
            binding.tvAuthorizeTime4Detail.visibility = View.VISIBLE
        }

        // Handled the same way as the authorize time; a record with no revoke time has no revoke
        // row.
        val revokeTime = TimeCompat.toLocalDateTime(vo.revokeTime)
        if (revokeTime.isNullOrBlank()) {
            binding.tvAuthorizeRevokeTime4Detail.visibility = View.GONE
        } else {
            binding.tvAuthorizeRevokeTime4Detail.text = getString(
                R.string.merchant_authorize_revoke_time_fmt,
                revokeTime,
            )
            binding.tvAuthorizeRevokeTime4Detail.visibility = View.VISIBLE
        }

        // The button appears only for ACTIVE records whose terminalActivated is exactly true; null
        // counts as not activated.
        binding.btnSetCurrent4Detail.visibility =
            if (showCurrentBtn) View.VISIBLE else View.GONE
    }

    private fun confirmSetCurrent() {
        // Fallback order is a non-blank passed name, then the merchant id formatted with
        // merchant_fmt, then the unknown text. Example: name "" and merchantId "M1" give
        // merchant_fmt filled with "M1".
        val target = merchantName?.takeIf { it.isNotBlank() }
            ?: viewModel.detail.value?.merchantId?.let {
                getString(R.string.merchant_authorize_merchant_fmt, it)
            }
            ?: getString(R.string.merchant_authorize_merchant_unknown)
        // Cancel has a null listener. Only confirm calls setCurrent, passing the same target text
        // that was shown in the message.
        DialogUtil.showAlert(
            this,
            getString(R.string.merchant_switch_title),
            getString(R.string.merchant_switch_message_fmt, target),
            getString(R.string.confirm),
            { _, _ -> viewModel.setCurrent(authorizeId, target) },
            getString(R.string.cancel),
            null,
        )
    }

    /**
     * A null status or any status not listed maps to the unknown text.
     */
    private fun statusText(status: Int?): String = when (status) {
        AuthorizeDetailVo.STATUS_ACTIVE -> getString(R.string.merchant_authorize_status_active)
        AuthorizeDetailVo.STATUS_REVOKED -> getString(R.string.merchant_authorize_status_revoked)
        AuthorizeDetailVo.STATUS_CASCADE_INVALID -> getString(R.string.merchant_authorize_status_cascade)
        else -> getString(R.string.merchant_authorize_status_unknown)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the alert window is not left attached to a destroyed
        // activity.
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_AUTHORIZE_ID = "merchant_authorize_id"
        private const val EXTRA_MERCHANT_NAME = "merchant_authorize_name"

        /**
         * JvmStatic lets Java callers use newIntent as a static method. A null merchantName is
         * stored as a null extra, which getStringExtra later reads back as null.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            authorizeId: String,
            merchantName: String? = null,
        ): Intent = Intent(context, MerchantAuthorizeDetailActivity::class.java).apply {
            putExtra(EXTRA_AUTHORIZE_ID, authorizeId)
            putExtra(EXTRA_MERCHANT_NAME, merchantName)
        }
    }
}
