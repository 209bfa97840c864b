/*
 * Shows a paged history of meter cycle read records in a RecyclerView, one row per record. setList
 * appends a page and then rebuilds two lookups: a previous-cycle map over the whole list, which
 * the consumption comparison uses, and a cache of cycle titles loaded per enterprise through
 * EnterpriseCycleBillDaoManager. bindRecord works out the read, submitted and prepay flags once
 * per row and passes them to the bind helpers, which set visibility and fill in text. Taps on a
 * row, its sign-in indicator or its photo indicator go to the optional listener, along with the
 * record bound to that row.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.ui.read.utils.CycleReadRecordOrdering;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MeterCycleReadHistoryAdapter extends RecyclerView.Adapter<MeterCycleReadHistoryAdapter.ViewHolder> {

    /**
     * Backing list in display order. setList only appends to it and cleanList empties it, so
     * adapter positions always index straight into this list.
     */
    private final List<MeterCycleReadRecord> meterCycleReadRecords = new ArrayList<>();
    /**
     * Keys are compared by reference, not equals, so two records with equal fields still get
     * separate entries. bindMetrics must look up the same instances this adapter's list holds. The
     * map is rebuilt from the whole list on every append.
     */
    private final Map<MeterCycleReadRecord, MeterCycleReadRecord> previousCycleByRecord = new IdentityHashMap<>();
    /**
     * Maps "enterpriseId|date string" to a cycle display name. For example, enterprise 12 with a
     * cycleMonth value s is looked up under "12|" + s. Entries from earlier pages stay until
     * cleanList.
     */
    private final Map<String, String> taskNameCache = new HashMap<>();
    /**
     * May be null; every click handler checks for null first, so taps are ignored when no listener
     * is set.
     */
    private OnHistoryItemClickListener clickListener;

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends a page instead of replacing the list; call cleanList first to start over. Null or
     * empty input returns at once and sends no notification.
     */
    public void setList(List<MeterCycleReadRecord> meterCycleReadRecords) {
        if (CollectionUtils.isEmpty(meterCycleReadRecords)) {
            return;
        }
        int oldSize = this.meterCycleReadRecords.size();
        this.meterCycleReadRecords.addAll(meterCycleReadRecords);
        // Must run after addAll, because a record's previous cycle may sit on an earlier or a
        // later page; the map is computed over all loaded records.
        rebuildPreviousCycleMap();
        // Queries only the enterprises on the new page; cached titles from earlier pages are kept.
        rebuildTaskNameCache(meterCycleReadRecords);
        // With 20 rows already shown and a page of 10, this inserts positions 20 through 29.
        notifyItemRangeInserted(oldSize, meterCycleReadRecords.size());
        // rows already shown may now compare with a cycle of the new page
        notifyItemRangeChanged(0, oldSize);
    }

    /**
     * Clears all three structures together so stale titles or previous-cycle links can't leak into
     * the next load.
     */
    public void cleanList() {
        meterCycleReadRecords.clear();
        previousCycleByRecord.clear();
        taskNameCache.clear();
        // A full refresh is needed because every position has gone.
        notifyDataSetChanged();
    }

    /** 按 enterpriseId 批量预加载所有账期的任务抬头，供展示标题使用 */
    private void rebuildTaskNameCache(List<MeterCycleReadRecord> newRecords) {
        // The insertion-ordered set removes duplicate ids, so each enterprise's bills are queried
        // once per page. Null records and records without an enterprise id are skipped.
        Set<Long> enterpriseIds = new LinkedHashSet<>();
        for (MeterCycleReadRecord record : newRecords) {
            if (record != null && record.getEnterpriseId() != null) {
                enterpriseIds.add(record.getEnterpriseId());
            }
        }
        for (Long enterpriseId : enterpriseIds) {
            // The try is per enterprise: a failed query is logged and the loop moves on, and that
            // enterprise's rows fall back to the month or date titles in displayTitle.
            try {
                List<EnterpriseCycleBill> bills = EnterpriseCycleBillDaoManager.getInstance().getList(enterpriseId);
                if (CollectionUtils.isEmpty(bills)) {
                    continue;
                }
                for (EnterpriseCycleBill bill : bills) {
                    // A bill without a display name adds nothing, since the cache only maps to
                    // names.
                    if (bill == null || StringUtils.isEmpty(bill.getCycleDisplayName())) {
                        continue;
                    }
                    // Each bill can register two keys, its display-date string and its cycleDate
                    // as formatted by DateUtils, so a record's cycleMonth can match either form. A
                    // later bill with the same key overwrites an earlier one.
                    if (StringUtils.isNotEmpty(bill.getCycleDisplayDate())) {
                        taskNameCache.put(enterpriseId + "|" + bill.getCycleDisplayDate(),
                                bill.getCycleDisplayName());
                    }
                    if (bill.getCycleDate() != null) {
                        taskNameCache.put(enterpriseId + "|" + DateUtils.formatDateByYyyyMmDd(bill.getCycleDate()),
                                bill.getCycleDisplayName());
                    }
                }
            } catch (Exception e) {
                MyLogger.getInstance().e("[][rebuildTaskNameCache][enterpriseId:" + enterpriseId + "]", e);
            }
        }
    }

    @Nullable
    private String taskNameOf(MeterCycleReadRecord record) {
        // Builds the key exactly as the cache does, using cycleMonth as it stands, so a match
        // needs the strings to be exactly equal.
        if (record.getEnterpriseId() == null) {
            return null;
        }
        return taskNameCache.get(record.getEnterpriseId() + "|" + record.getCycleMonth());
    }

    private void rebuildPreviousCycleMap() {
        // Clear first so links computed for the old list contents don't survive next to the new
        // ones.
        previousCycleByRecord.clear();
        previousCycleByRecord.putAll(CycleReadRecordOrdering.previousCycleMap(meterCycleReadRecords));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_meter_cycle_read_history_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindRecord(holder, meterCycleReadRecords.get(position));
    }

    private void bindRecord(ViewHolder holder, MeterCycleReadRecord record) {
        holder.mcri_cycleDate.setText(displayTitle(record));

        boolean hasReadData = MeterCycleReadUtil.hasReadData(record);
        boolean submitted = isSubmitted(record);
        // A row counts as recorded if it has read data or is submitted (it has a commit time, sync
        // status 1, or the init flag).
        boolean recorded = hasReadData || submitted;
        bindStatusBadges(holder, record, recorded);

        String unit = unitOf(record.getMeterType());
        // Prepay info needs a recorded row with the prepay charge type and at least one
        // displayable prepay amount or money value.
        boolean showPrepay = recorded && hasPrepareValue(record);

        // The metrics row shows for read data, or for recorded rows without prepay info. So a
        // submitted prepaid record with no read data (hasReadData false, recorded true, showPrepay
        // true) shows the prepay row in place of an empty metrics row.
        boolean showMetrics = hasReadData || (recorded && !showPrepay);
        holder.mcri_metricsRow.setVisibility(showMetrics ? View.VISIBLE : View.GONE);
        // The unread tip is exactly the opposite of recorded.
        holder.mcri_unreadTip.setVisibility(recorded ? View.GONE : View.VISIBLE);

        // Metric texts are written only when the row is visible; a hidden row keeps whatever a
        // recycled holder showed before.
        if (showMetrics) {
            bindMetrics(holder, record, unit);
        }
        bindLossExplain(holder, record, hasReadData, unit);
        bindChangeExplain(holder, record, unit);
        bindPrepayInfo(holder, record, unit, showPrepay);
        bindReadByInfo(holder, record);
        bindExtraInfo(holder, record);

        // Set again on every bind so the lambda captures this row's record; a recycled holder
        // therefore reports the record it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(record);
            }
        });
    }

    private void bindStatusBadges(ViewHolder holder, MeterCycleReadRecord record, boolean recorded) {
        // The init badge takes the place of both the read and unread badges. The change and
        // pending badges are decided separately and can show next to any of them.
        boolean isInit = isInitRecord(record);
        holder.mcri_statusInit.setVisibility(isInit ? View.VISIBLE : View.GONE);
        holder.mcri_statusRead.setVisibility(!isInit && recorded ? View.VISIBLE : View.GONE);
        holder.mcri_statusUnread.setVisibility(!isInit && !recorded ? View.VISIBLE : View.GONE);
        // Same condition as bindChangeExplain, so the badge and the explanation line appear
        // together.
        boolean hasChange = record.getMeterEndValue() != null && record.getNewMeterValue() != null;
        holder.mcri_statusChange.setVisibility(hasChange ? View.VISIBLE : View.GONE);
        boolean pending = record.getSyncStatus() == 1;
        holder.mcri_statusPending.setVisibility(pending ? View.VISIBLE : View.GONE);
    }

    /**
     * Checked in order: commit time, then sync status 1, then the init flag. Any one of them is
     * enough.
     */
    private boolean isSubmitted(MeterCycleReadRecord record) {
        if (record.getCommitTime() != null) {
            return true;
        }
        if (record.getSyncStatus() == 1) {
            return true;
        }
        return isInitRecord(record);
    }

    private boolean isInitRecord(MeterCycleReadRecord record) {
        // A null flag counts as not initial.
        return record.getIsInitRecord() != null && record.getIsInitRecord() == 1;
    }

    private boolean hasPrepareValue(MeterCycleReadRecord record) {
        // bindPrepayInfo repeats this charge-type test, so the two must change together to keep
        // showPrepay and the prepay row in agreement.
        boolean prepaid = record.getChargeType() != null && record.getChargeType() == MeterConstant.chargeType_prepay;
        return prepaid && (MeterCycleReadUtil.shouldDisplayValue(record.getPrepareAmount(), record)
                || MeterCycleReadUtil.shouldDisplayValue(record.getPrepareMoney(), record));
    }

    private void bindMetrics(ViewHolder holder, MeterCycleReadRecord record, String unit) {
        holder.mcri_readValue.setText(formatValueOrDash(record.getMeterValue()));
        setUnitText(holder.mcri_readUnit, record.getMeterValue() == null ? "" : unit);

        // Null when the ordering found no earlier cycle for this record; delta then receives null
        // for the previous amount.
        MeterCycleReadRecord previous = previousCycleByRecord.get(record);
        Double consumption = CycleReadRecordOrdering.delta(record.getAmount(),
                previous == null ? null : previous.getAmount());

        holder.mcri_amountValue.setText(formatValueOrDash(record.getAmount()));
        setUnitText(holder.mcri_amountUnit, record.getAmount() == null ? "" : unit);

        holder.mcri_compareValue.setText(CycleReadRecordOrdering.deltaText(consumption));
        // The unit is left blank when there is no comparison or the change is exactly zero.
        setUnitText(holder.mcri_compareUnit, consumption == null || consumption == 0 ? "" : unit);
    }

    private void bindLossExplain(ViewHolder holder, MeterCycleReadRecord record, boolean hasReadData, String unit) {
        // A loss factor of 1 means no adjustment, so the explanation is shown only for other
        // factors, and only when there is read data and a real amount.
        double loss = MeterLossUtil.loss(record.getMeterLoss());
        boolean hasLossExplain = hasReadData && loss != 1 && record.getRealAmount() != null;
        holder.mcri_lossExplain.setVisibility(hasLossExplain ? View.VISIBLE : View.GONE);
        if (!hasLossExplain) {
            return;
        }
        // Format arguments in order: real amount, loss factor, billed amount (or "--"), unit.
        holder.mcri_lossExplain.setText(holder.itemView.getContext().getString(
                R.string.read_history_loss_explain_format,
                NumberUtils.formatValue(record.getRealAmount()),
                NumberUtils.formatValue(loss),
                formatValueOrDash(record.getAmount()),
                unit));
    }

    private void bindChangeExplain(ViewHolder holder, MeterCycleReadRecord record, String unit) {
        // Needs both the old meter's end value and the new meter's value; one of them alone shows
        // nothing.
        boolean hasChangeExplain = record.getMeterEndValue() != null && record.getNewMeterValue() != null;
        holder.mcri_changeExplain.setVisibility(hasChangeExplain ? View.VISIBLE : View.GONE);
        if (!hasChangeExplain) {
            return;
        }
        holder.mcri_changeExplain.setText(holder.itemView.getContext().getString(
                R.string.read_history_change_explain_format,
                NumberUtils.formatValue(record.getMeterEndValue()),
                unit,
                NumberUtils.formatValue(record.getNewMeterValue()),
                unit));
    }

    private void bindPrepayInfo(ViewHolder holder, MeterCycleReadRecord record, String unit,
                                boolean showPrepay) {
        // The amount and money groups are decided separately. For example, a displayable amount
        // with no displayable money makes the row visible with only the amount group.
        boolean prepaid = showPrepay && record.getChargeType() != null && record.getChargeType() == MeterConstant.chargeType_prepay;
        boolean showAmount = prepaid && MeterCycleReadUtil.shouldDisplayValue(record.getPrepareAmount(), record);
        boolean showMoney = prepaid && MeterCycleReadUtil.shouldDisplayValue(record.getPrepareMoney(), record);
        boolean showPrepayRow = showAmount || showMoney;
        holder.mcri_prepayRow.setVisibility(showPrepayRow ? View.VISIBLE : View.GONE);
        holder.mcri_prepayAmountGroup.setVisibility(showAmount ? View.VISIBLE : View.GONE);
        holder.mcri_prepayMoneyGroup.setVisibility(showMoney ? View.VISIBLE : View.GONE);
        if (showAmount) {
            holder.mcri_prepayAmountValue.setText(valueWithUnit(holder, record.getPrepareAmount(), unit));
        }
        if (showMoney) {
            // Money uses the money-unit string resource, not the meter unit.
            holder.mcri_prepayMoneyValue.setText(valueWithUnit(holder, record.getPrepareMoney(),
                    holder.itemView.getContext().getString(R.string.read_history_money_unit)));
        }
    }

    private void bindExtraInfo(ViewHolder holder, MeterCycleReadRecord record) {
        // The extra row appears when either indicator has something to show.
        boolean hasSignIn = MeterReadSignInHelper.hasSignInRecord(record);
        boolean hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(record);
        holder.mcri_extraInfoRow.setVisibility(hasSignIn || hasPhoto ? View.VISIBLE : View.GONE);
        holder.mcri_signInIndicator.setVisibility(hasSignIn ? View.VISIBLE : View.GONE);
        holder.mcri_photoIndicator.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        // Listeners are attached even when an indicator is GONE; a GONE view receives no taps.
        holder.mcri_signInIndicator.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSignInClick(record);
            }
        });
        holder.mcri_photoIndicator.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onPhotoClick(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meterCycleReadRecords.size();
    }

    /** 展示标题：任务抬头优先，无抬头再退回月份，最后退回日期 */
    private String displayTitle(MeterCycleReadRecord record) {
        String taskName = taskNameOf(record);
        if (StringUtils.isNotEmpty(taskName)) {
            return taskName;
        }
        if (StringUtils.isNotEmpty(record.getCycleDisplayMonth())) {
            return record.getCycleDisplayMonth();
        }
        return displayDate(record);
    }

    /**
     * Returns "--" when no date can be found, and adds the weekday only when the date parses.
     */
    private String displayDate(MeterCycleReadRecord record) {
        String date = resolveDisplayDate(record);
        if (StringUtils.isEmpty(date)) {
            return "--";
        }
        String weekday = weekdayOf(date);
        return StringUtils.isEmpty(weekday) ? date : date + " " + weekday;
    }

    private String resolveDisplayDate(MeterCycleReadRecord record) {
        // Order of preference: a normalized cycleMonth, then the commit time as a UTC date, then
        // the first ten characters of createTime, else an empty string.
        String cycleDate = normalizeYmd(record.getCycleMonth());
        if (StringUtils.isNotEmpty(cycleDate)) {
            return cycleDate;
        }
        if (record.getCommitTime() != null) {
            String date = DateUtils.formatUtcDateByYyyyMmDd(record.getCommitTime());
            // Also rejects a literal "null" string from the formatter, so it is never shown as a
            // date.
            if (StringUtils.isNotEmpty(date) && !"null".equalsIgnoreCase(date)) {
                return date;
            }
        }
        String createTime = record.getCreateTime();
        // Takes the first ten characters on the assumption that they hold yyyy-MM-dd; they are not
        // checked.
        if (StringUtils.isNotEmpty(createTime) && createTime.length() >= 10) {
            return createTime.substring(0, 10);
        }
        return "";
    }

    @Nullable
    private String normalizeYmd(@Nullable String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Splits on runs of non-digits, so a value shaped like yyyy/M/d becomes yyyy-MM-dd with
        // zero padding. A value with only a year and a month gives fewer than three parts and
        // returns null; parts after the third, such as a time, are ignored.
        String[] parts = value.trim().split("[^0-9]+");
        if (parts.length < 3 || parts[0].length() != 4) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // Only a coarse range check: day 1 to 31 is accepted whatever the month.
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return null;
            }
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parses in the default time zone with SimpleDateFormat's default lenient mode. Any exception
     * returns an empty string, and displayDate then shows the date alone.
     */
    private static String weekdayOf(String ymd) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(sdf.parse(ymd));
            String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array, which
            // starts at Sunday.
            return weekdayNames[dayOfWeek - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks one of three format strings depending on which of committer and commit time are
     * present, and hides the line when both are missing.
     */
    private void bindReadByInfo(ViewHolder holder, MeterCycleReadRecord record) {
        String commitBy = record.getCommitBy();
        String timeText = commitTimeFullText(record);
        boolean hasBy = StringUtils.isNotEmpty(commitBy);
        boolean hasTime = !StringUtils.isEmpty(timeText);
        if (!hasBy && !hasTime) {
            holder.mcri_readByInfo.setVisibility(View.GONE);
            return;
        }
        holder.mcri_readByInfo.setVisibility(View.VISIBLE);
        Context context = holder.itemView.getContext();
        if (hasBy && hasTime) {
            holder.mcri_readByInfo.setText(context.getString(R.string.read_history_read_by_time_format,
                    commitBy, timeText));
        } else if (hasBy) {
            holder.mcri_readByInfo.setText(context.getString(R.string.read_history_read_by_format,
                    commitBy));
        } else {
            holder.mcri_readByInfo.setText(context.getString(R.string.read_history_read_time_format,
                    timeText));
        }
    }

    private String commitTimeFullText(MeterCycleReadRecord record) {
        // Empty when there is no commit time, which bindReadByInfo treats as having no time.
        if (record.getCommitTime() == null) {
            return "";
        }
        return DateUtils.formatUtcDateByYyyyMmDdhhmm(record.getCommitTime());
    }

    /**
     * A null type gives no unit. The "--" placeholder from MeterConstant is mapped to empty so
     * unit views stay blank instead of showing a dash.
     */
    private String unitOf(Integer meterType) {
        if (meterType == null) {
            return "";
        }
        String unit = MeterConstant.getMeterUnitDisplay(meterType);
        return "--".equals(unit) ? "" : unit;
    }

    private void setUnitText(TextView tv, String unit) {
        tv.setText(StringUtils.isEmpty(unit) ? "" : unit);
    }

    private String formatValueOrDash(@Nullable Double value) {
        return value == null ? "--" : NumberUtils.formatValue(value);
    }

    /**
     * Without a unit the bare value (or "--") is returned; otherwise value and unit are joined by
     * the format resource.
     */
    private String valueWithUnit(ViewHolder holder, @Nullable Double value, String unitOrMoney) {
        String text = formatValueOrDash(value);
        if (StringUtils.isEmpty(unitOrMoney)) {
            return text;
        }
        return holder.itemView.getContext().getString(R.string.read_history_value_unit_format,
                text, unitOrMoney);
    }

    /**
     * Looks up each child view once per holder so binding doesn't search the hierarchy again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mcri_cycleDate;
        TextView mcri_statusRead;
        TextView mcri_statusUnread;
        TextView mcri_statusInit;
        TextView mcri_statusChange;
        TextView mcri_statusPending;
        TextView mcri_readByInfo;
        LinearLayout mcri_metricsRow;
        TextView mcri_readValue;
        TextView mcri_readUnit;
        TextView mcri_amountValue;
        TextView mcri_amountUnit;
        TextView mcri_compareValue;
        TextView mcri_compareUnit;
        TextView mcri_unreadTip;
        TextView mcri_lossExplain;
        TextView mcri_changeExplain;
        LinearLayout mcri_prepayRow;
        LinearLayout mcri_prepayAmountGroup;
        TextView mcri_prepayAmountValue;
        LinearLayout mcri_prepayMoneyGroup;
        TextView mcri_prepayMoneyValue;
        LinearLayout mcri_extraInfoRow;
        LinearLayout mcri_signInIndicator;
        LinearLayout mcri_photoIndicator;

        ViewHolder(View itemView) {
            super(itemView);
            mcri_cycleDate = itemView.findViewById(R.id.mcri_cycleDate);
            mcri_statusRead = itemView.findViewById(R.id.mcri_statusRead);
            mcri_statusUnread = itemView.findViewById(R.id.mcri_statusUnread);
            mcri_statusInit = itemView.findViewById(R.id.mcri_statusInit);
            mcri_statusChange = itemView.findViewById(R.id.mcri_statusChange);
            mcri_statusPending = itemView.findViewById(R.id.mcri_statusPending);
            mcri_readByInfo = itemView.findViewById(R.id.mcri_readByInfo);
            mcri_metricsRow = itemView.findViewById(R.id.mcri_metricsRow);
            mcri_readValue = itemView.findViewById(R.id.mcri_readValue);
            mcri_readUnit = itemView.findViewById(R.id.mcri_readUnit);
            mcri_amountValue = itemView.findViewById(R.id.mcri_amountValue);
            mcri_amountUnit = itemView.findViewById(R.id.mcri_amountUnit);
            mcri_compareValue = itemView.findViewById(R.id.mcri_compareValue);
            mcri_compareUnit = itemView.findViewById(R.id.mcri_compareUnit);
            mcri_unreadTip = itemView.findViewById(R.id.mcri_unreadTip);
            mcri_lossExplain = itemView.findViewById(R.id.mcri_lossExplain);
            mcri_changeExplain = itemView.findViewById(R.id.mcri_changeExplain);
            mcri_prepayRow = itemView.findViewById(R.id.mcri_prepayRow);
            mcri_prepayAmountGroup = itemView.findViewById(R.id.mcri_prepayAmountGroup);
            mcri_prepayAmountValue = itemView.findViewById(R.id.mcri_prepayAmountValue);
            mcri_prepayMoneyGroup = itemView.findViewById(R.id.mcri_prepayMoneyGroup);
            mcri_prepayMoneyValue = itemView.findViewById(R.id.mcri_prepayMoneyValue);
            mcri_extraInfoRow = itemView.findViewById(R.id.mcri_extraInfoRow);
            mcri_signInIndicator = itemView.findViewById(R.id.mcri_signInIndicator);
            mcri_photoIndicator = itemView.findViewById(R.id.mcri_photoIndicator);
        }
    }

    /**
     * Every callback receives the record bound to the tapped row at the time of the tap.
     */
    public interface OnHistoryItemClickListener {
        void onItemClick(MeterCycleReadRecord record);

        void onSignInClick(MeterCycleReadRecord record);

        void onPhotoClick(MeterCycleReadRecord record);
    }
}
