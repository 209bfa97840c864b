/*
 * Static helpers over the local meter store, scoped by enterprise ID. They load a JSON meter list
 * into the DAO, report whether any meters exist, read single meters and lists, and add or remove
 * meter photos.
 */
package com.cyrevik.tapwater.manager.ui;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterPictureDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;

public class MeterService {

    private static final String TAG = "tw_" + MeterService.class.getSimpleName();

    /**
     * True when at least one meter is stored for the enterprise; a null list counts as none.
     */
    public static boolean hasInit(Long enterpriseId) {
        List<Meter> list = MeterDaoManager.getInstance().queryMeterList(enterpriseId);
        return !(list == null || list.isEmpty());
    }

    /**
     * Each array element is converted to a Meter, stamped with the given enterprise ID, and
     * inserted one at a time. Any exception, including a malformed JSON string, is logged and
     * swallowed; meters inserted before the failure stay stored.
     */
    public static void init(Long enterpriseId, String rootMsg) {
        try {
            JSONArray array = JSONArray.parseArray(rootMsg);
            int size = array.size();
            Meter meterDto;
            for (int i = 0; i < size; i++) {
                meterDto = JSONObject.toJavaObject(array.getJSONObject(i), Meter.class);
                meterDto.setEnterpriseId(enterpriseId);
                MeterDaoManager.getInstance().insertMeter(meterDto);
                Log.i(TAG, "init: save meter success,data:" + meterDto);
            }
        } catch (Exception e) {
            Log.e(TAG, "init: failed", e);
        }
    }

    public static List<Meter> getMeterList(Long enterpriseId) {
        return MeterDaoManager.getInstance().queryMeterList(enterpriseId);
    }

    public static Meter getMeter(Long meterId) {
        return MeterDaoManager.getInstance().queryMeterById(meterId);
    }

    public static List<MeterPicture> getMeterPictures(Long meterId) {
        return MeterPictureDaoManager.getInstance().queryPictures(meterId);
    }

    public static void addMeterPicture(MeterPicture meterPicture) {
        // Each new picture gets the current time and status 1 before insert, overwriting any
        // values the caller set in these fields.
        meterPicture.setCreateTime(DateUtils.getNowTime());
        meterPicture.setStatus(1);
        MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
    }

    public static void delMeterPicture(MeterPicture meterPicture) {
        MeterPictureDaoManager.getInstance().deletePicture(meterPicture);
    }


}
