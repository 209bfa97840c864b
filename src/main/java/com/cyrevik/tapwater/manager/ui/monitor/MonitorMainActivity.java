/*
 * Shows the monitor meters of one enterprise, switching between an empty-state layout and the
 * list, and opens a dialog with a meter's daily usage history. onCreate reads the enterprise id
 * from the intent, binds views, attaches forever observers to the view model's LiveData and then
 * asks it to load; each later change to the list, a live reading or a history result arrives
 * through one of those observers. showMonitorDayAmountHistory builds the dialog, puts it in a
 * loading state and requests the data; the history observer then converts, sorts and shows the
 * rows. A static field exposes the current activity to other code.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.data.model.MonitorDayAmountData;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDayAmountListEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.monitor.adapter.MonitorDayAmountItemAdapter;
import com.cyrevik.tapwater.manager.ui.monitor.adapter.MonitorListAdapter;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 智能硬件（监控）列表页面
 */
public class MonitorMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to that same activity.
     */
    public static MonitorMainActivity instance;

    private MonitorMainViewModel monitorMainViewModel;
    private Long enterpriseId;
    private ConstraintLayout monitorMainTopLayout;
    private ImageButton back2MonitorMainButton;
    private ImageButton addMonitorButton;
    private TextView monitorMainName4hdTextView;
    private ConstraintLayout noMonitorLayout;
    private TextView noMonitorTip;
    private Button newMonitorButton;
    private ConstraintLayout monitorListLayout;
    private EditText monitorSearchEditText;
    private ImageButton monitorSearchButton4NewMain;
    private ImageButton monitorSearchCleanButton;
    private NestedScrollView monitorDataListNestedScrollView;
    private RecyclerView monitorRecyclerView;
    private TextView monitorDataListTipTextView;

    private MonitorListAdapter monitorListAdapter;


    private ConstraintLayout monitorMainDayAmountHistoryTopView;
    private TextView monitorMainDayAmountHistoryTitleTextView;
    private ImageButton monitorMainDayAmountHistoryCloseImageButton;
    private RecyclerView monitorMainDayAmountHistoryRecyclerView;
    private TextView monitorMainDayAmountHistoryTipText; //只在recyclerview无数据的时候显示
    private TextView monitorMainDayAmountHistoryTitle4Date;
    private TextView monitorMainDayAmountHistoryTitle4Amount;
    private TextView monitorMainDayAmountHistoryTitle4Change;
    private MonitorDayAmountItemAdapter monitorDayAmountItemAdapter;
    /**
     * Replaced by a new dialog on each showMonitorDayAmountHistory call; the history observer
     * reads it to decide whether a result is still wanted.
     */
    private AlertDialog meterDailyAmountHistoryDialog;

    /**
     * 监控数据列表变化观察者
     */
    private Observer<List<Meter>> monitorDataListObserver = new Observer<List<Meter>>() {
        @Override
        public void onChanged(List<Meter> meters) {
            // The adapter receives the list even when it is null or empty; only the visible layout
            // depends on the content check.
            monitorListAdapter.setMonitorDataList(meters);
            //根据监控数据决定是显示领取监控新硬件还是显示监控列表
            if(CollectionUtils.isEmpty(meters)) {
                noMonitorLayout.setVisibility(View.VISIBLE);
                monitorListLayout.setVisibility(View.GONE);
            } else {
                noMonitorLayout.setVisibility(View.GONE);
                monitorListLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 监控数据详情变化观察者
     */
    private Observer<MeterMonitorData> meterMonitorDataObserver = new Observer<MeterMonitorData>() {
        @Override
        public void onChanged(MeterMonitorData meterMonitorData) {
            // The reading is routed to the row whose meter id matches; the full list is not
            // reloaded.
            monitorListAdapter.updateMeterMonitorData(meterMonitorData.getMeterId(), meterMonitorData);
        }
    };


    /**
     * Results are applied only while the history dialog is open, so a response that arrives after
     * the dialog was closed is dropped. On failure or an empty list only the tip text changes, and
     * the headers and list stay hidden from the loading state.
     */
    private Observer<MonitorDayAmountListEvent> monitorDayAmountListEventObserver = new Observer<MonitorDayAmountListEvent>() {
        @Override
        public void onChanged(MonitorDayAmountListEvent monitorDayAmountListEvent) {
            if(meterDailyAmountHistoryDialog != null && meterDailyAmountHistoryDialog.isShowing()) {
                if(monitorDayAmountListEvent.isSuccess()) {
                    List<MonitorDayAmountData> list = monitorDayAmountListEvent.getDataList();
                    if(CollectionUtils.isNotEmpty(list)) {
                        //进行下数据转换。（1）日期转换；（2）增加企业id、硬件id；（3）排序；
                        Calendar c = Calendar.getInstance();
                        int currentYear = c.get(Calendar.YEAR);
                        for(MonitorDayAmountData data: list) {
                            String day = data.getDay();
                            // The day must have three dash-separated numeric parts, year first;
                            // fewer parts throw ArrayIndexOutOfBoundsException and non-numeric
                            // parts throw NumberFormatException.
                            String[] yearMonthDay = day.split("-");
                            int year = Integer.valueOf(yearMonthDay[0]);
                            int month = Integer.valueOf(yearMonthDay[1]);
                            int date = Integer.valueOf(yearMonthDay[2]);
                            // Calendar months count from zero, hence month-1; one Calendar is
                            // reused for every row and only its day of week is read afterwards.
                            c.set(year, month-1, date);

                            String weekDay = DateUtils.getWeekDay(c.get(Calendar.DAY_OF_WEEK));
                            //服务器给到的是年月日，当年的数据不显示年份，其他年份短显
                            if(year == currentYear) {
                                data.setDay(""+month+"月"+date+"日 "+weekDay);
                            } else {
                                // Keeps the third and fourth digits of a four-digit year; a year
                                // with fewer than four digits makes substring throw.
                                String shortYear = String.valueOf(year).substring(2, 4);
                                data.setDay(""+shortYear+"年"+month+"月"+date+"日 "+weekDay);
                            }

                            // Parsed from the local copy of the raw day string, because data's day
                            // was already overwritten with display text above.
                            Date singleDate = DateUtils.getDateByYyyyMmDd(day);
                            data.setRecordDate(singleDate);

                            data.setEnterpriseId(monitorDayAmountListEvent.getEnterpriseId());
                            data.setMeterId(monitorDayAmountListEvent.getMeterId());
                        }
                        // Comparing r2 to r1 reverses natural order, so the newest record comes
                        // first.
                        Collections.sort(list, (originData, targetData) -> {
                            Date r1 = originData.getRecordDate();
                            Date r2 = targetData.getRecordDate();
                            return r2.compareTo(r1);
                        });
                        monitorDayAmountItemAdapter.setMonitorDayAmountDataList(list);

                        // Reveals the headers and list that showMonitorDayAmountHistory hid while
                        // loading.
                        monitorMainDayAmountHistoryTipText.setVisibility(View.GONE);
                        monitorMainDayAmountHistoryTitle4Date.setVisibility(View.VISIBLE);
                        monitorMainDayAmountHistoryTitle4Amount.setVisibility(View.VISIBLE);
                        monitorMainDayAmountHistoryTitle4Change.setVisibility(View.VISIBLE);
                        monitorMainDayAmountHistoryRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // The tip stays visible and keeps replacing the loading text; the list is
                        // left hidden.
                        monitorMainDayAmountHistoryTipText.setText("没有数据");
                    }
                } else {
                    monitorMainDayAmountHistoryTipText.setText("加载失败，请稍后重试.");
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_monitor_main);

        monitorMainViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(MonitorMainViewModel.class);
        // An intent without the extra yields 0, which is then used as the enterprise id.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);

        // Views must be bound before observers are attached: observeForever delivers an existing
        // value at once, which happens when a recreated activity reuses the same view model.
        initViews();
        registerObserver();

        // Loading comes last so the first posted list reaches observers that are already attached.
        monitorMainViewModel.loadMonitorData(enterpriseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer activity may already have replaced the static reference; clearing only our own
        // avoids wiping it out.
        if (instance == this) {
            instance = null;
        }
        // observeForever is not tied to the lifecycle, so without this the view model, which can
        // outlive the activity, would keep these observers and the views they touch.
        unregisterObserver();
    }

    /**
     * Forever observers receive values even while the activity is stopped, not only when it is
     * visible.
     */
    private void registerObserver() {
        monitorMainViewModel.getMonitorDataList().observeForever(monitorDataListObserver);
        monitorMainViewModel.getMeterMonitorDataState().observeForever(meterMonitorDataObserver);
        monitorMainViewModel.getMonitorDayAmountListEventState().observeForever(monitorDayAmountListEventObserver);
    }

    private void unregisterObserver() {
        monitorMainViewModel.getMonitorDataList().removeObserver(monitorDataListObserver);
        monitorMainViewModel.getMeterMonitorDataState().removeObserver(meterMonitorDataObserver);
        monitorMainViewModel.getMonitorDayAmountListEventState().removeObserver(monitorDayAmountListEventObserver);
    }

    private void initViews() {
        monitorMainTopLayout = findViewById(R.id.monitorMainTopLayout);
        back2MonitorMainButton = findViewById(R.id.back2MonitorMainButton);
        back2MonitorMainButton.setOnClickListener(this);
        addMonitorButton = findViewById(R.id.addMonitorButton);
        addMonitorButton.setOnClickListener(this);
        monitorMainName4hdTextView = findViewById(R.id.monitorMainName4hdTextView);

        noMonitorLayout = findViewById(R.id.noMonitorLayout);
        noMonitorTip = findViewById(R.id.noMonitorTip);
        newMonitorButton = findViewById(R.id.newMonitorButton);
        newMonitorButton.setOnClickListener(this);

        monitorListLayout = findViewById(R.id.monitorListLayout);
        monitorSearchEditText = findViewById(R.id.monitorSearchEditText);
        monitorSearchButton4NewMain = findViewById(R.id.monitorSearchButton4NewMain);
        monitorSearchCleanButton = findViewById(R.id.monitorSearchCleanButton);
        monitorDataListNestedScrollView = findViewById(R.id.monitorDataListNestedScrollView);
        monitorRecyclerView = findViewById(R.id.monitorRecyclerView);
        monitorDataListTipTextView = findViewById(R.id.monitorDataListTipTextView);

        monitorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        monitorListAdapter = new MonitorListAdapter();
        monitorRecyclerView.setAdapter(monitorListAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header add button and the empty-state button both open the add screen for the same
        // enterprise.
        if (id == R.id.addMonitorButton || id == R.id.newMonitorButton) {
            ActivityUtils.toMonitorAddActivity(this, enterpriseId);
        } else if (id == R.id.back2MonitorMainButton) {
            finish();
        }
    }


    /**
     * Each call builds a fresh dialog and rebinds every history view field to that dialog's views,
     * so the history observer always writes into the most recent dialog. The data request is sent
     * last, after the loading state is set.
     */
    public void showMonitorDayAmountHistory(Meter meter) {
        meterDailyAmountHistoryDialog = DialogUtil.showMonitorDayAmountHistoryAlert(MonitorMainActivity.this);
        meterDailyAmountHistoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        meterDailyAmountHistoryDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听到返回按钮点击事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    closeMonitorDayAmountHistory();
                    return true;
                }
                return false;
            }
        });
        monitorMainDayAmountHistoryTopView = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTopView);
        monitorMainDayAmountHistoryTitleTextView = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTitleTextView);
        monitorMainDayAmountHistoryCloseImageButton = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryCloseImageButton);
        monitorMainDayAmountHistoryCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMonitorDayAmountHistory();
            }
        });

        monitorMainDayAmountHistoryTipText = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTipText);
        monitorMainDayAmountHistoryTitle4Date = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTitle4Date);
        monitorMainDayAmountHistoryTitle4Amount = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTitle4Amount);
        monitorMainDayAmountHistoryTitle4Change = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryTitle4Change);

        monitorMainDayAmountHistoryRecyclerView = meterDailyAmountHistoryDialog.findViewById(R.id.monitorMainDayAmountHistoryRecyclerView);
        monitorMainDayAmountHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The meter type string is parsed to an int; a non-numeric type throws
        // NumberFormatException before the dialog is filled.
        monitorDayAmountItemAdapter = new MonitorDayAmountItemAdapter(Integer.valueOf(meter.getMeterType()));
        monitorMainDayAmountHistoryRecyclerView.setAdapter(monitorDayAmountItemAdapter);

        // Headers and list start hidden and are shown by the history observer only when rows
        // arrive.
        monitorMainDayAmountHistoryTipText.setText("正在加载中...");
        monitorMainDayAmountHistoryTitle4Date.setVisibility(View.GONE);
        monitorMainDayAmountHistoryTitle4Amount.setVisibility(View.GONE);
        monitorMainDayAmountHistoryTitle4Change.setVisibility(View.GONE);
        monitorMainDayAmountHistoryRecyclerView.setVisibility(View.GONE);
        monitorMainViewModel.getMonitorDayAmountList(meter.getEnterpriseId(), meter.getMeterId());
    }

    private void closeMonitorDayAmountHistory() {
        // Guards calls made before any dialog has been created.
        if(meterDailyAmountHistoryDialog != null) {
            meterDailyAmountHistoryDialog.dismiss();
        }
    }
}
