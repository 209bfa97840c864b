/*
 * Shares a billing cycle's meter-reading or bill report as a web link to a WeChat chat. The
 * constructor registers with EventBus and the WeChat API, and show() builds the dialog and loads
 * the cycle bill and its enterprise from the local DAOs. Pressing confirm locks the dialog and
 * asks MyAppData for a share link, keeping the returned request id. The link arrives later as a
 * JsonObjectResponseEvent on the main thread, is matched by that id and sent to WeChat, after
 * which the dialog is dismissed or unlocked. Dismissal, close() and activity destruction all lead
 * to release(), which undoes the registrations once.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.business.event.JsonObjectResponseEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业账期分享工具类
 */

public class EnterpriseCycleBillShareDialogUtil implements IWXAPIEventHandler {
    private static final String TAG = "tw_EnterpriseCycleBillShareDialogUtil";

    /** 分享类型：抄表数据 */
    public static final int SHARE_TYPE_METER = 1;
    /** 分享类型：账单数据 */
    public static final int SHARE_TYPE_BILL = 2;

    private Activity context;
    private AppCompatDialog dialog;
    /**
     * Same object as this; EventBus registration and unregistration both go through this field.
     */
    private EnterpriseCycleBillShareDialogUtil selfRef;
    private Button confirmButton4ShareTaskReportDialog;
    private TextView titleTextView4ShareTaskReportDialog;
    private TextView messageTextView4ShareTaskReportDialog;
    private RadioGroup dataBehaviorRadioGroup;
    private TextView dataBehaviorDescTextView;
    private Long enterpriseCycleBillId;
    /**
     * SHARE_TYPE_BILL selects the bill texts, the data-behavior choice and the bill link request;
     * any other value is treated as meter data.
     */
    private int shareType = SHARE_TYPE_METER;
    /**
     * Id of the pending link request. Responses whose request id differs, or that arrive while
     * this is empty, are ignored.
     */
    private String shareRequestId;
    private boolean confirmSelectDoing = false;
    private EnterpriseCycleBill enterpriseCycleBill;
    private Enterprise enterprise;
    /**
     * Ensures release() does its work only once, even though dismiss, close() and ON_DESTROY can
     * each reach it.
     */
    private boolean released = false;
    /**
     * Sent only with bill links: 2 when the query-mode radio is checked, 1 for the other option.
     */
    private int dataBehavior = 2; // 默认仅限精确查询
    private IWXAPI api;
    private String shareUrl;

