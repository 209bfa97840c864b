/*
 * Feeds one RecyclerView with two kinds of pending-upload rows: offline photo caches first, then
 * meter read records. Both share one position space, where record positions are offset by the
 * photo count. submit replaces both lists and the lookup maps, then rebuilds photoPositionOf so
 * updatePhotoStatus can redraw a single photo row by recordId. Photo rows read their status from
 * MeterUploadProgressTracker on each bind, while record rows always show the pending status.
 * Commit times are converted from UTC to local time before display.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterUploadProgressTracker;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 待上传列表的 Adapter：
 *
 *   <ul>
 *     <li>上半部分：未上传的照片缓存 {@link MeterReadPhotoOfflineHelper.OfflineCache}。</li>
 *     <li>下半部分：未上传的读数记录 {@link MeterCycleReadRecord}。</li>
 *   </ul>
 *
 * 数据通过 {@link #submit(List, List, Map, Map, Map)} 整体刷新；照片行的上传状态取自
 * {@link MeterUploadProgressTracker}。
 */
public class MeterUploadPendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "tw_" + MeterUploadPendingAdapter.class.getSimpleName();

    /** 时间的输入/输出格式。 */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 上半部分的 view type —— 一条照片 row。 */
    private static final int TYPE_PHOTO = 0;

    /** 下半部分的 view type —— 一条读数 row。 */
    private static final int TYPE_RECORD = 1;

    /** 当前展示的照片列表。 */
    private final List<MeterReadPhotoOfflineHelper.OfflineCache> photos = new ArrayList<>();

    /** 当前展示的读数列表。 */
    private final List<MeterCycleReadRecord> records = new ArrayList<>();

    /** 反查：recordId -> position in {@link #photos} —— 给 {@link #updatePhotoStatus} 单行更新用。 */
    private final Map<Long, Integer> photoPositionOf = new HashMap<>();

    /** recordId -> 名称（照片行展示）。 */
    private Map<Long, String> recordNames = new HashMap<>();

    /** meterId -> 表名（读数行展示）。 */
    private Map<Long, String> meterNames = new HashMap<>();

    /** key = String.valueOf(meterRecordId)，value = 提交时间（读数记录自身没有时的兜底）。 */
    private Map<String, String> firstCommitTimes = new HashMap<>();

    /**
     * 一次性灌入新数据并全量刷新。
     */
    public void submit(
            List<MeterReadPhotoOfflineHelper.OfflineCache> newPhotos,
            List<MeterCycleReadRecord> newRecords,
            Map<Long, String> newRecordNames,
            Map<Long, String> newMeterNames,
            Map<String, String> newFirstCommitTimes) {
        // The lists are copied into the adapter's own lists, but the three maps are kept as passed
        // in. A null argument becomes empty.
        photos.clear();
        if (newPhotos != null) photos.addAll(newPhotos);
        records.clear();
        if (newRecords != null) records.addAll(newRecords);
        recordNames = newRecordNames == null ? new HashMap<>() : newRecordNames;
        meterNames = newMeterNames == null ? new HashMap<>() : newMeterNames;
        firstCommitTimes = newFirstCommitTimes == null ? new HashMap<>() : newFirstCommitTimes;
        // The index must be rebuilt before the notification. Otherwise updatePhotoStatus would use
        // positions from the previous data.
        rebuildPhotoIndex();
        notifyDataSetChanged();
    }

    private void rebuildPhotoIndex() {
        photoPositionOf.clear();
        // Caches that are null or lack a recordId are not indexed, so they can't be updated
        // singly. With a duplicate recordId, the later position wins.
        for (int i = 0; i < photos.size(); i++) {
            MeterReadPhotoOfflineHelper.OfflineCache c = photos.get(i);
            if (c != null && c.recordId != null) photoPositionOf.put(c.recordId, i);
        }
    }

    /**
     * 给上传进度回调用 —— 不重建 list，直接定位到那一行并通知重绘，返回该行当前状态。
     * recordId 不在列表中时返回 null。
     */
    public Integer updatePhotoStatus(Long recordId) {
        if (recordId == null) return null;
        // Example: photos with recordIds 5 and 9 give {5→0, 9→1}. updatePhotoStatus(9) redraws
        // position 1 and returns the tracker's status, or 0 when the tracker has no state for 9.
        Integer pos = photoPositionOf.get(recordId);
        if (pos == null) return null;
        notifyItemChanged(pos);
        MeterUploadProgressTracker.ItemState state = MeterUploadProgressTracker.getPhotoState(recordId);
        return state == null ? 0 : state.status;
    }

    /**
     * 返回各照片行 recordId 当前上传状态的快照。
     */
    public Map<Long, Integer> photoStatusSnapshot() {
        Map<Long, Integer> snap = new HashMap<>();
        // Covers indexed photo rows only, not records. A missing tracker state is reported as 0.
        for (Map.Entry<Long, Integer> e : photoPositionOf.entrySet()) {
            MeterUploadProgressTracker.ItemState s = MeterUploadProgressTracker.getPhotoState(e.getKey());
            snap.put(e.getKey(), s == null ? 0 : s.status);
        }
        return snap;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 photos and 3 records give photo rows at positions 0–1 and record rows at 2–4.
        return position < photos.size() ? TYPE_PHOTO : TYPE_RECORD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PHOTO) {
            View v = inflater.inflate(R.layout.item_meter_upload_pending_photo, parent, false);
            return new PhotoRowHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_meter_upload_pending_record, parent, false);
            return new RecordRowHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoRowHolder) {
            MeterReadPhotoOfflineHelper.OfflineCache cache = photos.get(position);
            bindPhoto((PhotoRowHolder) holder, cache);
        } else {
            // In that example, position 2 maps to records index 0.
            MeterCycleReadRecord record = records.get(position - photos.size());
            bindRecord((RecordRowHolder) holder, record);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size() + records.size();
    }

    // === 照片行 ===

    private void bindPhoto(PhotoRowHolder holder, MeterReadPhotoOfflineHelper.OfflineCache cache) {
        String jpgPath = cache.jpgPath;
        if (jpgPath != null) {
            // A load that throws is logged, and the row still gets its other fields. Nothing is
            // logged when the logger instance is null.
            try {
                Glide.with(holder.itemView).load(new File(jpgPath)).into(holder.thumb);
            } catch (Exception e) {
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) logger.e(TAG + " load thumb failed, recordId=" + cache.recordId, e);
            }
        } else {
            // Holders are recycled, so without this clear a row with no path would keep the
            // previous row's thumbnail.
            Glide.with(holder.itemView).clear(holder.thumb);
            holder.thumb.setImageDrawable(null);
        }
        // Falls back to the prefix plus recordId when recordNames has no entry.
        holder.name.setText(nameOf(recordNames, cache.recordId, "记录 "));
        // A cache with no meta shows an empty time.
        holder.sub.setText(toLocalTime(cache.meta == null ? null : cache.meta.getString("commitTime")));
        MeterUploadProgressTracker.ItemState state = MeterUploadProgressTracker.getPhotoState(cache.recordId);
        // A missing tracker state counts as 0, the pending status.
        int status = state == null ? 0 : state.status;
        applyStatus(holder.status, status);
        holder.progress.setProgress(statusProgress(status));
    }

    // === 读数行 ===

    private void bindRecord(RecordRowHolder holder, MeterCycleReadRecord record) {
        // Without a meterId, the label uses meterRecordId. Otherwise meterNames supplies it,
        // falling back to the prefix plus meterId.
        holder.name.setText(record.getMeterId() == null
                ? "记录 " + record.getMeterRecordId()
                : nameOf(meterNames, record.getMeterId(), "表 "));
        StringBuilder sub = new StringBuilder();
        sub.append("读数 ").append(record.getMeterValue() == null ? "--" : NumberUtils.formatValueAutoPoint(record.getMeterValue()));
        String commitTime = recordCommitTimeText(record);
        // The separator is added only when there is a time, so a record with no value and no time
        // shows just the reading prefix and --.
        if (StringUtils.isNotEmpty(commitTime)) sub.append(" · ").append(commitTime);
        holder.sub.setText(sub.toString());
        // Record rows are not looked up in MeterUploadProgressTracker, so they are always drawn as
        // pending with 0% progress.
        applyStatus(holder.status, 0);
        holder.progress.setProgress(statusProgress(0));
    }

    private String recordCommitTimeText(MeterCycleReadRecord record) {
        // The record's own commit info is preferred. The firstCommitTimes entry is used only when
        // that info gives no commitTime.
        JSONObject meta = MeterReadPhotoHelper.readCommitInfo(record);
        String raw = meta == null ? null : meta.getString("commitTime");
        // The key is the text form of meterRecordId, so a record with id 12 looks up "12".
        if (StringUtils.isEmpty(raw)) raw = firstCommitTimes.get(String.valueOf(record.getMeterRecordId()));
        return toLocalTime(raw);
    }

    private String toLocalTime(String raw) {
        if (raw == null || raw.trim().length() == 0) {
            return "";
        }
        // UTC 时间转为本地时间展示；转换失败时原样返回。
        String local = DateUtilsV2.convertUtcToLocal(raw, TIME_PATTERN, TIME_PATTERN);
        // An empty conversion result means the raw text is shown instead.
        return StringUtils.isNotEmpty(local) ? local : raw;
    }

    // === 通用 ===

    private static String nameOf(Map<Long, String> map, Long key, String fallbackPrefix) {
        // A null key or a missing entry gives the prefix followed by the key: 42 with no name
        // yields the prefix plus 42, and a null key yields the prefix plus null.
        String v = key == null ? null : map.get(key);
        if (v == null) return fallbackPrefix + key;
        return v;
    }

    /** 1=上传中 / 2=已上传 / 3=上传失败，其余为待上传。 */
    private static void applyStatus(TextView view, int status) {
        String label;
        int fg;
        int bg;
        // Case 0 shares the default branch, so any unknown code is shown as pending.
        switch (status) {
            case 1: label = "上传中"; fg = R.color.primary_color; bg = R.color.primary_container; break;
            case 2: label = "已上传"; fg = R.color.success; bg = R.color.status_success_bg; break;
            case 3: label = "上传失败"; fg = R.color.error; bg = R.color.status_error_bg; break;
            case 0: default: label = "待上传"; fg = R.color.warning; bg = R.color.warning_light_bg;
        }
        view.setText(label);
        view.setTextColor(ContextCompat.getColor(view.getContext(), fg));
        // The background is tinted rather than replaced, so the view keeps its own background
        // drawable.
        view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), bg)));
    }

    /** 2 = 100% / 1 = 50% / 其余 = 0%。 */
    private static int statusProgress(int status) {
        // Failed (3) and pending both show 0%, so only the label tells them apart.
        if (status == 2) return 100;
        if (status == 1) return 50;
        return 0;
    }

    // === VH ===

    static class PhotoRowHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView sub;
        final TextView status;
        final ProgressBar progress;

        PhotoRowHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.pendingPhotoThumb);
            name = v.findViewById(R.id.pendingPhotoName);
            // bindPhoto writes only the converted commit time into this view.
            sub = v.findViewById(R.id.pendingPhotoTime);
            status = v.findViewById(R.id.pendingPhotoStatus);
            progress = v.findViewById(R.id.pendingPhotoProgress);
        }
    }

    static class RecordRowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView sub;
        final TextView status;
        final ProgressBar progress;

        RecordRowHolder(View v) {
            super(v);
            name = v.findViewById(R.id.pendingRecordName);
            // Holds the reading line built in bindRecord, with the time appended when there is
            // one.
            sub = v.findViewById(R.id.pendingRecordSub);
            status = v.findViewById(R.id.pendingRecordStatus);
            progress = v.findViewById(R.id.pendingRecordProgress);
        }
    }
}
