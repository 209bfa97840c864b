/*
 * Runs the meter-photo dialog used while reading a meter. It shows a photo from a fresh local
 * file, an offline copy, the download cache or a server download, and takes a reading the user
 * types or gets by OCR. It then hands the reading and a file record id to a save listener.
 * showPhotoArchiveDialog wires every button, and background jobs run through ExecutorUtils and
 * post their view changes back through runOnUi. A one-element array holds the server file id that
 * the OCR, save and edit handlers share, so a photo uploaded for OCR is reused when saving. The
 * edit link parks a ReopenState in a static slot and gives the host a ReopenCallback to rebuild
 * the dialog later; static helpers also map a photo status code to an icon, a color and a label.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.kt.ui.FullScreenImageDialog;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PhotoArchiveDialogUtil {

    /**
     * Prefix for every log line written by this class, so its errors can be told apart from other
     * callers of MyLogger.
     */
    private static final String TAG = "tw_PhotoArchiveDialogUtil";
    /**
     * ARGB colors for the OCR overlay drawn by drawOcrAnnotations: box stroke, label text and
     * label background. Only the background has an alpha below full, so the photo shows through
     * behind each label.
     */
    private static final int OCR_RECT_COLOR = 0xFF66FF00;
    private static final int OCR_TEXT_COLOR = 0xFF336600;
    private static final int OCR_BG_COLOR = 0xB4FFFFFF;
    /**
     * Subdirectory of the app's external files dir where downloaded photos are kept, one file per
     * file record id. downloadAndShow writes it; loadPhotoFromLocalCache, getCurrentBitmap and the
     * full-screen click handler read the same path, so all four must agree on the naming.
     */
    private static final String PHOTO_CACHE_DIR = "meter_photo_preview";

    public static final String EXTRA_OCR_DECIMAL_PLACES = "ikymd5_ocr_decimal_places";
    public static final String EXTRA_OCR_DECIMAL_PLACES_CURRENT = "ikymd5_ocr_decimal_places_current";

    public static final int REQUEST_CODE_EDIT_METER = 2007;

    /**
     * Main-looper handler that runOnUi falls back to when the context is not a live Activity.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Single static slot, not tied to any dialog instance, so it outlives the dialog that set it.
     * A second set replaces the first without notice.
     */
    private static ReopenState pendingReopenState;

    /** 编辑按钮回调：宿主传入 meterId 和 ocrDecimalPlaces，可通过 ReopenCallback.reopen() 重新打开照片对话框 */
    public interface OnEditMeterRequested {
        void onEditMeterRequested(Long meterId, Integer ocrDecimalPlaces, ReopenCallback reopenCallback);
    }

    /**
     * Given to the host by the edit link; reopen rebuilds the dialog with the same arguments, and
     * a null argument keeps the decimal count that was in effect when the link was tapped.
     */
    public interface ReopenCallback {
        void reopen(Integer newOcrDecimalPlaces);
    }

    /**
     * Overwrites any state already parked here.
     */
    public static void setPendingReopenState(ReopenState state) {
        pendingReopenState = state;
    }

    /**
     * Read-and-clear, so each parked state is handed out at most once; a second call returns null
     * until the edit link parks a new one.
     */
    public static ReopenState consumePendingReopenState() {
        ReopenState state = pendingReopenState;
        pendingReopenState = null;
        return state;
    }

    /**
     * Drops the parked state without reading it, for hosts that decide not to reopen.
     */
    public static void clearPendingReopenState() {
        pendingReopenState = null;
    }

    /**
     * onSave is always called on the UI thread through runOnUi. fileRecordId is the offline id
     * "-1" when the photo could only be kept on the device. The listener must answer through the
     * callback, or the dialog's buttons stay disabled.
     */
    public interface OnPhotoArchiveSaveListener {
        void onSave(MeterCycleReadRecord readRecord, String meterValue, String fileRecordId, ResultCallback callback);
    }

    /**
     * May be answered from any thread, because the save handler re-posts the answer through
     * runOnUi before touching views; success closes the dialog, failure shows the message or a
     * default text.
     */
    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    /**
     * Editable dialog with no edit link, no decimal override and no known server id.
     */
    public static void showPhotoArchiveDialog(Context context,
                                               String localPhotoPath,
                                               JSONObject commitInfo,
                                               MeterCycleReadRecord readRecord,
                                               String meterValue,
                                               boolean isExpired,
                                               OnPhotoArchiveSaveListener saveListener,
                                               Runnable onRetake) {
        showPhotoArchiveDialog(context, localPhotoPath, commitInfo, readRecord, meterValue,
                isExpired, saveListener, onRetake, false);
    }

    /**
     * Same as the full form without an edit link, decimal override or original file id.
     */
    public static void showPhotoArchiveDialog(Context context,
                                               String localPhotoPath,
                                               JSONObject commitInfo,
                                               MeterCycleReadRecord readRecord,
                                               String meterValue,
                                               boolean isExpired,
                                               OnPhotoArchiveSaveListener saveListener,
                                               Runnable onRetake,
                                               boolean readOnly) {
        showPhotoArchiveDialog(context, localPhotoPath, commitInfo, readRecord, meterValue,
                isExpired, saveListener, onRetake, readOnly, null);
    }

    /**
     * Same as the full form with the decimal count taken from the meter and the file id taken from
     * commitInfo.
     */
    public static void showPhotoArchiveDialog(Context context,
                                               String localPhotoPath,
                                               JSONObject commitInfo,
                                               MeterCycleReadRecord readRecord,
                                               String meterValue,
                                               boolean isExpired,
                                               OnPhotoArchiveSaveListener saveListener,
                                               Runnable onRetake,
                                               boolean readOnly,
                                               OnEditMeterRequested editMeterRequester) {
        showPhotoArchiveDialog(context, localPhotoPath, commitInfo, readRecord, meterValue,
                isExpired, saveListener, onRetake, readOnly, editMeterRequester, null, null);
    }

    /**
     * Builds and shows the dialog. A non-null localPhotoPath means a fresh photo, and commitInfo
     * is then ignored entirely; otherwise commitInfo supplies the stored photo id and its
     * metadata. readRecord must be non-null because its enterprise id is read unconditionally
     * below. itemOcrDecimals overrides the meter's stored decimal count, and originalFileRecordId
     * takes priority over the id inside commitInfo.
     */
    public static void showPhotoArchiveDialog(Context context,
                                               String localPhotoPath,
                                               JSONObject commitInfo,
                                               MeterCycleReadRecord readRecord,
                                               String meterValue,
                                               boolean isExpired,
                                               OnPhotoArchiveSaveListener saveListener,
                                               Runnable onRetake,
                                               boolean readOnly,
                                               OnEditMeterRequested editMeterRequested,
                                               Integer itemOcrDecimals,
                                               String originalFileRecordId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the window width is forced after show() at the end of this
        // method.
        View dialogView = inflater.inflate(R.layout.dialog_photo_preview, null);

        PhotoView photoView = dialogView.findViewById(R.id.photoPreviewImage);
        ImageView closeBtn = dialogView.findViewById(R.id.closeIcon);
        EditText meterValueEdit = dialogView.findViewById(R.id.meterValueInput);
        Button ocrBtn = dialogView.findViewById(R.id.ocrBtn);
        Button retakeBtn = dialogView.findViewById(R.id.retakeBtn);
        Button saveBtn = dialogView.findViewById(R.id.saveBtn);
        TextView infoText = dialogView.findViewById(R.id.statusInfoText);
        ProgressBar photoLoading = dialogView.findViewById(R.id.photoLoadingProgress);
        TextView photoLoadingText = dialogView.findViewById(R.id.photoLoadingText);
        Button photoRetryBtn = dialogView.findViewById(R.id.photoRetryButton);

        // Decides both where the photo is shown from and which of the two save branches runs.
        boolean hasLocalPhoto = localPhotoPath != null;

        // One-element array so the lambdas below can write it. The OCR and save jobs fill it after
        // an upload inside synchronized blocks on the array itself, and the edit link reads it so
        // a reopened dialog reuses that id.
        final String[] serverFileRecordIdHolder = new String[1];
        String commitFileRecordId = null;

        // A local file takes precedence, so no metadata text or stored reading from commitInfo
        // appears in this case.
        if (hasLocalPhoto) {
            Glide.with(context).load(new File(localPhotoPath)).into(photoView);
        } else if (commitInfo != null) {
            // Only the first entry of photoFileIds is used. Offline ids go to the offline copy;
            // other ids try the download cache before asking the server.
            JSONArray fileIds = commitInfo.getJSONArray("photoFileIds");
            if (fileIds != null && !fileIds.isEmpty()) {
                String fileRecordId = fileIds.getString(0);
                commitFileRecordId = fileRecordId;
                if (MeterReadPhotoHelper.isOfflineFileId(fileRecordId)) {
                    // loadPhotoFromOffline returns false only when the offline helper has no path
                    // for this record.
                    if (!loadPhotoFromOffline(context, readRecord, photoView)) {
                        infoText.setText("本地照片已失效，请重新拍照");
                        infoText.setVisibility(View.VISIBLE);
                    }
                } else if (!loadPhotoFromLocalCache(context, fileRecordId, photoView)) {
                    loadPhotoFromServer(context, fileRecordId, photoView, photoLoading, photoLoadingText, photoRetryBtn, infoText);
                }
            }

            // Each metadata field may be absent; absent ones print as empty strings below.
            String cMeterValue = commitInfo.getString("meterValue");
            String cUserName = commitInfo.getString("userName");
            String cCommitTime = commitInfo.getString("commitTime");
            String cDeviceModel = commitInfo.getString("deviceModel");

            // The stored reading is only a default; a non-empty meterValue argument replaces it
            // further down.
            if (!TextUtils.isEmpty(cMeterValue)) {
                meterValueEdit.setText(cMeterValue);
            }

            StringBuilder info = new StringBuilder();
            info.append("拍照人: ").append(cUserName != null ? cUserName : "");
            // commitTime is read as UTC and rewritten in local time with the same pattern.
            info.append("\n时间: ").append(cCommitTime != null ? DateUtilsV2.convertUtcToLocal(cCommitTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss") : "");
            info.append("\n手机: ").append(cDeviceModel != null ? cDeviceModel : "");
            // The expiry note is added only here, so an expired flag has no visible effect when a
            // local photo is shown.
            if (isExpired) {
                info.append("\n拍照已过期，请重新拍照");
            }
            infoText.setText(info.toString());
            infoText.setVisibility(View.VISIBLE);
        }

        // Example: a reopened dialog passes originalFileRecordId "123", so fetchRecordId is "123"
        // whatever commitInfo holds; a first opening with a fresh local photo and no commitInfo
        // gives null.
        final String fetchRecordId = resolveFileRecordId(originalFileRecordId, commitFileRecordId);

        // Set after the commitInfo reading, so the caller's value wins over the stored one.
        if (!TextUtils.isEmpty(meterValue)) {
            meterValueEdit.setText(meterValue);
        }

        boolean enabled;
        // OCR is offered only when the dialog is editable, the record has an enterprise id and the
        // enterprise config key meterReadPhotoOcr parses to 1. A missing or unparsable value falls
        // back to 0, which turns OCR off.
        Long enterpriseId = readRecord.getEnterpriseId();
        if (!readOnly && enterpriseId != null) {
            String val = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterReadPhotoOcr");
            enabled = NumberUtils.parseIntSafe(val, 0) == 1;
        } else {
            enabled = false;
        }
        ocrBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // Label set in code, so the layout's own text for this button is not used.
        retakeBtn.setText("重新拍照");

        // Read-only locks the input and hides every action button. enabled is already false here,
        // so the decimal row below stays hidden too.
        if (readOnly) {
            meterValueEdit.setEnabled(false);
            ocrBtn.setVisibility(View.GONE);
            retakeBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        // The meter is looked up only when the record names one; it supplies the default decimal
        // count and is required for the edit link.
        Meter meter = null;
        if (readRecord != null && readRecord.getMeterId() != null) {
            meter = MeterDaoManager.getInstance().queryMeterById(readRecord.getMeterId());
        }

        // Decimal count is clamped to 0..6. Example: itemOcrDecimals 9 gives 6 and -1 gives 0;
        // with no override and a meter value of 3 it is 3; with neither it is 0, which means no
        // decimal conversion of OCR text.
        int effectiveOcrDecimals;
        if (itemOcrDecimals != null) {
            effectiveOcrDecimals = Math.min(Math.max(itemOcrDecimals, 0), 6);
        } else if (meter != null && meter.getReservedFieldInt1() != null) {
            effectiveOcrDecimals = Math.min(Math.max(meter.getReservedFieldInt1(), 0), 6);
        } else {
            effectiveOcrDecimals = 0;
        }

        View decimalLayout = dialogView.findViewById(R.id.ocrDecimalSettingLayout);
        TextView decimalValue = dialogView.findViewById(R.id.ocrDecimalValue);
        TextView decimalEditLink = dialogView.findViewById(R.id.ocrDecimalEditLink);

        // The decimal row appears only when OCR is offered.
        boolean showDecimalUi = enabled && !readOnly;
        decimalLayout.setVisibility(showDecimalUi ? View.VISIBLE : View.GONE);

        if (showDecimalUi) {
            // A positive count shows as a badge with the number; 0 shows the unset text without a
            // badge.
            if (effectiveOcrDecimals > 0) {
                decimalValue.setText(context.getString(R.string.ocr_decimal_value, effectiveOcrDecimals));
                decimalValue.setBackgroundResource(R.drawable.bg_ocr_decimal_badge);
                decimalValue.setTextColor(context.getColor(R.color.ocr_decimal_badge_text));
            } else {
                decimalValue.setText(R.string.ocr_decimal_unset);
                decimalValue.setBackground(null);
                decimalValue.setTextColor(context.getColor(R.color.text_secondary));
            }

            // The edit link needs a stored meter with an id and a host handler to send it to.
            boolean showEdit = meter != null && meter.getMeterId() != null && editMeterRequested != null;
            decimalEditLink.setVisibility(showEdit ? View.VISIBLE : View.GONE);
            if (showEdit) {
                Meter finalMeter = meter;
                // Both hold the same clamped count: the Integer is the fallback when reopen gets
                // null, the int is what the host is told.
                final Integer decimalForEdit = effectiveOcrDecimals;
                final int finalEffectiveOcrDecimals = effectiveOcrDecimals;
                decimalEditLink.setOnClickListener(v -> {
                    // Permission check for entry point E19; when refused the dialog stays open and
                    // nothing is parked.
                    if (!PermissionGuard.require(context, EntryPoint.E19)) {
                        return;
                    }
                    // Captured at tap time, so the reopened dialog shows what the user typed even
                    // though it was never saved.
                    String currentEditText = meterValueEdit.getText().toString().trim();
                    // Prefers the id uploaded during this dialog's OCR, so the reopened dialog
                    // does not upload the same photo again.
                    String fileIdForReopen = serverFileRecordIdHolder[0] != null
                            ? serverFileRecordIdHolder[0] : fetchRecordId;
                    // commitInfo is parked as a JSON string, while the callback below keeps the
                    // live object.
                    ReopenState reopenState = new ReopenState(
                            localPhotoPath, fileIdForReopen, commitInfo != null ? commitInfo.toJSONString() : null,
                            readRecord, currentEditText, isExpired, readOnly, decimalForEdit);
                    // Parked before the dialog is dismissed and the host is called, so the host
                    // can read it in any later step.
                    setPendingReopenState(reopenState);
                    final String fileIdForCallback = fileIdForReopen;
                    // The rebuilt dialog receives the typed text as meterValue and the chosen file
                    // id as originalFileRecordId, which then becomes its fetchRecordId and its
                    // first choice for OCR.
                    ReopenCallback reopenCallback = newOcrDecimals -> showPhotoArchiveDialog(
                            context, localPhotoPath, commitInfo, readRecord, currentEditText,
                            isExpired, saveListener, onRetake, readOnly, editMeterRequested,
                            newOcrDecimals != null ? newOcrDecimals : decimalForEdit, fileIdForCallback);
                    // Closed before the host runs, so the host can open its editor over a screen
                    // without this dialog.
                    dialog.dismiss();
                    editMeterRequested.onEditMeterRequested(finalMeter.getMeterId(), finalEffectiveOcrDecimals, reopenCallback);
                });
            }
        }

        // Closing only dismisses; nothing typed is saved.
        closeBtn.setOnClickListener(v -> dialog.dismiss());

        // Retry does nothing without an id. The offline branch finishes on the spot and hides the
        // spinner itself; the server branch hides it when the download ends.
        photoRetryBtn.setOnClickListener(v -> {
            if (fetchRecordId == null) return;
            photoRetryBtn.setVisibility(View.GONE);
            photoLoading.setVisibility(View.VISIBLE);
            photoLoadingText.setVisibility(View.VISIBLE);
            if (MeterReadPhotoHelper.isOfflineFileId(fetchRecordId)) {
                boolean offlineLoaded = loadPhotoFromOffline(context, readRecord, photoView);
                photoLoading.setVisibility(View.GONE);
                photoLoadingText.setVisibility(View.GONE);
                if (!offlineLoaded) {
                    photoRetryBtn.setVisibility(View.VISIBLE);
                    infoText.setText("本地照片已失效，请重新拍照");
                    infoText.setVisibility(View.VISIBLE);
                }
            } else {
                loadPhotoFromServer(context, fetchRecordId, photoView, photoLoading, photoLoadingText, photoRetryBtn, infoText);
            }
        });

        // ocrAnnotatedBitmap is written on the UI thread together with the view. ocrCompleted
        // stays true once a value has been applied, which blocks a second OCR run in the same
        // dialog.
        Bitmap[] ocrAnnotatedBitmap = new Bitmap[1];
        boolean[] ocrCompleted = new boolean[]{false};
        final boolean finalHasLocalPhoto = hasLocalPhoto;

        // The button is disabled for the run, and every exit path of the job turns it back on.
        ocrBtn.setOnClickListener(v -> {
            if (ocrCompleted[0]) {
                ToastUtils.showCenter(context, "已完成识别，请重新拍照然后识别", Toast.LENGTH_SHORT);
                return;
            }
            ocrBtn.setEnabled(false);
            infoText.setText("OCR识别中...");
            infoText.setVisibility(View.VISIBLE);

            ExecutorUtils.exec(() -> {
                try {
                    String fileRecordId;
                    // The order is: an id the dialog was opened with, then the id an earlier OCR
                    // run of this dialog uploaded, then a fresh upload of the local photo, then the
                    // id from commitInfo. An upload failure stops here and re-enables the button,
                    // because OCR needs a server-side file.
                    synchronized (serverFileRecordIdHolder) {
                    if (originalFileRecordId != null) {
                        fileRecordId = originalFileRecordId;
                    } else if (serverFileRecordIdHolder[0] != null) {
                        fileRecordId = serverFileRecordIdHolder[0];
                    } else if (finalHasLocalPhoto) {
                        // Blocking upload on the worker thread. It runs inside the lock, so a save
                        // started meanwhile waits and then sees the stored id instead of uploading
                        // again.
                        fileRecordId = MeterReadPhotoHelper.uploadPhotoSync(context, localPhotoPath);
                        if (fileRecordId == null) {
                            runOnUi(context, () -> {
                                infoText.setText("上传失败，无法进行OCR识别");
                                ocrBtn.setEnabled(true);
                            });
                            return;
                        }
                        serverFileRecordIdHolder[0] = fileRecordId;
                    } else {
                        fileRecordId = fetchRecordId;
                    }
                    }

                    // Blocks for up to 30 seconds; null covers a failed request, a non-200 code
                    // and a timeout.
                    JSONObject ocrResult = fetchOcrResult(fileRecordId);
                    if (ocrResult == null) {
                        runOnUi(context, () -> {
                            infoText.setText("OCR识别失败，请重试");
                            ocrBtn.setEnabled(true);
                        });
                        return;
                    }

                    // Each item is expected to carry words, probability.average and location;
                    // items lacking parts are skipped or defaulted by the helpers below.
                    JSONArray wordsResults = ocrResult.getJSONArray("wordsResult");
                    if (wordsResults == null || wordsResults.isEmpty()) {
                        runOnUi(context, () -> {
                            infoText.setText("未识别到读数");
                            ocrBtn.setEnabled(true);
                        });
                        return;
                    }

                    // Candidates are filtered with the same clamped decimal count that the badge
                    // shows.
                    List<OcrChoice> validChoices = filterValidChoices(wordsResults, effectiveOcrDecimals);
                    if (validChoices.isEmpty()) {
                        runOnUi(context, () -> {
                            infoText.setText("未识别到有效读数");
                            ocrBtn.setEnabled(true);
                        });
                        return;
                    }

                    // Uses the local file for a fresh photo, otherwise the cached download named
                    // by fetchRecordId; with neither on disk no overlay is drawn, and the reading
                    // is still applied.
                    Bitmap bitmap = getCurrentBitmap(context, localPhotoPath, fetchRecordId);
                    if (bitmap != null) {
                        // Every raw result gets a box, including those rejected as readings, so
                        // the user can see what was read.
                        Bitmap annotated = drawOcrAnnotations(bitmap, wordsResults);
                        runOnUi(context, () -> {
                            photoView.setImageBitmap(annotated);
                            ocrAnnotatedBitmap[0] = annotated;
                        });
                    }

                    // One candidate is applied directly; several open a picker, which clears the
                    // disabled state itself.
                    if (validChoices.size() == 1) {
                        OcrChoice single = validChoices.get(0);
                        runOnUi(context, () -> {
                            handleOcrValueSelected(context, single, effectiveOcrDecimals, meterValueEdit, infoText);
                            ocrCompleted[0] = true;
                            ocrBtn.setEnabled(true);
                        });
                    } else {
                        runOnUi(context, () -> showOcrChoiceDialog(context, validChoices, effectiveOcrDecimals, meterValueEdit, infoText, ocrBtn, ocrCompleted));
                    }

                } catch (Exception e) {
                    // Any exception, including a failed upload that throws, shows its message and
                    // gives the button back.
                    MyLogger.getInstance().e(TAG + " OCR failed", e);
                    runOnUi(context, () -> {
                        infoText.setText("OCR识别失败: " + e.getMessage());
                        ocrBtn.setEnabled(true);
                    });
                }
            });
        });

        // An empty reading is refused before any work. All three buttons are disabled until the
        // listener answers or an error path restores them.
        saveBtn.setOnClickListener(v -> {
            String inputValue = meterValueEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputValue)) {
                ToastUtils.showCenter(context, "请输入读数", Toast.LENGTH_SHORT);
                return;
            }

            saveBtn.setEnabled(false);
            retakeBtn.setEnabled(false);
            ocrBtn.setEnabled(false);

            ExecutorUtils.exec(() -> {
                try {
                    String fileRecordId;
                    // Id order for a fresh photo: the id already in the holder, then
                    // fetchRecordId, then a new upload, which yields null on failure.
                    if (hasLocalPhoto) {
                        // With a local photo and a known id, as after an OCR upload in this dialog
                        // or in a reopened dialog after one, the existing id is reused and no second
                        // upload happens.
                        synchronized (serverFileRecordIdHolder) {
                        if (serverFileRecordIdHolder[0] != null) {
                            fileRecordId = serverFileRecordIdHolder[0];
                        } else if (fetchRecordId != null) {
                            fileRecordId = fetchRecordId;
                        } else {
                            runOnUi(context, () -> {
                                infoText.setText("上传中...");
                                infoText.setVisibility(View.VISIBLE);
                            });
                            fileRecordId = MeterReadPhotoHelper.uploadPhotoSync(context, localPhotoPath);
                            serverFileRecordIdHolder[0] = fileRecordId;
                        }
                        }
                        // Login user's nickname, device model and a UTC timestamp form the
                        // metadata stored with the reading.
                        String userName = MyApplication.getInstance().getLoginUser().getNickName();
                        String deviceModel = MeterReadPhotoHelper.getDeviceModel();
                        String now = DateUtils.getNowUtcTimeStr();

                        // No server id means the photo is kept on the device with its metadata. If
                        // that also fails the buttons come back, with OCR only when it is offered.
                        if (fileRecordId == null) {
                            boolean offlineSaved = MeterReadPhotoOfflineHelper.save(
                                    readRecord.getEnterpriseId(),
                                    readRecord.getMeterRecordId(),
                                    localPhotoPath, now, inputValue, userName, deviceModel);
                            if (!offlineSaved) {
                                runOnUi(context, () -> {
                                    infoText.setText("照片保存失败，请重试");
                                    saveBtn.setEnabled(true);
                                    retakeBtn.setEnabled(true);
                                    ocrBtn.setEnabled(enabled);
                                });
                                return;
                            }
                            // 离线保存时以 "-1" 作为文件记录 ID
                            fileRecordId = "-1";
                            // The reading and metadata are recorded against the offline id, and
                            // the listener below is still called with it.
                            MeterReadPhotoHelper.writeCommitInfo(readRecord, fileRecordId, inputValue, userName, deviceModel, now);
                            MyLogger.getInstance().i("[][MeterReadPhotoOffline][offline saved, recordId="
                                    + readRecord.getMeterRecordId() + ", enterpriseId=" + readRecord.getEnterpriseId() + "]");
                            runOnUi(context, () -> {
                                infoText.setText("照片已离线保存，联网后自动上传");
                                infoText.setVisibility(View.VISIBLE);
                            });
                        } else {
                            // With a server id the commit info points at it, and any offline copy
                            // for this record is deleted.
                            MeterReadPhotoHelper.writeCommitInfo(readRecord, fileRecordId, inputValue, userName, deviceModel, now);
                            MeterReadPhotoOfflineHelper.delete(readRecord.getEnterpriseId(), readRecord.getMeterRecordId());
                        }
                    } else {
                        // Neither a local photo nor stored commit info means there is nothing to
                        // attach the reading to.
                        if (commitInfo == null) {
                            runOnUi(context, () -> {
                        infoText.setText("无照片信息");
                        saveBtn.setEnabled(true);
                        retakeBtn.setEnabled(true);
                        ocrBtn.setEnabled(enabled);
                            });
                            return;
                        }
                        // The stored photo id is kept. Commit info is rewritten only when the
                        // reading changed, keeping the original photographer, device and time.
                        // commitInfo is updated in place, so a later save in the same dialog
                        // compares against the new value.
                        fileRecordId = fetchRecordId;
                        String commitJsonMeterValue = commitInfo.getString("meterValue");
                        // A stored reading that is absent never equals the input, so that case
                        // always writes.
                        if (!inputValue.equals(commitJsonMeterValue)) {
                            commitInfo.put("meterValue", inputValue);
                            MeterReadPhotoHelper.writeCommitInfo(readRecord, fetchRecordId,
                                    inputValue,
                                    commitInfo.getString("userName"),
                                    commitInfo.getString("deviceModel"),
                                    commitInfo.getString("commitTime"));
                        }
                    }

                    // Both posts run in order on the UI thread, so the saving text is shown before
                    // the listener starts.
                    runOnUi(context, () -> {
                        infoText.setText("保存中...");
                        infoText.setVisibility(View.VISIBLE);
                    });
                    String finalFileRecordId = fileRecordId;
                    runOnUi(context, () -> {
                        // The listener's answer may come from any thread and is posted back before
                        // any view is touched.
                        saveListener.onSave(readRecord, inputValue, finalFileRecordId, (success, message) -> {
                            runOnUi(context, () -> {
                                if (success) {
                                    dialog.dismiss();
                                } else {
                                    infoText.setText(message != null ? message : "保存失败");
                                    saveBtn.setEnabled(true);
                                    retakeBtn.setEnabled(true);
                                    ocrBtn.setEnabled(enabled);
                                }
                            });
                        });
                    });

                } catch (Exception e) {
                    // Covers failures in the upload, the offline save or commit info writing; the
                    // exception message is shown and the buttons are restored.
                    MyLogger.getInstance().e(TAG + " Save failed", e);
                    runOnUi(context, () -> {
                        infoText.setText("保存失败: " + e.getMessage());
                        saveBtn.setEnabled(true);
                        retakeBtn.setEnabled(true);
                        ocrBtn.setEnabled(enabled);
                    });
                }
            });
        });

        // The dialog closes first, then the host's retake action runs if one was given.
        retakeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (onRetake != null) {
                onRetake.run();
            }
        });

        // Full screen uses the local file, else the offline copy, else the cached download.
        // Nothing opens while the photo is still downloading or when the file is gone.
        photoView.setOnClickListener(v -> {
            String imagePath = null;
            if (finalHasLocalPhoto && localPhotoPath != null) {
                imagePath = localPhotoPath;
            } else if (fetchRecordId != null) {
                if (MeterReadPhotoHelper.isOfflineFileId(fetchRecordId)) {
                    imagePath = MeterReadPhotoOfflineHelper.getJpgPath(readRecord.getEnterpriseId(), readRecord.getMeterRecordId());
                } else {
                    File cacheDir = new File(context.getExternalFilesDir(null), PHOTO_CACHE_DIR);
                    File cachedFile = new File(cacheDir, fetchRecordId);
                    if (cachedFile.exists()) {
                        imagePath = cachedFile.getAbsolutePath();
                    }
                }
            }
            if (imagePath != null && new File(imagePath).exists()) {
                new FullScreenImageDialog(context, imagePath).show();
            }
        });

        // The width is forced after show(), once the dialog window has been created.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A live Activity gets runOnUiThread, which runs at once when already on the UI thread. Any
     * other context, or a finished Activity, goes through the main handler, so the task still runs
     * even after its dialog is gone.
     */
    private static void runOnUi(Context context, Runnable task) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityUtils.isActivityAliveQuiet(activity)) {
                activity.runOnUiThread(task);
                return;
            }
        }
        mainHandler.post(task);
    }

    /**
     * Decodes the full image without sampling. Returns null when there is no path, no cached file,
     * a decode failure or an exception.
     */
    private static Bitmap getCurrentBitmap(Context context, String localPhotoPath, String fileRecordId) {
        try {
            if (localPhotoPath != null) {
                return BitmapFactory.decodeFile(localPhotoPath);
            } else if (fileRecordId != null) {
                File cacheDir = new File(context.getExternalFilesDir(null), PHOTO_CACHE_DIR);
                File cached = new File(cacheDir, fileRecordId);
                if (cached.exists()) {
                    return BitmapFactory.decodeFile(cached.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getCurrentBitmap failed", e);
        }
        return null;
    }

    /**
     * True only means a cached file exists and a Glide load was started; it says nothing about
     * whether the image decodes.
     */
    private static boolean loadPhotoFromLocalCache(Context context, String fileRecordId, PhotoView photoView) {
        File cacheDir = new File(context.getExternalFilesDir(null), PHOTO_CACHE_DIR);
        File cached = new File(cacheDir, fileRecordId);
        if (cached.exists()) {
            Glide.with(context).load(cached).into(photoView);
            return true;
        }
        return false;
    }

    /**
     * True as soon as the helper gives a path; this method does not check that the file still
     * exists.
     */
    private static boolean loadPhotoFromOffline(Context context, MeterCycleReadRecord readRecord, PhotoView photoView) {
        String jpgPath = MeterReadPhotoOfflineHelper.getJpgPath(readRecord.getEnterpriseId(), readRecord.getMeterRecordId());
        if (jpgPath == null) {
            return false;
        }
        Glide.with(context).load(new File(jpgPath)).into(photoView);
        return true;
    }

    /**
     * Two steps: ask the server for a download URL for the numeric id, then fetch and cache it in
     * downloadAndShow. A non-numeric id throws in Long.parseLong and lands in the retry state.
     */
    private static void loadPhotoFromServer(Context context, String fileRecordId, PhotoView photoView,
                                            ProgressBar loadingProgress, TextView loadingText, Button retryBtn, TextView infoText) {
        runOnUi(context, () -> {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
        });

        try {
            JSONObject body = new JSONObject();
            // The id goes in the path and the JSON body is empty.
            HttpClientUtils.doPostWithToken("/mobile/file-record/" + Long.parseLong(fileRecordId) + "/download-url", body,
                    new ResponseCallback() {
                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseData) {
                            if (status.isSuccess() && responseData != null) {
                                try {
                                    JSONObject data = responseData.getJSONObject("data");
                                    if (data != null) {
                                        String downloadUrl = data.getString("downloadUrl");
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            downloadAndShow(context, downloadUrl, fileRecordId, photoView, loadingProgress, loadingText, retryBtn, infoText);
                                            return true;
                                        }
                                    }
                                    // A missing data object or URL is thrown so it shares the
                                    // parse-failure handling below.
                                    throw new IllegalStateException("download url missing");
                                } catch (Exception e) {
                                    MyLogger.getInstance().e(TAG + " loadPhotoFromServer: parse failed", e);
                                    runOnUi(context, () -> {
                                        loadingProgress.setVisibility(View.GONE);
                                        loadingText.setVisibility(View.GONE);
                                        retryBtn.setVisibility(View.VISIBLE);
                                        infoText.setText("图片下载失败，请点击重试");
                                        infoText.setVisibility(View.VISIBLE);
                                    });
                                }
                            } else {
                                runOnUi(context, () -> {
                                    loadingProgress.setVisibility(View.GONE);
                                    loadingText.setVisibility(View.GONE);
                                    retryBtn.setVisibility(View.VISIBLE);
                                    infoText.setText("图片下载失败，请点击重试");
                                    infoText.setVisibility(View.VISIBLE);
                                });
                            }
                            // The callback reports the response as handled in every branch.
                            return true;
                        }
                    });
        } catch (NumberFormatException e) {
            MyLogger.getInstance().e(TAG + " loadPhotoFromServer: invalid fileId=" + fileRecordId, e);
            runOnUi(context, () -> {
                loadingProgress.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);
                infoText.setText("图片下载失败，请点击重试");
                infoText.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Runs on the executor. An existing cache file is reused without checking it against the
     * server; otherwise the body is streamed to disk in 8 KB chunks.
     */
    private static void downloadAndShow(Context context, String downloadUrl, String fileRecordId,
                                        PhotoView photoView, ProgressBar loadingProgress, TextView loadingText,
                                        Button retryBtn, TextView infoText) {
        ExecutorUtils.exec(() -> {
            try {
                File cacheDir = new File(context.getExternalFilesDir(null), PHOTO_CACHE_DIR);
                // Result of mkdirs is not checked; if the directory is missing, opening the output
                // stream throws and the retry state is shown.
                cacheDir.mkdirs();
                File cacheFile = new File(cacheDir, fileRecordId);

                if (!cacheFile.exists()) {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(downloadUrl).get().build();
                    try (Response response = client.newCall(request).execute()) {
                        // A non-2xx status or a missing body becomes an IOException carrying the
                        // HTTP code.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("download failed: HTTP " + response.code());
                        }
                        try (InputStream is = response.body().byteStream();
                             FileOutputStream fos = new FileOutputStream(cacheFile)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                        }
                    } catch (Exception ex) {
                        // A partial file is removed so the next attempt does not mistake it for a
                        // complete cached photo.
                        cacheFile.delete();
                        throw ex;
                    }
                }

                runOnUi(context, () -> {
                    loadingProgress.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    retryBtn.setVisibility(View.GONE);
                    Glide.with(context).load(cacheFile).into(photoView);
                });

            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " downloadAndShow failed", e);
                runOnUi(context, () -> {
                    loadingProgress.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    retryBtn.setVisibility(View.VISIBLE);
                    infoText.setText("图片下载失败，请点击重试");
                    infoText.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Turns the asynchronous form post into a blocking call with a latch, so it must not run on
     * the main thread. It returns the data object only when the request succeeds and the body code
     * is 200; a non-numeric id is caught and gives null.
     */
    private static JSONObject fetchOcrResult(String fileRecordId) {
        try {
            CountDownLatch latch = new CountDownLatch(1);
            JSONObject[] resultHolder = new JSONObject[1];

            Map<String, Object> params = new HashMap<>();
            params.put("fileRecordId", Long.parseLong(fileRecordId));

            HttpClientUtils.doPostUseFormData("/mobile/ocr/recognize-meter-value", params, true,
                    new ResponseCallback() {
                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject responseData) {
                            if (responseStatus.isSuccess() && responseData != null) {
                                try {
                                    int code = responseData.getIntValue("code");
                                    if (code == 200) {
                                        JSONObject data = responseData.getJSONObject("data");
                                        resultHolder[0] = data;
                                    } else {
                                        MyLogger.getInstance().e(TAG + " OCR failed: code=" + code + ", msg=" + responseData.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    MyLogger.getInstance().e(TAG + " OCR parse failed", e);
                                }
                            } else {
                                MyLogger.getInstance().e(TAG + " OCR request failed: status=" + responseStatus);
                            }
                            // Counted down in every branch, so the waiter is released as soon as
                            // any answer arrives.
                            latch.countDown();
                            return true;
                        }
                    });

            // The await result is not checked. After 30 seconds the holder is returned as it
            // stands, which is null unless the callback already ran, and a later answer is lost.
            latch.await(30, TimeUnit.SECONDS);
            return resultHolder[0];

        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " fetchOcrResult failed", e);
            return null;
        }
    }

    /**
     * Drops trailing zeros and avoids exponent form. Example: "0012.500" becomes "12.5" and "100"
     * stays "100"; empty or non-numeric text is returned unchanged.
     */
    private static String formatOcrValue(String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.stripTrailingZeros();
            return bd.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * One reading offered to the user. formattedValue is what is shown and written into the input;
     * rawValue is the OCR text; converted is true when the decimal helper changed the text.
     */
    static class OcrChoice {
        final String formattedValue;
        final String rawValue;
        final double probability;
        final boolean converted;

        OcrChoice(String formattedValue, String rawValue, double probability, boolean converted) {
            this.formattedValue = formattedValue;
            this.rawValue = rawValue;
            this.probability = probability;
            this.converted = converted;
        }

        @Override
        public String toString() {
            // Probability is shown with two digits. Example: converted "123.45（原值 12345，0.97）",
            // otherwise "123.4 (0.97)".
            String prob = String.format("%.2f", probability);
            if (converted) {
                return formattedValue + "（原值 " + rawValue.trim() + "，" + prob + "）";
            }
            return formattedValue + " (" + prob + ")";
        }
    }

    /**
     * Keeps only words made of digits and dots that also parse as a double, so "1.2.3" and "." are
     * dropped. Display values are deduplicated in server order, keeping the first match and its
     * probability; a missing probability counts as 0.
     */
    static List<OcrChoice> filterValidChoices(JSONArray wordsResults, int meterDecimalDigits) {
        List<OcrChoice> choices = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < wordsResults.size(); i++) {
            JSONObject item = wordsResults.getJSONObject(i);
            String words = item.getString("words");
            if (words == null || words.trim().isEmpty()) continue;
            if (!words.matches("[0-9.]+")) continue;
            try {
                Double.parseDouble(words);
            } catch (NumberFormatException e) {
                continue;
            }
            String formatted = OcrDecimalHelper.apply(words, meterDecimalDigits);
            // A null helper result counts as not converted, and the raw text is then only trimmed
            // of trailing zeros by formatOcrValue.
            boolean converted = meterDecimalDigits > 0 && formatted != null && !formatted.equals(words.trim());
            String displayValue = converted ? formatted : formatOcrValue(words);
            if (!seen.contains(displayValue)) {
                seen.add(displayValue);
                JSONObject probObj = item.getJSONObject("probability");
                double avg = probObj != null ? probObj.getDoubleValue("average") : 0;
                choices.add(new OcrChoice(displayValue, words, avg, converted));
            }
        }
        return choices;
    }

    /**
     * An empty input is filled with the OCR value. One that OcrDecimalHelper.sameReading treats as
     * equal gets only the done message. Any other value asks before replacing, and a cancel keeps
     * the input with the mismatch note.
     */
    private static void handleOcrValueSelected(Context context, OcrChoice selected, int meterDecimalDigits,
                                                EditText meterValueEdit, TextView infoText) {
        String newValue = selected.formattedValue;
        String doneMsg = buildOcrDoneMessage(context, selected, meterDecimalDigits);

        String currentValue = meterValueEdit.getText().toString().trim();
        if (TextUtils.isEmpty(currentValue)) {
            meterValueEdit.setText(newValue);
            infoText.setText(doneMsg);
        } else if (OcrDecimalHelper.sameReading(currentValue, newValue)) {
            infoText.setText(doneMsg);
        } else {
            infoText.setText(doneMsg + " (与当前输入不一致)");
            AlertDialog ocDialog = new AlertDialog.Builder(context)
                    .setTitle("读数不一致")
                    .setMessage("OCR识别结果为 " + newValue + "，当前输入为 " + currentValue + "，是否替换？")
                    .setPositiveButton("替换", (d, w) -> {
                        meterValueEdit.setText(newValue);
                        infoText.setText(doneMsg);
                        d.dismiss();
                    })
                    .setNegativeButton("取消", (d, w) -> d.dismiss())
                    .create();
            // Button colors are set in the show listener because the buttons exist only once the
            // dialog is shown.
            ocDialog.setOnShowListener(d -> {
                ocDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.primary_color));
                ocDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.text_secondary));
            });
            ocDialog.show();
        }
    }

    /**
     * Three messages: a converted value shows raw and converted text; with decimals configured and
     * a raw value that already had a point, the has-point message; otherwise a plain done message.
     */
    private static String buildOcrDoneMessage(Context context, OcrChoice selected, int meterDecimalDigits) {
        if (selected.converted) {
            return context.getString(R.string.ocr_done_converted,
                    selected.rawValue == null ? "" : selected.rawValue.trim(),
                    selected.formattedValue);
        }
        if (meterDecimalDigits > 0 && selected.rawValue != null && selected.rawValue.indexOf('.') >= 0) {
            return context.getString(R.string.ocr_done_has_point, selected.formattedValue);
        }
        return "OCR识别完成: " + selected.formattedValue;
    }

    /**
     * The first item is preselected, and taps only move selectedIndex. Confirm applies the choice
     * and marks OCR done; cancel gives the button back without marking it, so OCR can run again.
     */
    private static void showOcrChoiceDialog(Context context, List<OcrChoice> choices, int meterDecimalDigits,
                                             EditText meterValueEdit, TextView infoText,
                                             Button ocrBtn, boolean[] ocrCompleted) {
        String[] items = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            items[i] = choices.get(i).toString();
        }

        int[] selectedIndex = {0};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择识别结果")
                .setSingleChoiceItems(items, 0, (d, which) -> {
                    selectedIndex[0] = which;
                })
                .setPositiveButton("确定", (d, w) -> {
                    OcrChoice selected = choices.get(selectedIndex[0]);
                    handleOcrValueSelected(context, selected, meterDecimalDigits, meterValueEdit, infoText);
                    ocrCompleted[0] = true;
                    ocrBtn.setEnabled(true);
                    d.dismiss();
                })
                .setNegativeButton("取消", (d, w) -> {
                    infoText.setText("已取消OCR识别");
                    ocrBtn.setEnabled(true);
                    d.dismiss();
                })
                // Answered by its buttons only: 取消 gives the OCR button back.
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.primary_color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.text_secondary));
        });
        dialog.show();
    }

    /**
     * Returns the item with the highest average probability, keeping the first on ties. An item
     * without probability is taken only while nothing has been chosen. Example: averages 0.8, 0.9,
     * 0.9 give the second item; items whose averages are all 0 give null.
     */
    private static JSONObject getBestOcrResult(JSONArray wordsResults) {
        JSONObject best = null;
        double bestProb = 0;
        for (int i = 0; i < wordsResults.size(); i++) {
            JSONObject item = wordsResults.getJSONObject(i);
            JSONObject prob = item.getJSONObject("probability");
            if (prob != null) {
                double avg = prob.getDoubleValue("average");
                if (avg > bestProb) {
                    bestProb = avg;
                    best = item;
                }
            } else if (best == null) {
                best = item;
            }
        }
        return best;
    }

    /**
     * Draws on an ARGB_8888 copy, leaving the decoded original untouched. Locations are used as
     * pixel coordinates of the bitmap, and boxes are clamped to its edges.
     */
    private static Bitmap drawOcrAnnotations(Bitmap original, JSONArray wordsResults) {
        Bitmap mutable = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutable);

        Paint rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(OCR_RECT_COLOR);
        rectPaint.setStrokeWidth(4);
        rectPaint.setAntiAlias(true);

        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(OCR_BG_COLOR);
        bgPaint.setAntiAlias(true);

        Paint textPaint = new Paint();
        textPaint.setColor(OCR_TEXT_COLOR);
        textPaint.setTextSize(24);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        for (int i = 0; i < wordsResults.size(); i++) {
            JSONObject item = wordsResults.getJSONObject(i);
            JSONObject location = item.getJSONObject("location");
            String words = item.getString("words");
            // Items without a location or text get no box.
            if (location == null || TextUtils.isEmpty(words)) continue;

            int left = location.getIntValue("left");
            int top = location.getIntValue("top");
            int width = location.getIntValue("width");
            int height = location.getIntValue("height");

            float x1 = Math.max(0, left);
            float y1 = Math.max(0, top);
            float x2 = Math.min(mutable.getWidth(), left + width);
            float y2 = Math.min(mutable.getHeight(), top + height);

            canvas.drawRect(x1, y1, x2, y2, rectPaint);

            float textWidth = textPaint.measureText(words);
            float textY = y1 - 6;
            // A label goes above its box unless that would cross the top edge. Example: top 10
            // with text size 24 gives 4, which is below 24, so the label moves to y2 + 30 under
            // the box.
            if (textY < textPaint.getTextSize()) {
                textY = y2 + textPaint.getTextSize() + 6;
            }

            // Background strip reaches 2 px left of the box and 4 px around the text so the label
            // stays legible on a busy photo.
            canvas.drawRect(x1 - 2, textY - textPaint.getTextSize() - 4, x1 + textWidth + 4, textY + 4, bgPaint);
            canvas.drawText(words, x1, textY, textPaint);
        }

        return mutable;
    }

    /**
     * Status 1 maps to the photographed icon, 2 to expired, and 0 or any other value to not
     * photographed; the color and text helpers below use the same mapping.
     */
    public static int getStatusIconRes(int status) {
        switch (status) {
            case 1:
                return R.drawable.ic_photo_signed;
            case 2:
                return R.drawable.ic_photo_expired;
            case 0:
            default:
                return R.drawable.ic_photo_unsigned;
        }
    }

    public static int getStatusTextColor(int status) {
        switch (status) {
            case 1:
                return R.color.photo_signed;
            case 2:
                return R.color.photo_expired;
            case 0:
            default:
                return R.color.photo_unsigned;
        }
    }

    public static String getStatusText(int status) {
        switch (status) {
            case 1:
                return "已拍照";
            case 2:
                return "已过期";
            case 0:
            default:
                return "未拍照";
        }
    }

    /**
     * First non-null of the two ids. Example: (null, "123") gives "123"; ("9", "123") gives "9";
     * two nulls give null.
     */
    static String resolveFileRecordId(String originalFileRecordId, String responseFileRecordId) {
        if (originalFileRecordId != null) {
            return originalFileRecordId;
        }
        return responseFileRecordId;
    }

    /**
     * Snapshot taken by the edit link: the typed reading, the clamped decimal count at tap time
     * and the preferred file id. commitInfo is kept as JSON text. The listener and retake action
     * are not part of it, so whoever rebuilds a dialog from it must supply them.
     */
    public static final class ReopenState {
        public final String localPhotoPath;
        public final String fileRecordId;
        public final String commitInfoJson;
        public final MeterCycleReadRecord readRecord;
        public final String prefillValue;
        public final boolean isExpired;
        public final boolean readOnly;
        public final Integer ocrDecimalPlaces;

        public ReopenState(String localPhotoPath, String fileRecordId, String commitInfoJson,
                           MeterCycleReadRecord readRecord, String prefillValue, boolean isExpired,
                           boolean readOnly, Integer ocrDecimalPlaces) {
            this.localPhotoPath = localPhotoPath;
            this.fileRecordId = fileRecordId;
            this.commitInfoJson = commitInfoJson;
            this.readRecord = readRecord;
            this.prefillValue = prefillValue;
            this.isExpired = isExpired;
            this.readOnly = readOnly;
            this.ocrDecimalPlaces = ocrDecimalPlaces;
        }
    }

}
