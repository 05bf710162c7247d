package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.MyListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The desktop's jobs: a list of records, its search and paging, a record's detail, and the input form that adds one. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailInputTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan and answers the desktop once its menu shows. */
    private static Activity desktop() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity desktop = shown(next(login));
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        return desktop;
    }

    /** Taps the desktop's 报修工单 and waits for its rows. */
    private static Activity repairList(Activity desktop) throws Exception {
        click(desktop, "报修工单");
        Activity list = next(desktop);
        assertTrue(list instanceof MyListActivity);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
        return list;
    }

    private static int count(List<String> texts, String text) {
        return Collections.frequency(texts, text);
    }

    @Test
    public void listShowsTheRecordsPageByPageAndTheSearchNarrowsThem() throws Exception {
        Activity list = repairList(desktop());
        List<String> firstPage = texts(list);
        assertTrue(firstPage.containsAll(List.of("报修工单", "新增", "卫生间地漏堵塞", "窗户关不严", "阳光小区 1号楼 3单元 202", "待处理")));
        assertFalse(firstPage.contains("楼道灯不亮"));

        click(list, "加载更多");
        ListView rows = list.findViewById(R.id.listView); // the new rows show as a person scrolls down to them
        await("the second page", () -> {
            rows.setSelection(rows.getCount() - 2); // the last record (the footer can not be selected)
            return texts(list).contains("厨房水管漏水");
        });
        assertTrue(texts(list).contains("楼道灯不亮"));

        click(list, "搜索标题或地址");
        Activity search = next(list);
        assertTrue(search instanceof FuzzyQueryActivity);
        ((EditText) search.findViewById(R.id.et_fuzzyquery)).setText("望京花园 3号楼");
        await("the fields to search", () -> texts(search).contains("地址:望京花园 3号楼"));
        click(search, "地址:望京花园 3号楼");
        assertTrue(search.isFinishing());
        resume(list, search);
        await("the rows found", () -> !texts(list).contains("窗户关不严"));
        List<String> found = texts(list);
        assertTrue(found.containsAll(List.of("地址:望京花园 3号楼", "卫生间地漏堵塞", "厨房水管漏水")));
        assertFalse(found.contains("楼道灯不亮"));
    }

    @Test
    public void tappingARowShowsTheRecordsDetail() throws Exception {
        Activity list = repairList(desktop());
        click(list, "窗户关不严");
        Activity detail = next(list);
        assertTrue(detail instanceof DetailActivity);
        await("the detail", () -> texts(detail).contains("孙女士"));
        assertTrue(texts(detail).containsAll(List.of("报修详情", "标题：", "窗户关不严", "地址：", "阳光小区 1号楼 3单元 202",
                "报修人：", "孙女士", "13900000014", "卧室窗户关不严，漏风", "2026-12-06 14:20")));
    }

    @Test
    public void inputFormNeedsItsRequiredFieldsAndTheListShowsTheNewRecord() throws Exception {
        Activity list = repairList(desktop());
        click(list, "新增");
        Activity input = next(list);
        assertTrue(input instanceof InputActivity);
        await("the form", () -> texts(input).contains("提交"));
        type(input, "请输入标题", "门禁失灵");
        type(input, "请输入地址", "望京花园 东门");

        click(input, "提交");
        await("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请填写报修内容", shadowOf(dialog).getMessage().toString());
        assertFalse(input.isFinishing());
        dialog.dismiss();

        type(input, "请描述问题", "门禁刷卡无反应");
        click(input, "提交");
        await("the form to close", input::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        resume(list, input);
        await("the new record", () -> texts(list).contains("门禁失灵"));
        assertEquals(1, count(texts(list), "门禁失灵"));

        click(list, "门禁失灵");
        Activity detail = next(list);
        await("the new record's detail", () -> texts(detail).contains("门禁刷卡无反应"));
        assertTrue(texts(detail).containsAll(List.of("望京花园 东门", "待处理", "张三")));
    }

    @Test
    public void anExpiredLoginReturnsToTheLoginScreen() throws Exception {
        Activity desktop = desktop();
        desktop.getSharedPreferences("token", 0).edit().putString("token", "expired").putString("tokenA", "expired").commit();
        click(desktop, "投诉建议");
        Activity list = next(desktop);
        assertTrue(next(list) instanceof LoginActivity);
    }
}
