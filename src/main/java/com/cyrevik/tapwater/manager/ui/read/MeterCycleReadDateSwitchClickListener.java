/*
 * Lets the user switch the meter-reading cycle by picking one of an enterprise's billing cycles
 * from a list dialog. The constructor loads every bill once and indexes it by display name and by
 * formatted cycle date. Each click looks up the view model's current cycle, builds a fresh adapter
 * over the cycle list, and shows the dialog. On confirm, the chosen bill is passed back to the
 * view model.
 */
package com.cyrevik.tapwater.manager.ui.read;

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
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class MeterCycleReadDateSwitchClickListener extends MyOnClickListener {

	// 定义 输出 日志Tag
	private static final String TAG = "tw_MeterCycleReadDateSwitchClickListener";

    /**
     * Each bill is stored under two keys: its display name and its cycle date formatted by
     * DateUtils.formatDateByYyyyMmDd. A lookup works with either form, and a later put with the
     * same key replaces the earlier bill.
     */
    Map<String, EnterpriseCycleBill> cycleBillMap = new HashMap<>();
    /**
     * Display names in the reverse of the DAO's order, used as the dialog's rows. Duplicates are
     * kept here even though the map keeps only one bill per key.
     */
    List<String> cycleDateList = new ArrayList<>();
    /**
     * Replaced on every click; the confirm callback reads this field, so it uses the adapter built
     * by the most recent click.
     */
    CycleDateRecyclerAdapter cycleDateAdapter = null;

	private MeterCycleReadMainViewModel meterCycleReadMainViewModel;
	private Long enterpriseId;
	
	public MeterCycleReadDateSwitchClickListener(MeterCycleReadMainViewModel meterCycleReadMainViewModel,
                                                 String nowMeterCycleReadDate, Long enterpriseId) {
		this.meterCycleReadMainViewModel = meterCycleReadMainViewModel;
		this.enterpriseId = enterpriseId;

		// 获取全部账单信息，倒序填充周期列表
        List<EnterpriseCycleBill> billList =
                EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(this.enterpriseId);
        if (CollectionUtils.isNotEmpty(billList)) {
            // Walks from the last index down through i - 1, so bills [A, B, C] give the list [C,
            // B, A]. When two bills share a key, the one at the lower index is put last and stays
            // in the map.
            for (int i = billList.size(); i > 0; i--) {
                cycleDateList.add(billList.get(i - 1).getCycleDisplayName());
                cycleBillMap.put(billList.get(i - 1).getCycleDisplayName(), billList.get(i - 1));
                cycleBillMap.put(DateUtils.formatDateByYyyyMmDd(billList.get(i - 1).getCycleDate()), billList.get(i - 1));
            }
        }
	}

	@Override
	public void click(View v) {

		String nowMeterCycleReadDate = meterCycleReadMainViewModel.getCycleDate();
        // The view model's current cycle date is matched against either key form; with no match
        // the method shows a toast and no dialog opens.
        EnterpriseCycleBill cycleBill = cycleBillMap.get(nowMeterCycleReadDate);
		if (cycleBill == null) {
            ToastUtils.showCenter(v.getContext(), "当前周期数据不存在", Toast.LENGTH_SHORT);
            return;
        }


        cycleDateAdapter = new CycleDateRecyclerAdapter(
                "0", cycleBill.getCycleDisplayName(), cycleDateList);

        Dialog alertDialog = DialogUtil.showCycleDateListAlert(v.getContext(), "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The selected string is looked up in cycleBillMap, whose display-name
                        // keys are the same strings held in cycleDateList.
                        String selectedCycleDate = cycleDateAdapter.getSelectedCycleDate();
                        EnterpriseCycleBill selectedCycleBill = cycleBillMap.get(selectedCycleDate);
                        meterCycleReadMainViewModel.switchCycleReadDate(selectedCycleBill);
                    }
                }
                , "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // The list view is found inside the dialog returned by DialogUtil, so the layout manager
        // and adapter are attached only after that dialog exists. A RecyclerView without a layout
        // manager lays out no items.
        RecyclerView cycleDateRecyclerView = alertDialog.findViewById(R.id.cycleDateRecyclerView);
        cycleDateRecyclerView.setLayoutManager(new LinearLayoutManager(alertDialog.getContext()));
        cycleDateRecyclerView.setAdapter(cycleDateAdapter);


    }
    

}
