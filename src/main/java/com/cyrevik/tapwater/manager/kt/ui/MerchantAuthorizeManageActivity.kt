/*
 * Shows one activity screen for merchant authorizations, listing records in two directions chosen
 * by tabs. It lets the user grant one of their merchants to a target enterprise through two
 * pickers and a confirmation, and revoke a record after confirming. Data flows one way: the view
 * model's LiveData (records, enterpriseNames, loading, toast, authorizeCreated, revoked) drives
 * the adapter and views, and user actions call view model methods. One-shot results are cleared
 * through the matching consume call after they are handled. The setup order in onCreate matters,
 * because the tab setup already uses the adapter that setupList creates.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantAuthorizeManageBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeTargetVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.ui.adapter.AuthorizeRecordAdapter
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel
import com.cyrevik.tapwater.manager.session.EntryPoint
import com.cyrevik.tapwater.manager.session.PermissionGuard
import com.cyrevik.tapwater.manager.util.DialogOnShowListener
import com.cyrevik.tapwater.manager.util.DialogUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * 商户授权管理
 *
 * - 列表：Tab 切换转出（type=1）/ 授权（type=2）
 * - 授权：选择我的商户 → 选择目标企业 → 确认
 * - 撤销：确认后校验权限再撤销
 */
@AndroidEntryPoint
class MerchantAuthorizeManageActivity : Hilt_MerchantAuthorizeManageActivity() {

    private lateinit var binding: ActivityMerchantAuthorizeManageBinding
    /**
     * Created in setupList; it must exist before setupTabs runs, because applyDirectionUi touches
     * it and an unset lateinit throws.
     */
    private lateinit var adapter: AuthorizeRecordAdapter
    private val viewModel: MerchantAuthorizeManageViewModel by viewModels()

