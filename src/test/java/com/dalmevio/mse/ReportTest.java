package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.engineering;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.search;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmevio.mse.activity.ReportActivity;
import com.dalmevio.mse.activity.SearchBarReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** 报修统计: the repairs counted per department, user and status (report), and its search (searchReport). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    private static boolean shows(Activity screen, String... cells) {
        return Collections.indexOfSubList(texts(screen), List.of(cells)) >= 0;
    }

    @Test
    public void theReportCountsTheRepairsAndItsSearchNarrowsThem() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        Activity desktop = shown(main);
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        click(desktop, "报修工单");
        Activity list = next(desktop);
        await("the repair orders", () -> texts(list).contains("新增"));
        click(list, "新增");
        Activity input = next(list);
        await("the form", () -> texts(input).contains("提交"));
        type(input, "请输入标题", "门禁失灵");
        type(input, "请输入地址", "望京花园 东门");
        type(input, "请描述问题", "门禁刷卡无反应");
        click(input, "提交");
        await("the new repair", input::isFinishing);

        Activity application = engineering(main, "报修统计");
        click(application, "报修统计");
        Activity report = next(application);
        assertTrue(report instanceof ReportActivity);
        await("the counts", () -> texts(report).contains("合计"));
        assertTrue(texts(report).containsAll(List.of("部门", "人员", "状态", "待处理", "处理中", "已完成", "客服部", "张三", "工程部", "李四")));
        assertTrue(shows(report, "2", "1", "1", "4"));
        assertTrue(shows(report, "2", "0", "0", "2"));

        click(report, "搜索");
        Activity searchReport = next(report);
        assertTrue(searchReport instanceof SearchBarReportActivity);
        await("the counts", () -> texts(searchReport).contains("合计"));
        search(searchReport, "搜索状态或地址", "地址", "阳光小区");
        await("the counts found", () -> !shows(searchReport, "2", "1", "1", "4"));
        assertTrue(shows(searchReport, "1", "0", "0", "1"));
        assertFalse(texts(searchReport).contains("2"));
        assertEquals(1, Collections.frequency(texts(searchReport), "地址:阳光小区"));
        assertFalse(texts(searchReport).contains("搜索状态或地址"));

        search(searchReport, "地址:阳光小区", "状态", "已关闭");
        await("no repair found", () -> !texts(searchReport).contains("1"));
        assertTrue(texts(searchReport).containsAll(List.of("状态:已关闭", "张三", "李四", "0")));
    }
}
