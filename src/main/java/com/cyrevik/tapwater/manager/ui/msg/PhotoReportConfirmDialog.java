/*
 * Shows a dialog that lets a user confirm a meter reading reported with photos from a to-do
 * message, then saves it as a photo-report reading. The constructor parses the message content
 * JSON, and onCreate sizes the window, fills the header views and loads the matching read record.
 * Photos are resolved one by one from local cache, offline storage or a two-step server download.
 * Each success or failure is counted, and the pager and dots are built once the count matches the
 * number of photo ids. Saving validates the typed value, computes the usage and billed amount
 * against the previous record, updates the local record, commits a copy in the background, closes
 * the to-do and posts an event.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.kt.ui.FullScreenImageDialog;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.PhotoReportConfirmEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadClickListener;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PhotoReportConfirmDialog extends Dialog {
    private static final String TAG = "tw_" + PhotoReportConfirmDialog.class.getSimpleName();

    /**
     * The to-do being confirmed; doSave marks it done and stores it again.
     */
    private final MsgTodo msgTodo;
    /**
     * Parsed once in the constructor from the to-do content, and read for the header texts and the
     * photo id list.
     */
    private final JSONObject contentJson;
    /**
     * Photo ids in the order listed in the content JSON; an absent "photoFileIds" array gives an
     * empty list, which shows the no-image text.
     */
    private final List<String> photoFileIds;
    /**
     * Set only by the "force save" confirm so the re-entered doSave skips the lower-than-last
     * check once; doSave resets it after the check passes.
     */
    private boolean forceSave = false;

    /**
     * Record loaded by the to-do source id; when it is missing, initData dismisses the dialog
     * before any photo loading.
     */
    private MeterCycleReadRecord readRecord;
    /**
     * Previous cycle's record, found through prevRecordId; when it is null, or has no meter value,
     * usage and amount are saved as zero.
     */
    private MeterCycleReadRecord lastReadRecord;
    /**
     * Filled by onImageReady; with failedCount it decides when every photo id has been accounted
     * for.
     */
    private final List<String> localPaths = new ArrayList<>();
    /**
     * Incremented only inside onImageFailed's main-thread block, under the same lock as
     * onImageReady.
     */
    private int failedCount = 0;

    private ViewPager2 viewPager;
    private LinearLayout dotsIndicator;
    private EditText meterValueEditText;
    private TextView noImageTextView;

    /**
     * The content must be valid JSON, because parseObject's result is used without a null check.
     */
    public PhotoReportConfirmDialog(@NonNull Context context, MsgTodo msgTodo) {
        super(context);
        this.msgTodo = msgTodo;
        this.contentJson = JSONObject.parseObject(msgTodo.getContent());
        JSONArray jsonArray = this.contentJson.getJSONArray("photoFileIds");
        this.photoFileIds = jsonArray != null ? jsonArray.toJavaList(String.class) : Collections.emptyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_report_confirm);

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Example: on a 2000-pixel-high display the dialog is 1500 pixels high and as wide as
            // its parent.
            int height = (int) (dm.heightPixels * 0.75);
            window.setLayout(width, height);
            // With adjust-resize, the window shrinks for the keyboard so the reading field stays
            // reachable.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Views must be bound before initData, which writes to the edit text and the no-image
        // views.
        initViews();
        initData();
    }

    private void initViews() {
        TextView meterNameView = findViewById(R.id.photoReportDialogMeterNameTextView);
        TextView meterCodeView = findViewById(R.id.photoReportDialogMeterCodeTextView);
        TextView reporterView = findViewById(R.id.photoReportDialogReporterTextView);
        TextView reportTimeView = findViewById(R.id.photoReportDialogReportTimeTextView);
        viewPager = findViewById(R.id.photoReportDialogViewPager);
        dotsIndicator = findViewById(R.id.photoReportDialogDotsIndicator);
        meterValueEditText = findViewById(R.id.photoReportDialogMeterValueEditText);
        noImageTextView = findViewById(R.id.photoReportDialogNoImageTextView);

        ImageButton closeButton = findViewById(R.id.photoReportDialogCloseButton);
        closeButton.setOnClickListener(v -> dismiss());

        View cancelButton = findViewById(R.id.photoReportDialogCancelButton);
        cancelButton.setOnClickListener(v -> dismiss());

        View saveButton = findViewById(R.id.photoReportDialogSaveButton);
        saveButton.setOnClickListener(v -> onSaveClick());

        meterNameView.setText(contentJson.getString("meterName"));
        meterCodeView.setText(contentJson.getString("meterCode"));
        // Reporter and time fall back to empty text when the keys are absent, while the meter name
        // and code are passed as they are.
        reporterView.setText(StringUtils.defaultString(contentJson.getString("reportUserName"), ""));
        reportTimeView.setText(StringUtils.defaultString(contentJson.getString("reportTime"), ""));
    }

    /**
     * Loads the record being confirmed, pre-fills the reading, looks up the previous record for
     * usage, and then starts photo loading.
     */
    private void initData() {
        Long sourceId = msgTodo.getSourceId();
        if (sourceId != null) {
            readRecord = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(sourceId);
        }

        // This also covers a to-do with no source id, because readRecord then stays null.
        if (readRecord == null) {
            ToastUtils.showCenter(getContext(), "抄表记录不存在", Toast.LENGTH_SHORT);
            dismiss();
            return;
        }

        // 预填旧读数（仅当 meterValue 有值且非 NULL 未抄表时）
        if (readRecord.getMeterValue() != null
                && !(readRecord.getMeterValue() == 0 && readRecord.getCommitTime() == null)) {
            meterValueEditText.setText(NumberUtils.formatValueAutoPoint(readRecord.getMeterValue()));
        }

        // lastReadRecord is only looked up here; without a previous id it stays null and doSave
        // takes the zero-usage branch.
        if (readRecord.getPrevRecordId() != null) {
            lastReadRecord = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(readRecord.getPrevRecordId());
        }

        // 加载照片
        loadImages();
    }

    /**
     * Builds the cache path for a photo id under the app's external files directory, creating the
     * folder on first use.
     */
    private File getLocalFile(String fileId) {
        Context context = getContext();
        File dir = new File(context.getExternalFilesDir(null), Constants.store_meter_photo_report_dir);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The photo id itself is the file name, so a cached download is reused by later dialogs
        // for the same id.
        return new File(dir, fileId);
    }

    /**
     * Each id starts its own load; cached files complete at once, while remote ones finish later
     * through callbacks.
     */
    private void loadImages() {
        if (photoFileIds.isEmpty()) {
            noImageTextView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        noImageTextView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        for (String fileId : photoFileIds) {
            loadOrDownloadImage(fileId);
        }
    }

    private void loadOrDownloadImage(String fileId) {
        File localFile = getLocalFile(fileId);
        // An existing file counts as complete, because downloads are written to a ".part" file and
        // renamed only after the stream ends.
        if (localFile.exists()) {
            onImageReady(fileId, localFile.getAbsolutePath());
        } else {
            fetchAndDownload(fileId);
        }
    }

    /**
     * Resolves a photo that is not cached: offline placeholder ids read the locally stored JPG of
     * this meter record, and the others ask the server for a download URL.
     */
    private void fetchAndDownload(String fileId) {
        // 离线占位照片：从离线存储取 JPG，不走 file-record 下载链
        if (MeterReadPhotoHelper.isOfflineFileId(fileId)) {
            String offlinePath = MeterReadPhotoOfflineHelper.getJpgPath(
                    readRecord.getEnterpriseId(), readRecord.getMeterRecordId());
            // A missing offline JPG shows the message in place of the pager and does not add to
            // the success or failure counts.
            if (offlinePath != null) {
                onImageReady(fileId, offlinePath);
            } else {
                MyLogger.getInstance().e("[][MeterReadPhotoOffline][confirm dialog offline photo missing, recordId="
                        + readRecord.getMeterRecordId() + "]");
                noImageTextView.setText("照片待上传或已失效，请联网重试或重新拍照");
                noImageTextView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            return;
        }
        try {
            // A non-numeric id throws NumberFormatException here, and the catch below counts it as
            // a failed image.
            Long fid = Long.parseLong(fileId);
            JSONObject body = new JSONObject();
            // The request body is an empty JSON object; the file record id is carried only in the
            // path.
            HttpClientUtils.doPostWithToken("/mobile/file-record/" + fid + "/download-url", body,
                    new ResponseCallback() {
                        @Override
                        protected String getTableName() {
                            return TAG + "_DownloadUrl";
                        }

                        @Override
                        protected BusinessChecker getChecker() {
                            // No business checker is supplied, so the handler below judges the
                            // response by its status and the data field alone.
                            return null;
                        }

                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
                            // Only a successful status with a non-empty data.downloadUrl goes on
                            // to the file download; every other outcome counts as one failure.
                            if (status.isSuccess() && response != null) {
                                JSONObject data = response.getJSONObject("data");
                                if (data != null) {
                                    String downloadUrl = data.getString("downloadUrl");
                                    if (StringUtils.isNotEmpty(downloadUrl)) {
                                        downloadAndSave(fileId, downloadUrl);
                                        return true;
                                    }
                                }
                            }
                            onImageFailed();
                            // It returns true on both paths, after starting the download or after
                            // counting the failure.
                            return true;
                        }
                    });
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " fetchAndDownload failed for fileId=" + fileId, e);
            onImageFailed();
        }
    }

    /**
     * Streams the file from the given URL into the cache on the ExecutorUtils worker, then reports
     * the path on the main executor.
     */
    private void downloadAndSave(String fileId, String downloadUrl) {
        ExecutorUtils.exec(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(downloadUrl).get().build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    MyLogger.getInstance().e(TAG + " download failed: code=" + response.code() + ", fileId=" + fileId);
                    // The response is closed here because the try-with-resources below, which
                    // closes the body stream, is not reached.
                    response.close();
                    onImageFailed();
                    return;
                }
                File localFile = getLocalFile(fileId);
                // Writing to ".part" first means a broken transfer never leaves a partial file
                // under the final name, which loadOrDownloadImage would treat as cached.
                File partFile = new File(localFile.getPath() + ".part");
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(partFile)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                // A failed rename throws into the catch, so it is counted as a failure like a
                // network error.
                if (!partFile.renameTo(localFile)) {
                    throw new IOException("rename failed: " + partFile.getAbsolutePath());
                }
                Log.d(TAG, "download success: fileId=" + fileId + ", path=" + localFile.getAbsolutePath());
                String finalPath = localFile.getAbsolutePath();
                // The path is passed on to the main thread, where the pager views are touched.
                getContext().getMainExecutor().execute(() -> onImageReady(fileId, finalPath));
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " downloadAndSave failed for fileId=" + fileId, e);
                // onImageFailed posts to the main executor itself, so it is fine to call it from
                // this worker thread.
                onImageFailed();
            }
        });
    }

    /**
     * Cached and downloaded images both arrive here on the main thread; the lock guards
     * localPaths. Paths are stored in arrival order, not photoFileIds order. The pager is built
     * once every id has either produced a path or failed.
     */
    private synchronized void onImageReady(String fileId, String path) {
        localPaths.add(path);
        if (localPaths.size() + failedCount == photoFileIds.size()) {
            setupViewPager();
        }
    }

    /**
     * Counts one failed photo on the main thread under the same lock as onImageReady. Example:
     * with 3 ids, 2 paths and 1 failure, the sum reaches 3 and the pager is built with 2 pages.
     */
    private void onImageFailed() {
        getContext().getMainExecutor().execute(() -> {
            synchronized (this) {
                failedCount++;
                if (localPaths.size() + failedCount == photoFileIds.size()) {
                    setupViewPager();
                }
            }
        });
    }

    private void setupViewPager() {
        // When every photo failed, the no-image text is shown and the pager stays hidden.
        if (localPaths.isEmpty()) {
            noImageTextView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        // The adapter keeps a reference to localPaths, so the page order is the order of arrival.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(localPaths);
        viewPager.setAdapter(adapter);
        setupDotsIndicator(localPaths.size());
        // The callback keeps the highlighted dot in step with the current page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Adds one dot per page, with only the first in the primary color, to match the pager's
     * starting page.
     */
    private void setupDotsIndicator(int count) {
        dotsIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("●");
            dot.setTextSize(12);
            dot.setTextColor(getContext().getColor(i == 0 ? R.color.primary_color : R.color.text_disabled));
            dot.setPadding(4, 0, 4, 0);
            dotsIndicator.addView(dot);
        }
    }

    /**
     * Recolors every dot so that only the one at the given position is highlighted.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dotsIndicator.getChildCount(); i++) {
            TextView dot = (TextView) dotsIndicator.getChildAt(i);
            dot.setTextColor(getContext().getColor(i == position ? R.color.primary_color : R.color.text_disabled));
        }
    }

    /**
     * Checks that the field is non-empty and numeric, and asks for confirmation before overwriting
     * a reading that is already set.
     */
    private void onSaveClick() {
        String meterValueStr = meterValueEditText.getText().toString().trim();
        if (StringUtils.isEmpty(meterValueStr)) {
            ToastUtils.showCenter(getContext(), "请输入仪表读数", Toast.LENGTH_SHORT);
            return;
        }

        double meterValue;
        try {
            meterValue = Double.parseDouble(meterValueStr);
        } catch (NumberFormatException e) {
            ToastUtils.showCenter(getContext(), "请输入数字", Toast.LENGTH_SHORT);
            return;
        }

        // Same test as the pre-fill in initData: a zero value with no commit time counts as not
        // yet read.
        boolean hasRead = readRecord.getMeterValue() != null
                && !(readRecord.getMeterValue() == 0 && readRecord.getCommitTime() == null);
        // Confirming the alert calls doSave; cancelling leaves the record unchanged.
        if (hasRead) {
            DialogUtil.showAlert(getContext(),
                    "确认更新读数",
                    String.format("该仪表已有读数记录（当前读数：%s），是否确认将更新读数为 %s？",
                            NumberUtils.formatValue(readRecord.getMeterValue()),
                            NumberUtils.formatValue(meterValue)),
                    "确认",
                    (dialog, which) -> doSave(meterValue),
                    "取消",
                    null);
            return;
        }

        doSave(meterValue);
    }

    /**
     * Computes usage and billed amount, writes the record, commits a copy in the background,
     * closes the to-do and posts an event. The lower-reading alert may re-enter it with forceSave
     * set.
     */
    private void doSave(Double meterValue) {
        double monthMinAmount = readRecord.getMonthMinAmount();
        int durationMonths = readRecord.getDurationMonths();
        double minAmount = readRecord.getMinAmount();

        if (lastReadRecord != null && lastReadRecord.getMeterValue() != null) {
            double prevValue = lastReadRecord.getMeterValue();
            // When the previous cycle replaced the meter, the new meter's start reading is the
            // baseline.
            if (lastReadRecord.getNewMeterValue() != null) {
                prevValue = lastReadRecord.getNewMeterValue();
            }

            // A reading below the baseline stops here unless it was forced; the force-save button
            // sets the flag and calls doSave again with the same value.
            if (meterValue < prevValue && !forceSave) {
                DialogUtil.showAlert(getContext(),
                        "确认提示",
                        "当前输入读数:" + NumberUtils.formatValue(meterValue)
                                + " 小于上次读数:" + NumberUtils.formatValue(prevValue)
                                + ",是否强制保存?",
                        "强制保存",
                        (dialog, which) -> {
                            forceSave = true;
                            doSave(meterValue);
                        },
                        "取消",
                        null);
                return;
            }
            forceSave = false;

            // Example: previous meterValue 100, newMeterValue 5, meterEndValue 120 and current
            // reading 15 give 15-5=10, plus the old meter's 120-100=20, so 30.
            double realAmount = meterValue - prevValue;
            if (lastReadRecord.getNewMeterValue() != null) {
                // 上次抄表有换表时，加上老表起始读数到结束读数之间的用量
                realAmount = realAmount + (lastReadRecord.getMeterEndValue() - lastReadRecord.getMeterValue());
            }
            // A negative usage, possible after a forced lower reading, is stored as zero.
            if (realAmount < 0) {
                realAmount = 0;
            }
            realAmount = NumberUtils.roundDouble(realAmount);
            readRecord.setRealAmount(realAmount);

            // The loss adjustment is applied to the rounded usage, and the result is rounded again
            // before billing.
            double afterLossAmount = MeterLossUtil.afterLoss(realAmount, readRecord.getMeterLoss());
            afterLossAmount = NumberUtils.roundDouble(afterLossAmount);

            MeterReadConfigVo extraConfig = MeterCycleReadUtil.getMeterReadConfigVo(monthMinAmount, readRecord.getExtraConfig());
            // Model 1 is the default when the extra config is absent or has no model, and it falls
            // through to the record's own monthly minimum rules below.
            int minAmountModel = 1;
            if (extraConfig != null && extraConfig.getMinAmountModel() != null) {
                minAmountModel = extraConfig.getMinAmountModel();
            }
            // Models 4 and 7 replace the monthly minimum with the config value and recompute the
            // period minimum as months times that value.
            if (minAmountModel == 4 && extraConfig.getMinAmount() != null) {
                monthMinAmount = extraConfig.getMinAmount();
                minAmount = durationMonths * monthMinAmount;
            }
            if (minAmountModel == 7 && extraConfig.getMinAmount() != null) {
                monthMinAmount = extraConfig.getMinAmount();
                minAmount = durationMonths * monthMinAmount;
            }
            // For model 4 the minimum is computed but not applied, since that branch bills usage
            // after loss.
            minAmount = NumberUtils.roundDouble(minAmount);

            // Model 6, a prepaid meter and a monthly plan (as the reading dialog bills them) bill
            // usage after loss, with no minimum applied.
            if (minAmountModel == 6 || MeterCycleReadClickListener.billsPlainUsage(readRecord)) {
                readRecord.setAmount(afterLossAmount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            } else if (minAmountModel == 7) {
                double amount = afterLossAmount;
                // Example: a config minAmount of -3 gives minAmount7 = 3; with afterLoss 10 over 2
                // months the amount is 10-6=4 and is typed real, while afterLoss 5 gives -1, so 0
                // typed minimum.
                double minAmount7 = extraConfig.getMinAmount() != null ? -extraConfig.getMinAmount() : 0;
                amount = amount - minAmount7 * durationMonths;
                if (amount > 0) {
                    amount = NumberUtils.roundDouble(amount);
                } else {
                    amount = 0;
                }
                readRecord.setAmount(amount);
                readRecord.setAmountType(amount > 0 ? MeterCycleReadRecordConstant.amount_type_real : MeterCycleReadRecordConstant.amount_type_min);
            } else if (minAmountModel == 4) {
                readRecord.setAmount(afterLossAmount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            } else if (durationMonths > 0 && monthMinAmount > 0) {
                // Example: a monthly minimum of 5 over 3 months gives a minimum of 15; an
                // afterLoss of 12 bills 15 typed minimum, while 20 bills 20 typed real.
                if (afterLossAmount < minAmount) {
                    readRecord.setAmount(minAmount);
                    readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                } else {
                    readRecord.setAmount(afterLossAmount);
                    readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                }
            } else if (durationMonths > 0 && monthMinAmount < 0) {
                // A negative monthly minimum makes minAmount negative, so it is taken off usage.
                // Example: afterLoss 10 and minAmount -4 give 6, and a result at or below zero
                // becomes 0.
                double amount = afterLossAmount + minAmount;
                if (amount > 0) {
                    amount = NumberUtils.roundDouble(amount);
                } else {
                    amount = 0;
                }
                readRecord.setAmount(amount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
            } else {
                readRecord.setAmount(afterLossAmount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            }
        } else {
            // With no previous reading there is no baseline, so usage and amount are zero and only
            // the reading itself is stored.
            readRecord.setRealAmount(0d);
            readRecord.setAmount(0d);
            readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
        }

        readRecord.setMeterValue(meterValue);
        readRecord.setRecordType(MeterCycleReadRecordConstant.record_type_photoReport);
        // The photo ids are stored as a JSON array string, in the order of the to-do content.
        readRecord.setRecordPhoto(JSONObject.toJSONString(photoFileIds));
        readRecord.setSyncStatus(1);
        readRecord.setCommitBy(MyApplication.getInstance().getLoginUser() != null
                ? MyApplication.getInstance().getLoginUser().getNickName() : "");

        // Captured before the store call, which receives the record and may change its commit
        // state.
        boolean prepareCommitTime = readRecord.getCommitTime() == null;
        String commitTime = DateUtils.getNowUtcTimeStr();
        boolean hadFirstCommitBeforeUpdate = MeterReadFirstCommitTimeStore.prepareCommitTimeBeforeSave(
                readRecord, commitTime);
        // The current UTC time is set only when the record had no commit time and the store
        // reports no earlier first commit.
        if (prepareCommitTime && !hadFirstCommitBeforeUpdate) {
            readRecord.setCommitTime(DateUtils.getNowUtcTime());
        }

        Long id = readRecord.getId();
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(readRecord);
        MeterReadSaveLogger.logSave("PhotoReportConfirmDialog", readRecord, prepareCommitTime);

        // The commit uses a separate object built by a JSON round trip, so the background commit
        // works on its own copy of readRecord.
        MeterCycleReadRecord commitRecord = JSONObject.parseObject(JSONObject.toJSONString(readRecord), MeterCycleReadRecord.class);
        // The id is set from the value read before the DAO update.
        commitRecord.setId(id);
        // The store resolves recordTime from the saved first-commit entry for this enterprise and
        // meter record, the current time, and whether a first commit existed before the update.
        commitRecord.setRecordTime(MeterReadFirstCommitTimeStore.resolveFirstCommitTime(
                commitRecord,
                MeterReadFirstCommitTimeStore.get(readRecord.getEnterpriseId(), readRecord.getMeterRecordId()),
                commitTime,
                hadFirstCommitBeforeUpdate));
        commitRecord.setUpdateTime(commitTime);

        // The commit runs on the ExecutorUtils worker; the local save above has already finished,
        // so the dialog does not wait for the network.
        ExecutorUtils.exec(() -> MyAppData.getInstance().commitMeterCycleData(commitRecord));

        // 关闭待办
        msgTodo.setTodoStatus(1);
        msgTodo.setDoTime(new Date());
        // The to-do is stored again with status 1 and the current time, which marks it handled.
        MsgTodoDaoManager.getInstance().insert(msgTodo);

        // Listeners get the to-do id and meter record id with a success flag of true.
        EventBus.getDefault().post(new PhotoReportConfirmEvent(msgTodo.getTodoId(), readRecord.getMeterRecordId(), true));

        ToastUtils.showCenter(getContext(), "保存成功", Toast.LENGTH_SHORT);
        dismiss();
    }

    /**
     * Pager adapter that loads each local photo file with Glide and opens it full screen on tap.
     */
    private static class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder> {
        private final List<String> localPaths;

        PhotoPagerAdapter(List<String> localPaths) {
            this.localPaths = localPaths;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_report_image, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            String path = localPaths.get(position);
            File file = new File(path);
            Context context = holder.photoView.getContext();
            Glide.with(context)
                    .load(file)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(holder.photoView);

            // 点击全屏查看
            holder.photoView.setOnClickListener(v -> {
                // Tapping a page opens a full-screen view of the same file.
                FullScreenImageDialog dialog = new FullScreenImageDialog(context, file);
                dialog.show();
            });
        }

        @Override
        public int getItemCount() {
            return localPaths.size();
        }

        static class PhotoViewHolder extends RecyclerView.ViewHolder {
            PhotoView photoView;

            PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                // The item layout's root must be a PhotoView, or this cast throws
                // ClassCastException.
                photoView = (PhotoView) itemView;
            }
        }
    }
}
