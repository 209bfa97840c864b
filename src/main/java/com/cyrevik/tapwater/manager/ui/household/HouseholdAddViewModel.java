/*
 * Backs a household-creation form. It loads the parent meters of the enterprise's enabled meter
 * types, checks form input field by field into one shared HouseholdAddVo, and passes that object
 * to MyAppData to add the household. Callers are expected to run init first, then setFormValue,
 * then submit once validation has passed. Results come back as EventBus events to the handlers
 * below. Two volatile flags let the success result wait for both the add event and a cmd-1
 * commit-finish event, in either order. Every outcome reaches the UI through MutableLiveData
 * fields written with postValue.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdCommitFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdAddEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdGetMaxNumberEvent;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateUtils;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One HouseholdAddVo lives as long as the view model. Fields that setFormValue never writes, such
 * as parentId, meterType and meterCategory, keep their values across repeated fills and submits.
 */
public class HouseholdAddViewModel extends AndroidViewModel {

    private static final String TAG = "tw_HouseholdAddViewModel";

    /**
     * Carries the final outcome of a submit. A failure carries the commit-finish event's error
     * message. Success is posted only once both events have been seen.
     */
    private MutableLiveData<FormSubmitResultVo> formSubmitResultState = new MutableLiveData<>();
    /**
     * setFormValue posts either the first failing field with its message or (true, "", "") once
     * every check has passed. submit also posts here when its balance re-check fails.
     */
    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();
    /**
     * Filled by init. getParentMeter and setParentMeter index into its current value, so they
     * depend on that value having been delivered.
     */
    private MutableLiveData<List<Meter>> parentMeterListState = new MutableLiveData<>();

    /**
     * The single draft that setFormValue, setParentMeter and submit write into. It is handed as-is
     * to appData.addHousehold.
     */
    private HouseholdAddVo householdAddVo = new HouseholdAddVo();
    private MyAppData appData = MyAppData.getInstance();

    /**
     * The bus handlers set these flags, possibly on a thread other than the one calling submit.
     * volatile makes those writes visible across threads. init and submit reset both flags to
     * false.
     */
    private volatile boolean householdAddEventReceived = false;
    private volatile boolean commitFinishEventReceived = false;
    /**
     * Receives the maximum household number reported by onHouseholdMaxNumber. It stays unset if
     * the lookup fails.
     */
    private MutableLiveData<String> householdMaxNumnberState = new MutableLiveData<>();
    private MutableLiveData<Long> newHouseholdIdState = new MutableLiveData<>();
    /**
     * Receives the space chosen in a selection event, or null when the event carries no id.
     */
    private MutableLiveData<Space> selectSpaceState = new MutableLiveData<>();

    /**
     * Stays null until init runs. submit copies it into the draft again before adding.
     */
    private Long enterpriseId;

