/*
 * Shows an enterprise's meters as a paged list filtered by one meter type or by all types. A
 * toolbar dialog changes the type, a search field hands off to SearchActivity, and an empty state
 * offers an add button. Pages are requested from MeterFragmentViewModel by offset (loadSize) and
 * size, and come back through LiveData observers that fill the adapter, update the total and
 * switch between the list and empty layouts. Single meter edits arrive one at a time, are buffered
 * in two sets and are applied to the adapter only while the fragment is visible, followed by a
 * fresh total query. The fields total, loadSize and loadMoreState are shared by every path and are
 * reset together, as initOrReloadData and the empty branch of isHasAddMeterObserver do.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterListTypeStore;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.MeterFragmentBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.ScrollHandleHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

public class MeterFragment extends Fragment {

    private static final String TAG = "tw_" + MeterFragment.class.getSimpleName();

    /**
     * States for loadMoreState: loadMore_doing while a page request is outstanding, loadMore_no
     * otherwise; loadData refuses to start a second request while it is doing.
     */
    private static final int loadMore_no = 0; // 未加载
    private static final int loadMore_doing = 1; // 加载中

    private MeterFragmentViewModel meterFragmentViewModel;

    private NewMainViewModel newMainViewModel;

    /**
     * Read from the arguments in onCreate and passed to every DAO lookup, MeterListTypeStore call
     * and SearchActivity intent; it stays null only when the fragment has no arguments.
     */
    private Long enterpriseId;

    // 页签标题
    private MaterialToolbar meterFragmentTitle;
    private View toolbarTitleContainer;
    private TextView toolbarTitle;
    private TextView toolbarSubtitle;

    // 页签内容
    private MaterialButton newMeterButton;

    private ConstraintLayout noMeterLayout;
    private ConstraintLayout meterListLayout;

    // 仪表搜索
    private TextInputLayout meterSearchLayout;
    private TextInputEditText meterSearchEditText;

    private TextView meterDataListTipTextView;
    private FrameLayout meterListFrameLayout;
    private RecyclerView meterRecyclerView;
    private MeterFragmentBlockRecyclerAdapter meterBlockRecyclerAdapter;
    private ScrollHandleHelper scrollHandleHelper;

    /**
     * Mirrors onHiddenChanged for show/hide transactions; while true, meter changes are only
     * buffered and onResume does not refresh.
     */
    private boolean isHidden = false;

    /**
     * Pending edits from meterObserver, holding at most one entry per meter id because
     * meterObserver removes an older entry with the same id before adding; drained by
     * flushCacheList.
     */
    private Set<Meter> updateMeterList = new HashSet<>();

    /**
     * Ids of meters reported as deleted, removed from the adapter one by one in flushCacheList.
     */
    private Set<Long> deleteMeterList = new HashSet<>();

    /**
     * Created with no looper argument, so it posts to the looper of the thread that creates the
     * fragment; the 300 ms delays in initOrUpdateFragment and flushCacheList run here.
     */
    private Handler handler = new Handler();

    // 当前企业配置的仪表类型列表（有序）
    private List<Integer> meterTypeList = new ArrayList<>();
    // 上一次获取到的原始配置，用于检测是否变更
    private List<Integer> cachedConfigTypes = new ArrayList<>();

    /**
     * Stores enterpriseId in the arguments bundle so onCreate can read it back, including after
     * the system recreates the fragment.
     */
    public static MeterFragment newInstance(Long enterpriseId) {
        MeterFragment fragment = new MeterFragment();
        Bundle args = new Bundle();
        args.putLong("enterpriseId", enterpriseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            enterpriseId = getArguments().getLong("enterpriseId");
        }

        // The list view model is scoped to this fragment, so its current meter type, search text
        // and last page outlive view recreation but not the fragment itself.
        Application application = requireActivity().getApplication();
        MeterFragmentViewModelFactory housholderFragmentViewModelFactory = new MeterFragmentViewModelFactory(application);
        meterFragmentViewModel = new ViewModelProvider(this, housholderFragmentViewModelFactory).get(MeterFragmentViewModel.class);
        if (enterpriseId != null) {
            meterFragmentViewModel.setVmEnterpriseId(enterpriseId);
        }

        // Activity-scoped, so the enterprise sync result published by the host activity reaches
        // this fragment through enterpriseDataSyncObserver.
        newMainViewModel = new ViewModelProvider(requireActivity()).get(NewMainViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.new_main_meter_fragment, container, false);

        // initViews must run before registerObserver: the observers touch the views and adapter it
        // creates, and a held LiveData value can be delivered during registration.
        initViews(viewRoot);

        registerObserver();

        return viewRoot;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind another one; the hidden check
        // keeps it from loading then.
        if (!isHidden) {
            initOrUpdateFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Becoming visible again drains the changes buffered while hidden, or starts the first
        // load.
        if (!hidden) {
            this.initOrUpdateFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // observeForever observers are not tied to a lifecycle, so they must be removed here or
        // they would keep touching the destroyed views.
        unregisterObserver();
    }

    /**
     * Runs whenever the fragment becomes visible. When the view model reports meters exist, a
     * total of -1 means no page or total has arrived yet, so the first page is requested;
     * otherwise the buffered edits are flushed. When it reports none, setIsAddMeter has the view
     * model re-evaluate, and its answer reaches isHasAddMeterObserver.
     */
    private void initOrUpdateFragment() {
        if (meterFragmentViewModel.isAddMeter()) {
            if (total == -1) {
                // 首次加载时延迟加载数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300L);
            } else {
                flushCacheList();
            }
        } else {
            meterFragmentViewModel.setIsAddMeter();
        }
    }

    /**
     * Applies buffered updates and deletes 300 ms later on the handler, then calls loadMoreData
     * for a fresh total, and totalObserver decides from that total whether another page is needed.
     * Example: with 30 of 30 rows loaded and one row removed, total and loadSize both become 29; a
     * fetched total of 29 then matches and nothing reloads, while 30 would fetch one row from
     * offset 29.
     */
    private void flushCacheList() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (CollectionUtils.isNotEmpty(updateMeterList)) {
                    meterBlockRecyclerAdapter.updateMeterList(updateMeterList);
                    updateMeterList.clear();
                }

                if (CollectionUtils.isNotEmpty(deleteMeterList)) {
                    for (Long meterId : deleteMeterList) {
                        // The counters below only move when the adapter reports that a row was
                        // actually removed.
                        boolean deleteMeter = meterBlockRecyclerAdapter.deleteMeter(meterId);
                        if (deleteMeter) {
                            // loadSize follows the rows actually removed, so the next offset and
                            // the loadSize >= total check stay consistent. When the last row is
                            // removed, the empty state is re-evaluated through setIsAddMeter.
                            // A fully loaded list whose smaller total has not arrived yet (changes
                            // buffered while hidden) drops the total too, so totalObserver still
                            // sees it fully loaded and takes the next total.
                            if (loadSize == total) {
                                total--;
                            }
                            loadSize--;
                            if (loadSize == 0) {
                                meterFragmentViewModel.setIsAddMeter();
                            }
                        }
                    }
                    deleteMeterList.clear();
                }

                loadMoreData();
            }
        }, 300L);
    }


    /**
     * Builds the toolbar, empty state, search field and list, and ends by choosing the meter type;
     * the adapter and title views must already exist when initMeterTypeSelector runs, because it
     * writes to both.
     */
    private void initViews(View viewRoot) {
        // 页签标题
        meterFragmentTitle = viewRoot.findViewById(R.id.meterFragmentTitle);
        // A custom title view is added inside the toolbar so that tapping its title container
        // opens the meter-type dialog.
        View titleCustomView = getLayoutInflater().inflate(R.layout.new_main_meter_toolbar_title, meterFragmentTitle, false);
        meterFragmentTitle.addView(titleCustomView);
        toolbarTitleContainer = titleCustomView.findViewById(R.id.toolbarTitleContainer);
        toolbarTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeterTypeDialog();
            }
        });
        toolbarTitle = titleCustomView.findViewById(R.id.toolbarTitle);
        toolbarSubtitle = titleCustomView.findViewById(R.id.toolbarSubtitle);
        meterFragmentTitle.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_scan) {
                    // Opens SearchActivity with searchActivityScanModel set to 1; the picked text
                    // comes back through onActivityResult under Constants.request_code_search.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    intent.putExtra("searchActivitySearchMeter", true);
                    intent.putExtra("searchActivityScanModel", 1);
                    intent.putExtra("searchActivitySearchTarget", "toMeter");
                    startActivityForResult(intent, Constants.request_code_search);
                    return true;
                } else if (id == R.id.action_add) {
                    ActivityUtils.toAddMeter4DefaultHouseholdActivity(getContext(), enterpriseId);
                    return true;
                }
                return false;
            }
        });

        // 页签内容
        noMeterLayout = viewRoot.findViewById(R.id.noMeterLayout);
        // Stays hidden until isHasAddMeterObserver reports that there are no meters.
        noMeterLayout.setVisibility(View.GONE);
        newMeterButton = viewRoot.findViewById(R.id.newMeterButton);
        newMeterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toAddMeter4DefaultHouseholdActivity(v.getContext(), enterpriseId);
            }
        });

        meterListLayout = viewRoot.findViewById(R.id.meterListLayout);
        meterSearchLayout = viewRoot.findViewById(R.id.meterSearchLayout);
        meterSearchEditText = viewRoot.findViewById(R.id.meterSearchEditText4NewMain);
        // The field never takes typing: the soft keyboard is suppressed, and focus or a click
        // opens SearchActivity, whose chosen text is written back in onActivityResult.
        meterSearchEditText.setShowSoftInputOnFocus(false);
        meterSearchEditText.setOnFocusChangeListener(householdSearchOnFocusListener);
        meterSearchEditText.addTextChangedListener(householdSearchTextWatcher);
        meterSearchEditText.setOnClickListener(householdSearchOnClickListener);
        meterSearchLayout.setStartIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meterSearchEditText.requestFocus();
            }
        });
        meterSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meterSearchEditText.setText("");
                // Clears the search text both on screen and in the view model before reloading, so
                // the next request from the first page carries no text filter.
                meterFragmentViewModel.setMeterListSearch("");
                //数据初始化或重新加载
                initOrReloadData();
            }
        });
        meterDataListTipTextView = viewRoot.findViewById(R.id.meterDataListTipTextView);
        // The footer tip starts as loading and is replaced by meterPageListStateObserver once a
        // page arrives.
        meterDataListTipTextView.setText(getString(R.string.page_list_loadingmoredata));
        meterDataListTipTextView.setVisibility(View.VISIBLE);

        meterRecyclerView = viewRoot.findViewById(R.id.meterRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewRoot.getContext());
        meterRecyclerView.setLayoutManager(layoutManager);
        meterBlockRecyclerAdapter = new MeterFragmentBlockRecyclerAdapter(getContext());
        meterRecyclerView.setAdapter(meterBlockRecyclerAdapter);
        // Reaching the last row asks for the next page; repeated scroll callbacks are absorbed by
        // the all-loaded and in-flight checks in loadData.
        meterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    return;
                }

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                if (totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
                    loadData();
                }
            }
        });
        meterListFrameLayout = viewRoot.findViewById(R.id.meterListFrameLayout);

        // Drives the drag handle; meterPageListStateObserver reads its touching and at-bottom
        // state to keep paging while the handle is held at the bottom.
        scrollHandleHelper = new ScrollHandleHelper(meterRecyclerView, viewRoot.findViewById(R.id.scrollHandle));

        // 初始化仪表类型列表和默认展示类型
        initMeterTypeSelector();
    }

    /**
     * Picks the type to show. A non-null type already held by the view model is kept if it is
     * still configured. Otherwise the choice saved in MeterListTypeStore is used, and failing that
     * the first configured type. meterTypeList is never empty after applyConfigTypes, so get(0)
     * always has an element. Example: with config [2,3], no type in the view model and a saved
     * type of 1, type 1 is not enabled, so the record is cleared and 2 is shown.
     */
    private void initMeterTypeSelector() {
        // 从数据库读取企业配置的仪表类型（供弹窗选项使用）
        List<Integer> configTypes = new ArrayList<>();
        List<EnterpriseMeterType> list = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        if (CollectionUtils.isNotEmpty(list)) {
            for (EnterpriseMeterType emt : list) {
                if (emt.getMeterType() != null) {
                    configTypes.add(emt.getMeterType());
                }
            }
        }

        // 应用配置类型
        applyConfigTypes(configTypes);

        // 优先选择用户持久化的仪表类型
        Integer currentType = meterFragmentViewModel.getCurrentMeterType();
        // persisted marks a choice taken from the store, including the null "all" choice, so the
        // fallback below does not override it.
        boolean persisted = false;
        if (currentType == null) {
            MeterListTypeStore.Saved saved = MeterListTypeStore.get(enterpriseId);
            if (saved.present) {
                persisted = true;
                if (saved.meterType == null) {
                    // "全部"选项，不过滤
                    currentType = null;
                    meterFragmentViewModel.setCurrentMeterType(null);
                    logMeterType("restored,enterpriseId=" + enterpriseId + ",meterType=all");
                } else if (meterTypeList.contains(saved.meterType)) {
                    currentType = saved.meterType;
                    meterFragmentViewModel.setCurrentMeterType(currentType);
                    logMeterType("restored,enterpriseId=" + enterpriseId + ",meterType=" + currentType);
                } else {
                    // 保存的类型已被禁用，清除记录走兜底
                    MeterListTypeStore.clear(enterpriseId);
                    MyLogger logger = MyLogger.getInstance();
                    if (logger != null) {
                        logger.e("[METER_TYPE] saved type not enabled,enterpriseId=" + enterpriseId + ",saved=" + saved.meterType + ",fallback=" + meterTypeList.get(0));
                    }
                    persisted = false;
                }
            }
        }

        // Also replaces a view model type that is no longer configured.
        if (!persisted && (currentType == null || !meterTypeList.contains(currentType))) {
            currentType = meterTypeList.get(0);
            meterFragmentViewModel.setCurrentMeterType(currentType);
        }

        meterBlockRecyclerAdapter.setCurrentMeterType(currentType);
        refreshTitle();
    }

    private void logMeterType(String message) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i("[METER_TYPE] " + message);
        }
    }

    /**
     * 应用原始配置类型列表，填充 meterTypeList 并更新 cachedConfigTypes
     */
    private void applyConfigTypes(List<Integer> configTypes) {
        meterTypeList.clear();
        meterTypeList.addAll(configTypes);
        // 配置为空时兜底：全部类型
        if (meterTypeList.isEmpty()) {
            meterTypeList.add(1);
            meterTypeList.add(2);
            meterTypeList.add(3);
        }
        // meterTypeList receives the fallback but cachedConfigTypes keeps the raw list, so an
        // empty config is still compared as empty in refreshMeterTypeConfig.
        cachedConfigTypes.clear();
        cachedConfigTypes.addAll(configTypes);
    }

    private void refreshTitle() {
        // A null type is the "all" choice and shows the generic label instead of a type name.
        Integer currentType = meterFragmentViewModel.getCurrentMeterType();
        String displayName = (currentType == null) ? "仪表" : MeterConstant.getMeterTypeDisplay(currentType);
        toolbarTitle.setText(displayName);
    }

    private void showMeterTypeDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // One-element array so the dialog lambdas can change the pending choice; nothing is
        // applied until the positive button is pressed.
        final Integer[] selectedType = {meterFragmentViewModel.getCurrentMeterType()};

        // 构建选项数组：第一项"全部"+后续仪表类型
        java.util.List<String> optionList = new java.util.ArrayList<>();
        optionList.add("全部");
        for (Integer type : meterTypeList) {
            optionList.add(MeterConstant.getMeterTypeDisplay(type));
        }
        String[] items = optionList.toArray(new String[0]);

        // 计算选中项索引（0=全部, 1..n=对应仪表类型）
        int checkedItem = 0;
        // If the current type is no longer in meterTypeList, indexOf returns -1 and the "all" row
        // ends up checked. Example: with list [1,3] and current type 3, the index is 1 and row 2
        // is checked.
        if (selectedType[0] != null) {
            int index = meterTypeList.indexOf(selectedType[0]);
            checkedItem = index + 1; // +1 因为第一项是"全部"
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("选择仪表类型")
                .setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
                    if (which == 0) {
                        selectedType[0] = null; // "全部"
                    } else {
                        selectedType[0] = meterTypeList.get(which - 1);
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    Integer previousType = meterFragmentViewModel.getCurrentMeterType();
                    // Confirming the same type keeps the loaded list and its scroll position.
                    if (java.util.Objects.equals(selectedType[0], previousType)) {
                        return;
                    }
                    // The view model type is set before setTotalSize and refreshTitle because both
                    // read it for the label; the choice is then saved so initMeterTypeSelector can
                    // restore it when the view model holds no type.
                    meterFragmentViewModel.setCurrentMeterType(selectedType[0]);
                    meterBlockRecyclerAdapter.setCurrentMeterType(selectedType[0]);
                    setTotalSize(0);
                    refreshTitle();
                    initOrReloadData();
                    MeterListTypeStore.save(enterpriseId, selectedType[0]);
                    logMeterType("changed,enterpriseId=" + enterpriseId + ",from=" + (previousType == null ? "all" : previousType) + ",to=" + (selectedType[0] != null ? selectedType[0] : "all"));
                })
                .setNegativeButton("取消", null)
                .create();

        // Button colors are set on show, because getButton returns the buttons only once the
        // dialog has been created and shown.
        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(context.getColor(R.color.primary_color));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(context.getColor(R.color.text_secondary));
        });

        alertDialog.show();
    }

    private View.OnFocusChangeListener householdSearchOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus opens the search screen as well as a click, so the first tap, which only
            // focuses the field, also leads there.
            if (hasFocus) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("searchActivitySearchTarget", "toMeter");
                intent.putExtra("searchActivitySearchMeter", true);
                intent.putExtra("searchActivityReturnToList", true);
                startActivityForResult(intent, Constants.request_code_search);
            }
        }
    };

    private MyOnClickListener meterSearchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            meterSearchEditText.requestFocus();
        }
    };

    private MyOnClickListener householdSearchOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra("enterpriseId", enterpriseId);
            intent.putExtra("searchActivitySearchTarget", "toMeter");
            intent.putExtra("searchActivitySearchMeter", true);
            intent.putExtra("searchActivityReturnToList", true);
            startActivityForResult(intent, Constants.request_code_search);
        }
    };

    private TextWatcher householdSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only toggles the clear icon; the text written back in onActivityResult is what makes
            // it appear.
            if (s.length() > 0) {
                meterSearchLayout.setEndIconVisible(true);
            } else {
                meterSearchLayout.setEndIconVisible(false);
            }
        }
    };

    private void registerObserver() {
        // Every observer here is called even while the fragment is stopped or hidden, since
        // observeForever ignores lifecycle; meterObserver handles this by checking isHidden.
        meterFragmentViewModel.getMeterUpdateState().observeForever(meterObserver);
        // A view model kept across a recreation hands its last page straight back; the total and
        // add-meter observers below ask for the list again from its first page.
        registeringPageListObserver = true;
        meterFragmentViewModel.getMeterFragmentListState().observeForever(meterPageListStateObserver);
        registeringPageListObserver = false;
        meterFragmentViewModel.getMeterFragmentListTotalState().observeForever(totalObserver);
        meterFragmentViewModel.getIsAddMeterState().observeForever(isHasAddMeterObserver);
        meterFragmentViewModel.getMeterIndexReloadState().observeForever(meterIndexReloadObserver);
        newMainViewModel.getEnterpriseDataSyncState().observeForever(enterpriseDataSyncObserver);
    }

    private void unregisterObserver() {
        // Must remove every observer added in registerObserver; a missed one would stay attached
        // to the view models after onDestroyView.
        meterFragmentViewModel.getMeterUpdateState().removeObserver(meterObserver);
        meterFragmentViewModel.getMeterFragmentListState().removeObserver(meterPageListStateObserver);
        meterFragmentViewModel.getMeterFragmentListTotalState().removeObserver(totalObserver);
        meterFragmentViewModel.getIsAddMeterState().removeObserver(isHasAddMeterObserver);
        meterFragmentViewModel.getMeterIndexReloadState().removeObserver(meterIndexReloadObserver);
        newMainViewModel.getEnterpriseDataSyncState().removeObserver(enterpriseDataSyncObserver);
    }

    // 企业数据同步完成后刷新仪表类型配置
    private Observer<Boolean> enterpriseDataSyncObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean success) {
            // After a sync, setIsAddMeter has the empty state re-checked, and the configured type
            // list is read again.
            if (success != null && success) {
                meterFragmentViewModel.setIsAddMeter();
                refreshMeterTypeConfig();
            }
        }
    };

    // 配置变化时更新仪表类型列表，必要时修正当前类型并重新加载
    private void refreshMeterTypeConfig() {
        List<Integer> configTypes = new ArrayList<>();
        List<EnterpriseMeterType> list = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        if (CollectionUtils.isNotEmpty(list)) {
            for (EnterpriseMeterType emt : list) {
                if (emt.getMeterType() != null) {
                    configTypes.add(emt.getMeterType());
                }
            }
        }
        // An empty result counts as a change only if the previous raw config was not empty;
        // otherwise the lists are compared in order, so a reordered config also counts as a
        // change.
        boolean configChanged = configTypes.isEmpty() ? !cachedConfigTypes.isEmpty() : !configTypes.equals(cachedConfigTypes);
        if (!configChanged) {
            return;
        }
        applyConfigTypes(configTypes);
        Integer currentType = meterFragmentViewModel.getCurrentMeterType();
        if (currentType == null) {
            // 当前是"全部"模式，刷新标题即可
            refreshTitle();
            return;
        }
        if (!meterTypeList.contains(currentType)) {
            // 当前类型已被禁用，清除持久化记录并切换到第一个可用类型
            MeterListTypeStore.clear(enterpriseId);
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e("[METER_TYPE] saved type removed by config,enterpriseId=" + enterpriseId + ",saved=" + currentType + ",fallback=" + meterTypeList.get(0));
            }
            Integer newType = meterTypeList.get(0);
            meterFragmentViewModel.setCurrentMeterType(newType);
            meterBlockRecyclerAdapter.setCurrentMeterType(newType);
            // The subtitle count is zeroed before the reload so the old type's total is not shown
            // under the new name.
            setTotalSize(0);
            refreshTitle();
            initOrReloadData();
        } else {
            refreshTitle();
        }
    }

    // -------------------------List-------------------------

    private boolean hasAddMeter = false;
    private Observer<Boolean> isHasAddMeterObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean newValue) {
            if (newValue != null && newValue) {
                noMeterLayout.setVisibility(View.GONE);
                meterListLayout.setVisibility(View.VISIBLE);

                // A total above 0 means rows are already loaded, so they are kept.
                if (!hasAddMeter && total <= 0) {
                    initOrReloadData();
                }

                hasAddMeter = true;
            } else {
                // The empty branch resets every paging field, as initOrReloadData does, so the
                // next true value starts again from offset 0.
                meterBlockRecyclerAdapter.cleanList();
                scrollHandleHelper.reset();

                noMeterLayout.setVisibility(View.VISIBLE);
                meterListLayout.setVisibility(View.GONE);

                hasAddMeter = false;
                total = -1;
                loadSize = 0;
                setTotalSize(0);
            }
        }
    };

    private Observer<Boolean> meterIndexReloadObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean newValue) {
            if (newValue != null && newValue) {
                // Consumed before reloading so the flag, which the view model keeps, does not
                // start another reload when it is delivered again, for example when the observers
                // are re-registered.
                meterFragmentViewModel.consumeMeterIndexReload();
                initOrReloadData();
            }
        }
    };

    /**
     * Buffers the change by meter id. The set is scanned by id rather than relying on Meter
     * equality, and an earlier pending update for the same id is dropped, so only the latest
     * version is applied.
     */
    private Observer<Meter> meterObserver = new Observer<Meter>() {
        @Override
        public void onChanged(Meter meter) {
            Long meterId = meter.getMeterId();

            Meter cacheMeter = null;
            for (Meter _meter : updateMeterList) {
                if (_meter.getMeterId().longValue() == meterId.longValue()) {
                    cacheMeter = _meter;
                    break;
                }
            }

            if (cacheMeter != null) {
                updateMeterList.remove(cacheMeter);
            }

            // A meter whose delStatus is not Constants.del_no goes into the delete set instead.
            if (meter.getDelStatus() == Constants.del_no) {
                updateMeterList.add(meter);
            } else {
                deleteMeterList.add(meter.getMeterId());
            }

            // While hidden, the change stays buffered until initOrUpdateFragment flushes it; the
            // total is queried again because adds and deletes change it.
            if (!isHidden) {
                flushCacheList();

                meterFragmentViewModel.loadMeterListTotal();
            }
        }
    };

    /**
     * True only while registerObserver attaches meterPageListStateObserver.
     */
    private boolean registeringPageListObserver = false;

    /**
     * Handles each page result: it clears the in-flight flag, takes the total, counts the rows
     * into loadSize, sets the footer tip and hands the rows to the adapter. With a total of 0, the
     * list is hidden and the tip becomes a no-data message placed toward the top. Example: with a
     * total of 75 and pages of 30, loadSize goes 30, 60, 75, and at 75 the tip switches to no more
     * data.
     */
    private Observer<PageListVo<Meter>> meterPageListStateObserver = new Observer<PageListVo<Meter>>() {
        @Override
        public void onChanged(PageListVo<Meter> meterPageListVo) {
            if (registeringPageListObserver) {
                return;
            }

            loadMoreState = loadMore_no;

            // 取出总数
            total = meterPageListVo.getTotal();
            setTotalSize(total);

            if (total == 0) {
                loadSize = 0;
            } else {
                loadSize += meterPageListVo.getList() == null ? 0 : meterPageListVo.getList().size();
            }

            if (total == 0) {
                meterDataListTipTextView.setText(getString(R.string.page_list_nodata));
                meterListFrameLayout.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) meterDataListTipTextView.getLayoutParams();
                // A topToTop of 0 constrains the tip to the parent; the list branch unsets it
                // again.
                params.topToTop = 0;
                params.verticalBias = 0.2f;
                meterDataListTipTextView.setLayoutParams(params);
            } else {
                if (loadSize >= total) {
                    meterDataListTipTextView.setText(getString(R.string.page_list_nomoredata));
                } else {
                    meterDataListTipTextView.setText(getString(R.string.page_list_loadmoredata));
                }
                meterListFrameLayout.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) meterDataListTipTextView.getLayoutParams();
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                meterDataListTipTextView.setLayoutParams(params);
            }


            List<Meter> list = meterPageListVo.getList();

            meterBlockRecyclerAdapter.setMeterList(list);

            //加载数据时, 触发滚动事件
            if (scrollHandleHelper.isHandleTouching() && scrollHandleHelper.isHandleAtBottom() && loadSize < total && loadMoreState == loadMore_no) {
                if (list != null && !list.isEmpty()) {
                    scrollHandleHelper.scrollToBottom();
                    loadData();
                }
            }
        }
    };

    /**
     * -1 until a page or total arrives, and again after a reset; loadData treats -1 as unknown and
     * keeps loading.
     */
    private int total = -1;
    /**
     * Accepts a new total only when the list is fully loaded or empty, then requests rows from the
     * current offset. Example: with 30 of 30 loaded, a total of 31 arrives, so total becomes 31
     * and loadData fetches from offset 30. With 30 of 60 loaded, a total of 61 only reaches the
     * subtitle, and the field is updated by the next page result.
     */
    private Observer<Integer> totalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer total) {
            int totalSize = total == null ? 0 : total;

            setTotalSize(totalSize);

            if (totalSize != MeterFragment.this.total) {
                if (loadSize == MeterFragment.this.total || loadSize == 0) {
                    MeterFragment.this.total = totalSize;
                    loadData();
                }
            }
        }
    };


    /**
     * Cleared when a page arrives or a request throws; otherwise it stays doing and blocks
     * loadData.
     */
    private volatile int loadMoreState = loadMore_no;

    /**
     * Only decides whether the loading tip is shown after the first request; initOrReloadData
     * resets it to 1.
     */
    private int pageNum = 1;

    private int pageSize = 30;

    /**
     * Rows counted into the list so far; sent as the offset of the next request and compared with
     * total to stop paging.
     */
    private int loadSize = 0;

    /**
     * Requests the next page at offset loadSize, and the result comes back in
     * meterPageListStateObserver. It returns without a request when every row is already counted
     * or when a request is still outstanding.
     */
    private void loadData() {

        if (total != -1 && total <= loadSize) {
            //全部数据已加载完成
            return;
        }

        if (loadMoreState == loadMore_doing) {
            //加载下一页数据中，直接忽略
            return;
        }

        loadMoreState = loadMore_doing;

        try {

            if (pageNum > 1) {
                meterDataListTipTextView.setText(getString(R.string.page_list_loadingmoredata));
            }

            meterFragmentViewModel.setMeterFragmentListData(loadSize, pageSize);
            pageNum++;
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            // A failed request clears the flag so a later scroll or total change can retry.
            loadMoreState = loadMore_no;
        }
    }

    /**
     * Starts over from the first page: rows and paging state are cleared before loadData, and a
     * total of -1 lets loadData's first check pass.
     */
    private void initOrReloadData() {
        meterBlockRecyclerAdapter.cleanList();

        loadMoreState = loadMore_no;
        pageNum = 1;
        loadSize = 0;
        total = -1;

        scrollHandleHelper.reset();

        loadData();
    }

    private void loadMoreData() {
        // Only asks for a fresh total; totalObserver then decides whether more rows are requested.
        meterFragmentViewModel.loadMeterListTotal();
    }

    // -------------------------搜索结果-------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles text picked in SearchActivity from either the search field or the scan menu
        // item, since both use Constants.request_code_search.
        if (requestCode == Constants.request_code_search && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }

            String selectText = data.getStringExtra("selecttext");

            if (selectText == null || selectText.isEmpty()) {
                return;
            }

            boolean isSearchTextSame = selectText.equals(meterFragmentViewModel.getMeterListSearch());

            // 从搜索结果中提取仪表类型
            Integer resultMeterType = SearchActivity.getMeterType(selectText);
            boolean typeChanged = false;
            Integer currentType = meterFragmentViewModel.getCurrentMeterType();
            if (resultMeterType != null && currentType != null && !resultMeterType.equals(currentType)) {
                typeChanged = true;
                meterFragmentViewModel.setCurrentMeterType(null); // 标记为全部
                meterBlockRecyclerAdapter.setCurrentMeterType(null);
                refreshTitle();
            }

            // The field shows the display form from getSearchDisplay, while the view model keeps
            // the full selectText for the query and for the next comparison.
            String _selectText = SearchActivity.getSearchDisplay(selectText);
            meterSearchEditText.setText(_selectText);
            meterSearchEditText.setSelection(_selectText.length());

            if (isSearchTextSame && !typeChanged) {
                // 相同且类型也没变化,什么都不做
            } else {
                meterFragmentViewModel.setMeterListSearch(selectText);
                // 数据初始化或重新加载
                initOrReloadData();
            }
        }
    }

    /**
     * Writes the subtitle as "共", the count, "个" and the type name, showing 0 for a null total; it
     * reads the current type, so it must be called after any type change.
     */
    private void setTotalSize(Integer total) {
        int count = total == null ? 0 : total;
        Integer currentType = meterFragmentViewModel.getCurrentMeterType();
        String typeName = (currentType == null) ? "仪表" : MeterConstant.getMeterTypeDisplay(currentType);
        toolbarSubtitle.setText("共 " + count + " 个" + typeName);
    }
}
