/*
 * Shows the enterprise's payment merchant together with two paged lists and their statistics:
 * bills of the latest billing cycle and recharge records, switched by a tab. MerchantHomeViewModel
 * loads the data and publishes it as LiveData. This activity issues the load calls, gathers the
 * pages the view model posts into billPages and rechargePages, and renders cards, badges and menu
 * items from those values. Pay-way chips and time buttons change filters in the view model and
 * then reload the first page of the matching list. refresh() repeats all loads on create, on
 * pull-to-refresh and on onRestart; the append flags decide whether an arriving page replaces the
 * list or extends it.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantHomeBinding
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage
import com.cyrevik.tapwater.manager.kt.ui.adapter.MerchantHomeApplyAdapter
import com.cyrevik.tapwater.manager.kt.ui.adapter.MerchantHomeBillAdapter
import com.cyrevik.tapwater.manager.kt.ui.adapter.MerchantRechargeRecordAdapter
import com.cyrevik.tapwater.manager.kt.ui.adapter.RechargeRecordItem
import com.cyrevik.tapwater.manager.kt.ui.component.MerchantHelpDialogUtil
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantHomeEntryRules
import com.cyrevik.tapwater.manager.kt.viewmodel.CustomTimeRange
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel
import com.cyrevik.tapwater.manager.kt.viewmodel.PayWayDisplay
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import com.cyrevik.tapwater.manager.util.DateUtilsV2
import com.cyrevik.tapwater.manager.util.NumberUtils
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * 商户首页：当前收款商户、账单与充值的渠道统计（支付方式筛选 + 时间范围）、商户操作菜单
 */
@AndroidEntryPoint
class MerchantHomeActivity : Hilt_MerchantHomeActivity() {

    /**
     * Holds the locally remembered application id that the open-merchant button and menu item pass
     * to openApplication.
     */
    @Inject
    lateinit var merchantApplyStorage: MerchantApplyStorage

    private lateinit var binding: ActivityMerchantHomeBinding
    /**
     * Resolved through the default factory and creation extras that HiltActivityBase overrides, so
     * the view model is built by Hilt's factory with this activity's intent extras as default
     * arguments.
     */
    private val viewModel: MerchantHomeViewModel by viewModels()

    /**
     * The adapters are built when the activity is constructed; their click lambdas can only run
     * once onCreate has attached them to the lists.
     */
    private val applyAdapter = MerchantHomeApplyAdapter { openApplication(it.id) }
    private val billAdapter = MerchantHomeBillAdapter { bill ->
        ActivityUtils.toHouseholdCycleBillActivity(this, bill.householdCycleBillId)
    }
    private val rechargeAdapter = MerchantRechargeRecordAdapter()

    /** 账单统计所属周期：本企业最近一期账单周期，没有账单周期时为 null */
    private var cycleDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvApplyList4MerchantHome.layoutManager = LinearLayoutManager(this)
        binding.rvApplyList4MerchantHome.adapter = applyAdapter
        binding.rvBillList4MerchantHome.layoutManager = LinearLayoutManager(this)
        binding.rvBillList4MerchantHome.adapter = billAdapter
        binding.rvRechargeList4MerchantHome.layoutManager = LinearLayoutManager(this)
        binding.rvRechargeList4MerchantHome.adapter = rechargeAdapter

