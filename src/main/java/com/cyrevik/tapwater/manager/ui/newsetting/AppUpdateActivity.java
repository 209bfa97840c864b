/*
 * Shows the installed version and drives the in-app update flow: the user first grants the
 * install-unknown-apps permission, then the view model checks for a newer package, downloads it,
 * and the file is handed to the system installer. Three LiveData streams from AppUpdateViewModel,
 * observed from onCreate until onDestroy, report the check result, download completion or failure,
 * and download progress. setAppUpdateVersion caches the app id, file id and size that the handlers
 * reuse, and sets the action button's label, which doubles as the download state because the click
 * handler picks its action by comparing that label with the string constants.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.dialog.PermissionTipDialog;
import com.cyrevik.tapwater.manager.ui.newmain.vo.CheckAppUpdateResultVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.SysFileDownloadVo;
import com.cyrevik.tapwater.manager.ui.utils.MarketUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.FileUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;

public class AppUpdateActivity extends AppCompatActivity {
    public static final String TAG = "tw_MeFragment";
    private AppUpdateViewModel appUpdateViewModel;
    /**
     * Null until an update package is shown; once set, the check button refuses another check, and
     * the download, install and failure paths look up the stored record by this id.
     */
    private volatile Long appId;

    /**
     * These labels are compared against the button text to choose the click action, so the setters
     * below must write exactly these strings.
     */
    private static final String new_version_update_download_wait = "开始下载";
    private static final String new_version_update_install_wait = "下载完成，立即安装";
    private static final String new_version_update_download_retry = "重新下载";
    private static final String new_version_update_download_continue = "继续下载";
    private static final String new_version_update_download_doing = "下载中";
    private static final String new_version_update_install_retry = "重新安装";

    //========页面组件===========
    private ImageButton backToSettingFromAppUpdate;

    private TextView versionTitleTextView;
    private TextView updateButtonTextView;
    private View appdownloadView;//检测到新版本更新包
    private TextView newVersionTitleTextView;
    private TextView newVersionTextView;
    private TextView newFileSizeTextView;
    private ProgressBar appDownloadProgressBar;//下载进度条
    private Button newVersionUpdateButton;
    private TextView icpBeiAnTextView;
    private TextView serviceTextView;//客服电话

    /**
     * Denominator of every progress calculation; it stays 0 until setAppUpdateVersion fills it
     * from the record.
     */
    private volatile Long fileSize = 0l;
    private volatile Long fileId;

    private View.OnClickListener appUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (appId != null) {
                //尚有升级包未安装完成
                ToastUtils.showCenter(AppUpdateActivity.this, "请先完成当前版本更新！", Toast.LENGTH_SHORT);
            } else {
                checkAndRequestPermission();
            }
        }
    };
    private View.OnClickListener newVersionUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three download labels all start or resume the download and switch to the
            // downloading label, and the two install labels install the stored package; the
            // downloading label matches nothing, so a click during a download is ignored.
            String buttonText = newVersionUpdateButton.getText().toString();
            if (new_version_update_download_wait.equals(buttonText)) {//检测到新版本，需要进行下载，按扭文字提示为“开始下载”
                appUpdateViewModel.downloadUpdate(appId, fileId);
                setDownloading();
            } else if (new_version_update_download_continue.equals(buttonText)) {//继续下载
                appUpdateViewModel.downloadUpdate(appId, fileId);
                setDownloading();
            } else if (new_version_update_download_retry.equals(buttonText)) {//重新下载
                appUpdateViewModel.downloadUpdate(appId, fileId);
                setDownloading();
            } else if (new_version_update_install_wait.equals(buttonText)
                    || new_version_update_install_retry.equals(buttonText)) {//下载完成，立即安装
                // Uses the path stored on the record, so the install works whether the label came
                // from a download in this session or from a record restored by
                // setAppUpdateVersion.
                SysApp sysApp = SysAppDaoManager.getInstance().getSysApp(appId);
                installApp(sysApp.getUpdatePackageStorePath());
            }
        }
    };

    private Observer<Long> fileDownloadProcessObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long value) {
            // The emitted value is scaled against the cached fileSize into a percentage.
            setProgress(value, fileSize);
        }
    };

    private Observer<SysFileDownloadVo> fileDownloadVoObserver = new Observer<SysFileDownloadVo>() {
        @Override
        public void onChanged(final SysFileDownloadVo sysFileDownloadVo) {
            // The bar is forced to 100 and the label switches to install before the dialog opens,
            // so cancelling still leaves an install action on the button.
            if (sysFileDownloadVo.getError() == null) {//下载成功
                setDownloadSuccess();
                //提示用户安装
                DialogUtil.showAlert(AppUpdateActivity.this, "系统提示", "下载完成，开始安装新版本", "开始安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //开始安装
                        installApp(sysFileDownloadVo.getStorePath());
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //就当没有点啊~
                    }
                });
            } else {
                //下载失败
                SysApp sysApp = SysAppDaoManager.getInstance().getSysApp(appId);
                // A download size above the recorded file size means the partial data cannot be
                // resumed, so the record is reset and the download starts over; otherwise the
                // partial download is kept and the button offers to continue.
                if (sysApp.getDownloadSize() > sysApp.getFileSize()) {
                    Toast.makeText(AppUpdateActivity.this, "下载失败，重新下载", Toast.LENGTH_LONG).show();
                    startNewDownload();
                } else {
                    Toast.makeText(AppUpdateActivity.this, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
                    setDownloadStop();
                }
            }
        }
    };

    private Observer<CheckAppUpdateResultVo> checkAppUpdateResultObserver = new Observer<CheckAppUpdateResultVo>() {
        @Override
        public void onChanged(final CheckAppUpdateResultVo value) {
            if (value.getError() == null) {
                if (value.isHasNewVersion()) {//有新版本
                    final SysApp sysApp = value.getApp();
                    int updateStatus = sysApp.getUpdateStatus().intValue();

                    switch (updateStatus) {
                        case SysAppConstant.UPDATE_STATUS_NEW://新版本
                            String tipStr = "检测到新版本\n版本号：" + sysApp.getAppVersion() + "\n日志：" + sysApp.getUpdateLog();

                            DialogUtil.showAlert(AppUpdateActivity.this, "系统提示", tipStr, "开始下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The store is tried first; the app downloads the package
                                    // itself only when no activity can handle the market request.
                                    try {
                                        MarketUtils.goToMarket(AppUpdateActivity.this, getPackageName());
                                    } catch (ActivityNotFoundException anfe) {
                                        setAppUpdateVersion(sysApp);
                                        //开始下载新版本
                                        setDownloading();
                                        appUpdateViewModel.downloadUpdate(sysApp.getAppId(), sysApp.getFileId());
                                        LogUtils.i("[][][start to download app file,fileId:" + sysApp.getFileId() + "]");
                                        Toast.makeText(AppUpdateActivity.this, "开始下载更新包", Toast.LENGTH_LONG).show();
                                    }
                                    arg0.dismiss();
                                }
                            }, "取消升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    //就当没有点啊~
                                    arg0.dismiss();
                                }
                            });
                            break;

                        // An interrupted, stopped or failed download resumes straight away without
                        // asking the user.
                        case SysAppConstant.UPDATE_STATUS_DOWNLOADING:
                        case SysAppConstant.UPDATE_STATUS_DOWNLOAD_STOP:
                        case SysAppConstant.UPDATE_STATUS_DOWNLOAD_FAILED:
                            setAppUpdateVersion(sysApp);
                            //开始下载新版本
                            setDownloading();
                            appUpdateViewModel.downloadUpdate(sysApp.getAppId(), sysApp.getFileId());
                            break;

                        // Any other status, such as downloaded or installing, only shows the panel
                        // with its matching button label.
                        default:
                            setAppUpdateVersion(sysApp);
                            break;
                    }
                } else {
                    //不存在新版本
                    Toast.makeText(AppUpdateActivity.this, "当前已是最新版本", Toast.LENGTH_LONG).show();
                }
            } else {
                // A non-null error means the check itself failed, not that no newer version
                // exists.
                Toast.makeText(AppUpdateActivity.this, "操作失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }
    };
    private PermissionTipDialog permissionTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before registerDataObserver and initUpdateVersion, which both
        // use it.
        appUpdateViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(AppUpdateViewModel.class);

        setContentView(R.layout.activity_app_update);

        initView();

        registerDataObserver();

        appUpdateViewModel.initUpdateVersion();

        permissionTipDialog = PermissionTipDialog.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterDataObserver();
    }

    private void initView() {
        versionTitleTextView = findViewById(R.id.versionTitleTextView);
        versionTitleTextView.setText("版本号：" + MyApplication.getInstance().getAppVersion());
        updateButtonTextView = findViewById(R.id.updateButtonTextView);
        updateButtonTextView.setOnClickListener(appUpdateClickListener);
        icpBeiAnTextView = findViewById(R.id.icpBeiAnTextView);
        icpBeiAnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://beian.miit.gov.cn/#/recordQuery"));
                startActivity(intent);
            }
        });

        backToSettingFromAppUpdate = findViewById(R.id.backToSettingFromAppUpdate);
        backToSettingFromAppUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        appdownloadView = findViewById(R.id.appdownloadView);
        newVersionTitleTextView = findViewById(R.id.newVersionTitleTextView);
        newVersionTextView = findViewById(R.id.newVersionTextView);
        newFileSizeTextView = findViewById(R.id.newFileSizeTextView);
        appDownloadProgressBar = findViewById(R.id.appDownloadProgressBar);
        newVersionUpdateButton = findViewById(R.id.appUpdateButton);
        newVersionUpdateButton.setOnClickListener(newVersionUpdateClickListener);
        appdownloadView.setVisibility(View.GONE);

        serviceTextView = findViewById(R.id.serviceTextView);
        serviceTextView.setVisibility(View.GONE);
        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("客服电话", "13000000000");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showCenter(AppUpdateActivity.this, "已复制", 0);
            }
        });
    }

    private void registerDataObserver() {
        // observeForever ignores the activity lifecycle, so these observers also fire while the
        // screen is in the background and must be removed in onDestroy so they stop holding the
        // activity.
        appUpdateViewModel.getCheckAppUpdateResultState().observeForever(checkAppUpdateResultObserver);
        appUpdateViewModel.getSysFileDownloadState().observeForever(fileDownloadVoObserver);
        appUpdateViewModel.getDownloadProcessState().observeForever(fileDownloadProcessObserver);
    }

    private void unregisterDataObserver() {
        appUpdateViewModel.getCheckAppUpdateResultState().removeObserver(checkAppUpdateResultObserver);
        appUpdateViewModel.getSysFileDownloadState().removeObserver(fileDownloadVoObserver);
        appUpdateViewModel.getDownloadProcessState().removeObserver(fileDownloadProcessObserver);
    }

    private void installApp(String filePath) {
        // The status is set to installing before the file check, so a missing file keeps that
        // status until startNewDownload resets it to new.
        SysAppDaoManager.getInstance().updateUpdateStatus(this.appId, SysAppConstant.UPDATE_STATUS_INSTALLING);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showCenter(AppUpdateActivity.this, "找不到升级文件，重新下载", 0);
            startNewDownload();
            return;
        }
        // The installer gets a content Uri from FileProvider with read permission granted instead
        // of a raw file path, which Android 7 and later reject for intents leaving the app.
        Uri fileUri = FileProvider.getUriForFile(this,
                "com.cyrevik.tapwater.manager.fileprovider", file);
        String type = "application/vnd.android.package-archive";
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, type);
        startActivity(intent);
    }

    private void startNewDownload() {
        // Resets the stored record to the new status with zero bytes downloaded before requesting
        // the download, so earlier partial progress is discarded.
        SysApp sysApp = SysAppDaoManager.getInstance().getSysApp(appId);
        sysApp.setUpdateStatus(SysAppConstant.UPDATE_STATUS_NEW);
        sysApp.setDownloadSize(0L);
        SysAppDaoManager.getInstance().update(sysApp);
        //开始下载新版本
        appUpdateViewModel.downloadUpdate(appId, fileId);
    }

    private void setDownloadWait() {
        newVersionUpdateButton.setText("开始下载");
    }

    private void setDownloading() {
        newVersionUpdateButton.setText("下载中");
    }

    private void setDownloadSuccess() {
        appDownloadProgressBar.setProgress(100);
        newVersionUpdateButton.setText("下载完成，立即安装");
    }

    private void setDownloadStop() {
        newVersionUpdateButton.setText("继续下载");
    }

    private void setProgress(long progress, long fileSize) {
        // Converts to a percentage and truncates: 512 of 2048 gives 25.0 and a bar value of 25,
        // while 2047 of 2048 gives 99.95, which becomes 99.
        double value = (progress / (fileSize * 1.0)) * 100;
        int progressValue = (int) value;
        appDownloadProgressBar.setProgress(progressValue);
    }

    private void setAppUpdateVersion(SysApp sysApp) {
        appdownloadView.setVisibility(View.VISIBLE);
        newVersionTextView.setText(sysApp.getAppVersion());
        fileSize = sysApp.getFileSize();
        fileId = sysApp.getFileId();
        appId = sysApp.getAppId();

        newFileSizeTextView.setText(FileUtils.formatFileSize(sysApp.getFileSize()));

        // A record that has downloaded nothing yet may store no size; it is shown as 0 percent.
        long currentDownloadSize = sysApp.getDownloadSize() == null ? 0l : sysApp.getDownloadSize();
        setProgress(currentDownloadSize, fileSize);

        // Maps each stored status to its button label; installing and install-failed both offer a
        // reinstall, and any other status keeps the previous label.
        if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_NEW) {
            setDownloadWait();
        } else if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_DOWNLOADING) {
            setDownloading();
        } else if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_DOWNLOAD_OK) {
            setDownloadSuccess();
        } else if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_DOWNLOAD_STOP) {
            setDownloadStop();
        } else if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_DOWNLOAD_FAILED) {
            newVersionUpdateButton.setText("重新下载");
        } else if (sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_INSTALL_FAILED || sysApp.getUpdateStatus() == SysAppConstant.UPDATE_STATUS_INSTALLING) {
            newVersionUpdateButton.setText("重新安装");
        }
    }

    /**
     * The permission is needed before any update check. Without it, the first call shows a tip and
     * a dialog that sends the user to settings and sets isApplyAppInstall. If the user comes back
     * still without it, the flag makes this call show a toast, clear the flag and stop instead of
     * opening the dialog again. With the permission granted, the flag is cleared and the server
     * check runs.
     */
    public void checkAndRequestPermission() {
        //检查是否已经有“安装应用”权限
        boolean haveAppInstallPermission = getPackageManager().canRequestPackageInstalls();
        if (!haveAppInstallPermission) {
            //==未授权,提示用户开启权限==
            if (isApplyAppInstall) {//已经提示了用户，但是取消操作，不再询问
                isApplyAppInstall = false;
                ToastUtils.showCenter(AppUpdateActivity.this, "应用更新功能，需要开启应用安装权限", Toast.LENGTH_LONG);
                return;
            }
            permissionTipDialog.show("安装应用权限\n用于安装检测到的新版本应用。");
            DialogUtil.showAlert(AppUpdateActivity.this, "确认提示", "应用更新功能，需要开启安装应用权限。", "去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    //去开启
                    isApplyAppInstall = true;
                    openInstallPermission();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    //就当没有点啊~
                    permissionTipDialog.hidden();
                }
            });
        } else {
            isApplyAppInstall = false;
            //不重复提示用户，直接后台查询是否有升级包，如果有，提示用户进行升级操作
            //查询服务端，是否存在APP更新包数据
            appUpdateViewModel.checkAppUpdate();
        }
    }

    /**
     * 是否已引导用户去开启安装应用权限
     */
    private boolean isApplyAppInstall = false;

    /**
     * 前往开启 通过第三方应用安装 权限
     */
    public void openInstallPermission() {
        //8.0新特性，注意要给包名加上前缀
        Intent intent = null;
        // Android 8 and later have a per-app unknown-sources screen; older versions open the
        // general security settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        startActivityForResult(intent, RC_INSTALL);
    }

    /**
     * 应用安装回调code
     */
    public static final int RC_INSTALL = 10003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent backData) {
        super.onActivityResult(requestCode, resultCode, backData);

        MyLogger.getInstance().d("[][][requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + backData + "]");
        // The tip shown with the permission dialog is hidden for every result, not only for
        // RC_INSTALL.
        permissionTipDialog.hidden();
        if (RC_INSTALL == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.showCenter(AppUpdateActivity.this, "应用更新功能，需要开启应用安装权限", 0);
            }
            // Re-checking after the settings screen either goes on to the update check, if the
            // permission is now granted, or ends the prompt cycle through the isApplyAppInstall
            // flag.
            checkAndRequestPermission();
        }
    }
}
