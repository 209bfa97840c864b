/*
 * Loads the current enterprise's auto-billing trigger dates and hour from stored enterprise config
 * into LiveData, and writes edited values back as config entries. loadConfig must run before
 * saveConfig, because it caches the enterprise id that saving needs; without it, saving reports
 * false at once. A save sets the loading flag and hands three entries to MyAppData. The outcome
 * comes back through an EventBus EnterpriseConfigUpdateEvent, which clears loading and publishes
 * success.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyrevik.tapwater.manager.MyAppData
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig
import com.cyrevik.tapwater.manager.kt.model.AutoBillingConfigVo
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AutoBillingConfigViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingConfigVM"
    private val configDao = EnterpriseConfigDaoManager.getInstance()
    private val appData = MyAppData.getInstance()

    private val _triggerDates = MutableLiveData<List<Int>>(emptyList())
    val triggerDates: LiveData<List<Int>> = _triggerDates

    /**
     * Shown as hour 8 until loadConfig replaces it.
     */
    private val _triggerHour = MutableLiveData(8)
    val triggerHour: LiveData<Int> = _triggerHour

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Null means no result is pending; true or false is the outcome of the last save.
     */
    private val _saveSuccess = MutableLiveData<Boolean?>()
    val saveSuccess: LiveData<Boolean?> = _saveSuccess

    private val _configLoaded = MutableLiveData(false)
    val configLoaded: LiveData<Boolean> = _configLoaded

    /**
     * Set only by loadConfig and read by saveConfig.
     */
    private var enterpriseId: Long? = null

    init {
        // Registered here and unregistered in onCleared, so the bus stops holding this ViewModel
        // once it is cleared.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun loadConfig() {
        // With no enterprise id, nothing is loaded and configLoaded stays false.
        val eid = MyApplication.getEnterpriseIdOrNull() ?: run {
            Log.e(TAG, "loadConfig: enterpriseId is null")
            return
        }
        enterpriseId = eid

        val rawDates = configDao.getEnterpriseConfigValue(eid, EnterpriseConfigConstant.config_name_autoBillingTriggerDates)
        val rawHour = configDao.getEnterpriseConfigValue(eid, EnterpriseConfigConstant.config_name_autoBillingTriggerHour)
        val vo = AutoBillingConfigVo.fromRaw(rawDates, rawHour, null)

        // Uses setValue, so loadConfig must run on the main thread.
        _triggerDates.value = vo.triggerDates
        _triggerHour.value = vo.triggerHour
        _configLoaded.value = true
    }

    fun saveConfig(dates: List<Int>, hour: Int) {
        // Uses the id cached by loadConfig and does not look it up again.
        val eid = enterpriseId ?: run {
            Log.e(TAG, "saveConfig: enterpriseId is null")
            _saveSuccess.value = false
            return
        }

        _isLoading.value = true

        // 只保留 1~31 号中最早的三个日期
        val valid = dates.filter { it in 1..31 }.sorted().take(3)
        // For example, [15, 0, 3, 40, 20] keeps [3, 15, 20] and is stored as "[3,15,20]".
        val datesJson = if (valid.isEmpty()) "[]" else "[${valid.joinToString(",")}]"
        // Clamps the hour, so 25 becomes 23 and -1 becomes 0.
        val hourValue = hour.coerceIn(0, 23)

        // The timezone entry is written as GMT+08:00 whatever the input.
        val configs = listOf(
            EnterpriseConfig().apply {
                enterpriseId = eid
                enterpriseConfigName = EnterpriseConfigConstant.config_name_autoBillingTriggerDates
                enterpriseConfigValue = datesJson
            },
            EnterpriseConfig().apply {
                enterpriseId = eid
                enterpriseConfigName = EnterpriseConfigConstant.config_name_autoBillingTriggerHour
                enterpriseConfigValue = hourValue.toString()
            },
            EnterpriseConfig().apply {
                enterpriseId = eid
                enterpriseConfigName = EnterpriseConfigConstant.config_name_defaultTimezone
                enterpriseConfigValue = "GMT+08:00"
            }
        )

        // Nothing is returned here, and isLoading stays true until the update event arrives.
        appData.updateEnterpriseConfig(eid, configs)
    }

    @Subscribe
    fun onEnterpriseConfigUpdateEvent(event: EnterpriseConfigUpdateEvent) {
        // Uses postValue because EventBus's default delivery runs on the posting thread, which may
        // not be the main thread.
        _isLoading.postValue(false)
        _saveSuccess.postValue(event.isSuccess)
    }

    /**
     * Observers call this after handling a result, so the same result is not acted on again.
     */
    fun clearSaveResult() {
        _saveSuccess.value = null
    }
}
