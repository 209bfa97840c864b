/*
 * Shows the result of one photo report for a meter reading record: meter name and code, reporter,
 * report time, an optional reading, and a swipeable pager of the report photos. onCreate sets up
 * the window and fills the text views. It then resolves each photo file id from a local cache
 * file, from an offline JPEG for offline ids, or by asking the server for a download URL and
 * downloading the file on a background executor into the cache. Found or downloaded images are
 * recorded by onImageReady and download failures by onImageFailed, which share localPaths and
 * failedCount. Once their sum equals the number of ids, setupViewPager builds the pages and dots
 * from the paths that succeeded.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.kt.ui.FullScreenImageDialog;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 查看照片上报结果小窗口
 */
public class PhotoReportViewDialog extends Dialog {

    private static final String TAG = "tw_" + PhotoReportViewDialog.class.getSimpleName();

    private final MeterCycleReadRecord readRecord;
    /**
     * Never null after construction; its size is the count that onImageReady and onImageFailed
     * wait for.
     */
    private final List<String> photoFileIds;
    private final String reportUserName;
    private final String reportTime;
    private final String meterValue;
    /**
     * Filled in the order images become ready, which can differ from the order of photoFileIds.
     * The pager is built from this list once every id is ready or has failed.
     */
    private final List<String> localPaths = new ArrayList<>();
    /**
     * Counts ids whose server lookup or download failed; it is changed only on the main thread
     * through postImageFailed.
     */
    private int failedCount;

    private ViewPager2 viewPager;
    private LinearLayout dotsIndicator;
    private TextView noImageTextView;

