/*
 * Shows a dialog with an enterprise's name, id and QR code image, and loads the image
 * asynchronously. show builds the dialog, registers this object on the default EventBus and stores
 * the request id returned by MyAppData.getEnterpriseQrCode. onByteArrayEvent accepts only the
 * reply with that id, decodes it and keeps the raw bytes. share writes those bytes to a cache file
 * and offers them through a FileProvider chooser. Closing the dialog by any route unregisters the
 * helper and clears the request id, so late replies are dropped.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 企业二维码分享弹窗：显示企业名称、编号与服务端生成的企业二维码，可把二维码图片分享出去。
 */
public class EnterpriseShareHelper {

    private static final String TAG = "tw_EnterpriseShareHelper";

    private final Activity activity;
    private Dialog dialog;
    private ImageView qrcodeImageView;
    /**
     * Id of the one QR request this dialog waits for; while it is null, no reply is accepted.
     */
    private String requestId;
    /**
     * Raw bytes of the last image that decoded successfully; share refuses to run while this is
     * null.
     */
    private byte[] qrcodeBytes;

    public EnterpriseShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(Long enterpriseId) {
        // Closing any previous dialog first keeps at most one dialog and one awaited request per
        // helper.
        dismiss();
        Enterprise enterprise = enterpriseId == null ? null : EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.activity_enterprise_qrcode);
        ((TextView) dialog.findViewById(R.id.enterpriseName4QrcodeTextView))
                .setText(enterprise == null ? "" : enterprise.getEnterpriseName());
        ((TextView) dialog.findViewById(R.id.enterpriseNumber4QrcodeTextView))
                .setText(enterpriseId == null ? "" : String.valueOf(enterpriseId));
        qrcodeImageView = dialog.findViewById(R.id.enterpriseQrcodeImageView);
        dialog.findViewById(R.id.closeEnterpriseQrCodeButton).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.shareEnterpriseQrcodeToWxButton).setOnClickListener(v -> share());
        dialog.setOnDismissListener(d -> unregister());
        qrcodeBytes = null;
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Whatever id comes back decides which reply is accepted; if it is null, no reply passes
        // the check in onByteArrayEvent.
        requestId = MyAppData.getInstance().getEnterpriseQrCode(enterpriseId);
        dialog.show();
    }

    public void dismiss() {
        unregister();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void unregister() {
        requestId = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onByteArrayEvent(ByteArrayEvent event) {
        // Replies to other requests, and replies that arrive after dismiss has cleared requestId
        // or dialog, are ignored.
        if (requestId == null || !requestId.equals(event.getRequestId()) || dialog == null) {
            return;
        }
        // A failed reply, missing bytes, or bytes BitmapFactory cannot decode all give a null
        // bitmap and a failure toast, and leave any earlier image and qrcodeBytes as they were.
        Bitmap bitmap = event.isSuccess() && event.getBytes() != null
                ? BitmapFactory.decodeByteArray(event.getBytes(), 0, event.getBytes().length) : null;
        if (bitmap == null) {
            ToastUtils.showCenter(activity, "企业二维码获取失败", Toast.LENGTH_SHORT);
            return;
        }
        qrcodeBytes = event.getBytes();
        qrcodeImageView.setImageBitmap(bitmap);
    }

    /** 通过系统分享面板（FileProvider）分享二维码图片。 */
    private void share() {
        if (qrcodeBytes == null) {
            ToastUtils.showCenter(activity, "二维码尚未加载完成", Toast.LENGTH_SHORT);
            return;
        }
        try {
            // The same cache file name is overwritten on each share, so only the latest image is
            // kept there.
            File file = new File(activity.getCacheDir(), "enterprise_qrcode.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(qrcodeBytes);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享企业二维码"));
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " share qrcode failed", e);
            ToastUtils.showCenter(activity, "分享失败", Toast.LENGTH_SHORT);
        }
    }
}
