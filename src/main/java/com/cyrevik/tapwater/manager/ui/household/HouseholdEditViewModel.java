package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateUtils;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户修改功能相关的 ViewModel 对象
 *
 * ---------------- 整体逻辑：
 *  1、通过在 Activity 中通过 ViewModelProvider.Factory 创建 HouseholdEditViewModel 对象（因为需要自定义创建的逻辑）
 *  2、初始 HouseholdEditViewModel 对象 -> 根据给定的 householdId 查询出对应的用户信息，加载到页面中
 *  3、用户修改输入框的内容 -> 在 "HouseholdEditViewModel#setFormValue" 中进行表单数据的校验
 *      -》 前端页面监听 formValidateState 查询校验的结果，如果校验失败，在页面中给予相应的错误提示
 *  4、用户完成修改后，点击提交 -> "HouseholdEditViewModel#submit" 进行数据的提交：
 *     4.1、调用 MyAppData 的 "updateHousehold()" 方法进行用户数据的保存
 *  5、数据操作完成通知后 -> "HouseholdEditViewModel#onHouseholdOperateFinishEvent()" 进行监听：
 *     5.1、如果保存发生异常，将 FormSubmitResultVo 的 success 设置为 false
 *     5.2、否则，将 FormSubmitResultVo 的 success 设置为 true
 *  6、前端 HouseholdEditActivity 已经监听了 formSubmitResultState，所以要根据不同的结果进行正确的提示
 *
 */
public class HouseholdEditViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + HouseholdEditViewModel.class.getSimpleName();

    private MutableLiveData<FormSubmitResultVo> formSubmitResultState = new MutableLiveData<>();
    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();

    private Household oldHousehold; // 老的用户信息
    /**
     * Filled in by setFormValue across edits and never reset. A field is overwritten only when
     * validation reaches it.
     */
    private Household updateHousehold = new Household(); // 更新的用户信息

    private MutableLiveData<Household> oldHouseholdState = new MutableLiveData<>();

    private MyAppData appData = MyAppData.getInstance();

    /**
     * Registered here and unregistered in onCleared, so the instance receives
     * HouseholdOperateFinishEvent for its whole life.
     */
    public HouseholdEditViewModel(Application application) {
        super(application);
        // 注册事件订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }


    // 获取 oldHouseholdState -> 要进行 监听 -> 当对应的 oldHouseholdState 发生变化时，动态对前端页面进行加载
    public MutableLiveData<Household> getOldHouseholdState() {
        return oldHouseholdState;
    }

    // 初始化 -> 当进行用户加载时，根据 householdId -> 查询到对应的 用户信息
    public void init(Long householdId) {
        // The record is kept as oldHousehold. submit takes the id and the enterprise id from it,
        // so init must have run before submit.
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        this.oldHousehold = household;
        // 通知页面加载用户信息
        this.oldHouseholdState.postValue(household);
    }


    /**
     * Checks run in the order number, name, phone and stop at the first failure. Fields after the
     * failing one keep their earlier values in updateHousehold. Phone may be empty, but when given
     * it must pass isLegalMobileNumber. Address is taken as is.
     */
    public void setFormValue(String householdName, String householdNumber,
                             String mPhone, String mAddress, final String reservedFieldNumber1) {
        // 判断输入的合理性
        if (!StringUtils.isNotEmpty(householdNumber)) {
            this.formValidateState.postValue(new FormValidateVo(false, "householdNumber", "户号不能为空"));
            return;
        }
        this.updateHousehold.setHouseholdNumber(householdNumber);
        if (!StringUtils.isNotEmpty(householdName)) {
            this.formValidateState.postValue(new FormValidateVo(false, "householdName", "户名不能为空"));
            return;
        }

        this.updateHousehold.setHouseholdName(householdName);
        if (StringUtils.isNotEmpty(mPhone) && !FormValidateUtils.isLegalMobileNumber(mPhone)) {
            this.formValidateState.postValue(new FormValidateVo(false, "householdPhone", "请输入正确的电话号码"));
            return;
        }
        this.updateHousehold.setHouseholdPhone(mPhone);
        this.updateHousehold.setHouseholdAddress(mAddress);

        // 保存面积
        if (StringUtils.isNotEmpty(reservedFieldNumber1)) {
            // Text that does not parse is logged and the form is reported invalid.
            try {
                this.updateHousehold.setReservedFieldNumber1(Double.valueOf(reservedFieldNumber1));
            } catch (NumberFormatException e) {
                Log.e(TAG, "setFormValue: invalid reservedFieldNumber1", e);
                this.formValidateState.postValue(new FormValidateVo(false, "reservedFieldNumber1", "请输入正确的面积"));
                return;
            }
        } else {
            this.updateHousehold.setReservedFieldNumber1(null);
        }

        this.formValidateState.postValue(new FormValidateVo(true, null, null));
    }

    /**
     * 表单校验结果状态 -> 由 HouseholdEditActivity 监听，用于显示错误提示和控制保存按钮
     * @return
     */
    public MutableLiveData<FormValidateVo> getFormValidateState() {
        return formValidateState;
    }


    /**
     * The update carries the loaded record's id, and the enterprise id comes from the loaded
     * record rather than from the form.
     */
    public void submit() {
        // 更新数据 -> householdId -> 必须要有，不然无法操作
        this.updateHousehold.setHouseholdId(this.oldHousehold.getHouseholdId());
        // 执行更新
        this.appData.updateHousehold(this.updateHousehold, this.oldHousehold.getEnterpriseId());
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, which is why postValue
     * is used. Every "update" command is handled whatever its source, other commands are ignored,
     * and a failure carries the server's message.
     */
    @Subscribe
    public void onHouseholdOperateFinishEvent(HouseholdOperateFinishEvent event) {
        if ("update".equals(event.getCmd())) {
            if (!event.isSuccess()) {
                this.formSubmitResultState.postValue(new FormSubmitResultVo(false, event.getErrorMsg()));
            } else {
                this.formSubmitResultState.postValue(new FormSubmitResultVo(true, ""));
            }
        }
    }

    /**
     * 表单提交结果状态 -> 由 HouseholdEditActivity 监听，用于提示保存结果
     * @return
     */
    public MutableLiveData<FormSubmitResultVo> getFormSubmitResultState() {
        return formSubmitResultState;
    }
}
