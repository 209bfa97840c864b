/*
 * Drives a one-record action menu for a cycle meter reading: it opens the menu, shows only the
 * actions that fit the record, runs the chosen action and reports its result. Callers get the
 * shared instance, call showOperateDialog with an activity and a record, and call release from
 * that activity when it is torn down. Clearing, deleting and restoring a record each pass through
 * a confirmation alert. They then set operateMethod as a busy guard, note the record id in
 * operatingRecordIds and hand the request to MyAppData. The outcome comes back as a
 * MeterCycleReadRecordUpdateEvent over EventBus, which resets labels, closes the menu, shows a
 * toast and, on success, notifies the activity through MeterCycleReadOperateDialogCloseListener.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick serves every menu view and tells them apart by view id. The activity passed to
 * showOperateDialog must also implement MeterCycleReadOperateDialogCloseListener, because a
 * successful result casts the stored activity to that type.
 */
public class MeterCycleReadOperateDialog implements View.OnClickListener{
    private static final String TAG = "tw_MeterCycleReadOperateDialog";
    /**
     * The shared instance, created on first use; the fields below describe whichever menu was
     * shown last.
     */
    private static MeterCycleReadOperateDialog instance;
    private Activity activity;
    private Context context;

    /**
     * Starts true because the constructor registers with EventBus. release sets it false and
     * showOperateDialog registers again, so register and unregister calls stay paired.
     */
    private boolean eventBusRegistered = true;

    // 弹出框
    private AlertDialog operateDialog;
    // 点击查看燃气地址门牌下的全部水燃气表
    private View meterCycleReadRecord2HouseholdDetailsView;
    // 抄表记录
    private View meterCycleReadReocrdHistoryView;
    // 清空记录
    private View meterCycleReadReocrdCleanDataView;
    /**
     * This label and the two below it change to a progress message while an action runs;
     * finishOperate puts the idle text back.
     */
    private TextView meterCycleReadReocrdCleanDataTextView;
    // 删除记录
    private View meterCycleReadReocrdDeleteView;
    private TextView meterCycleReadReocrdDeleteTextView;
    // 取消删除记录
    private View meterCycleReadReocrdCancelDeleteView;
    private TextView meterCycleReadReocrdCancelDeleteTextView;
    // 拍照上报查看
    private View meterCycleReadReocrdPhotoReportView;
    // 抄表记录的拍照上报分享
    private View meterCycleReadReocrdPhotoReportShareView;
    private ImageButton meterCycleReadReocrdOperateCloseImageButton;

    /**
     * The record the menu acts on. It is replaced on every show and cleared by release, and the
     * event handler compares result ids against it.
     */
    private MeterCycleReadRecord readRecord;
    // 操作的方法
    private String operateMethod = null;
    /**
     * The record of the operation this dialog sent; another screen's change posts the same event.
     */
    private final java.util.Set<Long> operatingRecordIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Registers with EventBus at construction, which is why eventBusRegistered starts as true.
     */
    private MeterCycleReadOperateDialog(){
        EventBus.getDefault().register(this);
    }

