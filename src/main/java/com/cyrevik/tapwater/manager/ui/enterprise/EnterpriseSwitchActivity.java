/*
 * Lists the user's enterprises and lets the user switch to, cancel or quit one; when no enterprise
 * is usable, the screen also serves as a landing page. The list is drawn at once from the
 * session's cached list, then fetched from the server in onStart and after some failures; each
 * reply is matched to its request by a UUID. Switch, cancel and quit go through
 * EnterpriseOperationController, which shows progress through the Host methods. Each EventBus
 * handler asks the controller to accept a reply before acting on it. Leaving the current
 * enterprise either enters the new current one or turns the screen into the landing page.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.databinding.ActivityEnterpriseSwitchBinding;
import com.cyrevik.tapwater.manager.databinding.ItemEnterpriseSwitchBinding;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCancelEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMyListEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseQuitEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSwitchEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseRole;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 我的企业（站点）列表：查看、切换、注销、退出企业；没有可用企业时作为落地页引导创建企业。
 */
public class EnterpriseSwitchActivity extends AppCompatActivity implements EnterpriseOperationController.Host {

    private static final String TAG = "tw_EnterpriseSwitchActivity";
    /** 无企业落地页（由启动路由以新任务打开，返回即退出登录）。 */
    public static final String EXTRA_NO_ENTERPRISE_LANDING = "extra_no_enterprise_landing";

    /** 注销企业时服务端返回"存在未结清账单/余额"。 */
    private static final int CODE_CANCEL_UNSETTLED = 17015;

    private ActivityEnterpriseSwitchBinding binding;
    private EnterpriseOperationController controller;
    private ProgressDialog progressDialog;
    /**
     * Read from the intent, and also set at runtime by afterLeave; when true it hides the current
     * badge and the sub-enterprise menu item, and it makes back log out.
     */
    private boolean noEnterpriseLanding;
    /**
     * UUID of the list request in flight. Only the reply carrying it is rendered, and it is
     * cleared on arrival, so a reply to an older request made before a newer loadList is dropped.
     */
    private String myListUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEnterpriseSwitchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        noEnterpriseLanding = getIntent().getBooleanExtra(EXTRA_NO_ENTERPRISE_LANDING, false);
        controller = new EnterpriseOperationController(this);
        // Registered for the screen's whole life: a reply that arrives while it is stopped still
        // passes accept (the controller keeps the pending operation while stopped).
        EventBus.getDefault().register(this);

