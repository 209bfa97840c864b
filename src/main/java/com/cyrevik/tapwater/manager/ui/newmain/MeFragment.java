/*
 * Builds the "me" tab of the main screen. It reads the enterprise id from its arguments and shares
 * the activity-scoped NewMainViewModel, whose LiveData it renders into the header and the
 * demo-mode row. Taps on the entry rows set up in initViews are routed through one onClick chain;
 * that chain opens other screens, some only after PermissionGuard.require passes, or shows the
 * customer-service, batch-import and finance dialogs. Entry visibility and the household container
 * height are recomputed from enterprise configuration when the view is built and on each resume.
 * The fragment also registers with the WeChat open API and a refresh broadcast while its view
 * exists, and undoes both in onDestroyView.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.kt.ui.ChatActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity;
import com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity;
import com.cyrevik.tapwater.manager.service.SysAppLogRecordService;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseSwitchActivity;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterReadOrderActivity;
import com.cyrevik.tapwater.manager.ui.newmain.dialog.ChargeMoreDialogFragment;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseInfoVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.LoginInfoVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.SysAppLogRecordStatusVo;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AppUpdateActivity;
import com.cyrevik.tapwater.manager.ui.user.UserGuideActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的Fragment组件
 */
public class MeFragment extends Fragment implements View.OnClickListener, IWXAPIEventHandler {

    private static final String TAG = "tw_MeFragment";

    /**
     * Enterprise the page works for, read from the "enterpriseId" argument; it is passed to most
     * target screens and to the config lookups in setCustomUi.
     */
    private Long enterpriseId;
    /**
     * Set when the enterprise detail screen is opened, so that the next onResume refreshes
     * enterprise info once and then clears the flag.
     */
    private boolean toEnterpriseDetail = false;
    private TextView enterpriseNameTextView;
    private TextView enterpriseAdminTextView;
    private TextView enterpriseIdTextView;
    private ConstraintLayout meLogoutDemoLayout;
    private TextView appVersionTextView;

    //站点切换入口
    private View allSitesView4MeF;

    //我的用户信息区域
    private ConstraintLayout userInfoCard;

    private ConstraintLayout appUpdateLayout;

