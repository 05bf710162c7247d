package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dalmevio.mse.activity.TabDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A record's detail beyond text: tab detail with its bars, page detail, top tabs, modules and the actions on a record. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan, opens the application tab and taps the menu item of the 客户服务 group. */
    private static Activity menu(String item) throws Exception {
        Activity login = next(launch());
        ((EditText) login.findViewById(R.id.et_company_code)).setText("1001");
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn_commit).performClick();
        Activity main = next(login);
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        Activity application = shown(main);
        await("the menu groups", () -> texts(application).contains("客户服务"));
        ((ExpandableListView) application.findViewById(R.id.expandlist)).expandGroup(0);
        await("the group's items", () -> texts(application).contains(item));
        click(application, item);
        return next(application);
    }

    @Test
    public void aRepairOrderShowsItsTabsAndBars() throws Exception {
        Activity list = menu("维修派工");
        await("the repair orders", () -> texts(list).contains("楼道灯不亮"));
        click(list, "楼道灯不亮");
        Activity detail = next(list);
        assertTrue(detail instanceof TabDetailActivity);
        await("the tabs", () -> texts(detail).contains("刘女士"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("派工单", "基本信息", "处理记录", "地址：",
                "望京花园 5号楼 1单元", "处理中", "处理", "拨打电话")));
        click(detail, "处理记录");
        assertTrue(texts(detail).containsAll(List.of("处理人", "2026-12-04 08:30", "张三", "开始处理")));

        click(detail, "拨打电话");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000012", dial.getDataString());
    }
}