        binding.backEnterpriseSwitchButton.setOnClickListener(v -> onBackPressed());
        binding.enterpriseSwitchMoreButton.setOnClickListener(this::showCreateMenu);
        binding.enterpriseSwitchEmptyCreateButton.setOnClickListener(v -> toAddTop());
        binding.enterpriseSwitchEmptyRefreshButton.setOnClickListener(v -> loadList());
        binding.enterpriseSwitchRefreshLayout.setOnRefreshListener(this::loadList);
        binding.enterpriseSwitchTitleTextView.setText("我的企业");
        binding.enterpriseSwitchEmptyTitleView.setText("暂无可用企业");
        binding.enterpriseSwitchEmptyDescView.setText("你的账号当前没有可用的企业，可创建一个新企业，或请企业管理员把你加入企业。");
        binding.enterpriseSwitchEmptyCreateButton.setText("创建企业");
        binding.enterpriseSwitchEmptyRefreshButton.setText("刷新");
        // Draws the cached session list at once, so the screen is not blank while onStart fetches
        // a fresh one.
        render(EnterpriseSession.getInstance().getMyList());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 停止期间仍未回包：丢弃 pending 并重新拉取列表
        controller.onHostStart();
        // Every start, including the first one right after onCreate, fetches the list again.
        loadList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.onHostStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register in onCreate, so handlers can still run between onStop and
        // onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (noEnterpriseLanding) {
            // 落地页没有可返回的企业：退出登录回到登录页
            ActivityUtils.logout(null);
            ActivityUtils.redirectToLoginByPhone(this);
            return;
        }
        super.onBackPressed();
    }

    private void loadList() {
        binding.enterpriseSwitchRefreshLayout.setRefreshing(true);
        // A new UUID on each call makes a refresh supersede any list request still in flight.
        myListUuid = UUID.randomUUID().toString();
        EnterpriseService.getEnterpriseMyList(myListUuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseMyListEvent(EnterpriseMyListEvent event) {
        if (myListUuid == null || !myListUuid.equals(event.getUuid())) {
            return;
        }
        // Clearing the UUID first means a duplicate reply with the same id is ignored.
        myListUuid = null;
        binding.enterpriseSwitchRefreshLayout.setRefreshing(false);
        // On failure the list already shown stays as it is; only the spinner stops and a toast
        // appears.
        if (!event.getStatus().isSuccess()) {
            toast(event.getStatus(), "企业列表加载失败，请下拉刷新");
            return;
        }
        render(event.getMyList());
    }

    private void render(List<EnterpriseBrief> list) {
        // The container is rebuilt from scratch, so render can be called again and again with the
        // cached or the fetched list.
        binding.enterpriseListContainer.removeAllViews();
        List<EnterpriseBrief> shown = new ArrayList<>();
        if (list != null) {
            for (EnterpriseBrief b : list) {
                // Null entries and entries without an enterprise id are dropped, because the id is
                // needed for the current check and for every action.
                if (b != null && b.getEnterpriseId() != null) {
                    shown.add(b);
                }
            }
        }
        // On the landing page currentId is null, so no row is marked current and every usable row
        // offers to switch.
        Long currentId = noEnterpriseLanding ? null : EnterpriseSession.getInstance().currentEnterpriseIdOrNull();
        LayoutInflater inflater = getLayoutInflater();
        for (EnterpriseBrief b : shown) {
            ItemEnterpriseSwitchBinding item = ItemEnterpriseSwitchBinding.inflate(inflater, binding.enterpriseListContainer, false);
            boolean current = b.getEnterpriseId().equals(currentId);
            // A null status or status 1 counts as usable; any other value shows the row as
            // unavailable and blocks switching, but its more menu still works.
            boolean usable = b.getStatus() == null || b.getStatus() == 1;
            item.enterpriseSwitchItemNameTextView.setText(b.getEnterpriseName());
            item.enterpriseSwitchItemOwnerTextView.setText(roleText(b));
            item.enterpriseSwitchItemBadgeTextView.setText("当前");
            item.enterpriseSwitchItemBadgeTextView.setVisibility(current ? View.VISIBLE : View.GONE);
            item.enterpriseSwitchItemActionTextView.setText(current ? "当前企业" : (usable ? "切换" : "不可用"));
            // b, current and usable are captured for each row, so every listener acts on its own
            // enterprise.
            item.enterpriseSwitchItemLayout.setOnClickListener(v -> onItemClick(b, current, usable));
            item.enterpriseSwitchItemMoreButton.setOnClickListener(v -> showItemMenu(v, b, current));
            binding.enterpriseListContainer.addView(item.getRoot());
        }
        // The empty view shows when no valid entry remains, including when the list itself was
        // null.
        binding.enterpriseSwitchEmptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String roleText(EnterpriseBrief b) {
        // The admin flag takes priority over roles. Otherwise non-empty role names are joined with
        // "、", and with none the row reads as a plain member; for example, roles A and B without
        // the admin flag give "A、B".
        if (Boolean.TRUE.equals(b.getIsAdmin())) {
            return "管理员";
        }
        List<String> names = new ArrayList<>();
        if (b.getRoles() != null) {
            for (EnterpriseRole r : b.getRoles()) {
                if (r != null && StringUtils.isNotEmpty(r.getRoleName())) {
                    names.add(r.getRoleName());
                }
            }
        }
        return names.isEmpty() ? "成员" : StringUtils.join(names, "、");
    }

    private void onItemClick(EnterpriseBrief b, boolean current, boolean usable) {
        // Tapping the current enterprise just closes this screen.
        if (current) {
            finish();
            return;
        }
        if (!usable) {
            ToastUtils.showCenter(this, "该企业当前不可用", Toast.LENGTH_SHORT);
            return;
        }
        // Only a BUSY result gets immediate feedback; any other outcome is reported when the
        // EnterpriseSwitchEvent arrives.
        if (controller.startSwitch(b.getEnterpriseId(), false) == EnterpriseOperationController.StartResult.BUSY) {
            ToastUtils.showCenter(this, "正在处理，请稍候", Toast.LENGTH_SHORT);
        }
    }

    private void showCreateMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 1, 0, "创建企业");
        // Item id 1 creates a top-level enterprise, and any other id opens the sub-enterprise
        // screen.
        if (!noEnterpriseLanding && EnterpriseSubEntryUtil.canAddSubOfCurrent()) {
            menu.getMenu().add(0, 2, 1, "创建下级企业");
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                toAddTop();
            } else {
                startActivity(new Intent(this, EnterpriseAddSubActivity.class));
            }
            return true;
        });
        menu.show();
    }

    private void toAddTop() {
        Intent intent = new Intent(this, EnterpriseAddTopActivity.class);
        intent.putExtra(EnterpriseAddTopActivity.EXTRA_ENTER_AFTER_CREATE, true);
        startActivity(intent);
    }

    /**
     * 企业创建者可注销企业，其他成员（也包括其他管理员）可退出企业 (17014 / 17019). The creator is the stored
     * enterprise's adminId; an enterprise not stored here falls back to the membership's admin flag.
     */
    private void showItemMenu(View anchor, EnterpriseBrief b, boolean current) {
        com.cyrevik.tapwater.manager.db.model.Enterprise local =
                com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager.getInstance().queryEnterprise(b.getEnterpriseId());
        SysUser me = MyApplication.getInstance().getLoginUser();
        // Example: a stored enterprise whose adminId equals the login user's id gives cancel even
        // if isAdmin is false, while a stored one with a different adminId gives quit even if
        // isAdmin is true. isAdmin decides only when the local row, its adminId or the login user
        // is missing.
        boolean admin = local != null && local.getAdminId() != null && me != null
                ? local.getAdminId().equals(me.getUserId()) : Boolean.TRUE.equals(b.getIsAdmin());
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(admin ? "注销企业" : "退出企业");
        menu.setOnMenuItemClickListener(item -> {
            String name = StringUtils.defaultString(b.getEnterpriseName());
            new AlertDialog.Builder(this)
                    .setTitle(admin ? "注销企业" : "退出企业")
                    .setMessage(admin ? "确定注销「" + name + "」？注销后所有成员将无法再进入该企业。"
                            : "确定退出「" + name + "」？退出后需管理员重新添加才能进入。")
                    .setPositiveButton("确定", (d, w) -> {
                        // The first cancel passes false as the third argument; the unsettled-data
                        // branch of onEnterpriseCancelEvent retries with true for the same target.
                        if (admin) {
                            controller.startCancel(b.getEnterpriseId(), current, false);
                        } else {
                            controller.startQuit(b.getEnterpriseId(), current);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        });
        menu.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseSwitchEvent(EnterpriseSwitchEvent event) {
        // A null Pending means the controller did not accept this reply, and the reply is ignored.
        EnterpriseOperationController.Pending p = controller.accept(EnterpriseOperationController.Op.SWITCH, event.getUuid());
        if (p == null) {
            return;
        }
        // A success without a switchedCurrent brief is handled like a failure: a toast shows and
        // the list reloads.
        if (event.getStatus().isSuccess() && event.getSwitchedCurrent() != null) {
            enter(event.getSwitchedCurrent());
        } else {
            toast(event.getStatus(), "切换企业失败");
            loadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseCancelEvent(EnterpriseCancelEvent event) {
        EnterpriseOperationController.Pending p = controller.accept(EnterpriseOperationController.Op.CANCEL, event.getUuid());
        if (p == null) {
            return;
        }
        ResponseStatus status = event.getStatus();
        // There are three outcomes: success leaves the enterprise; the unsettled code asks again,
        // showing counts that default to 0 when absent; any other error only shows a toast.
        if (status.isSuccess()) {
            ToastUtils.showCenter(this, "企业已注销", Toast.LENGTH_SHORT);
            afterLeave(p, event.getCurrentEnterprise());
        } else if (status.getCode() != null && status.getCode() == CODE_CANCEL_UNSETTLED) {
            // 存在未结清数据：再次确认后以高权限注销
            new AlertDialog.Builder(this)
                    .setTitle("存在未结清数据")
                    .setMessage("该企业还有 " + (event.getUnpaidBillCount() == null ? 0 : event.getUnpaidBillCount())
                            + " 笔未缴账单，用户余额合计 " + StringUtils.defaultIfEmpty(event.getBalanceTotal(), "0")
                            + " 元。仍要注销吗？")
                    .setPositiveButton("仍要注销", (d, w) -> controller.startCancel(p.targetId, p.targetWasCurrent, true))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            toast(status, "注销企业失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseQuitEvent(EnterpriseQuitEvent event) {
        EnterpriseOperationController.Pending p = controller.accept(EnterpriseOperationController.Op.QUIT, event.getUuid());
        if (p == null) {
            return;
        }
        if (event.getStatus().isSuccess()) {
            ToastUtils.showCenter(this, "已退出企业", Toast.LENGTH_SHORT);
            afterLeave(p, event.getCurrentEnterprise());
        } else {
            toast(event.getStatus(), "退出企业失败");
        }
    }

    /** 离开（注销/退出）的是当前企业时进入服务端给出的新当前企业，没有则停留在落地页。 */
    private void afterLeave(EnterpriseOperationController.Pending p, EnterpriseBrief newCurrent) {
        if (p.targetWasCurrent) {
            if (newCurrent != null && newCurrent.getEnterpriseId() != null) {
                enter(newCurrent);
                return;
            }
            // Landing mode is set before loadList, so the next render shows no current badge and
            // back logs out.
            noEnterpriseLanding = true;
        }
        loadList();
    }

    private void enter(EnterpriseBrief brief) {
        // Both getInstance and the login user are null-checked, so a missing one yields a null
        // user name instead of an exception.
        SysUser user = MyApplication.getInstance() == null ? null : MyApplication.getInstance().getLoginUser();
        try {
            EnterpriseRelaunchHelper.relaunchToEnterprise(this, brief, user == null ? null : user.getUserName(), true);
            // finish runs only if the relaunch did not throw; on failure the screen stays open and
            // the error is only logged.
            finish();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " relaunch failed", e);
        }
    }

    private void toast(ResponseStatus status, String fallback) {
        // The server's message is preferred; a null status or a blank message shows the fallback
        // text.
        String msg = status == null ? null : status.getMsg();
        ToastUtils.showCenter(this, StringUtils.isBlank(msg) ? fallback : msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showProgress(String message) {
        // Any previous dialog is dismissed first, so repeated calls never stack progress dialogs.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // The dialog cannot be cancelled by the user; it stays until hideProgress is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
