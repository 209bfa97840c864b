package com.cyrevik.tapwater.manager.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of view models that show a household's WeChat binding QR code. It registers itself on the
 * default EventBus when built and unregisters in onCleared, so subclasses can declare @Subscribe
 * methods without registering.
 */
public class BaseViewModel extends AndroidViewModel {

    private MutableLiveData<ByteArrayEvent> qrcodeLiveData = new MutableLiveData<>();

    /**
     * Id of the newest QR code request; answers to older requests are dropped.
     */
    private String qrcodeRequestId;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<ByteArrayEvent> getQrcodeLiveData() {
        return qrcodeLiveData;
    }

    /**
     * 获取住户微信绑定二维码，结果通过 getQrcodeLiveData 回传
     */
    public void getWxUserQrcode(Long householdId) {
        qrcodeRequestId = MyAppData.getInstance().getHouseholdBindQrCode(householdId);
    }

    @Subscribe
    public void onQrcodeByteArrayEvent(ByteArrayEvent event) {
        // Failures are forwarded too, so the screen can close its dialog.
        if (qrcodeRequestId != null && qrcodeRequestId.equals(event.getRequestId())) {
            qrcodeLiveData.postValue(event);
        }
    }
}
