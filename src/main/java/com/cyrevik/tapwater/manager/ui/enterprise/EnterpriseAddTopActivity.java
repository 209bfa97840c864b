/*
 * Collects an enterprise name, an address and an optional Mode B configuration, asks the user to
 * confirm, then has EnterpriseService create a top-level enterprise. Results arrive later as
 * EventBus events on the main thread. Each request stores a fresh UUID in topAddUuid, switchUuid
 * or quotaUuid, and each handler ignores any event whose UUID does not match. submitInFlight, the
 * disabled submit button and the progress dialogs block double submits, while
 * lastSubmitOutcomeUnknown records that an earlier attempt may have reached the server. Events are
 * received only between onStart and onStop, so onStart recovers replies that were missed while the
 * activity was stopped.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseQuotaEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSwitchEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseTopAddEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseQuota;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An already-registered user creates an additional top-level (parent) enterprise.
 *
 * <p>Mode B carries charge type, read cycle, meter types and default prices. Mode A only
 * passes the name/address.
 *
 * <p>Error handling: 1001 / 17011 / 17004 / network (17004 handled by
 * {@link EnterpriseAddRetryPolicy} duplicate-lock).
 */
public class EnterpriseAddTopActivity extends AppCompatActivity implements EnterpriseWizardSupport.Host {

    /**
     * Prefixes every log message written by this activity.
     */
    private static final String TAG = "tw_EnterpriseAddTopActivity";

    /** Optional extra: when true, enter straight into the newly created enterprise. */
    public static final String EXTRA_ENTER_AFTER_CREATE = "extra_enter_after_create";
    /**
     * Read once in onCreate; it changes the confirmation text and selects one of the three
     * post-create routes in onTopAddSuccess.
     */
    private boolean enterAfterCreate = false;

    private EditText nameEditText;
    private EditText addressEditText;
    private Button submitButton;
    private TextView quotaTextView;

    /**
     * At most one of these two dialogs exists, because showSubmitProgress and
     * enterCreatedEnterprise each call dismissProgress first. onStart also treats a null dialog as
     * a sign that the awaited reply was lost.
     */
    private ProgressDialog submitProgressDialog;
    private ProgressDialog switchProgressDialog;

    /** Shared two-mode + Mode B + default-price widget logic. */
    private EnterpriseWizardSupport wizard;

    /**
     * Correlation IDs for the pending add, switch and quota requests; null means no reply of that
     * kind is awaited.
     */
    private String topAddUuid;
    private String switchUuid;
    private String quotaUuid;
    /**
     * Set when switching into the new enterprise and cleared only when the switch fails, so
     * onStart can retry the switch and handleBack keeps the user on this screen.
     */
    private Long pendingSwitchEnterpriseId;
    // Submit state
    private boolean lastSubmitOutcomeUnknown = false;
    /**
     * True from doSubmit until a reply, an invoke failure or the onStart recovery calls
     * resetSubmitState.
     */
    private boolean submitInFlight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so that every later step sees the final value.
        enterAfterCreate = getIntent().getBooleanExtra(EXTRA_ENTER_AFTER_CREATE, false);
        setContentView(R.layout.activity_enterprise_sub_add);

