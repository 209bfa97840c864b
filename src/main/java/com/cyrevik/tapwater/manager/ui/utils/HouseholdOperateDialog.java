/*
 * Shows a popup of actions for one household record: edit, delete, view details and change its
 * index. The constructor looks up the dialog's views, loads the household, and registers with the
 * EventBus. A single click listener sends each button to navigation, a delete confirmation or the
 * index controller. Deletion and index saving finish later through a HouseholdOperateFinishEvent
 * that this object receives until the dialog is dismissed, when the dismiss listener unregisters
 * it.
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

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseholdOperateDialog {

    private Context context;
    private AlertDialog alertDialog;

    private ImageButton closeImgButton;
    private TextView dialogTitle;
    private TextView householdNumber;
    private TextView householdName;
    private MaterialButton updateHouseholdInfoButton, deleteHouseholdButton, mainHouseholdButton;
    private MaterialButton updateHouseholdIndexButton;
    /**
     * Created on the first index tap and then reused, so later taps and forwarded "updateIndex"
     * events reach the same controller state.
     */
    private HouseholdIndexUpdateHelper.IndexSaveController indexSaveController;

    private Long householdId;

    /**
     * Filled in setDialog; if the DAO finds nothing it stays null, and the delete, details and
     * index actions then return without doing anything.
     */
    private Household household;

    /**
     * One listener serves all five buttons and picks the action by view id, so a new button needs
     * both a branch here and a registration in initViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.closeImgButton4householdFragmentOperateDialog) { //关闭对话框
                alertDialog.dismiss();
            } else if (viewId == R.id.updateHouseholdInfo4householdFragmentOperateDialog) { //修改档案
                // Dismissing first also unregisters this object from the EventBus through the
                // dismiss listener, before the edit screen opens.
                alertDialog.dismiss();
                ActivityUtils.toHouseholdEditActivity(context,householdId);
            } else if (viewId == R.id.deleteHousehold4householdFragmentOperateDialog) { //删除档案
                toDel();
            } else if (viewId == R.id.mainHousehold4householdFragmentOperateDialog) { //档案详情
                if (household == null) return;
                alertDialog.dismiss();
                ActivityUtils.toHouseholdDetailsActivity(context, household.getEnterpriseId(), householdId);
            } else if (viewId == R.id.updateHouseholdIndex4householdFragmentOperateDialog) { //修改档案序号
                toUpdateIndex();
            }
        }
    };

    /**
     * The dialog's content must already be in place, because initViews looks the views up from it
     * and calls setOnClickListener on each result straight away.
     */
    public HouseholdOperateDialog(Context context, AlertDialog alertDialog, Long householdId) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.householdId = householdId;

        onCreate();
    }

    private void onCreate() {
        initViews(this.alertDialog);
        setDialog();

        // Registered after the views and household are ready; the matching unregister is in the
        // dismiss listener, so an instance stays subscribed until its dialog is dismissed.
        EventBus.getDefault().register(this);
    }

    private void initViews(AlertDialog alertDialog) {
        this.dialogTitle = alertDialog.findViewById(R.id.dialogTitle4householdFragmentOperateDialog);

        this.closeImgButton = alertDialog.findViewById(R.id.closeImgButton4householdFragmentOperateDialog);
        this.closeImgButton.setOnClickListener(this.clickListener);

        this.householdNumber = alertDialog.findViewById(R.id.householdNumber4householdFragmentOperateDialog);
        this.householdName = alertDialog.findViewById(R.id.householdName4householdFragmentOperateDialog);

        this.updateHouseholdInfoButton = alertDialog.findViewById(R.id.updateHouseholdInfo4householdFragmentOperateDialog);
        this.updateHouseholdInfoButton.setOnClickListener(this.clickListener);

        this.deleteHouseholdButton = alertDialog.findViewById(R.id.deleteHousehold4householdFragmentOperateDialog);
        this.deleteHouseholdButton.setOnClickListener(this.clickListener);

        this.mainHouseholdButton = alertDialog.findViewById(R.id.mainHousehold4householdFragmentOperateDialog);
        this.mainHouseholdButton.setOnClickListener(this.clickListener);

        this.updateHouseholdIndexButton = alertDialog.findViewById(R.id.updateHouseholdIndex4householdFragmentOperateDialog);
        this.updateHouseholdIndexButton.setOnClickListener(this.clickListener);

    }

    /**
     * 设置对话框
     */
    public void setDialog() {
        //对话框响应键盘事件
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog's own back handling does not
                // also run; dismissal is done here explicitly.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertDialog.dismiss();

                    return true;
                }

                return false;
            }
        });
        //对话框关闭事件
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(HouseholdOperateDialog.this);
            }
        });

        //加载档案数据
        household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        // With no record found, the number and name labels keep their layout text and the delete
        // button stays visible.
        if (household == null) {
            return;
        }
        householdNumber.setText(household.getHouseholdNumber());
        householdName.setText(household.getHouseholdName());

        //类型为2的档案不显示删除按钮
        if("2".equalsIgnoreCase(household.getHouseholdType())) {
            deleteHouseholdButton.setVisibility(View.GONE);
        }
    }

    private void toUpdateIndex() {

        if (household == null) return;

        if (indexSaveController == null) {
            // The title string and the Runnable are fixed at first creation; the Runnable closes
            // this dialog when the controller asks.
            indexSaveController = new HouseholdIndexUpdateHelper.IndexSaveController(
                    context, household, updateHouseholdIndexButton, "修改档案序号", new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            });
        }

        indexSaveController.toUpdateIndex();
    }

    private void toDel() {
        if (household == null) return;
        //权限控制
        if (!PermissionGuard.require(context, EntryPoint.D8)) return;
        DialogUtil.showAlert(
                context,
                "操作确认",
                "是否确认删除档案："+household.getHouseholdName()+"("+ household.getHouseholdNumber()+")?",
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The delete request only starts here; the outcome arrives later as a
                        // "del" event handled in onHouseholdOperateFinishEvent.
                        MyAppData.getInstance().delHousehold(household.getEnterpriseId(), household.getHouseholdId());

                        ToastUtils.showCenter(context,"正在删除，请稍后...", Toast.LENGTH_SHORT);

                        deleteHouseholdButton.setText("正在删除，请稍后...");
                        // Disabling the button stops a second delete request while the first is
                        // still pending; it is enabled again only on failure.
                        deleteHouseholdButton.setEnabled(false);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    /********************************************************************************************
     * 事件处理
     *******************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseholdOperateFinishEvent(HouseholdOperateFinishEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so views can be changed directly;
        // commands other than "del" and "updateIndex" are ignored.
        if (event.getCmd().equals("del")) { //删除完成
            if (event.isSuccess()) {
                ToastUtils.showCenter(context,"删除成功", Toast.LENGTH_SHORT);
                alertDialog.dismiss();
            } else {
                // Restores the button's label and state so the user can try the delete again.
                deleteHouseholdButton.setEnabled(true);
                deleteHouseholdButton.setText("删除档案");
                ToastUtils.showCenter(context,"操作失败，请稍后再试。", Toast.LENGTH_SHORT);
            }
        } else if (event.getCmd().equals("updateIndex")) {
            // The controller is null if the index button was never tapped in this dialog, and then
            // the event is dropped.
            if (indexSaveController != null) {
                indexSaveController.onFinishEvent(event);
            }
        }
    }
}
