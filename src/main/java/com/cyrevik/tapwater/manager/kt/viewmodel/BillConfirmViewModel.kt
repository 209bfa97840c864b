/*
 * Backs the bill confirmation dialog with LiveData for loading, detail, errors, confirming and the
 * result. loadDetail first builds BillConfirmData from local DAOs on the IO dispatcher, then
 * attaches server adjustments when that request succeeds. That build also records billId and
 * householdId, and confirmBill needs them: before a bill is found, it does nothing. Confirmation
 * starts in MyAppData. This object receives the outcome as an EventBus subscriber, registered in
 * init and unregistered in onCleared. An event counts only while confirming is true and only when
 * its bill id matches billId.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.MyAppData
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.constant.HouseholdAdditionalFeeConstant
import com.cyrevik.tapwater.manager.constant.MeterConstant
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
import com.cyrevik.tapwater.manager.kt.network.vo.AdditionalFeeItem
import com.cyrevik.tapwater.manager.kt.network.vo.BillConfirmData
import com.cyrevik.tapwater.manager.kt.network.vo.MeterConfirmDetail
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillConfirmEvent
import com.cyrevik.tapwater.manager.util.NumberUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 账单确认弹窗 ViewModel：账单、表具账单与附加费用取自本地同步数据，调整记录取自服务端；
 * 确认走 MyAppData.confirmHouseholdCycleBill，结果由 HouseholdCycleBillConfirmEvent 回传。
 */
