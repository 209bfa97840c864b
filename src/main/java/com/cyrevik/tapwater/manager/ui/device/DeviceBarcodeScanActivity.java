/*
 * Scans device barcodes with the rear camera and hands the chosen code back to the calling
 * activity as a one-element JSON array string. onCreate wires the views and, once camera
 * permission is held, startCamera binds a preview and an ImageAnalysis whose frames go to an ML
 * Kit scanner on a single worker thread. The success listener keeps the latest codes and their
 * upright frame size in shared fields. Once the code count has held steady, it either returns the
 * only code or stops the camera and has the overlay draw every code. A tap then maps each box into
 * view coordinates with fill-and-centre scaling and returns the code under the finger, while zoom
 * buttons and pinches share one clamped ratio.
 */
package com.cyrevik.tapwater.manager.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.notice.NoticeActivity;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 扫一扫，扫描设备二维码
 *
 */
public class DeviceBarcodeScanActivity extends AppCompatActivity {
    private static final String TAG = "tw_" + DeviceBarcodeScanActivity.class.getSimpleName();

    public static final int activity_result_code = 10;

    /**
     * Request code matched in onRequestPermissionsResult to restart the camera once access is
     * granted.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1002;
    /**
     * Size requested for both camera use cases, portrait width by height; also the assumed frame
     * size until the first detection stores the real one.
     */
    public static final int previewViewWith = 1080;
    public static final int previewViewHeight = 1920;

    private PreviewView previewView;

    private TextView statusTextView;
    private DeviceBarcodeOverlayView barcodeOverlayView; // 用于显示二维码和数字

    private Camera camera;
    /**
     * Shared by the zoom buttons and the pinch handler, and kept within 1.0 to 10.0 before it
     * reaches the camera.
     */
    private float currentZoomRatio = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Set by the pinch listener on the UI thread and read by the analyzer on the worker thread;
     * frames are dropped while it is true.
     */
    private boolean isScaling = false; // 用于判断是否正在缩放
    /**
     * Set once several codes are shown for manual choice; nothing in this class clears it, so
     * every later frame is dropped.
     */
    private boolean isRecognitionStopped = false; // 用于标记是否停止识别

    private BarcodeScanner barcodeScanner;

