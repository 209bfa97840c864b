/*
 * Drives the screen where a water company operator reviews one household's billing-cycle bill,
 * confirms its meter data and sends the bill to the household's WeChat account. onCreate reads a
 * household or an enterprise id from the intent, then asks HouseholdCycleBillConfirmViewModel to
 * load data. Three LiveData observers feed the views and the activity's fields: the current
 * household's bill, the position and counters within the enterprise's list, and the outcome of
 * each confirm or notify request. In enterprise mode an auto mode chains a 10 second confirm
 * countdown, then a 10 second send countdown, then a move to the next household, whose new data
 * restarts the chain. Countdowns run on a single background thread, and every button change is
 * posted back to the UI thread.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.bill.adapter.HouseholdMeterBillConfirmRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmResultVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmStatusVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.lang3.StringUtils;

public class HouseholdCycleBillConfirmActivity extends AppCompatActivity {

    /**
     * Screen modes; the activity only ever assigns household or enterprise-manual, and auto is
     * tracked separately in auto_status.
     */
    private static final int model_household = 0;
    private static final int model_enterprise_manual = 1;
    private static final int model_enterprise_auto = 2;
    // 模式  0 家庭，1企业手动，2自动
    private int model = model_household;

    /**
     * Whether the confirm/send/next chain is running; read by the navigation listeners and by both
     * observers to decide whether to continue it.
     */
    private static final int auto_status_stop = 0;
    private static final int auto_status_run = 1;
    // 当前未自动确认
    private int auto_status = auto_status_stop;

    /**
     * Zero-based position of the shown household in the enterprise list; -1 until the ViewModel
     * reports one, and it may be parked at auto_current_list_size after stepping past the end.
     */
    private int auto_current_list_index = -1;

    /**
     * Total households in the list, as reported by the status observer; 0 until the first report.
     */
    private int auto_current_list_size = 0;

    private ImageButton backFromConfirmHouseholdBillButton;
    private TextView chb_userNumber4BillConfirmTextView;
    private TextView chb_userName4BillConfirmTextView;
    private TextView chb_totalCost4BillConfirmTextView;
    private TextView chb_cycleDate4BillConfirmTextView;

    private RecyclerView chb_confirmMeterDataRecyclerView;
    private HouseholdMeterBillConfirmRecyclerAdapter meterBillConfirmRecyclerAdapter;
    private Button chb_confirmMeterDataButton;
    private Button chb_sendHouseholdBillButton;

    // 自动切换时 title
    private LinearLayout chb_autoConfirmLinearLayout;
    private TextView chb_autoConfirmTitleTextView;
    private TextView chb_allHouseholdBillSizeTitleTextView;
    private TextView chb_confirmHouseholdBillSizeTitleTextView;
    private TextView chb_sendHouseholdBillSizeTitleTextView;
    private View chb_upHouseholdBillView;
    private View chb_stopStartHouseholdBillView;
    private ImageView chb_stopStartHouseholdBillImageView;
    private TextView chb_stopStartHouseholdBillTextView;
    private View chb_nextHouseholdBillView;



    private Long householdId;
    private Long enterpriseId;
    private Date cycleDate;

    public HouseholdCycleBillConfirmActivity() {
    }

    /**
     * Both extras default to -1; the enterprise check runs second, so if both ids are present
     * enterprise mode wins, and if neither is present the mode stays household.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_cycle_bill_confirm);
        householdId = getIntent().getLongExtra("householdId", -1L);
        enterpriseId = getIntent().getLongExtra("enterpriseId", -1L);
        if (householdId != -1) {
            this.model = model_household;
        }
        if (enterpriseId != -1) {
            this.model = model_enterprise_manual;
        }
        // The cycle date travels as a string extra and is parsed once; the same Date is reused for
        // every household switch.
        String cycleDateStr = getIntent().getStringExtra("cycleDate");
        cycleDate = DateUtils.getDateByYyyyMmDd(cycleDateStr);
        confirmViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(HouseholdCycleBillConfirmViewModel.class);
        // initView must run after the mode is known because it hides the auto bar, and before the
        // observers are registered because they write to these views.
        initView();
        registerObserver();
        // Household mode loads a single bill; enterprise mode loads the list and starts in manual
        // mode, which only sets the title, here showing [0] for index -1.
        if (model == model_household) {
            confirmViewModel.initByHousehold(householdId, cycleDate);
        } else if (model == model_enterprise_manual) {
            confirmViewModel.initByEnterprise(enterpriseId, cycleDate);
            // 初始为手动模式
            auto(false);
        }

    }

    private HouseholdCycleBillConfirmViewModel confirmViewModel;

    /**
     * Looks up every view and wires the listeners; the adapter is created once and later refilled
     * with each household's meter bills.
     */
    private void initView() {
        backFromConfirmHouseholdBillButton = findViewById(R.id.chb_backFromConfirmHouseholdBillButton);
        backFromConfirmHouseholdBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chb_userNumber4BillConfirmTextView = findViewById(R.id.chb_userNumber4BillConfirmTextView);
        chb_userName4BillConfirmTextView = findViewById(R.id.chb_userName4BillConfirmTextView);
        chb_totalCost4BillConfirmTextView = findViewById(R.id.chb_totalCost4BillConfirmTextView);
        chb_cycleDate4BillConfirmTextView = findViewById(R.id.chb_cycleDate4BillConfirmTextView);
        chb_confirmMeterDataRecyclerView = findViewById(R.id.chb_confirmMeterDataRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        chb_confirmMeterDataRecyclerView.setLayoutManager(layoutManager);

        meterBillConfirmRecyclerAdapter = new HouseholdMeterBillConfirmRecyclerAdapter(this);
        chb_confirmMeterDataRecyclerView.setAdapter(meterBillConfirmRecyclerAdapter);

        chb_confirmMeterDataButton = findViewById(R.id.chb_confirmMeterDataButton);
        chb_confirmMeterDataButton.setOnClickListener(confirmListener);
        chb_sendHouseholdBillButton = findViewById(R.id.chb_sendHouseholdBillButton);
        chb_sendHouseholdBillButton.setOnClickListener(sendListener);
        chb_autoConfirmLinearLayout = findViewById(R.id.chb_autoConfirmLinearLayout);
        chb_autoConfirmTitleTextView = findViewById(R.id.chb_autoConfirmTitleTextView);
        chb_allHouseholdBillSizeTitleTextView = findViewById(R.id.chb_allHouseholdBillSizeTitleTextView);
        chb_confirmHouseholdBillSizeTitleTextView = findViewById(R.id.chb_confirmHouseholdBillSizeTitleTextView);
        chb_sendHouseholdBillSizeTitleTextView = findViewById(R.id.chb_sendHouseholdBillSizeTitleTextView);

        chb_upHouseholdBillView = findViewById(R.id.chb_upHouseholdBillView);
        chb_upHouseholdBillView.setOnClickListener(toUpOnClickListener);
        chb_stopStartHouseholdBillView = findViewById(R.id.chb_stopStartHouseholdBillView);
        chb_stopStartHouseholdBillView.setOnClickListener(stopStartOnClickListener);
        chb_stopStartHouseholdBillImageView = findViewById(R.id.chb_stopStartHouseholdBillImageView);
        chb_stopStartHouseholdBillTextView = findViewById(R.id.chb_stopStartHouseholdBillTextView);
        chb_nextHouseholdBillView = findViewById(R.id.chb_nextHouseholdBillView);
        chb_nextHouseholdBillView.setOnClickListener(toNextOnClickListener);
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
        if (model == model_household) {
            // 非企业模式，不能切换
            chb_autoConfirmLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 手动模式 or 自动模式
     * @param enableAuto 是否是自动模式
     */
    private void auto(boolean enableAuto) {
        // Starting auto mode immediately tries the confirm countdown for the shown household;
        // stopping cancels both countdowns, which also resets their buttons.
        if (enableAuto) {
            auto_status = auto_status_run;
            chb_autoConfirmTitleTextView.setText("状态：自动模式[" + (auto_current_list_index + 1) + "]");
            chb_stopStartHouseholdBillTextView.setText("暂停");
            chb_stopStartHouseholdBillImageView.setImageResource(R.drawable.ic_pause);
            startAutoConfirm();
        } else {
            auto_status = auto_status_stop;
            chb_autoConfirmTitleTextView.setText("状态：手动模式[" + (auto_current_list_index + 1) + "]");
            chb_stopStartHouseholdBillTextView.setText("开始");
            chb_stopStartHouseholdBillImageView.setImageResource(R.drawable.ic_play);
            cancelAutoConfirm();
            cancelAutoSend();
        }
    }


    /**
     * A manual send cancels any pending auto-send countdown first, so the same bill is not sent
     * twice by the timer.
     */
    private MyOnClickListener sendListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            cancelAutoSend();
            doSendHouseholdBillButton();
        }
    };

    /**
     * Confirmation is only allowed for a total above zero; billCostTotal starts at ZERO, so a tap
     * before any data arrives shows the "no data" toast.
     */
    private MyOnClickListener confirmListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            cancelAutoConfirm();
            // compareTo returns -1 here exactly when the total is greater than zero.
            if (BigDecimal.ZERO.compareTo(billCostTotal) == -1) {
                doConfirmMeterDataButton();
            } else {
                ToastUtils.showCenter(HouseholdCycleBillConfirmActivity.this, "没有数据，无法无法确认", Toast.LENGTH_SHORT);
            }
        }
    };

    // 切换下一个
    private MyOnClickListener toNextOnClickListener = new MyOnClickListener() {
        // Moving forward cancels pending countdowns but leaves auto_status as it is, so in auto
        // mode the next household's data restarts the countdown chain.
        @Override
        public void click(View v) {
            if (confirmFuture != null) {
                cancelAutoConfirm();
            }
            if (sendFuture != null) {
                cancelAutoSend();
            }
            setToNext();
        }
    };

    // 切换上一个
    private MyOnClickListener toUpOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Going back is refused while auto mode runs, since the chain only ever moves forward.
            if (auto_status == auto_status_run) {
                ToastUtils.showCenter(HouseholdCycleBillConfirmActivity.this, "请先停止自动模式", Toast.LENGTH_SHORT);
                return;
            }
            setToUp();
        }
    };

    // 切换自动和手动
    private MyOnClickListener stopStartOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Toggles between auto and manual on each tap.
            if (auto_status == auto_status_run) {
                auto(false);
            } else {
                auto(true);
            }
        }
    };

    /**
     * observeForever ignores the activity lifecycle, so these observers stay attached until
     * unRegisterObserver removes them in onDestroy.
     */
    private void registerObserver() {
        confirmViewModel.getHouseholdCycleBillData().observeForever(householdCycleObserver);
        confirmViewModel.getHouseholdCycleBillConfirmState().observeForever(cycleBillConfirmObserver);
        confirmViewModel.getHouseholdCycleBillConfirmResultState().observeForever(cycleBillConfirmResultObserver);

    }

    private void unRegisterObserver() {
        confirmViewModel.getHouseholdCycleBillData().removeObserver(householdCycleObserver);
        confirmViewModel.getHouseholdCycleBillConfirmState().removeObserver(cycleBillConfirmObserver);
        confirmViewModel.getHouseholdCycleBillConfirmResultState().removeObserver(cycleBillConfirmResultObserver);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running countdown, whose loop then breaks out of sleep without
        // confirming or sending.
        super.onDestroy();
        unRegisterObserver();
        executor.shutdownNow();
    }

    // 切换到上一个
    private void setToUp() {

        // At or before the first position the index is clamped to 0 and nothing is loaded;
        // otherwise the ViewModel loads the previous household and the result arrives through
        // householdCycleObserver.
        if (auto_current_list_index <= 0) {
            auto_current_list_index = 0;
            ToastUtils.showCenter(HouseholdCycleBillConfirmActivity.this, "当前已是第一个", Toast.LENGTH_SHORT);
        } else {
            auto_current_list_index = auto_current_list_index - 1;
            confirmViewModel.setConfirmHousehold(auto_current_list_index, cycleDate);
        }

    }

    // 切换到下一个
    private void setToNext() {

        // Past the end the index is parked at size, one beyond the last valid position; for
        // example with size 5 and index 4 it becomes 5, and a later setToUp loads index 4 again.
        // With size 0 and index -1 it becomes 0.
        if (auto_current_list_index + 1 >= auto_current_list_size) {
            auto_current_list_index = auto_current_list_size;
            ToastUtils.showCenter(HouseholdCycleBillConfirmActivity.this, "当前已是最后一个", Toast.LENGTH_SHORT);
            // 已经是自动模式的话，关闭自动
            if (auto_status == auto_status_run) {
               auto(false);
            }
        } else {
            auto_current_list_index = auto_current_list_index + 1;
            confirmViewModel.setConfirmHousehold(auto_current_list_index, cycleDate);
        }

    }

    /**
     * Applies a freshly loaded household bill: fills the header and meter list, stores the ids and
     * statuses that confirm, send and the auto countdowns read, and sets both buttons' text and
     * enabled state from those statuses.
     */
    private Observer<HouseholdCycleBillVo> householdCycleObserver = new Observer<HouseholdCycleBillVo>() {
        @Override
        public void onChanged(HouseholdCycleBillVo householdCycleBillVo) {
            if (householdCycleBillVo == null) {
                return;
            }
            final Household household = householdCycleBillVo.getHousehold();
            chb_userNumber4BillConfirmTextView.setText(household.getHouseholdNumber());
            chb_userName4BillConfirmTextView.setText(household.getHouseholdName());
            // An empty cost total is treated as "0", so the confirm and auto gates see zero and
            // skip this bill.
            billCostTotal = new BigDecimal(StringUtils.isEmpty(householdCycleBillVo.getCycleBill().getCostTotal()) ? "0" : householdCycleBillVo.getCycleBill().getCostTotal());
            chb_totalCost4BillConfirmTextView.setText(NumberUtils.formatValueWithOnePoint(householdCycleBillVo.getCycleBill().getCostTotal()));
            chb_cycleDate4BillConfirmTextView.setText(householdCycleBillVo.getCycleBill().getCycleDisplayName());

            meterBillConfirmRecyclerAdapter.setList(householdCycleBillVo.getMeterCycleBills());

            // These fields identify the bill for the next confirm or notify request, so they must
            // be refreshed before any countdown is started below.
            householdId = householdCycleBillVo.getHousehold().getHouseholdId();
            householdWxStatus= householdCycleBillVo.getHousehold().getWxUserStatus();
            householdCycleBillId = householdCycleBillVo.getCycleBill().getHouseholdCycleBillId();
            // A confirmed bill disables the confirm button; any other or missing status leaves it
            // enabled.
            householdCycleBillStatus = householdCycleBillVo.getCycleBill().getStatus();
            // 已确认
            if (householdCycleBillStatus != null && householdCycleBillStatus == HouseholdCycleBillConstant.status_confirmed) {
                updateConfirmMeterDataButton("已确认", false);
            } else {
                updateConfirmMeterDataButton("确认");
            }
            householdCycleBillNotifyStatus = householdCycleBillVo.getCycleBill().getNotifyStatus();
            // 已发送
            if (householdCycleBillNotifyStatus != null && householdCycleBillNotifyStatus != HouseholdCycleBillConstant.notify_status_unsend) {
                // 正在发送
                String sendStr;
                // Any notify status other than unsent disables the send button, with a different
                // label for in progress and done.
                if (householdCycleBillNotifyStatus == HouseholdCycleBillConstant.notify_status_sending) {
                    sendStr = "正在发送,请稍后";
                } else {
                    sendStr = "已发送";
                }
                updateSendHouseholdBillButton(sendStr, false);
            } else {
                // 未发送
                if (householdWxStatus == null || householdWxStatus == HouseholdConstant.wxUserstatus_unbind) {
                    // Sending needs a bound WeChat user, so a missing or unbound status disables
                    // the button.
                    updateSendHouseholdBillButton("未绑定微信", false);
                } else {
                    updateSendHouseholdBillButton("发送账单");
                }
            }
            // 企业模式，切换到对应的
            if (model == model_enterprise_auto || model == model_enterprise_manual) {
                // In auto mode each newly loaded household restarts startAutoConfirm, which is how
                // the chain advances from one household to the next.
                if (auto_status == auto_status_run) {
                    chb_autoConfirmTitleTextView.setText("状态：自动模式[" + (auto_current_list_index + 1) + "]");
                    startAutoConfirm();
                } else {
                    chb_autoConfirmTitleTextView.setText("状态：手动模式[" + (auto_current_list_index + 1) + "]");
                }
            }

        }
    };

    /**
     * Sentinel -1 means the first status report has not yet triggered a load.
     */
    private int initIndex = -1;

    // 切换信息
    private Observer<HouseholdCycleBillConfirmStatusVo> cycleBillConfirmObserver = new Observer<HouseholdCycleBillConfirmStatusVo>() {
        @Override
        public void onChanged(HouseholdCycleBillConfirmStatusVo cycleBillConfirmStatusVo) {
            // Counters are updated on every report, including in household mode where the bar is
            // hidden.
            chb_allHouseholdBillSizeTitleTextView.setText("总数:" + cycleBillConfirmStatusVo.getTotal());
            chb_confirmHouseholdBillSizeTitleTextView.setText("确认:" + cycleBillConfirmStatusVo.getConfirmSize());
            chb_sendHouseholdBillSizeTitleTextView.setText("发送:" + cycleBillConfirmStatusVo.getSendSize());
            // The ViewModel's index overrides the local one on every report, so a switch made
            // through setConfirmHousehold is reflected back here.
            auto_current_list_index = cycleBillConfirmStatusVo.getIndex();
            auto_current_list_size = cycleBillConfirmStatusVo.getTotal();
            // 只在初始的时候，刷新;后面用户主动切换，不需要刷新;第一个默认值是-1
            if (initIndex == -1) {
                // Only the first report loads a household; if that report's index is itself -1,
                // initIndex stays -1 and the next report loads again.
                initIndex = auto_current_list_index;
                confirmViewModel.setConfirmHousehold(auto_current_list_index, cycleDate);
            }

        }
    };

    /**
     * 自动发送，无需发送时切换到下一个
     */
    private void startAutoSend() {
        // 未发送账单、已绑定微信且账单大于0
        if ((householdCycleBillNotifyStatus == null || householdCycleBillNotifyStatus == HouseholdCycleBillConstant.notify_status_unsend)
                && householdWxStatus != null && householdWxStatus == HouseholdConstant.wxUserstatus_bind
                && billCostTotal.compareTo(BigDecimal.ZERO) == 1) {
            // Send only when the bill is unsent, WeChat is bound and the total is above zero. The
            // task counts down once per second, so from 10 the button shows 10s down to 1s and
            // then sends; the countdown is reset to 10 for the next bill.
            sendFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // A negative countdown ends the task without sending.
                        if (notifyCountdownSeconds < 0) {
                            break;
                        }
                        // sendFuture is cleared before sending, so a later cancelAutoSend does not
                        // cancel or reset the finished task.
                        if (notifyCountdownSeconds == 0) {
                            sendFuture = null;
                            doSendHouseholdBillButton();
                            notifyCountdownSeconds = 10;
                            break;
                        }
                        updateSendHouseholdBillButton(notifyCountdownSeconds + "s 后自动发送");
                        try {
                            // cancel(true) and shutdownNow interrupt this sleep; the loop then
                            // stops without sending, and cancelAutoSend restores the countdown.
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        notifyCountdownSeconds--;
                    }

                }
            });
        } else {
            // 自动就切换到下一个
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When there is nothing to send, both buttons are reset and the chain moves
                    // on; setToNext touches views and the ViewModel, so it runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetConfirmMeterDataButton();
                            resetSendHouseholdBillButton();
                            setToNext();
                        }
                    });
                }
            });
        }
    }

    /**
     * 自动确认 or send
     */
    private void startAutoConfirm() {
        // 该家庭未确认且账单大于0
        if (householdCycleBillStatus != null && householdCycleBillStatus == HouseholdCycleBillConstant.status_unconfirmed
                && billCostTotal.compareTo(BigDecimal.ZERO) == 1) {
            // Confirm only when the bill is marked unconfirmed and the total is above zero; the
            // countdown works like the send one, and the outcome arrives in
            // cycleBillConfirmResultObserver, which continues with startAutoSend.
            confirmFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // A negative countdown ends the task without confirming.
                        if (confirmCountdown < 0) {
                            break;
                        }
                        if (confirmCountdown == 0) {
                            confirmFuture = null;
                            doConfirmMeterDataButton();
                            confirmCountdown = 10;
                            break;
                        }
                        updateConfirmMeterDataButton(confirmCountdown + "s 后自动确认");
                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        confirmCountdown--;
                    }
                }
            });
        } else {
            // An already confirmed, unknown or zero-cost bill skips straight to the send step.
            startAutoSend();
        }
    }


    /**
     * Handles of the pending countdown tasks, null when none is pending; the cancel methods and
     * the next listener use them to tell whether a countdown is running.
     */
    private Future confirmFuture;
    private Future sendFuture;
    /**
     * Having a single thread means a second countdown submitted while one runs waits until the
     * first ends.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * volatile because the countdown thread decrements it while the UI thread resets it on cancel.
     */
    private volatile int confirmCountdown = 10;

    private volatile int notifyCountdownSeconds = 10;

    private Long householdCycleBillId;
    private Integer householdCycleBillStatus;

    private Integer householdCycleBillNotifyStatus;
    // 微信未绑定:0;微信已绑定:1
    private Integer householdWxStatus;


    /**
     * Disables the button until the result observer re-enables or finalises it; in household mode
     * enterpriseId is the -1 default.
     */
    private void doConfirmMeterDataButton() {
        updateConfirmMeterDataButton("确认中", false);
        confirmViewModel.confirm(enterpriseId, householdCycleBillId, householdId);
    }


    /**
     * Restores the enabled confirm label after a cancel, a failure or a skip.
     */
    private void resetConfirmMeterDataButton() {
        updateConfirmMeterDataButton("确认账单");
    }


    /**
     * Only acts on a pending countdown: interrupts it, restores the full 10 seconds and re-enables
     * the button.
     */
    private void cancelAutoConfirm() {
        if (confirmFuture != null) {
            confirmFuture.cancel(true);
            confirmFuture = null;
            confirmCountdown = 10;
            resetConfirmMeterDataButton();
        }
    }

    /**
     * Single-argument form always leaves the button enabled.
     */
    private void updateConfirmMeterDataButton(String text) {
        updateConfirmMeterDataButton(text, true);
    }

    /**
     * Posted to the UI thread because the countdown tasks call this from the executor thread.
     */
    private void updateConfirmMeterDataButton(final String text, final boolean isEnable) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chb_confirmMeterDataButton.setText(text);
                chb_confirmMeterDataButton.setEnabled(isEnable);
            }
        });
    }

    /**
     * Gate used by the confirm click and both auto countdowns; only values above zero allow
     * confirming or sending.
     */
    private BigDecimal billCostTotal = BigDecimal.ZERO;


    private Observer<HouseholdCycleBillConfirmResultVo> cycleBillConfirmResultObserver = new Observer<HouseholdCycleBillConfirmResultVo>() {
        @Override
        public void onChanged(HouseholdCycleBillConfirmResultVo householdCycleBillConfirmResultVo) {

            // Reports the outcome of one confirm or notify request; the operate field tells which
            // button the result belongs to.
            HouseholdCycleBillConfirmResultVo data = householdCycleBillConfirmResultVo;
            boolean isSuccess = data.isSuccess();
            if (!isSuccess) {
                ToastUtils.showCenter(HouseholdCycleBillConfirmActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT);
            }
            int operate = data.getOperate();

            // 失败
            if (!isSuccess) {
                // On failure the matching button is re-enabled so the operator can retry by hand.
                if (operate == HouseholdCycleBillConfirmResultVo.operate_confirm) {
                    resetConfirmMeterDataButton();
                } else if (operate == HouseholdCycleBillConfirmResultVo.operate_notify) {
                    resetSendHouseholdBillButton();
                }

            } else {
                // On success the matching button is disabled with its final label.
                if (operate == HouseholdCycleBillConfirmResultVo.operate_confirm) {
                    updateConfirmMeterDataButton("已确认", false);
                } else if (operate == HouseholdCycleBillConfirmResultVo.operate_notify) {
                    updateSendHouseholdBillButton("已发送", false);
                }
            }

            // 进行自动模式
            if (auto_status != auto_status_run) {
                return;
            }
            // In auto mode a successful confirm moves on to the send step, a failed confirm skips
            // to the next household, and any notify result moves to the next household.
            if (operate == HouseholdCycleBillConfirmResultVo.operate_confirm) {
                //成功，就切换到发送了；否则就切换到下一个
                if(isSuccess) {
                    startAutoSend();
                } else {
                    setToNext();
                }
            }  else if (operate == HouseholdCycleBillConfirmResultVo.operate_notify) {
                // 不管成不成功，都切换到下一个
                setToNext();
            }
        }
    };

    //发送
    private void doSendHouseholdBillButton() {
        // Disables the send button until the notify result arrives; the request is made with the
        // ids stored from the current household.
        updateSendHouseholdBillButton("发送中", false);
        confirmViewModel.notify(enterpriseId, householdCycleBillId, householdId);
    }


    /**
     * Restores the enabled send label after a cancel, a failure or a skip.
     */
    private void resetSendHouseholdBillButton() {
        updateSendHouseholdBillButton("发送账单");
    }


    /**
     * Only acts on a pending countdown: interrupts it, restores the full 10 seconds and re-enables
     * the button.
     */
    private void cancelAutoSend() {
        if (sendFuture != null) {
            sendFuture.cancel(true);
            sendFuture = null;
            notifyCountdownSeconds = 10;
            resetSendHouseholdBillButton();
        }
    }


    /**
     * Single-argument form always leaves the button enabled.
     */
    private void updateSendHouseholdBillButton(String text) {
        updateSendHouseholdBillButton(text, true);
    }

    /**
     * Posted to the UI thread because the send countdown calls this from the executor thread.
     */
    private void updateSendHouseholdBillButton(final String text, final boolean isEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chb_sendHouseholdBillButton.setText(text);
                chb_sendHouseholdBillButton.setEnabled(isEnable);
            }
        });
    }
}
