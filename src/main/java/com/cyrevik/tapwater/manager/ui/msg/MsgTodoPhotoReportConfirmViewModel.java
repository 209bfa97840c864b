/*
 * Drives the photo-report confirmation to-do screen: it reads pending to-dos from the local
 * database, gated by an enterprise config switch, and publishes a page of view objects plus a
 * has-to-do flag through LiveData. The view model registers on the default EventBus when built and
 * unregisters in onCleared. Two kinds of confirmation event arrive this way, and both are passed
 * to observers through one LiveData. All values are set with postValue, so the load methods may be
 * called from a background thread.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.PhotoReportConfirmEvent;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoPhotoReportConfirmTodoVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgTodoPhotoReportConfirmViewModel extends AndroidViewModel {
    private final static MyLogger logger = MyLogger.getInstance();
    private final static String TAG = "tw_MsgTodoPhotoReportConfirmViewModel";

    /**
     * Holds the latest page posted by loadData, including an empty page when the switch is off.
     */
    private MutableLiveData<PageListVo<MsgTodoPhotoReportConfirmTodoVo>> todoPageListState;
    /**
     * Holds true only when the switch is on and at least one matching to-do exists.
     */
    private MutableLiveData<Boolean> enterpriseTodoDataState;

    private MutableLiveData<PhotoReportConfirmEvent> photoReportConfirmEvent;

    public MsgTodoPhotoReportConfirmViewModel(Application application) {
        super(application);
        todoPageListState = new MutableLiveData<>();
        enterpriseTodoDataState = new MutableLiveData<>();

        photoReportConfirmEvent = new MutableLiveData<>();

        // Registration must be paired with the unregister in onCleared, otherwise the bus keeps a
        // reference to this view model and keeps delivering events after it is cleared.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当前待办列表
     */
    public MutableLiveData<PageListVo<MsgTodoPhotoReportConfirmTodoVo>> getTodoPageListState() {
        return todoPageListState;
    }

    /**
     * 读取当前待办列表
     */
    public void loadData(Long enterpriseId, int pageNum, int pageSize) {
        // 是否可显示
        if (!isSwitchEnabled(enterpriseId, "todoStatus4PhotoReport")) {
            // When the switch is off, an empty page with total 0 is still posted with the
            // requested page values, so observers receive a result instead of waiting for one.
            PageListVo<MsgTodoPhotoReportConfirmTodoVo> todoPageListVo = new PageListVo<>();
            todoPageListVo.setPageNum(pageNum);
            todoPageListVo.setPageSize(pageSize);
            todoPageListVo.setTotal(0);
            todoPageListVo.setList(new ArrayList<>());
            todoPageListState.postValue(todoPageListVo);
            return;
        }

        // 统计待办
        int todoCount = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_photoReportConfirm, 0);
        // 待办列表
        List<MsgTodo> todoList = MsgTodoDaoManager.getInstance().queryList(enterpriseId, MsgConstant.todo_type_photoReportConfirm, 0, pageNum, pageSize);
        // 封装列表
        List<MsgTodoPhotoReportConfirmTodoVo> todoVoList = new ArrayList<>();
        // isNotEmpty is false for both null and an empty result, so either case yields an empty
        // list.
        if (CollectionUtils.isNotEmpty(todoList)) {
            for (MsgTodo todo : todoList) {
                todoVoList.add(MsgTodoPhotoReportConfirmTodoVo.from(todo));
            }
        }

        PageListVo<MsgTodoPhotoReportConfirmTodoVo> todoPageListVo = new PageListVo<>();
        todoPageListVo.setPageNum(pageNum);
        todoPageListVo.setPageSize(pageSize);
        // The total comes from the separate count query, not the list size: for example, 23
        // pending to-dos with pageSize 10 gives total 23 and at most 10 items in the list.
        todoPageListVo.setTotal(todoCount);
        todoPageListVo.setList(todoVoList);
        todoPageListState.postValue(todoPageListVo);
    }

    /**
     * 当前待办
     */
    public MutableLiveData<Boolean> getEnterpriseTodoDataState() {
        return enterpriseTodoDataState;
    }

    /**
     * 查询待办
     */
    public void setEnterpriseTodoDataState(Long enterpriseId) {
        // 是否可显示
        if (!isSwitchEnabled(enterpriseId, "todoStatus4PhotoReport")) {
            enterpriseTodoDataState.postValue(false);
            return;
        }

        // 统计待办
        int todoCount = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_photoReportConfirm, null);
        // The third countList argument here is null, whereas loadData passes 0, so this flag and
        // the list total may count different records.
        enterpriseTodoDataState.postValue(todoCount > 0);
    }

    /**
     * 忽略待办
     */
    public void ignoreTodo(Long enterpriseId, Long todoId, Long meterCycleReadRecordId) {
        // 确认抄表记录
        MyAppData.getInstance().confirmMeterCycleReadRecord(enterpriseId, meterCycleReadRecordId);
    }

    /**
     * 拍照上报确认事件
     */
    public MutableLiveData<PhotoReportConfirmEvent> getPhotoReportConfirmEvent() {
        return photoReportConfirmEvent;
    }

    @Subscribe
    public void onPhotoReportConfirmEvent(PhotoReportConfirmEvent event) {
        // The photo-report event is passed to observers unchanged.
        photoReportConfirmEvent.postValue(event);
    }

    @Subscribe
    public void onMeterCycleReadRecordConfirmEvent(MeterCycleReadRecordConfirmEvent event) {
        // A meter read record confirmation is rewritten as a PhotoReportConfirmEvent with a null
        // first argument, copying the record id, success flag, error message and error status.
        // Observers therefore handle both results with one type.
        PhotoReportConfirmEvent photoReportEvent = new PhotoReportConfirmEvent(null, event.getMeterCycleReadRecordId(), event.isSuccess());
        photoReportEvent.setErrorMsg(event.getErrorMsg());
        photoReportEvent.setErrorStatus(event.getErrorStatus());
        photoReportConfirmEvent.postValue(photoReportEvent);
    }

    /**
     * 是否可显示
     */
    private boolean isSwitchEnabled(Long enterpriseId, String configKey) {
        // 是否显示
        String configValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configKey);
        // A missing or empty config value, whether null or "", counts as enabled.
        if (StringUtils.isEmpty(configValue)) {
            return true;
        }
        // Only a value equal to the switch-on constant enables the switch. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        return EnterpriseConfigConstant.config_value_switch_on == Integer.parseInt(configValue);
    }

}