    /**
     * When the refresh broadcast arrives, the app is registered with the WeChat API again using
     * the same app id.
     */
    private BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 将该app注册到微信
            api.registerApp("YOUR_WX_APP_ID");
        }
    };

    /**
     * Registers with EventBus and the WeChat refresh receiver right away. Both are undone only by
     * release(), which runs from the dismiss listener set in show(), from close() or when the
     * activity is destroyed.
     */
    public EnterpriseCycleBillShareDialogUtil(Activity context, Long enterpriseCycleBillId,
            int shareType) {
        this.context = context;
        this.enterpriseCycleBillId = enterpriseCycleBillId;
        this.shareType = shareType;
        this.selfRef = this;
        EventBus.getDefault().register(selfRef);
        regToWx();
        // Only an activity that is a LifecycleOwner gets the destroy hook; for any other activity,
        // release depends on dismiss or close().
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release();
                }
            });
        }
    }

    public EnterpriseCycleBillShareDialogUtil(Activity context, Long enterpriseCycleBillId) {
        this(context, enterpriseCycleBillId, SHARE_TYPE_METER);
    }

    public void show() {
        // The dismiss listener is attached first, so every path that dismisses the dialog,
        // including the one in initDialog, reaches release().
        dialog = new MeterPanelDialog(context, R.layout.dialog_tip_share_task_report);
        dialog.setOnDismissListener(d -> release());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        MeterPanelDialog.applyPanelWindow(dialog);

        View titleBarLayout4ShareTaskReport = dialog.findViewById(R.id.titleBarLayout4ShareTaskReport);
        if (titleBarLayout4ShareTaskReport != null) {
            titleBarLayout4ShareTaskReport.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.surface));
        }

        titleTextView4ShareTaskReportDialog =
                (TextView)dialog.findViewById(R.id.titleTextView4ShareTaskReportDialog);
        messageTextView4ShareTaskReportDialog =
                (TextView)dialog.findViewById(R.id.messageTextView4ShareTaskReportDialog);
        dataBehaviorRadioGroup =
                (RadioGroup)dialog.findViewById(R.id.dataBehaviorRadioGroup);
        dataBehaviorDescTextView =
                (TextView)dialog.findViewById(R.id.dataBehaviorDescTextView);
        // The data-behavior choice is shown and wired only for bill shares. For meter shares it
        // stays as the layout defines it, and dataBehavior keeps its default.
        if (shareType == SHARE_TYPE_BILL) {
            dataBehaviorRadioGroup.setVisibility(View.VISIBLE);
            dataBehaviorDescTextView.setVisibility(View.VISIBLE);
            dataBehaviorRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.radioQueryMode) {
                    dataBehavior = 2;
                    dataBehaviorDescTextView.setText("仅限精确查询，无默认列表，保护用户隐私");
                } else {
                    dataBehavior = 1;
                    dataBehaviorDescTextView.setText("可浏览全部账单，适用于内部对账场景");
                }
            });
        }
        // While a confirm runs, the key is passed on, and because doConfirm made the dialog
        // non-cancelable, back does not close it.
        dialog.setOnKeyListener((dlg, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && !confirmSelectDoing) {
                dlg.dismiss();
                return true;
            } else {
                return false;
            }
        });
        ((ImageButton)dialog.findViewById(R.id.closeButton44ShareTaskReportDialog)).setOnClickListener(v -> {
            if (!confirmSelectDoing) {
                dialog.dismiss();
            }
        });
        confirmButton4ShareTaskReportDialog =
                (Button)dialog.findViewById(R.id.confirmButton4ShareTaskReportDialog);
        // The share completes asynchronously: this handler only locks the dialog and sends the
        // link request, and onJsonObjectResponseEvent finishes or resets it. A synchronous
        // exception unlocks the dialog immediately.
        confirmButton4ShareTaskReportDialog.setOnClickListener(v -> {
            doConfirm();
            try {
                getShareUrl();
            } catch (Exception e) {
                restDialog();
                logError(TAG + " show: failed", e);
            }
        });

        // Runs after all listeners are set, so a missing bill dismisses a fully wired dialog and
        // still triggers release.
        initDialog();
    }

    private void initDialog(){
        enterpriseCycleBill =
                EnterpriseCycleBillDaoManager.getInstance().getById(enterpriseCycleBillId);
        // If the bill id matches no row, the user gets a toast and the dialog closes, which also
        // releases the registrations.
        if (enterpriseCycleBill == null) {
            ToastUtils.showCenter(context, "数据错误,请取消重试", Toast.LENGTH_SHORT);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        if (shareType == SHARE_TYPE_BILL) {
            titleTextView4ShareTaskReportDialog.setText("账单数据分享");
            messageTextView4ShareTaskReportDialog.setText(
                    "确认分享\""+enterpriseCycleBill.getCycleDisplayName()+"\"的账单数据吗？");
        } else {
            titleTextView4ShareTaskReportDialog.setText("抄表数据分享");
            messageTextView4ShareTaskReportDialog.setText(
                    "确认分享\""+enterpriseCycleBill.getCycleDisplayName()+"\"的抄表数据吗？");
        }
        // May be null; shareEnterpriseCycleBillToWx checks it before building the message text.
        enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(
                        enterpriseCycleBill.getEnterpriseId());
    }

    /**
     * Bill links carry the dataBehavior choice, while meter links take only the bill id. The
     * returned value becomes the request id that the later response must match.
     */
    private void getShareUrl(){
        confirmButton4ShareTaskReportDialog.setText("处理中...");
        if (shareType == SHARE_TYPE_BILL) {
            shareRequestId = MyAppData.getInstance().getBillReportShareUrl(
                    enterpriseCycleBillId, dataBehavior);
        } else {
            shareRequestId = MyAppData.getInstance().getEnterpriseCycleBillShareUrl(
                    enterpriseCycleBillId);
        }
    }

    /**
     * A null or empty link counts as failure and unlocks the dialog for a retry. Otherwise, a
     * false result from the share step also unlocks, and true dismisses.
     */
    private void setShareUrl(String shareUrl){
        if(StringUtils.isEmpty(shareUrl)){
            ToastUtils.showCenter(context, "无法获取分享链接，请取消重试", Toast.LENGTH_SHORT);
            setConfirmResult(false);
            return;
        }
        this.shareUrl = shareUrl;
        // 分享到微信
        boolean shareResult = shareEnterpriseCycleBillToWx();
        if(shareResult){
            setConfirmResult(true);
        } else{
            setConfirmResult(false);
        }

    }

    /**
     * Success dismisses, and the dismiss listener then runs release(); failure only unlocks.
     */
    public void setConfirmResult(boolean success) {
        if (success) {
            dialog.dismiss();
        } else {
            restDialog();
        }
    }

    private void doConfirm() {
        dialog.setCancelable(false);
        confirmSelectDoing = true;
        // Unlike restDialog, this does not change the button text; getShareUrl sets the processing
        // text right after.
        confirmButton4ShareTaskReportDialog.setEnabled(false);
    }

    private void restDialog() {
        dialog.setCancelable(true);
        confirmSelectDoing = false;
        confirmButton4ShareTaskReportDialog.setEnabled(true);
        confirmButton4ShareTaskReportDialog.setText("分享到微信");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsonObjectResponseEvent(JsonObjectResponseEvent event) {
        // Requires a pending id equal to the event's id, so responses to other requests on the
        // shared bus pass through untouched.
        if (!StringUtils.isEmpty(shareRequestId) && StringUtils.equals(shareRequestId, event.getRequestId())) {
            //服务器响应分享参数(URL)数据
            if (event.isSuccess() ) {
                //成功
                String shareUrl = event.getResponse().getString("data");
                // A missing "data" value becomes an empty string, which setShareUrl treats as
                // failure.
                if(shareUrl!=null){
                    setShareUrl(shareUrl);
                } else {
                    setShareUrl("");
                }

            } else {
                //失败
                setShareUrl("");
            }
        }
    }

    private boolean shareEnterpriseCycleBillToWx() {

        // A false return leads to setConfirmResult(false), so after the toast the user can retry.
        if (!ActivityUtils.isWeChatInstalled(context.getPackageManager())) {
            //没有安装微信APP
            ToastUtils.showCenter(context, "没有找到微信APP", Toast.LENGTH_SHORT);
            return false;
        }
        if (enterprise == null) {
            // 企业信息已变更
            ToastUtils.showCenter(context, "企业信息已变更，请重试", Toast.LENGTH_SHORT);
            MyLogger.getInstance().e(TAG + " 企业信息缺失, billId=" + enterpriseCycleBillId);
            return false;
        }

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        
        WXMediaMessage msg = new WXMediaMessage(webpage);
        
        // 根据分享类型设置不同的标题和描述
        String title;
        String description;
        if (shareType == SHARE_TYPE_BILL) {
            title = enterpriseCycleBill.getCycleDisplayName() + "账单数据报表";
            // The expiry shown is the device's current time plus 7 × 24 × 60 × 60 × 1000 =
            // 604,800,000 ms, seven days, which fits in an int. It is computed here, not taken
            // from the server response.
            description = "点击查看账单数据明细。有效期截至:" + DateUtils.formatByYmdWithNyr(
                    new Date(System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000))) +
                    "【" + enterprise.getEnterpriseName() + "】";
        } else {
            title = enterpriseCycleBill.getCycleDisplayName() + "抄表数据报表";
            description = "点击查看抄表数据明细。有效期截至:" + DateUtils.formatByYmdWithNyr(
                    new Date(System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000))) +
                    "【" + enterprise.getEnterpriseName() + "】";
        }
        msg.title = title;
        msg.description = description;
        // The thumbnail is decoded from an app drawable and converted to bytes for the message.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.svg_enterprise_cycle_bill_share);
        msg.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(thumbBmp, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

        // True only means the request was handed to the API. The outcome in the other app is not
        // awaited, and onResp does nothing.
        return true;
    }

    /**
     * Yields the type followed by the current milliseconds, or the milliseconds alone when type is
     * null, so each request gets a fresh transaction string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The third createWXAPI argument turns on signature checking. The receiver is registered on
     * this activity, so unRegToWx must unregister it from the same activity.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // 推荐用法：将广播接收器动态注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered with an explicit exported flag; older
            // versions use the two-argument form.
            context.registerReceiver(wxBroadcastReceiver, new IntentFilter(
                            "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(wxBroadcastReceiver, new IntentFilter(
                            "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    private void unRegToWx(){
        // 推荐用法：取消动态注册broadcast
        api.unregisterApp();
        context.unregisterReceiver(wxBroadcastReceiver);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        // Forwards the activity's launching intent to the API, with this object as the event
        // handler.
        api.handleIntent(context.getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    /**
     * Each step is wrapped separately, so a failure unregistering from EventBus does not prevent
     * unregistering from WeChat. No exception escapes to the dismiss listener or lifecycle
     * callback.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        try {
            EventBus.getDefault().unregister(selfRef);
        } catch (Exception e) {
            logError(TAG + " release: unregister eventbus failed", e);
        }
        try {
            unRegToWx();
        } catch (Exception e) {
            logError(TAG + " release: unRegToWx failed", e);
        }
    }

    /**
     * The field is cleared before dismissing, so a repeated close() does nothing. release() here
     * is a no-op if the dismiss listener has already run it.
     */
    public void close() {
        AppCompatDialog d = dialog;
        if (d != null) {
            dialog = null;
            try {
                if (d.isShowing()) {
                    d.dismiss();
                }
            } catch (Exception e) {
                logError(TAG + " close: dismiss failed", e);
            }
            release();
        }
    }

    /**
     * The logging helpers never throw and skip logging when no logger instance exists, so they can
     * be used inside cleanup paths.
     */
    private static void logError(String message) {
        try {
            MyLogger l = MyLogger.getInstance();
            if (l != null) {
                l.e(message);
            }
        } catch (Exception ignored) {
        }
    }

    private static void logError(String message, Throwable tr) {
        try {
            MyLogger l = MyLogger.getInstance();
            if (l != null) {
                l.e(message, tr);
            }
        } catch (Exception ignored) {
        }
    }
}
