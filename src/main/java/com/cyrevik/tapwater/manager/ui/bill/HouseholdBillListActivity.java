/*
 * Shows one household's cycle bills: paid and unpaid money totals, a filter for all, paid-only or
 * unpaid-only bills, and a paged list that grows as the user scrolls. The intent extras feed the
 * view model's init. onCreate then builds the views, subscribes to the stat and list LiveData, and
 * starts the first load. Every later reload (a filter tap, a return to this screen, a confirmed
 * bill) goes through viewModel.loadData and arrives through the same two observers. The
 * onlyShowNoCharge field is copied into the view model on each filter change and also decides
 * which stat card shows its selection circle.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.kt.ui.dialog.BillConfirmDialog;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.bill.adapter.HouseholdBillListAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 用户的账单列表页面
 */
@AndroidEntryPoint
public class HouseholdBillListActivity extends Hilt_HouseholdBillListActivity implements View.OnClickListener {

    private static final String TAG = "tw_HouseholdBillListActivity";

    private HouseholdBillListViewModel viewModel;
    private Long enterpriseId;
    private Long householdId;
    /**
     * Three states: null lists every bill, true is set by the unpaid card and false by the paid
     * card. It stays null when the intent has no such extra.
     */
    private Boolean onlyShowNoCharge;

    // UI components
    private ImageButton backButton;

    // Statistics view
    private View statAllView;
    private View statPayView;
    private View statNoPayView;
    private View statAllCircle;
    private View statPayCircle;
    private View statNoPayCircle;
    private TextView statTotalMoney;
    private TextView statPayMoney;
    private TextView statNoPayMoney;

    // Bill list view
    private RecyclerView billRecyclerView;
    private HouseholdBillListAdapter adapter;
    private TextView tipTextView;
    /**
     * Bill count taken from the latest stats. It is -1 until stats arrive, so the "no bills at
     * all" layout is never chosen before the first stat value.
     */
    private int totalBillCount = -1;

    // User info row
    private TextView infoRowText;

    @Override
    protected void onResume() {
        super.onResume();
        reattachBillConfirmListeners();
        // Back from a bill opened here (paid, confirmed or changed there), as the cycle bill list does.
        if (resumedOnce) {
            viewModel.loadData();
            // the household may have been edited there (its details are reached from the bill)
            showHouseholdInfo();
        }
        // Set only after the check, so just the first onResume after creation skips the reload;
        // onCreate has already loaded by then.
        resumedOnce = true;
    }

    /**
     * An instance field, so it is false again after the activity is recreated, where onCreate does
     * its own load.
     */
    private boolean resumedOnce;

    /**
     * 重新为已存在的确认对话框设置回调（例如页面重建后）
     */
    private void reattachBillConfirmListeners() {
        // Points the confirm callback of each BillConfirmDialog held by the fragment manager at
        // this activity's view model, so a confirmation reloads the totals and list. Dialogs
        // opened from the adapter get the same callback when created.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BillConfirmDialog) {
                ((BillConfirmDialog) fragment).setOnBillConfirmedListener(() -> viewModel.loadData());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_bill_list);

        // 从 Intent 中获取参数
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        householdId = getIntent().getLongExtra("householdId", 0L);
        // Read only when the extra exists, because getBooleanExtra cannot return null and a
        // missing extra must mean the all-bills filter.
        if (getIntent().hasExtra("onlyShowNoCharge")) {
            onlyShowNoCharge = getIntent().getBooleanExtra("onlyShowNoCharge", false);
        }

        // 初始化 ViewModel
        viewModel = ViewModelProviders
                .of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(HouseholdBillListViewModel.class);
        // init must come before loadData because the load reads householdId and the filter from
        // the view model's fields. A view model retained across recreation also gets its filter
        // reset to the intent value here.
        viewModel.init(enterpriseId, householdId, onlyShowNoCharge);

        // initViews runs before initObservers because the observers write into the views it looks
        // up, statCardLayout included.
        initViews();
        initObservers();

