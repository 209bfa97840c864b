/*
 * Runs the meter proofreading screen, where a user enters start and end readings from a
 * calibration meter and a user meter, photographs each of the four readings, and saves them
 * through MeterProofreadViewModel. A shared TextWatcher recomputes both differences and the new
 * ratio (user difference divided by calibration difference) on every edit, and LiveData observers
 * fill the fields and report the save result. Each photo slot opens a dialog. Its button goes
 * through the camera permission check and then an IMAGE_CAPTURE intent whose request code is the
 * slot code. onActivityResult decodes the captured image, stores it under a per-meter file name
 * and records its path on the view model's current record.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.dialog.PermissionTipDialog;
import com.cyrevik.tapwater.manager.ui.meter.vo.MeterProofreadRecordSyncResult;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 计量表 - 校准
 * <p>
 * 1）上传计量表：校准器读数，计量表读数，
 */
public class MeterProofreadActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_proofread);
        // Both ids fall back to 0 when the extra is missing. meterId is also the first part of
        // every photo file name.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        meterId = getIntent().getLongExtra("meterId", 0L);
        // The camera's result can come back to a screen recreated while the camera was open.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // The view model is built by the application-backed factory, and a ViewModel outlives
        // configuration changes, so its LiveData still holds the loaded meter and record after
        // recreation.
        meterProofreadViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(MeterProofreadViewModel.class);

        // initUI must run before setActions, because setActions attaches listeners and observers
        // to the views that initUI looks up.
        initUI();
        setActions();
        meterProofreadViewModel.init(enterpriseId, meterId);

        // The tip dialog is shown while the camera permission request is pending and is hidden in
        // each permission callback.
        permissionTipDialog = PermissionTipDialog.getInstance(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output URI across recreation so onActivityResult can still open the
        // photo the camera wrote.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Stays null until showPhotoDialog has run at least once, which onActivityResult uses to
     * detect a recreated screen.
     */
    private ImageView photoImageView;
    private TextView meterProofreadMeterNameTextView;
    private ImageButton backMeterProofreadButton;
    private TextView lastProofreadTime;
    private TextView nowLossRatio;
    private EditText proofreadStartEditText;
    private EditText proofreadEndEditText;
    private EditText proofreadValueEditText;

    private EditText targetStartEditText;
    private EditText targetEndEditText;
    private EditText targetValueEditText;

    /**
     * Written only by the text watcher, and only once all four readings parse.
     */
    private TextView newLossRatioTextView;

    private Button saveMeterProofreadButton;

    private ImageButton takePhoto4ProofreadStartButton;
    private ImageButton takePhoto4ProofreadEndButton;
    private ImageButton takePhoto4TargetStartButton;
    private ImageButton takePhoto4TargetEndButton;

    /**
     * Looks up every view. The shared watcher goes only on the four reading fields. The two
     * difference fields are disabled and have no watcher, so writing a difference into them never
     * sets off another recomputation.
     */
    private void initUI() {
        this.takePhoto4ProofreadStartButton = findViewById(R.id.takePhoto4ProofreadStartButton);
        this.takePhoto4ProofreadEndButton = findViewById(R.id.takePhoto4ProofreadEndButton);
        this.takePhoto4TargetStartButton = findViewById(R.id.takePhoto4TargetStartButton);
        this.takePhoto4TargetEndButton = findViewById(R.id.takePhoto4TargetEndButton);

        this.backMeterProofreadButton = findViewById(R.id.backMeterProofreadButton);
        this.meterProofreadMeterNameTextView = findViewById(R.id.meterProofreadMeterNameTextView);
        this.lastProofreadTime = findViewById(R.id.lastProofreadTime);
        this.nowLossRatio = findViewById(R.id.nowLossRatio);

        this.proofreadStartEditText = findViewById(R.id.proofreadStartEditText);
        this.proofreadStartEditText.addTextChangedListener(textWatcher);
        this.proofreadEndEditText = findViewById(R.id.proofreadEndEditText);
        this.proofreadEndEditText.addTextChangedListener(textWatcher);
        this.proofreadValueEditText = findViewById(R.id.proofreadValueEditText);
        this.proofreadValueEditText.setEnabled(false);

        this.targetStartEditText = findViewById(R.id.targetStartEditText);
        this.targetStartEditText.addTextChangedListener(textWatcher);
        this.targetEndEditText = findViewById(R.id.targetEndEditText);
        this.targetEndEditText.addTextChangedListener(textWatcher);
        this.targetValueEditText = findViewById(R.id.targetValueEditText);
        this.targetValueEditText.setEnabled(false);

        this.newLossRatioTextView = findViewById(R.id.newLossRatioTextView);

        this.saveMeterProofreadButton = findViewById(R.id.saveMeterProofreadButton);
        // Save recomputes the differences itself instead of relying on the watcher. It saves
        // nothing unless all four readings are non-blank.
        this.saveMeterProofreadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String proofreadStart = proofreadStartEditText.getText().toString();
                String proofreadEnd = proofreadEndEditText.getText().toString();
                double proofreadValue;
                // Each difference is shown as soon as its own pair is filled. For example, start
                // 100 and end 110 give 10.0 even while the user meter is still empty.
                if (StringUtils.isNotBlank(proofreadStart) && StringUtils.isNotBlank(proofreadEnd)) {
                    proofreadValue = Double.parseDouble(proofreadEnd) - Double.parseDouble(proofreadStart);
                    proofreadValueEditText.setText(String.valueOf(proofreadValue));
                }

                String targetStart = targetStartEditText.getText().toString();
                String targetEnd = targetEndEditText.getText().toString();
                double targetValue;
                if (StringUtils.isNotBlank(targetStart) && StringUtils.isNotBlank(targetEnd)) {
                    targetValue = Double.parseDouble(targetEnd) - Double.parseDouble(targetStart);
                    targetValueEditText.setText(String.valueOf(targetValue));
                }

                // all four readings are needed before saving
                if (StringUtils.isBlank(proofreadStart) || StringUtils.isBlank(proofreadEnd)
                        || StringUtils.isBlank(targetStart) || StringUtils.isBlank(targetEnd)) {
                    return;
                }

                // The readings are parsed again here because the two earlier blocks are skipped
                // whenever a pair is incomplete, so their values can't be relied on.
                double pStart = Double.parseDouble(proofreadStart);
                double pEnd = Double.parseDouble(proofreadEnd);
                proofreadValue = pEnd - pStart;
                proofreadValueEditText.setText(String.valueOf(proofreadValue));

                double tStart = Double.parseDouble(targetStart);
                double tEnd = Double.parseDouble(targetEnd);
                targetValue = tEnd - tStart;
                targetValueEditText.setText(String.valueOf(targetValue));

                // Collects every photo file the lookup returns, one per slot at most.
                List<File> photoFiles = new ArrayList<File>();
                // A path stays empty unless the slot's lookup returns a file that exists on disk.
                // The view model therefore receives an empty string for a photo that was never
                // taken.
                String proofreadStartPhotoLocalPath = "";
                File proofreadStartPhotoServerFile = generatePhotoStoreFile(TAKE_PHOTO_4_PROOFREAD_START, false);
                if (proofreadStartPhotoServerFile != null
                        && proofreadStartPhotoServerFile.exists()) {
                    proofreadStartPhotoLocalPath = proofreadStartPhotoServerFile.getPath();
                }
                if (null != proofreadStartPhotoServerFile) {
                    photoFiles.add(proofreadStartPhotoServerFile);
                }

                String proofreadEndPhotoLocalPath = "";
                File proofreadEndPhotoServerFile = generatePhotoStoreFile(TAKE_PHOTO_4_PROOFREAD_END, false);
                if (proofreadEndPhotoServerFile != null
                        && proofreadEndPhotoServerFile.exists()) {
                    proofreadEndPhotoLocalPath = proofreadEndPhotoServerFile.getPath();
                }
                if (null != proofreadEndPhotoServerFile) {
                    photoFiles.add(proofreadEndPhotoServerFile);
                }

                String targetStartPhotoLocalPath = "";
                File targetStartPhotoServerFile = generatePhotoStoreFile(TAKE_PHOTO_4_TARGET_START, false);
                if (targetStartPhotoServerFile != null
                        && targetStartPhotoServerFile.exists()) {
                    targetStartPhotoLocalPath = targetStartPhotoServerFile.getPath();
                }
                if (null != targetStartPhotoServerFile) {
                    photoFiles.add(targetStartPhotoServerFile);
                }

                String targetEndPhotoLocalPath = "";
                File targetEndPhotoServerFile = generatePhotoStoreFile(TAKE_PHOTO_4_TARGET_END, false);
                if (targetEndPhotoServerFile != null
                        && targetEndPhotoServerFile.exists()) {
                    targetEndPhotoLocalPath = targetEndPhotoServerFile.getPath();
                }
                if (null != targetEndPhotoServerFile) {
                    photoFiles.add(targetEndPhotoServerFile);
                }

                // Passes the three calibration values, the three user meter values, then the four
                // photo paths in the order calibration start, calibration end, user start, user
                // end.
                meterProofreadViewModel.save(pStart, pEnd, proofreadValue,
                        tStart, tEnd, targetValue, proofreadStartPhotoLocalPath, proofreadEndPhotoLocalPath,
                        targetStartPhotoLocalPath, targetEndPhotoLocalPath);
            }
        });
    }

    /**
     * Each value serves both as the startActivityForResult request code for that slot and as the
     * slot's part of the photo file name built in generatePhotoStoreFile.
     */
    public static final int TAKE_PHOTO_4_PROOFREAD_START = 21;
    public static final int TAKE_PHOTO_4_PROOFREAD_END = 22;
    public static final int TAKE_PHOTO_4_TARGET_START = 23;
    public static final int TAKE_PHOTO_4_TARGET_END = 24;
    private MeterProofreadViewModel meterProofreadViewModel;
    private Long enterpriseId;
    private Long meterId;

    /**
     * Wires the back button, the four photo buttons and the three LiveData observers. Each photo
     * button opens the dialog for its own slot code.
     */
    private void setActions() {
        backMeterProofreadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        takePhoto4ProofreadStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog(TAKE_PHOTO_4_PROOFREAD_START);
            }
        });

        takePhoto4ProofreadEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog(TAKE_PHOTO_4_PROOFREAD_END);
            }
        });

        takePhoto4TargetStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog(TAKE_PHOTO_4_TARGET_START);
            }
        });

        takePhoto4TargetEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog(TAKE_PHOTO_4_TARGET_END);
            }
        });

        // Shows the meter's name, its last proofreading date and its current loss ratio. A missing
        // date or ratio is shown as "--".
        meterProofreadViewModel.getMeterMutableLiveData().observe(this, new Observer<Meter>() {
            @Override
            public void onChanged(Meter meter) {
                meterProofreadMeterNameTextView.setText(meter.getMeterName());
                lastProofreadTime.setText(meter.getLastProofreadTime() == null ? "--" : DateUtils.formatDateByYyyyMmDd(meter.getLastProofreadTime()));
                nowLossRatio.setText(meter.getLossRatio() != null ? String.valueOf(meter.getLossRatio()) : "--");
            }
        });

        // Loading a record writes all four reading fields. Each setText fires the shared watcher,
        // so the differences and the ratio are recomputed from the loaded values. A null reading
        // becomes an empty field.
        meterProofreadViewModel.getMeterProofreadRecordMutableLiveData().observe(this, new Observer<MeterProofreadRecord>() {
            @Override
            public void onChanged(MeterProofreadRecord meterProofreadRecord) {
                proofreadStartEditText.setText(meterProofreadRecord.getProofreadStart() != null ? String.valueOf(meterProofreadRecord.getProofreadStart()) : "");
                proofreadEndEditText.setText(meterProofreadRecord.getProofreadEnd() != null ? String.valueOf(meterProofreadRecord.getProofreadEnd()) : "");
                targetStartEditText.setText(meterProofreadRecord.getTargetStart() != null ? String.valueOf(meterProofreadRecord.getTargetStart()) : "");
                targetEndEditText.setText(meterProofreadRecord.getTargetEnd() != null ? String.valueOf(meterProofreadRecord.getTargetEnd()) : "");
            }
        });

        // Shows a short toast on success. On failure it shows a long toast with the error text
        // from the sync result.
        meterProofreadViewModel.getSyncResultMutableLiveData().observe(this, new Observer<MeterProofreadRecordSyncResult>() {
            @Override
            public void onChanged(MeterProofreadRecordSyncResult meterProofreadRecordSyncResult) {
                if (meterProofreadRecordSyncResult.isSuccess()) {
                    Toast.makeText(MeterProofreadActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MeterProofreadActivity.this, "保存失败,系统：" + meterProofreadRecordSyncResult.getError(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Shared by the four reading fields. Only afterTextChanged does any work, and it recomputes
     * from all four fields whichever one changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The catch below covers every parse in this method. A bad value in one pair therefore
            // also stops the ratio, and the earlier pair's result is kept only if it was written
            // before the failure.
            try {
            String proofreadStart = proofreadStartEditText.getText().toString();
            String proofreadEnd = proofreadEndEditText.getText().toString();
            double proofreadValue;
            // A blank field leaves that pair's difference field showing its last value rather than
            // clearing it.
            if (StringUtils.isNotBlank(proofreadStart) && StringUtils.isNotBlank(proofreadEnd)) {
                proofreadValue = Double.parseDouble(proofreadEnd) - Double.parseDouble(proofreadStart);
                proofreadValueEditText.setText(String.valueOf(proofreadValue));
            }

            String targetStart = targetStartEditText.getText().toString();
            String targetEnd = targetEndEditText.getText().toString();
            double targetValue;
            if (StringUtils.isNotBlank(targetStart) && StringUtils.isNotBlank(targetEnd)) {
                targetValue = Double.parseDouble(targetEnd) - Double.parseDouble(targetStart);
                targetValueEditText.setText(String.valueOf(targetValue));
            }

            if (StringUtils.isNotBlank(proofreadStart) && StringUtils.isNotBlank(proofreadEnd) &&
                    StringUtils.isNotBlank(targetStart) && StringUtils.isNotBlank(targetEnd)) {
                double pStart = Double.parseDouble(proofreadStart);
                double pEnd = Double.parseDouble(proofreadEnd);
                proofreadValue = pEnd - pStart;
                proofreadValueEditText.setText(String.valueOf(proofreadValue));

                double tStart = Double.parseDouble(targetStart);
                double tEnd = Double.parseDouble(targetEnd);
                targetValue = tEnd - tStart;
                targetValueEditText.setText(String.valueOf(targetValue));

                // For example, calibration 100 to 110 gives 10.0 and user 200 to 209 gives 9.0,
                // shown as "0.90  =  9.0 ÷ 10.0". A zero calibration difference does not throw
                // with double division, and the text shows Infinity or NaN instead.
                double newRatio = targetValue / proofreadValue;
                newLossRatioTextView.setText(String.format("%.2f", newRatio) + "  =  "
                        + targetValue + " ÷ " + proofreadValue);
            }
            } catch (NumberFormatException e) {
                // A partly typed number such as "." or "-" is not computed until it is complete.
            }

        }
    };

    /**
     * The slot of the most recently opened photo dialog. The permission path reads it later to
     * choose the request code for takePhoto.
     */
    private int currentType = 0;
    private PermissionTipDialog permissionTipDialog;
    /**
     * Opens the slot's picture dialog. Its take-photo button starts the permission check, and its
     * close button only dismisses the dialog.
     */
    private void showPhotoDialog(int type) {
        currentType = type;
        final AlertDialog alertDialog = DialogUtil.showMeterProofreadPictureAlert(this);
        ((Button) alertDialog.findViewById(R.id.takePhoto4MeterProofreadButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestTakePhotoPermessions();
            }
        });
        ((Button) alertDialog.findViewById(R.id.closeDisplayMeterProofreadViewImageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView meterTypeTextView = alertDialog.findViewById(R.id.meterTypeTextView);
        TextView meterDisplayValueTextView = alertDialog.findViewById(R.id.meterDisplayValueTextView);
        TextView meterDisplayValueTypeTextView = alertDialog.findViewById(R.id.meterDisplayValueTypeTextView);

        // The defaults are the labels for the user meter's end reading. Each case overrides only
        // what differs, so TAKE_PHOTO_4_TARGET_END keeps all three defaults except the value.
        String meterType = "用户表";
        String displayValueType = "结束值：";
        String displayValue = "无数据";
        // For example, for TAKE_PHOTO_4_PROOFREAD_START with "100" typed, the dialog shows the
        // calibration meter label, the start-value label and "100 吨". With the field empty, the
        // no-data text stays.
        switch (type) {
            case TAKE_PHOTO_4_PROOFREAD_START:
                meterType = "校准表";
                displayValueType = "开始值：";
                if (!StringUtils.isEmpty(proofreadStartEditText.getText())) {
                    displayValue = proofreadStartEditText.getText() + " 吨";
                }
                break;
            case TAKE_PHOTO_4_PROOFREAD_END:
                meterType = "校准表";
                if (!StringUtils.isEmpty(proofreadEndEditText.getText())) {
                    displayValue = proofreadEndEditText.getText() + " 吨";
                }
                break;
            case TAKE_PHOTO_4_TARGET_START:
                displayValueType = "开始值：";
                if (!StringUtils.isEmpty(targetStartEditText.getText())) {
                    displayValue = targetStartEditText.getText() + " 吨";
                }
                break;
            case TAKE_PHOTO_4_TARGET_END:
                if (!StringUtils.isEmpty(targetEndEditText.getText())) {
                    displayValue = targetEndEditText.getText() + " 吨";
                }
                break;
            default:
                meterType = "";
                displayValueType = "";
                displayValue = "";
        }

        meterTypeTextView.setText(meterType);
        meterDisplayValueTextView.setText(displayValue);
        meterDisplayValueTypeTextView.setText(displayValueType);

        // The dialog's image view is kept in a field so that a photo returned later from the
        // camera can be placed into it.
        photoImageView = alertDialog.findViewById(R.id.meterProofreadPictureImageView);
        // Shows the stored photo for this slot when the lookup finds one, otherwise the default
        // drawable.
        File file = generatePhotoStoreFile(type, false);
        if (file != null && file.exists()) {
            Bitmap bitmap = FileUtils.openImage(file.getPath());
            photoImageView.setImageBitmap(bitmap);
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable(R.drawable.default_pic4_meter_proofread);
            photoImageView.setImageBitmap(bitmapDrawable.getBitmap());
        }

    }

    /**
     * Content URI on API 24 and above, file URI below. onSaveInstanceState and onCreate carry it
     * across recreation.
     */
    private Uri imageUri;

    /**
     * Creates an empty file in the external cache directory, named by the current time to the
     * second, for the camera to write into. The slot code goes out as the request code so the
     * result can be matched to its slot.
     */
    private void takePhoto(final int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        File outputImage = new File(getExternalCacheDir(), format + ".jpg");
        try {
            // A file with the same name, from two calls in the same second, is deleted and created
            // again empty. A failure here is only printed and the capture still starts.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From API 24 a file URI passed to another app fails, so the configured FileProvider
        // issues a content URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(MeterProofreadActivity.this, "com.cyrevik.tapwater.manager.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, type);
    }

    private static final String TAG = "tw_MeterProofreadActivity";

    /**
     * Handles two kinds of result: a return under the permission request code, which hides the tip
     * and checks permission again, and a camera result for one of the four slots.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rc_camera_and_store == requestCode) {
            permissionTipDialog.hidden();
            checkAndRequestTakePhotoPermessions();
        } else if (requestCode == TAKE_PHOTO_4_PROOFREAD_END
                || requestCode == TAKE_PHOTO_4_PROOFREAD_START
                || requestCode == TAKE_PHOTO_4_TARGET_END
                || requestCode == TAKE_PHOTO_4_TARGET_START) {
            // A cancelled or failed capture changes nothing. The previous photo and path stay as
            // they were.
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap;
                    // Reads the full image the camera wrote to imageUri, not the intent's data,
                    // and closes the stream before the bitmap is used.
                    try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // A screen recreated while the camera was open has no photo dialog: the
                    // slot's dialog opens again to show the photo.
                    if (photoImageView == null) {
                        showPhotoDialog(requestCode);
                    }
                    photoImageView.setImageBitmap(bitmap);
                    // With needNewFile true the store file is created when it doesn't exist. The
                    // decoded bitmap is written there, so the cache file is only a temporary
                    // target.
                    File file = generatePhotoStoreFile(requestCode, true);

                    FileUtils.saveImage(file.getPath(), bitmap);
                    // Records the stored path on the record the view model currently holds, in the
                    // setter matching the slot.
                    switch (requestCode) {
                        case TAKE_PHOTO_4_TARGET_START:
                            meterProofreadViewModel.getMeterProofreadRecordMutableLiveData().getValue().setTargetStartPhotoLocalPath(file.getPath());
                            break;
                        case TAKE_PHOTO_4_TARGET_END:
                            meterProofreadViewModel.getMeterProofreadRecordMutableLiveData().getValue().setTargetEndPhotoLocalPath(file.getPath());
                            break;
                        case TAKE_PHOTO_4_PROOFREAD_START:
                            meterProofreadViewModel.getMeterProofreadRecordMutableLiveData().getValue().setProofreadStartPhotoLocalPath(file.getPath());
                            break;
                        case TAKE_PHOTO_4_PROOFREAD_END:
                            meterProofreadViewModel.getMeterProofreadRecordMutableLiveData().getValue().setProofreadEndPhotoLocalPath(file.getPath());
                            break;
                        default:
                            break;
                    }
                    // Has the view model persist the record changed above.
                    meterProofreadViewModel.updateProofreadRecord();
                } catch (IOException e) {
                    Log.e(TAG, "onActivityResult: failed", e);
                }
            }
        }
    }

    private static final int rc_camera_and_store = 10003;

    /**
     * Builds the slot's file name as meterId, "_", the slot code, "_", and the part of
     * DateUtils.getNowTime() before its first "-", plus ".jpg". For example, meter 7 and slot 22
     * give "7_22_" followed by that prefix. A stored photo is found later only while the current
     * prefix still matches the one it was saved under.
     */
    private File generatePhotoStoreFile(int type, boolean needNewFile) {
        String fileName = meterId + "_";
        switch (type) {
            case TAKE_PHOTO_4_PROOFREAD_START:
                fileName += "21";
                break;
            case TAKE_PHOTO_4_PROOFREAD_END:
                fileName += "22";
                break;
            case TAKE_PHOTO_4_TARGET_START:
                fileName += "23";
                break;
            case TAKE_PHOTO_4_TARGET_END:
                fileName += "24";
                break;
            default:
                // An unknown type adds no slot code, which leaves a double underscore in the name.
                break;
        }
        fileName += "_" + DateUtils.getNowTime().split("-")[0] + ".jpg";
        String store_dir = Constants.store_meter_prooofread_dir;
        try {
            File file = null;
            // needNewFile selects between creating the file (used when storing a capture) and
            // looking up an existing one (used when displaying and saving).
            if (needNewFile) {
                file = FileUtils.getExternalStoreFileNoExistAutoCreate(getBaseContext(), store_dir, fileName);
            } else {
                file = FileUtils.getExternalStoreFileIfExist(getBaseContext(), store_dir, fileName);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException is printed and null is returned, so callers must handle a null result.
        return null;
    }


    /**
     * Tracks whether a camera request has already been made, so that a second check without
     * permission shows a toast instead of asking again.
     */
    private boolean isApplyCameraPermission = false;

    /**
     * EasyPermissions calls this method again by itself once every permission requested under this
     * code is granted, and the camera then opens for currentType.
     */
    @AfterPermissionGranted(rc_camera_and_store)
    private void checkAndRequestTakePhotoPermessions() {
        if (!PermissionApplyUtils.hasCameraPermission(this)) {
            // For example, after one request is denied, onPermissionsDenied calls back in with the
            // flag true. The toast is shown and the flag cleared, so the next tap asks again
            // unless PermissionApplyUtils reports a request already made.
            if (isApplyCameraPermission || PermissionApplyUtils.hasApplyCameraPermission()) {
                isApplyCameraPermission = false;
                String message = "拍照功能，需要开启相机权限。";
                ToastUtils.showCenter(this, message, Toast.LENGTH_SHORT);
            } else {
                isApplyCameraPermission = true;
                String message = "相机权限\n用于拍摄仪表图片。";
                permissionTipDialog.show(message);
                // The tip dialog stays visible while the system request is pending and is hidden
                // by whichever permission callback follows.
                PermissionApplyUtils.requestPermission(this, rc_camera_and_store, Manifest.permission.CAMERA);
            }
        } else {
            isApplyCameraPermission = false;
            // The flag is cleared so that a later revocation starts again with a request rather
            // than the toast.
            takePhoto(currentType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the annotated method when everything is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsGranted][" + perms.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionGranted(perms);
        permissionTipDialog.hidden();
        // This rechecks permission only while the camera is still missing. Once the camera is
        // granted, the annotated method starts the camera for the remembered type.
        if (rc_camera_and_store == requestCode && !PermissionApplyUtils.hasCameraPermission(this)) {
            checkAndRequestTakePhotoPermessions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsDenied][" + perms.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionDenied(perms);
        permissionTipDialog.hidden();
        // Checking again after a denial reaches the toast branch, because the flag was set when
        // the request was made.
        if (rc_camera_and_store == requestCode) {
            checkAndRequestTakePhotoPermessions();
        }
    }
}
