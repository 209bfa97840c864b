/*
 * Loads an existing meter into an edit form, validates the user's edits and hands the form to the
 * app data layer for update. init reads the meter, its initial and last committed cycle read
 * records and the enterprise's meter types, then posts a form snapshot to oldMeterState and parent
 * meter candidates to parentMeterListState. setFormValue fills the shared meterFormVo and posts a
 * validation result; submit then copies ids out of oldMeterState, so init's posted value must have
 * arrived first. The view model stays registered on EventBus for its whole life, turning
 * MeterOperateEvent and SpaceSelectEventVo into LiveData the screen observes.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterEditViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + MeterEditViewModel.class.getSimpleName();

    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();
    /**
     * Form built up by setFormValue and submit; init never fills it, so only what those calls and
     * setMeterType set reaches the update.
     */
    private MeterFormVo meterFormVo = new MeterFormVo();
    /**
     * Snapshot of the stored meter used to pre-fill the screen; submit later reads its meter id
     * and initial record id from here.
     */
    private MutableLiveData<MeterFormVo> oldMeterState = new MutableLiveData<>();
    private MutableLiveData<List<Integer>> meterTypeListState = new MutableLiveData<>();
    private MutableLiveData<List<Meter>> parentMeterListState = new MutableLiveData<>();
    private MutableLiveData<FormSubmitResultVo> formSubmitResultState = new MutableLiveData<>();
    private MyAppData appData;
    /**
     * Null until init runs; setParentList and submit both pass it on, so they depend on init
     * having run.
     */
    private Long enterpriseId;
    private MutableLiveData<Space> selectSpaceState = new MutableLiveData<>();


    public MeterEditViewModel(@NonNull Application application) {
        super(application);
        appData = MyAppData.getInstance();
        // Paired with unregister in onCleared; the bus keeps registered subscribers reachable, so
        // without the unregister this view model would outlive its screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<MeterFormVo> getOldMeterState() {
        return oldMeterState;
    }

    /**
     * The meter must exist: its fields are read directly with no null check.
     */
    public void init(Long meterId) {
        MeterDaoManager meterDaoManager = MeterDaoManager.getInstance();
        Meter oldMeter = meterDaoManager.queryMeterById(meterId);
        this.enterpriseId = oldMeter.getEnterpriseId();

        MeterCycleReadRecord meterInitCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(meterId);
        MeterFormVo vo = new MeterFormVo();
        vo.setHouseholdId(oldMeter.getHouseholdId());
        vo.setMeterId(oldMeter.getMeterId());
        Integer firstMeterType = null;
        // Each initial-record field falls back to null when the meter has no initial record.
        vo.setCycleMonth(meterInitCycleReadRecord == null ? null : DateUtils.getDateByYyyyMmDd(meterInitCycleReadRecord.getCycleMonth()));
        vo.setCycleDisplayMonth(meterInitCycleReadRecord == null ? null : meterInitCycleReadRecord.getCycleDisplayMonth());
        vo.setInitMeterCycleRecordId(meterInitCycleReadRecord == null ? null : meterInitCycleReadRecord.getMeterRecordId());
        boolean hasInitMeterReadRecord = MeterCycleReadRecordDaoManager.getInstance().hasValidCycleReadRecord(meterId);
        vo.setInitMeterCycleRecordConfim(hasInitMeterReadRecord);
        vo.setMeterName(oldMeter.getMeterName());
        vo.setMeterCode(oldMeter.getMeterCode());
        MeterCycleReadRecord lastCommitCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getLastCommitCycleReadRecord(meterId);
        // Base reading shown in the form: a last committed change-type record with a new meter
        // value wins, e.g. newMeterValue 12.5 yields 12.5 even if meterValue is 830; otherwise
        // that record's value or the meter's own; with no committed record, the initial record's
        // value; with neither, null.
        Double value = null;
        if (lastCommitCycleReadRecord != null) {
            if (lastCommitCycleReadRecord.getRecordType() != null && lastCommitCycleReadRecord.getRecordType() == MeterCycleReadRecordConstant.record_type_change && lastCommitCycleReadRecord.getNewMeterValue() != null) {
                value = lastCommitCycleReadRecord.getNewMeterValue();
            } else {
                // A reading that gave its remainder alone (prepaid, list mode) has none: the meter's own value stands.
                value = lastCommitCycleReadRecord.getMeterValue() != null ? lastCommitCycleReadRecord.getMeterValue() : oldMeter.getMeterValue();
            }
        } else if (meterInitCycleReadRecord != null) {
            value = meterInitCycleReadRecord.getMeterValue();
        }
        // BigDecimal.valueOf goes through Double.toString, so 12.5 stays 12.5 instead of a long
        // binary expansion.
        vo.setMeterValue(value == null ? null : BigDecimal.valueOf(value));
        vo.setLocation(oldMeter.getLocation());
        // A meter with no read index shows "1".
        vo.setReadIndex(oldMeter.getReadIndex() == null ? "1" : oldMeter.getReadIndex().toString());
        vo.setLossRatio(NumberUtils.formatValueAutoPoint(oldMeter.getLossRatio()));
        vo.setChargeType(oldMeter.getChargeType());
        // With no initial record, or none set there, the prepaid money and amount fields show an
        // empty string, not a formatted zero.
        vo.setMeterPrepareMoney(meterInitCycleReadRecord == null || meterInitCycleReadRecord.getPrepareMoney() == null ? "" : NumberUtils.formatValue(meterInitCycleReadRecord.getPrepareMoney()));
        vo.setMeterPrepareAmount(meterInitCycleReadRecord == null ? "" : NumberUtils.formatValueAutoPoint(meterInitCycleReadRecord.getPrepareAmount()));
        vo.setBindSpaceId(oldMeter.getReservedFieldStr1());
        vo.setOcrDecimalPlaces(oldMeter.getReservedFieldInt1());

        // Only enabled entries equal to the meter's own type are kept, so the posted list holds
        // that one type (once per matching entry) or is empty; with no enterprise types nothing is
        // posted, and the index-based meter type methods then have no list to read.
        List<EnterpriseMeterType> enterpriseMeterTypeList = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(this.enterpriseId);
        List<Integer> allMeterTypes = null;
        if (CollectionUtils.isNotEmpty(enterpriseMeterTypeList)) {
            allMeterTypes = new ArrayList<>();
            for (EnterpriseMeterType emt : enterpriseMeterTypeList) {
                if (emt.getStatus() != EnterpriseMeterTypeConstant.status_enable || Integer.valueOf(oldMeter.getMeterType()).intValue() != emt.getMeterType()) {
                    continue;
                }
                allMeterTypes.add(emt.getMeterType());
                if (firstMeterType == null) {
                    firstMeterType = emt.getMeterType();
                }
            }
            meterTypeListState.postValue(allMeterTypes);
        }
        vo.setParentId(oldMeter.getParentId());
        // The old meter goes first: the parent spinner selects the meter's own parent from it.
        oldMeterState.postValue(vo);
        // Parent candidates are limited to the meter's own type.
        setParentList(Integer.valueOf(oldMeter.getMeterType()));
    }

    /**
     * Queries by the enterpriseId set in init; the result reaches observers asynchronously through
     * postValue.
     */
    public void setParentList(Integer meterType) {
        MeterDaoManager meterDaoManager = MeterDaoManager.getInstance();
        List<Meter> parentMeterList = meterDaoManager.queryParentMeterList(enterpriseId, meterType);
        parentMeterListState.postValue(parentMeterList);
    }

    public MutableLiveData<List<Integer>> getMeterTypeListState() {
        return meterTypeListState;
    }

    /**
     * index points into the last delivered type list; an index outside it throws.
     */
    public void setMeterType(int index) {
        List<Integer> meterTypeList = meterTypeListState.getValue();
        Integer meterType = meterTypeList.get(index);
        meterFormVo.setMeterType(meterType);
    }

    public Integer getMeterType(int index){
        List<Integer> meterTypeList = meterTypeListState.getValue();
        return meterTypeList.get(index);
    }

    public MutableLiveData<List<Meter>> getParentMeterListState() {
        return parentMeterListState;
    }

    /**
     * Unboxes the form's type, so setMeterType must have run first; after submit the type is null
     * again.
     */
    public int getMeterType() {
        return meterFormVo.getMeterType();
    }

    /**
     * Checks run in order: bound space, code, name, cycle date, meter value. The first failure
     * posts a FormValidateVo naming that field and stops, leaving earlier fields already stored;
     * the remaining fields are stored unchecked only once all checks pass, followed by a success
     * result.
     */
    public void setFormValue(String meterCode, String meterName, String cycleDate, String meterValue, String location,
                             String readIndex, String lossRatio, Integer chargeType, String meterPrepareAmount, String meterPrepareMoney,
                             boolean ifBindSpace, String spaceId, Integer ocrDecimalPlaces) {
        meterFormVo.setOcrDecimalPlaces(ocrDecimalPlaces);
        if (ifBindSpace) {
            // A blank or whitespace-only space id counts as missing when binding is on.
            if (!StringUtils.isNotBlank(spaceId)) {
                formValidateState.postValue(new FormValidateVo(false, "bindSpaceId", "请选择绑定空间"));
                return;
            }
            meterFormVo.setBindSpaceId(spaceId);
        } else {
            meterFormVo.setBindSpaceId(null);
        }
        // isNotEmpty accepts whitespace, so a code of " " passes; the same holds for the name.
        if (StringUtils.isNotEmpty(meterCode)) {
            meterFormVo.setMeterCode(meterCode);
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterCode", "仪表编号不能为空"));
            return;
        }
        if (StringUtils.isNotEmpty(meterName)) {
            meterFormVo.setMeterName(meterName);
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterName", "仪表名称不能为空"));
            return;
        }
        if (StringUtils.isNotEmpty(cycleDate)) {
            try {
                // Any exception from parsing or formatting is reported as a format error on
                // cycleMonth.
                Date cycleMonth = DateUtils.getDateByYyyyMmDd(cycleDate);
                meterFormVo.setCycleMonth(cycleMonth);
                meterFormVo.setCycleDisplayMonth(DateUtils.formatByYmdWithNyr(cycleMonth));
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
                // BigDecimal rejects "12a" but accepts "-5" and "1e3", so sign and exponent forms
                // pass.
                BigDecimal mv = new BigDecimal(meterValue);
                meterFormVo.setMeterValue(mv);
            } catch (Exception e) {
                Log.e(TAG, "setFormValue: failed", e);
                formValidateState.postValue(new FormValidateVo(false, "meterValue", "仪表底数只能输入数字"));
                return;
            }
        } else {
            formValidateState.postValue(new FormValidateVo(false, "meterValue", "仪表底数不能为空"));
            return;
        }
        meterFormVo.setLocation(location);
        meterFormVo.setReadIndex(readIndex);
        meterFormVo.setLossRatio(lossRatio);
        meterFormVo.setChargeType(chargeType);
        meterFormVo.setMeterPrepareAmount(meterPrepareAmount);
        meterFormVo.setMeterPrepareMoney(meterPrepareMoney);

        formValidateState.postValue(new FormValidateVo(true, null, null));
    }

    public MutableLiveData<FormValidateVo> getFormValidateState() {
        return formValidateState;
    }

    public void submit() {
        // Needs init's posted snapshot: getValue is null until that post has been delivered.
        meterFormVo.setMeterId(oldMeterState.getValue().getMeterId());
        meterFormVo.setInitMeterCycleRecordId(oldMeterState.getValue().getInitMeterCycleRecordId());
        // 抄表日期为空或晚于今天时 改用 DateUtils.getLastDate()
        Date now = DateUtils.getDateByYyyyMmDd(DateUtils.getNowDate());
        if (meterFormVo.getCycleMonth() == null || now.compareTo(meterFormVo.getCycleMonth()) < 0) {
            Date lastDate = DateUtils.getDateByYyyyMmDd(DateUtils.getLastDate());
            meterFormVo.setCycleMonth(lastDate);
            meterFormVo.setCycleDisplayMonth(DateUtils.formatByYmdWithNyr(lastDate));
        }

        MeterCycleReadRecordDaoManager.getInstance().getMeterInitCycleReadRecord(oldMeterState.getValue().getMeterId());

        // Type and category are cleared, so the update receives neither from this form.
        meterFormVo.setMeterType(null);
        meterFormVo.setMeterCategory(null);
        // submit returns nothing; the screen learns the outcome from formSubmitResultState, which
        // only onMeterOperateEvent posts.
        MyAppData.getInstance().updateMeter(meterFormVo,enterpriseId);
    }

    public MutableLiveData<FormSubmitResultVo> getFormSubmitResultState() {
        return formSubmitResultState;
    }

    /**
     * Default thread mode delivers on the posting thread, hence postValue; every MeterOperateEvent
     * on the bus lands here, not only ones tied to this form.
     */
    @Subscribe
    public void onMeterOperateEvent(MeterOperateEvent event) {
        if(!event.isSuccess()){
            formSubmitResultState.postValue(new FormSubmitResultVo(false,"操作失败"));
        }else {
            formSubmitResultState.postValue(new FormSubmitResultVo(true,""));
        }
    }

    public MutableLiveData<Space> getSelectSpaceState() {
        return selectSpaceState;
    }

    /**
     * A null or empty selection posts null, clearing the shown space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpaceSelectEvent(SpaceSelectEventVo selectedSpaceId) {
        if (selectedSpaceId == null || selectedSpaceId.getSpaceIds() == null || selectedSpaceId.getSpaceIds().length <= 0) {
            selectSpaceState.postValue(null);
            return;
        }
        // Only the first selected id is used; whatever the lookup returns is posted as is.
        Long spaceId = selectedSpaceId.getSpaceIds()[0];
        Space byId = SpaceDaoManager.getInstance().getSpaceById(spaceId);
        selectSpaceState.postValue(byId);
    }
}