class BillConfirmViewModel @Inject constructor(
    private val repository: AutoBillingRepository
) : ViewModel() {

    private val TAG = "tw_BillConfirmVM"

    /**
     * True from the start of loadDetail until its finally block, including the early return for a
     * missing bill.
     */
    private val loading = MutableLiveData(false)
    fun isLoading(): LiveData<Boolean> = loading

    /**
     * True from confirmBill until a matching confirm event arrives; it blocks repeat confirmations
     * in between.
     */
    private val confirming = MutableLiveData(false)
    fun isConfirming(): LiveData<Boolean> = confirming

    private val _detailData = MutableLiveData<BillConfirmData?>()
    val detailData: LiveData<BillConfirmData?> = _detailData

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _confirmResult = MutableLiveData<Boolean?>()
    val confirmResult: LiveData<Boolean?> = _confirmResult

    /**
     * Written by buildLocal on the IO dispatcher and read by confirmBill and the event handler; a
     * failed lookup leaves the earlier values as they were.
     */
    private var billId: Long? = null
    private var householdId: Long? = null

    init {
        // Registering requires this class to declare an @Subscribe method, which
        // onHouseholdCycleBillConfirmEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    fun loadDetail(householdCycleBillId: Long) {
        viewModelScope.launch {
            loading.value = true
            try {
                val data = withContext(Dispatchers.IO) { buildLocal(householdCycleBillId) }
                // A missing bill sets the error and leaves detailData untouched; the finally block
                // still resets loading.
                if (data == null) {
                    _errorMessage.value = "账单不存在"
                    return@launch
                }
                // Adjustments live only on the server; a failure there still shows the bill.
                val adjustments = repository.getBillAdjustments(householdCycleBillId)
                // Only a Success response replaces adjustmentData; any other response keeps the
                // locally built data as it is.
                _detailData.value = if (adjustments is NetworkResponse.Success) {
                    data.copy(adjustmentData = adjustments.data)
                } else {
                    data
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadDetail failed", e)
                // The exception message can be null, in which case errorMessage receives null.
                _errorMessage.value = e.message
            } finally {
                loading.value = false
            }
        }
    }

    private fun buildLocal(id: Long): BillConfirmData? {
        // Returning here, before the assignments below, keeps billId from pointing at a bill that
        // does not exist.
        val bill = HouseholdCycleBillDaoManager.getInstance().getById(id) ?: return null
        billId = id
        householdId = bill.householdId
        val household = bill.household
        val meters = MeterCycleBillDaoManager.getInstance().getListByHouseholdCycleBillId(listOf(id)).map { mb ->
            val type = mb.meterType ?: MeterConstant.meter_type_water
            val record = mb.cycleRecordId?.let { MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(it) }
            val meter = mb.meterId?.let { MeterDaoManager.getInstance().queryMeterById(it) }
            val prev = record?.prevRecordId?.let { MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(it) }
            // The change is shown only when both the current and previous reads have amounts: 12.5
            // after 10.0 gives "+" and 2.5 formatted with formatValueWithOnePoint, while zero or a
            // drop gets no added sign.
            val change = if (record?.amount != null && prev?.amount != null) {
                val diff = (record.amount ?: 0.0) - (prev.amount ?: 0.0)
                (if (diff > 0) "+" else "") + NumberUtils.formatValueWithOnePoint(diff)
            } else null
            // a monthly plan (priceType 1) bills months x unit price, as the bill screen shows it
            val monthly = mb.priceType == MeterConstant.meter_price_type_monthpay
            // Cost takes cycleCostTotal when present, else cycleCost, and a meter counts as unread
            // when its record or reading is missing. A monthly plan of 3 months at 20 shows "3月 ×
            // 20元/月" and omits previous usage and change. Otherwise the formula is amount × price,
            // with "--" when there is no unit price.
            MeterConfirmDetail(
                meterType = type,
                meterTypeName = MeterConstant.getMeterTypeDisplay(type),
                meterCode = meter?.meterCode,
                meterName = meter?.meterName,
                meterUnit = MeterConstant.getMeterUnitDisplay(type),
                endReading = record?.meterValue?.let { NumberUtils.formatValue(it) },
                usageTitle = if (monthly) "月数" else "用量",
                usageAmount = if (monthly) mb.durationMonths?.toString() else mb.cycleAmount,
                cost = mb.cycleCostTotal ?: mb.cycleCost,
                durationMonths = mb.durationMonths,
                displayCostFormula = if (monthly) "${mb.durationMonths}月 × ${mb.unitPrice ?: "--"}元/月"
                else "${NumberUtils.formatValue(mb.cycleAmount)} × ${mb.unitPrice ?: "--"}",
                meterId = mb.meterId,
                prevUsageAmount = if (monthly) null else prev?.amount?.let { NumberUtils.formatValue(it) },
                usageChange = if (monthly) null else change,
                isUnread = record?.meterValue == null,
                extraConfig = record?.extraConfig
            )
        }
        // A null fee list becomes empty, and missing name, cost, charge type, price and months
        // default to "", 0.0, 0, 0.0 and 0 before formatting; area is passed on as is.
        val fees = HouseholdAdditionalFeeDaoManager.getInstance().getByHouseholdCycleBillId(id).orEmpty().map { fee ->
            AdditionalFeeItem(
                feeName = fee.feeName ?: "",
                cost = NumberUtils.formatValue(fee.cost ?: 0.0),
                formula = HouseholdAdditionalFeeConstant.formatFormula(
                    fee.chargeType ?: 0, fee.finalPrice ?: 0.0, fee.area, fee.months ?: 0
                )
            )
        }
        // hasUnreadMeter is true when any meter detail is unread, and a null status becomes 0.
        return BillConfirmData(
            householdName = household?.householdName,
            householdNumber = household?.householdNumber,
            householdAddress = household?.householdAddress,
            cycleDisplayName = bill.cycleDisplayName,
            costTotal = bill.costTotal,
            realCostTotal = bill.realCostTotal,
            status = bill.status ?: 0,
            meterDetails = meters,
            additionalFees = fees,
            hasUnreadMeter = meters.any { it.isUnread }
        )
    }

    fun confirmBill() {
        // Does nothing until a load has found a bill, and a second tap while a confirmation is
        // pending is ignored.
        val id = billId ?: return
        if (confirming.value == true) return
        confirming.value = true
        // The call gives no result here; the outcome comes back as a
        // HouseholdCycleBillConfirmEvent.
        MyAppData.getInstance().confirmHouseholdCycleBill(MyApplication.getEnterpriseIdOrNull(), id, householdId)
    }

    @Subscribe
    fun onHouseholdCycleBillConfirmEvent(event: HouseholdCycleBillConfirmEvent) {
        // Delivered on the posting thread, hence postValue.
        if (confirming.value != true || event.householdCycleBillId != billId) return
        confirming.postValue(false)
        _confirmResult.postValue(event.isSuccess)
    }
}
