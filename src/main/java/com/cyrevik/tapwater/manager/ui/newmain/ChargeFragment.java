/*
 * Shows one enterprise's household bills, either for a selected billing cycle or for all cycles,
 * with a collapsible card of billed, paid and unpaid totals above a paged list that can be
 * filtered. Observers are attached forever in onCreateView and removed in onDestroyView, and they
 * turn the two view models' LiveData into view updates; a cycle change resets paging and asks for
 * new statistics. Paging state is held in loadSize, total and loadMoreState: loadData requests the
 * next page, pageListObserver passes each reply to the adapter, and initOrReloadData starts again
 * from zero, deferring through reloadPending while a request is still outstanding. Changed bills
 * are buffered in updateCycleBillSet and patched into the adapter in place, with a full reload
 * when a changed bill is not in the list. Search is handed to SearchActivity, and its result
 * becomes the list filter.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.kt.ui.dialog.BillConfirmDialog;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.ChargeDataAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.dialog.ChargeMoreDialogFragment;
import com.cyrevik.tapwater.manager.ui.newmain.helper.BillCardActionResolver;
import com.cyrevik.tapwater.manager.ui.newmain.listener.ChargeCycleDateSwitchClickListener;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.AmountFormatter;
import com.cyrevik.tapwater.manager.ui.utils.EnterpriseCycleBillShareDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Receives card actions from ChargeDataAdapter, which is built in initViews with this fragment as
 * its listener, so onViewDetail, onConfirm and onPay run on behalf of list rows.
 */
public class ChargeFragment extends Fragment implements ChargeDataAdapter.OnBillActionListener {

    private static final MyLogger logger = MyLogger.getInstance();
    private static final String TAG = "tw_ChargeFragment";
    /**
     * Lower bound for the factor in fitStatPair, so stat numbers and units never shrink below 60%
     * of their layout size, even if they then still do not fit.
     */
    private static final float STAT_FONT_MIN_SCALE = 0.6f;

    /**
     * Scoped to the activity, so this instance is shared with whatever else the activity hosts;
     * here it is used for tab switching and the data-sync signal.
     */
    private NewMainViewModel newMainViewModel;
    /**
     * Scoped to this fragment, so it outlives view recreation and keeps the cycle, filter and
     * search text across it.
     */
    private ChargeFragmentViewModel chargeFragementViewModel;
    /**
     * Stays null when the fragment has no arguments; it is then passed as-is to the adapter and
     * search, and as 0L to the more-actions dialog.
     */
    private Long enterpriseId;

    /**
     * Exactly one of these two layouts is visible at a time, chosen by updateFragmentView from
     * whether a cycle bill exists.
     */
    private ConstraintLayout noChargeRecordLayout;
    private ConstraintLayout chargeRecordLayout;

    /**
     * Summary card; updateFragmentView hides it and the toolbar stat item shows or hides it.
     */
    private View chargeStatLayout;
    /**
     * Each money figure uses three views: the number, its unit, and a "≈" marker that is shown
     * only when the formatted amount is approximate. chargeStatVoObserver fills all three.
     */
    private TextView statTotalMoneyTextView;
    private TextView statTotalMoneyUnitTextView;
    private TextView statTotalMoneyApproximatelyIcon;
    private TextView statTotalHouseholdTextView;
    private TextView statTotalHouseholdUnitTextView;
    private TextView statPayMoneyTextView;
    private TextView statPayMoneyUnitTextView;
    private TextView statPayMoneyApproximatelyIcon;
    private TextView statPayHouseholdTextView;
    private TextView statPayHouseholdUnitTextView;
    private TextView statNoPayMoneyTextView;
    private TextView statNoPayMoneyUnitTextView;
    private TextView statNoPayMoneyApproximatelyIcon;
    private TextView statNoPayHouseholdTextView;
    private TextView statNoPayHouseholdUnitTextView;
    /**
     * Filter tabs for all, paid and unpaid bills; clicks go through statViewClickListener and the
     * matching circle view marks the active one.
     */
    private View householdCycleBillListAllView;
    private View householdCycleBillListPayView;
    private View householdCycleBillListNoPayView;
    private View householdCycleBillListAllCircleView;
    private View householdCycleBillListPayCircleView;
    private View householdCycleBillListNoPayCircleView;
    /**
     * Shown on the empty-state layout; it switches the host to tab 0.
     */
    private MaterialButton toMeterReadingButton;

    /**
     * Recoloured by switchStatView so the active filter's title uses the primary text colour.
     */
    private TextView statTotalTitleTextView;
    private TextView statPayTitleTextView;
    private TextView statNoPayTitleTextView;
    /**
     * Opened from the toolbar title; it is told the current cycle's display name each time the
     * cycle changes.
     */
    private ChargeCycleDateSwitchClickListener dateSwitchClickListener;
    /**
     * Null both in all-cycles mode and when there is no bill; shareBillReport and the new-cycle
     * test in chargeListDateObserver rely on this.
     */
    private EnterpriseCycleBill currentEnterpriseCycleBill;

    /**
     * Only used to delay doUpdateCycleBillList's patching by 300 ms.
     */
    private Handler handler = new Handler();

    //当前Fragment是否处于隐藏状态
    private boolean isHidden = false;

    private MaterialToolbar chargeToolbar;
    private View toolbarTitleContainer;
    private ImageView toolbarArrowIcon;
    private TextView toolbarSubtitle;
    private RecyclerView chargeDataRecyclerView;
    private TextView chargeDataListTipTextView;
    private ChargeDataAdapter chargeListDataAdapter;
    private TextInputLayout chargeSearchLayout;
    private TextInputEditText chargeSearchEditText;
    /**
     * Layout text sizes in sp, read once in initViews before any shrinking. fitStatPair resets to
     * these each time, so repeated fits do not compound.
     */
    private float statCountNumberSp;
    private float statCountUnitSp;
    private float statMoneyNumberSp;
    private float statMoneyUnitSp;


