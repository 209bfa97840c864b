/*
 * Shows the details of one cycle meter-read record inside a dialog that the caller already built,
 * and wires the dialog's buttons. The constructor runs everything at once: it looks up the views,
 * loads the record from the local database by id, fills in the values and shows or hides the
 * optional sections (prepaid amount, prepaid money, meter change with undo, photo report). Photo
 * thumbnails come from an offline path, a local cache file, or a two-step download: the server
 * first returns a URL, then a background thread saves the file and the main thread displays it.
 * Tapping the edit button sets a flag, and a later close uses that flag to refresh the meter
 * details screen. All close paths go through closeDialog so that this refresh and the undo
 * callback run in one place.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.kt.ui.FullScreenImageDialog;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Not a Dialog subclass: it only binds views and listeners on the AlertDialog handed in. That
 * dialog must already contain the layout with every id used below, because the lookups happen
 * inside the constructor.
 */
public class MeterCycleRecordDetailsDialog {

    /**
     * Prefix for log lines; also used to build the table name that the download-URL callback
     * reports.
     */
    private static final String TAG = "tw_" + MeterCycleRecordDetailsDialog.class.getSimpleName();

    private Context context;
    private AlertDialog alertDialog;
    /**
     * Run after a successful meter-change undo, once the dialog has closed; null when the
     * three-argument constructor is used, and then nothing extra happens.
     */
    private Runnable undoCallback;
    /** 抄表记录id */
    private Long meterCycleRecordId;


    // 关闭弹框按钮
    private ImageButton meterCycleRecordCloseImgButton4Dialog;
    // 标题
    private TextView meterCycleRecordTitle4Dialog;
    // 抄表显示周期
    private TextView meterCycleRecordDisplayName4Dialog;
    // 读表值
    private TextView meterCycleRecordValue4Dialog;
    // 量值（带单位）
    private TextView meterCycleRecordAmount4Dialog;
    // 剩余补气量布局
    private LinearLayout meterCycleRecordPrepareAmountLinearLayout4Dialog;
    // 剩余补气量
    private TextView meterCycleRecordPrepareAmount4Dialog;
    // 剩余补气金额布局
    private LinearLayout meterCycleRecordPrepareMoneyLinearLayout4Dialog;
    // 剩余补气金额
    private TextView meterCycleRecordPrepareMoney4Dialog;
    // 抄表时间
    private TextView meterCycleRecordTime4Dialog;
    // 抄表用户
    private TextView meterCycleRecordUser4Dialog;
    // 抄表数据卡片
    private MaterialCardView meterCycleRecordDataCardView4Dialog;
    // 换表流水卡片
    private MaterialCardView meterRecordChangeCardView4Dialog;
    // 换表相关
    private TextView meterCycleRecordChang4Dialog;
    /**
     * Shows the old meter's end value in the meter change card.
     */
    private TextView meterCycleRecordOldValue4Dialog;
    /**
     * Shows the new meter's starting value in the meter change card.
     */
    private TextView meterCycleRecordNewValue4Dialog;

    // 底部关闭按钮
    private MaterialButton meterCycleRecordCloseButtonTwo4Dialog;
    // 去修改按钮
    private MaterialButton meterCycleRecordCloseButtonThree4Dialog;
    // 撤销换表按钮
    private MaterialButton undoMeterChangeButton4Dialog;

    // 拍照上报卡片
    private MaterialCardView meterCycleRecordPhotoReportCardView4Dialog;
    /**
     * Submitter name from the record's photo commit info, or "--".
     */
    private TextView meterCycleRecordPhotoReportUser4Dialog;
    /**
     * Commit time string, shown exactly as stored in commitInfo, or "--".
     */
    private TextView meterCycleRecordPhotoReportTime4Dialog;
    /**
     * Holds one thumbnail ImageView per photo file id, in list order.
     */
    private LinearLayout meterCycleRecordPhotoContainer4Dialog;
    /**
     * Label shown only when loadPhotoThumbnails gets an empty or null id list.
     */
    private TextView meterCycleRecordPhotoReportNoPhoto4Dialog;

    /**
     * Set when the user leaves for the edit screen; read by closeDialog to decide whether the
     * details activity must refresh its record status.
     */
    private boolean toUpdateMeterCycleRecord = false;

