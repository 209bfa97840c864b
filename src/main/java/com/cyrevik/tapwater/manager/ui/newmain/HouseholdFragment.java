/*
 * Shows one enterprise's households as a paged list, with a count in the toolbar, an empty-state
 * screen and a search field that hands off to SearchActivity. Paging runs on three counters,
 * loadSize, total and loadMoreState. loadData asks the fragment's view model for the next page at
 * offset loadSize, and the page, total and add-household observers update those counters and the
 * adapter. Household changes are always cached in the update and delete collections, and
 * flushCache applies them to the adapter once the fragment is visible. Observers are registered
 * with observeForever after the views exist and are removed in onDestroyView.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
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
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.HouseholdFragmentBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.ScrollHandleHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The paging fields are plain ints shared by the scroll listener, the delayed runnables and the
 * LiveData observers. LiveData calls its observers on the main thread.
 */
public class HouseholdFragment extends Fragment {
    private static final String TAG = "tw_" + HouseholdFragment.class.getSimpleName();
    /**
     * Values of loadMoreState: loadMore_doing marks a page request that has not been answered yet,
     * and loadData starts no other request while it holds.
     */
    private static final int loadMore_doing = 1;
    private static final int loadMore_no = 0;
    /**
     * Read from the arguments in onCreate and passed as an extra to every activity this fragment
     * starts.
     */
    private Long enterpriseId;
    /**
     * True while a transaction hides the fragment, or while it is stopped as the active fragment.
     * While it is true, householdObserver only caches changes and onResume skips the refresh.
     */
    private boolean isHidden = false;
    /**
     * Households changed since the last flush, at most one per household id, because
     * householdObserver removes an older entry with the same id before it adds.
     */
    private Set<Household> updateHouseholdList = new HashSet<>();
    /**
     * Meter lists for the cached households, keyed by household id and read from the database when
     * the change arrives.
     */
    private Map<Long, List<Meter>> updateHouseholdMeterList = new HashMap<>();
    /**
     * Ids of households reported as deleted, which flushCache removes from the adapter.
     */
    private Set<Long> deleteHouseholdList = new HashSet<>();
    /**
     * Runs the 300 ms delayed loads and flushes.
     */
    private Handler handler = new Handler();

    private MaterialToolbar householdToolbar;
    private TextView toolbarSubtitle;
    private ConstraintLayout noHouseholdLayout,householdListLayout;
    private MaterialButton newHouseholdButton;
    private TextInputLayout householdSearchLayout;
    private TextInputEditText householdSearchEditText;
    private TextView householdDataListTipTextView;
    private FrameLayout householdListFrameLayout;
    private RecyclerView householdRecyclerView;
    private HouseholdFragmentBlockRecyclerAdapter householdBlockRecyclerAdapter;

    private HouseholdFragmentViewModel householdFragmentViewModel;
    private NewMainViewModel newMainViewModel;
    private ScrollHandleHelper scrollHandleHelper;

