/*
 * Builds the data behind the enterprise cycle bill list from the database helpers and publishes it
 * through three LiveData fields that the screen observes. setEnterpriseCycleBillListData counts
 * the bills, reads one page and fills each bill's meter totals from its cycle-date records. It
 * also formats per-reader submission counts, then posts both the page and the stats map.
 * loadEnterpriseCycleBillListTotal posts only the count. Both methods run their queries on the
 * calling thread and use postValue, so results are delivered on the main thread.
 */
package com.cyrevik.tapwater.manager.ui.cycledate;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseCycleBillMainViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + EnterpriseCycleBillMainViewModel.class.getSimpleName();

    // 企业月度出账列表数据
    private MutableLiveData<PageListVo<EnterpriseCycleBill>> enterpriseCycleBillListState = new MutableLiveData<>();
    // 对应企业月度出账对象的抄表人员及数量统计(key：月度出账id，value：抄表人员及数量统计拼装字符串)
    private MutableLiveData<Map<Long, String>> readerStatsState = new MutableLiveData<>();
    // 变更企业月度出账列表总数
    private MutableLiveData<Integer> enterpriseCycleBillListTotalState = new MutableLiveData<>();

    public EnterpriseCycleBillMainViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<PageListVo<EnterpriseCycleBill>> getEnterpriseCycleBillListState() {
        return enterpriseCycleBillListState;
    }

    public MutableLiveData<Map<Long, String>> getReaderStatsState() {
        return readerStatsState;
    }

    /**
     * loadSize is the row offset of the page and pageSize its length. The total is counted in the
     * same call, so every posted page carries a fresh count; a null count becomes 0 and the long
     * is narrowed to int.
     */
    public void setEnterpriseCycleBillListData(Long enterpriseId, int loadSize, int pageSize) {
        PageListVo<EnterpriseCycleBill> enterpriseCycleBillListVo = new PageListVo<>();
        Long total = EnterpriseCycleBillDaoManager.getInstance().countList(enterpriseId);
        enterpriseCycleBillListVo.setTotal(total == null ? 0 : total.intValue());
        List<EnterpriseCycleBill> enterpriseCycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryPageList(enterpriseId, loadSize, pageSize);
        Map<Long, String> readerStatsMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(enterpriseCycleBillList)) {
            for (EnterpriseCycleBill enterpriseCycleBill : enterpriseCycleBillList) {
                // 当前出账月登记户下所有登记户下总表合计和抄表总数统计
                List<MeterCycleDate> meterCycleDateList = MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(enterpriseCycleBill.getEnterpriseId(), enterpriseCycleBill.getCycleDate());
                // Sums over all cycle-date records for the bill's enterprise and cycle date,
                // counting null amounts as 0. Example: records (10 total, 4 finished) and (5, 5)
                // give 15, 9 and a remainder of 6.
                int totalAmount = 0;
                int finishAmount = 0;
                if (CollectionUtils.isNotEmpty(meterCycleDateList)) {
                    for (MeterCycleDate meterCycleDate : meterCycleDateList) {
                        totalAmount += meterCycleDate.getTotalAmount() == null ? 0 : meterCycleDate.getTotalAmount().intValue();
                        finishAmount += meterCycleDate.getFinishAmount() == null ? 0 : meterCycleDate.getFinishAmount().intValue();
                    }
                }
                enterpriseCycleBill.setTotalAmount(totalAmount);
                enterpriseCycleBill.setFinishAmount(finishAmount);
                enterpriseCycleBill.setRemainderAmount(totalAmount - finishAmount);
                // 当前企业下，指定出账月份所有提交抄表数据的抄表员以及抄表数量
                Map<String, Integer> stringIntegerMap = MeterCycleReadRecordDaoManager.getInstance().getCommitByStats(enterpriseCycleBill.getEnterpriseId(), enterpriseCycleBill.getCycleDate());
                // Each reader becomes one line of name, the full-width colon, the count and 条.
                // Lines are joined by newlines in the map's iteration order, and a bill with no
                // submissions gets no entry in readerStatsMap.
                if (!stringIntegerMap.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, Integer> entry : stringIntegerMap.entrySet()) {
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(entry.getKey());
                        builder.append("：");
                        builder.append(entry.getValue());
                        builder.append("条");
                    }
                    readerStatsMap.put(enterpriseCycleBill.getEnterpriseCycleBillId(), builder.toString());
                }
            }
        }
        // The page is posted even when its list is empty or null, so the screen still gets the
        // total and leaves its in-flight state.
        enterpriseCycleBillListVo.setList(enterpriseCycleBillList);
        enterpriseCycleBillListState.postValue(enterpriseCycleBillListVo);
        readerStatsState.postValue(readerStatsMap);
    }

    public MutableLiveData<Integer> getEnterpriseCycleBillListTotalState() {
        return enterpriseCycleBillListTotalState;
    }

    public void loadEnterpriseCycleBillListTotal(Long enterpriseId) {
        Long total = EnterpriseCycleBillDaoManager.getInstance().countList(enterpriseId);
        // A null count becomes 0, so the total observer never receives null from this method.
        enterpriseCycleBillListTotalState.postValue(total == null ? 0 : total.intValue());
    }
}
