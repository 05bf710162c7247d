package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.search;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The repair list's sort menu, status chips, its second search bar and a row's swipe button. */
@RunWith(RobolectricTestRunner.class)
public class ListSortSwipeSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan, taps the desktop's 报修工单 and waits for its rows. */
    private static Activity repairList() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity desktop = shown(next(login));
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        click(desktop, "报修工单");
        Activity list = next(desktop);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
        return list;
    }

    @Test
    public void sortChipsAndTheSecondSearchBarNarrowTheRows() throws Exception {
        Activity list = repairList();
        assertFalse(texts(list).contains("最早"));
        click(list, "加载更多");
        await("the second page", () -> texts(list).contains("厨房水管漏水"));
        click(list, "排序");
        click(list, "最早");
        await("the oldest first", () -> !texts(list).contains("卫生间地漏堵塞"));
        List<String> oldest = texts(list);
        assertTrue(oldest.indexOf("厨房水管漏水") < oldest.indexOf("楼道灯不亮"));
        assertTrue(oldest.indexOf("楼道灯不亮") < oldest.indexOf("电梯异响"));
        assertFalse(oldest.contains("卫生间地漏堵塞"));

        click(list, "处理中");
        await("the orders in progress", () -> !texts(list).contains("厨房水管漏水"));
        assertTrue(texts(list).contains("楼道灯不亮"));
        click(list, "处理中");
        await("every order again", () -> texts(list).contains("厨房水管漏水"));

        search(list, "搜索报修人或电话", "报修人", "孙女士");
        await("the orders found", () -> !texts(list).contains("厨房水管漏水"));
        List<String> found = texts(list);
        assertTrue(found.containsAll(List.of("搜索标题或地址", "报修人:孙女士", "窗户关不严")));
        assertFalse(found.contains("搜索报修人或电话"));

        click(list, "处理中");
        await("no order", () -> texts(list).contains("没有找到报修工单"));
        assertFalse(texts(list).contains("窗户关不严"));
    }

    @Test
    public void aRowsSwipeButtonFinishesTheOrder() throws Exception {
        Activity list = repairList();
        assertEquals(1, Collections.frequency(texts(list), "已完成"));
        List<String> rows = texts(list);
        assertTrue(rows.indexOf("卫生间地漏堵塞") < rows.indexOf("窗户关不严"));

        click(list, "完成");
        await("the finished order", () -> Collections.frequency(texts(list), "已完成") == 2);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("卫生间地漏堵塞"));
    }
}
