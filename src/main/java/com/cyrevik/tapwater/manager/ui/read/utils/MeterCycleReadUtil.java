/*
 * Decides whether a cycle read record's meter value is shown and whether a listed record still
 * belongs to a read list scope, then works out how a save moves a row in or out of that scope.
 * shouldDisplayValue feeds hasReadData, which together with hasServerPhoto drives inScope, and
 * scopeChangeOnSave compares the stored record's scope with the saved record's photo state. The
 * other helpers count the months between two cycle strings and read a book's minimum-amount
 * settings from JSON config with fastjson. Where no model is configured, the model comes from the
 * sign of the amount.
 */
package com.cyrevik.tapwater.manager.ui.read.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;

import org.apache.commons.lang3.StringUtils;

public class MeterCycleReadUtil {
    private static final String TAG = "tw_MeterCycleReadUtil";
    /**
     * A null value is never shown, even on a committed record, while a record passed as null still
     * lets any non-zero value show. For example, 0.0 on a record with no commit time and sync
     * status 0 gives false.
     */
    public static boolean shouldDisplayValue(Double readValue,MeterCycleReadRecord cycleReadRecord) {
        if(readValue == null) {
            return false;
        }
        // Committed or synced records always show their value; otherwise only non-zero values are shown.
        if(cycleReadRecord != null && (cycleReadRecord.getCommitTime()!=null || cycleReadRecord.getSyncStatus()==1)) {
            return true;
        }
        if(readValue != 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否有可显示的抄表数据
     */
    public static boolean hasReadData(MeterCycleReadRecord cycleReadRecord) {
        // The record's own meter value is checked against the record itself, so a committed or
        // synced zero reading counts as read.
        return cycleReadRecord != null && shouldDisplayValue(cycleReadRecord.getMeterValue(), cycleReadRecord);
    }

    /**
     * Whether the record's photo reached the server (a photo id other than the offline "-1").
     */
    public static boolean hasServerPhoto(MeterCycleReadRecord cycleReadRecord) {
        String fileId = MeterReadPhotoHelper.getFirstPhotoFileId(cycleReadRecord);
        // An empty or missing first photo id also counts as no server photo.
        return StringUtils.isNotEmpty(fileId) && !MeterReadPhotoHelper.isOfflineFileId(fileId);
    }

    /**
     * Whether a listed record still counts in its read list scope's query (the pages of
     * MeterCycleReadRecordDaoManager: 1 未抄, 2 已抄, 4 无照片; other scopes keep every listed record).
     */
    public static boolean inScope(MeterCycleReadRecord cycleReadRecord, int scope) {
        // A null record is outside every scope, including the scopes that otherwise keep all
        // records.
        if (cycleReadRecord == null) {
            return false;
        }
        if (scope == 1) {
            return !hasReadData(cycleReadRecord);
        }
        if (scope == 2 || scope == 4) {
            // Scope 2 keeps every read row, while scope 4 keeps only read rows whose photo has not
            // reached the server.
            return hasReadData(cycleReadRecord) && (scope == 2 || !hasServerPhoto(cycleReadRecord));
        }
        return true;
    }

    /**
     * How a save moves a listed row against its scope's query: -1 when a first reading takes it out
     * of 未抄 or a photo that reached the server takes it out of 无照片, +1 when a cleared row read
     * again comes back into 已抄 or 无照片, else 0. stored is the record before the save.
     */
    public static int scopeChangeOnSave(MeterCycleReadRecord stored, MeterCycleReadRecord saved, int scope) {
        // The && binds tighter than ||, so in scope 1 any save of an in-scope row gives -1
        // whatever the saved record holds. Scope 4 gives -1 only when the saved record has a
        // server photo, and scope 2 never gives -1.
        if (inScope(stored, scope) && (scope == 1 || scope == 4 && hasServerPhoto(saved))) {
            return -1;
        }
        // A null stored record never gives +1. Scope 2 gives +1 whenever the stored row was out of
        // scope, scope 4 only when the saved record has no server photo, and scope 1 never gives
        // +1.
        if (stored != null && !inScope(stored, scope) && (scope == 2 || scope == 4 && !hasServerPhoto(saved))) {
            return 1;
        }
        return 0;
    }

    /**
     * Only the first two dash-separated fields are read, so any day part is ignored. For example,
     * from 2024-03 to 2024-07 gives 4, and from 2023-11 to 2025-02 gives 12 + (12-11) + 2 = 15.
     */
    public static int getDurationMonths(String startCycleMonth, String endCCycleMonth) {
        String[] startCycleMonthArr = startCycleMonth.split("-");
        int startYear = Integer.valueOf(startCycleMonthArr[0]);
        int startMonth = Integer.valueOf(startCycleMonthArr[1]);

        String[] endCycleMonthArr = endCCycleMonth.split("-");
        int endYear = Integer.valueOf(endCycleMonthArr[0]);
        int endMonth = Integer.valueOf(endCycleMonthArr[1]);

        if(startYear==endYear) {
            return endMonth - startMonth;
        }

        int duration = 0;
        int year = endYear-startYear;
        if(year>1) {
            duration+=(year-1)*12;
        }
        // Adds the months left after the start month in the start year and the months into the end
        // year.
        duration += (12-startMonth)+endMonth;
        return duration;
    }

    /**
     * 返回配置的月均最低金额
     */
    public static double getMonthMinAmount(Long bookId, Integer userType, String cycleMonth) {
        // With no bill for this book and cycle, or an empty config, the result falls through to
        // 0.0.
        EnterpriseCycleBill enterpriseCycleBill = EnterpriseCycleBillDaoManager.getInstance().get(bookId, cycleMonth);
        if (enterpriseCycleBill!=null && StringUtils.isNotEmpty(enterpriseCycleBill.getMeterReadConfig())) {
            JSONObject jsonObject = JSONObject.parseObject(enterpriseCycleBill.getMeterReadConfig());
            // Config keyed by user type under meterReadParams returns its minAmount only for the
            // lowAmount or giveAmount model. Any other model returns 0.0.
            if(jsonObject.containsKey("meterReadParams")) {
                JSONObject allMeterReadParamsJSON = jsonObject.getJSONObject("meterReadParams");

                if(allMeterReadParamsJSON!=null && allMeterReadParamsJSON.containsKey(String.valueOf(userType))) {
                    JSONObject meterReadParamJSON = allMeterReadParamsJSON.getJSONObject(String.valueOf(userType));

                    if(meterReadParamJSON!=null){
                        MeterReadConfigVo meterReadConfigVo = JSONObject.toJavaObject(meterReadParamJSON, MeterReadConfigVo.class);

                        if(meterReadConfigVo!=null && meterReadConfigVo.getMinAmountModel()!=null
                                && (meterReadConfigVo.getMinAmountModel()==MeterReadConfigVo.minamount_model_lowAmount||meterReadConfigVo.getMinAmountModel()==MeterReadConfigVo.minamount_model_giveAmount)){
                           return meterReadConfigVo.getMinAmount();
                        }
                    }
                }
            } else {
                // Config without meterReadParams uses a flat monthMinAmount map from user type to
                // amount instead.
                JSONObject monthMinAmountMap = jsonObject.getJSONObject("monthMinAmount");
                if(monthMinAmountMap!=null && monthMinAmountMap.containsKey(String.valueOf(userType))) {
                    return monthMinAmountMap.getDouble(String.valueOf(userType));
                }
            }
        }
        return 0.0;
    }

    /**
     * A non-empty extraConfig decides the model on its own. Without a minAmountModel key, or when
     * parsing fails (failures are logged), the model stays 1. Only an empty extraConfig derives
     * the model from the amount: 2 when it is positive, 3 when negative, 1 when zero, so -5.0
     * gives 3.
     */
    public static int getMonthMinAmountModel(double minAmount,String extraConfig) {
        int minAmountModel = 1;
        if(StringUtils.isNotEmpty(extraConfig)) {
            try{
                JSONObject json = JSONObject.parseObject(extraConfig);
                if(json!=null && json.containsKey("minAmountModel")) {
                    minAmountModel = json.getInteger("minAmountModel");
                }
            }catch (Exception e) {
                Log.d(TAG, "getMonthMinAmountModel failed,extraConfig="+extraConfig, e);
            }
        } else {
            if(minAmount>0) {
                minAmountModel = 2;
            } else if(minAmount<0) {
                minAmountModel = 3;
            } else {
                minAmountModel = 1;
            }
        }
        return minAmountModel;
    }

    /**
     * A parsed config with no model gets one from the sign of minAmount, by the same rule as
     * getMonthMinAmountModel, but its own minAmount is left as parsed. An empty extraConfig builds
     * a new object holding both values. Null comes back only when parsing or conversion throws.
     */
    public static MeterReadConfigVo getMeterReadConfigVo(double minAmount,String extraConfig) {
        int minAmountModel = 1;
        if(StringUtils.isNotEmpty(extraConfig)) {
            try{
                MeterReadConfigVo extraConfigVo = JSONObject.parseObject(extraConfig).toJavaObject(MeterReadConfigVo.class);
                if(extraConfigVo != null && extraConfigVo.getMinAmountModel() == null) {
                    if(minAmount > 0) {
                        minAmountModel = 2;
                    } else if(minAmount < 0) {
                        minAmountModel = 3;
                    } else {
                        minAmountModel = 1;
                    }
                    extraConfigVo.setMinAmountModel(minAmountModel);
                }
                return extraConfigVo;
            }catch (Exception e) {
                Log.d(TAG, "getMonthMinAmountModel failed,extraConfig="+extraConfig, e);
            }
        } else {
            if(minAmount>0) {
                minAmountModel = 2;
            } else if(minAmount<0) {
                minAmountModel = 3;
            } else {
                minAmountModel = 1;
            }
            MeterReadConfigVo extraConfigVo = new MeterReadConfigVo();
            extraConfigVo.setMinAmountModel(minAmountModel);
            extraConfigVo.setMinAmount(minAmount);
            return extraConfigVo;
        }
        return null;
    }
}
