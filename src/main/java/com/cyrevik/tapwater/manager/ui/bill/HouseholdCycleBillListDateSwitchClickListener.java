/*
 * Lets the user pick one of an enterprise's billing cycles in a dialog and passes the chosen
 * EnterpriseCycleBill to the view model's switchChargeDate. setCycleDateList runs in the
 * constructor and can be called again to reload the cycle names and a name-to-bill map from the
 * DAO. setNowMeterCycleReadDate stores the name to mark as current, and each click builds a fresh
 * adapter and attaches it to the dialog's list.
 */
package com.cyrevik.tapwater.manager.ui.bill;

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
import com.cyrevik.tapwater.manager.ui.read.adapter.CycleDateRecyclerAdapter;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdCycleBillListDateSwitchClickListener extends MyOnClickListener {

    private String nowMeterCycleDisplayName;
    /**
     * Cycle display names in reverse of the DAO's order; the same names key cycleBillMap.
     */
    List<String> cycleDateList = new ArrayList<>();
    /**
     * Keyed by display name, so two bills with the same name leave one map entry (the one earlier
     * in the DAO list) while the list shows the name twice.
     */
    Map<String, EnterpriseCycleBill> cycleBillMap = new HashMap<>();
    /**
     * Recreated on every click; the confirm handler reads the selection from it.
     */
    CycleDateRecyclerAdapter cycleDateAdapter = null;

    HouseholdCycleBillListViewModel householdCycleBillListViewModel;

    // 账单查询条件
    private Long enterpriseId;

    public HouseholdCycleBillListDateSwitchClickListener(HouseholdCycleBillListViewModel householdCycleBillListViewModel, Long enterpriseId) {
        this.householdCycleBillListViewModel = householdCycleBillListViewModel;
        this.enterpriseId = enterpriseId;
        // Loading in the constructor means the database is queried on the thread that creates the
        // listener.
        setCycleDateList();
    }


    /**
     * 设置切换日期集合数据
     */
    public void setCycleDateList() {
        cycleDateList.clear();
        cycleBillMap.clear();

        List<EnterpriseCycleBill> cycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(enterpriseId);
        if (CollectionUtils.isNotEmpty(cycleBillList)) {
            // Iterates backwards: a DAO list [A, B, C] becomes the list [C, B, A].
            for (int i = cycleBillList.size(); i > 0; i--) {
                cycleDateList.add(cycleBillList.get(i - 1).getCycleDisplayName());
                cycleBillMap.put(cycleBillList.get(i - 1).getCycleDisplayName(), cycleBillList.get(i - 1));
            }
        }
    }

    /**
     * 设置当前显示账期
     */
    public void setNowMeterCycleReadDate(String nowMeterCycleDisplayName) {
        this.nowMeterCycleDisplayName = nowMeterCycleDisplayName;
    }


    @Override
    public void click(View v) {
        if (CollectionUtils.isEmpty(cycleDateList)) {
            Toast.makeText(v.getContext(), "没有数据", Toast.LENGTH_LONG).show();
            return;
        }

        // The current name is null until setNowMeterCycleReadDate has been called.
        cycleDateAdapter = new CycleDateRecyclerAdapter("0", nowMeterCycleDisplayName, cycleDateList);
        // 弹出对话框
        Dialog dialog = DialogUtil.showCycleDateListAlert(v.getContext(), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectCycleDate = cycleDateAdapter.getSelectedCycleDate();
                // A selected name not present in the map gives null, and that null is passed on to
                // switchChargeDate.
                householdCycleBillListViewModel.switchChargeDate(cycleBillMap.get(selectCycleDate));
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        // 设置账期列表
        RecyclerView cycleDateRecyclerView = dialog.findViewById(R.id.cycleDateRecyclerView);
        // The list view is found inside the dialog returned by DialogUtil and given its layout
        // manager and the new adapter after the dialog is created.
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
        cycleDateRecyclerView.setLayoutManager(layoutManager);
        cycleDateRecyclerView.setAdapter(cycleDateAdapter);

    }

}