    public PhotoReportViewDialog(@NonNull Context context, MeterCycleReadRecord readRecord,
                                  List<String> photoFileIds, String reportUserName, String reportTime, String meterValue) {
        super(context);
        this.readRecord = readRecord;
        // A null list becomes empty, which makes loadImages show the no-image message.
        this.photoFileIds = photoFileIds != null ? photoFileIds : Collections.emptyList();
        this.reportUserName = reportUserName;
        this.reportTime = reportTime;
        this.meterValue = meterValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_report_view);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // initViews must run first, because loadImages uses the view fields it looks up.
        initViews();
        initData();
    }

    private void initViews() {
        // 关闭按钮
        ImageButton closeButton = findViewById(R.id.photoReportViewCloseButton);
        closeButton.setOnClickListener(v -> dismiss());

        // 上报信息
        TextView meterNameTextView = findViewById(R.id.photoReportViewMeterNameTextView);
        TextView meterCodeTextView = findViewById(R.id.photoReportViewMeterCodeTextView);
        TextView reporterTextView = findViewById(R.id.photoReportViewReporterTextView);
        TextView reportTimeTextView = findViewById(R.id.photoReportViewReportTimeTextView);
        TextView meterValueTextView = findViewById(R.id.photoReportViewMeterValueTextView);
        View meterValueLayout = findViewById(R.id.photoReportViewMeterValueLayout);

        viewPager = findViewById(R.id.photoReportViewViewPager);
        dotsIndicator = findViewById(R.id.photoReportViewDotsIndicator);
        noImageTextView = findViewById(R.id.photoReportViewNoImageTextView);

        // 设置仪表信息
        if (readRecord.getMeter() != null) {
            meterNameTextView.setText(readRecord.getMeter().getMeterName());
            meterCodeTextView.setText(readRecord.getMeter().getMeterCode());
        }

        // Null reporter or time is shown as empty text.
        reporterTextView.setText(StringUtils.defaultString(reportUserName, ""));
        reportTimeTextView.setText(StringUtils.defaultString(reportTime, ""));

        // 显示仪表读数
        if (StringUtils.isNotEmpty(meterValue)) {
            meterValueTextView.setText(meterValue);
            meterValueLayout.setVisibility(View.VISIBLE);
        } else {
            meterValueLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        loadImages();
    }

    /**
     * 获取本地存储路径
     */
    private File getLocalFile(String fileId) {
        // The cache directory sits under the app-specific external files directory and is created
        // on demand. Files are named by file id, so the same id reuses a previous download.
        Context context = getContext();
        File dir = new File(context.getExternalFilesDir(null), Constants.store_meter_photo_report_dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileId);
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // With no ids there is nothing to count, so the message is shown straight away and the
        // pager stays hidden.
        if (photoFileIds.isEmpty()) {
            noImageTextView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        noImageTextView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        // 加载每张图片
        for (String fileId : photoFileIds) {
            loadOrDownloadImage(fileId);
        }
    }

    /**
     * 加载或下载图片
     */
    private void loadOrDownloadImage(String fileId) {
        File localFile = getLocalFile(fileId);
        // An existing file is used as is; downloadAndSave deletes its file when copying throws.
        if (localFile.exists()) {
            // 本地有缓存，使用本地图片
            onImageReady(fileId, localFile.getAbsolutePath());
        } else {
            // 从服务器获取下载地址并下载
            fetchAndDownload(fileId);
        }
    }

    /**
     * 从服务器获取下载地址并下载
     */
    private void fetchAndDownload(String fileId) {
        // Offline ids are not sent to the server. The photo is looked up by enterprise id and
        // record id, so every offline id of one record maps to the same JPEG path.
        if (MeterReadPhotoHelper.isOfflineFileId(fileId)) {
            String offlinePath = MeterReadPhotoOfflineHelper.getJpgPath(
                    readRecord.getEnterpriseId(), readRecord.getMeterRecordId());
            if (offlinePath != null) {
                onImageReady(fileId, offlinePath);
            } else {
                // With the offline JPEG missing, the no-image text is reworded and shown, and the
                // pager is hidden.
                MyLogger.getInstance().e("[][MeterReadPhotoOffline][view dialog offline photo missing, recordId="
                        + readRecord.getMeterRecordId() + "]");
                noImageTextView.setText("照片待上传或已失效，请联网重试或重新拍照");
                noImageTextView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            return;
        }
        try {
            // A non-numeric id makes parseLong throw; the outer catch logs it and counts a
            // failure.
            long id = Long.parseLong(fileId);
            JSONObject body = new JSONObject();
            HttpClientUtils.doPostWithToken("/mobile/file-record/" + id + "/download-url", body, new ResponseCallback() {
                @Override
                public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject resData) {
                    // Only a success status whose data holds a non-empty downloadUrl leads to a
                    // download; every other response shape is counted as a failure.
                    if (responseStatus.isSuccess() && resData != null) {
                        JSONObject data = resData.getJSONObject("data");
                        if (data != null) {
                            String downloadUrl = data.getString("downloadUrl");
                            if (StringUtils.isNotEmpty(downloadUrl)) {
                                // 下载并保存到本地
                                downloadAndSave(fileId, downloadUrl);
                                return true;
                            }
                        }
                    }
                    postImageFailed();
                    return true;
                }

                @Override
                protected String getTableName() {
                    return TAG + "_DownloadUrl";
                }

                @Override
                protected BusinessChecker getChecker() {
                    return null;
                }
            });
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " fetchAndDownload failed for fileId=" + fileId, e);
            postImageFailed();
        }
    }

    /**
     * 下载图片并保存到本地
     */
    private void downloadAndSave(String fileId, String downloadUrl) {
        // Network and file I/O run off the main thread on ExecutorUtils; both the success and
        // failure results are posted back to the main thread.
        ExecutorUtils.exec(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(downloadUrl).get().build();
                Response response = client.newCall(request).execute();
                // A non-2xx status closes the response and counts a failure without touching the
                // cache file.
                if (!response.isSuccessful()) {
                    MyLogger.getInstance().e(TAG + " download failed: code=" + response.code() + ", fileId=" + fileId);
                    response.close();
                    postImageFailed();
                    return;
                }

                File localFile = getLocalFile(fileId);
                // Try-with-resources closes the stream and the output file. If copying throws, the
                // partial file is deleted and the exception goes to the outer catch, which counts
                // a failure.
                try (InputStream is = response.body().byteStream()) {
                    try (FileOutputStream fos = new FileOutputStream(localFile)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    localFile.delete();
                    throw e;
                }

                Log.d(TAG, "download success: fileId=" + fileId + ", path=" + localFile.getAbsolutePath());

                // 在主线程更新UI
                getContext().getMainExecutor().execute(() -> {
                    onImageReady(fileId, localFile.getAbsolutePath());
                });
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " downloadAndSave failed for fileId=" + fileId, e);
                postImageFailed();
            }
        });
    }

    /**
     * Records a usable path on the main thread, either directly from loadImages for cached and
     * offline files or from the download's main-thread post. Paths are added in completion order,
     * so pages follow that order, not the id order.
     */
    private synchronized void onImageReady(String fileId, String localPath) {
        localPaths.add(localPath);
        // The pager appears only after every id has a path or has failed. For example, with 3 ids
        // and 2 ready, nothing is shown yet.
        if (localPaths.size() + failedCount == photoFileIds.size()) {
            setupViewPager();
        }
    }

    /**
     * Failures from any thread are queued on the main thread, so failedCount and the views change
     * only there.
     */
    private void postImageFailed() {
        getContext().getMainExecutor().execute(this::onImageFailed);
    }

    private synchronized void onImageFailed() {
        failedCount++;
        // The same completion test as onImageReady: with 3 ids, 2 ready and 1 failed, 3 equals 3,
        // and the pager is built with 2 pages.
        if (localPaths.size() + failedCount == photoFileIds.size()) {
            setupViewPager();
        }
    }

    private void setupViewPager() {
        // When every id failed, the no-image message is shown instead of an empty pager.
        if (localPaths.isEmpty()) {
            noImageTextView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        // The adapter keeps the same list object as localPaths.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(localPaths);
        viewPager.setAdapter(adapter);
        // One dot per page, with the first one active to match the pager's starting page.
        setupDotsIndicator(localPaths.size());
        // Keeps the dot colours in step with swipes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * 设置点指示器
     */
    private void setupDotsIndicator(int count) {
        dotsIndicator.removeAllViews();
        int activeColor = getContext().getResources().getColor(R.color.dot_indicator_active);
        int inactiveColor = getContext().getResources().getColor(R.color.dot_indicator_inactive);

        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            // Dots are text glyphs: size 12 is in sp, and the padding of 4 on each side is in raw
            // pixels.
            dot.setText("●");
            dot.setTextSize(12);
            dot.setTextColor(i == 0 ? activeColor : inactiveColor);
            dot.setPadding(4, 0, 4, 0);
            dotsIndicator.addView(dot);
        }
    }

    private void updateDots(int selectedPosition) {
        int activeColor = getContext().getResources().getColor(R.color.dot_indicator_active);
        int inactiveColor = getContext().getResources().getColor(R.color.dot_indicator_inactive);
        // Loops over the child views, which match the page count because setupDotsIndicator adds
        // one dot per path.
        for (int i = 0; i < dotsIndicator.getChildCount(); i++) {
            TextView dot = (TextView) dotsIndicator.getChildAt(i);
            dot.setTextColor(i == selectedPosition ? activeColor : inactiveColor);
        }
    }

    /**
     * ViewPager2 适配器
     */
    private static class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder> {
        private final List<String> localPaths;

        PhotoPagerAdapter(List<String> localPaths) {
            this.localPaths = localPaths;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_report_image, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            String path = localPaths.get(position);
            File file = new File(path);
            Context context = holder.photoView.getContext();

            // Glide loads the file off the main thread and shows a placeholder until it is
            // decoded.
            Glide.with(context)
                    .load(file)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(holder.photoView);

            // Tapping a page opens the same file in a full-screen dialog.
            holder.photoView.setOnClickListener(v -> new FullScreenImageDialog(context, file).show());
        }

        @Override
        public int getItemCount() {
            return localPaths.size();
        }

        static class PhotoViewHolder extends RecyclerView.ViewHolder {
            PhotoView photoView;

            PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                // The item layout's root view must be a PhotoView, otherwise this cast throws.
                photoView = (PhotoView) itemView;
            }
        }
    }
}
