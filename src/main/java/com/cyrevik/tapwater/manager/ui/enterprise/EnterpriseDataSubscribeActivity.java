/*
 * Screen for an enterprise's data subscription settings: which of two auto-send types is stored,
 * the list of subscriber emails (at most three), and a one-off email send of one chosen cycle
 * bill. Views are bound in onCreate, then three LiveData streams from the view model drive the UI:
 * the loaded config redraws the radios and email list, the config-update result closes the add
 * dialog, and the send result closes the send dialog. Each config change, whether a radio switch,
 * an added email or a deleted one, goes through updateConfig with the type and the full
 * comma-joined email list. The flags isAddEmail and isSendEmail keep a dialog open while its
 * request is pending.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSubscribeEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseDataSubscribeConfigVo;
import com.cyrevik.tapwater.manager.ui.utils.MeterDataExportEntry;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the click listener for its own buttons and for the buttons inside both dialogs; onClick
 * dispatches by view id.
 */
public class EnterpriseDataSubscribeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "tw_EnterpriseDataSubscribeActivity";
    /**
     * Static handle to this activity, set in onCreate and cleared in onDestroy only when it still
     * points at this object, so a newer instance created before an older one is destroyed keeps
     * its reference.
     */
    public static EnterpriseDataSubscribeActivity instance = null;
    /**
     * Read from the launching intent's "enterpriseId" extra; 0 when the extra is absent.
     */
    private Long enterpriseId;

    /**
     * Built at field initialisation with this activity; its lifecycle is forwarded by hand from
     * onCreate, onResume and onDestroy, and other code reaches it through getMeterDataExportEntry.
     */
    private final MeterDataExportEntry meterDataExport = new MeterDataExportEntry(this);

    private EnterpriseDataSubscribeViewModel dataSubscribeViewModel;
    /**
     * False while a loaded config is being written into the radio buttons; the check listener acts
     * only when it is true, so only user taps reach updateConfig.
     */
    private boolean isInit = false;

    // 订阅配置相关
    private RadioButton readCompleteRadioButton;
    private RadioButton confirmCompleteRadioButton;
    private ImageButton back2DataSubscribeButton;
    private Button addDataSubscribeEmailButton;
    private Button sendDataToSubscribeEmailButton;

    private TextView enterpriseDataSubscribeEmailStatusTextView;
    private RecyclerView enterpriseDataSubscribeRecyclerView;
    private EnterpriseDataSubscribeBlockRecyclerAdapter dataSubscribeBlockRecyclerAdapter;

    private Dialog addEmailDialog;
    private EditText dataSubscribeEmailEditText;
    private Button saveAddEmailButton;
    private Button closeAddEmailButton;


    private Observer<EnterpriseDataSubscribeConfigVo> dataSubscribeConfigVoObserver = new Observer<EnterpriseDataSubscribeConfigVo>() {
        @Override
        public void onChanged(EnterpriseDataSubscribeConfigVo enterpriseDataSubscribeConfigVo) {
            // Remembered so the check listener can skip a tap that leaves the type unchanged; it
            // is refreshed only when a config arrives, not when the user taps.
            oldAutoSendType = enterpriseDataSubscribeConfigVo.getAutoSendType();
            // The checks below show the loaded value, not a user choice: the listener ignores them.
            isInit = false;
            if (enterpriseDataSubscribeConfigVo.getAutoSendType() == EnterpriseDataSubscribeConfigVo.autoSendType_read_complete) {
                readCompleteRadioButton.setChecked(true);
                confirmCompleteRadioButton.setChecked(false);
            } else {
                readCompleteRadioButton.setChecked(false);
                confirmCompleteRadioButton.setChecked(true);
            }
            dataSubscribeBlockRecyclerAdapter.setEmailList(enterpriseDataSubscribeConfigVo.getEmails());
            // While the loaded list is empty the status text replaces the list and the send button
            // is hidden.
            if (CollectionUtils.isEmpty(enterpriseDataSubscribeConfigVo.getEmails())) {
                enterpriseDataSubscribeEmailStatusTextView.setVisibility(View.VISIBLE);
                enterpriseDataSubscribeRecyclerView.setVisibility(View.GONE);
                sendDataToSubscribeEmailButton.setVisibility(View.GONE);
            } else {
                enterpriseDataSubscribeEmailStatusTextView.setVisibility(View.GONE);
                enterpriseDataSubscribeRecyclerView.setVisibility(View.VISIBLE);
                sendDataToSubscribeEmailButton.setVisibility(View.VISIBLE);
            }

            // isInit is set after each config has been applied, so the listener ignores the
            // programmatic setChecked calls of every delivery.
            isInit = true;
        }
    };

    /**
     * Receives the result of every updateConfig call, whether it came from the radios, the add
     * dialog or a deletion; saveAddEmailButton is touched only when isAddEmail is set, which
     * happens only after the add dialog has bound that button.
     */
    private Observer<EnterpriseConfigUpdateEvent> enterpriseConfigUpdateEventObserver = new Observer<EnterpriseConfigUpdateEvent>() {
        @Override
        public void onChanged(EnterpriseConfigUpdateEvent enterpriseConfigUpdateEvent) {
            if (isAddEmail) {
                saveAddEmailButton.setEnabled(true);
            }
            // isAddEmail must be cleared before closeAddDialog below, or that method would see a
            // save in progress, show its wait toast and keep the dialog open.
            isAddEmail = false;
            if (enterpriseConfigUpdateEvent.isSuccess()) {
                ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "保存成功", Toast.LENGTH_SHORT);
                // Also runs after radio or delete updates; closeAddDialog does nothing when the
                // add dialog is null or not showing.
                closeAddDialog();
            } else {
                ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "保存失败", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * -1 until the first config arrives, so before then it matches neither type.
     */
    private int oldAutoSendType = -1;
    private CompoundButton.OnCheckedChangeListener autoSendTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The newly checked button reports while the other one is still checked; the choice is
            // read on the other button's uncheck, once the group has settled.
            if (!isInit || isChecked) {
                return;
            }
            // Example: stored type is read-complete and the user taps confirm; confirm reports
            // checked and is ignored, read then reports unchecked, getAutoSendConfig returns
            // confirm-complete, which differs from oldAutoSendType, so the update is sent.
            if (oldAutoSendType == getAutoSendConfig()) {
                return;
            }

            // The email list is resent unchanged with the new type, because updateConfig takes
            // type and emails together.
            List<String> list = dataSubscribeBlockRecyclerAdapter.getAll();
            if (list == null) {
                list = new ArrayList<>();
            }

            // Each entry is prefixed by a comma, so emails a and b give ",a,b" and an empty list
            // gives an empty string.
            StringBuilder builder = new StringBuilder();
            for (String str : list) {
                builder.append(",").append(str);
            }
            dataSubscribeViewModel.updateConfig(enterpriseId, getAutoSendConfig(), builder.toString());
        }
    };

    private TextWatcher addEmailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Runs on every edit of the email field, so the save button follows whether the
            // current text passes ValidateUtils.isEmail.
            if (!ValidateUtils.isEmail(editable.toString())) {
                // 不是正确的邮箱，则不可用
                saveAddEmailButton.setEnabled(false);
                return;
            }
            saveAddEmailButton.setEnabled(true);
        }
    };

    /**
     * True from the moment an add request is sent until its update result arrives; while true,
     * closeAddDialog refuses to dismiss.
     */
    private boolean isAddEmail = false;

    /**
     * Cycle bill chosen in the send dialog; reset to null whenever the dialog opens, then preset
     * to the first bill, or replaced through setCycleBill.
     */
    private EnterpriseCycleBill sltEnterpriseCycleBill;
    private  Dialog sendEmailDialog;
    /**
     * True between doSend and the send result; closeSendEmailDialog refuses to dismiss while it is
     * set.
     */
    private boolean isSendEmail = false;
    private RecyclerView enterpriseDataSubscribeRecyclerView4SltCycleMonth;
    private EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter subscribeCycleMonthBlockRecyclerAdapter;
    private Button closeSendEmailButton4SltCycleMonth;
    private Button sendEmailButton4SltCycleMonth;

    private Observer<EnterpriseDataSubscribeEvent> dataSubscribeEventObserver = new Observer<EnterpriseDataSubscribeEvent>() {

        @Override
        public void onChanged(EnterpriseDataSubscribeEvent event) {

            // Cleared first so closeSendEmailDialog below is allowed to dismiss.
            if (isSendEmail) {
                isSendEmail = false;
            }
            if (event.isSuccess()) {
                ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "发送成功,请注意查收邮件", Toast.LENGTH_SHORT);
                closeSendEmailDialog();
            } else {
                // doSend disabled the send button; only a failure enables it again, so the user
                // can retry in the same dialog.
                sendEmailButton4SltCycleMonth.setEnabled(true);
                ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "发送失败", Toast.LENGTH_SHORT);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_data_subscribe);
        instance = this;
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        meterDataExport.onCreate();
        dataSubscribeViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(EnterpriseDataSubscribeViewModel.class);

        // Views are bound before the observers are registered because each observer writes into
        // those views when data is delivered; init is called last, once observers are attached.
        initView();
        registerObserver();
        dataSubscribeViewModel.init(enterpriseId);
    }

    public MeterDataExportEntry getMeterDataExportEntry() {
        return meterDataExport;
    }

    @Override
    protected void onResume() {
        super.onResume();
        meterDataExport.onHostResumed();
    }

    @Override
    protected void onDestroy() {
        meterDataExport.onDestroy();
        super.onDestroy();

        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {

        back2DataSubscribeButton = findViewById(R.id.back2DataSubscribeButton);
        back2DataSubscribeButton.setOnClickListener(this);
        readCompleteRadioButton = findViewById(R.id.readCompleteRadioButton);
        // Both radio buttons share one listener, which reads the picked type on the unchecking
        // call.
        readCompleteRadioButton.setOnCheckedChangeListener(autoSendTypeChangeListener);
        confirmCompleteRadioButton = findViewById(R.id.confirmCompleteRadioButton);
        confirmCompleteRadioButton.setOnCheckedChangeListener(autoSendTypeChangeListener);

        enterpriseDataSubscribeEmailStatusTextView = findViewById(R.id.enterpriseDataSubscribeEmailStatusTextView);
        addDataSubscribeEmailButton = findViewById(R.id.addDataSubscribeEmailButton);
        addDataSubscribeEmailButton.setOnClickListener(this);
        sendDataToSubscribeEmailButton = findViewById(R.id.sendDataToSubscribeEmailButton);
        sendDataToSubscribeEmailButton.setOnClickListener(this);
        enterpriseDataSubscribeRecyclerView = findViewById(R.id.enterpriseDataSubscribeRecyclerView);
        enterpriseDataSubscribeRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        enterpriseDataSubscribeRecyclerView.setLayoutManager(layoutManager);
        dataSubscribeBlockRecyclerAdapter = new EnterpriseDataSubscribeBlockRecyclerAdapter();
        enterpriseDataSubscribeRecyclerView.setAdapter(dataSubscribeBlockRecyclerAdapter);

    }

    private void registerObserver() {
        dataSubscribeViewModel.getConfigState().observe(this, dataSubscribeConfigVoObserver);
        dataSubscribeViewModel.getUpdateEventState().observe(this, enterpriseConfigUpdateEventObserver);
        dataSubscribeViewModel.getDataSubscribeEventState().observe(this, dataSubscribeEventObserver);
    }

    @Override
    public void onClick(View view) {

        // Ids from the main layout and from both dialogs land here, since each dialog button is
        // given this activity as its listener.
        int viewId = view.getId();
        if (viewId == R.id.back2DataSubscribeButton) {
            finish();
        } else if (viewId == R.id.addDataSubscribeEmailButton) {
            showAddDialog();
        } else if (viewId == R.id.sendDataToSubscribeEmailButton) {
            showSendEmailDialog();
        } else if (viewId == R.id.saveEnterpriseDataSubscribeEmailButton) {
            saveAddEmail();
        } else if (viewId == R.id.closeEnterpriseDataSubscribeEmailButton) {
            closeAddDialog();
        } else if (viewId == R.id.sendEmailButton4SltCycleMonth) {
            doSend();
        } else if (viewId == R.id.closeSendEmailButton4SltCycleMonth) {
            closeSendEmailDialog();
        }
    }


    private void showAddDialog() {
        // A new dialog is built on every tap; its field and button references overwrite those of
        // any earlier add dialog.
        addEmailDialog = DialogUtil.showEnterpriseDataSubscribeAddEmailAlert(this);

        addEmailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of Back is handled; returning false leaves the event to the
                // dialog's normal key handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {

                    closeAddDialog();
                }
                return false;
            }
        });

        addEmailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dataSubscribeEmailEditText = addEmailDialog.findViewById(R.id.enterpriseReaderNameEditText4Add);
        dataSubscribeEmailEditText.addTextChangedListener(addEmailTextWatcher);
        saveAddEmailButton = addEmailDialog.findViewById(R.id.saveEnterpriseDataSubscribeEmailButton);
        saveAddEmailButton.setOnClickListener(this);
        // Starts disabled because the field starts empty; the text watcher enables it once the
        // text is a valid email.
        saveAddEmailButton.setEnabled(false);
        closeAddEmailButton = addEmailDialog.findViewById(R.id.closeEnterpriseDataSubscribeEmailButton);
        closeAddEmailButton.setOnClickListener(this);
    }

    private void closeAddDialog() {
        // While a save is pending the dialog stays open and only a wait toast is shown.
        if (isAddEmail) {
            ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "正在保存数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (addEmailDialog != null && addEmailDialog.isShowing()) {
            addEmailDialog.dismiss();
        }
    }

    private void saveAddEmail() {
        // The trimmed text is what is checked for duplicates and saved.
        String email = dataSubscribeEmailEditText.getText().toString().trim();
        if (dataSubscribeBlockRecyclerAdapter.exist(email)) {
            ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "邮箱已经存在，请重新输入", Toast.LENGTH_SHORT);
            saveAddEmailButton.setEnabled(false);
            return;
        }
        List<String> list = dataSubscribeBlockRecyclerAdapter.getAll();
        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(email);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String str : list) {
            i++;
            builder.append(",").append(str);
        }
        // The count includes the new email, so two stored emails plus one new give 3 and pass,
        // while three stored plus one give 4 and are rejected with no request sent.
        if (i > 3) {
            ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "最多只能添加3个邮箱", Toast.LENGTH_SHORT);
            return;
        }
        // Set just before the request so the update observer re-enables the save button, and the
        // dialog cannot be closed until the result arrives.
        isAddEmail = true;
        dataSubscribeViewModel.updateConfig(enterpriseId, getAutoSendConfig(), builder.toString());

        // Disabled after sending so the same email cannot be submitted again while waiting.
        saveAddEmailButton.setEnabled(false);
    }

    /**
     * Confirm-complete when its radio is checked, otherwise read-complete, including when neither
     * is checked.
     */
    private int getAutoSendConfig() {
        if (confirmCompleteRadioButton.isChecked()) {
            return EnterpriseDataSubscribeConfigVo.autoSendType_confirm_complete;
        }
        return EnterpriseDataSubscribeConfigVo.autoSendType_read_complete;
    }


    /**
     * Asks for confirmation before removing the address; cancel does nothing.
     */
    public void deleteEmail(String email) {
        DialogUtil.showAlert(this, "操作确认", "确定删除邮箱:" + email + "?", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> list = dataSubscribeBlockRecyclerAdapter.getAll();
                if (list == null) {
                    list = new ArrayList<>();
                }

                StringBuilder builder = new StringBuilder();
                for (String str : list) {
                    // Every entry equal to the address is skipped, so duplicates go too; example:
                    // a, b, c minus b sends ",a,c".
                    if (str.equals(email)) {
                        continue;
                    }
                    builder.append(",").append(str);
                }
                // The current radio choice is resent alongside, since updateConfig stores type and
                // emails together.
                dataSubscribeViewModel.updateConfig(enterpriseId, getAutoSendConfig(), builder.toString());

            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void showSendEmailDialog() {

       List<EnterpriseCycleBill> cycleBills=dataSubscribeViewModel.getEnterpriseCycleBills();

       // Without any cycle bills only a toast is shown and no dialog is built.
       if(CollectionUtils.isEmpty(cycleBills)){
           ToastUtils.showCenter(this,"请先添加抄表任务",Toast.LENGTH_SHORT);
           return;
       }
        // State from an earlier send dialog is reset before a new one is built.
        isSendEmail = false;
        sltEnterpriseCycleBill = null;

        sendEmailDialog = DialogUtil.showEnterpriseDataSubscribeAlert(this);

        sendEmailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {

                    closeSendEmailDialog();
                }
                return false;
            }
        });

        sendEmailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        enterpriseDataSubscribeRecyclerView4SltCycleMonth = sendEmailDialog.findViewById(R.id.enterpriseDataSubscribeRecyclerView4SltCycleMonth);
        enterpriseDataSubscribeRecyclerView4SltCycleMonth.setNestedScrollingEnabled(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        enterpriseDataSubscribeRecyclerView4SltCycleMonth.setLayoutManager(manager);
        subscribeCycleMonthBlockRecyclerAdapter=new EnterpriseDataSubscribeCycleMonthBlockRecyclerAdapter();
        enterpriseDataSubscribeRecyclerView4SltCycleMonth.setAdapter(subscribeCycleMonthBlockRecyclerAdapter);

        subscribeCycleMonthBlockRecyclerAdapter.setCycleBills(dataSubscribeViewModel.getEnterpriseCycleBills());
        EnterpriseCycleBill cycleBill=null;
        // The first bill is preselected so doSend has a choice even if the user taps nothing; this
        // happens only when getTotalCount is above zero.
        if(subscribeCycleMonthBlockRecyclerAdapter.getTotalCount()>0){
            cycleBill=subscribeCycleMonthBlockRecyclerAdapter.get(0);
            subscribeCycleMonthBlockRecyclerAdapter.setSelectedBillId(cycleBill.getEnterpriseCycleBillId());
            sltEnterpriseCycleBill=cycleBill;

            enterpriseDataSubscribeRecyclerView4SltCycleMonth.scrollToPosition(0);

        }

        enterpriseDataSubscribeRecyclerView4SltCycleMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging, and only while the adapter reports
                // hasMore.
                if (dy > 0) {
                    // 向下滚动，检查是否需要加载更多
                    if (!subscribeCycleMonthBlockRecyclerAdapter.hasMore()) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // Example: with 20 items loaded, a last visible position of 17 (20 - 3) or
                        // beyond calls loadMore.
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                        // 如果接近底部，加载更多
                        if (lastVisibleItemPosition >= subscribeCycleMonthBlockRecyclerAdapter.getItemCount() - 3) {
                            subscribeCycleMonthBlockRecyclerAdapter.loadMore();
                        }
                    }
                }
            }
        });

        TextView tipTextView=sendEmailDialog.findViewById(R.id.enterpriseDataSubscribeEmailTitle4SltCycleMonth);
        if(tipTextView!=null){
            // The title shows getTotalCount, the full number of bills, not just those loaded so
            // far.
            tipTextView.setText("请选择需要订阅的抄表任务（共 "+subscribeCycleMonthBlockRecyclerAdapter.getTotalCount()+" 期）");
        }



        sendEmailButton4SltCycleMonth =sendEmailDialog.findViewById(R.id.sendEmailButton4SltCycleMonth);
        sendEmailButton4SltCycleMonth.setOnClickListener(this);
        closeSendEmailButton4SltCycleMonth= sendEmailDialog.findViewById(R.id.closeSendEmailButton4SltCycleMonth);
        closeSendEmailButton4SltCycleMonth.setOnClickListener(this);
    }

    private void closeSendEmailDialog() {
        // A send in flight keeps the dialog open, including on Back.
        if (isSendEmail) {
            ToastUtils.showCenter(EnterpriseDataSubscribeActivity.this, "正在发送数据,请稍后...", Toast.LENGTH_SHORT);
            return;
        }
        if (sendEmailDialog != null && sendEmailDialog.isShowing()) {
            sendEmailDialog.dismiss();
        }
    }


    /**
     * Replaces the bill that doSend will send; nothing here changes the adapter's selected id.
     */
    public void setCycleBill(EnterpriseCycleBill enterpriseCycleBill){
        this.sltEnterpriseCycleBill=enterpriseCycleBill;
    }

    private void doSend(){

        List<EnterpriseCycleBill> cycleBills=dataSubscribeViewModel.getEnterpriseCycleBills();
        if(CollectionUtils.isEmpty(cycleBills)){
            ToastUtils.showCenter(this,"请先添加抄表任务",Toast.LENGTH_SHORT);
            return;
        }
        // Covers the case where no bill was preselected and none was chosen since.
        if(sltEnterpriseCycleBill==null){
            ToastUtils.showCenter(this,"请选择抄表任务",Toast.LENGTH_SHORT);
            return;
        }
        isSendEmail=true;
        // Disabled until the send result arrives; the observer re-enables it only on failure,
        // while success closes the dialog.
        sendEmailButton4SltCycleMonth.setEnabled(false);

        // The enterprise id sent is the selected bill's own, not the one from the launching
        // intent, paired with that bill's cycle date.
        dataSubscribeViewModel.sendEmail(sltEnterpriseCycleBill.getEnterpriseId(),sltEnterpriseCycleBill.getCycleDate());


    }


}
