package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.search;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.MessageActivity;
import com.dalmevio.mse.activity.MixedListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message tab of chenjing's menuData and the notice list (MixedList) its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MixedListMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void theMessageTabShowsTheNoticesAndTheNoticeListSearchesAndPages() throws Exception {
        Activity login = login("1001", "chenjing", "333333");
        Activity main = next(login);
        click(main, "消息");
        Activity message = shown(main);
        assertTrue(message instanceof MessageActivity);
        await("the notices", () -> texts(message).contains("电梯年检公告"));
        List<String> messages = texts(message);
        assertTrue(messages.indexOf("电梯年检公告") < messages.indexOf("元旦假期服务安排"));

        click(message, "2026-12-10 16:00");
        Activity notices = next(message);
        assertTrue(notices instanceof MixedListActivity);
        await("the notice list", () -> texts(notices).contains("消防演练通知"));
        assertTrue(texts(notices).containsAll(List.of("通知公告", "共 5 条公告", "电梯年检公告", "5号楼停水通知")));
        assertFalse(texts(notices).contains("冬季供暖试运行"));
        click(notices, "排序");
        click(notices, "最早");
        await("the oldest first", () -> texts(notices).contains("元旦假期服务安排"));
        assertFalse(texts(notices).contains("电梯年检公告"));
        click(notices, "加载更多");
        await("the second page", () -> texts(notices).contains("5号楼停水通知"));

        search(notices, "搜索标题或内容", "内容", "暖气片");
        await("no notice", () -> !texts(notices).contains("电梯年检公告"));
        assertTrue(texts(notices).contains("没有找到通知公告"));
        search(notices, "内容:暖气片", "内容", "停水");
        await("the notice found", () -> texts(notices).contains("5号楼停水通知"));
        assertFalse(texts(notices).contains("电梯年检公告"));

        click(notices, "5号楼停水通知");
        Activity detail = next(notices);
        assertTrue(detail instanceof DetailActivity);
        await("the notice", () -> texts(detail).contains("公告详情"));
        assertTrue(texts(detail).containsAll(List.of("5号楼停水通知", "周六上午9点至11点5号楼停水检修", "工程部")));
    }
}
