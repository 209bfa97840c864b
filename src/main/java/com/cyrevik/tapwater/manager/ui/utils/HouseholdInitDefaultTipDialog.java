/*
 * Shows the progress of initialising an enterprise's default household inside an AlertDialog that
 * is already built, and reacts to the outcome. The constructor looks up the dialog's views,
 * registers this object with the default EventBus, wires the buttons and the back key, and at once
 * starts the initialisation through MyAppData. A HouseholdCommitFinishEvent, handled on the main
 * thread, either closes the dialog after a delay and opens the add-meter screen for the default
 * household, or shows the retry and close buttons again. Dismissing the dialog unregisters it from
 * EventBus.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdCommitFinishEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseholdInitDefaultTipDialog {
    private static final String TAG = "tw_" + HouseholdInitDefaultTipDialog.class.getSimpleName();

    private Context context;
    private AlertDialog alertDialog;

    private Long enterpriseId;

    private ImageButton closeImgButton4InitDefaultHouseholdTipDialog;
    private TextView tip4InitDefaultHouseholdTipDialog;
    private TextView tryInit4InitDefaultHouseholdTipDialog;
    private MaterialButton closeButton4InitDefaultHouseholdTipDialog;
    private MaterialCardView processView4InitDefaultHouseholdTipDialog;

    public HouseholdInitDefaultTipDialog(Context context, AlertDialog alertDialog, Long enterpriseId) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.enterpriseId = enterpriseId;
        onCreate();
    }

    private void onCreate() {
        this.initViews(this.alertDialog);
        this.setDialog();
    }

    /**
     * The views come from the dialog's own layout, so its content must already be installed (for
     * an AlertDialog, after show()); otherwise these lookups return null.
     */
    private void initViews(final AlertDialog alertDialog) {
        closeImgButton4InitDefaultHouseholdTipDialog = alertDialog.findViewById(R.id.closeImgButton4InitDefaultHouseholdTipDialog);
        processView4InitDefaultHouseholdTipDialog = alertDialog.findViewById(R.id.processView4InitDefaultHouseholdTipDialog);
        tryInit4InitDefaultHouseholdTipDialog = alertDialog.findViewById(R.id.tryInit4InitDefaultHouseholdTipDialog);
        tip4InitDefaultHouseholdTipDialog = alertDialog.findViewById(R.id.tip4InitDefaultHouseholdTipDialog);
        closeButton4InitDefaultHouseholdTipDialog = alertDialog.findViewById(R.id.closeButton4InitDefaultHouseholdTipDialog);

    }

    public void setDialog() {
        // The registration lasts until the dialog is dismissed, so events that arrive while it is
        // open reach onInitEvent.
        EventBus.getDefault().register(this);

        closeImgButton4InitDefaultHouseholdTipDialog.setOnClickListener(clickListener);
        closeButton4InitDefaultHouseholdTipDialog.setOnClickListener(clickListener);
        tryInit4InitDefaultHouseholdTipDialog.setOnClickListener(clickListener);

        // The close buttons and the back key both end in dismiss, so this listener is where
        // unregistration happens.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(HouseholdInitDefaultTipDialog.this);
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key so it goes through closeDialog; all other keys pass
                // through unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    HouseholdInitDefaultTipDialog.this.closeDialog();
                    return true;
                }
                return false;
            }
        });

        // Initialisation starts as soon as the dialog is set up, with no user action needed.
        this.initDefaultHousehold();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int clickId = v.getId();
            if (clickId == R.id.tryInit4InitDefaultHouseholdTipDialog) {
                HouseholdInitDefaultTipDialog.this.initDefaultHousehold();
            } else if (clickId == R.id.closeImgButton4InitDefaultHouseholdTipDialog
                    || clickId == R.id.closeButton4InitDefaultHouseholdTipDialog) {
                HouseholdInitDefaultTipDialog.this.closeDialog();
            }
        }
    };

    /**
     * The retry and close buttons are hidden while a run is in progress so another cannot be
     * started; the close image button is left as it is.
     */
    private void initDefaultHousehold() {
        MyAppData.getInstance().initDefaultHousehold(enterpriseId);
        tip4InitDefaultHouseholdTipDialog.setText("正在初始化数据，请稍等...");
        tryInit4InitDefaultHouseholdTipDialog.setVisibility(View.GONE);
        closeButton4InitDefaultHouseholdTipDialog.setVisibility(View.GONE);
    }

    private void closeDialog() {
        this.alertDialog.dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(HouseholdCommitFinishEvent event) {
        // On success the tip changes first, so the user reads it during the delay of 1500 passed
        // to ExecutorUtils.scheduled.
        if (event.isSuccess()) {
            tip4InitDefaultHouseholdTipDialog.setText("即将进入仪表添加页面...");
            ExecutorUtils.scheduled(new Runnable() {
                @Override
                public void run() {
                    HouseholdInitDefaultTipDialog.this.closeDialog();
                    // The default household is looked up only after the delay, and its id opens
                    // the add-meter screen for this enterprise.
                    Household defaultHousehold = HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId);
                    ActivityUtils.toAddMeterActivity(context, enterpriseId, defaultHousehold.getHouseholdId());
                }
            }, 1500);
        } else {
            // On failure, brings back the buttons that initDefaultHousehold hid, so the user can
            // retry or leave.
            tip4InitDefaultHouseholdTipDialog.setText("初始化失败，请稍后重试。");
            tryInit4InitDefaultHouseholdTipDialog.setVisibility(View.VISIBLE);
            closeButton4InitDefaultHouseholdTipDialog.setVisibility(View.VISIBLE);
        }
    }
}
