package com.dorvinia.squeak.views;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.qrcodereaderview.QRCodeReaderView;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.QRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR code scan (zhiya://host/QRCodeActivity): the back camera's preview frames are decoded; a code that is no link
 * is refused with a hint, a web link opens in the app's web page and the scanner closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanJobTest {
    private static final int SIZE = 320;

    @Test
    public void aScannedLinkOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(from, "zhiya://host/QRCodeActivity", null));
        Intent next = shadowOf(app).getNextStartedActivity();
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, next).setup().get();

        QRCodeReaderView preview = (QRCodeReaderView) ((android.view.ViewGroup) scanner.findViewById(R.id.qr_camera_layout)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder()); // the system makes the preview's surface
        }
        Field wrapper = QRCodeReaderView.class.getDeclaredField("cameraWrapper");
        wrapper.setAccessible(true);
        Camera camera = ((com.dorvinia.squeak.qrcodereaderview.CameraWrapper) wrapper.get(preview)).getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        shadowOf(camera).invokePreviewCallback(frame("hello"));
        assertTrue("a code that is no link is refused", JobSteps.waitFor(() -> app.getString(R.string.qr_code_error_toast).equals(ShadowToast.getTextOfLatestToast()), 5000, false));
        assertFalse(scanner.isFinishing());
        Thread.sleep(500); // the decoder is free again
        shadowOf(camera).invokePreviewCallback(frame("https://squeak.example/invite?code=LANTERN"));
        assertTrue("a link closes the scanner", JobSteps.waitFor(scanner::isFinishing, 5000, false));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dorvinia.squeak.common.base.js.WebViewActivity", page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("https://squeak.example/invite?code=LANTERN"));
    }

    @Test
    public void aScannedLinkWithAnEmptyParameterOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(from, "zhiya://host/QRCodeActivity", null));
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        QRCodeReaderView preview = (QRCodeReaderView) ((android.view.ViewGroup) scanner.findViewById(R.id.qr_camera_layout)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field wrapper = QRCodeReaderView.class.getDeclaredField("cameraWrapper");
        wrapper.setAccessible(true);
        Camera camera = ((com.dorvinia.squeak.qrcodereaderview.CameraWrapper) wrapper.get(preview)).getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        shadowOf(camera).invokePreviewCallback(frame("https://squeak.example/invite?code=LANTERN&from="));
        assertTrue("a link with an empty parameter closes the scanner", JobSteps.waitFor(scanner::isFinishing, 5000, false));
        assertEquals("com.dorvinia.squeak.common.base.js.WebViewActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** A preview frame (NV21: the brightness plane, then grey colour) showing the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                frame[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
