/*
 * Runs the operate dialog for one meter. The constructor binds the views, loads the meter by id
 * and fills the title and labels, then subscribes to EventBus. It also ties that subscription to
 * the host's lifecycle when the context is a LifecycleOwner. The buttons lead to four actions:
 * editing the meter, opening its details, deleting it after a confirmation, and changing its
 * reading index through a lazily created IndexSaveController. Deleting and index saving complete
 * asynchronously: the results arrive as MeterOperateFinishEvent, and MeterListResyncEvent is
 * forwarded to the controller. Dismissing the dialog, or destroying the host, unregisters the
 * subscription and the lifecycle observer.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterOperateDialog {

    private Long meterId;
    /**
     * Null means the dialog was opened from the all-meters list. Only in that case is
     * blockIndexUpdateForAllView computed.
     */
    private Integer currentMeterType;
    /**
     * Stays null when no meter matches meterId. The index and delete actions check for that before
     * using it.
     */
    private Meter meter;

    private AlertDialog alertDialog;
    private Context context;

    private TextView dialogTitle;
    private ImageButton closeImgButton;
    private TextView meterCode;
    private TextView meterName;
    private MaterialButton updateMeterInfoButton;
    private MaterialButton deleteMeterButton;
    private MaterialButton mainMeterButton;
    private MaterialButton updateMeterReadIndexButton;
    /**
     * Created on the first index tap and then reused, so later finish and resync events reach the
     * same instance.
     */
    private MeterIndexUpdateHelper.IndexSaveController indexSaveController;
    /**
     * Guards against unregistering twice, since both dismissal and the host's destroy event call
     * unregisterEventBus.
     */
    private boolean eventBusRegistered = false;
    /**
     * Kept so the dismiss listener can remove exactly this observer from the host lifecycle.
     */
    private LifecycleEventObserver lifecycleDestroyObserver;

    /** 列表为「全部」时是否禁止改序号。 */
    private boolean blockIndexUpdateForAllView = false;

    public MeterOperateDialog(Context context, AlertDialog alertDialog, Long meterId) {
        this(context, alertDialog, meterId, null);
    }

    public MeterOperateDialog(Context context, AlertDialog alertDialog, Long meterId, Integer meterDaoType) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.meterId = meterId;
        this.currentMeterType = meterDaoType;

        this.onCreate();
    }

    /**
     * initViews must run before setDialog, because setDialog writes into the bound views.
     * Registration comes after both, so no event arrives before the views exist.
     */
    private void onCreate() {
        this.initViews(alertDialog);
        this.setDialog();
        // 注册到事件总线
        EventBus.getDefault().register(this);
        this.eventBusRegistered = true;
        watchHostLifecycle();
    }

    /** 宿主销毁时注销订阅并关闭弹窗，避免残留 EventBus 回调。 */
    private void watchHostLifecycle() {
        // With a plain Context there is no lifecycle to follow, and only dismissing the dialog
        // ends the subscription.
        if (!(context instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner owner = (LifecycleOwner) context;
        // The destroy event has already passed, so an observer would not see it. The subscription
        // is dropped at once and the dialog is left as it is.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            MyLogger.getInstance().i("[][MeterOperateDialog][watchHostLifecycle: host already DESTROYED, unregister EventBus directly]");
            unregisterEventBus();
            return;
        }
        lifecycleDestroyObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unregisterEventBus();
                // Dismissing here also runs the dismiss listener, whose second unregister call is
                // skipped by the flag and which removes this observer.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
        owner.getLifecycle().addObserver(lifecycleDestroyObserver);
    }

    private void unregisterEventBus() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    private void unwatchHostLifecycle() {
        if (context instanceof LifecycleOwner && lifecycleDestroyObserver != null) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(lifecycleDestroyObserver);
            lifecycleDestroyObserver = null;
        }
    }

    /**
     * Only the close button and the four action buttons get the shared listener. The layout must
     * contain every id looked up here, because the listener is set without a null check.
     */
    private void initViews(AlertDialog alertDialog) {
        // 绑定界面元素
        dialogTitle = alertDialog.findViewById(R.id.dialogTitle4MeterFragmentOperateDialog);
        closeImgButton = alertDialog.findViewById(R.id.closeImgButton4MeterFragmentOperateDialog);
        closeImgButton.setOnClickListener(clickListener);
        meterCode = alertDialog.findViewById(R.id.meterCode4MeterFragmentOperateDialog);
        meterName = alertDialog.findViewById(R.id.meterName4MeterFragmentOperateDialog);
        updateMeterInfoButton = alertDialog.findViewById(R.id.updateMeterInfo4MeterFragmentOperateDialog);
        updateMeterInfoButton.setOnClickListener(clickListener);
        deleteMeterButton = alertDialog.findViewById(R.id.deleteMeter4MeterFragmentOperateDialog);
        deleteMeterButton.setOnClickListener(clickListener);
        mainMeterButton = alertDialog.findViewById(R.id.mainMeter4MeterFragmentOperateDialog);
        mainMeterButton.setOnClickListener(clickListener);
        updateMeterReadIndexButton = alertDialog.findViewById(R.id.updateMeterReadIndex4MeterFragmentOperateDialog);
        updateMeterReadIndexButton.setOnClickListener(clickListener);
    }

    public void setDialog() {
        // 设置返回键取消Dialog
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed and dismisses the dialog, so cleanup runs through the
                // dismiss listener. Other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Every exit path ends here: close, back, edit, details, a successful delete and host
        // destruction.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterEventBus();
                unwatchHostLifecycle();
            }
        });

        // 设置值

        this.meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        // When the meter is missing, the labels and title stay unset and the index rules below are
        // skipped. The listeners set above still stay attached.
        if(null == this.meter){
            return;
        }
        // The meter type must be a numeric string. Values 1, 2 and 3 get specific titles, and any
        // other number gets the generic one.
        int meterType = Integer.valueOf(meter.getMeterType());
        if (1 == meterType) {
            dialogTitle.setText("水表管理");
        } else if (2 == meterType) {
            dialogTitle.setText("电表管理");
        } else if (3 == meterType) {
            dialogTitle.setText("燃气表管理");
        } else {
            dialogTitle.setText("仪表管理");
        }

        this.setMeterInfo();

        // Category "3" hides the index button entirely. Otherwise the block is decided only in the
        // all-meters view, as the negation of the helper's per-enterprise check.
        if ("3".equals(this.meter.getMeterCategory())) {
            updateMeterReadIndexButton.setVisibility(View.GONE);
        } else if (currentMeterType == null) {
            blockIndexUpdateForAllView = !MeterIndexUpdateHelper.canUpdateIndexInAllView(
                    this.meter.getEnterpriseId());
        }
    }

    /**
     * 设置表的信息
     */
    private void setMeterInfo() {
        meterCode.setText(this.meter.getMeterCode());
        meterName.setText(this.meter.getMeterName());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
            int viewId = v.getId();
            if (viewId == R.id.closeImgButton4MeterFragmentOperateDialog) {
                alertDialog.dismiss();
            } else if (viewId == R.id.updateMeterReadIndex4MeterFragmentOperateDialog) {
                // In the all-meters view the toast names the meter's type and the method returns
                // before the permission check runs.
                if (blockIndexUpdateForAllView) {
                    ToastUtils.showCenter(context, "当前列表显示全部仪表不支持修改序号，请点击标题栏，切换到" +
                            MeterConstant.getMeterTypeDisplay(Integer.valueOf(meter.getMeterType())) + "后，重新操作。", 1);
                    return;
                }
                toUpdateIndex();
            } else if (viewId == R.id.updateMeterInfo4MeterFragmentOperateDialog) {
                // The dialog is dismissed before navigating, which also ends the EventBus
                // subscription.
                alertDialog.dismiss();
                ActivityUtils.toMeterEditActivity(context, meterId);
            } else if (viewId == R.id.deleteMeter4MeterFragmentOperateDialog) {
                toDel();
            } else if (viewId == R.id.mainMeter4MeterFragmentOperateDialog) {
                alertDialog.dismiss();
                ActivityUtils.toMeterDetailActivity(context, meterId);
            }
        }
    };

    /**
     * 修改抄表序号
     */
    private void toUpdateIndex() {
        // The permission check comes before the null check, so a denied user is handled by the
        // guard even when no meter was loaded.
        if (!PermissionGuard.require(context, EntryPoint.A13)) {
            return;
        }
        if (this.meter == null) return;
        // Both callbacks given to the controller dismiss this dialog.
        if (indexSaveController == null) {
            indexSaveController = new MeterIndexUpdateHelper.IndexSaveController(
                    context,
                    this.meter,
                    updateMeterReadIndexButton,
                    "修改抄表序号",
                    new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    }
            );
        }
        indexSaveController.toUpdateIndex();
    }

    /**
     * 删除仪表
     */
    private void toDel() {
        if (!PermissionGuard.require(context, EntryPoint.E8)) {
            return;
        }
        if (this.meter == null) return;
        // Only the confirm button starts deletion; the cancel handler does nothing beyond closing
        // the confirmation.
        DialogUtil.showAlert(context, "操作确认", "是否确认删除当前仪表?", "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is asynchronous. Its result arrives later as a "del"
                        // MeterOperateFinishEvent.
                        MyAppData.getInstance().meterDel(meter.getEnterpriseId(), meter.getHouseholdId(), meterId, meter.getDeviceId());
                        ToastUtils.showCenter(context, "正在删除，请稍后...", Toast.LENGTH_SHORT);
                        deleteMeterButton.setText("正在删除，请稍后...");
                        // The button stays disabled until the result event arrives, so the delete
                        // cannot be requested twice while one is pending.
                        deleteMeterButton.setEnabled(false);
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * MAIN thread mode lets these handlers touch views directly whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        if (event.getCmd().equals("del")) {
            // On success the dialog dismisses, which unsubscribes it. On failure the button label
            // and enabled state are restored so the user can retry.
            if (event.isSuccess()) {
                ToastUtils.showCenter(context, "删除成功", Toast.LENGTH_SHORT);
                alertDialog.dismiss();
            } else {
                deleteMeterButton.setEnabled(true);
                deleteMeterButton.setText("删除档案");
                ToastUtils.showCenter(context, "操作失败，请稍后再试。", Toast.LENGTH_SHORT);
            }
        } else if ("readIndexUpdate".equals(event.getCmd())) {
            // A "readIndexUpdate" result is handled only if an index edit was started from this
            // dialog; otherwise it is ignored.
            if (indexSaveController != null) {
                indexSaveController.onFinishEvent(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterListResyncEvent(MeterListResyncEvent event) {
        // Resync events likewise reach only a controller that already exists.
        if (indexSaveController != null) {
            indexSaveController.onMeterListResyncEvent(event);
        }
    }
}
