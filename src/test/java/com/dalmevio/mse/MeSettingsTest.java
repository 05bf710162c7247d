package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.SettingActivity;
import com.dalmevio.mse.activity.WelcomeActivity;
import com.dalmevio.mse.service.FxService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The me page's card and rows, and the floating ball that its settings row turns on and off. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    @Test
    public void theCardAndTheFloatingBall() throws Exception {
        AppDriver.startServer();
        Activity main = next(login("1001", "zhangsan", "123456"));
        click(main, "我的");
        Activity me = shown(main);
        await("the me page", () -> texts(me).contains("悬浮球设置"));
        click(me, "我的名片");
        Activity card = next(me);
        assertTrue(card instanceof DetailActivity);
        await("the card", () -> texts(card).containsAll(List.of("张三", "13800000001", "客服部", "演示物业公司")));

        click(me, "悬浮球设置");
        Activity setting = next(me);
        assertTrue(setting instanceof SettingActivity);
        ToggleButton toggle = setting.findViewById(R.id.toggleBtn);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the location service of the login
        // the app may draw over other apps (the system answers its check so under Robolectric)
        click(setting, "悬浮球已关闭");
        assertTrue(toggle.isChecked());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FxService.class.getName(), started.getComponent().getClassName());
        ServiceController<FxService> service = Robolectric.buildService(FxService.class, started).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View ball = windows.getViews().get(windows.getViews().size() - 1);
        ball.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("logininfo", 0).getBoolean("isBall", false));

        click(setting, "悬浮球已开启");
        assertFalse(toggle.isChecked());
        assertEquals(FxService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(windows.getViews().contains(ball));
        assertFalse(app.getSharedPreferences("logininfo", 0).getBoolean("isBall", true));
    }
}
