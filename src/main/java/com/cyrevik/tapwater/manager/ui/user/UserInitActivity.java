/*
 * Collects an enterprise's opening settings from check boxes and radio groups into a shared
 * key/value map, validates it when the start button is pressed, and hands it to
 * EnterpriseService.setUp. Each widget listener writes its choice into configMap and clears the
 * matching title error once a value exists. checkData then fills defaults, flags the first missing
 * choice and adds or removes the price keys. The outcome returns through UserInitViewModel's
 * operate-state LiveData: status 51 marks the user audited, records the login and opens
 * NewMainActivity in a fresh task, while 52 shows the error and re-enables the button.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业开通时设置信息页面
 */
public class UserInitActivity extends AppCompatActivity {

    /**
     * Read from the launching intent in onCreate, with 0 when the extra is absent, and passed on
     * to NewMainActivity after setup succeeds.
     */
    private Long enterpriseId;

    //企业初始化时界面控件
    private CheckBox waterCheckBox4Init;//水表
    private CheckBox electricityCheckBox4Init;//电表
    private CheckBox gasCheckBox4Init;//气表

    private RadioGroup sceneRadioGroup4Init;
    private RadioGroup readCycleRadioGroup4Init;
    private RadioGroup amountRadioGroup4Init;
    private RadioGroup costTimeRadioGroup4Init;
    private RadioGroup chargeTypeRadioGroup4Init;

    private RadioButton chargeType1RadioButton4Init;
    private RadioButton chargeType2RadioButton4Init;
    /**
     * checkData tests only buttons 1 and 2 directly; type 3 is known only through the chargeType
     * value in the map.
     */
    private RadioButton chargeType3RadioButton4Init;

    private Button nowEnterAppButton4Init;//企业初始化时界面 现在开始使用按钮

    private TextView meterTypeTextView4Init;
    private TextView meterSceneTitleTextView4Init;
    private TextView readCycleTitleTextView4Init;
    private TextView meterAmountTitleTextView4Init;
    private TextView costTimeTitleTextView4Init;
    private TextView chargeTypeTitleTextView4Init;

    private ImageButton bu4InitImageButton;

    /**
     * Rebuilds the meterTypes entry from all three boxes on every toggle rather than from the one
     * that changed, so the order is always water, electricity, gas. With water and gas checked it
     * stores "1,3", and with none checked it stores an empty string.
     */
    private CompoundButton.OnCheckedChangeListener meterTypeCheckBox4InitChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String meterTypes = "";
            if (waterCheckBox4Init.isChecked()) {
                meterTypes = "1";
            }
            if (electricityCheckBox4Init.isChecked()) {
                meterTypes += (StringUtils.isEmpty(meterTypes) ? "" : ",") + "2";
            }
            if (gasCheckBox4Init.isChecked()) {
                meterTypes += (StringUtils.isEmpty(meterTypes) ? "" : ",") + "3";
            }

