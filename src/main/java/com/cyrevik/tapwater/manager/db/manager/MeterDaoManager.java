/*
 * Wraps the greenDAO MeterDao in one shared instance, created by init and returned by getInstance,
 * for reading and writing meter rows. Fixed filters go through QueryBuilder, searches build a
 * WHERE fragment for session.queryRaw, and counts run a full SELECT through database.rawQuery,
 * pairing each ? with a string in valueList in the same order. Nearly every query keeps only rows
 * whose DelStatus is del_no (or the literal "0"), and the search and count queries also drop rows
 * whose HouseholdId equals MyApplication.getHouseholdIdOrSentinel(). Lists of ids are split by
 * InQueryBatching.partition and queried one batch at a time. insertMeter posts a MeterUpdateEvent.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.MeterDao;
import com.cyrevik.tapwater.manager.db.event.MeterUpdateEvent;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MeterDaoManager {

  private static MeterDaoManager manager = null;

  private Context mContext;

  public static MeterDaoManager getInstance() {
    return manager;
  }

  private static final String TAG = "tw_MeterDaoManager";
  /**
   * The unlocked check returns an existing instance quickly, while the check inside the class lock
   * keeps two threads from both constructing it; later contexts are ignored.
   */
  public static MeterDaoManager init(Context context) {
    if (manager != null) {
      return manager;
    }
    synchronized (com.cyrevik.tapwater.manager.db.manager.MeterDaoManager.class) {
      if (manager == null) {
        manager = new com.cyrevik.tapwater.manager.db.manager.MeterDaoManager(context);
      }
    }
    return manager;
  }

  private MeterDao meterDao;

  private MeterDaoManager(Context mContext) {
    this.mContext = mContext;
    // The DAO is fetched once from MyApplication.mSession, so the session must exist before init.
    meterDao = MyApplication.mSession.getMeterDao();
  }

  /**
   * Unlike the cycle-date queries, a null DelStatus does not count as live here, because only an
   * exact del_no match passes.
   */
  public List<Meter> queryMeterList(Long enterpriseId) {
    return meterDao.queryBuilder()
        .where(MeterDao.Properties.EnterpriseId.eq(enterpriseId),
        MeterDao.Properties.DelStatus.eq(Constants.del_no))
        .list();
  }

    /**
     * Counts live meters of the enterprise but leaves out the household returned by
     * getHouseholdIdOrSentinel, the same exclusion the raw search queries use.
     */
    public Long countMeterList(Long enterpriseId) {
        return meterDao.queryBuilder()
                .where(MeterDao.Properties.EnterpriseId.eq(enterpriseId),
                        MeterDao.Properties.DelStatus.eq(Constants.del_no),
                        MeterDao.Properties.HouseholdId.notEq(MyApplication.getHouseholdIdOrSentinel()))
                .count();
    }

  public List<Meter> queryMeterListByHousehold(Long householdId) {
    return meterDao.queryBuilder()
        .where(MeterDao.Properties.HouseholdId.eq(householdId),
        MeterDao.Properties.DelStatus.eq(Constants.del_no))
        .list();
  }

  public List<Meter> queryMeterListByHouseholdIds(Long enterpriseId, List<Long> householdIds) {
    // A null or empty id list returns an empty list without querying.
    if (CollectionUtils.isEmpty(householdIds)) {
      return new ArrayList<>();
    }
    List<Meter> meterList = new ArrayList<>();
    // Each batch runs its own IN query and the results are appended in batch order, so there is no
    // overall ordering across batches.
    for (List<Long> hIds : InQueryBatching.partition(householdIds, "MeterDaoManager.queryMeterListByHouseholdIds")) {
      meterList.addAll(meterDao.queryBuilder()
              .where(
                      MeterDao.Properties.EnterpriseId.eq(enterpriseId),
                      MeterDao.Properties.HouseholdId.in(hIds),
                      MeterDao.Properties.DelStatus.eq(Constants.del_no))
              .list());
    }
    return meterList;
  }

  /**
   * Results are sorted by MeterStatus descending, then MeterId ascending, for a stable order
   * within each status.
   */
  public List<Meter> queryMeterListByHouseholdAndCategory(Long householdId, String meterCategory) {
    return meterDao.queryBuilder()
        .where(MeterDao.Properties.HouseholdId.eq(householdId),
        MeterDao.Properties.MeterCategory.eq(meterCategory),
        MeterDao.Properties.DelStatus.eq(Constants.del_no))
        .orderDesc(MeterDao.Properties.MeterStatus)
        .orderAsc(MeterDao.Properties.MeterId)
        .list();
  }

  public List<Meter> queryMeterListByHousehold(Long householdId, Integer meterType) {
      // A null meterType drops the type condition; both branches share the same ordering,
      // MeterStatus descending and then the most recently updated first.
      return (meterType==null?meterDao.queryBuilder()
        .where(MeterDao.Properties.HouseholdId.eq(householdId),
        MeterDao.Properties.DelStatus.eq(Constants.del_no)):meterDao.queryBuilder()
        .where(MeterDao.Properties.HouseholdId.eq(householdId),
                MeterDao.Properties.MeterType.eq(meterType),
                MeterDao.Properties.DelStatus.eq(Constants.del_no)))
        .orderDesc(MeterDao.Properties.MeterStatus)
        .orderDesc(MeterDao.Properties.UpdateTime)
        .list();
  }

  public List<Meter> queryParentMeterList(Long enterpriseId,Integer meterType) {
      // Keeps meters whose category is neither "1" nor "4", as two separate not-equal conditions.
      return meterDao.queryBuilder()
              .where(MeterDao.Properties.EnterpriseId.eq(enterpriseId),
                      MeterDao.Properties.MeterType.eq(meterType),
                      MeterDao.Properties.MeterCategory.notEq("1"),
                      MeterDao.Properties.MeterCategory.notEq("4"),
                      MeterDao.Properties.DelStatus.eq(Constants.del_no))
              .list();
  }

  public boolean hasPrepareMeter(Long enterpriseId){
    Long count = meterDao.queryBuilder()
            .where(MeterDao.Properties.EnterpriseId.eq(enterpriseId),
                    MeterDao.Properties.ChargeType.eq(MeterConstant.chargeType_prepay),
                    MeterDao.Properties.DelStatus.eq(Constants.del_no))
            .count();
    // A count greater than zero means at least one live prepay meter exists for the enterprise.
    if(count!=null && count>0){
      return true;
    }else{
      return false;
    }
  }

  public Meter queryMeterById(Long meterId) {
    if(meterId==null){
      return null;
    }
    // Has no DelStatus filter, so soft-deleted meters are also returned; if more than one row
    // shares the id, greenDAO's unique throws.
    return meterDao.queryBuilder().where(MeterDao.Properties.MeterId.eq(meterId)).unique();
  }

  public Meter queryMeterByBindQrCode(Long enterpriseId,BindQrcodeVo bindQrCodeData) {
    if(bindQrCodeData==null){
      return null;
    }
    // Only a WHERE fragment is passed to queryRaw, which supplies the SELECT on the meter table
    // itself; column names come from the DAO properties.
    String sql = " WHERE "+MeterDao.Properties.EnterpriseId.columnName+" = ?" +
            " AND "+MeterDao.Properties.BindQrcode.columnName+" = ?" +
            " AND "+MeterDao.Properties.DelStatus.columnName+" = ?";
    // The first lookup uses the MD5 of the QR content, and only the first matching row is
    // returned.
    List<Meter> meterList = meterDao.getSession().queryRaw(Meter.class, sql,
            String.valueOf(enterpriseId),
            bindQrCodeData.getContentMd5(),
            String.valueOf(Constants.del_no));
    if(meterList!=null && meterList.size()>0){
      return meterList.get(0);
    }else if(bindQrCodeData.getIsBindQrcode()==0){
      //未绑定二维码时，再按原始内容查一次
      meterList = meterDao.getSession().queryRaw(Meter.class, sql,
              String.valueOf(enterpriseId),
              bindQrCodeData.getContent(),
              String.valueOf(Constants.del_no));
      // The fallback result likewise returns its first row, and any other case falls through to
      // null.
      if(meterList!=null && meterList.size()>0){
        return meterList.get(0);
      }
    }
    return null;
  }

  public List<Meter> queryListByIds(List<Long> meterIdList) {
    List<Meter> meterList = new ArrayList<>();
    // Unlike the other id queries here, this one has no DelStatus filter, so soft-deleted meters
    // are included.
    for (List<Long> meterIds : InQueryBatching.partition(meterIdList, "MeterDaoManager.queryListByIds")) {
      meterList.addAll(meterDao.queryBuilder().where(MeterDao.Properties.MeterId.in(meterIds)).list());
    }
    return meterList;
  }

  public List<Meter> queryListByHouseholdIds(List<Long> householdIdList) {
    List<Meter> meterList = new ArrayList<>();
    for (List<Long> householdIds : InQueryBatching.partition(householdIdList, "MeterDaoManager.queryListByHouseholdIds")) {
      meterList.addAll(meterDao.queryBuilder()
              .where(
                      MeterDao.Properties.HouseholdId.in(householdIds),
                      MeterDao.Properties.DelStatus.eq(Constants.del_no))
              .list());
    }
    return meterList;
  }

    /**
     * The space id is matched as text against ReservedFieldStr1; a null spaceId becomes the string
     * "null".
     */
    public List<Meter> queryListBySpaceId(Long spaceId){
      return meterDao.queryBuilder()
              .where(MeterDao.Properties.ReservedFieldStr1.eq(String.valueOf(spaceId)),
                      MeterDao.Properties.DelStatus.eq(Constants.del_no))
              .list();
    }

  public void insertMeter(Meter meter) {
    meterDao.insertOrReplaceInTx(meter);
    EventBus.getDefault().post(new MeterUpdateEvent(meter));
  }

  /**
   * 水表搜索
   * */
  public List<Meter> queryMeterList(Long enterpriseId, String keyword, boolean onlyNormal, boolean isNoLimit){
    return queryMeterList(enterpriseId,keyword,onlyNormal,isNoLimit,null);
  }
  public List<Meter> queryMeterList(Long enterpriseId, String keyword, boolean onlyNormal, boolean isNoLimit, Integer limitSize) {
    // Placeholders and valueList grow in step, so any new condition must add its ? and its value
    // together.
    List<String> valueList = new ArrayList<>();
    String sql = "where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    if (StringUtils.isNotBlank(keyword)) {
      sql += " and (" + MeterDao.Properties.MeterName.columnName + " like ? or "
              + MeterDao.Properties.MeterCode.columnName + " like ? or "
                + MeterDao.Properties.Location.columnName + " like ? )";
      // The keyword is wrapped as %keyword% and tested against name, code and location; a % or _
      // typed by the user still acts as a LIKE wildcard.
      String likeValue = "%" + keyword + "%";
      valueList.add(likeValue);
      valueList.add(likeValue);
      valueList.add(likeValue);
    }
    if (onlyNormal) {
      sql += " and " + MeterDao.Properties.MeterStatus.columnName + "=?";
      valueList.add("1");
    }

    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");

    // With isNoLimit the results are ordered by MeterId with no cap. Otherwise a positive
    // limitSize, say 20, appends "limit 0,20" for the first 20 rows. A null or zero limitSize adds
    // neither an ORDER BY nor a LIMIT, so every match comes back unordered.
    if (isNoLimit) {
      sql += " order by " + MeterDao.Properties.MeterId.columnName + " asc";
    } else {
      if(limitSize!=null && limitSize>0) {
        sql += " order by " + MeterDao.Properties.MeterId.columnName + " asc limit 0," + limitSize;
      }
    }
    return meterDao.getSession().queryRaw(Meter.class, sql, valueList.toArray(new String[valueList.size()]));
  }
  public Long countMeterList(Long enterpriseId, String keyword, boolean onlyNormal){
    return countMeterList(enterpriseId,keyword,onlyNormal,null);
  }
  public Long countMeterList(Long enterpriseId, String keyword, boolean onlyNormal, Integer meterType) {
    List<String> valueList = new ArrayList<>();
    // rawQuery needs the full statement, so the METER table name is written out here, unlike the
    // WHERE fragments given to queryRaw.
    String sql = "select count(*) from  METER where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    if (meterType != null) {
      sql += " and " + MeterDao.Properties.MeterType.columnName + "=?";
      valueList.add(String.valueOf(meterType));
    }
    if (StringUtils.isNotBlank(keyword)) {
      //二维码情况
      int pos = keyword.indexOf("-^-^-");
      if (pos != -1) {
        sql += " and (" + MeterDao.Properties.MeterId.columnName + " =? )";
        valueList.add(String.valueOf(SearchActivity.getMeterId(keyword)));
      } else {
        sql += " and (" + MeterDao.Properties.MeterCode.columnName + " like ? or "
                + MeterDao.Properties.MeterName.columnName + " like ? or "
                + MeterDao.Properties.Location.columnName + " like ? )";
        String likeValue = "%" + keyword + "%";
        valueList.add(likeValue);
        valueList.add(likeValue);
        valueList.add(likeValue);
      }
    }
    if (onlyNormal) {
      sql += " and " + MeterDao.Properties.MeterStatus.columnName + "=?";
      valueList.add("1");
    }
    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");
    // The cursor is closed in finally even when the query throws; any exception is logged and 0 is
    // returned, and an empty cursor also ends at 0.
    Cursor cursor = null;
    try {
      cursor = meterDao.getSession().getDatabase().rawQuery(sql,valueList.toArray(new String[valueList.size()]));
      if(cursor.moveToFirst()){
        return cursor.getLong(0);
      }
    } catch (Exception e) {
      Log.e(TAG, "countMeterList: ",e);
    }finally {
      if(cursor!=null){
        try {
          cursor.close();
        } catch (Exception e) {
          Log.e(TAG, "countMeterList: close cursor failed.",e);
        }
      }
    }
    return 0L;
  }


  /**
   * 水表搜索
   * */
  public List<Meter> queryMeterPageList(Long enterpriseId, String keyword, boolean onlyNormal, int index, int size){
    return queryMeterPageList(enterpriseId,keyword,onlyNormal,index,size,null);
  }
  /**
   * Filters the same way as countMeterList with the same arguments, so that count can size the
   * pages.
   */
  public List<Meter> queryMeterPageList(Long enterpriseId, String keyword, boolean onlyNormal, int index, int size, Integer meterType) {
    List<String> valueList = new ArrayList<>();
    String sql = "where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    if (meterType != null) {
      sql += " and " + MeterDao.Properties.MeterType.columnName + "=?";
      valueList.add(String.valueOf(meterType));
    }
    if (StringUtils.isNotBlank(keyword)) {
      //二维码情况
      int pos = keyword.indexOf("-^-^-");
      if (pos != -1) {
        sql += " and (" + MeterDao.Properties.MeterId.columnName + " =? )";
        valueList.add(String.valueOf(SearchActivity.getMeterId(keyword)));
      } else {
        sql += " and (" + MeterDao.Properties.MeterCode.columnName + " like ? or "
                + MeterDao.Properties.MeterName.columnName + " like ? or "
                + MeterDao.Properties.Location.columnName + " like ? )";
        String likeValue = "%" + keyword + "%";
        valueList.add(likeValue);
        valueList.add(likeValue);
        valueList.add(likeValue);
      }
    }
    if (onlyNormal) {
      sql += " and " + MeterDao.Properties.MeterStatus.columnName + "=?";
      valueList.add("1");
    }
    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");
    // The "is null" term sorts to 0 for set values and 1 for null, putting meters without a
    // ReadIndex last; MeterId breaks ties so pages don't overlap. For example, index 40 and size
    // 20 give "limit 40,20", which is rows 41 to 60.
    sql += " order by " + MeterDao.Properties.ReadIndex.columnName + " is null ," + MeterDao.Properties.ReadIndex.columnName + " asc ," + MeterDao.Properties.MeterId.columnName + " asc" +
      " limit " + index + "," + size;
    return meterDao.getSession().queryRaw(Meter.class, sql, valueList.toArray(new String[valueList.size()]));
  }

  public List<Meter> queryMeterListOrderByReadIndex(Long enterpriseId,Integer meterType) {
    List<String> valueList = new ArrayList<>();
    String sql = "where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    if (meterType != null) {
      sql += " and " + MeterDao.Properties.MeterType.columnName + "=?";
      valueList.add(String.valueOf(meterType));
    }
    // Drops category "3" as well as the excluded household, with no keyword or status filter, and
    // uses the same ReadIndex ordering as the paged search.
    sql += " and " + MeterDao.Properties.MeterCategory.columnName + "!=?";
    valueList.add("3");

    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");
    sql += " order by " + MeterDao.Properties.ReadIndex.columnName + " is null ,"
            + MeterDao.Properties.ReadIndex.columnName + " asc ,"
            + MeterDao.Properties.MeterId.columnName + " asc";
    return meterDao.getSession().queryRaw(Meter.class, sql, valueList.toArray(new String[valueList.size()]));
  }

  /**
   * Uses the same conditions as queryMeterListOrderByReadIndex, so the count matches that list's
   * size.
   */
  public Long countMeterListForReadIndex(Long enterpriseId, Integer meterType) {
    List<String> valueList = new ArrayList<>();
    String sql = "select count(*) from  METER where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    if (meterType != null) {
      sql += " and " + MeterDao.Properties.MeterType.columnName + "=?";
      valueList.add(String.valueOf(meterType));
    }
    sql += " and " + MeterDao.Properties.MeterCategory.columnName + "!=?";
    valueList.add("3");

    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");
    Cursor cursor = null;
    try {
      cursor = meterDao.getSession().getDatabase().rawQuery(sql,valueList.toArray(new String[valueList.size()]));
      if(cursor.moveToFirst()){
        return cursor.getLong(0);
      }
    } catch (Exception e) {
      MyLogger.getInstance().e("MeterDaoManager.countMeterListForReadIndex",e);
    }finally {
      if(cursor!=null){
        try {
          cursor.close();
        } catch (Exception e) {
          MyLogger.getInstance().e("MeterDaoManager.countMeterListForReadIndex close cursor failed",e);
        }
      }
    }
    // When the query fails or returns no row this gives null rather than 0L, so callers must
    // handle a null result.
    return null;
  }

  public boolean isAddMeter(Long enterpriseId) {
    List<String> valueList = new ArrayList<>();
    String sql = "where 1=1 ";
    //企业id
    sql += " and " + MeterDao.Properties.EnterpriseId.columnName + "=?";
    valueList.add(String.valueOf(enterpriseId));
    sql += " and " + MeterDao.Properties.HouseholdId.columnName + "!=?";
    valueList.add(String.valueOf(MyApplication.getHouseholdIdOrSentinel()));
    sql += " and " + MeterDao.Properties.DelStatus.columnName + "=?";
    valueList.add("0");
    // The limit of 0,1 fetches at most one row, because only whether any row exists matters.
    sql += " order by " + MeterDao.Properties.UpdateTime.columnName + " asc limit 0,1";
    List<Meter> resultList = meterDao.getSession().queryRaw(Meter.class, sql, valueList.toArray(new String[valueList.size()]));
    // Returns true when at least one live meter outside the excluded household belongs to the
    // enterprise.
    return CollectionUtils.isEmpty(resultList)?false:true;
  }
}
