/*
 * Keeps an append-only list of households, plus each household's meter list, and binds every
 * household to a card whose nested horizontal list shows its meters through a child adapter. The
 * public mutators (append, update by id, delete by id, clear) run under dataLock and send
 * fine-grained notifyItem* calls so only the affected rows redraw. itemPositionMap maps household
 * id to adapter position. It is filled at bind time and after deletions, and it is tried first,
 * with a linear scan as the fallback. One shared click listener reads the Household from the
 * clicked view's tag and opens the matching screen or dialog.
 */
package com.cyrevik.tapwater.manager.ui.newmain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdDialogUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class HouseholdFragmentBlockRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "tw_HouseholdFragmentBlockRecyclerAdapter";

    /**
     * Maps household id to adapter position. Entries can go stale when rows shift, so update and
     * delete check both the index range and the stored id before trusting an entry, and otherwise
     * fall back to a linear scan.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<>();
    private List<Household> dataList = new ArrayList<>();
    /**
     * Meter lists keyed by household id. They are merged with putAll, so a later map replaces the
     * list for the same id, but entries are only removed by cleanList.
     */
    private Map<Long, List<Meter>> dataHouseholdMeterListMap = new HashMap<>();
    private final Object dataLock = new Object(); // 数据同步锁
    /**
     * The child meter adapter last bound for each household id. Each bind replaces the entry, and
     * only cleanList empties the map.
     */
    private Map<Long, HouseholdFragmentMeterListBlockRecyclerAdapter> householdMeterListBlockRecyclerAdapterMap = new HashMap<>();
    private Context context;

    public HouseholdFragmentBlockRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces. For example, with 20 rows present and 10 new households, rows
     * 20 to 29 are inserted through notifyItemRangeInserted(20, 10). A null or empty list returns
     * at once, and its meter map is ignored too.
     */
    public void setHouseholdList(List<Household> sourceHouseholdList, Map<Long, List<Meter>> householdMeterListMap) {
        if (CollectionUtils.isEmpty(sourceHouseholdList)) {
            return;
        }

        synchronized (dataLock) {
            // The old size is taken before addAll so the inserted range starts right after the
            // existing rows.
            int startPos = dataList.size();
            dataList.addAll(sourceHouseholdList);

            // 统一处理住户的表信息
            if (MapUtils.isNotEmpty(householdMeterListMap)) {
                dataHouseholdMeterListMap.putAll(householdMeterListMap);
            }
            notifyItemRangeInserted(startPos, sourceHouseholdList.size());
        }
    }

    public Household getHousehold(int position) {
        synchronized (dataLock) {
            if (position < 0 || position >= dataList.size()) {
                return null;
            }
            return dataList.get(position);
        }
    }

    /**
     * Replaces households that are already listed, matched by id. A household not found in
     * dataList is skipped, not added. Meters are merged before the loop, so rows redrawn after
     * notifyItemChanged read the new meter lists.
     */
    public synchronized boolean updateHouseholdList(Collection<Household> collection, Map<Long, List<Meter>> householdMeterListMap) {
        synchronized (dataLock) {
            // 统一处理住户的表信息
            if (MapUtils.isNotEmpty(householdMeterListMap)) {
                dataHouseholdMeterListMap.putAll(householdMeterListMap);
            }

            for (Household item : collection) {
                Long householdId = item.getHouseholdId();
                if (itemPositionMap.containsKey(householdId)) {
                    Integer index = itemPositionMap.get(householdId);
                    // A cached index can point past the end after deletions, so the scan is used
                    // instead.
                    if (index == null || index < 0 || index >= dataList.size()) {
                        // 索引无效，重新查找并更新映射
                        findAndUpdateHousehold(item);
                        continue;
                    }
                    Household existingItem = dataList.get(index);
                    // The id is rechecked because the cached position may now hold a different
                    // household.
                    if (existingItem != null && existingItem.getHouseholdId().equals(householdId)) {
                        dataList.set(index, item);
                        notifyItemChanged(index);
                    } else {
                        // 索引对应的项不匹配，重新查找
                        findAndUpdateHousehold(item);
                    }
                } else {
                    // 映射中没有该住户，在列表中查找并更新
                    findAndUpdateHousehold(item);
                }
            }
        }
        return false;
    }


    /**
     * Scans from the top for the first household with the same id, replaces it, refreshes the
     * cache entry and notifies that row. If there is no match, nothing happens. It is only called
     * while updateHouseholdList holds dataLock.
     */
    private void findAndUpdateHousehold(Household item) {
        Long householdId = item.getHouseholdId();
        for (int i = 0; i < dataList.size(); i++) {
            Household existingItem = dataList.get(i);
            if (existingItem != null && existingItem.getHouseholdId().equals(householdId)) {
                dataList.set(i, item);
                itemPositionMap.put(householdId, i);
                notifyItemChanged(i);
                return;
            }
        }
    }


    /**
     * Returns true if a row was removed. After a removal every later row moves up by one, so the
     * cache is rewritten from the removed position onward. For example, removing position 2 of 5
     * moves the rows at 3 and 4 to 2 and 3.
     */
    public boolean deleteHousehold(Long householdId) {
        synchronized (dataLock) {
            if (itemPositionMap.containsKey(householdId)) {
                int position = itemPositionMap.get(householdId);
                if (position >= 0 && position < dataList.size()) {
                    Household item = dataList.get(position);
                    if (item != null && item.getHouseholdId().equals(householdId)) {
                        dataList.remove(position);
                        notifyItemRemoved(position);
                        itemPositionMap.remove(householdId);
                        for (int i = position; i < dataList.size(); i++) {
                            Household remainingItem = dataList.get(i);
                            if (remainingItem != null) {
                                itemPositionMap.put(remainingItem.getHouseholdId(), i);
                            }
                        }
                        return true;
                    }
                }
                // The stale entry is dropped first, so the scan result alone decides the outcome.
                itemPositionMap.remove(householdId);
                return findAndRemoveHousehold(householdId);
            } else {
                return findAndRemoveHousehold(householdId);
            }
        }
    }


    /**
     * Removes the first row whose id matches, re-indexes the rows after it and returns true. It
     * returns false if no row matches.
     */
    private boolean findAndRemoveHousehold(Long householdId) {
        for (int i = 0; i < dataList.size(); i++) {
            Household item = dataList.get(i);
            if (item != null && item.getHouseholdId().equals(householdId)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                // 更新剩余项的索引映射
                for (int j = i; j < dataList.size(); j++) {
                    Household remainingItem = dataList.get(j);
                    if (remainingItem != null) {
                        itemPositionMap.put(remainingItem.getHouseholdId(), j);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing on an already empty list. Otherwise it also clears the position, meter and
     * child-adapter maps so no old data is carried into the next setHouseholdList.
     */
    public void cleanList() {
        synchronized (dataLock) {
            int prevLength = dataList.size();
            if (prevLength == 0) {
                return;
            }
            dataList.clear();
            itemPositionMap.clear();
            dataHouseholdMeterListMap.clear();
            householdMeterListBlockRecyclerAdapterMap.clear();
            // prevLength was read before clear, so the removed range covers every old row.
            notifyItemRangeRemoved(0, prevLength);
        }
    }

    @Override
    public int getItemCount() {
        synchronized (dataLock) {
            return dataList.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建 ViewHolder，绑定布局视图
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_main_household_f_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recording the bound position lets later updates and deletes find this row without
        // scanning.
        Household item = getHousehold(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        itemPositionMap.put(item.getHouseholdId(), position);
        setItemView(viewHolder, item, position);
    }

    private void setItemView(ViewHolder holder, Household item, Integer position) {
        Integer reservedFieldInt1 = item.getReservedFieldInt1();
        // A non-null reservedFieldInt1 is shown with a trailing dot, so 7 becomes "7.". A null
        // value shows an empty label.
        holder.householdIdxTextView4HouseholdFragment.setText(reservedFieldInt1 == null ? "" : reservedFieldInt1 + ".");
        holder.householdNumberTextView.setText(StringUtils.isEmpty(item.getHouseholdNumber()) ? "---" : item.getHouseholdNumber());
        holder.householdNameTextView.setText(item.getHouseholdName());
        if (StringUtils.isEmpty(item.getHouseholdAddress())) {
            holder.householdLocationTextView4HouseholdFragment.setText("");
        } else {
            holder.householdLocationTextView4HouseholdFragment.setText(item.getHouseholdAddress());
        }

        // An empty or null balance is formatted as "0" rather than passed through.
        String balances = item.getBalances();
        if (StringUtils.isEmpty(balances)) {
            balances = "0";
        }
        holder.householdBalanceTextView4HouseholdFragment.setText("余额:" + NumberUtils.formatValue(balances) + "元");

        // The status label is hidden only for status_normal. Every other status shows it.
        if (item.getHouseholdStatus() == HouseholdConstant.status_normal) {
            holder.householdStatusTextView4HouseholdFragment.setVisibility(View.GONE);
        } else {
            holder.householdStatusTextView4HouseholdFragment.setVisibility(View.VISIBLE);
        }

        holder.mainHouseholdListBlockLinearLayout.setOnClickListener(onClickListener);
        holder.itemRootView.setTag(item);

        // A missing or empty meter list shows the "no meter" view, whose click opens the add-meter
        // screen.
        List<Meter> meterList = dataHouseholdMeterListMap.get(item.getHouseholdId());
        if (CollectionUtils.isEmpty(meterList)) {
            holder.noMeter4HouseholdFragment.setVisibility(View.VISIBLE);
            holder.meterValueRecyclerViewHouseholdFragment.setVisibility(View.GONE);
        } else {
            holder.noMeter4HouseholdFragment.setVisibility(View.GONE);
            holder.meterValueRecyclerViewHouseholdFragment.setVisibility(View.VISIBLE);
            // A new layout manager and child adapter are made on every bind. The child adapter
            // ignores setHouseholdMeterList once it holds data, so reusing a recycled card's
            // adapter would keep showing the previous household's meters.
            LinearLayoutManager meterListLinearLayoutManager = new LinearLayoutManager(holder.itemRootView.getContext());
            meterListLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.meterValueRecyclerViewHouseholdFragment.setLayoutManager(meterListLinearLayoutManager);
            holder.meterValueRecyclerViewHouseholdFragment.setVerticalScrollBarEnabled(false);
            holder.meterValueRecyclerViewHouseholdFragment.setHorizontalScrollBarEnabled(true);
            holder.meterValueRecyclerViewHouseholdFragment.setNestedScrollingEnabled(false);
            HouseholdFragmentMeterListBlockRecyclerAdapter meterListBlockRecyclerAdapter =
                    new HouseholdFragmentMeterListBlockRecyclerAdapter(holder.itemRootView.getContext());
            holder.meterValueRecyclerViewHouseholdFragment.setAdapter(meterListBlockRecyclerAdapter);
            meterListBlockRecyclerAdapter.setHouseholdMeterList(meterList);
            householdMeterListBlockRecyclerAdapterMap.put(item.getHouseholdId(), meterListBlockRecyclerAdapter);
        }

        // The "no meter" view is tagged and wired even when it is hidden, so it works once it is
        // shown on a later bind.
        holder.noMeter4HouseholdFragment.setTag(item);
        holder.noMeter4HouseholdFragment.setOnClickListener(onClickListener);

        holder.householdOperateButton4HouseholdFragment.setTag(item);
        holder.householdOperateButton4HouseholdFragment.setOnClickListener(onClickListener);

        holder.householdEditButton4HouseholdFragment.setTag(item);
        holder.householdEditButton4HouseholdFragment.setOnClickListener(onClickListener);
        holder.householdEditButton4HouseholdFragment.setContentDescription("修改档案 " + item.getHouseholdName());

        holder.householdDetailButton4HouseholdFragment.setTag(item);
        holder.householdDetailButton4HouseholdFragment.setOnClickListener(onClickListener);
        holder.householdDetailButton4HouseholdFragment.setContentDescription("查看详情 " + item.getHouseholdName());
    }


    /**
     * Looks up each child view once per inflated card, so rebinds only set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemRootView;
        TextView householdIdxTextView4HouseholdFragment;
        TextView householdNumberTextView;
        TextView householdNameTextView;
        TextView householdStatusTextView4HouseholdFragment;
        MaterialCardView mainHouseholdListBlockLinearLayout;
        RecyclerView meterValueRecyclerViewHouseholdFragment;
        TextView householdLocationTextView4HouseholdFragment;
        TextView noMeter4HouseholdFragment;
        ImageView householdOperateButton4HouseholdFragment;
        MaterialButton householdEditButton4HouseholdFragment;
        MaterialButton householdDetailButton4HouseholdFragment;
        TextView householdBalanceTextView4HouseholdFragment;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRootView = itemView;
            householdIdxTextView4HouseholdFragment = itemView.findViewById(R.id.householdIdxTextView4HouseholdFragment);
            householdNumberTextView = itemView.findViewById(R.id.householdNumberTextView4HouseholdFragment);
            householdNameTextView = itemView.findViewById(R.id.householdNameTextView4HouseholdFragment);
            householdStatusTextView4HouseholdFragment = itemView.findViewById(R.id.householdStatusTextView4HouseholdFragment);
            mainHouseholdListBlockLinearLayout = itemView.findViewById(R.id.mainHouseholdListBlockLinearLayout);
            meterValueRecyclerViewHouseholdFragment = itemView.findViewById(R.id.meterValueRecyclerViewHouseholdFragment);
            householdLocationTextView4HouseholdFragment = itemView.findViewById(R.id.householdLocationTextView4HouseholdFragment);
            noMeter4HouseholdFragment = itemView.findViewById(R.id.noMeter4HouseholdFragment);
            householdOperateButton4HouseholdFragment = itemView.findViewById(R.id.householdOperateButton4HouseholdFragment);
            householdEditButton4HouseholdFragment = itemView.findViewById(R.id.householdEditButton4HouseholdFragment);
            householdDetailButton4HouseholdFragment = itemView.findViewById(R.id.householdDetailButton4HouseholdFragment);
            householdBalanceTextView4HouseholdFragment = itemView.findViewById(R.id.householdBalanceTextView4HouseholdFragment);
        }
    }

    // 点击事件处理
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Household householdInfo = (Household) v.getTag();
            Long householdId = householdInfo.getHouseholdId();
            if (id == R.id.noMeter4HouseholdFragment) {
                // 打开添加表界面
                ActivityUtils.toAddMeterActivity(v.getContext(), householdInfo.getEnterpriseId(), householdInfo.getHouseholdId());
            } else if (id == R.id.mainHouseholdListBlockLinearLayout) {
                // 打开住户明细界面
                Intent intent = new Intent(v.getContext(), HouseholdDetailsActivity.class);
                // The details screen receives only the household id, as a Long under
                // "householdId".
                intent.putExtra("householdId", householdId);
                v.getContext().startActivity(intent);
            } else if (id == R.id.householdOperateButton4HouseholdFragment) {
                // Opens the operations dialog for this household.
                HouseholdDialogUtils.showHouseholdOperateDialog(v.getContext(), householdInfo.getHouseholdId());
            } else if (id == R.id.householdEditButton4HouseholdFragment) {
                ActivityUtils.toHouseholdEditActivity(v.getContext(), householdId);
            } else if (id == R.id.householdDetailButton4HouseholdFragment) {
                // The detail button also passes the enterprise id, unlike the card tap above,
                // which builds its Intent with the household id alone.
                ActivityUtils.toHouseholdDetailsActivity(v.getContext(), householdInfo.getEnterpriseId(), householdId);
            }
        }
    };
}
