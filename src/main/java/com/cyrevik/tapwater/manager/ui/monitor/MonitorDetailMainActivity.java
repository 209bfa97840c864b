/*
 * Shows one meter's name and four monitoring charts drawn by a local HTML page inside a WebView,
 * with a spinner to pick how far back the data should reach. onCreate reads meterId and
 * enterpriseId from the intent, builds the views, attaches observers to the view model's LiveData
 * and asks for the meter record. Monitor data is requested once the page finishes loading and
 * again on each spinner selection. Results come back through the list observer, are turned into
 * JSON arrays and pushed into the page by calling its JavaScript functions. The observers use
 * observeForever, so they are removed by hand in onDestroy.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONArray;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorDetailMainActivity extends AppCompatActivity {
    private static final String TAG = "tw_" + MonitorDetailMainActivity.class.getSimpleName();

    private MonitorDetailMainViewModel monitorDetailMainViewModel;

    private ImageButton back2MonitorDetailsMainButton;
    private TextView monitorDetailsMainName4hdTextView;
    private Spinner monitorTimeSpinner;

    private WebView monitorDetailsWebView;

    private Long meterId;
    private Long enterpriseId;

    List<String> monitorTimeOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monitor_detail_main);

        monitorDetailMainViewModel = ViewModelProviders.of(
                this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(MonitorDetailMainViewModel.class);
        // A missing extra falls back to 0.
        meterId = getIntent().getLongExtra("meterId", 0L);
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);

        // 初始化页面
        initWebView();

        // Observers are attached before the meter request so the value it posts has a listener;
        // because they use observeForever, they stay active until unregisterObserver runs.
        registerObserver();

        monitorDetailMainViewModel.loadMeterInfo(meterId);
    }

    @Override
    protected void onDestroy() {
        // The page is stopped, cleared and pointed at a blank URL before destroy, so its chart
        // scripts are torn down before the view is released.
        if (monitorDetailsWebView != null) {
            monitorDetailsWebView.stopLoading();
            monitorDetailsWebView.clearHistory();
            monitorDetailsWebView.clearCache(true);
            monitorDetailsWebView.loadUrl("about:blank");
            monitorDetailsWebView.removeAllViews();
            monitorDetailsWebView.destroy();
        }
        super.onDestroy();

        // Removal is required here because observeForever keeps the anonymous observers, and the
        // activity they refer to, registered until removed.
        unregisterObserver();
    }

    private void registerObserver() {
        monitorDetailMainViewModel.getMeterMonitorDataListState().observeForever(meterMonitorDataListObserver);
        monitorDetailMainViewModel.getMeterState().observeForever(meterStateObserver);
    }

    private void unregisterObserver() {
        monitorDetailMainViewModel.getMeterMonitorDataListState().removeObserver(meterMonitorDataListObserver);
        monitorDetailMainViewModel.getMeterState().removeObserver(meterStateObserver);
    }

    /**
     * 初始化页面WebView
     */
    private void initWebView() {
        back2MonitorDetailsMainButton = (ImageButton) findViewById(R.id.back2MonitorDetailsMainButton);
        back2MonitorDetailsMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonitorDetailMainActivity.this.finish();
            }
        });

        monitorDetailsMainName4hdTextView = (TextView) findViewById(R.id.monitorDetailsMainName4hdTextView);
        // Labels carry trailing spaces as padding; onItemSelected trims them before comparing, so
        // editing a label means keeping its trimmed text in step with the comparisons there.
        monitorTimeOptions.add("30分钟");
        monitorTimeOptions.add("1小时 ");
        monitorTimeOptions.add("3小时 ");
        monitorTimeOptions.add("5小时 ");
        monitorTimeOptions.add("12小时");
        monitorTimeOptions.add("1天  ");
        monitorTimeOptions.add("3天  ");
        monitorTimeOptions.add("7天  ");
        monitorTimeSpinner = (Spinner) findViewById(R.id.monitorTimeSpinner);
        ArrayAdapter<String> monitorTimeOptionsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, monitorTimeOptions);
        monitorTimeOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monitorTimeSpinner.setAdapter(monitorTimeOptionsAdapter);
        monitorTimeSpinner.setOnItemSelectedListener(onItemSelectedListener);
        // Index 1 is the one-hour option, which matches the window requested in onPageFinished;
        // the listener is set first, so the spinner's own selection callback can also show loading
        // and request that window.
        monitorTimeSpinner.setSelection(1);

        // The WebView obtained here is null-checked in this method and again in each runnable that
        // calls into the page.
        monitorDetailsWebView = ((SafeWebView)findViewById(R.id.monitorDetailsWebView)).getWebView();
        if (monitorDetailsWebView != null) {
            // 启用JavaScript
            monitorDetailsWebView.getSettings().setJavaScriptEnabled(true);

            // 开启DOM storage API功能
            monitorDetailsWebView.getSettings().setDomStorageEnabled(true);

            // 加载HTML文件
            monitorDetailsWebView.loadUrl("file:///android_asset/monitor/monitor_details.html");

            // 设置WebViewClient，以便在加载页面时处理JavaScript代码
            monitorDetailsWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    // 页面加载完成后，更新图表数据
                    super.onPageFinished(webView, url);
                    // Data is requested only after the page has loaded, so the chart functions
                    // exist when updateChartData calls them; the window is fixed at one hour, 1 *
                    // 3600 * 1000 = 3,600,000 ms.
                    monitorDetailMainViewModel.loadMeterMonitorDataList(enterpriseId, meterId, 1 * 3600 * 1000);
                }
            });
        }
    }

    /**
     * Turns the trimmed label into a window in milliseconds, shows the loading state, then asks
     * the view model for data covering that window.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            String selectedItem = ((String) parent.getItemAtPosition(pos)).trim();
            long duration;
            if ("30分钟".equals(selectedItem)) {
                // For example, 30 * 60 * 1000 = 1,800,000 ms; the largest case, 7 days, is
                // 604,800,000 ms, which still fits in int before being widened to long.
                duration = 30 * 60 * 1000;
            } else if ("1小时".equals(selectedItem)) {
                duration = 1 * 3600 * 1000;
            } else if ("3小时".equals(selectedItem)) {
                duration = 3 * 3600 * 1000;
            } else if ("5小时".equals(selectedItem)) {
                duration = 5 * 3600 * 1000;
            } else if ("12小时".equals(selectedItem)) {
                duration = 12 * 3600 * 1000;
            } else if ("1天".equals(selectedItem)) {
                duration = 24 * 3600 * 1000;
            } else if ("3天".equals(selectedItem)) {
                duration = 3 * 24 * 3600 * 1000;
            } else if ("7天".equals(selectedItem)) {
                duration = 7 * 24 * 3600 * 1000;
            } else {
                // 默认值：30分钟
                duration = 30 * 60 * 1000;
            }

            // Loading is shown before the request so the page shows it until the observer delivers
            // the new list.
            showLoading();

            monitorDetailMainViewModel.loadMeterMonitorDataList(enterpriseId, meterId, duration);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 更新图表数据
     * @param monitorDataList
     */
    private void updateChartData(List<MeterMonitorData> monitorDataList) {
        // dayArray, valueArray, amountArray and changeArray get one entry per record at the same
        // index; durationArray and dayArray1 only get entries for records with a positive amount,
        // so those two line up with each other but not with the first four.
        JSONArray dayArray = new JSONArray();
        JSONArray valueArray = new JSONArray();
        JSONArray amountArray = new JSONArray();
        JSONArray changeArray = new JSONArray();
        JSONArray durationArray = new JSONArray();
        JSONArray dayArray1 = new JSONArray();

        // A null list, which the view model posts when a request fails, counts as zero records, so
        // the chart functions are still called, with empty arrays.
        int recordCount = monitorDataList == null ? 0 : monitorDataList.size();
        for (int i = 0; i < recordCount; i += 1) {
            MeterMonitorData monitorDataItem = monitorDataList.get(i);
            
            dayArray.add(DateUtils.formatDateByYyyyMmDdhhmmss(monitorDataItem.getRecordLocalTime()));
            valueArray.add(monitorDataItem.getMeterValue());
            amountArray.add(monitorDataItem.getMeterAmount());
            changeArray.add(monitorDataItem.getMeterAmountDiff());

            if (monitorDataItem.getMeterAmount() != null
                    && monitorDataItem.getMeterAmount().doubleValue() > 0
            ) {
                // Integer division turns seconds into whole minutes, passed as a string; for
                // example 150 s gives "2".
                durationArray.add(monitorDataItem.getDurationSeconds().longValue() / 60 + "");
                dayArray1.add(DateUtils.formatDateByYyyyMmDdhhmmss(monitorDataItem.getRecordLocalTime()));
            }
        }

        // The script calls are posted to the UI thread, where WebView methods must be called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call below passes JSON arrays as JavaScript array literals; the date arrays
                // have their double quotes swapped for single quotes, so ["a"] becomes ['a'],
                // while the numeric arrays go in unchanged.
                if (monitorDetailsWebView == null) {
                    return;
                }

                // 调用JavaScript函数以更新图表数据
                monitorDetailsWebView.evaluateJavascript("setMonitorValueChartData("
                        + dayArray.toString().replaceAll("\"", "'") + "," + valueArray.toString() + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                monitorDetailsWebView.evaluateJavascript("setMonitorAmountChartData("
                        + dayArray.toString().replaceAll("\"", "'") + "," + amountArray.toString() + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                monitorDetailsWebView.evaluateJavascript("setMonitorChangeChartData("
                        + dayArray.toString().replaceAll("\"", "'") + "," + changeArray.toString() + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                // This chart uses the filtered pair dayArray1 and durationArray, so its x-axis
                // only has records with a positive amount.
                monitorDetailsWebView.evaluateJavascript("setMonitorEveryUnitUseTimeChartData("
                        + dayArray1.toString().replaceAll("\"", "'") + "," + durationArray.toString() + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    /**
     * Runs on every posted list, including the null posted after a failed request.
     */
    private Observer<List<MeterMonitorData>> meterMonitorDataListObserver = new Observer<List<MeterMonitorData>>() {
        @Override
        public void onChanged(List<MeterMonitorData> monitorDataList) {
            updateChartData(monitorDataList);
        }
    };

    /**
     * A null meter, for example when no record matches the id, leaves the title text as it was.
     */
    private Observer<Meter> meterStateObserver = new Observer<Meter>() {
        @Override
        public void onChanged(Meter meter) {
            if (meter != null) {
                monitorDetailsMainName4hdTextView.setText(meter.getMeterName());
            }
        }
    };

    /**
     * Calls the page's showLoading function on the UI thread, and does nothing if there is no
     * WebView.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (monitorDetailsWebView == null) {
                    return;
                }

                // 调用JavaScript函数以显示加载状态
                monitorDetailsWebView.evaluateJavascript("showLoading();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }
}
