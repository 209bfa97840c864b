/*
 * Reads, counts and updates meter-reading records through greenDAO, and builds the raw SQLite
 * queries for the paged reading list, its tab counts and the progress figures. A process-wide
 * instance is created once by init and later fetched with getInstance. The constructor prepares
 * aliased column lists so that a joined query can return a record followed by its meter in one
 * cursor row. The count methods and the page query share the same filter helpers, noReadDataWhere,
 * noServerPhotoWhere and appendSearchCondition, so each tab's total matches the rows it pages
 * through. The delete and restore checks compare a record's month with the enterprise's last bill.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.database.Cursor;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.HouseholdDao;
import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;
import com.cyrevik.tapwater.manager.db.MeterDao;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 抄表记录管理类
 */
public class MeterCycleReadRecordDaoManager {
    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = "tw_" + MeterCycleReadRecordDaoManager.class.getSimpleName();

    /**
     * Returns the instance that init created; it stays null until init has been called once.
     */
    public static MeterCycleReadRecordDaoManager getInstance() {
        return manager;
    }

    /**
     * Double-checked creation: the first check skips the lock once the instance exists, and the
     * second, inside the lock, stops two threads that passed the first check from each building
     * one. A Context passed on later calls is ignored, because the first instance is returned.
     */
    public static MeterCycleReadRecordDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (MeterCycleReadRecordDaoManager.class) {
            if (manager == null) {
                manager = new MeterCycleReadRecordDaoManager(context);
            }
        }
        return manager;
    }

    /**
     * Shared instance, set only inside init.
     */
    private static MeterCycleReadRecordDaoManager manager;
    private Context mContext;
    private MeterCycleReadRecordDao meterCycleReadRecordDao;
    private MeterDao meterDao;
    /**
     * Comma-joined meter-table columns, each prefixed "a.", for example "a.X,a.Y". It is placed
     * after the record columns in the page query's SELECT, so the meter entity starts right after
     * them in the cursor.
     */
    private String meterDaoAllColumnsWithA = "";
    // 'b' 是抄表记录表(MeterCycleReadRecordDao.TABLENAME)的别名
    private String meterCycleReadRecordDaoAllColumnsWithB = "";

    /**
     * Private so that instances come only from init. MyApplication.mSession must already be open,
     * because both DAOs are read from it here.
     */
    private MeterCycleReadRecordDaoManager(Context context) {
        mContext = context;
        meterCycleReadRecordDao = MyApplication.mSession
                .getMeterCycleReadRecordDao();
        // 组装抄表记录全部字段,SELECT时需要
        // a.R1,a.R2,b.R1,b.R2
        String[] attrs = meterCycleReadRecordDao.getAllColumns();
        // Joins the record columns as "b.col" with commas between them and no trailing comma. For
        // columns X, Y and Z the result is "b.X,b.Y,b.Z".
        for (int i = 0, size = attrs.length; i < size; i++) {
            meterCycleReadRecordDaoAllColumnsWithB += ("b." + attrs[i]);
            if ((i + 1) != size) {
                meterCycleReadRecordDaoAllColumnsWithB += ",";
            }
        }

        meterDao = MyApplication.mSession.getMeterDao();
        StringBuilder sbMeterAttr = new StringBuilder();
        String[] meterAttr = meterDao.getAllColumns();
        // Same join for the meter table with the "a." alias. The check on the index leaves the
        // comma off after the last column.
        for (int i = 0; i < meterAttr.length; i++) {
            // a 为水表表的别名
            sbMeterAttr.append("a.").append(meterAttr[i]);
            if (i < meterAttr.length - 1) {
                sbMeterAttr.append(",");
            }
        }
        meterDaoAllColumnsWithA = sbMeterAttr.toString();
    }

    // ==================== 抄表操作开始了 ====================================
    /**
     * 根据企业、表类型和结算月份，查询本期抄表记录对应的上次抄表记录
     */
    public List<MeterCycleReadRecord> queryPrevList(Long enterpriseId, Integer meterType, Date cycleDate) {
        // An exception anywhere in building or running the query is logged, and an empty list is
        // returned instead.
        List<MeterCycleReadRecord> meterList = null;
        try {
            meterList = new ArrayList<>();
            StringBuilder sbSelect = new StringBuilder();
            // The "1=1" start lets every later condition begin with " and ".
            sbSelect.append("where 1=1 ");
            // 企业编号
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.MeterRecordId.columnName)
                    .append(" in (select ").append(MeterCycleReadRecordDao.Properties.PrevRecordId.columnName)
                    .append(" from ").append(MeterCycleReadRecordDao.TABLENAME).append(" where ")
                    .append(MeterCycleReadRecordDao.Properties.EnterpriseId.columnName).append("='").append(enterpriseId)
                    .append("'")
                    // 表类型
                    .append(" and ").append(MeterCycleReadRecordDao.Properties.MeterType.columnName).append("='")
                    .append(meterType).append("'")
                    // 是否已删除
                    .append(" and ").append(MeterCycleReadRecordDao.Properties.DelStatus.columnName)
                    .append("='0'")
                    // 结算月份
                    .append(" and ").append(MeterCycleReadRecordDao.Properties.CycleMonth.columnName).append("='")
                    .append(DateUtils.formatDateByYyyyMmDd(cycleDate)).append("'")
                    // 非初始化抄表记录
                    .append(" and ").append(MeterCycleReadRecordDao.Properties.IsInitRecord.columnName)
                    .append("='0')");

            // greenDAO's queryRaw appends this clause after its own SELECT on the record table.
            // The result is the rows whose MeterRecordId appears as PrevRecordId in a non-deleted,
            // non-initial record of the given enterprise, meter type and month. The values are
            // written into the SQL as quoted text, and the month has to match the stored
            // CycleMonth text produced by DateUtils.formatDateByYyyyMmDd.
            meterList = meterCycleReadRecordDao.getSession().queryRaw(MeterCycleReadRecord.class,
                    sbSelect.toString());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryPrevList: failed", e);
            meterList = new ArrayList<>();
        }
        return meterList;
    }

    /**
     * 查询待提交的抄表清单
     */
    public List<MeterCycleReadRecord> queryCycleReadRecord4WaitCommit(Long enterpriseId) {
        // Records of the enterprise that are still in the local-save sync status and not deleted,
        // which are the ones waiting to be uploaded.
        return meterCycleReadRecordDao.queryBuilder().where(MeterCycleReadRecordDao.Properties.SyncStatus.eq(Constants.sync_local_save),
                MeterCycleReadRecordDao.Properties.EnterpriseId.eq(enterpriseId),
                MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no)).list();
    }

    /**
     * 本地是否存在未提交的抄表记录
     */
    public boolean hasLocalSaveCycleReadRecord(Long enterpriseId) {
        // A null enterprise gives false at once, without running the count.
        if (enterpriseId == null) {
            return false;
        }
        // Uses count() instead of loading entities, because only whether any row exists matters.
        return meterCycleReadRecordDao.queryBuilder().where(MeterCycleReadRecordDao.Properties.SyncStatus.eq(Constants.sync_local_save),
                MeterCycleReadRecordDao.Properties.EnterpriseId.eq(enterpriseId),
                MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no)).count() > 0;
    }

    /**
     * 根据水表ID查询初始表底数记录
     */
    public MeterCycleReadRecord getMeterInitCycleReadRecord(Long meterId) {
        // Uses greenDAO unique(), which returns null when nothing matches and throws if more than
        // one non-deleted initial record exists for the meter.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.IsInitRecord.eq(1),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .unique();
    }

    /**
     * 根据上一条抄表记录ID查询下一条抄表记录(可能为空)
     */
    public List<MeterCycleReadRecord> getNextCycleReadRecord(Long prevRecordId) {
        // Returns a list instead of one entity because several non-deleted, non-initial records
        // can point to the same previous record.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.PrevRecordId.eq(prevRecordId),
                        MeterCycleReadRecordDao.Properties.IsInitRecord.eq(0),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * 根据抄表记录ID查询抄表数据
     */
    public MeterCycleReadRecord getCycleReadRecord(Long meterRecordId) {
        // Has no deleted-status filter, so deleted records are also returned. See
        // queryCycleReadRecord for the variant that guards against a null id.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterRecordId.eq(meterRecordId))
                .unique();
    }

    /**
     * 查询水表最后一条已提交的抄表记录
     */
    public MeterCycleReadRecord getLastCommitCycleReadRecord(Long meterId) {
        // Sorted by CommitTime descending and cut to one row, so unique() never sees more than one
        // match.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.CommitTime.isNotNull(),
                        MeterCycleReadRecordDao.Properties.IsInitRecord.eq(0),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .orderDesc(MeterCycleReadRecordDao.Properties.CommitTime)
                .limit(1)
                .unique();
    }

    /**
     * 根据新水表ID查询未删除的抄表记录
     *
     * @param newMeterId 新水表ID
     */
    public MeterCycleReadRecord getMeterInitCycleReadRecordByChangeRecord(Long newMeterId) {
        // unique() throws if more than one non-deleted record names this meter as its NewMeterId.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.NewMeterId.eq(newMeterId),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .unique();
    }

    /**
     * 获取抄表记录清单
     *
     * @param meterId 水表ID
     */
    public List<MeterCycleReadRecord> queryCycleReadRecordByMeter(Long meterId) {
        // The newest CreateTime comes first, and Id descending gives a fixed order among records
        // created at the same time.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .orderDesc(MeterCycleReadRecordDao.Properties.CreateTime)
                .orderDesc(MeterCycleReadRecordDao.Properties.Id)
                .list();
    }

    /**
     * 获取抄表记录清单，分页查询
     *
     * @param meterId 水表ID
     * @param offset  偏移量
     * @param limit   限制条数
     */
    public List<MeterCycleReadRecord> queryCycleReadRecordPageByMeter(Long meterId, int offset, int limit) {
        // The offset is raised to at least 0 and the limit to at least 1. For example, offset -5
        // and limit 0 become offset 0 and limit 1, so one page is always requested. The sort
        // matches queryCycleReadRecordByMeter, which keeps pages stable.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .orderDesc(MeterCycleReadRecordDao.Properties.CreateTime)
                .orderDesc(MeterCycleReadRecordDao.Properties.Id)
                .offset(Math.max(0, offset))
                .limit(Math.max(1, limit))
                .list();
    }

    /**
     * 统计抄表记录数量
     *
     * @param meterId 水表ID
     */
    public Long countCycleReadRecordByMeter(Long meterId) {
        // Same filter as the list methods above, so it can serve as their page total.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .count();
    }

    /**
     * 获取抄表记录清单，最近limit条记录
     *
     * @param meterId 水表ID
     */
    public List<MeterCycleReadRecord> queryCycleReadRecordByMeter(Long meterId, int limit) {
        // The limit is passed through unchanged, unlike the clamped paging variant.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .orderDesc(MeterCycleReadRecordDao.Properties.CreateTime)
                .orderDesc(MeterCycleReadRecordDao.Properties.Id)
                .limit(limit)
                .list();
    }

    /**
     * 根据抄表记录ID查询抄表记录
     */
    public MeterCycleReadRecord queryCycleReadRecord(Long meterRecordId) {
        // Returns null right away for a null id. Otherwise it behaves like getCycleReadRecord,
        // deleted records included.
        if (meterRecordId == null) {
            return null;
        }
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterRecordId.eq(meterRecordId))
                .unique();
    }

    /**
     * 查询水表初始化时抄表信息
     */
    public MeterCycleReadRecord getInitCycleReadRecord(Long meterId) {
        // Same query as getMeterInitCycleReadRecord, including the unique() behaviour on
        // duplicates.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                        MeterCycleReadRecordDao.Properties.IsInitRecord.eq(1),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .unique();
    }

    /**
     * 查询水表（含作为新表时）的最近20条抄表记录
     */
    public List<MeterCycleReadRecord> getLstTenCycleReadRecords(Long meterId) {
        // The inner OR matches records where the meter is either MeterId or NewMeterId, and the
        // outer where combines it with the deleted filter using AND. At most 20 rows come back,
        // newest CreateTime first.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no),
                        meterCycleReadRecordDao.queryBuilder()
                                .or(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                                        MeterCycleReadRecordDao.Properties.NewMeterId.eq(meterId)))
                .orderDesc(MeterCycleReadRecordDao.Properties.CreateTime)
                .limit(20)
                .list();
    }

    /**
     * 查询某个用户特定月份的抄表记录
     *
     * @param householdId 户号主键
     * @param cycleMonth  抄表月份
     */
    public List<MeterCycleReadRecord> getCycleReadRecords(Long householdId, String cycleMonth) {
        // The month string is compared as stored text, so the caller must pass it in the same
        // format as CycleMonth.
        return meterCycleReadRecordDao.queryBuilder()
                .where(MeterCycleReadRecordDao.Properties.HouseholdId.eq(householdId),
                        MeterCycleReadRecordDao.Properties.CycleMonth.eq(cycleMonth),
                        MeterCycleReadRecordDao.Properties.IsInitRecord.eq(0),
                        MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * 按 MeterRecordId 批量查询记录。使用 {@link InQueryBatching} 分批拆分 IN 查询。
     */
    public List<MeterCycleReadRecord> getListByIds(List<Long> meterRecordIds) {
        // InQueryBatching.partition splits the ids into sub-lists, and each one runs as its own IN
        // query. Results are appended in partition order, with no sort across batches.
        List<MeterCycleReadRecord> result = new ArrayList<>();
        for (List<Long> part : InQueryBatching.partition(meterRecordIds, "MeterCycleReadRecordDaoManager.getListByIds")) {
            result.addAll(
                    meterCycleReadRecordDao.queryBuilder()
                            .where(MeterCycleReadRecordDao.Properties.MeterRecordId.in(part))
                            .list());
        }
        return result;
    }

    /**
     * “未抄表数据”判定：抄表值为空，或者既没有提交时间、又不是待提交同步记录且抄表值为 0 的记录。
     */
    private static String noReadDataWhere(String alias) {
        // The alias is a full prefix including its dot, for example "b." or "" for no alias. The
        // expression is the SQL form of isReadRecord returning false, except that it compares
        // SyncStatus with the literal 1. In SQL a NULL SyncStatus makes the inner AND unknown, so
        // such a row counts neither as read nor as unread.
        String meterValue = alias + MeterCycleReadRecordDao.Properties.MeterValue.columnName;
        return "(" + meterValue + " is null or (" +
                alias + MeterCycleReadRecordDao.Properties.CommitTime.columnName + " is null and " +
                alias + MeterCycleReadRecordDao.Properties.SyncStatus.columnName + " <> 1 and " +
                meterValue + " = 0))";
    }

    /**
     * Builds a SQL test on the text of RecordPhoto and ExtraConfig: true when the record has no
     * usable legacy photo and no server photo ids counted as uploaded. ExtraConfig is matched as
     * JSON text with LIKE, and q is a double-quote character.
     */
    static String noServerPhotoWhere(String alias) {
        String recordPhoto = alias + MeterCycleReadRecordDao.Properties.RecordPhoto.columnName;
        String extraConfig = alias + MeterCycleReadRecordDao.Properties.ExtraConfig.columnName;
        String q = String.valueOf('"');
        // Matches a photoFileIds array whose first element is a quoted string. This also matches
        // the "-1" placeholder, so that case is checked separately below.
        String hasServerPhotoIds = extraConfig + " like '%" + q + "photoFileIds" + q + ":[" + q + "%'";
        // photoFileIds 首项为 "-1" 时视为占位，不算已上传
        String sentinel = extraConfig + " like '%" + q + "photoFileIds" + q + ":[\"-1\"%'";
        // Any commitTime key inside ExtraConfig.
        String hasCorrectionSettlement = extraConfig + " like '%" + q + "commitTime" + q + "%'";
        // The legacy photo column is null, blank, an empty array, or starts with the "-1"
        // placeholder.
        String legacyPhotoWithoutExtra =
                "(" + recordPhoto + " is null or trim(" + recordPhoto + ")='' or trim(" + recordPhoto
                        + ")='[]' or trim(" + recordPhoto + ") like '[\"-1\"%')";
        // True unless ExtraConfig has both photo ids and a commitTime key.
        String hasLegacyPhotoAndServerPhoto =
                "not (" + hasServerPhotoIds + " and " + hasCorrectionSettlement + ")";
        // For example, ExtraConfig {"photoFileIds":["-1"],"commitTime":5} passes the id check, so
        // the negated check is false. The placeholder-plus-commitTime branch then makes the whole
        // test true, so the record still counts as missing a server photo.
        String missingServerPhoto =
                "(" + extraConfig + " is null or " + hasLegacyPhotoAndServerPhoto + " or ("
                        + sentinel + " and " + hasCorrectionSettlement + "))";
        // Both parts must hold. A record whose legacy photo column has a real value is never
        // listed here, whatever ExtraConfig holds.
        return "(" + legacyPhotoWithoutExtra + " and " + missingServerPhoto + ")";
    }

    /**
     * Adds the search filter to sql and pushes its bind values onto params in placeholder order.
     * It must be applied after every other "?" has been added, because params is positional. An
     * empty or null term leaves both unchanged.
     */
    private static String appendSearchCondition(String sql, String alias, List<String> params, String searchTerm) {
        if (StringUtils.isEmpty(searchTerm)) {
            return sql;
        }
        String meterIdColumn = alias + MeterCycleReadRecordDao.Properties.MeterId.columnName;
        // A term containing "-^-^-" is treated as a chosen suggestion, and only its parsed meter
        // id is matched.
        if (searchTerm.indexOf("-^-^-") != -1) {
            String meterId = MeterCycleReadRecordConstant.parseMeterIdFromSearchSuggestion(searchTerm);
            // The "1!=1" base makes the group false by default. If no meter id can be parsed, the
            // search matches nothing instead of everything.
            sql += " and (1!=1 ";
            if (!StringUtils.isEmpty(meterId)) {
                sql += " or " + meterIdColumn + "=?";
                params.add(meterId);
            }
            sql += ")";
            return sql;
        }
        // Free-text search. For the term 12 the keyword is "%12%", and it is matched with LIKE
        // against three household columns and four unqualified columns, which are read from the
        // meter table aliased a.
        String keyword = "%" + searchTerm + "%";
        sql += " and (" + meterIdColumn + " in( select a." + MeterDao.Properties.MeterId.columnName
                + " from " + MeterDao.TABLENAME + " as a left join " + HouseholdDao.TABLENAME
                + " as h on h." + HouseholdDao.Properties.HouseholdId.columnName + "=a."
                + MeterDao.Properties.HouseholdId.columnName + " where "
                + MeterDao.Properties.MeterCode.columnName + " like ? or "
                + MeterDao.Properties.MeterName.columnName + " like ? or "
                + MeterDao.Properties.LineName.columnName + " like ? or "
                + MeterDao.Properties.Location.columnName + " like ? or "
                + "h." + HouseholdDao.Properties.HouseholdNumber.columnName + " like ? or "
                + "h." + HouseholdDao.Properties.HouseholdName.columnName + " like ? or "
                + "h." + HouseholdDao.Properties.HouseholdAddress.columnName + " like ?))";
        // Seven copies, one for each "?" in the subquery above. Adding or removing a LIKE column
        // means changing this count too.
        for (int i = 0; i < 7; i++) {
            params.add(keyword);
        }
        return sql;
    }

    /**
     * 统计未抄表记录（空表底数）。
     *
     * @param enterpriseId 企业ID
     * @param meterType    表类型
     * @param cycleMonth   抄表月份
     * @param searchTerm   搜索条件
     */
    public Long countNoCycleReadRecord(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        // Stays 0 when the query fails or returns no row.
        Long count = 0L;
        try {
            List<String> params = new ArrayList<>();
            // Shares the base filter with the other count methods: enterprise, type, month,
            // non-initial records and households other than the sentinel. Each "?" is paired with
            // the params.add that follows it.
            String sql = "select count(*) from " + MeterCycleReadRecordDao.TABLENAME + " where 1=1 ";
            sql += " and " + MeterCycleReadRecordDao.Properties.EnterpriseId.columnName + "=?";
            // String.valueOf on a null Long gives the text "null", which matches no row, so a null
            // enterprise counts 0.
            params.add(String.valueOf(enterpriseId));
            sql += " and " + MeterCycleReadRecordDao.Properties.MeterType.columnName + "=?";
            params.add(String.valueOf(meterType));
            sql += " and " + MeterCycleReadRecordDao.Properties.CycleMonth.columnName + "=?";
            params.add(cycleMonth);
            sql += " and " + MeterCycleReadRecordDao.Properties.IsInitRecord.columnName + "=?";
            params.add("0");
            sql += " and " + MeterCycleReadRecordDao.Properties.HouseholdId.columnName + "!=?";
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
            sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
            params.add(String.valueOf(Constants.del_no));
            sql += " and " + noReadDataWhere("");
            // No alias, because this query reads only the record table.
            sql = appendSearchCondition(sql, "", params, searchTerm);

            String[] selectionArgs = params.toArray(new String[params.size()]);
            Cursor cursor = null;
            try {
                // The inner try keeps the cursor closed on every path. A failure here is logged,
                // and the count keeps its starting value.
                cursor = meterCycleReadRecordDao.getDatabase().rawQuery(sql, selectionArgs);
                // count(*) yields a single row, so the loop reads it once.
                while (cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " countCycleReadRecord: count failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countCycleReadRecord: failed", e);
        }
        return count;
    }

    /**
     * 统计「已抄表数据」条数，与 {@link #countNoCycleReadRecord} 使用同一套过滤；不含已删除。
     */
    public Long countHasDataCycleReadRecord(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        Long count = 0L;
        try {
            List<String> params = new ArrayList<>();
            String sql = "select count(*) from " + MeterCycleReadRecordDao.TABLENAME + " where 1=1 ";
            sql += " and " + MeterCycleReadRecordDao.Properties.EnterpriseId.columnName + "=?";
            params.add(String.valueOf(enterpriseId));
            sql += " and " + MeterCycleReadRecordDao.Properties.MeterType.columnName + "=?";
            params.add(String.valueOf(meterType));
            sql += " and " + MeterCycleReadRecordDao.Properties.CycleMonth.columnName + "=?";
            params.add(cycleMonth);
            sql += " and " + MeterCycleReadRecordDao.Properties.IsInitRecord.columnName + "=?";
            params.add("0");
            sql += " and " + MeterCycleReadRecordDao.Properties.HouseholdId.columnName + "!=?";
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
            sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
            params.add(String.valueOf(Constants.del_no));
            // "not" over the same expression, so this total and the unread total split the
            // non-deleted rows between them. Rows whose SyncStatus is NULL and which meet the
            // other unread conditions fall into neither.
            sql += " and not " + noReadDataWhere("");
            sql = appendSearchCondition(sql, "", params, searchTerm);

            String[] selectionArgs = params.toArray(new String[params.size()]);
            Cursor cursor = null;
            try {
                cursor = meterCycleReadRecordDao.getDatabase().rawQuery(sql, selectionArgs);
                while (cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " countCycleReadRecord: count failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countCycleReadRecord: failed", e);
        }
        return count;
    }

    /**
     * 统计已删除记录条数；与 {@link #countNoCycleReadRecord} 同上下文约束。
     */
    public Long countDelDataCycleReadRecord(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm) {
        // Counts only rows that have the deleted status for this enterprise, type and month. The
        // read/unread test is not applied.
        Long count = 0L;
        try {
            List<String> params = new ArrayList<>();
            String sql = "select count(*) from " + MeterCycleReadRecordDao.TABLENAME + " where 1=1 ";
            sql += " and " + MeterCycleReadRecordDao.Properties.EnterpriseId.columnName + "=?";
            params.add(String.valueOf(enterpriseId));
            sql += " and " + MeterCycleReadRecordDao.Properties.MeterType.columnName + "=?";
            params.add(String.valueOf(meterType));
            sql += " and " + MeterCycleReadRecordDao.Properties.CycleMonth.columnName + "=?";
            params.add(cycleMonth);
            sql += " and " + MeterCycleReadRecordDao.Properties.IsInitRecord.columnName + "=?";
            params.add("0");
            sql += " and " + MeterCycleReadRecordDao.Properties.HouseholdId.columnName + "!=?";
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
            sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
            // The search filter still applies, so the deleted total follows the same search box as
            // the other tabs.
            params.add(String.valueOf(Constants.del_yes));
            sql = appendSearchCondition(sql, "", params, searchTerm);

            String[] selectionArgs = params.toArray(new String[params.size()]);
            Cursor cursor = null;
            try {
                cursor = meterCycleReadRecordDao.getDatabase().rawQuery(sql, selectionArgs);
                while (cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " countCycleReadRecord: count failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countCycleReadRecord: failed", e);
        }
        return count;
    }

    /**
     * 统计抄表相关数量（分页时先查总数）。
     *
     * @param enterpriseId 企业ID
     * @param meterType    设备类型
     * @param cycleMonth   抄表月份
     * @param searchTerm   搜索条件
     * @param page         1=未抄表,2=已抄表,3=已删除,4=无服务器照片,其他=全部未删除
     */
    public Long countCycleReadRecord(Long enterpriseId, Integer meterType, String cycleMonth, String searchTerm, int page) {
        // Count for one list tab, using the same branches as queryCycleReadRecordPageList so the
        // total matches the paged rows.
        Long count = 0L;
        try {
            List<String> params = new ArrayList<>();
            String sql = "select count(*) from " + MeterCycleReadRecordDao.TABLENAME + " where 1=1 ";
            sql += " and " + MeterCycleReadRecordDao.Properties.EnterpriseId.columnName + "=?";
            params.add(String.valueOf(enterpriseId));
            // 设备类型
            sql += " and " + MeterCycleReadRecordDao.Properties.MeterType.columnName + "=?";
            params.add(String.valueOf(meterType));
            // 抄表月份
            sql += " and " + MeterCycleReadRecordDao.Properties.CycleMonth.columnName + "=?";
            params.add(cycleMonth);
            // 不需要查询初始化抄表记录
            sql += " and " + MeterCycleReadRecordDao.Properties.IsInitRecord.columnName + "=?";
            params.add("0");
            // 排除哨兵户号
            sql += " and " + MeterCycleReadRecordDao.Properties.HouseholdId.columnName + "!=?";
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));

            // Each branch adds its own DelStatus condition, because the deleted tab needs the
            // opposite value from the others.
            if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                // 未抄表：未删除
                sql += " and " + noReadDataWhere("");
                sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) {
                // 已抄表：未删除
                sql += " and not " + noReadDataWhere("");
                sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_nophoto) {
                // 无服务器照片：已有抄表数据且服务器端无照片
                sql += " and not " + noReadDataWhere("");
                sql += " and " + noServerPhotoWhere("");
                sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                // 已删除
                sql += " and (" + MeterCycleReadRecordDao.Properties.DelStatus.columnName + " ='1')";
            } else {
                // 其他，默认0 未删除
                sql += " and " + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            }

            // Appended last because its parameters have to come after all the others.
            sql = appendSearchCondition(sql, "", params, searchTerm);

            String[] selectionArgs = params.toArray(new String[params.size()]);
            Cursor cursor = null;
            try {
                cursor = meterCycleReadRecordDao.getDatabase().rawQuery(sql, selectionArgs);
                while (cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " countCycleReadRecord: count failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countCycleReadRecord: failed", e);
        }
        return count;
    }

    /**
     * 分页查询抄表列表。
     *
     * @param enterpriseId 企业ID
     * @param meterType    设备类型
     * @param cycleMonth   抄表月份
     * @param searchTerm   搜索条件
     * @param page         1=未抄表,2=已抄表,3=已删除,4=无服务器照片,其他=全部未删除
     * @param orderType    排序：1=表编码，2=表名称，3=抄表顺序，其他=户号
     * @param offset       分页开始
     * @param limit        每页大小
     */
    public List<MeterCycleReadRecord> queryCycleReadRecordPageList(Long enterpriseId, Integer meterType, String cycleMonth,
                                                                   String searchTerm, int page, int orderType, int offset, int limit) {
        // Starts from the meter table aliased a and left-joins this month's non-initial record as
        // b and the household as h. Every page filter tests a b column, and in SQL a NULL from a
        // missing join makes that test fail, so only meters that have a matching record row are
        // returned.
        List<MeterCycleReadRecord> cycleReadRecordList = new ArrayList<>();
        try {
            List<String> params = new ArrayList<>();
            String sql = " select  " + meterCycleReadRecordDaoAllColumnsWithB + "," + meterDaoAllColumnsWithA
                    + " from " + MeterDao.TABLENAME + " as a" + " left join " + MeterCycleReadRecordDao.TABLENAME
                    + " as b on a." + MeterDao.Properties.MeterId.columnName
                    + "=b." + MeterCycleReadRecordDao.Properties.MeterId.columnName
                    + " and b." + MeterCycleReadRecordDao.Properties.CycleMonth.columnName + "=?"
                    + " and b." + MeterCycleReadRecordDao.Properties.IsInitRecord.columnName + "=?"
                    + " left join " + HouseholdDao.TABLENAME + " as h on h."
                    + HouseholdDao.Properties.HouseholdId.columnName
                    + "=a." + MeterDao.Properties.HouseholdId.columnName
                    + " where 1=1 ";
            // These two values bind the month and the "0" in the JOIN ... ON placeholders, which
            // come before the WHERE placeholders in the SQL text.
            params.add(cycleMonth);
            params.add("0");
            sql += " and a." + MeterDao.Properties.EnterpriseId.columnName + "=?";
            params.add(String.valueOf(enterpriseId));
            sql += " and a." + MeterDao.Properties.MeterType.columnName + "=?";
            params.add(String.valueOf(meterType));
            sql += " and a." + MeterDao.Properties.HouseholdId.columnName + "!=?";
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));

            // Same tab branches as countCycleReadRecord, applied to the b alias.
            if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                // 未抄表：未删除
                sql += " and " + noReadDataWhere("b.");
                sql += " and b." + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) {
                // 已抄表：未删除
                sql += " and not " + noReadDataWhere("b.");
                sql += " and b." + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_nophoto) {
                // 无服务器照片：已有抄表数据且服务器端无照片
                sql += " and not " + noReadDataWhere("b.");
                sql += " and " + noServerPhotoWhere("b.");
                sql += " and b." + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            } else if (page == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                // 已删除
                sql += " and (b." + MeterCycleReadRecordDao.Properties.DelStatus.columnName + " ='1')";
            } else {
                // 其他，默认0 未删除
                sql += " and b." + MeterCycleReadRecordDao.Properties.DelStatus.columnName + "=?";
                params.add(String.valueOf(Constants.del_no));
            }

            // Searches through b's MeterId, so the subquery's own alias a stays separate from the
            // outer a.
            sql = appendSearchCondition(sql, "b.", params, searchTerm);
            // 排序
            // 1表编码，2表名称，3抄表顺序，其他户号
            if (orderType == EnterpriseConfigConstant.meterCycleReadList_sorttype_metername_asc) {
                sql += " order by a." + MeterDao.Properties.MeterName.columnName + " asc ";
            } else if (orderType == EnterpriseConfigConstant.meterCycleReadList_sorttype_metercode_asc) {
                sql += " order by a." + MeterDao.Properties.MeterCode.columnName + " asc ";
            } else if (orderType == EnterpriseConfigConstant.meterCycleReadList_sorttype_meterreadindex_asc) {
                // "ReadIndex is null" sorts as 0 for false and 1 for true, so meters with a
                // reading order come first, in ascending order, followed by those without one.
                // MeterId then breaks ties.
                sql += " order by a." + MeterDao.Properties.ReadIndex.columnName + " is null ,"
                        + " a." + MeterDao.Properties.ReadIndex.columnName + " asc , a." + MeterDao.Properties.MeterId.columnName
                        + " asc ";
            } else {
                // The default order is by household, then meter id, so meters of one household
                // stay together.
                sql += " order by a." + MeterDao.Properties.HouseholdId.columnName + " asc , a." + MeterDao.Properties.MeterId.columnName
                        + " asc";
            }
            // 查询分页控制
            sql += " limit " + offset + "," + limit;

            String[] selectionArgs = params.toArray(new String[params.size()]);
            // The record columns come first in the SELECT. With N record columns, the meter entity
            // starts at cursor index N.
            int attrCount = meterCycleReadRecordDao.getAllColumns().length;
            Cursor cursor = meterCycleReadRecordDao.getDatabase().rawQuery(sql, selectionArgs);
            try {
                while (cursor.moveToNext()) {
                    // 1.通过Cursor获取抄表记录对象
                    MeterCycleReadRecord meterCycleReadRecord = meterCycleReadRecordDao.readEntity(cursor, 0);
                    // 2.通过cursor中属性构建Meter对象，
                    meterCycleReadRecord.setMeter(meterDao.readEntity(cursor, attrCount));
                    cycleReadRecordList.add(meterCycleReadRecord);
                }
            } finally {
                // Closes the cursor even if reading a row throws. That exception then reaches the
                // outer catch, which drops any rows already collected and returns an empty list.
                cursor.close();
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryCycleReadRecord: failed", e);
            cycleReadRecordList = new ArrayList<>();
        }
        return cycleReadRecordList;
    }

    /**
     * 插入抄表记录。
     */
    public void insertCycleReadRecord(MeterCycleReadRecord meterCycleReadRecord) {
        // Plain greenDAO insert with no checks. Any database exception reaches the caller.
        meterCycleReadRecordDao.insert(meterCycleReadRecord);
    }

    /**
     * 用户本地保存抄表：全字段入库并记录保存时间戳。
     */
    public void updateCycleReadRecordByUserSave(MeterCycleReadRecord meterCycleReadRecord) {
        // The write happens first. If it throws, the save stamp is not recorded.
        writeRow(meterCycleReadRecord, "updateCycleReadRecordByUserSave");
        if (meterCycleReadRecord != null) {
            // Records a save stamp keyed by the record's enterprise id and its entity id. The
            // server-refresh path does not touch it.
            MeterRecordSaveStampStore.markSaved(
                    meterCycleReadRecord.getEnterpriseId(),
                    meterCycleReadRecord.getId());
        }
    }

    /**
     * 服务器刷新：仅写入库，不改保存时间戳。
     */
    public void updateCycleReadRecordFromServer(MeterCycleReadRecord meterCycleReadRecord) {
        // Same row write as the user save, without marking a stamp.
        writeRow(meterCycleReadRecord, "updateCycleReadRecordFromServer");
    }

    /**
     * Full-row greenDAO update keyed by the entity's primary key.
     */
    private void writeRow(MeterCycleReadRecord meterCycleReadRecord, String tag) {
        meterCycleReadRecordDao.update(meterCycleReadRecord);
    }

    /**
     * 更新抄表时间
     *
     * @param meterRecordId 抄表记录主键
     * @param commitTime    抄表时间（毫秒）
     */
    public boolean updateCommitTime(Long meterRecordId, long commitTime) {
        // The millisecond value is bound as a parameter.
        return updateSingleColumn(meterRecordId, MeterCycleReadRecordDao.Properties.CommitTime.columnName, commitTime);
    }

    /**
     * 更新同步状态
     *
     * @param meterRecordId 抄表记录主键
     * @param syncStatus    同步状态
     */
    public boolean updateSyncStatus(Long meterRecordId, int syncStatus) {
        return updateSingleColumn(meterRecordId, MeterCycleReadRecordDao.Properties.SyncStatus.columnName, syncStatus);
    }

    /**
     * Updates one column by direct SQL so that a single field changes without a full-row write.
     * The row is matched on the Id column, and columnName is written into the SQL, so only the
     * property column names passed above reach it. It returns true whenever execSQL does not
     * throw, even if no row matched the id.
     */
    private boolean updateSingleColumn(Long meterRecordId, String columnName, Object value) {
        if (meterRecordId == null || StringUtils.isEmpty(columnName)) {
            return false;
        }
        String sql = "update " + MeterCycleReadRecordDao.TABLENAME
                + " set " + columnName + "=?"
                + " where " + MeterCycleReadRecordDao.Properties.Id.columnName + "=?";
        try {
            meterCycleReadRecordDao.getDatabase().execSQL(sql, new Object[]{value, meterRecordId});
            return true;
        } catch (Exception e) {
            // Logs the id and column so that a failed update can be traced.
            MyLogger.getInstance().e(TAG + " updateSingleColumn failed, id=" + meterRecordId + ", column=" + columnName, e);
        }
        return false;
    }

    /**
     * 获得月份内（总提交），每个操作人提交数量
     *
     * @param enterpriseId 企业ID
     * @param cycleMonth   抄表月份
     * @return Map<操作人,数量> 数量为提交的并且未删除的记录数量
     */
    public Map<String, Integer> getCommitByStats(Long enterpriseId, Date cycleMonth) {
        // LinkedHashMap keeps the operators in the order they first appear in the query result.
        Map<String, Integer> statsMap = new LinkedHashMap<>();
        try {
            String monthStr = DateUtils.formatDateByYyyyMmDd(cycleMonth);
            List<String> params = new ArrayList<>();
            StringBuilder sbSelect = new StringBuilder();
            sbSelect.append("where 1=1 ");
            // 企业编号
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.EnterpriseId.columnName).append("=?");
            params.add(String.valueOf(enterpriseId));
            // 抄表月份
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.CycleMonth.columnName).append("=?");
            params.add(monthStr);
            // 删除状态
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.DelStatus.columnName).append("='0'");
            // 不查询初始化表底数
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.IsInitRecord.columnName).append("='0'");
            // Rows without an operator are dropped here in SQL, and again below in Java.
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.CommitBy.columnName).append(" is not null");
            sbSelect.append(" and ").append(MeterCycleReadRecordDao.Properties.CommitBy.columnName).append("!=''");

            List<MeterCycleReadRecord> cycleReadRecordList = meterCycleReadRecordDao.getSession()
                    .queryRaw(MeterCycleReadRecord.class, sbSelect.toString(), params.toArray(new String[params.size()]));
            if (cycleReadRecordList != null) {
                for (MeterCycleReadRecord meterCycleReadRecord : cycleReadRecordList) {
                    String commitBy = meterCycleReadRecord.getCommitBy();
                    if (StringUtils.isEmpty(commitBy)) {
                        continue;
                    }
                    // Adds one per record. For operators A, B, A the result is {A=2, B=1}.
                    statsMap.put(commitBy, statsMap.getOrDefault(commitBy, 0) + 1);
                }
            }
        } catch (Exception e) {
            // On failure, whatever was counted so far is returned, possibly an empty map.
            MyLogger.getInstance().e(TAG + " getCommitByStats: failed", e);
        }
        return statsMap;
    }

    /**
     * 判断抄表记录是否算作已抄
     *
     * @param cycleReadRecord 抄表记录
     * @return 是否已抄
     */
    public static boolean isReadRecord(MeterCycleReadRecord cycleReadRecord) {
        // A null value means unread even if a commit time is set, because this check comes first.
        if (cycleReadRecord == null || cycleReadRecord.getMeterValue() == null) {
            return false;
        }
        // 1 有抄表时间即算已抄，不依赖抄表值是否为 0
        if (cycleReadRecord.getCommitTime() != null) {
            return true;
        }
        // 2 待提交
        if (cycleReadRecord.getSyncStatus() == Constants.sync_local_save) {
            return true;
        }
        // Last rule: with no commit time and not waiting to sync, only a non-zero value counts.
        // For example, 0 is unread and 12.5 is read.
        return cycleReadRecord.getMeterValue().doubleValue() != 0;
    }

    /**
     * 该企业+周期的抄表记录：未删除、非初始化、且户号不等于哨兵户号，可按表类型过滤
     */
    private List<MeterCycleReadRecord> queryProgressRecords(
            Long enterpriseId, String cycleMonth, Integer userMeterType) {
        // A null enterprise or an empty month returns an empty list without querying.
        if (enterpriseId == null || StringUtils.isEmpty(cycleMonth)) {
            return new ArrayList<>();
        }
        try {
            List<String> params = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("where ").append(MeterCycleReadRecordDao.Properties.EnterpriseId.columnName).append("=?");
            params.add(String.valueOf(enterpriseId));
            sb.append(" and ").append(MeterCycleReadRecordDao.Properties.CycleMonth.columnName).append("=?");
            params.add(cycleMonth);
            sb.append(" and ").append(MeterCycleReadRecordDao.Properties.DelStatus.columnName).append("=?");
            params.add("0");
            sb.append(" and ").append(MeterCycleReadRecordDao.Properties.IsInitRecord.columnName).append("=?");
            params.add("0");
            sb.append(" and ").append(MeterCycleReadRecordDao.Properties.HouseholdId.columnName).append("!=?");
            params.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
            // Without a meter type, every type in the month is included.
            if (userMeterType != null) {
                sb.append(" and ").append(MeterCycleReadRecordDao.Properties.MeterType.columnName).append("=?");
                params.add(String.valueOf(userMeterType));
            }
            List<MeterCycleReadRecord> list = meterCycleReadRecordDao.getSession()
                    .queryRaw(MeterCycleReadRecord.class, sb.toString(), params.toArray(new String[params.size()]));
            // An empty list is returned instead of null, so callers can iterate directly.
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryProgressRecords failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * 每位抄表人的抄表进度
     */
    public static class ReaderProgressVo {
        /**
         * Operator key, taken from CommitBy or a fallback label. For each reader, read always
         * equals photo plus noPhoto.
         */
        public String reader;
        public long read;
        public long photo;
        public long noPhoto;
    }

    /**
     * Enterprise-wide totals. total also counts unread records, while read and photo count only
     * read ones.
     */
    public static class CycleReadProgressVo {
        public long total;
        public long read;
        public long photo;
    }

    /**
     * Both parts are final and filled in by loadCycleReadProgress.
     */
    public static class CycleReadProgressResult {
        public final CycleReadProgressVo overall = new CycleReadProgressVo();
        public final List<ReaderProgressVo> readers = new ArrayList<>();
    }

    /**
     * 一次遍历，同时得到总体进度与每位抄表人明细，抄表人按已抄数降序
     */
    public CycleReadProgressResult loadCycleReadProgress(
            Long enterpriseId, String cycleMonth, Integer userMeterType) {
        // Query failures come back as an empty list from queryProgressRecords, which gives
        // all-zero totals and no readers.
        CycleReadProgressResult out = new CycleReadProgressResult();
        List<MeterCycleReadRecord> list = queryProgressRecords(enterpriseId, cycleMonth, userMeterType);
        java.util.LinkedHashMap<String, ReaderProgressVo> m = new java.util.LinkedHashMap<>();
        for (MeterCycleReadRecord r : list) {
            // Counted before the read test, so total covers every record that was fetched.
            out.overall.total++;
            // Unread records are skipped before reader attribution, so the readers' read counts
            // add up to overall.read.
            if (!isReadRecord(r)) {
                continue;
            }
            final boolean hasPhoto = r.hasPhoto();
            out.overall.read++;
            if (hasPhoto) {
                out.overall.photo++;
            }
            String rKey;
            if (StringUtils.isNotEmpty(r.getCommitBy())) {
                rKey = r.getCommitBy();
            } else {
                // Read records with an empty CommitBy are grouped under one shared fallback label.
                rKey = "（未分配）";
            }
            ReaderProgressVo row = m.get(rKey);
            if (row == null) {
                row = new ReaderProgressVo();
                row.reader = rKey;
                m.put(rKey, row);
            }
            row.read++;
            if (hasPhoto) {
                row.photo++;
            } else {
                row.noPhoto++;
            }
        }
        // Collections.sort is stable, so readers with equal read counts keep their first-seen
        // order. For example, A with two read records (one with a photo) and B with one unsorted
        // sort as [A, B], and a total of 3 includes one unread record.
        ArrayList<ReaderProgressVo> vlist = new ArrayList<>(m.values());
        Collections.sort(vlist, new Comparator<ReaderProgressVo>() {
            @Override
            public int compare(ReaderProgressVo o1, ReaderProgressVo o2) {
                return Long.compare(o2.read, o1.read);
            }
        });
        out.readers.addAll(vlist);
        return out;
    }

    /**
     * 查询指定水表最近两次月份的抄表记录（不含初始化表底数）。
     */
    public List<MeterCycleReadRecord> queryLatestTwoCycleRecords(Long meterId) {
        try {
            // Sorted by the CycleMonth text descending. The deleted test is notEq("1") instead of
            // the del_no comparison used elsewhere.
            return meterCycleReadRecordDao.queryBuilder()
                    .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                            MeterCycleReadRecordDao.Properties.IsInitRecord.eq(0),
                            MeterCycleReadRecordDao.Properties.DelStatus.notEq("1"))
                    .orderDesc(MeterCycleReadRecordDao.Properties.CycleMonth)
                    .limit(2)
                    .list();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryLatestTwoCycleRecords: failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * 判断某表是否存在已提交（{@link MeterCycleReadRecordDao.Properties#CommitTime} 非空）的非初始化抄表记录。
     * 不包含已删除记录。查询异常时返回 {@code true}。
     */
    public boolean hasValidCycleReadRecord(Long meterId) {
        try {
            // True only for a non-initial, non-deleted record of the meter with a commit time.
            return meterCycleReadRecordDao.queryBuilder()
                    .where(MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                            MeterCycleReadRecordDao.Properties.IsInitRecord.eq(0),
                            MeterCycleReadRecordDao.Properties.CommitTime.isNotNull(),
                            MeterCycleReadRecordDao.Properties.DelStatus.eq(Constants.del_no))
                    .count() > 0;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " hasValidCycleReadRecord: failed", e);
            // On a query error the method answers true, so callers act as if committed readings
            // exist.
            return true;
        }
    }

    /**
     * 指定水表最近两条「有效」抄表记录（未删除且提交时间非空或为初始化记录），按提交时间降序。
     */
    public List<MeterCycleReadRecord> queryLatestTwoValidRecords(Long meterId) {
        try {
            String delStatusColumn = MeterCycleReadRecordDao.Properties.DelStatus.columnName;
            String commitTimeColumn = MeterCycleReadRecordDao.Properties.CommitTime.columnName;
            String initRecordColumn = MeterCycleReadRecordDao.Properties.IsInitRecord.columnName;

            // 构建WHERE条件
            WhereCondition validCondition = new WhereCondition.StringCondition(
                    "(" + delStatusColumn + "=0 AND (" +
                            commitTimeColumn + " IS NOT NULL OR " +
                            initRecordColumn + "=1))"
            );
            return meterCycleReadRecordDao.queryBuilder()
                    .where(
                            MeterCycleReadRecordDao.Properties.MeterId.eq(meterId),
                            validCondition
                    )
                    .orderDesc(MeterCycleReadRecordDao.Properties.CommitTime)
                    .limit(2)
                    .list();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryLatestTwoValidRecords: failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * 查询已删除的抄表记录（回收站）。
     *
     * @param enterpriseId 企业ID
     * @param houseHoldId  户号（可选）
     * @param meterType    设备类型
     * @param cycleMonth   抄表月份
     */
    public List<MeterCycleReadRecord> queryDeletedCycleReadRecords(Long enterpriseId, Long houseHoldId, Integer meterType, String cycleMonth) {
        try {
            // Each extra where call below is joined with AND to these two conditions.
            QueryBuilder<MeterCycleReadRecord> builder = meterCycleReadRecordDao.queryBuilder()
                    .where(
                            MeterCycleReadRecordDao.Properties.EnterpriseId.eq(enterpriseId),
                            MeterCycleReadRecordDao.Properties.DelStatus.eq("1")
                    );

            // 添加可选条件
            if (houseHoldId != null && houseHoldId > 0) {
                // A household id that is null, zero or negative adds no filter, and the meter type
                // is handled the same way.
                builder.where(MeterCycleReadRecordDao.Properties.HouseholdId.eq(houseHoldId));
            }
            if (meterType != null && meterType > 0) {
                builder.where(MeterCycleReadRecordDao.Properties.MeterType.eq(meterType));
            }
            if (StringUtils.isNotEmpty(cycleMonth)) {
                builder.where(MeterCycleReadRecordDao.Properties.CycleMonth.eq(cycleMonth));
            }

            // Most recently updated first, with MeterRecordId descending as the tie-breaker.
            return builder.orderDesc(MeterCycleReadRecordDao.Properties.UpdateTime)
                    .orderDesc(MeterCycleReadRecordDao.Properties.MeterRecordId)
                    .list();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " queryDeletedCycleReadRecords: failed", e);
            // Returns null here, not an empty list, so callers must check for null.
            return null;
        }
    }

    /**
     * 验证抄表记录是否可以删除（手动删除）
     */
    public boolean canDeleteCycleReadRecord(Long meterRecordId) {
        if (meterRecordId == null) {
            return false;
        }

        // 1. 检查抄表记录是否存在
        MeterCycleReadRecord record = getCycleReadRecord(meterRecordId);
        if (record == null) {
            return false;
        }

        // 2. 检查是否已经删除
        if (record.getDelStatus() != null && record.getDelStatus().intValue() == 1) {
            return false;
        }

        // 3. 未提交的记录可以删除
        if (record.getCommitTime() == null) {
            return true;
        }

        // 4. 检查该记录的抄表月份是否最后一次结算月份
        EnterpriseCycleBill lastBill = EnterpriseCycleBillDaoManager.getInstance().queryLastBill(record.getEnterpriseId());
        if (lastBill != null && lastBill.getCycleDate() != null) {
            String lastCycleMonth = DateUtils.formatDateByYyyyMmDd(lastBill.getCycleDate());
            String recordCycleMonth = record.getCycleMonth();

            // 仅当该记录的抄表月份为最后一次结算月份时可以删除
            return lastCycleMonth.equals(recordCycleMonth);
        }

        // 没有结算账单时不能删除
        return false;
    }

    /**
     * 验证抄表记录是否可以恢复（从回收站恢复）
     */
    public boolean canRestoreCycleReadRecord(Long meterRecordId) {
        // Follows the same steps as canDeleteCycleReadRecord but has no shortcut for uncommitted
        // records: every restore needs the last bill's month.
        if (meterRecordId == null) {
            return false;
        }

        // 1. 检查抄表记录是否存在
        MeterCycleReadRecord record = getCycleReadRecord(meterRecordId);
        if (record == null) {
            return false;
        }

        // 2. 只能恢复已删除的记录
        if (record.getDelStatus() == null || record.getDelStatus().intValue() != 1) {
            return false;
        }

        // 3. 检查该记录的抄表月份是否最后一次结算月份
        EnterpriseCycleBill lastBill = EnterpriseCycleBillDaoManager.getInstance().queryLastBill(record.getEnterpriseId());
        if (lastBill != null && lastBill.getCycleDate() != null) {
            String lastCycleMonth = DateUtils.formatDateByYyyyMmDd(lastBill.getCycleDate());
            String recordCycleMonth = record.getCycleMonth();

            // 仅当该记录的抄表月份为最后一次结算月份时可以恢复
            return lastCycleMonth.equals(recordCycleMonth);
        }

        // No bill, or a bill without a date, means the record cannot be restored.
        return false;
    }
}
