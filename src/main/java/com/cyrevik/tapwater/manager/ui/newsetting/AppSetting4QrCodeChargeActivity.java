/*
 * Shows the enterprise's payment QR image, kept as a local file, and lets the user upload a new
 * one. onCreate resolves the enterprise and records whether the file exists. initView loads the
 * image if it is present, and updateView switches between an empty layout with an upload button
 * and an image layout with a change button. Both buttons open the system image picker. The picked
 * image is saved locally with the old file kept as a backup and is then uploaded. The upload
 * callback either restores the backup or keeps the new image and refreshes the layout on the UI
 * thread.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class AppSetting4QrCodeChargeActivity extends AppCompatActivity {

    private final static String TAG = "tw_AppSetting4QrCodeChargeActivity";

    private String qrCodeChargeImageFileName = null;
    private Long enterpriseId;
    /**
     * Set from the local file in onCreate and set to true after a successful upload; updateView
     * reads it to choose the layout.
     */
    private volatile boolean isQrCodeFileExist = false;
    private ImageButton back2QrCodeChargeButton;
    private Button uploadQrCodeChargeutton;
    private Button changeQrCodeChargeButton;
    private TextView noQrCodeChargeTextView;
    private ImageView chargeQrCodeImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting4_qr_code_charge);
        
        // Without an enterprise the user is sent to phone login and no views are set up.
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (enterpriseId == null) {
            ActivityUtils.redirectToLoginByPhone(this);
            return;
        }
        this.enterpriseId = enterpriseId;
        qrCodeChargeImageFileName = QrCodeChargeUtil.getQrCodeImageName(enterpriseId);

        isQrCodeFileExist = QrCodeChargeUtil.hasQrCode(this, enterpriseId);

        initView();
    }

    private void initView() {
        back2QrCodeChargeButton = findViewById(R.id.back2QrCodeChargeButton);
        back2QrCodeChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chargeQrCodeImageView = findViewById(R.id.ChargeQrCodeImageView);
        // The stored file is decoded only when it exists; otherwise the image view stays empty and
        // updateView hides it.
        if (isQrCodeFileExist) {
            String path = QrCodeChargeUtil.getQrCodeImagePath(this, enterpriseId);
            Bitmap bm = FileUtils.openImage(path);
            chargeQrCodeImageView.setImageBitmap(bm);
        }

        changeQrCodeChargeButton = findViewById(R.id.changeQrCodeChargeButton);
        changeQrCodeChargeButton.setOnClickListener(changeQrCodeClickListener);
        uploadQrCodeChargeutton = findViewById(R.id.uploadQrCodeChargeutton);
        uploadQrCodeChargeutton.setOnClickListener(uploadQrCodeClickListener);
        noQrCodeChargeTextView = findViewById(R.id.noQrCodeChargeTextView);

        updateView();
    }

    private void updateView() {
        // Exactly one of the two layouts is visible: the image with the change button, or the
        // empty notice with the upload button.
        if (isQrCodeFileExist) {
            uploadQrCodeChargeutton.setVisibility(View.GONE);
            noQrCodeChargeTextView.setVisibility(View.GONE);
            chargeQrCodeImageView.setVisibility(View.VISIBLE);
            changeQrCodeChargeButton.setVisibility(View.VISIBLE);
        } else {
            uploadQrCodeChargeutton.setVisibility(View.VISIBLE);
            noQrCodeChargeTextView.setVisibility(View.VISIBLE);
            chargeQrCodeImageView.setVisibility(View.GONE);
            changeQrCodeChargeButton.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener uploadQrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadQrCodeFile();
        }
    };

    private View.OnClickListener changeQrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadQrCodeFile();
        }
    };

    private void uploadQrCodeFile() {
        // Both buttons pass this permission check before the picker opens, so a first upload and a
        // change need the same right.
        if (!PermissionGuard.require(this, EntryPoint.F7)) return;
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //选择图片
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PermissionApplyUtils.REQUEST_CODE_UPLOAD_QRCODECHARGE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK is handled; a cancelled pick leaves the file and
        // the layout untouched.
        if(requestCode==PermissionApplyUtils.REQUEST_CODE_UPLOAD_QRCODECHARGE_PICTURE && resultCode==RESULT_OK) {
            Uri uri = data.getData();
            //得到bitmap
            Bitmap bm = null;
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The picked image overwrites the local file first; the image shown before is kept
                // aside until the upload's answer. Name, size and MD5 are then
                // taken from that saved file, so the upload sends the copy written by saveImage.
                final String saveToPath = QrCodeChargeUtil.getQrCodeImagePath(this, enterpriseId);
                File file = new File(saveToPath);
                File before = new File(saveToPath + ".before");
                // A backup left from an earlier attempt is deleted first, so an existing file does
                // not block the rename to the backup name.
                before.delete();
                file.renameTo(before);
                FileUtils.saveImage(saveToPath, bm);

                String fileName = file.getName();
                long filSize = file.length();
                String md5 = FileUtils.getMd5(file);

                // A duration of 1 is the value of Toast.LENGTH_LONG; the failure toast below
                // passes 0, which is Toast.LENGTH_SHORT.
                ToastUtils.showCenter(this, "正在上传收款码,请稍等...", 1);

                // 上传文件
                EnterpriseService.uploadQrcodeChargePicture(fileName, md5, filSize, file, new ResponseCallback() {
                    @Override
                    public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject jsonObject) {
                        // On failure the local file gets its earlier image back, and the flag and
                        // layout keep their earlier state.
                        if (!responseStatus.isSuccess()) {
                            file.delete();
                            before.renameTo(file);
                            runOnUiThread(() -> ToastUtils.showCenter(AppSetting4QrCodeChargeActivity.this, "收款码上传失败,请重试!", 0));
                        } else {
                            // On success the backup is no longer needed; the view reloads the
                            // image from the saved path and then switches to the image layout.
                            before.delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chargeQrCodeImageView.setImageBitmap(FileUtils.openImage(saveToPath));
                                    isQrCodeFileExist = true;
                                    updateView();
                                }
                            });
                        }
                        return true;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