    public HouseholdAddViewModel(Application application) {
        super(application);
        // Registering here means the @Subscribe handlers receive events from construction until
        // onCleared.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering stops the bus from holding this cleared view model and from posting into
        // its LiveData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the form to one enterprise and resets the result flags. It builds the parent meter
     * list and requests the current maximum household number.
     */
    public void init(Long enterpriseId){
        this.enterpriseId = enterpriseId;
        this.householdAddVo.setEnterpriseId(enterpriseId);
        // Clearing both flags keeps events from an earlier submission from counting toward the
        // next result.
        this.householdAddEventReceived = false;
        this.commitFinishEventReceived = false;

        List<Meter> parentMeterList = new ArrayList<>();

        EnterpriseMeterTypeDaoManager etDao = EnterpriseMeterTypeDaoManager.getInstance();
        MeterDaoManager meterDao = MeterDaoManager.getInstance();
        // The parent list is built in the order getMeterTypes returns the types. For example, two
        // enabled types with two parents and no parents give a two-entry list.
        List<EnterpriseMeterType> metertypes = etDao.getMeterTypes(this.enterpriseId);
        for(EnterpriseMeterType met : metertypes){
            // A meter type whose status is not status_enable adds no parent meters.
            if(met.getStatus() == EnterpriseMeterTypeConstant.status_enable) {
                List<Meter> parentLst =meterDao.queryParentMeterList(enterpriseId, met.getMeterType());
                // A null or empty query result is skipped, so the list can end up empty but never
                // holds nulls from this loop.
                if(CollectionUtils.isNotEmpty(parentLst)){
                    parentMeterList.addAll(parentLst);
                }
            }
        }

        // postValue hands the list to the main thread later. Until then getValue still returns the
        // previous value, or null on the first init.
        this.parentMeterListState.postValue(parentMeterList);

        // The answer arrives later through onHouseholdMaxNumber, not as a return value.
        getHouseholdMaxNumber();
    }

    public MutableLiveData<List<Meter>> getParentMeterListState(){
        return this.parentMeterListState;
    }

    /**
     * position must be a valid index into the posted list, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public Meter getParentMeter(int position){
        return parentMeterListState.getValue().get(position);
    }

    /**
     * Copies the chosen parent meter's id and meter type into the draft, so submit adds the
     * household under that meter.
     */
    public void setParentMeter(int position){
        Meter meter = parentMeterListState.getValue().get(position);
        this.householdAddVo.setParentId(meter.getMeterId());
        this.householdAddVo.setMeterType(Integer.valueOf(meter.getMeterType()));
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Fields stored before the failure
     * stay in the draft. For example, a valid number with an empty name stores the number, posts
     * the householdName error and leaves the balance as it was.
     */
    public void setFormValue(String householdName, String householdNumber, String balances, String householdPhone, String householdAddress,
                             String reservedFieldNumber1, Long deviceId1,
                             String cycleDisplayMonth1, String meterValue1,
                             String cycleDisplayMonth2, String meterValue2,
                             String cycleDisplayMonth3, String meterValue3,
                             String meterLocation1, String meterReadIndex1, String meterLossRatio1,
                             String meterLocation2, String meterReadIndex2, String meterLossRatio2,
                             String meterLocation3, String meterReadIndex3, String meterLossRatio3,
                             Integer meterChargeType1, String meterPrepareAmount1, String meterPrepareMoney1,
                             Integer meterChargeType2, String meterPrepareAmount2, String meterPrepareMoney2,
                             Integer meterChargeType3, String meterPrepareAmount3, String meterPrepareMoney3,
                             String meterBindQrcode1, String meterBindQrcode2, String meterBindQrcode3,
                             boolean isLease, String leaseSpaceId,
                             boolean isVirtualHousehold,
                             Integer meterOcrDecimal1,
                             Integer meterOcrDecimal2,
                             Integer meterOcrDecimal3) {
        // The household number is checked before the name, so when both are empty only the number
        // error is posted.
        if(StringUtils.isNotEmpty(householdNumber)){
            this.householdAddVo.setHouseholdNumber(householdNumber);
        }else{
            formValidateState.postValue(new FormValidateVo(false, "householdNumber", "户号不能为空"));
            return;
        }
        if(StringUtils.isNotEmpty(householdName)){
            this.householdAddVo.setHouseholdName(householdName);
        } else {
            formValidateState.postValue(new FormValidateVo(false, "householdName", "户名不能为空"));
            return;
        }
        // A non-empty balance must first parse; a null result from parseYuanAmount means it did
        // not. It must then pass validateYuanAmount against MAX_AMOUNT_YUAN. An empty input sets
        // the balance to null, not zero.
        if(StringUtils.isNotEmpty(balances)){
            java.math.BigDecimal balancesDec = MoneyUtils.parseYuanAmount(balances);
            if (balancesDec == null) {
                formValidateState.postValue(new FormValidateVo(false, "balances", "请输入有效的余额（最多两位小数）"));
                return;
            }
            String balanceErr = MoneyUtils.validateYuanAmount(balancesDec, "余额", true, MoneyUtils.MAX_AMOUNT_YUAN);
            if (balanceErr != null) {
                formValidateState.postValue(new FormValidateVo(false, "balances", balanceErr));
                return;
            }
            this.householdAddVo.setBalances(balancesDec);
        } else {
            this.householdAddVo.setBalances(null);
        }

        // An empty or null phone is stored as given. A non-empty one must pass
        // isLegalMobileNumber.
        if(StringUtils.isNotEmpty(householdPhone)){
            if(FormValidateUtils.isLegalMobileNumber(householdPhone)){
                this.householdAddVo.setHouseholdPhone(householdPhone);
            } else {
                formValidateState.postValue(new FormValidateVo(false, "householdPhone", "请输入正确的电话号码"));
                return;
            }
        } else {
            this.householdAddVo.setHouseholdPhone(householdPhone);
        }
        // The address is stored without any check, null included.
        this.householdAddVo.setHouseholdAddress(householdAddress);

        if (StringUtils.isNotEmpty(reservedFieldNumber1)) {
            try {
                // Double.valueOf accepts forms such as "12.5" or "1e3". Text like "abc" throws
                // NumberFormatException.
                this.householdAddVo.setReservedFieldNumber1(Double.valueOf(reservedFieldNumber1));
            } catch (NumberFormatException e) {
                // An unparseable number is logged and posted as a validation failure.
                Log.e(TAG, "setFormValue: invalid reservedFieldNumber1", e);
                formValidateState.postValue(new FormValidateVo(false, "reservedFieldNumber1", "请输入有效的数字"));
                return;
            }
        } else {
            this.householdAddVo.setReservedFieldNumber1(null);
        }

        // The lease space id is required only when isLease is true. Otherwise it is cleared.
        if (isLease) {
            if (StringUtils.isNotEmpty(leaseSpaceId)) {
                this.householdAddVo.setLeaseSpaceId(leaseSpaceId);
            } else {
                formValidateState.postValue(new FormValidateVo(false, "leaseSpaceId", "请选择租赁空间"));
                return;
            }
        } else {
            this.householdAddVo.setLeaseSpaceId(null);
        }

        // A virtual household gets every meter field cleared, in the else branch. Otherwise each
        // of the three meter slots below is checked on its own.
        if (!isVirtualHousehold) {
            this.householdAddVo.setDeviceId1(deviceId1);

            // The slot is checked only when both the date and the value strings are non-null. If
            // either is null, the slot's value and both dates are cleared. Empty strings are not
            // null, so a filled date with an empty value posts the meterValue1 error.
            if (cycleDisplayMonth1 != null && meterValue1 != null) {
                if (StringUtils.isNotEmpty(cycleDisplayMonth1)) {
                        try {
                            // On success the draft gets both the parsed Date and its display
                            // string. Any exception while parsing or formatting posts a format
                            // error.
                            Date cycleDate1 = DateUtils.getDateByYyyyMmDd(cycleDisplayMonth1);
                            this.householdAddVo.setCycleMonth1(cycleDate1);
                            this.householdAddVo.setCycleDisplayMonth1(DateUtils.formatByYmdWithNyr(cycleDate1));
                        } catch (Exception e) {
                            Log.e(TAG, "setFormValue: failed", e);
                            formValidateState.postValue(new FormValidateVo(false, "cycleMonth1", "抄表日期格式：2024-01-01"));
                            return;
                        }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "cycleMonth1", "抄表日期不能为空"));
                    return;
                }
                if (StringUtils.isNotEmpty(meterValue1)) {
                    try {
                        // new BigDecimal keeps the written scale, so "12.30" stays 12.30. Text
                        // that is not a number throws and is reported as not numeric.
                        java.math.BigDecimal bd1 = new java.math.BigDecimal(meterValue1);
                        this.householdAddVo.setMeterValue1(bd1);
                    } catch (Exception e) {
                        Log.e(TAG, "setFormValue: failed", e);
                        formValidateState.postValue(new FormValidateVo(false, "meterValue1", "水表底数只能输入数字"));
                        return;
                    }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "meterValue1", "水表底数不能为空"));
                    return;
                }
            } else {
                this.householdAddVo.setMeterValue1(null);
                this.householdAddVo.setCycleMonth1(null);
                this.householdAddVo.setCycleDisplayMonth1(null);
            }