    /**
     * Each alert or picker overwrites this reference, so it holds the most recent dialog;
     * onDestroy dismisses that one.
     */
    private var activeDialog: Dialog? = null

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, MerchantAuthorizeManageActivity::class.java)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so an open dialog is not left attached to a window that
        // is going away.
        activeDialog?.dismiss()
        activeDialog = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantAuthorizeManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack4AuthorizeManage.setOnClickListener { finish() }
        setupList()
        setupTabs()
        setupObservers()
        binding.btnAddAuthorize4AuthorizeManage.setOnClickListener {
            // 触发入口权限校验
            if (!PermissionGuard.require(this, EntryPoint.G8)) return@setOnClickListener
            startAddAuthorize()
        }
        // Targets and records both start loading when the screen opens; the list and enterprise
        // names reach the UI through the observers registered just above.
        viewModel.loadTargets()
        viewModel.loadRecords()
    }

    private fun setupTabs() {
        binding.tabLayout4AuthorizeManage.addTab(
            binding.tabLayout4AuthorizeManage.newTab().setText(R.string.merchant_authorize_tab_out),
        )
        binding.tabLayout4AuthorizeManage.addTab(
            binding.tabLayout4AuthorizeManage.newTab().setText(R.string.merchant_authorize_tab_in),
        )
        binding.tabLayout4AuthorizeManage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position 0 maps to type 1 (out) and any other position to type 2, so the
                // second tab (position 1) gives type 2.
                val type = if (tab.position == 0) 1 else 2
                viewModel.switchDirection(type)
                applyDirectionUi(type)
            }
            // Tapping the current tab again does nothing and triggers no reload.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
        // The listener is registered after the tabs are added, so the first tab's automatic
        // selection never reaches it; this call applies the out-direction UI by hand.
        applyDirectionUi(1)
    }

    private fun applyDirectionUi(type: Int) {
        val isOut = (type == 1)
        adapter.setDirection(isOut)
        // The add button appears only for type 1, because new grants start only from the out side.
        binding.btnAddAuthorize4AuthorizeManage.visibility = if (isOut) View.VISIBLE else View.GONE
        binding.tvEmpty4AuthorizeManage.setText(
            if (isOut) R.string.merchant_authorize_empty_out else R.string.merchant_authorize_empty_in,
        )
    }

    private fun setupList() {
        // The initial true matches the out tab selected at start; row revoke taps go to
        // confirmRevoke.
        adapter = AuthorizeRecordAdapter(true) { vo ->
            confirmRevoke(vo)
        }
        binding.rvAuthorizeManage.layoutManager = LinearLayoutManager(this)
        binding.rvAuthorizeManage.adapter = adapter
        // The pull-down spinner is stopped in the loading observer, not here.
        binding.swipeRefresh4AuthorizeManage.setOnRefreshListener { viewModel.refresh() }
    }

    private fun setupObservers() {
        // Records and names each feed the adapter, and each observer reads the other's current
        // value, so whichever arrives last still renders both; a missing value falls back to
        // empty.
        viewModel.records.observe(this) { list ->
            adapter.submit(list, viewModel.enterpriseNames.value ?: emptyMap())
            binding.tvEmpty4AuthorizeManage.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.enterpriseNames.observe(this) { names ->
            adapter.submit(viewModel.records.value ?: emptyList(), names)
        }
        viewModel.loading.observe(this) { loading ->
            binding.swipeRefresh4AuthorizeManage.isRefreshing = false
            binding.progressBar4AuthorizeManage.visibility =
                if (loading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        viewModel.toast.observe(this) { msg ->
            if (!msg.isNullOrBlank()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                viewModel.consumeToast()
            }
        }
        viewModel.authorizeCreated.observe(this) { res ->
            if (res != null) {
                // 授权创建后刷新列表并提示结果
                viewModel.loadRecords()
                // The confirmation text uses the target enterprise name from the creation result.
                activeDialog = DialogUtil.showAlert(
                    this,
                    getString(R.string.merchant_authorize_create_title),
                    getString(R.string.merchant_authorize_created_fmt, res.targetEnterpriseName),
                    getString(R.string.ok),
                    { _, _ -> },
                    null,
                    null,
                )
                // Consumed after the dialog is shown so the same result does not reopen it when
                // observed again.
                viewModel.consumeAuthorizeCreated()
            }
        }
        viewModel.revoked.observe(this) { done ->
            // The clearing below sets null, which comes back here; it needs no second clearing.
            if (done == null) return@observe
            // Only true shows the success toast; false is still consumed, with no message.
            if (done == true) {
                Toast.makeText(this, R.string.merchant_authorize_revoke_success, Toast.LENGTH_SHORT).show()
            }
            viewModel.consumeRevoked()
        }
    }

    /** 授权流程：我的商户 → 目标企业 → 确认 → authorizeOut */
    private fun startAddAuthorize() {
        // When the callback returns no merchants, a toast is shown and no picker opens.
        viewModel.loadOwnMerchants { merchants ->
            if (merchants.isEmpty()) {
                Toast.makeText(this, R.string.merchant_authorize_no_merchant, Toast.LENGTH_SHORT).show()
                return@loadOwnMerchants
            }
            showMerchantPicker(merchants)
        }
    }

    private fun showMerchantPicker(merchants: List<MerchantVisibleVo>) {
        // Each label falls back from name to id to "--", and labels keep the list order, so the
        // picked index maps straight back into merchants.
        val labels = merchants.map { it.merchantName ?: it.merchantId ?: "--" }.toTypedArray()
        showSingleChoiceDialog(
            getString(R.string.merchant_authorize_select_merchant),
            R.string.merchant_authorize_select_merchant_hint,
            labels,
        ) { which ->
            val merchant = merchants.getOrNull(which)
            // getOrNull turns an out-of-range index into a logged no-op instead of a crash.
            if (merchant == null) {
                MyLogger.getInstance().e("MerchantAuthorizeManage: 商户选择越界 index=$which")
                return@showSingleChoiceDialog
            }
            showTargetPicker(merchant)
        }
    }

    /** 目标企业：按 `level` 缩进展示 */
    fun showTargetPicker(merchant: MerchantVisibleVo) {
        // Targets are fetched again here through a callback so the picker always gets a list to
        // index into.
        viewModel.loadTargets { targets ->
            if (targets.isEmpty()) {
                Toast.makeText(this, R.string.merchant_authorize_no_target, Toast.LENGTH_SHORT).show()
                return@loadTargets
            }
            val labels = targets.map { targetLabel(it) }.toTypedArray()
            showSingleChoiceDialog(
                getString(R.string.merchant_authorize_select_target),
                R.string.merchant_authorize_select_target_hint,
                labels,
            ) { which ->
                val target = targets.getOrNull(which)
                if (target == null) {
                    MyLogger.getInstance().e("MerchantAuthorizeManage: 目标企业选择越界 index=$which")
                    return@showSingleChoiceDialog
                }
                confirmAuthorize(merchant, target)
            }
        }
    }

    private fun targetLabel(target: AuthorizeTargetVo): String {
        val name = target.enterpriseName ?: target.enterpriseId ?: "--"
        // A null level gives the bare name with no indent.
        val level = target.level ?: return name
        // Indent is level − 1 full-width spaces, clamped to 0..6: level 3 gives 2, level 0 gives
        // 0, level 10 gives 6.
        val indent = "　".repeat((level - 1).coerceAtLeast(0).coerceAtMost(6))
        return indent + name
    }

    fun confirmAuthorize(merchant: MerchantVisibleVo, target: AuthorizeTargetVo) {
        // Names fall back to the id, then to an empty string; the same values fill the
        // confirmation text and go to authorizeOut.
        val mName = merchant.merchantName ?: merchant.merchantId ?: ""
        val eName = target.enterpriseName ?: target.enterpriseId ?: ""
        // authorizeOut runs only on confirm; its result comes back through the authorizeCreated
        // observer.
        activeDialog = DialogUtil.showAlert(
            this,
            getString(R.string.merchant_authorize_create_title),
            getString(R.string.merchant_authorize_create_confirm_fmt, mName, eName),
            getString(R.string.confirm),
            { _, _ ->
                viewModel.authorizeOut(
                    merchant.merchantId,
                    mName,
                    target.enterpriseId,
                    eName,
                )
            },
            getString(R.string.cancel),
            null,
        )
    }

    /**
     * 撤销确认：
     * - 记录缺 id 时记录日志并提示，不弹确认框。
     * - 确认后再 [PermissionGuard.require]，通过后调用 [MerchantAuthorizeManageViewModel.revokeAuthorize]。
     */
    private fun confirmRevoke(vo: AuthorizeRecordVo) {
        // A record without an id cannot be revoked, so no confirmation dialog is shown.
        if (vo.id.isNullOrBlank()) {
            MyLogger.getInstance().e("MerchantAuthorizeManage: 撤销失败，记录缺 authorizeId merchantId=${vo.merchantId}")
            Toast.makeText(this, R.string.merchant_error_auth_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        // The name shown is the first of these: a non-blank toEnterpriseName, the enterpriseNames
        // entry for toEnterpriseId, the id itself, or "--". For a blank name and an id "E1"
        // missing from the map, it shows "E1".
        val target = vo.toEnterpriseName?.takeIf { it.isNotBlank() }
            ?: vo.toEnterpriseId?.let { viewModel.enterpriseNames.value?.get(it) } ?: vo.toEnterpriseId ?: "--"
        activeDialog = DialogUtil.showAlert(
            this,
            getString(R.string.merchant_authorize_revoke_title),
            getString(R.string.merchant_authorize_revoke_message_fmt, target),
            getString(R.string.confirm),
            { _, _ ->
                if (!PermissionGuard.require(this, EntryPoint.G8)) return@showAlert
                viewModel.revokeAuthorize(vo.id)
            },
            getString(R.string.cancel),
            null,
        )
    }

    private fun showSingleChoiceDialog(
        title: String,
        @StringRes hintRes: Int?,
        labels: Array<String>,
        onPick: (Int) -> Unit,
    ) {
        // Inflated with no parent because the builder attaches it as the custom title.
        val titleView = layoutInflater.inflate(R.layout.dialog_single_choice_title, null)
        // The !! fails at once if the title layout lacks these views.
        titleView.findViewById<TextView>(R.id.tvChoiceTitle4Dialog)!!.text = title
        val hintTv = titleView.findViewById<TextView>(R.id.tvChoiceHint4Dialog)!!
        // A null hint hides the hint view; the pickers here always pass one.
        if (hintRes != null) {
            hintTv.setText(hintRes)
            hintTv.visibility = View.VISIBLE
        } else {
            hintTv.visibility = View.GONE
        }
        val dialog = MaterialAlertDialogBuilder(this)
            .setCustomTitle(titleView)
            .setItems(labels) { d, which ->
                d.dismiss()
                onPick(which)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.setOnShowListener(DialogOnShowListener(null))
        dialog.show()
        // Stored after show so onDestroy can dismiss the open picker.
        activeDialog = dialog
    }
}
