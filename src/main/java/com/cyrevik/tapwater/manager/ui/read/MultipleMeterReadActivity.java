/*
 * Shows one tab per meter type for a single cycle meter-reading session, each tab's page being the
 * MultipleMeterReadFragment that init stores in meterFragmentMap. onCreate parses the launch
 * intent into a MeterReadEntry and applies it to the activity view model. init then builds the
 * tabs and pager from the view model's meter type list. A later intent is either applied in place
 * (select the matching tab and reload its fragment) or, when MeterReadEntryRouter asks for it,
 * replaces this instance with a new one. A settings dialog edits view scope, sort type and
 * prepare-read fields, and a reload of the current fragment is scheduled when it closes with
 * changes.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.service.tts.TtsService;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.MyFragmentPagerAdapter;
import com.cyrevik.tapwater.manager.ui.meter.MeterReadOrderActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntry;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntryIntentFactory;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntryRouter;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多种表抄表Activity.
 */
public class MultipleMeterReadActivity extends AppCompatActivity implements MeterCycleReadOperateDialogCloseListener{

    private static final String TAG = "tw_MultipleMeterReadActivity";
    /**
     * Request codes let onActivityResult tell the read-order screen's result from the
     * deleted-records screen's result; both act only on RESULT_OK.
     */
    private static final int REQUEST_CODE_READ_ORDER = 2005;
    private static final int REQUEST_CODE_DELETED_RECORDS = 2006;
    private MultipleMeterReadActivityViewModel activityViewModel;
    /**
     * Normalized copy of the last applied entry, built by applyEntry: its meter type list is
     * sorted and its meter type is never -1. onNewIntent compares it with the next entry to choose
     * between an in-place update and a restart.
     */
    private MeterReadEntry currentEntry;
    /**
     * Meter type of the tab being shown. It is written by applyEntry, by the tab-selected listener
     * and by the fallback in applyEntryInPlace. Reloads, operate-dialog callbacks and child-screen
     * extras all use it as their key.
     */
    private volatile int displayMeterType;
    /**
     * Set by restartWith just before finish; nothing here clears it, so every later onNewIntent on
     * this dying instance is dropped.
     */
    private boolean restarting;

    /**
     * Static handle used by playVideoTip to reach the live screen. onDestroy clears it only if it
     * still points at this instance, so a replacement started by restartWith is not wiped out.
     */
    public static MultipleMeterReadActivity instance;

    private TabLayout tabLayout4MultipleMeterReadActivity;
    private ViewPager viewPager4MultipleMeterReadActivity;
    /**
     * Tab position to meter type, filled in init in list order; position lookups and the pager
     * adapter both read it.
     */
    private Map<Integer, Integer> tabIndexMeterTypeMap = new HashMap<>();
    /**
     * Meter type to fragment; pager pages, operate-dialog callbacks, deletes and row-scope changes
     * are routed through it by meter type.
     */
    private Map<Integer, MultipleMeterReadFragment> meterFragmentMap = new HashMap<>();
    private ImageButton back2MainFromCycleReadMainImgButtonFast;
    private ImageButton showMeterReadConfigButton;

    /**
     * Created in onCreate and closed in onDestroy; used only to play local tips.
     */
    TtsService ttsService;

    /**
     * 从fragment拿到当前Activity的数据.
     */
    public MultipleMeterReadActivityViewModel getActivityViewModel() {
        return activityViewModel;
    }

