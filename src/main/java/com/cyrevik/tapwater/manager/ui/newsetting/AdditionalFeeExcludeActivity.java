/*
 * Screen for managing which households are exempt from one additional fee item, identified by the
 * feeItemId extra. onCreate checks the session and the extras, then asks the view model to load
 * the current exemption list, and an observer rebuilds the lower list each time that list arrives.
 * A keyword search fills the upper list with matching households. Tapping a match adds an
 * exemption, and tapping an exemption removes it, each after a permission check and a confirm
 * dialog. Each outcome returns as a status string that triggers a toast, a reload and clearing of
 * the search.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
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
import java.util.List;

/**
 * 附加费免收户管理页面
 */
public class AdditionalFeeExcludeActivity extends AppCompatActivity {

    /**
     * Enterprise whose households are searched; taken from the intent, or the logged-in enterprise
     * when the intent has none.
     */
    private Long enterpriseId;
    /**
     * Fee item being edited; 0 means the intent carried no id, and the screen closes.
     */
    private Long feeItemId;
    /**
     * May be null, in which case the title keeps its layout text and the add dialog uses a generic
     * fee name.
     */
    private String feeItemName;

    private ImageButton backButton;
    private TextView titleTextView;
    private EditText searchEditText;
    private TextView searchButton;
    private TextView searchResultTitle;
    private RecyclerView searchResultRecyclerView;
    private TextView excludeListTitle;
    private TextView excludeListHintTextView;
    private TextView noExcludeTextView;
    private RecyclerView excludeListRecyclerView;