            // Slot 2 follows the same rules as slot 1, with its own field keys and messages.
            if (cycleDisplayMonth2 != null && meterValue2 != null) {
                if (StringUtils.isNotEmpty(cycleDisplayMonth2)) {
                        try {
                            Date cycleDate2 = DateUtils.getDateByYyyyMmDd(cycleDisplayMonth2);
                            this.householdAddVo.setCycleMonth2(cycleDate2);
                            this.householdAddVo.setCycleDisplayMonth2(DateUtils.formatByYmdWithNyr(cycleDate2));
                        } catch (Exception e) {
                            Log.e(TAG, "setFormValue: failed", e);
                            formValidateState.postValue(new FormValidateVo(false, "cycleMonth2", "抄表日期格式：2024-01-01"));
                            return;
                        }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "cycleMonth2", "抄表日期不能为空"));
                    return;
                }
                if (StringUtils.isNotEmpty(meterValue2)) {
                    try {
                        java.math.BigDecimal bd2 = new java.math.BigDecimal(meterValue2);
                        this.householdAddVo.setMeterValue2(bd2);
                    } catch (Exception e) {
                        Log.e(TAG, "setFormValue: failed", e);
                        formValidateState.postValue(new FormValidateVo(false, "meterValue2", "电表底数只能输入数字"));
                        return;
                    }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "meterValue2", "电表底数不能为空"));
                    return;
                }
            } else {
                this.householdAddVo.setMeterValue2(null);
                this.householdAddVo.setCycleMonth2(null);
                this.householdAddVo.setCycleDisplayMonth2(null);
            }

            // Slot 3 follows the same rules as slot 1, with its own field keys and messages.
            if (cycleDisplayMonth3 != null && meterValue3 != null) {
                if (StringUtils.isNotEmpty(cycleDisplayMonth3)) {
                        try {
                            Date cycleDate3 = DateUtils.getDateByYyyyMmDd(cycleDisplayMonth3);
                            this.householdAddVo.setCycleMonth3(cycleDate3);
                            this.householdAddVo.setCycleDisplayMonth3(DateUtils.formatByYmdWithNyr(cycleDate3));
                        } catch (Exception e) {
                            Log.e(TAG, "setFormValue: failed", e);
                            formValidateState.postValue(new FormValidateVo(false, "cycleMonth3", "抄表日期格式：2024-01-01"));
                            return;
                        }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "cycleMonth3", "抄表日期不能为空"));
                    return;
                }
                if (StringUtils.isNotEmpty(meterValue3)) {
                    try {
                        java.math.BigDecimal bd3 = new java.math.BigDecimal(meterValue3);
                        this.householdAddVo.setMeterValue3(bd3);
                    } catch (Exception e) {
                        Log.e(TAG, "setFormValue: failed", e);
                        formValidateState.postValue(new FormValidateVo(false, "meterValue3", "燃气表底数只能输入数字"));
                        return;
                    }
                } else {
                    formValidateState.postValue(new FormValidateVo(false, "meterValue3", "燃气表底数不能为空"));
                    return;
                }
            } else {
                this.householdAddVo.setMeterValue3(null);
                this.householdAddVo.setCycleMonth3(null);
                this.householdAddVo.setCycleDisplayMonth3(null);
            }

            // The remaining per-slot fields are copied without validation, whatever the slot
            // checks above decided.
            this.householdAddVo.setMeterLocation1(meterLocation1);
            // "继续添加" clears the field: an empty one must not keep the previous household's index.
            this.householdAddVo.setMeterReadIndex1(StringUtils.isNotEmpty(meterReadIndex1) ? meterReadIndex1 : null);
            this.householdAddVo.setMeterLossRatio1(meterLossRatio1);
            this.householdAddVo.setMeterChargeType1(meterChargeType1);
            this.householdAddVo.setMeterPrepareAmount1(meterPrepareAmount1);
            this.householdAddVo.setMeterPrepareMoney1(meterPrepareMoney1);
            this.householdAddVo.setMeterBindQrcode1(meterBindQrcode1);

            this.householdAddVo.setMeterLocation2(meterLocation2);
            // As for slot 1, an empty read index is stored as null.
            this.householdAddVo.setMeterReadIndex2(StringUtils.isNotEmpty(meterReadIndex2) ? meterReadIndex2 : null);
            this.householdAddVo.setMeterLossRatio2(meterLossRatio2);
            this.householdAddVo.setMeterChargeType2(meterChargeType2);
            this.householdAddVo.setMeterPrepareAmount2(meterPrepareAmount2);
            this.householdAddVo.setMeterPrepareMoney2(meterPrepareMoney2);
            this.householdAddVo.setMeterBindQrcode2(meterBindQrcode2);

            this.householdAddVo.setMeterLocation3(meterLocation3);
            this.householdAddVo.setMeterReadIndex3(StringUtils.isNotEmpty(meterReadIndex3) ? meterReadIndex3 : null);
            this.householdAddVo.setMeterLossRatio3(meterLossRatio3);
            this.householdAddVo.setMeterChargeType3(meterChargeType3);
            this.householdAddVo.setMeterPrepareAmount3(meterPrepareAmount3);
            this.householdAddVo.setMeterPrepareMoney3(meterPrepareMoney3);
            this.householdAddVo.setMeterBindQrcode3(meterBindQrcode3);

            // The OCR decimal settings are copied as given for all three slots, null included.
            this.householdAddVo.setMeterOcrDecimal1(meterOcrDecimal1);
            this.householdAddVo.setMeterOcrDecimal2(meterOcrDecimal2);
            this.householdAddVo.setMeterOcrDecimal3(meterOcrDecimal3);
        } else {
            // Clearing deviceId1 and every slot field means a household first entered as
            // non-virtual carries no meter data once switched to virtual.
            this.householdAddVo.setMeterValue1(null);
            this.householdAddVo.setCycleMonth1(null);
            this.householdAddVo.setCycleDisplayMonth1(null);
            this.householdAddVo.setDeviceId1(null);
            this.householdAddVo.setMeterLocation1(null);
            this.householdAddVo.setMeterReadIndex1(null);
            this.householdAddVo.setMeterLossRatio1(null);
            this.householdAddVo.setMeterChargeType1(null);
            this.householdAddVo.setMeterPrepareAmount1(null);
            this.householdAddVo.setMeterPrepareMoney1(null);
            this.householdAddVo.setMeterBindQrcode1(null);

            this.householdAddVo.setMeterValue2(null);
            this.householdAddVo.setCycleMonth2(null);
            this.householdAddVo.setCycleDisplayMonth2(null);
            this.householdAddVo.setMeterLocation2(null);
            this.householdAddVo.setMeterReadIndex2(null);
            this.householdAddVo.setMeterLossRatio2(null);
            this.householdAddVo.setMeterChargeType2(null);
            this.householdAddVo.setMeterPrepareAmount2(null);
            this.householdAddVo.setMeterPrepareMoney2(null);
            this.householdAddVo.setMeterBindQrcode2(null);

            this.householdAddVo.setMeterValue3(null);
            this.householdAddVo.setCycleMonth3(null);
            this.householdAddVo.setCycleDisplayMonth3(null);
            this.householdAddVo.setMeterLocation3(null);
            this.householdAddVo.setMeterReadIndex3(null);
            this.householdAddVo.setMeterLossRatio3(null);
            this.householdAddVo.setMeterChargeType3(null);
            this.householdAddVo.setMeterPrepareAmount3(null);
            this.householdAddVo.setMeterPrepareMoney3(null);
            this.householdAddVo.setMeterBindQrcode3(null);

            this.householdAddVo.setMeterOcrDecimal1(null);
            this.householdAddVo.setMeterOcrDecimal2(null);
            this.householdAddVo.setMeterOcrDecimal3(null);
        }

        // Reached only when every check above has passed. Observers treat this as permission to
        // call submit.
        this.formValidateState.postValue(new FormValidateVo(true, "", ""));
    }

    public MutableLiveData<FormValidateVo> getFormValidateState(){
        return this.formValidateState;
    }

    /**
     * submit does not repeat setFormValue's checks except for the balance. It sends whatever the
     * draft holds at that moment.
     */
    public void submit(){
        // A refused submit left its flags set: the next one starts clean, as after init.
        this.householdAddEventReceived = false;
        this.commitFinishEventReceived = false;
        // The balance is checked again before sending, since the draft can still hold an
        // out-of-range amount.
        java.math.BigDecimal balances = this.householdAddVo.getBalances();
        if (balances != null) {
            String balanceErr = MoneyUtils.validateYuanAmount(balances, "余额", true, MoneyUtils.MAX_AMOUNT_YUAN);
            if (balanceErr != null) {
                formValidateState.postValue(new FormValidateVo(false, "balances", balanceErr));
                return;
            }
        }
        // The enterprise id is set on the draft again, so it matches the one bound by init.
        this.householdAddVo.setEnterpriseId(enterpriseId);

        // Converting the current date to a string and parsing it back gives today's date for the
        // comparisons below.
        Date nowDate = DateUtils.getDateByYyyyMmDd(DateUtils.getNowDate());
        //有底数时，抄表日期未填或晚于今天，就改用 getLastDate 的日期
        if(householdAddVo.getMeterValue1() != null && (householdAddVo.getCycleMonth1() == null || nowDate.compareTo(this.householdAddVo.getCycleMonth1()) < 0)){
            Date nextDate1 = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate());
            this.householdAddVo.setCycleMonth1(nextDate1);
            String displayLastDate1 = DateUtils.formatByYmdWithNyr(nextDate1);
            this.householdAddVo.setCycleDisplayMonth1(displayLastDate1);
        }
        // Slot 2 is adjusted by the same rule as slot 1.
        if(householdAddVo.getMeterValue2() != null && (householdAddVo.getCycleMonth2() == null || nowDate.compareTo(this.householdAddVo.getCycleMonth2()) < 0)){
            Date nextDate2 = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate());
            this.householdAddVo.setCycleMonth2(nextDate2);
            String displayLastDate2 = DateUtils.formatByYmdWithNyr(nextDate2);
            this.householdAddVo.setCycleDisplayMonth2(displayLastDate2);
        }
        // Slot 3 is adjusted by the same rule as slot 1.
        if(householdAddVo.getMeterValue3() != null && (householdAddVo.getCycleMonth3() == null || nowDate.compareTo(this.householdAddVo.getCycleMonth3()) < 0)){
            Date nextDate3 = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate());
            this.householdAddVo.setCycleMonth3(nextDate3);
            String displayLastDate3 = DateUtils.formatByYmdWithNyr(nextDate3);
            this.householdAddVo.setCycleDisplayMonth3(displayLastDate3);
        }

        // Every household added here gets meter category 1.
        this.householdAddVo.setMeterCategory(Integer.valueOf("1"));

        // Nothing is returned. The result reaches this class only through HouseholdAddEvent and
        // HouseholdCommitFinishEvent.
        appData.addHousehold(this.householdAddVo);
    }

    /**
     * Only events with cmd 1 are handled; others are ignored. A failure is posted at once,
     * whatever the add event did. Success is posted here only if the add event has already been
     * seen; otherwise onHouseholdAddEvent posts it.
     */
    @Subscribe
    public void onHouseholdCommitFinishEvent(HouseholdCommitFinishEvent event){
        if(event.getCmd().intValue() == 1){
            this.commitFinishEventReceived = true;
            if(!event.isSuccess()){
                formSubmitResultState.postValue(new FormSubmitResultVo(false, event.getErrorMsg()));
            } else {
                if(this.householdAddEventReceived){
                    formSubmitResultState.postValue(new FormSubmitResultVo(true, ""));
                }
            }
        }
    }

    public MutableLiveData<FormSubmitResultVo> getFormSubmitResultState(){
        return this.formSubmitResultState;
    }

    /**
     * Uses the enterprise id bound by init. Called before init, it asks with a null id.
     */
    public void getHouseholdMaxNumber(){
        MyAppData.getInstance().getEnterpriseHouseholdMaxNumber(enterpriseId);
    }

    public MutableLiveData<String> getHouseholdMaxNumnberState(){
        return this.householdMaxNumnberState;
    }

    /**
     * A failed lookup posts nothing, so observers keep the last number they had.
     */
    @Subscribe
    public void onHouseholdMaxNumber(HouseholdGetMaxNumberEvent event){
        if(event.getStatus().isSuccess()){
            householdMaxNumnberState.postValue(event.getMaxNumber());
        }
    }

    public MutableLiveData<Long> getNewHouseholdIdState(){
        return this.newHouseholdIdState;
    }

    /**
     * A failed add event is ignored here, with no flag set and nothing posted. A failure then
     * shows up only through the commit-finish event.
     */
    @Subscribe
    public void onHouseholdAddEvent(HouseholdAddEvent event){
        if(event.getStatus().isSuccess()){
            this.householdAddEventReceived = true;
            // The new id is posted before any success result, so observers can read it when
            // success arrives.
            newHouseholdIdState.postValue(event.getNewHouseholdId());

            if(this.commitFinishEventReceived){
                formSubmitResultState.postValue(new FormSubmitResultVo(true, ""));
            }
        }

    }


    public MutableLiveData<Space> getSelectSpaceState(){
        return this.selectSpaceState;
    }

    /**
     * Runs on the main thread. Only the first selected id is used, and it is looked up through
     * SpaceDaoManager. A null event, a null id array or an empty id array posts null so observers
     * clear the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpaceSelectEvent(SpaceSelectEventVo event){
        if(event != null && event.getSpaceIds() != null && event.getSpaceIds().length > 0){
            Long id = event.getSpaceIds()[0];
            Space space = SpaceDaoManager.getInstance().getSpaceById(id);
            selectSpaceState.postValue(space);
        }else{
            selectSpaceState.postValue(null);
        }
    }

}
