/*
 * Shows one household's details page and routes the actions started from it. The household id
 * comes from the intent, and a HouseholdDetailsViewModel loads the household, bills, meters,
 * spaces and additional fees into LiveData that the observers here draw onto separate cards.
 * Buttons either open other screens or ask the view model to delete, stop, restart, settle,
 * back-fill a reading cycle or lease a space; the matching observers turn each result into toasts,
 * dialogs or navigation. Observers added with observeForever in initUi are all removed in
 * onDestroy, and a static field points at the page most recently created or resumed.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdAdditionalFeeConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdCommitFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.SpaceLeaseOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.OperateResult;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdBillListActivity;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdDetailsBillListAdapter;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdDetailsMeterBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdDetailsSpaceBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdSettlementBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.meter.MeterAddActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AdditionalFeeListActivity;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdIndexUpdateHelper;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * One page per household: onCreate resolves the ids and builds the view model, initUi wires views
 * and observers, onResume reloads data on every return, and onDestroy detaches the observers the
 * view model would otherwise keep.
 */
public class HouseholdDetailsActivity extends AppCompatActivity {
    /**
     * Prefix for every MyLogger line written from this page, so log output can be filtered by it.
     */
    private static final String TAG = "tw_HouseholdDetailsActivity";
    /**
     * Set in onCreate and again in onResume, and cleared in onDestroy only while it still points
     * at this object, so closing an older page never wipes the reference held for a newer one.
     */
    public static HouseholdDetailsActivity instance;
    /**
     * Starts as the session's enterprise id and is overwritten with the household's own enterprise
     * id each time the household LiveData delivers; intents and view-model calls read whichever
     * value is current.
     */
    private Long enterpriseId;
    /**
     * Taken from the "householdId" intent extra, 0 when the extra is absent; passed to the view
     * model in onCreate and onResume and handed to every child screen opened from here.
     */
    private Long householdId;

    private ImageButton back2HouseholdDetailsButton;
    /**
     * Hidden or shown by the household observer, which also attaches its click listener, so it
     * stays inert until a household with a phone number arrives.
     */
    private MaterialButton callHouseholdButton;
    private ImageButton deleteHouseholdDetailsButton;
    private TextView householdNumberTextView;
    private TextView householdNameTextView;
    private TextView householdAddressTextView;
    private TextView householdAreaTextView;
    private LinearLayout householdAreaLayout;
    private TextView householdPhoneTextView;
    private MaterialTextView householdStatusNormalTextView;
    private MaterialTextView householdStatusStopTextView;
    private MaterialButton statusManager;
    /**
     * Shows the balance string from the household, with an empty value drawn as zero.
     */
    private TextView householdBalancesTextView;
    private MaterialButton balanceManageButton;
    /**
     * Exactly one of this view and the unbind view is visible after each household delivery,
     * chosen from the WeChat bind status.
     */
    private TextView householdWxUserStatusTextView;
    private TextView householdWxUserStatusUnbindTextView;
    /**
     * Its label switches between "查看" and "去绑定" with the bind status, but its click always opens
     * the same WeChat user screen.
     */
    private MaterialButton wxBindButton;
    /**
     * 企业已启用的表类型
     */
    private Set<Integer> householdMeterTypes = new HashSet<>();
    /**
     * 操作区域
     */
    private MaterialTextView toHouseholdEditButton;
    /**
     * Opens the bill list screen; no permission check is made on this path.
     */
    private MaterialTextView toHouseholdBillHistoryList;
    private MaterialButton householdDetailsEditMaterialButton;
    /**
     * Starts the settlement dialog through the shared onClickListener.
     */
    private MaterialButton householdDetailsExistSettleMaterialButton;
    /**
     * Starts the back-fill of a missed reading cycle through the shared onClickListener.
     */
    private MaterialButton householdDetailsAddRecordMaterialButton;
    private MaterialButton householdDetailsAddMeterMaterialButton;
    private MaterialButton householdDetailsAddHouseholdMaterialButton;
    /**
     * Hidden, together with the top delete icon, for the enterprise default user type.
     */
    private MaterialButton householdDetailsDeleteMaterialButton;
    private MaterialTextView householdDetailsMeterAddButton;
    /**
     * Visible only while the meter list is empty or null.
     */
    private TextView householdDetailsNoMeterText;

    /**
     * Receives the cycle bill list from the view model; bound to a horizontal RecyclerView in
     * initUi.
     */
    private HouseholdDetailsBillListAdapter detailsBillListAdapter;
    /**
     * Text is set by the history bill observer; tapping it opens the history bill screen.
     */
    private TextView householdHistoryBillStatusTextView;

    /**
     * Shows the household's reservedFieldInt1 value, or "--" when it is null.
     */
    private TextView householdIndexTextView;
    /**
     * Does nothing until indexSaveController exists; hidden for the enterprise default user type.
     */
    private MaterialButton updateHouseholdIndexButton;

    private RecyclerView householdBillListRecyclerView;
    private TextView householdDetailsNoBillText;

    private MaterialTextView toAdditionalFeeManageButton;
    private RecyclerView householdAdditionalFeeRecyclerView;
    /**
     * Shown instead of the fee list when the fee list is null or empty.
     */
    private TextView householdDetailsNoAdditionalFeeText;

    /**
     * Visibility is fixed once in initUi from enableSpaceManage and not changed afterwards.
     */
    private MaterialCardView householdSpaceListCardView;
    private RecyclerView householdSpaceListRecyclerView;
    /**
     * Fed by spaceListObserver, which always passes a non-null list, an empty one when there are
     * no spaces.
     */
    private HouseholdDetailsSpaceBlockRecyclerAdapter spaceBlockRecyclerAdapter;
    private MaterialTextView householdDetailsSpaceAddButton;
    private TextView householdDetailsNoSpaceText;
    /**
     * Read once in onCreate before initUi; it decides whether the space card is shown, whether
     * adding a meter needs an active lease first, and whether the add-space button does anything.
     */
    private boolean enableSpaceManage = false;
    /**
     * Fed directly by the meter list observer, null lists included.
     */
    private HouseholdDetailsMeterBlockRecyclerAdapter meterBlockRecyclerAdapter;
    private RecyclerView householdMeterListRecyclerView;
    private MaterialCardView householdAdditionalFeeCardView;

    /**
     * Created lazily by the household observer from the first household delivered; null until
     * then, which is why the index button and the index result observer both check it first.
     */
    private HouseholdIndexUpdateHelper.IndexSaveController indexSaveController;

    /**
     * Holds the last non-null household the observer received.
     */
    private Household currentHousehold;
    /**
     * 用户状态: 1 正常, 0 停用
     */
    private Integer householdStatus;

    /**
     * householdSettlement Dialog相关
     */
    private Dialog householdSettleDialog;
    /**
     * This and the settlement fields below are looked up again inside each new settlement dialog;
     * they refer to the views of the dialog opened most recently.
     */
    private ImageButton back2HouseholdSettlementButton;
    private RecyclerView cycleRecord4HouseholdSettlementRecyclerView;
    /**
     * Null until the first settlement dialog is built; the read-record observer drops any list
     * that arrives while it is null.
     */
    private HouseholdSettlementBlockRecyclerAdapter settlementBlockRecyclerAdapter;
    /**
     * Disabled from the moment a settlement is confirmed until the view model reports a failed
     * settlement.
     */
    private Button submitSettltment4HouseholdSettlementButton;
    private Button close4HouseholdSettlementButton;

    /**
     * Looked up in each new settlement dialog and hidden right away.
     */
    private EditText meterValueOne4SettlementBlock;


    /**
     * Obtained through ViewModelProviders with BaseViewModelFactory, so the same instance survives
     * a configuration change and may still hold results meant for an earlier page.
     */
    private HouseholdDetailsViewModel householdDetailsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Claims the shared pointer before any view exists, so code reading it during setup
        // already reaches this page.
        instance = this;
        setContentView(R.layout.activity_household_details);
        // A missing extra yields 0, which is passed on to the view model unchanged.
        householdId = getIntent().getLongExtra("householdId", 0);
        Long eid = MyApplication.getEnterpriseIdOrNull();
        // Without an enterprise id there is no session: the page redirects to login and returns
        // before the view model exists, which is why onDestroy tests the view model for null.
        if (eid == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        enterpriseId = eid;
        // Read synchronously from the local config store, because initUi needs the resulting flag
        // to show or hide the space card and to gate meter creation.
        int spaceManageStatus = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
        enableSpaceManage = spaceManageStatus == EnterpriseConfigConstant.config_value_spaceManageStatus_open;
        // The factory receives the application object; with ViewModelProviders.of(this, ...) the
        // instance is scoped to this activity and kept across recreation.
        householdDetailsViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(HouseholdDetailsViewModel.class);
        // Runs before init so every observer is attached when the first loaded values are posted.
        initUi();
        householdDetailsViewModel.init(householdId, enableSpaceManage);
    }

