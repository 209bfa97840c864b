/*
 * Shows the enterprise's meter prices for one meter type in a list and lets the user add or delete
 * prices. onCreate reads the enterprise id and meter type from the intent and hands them to
 * MeterPriceMainViewModel. It then builds the views, attaches three observers and asks the view
 * model to load the list. The view model pushes list updates, update-finish events and delete
 * requests through LiveData; the activity refreshes the adapter, toasts failures, and turns a
 * delete request into a permission check plus a confirmation dialog. The observers use
 * observeForever, so onDestroy removes them by hand.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.newsetting.adapter.MeterPriceMainListBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

/**
 * 计费价格配置主页面
 */
public class MeterPriceMainActivity extends AppCompatActivity {
    private static final String TAG = "tw_MeterPriceMainActivity";

    //全局变量定义区
    //本页面
    public static MeterPriceMainActivity instace = null;
    //viewModel
    private MeterPriceMainViewModel meterPriceMainViewModel;
    //企业id
    private Long enterpriseId;
    //表类型
    private Integer meterType;
    //表id
    private Long meterId;

    //List
    private RecyclerView meterPriceListRecyclerView;
    private MeterPriceMainListBlockRecyclerAdapter meterPriceMainListBlockRecyclerAdapter;

    //观察者
    private Observer<List<EnterpriseMeterPrice>> meterPricesObserver = new Observer<List<EnterpriseMeterPrice>>() {
        @Override
        public void onChanged(List<EnterpriseMeterPrice> enterpriseMeterPrices) {
            meterPriceMainListBlockRecyclerAdapter.setMeterPriceList(enterpriseMeterPrices);
        }
    };
    //价格更新结束事件监听
    private Observer<EnterpriseMeterPriceUpdateFinishEvent> priceUpdateEventObserver = new Observer<EnterpriseMeterPriceUpdateFinishEvent>() {
        @Override
        public void onChanged(EnterpriseMeterPriceUpdateFinishEvent enterpriseMeterPriceUpdateFinishEvent) {
            // Only failures are reported here, as a centered toast; on success the view model has
            // already reloaded the list. String concatenation turns a null error message into the
            // text null.
            if (!enterpriseMeterPriceUpdateFinishEvent.isSuccess()) {
                ToastUtils.showCenter(MeterPriceMainActivity.this, "" + enterpriseMeterPriceUpdateFinishEvent.getErrorMsg(), 0);
            }
        }
    };
    /**
     * Runs each time the view model's delete-request state receives a price through
     * requestDelPrice, and routes it to the permission check and confirmation in delMeterPrice.
     */
    private Observer<EnterpriseMeterPrice> delMeterPriceObserver = new Observer<EnterpriseMeterPrice>() {
        @Override
        public void onChanged(EnterpriseMeterPrice meterPrice) {
            delMeterPrice(meterPrice);
        }
    };