    /**
     * The instance is checked a second time inside the class lock, so two threads racing through
     * the first check still build only one instance.
     */
    public static MeterCycleReadOperateDialog getInstance(){
        if(instance == null){
            synchronized (MeterCycleReadOperateDialog.class){
                if(instance == null){
                    instance = new MeterCycleReadOperateDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no instance exists yet; otherwise it dismisses the menu and clears the
     * pending action guard.
     */
    public static void closeIfShowing(){
        if(instance != null){
            instance.closeDialog();
        }
    }

    /**
     * readRecord must not be null, since its status is read right away. Each call rebinds
     * activity, context and record, so any earlier menu is replaced and not stacked.
     */
    public void showOperateDialog(Activity activity, Context context, MeterCycleReadRecord readRecord){
        if(!eventBusRegistered){
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        this.activity = activity;
        this.readRecord = readRecord;
        this.context = context;

        // Dismisses a previous menu and clears operateMethod, so the new record starts with no
        // pending action blocking taps.
        closeDialog();

        // 创建对话框
        operateDialog = DialogUtil.showMeterCycleReadRecordOperate(this.context);
        operateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false after closing lets the dialog run its normal back-key handling
                // as well.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    closeDialog();
                }
                return false;
            }
        });
        // Cancel has already dismissed the dialog, so this only drops the same references that
        // closeDialog clears.
        operateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MeterCycleReadOperateDialog.this.operateDialog = null;
                MeterCycleReadOperateDialog.this.operateMethod = null;

                MeterCycleReadOperateDialog.this.meterCycleReadReocrdHistoryView = null;
                MeterCycleReadOperateDialog.this.meterCycleReadReocrdDeleteView = null;
                MeterCycleReadOperateDialog.this.meterCycleReadReocrdCancelDeleteView = null;
                MeterCycleReadOperateDialog.this.meterCycleReadReocrdCleanDataView = null;
                MeterCycleReadOperateDialog.this.meterCycleReadReocrdPhotoReportView = null;
                MeterCycleReadOperateDialog.this.meterCycleReadReocrdPhotoReportShareView = null;
            }
        });

        // Read once here. status_ok hides delete, restore, clear and share further down.
        int recordStatus = readRecord.getStatus();
        // 点击查看燃气地址门牌下的全部水燃气表
        meterCycleReadRecord2HouseholdDetailsView = operateDialog.findViewById(R.id.meterCycleReadRecord2HouseholdDetailsView);
        meterCycleReadRecord2HouseholdDetailsView.setOnClickListener(this);
        Long enterpriseId = readRecord.getEnterpriseId();
        int switchStatus = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
        // Stays 0 when the enterprise has no default household, so the comparison below then
        // treats any nonzero household id as different.
        Long defaultHouseholdId = 0L;
        Household defaultHousehold = HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId);
        if(defaultHousehold != null){
            defaultHouseholdId = defaultHousehold.getHouseholdId();
        }
        // The household link shows only when space management is open and the record belongs to a
        // household other than the default one. For example, with default 12, household 12 is
        // hidden and household 30 is shown.
        if(switchStatus == EnterpriseConfigConstant.config_value_spaceManageStatus_open){
            // Unboxes both ids, so the record's household id must not be null.
            if(defaultHouseholdId.longValue() != readRecord.getHouseholdId().longValue()){
                meterCycleReadRecord2HouseholdDetailsView.setVisibility(View.VISIBLE);
            }else{
                meterCycleReadRecord2HouseholdDetailsView.setVisibility(View.GONE);
            }
        }else{
            meterCycleReadRecord2HouseholdDetailsView.setVisibility(View.GONE);
        }

        // 水燃气表抄表记录
        meterCycleReadReocrdHistoryView = operateDialog.findViewById(R.id.meterCycleReadReocrdHistoryView);
        meterCycleReadReocrdHistoryView.setOnClickListener(this);
        meterCycleReadReocrdDeleteView = operateDialog.findViewById(R.id.meterCycleReadReocrdDeleteView);
        meterCycleReadReocrdDeleteView.setOnClickListener(this);
        if(recordStatus == MeterCycleReadRecordConstant.status_ok){
            // 未抄表记录状态不显示删除
            meterCycleReadReocrdDeleteView.setVisibility(View.GONE);
        }else{
            meterCycleReadReocrdDeleteView.setVisibility(View.VISIBLE);
        }
        meterCycleReadReocrdCancelDeleteView = operateDialog.findViewById(R.id.meterCycleReadReocrdCancelDeleteView);
        meterCycleReadReocrdCancelDeleteView.setOnClickListener(this);
        if(recordStatus == MeterCycleReadRecordConstant.status_ok){
            // 未抄表记录状态也不显示恢复删除
            meterCycleReadReocrdCancelDeleteView.setVisibility(View.GONE);
        }
        meterCycleReadReocrdCleanDataView = operateDialog.findViewById(R.id.meterCycleReadReocrdCleanDataView);
        meterCycleReadReocrdCleanDataView.setOnClickListener(this);

        // This block settles the final visibility and overrides the delete and restore choices
        // made above. When status is not ok and delStatus is del_no, delete and clear are shown
        // and restore is hidden; any other delStatus shows only restore.
        if(recordStatus == MeterCycleReadRecordConstant.status_ok){
            meterCycleReadReocrdCancelDeleteView.setVisibility(View.GONE);
            meterCycleReadReocrdCleanDataView.setVisibility(View.GONE);
        }else{
            // intValue is called on delStatus, so it must not be null for records outside
            // status_ok.
            if(readRecord.getDelStatus().intValue() == Constants.del_no){
                // 要展示清空和删除,隐藏取消删除
                meterCycleReadReocrdCancelDeleteView.setVisibility(View.GONE);
                meterCycleReadReocrdDeleteView.setVisibility(View.VISIBLE);
                meterCycleReadReocrdCleanDataView.setVisibility(View.VISIBLE);

            }else{
                // 要展示取消删除，隐藏删除和清空
                meterCycleReadReocrdCancelDeleteView.setVisibility(View.VISIBLE);
                meterCycleReadReocrdDeleteView.setVisibility(View.GONE);
                meterCycleReadReocrdCleanDataView.setVisibility(View.GONE);
            }
        }

        // 拍照上报查看
        meterCycleReadReocrdPhotoReportView = operateDialog.findViewById(R.id.meterCycleReadReocrdPhotoReportView);
        meterCycleReadReocrdPhotoReportView.setOnClickListener(this);
        // 根据extraConfig判断是否有用户上报记录，没有则隐藏
        boolean hasReport = hasUserReportRecord();
        meterCycleReadReocrdPhotoReportView.setVisibility(hasReport ? View.VISIBLE : View.GONE);
        // 抄表记录分享
        meterCycleReadReocrdPhotoReportShareView = operateDialog.findViewById(R.id.meterCycleReadReocrdPhotoReportShareView);
        meterCycleReadReocrdPhotoReportShareView.setOnClickListener(this);
        if(recordStatus == MeterCycleReadRecordConstant.status_ok){
            // 未抄表记录状态不能分享
            meterCycleReadReocrdPhotoReportShareView.setVisibility(View.GONE);
        }else{
            meterCycleReadReocrdPhotoReportShareView.setVisibility(View.VISIBLE);
        }

        // 关闭按钮
        meterCycleReadReocrdOperateCloseImageButton =  operateDialog.findViewById(R.id.meterCycleReadReocrdOperateCloseImageButton);
        meterCycleReadReocrdOperateCloseImageButton.setOnClickListener(this);

        // startOperate writes progress text into these labels, so they are looked up before any
        // action can start.
        meterCycleReadReocrdCleanDataTextView =  operateDialog.findViewById(R.id.meterCycleReadReocrdCleanDataTextView);
        meterCycleReadReocrdDeleteTextView =  operateDialog.findViewById(R.id.meterCycleReadReocrdDeleteTextView);
        meterCycleReadReocrdCancelDeleteTextView =  operateDialog.findViewById(R.id.meterCycleReadReocrdCancelDeleteTextView);
    }

    /**
     * A null id, or no record held, closes the menu unconditionally. Otherwise the menu closes
     * only when the id matches: with the menu on record 7, passing 9 just logs, and passing 7
     * closes it.
     */
    public void hideOperateDialog(Long meterRecordId){
        if(meterRecordId == null || readRecord == null){
            closeDialog();
            return;
        }
        if(meterRecordId.longValue() != readRecord.getMeterRecordId().longValue()){
            Log.e(TAG, "hideOperateDialog: failed,id is diff,"+meterRecordId+","+readRecord);
            return;
        }
        closeDialog();
    }

    /**
     * Can be called any number of times; with no dialog showing it only clears fields.
     * operatingRecordIds is left alone, so a result for an action already sent is still handled
     * after the menu closes.
     */
    public void closeDialog(){
        if(operateDialog != null && operateDialog.isShowing()){
            operateDialog.dismiss();
        }
        operateDialog = null;
        this.operateMethod = null;

        this.meterCycleReadReocrdHistoryView = null;
        this.meterCycleReadReocrdDeleteView = null;
        this.meterCycleReadReocrdCancelDeleteView = null;
        this.meterCycleReadReocrdCleanDataView = null;
        this.meterCycleReadReocrdPhotoReportView = null;
        this.meterCycleReadReocrdPhotoReportShareView = null;
    }

    /**
     * Does nothing when a different activity showed the menu last, so a closing screen cannot tear
     * down another screen's menu. It unregisters from EventBus and drops the activity, context and
     * record; the next showOperateDialog registers again.
     */
    public void release(Activity activity){
        if(this.activity != null && this.activity != activity){
            return;
        }

        closeDialog();

        if(eventBusRegistered){
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }

        this.activity = null;
        this.context = null;
        this.readRecord = null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The close button is checked before the busy guard, so it works even while an action is
        // pending.
        if(vId == R.id.meterCycleReadReocrdOperateCloseImageButton){
            closeDialog();
            return;
        }

        // While an action is pending, every other tap is ignored until finishOperate, closeDialog
        // or a failed recheck clears operateMethod.
        if(StringUtils.isNotEmpty(operateMethod)){
            return;
        }

        // 清空记录
        if(vId == R.id.meterCycleReadReocrdCleanDataView){
            // The prompt shows meter type, code and name; getMeter() is dereferenced, so the
            // record must carry its meter.
            DialogUtil.showAlert(
                    this.context,
                    "操作提示",
                    "是否确认清空"+MeterConstant.getMeterTypeDisplay(this.readRecord.getMeterType())+"抄表记录,信息："+"\""
                            +this.readRecord.getMeter().getMeterCode()+"|"
                            +this.readRecord.getMeter().getMeterName()+"\"?",
                    "清空",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // operateMethod is set only on confirm, so dismissing the alert leaves
                            // the menu free to use.
                            operateMethod = "rest";
                            startOperate();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

            return;
        }
        // 删除记录
        if(vId == R.id.meterCycleReadReocrdDeleteView){
            DialogUtil.showAlert(
                    this.context,
                    "操作提示",
                    "是否确认删除"+MeterConstant.getMeterTypeDisplay(this.readRecord.getMeterType())+"抄表记录,信息："+"\""
                            +this.readRecord.getMeter().getMeterCode()+"|"
                            +this.readRecord.getMeter().getMeterName()+"\"?",
                    "删除",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks a delete as pending; startOperate checks again whether
                            // deletion is allowed before sending it.
                            operateMethod = "del";
                            startOperate();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

            return;
        }

        // 取消删除记录
        if(vId == R.id.meterCycleReadReocrdCancelDeleteView){
            DialogUtil.showAlert(
                    this.context,
                    "操作提示",
                    "是否确认恢复"+MeterConstant.getMeterTypeDisplay(this.readRecord.getMeterType())+"抄表记录,信息："+"\""
                            +this.readRecord.getMeter().getMeterCode()+"|"
                            +this.readRecord.getMeter().getMeterName()+"\"?",
                    "恢复",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks a restore as pending; startOperate checks again whether
                            // restoring is allowed before sending it.
                            operateMethod = "canceldel";
                            startOperate();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

            return;
        }

        // 查看抄表记录
        if(vId == R.id.meterCycleReadReocrdHistoryView){
            // Uses the tapped view's context, not the stored one.
            showReadordHistory(v.getContext());

            return;
        }

        // 拍照上报查看
        if(vId == R.id.meterCycleReadReocrdPhotoReportView){
            showPhotoReportView(v.getContext());
            return;
        }

        // 抄表记录分享微信
        if(vId == R.id.meterCycleReadReocrdPhotoReportShareView){
            // Uses the stored activity because the installed-app check below needs its package
            // manager.
            sharePhotoReportToWeChat(this.activity);
            return;
        }

        // 点击查看燃气地址门牌下的全部水燃气表
        if(vId == R.id.meterCycleReadRecord2HouseholdDetailsView){
            // Opens the household screen with the record's enterprise and household ids, then
            // closes the menu.
            ActivityUtils.toHouseholdDetailsActivity(v.getContext(), readRecord.getEnterpriseId(), readRecord.getHouseholdId());
            closeDialog();
        }
    }

    /**
     * 跳转到水燃气表抄表记录界面去
     * @param context
     */
    private void showReadordHistory(Context context){
        // Passes household id, meter id and meter type under these extra keys, then closes the
        // menu once the activity has been started.
        Intent intent = new Intent(context, MeterCycleReadHistoryActivity.class);
        intent.putExtra("householdId", readRecord.getHouseholdId());
        intent.putExtra("meterId", readRecord.getMeterId());
        intent.putExtra("meterType", readRecord.getMeterType());

        context.startActivity(intent);
        closeDialog();
    }

    /**
     * 显示拍照上报查看Dialog
     * @param context
     */
    private void showPhotoReportView(Context context) {
        // Follows the path extraConfig, then householdCommitInfo, then photoFileIds, and shows the
        // same no-data toast when any step is missing or empty. A parse or other exception also
        // ends in that toast after logging. The menu closes only once the photo dialog is shown.
        String extraConfig = readRecord.getExtraConfig();
        if(StringUtils.isEmpty(extraConfig)){
            ToastUtils.showCenter(context, context.getString(R.string.photo_report_view_no_data), Toast.LENGTH_SHORT);
            return;
        }

        try {
            JSONObject extraConfigJson = JSONObject.parseObject(extraConfig);
            JSONObject householdCommitInfo = extraConfigJson.getJSONObject("householdCommitInfo");
            if(householdCommitInfo == null){
                ToastUtils.showCenter(context, context.getString(R.string.photo_report_view_no_data), Toast.LENGTH_SHORT);
                return;
            }

            JSONArray photoFileIdsArray = householdCommitInfo.getJSONArray("photoFileIds");
            if(photoFileIdsArray == null || photoFileIdsArray.isEmpty()){
                ToastUtils.showCenter(context, context.getString(R.string.photo_report_view_no_data), Toast.LENGTH_SHORT);
                return;
            }

            List<String> photoFileIds = photoFileIdsArray.toJavaList(String.class);
            String reportUserName = householdCommitInfo.getString("userName");
            String reportTime = householdCommitInfo.getString("commitTime");
            // commitTime is converted from UTC to local time, and the output keeps the input
            // pattern.
            String reportTimeDisplay = DateUtilsV2.convertUtcToLocal(reportTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            String reportMeterValue = householdCommitInfo.getString("meterValue");

            PhotoReportViewDialog photoReportViewDialog = new PhotoReportViewDialog(
                    context,
                    readRecord,
                    photoFileIds,
                    reportUserName,
                    reportTimeDisplay,
                    reportMeterValue
            );
            photoReportViewDialog.show();
            closeDialog();
        } catch (Exception e) {
            Log.e(TAG, "showPhotoReportView: failed to parse extraConfig", e);
            ToastUtils.showCenter(context, context.getString(R.string.photo_report_view_no_data), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 检查是否有用户上报记录（根据extraConfig判断）
     * @return true表示有用户上报记录，false表示没有
     */
    private boolean hasUserReportRecord() {
        // Runs the same checks as showPhotoReportView without any UI. For example, a
        // householdCommitInfo whose photoFileIds is [] returns false, and a single id returns
        // true.
        String extraConfig = readRecord.getExtraConfig();
        if(StringUtils.isEmpty(extraConfig)){
            return false;
        }

        try {
            JSONObject extraConfigJson = JSONObject.parseObject(extraConfig);
            JSONObject householdCommitInfo = extraConfigJson.getJSONObject("householdCommitInfo");
            if(householdCommitInfo == null){
                return false;
            }

            // 检查是否有照片ID列表
            JSONArray photoFileIdsArray = householdCommitInfo.getJSONArray("photoFileIds");
            return photoFileIdsArray != null && !photoFileIdsArray.isEmpty();
        } catch (Exception e) {
            Log.e(TAG, "hasUserReportRecord: failed to parse extraConfig", e);
            return false;
        }
    }

    /**
     * 分享拍照上报到微信
     * @param activity Activity
     */
    private void sharePhotoReportToWeChat(Activity activity) {
        // 检查微信是否已安装
        if(!ActivityUtils.isWeChatInstalled(activity.getPackageManager())){
            // Stops with a toast and leaves the menu open when the isWeChatInstalled check fails.
            ToastUtils.showCenter(activity, "没有找到微信APP", Toast.LENGTH_SHORT);
            return;
        }

        // 显示分享对话框
        PhotoReportShareDialogUtil dialogUtil = new PhotoReportShareDialogUtil(
                activity, readRecord);
        // The share dialog is shown first and the menu closed after it, so the share flow keeps
        // readRecord at construction.
        dialogUtil.show();
        
        // 关闭当前操作对话框
        closeDialog();
    }


    /**
     * 启动操作
     */
    private void startOperate(){
        // Delete and restore are rechecked against the DAO before sending, while clear is sent as
        // is. When a recheck fails, the guard is cleared, the label is reset and a toast is shown,
        // and the menu stays open. When it passes, the result arrives later through the update
        // event.
        if("canceldel".equals(this.operateMethod)){
            // 取消删除
            // 再次验证是否可以恢复
            if(MeterCycleReadRecordDaoManager.getInstance().canRestoreCycleReadRecord(
                    this.readRecord.getMeterRecordId())
            ){
                this.meterCycleReadReocrdCancelDeleteTextView.setText("正在恢复记录，请稍等...");
                // The id is added before the request so the handler can recognise the result event
                // as this dialog's own, even if it arrives quickly.
                this.operatingRecordIds.add(this.readRecord.getMeterRecordId());
                MyAppData.getInstance().cancelDelMeterCycleData(this.readRecord.getEnterpriseId(), this.readRecord.getMeterRecordId());
            }else{
                this.operateMethod = null;
                if(this.meterCycleReadReocrdCancelDeleteTextView != null){
                    this.meterCycleReadReocrdCancelDeleteTextView.setText("恢复抄表记录（取消删除）");
                }
                ToastUtils.showCenter(this.context, "只能恢复最近一期的抄表记录", Toast.LENGTH_SHORT);
                return;
            }
        }else if("del".equals(this.operateMethod)){
            // 删除
            // 再次验证是否可以删除
            if(MeterCycleReadRecordDaoManager.getInstance().canDeleteCycleReadRecord(
                    this.readRecord.getMeterRecordId())
            ){
                this.meterCycleReadReocrdDeleteTextView.setText("正在删除记录，请稍等...");
                this.operatingRecordIds.add(this.readRecord.getMeterRecordId());
                MyAppData.getInstance().delMeterCycleData(this.readRecord.getEnterpriseId(), this.readRecord.getMeterRecordId());
            }else{
                this.operateMethod = null;
                if(this.meterCycleReadReocrdDeleteTextView != null){
                    this.meterCycleReadReocrdDeleteTextView.setText("删除抄表记录");
                }
                ToastUtils.showCenter(this.context, "仅最近一期的抄表记录可删除（未抄表记录可直接删除）", Toast.LENGTH_SHORT);
                return;
            }
        }else if("rest".equals(this.operateMethod)){
            // 重置
            this.meterCycleReadReocrdCleanDataTextView.setText("正在清空记录，请稍等...");
            this.operatingRecordIds.add(this.readRecord.getMeterRecordId());
            // Clear has no recheck; any refusal comes back as a failed event.
            MyAppData.getInstance().resetMeterCycleData(this.readRecord.getEnterpriseId(), this.readRecord.getMeterRecordId());
        }
    }

    /**
     * 处理操作结束
     */
    private void finishOperate(){
        // The label reset is posted to the UI thread because the event handler may run on another
        // thread; the stored activity must still be set.
        if("canceldel".equals(this.operateMethod)){
            // 取消删除
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MeterCycleReadOperateDialog.this.meterCycleReadReocrdCancelDeleteTextView.setText("恢复抄表记录（取消删除）");
                }
            });
        }else if("del".equals(this.operateMethod)){
            // 删除
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MeterCycleReadOperateDialog.this.meterCycleReadReocrdDeleteTextView.setText("删除抄表记录");
                }
            });
        }else if("rest".equals(this.operateMethod)){
            // 重置
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MeterCycleReadOperateDialog.this.meterCycleReadReocrdCleanDataTextView.setText("清空记录数据");
                }
            });
        }

        // Cleared right away on the calling thread, while the label text changes later on the UI
        // thread.
        this.operateMethod = null;
    }

    /**
     * EventBus runs this on the posting thread by default, so every UI change below goes through
     * runOnUiThread. The remove both tests and consumes the id, so a repeated event for the same
     * id, or a result for an action started elsewhere, returns early.
     */
    @Subscribe
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event){
        // Only the event of the operation this dialog sent ends it. It is dropped when the
        // remembered activity is gone.
        if(event.getCycleReadRecordId() == null || !operatingRecordIds.remove(event.getCycleReadRecordId())){
            return;
        }
        // The id is already removed at this point, so a result that arrives after the activity
        // dies is dropped for good.
        if(!ActivityUtils.isActivityAlive(this.activity, TAG+"[record update event]")){
            return;
        }
        // A menu opened meanwhile for another record is left alone; the result still reaches the
        // list below.
        boolean shown = this.readRecord != null && event.getCycleReadRecordId().equals(this.readRecord.getMeterRecordId());

        // Example: an action starts on record 7, then the menu is opened for record 9. The event
        // for 7 leaves record 9's menu alone, yet still shows its toast and calls the listener.
        if(shown) finishOperate();
        if(event.isSuccess()){
            if(shown) closeDialog();

            // Only success reaches the listener. The stored activity must implement
            // MeterCycleReadOperateDialogCloseListener, or this cast throws.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showCenter(MeterCycleReadOperateDialog.this.context, "操作成功", Toast.LENGTH_SHORT);
                    ((MeterCycleReadOperateDialogCloseListener)MeterCycleReadOperateDialog.this.activity).onMeterCycleReadOperateDialogClose(
                            event.getCycleReadRecordId(),
                            event.getOperate(),
                            event.isSuccess()
                    );
                }
            });
        }else{
            // On failure the menu stays open with its idle label. Error code 11035 gets its own
            // message; otherwise errorMsg is appended to the message when it is non-empty.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(event.getErrorStatus() != null && event.getErrorStatus().getCode() != null && event.getErrorStatus().getCode().intValue() == 11035){
                        ToastUtils.showCenter(MeterCycleReadOperateDialog.this.context, "该周期账单已支付，禁止恢复抄表记录", Toast.LENGTH_SHORT);
                    }else{
                        if(StringUtils.isEmpty(event.getErrorMsg())){
                            ToastUtils.showCenter(MeterCycleReadOperateDialog.this.context, "操作失败", Toast.LENGTH_SHORT);
                        }else{
                            ToastUtils.showCenter(MeterCycleReadOperateDialog.this.context, "操作失败："+event.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            });


        }

    }

}
