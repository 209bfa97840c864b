/*
 * Backs the merchant home screen. It works out whether the enterprise has a usable merchant and
 * loads that merchant's application detail. It also serves the consumption bill list and the
 * recharge record list, with their filters and overview statistics. Two paths meet in hasMerchant:
 * loadMerchantInfo fills _hasMerchant from the enterprise config, the server detail or the local
 * cache, while loadCurrentMerchant fills _currentMerchant from the server and reconciles the local
 * config with it. When config looks stale, a config download is requested and
 * onEnterpriseConfigEvent retries the detail fetch, with pendingConfigSync linking the request to
 * the event. loadCurrentMerchant sets serverReportedNoMerchant, which changes what
 * loadMerchantInfo accepts from cache, so their call order matters.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant
import com.cyrevik.tapwater.manager.constant.HouseholdConstant
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage
import com.cyrevik.tapwater.manager.kt.ui.adapter.RechargeRecordItem
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantHomeEntryRules
import com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper
import com.cyrevik.tapwater.manager.service.EnterpriseService
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigEvent
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商户首页 ViewModel
 * 管理商户信息、申请列表、统计数据
 */
class MerchantHomeViewModel @Inject constructor(
    application: Application,
    private val merchantApplyRepository: MerchantApplyRepository,
    private val merchantShareRepository: MerchantShareRepository,
    private val merchantApplyStorage: MerchantApplyStorage
) : AndroidViewModel(application) {

    private val TAG = "tw_MerchantHomeViewModel"

    /**
     * Read once from MyApplication in init. While it is null, most loaders return early without
     * fetching, and the storage is never initialised.
     */
    var enterpriseId: Long? = null

    // ── 商户信息 ─────────────────────────────────────────────
    private val _merchantInfo = MutableLiveData<MerchantApplyDetailResponse?>()
    /**
     * Own merchant application detail, taken from the server or the local cache. It is reset to
     * null when the server reports no current merchant.
     */
    val merchantInfo: LiveData<MerchantApplyDetailResponse?> = _merchantInfo

    // ── 申请列表 ─────────────────────────────────────────────
    private val _applyList = MutableLiveData<List<MerchantApplyDetailResponse>>()
    /**
     * Filled only when no usable own merchant was found. A failed fetch publishes an empty list
     * rather than an error.
     */
    val applyList: LiveData<List<MerchantApplyDetailResponse>> = _applyList

    /** 是否拥有自建审核通过的商户号（与 merchantInfo 同步） */
    private val _hasMerchant = MutableLiveData(false)

    /** 是否拥有可用商户（自建 / 服务端 resolve hasMerchant / 被复用）。查询中保持上一次值。 */
    private val _hasMerchantMerged = MediatorLiveData<Boolean>()
    /**
     * Re-evaluated whenever _hasMerchant or _currentMerchant changes; see recomputeHasMerchant.
     */
    val hasMerchant: LiveData<Boolean> = _hasMerchantMerged

    /** 当前可用商户（服务端 resolve，含被复用商户）。null=未加载；data=接口成功值 */
    private val _currentMerchant = MutableLiveData<CurrentMerchantUi>()
    /**
     * Server-resolved merchant. When the merchant is shared, loadOwnerEnterpriseName later copies
     * an owner name into this same value.
     */
    val currentMerchant: LiveData<CurrentMerchantUi> = _currentMerchant

    /** current 接口错误文案 */
    private val _currentMerchantError = MutableLiveData<String?>()
    /**
     * Cleared on each successful /current call and set to display text on 401 or error. On failure
     * the previous _currentMerchant value is left in place.
     */
    val currentMerchantError: LiveData<String?> = _currentMerchantError

    /** 是否存在待授权的 reuse 商户（查询失败时为 false） */
    private val _pendingReuseAuthorization = MutableLiveData(false)
    /**
     * Written only by loadUpstreamAvailability.
     */
    val pendingReuseAuthorization: LiveData<Boolean> = _pendingReuseAuthorization

    /** 上级站点是否有可见商户（upstream 列表非空，即本企业为下级站点） */
    private val _upstreamAvailable = MutableLiveData(false)
    /**
     * Changed only on a successful upstream call; failures leave the last value.
     */
    val upstreamAvailable: LiveData<Boolean> = _upstreamAvailable

    // ── 统计 ─────────────────────────────────────────────────
    private val _stats = MutableLiveData<Pair<Double, Int>>()
    /**
     * Pair of (summed cost, bill count) for the consumption tab, posted from the IO dispatcher by
     * calculateStats.
     */
    val stats: LiveData<Pair<Double, Int>> = _stats

    // ── 账单列表 ─────────────────────────────────────────────
    internal val _bills = MutableLiveData<List<HouseholdCycleBill>>()
    /**
     * Internal visibility lets other code in the module write it; nothing in this class assigns
     * it.
     */
    val bills: LiveData<List<HouseholdCycleBill>> = _bills


    // ── 状态 ─────────────────────────────────────────────────
    internal val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    internal val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    // ── 速递互联列表状态 ─────────────────────────────────────

    internal val _errorMessage = MutableLiveData<String?>()
    /**
     * Written only by the catch in loadMerchantInfo, with the exception message; the other loaders
     * here log instead.
     */
    val errorMessage: LiveData<String?> = _errorMessage

    // ── 筛选条件 ─────────────────────────────────────────────
    internal val _selectedPayWays = MutableLiveData<List<Int>?>(null)
    /**
     * Null means no pay-way filter. togglePayWay never stores an empty list; it stores null
     * instead.
     */
    val selectedPayWays: LiveData<List<Int>?> = _selectedPayWays

    internal val _customTimeRange = MutableLiveData<CustomTimeRange?>(null)
    /**
     * When set, it replaces cycleDate as the time filter in calculateStats.
     */
    val customTimeRange: LiveData<CustomTimeRange?> = _customTimeRange

    // ── 私有变量 ─────────────────────────────────────────────
    private var loadBillsJob: Job? = null
    internal var lastHouseholdCycleBill: HouseholdCycleBill? = null

    /** 防重入 + 规避命中缓存的短时间内重复触发 */
    private var lastConfigReconcileKey: String? = null

    /** 是否正在等待 config 同步完成后重试加载 */
    private var pendingConfigSync = false

    private val _customTimeLabel = MutableLiveData<String?>(null)
    /**
     * Label copied from the chosen range; it always changes together with _customTimeRange.
     */
    val customTimeLabel: LiveData<String?> = _customTimeLabel

    // ── 充值统计 ─────────────────────────────────────────────
    private val _rechargeStats = MutableLiveData<Pair<Double, Int>>()
    /**
     * Pair of (recharge amount, recharge count) under the recharge filters. Written only by
     * calculateAllStats, after its version check.
     */
    val rechargeStats: LiveData<Pair<Double, Int>> = _rechargeStats

    // ── 充值记录列表 ──────────────────────────────────────────
    internal val _rechargeRecords = MutableLiveData<List<RechargeRecordItem>>()
    val rechargeRecords: LiveData<List<RechargeRecordItem>> = _rechargeRecords

    // ── 充值列表状态 ─────────────────────────────────────────
    internal val _isRechargeLoading = MutableLiveData(false)
    val isRechargeLoading: LiveData<Boolean> = _isRechargeLoading

    internal val _isRechargeLoadingMore = MutableLiveData(false)
    val isRechargeLoadingMore: LiveData<Boolean> = _isRechargeLoadingMore

    internal val _rechargeErrorMessage = MutableLiveData<String?>()
    val rechargeErrorMessage: LiveData<String?> = _rechargeErrorMessage

    // ── 充值筛选条件（独立于消费筛选）────────────────────────
    internal val _selectedRechargePayWays = MutableLiveData<List<Int>?>(null)
    val selectedRechargePayWays: LiveData<List<Int>?> = _selectedRechargePayWays

    internal val _rechargeTimeRange = MutableLiveData<CustomTimeRange?>(null)
    /**
     * Read both by the recharge list and by the scoped overview queries in calculateAllStats, so
     * changing it changes both.
     */
    val rechargeTimeRange: LiveData<CustomTimeRange?> = _rechargeTimeRange

    private val _rechargeTimeLabel = MutableLiveData<String?>(null)
    val rechargeTimeLabel: LiveData<String?> = _rechargeTimeLabel

    /** 是否由自定义时间筛选激活了充值列表（区分预设 vs 自定义） */
    private val _isRechargeCustomRange = MutableLiveData(false)
    /**
     * Set from the isCustom flag of setRechargeTimeRange and reset by clearRechargeTimeRange.
     */
    val isRechargeCustomRange: LiveData<Boolean> = _isRechargeCustomRange

    /** 本地页取消/过期版本，避免旧筛选结果覆盖新筛选 */
    internal val rechargeLoadVersion = AtomicInteger(0)

    // ── 数据总览 ─────────────────────────────────────────────
    private val _globalTotals = MutableLiveData<GlobalTotals>()
    /**
     * Enterprise-wide totals that ignore the recharge filters: recharge amount, consumption amount
     * and current balance.
     */
    val globalTotals: LiveData<GlobalTotals> = _globalTotals

    private val _fundFlow = MutableLiveData<FundFlowComparison>()
    /**
     * Current versus previous period figures. Previous values are null when no complete time range
     * is set.
     */
    val fundFlow: LiveData<FundFlowComparison> = _fundFlow

    private val _channelBreakdown = MutableLiveData<List<BreakdownItem>>()
    /**
     * One row per pay way, with pay ways 2 and 6 merged; see mergeChannelStats.
     */
    val channelBreakdown: LiveData<List<BreakdownItem>> = _channelBreakdown

    private val _rechargeTypeBreakdown = MutableLiveData<List<BreakdownItem>>()
    val rechargeTypeBreakdown: LiveData<List<BreakdownItem>> = _rechargeTypeBreakdown

    private val _consumptionTypeBreakdown = MutableLiveData<List<BreakdownItem>>()
    val consumptionTypeBreakdown: LiveData<List<BreakdownItem>> = _consumptionTypeBreakdown

    private val _amountRanges = MutableLiveData<List<AmountRangeItem>>()
    /**
     * Always five rows, one per amount band, even when a band has no records.
     */
    val amountRanges: LiveData<List<AmountRangeItem>> = _amountRanges

    private val _topCustomers = MutableLiveData<List<TopCustomerItem>>()
    val topCustomers: LiveData<List<TopCustomerItem>> = _topCustomers

    /** 当前选中的 Tab 索引 */
    private val _selectedTab = MutableLiveData(0)
    /**
     * Starts at 0 and changes only through selectTab.
     */
    val selectedTab: LiveData<Int> = _selectedTab

    // ── 初始化 ───────────────────────────────────────────────

    init {
        // 初始化企业ID
        val enterprise = MyApplication.getEnterprise()
        // Read only here, so a later enterprise switch does not reach this instance.
        enterpriseId = enterprise?.enterpriseId
        enterpriseId?.let {
            // The storage is keyed to this enterprise before any detail is saved to it or loaded
            // from it.
            merchantApplyStorage.init(it)
        } ?: run {
            MyLogger.getInstance().e("!!!!!!!!!!!!!!!!!!! enterpriseId is null , can not init merchantApplyStorage !!!!!!!!!!!!!!!!!!!")
        }
        // Both sources feed the same recompute, so a change to either one refreshes hasMerchant.
        _hasMerchantMerged.addSource(_hasMerchant) { recomputeHasMerchant() }
        _hasMerchantMerged.addSource(_currentMerchant) { recomputeHasMerchant() }
        // Gives hasMerchant an initial value before either source has been loaded.
        recomputeHasMerchant()
        // Registration lets onEnterpriseConfigEvent receive config results. onCleared undoes it so
        // the bus stops holding this ViewModel.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Combines the own-merchant flag with the server-resolved fields. It writes only on change, so
     * observers see no duplicate emissions. Before /current answers, current is null and the three
     * server inputs are false, false and null.
     */
    private fun recomputeHasMerchant() {
        val current = _currentMerchant.value
        val next = MerchantHomeEntryRules.resolveHasMerchant(
            _hasMerchant.value == true,
            current?.hasMerchant == true,
            current?.shared == true,
            current?.authorizeActive
        )
        if (_hasMerchantMerged.value != next) {
            _hasMerchantMerged.value = next
        }
    }

    // ── 加载商户信息 ─────────────────────────────────────────

    /**
     * 加载商户信息
     * 步骤：
     * 1. 显示是否正在加载的状态
     * 2. 从 EnterpriseConfig 获取 merchantId
     * 3. 有 merchantId 时拉取商户申请详情
     * 4. merchantId 为空或远端失败/无数据时，使用本地详情缓存；缓存不可用时加载申请列表
     */
    fun loadMerchantInfo() {
        // Runs on the main dispatcher of viewModelScope. Every return@launch below still passes
        // through finally, so _isLoading is always reset.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Without an enterprise the load ends here; only the loading flag is touched.
                val eid = enterpriseId ?: return@launch

                val configDao = EnterpriseConfigDaoManager.getInstance()
                // A null merchantId skips the server and goes straight to the cache check.
                val merchantId = configDao.getMerchantId(eid)
                if (merchantId != null) {
                    // Detail is fetched by the configured id. The branches below either finish
                    // here or fall through to the cache check.
                    when (val response = merchantApplyRepository.getApplicationDetail(merchantId)) {
                        is NetworkResponse.Success -> {
                            val merchantData = response.data
                            if (merchantData != null) {
                                // The config is read again after the network call. If the local
                                // merchantId changed meanwhile, this older result is dropped and
                                // neither the cache nor the flags are touched. Example: the
                                // request was for 100 but the config now holds 200, so nothing is
                                // published.
                                if (configDao.getMerchantId(eid) != merchantId) {
                                    MyLogger.getInstance()
                                        .e("loadMerchantInfo: 本地 merchantId 已变更($merchantId)，丢弃本次结果")
                                    return@launch
                                }
                                _merchantInfo.value = merchantData
                                // Saved so a later load can fall back to it when the server fails.
                                merchantApplyStorage.saveMerchantDetail(merchantData)
                                _hasMerchant.value = true
                                return@launch
                            }
                        }
                        is NetworkResponse.Error -> {
                            // Both kinds of error only log and then fall through to the cache
                            // check below; a Success with null data does the same.
                            if (response.exception != null) {
                                MyLogger.getInstance()
                                    .e(
                                        "loadMerchantInfo: 申请详情网络异常 code=${response.code} msg=${response.message}",
                                        response.exception
                                    )
                            } else {
                                MyLogger.getInstance()
                                    .i(
                                        "loadMerchantInfo: 申请详情业务失败 code=${response.code} msg=${response.message}（交由 /current 兜底）"
                                    )
                            }
                        }
                        is NetworkResponse.Unauthorized -> Unit
                        else -> Unit
                    }
                }

                // Reached when no merchantId is configured or the server gave no usable detail.
                val cachedDetail = merchantApplyStorage.loadMerchantDetail()
                // serverReportedNoMerchant：/current 明确表示无自建商户时，拒绝 cache（防止卸载残留误注入）
                if (!serverReportedNoMerchant && cachedDetail != null && cachedDetail.status == MerchantHomeEntryRules.STATUS_OPENED &&
                    (merchantId == null || cachedDetail.id == merchantId)
                ) {
                    // The cache is used only when three things hold: /current has not reported "no
                    // merchant", the cached status is the opened status, and the cache belongs to
                    // the configured merchantId if one exists. Example: config 100 with an opened
                    // cache of id 100 is used; a cache of id 90 is rejected and the apply list
                    // loads instead.
                    _merchantInfo.value = cachedDetail
                    _hasMerchant.value = true
                } else {
                    _hasMerchant.value = false
                    // Falls back to the apply list, which may in turn request a config download
                    // when it comes back empty.
                    loadApplyList()
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("loadMerchantInfo failed", e)
                // Only the exception message reaches the UI; a null message clears any earlier
                // error text.
                _errorMessage.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * 手动刷新商户信息
     */
    fun refreshMerchantInfo() {
        loadMerchantInfo()
    }

    /** 标记最近一次 /current 是否已明确表示「服务端该企业没有可用商户」（@Volatile 保证 IO/Main 可见性） */
    @Volatile
    private var serverReportedNoMerchant = false

    /**
     * 拉取当前可用商户（服务端 resolve，含被复用商户）。
     */
    fun loadCurrentMerchant() {
        // Asks the server for the usable merchant, including one shared from another enterprise,
        // and then reconciles the local config with the answer.
        viewModelScope.launch {
            val eid = enterpriseId
            if (eid == null) {
                MyLogger.getInstance().e("loadCurrentMerchant: enterpriseId is null，无法确定商户上下文")
                // Publishes a value without calling the server and skips reconciliation.
                _currentMerchant.value = CurrentMerchantUi(true)
                return@launch
            }
            // Success, 401 and error are handled separately; any other response leaves every field
            // unchanged.
            when (val response = merchantShareRepository.getCurrent()) {
                is NetworkResponse.Success -> {
                    _currentMerchantError.value = null
                    val mvo = response.data?.merchant
                    // A blank or missing merchant id means no usable merchant.
                    val hasMerchant = !mvo?.id.isNullOrBlank()
                    val shared = response.data?.shared == true
                    // Only a shared merchant can come out inactive. Shared true with
                    // authorizeActive false gives false; any unshared result gives true, whatever
                    // the server sent.
                    val authorizeActive = !(shared && response.data?.authorizeActive == false)
                    _currentMerchant.value = CurrentMerchantUi(
                        loaded = true,
                        hasMerchant = hasMerchant,
                        merchantId = mvo?.id,
                        merchantName = mvo?.merchantName,
                        merchantStatus = mvo?.status,
                        shared = shared,
                        authorizeActive = authorizeActive,
                        wxCertifyStatus = response.data?.resolvedWxCertifyStatus()
                    )
                    // The owner name lookup runs only for a shared merchant and arrives later as a
                    // copy of this value.
                    if (hasMerchant && shared) {
                        loadOwnerEnterpriseName(mvo?.id)
                    }
                    // Runs after the UI value is set. It may clear the local merchant config, and
                    // it sets serverReportedNoMerchant, which loadMerchantInfo reads.
                    reconcileLocalMerchantConfig(mvo?.id)
                }
                is NetworkResponse.Unauthorized -> {
                    // On 401 the previous _currentMerchant is kept and reconciliation is skipped.
                    _currentMerchantError.value =
                        getApplication<Application>().getString(R.string.login_expired_please_relogin)
                }
                is NetworkResponse.Error -> {
                    // The error code and message become display text, while the log keeps the raw
                    // values.
                    val ui = MerchantErrorMapper.resolve(
                        getApplication<Application>(),
                        response.code,
                        response.message
                    )
                    _currentMerchantError.value = ui.text
                    val line = "loadCurrentMerchant 失败 code=${response.code} msg=${response.message}"
                    if (response.exception != null) {
                        MyLogger.getInstance().e(line, response.exception)
                    } else {
                        MyLogger.getInstance().e(line)
                    }
                }
                else -> Unit
            }
        }
    }

    fun refreshCurrentMerchant() {
        loadCurrentMerchant()
    }

    /**
     * 以服务端 /current 为准收敛本地商户归属配置：
     * - serverMerchantId 为空：服务端无可用商户，本地 merchantId 残留时清理；
     * - 本地 != 服务端：触发 config 重拉以收敛；
     * - 本地 == 服务端：无需修正。
     */
    private fun reconcileLocalMerchantConfig(serverMerchantId: String?) {
        // Compares the merchantId in the local config with the id the server resolved.
        val eid = enterpriseId ?: return
        val configDao = EnterpriseConfigDaoManager.getInstance()
        val localId = configDao.getMerchantId(eid)
        if (serverMerchantId.isNullOrBlank()) {
            // 服务端无可用商户：拒绝 merchantInfo cache 回填（防卸载残留误注入）
            serverReportedNoMerchant = true
            // With nothing local to clean, it returns here; the flag set just above still makes
            // loadMerchantInfo reject the cache.
            if (localId == null) return
            MyLogger.getInstance()
                .e("loadCurrentMerchant: 服务端无当前商户但本地残留 merchantId=$localId，精确清理商户归属配置")
            // Only the merchant id and type entries are removed; the rest of the enterprise config
            // stays.
            configDao.deleteConfigValue(eid, EnterpriseConfigConstant.config_name_merchantId)
            configDao.deleteConfigValue(eid, EnterpriseConfigConstant.config_name_merchantType)
            // 清商户详情缓存，防重入后 loadMerchantInfo cache 回填误判
            merchantApplyStorage.clearMerchantDetailCache()
            // Clearing these makes hasMerchant recompute at once instead of waiting for the next
            // loadMerchantInfo.
            _merchantInfo.value = null
            _hasMerchant.value = false
            return
        }
        // 服务端有可用商户：重置抑制标记
        serverReportedNoMerchant = false
        // The local config holds a Long, so a server id that does not parse cannot be compared and
        // is left alone.
        val serverValue = serverMerchantId.toLongOrNull()
        if (serverValue == null) {
            MyLogger.getInstance()
                .e("loadCurrentMerchant: 服务端 merchantId=「$serverMerchantId」非数值，跳过本地收敛")
            return
        }
        if (localId == serverValue) return
        // The key records the exact mismatch. The same local and server pair seen again is
        // ignored, while a new pair triggers again. Example: enterprise 5, local null, server 123
        // gives "5|null|123".
        val key = "$eid|$localId|$serverValue"
        if (key == lastConfigReconcileKey) return
        lastConfigReconcileKey = key
        MyLogger.getInstance()
            .e("loadCurrentMerchant: 本地 merchantId=$localId 落后于服务端 $serverValue，触发 config 重拉以收敛")
        // Shares pendingConfigSync with syncEnterpriseConfigAndRetry, so only one config download
        // is requested at a time. onEnterpriseConfigEvent then reloads the detail.
        if (!pendingConfigSync) {
            pendingConfigSync = true
            EnterpriseService.getEnterpriseConfigs(eid)
        }
    }

    /**
     * 补齐被复用商户所属企业名称。
     * upstream 列表以 merchantId 串联 current，仅用于展示企业名称。
     */
    private fun loadOwnerEnterpriseName(merchantId: String?) {
        // There is nothing to match without an id.
        if (merchantId.isNullOrBlank()) return
        viewModelScope.launch {
            when (val response = merchantShareRepository.getUpstream()) {
                is NetworkResponse.Success -> {
                    // Searches the upstream list by merchantId. No match, or a blank name, leaves
                    // the current value unchanged.
                    val match = response.data.firstOrNull { it.merchantId == merchantId }
                    val name = match?.ownerEnterpriseName
                    if (!name.isNullOrBlank()) {
                        // Copies whatever value is current when the reply arrives; if that value
                        // is null, null is written back.
                        _currentMerchant.value = _currentMerchant.value?.copy(
                            ownerEnterpriseName = name
                        )
                    }
                }
                else -> {
                    // 拿不到企业名称不影响授权流程
                }
            }
        }
    }

    /**
     * 单独拉取 reuse/upstream 可用性。
     */
    fun loadUpstreamAvailability() {
        viewModelScope.launch {
            try {
                when (val response = merchantShareRepository.getUpstream()) {
                    is NetworkResponse.Success -> {
                        // A null list counts as empty, which gives false for upstreamAvailable.
                        val upstreamList = response.data ?: emptyList()
                        _upstreamAvailable.value = upstreamList.isNotEmpty()
                        _pendingReuseAuthorization.value =
                            MerchantHomeEntryRules.hasPendingReuseAuthorization(upstreamList)
                    }
                    is NetworkResponse.Unauthorized -> {
                        MyLogger.getInstance().e("loadUpstreamAvailability: 401")
                        _pendingReuseAuthorization.value = false
                    }
                    is NetworkResponse.Error -> {
                        MyLogger.getInstance().e(
                            "loadUpstreamAvailability 失败 code=${response.code} msg=${response.message}"
                        )
                        _pendingReuseAuthorization.value = false
                    }
                    else -> {
                        _pendingReuseAuthorization.value = false
                    }
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("loadUpstreamAvailability 异常", e)
                _pendingReuseAuthorization.value = false
            }
        }
    }

    /**
     * 加载申请列表
     */
    private fun loadApplyList() {
        viewModelScope.launch {
            try {
                when (val response = merchantApplyRepository.getMerchantApplyList()) {
                    is NetworkResponse.Success -> {
                        val applyList = response.data ?: emptyList()
                        _applyList.value = applyList
                        // 申请列表为空，可能是本地 config 缓存过旧：重拉 config 后再试
                        if (applyList.isEmpty()) {
                            // An empty list is taken to mean the local config may be behind, so a
                            // config download is requested. The retry happens in
                            // onEnterpriseConfigEvent. A failed fetch does not trigger this.
                            syncEnterpriseConfigAndRetry()
                        }
                    }
                    else -> {
                        // 申请列表获取失败不影响主流程，不设置错误消息
                        _applyList.value = emptyList()
                    }
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("loadApplyList failed", e)
                // 申请列表获取失败不影响主流程
                _applyList.value = emptyList()
            }
        }
    }

    /**
     * 申请列表为空时同步 config，之后由 onEnterpriseConfigEvent 重试加载商户详情。
     * 已有同步在进行时不重复发起。
     */
    private fun syncEnterpriseConfigAndRetry() {
        // Returns without a download when no enterprise is known or a download is already pending.
        val eid = enterpriseId ?: return
        if (pendingConfigSync) return
        // Set before the request, so the event handler knows this result was asked for.
        pendingConfigSync = true
        EnterpriseService.getEnterpriseConfigs(eid)
    }

    /**
     * 监听 config 下载结果：成功后若本地已有 merchantId 则用其拉详情。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseConfigEvent(event: EnterpriseConfigEvent) {
        // Runs on the main thread as subscribed. Events that arrive while no sync was requested
        // are ignored.
        if (!pendingConfigSync) return
        // 只处理当前企业的事件
        val eventEid = event.enterpriseId
        val currentEid = enterpriseId
        // The event is dropped only when both ids are known and differ; if either id is null, the
        // event is accepted.
        if (eventEid != null && currentEid != null && eventEid != currentEid) {
            MyLogger.getInstance()
                .e("onEnterpriseConfigEvent: 忽略其它企业的事件 event=$eventEid current=$currentEid")
            return
        }
        // Cleared before the status check, so a failed sync still lets the next request start a
        // new one.
        pendingConfigSync = false
        if (!event.status.isSuccess) {
            MyLogger.getInstance().e("onEnterpriseConfigEvent: config sync failed")
            return
        }
        val eid = enterpriseId ?: return
        // A config that still has no merchantId ends the retry without any output.
        val local = EnterpriseConfigDaoManager.getInstance().getMerchantId(eid) ?: return
        loadMerchantDetailAfterConfigSync(local)
    }

    /**
     * config 写入成功后拉商户详情。
     */
    private fun loadMerchantDetailAfterConfigSync(merchantId: Long) {
        // Unlike loadMerchantInfo, it neither re-reads the config after the call nor falls back to
        // cache. Any non-success response leaves the current state as it is.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                when (val response = merchantApplyRepository.getApplicationDetail(merchantId)) {
                    is NetworkResponse.Success -> {
                        val merchantData = response.data
                        if (merchantData != null) {
                            _merchantInfo.value = merchantData
                            merchantApplyStorage.saveMerchantDetail(merchantData)
                            _hasMerchant.value = true
                        }
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("loadMerchantDetailAfterConfigSync: failed", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    // ── 筛选操作 ─────────────────────────────────────────────

    fun togglePayWay(payWay: Int, selected: Boolean) {
        // Null and empty both count as all pay ways here, so deselecting from that state first
        // expands to 0, 1, 2, 4, 6 and then removes. Pay way 6 follows pay way 2 both ways.
        // Example: from null, deselecting 2 gives [0, 1, 4]; selecting 2 again gives [0, 1, 4, 2,
        // 6].
        val current = _selectedPayWays.value?.toMutableList() ?: mutableListOf()
        if (selected) {
            if (!current.contains(payWay)) current.add(payWay)
            if (payWay == 2 && !current.contains(6)) {
                current.add(6)
            }
        } else {
            if (current.isEmpty()) {
                current.addAll(listOf(0, 1, 2, 4, 6))
            }
            current.remove(payWay)
            if (payWay == 2) {
                current.remove(6)
            }
        }
        // An empty result is stored as null, the no-filter state.
        _selectedPayWays.value = if (current.isEmpty()) null else current
    }

    fun resetPayWays() {
        _selectedPayWays.value = null
    }

    fun setCustomTimeRange(range: CustomTimeRange) {
        _customTimeRange.value = range
        _customTimeLabel.value = range.label
    }

    fun clearCustomTimeRange() {
        _customTimeRange.value = null
        _customTimeLabel.value = null
    }

    // ── 加载账单 ─────────────────────────────────────────────

    /**
     * 加载账单列表
     * @param cycleDate 账单周期日期
     * @param pageSize 分页大小
     * @param offset 分页偏移
     * @param isLoadingMoreParam 是否加载更多（true=追加，false=首次加载/刷新）
     */
    fun loadBills(cycleDate: Date, pageSize: Int, offset: Int, isLoadingMoreParam: Boolean = false) {
        // Cancels the previous bill load, so a slower earlier page cannot publish after a newer
        // one.
        loadBillsJob?.cancel()
        loadBillsJob = viewModelScope.launch {
            loadBillsJob(offset, isLoadingMoreParam, cycleDate, pageSize)
        }
    }

    /**
     * 加载更多账单（分页累加）
     * @param cycleDate 账单周期日期
     * @param pageSize 分页大小
     * @param offset 分页偏移
     */
    fun loadMoreBills(cycleDate: Date, pageSize: Int, offset: Int) {
        loadBills(cycleDate, pageSize, offset, true)
    }

    /**
     * 计算账单统计数据
     * @param cycleDate 账单周期日期
     */
    internal fun calculateStats(cycleDate: Date) {
        // Runs on the IO dispatcher, so the result goes out through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Filters are read once at the start; a filter change during the queries shows
                // only on the next call.
                val payWays = _selectedPayWays.value
                val range = _customTimeRange.value

                // With a custom range, the cycle date is passed as null and only the pay-time
                // bounds apply. Without one, the bounds are null and cycleDate applies. Sum and
                // count take the same arguments, so both describe the same bills.
                val total = HouseholdCycleBillDaoManager.getInstance().sumHouseholdCycleBillCostTotal(
                    enterpriseId, cycleDate.takeIf { range == null },
                    range?.startPayTime, range?.endPayTime, payWays
                )
                val count = HouseholdCycleBillDaoManager.getInstance().countHouseholdCycleBillCostTotal(
                    enterpriseId, cycleDate.takeIf { range == null },
                    range?.startPayTime, range?.endPayTime, payWays
                )
                // 更新统计
                _stats.postValue(Pair(total, count))
            } catch (e: Exception) {
                MyLogger.getInstance().e("calculateStats: failed", e)
            }
        }
    }

    // ── 充值筛选操作 ──────────────────────────────────────────

    /**
     * 选择 Tab 索引
     */
    fun selectTab(tabIndex: Int) {
        _selectedTab.value = tabIndex
    }

    /**
     * Same rules as togglePayWay, applied only to the recharge filter.
     */
    fun toggleRechargePayWay(payWay: Int, selected: Boolean) {
        val current = _selectedRechargePayWays.value?.toMutableList() ?: mutableListOf()
        if (selected) {
            if (!current.contains(payWay)) current.add(payWay)
            if (payWay == 2 && !current.contains(6)) {
                current.add(6)
            }
        } else {
            if (current.isEmpty()) {
                current.addAll(listOf(0, 1, 2, 4, 6))
            }
            current.remove(payWay)
            if (payWay == 2) {
                current.remove(6)
            }
        }
        _selectedRechargePayWays.value = if (current.isEmpty()) null else current
    }

    fun resetRechargePayWays() {
        _selectedRechargePayWays.value = null
    }

    /**
     * isCustom defaults to false, which marks a preset range.
     */
    fun setRechargeTimeRange(range: CustomTimeRange, isCustom: Boolean = false) {
        _isRechargeCustomRange.value = isCustom
        _rechargeTimeRange.value = range
        _rechargeTimeLabel.value = range.label
    }

    fun clearRechargeTimeRange() {
        _rechargeTimeRange.value = null
        _rechargeTimeLabel.value = null
        _isRechargeCustomRange.value = false
    }

    // ── 充值列表加载 ──────────────────────────────────────────

    /**
     * 从 HouseholdBalancesRecord 表加载充值记录；首次加载时同时刷新数据总览统计。
     */
    fun loadRechargeRecords(pageSize: Int, offset: Int, isLoadingMore: Boolean = false) {
        // The version is taken before launching, so each call gets a new number and every earlier
        // load can tell it is out of date.
        val version = rechargeLoadVersion.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            loadRechargeRecordsJob(offset, isLoadingMore, pageSize, version)
        }
    }

    fun loadMoreRechargeRecords(pageSize: Int, offset: Int) {
        loadRechargeRecords(pageSize, offset, isLoadingMore = true)
    }

    // ── 数据总览统计 ─────────────────────────────────────────

    /**
     * 多路并行查询（coroutineScope + async），完成后更新数据总览及 _rechargeStats。
     * version 防止竞态：版本过期则丢弃结果。
     */
    internal suspend fun calculateAllStats(version: Int): Unit = coroutineScope {
        // All sixteen queries are started before any of them is awaited, so they run concurrently
        // within this scope.
        try {
            val mgr = HouseholdBalancesRecordDaoManager.getInstance()
            // Without an enterprise nothing is posted.
            val eid = enterpriseId ?: return@coroutineScope

            // Global (3) — 不受筛选条件影响
            val daRg = async { globalRechargeDef(mgr, eid) }
            val daCg = async { globalConsumptionDef(mgr, eid) }
            val daBal = async {
                globalBalanceDef(eid)
            }

            // Scoped (9) — 统一使用 _rechargeTimeRange（与充值明细列表联动）
            val payWays = _selectedRechargePayWays.value.orEmpty()
            val startT = _rechargeTimeRange.value?.startPayTime
            val endT = _rechargeTimeRange.value?.endPayTime
            // Null when no complete range is set, and that null is passed to each previous-period
            // query.
            val prev = calculatePreviousPeriod(startT, endT)

            val daAmt = async { rechargeAmount(mgr, eid, startT, endT, payWays) }
            val daCnt = async { rechargeCount(mgr, eid, startT, endT, payWays) }
            val daPs = async { channelStatsDef(mgr, eid, startT, endT, payWays) }
            val daTs = async { rechargeTypeStats(mgr, eid, startT, endT, payWays) }
            val daRs = async { rangeStats(mgr, eid, startT, endT, payWays) }
            val daTc = async { topCustomers(mgr, eid, startT, endT, payWays) }
            val daCa = async { consumptionAmountDef(mgr, eid, startT, endT, payWays) }
            val daCc = async { consumptionCountDef(mgr, eid, startT, endT, payWays) }
            val daCts = async { consumptionTypeStatsDef(mgr, eid, startT, endT, payWays) }

            // Previous period (4 queries, when current time range is set)
            val daPrevRa = async { prevRechargeAmount(prev, mgr, eid, payWays) }
            val daPrevRc = async { prevRechargeCount(prev, mgr, eid, payWays) }
            val daPrevCa = async { prevConsumptionAmountDef(prev, mgr, eid, payWays) }
            val daPrevCc = async { prevConsumptionCount(prev, mgr, eid, payWays) }

            // Await global (3)
            val totalRechargeAmount = daRg.await()
            val totalConsumptionAmount = daCg.await()
            val currentBalance = daBal.await()

            // Await scoped (9)
            val rechargeAmount = daAmt.await()
            val rechargeCount = daCnt.await().toInt()
            val payWayMap = daPs.await()
            val typeMap = daTs.await()
            val rangeArr = daRs.await()
            val custTop = daTc.await()
            val consumptionAmount = daCa.await()
            val consumptionCount = daCc.await().toInt()
            val typeMapC = daCts.await()

            // Await previous (4)
            val prRa = daPrevRa.await()
            val prRc = daPrevRc.await()?.toInt()
            val prCa = daPrevCa.await()
            val prCc = daPrevCc.await()?.toInt()

            // Computed metrics
            val curAvgR = if (rechargeCount > 0) rechargeAmount / rechargeCount else 0.0
            val curAvgC = if (consumptionCount > 0) consumptionAmount / consumptionCount else 0.0
            val curNet = rechargeAmount - consumptionAmount
            // A previous average stays null when the previous count is null or zero. Previous net
            // is null unless both previous amounts are known.
            val prAvgR = prRc?.let { if (it > 0) (prRa ?: 0.0) / it else null }
            val prAvgC = prCc?.let { if (it > 0) (prCa ?: 0.0) / it else null }
            val prNet = if (prRa != null && prCa != null) prRa - prCa else null

            // Version check
            if (rechargeLoadVersion.get() != version) return@coroutineScope

            // ── Batch update ──
            _globalTotals.postValue(GlobalTotals(totalRechargeAmount, totalConsumptionAmount, currentBalance))
            _rechargeStats.postValue(Pair(rechargeAmount, rechargeCount))
            _fundFlow.postValue(
                FundFlowComparison(
                    rechargeAmount, prRa, rechargeCount, prRc, curAvgR, prAvgR,
                    consumptionAmount, prCa, consumptionCount, prCc, curAvgC, prAvgC,
                    curNet, prNet
                )
            )
            _channelBreakdown.postValue(mergeChannelStats(payWayMap))
            // Each type's share is its amount over the sum of all types. Example: 30.0 and 70.0
            // give 30% and 70%; a zero total gives 0 for each.
            val tsTotal = typeMap.sumOf { it.totalAmount }
            _rechargeTypeBreakdown.postValue(
                typeMap.map { t ->
                    BreakdownItem(
                        HouseholdConstant.getOperateSubTypeDisplay(t.operateSubType), t.totalAmount, t.recordCount.toInt(),
                        if (tsTotal > 0) (t.totalAmount / tsTotal * 100).toFloat() else 0f
                    )
                }
            )
            val csTotal = typeMapC.sumOf { it.totalAmount }
            _consumptionTypeBreakdown.postValue(
                typeMapC.map { t ->
                    BreakdownItem(
                        HouseholdConstant.getOperateSubTypeDisplay(t.operateSubType), t.totalAmount, t.recordCount.toInt(),
                        if (csTotal > 0) (t.totalAmount / csTotal * 100).toFloat() else 0f
                    )
                }
            )

            // Amount range: always 5 items (0–4)
            val rangeLabels = listOf("0-50元", "50-100元", "100-200元", "200-500元", "500元以上")
            // The count share and the amount share are computed separately, each against its own
            // total.
            val totalRecords = rangeArr.sumOf { it.recordCount }
            val totalRangeAmount = rangeArr.sumOf { it.totalAmount }
            _amountRanges.postValue(
                (0..4).map { i ->
                    val r = rangeArr.find { it.rangeIndex == i }
                    AmountRangeItem(
                        rangeLabels[i],
                        r?.recordCount?.toInt() ?: 0,
                        r?.totalAmount ?: 0.0,
                        if (totalRecords > 0) ((r?.recordCount ?: 0L) / totalRecords.toFloat() * 100) else 0f,
                        if (totalRangeAmount > 0) ((r?.totalAmount ?: 0.0) / totalRangeAmount * 100).toFloat() else 0f
                    )
                }
            )

            // Top customers — batch-resolve household names (IO thread)
            val topItems = if (custTop.isEmpty()) {
                emptyList()
            } else {
                // Names for the returned household ids are looked up in one batch. An id with no
                // household, or with a null name, shows NA.
                val ids = custTop.map { it.householdId }
                val households = withContext(Dispatchers.IO) {
                    customerItemsHouseholds(ids)
                }
                val nameMap = households.associate { it.getHouseholdId() to (it.getHouseholdName() ?: "NA") }
                custTop.map { cs ->
                    TopCustomerItem(
                        cs.householdId,
                        nameMap[cs.householdId] ?: "NA",
                        cs.totalAmount,
                        cs.recordCount.toInt()
                    )
                }
            }
            _topCustomers.postValue(topItems)

        } catch (e: Exception) {
            MyLogger.getInstance().e("calculateAllStats: failed", e)
        }
    }

    /** Merge pay ways 2 and 6 into a single pay way 2 breakdown row. */
    private fun mergeChannelStats(
        stats: List<HouseholdBalancesRecordDaoManager.PayWayStat>
    ): List<BreakdownItem> {
        // Example: rows 2 = 100.0/3, 6 = 50.0/2 and 1 = 200.0/4 become 1 = 200.0/4 and 2 =
        // 150.0/5. They are ordered by amount, with shares of 57.1% and 42.9% of 350.0.
        val wechatPayWays = setOf(2, 6)
        var wx = 0.0
        var wxCnt = 0L
        val otherPayWayStats = mutableListOf<HouseholdBalancesRecordDaoManager.PayWayStat>()
        for (s in stats) {
            if (s.payWay in wechatPayWays) {
                wx += s.totalAmount
                wxCnt += s.recordCount
            } else otherPayWayStats.add(s)
        }
        val merged = mutableListOf<HouseholdBalancesRecordDaoManager.PayWayStat>()
        // The merged row is added only when pay ways 2 and 6 have at least one record between
        // them.
        if (wxCnt > 0) {
            val wxRow = HouseholdBalancesRecordDaoManager.PayWayStat()
            wxRow.payWay = 2
            wxRow.totalAmount = wx
            wxRow.recordCount = wxCnt
            merged.add(wxRow)
        }
        merged.addAll(otherPayWayStats)
        // Sort by descending amount
        if (merged.size > 1) merged.sortByDescending { it.totalAmount }
        val total = merged.sumOf { it.totalAmount }
        fun getPayWayDisplay(payWay: Int): String = PayWayDisplay.getPayWayName(payWay)
        return merged.map { s ->
            BreakdownItem(
                getPayWayDisplay(s.payWay), s.totalAmount, s.recordCount.toInt(),
                if (total > 0) (s.totalAmount / total * 100).toFloat() else 0f
            )
        }
    }

    /** Previous period of the same length ending just before startTime, or null if the range is unset or empty. */
    private fun calculatePreviousPeriod(startTime: Long?, endTime: Long?): Pair<Long, Long>? {
        // Example: start 1000 and end 1600 give a duration of 600, a previous end of 999 and a
        // previous start of 399.
        if (startTime == null || endTime == null || startTime >= endTime) return null
        val duration = endTime - startTime
        val prevEnd = startTime - 1
        val prevStart = prevEnd - duration
        return Pair(prevStart, prevEnd)
    }
}
