/*
 * Loads one page of household cycle bills for the enterprise, either as a refresh when offset is 0
 * or as a later page, then publishes it and recomputes the cycle's stats. The database read,
 * cursor update and household lookup run together on the IO dispatcher. The lastHouseholdCycleBill
 * cursor is shared across calls: a refresh clears it, and each non-empty page moves it to that
 * page's last row.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载/刷新账单列表（含分页与补户信息）
 *
 * @param offset 数据库查询偏移量，0 表示首次/刷新
 * @param isLoadingMoreParam 是否为加载更多，决定是否切换加载更多状态
 * @param cycleDate 账单所属周期
 * @param pageSize 每页加载标准长度
 */
internal suspend fun MerchantHomeViewModel.loadBillsJob(
    offset: Int,
    isLoadingMoreParam: Boolean,
    cycleDate: Date,
    pageSize: Int
) {
    // Offset 0 drives the main spinner, and a later page drives the load-more spinner only when
    // isLoadingMoreParam is true. The finally block repeats this test to clear the same flag.
    if (offset == 0) {
        _isLoading.value = true
    } else if (isLoadingMoreParam) {
        _isLoadingMore.value = true
    }

    try {
        // Returning here still runs finally, so the flag set above is cleared.
        val eId = enterpriseId ?: return // 没有企业ID直接终止
        
        val bills = withContext(Dispatchers.IO) {
            // 如果 offset 为 0，表示刷新，重置游标
            if (offset == 0) {
                lastHouseholdCycleBill = null
            }
            
            val currentPayWayFilter = _selectedPayWays.value
            val currentTimeRange = _customTimeRange.value
            
            // The cycle date is sent only when no custom time range is set, so a range replaces
            // the cycle. Rows come newest PayTime first and continue after the cursor's payTime
            // and id.
            val queriedBills = HouseholdCycleBillDaoManager.getInstance()
                .queryHouseholdCycleBillListByCursor(
                    eId, cycleDate.takeIf { currentTimeRange == null }, currentTimeRange?.startPayTime, currentTimeRange?.endPayTime, null, 
                    false, offset, pageSize, null, HouseholdCycleBillDao.Properties.PayTime.columnName + " desc",
                    lastHouseholdCycleBill?.payTime, lastHouseholdCycleBill?.householdCycleBillId,
                    currentPayWayFilter
                )
            
            // 更新游标
            if (queriedBills.isNotEmpty()) {
                lastHouseholdCycleBill = queriedBills.last()
                
                // 批量补齐户信息
                val householdIds = queriedBills.mapNotNull { it.householdId }.distinct()
                // One batch lookup covers the page's distinct household IDs. Bills whose household
                // isn't found get a null household.
                val households = HouseholdDaoManager.getInstance().getListByIds(householdIds)
                val householdMap = households.associateBy { it.householdId }
                
                for (bill in queriedBills) {
                    bill.household = householdMap[bill.householdId]
                }
            }
            
            queriedBills
        }
        
        _bills.value = bills
        calculateStats(cycleDate)
        
    } catch (e: CancellationException) {
        // 协程取消时不写入错误信息
    } catch (e: Exception) {
        _errorMessage.value = e.message
        MyLogger.getInstance().e("loadBills ERROR: ${e.message}", e)
    } finally {
        if (offset == 0) {
            _isLoading.value = false
        } else if (isLoadingMoreParam) {
            _isLoadingMore.value = false
        }
    }
}