        // 加载数据
        viewModel.loadData();
    }

    private void initViews() {
        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.householdBillListBackButton);
        backButton.setOnClickListener(this);

        // 统计卡片
        statAllView = findViewById(R.id.householdBillListAllView);
        statPayView = findViewById(R.id.householdBillListPayView);
        statNoPayView = findViewById(R.id.householdBillListNoPayView);
        statAllView.setOnClickListener(this);
        statPayView.setOnClickListener(this);
        statNoPayView.setOnClickListener(this);
        statAllCircle = findViewById(R.id.householdBillListAllCircleView);
        statPayCircle = findViewById(R.id.householdBillListPayCircleView);
        statNoPayCircle = findViewById(R.id.householdBillListNoPayCircleView);
        statTotalMoney = (TextView) findViewById(R.id.householdBillListTotalMoney);
        statPayMoney = (TextView) findViewById(R.id.householdBillListPayMoney);
        statNoPayMoney = (TextView) findViewById(R.id.householdBillListNoPayMoney);
        statCardLayout = findViewById(R.id.householdBillListStatCard);

        // 显示用户信息
        infoRowText = (TextView) findViewById(R.id.householdBillListInfoRow);
        showHouseholdInfo();

        // 账单列表
        billRecyclerView = (RecyclerView) findViewById(R.id.householdBillListRecyclerView);
        billRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HouseholdBillListAdapter(this, enterpriseId);
        adapter.setOnConfirmClickListener((bill, position) -> {
            // Each confirm tap builds a new dialog for the bill's cycle bill id. Its callback
            // reloads the totals and the first page, which resets paging.
            BillConfirmDialog dialog = BillConfirmDialog.Companion.newInstance(bill.getHouseholdCycleBillId().longValue());
            dialog.setOnBillConfirmedListener(() -> viewModel.loadData());
            dialog.show(getSupportFragmentManager(), "BillConfirmDialog");
        });
        billRecyclerView.setAdapter(adapter);
        // 加载更多
        billRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once the last visible row is within three of the end. With
                // 20 rows loaded, showing row 17 (0-based) gives 17 >= 20 - 3 and fires. hasMore
                // stops the calls after a short page.
                if (lm != null && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 3
                        && viewModel.hasMore()) {
                    viewModel.loadMore();
                }
            }
        });
        tipTextView = (TextView) findViewById(R.id.householdBillListTip);

        // 初始化选中状态
        updateStatSelection();
    }

    private void initObservers() {
        // 统计数据
        viewModel.getStatLiveData().observe(this, new Observer<ChargeStatVo>() {
            @Override
            public void onChanged(ChargeStatVo chargeStatVo) {
                if (chargeStatVo == null) return;
                // getTotalHousehold is taken as the count of this household's bills; the list
                // observer uses it to choose the empty layout.
                totalBillCount = chargeStatVo.getTotalHousehold();
                statTotalMoney.setText(NumberUtils.formatValueWithOnePoint(String.valueOf(chargeStatVo.getTotalMoney())));
                statPayMoney.setText(NumberUtils.formatValueWithOnePoint(String.valueOf(chargeStatVo.getPayMoney())));
                statNoPayMoney.setText(NumberUtils.formatValueWithOnePoint(String.valueOf(chargeStatVo.getNoPayMoney())));
            }
        });

        // 账单列表数据
        viewModel.getBillListLiveData().observe(this, new Observer<List<HouseholdCycleBill>>() {
            @Override
            public void onChanged(List<HouseholdCycleBill> bills) {
                adapter.setList(bills);

                // Stats and list are posted separately, so this reads the last stats that arrived.
                // A value of 0 means the household has no bills at all, so the card and list are
                // hidden.
                if (totalBillCount == 0) {
                    statCardLayout.setVisibility(View.GONE);
                    billRecyclerView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setText(R.string.no_bill_data);
                    return;
                }

                if (bills != null && !bills.isEmpty()) {
                    statCardLayout.setVisibility(View.VISIBLE);
                    billRecyclerView.setVisibility(View.VISIBLE);

                    // 判断是否已加载全部
                    if (!viewModel.hasMore()) {
                        // The view model sets hasMore before it posts the list, so here it already
                        // reflects the page just loaded.
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText(R.string.no_more_data);
                    } else {
                        tipTextView.setVisibility(View.GONE);
                    }
                } else {
                    // The household has bills but the current filter matched none, so the card
                    // stays visible and the user can switch filters.
                    statCardLayout.setVisibility(View.VISIBLE);
                    billRecyclerView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setText(R.string.no_data);
                }
            }
        });

    }

    private View statCardLayout;

    private void showHouseholdInfo() {
        // Reads the household from the local DAO on the calling thread; if it is missing, the row
        // keeps its previous text. Name and number are joined as "name / number". Either one shows
        // alone when the other is null, and the text is empty when both are null.
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        if (household != null) {
            StringBuilder householdInfoBuilder = new StringBuilder();
            if (household.getHouseholdName() != null) {
                householdInfoBuilder.append(household.getHouseholdName());
            }
            if (household.getHouseholdNumber() != null) {
                if (householdInfoBuilder.length() > 0) {
                    householdInfoBuilder.append(" / ");
                }
                householdInfoBuilder.append(household.getHouseholdNumber());
            }
            infoRowText.setText(householdInfoBuilder.toString());
        }
    }

    /**
     * 根据 onlyShowNoCharge 更新统计卡片的选中状态
     */
    private void updateStatSelection() {
        // INVISIBLE rather than GONE keeps the card layout fixed. One circle shows in each state:
        // null selects all, false selects paid, true selects unpaid.
        statAllCircle.setVisibility(onlyShowNoCharge == null ? View.VISIBLE : View.INVISIBLE);
        statPayCircle.setVisibility(onlyShowNoCharge == null || onlyShowNoCharge ? View.INVISIBLE : View.VISIBLE);
        statNoPayCircle.setVisibility(onlyShowNoCharge == null || !onlyShowNoCharge ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.householdBillListBackButton) {
            finish();

        } else if (id == R.id.householdBillListAllView) {
            // 全部账单
            if (onlyShowNoCharge != null) {
                // Each card reacts only when it is not already selected. The field, the view model
                // filter and the circles change together, and init runs before loadData so the
                // reload uses the new filter.
                onlyShowNoCharge = null;
                viewModel.init(enterpriseId, householdId, null);
                viewModel.loadData();
                updateStatSelection();
            }

        } else if (id == R.id.householdBillListPayView) {
            // 已缴纳
            if (onlyShowNoCharge == null || onlyShowNoCharge) {
                onlyShowNoCharge = false;
                viewModel.init(enterpriseId, householdId, false);
                viewModel.loadData();
                updateStatSelection();
            }

        } else if (id == R.id.householdBillListNoPayView) {
            // 未缴纳
            if (onlyShowNoCharge == null || !onlyShowNoCharge) {
                onlyShowNoCharge = true;
                viewModel.init(enterpriseId, householdId, true);
                viewModel.loadData();
                updateStatSelection();
            }
        }
    }
}
