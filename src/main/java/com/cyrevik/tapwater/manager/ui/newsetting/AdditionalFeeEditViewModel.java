/*
 * View model that sends one additional fee item to the enterprise service and reports the outcome
 * as a string in saveResultState: success, failed: followed by a message, or null once cleared.
 * The activity calls save, observes the state, and calls clearSaveResult after handling each
 * value.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatus;

import java.io.IOException;

import okhttp3.Call;

/**
 * 附加费用 新增/编辑 ViewModel
 */
public class AdditionalFeeEditViewModel extends AndroidViewModel {

    private final MutableLiveData<String> saveResultState = new MutableLiveData<>();

    public AdditionalFeeEditViewModel(Application application) {
        super(application);
    }

    public LiveData<String> getSaveResultState() {
        return saveResultState;
    }

    public void clearSaveResult() {
        // postValue may be called from any thread and applies the value on the main thread
        // afterwards.
        saveResultState.postValue(null);
    }

    /**
     * 保存附加费用项（新增或编辑）
     */
    public void save(JSONObject params) {
        EnterpriseService.saveAdditionalFee(params, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject jsonObj) {
                if (status.isSuccess()) {
                    saveResultState.postValue("success");
                } else {
                    // The message text comes from mapping the status code through OperateStatus.
                    saveResultState.postValue("failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                saveResultState.postValue("failed:网络错误");
            }
        });
    }
}
