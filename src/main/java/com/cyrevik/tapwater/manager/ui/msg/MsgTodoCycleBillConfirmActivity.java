package com.cyrevik.tapwater.manager.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmResultVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleBillConfirmTodoVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadExtraInfoHelper;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.WeiXinOpenSdkUtil;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 待办账单确认Activity
 */
public class MsgTodoCycleBillConfirmActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "tw_" + MsgTodoCycleBillConfirmActivity.class.getSimpleName();

    // --- ViewModel ---
    private MsgTodoCycleBillConfirmViewModel cycleBillConfirmViewModel;
    // 列表适配器
    private MsgTodoCycleBillConfirmListAdapter msgTodoCycleBillConfirmListAdapter;

    // 微信API
    private IWXAPI api;


    // -------------------------------------------------------------

    // --- 控件 ---
    // 返回按钮
    private ImageButton quitMsgTodoCycleBillConfirmButton;

    // 首页待办已有待办数
    private TextView msgTodoCycleBillConfirmWaitSizeTextView;
    /**
     * Count shown in the header; it is reset to the server total on each page and otherwise only
     * lowered one by one in rmTodoFromList.
     */
    private int waitTotoSize = 0;

    // 待办信息等待确认账单列表数据
    private ConstraintLayout msgTodoCycleBillConfirmNoTodoLayout;
    private ImageView msgTodoCycleBillConfirmNoTodoImage;
    private TextView msgTodoCycleBillConfirmNoTodoTextView;
    private RecyclerView recyclerView;

    // --- 分页加载 ----
    private int pageNum = 1;
    /**
     * pageNum is the 1-based page the next request will ask for; total stays -1 until the first
     * page arrives, which the end-of-data checks treat as unknown; lastRequestPageNum keeps the
     * page of the last request so the observer knows where its rows belong.
     */
    private int pageSize = Constants.pageSize;
    private int total = -1;
    private int lastRequestPageNum = -1;


    private Handler handler = new Handler();
    /**
     * Guards against overlapping requests: loadData sets it to loadMore_doing, and it is cleared
     * by the page observer or when no request could be sent.
     */
    private volatile int loadMoreState;
    private static final int loadMore_no = 0;
    // 加载中
    private static final int loadMore_doing = 1;

    // -------------------------------------------------------------
    // --- 观察者 ---
    private boolean registeringPageListObserver = false;

    // 账单表分页数据
    private Observer<PageListVo<MsgTodoCycleBillConfirmTodoVo>> todoListObserver = new Observer<PageListVo<MsgTodoCycleBillConfirmTodoVo>>() {
        @Override
        public void onChanged(PageListVo<MsgTodoCycleBillConfirmTodoVo> msgTodoCycleBillConfirmTodoVoPageList) {
            if (registeringPageListObserver) {
                return;
            }
            // Every page carries the full total, so the header count follows the server rather
            // than the rows held locally.
            total = msgTodoCycleBillConfirmTodoVoPageList.getTotal();
            setWaitTodoSize(total);
            if (total == 0) {
                msgTodoCycleBillConfirmNoTodoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            } else if (CollectionUtils.isNotEmpty(msgTodoCycleBillConfirmTodoVoPageList.getList())) {
                // A min delete position of -1 means no row was removed since the last load, so the
                // page is simply appended.
                if (msgTodoCycleBillConfirmListAdapter.getMinDelPosition() == -1) {
                    // 列表无删除，追加数据
                    msgTodoCycleBillConfirmListAdapter.addDataList(msgTodoCycleBillConfirmTodoVoPageList.getList());
                } else {
                    // 列表有删除，从请求页的起始位置更新数据
                    int startIndex = ((lastRequestPageNum - 1) * pageSize);
                    // With rows removed, the reply replaces rows from its page's first index:
                    // pageSize 10 and lastRequestPageNum 3 give startIndex 20.
                    msgTodoCycleBillConfirmListAdapter.updateDataList(startIndex, msgTodoCycleBillConfirmTodoVoPageList.getList());
                }
            }
            // Reached only when total is non-zero; clearing it lets the next scroll to the end
            // request another page.
            loadMoreState = loadMore_no;
        }
    };

    // 账单确认/通知结果
    private Observer<HouseholdCycleBillConfirmResultVo> householdCycleBillConfirmResultObserver = new Observer<HouseholdCycleBillConfirmResultVo>() {
        @Override
        public void onChanged(HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo) {
            // The same result stream carries two operations: operate_confirm from
            // confirmHouseholdCycleBill and operate_notify from notifyHouseholdCycleBill.
            if (householdCycleBillConfirmResultVo.getOperate() == HouseholdCycleBillConfirmResultVo.operate_confirm) {
                if (householdCycleBillConfirmResultVo.isSuccess()) {
                    ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作成功",
                            Toast.LENGTH_SHORT);
                    // The row stays in the list after a successful confirm; it is removed only
                    // once the follow-up notify or share dialog is finished.
                    msgTodoCycleBillConfirmListAdapter.setConfirmButtonStatus(householdCycleBillConfirmResultVo.getHouseholdCycleBillId(), "已确认", false);
                    Long householdId = householdCycleBillConfirmResultVo.getHouseholdId();
                    // A bound household gets a server-side notice through the view model; any
                    // other status falls back to sharing a link through the local WeChat client.
                    int wxUserStatus = HouseholdDaoManager.getInstance().getHousehold(householdId).getWxUserStatus();
                    if (wxUserStatus == HouseholdConstant.wxUserstatus_bind) {
                        notifyHouseholdCycleBill(householdCycleBillConfirmResultVo.getHouseholdCycleBillId());
                    } else {
                        shareHouseholdCycleBillOrder(householdCycleBillConfirmResultVo.getHouseholdCycleBillId());
                    }
                } else {
                    ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作失败，请稍后重试",
                            Toast.LENGTH_SHORT);

                    // On failure the button gets back its original title and is enabled again so
                    // the user can retry.
                    msgTodoCycleBillConfirmListAdapter.setConfirmButtonStatus(householdCycleBillConfirmResultVo.getHouseholdCycleBillId(), getString(R.string.msg_todo_cyclebillconfirm_confirmbuttontitle), true);
                }
            } else if (householdCycleBillConfirmResultVo.getOperate() == HouseholdCycleBillConfirmResultVo.operate_notify) {
                final Long householdCycleBillId = householdCycleBillConfirmResultVo.getHouseholdCycleBillId();
                if (householdCycleBillConfirmResultVo.isSuccess()) {
                    ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作成功",
                            Toast.LENGTH_SHORT);

                    msgTodoCycleBillConfirmListAdapter.setConfirmButtonStatus(householdCycleBillConfirmResultVo.getHouseholdCycleBillId(), "已通知", false);

                } else {
                    ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作失败，请稍后重试",
                            Toast.LENGTH_SHORT);
                }

                rmTodoFromList(householdCycleBillId);
            }
        }
    };

    // 微信广播
    private BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        // Re-registers the app with the WeChat API when the refresh broadcast arrives; it relies
        // on api, which regToWx creates before registering this receiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 将该app注册到微信
            api.registerApp("YOUR_WX_APP_ID");
        }
    };

    // -------------------------------------------------------------
    private Long lastToHouseholdCycleBillId = -1L;
    /**
     * lastToHouseholdCycleBillId is set when the bill page is opened and
     * lastPayHouseholdCycleBillId when the view model reports a paid bill; -1 in either means
     * none.
     */
    private Long lastPayHouseholdCycleBillId = -1L;
    private Observer<Long> lastHouseholdCycleBillIdObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long householdCycleBillId) {
            // A null emission is ignored, so the last known paid id is kept.
            if (householdCycleBillId != null) {
                lastPayHouseholdCycleBillId = householdCycleBillId;
            }
        }
    };
    private Observer<Boolean> enterpriseTodoDataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean state) {
            // Only false changes the view: it shows the no-data image and text, which differ from
            // the all-done state set by setWaitTodoSize; true leaves the list as is.
            if (state == false) {
                msgTodoCycleBillConfirmNoTodoLayout.setVisibility(View.VISIBLE);
                msgTodoCycleBillConfirmNoTodoImage.setImageDrawable(getDrawable(R.drawable.icon_nomessage));
                msgTodoCycleBillConfirmNoTodoTextView.setText(getString(R.string.msg_todo_cyclebillconfirm_nodata));
                msgTodoCycleBillConfirmWaitSizeTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    // -------------------------------------------------------------
    public static MsgTodoCycleBillConfirmActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static handle to the live screen; onDestroy clears it only if it still points here, so a
        // newer instance is not cleared by an older one being destroyed.
        instance = this;

        // --- view Model ---
        MyApplication app = (MyApplication) getApplication();
        BaseViewModelFactory viewModelFactory = new BaseViewModelFactory(app);
        // The factory gets the application so the view model can be built with it; the layout is
        // set next because initView looks up its views.
        cycleBillConfirmViewModel = ViewModelProviders.of(this, viewModelFactory).get(MsgTodoCycleBillConfirmViewModel.class);
        setContentView(R.layout.activity_msg_todo_cyclebillconfirm);
        // --- 初始化view ---
        initView();
        // 监听数据
        registerObserver();
        // The enterprise data check runs only when an enterprise id is available; without one the
        // view keeps its layout defaults.
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (enterpriseId != null) {
            cycleBillConfirmViewModel.setEnterpriseTodoDataState(enterpriseId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lastToHouseholdCycleBillId.longValue() != -1L && lastToHouseholdCycleBillId.longValue() == lastPayHouseholdCycleBillId.longValue()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both ids go back to -1 so the same payment is not handled twice on a later
                    // resume.
                    rmHouseholdCycleBillPayTodo(lastPayHouseholdCycleBillId);
                    lastToHouseholdCycleBillId = -1L;
                    lastPayHouseholdCycleBillId = -1L;
                }
            }, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Removes the forever observers and the broadcast receiver; without this the view model's
        // LiveData and the receiver keep references to this activity.
        unregisterObserver();
    }

    private void initView() {
        // 返回按钮
        quitMsgTodoCycleBillConfirmButton = findViewById(R.id.quitMsgTodoCycleBillConfirmButton);
        quitMsgTodoCycleBillConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgTodoCycleBillConfirmActivity.this.finish();
            }
        });

        // 首页待办已有待办数
        msgTodoCycleBillConfirmWaitSizeTextView = findViewById(R.id.msgTodoCycleBillConfirmWaitSizeTextView);

        // 待办账单信息等待确认账单列表数据
        msgTodoCycleBillConfirmNoTodoLayout = (ConstraintLayout) findViewById(R.id.msgTodoCycleBillConfirmNoTodoLayout);
        msgTodoCycleBillConfirmNoTodoImage = (ImageView) findViewById(R.id.msgTodoCycleBillConfirmNoTodoImage);
        msgTodoCycleBillConfirmNoTodoTextView = (TextView) findViewById(R.id.msgTodoCycleBillConfirmNoTodoTextView);

        recyclerView = (RecyclerView) findViewById(R.id.msgTodoCycleBillConfirmRecordList);
        // Nested scrolling is turned off so the list scrolls on its own and the scroll listener
        // sees its state changes.
        recyclerView.setNestedScrollingEnabled(false);
        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        // The layout is reversed, so the first rows sit at the bottom and older pages appear as
        // the user scrolls up; the top edge is where more data is needed.
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置adapter
        msgTodoCycleBillConfirmListAdapter = new MsgTodoCycleBillConfirmListAdapter();
        recyclerView.setAdapter(msgTodoCycleBillConfirmListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Stops once every row has been requested: total 25 with pageSize 10 stops at
                // pageNum 4, since 30 >= 25.
                if (total != -1 && total <= (((pageNum - 1) * pageSize))) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(-1) is false at the top edge, which in this reversed
                    // list is the end of the loaded rows.
                    if (!recyclerView.canScrollVertically(-1)) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // The first page is requested here, before registerObserver runs; its reply reaches the
        // page observer once the observer is attached.
        loadData();
    }

    /**
     * 加载待办列表
     */
    private void loadData() {
        int minDelPosition = msgTodoCycleBillConfirmListAdapter.getMinDelPosition();
        // After deletions the rows shift up, so loading restarts from the page holding the lowest
        // deleted position: position 23 with pageSize 10 gives pageNum 3.
        if (minDelPosition != -1) {
            // 有删除，从最小删除位置所在的页重新加载
            pageNum = minDelPosition / pageSize + 1;
        }
        if (total != -1 && total <= (((pageNum - 1) * pageSize))) {
            // 已加载完毕
            return;
        }
        if (loadMoreState == loadMore_doing) {
            // 正在加载中，不再重复加载
            return;
        }
        // The flag is set before the request so a second scroll event arriving meanwhile returns
        // early.
        loadMoreState = loadMore_doing;
        try {
            final Long enterpriseId;
            enterpriseId = MyApplication.getEnterpriseIdOrNull();
            if (enterpriseId != null) {
                // The page number is saved before the increment, so the observer computes the
                // start index of the page actually asked for.
                lastRequestPageNum = pageNum;
                cycleBillConfirmViewModel.loadData(enterpriseId, pageNum, pageSize);
                // pageNum advances as soon as the request is sent, without waiting for its reply.
                pageNum++;
            } else {
                // No enterprise means no request, so the flag is released and a later scroll can
                // try again.
                loadMoreState = loadMore_no;
            }
        } catch (final Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            loadMoreState = loadMore_no;
        }
    }

    private void registerObserver() {
        // observeForever is not tied to the lifecycle, so each observer must be removed in
        // unregisterObserver, which onDestroy calls. Otherwise the LiveData keeps this activity
        // reachable.
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        // observeForever hands any value the LiveData already holds to the observer right away,
        // inside this call, so the flag is true only while that first delivery can happen and the
        // observer drops it.
        cycleBillConfirmViewModel.getTodoPageListState().observeForever(todoListObserver);
        registeringPageListObserver = false;
        cycleBillConfirmViewModel.getHouseholdCycleBillConfirmResultState().observeForever(householdCycleBillConfirmResultObserver);
        cycleBillConfirmViewModel.getLastPayHouseholdCycleBillIdState().observeForever(lastHouseholdCycleBillIdObserver);
        cycleBillConfirmViewModel.getEnterpriseTodoDataState().observeForever(enterpriseTodoDataObserver);
        try {
            // A failure while setting up WeChat is logged and does not undo the observers already
            // attached.
            regToWx();
        } catch (final Exception e) {
            Log.e(TAG, "registerObserver: 微信注册失败", e);
        }
    }

    private void unregisterObserver() {
        // Each call removes the same observer instance attached in registerObserver; a new
        // instance would not match and would stay attached.
        cycleBillConfirmViewModel.getTodoPageListState().removeObserver(todoListObserver);
        cycleBillConfirmViewModel.getHouseholdCycleBillConfirmResultState().removeObserver(householdCycleBillConfirmResultObserver);
        cycleBillConfirmViewModel.getLastPayHouseholdCycleBillIdState().removeObserver(lastHouseholdCycleBillIdObserver);
        cycleBillConfirmViewModel.getEnterpriseTodoDataState().removeObserver(enterpriseTodoDataObserver);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, which this catch absorbs along with any other WeChat error.
            unRegToWx();
        } catch (final Exception e) {
            Log.e(TAG, "registerObserver: 微信注册失败", e);
        }
    }

    /**
     * Loads the bill and its household only to build the dialog text; the view model does the
     * confirm.
     */
    public void confirmHouseholdCycleBill(final Long householdCycleBillId) {
        final HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdCycleBill.getHouseholdId());
        DialogUtil.showAlert(this, "账单确认", "是否确认“" + household.getHouseholdName() + "“的" + householdCycleBill.getCycleDisplayName() + "账单？账单确认后抄表数据和费用数据将无法再修改，请确认无误后再操作。", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The boolean tells whether the request could be started; the outcome
                        // comes later through householdCycleBillConfirmResultObserver, which sets
                        // the final button text.
                        boolean confirm = cycleBillConfirmViewModel.confirm(householdCycleBill.getEnterpriseId(), householdCycleBillId,
                                householdCycleBill.getHouseholdId());
                        if (confirm) {
                            // 按钮状态修改，显示“正在确认中”
                            // 前端变更状态按钮，不刷新列表
                            msgTodoCycleBillConfirmListAdapter.setConfirmButtonStatus(householdCycleBillId, "正在确认中...", false);
                        } else {
                            ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作失败，请稍后重试",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public void notifyHouseholdCycleBill(Long householdCycleBillId) {
        final HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        String cycleDisplayName = householdCycleBill.getCycleDisplayName();
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdCycleBill.getHouseholdId());
        DialogUtil.showAlert(this, "账单通知提示", household.getHouseholdName() + "的" + cycleDisplayName + "账单已确认，是否发送微信账单，通知用户缴费？", "发送微信账单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A true return disables the button with a progress text until the result
                        // observer replaces it.
                        boolean confirm = cycleBillConfirmViewModel.notify(householdCycleBill.getEnterpriseId(),
                                householdCycleBill.getHouseholdId(), householdCycleBillId);
                        if (confirm) {
                            // 按钮状态修改，显示“正在发送微信账单”
                            // 前端变更状态按钮，不刷新列表
                            msgTodoCycleBillConfirmListAdapter.setConfirmButtonStatus(householdCycleBillId, "正在发送微信账单，请稍后...", false);
                        } else {
                            ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "操作失败，请稍后再试",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }, "取消，暂不通知", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rmTodoFromList(householdCycleBillId);
                    }
                });

    }

    /**
     * Offers to share a bill page link with the household through the local WeChat client, for
     * households that are not bound.
     */
    public void shareHouseholdCycleBillOrder(Long householdCycleBillId) {
        final HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        long enterpriseId = householdCycleBill.getEnterpriseId();
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdCycleBill.getHouseholdId());
        DialogUtil.showAlert(this, "账单通知提示", household.getHouseholdName() + "的" + householdCycleBill.getCycleDisplayName() + "账单已确认，是否将微信账单发送给用户？", "分享微信账单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 请确保已经安装了微信
                        if (!ActivityUtils.isWeChatInstalled(getPackageManager())) {
                            ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, "没有找到微信APP", Toast.LENGTH_SHORT);
                            return;
                        }
                        String rootHtml = "https://h5.billing.example";
                        // The link carries only the bill id as its query parameter.
                        String path = "/billorder-v3?bid=" + String.valueOf(householdCycleBillId);
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = rootHtml + path;
                        final String cycleDisplayName = householdCycleBill.getCycleDisplayName();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = cycleDisplayName + "账单通知";
                        // The amount is formatted with one decimal place by NumberUtils and
                        // followed by the enterprise name.
                        msg.description = "总金额：" + NumberUtils.formatValueWithOnePoint(householdCycleBill.getCostTotal()) + "元，" + cycleDisplayName + "账单已出，请点击图片查看明细、微信转账交费。【" + enterprise.getEnterpriseName() + "】";
                        msg.thumbData = WeiXinOpenSdkUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.bill_notify), false);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // WXSceneSession sends the message to a chat the user picks in WeChat.
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到会话
                        api.sendReq(req);
                        rmTodoFromList(householdCycleBillId);
                    }
                }, "取消，不发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rmTodoFromList(householdCycleBillId);
                    }
                });
    }

    private String buildTransaction(final String type) {
        // Builds a transaction id from the type plus the current time in milliseconds; a null type
        // gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Creates the API object, registers the app, and listens for the refresh broadcast so
     * registration is redone when it is sent.
     */
    private void regToWx() {
        //通过wxappid获取IWXAPI对象，重要：该id必须已经在微信开发平台申请，否则将调用失败
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        // 本app启动后，刷新下因为强杀状态的注册被清楚的状态，保证能接到微信返回信息。api注册补齐，使用此注册广播接受返回信息。
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a runtime receiver can take an explicit export flag; it is exported
            // because the broadcast comes from another app.
            this.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    private void unRegToWx() {
        // Both calls need regToWx to have run first: api is set there, and the receiver must be
        // registered before it can be removed.
        api.unregisterApp();
        this.unregisterReceiver(wxBroadcastReceiver);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Passes this activity's launch intent to the WeChat API for handling, with this activity
        // as the event handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    /**
     * 跳转到抄表记录历史页面
     *
     * @param householdCycleBillId
     */
    public void toMeterReadRecordHistoryActivity(final Long householdCycleBillId) {
        // Opens the meter reading history for the given bill through ActivityUtils.
        ActivityUtils.toMeterCycleReadHistoryActivity(this, householdCycleBillId);
    }

    /**
     * 跳转到抄表记录编辑页面
     *
     * @param todoId
     */
    public void toMeterReadRecordUpdateActivity(final Long todoId) {
        ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(this, todoId);
    }

    public void toHouseholdCycleBillActivity(Long householdCycleBillId) {
        HouseholdCycleBill byId = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        // The bill page is opened by enterprise, household and cycle date, all taken from the
        // stored bill.
        ActivityUtils.toHouseholdCycleBillActivity(this, byId.getEnterpriseId(), byId.getHouseholdId(), byId.getCycleDate());
        // Recorded so onResume can tell whether the bill paid while away is this one.
        lastToHouseholdCycleBillId = householdCycleBillId;
    }

    private void rmHouseholdCycleBillPayTodo(Long householdCycleBillId) {
        MsgTodo msgTodo = MsgTodoDaoManager.getInstance().getByHouseholdCycleBillId(householdCycleBillId);
        if (msgTodo == null) {
            return;
        }
        // The status is written only when it is not already 1; insert is used to save the changed
        // record.
        if (msgTodo.getTodoStatus() != 1) {
            msgTodo.setTodoStatus(1);
            MsgTodoDaoManager.getInstance().insert(msgTodo);
        }
        HouseholdCycleBill ppHouseholdCycleBill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        Household household = HouseholdDaoManager.getInstance().getHousehold(ppHouseholdCycleBill.getHouseholdId());
        ToastUtils.showCenter(MsgTodoCycleBillConfirmActivity.this, household.getHouseholdName() + "的" + ppHouseholdCycleBill.getCycleDisplayName() + "账单已支付，待办任务已完成",
                Toast.LENGTH_LONG);
        // The row is removed even when the stored status was already 1.
        rmTodoFromList(householdCycleBillId);
    }

    private void setWaitTodoSize(final int waitSize) {
        waitTotoSize = waitSize;
        // A positive count shows the badge; zero hides it and swaps the list for the all-done
        // message.
        if (waitTotoSize > 0) {
            msgTodoCycleBillConfirmWaitSizeTextView.setVisibility(View.VISIBLE);
            msgTodoCycleBillConfirmWaitSizeTextView.setText("" + waitTotoSize);
        } else {
            // 待办数为0
            msgTodoCycleBillConfirmWaitSizeTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            msgTodoCycleBillConfirmNoTodoLayout.setVisibility(View.VISIBLE);
            msgTodoCycleBillConfirmNoTodoImage.setVisibility(View.VISIBLE);
            msgTodoCycleBillConfirmNoTodoTextView.setText("太棒了，所有待办都已处理！");
        }
    }

    public void rmTodoFromList(final Long todoId) {
        msgTodoCycleBillConfirmListAdapter.deleteItem(todoId);
        // The count drops by one and never below zero; going from 1 to 0 switches to the all-done
        // state.
        setWaitTodoSize(waitTotoSize > 1 ? waitTotoSize - 1 : 0);
    }

    public void showSignInDetail(final MeterCycleReadRecord record) {
        // Delegates to MeterReadExtraInfoHelper, with this activity as the context for its
        // display.
        MeterReadExtraInfoHelper.showSignInDetail(this, record);
    }

    public void showPhotoDetail(final MeterCycleReadRecord record) {
        // Delegates to MeterReadExtraInfoHelper, with this activity as the context for the
        // record's photo detail.
        MeterReadExtraInfoHelper.showPhotoDetail(this, record);
    }

}