    /**
     * All work happens here through onCreate, so constructing the object is enough to populate the
     * dialog.
     */
    public MeterCycleRecordDetailsDialog(Context context,
                                         AlertDialog alertDialog,
                                         Long meterCycleRecordId,
                                         Runnable undoCallback
    ) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.meterCycleRecordId = meterCycleRecordId;
        this.undoCallback = undoCallback;
        onCreate();
    }

    /**
     * Same as the full constructor, but with no undo callback.
     */
    public MeterCycleRecordDetailsDialog(Context context,
                                         AlertDialog alertDialog,
                                         Long meterCycleRecordId
    ) {
        this(context, alertDialog, meterCycleRecordId, null);
    }

    /**
     * Caches every view reference first, because showMeterCycleRecordDetails and the photo helpers
     * use these fields directly. A missing id leaves a field null, and the first use of it then
     * throws.
     */
    protected void onCreate() {
        meterCycleRecordCloseImgButton4Dialog = alertDialog.findViewById(R.id.meterCycleRecordCloseImgButton4Dialog);
        meterCycleRecordTitle4Dialog = alertDialog.findViewById(R.id.meterCycleRecordTitle4Dialog);
        meterCycleRecordDisplayName4Dialog = alertDialog.findViewById(R.id.meterCycleRecordDisplayName4Dialog);
        meterCycleRecordValue4Dialog = alertDialog.findViewById(R.id.meterCycleRecordValue4Dialog);
        meterCycleRecordAmount4Dialog = alertDialog.findViewById(R.id.meterCycleRecordAmount4Dialog);
        meterCycleRecordPrepareAmountLinearLayout4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPrepareAmountLinearLayout4Dialog);
        meterCycleRecordPrepareAmount4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPrepareAmount4Dialog);
        meterCycleRecordPrepareMoneyLinearLayout4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPrepareMoneyLinearLayout4Dialog);
        meterCycleRecordPrepareMoney4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPrepareMoney4Dialog);
        meterCycleRecordTime4Dialog = alertDialog.findViewById(R.id.meterCycleRecordTime4Dialog);
        meterCycleRecordUser4Dialog = alertDialog.findViewById(R.id.meterCycleRecordUser4Dialog);
        meterCycleRecordChang4Dialog = alertDialog.findViewById(R.id.meterCycleRecordChang4Dialog);
        meterCycleRecordOldValue4Dialog = alertDialog.findViewById(R.id.meterCycleRecordOldValue4Dialog);
        meterCycleRecordNewValue4Dialog = alertDialog.findViewById(R.id.meterCycleRecordNewValue4Dialog);

        meterCycleRecordDataCardView4Dialog = alertDialog.findViewById(R.id.meterCycleRecordDataCardView4Dialog);
        meterRecordChangeCardView4Dialog = alertDialog.findViewById(R.id.meterRecordChangeCardView4Dialog);
        meterCycleRecordCloseButtonTwo4Dialog = alertDialog.findViewById(R.id.meterCycleRecordCloseButtonTwo4Dialog);
        meterCycleRecordCloseButtonThree4Dialog = alertDialog.findViewById(R.id.meterCycleRecordCloseButtonThree4Dialog);
        undoMeterChangeButton4Dialog = alertDialog.findViewById(R.id.undoMeterChangeButton4Dialog);

        // 拍照上报
        meterCycleRecordPhotoReportCardView4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPhotoReportCardView4Dialog);
        meterCycleRecordPhotoReportUser4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPhotoReportUser4Dialog);
        meterCycleRecordPhotoReportTime4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPhotoReportTime4Dialog);
        meterCycleRecordPhotoContainer4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPhotoContainer4Dialog);
        meterCycleRecordPhotoReportNoPhoto4Dialog = alertDialog.findViewById(R.id.meterCycleRecordPhotoReportNoPhoto4Dialog);

        showMeterCycleRecordDetails();
    }

    /**
     * If no record matches the id, it returns before setting any text or listener. The close
     * buttons and back key are then not wired by this class, and the views keep their layout
     * defaults. Calling it again replaces the earlier listeners.
     */
    public void showMeterCycleRecordDetails() {
        // 通过id查询抄表周期记录
        MeterCycleReadRecord meterCycleRecord = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(this.meterCycleRecordId);
        if (meterCycleRecord == null) {
            return;
        }
        meterCycleRecordDisplayName4Dialog.setText(meterCycleRecord.getCycleDisplayMonth());
        // A null reading shows "--" rather than a formatted zero.
        meterCycleRecordValue4Dialog.setText(meterCycleRecord.getMeterValue() != null ? NumberUtils.formatValue(meterCycleRecord.getMeterValue()) : "--");
        // The amount gets the unit suffix for the record's meter type appended after the formatted
        // number; a null amount shows only "--", with no unit.
        meterCycleRecordAmount4Dialog.setText(
                meterCycleRecord.getAmount() != null ?
                        NumberUtils.formatValue(meterCycleRecord.getAmount())
                                + MeterConstant.getMeterUnitDisplay(meterCycleRecord.getMeterType())
                        : "--"
        );

        // The whole prepaid-amount row is hidden, not just blanked, when the record has no prepaid
        // amount.
        if (meterCycleRecord.getPrepareAmount() != null) {
            meterCycleRecordPrepareAmountLinearLayout4Dialog.setVisibility(View.VISIBLE);
            meterCycleRecordPrepareAmount4Dialog.setText(
                    meterCycleRecord.getPrepareAmount() != null ?
                            NumberUtils.formatValue(meterCycleRecord.getPrepareAmount())
                                    + MeterConstant.getMeterUnitDisplay(meterCycleRecord.getMeterType())
                            : "--"
            );

        } else {
            meterCycleRecordPrepareAmountLinearLayout4Dialog.setVisibility(View.GONE);
        }

        // Same rule as the amount row; money is suffixed with the yuan sign instead of a meter
        // unit.
        if (meterCycleRecord.getPrepareMoney() != null) {
            meterCycleRecordPrepareMoneyLinearLayout4Dialog.setVisibility(View.VISIBLE);
            meterCycleRecordPrepareMoney4Dialog.setText(
                    meterCycleRecord.getPrepareMoney() != null ?
                            NumberUtils.formatValue(meterCycleRecord.getPrepareMoney())
                                    + "元"
                            : "--"
            );

        } else {
            meterCycleRecordPrepareMoneyLinearLayout4Dialog.setVisibility(View.GONE);
        }

        // 设置抄表时间
        meterCycleRecordTime4Dialog.setText(meterCycleRecord.getCommitTime() != null ?
                DateUtils.formatUtcDateByYyyyMmDdhhmmss(meterCycleRecord.getCommitTime()) : "--"
        );

        // 设置抄表用户
        meterCycleRecordUser4Dialog.setText(meterCycleRecord.getCommitBy() != null ? meterCycleRecord.getCommitBy() : "--");

        // The meter change card and the undo button appear only when both the old end value and
        // the new value are present; either one missing is treated as "no meter change".
        if (meterCycleRecord.getMeterEndValue() != null && meterCycleRecord.getNewMeterValue() != null) {
            meterRecordChangeCardView4Dialog.setVisibility(View.VISIBLE);
            meterCycleRecordOldValue4Dialog.setText(meterCycleRecord.getMeterEndValue() != null ?
                    NumberUtils.formatValue(meterCycleRecord.getMeterEndValue()) : "--"
            );
            meterCycleRecordNewValue4Dialog.setText(meterCycleRecord.getNewMeterValue() != null ?
                    NumberUtils.formatValue(meterCycleRecord.getNewMeterValue()) : "--"
            );

            // 设置撤销换表按钮
            undoMeterChangeButton4Dialog.setVisibility(View.VISIBLE);
            // The undo helper gets a completion callback. On success the dialog closes first, so a
            // pending edit refresh still runs, and then the caller's callback runs.
            undoMeterChangeButton4Dialog.setOnClickListener(v -> {
                MeterChangeUndoHelper.requestUndo(context, meterCycleRecord, () -> {
                    // 撤销成功，关闭弹框并通知刷新
                    closeDialog();
                    if (undoCallback != null) {
                        undoCallback.run();
                    }
                });
            });
        } else {
            // 如果没有换表，隐藏换表流水卡片和按钮
            meterRecordChangeCardView4Dialog.setVisibility(View.GONE);
            undoMeterChangeButton4Dialog.setVisibility(View.GONE);
        }

        // 拍照上报信息
        showPhotoReportInfo(meterCycleRecord);

        meterCycleRecordCloseImgButton4Dialog.setOnClickListener(v -> {
            closeDialog();
        });
        meterCycleRecordCloseButtonTwo4Dialog.setOnClickListener(v -> {
            closeDialog();
        });

        // 设置去修改按钮
        if (meterCycleRecord.getIsInitRecord() == 1) {
            meterCycleRecordCloseButtonThree4Dialog.setVisibility(View.GONE);
        } else {
            meterCycleRecordCloseButtonThree4Dialog.setVisibility(View.VISIBLE);
        }
        // Opens the read screen for this record without dismissing the dialog. The flag makes the
        // next close, by button, X or back key, refresh MeterDetailsActivity.
        meterCycleRecordCloseButtonThree4Dialog.setOnClickListener(v -> {
            // 跳转到抄表界面
            ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(context, meterCycleRecord.getMeterRecordId());
            toUpdateMeterCycleRecord = true;
        });

        // Intercepts the back key so the dialog's default cancel does not run. Back then goes
        // through closeDialog and keeps the same refresh behavior as the buttons.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    return true; // 返回 true 表示已处理事件
                }
                return false; // 返回 false 表示未处理事件，系统默认行为会接管
            }
        });
    }

    /**
     * Dismisses first, then refreshes the details activity only if the edit button was used. When
     * the activity exists but is not alive, nothing is refreshed or logged; only a null instance
     * is logged.
     */
    private void closeDialog() {
        alertDialog.dismiss();
        // 更新详情界面
        if (toUpdateMeterCycleRecord) {
            MeterDetailsActivity instance = MeterDetailsActivity.getInstance();
            if (ActivityUtils.isActivityAlive(instance, TAG + "[closeDialog update status]")) {
                instance.updateToMeterCycleRecordStatus();

            } else if (instance == null)  {
                MyLogger.getInstance().e(TAG + " closeDialog: MeterDetailsActivity instance is null, skip updateToMeterCycleRecordStatus");

            }
        }
    }

    // ---- 拍照上报信息 ----

    /**
     * 显示拍照上报信息（提交人、时间、照片缩略图）
     */
    private void showPhotoReportInfo(MeterCycleReadRecord meterCycleRecord) {
        // Expected shape: a JSON object with a "commitInfo" object holding "photoFileIds" (array),
        // "userName" and "commitTime". Empty or null config hides the card.
        String extraConfig = meterCycleRecord.getExtraConfig();
        if (StringUtils.isEmpty(extraConfig)) {
            meterCycleRecordPhotoReportCardView4Dialog.setVisibility(View.GONE);
            return;
        }

        // Any parse or type error in the config hides the card and is logged instead of breaking
        // the rest of the dialog.
        try {
            JSONObject extraJson = JSONObject.parseObject(extraConfig);
            JSONObject commitInfo = extraJson.getJSONObject("commitInfo");
            if (commitInfo == null) {
                meterCycleRecordPhotoReportCardView4Dialog.setVisibility(View.GONE);
                return;
            }

            // 提取关键字段：用户、时间、照片ID列表
            JSONArray photoIdArray = commitInfo.getJSONArray("photoFileIds");
            // The card is shown only when at least one photo id exists; a commitInfo with no
            // photos hides it entirely.
            if (photoIdArray == null || photoIdArray.isEmpty()) {
                meterCycleRecordPhotoReportCardView4Dialog.setVisibility(View.GONE);
                return;
            }

            // Converts each array element to a String id, for example numeric ids like 123 become
            // "123".
            List<String> photoFileIds = photoIdArray.toJavaList(String.class);
            String userName = commitInfo.getString("userName");
            String commitTimeStr = commitInfo.getString("commitTime");

            // 有照片上报，显示卡片
            meterCycleRecordPhotoReportCardView4Dialog.setVisibility(View.VISIBLE);
            // StringUtils.defaultString swaps null for "--"; an empty string is kept as is.
            meterCycleRecordPhotoReportUser4Dialog.setText(StringUtils.defaultString(userName, "--"));
            meterCycleRecordPhotoReportTime4Dialog.setText(StringUtils.defaultString(commitTimeStr, "--"));

            // 加载照片缩略图
            loadPhotoThumbnails(meterCycleRecord, photoFileIds);

        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " showPhotoReportInfo: failed to parse extraConfig", e);
            meterCycleRecordPhotoReportCardView4Dialog.setVisibility(View.GONE);
        }
    }

    /**
     * 加载照片缩略图列表
     */
    private void loadPhotoThumbnails(MeterCycleReadRecord meterCycleRecord, List<String> photoFileIds) {
        // Clears previous thumbnails so that rebuilding the list does not duplicate views.
        meterCycleRecordPhotoContainer4Dialog.removeAllViews();

        if (photoFileIds == null || photoFileIds.isEmpty()) {
            meterCycleRecordPhotoReportNoPhoto4Dialog.setVisibility(View.VISIBLE);
            return;
        }

        meterCycleRecordPhotoReportNoPhoto4Dialog.setVisibility(View.GONE);

        for (String fileId : photoFileIds) {
            // Each view is added before its image loads, so thumbnail order follows the id list
            // even when downloads finish out of order.
            ImageView imageView = createThumbnailView();
            meterCycleRecordPhotoContainer4Dialog.addView(imageView);

            // 加载图片（本地缓存优先，否则下载）
            loadOrDownloadImage(meterCycleRecord, fileId, imageView);
        }
    }

    /**
     * 创建缩略图 ImageView
     */
    private ImageView createThumbnailView() {
        ImageView imageView = new ImageView(context);
        // Converts 100dp to pixels; at density 2.0 this gives 200px square, and the 8dp right
        // margin below becomes 16px between thumbnails.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density); // 100dp
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, (int) (8 * context.getResources().getDisplayMetrics().density), 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clips the drawn image to the view's outline, so a shaped background also shapes the
        // photo.
        imageView.setClipToOutline(true);
        return imageView;
    }

    /**
     * Cache location: a fixed subfolder of the app's external files dir, created on demand, with
     * the file named after the photo id. The same path is used for the cache check, the download
     * target and the click handler, so they stay in step.
     */
    private File getPhotoReportLocalFile(String fileId) {
        File dir = new File(context.getExternalFilesDir(null), Constants.store_meter_photo_report_dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileId);
    }

    /**
     * 加载图片：优先本地缓存，否则下载
     */
    private void loadOrDownloadImage(MeterCycleReadRecord meterCycleRecord, String fileId, ImageView imageView) {
        // Offline ids are not downloadable; the local JPEG is found from the enterprise id and the
        // meter record id alone, so the fileId itself is not used for the path.
        if (MeterReadPhotoHelper.isOfflineFileId(fileId)) {
            String localPath = MeterReadPhotoOfflineHelper.getJpgPath(meterCycleRecord.getEnterpriseId(),
                    meterCycleRecord.getMeterRecordId());
            // No local file path: the thumbnail shows the placeholder, the case is logged, and an
            // explanatory content description is set, with no click-to-enlarge.
            if (localPath != null) {
                File localFile = new File(localPath);
                Glide.with(context)
                        .load(localFile)
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(imageView);
                imageView.setOnClickListener(v -> new FullScreenImageDialog(context, localFile).show());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_image_placeholder)
                        .into(imageView);
                MyLogger.getInstance().e("[][MeterReadPhotoOffline]"
                        + "[detail dialog offline photo missing, recordId=" + meterCycleRecord.getMeterRecordId() + "]");
                imageView.setContentDescription("照片待上传或已失效，请联网重试或重新拍照");
            }
            return;
        }

        // Online ids: a cached file from an earlier download is reused, otherwise the placeholder
        // is shown while the download runs.
        File localFile = getPhotoReportLocalFile(fileId);
        if (localFile.exists()) {
            Glide.with(context)
                    .load(localFile)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(imageView);
        } else {
            // 显示占位图
            Glide.with(context)
                    .load(R.drawable.ic_image_placeholder)
                    .into(imageView);

            // 下载图片
            downloadAndLoadImage(meterCycleRecord, fileId, imageView);
        }

        // 点击看大图
        imageView.setOnClickListener(v -> {
            // The file is looked up again at click time, because a download may finish after this
            // listener is set; until then a tap does nothing.
            File file = getPhotoReportLocalFile(fileId);
            if (file.exists()) {
                new FullScreenImageDialog(context, file).show();
            }
        });
    }

    /**
     * 下载图片并加载到 ImageView
     */
    private void downloadAndLoadImage(MeterCycleReadRecord meterCycleRecord, String fileId, ImageView imageView) {
        // Repeats the offline check so this method never sends a non-numeric offline id to the
        // server.
        if (MeterReadPhotoHelper.isOfflineFileId(fileId)) {
            MyLogger.getInstance().e("[][MeterReadPhotoOffline]"
                    + "[detail dialog skip offline photo download, recordId="
                    + meterCycleRecord.getMeterRecordId() + "]");
            return;
        }
        try {
            // The server expects a numeric file record id; a non-numeric id throws here, is caught
            // below and logged, and the thumbnail keeps its placeholder.
            Long fileRecordId = Long.parseLong(fileId);
            JSONObject requestJson = new JSONObject();

            // Asks the server for a download URL with an empty JSON body; the answer is read from
            // data.downloadUrl in the callback.
            HttpClientUtils.doPostWithToken(
                    "/mobile/file-record/" + fileRecordId + "/download-url",
                    requestJson,
                    new ResponseCallback() {
                        @Override
                        protected String getTableName() {
                            return TAG + "_DownloadUrl";
                        }

                        @Override
                        protected BusinessChecker getChecker() {
                            // No business checker is applied to this response.
                            return null;
                        }

                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseBody) {
                            // Only a successful status with a non-empty data.downloadUrl starts
                            // the file download; every other outcome leaves the placeholder in
                            // place silently.
                            if (status.isSuccess() && responseBody != null) {
                                JSONObject data = responseBody.getJSONObject("data");
                                if (data != null) {
                                    String downloadUrl = data.getString("downloadUrl");
                                    if (StringUtils.isNotEmpty(downloadUrl)) {
                                        downloadAndSave(fileId, downloadUrl, imageView);
                                    }
                                }
                            }
                            // Always reports the response as handled, whether or not a URL was
                            // found.
                            return true;
                        }
                    }
            );
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " downloadAndLoadImage failed for fileId=" + fileId, e);
        }
    }

    /**
     * 使用 OkHttp 下载图片文件，保存后使用 Glide 加载
     */
    private void downloadAndSave(String fileId, String downloadUrl, ImageView imageView) {
        // The blocking network and file I/O run on the background executor, never on the UI
        // thread.
        ExecutorUtils.exec(() -> {
            try {
                // A new client is built for each photo download.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(downloadUrl)
                        .get()
                        .build();

                // execute() blocks until the response headers arrive. A non-2xx status is logged
                // and the response closed, and no file is created.
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    MyLogger.getInstance().e(TAG + " download failed: code=" + response.code() + ", fileId=" + fileId);
                    response.close();
                    return;
                }

                File localFile = getPhotoReportLocalFile(fileId);
                // Copies the body in 8 KB chunks into the cache file. On any error the partial
                // file is deleted, so the exists() checks never treat a truncated file as cached,
                // and the error is rethrown to the outer catch for logging.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(localFile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                } catch (Exception e) {
                    localFile.delete();
                    throw e;
                }

                // 加载到 ImageView（需要在主线程）
                if (alertDialog.isShowing()) {
                    // Glide loading and listener changes must run on the main thread, so they are
                    // posted to the context's main executor.
                    context.getMainExecutor().execute(() -> {
                        Glide.with(context).load(localFile).into(imageView);
                        // Replaces the earlier click listener with one bound to the file that was
                        // just saved.
                        imageView.setOnClickListener(v -> {
                            if (localFile.exists()) {
                                new FullScreenImageDialog(context, localFile).show();
                            }
                        });
                    });
                }

            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " downloadAndSave failed for fileId=" + fileId, e);
            }
        });
    }

}
