/*
 * Requests a notice's content through the app data singleton and publishes the matching reply as
 * LiveData. fetchNoticeContent keeps the request id that the singleton returns. The EventBus
 * subscriber runs on the main thread and posts a response only when its event's id equals that id.
 * Registration happens on construction and is undone in onCleared, so no replies are handled once
 * the view model is cleared.
 */
package com.cyrevik.tapwater.manager.ui.notice;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.business.event.JsonObjectResponseEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通告页数据中心：
 * 通过事件机制请求服务端内容，结果以 LiveData 发布。
 */
public class NoticeViewModel extends AndroidViewModel {
    private static final String TAG = "tw_NoticeViewModel";

    private MutableLiveData<JSONObject> responseJsonState = new MutableLiveData<>();
    /**
     * Each fetch overwrites this id, so a late reply to an earlier fetch no longer matches.
     */
    private String noticeRequestId;


    public NoticeViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    public LiveData<JSONObject> getResponseJsonState() {
        return responseJsonState;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求通告内容，结果通过 JsonObjectResponseEvent 回传。
     */
    public void fetchNoticeContent(String noticeId) {
        noticeRequestId = MyAppData.getInstance().getNoticeContent(noticeId);
    }

    /**
     * Only the response to this view model's latest notice request is published; observers see
     * only the latest one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeContentReceived(JsonObjectResponseEvent event) {
        // An empty stored id, whether no fetch has run yet or the singleton returned none,
        // publishes nothing, even for an event whose id is also empty.
        if (!StringUtils.isEmpty(noticeRequestId) && StringUtils.equals(noticeRequestId, event.getRequestId())) {
            responseJsonState.postValue(event.getResponse());
        }
    }

}