        // initView must run first because it creates the wizard that the next line uses.
        initView();
        wizard.showWizardOnly();
        // Best effort: the quota label appears only if a matching successful reply arrives.
        refreshQuota();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so handlers run only while the activity is started.
        EventBus.getDefault().register(this);
        // A submit whose callback was lost while unregistered (no progress dialog left):
        // outcome unknown, reset and guide a re-submit.
        if (submitInFlight && submitProgressDialog == null && switchProgressDialog == null) {
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this,
                    "上次提交结果未知，请再次提交（若提示名称已存在则表示已创建成功）", Toast.LENGTH_LONG);
        }
        // Retry a switch whose result event was missed while stopped.
        if (switchUuid != null && switchProgressDialog == null && pendingSwitchEnterpriseId != null) {
            // Cleared first so that enterCreatedEnterprise issues a new UUID, and a late reply to
            // the old request is then ignored.
            switchUuid = null;
            enterCreatedEnterprise(pendingSwitchEnterpriseId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // A failure here is only logged, so stopping still goes on to dismiss the dialogs.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " unregister eventbus failed", e);
        }
        // Dismissing here keeps dialogs from outliving the visible window and also leaves the null
        // markers that onStart checks.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Has no effect when onStop has already cleared both dialogs.
        dismissProgress();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back is refused with a toast while a create is in flight and ignored silently while a switch
     * is pending, because the reply still has to decide where the user goes next.
     */
    private void handleBack() {
        if (submitInFlight) {
            ToastUtils.showCenter(this, "正在创建企业，请稍候…", Toast.LENGTH_SHORT);
            return;
        }
        if (switchUuid != null || pendingSwitchEnterpriseId != null) {
            return;
        }
        finish();
    }

    private void initView() {
        findViewById(R.id.backEnterpriseSubAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                handleBack();
            }
        });
        ((TextView) findViewById(R.id.enterpriseWizardTitleTextView)).setText(R.string.enterprise_wizard_title_top);
        ((TextView) findViewById(R.id.enterpriseWizardConfigTitleTextView)).setText(R.string.enterprise_wizard_config_title_top);
        ((TextView) findViewById(R.id.enterpriseWizardModeBDescTextView)).setText(R.string.enterprise_wizard_mode_b_desc_top);
        submitButton = findViewById(R.id.subEnterpriseSubmitButton);
        submitButton.setText(R.string.enterprise_wizard_submit_top);
        quotaTextView = findViewById(R.id.enterpriseWizardQuotaTextView);
        nameEditText = findViewById(R.id.subEnterpriseNameEditText4Sub);
        // The watcher clears lastSubmitOutcomeUnknown on any edit of the name, so a changed name
        // is sent as a fresh attempt.
        nameEditText.addTextChangedListener(simpleTextWatcher);
        addressEditText = findViewById(R.id.subEnterpriseAddressEditText4Sub);

        // The activity acts as both the Context and the Host that receives toasts and the
        // fee-price tip.
        wizard = new EnterpriseWizardSupport(this, this);
        wizard.bindViews();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    private void refreshQuota() {
        // A new UUID replaces any earlier one, so only the most recent quota request can update
        // the label.
        quotaUuid = UUID.randomUUID().toString();
        try {
            EnterpriseService.getEnterpriseQuota(quotaUuid);
        } catch (Exception e) {
            // When the call cannot be made, no reply is awaited.
            quotaUuid = null;
            MyLogger.getInstance().e(TAG + " getEnterpriseQuota invoke failed", e);
        }
    }

    // ---- EnterpriseWizardSupport.Host ----

    @Override
    public void showToast(String msg) {
        // Host callback that lets the wizard report its own validation messages.
        ToastUtils.showCenter(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public String feePriceTip() {
        // Host callback giving the tip text for the fee mode.
        return "抄表收费模式下，请为已勾选的仪表类型填写默认单价";
    }

    private void onSubmitClick() {
        if (submitInFlight) {
            return;
        }
        hideInputMethod();
        // Trimmed before validation. For example, "  A " becomes "A", which has length 1 and is
        // rejected. A 128-character name passes, and a 129-character name fails.
        final String name = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showCenter(this, "请输入企业名称", Toast.LENGTH_SHORT);
            return;
        }
        if (name.length() < 2 || name.length() > 128) {
            ToastUtils.showCenter(this, "企业名称需为 2-128 个字符", Toast.LENGTH_SHORT);
            return;
        }
        // An empty address is allowed; only the 256-character upper limit is checked.
        final String address = addressEditText.getText().toString().trim();
        if (address.length() > 256) {
            ToastUtils.showCenter(this, "企业地址最多 256 个字符", Toast.LENGTH_SHORT);
            return;
        }

        // Mode B (wizard mode 2) validation + defaultPriceMap.
        Integer chargeType = null;
        // In Mode A these four values stay null and are passed to the service as null.
        Integer readCycle = null;
        String meterTypes = null;
        Map<String, String> defaultPriceMap = null;
        if (wizard.getSelectedMode() == EnterpriseWizardSupport.MODE_B) {
            chargeType = wizard.selectedChargeType();
            // A value of 0 means that no charge type is selected; readCycle below follows the same
            // convention.
            if (chargeType == 0) {
                ToastUtils.showCenter(this, "请选择收费模式", Toast.LENGTH_SHORT);
                return;
            }
            readCycle = wizard.selectedReadCycle();
            if (readCycle == 0) {
                ToastUtils.showCenter(this, "请选择抄表周期", Toast.LENGTH_SHORT);
                return;
            }
            List<Integer> types = wizard.selectedMeterTypes();
            if (types.isEmpty()) {
                ToastUtils.showCenter(this, "请至少选择一种仪表类型", Toast.LENGTH_SHORT);
                return;
            }
            // For example, selected types [1, 3] become "1,3".
            meterTypes = StringUtils.join(types, ",");
            // Prices are built only for the fee charge type; in any other Mode B charge type the
            // map stays null.
            if (chargeType == EnterpriseWizardSupport.CHARGE_TYPE_FEE) {
                defaultPriceMap = wizard.buildDefaultPrices(types);
                if (defaultPriceMap == null) {
                    return; // validation toast already shown
                }
            }
        }

        // Second confirmation showing mode / chosen config + the owner notice.
        StringBuilder msg = new StringBuilder();
        msg.append("确认创建企业：").append(name).append("？\n");
        if (wizard.getSelectedMode() == EnterpriseWizardSupport.MODE_B) {
            msg.append("配置方式：按注册向导配置\n")
               .append("· 收费模式：").append(chargeType == EnterpriseWizardSupport.CHARGE_TYPE_FEE ? "抄表收费" : "只抄表").append('\n')
               .append("· 抄表周期：").append(readCycle == EnterpriseWizardSupport.READ_CYCLE_DAILY ? "每天抄表" : "按月(季)抄表、出账").append('\n')
               .append("· 仪表类型：").append(wizard.meterTypeLabels(meterTypes)).append('\n')
               .append("· 默认单价：").append(wizard.defaultPriceSummary(chargeType, defaultPriceMap)).append('\n');
        } else {
            msg.append("配置方式：不配置，使用系统默认配置\n");
        }
        msg.append('\n');
        msg.append(enterAfterCreate
                ? "创建后将直接进入新企业；你是新企业所有者/管理员。"
                : "创建后不自动切换，仍留在当前企业；你是新企业所有者/管理员。");
        // Final copies let the anonymous dialog listener capture the values chosen at confirmation
        // time.
        final Integer confirmChargeType = chargeType;
        final Integer confirmReadCycle = readCycle;
        final String confirmMeterTypes = meterTypes;
        final Map<String, String> confirmPrices = defaultPriceMap;
        // The Cancel button gets no listener, so it only closes the dialog and nothing is
        // submitted.
        DialogUtil.showAlert(this, "创建企业", msg.toString(), "确认创建",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doSubmit(name, address, confirmChargeType, confirmReadCycle,
                                confirmMeterTypes, confirmPrices);
                    }
                }, "取消", null);
    }

    private void doSubmit(String name, String address, Integer chargeType, Integer readCycle,
                          String meterTypes, Map<String, String> defaultPriceMap) {
        // Guards against a confirmation that arrives after another submit has already started.
        if (submitInFlight) {
            return;
        }
        submitInFlight = true;
        submitButton.setEnabled(false);
        // The dialog is shown before the request is sent, so it is already up when the reply event
        // is handled.
        showSubmitProgress();
        topAddUuid = UUID.randomUUID().toString();
        try {
            EnterpriseService.addTopEnterprise(topAddUuid, name, address,
                    chargeType, readCycle, meterTypes, defaultPriceMap);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " addTopEnterprise invoke failed", e);
            topAddUuid = null;
            // Marking the outcome as unknown lets a retry's error code be judged against this
            // attempt.
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseTopAddEvent(EnterpriseTopAddEvent event) {
        // Drops events for other requests and stale replies whose UUID has been replaced.
        if (topAddUuid == null || !topAddUuid.equals(event.getUuid())) {
            return;
        }
        // Cleared before the finishing check, so a reply is consumed only once even if it is then
        // dropped.
        topAddUuid = null;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissSubmitProgress();
        if (event.getStatus().isSuccess()) {
            onTopAddSuccess(event.getCreated());
            return;
        }
        handleTopAddError(event);
    }

    /**
     * created is null when a retried duplicate is treated as success. In that case, with
     * enterAfterCreate true, the user is sent to EnterpriseSwitchActivity instead of entering
     * directly.
     */
    private void onTopAddSuccess(EnterpriseBrief created) {
        lastSubmitOutcomeUnknown = false;
        resetSubmitState();
        // Refresh the user's enterprise list.
        try {
            // This UUID is not stored, so the list reply is not handled in this activity.
            EnterpriseService.getEnterpriseMyList(UUID.randomUUID().toString());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " refresh my-list after top add failed", e);
        }
        // Updates the quota label, since the used count has changed.
        refreshQuota();
        if (enterAfterCreate && created != null && created.getEnterpriseId() != null) {
            enterCreatedEnterprise(created.getEnterpriseId());
        } else if (enterAfterCreate) {
            ToastUtils.showCenter(this, getString(R.string.enterprise_create_success), Toast.LENGTH_SHORT);
            startActivity(new Intent(this, EnterpriseSwitchActivity.class));
            finish();
        } else {
            ToastUtils.showCenter(this, getString(R.string.enterprise_create_success), Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void enterCreatedEnterprise(Long enterpriseId) {
        // Stored before the request so the ID survives a missed reply and onStart can retry.
        pendingSwitchEnterpriseId = enterpriseId;
        dismissProgress();
        switchProgressDialog = new ProgressDialog(this);
        switchProgressDialog.setMessage("正在进入新企业…");
        switchProgressDialog.setCancelable(false);
        switchProgressDialog.show();
        switchUuid = UUID.randomUUID().toString();
        try {
            EnterpriseService.switchEnterprise(switchUuid, enterpriseId);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " switch after top add failed", e);
            switchUuid = null;
            pendingSwitchEnterpriseId = null;
            // A failed invoke leaves the enterprise created but not entered, and clears both
            // switch fields so Back works again.
            dismissProgress();
            ToastUtils.showCenter(this, "企业已创建，进入失败，请稍后重试", Toast.LENGTH_LONG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseSwitchEvent(EnterpriseSwitchEvent event) {
        // Only the reply to the current switch request is handled.
        if (switchUuid == null || !switchUuid.equals(event.getUuid())) {
            return;
        }
        switchUuid = null;
        // The dialog is dismissed before the finishing check so it cannot outlive the activity.
        dismissProgress();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event.getStatus().isSuccess() && event.getSwitchedCurrent() != null) {
            // On success the app is relaunched into the switched enterprise and this screen
            // closes. pendingSwitchEnterpriseId is left set because the activity is finishing.
            EnterpriseRelaunchHelper.relaunchToEnterprise(this, event.getSwitchedCurrent(), currentUserName(), true);
            finish();
        } else {
            // A blank backend message falls back to a fixed text that points the user to the list
            // screen.
            String msg = event.getStatus() == null ? null : event.getStatus().getMsg();
            if (StringUtils.isBlank(msg)) {
                msg = "企业已创建，进入失败，请到列表进入";
            }
            ToastUtils.showCenter(this, msg, Toast.LENGTH_LONG);
            pendingSwitchEnterpriseId = null;
            startActivity(new Intent(this, EnterpriseSwitchActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseQuotaEvent(EnterpriseQuotaEvent event) {
        // The handler accepts only the reply to the latest quota request.
        if (quotaUuid == null || !quotaUuid.equals(event.getUuid())) {
            return;
        }
        quotaUuid = null;
        if (!event.getStatus().isSuccess() || event.getQuota() == null || quotaTextView == null) {
            return; // best-effort
        }
        EnterpriseQuota q = event.getQuota();
        // The format receives the used count, the maximum and a hint string.
        quotaTextView.setText(getString(R.string.enterprise_wizard_quota_format,
                q.getUsed(), q.getMax(), getString(R.string.enterprise_wizard_quota_hint)));
        quotaTextView.setVisibility(View.VISIBLE);
    }

    // ---- error handling ----

    private void handleTopAddError(EnterpriseTopAddEvent event) {
        // A missing status or code maps to -1.
        Integer rawCode = event.getStatus() == null ? null : event.getStatus().getCode();
        // -1 means network error / no code
        int code = rawCode == null ? -1 : rawCode;

        // With no code, the request may or may not have succeeded, so the flag stays set for the
        // next attempt.
        if (code == -1) {
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        // When the retry policy accepts this code together with the flag, the reply is handled as
        // a creation with no returned brief.
        if (EnterpriseAddRetryPolicy.treatAsCreated(code, lastSubmitOutcomeUnknown)) {
            MyLogger.getInstance().e(TAG + " top-add retry hit 17004, treat as success (duplicate-name lock)");
            onTopAddSuccess(null);
            return;
        }

        // Every other code is a definite rejection, so the next submit is treated as a fresh
        // attempt.
        lastSubmitOutcomeUnknown = false;
        resetSubmitState();
        ToastUtils.showCenter(this, mapErrorMessage(code, event.getStatus() == null ? "" : event.getStatus().getMsg()), Toast.LENGTH_LONG);
        // 17011 is the quota-limit code, so the label is refreshed to show current numbers.
        if (code == 17011) {
            refreshQuota();
        }
    }

    /**
     * Codes 17011 and the default case prefer the backend message; the other listed codes always
     * use fixed text. For example, 17004 with a backend message "x" still shows the fixed
     * duplicate-name text.
     */
    private String mapErrorMessage(int code, String backendMsg) {
        switch (code) {
            case 17011:
                return StringUtils.isNotBlank(backendMsg) ? backendMsg : "已达顶级企业数量上限，如需更多请联系客服申请";
            case 17004:
                return "企业名称已存在，请更换";
            case 1001:
                return "参数不合法，请检查后重试";
            case 17009:
                return "操作过于频繁，请稍后再试";
            case 17008:
                return "配置参数有误（如：新仪表类型需填写默认单价）";
            default:
                return StringUtils.isNotBlank(backendMsg) ? backendMsg : "操作失败，请稍后重试";
        }
    }

    // ---- helpers ----

    private String currentUserName() {
        // Each step is null-checked, so the method returns null when there is no application
        // instance or no logged-in user.
        MyApplication app = MyApplication.getInstance();
        SysUser user = app == null ? null : app.getLoginUser();
        return user == null ? null : user.getUserName();
    }

    private void showSubmitProgress() {
        // Clears any earlier dialog so at most one progress dialog exists.
        dismissProgress();
        submitProgressDialog = new ProgressDialog(this);
        submitProgressDialog.setMessage("正在创建企业…");
        submitProgressDialog.setCancelable(false);
        submitProgressDialog.show();
    }

    private void dismissSubmitProgress() {
        if (submitProgressDialog != null) {
            if (submitProgressDialog.isShowing()) {
                try {
                    submitProgressDialog.dismiss();
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " dismiss progress dialog failed", e);
                }
            }
            // Nulled even when the dialog was not showing, because callers use null as the "no
            // dialog" marker.
            submitProgressDialog = null;
        }
    }

    private void dismissProgress() {
        // Clears the submit dialog first, then the switch dialog, using the same pattern.
        dismissSubmitProgress();
        if (switchProgressDialog != null) {
            if (switchProgressDialog.isShowing()) {
                try {
                    switchProgressDialog.dismiss();
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " dismiss progress dialog failed", e);
                }
            }
            switchProgressDialog = null;
        }
    }

    private void resetSubmitState() {
        submitInFlight = false;
        // The button may be null if this runs before initView has set it.
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }

    private void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only acts when a view holds focus, since the window token comes from that view.
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " unregister eventbus failed", e);
        }
    }

    /**
     * Only afterTextChanged does anything; it resets the unknown-outcome flag on every change to
     * the name.
     */
    private final TextWatcher simpleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            lastSubmitOutcomeUnknown = false;
        }
    };

}
