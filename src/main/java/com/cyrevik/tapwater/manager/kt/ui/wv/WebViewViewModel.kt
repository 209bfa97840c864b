/*
 * Turns each MeterOperateEvent posted on the default EventBus into a value of
 * meterOperateEventState. It registers with the bus on creation and unregisters in onCleared.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WebViewViewModel @Inject constructor() : ViewModel() {
    val meterOperateEventState: MutableLiveData<MeterOperateEvent> = MutableLiveData(null)

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 更新表操作事件状态
     */
    fun setMeterOperateEventState(event: MeterOperateEvent?) {
        if (event == null) {
            return
        }
        // postValue works from any thread. If several events arrive before the main thread runs,
        // observers see only the last.
        meterOperateEventState.postValue(event)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMeterOperateEvent(event: MeterOperateEvent) {
        setMeterOperateEventState(event)

    }


}