    /**
     * The view model is built and the entry applied before super.onCreate, so the view model
     * already holds the session settings while saved fragments may be restored. init runs after
     * setContentView because it looks up views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        activityViewModel = new MultipleMeterReadActivityViewModel();
        applyEntry(MeterReadEntryIntentFactory.parse(getIntent()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_meter_read);
        MultipleMeterReadActivity.instance = this;
        ttsService = new TtsService(this);
        //初始化
        init();
    }

    /**
     * Normalizes an entry and pushes it into currentEntry, displayMeterType and the view model;
     * tabs are not touched, so callers must sync the selection themselves. A null entry falls back
     * to the current intent. Example: list [3,1,2] with meter type -1 becomes [1,2,3] with type 1,
     * and an empty list with -1 gives type 1.
     */
    private void applyEntry(MeterReadEntry entry) {
        if (entry == null) {
            entry = MeterReadEntryIntentFactory.parse(getIntent());
        }
        // Sorts a copy so the incoming entry's own list is left unchanged.
        ArrayList<Integer> meterTypeList = new ArrayList<>(entry.getMeterTypeList());
        Collections.sort(meterTypeList);
        int currentMeterType = entry.getMeterType();
        if (currentMeterType == -1) {
            currentMeterType = meterTypeList.isEmpty() ? 1 : meterTypeList.get(0);
        }
        currentEntry = new MeterReadEntry(
                entry.getEnterpriseId(),
                currentMeterType,
                entry.getCycleReadDate(),
                entry.getCycleDisplayName(),
                meterTypeList,
                entry.getSearchText(),
                entry.getShowModel(),
                entry.isFromBillDetail()
        );
        displayMeterType = currentMeterType;
        // The view model receives the sorted list, which init later reads back to build the tabs.
        activityViewModel.setMeterCycleReadConfigVo(
                entry.getEnterpriseId(),
                entry.getCycleReadDate(),
                entry.getCycleDisplayName(),
                meterTypeList,
                entry.getSearchText(),
                entry.getShowModel()
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any open operate dialog is closed before the screen may switch to a different entry.
        MeterCycleReadOperateDialog.closeIfShowing();
        // Parsed before the drop check so a dropped entry still shows up in the log.
        MeterReadEntry nextEntry = MeterReadEntryIntentFactory.parse(intent);
        // A finishing or destroyed instance, or one already restarting, must not apply the entry
        // or start a second new instance.
        if (isFinishing() || isDestroyed() || restarting) {
            MyLogger.getInstance().e(TAG + " onNewIntent dropped,finishing=" + isFinishing()
                    + ",destroyed=" + isDestroyed()
                    + ",restarting=" + restarting
                    + ",current=" + currentEntry
                    + ",next=" + nextEntry);
            return;
        }
        // Later getIntent calls, including applyEntry's null fallback, then see the newest intent.
        setIntent(intent);
        // With no entry applied yet there is nothing to compare, so only the data is applied and
        // no tab is selected.
        if (currentEntry == null) {
            applyEntry(nextEntry);
            return;
        }
        if (MeterReadEntryRouter.shouldRestart(currentEntry, nextEntry)) {
            restartWith(intent);
            return;
        }
        // The tabs stay as built by init; only the selection and the shown fragment's data are
        // refreshed.
        applyEntryInPlace(nextEntry);
    }

    /**
     * Applies the entry, then selects the tab for its meter type and reloads that fragment. If the
     * type has no tab, it falls back to the type at position 0; with no tabs at all nothing is
     * reloaded. Selecting a tab also fires the selected listener, which writes the same type back
     * into displayMeterType.
     */
    private void applyEntryInPlace(MeterReadEntry nextEntry) {
        applyEntry(nextEntry);
        int targetIndex = findMeterTypeTabPosition(displayMeterType);
        if (targetIndex < 0) {
            Integer firstMeterType = tabIndexMeterTypeMap.get(0);
            MyLogger.getInstance().e(TAG + " applyEntryInPlace: meterType not in tabs,"
                    + "meterType=" + displayMeterType
                    + ",fallbackType=" + firstMeterType
                    + ",tabs=" + tabIndexMeterTypeMap);
            if (firstMeterType != null) {
                displayMeterType = firstMeterType;
                TabLayout.Tab firstTab = tabLayout4MultipleMeterReadActivity.getTabAt(0);
                // Selecting an already selected tab would only fire a reselect, so the select call
                // is skipped and the explicit reload below does the refresh.
                if (firstTab != null && !firstTab.isSelected()) {
                    firstTab.select();
                }
                activityViewModel.initOrReloadFragment(displayMeterType);
            }
            return;
        }
        TabLayout.Tab targetTab = tabLayout4MultipleMeterReadActivity.getTabAt(targetIndex);
        if (targetTab != null && !targetTab.isSelected()) {
            targetTab.select();
        }
        activityViewModel.initOrReloadFragment(displayMeterType);
    }

    /**
     * restarting is set before finish so intents arriving during the switch are dropped. The new
     * intent starts a fresh instance and overridePendingTransition(0, 0) turns off the switch
     * animation.
     */
    private void restartWith(Intent intent) {
        MyLogger.getInstance().i(TAG + " onNewIntent: restart for new entry,current=" + currentEntry);
        restarting = true;
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    protected void onDestroy() {
        // The operate dialog drops its hold on this activity before teardown.
        MeterCycleReadOperateDialog.getInstance().release(this);
        super.onDestroy();
        // Cleared only when it still points here, because a replacement may already have set it.
        if (MultipleMeterReadActivity.instance == this) {
            MultipleMeterReadActivity.instance = null;
        }
        ttsService.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_READ_ORDER && resultCode == RESULT_OK) {
            // 抄表顺序更新后，重新读取本地排序
            activityViewModel.reloadSortTypeFromLocal();
            activityViewModel.initOrReloadFragment(displayMeterType);
        }
        if (requestCode == REQUEST_CODE_DELETED_RECORDS && resultCode == RESULT_OK) {
            activityViewModel.initOrReloadFragment(displayMeterType);
        }
    }

    /**
     * Linear scan of position to type; returns the first position holding the type, or -1 for null
     * or an unknown type. Values are compared with intValue because boxed Integers compared with
     * == may be different objects.
     */
    private int findMeterTypeTabPosition(Integer meterType) {
        if (meterType == null) {
            return -1;
        }
        for (Map.Entry<Integer, Integer> entry : tabIndexMeterTypeMap.entrySet()) {
            if (entry.getValue().intValue() == meterType.intValue()) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * True only for a type that has a tab and is not the one already shown. Example: tabs {0:1,
     * 1:3} showing type 1 give true for 3 and false for 1 and 2.
     */
    public boolean hasMeterTypeTab(Integer meterType) {
        return meterType != null
                && meterType.intValue() != displayMeterType
                && findMeterTypeTabPosition(meterType) >= 0;
    }

    /**
     * Returns null when no tab was built for that meter type.
     */
    public MultipleMeterReadFragment getMeterFragment(Integer meterType) {
        return meterFragmentMap.get(meterType);
    }

    /**
     * Returns true only when a select was issued for another type's tab; the selected listener
     * then updates displayMeterType and refreshes that fragment. Returns false for null, for the
     * current type, for a type without a tab, or when the tab is missing.
     */
    public boolean switchToSearchMeterType(Integer meterType) {
        if (meterType == null || meterType.intValue() == displayMeterType) {
            return false;
        }
        int targetIndex = findMeterTypeTabPosition(meterType);
        if (targetIndex < 0) {
            return false;
        }
        TabLayout.Tab targetTab = tabLayout4MultipleMeterReadActivity.getTabAt(targetIndex);
        if (targetTab == null) {
            return false;
        }
        targetTab.select();
        return true;
    }

    /**
     * 初始化.
     */
    protected void init() {
        //初始化view
        tabLayout4MultipleMeterReadActivity = (TabLayout) findViewById(R.id.tabLayout4MultipleMeterReadActivity);
        viewPager4MultipleMeterReadActivity = (ViewPager) findViewById(R.id.viewPager4MultipleMeterReadActivity);
        //多个表id
        List<Integer> meterTypeList = activityViewModel.getMeterTypeList();
        //处理多种表的id，加入map中
        int meterTypeListCount = meterTypeList.size();
        // Builds one fragment, tab and pair of map entries for each meter type in list order, so
        // the tab position equals the list index.
        for (int i=0;i<meterTypeListCount;i++) {
            int meterType = meterTypeList.get(i);
            new MultipleMeterReadFragmentViewModel(meterType, activityViewModel);
            //构造fragment
            String pageViewTag = "android:switcher:" + viewPager4MultipleMeterReadActivity.getId() + ":" + i ;
            MultipleMeterReadFragment fg = (MultipleMeterReadFragment) getSupportFragmentManager()
                    .findFragmentByTag(pageViewTag);
            if (fg == null) {
                fg = MultipleMeterReadFragment.newInstance(meterType);
            }
            TabLayout.Tab tab = tabLayout4MultipleMeterReadActivity.newTab();
            tab.setTag(meterType);
            tabLayout4MultipleMeterReadActivity.addTab(tab,i);
            //加入map，key为下标，value为meterType
            tabIndexMeterTypeMap.put(i,meterType);
            //加入map，key为meterType，value为fragment
            meterFragmentMap.put(meterType,fg);
            //将fragment传入activityViewModel
            activityViewModel.addFragment(fg);
        }
        //view与data进行绑定
        MyPagerAdapter pagerAdapter =
                new MyPagerAdapter(getSupportFragmentManager(),tabLayout4MultipleMeterReadActivity.getTabCount());
        viewPager4MultipleMeterReadActivity.setAdapter(pagerAdapter);

        //将tabLayout和viewPager绑定
        tabLayout4MultipleMeterReadActivity.setupWithViewPager(viewPager4MultipleMeterReadActivity);

        //给tabLayout增加点击监听
        tabLayout4MultipleMeterReadActivity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换当前展示的表类型
                displayMeterType = tabIndexMeterTypeMap.get(tab.getPosition());
                MultipleMeterReadFragment currentFragment =
                        meterFragmentMap.get(displayMeterType);
                // Calls the fragment's onResume directly so it refreshes for the newly shown type.
                currentFragment.onResume();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //切换到默认展示的表类型
        if (tabIndexMeterTypeMap.size() > 1) {
            for (Map.Entry<Integer,Integer> entry : tabIndexMeterTypeMap.entrySet()) {
                if (entry.getValue() == displayMeterType) {
                    if (entry.getKey() != 0) {
                        tabLayout4MultipleMeterReadActivity.getTabAt(entry.getKey()).select();
                    }
                    break;
                }
            }
        }
        //设置标题
        for (Map.Entry<Integer,Integer> entry : tabIndexMeterTypeMap.entrySet()) {
            // Title is "抄" followed by the meter type's display name from MeterConstant.
            tabLayout4MultipleMeterReadActivity.getTabAt(entry.getKey()).setText("抄"+ MeterConstant.getMeterTypeDisplay(entry.getValue()));
        }
        back2MainFromCycleReadMainImgButtonFast = (ImageButton) findViewById(R.id.back2MainFromMultipleCycleReadMainImgButton);
        back2MainFromCycleReadMainImgButtonFast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        showMeterReadConfigButton = (ImageButton) findViewById(R.id.showMeterReadConfigButton);
        showMeterReadConfigButton.setOnClickListener(showMeterReadConfigListener);
    }

    /**
     * Snapshot taken when the settings dialog opens; its dismiss listener compares this with the
     * view model's show model to tell whether the scope changed.
     */
    private int oldShowDataModel = -1;
    /**
     * Sort type when the settings dialog opened; newSortType starts equal to it and is changed
     * only by the sort dialog.
     */
    private int oldSortType = -1;
    private int newSortType = -1;
    /**
     * Set by a real save in the prepare-fields dialog and cleared when the settings dialog opens,
     * so it marks a field change made during the current settings dialog.
     */
    private boolean changePrepareMeterReadFieldConfig = false;

    @Override
    public void onMeterCycleReadOperateDialogClose(Long operateRecordId, String operate, boolean allUpload) {
        // Forwards the operate result to the fragment of the tab being shown.
        meterFragmentMap.get(displayMeterType).processCycleRecordOperate(operateRecordId, operate, allUpload);
    }

    /**
     * 抄表配置Listener.
     */
    private View.OnClickListener showMeterReadConfigListener = new View.OnClickListener() {
        // Opens the settings dialog. Scope picks are written to the view model at once, while the
        // sort pick stays in newSortType until dismiss. On dismiss a reload is scheduled if the
        // sort, the show model or the prepare fields changed. Example: open with show model 0 and
        // sort 0, pick the no-data scope and keep the sort, and the show model now differs, so the
        // list reloads.
        @Override
        public void onClick(View v) {
            if (!ActivityUtils.isActivityAliveQuiet(MultipleMeterReadActivity.this)) {
                return;
            }

            oldShowDataModel = activityViewModel.getShowModel();
            // The deleted-data mode is replaced by 0 in the view model and in the snapshot, so it
            // is neither shown as a choice nor counted as a change.
            if (oldShowDataModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                //此模式不用于新抄表界面
                activityViewModel.setShowModel(0);
                oldShowDataModel = 0;
            }
            oldSortType = activityViewModel.getSortType();
            newSortType = oldSortType;
            final Dialog configDialog = DialogUtil.showReadMeterConfigAlert(MultipleMeterReadActivity.this,
                    new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface d) {

                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {

                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            //设置模式和排列顺序
                            boolean isShowModeChange = newSortType != oldSortType;
                            if (isShowModeChange) {
                                activityViewModel.setSortType(newSortType);
                            }
                            // The show model differing from the snapshot counts as a change by
                            // itself; otherwise the sort change decides.
                            boolean isChange =
                                    oldShowDataModel == activityViewModel.getShowModel() ?
                                            isShowModeChange : true;
                            if (isChange || changePrepareMeterReadFieldConfig) {
                                // The reload is posted to the activity handler with a 300 ms delay
                                // instead of running inside the dismiss callback, and it uses
                                // whatever tab is shown when it runs.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //重新加载数据
                                        activityViewModel.initOrReloadFragment(displayMeterType);
                                    }
                                },300);
                            }
                        }
                    });
            // Reset after the dialog is created, so only a save made while this dialog is open can
            // set it.
            changePrepareMeterReadFieldConfig = false;
            //关闭时的监听
            ImageButton closeDialogButton = (ImageButton) configDialog.findViewById(R.id.closeInputDialogButton4MainFastConfig);
            //点击关闭dialog
            closeDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configDialog.dismiss();
                }
            });
            // Save only dismisses; the scope is already in the view model and the dismiss listener
            // commits the sort type.
            saveReadMainFastConfigButton = (Button) configDialog.findViewById(R.id.saveReadMainFastConfigButton);
            saveReadMainFastConfigButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configDialog.dismiss();
                }
            });

            //查看范围
            viewScopeRadioGroup = (RadioGroup) configDialog.findViewById(R.id.viewScopeRadioGroup4MainFastConfig);
            // The radio is checked before the listener is attached, so the initial check does not
            // write back to the view model.
            viewScopeRadioGroup.check(getScopeRadioId(activityViewModel.getShowModel()));
            viewScopeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int showModel = getScopeShowModel(checkedId);
                    activityViewModel.setShowModel(showModel);
                }
            });

            //已删除的记录
            View deletedRecordsLayout = configDialog
                    .findViewById(R.id.deletedRecordsLayout4MainFastConfig);
            // Dismissing first runs the settings dismiss logic. The deleted-records screen gets
            // the session and the shown type, and its OK result reloads the current fragment.
            deletedRecordsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configDialog.dismiss();
                    Intent intent = new Intent(MultipleMeterReadActivity.this, MeterCycleReadDeletedActivity.class);
                    intent.putExtra("enterpriseId", activityViewModel.getEnterpriseId());
                    intent.putExtra("nowMeterCycleReadDate", activityViewModel.getCycleReadDate());
                    intent.putExtra("meterType", displayMeterType);
                    intent.putExtra("nowMeterCycleDisplayName", activityViewModel.getCycleDisplayName());
                    startActivityForResult(intent, REQUEST_CODE_DELETED_RECORDS);
                }
            });

            //抄表最低读数（多种表暂不支持）
            View useMinColLayout = configDialog.findViewById(R.id.useMinAmountLayout4MainFastConfig);
            useMinColLayout.setVisibility(View.GONE);

            //排列顺序
            sortTypeLayout4MainFastConfig = (ConstraintLayout) configDialog.findViewById(R.id.sortTypeLayout4MainFastConfig);
            sortTypeTextView = (TextView) configDialog.findViewById(R.id.sortTypeTextView);
            // At this point newSortType equals this value, so the label shows the stored sort
            // type.
            int sortType = activityViewModel.getSortType();
            //根据当前排列顺序展示字段
            setSortTypeTextView(sortType);
            sortTypeLayout4MainFastConfig.setOnClickListener(sortTypeSwitchClickListener);

            //抄表顺序
            View readOrderView = configDialog.findViewById(R.id.readOrderLayout4MainFastConfig);
            // Opens read-order management for the shown type; an OK result rereads the sort order
            // and reloads.
            readOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configDialog.dismiss();
                    Intent intent = new Intent(MultipleMeterReadActivity.this, MeterReadOrderActivity.class);
                    intent.putExtra("enterpriseId", activityViewModel.getEnterpriseId());
                    // 使用当前选中表类型，进入抄表顺序管理
                    intent.putExtra("meterType", displayMeterType);
                    startActivityForResult(intent, REQUEST_CODE_READ_ORDER);
                }
            });

            prepareMeterReadFieldConfigLayout4MainFastConfig =
                    (ConstraintLayout) configDialog.findViewById(R.id.prepareMeterReadFieldConfigLayout4MainFastConfig);
            //有预抄表设备，抄表才显示预抄字段设置
            if (activityViewModel.hasPrepareMeter()) {
                prepareMeterReadFieldConfigLayout4MainFastConfig.setVisibility(View.VISIBLE);
                prepareMeterReadFieldConfigLayout4MainFastConfig.setOnClickListener(prepareMeterReadFieldsClickListener);
            } else {
                prepareMeterReadFieldConfigLayout4MainFastConfig.setVisibility(View.GONE);
            }
        }
    };

    private RadioGroup viewScopeRadioGroup;
    private ConstraintLayout sortTypeLayout4MainFastConfig;
    private TextView sortTypeTextView;

    /**
     * 查看范围，radioId转showModel
     */
    private int getScopeShowModel(int radioId) {
        int showModel = 0;
        if (radioId == R.id.scopeNoDataRadioButton4MainFastConfig) {
            //抄表仅显示未抄数据,仅显示未抄单据
            showModel = 1;
        } else if (radioId == R.id.scopeNoPhotoRadioButton4MainFastConfig) {
            //抄表仅显示未拍照数据,仅显示未拍照单据
            showModel = 4;
        } else if (radioId == R.id.scopeHasDataRadioButton4MainFastConfig) {
            //抄表仅显示有抄表数据,仅显示有数据单据
            showModel = 2;
        }
        return showModel;
    }

    /**
     * Any show model that is not one of the three listed constants opens with the all-records
     * radio checked.
     */
    private int getScopeRadioId(int showModel) {
        int radioId = R.id.scopeAllRadioButton4MainFastConfig;
        if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
            //抄表仅显示未抄数据,仅显示未抄单据
            radioId = R.id.scopeNoDataRadioButton4MainFastConfig;
        } else if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nophoto) {
            //抄表仅显示未拍照数据,仅显示未拍照单据
            radioId = R.id.scopeNoPhotoRadioButton4MainFastConfig;
        } else if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) {
            //抄表仅显示有抄表数据,仅显示有数据单据
            radioId = R.id.scopeHasDataRadioButton4MainFastConfig;
        }
        return radioId;
    }

    /**
     * 切换排序方式Dialog
     */
    private Dialog sortTypeSelectDialog = null;
    private ImageButton closeInputDialogButton4SortTypsMainFastConfig;
    private Button saveReadMainFastConfigButton;
    private RadioButton defaultSortButton;
    private RadioButton meterCodeSortButton;
    private RadioButton meterNameSortButton;
    private RadioButton meterReadIndexSortButton;
    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper;
     * used for the delayed reload.
     */
    private Handler handler = new Handler();
    /**
     * Opens the sort dialog with the radio for newSortType (0 to 3) checked. The listeners are
     * attached only after that, so the initial check does not fire them. Whatever closes the
     * dialog, its dismiss listener updates the settings label from newSortType.
     */
    private View.OnClickListener sortTypeSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ActivityUtils.isActivityAliveQuiet(MultipleMeterReadActivity.this)) {
                return;
            }
            sortTypeSelectDialog =
                    DialogUtil.showReadMeterSortTypeAlert(MultipleMeterReadActivity.this,
                            new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface d) {

                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {

                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    setSortTypeTextView(newSortType);
                                }
                            });
            sortTypeSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key closes the dialog; returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sortTypeSelectDialog.dismiss();
                        sortTypeSelectDialog = null;
                    }
                    return false;
                }
            });
            closeInputDialogButton4SortTypsMainFastConfig =
                    (ImageButton)sortTypeSelectDialog.findViewById(R.id.closeInputDialogButton4SortTypsMainFastConfig);
            closeInputDialogButton4SortTypsMainFastConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortTypeSelectDialog.dismiss();
                    sortTypeSelectDialog = null;
                }
            });

            defaultSortButton = (RadioButton) sortTypeSelectDialog.findViewById(R.id.defaultSortButton);
            if (newSortType == 0) {
                defaultSortButton.setChecked(true);
            }

            meterCodeSortButton = (RadioButton) sortTypeSelectDialog.findViewById(R.id.meterCodeSortButton);
            if (newSortType == 1) {
                meterCodeSortButton.setChecked(true);
            }

            meterNameSortButton = (RadioButton) sortTypeSelectDialog.findViewById(R.id.meterNameSortButton);
            if (newSortType == 2) {
                meterNameSortButton.setChecked(true);
            }

            meterReadIndexSortButton = (RadioButton) sortTypeSelectDialog.findViewById(R.id.meterReadIndexSortButton);
            if (newSortType == 3) {
                meterReadIndexSortButton.setChecked(true);
            }

            meterReadIndexSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            defaultSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            meterCodeSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            meterNameSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
        }
    };

    /**
     * Acts only on the newly checked button, not on the one being unchecked, so a single tap sets
     * one value. Example: tapping the name button sets newSortType to 2 and closes the dialog, and
     * the label becomes "按仪表名称排序".
     */
    private CompoundButton.OnCheckedChangeListener sortTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int buttonId = buttonView.getId();
            if (isChecked) {
                if (buttonId == R.id.defaultSortButton) {
                    newSortType = 0;
                } else if (buttonId == R.id.meterCodeSortButton) {
                    newSortType = 1;
                } else if (buttonId == R.id.meterNameSortButton) {
                    newSortType = 2;
                } else if (buttonId == R.id.meterReadIndexSortButton) {
                    newSortType = 3;
                }
                if (sortTypeSelectDialog != null) {
                    sortTypeSelectDialog.dismiss();
                    sortTypeSelectDialog = null;
                }
            }
        }
    };

    /**
     * Does nothing before the settings dialog has set the label view. Type 0 and any unknown value
     * both show the creation-time label.
     */
    private void setSortTypeTextView(int sortType) {
        if (sortTypeTextView == null) {
            return;
        }
        String text = "按创建时间排序";
        switch (sortType) {
            case 1:
                text = "按仪表编码排序";
                break;
            case 2:
                text = "按仪表名称排序";
                break;
            case 3:
                text = "按抄表序号排序";
                break;
            case 0:
            default:
                break;
        }

        sortTypeTextView.setText(text);
    }

    /**
     * 预抄表读数功能代码.start.
     */
    private ConstraintLayout prepareMeterReadFieldConfigLayout4MainFastConfig;
    // 新选中的预抄读数展示字段数量
    private int newPrepareMeterReadFieldSize = 0;
    // 新选中的预抄读数展示字段
    private Set<String> newPrepareMeterReadFields = new HashSet<>();
    /**
     * Holds the prepare-fields dialog while it is open; closePrepareMeterReadFieldsDialog nulls it
     * once dismissed.
     */
    private Dialog prepareMeterReadFieldsDialog = null;
    private ImageButton closeInputDialogButton4PrepareMFSFastConfig;
    private CheckBox meterValue4PrepareReadFieldsButton;
    private CheckBox meterPrepareAmount4PrepareReadFieldsButton;
    private CheckBox meterPrepareMoney4PrepareReadFieldsButton;
    private Button savePrepareMeterReadFieldsButton;
    /**
     * Opens the prepare-fields dialog with the boxes checked from the view model. The boxes are
     * checked before the change listener is attached, so the seeding does not trigger a rebuild.
     * The save button decides whether anything is written back.
     */
    private View.OnClickListener prepareMeterReadFieldsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ActivityUtils.isActivityAliveQuiet(MultipleMeterReadActivity.this)) {
                return;
            }
            prepareMeterReadFieldsDialog =
                    DialogUtil.showPrepareMeterReadFieldsAlert(MultipleMeterReadActivity.this,
                            new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface d) {

                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {

                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {

                                }
                            });
            prepareMeterReadFieldsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                       // Routed through the close helper so the dialog cannot close by the back
                       // key with no field selected.
                       closePrepareMeterReadFieldsDialog();
                    }
                    return false;
                }
            });
            closeInputDialogButton4PrepareMFSFastConfig =
                    (ImageButton)prepareMeterReadFieldsDialog.findViewById(R.id.closeInputDialogButton4PrepareMFSFastConfig);
            closeInputDialogButton4PrepareMFSFastConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePrepareMeterReadFieldsDialog();
                }
            });

            // The count and the set are seeded from the view model's current fields; the change
            // listener rebuilds both.
            newPrepareMeterReadFieldSize = 0;
            newPrepareMeterReadFields.clear();
            newPrepareMeterReadFields.addAll(activityViewModel.getPrepareMeterReadFields());
            meterValue4PrepareReadFieldsButton = (CheckBox) prepareMeterReadFieldsDialog
                    .findViewById(R.id.meterValue4PrepareReadFieldsButton);
            // Each box that is already a configured field is checked and counted; the count drives
            // the at-least-one rule.
            if (activityViewModel
                    .isPrepareMeterReadField("meterValue")) {
                meterValue4PrepareReadFieldsButton.setChecked(true);
                newPrepareMeterReadFieldSize++;
            }

            meterPrepareAmount4PrepareReadFieldsButton = (CheckBox) prepareMeterReadFieldsDialog
                    .findViewById(R.id.meterPrepareAmount4PrepareReadFieldsButton);
            if (activityViewModel
                    .isPrepareMeterReadField("meterPrepareAmount")) {
                meterPrepareAmount4PrepareReadFieldsButton.setChecked(true);
                newPrepareMeterReadFieldSize++;
            }

            meterPrepareMoney4PrepareReadFieldsButton = (CheckBox) prepareMeterReadFieldsDialog
                    .findViewById(R.id.meterPrepareMoney4PrepareReadFieldsButton);
            if (activityViewModel
                    .isPrepareMeterReadField("meterPrepareMoney")) {
                meterPrepareMoney4PrepareReadFieldsButton.setChecked(true);
                newPrepareMeterReadFieldSize++;
            }

            meterValue4PrepareReadFieldsButton.setOnCheckedChangeListener(prepareMeterReadFieldsChangeListener);
            meterPrepareAmount4PrepareReadFieldsButton.setOnCheckedChangeListener(prepareMeterReadFieldsChangeListener);
            meterPrepareMoney4PrepareReadFieldsButton.setOnCheckedChangeListener(prepareMeterReadFieldsChangeListener);

            savePrepareMeterReadFieldsButton = (Button) prepareMeterReadFieldsDialog.findViewById(R.id.savePrepareMeterReadFieldsButton);
            savePrepareMeterReadFieldsButton.setOnClickListener(savePrepareMeterReadFieldsClickListener);
        }
    };

    /**
     * Closes only an open dialog. With zero fields selected it shows a toast and stays open, so
     * every close path enforces at least one field.
     */
    private void closePrepareMeterReadFieldsDialog() {
        if (prepareMeterReadFieldsDialog != null && prepareMeterReadFieldsDialog.isShowing()) {
            if (newPrepareMeterReadFieldSize == 0) {
                //至少选择一个字段
                ToastUtils.showCenter(MultipleMeterReadActivity.this, "至少选择一个字段", 0);
                return;
            }
            prepareMeterReadFieldsDialog.dismiss();
            prepareMeterReadFieldsDialog = null;
        }
    }

    /**
     * Rebuilds the count and the set from all three boxes on every change, so they always match
     * the boxes. Example: with only the value box checked, unchecking it gives size 0, disables
     * save and shows the toast.
     */
    private CompoundButton.OnCheckedChangeListener prepareMeterReadFieldsChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            newPrepareMeterReadFieldSize = 0;
            newPrepareMeterReadFields.clear();
            if (meterValue4PrepareReadFieldsButton.isChecked()) {
                newPrepareMeterReadFields.add("meterValue");
                newPrepareMeterReadFieldSize++;
            }
            if (meterPrepareAmount4PrepareReadFieldsButton.isChecked()) {
                newPrepareMeterReadFields.add("meterPrepareAmount");
                newPrepareMeterReadFieldSize++;
            }
            if (meterPrepareMoney4PrepareReadFieldsButton.isChecked()) {
                newPrepareMeterReadFields.add("meterPrepareMoney");
                newPrepareMeterReadFieldSize++;
            }
            if (newPrepareMeterReadFieldSize == 0) {
                savePrepareMeterReadFieldsButton.setEnabled(false);
                //至少选择一个字段
                ToastUtils.showCenter(MultipleMeterReadActivity.this, "至少选择一个字段", 0);
            } else {
                savePrepareMeterReadFieldsButton.setEnabled(true);
            }
        }
    };


    /**
     * Writes to the view model only when at least one field is selected and the set differs from
     * the stored one. It then sets changePrepareMeterReadFieldConfig, so the settings dialog's
     * dismiss schedules a reload.
     */
    private View.OnClickListener savePrepareMeterReadFieldsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (newPrepareMeterReadFieldSize == 0) {
                //至少选择一个字段
                ToastUtils.showCenter(MultipleMeterReadActivity.this, "至少选择一个字段", 0);
                return;
            } else if (!activityViewModel.isChangePrepareMeterReadFields(newPrepareMeterReadFields)) {
                //字段没有变化，直接关闭
                closePrepareMeterReadFieldsDialog();
                return;
            }
            //保存
            activityViewModel.setPrepareMeterReadField(newPrepareMeterReadFields);
            changePrepareMeterReadFieldConfig = true;
            closePrepareMeterReadFieldsDialog();
        }
    };
    /**
     * 预抄表读数功能代码.end.
     */

    /**
     * 播放本地提示.
     */
    public static void playVideoTip(String videoUrl) {
        MultipleMeterReadActivity activity = instance;
        if (!ActivityUtils.isActivityAlive(activity, TAG + "[playVideoTip]")) {
            return;
        }
        activity.videoTipUseLocalFile(videoUrl);
    }

    /**
     * A failure in local playback is logged and swallowed, so a tip never breaks the caller.
     */
    public void videoTipUseLocalFile(String videoUrl) {
        try {
            ttsService.localPlay(videoUrl);
        } catch (Exception e) {
            MyLogger.getInstance().e("[][videoTipUseLocalFile][failed," + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Silently ignored when no tab exists for the meter type.
     */
    public void delMeterCycleRecord(Integer meterType, Long recordId) {
        MultipleMeterReadFragment fragment = meterFragmentMap.get(meterType);
        if (fragment != null) {
            fragment.delCycleRecord(recordId);
        }
    }

    /**
     * Forwarded to the fragment for that meter type; ignored when there is none.
     */
    public void rowScopeChanged(Integer meterType, int change) {
        MultipleMeterReadFragment fragment = meterFragmentMap.get(meterType);
        if (fragment != null) {
            fragment.rowScopeChanged(change);
        }
    }

    /**
     * Serves the fragments built in init: position maps to meter type, then to that type's
     * fragment. The page count is fixed when the adapter is created.
     */
    private class MyPagerAdapter extends MyFragmentPagerAdapter {

        /**
         * 某个多种表下tab的个数
         */
        private int tabCount;
        public MyPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Integer meterType = tabIndexMeterTypeMap.get(position);
            return meterFragmentMap.get(meterType);
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

}
