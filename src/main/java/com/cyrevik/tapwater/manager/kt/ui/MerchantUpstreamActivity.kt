/*
 * Shows a searchable, pull-to-refresh list of upstream merchants and sends each row's button to a
 * permission-checked confirmation dialog, a view-model call, or the authorization detail screen.
 * The activity holds no list data itself. It calls viewModel.load with the trimmed search keyword,
 * or null, and renders what the list, loading, toast, authorizeSubmitted and switched LiveData
 * emit. One-shot results are shown and then passed to the matching consume method on the view
 * model. Result dialogs are kept in activeDialog so onDestroy can dismiss them.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantUpstreamBinding
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.ui.adapter.MerchantUpstreamAdapter
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowAction
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel
import com.cyrevik.tapwater.manager.session.EntryPoint
import com.cyrevik.tapwater.manager.session.PermissionGuard
import com.cyrevik.tapwater.manager.util.DialogUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * 上游商户选择页。
 *
 * 每行给出互斥行为：
 *   · 提交复用授权申请（需持 [EntryPoint.G3] 权限）
 *   · 切换当前上游收款商户（需持 [EntryPoint.G5] 权限）
 *   · 待激活时进入授权详情页
 *
 * 启动入口见 [newIntent](Context)。
 */
@AndroidEntryPoint
class MerchantUpstreamActivity : Hilt_MerchantUpstreamActivity() {

    /**
     * Inflated in onCreate before any setup method runs; every setup method reads it, so that
     * order in onCreate must hold.
     */
    private lateinit var binding: ActivityMerchantUpstreamBinding

    private val viewModel: MerchantUpstreamViewModel by viewModels()
    /**
     * Created in setupList; the loading observer reads its itemCount, so setupList has to run
     * before setupObservers.
     */
    private lateinit var adapter: MerchantUpstreamAdapter

    /**
     * 首次进入已在 onCreate 拉过列表，首个 onResume 跳过不重复拉。
     */
    private var isFirstResume = true

