/*
 * Holds one data-access object for each of the 34 entity tables and ties them all to one database
 * connection. The constructor takes a configuration template per DAO from the supplied map and
 * clones it. It gives each clone an identity scope of the requested type, builds the DAO on that
 * clone, and registers the DAO under its entity class so the inherited generic insert, load,
 * update and delete calls can find it by entity type. The clones stay in fields so clear() can
 * later empty every scope. The getters hand out the same DAO instances for the life of the
 * session.
 */
package com.cyrevik.tapwater.manager.db;

import com.cyrevik.tapwater.manager.db.model.AppConfigItem;
import com.cyrevik.tapwater.manager.db.model.AppSearchHistory;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.DeviceCmd;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.db.model.LocalConfig;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.db.model.MeterReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;
import com.cyrevik.tapwater.manager.db.model.SysDataSyncRecord;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.db.model.SysUserMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库表格工作类
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity table. Each is final, built once in the constructor and never reassigned,
     * and all of them share this session's database and identity-scope setting.
     */
    private final AppConfigItemDao appConfigItemDao;
    private final AppSearchHistoryDao appSearchHistoryDao;
    private final DeviceDao deviceDao;
    private final DeviceCmdDao deviceCmdDao;
    private final EnterpriseDao enterpriseDao;
    private final EnterpriseConfigDao enterpriseConfigDao;
    private final EnterpriseCycleBillDao enterpriseCycleBillDao;
    private final EnterpriseMeterPriceDao enterpriseMeterPriceDao;
    private final EnterpriseMeterTypeDao enterpriseMeterTypeDao;
    private final HouseholdDao householdDao;
    private final HouseholdAdditionalFeeDao householdAdditionalFeeDao;
    private final HouseholdBalancesRecordDao householdBalancesRecordDao;
    private final HouseholdCycleBillDao householdCycleBillDao;
    private final HouseholdHistoryBillDao householdHistoryBillDao;
    private final LocalConfigDao localConfigDao;
    private final MeterDao meterDao;
    private final MeterCycleBillDao meterCycleBillDao;
    private final MeterCycleDateDao meterCycleDateDao;
    private final MeterCycleReadRecordDao meterCycleReadRecordDao;
    private final MeterLocationDao meterLocationDao;
    private final MeterPictureDao meterPictureDao;
    private final MeterProofreadRecordDao meterProofreadRecordDao;
    private final MeterReadRecordDao meterReadRecordDao;
    private final MsgMessageDao msgMessageDao;
    private final MsgTodoDao msgTodoDao;
    private final PayOrderDao payOrderDao;
    private final SpaceDao spaceDao;
    private final SpaceLeaseDao spaceLeaseDao;
    private final SysAppDao sysAppDao;
    private final SysAppLogRecordDao sysAppLogRecordDao;
    private final SysDataSyncRecordDao sysDataSyncRecordDao;
    private final SysUserDao sysUserDao;
    private final SysUserLoginRecordDao sysUserLoginRecordDao;
    private final SysUserMessageDao sysUserMessageDao;


    /**
     * Per-session copies of the configuration templates, one for each DAO above. Each DAO holds
     * the same identity scope object as its config, so emptying the scope through these fields
     * empties the cache the DAO itself uses; that is why they are kept after construction.
     */
    private final DaoConfig appConfigItemDaoConfig;
    private final DaoConfig appSearchHistoryDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceCmdDaoConfig;
    private final DaoConfig enterpriseDaoConfig;
    private final DaoConfig enterpriseConfigDaoConfig;
    private final DaoConfig enterpriseCycleBillDaoConfig;
    private final DaoConfig enterpriseMeterPriceDaoConfig;
    private final DaoConfig enterpriseMeterTypeDaoConfig;
    private final DaoConfig householdDaoConfig;
    private final DaoConfig householdAdditionalFeeDaoConfig;
    private final DaoConfig householdBalancesRecordDaoConfig;
    private final DaoConfig householdCycleBillDaoConfig;
    private final DaoConfig householdHistoryBillDaoConfig;
    private final DaoConfig localConfigDaoConfig;
    private final DaoConfig meterDaoConfig;
    private final DaoConfig meterCycleBillDaoConfig;
    private final DaoConfig meterCycleDateDaoConfig;
    private final DaoConfig meterCycleReadRecordDaoConfig;
    private final DaoConfig meterLocationDaoConfig;
    private final DaoConfig meterPictureDaoConfig;
    private final DaoConfig meterProofreadRecordDaoConfig;
    private final DaoConfig meterReadRecordDaoConfig;
    private final DaoConfig msgMessageDaoConfig;
    private final DaoConfig msgTodoDaoConfig;
    private final DaoConfig payOrderDaoConfig;
    private final DaoConfig spaceDaoConfig;
    private final DaoConfig spaceLeaseDaoConfig;
    private final DaoConfig sysAppDaoConfig;
    private final DaoConfig sysAppLogRecordDaoConfig;
    private final DaoConfig sysDataSyncRecordDaoConfig;
    private final DaoConfig sysUserDaoConfig;
    private final DaoConfig sysUserLoginRecordDaoConfig;
    /**
     * The last of the 34 configs, matching the 34 DAO fields one to one.
     */
    private final DaoConfig sysUserMessageDaoConfig;

    /**
     * db is the connection the session works on, and type decides whether DAOs cache loaded
     * entities by key (session scope) or keep no cache (none). daoConfigMap must hold a config for
     * every one of the 34 DAO classes named below; a missing key makes get return null, the clone
     * call then throws NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        // The base class stores db for session-level calls such as getDatabase and runInTx; Java
        // requires this call to come before anything else in the constructor.
        super(db);

        // Cloning gives this session a config of its own, so the identity scope set up on the next
        // line lives only here. Two sessions built from the same map therefore get separate
        // caches, and the template in the map is left as it was.
        appConfigItemDaoConfig = daoConfigMap.get(AppConfigItemDao.class).clone();
        // With session scope, entities loaded through the DAO are cached by primary key, so
        // loading the same row twice returns the same Java object. With none, each load builds a
        // new object. The same clone-then-scope pair repeats below for every DAO.
        appConfigItemDaoConfig.initIdentityScope(type);

        appSearchHistoryDaoConfig = daoConfigMap.get(AppSearchHistoryDao.class).clone();
        appSearchHistoryDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceCmdDaoConfig = daoConfigMap.get(DeviceCmdDao.class).clone();
        deviceCmdDaoConfig.initIdentityScope(type);

        enterpriseDaoConfig = daoConfigMap.get(EnterpriseDao.class).clone();
        enterpriseDaoConfig.initIdentityScope(type);

        enterpriseConfigDaoConfig = daoConfigMap.get(EnterpriseConfigDao.class).clone();
        enterpriseConfigDaoConfig.initIdentityScope(type);

        enterpriseCycleBillDaoConfig = daoConfigMap.get(EnterpriseCycleBillDao.class).clone();
        enterpriseCycleBillDaoConfig.initIdentityScope(type);

        enterpriseMeterPriceDaoConfig = daoConfigMap.get(EnterpriseMeterPriceDao.class).clone();
        enterpriseMeterPriceDaoConfig.initIdentityScope(type);

        enterpriseMeterTypeDaoConfig = daoConfigMap.get(EnterpriseMeterTypeDao.class).clone();
        enterpriseMeterTypeDaoConfig.initIdentityScope(type);

        householdDaoConfig = daoConfigMap.get(HouseholdDao.class).clone();
        householdDaoConfig.initIdentityScope(type);

        householdAdditionalFeeDaoConfig = daoConfigMap.get(HouseholdAdditionalFeeDao.class).clone();
        householdAdditionalFeeDaoConfig.initIdentityScope(type);

        householdBalancesRecordDaoConfig = daoConfigMap.get(HouseholdBalancesRecordDao.class).clone();
        householdBalancesRecordDaoConfig.initIdentityScope(type);

        householdCycleBillDaoConfig = daoConfigMap.get(HouseholdCycleBillDao.class).clone();
        householdCycleBillDaoConfig.initIdentityScope(type);

        householdHistoryBillDaoConfig = daoConfigMap.get(HouseholdHistoryBillDao.class).clone();
        householdHistoryBillDaoConfig.initIdentityScope(type);

        localConfigDaoConfig = daoConfigMap.get(LocalConfigDao.class).clone();
        localConfigDaoConfig.initIdentityScope(type);

        meterDaoConfig = daoConfigMap.get(MeterDao.class).clone();
        meterDaoConfig.initIdentityScope(type);

        meterCycleBillDaoConfig = daoConfigMap.get(MeterCycleBillDao.class).clone();
        meterCycleBillDaoConfig.initIdentityScope(type);

        meterCycleDateDaoConfig = daoConfigMap.get(MeterCycleDateDao.class).clone();
        meterCycleDateDaoConfig.initIdentityScope(type);

        meterCycleReadRecordDaoConfig = daoConfigMap.get(MeterCycleReadRecordDao.class).clone();
        meterCycleReadRecordDaoConfig.initIdentityScope(type);

        meterLocationDaoConfig = daoConfigMap.get(MeterLocationDao.class).clone();
        meterLocationDaoConfig.initIdentityScope(type);

        meterPictureDaoConfig = daoConfigMap.get(MeterPictureDao.class).clone();
        meterPictureDaoConfig.initIdentityScope(type);

        meterProofreadRecordDaoConfig = daoConfigMap.get(MeterProofreadRecordDao.class).clone();
        meterProofreadRecordDaoConfig.initIdentityScope(type);

        meterReadRecordDaoConfig = daoConfigMap.get(MeterReadRecordDao.class).clone();
        meterReadRecordDaoConfig.initIdentityScope(type);

        msgMessageDaoConfig = daoConfigMap.get(MsgMessageDao.class).clone();
        msgMessageDaoConfig.initIdentityScope(type);

        msgTodoDaoConfig = daoConfigMap.get(MsgTodoDao.class).clone();
        msgTodoDaoConfig.initIdentityScope(type);

        payOrderDaoConfig = daoConfigMap.get(PayOrderDao.class).clone();
        payOrderDaoConfig.initIdentityScope(type);

        spaceDaoConfig = daoConfigMap.get(SpaceDao.class).clone();
        spaceDaoConfig.initIdentityScope(type);

        spaceLeaseDaoConfig = daoConfigMap.get(SpaceLeaseDao.class).clone();
        spaceLeaseDaoConfig.initIdentityScope(type);

        sysAppDaoConfig = daoConfigMap.get(SysAppDao.class).clone();
        sysAppDaoConfig.initIdentityScope(type);

        sysAppLogRecordDaoConfig = daoConfigMap.get(SysAppLogRecordDao.class).clone();
        sysAppLogRecordDaoConfig.initIdentityScope(type);

        sysDataSyncRecordDaoConfig = daoConfigMap.get(SysDataSyncRecordDao.class).clone();
        sysDataSyncRecordDaoConfig.initIdentityScope(type);

        sysUserDaoConfig = daoConfigMap.get(SysUserDao.class).clone();
        sysUserDaoConfig.initIdentityScope(type);

        sysUserLoginRecordDaoConfig = daoConfigMap.get(SysUserLoginRecordDao.class).clone();
        sysUserLoginRecordDaoConfig.initIdentityScope(type);

        // After this pair runs, every config holds its scope, which the construction block below
        // relies on.
        sysUserMessageDaoConfig = daoConfigMap.get(SysUserMessageDao.class).clone();
        sysUserMessageDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are cloned and scoped, because each DAO takes the
        // identity scope from its config when it is created; a DAO built before its config was
        // scoped would have no cache. Passing this session gives each DAO a reference back to the
        // session and, through its getters, to the other DAOs.
        appConfigItemDao = new AppConfigItemDao(appConfigItemDaoConfig, this);
        appSearchHistoryDao = new AppSearchHistoryDao(appSearchHistoryDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceCmdDao = new DeviceCmdDao(deviceCmdDaoConfig, this);
        enterpriseDao = new EnterpriseDao(enterpriseDaoConfig, this);
        enterpriseConfigDao = new EnterpriseConfigDao(enterpriseConfigDaoConfig, this);
        enterpriseCycleBillDao = new EnterpriseCycleBillDao(enterpriseCycleBillDaoConfig, this);
        enterpriseMeterPriceDao = new EnterpriseMeterPriceDao(enterpriseMeterPriceDaoConfig, this);
        enterpriseMeterTypeDao = new EnterpriseMeterTypeDao(enterpriseMeterTypeDaoConfig, this);
        householdDao = new HouseholdDao(householdDaoConfig, this);
        householdAdditionalFeeDao = new HouseholdAdditionalFeeDao(householdAdditionalFeeDaoConfig, this);
        householdBalancesRecordDao = new HouseholdBalancesRecordDao(householdBalancesRecordDaoConfig, this);
        householdCycleBillDao = new HouseholdCycleBillDao(householdCycleBillDaoConfig, this);
        householdHistoryBillDao = new HouseholdHistoryBillDao(householdHistoryBillDaoConfig, this);
        localConfigDao = new LocalConfigDao(localConfigDaoConfig, this);
        meterDao = new MeterDao(meterDaoConfig, this);
        meterCycleBillDao = new MeterCycleBillDao(meterCycleBillDaoConfig, this);
        meterCycleDateDao = new MeterCycleDateDao(meterCycleDateDaoConfig, this);
        meterCycleReadRecordDao = new MeterCycleReadRecordDao(meterCycleReadRecordDaoConfig, this);
        meterLocationDao = new MeterLocationDao(meterLocationDaoConfig, this);
        meterPictureDao = new MeterPictureDao(meterPictureDaoConfig, this);
        meterProofreadRecordDao = new MeterProofreadRecordDao(meterProofreadRecordDaoConfig, this);
        meterReadRecordDao = new MeterReadRecordDao(meterReadRecordDaoConfig, this);
        msgMessageDao = new MsgMessageDao(msgMessageDaoConfig, this);
        msgTodoDao = new MsgTodoDao(msgTodoDaoConfig, this);
        payOrderDao = new PayOrderDao(payOrderDaoConfig, this);
        spaceDao = new SpaceDao(spaceDaoConfig, this);
        spaceLeaseDao = new SpaceLeaseDao(spaceLeaseDaoConfig, this);
        sysAppDao = new SysAppDao(sysAppDaoConfig, this);
        sysAppLogRecordDao = new SysAppLogRecordDao(sysAppLogRecordDaoConfig, this);
        sysDataSyncRecordDao = new SysDataSyncRecordDao(sysDataSyncRecordDaoConfig, this);
        sysUserDao = new SysUserDao(sysUserDaoConfig, this);
        sysUserLoginRecordDao = new SysUserLoginRecordDao(sysUserLoginRecordDaoConfig, this);
        // From here on every DAO field is set, so registration can follow with no null entries.
        sysUserMessageDao = new SysUserMessageDao(sysUserMessageDaoConfig, this);

        // Registration records, in the base class, which DAO serves which entity class. This is
        // what lets generic session calls such as insert(entity) or load(Class, key) pick the
        // right DAO from the object's class. An entity class missing from this list cannot be used
        // through those generic calls.
        registerDao(AppConfigItem.class, appConfigItemDao);
        registerDao(AppSearchHistory.class, appSearchHistoryDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceCmd.class, deviceCmdDao);
        registerDao(Enterprise.class, enterpriseDao);
        registerDao(EnterpriseConfig.class, enterpriseConfigDao);
        registerDao(EnterpriseCycleBill.class, enterpriseCycleBillDao);
        registerDao(EnterpriseMeterPrice.class, enterpriseMeterPriceDao);
        registerDao(EnterpriseMeterType.class, enterpriseMeterTypeDao);
        registerDao(Household.class, householdDao);
        registerDao(HouseholdAdditionalFee.class, householdAdditionalFeeDao);
        registerDao(HouseholdBalancesRecord.class, householdBalancesRecordDao);
        registerDao(HouseholdCycleBill.class, householdCycleBillDao);
        registerDao(HouseholdHistoryBill.class, householdHistoryBillDao);
        registerDao(LocalConfig.class, localConfigDao);
        registerDao(Meter.class, meterDao);
        registerDao(MeterCycleBill.class, meterCycleBillDao);
        registerDao(MeterCycleDate.class, meterCycleDateDao);
        registerDao(MeterCycleReadRecord.class, meterCycleReadRecordDao);
        registerDao(MeterLocation.class, meterLocationDao);
        registerDao(MeterPicture.class, meterPictureDao);
        registerDao(MeterProofreadRecord.class, meterProofreadRecordDao);
        registerDao(MeterReadRecord.class, meterReadRecordDao);
        registerDao(MsgMessage.class, msgMessageDao);
        registerDao(MsgTodo.class, msgTodoDao);
        registerDao(PayOrder.class, payOrderDao);
        registerDao(Space.class, spaceDao);
        registerDao(SpaceLease.class, spaceLeaseDao);
        registerDao(SysApp.class, sysAppDao);
        registerDao(SysAppLogRecord.class, sysAppLogRecordDao);
        registerDao(SysDataSyncRecord.class, sysDataSyncRecordDao);
        registerDao(SysUser.class, sysUserDao);
        registerDao(SysUserLoginRecord.class, sysUserLoginRecordDao);
        // Each entity class appears exactly once in this list, so no registration replaces an
        // earlier one, and the order of the lines carries no meaning.
        registerDao(SysUserMessage.class, sysUserMessageDao);
    }
    
    /**
     * Empties the entity cache of every DAO in this session, so the next load of any row reads it
     * from the database again instead of returning an object held from before; this matters after
     * rows were changed by raw SQL or another session. Table contents are not touched. When the
     * session was built with scope type none there is no cache, and each call has nothing to
     * empty.
     */
    public void clear() {
        appConfigItemDaoConfig.clearIdentityScope();
        appSearchHistoryDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        deviceCmdDaoConfig.clearIdentityScope();
        enterpriseDaoConfig.clearIdentityScope();
        enterpriseConfigDaoConfig.clearIdentityScope();
        enterpriseCycleBillDaoConfig.clearIdentityScope();
        enterpriseMeterPriceDaoConfig.clearIdentityScope();
        enterpriseMeterTypeDaoConfig.clearIdentityScope();
        householdDaoConfig.clearIdentityScope();
        householdAdditionalFeeDaoConfig.clearIdentityScope();
        householdBalancesRecordDaoConfig.clearIdentityScope();
        householdCycleBillDaoConfig.clearIdentityScope();
        householdHistoryBillDaoConfig.clearIdentityScope();
        localConfigDaoConfig.clearIdentityScope();
        meterDaoConfig.clearIdentityScope();
        meterCycleBillDaoConfig.clearIdentityScope();
        meterCycleDateDaoConfig.clearIdentityScope();
        meterCycleReadRecordDaoConfig.clearIdentityScope();
        meterLocationDaoConfig.clearIdentityScope();
        meterPictureDaoConfig.clearIdentityScope();
        meterProofreadRecordDaoConfig.clearIdentityScope();
        meterReadRecordDaoConfig.clearIdentityScope();
        msgMessageDaoConfig.clearIdentityScope();
        msgTodoDaoConfig.clearIdentityScope();
        payOrderDaoConfig.clearIdentityScope();
        spaceDaoConfig.clearIdentityScope();
        spaceLeaseDaoConfig.clearIdentityScope();
        sysAppDaoConfig.clearIdentityScope();
        sysAppLogRecordDaoConfig.clearIdentityScope();
        sysDataSyncRecordDaoConfig.clearIdentityScope();
        sysUserDaoConfig.clearIdentityScope();
        sysUserLoginRecordDaoConfig.clearIdentityScope();
        // All 34 configs are cleared here. An entity added to the session also needs a line in
        // this list, or its cached objects would survive a clear while the others are dropped.
        sysUserMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance created in the constructor, so every caller of one session
     * shares a single DAO, and with session scope a single cache, per entity type. An object
     * loaded in one place is then the same object seen elsewhere until clear() runs.
     */
    public AppConfigItemDao getAppConfigItemDao() {
        return appConfigItemDao;
    }

    public AppSearchHistoryDao getAppSearchHistoryDao() {
        return appSearchHistoryDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceCmdDao getDeviceCmdDao() {
        return deviceCmdDao;
    }

    public EnterpriseDao getEnterpriseDao() {
        return enterpriseDao;
    }

    public EnterpriseConfigDao getEnterpriseConfigDao() {
        return enterpriseConfigDao;
    }

    public EnterpriseCycleBillDao getEnterpriseCycleBillDao() {
        return enterpriseCycleBillDao;
    }

    public EnterpriseMeterPriceDao getEnterpriseMeterPriceDao() {
        return enterpriseMeterPriceDao;
    }

    public EnterpriseMeterTypeDao getEnterpriseMeterTypeDao() {
        return enterpriseMeterTypeDao;
    }

    public HouseholdDao getHouseholdDao() {
        return householdDao;
    }

    public HouseholdAdditionalFeeDao getHouseholdAdditionalFeeDao() {
        return householdAdditionalFeeDao;
    }

    public HouseholdBalancesRecordDao getHouseholdBalancesRecordDao() {
        return householdBalancesRecordDao;
    }

    public HouseholdCycleBillDao getHouseholdCycleBillDao() {
        return householdCycleBillDao;
    }

    public HouseholdHistoryBillDao getHouseholdHistoryBillDao() {
        return householdHistoryBillDao;
    }

    public LocalConfigDao getLocalConfigDao() {
        return localConfigDao;
    }

    /**
     * Like every getter here, this never returns null once the constructor has finished, since the
     * field is final and assigned there.
     */
    public MeterDao getMeterDao() {
        return meterDao;
    }

    public MeterCycleBillDao getMeterCycleBillDao() {
        return meterCycleBillDao;
    }

    public MeterCycleDateDao getMeterCycleDateDao() {
        return meterCycleDateDao;
    }

    public MeterCycleReadRecordDao getMeterCycleReadRecordDao() {
        return meterCycleReadRecordDao;
    }

    public MeterLocationDao getMeterLocationDao() {
        return meterLocationDao;
    }

    public MeterPictureDao getMeterPictureDao() {
        return meterPictureDao;
    }

    public MeterProofreadRecordDao getMeterProofreadRecordDao() {
        return meterProofreadRecordDao;
    }

    public MeterReadRecordDao getMeterReadRecordDao() {
        return meterReadRecordDao;
    }

    public MsgMessageDao getMsgMessageDao() {
        return msgMessageDao;
    }

    public MsgTodoDao getMsgTodoDao() {
        return msgTodoDao;
    }

    public PayOrderDao getPayOrderDao() {
        return payOrderDao;
    }

    public SpaceDao getSpaceDao() {
        return spaceDao;
    }

    public SpaceLeaseDao getSpaceLeaseDao() {
        return spaceLeaseDao;
    }

    public SysAppDao getSysAppDao() {
        return sysAppDao;
    }

    public SysAppLogRecordDao getSysAppLogRecordDao() {
        return sysAppLogRecordDao;
    }

    public SysDataSyncRecordDao getSysDataSyncRecordDao() {
        return sysDataSyncRecordDao;
    }

    public SysUserDao getSysUserDao() {
        return sysUserDao;
    }

    public SysUserLoginRecordDao getSysUserLoginRecordDao() {
        return sysUserLoginRecordDao;
    }

    /**
     * The last of the 34 getters, one per DAO field. Adding an entity means adding a DAO field, a
     * config field, a clone-and-scope pair, a construction line, a registration, a clear line and
     * a getter like this one, all kept in step.
     */
    public SysUserMessageDao getSysUserMessageDao() {
        return sysUserMessageDao;
    }
}
