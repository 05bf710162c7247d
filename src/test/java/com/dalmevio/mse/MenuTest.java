package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.activity.ApplicationActivity;
import com.dalmevio.mse.activity.CustomApplicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The application menu and the custom desktop menu, through the app's screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    private static Activity loggedIn(String user, String password) throws Exception {
        Activity login = login("1001", user, password);
        return next(login);
    }

    @Test
    public void applicationTabListsTheMenuGroups() throws Exception {
        Activity main = loggedIn("zhangsan", "123456");
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        Activity application = shown(main);
        assertTrue(application instanceof ApplicationActivity);
        await("the menu groups", () -> texts(application).contains("客户服务"));
        ExpandableListView list = application.findViewById(R.id.expandlist);
        list.collapseGroup(0);
        await("the menu groups", () -> texts(application).contains("工程管理"));
        list.expandGroup(1);
        await("the group's items", () -> texts(application).contains("设备巡检"));
    }

    @Test
    public void savedCustomMenuIsWhatTheDesktopShows() throws Exception {
        // wangwu's six menus fill more than the screen: his last tile, 自定义桌面, is scrolled to
        Activity main = loggedIn("wangwu", "111111");
        Activity desktop = shown(main);
        await("the desktop's menu", () -> texts(desktop).contains("海报封面"));
        click(desktop, "自定义桌面");
        Activity custom = next(desktop);
        assertTrue(custom instanceof CustomApplicationActivity);
        ExpandableListView list = custom.findViewById(R.id.expandlist);
        await("the menu groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        list.expandGroup(0);
        await("the items", () -> texts(custom).contains("投诉建议"));
        check(list, "报修工单", false);
        list.collapseGroup(0);
        list.expandGroup(1);
        await("the items", () -> texts(custom).contains("设备巡检"));
        check(list, "设备巡检", true);
        custom.findViewById(R.id.tv_right).performClick();
        await("the save", custom::isFinishing);

        Activity again = next(launch());
        Activity newDesktop = shown(again);
        await("the desktop's menu", () -> texts(newDesktop).contains("设备巡检"));
        assertEquals(Arrays.asList("工单", "设备巡检", "设备登记", "工单搜索", "小区海报", "小区图片", "海报封面", "自定义桌面"), texts(newDesktop));
    }

    /** Sets the check box of the item row that shows the text. */
    private static void check(ExpandableListView list, String text, boolean checked) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = row.findViewById(R.id.cb_custom);
            if (box != null && rowTexts(row).contains(text)) {
                box.setChecked(checked);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static java.util.List<String> rowTexts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView && !(view instanceof CheckBox)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
