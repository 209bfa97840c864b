/*
 * Shows one household's bound WeChat users and a dialog holding its binding QR code, which can be
 * shared to a WeChat chat. onCreate reads the household id from the intent, gets the view model,
 * wires the views, registers four forever-observers and calls init. The view model answers through
 * LiveData: household details fill the header, the user list fills the adapter, byte events fill
 * the open QR dialog, and command strings become toasts. The dialog field and isShowBindQrCode are
 * shared by the click handlers and the observers. onDestroy removes the observers and the WeChat
 * registration.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;
import com.cyrevik.tapwater.manager.service.vo.WxUserVo;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdWxUserRecyclerAdapter;
import com.cyrevik.tapwater.manager.util.BitmapUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdWxUserActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Static handle to the latest created screen. onDestroy clears it only while it still points
     * to that instance, so a newer screen's reference survives when an older one is destroyed.
     */
    public static HouseholdWxUserActivity instance;

    /**
     * Edge length in pixels of the square thumbnail attached to a shared image.
     */
    private static final int THUMB_SIZE = 150;

    private HouseholdWxUserViewModel householdWxUserViewModel;
    private Long householdId;
    private ImageButton backFromHouseholdWxUserButton;
    private ImageButton moreOperation4HouseholdWxUserButton;
    private TextView householdNumber4WxUserTextView;
    private TextView householdName4WxUserTextView;
    private RecyclerView householdWxUserListRecyclerView;
    private HouseholdWxUserRecyclerAdapter wxUserRecyclerAdapter;
    private TextView householdNoWxUserListTextView;
    private Button showWxUserBindQrCode;
    /**
     * The QR dialog currently open, or null once its close button or a bind success has closed it;
     * the QR observer ignores results while this is null.
     */
    private AlertDialog wxUserQrcodeAlertDialog;
    private NestedScrollView householdWxUserListScrollView;

    /**
     * WeChat SDK handle created in regToWx and released in unRegToWx; the share button sends its
     * requests through it.
     */
    private IWXAPI api;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.activity_household_wx_user);

        // Registers with the SDK before any view is wired, so api is already set when the share
        // button can first be pressed.
        regToWx();

        Intent intent = getIntent();
        // A missing extra yields 0, which is passed on to the view model unchanged.
        householdId = intent.getLongExtra("householdId", 0L);

        MyApplication myApplication = (MyApplication) getApplication();
        // The factory hands the application to the view model; the model must exist before initUi
        // because the adapter is built with it.
        householdWxUserViewModel = ViewModelProviders.of(HouseholdWxUserActivity.this, new BaseViewModelFactory(myApplication)).get(HouseholdWxUserViewModel.class);

        // Views are found before observers are registered, because a LiveData that already holds a
        // value delivers it at once to a new observer, and these observers write into the views.
        initUi();
        registerObserver();

        householdWxUserViewModel.init(householdId);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the household and its user list each time the screen returns to the front; on
        // first start this repeats the request made in onCreate.
        householdWxUserViewModel.init(householdId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(instance == HouseholdWxUserActivity.this) {
            instance = null;
        }

        // Observers added with observeForever are tied to no lifecycle, so they are removed here;
        // otherwise the view model would keep calling into this destroyed screen.
        unRegisterObserver();

        unRegToWx();
    }

    private void initUi() {
        backFromHouseholdWxUserButton = findViewById(R.id.backFromHouseholdWxUserButton);
        backFromHouseholdWxUserButton.setOnClickListener(backClickListener);

        moreOperation4HouseholdWxUserButton = findViewById(R.id.moreOperation4HouseholdWxUserButton);

        householdNumber4WxUserTextView = findViewById(R.id.householdNumber4WxUserTextView);
        householdName4WxUserTextView = findViewById(R.id.householdName4WxUserTextView);

        householdWxUserListRecyclerView = findViewById(R.id.householdWxUserListRecyclerView);

        householdWxUserListScrollView = findViewById(R.id.householdWxUserListScrollView);
        householdWxUserListScrollView.setNestedScrollingEnabled(false);

        LinearLayoutManager householdWxUserListRecyclerViewLinearLayoutManager = new LinearLayoutManager(HouseholdWxUserActivity.this);
        householdWxUserListRecyclerView.setLayoutManager(householdWxUserListRecyclerViewLinearLayoutManager);
        wxUserRecyclerAdapter = new HouseholdWxUserRecyclerAdapter(this.householdWxUserViewModel);
        householdWxUserListRecyclerView.setAdapter(wxUserRecyclerAdapter);
        householdNoWxUserListTextView = findViewById(R.id.householdNoWxUserListTextView);

        showWxUserBindQrCode = findViewById(R.id.showWxUserBindQrCode);
        showWxUserBindQrCode.setOnClickListener(showQrCodeOnClickListener);


    }

    private void registerObserver() {
        householdWxUserViewModel.getHouseholdLiveData().observeForever(householdObserver);
        householdWxUserViewModel.getWxUserListLiveData().observeForever(wxUserListObserver);
        householdWxUserViewModel.getCmd().observeForever(cmdObserver);
        householdWxUserViewModel.getQrcodeLiveData().observeForever(qrcodeObserver);
    }

    private void unRegisterObserver() {
        householdWxUserViewModel.getHouseholdLiveData().removeObserver(householdObserver);
        householdWxUserViewModel.getWxUserListLiveData().removeObserver(wxUserListObserver);
        householdWxUserViewModel.getCmd().removeObserver(cmdObserver);
        householdWxUserViewModel.getQrcodeLiveData().removeObserver(qrcodeObserver);
    }

    /**
     * Fills the header with the household name and number each time init posts a household, which
     * happens on create and on every resume.
     */
    private Observer<Household> householdObserver = new Observer<Household>() {
        @Override
        public void onChanged(Household household) {
            householdName4WxUserTextView.setText(household.getHouseholdName());
            householdNumber4WxUserTextView.setText(household.getHouseholdNumber());
        }
    };

    /**
     * CollectionUtils.isEmpty treats both null and an empty list as empty and shows the
     * empty-state text; the adapter receives the list in either case.
     */
    private Observer<List<WxUserVo>> wxUserListObserver = new Observer<List<WxUserVo>>() {
        @Override
        public void onChanged(List<WxUserVo> wxUserVos) {
            if(CollectionUtils.isEmpty(wxUserVos)) {
                householdNoWxUserListTextView.setVisibility(View.VISIBLE);
            } else {
                householdNoWxUserListTextView.setVisibility(View.GONE);
            }
            wxUserRecyclerAdapter.setWxUserList(wxUserVos);
        }
    };

    /**
     * Applies a QR result only while a dialog is open. On success the bytes are decoded through
     * BitmapUtils with the 320 and 400 arguments and shown in the dialog's image view, and the
     * share button is enabled and relabelled, having been disabled while loading. On failure a
     * toast is shown and the dialog is dismissed.
     */
    private Observer<ByteArrayEvent> qrcodeObserver = new Observer<ByteArrayEvent>() {
        @Override
        public void onChanged(ByteArrayEvent byteArrayEvent) {
            if(wxUserQrcodeAlertDialog != null) {
                if(byteArrayEvent.isSuccess()) {
                    Bitmap bitmap = BitmapUtils.readBitmapFromByteArray(byteArrayEvent.getBytes(), 320, 400);
                    ImageView householdWxUserBindQrcodeImageView = wxUserQrcodeAlertDialog.findViewById(R.id.householdWxUserBindQrcodeImageView);
                    householdWxUserBindQrcodeImageView.setImageDrawable(new BitmapDrawable(bitmap));
                    Button shareWxUserQrcodeToWxButton = wxUserQrcodeAlertDialog.findViewById(R.id.shareWxUserQrcodeToWxButton);
                    shareWxUserQrcodeToWxButton.setEnabled(true);
                    shareWxUserQrcodeToWxButton.setText("分享到微信");
                } else {
                    ToastUtils.showCenter(HouseholdWxUserActivity.this, "二维码加载失败", Toast.LENGTH_SHORT);
                    wxUserQrcodeAlertDialog.dismiss();

                    Log.e("", "onChanged: qrcode 加载失败");

                }
            }
        }
    };

    /**
     * Turns the view model's command strings into toasts. A bind success also closes an open QR
     * dialog and clears both the dialog field and the flag.
     */
    private Observer<String> cmdObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            // Calling equals on the constant means a null command matches no branch and shows
            // nothing.
            if(HouseholdWxUserViewModel.cmd_getlist_failed.equals(s)) {
                ToastUtils.showCenter(HouseholdWxUserActivity.this, "微信绑定列表加载失败，请稍后重试", Toast.LENGTH_SHORT);
            } else if(HouseholdWxUserViewModel.cmd_unbind_failed.equals(s)) {
                ToastUtils.showCenter(HouseholdWxUserActivity.this, "解绑失败，请稍后重试", Toast.LENGTH_SHORT);
            } else if(HouseholdWxUserViewModel.cmd_unbind_success.equals(s)) {
                ToastUtils.showCenter(HouseholdWxUserActivity.this, "解绑成功", Toast.LENGTH_SHORT);
            } else if(HouseholdWxUserViewModel.cmd_bind_success.equals(s)) {
                ToastUtils.showCenter(HouseholdWxUserActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                if(isShowBindQrCode && wxUserQrcodeAlertDialog != null) {
                    wxUserQrcodeAlertDialog.dismiss();
                    wxUserQrcodeAlertDialog = null;

                    isShowBindQrCode = false;
                }
            }
        }
    };


    private MyOnClickListener backClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            HouseholdWxUserActivity.this.finish();
        }
    };

    /**
     * Opens the QR dialog and asks the view model for the code image. The share button stays
     * disabled with a loading label until qrcodeObserver receives a successful result.
     */
    private MyOnClickListener showQrCodeOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            wxUserQrcodeAlertDialog = DialogUtil.showHouseholdWxUserQrcodeAlert(HouseholdWxUserActivity.this);

            Button shareWxUserQrcodeToWxButton = wxUserQrcodeAlertDialog.findViewById(R.id.shareWxUserQrcodeToWxButton);
            shareWxUserQrcodeToWxButton.setEnabled(false);
            shareWxUserQrcodeToWxButton.setText("加载中...");

            // The dialog field is assigned before this request, so the observer can find the
            // dialog when the result arrives.
            householdWxUserViewModel.getWxUserQrcode();

            isShowBindQrCode = true;

            // Labels the dialog with the household most recently posted by init.
            Household household = householdWxUserViewModel.getHouseholdLiveData().getValue();

            TextView householdNumber4WxUserQrcodeTextView = wxUserQrcodeAlertDialog.findViewById(R.id.householdNumber4WxUserQrcodeTextView);
            householdNumber4WxUserQrcodeTextView.setText(household.getHouseholdNumber());
            TextView householdName4WxUserQrcodeTextView = wxUserQrcodeAlertDialog.findViewById(R.id.householdName4WxUserQrcodeTextView);
            householdName4WxUserQrcodeTextView.setText(household.getHouseholdName());
            Button shareQrcodeToWxButton = wxUserQrcodeAlertDialog.findViewById(R.id.shareWxUserQrcodeToWxButton);
            // Share handler: checks that an image is loaded and that WeChat is installed, then
            // sends the bitmap with a thumbnail to a chat session.
            shareQrcodeToWxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView householdWxUserBindQrcodeImageView = wxUserQrcodeAlertDialog.findViewById(R.id.householdWxUserBindQrcodeImageView);


                    BitmapDrawable bitmapDrawable = (BitmapDrawable) householdWxUserBindQrcodeImageView.getDrawable();
                    // Stops a press made before any bitmap has been set, when the image view may
                    // hold no drawable.
                    if(bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                        ToastUtils.showCenter(HouseholdWxUserActivity.this, "二维码未加载完成", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(!ActivityUtils.isWeChatInstalled(getPackageManager())) {
                        ToastUtils.showCenter(HouseholdWxUserActivity.this, "没有找到微信APP", Toast.LENGTH_SHORT);
                        return;
                    }

                    Bitmap bmp = ((BitmapDrawable) householdWxUserBindQrcodeImageView.getDrawable()).getBitmap();
                    WXImageObject imageObj = new WXImageObject(bmp);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObj;

                    // The QR bitmap is scaled to 150 by 150 pixels for the thumbnail, while the
                    // full bitmap travels as the image object itself.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    msg.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(thumbBmp, false);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Gives a transaction id of "img" followed by the current time in
                    // milliseconds.
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession sends the image to a chat session.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);

                }
            });

            Button closeHouseholdWxUserBindQrCodeButton = wxUserQrcodeAlertDialog.findViewById(R.id.closeHouseholdWxUserBindQrCodeButton);
            // Clears the field and the flag together with dismissing, so the observers stop
            // touching this dialog and the next open starts fresh.
            closeHouseholdWxUserBindQrCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wxUserQrcodeAlertDialog.dismiss();
                    wxUserQrcodeAlertDialog = null;

                    isShowBindQrCode = false;
                }
            });

        }
    };

    /**
     * True from opening the QR dialog until its close button or a bind success closes it;
     * cmdObserver checks it together with the dialog field.
     */
    private boolean isShowBindQrCode = false;


    /**
     * Builds a transaction id from an optional prefix and System.currentTimeMillis(); with a null
     * prefix the id is the bare time. Two calls with the same prefix in the same millisecond give
     * the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Registers the app with the SDK again whenever the refresh broadcast set up in regToWx
     * arrives.
     */
    private BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp("YOUR_WX_APP_ID");
        }
    };

    /**
     * Creates the SDK handle, registers the app id with it, then listens for the refresh
     * broadcast.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // 微信刷新时重新注册该 app
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API level 33 the overload with a flag is used, and RECEIVER_EXPORTED lets
            // broadcasts sent by other apps reach this receiver; older levels have only the
            // two-argument form.
            registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), RECEIVER_EXPORTED);
        } else {
            registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    /**
     * Undoes regToWx. unregisterReceiver throws if the receiver is not registered, so this depends
     * on regToWx having run in onCreate.
     */
    private void unRegToWx() {
        api.unregisterApp();
        unregisterReceiver(wxBroadcastReceiver);
    }


    @Override
    public void onReq(BaseReq req) {
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {

    }

}
