/*
 * Loads one page of balance change records for the enterprise, filtered by the selected recharge
 * pay ways and time range, and posts them with household names attached. A version number captured
 * by the caller is checked against rechargeLoadVersion after each query step, so a load overtaken
 * by a newer one posts no records. Values are sent with postValue, and the loading flag set at the
 * start is cleared in finally.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.kt.ui.adapter.RechargeRecordItem

/**
 * 加载/刷新充值/余额变更记录（含批量补户信息）
 *
 * @param offset 数据库查询偏移量，0 表示首次/刷新
 * @param isLoadingMore UI刷新图标用
 * @param pageSize 每页加载标准长度
 * @param currentVersion 记录发起查询时的全局并发版本号
 */
internal suspend fun MerchantHomeViewModel.loadRechargeRecordsJob(
    offset: Int,
    isLoadingMore: Boolean,
    pageSize: Int,
    currentVersion: Int
) {
    if (offset == 0) {
        _isRechargeLoading.postValue(true)
    } else if (isLoadingMore) {
        _isRechargeLoadingMore.postValue(true)
    }

    try {
        // An early return here or at either version check still runs finally and clears the
        // loading flag.
        val eId = enterpriseId ?: return
        val currentPayWayFilter = _selectedRechargePayWays.value
        val currentTimeRange = _rechargeTimeRange.value

        // ① DB 查询操作
        val rawRecords = HouseholdBalancesRecordDaoManager.getInstance()
            .queryBalanceChangeRecordsByCursor(
                eId, currentTimeRange?.startPayTime, currentTimeRange?.endPayTime, currentPayWayFilter, offset, pageSize
            )

        // ② 查询返回后若版本已变更，直接结束
        if (rechargeLoadVersion.get() != currentVersion) return

        // ③ 批量查询户信息，按户ID映射户名
        val householdMap = if (rawRecords.isNotEmpty()) {
            val householdIds = rawRecords.mapNotNull { it.householdId }.distinct()
            val households = HouseholdDaoManager.getInstance().getListByIds(householdIds)
            // A null household name, or a record with no matching household, displays as "NA".
            households.associate { it.householdId to (it.householdName ?: "NA") }
        } else emptyMap<Long, String>()

        // ④ 派发前再次校验版本
        if (rechargeLoadVersion.get() != currentVersion) return

        val newTransientItems = rawRecords.map { item ->
            RechargeRecordItem(item, householdMap[item.householdId] ?: "NA")
        }
        _rechargeRecords.postValue(newTransientItems)

        // 刷新时重新计算统计
        if (offset == 0) {
            // Stats are recomputed only on a refresh, and this load's version is passed along.
            calculateAllStats(currentVersion)
        }
        
    } catch (e: Exception) {
        _rechargeErrorMessage.postValue(e.message)
    } finally {
        if (offset == 0) {
            _isRechargeLoading.postValue(false)
        } else if (isLoadingMore) {
            _isRechargeLoadingMore.postValue(false)
        }
    }
}
