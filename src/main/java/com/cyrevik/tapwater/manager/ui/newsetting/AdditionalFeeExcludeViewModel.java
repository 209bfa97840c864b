/*
 * Connects the fee exemption screen to EnterpriseService for loading, adding and removing
 * exemptions of an additional fee item. Results come back in asynchronous callbacks and are
 * published through two LiveData fields with postValue, which may be called from any thread. The
 * list state always receives a list, empty when the request fails or has no data array. The
 * operation state receives "add_success" or "remove_success", or "add_failed:" / "remove_failed:"
 * followed by a message, and the screen resets it to null with clearOperationResult after handling
 * each one.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 附加费免收户管理
 */
public class AdditionalFeeExcludeViewModel extends AndroidViewModel {

    /**
     * Latest exemption list; each element is one JSON object from the response's data array.
     */
    private MutableLiveData<List<JSONObject>> excludeListState = new MutableLiveData<>();
    /**
     * Carries one operation outcome at a time as a status string; null means nothing pending.
     */
    private MutableLiveData<String> operationResultState = new MutableLiveData<>();

    public AdditionalFeeExcludeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<JSONObject>> getExcludeListState() {
        return excludeListState;
    }

    public LiveData<String> getOperationResultState() {
        return operationResultState;
    }

    /**
     * postValue delivers the null later on the main thread, so observers see the reset as a
     * separate change.
     */
    public void clearOperationResult() {
        operationResultState.postValue(null);
    }

    /**
     * 查询免收户列表
     */
    public void loadExcludeList(final Long feeItemId) {
        EnterpriseService.getAdditionalFeeExcludeList(feeItemId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject optionContent) {
                // Starts empty so a failed status, a null body or a missing data array all publish
                // an empty list, replacing any earlier one.
                List<JSONObject> list = new ArrayList<>();
                if (status.isSuccess() && optionContent != null) {
                    JSONArray dataArray = optionContent.getJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.size(); i++) {
                            list.add(dataArray.getJSONObject(i));
                        }
                    }
                }
                excludeListState.postValue(list);
                return true;
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures also publish an empty list, so the screen shows its
                // no-exemptions text.
                excludeListState.postValue(new ArrayList<JSONObject>());
            }
        });
    }

    /**
     * 删除免收户
     */
    public void removeExclude(final Long excludeId) {
        EnterpriseService.delAdditionalFeeExclude(excludeId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject optionContent) {
                if (status.isSuccess()) {
                    operationResultState.postValue("remove_success");
                } else {
                    // The failure text is looked up from the response code and placed after the
                    // prefix the activity strips.
                    operationResultState.postValue("remove_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // An IOException reports a fixed network-error message in the same prefixed form.
                operationResultState.postValue("remove_failed:网络错误");
            }
        });
    }

    /**
     * 添加免收户
     */
    public void addExclude(final Long feeItemId, final Long householdId) {
        // Links the household to the fee item; the outcome is reported like removal, but with add_
        // prefixes.
        EnterpriseService.saveAdditionalFeeExclude(feeItemId, householdId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject optionContent) {
                if (status.isSuccess()) {
                    operationResultState.postValue("add_success");
                } else {
                    operationResultState.postValue("add_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                operationResultState.postValue("add_failed:网络错误");
            }
        });
    }
}
