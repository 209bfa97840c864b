/*
 * Drives a polling loop that starts an enterprise's new billing cycle. The first successful
 * response carries a process id, which is stored. Later responses for that id are checked by
 * status: 9 posts a success EnterpriseCycleDateStartEvent, -1 posts a failure with the server's
 * reason, and any other value sleeps and reissues EnterpriseService.startEnterpriseCycleDate with
 * the same arguments and this same callback. After more than 100 reissues a timeout event is
 * posted instead. A failed status or a missing id ends the loop with a generic failure event.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCycleDateStartEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

//  这里可以让回调函数, 可以反复等待回调
public class EnterpriseCycleDateCallback extends ResponseCallback {
    /**
     * The request arguments are kept so that each poll can resend them unchanged.
     */
    Long enterpriseId;
    Date date;
    String displayDate;
    String cycleDisplayName;
    Integer durationMonths;
    private Map<Integer, MeterReadConfigVo> meterReadParams;

    public EnterpriseCycleDateCallback(Long enterpriseId, Date date, String displayDate, String cycleDisplayName, Integer durationMonths, Map<Integer, MeterReadConfigVo> meterReadParams) {
        this.enterpriseId = enterpriseId;
        this.date = date;
        this.displayDate = displayDate;
        this.cycleDisplayName = cycleDisplayName;
        this.durationMonths = durationMonths;
        this.meterReadParams = meterReadParams;
    }

    /**
     * processId starts null and is set from the first response, and requestTimes counts the
     * requests reissued by getProces.
     */
    volatile String processId;
    volatile  int requestTimes = 0;
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        if (status.isSuccess()) {
            LogUtils.d("[][response][" + response + "]");
            // Assumes a successful response holds a data object, from which the process id and its
            // status are read.
            String pid = response.getJSONObject("data").getString("processId");
            Integer ps = response.getJSONObject("data").getInteger("status");
            if (StringUtils.isNotEmpty(pid)) {
                // A process id that differs from the stored one is treated as a first response: it
                // replaces processId and starts polling.
                if (pid.equals(processId)) {
                    if (ps != null && ps == 9) {
                        EventBus.getDefault().post(new EnterpriseCycleDateStartEvent(status, enterpriseId));
                    } else if (ps != null && ps == -1) {
                        ResponseStatus rs = new ResponseStatus(500, response.getJSONObject("data").getString("failedReason"), null);
                        EventBus.getDefault().post(new EnterpriseCycleDateStartEvent(rs, enterpriseId));
                    } else {
                        // The counter rises after each reissue, including the first, so the
                        // timeout fires on the first pending response after 101 reissues.
                        if (requestTimes > 100) {
                            ResponseStatus rs = new ResponseStatus(500, "等待超时，请稍后再试", null);
                            EventBus.getDefault().post(new EnterpriseCycleDateStartEvent(rs, enterpriseId));
                        } else {
                            getProces();
                        }
                    }
                } else {
                    // first
                    processId = pid;
                    getProces();
                }
            } else {
                ResponseStatus rs = new ResponseStatus(500, "未知错误，请联系管理员", null);
                EventBus.getDefault().post(new EnterpriseCycleDateStartEvent(rs, enterpriseId));
            }
        } else {
            ResponseStatus rs = new ResponseStatus(500, "未知错误，请联系管理员", null);
            EventBus.getDefault().post(new EnterpriseCycleDateStartEvent(rs, enterpriseId));
        }

        return true;
    }

    private void getProces() {
        try {
            // Waits 2 s for the first six reissues, while requestTimes runs from 0 to 5, and 5 s
            // after that. A full run waits about 6×2 + 95×5 = 487 s, and the sleep blocks
            // whichever thread delivered the response.
            int sleepSec = 2;
            if (requestTimes > 5) {
                sleepSec = 5;
            }
            Thread.currentThread().sleep(sleepSec*1000);
        } catch (InterruptedException e) {
            // An interrupt only prints the trace, and the request is still sent.
            e.printStackTrace();
        }

        // Passing this object as the callback brings the next response back here, keeping
        // processId and requestTimes.
        EnterpriseService.startEnterpriseCycleDate(processId, enterpriseId, date, displayDate, cycleDisplayName, durationMonths, meterReadParams, this);
        requestTimes++;
        LogUtils.d("[][][requestTimes:" + requestTimes +"]");
    }


}
