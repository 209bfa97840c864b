/*
 * Lets the user view and edit the list of households attached to one additional fee item. onCreate
 * reads the enterprise and fee item from the intent, then asks the view model to load the current
 * list. That list LiveData drives the lower RecyclerView and is also read by the search filter. A
 * keyword search queries local households, drops those already listed, and shows the rest. Tapping
 * a result or a listed household passes a permission check and a confirm dialog, then asks the
 * view model to add or remove it. Results come back as prefixed strings that trigger a toast, a
 * list reload and clearing of the search results.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 附加费用指定户管理页面
 * 管理某一项附加费用的指定户名单，支持搜索/添加/移除
 */
public class AdditionalFeeHouseholdActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + AdditionalFeeHouseholdActivity.class.getSimpleName();

    private ImageButton backButton;
    private TextView titleTextView;
    private EditText searchEditText;
    private TextView searchButton;
    private TextView searchResultTitle;
    private RecyclerView searchResultRecyclerView;
    private TextView householdListHintTextView;
    private TextView noHouseholdTextView;
    private RecyclerView householdListRecyclerView;

    private AdditionalFeeHouseholdViewModel viewModel;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Current search hits after filtering. Replaced on every search, and cleared after a
     * successful add or remove.
     */
    private List<Household> searchResults = new ArrayList<>();

    // 传入参数
    private Long enterpriseId;
    /**
     * Comes from the intent extra. 0 means the extra was missing, and onCreate then finishes
     * before the view model or views are set up.
     */
    private Long feeItemId;
    private String feeItemName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_fee_household);

        // With no enterprise in session, the page redirects to login and returns before viewModel
        // and the views are assigned.
        Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (currentEnterpriseId == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        // The intent's enterpriseId wins; the session's id is only used when the extra is absent.
        enterpriseId = getIntent().getLongExtra("enterpriseId", currentEnterpriseId);
        feeItemId = getIntent().getLongExtra("feeItemId", 0L);
        feeItemName = getIntent().getStringExtra("feeItemName");
        // getLongExtra yields the 0L default when feeItemId isn't passed, so 0 is treated as a bad
        // call rather than a real fee item.
        if (feeItemId == 0L) {
            ToastUtils.showCenter(this, "参数错误", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        viewModel = ViewModelProviders.of(this, new BaseViewModelFactory(((MyApplication) getApplication())))
                .get(AdditionalFeeHouseholdViewModel.class);

        // Views must be bound and observers registered before the first load, because the list
        // observer writes into the RecyclerView fields.
        initViews();
        registerObserver();
        // 页面初始化 - 加载初始户名单
        viewModel.loadHouseholdList(feeItemId);
    }

    private void initViews() {
        backButton = findViewById(R.id.addFeeHouseholdBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleTextView = findViewById(R.id.addFeeHouseholdTitleTextView);
        // With no fee item name, the title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(feeItemName)) {
            titleTextView.setText("指定户管理 - " + feeItemName);
        }

        // 搜索相关
        searchEditText = findViewById(R.id.addFeeHouseholdSearchEditText);
        searchButton = findViewById(R.id.addFeeHouseholdSearchButton);
        searchResultTitle = findViewById(R.id.addFeeHouseholdSearchResultTitle);
        searchResultRecyclerView = findViewById(R.id.addFeeHouseholdSearchResultRecyclerView);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 当前户名单
        householdListHintTextView = findViewById(R.id.addFeeHouseholdListHintTextView);
        noHouseholdTextView = findViewById(R.id.addFeeHouseholdNoHouseholdTextView);
        householdListRecyclerView = findViewById(R.id.addFeeHouseholdListRecyclerView);
        householdListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 搜索按钮点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });

        // 搜索框回车键搜索
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Other actions return false
                // so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 执行搜索操作
     * 根据搜索框中的关键词查询户列表，并排除当前已在户名单中的户
     */
    private void doSearch() {
        // The keyword is trimmed, so input of only spaces counts as empty and no query runs.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showCenter(this, "请输入搜索关键词", Toast.LENGTH_SHORT);
            return;
        }
        // The local DAO returns the list directly, so the lookup runs on the UI thread inside the
        // click or editor callback.
        searchResults = HouseholdDaoManager.getInstance().queryHouseholdList4SearchView(enterpriseId, keyword);
        // 过滤掉已在指定户列表中的元素
        searchResults = filterOutExistingHouseholds(searchResults);
        // The empty case still shows the result title but hides the list. For example, if every
        // hit is already listed, filtering leaves nothing and only the toast appears.
        if (searchResults.isEmpty()) {
            searchResultTitle.setVisibility(View.VISIBLE);
            searchResultRecyclerView.setVisibility(View.GONE);
            ToastUtils.showCenter(this, "未找到可添加的户", Toast.LENGTH_SHORT);
        } else {
            searchResultTitle.setVisibility(View.VISIBLE);
            searchResultRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each search instead of updating the old one.
            searchResultAdapter = new SearchResultAdapter(searchResults);
            searchResultRecyclerView.setAdapter(searchResultAdapter);
        }
    }

    /**
     * 从搜索结果中过滤掉已在指定户列表中的户
     * 通过对比 householdId 判断，需要先转为 Long 再比对
     */
    private List<Household> filterOutExistingHouseholds(List<Household> source) {
        // A null or empty source is returned unchanged.
        if (source == null || source.isEmpty()) {
            return source;
        }
        // Filtering relies on the last loaded list value. If the first load hasn't finished yet,
        // the value is null and no hits are removed.
        List<JSONObject> currentList = viewModel.getHouseholdListState().getValue();
        if (currentList == null || currentList.isEmpty()) {
            return source;
        }
        Set<Long> existingIds = new HashSet<>();
        for (JSONObject item : currentList) {
            // The list holds householdId as a string, so it is parsed. Blank or malformed ids are
            // skipped rather than aborting the filter.
            Long existingId = parseLongSafe(item.getString("householdId"));
            if (existingId != null) {
                existingIds.add(existingId);
            }
        }
        List<Household> filtered = new ArrayList<>();
        for (Household household : source) {
            // Example: if the list holds "1001" and the search returns households 1001 and 1002,
            // only 1002 is kept. Households with a null id are always kept.
            if (household.getHouseholdId() == null || !existingIds.contains(household.getHouseholdId())) {
                filtered.add(household);
            }
        }
        return filtered;
    }

    /**
     * 安全解析字符串为 Long，解析失败返回 null
     */
    private Long parseLongSafe(String value) {
        // Empty input returns null without logging. Malformed input is logged and also returns
        // null, so callers only need a null check.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            MyLogger.getInstance().e(TAG + " parseLongSafe failed, value=" + value, e);
            return null;
        }
    }

    /**
     * 注册数据观察者
     */
    private void registerObserver() {
        // A null or empty list shows the no-household text and hides both the list and its hint.
        // Otherwise a fresh adapter replaces the old one.
        viewModel.getHouseholdListState().observe(this, new Observer<List<JSONObject>>() {
            @Override
            public void onChanged(List<JSONObject> householdList) {
                if (householdList == null || householdList.isEmpty()) {
                    // 户名单为空
                    noHouseholdTextView.setVisibility(View.VISIBLE);
                    householdListRecyclerView.setVisibility(View.GONE);
                    householdListHintTextView.setVisibility(View.GONE);
                } else {
                    noHouseholdTextView.setVisibility(View.GONE);
                    householdListRecyclerView.setVisibility(View.VISIBLE);
                    householdListHintTextView.setVisibility(View.VISIBLE);
                    HouseholdListAdapter adapter = new HouseholdListAdapter(householdList);
                    householdListRecyclerView.setAdapter(adapter);
                }
            }
        });

        // Results use a string protocol: "remove_success", "add_success", or "remove_failed:" /
        // "add_failed:" followed by an error message.
        viewModel.getOperationResultState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Null is the reset value posted by clearOperationResult and is ignored, so the
                // reset itself shows no toast.
                if (result == null) {
                    return;
                }
                // After a change the list is reloaded, so both the lower list and the next search
                // filter match the server. Old search hits are dropped because they may include
                // the household just changed.
                if ("remove_success".equals(result)) {
                    ToastUtils.showCenter(AdditionalFeeHouseholdActivity.this, "操作成功", Toast.LENGTH_SHORT);
                    // 移除户后刷新户名单
                    viewModel.loadHouseholdList(feeItemId);
                    // 清空搜索结果
                    searchResults.clear();
                    searchResultRecyclerView.setVisibility(View.GONE);
                    searchResultTitle.setVisibility(View.GONE);
                } else if ("add_success".equals(result)) {
                    ToastUtils.showCenter(AdditionalFeeHouseholdActivity.this, "操作成功", Toast.LENGTH_SHORT);
                    // 添加户成功后重新加载户名单，清除搜索结果
                    viewModel.loadHouseholdList(feeItemId);
                    searchResults.clear();
                    searchResultRecyclerView.setVisibility(View.GONE);
                    searchResultTitle.setVisibility(View.GONE);
                } else if (result.startsWith("remove_failed:") || result.startsWith("add_failed:")) {
                    // Strips whichever prefix is present. "remove_failed:" is 14 characters, so
                    // "remove_failed:xyz" yields "xyz"; "add_failed:" is 11.
                    String errorMsg = result.substring(result.startsWith("remove_failed:") ? "remove_failed:".length() : "add_failed:".length());
                    ToastUtils.showCenter(AdditionalFeeHouseholdActivity.this, "操作失败: " + errorMsg, Toast.LENGTH_SHORT);
                }
                // Resetting after handling stops LiveData from redelivering the same result to a
                // newly registered observer, such as after recreation, which would repeat the
                // toast and reload.
                viewModel.clearOperationResult();
            }
        });
    }

    /**
     * 搜索结果适配器
     */
    private class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        /**
         * Holds the very list object the activity keeps in searchResults. Clearing that field's
         * list in the observer therefore empties this adapter's data, while the activity hides the
         * view at the same time.
         */
        private List<Household> households;

        public SearchResultAdapter(List<Household> households) {
            this.households = households;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform two-line item layout, whose text1 and text2 views are filled in on
            // bind.
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Household household = households.get(position);
            // Missing parts become empty strings. For example, a null name with number "A01" gives
            // " · A01".
            final String title = (household.getHouseholdName() != null ? household.getHouseholdName() : "")
                    + " · "
                    + (household.getHouseholdNumber() != null ? household.getHouseholdNumber() : "");

            // 户名信息
            TextView text1 = holder.itemView.findViewById(android.R.id.text1);
            text1.setText(title);
            text1.setTextColor(getResources().getColor(R.color.text_primary));

            // 户地址信息
            TextView text2 = holder.itemView.findViewById(android.R.id.text2);
            String address = household.getHouseholdAddress();
            // With no address, the second line shows a tap hint instead.
            text2.setText(TextUtils.isEmpty(address) ? "点击添加为指定户" : address);
            text2.setTextColor(getResources().getColor(R.color.text_disabled));

            // 点击事件 - 确认添加为指定户
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the permission check for EntryPoint.F8 returns false, the click does
                    // nothing and no dialog appears.
                    if (!PermissionGuard.require(AdditionalFeeHouseholdActivity.this, EntryPoint.F8)) {
                        return;
                    }
                    String displayName = !TextUtils.isEmpty(feeItemName) ? feeItemName : "该附加费用";
                    DialogUtil.showAlert(AdditionalFeeHouseholdActivity.this,
                            "确认指定",
                            "户【" + title + "】将计入" + displayName + "（加入指定户名单），确定吗？",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The outcome is not returned here; it arrives later through
                                    // operationResultState.
                                    viewModel.addHousehold(feeItemId, household.getHouseholdId());
                                }
                            }, "取消", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return households.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 户名单适配器
     */
    private class HouseholdListAdapter extends RecyclerView.Adapter<HouseholdListAdapter.ViewHolder> {
        private List<JSONObject> householdList;

        public HouseholdListAdapter(List<JSONObject> householdList) {
            this.householdList = householdList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final JSONObject item = householdList.get(position);
            // "id" is the record id of this fee-to-household entry and is what removal uses. It is
            // distinct from householdId, which only serves for display.
            final Long recordId = item.getLong("id");
            String householdId = item.getString("householdId");

            // 从本地 Household 表获取户信息
            Long householdIdLong = parseLongSafe(householdId);
            String title = "";
            String address = "";
            if (householdIdLong != null) {
                Household household = HouseholdDaoManager.getInstance().getHousehold(householdIdLong);
                if (household != null) {
                    String householdName = household.getHouseholdName() != null ? household.getHouseholdName() : "";
                    String householdNumber = household.getHouseholdNumber() != null ? household.getHouseholdNumber() : "";
                    title = householdName + " · " + householdNumber;
                    address = !TextUtils.isEmpty(household.getHouseholdAddress()) ? household.getHouseholdAddress() : "";
                } else {
                    title = "户号: " + householdId;
                }
            } else {
                title = "户号: " + householdId;
            }

            // 户名信息
            TextView text1 = holder.itemView.findViewById(android.R.id.text1);
            text1.setText(title);
            text1.setTextColor(getResources().getColor(R.color.text_primary));

            // 地址信息
            TextView text2 = holder.itemView.findViewById(android.R.id.text2);
            // Visibility is set in both branches because recycled rows may carry the previous
            // item's state.
            if (TextUtils.isEmpty(address)) {
                text2.setVisibility(View.GONE);
            } else {
                text2.setVisibility(View.VISIBLE);
                text2.setText(address);
                text2.setTextColor(getResources().getColor(R.color.text_disabled));
            }

            // 点击事件 - 确认移出
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PermissionGuard.require(AdditionalFeeHouseholdActivity.this, EntryPoint.F8)) {
                        return;
                    }
                    DialogUtil.showAlert(AdditionalFeeHouseholdActivity.this,
                            "确认移出",
                            "确定要将该户移出指定户名单吗？",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removal is by the record id captured at bind time, not by
                                    // household id.
                                    viewModel.removeHousehold(recordId);
                                }
                            }, "取消", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return householdList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
