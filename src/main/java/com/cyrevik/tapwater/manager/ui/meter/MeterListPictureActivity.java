/*
 * Shows the meter pictures stored for one enterprise and lets the user take new ones or delete
 * checked ones. The list comes from MeterListPictureViewModel as LiveData: every add or delete
 * reloads it, and the observer in initData switches between the list and the empty view and
 * refreshes the adapter. A tap on the take-photo button first goes through a camera permission
 * check, driven by EasyPermissions callbacks and a one-shot flag. Only then does doTakePhoto start
 * the camera, which writes to imageUri. onActivityResult re-saves that image in the app's picture
 * folder and records it through the view model. The back key is blocked or turned into a
 * double-press quit, depending on the allowBack extra.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.QuitActivity;
import com.cyrevik.tapwater.manager.ui.dialog.PermissionTipDialog;
import com.cyrevik.tapwater.manager.ui.meter.adapter.MeterPictureBlockAdapter;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 表册列表，图片列表页面.
 */
@SuppressWarnings("Duplicates")
public class MeterListPictureActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "tw_" + MeterListMainActivity.class;
    /**
     * Request code for the camera intent; onActivityResult uses it to tell the camera's result
     * apart.
     */
    public static final int TAKE_PHOTO = 1;
    /**
     * Used as the permission request code and also matched in onActivityResult, so both kinds of
     * callback lead back into checkAndRequestTakePhotoPermessions.
     */
    private static final int rc_camera_and_store = 10002;

    private Button takePhotoButton;
    private ImageButton backToMainButton;
    private ImageButton batchDeleteButton;
    private View meterListPictreNoDataView;
    private NestedScrollView meterListPictreScrollView;
    private Button toTakePhotoExplainButton;

    private Long enterpriseId;
    /**
     * Written by doTakePhoto and read in onActivityResult; it is kept in the saved instance state
     * so it still points at the camera's output file after a recreation.
     */
    private Uri imageUri;
    private RecyclerView meterListPictureRecyclerview;
    private MeterPictureBlockAdapter pictureBlockAdapter;
    private MeterListPictureViewModel pictureViewModel;
    private String showModel;                   // 展示模式.
    private String allowBack;                   // 是否允许返回, 为 0 时, 点击手机返回键不允许返回.
    /**
     * Time of the last back press that showed the quit toast; starts at 0, so the first press is
     * always more than 2000 ms after it.
     */
    private long exitTime = 0;

    private PermissionTipDialog permissionTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list_picture);

        // Defaults to 0 when the extra is missing; it is the key for loading pictures and the
        // owner id stored on new ones.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        showModel = getIntent().getStringExtra("showModel");
        allowBack = getIntent().getStringExtra("allowBack");
        // The camera's result can come back to a screen recreated while the camera was open.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // The view model must exist before initUi, because the adapter created there is given
        // pictureViewModel.
        pictureViewModel = ViewModelProviders
                .of(this, new BaseViewModelFactory((MyApplication) this.getApplication()))
                .get(MeterListPictureViewModel.class);

        initUi();
        setAction();

        // Runs after initUi because the observer it registers touches the list, empty view and
        // adapter built there.
        initData();
        permissionTipDialog = PermissionTipDialog.getInstance(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated screen would have a null
        // imageUri when the camera returns.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onBackPressed() {
        // Only the exact string "0" blocks back; a missing (null) or any other value falls through
        // to the default behaviour.
        if ("0".equals(allowBack)) {        // 为0时不允许返回.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit, used only when back is blocked: press at 0 s shows the toast, a press
        // at 1.5 s opens QuitActivity, but a press at 2.5 s counts as a first press again and only
        // resets the timer.
        if ("0".equals(allowBack) && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(this, QuitActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task's activities before
                // QuitActivity starts, so this screen is not left beneath it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // Returning true consumes the back key-down so the default handling does not also run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initUi() {
        takePhotoButton = (Button) findViewById(R.id.takePhotoButton);
        backToMainButton = (ImageButton) findViewById(R.id.backToMainButton);
        batchDeleteButton = (ImageButton) findViewById(R.id.batchDeleteButton);
        toTakePhotoExplainButton = (Button) findViewById(R.id.toTakePhotoExplainButton);
        toTakePhotoExplainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initTakePictureIntent = new Intent(MeterListPictureActivity.this, MeterListPictureDemoActivity.class);
                initTakePictureIntent.putExtra("enterpriseId", enterpriseId);
                initTakePictureIntent.putExtra("showModel", "showModel");
                startActivity(initTakePictureIntent);
            }
        });
        meterListPictreNoDataView = findViewById(R.id.meterListPictreNoDataView);
        meterListPictreScrollView = (NestedScrollView) findViewById(R.id.meterListPictreScrollView);

        meterListPictureRecyclerview = (RecyclerView) findViewById(R.id.meterListPictureRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        meterListPictureRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is given the view model so its items can reach the shared picture state.
        pictureBlockAdapter = new MeterPictureBlockAdapter(pictureViewModel);
        meterListPictureRecyclerview.setAdapter(pictureBlockAdapter);
        // Starts in the empty state; the first list posted by the view model switches the views in
        // initData.
        meterListPictreScrollView.setVisibility(View.GONE);
        meterListPictreNoDataView.setVisibility(View.VISIBLE);
    }

    private void setAction() {
        backToMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 如果是初始化模式
        if ("initModel".equals(showModel)) {
        }

        batchDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final before the dialog, so the confirm button deletes the pictures
                // that were checked when the delete button was tapped.
                final List<MeterPicture> checkedPictures = pictureBlockAdapter.getCheckedMeterPicture();
                if (CollectionUtils.isEmpty(checkedPictures)) {
                    Toast.makeText(MeterListPictureActivity.this, "请选择需要删除的图片", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog context is the activity that initData passed to
                    // pictureViewModel.init, which is this screen.
                    AlertDialog.Builder builder=new AlertDialog.Builder(pictureViewModel.getActivity());
                    builder.setTitle("你确定要删除选中图片?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // batchDel removes each file and record, then reloads the list, which
                            // reaches the observer and redraws the adapter.
                            pictureViewModel.batchDel(enterpriseId, checkedPictures);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                }
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is only taken once the permission check finds the camera permission
                // granted.
                checkAndRequestTakePhotoPermessions();
            }
        });
    }

    private void doTakePhoto() {
        // 创建File对象， 用于存储拍照后的图片
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name has one-second precision, so two shots in the same second use the same file;
        // the delete-then-create below replaces the earlier one.
        String takePhotoTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        File meterPhoto = new File(getExternalCacheDir(), takePhotoTime + ".jpg");
        try {
            if (meterPhoto.exists()) {
                // An IOException here is only printed; the camera is still launched with the URI
                // below.
                meterPhoto.delete();
            }
            meterPhoto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(MeterListPictureActivity.this,
                    "com.cyrevik.tapwater.manager.fileprovider", meterPhoto);
        } else {
            imageUri = Uri.fromFile(meterPhoto);
        }

        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT the camera writes the full image to imageUri and does not return it in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void initData() {
        // Stores this activity in the view model and posts the current picture list, which the
        // observer below receives.
        pictureViewModel.init(enterpriseId, this);
        pictureViewModel.getMeterPictureState().observe(this, new Observer<List<MeterPicture>>() {
            @Override
            public void onChanged(List<MeterPicture> meterPictures) {
                // A null or empty list shows the no-data view; any picture shows the scroll view.
                if (CollectionUtils.isNotEmpty(meterPictures)) {
                    meterListPictreScrollView.setVisibility(View.VISIBLE);
                    meterListPictreNoDataView.setVisibility(View.GONE);
                } else {
                    meterListPictreScrollView.setVisibility(View.GONE);
                    meterListPictreNoDataView.setVisibility(View.VISIBLE);
                }
                pictureBlockAdapter.update(meterPictures);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled camera (any result other than RESULT_OK) records nothing, and the
                // empty cache file from doTakePhoto is left as it is.
                if (resultCode == RESULT_OK) {
                    try {
                        // 将原始图片保存
                        InputStream photoStream = getContentResolver().openInputStream(imageUri);
                        Bitmap scaledBitmap;
                        try {
                            // Decodes the whole photo at full size; the finally block closes the
                            // stream whether or not decoding succeeds.
                            scaledBitmap = BitmapFactory.decodeStream(photoStream);
                        } finally {
                            if (photoStream != null) {
                                photoStream.close();
                            }
                        }
                        String store_meter_photo_dir = Constants.store_meter_photo_dir;
                        // Colons become dashes and spaces become underscores in the time text,
                        // e.g. "a b:c" gives "a_b-c.jpg", which keeps the file name free of those
                        // characters.
                        String storeMeterPictureName = DateUtils.getNowTime().replaceAll(":", "-").replaceAll(" ", "_") + ".jpg";
                        File saveImageFile = FileUtils.getExternalStoreFileNoExistAutoCreate(getBaseContext(), store_meter_photo_dir, storeMeterPictureName);
                        // The bitmap is re-encoded into the picture folder, so the size and MD5
                        // recorded below describe this saved file, not the camera's cache file.
                        FileUtils.saveImage(saveImageFile.getPath(), scaledBitmap);
                        // 回收 Bitmap 对象
                        scaledBitmap.recycle();
                        // 生成 MeterPicture 对象
                        MeterPicture meterPicture = new MeterPicture();
                        meterPicture.setEnterpriseId(enterpriseId);
                        meterPicture.setStorePath(saveImageFile.getPath());
                        meterPicture.setStoreName(storeMeterPictureName);
                        meterPicture.setFileSize(saveImageFile.length());
                        meterPicture.setMd5(FileUtils.getMd5(saveImageFile));
                        // add stores the record and reloads the list, which updates the screen
                        // through the observer.
                        pictureViewModel.add(meterPicture);
                    } catch (IOException e) {
                        // Any failure to open, decode, save or hash ends here with a log line, and
                        // no MeterPicture is recorded.
                        Log.e(TAG, "onActivityResult: failed", e);
                    }
                }
                break;
            case rc_camera_and_store:
                // When a screen started with this request code returns, the tip dialog is
                // dismissed and the check runs again, taking the photo if the camera permission is
                // now held.
                permissionTipDialog.hidden();
                checkAndRequestTakePhotoPermessions();
                break;
            default:
                break;
        }
    }

    /**
     * Set when a permission request has just been made, so the check that follows the answer shows
     * a toast instead of asking again; e.g. first tap → flag true and request; if denied →
     * onPermissionsDenied re-checks, sees the flag, clears it and shows the toast.
     */
    private boolean isApplyCameraPermission = false;

    /**
     * onPermissionsGranted calls this again once the request with rc_camera_and_store is granted.
     */
    private void checkAndRequestTakePhotoPermessions() {
        if (!PermissionApplyUtils.hasCameraPermission(MeterListPictureActivity.this)) {
            // Also goes straight to the toast when PermissionApplyUtils reports the camera
            // permission was applied for earlier, so the system prompt is requested at most once
            // through this path.
            if (isApplyCameraPermission || PermissionApplyUtils.hasApplyCameraPermission()) {
                isApplyCameraPermission = false;
                ToastUtils.showCenter(MeterListPictureActivity.this, "拍照功能，需要开启相机权限。", Toast.LENGTH_SHORT);
            } else {
                isApplyCameraPermission = true;
                // The tip dialog explains the permission while the system prompt is shown; the
                // EasyPermissions callbacks and onActivityResult hide it again.
                permissionTipDialog.show("相机权限\n用于拍摄历史档案图片，供后台识别和档案初始化。");
                PermissionApplyUtils.requestPermission(MeterListPictureActivity.this, rc_camera_and_store, Manifest.permission.CAMERA);
            }
        } else {
            // Cleared so that a later loss of the permission leads to a new request rather than
            // straight to the toast.
            isApplyCameraPermission = false;
            doTakePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 将请求结果传递给EasyPermissions库处理
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Log.i(TAG, "[][onPermissionsGranted][" + list.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionGranted(list);
        permissionTipDialog.hidden();
        if (rc_camera_and_store == requestCode) {
            // Re-running the check now finds the permission and opens the camera, so the user does
            // not have to tap again.
            checkAndRequestTakePhotoPermessions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Log.i(TAG, "[][onPermissionsDenied][" + list.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionDenied(list);
        permissionTipDialog.hidden();
        if (rc_camera_and_store == requestCode) {
            // Re-running the check after a denial reaches the flag branch and shows the toast that
            // the camera permission is required.
            checkAndRequestTakePhotoPermessions();
        }
    }
}
