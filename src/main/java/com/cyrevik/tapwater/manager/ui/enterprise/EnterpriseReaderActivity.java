/*
 * Shows an enterprise's members (admins first, then readers) and lets the user add members, delete
 * them, change their roles and edit their nickname and remark. onCreate checks the entry
 * permission, gets the view model, builds the views, registers one observer and asks for the list.
 * Every view model result comes back to that observer, which switches on the event's cmd string to
 * refresh the list, show toasts or close dialogs. The role dictionary from the last list result is
 * shared state: it drives the add dialog's checkboxes, the role-edit dialog and the confirmation
 * text. The isAddReader and isSavingProfile flags stop a dialog from closing while its request is
 * in flight, and only the matching result event clears them.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseReaderEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseRole;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.session.Role;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseMemberVo;
import com.cyrevik.tapwater.manager.util.DialogOnShowListener;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表员列表
 */
public class EnterpriseReaderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefixed to the error log lines written when the member list fails to load.
     */
    private static final String TAG = "tw_EnterpriseReaderActivity";

    private ImageButton back2EnterpriseReaderButton;
    private ImageButton addEnterpriseReaderButton;
    /**
     * Second add button, inside the empty-state layout; it is shown only after a list loads with
     * no members.
     */
    private Button addEnterpriseReaderButton2;
    private ImageButton closeEnterpriseReaderButton;
    /**
     * Save button of the add-member dialog; it is null until showAddDialog runs and is rebound to
     * each new dialog.
     */
    private Button saveEnterpriseReaderButton;
    /**
     * Save button of the edit-profile dialog; its disabled state doubles as the "request in
     * flight" signal in submitEditProfile.
     */
    private Button saveEnterpriseReaderProfileButton;

    /**
     * Shared panel for the loading, empty and failed states; its status text says which state is
     * shown.
     */
    private ConstraintLayout enterpriseReaderManagerNoDataLayout;
    private ConstraintLayout enterpriseReaderManagerTableTitleLayout;
    private TextView enterpriseReaderManagerCountTextView;
    private RecyclerView enterpriseReaderManagerRecyclerView;
    private TextView enterpriseManagerReaderDataStatusTextView;
    /**
     * Visible only after a failed load; it is hidden again when a load starts or succeeds with any
     * result.
     */
    private Button retryLoadEnterpriseReaderButton;

    /**
     * Add-dialog inputs, bound to the views of the latest dialog that showAddDialog created.
     */
    private EditText enterpriseReaderNameEditText4Modify;
    private EditText enterpriseReaderPhoneEditText4Modify;
    /**
     * Holds one CheckBox per role, each tagged with its role key.
     */
    private LinearLayout enterpriseReaderRoleOptionsLayout4Modify;
    private EditText enterpriseReaderRemarkEditText4Modify;

    private EnterpriseReaderViewModel readerViewModel;
    private Dialog addReaderDialog;

    private EnterpriseReaderBlockRecyclerAdapter readerBlockRecyclerAdapter;
    /**
     * Read from the intent with a default of 0 when the extra is missing; it is passed to every
     * list request.
     */
    private Long enterpriseId;

    /** 企业角色字典（从列表接口 roleDict 获取） */
    private List<EnterpriseRole> roleDict = new ArrayList<>();
    private Dialog editProfileDialog;
    private EditText enterpriseReaderNickNameEditText4Profile;
    private EditText enterpriseReaderRemarkEditText4Profile;
    /**
     * Member whose profile is open; its original nickname and remark are the baseline for
     * detecting changes.
     */
    private EnterpriseMemberVo profileEditingMember;

    /**
     * Handles every view model result. The cmd value picks the branch, and unknown cmd values are
     * ignored.
     */
    private Observer<EnterpriseReaderEvent> readerEventObserver = new Observer<EnterpriseReaderEvent>() {
        @Override
        public void onChanged(EnterpriseReaderEvent event) {
            if (event == null) {
                return;
            }
            String cmd = event.getCmd();
            if ("listdata".equals(cmd)) {
                if (event.isSuccess()) {
                    // Replaces the dictionary only when the result carries a non-empty one;
                    // otherwise the previous dictionary stays in use.
                    if (event.getRoleDict() != null && !event.getRoleDict().isEmpty()) {
                        roleDict = event.getRoleDict();
                    }
                    // Admins come first, then readers, in one list; for example 2 admins and 5
                    // readers give 7 rows and the text "共 7 人".
                    List<EnterpriseMemberVo> mergedList = new ArrayList<>();
                    if (event.getAdminList() != null && !event.getAdminList().isEmpty()) {
                        mergedList.addAll(event.getAdminList());
                    }
                    if (event.getReaderList() != null && !event.getReaderList().isEmpty()) {
                        mergedList.addAll(event.getReaderList());
                    }
                    // Set even when the merged list is empty, so rows from an earlier load do not
                    // stay on screen.
                    readerBlockRecyclerAdapter.setMemberList(mergedList);
                    if (mergedList.size() > 0) {
                        enterpriseReaderManagerCountTextView.setText("共 " + mergedList.size() + " 人");
                        enterpriseReaderManagerNoDataLayout.setVisibility(View.GONE);
                        enterpriseReaderManagerTableTitleLayout.setVisibility(View.VISIBLE);
                        enterpriseReaderManagerRecyclerView.setVisibility(View.VISIBLE);
                        retryLoadEnterpriseReaderButton.setVisibility(View.GONE);
                    } else {
                        enterpriseManagerReaderDataStatusTextView.setText("暂无数据");
                        enterpriseReaderManagerNoDataLayout.setVisibility(View.VISIBLE);
                        enterpriseReaderManagerTableTitleLayout.setVisibility(View.GONE);
                        enterpriseReaderManagerRecyclerView.setVisibility(View.GONE);
                        // In the empty state the add button inside the empty panel is the way to
                        // add a member.
                        addEnterpriseReaderButton2.setVisibility(View.VISIBLE);
                        retryLoadEnterpriseReaderButton.setVisibility(View.GONE);
                    }
                } else {
                    showReaderListLoadFailed(event);
                }
            } else if ("getlist".equals(cmd)) {
                if (!event.isSuccess()) {
                    showReaderListLoadFailed(event);
                }
            } else if ("delete".equals(cmd)) {
                if (event.isSuccess()) {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, "成员已删除", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, memberErrorText(event), Toast.LENGTH_SHORT);
                }
            } else if ("add".equals(cmd)) {
                // Cleared before the success branch calls closeAddDialog, which would otherwise
                // refuse to close while the flag is set.
                isAddReader = false;
                if (event.isSuccess()) {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, "成员已添加", Toast.LENGTH_SHORT);
                    closeAddDialog();
                } else {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, memberErrorText(event), Toast.LENGTH_LONG);
                    // The failure path re-enables Save so the user can correct the input and retry
                    // from the still-open dialog.
                    if (saveEnterpriseReaderButton != null) {
                        saveEnterpriseReaderButton.setEnabled(true);
                    }
                }
            } else if ("roleupdate".equals(cmd)) {
                if (event.isSuccess()) {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, "角色已更新", Toast.LENGTH_SHORT);
                    // A role change refetches the whole list instead of patching one row.
                    readerViewModel.getReaderList(enterpriseId);
                } else {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, memberErrorText(event), Toast.LENGTH_LONG);
                }
            } else if ("profileupdate".equals(cmd)) {
                // Cleared first for the same reason as isAddReader: closeEditProfileDialog refuses
                // to close while it is true.
                isSavingProfile = false;
                if (event.isSuccess()) {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    if (event.getUpdatedMember() != null) {
                        // On success the returned member is patched into the adapter in place,
                        // with no list reload.
                        readerBlockRecyclerAdapter.updateMember(event.getUpdatedMember());
                        syncLoginUserIfSelf(event.getUpdatedMember());
                    }
                    closeEditProfileDialog();
                } else {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, memberErrorText(event), Toast.LENGTH_LONG);
                    if (saveEnterpriseReaderProfileButton != null) {
                        saveEnterpriseReaderProfileButton.setEnabled(true);
                    }
                }
            }
        }
    };

    /**
     * Shared by the name and phone fields; any edit in either field rechecks both and sets whether
     * Save is enabled.
     */
    private TextWatcher addReaderTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (enterpriseReaderNameEditText4Modify != null) {
                String name = enterpriseReaderNameEditText4Modify.getText().toString();
                // The name is checked before the phone and returns early, so at most one field
                // shows an error at a time.
                if (StringUtils.isEmpty(name)) {
                    saveEnterpriseReaderButton.setEnabled(false);
                    enterpriseReaderNameEditText4Modify.setError("请输入抄表员姓名");
                    return;
                }
                enterpriseReaderNameEditText4Modify.setError(null);
            }

            if (enterpriseReaderPhoneEditText4Modify != null) {
                String phone = enterpriseReaderPhoneEditText4Modify.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    saveEnterpriseReaderButton.setEnabled(false);
                    enterpriseReaderPhoneEditText4Modify.setError("请输入抄表员手机号码");
                    return;
                }
                enterpriseReaderPhoneEditText4Modify.setError(null);
            }
            // Reached only when both fields are non-empty or unbound.
            saveEnterpriseReaderButton.setEnabled(true);
        }
    };


    // 是否正在添加成员
    private boolean isAddReader = false;
    /** 是否正在保存成员资料修改 */
    private boolean isSavingProfile = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_reader);
        // 入口权限兜底：无权限直接退出
        if (!PermissionGuard.require(EnterpriseReaderActivity.this, EntryPoint.F2)) {
            finish();
            return;
        }
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        // The factory gets the application, and the view model is scoped to this activity.
        readerViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(EnterpriseReaderViewModel.class);
        // Views and the adapter must exist before the observer is registered, because a delivered
        // event writes straight into them.
        initView();
        registerObserver();
        readerViewModel.getReaderList(enterpriseId);
    }

    /**
     * Dismisses the add and edit-profile dialogs if they are still showing and resets their state,
     * so nothing refers to this activity's dialogs afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addReaderDialog != null) {
            if (addReaderDialog.isShowing()) {
                addReaderDialog.dismiss();
            }
            addReaderDialog = null;
        }
        if (editProfileDialog != null) {
            if (editProfileDialog.isShowing()) {
                editProfileDialog.dismiss();
            }
            editProfileDialog = null;
        }
        profileEditingMember = null;
        isSavingProfile = false;
    }

    /**
     * Sets the loading state: the status panel reads "正在加载数据..." while the table header, the
     * second add button and retry stay hidden until a result arrives.
     */
    private void initView() {
        back2EnterpriseReaderButton = findViewById(R.id.back2EnterpriseReaderButton);
        back2EnterpriseReaderButton.setOnClickListener(this);

        addEnterpriseReaderButton = findViewById(R.id.addEnterpriseReaderButton);
        addEnterpriseReaderButton.setOnClickListener(this);

        enterpriseReaderManagerNoDataLayout = findViewById(R.id.enterpriseReaderManagerNoDataLayout);
        addEnterpriseReaderButton2 = findViewById(R.id.addEnterpriseReaderButton2);
        addEnterpriseReaderButton2.setOnClickListener(this);
        addEnterpriseReaderButton2.setVisibility(View.GONE);
        retryLoadEnterpriseReaderButton = findViewById(R.id.retryLoadEnterpriseReaderButton);
        retryLoadEnterpriseReaderButton.setOnClickListener(this);
        retryLoadEnterpriseReaderButton.setVisibility(View.GONE);
        enterpriseManagerReaderDataStatusTextView = findViewById(R.id.enterpriseManagerReaderDataStatusTextView);
        enterpriseManagerReaderDataStatusTextView.setText("正在加载数据...");

        enterpriseReaderManagerTableTitleLayout = findViewById(R.id.enterpriseReaderManagerTableTitleLayout);
        enterpriseReaderManagerTableTitleLayout.setVisibility(View.GONE);
        enterpriseReaderManagerCountTextView = findViewById(R.id.enterpriseReaderManagerCountTextView);
        enterpriseReaderManagerRecyclerView = findViewById(R.id.enterpriseReaderManagerRecyclerView);
        enterpriseReaderManagerRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager recyclerLinearLayoutManager = new LinearLayoutManager(this);
        enterpriseReaderManagerRecyclerView.setLayoutManager(recyclerLinearLayoutManager);
        readerBlockRecyclerAdapter = new EnterpriseReaderBlockRecyclerAdapter(this);
        enterpriseReaderManagerRecyclerView.setAdapter(readerBlockRecyclerAdapter);
    }

    private void registerObserver() {
        // Observing with the activity as owner ties delivery to its lifecycle, so events reach the
        // observer only while the activity is active.
        readerViewModel.getReaderEvent().observe(this, readerEventObserver);
    }

    /**
     * Builds the message in this order: a null event gives the generic text; an event with no
     * status uses its own error message or the generic text; listed status codes map to fixed
     * texts; any other code falls back to the server message, then the generic text.
     */
    private String memberErrorText(EnterpriseReaderEvent event) {
        if (event == null) {
            return "操作失败";
        }
        ResponseStatus rs = event.getErrorStatus();
        if (rs == null) {
            return StringUtils.isNotEmpty(event.getErrorMsg()) ? event.getErrorMsg() : "操作失败";
        }
        Integer code = rs.getCode();
        if (code != null) {
            // The code was null-checked just above, so unboxing it for these comparisons cannot
            // throw.
            if (code == -1 || code == -10002 || code == -10001) {
                return "网络异常，请检查网络后重试";
            }
            if (code == 500) {
                return "服务器繁忙，请稍后重试";
            }
            if (code == 12003) {
                // The status message is placed in the text as the phone number.
                return "手机号：" + rs.getMsg() + " 已经绑定其他企业，请联系手机号码机主，登陆注销后重新添加。";
            }
            if (code == 16006) {
                return "默认管理员角色不可修改";
            }
            if (code == 16007) {
                return "企业管理员不可移除";
            }
            if (code == 16008) {
                return "角色不存在或不可分配";
            }
            if (code == 16009) {
                return "成员不存在或不属于该企业";
            }
            if (code == 16010) {
                return "企业管理员角色不可修改";
            }
            if (code == 16011) {
                return "角色更新繁忙，请稍后重试";
            }
            if (code == 16013) {
                return "操作繁忙，请稍后重试";
            }
            if (code == 1001) {
                // Code 1001 prefers the server's own message and uses the fixed text only when
                // that message is empty.
                return StringUtils.isNotEmpty(rs.getMsg()) ? rs.getMsg() : "无操作权限或参数错误";
            }
        }
        if (StringUtils.isNotEmpty(rs.getMsg())) {
            return rs.getMsg();
        }
        return "操作失败";
    }

    /**
     * Logs the failure, with the status's exception when there is one, then shows the failed
     * state: the panel reads "加载失败：" plus the message, retry is shown, the table and both add
     * paths are hidden, and a toast repeats the message.
     */
    private void showReaderListLoadFailed(EnterpriseReaderEvent event) {
        String msg = memberErrorText(event);
        Exception ex = (event != null && event.getErrorStatus() != null)
                ? event.getErrorStatus().getException() : null;
        if (ex != null) {
            MyLogger.getInstance().e(TAG + " 抄表员列表加载失败: " + msg, ex);
        } else {
            MyLogger.getInstance().e(TAG + " 抄表员列表加载失败: " + msg);
        }
        if (enterpriseManagerReaderDataStatusTextView != null) {
            enterpriseManagerReaderDataStatusTextView.setText("加载失败：" + msg);
        }
        if (enterpriseReaderManagerNoDataLayout != null) {
            enterpriseReaderManagerNoDataLayout.setVisibility(View.VISIBLE);
        }
        if (enterpriseReaderManagerTableTitleLayout != null) {
            enterpriseReaderManagerTableTitleLayout.setVisibility(View.GONE);
        }
        if (enterpriseReaderManagerRecyclerView != null) {
            enterpriseReaderManagerRecyclerView.setVisibility(View.GONE);
        }
        if (addEnterpriseReaderButton2 != null) {
            addEnterpriseReaderButton2.setVisibility(View.GONE);
        }
        if (retryLoadEnterpriseReaderButton != null) {
            retryLoadEnterpriseReaderButton.setVisibility(View.VISIBLE);
        }
        ToastUtils.showCenter(this, "加载失败：" + msg, Toast.LENGTH_SHORT);
    }

    /**
     * Puts the screen back into the loading state set by initView, then asks for the list again;
     * the observer moves it out of that state.
     */
    private void reloadReaderList() {
        if (retryLoadEnterpriseReaderButton != null) {
            retryLoadEnterpriseReaderButton.setVisibility(View.GONE);
        }
        if (addEnterpriseReaderButton2 != null) {
            addEnterpriseReaderButton2.setVisibility(View.GONE);
        }
        if (enterpriseReaderManagerTableTitleLayout != null) {
            enterpriseReaderManagerTableTitleLayout.setVisibility(View.GONE);
        }
        if (enterpriseReaderManagerRecyclerView != null) {
            enterpriseReaderManagerRecyclerView.setVisibility(View.GONE);
        }
        if (enterpriseManagerReaderDataStatusTextView != null) {
            enterpriseManagerReaderDataStatusTextView.setText("正在加载数据...");
        }
        if (enterpriseReaderManagerNoDataLayout != null) {
            enterpriseReaderManagerNoDataLayout.setVisibility(View.VISIBLE);
        }
        readerViewModel.getReaderList(enterpriseId);
    }

    /**
     * The add and edit dialogs register their buttons with this same listener, so their clicks are
     * dispatched here by view id as well.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back2EnterpriseReaderButton) {
            EnterpriseReaderActivity.this.finish();
        } else if (id == R.id.addEnterpriseReaderButton) {
            showAddDialog();
        } else if (id == R.id.addEnterpriseReaderButton2) {
            showAddDialog();
        } else if (id == R.id.retryLoadEnterpriseReaderButton) {
            reloadReaderList();
        } else if (id == R.id.saveEnterpriseReaderButton) {
            // The enabled flag reflects the TextWatcher's check, so empty name or phone never gets
            // to the confirmation step.
            if (saveEnterpriseReaderButton.isEnabled()) {
                final String readerName = enterpriseReaderNameEditText4Modify.getText().toString();
                final String readerPhone = enterpriseReaderPhoneEditText4Modify.getText().toString();
                final String remark = enterpriseReaderRemarkEditText4Modify == null ? ""
                        : enterpriseReaderRemarkEditText4Modify.getText().toString();
                // Keys follow the checkbox order, which is the dictionary order; with an empty
                // dictionary there are no boxes and this check always stops the add.
                final List<String> roleKeys = collectSelectedRoleKeys(enterpriseReaderRoleOptionsLayout4Modify);
                if (roleKeys.isEmpty()) {
                    ToastUtils.showCenter(EnterpriseReaderActivity.this, "请至少选择一个角色", Toast.LENGTH_SHORT);
                    return;
                }
                // Shows a summary for confirmation; an empty remark is shown as "—".
                String msg = "确认添加成员？\n姓名：" + readerName + "\n手机号：" + readerPhone
                        + "\n角色：" + roleKeysToDisplayText(roleKeys)
                        + "\n备注：" + (StringUtils.isEmpty(remark) ? "—" : remark);
                DialogUtil.showAlert(EnterpriseReaderActivity.this, "操作确认", msg, "确认添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save is disabled and the in-flight flag set only after confirmation, so
                        // cancelling leaves the dialog editable. The observer's add branch undoes
                        // both.
                        saveEnterpriseReaderButton.setEnabled(false);
                        isAddReader = true;
                        readerViewModel.addReader(readerName, readerPhone, roleKeys, remark);
                    }
                }, "取消", null);
            }
        } else if (id == R.id.closeEnterpriseReaderButton) {
            closeAddDialog();
        } else if (id == R.id.saveEnterpriseReaderProfileButton) {
            submitEditProfile();
        } else if (id == R.id.closeEnterpriseReaderEditProfileButton) {
            closeEditProfileDialog();
        }
    }

    /**
     * Creates a new dialog on every call and rebinds all add-dialog fields to its views; the
     * watcher and click listener are attached to the new views.
     */
    private void showAddDialog() {
        addReaderDialog = DialogUtil.showEnterpriseAddReaderAlert(this);
        if (addReaderDialog.getWindow() != null) {
            addReaderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        addReaderDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed on both down and up but closes only on up, so a back
                // press goes through closeAddDialog's in-flight check instead of dismissing
                // directly.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        closeAddDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        addReaderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        enterpriseReaderNameEditText4Modify = addReaderDialog.findViewById(R.id.enterpriseReaderNameEditText4Modify);
        enterpriseReaderNameEditText4Modify.addTextChangedListener(addReaderTextWatcher);
        enterpriseReaderPhoneEditText4Modify = addReaderDialog.findViewById(R.id.enterpriseReaderPhoneEditText4Modify);
        enterpriseReaderPhoneEditText4Modify.addTextChangedListener(addReaderTextWatcher);
        enterpriseReaderRoleOptionsLayout4Modify = addReaderDialog.findViewById(R.id.enterpriseReaderRoleOptionsLayout4Modify);
        // A null preselection means a new member starts with only the reader role checked.
        populateRoleOptions(enterpriseReaderRoleOptionsLayout4Modify, null);
        enterpriseReaderRemarkEditText4Modify = addReaderDialog.findViewById(R.id.enterpriseReaderRemarkEditText4Modify);
        saveEnterpriseReaderButton = addReaderDialog.findViewById(R.id.saveEnterpriseReaderButton);
        saveEnterpriseReaderButton.setOnClickListener(this);
        closeEnterpriseReaderButton = addReaderDialog.findViewById(R.id.closeEnterpriseReaderButton);
        closeEnterpriseReaderButton.setOnClickListener(this);
    }

    /**
     * Rebuilds one checkbox per dictionary role. Entries that are null or have an empty key are
     * skipped, the label falls back to the key when the name is empty, and the key is stored in
     * the tag for collectSelectedRoleKeys.
     */
    private void populateRoleOptions(LinearLayout container, List<String> preselectRoleKeys) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (EnterpriseRole r : roleDict) {
            if (r == null || StringUtils.isEmpty(r.getRoleKey())) {
                continue;
            }
            CheckBox cb = new CheckBox(this);
            cb.setText(StringUtils.isEmpty(r.getRoleName()) ? r.getRoleKey() : r.getRoleName());
            cb.setTag(r.getRoleKey());
            cb.setTextColor(getResources().getColor(R.color.text_primary));
            boolean preChecked;
            if (preselectRoleKeys == null) {
                // With no preselection only the role whose key matches Role.READER is checked;
                // otherwise exactly the given keys are checked.
                preChecked = Role.READER.key.equals(r.getRoleKey());
            } else {
                preChecked = preselectRoleKeys.contains(r.getRoleKey());
            }
            cb.setChecked(preChecked);
            container.addView(cb);
        }
    }

    /**
     * Returns the tags of checked boxes in child order and ignores children that are not
     * checkboxes; a null container gives an empty list.
     */
    private List<String> collectSelectedRoleKeys(LinearLayout container) {
        List<String> list = new ArrayList<>();
        if (container == null) {
            return list;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox cb = (CheckBox) child;
                if (cb.isChecked() && cb.getTag() != null) {
                    list.add(cb.getTag().toString());
                }
            }
        }
        return list;
    }

    /**
     * Maps each key to its name by a linear scan of the dictionary, stopping at the first match;
     * keys not in the dictionary are left out. For example keys [a, b], where only a is in the
     * dictionary with name X, give "X"; two known keys are joined as "X、Y".
     */
    private String roleKeysToDisplayText(List<String> roleKeys) {
        List<String> names = new ArrayList<>();
        for (String rk : roleKeys) {
            for (EnterpriseRole r : roleDict) {
                if (r != null && rk != null && rk.equals(r.getRoleKey())) {
                    names.add(StringUtils.isEmpty(r.getRoleName()) ? r.getRoleKey() : r.getRoleName());
                    break;
                }
            }
        }
        return StringUtils.join(names, "、");
    }

    private void closeAddDialog() {
        // While an add request is pending the dialog stays open and the user gets a "please wait"
        // toast instead.
        if (isAddReader) {
            ToastUtils.showCenter(EnterpriseReaderActivity.this, "正在保存数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (addReaderDialog != null && addReaderDialog.isShowing()) {
            addReaderDialog.dismiss();
        }
    }

    /**
     * 修改成员角色：多选，至少保留一个角色
     */
    public void editMemberRole(final EnterpriseMemberVo member) {
        if (member == null || member.getUserId() == null) {
            return;
        }
        if (roleDict.isEmpty()) {
            ToastUtils.showCenter(this, "角色字典未加载，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        // Three parallel arrays share the dictionary's index order; the multi-choice listener
        // writes into checked, and the Save handler reads it.
        final String[] keys = new String[roleDict.size()];
        final String[] names = new String[roleDict.size()];
        final boolean[] checked = new boolean[roleDict.size()];
        List<String> current = member.safeRoleKeys();
        for (int i = 0; i < roleDict.size(); i++) {
            EnterpriseRole r = roleDict.get(i);
            keys[i] = r.getRoleKey();
            names[i] = StringUtils.isEmpty(r.getRoleName()) ? r.getRoleKey() : r.getRoleName();
            // The member's current roles are preselected by matching their keys against each
            // dictionary entry.
            checked[i] = current.contains(r.getRoleKey());
        }
        AlertDialog roleDlg = new MaterialAlertDialogBuilder(this)
                .setTitle("修改角色：" + member.getNickName())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.add(keys[i]);
                            }
                        }
                        // An empty selection is refused with a toast and no request is sent.
                        if (selected.isEmpty()) {
                            ToastUtils.showCenter(EnterpriseReaderActivity.this, "至少保留一个角色", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The outcome arrives as a roleupdate event, which reloads the list on
                        // success.
                        readerViewModel.updateReaderRole(member.getUserId(), selected);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        roleDlg.setOnShowListener(new DialogOnShowListener(null));
        roleDlg.show();
    }

    /**
     * Asks for confirmation and then deletes by user id; the result is reported by the observer's
     * delete branch.
     */
    public void deleteReader(final EnterpriseMemberVo member) {
        if (member == null || member.getUserId() == null) {
            return;
        }
        String msg = "确定删除成员:" + member.getNickName() + "?";
        DialogUtil.showAlert(EnterpriseReaderActivity.this, "操作确认", msg, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                readerViewModel.deleteReader(member.getUserId());
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 修改成员昵称 / 备注。
     */
    public void editMemberProfile(EnterpriseMemberVo member) {
        if (member == null || member.getUserId() == null) {
            return;
        }
        // Stored before the dialog is built so submitEditProfile can compare against the original
        // values.
        profileEditingMember = member;
        // A new dialog is created on each call, and the profile fields and Save button are rebound
        // to its views.
        editProfileDialog = DialogUtil.showEnterpriseReaderEditProfileAlert(this);
        if (editProfileDialog.getWindow() != null) {
            editProfileDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        editProfileDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Same back-key handling as the add dialog, so the profile save's in-flight check
                // also covers back presses.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        closeEditProfileDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        enterpriseReaderNickNameEditText4Profile = editProfileDialog.findViewById(R.id.enterpriseReaderNickNameEditText4Profile);
        // Null nickname or remark is shown as an empty field.
        enterpriseReaderNickNameEditText4Profile.setText(member.getNickName() != null ? member.getNickName() : "");
        enterpriseReaderRemarkEditText4Profile = editProfileDialog.findViewById(R.id.enterpriseReaderRemarkEditText4Profile);
        enterpriseReaderRemarkEditText4Profile.setText(member.getRemark() != null ? member.getRemark() : "");
        saveEnterpriseReaderProfileButton = editProfileDialog.findViewById(R.id.saveEnterpriseReaderProfileButton);
        saveEnterpriseReaderProfileButton.setOnClickListener(this);
        editProfileDialog.findViewById(R.id.closeEnterpriseReaderEditProfileButton).setOnClickListener(this);
    }

    /**
     * Sends only real changes. Both inputs and both originals are trimmed before comparing, so an
     * original " abc " and typed "abc" count as unchanged. Checks run only on changed fields: a
     * changed nickname must be 1 to 30 characters, and a changed remark at most 200, counted by
     * String.length.
     */
    private void submitEditProfile() {
        if (profileEditingMember == null) {
            return;
        }
        // A disabled Save means a profile update is already pending, so repeat taps are dropped.
        if (saveEnterpriseReaderProfileButton != null && !saveEnterpriseReaderProfileButton.isEnabled()) {
            return;
        }
        String nickName = enterpriseReaderNickNameEditText4Profile == null ? ""
                : enterpriseReaderNickNameEditText4Profile.getText().toString().trim();
        String remark = enterpriseReaderRemarkEditText4Profile == null ? ""
                : enterpriseReaderRemarkEditText4Profile.getText().toString().trim();
        String origNick = StringUtils.trimToEmpty(profileEditingMember.getNickName());
        String origRemark = StringUtils.trimToEmpty(profileEditingMember.getRemark());
        boolean nickChanged = !StringUtils.equals(nickName, origNick);
        boolean remarkChanged = !StringUtils.equals(remark, origRemark);
        // When neither field differs, the user gets a toast and no request is sent.
        if (!nickChanged && !remarkChanged) {
            ToastUtils.showCenter(this, "未修改任何内容", Toast.LENGTH_SHORT);
            return;
        }
        if (nickChanged) {
            if (StringUtils.isEmpty(nickName)) {
                enterpriseReaderNickNameEditText4Profile.setError("请输入昵称");
                return;
            }
            if (nickName.length() > 30) {
                enterpriseReaderNickNameEditText4Profile.setError("昵称长度不能超过30个字符");
                return;
            }
        }
        if (remarkChanged) {
            if (remark.length() > 200) {
                enterpriseReaderRemarkEditText4Profile.setError("备注长度不能超过200个字符");
                return;
            }
        }
        // Disabled together with the flag; the observer's profileupdate branch re-enables Save on
        // failure and clears the flag.
        saveEnterpriseReaderProfileButton.setEnabled(false);
        isSavingProfile = true;
        // Both values are sent with the change flags, so the view model can tell which fields were
        // really edited.
        readerViewModel.updateReaderProfile(profileEditingMember.getUserId(), nickName, remark, nickChanged, remarkChanged);
    }

    /**
     * The sites the edited member administers take the nickname as their contact name (the site
     * page shows it). The rest applies only when the edited member is the logged-in user. It
     * updates both the in-memory session user and the local DB copy. An empty nickname in the
     * result is ignored, so the stored name is never blanked.
     */
    private void syncLoginUserIfSelf(EnterpriseMemberVo updated) {
        if (updated == null || updated.getUserId() == null || StringUtils.isEmpty(updated.getNickName())) {
            return;
        }
        // Runs before the self check, so every successful nickname change reaches the site contact
        // records.
        EnterpriseDaoManager.getInstance().updateAdminContacts(updated.getUserId(), updated.getNickName());
        SysUser loginUser = MyApplication.getInstance().getLoginUser();
        if (loginUser == null || !updated.getUserId().equals(loginUser.getUserId())) {
            return;
        }
        // The session user is changed and then set back on the application so the stored login
        // user carries the new nickname.
        loginUser.setNickName(updated.getNickName());
        MyApplication.getInstance().setLoginUser(loginUser);
        // The local database row is updated only when one exists for this user; no row is created
        // here.
        SysUser local = SysUserDaoManager.getInstance().getUser(updated.getUserId());
        if (local != null) {
            local.setNickName(updated.getNickName());
            SysUserDaoManager.getInstance().saveOrUpdateUser(local);
        }
    }

    /**
     * Refuses to close while a profile save is pending; otherwise it dismisses the dialog if
     * showing and drops the dialog and member references, even when the dialog was no longer
     * visible.
     */
    private void closeEditProfileDialog() {
        if (isSavingProfile) {
            ToastUtils.showCenter(EnterpriseReaderActivity.this, "正在保存数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (editProfileDialog != null && editProfileDialog.isShowing()) {
            editProfileDialog.dismiss();
        }
        editProfileDialog = null;
        profileEditingMember = null;
    }
}
