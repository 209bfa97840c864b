/*
 * Starts the app's screens and tears down the local session. Most to* methods build an Intent with
 * id extras, and some first read a bill, read record, meter or household from the local DAO
 * managers to fill further extras or pick a mode. Most then pass the intent to the private start
 * helper, which logs and returns on a null context and adds FLAG_ACTIVITY_NEW_TASK for
 * non-Activity contexts. Several entries check PermissionGuard.require first and return without
 * navigating when it fails. Reading screens go through startMeterRead so an open instance is
 * reused, and logout clears state while navigation is left to redirectToLoginByPhone.
 */
package com.cyrevik.tapwater.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.ActivityRequestCodeConstants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillListActivity;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseDataSubscribeActivity;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseReaderActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdEditActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterAddActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterEditActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorAddActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDailyReportMainActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDetailMainActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorEditActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorMainActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadHistoryActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntry;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntryIntentFactory;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdDialogUtils;
import com.cyrevik.tapwater.manager.ui.utils.MeterHouseholdDisplayUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.ws.WsClientUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Central navigation and session helpers. Every to* method starts one screen with the extras that
 * screen reads in onCreate.
 */
public class ActivityUtils {
    /**
     * Log tag for every Log call in this class, built from the "tw_" prefix and the simple class
     * name.
     */
    public static final String TAG = "tw_" + ActivityUtils.class.getSimpleName();

    /**
     * Package probed by isWeChatInstalled; only its presence is checked, with flags 0.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    // H5 space-management page on the H5 host (mode: null = manage, "user-select", "meter-select").
    private static final String SPACE_PAGE_PATH = "/space";

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private ActivityUtils() {
    }

    // ------------------------------------------------------------------ activity state

    /**
     * False for a null, finishing or destroyed activity; the caller's tag is logged in that case.
     */
    public static boolean isActivityAlive(Activity activity, String tag) {
        // The check itself is shared with isActivityAliveQuiet; this variant only adds the
        // warning, e.g. a null activity with tag "load" logs "load: activity not alive (null)".
        boolean alive = isActivityAliveQuiet(activity);
        if (!alive) {
            Log.w(TAG, tag + ": activity not alive" + (activity == null ? " (null)" : ""));
        }
        return alive;
    }

