/*
 * Loads one household by the id passed in the launching intent, shows it in five editable fields
 * and saves edits through HouseholdEditViewModel. Each text change sends all five values to the
 * view model, which validates them and posts the result to formValidateState. The validation
 * observer marks the failing field, and it enables the save button only when the whole form
 * passes. Saving asks for confirmation, disables the button and calls submit; the outcome comes
 * back on formSubmitResultState, and a success calls init again so the fields reload from the
 * store.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

/**
 * 用户修改
 */
public class HouseholdEditActivity extends AppCompatActivity {

    /**
     * Read from the "householdId" intent extra and is 0 when the extra is absent. It is passed to
     * init both at start and after each successful save.
     */
    private Long householdId;

    private ImageButton quitHouseholdEditButton;
    private Button saveHouseholdButton4Edit;
    private EditText householdNameEditText4Edit;
    private EditText householdNumberEditText4Edit;
    private EditText householdPhoneText4Edit;
    private EditText householdAddressText4Edit;
    private EditText householdAreaText4Edit;

    private Handler handler = new Handler();

    private HouseholdEditViewModel householdEditViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_edit);

        // 获取启动本Activity传递过来的 householdId 参数
        householdId = this.getIntent().getLongExtra("householdId", 0L);

        MyApplication application = (MyApplication)this.getApplication();
        // The view model's constructor takes the Application, so it is built through a factory
        // given the app instance. ViewModelProviders keeps one instance for this activity across
        // configuration changes.
        ViewModelProvider.Factory factory = new BaseViewModelFactory(application);
        // 使用自定义 ViewModelProvider.Factory 创建 ViewModel 对象
        this.householdEditViewModel = ViewModelProviders.of(this, factory).get(HouseholdEditViewModel.class);

        // 初始化控件
        initUi();

        // 修改, 所以需要将初始值进行 初始化
        this.householdEditViewModel.init(householdId);
    }

    /**
     * Binds the views and attaches observers tied to the activity lifecycle, so they are removed
     * when it is destroyed. All five text fields share one watcher, so editing any field revalidates
     * the whole form.
     */
    public void initUi() {
        // Watchers are attached before init runs, so when the household observer fills the fields
        // with setText, each setText fires afterTextChanged. The loaded values are validated that
        // way, and that validation is what first enables the save button.
        this.householdNumberEditText4Edit = findViewById(R.id.householdNumberEditText4Edit);
        this.householdNumberEditText4Edit.addTextChangedListener(editTextWatcher);

        this.householdNameEditText4Edit = findViewById(R.id.householdNameEditText4Edit);
        this.householdNameEditText4Edit.addTextChangedListener(editTextWatcher);

        this.householdPhoneText4Edit = findViewById(R.id.householdPhoneText4Edit);
        this.householdPhoneText4Edit.addTextChangedListener(editTextWatcher);

        this.householdAddressText4Edit = findViewById(R.id.householdAddressText4Edit);
        this.householdAddressText4Edit.addTextChangedListener(editTextWatcher);

        this.householdAreaText4Edit = findViewById(R.id.householdAreaText4Edit);
        this.householdAreaText4Edit.addTextChangedListener(editTextWatcher);

        this.saveHouseholdButton4Edit = findViewById(R.id.saveHouseholdButton4Edit);
        // Starts disabled; only a successful validation result turns it on.
        this.saveHouseholdButton4Edit.setEnabled(false);

        this.quitHouseholdEditButton = findViewById(R.id.quitHouseholdEditButton);
        this.quitHouseholdEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, and any unsaved edits are discarded.
                HouseholdEditActivity.this.finish();
            }
        });

        this.saveHouseholdButton4Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation names the household by the text typed now, not by the stored
                // name. Cancelling does nothing, so the button stays enabled.
                DialogUtil.showAlert(HouseholdEditActivity.this,   "操作确认", "是否确定更新用户“" +  HouseholdEditActivity.this.householdNameEditText4Edit.getText().toString()  + "”?", "确定",
                        new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialogInterface, int i) {
                                 // 执行提交
                                 HouseholdEditActivity.this.saveHouseholdButton4Edit.setEnabled(false);
                                 // The button is disabled before submit so a second confirmation
                                 // cannot send another update while one is pending; the
                                 // submit-result observer re-enables it whatever the outcome.
                                 // submit copies the loaded household's id and enterprise id onto
                                 // the edited copy, so it relies on init having loaded a
                                 // household.
                                 HouseholdEditActivity.this.householdEditViewModel.submit();
                                 // 消息提示
                                 ToastUtils.showCenter(HouseholdEditActivity.this, "正在保存,请稍等...", Toast.LENGTH_SHORT);
                             }
                        }, "取消",new  DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
            }
        });

        // 界面发生修改时的状态校验
        this.householdEditViewModel.getFormValidateState().observe(this, new Observer<FormValidateVo>() {
            @Override
            public void onChanged(FormValidateVo formValidateResultVo) {
                // Errors are set per field but cleared only together on success, so an earlier
                // error stays on its field until the whole form passes. The address field never
                // gets an error because the view model does not check it.
                if (formValidateResultVo.isSuccess()) {
                    // 表单通过校验
                    HouseholdEditActivity.this.householdNumberEditText4Edit.setError(null);
                    HouseholdEditActivity.this.householdNameEditText4Edit.setError(null);
                    HouseholdEditActivity.this.householdPhoneText4Edit.setError(null);
                    HouseholdEditActivity.this.householdAreaText4Edit.setError(null);
                    HouseholdEditActivity.this.saveHouseholdButton4Edit.setEnabled(true);
                } else {
                    // 表单未通过校验
                    HouseholdEditActivity.this.saveHouseholdButton4Edit.setEnabled(false);
                    // 在出错的输入框上提示错误
                    if (formValidateResultVo.getErrorFieldName().equals("householdNumber")) {
                        // The view model stops at its first failing check, in the order number,
                        // name, phone, area, so each result marks at most one field. For example,
                        // an empty number together with an empty name marks only the number field.
                        HouseholdEditActivity.this.householdNumberEditText4Edit.setError(formValidateResultVo.getErrorMsg());
                    } else if (formValidateResultVo.getErrorFieldName().equals("householdName")) {
                        HouseholdEditActivity.this.householdNameEditText4Edit.setError(formValidateResultVo.getErrorMsg());
                    } else if (formValidateResultVo.getErrorFieldName().equals("householdPhone")) {
                        HouseholdEditActivity.this.householdPhoneText4Edit.setError(formValidateResultVo.getErrorMsg());
                    } else if (formValidateResultVo.getErrorFieldName().equals("reservedFieldNumber1")) {
                        // The area field is reported under the key reservedFieldNumber1, which the
                        // view model posts when the area text does not parse as a number.
                        HouseholdEditActivity.this.householdAreaText4Edit.setError(formValidateResultVo.getErrorMsg());
                    }
                }
            }
        });

        // 提交是否成功的状态校验
        this.householdEditViewModel.getFormSubmitResultState().observe(this, new Observer<FormSubmitResultVo>() {
            @Override
            public void onChanged(FormSubmitResultVo formSubmitResultVo) {
                // Re-enabled on failure as well, so the user can retry.
                HouseholdEditActivity.this.saveHouseholdButton4Edit.setEnabled(true);
                // A success reloads the household through init, which refills the fields and,
                // through the watcher, validates them again.
                if (formSubmitResultVo.isSuccess()) {
                    // 保存成功
                    ToastUtils.showCenter(HouseholdEditActivity.this, "用户信息修改成功",  Toast.LENGTH_SHORT);
                    // 重新加载用户信息
                    HouseholdEditActivity.this.householdEditViewModel.init(householdId);
                } else {
                    // The message comes from the finish event that reported the failed update.
                    ToastUtils.showCenter(HouseholdEditActivity.this, "用户信息修改失败：" + formSubmitResultVo.getErrorMsg(),  Toast.LENGTH_LONG);
                }
            }
        });

        // 监控oldHouseholdState -> 当返回更新
        this.householdEditViewModel.getOldHouseholdState().observe(this, new Observer<Household>() {
            @Override
            public void onChanged(Household household) {
                // 显示用户
                HouseholdEditActivity.this.householdNumberEditText4Edit.setText(household.getHouseholdNumber());
                HouseholdEditActivity.this.householdNameEditText4Edit.setText(household.getHouseholdName());
                HouseholdEditActivity.this.householdAddressText4Edit.setText(household.getHouseholdAddress());
                HouseholdEditActivity.this.householdPhoneText4Edit.setText(household.getHouseholdPhone());
                // Area is nullable; when it is null, setText is skipped and the field keeps its
                // current text.
                if (household.getReservedFieldNumber1() != null) {
                    // String.valueOf on a Double writes 120 as "120.0", which Double.valueOf in
                    // the view model parses back to the same value.
                    HouseholdEditActivity.this.householdAreaText4Edit.setText(String.valueOf(household.getReservedFieldNumber1()));
                }
            }
        });
    }

    // 表单改变的事件绑定 -> 每次输入变化后, 将表单数据交给 ViewModel 校验并保存
    private TextWatcher editTextWatcher = new TextWatcher() {
        // Only afterTextChanged does any work.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // 获取各个数据
            String householdNumber = HouseholdEditActivity.this.householdNumberEditText4Edit.getText().toString();
            // All five fields are read rather than just the changed Editable, so the view model
            // always validates and copies a complete form.
            String householdName = HouseholdEditActivity.this.householdNameEditText4Edit.getText().toString();
            String householdPhone = HouseholdEditActivity.this.householdPhoneText4Edit.getText().toString();
            String householdAddress = HouseholdEditActivity.this.householdAddressText4Edit.getText().toString();
            // setFormValue takes the name first and the number second, the reverse of the order
            // read here.
            String reservedFieldNumber1 = HouseholdEditActivity.this.householdAreaText4Edit.getText().toString();
            // 保存信息
            HouseholdEditActivity.this.householdEditViewModel.setFormValue(householdName, householdNumber, householdPhone,
                     householdAddress, reservedFieldNumber1);
        }

    };
}
