package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.SingHouseActivity;
import com.dalmevio.mse.util.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * chenjing's desktop entries of actions with little or no screen: SingHouse, msg, wechatPay and loginOut; qianba's
 * desktop actions: its ad_action and the sign-in ball's sign_action.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopActionsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void singHouseMessagePayAndLogOut() throws Exception {
        Activity desktop = shown(next(login("1001", "chenjing", "333333")));
        await("the desktop", () -> texts(desktop).contains("退出登录"));

        click(desktop, "看房签到");
        Activity singHouse = next(desktop);
        assertTrue(singHouse instanceof SingHouseActivity);
        singHouse.finish();
        resume(desktop, singHouse);

        click(desktop, "值班电话");
        assertEquals("客服值班电话 400-800-1001", ShadowToast.getTextOfLatestToast());

        // the server makes a WeChat order of the fee and hands it to the WeChat SDK, which finds no WeChat here: nothing is paid
        click(desktop, "物业缴费");
        await("the order handed to WeChat", () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray orders = AppDriver.server.data().getJSONArray("pay_orders");
        assertEquals(1, orders.length());
        JSONObject order = orders.getJSONObject(0);
        assertEquals("1", order.getString("fee_id"));
        assertEquals("NOTPAY", order.getString("trade_state"));
        assertEquals("未缴", AppDriver.server.data().getJSONArray("fees").getJSONObject(0).getString("status"));

        String token = desktop.getSharedPreferences("token", 0).getString("token", "");
        click(desktop, "退出登录");
        Activity login = next(desktop);
        assertTrue(login instanceof LoginActivity);
        assertTrue(desktop.isFinishing());
        assertEquals("", desktop.getSharedPreferences("token", 0).getString("token", ""));
        // the server has ended the session: the old token is refused
        await("the log-out", () -> answer("/data/desktop", token).optInt("code") == -999);
    }

    @Test
    public void theNoticeOpensByItselfAndTheBallClocksInWhereThePhoneIs() throws Exception {
        Activity desktop = shown(next(login("1001", "qianba", "555555")));
        Activity notice = next(desktop);
        assertTrue(notice instanceof DetailActivity);
        await("the notice", () -> texts(notice).contains("物业服务周：本周末小区设备集中检修"));
        notice.finish();
        resume(desktop, notice);
        // the desktop reloads on its return: a person waits for its spinner to go before the tap
        await("the desktop", () -> texts(desktop).contains("报修工单")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // a person's tap on the ball, drawn at the bottom right of the desktop (drawn here as a screen draws the window)
        View ball = desktop.findViewById(R.id.float_view);
        assertEquals(View.VISIBLE, ball.getVisibility());
        View window = desktop.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        ball.getLocationInWindow(at);
        float halfBall = DisplayUtil.dip2px(desktop, 50) / 2f; // FloatView's ball is 50 dp across
        float x = at[0] + ball.getWidth() - halfBall;
        float y = at[1] + ball.getHeight() - halfBall;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        await("the clock-in", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
        JSONArray clockIns = AppDriver.server.data().getJSONArray("clock_ins");
        assertEquals(1, clockIns.length());
        String[] phone = System.getProperty(AMapLocationClient.SETTING, AMapLocationClient.DEFAULT).split(",");
        JSONObject clockIn = clockIns.getJSONObject(0);
        assertEquals("qianba", clockIn.getString("user_name"));
        assertEquals(Double.parseDouble(phone[0]), clockIn.getDouble("latitude"), 1e-6);
        assertEquals(Double.parseDouble(phone[1]), clockIn.getDouble("longitude"), 1e-6);
        assertEquals(phone[2], clockIn.getString("address"));
        // neither the desktop's loading dialog nor ActionUtil's is left over the desktop
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static JSONObject answer(String path, String token) {
        try (InputStream in = new URL(AppDriver.server.getUrl() + path + "?token=" + token).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
