/*
 * Loads one meter and pages of its cycle read records from the database on the calling thread, and
 * publishes them through two LiveData fields that the history page observes. init must run first,
 * since it stores the meter id that page queries use. Each page query counts all records for the
 * meter, fetches one page by offset, sorts it for display and posts count and page together.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.read.utils.CycleReadRecordOrdering;

import java.util.List;

/**
 * 抄表记录业务逻辑类
 */
public class MeterCycleReadHistoryViewModel extends AndroidViewModel {
    private static final String TAG = "tw_"+MeterCycleReadHistoryViewModel.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();
    //表具id
    private Long meterId;
    //表具抄表记录列表数据
    private final MutableLiveData<PageListVo<MeterCycleReadRecord>> pageListState = new MutableLiveData<>();
    //表具数据
    private final MutableLiveData<Meter> meterMutableLiveData = new MutableLiveData<>();

    public MeterCycleReadHistoryViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<PageListVo<MeterCycleReadRecord>> getPageListState() {
        return pageListState;
    }

    public MutableLiveData<Meter> getMeterMutableLiveData() {
        return meterMutableLiveData;
    }

    public void init(Long meterId){
        this.meterId = meterId;
        // Queries synchronously and then posts, so observers get the meter later on the main
        // thread. A null result is posted too.
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        meterMutableLiveData.postValue(meter);
    }

    /**
     * 查询分页数据
     */
    public void setMeterCycleReadListData(int loadSize, int pageSize){
        if(meterId == null){
            // Without init there is no meter to query, and nothing is posted.
            return;
        }
        if(pageSize <= 0){
            pageSize = 30;
        }
        PageListVo<MeterCycleReadRecord> vo = new PageListVo<>();
        // Page number from the offset: loadSize 60 with pageSize 30 gives page 3.
        vo.setPageNum((loadSize/pageSize) + 1);
        vo.setPageSize(pageSize);
        // The count covers every record of the meter, not just this page. A null count is stored
        // as 0.
        Long count = MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecordByMeter(meterId);
        vo.setTotal(count == null ? 0 : count.intValue());
        List<MeterCycleReadRecord> list = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecordPageByMeter(meterId, loadSize, pageSize);
        // 按展示顺序排序
        CycleReadRecordOrdering.sortForDisplay(list);
        vo.setList(list);
        // postValue delivers on the main thread later. If several values are posted before
        // delivery, observers get only the last one.
        pageListState.postValue(vo);
    }
}
