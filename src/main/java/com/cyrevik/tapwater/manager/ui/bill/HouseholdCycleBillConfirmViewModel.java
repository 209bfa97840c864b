/*
 * Runs the household cycle bill confirmation screen. It loads either an enterprise's bills for a
 * period or one household's bill detail, and publishes them through LiveData. It sends confirm and
 * notify requests, then turns the event-bus replies into updated counters and per-request results.
 * initByEnterprise must run before the list-based calls, because it fills and sorts the list that
 * setConfirmHousehold indexes and posts the status that the event handlers copy. A single
 * requestStatus gate lets only one confirm or notify be outstanding: those calls set it and record
 * their ids, and the matching handler clears it and resyncs with the recorded enterprise id.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillNotifyEvent;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmResultVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmStatusVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillVo;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseholdCycleBillConfirmViewModel extends AndroidViewModel {

    private static final String TAG = "tw_HouseholdCycleBillConfirmViewModel";
    /**
     * Bills of the enterprise for the chosen date, sorted by household number. Only
     * initByEnterprise sets this list, and setConfirmHousehold reads it by position, so it stays
     * null until initByEnterprise has run.
     */
    private List<HouseholdCycleBill> householdCycleBills;
    /**
     * Detail of one household: the household, its cycle bill and its meter bills. confirm and
     * notify fall back to this bill's enterprise id when they get none.
     */
    private MutableLiveData<HouseholdCycleBillVo> householdCycleBillData = new MutableLiveData<>();
    /**
     * Confirm and send counters, total and current position for the list screen. The event
     * handlers replace this value with a copy whose confirm or send count is raised by one.
     */
    private MutableLiveData<HouseholdCycleBillConfirmStatusVo> householdCycleBillConfirmState = new MutableLiveData<>();
    /**
     * One entry per reply: the request type (1 confirm, 2 notify), a success flag, and the
     * household and bill ids taken from the event.
     */
    private MutableLiveData<HouseholdCycleBillConfirmResultVo> householdCycleBillConfirmResultState = new MutableLiveData<>();

    //请求状态为 0 可以发出请求，状态为 2 的时候回传结果
    private static final int requestStatus_none = 0;
    private static final int requestStatus_confirming = 1;
    private static final int requestStatus_notifing = 2;
    /**
     * Gate that allows one outstanding request. It is volatile because confirm and notify run on
     * the caller's thread, while the event handlers run on whichever thread posts the event.
     */
    private volatile int requestStatus = requestStatus_none;

    /**
     * Ids of the last confirm. onConfrimEvent reads the enterprise id to resync local bills, and
     * it stays null until confirm has run in this instance.
     */
    private volatile Long confirmEnterpriseId;
    private volatile Long confirmHouseholdCycleBillId;
    private volatile Long confirmHouseholdId;

    /**
     * Ids of the last notify. onNotifyEvent reads the enterprise id to resync local bills.
     */
    private volatile Long notifyEnterpriseId;
    private volatile Long notifyHouseholdCycleBillId;
    private volatile Long notifyHouseholdId;



    public HouseholdCycleBillConfirmViewModel(Application application) {
        super(application);
        // Pairs with the unregister in onCleared, so the bus stops delivering to a cleared view
        // model.
        EventBus.getDefault().register(this);
    }

    public MutableLiveData<HouseholdCycleBillConfirmStatusVo> getHouseholdCycleBillConfirmState() {
        return householdCycleBillConfirmState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads only one household's detail and leaves the bill list and status unset, so
     * setConfirmHousehold needs initByEnterprise instead.
     */
    public void initByHousehold(Long householdId, Date householdCycleBillMonth){
        setHouseholdCycleBillData(householdId, householdCycleBillMonth);
    }

    public void initByEnterprise(Long enterpriseId, Date date) {

        householdCycleBills = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBillList(enterpriseId, date);
        List<Household> households = HouseholdDaoManager.getInstance().queryHouseholdList(enterpriseId);

        // Households are keyed by id so each bill finds its household in one lookup. A bill
        // without a match gets null here, and the sort below reads getHousehold() on every bill,
        // so each bill needs a household in this list.
        Map<Long, Household> householdMap = new HashMap<>();
        for (Household household : households) {
            householdMap.put(household.getHouseholdId(), household);
        }

        int confirmCount = 0;
        int sendCount = 0;
        // A null status or notify status is counted in neither total. Counting before the sort is
        // fine because the counts do not depend on order.
        for (HouseholdCycleBill householdCycleBill : householdCycleBills) {
            householdCycleBill.setHousehold(householdMap.get(householdCycleBill.getHouseholdId()));

            Integer status = householdCycleBill.getStatus();
            if (status != null && status == HouseholdCycleBillConstant.status_confirmed) {
                confirmCount++;
            }

            Integer notifyStatus = householdCycleBill.getNotifyStatus();
            if (notifyStatus != null && notifyStatus == HouseholdCycleBillConstant.notify_status_sended) {
                sendCount++;
            }
        }

        //排序
        final Collator collator = Collator.getInstance(Locale.CHINA);
        // Uses Chinese collation on household numbers, and a null number compares as an empty
        // string.
        Collections.sort(householdCycleBills, new Comparator<HouseholdCycleBill>() {
            @Override
            public int compare(HouseholdCycleBill v1, HouseholdCycleBill v2) {
                String one = v1.getHousehold().getHouseholdNumber() != null ?
                        v1.getHousehold().getHouseholdNumber() : "";
                String two = v2.getHousehold().getHouseholdNumber() != null ?
                        v2.getHousehold().getHouseholdNumber() : "";
                return collator.compare(one, two);
            }
        });

        int total = householdCycleBills.size();
        int index = -1;
        // The search runs after sorting so index is a position in the same order that
        // setConfirmHousehold uses, and a null status counts as unconfirmed. Example: sorted
        // statuses confirmed, unconfirmed, null give index 1. An empty list, or one with no null
        // or unconfirmed status, leaves -1.
        for (int i = 0; i < total; i++) {
            HouseholdCycleBill householdCycleBill = householdCycleBills.get(i);
            Integer status = householdCycleBill.getStatus();
            if (status == null || status == HouseholdCycleBillConstant.status_unconfirmed) {
                index = i;
                break;
            }
        }

        HouseholdCycleBillConfirmStatusVo householdCycleBillConfirmStatusVo =
                new HouseholdCycleBillConfirmStatusVo();
        householdCycleBillConfirmStatusVo.setConfirmSize(confirmCount);
        householdCycleBillConfirmStatusVo.setSendSize(sendCount);
        householdCycleBillConfirmStatusVo.setTotal(total);
        householdCycleBillConfirmStatusVo.setIndex(index);
        // postValue lets this run off the main thread. getValue() returns the new object only
        // after the main thread has dispatched it.
        householdCycleBillConfirmState.postValue(householdCycleBillConfirmStatusVo);
    }

    /**
     * Reads the household, its bill for the month and its meter bills, and posts them together as
     * one value, replacing the previous household's detail.
     */
    public void setHouseholdCycleBillData(Long householdId, Date householdCycleBillMonth) {
        HouseholdCycleBillVo householdCycleBillVo = new HouseholdCycleBillVo();
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(
                householdId, householdCycleBillMonth);

        householdCycleBillVo.setHousehold(household);
        householdCycleBillVo.setCycleBill(householdCycleBill);
        householdCycleBillVo.setMeterCycleBills(
                MeterCycleBillDaoManager.getInstance().queryMeterCycleBillListByHousehold(householdId, householdCycleBillMonth));
        householdCycleBillData.postValue(householdCycleBillVo);
    }

    /**
     * position indexes the sorted bill list, so it must lie in 0..size-1 and initByEnterprise must
     * have run. The status value must also have been dispatched, since getValue() is dereferenced
     * without a check.
     */
    public void setConfirmHousehold(Integer position, Date householdCycleBillMonth) {
        setHouseholdCycleBillData(householdCycleBills.get(position).getHouseholdId(), householdCycleBillMonth);
        //更新index
        householdCycleBillConfirmState.getValue().setIndex(position);
        // The index is written into the current status object in place rather than posted, so
        // observers are not told. It reaches them when an event handler copies this object.
        HouseholdCycleBillConfirmStatusVo householdCycleBillConfirmStatusVo =
                householdCycleBillConfirmState.getValue();
        householdCycleBillConfirmStatusVo.setIndex(position);
    }

    public MutableLiveData<HouseholdCycleBillVo> getHouseholdCycleBillData() {
        return householdCycleBillData;
    }

    /**
     * Takes the gate, records the ids and sends the confirm. The gate is released only by
     * onConfrimEvent, so until that event arrives both confirm and notify return false.
     */
    public boolean confirm(Long enterpriseId, Long householdCycleBillId, Long householdId) {
        if (requestStatus != requestStatus_none) return false;
        requestStatus = requestStatus_confirming;
        try {
            // opened for one household, the screen has no enterprise id: the bill's own is used
            if (enterpriseId == null || enterpriseId <= 0) {
                // If the detail value has not been dispatched yet or holds no bill, this throws;
                // the catch below then reopens the gate and returns false.
                enterpriseId = householdCycleBillData.getValue().getCycleBill().getEnterpriseId();
            }
            // The ids are stored before sending so that onConfrimEvent can resync with this
            // enterprise id once the reply arrives.
            this.confirmEnterpriseId = enterpriseId;
            this.confirmHouseholdCycleBillId = householdCycleBillId;
            this.confirmHouseholdId = householdId;
            MyAppData.getInstance().confirmHouseholdCycleBill(enterpriseId, householdCycleBillId, householdId);
        } catch (Exception e) {
            MyLogger.getInstance().e("[][confirm][failed,case:" + e.getMessage() + "]");
            // Reopening the gate here lets the user retry; otherwise only onConfrimEvent would
            // clear it.
            requestStatus = requestStatus_none;
            return false;
        }
        return true;
    }

    /**
     * Uses the same gate and enterprise-id fallback as confirm, but marks the gate as notifying,
     * so onConfrimEvent does not clear it. The enterprise id is kept only for the resync after a
     * successful notify and is not passed to sendNotify.
     */
    public boolean notify(Long enterpriseId, Long householdCycleBillId, Long householdId) {
        if (requestStatus != requestStatus_none) return false;
        requestStatus = requestStatus_notifing;
        try {
            // opened for one household, the screen has no enterprise id: the bill's own is used
            if (enterpriseId == null || enterpriseId <= 0) {
                enterpriseId = householdCycleBillData.getValue().getCycleBill().getEnterpriseId();
            }
            this.notifyEnterpriseId = enterpriseId;
            this.notifyHouseholdCycleBillId = householdCycleBillId;
            this.notifyHouseholdId = householdId;
            EnterpriseService.sendNotify(householdCycleBillId, householdId);
        } catch (Exception e) {
            MyLogger.getInstance().e("[][confirm][failed,case:" + e.getMessage() + "]");
            requestStatus = requestStatus_none;
            return false;
        }
        return true;
    }

    public MutableLiveData<HouseholdCycleBillConfirmResultVo> getHouseholdCycleBillConfirmResultState() {
        return householdCycleBillConfirmResultState;
    }

    /**
     * Forwards any result it receives to householdCycleBillConfirmResultState, first releasing the
     * gate if a notify is pending. A pending confirm gate is left for onConfrimEvent.
     */
    private Observer<HouseholdCycleBillConfirmResultVo> householdCycleBillConfirmResultVoObserver =
            new Observer<HouseholdCycleBillConfirmResultVo>() {
                @Override
                public void onChanged(HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo) {
                    if (requestStatus == requestStatus_notifing) {
                        requestStatus = requestStatus_none;
                    }
                    householdCycleBillConfirmResultState.postValue(householdCycleBillConfirmResultVo);
                }
            };

    //处理推送
    @Subscribe
    public void onConfrimEvent(HouseholdCycleBillConfirmEvent disHouseholdCycleBillConfirmEvent) {
        // Every confirm event on the bus reaches this instance, so the gate is cleared only if a
        // confirm is pending here, and a notify gate is left untouched. No threadMode is given, so
        // this runs on the posting thread, which is why results use postValue.
        if (requestStatus == requestStatus_confirming) {
            requestStatus = requestStatus_none;
        }
        if (disHouseholdCycleBillConfirmEvent.isSuccess()) {
            //刷新本地数据
            MyAppData.getInstance().syncEnterpriseBill(confirmEnterpriseId, null);

            long cSize = 1l;
            // Counters are raised only when a status value exists, which is the list screen. A
            // copy is posted instead of mutating the current object. Example: confirmSize 3 gives
            // a posted copy with 4, and index, sendSize and total are unchanged.
            if (householdCycleBillConfirmState.getValue() != null){
                cSize = householdCycleBillConfirmState.getValue().getConfirmSize() + 1;
                //更新接口
                HouseholdCycleBillConfirmStatusVo newHouseholdCycleBillConfirmStatusVo =
                        getNewHouseholdCycleBillConfirmStatusVo();
                newHouseholdCycleBillConfirmStatusVo.setConfirmSize(cSize);
                householdCycleBillConfirmState.postValue(newHouseholdCycleBillConfirmStatusVo);
            }

            // The result carries request type 1 and the ids from the event, not those stored by
            // confirm.
            HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo =
                    new HouseholdCycleBillConfirmResultVo(requestStatus_confirming, true,
                            disHouseholdCycleBillConfirmEvent.getHouseholdId(),
                            disHouseholdCycleBillConfirmEvent.getHouseholdCycleBillId());

            householdCycleBillConfirmResultState.postValue(householdCycleBillConfirmResultVo);
        } else {
            //抛出错误
            HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo =
                    new HouseholdCycleBillConfirmResultVo(requestStatus_confirming, false,
                            disHouseholdCycleBillConfirmEvent.getHouseholdId(),
                            disHouseholdCycleBillConfirmEvent.getHouseholdCycleBillId());

            // A failed reply posts the same shape with success false and leaves counters and local
            // bills unchanged.
            householdCycleBillConfirmResultState.postValue(householdCycleBillConfirmResultVo);
        }
    }

    @Subscribe
    public void onNotifyEvent(HouseholdCycleBillNotifyEvent householdCycleBillNotifyEvent) {
        // Mirrors onConfrimEvent for notify replies. It clears only a pending notify gate, resyncs
        // with the enterprise id stored by notify, raises sendSize by one on a copy and posts a
        // result with request type 2.
        if (requestStatus == requestStatus_notifing) {
            requestStatus = requestStatus_none;
        }
        // Success is read from the event's status object, so the event must carry one.
        if (householdCycleBillNotifyEvent.getStatus().isSuccess()) {
            //刷新本地数据
            MyAppData.getInstance().syncEnterpriseBill(notifyEnterpriseId, null);

            //更新接口,发送通知
            long sSize = 1;
            if (householdCycleBillConfirmState.getValue() != null) {
                sSize = householdCycleBillConfirmState.getValue().getSendSize() + 1;
                HouseholdCycleBillConfirmStatusVo newHouseholdCycleBillConfirmStatusVo =
                        getNewHouseholdCycleBillConfirmStatusVo();
                newHouseholdCycleBillConfirmStatusVo.setSendSize(sSize);
                householdCycleBillConfirmState.postValue(newHouseholdCycleBillConfirmStatusVo);
            }

            // The household id here comes from the event's getHouseId.
            HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo =
                    new HouseholdCycleBillConfirmResultVo(requestStatus_notifing, true,
                            householdCycleBillNotifyEvent.getHouseId(),
                            householdCycleBillNotifyEvent.getHouseholdCycleBillId());

            householdCycleBillConfirmResultState.postValue(householdCycleBillConfirmResultVo);
        } else {
            //抛出错误
            HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo =
                    new HouseholdCycleBillConfirmResultVo(requestStatus_notifing, false,
                            householdCycleBillNotifyEvent.getHouseId(),
                            householdCycleBillNotifyEvent.getHouseholdCycleBillId());

            householdCycleBillConfirmResultState.postValue(householdCycleBillConfirmResultVo);
        }
    }


    /**
     * Copies all four fields of the current status so handlers can post a changed copy without
     * mutating the object observers already hold. Callers check getValue() for null first, since
     * this dereferences it four times.
     */
    private HouseholdCycleBillConfirmStatusVo getNewHouseholdCycleBillConfirmStatusVo() {
        HouseholdCycleBillConfirmStatusVo householdCycleBillConfirmStatusVo =
                new HouseholdCycleBillConfirmStatusVo();
        householdCycleBillConfirmStatusVo.setIndex(
                householdCycleBillConfirmState.getValue().getIndex());
        householdCycleBillConfirmStatusVo.setConfirmSize(
                householdCycleBillConfirmState.getValue().getConfirmSize());
        householdCycleBillConfirmStatusVo.setSendSize(
                householdCycleBillConfirmState.getValue().getSendSize());
        householdCycleBillConfirmStatusVo.setTotal(
                householdCycleBillConfirmState.getValue().getTotal());
        return householdCycleBillConfirmStatusVo;
    }
}
