package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalmevio.mse.activity.DeskTopActivity;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.MainTabActivity;
import com.dalmevio.mse.activity.MeActivity;
import com.dalmevio.mse.activity.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Start, log in, verify, main tabs, desktop and log out, through the app's own screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    private static List<String> desktopMenu(Activity main) throws Exception {
        Activity desktop = shown(main);
        assertTrue(desktop instanceof DeskTopActivity);
        await("the desktop's menu", () -> texts(desktop).size() > 1);
        return texts(desktop);
    }

    @Test
    public void loginShowsTheUsersTabsAndDesktop() throws Exception {
        Activity main = next(login("1001", "zhangsan", "123456"));
        assertTrue(main instanceof MainTabActivity);
        assertEquals(Arrays.asList("首页", "应用", "我的"), texts(main));
        assertEquals(Arrays.asList("报修工单", "投诉建议", "自定义桌面"), desktopMenu(main));
    }

    @Test
    public void wrongPasswordShowsTheServersDescAndStays() throws Exception {
        Activity login = login("1001", "zhangsan", "wrong");
        await("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void flaggedUserConfirmsTheSmsCodeFirst() throws Exception {
        Activity verify = next(login("1001", "lisi", "654321"));
        assertTrue(verify instanceof VerifyActivity);
        type(verify, "请输入验证码", "1111");
        click(verify, "提交");
        await("the server's answer", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(verify, "请输入验证码", "4321");
        click(verify, "提交");
        Activity main = next(verify);
        assertEquals(Arrays.asList("首页", "我的"), texts(main));
        assertEquals(Arrays.asList("报修工单", "自定义桌面"), desktopMenu(main));
    }

    @Test
    public void meRowRunsItsActionAndLogOutReturnsToLogin() throws Exception {
        Activity main = next(login("1001", "zhangsan", "123456"));
        AppDriver.click(main, "我的");
        Activity me = shown(main);
        assertTrue(me instanceof MeActivity);
        await("the me page", () -> texts(me).contains("关于我们"));
        click(me, "关于我们");
        assertEquals("演示物业公司", ShadowToast.getTextOfLatestToast());
        click(me, "退出登录");
        assertTrue(next(me) instanceof LoginActivity);
        assertEquals("", me.getSharedPreferences("token", 0).getString("token", ""));
    }

    @Test
    public void savedLoginGoesStraightToTheMainTabs() throws Exception {
        next(login("1001", "zhangsan", "123456"));
        Activity main = next(launch());
        assertTrue(main instanceof MainTabActivity);
        assertEquals(Arrays.asList("报修工单", "投诉建议", "自定义桌面"), desktopMenu(main));
    }
}