    /**
     * Single worker thread that runs the analyzer; created in onCreate and shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;

    private TextView scanTipTextView;

    private TextView bindQrcodeTipTextView;

    /**
     * Opens the notice screen with the key and title below and finishes this activity without
     * setting a result, so the caller receives a cancelled result.
     */
    private View.OnClickListener bindQrcodeTipClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(DeviceBarcodeScanActivity.this, NoticeActivity.class);
            intent.putExtra("notice_key", "wxgzh-chaobiaoma");
            intent.putExtra("notice_title", "抄表码功能介绍");
            startActivity(intent);
            DeviceBarcodeScanActivity.this.finish();
        }
    };

    private ImageButton backButton4DeviceBarcodeScan;

    private TextView zoomTextView;


    // 最大缩放比例
    private final float maxZoomRatio = 10.0f;

    // 最小的缩放比例
    private final float minZoomRatio = 1.0f;

    // 每次缩放的比例
    private final float zoomStep = 0.5f;

    /**
     * 闪光灯状态
     */
    private boolean isFlashlightOn = false;

    /**
     * Codes from the latest frame that had any; read by the overlay and the tap hit test, so it
     * must stay paired with analysisImageWidth and analysisImageHeight.
     */
    private List<Barcode> detectedBarcodes = new ArrayList<>(); // 记录已识别的条形码

    /**
     * Upright size of the analysis frame the detected codes come from. The target resolution is
     * only a request, so the camera may deliver another size.
     */
    private int analysisImageWidth = previewViewWith;
    private int analysisImageHeight = previewViewHeight;

    /**
     * Code count of the previous non-empty frame; together with detectedTimes it decides when the
     * detection is stable enough to act on.
     */
    private int lastBarcodeSize = 0;

    /**
     * 单个图片的被识别次数（为了控制二维码显示）
     */
    private long detectedTimes = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_barcode_scan);

        // Optional prompt from the caller; when it is absent or empty the layout's own tip text
        // and bind-tip visibility are kept.
        String barcodeSearchTitle = getIntent().getStringExtra("barcodeSearchTitle");

        // 绑定设备，识别条码，需要提示去绑定公众号
        scanTipTextView = (TextView) findViewById(R.id.scanTipTextView);
        bindQrcodeTipTextView = (TextView) findViewById(R.id.bindQrcodeTipTextView);
        bindQrcodeTipTextView.setOnClickListener(bindQrcodeTipClickListener);



        // The bind tip is shown only when the prompt equals the bind-scan string resource, so
        // callers must pass exactly that text.
        if (StringUtils.isNotEmpty(barcodeSearchTitle)) {
            scanTipTextView.setText(barcodeSearchTitle);

            // 如果是绑定设备条码，则显示提示文本
            if ( barcodeSearchTitle.equals(this.getString(R.string.bind_qrcode_scan_tip)) ) {
                bindQrcodeTipTextView.setVisibility(View.VISIBLE);
            } else {
                bindQrcodeTipTextView.setVisibility(View.GONE);
            }
        }


        zoomTextView = (TextView) findViewById(R.id.zoomTextView4DeviceBarcodeScan);

        statusTextView = (TextView) findViewById(R.id.statusTextView4DeviceBarcodeScan);

        previewView = (PreviewView) findViewById(R.id.previewView4DeviceBarcodeScan);
        barcodeOverlayView = (DeviceBarcodeOverlayView) findViewById(R.id.barcodeOverlayView); // 初始化覆盖视图

        backButton4DeviceBarcodeScan = (ImageButton) findViewById(R.id.backButton4DeviceBarcodeScan);
        backButton4DeviceBarcodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置 ScaleGestureDetector
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        // Touches feed the pinch detector first; a final finger lift also runs the box hit test,
        // including the lift that ends a pinch and lifts during live scanning, when
        // detectedBarcodes holds the latest frame's codes.
        previewView.setOnTouchListener((v, event) -> {
            scaleGestureDetector.onTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleBarcodeClick(event.getX(), event.getY());
            }

            // Consuming ACTION_DOWN is what lets the move and up events of the same gesture reach
            // this listener.
            return true; // 继续处理后续事件
        });

        // 初始化控制按钮事件
        initControlButtons();

        // 设置支持的所有格式
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS) // 识别所有格式
                        .build();
        // Created before the camera starts because the analyzer calls it for every frame.
        barcodeScanner = BarcodeScanning.getClient(options);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }

        // Created after startCamera is called, which still works because the provider listener is
        // posted to the main thread and runs after onCreate returns, only then handing this
        // executor to the analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor();


    } // end onCreate method


    private void initControlButtons() {
        ImageButton zoomInButton = (ImageButton) findViewById(R.id.zoomInButton);
        ImageButton zoomOutButton = (ImageButton) findViewById(R.id.zoomOutButton);
        ImageButton flashlightButton = (ImageButton) findViewById(R.id.flashlightButton);

        // 放大
        zoomInButton.setOnClickListener(v -> zoomCamera(true));

        // 缩小
        zoomOutButton.setOnClickListener(v -> zoomCamera(false));

        // 打开/关闭闪光灯
        flashlightButton.setOnClickListener(v -> toggleFlashlight());
    }


    /**
     * Steps the shared ratio by 0.5 and clamps it: from 9.8 a zoom-in gives 10.3, stored as 10.0;
     * from 1.0 a zoom-out gives 0.5, stored as 1.0. The label updates even before a camera is
     * bound.
     */
    private void zoomCamera(boolean isZoomIn) {
        // 放大或缩小
        if (isZoomIn) {
            currentZoomRatio += zoomStep;
        } else {
            currentZoomRatio -= zoomStep;
        }

        // 设置缩放范围
        currentZoomRatio = Math.max(minZoomRatio, Math.min(currentZoomRatio, maxZoomRatio));

        // 应用缩放比例到摄像头
        if (camera != null) {
            camera.getCameraControl().setZoomRatio(currentZoomRatio);
        }

        // 更新缩放比例显示
        TextView zoomRatioTextView = (TextView) findViewById(R.id.zoomTextView4DeviceBarcodeScan);
        zoomRatioTextView.setText(String.format("%.1f", currentZoomRatio));
    }

    private void toggleFlashlight() {
        // Without a bound camera the flag and icon stay unchanged, so they keep matching the torch
        // state.
        if (camera == null) return;

        isFlashlightOn = !isFlashlightOn;

        // 切换闪光灯图标
        ImageButton flashlightButton = (ImageButton) findViewById(R.id.flashlightButton);
        flashlightButton.setImageResource(
                isFlashlightOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off
        );

        // 打开或关闭闪光灯
        camera.getCameraControl().enableTorch(isFlashlightOn);
    }


    /**
     * Called after binding, since flash support is read from the bound camera's info.
     */
    private void checkFlashlightAvailability() {
        if (camera == null) return;

        boolean hasFlash = camera.getCameraInfo().hasFlashUnit();

        // 如果设备不支持闪光灯，则隐藏按钮
        ImageButton flashlightButton = (ImageButton) findViewById(R.id.flashlightButton);
        flashlightButton.setVisibility(hasFlash ? View.VISIBLE : View.GONE);
    }


    @SuppressLint("UnsafeOptInUsageError")
    private void startCamera() {

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so camera and imageAnalysis are assigned on the
        // UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                // 预览输出
                // The same target resolution as the analysis, so that the preview shows the same
                // part of the sensor as the frames the boxes come from.
                Preview preview = new Preview.Builder()
                        .setTargetResolution( new Size(previewViewWith, previewViewHeight) )
                        .build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // KEEP_ONLY_LATEST drops frames that arrive while an earlier one is still open, so
                // analysis works on the newest frame.
                imageAnalysis = new ImageAnalysis.Builder()
                        .setTargetResolution( new Size(previewViewWith, previewViewHeight) )
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();


                imageAnalysis.setAnalyzer(cameraExecutor, new ImageAnalysis.Analyzer() {
                    @Override
                    public void analyze(@NonNull ImageProxy imageProxy) {

                        // 如果正在缩放或已停止识别，跳过处理新的图像
                        if (isScaling || isRecognitionStopped) {
                            // A skipped frame must still be closed, or CameraX stops delivering
                            // new ones.
                            imageProxy.close();
                            return;
                        }

                        // Passing the rotation lets ML Kit read the frame upright and report boxes
                        // in upright coordinates.
                        InputImage image = InputImage.fromMediaImage(
                                imageProxy.getImage(),
                                imageProxy.getImageInfo().getRotationDegrees()
                        );

                        // The frame stays open until the task finishes; the complete listener
                        // closes it on every outcome, including the early return after a single
                        // result.
                        barcodeScanner.process(image)
                                .addOnSuccessListener(barcodes -> {

                                    // Empty frames neither reset nor advance the stability count.
                                    if (CollectionUtils.isEmpty(barcodes)) {
                                        imageProxy.close();
                                        return;
                                    }

                                    // for debug
                                    if (CollectionUtils.isNotEmpty(barcodes)) {
                                        Log.d(TAG, "startCamera: barcodes.size:" + barcodes.size() + ", " + JSONObject.toJSONString(barcodes.get(0)));
                                    }


                                    int newBarcodeSize = barcodes.size();

                                    // The first frame with a new code count sets detectedTimes to
                                    // 0 and each later frame with the same count adds 1: two codes
                                    // seen in eleven code-bearing frames reach 10 on the eleventh,
                                    // while a frame with three codes restarts the count.
                                    if (lastBarcodeSize == newBarcodeSize) { // 如果和上次提成个数的一样
                                        detectedTimes++;
                                    } else {
                                        lastBarcodeSize = newBarcodeSize; // 记录当前提取的条数
                                        detectedTimes = 0;
                                    }

                                    // Replaced, not merged, so the list mirrors the last frame
                                    // that had codes.
                                    detectedBarcodes.clear();
                                    detectedBarcodes.addAll(barcodes);
                                    // The boxes are in the rotated frame, as passed to ML Kit.
                                    boolean rotated = imageProxy.getImageInfo().getRotationDegrees() % 180 != 0;
                                    analysisImageWidth = rotated ? imageProxy.getHeight() : imageProxy.getWidth();
                                    analysisImageHeight = rotated ? imageProxy.getWidth() : imageProxy.getHeight();



                                    // Only the count is compared, not the values, so the codes
                                    // acted on are those of the frame that reached the threshold.
                                    if (detectedTimes >= 10) {

                                        // 识别扫描到的条码个数
                                        if (detectedBarcodes.size() == 1) {
                                            // One code: the result goes back straight away and the
                                            // activity finishes.
                                            returnBarcodeResult(detectedBarcodes.get(0).getRawValue());
                                            return;
                                        } else { // 否则多个，手动选择
                                            // Several codes: the flag is set first so frames
                                            // already queued on the worker are dropped, then the
                                            // screen switches to tap-to-choose on the UI thread.
                                            isRecognitionStopped = true;
                                            runOnUiThread(() -> {
                                                statusTextView.setText("请点击选择需要识别的条码");

                                                if (imageAnalysis != null) {
                                                    imageAnalysis.clearAnalyzer(); // 清空所有分析器
                                                }

                                                // 停止相机
                                                if (camera != null) {
                                                    try {
                                                        // Both use cases are released so no further frames
                                                        // replace detectedBarcodes while the user is
                                                        // choosing.
                                                        cameraProvider.unbind(imageAnalysis); // 解除绑定
                                                        cameraProvider.unbindAll();           // 确保所有用例解除绑定
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // 在覆盖视图中绘制二维码和数字
                                                barcodeOverlayView.setBarcodes(detectedBarcodes, analysisImageWidth, analysisImageHeight);

                                            });

                                        }


                                    }

                                    imageProxy.close();
                                })
                                .addOnFailureListener(e -> Log.e("Barcode", "Barcode detection failed", e))
                                .addOnCompleteListener(task -> imageProxy.close());

                    } // end inner method

                }); // end setAnalyzer(cameraExecutor...



                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                // Clears earlier bindings so that a repeated startCamera call leaves only these
                // two use cases bound.
                cameraProvider.unbindAll();
                // Bound to this activity's lifecycle, so CameraX stops and releases the camera
                // when the activity is destroyed.
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
                checkFlashlightAvailability();


            } catch (ExecutionException | InterruptedException e) {
                Log.e("CameraX", "Use case binding failed", e);
            }

        }, ContextCompat.getMainExecutor(this)); // end cameraProviderFuture.addListener(...

    } // end startCamera method



    // 处理权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Checks only the first result, for the single permission requested; on denial no
            // camera is started and only the toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(this, "Camera permission is required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera needs no release here because it follows the lifecycle binding.
        cameraExecutor.shutdown();  // 关闭线程池
        barcodeScanner.close();     // 关闭条码扫描器
    }

    /**
     * Wraps one value in a JSON array so the caller always parses a list: a value ABC123 is sent
     * as the array text ["ABC123"] under barcodeScanResult.
     */
    private void returnBarcodeResult(String barcodeValue) {
        JSONArray barcodeValueList = new JSONArray();
        barcodeValueList.add(barcodeValue);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("barcodeScanResult", barcodeValueList.toJSONString());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Pinch zoom: pauses analysis for the gesture and multiplies the shared ratio by each step's
     * factor.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            runOnUiThread(() -> statusTextView.setText("缩放中..."));
            // Returning true is what makes the detector go on to send onScale and onScaleEnd for
            // this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            runOnUiThread(() -> statusTextView.setText("识别中..."));
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null) {
                float scaleFactor = detector.getScaleFactor();
                // Returning true below resets the detector's baseline, so each factor is relative
                // to the previous event: 2.0 times 1.2 gives 2.4, then clamped to 1.0 to 10.0.
                currentZoomRatio *= scaleFactor;
                currentZoomRatio = Math.max(minZoomRatio, Math.min(currentZoomRatio, maxZoomRatio));

                camera.getCameraControl().setZoomRatio(currentZoomRatio);
                zoomTextView.setText( NumberUtils.formatValueOnlyOnePoint(currentZoomRatio + "") );
            }
            return true;
        }
    }



    /**
     * Kept as a field so the stop step in the analyzer can clear it from the UI thread.
     */
    private ImageAnalysis imageAnalysis; // 声明成员变量



    // 处理点击事件
    private void handleBarcodeClick(float x, float y) {
        // Hit test over the last detected codes: the first box containing the tap whose raw value
        // is not null wins, and a tap outside every box does nothing.
        for (Barcode barcode : detectedBarcodes) {

            Rect rect = barcode.getBoundingBox();
            if (rect != null) {
                // 获取缩放比例
                // The preview fills the view (FILL_CENTER): the frame is scaled evenly until it
                // covers the view and centred, and what overflows is cropped.
                float scale = Math.max((float) barcodeOverlayView.getWidth() / analysisImageWidth,
                        (float) barcodeOverlayView.getHeight() / analysisImageHeight);
                // Worked example: an overlay of 1080x2160 and a frame of 1080x1920 give scale
                // max(1.0, 1.125) = 1.125, offsetX (1080 - 1215) / 2 = -67.5 and offsetY 0, so a
                // box edge at x 100 lands at 45 in the view.
                float offsetX = (barcodeOverlayView.getWidth() - analysisImageWidth * scale) / 2;
                float offsetY = (barcodeOverlayView.getHeight() - analysisImageHeight * scale) / 2;

                // 缩放边界框
                RectF scaledRect = new RectF(
                        rect.left * scale + offsetX,
                        rect.top * scale + offsetY,
                        rect.right * scale + offsetX,
                        rect.bottom * scale + offsetY
                );

                if (scaledRect.contains(x, y)) {
                    // 获取 rawValue
                    String rawValue = barcode.getRawValue();

                    // A box without a raw value cannot be returned, so the loop moves on to any
                    // other box under the tap.
                    if (rawValue != null) {
                        returnBarcodeResult(rawValue);
                        break;
                    }

                }
            }
        }
    }


} // end class
