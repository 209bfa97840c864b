/*
 * Posts the daily meter reading report for an enterprise on the EventBus. The success flag comes
 * from the request status, and the report is parsed from data when data is present.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.model.MeterRecordDailyReportVo;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyReportEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MeterRecordDailyReportCallback extends ResponseCallback {

    private static final String TAG = "tw_" + MeterRecordDailyReportCallback.class.getSimpleName();

    private BusinessChecker checker;

    private Long enterpriseId;

    public MeterRecordDailyReportCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {

        // A null response or missing data leaves the event without a report, so a listener can get
        // no report even when success is true.
        JSONObject data = response == null ? null : response.getJSONObject("data");
        MeterRecordDailyReportEvent event = new MeterRecordDailyReportEvent(status.isSuccess(), enterpriseId);

        if (data != null) {
            // fastjson fills the report object from data's fields by name.
            MeterRecordDailyReportVo vo = data.toJavaObject(MeterRecordDailyReportVo.class);
            event.setDailyReportVo(vo);
        }
        // This is posted for every response, successful or not.
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected String getTableName() {
        return "METER_MeterRecordDailyReportCallback";
    }
}
