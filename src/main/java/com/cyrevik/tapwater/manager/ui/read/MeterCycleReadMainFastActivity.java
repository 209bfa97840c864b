/*
 * Runs a paged, searchable list of meter cycle read records for one enterprise, cycle date and
 * meter type, all taken from the launching intent. User actions push changes into a shared
 * MeterCycleReadMainViewModel: search, switching date or type, and the settings and sort dialogs.
 * Those actions then reset and refetch the list through initOrReloadData. The view model answers
 * through LiveData observers. pageListObserver appends each page and tracks loadSize against
 * total, while a total observer and the bottom-of-scroll listener pull further pages via loadData.
 * The loadMoreState and reloadPending fields keep at most one page request in flight and discard a
 * page that arrives after a reset.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.tts.TtsService;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadFastAdapter;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterTypeAdapter;
import com.cyrevik.tapwater.manager.ui.read.event.MeterCycleReadRecordUpdateDisplayEvent;
import com.cyrevik.tapwater.manager.ui.read.vo.MeterCycleReadRecordCountVo;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.LocationUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MeterCycleReadMainFastActivity extends AppCompatActivity implements MeterCycleReadOperateDialogCloseListener{
    private static final String TAG = "tw_" + MeterCycleReadMainFastActivity.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();

    private Button saveReadMainFastConfigButton;
    private CheckBox onlyShowNoDataCheckBox;
    private CheckBox onlyShowHasDataCheckBox;
    private ConstraintLayout sortTypeLayout4MainFastConfig;
    private ImageButton closeInputDialogButton4SortTypsMainFastConfig;
    private TextView sortTypeTextView;
    private RadioButton defaultSortButton;
    private RadioButton meterCodeSortButton;
    private RadioButton meterNameSortButton;
    private RadioButton meterReadIndexSortButton;
    private ImageButton back2MainFromCycleReadMainImgButtonFast;
    private ImageButton switchCycleDateImgButtonFast;
    private ImageButton meterSearchCloseButtonFast;
    private ImageButton meterSearchButtonFast;
    private EditText meterSearchEditTextFast;
    private ImageButton locationRequestImgButtonFast;
    private TextView nowMonthNoDataTextViewFast;
    private ImageButton showMeterReadConfigButton;
    /**
     * Points at the most recently created instance so the static playVideoTip can reach a live
     * activity; onDestroy clears it only when it still refers to the destroyed object.
     */
    public static MeterCycleReadMainFastActivity instance;
    private TextView meterDateTextFast;
    private TextView userDataTipTextView4Fast;
    private RecyclerView meterTypeRecyclerViewFast;
    private MeterTypeAdapter meterTypeAdapterFast;
    private NestedScrollView userDataNestedScrollViewFast;
    private RecyclerView userDataRecyclerViewFast;
    private TextView userDataStatusTextViewFast;
    private LinearLayoutManager userDataRecyclerLayoutManagerFast;
    private MeterCycleReadFastAdapter meterCycleRecordListDataAdapterFast;
    private MeterCycleReadMainViewModel meterCycleReadMainViewModel;
    /**
     * Main-thread handler, used only to delay the reload that follows closing the settings dialog.
     */
    private Handler handler = new Handler();
    /**
     * Fires when the view model switches the cycle date: shows the new cycle's display name, then
     * discards the current list and starts again from the first page.
     */
    private Observer<EnterpriseCycleBill> listReadDateObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill cycleBill) {
            meterDateTextFast.setText(cycleBill.getCycleDisplayName());
            initOrReloadData();
        }
    };
    /**
     * The new meter type value itself is not used here; any type switch just restarts the list,
     * and the view model is expected to already hold the new type.
     */
    private Observer<Integer> listMeterTypeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer meterType) {
            initOrReloadData();
        }
    };

    /**
     * Clearing must reset both the visible text and the view model's search text, otherwise the
     * reload would still filter by the old term.
     */
    private View.OnClickListener cleanSearchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            //cleanSearch
            meterSearchEditTextFast.setText("");
            meterCycleReadMainViewModel.setSearchText("");

            initOrReloadData();
        }
    };

    /**
     * The edit text opens SearchActivity from its focus listener, which fires only on gaining
     * focus, so when it already has focus a click is simulated to reach the click listener
     * instead.
     */
    private View.OnClickListener searchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            if (meterSearchEditTextFast.hasFocus()) {
                meterSearchEditTextFast.performClick();
            } else {
                meterSearchEditTextFast.requestFocus();
            }
        }
    };

    private TextWatcher meterSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Shows the clear button only while there is text; this also runs for text set in code,
        // such as the prefilled search name in onCreate or a search result.
        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(editable.toString())) {
                meterSearchCloseButtonFast.setVisibility(View.GONE);
            } else {
                meterSearchCloseButtonFast.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds the summary line from the record counts, with the wording chosen by the current show
     * model; any null count is shown as 0.
     */
    private Observer<MeterCycleReadRecordCountVo> notDataMeterSizeObserver = new Observer<MeterCycleReadRecordCountVo>() {
        @Override
        public void onChanged(MeterCycleReadRecordCountVo vo) {
            int showDataModel = meterCycleReadMainViewModel.getShowDataModel();
            if (showDataModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                nowMonthNoDataTextViewFast.setText("已删除:" + (vo.getDel() == null ? 0 : vo.getDel()));
            } else if (showDataModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                nowMonthNoDataTextViewFast.setText("总数:"+(vo.getTotal()==null?0:vo.getTotal())+" 未抄:" + (vo.getWait() == null ? 0 : vo.getWait()));
            }else if(showDataModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata){
                nowMonthNoDataTextViewFast.setText("总数:"+(vo.getTotal()==null?0:vo.getTotal())+" 已抄:" + (vo.getComplete() == null ? 0 : vo.getComplete()));
            }else {
                // Shows the "completed" text only when total is positive and complete equals it,
                // e.g. total 10 and complete 10; with total 10, complete 7 and wait 3 it shows
                // both counts instead, and a total of 0 never counts as completed.
                if (vo.getTotal() != null && vo.getTotal() > 0 && vo.getComplete()!=null && vo.getComplete().intValue() == vo.getTotal().intValue()) {
                    nowMonthNoDataTextViewFast.setText("已完成");
                } else {
                    nowMonthNoDataTextViewFast.setText("已抄:"+(vo.getComplete()==null?0:vo.getComplete())+" 未抄:" + (vo.getWait() == null ? 0 : vo.getWait()));
                }
            }

        }
    };

    private boolean updateMeterCycleRecord = false;
    /**
     * Only records that an update happened; the event is posted later from onResume. Because this
     * observer is registered with observeForever, it also runs while the activity is in the
     * background.
     */
    private Observer<Integer> meterCycleRecordUpdateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer needUpdate) {
            if (needUpdate != null && needUpdate == 1) {
                updateMeterCycleRecord = true;
            }
        }
    };

    /**
     * Values captured when the settings dialog opens and compared when it closes to decide whether
     * to reload; newSortType is then changed by the sort dialog while the settings dialog stays
     * open.
     */
    private int oldShowDataModel = -1;
    private int oldSortType = -1;
    private int newSortType = -1;

    /**
     * Opens the settings dialog and wires its controls to the view model; the settings changes
     * only take effect through the dismiss listener, after the dialog closes.
     */
    private View.OnClickListener showMeterReadConfigListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            oldShowDataModel = meterCycleReadMainViewModel.getShowDataModel();
            // The deleted-records show model is not offered in this dialog, so it is reset to 0
            // first, and the snapshot is set to 0 as well so this reset alone does not count as a
            // change.
            if (oldShowDataModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                meterCycleReadMainViewModel.setShowDataModel(0);
                oldShowDataModel = 0;
            }

            oldSortType = meterCycleReadMainViewModel.getSortType();
            newSortType = oldSortType;
            Dialog readMeterConfigAlert = DialogUtil
                    .showReadMeterConfigAlert(MeterCycleReadMainFastActivity.this,
                            new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {

                                }
                            },
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            },
                            new DialogInterface.OnDismissListener() {
                                // Cancel, the close button, the save button and the
                                // deleted-records link all end in dismiss, so this is the single
                                // place where a new sort type is committed. A reload runs only if
                                // the sort type or the show model differs from the values captured
                                // at opening.
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    boolean sortChange = newSortType != oldSortType;
                                    if (sortChange) {
                                        meterCycleReadMainViewModel.setSortType(newSortType);
                                    }
                                    boolean searchChange = oldShowDataModel != meterCycleReadMainViewModel.getShowDataModel();
                                    if (sortChange || searchChange) {
                                        // The reload waits 300 ms after the dialog closes rather
                                        // than running inside the dismiss callback.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                initOrReloadData();
                                            }
                                        }, 300);
                                    }
                                }
                            });
            final Dialog finalDialog = readMeterConfigAlert;
            ImageButton closeInputDialogButton4ReadMainFastConfig = finalDialog.findViewById(R.id.closeInputDialogButton4MainFastConfig);
            closeInputDialogButton4ReadMainFastConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
            // The save and close buttons behave the same way; checkbox changes have already gone
            // to the view model, and the dismiss listener decides whether a reload is needed.
            saveReadMainFastConfigButton = finalDialog.findViewById(R.id.saveReadMainFastConfigButton);
            saveReadMainFastConfigButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
            onlyShowNoDataCheckBox = finalDialog.findViewById(R.id.onlyShowNoDataCheckBox4MainFastConfig);
            onlyShowNoDataCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            onlyShowHasDataCheckBox = finalDialog.findViewById(R.id.onlyShowHasDataCheckBox4MainFastConfig);
            onlyShowHasDataCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            // The checked-change listener is attached before these initial setChecked calls, so
            // they run it too; they set the show model to the value it already has, and the other
            // box is already unchecked.
            if (meterCycleReadMainViewModel.getShowDataModel() == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                onlyShowNoDataCheckBox.setChecked(true);
            } else if (meterCycleReadMainViewModel.getShowDataModel() == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) {
                onlyShowHasDataCheckBox.setChecked(true);
            }

            // Dismisses first, which may schedule a reload if settings changed, then opens the
            // deleted-records screen with the current enterprise, cycle and type; a RESULT_OK from
            // it restarts the list in onActivityResult.
            readMeterConfigAlert.findViewById(R.id.deletedRecordsLayout4MainFastConfig).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    MeterCycleReadMainFastActivity currentActivity = MeterCycleReadMainFastActivity.this;
                    Intent intent = new Intent(currentActivity, MeterCycleReadDeletedActivity.class);
                    intent.putExtra("enterpriseId", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
                    intent.putExtra("nowMeterCycleReadDate", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleReadDate());
                    intent.putExtra("meterType", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType());
                    intent.putExtra("nowMeterCycleDisplayName", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleDisplayName());
                    currentActivity.startActivityForResult(intent, REQUEST_CODE_DELETED_RECORDS);
                }
            });
            CheckBox useMinAmountCheckBox = finalDialog.findViewById(R.id.useMinAmountCheckBox4MainFastConfig);
            useMinAmountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    meterCycleReadMainViewModel.setUseMinAmount(isChecked);
                }
            });
            // The sign of the monthly amount picks the label: a positive amount is shown as a
            // minimum usage, and a negative one as a compensation amount using its absolute value
            // (e.g. -5 is shown as 5). For zero the whole option is hidden and unchecked.
            double monthMinAmount = meterCycleReadMainViewModel.getMonthMinAmount();
            if (monthMinAmount != 0) {
                // This listener is attached before the initial setChecked, so setting the box from
                // the stored flag also writes that same flag back into the view model.
                if (meterCycleReadMainViewModel.getUseMinAmount()) {
                    useMinAmountCheckBox.setChecked(true);
                } else {
                    useMinAmountCheckBox.setChecked(false);
                }
                if (monthMinAmount > 0) {
                    String value = NumberUtils.formatValue(monthMinAmount);
                    useMinAmountCheckBox.setText("每月最小用量" + value + MeterConstant.getMeterUnitDisplay(meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType()));
                } else if (monthMinAmount < 0) {
                    monthMinAmount = 0 - monthMinAmount;
                    String value = NumberUtils.formatValue(monthMinAmount);
                    useMinAmountCheckBox.setText("每月补偿用量" + value + MeterConstant.getMeterUnitDisplay(meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType()));
                }
            } else {
                finalDialog.findViewById(R.id.useMinAmountLayout4MainFastConfig).setVisibility(View.GONE);
                useMinAmountCheckBox.setChecked(false);
            }
            // The sort label lives in this dialog; setSortTypeTextView stays a no-op until this
            // field has been looked up here.
            sortTypeLayout4MainFastConfig = finalDialog.findViewById(R.id.sortTypeLayout4MainFastConfig);
            sortTypeTextView = finalDialog.findViewById(R.id.sortTypeTextView);
            int sortType = meterCycleReadMainViewModel.getSortType();
            setSortTypeTextView(sortType);
            sortTypeLayout4MainFastConfig.setOnClickListener(sortTypeSwitchClickListener);
        }
    };

    private Dialog sortTypeSelectDialog = null;
    /**
     * Opens the sort type picker over the settings dialog. It only changes newSortType, and its
     * dismiss listener refreshes the label to show the pending choice; the view model is updated
     * later, when the settings dialog is dismissed.
     */
    private View.OnClickListener sortTypeSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sortTypeSelectDialog = DialogUtil.showReadMeterSortTypeAlert(
                    MeterCycleReadMainFastActivity.this,
                    new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {

                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    },
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setSortTypeTextView(newSortType);
                        }
                    });
            sortTypeSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves back-key handling to the dialog as well; the field is
                    // cleared so sortTypeChangeListener does not dismiss an already closed dialog
                    // again.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sortTypeSelectDialog.dismiss();
                        sortTypeSelectDialog = null;
                    }
                    return false;
                }
            });
            closeInputDialogButton4SortTypsMainFastConfig = sortTypeSelectDialog.findViewById(R.id.closeInputDialogButton4SortTypsMainFastConfig);
            closeInputDialogButton4SortTypsMainFastConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortTypeSelectDialog.dismiss();
                    sortTypeSelectDialog = null;
                }
            });
            defaultSortButton = sortTypeSelectDialog.findViewById(R.id.defaultSortButton);
            // Sort codes are 0 creation time, 1 meter code, 2 meter name and 3 reading index,
            // matching sortTypeChangeListener and setSortTypeTextView.
            if (newSortType == 0) {
                defaultSortButton.setChecked(true);
            }
            meterCodeSortButton = sortTypeSelectDialog.findViewById(R.id.meterCodeSortButton);
            if (newSortType == 1) {
                meterCodeSortButton.setChecked(true);
            }
            meterNameSortButton = sortTypeSelectDialog.findViewById(R.id.meterNameSortButton);
            if (newSortType == 2) {
                meterNameSortButton.setChecked(true);
            }
            meterReadIndexSortButton = sortTypeSelectDialog.findViewById(R.id.meterReadIndexSortButton);
            if (newSortType == 3) {
                meterReadIndexSortButton.setChecked(true);
            }
            // Listeners are attached only after the initial check, so marking the current choice
            // does not run the listener, which would close the picker at once.
            meterReadIndexSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            defaultSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            meterCodeSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
            meterNameSortButton.setOnCheckedChangeListener(sortTypeChangeListener);
        }
    };

    /**
     * Acts only on the button being checked: records the matching sort code, then closes the
     * picker, whose dismiss listener updates the label. Unchecking events are ignored.
     */
    private CompoundButton.OnCheckedChangeListener sortTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (isChecked) {
                if (id == R.id.defaultSortButton) {
                    newSortType = 0;
                } else if (id == R.id.meterCodeSortButton) {
                    newSortType = 1;
                } else if (id == R.id.meterNameSortButton) {
                    newSortType = 2;
                } else if (id == R.id.meterReadIndexSortButton) {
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
     * Keeps the two filter checkboxes mutually exclusive: checking one sets show model 1 (only no
     * data) or 2 (only has data) and unchecks the other. That uncheck comes back here with
     * isChecked false, but because one box is still checked the model is left alone.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (isChecked) {
                if (id == R.id.onlyShowNoDataCheckBox4MainFastConfig) {
                    meterCycleReadMainViewModel.setShowDataModel(1);
                    onlyShowHasDataCheckBox.setChecked(false);
                } else if (id == R.id.onlyShowHasDataCheckBox4MainFastConfig) {
                    meterCycleReadMainViewModel.setShowDataModel(2);
                    onlyShowNoDataCheckBox.setChecked(false);
                }
            } else {
                // Only when neither box is checked does the list fall back to show model 0, so
                // unchecking the box the user just checked clears the filter.
                if (!onlyShowHasDataCheckBox.isChecked() && !onlyShowNoDataCheckBox.isChecked()) {
                    meterCycleReadMainViewModel.setShowDataModel(0);
                }
            }
        }
    };

    /**
     * Soft input is disabled on this field in initUi; gaining focus opens SearchActivity for
     * meters, and the chosen text comes back through onActivityResult.
     */
    private View.OnFocusChangeListener meterSearchEditTextFastOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Intent intent = new Intent(MeterCycleReadMainFastActivity.this, SearchActivity.class);
                intent.putExtra("enterpriseId", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
                intent.putExtra("searchActivitySearchMeter", true);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_ACTIVITY_COME_BACK);
            }
        }
    };

    /**
     * Opens the same search screen as the focus listener; it is reached when the field is clicked
     * or when the search button simulates a click on an already focused field.
     */
    private MyOnClickListener meterSearchEditTextFastOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            //跳转到搜索
            Intent intent = new Intent(MeterCycleReadMainFastActivity.this, SearchActivity.class);
            intent.putExtra("enterpriseId", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
            intent.putExtra("searchActivitySearchMeter", true);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_ACTIVITY_COME_BACK);
        }
    };

    /**
     * Request codes used by onActivityResult to tell the search result and the deleted-records
     * result apart.
     */
    private static final int REQUEST_CODE_SEARCH_ACTIVITY_COME_BACK = 102;
    private static final int REQUEST_CODE_DELETED_RECORDS = 2006;

    /**
     * Set to loadMore_doing while a page request is outstanding and back to loadMore_no when a
     * page arrives or the request throws; loadData checks it to avoid duplicate requests.
     */
    private volatile int loadMoreState = loadMore_no;
    private static final int loadMore_no = 0;
    private static final int loadMore_doing = 1;
    /**
     * pageSize is the number of records asked for per page; loadSize is how many have been
     * appended so far and is used as the next offset.
     */
    private int pageSize = 30;
    /**
     * Set by initOrReloadData when a reset happens while a page is still loading, so that page can
     * be discarded when it arrives.
     */
    private boolean reloadPending = false;
    private int loadSize = 0;
    /**
     * Total record count from the last page or total update, or -1 when unknown after a reset,
     * which lets loadData always fetch the first page.
     */
    private int total = -1;
    /**
     * Receives each fetched page. It first clears the in-flight state; a page fetched before a
     * reset is dropped and a fresh first-page request is made instead of appending stale records.
     */
    private Observer<PageListVo<MeterCycleReadRecord>> pageListObserver = new Observer<PageListVo<MeterCycleReadRecord>>() {
        @Override
        public void onChanged(PageListVo<MeterCycleReadRecord> vo) {
            loadMoreState = loadMore_no;
            if (reloadPending) {
                reloadPending = false;
                loadData();
                return;
            }
            total = vo.getTotal();
            if (total == 0) {
                loadSize = 0;
            } else {
                // Tracks the running offset from page sizes. For example, with total 75 and
                // pageSize 30 the pages arrive as 30, 60 and 75; the tip says more data follows
                // until 75 is reached, then says there is no more.
                loadSize += vo.getList() == null ? 0 : vo.getList().size();
            }
            if (total == 0) {
                userDataTipTextView4Fast.setText(getString(R.string.page_list_nodata));
                userDataRecyclerViewFast.setVisibility(View.GONE);
            } else {
                if (loadSize >= total) {
                    userDataTipTextView4Fast.setText(getString(R.string.page_list_nomoredata));
                } else {
                    userDataTipTextView4Fast.setText(getString(R.string.page_list_loadmoredata));
                }
                userDataRecyclerViewFast.setVisibility(View.VISIBLE);
                // Pages are appended to the adapter; only initOrReloadData clears it.
                meterCycleRecordListDataAdapterFast.addList(vo.getList());
            }
        }
    };

    /**
     * Reacts to a new record count, with null treated as 0. It fetches again only when the list is
     * empty, fully loaded or not yet counted.
     */
    private Observer<Integer> cycleRecordListTotalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer newTotal) {
            if (newTotal == null) {
                newTotal = 0;
            }
            if (newTotal != total) {
                // With total 75 fully loaded and a new total of 76, total becomes 76 and loadData
                // asks for offset 75, appending the one new record. While a load is partial (e.g.
                // 60 of 75) a changed count is ignored, and the next page response overwrites
                // total anyway.
                if (loadSize == total || loadSize == 0 || total == -1) {
                    total = newTotal;
                    loadData();
                }
            }
        }
    };

    /**
     * Speech helper used by videoTipUseLocalFile; created in onCreate and closed in onDestroy.
     */
    TtsService ttsService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_meter_cycle_read_main_fast);
        // Missing extras fall back to enterprise id 0, meter type 1 and show model 0; the date and
        // display names may be null.
        Long enterpriseId = getIntent().getLongExtra("enterpriseId", 0l);
        String nowMeterCycleReadDate = getIntent().getStringExtra("nowMeterCycleReadDate");
        String nowMeterCycleDisplayName = getIntent().getStringExtra("nowMeterCycleDisplayName");
        Integer meterType = getIntent().getIntExtra("meterType", 1);
        ArrayList<Integer> meterTypeList = getIntent().getIntegerArrayListExtra("meterTypeList");
        String nowMeterCycleSearchName = getIntent().getStringExtra("nowMeterCycleSearchName");
        Integer nowMeterCycleShowModel = getIntent().getIntExtra("nowMeterCycleShowModel", 0);

        ttsService = new TtsService(this);

        MyApplication myApplication = (MyApplication) getApplication();
        // The view model must be configured before initUi, which reads its config to build the
        // meter type list, the date switch listener and the intent extras.
        meterCycleReadMainViewModel = ViewModelProviders.of(this, new BaseViewModelFactory(myApplication))
                .get(MeterCycleReadMainViewModel.class);
        meterCycleReadMainViewModel.setMeterCycleReadConfigVo(enterpriseId, nowMeterCycleReadDate, nowMeterCycleDisplayName, meterType, meterTypeList,nowMeterCycleSearchName,nowMeterCycleShowModel);

        initUi();
        if (StringUtils.isNotEmpty(nowMeterCycleSearchName)) {
            meterSearchEditTextFast.setText(nowMeterCycleSearchName);
        }
        // Observers are registered last, after every view they touch exists; they are removed
        // again in onDestroy.
        registerObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh record count on every resume; the answer reaches
        // cycleRecordListTotalObserver, which loads the first page on the first run and any newly
        // added records later.
        meterCycleReadMainViewModel.loadCycleReadRecordListTotalState();
        // A record update seen while the activity was in the background is announced once through
        // EventBus and then the flag is cleared.
        if (updateMeterCycleRecord) {
            EventBus.getDefault().post(new MeterCycleReadRecordUpdateDisplayEvent());
            updateMeterCycleRecord = false;
        }
    }

    @Override
    protected void onDestroy() {
        MeterCycleReadOperateDialog.getInstance().release(this);
        super.onDestroy();
        // A newer instance may already have replaced the static reference, so it is only cleared
        // when it still points here.
        if (instance == this) {
            instance = null;
        }
        // The observeForever observers are not tied to the lifecycle, so they must be removed here
        // or they would keep calling into this destroyed activity.
        unregisterObserver();
        ttsService.close();
    }

    /**
     * Looks up the views and attaches the adapters and listeners. The record list stays hidden
     * until pageListObserver gets a non-empty result, and the count summary is observed with this
     * activity as lifecycle owner.
     */
    private void initUi() {
        userDataTipTextView4Fast = findViewById(R.id.userDataTipTextView4Fast);
        meterDateTextFast = findViewById(R.id.meterDateTextFast);
        meterTypeRecyclerViewFast = findViewById(R.id.meterTypeRecyclerViewFast);
        LinearLayoutManager meterTypeRecyclerLayoutManagerFast = new LinearLayoutManager(this);
        meterTypeRecyclerLayoutManagerFast.setOrientation(LinearLayoutManager.HORIZONTAL);
        meterTypeRecyclerViewFast.setLayoutManager(meterTypeRecyclerLayoutManagerFast);
        // The meter type row is horizontal and is told the currently selected type along with the
        // type list from the config.
        meterTypeAdapterFast = new MeterTypeAdapter(meterCycleReadMainViewModel, meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType());
        meterTypeRecyclerViewFast.setAdapter(meterTypeAdapterFast);
        meterTypeAdapterFast.updateList(meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterTypeList());

        meterSearchCloseButtonFast = findViewById(R.id.meterSearchCloseButtonFast);
        meterSearchCloseButtonFast.setOnClickListener(cleanSearchButtonOnClickListener);

        meterSearchButtonFast = findViewById(R.id.meterSearchButtonFast);
        meterSearchButtonFast.setOnClickListener(searchButtonOnClickListener);

        meterSearchEditTextFast = findViewById(R.id.meterSearchEditTextFast);
        meterSearchEditTextFast.addTextChangedListener(meterSearchTextWatcher);
        meterSearchEditTextFast.setOnClickListener(meterSearchEditTextFastOnClickListener);
        meterSearchEditTextFast.setOnFocusChangeListener(meterSearchEditTextFastOnFocusListener);
        // Prevents the keyboard from opening, since this field only acts as an entry point to
        // SearchActivity.
        meterSearchEditTextFast.setShowSoftInputOnFocus(false);

        userDataStatusTextViewFast = findViewById(R.id.userDataStatusTextViewFast);
        userDataStatusTextViewFast.setVisibility(View.GONE);

        userDataRecyclerViewFast = findViewById(R.id.userDataRecyclerViewFast);
        userDataRecyclerLayoutManagerFast = new LinearLayoutManager(this);
        userDataRecyclerLayoutManagerFast.setOrientation(LinearLayoutManager.VERTICAL);
        userDataRecyclerViewFast.setLayoutManager(userDataRecyclerLayoutManagerFast);

        meterCycleRecordListDataAdapterFast = new MeterCycleReadFastAdapter(meterCycleReadMainViewModel, this);
        userDataRecyclerViewFast.setAdapter(meterCycleRecordListDataAdapterFast);
        userDataRecyclerViewFast.setVisibility(View.GONE);
        //scroll to find end
        userDataNestedScrollViewFast = findViewById(R.id.userDataNestedScrollViewFast);
        userDataNestedScrollViewFast.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Requests the next page when the scroll reaches the very bottom, that is when the
                // offset equals the content height minus the viewport height; loadData itself
                // ignores the call if everything is loaded or a request is running.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadData();
                }
            }
        });

        back2MainFromCycleReadMainImgButtonFast = findViewById(R.id.back2MainFromCycleReadMainImgButtonFast);
        back2MainFromCycleReadMainImgButtonFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchCycleDateImgButtonFast = findViewById(R.id.switchCycleDateImgButtonFast);
        // The date switch listener receives the view model and the starting cycle date and
        // enterprise; a switch comes back through listReadDateObserver.
        switchCycleDateImgButtonFast.setOnClickListener(new MeterCycleReadDateSwitchClickListener(meterCycleReadMainViewModel,
                meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleReadDate(),
                meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId()));

        locationRequestImgButtonFast = findViewById(R.id.locationRequestImgButtonFast);
        locationRequestImgButtonFast.setOnClickListener(new MyOnClickListener() {
            @Override
            public void click(View v) {
            }
        });
        // The location button is hidden and its click handler does nothing.
        locationRequestImgButtonFast.setVisibility(View.GONE);
        nowMonthNoDataTextViewFast = findViewById(R.id.nowMonthNoDataTextViewFast);
        meterCycleReadMainViewModel.getMeterCycleReadRecordCountState().observe(this, notDataMeterSizeObserver);

        showMeterReadConfigButton = findViewById(R.id.showMeterReadConfigButton);
        showMeterReadConfigButton.setOnClickListener(showMeterReadConfigListener);
    }

    /**
     * All five of these observers use observeForever, so they also run while the activity is
     * stopped; unregisterObserver removes the same five.
     */
    private void registerObserver() {
        meterCycleReadMainViewModel.getSwitchToCycleReadDateState().observeForever(listReadDateObserver);
        meterCycleReadMainViewModel.getSwitchToMeterTypeState().observeForever(listMeterTypeObserver);
        meterCycleReadMainViewModel.getMeterCycleRecordUpdateState().observeForever(meterCycleRecordUpdateObserver);
        meterCycleReadMainViewModel.getPageListState().observeForever(pageListObserver);
        meterCycleReadMainViewModel.getCycleReadRecordTotalState().observeForever(cycleRecordListTotalObserver);
    }

    private void unregisterObserver() {
        meterCycleReadMainViewModel.getSwitchToCycleReadDateState().removeObserver(listReadDateObserver);
        meterCycleReadMainViewModel.getSwitchToMeterTypeState().removeObserver(listMeterTypeObserver);
        meterCycleReadMainViewModel.getMeterCycleRecordUpdateState().removeObserver(meterCycleRecordUpdateObserver);
        meterCycleReadMainViewModel.getPageListState().removeObserver(pageListObserver);
        meterCycleReadMainViewModel.getCycleReadRecordTotalState().removeObserver(cycleRecordListTotalObserver);
    }

    /**
     * Opens the system location settings screen; its result code 3000 is not handled in
     * onActivityResult.
     */
    public void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 3000);
    }

    /**
     * When location services are off, the user is asked whether to open the settings; otherwise
     * the view model is asked for a location with 0L.
     */
    private void requestLocation() {
        if (!LocationUtils.isOPen(this)) {
            DialogUtil.showAlert(this, "系统提示", "当前设备定位服务已经关闭，无法自动刷新，是否确定开启定位功能", "去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openGPS(MeterCycleReadMainFastActivity.this);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            meterCycleReadMainViewModel.requestLocation(0L);
        }
    }

    /**
     * Shows the ok or failed location icon depending on whether location services are on.
     */
    private void setLocationStatus() {
        if (!LocationUtils.isOPen(this)) {
            locationRequestImgButtonFast.setImageResource(R.drawable.btn_location_fail);
        } else {
            locationRequestImgButtonFast.setImageResource(R.drawable.btn_location_ok);
        }
    }

    /**
     * Lets other code trigger speech without holding a reference; it does nothing unless the last
     * created instance is still alive.
     */
    public static void playVideoTip(String tipContent) {
        MeterCycleReadMainFastActivity currentActivity = MeterCycleReadMainFastActivity.instance;
        if (!ActivityUtils.isActivityAlive(currentActivity, TAG + "[playVideoTip]")) {
            return;
        }
        currentActivity.videoTipUseLocalFile(tipContent);
    }

    /**
     * Speaks the tip text through the TTS service; an exception is logged and does not propagate.
     */
    public void videoTipUseLocalFile(String tipContent) {
        String tipVideoPath = "";
        try {
            ttsService.localPlay(tipContent);
        } catch (Exception e) {
            MyLogger.getInstance().e("[" + tipVideoPath + "][videoTipUseLocalFile][failed," + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Returns early when the settings dialog has not been opened yet. Codes 0 to 3 get their own
     * label, and any other code keeps the creation-time label.
     */
    private void setSortTypeTextView(int sortType) {
        if (sortTypeTextView == null) {
            return;
        }
        String sortTypeText = "按创建时间排序";
        switch (sortType) {
            case 0:
                sortTypeText = "按创建时间排序";
                break;
            case 1:
                sortTypeText = "按仪表编码排序";
                break;
            case 2:
                sortTypeText = "按仪表名称排序";
                break;
            case 3:
                sortTypeText = "按抄表序号排序";
                break;
        }
        sortTypeTextView.setText(sortTypeText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The deleted-records screen reports RESULT_OK when the list should be rebuilt; other
        // results leave it as is.
        if (requestCode == REQUEST_CODE_DELETED_RECORDS && resultCode == RESULT_OK) {
            initOrReloadData();
        }
        // A search result is handled whenever data comes back, whatever the result code.
        if (requestCode == REQUEST_CODE_SEARCH_ACTIVITY_COME_BACK && intent != null) {
            String selectText = intent.getExtras().getString("selecttext", "");
            // The raw selection is stored as the view model search term, while the field shows the
            // text formatted by SearchActivity.getSearchDisplay.
            String newSearchShowText = SearchActivity.getSearchDisplay(selectText);
            // If the displayed text would not change, nothing happens and no reload runs.
            if (!newSearchShowText.equals(meterSearchEditTextFast.getText().toString())) {
                meterSearchEditTextFast.setText(newSearchShowText);
                // Moves the cursor to the end of the newly set text.
                meterSearchEditTextFast.setSelection(newSearchShowText.length());
                meterCycleReadMainViewModel.setSearchText(selectText);
                initOrReloadData();
            }
        }
    }

    /**
     * Requests one page starting at loadSize. It does nothing when all records are already loaded,
     * or while another request is still outstanding.
     */
    private void loadData() {
        // With total -1 the count is unknown, so the first page is always requested.
        if (total != -1 && total == loadSize) {
            return;
        }
        if (loadMoreState == loadMore_doing) {
            return;
        }
        // Marked as in flight before the call; pageListObserver clears it on the response, and a
        // thrown exception clears it below so later loads are not blocked.
        loadMoreState = loadMore_doing;
        try {
            userDataTipTextView4Fast.setText("正在加载数据...");
            meterCycleReadMainViewModel.loadCycleReadRecordList(loadSize, pageSize);
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            loadMoreState = loadMore_no;
        }
    }

    /**
     * Only requests a fresh record count; any further loading is done by
     * cycleRecordListTotalObserver.
     */
    private void loadMoreData() {
        meterCycleReadMainViewModel.loadCycleReadRecordListTotalState();
    }

    /**
     * Clears the adapter and resets loadSize and total to 0 and -1 so the next fetch starts from
     * the first page.
     */
    private void initOrReloadData() {
        meterCycleRecordListDataAdapterFast.cleanList();
        loadSize = 0;
        total = -1;
        // When a page is still loading, a second request is not sent. reloadPending makes
        // pageListObserver drop that page and then call loadData with the reset offset, so records
        // from the previous filter or sort are never appended.
        if (loadMoreState == loadMore_doing) {
            reloadPending = true;
            return;
        }
        loadData();
    }

    @Override
    public void onMeterCycleReadOperateDialogClose(Long enterpriseId, String recordId, boolean normal) {
        throw new RuntimeException("unimpl");
    }
}
