/*
 * Holds the shared state behind a multi-meter-type cycle reading screen: one activity-level config
 * plus a per-meter-type config map, a list of registered fragments, and the chosen pre-reading
 * fields. setMeterCycleReadConfigVo must run first, because it fills activityConfigVo, which every
 * getter and every persisted setting reads its enterprise id from. Filter changes such as search
 * text make each registered fragment reload its list. Sort type, show model and pre-reading fields
 * are written back to enterprise config so later sessions start with them.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MultipleMeterCycleReadActivityConfigVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MultipleMeterCycleReadFragmentConfigVo;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MultipleMeterReadActivityViewModel extends ViewModel {

    private final static String TAG = "tw_" + MultipleMeterReadActivityViewModel.class.getSimpleName();

    /**
     * Fragments registered through addFragment; initOrReloadFragment and setSearchText call
     * updateList on each of them with the same display meter type.
     */
    private List<MultipleMeterReadFragment> fragmentList = new ArrayList<>();
    private MultipleMeterCycleReadActivityConfigVo activityConfigVo = new MultipleMeterCycleReadActivityConfigVo();

    /**
     * Keyed by meter type and filled only by setMeterReadConfig, so getMonthMinAmount has an entry
     * only for types passed there.
     */
    private Map<Integer, MultipleMeterCycleReadFragmentConfigVo> fragmentConfigVoMap = new HashMap<>();

    /**
     * Loaded once from the meter table in setMeterCycleReadConfigVo; stays false until then.
     */
    private boolean hasPrepareMeter = false;

    /**
     * An empty set means no choice was made, and isPrepareMeterReadField then treats every field
     * as chosen.
     */
    private Set<String> prepareMeterReadFields = new HashSet<>();

    public void addFragment(MultipleMeterReadFragment fragment) {
        fragmentList.add(fragment);
    }

    public void initOrReloadFragment(Integer displayMeterType) {
        // Returns before any fragment is touched, so a null type never reaches updateList.
        if (displayMeterType == null) {
            Log.w(TAG, "initOrReloadFragment: displayMeterType is null, skip");
            return;
        }
        for (MultipleMeterReadFragment fragment : fragmentList) {
            fragment.updateList(displayMeterType);
        }
    }

    public boolean hasPrepareMeter() {
        return hasPrepareMeter;
    }

    public Set<String> getPrepareMeterReadFields() {
        return prepareMeterReadFields;
    }

    /**
     * Two empty sets count as unchanged, and going from empty to non-empty counts as changed.
     */
    public boolean isChangePrepareMeterReadFields(Set<String> prepareMeterReadFields) {
        if (CollectionUtils.isEmpty(this.prepareMeterReadFields) && CollectionUtils.isEmpty(prepareMeterReadFields))
            return false;
        if (CollectionUtils.isEmpty(this.prepareMeterReadFields) && CollectionUtils.isNotEmpty(prepareMeterReadFields))
            return true;
        // Both sides are rebuilt from the same three known names in a fixed order, so set order
        // and any other names are ignored; e.g. old {meterValue} against new {meterPrepareMoney,
        // meterValue} gives "meterValue," versus "meterValue,meterPrepareMoney,", so the result is
        // true.
        String oldFieldStr = "";
        String newFieldStr = "";
        if (prepareMeterReadFields.contains("meterValue")) newFieldStr += "meterValue,";
        if (prepareMeterReadFields.contains("meterPrepareAmount")) newFieldStr += "meterPrepareAmount,";
        if (prepareMeterReadFields.contains("meterPrepareMoney")) newFieldStr += "meterPrepareMoney,";
        if (this.prepareMeterReadFields.contains("meterValue")) oldFieldStr += "meterValue,";
        if (this.prepareMeterReadFields.contains("meterPrepareAmount")) oldFieldStr += "meterPrepareAmount,";
        if (this.prepareMeterReadFields.contains("meterPrepareMoney")) oldFieldStr += "meterPrepareMoney,";
        return !newFieldStr.equals(oldFieldStr);
    }

    public boolean isPrepareMeterReadField(String prepareMeterReadField) {
        // Nothing chosen means every field is shown.
        if (CollectionUtils.isEmpty(prepareMeterReadFields)) return true;
        return prepareMeterReadFields.contains(prepareMeterReadField);
    }

    /**
     * Replaces the in-memory set, then stores it as a comma-joined string that
     * setMeterCycleReadConfigVo later splits on commas; e.g. {meterValue, meterPrepareMoney} is
     * stored as "meterValue,meterPrepareMoney" in the set's iteration order.
     */
    public void setPrepareMeterReadField(Set<String> prepareMeterReadFields) {
        this.prepareMeterReadFields.clear();
        this.prepareMeterReadFields.addAll(prepareMeterReadFields);
        String prepareMeterReadFieldStr = "";
        for (String prepareMeterReadField : prepareMeterReadFields) {
            prepareMeterReadFieldStr += prepareMeterReadField + ",";
        }
        // 去掉末尾逗号
        if (!prepareMeterReadFieldStr.isEmpty()) {
            prepareMeterReadFieldStr = prepareMeterReadFieldStr.substring(0, prepareMeterReadFieldStr.length() - 1);
        }
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(activityConfigVo.getEnterpriseId(), "prepareMeterReadFields", prepareMeterReadFieldStr);
    }

    /**
     * A non-null showModel argument wins over the stored value; null falls back to the stored
     * "meterCycleReadListShowModel", and empty config gives 0.
     */
    public void setMeterCycleReadConfigVo(Long enterpriseId, String cycleReadDate, String searchText, List<Integer> meterTypeList, String cycleDisplayName, Integer showModel) {
        // load sortType
        String sortType = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterCycleReadListSortType");
        // A missing stored sort type falls back to 0.
        Integer sortTypeInt = sortType != null ? Integer.valueOf(sortType) : 0;
        // load showModel
        Integer showModelInt = showModel != null ? showModel : -1;
        // -1 marks "no argument given"; e.g. showModel null with a stored "3" becomes 3 here and
        // is then mapped to 0 below.
        if (showModelInt == -1) {
            String showModelStr = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterCycleReadListShowModel");
            showModelInt = StringUtils.isEmpty(showModelStr) ? 0 : Integer.valueOf(showModelStr);
        }
        // showModel 为 3 时转换成默认 0
        if (showModelInt == 3) showModelInt = 0;
        // init activity config
        activityConfigVo.init(enterpriseId, cycleReadDate, searchText, meterTypeList, cycleDisplayName, showModelInt, sortTypeInt);
        // init fragment config
        setMeterReadConfig(meterTypeList);

        // 初始化是否有预抄表数据
        hasPrepareMeter = MeterDaoManager.getInstance().hasPrepareMeter(enterpriseId);

        // 初始化预抄表字段
        String prepareMeterReadFieldStr = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "prepareMeterReadFields");
        // Stored entries are added one by one, split on commas in the form
        // setPrepareMeterReadField writes.
        if (StringUtils.isNotEmpty(prepareMeterReadFieldStr)) {
            String[] prepareMeterReadFieldArr = prepareMeterReadFieldStr.split(",");
            for (String prepareMeterReadField : prepareMeterReadFieldArr) {
                prepareMeterReadFields.add(prepareMeterReadField);
            }
        }

    }

    public List<Integer> getMeterTypeList() {
        return activityConfigVo.getMeterTypeList();
    }

    public Long getEnterpriseId() {
        return activityConfigVo.getEnterpriseId();
    }

    public String getCycleReadDate() {
        return activityConfigVo.getCycleReadDate();
    }

    public String getSearchText() {
        return activityConfigVo.getSearchText();
    }

    public String getCycleDisplayName() {
        return activityConfigVo.getCycleDisplayName();
    }

    public Integer getShowModel() {
        return activityConfigVo.getShowModel();
    }

    public void setShowModel(Integer showModel) {
        Integer oldShowModel = getShowModel();
        // An unchanged value returns early with no config write; both values are unboxed, so
        // neither may be null.
        if (showModel.intValue() == oldShowModel.intValue()) return;
        activityConfigVo.setShowModel(showModel);
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(activityConfigVo.getEnterpriseId(), "meterCycleReadListShowModel", String.valueOf(showModel));
    }

    public String getCycleDate() {
        return activityConfigVo.getCycleReadDate();
    }

    /**
     * The new text is stored before the fragments reload, so their queries read it through
     * getSearchText.
     */
    public void setSearchText(Integer displayMeterType, String searchText) {
        if (displayMeterType == null) {
            Log.w(TAG, "setSearchText: displayMeterType is null, skip");
            return;
        }
        activityConfigVo.setSearchText(searchText);
        for (MultipleMeterReadFragment fragment : fragmentList) {
            fragment.updateList(displayMeterType);
        }
    }

    public Integer getSortType() {
        return activityConfigVo.getSortType();
    }

    /**
     * Written both to the config table and to the MyAppData cache, while reloadSortTypeFromLocal
     * reads only the table.
     */
    public void setSortType(Integer sortType) {
        activityConfigVo.setSortType(sortType);
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(activityConfigVo.getEnterpriseId(), "meterCycleReadListSortType",
                String.valueOf(sortType));
        MyAppData.getInstance().updateEnterpriseConfig(activityConfigVo.getEnterpriseId(), "meterCycleReadListSortType",
                String.valueOf(sortType));
    }

    /**
     * Same fallback as at setup: no stored value gives sort type 0.
     */
    public void reloadSortTypeFromLocal() {
        String sortType = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(activityConfigVo.getEnterpriseId(), "meterCycleReadListSortType");
        Integer sortTypeInt = sortType != null ? Integer.valueOf(sortType) : 0;
        activityConfigVo.setSortType(sortTypeInt);
    }

    /**
     * Adds or overwrites one entry per meter type; entries for types absent from the list stay in
     * the map.
     */
    public void setMeterReadConfig(List<Integer> meterTypeList) {
        for (Integer meterType : meterTypeList) {
            fragmentConfigVoMap.put(meterType, getMeterReadConfig(meterType));
        }
    }

    private MultipleMeterCycleReadFragmentConfigVo getMeterReadConfig(Integer meterType) {
        double monthMinAmount = MeterCycleReadUtil.getMonthMinAmount(
                activityConfigVo.getEnterpriseId(),
                meterType,
                activityConfigVo.getCycleReadDate()
        );
        MultipleMeterCycleReadFragmentConfigVo fragmentConfigVo = new MultipleMeterCycleReadFragmentConfigVo();
        fragmentConfigVo.setMeterType(meterType);
        fragmentConfigVo.setMonthMinAmount(monthMinAmount);
        return fragmentConfigVo;
    }

    /**
     * Unboxes the map entry, so the type must have gone through setMeterReadConfig first.
     */
    public double getMonthMinAmount(Integer meterType) {
        return fragmentConfigVoMap.get(meterType).getMonthMinAmount();
    }

}
