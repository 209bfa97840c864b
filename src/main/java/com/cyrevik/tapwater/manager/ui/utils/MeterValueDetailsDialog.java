/*
 * Fills an already built AlertDialog with one meter's stored record, looked up by id, and sends
 * its buttons on to other screens. The constructor stores its arguments and then runs initViews
 * before setDialog, since setDialog writes into the view fields that initViews looks up. A single
 * click listener serves every button and branches on the view id. The bind-code and read-order
 * handlers take the Meter from the view tag that setDialog sets, and the list flag picks which of
 * two buttons is visible.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.MeterReadOrderActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 表读数弹窗
 */
public class MeterValueDetailsDialog {

    private Context context;

    private AlertDialog alertDialog;

    /**
     * Used both for the database lookup in setDialog and as the id handed to every screen or
     * dialog opened from here.
     */
    private Long meterId;

    private ImageButton closeImgButton;
    private TextView dialogTitle;
    private MaterialCardView meterValueDataCardView;
    private TextView meterCode;
    private TextView meterName;
    //读数
    private TextView meterValue;
    //最新抄表底数
    private TextView meterReadIndex;
    /**
     * Row that wraps the prepaid amount; setDialog hides it when the meter has no such value, so
     * the label never shows alone.
     */
    private LinearLayout meterPrepareAmountLayout4MeterValueDialog;
    //预充气量
    private TextView meterPrepareAmount;
    /**
     * Row that wraps the prepaid money; it follows the same hide-on-null rule as the amount row.
     */
    private LinearLayout meterPrepareMoneyLayout4MeterValueDialog;
    //预充金额
    private TextView meterPrepareMoney;
    private TextView meterValueTime;

    private TextView meterValueUser;

    private MaterialButton moreMeterCycleRecordButton;
    private MaterialButton closeButtonTwo;
    private MaterialButton updateMeterValue4MeterValueDialog;
    private MaterialButton toMeterDetail4MeterValueDialog;
    /**
     * 绑定抄表码
     */
    private MaterialButton bindQrcode4MeterValueDialog;
    /**
     * 抄表单
     */
    private MaterialButton meterReadOrder4MeterValueDialog;
    /**
     * 是否来自表信息列表
     */
    private boolean isFromMeterList = false;

    /**
     * All work happens inside the constructor, so the dialog's content must already exist;
     * otherwise findViewById yields null and attaching listeners throws.
     */
    public MeterValueDetailsDialog(Context context, AlertDialog alertDialog, Long meterId, boolean isFromMeterList) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.meterId = meterId;
        this.isFromMeterList = isFromMeterList;