        binding.ivBack4MerchantHome.setOnClickListener { finish() }
        binding.ivMerchantOps4MerchantHome.setOnClickListener { showOpsMenu(it) }
        // A null stored id starts a new application in MerchantApplyActivity.
        binding.btnOpenMerchant4MerchantHome.setOnClickListener { openApplication(merchantApplyStorage.merchantApplyId) }
        binding.btnReuseUpstream4MerchantHome.setOnClickListener {
            startActivity(MerchantUpstreamActivity.newIntent(this))
        }
        binding.includeMerchantInfo.btnDetail4MerchantHome.setOnClickListener {
            // Taps before the merchant info has loaded do nothing.
            val info = viewModel.merchantInfo.value ?: return@setOnClickListener
            startActivity(Intent(this, MerchantDetailActivity::class.java).putExtra("merchantId", info.id))
        }
        binding.includeMerchantInfo.btnCertifyNow4MerchantHome.setOnClickListener {
            val info = viewModel.merchantInfo.value ?: return@setOnClickListener
            startActivity(
                Intent(this, MerchantCertificationActivity::class.java)
                    .putExtra("merchantId", info.id)
                    .putExtra("merchantType", info.merchantType)
            )
        }
        // The spinner is turned off by the isLoading observer once loading ends, not here.
        binding.swipeRefresh4MerchantHome.setOnRefreshListener { refresh() }
        // the end of the page loads the next page of the list on show
        (binding.cardBillList.parent.parent as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, y, _, _ -> if (y + v.height >= v.getChildAt(0).height) loadMore() })

        // The chips, buttons and tabs are built before the observers attach. loadCycleDate must
        // come before refresh because loadBills reads cycleDate.
        setupTabs()
        setupPayWayChips()
        setupTimeButtons()
        setupObservers()
        loadCycleDate()
        refresh()
    }

    /**
     * onRestart runs only when the activity returns from being stopped, so the first start is
     * covered by onCreate alone.
     */
    override fun onRestart() {
        super.onRestart()
        // Back from apply / reuse / switch: the merchant may have changed.
        refresh()
    }

    /**
     * rechargeAppend is cleared so the first recharge page replaces the gathered list. loadBills
     * clears billsAppend only when a cycle exists.
     */
    private fun refresh() {
        viewModel.loadMerchantInfo()
        viewModel.loadCurrentMerchant()
        viewModel.loadUpstreamAvailability()
        loadBills()
        rechargeAppend = false
        viewModel.loadRechargeRecords(PAGE_SIZE, 0)
    }

    /**
     * Read once in onCreate. Without an enterprise id or a last cycle bill, cycleDate stays null
     * and the bill list shows its empty text.
     */
    private fun loadCycleDate() {
        val eid = viewModel.enterpriseId ?: return
        cycleDate = EnterpriseCycleBillDaoManager.getInstance().getLast(eid)?.cycleDate
    }

    /**
     * With no cycle, nothing is requested and only the empty text is shown.
     */
    private fun loadBills() {
        val date = cycleDate
        if (date == null) {
            binding.tvNoBill4MerchantHome.visibility = View.VISIBLE
            return
        }
        billsAppend = false
        viewModel.loadBills(date, PAGE_SIZE, 0)
    }

    /** The view model posts each page on its own; a full last page means there may be more. */
    private val billPages = mutableListOf<HouseholdCycleBill>()
    /**
     * True only between a loadMore request and the next bills result; the bills observer sets it
     * back to false.
     */
    private var billsAppend = false
    private val rechargePages = mutableListOf<RechargeRecordItem>()
    private var rechargeAppend = false

    /**
     * Tab 1 is the recharge list; any other tab pages bills. The offset is the number of rows
     * already gathered: with 40 rows (two full pages) the next request asks for 20 from offset 40,
     * while 35 rows (35 % 20 != 0) or an empty list stops paging. The flag blocks duplicate
     * requests while a page is pending. A last page of exactly 20 rows leads to one more request,
     * which returns empty and then shows the no-more text.
     */
    private fun loadMore() {
        if (viewModel.selectedTab.value == 1) {
            if (rechargeAppend || rechargePages.isEmpty() || rechargePages.size % PAGE_SIZE != 0) return
            rechargeAppend = true
            viewModel.loadMoreRechargeRecords(PAGE_SIZE, rechargePages.size)
        } else {
            val date = cycleDate ?: return
            if (billsAppend || billPages.isEmpty() || billPages.size % PAGE_SIZE != 0) return
            billsAppend = true
            viewModel.loadMoreBills(date, PAGE_SIZE, billPages.size)
        }
    }

    /** 有在办申请（或本地缓存的申请）时继续该申请，否则开始新的进件 */
    private fun openApplication(merchantId: Long?) {
        val intent = Intent(this, MerchantApplyActivity::class.java)
        if (merchantId != null) intent.putExtra("merchantId", merchantId)
        startActivity(intent)
    }

    /**
     * Tab positions 0 and 1 match the bill and recharge checks in loadMore and in the selectedTab
     * observer.
     */
    private fun setupTabs() {
        val tabs = binding.tabLayout4MerchantHome
        tabs.addTab(tabs.newTab().setText("账单"))
        tabs.addTab(tabs.newTab().setText("充值"))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // a recreated screen marks the tab whose list the view model still shows
        tabs.getTabAt(viewModel.selectedTab.value ?: 0)?.select()
    }

    /** 支付方式筛选：勾选即加入筛选，重新加载列表与统计 */
    private fun setupPayWayChips() {
        // Each pay way gets two chips, one for bill statistics and one for recharge statistics,
        // and each filters its own selection list in the view model.
        for (payWay in PAY_WAYS) {
            binding.includeStats.chipGroupChannels4MerchantHome.addView(payWayChip(payWay, viewModel.selectedPayWays.value) { selected ->
                viewModel.togglePayWay(payWay, selected)
                // Reloads page one; when there is no cycle this only shows the empty text.
                loadBills()
            })
            binding.includeRechargeStats.chipGroupRechargeChannels.addView(payWayChip(payWay, viewModel.selectedRechargePayWays.value) { selected ->
                viewModel.toggleRechargePayWay(payWay, selected)
                rechargeAppend = false
                viewModel.loadRechargeRecords(PAGE_SIZE, 0)
            })
        }
    }

    /**
     * isChecked is set before the listener is attached, so restoring a ticked chip does not call
     * onToggle or trigger a reload.
     */
    private fun payWayChip(payWay: Int, selected: List<Int>?, onToggle: (Boolean) -> Unit): Chip = Chip(this).apply {
        text = PayWayDisplay.getPayWayName(payWay)
        isCheckable = true
        // a recreated screen ticks the pay ways the view model still filters by
        isChecked = selected?.contains(payWay) == true
        setOnCheckedChangeListener { _, checked -> onToggle(checked) }
    }

    /** 时间范围：本月 / 近7天 / 全部 */
    private fun setupTimeButtons() {
        // Each range adds one button to the bill card and one to the recharge card; the two cards
        // keep separate ranges in the view model.
        for ((label, days) in TIME_RANGES) {
            binding.includeStats.llPeriodButtons4MerchantHome.addView(Button(this).apply {
                text = label
                setOnClickListener {
                    // A null range comes from the unlimited entry and clears the filter instead of
                    // setting one.
                    val range = timeRange(label, days)
                    if (range == null) viewModel.clearCustomTimeRange() else viewModel.setCustomTimeRange(range)
                    loadBills()
                }
            })
            binding.includeRechargeStats.llRechargeTimeButtons.addView(Button(this).apply {
                text = label
                setOnClickListener {
                    val range = timeRange(label, days)
                    if (range == null) viewModel.clearRechargeTimeRange() else viewModel.setRechargeTimeRange(range)
                    rechargeAppend = false
                    viewModel.loadRechargeRecords(PAGE_SIZE, 0)
                }
            })
        }
    }

    /** days: 0 = 本月初起，正数 = 最近 n 天，负数 = 不限 */
    private fun timeRange(label: String, days: Int): CustomTimeRange? {
        // Negative days mean no limit. For days = 7 on the 10th of a month, cal moves back 6 days,
        // giving the 4th at 00:00 through the 10th at 23:59:59.999, which is seven calendar days
        // including today. For days = 0, the range runs from the 1st of the month at 00:00. The
        // label is only passed through.
        if (days < 0) return null
        // To the end of today, so a refresh also takes what was paid after the tap.
        val end = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
        }.timeInMillis
        val cal = Calendar.getInstance()
        if (days == 0) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
        } else {
            cal.add(Calendar.DAY_OF_YEAR, -(days - 1))
        }
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // pay and create times are UTC wall-clock values: the phone's day bounds are moved to UTC alike
        return CustomTimeRange(DateUtilsV2.convertLocalToUtcDate(cal.time).time,
            DateUtilsV2.convertLocalToUtcDate(Date(end)).time, label)
    }

    private fun setupObservers() {
        viewModel.hasMerchant.observe(this) { has ->
            binding.includeMerchantInfo.root.visibility = if (has) View.VISIBLE else View.GONE
            binding.layoutNoApply.visibility = if (has) View.GONE else View.VISIBLE
            // The reuse button depends on two LiveData values, so both observers call this;
            // whichever arrives last decides the final visibility.
            updateReuseButton()
        }
        viewModel.upstreamAvailable.observe(this) { updateReuseButton() }
        viewModel.pendingReuseAuthorization.observe(this) { pending ->
            binding.tvPendingReuseHint4MerchantHome.visibility = if (pending) View.VISIBLE else View.GONE
            // The hint text is set only when the hint is shown.
            if (pending) binding.tvPendingReuseHint4MerchantHome.setText(R.string.merchant_pending_reuse_hint)
        }
        // Both merchant sources call the same renderer, which reads both current values, so the
        // card reflects whichever combination is present at that moment.
        viewModel.currentMerchant.observe(this) { renderCurrentMerchant() }
        viewModel.merchantInfo.observe(this) { renderCurrentMerchant() }
        viewModel.applyList.observe(this) { list ->
            applyAdapter.submitList(list)
            binding.layoutApplyList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.selectedTab.observe(this) { tab ->
            val bills = tab == 0
            binding.cardBillList.visibility = if (bills) View.VISIBLE else View.GONE
            binding.includeStats.root.visibility = if (bills) View.VISIBLE else View.GONE
            binding.cardRechargeList.visibility = if (bills) View.GONE else View.VISIBLE
            binding.includeRechargeStats.root.visibility = if (bills) View.GONE else View.VISIBLE
        }
        // The stats value is destructured into the amount total and the order count.
        viewModel.stats.observe(this) { (total, count) ->
            binding.includeStats.tvTotalAmount4MerchantHome.text = NumberUtils.formatValueWithOnePoint(total)
            binding.includeStats.tvTotalOrders4MerchantHome.text = count.toString()
        }
        // After a first-page load, the gathered list is cleared before the new rows are added;
        // after loadMore, the rows are appended. The adapter gets a copy, so later changes to
        // billPages do not alter the list it already holds.
        viewModel.bills.observe(this) { list ->
            if (!billsAppend) billPages.clear()
            billsAppend = false
            billPages.addAll(list)
            billAdapter.submitList(billPages.toList())
            binding.tvNoBill4MerchantHome.visibility = if (billPages.isEmpty()) View.VISIBLE else View.GONE
            // A page shorter than PAGE_SIZE marks the end, so the no-more text shows only when
            // rows exist and the last page was short.
            binding.tvNoMore4MerchantHome.visibility = if (billPages.isNotEmpty() && list.size < PAGE_SIZE) View.VISIBLE else View.GONE
        }
        // Same replace-or-append rule as the bills, driven by rechargeAppend.
        viewModel.rechargeRecords.observe(this) { list ->
            if (!rechargeAppend) rechargePages.clear()
            rechargeAppend = false
            rechargePages.addAll(list)
            rechargeAdapter.submitList(rechargePages.toList())
            binding.tvNoRechargeRecord4MerchantHome.visibility = if (rechargePages.isEmpty()) View.VISIBLE else View.GONE
            binding.tvNoRechargeMore4MerchantHome.visibility =
                if (rechargePages.isNotEmpty() && list.size < PAGE_SIZE) View.VISIBLE else View.GONE
        }
        viewModel.isLoadingMore.observe(this) { binding.progressMore4MerchantHome.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.isRechargeLoadingMore.observe(this) {
            binding.progressRechargeMore4MerchantHome.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.globalTotals.observe(this) { g ->
            binding.includeGlobalOverview.tvGlobalRechargeAmount.text = NumberUtils.formatValueWithOnePoint(g.totalRechargeAmount)
            binding.includeGlobalOverview.tvGlobalConsumptionAmount.text = NumberUtils.formatValueWithOnePoint(g.totalConsumptionAmount)
            binding.includeGlobalOverview.tvGlobalBalance.text = NumberUtils.formatValueWithOnePoint(g.currentBalance)
        }
        viewModel.fundFlow.observe(this) { f ->
            val card = binding.includeRechargeStats
            card.tvRechargeAmount.text = NumberUtils.formatValueWithOnePoint(f.rechargeAmount)
            card.tvRechargeCount.text = f.rechargeCount.toString()
            card.tvRechargeAvg.text = NumberUtils.formatValueWithOnePoint(f.rechargeAvg)
            card.tvConsumptionAmount.text = NumberUtils.formatValueWithOnePoint(f.consumptionAmount)
            card.tvConsumptionCount.text = f.consumptionCount.toString()
            card.tvNetFlow.text = NumberUtils.formatValueWithOnePoint(f.netFlow)
        }
        // Ends the pull-to-refresh spinner whenever loading finishes, whatever started the load.
        viewModel.isLoading.observe(this) { loading ->
            binding.progressBar4MerchantHome.visibility = if (loading) View.VISIBLE else View.GONE
            if (!loading) binding.swipeRefresh4MerchantHome.isRefreshing = false
        }
    }

    /**
     * Shown only when hasMerchant is not true (false or not yet loaded) and upstreamAvailable is
     * exactly true.
     */
    private fun updateReuseButton() {
        val show = viewModel.hasMerchant.value != true && viewModel.upstreamAvailable.value == true
        binding.btnReuseUpstream4MerchantHome.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Fields of the current merchant take priority, with the own merchant info as fallback and an
     * empty string when neither is loaded. shared is false without a current merchant.
     * authorizeActive counts as true unless it is explicitly false.
     */
    private fun renderCurrentMerchant() {
        val card = binding.includeMerchantInfo
        val current = viewModel.currentMerchant.value
        val own = viewModel.merchantInfo.value
        card.tvMerchantName4MerchantHome.text = current?.merchantName ?: own?.merchantName ?: ""
        card.tvMerchantId4MerchantHome.text = current?.merchantId ?: own?.id?.toString() ?: ""
        val status = current?.merchantStatus ?: own?.status
        card.tvMerchantStatus4MerchantHome.text =
            if (status == MerchantHomeEntryRules.STATUS_OPENED) "已开通" else "未开通"
        val shared = current?.shared == true
        card.tvCurrentMerchantSharedBadge4MerchantHome.visibility = if (shared) View.VISIBLE else View.GONE
        card.tvCurrentMerchantSharedBadge4MerchantHome.setText(R.string.merchant_current_shared_badge)
        val owner = current?.ownerEnterpriseName
        card.tvCurrentMerchantOwner4MerchantHome.visibility = if (shared && owner != null) View.VISIBLE else View.GONE
        if (owner != null) card.tvCurrentMerchantOwner4MerchantHome.text = getString(R.string.merchant_current_owner_fmt, owner)
        val warning = MerchantHomeEntryRules.warningOf(
            shared, current?.authorizeActive != false, current?.hasMerchant == true, current?.merchantStatus
        )
        card.tvCurrentMerchantHint4MerchantHome.visibility = if (warning == null) View.GONE else View.VISIBLE
        when (warning) {
            MerchantHomeEntryRules.MerchantCardWarning.REVOKED -> card.tvCurrentMerchantHint4MerchantHome.setText(R.string.merchant_current_revoked)
            MerchantHomeEntryRules.MerchantCardWarning.NOT_OPENED -> card.tvCurrentMerchantHint4MerchantHome.setText(R.string.merchant_current_not_opened)
            null -> Unit
        }
        // The certification guide is offered for an own merchant whose WeChat certification is not done.
        val certified = (current?.wxCertifyStatus ?: own?.wxCertifyStatus) == 1
        // The badge also accepts the current merchant's status, but the certify button at the next
        // line depends only on the own merchant.
        card.tvCertifyStatus4MerchantHome.text = if (certified) "已认证" else "未认证"
        card.btnCertifyNow4MerchantHome.visibility = if (own != null && own.wxCertifyStatus != 1) View.VISIBLE else View.GONE
        card.btnDetail4MerchantHome.visibility = if (own != null) View.VISIBLE else View.GONE
    }

    /**
     * The menu items are shown or hidden from the state loaded at the moment of the tap;
     * upstreamAvailable is passed as the sub-enterprise flag.
     */
    private fun showOpsMenu(anchor: View) {
        val current = viewModel.currentMerchant.value
        val visibility = MerchantHomeEntryRules.opsMenuVisibility(
            noMerchantEmptyState = viewModel.hasMerchant.value != true,
            subEnterprise = viewModel.upstreamAvailable.value == true,
            isAdmin = isEnterpriseAdmin(),
            merchantOpened = MerchantHomeEntryRules.showSwitchButton(
                viewModel.merchantInfo.value?.status, current?.hasMerchant == true
            )
        )
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.menu_merchant_home, popup.menu)
        popup.menu.findItem(R.id.action_switch).isVisible = visibility.switchMerchant
        popup.menu.findItem(R.id.action_open).isVisible = visibility.openMerchant
        popup.menu.findItem(R.id.action_reuse).isVisible = visibility.reuseUpstream
        popup.menu.findItem(R.id.action_authorize_manage).isVisible = visibility.authorizeManage
        popup.menu.findItem(R.id.action_help).isVisible = visibility.help
        // Every item returns true, so each click is reported as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Switching and reusing both open the upstream screen.
                R.id.action_switch, R.id.action_reuse -> startActivity(MerchantUpstreamActivity.newIntent(this))
                R.id.action_open -> openApplication(merchantApplyStorage.merchantApplyId)
                R.id.action_authorize_manage -> startActivity(MerchantAuthorizeManageActivity.newIntent(this))
                R.id.action_help -> MerchantHelpDialogUtil.showMerchantHelpDialog(this)
            }
            true
        }
        popup.show()
    }

    /**
     * False when no admin id is stored, or when the application instance or its login user is
     * missing, because a null userId never equals the admin id.
     */
    private fun isEnterpriseAdmin(): Boolean {
        val adminId = MyApplication.getAdminIdOrNull() ?: return false
        return adminId == MyApplication.getInstance()?.loginUser?.userId
    }

    companion object {
        /**
         * Shared by both lists as the request size and as the full-page test in loadMore and the
         * observers.
         */
        private const val PAGE_SIZE = 20
        /**
         * Pay-way codes passed to PayWayDisplay for chip labels and to the view model as filter
         * values.
         */
        private val PAY_WAYS = listOf(0, 1, 2, 4)
        /**
         * Day counts are read by timeRange: 0 means from the start of the month, 7 means the last
         * seven days including today, and -1 means no limit.
         */
        private val TIME_RANGES = listOf("本月" to 0, "近7天" to 7, "全部" to -1)
    }
}
