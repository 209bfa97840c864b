/*
 * Holds the fee item's household list and the outcome of add and remove calls, both obtained
 * through EnterpriseService network callbacks. Every result is published with postValue, which may
 * be called from any thread. The list is posted on every completion, as an empty list on error, so
 * the page falls back to its empty state. Add and remove publish a success string, or a failure
 * prefix followed by a message, which the page consumes and then resets with clearOperationResult.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 附加费用指定户管理 ViewModel
 * 获取户名单、移除户、添加户
 */
public class AdditionalFeeHouseholdViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + AdditionalFeeHouseholdViewModel.class.getSimpleName();

    /**
     * Raw JSON entries from the response's "data" array. The page reads "id" and "householdId"
     * from each entry.
     */
    private MutableLiveData<List<JSONObject>> householdListState = new MutableLiveData<>();
    /**
     * Carries the result string of the latest add or remove; null means no result is pending.
     */
    private MutableLiveData<String> operationResultState = new MutableLiveData<>();

    public AdditionalFeeHouseholdViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<JSONObject>> getHouseholdListState() {
        return householdListState;
    }

    public LiveData<String> getOperationResultState() {
        return operationResultState;
    }

    /**
     * postValue is asynchronous, so the observer receives null a little later and skips it.
     */
    public void clearOperationResult() {
        operationResultState.postValue(null);
    }

    /**
     * 加载户名单
     * @param feeItemId 附加费用项目 ID
     */
    public void loadHouseholdList(Long feeItemId) {
        EnterpriseService.getAdditionalFeeHouseholdList(feeItemId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject result) {
                List<JSONObject> list = new ArrayList<>();
                // A failed status or a null body yields an empty list, which is still posted after
                // logging. A missing "data" array also yields an empty list.
                if (status.isSuccess() && result != null) {
                    JSONArray array = result.getJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                    }
                } else {
                    MyLogger.getInstance().e(TAG + " loadHouseholdList failed, code=" + (status != null ? status.getCode() : "null"));
                }
                householdListState.postValue(list);
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyLogger.getInstance().e(TAG + " loadHouseholdList onFailure", e);
                // A network failure also posts an empty list, so on the page it looks the same as
                // a fee item with no households.
                householdListState.postValue(new ArrayList<JSONObject>());
            }
        });
    }

    /**
     * 移除户
     * @param householdRecordId 户记录 ID
     */
    public void removeHousehold(Long householdRecordId) {
        EnterpriseService.delAdditionalFeeHousehold(householdRecordId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject result) {
                if (status.isSuccess()) {
                    operationResultState.postValue("remove_success");
                } else {
                    MyLogger.getInstance().e(TAG + " removeHousehold failed, code=" + status.getCode());
                    // The message after the prefix is looked up from the status code through
                    // OperateStatus.
                    operationResultState.postValue("remove_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyLogger.getInstance().e(TAG + " removeHousehold onFailure", e);
                // Network failures use a fixed message after the prefix instead of a code lookup.
                operationResultState.postValue("remove_failed:网络错误");
            }
        });
    }

    /**
     * 添加户
     * @param feeItemId 附加费用项目 ID
     * @param householdId 户 ID
     */
    public void addHousehold(Long feeItemId, Long householdId) {
        EnterpriseService.saveAdditionalFeeHousehold(feeItemId, householdId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject result) {
                if (status.isSuccess()) {
                    operationResultState.postValue("add_success");
                } else {
                    MyLogger.getInstance().e(TAG + " addHousehold failed, code=" + status.getCode());
                    // Same pattern as removal, with the "add_failed:" prefix that the page strips
                    // before showing the message.
                    operationResultState.postValue("add_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyLogger.getInstance().e(TAG + " addHousehold onFailure", e);
                operationResultState.postValue("add_failed:网络错误");
            }
        });
    }
}
