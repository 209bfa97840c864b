/*
 * Connects the app-update flow in EnterpriseService to the UI. Public methods start a local
 * version lookup, a remote check or a download, and the EventBus subscriber methods turn the
 * events that come back into values on three LiveData streams that screens observe. The instance
 * registers with the default EventBus in its constructor and unregisters in onCleared, so it
 * receives events only while the ViewModel is alive. Every result is delivered with postValue,
 * which can be called from any thread, because subscriber methods run on whatever thread posted
 * the event.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.SysAppNewVersionEvent;
import com.cyrevik.tapwater.manager.service.event.SysFileDownloadEvent;
import com.cyrevik.tapwater.manager.service.event.SysFileDownloadProcessEvent;
import com.cyrevik.tapwater.manager.ui.newmain.vo.CheckAppUpdateResultVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.SysFileDownloadVo;
import com.cyrevik.tapwater.manager.util.SysAppUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppUpdateViewModel extends AndroidViewModel {
    private static final boolean isDebug = false;
    private Long enterpriseId;

    /**检查版本返回状态*/
    private MutableLiveData<CheckAppUpdateResultVo> checkAppUpdateResultState = new MutableLiveData<>();
    /**下载更新状态*/
    private MutableLiveData<SysFileDownloadVo> sysFileDownloadState = new MutableLiveData<>();
    /**下载进度状态*/
    private MutableLiveData<Long> downloadProcessState = new MutableLiveData<>();

    public AppUpdateViewModel(Application application) {
        super(application);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<CheckAppUpdateResultVo> getCheckAppUpdateResultState(){
        return checkAppUpdateResultState;
    }

    public void initUpdateVersion(){
        //按当前APP包名查找最新版本
        String packageName = MyApplication.getInstance().getPackageName();
        // Looks up the newest stored version for this app's own package name, using only the local
        // database and making no network request.
        SysApp newSysApp = SysAppDaoManager.getInstance().getNewSysApp(packageName);
        //最新版本存在且更新状态不为0时通知更新
        if(null!=newSysApp && newSysApp.getUpdateStatus()!=SysAppConstant.UPDATE_STATUS_NEW) {
            // Reached only when a record exists and its status differs from UPDATE_STATUS_NEW;
            // otherwise nothing is posted and observers keep whatever value they already had.
            CheckAppUpdateResultVo resultVo = new CheckAppUpdateResultVo();
            resultVo.setApp(newSysApp);
            resultVo.setHasNewVersion(true);
            checkAppUpdateResultState.postValue(resultVo);
        }
    }

    public void checkAppUpdate(){
        //检查更新
        enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // Starts the remote check; the answer arrives later through onSysAppNewVersionEvent, not
        // as a return value, and the enterprise id passed may be null.
        EnterpriseService.checkUpdate(true, enterpriseId, null);
    }

    @Subscribe
    public void onSysAppNewVersionEvent(SysAppNewVersionEvent event){
        //如不是手工检测，不执行下面的
        if(!event.isManual()){
            // Events not flagged as manual stop here, so only manual checks reach
            // checkAppUpdateResultState.
            return;
        }

        CheckAppUpdateResultVo resultVo = new CheckAppUpdateResultVo();
        if(event.getStatus().isSuccess()){
            // A successful check with a null app id means there is no newer version; a non-null id
            // is resolved to a full record from the local database before posting.
            if(event.getAppId()!=null){
                //有新版本
                SysApp app = SysAppDaoManager.getInstance().getSysApp(event.getAppId());
                resultVo.setApp(app);
                resultVo.setHasNewVersion(true);
                checkAppUpdateResultState.postValue(resultVo);
            }else{
                //无新版本
                resultVo.setHasNewVersion(false);
                checkAppUpdateResultState.postValue(resultVo);
            }

        }else{
            // The status code and message are joined into one error string, for example code 500
            // with message timeout gives 检测失败：500,系统信息：timeout.
            resultVo.setError("检测失败：" + event.getStatus().getCode() +
                    ",系统信息：" + event.getStatus().getMsg());
            checkAppUpdateResultState.postValue(resultVo);
        }
    }

    public MutableLiveData<SysFileDownloadVo> getSysFileDownloadState(){
        return sysFileDownloadState;
    }

    public void downloadUpdate(Long appId, Long enterpriseId){
        SysApp app = SysAppDaoManager.getInstance().getSysApp(appId);

        // With status 0, any earlier parts file and package for this file id are deleted
        // before the download is requested again.
        if(app.getUpdateStatus()==SysAppConstant.UPDATE_STATUS_NEW){
            //更新状态为0时，删除分段文件和安装包，然后重新下载
            File file = SysAppUtils.getApkPartsFilePath(app.getFileId());
            if(file!=null){
                file.delete();
            }

            File appFile = SysAppUtils.getApkFilePath(app.getFileId());
            if(appFile!=null){
                appFile.delete();
            }
        }

        // The download request below passes the download size stored on the record; this ViewModel
        // learns of progress and completion only through the two download events handled further
        // down.
        LogUtils.i("[][downloadUpdate][app:"+app+"]");
        //触发下载更新
        EnterpriseService.download(appId, enterpriseId, app.getDownloadSize());
    }

    @Subscribe
    public void onSysFileDownloadEvent(SysFileDownloadEvent event){
        // A null or empty error means success: the stored path is posted with the action string
        // install_apk, otherwise only the error text is posted.
        if(StringUtils.isEmpty(event.getError())){
            sysFileDownloadState.postValue(new SysFileDownloadVo(event.getStorePath(), "install_apk"));
        }else{
            sysFileDownloadState.postValue(new SysFileDownloadVo(event.getError()));
        }
    }

    public MutableLiveData<Long> getDownloadProcessState(){
        return downloadProcessState;
    }

    @Subscribe
    public void onSysFileDownloadProcessEvent(SysFileDownloadProcessEvent event){
        // Each progress event forwards its download size unchanged to observers of
        // getDownloadProcessState.
        Long downloadSize = event.getDownloadSize();
        downloadProcessState.postValue(downloadSize);
    }

}