            configMap.put("meterTypes", meterTypes);
            // The error is cleared only when at least one box is checked; unchecking the last box
            // leaves the view as it was until checkData sets the error again.
            if (StringUtils.isNotEmpty(meterTypes)) {
                meterTypeTextView4Init.setError(null);
            }
            chargeType4Charge();
        }
    };

    private UserInitViewModel userInitViewModel;

    /**
     * Shared by the listeners, checkData and setupSuccess, and submitted whole to
     * EnterpriseService.setUp. Radio choices are stored as Integer codes, while meterTypes and the
     * price keys hold Strings.
     */
    private Map<String, Object> configMap = new HashMap<>();

    private Handler handler = new Handler();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkData();
        }
    };

    private Long userId;
    private String phoneNumber;
    private String userName;
    private ScrollView userInitParamScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing numeric extras fall back to 0 and missing strings to null; these values feed the
        // user lookup, login record and next-activity extras in setupSuccess.
        enterpriseId = intent.getLongExtra("enterpriseId", 0);
        userName = intent.getStringExtra("userName");
        userId = intent.getLongExtra("userId", 0L);
        phoneNumber = intent.getStringExtra("phonenumber");

        setContentView(R.layout.activity_user_init);
        // registerObserver reads this field, so it must run after the assignment.
        userInitViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(UserInitViewModel.class);
        initView();
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the activity lifecycle, so this removal is what stops the
        // view model's LiveData from calling into a destroyed activity.
        unregisterObserver();
    }

    private void registerObserver() {
        // No lifecycle owner is given, so callbacks arrive whether or not the activity is started;
        // the view model's postValue delivers them on the main thread.
        userInitViewModel.getOperateState().observeForever(operateStatusObserver);
    }

    private void unregisterObserver() {
        userInitViewModel.getOperateState().removeObserver(operateStatusObserver);
    }

    private void initView() {
        bu4InitImageButton = findViewById(R.id.bu4InitImageButton);
        bu4InitImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        userInitParamScrollView = findViewById(R.id.userInitParamScrollView);

        waterCheckBox4Init = findViewById(R.id.waterCheckBox4Init);
        waterCheckBox4Init.setOnCheckedChangeListener(meterTypeCheckBox4InitChangeListener);
        electricityCheckBox4Init = findViewById(R.id.electricityCheckBox4Init);
        electricityCheckBox4Init.setOnCheckedChangeListener(meterTypeCheckBox4InitChangeListener);
        gasCheckBox4Init = findViewById(R.id.gasCheckBox4Init);
        gasCheckBox4Init.setOnCheckedChangeListener(meterTypeCheckBox4InitChangeListener);

        sceneRadioGroup4Init = findViewById(R.id.sceneRadioGroup4Init);
        // One listener serves all five groups and tells them apart only by the checked button's
        // id, so each button id must be unique across the groups.
        sceneRadioGroup4Init.setOnCheckedChangeListener(radioGroup4InitListener);
        readCycleRadioGroup4Init = findViewById(R.id.readCycleRadioGroup4Init);
        readCycleRadioGroup4Init.setOnCheckedChangeListener(radioGroup4InitListener);
        amountRadioGroup4Init = findViewById(R.id.amountRadioGroup4Init);
        amountRadioGroup4Init.setOnCheckedChangeListener(radioGroup4InitListener);
        costTimeRadioGroup4Init = findViewById(R.id.costTimeRadioGroup4Init);
        costTimeRadioGroup4Init.setOnCheckedChangeListener(radioGroup4InitListener);
        chargeTypeRadioGroup4Init = findViewById(R.id.chargeTypeRadioGroup4Init);
        chargeTypeRadioGroup4Init.setOnCheckedChangeListener(radioGroup4InitListener);

        chargeType1RadioButton4Init = findViewById(R.id.chargeType1RadioButton4Init);
        chargeType2RadioButton4Init = findViewById(R.id.chargeType2RadioButton4Init);
        chargeType3RadioButton4Init = findViewById(R.id.chargeType3RadioButton4Init);

        nowEnterAppButton4Init = findViewById(R.id.nowEnterAppButton4Init);
        nowEnterAppButton4Init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the call blocks a second submission while the
                // request is pending; only setupFailed turns it back on.
                if (checkData()) {
                    nowEnterAppButton4Init.setEnabled(false);

                    // The map goes straight to EnterpriseService here rather than through the view
                    // model; the result arrives later as an EnterpriseSetupEvent that the view
                    // model turns into status 51 or 52.
                    EnterpriseService.setUp(configMap);
                }
            }
        });

        meterTypeTextView4Init = this.findViewById(R.id.meterTypeTextView4Init);
        meterSceneTitleTextView4Init = this.findViewById(R.id.meterSceneTitleTextView4Init);
        readCycleTitleTextView4Init = this.findViewById(R.id.readCycleTitleTextView4Init);
        meterAmountTitleTextView4Init = this.findViewById(R.id.meterAmountTitleTextView4Init);
        costTimeTitleTextView4Init = this.findViewById(R.id.costTimeTitleTextView4Init);
        chargeTypeTitleTextView4Init = this.findViewById(R.id.chargeTypeTitleTextView4Init);

    }


    /**
     * Maps each checked radio button id to a numeric code under its group's key; for example,
     * choosing amount3RadioButton4Init stores amount=3. An id matching no branch, such as -1 when
     * a group is cleared, changes nothing, so the previous value for that key stays in the map.
     */
    private RadioGroup.OnCheckedChangeListener radioGroup4InitListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.scene1RadioButton4Init) {
                configMap.put("scene", 1);
                meterSceneTitleTextView4Init.setError(null);
            } else if (checkedId == R.id.scene2RadioButton4Init) {
                configMap.put("scene", 2);
                meterSceneTitleTextView4Init.setError(null);
            } else if (checkedId == R.id.scene3RadioButton4Init) {
                configMap.put("scene", 3);
                meterSceneTitleTextView4Init.setError(null);
            }else if (checkedId == R.id.readCycle2RadioButton4Init) {
                configMap.put("readCycle", 2);
                readCycleTitleTextView4Init.setError(null);
            }else if (checkedId == R.id.readCycle1RadioButton4Init) {
                readCycleTitleTextView4Init.setError(null);
                configMap.put("readCycle", 1);
            }else if (checkedId == R.id.amount1RadioButton4Init) {
                meterAmountTitleTextView4Init.setError(null);
                configMap.put("amount", 1);
            }else if (checkedId == R.id.amount2RadioButton4Init) {
                meterAmountTitleTextView4Init.setError(null);
                configMap.put("amount", 2);
            }else if (checkedId == R.id.amount3RadioButton4Init) {
                meterAmountTitleTextView4Init.setError(null);
                configMap.put("amount", 3);
            }else if (checkedId == R.id.amount4RadioButton4Init) {
                meterAmountTitleTextView4Init.setError(null);
                configMap.put("amount", 4);
            }else if (checkedId == R.id.costTime1RadioButton4Init) {
                costTimeTitleTextView4Init.setError(null);
                configMap.put("costTime", 1);
            }else if (checkedId == R.id.costTime2RadioButton4Init) {
                costTimeTitleTextView4Init.setError(null);
                configMap.put("costTime", 2);
            }else if (checkedId == R.id.costTime3RadioButton4Init) {
                costTimeTitleTextView4Init.setError(null);
                configMap.put("costTime", 3);
            }else if (checkedId == R.id.chargeType1RadioButton4Init) {
                chargeTypeTitleTextView4Init.setError(null);
                configMap.put("chargeType", 1);
                chargeType4Charge();
            }else if (checkedId == R.id.chargeType2RadioButton4Init) {
                chargeTypeTitleTextView4Init.setError(null);
                configMap.put("chargeType", 2);
                chargeType4Charge();
            }else if (checkedId == R.id.chargeType3RadioButton4Init) {
                chargeTypeTitleTextView4Init.setError(null);
                configMap.put("chargeType", 3);
                chargeType4Charge();
            }
        }
    };

    private void chargeType4Charge() {
    }

    /**
     * 验证界面输入
     */
    private boolean checkData() {

        //数量、时长默认值
        if (!configMap.containsKey("amount")) {
            configMap.put("amount", 1);
        }
        // Both defaults are written before validation only when the amount and cost-time groups
        // have not stored a value, so the submitted map always carries amount and costTime, with 1
        // when nothing was chosen.
        if (!configMap.containsKey("costTime")) {
            configMap.put("costTime", 1);
        }

        // Validation stops at the first missing choice, in the order meter type, scene, read
        // cycle, charge type. Each failure both marks the title view and shows a centred toast, so
        // a true result means all four are present.
        if ((!waterCheckBox4Init.isChecked()) && (!electricityCheckBox4Init.isChecked()) && (!gasCheckBox4Init.isChecked())) {
            meterTypeTextView4Init.setError("请选择仪表类型");
            ToastUtils.showCenter(this, "请选择仪表类型", Toast.LENGTH_SHORT);
            return false;
        } else {
            meterTypeTextView4Init.setError(null);
        }
        // Presence of the key, not the current radio state, decides this check, so a scene stored
        // earlier keeps passing.
        if (!configMap.containsKey("scene")) {
            meterSceneTitleTextView4Init.setError("请选择抄表场所");
            ToastUtils.showCenter(this, "请选择抄表场所", Toast.LENGTH_SHORT);
            return false;
        } else {
            meterSceneTitleTextView4Init.setError(null);
        }
        if (!configMap.containsKey("readCycle")) {
            readCycleTitleTextView4Init.setError("请选择抄表频次");
            ToastUtils.showCenter(this, "请选择抄表频次", Toast.LENGTH_SHORT);
            return false;
        } else {
            readCycleTitleTextView4Init.setError(null);
        }
        if (!configMap.containsKey("chargeType")) {
            chargeTypeTitleTextView4Init.setError("请选择您的收费方式");
            ToastUtils.showCenter(this, "请选择您的收费方式", Toast.LENGTH_SHORT);
            return false;
        } else {
            chargeTypeTitleTextView4Init.setError(null);
        }
        // Price keys are set only when charge type 1 or 2 is checked, with one "1" entry per
        // checked meter type; otherwise all three are removed. For example, charge type 2 with
        // water and gas checked leaves waterPrice="1", gasPrice="1" and no electricPrice. Because
        // unchecked meters lose their key, a later call after changing boxes leaves no stale
        // entries.
        if ((!chargeType1RadioButton4Init.isChecked()) && (!chargeType2RadioButton4Init.isChecked())) {
            configMap.remove("waterPrice");
            configMap.remove("electricPrice");
            configMap.remove("gasPrice");
        } else {
            if (waterCheckBox4Init.isChecked()) {
                configMap.put("waterPrice", "1");
            } else {
                configMap.remove("waterPrice");
            }
            if (electricityCheckBox4Init.isChecked()) {
                configMap.put("electricPrice", "1");
            } else {
                configMap.remove("electricPrice");
            }

            if (gasCheckBox4Init.isChecked()) {
                configMap.put("gasPrice", "1");
            } else {
                configMap.remove("gasPrice");
            }
        }
        return true;
    }

    private Observer<OperateStatusVo> operateStatusObserver = new Observer<OperateStatusVo>() {
        @Override
        public void onChanged(OperateStatusVo operateStatusVo) {
            // Only the two codes posted by UserInitViewModel are handled; any other status is
            // ignored.
            switch (operateStatusVo.getStatus()) {
                case 51:
                    setupSuccess();
                    break;
                case 52:
                    setupFailed(operateStatusVo.getError());
                    break;
                default:
                    break;
            }
        }
    };

    private void setupSuccess() {
        // The login record is saved first. The stored user is then loaded by the intent's userId,
        // given audit status 1 and saved back, so later loads of that user see the new status.
        userInitViewModel.setLoginRecord(userId, userName, phoneNumber);

        SysUser user = SysUserDaoManager.getInstance().getUser(userId);
        //更新用户审核状态
        user.setAuditStatus(1);
        SysUserDaoManager.getInstance().saveOrUpdateUser(user);

        // The value is cast back to Integer because the radio listener stored boxed ints. Code 3
        // maps to enterpriseBusinessType 1 and codes 1 and 2 map to 0; the extra is omitted when
        // no charge type was stored.
        Integer chargeType = null;
        if (configMap.containsKey("chargeType")) {
            chargeType = (Integer) configMap.get("chargeType");
        }
        Intent intent = new Intent(this, NewMainActivity.class);
        // Clearing the task removes this screen and everything under it, so pressing back in
        // NewMainActivity cannot return here; setResult and finish still run for the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("userName", userName);
        if (chargeType!=null){
            if (3 == chargeType) {
                intent.putExtra("enterpriseBusinessType", 1);
            }else {
                intent.putExtra("enterpriseBusinessType", 0);
            }
        }
        startActivity(intent);

        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setupFailed(String error) {

        // The message comes from the failed event's status. Re-enabling the button allows another
        // attempt, which resubmits the same map after any edits.
        ToastUtils.showCenter(this, error, Toast.LENGTH_LONG);
        nowEnterAppButton4Init.setEnabled(true);
    }
}
