/*
 * Shows a dialog that invites the user to share a photo-report link for one meter reading record
 * to a WeChat chat, and sends that link through the WeChat Open SDK. Building the object registers
 * the SDK API and a refresh broadcast receiver at once. show() builds the dialog, and its confirm
 * button locks the dialog, builds the link from the record id and calls sharePhotoReportToWx. The
 * registration is undone by unRegToWx, reached from the dialog's dismiss listener or from the
 * activity's ON_DESTROY event. While a share is being sent, the confirmSelectDoing flag blocks the
 * back key and the close button.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil;

/**
 * 分享照片上报链接到微信的对话框工具类
 */
public class PhotoReportShareDialogUtil implements IWXAPIEventHandler {

    private static final String TAG = "tw_" + PhotoReportShareDialogUtil.class.getSimpleName();
    private final Activity context;
    private final MeterCycleReadRecord readRecord;
    /**
     * Created anew by each show() call; doConfirm, resetDialog and sharePhotoReportToWx all act on
     * the most recent one.
     */
    private Dialog dialog;
    /**
     * True from the confirm tap until resetDialog runs or the dialog is dismissed; the back key
     * and close button are ignored while it is true.
     */
    private boolean confirmSelectDoing = false;
    private Button confirmButton;

    private IWXAPI api;
    private BroadcastReceiver wxBroadcastReceiver;
    /**
     * Written in the confirm click handler just before sharePhotoReportToWx copies it into the
     * webpage object.
     */
    private String shareUrl;
    /**
     * Releases the registration if the activity is destroyed first; unRegToWx removes this
     * observer, so after a dismiss the destroy event no longer reaches it.
     */
    private final LifecycleEventObserver destroyObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unRegToWx();
        }
    };

    public PhotoReportShareDialogUtil(Activity context, MeterCycleReadRecord readRecord) {
        this.context = context;
        this.readRecord = readRecord;
        // Registration happens as soon as the object is built. It is released from the
        // dialog's dismiss listener, or when the activity is destroyed.
        regToWx();
        // Only contexts that expose a Lifecycle get the destroy hook; for any other activity,
        // release depends on the dialog being dismissed.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(destroyObserver);
        }
    }

    /**
     * 显示分享对话框
     */
    public void show() {
        dialog = new Dialog(context);
        // Every dismissal ends in unRegToWx, including the close button, the back key and a
        // successful send.
        dialog.setOnDismissListener(dialog -> unRegToWx());
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip_share_task_report);

        // 设置标题栏颜色
        View titleBarLayout = dialog.findViewById(R.id.titleBarLayout4ShareTaskReport);
        if (null != titleBarLayout) {
            titleBarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color));
        }

        // 设置标题文本
        TextView titleTextView = dialog.findViewById(R.id.titleTextView4ShareTaskReportDialog);
        TextView messageTextView = dialog.findViewById(R.id.messageTextView4ShareTaskReportDialog);

        // 隐藏不需要的RadioGroup和描述文本
        dialog.findViewById(R.id.dataBehaviorRadioGroup).setVisibility(View.GONE);
        dialog.findViewById(R.id.dataBehaviorDescTextView).setVisibility(View.GONE);
        dialog.findViewById(R.id.photoReportShareDescTextView).setVisibility(View.VISIBLE);

        // 设置标题和消息
        titleTextView.setText(R.string.photo_report_share_dialog_title);
        messageTextView.setText(R.string.photo_report_share_confirm_msg);

        // A transparent window background lets the layout's own background show, and the width is
        // stretched to the screen.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置返回键监听
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // While a share is in progress the key is not consumed here, and setCancelable(false)
            // from doConfirm keeps it from cancelling the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK && !confirmSelectDoing) {
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        // 关闭按钮
        ImageButton closeButton = dialog.findViewById(R.id.closeButton44ShareTaskReportDialog);
        closeButton.setOnClickListener(view -> {
            if (!confirmSelectDoing) {
                dialog.dismiss();
            }
        });

        // 确认按钮
        confirmButton = dialog.findViewById(R.id.confirmButton4ShareTaskReportDialog);
        // The order matters: the dialog is locked first, then the link is built from the record
        // id, then the share either dismisses the dialog or calls resetDialog.
        confirmButton.setOnClickListener(view -> {
            doConfirm();
            // 构造分享URL
            shareUrl = "https://h5.meterapp.example/billorder/report?rid=" + readRecord.getMeterRecordId();
            sharePhotoReportToWx();
        });

        dialog.show();
    }

    /**
     * Locks the dialog for the duration of a share: no cancel, no second tap, and the button shows
     * a busy label.
     */
    private void doConfirm() {
        dialog.setCancelable(false);
        confirmSelectDoing = true;
        confirmButton.setEnabled(false);
        confirmButton.setText("处理中...");
    }

    /**
     * Undoes every step of doConfirm so the user can retry after the app check or the send fails.
     */
    private void resetDialog() {
        dialog.setCancelable(true);
        confirmSelectDoing = false;
        confirmButton.setEnabled(true);
        confirmButton.setText("分享到微信");
    }

    /**
     * 分享照片上报链接到微信
     */
    private void sharePhotoReportToWx() {
        // The check comes before any message is built, so no SDK request is made without the app,
        // and the button is unlocked again.
        boolean installed = ActivityUtils.isWeChatInstalled(context.getPackageManager());
        if (!installed) {
            ToastUtils.showCenter(context, "没有找到微信APP", Toast.LENGTH_SHORT);
            resetDialog();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // 构造分享内容
        String meterName = "";
        if (readRecord.getMeter() != null) {
            meterName = readRecord.getMeter().getMeterName();
        }
        String meterTypeName = MeterConstant.getMeterTypeDisplay(readRecord.getMeterType());
        String cycleDisplayMonth = readRecord.getCycleDisplayMonth();
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(readRecord.getEnterpriseId());
        String enterpriseName = enterprise != null ? enterprise.getEnterpriseName() : "";

        msg.title = "请拍照上报" + meterTypeName + "记录";
        msg.description = "请拍照上报：" + meterName + meterTypeName + "仪表盘，" + cycleDisplayMonth + "【" + enterpriseName + "】";

        // 设置分享图片
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.svg_enterprise_cycle_bill_share);
        msg.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(bmp, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends to a single chat chosen in WeChat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq reports whether the request was handed to WeChat. On true the dialog is
        // dismissed, which also unregisters; on false a toast is shown and the dialog is unlocked.
        boolean shareResult = api.sendReq(req);
        if (shareResult) {
            dialog.dismiss();
        } else {
            ToastUtils.showCenter(context, "分享失败，请重试", Toast.LENGTH_SHORT);
            resetDialog();
        }
    }

    /**
     * Appends the current millisecond clock to the type, e.g. "webpage" followed by its digits; a
     * null type gives only the digits. Two calls in the same millisecond give the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // When WeChat broadcasts its refresh action, the app registration is repeated.
        wxBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Refresh your Wechat ID to your app
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        };
        // From API 33 a receiver flag can be passed, and RECEIVER_EXPORTED lets the broadcast from
        // the other app reach this receiver; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    /**
     * 取消注册到微信
     */
    private void unRegToWx() {
        // The observer is removed first, so a later destroy event does not call this again.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(destroyObserver);
        }
        // Both calls share one try block: if unregisterApp throws, the receiver stays registered.
        // Failures such as unregistering a receiver a second time are logged, not thrown.
        try {
            api.unregisterApp();
            context.unregisterReceiver(wxBroadcastReceiver);
        } catch (Exception e) {
            Log.e(TAG, "unRegToWx failed", e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Passes the activity's current intent back to the SDK with this object as the handler.
        api.handleIntent(context.getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