    //其他组件声明区
    private TextView appSetting4MeterPriceMainTextView;
    private ImageButton back4MeterPriceMainButton;
    private TextView addMeterPriceLinkTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_price_main);
        // This is overwritten on every creation and cleared when that page is destroyed, so the
        // static field refers to the most recently created page, including one that redirects to
        // login below.
        instace = this;
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // Without a logged-in enterprise the page goes to login and stops here, so the view model
        // stays null. unregisterObserver checks for that null when onDestroy still runs.
        if (enterpriseId == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        //获取参数
        this.enterpriseId = getIntent().getLongExtra("enterpriseId", enterpriseId);
        this.meterType = getIntent().getIntExtra("meterType", 0);
        this.meterId = getIntent().getLongExtra("meterId", 0L);
        //初始化viewModel
        this.meterPriceMainViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) this.getApplication())).get(MeterPriceMainViewModel.class);
        this.meterPriceMainViewModel.init(this.enterpriseId, this.meterType);

        initViews();
        // Observers are attached after initViews so the list observer never reaches a null
        // adapter.
        registerObserver();
        this.meterPriceMainViewModel.setData();
        setTopTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver();
        if (instace == this) {
            instace = null;
        }
    }

    /**
     * 定义参数初始化方法
     */
    private void initViews() {
        back4MeterPriceMainButton = (ImageButton) findViewById(R.id.back4MeterPriceMainButton);
        back4MeterPriceMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeterPriceMainActivity.this.finish();
            }
        });
        appSetting4MeterPriceMainTextView = (TextView) findViewById(R.id.appSetting4MeterPriceMainTextView);
        addMeterPriceLinkTextView = (TextView) findViewById(R.id.addMeterPriceLinkTextView);
        addMeterPriceLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add page receives this page's enterprise id and meter type.
                Intent intent = new Intent(MeterPriceMainActivity.this, MeterPriceAddActivity.class);
                intent.putExtra("enterpriseId", MeterPriceMainActivity.this.enterpriseId);
                intent.putExtra("meterType", MeterPriceMainActivity.this.meterType);
                MeterPriceMainActivity.this.startActivity(intent);
            }
        });

        meterPriceListRecyclerView = (RecyclerView) this.findViewById(R.id.meterPriceListRecyclerView);
        meterPriceListRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        meterPriceListRecyclerView.setLayoutManager(layoutManager);
        meterPriceMainListBlockRecyclerAdapter = new MeterPriceMainListBlockRecyclerAdapter(this.meterPriceMainViewModel);
        meterPriceListRecyclerView.setAdapter(meterPriceMainListBlockRecyclerAdapter);
    }

    /**
     * 根据表类型设置页面顶部标题
     */
    private void setTopTitle() {
        // meterType is unboxed for the comparison; any value matching neither the water nor the
        // electricity constant shows the gas-meter title.
        if (this.meterType == MeterConstant.meter_type_water) {
            appSetting4MeterPriceMainTextView.setText("水表价格配置");
        } else if (this.meterType == MeterConstant.meter_type_electricity) {
            appSetting4MeterPriceMainTextView.setText("电表价格配置");
        } else {
            appSetting4MeterPriceMainTextView.setText("燃气表价格配置");
        }
    }

    /**
     * 注册观察者事件
     */
    private void registerObserver() {
        // observeForever ignores this activity's lifecycle, so these observers stay active until
        // unregisterObserver removes them in onDestroy.
        this.meterPriceMainViewModel.getPriceListState().observeForever(this.meterPricesObserver);
        this.meterPriceMainViewModel.getPriceUpdateEventState().observeForever(this.priceUpdateEventObserver);
        this.meterPriceMainViewModel.getDelMeterPriceState().observeForever(this.delMeterPriceObserver);
    }

    /**
     * 取消注册观察者事件
     */
    private void unregisterObserver() {
        if (this.meterPriceMainViewModel == null) {
            return;
        }
        this.meterPriceMainViewModel.getPriceListState().removeObserver(this.meterPricesObserver);
        this.meterPriceMainViewModel.getPriceUpdateEventState().removeObserver(this.priceUpdateEventObserver);
        this.meterPriceMainViewModel.getDelMeterPriceState().removeObserver(this.delMeterPriceObserver);
    }

    private void delMeterPrice(EnterpriseMeterPrice meterPrice) {
        // Without the F8 permission no dialog is shown and nothing is deleted.
        if (!PermissionGuard.require(MeterPriceMainActivity.this, EntryPoint.F8)) {
            return;
        }
        // The prompt names the price type, the unit price as formatted by NumberUtils, and the
        // meter type. Only the delete button calls delPrice, and it uses the price's own
        // enterprise id rather than this page's.
        DialogUtil.showAlert(MeterPriceMainActivity.this, "操作确认", "是否确认删除价格：" + MeterConstant.getMeterPriceTypeDisplay(meterPrice.getPriceType()) + NumberUtils.formatValueWithOnePoint(meterPrice.getUnitPrice()) + "元/" + MeterConstant.getMeterTypeDisplay(meterPrice.getMeterType()), "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogueInterface, int which) {
                MeterPriceMainActivity.this.meterPriceMainViewModel.delPrice(meterPrice.getEnterpriseId(), meterPrice.getMeterPriceId());
            }
        }, "取消", new DialogInterface.OnClickListener() {
            // Cancel leaves the price untouched.
            @Override
            public void onClick(DialogInterface dialogueInterface, int which) {

            }
        });
    }
}
