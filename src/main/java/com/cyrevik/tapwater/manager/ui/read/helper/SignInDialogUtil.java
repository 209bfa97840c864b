/*
 * Shows a stored sign-in in a custom-layout dialog, and maps the status codes from
 * MeterReadSignInHelper to an icon, a color and a label. The dialog text lists the signer, the
 * local sign-in time, a local expiry time made by adding the given minutes to the stored UTC time,
 * and the scanned code. isExpired is taken from the caller and not recomputed, so the expiry line
 * and the expired notice can disagree if the minutes differ from those the caller used. Unknown
 * status codes fall back to the unsigned resources.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.read.vo.SignInInfoVO;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 签到信息弹窗工具类
 * 用于展示扫码签到的详细信息。
 */
public class SignInDialogUtil {

    private static final String TAG = "SignInDialogUtil";

    /**
     * The short overload always uses 30 minutes, the same fallback the save check uses when the
     * enterprise value is missing.
     */
    private static final int DEFAULT_EXPIRE_MINUTES = 30;

    /**
     * 显示签到详细信息弹窗
     *
     * @param ctx               上下文
     * @param info              签到信息
     * @param isExpired         签到是否已过期（为 true 时追加过期提示）
     * @param onRescanCallback  点击重新扫码按钮时的回调，为 null 时隐藏该按钮
     */
    public static void showSignInDetail(Context ctx, SignInInfoVO info,
                                        boolean isExpired,
                                        Runnable onRescanCallback) {
        showSignInDetail(ctx, info, isExpired, DEFAULT_EXPIRE_MINUTES, onRescanCallback);
    }

    /** As above, with the expiry minutes the caller used for isExpired. */
    public static void showSignInDetail(Context ctx, SignInInfoVO info,
                                        boolean isExpired, int expireMinutes,
                                        Runnable onRescanCallback) {
        // info must be non-null, since its fields are read with no null check.
        String signInTimeLocal = DateUtilsV2.convertUtcToLocal(info.getSignInTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder();
        sb.append("签到人：").append(info.getSignInBy());
        sb.append("\n签到时间：").append(signInTimeLocal);
        sb.append("\n过期时间：").append(calcExpireTime(info.getSignInTime(), expireMinutes));
        sb.append("\n抄表码：").append(info.getSignInQrcode());
        if (isExpired) {
            sb.append("\n\n（当前签到已过期）");
        }

        // 使用自定义布局
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // The view is inflated with a null parent because setView below attaches it to the dialog.
        View dialogView = inflater.inflate(R.layout.dialog_sign_in_detail, null);

        TextView tvTitle = dialogView.findViewById(R.id.titleText);
        ImageView btnClose = dialogView.findViewById(R.id.closeIcon);
        TextView tvMessage = dialogView.findViewById(R.id.messageText);
        Button btnRescan = dialogView.findViewById(R.id.rescanBtn);

        tvTitle.setText("扫码签到信息");
        tvMessage.setText(sb.toString());

        // Cancelable, so the back key closes the dialog as well as the close icon.
        AlertDialog alertDialog = new AlertDialog.Builder(ctx)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        // 关闭按钮点击事件
        btnClose.setOnClickListener(v -> alertDialog.dismiss());

        if (onRescanCallback != null) {
            btnRescan.setVisibility(View.VISIBLE);
            btnRescan.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs, so a rescan starts with this
                // dialog already gone.
                alertDialog.dismiss();
                onRescanCallback.run();
            });
        } else {
            btnRescan.setVisibility(View.GONE);
        }

        // The button color is set once the dialog is shown; Context.getColor requires API level
        // 23.
        alertDialog.setOnShowListener(dialog ->
                btnRescan.setTextColor(ctx.getColor(R.color.primary_color)));

        alertDialog.show();
    }

    /**
     * 计算签到过期时间（用于展示）
     *
     * @param signInTime     签到时间（UTC 格式）
     * @param expireMinutes  过期分钟数
     * @return 过期时间字符串（本地时区）
     */
    private static String calcExpireTime(String signInTime, int expireMinutes) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(signInTime);
            if (date != null) {
                // The minutes are added on a UTC calendar and formatted with the same UTC
                // formatter, and only the final text is converted to local time. For example,
                // 10:50:00 UTC plus 30 gives 11:20:00 UTC, rolling over the date when it passes
                // midnight.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTime(date);
                cal.add(Calendar.MINUTE, expireMinutes);
                Date expireDate = cal.getTime();
                String expireTimeUtc = sdf.format(expireDate);
                return DateUtilsV2.convertUtcToLocal(expireTimeUtc, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
            Log.w(TAG, "calcExpireTime parse failed", e);
        }
        // Reached only when parsing fails: the raw UTC text is shown with " +N分钟" appended
        // instead of a computed time.
        return signInTime + " +" + expireMinutes + "分钟";
    }

    /**
     * 根据签到状态获取对应的图标资源 ID
     *
     * @param status 签到状态（STATUS_UNSIGNED/STATUS_SIGNED/STATUS_EXPIRED）
     * @return 对应的图标资源 ID
     */
    public static int getStatusIconRes(int status) {
        // Any code other than SIGNED or EXPIRED, including negative values, gets the unsigned
        // icon; the color and text mappers below use the same fallback.
        switch (status) {
            case MeterReadSignInHelper.STATUS_SIGNED:
                return R.drawable.ic_sign_in_signed;
            case MeterReadSignInHelper.STATUS_EXPIRED:
                return R.drawable.ic_sign_in_expired;
            case MeterReadSignInHelper.STATUS_UNSIGNED:
            default:
                return R.drawable.ic_sign_in_unsigned;
        }
    }

    /**
     * 根据签到状态获取对应的颜色资源 ID
     *
     * @param status 签到状态
     * @return 对应的颜色资源 ID
     */
    public static int getStatusTextColor(int status) {
        switch (status) {
            case MeterReadSignInHelper.STATUS_SIGNED:
                return R.color.sign_in_signed;
            case MeterReadSignInHelper.STATUS_EXPIRED:
                return R.color.sign_in_expired;
            case MeterReadSignInHelper.STATUS_UNSIGNED:
            default:
                return R.color.sign_in_unsigned;
        }
    }

    /**
     * 根据签到状态获取对应的文本描述
     *
     * @param status 签到状态
     * @return 文本描述
     */
    public static String getStatusText(int status) {
        switch (status) {
            case MeterReadSignInHelper.STATUS_SIGNED:
                return "已签到";
            case MeterReadSignInHelper.STATUS_EXPIRED:
                return "已过期";
            case MeterReadSignInHelper.STATUS_UNSIGNED:
            default:
                return "未签到";
        }
    }
}
