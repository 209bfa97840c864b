/*
 * Callback the hosting activity implements to receive a finished record action's result.
 */
package com.cyrevik.tapwater.manager.ui.read;

public interface MeterCycleReadOperateDialogCloseListener {
    void onMeterCycleReadOperateDialogClose(Long meterRecordId, String operate, boolean success);
}
