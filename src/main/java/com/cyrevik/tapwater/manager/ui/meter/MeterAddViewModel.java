/*
 * Backs the meter-creation form. init loads enabled meter types, parent-meter candidates, the
 * household and an optional preset space into LiveData, and the UI's spinner positions are mapped
 * back through those posted lists into one shared MeterFormVo. setFormValue checks the raw inputs
 * in a fixed order, stops at the first failure and posts a single FormValidateVo. submit then
 * fills in defaults and hands the form to MyAppData. Results come back over EventBus: an add event
 * is held and reported only when a finish event follows it, and space-picker events refresh the
 * selected space.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.business.event.MeterAddFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterAddEvent;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterAddViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MeterAddViewModel";

    /**
     * Carries the outcome of the last setFormValue call. A failure names the field key and a
     * message, and success carries empty strings for both.
     */
    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();
    /**
     * One form object shared by init, the spinner setters, setFormValue and submit. It lives
     * across calls, so a parent chosen earlier survives a later re-validation unless setParentList
     * clears it.
     */
    private MeterFormVo meterAddVo = new MeterFormVo();
    private Long enterpriseId;
    private Long householdId;

    private MutableLiveData<Household> householdMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Integer>> meterTypeListState = new MutableLiveData<>();
    private MutableLiveData<Integer> meterTypeState = new MutableLiveData<>();

    private MutableLiveData<List<Meter>> parentMeterListState = new MutableLiveData<>();

    private MutableLiveData<FormSubmitResultVo> formSubmitResultState = new MutableLiveData<>();

    private MyAppData appData = MyAppData.getInstance();

    // 关联的空间状态
    private MutableLiveData<Space> selectSpaceState = new MutableLiveData<>();

    /**
     * Stored by init and copied into the form only at submit time.
     */
    private Integer meterCategory;

    public MutableLiveData<Household> getHouseholdMutableLiveData() {
        return householdMutableLiveData;
    }

    public MeterAddViewModel(Application application) {
        super(application);

        // Registered for the ViewModel's whole life so the @Subscribe handlers receive add, finish
        // and space-select events. onCleared unregisters it so the bus stops holding this
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventBus.getDefault().unregister(this);
    }

    public void init(Long enterpriseId, Long householdId, Integer meterCategory, Long spaceId) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        meterAddVo.setHouseholdId(householdId);
        this.meterCategory = meterCategory;

        // Ends up as the first enabled type in DAO order, or null when no type is enabled. It only
        // seeds the initial parent list and is not written into the form.
        Integer selectMeterType = null;
        List<EnterpriseMeterType> meterTypes = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        if (CollectionUtils.isNotEmpty(meterTypes)) {
            List<Integer> selList = new ArrayList<>();
            for (EnterpriseMeterType meterType : meterTypes) {
                // Disabled types are skipped, so positions in the posted list count only enabled
                // types, and setMeterType and getMeterType index into that list. For example,
                // types [A enabled, B disabled, C enabled] give [A, C], and position 1 maps to C.
                if (meterType.getStatus() == EnterpriseMeterTypeConstant.status_enable) {
                    selList.add(meterType.getMeterType());
                    if (selectMeterType == null) {
                        selectMeterType = meterType.getMeterType();
                    }
                }
            }
            // Posted only when the DAO returns something. With no types, the list LiveData keeps
            // whatever value it held before.
            meterTypeListState.postValue(selList);
        }
        // 设置默认选项
        setParentList(selectMeterType);

        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        householdMutableLiveData.postValue(household);

        // 获取空间
        if (spaceId != null && spaceId > 0) {
            // Only a non-null, positive id is looked up. Zero or a negative spaceId leaves the
            // selected space unchanged.
            setSpaceData(spaceId);
        }
    }

    /**
     * Reloads candidate parents for the given type, which may be null. An empty result clears any
     * earlier parent so the form cannot keep a parent that is no longer offered. A non-empty list
     * leaves parentId as it was until setParentMeter is called.
     */
    public void setParentList(Integer meterType) {
        List<Meter> parentList = MeterDaoManager.getInstance().queryParentMeterList(enterpriseId, meterType);
        if (CollectionUtils.isEmpty(parentList)) {
            meterAddVo.setParentId(null);
        }
        parentMeterListState.postValue(parentList);
    }

    public MutableLiveData<List<Integer>> getMeterTypeListState() {
        return meterTypeListState;
    }

    public MutableLiveData<Integer> getMeterTypeState() {
        return meterTypeState;
    }

    /**
     * position is a spinner index into the enabled-type list. The type is stored in the form and
     * also posted through meterTypeState for observers.
     */
    public void setMeterType(int position) {
        Integer type = meterTypeListState.getValue().get(position);
        meterAddVo.setMeterType(type);
        meterTypeState.postValue(type);
    }

    public Integer getMeterType(int position) {
        return meterTypeListState.getValue().get(position);
    }

    public MutableLiveData<List<Meter>> getParentMeterListState() {
        return parentMeterListState;
    }

    public Meter getParentMeter(int position) {
        return parentMeterListState.getValue().get(position);
    }

    /**
     * Reads the currently posted parent list, so position must come from the list the UI is
     * showing.
     */
    public void setParentMeter(int position) {
        Meter meter = parentMeterListState.getValue().get(position);
        meterAddVo.setParentId(meter.getMeterId());
    }

    /**
     * The form's meterType is auto-unboxed to int, so setMeterType must have stored a type first.
     */
    public int getMeterType() {
        return meterAddVo.getMeterType();
    }

    /**
     * Checks run in this order: bindSpace, meterCode, meterName, cycleDate, meterValue. The first
     * failure posts its field and returns, so each call reports one error at most. Values written
     * before the failure, such as deviceId, OCR places and the space, stay in the form.
     */
    public void setFormValue(String meterCode, String meterName, Long deviceId, String cycleDate, String meterValue,
                             String location, String readIndex, String lossRatio,
                             Integer chargeType, String prepareAmount, String prepareMoney,
                             BindQrcodeVo bindQrcodeVo, boolean bindSpace, String bindSpaceId, Integer ocrDecimalPlaces) {
        meterAddVo.setDeviceId(deviceId);
        // A null OCR setting becomes 0 decimal places.
        meterAddVo.setOcrDecimalPlaces((ocrDecimalPlaces == null ? 0 : ocrDecimalPlaces));

        // 所属空间 bindSpace
        if (bindSpace) {
            // A whitespace-only space id counts as missing. meterCode and meterName below use
            // isNotEmpty, so they accept whitespace.
            if (StringUtils.isNotBlank(bindSpaceId)) {
                meterAddVo.setBindSpaceId(bindSpaceId);
            } else {
                formValidateState.postValue(new FormValidateVo(false, "bindSpaceId", "所属空间不能为空"));
                return;
            }
        } else {
            meterAddVo.setBindSpaceId(null);
        }

        if (StringUtils.isNotEmpty(meterCode)) {
            meterAddVo.setMeterCode(meterCode);
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterCode", "仪表编号不能为空"));
            return;
        }
        if (StringUtils.isNotEmpty(meterName)) {
            meterAddVo.setMeterName(meterName);
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterName", "仪表名称不能为空"));
            return;
        }
        if (StringUtils.isNotEmpty(cycleDate)) {
            try {
                // Any exception from parsing or formatting is reported as a format error. The
                // month and its display text are set together only after both calls succeed.
                Date cycleMonth = DateUtils.getDateByYyyyMmDd(cycleDate);
                meterAddVo.setCycleMonth(cycleMonth);
                meterAddVo.setCycleDisplayMonth(DateUtils.formatByYmdWithNyr(cycleMonth));
            } catch (Exception e) {
                Log.e(TAG, "setFormValue: failed", e);
                formValidateState.postValue(new FormValidateVo(false, "cycleMonth", "抄表日期格式：2024-01-01"));
                return;
            }
        } else {
            formValidateState.postValue(new FormValidateVo(false, "cycleMonth", "抄表日期不能为空"));
            return;
        }
        if (StringUtils.isNotEmpty(meterValue)) {
            try {
                // BigDecimal accepts strings such as "12.5", "-3" or "1E2". Any other text throws
                // NumberFormatException, which is reported as a numbers-only error.
                BigDecimal meterValueBigDecimal = new BigDecimal(meterValue);
                meterAddVo.setMeterValue(meterValueBigDecimal);
            } catch (Exception e) {
                Log.e(TAG, "setFormValue: failed", e);
                formValidateState.postValue(new FormValidateVo(false, "meterValue", "仪表底数只能输入数字"));
                return;
            }
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterValue", "仪表底数不能为空"));
            return;
        }
        // Optional fields are copied without checks, null included.
        meterAddVo.setLocation(location);
        meterAddVo.setReadIndex(readIndex);
        meterAddVo.setLossRatio(lossRatio);
        meterAddVo.setChargeType(chargeType);
        meterAddVo.setMeterPrepareAmount(prepareAmount);
        meterAddVo.setMeterPrepareMoney(prepareMoney);

        // 仪表码
        if (bindQrcodeVo != null) {
            // A flag of 1 stores the raw content, and any other flag stores its MD5 form. With no
            // QR object, an empty string is stored rather than null.
            if (bindQrcodeVo.getIsBindQrcode() == 1) {
                meterAddVo.setBindQrcode(bindQrcodeVo.getContent());
            } else {
                meterAddVo.setBindQrcode(bindQrcodeVo.getContentMd5());
            }
        } else {
            meterAddVo.setBindQrcode("");
        }

        // Reached only when every required field has passed.
        formValidateState.postValue(new FormValidateVo(true, "", ""));
    }

    public MutableLiveData<FormValidateVo> getFormValidateState() {
        return formValidateState;
    }

    public void submit() {
        // Re-applies the householdId kept by init right before sending.
        meterAddVo.setHouseholdId(householdId);
        String nowDate = DateUtils.getNowDate();
        Date nowData = DateUtils.getDateByYyyyMmDd(nowDate);
        // The cycle month is replaced with DateUtils.getLastDate() when it was never set or lies
        // after today. A form date one month ahead is replaced, while a date equal to today is
        // kept because compareTo returns 0.
        if (meterAddVo.getCycleMonth() == null || nowData.compareTo(meterAddVo.getCycleMonth()) < 0) {
            String lastDate = DateUtils.getLastDate();
            Date cycleDate = DateUtils.getDateByYyyyMmDd(lastDate);
            meterAddVo.setCycleMonth(cycleDate);
            meterAddVo.setCycleDisplayMonth(DateUtils.formatByYmdWithNyr(cycleDate));
        }

        meterAddVo.setMeterCategory(meterCategory);

        // Drops any earlier add event, so only one arriving after this call is reported (cleared
        // before the request starts: a failure that comes at once is not dropped).
        lastAddEvent = null;
        // 开始提交
        MyAppData.getInstance().addMeter(meterAddVo, enterpriseId);
    }

    public MutableLiveData<FormSubmitResultVo> getFormSubmitResultState() {
        return formSubmitResultState;
    }

    /**
     * Holds the latest MeterAddEvent until a MeterAddFinishEvent consumes it.
     */
    private MeterAddEvent lastAddEvent;

    @Subscribe
    public void onMeterAddEvent(MeterAddEvent event) {
        lastAddEvent = event;
    }

    @Subscribe
    public void onMeterAddFinishEvent(MeterAddFinishEvent event) {
        if (lastAddEvent != null) {
            if (lastAddEvent.getStatus().isSuccess()) {
                formSubmitResultState.postValue(new FormSubmitResultVo(true, ""));
            } else {
                formSubmitResultState.postValue(new FormSubmitResultVo(false, lastAddEvent.getStatus().getMsg()));
            }
        }
        lastAddEvent = null;
    }

    public MutableLiveData<Space> getSelectSpaceState() {
        return selectSpaceState;
    }

    /**
     * Delivered on the main thread. A missing event or an empty id array clears the selection, and
     * when several ids arrive only the first is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpaceSelectEvent(SpaceSelectEventVo event) {
        if (event != null && event.getSpaceIds() != null && event.getSpaceIds().length > 0) {
            setSpaceData(event.getSpaceIds()[0]);
        } else {
            selectSpaceState.postValue(null);
        }
    }

    /**
     * Posts whatever the DAO returns for the id. init uses this same path for a preset space.
     */
    private void setSpaceData(Long id) {
        // 获取空间
        Space space = SpaceDaoManager.getInstance().getSpaceById(id);
        selectSpaceState.postValue(space);
    }
}
