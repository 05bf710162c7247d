package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;

import com.dalmevio.mse.activity.CaptureActivity;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.MeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Scanning a QR code from the me page: the camera's preview frame is decoded, the server names what the code opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan and opens the me tab. */
    private static Activity me() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        click(main, "我的");
        Activity me = shown(main);
        assertTrue(me instanceof MeActivity);
        await("the me page", () -> texts(me).contains("张三"));
        return me;
    }

    /**
     * Taps 扫一扫 (the camera allowed), shows the camera a preview frame (NV21, the camera's preview size) holding
     * the QR code of the text, and brings the me page back with the scanner's result.
     */
    private static void scan(Activity me, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        me.findViewById(R.id.ll_scan).performClick();
        Activity capture = next(me);
        assertTrue(capture instanceof CaptureActivity);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(capture.isFinishing());
        resume(me, capture);
    }

    /** A preview frame in NV21: the QR code black on white in the luminance plane, no colour. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - side) / 2, cy = y - (height - side) / 2;
                boolean black = cx >= 0 && cx < side && cy >= 0 && cy < side && code.get(cx, cy);
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aDevicesCodeOpensItsInspectionRecord() throws Exception {
        Activity me = me();
        scan(me, "MSE-DT-0001");
        Activity detail = next(me);
        assertTrue(detail instanceof DetailActivity);
        await("the device's record", () -> texts(detail).contains("运行平稳，制动正常"));
        assertTrue(texts(detail).containsAll(List.of("巡检详情", "设备：", "1号楼电梯", "望京花园 1号楼", "正常")));
    }

    @Test
    public void aDeviceWithoutARecordIsShownByName() throws Exception {
        Activity me = me();
        scan(me, "MSE-MJ-0003");
        await("the server's message", () -> "东门门禁：阳光小区 东门".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(me).getNextStartedActivity());
    }

    @Test
    public void anUnknownCodeShowsTheServersDesc() throws Exception {
        Activity me = me();
        scan(me, "https://example.com/not-a-device");
        // the latest dialog is the waiting one until the answer's dialog shows
        await("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法识别的二维码：https://example.com/not-a-device", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
