/*
 * Captures one photo with the back camera, stamps a watermark on it and hands the saved file's
 * path back to the calling activity as its result. onCreate reads the watermark text and meter
 * type from the intent, then binds a preview and an ImageCapture once camera permission is held.
 * takePhoto writes the raw JPEG into the app's external files directory and, on the single-thread
 * camera executor, applyWatermarkAndReturn decodes, shrinks, rotates, watermarks and rewrites that
 * same file. Both the success path and the watermark-failure path finish with RESULT_OK and the
 * path, and isProcessing keeps a second capture from starting while one is in flight.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.common.util.concurrent.ListenableFuture;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.util.WatermarkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeterReadCameraActivity extends AppCompatActivity {
	private static final String TAG = "tw_" + MeterReadCameraActivity.class.getSimpleName();

	/**
	 * Intent keys: the photo path is the result extra, and the watermark keys are read from the
	 * launching intent in onCreate.
	 */
	public static final String EXTRA_PHOTO_PATH = "photoPath";
	public static final String EXTRA_WATERMARK_TIME = "watermarkTime";
	public static final String EXTRA_WATERMARK_OPERATOR = "watermarkOperator";
	public static final String EXTRA_WATERMARK_METER_NAME = "watermarkMeterName";
	public static final String EXTRA_WATERMARK_METER_CODE = "watermarkMeterCode";
	public static final String EXTRA_WATERMARK_METER_TYPE = "watermarkMeterType";

	private static final String PHOTO_DIR = "meter_photos";
	private static final String PHOTO_PREFIX = "IMG_";
	private static final String PHOTO_SUFFIX = ".jpg";

	/**
	 * The meter type picks both the badge text and its colour; a missing extra falls back to type
	 * 1.
	 */
	private int watermarkMeterType;
	private int badgeColor;
	private String badgeLabel;

	private PreviewView previewView;
	private ImageButton captureBtn;
	private ImageButton flashToggleBtn;
	private FrameLayout processingOverlay;

	private ImageCapture imageCapture;
	private Camera camera;
	private ExecutorService cameraExecutor;

	private boolean flashEnabled = false;

	private static final float ZOOM_STEP = 0.5f;
	private float currentZoomRatio = 1.0f;
	private float maxZoomRatio = 1.0f;

	/**
	 * True from the shutter press until the result is delivered or the UI is reset after a
	 * failure, so repeated taps are ignored.
	 */
	private volatile boolean isProcessing = false;

	private String watermarkTime;
	private String watermarkOperator;
	private String watermarkMeterName;
	private String watermarkMeterCode;

	private static final int PHOTO_MAX_WIDTH_PX = 1920;
	private static final int PHOTO_MAX_HEIGHT_PX = 1920;
	private static final int JPEG_QUALITY = 85;

	private static final int REQUEST_CODE_CAMERA_PERMISSION = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_read_camera);

		watermarkTime = getIntent().getStringExtra(EXTRA_WATERMARK_TIME);
		watermarkOperator = getIntent().getStringExtra(EXTRA_WATERMARK_OPERATOR);
		watermarkMeterName = getIntent().getStringExtra(EXTRA_WATERMARK_METER_NAME);
		watermarkMeterCode = getIntent().getStringExtra(EXTRA_WATERMARK_METER_CODE);
		// badgeLabel and badgeColor are fixed here once, so every capture in this activity carries
		// the same badge.
		watermarkMeterType = getIntent().getIntExtra(EXTRA_WATERMARK_METER_TYPE, 1);
		badgeLabel = "老表抄表 | 抄" + MeterConstant.getMeterTypeDisplay(watermarkMeterType);
		badgeColor = getBadgeColor(watermarkMeterType);

		previewView = findViewById(R.id.previewView);
		processingOverlay = findViewById(R.id.processingOverlay);

		findViewById(R.id.closeButton).setOnClickListener(v -> finish());

		captureBtn = findViewById(R.id.captureButton);
		captureBtn.setOnClickListener(v -> takePhoto());

		flashToggleBtn = findViewById(R.id.flashToggleBtn);
		flashToggleBtn.setOnClickListener(v -> toggleFlash());

		findViewById(R.id.zoomInBtn).setOnClickListener(v -> zoomIn());
		findViewById(R.id.zoomOutBtn).setOnClickListener(v -> zoomOut());

		// Single thread for capture callbacks and the watermark work, which keeps the heavy bitmap
		// steps off the main thread.
		cameraExecutor = Executors.newSingleThreadExecutor();

		// Without the permission, startCamera waits for onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					REQUEST_CODE_CAMERA_PERMISSION);
		}
	}

	private void startCamera() {
		final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
				ProcessCameraProvider.getInstance(this);

		// The listener runs on the main executor, so it can touch views and bind to this
		// activity's lifecycle there.
		cameraProviderFuture.addListener(() -> {
			try {
				ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

				Preview preview = new Preview.Builder().build();
				preview.setSurfaceProvider(previewView.getSurfaceProvider());

				imageCapture = new ImageCapture.Builder()
						.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
						.setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
						.build();

				CameraSelector cameraSelector = new CameraSelector.Builder()
						.requireLensFacing(CameraSelector.LENS_FACING_BACK)
						.build();

				// Clears any use cases bound earlier through the provider before the preview and
				// capture pair is bound again.
				cameraProvider.unbindAll();
				camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

				CameraInfo cameraInfo = camera.getCameraInfo();

				// The zoom state may not have a value yet; maxZoomRatio then stays 1.0 and zoomIn
				// has no effect.
				ZoomState zoomState = cameraInfo.getZoomState().getValue();
				if (zoomState != null) {
					maxZoomRatio = zoomState.getMaxZoomRatio();
				}

				Boolean hasFlash = cameraInfo.hasFlashUnit();
				// Flash state starts off on every bind, and the toggle stays disabled unless the
				// camera reports a flash unit.
				flashEnabled = false;
				if (imageCapture != null) {
					imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
				}
				flashToggleBtn.setImageResource(R.drawable.ic_flash_off);
				flashToggleBtn.setEnabled(hasFlash != null && hasFlash);

			} catch (Exception e) {
				Log.e(TAG, "CameraX start failed", e);
			}
		}, ContextCompat.getMainExecutor(this));
	}

	private void takePhoto() {
		if (!PermissionGuard.require(this, EntryPoint.A4)) return;

		// imageCapture is null until startCamera has succeeded.
		if (imageCapture == null || isProcessing) return;

		isProcessing = true;
		captureBtn.setEnabled(false);
		processingOverlay.setVisibility(View.VISIBLE);

		File externalFilesDir = getExternalFilesDir(null);
		if (externalFilesDir == null) {
			MyLogger.getInstance().e(TAG + " takePhoto: getExternalFilesDir null");
			runOnUiThread(() -> {
				processingOverlay.setVisibility(View.GONE);
				captureBtn.setEnabled(true);
				isProcessing = false;
				Toast.makeText(this, "存储不可用", Toast.LENGTH_SHORT).show();
			});
			return;
		}

		File photoDir = new File(externalFilesDir, PHOTO_DIR);

		// Millisecond timestamp names each file, for example IMG_1700000000000.jpg under
		// meter_photos.
		String timeStamp = System.currentTimeMillis() + "";
		final File photoFile = new File(photoDir, PHOTO_PREFIX + timeStamp + PHOTO_SUFFIX);

		photoFile.getParentFile().mkdirs();

		ImageCapture.OutputFileOptions options =
				new ImageCapture.OutputFileOptions.Builder(photoFile).build();

		// CameraX runs both callbacks on cameraExecutor, so onImageSaved does the watermark work
		// on that background thread and UI changes go through runOnUiThread.
		imageCapture.takePicture(options, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
			@Override
			public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
				MyLogger.getInstance().i(TAG + " photo saved, applying watermark");
				applyWatermarkAndReturn(photoFile);
			}

			@Override
			public void onError(@NonNull ImageCaptureException error) {
				MyLogger.getInstance().e(TAG + " takePhoto failed: code=" + error.getImageCaptureError(), error);
				runOnUiThread(() -> {
					processingOverlay.setVisibility(View.GONE);
					captureBtn.setEnabled(true);
					isProcessing = false;
					Toast.makeText(MeterReadCameraActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
				});
			}
		});
	}

	/**
	 * fileSize is taken before the file is rewritten, so every log line reports the size of the
	 * camera's original JPEG; stage records how far processing got for the catch block's log.
	 */
	private void applyWatermarkAndReturn(File photoFile) {
		final String path = photoFile.getAbsolutePath();
		long fileSize = photoFile.length();
		String stage = "start";

		try {
			int orientation;
			try {
				ExifInterface exif = new ExifInterface(path);
				orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			} catch (IOException e) {
				MyLogger.getInstance().e(TAG + " applyWatermark: exif read failed, use normal, size=" + fileSize, e);
				orientation = ExifInterface.ORIENTATION_NORMAL;
			}
			stage = "exif:" + orientation;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A bounds-only decode fills outWidth and outHeight without allocating pixels; an
			// unreadable file leaves them non-positive, which the next check catches.
			BitmapFactory.decodeFile(path, options);
			int maxDim = Math.max(options.outWidth, options.outHeight);
			stage = "bounds:" + options.outWidth + "x" + options.outHeight;

			if (maxDim <= 0) {
				MyLogger.getInstance().e(TAG + " applyWatermark: bounds decode failed, " + stage + ", size=" + fileSize);
				fallbackReturnOriginal(path);
				return;
			}

			options.inJustDecodeBounds = false;
			// the watermark is drawn into the decoded bitmap itself
			options.inMutable = true;
			// Example: a 4000-pixel long side gives sample 2 (4000/2 = 2000 is still at least
			// 1920, 4000/4 = 1000 is not), so the decode is about 2000 pixels.
			int inSampleSize = calcInSampleSize(maxDim, PHOTO_MAX_WIDTH_PX);
			Bitmap bitmap = null;
			// Retry once with a doubled sample size when decoding returns null or runs out of memory
			for (int attempt = 0; attempt < 2 && bitmap == null; attempt++) {
				try {
					options.inSampleSize = inSampleSize;
					bitmap = BitmapFactory.decodeFile(path, options);
					if (bitmap == null) {
						MyLogger.getInstance().e(TAG + " applyWatermark: decode null, attempt=" + attempt
								+ ", inSampleSize=" + inSampleSize + ", " + stage + ", size=" + fileSize);
						inSampleSize *= 2;
					}
				} catch (OutOfMemoryError e) {
					MyLogger.getInstance().e(TAG + " applyWatermark: decode OOM, attempt=" + attempt
							+ ", inSampleSize=" + inSampleSize + ", " + stage + ", size=" + fileSize, e);
					inSampleSize *= 2;
				}
			}

			if (bitmap == null) {
				MyLogger.getInstance().e(TAG + " applyWatermark: decode failed after retry, " + stage + ", size=" + fileSize);
				fallbackReturnOriginal(path);
				return;
			}

			stage = "decoded:" + bitmap.getWidth() + "x" + bitmap.getHeight();

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Sampling only halves, so the decode can still exceed the limit. Example: 2000x1500
			// gives scale min(0.96, 1.28) = 0.96 and a 1920x1440 result, keeping the aspect ratio.
			if (w > PHOTO_MAX_WIDTH_PX || h > PHOTO_MAX_HEIGHT_PX) {
				float scale = Math.min(
						(float) PHOTO_MAX_WIDTH_PX / w,
						(float) PHOTO_MAX_HEIGHT_PX / h);
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						(int) (w * scale), (int) (h * scale), true);
				bitmap.recycle();
				bitmap = scaled;
				stage = "scaled:" + bitmap.getWidth() + "x" + bitmap.getHeight();
			}

			Matrix matrix = new Matrix();
			// Only the three pure rotations are handled; flip or transpose values leave the matrix
			// as identity and the bitmap unrotated.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270);
					break;
			}
			// Rotation is baked into the pixels because the JPEG written by compress carries no
			// EXIF orientation tag.
			if (!matrix.isIdentity()) {
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap.recycle();
				bitmap = rotated;
				stage = "rotated:" + orientation;
			}

			String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
			WatermarkUtils.applyWatermark(bitmap, watermarkTime, watermarkMeterName,
					watermarkMeterCode, watermarkOperator, deviceModel,
					badgeLabel, badgeColor);
			stage = "watermarked";

			// Writing to a sibling .tmp file and renaming it over the original leaves the camera's
			// JPEG untouched until a complete watermarked version exists.
			File tmpFile = new File(path + ".tmp");
			FileOutputStream fos = new FileOutputStream(tmpFile);
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
			fos.close();
			bitmap.recycle();
			// On a failed compress the temp file is removed and the exception routes to the catch,
			// which returns the original photo.
			if (!compressed) {
				tmpFile.delete();
				throw new IOException("compress failed");
			}

			if (!tmpFile.renameTo(photoFile)) {
				throw new IOException("rename tmp failed");
			}
			stage = "compressed";
			MyLogger.getInstance().i(TAG + " applyWatermark: success, compressed, size=" + fileSize);
			// Success does not hide the overlay or reset isProcessing, since the activity finishes
			// right away.
			returnPath(path);
		} catch (Exception e) {
			MyLogger.getInstance().e(TAG + " applyWatermark: failed at " + stage + ", size=" + fileSize, e);
			fallbackReturnOriginal(path);
		}
	}

	/**
	 * Returns the largest power of two that keeps maxDim / sample at or above targetDim; a maxDim
	 * below targetDim yields 1.
	 */
	private static int calcInSampleSize(int maxDim, int targetDim) {
		int sample = 1;
		while (maxDim / (sample * 2) >= targetDim) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Still reports RESULT_OK with the unwatermarked file's path, so the caller gets a usable
	 * photo; the toast is the only sign that watermarking failed.
	 */
	private void fallbackReturnOriginal(String path) {
		runOnUiThread(() -> {
			processingOverlay.setVisibility(View.GONE);
			captureBtn.setEnabled(true);
			isProcessing = false;
			Toast.makeText(this, "照片已保存，水印添加失败", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_PHOTO_PATH, path);
			setResult(Activity.RESULT_OK, intent);
			finish();
		});
	}

	private void returnPath(String path) {
		runOnUiThread(() -> {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_PHOTO_PATH, path);
			setResult(Activity.RESULT_OK, intent);
			finish();
		});
	}

	private void zoomIn() {
		if (camera == null) return;
		// Steps by 0.5 and clamps to the camera's maximum; from 1.0 with a maximum of 2.0 the taps
		// give 1.5, then 2.0 and stay there.
		currentZoomRatio = Math.min(currentZoomRatio + ZOOM_STEP, maxZoomRatio);
		camera.getCameraControl().setZoomRatio(currentZoomRatio);
	}

	private void zoomOut() {
		if (camera == null) return;
		// Never goes below 1.0.
		currentZoomRatio = Math.max(currentZoomRatio - ZOOM_STEP, 1.0f);
		camera.getCameraControl().setZoomRatio(currentZoomRatio);
	}

	/**
	 * Drives the torch, a continuous light, rather than the capture flash mode, which startCamera
	 * left off.
	 */
	private void toggleFlash() {
		if (camera == null) return;
		boolean torch = !flashEnabled;
		flashEnabled = torch;
		// The icon changes at once; the listener below restores flag and icon if enableTorch
		// fails.
		flashToggleBtn.setImageResource(torch ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
		ListenableFuture<Void> future = camera.getCameraControl().enableTorch(torch);
		// Runs on the main executor, so the button can be updated inside the catch.
		future.addListener(() -> {
			try {
				future.get();
			} catch (Exception e) {
				Log.e(TAG, "toggleFlash: enableTorch failed, torch=" + torch, e);
				flashEnabled = !torch;
				flashToggleBtn.setImageResource(flashEnabled ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
			}
		}, ContextCompat.getMainExecutor(this));
	}

	@Override
	protected void onDestroy() {
		if (camera != null) {
			try {
				// Turns the torch off before teardown; any error here is ignored so destruction
				// continues.
				camera.getCameraControl().enableTorch(false);
			} catch (Throwable ignored) {
			}
		}
		super.onDestroy();
		if (cameraExecutor != null) {
			// shutdown lets an already queued watermark task run to completion and only stops new
			// work.
			cameraExecutor.shutdown();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any other request code, an empty result or a denial closes the activity.
		if (requestCode == REQUEST_CODE_CAMERA_PERMISSION
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Types 2 and 3 get their own opaque ARGB colours; every other type, including the default 1,
	 * uses the third.
	 */
	private static int getBadgeColor(int meterType) {
		switch (meterType) {
			case 2:
				return 0xFFFF9800;
			case 3:
				return 0xFF4CAF50;
			default:
				return 0xFF4874CE;
		}
	}
}
