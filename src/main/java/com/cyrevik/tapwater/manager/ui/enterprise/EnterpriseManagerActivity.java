/*
 * Shows one enterprise's name, administrator name and administrator phone, and lets the user
 * rename the enterprise, share it, or change the administrator through two dialogs. Edits go to
 * the view model, and results come back through three LiveData observers registered in onCreate.
 * One observer refreshes the labels, one reacts to save results by command name, and one drives
 * the SMS-code countdown. Dialog views are looked up each time a dialog is shown and kept in
 * fields, so methods that touch them expect that dialog to have been shown. Two busy flags block
 * closing a dialog while its save is pending, and a Handler runs the countdown and the delayed
 * steps after an admin change.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseManagerEvent;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * One activity acts as the click listener for both the screen's buttons and the buttons inside its
 * dialogs, and onClick routes each click by view id.
 */
public class EnterpriseManagerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "tw_EnterpriseManagerActivity";

    private EnterpriseManagerViewModel viewModel;
    private ImageButton back2EnterpriseDetailsButton;
    private TextView enterpriseNameTextView4ED;
    private Button modifyEnterpriseNameButton4ED;
    private ImageButton shareEnterpriseButton4ED;
    private TextView enterpriseAdminNameTextView4ED;
    private TextView enterpriseAdminPhoneTextView4ED;
    private Button modifyAdminButton4ED;
    /**
     * Read from the "enterpriseId" intent extra, or 0 when the extra is absent, and used for every
     * load, reload and share request.
     */
    private Long enterpriseId;
    private EnterpriseShareHelper shareHelper;

    /**
     * Copies the name, contact and phone into the three screen labels each time the view model
     * publishes an enterprise, and expects a non-null enterprise.
     */
    private Observer<Enterprise> enterpriseObserver = new Observer<Enterprise>() {
        @Override
        public void onChanged(Enterprise enterprise) {
            enterpriseNameTextView4ED.setText(enterprise.getEnterpriseName());
            enterpriseAdminNameTextView4ED.setText(enterprise.getEnterpriseContacts());
            enterpriseAdminPhoneTextView4ED.setText(enterprise.getPhone());
        }
    };
    private EditText enterpriseAdminNameEditText4Modify;
    private EditText enterpriseAdminPhoneEditText4Modify;
    private EditText enterpriseAdminValidateEditText4Modify;
    private TextView enterpriseAdminGetValidateCodeTitle4Modify;
    private Button saveEnterpriseAdminButton;
    /**
     * Created with the thread that builds the activity, the main thread, so every runnable posted
     * here may update views directly.
     */
    private Handler handler = new Handler();
    /**
     * Seconds counted since the last successful code request; reset to 0 on each success and
     * counted up to 60 by getPhoneCodeRunnale.
     */
    private volatile int getCodeDisabledSeconds = 0;
    private Button closeEnterpriseAdminButton;
    private TextView enterpriseAdminValidateCodeTitle4Modify;
    /**
     * On success, locks the get-code link, starts the 60-second countdown and focuses the code
     * field; on failure, shows a readable error and unlocks the link so the user can try again.
     */
    private Observer<PhoneCodeEvent> phoneCodeEventObserver = new Observer<PhoneCodeEvent>() {
        @Override
        public void onChanged(PhoneCodeEvent event) {
            if (event.getStatus().isSuccess()) {
                ToastUtils.showCenter(EnterpriseManagerActivity.this, "验证码已发送至“" + enterpriseAdminPhoneEditText4Modify.getText().toString() + "”", Toast.LENGTH_SHORT);
                // Disabled so that no second request can be sent while the countdown runs.
                setGetPhoneCodeButtonStatus(false);
                enterpriseAdminGetValidateCodeTitle4Modify.setText("重新获取(60s)");
                getCodeDisabledSeconds = 0;
                // The 60 s label is set by hand here; the runnable first runs one second later and
                // shows 59 s. A countdown still running from an earlier dialog is replaced.
                handler.removeCallbacks(getPhoneCodeRunnale);
                handler.postDelayed(getPhoneCodeRunnale, 1000);
                // Input is now expected in the code field, so the keyboard is opened there.
                showInputMethod(enterpriseAdminValidateEditText4Modify);
            } else {
                String status = event.getStatus().getMsg();
                // The raw status message is turned into display text by OperateStatus before it is
                // shown.
                ToastUtils.showCenter(EnterpriseManagerActivity.this, OperateStatus.getErrorInfo(status, 4), Toast.LENGTH_SHORT);
                setGetPhoneCodeButtonStatus(true);
                enterpriseAdminGetValidateCodeTitle4Modify.setText("获取验证码");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manager);

        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        shareHelper = new EnterpriseShareHelper(this);
        // The view model is scoped to this activity and built through the application-backed
        // factory.
        viewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(EnterpriseManagerViewModel.class);
        // Views are bound before the observers are registered because the observers write into
        // them, and init runs last so the first published enterprise already has observers
        // waiting.
        initView();
        registerObserver();
        initData();
    }


    @Override
    protected void onDestroy() {
        // Closes any sharing UI the helper still shows before the activity goes away.
        if (shareHelper != null) {
            shareHelper.dismiss();
            shareHelper = null;
        }
        // the delayed logout after an admin phone change still runs
        handler.removeCallbacks(getPhoneCodeRunnale);
        // Open dialogs are dismissed here so their windows do not outlive the activity.
        if (modifyNameAlert != null && modifyNameAlert.isShowing())
            modifyNameAlert.dismiss();
        if (modifyAdminDialog != null && modifyAdminDialog.isShowing())
            modifyAdminDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Binds only the screen's own views; the dialog views are bound in showModifyEnterpriseName
     * and showModifyAdminDialog.
     */
    private void initView() {
        back2EnterpriseDetailsButton = (ImageButton) findViewById(R.id.back2EnterpriseDetailsButton);
        back2EnterpriseDetailsButton.setOnClickListener(this);
        enterpriseNameTextView4ED = (TextView) findViewById(R.id.enterpriseNameTextView4ED);
        modifyEnterpriseNameButton4ED = (Button) findViewById(R.id.modifyEnterpriseNameButton4ED);
        modifyEnterpriseNameButton4ED.setOnClickListener(this);
        shareEnterpriseButton4ED = (ImageButton) findViewById(R.id.shareEnterpriseButton4ED);
        shareEnterpriseButton4ED.setOnClickListener(this);
        enterpriseAdminNameTextView4ED = (TextView) findViewById(R.id.enterpriseAdminNameTextView4ED);
        enterpriseAdminPhoneTextView4ED = (TextView) findViewById(R.id.enterpriseAdminPhoneTextView4ED);
        modifyAdminButton4ED = (Button) findViewById(R.id.modifyAdminButton4ED);
        modifyAdminButton4ED.setOnClickListener(this);
    }


    /**
     * Asks the view model to load the enterprise for enterpriseId; the result reaches the labels
     * through enterpriseObserver. It is also called again after each successful edit.
     */
    public void initData() {
        viewModel.init(enterpriseId);
    }

    private void registerObserver() {
        // All three observers are tied to this activity's lifecycle, so they stop receiving events
        // once it is destroyed.
        viewModel.getEnterpriseMutableLiveData().observe(this, enterpriseObserver);
        viewModel.getEnterpriseManagerEventState().observe(this, enterpriseManagerEventObserver);
        viewModel.getPhoneCodeEventMutableLiveData().observe(this, phoneCodeEventObserver);
    }

    /**
     * Keeps the get-code link's clickability and its colour in step: link_enalbe when usable and
     * link_disabled when locked.
     */
    private void setGetPhoneCodeButtonStatus(boolean enable) {
        enterpriseAdminGetValidateCodeTitle4Modify.setEnabled(enable);
        if (enable)
            enterpriseAdminGetValidateCodeTitle4Modify.setTextColor(getResources().getColor(R.color.link_enalbe));
        else
            enterpriseAdminGetValidateCodeTitle4Modify.setTextColor(getResources().getColor(R.color.link_disabled));
    }

    protected void showInputMethod(EditText editText) {
        // The one-second delay gives the dialog time to lay out the field before focus and the
        // soft keyboard are requested.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Dialog button ids reach this switch only after the matching show method has attached
        // this listener, and the dialog fields are filled in at the same time.
        switch (v.getId()) {
            case R.id.back2EnterpriseDetailsButton:
                finish();
                break;
            case R.id.modifyEnterpriseNameButton4ED:
                showModifyEnterpriseName();
                break;
            case R.id.shareEnterpriseButton4ED:
                shareHelper.show(enterpriseId);
                break;
            case R.id.saveEnterpriseNameButton:
                saveEnterpriseNewName();
                break;
            case R.id.closeEnterpriseNameButton:
                closeEnterpriseNameAlert();
                break;
            case R.id.modifyAdminButton4ED:
                showModifyAdminDialog();
                break;
            case R.id.saveEnterpriseAdminButton:
                saveAdminInfo();
                break;
            case R.id.closeEnterpriseAdminButton:
                closeModifyAdminDialog();
                break;
            case R.id.enterpriseAdminGetValidateCodeTitle4Modify:
                sendValidateCode();
                break;
        }
    }


    private EditText enterpriseNameEditText4Modify;
    private Button saveEnterpriseNameButton, closeEnterpriseNameButton;
    private AlertDialog modifyNameAlert = null;
    // 保存更改站点名称的标志
    private boolean isModifyEnterpriseName = false;
    /**
     * Enables save only when the text is not empty and differs from the stored name. For example,
     * retyping the current name "A" disables it, and an empty field disables it too.
     */
    private TextWatcher modifyEnterpriseTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher can still fire after the dismiss listener has cleared the button
            // reference, so a null button means the dialog is gone.
            if (saveEnterpriseNameButton == null) return;
            if (!s.toString().equals(viewModel.getEnterprise().getEnterpriseName()) && StringUtils.isNotEmpty(s.toString()))
                saveEnterpriseNameButton.setEnabled(true);
            else
                saveEnterpriseNameButton.setEnabled(false);
        }
    };

    /**
     * Refuses to close while a rename is in progress and shows a wait toast instead. Otherwise it
     * dismisses the dialog, which also clears the dialog fields through the dismiss listener.
     */
    private void closeEnterpriseNameAlert() {
        if (isModifyEnterpriseName) {
            ToastUtils.showCenter(this, "正在保存数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (modifyNameAlert != null && modifyNameAlert.isShowing())
            modifyNameAlert.dismiss();

    }

    private void showModifyEnterpriseName() {

        // Each call builds a new dialog through DialogUtil and rebinds every field below to that
        // dialog's views.
        modifyNameAlert = DialogUtil.showEnterpriseModifyNameAlert(this);

        modifyNameAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared so that later code cannot touch views of a closed dialog;
                // saveEnterpriseNewName relies on modifyNameAlert being null after dismiss.
                enterpriseNameEditText4Modify = null;
                saveEnterpriseNameButton = null;
                closeEnterpriseNameButton = null;
                modifyNameAlert = null;
            }
        });

        modifyNameAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the dialog still handle back itself. The call only adds the
                // busy toast, because back cannot close the dialog while a save has made it
                // non-cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    closeEnterpriseNameAlert();
                }
                return false;
            }
        });

        enterpriseNameEditText4Modify = (EditText) modifyNameAlert.findViewById(R.id.enterpriseNameEditText4Modify);
        // The field is filled before the watcher is attached, and save starts disabled at the next
        // steps because the name is still unchanged.
        enterpriseNameEditText4Modify.setText(viewModel.getEnterprise().getEnterpriseName());
        enterpriseNameEditText4Modify.addTextChangedListener(modifyEnterpriseTextWatcher);

        saveEnterpriseNameButton = (Button) modifyNameAlert.findViewById(R.id.saveEnterpriseNameButton);
        saveEnterpriseNameButton.setOnClickListener(this);
        saveEnterpriseNameButton.setEnabled(false);
        closeEnterpriseNameButton = (Button) modifyNameAlert.findViewById(R.id.closeEnterpriseNameButton);
        closeEnterpriseNameButton.setOnClickListener(this);

    }

    /**
     * Repeats the watcher's check, then marks the rename busy, locks the dialog and disables save
     * before the request. The outcome arrives as an "updateName" event.
     */
    private void saveEnterpriseNewName() {
        if (modifyNameAlert == null || !modifyNameAlert.isShowing()) return;
        String newName = enterpriseNameEditText4Modify.getText().toString();
        if (StringUtils.isNotEmpty(newName) && !newName.equals(viewModel.getEnterprise().getEnterpriseName())) {
            isModifyEnterpriseName = true;
            // the dialog's own back and outside touch would close it past that guard
            modifyNameAlert.setCancelable(false);
            saveEnterpriseNameButton.setEnabled(false);
            viewModel.saveEnterpriseNewName(newName);
        }
    }

    /**
     * Dispatches on the event's command string. Both branches first clear their busy flag and make
     * the dialog cancelable again, so the dialog can be closed whatever the outcome.
     */
    private Observer<EnterpriseManagerEvent> enterpriseManagerEventObserver = new Observer<EnterpriseManagerEvent>() {
        @Override
        public void onChanged(EnterpriseManagerEvent event) {
            if (event.getCmd().equals("updateAdmin")) {
                isModifyAdmin = false;
                modifyAdminDialog.setCancelable(true);
                if (event.isSuccess()) {
                    // 判断新旧手机号是否一致:
                    //   1.修改成功
                    //   2.3S后退出登陆
                    //   3.进入登陆页面
                    String adminName = enterpriseAdminNameEditText4Modify.getText().toString();
                    // A different phone from the stored one shows a notice, then after 3 seconds
                    // logs out and opens the phone login screen. The same phone stores the new
                    // name locally, then after 2 seconds closes the dialog and reloads.
                    if (!enterpriseAdminPhoneEditText4Modify.getText().toString().equals(viewModel.getEnterprise().getPhone())) {
                        ToastUtils.showCenter(EnterpriseManagerActivity.this, "管理员信息修改成功,即将重新登陆", Toast.LENGTH_SHORT);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.logout();
                                ActivityUtils.redirectToLoginByPhone(EnterpriseManagerActivity.this);
                            }
                        }, 3000);
                    } else {
                        viewModel.updateLocalAdminName(adminName);
                        ToastUtils.showCenter(EnterpriseManagerActivity.this, "管理员信息修改成功", Toast.LENGTH_SHORT);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The close is not refused here, because isModifyAdmin was cleared
                                // when the event arrived.
                                closeModifyAdminDialog();
                                viewModel.init(enterpriseId);
                            }
                        }, 2000);

                    }
                } else {
                    // Save is re-enabled so the user can correct the input and retry; the entered
                    // values stay as they are.
                    saveEnterpriseAdminButton.setEnabled(true);

                    // A wrong, expired or empty SMS code comes back as a message key.
                    String errorMsg = event.getErrorMsg();
                    // Only these three code keys are translated; any other error text is shown as
                    // received.
                    if ("phonecode_expire".equals(errorMsg) || "phonecode_error".equals(errorMsg) || "phonecode_empty".equals(errorMsg)) {
                        errorMsg = OperateStatus.getErrorInfo(errorMsg, 4);
                    }
                    ToastUtils.showCenter(EnterpriseManagerActivity.this, "操作失败：" + errorMsg, Toast.LENGTH_SHORT);
                }

            } else if (event.getCmd().equals("updateName")) {
                isModifyEnterpriseName = false;
                modifyNameAlert.setCancelable(true);
                // Save is re-enabled whatever the outcome; after a failure the user can edit and
                // retry.
                saveEnterpriseNameButton.setEnabled(true);
                if (event.isSuccess()) {
                    // The new name is read from the field before closeEnterpriseNameAlert, because
                    // the dismiss listener sets the field reference to null.
                    viewModel.updateLocalEnterpriseName(enterpriseNameEditText4Modify.getText().toString());
                    ToastUtils.showCenter(EnterpriseManagerActivity.this, "站点名称修改成功", Toast.LENGTH_SHORT);
                    // This close is allowed because isModifyEnterpriseName was cleared above.
                    closeEnterpriseNameAlert();
                    viewModel.init(enterpriseId);
                } else {
                    ToastUtils.showCenter(EnterpriseManagerActivity.this, "操作失败：" + event.getErrorMsg(), Toast.LENGTH_SHORT);
                }
            }
        }
    };


    /**
     * Unlike the name dialog, this dialog gets an empty dismiss listener, so its view fields stay
     * set after it closes.
     */
    private Dialog modifyAdminDialog = null;
    /**
     * Any edit in the name, phone or code field reruns the full validation in validateAdminInfo.
     */
    private TextWatcher modifyAdminTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateAdminInfo();
        }
    };

    /**
     * Adds one second per run and shows 60 minus the count. For example, the first run shows
     * "59s", the 59th run shows "1s", and the 60th run restores the plain label, unlocks the link
     * and stops reposting itself.
     */
    private Runnable getPhoneCodeRunnale = new Runnable() {
        @Override
        public void run() {
            getCodeDisabledSeconds++;
            if (getCodeDisabledSeconds >= 60) {
                enterpriseAdminGetValidateCodeTitle4Modify.setText("重新获取");
                setGetPhoneCodeButtonStatus(true);
                return;
            }
            enterpriseAdminGetValidateCodeTitle4Modify.setText("重新获取(" + (60 - getCodeDisabledSeconds) + "s)");
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Checks the name, then the phone, then the code, and stops at the first empty one with an
     * error on that field and save disabled. The code rows appear only when the phone differs from
     * the stored one.
     */
    private void validateAdminInfo() {
        Enterprise enterprise = viewModel.getEnterprise();
        String adminName = enterpriseAdminNameEditText4Modify.getText().toString();
        if (StringUtils.isEmpty(adminName)) {
            saveEnterpriseAdminButton.setEnabled(false);
            enterpriseAdminNameEditText4Modify.setError("请输入管理员姓名");
            return;
        } else {
            enterpriseAdminNameEditText4Modify.setError(null);
        }
        String adminPhone = enterpriseAdminPhoneEditText4Modify.getText().toString();
        if (StringUtils.isEmpty(adminPhone)) {
            enterpriseAdminPhoneEditText4Modify.setError("请输入管理员手机号码");
            saveEnterpriseAdminButton.setEnabled(false);
            return;
        } else {
            enterpriseAdminPhoneEditText4Modify.setError(null);
        }
        boolean needValidateCode;
        // If the phone is unchanged, no code is needed, so the code rows are hidden and any old
        // code error is cleared.
        if (adminPhone.equals(enterprise.getPhone())) {
            needValidateCode = false;
            enterpriseAdminValidateCodeTitle4Modify.setVisibility(View.GONE);
            enterpriseAdminValidateEditText4Modify.setVisibility(View.GONE);
            enterpriseAdminGetValidateCodeTitle4Modify.setVisibility(View.GONE);
            enterpriseAdminValidateEditText4Modify.setError(null);
        } else {
            needValidateCode = true;
            enterpriseAdminValidateCodeTitle4Modify.setVisibility(View.VISIBLE);
            enterpriseAdminValidateEditText4Modify.setVisibility(View.VISIBLE);
            enterpriseAdminGetValidateCodeTitle4Modify.setVisibility(View.VISIBLE);
        }
        String code = null;
        if (needValidateCode) {
            code = enterpriseAdminValidateEditText4Modify.getText().toString();
        }
        if (needValidateCode && StringUtils.isEmpty(code)) {
            enterpriseAdminValidateEditText4Modify.setError("请输入验证码");
            saveEnterpriseAdminButton.setEnabled(false);
            return;
        } else {
            enterpriseAdminValidateEditText4Modify.setError(null);
        }

        // Save is enabled after a phone change with a code present, or after a name change with
        // the same phone. The same phone with the same name leaves it disabled.
        if (!needValidateCode && adminName.equals(enterprise.getEnterpriseContacts())) {
            saveEnterpriseAdminButton.setEnabled(false);
        } else {
            saveEnterpriseAdminButton.setEnabled(true);
        }

    }

    /**
     * Builds a new admin dialog, fills it with the stored contact and phone, and hides the code
     * rows. Watchers are attached only after filling, and then one validation pass sets the
     * starting state.
     */
    private void showModifyAdminDialog() {

        modifyAdminDialog = DialogUtil.showEnterpriseModifyAdminAlert(this);

        modifyAdminDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // As with the name dialog, the dialog still handles back itself; this adds the
                    // busy toast or a dismiss through closeModifyAdminDialog.
                    closeModifyAdminDialog();
                }
                return false;
            }
        });

        modifyAdminDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Enterprise enterprise = viewModel.getEnterprise();

        enterpriseAdminNameEditText4Modify = (EditText) modifyAdminDialog.findViewById(R.id.enterpriseAdminNameEditText4Modify);
        enterpriseAdminNameEditText4Modify.setText(enterprise.getEnterpriseContacts());
        enterpriseAdminPhoneEditText4Modify = (EditText) modifyAdminDialog.findViewById(R.id.enterpriseAdminPhoneEditText4Modify);
        enterpriseAdminPhoneEditText4Modify.setText(enterprise.getPhone());
        enterpriseAdminValidateCodeTitle4Modify = (TextView) modifyAdminDialog.findViewById(R.id.enterpriseAdminValidateCodeTitle4Modify);
        enterpriseAdminValidateCodeTitle4Modify.setVisibility(View.GONE);
        enterpriseAdminValidateEditText4Modify = (EditText) modifyAdminDialog.findViewById(R.id.enterpriseAdminValidateEditText4Modify);
        enterpriseAdminValidateEditText4Modify.setVisibility(View.GONE);
        enterpriseAdminGetValidateCodeTitle4Modify = (TextView) modifyAdminDialog.findViewById(R.id.enterpriseAdminGetValidateCodeTitle4Modify);
        // Clicks on the get-code link go through onClick to sendValidateCode.
        enterpriseAdminGetValidateCodeTitle4Modify.setOnClickListener(this);
        enterpriseAdminGetValidateCodeTitle4Modify.setVisibility(View.GONE);

        saveEnterpriseAdminButton = (Button) modifyAdminDialog.findViewById(R.id.saveEnterpriseAdminButton);
        saveEnterpriseAdminButton.setOnClickListener(this);
        closeEnterpriseAdminButton = (Button) modifyAdminDialog.findViewById(R.id.closeEnterpriseAdminButton);
        closeEnterpriseAdminButton.setOnClickListener(this);

        enterpriseAdminNameEditText4Modify.addTextChangedListener(modifyAdminTextWatcher);
        enterpriseAdminPhoneEditText4Modify.addTextChangedListener(modifyAdminTextWatcher);
        enterpriseAdminValidateEditText4Modify.addTextChangedListener(modifyAdminTextWatcher);

        // The fields still hold the stored values, so this pass hides the code rows and leaves
        // save disabled.
        validateAdminInfo();
        // A newly shown dialog starts unlocked.
        isModifyAdmin = false;

    }

    /**
     * Refuses to close while an admin save is pending, and does nothing if the dialog is missing
     * or already hidden.
     */
    private void closeModifyAdminDialog() {
        if (isModifyAdmin) {
            ToastUtils.showCenter(this, "正在保存数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (modifyAdminDialog == null || !modifyAdminDialog.isShowing()) return;
        modifyAdminDialog.dismiss();
    }

    private void sendValidateCode() {
        // The label shows progress while the link stays enabled until phoneCodeEventObserver
        // receives a result and locks or restores it.
        enterpriseAdminGetValidateCodeTitle4Modify.setText("正在获取验证码");
        String phone = enterpriseAdminPhoneEditText4Modify.getText().toString();
        // The code is requested for the phone number exactly as typed.
        viewModel.getPhoneValidateCode(phone);
    }

    /**
     * True from the start of saveAdminInfo until an "updateAdmin" event arrives or the
     * confirmation is cancelled; while true, closeModifyAdminDialog refuses to close.
     */
    private boolean isModifyAdmin = false;

    /**
     * Locks the dialog and save button before anything else. With the same phone it saves at once;
     * with a new phone it first asks the user to confirm the number, and the result arrives as an
     * "updateAdmin" event.
     */
    private void saveAdminInfo() {
        isModifyAdmin = true;
        modifyAdminDialog.setCancelable(false);
        saveEnterpriseAdminButton.setEnabled(false);
        String oldPhone = viewModel.getEnterprise().getPhone();

        final String newName = enterpriseAdminNameEditText4Modify.getText().toString();
        final String newPhone = enterpriseAdminPhoneEditText4Modify.getText().toString();
        // The code field is read even when it is hidden, and its content is passed to the view
        // model unchanged.
        final String validateCode = enterpriseAdminValidateEditText4Modify.getText().toString();

        if (oldPhone.equals(newPhone)) {
            viewModel.saveEnterpriseAdminInfo(newName, newPhone, validateCode);
        } else {
            DialogUtil.showAlert(this, "操作确认", "是否确认将管理员手机号修改为“" + newPhone + "”?", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saving only after confirmation, so a mistyped new number can be caught
                    // before the request is sent.
                    viewModel.saveEnterpriseAdminInfo(newName, newPhone, validateCode);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling undoes the three lock steps from the top of saveAdminInfo, so the
                    // user can edit again or close the dialog.
                    isModifyAdmin = false;
                    modifyAdminDialog.setCancelable(true);
                    saveEnterpriseAdminButton.setEnabled(true);
                }
            });
        }
    }


}