    /**
     * Acts only on a non-null true value. It hands the flag back through
     * consumeHouseholdIndexReload and then restarts the list from its first page.
     */
    private Observer<Boolean> householdIndexReloadObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean householdIndexReload) {
            if(householdIndexReload!=null&&householdIndexReload){
                householdFragmentViewModel.consumeHouseholdIndexReload();
                initOrReloadData();
            }
        }
    };
    /**
     * A sync reported through the activity-scoped NewMainViewModel only asks this fragment's view
     * model to set the add-household state again. isHasAddHouseholdObserver reacts to whatever
     * that state becomes.
     */
    private Observer<Boolean> enterpriseDataSyncObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean enterpriseDataSync) {
            if(enterpriseDataSync!=null&&enterpriseDataSync){
                householdFragmentViewModel.setIsAddHousehold();
            }
        }
    };

    /**
     * Stores enterpriseId under the same key that onCreate reads back.
     */
    public static HouseholdFragment newInstance(Long enterpriseId) {
        HouseholdFragment fragment = new HouseholdFragment();
        Bundle args = new Bundle();
        args.putLong("enterpriseId",enterpriseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment-scoped view model through its factory and hands it the enterprise id.
     * NewMainViewModel is taken from the activity, so the activity and any other fragment that
     * asks for it share the same instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong returns 0 for a missing key, so enterpriseId stays null only when the
            // fragment has no arguments at all.
            enterpriseId = getArguments().getLong("enterpriseId");
        }
        Application application = requireActivity().getApplication();
        HouseholdFragmentViewModelFactory householdFragmentViewModelFactory = new HouseholdFragmentViewModelFactory(application);
        householdFragmentViewModel = (new ViewModelProvider(this, householdFragmentViewModelFactory)).get(HouseholdFragmentViewModel.class);
        if(enterpriseId!=null){
            householdFragmentViewModel.setVmEnterpriseId(enterpriseId);
        }
        newMainViewModel = (new ViewModelProvider(requireActivity())).get(NewMainViewModel.class);
    }

    /**
     * initViews must run before registerObserver. observeForever can call an observer at once with
     * a value the LiveData already holds, and these observers write to the adapter, layouts and
     * subtitle that initViews sets up.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_main_household_fragment, container, false);
        initViews(view);
        registerObserver();
        return view;
    }

    /**
     * Skipped while the fragment is hidden; onHiddenChanged does the refresh when the fragment is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden){
            initOrUpdateFragment();
        }
    }
    /**
     * Marks the fragment hidden only when NewMainActivity reports it as the active fragment, so
     * changes that arrive while it is covered are only cached. onStart clears the mark before
     * onResume runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(NewMainActivity.isActivateFragment("HouseholdFragment")){
            isHidden = true;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if(NewMainActivity.isActivateFragment("HouseholdFragment")){
            isHidden = false;
        }
    }

    /**
     * Called for show and hide transactions. Showing the fragment applies cached changes or starts
     * the first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if(!hidden){
            initOrUpdateFragment();
        }
    }

    /**
     * observeForever registrations are not tied to the view's lifecycle, so they are removed here,
     * before the observers can reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObserver();
    }

    /**
     * There are three cases. If the view model reports no added household, the add-household state
     * is set again. If nothing has loaded yet (total is -1), the first page is requested after 300
     * ms. Otherwise flushCache applies the cached changes.
     */
    private void initOrUpdateFragment() {
        if(!householdFragmentViewModel.isAddHousehold()){
            householdFragmentViewModel.setIsAddHousehold();
        } else {
            if(total==-1){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                },300);
            } else {
                flushCache();
            }
        }
    }

    /**
     * Updates are applied before deletions, and only then is a fresh total requested. This way
     * totalObserver compares the new total with counters that already account for the removed
     * rows.
     */
    private void flushCache() {
        /**
         * 判断是否有更新，加载更新列表，遍历更新
         * 有删除进行删除
         * 继续加载列表
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter receives the whole set and the meter map together. Both caches are
                // then emptied, so the same change is not applied twice.
                if(CollectionUtils.isNotEmpty(updateHouseholdList)){
                    householdBlockRecyclerAdapter.updateHouseholdList(updateHouseholdList,updateHouseholdMeterList);
                    updateHouseholdList.clear();
                    updateHouseholdMeterList.clear();
                }
                if(CollectionUtils.isNotEmpty(deleteHouseholdList)){
                    for(Long deleteId:deleteHouseholdList){
                        if(householdBlockRecyclerAdapter.deleteHousehold(deleteId)){
                            // Only rows actually removed from the adapter lower loadSize, which
                            // keeps the next offset in line with what is shown. When it reaches
                            // zero, the add-household state is set again. A fully loaded list
                            // whose smaller total has not arrived yet drops the total too, so
                            // totalObserver still takes the next total.
                            if(loadSize==total){
                                total--;
                            }
                            // For example, with 30 rows shown and total 30, one deletion leaves
                            // both at 29. A later total of 29 then causes no request, while a
                            // total of 30 makes loadData fetch from offset 29.
                            loadSize--;
                            if(loadSize==0){
                                householdFragmentViewModel.setIsAddHousehold();
                            }
                        }
                    }
                    deleteHouseholdList.clear();
                }
                // loadMoreData only requests the total; totalObserver decides whether more rows
                // are fetched.
                loadMoreData();
            }
        },300);
    }

    /**
     * Installs the custom toolbar title, whose toolbarSubtitle shows the count. It then wires the
     * menu, the search field, the empty-state button and the list's scrolling.
     */
    private void initViews(View view){
        householdToolbar = view.findViewById(R.id.householdToolbar);
        View householdToolbarTitle = getLayoutInflater().inflate(R.layout.new_main_household_toolbar_title,householdToolbar,false);
        householdToolbar.addView(householdToolbarTitle);
        toolbarSubtitle = householdToolbarTitle.findViewById(R.id.toolbarSubtitle);
        // Returns true for both handled items, even when the permission check stops the add, and
        // false for any other item.
        householdToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Scan opens SearchActivity in its meter scan mode under the same request code as
                // the text search, so its result also passes through onActivityResult.
                if (itemId == R.id.action_scan) {
                    Intent scanSearchIntent = new Intent(HouseholdFragment.this.getActivity(), SearchActivity.class);
                    scanSearchIntent.putExtra("enterpriseId",enterpriseId);
                    scanSearchIntent.putExtra("searchActivitySearchMeter", true);
                    scanSearchIntent.putExtra("searchActivityScanModel", 1);
                    scanSearchIntent.putExtra("searchActivitySearchTarget", "toMeter");
                    startActivityForResult(scanSearchIntent, Constants.request_code_search);
                    return true;
                } else if (itemId == R.id.action_add) {
                    // PermissionGuard.require decides for EntryPoint.D2. When it returns false,
                    // the item is consumed without opening the add screen.
                    if (!PermissionGuard.require(getContext(), EntryPoint.D2)) {
                        return true;
                    }
                    Intent userinfoAddIntent = new Intent(getContext(), HouseholdAddActivity.class);
                    userinfoAddIntent.putExtra("enterpriseId",enterpriseId);
                    startActivity(userinfoAddIntent);
                    return true;
                }
                return false;
            }
        });

        noHouseholdLayout = view.findViewById(R.id.noHouseholdLayout);
        noHouseholdLayout.setVisibility(View.GONE);
        newHouseholdButton = view.findViewById(R.id.newHouseholdButton);
        // Makes the same permission check as the toolbar add item and starts the add screen from
        // the button's context, without waiting for a result.
        newHouseholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionGuard.require(v.getContext(), EntryPoint.D2)) {
                    return;
                }
                Intent userinfoAddIntent = new Intent(v.getContext(), HouseholdAddActivity.class);
                userinfoAddIntent.putExtra("enterpriseId",enterpriseId);
                v.getContext().startActivity(userinfoAddIntent);
            }
        });
        householdListLayout = view.findViewById(R.id.householdListLayout);

        householdSearchLayout = view.findViewById(R.id.householdSearchLayout);

        // The field only serves as a trigger for SearchActivity: focus and taps open the search,
        // and the start icon only moves focus into the field.
        householdSearchEditText = view.findViewById(R.id.householdSearchEditText4NewMain);
        //禁止键盘
        householdSearchEditText.setShowSoftInputOnFocus(false);
        //添加监听
        householdSearchEditText.setOnFocusChangeListener(householdSearchOnFocusListener);
        householdSearchEditText.addTextChangedListener(householdSearchTextWatcher);
        householdSearchEditText.setOnClickListener(householdSearchOnClickListener);
        householdSearchLayout.setStartIconOnClickListener(householdSearchButtonOnClickListener);
        // Clears both the shown text and the view model's search term, then reloads from the first
        // page.
        householdSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                householdSearchEditText.setText("");
                householdFragmentViewModel.setHouseholdListSearch("");
                initOrReloadData();
            }
        });
        householdDataListTipTextView = view.findViewById(R.id.householdDataListTipTextView);
        // The tip shows the loading text until the first page arrives.
        householdDataListTipTextView.setText(getString(R.string.page_list_loadingmoredata));
        householdDataListTipTextView.setVisibility(View.VISIBLE);
        householdListFrameLayout = view.findViewById(R.id.householdListFrameLayout);
        householdRecyclerView = view.findViewById(R.id.householdRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        householdRecyclerView.setLayoutManager(layoutManager);
        householdBlockRecyclerAdapter = new HouseholdFragmentBlockRecyclerAdapter(getContext());
        householdRecyclerView.setAdapter(householdBlockRecyclerAdapter);
        // getItemCount is the adapter's full item count. Once the last visible position reaches
        // the last item, every scroll event calls loadData, whose guards drop the call while a
        // page is pending or everything is loaded.
        householdRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(layoutManager==null){return;}
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (visibleItemCount > 0 && lastVisibleItem >= (visibleItemCount - 1)) {
                    loadData();
                }
            }
        });
        // The page observer asks the helper whether the handle is held at the bottom, and each
        // reload or empty state resets it.
        scrollHandleHelper = new ScrollHandleHelper(householdRecyclerView,view.findViewById(R.id.scrollHandle));
    }

    /**
     * Each registration here has a matching removal in unregisterObserver.
     */
    private void registerObserver() {
        householdFragmentViewModel.getHouseholdUpdateState().observeForever(householdObserver);
        // A view model kept across a recreation hands its last page straight back; the total and
        // add-household observers below ask for the list again from its first page.
        registeringPageListObserver = true;
        householdFragmentViewModel.getHouseholdFragmentListState().observeForever(householdPageListStateObserver);
        // Reset right after the call, so only the delivery made during registration is skipped.
        registeringPageListObserver = false;
        householdFragmentViewModel.getHouseholdFragmentListTotalState().observeForever(totalObserver);
        householdFragmentViewModel.getIsAddHouseholdState().observeForever(isHasAddHouseholdObserver);
        householdFragmentViewModel.getHouseholdIndexReloadState().observeForever(householdIndexReloadObserver);
        newMainViewModel.getEnterpriseDataSyncState().observeForever(enterpriseDataSyncObserver);
    }

    private void unregisterObserver() {
        householdFragmentViewModel.getHouseholdUpdateState().removeObserver(householdObserver);
        householdFragmentViewModel.getHouseholdFragmentListState().removeObserver(householdPageListStateObserver);
        householdFragmentViewModel.getHouseholdFragmentListTotalState().removeObserver(totalObserver);
        householdFragmentViewModel.getIsAddHouseholdState().removeObserver(isHasAddHouseholdObserver);
        householdFragmentViewModel.getHouseholdIndexReloadState().removeObserver(householdIndexReloadObserver);
        newMainViewModel.getEnterpriseDataSyncState().removeObserver(enterpriseDataSyncObserver);
    }

    /**
     * A null total is shown as 0 in the toolbar subtitle.
     */
    private void setHouseholdFragmentTotal(Integer total){
        if (total == null) {
            total = 0;
        }
        toolbarSubtitle.setText("共 "+total+" 个用户");
    }

    //搜索相关
    private MyOnClickListener householdSearchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            householdSearchEditText.requestFocus();
        }
    };
    /**
     * Opens the search when the field gains focus, which is what the first tap on an unfocused
     * field does.
     */
    private View.OnFocusChangeListener householdSearchOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Intent householdSearchIntent = new Intent(HouseholdFragment.this.getContext(), SearchActivity.class);
                householdSearchIntent.putExtra("enterpriseId",enterpriseId);
                householdSearchIntent.putExtra("searchActivitySearchTarget", "toHousehold");
                householdSearchIntent.putExtra("searchActivityReturnToList", true);
                startActivityForResult(householdSearchIntent, Constants.request_code_search);
            }
        }
    };
    /**
     * Covers taps on a field that already has focus, since such a tap produces a click but no
     * focus change.
     */
    private MyOnClickListener householdSearchOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            Intent householdSearchIntent = new Intent(HouseholdFragment.this.getContext(), SearchActivity.class);
            householdSearchIntent.putExtra("enterpriseId",enterpriseId);
            householdSearchIntent.putExtra("searchActivitySearchTarget", "toHousehold");
            householdSearchIntent.putExtra("searchActivityReturnToList", true);
            startActivityForResult(householdSearchIntent, Constants.request_code_search);
        }
    };

    /**
     * The end icon is visible while the field holds any text.
     */
    private TextWatcher householdSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            householdSearchLayout.setEndIconVisible(s.length() > 0);
        }
    };

    /**
     * Handles only RESULT_OK for the search request code, which comes from both the text search
     * and the scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.request_code_search:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if(data!=null){
                            // selecttext is the search term, and getSearchDisplay gives the text
                            // shown in the field.
                            String selectText = data.getStringExtra("selecttext");
                            if(selectText!=null&&!selectText.isEmpty()){
                                String display = SearchActivity.getSearchDisplay(selectText);
                                // Computed before setText overwrites the field. When both the
                                // stored term and the shown text already match, the field is
                                // rewritten but the list is not reloaded.
                                boolean isEqual = selectText.equals(householdFragmentViewModel.getHouseholdListSearch())&&display.equals(householdSearchEditText.getText().toString());
                                //搜索项更新
                                householdSearchEditText.setText(display);
                                householdSearchEditText.setSelection(display.length());
                                if(isEqual){break;}
                                householdFragmentViewModel.setHouseholdListSearch(selectText);
                                initOrReloadData();
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Records each household the view model reports as changed. Ids are compared as long values,
     * because == on two Long objects compares identity.
     */
    private Observer<Household> householdObserver = new Observer<Household>() {
        @Override
        public void onChanged(Household householdPar) {
            Long houseId = householdPar.getHouseholdId();
            Household rm = null;
            for(Household rmHousehold:updateHouseholdList){
                if (rmHousehold.getHouseholdId().longValue() == houseId.longValue()) {
                    rm = rmHousehold;
                    break;
                }
            }
            if(rm!=null){
                updateHouseholdList.remove(rm);
            }
            // Any status other than del_no is treated as a deletion. A live household gets its
            // full meter list from the database at this point.
            if(householdPar.getDelStatus() == Constants.del_no){
                List<Meter> houseHouseholdMeterAllList= MeterDaoManager.getInstance().queryMeterListByHousehold(householdPar.getHouseholdId());
                updateHouseholdMeterList.put(householdPar.getHouseholdId(),houseHouseholdMeterAllList);
                updateHouseholdList.add(householdPar);
            } else {
                deleteHouseholdList.add(householdPar.getHouseholdId());
            }
            // While the fragment is hidden, nothing more happens here; the caches wait for
            // initOrUpdateFragment.
            if(!isHidden){
                if(!hasAddHousehold){
                    // The empty state's first household: isHasAddHouseholdObserver shows and loads
                    // the list.
                    householdFragmentViewModel.setIsAddHousehold();
                    return;
                }
                flushCache();
                // The total is requested here, and again by flushCache after its 300 ms delay.
                householdFragmentViewModel.loadHouseholdListTotal();
            }
        }
    };

    /**
     * Set by loadData, and cleared when a page arrives or when the request throws.
     */
    private volatile int loadMoreState = loadMore_no;
    /**
     * Counts the requests made since the last reload. It matters only for showing the loading-more
     * tip on requests after the first.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 30;
    /**
     * Rows received since the last reload, lowered by deletions. It is the offset of the next
     * request.
     */
    private int loadSize = 0;
    /**
     * -1 means no total is known yet, which lets loadData skip its fully-loaded check.
     */
    private int total = -1;

    /**
     * A null total counts as 0. The subtitle is always updated, but the new total is adopted and
     * loaded only when the list is fully loaded or empty. With loadSize 30 and total 30, a new
     * total of 31 makes loadData fetch from offset 30. With loadSize 30 and total 45, a new total
     * of 44 leaves total at 45.
     */
    private Observer<Integer> totalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            Integer tmpTotal = integer;
            if (tmpTotal == null) {
                tmpTotal = 0;
            }
            setHouseholdFragmentTotal(tmpTotal);
            //和之前数据不对，重新加载
            if (tmpTotal != total && (loadSize == total || loadSize == 0)) {
                total = tmpTotal;
                loadData();
            }
        }
    };

    /**
     * Whether the list layout is shown. householdObserver uses it to choose between setting the
     * add-household state and flushing.
     */
    private boolean hasAddHousehold = false;
    /**
     * True shows the list, and the first time after the empty screen, with total -1 or 0, it
     * restarts loading. False clears the list, shows the empty screen and resets total and
     * loadSize, so the next true starts from scratch.
     */
    private Observer<Boolean> isHasAddHouseholdObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isAddHousehold) {
            if(isAddHousehold!=null&&isAddHousehold){
                noHouseholdLayout.setVisibility(View.GONE);
                householdListLayout.setVisibility(View.VISIBLE);
                if(!hasAddHousehold) {
                    if(total<=0){
                        initOrReloadData();
                    }
                }
                hasAddHousehold = true;
            } else {
                householdBlockRecyclerAdapter.cleanList();
                scrollHandleHelper.reset();
                noHouseholdLayout.setVisibility(View.VISIBLE);
                householdListLayout.setVisibility(View.GONE);
                hasAddHousehold = false;
                total = -1;
                loadSize = 0;
                setHouseholdFragmentTotal(0);
            }
        }
    };

    /**
     * Set only by registerObserver, around the page-list registration.
     */
    private boolean registeringPageListObserver = false;

    /**
     * Handles each page: it clears the pending mark, takes the page's total, adds the row count to
     * loadSize, sets the tip and hands the rows to the adapter. For example, with loadSize 60 and
     * total 75, a page of 15 rows makes loadSize 75 and the tip shows that no more data remains.
     */
    @SuppressLint("SetTextI18n")
    private Observer<PageListVo<Household>> householdPageListStateObserver = new Observer<PageListVo<Household>>() {
        @Override
        public void onChanged(PageListVo<Household> householdPageListVo) {
            if (registeringPageListObserver) {
                return;
            }
            loadMoreState = loadMore_no;
            total = householdPageListVo.getTotal();
            setHouseholdFragmentTotal(total);
            // A total of 0 resets loadSize, so counts from an earlier list do not carry over.
            if(total==0){
                loadSize = 0;
            } else {
                loadSize += (householdPageListVo.getList() == null ? 0 : householdPageListVo.getList().size());
            }
            if(total==0){
                householdDataListTipTextView.setText(getString(R.string.page_list_nodata));
                householdListFrameLayout.setVisibility(View.GONE);
                // With no data, the tip is pinned to the parent's top with a vertical bias of 0.2.
                // The other branch sets topToTop to the unset value, which removes that
                // constraint.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) householdDataListTipTextView.getLayoutParams();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.verticalBias = 0.2f;
                householdDataListTipTextView.setLayoutParams(layoutParams);
            } else {
                if (loadSize >= total) {
                    householdDataListTipTextView.setText(getString(R.string.page_list_nomoredata));
                } else {
                    householdDataListTipTextView.setText(getString(R.string.page_list_loadmoredata));
                }
                householdListFrameLayout.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) householdDataListTipTextView.getLayoutParams();
                layoutParams.topToTop = -1;
                householdDataListTipTextView.setLayoutParams(layoutParams);
            }

            List<Household> householdList = householdPageListVo.getList();
            householdBlockRecyclerAdapter.setHouseholdList(householdList,householdPageListVo.getHouseholdMeterListMap());

            // While the user holds the scroll handle at the bottom, each non-empty page scrolls
            // down and requests the next one, so loading continues without scroll events. An empty
            // page ends this chain.
            if(scrollHandleHelper.isHandleTouching()&&scrollHandleHelper.isHandleAtBottom()){
                if (loadSize < total && loadMoreState == loadMore_no) {
                    if(householdList != null && !householdList.isEmpty()) {
                        scrollHandleHelper.scrollToBottom();
                        loadData();
                    }
                }
            }
        }
    };


    /**
     * Requests the next page at offset loadSize and returns early when the known total is already
     * reached or a request is pending. For example, with loadSize 60 and total 75, it asks for 30
     * rows from offset 60.
     */
    private void loadData(){
        if(total!=-1&&total<=loadSize){return;}
        if(loadMoreState==loadMore_doing){return;}
        loadMoreState = loadMore_doing;
        try{
            if(pageNum>1){
                householdDataListTipTextView.setText(getString(R.string.page_list_loadingmoredata));
            }
            householdFragmentViewModel.setHouseholdFragmentListData(loadSize,pageSize);
            pageNum++;
        } catch (Exception e) {
            // Clearing the pending mark lets the next scroll try again.
            Log.e(TAG, "loadMoreData: failed", e);
            loadMoreState = loadMore_no;
        }
    }
    /**
     * Restarts the list from its first page after a reload signal, a search change, a cleared
     * search or the first show after the empty screen.
     */
    private void initOrReloadData(){
        householdBlockRecyclerAdapter.cleanList();
        scrollHandleHelper.reset();
        // With pageNum back at 1, the first request leaves the tip text as it is.
        pageNum = 1;
        loadSize = 0;
        // Setting total to -1 lets loadData pass its guard. The adapter is cleared first so old
        // rows do not stay above the new first page. A page still owed to the old list is let go:
        // the view model answers at once through postValue, so the new page replaces it.
        total = -1;
        loadMoreState = loadMore_no;
        loadData();
    }
    /**
     * Only asks for the current total. Rows are fetched later by totalObserver, when that total
     * differs and the list is fully loaded or empty.
     */
    private void loadMoreData(){
        householdFragmentViewModel.loadHouseholdListTotal();
    }
}
