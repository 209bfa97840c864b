package com.cyrevik.tapwater.manager.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity;
import com.cyrevik.tapwater.manager.ui.notice.NoticeActivity;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import stubserver.Store;

/**
 * The barcode scanner (CameraX + ML Kit). CameraX binds to the back camera set up through Robolectric's
 * camera shadows, which send no frames, so no frame reaches the analyzer; the test gives the screen the code ML Kit
 * would have reported and taps it (the pick path).
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest extends AppTest {
    private TestLogin login;

    @Before
    public void setUp() {
        login = TestLogin.newEnterpriseUser();
        // a device creates the manifest's providers once per process, before the app starts; Robolectric does not, so
        // create ML Kit's from its manifest entry (it reads the registrars from MlKitComponentDiscoveryService's meta-data)
        try {
            MlKitContext.getInstance();
        } catch (IllegalStateException notYetInThisProcess) {
            Robolectric.buildContentProvider(MlKitInitProvider.class).create();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // the host has no camera: give CameraX a back camera with the outputs a preview and an analysis need
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = shadowOf(back);
        c.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        c.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        StreamConfigurationMapBuilder outputs = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[]{new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240)}) {
            outputs.addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(ImageFormat.YUV_420_888, size)
                    .addOutputSize(0x21 /* HAL BLOB: JPEG */, size);
        }
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, outputs.build());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
    }

    @After
    public void tearDown() throws Exception {
        // the screen binds its camera once CameraX is ready: let that run now, while this test's camera exists
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get();
        long until = System.currentTimeMillis() + 300;
        TestServer.await(() -> System.currentTimeMillis() > until);
        // CameraX keeps its provider per process; the next test's camera comes from a new application
        ProcessCameraProvider.shutdown().get();
    }

    /** The code the analyzer keeps from a frame: raw value and bounding box in the 1080x1920 analysis image. */
    private static void detected(DeviceBarcodeScanActivity scanner, String raw) throws Exception {
        detected(scanner, raw, new Rect(0, 0, 1080, 1920));
    }

    @SuppressWarnings("unchecked")
    private static void detected(DeviceBarcodeScanActivity scanner, String raw, Rect box) throws Exception {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getRawValue": case "getDisplayValue": return raw;
                        case "getBoundingBox": return box;
                        case "getFormat": return Barcode.FORMAT_CODE_128;
                        case "getValueType": return Barcode.TYPE_TEXT;
                        default: return null;
                    }
                });
        Field f = DeviceBarcodeScanActivity.class.getDeclaredField("detectedBarcodes");
        f.setAccessible(true);
        ((List<Barcode>) f.get(scanner)).add(new Barcode(source));
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void scannedSnIsHandedBackToTheDeviceSearch() throws Exception {
        String sn = "SC" + System.nanoTime();
        JSONObject dev = new JSONObject();
        dev.put("sn", sn);
        dev.put("deviceType", 1);
        dev.put("deviceModelName", "NB-W15");
        TestServer.start().store.save(Store.DEVICE, dev);
        DeviceSearchActivity search = Robolectric.buildActivity(DeviceSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSearchActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1)).setup().get();
        search.findViewById(R.id.scanDeviceSnImageView).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        DeviceBarcodeScanActivity scanner = (DeviceBarcodeScanActivity) TestServer.follow(started);
        // CameraX binds the preview and the analysis to the back camera; no frame reaches the analyzer here
        Field camera = DeviceBarcodeScanActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        TestServer.await(() -> {
            try {
                return camera.get(scanner) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(!scanner.isFinishing());
        // the bind-code help, which would end the scan, is only for the bind-code scan
        assertEquals(View.GONE, scanner.findViewById(R.id.bindQrcodeTipTextView).getVisibility());

        detected(scanner, sn);
        View overlay = scanner.findViewById(R.id.barcodeOverlayView);
        assertTrue(overlay.getWidth() > 0 && overlay.getHeight() > 0);
        tap(scanner.findViewById(R.id.previewView4DeviceBarcodeScan), overlay.getWidth() / 2f, overlay.getHeight() / 2f);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("[\"" + sn + "\"]", shadowOf(scanner).getResultIntent().getStringExtra("barcodeScanResult"));

        // the caller gets the scanner's result, puts the SN in its field and looks the device up
        shadowOf(search).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(sn, ((EditText) search.findViewById(R.id.sn4DeviceSearchEditText)).getText().toString());
        TestServer.await(search::isFinishing);
        assertEquals(sn, DeviceSearchActivity.getDevice(shadowOf(search).getResultIntent()).getSn());
    }

    /** The camera gave 720x1280 frames for the 1080x1920 asked: a tap on the left of two codes picks that code. */
    @Test
    public void tapPicksTheCodeShownWhenTheFramesAreSmallerThanAsked() throws Exception {
        DeviceBarcodeScanActivity scanner = (DeviceBarcodeScanActivity) TestServer.follow(
                new Intent(RuntimeEnvironment.getApplication(), DeviceBarcodeScanActivity.class));
        for (String name : new String[]{"analysisImageWidth", "analysisImageHeight"}) {
            Field f = DeviceBarcodeScanActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(scanner, "analysisImageWidth".equals(name) ? 720 : 1280);
        }
        // two codes side by side across the middle of the frame
        detected(scanner, "LEFT", new Rect(0, 600, 360, 680));
        detected(scanner, "RIGHT", new Rect(360, 600, 720, 680));
        View overlay = scanner.findViewById(R.id.barcodeOverlayView);
        // the preview fills the view: the frame's width spans the view, its middle at the view's middle
        tap(scanner.findViewById(R.id.previewView4DeviceBarcodeScan), overlay.getWidth() * 0.4f, overlay.getHeight() / 2f);
        assertTrue(scanner.isFinishing());
        assertEquals("[\"LEFT\"]", shadowOf(scanner).getResultIntent().getStringExtra("barcodeScanResult"));
    }

    /** The first scan asks for the camera; once it is granted, the scanner opens once. */
    @Test
    public void grantedCameraOpensTheScannerOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        DeviceSearchActivity search = Robolectric.buildActivity(DeviceSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSearchActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1)).setup().get();
        search.findViewById(R.id.scanDeviceSnImageView).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int scanners = 0;
        for (Intent started; (started = shadowOf(search).getNextStartedActivity()) != null; ) {
            scanners += started.getComponent() != null && DeviceBarcodeScanActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, scanners);
    }

    @Test
    public void bindCodeHelpOpensTheNoticeAndCancelsTheScan() {
        HouseholdAddActivity add = Robolectric.buildActivity(HouseholdAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseholdAddActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup().get();
        add.findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        Intent started = shadowOf(add).getNextStartedActivity();
        DeviceBarcodeScanActivity scanner = (DeviceBarcodeScanActivity) TestServer.follow(started);
        assertEquals("扫描绑定二维码", ((TextView) scanner.findViewById(R.id.scanTipTextView)).getText().toString());
        View help = scanner.findViewById(R.id.bindQrcodeTipTextView);
        assertEquals(View.VISIBLE, help.getVisibility());

        help.performClick();
        assertTrue(scanner.isFinishing());
        NoticeActivity n = (NoticeActivity) TestServer.follow(shadowOf(scanner).getNextStartedActivity());
        TextView content = n.findViewById(R.id.contentTextView);
        // the stand-in's seed notice (stubs/server/seed/notices.json)
        TestServer.await(() -> "抄表码功能介绍\n本文档正文待补充。".equals(content.getText().toString()));
        assertEquals("抄表码功能介绍", ((TextView) n.findViewById(R.id.titleTextView4SpaceOperate)).getText().toString());

        // no result was set: the form hears a cancelled scan
        shadowOf(add).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals("取消扫码", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // a key with no notice
        NoticeActivity none = Robolectric.buildActivity(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NoticeActivity.class).putExtra(NoticeActivity.EXTRA_KEY, "no-such-notice")).setup().get();
        TextView error = none.findViewById(R.id.errorTextView);
        TestServer.await(() -> "内容加载失败".equals(error.getText().toString()));
    }
}