    /** 当前展示的对话框。Activity 销毁时 dismiss，防窗体泄漏 */
    private var activeDialog: Dialog? = null

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after onCreate's load(), so it is skipped to avoid a
        // duplicate request. Later resumes, such as returning from the authorization detail
        // screen, reload with the current keyword.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        viewModel.load(currentKeyword())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantUpstreamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupList()
        setupSearch()
        setupObservers()
        // The first load passes no keyword argument; later reloads all go through
        // currentKeyword().
        viewModel.load()
    }

    private fun setupToolbar() {
        binding.ivBack4MerchantUpstream.setOnClickListener { finish() }
        binding.tvTitle4MerchantUpstream.setText(R.string.merchant_upstream_title_select)
        binding.tvEmpty4MerchantUpstream.setText(R.string.merchant_upstream_empty_select)
    }

    /**
     * 列表区交互：行内按钮回调交 [onRowAction] 分发；下拉刷新按当前关键字重拉。
     */
    private fun setupList() {
        // Each row callback delivers the tapped merchant and the action of the button that was
        // pressed.
        adapter = MerchantUpstreamAdapter { vo, action -> onRowAction(vo, action) }
        binding.rvMerchantUpstream.layoutManager = LinearLayoutManager(this)
        binding.rvMerchantUpstream.adapter = adapter
        // The spinner that the user's pull starts is cleared by the loading observer once loading
        // turns false.
        binding.swipeRefresh4MerchantUpstream.setOnRefreshListener {
            viewModel.load(currentKeyword())
        }
    }

    private fun setupSearch() {
        // Only the IME search action is consumed (returns true); any other action returns false
        // and keeps its default handling.
        binding.etSearch4MerchantUpstream.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                viewModel.load(currentKeyword())
                true
            } else {
                false
            }
        }
    }

    /** 搜索框去空白后的关键字；为空时返回 null。 */
    private fun currentKeyword(): String? {
        // For example, "  abc " becomes "abc", while "   " or null text gives null, so the view
        // model never gets a blank keyword.
        return binding.etSearch4MerchantUpstream.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
    }

    private fun hideKeyboard() {
        // If the service does not cast to InputMethodManager, the method returns without hiding
        // anything.
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(binding.etSearch4MerchantUpstream.windowToken, 0)
    }

    private fun setupObservers() {
        viewModel.list.observe(this) { list ->
            adapter.submit(list)
            // The empty hint follows each emitted list: it is visible for size 0 and gone
            // otherwise.
            binding.tvEmpty4MerchantUpstream.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Loading only ever clears the swipe spinner. A pull starts that spinner itself, while the
        // centre progress bar covers the case where the list has no rows yet.
        viewModel.loading.observe(this) { loading ->
            if (!loading) binding.swipeRefresh4MerchantUpstream.isRefreshing = false
            // 仅在列表为空时显示中央进度条，已有数据时不遮挡
            binding.progressBar4MerchantUpstream.visibility =
                if (loading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        viewModel.toast.observe(this) { msg ->
            if (!msg.isNullOrBlank()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                viewModel.consumeToast()
            }
        }
        viewModel.authorizeSubmitted.observe(this) { submitted ->
            if (submitted == null) return@observe
            val alreadyActive = submitted.alreadyActive
            // alreadyActive picks all three texts. When true, it shows the active title and hint
            // with a go-set-current button; when false, it shows the submitted title and hint with
            // a plain confirm button. There is no negative button.
            activeDialog = DialogUtil.showAlert(
                this,
                getString(
                    if (alreadyActive) R.string.merchant_apply_reuse_active
                    else R.string.merchant_apply_reuse_submitted
                ),
                getString(
                    if (alreadyActive) R.string.merchant_apply_reuse_active_hint
                    else R.string.merchant_apply_reuse_submitted_hint
                ),
                getString(
                    if (alreadyActive) R.string.merchant_apply_reuse_go_set_current
                    else R.string.confirm
                ),
                { _, _ ->
                    val authorizeId = submitted.authorizeId
                    // The detail screen opens only when the result carries a non-blank
                    // authorizeId. The list is reloaded either way.
                    if (!authorizeId.isNullOrBlank()) {
                        startActivity(
                            MerchantAuthorizeDetailActivity.newIntent(this, authorizeId, submitted.merchantName)
                        )
                    }
                    viewModel.load(currentKeyword())
                },
                null,
                null
            )
            // Consumed as soon as the dialog is shown, not when the user taps its button.
            viewModel.consumeAuthorizeSubmitted()
        }
        viewModel.switched.observe(this) { outcome ->
            if (outcome == null) return@observe
            // For example, with merchantName "X" and unsettled true, the message is the formatted
            // success line, a blank line, then the unsettled note; otherwise it is the success
            // line alone.
            val message = buildString {
                append(getString(R.string.merchant_switch_success_fmt, outcome.merchantName))
                if (outcome.unsettled) {
                    append("\n\n")
                    append(getString(R.string.merchant_switch_unsettled))
                }
            }
            // Single-button result dialog; confirming reloads the list so the new current merchant
            // shows.
            activeDialog = DialogUtil.showAlert(
                this,
                getString(R.string.tip),
                message,
                getString(R.string.confirm),
                { _, _ -> viewModel.load(currentKeyword()) },
                null,
                null
            )
            viewModel.consumeSwitched()
        }
    }

    private fun onRowAction(vo: MerchantVisibleVo, action: MerchantRowAction) {
        // APPLY_REUSE and SET_CURRENT go on only when PermissionGuard.require returns true for G3
        // and G5 respectively. WAIT_ACTIVATION needs no permission check, and any other action
        // does nothing.
        when (action) {
            MerchantRowAction.APPLY_REUSE -> {
                if (PermissionGuard.require(this, EntryPoint.G3)) {
                    confirmApplyReuse(vo)
                }
            }
            MerchantRowAction.SET_CURRENT -> {
                if (PermissionGuard.require(this, EntryPoint.G5)) {
                    confirmSwitch(vo)
                }
            }
            MerchantRowAction.WAIT_ACTIVATION -> {
                val authorizeId = vo.authorizeId
                // A row without an authorizeId cannot open the detail screen, so the row's
                // merchantId is logged and a toast is shown instead.
                if (authorizeId.isNullOrBlank()) {
                    MyLogger.getInstance()
                        .e("MerchantUpstreamActivity: \u884c\u7f3a authorizeId\uff0c\u65e0\u6cd5\u8fdb\u5165\u590d\u7528\u72b6\u6001\u9875 merchantId=" + vo.merchantId)
                    Toast.makeText(this, R.string.merchant_error_auth_invalid, Toast.LENGTH_SHORT).show()
                    return
                }
                startActivity(MerchantAuthorizeDetailActivity.newIntent(this, authorizeId, vo.merchantName))
            }
            else -> Unit
        }
    }

    private fun confirmApplyReuse(vo: MerchantVisibleVo) {
        // The request is sent only from the confirm button; cancel does nothing.
        DialogUtil.showAlert(
            this,
            getString(R.string.merchant_apply_reuse_title),
            getString(R.string.merchant_apply_reuse_message),
            getString(R.string.confirm),
            { _, _ -> viewModel.applyReuse(vo) },
            getString(R.string.cancel),
            null
        )
    }

    /**
     * Same confirm-then-call pattern as confirmApplyReuse. A null merchantName is formatted into
     * the message as an empty string.
     */
    private fun confirmSwitch(vo: MerchantVisibleVo) {
        DialogUtil.showAlert(
            this,
            getString(R.string.merchant_switch_title),
            getString(R.string.merchant_switch_message_fmt, vo.merchantName ?: ""),
            getString(R.string.confirm),
            { _, _ -> viewModel.switchTo(vo) },
            getString(R.string.cancel),
            null
        )
    }

    companion object {

        /**
         * Lets Java callers call newIntent on the class directly. The intent carries no extras,
         * because the screen gets all its data from the view model.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MerchantUpstreamActivity::class.java)
        }
    }
}
