/*
 * Shows the daily water-use report of one meter in a WebView page loaded from the app assets,
 * filling the page through JavaScript calls. The page's onPageFinished starts the load through
 * initData, which asks the view model for the report of the date passed in the intent. The report
 * observer then tells the page whether data arrived and, one second later, turns the report into
 * chart arrays in updateChartData. After a failed load, the refresh button asks for the report to
 * be created, and a successful creation runs initData again. initStatus stops a second request
 * while one is counted as sent, and is cleared only by a failed load.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.model.MeterRecordDaily;
import com.cyrevik.tapwater.manager.data.model.MeterRecordDailyReportVo;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyCreateEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyReportEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 监控日报
 */
public class MonitorDailyReportMainActivity extends AppCompatActivity  {
    private static final String TAG = "tw_MonitorDailyReportMainActivity";

    private MonitorDailyReportMainViewModel monitorDailyReportMainViewModel;
    private Long meterId;
    private Long enterpriseId;
    private String dailyDate;
    /**
     * Day parts parsed from the intent date; year and day are used as given, and month stays
     * 1-based.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private ImageButton back2MonitorDailyReportMainButton;
    private WebView monitorDailyReportWebView;
    private ImageView refreshMonitorDailyReportMainButton;
    private TextView monitorDetailsMainName4hdTextView;
    private TextView monitorDailyReportMainName4hdTextView;

    /**
     * Created with the activity on the main thread, so posted chart updates run there; its queue
     * is emptied in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * 初始化标志位
     */
    private boolean initStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_daily_report_main);
        monitorDailyReportMainViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication)this.getApplication())).get(MonitorDailyReportMainViewModel.class);
        // A missing extra gives 0 rather than null, so the ids passed to the view model are never
        // null.
        meterId = getIntent().getLongExtra("meterId", 0L);
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        dailyDate = getIntent().getStringExtra("monitorDailyDate");
        // The date extra must be present and hold at least three dash-separated integers, e.g.
        // "2023-05-07" gives year 2023, month 5 and day 7.
        String[] dailyDateArr = dailyDate.split("-");
        year = Integer.parseInt(dailyDateArr[0]);
        month = Integer.parseInt(dailyDateArr[1]);
        day = Integer.parseInt(dailyDateArr[2]);
        // Views are looked up before the observers are added, because a view model kept across
        // recreation may already hold an event that observeForever delivers at once, and that
        // event touches the refresh button.
        initWebView();
        //底层service通知监听
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending updateChartData run, so it cannot reach the WebView after destroy().
        handler.removeCallbacksAndMessages(null);
        if (monitorDailyReportWebView != null) {
            //停止加载
            monitorDailyReportWebView.stopLoading();
            //取消WevView中的所有事件处理器，防止WebView内嵌JS持有外部变量资源
            monitorDailyReportWebView.setWebChromeClient(null);
            //清除WevView返回栈
            monitorDailyReportWebView.clearHistory();
            //清除缓存
            monitorDailyReportWebView.clearCache(true);
            //加载空白页
            monitorDailyReportWebView.loadUrl("about:blank");
            //移除WebView内的所有视图
            monitorDailyReportWebView.removeAllViews();
            //销毁WebView
            monitorDailyReportWebView.destroy();
        }
        //销毁
        super.onDestroy();
        // Observers added with observeForever are not bound to the lifecycle and stay attached
        // until removed here.
        unregisterObserver();
    }

    /**
     * Result of a report load: success means an event with a report object; a null event or one
     * without a report counts as failure.
     */
    private Observer<MeterRecordDailyReportEvent> MeterRecordDailyReportEventObserver = new Observer<MeterRecordDailyReportEvent>() {
        @Override
        public void onChanged(MeterRecordDailyReportEvent meterRecordDailyReportEvent) {
            if (meterRecordDailyReportEvent != null && meterRecordDailyReportEvent.getDailyReportVo() != null){
                refreshMonitorDailyReportMainButton.setVisibility(View.GONE);
                // The page is told the load finished first, and the chart data follows one second
                // later through the handler.
                loadComplete(true, null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MeterRecordDailyReportVo meterRecordDailyReportVo = meterRecordDailyReportEvent.getDailyReportVo();
                        updateChartData(meterRecordDailyReportVo);
                    }
                }, 1000);
            }else {
                // On failure the page gets the event's message, or none for a null event, and
                // initStatus is cleared so a later initData can request again.
                loadComplete(false, meterRecordDailyReportEvent == null ? null : meterRecordDailyReportEvent.getErrorMsg());
                //初始化数据错误，重置状态
                initStatus = false;
                refreshMonitorDailyReportMainButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /** The retry's report is created: it is loaded as on opening; a refused creation is shown on the page. */
    private Observer<MeterRecordDailyCreateEvent> meterRecordDailyCreateEventObserver = new Observer<MeterRecordDailyCreateEvent>() {
        @Override
        public void onChanged(MeterRecordDailyCreateEvent meterRecordDailyCreateEvent) {
            // A refused creation leaves initStatus false and the refresh button visible, so the
            // user can retry.
            if (meterRecordDailyCreateEvent.isSuccess()) {
                initData();
            } else {
                loadComplete(false, meterRecordDailyCreateEvent.getErrorMsg());
            }
        }
    };

    /**
     * Both LiveData sources are fed by the view model from EventBus events.
     */
    private void registerObserver() {
        monitorDailyReportMainViewModel.getMeterRecordDailyReportState().observeForever(MeterRecordDailyReportEventObserver);
        monitorDailyReportMainViewModel.getMeterRecordDailyCreateEventState().observeForever(meterRecordDailyCreateEventObserver);
    }

    private void unregisterObserver() {
        monitorDailyReportMainViewModel.getMeterRecordDailyReportState().removeObserver(MeterRecordDailyReportEventObserver);
        monitorDailyReportMainViewModel.getMeterRecordDailyCreateEventState().removeObserver(meterRecordDailyCreateEventObserver);
    }

    private Observer<Meter> meterStateObserver = new Observer<Meter>() {
        @Override
        public void onChanged(Meter meter) {
            if (meter != null){
                monitorDetailsMainName4hdTextView.setText(meter.getMeterName());
            }
        }
    };

    private void initWebView() {
        back2MonitorDailyReportMainButton = findViewById(R.id.back2MonitorDailyReportMainButton);
        back2MonitorDailyReportMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        monitorDetailsMainName4hdTextView = findViewById(R.id.monitorDetailsMainName4hdTextView);
        // With no WebView, none of the setup below runs, no page loads, and initData is never
        // called from here.
        monitorDailyReportWebView = ((SafeWebView)findViewById(R.id.monitorDailyReportWebView)).getWebView();
        if (monitorDailyReportWebView != null){
            monitorDailyReportWebView.getSettings().setJavaScriptEnabled(true);
            monitorDailyReportWebView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                monitorDailyReportWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageCommitVisible(WebView view, String url) {
                        Log.d(TAG, "onPageCommitVisible: " + url);
                    }
                });
            }
            // This client's onPageFinished is what starts the first data load.
            monitorDailyReportWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // May fire more than once, e.g. for a later page load; initStatus makes repeat
                    // calls return at once while a request stands.
                    initData();
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Log.d(TAG, "onReceivedError: " + url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    MyLogger.getInstance().e(TAG + " onReceivedError: " + error.getDescription());
                }
            });
            monitorDailyReportWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        Log.d(TAG, "onProgressChanged: 加载完成");
                    }
                }
            });
            // The JavaScript run later expects this page to define setReportDate, loadStart,
            // loadComplete, setDayAmountMap and the four chart setters.
            monitorDailyReportWebView.loadUrl("file:///android_asset/monitor/monitor_daily_report.html");
        }

        refreshMonitorDailyReportMainButton = findViewById(R.id.refreshMonitorDailyReportMainButton);
        refreshMonitorDailyReportMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome comes back as a MeterRecordDailyCreateEvent, not as a direct result.
                monitorDailyReportMainViewModel.createMeterRecordDailyReport(enterpriseId, meterId, year, month, day);
            }
        });
        // Hidden at start; only a failed report load shows it.
        refreshMonitorDailyReportMainButton.setVisibility(View.GONE);
        monitorDailyReportMainName4hdTextView = findViewById(R.id.monitorDailyReportMainName4hdTextView);
    }

    /**
     * Sets the header and the page date, sends one report request, then tells the page loading has
     * started.
     */
    private void initData(){
        if (initStatus){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from 0, so May (5) is set as 4; the calendar gives the weekday of
        // the report date.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH , day);
        // For 2023, 5, 7 the date text is "2023年5月7日", and the weekday text comes from DateUtils
        // for that day's DAY_OF_WEEK.
        setReportDate(DateUtils.getWeekDay(calendar.get(Calendar.DAY_OF_WEEK)), year + "年" + month + "月" + day + "日");
        // Set before the request so a further page-finished callback cannot send a second one.
        initStatus = true;
        monitorDailyReportMainViewModel.loadDailyReport(enterpriseId, meterId, year, month, day);
        loadStart();
    }

    private void setReportDate(String weekDayStr, String dateStr){
        monitorDailyReportMainName4hdTextView.setText("监控日报，" + dateStr + " " + weekDayStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dateStr is built only from integers and fixed characters, so it holds no quote
                // that would end the JavaScript string.
                monitorDailyReportWebView.evaluateJavascript("setReportDate('" + dateStr + "');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
            }
        });
    }

    private void loadStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                monitorDailyReportWebView.evaluateJavascript("loadStart();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
            }
        });
    }

    /**
     * hasData goes in as a JavaScript boolean; a non-null message is JSON-encoded into a quoted,
     * escaped string, and a null message leaves nothing after the comma.
     */
    private void loadComplete(boolean hasData, String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 错误信息以转义后的字符串字面量传入JS
                String js = "loadComplete("+ hasData
                        + "," + (errorMsg==null?"":JSONObject.toJSONString(errorMsg)) + ");";
                monitorDailyReportWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
            }
        });
    }

    /**
     * Turns the report into one date label per non-null record plus three charts whose rows follow
     * the same record order, then hands all five data sets to the page.
     */
    private void updateChartData(MeterRecordDailyReportVo meterRecordDailyReportVo){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        List<MeterRecordDaily> meterRecordDailyList = meterRecordDailyReportVo.getMeterRecordDailyList();
        int listSize = meterRecordDailyList.size();
        /**用水量图表*/
        JSONArray lastWeekDayDateArray = new JSONArray();
        JSONArray lastWeekDayAmount = new JSONArray();
        // The list is read from its last element to its first, so chart index 0 is the record at
        // the end of the list.
        for (int i = listSize - 1; i >= 0; i--){
            MeterRecordDaily meterRecordDaily = meterRecordDailyList.get(i);
            if (meterRecordDaily == null){
                continue;
            }
            // Each non-null record adds exactly one amount and one label, keeping both arrays the
            // same length.
            lastWeekDayAmount.add(NumberUtils.formatValue(meterRecordDaily.getDailyAmount()));
            int dailyYear = meterRecordDaily.getYear();
            String dailyDate = meterRecordDaily.getMonth() + "月" + meterRecordDaily.getDay() + "日";
            // Labels carry a year only outside the current year: month 5, day 7 of 2023 seen in
            // 2024 gives "23年5月7日", and in 2023 just "5月7日".
            if (dailyYear != currentYear){
                //非当前年的日期，显示yy 月 日
                dailyDate = dailyYear % 2000 + "年" + dailyDate;
            }
            lastWeekDayDateArray.add(dailyDate);
        }
        /**日累计用水量图表*/
        List<Map<String, BigDecimal>> addUpAmountChartDataList = new ArrayList<>();
        List<String> incrementAmountTimeList = new ArrayList<>();
        /**小时累计用水量图表*/
        List<Map<String, BigDecimal>> hourAmountChartDataList = new ArrayList<>();
        List<String> hourAmountTimeList = new ArrayList<>();
        /**单位用水时长图表*/
        List<Map<String, BigDecimal>> useTimeChartDataList = new ArrayList<>();
        List<String> everyUnitUseTimeTimeList = new ArrayList<>();

        // ==========================各类时间点=================================
        for (int i = listSize - 1; i >= 0; i--){
            // This pass uses the same order and null skips as the first, so row j of each chart
            // belongs to date label j.
            MeterRecordDaily meterRecordDaily = meterRecordDailyList.get(i);
            if (meterRecordDaily == null){
                continue;
            }
            /**日累计用水量图表收集数据*/
            if (meterRecordDaily.getDailyData() != null
                    && meterRecordDaily.getDailyData().containsKey("incrementAmountList")
            ){
                // Each entry needs an amount and a readLocalTime with a space before its time
                // part.
                JSONArray incrementAmountList = meterRecordDaily.getDailyData().getJSONArray("incrementAmountList");
                int incrementAmountListSize = incrementAmountList.size();
                Map<String, BigDecimal> addUpAmountMap = new HashMap<>();
                for (int j = 0; j < incrementAmountListSize; j++){
                    JSONObject incrementAmountMap = incrementAmountList.getJSONObject(j);
                    BigDecimal amount = incrementAmountMap.getBigDecimal("amount");
                    String readLocalTime = incrementAmountMap.getString("readLocalTime");
                    String[] readLocalTimeArr = readLocalTime.split(" ");
                    // The key is the first five characters after the space, e.g. "2023-05-07
                    // 09:30:12" gives "09:30".
                    String key = readLocalTimeArr[1].substring(0, 5);
                    // The time axis is the union of keys over all days, each key kept once.
                    if (!incrementAmountTimeList.contains(key)) {
                        incrementAmountTimeList.add(key);
                    }
                    // Two readings in the same minute share a key, and the later entry in the list
                    // wins.
                    addUpAmountMap.put(key, amount);
                }
                addUpAmountChartDataList.add(addUpAmountMap);
            }else{
                // A day without this data still gets an empty map, so its row stays aligned with
                // its date label.
                addUpAmountChartDataList.add(new HashMap<>());
            }
            /**小时累计用水量图表收集数据*/
            if (meterRecordDaily.getDailyData() != null
                    && meterRecordDaily.getDailyData().containsKey("hourAmountList")
            ){
                JSONArray hourAmountList = meterRecordDaily.getDailyData().getJSONArray("hourAmountList");
                int hourAmountListSize = hourAmountList.size();
                Map<String, BigDecimal> hourAmountMap = new HashMap<>();
                for (int j = 0; j < hourAmountListSize; j++){
                    JSONObject incrementAmountMap = hourAmountList.getJSONObject(j);
                    BigDecimal amount = incrementAmountMap.getBigDecimal("amount");
                    // Hour keys are the plain decimal hour, e.g. 7 becomes "7".
                    Integer hour = incrementAmountMap.getInteger("hour");
                    if (!hourAmountTimeList.contains(String.valueOf(hour))) {
                        hourAmountTimeList.add(String.valueOf(hour));
                    }
                    hourAmountMap.put(String.valueOf(hour), amount);
                }
                hourAmountChartDataList.add(hourAmountMap);
            }else{
                hourAmountChartDataList.add(new HashMap<>());
            }
            /**单位用水时长图表收集数据*/
            if (meterRecordDaily.getDailyData() != null
                    && meterRecordDaily.getDailyData().containsKey("everyUnitUseTimeList")
            ){
                JSONArray everyUnitUseTimeList = meterRecordDaily.getDailyData().getJSONArray("everyUnitUseTimeList");
                int hourAmountListSize = everyUnitUseTimeList.size();
                Map<String, BigDecimal> everyUnitUseTimeMap = new HashMap<>();
                for (int j = 0; j < hourAmountListSize; j++){
                    JSONObject everyUnitUseTime = everyUnitUseTimeList.getJSONObject(j);
                    BigDecimal useTime4OneUnit = everyUnitUseTime.getBigDecimal("useTime4OneUnit");
                    String readLocalTime = everyUnitUseTime.getString("readLocalTime");
                    // Same key rule as the increment list: "2023-05-07 14:05:00" gives "14:05".
                    String key = readLocalTime.split(" ")[1].substring(0, 5);
                    if (!everyUnitUseTimeTimeList.contains(key)) {
                        everyUnitUseTimeTimeList.add(key);
                    }
                    everyUnitUseTimeMap.put(key, useTime4OneUnit);
                }
                useTimeChartDataList.add(everyUnitUseTimeMap);
            }else{
                useTimeChartDataList.add(new HashMap<>());
            }
        }

        // Sorted as numbers with the colon removed: "09:30" becomes 930 and "10:05" becomes 1005,
        // so the order runs by time of day.
        Collections.sort(incrementAmountTimeList, (left, right) -> {
            return Integer.parseInt(left.replace(":", ""))
                    - Integer.parseInt(right.replaceAll(":", ""));
        });
        // Hour keys have no colon, so "7" sorts before "13" as 7 < 13, not in text order.
        Collections.sort(hourAmountTimeList, (left, right) -> {
            return Integer.parseInt(left.replace(":", ""))
                    - Integer.parseInt(right.replaceAll(":", ""));
        });
        Collections.sort(everyUnitUseTimeTimeList, (left, right) -> {
            return Integer.parseInt(left.replace(":", ""))
                    - Integer.parseInt(right.replaceAll(":", ""));
        });
        int incrementAmountTimeListSize = incrementAmountTimeList.size();
        JSONArray addUpAmountChartData = new JSONArray();
        int addUpAmountChartDataListSize = addUpAmountChartDataList.size();

        // Builds one row per day with one value per axis time, so every row has the axis length.
        for (int j = 0; j < addUpAmountChartDataListSize; j++){
            Map<String, BigDecimal> lastTimeMap = addUpAmountChartDataList.get(j);
            JSONArray addUpAmountList = new JSONArray();
            for (int k = 0; k < incrementAmountTimeListSize; k++){
                BigDecimal value = lastTimeMap.get(incrementAmountTimeList.get(k));
                if (value == null){
                    // A missing first slot becomes 0, and a missing later slot repeats the slot
                    // before it. With axis 09:00, 09:30, 10:00 and values only at 09:30 (5) and
                    // 10:00 (8), the row is 0, 5, 8; with only 09:00 (3) it is 3, 3, 3.
                    if (k == 0){
                        addUpAmountList.add(NumberUtils.formatValue(BigDecimal.ZERO));
                    }else{
                        addUpAmountList.add(NumberUtils.formatValue(addUpAmountList.getBigDecimal(k - 1)));
                    }
                }else{
                    addUpAmountList.add(NumberUtils.formatValue(value));
                }
            }
            addUpAmountChartData.add(addUpAmountList);
        }

        int hourAmountTimeListSize = hourAmountTimeList.size();
        JSONArray hourAmountChartData = new JSONArray();
        int hourAmountChartDataListSize = hourAmountChartDataList.size();

        for (int j = 0; j < hourAmountChartDataListSize; j++){
            Map<String, BigDecimal> lastTimeMap = hourAmountChartDataList.get(j);
            JSONArray addUpAmountList = new JSONArray();
            for (int k = 0; k < hourAmountTimeListSize; k++){
                BigDecimal value = lastTimeMap.get(hourAmountTimeList.get(k));
                if (value == null){
                    // Hours without a value are shown as 0 and do not carry over the previous
                    // hour.
                    addUpAmountList.add(NumberUtils.formatValue(BigDecimal.ZERO));
                }else{
                    addUpAmountList.add(NumberUtils.formatValue(value));
                }
            }
            hourAmountChartData.add(addUpAmountList);
        }

        int everyUnitUseTimeTimeListSize = everyUnitUseTimeTimeList.size();
        JSONArray everyUnitUseTimeChartData = new JSONArray();
        int everyUnitUseTimeChartDataListSize = useTimeChartDataList.size();

        for (int j = 0; j < everyUnitUseTimeChartDataListSize; j++){
            Map<String, BigDecimal> lastTimeMap = useTimeChartDataList.get(j);
            JSONArray everyUnitUseTimeList = new JSONArray();
            for (int k = 0; k < everyUnitUseTimeTimeListSize; k++){

                BigDecimal value = lastTimeMap.get(everyUnitUseTimeTimeList.get(k));
                if (value == null){
                    if (k == 0){
                        everyUnitUseTimeList.add(NumberUtils.formatValue(BigDecimal.ZERO));
                    }else{
                        everyUnitUseTimeList.add(NumberUtils.formatValue(everyUnitUseTimeList.getBigDecimal(k - 1)));
                    }
                }else{
                    // Stored values are divided by 60 and rounded half up to a whole number, e.g.
                    // 150 gives 3 and 89 gives 1; gaps repeat the previous, already divided, slot,
                    // or 0 in the first slot.
                    everyUnitUseTimeList.add(NumberUtils.formatValue(value.divide(new BigDecimal("60"), 0, BigDecimal.ROUND_HALF_UP)));
                }
            }
            everyUnitUseTimeChartData.add(everyUnitUseTimeList);
        }

        // Five calls in a fixed order: the report's amount map, then the per-day amounts, then the
        // three time charts, which each reuse the same date labels as series names.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**月用水量图表*/
                String dayAmountMapStr = JSONObject.toJSONString(meterRecordDailyReportVo.getAmountMap());
                // The map is serialized as a JSON object literal and passed straight in as the
                // JavaScript argument.
                String js1 = "setDayAmountMap(" + dayAmountMapStr + ");";
                monitorDailyReportWebView.evaluateJavascript(js1, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
                /**用水量图表*/
                String dateArr = JSONObject.toJSONString(lastWeekDayDateArray);
                String data = JSONObject.toJSONString(lastWeekDayAmount);
                String js2 = "setMonitorDailyOneWeekDayAmountChartData(" + dateArr + "," + data + ");";
                monitorDailyReportWebView.evaluateJavascript(js2, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
                /**日累计用水量图表*/
                String timeArr = JSONObject.toJSONString(incrementAmountTimeList);
                String datasets = JSONObject.toJSONString(addUpAmountChartData);
                // Arguments are the date labels, the sorted time axis, and one row per date, each
                // as long as the axis.
                String js3 = "setMonitorDailyOneWeekAddUpAmountChartData(" + dateArr + "," + timeArr + "," + datasets + ");";
                monitorDailyReportWebView.evaluateJavascript(js3, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
                /**小时累计用水量图表*/
                String hourAmountTimeArr = JSONObject.toJSONString(hourAmountTimeList);
                String hourAmountDatasets = JSONObject.toJSONString(hourAmountChartData);
                String js4 = "setMonitorDailyOneWeekDayHourAmountChartData(" + dateArr + "," + hourAmountTimeArr + "," + hourAmountDatasets + ");";
                monitorDailyReportWebView.evaluateJavascript(js4, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
                /**单位用水时数图表*/
                String everyUnitUseTimeTimeArr = JSONObject.toJSONString(everyUnitUseTimeTimeList);
                String everyUnitUseTimeDatasets = JSONObject.toJSONString(everyUnitUseTimeChartData);
                String js5 = "setMonitorDailyOneWeekEveryUnitHourChartData(" + dateArr + "," + everyUnitUseTimeTimeArr + "," + everyUnitUseTimeDatasets + ");";
                monitorDailyReportWebView.evaluateJavascript(js5, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });
            }
        });
    }

    private void showLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

}
