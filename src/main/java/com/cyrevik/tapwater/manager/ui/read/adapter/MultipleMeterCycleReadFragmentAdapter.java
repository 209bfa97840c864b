/*
 * Shows a paged list of meter cycle read records, one card per record, where a reader types a
 * meter reading and, for prepaid meters, the remaining amount or money. addList loads the previous
 * reading and the household for each new record in two batch queries and keeps them in maps.
 * Binding a row refreshes the maps from record id to position, record and view holder, and other
 * methods rely on these maps to find a row. Saves, focus changes and most clicks go to a
 * MultipleMeterCycleReadFragmentSaveClickListener that holds a reference back to this adapter. To
 * move to the next record across a page boundary, call requestLoadMoreForNext first and
 * onPageLoaded after addList, which then scrolls, waits for the row to bind and focuses it.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordCommitEvent;
import com.cyrevik.tapwater.manager.ui.bill.utils.MeterBillDisplayUtil;
import com.cyrevik.tapwater.manager.ui.read.MultipleMeterReadActivity;
import com.cyrevik.tapwater.manager.ui.read.MultipleMeterReadFragmentViewModel;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.utils.MeterHouseholdDisplayUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener, but its onClick has an empty body; every click listener set
 * during binding is the shared save listener or a lambda, not this adapter.
 */
public class MultipleMeterCycleReadFragmentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "tw_MultipleMeterCycleReadFragmentAdapter";

    /**
     * Set in onAttachedToRecyclerView and set to null in onDetachedFromRecyclerView; while it is
     * null, the scroll and focus helpers return early without doing anything.
     */
    private RecyclerView attachedRecyclerView;

    /**
     * Returns null while the adapter is not attached to a RecyclerView.
     */
    RecyclerView getAttachedRecyclerView() {
        return attachedRecyclerView;
    }

    /**
     * Scrolls by the smallest amount that brings the target inside the padded viewport. It returns
     * true only when it scrolled. It returns false if the adapter is detached, the record has no
     * known position, there is no layout manager, or the row has no laid-out view
     * (findViewByPosition returns null for rows that are off screen), and in those cases callers
     * must scroll another way.
     */
    boolean scrollToMakeFullyVisible(Long recordId, View viewToWrapContent) {
        if (attachedRecyclerView == null) {
            return false;
        }
        Integer position = itemPositionMap.get(recordId);
        if (position == null) {
            return false;
        }
        RecyclerView.LayoutManager lm = attachedRecyclerView.getLayoutManager();
        if (lm == null) {
            return false;
        }
        View itemView = lm.findViewByPosition(position);
        if (itemView == null) {
            return false;
        }

        // Lets a caller make a part of the row fully visible, such as the focused input, instead
        // of the whole card.
        View target = viewToWrapContent != null ? viewToWrapContent : itemView;
        final int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        final int[] rvLocation = new int[2];
        attachedRecyclerView.getLocationOnScreen(rvLocation);

        // Both locations are screen coordinates, so subtracting them gives a position inside the
        // RecyclerView. For example, a target at screen y 900 in a list whose top is at y 200 has
        // top 700.
        int top = targetLocation[1] - rvLocation[1];
        int height = target.getHeight();
        int bottom = top + height;

        int visibleTop = attachedRecyclerView.getPaddingTop();
        int visibleBottom = attachedRecyclerView.getHeight() - attachedRecyclerView.getPaddingBottom();

        // Overflow at the bottom is checked first. If the target is taller than the viewport, its
        // bottom edge gets aligned and its top can end up above the viewport. For example, with
        // visibleBottom 1000 and bottom 1120 the list scrolls by +120. With visibleTop 16 and top
        // -40 it scrolls by -56.
        int deltaY = 0;
        if (bottom > visibleBottom) {
            deltaY = bottom - visibleBottom;
        } else if (top < visibleTop) {
            deltaY = top - visibleTop;
        }

        if (deltaY != 0) {
            logNextFocus("scrollToMakeFullyVisible: recordId=" + recordId
                    + ",position=" + position
                    + ",top=" + top + ",bottom=" + bottom
                    + ",delta=" + deltaY
                    + ",viewportTop=" + visibleTop
                    + ",viewportBottom=" + visibleBottom);
            attachedRecyclerView.scrollBy(0, deltaY);
            return true;
        }
        return false;
    }

    /**
     * The return value says whether a new page load actually started. requestLoadMoreForNext
     * records a pending focus target only when it is true.
     */
    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }

    /**
     * Receives taps on the sign-in and photo status icons that refreshSignInPhotoStatus sets up,
     * with the record id of the row.
     */
    public interface SignInPhotoActionListener {
        void onSignInClick(Long recordId);
        void onPhotoClick(Long recordId);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private SignInPhotoActionListener signInPhotoListener;
    private MultipleMeterCycleReadFragmentSaveClickListener fastCycleReadClickListener;
    private MultipleMeterReadFragmentViewModel fragmentViewModel;
    private Context context;

    /**
     * The record whose following row is awaited across a page load. requestLoadMoreForNext sets
     * it, onPageLoaded reads and clears it, and cleanList resets it. Only one value is kept, so a
     * later request replaces an earlier one. Being volatile, a write from one thread is seen by
     * reads on another.
     */
    private volatile Long pendingNextSourceRecordId = null;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Registers with the default EventBus as soon as it is built. The matching unregister call is
     * in onDetachedFromRecyclerView.
     */
    public MultipleMeterCycleReadFragmentAdapter(MultipleMeterReadFragmentViewModel fragmentViewModel, Context context) {
        this.fragmentViewModel = fragmentViewModel;
        this.context = context;
        // The listener gets this adapter so that it can look up records, holders and positions by
        // record id.
        this.fastCycleReadClickListener = new MultipleMeterCycleReadFragmentSaveClickListener(fragmentViewModel, this);
        EventBus.getDefault().register(this);
    }

    public void setSignInPhotoListener(SignInPhotoActionListener listener) {
        this.signInPhotoListener = listener;
    }

    public MultipleMeterCycleReadFragmentSaveClickListener getFastSaveClickListener() {
        return fastCycleReadClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The scrolling and focus helpers need this reference, because the adapter has no other
        // way to reach its list.
        attachedRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // After this, commit events no longer reach the adapter, and the helpers that depend on
        // attachedRecyclerView stop early.
        super.onDetachedFromRecyclerView(recyclerView);
        attachedRecyclerView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter positions index straight into this list, and itemPositionMap mirrors those indexes
     * by record id.
     */
    private List<MeterCycleReadRecord> meterReadList = new ArrayList<>();
    /**
     * Keyed by household id, filled in addList, and read during binding for the address, code,
     * name and tenant prefix.
     */
    private Map<Long, Household> householdMap = new HashMap<>();
    //历史抄表
    Map<Long, MeterCycleReadRecord> preCycleReadRecordMap = new HashMap<>();
    /**
     * Two-way link between record ids and the holders currently showing them, kept in step by
     * dealBindViewHolder. A non-null getBlockHolder result means the record has been bound to that
     * holder and the holder has not since been rebound to another record.
     */
    private Map<Long, ViewHolder> recordIdHolderMap = new HashMap<>();
    private Map<ViewHolder, Long> holderRecordIdMap = new HashMap<>();
    /**
     * Record id to index in meterReadList. It is written in addList, refreshed on every bind, and
     * rewritten for the rows after a removal in rmCycleRecord.
     */
    private Map<Long, Integer> itemPositionMap = new HashMap<>();
    /**
     * Filled only when a row gets bound. A record that was loaded but never scrolled into view is
     * missing here, so getMeterCycleReadData returns null and update does nothing for it.
     */
    private Map<Long, MeterCycleReadRecord> recordMap = new HashMap<>();

    /**
     * Appends one page of records. It fetches the previous readings and households in two batch
     * queries, records the new positions, then notifies a range insert at the old end. A null or
     * empty page returns without querying or notifying.
     */
    public void addList(List<MeterCycleReadRecord> meterCycleReadRecords) {
        if (CollectionUtils.isEmpty(meterCycleReadRecords)) {
            return;
        }
        //加载所有上次抄表记录
        Set<Long> householdIds = new HashSet<>();
        List<Long> meterRecordIds = new ArrayList<>();
        for (MeterCycleReadRecord e : meterCycleReadRecords) {
            if (e.getPrevRecordId() != null) {
                meterRecordIds.add(e.getPrevRecordId());
            }
            if (e.getHouseholdId() != null) {
                householdIds.add(e.getHouseholdId());
            }
        }
        // Previous records are fetched by the prevRecordId values of the new rows.
        List<MeterCycleReadRecord> databaseList = MeterCycleReadRecordDaoManager.getInstance().getListByIds(meterRecordIds);
        for (MeterCycleReadRecord e : databaseList) {
            // Keyed by the previous record's own id, which equals the current row's prevRecordId,
            // so binding looks them up with getPrevRecordId.
            preCycleReadRecordMap.put(e.getMeterRecordId(), e);
        }
        if (CollectionUtils.isNotEmpty(householdIds)) {
            // The set removes duplicates when several meters share a household, and the query is
            // skipped when no record in the page has a household id.
            List<Household> householdList = HouseholdDaoManager.getInstance().getListByIds(new ArrayList<>(householdIds));
            for (Household h : householdList) {
                householdMap.put(h.getHouseholdId(), h);
            }
            householdIds.clear();
        }
        databaseList.clear();
        meterRecordIds.clear();
        // The count is taken from the incoming page. For example, with 20 rows loaded and 10
        // added, indexes 20 to 29 are mapped and notifyItemRangeInserted(20, 10) is sent.
        int addedCnt = meterCycleReadRecords.size();
        int oldSize = meterReadList.size();//已有数据的长
        meterReadList.addAll(meterCycleReadRecords);
        for (int i = oldSize; i < meterReadList.size(); i++) {
            MeterCycleReadRecord toProcess = meterReadList.get(i);
            // Null elements get no position entry, but they still count in the inserted range.
            if (toProcess != null) {
                itemPositionMap.put(toProcess.getMeterRecordId(), i);
            }
        }
        notifyItemRangeInserted(oldSize, addedCnt);
    }

    /**
     * Clears the pending next-record request first, so that a page arriving after a reset cannot
     * focus a row from the old list. The removal is notified before the lookup maps are cleared.
     * Holders still alive in the RecyclerView are no longer findable by record id until they are
     * bound again.
     */
    public void cleanList() {
        pendingNextSourceRecordId = null;
        if (CollectionUtils.isNotEmpty(meterReadList)) {
            int itemCnt = meterReadList.size();
            meterReadList.clear();
            notifyItemRangeRemoved(0, itemCnt);
        }
        recordMap.clear();
        itemPositionMap.clear();
        preCycleReadRecordMap.clear();
        recordIdHolderMap.clear();
        holderRecordIdMap.clear();
        householdMap.clear();
    }

    public MultipleMeterReadFragmentViewModel getFragmentViewModel() {
        return fragmentViewModel;
    }

    /**
     * Returns null for records whose row has never been bound (see recordMap).
     */
    public MeterCycleReadRecord getMeterCycleReadData(Long meterCycleRecordId) {
        return recordMap.get(meterCycleRecordId);
    }

    /**
     * Checks the index, so out-of-range positions give null instead of an exception.
     */
    public MeterCycleReadRecord getItem(int position) {
        if (position < 0 || position >= meterReadList.size()) {
            return null;
        }
        return meterReadList.get(position);
    }

    /**
     * The key is the id of the previous record, that is, a current row's prevRecordId, because
     * preCycleReadRecordMap is keyed that way.
     */
    public MeterCycleReadRecord getLastMeterCycleReadData(Long meterCycleRecordId) {
        return preCycleReadRecordMap.get(meterCycleRecordId);
    }

    /**
     * Applies a saved reading to the cached row object and forwards it to the view model. If the
     * row was never bound, the cache has no entry and the whole call, view model included, is
     * skipped. The row views are not rebound here.
     */
    public void update(MeterCycleReadRecord meterCycleReadRecord) {
        MeterCycleReadRecord dataInListCache = recordMap.get(meterCycleReadRecord.getMeterRecordId());
        if (dataInListCache == null) {
            return;
        }
        // The row may leave the scope's query at once (a first reading in 未抄 leaves the list 600 ms
        // later) or come back into it with this save.
        int scopeChange = MeterCycleReadUtil.scopeChangeOnSave(
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(meterCycleReadRecord.getMeterRecordId()),
                meterCycleReadRecord, fragmentViewModel.getShowModel());
        // The scope change is reported only when the context is the hosting read activity. In any
        // other context it is dropped.
        if (scopeChange != 0 && context instanceof MultipleMeterReadActivity) {
            ((MultipleMeterReadActivity) context).rowScopeChanged(meterCycleReadRecord.getMeterType(), scopeChange);
        }
        dataInListCache.setMeterValue(meterCycleReadRecord.getMeterValue());
        dataInListCache.setAmount(meterCycleReadRecord.getAmount());
        // The null check comes first because the charge type is compared with ==. The prepaid
        // amount and money are copied only for prepaid meters.
        if (meterCycleReadRecord.getChargeType() != null && meterCycleReadRecord.getChargeType() == MeterConstant.chargeType_prepay) {
            dataInListCache.setPrepareAmount(meterCycleReadRecord.getPrepareAmount());
            dataInListCache.setPrepareMoney(meterCycleReadRecord.getPrepareMoney());
        }
        fragmentViewModel.update(meterCycleReadRecord);
    }

    /**
     * Replaces the row with a fresh copy from the database and rebinds it. The rebind also puts
     * the new object into recordMap. Ids with no known position are ignored.
     */
    public void reset(Long recordId) {
        if (!itemPositionMap.containsKey(recordId)) {
            return;
        }
        MeterCycleReadRecord dataInDatabase = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(recordId);
        int dataPosition = itemPositionMap.get(recordId);
        meterReadList.set(dataPosition, dataInDatabase);
        notifyItemChanged(dataPosition);
    }

    /**
     * Removes a row by record id. It trusts the cached position only after checking that the
     * element there has the same id, and otherwise scans the list. After notifying the removal it
     * renumbers every following entry. For example, removing index 3 from six rows makes the
     * former rows 4 and 5 map to 3 and 4.
     */
    public void rmCycleRecord(Long recordId) {
        if (!itemPositionMap.containsKey(recordId)) {
            return;
        }
        int findPosition = itemPositionMap.get(recordId);
        //缓存的位置不对时，遍历查找
        if (findPosition < 0 || findPosition >= meterReadList.size() || !meterReadList.get(findPosition).getMeterRecordId().equals(recordId)) {
            for(findPosition = 0; findPosition < meterReadList.size(); findPosition++) {
                if (meterReadList.get(findPosition).getMeterRecordId().equals(recordId)) {
                    break;
                }
            }
            // The scan ends at size when the id is not found, and that case becomes -1 and returns
            // without changing anything.
            if (findPosition >= meterReadList.size()) {
                findPosition = -1;
            }
        }
        if (findPosition < 0) {
            return;
        }
        meterReadList.remove(findPosition);
        recordMap.remove(recordId);
        itemPositionMap.remove(recordId);
        // Both directions of the holder link are dropped so that the focus helpers no longer treat
        // this record as bound. preCycleReadRecordMap and householdMap are left unchanged.
        ViewHolder holder = recordIdHolderMap.remove(recordId);
        if (holder != null) {
            holderRecordIdMap.remove(holder);
        }
        notifyItemRemoved(findPosition);
        //当前元素被移除后，后续元素的东西都变了，要一个个更新
        for (int i = findPosition; i < meterReadList.size(); i++) {
            itemPositionMap.put(meterReadList.get(i).getMeterRecordId(), i);
        }
    }

    public ViewHolder getBlockHolder(Long recordId) {
        return recordIdHolderMap.get(recordId);
    }

    /**
     * Returns the id of the row that follows in list order. It returns null if the id is unknown,
     * if the row is the last one loaded, or if the next element is null. The last-row case is the
     * one that requestLoadMoreForNext and onPageLoaded cover.
     */
    public Long getNextRecordId(Long recordId) {
        Integer position = itemPositionMap.get(recordId);
        if (position == null) {
            return null;
        }
        int nextPos = position + 1;
        if (nextPos >= meterReadList.size()) {
            return null;
        }
        MeterCycleReadRecord next = meterReadList.get(nextPos);
        return next != null ? next.getMeterRecordId() : null;
    }

    public Integer getRecordPosition(Long recordId) {
        return itemPositionMap.get(recordId);
    }

    /**
     * Asks the listener for another page and, only if one is being loaded, remembers the source so
     * that onPageLoaded can continue to the row after it. Returns false without recording anything
     * when there is no listener or the listener declines.
     */
    public boolean requestLoadMoreForNext(Long sourceRecordId) {
        if (onLoadMoreListener == null || !onLoadMoreListener.onLoadMore()) {
            return false;
        }
        pendingNextSourceRecordId = sourceRecordId;
        return true;
    }

    /**
     * Call this after the new page has been added with addList. The pending id is cleared before
     * use, so a later page load does not move focus again. If the new page added nothing, the next
     * id is still null and nothing happens.
     */
    public void onPageLoaded() {
        final Long sourceRecordId = pendingNextSourceRecordId;
        if (sourceRecordId == null) {
            return;
        }
        pendingNextSourceRecordId = null;
        final Long nextRecordId = getNextRecordId(sourceRecordId);
        logNextFocus("onPageLoaded: sourceRecordId=" + sourceRecordId
            + ",nextRecordId=" + nextRecordId + ",itemCount=" + meterReadList.size());
        if (nextRecordId == null) {
            return;
        }
        // The save listener is run only once the next row has a bound holder, so it has views to
        // initialise and focus.
        focusFirstVisibleInput(nextRecordId, () ->
            fastCycleReadClickListener.initAndFocusRecord(nextRecordId));
    }

    /**
     * Runs afterFocused once the record's row is bound. If a holder is already registered, the
     * callback runs at once. Otherwise the list scrolls to the row and polls until the row binds.
     * Null arguments, an unknown position or a detached adapter end the call without running the
     * callback, and nothing is logged because logNextFocus has an empty body.
     */
    public void focusFirstVisibleInput(Long recordId, Runnable afterFocused) {
        if (recordId == null || afterFocused == null) {
            return;
        }
        ViewHolder holder = recordIdHolderMap.get(recordId);
        if (holder != null) {
            afterFocused.run();
            return;
        }
        Integer position = itemPositionMap.get(recordId);
        if (position == null) {
            logNextFocus("focusFirstVisibleInput position null,"
                + " recordId=" + recordId + ",itemCount=" + meterReadList.size());
            return;
        }
        RecyclerView rv = attachedRecyclerView;
        if (rv == null) {
            logNextFocus("focusFirstVisibleInput recyclerView null, recordId=" + recordId);
            return;
        }
        logNextFocus("focusFirstVisibleInput off-screen scroll: recordId=" + recordId + ",position=" + position);
        // scrollToPosition only requests a new layout, so the row is not bound yet when it
        // returns. That is why the following call polls for the holder.
        rv.scrollToPosition(position);
        retryFocusFirstVisibleInput(recordId, afterFocused, 0);
    }

    /**
     * Polls through the RecyclerView's message queue, checking whether the record's holder has
     * been registered by a bind. Attempts 0 to 19 are made, so there are at most 20 checks. The
     * search stops without running the callback after that or once the adapter is detached.
     */
    private void retryFocusFirstVisibleInput(Long recordId, Runnable afterFocused, int attempt) {
        if (attempt >= 20 || attachedRecyclerView == null) {
            logNextFocus("retryFocus give up: recordId=" + recordId + ",attempt=" + attempt
                    + ",rvNull=" + (attachedRecyclerView == null));
            return;
        }
        // Each check waits one trip through the main-thread queue, which gives the layout
        // requested by scrollToPosition a chance to run and bind the row.
        attachedRecyclerView.post(() -> {
            ViewHolder holder = recordIdHolderMap.get(recordId);
            if (holder != null) {
                logNextFocus("retryFocus bound at attempt=" + attempt + ",recordId=" + recordId);
                afterFocused.run();
            } else {
                retryFocusFirstVisibleInput(recordId, afterFocused, attempt + 1);
            }
        });
    }

    /**
     * Inflates one shared card layout for every view type. The differences between meter types and
     * charge types are applied during binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //不分型了，全是一个样式，但是每个个体的个性化自己设置
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_user_data_fast_block1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        dealBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Refreshes the position and record caches and relinks the holder to the record, then fills
     * every view of the card. Most settings write both the shown and the hidden state, because a
     * recycled holder keeps whatever the previous row left in it.
     */
    public void dealBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        MeterCycleReadRecord meterCycleReadData = meterReadList.get(position);
        // Positions are refreshed at every bind, so the map follows the list even after removals.
        itemPositionMap.put(meterCycleReadData.getMeterRecordId(), position);
        recordMap.put(meterCycleReadData.getMeterRecordId(), meterCycleReadData);
        ViewHolder holder = (ViewHolder) rawHolder;
        Long meterCycleRecordId = meterCycleReadData.getMeterRecordId();

        // When a holder moves from record A to record B, the A entry is dropped. Otherwise
        // getBlockHolder(A) would return a holder now showing B, and focus or save code would act
        // on the wrong card.
        Long lastRecordId = holderRecordIdMap.get(holder);
        if (lastRecordId != null && !lastRecordId.equals(meterCycleRecordId)) {
            recordIdHolderMap.remove(lastRecordId);
        }
        holderRecordIdMap.put(holder, meterCycleRecordId);
        recordIdHolderMap.put(meterCycleRecordId, holder);

        // Null when the record has no previous record or it was not found in addList's batch
        // query. The "--" placeholders below cover that case.
        MeterCycleReadRecord lastMeterReadData = getLastMeterCycleReadData(meterCycleReadData.getPrevRecordId());
        holder.set(position, meterCycleReadData.getHouseholdId(), lastMeterReadData);
        Household household = householdMap.get(meterCycleReadData.getHouseholdId());
        // dealHousehold supplies the displayed code and name, while the raw household supplies the
        // address and the tenant name.
        Household dealHousehold = MeterHouseholdDisplayUtil.displayableHousehold(fragmentViewModel.getBusinessType(), household);
        String location = MeterHouseholdDisplayUtil.getDisplayLocation(
                meterCycleReadData.getMeter().getLocation(),
                household == null ? null : household.getHouseholdAddress());
        if (StringUtils.isNotEmpty(location)) {
            holder.meterLocationTextView4Fast1.setText(location);
        } else {
            holder.meterLocationTextView4Fast1.setText("");
        }

        // The multiplier rows are shown only when the value is non-null and not exactly 1;
        // otherwise all four views are hidden. The real amount shows "--" until the record has a
        // commit time.
        Double meterLoss = MeterLossUtil.rawOrOne(meterCycleReadData.getMeterLoss());
        if (meterLoss != null && meterLoss.doubleValue() != 1d) {
            double meterLossRatio = MeterLossUtil.loss(meterLoss);
            holder.nowRealAmountTitileTextView4Fast1.setVisibility(View.VISIBLE);
            holder.nowRealAmountTextView4Fast1.setVisibility(View.VISIBLE);
            holder.nowRealAmountTextView4Fast1.setText(meterCycleReadData.getCommitTime() == null
                    ? "--" : NumberUtils.formatValue(meterCycleReadData.getRealAmount())
                        + MeterConstant.getMeterUnitDisplay(meterCycleReadData.getMeterType().intValue()));
            holder.meterLossRatioTitileTextView4Fast1.setVisibility(View.VISIBLE);
            holder.meterLossRatioTitileTextView4Fast1.setText(MeterConstant.getMeterTypeDisplay(meterCycleReadData.getMeterType()) + "倍率:");
            holder.meterLossRatioTextView4Fast1.setVisibility(View.VISIBLE);
            holder.meterLossRatioTextView4Fast1.setText(NumberUtils.formatValue(Double.valueOf(meterLossRatio)));
        } else {
            holder.nowRealAmountTitileTextView4Fast1.setVisibility(View.GONE);
            holder.nowRealAmountTextView4Fast1.setVisibility(View.GONE);
            holder.meterLossRatioTitileTextView4Fast1.setVisibility(View.GONE);
            holder.meterLossRatioTextView4Fast1.setVisibility(View.GONE);
        }

        // Stays empty unless the record has read data, so an unread row shows the type-specific
        // hint instead of a value.
        String meterValue = "";
        // The three inputs carry the record id under a keyed tag and share one focus listener,
        // which uses the tag to tell which record the input belongs to.
        holder.inputMeterValueEditText.setTag(R.id.meter_cycle_fast_read_recordId, meterCycleReadData.getMeterRecordId());
        holder.inputMeterValueEditText.setOnFocusChangeListener(fastCycleReadClickListener);
        holder.inputMeterPrepareAmountEditText.setTag(R.id.meter_cycle_fast_read_recordId, meterCycleReadData.getMeterRecordId());
        holder.inputMeterPrepareAmountEditText.setOnFocusChangeListener(fastCycleReadClickListener);
        holder.inputMeterPrepareMoneyEditText.setTag(R.id.meter_cycle_fast_read_recordId, meterCycleReadData.getMeterRecordId());
        holder.inputMeterPrepareMoneyEditText.setOnFocusChangeListener(fastCycleReadClickListener);
        if (MeterCycleReadUtil.hasReadData(meterCycleReadData)) {
            meterValue = NumberUtils.formatValueAutoPoint(meterCycleReadData.getMeterValue());
        }
        String defaultPrepareAmount = "";
        if (MeterCycleReadUtil.shouldDisplayValue(meterCycleReadData.getPrepareAmount(), meterCycleReadData)) {
            defaultPrepareAmount = NumberUtils.formatValueAutoPoint(meterCycleReadData.getPrepareAmount());
        }
        String defaultPrepareMoney = "";
        if (MeterCycleReadUtil.shouldDisplayValue(meterCycleReadData.getPrepareMoney(), meterCycleReadData)) {
            defaultPrepareMoney = NumberUtils.formatValue(meterCycleReadData.getPrepareMoney());
        }

        // The buttons, table and links use the plain unkeyed tag for the record id, which is what
        // the shared click listener receives.
        holder.saveMaterValueButton.setTag(meterCycleReadData.getMeterRecordId());
        holder.saveMaterValueButton.setOnClickListener(fastCycleReadClickListener);
        holder.toReadRecordHistory4FastReadImageButton.setTag(meterCycleReadData.getMeterRecordId());
        holder.toReadRecordHistory4FastReadImageButton.setOnClickListener(fastCycleReadClickListener);
        holder.tableLayout4FastRead.setTag(meterCycleReadData.getMeterRecordId());
        holder.tableLayout4FastRead.setOnLongClickListener(fastCycleReadClickListener);
        holder.tableLayout4FastRead.setOnClickListener(fastCycleReadClickListener);
        // A record with status_ok gets a disabled button labelled 完成, while any other status gets
        // an enabled button labelled 保存.
        if (meterCycleReadData.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            holder.saveMaterValueButton.setEnabled(false);
            holder.saveMaterValueButton.setText("完成");
        } else {
            holder.saveMaterValueButton.setEnabled(true);
            holder.saveMaterValueButton.setText("保存");
        }
        // findViewById returns null when the layout has no view with that id, so this optional
        // view is checked before use.
        if (holder.lastDateValueTextView4Fast != null) {
            holder.lastDateValueTextView4Fast.setText(lastMeterReadData != null && lastMeterReadData.getCommitTime() != null
                ? DateUtils.formatUtcDateByMmDd(lastMeterReadData.getCommitTime()) : "--");
        }
        StringBuilder lastMeterValueBuilder = new StringBuilder();
        String prepareBuyAmountDisplay = null;
        String prepareBuyMoneyDisplay = null;
        // The previous-reading cell combines the reading with a mark from MeterBillDisplayUtil.
        // For the prepaid cells, the new value is preferred when both old and new are present,
        // otherwise the old one, which can be null and then shows as a dash. For example, a
        // prepaid amount of 30 with a new amount of 80 shows 80, while 30 with no new amount shows
        // 30.
        if (lastMeterReadData != null) {
            lastMeterValueBuilder.append(MeterBillDisplayUtil.formatValueOrDash(
                MeterBillDisplayUtil.readPageLastReading(lastMeterReadData)));
            lastMeterValueBuilder.append(MeterBillDisplayUtil.readPageLastReadingMark(
                rawHolder.itemView.getContext(), lastMeterReadData));
            prepareBuyAmountDisplay = MeterBillDisplayUtil.formatValueOrDash(lastMeterReadData.getPrepareAmount() != null
                && lastMeterReadData.getPrepareNewAmount() != null ? lastMeterReadData.getPrepareNewAmount()
                : lastMeterReadData.getPrepareAmount());
            prepareBuyMoneyDisplay = MeterBillDisplayUtil.formatValueOrDash(lastMeterReadData.getPrepareMoney() != null
                && lastMeterReadData.getPrepareNewMoney() != null ? lastMeterReadData.getPrepareNewMoney()
                : lastMeterReadData.getPrepareMoney());
        } else {
            lastMeterValueBuilder.append("--");
            prepareBuyAmountDisplay = "--";
            prepareBuyMoneyDisplay = "--";
        }
        String prepareUseDisplay = "--";
        String prepareUseMoneyDisplay = "--";
        String amountDisplay = "--";
        // The previous usage uses the unit of the current row's meter type.
        if (lastMeterReadData != null && lastMeterReadData.getAmount() != null) {
            amountDisplay = NumberUtils.formatValue(lastMeterReadData.getAmount()) + MeterConstant.getMeterUnitDisplay(meterCycleReadData.getMeterType().intValue());
        }
        if (lastMeterReadData != null && lastMeterReadData.getPrepareUseAmount() != null) {
            prepareUseDisplay = NumberUtils.formatValue(lastMeterReadData.getPrepareUseAmount())
                + MeterConstant.getMeterUnitDisplay(meterCycleReadData.getMeterType());
        }
        if (lastMeterReadData != null && lastMeterReadData.getPrepareUseMoney() != null) {
            prepareUseMoneyDisplay = NumberUtils.formatValue(lastMeterReadData.getPrepareUseMoney() + "元");
        }
        holder.lastAmountTextView4Fast.setText(amountDisplay);
        // The change tag appears only when MeterBillDisplayUtil says the previous record needs
        // one, and it is hidden otherwise so that recycled cards do not keep it.
        if (MeterBillDisplayUtil.needChangeTagOnReadPage(lastMeterReadData)) {
            holder.meterChangeInfoTextView4Fast.setVisibility(View.VISIBLE);
            holder.meterChangeInfoTextView4Fast.setText(
                MeterBillDisplayUtil.buildReadPageChangeTagText(rawHolder.itemView.getContext(), lastMeterReadData));
        } else {
            holder.meterChangeInfoTextView4Fast.setVisibility(View.GONE);
        }


        if (holder.nowDateTextView4Fast != null) {
            Date currentDate = meterCycleReadData.getCommitTime();
            // A committed row shows its commit date, and an uncommitted row shows today's date.
            holder.nowDateTextView4Fast.setText(currentDate == null ? DateUtils.formatDateByMmDd(new Date()) : DateUtils.formatUtcDateByMmDd(currentDate));
        }
        holder.showLastReadRecordTextView4Fast1.setTag(meterCycleReadData.getMeterRecordId());
        holder.showLastReadRecordTextView4Fast1.setOnClickListener(fastCycleReadClickListener);
        // Html.fromHtml underlines the two toggle labels.
        holder.showLastReadRecordTextView4Fast1.setText(Html.fromHtml("<u>查看上次</u>"));
        holder.hidenLastReadRecordTextView4Fast1.setTag(meterCycleReadData.getMeterRecordId());
        holder.hidenLastReadRecordTextView4Fast1.setOnClickListener(fastCycleReadClickListener);
        holder.hidenLastReadRecordTextView4Fast1.setText(Html.fromHtml("<u>关闭上次</u>"));
        Double nowAmount = meterCycleReadData.getAmount();
        // A committed row starts with the previous-reading row collapsed and the show link
        // visible. An uncommitted row starts expanded with the hide link visible.
        if (meterCycleReadData.getCommitTime() != null) {
            holder.nowAmountTextView4Fast.setText(NumberUtils.formatValue(nowAmount) + MeterConstant.getMeterUnitDisplay(meterCycleReadData.getMeterType().intValue()));
            holder.lastReadRecordTableRow.setVisibility(View.GONE);
            holder.showLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
            holder.hidenLastReadRecordTextView4Fast1.setVisibility(View.GONE);
        } else {
            holder.nowAmountTextView4Fast.setText("--");
            holder.lastReadRecordTableRow.setVisibility(View.VISIBLE);
            holder.showLastReadRecordTextView4Fast1.setVisibility(View.GONE);
            holder.hidenLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
        }
        // The read order prefix is shown as the index followed by a dot, or "--" when the meter
        // has no index.
        String meterReadIndexDisplay = "--";
        if (meterCycleReadData.getMeter().getReadIndex() != null) {
            meterReadIndexDisplay = meterCycleReadData.getMeter().getReadIndex().toString() + ".";
        }
        String mergedCode = MeterHouseholdDisplayUtil.mergeCode(
                dealHousehold == null ? null : dealHousehold.getHouseholdNumber(),
                meterCycleReadData.getMeter().getMeterCode());
        String mergedName = MeterHouseholdDisplayUtil.mergeName(
                dealHousehold == null ? null : dealHousehold.getHouseholdName(),
                meterCycleReadData.getMeter().getMeterName());
        String prevDisplay = "";
        // With space management on, a meter whose reserved field is non-empty gets a prefix line.
        // It is a vacancy mark when the meter belongs to the enterprise default household,
        // otherwise the tenant name. A record without a household id is not the default household;
        // the default household id must be non-null because it is unboxed.
        if (fragmentViewModel.isEnableSpaceManage()) {
            // Read only when space management is on.
            Long spaceManageDefaultHouseholdId = fragmentViewModel.getEnterpriseDefaultHouseholdId();
            if (meterCycleReadData.getHouseholdId() != null
                    && meterCycleReadData.getHouseholdId().longValue() == spaceManageDefaultHouseholdId.longValue()) {
                if (meterCycleReadData.getMeter() != null && !StringUtils.isEmpty(meterCycleReadData.getMeter().getReservedFieldStr1())) {
                    prevDisplay = "-- 空置 --\n";
                }
            } else {
                if (meterCycleReadData.getMeter() != null && !StringUtils.isEmpty(meterCycleReadData.getMeter().getReservedFieldStr1())) {
                    prevDisplay = "租户:" + (household == null ? "" : household.getHouseholdName()) + "\n";
                }
            }
        }
        // The row counts as deleted only when delStatus is present and differs from del_no.
        boolean isDeleted = meterCycleReadData.getDelStatus() != null && meterCycleReadData.getDelStatus() != Constants.del_no;
        holder.userNumberTextView.setText(buildReadNameDisplay(prevDisplay, mergedName, mergedCode, isDeleted));
        // Sets the base colour. The spans built in buildReadNameDisplay colour the name, the code
        // and any deleted row.
        holder.userNumberTextView.setTextColor(context.getColor(R.color.text_primary));

        if (isDeleted) {
            // Html.FROM_HTML_MODE_LEGACY needs API level 24 or higher. On older versions the index
            // is shown without strikethrough, but it is still red.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.meterReadIndexTextView.setText(Html.fromHtml("<s>" + meterReadIndexDisplay + "</s>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.meterReadIndexTextView.setText(meterReadIndexDisplay);
            }
            holder.meterReadIndexTextView.setTextColor(context.getColor(R.color.colorRed));
        } else {
            holder.meterReadIndexTextView.setText(meterReadIndexDisplay);
            holder.meterReadIndexTextView.setTextColor(context.getColor(R.color.text_primary));
        }
        if (meterValue != null) {
            holder.inputMeterValueEditText.setText(meterValue);
            holder.inputMeterValueEditText.setTextColor(context.getColor(R.color.text_primary));
        }
        // Both prepaid inputs are always overwritten, even with an empty string, so that a
        // recycled card does not show another row's input.
        holder.inputMeterPrepareAmountEditText.setText(defaultPrepareAmount);
        holder.inputMeterPrepareAmountEditText.setTextColor(context.getColor(R.color.text_primary));
        holder.inputMeterPrepareMoneyEditText.setText(defaultPrepareMoney);
        holder.inputMeterPrepareMoneyEditText.setTextColor(context.getColor(R.color.text_primary));
        // The history button icon and the three input hints follow the meter type: water,
        // electricity or gas.
        if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_water) {
            holder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_water_01));
            holder.inputMeterValueEditText.setHint("请输入水表读数");
            holder.inputMeterPrepareAmountEditText.setHint("请输入水表余量");
            holder.inputMeterPrepareMoneyEditText.setHint("请输入水表余额");
        } else if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_electricity) {
            holder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_electirc_01));
            holder.inputMeterValueEditText.setHint("请输入电表读数");
            holder.inputMeterPrepareAmountEditText.setHint("请输入电表余量");
            holder.inputMeterPrepareMoneyEditText.setHint("请输入电表余额");
        } else if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_gas) {
            holder.toReadRecordHistory4FastReadImageButton.setImageDrawable(context.getDrawable(R.drawable.ic_gas_01));
            holder.inputMeterValueEditText.setHint("请输入燃气表读数");
            holder.inputMeterPrepareAmountEditText.setHint("请输入燃气表余量");
            holder.inputMeterPrepareMoneyEditText.setHint("请输入燃气表余额");
        }
            // For prepaid meters, the view model's field settings decide which of the reading,
            // amount and money groups appear. Each group's divider, previous-value layout and
            // input layout are toggled together. getFirstVisibleInput later reads these
            // visibilities to choose where focus goes.
            if (meterCycleReadData.getChargeType() == MeterConstant.chargeType_prepay) {
                if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_water) {
                    holder.meterPreparePay4FastReadImageView.setImageDrawable(context.getDrawable(R.drawable.icon_prepare_charge_1));
                } else if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_electricity) {
                    holder.meterPreparePay4FastReadImageView.setImageDrawable(context.getDrawable(R.drawable.icon_prepare_charge_2));
                } else if (meterCycleReadData.getMeterType() == MeterConstant.meter_type_gas) {
                    holder.meterPreparePay4FastReadImageView.setImageDrawable(context.getDrawable(R.drawable.icon_prepare_charge_3));
                }
                holder.meterPreparePay4FastReadImageView.setVisibility(View.VISIBLE);
                if (fragmentViewModel.isPrepareMeterReadField("meterValue")) {
                    holder.lastMeterValueLineView.setVisibility(View.VISIBLE);
                    holder.lastMeterValueLayout.setVisibility(View.VISIBLE);
                    holder.inputMeterValueLineView.setVisibility(View.VISIBLE);
                    holder.inputMeterValueLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.lastMeterValueLineView.setVisibility(View.GONE);
                    holder.lastMeterValueLayout.setVisibility(View.GONE);
                    holder.inputMeterValueLineView.setVisibility(View.GONE);
                    holder.inputMeterValueLayout.setVisibility(View.GONE);
                }
                if (fragmentViewModel.isPrepareMeterReadField("meterPrepareAmount")) {
                    holder.lastMeterPrepareAmountLineView.setVisibility(View.VISIBLE);
                    holder.lastMeterPrepareAmountLayout.setVisibility(View.VISIBLE);
                    holder.inputMeterPrepareAmountLineView.setVisibility(View.VISIBLE);
                    holder.inputMeterPrepareAmountLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.lastMeterPrepareAmountLineView.setVisibility(View.GONE);
                    holder.lastMeterPrepareAmountLayout.setVisibility(View.GONE);
                    holder.inputMeterPrepareAmountLineView.setVisibility(View.GONE);
                    holder.inputMeterPrepareAmountLayout.setVisibility(View.GONE);
                }
                if (fragmentViewModel.isPrepareMeterReadField("meterPrepareMoney")) {
                    holder.lastMeterPrepareMoneyLineView.setVisibility(View.VISIBLE);
                    holder.lastMeterPrepareMoneyLayout.setVisibility(View.VISIBLE);
                    holder.inputMeterPrepareMoneyLineView.setVisibility(View.VISIBLE);
                    holder.inputMeterPrepareMoneyLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.lastMeterPrepareMoneyLineView.setVisibility(View.GONE);
                    holder.lastMeterPrepareMoneyLayout.setVisibility(View.GONE);
                    holder.inputMeterPrepareMoneyLineView.setVisibility(View.GONE);
                    holder.inputMeterPrepareMoneyLayout.setVisibility(View.GONE);
                }
            } else {
                // The net result for meters that are not prepaid is that the prepaid icon and all
                // prepaid groups end up hidden and only the meter reading group is shown.
                holder.lastMeterPrepareAmountLineView.setVisibility(View.VISIBLE);
                holder.lastMeterPrepareAmountLayout.setVisibility(View.VISIBLE);
                holder.inputMeterPrepareAmountLineView.setVisibility(View.VISIBLE);
                holder.inputMeterPrepareAmountLayout.setVisibility(View.VISIBLE);

                holder.meterPreparePay4FastReadImageView.setVisibility(View.GONE);;
                holder.lastMeterPrepareAmountLineView.setVisibility(View.GONE);
                holder.lastMeterPrepareAmountLayout.setVisibility(View.GONE);;
                holder.lastMeterPrepareMoneyLineView.setVisibility(View.GONE);
                holder.lastMeterPrepareMoneyLayout.setVisibility(View.GONE);;
                holder.inputMeterPrepareAmountLineView.setVisibility(View.GONE);
                holder.inputMeterPrepareAmountLayout.setVisibility(View.GONE);;
                holder.inputMeterPrepareMoneyLineView.setVisibility(View.GONE);
                holder.inputMeterPrepareMoneyLayout.setVisibility(View.GONE);;

                holder.lastMeterValueLineView.setVisibility(View.VISIBLE);
                holder.lastMeterValueLayout.setVisibility(View.VISIBLE);
                holder.inputMeterValueLineView.setVisibility(View.VISIBLE);
                holder.inputMeterValueLayout.setVisibility(View.VISIBLE);
            }

        // The previous-value texts are set whether or not their groups are visible, so they are
        // correct if the configuration shows them.
        holder.lastMeterValueTextView4Fast.setText(lastMeterValueBuilder.toString());
        holder.lastMeterPrepareAmountTextView4Fast1.setText(prepareBuyAmountDisplay);
        holder.lastMeterPrepareMoneyTextView4Fast1.setText(prepareBuyMoneyDisplay);

        // The sign-in and photo icons are refreshed last, each time the row is bound.
        refreshSignInPhotoStatus(holder, meterCycleReadData);
    }

    /**
     * Builds the card title as the optional prefix line, then the name, " | ", then the code,
     * where the separator appears only when both name and code are present. The name is 16sp, bold
     * and primary coloured, and the code is 13sp and secondary coloured. For example, an empty
     * prefix with name "A" and code "B" gives "A | B", with the name span over [0,1) and the code
     * span over [4,5).
     */
    private CharSequence buildReadNameDisplay(String prevDisplay, String mergedName, String mergedCode,
                                              boolean isDeleted) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(prevDisplay)) {
            builder.append(prevDisplay);
        }
        int nameStart = -1;
        int nameEnd = -1;
        if (StringUtils.isNotEmpty(mergedName)) {
            nameStart = builder.length();
            builder.append(mergedName);
            nameEnd = builder.length();
        }
        if (StringUtils.isNotEmpty(mergedName) && StringUtils.isNotEmpty(mergedCode)) {
            builder.append(" | ");
        }
        int codeStart = -1;
        int codeEnd = -1;
        if (StringUtils.isNotEmpty(mergedCode)) {
            codeStart = builder.length();
            builder.append(mergedCode);
            codeEnd = builder.length();
        }

        // Converting from sp with the display metrics makes the span sizes follow the user's font
        // scale.
        int primarySizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        int secondarySizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics());
        if (nameStart >= 0) {
            builder.setSpan(new AbsoluteSizeSpan(primarySizePx), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.text_primary)), nameStart, nameEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (codeStart >= 0) {
            builder.setSpan(new AbsoluteSizeSpan(secondarySizePx), codeStart, codeEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.text_secondary)), codeStart, codeEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A deleted row gets strikethrough and red over the whole text, including the prefix line.
        if (isDeleted && builder.length() > 0) {
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorRed)), 0, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Reads two enterprise settings each time a row is bound. Sign-in counts as on only when its
     * value parses to 1, and so does photo. The second argument passed to parseIntSafe is 0 for
     * the sign-in setting and 1 for the photo setting. Each icon's click listener is replaced on
     * every bind.
     */
    void refreshSignInPhotoStatus(ViewHolder holder, MeterCycleReadRecord record) {
        // Only the sign-in icon is checked here, and the method returns before touching the photo
        // icon when it is missing.
        if (holder.signInStatusIconFast == null) {
            return;
        }

        Long enterpriseId = record.getEnterpriseId();
        EnterpriseConfigDaoManager configManager = EnterpriseConfigDaoManager.getInstance();

        int signInConfig = NumberUtils.parseIntSafe(
                configManager.getEnterpriseConfigValue(enterpriseId, "meterReadSignInEnabled"), 0);
        boolean signInEnabled = (1 == signInConfig);
        int photoConfig = NumberUtils.parseIntSafe(
                configManager.getEnterpriseConfigValue(enterpriseId, "meterReadPhotoEnabled"), 1);
        boolean photoEnabled = (1 == photoConfig);

        if (signInEnabled) {
            // The sign-in icon appears only for meters with a non-empty bound QR code value.
            boolean hasBind = record.getMeter() != null && !StringUtils.isEmpty(record.getMeter().getBindQrcode());
            if (hasBind) {
                boolean signed = MeterReadSignInHelper.hasSignInRecord(record);
                holder.signInStatusIconFast.setImageResource(
                        signed ? R.drawable.ic_sign_in_signed : R.drawable.ic_sign_in_unsigned);
                holder.signInStatusIconFast.clearColorFilter();
                holder.signInStatusIconFast.setVisibility(View.VISIBLE);

                Long recordId = record.getMeterRecordId();
                // The lambda captures this row's record id, and it reads signInPhotoListener when
                // tapped, so a listener set after binding is still used.
                holder.signInStatusIconFast.setOnClickListener(v -> {
                    if (signInPhotoListener != null) {
                        signInPhotoListener.onSignInClick(recordId);
                    }
                });
            } else {
                holder.signInStatusIconFast.setVisibility(View.GONE);
            }
        } else {
            holder.signInStatusIconFast.setVisibility(View.GONE);
        }

        if (photoEnabled) {
            // The icon shows whether the record already has a photo, using MeterReadPhotoHelper.
            boolean hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(record);
            holder.photoStatusIconFast.setImageResource(
                    hasPhoto ? R.drawable.ic_photo_signed : R.drawable.ic_photo_unsigned);
            holder.photoStatusIconFast.clearColorFilter();
            holder.photoStatusIconFast.setVisibility(View.VISIBLE);

            Long recordId = record.getMeterRecordId();
            holder.photoStatusIconFast.setOnClickListener(v -> {
                if (signInPhotoListener != null) {
                    signInPhotoListener.onPhotoClick(recordId);
                }
            });
        } else {
            holder.photoStatusIconFast.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return meterReadList == null ? 0 : meterReadList.size();
    }

    /**
     * Runs on the thread that posts the event, which is EventBus's default thread mode. Failed
     * commits and events without a record id are ignored. For the rest, the save listener records
     * a local commit time for the record.
     */
    @Subscribe
    public void onMeterCycleReadRecordCommitEvent(MeterCycleReadRecordCommitEvent meterCycleReadRecordCommitEvent) {
        if (!meterCycleReadRecordCommitEvent.getStatus().isSuccess()) {
            return;
        }
        Long meterCycleRecordId = meterCycleReadRecordCommitEvent.getMeterCycleRecordId();
        if (meterCycleRecordId == null) {
            return;
        }
        fastCycleReadClickListener.setLocalCommmitTime(meterCycleRecordId);
    }

    /**
     * Holds the views of one card, found once in the constructor, together with the position,
     * household and previous record from its last bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written together with position in set. Declared volatile, so a write is seen by reads on
         * other threads.
         */
        volatile int lastPosition = 0;
        int position = 0;
        Long householdId;
        MeterCycleReadRecord lastReadRecord;
        View rootView;
        TableLayout tableLayout4FastRead;
        TextView userNumberTextView;
        EditText inputMeterValueEditText;
        TextView meterReadIndexTextView;
        TextView nowDateTextView4Fast;
        TextView nowAmountTextView4Fast;
        TextView lastMeterValueTextView4Fast;
        TextView lastDateValueTextView4Fast;
        TextView lastAmountTextView4Fast;
        MaterialButton saveMaterValueButton;
        ImageButton toReadRecordHistory4FastReadImageButton;
        TextView hidenLastReadRecordTextView4Fast1;
        TextView showLastReadRecordTextView4Fast1;
        TableRow lastReadRecordTableRow;
        TextView meterChangeInfoTextView4Fast;
        TextView nowRealAmountTitileTextView4Fast1;
        TextView nowRealAmountTextView4Fast1;
        TextView meterLossRatioTitileTextView4Fast1;
        TextView meterLossRatioTextView4Fast1;
        TextView meterLocationTextView4Fast1;
        private View lastMeterValueLineView;
        private ConstraintLayout lastMeterValueLayout;
        private View inputMeterValueLineView;
        private ConstraintLayout inputMeterValueLayout;
        private ImageView meterPreparePay4FastReadImageView;
        private View lastMeterPrepareAmountLineView;
        private ConstraintLayout lastMeterPrepareAmountLayout;
        private TextView lastMeterPrepareAmountTextView4Fast1;
        private View lastMeterPrepareMoneyLineView;
        private ConstraintLayout lastMeterPrepareMoneyLayout;
        private TextView lastMeterPrepareMoneyTextView4Fast1;
        private View inputMeterPrepareAmountLineView;
        private ConstraintLayout inputMeterPrepareAmountLayout;
        EditText inputMeterPrepareAmountEditText;
        private View inputMeterPrepareMoneyLineView;
        private ConstraintLayout inputMeterPrepareMoneyLayout;
        EditText inputMeterPrepareMoneyEditText;
        ImageView signInStatusIconFast;
        ImageView photoStatusIconFast;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tableLayout4FastRead = (TableLayout) itemView.findViewById(R.id.tableLayout4FastRead1);
            userNumberTextView = (TextView) itemView.findViewById(R.id.userNumberTextView1);
            inputMeterValueEditText = (EditText) itemView.findViewById(R.id.inputMeterValueEditText);
            meterReadIndexTextView = (TextView) itemView.findViewById(R.id.meterReadIndexText1);
            nowDateTextView4Fast = (TextView) itemView.findViewById(R.id.nowDateValueTextView4Fast1);
            nowAmountTextView4Fast = (TextView) itemView.findViewById(R.id.nowAmountTextView4Fast1);
            lastMeterValueTextView4Fast = (TextView) itemView.findViewById(R.id.lastMeterValueTextView4Fast1);
            lastDateValueTextView4Fast = (TextView) itemView.findViewById(R.id.lastReadDateValueTextView4Fast1);
            lastAmountTextView4Fast = (TextView) itemView.findViewById(R.id.lastAmountTextView4Fast1);
            saveMaterValueButton = (MaterialButton) itemView.findViewById(R.id.saveMaterValueButton1);
            toReadRecordHistory4FastReadImageButton = (ImageButton) itemView.findViewById(R.id.toReadRecordHistory4FastReadImageButton1);
            hidenLastReadRecordTextView4Fast1 = (TextView) itemView.findViewById(R.id.hidenLastReadRecordTextView4Fast1);
            showLastReadRecordTextView4Fast1 = (TextView) itemView.findViewById(R.id.showLastReadRecordTextView4Fast1);
            lastReadRecordTableRow = (TableRow) itemView.findViewById(R.id.lastReadRecordTableRow);
            meterChangeInfoTextView4Fast = (TextView) itemView.findViewById(R.id.meterChangeInfoTextView4Fast);
            nowRealAmountTitileTextView4Fast1 = (TextView) itemView.findViewById(R.id.nowRealAmountTitileTextView4Fast1);
            nowRealAmountTextView4Fast1 = (TextView) itemView.findViewById(R.id.nowRealAmountTextView4Fast1);
            meterLossRatioTitileTextView4Fast1 = (TextView) itemView.findViewById(R.id.meterLossRatioTitileTextView4Fast1);
            meterLossRatioTextView4Fast1 = (TextView) itemView.findViewById(R.id.meterLossRatioTextView4Fast1);
            meterLocationTextView4Fast1 = (TextView) itemView.findViewById(R.id.meterLocationTextView4Fast1);


            lastMeterValueLineView = itemView.findViewById(R.id.lastMeterValueLineView);
            lastMeterValueLayout = itemView.findViewById(R.id.lastMeterValueLayout);
            inputMeterValueLineView = itemView.findViewById(R.id.inputMeterValueLineView);
            inputMeterValueLayout = itemView.findViewById(R.id.inputMeterValueLayout);

            meterPreparePay4FastReadImageView = itemView.findViewById(R.id.meterPreparePay4FastReadImageView);
            lastMeterPrepareAmountLineView = itemView.findViewById(R.id.lastMeterPrepareAmountLineView);
            lastMeterPrepareAmountLayout = itemView.findViewById(R.id.lastMeterPrepareAmountLayout);
            lastMeterPrepareAmountTextView4Fast1 = itemView.findViewById(R.id.lastMeterPrepareAmountTextView4Fast1);
            lastMeterPrepareMoneyLineView = itemView.findViewById(R.id.lastMeterPrepareMoneyLineView);
            lastMeterPrepareMoneyLayout = itemView.findViewById(R.id.lastMeterPrepareMoneyLayout);
            lastMeterPrepareMoneyTextView4Fast1 = itemView.findViewById(R.id.lastMeterPrepareMoneyTextView4Fast1);
            inputMeterPrepareAmountLineView = itemView.findViewById(R.id.inputMeterPrepareAmountLineView);
            inputMeterPrepareAmountLayout = itemView.findViewById(R.id.inputMeterPrepareAmountLayout);
            inputMeterPrepareAmountEditText = itemView.findViewById(R.id.inputMeterPrepareAmountValueEditText);
            inputMeterPrepareMoneyLineView = itemView.findViewById(R.id.inputMeterPrepareMoneyLineView);
            inputMeterPrepareMoneyLayout = itemView.findViewById(R.id.inputMeterPrepareMoneyLayout);
            inputMeterPrepareMoneyEditText = itemView.findViewById(R.id.inputMeterPrepareMoneyValueEditText);

            signInStatusIconFast = itemView.findViewById(R.id.signInStatusIconFast);
            photoStatusIconFast = itemView.findViewById(R.id.photoStatusIconFast);
        }

        /**
         * Called from dealBindViewHolder with the bind position and the previous record, and it
         * copies the position into both position fields.
         */
        public void set(Integer position, Long householdId, MeterCycleReadRecord lastMeterReadData) {
            lastPosition = position;
            this.position = position;
            this.householdId = householdId;
            this.lastReadRecord = lastMeterReadData;
        }

        /**
         * Picks the focus target in the order meter reading, prepaid amount, prepaid money, taking
         * the first whose layout is visible. It returns null when none is visible, for example a
         * prepaid meter with all three fields turned off in the configuration.
         */
        public EditText getFirstVisibleInput() {
            if (isMeterValueInputVisible()) { return inputMeterValueEditText; }
            if (isPrepareAmountInputVisible()) { return inputMeterPrepareAmountEditText; }
            if (isPrepareMoneyInputVisible()) { return inputMeterPrepareMoneyEditText; }
            return null;
        }

        /**
         * Visibility is checked on the layout that contains the input, which is what
         * dealBindViewHolder toggles, not on the EditText itself.
         */
        public boolean isMeterValueInputVisible() {
            return inputMeterValueLayout != null && inputMeterValueLayout.getVisibility() == View.VISIBLE;
        }

        public boolean isPrepareAmountInputVisible() {
            return inputMeterPrepareAmountLayout != null
                && inputMeterPrepareAmountLayout.getVisibility() == View.VISIBLE;
        }

        public boolean isPrepareMoneyInputVisible() {
            return inputMeterPrepareMoneyLayout != null
                && inputMeterPrepareMoneyLayout.getVisibility() == View.VISIBLE;
        }

    }

    /**
     * The body is empty, so every message passed in is discarded, although callers still build
     * their message strings before calling.
     */
    private void logNextFocus(String msg) {
        // 连抄定位下一个输入框的调试日志，当前不输出
    }

    /**
     * The body is empty, and this adapter is not set as a listener on any view in this class.
     */
    @Override
    public void onClick(View v) {

    }
}
