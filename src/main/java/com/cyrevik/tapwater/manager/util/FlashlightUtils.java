package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * 手电筒：通过 CameraManager 的 torch 模式开关闪光灯。The state is what this helper last set; a
 * device without a flash unit stays off.
 */
public class FlashlightUtils {
    private static final String TAG = "tw_FlashlightUtils";

    private CameraManager cameraManager;
    private String cameraId;
    private boolean on = false;

    public boolean isOff() {
        return !on;
    }

    public void lightsOn(Context context) {
        try {
            if (cameraManager == null) {
                cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            }
            if (cameraManager == null) {
                return;
            }
            if (cameraId == null) {
                cameraId = findFlashCamera(cameraManager);
            }
            if (cameraId == null) {
                Log.w(TAG, "lightsOn: no camera with a flash unit");
                return;
            }
            cameraManager.setTorchMode(cameraId, true);
            on = true;
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "lightsOn failed", e);
        }
    }

    public void lightsOff() {
        // Marked off even if the call fails, so the next press tries to turn it on again.
        on = false;
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, false);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "lightsOff failed", e);
        }
    }

    /**
     * Prefers a back-facing camera with a flash, then any camera with a flash.
     */
    private static String findFlashCamera(CameraManager manager) throws CameraAccessException {
        String anyWithFlash = null;
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (hasFlash == null || !hasFlash) {
                continue;
            }
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
            if (anyWithFlash == null) {
                anyWithFlash = id;
            }
        }
        return anyWithFlash;
    }
}