    @Override
    protected void onResume() {
        // This is called after onCreate as well, so the first resume reloads the household right
        // after the initial load.
        super.onResume();
        // The rows act through instance: a second details page closed in front of this one cleared it.
        instance = this;
        // a space picker left without a choice no longer takes a later pick of another form
        householdDetailsViewModel.setOnSpaceSelectEventFired(false);
        // Reloads the household on every return, so changes made in the edit, recharge, meter or
        // space screens appear once the user comes back.
        householdDetailsViewModel.init(householdId);
        // the fees are loaded again too, so a change made on the fee screens the card opens shows on return
        householdDetailsViewModel.loadHouseholdAdditionalFees(householdId);
    }

    /**
     * Binds every view, attaches click listeners, collects the enabled meter types and registers
     * LiveData observers. Observers added with observe(this, ...) follow the activity lifecycle;
     * those added with observeForever are removed one by one in onDestroy.
     */
    private void initUi() {

        back2HouseholdDetailsButton = findViewById(R.id.back2HouseholdDetailsButton);
        // The back button only finishes this page; it does not consult the settlement submit flag.
        back2HouseholdDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseholdDetailsActivity.this.finish();
            }
        });

        // The listener for this button is attached later by the household observer, once a phone
        // number is known.
        this.callHouseholdButton = this.findViewById(R.id.btn_call_household_button);
        deleteHouseholdDetailsButton = findViewById(R.id.delete4HouseholdDetailsButton);
        // The top delete icon and the bottom delete button both reach delete() through the shared
        // listener, so both share its permission check and confirmation.
        deleteHouseholdDetailsButton.setOnClickListener(this.onClickListener);
        //### 基本信息

        householdNumberTextView = findViewById(R.id.householdNumberTextView4HouseholdFragment);
        householdNameTextView = findViewById(R.id.householdNameTextView4HouseholdFragment);
        householdAddressTextView = findViewById(R.id.householdAddressTextView);
        this.householdAreaTextView = findViewById(R.id.householdAreaTextView);
        this.householdAreaLayout = findViewById(R.id.householdAreaLayout);
        householdPhoneTextView = findViewById(R.id.householdPhoneTextView);
        // 正常状态
        this.householdStatusNormalTextView = findViewById(R.id.household_detail_status_normml_text);
        // 停用状态
        this.householdStatusStopTextView = findViewById(R.id.household_detail_status_stop_text);

        this.householdBalancesTextView = findViewById(R.id.householdBalancesTextView);
        this.balanceManageButton = this.findViewById(R.id.btn_balance_manage);
        // The recharge screen receives both ids; when PermissionGuard.require returns false for
        // EntryPoint.C1, nothing opens.
        this.balanceManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionGuard.require(HouseholdDetailsActivity.this, EntryPoint.C1)) {
                    return;
                }
                Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdBalancesRechargeActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("householdId", householdId);
                startActivity(intent);
            }
        });

        this.householdWxUserStatusTextView = findViewById(R.id.householdWxUserStatusTextView);
        this.householdWxUserStatusUnbindTextView = findViewById(R.id.householdWxUserStatusUnBindTextView);
        this.wxBindButton = findViewById(R.id.wx_bind_details_button);
        // Opens the WeChat user screen with only the household id, and without any permission
        // check.
        this.wxBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdWxUserActivity.class);
                intent.putExtra("householdId", HouseholdDetailsActivity.this.householdId);
                HouseholdDetailsActivity.this.startActivity(intent);
            }
        });

        // Only types whose status equals status_enable go into the set; a null or empty list
        // leaves it empty, and repeated types collapse because it is a HashSet.
        List<EnterpriseMeterType> enterpriseMeterTypes =
                EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        if (CollectionUtils.isNotEmpty(enterpriseMeterTypes)) {
            for (EnterpriseMeterType enterpriseMeterType : enterpriseMeterTypes) {
                if (enterpriseMeterType.getStatus() == EnterpriseMeterTypeConstant.status_enable) {
                    householdMeterTypes.add(enterpriseMeterType.getMeterType());
                }
            }
        }

        this.toHouseholdBillHistoryList = this.findViewById(R.id.to_household_bill_history_list);
        // Passes both ids to the bill list screen.
        this.toHouseholdBillHistoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdBillListActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("householdId", householdId);
                startActivity(intent);
            }
        });

        this.householdHistoryBillStatusTextView = findViewById(R.id.householdHistoryBillStatusTextView);
        // Passes only the household id to the history bill screen.
        this.householdHistoryBillStatusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdHistoryBillActivity.class);
                intent.putExtra("householdId", householdId);
                startActivity(intent);
            }
        });

        /**
         * 空间
         */
        this.householdSpaceListCardView = findViewById(R.id.householdSpaceListCardView);
        this.householdDetailsSpaceAddButton = findViewById(R.id.household_details_space_add_button);
        // Goes through spaceLeaseOnClickListener, which ignores the tap while space management is
        // off.
        this.householdDetailsSpaceAddButton.setOnClickListener(spaceLeaseOnClickListener);
        this.householdDetailsNoSpaceText = findViewById(R.id.household_details_no_space_text);

        this.householdSpaceListRecyclerView = findViewById(R.id.householdSpaceListRecyclerView);
        // Horizontal list; the card scrolls sideways instead of growing in height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.householdSpaceListRecyclerView.setLayoutManager(layoutManager);
        this.spaceBlockRecyclerAdapter = new HouseholdDetailsSpaceBlockRecyclerAdapter();
        this.householdSpaceListRecyclerView.setAdapter(this.spaceBlockRecyclerAdapter);
        // The card is only hidden or shown here, so a config change made while this page is open
        // shows up only on a newly created page.
        if (enableSpaceManage) {
            this.householdSpaceListCardView.setVisibility(View.VISIBLE);
        } else {
            this.householdSpaceListCardView.setVisibility(View.GONE);
        }

        //表信息
        this.householdMeterListRecyclerView = findViewById(R.id.householdMeterListRecyclerView);
        // The meter blocks scroll sideways like the space blocks.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.householdMeterListRecyclerView.setLayoutManager(layoutManager2);
        this.meterBlockRecyclerAdapter = new HouseholdDetailsMeterBlockRecyclerAdapter();
        this.householdMeterListRecyclerView.setAdapter(this.meterBlockRecyclerAdapter);
        this.householdDetailsNoMeterText = findViewById(R.id.household_details_no_meter_text);

        //####费用说明
        this.householdAdditionalFeeCardView = findViewById(R.id.householdAdditionalFeeCardView);
        this.householdAdditionalFeeRecyclerView = findViewById(R.id.householdAdditionalFeeRecyclerView);
        this.householdDetailsNoAdditionalFeeText = findViewById(R.id.household_details_no_additional_fee_text);
        // No adapter is set here; additionalFeeListObserver builds a new one for each non-empty
        // list it receives.
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        householdAdditionalFeeRecyclerView.setLayoutManager(layoutManager3);
        this.toAdditionalFeeManageButton = this.findViewById(R.id.to_additional_fee_manage_button);
        // Fee management goes through the shared listener, which requires a permission and passes
        // only the enterprise id.
        this.toAdditionalFeeManageButton.setOnClickListener(onClickListener);

        // First load of the fees; onResume loads them again on each return.
        this.householdDetailsViewModel.loadHouseholdAdditionalFees(householdId);

        // Feeds the settlement dialog's list; the list arrives after settlement() asks for the
        // last read records.
        this.householdDetailsViewModel.getLastMeterCycleReadRecordState().observeForever(this.lastMeterCycleReadRecordObserver);
        // A view model kept across a recreation hands its last results straight back; a settlement
        // whose bill, a 补录 whose question or reading screen the earlier page already opened is not
        // acted on again.
        this.registeringOperateResultObserver = true;
        this.householdDetailsViewModel.getOperateResultState().observeForever(this.operateResultObserver);
        this.householdDetailsViewModel.getAddEnterpriseCycleBillState().observeForever(addCycleRecordObserver);
        this.householdDetailsViewModel.getHouseholdCommitFinishEventMutableLiveData().observeForever(commitFinishEventObserver);
        this.registeringOperateResultObserver = false;
        // Fee results can arrive at any time, including after a fee action's callback asks for a
        // reload.
        this.householdDetailsViewModel.getAdditionalFeeListState().observeForever(additionalFeeListObserver);
        // Index save results are passed on to indexSaveController once it exists.
        this.householdDetailsViewModel.getHouseholdIndexOperateState().observeForever(householdIndexOperateObserver);

        /**
         * 账单
         */
        this.householdBillListRecyclerView = findViewById(R.id.household_bill_list_recycle_view);
        // Shown only while the bill list is null or empty.
        this.householdDetailsNoBillText = findViewById(R.id.household_details_no_bill_text);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.householdBillListRecyclerView.setLayoutManager(layoutManager4);
        this.detailsBillListAdapter = new HouseholdDetailsBillListAdapter();
        this.householdBillListRecyclerView.setAdapter(this.detailsBillListAdapter);

        this.toHouseholdEditButton = this.findViewById(R.id.to_household_edit_button);
        // The edit link and the bottom edit button both call toUpdate, which opens the edit screen
        // without a permission check.
        this.toHouseholdEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdate();
            }
        });
        this.householdIndexTextView = findViewById(R.id.householdIndexTextView4HouseholdDetails);
        this.updateHouseholdIndexButton = this.findViewById(R.id.update_household_index_button);
        // Before the first household arrives the controller is null and the tap is ignored.
        this.updateHouseholdIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HouseholdDetailsActivity.this.indexSaveController != null) {
                    HouseholdDetailsActivity.this.indexSaveController.toUpdateIndex();
                }
            }
        });

        this.statusManager = findViewById(R.id.btn_status_manager);
        // Through the shared listener this button calls stop or restart, depending on the stored
        // householdStatus.
        this.statusManager.setOnClickListener(onClickListener);

        //添加表具
        this.householdDetailsMeterAddButton = findViewById(R.id.household_details_meter_add_button);
        // The add link on the meter card and the bottom add-meter button both reach toAddMeter.
        this.householdDetailsMeterAddButton.setOnClickListener(onClickListener);

        this.householdDetailsEditMaterialButton = findViewById(R.id.household_details_edit_material_button);
        this.householdDetailsEditMaterialButton.setOnClickListener(onClickListener);

        this.householdDetailsAddHouseholdMaterialButton = findViewById(R.id.household_details_add_household_material_button);
        this.householdDetailsAddHouseholdMaterialButton.setOnClickListener(onClickListener);

        this.householdDetailsExistSettleMaterialButton = findViewById(
                R.id.household_details_exist_settle_material_button);
        this.householdDetailsExistSettleMaterialButton.setOnClickListener(onClickListener);

        this.householdDetailsAddRecordMaterialButton = findViewById(R.id.household_details_add_record_material_button);
        this.householdDetailsAddRecordMaterialButton.setOnClickListener(onClickListener);

        this.householdDetailsAddMeterMaterialButton = findViewById(R.id.household_details_add_meter_material_button);
        this.householdDetailsAddMeterMaterialButton.setOnClickListener(onClickListener);

        this.householdDetailsDeleteMaterialButton = findViewById(R.id.household_details_delete_material_button);
        this.householdDetailsDeleteMaterialButton.setOnClickListener(onClickListener);

        // Maps the history bill to one line of text. A null bill or a null or 0 status shows "无",
        // status 1 shows "已缴清", any other status shows "待补缴", and status -1 appends the unpaid
        // amount. Example: billCost "120.50" and payBillCost "20" give 100.50, shown as "待补缴，"
        // plus formatValue(100.50) plus "元".
        this.householdDetailsViewModel.getHouseholdHistoryBillLiveData().observe(this, new Observer<HouseholdHistoryBill>() {
            @Override
            public void onChanged(HouseholdHistoryBill householdHistoryBill) {
                if (householdHistoryBill == null) {
                    HouseholdDetailsActivity.this.householdHistoryBillStatusTextView.setText("无");
                } else {
                    BigDecimal billCost;
                    // An empty or null cost string counts as zero; a non-numeric string makes the
                    // BigDecimal constructor throw NumberFormatException.
                    if (StringUtils.isEmpty(householdHistoryBill.getBillCost())) {
                        billCost = BigDecimal.ZERO;
                    } else {
                        billCost = new BigDecimal(householdHistoryBill.getBillCost());
                    }
                    BigDecimal payBillCost;
                    if (StringUtils.isEmpty(householdHistoryBill.getPayBillCost())) {
                        payBillCost = BigDecimal.ZERO;
                    } else {
                        payBillCost = new BigDecimal(householdHistoryBill.getPayBillCost());
                    }
                    // Unpaid amount; it is shown only for status -1, and a payment larger than the
                    // bill gives a negative value.
                    BigDecimal result = billCost.subtract(payBillCost);
                    HouseholdDetailsActivity.this.householdHistoryBillStatusTextView.setText(
                            (householdHistoryBill.getStatus() == null || householdHistoryBill.getStatus() == 0) ?
                                    "无" : (householdHistoryBill.getStatus() == 1 ? "已缴清" : "待补缴"));
                    if (householdHistoryBill.getStatus() != null && householdHistoryBill.getStatus() == 1) {
                        billCost.compareTo(BigDecimal.ZERO);
                    } else if (householdHistoryBill.getStatus() != null && householdHistoryBill.getStatus() == -1) {
                        // For -1 this replaces the plain "待补缴" set just above with the text that
                        // includes the amount.
                        HouseholdDetailsActivity.this.householdHistoryBillStatusTextView.setText("待补缴，" +
                                NumberUtils.formatValue(result) + "元");
                    }
                }
            }
        });

        /**
         * 账单
         */
        this.householdDetailsViewModel.getBillListLiveData().observe(this, new Observer<List<HouseholdCycleBill>>() {
            @Override
            public void onChanged(List<HouseholdCycleBill> householdCycleBills) {
                // The empty marker shows for null as well as for an empty list, yet the adapter
                // still receives the list as it is, null included.
                if (CollectionUtils.isEmpty(householdCycleBills)) {
                    HouseholdDetailsActivity.this.householdDetailsNoBillText.setVisibility(View.VISIBLE);
                } else {
                    HouseholdDetailsActivity.this.householdDetailsNoBillText.setVisibility(View.GONE);
                }
                HouseholdDetailsActivity.this.detailsBillListAdapter.setDataList(householdCycleBills);
            }
        });

        //表信息
        this.householdDetailsViewModel.getMeterListLiveData().observe(this, new Observer<List<Meter>>() {
            @Override
            public void onChanged(List<Meter> meterList) {
                // The adapter gets the list first, then the empty marker is set from the same
                // list.
                HouseholdDetailsActivity.this.meterBlockRecyclerAdapter.setMeterList(meterList);
                if (CollectionUtils.isEmpty(meterList)) {
                    HouseholdDetailsActivity.this.householdDetailsNoMeterText.setVisibility(View.VISIBLE);
                } else {
                    HouseholdDetailsActivity.this.householdDetailsNoMeterText.setVisibility(View.GONE);
                }
            }
        });

        // Only the operation names "stop" and "restart" produce toasts; a success shows a short
        // toast, a failure a long toast with the error message, and any other name is ignored.
        this.householdDetailsViewModel.getSubmitResultState().observe(this, new Observer<FormSubmitResultVo>() {
            @Override
            public void onChanged(FormSubmitResultVo formSubmitResultVo) {
                if ("stop".equals(formSubmitResultVo.getOperationName())) {
                    if (formSubmitResultVo.isSuccess()) {
                        Toast.makeText(HouseholdDetailsActivity.this, "用户已停用", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HouseholdDetailsActivity.this,
                                "停止用户操作失败：" + formSubmitResultVo.getErrorMsg(),
                                Toast.LENGTH_LONG).show();
                    }
                } else if ("restart".equals(formSubmitResultVo.getOperationName())) {
                    if (formSubmitResultVo.isSuccess()) {
                        Toast.makeText(HouseholdDetailsActivity.this, "用户已启用", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HouseholdDetailsActivity.this,
                                "启用用户操作失败：" + formSubmitResultVo.getErrorMsg(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        /**
         * 监听家户详情数据
         */
        this.householdDetailsViewModel.getHouseholdLiveData().observe(this, new Observer<Household>() {
            @Override
            public void onChanged(Household household) {
                // A null household, for example after it was deleted elsewhere, ends the page with
                // a toast; returning here keeps the steps below from reading a null object.
                if (household == null) {
                    Toast.makeText(HouseholdDetailsActivity.this, "用户信息不存在，可能已被删除", Toast.LENGTH_SHORT).show();
                    finish();
                    /**
                     * 如果家户不存在,执行退出操作
                     */
                    return;
                }
                // Later intents and view-model calls use the enterprise id stored on the household
                // record, not the one from the session.
                enterpriseId = household.getEnterpriseId();
                currentHousehold = household;

                // The controller is built once, from the first household delivered; it reloads the
                // household when its dialog opens.
                if (indexSaveController == null) {
                    // The update button and the label "修改" are handed to the controller together
                    // with the current household and this page.
                    indexSaveController = new HouseholdIndexUpdateHelper.IndexSaveController(
                            HouseholdDetailsActivity.this, household,
                            HouseholdDetailsActivity.this.updateHouseholdIndexButton, "修改", null
                    );
                }
                // Empty numbers, addresses and phone numbers are drawn as "--"; the name is set as
                // it is.
                householdNumberTextView.setText(StringUtils.isEmpty(household.getHouseholdNumber()) ? "--" : household.getHouseholdNumber());
                /**
                 * 标识位显示处理
                 */
                HouseholdDetailsActivity.this.householdIndexTextView.setText(
                        household.getReservedFieldInt1() == null ? "--" :
                                String.valueOf(household.getReservedFieldInt1())
                );
                // The name is shown without a placeholder, unlike the fields around it.
                householdNameTextView.setText(household.getHouseholdName());
                householdAddressTextView.setText(StringUtils.isEmpty(household.getHouseholdAddress()) ? "--" : household.getHouseholdAddress());
                // 住房面积信息回显
                if (household.getReservedFieldNumber1() != null) {
                    // The area value is followed by " ㎡", for example 85.5 becomes "85.5 ㎡"; a
                    // null area hides the whole row.
                    householdAreaTextView.setText(household.getReservedFieldNumber1() + " ㎡");
                    householdAreaLayout.setVisibility(View.VISIBLE);
                } else {
                    //隐藏面积布局
                    householdAreaLayout.setVisibility(View.GONE);
                }

                householdPhoneTextView.setText(StringUtils.isEmpty(household.getHouseholdPhone()) ? "--" : household.getHouseholdPhone());
                /**
                 * 档案类型为2时,不显示删除、状态管理及标识修改操作
                 */
                if (HouseholdConstant.type_enterprise_default_user.equalsIgnoreCase(household.getHouseholdType())) {
                    // For the enterprise default user type, compared ignoring case, the delete,
                    // status and index controls are hidden. No branch makes them visible again, so
                    // they stay hidden for the life of this page.
                    HouseholdDetailsActivity.this.deleteHouseholdDetailsButton.setVisibility(View.GONE);
                    HouseholdDetailsActivity.this.householdDetailsDeleteMaterialButton.setVisibility(View.GONE);
                    HouseholdDetailsActivity.this.statusManager.setVisibility(View.GONE);
                    HouseholdDetailsActivity.this.updateHouseholdIndexButton.setVisibility(View.GONE);
                }

                if (StringUtils.isEmpty(household.getHouseholdPhone())) {
                    // With no phone the call button is hidden; otherwise a new listener is set on
                    // every delivery, capturing that household so the dialer uses the latest
                    // number.
                    HouseholdDetailsActivity.this.callHouseholdButton.setVisibility(View.GONE);
                } else {
                    HouseholdDetailsActivity.this.callHouseholdButton.setVisibility(View.VISIBLE);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    callHouseholdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // activity 之间跳转
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // 打开拨号盘到指定号码
                            Uri data = Uri.parse("tel:" + household.getHouseholdPhone());
                            intent.setData(data);
                            // 跳转到拨号活动
                            startActivity(intent);
                        }
                    });
                }

                // An empty balance string counts as zero; the value goes through
                // formatValueWithOnePoint and is shown with " 元".
                BigDecimal balances = StringUtils.isEmpty(household.getBalances()) ?
                        BigDecimal.ZERO : new BigDecimal(household.getBalances());
                householdBalancesTextView.setText(NumberUtils.formatValueWithOnePoint(balances) + " 元");

                // 微信用户信息
                Integer wxUserStatus = household.getWxUserStatus() == null ? HouseholdConstant.wxUserstatus_unbind : household.getWxUserStatus();
                // A null WeChat status is treated as unbound; only wxUserstatus_bind shows the
                // bound text, and every other value shows the unbound text and "去绑定".
                if (wxUserStatus == HouseholdConstant.wxUserstatus_bind) {
                    HouseholdDetailsActivity.this.householdWxUserStatusTextView.setVisibility(View.VISIBLE);
                    HouseholdDetailsActivity.this.householdWxUserStatusUnbindTextView.setVisibility(View.GONE);
                    HouseholdDetailsActivity.this.wxBindButton.setText("查看");
                } else {
                    HouseholdDetailsActivity.this.householdWxUserStatusTextView.setVisibility(View.GONE);
                    HouseholdDetailsActivity.this.householdWxUserStatusUnbindTextView.setVisibility(View.VISIBLE);
                    HouseholdDetailsActivity.this.wxBindButton.setText("去绑定");
                }
                // Runs last, so the status badge and button text follow the household's current
                // status.
                setHouseholdStatus(household.getHouseholdStatus());
            }
        });

        //观察家户空间操作结果
        this.householdDetailsViewModel.getSpaceLeaseOperateFinishEventMutableLiveData()
                .observeForever(spaceLeaseOperateFinishEventObserver);

        //观察家户关联的空间信息
        this.householdDetailsViewModel.getSpaceListLiveData().observeForever(this.spaceListObserver);
        //选择某个空间; a space the earlier page already asked about is not asked about again
        this.registeringOperateResultObserver = true;
        // A space selection still held from an earlier page is delivered during this call and
        // skipped because of the flag.
        this.householdDetailsViewModel.getSelectSpaceState().observeForever(this.selectSpaceObserver);
        this.registeringOperateResultObserver = false;
    }

    /**
     * 显示家户状态: 1 正常, 其他为停用
     */
    private void setHouseholdStatus(Integer status) {

        // Only status_normal shows the normal badge; every other status value shows the stopped
        // badge.
        if (HouseholdConstant.status_normal == status) {
            householdStatusStopTextView.setVisibility(View.GONE);
            householdStatusNormalTextView.setVisibility(View.VISIBLE);
        } else {
            householdStatusStopTextView.setVisibility(View.VISIBLE);
            householdStatusNormalTextView.setVisibility(View.GONE);
        }
        // The stored status drives the status button: status_stopped shows "启用", status_normal
        // shows "停用", and any other value leaves the button text as it was.
        this.householdStatus = status;
        if (householdStatus == HouseholdConstant.status_stopped) {
            statusManager.setText("启用");
        } else if (this.householdStatus == HouseholdConstant.status_normal) {
            statusManager.setText("停用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer page may already have taken the shared pointer; it is cleared only if it still
        // refers to this page.
        if (instance == this) {
            instance = null;
        }
        // The view model is null when onCreate went to login early, and nothing was registered in
        // that case.
        if (this.householdDetailsViewModel == null) {
            return;
        }
        // Each observeForever registration from initUi is removed here. The view model can outlive
        // this activity, and an observer left attached would keep the page alive and call into its
        // destroyed views.
        this.householdDetailsViewModel.getOperateResultState().removeObserver(operateResultObserver);
        this.householdDetailsViewModel.getAddEnterpriseCycleBillState().removeObserver(addCycleRecordObserver);
        this.householdDetailsViewModel.getHouseholdCommitFinishEventMutableLiveData().removeObserver(
                commitFinishEventObserver);
        this.householdDetailsViewModel.getSpaceLeaseOperateFinishEventMutableLiveData()
                .removeObserver(spaceLeaseOperateFinishEventObserver);
        this.householdDetailsViewModel.getSpaceListLiveData().removeObserver(this.spaceListObserver);
        this.householdDetailsViewModel.getSelectSpaceState().removeObserver(this.selectSpaceObserver);
        this.householdDetailsViewModel.getHouseholdIndexOperateState().removeObserver(householdIndexOperateObserver);
        this.householdDetailsViewModel.getLastMeterCycleReadRecordState().removeObserver(this.lastMeterCycleReadRecordObserver);
        this.householdDetailsViewModel.getAdditionalFeeListState().removeObserver(additionalFeeListObserver);
    }

    /**
     * Requires the permission for EntryPoint.E1 and a loaded household. With space management on,
     * the household must hold at least one active lease. meterCategory is 2 when the household
     * type is "0" and 1 for any other type; for example type "1" sends 1.
     */
    private void toAddMeter() {
        if (!PermissionGuard.require(this, EntryPoint.E1)) {
            return;
        }
        Household household = householdDetailsViewModel.getHouseholdLiveData().getValue();
        if (household == null) {
            return;
        }

        if (enableSpaceManage) {
            List<SpaceLease> activeSpaceLeaseListByHouseholdId = SpaceLeaseDaoManager.getInstance()
                    .getActiveSpaceLeaseListByHouseholdId(household.getHouseholdId());
            // A null or empty lease list both count as having no space, and the meter screen is
            // not opened.
            if (activeSpaceLeaseListByHouseholdId == null || activeSpaceLeaseListByHouseholdId.isEmpty()) {
                //空间管理模式,必须先承租空间
                ToastUtils.showCenter(this, "当前用户无可用空间，请先租赁空间", Toast.LENGTH_SHORT);
                return;
            }
        }

        Intent intent = new Intent(this, MeterAddActivity.class);
        intent.putExtra("enterpriseId", household.getEnterpriseId());
        intent.putExtra("householdId", household.getHouseholdId());
        // Integer.valueOf parses "2" or "1", so the extra is an Integer 2 or 1.
        intent.putExtra("meterCategory", Integer.valueOf("0".equals(household.getHouseholdType()) ? "2" : "1"));
        startActivity(intent);
    }

    /**
     * Requires the permission for EntryPoint.D1; the current household supplies only the
     * enterprise id for the new household form.
     */
    private void toAddHousehold() {
        if (!PermissionGuard.require(this, EntryPoint.D1)) {
            return;
        }
        Household household = householdDetailsViewModel.getHouseholdLiveData().getValue();
        if (household == null) {
            return;
        }
        Intent intent = new Intent(this, HouseholdAddActivity.class);
        intent.putExtra("enterpriseId", household.getEnterpriseId());
        startActivity(intent);
    }

    /**
     * Does nothing until a household has loaded; otherwise opens the edit screen with that
     * household's id.
     */
    private void toUpdate() {
        Household household = householdDetailsViewModel.getHouseholdLiveData().getValue();
        if (household == null) {
            return;
        }
        Intent intent = new Intent(this, HouseholdEditActivity.class);
        intent.putExtra("householdId", household.getHouseholdId());
        startActivity(intent);
    }

    /**
     * Requires the permission for EntryPoint.D7 and a confirmation; the delete result comes back
     * to operateResultObserver as a "del" OperateResult, and cancelling does nothing.
     */
    private void delete() {
        if (!PermissionGuard.require(this, EntryPoint.D7)) {
            return;
        }
        DialogUtil.showAlert(this, "确认提示", "是否确定删除当前用户？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showCenter(HouseholdDetailsActivity.this, "正在删除，请稍等...",
                                Toast.LENGTH_SHORT);
                        HouseholdDetailsActivity.this.householdDetailsViewModel.delete();
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Requires the permission for EntryPoint.D11 and a confirmation; the submit-result observer
     * shows toasts for the operation name "stop".
     */
    private void stop() {
        if (!PermissionGuard.require(this, EntryPoint.D11)) {
            return;
        }
        DialogUtil.showAlert(this, "确认提示",
                "是否确定停止当前用户？\n停用后当前用户不再生成抄表记录",
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HouseholdDetailsActivity.this.householdDetailsViewModel.stop();
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Uses the same permission entry as stop(); the submit-result observer shows toasts for the
     * operation name "restart".
     */
    private void restart() {
        if (!PermissionGuard.require(this, EntryPoint.D11)) {
            return;
        }
        DialogUtil.showAlert(this, "确认提示", "是否确定启用当前用户？",
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HouseholdDetailsActivity.this.householdDetailsViewModel.restart();
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * The view model maps the list position to a cycle date string; when it returns null, nothing
     * opens.
     */
    private void clickCycleBill(int position) {
        String cycleDate = householdDetailsViewModel.getHouseholdCycleBillCycleDate(position);
        if (cycleDate == null) {
            return;
        }
        Intent intent = new Intent(this, HouseholdCycleBillActivity.class);
        intent.putExtra("enterpriseId", this.enterpriseId);
        intent.putExtra("householdId", this.householdId);
        intent.putExtra("cycleDate", cycleDate);
        startActivity(intent);
    }

    /**
     * Requires the permission for EntryPoint.B12, then builds a new settlement dialog and stores
     * it in householdSettleDialog. Its views and adapter are looked up inside the dialog, and the
     * last read records are requested once the adapter exists.
     */
    private void settlement() {
        if (!PermissionGuard.require(this, EntryPoint.B12)) {
            return;
        }
        this.householdSettleDialog = DialogUtil.showHouseholdSettleAlert(this, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        }, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // onKey is called for both the key press and the release, so the close can run twice; the
        // second call finds the field already null and does nothing beyond the submitting toast.
        householdSettleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeHouseholdSettlementDialog();
                }
                // Returning false leaves the back key unconsumed, so the dialog's own key handling
                // also receives it.
                return false;
            }
        });

        this.meterValueOne4SettlementBlock = this.householdSettleDialog.findViewById(R.id.meterValueOne4SettlementBlock);
        // This input is hidden every time a dialog is built.
        meterValueOne4SettlementBlock.setVisibility(View.GONE);

        this.back2HouseholdSettlementButton = this.householdSettleDialog.findViewById(R.id.back2HouseholdSettlementButton);
        back2HouseholdSettlementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHouseholdSettlementDialog();
            }
        });
        this.cycleRecord4HouseholdSettlementRecyclerView = this.householdSettleDialog.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.householdSettleDialog.getContext());
        cycleRecord4HouseholdSettlementRecyclerView.setLayoutManager(layoutManager);
        // A new adapter per dialog; the read-record observer fills it once the records arrive.
        this.settlementBlockRecyclerAdapter = new HouseholdSettlementBlockRecyclerAdapter();
        cycleRecord4HouseholdSettlementRecyclerView.setAdapter(this.settlementBlockRecyclerAdapter);

        submitSettltment4HouseholdSettlementButton = this.householdSettleDialog
                .findViewById(R.id.submitSettltment4HouseholdSettlementButton);
        // Submit is handled by submitSettltmentClickListener, which checks permission and readings
        // before confirming.
        submitSettltment4HouseholdSettlementButton.setOnClickListener(submitSettltmentClickListener);

        close4HouseholdSettlementButton = this.householdSettleDialog.findViewById(R.id.close4HouseholdSettlementButton);
        close4HouseholdSettlementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHouseholdSettlementDialog();
            }
        });

        // Requested last, after the adapter exists; the observer drops a list that arrives while
        // the adapter is null.
        this.householdDetailsViewModel.getLastMeterCycleReadRecordList(householdId);
    }

    private void closeHouseholdSettlementDialog() {
        // While a settlement is being submitted the dialog refuses to close and shows a toast, so
        // the pending result still finds its dialog.
        if (this.isSubmitSettlement) {
            ToastUtils.showCenter(this, "正在提交，请稍后", Toast.LENGTH_SHORT);
            return;
        }
        if (this.householdSettleDialog != null) {
            this.householdSettleDialog.dismiss();
            // Nulling the field makes a repeated close harmless.
            this.householdSettleDialog = null;
        }
    }

    /**
     * Requires the permission for EntryPoint.A12; the view model then posts the pending cycle
     * bill, or null when there is none, to addCycleRecordObserver.
     */
    public void addCycleRecord() {
        if (!PermissionGuard.require(this, EntryPoint.A12)) {
            return;
        }
        this.householdDetailsViewModel.addCycleRecord(this.enterpriseId, this.householdId);
    }

    /**
     * The prompt names the cycle through its display name; confirming sends the cycle's date to
     * commitAddCycleRecord, and cancelling does nothing.
     */
    private void showAddCycleRecordDialog(EnterpriseCycleBill enterpriseCycleBill) {
        DialogUtil.showAlert(this, "操作确认", "是否确认补录"+enterpriseCycleBill.getCycleDisplayName()+"抄表记录?", "确认补录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HouseholdDetailsActivity.this.householdDetailsViewModel.commitAddCycleRecord(
                                HouseholdDetailsActivity.this.enterpriseId, HouseholdDetailsActivity.this.householdId, enterpriseCycleBill.getCycleDate());
                        ToastUtils.showCenter(HouseholdDetailsActivity.this, "正在处理，请稍后...", Toast.LENGTH_SHORT);
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Opens the cycle bill screen by bill id through ActivityUtils, unlike clickCycleBill, which
     * opens it by cycle date.
     */
    public void toHouseholdBillDetails(HouseholdCycleBill householdCycleBill) {
        ActivityUtils.toHouseholdCycleBillActivity(this, householdCycleBill.getHouseholdCycleBillId());
    }

    /**
     * Opens the meter details screen by meter id only.
     */
    public void toHouseholdMeterDetails(Meter meter) {
        Intent intent = new Intent(this, MeterDetailsActivity.class);
        intent.putExtra("meterId", meter.getMeterId());
        startActivity(intent);
    }

    /**
     * On confirm the dialog object is stored so spaceLeaseOperateFinishEventObserver can close it
     * once the terminate result arrives.
     */
    public void confirmTerminateSpace(Space space) {
        TipDialogUtils.showConfirmDialog(HouseholdDetailsActivity.this, "确认终止租赁空间：" +
                space.getName() + "吗？", new ConfirmDialogUtil.ConfirmOnClickListener() {
            @Override
            public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                HouseholdDetailsActivity.this.confirmDialogUtil = confirmDialogUtil;
                HouseholdDetailsActivity.this.householdDetailsViewModel
                        .spaceLeaseTerminate(HouseholdDetailsActivity.this.enterpriseId, HouseholdDetailsActivity.this.householdId
                                , space.getId());
            }
        });
    }

    /**
     * Dispatches by view id, with several ids sharing an action. For the status button a null
     * status does nothing, status_normal asks to stop, and every other status asks to restart.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.household_details_edit_material_button) {
                toUpdate();
            } else if (vid == R.id.household_details_add_household_material_button) {
                toAddHousehold();
            } else if (vid == R.id.household_details_add_meter_material_button
                    || vid == R.id.household_details_meter_add_button) {
                toAddMeter();
            } else if (vid == R.id.household_details_exist_settle_material_button) {
                settlement();
            } else if (vid == R.id.household_details_add_record_material_button) {
                addCycleRecord();
            } else if (vid == R.id.household_details_delete_material_button
                    || vid == R.id.delete4HouseholdDetailsButton) {
                delete();
            } else if (vid == R.id.btn_status_manager) {
                if (HouseholdDetailsActivity.this.householdStatus == null) {
                    return;
                }
                if (HouseholdDetailsActivity.this.householdStatus == HouseholdConstant.status_normal) {
                    stop();
                } else {
                    restart();
                }
            } else if (v.getId() == R.id.to_additional_fee_manage_button) {
                // 跳转到费用管理界面
                if (!PermissionGuard.require(HouseholdDetailsActivity.this, EntryPoint.B13)) {
                    return;
                }
                Intent intent = new Intent(HouseholdDetailsActivity.this, AdditionalFeeListActivity.class);
                intent.putExtra("enterpriseId", HouseholdDetailsActivity.this.enterpriseId);
                startActivity(intent);
            }
        }
    };

    /**
     * Index save results are dropped until the controller exists.
     */
    private Observer<HouseholdOperateFinishEvent> householdIndexOperateObserver = new Observer<HouseholdOperateFinishEvent>() {
        @Override
        public void onChanged(HouseholdOperateFinishEvent householdOperateFinishEvent) {
            if (HouseholdDetailsActivity.this.indexSaveController != null) {
                HouseholdDetailsActivity.this.indexSaveController.onFinishEvent(householdOperateFinishEvent);
            }
        }
    };

    /**
     * The list is applied through runOnUiThread; it is dropped when no settlement dialog has been
     * built yet.
     */
    private Observer<List<MeterCycleReadRecord>> lastMeterCycleReadRecordObserver = new Observer<List<MeterCycleReadRecord>>() {
        @Override
        public void onChanged(final List<MeterCycleReadRecord> meterCycleReadRecords) {
            if (HouseholdDetailsActivity.this.settlementBlockRecyclerAdapter != null) {
                HouseholdDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HouseholdDetailsActivity.this.settlementBlockRecyclerAdapter.setList(meterCycleReadRecords);
                    }
                });
            }
        }
    };

    /**
     * True from the moment a settlement is confirmed until its OperateResult arrives; while true,
     * closeHouseholdSettlementDialog refuses to dismiss the dialog.
     */
    private boolean isSubmitSettlement = false;
    /**
     * Checks the permission again, requires every reading to pass the adapter's validation, then
     * asks for confirmation. Confirming sets the flag and disables the button before the call, so
     * a second tap cannot submit twice.
     */
    private View.OnClickListener submitSettltmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PermissionGuard.require(HouseholdDetailsActivity.this, EntryPoint.B12)) {
                return;
            }
            boolean validateResult = HouseholdDetailsActivity.this.settlementBlockRecyclerAdapter.validateMeterValue();
            if (!validateResult) {
                ToastUtils.showCenter(HouseholdDetailsActivity.this, "请补全仪表读数，然后提交结算", Toast.LENGTH_SHORT);
                return;
            }

            DialogUtil.showAlert(HouseholdDetailsActivity.this, "操作确认", "是否确认提交结算？", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //点确认提交结算后,修改各控件状态
                    HouseholdDetailsActivity.this.isSubmitSettlement = true;
                    submitSettltment4HouseholdSettlementButton.setEnabled(false);

                    HouseholdDetailsActivity.this.householdDetailsViewModel.settlement4Household(
                            HouseholdDetailsActivity.this.enterpriseId, HouseholdDetailsActivity.this.householdId,
                            HouseholdDetailsActivity.this.settlementBlockRecyclerAdapter.getMeterValues());
                }
            }, "取消", null);
        }
    };

    /**
     * Created on the main thread during field setup, so the delayed tasks it posts run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * True only while initUi registers the observers that skip held values.
     */
    private boolean registeringOperateResultObserver = false;
    /**
     * Handles "settlement" and "del" results. A settlement success shows the tip, or a default
     * text when the tip is empty, then after 1500 ms closes the dialog and opens the cycle bill
     * screen with the cycle date string taken from the result data; a failure re-enables submit. A
     * delete success finishes the page after 1500 ms.
     */
    private Observer<OperateResult> operateResultObserver = new Observer<OperateResult>() {
        @Override
        public void onChanged(OperateResult operateResult) {
            if ("settlement".equals(operateResult.getOperate()) && !registeringOperateResultObserver) {
                //结算操作提交后,显示表单提交结果
                HouseholdDetailsActivity.this.isSubmitSettlement = false;
                if (operateResult.isSuccess) {
                    String tip = operateResult.getTip();
                    if (TextUtils.isEmpty(tip)) {
                        tip = "结算单创建成功,即将进入详情";
                    }
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, tip, Toast.LENGTH_SHORT);
                    //延迟关闭结算界面并进入账单详情
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeHouseholdSettlementDialog();

                            Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdCycleBillActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            intent.putExtra("householdId", householdId);
                            // The data is cast to String, so the settlement result must carry the
                            // cycle date as a string.
                            intent.putExtra("cycleDate",(String) operateResult.getData());
                            startActivity(intent);
                        }
                    }, 1500);
                } else {
                    // Re-enables submit and leaves the dialog open, so the readings can be
                    // corrected and sent again.
                    submitSettltment4HouseholdSettlementButton.setEnabled(true);
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, operateResult.tip, Toast.LENGTH_SHORT);
                }
            } else if ("del".equals(operateResult.getOperate())) {
                if (operateResult.isSuccess()) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "档案删除成功，即将返回档案列表",
                            Toast.LENGTH_SHORT);
                    // The page finishes only after the delay; the household observer would also
                    // finish it if the household turned null first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HouseholdDetailsActivity.this.finish();
                        }
                    }, 1500);
                } else {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "操作失败:" + operateResult.getTip(),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    };

    // 处理待补录的抄表批次
    public Observer<EnterpriseCycleBill> addCycleRecordObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill enterpriseCycleBill) {
            // A cycle bill handed back during registration belongs to an earlier page's request
            // and is skipped.
            if (registeringOperateResultObserver) {
                return;
            }
            if (enterpriseCycleBill == null) {
                // A null value means the view model found no cycle to back-fill.
                ToastUtils.showCenter(HouseholdDetailsActivity.this, "无待补记录", Toast.LENGTH_SHORT);
                return;
            } else {
                HouseholdDetailsActivity.this.showAddCycleRecordDialog(enterpriseCycleBill);
            }
        }
    };

    public Observer<HouseholdCommitFinishEvent> commitFinishEventObserver = new Observer<HouseholdCommitFinishEvent>() {
        @Override
        public void onChanged(HouseholdCommitFinishEvent householdCommitFinishEvent) {
            // Only cmd 3 events are handled here, and not during registration. On success the page
            // collects the distinct meter types of the cycle's MeterCycleDate rows, in first-seen
            // order, and opens the meter reading screen at the first type. Example: rows with
            // types 2, 1, 2 give [2, 1], and the screen starts at type 2.
            if (householdCommitFinishEvent.getCmd() == 3 && !registeringOperateResultObserver) {
                if (householdCommitFinishEvent.isSuccess()) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "抄表记录已创建，请补录数据", Toast.LENGTH_SHORT);
                    // The toast confirming the new record is shown before this check, so a denied
                    // permission still leaves the record created.
                    if (!PermissionGuard.require(HouseholdDetailsActivity.this, EntryPoint.A8)) {
                        return;
                    }
                    // The request data is cast to Date, so the commit must carry the cycle date as
                    // a Date.
                    Date cycleDate = (Date) householdCommitFinishEvent.getRequestData();
                    List<MeterCycleDate> meterCycleDateList = MeterCycleDateDaoManager.getInstance()
                            .queryMeterCycleDateList(enterpriseId, cycleDate);
                    List<Integer> meterTypes = new ArrayList<>();
                    for (MeterCycleDate meterCycleDate : meterCycleDateList) {
                        Integer meterType = meterCycleDate.getMeterType();
                        // Null types are skipped and repeats are dropped with contains.
                        if (meterType != null && !meterTypes.contains(meterType)) {
                            meterTypes.add(meterType);
                        }
                    }
                    // An empty list means the local store has no rows for that cycle date; the
                    // page logs it and asks for a data sync instead of opening an empty screen.
                    if (meterTypes.isEmpty()) {
                        MyLogger.getInstance()
                                .e(TAG + " commitFinishEventObserver: no meterCycleDate,enterpriseId=" + enterpriseId +
                                        ",cycleDate=" + cycleDate);
                        ToastUtils.showCenter(HouseholdDetailsActivity.this, "该批次暂无抄表数据，请先同步数据", Toast.LENGTH_SHORT);
                        return;
                    }
                    //增加抄表主界面跳转参数
                    EnterpriseCycleBill enterpriseCycleBill = EnterpriseCycleBillDaoManager.getInstance()
                            .get(enterpriseId, DateUtils.formatDateByYyyyMmDd(cycleDate));
                    // When no cycle bill matches the date formatted by formatDateByYyyyMmDd, the
                    // label is null and the title falls back to the request's date.
                    String cycleLabel = enterpriseCycleBill == null ? null : enterpriseCycleBill.getCycleDisplayName();
                    Date titleCycleDate = enterpriseCycleBill !=null ? enterpriseCycleBill.getCycleDate() : cycleDate;

                    // 跳转到第一个表类型的抄表界面
                    ActivityUtils.toMeterCycleReadActivity(HouseholdDetailsActivity.this,
                            enterpriseId, meterTypes.get(0), titleCycleDate, cycleLabel, meterTypes,
                            HouseholdDetailsActivity.this.householdNumberTextView.getText().toString(), null, false);
                } else {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "补录失败：" + householdCommitFinishEvent
                            .getErrorMsg(), Toast.LENGTH_SHORT);
                }
            }
        }
    };
    private View.OnClickListener spaceLeaseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the space manager in "user-select" mode and marks the selection as expected;
            // onResume clears the mark, so leaving the picker without a choice cancels it.
            if (HouseholdDetailsActivity.this.enableSpaceManage) {
                ActivityUtils.toSpaceManageActivity(HouseholdDetailsActivity.this, "user-select");
                HouseholdDetailsActivity.this.householdDetailsViewModel.setOnSpaceSelectEventFired(true);
            }
        }
    };

    /**
     * The confirmation dialog of the most recent lease or terminate request; set when the user
     * confirms and cleared once the finish event has closed it.
     */
    private ConfirmDialogUtil confirmDialogUtil = null;
    public Observer<SpaceLeaseOperateFinishEvent> spaceLeaseOperateFinishEventObserver = new Observer<SpaceLeaseOperateFinishEvent>() {
        @Override
        public void onChanged(SpaceLeaseOperateFinishEvent spaceLeaseOperateFinishEvent) {
            // Toasts for the "LEASE" and "TERMINATE" operations only; any other operation name
            // shows nothing but still closes the dialog.
            if (spaceLeaseOperateFinishEvent.isSuccess()) {
                if ("LEASE".equals(spaceLeaseOperateFinishEvent.getOperation())) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "空间租赁成功", Toast.LENGTH_SHORT);
                } else if ("TERMINATE".equals(spaceLeaseOperateFinishEvent.getOperation())) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "空间租赁已终止", Toast.LENGTH_SHORT);
                }
            } else {
                if ("LEASE".equals(spaceLeaseOperateFinishEvent.getOperation())) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "空间租赁失败：" +
                            spaceLeaseOperateFinishEvent.getErrorMsg(), Toast.LENGTH_SHORT);
                } else if ("TERMINATE".equals(spaceLeaseOperateFinishEvent.getOperation())) {
                    ToastUtils.showCenter(HouseholdDetailsActivity.this, "空间租赁终止失败：" +
                            spaceLeaseOperateFinishEvent.getErrorMsg(), Toast.LENGTH_SHORT);
                }
            }
            // The dialog is closed with setConfirmResult(true) whether the operation succeeded or
            // failed, then forgotten so a later event does not touch it.
            if (HouseholdDetailsActivity.this.confirmDialogUtil != null) {
                //操作已完成,关闭确认对话框
                HouseholdDetailsActivity.this.confirmDialogUtil.setConfirmResult(true);
                HouseholdDetailsActivity.this.confirmDialogUtil = null;
            }
        }
    };

    private Observer<List<Space>> spaceListObserver = new Observer<List<Space>>() {
        @Override
        public void onChanged(List<Space> spaceList) {
            // With no spaces the list is hidden and the adapter receives an empty list instead of
            // null.
            if (CollectionUtils.isNotEmpty(spaceList)) {
                HouseholdDetailsActivity.this.householdSpaceListRecyclerView.setVisibility(View.VISIBLE);
                HouseholdDetailsActivity.this.householdDetailsNoSpaceText.setVisibility(View.GONE);
                HouseholdDetailsActivity.this.spaceBlockRecyclerAdapter.setSpaceList(spaceList);
            } else {
                HouseholdDetailsActivity.this.householdSpaceListRecyclerView.setVisibility(View.GONE);
                HouseholdDetailsActivity.this.householdDetailsNoSpaceText.setVisibility(View.VISIBLE);
                HouseholdDetailsActivity.this.spaceBlockRecyclerAdapter.setSpaceList(new ArrayList<Space>());
            }
        }
    };

    private Observer<Space> selectSpaceObserver = new Observer<Space>() {
        @Override
        public void onChanged(Space space) {
            // A null selection, or one handed back while observers are registering, opens no
            // prompt.
            if (space == null || registeringOperateResultObserver) {
                return;
            }
            // The id is captured for the confirm callbacks below, which run after the user
            // decides.
            Long spaceId = space.getId();
            List<SpaceLease> activeSpaceLeaseList = SpaceLeaseDaoManager.getInstance()
                    .getActiveSpaceLeaseListBySpaceId(spaceId);
            // A space with an active lease names the first lease's household in the prompt. If
            // that household is not in the local store, the plain prompt is shown. Both prompts
            // lease the space to this household; only the wording differs.
            Household household = CollectionUtils.isEmpty(activeSpaceLeaseList) ? null
                    : HouseholdDaoManager.getInstance().getHousehold(activeSpaceLeaseList.get(0).getHouseholdId());
            if (household != null) {
                //请确认租赁空间的操作
                TipDialogUtils.showConfirmDialog(HouseholdDetailsActivity.this, "当前空间：" + space
                        .getName() + ",已经租赁给用户" + household.getHouseholdName() + "，是否切换到当前用户？", new ConfirmDialogUtil
                        .ConfirmOnClickListener() {
                    @Override
                    public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                        //记录Dialog
                        HouseholdDetailsActivity.this.confirmDialogUtil = confirmDialogUtil;
                        HouseholdDetailsActivity.this.householdDetailsViewModel
                                .spaceLease(HouseholdDetailsActivity.this.enterpriseId, HouseholdDetailsActivity.this.householdId, spaceId);
                    }
                });
            } else {
                //请确认租赁空间的操作
                TipDialogUtils.showConfirmDialog(HouseholdDetailsActivity.this, "是否确认租赁空间：" +
                                space.getName() + "给当前用户？",
                        new ConfirmDialogUtil.ConfirmOnClickListener() {
                            @Override
                            public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                                //记录Dialog
                                HouseholdDetailsActivity.this.confirmDialogUtil = confirmDialogUtil;
                                HouseholdDetailsActivity.this.householdDetailsViewModel.spaceLease(
                                        HouseholdDetailsActivity.this.enterpriseId, HouseholdDetailsActivity.this.householdId,
                                        spaceId);
                            }
                        });
            }
        }
    };

    private Observer<List<JSONObject>> additionalFeeListObserver = new Observer<List<JSONObject>>() {
        @Override
        public void onChanged(List<JSONObject> jsonObjects) {
            //费用说明数据读取完成
            if (jsonObjects == null || jsonObjects.isEmpty()) {
                //暂无数据
                HouseholdDetailsActivity.this.householdAdditionalFeeRecyclerView.setVisibility(View.GONE);
                HouseholdDetailsActivity.this.householdDetailsNoAdditionalFeeText.setVisibility(View.VISIBLE);
            } else {
                HouseholdDetailsActivity.this.householdDetailsNoAdditionalFeeText.setVisibility(View.GONE);
                HouseholdDetailsActivity.this.householdAdditionalFeeRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is created for each delivered list instead of updating the old
                // one.
                HouseholdDetailsAdditionalFeeAdapter adapter = new HouseholdDetailsAdditionalFeeAdapter(jsonObjects);
                HouseholdDetailsActivity.this.householdAdditionalFeeRecyclerView.setAdapter(adapter);
            }
        }
    };

    /**
     * Draws one row per fee JSON object, reading the keys name, chargeType, price, id, scopeType,
     * discountType, discountValue, status, excluded, excludeId and scopeRecordId. The action
     * button either adds this household to or removes it from the fee's exclude list or its
     * specified-household list.
     */
    private class HouseholdDetailsAdditionalFeeAdapter extends
            RecyclerView.Adapter<HouseholdDetailsAdditionalFeeAdapter.ViewHolder> {

        private List<JSONObject> feeList;

        public HouseholdDetailsAdditionalFeeAdapter(List<JSONObject> feeList) {
            // The list is kept as given; the observer passes only non-empty lists.
            this.feeList = feeList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_household_additional_fee,
                    viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            JSONObject vo = feeList.get(i);
            // Any key may be missing; the getters return null, and the code below substitutes
            // defaults.
            String feeName = vo.getString("name");
            Integer chargeType = vo.getInteger("chargeType");
            Double price = vo.getDouble("price");
            Long id = vo.getLong("id");
            Integer scopeType = vo.getInteger("scopeType");
            // scopeType 为 1 时按指定户名单计费, 否则按排除名单处理
            boolean specifiedScope = scopeType != null && scopeType == HouseholdAdditionalFeeConstant.SCOPE_TYPE_SPECIFIED;

            viewHolder.nameTextView.setText(feeName);
            // A null charge type is displayed as type 0 and a null price as 0.0; the price is
            // formatted with two decimals in the default locale, for example 3.5 becomes "3.50元".
            String feeInfo = HouseholdAdditionalFeeConstant.getChargeTypeDisplay(chargeType != null ? chargeType : 0)
                    + " · " + String.format("%.2f元", price != null ? price : 0.0);
            Integer discountType = vo.getInteger("discountType");
            // The discount text is appended only when discountType is present; discountValue may
            // still be null.
            if (discountType != null) {
                feeInfo += " · " + HouseholdAdditionalFeeConstant.getDiscountDisplay(
                        discountType, vo.getDouble("discountValue"), null, null);
            }
            viewHolder.infoTextView.setText(feeInfo);

            // 无 status 字段时根据 excluded 推断: 2 已排除, 1 启用
            Integer status = vo.getInteger("status");
            int resolvedStatus;
            // An explicit status wins; only without it does the excluded flag decide between
            // exempted and enabled.
            if (status != null) {
                resolvedStatus = status;
            } else {
                Boolean excludedFlag = vo.getBoolean("excluded");
                resolvedStatus = (excludedFlag != null && excludedFlag) ? HouseholdAdditionalFeeConstant.STATUS_EXEMPTED : HouseholdAdditionalFeeConstant.STATUS_ENABLED;
            }
            String statusText = HouseholdAdditionalFeeConstant.getStatusDisplay(resolvedStatus);
            int statusColor;
            // Enabled rows use the primary color, exempted rows the warning color, and every other
            // status the disabled text color.
            if (resolvedStatus == HouseholdAdditionalFeeConstant.STATUS_ENABLED) {
                statusColor = viewHolder.itemView.getContext().getResources().getColor(R.color.primary_color);
            } else if (resolvedStatus == HouseholdAdditionalFeeConstant.STATUS_EXEMPTED) {
                statusColor = viewHolder.itemView.getContext().getResources().getColor(R.color.warning);
            } else {
                statusColor = viewHolder.itemView.getContext().getResources().getColor(R.color.text_disabled);
            }

            viewHolder.excludeTextView.setText(statusText);
            viewHolder.excludeTextView.setTextColor(statusColor);

            final Long excludeId = vo.getLong("excludeId");
            final Long scopeRecordId = vo.getLong("scopeRecordId");
            // Rows without a fee id, or with the disabled status, get no action button.
            if (id == null || resolvedStatus == HouseholdAdditionalFeeConstant.STATUS_DISABLED) {
                viewHolder.actionButton.setVisibility(View.GONE);
                return;
            }

            // Made visible on each bind, because a recycled holder may still carry GONE from an
            // earlier row.
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            // Exclude-list fees: an enabled row offers "关闭", which saves an exclude record for
            // this household; any other status offers "开启", which deletes the exclude record and
            // therefore needs excludeId.
            if (!specifiedScope) {
                if (resolvedStatus == HouseholdAdditionalFeeConstant.STATUS_ENABLED) {
                    viewHolder.actionButton.setText("关闭");
                    viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showAlert(HouseholdDetailsActivity.this, "确认提示",
                                    "是否确定将当前户加入「" + feeName + "」的排除名单？\n排除后该费用将不再计入账单。",
                                    "确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The result comes back through the shared callback,
                                            // which reloads the fee list on success.
                                            EnterpriseService.saveAdditionalFeeExclude(id, householdId,
                                                    createAdditionalFeeActionCallback("saveAdditionalFeeExclude"));
                                        }
                                    }, "取消", null);
                        }
                    });
                } else {
                    // Without an exclude record id there is nothing to delete, so the button is
                    // hidden.
                    if (excludeId == null) {
                        viewHolder.actionButton.setVisibility(View.GONE);
                        return;
                    }
                    viewHolder.actionButton.setText("开启");
                    viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showAlert(HouseholdDetailsActivity.this, "确认提示",
                                    "是否确定将当前户从「" + feeName + "」的排除名单中移除？\n移除后该费用将恢复计收。",
                                    "确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EnterpriseService.delAdditionalFeeExclude(excludeId,
                                                    createAdditionalFeeActionCallback("delAdditionalFeeExclude"));
                                        }
                                    }, "取消", null);
                        }
                    });
                }
                // Returns so the specified-scope branch below does not overwrite the button.
                return;
            }

            // Specified-household fees: an enabled row offers "关闭", which deletes the scope record
            // and needs scopeRecordId; any other status offers "开启", which adds this household
            // with the fee id.
            if (resolvedStatus == HouseholdAdditionalFeeConstant.STATUS_ENABLED) {
                if (scopeRecordId == null) {
                    viewHolder.actionButton.setVisibility(View.GONE);
                    return;
                }
                viewHolder.actionButton.setText("关闭");
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert(HouseholdDetailsActivity.this, "确认提示",
                                "是否确定将当前户移出「" + feeName + "」的指定户名单？\n移出后该费用将不再计入账单。",
                                "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removal is done by the scope record's own id, not by the
                                        // fee id.
                                        EnterpriseService.delAdditionalFeeHousehold(scopeRecordId,
                                                createAdditionalFeeActionCallback("delAdditionalFeeHousehold"));
                                    }
                                }, "取消", null);
                    }
                });
            } else {
                viewHolder.actionButton.setText("开启");
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert(HouseholdDetailsActivity.this, "确认提示",
                                "是否确定将当前户加入「" + feeName + "」的指定户名单？\n加入后该费用将计入账单。",
                                "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Adding uses the fee id and this page's household id.
                                        EnterpriseService.saveAdditionalFeeHousehold(id, householdId,
                                                createAdditionalFeeActionCallback("saveAdditionalFeeHousehold"));
                                    }
                                }, "取消", null);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list given at construction; the observer builds the adapter only with
            // non-empty lists.
            return feeList.size();
        }

        /**
         * Holds the four views of one fee row, looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTextView;
            TextView infoTextView;
            TextView excludeTextView;
            MaterialButton actionButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameTextView = itemView.findViewById(R.id.householdAddFeeNameTextView);
                this.infoTextView = itemView.findViewById(R.id.householdAddFeeInfoTextView);
                this.excludeTextView = itemView.findViewById(R.id.householdAddFeeExcludeTextView);
                this.actionButton = itemView.findViewById(R.id.householdAddFeeActionButton);
            }
        }
    }

    /**
     * Builds the callback shared by the four fee actions; actionName only labels log lines. Every
     * UI change goes through runOnUiThread, whatever thread the callback runs on. A success toasts
     * and reloads the fees, an error status logs its code and shows the message from
     * OperateStatus.getErrorMsg, and an IOException shows a network error.
     */
    private ResponseCallback createAdditionalFeeActionCallback(final String actionName) {
        return new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject result) {
                if (responseStatus.isSuccess()) {
                    HouseholdDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenter(HouseholdDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT);
                            // Reloading makes the row's new status, and its new exclude or scope
                            // ids, appear through additionalFeeListObserver.
                            HouseholdDetailsActivity.this.householdDetailsViewModel
                                    .loadHouseholdAdditionalFees(householdId);
                        }
                    });
                } else {
                    MyLogger.getInstance().e(TAG + " " + actionName + " failed, code=" + responseStatus.getCode());
                    HouseholdDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenter(HouseholdDetailsActivity.this,
                                    "操作失败：" + OperateStatus.getErrorMsg(responseStatus.getCode()),
                                    Toast.LENGTH_SHORT);
                        }
                    });
                }
                // Returns true for both success and error statuses.
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The exception is logged with the action name before the toast is posted.
                MyLogger.getInstance().e(TAG + " " + actionName + " onFailure", e);
                HouseholdDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(HouseholdDetailsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT);
                    }
                });
            }
        };
    }
}
