/*
 * Holds the fee list screen's state and runs its three network calls: list, delete and status
 * change. Each callback posts to a LiveData instead of touching views, so results can arrive on
 * any thread. The list stream always receives a list, never null. The result stream receives a
 * prefixed string that the screen consumes and then clears with null. init must be called before
 * loadList, which sends the stored enterprise id.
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

public class AdditionalFeeListViewModel extends AndroidViewModel {

    /**
     * Set only by init; loadList passes it on without a null check.
     */
    private Long enterpriseId;

    // 费用项列表状态
    private MutableLiveData<List<JSONObject>> feeListState = new MutableLiveData<>();

    // 操作结果状态：delete_success / delete_failed / status_success / status_failed
    private MutableLiveData<String> operationResultState = new MutableLiveData<>();

    public AdditionalFeeListViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public LiveData<List<JSONObject>> getFeeListState() {
        return feeListState;
    }

    public LiveData<String> getOperationResultState() {
        return operationResultState;
    }

    public void clearOperationResult() {
        // Uses postValue like the other updates, so the clear is queued to the main thread in the
        // same order as they are.
        operationResultState.postValue(null);
    }

    /**
     * 加载附加费用项列表
     */
    public void loadList() {
        EnterpriseService.getAdditionalFeeList(enterpriseId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject obj) {
                // Starts empty, so a non-success status, a null body or a missing data array all
                // post an empty list and the screen shows its empty state.
                List<JSONObject> list = new ArrayList<>();
                if (status.isSuccess() && obj != null) {
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Copies each element into a plain list as a JSONObject.
                            list.add(data.getJSONObject(i));
                        }
                    }
                }
                feeListState.postValue(list);
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure also posts an empty list, so the screen cannot tell it apart
                // from having no items.
                feeListState.postValue(new ArrayList<JSONObject>());
            }
        });
    }

    /**
     * 删除费用项
     */
    public void deleteFeeItem(Long feeItemId) {
        EnterpriseService.delAdditionalFee(feeItemId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject obj) {
                if (status.isSuccess()) {
                    operationResultState.postValue("delete_success");
                } else {
                    // The text after the colon is what the screen shows; OperateStatus derives it
                    // from the status code.
                    operationResultState.postValue("delete_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                operationResultState.postValue("delete_failed:网络错误");
            }
        });
    }

    /**
     * 启用/禁用费用项
     */
    public void toggleStatus(Long feeItemId, Integer newStatus) {
        // newStatus is passed through unchanged; the screen sends 0 to disable and 1 to enable.
        EnterpriseService.updateAdditionalFeeStatus(feeItemId, newStatus, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject obj) {
                if (status.isSuccess()) {
                    operationResultState.postValue("status_success");
                } else {
                    operationResultState.postValue("status_failed:" + OperateStatus.getErrorMsg(status.getCode()));
                }
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                operationResultState.postValue("status_failed:网络错误");
            }
        });
    }
}
