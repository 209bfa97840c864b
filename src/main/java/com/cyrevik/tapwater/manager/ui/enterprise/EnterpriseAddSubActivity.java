/*
 * Collects a sub-enterprise name, an address and an optional wizard configuration, confirms them
 * in a dialog, and sends an add request through EnterpriseService. The reply arrives as an
 * EnterpriseSubAddEvent on the main thread and is matched to the request by a per-submit uuid.
 * onSubmitClick validates the input, the dialog's confirm button calls doSubmit, and
 * onEnterpriseSubAddEvent routes the reply either to the success path or to handleSubAddError.
 * submitInFlight locks the button and back navigation, subAddUuid filters replies, and
 * lastSubmitOutcomeUnknown records an unresolved attempt so that a later 17004 counts as success.
 * EventBus delivers replies only between onStart and onStop, so onStart also recovers from a reply
 * lost while the page was stopped.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSubAddEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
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
 * 添加子企业页面。
 * <p>
 * 与独立创建企业页的差异：
 * <ul>
 *   <li>走 EnterpriseService.addSubEnterprise；</li>
 *   <li>创建完成不切换身份，仍留在当前企业。</li>
 * </ul>
 *
 * <p>网络超时/无 UI 事件时的重试：服务端若曾将名称入库，再次提交常返回 17004。
 * 若上轮提交结果未知（{@link #lastSubmitOutcomeUnknown}），{@link EnterpriseAddRetryPolicy#treatAsCreated} 将视为创建成功并 finish，
 * 避免把「已创建」误报为失败。
 */
public class EnterpriseAddSubActivity extends AppCompatActivity implements EnterpriseWizardSupport.Host {
    private static final String TAG = "tw_EnterpriseAddSubActivity";

    /**
     * Built in initView with this activity as its Host. It supplies the selected mode, charge
     * type, read cycle, meter types and default prices.
     */
    private EnterpriseWizardSupport wizard;

    private EditText nameEditText;
    private EditText addressEditText;
    private Button submitButton;
    /**
     * Non-null only between showSubmitProgress and dismissSubmitProgress. onStart reads null
     * together with submitInFlight as the sign that onStop tore the dialog down mid-request.
     */
    private ProgressDialog submitProgressDialog;

    /**
     * 上次提交未收到 sub_add 事件（超时/网络异常）或处于「未知」结果时，为 true；
     * 下次点击「确认创建」后若服务端再次返回 17004（库里可能已创建成功），
     * 用于区分「真·同名已存在」。修改企业名称后复位。
     */
    private boolean lastSubmitOutcomeUnknown = false;

    /** 发请求后禁用按钮，避免在结果未知时双发 sub_add；后台返回时做恢复 */
    private boolean submitInFlight = false;

