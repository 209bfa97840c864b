/*
 * Lets the user find a household or meter for one enterprise. The chosen suggestion is either
 * returned to the caller or used to open a details or bill screen; in scan mode, a scanned meter
 * code can be bound to a meter. Typed text is debounced and passed to SearchViewModel. Its
 * LiveData states feed four observers, which fill the result and history lists, route a selection
 * and react to bind or unbind replies. A scan result is decoded and matched to a meter through
 * MeterDaoManager, then leads to a bind, an unbind and rebind, a details screen or a meter search.
 */
package com.cyrevik.tapwater.manager.ui.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.dialog.PermissionTipDialog;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.search.adapter.SearchHistoryBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.search.adapter.SearchResultBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "tw_" + SearchActivity.class.getSimpleName();
    /**
     * Separates the JSON part of a search suggestion from the text shown to the user. It is five
     * characters long, and getSearchDisplay relies on that when it skips past it.
     */
    public static final String search_result_split = "-^-^-";

    /**
     * Read from the intent with 0 as the default. It is passed to the view model, each search, the
     * history load and the scanned-code decoding.
     */
    private Long enterpriseId;
    private boolean searchMeter;
    /**
     * Set only after a scanned code decodes to non-empty content. The bind and unbind
     * confirmations check it before doing anything.
     */
    private BindQrcodeVo scanMeterBindQrcode = null;
    /**
     * Raw JSON array text from the scanner, kept so finishResult can hand it back with the
     * selection.
     */
    private String scannedBarcodeJson = null;
    /**
     * Defaults to 0 when the caller sends none. Any value above 0 names the meter the scanned code
     * should end up bound to, which switches onActivityResult and the unbind reply handler into
     * rebind behaviour.
     */
    private Long meterId4BindQrcode = null;
    // 0:直接搜索  1:扫码模式
    private int scanModel = 0;
    /**
     * Compared against "toBill", "toHousehold" and "toMeter" to pick where a selection leads. Any
     * other value, including null, falls back to returning the selection.
     */
    private String searchTarget = null;
    /**
     * Used only with "toBill", as the date text of the billing cycle to look up.
     */
    private String searchTargetParam = null;
    /**
     * When true, every selection is returned to the caller and no screen is opened.
     */
    private boolean returnToList = false;

    private SearchViewModel searchViewModel;

    private ConstraintLayout searchActivityConstraintLayout;

    private TextView backSearchTextButton;

    private EditText searchEditText;
    private ImageButton searchCleanButton;

    /**
     * Created while the activity is constructed on the main thread, so the debounced search and
     * the delayed finish runnables run on the UI thread.
     */
    private Handler handler = new Handler();

    private RecyclerView searchResultRecyclerView;
    private SearchResultBlockRecyclerAdapter searchResultBlockRecyclerAdapter;

    private View searchHistoryView;
    private ImageButton cleanSearchHistoryImageButton;

    private RecyclerView searchHistoryRecyclerView;
    private SearchHistoryBlockRecyclerAdapter searchHistoryBlockRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        searchMeter = getIntent().getBooleanExtra("searchActivitySearchMeter", false);
        meterId4BindQrcode = getIntent().getLongExtra("searchActivityMeterId4BindQrcode", 0L);

        scanModel = getIntent().getIntExtra("searchActivityScanModel", 0);
        searchTarget = getIntent().getStringExtra("searchActivitySearchTarget");
        searchTargetParam = getIntent().getStringExtra("searchActivitySearchTargetParam");
        returnToList = getIntent().getBooleanExtra("searchActivityReturnToList", false);

        MyApplication myApplication = (MyApplication) getApplication();
        BaseViewModelFactory baseViewModelFactory = new BaseViewModelFactory(myApplication);
        // The view model must exist before initView, because both adapters are built with it.
        searchViewModel = ViewModelProviders.of(this, baseViewModelFactory).get(SearchViewModel.class);
        searchViewModel.setEnterpriseId(enterpriseId);

        // initView runs before registerData because the observers write into the adapters and
        // views it sets up. registerData also starts the history load, whose reply needs those
        // views.
        initView();
        registerData();
        // Created before the scan check below, which shows it while requesting the camera
        // permission.
        permissionTipDialog = PermissionTipDialog.getInstance(this);

        // In scan mode the scanner opens immediately. The search box is used only when a scanned
        // code has no meter. A screen recreated while the scanner is open gets its result instead.
        if (scanModel == 1 && savedInstanceState == null) { // 扫码模式
            checkAndRequestTakePhotoPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because the observers were added with observeForever, which does not follow the
        // lifecycle. Without this they would outlive the activity and keep touching its views.
        unRegisterData();
    }

    private void initView() {
        // 整个activity可点击
        searchActivityConstraintLayout = findViewById(R.id.searchActivityConstraintLayout);
        // A tap on the background closes the screen without setting a result, so the caller sees a
        // cancel.
        searchActivityConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        backSearchTextButton = findViewById(R.id.backSearchTextButton);
        backSearchTextButton.setOnClickListener(backButtonOnClick);

        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(searchTextWatcher);
        if (searchMeter) {
            // Only the hint changes here; the kind of search is chosen by passing searchMeter to
            // the adapters and to each view model call.
            searchEditText.setHint(getResources().getText(R.string.meter_main_read_search_tip));
        }
        searchCleanButton = findViewById(R.id.searchCleanButton);
        searchCleanButton.setOnClickListener(cleanButtonOnClickListener);

        // 搜索结果
        searchResultRecyclerView = findViewById(R.id.searchResultRecyclerView);
        searchResultRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchResultRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the bind-button mode, which onActivityResult switches on and
        // searchResultObserver reads.
        searchResultBlockRecyclerAdapter = new SearchResultBlockRecyclerAdapter(this, searchViewModel, searchMeter);
        searchResultRecyclerView.setAdapter(searchResultBlockRecyclerAdapter);

        // 最近搜索
        searchHistoryView = findViewById(R.id.searchHistoryView);
        cleanSearchHistoryImageButton = findViewById(R.id.cleanSearchHistoryImageButton);
        cleanSearchHistoryImageButton.setOnClickListener(cleanSearchHistoryListerer);
        searchHistoryRecyclerView = findViewById(R.id.searchHistoryRecyclerView);
        searchHistoryBlockRecyclerAdapter = new SearchHistoryBlockRecyclerAdapter(searchViewModel, searchMeter);
        // A wrapping row layout lets history entries flow like tags onto as many lines as they
        // need.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        searchHistoryRecyclerView.setLayoutManager(flexboxLayoutManager);
        searchHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchHistoryRecyclerView.setAdapter(searchHistoryBlockRecyclerAdapter);

        searchEditText.requestFocus();
    }

    private void registerData() {
        // These observers fire on every state change, even while the activity is stopped, until
        // unRegisterData removes them.
        searchViewModel.getSearchResultState().observeForever(searchResultObserver);
        searchViewModel.getSelectResultState().observeForever(selectResultObserver);
        searchViewModel.getSearchHistoryListState().observeForever(searchHistoryTextObserver);
        searchViewModel.getMeterOperateEventState().observeForever(meterOperateEventObserver);
        // Starts the history load for this enterprise and search kind; the list arrives through
        // searchHistoryTextObserver.
        searchViewModel.setSearchHistoryListState(enterpriseId, searchMeter);
    }

    private void unRegisterData() {

        searchViewModel.getSearchResultState().removeObserver(searchResultObserver);
        searchViewModel.getSelectResultState().removeObserver(selectResultObserver);
        searchViewModel.getSearchHistoryListState().removeObserver(searchHistoryTextObserver);
        searchViewModel.getMeterOperateEventState().removeObserver(meterOperateEventObserver);
    }

    /**
     * Returns the chosen suggestion as "selecttext". Scan paths pass an empty string when nothing
     * was found or the scan was given up. The scanned JSON is added only after a scan produced a
     * non-empty array.
     */
    private void finishResult(String selectedText) {
        hideSoftInput();

        Intent intent = new Intent();
        intent.putExtra("selecttext", selectedText);
        if (scannedBarcodeJson != null) {
            intent.putExtra("scannedQrcodeJson", scannedBarcodeJson);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called before each finish so the keyboard closes together with the screen.
     */
    private void hideSoftInput() {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    // 从本地搜索建议的结果字符串中，提取用户ID
    public static String getHouseholdId(String searchSuggestion) {
        // Both id extractors delegate to MeterCycleReadRecordConstant, and each returns the id as
        // text.
        return MeterCycleReadRecordConstant.parseFieldFromSearchSuggestion(searchSuggestion, "householdId");
    }

    // 从本地搜索建议的结果字符串中，提取仪表ID
    public static String getMeterId(String searchSuggestion) {
        return MeterCycleReadRecordConstant.parseMeterIdFromSearchSuggestion(searchSuggestion);
    }

    // 获取表类型，从搜索建议的JSON数据中解析
    public static Integer getMeterType(String searchSuggestion) {
        // Without the separator there is no JSON part and the result is null. Example:
        // {"meterId":"5","householdId":"9","meterType":"2"}-^-^-Meter A parses the text before the
        // separator and yields 2.
        int index = searchSuggestion.indexOf(search_result_split);
        if (index != -1) {
            String jsonStr = searchSuggestion.substring(0, index);
            com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(jsonStr);
            if (json.containsKey("meterType")) {
                String meterTypeStr = json.getString("meterType");
                // The literal "null" appears when getMeterSearchResult appended a null meter type.
                // That text, an empty value and non-numeric text all yield null.
                if (meterTypeStr != null && !"null".equals(meterTypeStr) && !meterTypeStr.isEmpty()) {
                    try {
                        return Integer.valueOf(meterTypeStr);
                    } catch (NumberFormatException e) {
                        // 如果转换失败，返回null
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as the JSON part has a meterId key, even if its value is the text "null".
     * Household suggestions built by getHouseholdSearchResult lack the key and give false.
     */
    public static boolean hasMeterId(String searchSuggestion) {
        int index = searchSuggestion.indexOf(search_result_split);
        if (index != -1) {
            String jsonStr = searchSuggestion.substring(0, index);
            com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(jsonStr);
            if (json.containsKey("meterId")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the JSON part of a household suggestion, for example {"householdId":"42"}. The id is
     * inserted as text, so a null id becomes "null".
     */
    public static String getHouseholdSearchResult(Household household) {
        return new StringBuilder("{")
                .append('"').append("householdId").append('"').append(':').append('"').append(household.getHouseholdId()).append('"')
                .append('}')
                .toString();
    }

    /**
     * Builds the JSON part of a meter suggestion with meter id, household id and meter type, each
     * as a quoted string. For example {"meterId":"7","householdId":"42","meterType":"1"}; any null
     * value becomes the text "null".
     */
    public static String getMeterSearchResult(Meter meter) {
        return new StringBuilder("{")
                .append('"').append("meterId").append('"').append(':').append('"').append(meter.getMeterId()).append('"').append(',')
                .append('"').append("householdId").append('"').append(':').append('"').append(meter.getHouseholdId()).append('"').append(',')
                .append('"').append("meterType").append('"').append(':').append('"').append(meter.getMeterType()).append('"')
                .append('}')
                .toString();
    }

    /**
     * Returns the text after the separator, or the whole string when there is none. The 5 added to
     * the index is the separator's length. For {"householdId":"42"}-^-^-Room 3 the separator
     * starts at 20, so reading starts at 25 and yields Room 3.
     */
    public static String getSearchDisplay(String searchSuggestion) {
        if (searchSuggestion == null) {
            return "";
        }
        return searchSuggestion.indexOf(search_result_split) != -1 ? searchSuggestion.substring(searchSuggestion.indexOf(search_result_split) + 5) : searchSuggestion;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String lastSearchText = "";
    /**
     * Holds the last text sent to the debounce below, so repeated callbacks with the same text are
     * ignored.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Empty text clears the results on every callback. The clean button is hidden only on
            // the transition from a searched text to empty, further down.
            if (StringUtils.isEmpty(text)) {
                searchResultBlockRecyclerAdapter.setList(null);
            } else {
                searchCleanButton.setVisibility(View.VISIBLE);
            }

            // An unchanged text, for example from setText with the same value, starts no new
            // search.
            if (text.equals(lastSearchText)) {
                return;
            }

            // 输入发生变化,需要重新搜索
            if (StringUtils.isEmpty(text) && StringUtils.isNotEmpty(lastSearchText)) {
                lastSearchText = "";
                searchResultBlockRecyclerAdapter.setList(null);
                searchCleanButton.setVisibility(View.GONE);
                // The history block comes back only if the last history load had entries.
                searchHistoryView.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
                return;
            } else if (StringUtils.isNotEmpty(text)) {
                lastSearchText = text;
                // Example: typing a, then ab, within one second posts two checks. When the first
                // one runs the box holds ab, not a, so only ab is searched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 输入未变化,才会执行搜索
                        // 防止用户手工快速输入时，做无效搜索。
                        String nowText = searchEditText.getText().toString();
                        if (text.equals(nowText)) {
                            // The results come back through searchResultObserver.
                            searchViewModel.searchHouseholdFragmentData(enterpriseId, nowText, searchMeter);
                        }
                    }
                }, 1000);
            }
        }
    };


    /**
     * Kept from the last history list so the watcher, the clean button and the result observer can
     * restore the history block without reloading it.
     */
    private boolean hasHistory = false;
    private Observer<List<String>> searchHistoryTextObserver = new Observer<List<String>>() {
        @Override
        public void onChanged(List<String> strings) {
            // An empty or null list hides the whole history block, including its clear button.
            searchHistoryBlockRecyclerAdapter.setList(strings);

            if (CollectionUtils.isEmpty(strings)) {
                hasHistory = false;
                searchHistoryView.setVisibility(View.GONE);
            } else {
                hasHistory = true;
                searchHistoryView.setVisibility(View.VISIBLE);
            }
        }
    };

    private MyOnClickListener cleanButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Setting empty text runs the watcher. If a search had been made, the watcher also
            // clears the results and hides this button.
            searchEditText.setText("");
            if (hasHistory) {
                searchHistoryView.setVisibility(View.VISIBLE);
            } else {
                searchHistoryView.setVisibility(View.GONE);
            }
        }
    };

    private MyOnClickListener backButtonOnClick = new MyOnClickListener() {
        @Override
        public void click(View v) {
            hideSoftInput();
            finish();
        }
    };

    private Observer<List<String>> searchResultObserver = new Observer<List<String>>() {
        @Override
        public void onChanged(List<String> strings) {
            // 扫码 && 非捆绑模式 && 搜索表具(选用户时不自动选中)
            if (!searchResultBlockRecyclerAdapter.isShowBindButton() && CollectionUtils.isNotEmpty(strings)
                    && scanModel == 1 && searchMeter) {
                // 搜索结果中应当包含2个条目,第一个条目为提示文本,第二个条目为一个有效结果
                if (strings.size() == 2 && StringUtils.isNotEmpty(getMeterId(strings.get(1)))) {
                    finishResult(strings.get(1));
                    return;

                } else if (strings.size() == 1 && StringUtils.isNotEmpty(strings.get(0))) {
                    // A single non-empty entry is returned as it is, even without a meter id.
                    finishResult(strings.get(0));
                    return;
                }
            }

            searchResultBlockRecyclerAdapter.setList(strings);
            if (CollectionUtils.isEmpty(strings)) {
                // With no results, the history block comes back only if there is history.
                if (hasHistory) {
                    searchHistoryView.setVisibility(View.VISIBLE);
                } else {
                    searchHistoryView.setVisibility(View.GONE);
                }
            } else {
                // Any result hides the history, so the two blocks never show together.
                searchHistoryView.setVisibility(View.GONE);
            }
        }
    };

    private Observer<String> selectResultObserver = new Observer<String>() {
        @Override
        public void onChanged(String selectedObject) {
            // 返回列表模式 - 直接返回选中结果
            if (returnToList) {
                finishResult(selectedObject);
                return;
            }

            // 根据搜索目标,执行不同的跳转
            if ("toBill".equals(searchTarget)) {
                // 账单列表选中
                String householdId = SearchActivity.getHouseholdId(selectedObject);
                // The bill lookup needs both the household id and the cycle date. Without either,
                // control falls through to finishResult at the end.
                if (StringUtils.isNotEmpty(householdId) && StringUtils.isNotEmpty(searchTargetParam)) {
                    Long userId = Long.valueOf(householdId);
                    // The date text is converted by DateUtils.getDateByYyyyMmDd, and the bill is
                    // read from the local store by household and date.
                    HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(userId, DateUtils.getDateByYyyyMmDd(searchTargetParam));
                    // Only status bill_status_billed opens the bill screen. A missing bill, a null
                    // status or any other status returns the selection instead.
                    if (householdCycleBill != null && householdCycleBill.getBillStatus() != null && householdCycleBill.getBillStatus() == HouseholdCycleBillConstant.bill_status_billed) {
                        // 账单状态为1 -> 直接跳转账单详情页面
                        ActivityUtils.toHouseholdCycleBillActivity(SearchActivity.this, householdCycleBill.getHouseholdCycleBillId());
                        finish();
                        return;
                    }
                }

            } else if ("toHousehold".equals(searchTarget)) {
                // 用户列表选中
                String householdId = SearchActivity.getHouseholdId(selectedObject);
                // With no household id the selection is returned instead of opening details; the
                // meter branch below behaves the same way.
                if (StringUtils.isNotEmpty(householdId)) {
                    Long householdId_ = Long.valueOf(householdId);
                    Intent intent = new Intent(SearchActivity.this, HouseholdDetailsActivity.class);
                    intent.putExtra("householdId", householdId_);
                    startActivity(intent);
                    finish();
                    return;
                }

            } else if ("toMeter".equals(searchTarget)) {
                // 仪表列表选中
                String meterId = SearchActivity.getMeterId(selectedObject);
                if (StringUtils.isNotEmpty(meterId)) {
                    Long meterId_ = Long.valueOf(meterId);
                    Intent intent = new Intent(SearchActivity.this, MeterDetailsActivity.class);
                    intent.putExtra("meterId", meterId_);
                    startActivity(intent);
                    finish();
                    return;
                }
            }

            // Reached with no target, an unknown target, or when a target's lookup did not open a
            // screen.
            finishResult(selectedObject);
        }
    };

    private MyOnClickListener cleanSearchHistoryListerer = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Confirming asks the view model to clear the history; cancelling does nothing.
            DialogUtil.showAlert(SearchActivity.this, "确认提示"
                    , "是否确认清空搜索历史记录?", "清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            searchViewModel.cleanSearchHistory();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 返回,取消不再进行
                        dialog.dismiss();
                    }
                    // Returning false leaves the back key unconsumed, so the dialog's own handling
                    // still runs after the dismiss.
                    return false;
                }
            });
        }
    };

    /////////////////////////////////////////扫码相关///////////////////////////////////////////////////////

    private static final int rc_camera_and_store = 10002;

    /**
     * onPermissionsGranted calls this again once the camera request code is granted. The flag makes
     * sure the system request is shown at most once per round. A second call while the flag is
     * set, for example from onPermissionsDenied, shows the toast instead and resets it.
     */
    private void checkAndRequestTakePhotoPermissions() {
        if (!PermissionApplyUtils.hasCameraPermission(this)) {
            if (!isApplyCameraPermission && !PermissionApplyUtils.hasApplyCameraPermission()) {
                // The flag is set before the request, so that if permission is still missing, the
                // callback's second call lands in the toast branch.
                isApplyCameraPermission = true;
                permissionTipDialog.show("相机权限\n用于扫描抄表码");
                PermissionApplyUtils.requestPermission(this, rc_camera_and_store, Manifest.permission.CAMERA);
            } else {
                isApplyCameraPermission = false;
                ToastUtils.showCenter(SearchActivity.this, "识别抄表码功能，需要开启相机权限。", Toast.LENGTH_SHORT);
            }
            return;
        }

        // Reset once permission is present, so a later missing permission can prompt again.
        isApplyCameraPermission = false;

        Intent intent = new Intent(this, DeviceBarcodeScanActivity.class);
        intent.putExtra("barcodeSearchTitle", getString(R.string.bind_qrcode_scan_tip));
        // The scanner reply comes back through onActivityResult. The title is passed under the key
        // barcodeSearchTitle.
        SearchActivity.this.startActivityForResult(intent, 10);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsGranted][" + perms.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionGranted(perms);
        permissionTipDialog.hidden();
        if (rc_camera_and_store == requestCode) {
            // Re-running the check now finds the permission and opens the scanner.
            checkAndRequestTakePhotoPermissions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsDenied][" + perms.get(i) + "]");
        }

        // Only permanent denials are passed on to PermissionApplyUtils; ordinary denials just lead
        // to the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionApplyUtils.handlePermissionDenied(perms);
        }
        permissionTipDialog.hidden();
        if (rc_camera_and_store == requestCode) {
            // The flag is still set from the request, so this call shows the toast and resets it.
            // The screen stays open for typing.
            checkAndRequestTakePhotoPermissions();
        }
    }

    private PermissionTipDialog permissionTipDialog;
    /**
     * True only between sending a camera request and handling its callback.
     */
    private boolean isApplyCameraPermission = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent means the scanner gave nothing back. Scan mode then returns an empty
        // selection, while direct search mode stays open.
        if (data == null) {
            // 扫码模式
            if (scanModel == 1) {
                finishResult("");
            }
            return;
        }


        Bundle bundle = data.getExtras();
        // The reply is JSON array text; only its first element is decoded.
        String barcodeScanResult = bundle.getString("barcodeScanResult");

        if (!StringUtils.isEmpty(barcodeScanResult)) {
            String qrcodeContent = null;
            try {
                com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(barcodeScanResult);
                if (jsonArray.size() == 0) {
                    finishResult("");
                    return;
                }

                // 保存扫码结果
                scannedBarcodeJson = barcodeScanResult;

                qrcodeContent = jsonArray.getString(0);
                // The first element is decoded with the enterprise id. Empty content means it is
                // not a usable meter code, and the screen ends with an empty selection in either
                // mode.
                BindQrcodeVo bindQrcodeVo = SecureIdConverter.getBindQrcodeId(enterpriseId, qrcodeContent);
                if (StringUtils.isEmpty(bindQrcodeVo.getContent())) {
                    finishResult("");
                    return;
                }
                scanMeterBindQrcode = bindQrcodeVo;
                // The lookup by decoded code gives the meter the code is already bound to, or
                // null.
                Meter meter = MeterDaoManager.getInstance().queryMeterByBindQrCode(enterpriseId, scanMeterBindQrcode);
                // The branches, in order: a rebind target is given and the code is bound; a target
                // is given and the code is free; there is no target and the code is free; the code
                // is bound and there is no target.
                if (meterId4BindQrcode > 0 && meter != null) {
                    // 上一页面 : 表详情_口令牌操作
                    if (meter.getMeterId().equals(meterId4BindQrcode)) {
                        // The code is already on the target meter, so nothing changes and the
                        // screen closes without a result.
                        ToastUtils.showCenter(this, "当前抄表码，已经绑定了该仪表", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        // The code belongs to another meter. It is unbound first, and the unbind
                        // reply then binds it to meterId4BindQrcode.
                        doUnbindQrcode2Meter(meter.getMeterId());
                    }
                    return;
                } else if (meterId4BindQrcode > 0 && meter == null) {
                    // 上一页面 : 表详情_口令牌操作,该表未绑定口令牌
                    doBindQrcode2Meter(meterId4BindQrcode);
                    return;
                } else if (meter == null) {

                    // Shows bind buttons on the results and turns off auto-selection in
                    // searchResultObserver.
                    searchResultBlockRecyclerAdapter.setShowBindButton(true);

                    // 弹出提示，指引输入绑定的仪表编码
                    TipDialogUtils.showConfirmDialog(this, "当前抄表码没有绑定仪表，请在搜索框输入仪表编码或名称进行搜索，然后点击绑定按钮将当前抄表码绑定到仪表。", new ConfirmDialogUtil.ConfirmOnClickListener() {
                        @Override
                        public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                            // 关闭弹框后，聚焦搜索框
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Focus is taken at once, and the keyboard is requested 300 ms
                                    // later.
                                    searchEditText.requestFocus();
                                    searchEditText.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (imm != null) {
                                                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                                            }
                                        }
                                    }, 300);
                                }
                            });
                            confirmDialogUtil.setConfirmResult(true);
                        };
                    });
                    return;
                } else if ("toMeter".equals(searchTarget) && meter != null) {
                    // 跳转到表详情
                    Intent intent = new Intent(SearchActivity.this, MeterDetailsActivity.class);
                    intent.putExtra("meterId", meter.getMeterId());
                    startActivity(intent);
                    finish();
                    return;
                } else if (meter != null) {
                    // 直接搜索该表详情（数据库中已找到对应的表具）
                    searchViewModel.searchHouseholdFragmentData4QrCode(meter);
                    return;
                } else {
                    finishResult("");
                    return;
                }

            } catch (Exception e) {
                // Any failure while parsing, decoding or looking up is logged. Scan mode then
                // returns an empty selection, and direct mode stays open.
                Log.e(TAG, "onActivityResult: scan failed", e);
                if (scanModel == 1) {
                    finishResult("");
                }
                return;
            }
        } else {
            // An empty reply text is treated as a cancelled scan.
            ToastUtils.showCenter(this, "取消扫码", Toast.LENGTH_SHORT);
            if (scanModel == 1) {
                finishResult("");
            }
            return;
        }
    }

    /**
     * 绑定抄表二维码
     */
    public void bindQrcode2Meter(final String selectedText) {

        // Takes a selected suggestion string and checks three things before handing over to
        // doBindQrcode2Meter: the selection itself, that a code was scanned, and that the
        // suggestion carries a meter id.
        if (StringUtils.isEmpty(selectedText)) {
            ToastUtils.showCenter(this, "请选择仪表编码或名称", Toast.LENGTH_SHORT);
            return;
        }
        if (scanMeterBindQrcode == null || StringUtils.isEmpty(scanMeterBindQrcode.getContent())) {
            ToastUtils.showCenter(this, "请先扫描抄表码", Toast.LENGTH_SHORT);
            return;
        }

        String meterIdStr = getMeterId(selectedText);
        if (StringUtils.isEmpty(meterIdStr)) {
            ToastUtils.showCenter(this, "请选择仪表编码或名称", Toast.LENGTH_SHORT);
            return;
        }

        Long selectedMeterId = Long.parseLong(meterIdStr);
        doBindQrcode2Meter(selectedMeterId);
    }

    /**
     * 绑定抄表二维码
     */
    private void doBindQrcode2Meter(final Long selectedMeterId) {

        // Checked again because onActivityResult and the unbind reply also call this method
        // directly.
        if (scanMeterBindQrcode == null || StringUtils.isEmpty(scanMeterBindQrcode.getContent())) {
            ToastUtils.showCenter(this, "请先扫描抄表码", Toast.LENGTH_SHORT);
            return;
        }

        // The meter is loaded only to show its code and name in the confirmation.
        Meter meter = MeterDaoManager.getInstance().queryMeterById(selectedMeterId);
        if (meter == null) {
            ToastUtils.showCenter(this, "无效的仪表信息", Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder tipContent = new StringBuilder();
        tipContent.append("是否确认将当前抄表码绑定到仪表？");
        tipContent.append("\n\n");
        tipContent.append("仪表信息如下:");
        tipContent.append("\n");
        tipContent.append("编码：");
        tipContent.append(meter.getMeterCode());
        tipContent.append("\n");
        tipContent.append("名称：");
        tipContent.append(meter.getMeterName());
        // 弹出绑定提示
        TipDialogUtils.showConfirmDialog(this, "绑定抄表码", tipContent.toString(), "绑定", "绑定中...", new ConfirmDialogUtil.ConfirmOnClickListener() {
            @Override
            public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                // The dialog is kept so meterOperateEventObserver can close it on success or hand
                // it back for a retry on failure. The reply arrives as a "bindqrcode" event.
                SearchActivity.this.confirmDialogUtil = confirmDialogUtil;
                searchViewModel.bindQrcode4meter(selectedMeterId, scanMeterBindQrcode);
            }
        });
    }


    /**
     * 解绑抄表二维码
     */
    private void doUnbindQrcode2Meter(final Long selectedMeterId) {

        if (scanMeterBindQrcode == null || StringUtils.isEmpty(scanMeterBindQrcode.getContent())) {
            ToastUtils.showCenter(this, "请先扫描抄表码", Toast.LENGTH_SHORT);
            return;
        }

        Meter meter = MeterDaoManager.getInstance().queryMeterById(selectedMeterId);
        if (meter == null) {
            ToastUtils.showCenter(this, "无效的仪表信息", Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder tipContent = new StringBuilder();
        tipContent.append("当前抄表码已经绑定仪表，请先解除绑定，是否确认解除抄表码绑定关系？ ");
        tipContent.append("\n\n");
        tipContent.append("绑定的仪表信息如下:");
        tipContent.append("\n");
        tipContent.append("编码：");
        tipContent.append(meter.getMeterCode());
        tipContent.append("\n");
        tipContent.append("名称：");
        tipContent.append(meter.getMeterName());
        // 弹出解绑提示
        TipDialogUtils.showConfirmDialog(this, "解除抄表码", tipContent.toString(), "解除", "解除中...", new ConfirmDialogUtil.ConfirmOnClickListener() {
            @Override
            public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                SearchActivity.this.confirmDialogUtil = confirmDialogUtil;
                // Unbinds the code stored on the meter record, not the scanned value object. The
                // reply arrives as an "unbindqrcode" event.
                searchViewModel.unbindQrcode4meter(selectedMeterId, meter.getBindQrcode());
            }
        });
    }


    private Observer<MeterOperateEvent> meterOperateEventObserver = new Observer<MeterOperateEvent>() {
        @Override
        public void onChanged(MeterOperateEvent meterOperateEvent) {

            // Replies for both commands come through this one state; other commands are ignored.
            if ("bindqrcode".equals(meterOperateEvent.getCmd())) {
                if (meterOperateEvent.isSuccess()) {
                    ToastUtils.showCenter(SearchActivity.this, "绑定成功,请重新扫描抄表码", Toast.LENGTH_SHORT);
                    if (confirmDialogUtil != null) {
                        // On success the dialog is closed, and the screen is finished one second
                        // later without a result.
                        confirmDialogUtil.setConfirmResult(true);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SearchActivity.this.finish();
                        }
                    }, 1000);
                } else {
                    if (meterOperateEvent.getResponseJson() != null) {
                        Integer code = meterOperateEvent.getResponseJson().getInteger("code");
                        // Response code 10005 gets its own toast and any other code gets the
                        // generic one. Both call setConfirmResult(false).
                        if (code != null && code == 10005) {
                            ToastUtils.showCenter(SearchActivity.this, "该抄表码已绑定仪表,请扫描其他抄表码", Toast.LENGTH_SHORT);
                            confirmDialogUtil.setConfirmResult(false);
                        } else {
                            ToastUtils.showCenter(SearchActivity.this, "绑定失败,请重新重试", Toast.LENGTH_SHORT);
                            confirmDialogUtil.setConfirmResult(false);
                        }
                    } else {
                        // With no response JSON (no server), the dialog is unlocked for another try.
                        ToastUtils.showCenter(SearchActivity.this, "绑定失败,请重新重试", Toast.LENGTH_SHORT);
                        confirmDialogUtil.setConfirmResult(false);
                    }
                }
            } else if ("unbindqrcode".equals(meterOperateEvent.getCmd())) {
                if (meterOperateEvent.isSuccess()) {
                    ToastUtils.showCenter(SearchActivity.this, "解绑成功", Toast.LENGTH_SHORT);
                    if (confirmDialogUtil != null) {
                        confirmDialogUtil.setConfirmResult(true);
                    }

                    // With a rebind target, the bind confirmation follows straight after the
                    // unbind, completing the swap started in onActivityResult.
                    if (meterId4BindQrcode > 0) {
                        // 解绑后，继续将抄表码绑定到目标仪表
                        doBindQrcode2Meter(meterId4BindQrcode);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SearchActivity.this.finish();
                            }
                        }, 1000);
                    }
                } else {
                    // A failed unbind calls setConfirmResult(false) and leaves the scanned code
                    // and target unchanged.
                    ToastUtils.showCenter(SearchActivity.this, "解绑失败,请重新重试", Toast.LENGTH_SHORT);
                    confirmDialogUtil.setConfirmResult(false);
                }
            }
        }
    };

    /**
     * Set by the bind and unbind confirmation handlers and read by meterOperateEventObserver.
     */
    private ConfirmDialogUtil confirmDialogUtil;
}