    //家庭管理
    private ConstraintLayout householdManagerLinearLayout4MeF;
    //新住户录入入口
    private View newHouseholdView4MeF;
    private View merchantManagerView4MeF;
    //抄表任务入口
    private View meterManagerView4MeF;
    //空间管理入口
    private View toSpaceManagerView4MeF;
    //聊天入口
    private View cameraHouseholdView4MeF;
    private View incomeStatView4MeF;
    private View billStatView4MeF;
    private View detailsEnterpriseView4MeF;
    private View readerManagerView4MeF;
    //客服入口
    private View customServiceView4MeF;
    //批量导入档案
    private View batchHouseholdView4MeF;
    /**
     * Dialog from the last showBatchImport call, kept so that the back key and the close button
     * dismiss the same instance.
     */
    private Dialog batchImportDialog;
    private TextView batchImportHouseholdTextView;
    private TextView batchImportHouseholdShowPassTextView;
    private Button closeBatchImportHouseholdButton;
    //客户运营信息
    private View operateInfoView4MeF;
    //文件导出
    private View dataExportView4MeF;
    //设置入口
    private View appSettingView4MeF;
    //上传日志入口
    private View logUploadView4MeF;
    //监控入口
    private View monitorManagerView4MeF;
    /**
     * Customer-service dialog currently shown; it is cleared only after an Enter key press
     * dismisses it.
     */
    private AlertDialog appCustomDialog;
    /**
     * Activity-scoped view model, so the same instance is returned to anything else that asks this
     * activity's ViewModelProvider.
     */
    private NewMainViewModel newMainViewModel;
    /**
     * Posts the delayed re-login step; onDestroyView empties its queue so that step cannot run
     * after the view is gone.
     */
    private Handler handler = new Handler();
    /**
     * Held in a field so the same instance is attached for each new view; it reacts to the model
     * reporting that demo mode was closed.
     */
    private Observer<Boolean> closeCleanStatusObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isClose) {
            // Only a true value starts the re-login; false leaves the page as it is.
            if (isClose) {
                ToastUtils.showCenter(getContext(), "已退出演示模式,即将重新登录。", Toast.LENGTH_SHORT);
                // The 1500 ms delay lets the toast be read first; the step then logs out, starts
                // the login screen and only after that calls newMainViewModel.finish().
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newMainViewModel.logout();
                        Intent intent = new Intent(getContext(), LoginByPhoneActivity.class);
                        getContext().startActivity(intent);
                        newMainViewModel.finish();
                    }
                }, 1500);
            }
        }
    };

    /**
     * Stores the id under "enterpriseId", the same key onCreate reads back.
     */
    public static MeFragment newInstance(Long enterpriseId) {
        MeFragment fragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("enterpriseId", enterpriseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments enterpriseId stays null; with arguments but no such key, getLong
        // yields 0.
        if (getArguments() != null) {
            enterpriseId = getArguments().getLong("enterpriseId");
        }
        // Using requireActivity() as the owner makes the model outlive this fragment's view and be
        // shared at activity scope.
        Application application = requireActivity().getApplication();
        NewMainViewModelFactory factory = new NewMainViewModelFactory(application);
        newMainViewModel = new ViewModelProvider(requireActivity(), factory).get(NewMainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_main_me_fragment, container, false);
        // Views are bound before initMeData is called; the observers are attached later in
        // onViewCreated, and LiveData then hands each of them the latest value.
        initViews(view);
        newMainViewModel.initMeData(enterpriseId);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAction(view);
        // A registration failure is logged to both logcat and MyLogger and does not stop the view
        // from being shown.
        try {
            regToWx();
        } catch (Exception e) {
            Log.e(TAG, "onViewCreated: ", e);
            MyLogger.getInstance().e(TAG + " onViewCreated: ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by the enterprise detail entry in onClick; checking and clearing it here
        // gives one refresh per return from that screen.
        if (toEnterpriseDetail) {
            toEnterpriseDetail = false;
            newMainViewModel.updateEnterpriseInfo();
        }
        // Config may have changed while another screen was open, so entry visibility and container
        // height are recomputed on every resume.
        setCustomUi();
        updateEnterpriseSwitchEntry();
        if (newMainViewModel != null) {
            newMainViewModel.refreshLoginInfo();
        }
    }

    /**
     * 销毁的时候取消注册
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending runnable, including the delayed re-login posted by
        // closeCleanStatusObserver.
        handler.removeCallbacksAndMessages(null);
        try {
            // Wrapped so that a failure while unregistering is logged and does not break view
            // teardown.
            unRegToWx();
        } catch (Exception e) {
            Log.e(TAG, "onDestroyView: ", e);
            MyLogger.getInstance().e(TAG + " onDestroyView: ", e);
        }
    }

    private void initAction(View view) {
        // Observers use getViewLifecycleOwner, so they stop with the view and are added anew for
        // each recreated view.
        newMainViewModel.getLoginInfoState().observe(getViewLifecycleOwner(), new Observer<LoginInfoVo>() {
            @Override
            public void onChanged(LoginInfoVo loginInfoVo) {
                // Each text falls back to "--" when the value object or its part is missing, so
                // text from earlier data is not kept.
                if (loginInfoVo != null && loginInfoVo.getEnterprise() != null) {
                    enterpriseNameTextView.setText(loginInfoVo.getEnterprise().getEnterpriseName());
                } else {
                    enterpriseNameTextView.setText("--");
                }
                if (loginInfoVo != null && loginInfoVo.getUser() != null) {
                    enterpriseAdminTextView.setText(loginInfoVo.getUser().getNickName());
                    enterpriseIdTextView.setText(loginInfoVo.getUser().getUserName());
                } else {
                    enterpriseAdminTextView.setText("--");
                    enterpriseIdTextView.setText("--");
                }
            }
        });
        newMainViewModel.getSysAppLogRecordStatusState().observe(getViewLifecycleOwner(), new Observer<SysAppLogRecordStatusVo>() {
            @Override
            public void onChanged(SysAppLogRecordStatusVo sysAppLogRecordStatusVo) {
            }
        });
        //关闭了演示模式使用
        newMainViewModel.getCloseCleanStatusState().observe(getViewLifecycleOwner(), closeCleanStatusObserver);
        newMainViewModel.getEnterpriseState().observe(getViewLifecycleOwner(), new Observer<Enterprise>() {
            @Override
            public void onChanged(Enterprise enterprise) {
                // A cleanStatus of 1 shows the exit-demo row; null or any other value hides it.
                if (enterprise.getCleanStatus() != null && 1 == enterprise.getCleanStatus()) {
                    //开始演示模式
                    meLogoutDemoLayout.setVisibility(View.VISIBLE);
                } else {
                    meLogoutDemoLayout.setVisibility(View.GONE);
                }
            }
        });
        //监听企业信息，更新企业名称和企业管理员
        newMainViewModel.getEnterpriseInfoVoState().observe(getViewLifecycleOwner(), new Observer<EnterpriseInfoVo>() {
            // This observer and the login-info observer write to the same two text views, so
            // whichever fires last wins; blank values here leave the earlier text in place.
            @Override
            public void onChanged(EnterpriseInfoVo enterpriseInfoVo) {
                if (enterpriseInfoVo != null) {
                    if (StringUtils.isNotBlank(enterpriseInfoVo.getEnterpriseName())) {
                        enterpriseNameTextView.setText(enterpriseInfoVo.getEnterpriseName());
                    }
                    if (StringUtils.isNotBlank(enterpriseInfoVo.getAdminName())) {
                        enterpriseAdminTextView.setText(enterpriseInfoVo.getAdminName());
                    }
                }
            }
        });
    }

    /**
     * Looks up the views and makes this fragment the click listener of each entry; the setCustomUi
     * call at the end needs householdManagerLinearLayout4MeF and the entry views already bound.
     */
    private void initViews(View view) {
        enterpriseNameTextView = view.findViewById(R.id.enterpriseNameTextView);
        enterpriseAdminTextView = view.findViewById(R.id.enterpriseAdminTextView);
        enterpriseIdTextView = view.findViewById(R.id.enterpriseIdTextView);

        allSitesView4MeF = view.findViewById(R.id.allSitesView4MeF);
        allSitesView4MeF.setOnClickListener(this);

        appVersionTextView = view.findViewById(R.id.appVersionTextView);
        appVersionTextView.setText(MyApplication.getInstance().getAppVersion());

        userInfoCard = view.findViewById(R.id.userInfoCard);
        userInfoCard.setOnClickListener(this);
        appUpdateLayout = view.findViewById(R.id.appUpdateLayout);
        appUpdateLayout.setOnClickListener(this);

        meLogoutDemoLayout = view.findViewById(R.id.meLogoutDemoLayout);
        meLogoutDemoLayout.setOnClickListener(this);

        //家庭管理
        householdManagerLinearLayout4MeF = view.findViewById(R.id.householdManagerLinearLayout4MeF);
        incomeStatView4MeF = view.findViewById(R.id.incomeStatView4MeF);
        incomeStatView4MeF.setOnClickListener(this);

        billStatView4MeF = view.findViewById(R.id.billStatView4MeF);
        billStatView4MeF.setOnClickListener(this);

        detailsEnterpriseView4MeF = view.findViewById(R.id.detailsEnterpriseView4MeF);
        detailsEnterpriseView4MeF.setOnClickListener(this);

        readerManagerView4MeF = view.findViewById(R.id.readerManagerView4MeF);
        readerManagerView4MeF.setOnClickListener(this);

        //新住户录入入口
        newHouseholdView4MeF = view.findViewById(R.id.newHouseholdView4MeF);
        newHouseholdView4MeF.setOnClickListener(this);

        //商家相关管理入口
        merchantManagerView4MeF = view.findViewById(R.id.merchantManagerView4MeF);
        merchantManagerView4MeF.setOnClickListener(this);

        //抄表任务管理入口
        meterManagerView4MeF = view.findViewById(R.id.meterManagerView4MeF);
        meterManagerView4MeF.setOnClickListener(this);

        //空间管理入口
        toSpaceManagerView4MeF = view.findViewById(R.id.toSpaceManagerView4MeF);
        toSpaceManagerView4MeF.setOnClickListener(this);

        //聊天入口
        cameraHouseholdView4MeF = view.findViewById(R.id.cameraHouseholdView4MeF);
        cameraHouseholdView4MeF.setOnClickListener(this);

        monitorManagerView4MeF = view.findViewById(R.id.monitorManagerView4MeF);
        monitorManagerView4MeF.setOnClickListener(this);

        batchHouseholdView4MeF = view.findViewById(R.id.batchHouseholdView4MeF);
        batchHouseholdView4MeF.setOnClickListener(this);

        dataExportView4MeF = view.findViewById(R.id.dataExportView4MeF);
        dataExportView4MeF.setOnClickListener(this);

        appSettingView4MeF = view.findViewById(R.id.appSettingView4MeF);
        appSettingView4MeF.setOnClickListener(this);

        operateInfoView4MeF = view.findViewById(R.id.operateInfoView4MeF);
        operateInfoView4MeF.setOnClickListener(this);

        customServiceView4MeF = view.findViewById(R.id.customServiceView4MeF);
        customServiceView4MeF.setOnClickListener(this);

        logUploadView4MeF = view.findViewById(R.id.logUploadView4MeF);
        logUploadView4MeF.setOnClickListener(this);
        setCustomUi();
    }

    /**
     * 进行点击响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Entries are matched by view id; an id not listed falls through and does nothing.
        int viewId = v.getId();
        if (viewId == R.id.appUpdateLayout) {
            Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
            getContext().startActivity(intent);
        } else if (viewId == R.id.userInfoCard) {
            startActivity(new Intent(getContext(), UserProfileActivity.class));
        } else if (viewId == R.id.logUploadView4MeF) {
            logRecordUpload(v);
        } else if (viewId == R.id.appSettingView4MeF) {
            toSetting(v);
        } else if (viewId == R.id.cameraHouseholdView4MeF) {
            toChatActivity(v);
        } else if (viewId == R.id.incomeStatView4MeF) {
            // Entries wrapped in PermissionGuard.require navigate only when that call returns
            // true.
            if (PermissionGuard.require(getContext(), EntryPoint.B16)) {
                FinanceNavigator.toIncome(getContext(), enterpriseId);
            }
        } else if (viewId == R.id.billStatView4MeF) {
            showFinanceTools();
        } else if (viewId == R.id.customServiceView4MeF) {
            appCustomService(v);
        } else if (viewId == R.id.operateInfoView4MeF) {
            //运营信息
            Intent intent = new Intent(getActivity(), UserGuideActivity.class);
            getContext().startActivity(intent);
        } else if (viewId == R.id.meLogoutDemoLayout) {
            // Confirming asks the model to close demo mode for this enterprise; the result comes
            // back through closeCleanStatusObserver, which then logs out and reopens login. Cancel
            // does nothing.
            DialogUtil.showAlert(getContext(), //
                    "系统提示",//
                    "为方便用户熟悉APP，默认为演示模式，用户可以删除抄表任务，并重新创建任务。正式使用前可以删除测试抄表任务，然后“退出演示模式”，退出成功后需要重新登录APP。",
                    "退出演示模式", //
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            newMainViewModel.cleanClose(enterpriseId);
                        }
                    },//
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else if (viewId == R.id.newHouseholdView4MeF) {
            // Opens the default add screen for this enterprise through ActivityUtils.
            ActivityUtils.toDefaultAddActivity(getActivity(), enterpriseId);
        } else if (viewId == R.id.merchantManagerView4MeF) {
            if (PermissionGuard.require(getContext(), EntryPoint.G1)) {
                Intent intent = new Intent(getActivity(), MerchantHomeActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                getContext().startActivity(intent);
            }
        } else if (viewId == R.id.meterManagerView4MeF) {
            // The meter task screen is opened without any permission check here.
            Intent intent = new Intent(getActivity(), MeterReadOrderActivity.class);
            intent.putExtra("enterpriseId", enterpriseId);
            getContext().startActivity(intent);
        } else if (viewId == R.id.toSpaceManagerView4MeF) {
            // The space screen is given null instead of enterpriseId.
            ActivityUtils.toSpaceManageActivity(getActivity(), null);
        } else if (viewId == R.id.detailsEnterpriseView4MeF) {
            if (PermissionGuard.require(getContext(), EntryPoint.F1)) {
                // Set before the screen starts so that the onResume after returning refreshes
                // enterprise info.
                toEnterpriseDetail = true;
                Intent intent = new Intent(getActivity(), EnterpriseManagerActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                getContext().startActivity(intent);
            }
        } else if (viewId == R.id.readerManagerView4MeF) {
            if (PermissionGuard.require(getContext(), EntryPoint.F2)) {
                ActivityUtils.toReaderManager(getActivity(), enterpriseId);
            }
        } else if (viewId == R.id.batchHouseholdView4MeF) {
            showBatchImport();
        } else if (viewId == R.id.dataExportView4MeF) {
            if (PermissionGuard.require(getContext(), EntryPoint.F3)) {
                ActivityUtils.toDataSubscribeManager(getContext(), enterpriseId);
            }
        } else if (viewId == R.id.monitorManagerView4MeF) {
            ActivityUtils.toMonitorMainActivity(getContext(), enterpriseId);
        } else if (viewId == R.id.allSitesView4MeF) {
            // 进入站点列表页查看/切换站点
            Intent intent = new Intent(getActivity(), EnterpriseSwitchActivity.class);
            getContext().startActivity(intent);
        }
    }

    private void showFinanceTools() {
        // The tag lookup stops a second tap from stacking another finance dialog while one is
        // already attached; a null enterpriseId is sent as 0L.
        if (getChildFragmentManager().findFragmentByTag("finance_tools") != null) return;
        ChargeMoreDialogFragment.newInstance(enterpriseId == null ? 0L : enterpriseId)
                .show(getChildFragmentManager(), "finance_tools");
    }

    /**
     * Reads two enterprise settings from EnterpriseConfigDaoManager: space management switches the
     * household container between 140 dp and 80 dp and shows or hides its entry, and business type
     * decides the merchant and finance entries. Called from initViews and onResume.
     */
    private void setCustomUi() {
        boolean isEnabledSpaceManage = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId) == EnterpriseConfigConstant.config_value_spaceManageStatus_open;
        // applyDimension converts dp to pixels with the screen density, e.g. 140 dp at density 2.0
        // gives 280 px; the taller height goes with the visible space entry.
        if (isEnabledSpaceManage) {
            ((ConstraintLayout.LayoutParams) householdManagerLinearLayout4MeF.getLayoutParams()).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
            toSpaceManagerView4MeF.setVisibility(View.VISIBLE);
        } else {
            ((ConstraintLayout.LayoutParams) householdManagerLinearLayout4MeF.getLayoutParams()).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            toSpaceManagerView4MeF.setVisibility(View.GONE);
        }

        // 业务类型为 1 时隐藏商家管理与财务入口
        boolean isEnabledOperationManage = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId) != EnterpriseConfigConstant.config_value_businessType_read;
        // One visibility value is applied to all three entries, so they always appear or vanish
        // together.
        int visibility = isEnabledOperationManage ? View.VISIBLE : View.GONE;
        merchantManagerView4MeF.setVisibility(visibility);
        incomeStatView4MeF.setVisibility(visibility);
        billStatView4MeF.setVisibility(visibility);
    }

    /**
     * app客服
     *
     * @param view
     */
    private void appCustomService(View view) {
        //使用Alert Dialog作为自定义类型使用
        appCustomDialog = DialogUtil.showAppCustomServiceAlert(getContext());
        // On Enter key down the dialog is dismissed and the field cleared; returning false lets
        // the dialog keep handling the key.
        appCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    appCustomDialog.dismiss();
                    appCustomDialog = null;
                }
                return false;
            }
        });
        // The buttons belong to the dialog's own layout, so they are looked up on the dialog
        // rather than on the fragment view.
        Button copyAppCustomPhoneNumberButton = appCustomDialog.findViewById(R.id.copyAppCustomPhoneNumberButton);
        copyAppCustomPhoneNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the service number on the clipboard as labelled plain text, then confirms
                // with a toast.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("客服电话", "13000000000");
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showCenter(getContext(), "已复制", Toast.LENGTH_SHORT);
            }
        });
        Button closeAppCustomButton = appCustomDialog.findViewById(R.id.closeAppCustomButton);
        closeAppCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; appCustomDialog keeps its reference until the next call replaces
                // it.
                appCustomDialog.dismiss();
            }
        });
    }


    /**
     * 初始化住户
     *
     * @param view
     */
    private void toInitHousehold(View view) {
        // Opens the meter picture list for this enterprise with the "showModel" extra.
        Intent intent = new Intent(getContext(), MeterListPictureActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("showModel", "showModel");
        startActivity(intent);
    }

    /**
     * 打开聊天页面
     *
     * @param view
     */
    private void toChatActivity(View view) {
        // Uses the clicked view's context for the intent and the fragment's startActivity to
        // launch it.
        Intent intent = new Intent(view.getContext(), ChatActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("showModel", "showModel");
        startActivity(intent);
    }

    /**
     * 打开设置页面
     *
     * @param view
     */
    private void toSetting(View view) {
        Intent intent = new Intent(view.getContext(), AppSettingActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("showModel", "showModel");
        // Launched through the hosting activity rather than the fragment.
        getActivity().startActivity(intent);
    }

    /**
     * 日志上传
     *
     * @param view
     */
    private void logRecordUpload(View view) {
        // Flushing first writes buffered log lines to local storage before the two sync calls
        // upload local records.
        MyLogger.getInstance().flush();
        Toast t = Toast.makeText(view.getContext(), "开始上传日志", Toast.LENGTH_LONG);
        t.show();
        SysAppLogRecordService.syncLocalAppLogRecord(MyApplication.getInstance(), false);
        SysAppLogRecordService.syncNowLocalAppLogRecord(MyApplication.getInstance());
    }

    //IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * 将应用注册到微信
     */
    private void regToWx() {
        // Returns without registering when the fragment has no context, which leaves api null.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The third argument, true, asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        if (api != null) {
            // 将应用的appId注册到微信
            api.registerApp("YOUR_WX_APP_ID");
            // 注册广播接收器，收到微信刷新广播时重新注册应用
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 registerReceiver takes an export flag, and RECEIVER_EXPORTED lets a
                // broadcast sent by another app reach this receiver. Registration uses the
                // fragment's context and is undone in unRegToWx.
                context.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
        }
    }

    /**
     * 页面销毁的时候取消注册
     */
    private void unRegToWx() {
        try {

            // Each step is null-guarded; unregisterReceiver throws IllegalArgumentException for a
            // receiver that was never registered, for example after regToWx returned early, and
            // the catch below logs it.
            if (api != null) {
                api.unregisterApp();
            }
            Context context = getContext();
            if (context != null && wxBroadcastReceiver != null) {
                context.unregisterReceiver(wxBroadcastReceiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "unRegToWx: failed", e);
            MyLogger.getInstance().e(TAG + " unRegToWx: failed", e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Hands the hosting activity's intent to the SDK with this fragment as the handler;
        // skipped when the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            api.handleIntent(activity.getIntent(), this);
        }
    }

    /**
     * Responses are ignored.
     */
    @Override
    public void onResp(BaseResp baseResp) {
    }

    /**
     * Re-registers the app id whenever the refresh broadcast arrives, using the api created in
     * regToWx.
     */
    private BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp("YOUR_WX_APP_ID");
        }
    };

    /**
     * Builds the batch-import dialog: HTML help text with a clickable address, a view that shows
     * the default password in a toast, and a close button. Releasing the back key also closes it.
     */
    private void showBatchImport() {
        batchImportDialog = DialogUtil.showBatchImportHouseholdAlert(getContext());
        batchImportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts on key up only, so one back press closes the dialog once; returning false
                // leaves the default handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    closeBatchImportDialog();
                }
                return false;
            }
        });
        batchImportHouseholdTextView = batchImportDialog.findViewById(R.id.batchImportHouseholdTextView);
        Spanned spannedText;
        // From API 24 the HtmlCompat call with a mode is used; older versions use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = HtmlCompat.fromHtml(
                    "请在电脑端，通过 \"登录账号\" 和 \"密码\" 登录管理平台，下载模版文件，然后将档案信息批量导入系统。管理平台地址：" + "<a href=\"" + "https://admin-portal.example" + "\">" + "https://admin-portal.example" + "<a>，" + "登录账号：注册手机号，点击\"查看默认密码\"按钮获取默认密码", HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spannedText = Html.fromHtml("请在电脑端，通过 \"登录账号\" 和 \"密码\" 登录管理平台，下载模版文件，然后将档案信息批量导入系统。管理平台地址：" + "<a href=\"" + "https://admin-portal.example" + "\">" + "https://admin-portal.example" + "<a>，" + "登录账号：注册手机号，点击\"查看默认密码\"按钮获取默认密码");
        }
        batchImportHouseholdTextView.setText(spannedText);
        // Adds 8 px of extra spacing on top of a 1.2 line-height multiplier.
        batchImportHouseholdTextView.setLineSpacing(8, 1.2f);
        // Without a LinkMovementMethod the link span would be shown but would not respond to taps.
        batchImportHouseholdTextView.setMovementMethod(new LinkMovementMethod());
        batchImportHouseholdShowPassTextView = batchImportDialog.findViewById(R.id.batchImportHouseholdShowPassTextView);
        batchImportHouseholdShowPassTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showCenter(getContext(), "你的默认密码是：DEFAULT_PASSWORD", Toast.LENGTH_SHORT);
            }
        });
        closeBatchImportHouseholdButton = batchImportDialog.findViewById(R.id.closeBatchImportHouseholdButton);
        closeBatchImportHouseholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBatchImportDialog();
            }
        });
    }

    private void closeBatchImportDialog() {
        // Guarded so that a second close, or a close before the dialog exists, does nothing.
        if (batchImportDialog != null && batchImportDialog.isShowing()) {
            batchImportDialog.dismiss();
        }
    }

    private void updateEnterpriseSwitchEntry() {
        // Null until initViews runs; once the view is bound, the entry is always made visible.
        if (allSitesView4MeF == null) {
            return;
        }
        allSitesView4MeF.setVisibility(View.VISIBLE);
    }
}
