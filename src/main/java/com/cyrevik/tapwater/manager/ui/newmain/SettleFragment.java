/*
 * Renders the settlement tab for one enterprise: a card for the bill currently being settled, with
 * up to three detail slots, and a list of earlier settled bills. onCreateView inflates the layout,
 * binds the widgets into fields through initViews, subscribes enterpriseSettleStateObserver to the
 * view model's settle state, and then asks the view model to load data for enterpriseId. All
 * screen updates happen in that observer, which switches panels between visible and gone and fills
 * the slots through showDetailsView and hiddenDetailsView. The view model and enterprise id must
 * be set, by the two-argument constructor or by onCreate, before onCreateView runs.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseCycleBillConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.SettleCycleHistoryRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseSettleInfo;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SettleFragment extends Fragment {

    private static final String TAG = "tw_SettleFragment";

    /**
     * Shared with the activity; the view model both loads the settle data and publishes it through
     * getEnterpriseSettleState.
     */
    private NewMainViewModel newMainViewModel;
    /**
     * Kept both here and in the arguments bundle under the key "enterpriseId", which onCreate
     * reads back after recreation.
     */
    private Long enterpriseId;

    private ConstraintLayout noSettleRecordLayout;
    private TextView noSettleRecordTip;
    private Button toStartMeterCycleReadingButton;

    private ConstraintLayout inSettleLayout;
    private TextView inSettleCycleDateTextView;
    private TextView inSettleStatusTextView;
    private TableLayout inSettleDetailLayout;
    private TableRow inSettleDetailRow;
    private View oneView;
    private TextView oneValueTextView;
    private TextView oneTitleTextView;
    private View twoView;
    private TextView twoValueTextView;
    private TextView twoTitleTextView;
    private View threeView;
    private TextView threeValueTextView;
    private TextView threeTitleTextView;
    private Button inSettleButton;

    private TextView noHistoryTipText;
    private RecyclerView settleHistoryRecyclerView;
    private SettleCycleHistoryRecyclerAdapter settleCycleHistoryRecyclerAdapter;


    /**
     * The system recreates the fragment through this constructor, after a configuration change or
     * a process restore.
     */
    public SettleFragment() {
    }

    /**
     * Used when the hosting code creates the tab; the view model is handed in directly instead of
     * being looked up through a ViewModelProvider.
     */
    public SettleFragment(NewMainViewModel newMainViewModel, Long enterpriseId) {
        this.newMainViewModel = newMainViewModel;
        this.enterpriseId = enterpriseId;
        // The id goes into the arguments so a recreated fragment knows its enterprise.
        Bundle bundle = new Bundle();
        // putLong unboxes the Long, so enterpriseId must be non-null when this constructor is
        // called.
        bundle.putLong("enterpriseId", enterpriseId);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes its enterprise from the arguments and the activity's view
        // model, as the other tabs do.
        if (null == newMainViewModel) {
            // Reads the value written by the two-argument constructor; this branch runs only when
            // that constructor did not supply a view model.
            enterpriseId = getArguments().getLong("enterpriseId");
            NewMainViewModelFactory newMainViewModelFactory = new NewMainViewModelFactory(requireActivity().getApplication());
            newMainViewModel = new ViewModelProvider(requireActivity(), newMainViewModelFactory).get(NewMainViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_main_settle_fragment, container, false);
        initViews(view);
        // initViews must run first because the observer writes straight into those view fields.
        // LiveData also delivers any value it already holds once the view lifecycle is started.
        newMainViewModel.getEnterpriseSettleState().observe(getViewLifecycleOwner(), enterpriseSettleStateObserver);
        // The load is requested after the observer is attached, so its result reaches this
        // fragment's views through onChanged.
        newMainViewModel.setEnterpriseSettleFragmentData(this.enterpriseId);
        return view;
    }

    /**
     * Each emission redraws the whole tab from one EnterpriseSettleInfo. Because it is bound to
     * getViewLifecycleOwner, it stops receiving values once the fragment's view is destroyed.
     */
    private Observer<EnterpriseSettleInfo> enterpriseSettleStateObserver = new Observer<EnterpriseSettleInfo>() {
        @Override
        public void onChanged(EnterpriseSettleInfo enterpriseSettleInfo) {
            // A null value means there is nothing to show: the no-record panel and the no-history
            // tip are shown and the adapter is cleared, while the three detail slots are left
            // untouched.
            if (enterpriseSettleInfo == null) {
                noSettleRecordLayout.setVisibility(View.VISIBLE);
                inSettleLayout.setVisibility(View.GONE);

                noHistoryTipText.setVisibility(View.VISIBLE);
                settleHistoryRecyclerView.setVisibility(View.GONE);
                settleCycleHistoryRecyclerAdapter.setEnterpriseCycleBills(null);

                return;
            }

            EnterpriseCycleBill enterpriseCycleBill = enterpriseSettleInfo.getInSettleBill();
            // The info can carry history with no bill in progress; then only the top panel
            // switches to its empty state, and the history section below is still filled.
            if (enterpriseCycleBill == null) {
                noSettleRecordLayout.setVisibility(View.VISIBLE);
                inSettleLayout.setVisibility(View.GONE);

            }else{
                noSettleRecordLayout.setVisibility(View.GONE);
                inSettleLayout.setVisibility(View.VISIBLE);

                inSettleCycleDateTextView.setText(enterpriseCycleBill.getCycleDisplayDate());
                inSettleStatusTextView.setText(EnterpriseCycleBillConstant.getStatusDisplay(enterpriseCycleBill.getStatus()));

                Integer status = enterpriseCycleBill.getStatus();
                // Status 0 or 1 shows reading progress per meter type from the meter cycle list,
                // while status 2 shows the bill's money amounts instead. Any other status leaves
                // the slots as they were.
                if (0 == status || 1 == status) {
                    List<MeterCycleDate> meterCycleDateList = enterpriseSettleInfo.getMeterReadingCycleDateList();
                    int meterCycleDateListSize = meterCycleDateList.size();
                    // Slot i shows list entry i. A list of two entries fills slots 0 and 1 and
                    // hides slot 2, and entries after the third are not shown.
                    for (int i = 0; i < 3; i++) { //最多三个图表
                        if (i < meterCycleDateListSize) {
                            //展示图表
                            MeterCycleDate meterCycleDate = meterCycleDateList.get(i);

                            String details;
                            // A zero total would make the ratio divide by zero, so such entries
                            // get a fixed text instead of a percentage.
                            if (meterCycleDate.getTotalAmount() != 0) {
                                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                numberFormat.setMinimumFractionDigits(2);
                                // Multiplying by 1.0 makes the division floating point, so whole
                                // counts are not truncated to 0. For 3 finished out of 8, 3 / 8.0
                                // = 0.375, which the percent format shows as 37.50% in the default
                                // locale.
                                details = numberFormat.format((meterCycleDate.getFinishAmount() / (meterCycleDate.getTotalAmount() * 1.0)));
                            }else{
                                details = "没有信息";
                            }

                            showDetailsView(i, MeterConstant.getMeterTypeDisplay(meterCycleDate.getMeterType()), details);
                        }else{
                            //隐藏图表
                            hiddenDetailsView(i);
                        }
                    }
                }else if(2 == status || 1 == status){
                    // showDetailsView makes each slot visible again, so slots hidden by an earlier
                    // status 0 or 1 render come back here with the fixed labels and the bill's
                    // amounts.
                    showDetailsView(0, "共计", String.valueOf(enterpriseCycleBill.getTotalAmount()));
                    showDetailsView(1, "已收", String.valueOf(enterpriseCycleBill.getFinishAmount()));
                    showDetailsView(2, "剩余", String.valueOf(enterpriseCycleBill.getRemainderAmount()));
                }
            }


            List<EnterpriseCycleBill> settleCycleHistory = enterpriseSettleInfo.getHistorySettleBills();
            // isEmpty is true for both a null list and an empty one, so either case shows the tip
            // and clears the adapter.
            if (CollectionUtils.isEmpty(settleCycleHistory)) {
                noHistoryTipText.setVisibility(View.VISIBLE);
                settleHistoryRecyclerView.setVisibility(View.GONE);
                settleCycleHistoryRecyclerAdapter.setEnterpriseCycleBills(null);

            }else{
                noHistoryTipText.setVisibility(View.GONE);
                settleHistoryRecyclerView.setVisibility(View.VISIBLE);
                settleCycleHistoryRecyclerAdapter.setEnterpriseCycleBills(settleCycleHistory);
            }

        }
    };

    /**
     * Fills slot 0, 1 or 2 of the detail row with a title and a value and makes that slot visible;
     * any other index changes nothing. Both render branches of the observer go through this method
     * for every slot they show.
     */
    private void showDetailsView(int index, String title, String value) {
        switch (index) {
            case 0:
                oneView.setVisibility(View.VISIBLE);
                oneValueTextView.setText(value);
                oneTitleTextView.setText(title);
                break;
            case 1:
                twoView.setVisibility(View.VISIBLE);
                twoValueTextView.setText(value);
                twoTitleTextView.setText(title);
                break;
            case 2:
                threeView.setVisibility(View.VISIBLE);
                threeValueTextView.setText(value);
                threeTitleTextView.setText(title);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the slot's view in the detail row by setting it to GONE. Indexes
     * outside 0 to 2 do nothing.
     */
    private void hiddenDetailsView(int index) {
        switch (index) {
            case 0:
                oneView.setVisibility(View.GONE);
                break;
            case 1:
                twoView.setVisibility(View.GONE);
                break;
            case 2:
                threeView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before the observer fires, because the observer uses every field set here without
     * null checks.
     */
    private void initViews(View view) {
        noSettleRecordLayout = view.findViewById(R.id.noSettleRecordLayout);
        noSettleRecordTip = view.findViewById(R.id.noSettleRecordTip);
        toStartMeterCycleReadingButton = view.findViewById(R.id.toStartMeterCycleReadingButton);
        inSettleLayout = view.findViewById(R.id.inSettleLayout);
        inSettleCycleDateTextView = view.findViewById(R.id.inSettleCycleDateTextView);
        inSettleStatusTextView = view.findViewById(R.id.inSettleStatusTextView);
        inSettleDetailLayout = view.findViewById(R.id.inSettleDetailLayout);
        inSettleDetailRow = view.findViewById(R.id.inSettleDetailRow);
        oneView = view.findViewById(R.id.oneView);
        oneValueTextView = view.findViewById(R.id.oneValueTextView);
        oneTitleTextView = view.findViewById(R.id.oneTitleTextView);
        twoView = view.findViewById(R.id.twoView);
        twoValueTextView = view.findViewById(R.id.twoValueTextView);
        twoTitleTextView = view.findViewById(R.id.twoTitleTextView);
        threeView = view.findViewById(R.id.threeView);
        threeValueTextView = view.findViewById(R.id.threeValueTextView);
        threeTitleTextView = view.findViewById(R.id.threeTitleTextView);
        noHistoryTipText = view.findViewById(R.id.noHistoryTipText);
        settleHistoryRecyclerView = view.findViewById(R.id.settleHistoryRecyclerView);

        // Lays the history bills out as a vertical scrolling list.
        LinearLayoutManager settleCycleHistoryRecyclerLayoutManager = new LinearLayoutManager(view.getContext());
        settleHistoryRecyclerView.setLayoutManager(settleCycleHistoryRecyclerLayoutManager);
        // The adapter starts with no data; the observer later supplies or clears its bills through
        // setEnterpriseCycleBills.
        settleCycleHistoryRecyclerAdapter = new SettleCycleHistoryRecyclerAdapter();
        settleHistoryRecyclerView.setAdapter(settleCycleHistoryRecyclerAdapter);
    }
}
