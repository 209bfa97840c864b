/*
 * Queries and saves enterprise meter prices through the session's EnterpriseMeterPriceDao, held in
 * mDBUtils after a one-time init. The filtered lookups match DelStatus exactly to
 * Constants.del_no, so rows whose deletion status is null are left out here, unlike in the cycle
 * bill queries. The lookup by id applies no deletion filter at all.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.EnterpriseMeterPriceDao;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;

import java.util.List;

public class EnterpriseMeterPriceDaoManager {
    private static final String TAG ="tw_"+EnterpriseMeterPriceDaoManager.class.getSimpleName();
    private Context mContext;
    private EnterpriseMeterPriceDao mDBUtils;

    private static EnterpriseMeterPriceDaoManager manager = null;

    public static EnterpriseMeterPriceDaoManager getInstance(){
        return manager;
    }
    /**
     * Double-checked lazy creation: later calls ignore their Context and return the first
     * instance.
     */
    public static EnterpriseMeterPriceDaoManager init(Context context){
        if(manager!=null){
            return manager;
        }
        synchronized (EnterpriseMeterPriceDaoManager.class){
            if(manager == null){
                manager = new EnterpriseMeterPriceDaoManager(context);
            }
        }
        return manager;
    }
    private EnterpriseMeterPriceDaoManager(Context context) {
        this.mContext = context;
        this.mDBUtils = MyApplication.mSession.getEnterpriseMeterPriceDao();
    }
    /**
     * 根据企业ID，水表类型，用水类型 获取所有的水表价格信息
     */
    public List<EnterpriseMeterPrice> getMeterPrice(Long enterpriseId, Integer meterType,Integer userType){
        // All four conditions are ANDed, so a price appears only under its exact enterprise, meter
        // type and use type, and only while it is not deleted.
        return mDBUtils.queryBuilder()
                .where(EnterpriseMeterPriceDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseMeterPriceDao.Properties.MeterType.eq(meterType)
                        ,EnterpriseMeterPriceDao.Properties.DelStatus.eq(Constants.del_no),
                        EnterpriseMeterPriceDao.Properties.MeterUseType.eq(userType)
                         )
                .list();
    }
    public EnterpriseMeterPrice getDefaultMeterPrice(Long enterpriseId, Integer meterType,Integer userType) {
        // Adds DefaultStatus = meter_price_default_yes to the filter used by getMeterPrice.
        // unique() expects at most one default for each enterprise, meter type and use type, and
        // returns null when none is set.
        return mDBUtils.queryBuilder()
                .where(EnterpriseMeterPriceDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseMeterPriceDao.Properties.MeterType.eq(meterType)
                        ,EnterpriseMeterPriceDao.Properties.DefaultStatus.eq(MeterConstant.meter_price_default_yes)
                        ,EnterpriseMeterPriceDao.Properties.DelStatus.eq(Constants.del_no),
                        EnterpriseMeterPriceDao.Properties.MeterUseType.eq(userType))
                .unique();
    }
    /**
     * 根据水表类型获取所有此水表类型下的所有价格信息
     */
    public List<EnterpriseMeterPrice> getMeterPriceListByMeterType(Long enterpriseId, Integer meterType){
        // Uses the same filter as getMeterPrice without the use-type condition, so it spans every
        // use type of that meter type.
        return mDBUtils.queryBuilder()
                .where(EnterpriseMeterPriceDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseMeterPriceDao.Properties.MeterType.eq(meterType)
                        ,EnterpriseMeterPriceDao.Properties.DelStatus.eq(Constants.del_no)
        )
                .list();
    }

    /**
     * 根据用水类型获取所有此用水类型下的所有价格信息
     */
    public List<EnterpriseMeterPrice> getMeterPriceListByUseType(Long enterpriseId, Integer useType){
        // Uses the same filter as getMeterPrice without the meter-type condition, so it spans
        // every meter type of that use type.
        return mDBUtils.queryBuilder()
                .where(EnterpriseMeterPriceDao.Properties.EnterpriseId.eq(enterpriseId)
                        ,EnterpriseMeterPriceDao.Properties.MeterUseType.eq(useType)
                        ,EnterpriseMeterPriceDao.Properties.DelStatus.eq(Constants.del_no)
        )
                .list();
    }
    public EnterpriseMeterPrice getMeterPrice(Long meterPriceId){
        // Looks up by MeterPriceId alone, so soft-deleted prices are returned as well.
        return mDBUtils.queryBuilder().where(EnterpriseMeterPriceDao.Properties.MeterPriceId.eq(meterPriceId)).unique();
    }

    public void save(EnterpriseMeterPrice meterPrice){
        // insertOrReplace overwrites any row that has the same key.
        mDBUtils.insertOrReplace(meterPrice);
    }
    public void add(EnterpriseMeterPrice meterPrice){
        // insert adds a new row and, unlike save, does not replace a row that has the same key.
        mDBUtils.insert(meterPrice);
    }



}
