/*
 * Backs the meter cycle reading list, one row per MeterCycleReadRecord, showing code, name,
 * location, reading order and current reading. addList batch-loads households and previous-period
 * records into caches before appending rows, so binding only reads maps. Binding fills
 * itemPositionMap (record id to position) and blockHolderMap (position to holder), which reset,
 * rmCycleRecord, click, updateView and getItemPosition use to find a row or its live holder. Row
 * taps go to one MeterCycleReadClickListener built in the constructor. The adapter is on the
 * default EventBus from construction until detachment, and it handles update, commit and display
 * events through MeterCycleReadMainActivity.updateUi.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordCommitEvent;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainViewModel;
import com.cyrevik.tapwater.manager.ui.read.event.MeterCycleReadRecordUpdateDisplayEvent;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.utils.MeterHouseholdDisplayUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterCycleReadAdapter extends RecyclerView.Adapter {

    private static final String TAG = "tw_MeterCycleReadAdapter";

    private MyLogger logger = MyLogger.getInstance();
    private Context context;
    private boolean fromBillDetail = false;// 是否从票据查询列表过来
    /**
     * A single listener serves every row. It receives this adapter and the fromBillDetail flag.
     */
    private MeterCycleReadClickListener meterCycleReadClickListener;

    private List<MeterCycleReadRecord> dataList = new ArrayList<>();
    private MeterCycleReadMainViewModel cycleReadMainViewModel;

    /**
     * 商户名称，地址信息缓存数据
     */
    private Map<Long, Household> householdMap = new HashMap<>();

    /**
     * 上期抄表数据缓存
     */
    private Map<Long, MeterCycleReadRecord> lastMeterCycleReadRecordMap = new HashMap<>();

    /**
     * Maps a position to the holder last bound there. That holder may since have been recycled to
     * another position, so callers compare getAdapterPosition before using it.
     */
    private Map<Integer, ViewHolder> blockHolderMap = new HashMap<>();
    /**
     * Maps a record id to the position it was last bound at. Entries appear only on binding, so
     * rows that have never been bound are absent.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<>();

    public int getBusinessType() {
        return cycleReadMainViewModel.getBusinessType();
    }

    public MeterCycleReadAdapter(MeterCycleReadMainViewModel viewModel, Context context,
                                 boolean fromBillDetail) {
        this.cycleReadMainViewModel = viewModel;
        this.context = context;
        this.fromBillDetail = fromBillDetail;
        this.meterCycleReadClickListener = new MeterCycleReadClickListener(this, this.fromBillDetail);

        // Registering here lets the @Subscribe methods below receive events until
        // onDetachedFromRecyclerView unregisters the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        EventBus.getDefault().unregister(this);
    }

    public void addList(List<MeterCycleReadRecord> meterCycleReadRecordList) {

        // Null or empty input leaves everything unchanged.
        if (CollectionUtils.isEmpty(meterCycleReadRecordList)) {
            return;
        }
        // Null previous-record and household ids are skipped. The set drops duplicate household
        // ids, so each household is requested once.
        List<Long> prevMeterRecordIdList = new ArrayList<>();
        Set<Long> householdIdSet = new HashSet<>();
        for (MeterCycleReadRecord meterCycleReadRecord : meterCycleReadRecordList) {
            if (meterCycleReadRecord.getPrevRecordId() != null) {
                prevMeterRecordIdList.add(meterCycleReadRecord.getPrevRecordId());
            }

            if (meterCycleReadRecord.getHouseholdId() != null) {
                householdIdSet.add(meterCycleReadRecord.getHouseholdId());
            }
        }
        setLastMeterCycleReadData(prevMeterRecordIdList);
        prevMeterRecordIdList.clear();

        if (CollectionUtils.isNotEmpty(householdIdSet)) {
            List<Household> householdList = HouseholdDaoManager.getInstance()
                    .getListByIds(new ArrayList<>(householdIdSet));
            for (Household household : householdList) {
                householdMap.put(household.getHouseholdId(), household);
            }
        }
        householdIdSet.clear();

        // Example: with 20 rows held and 10 added, positions 20 to 29 are reported as inserted.
        int oldSize = dataList.size();
        dataList.addAll(meterCycleReadRecordList);
        notifyItemRangeInserted(oldSize, meterCycleReadRecordList.size());
        return;
    }

    /**
     * Reloads one record from the database into its last bound position and rebinds it. A record
     * that was never bound is ignored.
     */
    public void reset(Long cycleRecordId) {

        if (!itemPositionMap.containsKey(cycleRecordId)) {
            return;
        }

        MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(cycleRecordId);
        int position = itemPositionMap.get(cycleRecordId);
        dataList.set(position, record);
        notifyItemChanged(position);
        return;
    }

    public void rmCycleRecord(Long cycleRecordId) {

        if (!itemPositionMap.containsKey(cycleRecordId)) {
            return;
        }

        // remove returns the boxed position, which is unboxed here, so dataList.remove takes the
        // int overload and drops by index rather than by object.
        int position = itemPositionMap.remove(cycleRecordId);
        dataList.remove(position);
        blockHolderMap.remove(position);
        notifyItemRemoved(position);

        // 重置itemPositionMap
        for (int i = position; i < dataList.size(); i++) {
            // Each row after the removed one has shifted down by one. For example, removing
            // position 3 of 6 re-maps the rows now at 3 and 4.
            itemPositionMap.put(dataList.get(i).getMeterRecordId(), i);
        }
        return;
    }

    public void click(int position) {
        // Only a position whose bound holder still shows it is clicked; any other position does
        // nothing.
        ViewHolder holder = blockHolderMap.get(position);
        if (holder != null && holder.getAdapterPosition() == position) {
            holder.cycleReadLinearLayout.performClick();
        }
        return;
    }

    /**
     * Scans dataList linearly, so it also finds rows that were never bound, unlike
     * getItemPosition. A null id or no match returns null.
     */
    public Integer indexOfRecordId(Long id) {

        if (id == null) {
            return null;
        }

        for (int i = 0; i < dataList.size(); i++) {
            MeterCycleReadRecord dmcr = dataList.get(i);
            if (dmcr != null && id.equals(dmcr.getMeterRecordId())) {
                return i;
            }
        }
        return null;
    }

    public Integer getItemPosition(Long recordId) {
        return itemPositionMap.get(recordId);
    }

    /**
     * The two caches are cleared even when the list is already empty. The position and holder maps
     * are cleared only when there are rows to remove.
     */
    public void cleanList() {
        lastMeterCycleReadRecordMap.clear();
        householdMap.clear();
        final int oldSize = dataList.size();
        if (oldSize == 0) {
            return;
        }
        dataList.clear();
        itemPositionMap.clear();
        blockHolderMap.clear();

        notifyItemRangeRemoved(0, oldSize);
        return;
    }

    public MeterCycleReadRecord getMeterCycleReadData(int position) {
        return dataList.get(position);
    }

    /**
     * Caches each previous-period record under its own meterRecordId, which is the value a row
     * carries as prevRecordId. This method only adds entries.
     */
    public void setLastMeterCycleReadData(List<Long> prevRecordIdList) {
        List<MeterCycleReadRecord> meterCycleReadRecordList = MeterCycleReadRecordDaoManager.getInstance()
                .getListByIds(prevRecordIdList);
        if (CollectionUtils.isEmpty(meterCycleReadRecordList)) {
            return;
        }

        for (MeterCycleReadRecord meterCycleReadRecord : meterCycleReadRecordList) {
            lastMeterCycleReadRecordMap.put(meterCycleReadRecord.getMeterRecordId(), meterCycleReadRecord);
        }

        meterCycleReadRecordList.clear();
    }

    /**
     * The key is a cached previous record's own meterRecordId, as stored by
     * setLastMeterCycleReadData.
     */
    public MeterCycleReadRecord getLastMeterCycleReadData(Long meterRecordId) {
        return lastMeterCycleReadRecordMap.get(meterRecordId);
    }

    public void requestLocation(Long meterRecordId) {
        cycleReadMainViewModel.requestLocation(meterRecordId);
    }

    public void updateView(final Set<MeterCycleReadRecord> meterCycleReadRecordSet) {
        if (CollectionUtils.isEmpty(meterCycleReadRecordSet)) {
            return;
        }

        // The redraw is posted through updateUi with 300L passed as its second argument, and the
        // set is iterated only when the runnable runs.
        MeterCycleReadMainActivity.updateUi(new Runnable() {
            @Override
            public void run() {
                for (MeterCycleReadRecord meterCycleReadRecord : meterCycleReadRecordSet) {

                    Long meterRecordId = meterCycleReadRecord.getMeterRecordId();
                    // Records that are not bound, or whose position has no holder (or a holder
                    // recycled for another row since), are skipped; the rest are redrawn in place.
                    Integer itemPosition = itemPositionMap.get(meterRecordId);
                    if (itemPosition == null) {
                        continue;
                    }
                    ViewHolder holder = blockHolderMap.get(itemPosition);
                    if (holder == null || holder.getAdapterPosition() != itemPosition) {
                        continue;
                    }
                    // Redraws the holder directly, without notifyItemChanged, using the record
                    // from the set rather than the one held in dataList.
                    setBlockView(holder, meterCycleReadRecord);
                }
            }
        }, 300L);
    }

    public void update(MeterCycleReadRecord updateRecord, int position) {

        // Only meter value and amount are copied from updateRecord onto the held row before it is
        // redrawn.
        MeterCycleReadRecord meterCycleReadRecord = dataList.get(position);
        // The row, kept in place, may leave or come back into the scope's query with this save.
        int scopeChange = MeterCycleReadUtil.scopeChangeOnSave(
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(updateRecord.getMeterRecordId()),
                updateRecord, cycleReadMainViewModel.getShowDataModel());
        // A nonzero scope change is passed on only when the context is the main activity.
        if (scopeChange != 0 && context instanceof MeterCycleReadMainActivity) {
            ((MeterCycleReadMainActivity) context).rowScopeChanged(scopeChange);
        }
        meterCycleReadRecord.setMeterValue(updateRecord.getMeterValue());
        meterCycleReadRecord.setAmount(updateRecord.getAmount());
        notifyItemChanged(position);

        // Runs last, so the stored record queried for scopeChangeOnSave above is read before the
        // view model receives updateRecord.
        cycleReadMainViewModel.update(updateRecord);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_user_data_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MeterCycleReadRecord meterCycleReadRecord = getMeterCycleReadData(position);

        // Recorded on every bind, so both maps follow the latest positions as rows scroll into
        // view.
        itemPositionMap.put(meterCycleReadRecord.getMeterRecordId(), position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        blockHolderMap.put(position, viewHolder);
        // The record id is set as the layout's tag for the shared click listener.
        viewHolder.cycleReadLinearLayout.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.cycleReadLinearLayout.setOnClickListener(meterCycleReadClickListener);

        setBlockView(viewHolder, meterCycleReadRecord);
    }

    private void setBlockView(ViewHolder viewHolder, MeterCycleReadRecord meterCycleReadRecord) {

        Household household = householdMap.get(meterCycleReadRecord.getHouseholdId());
        // Code and name come from the household as filtered for the business type and are merged
        // with the meter's own values. The location uses the unfiltered household address.
        Household displayHousehold = MeterHouseholdDisplayUtil.displayableHousehold(cycleReadMainViewModel.getBusinessType(), household);

        String displayCode = MeterHouseholdDisplayUtil.mergeCode(displayHousehold == null ? null : displayHousehold.getHouseholdNumber(),
                meterCycleReadRecord.getMeter().getMeterCode());
        String displayName = MeterHouseholdDisplayUtil.mergeName(displayHousehold == null ? null : displayHousehold.getHouseholdName(),
                meterCycleReadRecord.getMeter().getMeterName());

        // 地址取原始户信息
        String location = MeterHouseholdDisplayUtil.getDisplayLocation(
                meterCycleReadRecord.getMeter().getLocation(),
                household == null ? null : household.getHouseholdAddress());
        // An empty code shows "---". A null reading index shows "--"; otherwise the index is
        // followed by a dot, so 12 shows "12.".
        viewHolder.userNumberTextView.setText(StringUtils.isEmpty(displayCode) ? "---" : displayCode);
        viewHolder.userNameTextView.setText(displayName);
        viewHolder.userAddressTextView4MeterCycleRead.setText(location);
        viewHolder.meterReadeIndexTextView.setText(meterCycleReadRecord.getMeter().getReadIndex() == null ?
                "--" : meterCycleReadRecord.getMeter().getReadIndex().toString() + ".");

        String meterDataText = null;
        if (MeterCycleReadUtil.hasReadData(meterCycleReadRecord)) { // 已经抄过表
            meterDataText = NumberUtils.formatValue(meterCycleReadRecord.getMeterValue());
        }

        // meterDataText is null when the record has no read data or formatValue returns null. In
        // that case a placeholder text is shown in the disabled colour.
        if (meterDataText == null) {
            viewHolder.userDataNumberTextView.setText("无数据");
            viewHolder.userDataNumberTextView.setTextColor(viewHolder.userDataNumberTextView.getResources().getColor(R.color.text_disabled));
            viewHolder.userDataTitleTextView.setText("");
        } else {
            viewHolder.userDataNumberTextView.setText(meterDataText);
            viewHolder.userDataNumberTextView.setTextColor(viewHolder.userDataNumberTextView.getResources().getColor(R.color.text_primary));
            viewHolder.userDataTitleTextView.setText("");
        }
        // The title is cleared in both branches and always hidden.
        viewHolder.userDataTitleTextView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Views are looked up once per inflated row and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView userNumberTextView;// 表号
        TextView userNameTextView;// 表名
        TextView meterReadeIndexTextView;// 抄表顺序号
        TextView userAddressTextView4MeterCycleRead;// 位置
        TextView userDataNumberTextView;// 本期读数
        TextView userDataTitleTextView;
        LinearLayout cycleReadLinearLayout;

        public ViewHolder(View view) {
            super(view);
            rootView = view.getRootView();
            meterReadeIndexTextView = view.findViewById(R.id.meterReadeIndexTextView4MeterCycleRead);
            userNumberTextView = view.findViewById(R.id.userNumberTextView4MeterCycleRead);
            userNameTextView = view.findViewById(R.id.userNameTextView4MeterCycleRead);
            userAddressTextView4MeterCycleRead = view.findViewById(R.id.userAddressTextView4MeterCycleRead);
            userDataNumberTextView = view.findViewById(R.id.userDataNumberTextView4MeterCycleRead);
            userDataTitleTextView = view.findViewById(R.id.userDataTitleTextView4MeterCycleRead);
            cycleReadLinearLayout = view.findViewById(R.id.cycleReadLinearLayout);
        }
    }

    @Subscribe
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event) {
        // Only a successful update closes the listener's dialog; a failed one leaves it open.
        if (event.isSuccess()) {
            MeterCycleReadClickListener.closeDialog();
        }
    }

    @Subscribe
    public void onMeterCycleReadRecordCommitEvent(MeterCycleReadRecordCommitEvent event) {

        // Failed commits and commits without a record id are ignored.
        if (!event.getStatus().isSuccess()) {
            return;
        }

        final Long commitMeterCycleReadRecordId = event.getMeterCycleRecordId();
        if (commitMeterCycleReadRecordId == null) {
            return;
        }

        // The commit time is updated right away on the posting thread, while the display refresh
        // is queued through updateUi.
        meterCycleReadClickListener.updateCommitTime(commitMeterCycleReadRecordId);

        // 更新显示
        MeterCycleReadMainActivity.updateUi(new Runnable() {
            @Override
            public void run() {
                meterCycleReadClickListener.updateViewDisplay(commitMeterCycleReadRecordId);
            }
        });

    }

    @Subscribe
    public void onMeterCycleReadRecordUpdateDisplayEvent(MeterCycleReadRecordUpdateDisplayEvent event) {

        // The listener's current record is captured when the event arrives, not when the runnable
        // later runs.
        final MeterCycleReadRecord currentReadRecord = meterCycleReadClickListener.getReadRecord();

        MeterCycleReadMainActivity.updateUi(new Runnable() {
            @Override
            public void run() {
                meterCycleReadClickListener.updateViewDisplay4Bill(currentReadRecord);
            }
        });
    }
}