    public static boolean isActivityAliveQuiet(Activity activity) {
        // The null test comes first, so isFinishing and isDestroyed are never called on null.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isWeChatInstalled(PackageManager packageManager) {
        // With no PackageManager the app is reported as absent rather than failing.
        if (packageManager == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is mapped to false; other exceptions are not caught here.
            packageManager.getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ archive state

    /** True when the enterprise has at least one live ordinary household. */
    public static boolean isAddHousehold(Long enterpriseId) {
        // A null enterpriseId short-circuits to false without touching the DAO.
        return enterpriseId != null && HouseholdDaoManager.getInstance().isAddHousehold(enterpriseId);
    }

    /** True when the enterprise has at least one live meter outside the default household. */
    public static boolean isAddMeter(Long enterpriseId) {
        // As with households, a null enterpriseId gives false before any query runs.
        return enterpriseId != null && MeterDaoManager.getInstance().isAddMeter(enterpriseId);
    }

    // ------------------------------------------------------------------ session

    /**
     * Ends the local session: stops the WebSocket, drops the enterprise's background sync state,
     * unflags the last-login record (so a cold start goes to login), and clears the token, the
     * stored login user and the enterprise session cache. Navigation is left to the caller.
     */
    public static void logout(Long enterpriseId) {
        MyApplication app = MyApplication.getInstance();
        // Any failure while stopping the WebSocket service is logged and swallowed so the
        // remaining clean-up steps still run.
        try {
            WsClientUtils.stopService(app);
        } catch (Exception e) {
            Log.e(TAG, "logout: stop websocket failed", e);
        }
        // Per-enterprise sync and photo-retry state can only be reset when the enterprise is
        // known; with a null id these two steps are skipped and the rest still runs.
        if (enterpriseId != null) {
            MyAppData.resetGlobalSync(enterpriseId);
            MeterReadPhotoRetryTask.reset(enterpriseId);
        }
        LoginService.clearLastLoginRecordState();
        UserDataService.clearToken();
        EnterpriseSession.getInstance().clearSession();
        // Without an application instance, the stored login user is cleared directly through
        // UserDataService instead of through setLoginUser.
        if (app != null) {
            app.setLoginUser(null);
        } else {
            UserDataService.clearLoginUser();
        }
    }

    /**
     * Delegates to the phone login, so both names behave the same.
     */
    public static void redirectToLogin(Activity activity) {
        redirectToLoginByPhone(activity);
    }

    /** Opens the phone login in a fresh task and closes the calling screen. */
    public static void redirectToLoginByPhone(Activity activity) {
        // A null activity does nothing, since there is nothing to start from or to finish.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginByPhoneActivity.class);
        // NEW_TASK with CLEAR_TASK empties the whole back stack, so Back from the login screen
        // cannot return to a signed-in screen; finish then closes the caller too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // ------------------------------------------------------------------ households

    /** The manual household form (the other entry being the camera archive). */
    public static void toDefaultAddActivity(Context context, Long enterpriseId) {
        // When PermissionGuard.require returns false for D2 the form is not opened.
        if (!PermissionGuard.require(context, EntryPoint.D2)) {
            return;
        }
        Intent intent = new Intent(context, HouseholdAddActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        start(context, intent);
    }

    public static void toHouseholdDetailsActivity(Context context, Long enterpriseId, Long householdId) {
        Intent intent = new Intent(context, HouseholdDetailsActivity.class);
        intent.putExtra("householdId", householdId);
        start(context, intent);
    }

    public static void toHouseholdEditActivity(Context context, Long householdId) {
        // The two-argument start helper puts the single Long id under the given extra name.
        start(context, HouseholdEditActivity.class, "householdId", householdId);
    }

    public static void toHouseholdWxUserDetails(Context context, Long householdId) {
        start(context, HouseholdWxUserActivity.class, "householdId", householdId);
    }

    /** Opens the bill by id; the bill screen needs its enterprise, household and cycle date. */
    public static void toHouseholdCycleBillActivity(Context context, Long householdCycleBillId) {
        // A null id skips the lookup and takes the not-found path below: log, a centered toast,
        // and no navigation.
        HouseholdCycleBill bill = householdCycleBillId == null ? null
                : HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        if (bill == null) {
            Log.w(TAG, "toHouseholdCycleBillActivity: bill not found locally, id=" + householdCycleBillId);
            ToastUtils.showCenter(context, "账单不存在或已删除", Toast.LENGTH_SHORT);
            return;
        }
        // Delegates to the overload below with the enterprise, household and cycle date stored on
        // the bill itself.
        toHouseholdCycleBillActivity(context, bill.getEnterpriseId(), bill.getHouseholdId(), bill.getCycleDate());
    }

    public static void toHouseholdCycleBillActivity(Context context, Long enterpriseId, Long householdId, Date cycleDate) {
        Intent intent = new Intent(context, HouseholdCycleBillActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("householdId", householdId);
        // The cycle date goes over as text from formatDateByYyyyMmDd, not as a Date extra.
        intent.putExtra("cycleDate", DateUtils.formatDateByYyyyMmDd(cycleDate));
        start(context, intent);
    }

    /** payStatus: 2 only unpaid bills, 1 only paid bills. */
    public static void toHouseholdCycleBillList(Context context, Long enterpriseId, Date cycleDate, int payStatus) {
        Intent intent = new Intent(context, HouseholdCycleBillListActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("cycleDateStr", DateUtils.formatDateByYyyyMmDd(cycleDate));
        // The pay status travels under the extra name "householdChargeModel", which is the name
        // the list screen reads.
        intent.putExtra("householdChargeModel", payStatus);
        start(context, intent);
    }

    /**
     * H5 space page. mode null manages spaces; "user-select" / "meter-select" pick spaces, the
     * choice coming back as a SpaceSelectEventVo on the EventBus.
     */
    public static void toSpaceManageActivity(Context context, String mode) {
        // Passing a null householdId means no householdId query parameter is added.
        toSpaceManageActivity(context, mode, null);
    }

    public static void toSpaceManageActivity(Context context, String mode, Long householdId) {
        // The page URL is the H5 host plus SPACE_PAGE_PATH with optional query parameters, e.g.
        // mode "meter-select" and householdId 12 give host/space?mode=meter-select&householdId=12;
        // an empty mode string is treated like null.
        Uri.Builder builder = Uri.parse(HttpClientUtils.getH5Host() + SPACE_PAGE_PATH).buildUpon();
        if (StringUtils.isNotEmpty(mode)) {
            builder.appendQueryParameter("mode", mode);
        }
        if (householdId != null) {
            builder.appendQueryParameter("householdId", String.valueOf(householdId));
        }
        // defaultString turns a missing token into an empty string before it is handed to the web
        // view together with an empty title.
        String token = StringUtils.defaultString(MyAppService.getInstance().getToken());
        WebViewActivity.Companion.start(context, builder.build().toString(), "", token, true);
    }

    // ------------------------------------------------------------------ meters

    public static void toMeterDetailActivity(Context context, Long meterId) {
        start(context, MeterDetailsActivity.class, "meterId", meterId);
    }

    public static void toMeterEditActivity(Context context, Long meterId) {
        start(context, MeterEditActivity.class, "meterId", meterId);
    }

    public static void toAddMeterActivity(Context context, Long enterpriseId, Long householdId) {
        // Both add-meter overloads go through the same E2 check; this one passes a null spaceId,
        // so the form opens without the result path.
        if (!mayAddMeter(context)) {
            return;
        }
        startAddMeter(context, enterpriseId, householdId, null);
    }

    /** From the H5 space page: the result (RESULT_OK with "spaceId") goes back to that page. */
    public static void toAddMeterActivity(Context context, Long enterpriseId, Long householdId, Long spaceId) {
        if (!mayAddMeter(context)) {
            return;
        }
        startAddMeter(context, enterpriseId, householdId, spaceId);
    }

    /** Meter mode: adds to the enterprise default household, initialising it first if absent. */
    public static void toAddMeter4DefaultHouseholdActivity(Context context, Long enterpriseId) {
        if (!mayAddMeter(context)) {
            return;
        }
        // Without a default household the initialisation dialog is shown and this call ends
        // without opening the meter form.
        Household defaultHousehold = HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId);
        if (defaultHousehold == null) {
            HouseholdDialogUtils.showInitDefaultHousehold(context, enterpriseId);
            return;
        }
        startAddMeter(context, enterpriseId, defaultHousehold.getHouseholdId(), null);
    }

    /** Scan mode of the search screen, binding the scanned code to the meter. */
    public static void toBindQrcodeActivity(Context context, Long enterpriseId, Long meterId) {
        // The extras switch the search screen to meter search in scan model 1 and carry the meter
        // the scanned code will be bound to.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("searchActivitySearchMeter", true);
        intent.putExtra("searchActivityScanModel", 1);
        intent.putExtra("searchActivityMeterId4BindQrcode", meterId);
        start(context, intent);
    }

    public static void toMeterCycleReadHistoryActivity(Context context, Long meterId) {
        Intent intent = new Intent(context, MeterCycleReadHistoryActivity.class);
        intent.putExtra("meterId", meterId);
        // A null meterId skips the lookup, and no meterType extra is sent.
        Meter meter = meterId == null ? null : MeterDaoManager.getInstance().queryMeterById(meterId);
        // The type is turned into text and only passed when isNumeric accepts it: a missing meter
        // gives null and a null type gives "null", both rejected, and so is a negative value such
        // as "-1", since isNumeric admits digits only.
        String meterType = meter == null ? null : String.valueOf(meter.getMeterType());
        if (StringUtils.isNumeric(meterType)) {
            intent.putExtra("meterType", Integer.parseInt(meterType));
        }
        start(context, intent);
    }

    // ------------------------------------------------------------------ meter reading

    /** Legacy entry: the reading task of one cycle date, all its meter types. */
    public static void toMeterCycleReadActivity(Context context, Long enterpriseId, Date cycleDate) {
        // The factory returns null when it has no reading entry to open; that case is logged and
        // nothing starts.
        Intent intent = MeterReadEntryIntentFactory.buildIntent(context, enterpriseId, cycleDate);
        if (intent == null) {
            Log.w(TAG, "toMeterCycleReadActivity: no entry, enterpriseId=" + enterpriseId + ", cycleDate=" + cycleDate);
            return;
        }
        startMeterRead(context, intent);
    }

    public static void toMeterCycleReadActivity(Context context, Long enterpriseId, Integer meterType, Date cycleDate,
                                                String cycleDisplayName, List<Integer> meterTypeList,
                                                String searchText, Integer showModel) {
        // Same as the full overload with fromBillDetail false.
        toMeterCycleReadActivity(context, enterpriseId, meterType, cycleDate, cycleDisplayName, meterTypeList,
                searchText, showModel, false);
    }

    /**
     * Opens the reading screen that the enterprise's "meterReadType" config selects (see
     * MeterReadEntryIntentFactory). showModel null keeps the screen's own filter.
     */
    public static void toMeterCycleReadActivity(Context context, Long enterpriseId, Integer meterType, Date cycleDate,
                                                String cycleDisplayName, List<Integer> meterTypeList,
                                                String searchText, Integer showModel, boolean fromBillDetail) {
        // Reassigning the parameter leaves the caller's list untouched; a null or empty list is
        // replaced by the types found in the cycle's MeterCycleDate rows.
        if (meterTypeList == null || meterTypeList.isEmpty()) {
            meterTypeList = meterTypesOf(enterpriseId, cycleDate);
        }
        // Absent meterType and showModel are carried as -1, and the cycle date as formatted text
        // or null; e.g. meterType null and showModel null give an entry holding -1 and -1.
        MeterReadEntry entry = new MeterReadEntry(enterpriseId,
                meterType == null ? -1 : meterType,
                cycleDate == null ? null : DateUtils.formatDateByYyyyMmDd(cycleDate),
                cycleDisplayName, meterTypeList, searchText,
                showModel == null ? -1 : showModel, fromBillDetail);
        Intent intent = MeterReadEntryIntentFactory.buildIntent(context, entry);
        // Unlike the legacy overload, a null intent here returns without logging.
        if (intent == null) {
            return;
        }
        startMeterRead(context, intent);
    }

    /** A reading task by its id; onlyNoData narrows the list to meters not read yet. */
    public static void toMeterCycleReadActivity4EnterpriseCycleBill(Context context, Long enterpriseCycleBillId, boolean onlyNoData) {
        // When PermissionGuard.require returns false for A8 no lookup or navigation happens.
        if (!PermissionGuard.require(context, EntryPoint.A8)) {
            return;
        }
        EnterpriseCycleBill cycleBill = EnterpriseCycleBillDaoManager.getInstance().getById(enterpriseCycleBillId);
        // A missing task shows a centered toast and stops here.
        if (cycleBill == null) {
            Log.w(TAG, "toMeterCycleReadActivity4EnterpriseCycleBill: not found, id=" + enterpriseCycleBillId);
            ToastUtils.showCenter(context, "抄表任务不存在或已删除", Toast.LENGTH_SHORT);
            return;
        }
        // Meter type and type list are passed as null, so the type list is rebuilt from the
        // cycle's rows; the no-data show model is applied only when onlyNoData is set, otherwise
        // null keeps the screen's own filter.
        toMeterCycleReadActivity(context, cycleBill.getEnterpriseId(), null, cycleBill.getCycleDate(),
                cycleBill.getCycleDisplayName(), null, null,
                onlyNoData ? EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata : null, false);
    }

    /** The reading task of one read record, filtered to that record's meter. */
    public static void toMeterCycleReadActivity4MeterCycleRecordRecord(Context context, Long meterCycleRecordId) {
        // Same A8 gate as the task entry above.
        if (!PermissionGuard.require(context, EntryPoint.A8)) {
            return;
        }
        MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(meterCycleRecordId);
        if (record == null) {
            Log.w(TAG, "toMeterCycleReadActivity4MeterCycleRecordRecord: not found, id=" + meterCycleRecordId);
            ToastUtils.showCenter(context, "抄表记录不存在或已删除", Toast.LENGTH_SHORT);
            return;
        }
        Long enterpriseId = record.getEnterpriseId();
        // The stored cycle month is parsed and then re-formatted with formatDateByYyyyMmDd, so the
        // task lookup key has the same form as the cycleDate text built elsewhere in this class;
        // an empty month leaves both the date and the task null.
        Date cycleDate = StringUtils.isEmpty(record.getCycleMonth()) ? null
                : DateUtils.getDateByYyyyMmDd(record.getCycleMonth());
        EnterpriseCycleBill cycleBill = cycleDate == null ? null
                : EnterpriseCycleBillDaoManager.getInstance().get(enterpriseId, DateUtils.formatDateByYyyyMmDd(cycleDate));
        // The task's display name wins; with no cycle month or no matching task, the record's own
        // display month is shown instead.
        String displayName = cycleBill != null ? cycleBill.getCycleDisplayName() : record.getCycleDisplayMonth();
        // The search text narrows the list to this record's meter, and fromBillDetail is true only
        // when the caller is the household bill screen.
        toMeterCycleReadActivity(context, enterpriseId, record.getMeterType(), cycleDate, displayName, null,
                meterSearchText(enterpriseId, record.getMeterId()), null,
                context instanceof HouseholdCycleBillActivity);
    }

    // ------------------------------------------------------------------ enterprise / monitor

    public static void toReaderManager(Context context, Long enterpriseId) {
        start(context, EnterpriseReaderActivity.class, "enterpriseId", enterpriseId);
    }

    public static void toDataSubscribeManager(Context context, Long enterpriseId) {
        start(context, EnterpriseDataSubscribeActivity.class, "enterpriseId", enterpriseId);
    }

    public static void toMonitorMainActivity(Context context, Long enterpriseId) {
        start(context, MonitorMainActivity.class, "enterpriseId", enterpriseId);
    }

    public static void toMonitorAddActivity(Context context, Long enterpriseId) {
        start(context, MonitorAddActivity.class, "enterpriseId", enterpriseId);
    }

    public static void toMonitorEditDetailActivity(Context context, Long meterId) {
        start(context, MonitorEditActivity.class, "meterId", meterId);
    }

    public static void toMonitorDetailActivity(Context context, Long meterId) {
        Intent intent = new Intent(context, MonitorDetailMainActivity.class);
        intent.putExtra("meterId", meterId);
        // A null id or a meter missing locally falls back to the application's current enterprise,
        // which may itself be null.
        Meter meter = meterId == null ? null : MeterDaoManager.getInstance().queryMeterById(meterId);
        Long enterpriseId = meter != null ? meter.getEnterpriseId() : MyApplication.getEnterpriseIdOrNull();
        intent.putExtra("enterpriseId", enterpriseId);
        start(context, intent);
    }

    /** dailyDate: "yyyy-MM-dd". */
    public static void toMonitorDailyReportActivity(Context context, Long enterpriseId, Long meterId, String dailyDate) {
        Intent intent = new Intent(context, MonitorDailyReportMainActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("meterId", meterId);
        // dailyDate is passed through unchanged under "monitorDailyDate"; no format check happens
        // here.
        intent.putExtra("monitorDailyDate", dailyDate);
        start(context, intent);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean mayAddMeter(Context context) {
        // The single E2 check shared by all three add-meter entries.
        return PermissionGuard.require(context, EntryPoint.E2);
    }

    private static void startAddMeter(Context context, Long enterpriseId, Long householdId, Long spaceId) {
        Intent intent = new Intent(context, MeterAddActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("householdId", householdId);
        // Same rule as the household details screen: household type "0" adds category-2 meters.
        Household household = householdId == null ? null : HouseholdDaoManager.getInstance().getHousehold(householdId);
        // Household type "0" gives meterCategory 2; any other type, an unknown household or a null
        // id gives 1.
        intent.putExtra("meterCategory", household != null && "0".equals(household.getHouseholdType()) ? 2 : 1);
        // Only a positive spaceId takes the result path; 0 or a negative value adds no spaceId
        // extra and uses a plain start.
        if (spaceId != null && spaceId > 0) {
            intent.putExtra("spaceId", spaceId.longValue());
            // startActivityForResult needs an Activity; from any other context the spaceId extra
            // is still set but the plain start below is used and no result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, ActivityRequestCodeConstants.REQUEST_CODE_ADD_METER);
                return;
            }
        }
        start(context, intent);
    }

    /** Distinct meter types of the enterprise's read task on that date, in first-seen order. */
    private static List<Integer> meterTypesOf(Long enterpriseId, Date cycleDate) {
        List<Integer> types = new ArrayList<>();
        // Null inputs give an empty list, which the reading entry then carries as-is.
        if (enterpriseId == null || cycleDate == null) {
            return types;
        }
        List<MeterCycleDate> rows = MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(enterpriseId, cycleDate);
        if (rows != null) {
            for (MeterCycleDate row : rows) {
                Integer type = row == null ? null : row.getMeterType();
                // Null rows and null types are skipped, and contains removes repeats, e.g. row
                // types 1, 2, 1, null, 3 give [1, 2, 3].
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    /** An exact meter search in the form the search screen produces ("json-^-^-display"). */
    private static String meterSearchText(Long enterpriseId, Long meterId) {
        Meter meter = meterId == null ? null : MeterDaoManager.getInstance().queryMeterById(meterId);
        // An unknown meter yields null search text, so the reading screen opens unfiltered.
        if (meter == null) {
            return null;
        }
        Household household = meter.getHouseholdId() == null ? null
                : HouseholdDaoManager.getInstance().getHousehold(meter.getHouseholdId());
        // With no enterprise the business type defaults to 0 for building the display part.
        int businessType = enterpriseId == null ? 0 : EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        return SearchActivity.getMeterSearchResult(meter) + SearchActivity.search_result_split
                + MeterHouseholdDisplayUtil.buildDisplay(meter, household, businessType);
    }

    /**
     * The reading screens handle a new entry in onNewIntent, so an instance already in the stack
     * is brought to the top and reused.
     */
    private static void startMeterRead(Context context, Intent intent) {
        // CLEAR_TOP finishes any screens above an existing reading screen and SINGLE_TOP then
        // delivers the intent to it through onNewIntent instead of creating a second instance;
        // with none in the stack a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    private static void start(Context context, Class<?> screen, String idName, Long id) {
        // putExtra returns the same intent, so the construction is chained into one expression.
        start(context, new Intent(context, screen).putExtra(idName, id));
    }

    private static void start(Context context, Intent intent) {
        // A null context is only logged, with the target component, and nothing starts.
        if (context == null) {
            Log.w(TAG, "start: null context for " + intent.getComponent());
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