    /**
     * A true value rebuilds the cycle list in the date switcher and then re-requests the current
     * cycle state; false is ignored.
     */
    private Observer<Boolean> updateCycleDateSwitchObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean flag) {
            if (flag) {
                dateSwitchClickListener.setCycleDateList();

                reInitFragmentData();
            }
        }
    };
    ;


    /**
     * Focusing the search field is what opens SearchActivity (see chargeSearchOnFocusListener), so
     * this acts as "open search".
     */
    private View.OnClickListener chargeSearchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            chargeSearchEditText.requestFocus();
        }
    };

    /**
     * Clears the search both in the field and in the view model before reloading, so the first
     * page is requested without a filter.
     */
    private View.OnClickListener chargeSearchCleanButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            chargeSearchEditText.setText("");
            chargeFragementViewModel.setSearchText("");

            chargeDataListTipTextView.setText("正在加载数据...");

            initOrReloadData();
        }
    };

    /**
     * Only afterTextChanged does work: it shows the clear icon while the field has text and hides
     * it when the field is empty.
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
            chargeSearchLayout.setEndIconVisible(s.length() > 0);
        }
    };

    /**
     * Selected cycle date in yyyy-MM-dd form, or null for all cycles or no bill; search receives
     * "" in the null case.
     */
    private String chargeDateStr;

    /**
     * Becomes true on the first page reply and is never reset, so chargeListDateObserver can tell
     * the very first load apart from a refresh of the same cycle.
     */
    private boolean chargeListInitialized = false;

    /**
     * Handles the user picking one cycle. setCycleDate must run before initOrReloadData so that
     * the first page request already uses the new cycle; statistics are then requested for it too.
     */
    private Observer<EnterpriseCycleBill> switchChargeDateObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill cycleBill) {
            currentEnterpriseCycleBill = cycleBill;
            chargeDateStr = DateUtils.formatDateByYyyyMmDd(cycleBill.getCycleDate());
            toolbarSubtitle.setText(cycleBill.getCycleDisplayName());
            dateSwitchClickListener.setNowMeterCycleReadDate(cycleBill.getCycleDisplayName());

            chargeFragementViewModel.setCycleDate(cycleBill.getCycleDate());
            initOrReloadData();

            chargeFragementViewModel.statEnterpriseCharge();
        }
    };

    /**
     * Handles the user choosing all cycles; a null or false value does nothing.
     */
    private Observer<Boolean> switchAllCycleStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isAllCycle) {
            if (isAllCycle != null && isAllCycle) {
                // If the list has already loaded and the fragment is already in all-cycles mode,
                // only buffered bill changes are applied instead of a full reload.
                if (chargeListInitialized && currentEnterpriseCycleBill == null && chargeDateStr == null) {
                    doUpdateCycleBillList();
                    return;
                }

                // Clearing both fields marks all-cycles mode, which disables report sharing and
                // sends an empty date parameter to search.
                currentEnterpriseCycleBill = null;
                chargeDateStr = null;
                toolbarSubtitle.setText("所有周期");
                dateSwitchClickListener.setNowMeterCycleReadDate("所有周期");

                initOrReloadData();

                chargeFragementViewModel.statEnterpriseCharge();
            }
        }
    };

    /**
     * Pending changed bills waiting for doUpdateCycleBillList; cycleBillUpdateObserver keeps at
     * most one entry per bill id.
     */
    private Set<HouseholdCycleBill> updateCycleBillSet = new HashSet<>();
    /**
     * Replaces any buffered bill with the same id by matching ids by value, so only the latest
     * copy of each bill is applied. Ids are unboxed for the comparison.
     */
    private Observer<HouseholdCycleBill> cycleBillUpdateObserver = new Observer<HouseholdCycleBill>() {
        @Override
        public void onChanged(HouseholdCycleBill cycleBill) {
            Long billId = cycleBill.getHouseholdCycleBillId();

            HouseholdCycleBill oldBill = null;
            for (HouseholdCycleBill bill : updateCycleBillSet) {
                if (bill.getHouseholdCycleBillId().longValue() == billId.longValue()) {
                    oldBill = bill;
                    break;
                }
            }

            if (oldBill != null) {
                updateCycleBillSet.remove(oldBill);
            }

            updateCycleBillSet.add(cycleBill);

            // While hidden, changes stay buffered until a later doUpdateCycleBillList call, such
            // as the one chargeListDateObserver makes when the cycle is unchanged.
            if (!isHidden) {
                doUpdateCycleBillList();
            }
        }
    };

    /**
     * Toggles the summary card; on showing it, a refit is scheduled because the card's text widths
     * can only be measured once it is laid out.
     */
    private MyOnClickListener showOrHiddenListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            //如果是隐藏的状态
            if (chargeStatLayout.getVisibility() != View.VISIBLE) {
                chargeStatLayout.setVisibility(View.VISIBLE);
                scheduleStatTextFit();
            } else {
                chargeStatLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Element 0 from AmountFormatter is the full display text and element 1 its unit. The number
     * view gets element 0 with the unit and any "≈" removed, and the marker shows only if "≈" was
     * present. For example, "≈12.3u" with unit "u" shows 12.3 in the number view, u in the unit
     * view, and the marker.
     */
    private Observer<ChargeStatVo> chargeStatVoObserver = new Observer<ChargeStatVo>() {
        @Override
        public void onChanged(ChargeStatVo s) {
            String[] totalDataArr = AmountFormatter.formatAmount(s.getTotalMoney());
            if (totalDataArr[0].contains("≈")) {
                statTotalMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                statTotalMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            statTotalMoneyTextView.setText(totalDataArr[0].replace(totalDataArr[1], "").replace("≈", ""));
            statTotalMoneyUnitTextView.setText(totalDataArr[1]);


            // 合计户数
            statTotalHouseholdTextView.setText(String.valueOf(s.getTotalHousehold()));

            String[] payDataArr = AmountFormatter.formatAmount(s.getPayMoney());
            if (payDataArr[0].contains("≈")) {
                statPayMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                statPayMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            statPayMoneyTextView.setText(payDataArr[0].replace(payDataArr[1], "").replace("≈", ""));
            statPayMoneyUnitTextView.setText(payDataArr[1]);
            // 已交户数
            statPayHouseholdTextView.setText(String.valueOf(s.getPayHousehold()));

            String[] noPayDataArr = AmountFormatter.formatAmount(s.getNoPayMoney());
            if (noPayDataArr[0].contains("≈")) {
                statNoPayMoneyApproximatelyIcon.setVisibility(View.VISIBLE);
            } else {
                statNoPayMoneyApproximatelyIcon.setVisibility(View.GONE);
            }
            statNoPayMoneyTextView.setText(noPayDataArr[0].replace(noPayDataArr[1], "").replace("≈", ""));
            statNoPayMoneyUnitTextView.setText(noPayDataArr[1]);

            statNoPayHouseholdTextView.setText(String.valueOf(s.getNoPayHousehold()));
            // New texts change the measured widths, so the number and unit pairs are refitted on
            // the next frame.
            scheduleStatTextFit();
        }
    };

    /**
     * The field never shows a keyboard (see initViews), so gaining focus starts SearchActivity for
     * a result, scoped to this enterprise and the current cycle date.
     */
    private View.OnFocusChangeListener chargeSearchOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                Intent searchActivity = new Intent(getContext(), SearchActivity.class);

                searchActivity.putExtra("enterpriseId", enterpriseId);
                searchActivity.putExtra("searchActivitySearchTarget", "toBill");
                searchActivity.putExtra("searchActivitySearchTargetParam", StringUtils.isEmpty(chargeDateStr) ? "" : chargeDateStr);
                startActivityForResult(searchActivity, Constants.request_code_search);
            }
        }
    };

    /**
     * Needed alongside the focus listener because tapping a field that already has focus fires no
     * focus change; it starts the same search intent.
     */
    private MyOnClickListener chargeSearchOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            Intent searchActivity = new Intent(getContext(), SearchActivity.class);

            searchActivity.putExtra("enterpriseId", enterpriseId);
            searchActivity.putExtra("searchActivitySearchTarget", "toBill");
            searchActivity.putExtra("searchActivitySearchTargetParam", StringUtils.isEmpty(chargeDateStr) ? "" : chargeDateStr);
            startActivityForResult(searchActivity, Constants.request_code_search);
        }
    };

    /**
     * loadMore_doing from the moment loadData sends a page request until pageListObserver receives
     * the reply; this blocks overlapping requests.
     */
    private volatile int loadMoreState = loadMore_no;
    // Set when paging restarts while a page request is outstanding. The reply to that request
    // belongs to the old query, so it is dropped and the first page is requested again.
    private boolean reloadPending = false;
    private static final int loadMore_no = 0;
    private static final int loadMore_doing = 1;

    /**
     * pageSize is the number of rows per request. loadSize counts rows received and is the offset
     * of the next request. total is -1 when the count is unknown (before the first reply or after
     * a reset), and otherwise holds the last known total.
     */
    private int pageSize = 30;
    private int loadSize = 0;
    private int total = -1;

    /**
     * enterpriseId must be non-null, because putLong takes a primitive and unboxing a null throws.
     */
    public static ChargeFragment newInstance(Long enterpriseId) {
        ChargeFragment fragment = new ChargeFragment();

        Bundle args = new Bundle();
        args.putLong("enterpriseId", enterpriseId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds both view models and the date-switch listener before onCreateView, because the
     * observers registered there use them straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            enterpriseId = getArguments().getLong("enterpriseId");
        }

        Application application = requireActivity().getApplication();

        NewMainViewModelFactory newMainViewModelFactory = new NewMainViewModelFactory(application);
        newMainViewModel =
                new ViewModelProvider(requireActivity(), newMainViewModelFactory).get(NewMainViewModel.class);

        ChargeFragmentViewModelFactory chargeFragementViewModelFactory = new ChargeFragmentViewModelFactory(application);
        chargeFragementViewModel =
                new ViewModelProvider(this, chargeFragementViewModelFactory).get(ChargeFragmentViewModel.class);

        dateSwitchClickListener = new ChargeCycleDateSwitchClickListener(chargeFragementViewModel, enterpriseId);

        // Without arguments enterpriseId stays null and the view model keeps whatever enterprise
        // it already had.
        if (this.enterpriseId != null) {
            chargeFragementViewModel.setEnterpriseId(this.enterpriseId);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before registerObserver: observeForever delivers any value already
        // held right away, and the observers write into these views.
        View view = inflater.inflate(R.layout.new_main_fragment_charge, container, false);

        initViews(view);

        registerObserver();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialogs restored by the fragment manager do not keep lambda listeners, so confirmations
        // would not refresh the list unless the listeners are set again. The data refresh happens
        // only while the fragment is visible.
        reattachBillConfirmListeners();
        if (!isHidden) {
            reInitFragmentData();
        }
    }

    /**
     * Finds every BillConfirmDialog in the parent fragment manager, not just one, and points each
     * at a reload that runs only while this fragment is still attached.
     */
    private void reattachBillConfirmListeners() {
        if (!isAdded()) {
            return;
        }
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof BillConfirmDialog) {
                ((BillConfirmDialog) fragment).setOnBillConfirmedListener(() -> {
                    if (isAdded()) {
                        initOrReloadData();
                    }
                });
            }
        }
    }

    /**
     * Used when the host switches tabs with show/hide, where onResume does not run; becoming
     * visible refreshes the data, and isHidden also controls whether bill changes are applied at
     * once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.isHidden = hidden;

        if (!hidden) {
            reInitFragmentData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Observers added with observeForever are not tied to the lifecycle; without removing them
        // they would keep firing into views that no longer exist.
        unregisterObserver();
    }

    /**
     * Asks the view model to refresh the current charge-list cycle; the result reaches this
     * fragment only through the observed LiveData.
     */
    private void reInitFragmentData() {
        chargeFragementViewModel.setChargeListDateState();
    }

    private void initViews(View view) {
        // The button on the empty-state layout switches the host to tab 0.
        noChargeRecordLayout = view.findViewById(R.id.noChargeRecordLayout);
        toMeterReadingButton = view.findViewById(R.id.toMeterReadingButton);
        toMeterReadingButton.setOnClickListener(new MyOnClickListener() {
            @Override
            public void click(View v) {
                newMainViewModel.switchTab(0);
            }
        });

        householdCycleBillListAllView = view.findViewById(R.id.householdCycleBillListAllView4Nmf);
        householdCycleBillListAllView.setOnClickListener(statViewClickListener);
        householdCycleBillListPayView = view.findViewById(R.id.householdCycleBillListPayView4Nmf);
        householdCycleBillListPayView.setOnClickListener(statViewClickListener);
        householdCycleBillListNoPayView = view.findViewById(R.id.householdCycleBillListNoPayView4Nmf);
        householdCycleBillListNoPayView.setOnClickListener(statViewClickListener);

        householdCycleBillListAllCircleView = view.findViewById(R.id.householdCycleBillListAllCircleView4Nmf);
        householdCycleBillListPayCircleView = view.findViewById(R.id.householdCycleBillListPayCircleView4Nmf);
        householdCycleBillListNoPayCircleView = view.findViewById(R.id.householdCycleBillListNoPayCircleView4Nmf);

        // 合计标题
        statTotalTitleTextView = view.findViewById(R.id.statTotalTitleTextView);
        statPayTitleTextView = view.findViewById(R.id.statPayTitleTextView);
        statNoPayTitleTextView = view.findViewById(R.id.statNoPayTitleTextView);

        chargeRecordLayout = view.findViewById(R.id.chargeRecordLayout);
        chargeToolbar = view.findViewById(R.id.chargeToolbar);
        // The toolbar title is a custom view; tapping it opens the cycle switcher, anchored on the
        // toolbar.
        View titleView = getLayoutInflater().inflate(R.layout.new_main_charge_toolbar_title, chargeToolbar, false);
        chargeToolbar.addView(titleView);
        toolbarTitleContainer = titleView.findViewById(R.id.toolbarTitleContainer);
        toolbarTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSwitchClickListener.onClick(chargeToolbar);
            }
        });
        toolbarArrowIcon = titleView.findViewById(R.id.toolbarArrowIcon);
        toolbarSubtitle = titleView.findViewById(R.id.toolbarSubtitle);
        chargeToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_toggle_stat) {
                    showOrHiddenListener.onClick(chargeToolbar);
                    return true;
                }
                if (itemId == R.id.action_share_bill_report) {
                    shareBillReport();
                    return true;
                }
                if (itemId == R.id.action_more) {
                    // The tag check stops fast repeated taps from stacking several more-actions
                    // dialogs; a null enterpriseId is passed as 0L.
                    if (getChildFragmentManager().findFragmentByTag("charge_more") == null) {
                        ChargeMoreDialogFragment.newInstance(enterpriseId == null ? 0L : enterpriseId)
                                .show(getChildFragmentManager(), "charge_more");
                    }
                    return true;
                }
                return false;
            }
        });
        chargeSearchLayout = view.findViewById(R.id.chargeSearchLayout);
        chargeSearchEditText = view.findViewById(R.id.chargeSearchEditText);
        chargeSearchEditText.addTextChangedListener(chargeListTextWatcher);
        chargeSearchEditText.setOnClickListener(chargeSearchOnClickListener);
        chargeSearchEditText.setOnFocusChangeListener(chargeSearchOnFocusListener);
        // With the soft keyboard suppressed the field works as a button: focus and click both open
        // SearchActivity instead of allowing typing.
        chargeSearchEditText.setShowSoftInputOnFocus(false);
        chargeSearchLayout.setStartIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeSearchEditText.requestFocus();
            }
        });
        // Clears the query both in the field and in the view model, then restarts paging from the
        // first page.
        chargeSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeSearchEditText.setText("");
                chargeFragementViewModel.setSearchText("");

                initOrReloadData();
            }
        });
        chargeDataListTipTextView = view.findViewById(R.id.chargeDataListTipTextView);
        // The tip starts as the no-data text and is replaced by pageListObserver and loadData.
        chargeDataListTipTextView.setText(getString(R.string.page_list_nodata));
        chargeStatLayout = view.findViewById(R.id.chargeStatCard);

        statTotalMoneyTextView = view.findViewById(R.id.statTotalMoneyTextView);
        statTotalMoneyUnitTextView = view.findViewById(R.id.statTotalMoneyUnitTextView);
        statTotalMoneyApproximatelyIcon = view.findViewById(R.id.statTotalMoneyApproximatelyIcon);
        statTotalMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);
        // Approximate markers start hidden; chargeStatVoObserver shows them when an amount is
        // approximate.
        statTotalMoneyApproximatelyIcon.setVisibility(View.GONE);
        statTotalHouseholdTextView = view.findViewById(R.id.statTotalHouseholdTextView);
        statTotalHouseholdUnitTextView = view.findViewById(R.id.statTotalHouseholdUnitTextView);
        statPayMoneyTextView = view.findViewById(R.id.statPayMoneyTextView);
        statPayMoneyUnitTextView = view.findViewById(R.id.statPayMoneyUnitTextView);
        statPayMoneyApproximatelyIcon = view.findViewById(R.id.statPayMoneyApproximatelyIcon);
        statPayMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);
        statPayMoneyApproximatelyIcon.setVisibility(View.GONE);
        statPayHouseholdTextView = view.findViewById(R.id.statPayHouseholdTextView);
        statPayHouseholdUnitTextView = view.findViewById(R.id.statPayHouseholdUnitTextView);
        statNoPayMoneyTextView = view.findViewById(R.id.statNoPayMoneyTextView);
        statNoPayMoneyUnitTextView = view.findViewById(R.id.statNoPayMoneyUnitTextView);
        statNoPayMoneyApproximatelyIcon = view.findViewById(R.id.statNoPayMoneyApproximatelyIcon);
        statNoPayMoneyApproximatelyIcon.setVisibility(View.GONE);
        statNoPayMoneyApproximatelyIcon.setOnClickListener(showFullStatMoneyClickListener);
        statNoPayHouseholdTextView = view.findViewById(R.id.statNoPayHouseholdTextView);
        statNoPayHouseholdUnitTextView = view.findViewById(R.id.statNoPayHouseholdUnitTextView);
        // Taken from the total row's views only; the paid and unpaid rows share these base sizes
        // in fitStatCardTexts.
        statCountNumberSp = readBaseSp(statTotalHouseholdTextView);
        statCountUnitSp = readBaseSp(statTotalHouseholdUnitTextView);
        statMoneyNumberSp = readBaseSp(statTotalMoneyTextView);
        statMoneyUnitSp = readBaseSp(statTotalMoneyUnitTextView);

        chargeDataRecyclerView = view.findViewById(R.id.chargeDataRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        chargeDataRecyclerView.setLayoutManager(layoutManager);
        chargeListDataAdapter = new ChargeDataAdapter(view.getContext(), enterpriseId, this);
        chargeDataRecyclerView.setAdapter(chargeListDataAdapter);

        // 使用滚动监听器，滚动到最后一项时加载下一页
        chargeDataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                int rightItemCount = layoutManager.getItemCount();
                int leftItemCount = layoutManager.findLastVisibleItemPosition();

                if (rightItemCount > 0 && leftItemCount >= rightItemCount - 1) {
                    loadData();
                }
            }
        });
        // Marks the "all" tab as active when the view is first built.
        switchStatView(null);
    }

    /**
     * Registers ten observers forever; each one must have a matching removal in
     * unregisterObserver.
     */
    private void registerObserver() {
        chargeFragementViewModel.getPageListState().observeForever(pageListObserver);

        chargeFragementViewModel.getSwitchChargeDateState().observeForever(switchChargeDateObserver);
        chargeFragementViewModel.getUpdateCycleDateSwitch().observeForever(updateCycleDateSwitchObserver);

        chargeFragementViewModel.getHouseholdCycleBillUpdateState().observeForever(cycleBillUpdateObserver);
        chargeFragementViewModel.getEnterpriseChargeStatState().observeForever(chargeStatVoObserver);
        chargeFragementViewModel.getChargeListDataState().observeForever(chargeListDateObserver);
        chargeFragementViewModel.getUpdateCacheDateState().observeForever(updateCacheStateObserver);
        chargeFragementViewModel.getChargeListTotalState().observeForever(chargeListTotalObserver);
        chargeFragementViewModel.getSwitchAllCycleState().observeForever(switchAllCycleStateObserver);
        newMainViewModel.getEnterpriseDataSyncState().observeForever(enterpriseDataSyncObserver);
    }

    private void unregisterObserver() {
        chargeFragementViewModel.getPageListState().removeObserver(pageListObserver);

        chargeFragementViewModel.getSwitchChargeDateState().removeObserver(switchChargeDateObserver);
        chargeFragementViewModel.getUpdateCycleDateSwitch().removeObserver(updateCycleDateSwitchObserver);

        chargeFragementViewModel.getHouseholdCycleBillUpdateState().removeObserver(cycleBillUpdateObserver);
        chargeFragementViewModel.getEnterpriseChargeStatState().removeObserver(chargeStatVoObserver);
        chargeFragementViewModel.getChargeListDataState().removeObserver(chargeListDateObserver);
        chargeFragementViewModel.getUpdateCacheDateState().removeObserver(updateCacheStateObserver);
        chargeFragementViewModel.getChargeListTotalState().removeObserver(chargeListTotalObserver);
        chargeFragementViewModel.getSwitchAllCycleState().removeObserver(switchAllCycleStateObserver);
        newMainViewModel.getEnterpriseDataSyncState().removeObserver(enterpriseDataSyncObserver);
    }


    /**
     * When a bill exists, shows the list, the stat and share menu items and the cycle arrow;
     * otherwise shows the empty layout, hides them and clears the subtitle. In both branches the
     * summary card ends hidden until the user toggles it.
     */
    private void updateFragmentView(boolean hasBill) {
        if (hasBill) {
            noChargeRecordLayout.setVisibility(View.GONE);
            chargeRecordLayout.setVisibility(View.VISIBLE);
            chargeStatLayout.setVisibility(View.VISIBLE);
            toolbarArrowIcon.setVisibility(View.VISIBLE);
            MenuItem statItem = chargeToolbar.getMenu().findItem(R.id.action_toggle_stat);
            if (statItem != null) {
                statItem.setVisible(true);
            }
            if (statItem != null) {
                statItem.setIcon(R.drawable.ic_assessment);
            }
            MenuItem shareItem = chargeToolbar.getMenu().findItem(R.id.action_share_bill_report);
            if (shareItem != null) {
                shareItem.setVisible(true);
            }

            chargeStatLayout.setVisibility(View.GONE);
        } else {
            noChargeRecordLayout.setVisibility(View.VISIBLE);
            chargeRecordLayout.setVisibility(View.GONE);
            chargeStatLayout.setVisibility(View.GONE);
            MenuItem statItem = chargeToolbar.getMenu().findItem(R.id.action_toggle_stat);
            if (statItem != null) {
                statItem.setVisible(false);
            }
            MenuItem shareItem = chargeToolbar.getMenu().findItem(R.id.action_share_bill_report);
            if (shareItem != null) {
                shareItem.setVisible(false);
            }
            toolbarArrowIcon.setVisibility(View.GONE);
            toolbarSubtitle.setText("");
            chargeStatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With nothing buffered, only the total is rechecked. Otherwise the buffer is read 300 ms
     * later, so changes that arrive in that window are applied in the same pass.
     */
    private void doUpdateCycleBillList() {
        if (CollectionUtils.isEmpty(updateCycleBillSet)) {
            loadMoreData();
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int oldChargeListSize = chargeListDataAdapter.getItemCount();
                // On an empty list, a buffer that holds only deletions has nothing to remove, so
                // it is dropped and only the total is rechecked.
                if (oldChargeListSize == 0) {
                    //检查是否有全部已删除的
                    boolean isAllDelete = true;
                    for (HouseholdCycleBill hcb : updateCycleBillSet) {
                        //是0或者null的时候是没有删除的
                        if (hcb.getDelStatus() == null || hcb.getDelStatus() != Constants.del_yes) {
                            isAllDelete = false;
                            break;
                        }
                    }

                    if (isAllDelete) {
                        //全部删除的，清空后加载数据
                        updateCycleBillSet.clear();
                        loadMoreData();
                        return;
                    }
                }

                // Deletions that the adapter actually removed lower loadSize by one each, so the
                // next page offset stays correct; an update for a bill the adapter does not hold
                // forces a full reload.
                boolean isNeedLoadState = false;
                for (HouseholdCycleBill householdCycleBill : updateCycleBillSet) {
                    //表示删除
                    if (householdCycleBill.getDelStatus() != null && householdCycleBill.getDelStatus() == Constants.del_yes) {
                        if (chargeListDataAdapter.deleteCycleBill(householdCycleBill)) {
                            //从列表中移除要总记录-1
                            loadSize -= 1;
                        }
                    } else {
                        //返回false表示没有找到更新的对象，需要加载数据
                        if (!chargeListDataAdapter.updateCycleBill(householdCycleBill)) {
                            isNeedLoadState = true;
                        }
                    }
                }

                // Statistics are requested again because patched or deleted bills change the
                // totals.
                chargeFragementViewModel.statEnterpriseCharge();

                updateCycleBillSet.clear();

                if (isNeedLoadState) {
                    initOrReloadData();
                } else {
                    loadMoreData();
                }
            }
        }, 300);
    }

    /**
     * 分享电子账单
     */
    private void shareBillReport() {
        if (currentEnterpriseCycleBill == null) {
            ToastUtils.showCenter(getActivity(), "请先选择账单周期", Toast.LENGTH_SHORT);
            return;
        }

        new EnterpriseCycleBillShareDialogUtil(getActivity(), currentEnterpriseCycleBill.getEnterpriseCycleBillId(), 2).show();
    }

    /**
     * 将统计卡片内的数字与单位一起等比收缩,保证彼此不"叠字"。
     * 算法执行前字号会被重置为基准字号,因此可安全重复调用。
     */
    private void fitStatCardTexts() {
        // Count pairs have no approximate marker, so they pass null and use their full group
        // width.
        fitStatPair(statTotalHouseholdTextView, statCountNumberSp, statTotalHouseholdUnitTextView, statCountUnitSp, null);
        fitStatPair(statTotalMoneyTextView, statMoneyNumberSp, statTotalMoneyUnitTextView, statMoneyUnitSp, statTotalMoneyApproximatelyIcon);
        fitStatPair(statPayHouseholdTextView, statCountNumberSp, statPayHouseholdUnitTextView, statCountUnitSp, null);
        fitStatPair(statPayMoneyTextView, statMoneyNumberSp, statPayMoneyUnitTextView, statMoneyUnitSp, statPayMoneyApproximatelyIcon);
        fitStatPair(statNoPayHouseholdTextView, statCountNumberSp, statNoPayHouseholdUnitTextView, statCountUnitSp, null);
        fitStatPair(statNoPayMoneyTextView, statMoneyNumberSp, statNoPayMoneyUnitTextView, statMoneyUnitSp, statNoPayMoneyApproximatelyIcon);
    }

    /**
     * 读取基准字号(sp),用于后续缩放计算。
     */
    private float readBaseSp(TextView textView) {
        // Converts the current pixel size to sp: 42px at a scaledDensity of 3 gives 14sp. A null
        // view or a non-positive density gives 0, which fitStatPair treats as "skip".
        if (textView == null) {
            return 0f;
        }

        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return scaledDensity <= 0f ? 0f : textView.getTextSize() / scaledDensity;
    }

    /**
     * 将字号适配统计卡片重排放到下一帧执行,确保卡片分摊宽度已稳定。
     */
    private void scheduleStatTextFit() {
        if (chargeStatLayout == null) {
            return;
        }

        // Posting delays the fit until after the pending layout pass, so getWidth returns the new
        // width rather than 0 or a stale value.
        chargeStatLayout.post(new Runnable() {
            @Override
            public void run() {
                fitStatCardTexts();
            }
        });
    }

    /**
     * 对一组数字+单位做等比收缩:数字与单位按比例同步缩,右对齐时不"叠字";
     * 若存在约等符标识,会预留出其宽度占用。
     */
    private void fitStatPair(TextView numberView, float numberBaseSp, TextView unitView, float unitBaseSp, TextView tildeView) {
        if (numberView == null || unitView == null || numberBaseSp <= 0f || unitBaseSp <= 0f) {
            return;
        }

        // Relies on the layout nesting: the number view's parent column sits inside the horizontal
        // group whose inner width is the space shared by the number and unit.
        View column = (View) numberView.getParent();
        if (column == null) {
            return;
        }

        View horizontalGroup = (View) column.getParent();
        if (horizontalGroup == null) {
            return;
        }

        int available = horizontalGroup.getWidth() - horizontalGroup.getPaddingLeft() - horizontalGroup.getPaddingRight();
        if (available <= 0) {
            return;
        }

        // A visible "≈" marker takes part of the same width, so its measured width is taken from
        // the budget first.
        if (tildeView != null && tildeView.getVisibility() == View.VISIBLE) {
            available -= tildeView.getWidth();
        }

        // Resetting to the base sizes before measuring makes the measurement independent of any
        // earlier shrink.
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberBaseSp);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitBaseSp);

        float required = numberView.getPaint().measureText(numberView.getText().toString())
                + unitView.getPaint().measureText(unitView.getText().toString());
        if (required <= 0f || required <= available) {
            return;
        }

        // With 200px available and 250px required, the scale is 0.8, so a 24sp number becomes
        // 19.2sp and a 12sp unit 9.6sp. A ratio of 0.4 would be raised to 0.6.
        float scale = Math.max(STAT_FONT_MIN_SCALE, available / required);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberBaseSp * scale);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitBaseSp * scale);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the search request is handled. The field shows the display form of the selection,
        // while the view model receives the raw "selecttext" value; the reload happens only if the
        // displayed text actually changed.
        if (requestCode == Constants.request_code_search) {
            if (data != null) {
                String s = data.getExtras().getString("selecttext", "");
                s = SearchActivity.getSearchDisplay(s);
                if (!s.equals(chargeSearchEditText.getText().toString())) {
                    chargeSearchEditText.setText(s);
                    chargeSearchEditText.setSelection(s.length());

                    chargeFragementViewModel.setSearchText(data.getExtras().getString("selecttext", ""));

                    initOrReloadData();
                }
            }
        }
    }

    /**
     * The detail action opens the bill page with no permission check, unlike onPay.
     */
    @Override
    public void onViewDetail(HouseholdCycleBill bill) {
        openBillDetail(bill);
    }

    /**
     * Opens the confirm dialog only if all of these hold: the fragment is attached, the card's
     * resolved action is CONFIRM, permission B1 is granted, and the bill has an id.
     */
    @Override
    public void onConfirm(HouseholdCycleBill bill) {
        if (!isAdded() || bill == null) {
            return;
        }
        if (BillCardActionResolver.resolve(bill) != BillCardActionResolver.Action.CONFIRM) {
            return;
        }
        if (!PermissionGuard.require(requireContext(), EntryPoint.B1)) {
            return;
        }
        Long billId = bill.getHouseholdCycleBillId();
        if (billId == null) {
            return;
        }
        // 同一卡片快速连点用 tag 防重,不同卡片各自独立
        String tag = "BillConfirmDialog_" + billId;
        // The tag carries the bill id, so a second tap on the same card finds the open dialog and
        // stops, while other cards can still open their own.
        if (getParentFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        BillConfirmDialog dialog = BillConfirmDialog.Companion.newInstance(billId);
        // On confirmation the list is reloaded from the first page, but only if the fragment is
        // still attached.
        dialog.setOnBillConfirmedListener(() -> {
            if (isAdded()) {
                initOrReloadData();
            }
        });
        dialog.show(getParentFragmentManager(), tag);
    }

    /**
     * Requires permission B2, then opens the same bill page as the detail action.
     */
    @Override
    public void onPay(HouseholdCycleBill bill) {
        if (!isAdded() || bill == null) {
            return;
        }
        if (!PermissionGuard.require(requireContext(), EntryPoint.B2)) {
            return;
        }
        openBillDetail(bill);
    }

    /**
     * Bills without a cycle date are ignored, because the date is a required extra. The bill's own
     * enterprise id is preferred, with the fragment's id as the fallback.
     */
    private void openBillDetail(HouseholdCycleBill bill) {
        if (!isAdded() || bill == null || bill.getCycleDate() == null) {
            return;
        }

        Intent intent = new Intent(requireContext(), HouseholdCycleBillActivity.class);
        intent.putExtra("enterpriseId", bill.getEnterpriseId() != null ? bill.getEnterpriseId() : enterpriseId);
        intent.putExtra("householdId", bill.getHouseholdId());
        intent.putExtra("cycleDate", DateUtils.formatDateByYyyyMmDd(bill.getCycleDate()));
        startActivity(intent);
    }


    /**
     * The filter has three states in the view model: null for all, false for paid only, true for
     * unpaid only. Each tab acts only when it changes the state, so tapping the active tab does
     * not reload.
     */
    private View.OnClickListener statViewClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            int id = v.getId();

            if (id == R.id.householdCycleBillListAllView4Nmf) {
                if (chargeFragementViewModel.getOnlyShowNoCharge() != null) {
                    chargeFragementViewModel.setOnlyShowNoCharge(null);
                    initOrReloadData();
                    switchStatView(null);
                }

            } else if (id == R.id.householdCycleBillListPayView4Nmf) {
                if (chargeFragementViewModel.getOnlyShowNoCharge() == null || chargeFragementViewModel.getOnlyShowNoCharge()) {
                    chargeFragementViewModel.setOnlyShowNoCharge(false);
                    initOrReloadData();
                    switchStatView(false);
                }

            } else if (id == R.id.householdCycleBillListNoPayView4Nmf) {
                if (chargeFragementViewModel.getOnlyShowNoCharge() == null || !chargeFragementViewModel.getOnlyShowNoCharge()) {
                    chargeFragementViewModel.setOnlyShowNoCharge(true);
                    initOrReloadData();
                    switchStatView(true);
                }

            }
        }
    };

    /**
     * Every reply ends the in-flight state. If a reset happened meanwhile, the reply belongs to
     * the old query, so it is dropped and initOrReloadData requests the first page again.
     */
    private Observer<PageListVo<HouseholdCycleBill>> pageListObserver = new Observer<PageListVo<HouseholdCycleBill>>() {
        @Override
        public void onChanged(PageListVo<HouseholdCycleBill> result) {
            chargeListInitialized = true;
            loadMoreState = loadMore_no;
            if (reloadPending) {
                reloadPending = false;
                initOrReloadData();
                return;
            }
            total = result.getTotal();

            // A total of 0 forces loadSize to 0 whatever the reply holds. Otherwise each page adds
            // its size: with a total of 75 and pages of 30, loadSize goes 30, 60, 75, and the
            // third reply shows the no-more-data tip.
            if (total == 0) {
                loadSize = 0;
            } else {
                loadSize += result.getList() == null ? 0 : result.getList().size();
            }

            if (total == 0) {
                chargeDataListTipTextView.setText(getString(R.string.page_list_nodata));
                chargeDataRecyclerView.setVisibility(android.view.View.GONE);
                // With no rows, the tip is attached to the parent top at 20% bias so it sits in
                // the empty area; when rows exist, the top constraint is unset again.
                ConstraintLayout.LayoutParams handlerLayout = (ConstraintLayout.LayoutParams) chargeDataListTipTextView.getLayoutParams();
                handlerLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                handlerLayout.verticalBias = (float) 0.2;
                chargeDataListTipTextView.setLayoutParams(handlerLayout);
            } else {
                if (loadSize >= total) {
                    chargeDataListTipTextView.setText(getString(R.string.page_list_nomoredata));
                } else {
                    chargeDataListTipTextView.setText(getString(R.string.page_list_loadmoredata));
                }

                chargeDataRecyclerView.setVisibility(android.view.View.VISIBLE);
                ConstraintLayout.LayoutParams handlerLayout = (ConstraintLayout.LayoutParams) chargeDataListTipTextView.getLayoutParams();
                handlerLayout.topToTop = ConstraintLayout.LayoutParams.UNSET;
                chargeDataListTipTextView.setLayoutParams(handlerLayout);

                chargeListDataAdapter.setList(result.getList());
            }
        }
    };

    /**
     * Skips the request when the total is known and all rows are loaded, or when a request is
     * already in flight; otherwise asks for pageSize rows starting at offset loadSize.
     */
    private void loadData() {
        if (total != -1 && total == loadSize) {
            return;
        }

        if (loadMoreState == loadMore_doing) {
            return;
        }

        loadMoreState = loadMore_doing;

        try {
            chargeDataListTipTextView.setText("正在加载数据...");
            chargeFragementViewModel.setChargeFragmentData(loadSize, pageSize);
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            loadMoreState = loadMore_no;
        }
    }

    /**
     * Asks only for the current total; chargeListTotalObserver decides whether that total
     * justifies fetching more rows.
     */
    private void loadMoreData() {
        chargeFragementViewModel.loadChargeListTotal();
    }

    /**
     * Clears the adapter and the counters first. If a request is outstanding, the new request is
     * deferred through reloadPending rather than sent alongside the old one.
     */
    private void initOrReloadData() {
        chargeListDataAdapter.cleanList();

        loadSize = 0;
        total = -1;

        if (loadMoreState == loadMore_doing) {
            reloadPending = true;
            return;
        }

        loadData();
    }

    /**
     * A null value means no cycle bill: the all-cycles markers are cleared and the empty layout is
     * shown.
     */
    private Observer<EnterpriseCycleBill> chargeListDateObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill enterpriseCycleBill) {
            if (enterpriseCycleBill == null) {
                currentEnterpriseCycleBill = null;
                chargeDateStr = null;
                updateFragmentView(false);
            } else {
                // Compares cycle dates. Coming from all-cycles mode (current bill null) counts as
                // a new cycle, so the fragment moves back to this specific cycle.
                boolean newCycle = currentEnterpriseCycleBill == null
                        || !currentEnterpriseCycleBill.getCycleDate().equals(enterpriseCycleBill.getCycleDate());
                currentEnterpriseCycleBill = enterpriseCycleBill;
                dateSwitchClickListener.setNowMeterCycleReadDate(enterpriseCycleBill.getCycleDisplayName());

                chargeDateStr = DateUtils.formatDateByYyyyMmDd(enterpriseCycleBill.getCycleDate());
                toolbarSubtitle.setText(enterpriseCycleBill.getCycleDisplayName());

                updateFragmentView(true);

                // A full reload and new statistics happen only for a new cycle or before the first
                // page has arrived; otherwise only buffered bill changes are applied.
                if (newCycle || !chargeListInitialized) {
                    chargeFragementViewModel.setCycleDate(enterpriseCycleBill.getCycleDate());
                    initOrReloadData();
                    chargeFragementViewModel.statEnterpriseCharge();
                } else {
                    doUpdateCycleBillList();
                }
            }
        }
    };

    /**
     * A true value applies any buffered bill changes; null or false does nothing.
     */
    private Observer<Boolean> updateCacheStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean flag) {
            if (flag != null && flag) {
                doUpdateCycleBillList();
            }
        }
    };
    /**
     * A null count is treated as 0.
     */
    private Observer<Integer> chargeListTotalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer result) {
            if (result == null) {
                result = 0;
            }

            //返回的总记录数和当前记录数不一样了，且已加载完或尚未加载时，继续加载数据
            if (result.intValue() != total) {
                if (loadSize == total || loadSize == 0) {
                    total = result;

                    loadData();
                }
            }
        }
    };

    /**
     * A true value from the activity-wide sync state refreshes the cycle state; null or false does
     * nothing.
     */
    private Observer<Boolean> enterpriseDataSyncObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean data) {
            if (data != null && data) {
                reInitFragmentData();
            }
        }
    };


    /**
     * Reads the latest statistics from the view model and, for the tapped "≈" marker, opens a
     * details dialog titled billed, paid or unpaid with that group's amount and household count.
     * It does nothing before any statistics have arrived.
     */
    private MyOnClickListener showFullStatMoneyClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            ChargeStatVo vo = chargeFragementViewModel.getEnterpriseChargeStatState().getValue();
            if (vo == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.statTotalMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(getContext(), "已出帐", vo.getTotalMoney(), vo.getTotalHousehold());
            } else if (id == R.id.statPayMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(getContext(), "已交费", vo.getPayMoney(), vo.getPayHousehold());
            } else if (id == R.id.statNoPayMoneyApproximatelyIcon) {
                HouseholdDialogUtils.showHouseholdBillStatDetailsDialog(getContext(), "未交费", vo.getNoPayMoney(), vo.getNoPayHousehold());
            }
        }
    };

    /**
     * Null selects "all", true "unpaid" and false "paid", matching the view model's filter values.
     * INVISIBLE is used instead of GONE so that hiding the circles does not shift the tab layout.
     */
    private void switchStatView(Boolean flag) {
        if (flag == null) {
            householdCycleBillListAllCircleView.setVisibility(android.view.View.VISIBLE);
            householdCycleBillListPayCircleView.setVisibility(android.view.View.INVISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(android.view.View.INVISIBLE);

            statTotalTitleTextView.setTextColor(getContext().getColor(R.color.text_primary));
            statPayTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
            statNoPayTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
        } else if (flag) {
            householdCycleBillListAllCircleView.setVisibility(android.view.View.INVISIBLE);
            householdCycleBillListPayCircleView.setVisibility(android.view.View.INVISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(android.view.View.VISIBLE);

            statTotalTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
            statPayTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
            statNoPayTitleTextView.setTextColor(getContext().getColor(R.color.text_primary));
        } else {
            householdCycleBillListAllCircleView.setVisibility(android.view.View.INVISIBLE);
            householdCycleBillListPayCircleView.setVisibility(android.view.View.VISIBLE);
            householdCycleBillListNoPayCircleView.setVisibility(android.view.View.INVISIBLE);

            statTotalTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
            statPayTitleTextView.setTextColor(getContext().getColor(R.color.text_primary));
            statNoPayTitleTextView.setTextColor(getContext().getColor(R.color.text_secondary));
        }
    }
}