    /**
     * 本页绑定的 sub_add 业务 uuid。
     * 说明：记录最后一次提交的 uuid，仅接受同 uuid 的回调。
     */
    private String subAddUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 说明：事件订阅跟随 Activity 生命周期（onStart 注册/onStop 反注册）。
        // 进入页面前再确认一次权限
        if (!EnterpriseSubEntryUtil.canAddSubOfCurrent()) {
            // Returns before setContentView and initView, so no views or wizard exist. The
            // lifecycle methods that still run only reach null-guarded code while submitInFlight
            // stays false.
            ToastUtils.showCenter(this, "当前企业不可添加子企业", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        setContentView(R.layout.activity_enterprise_sub_add);
        initView();
        initModeDescription();
        // Must follow initView, because that is where the wizard is created and bound.
        wizard.updateConfigArea();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // 返回重进后不要继续假装「提交中」
        // 说明：onStop 会 dismiss 进度框；若仍 submitInFlight 且无进度框实例，视为结果未知，强制解锁
        if (submitInFlight && submitProgressDialog == null) {
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this, "上次提交结果未知，请再次提交（若提示名称已存在则表示已创建成功）", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {
            MyLogger.getInstance().e(TAG + " ignored exception", ignore);
        }
        // 提交中切后台时直接关闭进度框；此处不清 submitInFlight 或 lastSubmitOutcomeUnknown
        dismissSubmitProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second dismissal after onStop is harmless, because dismissSubmitProgress returns early
        // once the dialog is null.
        dismissSubmitProgress();
    }

    /**
     * 提交中禁止通过返回键退出页面。
     */
    @Override
    public void onBackPressed() {
        // Leaving while a request is pending would drop the reply with the page, so back
        // navigation is refused until resetSubmitState clears the flag.
        if (submitInFlight) {
            ToastUtils.showCenter(this, "正在创建子企业，请稍候…", Toast.LENGTH_SHORT);
            return;
        }
        super.onBackPressed();
    }

    private void initView() {
        findViewById(R.id.backEnterpriseSubAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                // Applies the same lock as onBackPressed to the on-screen back button.
                if (submitInFlight) {
                    ToastUtils.showCenter(EnterpriseAddSubActivity.this, "正在创建子企业，请稍候…", Toast.LENGTH_SHORT);
                    return;
                }
                finish();
            }
        });

        // 标题文案改为「添加子企业」差异化
        ((TextView) findViewById(R.id.enterpriseWizardTitleTextView)).setText(R.string.enterprise_wizard_title_sub);
        ((TextView) findViewById(R.id.enterpriseWizardConfigTitleTextView)).setText(R.string.enterprise_wizard_config_title);
        // 模式 A 文案改为「子企业」版本
        ((TextView) findViewById(R.id.enterpriseWizardModeATextView)).setText(R.string.enterprise_wizard_mode_a_sub);
        ((TextView) findViewById(R.id.enterpriseWizardModeBDescTextView)).setText(R.string.enterprise_wizard_mode_b_desc_sub);
        // 按钮文案区分：与独立新建页区分
        ((Button) findViewById(R.id.subEnterpriseSubmitButton)).setText(R.string.enterprise_wizard_submit_sub);

        // The earlier cast to set the label and this lookup refer to the same button id.
        submitButton = (Button) findViewById(R.id.subEnterpriseSubmitButton);
        nameEditText = (EditText) findViewById(R.id.subEnterpriseNameEditText4Sub);
        // Any edit to the name clears the unknown-outcome flag (see simpleTextWatcher).
        nameEditText.addTextChangedListener(simpleTextWatcher);
        addressEditText = (EditText) findViewById(R.id.subEnterpriseAddressEditText4Sub);

        // The wizard must exist before bindViews and before initModeDescription, which reads its
        // mode A description view.
        wizard = new EnterpriseWizardSupport(this, this);
        wizard.bindViews();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    /**
     * 初始化模式 A 的动态说明文案：列出父企业名称，便于运营理解"继承"语义。
     */
    private void initModeDescription() {
        String parentName = parentEnterpriseName();
        // A blank or missing parent name falls back to a generic label instead of showing empty
        // quotes.
        String tip = "新子企业将沿用「" + (StringUtils.isBlank(parentName) ? "上级企业" : parentName) + "」的收费模式、抄表周期、仪表类型、默认单价等配置，无需手动设置";
        wizard.getModeADescTextView().setText(tip);
    }

    /**
     * 父企业名称（取自 EnterpriseSession.currentBrief）。
     * 兜底：若 session 没有，返回 MyApplication 记录的企业名；都没有返回 null。
     */
    private String parentEnterpriseName() {
        EnterpriseBrief brief = EnterpriseSession.getInstance().getCurrentBrief();
        // The session brief takes priority. A blank name there falls through to the
        // application-wide name, which may itself be null.
        if (brief != null && StringUtils.isNotBlank(brief.getEnterpriseName())) {
            return brief.getEnterpriseName();
        }
        return MyApplication.getEnterpriseNameOrNull();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showCenter(this, message, Toast.LENGTH_SHORT);
    }

    private final TextWatcher simpleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on any change, even one that restores the same text. After an edit, a 17004
            // reply is reported as a real duplicate instead of being taken as the earlier
            // attempt's success.
            lastSubmitOutcomeUnknown = false;
        }
    };

    private void onSubmitClick() {
        // Ignores clicks while a request is pending, in case the disabled button still delivers
        // one.
        if (submitInFlight) {
            return;
        }
        hideInputMethod();

        // 1) 名称：2-128 字符
        String name = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showCenter(this, "请输入企业名称", Toast.LENGTH_SHORT);
            return;
        }
        if (name.length() < 2 || name.length() > 128) {
            ToastUtils.showCenter(this, "企业名称需为 2-128 个字符", Toast.LENGTH_SHORT);
            return;
        }

        // 2) 地址：可选；填时限制 256
        String address = addressEditText.getText().toString().trim();
        // Optional: an empty address passes and is sent as an empty string.
        if (address.length() > 256) {
            ToastUtils.showCenter(this, "企业地址最多 256 个字符", Toast.LENGTH_SHORT);
            return;
        }

        // 3) 模式选择（交给 EnterpriseWizardSupport），模式 2 为按向导配置
        int mode = wizard.getSelectedMode();
        Integer chargeType = null;
        Integer readCycle = null;
        String newMeterTypes = null;
        Map<String, String> defaultPrices;

        // Mode B needs every wizard choice. The wizard reports 0 for an unselected charge type or
        // read cycle, and each missing choice stops the submit with a toast.
        if (mode == EnterpriseWizardSupport.MODE_B) {
            chargeType = wizard.selectedChargeType();
            if (chargeType == 0) {
                ToastUtils.showCenter(this, "请选择收费模式", Toast.LENGTH_SHORT);
                return;
            }
            readCycle = wizard.selectedReadCycle();
            if (readCycle == 0) {
                ToastUtils.showCenter(this, "请选择抄表周期", Toast.LENGTH_SHORT);
                return;
            }
            List<Integer> selectedTypes = wizard.selectedMeterTypes();
            if (selectedTypes.isEmpty()) {
                ToastUtils.showCenter(this, "请至少选择一种仪表类型", Toast.LENGTH_SHORT);
                return;
            }
            // Meter type ids are sent as one comma-joined string, for example [1, 3] becomes
            // "1,3".
            newMeterTypes = StringUtils.join(selectedTypes, ",");
            if (chargeType == EnterpriseWizardSupport.CHARGE_TYPE_FEE) {
                // Prices are built only in fee mode. A null result ends the submit here with no
                // further message from this method.
                defaultPrices = wizard.buildDefaultPrices(selectedTypes);
                if (defaultPrices == null) {
                    return;
                }
            } else {
                defaultPrices = null;
            }
        } else {
            defaultPrices = null;
        }

        // Final copies for the anonymous dialog listener, which runs after this method has
        // returned.
        final String confirmName = name;
        final String confirmAddress = address;
        final Integer confirmChargeType = chargeType;
        final Integer confirmReadCycle = readCycle;
        final String confirmMeterTypes = newMeterTypes;
        final Map<String, String> confirmPrices = defaultPrices;

        // 二次确认（含子企业语义说明：不切换到新子企业，仍留在当前企业）
        String parentName = parentEnterpriseName();
        StringBuilder sb = new StringBuilder()
                .append("确认创建子企业：").append(name).append("？\n")
                .append("上级企业：").append(StringUtils.isBlank(parentName) ? "当前企业" : parentName).append("\n");
        if (wizard.getSelectedMode() == EnterpriseWizardSupport.MODE_B) {
            // The summary is built from the same values that are later submitted, so the user
            // confirms exactly what doSubmit sends.
            sb.append("配置方式：按注册向导配置")
                    .append("\n· 收费模式：")
                    .append(chargeType != null && chargeType == EnterpriseWizardSupport.CHARGE_TYPE_FEE ? "抄表收费" : "只抄表")
                    .append("\n· 抄表周期：")
                    .append(readCycle != null && readCycle == EnterpriseWizardSupport.READ_CYCLE_DAILY ? "每天抄表" : "按月(季)抄表、出账")
                    .append("\n· 仪表类型：").append(wizard.meterTypeLabels(newMeterTypes))
                    .append("\n· 默认单价：").append(wizard.defaultPriceSummary(chargeType, defaultPrices))
                    .append("\n");
        } else {
            sb.append("配置方式：不配置，继承上级配置（沿用上级企业的收费模式/抄表周期/仪表类型/默认单价等）\n");
        }
        sb.append("\n创建后不自动切换，仍留在当前企业；新子企业你将是管理员。");

        // Cancel passes a null listener, so nothing is submitted and no state changes.
        DialogUtil.showAlert(this,
                "创建子企业",
                sb.toString(),
                "确认创建",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doSubmit(confirmName, confirmAddress, confirmChargeType, confirmReadCycle, confirmMeterTypes, confirmPrices);
                    }
                },
                "取消",
                null);
    }

    private void doSubmit(String name, String address,
                          Integer chargeType, Integer readCycle, String newMeterTypes,
                          Map<String, String> defaultPrices) {
        // Guards against a second confirm reaching this point while a request is pending.
        if (submitInFlight) {
            return;
        }
        submitInFlight = true;
        submitButton.setEnabled(false);
        showSubmitProgress();
        // A new uuid for each attempt means replies to any earlier attempt fail the match in
        // onEnterpriseSubAddEvent and are dropped.
        subAddUuid = UUID.randomUUID().toString();
        try {
            EnterpriseService.addSubEnterprise(subAddUuid, name, address,
                    chargeType, readCycle, newMeterTypes, defaultPrices);
        } catch (Exception e) {
            // 调用时的同步异常 —— 走"未知态"重试策略
            // 说明：与事件返回 -1（网络异常）做同一处置
            MyLogger.getInstance().e(TAG + " addSubEnterprise invoke failed", e);
            // Clearing the uuid makes any later reply to this failed call be ignored. The error is
            // then handled like a code -1 reply.
            subAddUuid = null;
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseSubAddEvent(EnterpriseSubAddEvent event) {
        // Only the reply to the latest submit is handled.
        if (subAddUuid == null || !subAddUuid.equals(event.getUuid())) {
            return;
        }
        // Cleared before the finishing check, so a repeated event with the same uuid is ignored
        // even if this one is not processed.
        subAddUuid = null;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissSubmitProgress();
        // A null status goes to the error path, where it becomes code -1.
        if (event.getStatus() != null && event.getStatus().isSuccess()) {
            onSubAddSuccess();
        } else {
            handleSubAddError(event);
        }
    }

    /**
     * 成功路径：清未知态 → toast 成功 → 拉一次 my-list → finish。
     * 风险：my-list 拉取失败不阻塞关闭页面。
     */
    private void onSubAddSuccess() {
        // Guards the direct call from handleSubAddError as well as the event path.
        if (isFinishing() || isDestroyed()) return;
        lastSubmitOutcomeUnknown = false;
        resetSubmitState();
        ToastUtils.showCenter(this, "子企业创建成功", Toast.LENGTH_SHORT);
        try {
            // Refreshes the enterprise list with its own uuid. A failure is only logged and does
            // not keep the page open.
            EnterpriseService.getEnterpriseMyList(UUID.randomUUID().toString());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " refresh my-list after sub add failed", e);
        }
        finish();
    }

    /**
     * 错误路径分派：
     * <ul>
     *   <li>-1 网络/异常：进入"未知"态，下次重试若仍 17004 视为本次成功；</li>
     *   <li>17004 且 lastSubmitOutcomeUnknown=true：可能是上轮已入库，本轮重复提交 → 当作成功；</li>
     *   <li>17006/17003/17002：清未知态、提示具体原因并刷新 my-list；</li>
     *   <li>其它：按 code 给友好文案兜底。</li>
     * </ul>
     */
    private void handleSubAddError(EnterpriseSubAddEvent event) {
        Integer code = event.getStatus() != null ? event.getStatus().getCode() : null;
        // A missing status or code becomes -1 and is handled as a network failure.
        int codeVal = code == null ? -1 : code;
        if (codeVal == -1) {
            lastSubmitOutcomeUnknown = true;
            resetSubmitState();
            ToastUtils.showCenter(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        // Example: the previous reply was -1, so the flag is true. A resubmit that returns 17004
        // finishes as success. If the name was edited in between, the flag is false and the
        // name-exists message is shown instead.
        if (EnterpriseAddRetryPolicy.treatAsCreated(codeVal, lastSubmitOutcomeUnknown)) {
            MyLogger.getInstance().e(TAG + " sub-add retry hit 17004, treat as success (duplicate-name lock)");
            onSubAddSuccess();
            return;
        }
        // Every other code is a definite answer, so the unknown state ends before the message is
        // shown.
        lastSubmitOutcomeUnknown = false;
        resetSubmitState();
        String msg = mapErrorMessage(codeVal, event.getStatus() == null ? "" : event.getStatus().getMsg());
        ToastUtils.showCenter(this, msg, Toast.LENGTH_LONG);
        // 17006/17003/17002 让 my-list 缓存也刷新一次
        if (codeVal == 17006 || codeVal == 17003 || codeVal == 17002) {
            try {
                EnterpriseService.getEnterpriseMyList(UUID.randomUUID().toString());
            } catch (Exception e2) {
                MyLogger.getInstance().e(TAG + " refresh my-list after sub-add reject failed", e2);
            }
        }
    }

    /**
     * sub_add 错误码 → 友好文案。
     * 17006：仅企业管理员可添加；17003：已达最大层级；17002：上级停用；17001/17005：企业不存在/变更；
     * 17004：名称已存在；17007：创建失败；1001：参数不合法；17008：配置参数有误；
     * 17009：操作过于频繁；其它优先使用服务端文案。
     */
    private String mapErrorMessage(int code, String serverMsg) {
        // Known codes map to fixed messages. Other codes use the server message, or a generic one
        // when that is blank.
        switch (code) {
            case 17006:
                return "仅企业管理员可添加子企业";
            case 17003:
                return "已达到最大层级（7 层），无法继续添加";
            case 17002:
                return "上级企业已停用，无法添加子企业";
            case 17001:
            case 17005:
                return "企业不存在或已变更，请刷新后重试";
            case 17004:
                return "企业名称已存在，请更换";
            case 17007:
                return "创建失败，请稍后重试";
            case 1001:
                return "参数不合法，请检查后重试";
            case 17008:
                return "配置参数有误（如：新仪表类型需填写默认单价）";
            case 17009:
                return "操作过于频繁，请稍后再试";
            default:
                return StringUtils.isNotBlank(serverMsg) ? serverMsg : "操作失败，请稍后重试";
        }
    }

    private void showSubmitProgress() {
        // Clears any previous dialog first so that two progress dialogs are never stacked.
        dismissSubmitProgress();
        submitProgressDialog = new ProgressDialog(this);
        submitProgressDialog.setMessage("正在创建子企业…");
        // Not cancelable, so only a reply, a synchronous failure or onStop removes it.
        submitProgressDialog.setCancelable(false);
        submitProgressDialog.show();
    }

    private void dismissSubmitProgress() {
        if (submitProgressDialog == null) {
            return;
        }
        if (submitProgressDialog.isShowing()) {
            try {
                submitProgressDialog.dismiss();
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " dismiss progress dialog failed", e);
            }
        }
        // Nulled even when the dialog was not showing, which is what onStart checks.
        submitProgressDialog = null;
    }

    private void resetSubmitState() {
        submitInFlight = false;
        // The null check lets this run even if the button was never bound.
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }

    private void hideInputMethod() {
        try {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view holds focus, and then there is no keyboard to
            // hide.
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignore) {
            MyLogger.getInstance().e(TAG + " ignored exception", ignore);
        }
    }

    /**
     * 抄表收费模式下的价格提示文案。
     */
    @Override
    public String feePriceTip() {
        // Supplied to the wizard through the Host interface.
        return "抄表收费模式下，请为已勾选的仪表类型填写默认单价（未在上级启用的新类型必须填写）";
    }
}
