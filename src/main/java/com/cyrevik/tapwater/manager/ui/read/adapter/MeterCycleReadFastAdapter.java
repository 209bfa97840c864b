/*
 * RecyclerView adapter for quick entry of meter readings. Each row shows a meter's current cycle
 * record next to its previous cycle's record, with an input for the new reading. addList appends
 * records and loads their previous records in one query into preCycleReadRecordMap. Each bind
 * fills three maps keyed by record id (position, record, holder), which the shared
 * MeterCycleReadFastSaveClickListener reaches through getMeterCycleReadData, getBlockHolder,
 * update and rmUpdate. The adapter registers on the default EventBus when it is built and
 * unregisters on detach; successful commit events are handed to the listener.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordCommitEvent;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainViewModel;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterCycleReadFastAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final String TAG = "tw_MeterCycleReadFastAdapter";
    /**
     * Backing list; an adapter position is an index into this list.
     */
    private List<MeterCycleReadRecord> meterReadList = new ArrayList<>();

     /**
      * Previous-cycle records keyed by their own meterRecordId and looked up with a current
      * record's prevRecordId. addList fills the map and cleanList empties it.
      */
     Map<Long,MeterCycleReadRecord> preCycleReadRecordMap  = new HashMap<>();

    /**
     * Holder from each record's most recent bind; entries are replaced on rebind and removed only
     * by rmUpdate.
     */
    private Map<Long, ViewHolder> recordIdHolderMap = new HashMap<>();
    /**
     * Position recorded at bind time; rmUpdate rewrites the entries after a removed row.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<>();

    /**
     * Holds the same instances as meterReadList, so update changes the object the list shows.
     */
    private Map<Long, MeterCycleReadRecord> recordMap = new HashMap<>();
    /**
     * A single instance is shared by every row; it tells rows apart by the record id stored in
     * each view's tag.
     */
    private MeterCycleReadFastSaveClickListener fastCycleReadClickListener;

    private Context context;

    private MeterCycleReadMainViewModel cycleReadMainViewModel;

    /**
     * Registering here makes onMeterCycleReadRecordCommitEvent live from construction until
     * onDetachedFromRecyclerView.
     */
    public MeterCycleReadFastAdapter(MeterCycleReadMainViewModel viewModel, Context context) {
        this.cycleReadMainViewModel = viewModel;
        this.context = context;
        fastCycleReadClickListener = new MeterCycleReadFastSaveClickListener(viewModel, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Registration happens only in the constructor, so event delivery stops here for the rest
        // of the adapter's life.
        EventBus.getDefault().unregister(this);
    }

    public void addList(List<MeterCycleReadRecord> list) {
        // A null or empty list returns early, with no query and no notify.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        List<Long> preRecordIds = new ArrayList<>();
        for (MeterCycleReadRecord meterCycleReadRecord : list) {
            // Records without a previous id are skipped; their rows show "--" for the previous
            // values.
            if(meterCycleReadRecord.getPrevRecordId()!=null){
                preRecordIds.add(meterCycleReadRecord.getPrevRecordId());
            }

        }
        // One query for the whole page, instead of one lookup per row during binding.
        List<MeterCycleReadRecord> preCycleReadRecordList = MeterCycleReadRecordDaoManager.getInstance().getListByIds(preRecordIds);
        for (MeterCycleReadRecord preMeterCycleReadRecord : preCycleReadRecordList) {
            // Keyed by the previous record's own id, which is what each current record's
            // prevRecordId points to.
            preCycleReadRecordMap.put(preMeterCycleReadRecord.getMeterRecordId(),preMeterCycleReadRecord);
        }
        preCycleReadRecordList.clear();
        preRecordIds.clear();


        int itemCount = list.size();
        // The start is taken before addAll: with 20 rows and 10 new ones, rows 20 to 29 are
        // reported as inserted.
        int startPos = this.meterReadList.size();
        this.meterReadList.addAll(list);
        this.notifyItemRangeInserted(startPos,itemCount);
    }

    public void cleanList() {
        if(CollectionUtils.isNotEmpty(meterReadList)){
            int pos = meterReadList.size();
            this.meterReadList.clear();
            // The old size is captured before clear so the removed range covers every row that was
            // shown.
            notifyItemRangeRemoved(0, pos);
        }
        preCycleReadRecordMap.clear();

    }

    public MeterCycleReadMainViewModel getCycleReadMainViewModel() {
        return cycleReadMainViewModel;
    }

    public MeterCycleReadRecord getMeterCycleReadData(Long recordId) {
        // Returns null for ids whose rows have not been bound yet.
        return recordMap.get(recordId);
    }

    public MeterCycleReadRecord getLastMeterCycleReadData(Long prevRecordId) {
        return preCycleReadRecordMap.get(prevRecordId);
    }

    public void requestLocation(Long recordId) {
        cycleReadMainViewModel.requestLocation(recordId);
    }

    public void update(MeterCycleReadRecord updateData) {
        // fast reading changed the meter value
        MeterCycleReadRecord meterCycleReadRecord = recordMap.get(updateData.getMeterRecordId());
        meterCycleReadRecord.setMeterValue(updateData.getMeterValue());
        meterCycleReadRecord.setAmount(updateData.getAmount());
        // The shown instance is updated first, so a rebind shows the new value, and the view model
        // then handles the change.
        cycleReadMainViewModel.update(updateData);
    }

    public void rmUpdate(Long recordId) {
        // The id must be in itemPositionMap, because unboxing a missing entry throws.
        int position = itemPositionMap.get(recordId);
        meterReadList.remove(position);
        recordMap.remove(recordId);
        recordIdHolderMap.remove(recordId);
        this.notifyItemRemoved(position);
        // Later rows move up by one: removing position 3 from 6 rows puts former rows 4 and 5 at 3
        // and 4, and their map entries are rewritten to match.
        for(int i = position;i<meterReadList.size();i++){
            itemPositionMap.put(meterReadList.get(i).getMeterRecordId(),i);
        }
    }

    public ViewHolder getBlockHolder(Long recordId) {
        return recordIdHolderMap.get(recordId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.activity_user_data_fast_block1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        dealBindViewHolder(holder, position);
    }

    /**
     * Binds the record at the given position to the holder's views.
     *
     * @param holder   holder
     * @param position position
     */
    public void dealBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The maps are refreshed on every bind, so lookups by id always reflect each row's latest
        // position and holder.
        MeterCycleReadRecord meterCycleReadRecord = meterReadList.get(position);
        itemPositionMap.put(meterCycleReadRecord.getMeterRecordId(), position);
        recordMap.put(meterCycleReadRecord.getMeterRecordId(), meterCycleReadRecord);
        ViewHolder viewHolder = (ViewHolder) holder;
        recordIdHolderMap.put(meterCycleReadRecord.getMeterRecordId(), viewHolder);

        // Null when the record has no prevRecordId or its previous record was not loaded by
        // addList.
        MeterCycleReadRecord lastData = getLastMeterCycleReadData(meterCycleReadRecord.getPrevRecordId());
        viewHolder.set(position, meterCycleReadRecord.getHouseholdId(), lastData);

        // getMeter() must be non-null here and again for the name and code further down.
        String location = meterCycleReadRecord.getMeter().getLocation();

        if (StringUtils.isNotEmpty(location)) {
            viewHolder.meterLocationTextView4Fast1.setText(location);
        }else {
            // The text is cleared explicitly so a recycled holder does not keep the previous row's
            // location.
            viewHolder.meterLocationTextView4Fast1.setText("");
        }

        // real amount and loss ratio are only shown when the ratio differs from 1
        Double meterLoss = meterCycleReadRecord.getMeterLoss() == null ? 1.0 : meterCycleReadRecord.getMeterLoss().doubleValue();
        // A null loss is treated as 1.0 above, so 1.0 hides all four views, while 2.0 shows them
        // with the ratio formatted.
        if (meterLoss == null || meterLoss.doubleValue() == 1.0) {
            viewHolder.nowRealAmountTitileTextView4Fast1.setVisibility(View.GONE);
            viewHolder.nowRealAmountTextView4Fast1.setVisibility(View.GONE);
            viewHolder.meterLossRatioTitileTextView4Fast1.setVisibility(View.GONE);
            viewHolder.meterLossRatioTextView4Fast1.setVisibility(View.GONE);
        } else {
            viewHolder.nowRealAmountTitileTextView4Fast1.setVisibility(View.VISIBLE);
            viewHolder.nowRealAmountTextView4Fast1.setVisibility(View.VISIBLE);

            // Shows "--" until the record has a commit time; after that, the real amount is
            // followed by the unit for the meter type.
            String nowRealAmountStr = meterCycleReadRecord.getCommitTime() == null ? "--" : NumberUtils.formatValue(meterCycleReadRecord.getRealAmount())+MeterConstant.getMeterUnitDisplay(meterCycleReadRecord.getMeterType());
            viewHolder.nowRealAmountTextView4Fast1.setText(nowRealAmountStr);

            viewHolder.meterLossRatioTitileTextView4Fast1.setVisibility(View.VISIBLE);
            String meterTypeStr = MeterConstant.getMeterTypeDisplay(meterCycleReadRecord.getMeterType());
            // The title is the meter type's display text followed by a fixed suffix.
            viewHolder.meterLossRatioTitileTextView4Fast1.setText(meterTypeStr + "\u500d\u7387:");
            viewHolder.meterLossRatioTextView4Fast1.setVisibility(View.VISIBLE);
            viewHolder.meterLossRatioTextView4Fast1.setText(NumberUtils.formatValue(meterLoss));
        }


        // The tag uses a resource key so the focus listener can read the record id without
        // touching the default tag.
        viewHolder.inputMeterValueEditText.setTag(R.id.meter_cycle_fast_read_recordId, meterCycleReadRecord.getMeterRecordId());
        viewHolder.inputMeterValueEditText.setOnFocusChangeListener(fastCycleReadClickListener);

        String inputValue = "";
        // inputValue stays empty unless the record has read data, which clears input left over
        // from a recycled row.
        if (MeterCycleReadUtil.hasReadData(meterCycleReadRecord)) {
            inputValue = NumberUtils.formatValue(meterCycleReadRecord.getMeterValue());
        }
        // Every clickable view carries the record id as its tag so the shared listener can tell
        // which row fired.
        viewHolder.saveMaterValueButton.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.saveMaterValueButton.setOnClickListener(fastCycleReadClickListener);
        viewHolder.toReadRecordHistory4FastReadImageButton.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.toReadRecordHistory4FastReadImageButton.setOnClickListener(fastCycleReadClickListener);
        viewHolder.tableLayout4FastRead.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.tableLayout4FastRead.setOnLongClickListener(fastCycleReadClickListener);
        viewHolder.tableLayout4FastRead.setOnClickListener(fastCycleReadClickListener);

        if (meterCycleReadRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            // status 1: record can no longer be saved
            viewHolder.saveMaterValueButton.setEnabled(false);
        } else {
            // Re-enabled explicitly because a recycled holder may have been disabled for another
            // row.
            viewHolder.saveMaterValueButton.setEnabled(true);
        }
        
        // The null check tolerates layouts that lack this view.
        if (viewHolder.lastDateValueTextView4Fast != null) {
            // Shows "--" when there is no previous record or it was never committed.
            String dateStr = lastData == null || lastData.getCommitTime() == null ? "--" : DateUtils.formatUtcDateByMmDd(lastData.getCommitTime());
            viewHolder.lastDateValueTextView4Fast.setText(dateStr);
        }


        StringBuilder lastMeterValue = new StringBuilder();
        if (lastData != null) {
            lastMeterValue.append("");
            // newMeterValue is used only when both it and meterEndValue are set: end 120 with new
            // 5 shows 5, while a null end value shows meterValue.
            Double meterEndValue = lastData.getMeterEndValue() == null || lastData.getNewMeterValue() == null ? lastData.getMeterValue() : lastData.getNewMeterValue();
            lastMeterValue.append(NumberUtils.formatValue(meterEndValue));
        } else {
            lastMeterValue.append("--");
        }
        viewHolder.lastMeterValueTextView4Fast.setText(lastMeterValue.toString());

        String amountStr = null;
        if (lastData != null && lastData.getAmount() != null) {
            // The unit comes from the current record's meter type, not the previous one's.
            amountStr = NumberUtils.formatValue(lastData.getAmount())+MeterConstant.getMeterUnitDisplay(meterCycleReadRecord.getMeterType());
        } else {
            amountStr = "--";
        }
        viewHolder.lastAmountTextView4Fast.setText(amountStr);


        if (viewHolder.nowDateTextView4Fast != null) {
            Date dateStr = meterCycleReadRecord.getCommitTime();
            // An uncommitted row shows today's date through formatDateByMmDd; a committed one
            // formats its commit time with the UTC formatter.
            viewHolder.nowDateTextView4Fast.setText(dateStr == null ? DateUtils.formatDateByMmDd(new Date()) : DateUtils.formatUtcDateByMmDd(dateStr));
        }

        viewHolder.showLastReadRecordTextView4Fast1.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.showLastReadRecordTextView4Fast1.setOnClickListener(fastCycleReadClickListener);
        // The two link labels are underlined through HTML and toggled below, depending on commit
        // state.
        viewHolder.showLastReadRecordTextView4Fast1.setText(Html.fromHtml("<u>\u67e5\u770b\u4e0a\u6b21</u>"));
        viewHolder.hidenLastReadRecordTextView4Fast1.setTag(meterCycleReadRecord.getMeterRecordId());
        viewHolder.hidenLastReadRecordTextView4Fast1.setOnClickListener(fastCycleReadClickListener);
        viewHolder.hidenLastReadRecordTextView4Fast1.setText(Html.fromHtml("<u>\u5173\u95ed\u4e0a\u6b21</u>"));

        Double amount = meterCycleReadRecord.getAmount();

        // A committed row shows its amount, collapses the previous-cycle row and offers the show
        // link; an uncommitted row keeps the previous row open with the close link visible.
        if (meterCycleReadRecord.getCommitTime() != null) {
            viewHolder.nowAmountTextView4Fast.setText(NumberUtils.formatValue(amount)+MeterConstant.getMeterUnitDisplay(meterCycleReadRecord.getMeterType()));
            viewHolder.lastReadRecordTableRow.setVisibility(View.GONE);


            viewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
            viewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.GONE);
        } else {
            viewHolder.nowAmountTextView4Fast.setText("--");
            viewHolder.lastReadRecordTableRow.setVisibility(View.VISIBLE);

            viewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.GONE);
            viewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
        }

        String userNumber = null;

        // The label is the meter name alone when the code is empty, otherwise "code | name".
        if(StringUtils.isEmpty(meterCycleReadRecord.getMeter().getMeterCode())){
            userNumber = meterCycleReadRecord.getMeter().getMeterName();
        }else {
            userNumber = meterCycleReadRecord.getMeter().getMeterCode()+" | "+meterCycleReadRecord.getMeter().getMeterName();
        }

        if(meterCycleReadRecord.getDelStatus() == Constants.del_no){
            viewHolder.userNumberTextView.setText(userNumber);
            // The color is set on every bind so a recycled holder from a deleted row returns to
            // the primary color.
            viewHolder.userNumberTextView.setTextColor(context.getColor(R.color.text_primary));
        }else{
            // deleted meters are shown struck through in red
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.userNumberTextView.setText(Html.fromHtml("<s>" + userNumber + "</s>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.userNumberTextView.setText(userNumber);
            }
            viewHolder.userNumberTextView.setTextColor(context.getColor(R.color.colorRed));
        }

        if(inputValue!=null){
            viewHolder.inputMeterValueEditText.setText(inputValue);
            viewHolder.inputMeterValueEditText.setTextColor(context.getColor(R.color.text_primary));
        }

        // Icon and hint are chosen by meter type; a type matching none of the three branches
        // leaves the holder's earlier icon and hint.
        if(meterCycleReadRecord.getMeterType() == MeterConstant.meter_type_water){
            viewHolder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_water_01));
            viewHolder.inputMeterValueEditText.setHint("\u8bf7\u8f93\u5165\u6c34\u8868\u8bfb\u6570");
        }else if (meterCycleReadRecord.getMeterType() == MeterConstant.meter_type_electricity){
            viewHolder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_electirc_01));
            viewHolder.inputMeterValueEditText.setHint("\u8bf7\u8f93\u5165\u7535\u8868\u8bfb\u6570");
        }else if (meterCycleReadRecord.getMeterType() == MeterConstant.meter_type_gas){
            viewHolder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_gas_01));
            viewHolder.inputMeterValueEditText.setHint("\u8bf7\u8f93\u5165\u71c3\u6c14\u8868\u8bfb\u6570");
        }

    }

    @Override
    public int getItemCount() {
        if (this.meterReadList == null) {
            return 0;
        } else {
            return this.meterReadList.size();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the row's view lookups, along with the position, household id and previous record
     * given by the latest bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        Long householdId;


        View rootView;
        TableLayout tableLayout4FastRead;
        TextView userNumberTextView;
        EditText inputMeterValueEditText;

        TextView nowDateTextView4Fast;
        TextView nowAmountTextView4Fast;
        TextView lastMeterValueTextView4Fast;
        TextView lastDateValueTextView4Fast;
        TextView lastAmountTextView4Fast;
        Button saveMaterValueButton;
        ImageButton toReadRecordHistory4FastReadImageButton;

        TextView hidenLastReadRecordTextView4Fast1;
        TextView showLastReadRecordTextView4Fast1;
        TableRow lastReadRecordTableRow;

        TextView nowRealAmountTitileTextView4Fast1;
        TextView nowRealAmountTextView4Fast1;

        TextView meterLossRatioTitileTextView4Fast1;
        TextView meterLossRatioTextView4Fast1;


        TextView meterLocationTextView4Fast1;

        /**
         * Static, so it is shared by all holders and holds the position most recently passed to
         * set by any of them.
         */
        static volatile int lastPosition ;
        int position = 0;
        MeterCycleReadRecord lastReadRecord;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view was inflated with attachToRoot false and is not yet attached, so
            // getRootView returns itemView itself here.
            rootView = itemView.getRootView();
            tableLayout4FastRead = rootView.findViewById(R.id.tableLayout4FastRead1);

            userNumberTextView = itemView.findViewById(R.id.userNumberTextView1);

            inputMeterValueEditText = itemView.findViewById(R.id.inputMeterValueEditText);
            nowDateTextView4Fast = itemView.findViewById(R.id.nowDateValueTextView4Fast1);
            nowAmountTextView4Fast = itemView.findViewById(R.id.nowAmountTextView4Fast1);
            lastMeterValueTextView4Fast = itemView.findViewById(R.id.lastMeterValueTextView4Fast1);
            lastDateValueTextView4Fast = itemView.findViewById(R.id.lastReadDateValueTextView4Fast1);
            lastAmountTextView4Fast = itemView.findViewById(R.id.lastAmountTextView4Fast1);
            saveMaterValueButton = itemView.findViewById(R.id.saveMaterValueButton1);

            toReadRecordHistory4FastReadImageButton = itemView.findViewById(R.id.toReadRecordHistory4FastReadImageButton1);
            hidenLastReadRecordTextView4Fast1 = itemView.findViewById(R.id.hidenLastReadRecordTextView4Fast1);
            showLastReadRecordTextView4Fast1 = itemView.findViewById(R.id.showLastReadRecordTextView4Fast1);

            lastReadRecordTableRow =  itemView.findViewById(R.id.lastReadRecordTableRow);

            nowRealAmountTitileTextView4Fast1 =  itemView.findViewById(R.id.nowRealAmountTitileTextView4Fast1);
            nowRealAmountTextView4Fast1 =  itemView.findViewById(R.id.nowRealAmountTextView4Fast1);

            meterLossRatioTitileTextView4Fast1 =  itemView.findViewById(R.id.meterLossRatioTitileTextView4Fast1);
            meterLossRatioTextView4Fast1 = itemView.findViewById(R.id.meterLossRatioTextView4Fast1);

            meterLocationTextView4Fast1 = itemView.findViewById(R.id.meterLocationTextView4Fast1);


        }

        public void set(Integer position, Long householdId, MeterCycleReadRecord lastReadRecord) {
            // The shared static position and this holder's own position are both updated on every
            // bind.
            lastPosition = position;
            this.position = position;
            this.householdId = householdId;
            this.lastReadRecord = lastReadRecord;

        }
    }

    /**
     * With the default thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void onMeterCycleReadRecordCommitEvent(MeterCycleReadRecordCommitEvent event) {
        // Only a successful commit with a non-null record id reaches the listener; failures are
        // ignored here.
        if (event.getStatus().isSuccess()) {
            Long meterCycleRecordId = event.getMeterCycleRecordId();
            if (meterCycleRecordId != null) {
                fastCycleReadClickListener.setLocalCommmitTime(meterCycleRecordId);
            }
        }

    }
}