        onCreate();
    }

    /**
     * The order matters: setDialog reads fields that stay null until initViews has assigned them.
     */
    private void onCreate() {

        initViews(alertDialog);

        setDialog();
    }

    /**
     * Most buttons get the shared listener here. The bind-code button gets it only in setDialog,
     * after a meter is found, so it stays inert when the lookup returns null.
     */
    private void initViews(AlertDialog alertDialog) {

        closeImgButton = alertDialog.findViewById(R.id.closeImgButton4MeterValueDialog);
        closeImgButton.setOnClickListener(clickListener);

        dialogTitle = alertDialog.findViewById(R.id.dialogTitle4MeterValueDialog);
        meterValueDataCardView = alertDialog.findViewById(R.id.meterValueDataCardView4MeterValueDialog);
        meterCode = alertDialog.findViewById(R.id.meterCode4MeterValueDialog);
        meterName = alertDialog.findViewById(R.id.meterName4MeterValueDialog);
        meterValue = alertDialog.findViewById(R.id.meterValue4MeterValueDialog);
        meterReadIndex = alertDialog.findViewById(R.id.meterReadIndex4MeterValueDialog);
        meterPrepareAmountLayout4MeterValueDialog = alertDialog.findViewById(R.id.meterPrepareAmountLayout4MeterValueDialog);
        meterPrepareAmount = alertDialog.findViewById(R.id.meterPrepareAmount4MeterValueDialog);
        meterPrepareMoneyLayout4MeterValueDialog = alertDialog.findViewById(R.id.meterPrepareMoneyLayout4MeterValueDialog);
        meterPrepareMoney = alertDialog.findViewById(R.id.meterPrepareMoney4MeterValueDialog);
        meterValueTime = alertDialog.findViewById(R.id.meterValueTime4MeterValueDialog);
        meterValueUser = alertDialog.findViewById(R.id.meterValueUser4MeterValueDialog);
        moreMeterCycleRecordButton = alertDialog.findViewById(R.id.moreMeterCycleRecord4MeterValueDialog);
        moreMeterCycleRecordButton.setOnClickListener(clickListener);
        closeButtonTwo = alertDialog.findViewById(R.id.closeButtonTwo4MeterValueDialog);
        closeButtonTwo.setOnClickListener(clickListener);
        updateMeterValue4MeterValueDialog = alertDialog.findViewById(R.id.updateMeterValue4MeterValueDialog);
        updateMeterValue4MeterValueDialog.setOnClickListener(clickListener);
        toMeterDetail4MeterValueDialog = alertDialog.findViewById(R.id.toMeterDetail4MeterValueDialog);
        toMeterDetail4MeterValueDialog.setOnClickListener(clickListener);
        bindQrcode4MeterValueDialog = alertDialog.findViewById(R.id.bindQrcode4MeterValueDialog);
        meterReadOrder4MeterValueDialog = alertDialog.findViewById(R.id.meterReadOrder4MeterValueDialog);
        meterReadOrder4MeterValueDialog.setOnClickListener(clickListener);

        // From the meter list the user can edit the reading; from anywhere else they get a link to
        // the meter detail page instead. Exactly one of the two shows.
        if (isFromMeterList) {
            updateMeterValue4MeterValueDialog.setVisibility(View.VISIBLE);
            toMeterDetail4MeterValueDialog.setVisibility(View.GONE);
        } else {
            updateMeterValue4MeterValueDialog.setVisibility(View.GONE);
            toMeterDetail4MeterValueDialog.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A field initializer runs before the constructor body, so this listener is already set when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.closeImgButton4MeterValueDialog || viewId == R.id.closeButtonTwo4MeterValueDialog) {
                alertDialog.dismiss();
            } else if (viewId == R.id.closeImgButton4MeterValueDialog || viewId == R.id.closeButtonTwo4MeterValueDialog) {
                //两次取消都关闭
                alertDialog.dismiss();
            } else if (viewId == R.id.moreMeterCycleRecord4MeterValueDialog) {
                // Each navigating branch dismisses first, so the dialog is not left open behind
                // the new screen or dialog.
                alertDialog.dismiss();
                ActivityUtils.toMeterCycleReadHistoryActivity(context, meterId);
            } else if (viewId == R.id.updateMeterValue4MeterValueDialog) {
                alertDialog.dismiss();
                MeterDialogUtils.showMeterValueUpdateDialog(context, meterId);

            } else if (viewId == R.id.toMeterDetail4MeterValueDialog) {
                alertDialog.dismiss();
                ActivityUtils.toMeterDetailActivity(context, meterId);
            } else if (viewId == R.id.bindQrcode4MeterValueDialog) {
                // The tag is the Meter stored by setDialog. A blank bound code means a first
                // binding, which opens directly; an existing code asks for confirmation before it
                // is replaced.
                Meter meter = (Meter) view.getTag();
                if (StringUtils.isBlank(meter.getBindQrcode())) {
                    alertDialog.dismiss();
                    ActivityUtils.toBindQrcodeActivity(context, meter.getEnterpriseId(), meterId);
                } else {
                    TipDialogUtils.showConfirmDialog(context, "确认重新绑定抄表码吗？", new ConfirmDialogUtil.ConfirmOnClickListener() {
                        @Override
                        public void onClick(ConfirmDialogUtil confirmDialogUtil, View view) {
                            // Dismissal and navigation happen only when the user confirms. Closing
                            // the confirm dialog any other way leaves this dialog open.
                            alertDialog.dismiss();
                            confirmDialogUtil.setConfirmResult(true);
                            ActivityUtils.toBindQrcodeActivity(context, meter.getEnterpriseId(), meterId);
                        }
                    });
                }
            } else if (viewId == R.id.meterReadOrder4MeterValueDialog) {
                // The tag is null when setDialog found no meter, so the click does nothing in that
                // case.
                Meter meter = (Meter) view.getTag();
                if (meter == null) {
                    return;
                }
                alertDialog.dismiss();
                //去抄表单
                Intent intent = new Intent(context, MeterReadOrderActivity.class);
                // Only the enterprise id is passed on, so the read-order screen is scoped to the
                // enterprise, not to this meter.
                intent.putExtra("enterpriseId", meter.getEnterpriseId());
                context.startActivity(intent);
            }
        }
    };

    /**
     * If no meter matches the id, it returns early and leaves the layout defaults in place. It
     * then sets no tags, no bind-code listener and no back-key handler.
     */
    public void setDialog() {
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        if (meter == null) {
            return;
        }
        //表类型
        int meterType = Integer.valueOf(meter.getMeterType());
        // Types 1, 2 and 3 get water, electricity and gas titles, and any other value gets the
        // generic title; for example, type 3 shows "燃气表读数".
        if (1 == meterType) {
            dialogTitle.setText("水表读数");
        } else if (2 == meterType) {
            dialogTitle.setText("电表读数");
        } else if (3 == meterType) {
            dialogTitle.setText("燃气表读数");
        } else {
            dialogTitle.setText("仪表读数");
        }
        //单位
        String meterUnitDisplay = MeterConstant.getMeterUnitDisplay(meterType);
        meterCode.setText(meter.getMeterCode());
        meterName.setText(meter.getMeterName());
        meterValue.setText(NumberUtils.formatValue(meter.getMeterValue()));
        // Shows "--" for a missing read index rather than the text "null".
        if (meter.getReadIndex() == null) {
            meterReadIndex.setText("--");
        } else {
            meterReadIndex.setText(String.valueOf(meter.getReadIndex()));
        }

        Double gasBalance = meter.getMeterPrepareAmount();
        // A null amount hides the whole row. Otherwise the formatted value, a space and the unit
        // are shown together.
        if (gasBalance == null) {
            meterPrepareAmountLayout4MeterValueDialog.setVisibility(View.GONE);
        } else {
            meterPrepareAmountLayout4MeterValueDialog.setVisibility(View.VISIBLE);
            meterPrepareAmount.setText(NumberUtils.formatValue(gasBalance) + " " + meterUnitDisplay);
        }

        Double prepaidMoney = meter.getMeterPrepareMoney();
        // A null money value hides its row. Otherwise the formatted value is followed by " 元".
        if (prepaidMoney == null) {
            meterPrepareMoneyLayout4MeterValueDialog.setVisibility(View.GONE);
        } else {
            meterPrepareMoneyLayout4MeterValueDialog.setVisibility(View.VISIBLE);
            meterPrepareMoney.setText(NumberUtils.formatValue(prepaidMoney) + " 元");
        }

        //更新时间
        if (meter.getMeterValueUpdateTime() != null) {
            // The timestamp is formatted for the locale, and a missing timestamp shows "--"
            // instead.
            meterValueTime.setText(DateUtils.getTime4Locale(meter.getMeterValueUpdateTime()));
        } else {
            meterValueTime.setText("--");
        }
        // StringUtils.isBlank treats null, empty and whitespace-only codes alike as unbound, which
        // picks the label "绑定抄表码".
        if (StringUtils.isBlank(meter.getBindQrcode())) {
            bindQrcode4MeterValueDialog.setText("绑定抄表码");
        } else {
            bindQrcode4MeterValueDialog.setText("重新绑定抄表码");
        }
        // The tags carry the loaded Meter to the click handler, so it need not query the database
        // again.
        bindQrcode4MeterValueDialog.setTag(meter);
        bindQrcode4MeterValueDialog.setOnClickListener(clickListener);
        meterReadOrder4MeterValueDialog.setTag(meter);

        //给键盘添加监听事件监听返回按钮
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed: the dialog dismisses itself and returns true, so the
                // default back handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监听手机返回键
                    alertDialog.dismiss();
                    return true;
                }
                // Any other key returns false, so the dialog's normal key handling still applies.
                return false;//默认返回 false
            }
        });
    }
}
