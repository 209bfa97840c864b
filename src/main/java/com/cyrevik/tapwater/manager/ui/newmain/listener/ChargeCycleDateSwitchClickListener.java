/*
 * Lets the user pick a billing cycle for the charge screen from a dialog list, then tells the
 * shared ChargeFragmentViewModel which cycle to show. The constructor fills a list of display
 * names and a map from name to bill through setCycleDateList, and that method can be called again
 * to reload after the stored bills change. The name given to setNowMeterCycleReadDate is read only
 * when a click builds the adapter. On confirm, the selection from the latest adapter is sent to
 * the view model, either as "all cycles" or as the bill looked up by name.
 */
package com.cyrevik.tapwater.manager.ui.newmain.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.newmain.ChargeFragmentViewModel;
import com.cyrevik.tapwater.manager.ui.read.adapter.CycleDateRecyclerAdapter;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ChargeCycleDateSwitchClickListener extends MyOnClickListener {
    private static final String TAG = "tw_ChargeCycleDateSwitchClickListener";

    /**
     * Label of the extra first dialog entry; the confirm handler compares the selection with this
     * same constant, so any bill whose display name equals it would also be taken as the
     * all-cycles choice.
     */
    public static final String ALL_CYCLE_DISPLAY_NAME = "所有周期";

    /*** 收费界面viewmodel */
    ChargeFragmentViewModel chargeFragementViewModel;

    /*** 周期日期显示列表 */
    List<String> cycleDateList = new ArrayList<>();

    /*** 周期账单 */
    Map<String, EnterpriseCycleBill> cycleBillMap = new HashMap<>();

    /**
     * Kept so setCycleDateList can query the same enterprise again on a reload.
     */
    private Long enterpriseId;

    /**
     * Replaced on every click; the confirm callback reads the selection from whichever adapter the
     * most recent click created.
     */
    CycleDateRecyclerAdapter cycleDateAdapter = null;

    /**
     * Passed to the adapter at click time; it stays null until setNowMeterCycleReadDate is called.
     */
    private String nowMeterCycleDisplayName;

    /**
     * 构造函数，加载企业的周期账单列表
     *
     * @param chargeFragementViewModel 收费界面viewmodel
     * @param enterpriseId             企业id
     */
    public ChargeCycleDateSwitchClickListener(ChargeFragmentViewModel chargeFragementViewModel, Long enterpriseId) {
        this.chargeFragementViewModel = chargeFragementViewModel;
        this.enterpriseId = enterpriseId;
        setCycleDateList();
    }

    /**
     * Both collections are cleared first, so repeated calls do not stack entries; a null or empty
     * query result leaves both empty, and click then shows only a toast.
     */
    public void setCycleDateList() {
        cycleDateList.clear();
        cycleBillMap.clear();
        List<EnterpriseCycleBill> list = EnterpriseCycleBillDaoManager
            .getInstance().queryBillAllList(enterpriseId);
        if (CollectionUtils.isNotEmpty(list)) {
            // 倒序加入列表
            for (int i = list.size(); i > 0; i--) {
                // Walking from the last index down reverses the query order: a result [A, B, C]
                // gives the list [C, B, A]. With duplicate names the list keeps every entry, but
                // the map keeps the bill put last, which is the one earlier in query order.
                cycleDateList.add(list.get(i - 1).getCycleDisplayName());
                cycleBillMap.put(list.get(i - 1).getCycleDisplayName(), list.get(i - 1));
            }
        }
    }

    public void setNowMeterCycleReadDate(String nowMeterCycleDisplayName) {
        this.nowMeterCycleDisplayName = nowMeterCycleDisplayName;
    }

    /**
     * 设置点击按钮界面
     *
     * @param v view
     */
    @Override
    public void click(View v) {
        //判断有没有设置列表数据
        if (CollectionUtils.isEmpty(cycleDateList)) {
            Toast.makeText(v.getContext(), "没有数据", Toast.LENGTH_LONG).show();
        } else {
            // A fresh list is built on each click so the stored cycleDateList never gains the
            // extra entry; [C, B, A] shows as [all cycles, C, B, A].
            List<String> cycleDateListIncludeAll = new ArrayList<>();
            //包含所有
            cycleDateListIncludeAll.add(ALL_CYCLE_DISPLAY_NAME);
            cycleDateListIncludeAll.addAll(cycleDateList);

            cycleDateAdapter = new CycleDateRecyclerAdapter("0", nowMeterCycleDisplayName, cycleDateListIncludeAll);
            Dialog dialog = DialogUtil.showCycleDateListAlert(v.getContext(), "确定"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedCycleDate = cycleDateAdapter.getSelectedCycleDate();
                        if (ALL_CYCLE_DISPLAY_NAME.equals(selectedCycleDate)) {
                            chargeFragementViewModel.switchToAllCycle();
                        } else {
                            chargeFragementViewModel.switchChargeDateManually(cycleBillMap.get(selectedCycleDate));
                        }
                    }
                }
                , "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            // The dialog returned by DialogUtil must contain a RecyclerView with this id; the
            // layout manager and adapter are attached only after the dialog has been created.
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.cycleDateRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
            recyclerView.setAdapter(cycleDateAdapter);
        }
    }
}
