/*
 * Shows one enterprise's household bills for a single billing cycle as a page-by-page list. It
 * adds a summary card of billed, paid and unpaid amounts and household counts, a three-way filter
 * (all, paid only, unpaid only) and a search field that hands off to SearchActivity. User actions
 * write the filter, search text or date into the view model, then call initOrReloadData, which
 * empties the adapter and resets the paging counters before loadData asks the view model for a
 * page at offset loadSize. Answers come back through LiveData observers attached with
 * observeForever in onCreate and removed in onDestroy. The fields loadMoreState, reloadPending,
 * loadSize and total are shared by these callbacks so that loadData never sends a second page
 * request while one is unanswered.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.bill.adapter.HouseholdCycleBillListBlockDataAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.AmountFormatter;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class HouseholdCycleBillListActivity extends AppCompatActivity {
    private static final MyLogger logger = MyLogger.getInstance();
    /**
     * Log tag for the page-request failure logged in loadData.
     */
    private static final String TAG = "tw_ChargeFragment";
    private HouseholdCycleBillListViewModel householdCycleBillListViewModel;
    private HouseholdCycleBillListDateSwitchClickListener dateSwitchClickListener;
    private TextView chargeDateTextView;
    /**
     * Raw cycle date from the launching intent; it is parsed once for the view model and passed
     * unparsed to SearchActivity as the search target parameter.
     */
    private String cycleDateStr = null;
    /**
     * Taken from the intent with 0 as the fallback; shared by the view model, the adapter and
     * every SearchActivity launch.
     */
    private Long enterpriseId;
    private NestedScrollView householdCycleBillListDataNestedScrollView;
    private RecyclerView householdCycleBillListRecyclerView;
    private TextView householdCycleBillListCycleRecordTip;
    private ImageButton quitHouseholdCycleBillListCycleDateImgButton;
    private HouseholdCycleBillListBlockDataAdapter householdCycleBillListBlockDataAdapter;
    /**
     * Created while the activity is constructed on the main thread, so its posted runnables run
     * there; initOrReloadData clears all of its pending posts, both the first load from onCreate
     * and any delayed page delivery.
     */
    private Handler handler = new Handler();
    /**
     * Only toggles the clear icon; typing never starts a search, because the field opens
     * SearchActivity instead of taking keyboard input.
     */
    private TextWatcher chargeListTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchText = s.toString();
            // StringUtils.isEmpty is true for both null and an empty string, so the clear icon
            // shows only when there is text to clear.
            chargeSearchLayout.setEndIconVisible(!StringUtils.isEmpty(searchText));
        }
    };
    private TextInputEditText chargeSearchEditText;
    private TextInputLayout chargeSearchLayout;
    /**
     * Follows the view model's current cycle; each new cycle delivered after registration wipes
     * and reloads the list.
     */
    private Observer<EnterpriseCycleBill> chargeDateObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill enterpriseCycleBill) {
            householdCycleBillListViewModel.setCycleDate(enterpriseCycleBill.getCycleDate());
            // A kept view model's replayed date only restores the cycle; onCreate's delayed first
            // load lists it.
            if (registeringPageListObserver) {
                return;
            }
            // Outside registration a new cycle date invalidates every loaded row, so the list is
            // reset and the first page of the new cycle is requested.
            householdCycleBillListCycleRecordTip.setText("正在加载数据...");
            initOrReloadData();
        }
    };
    /**
     * True only while registerObserver attaches the page-list and date observers; observeForever
     * hands any value the LiveData already holds to a new observer at once, and this flag lets
     * both observers ignore that replay.
     */
    private boolean registeringPageListObserver = false;
    /**
     * Receives each page answer for a request made in loadData and frees loadMoreState once the
     * answer arrives.
     */
    private Observer<PageListVo<HouseholdCycleBill>> pageListObserver = new Observer<PageListVo<HouseholdCycleBill>>() {
        @Override
        public void onChanged(PageListVo<HouseholdCycleBill> pageListVo) {
            if (registeringPageListObserver) {
                return;
            }
            // The answer was asked for under a filter that initOrReloadData has since replaced, so
            // it is discarded and, with loadMoreState freed, initOrReloadData now sends the first
            // page of the current filter.
            if (reloadPending) {
                reloadPending = false;
                loadMoreState = loadMore_no;
                initOrReloadData();
                return;
            }
            // The request flag is freed as soon as the answer arrives, before the 300 ms display
            // delay, so a scroll to the bottom in that window may ask for the next page at the
            // already advanced loadSize.
            loadMoreState = loadMore_no;
            total = pageListVo.getTotal();
            // A total of zero means nothing matches: the adapter is emptied and loadData will
            // stop, because total and loadSize are then both 0 and equal.
            if (pageListVo.getTotal() == 0) {
                loadSize = 0;
                householdCycleBillListBlockDataAdapter.cleanList();
                householdCycleBillListCycleRecordTip.setText("没有数据");
                return;
            }


            // loadSize is advanced now, not in the delayed runnable, so it already counts rows
            // still waiting to be shown; if initOrReloadData cancels that post it also resets
            // loadSize to 0. Example: with a total of 45 and pages of 20, loadSize goes 20, 40,
            // 45.
            loadSize = loadSize + pageListVo.getList().size();
            // 稍微停顿一下
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    householdCycleBillListBlockDataAdapter.setList(pageListVo.getList());
                    // The handler already runs on the main thread, so runOnUiThread executes this
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // At 40 of 45 rows the tip offers more data; at 45 of 45 it reports
                            // the end.
                            if (loadSize == total) {
                                householdCycleBillListCycleRecordTip.setText("没有更多数据了...");
                            } else {
                                householdCycleBillListCycleRecordTip.setText("加载更多数据");
                            }
                        }
                    });
                }
            }, 300);
        }
    };
    /**
     * Applies a single changed bill reported by the view model to the list.
     */
    private Observer<HouseholdCycleBill> cycleBillUpdateObserver = new Observer<HouseholdCycleBill>() {
        @Override
        public void onChanged(HouseholdCycleBill householdCycleBill) {
            // 当当前页面在只展示欠费的时候，需要重新加载列表，不然可能看到本次交费的住户
            Integer payStatus = householdCycleBill.getPayStatus();
            // A bill that has just become paid no longer belongs in the unpaid-only view, so the
            // whole list is reloaded; in every other case, including a null pay status and the all
            // or paid-only views, the bill is handed to the adapter's updateCycleBill instead.
            if (payStatus != null && payStatus.intValue() == HouseholdCycleBillConstant.pay_status_yes && householdCycleBillListViewModel.getOnlyShowNoCharge() != null && householdCycleBillListViewModel.getOnlyShowNoCharge()) {
                initOrReloadData();
            } else {
                householdCycleBillListBlockDataAdapter.updateCycleBill(householdCycleBill);
            }
        }
    };
    private TextView statNoPayHouseholdTextView;
    private TextView statNoPayMoneyTextView;
    private TextView statPayHouseholdTextView;
    private TextView statPayMoneyTextView;
    private TextView statTotalHouseholdTextView;
    private TextView statTotalMoneyTextView;
    private View chargeStatLayout;
    private ImageButton showStatImgButton;
    /**
     * Toggles the summary card; the button shows the visibility-off icon while the card is visible
     * and the visibility icon while it is hidden.
     */
    private MyOnClickListener showOrHiddenListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            if (chargeStatLayout.getVisibility() != View.VISIBLE) {
                chargeStatLayout.setVisibility(View.VISIBLE);
                showStatImgButton.setImageDrawable(getDrawable(R.drawable.ic_visibility_off));
            } else {
                chargeStatLayout.setVisibility(View.GONE);
                showStatImgButton.setImageDrawable(getDrawable(R.drawable.ic_visibility));
            }
        }
    };
    /**
     * Fills the three summary columns from the latest statistics; a null value leaves the card
     * unchanged.
     */
    private Observer<ChargeStatVo> chargeStatVoObserver = new Observer<ChargeStatVo>() {
        @Override
        public void onChanged(ChargeStatVo chargeStatVo) {
            if (chargeStatVo == null) {
                return;
            }
            // 填充数据
            // 已出帐
            String[] totalMoneyText = AmountFormatter.formatAmount(chargeStatVo.getTotalMoney());
            // 大约金额标志
            if (totalMoneyText[0].startsWith("≈")) {
                hcblStatTotalMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                hcblStatTotalMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            // formatAmount yields a pair: element 0 is the full text, led by ≈ for an approximate
            // amount, and element 1 is the unit. The unit and ≈ are stripped from element 0 so the
            // number and the unit sit in separate views; for example ("≈12.5U", "U") shows the ≈
            // icon, "12.5" and "U".
            statTotalMoneyTextView.setText(totalMoneyText[0].replace(totalMoneyText[1], "").replace("≈", ""));
            hcblStatTotalMoneyUnitTextView.setText(totalMoneyText[1]);
            statTotalHouseholdTextView.setText(String.valueOf(chargeStatVo.getTotalHousehold()));
            // 已交费
            String[] payMoneyText = AmountFormatter.formatAmount(chargeStatVo.getPayMoney());
            // Same split for the paid amount; the ≈ icon is clickable and opens the exact figure
            // through showFullStatMoneyClickListener.
            if (payMoneyText[0].startsWith("≈")) {
                hcblStatPayMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                hcblStatPayMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            statPayMoneyTextView.setText(payMoneyText[0].replace(payMoneyText[1], "").replace("≈", ""));
            hcblStatPayMoneyUnitTextView.setText(payMoneyText[1]);
            statPayHouseholdTextView.setText(String.valueOf(chargeStatVo.getPayHousehold()));
            // 未交费
            String[] noPayMoneyText = AmountFormatter.formatAmount(chargeStatVo.getNoPayMoney());
            // Same split for the unpaid amount.
            if (noPayMoneyText[0].startsWith("≈")) {
                hcblStatNoPayMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                hcblStatNoPayMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            statNoPayMoneyTextView.setText(noPayMoneyText[0].replace(noPayMoneyText[1], "").replace("≈", ""));
            hcblStatNoPayMoneyUnitTextView.setText(noPayMoneyText[1]);
            statNoPayHouseholdTextView.setText(String.valueOf(chargeStatVo.getNoPayHousehold()));
        }
    };
    /**
     * Gaining focus opens SearchActivity; the soft keyboard is suppressed in initViews, so the
     * field is never typed into directly.
     */
    private View.OnFocusChangeListener chargeSearchOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Intent searchIntent = new Intent(HouseholdCycleBillListActivity.this, SearchActivity.class);
                searchIntent.putExtra("enterpriseId", enterpriseId);
                searchIntent.putExtra("searchActivitySearchTarget", "toBill");
                searchIntent.putExtra("searchActivitySearchTargetParam", cycleDateStr);
                // The chosen value comes back under Constants.request_code_search to
                // onActivityResult.
                startActivityForResult(searchIntent, Constants.request_code_search);
            }
        }
    };
    /**
     * A tap on a field that already has focus fires no focus change, so this click listener sends
     * the same search request.
     */
    private MyOnClickListener chargeSearchOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            Intent searchIntent = new Intent(HouseholdCycleBillListActivity.this, SearchActivity.class);
            searchIntent.putExtra("enterpriseId", enterpriseId);
            searchIntent.putExtra("searchActivitySearchTarget", "toBill");
            searchIntent.putExtra("searchActivitySearchTargetParam", cycleDateStr);
            startActivityForResult(searchIntent, Constants.request_code_search);
        }
    };
    /**
     * Either loadMore_no or loadMore_doing; set by loadData before a page request and cleared by
     * pageListObserver or by loadData's failure path.
     */
    private volatile int loadMoreState = loadMore_no;
    /**
     * Set when the list is reset while a page request is still waiting for its answer. That answer
     * belongs to the old filter, so it is dropped and the first page is asked for again.
     */
    private volatile boolean reloadPending = false;
    private static final int loadMore_no = 0;//默认值，可以加载数据
    private static final int loadMore_doing = 1;//正在加载数据
    /**
     * Rows asked for per request; the offset of each request is loadSize.
     */
    private int pageSize = Constants.pageSize;
    /**
     * Rows received for the current filter since the last reset, which is also the offset of the
     * next request.
     */
    private int loadSize = 0;
    /**
     * -1 means the total is unknown since the last reset, so loadData does not treat a loadSize of
     * 0 as complete.
     */
    private int total = -1;
    /**
     * Switches the filter held by the view model: null lists all bills, false only paid ones, true
     * only unpaid ones. Each branch acts only when the filter actually changes, stores the new
     * value before reloading, and moves the marker circle with switchStatView.
     */
    private View.OnClickListener statViewClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            int id = view.getId();
            if (id == R.id.householdCycleBillListAllView) {
                if (householdCycleBillListViewModel.getOnlyShowNoCharge() != null) {
                    householdCycleBillListViewModel.setOnlyShowNoCharge(null);
                    initOrReloadData();
                    switchStatView(null);
                }
            } else if (id == R.id.householdCycleBillListPayView) {
                // Null or true both differ from the paid-only state, so either one switches the
                // filter to false.
                if (householdCycleBillListViewModel.getOnlyShowNoCharge() == null || householdCycleBillListViewModel.getOnlyShowNoCharge()) {
                    householdCycleBillListViewModel.setOnlyShowNoCharge(false);
                    initOrReloadData();
                    switchStatView(false);
                }
            } else if (id == R.id.householdCycleBillListNoPayView) {
                // Null or false both differ from the unpaid-only state, so either one switches the
                // filter to true.
                if (householdCycleBillListViewModel.getOnlyShowNoCharge() == null || householdCycleBillListViewModel.getOnlyShowNoCharge() == false) {
                    householdCycleBillListViewModel.setOnlyShowNoCharge(true);
                    initOrReloadData();
                    switchStatView(true);
                }
            }
        }
    };
    private TextView hcblStatTotalMoneyUnitTextView;
    private TextView hcblStatTotalMoneyApproximatelyIcon;
    private TextView hcblStatPayMoneyUnitTextView;
    private TextView hcblStatPayMoneyApproximatelyIcon;
    private TextView hcblStatNoPayMoneyUnitTextView;
    private TextView hcblStatNoPayMoneyApproximatelyIcon;
    private View householdCycleBillListAllView;
    private View householdCycleBillListPayView;
    private View householdCycleBillListNoPayView;
    private View householdCycleBillListAllCircleView;
    private View householdCycleBillListPayCircleView;
    private View householdCycleBillListNoPayCircleView;
    /**
     * Puts the cycle's display name into the title; a null value is ignored.
     */
    private Observer<EnterpriseCycleBill> enterpriseCycleBillObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill enterpriseCycleBill) {
            if (enterpriseCycleBill == null) {
                return;
            }
            String cycleDisplayName = enterpriseCycleBill.getCycleDisplayName();
            chargeDateTextView.setText("缴费(" + cycleDisplayName + ")");
        }
    };
    /**
     * Opens the details dialog for whichever ≈ icon was clicked, using the latest statistics held
     * by the view model; nothing happens before any statistics exist.
     */
    private MyOnClickListener showFullStatMoneyClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            int id = v.getId();
            ChargeStatVo chargeStatVo = householdCycleBillListViewModel.getEnterpriseChargeStatState().getValue();
            if (chargeStatVo == null) {
                return;
            }
            if (id == R.id.hcblStatTotalMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(HouseholdCycleBillListActivity.this, "已出帐", chargeStatVo.getTotalMoney(), chargeStatVo.getTotalHousehold());
            } else if (id == R.id.hcblStatPayMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(HouseholdCycleBillListActivity.this, "已交费", chargeStatVo.getPayMoney(), chargeStatVo.getPayHousehold());
            } else if (id == R.id.hcblStatNoPayMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(HouseholdCycleBillListActivity.this, "未交费", chargeStatVo.getNoPayMoney(), chargeStatVo.getNoPayHousehold());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_cycle_bill_list);
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0l);
        cycleDateStr = getIntent().getStringExtra("cycleDateStr");
        Date fiscalDate = DateUtils.getDateByYyyyMmDd(cycleDateStr);
        // Defaults to the all-bills model; only the nopay and pay values set the filter below, and
        // any other value leaves it untouched.
        Integer householdChargeModel = getIntent().getIntExtra("householdChargeModel", Constants.fv_household_chargemodel_all);

        // The view model is scoped to this activity and survives recreation, which is why its
        // LiveData can already hold a page and a date when the observers attach.
        householdCycleBillListViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(HouseholdCycleBillListViewModel.class);
        dateSwitchClickListener = new HouseholdCycleBillListDateSwitchClickListener(householdCycleBillListViewModel, enterpriseId);
        householdCycleBillListViewModel.setEnterpriseId(enterpriseId);
        householdCycleBillListViewModel.setCycleDate(fiscalDate);

        // nopay maps to true (only unpaid) and pay to false (only paid), the same encoding
        // statViewClickListener and switchStatView use.
        if (householdChargeModel.intValue() == Constants.fv_household_chargemodel_nopay) {
            householdCycleBillListViewModel.setOnlyShowNoCharge(true);
        } else if (householdChargeModel.intValue() == Constants.fv_household_chargemodel_pay) {
            householdCycleBillListViewModel.setOnlyShowNoCharge(false);
        }

        // Views are bound before the observers attach, because the observers write into them; the
        // observers attach before loadEnterpriseCycleBill so its answer is seen.
        initViews();
        registerObserver();

        householdCycleBillListViewModel.loadEnterpriseCycleBill();
        //初始加载数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This first load runs 300 ms after creation through the handler, so any
                // initOrReloadData before then cancels this post and does the load itself.
                householdCycleBillListCycleRecordTip.setText("正在加载数据...");
                initOrReloadData();
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are recomputed every time the activity returns to the foreground, not only on
        // first creation.
        householdCycleBillListViewModel.statEnterpriseCharge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observeForever observers are not tied to the lifecycle, so they must be removed here or
        // the surviving view model would keep calling into this destroyed activity and its views.
        unregisterObserver();
    }

    private void initViews() {
        // 3个副计数器的CircleView
        householdCycleBillListAllView = findViewById(R.id.householdCycleBillListAllView);
        // All three filter views share one listener, which tells them apart by view id.
        householdCycleBillListAllView.setOnClickListener(statViewClickListener);

        householdCycleBillListPayView = findViewById(R.id.householdCycleBillListPayView);
        householdCycleBillListPayView.setOnClickListener(statViewClickListener);

        householdCycleBillListNoPayView = findViewById(R.id.householdCycleBillListNoPayView);
        householdCycleBillListNoPayView.setOnClickListener(statViewClickListener);

        householdCycleBillListAllCircleView = findViewById(R.id.householdCycleBillListAllCircleView);
        householdCycleBillListPayCircleView = findViewById(R.id.householdCycleBillListPayCircleView);
        householdCycleBillListNoPayCircleView = findViewById(R.id.householdCycleBillListNoPayCircleView);

        // ===============顶部导航栏===========================================================
        chargeDateTextView = findViewById(R.id.householdCycleBillListDateTextView);

        quitHouseholdCycleBillListCycleDateImgButton = findViewById(R.id.quitHouseholdCycleBillListCycleDateImgButton);
        quitHouseholdCycleBillListCycleDateImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chargeSearchLayout = findViewById(R.id.householdCycleBillListSearchLayout);
        // Hidden until the text watcher sees text.
        chargeSearchLayout.setEndIconVisible(false);
        // Clearing the field also clears the view model's search text and reloads the list without
        // that search.
        chargeSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeSearchEditText.setText("");
                householdCycleBillListViewModel.setSearchText("");
                householdCycleBillListCycleRecordTip.setText("正在加载数据...");
                initOrReloadData();
            }
        });
        chargeSearchEditText = findViewById(R.id.householdCycleBillListSearchEditText);
        // The watcher drives the clear icon, while the click and focus listeners both open
        // SearchActivity.
        chargeSearchEditText.addTextChangedListener(chargeListTextWatcher);
        chargeSearchEditText.setOnClickListener(chargeSearchOnClickListener);
        chargeSearchEditText.setOnFocusChangeListener(chargeSearchOnFocusListener);
        // 解决软键盘的问题
        chargeSearchEditText.setShowSoftInputOnFocus(false);


        // ===============数据概览=============================================================
        chargeStatLayout = findViewById(R.id.householdCycleBillListStatCard);
        showStatImgButton = findViewById(R.id.householdCycleBillListShowStatImgButton);
        showStatImgButton.setOnClickListener(showOrHiddenListener);

        statTotalMoneyTextView = findViewById(R.id.hcblStatTotalMoneyTextView);
        hcblStatTotalMoneyUnitTextView = findViewById(R.id.hcblStatTotalMoneyUnitTextView);
        hcblStatTotalMoneyApproximatelyIcon = findViewById(R.id.hcblStatTotalMoneyApproximatelyIcon);
        // The ≈ icons start hidden; chargeStatVoObserver shows them only for approximate amounts.
        hcblStatTotalMoneyApproximatelyIcon.setVisibility(View.GONE);
        hcblStatTotalMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);

        statTotalHouseholdTextView = findViewById(R.id.hcblStatTotalHouseholdTextView);

        statPayMoneyTextView = findViewById(R.id.hcblStatPayMoneyTextView);
        hcblStatPayMoneyUnitTextView = findViewById(R.id.hcblStatPayMoneyUnitTextView);
        hcblStatPayMoneyApproximatelyIcon = findViewById(R.id.hcblStatPayMoneyApproximatelyIcon);
        hcblStatPayMoneyApproximatelyIcon.setVisibility(View.GONE);
        hcblStatPayMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);

        statPayHouseholdTextView = findViewById(R.id.hcblStatPayHouseholdTextView);

        statNoPayMoneyTextView = findViewById(R.id.hcblStatNoPayMoneyTextView);
        hcblStatNoPayMoneyUnitTextView = findViewById(R.id.hcblStatNoPayMoneyUnitTextView);
        hcblStatNoPayMoneyApproximatelyIcon = findViewById(R.id.hcblStatNoPayMoneyApproximatelyIcon);
        hcblStatNoPayMoneyApproximatelyIcon.setVisibility(View.GONE);
        hcblStatNoPayMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);
        statNoPayHouseholdTextView = findViewById(R.id.hcblStatNoPayHouseholdTextView);

        // ================数据列表================================================================
        // 中部内容区域
        householdCycleBillListRecyclerView = findViewById(R.id.householdCycleBillListDataRecyclerView);
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling and its
        // scroll listener alone detects the bottom.
        householdCycleBillListRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        householdCycleBillListRecyclerView.setLayoutManager(linearLayoutManager);
        householdCycleBillListBlockDataAdapter = new HouseholdCycleBillListBlockDataAdapter(this, enterpriseId);
        householdCycleBillListRecyclerView.setAdapter(householdCycleBillListBlockDataAdapter);
        householdCycleBillListCycleRecordTip = findViewById(R.id.householdCycleBillListCycleRecordTip);

        householdCycleBillListDataNestedScrollView = findViewById(R.id.householdCycleBillListDataNestedScrollView);
        householdCycleBillListDataNestedScrollView.setFillViewport(true);
        // The bottom is reached when scrollY equals the child's height minus the viewport height,
        // e.g. 2000 - 800 = 1200; loadData's guards absorb repeated hits at the bottom.
        householdCycleBillListDataNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 触发条件,滑动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadData();
                }
            }
        });

        // Marks the circle for a filter set from the intent or kept by the view model.
        switchStatView(householdCycleBillListViewModel.getOnlyShowNoCharge());
    }

    private void registerObserver() {
        // A view model kept across a recreation hands its last page and date straight back; the
        // list is asked for again from its first page.
        registeringPageListObserver = true;
        householdCycleBillListViewModel.getPageListState().observeForever(pageListObserver);
        householdCycleBillListViewModel.getChargeDateState().observeForever(chargeDateObserver);
        registeringPageListObserver = false;
        // The remaining observers attach after the flag is cleared, so their replayed values are
        // applied normally.
        householdCycleBillListViewModel.getHouseholdCycleBillUpdateState().observeForever(cycleBillUpdateObserver);
        householdCycleBillListViewModel.getEnterpriseChargeStatState().observeForever(chargeStatVoObserver);
        householdCycleBillListViewModel.getEnterpriseCycleBillMutableLiveData().observeForever(enterpriseCycleBillObserver);
    }

    /**
     * Mirrors registerObserver one for one.
     */
    private void unregisterObserver() {
        householdCycleBillListViewModel.getPageListState().removeObserver(pageListObserver);
        householdCycleBillListViewModel.getChargeDateState().removeObserver(chargeDateObserver);
        householdCycleBillListViewModel.getHouseholdCycleBillUpdateState().removeObserver(cycleBillUpdateObserver);
        householdCycleBillListViewModel.getEnterpriseChargeStatState().removeObserver(chargeStatVoObserver);
        householdCycleBillListViewModel.getEnterpriseCycleBillMutableLiveData().removeObserver(enterpriseCycleBillObserver);
    }

    /**
     * 接收从搜索页面发回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that carry no intent are ignored; the result code is not checked.
        if (requestCode == Constants.request_code_search && null != intent) {
            Bundle bundle = intent.getExtras();
            // selecttext is the raw search value kept by the view model; getSearchDisplay gives
            // the text shown in the field.
            String selectText = bundle.getString("selecttext", "");
            String searchDisplay = SearchActivity.getSearchDisplay(selectText);
            // Picking the same search again leaves the list as it is; only a changed search resets
            // it.
            if (!searchDisplay.equals(chargeSearchEditText.getText().toString())) {
                chargeSearchEditText.setText(searchDisplay);
                // Puts the cursor after the inserted text.
                chargeSearchEditText.setSelection(searchDisplay.length());
                householdCycleBillListViewModel.setSearchText(selectText);

                householdCycleBillListCycleRecordTip.setText("正在搜索...");
                initOrReloadData();
            }
        }
    }

    /**
     * Requests the next page at offset loadSize unless every row is loaded or a request is already
     * waiting; e.g. with 40 of 45 rows loaded it asks for (40, pageSize).
     */
    private void loadData() {
        if (total != -1 && total == loadSize) {
            // 已加载完所有记录
            return;
        }
        if (loadMoreState == loadMore_doing) {
            // 处理正在加载数据的情况
            return;
        }

        // 开始加载数据
        loadMoreState = loadMore_doing;
        try {
            householdCycleBillListCycleRecordTip.setText("正在加载数据...");
            householdCycleBillListViewModel.setChargeFragmentData(loadSize, pageSize);
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            // A failed request frees the flag so the next scroll to the bottom can retry.
            loadMoreState = loadMore_no;
        }
    }

    /**
     * Resets the list for the current filter, search and date. If a request is still in flight it
     * only sets reloadPending, so no second request is sent; pageListObserver then drops the
     * outdated answer and calls back in here.
     */
    private void initOrReloadData() {
        // 清除原有的数据
        householdCycleBillListBlockDataAdapter.cleanList();
        // A page of the previous filter still waiting for its 300 ms post would be appended after
        // the clean, so it is dropped.
        handler.removeCallbacksAndMessages(null);
        loadSize = 0;
        // total returns to -1 so loadData does not stop on the old count.
        total = -1;
        if (loadMoreState == loadMore_doing) {
            reloadPending = true;
            return;
        }
        loadData();
    }

    // 切换显示状态
    private void switchStatView(Boolean onlyShowNoCharge) {
        // Exactly one circle is visible; INVISIBLE rather than GONE keeps each circle's space so
        // the filter views do not shift.
        if (onlyShowNoCharge == null) {
            householdCycleBillListAllCircleView.setVisibility(View.VISIBLE);
            householdCycleBillListPayCircleView.setVisibility(View.INVISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(View.INVISIBLE);
        } else if (onlyShowNoCharge) {
            householdCycleBillListAllCircleView.setVisibility(View.INVISIBLE);
            householdCycleBillListPayCircleView.setVisibility(View.INVISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(View.VISIBLE);
        } else {
            householdCycleBillListAllCircleView.setVisibility(View.INVISIBLE);
            householdCycleBillListPayCircleView.setVisibility(View.VISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(View.INVISIBLE);
        }
    }

}
