/*
 * Applies one of three operations to a meter cycle read record, chosen by a command string: the
 * constructor stores the record and command and hands the command to the callback, and run() picks
 * the matching EnterpriseService call, each keyed by the record's meter record id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import android.util.Log;

import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordUpdateCallback;

/**
 * 水表抄表记录的相关操作
 * <p>更新用户-水表，删除记录和设置记录是更新的不同类型</p>
 */
public class MeterCycleReadRecordUpdateRunner  implements Runner{
    private static final String TAG = "tw_MeterCycleReadRecordUpdateRunner";
    private String operate;
    /**
     * In run() only its getMeterRecordId() is read, so a null record throws there for any
     * supported command.
     */
    MeterCycleReadRecord readRecord;
    private MeterCycleReadRecordUpdateCallback callback;

    /**
     * 修改的命令字(rest-设置记录，del-撤销修改，canceldel-恢复修改)
     * @param operate 修改命令字
     */
    public MeterCycleReadRecordUpdateRunner(String operate, Long enterpriseId, MeterCycleReadRecord readRecord, BusinessChecker businessChecker){
        this.readRecord = readRecord;
        this.operate = operate;
        this.callback = new MeterCycleReadRecordUpdateCallback(enterpriseId,readRecord,businessChecker);
        // The callback gets the same command string that run() dispatches on.
        this.callback.setOperate(operate);
    }

    @Override
    public void run() {
        // The literals come first in equals, so a null operate falls through to the log branch
        // instead of throwing; "rest" reaches resetMeterCycleReadRecord, while "Rest" matches no
        // case.
        if("canceldel".equals(this.operate)){
            EnterpriseService.cancelDelMeterCycleReadRecord(this.readRecord.getMeterRecordId(),this.callback);
        }else if("del".equals(this.operate)){
            EnterpriseService.delMeterCycleReadRecord(this.readRecord.getMeterRecordId(),this.callback);
        }else if("rest".equals(this.operate)){
            EnterpriseService.resetMeterCycleReadRecord(this.readRecord.getMeterRecordId(),this.callback);
        }else{
            // An unsupported command only logs; no service call is made, so the callback is not
            // passed anywhere from here.
            Log.e(TAG, "run: failed,no support operate:"+this.operate);
        }
    }
}