    /**
     * Created in onCreate only after both checks pass, so observers and click handlers can rely on
     * it being set.
     */
    private AdditionalFeeExcludeViewModel viewModel;
    /**
     * Holds the latest search hits; replaced by each search and emptied after a successful add or
     * remove.
     */
    private List<Household> searchResults = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_fee_exclude);

        // No active enterprise means no session, so the user is sent to login before any extras
        // are read.
        Long activeEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (activeEnterpriseId == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        enterpriseId = getIntent().getLongExtra("enterpriseId", activeEnterpriseId);
        // getLongExtra falls back to 0 when the extra is absent, which the check below treats as a
        // bad call.
        feeItemId = getIntent().getLongExtra("feeItemId", 0);
        feeItemName = getIntent().getStringExtra("feeItemName");

        if (feeItemId == 0) {
            ToastUtils.showCenter(this, "参数错误", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        // The factory hands the application to the view model; the provider keeps one instance per
        // activity across configuration changes.
        viewModel = ViewModelProviders.of(this, new BaseViewModelFactory(
                (MyApplication) getApplication())).get(AdditionalFeeExcludeViewModel.class);

        // Views must be bound before observers are registered, because the observers touch these
        // views as soon as data arrives.
        initViews();
        registerObserver();

        // 加载已有的免收户列表
        viewModel.loadExcludeList(feeItemId);
    }

    private void initViews() {
        backButton = findViewById(R.id.backFromAddFeeExcludeButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        titleTextView = findViewById(R.id.addFeeExcludeTitleTextView);
        if (!TextUtils.isEmpty(feeItemName)) {
            titleTextView.setText("免收户管理 - " + feeItemName);
        }

        searchEditText = findViewById(R.id.excludeHouseholdSearchEditText);
        searchButton = findViewById(R.id.excludeHouseholdSearchButton);
        searchResultTitle = findViewById(R.id.excludeSearchResultTitle);
        searchResultRecyclerView = findViewById(R.id.excludeSearchResultRecyclerView);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        excludeListTitle = findViewById(R.id.excludeListTitle);
        excludeListHintTextView = findViewById(R.id.excludeListHintTextView);
        noExcludeTextView = findViewById(R.id.noExcludeHouseholdTextView);
        excludeListRecyclerView = findViewById(R.id.excludeHouseholdListRecyclerView);
        excludeListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSearch();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // Surrounding spaces are dropped, so a keyword of only spaces counts as empty and shows a
        // prompt instead of querying.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showCenter(this, "请输入搜索关键词", Toast.LENGTH_SHORT);
            return;
        }

        // The DAO query runs synchronously inside the click handler, so results are shown
        // immediately.
        List<Household> list = HouseholdDaoManager.getInstance()
                .queryHouseholdList4SearchView(enterpriseId, keyword);
        searchResults = list;

        // With no hits the heading stays visible but the result list is hidden, so an adapter from
        // an earlier search is not shown.
        if (list.isEmpty()) {
            searchResultTitle.setVisibility(View.VISIBLE);
            searchResultRecyclerView.setVisibility(View.GONE);
            ToastUtils.showCenter(this, "未找到匹配的户", Toast.LENGTH_SHORT);
        } else {
            searchResultTitle.setVisibility(View.VISIBLE);
            searchResultRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each search instead of updating the previous one.
            searchResultAdapter = new SearchResultAdapter(searchResults);
            searchResultRecyclerView.setAdapter(searchResultAdapter);
        }
    }

    private void registerObserver() {
        viewModel.getExcludeListState().observe(this, new Observer<List<JSONObject>>() {
            @Override
            public void onChanged(List<JSONObject> excludeList) {
                // An empty list, which the view model also sends after a failed load, shows the
                // placeholder and hides both the list and its hint.
                if (excludeList == null || excludeList.isEmpty()) {
                    noExcludeTextView.setVisibility(View.VISIBLE);
                    excludeListRecyclerView.setVisibility(View.GONE);
                    excludeListHintTextView.setVisibility(View.GONE);
                } else {
                    noExcludeTextView.setVisibility(View.GONE);
                    excludeListRecyclerView.setVisibility(View.VISIBLE);
                    excludeListHintTextView.setVisibility(View.VISIBLE);
                    // The adapter is rebuilt on every update, so each reload replaces all rows.
                    ExcludeListAdapter adapter = new ExcludeListAdapter(excludeList);
                    excludeListRecyclerView.setAdapter(adapter);
                }
            }
        });

        viewModel.getOperationResultState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Null arrives when clearOperationResult resets the state after a result is
                // handled, and is ignored so the reset triggers nothing.
                if (result == null) {
                    return;
                }
                // A successful add or remove reloads the exemption list and hides the search area.
                if ("remove_success".equals(result) || "add_success".equals(result)) {
                    ToastUtils.showCenter(AdditionalFeeExcludeActivity.this, "操作成功", Toast.LENGTH_SHORT);
                    // 刷新列表
                    viewModel.loadExcludeList(feeItemId);
                    // 清空搜索结果
                    searchResults.clear();
                    // The list just cleared is the same instance the search adapter holds; the
                    // view is hidden rather than notified.
                    searchResultRecyclerView.setVisibility(View.GONE);
                    searchResultTitle.setVisibility(View.GONE);
                } else if (result.startsWith("remove_failed:") || result.startsWith("add_failed:")) {
                    // Strips whichever prefix matched, 14 characters for "remove_failed:" or 11
                    // for "add_failed:", so "add_failed:网络错误" shows "操作失败: 网络错误".
                    String msg = result.substring(result.startsWith("remove_failed:") ? "remove_failed:".length() : "add_failed:".length());
                    ToastUtils.showCenter(AdditionalFeeExcludeActivity.this, "操作失败: " + msg, Toast.LENGTH_SHORT);
                }
                // Resetting the LiveData keeps a retained result from being shown again when the
                // activity observes anew, such as after rotation.
                viewModel.clearOperationResult();
            }
        });
    }

    /**
     * 搜索结果适配器
     */
    private class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        /**
         * The same list instance that searchResults pointed to when this adapter was created.
         */
        private List<Household> households;

        public SearchResultAdapter(List<Household> households) {
            this.households = households;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform two-line item, with text1 for name and number and text2 for the
            // address.
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(view);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            final Household household = households.get(position);
            // Name, a middle dot, then household number, with a null part left empty; no name and
            // number A01 gives " · A01".
            String title = (household.getHouseholdName() != null ? household.getHouseholdName() : "")
                    + " · "
                    + (household.getHouseholdNumber() != null ? household.getHouseholdNumber() : "");
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setTextColor(getResources().getColor(R.color.text_primary));

            // With no address the second line becomes a prompt saying a tap adds the household.
            String addr = household.getHouseholdAddress();
            ((TextView) holder.itemView.findViewById(android.R.id.text2))
                    .setText(TextUtils.isEmpty(addr) ? "点击添加为免收户" : addr);
            ((TextView) holder.itemView.findViewById(android.R.id.text2))
                    .setTextColor(getResources().getColor(R.color.text_disabled));

            // 点击添加为免收户
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If the permission check for this entry point fails, the tap stops here.
                    if (!PermissionGuard.require(AdditionalFeeExcludeActivity.this,
                            EntryPoint.F8)) {
                        return;
                    }
                    // Falls back to a generic fee name when none was passed in.
                    String feeName = !TextUtils.isEmpty(feeItemName) ? feeItemName : "该附加费用";
                    DialogUtil.showAlert(AdditionalFeeExcludeActivity.this,
                            "确认免收",
                            "户【" + title + "】将不再收取" + feeName + "，确定吗？",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only confirming calls the view model; the outcome arrives
                                    // later through the operation result observer.
                                    viewModel.addExclude(feeItemId, household.getHouseholdId());
                                }
                            },
                            "取消",
                            null);
                }
            });
        }

        public int getItemCount() {
            return households.size();
        }
    }

    /**
     * 免收户列表适配器
     */
    private class ExcludeListAdapter extends RecyclerView.Adapter<ExcludeListAdapter.ViewHolder> {
        /**
         * Each entry is read for an "id", which identifies the exemption record, and a
         * "householdId" held as text.
         */
        private List<JSONObject> excludeList;

        public ExcludeListAdapter(List<JSONObject> excludeList) {
            this.excludeList = excludeList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(view);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            final JSONObject json = excludeList.get(position);
            final Long id = json.getLong("id");
            final String householdIdStr = json.getString("householdId");
            // householdId must be empty or numeric text; empty becomes null and the row falls back
            // to showing the raw id text.
            final Long householdId = !TextUtils.isEmpty(householdIdStr) ? Long.valueOf(householdIdStr) : null;

            String title = "";
            String addr = "";

            if (householdId != null) {
                // Looks the household up on every bind, so the row shows the locally stored name,
                // number and address.
                Household h = HouseholdDaoManager.getInstance().getHousehold(householdId);
                if (h != null) {
                    title = (h.getHouseholdName() != null ? h.getHouseholdName() : "")
                            + " · "
                            + (h.getHouseholdNumber() != null ? h.getHouseholdNumber() : "");
                    addr = !TextUtils.isEmpty(h.getHouseholdAddress()) ? h.getHouseholdAddress() : "";
                } else {
                    // Household not found locally, so the id text stands in for name and number.
                    title = "户号: " + householdIdStr;
                }
            } else {
                title = "户号: " + householdIdStr;
            }

            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setTextColor(getResources().getColor(R.color.text_primary));

            TextView text2 = holder.itemView.findViewById(android.R.id.text2);
            // The second line is hidden or shown again on each bind because row views are
            // recycled.
            if (TextUtils.isEmpty(addr)) {
                text2.setVisibility(View.GONE);
            } else {
                text2.setVisibility(View.VISIBLE);
                text2.setText(addr);
                text2.setTextColor(getResources().getColor(R.color.text_disabled));
            }

            // 点击移除免收户
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!PermissionGuard.require(AdditionalFeeExcludeActivity.this,
                            EntryPoint.F8)) {
                        return;
                    }
                    DialogUtil.showAlert(AdditionalFeeExcludeActivity.this,
                            "确认移除",
                            "确定要移除该免收户吗？",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removal uses the exemption record id, not the household id.
                                    viewModel.removeExclude(id);
                                }
                            },
                            "取消",
                            null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return excludeList.size();
        }
    }
}
