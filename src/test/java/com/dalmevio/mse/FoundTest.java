package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.mediaStore;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.tap;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmevio.mse.activity.AlbumsActivity;
import com.dalmevio.mse.activity.FindActivity;
import com.dalmevio.mse.activity.FindReleaseActivity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.view.ListViewCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Found feed (发现): the posts, releasing one with a picture, praise and comments, deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as chenjing and taps her main tab 发现 (a menuData entry of type find). */
    private static Activity feed() throws Exception {
        return tab(next(login("1001", "chenjing", "333333")));
    }

    /** Starts the app again (it logs in with the saved user) and taps 发现: a fresh load of the feed. */
    private static Activity again() throws Exception {
        return tab(next(launch()));
    }

    private static Activity tab(Activity main) throws Exception {
        click(main, "发现");
        Activity find = shown(main);
        assertTrue(find instanceof FindActivity);
        ListView list = find.findViewById(R.id.lv_find);
        await("the posts", () -> list.getAdapter() != null && !contents(list).isEmpty() && list.getChildCount() > 0);
        return find;
    }

    /** The feed's row that shows the post's content. */
    private static View row(Activity find, String content) {
        ListView list = find.findViewById(R.id.lv_find);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_finddcontent);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> rowTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void feedShowsThePostsNewestFirstWithTheirPraiseAndComments() throws Exception {
        Activity find = feed();
        List<String> texts = texts(find);
        assertEquals(View.VISIBLE, row(find, "周六上午9点至11点5号楼停水").findViewById(R.id.iv_finddel).getVisibility());
        // the oldest post lies below the screen: a person scrolls down to it
        ListView list = find.findViewById(R.id.lv_find);
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        texts.addAll(texts(find));
        assertTrue(texts.containsAll(List.of("发现", "发布", "李四", "陈静", "3号楼电梯今天完成年检，运行正常", "2026-12-05 17:40",
                "今早小区东门道闸维修完毕", "周六上午9点至11点5号楼停水", "李四：年检报告已归档")));
        assertTrue(texts.indexOf("周六上午9点至11点5号楼停水") < texts.indexOf("今早小区东门道闸维修完毕"));
        assertTrue(texts.indexOf("今早小区东门道闸维修完毕") < texts.indexOf("3号楼电梯今天完成年检，运行正常"));
        View elevator = row(find, "3号楼电梯今天完成年检，运行正常");
        assertEquals("李四", ((TextView) elevator.findViewById(R.id.tv_commentpeople)).getText().toString());
        assertEquals(View.GONE, elevator.findViewById(R.id.iv_finddel).getVisibility());
    }

    @Test
    public void releasingAPostWithAPictureShowsItInTheFeed() throws Exception {
        Activity find = feed();
        click(find, "发布");
        Activity release = next(find);
        assertTrue(release instanceof FindReleaseActivity);
        await("the upload address", () -> !loading());

        // the add tile opens the photo popup; its album button opens the album screen
        GridView pictures = release.findViewById(R.id.gv_findrelease);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the device's gallery holds one picture
        File picture = new File(release.getCacheDir(), "gate.jpg");
        byte[] bytes = "picture of the east gate".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        gallery(picture.getPath());

        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Activity album = next(release);
        assertTrue(album instanceof AlbumsActivity);
        GridView all = album.findViewById(R.id.showAllImageGV);
        await("the gallery's pictures", () -> all.getChildCount() == 1);
        all.getChildAt(0).performClick();
        click(album, "确定");
        assertTrue(album.isFinishing());
        resume(release, album);
        await("the upload", () -> pictures.getCount() == 2 && !loading());

        ((EditText) release.findViewById(R.id.et_content)).setText("东门道闸换新，欢迎试用");
        click(release, "提交");
        await("the release to close", release::isFinishing);
        resume(find, release);
        await("the new post", () -> texts(find).contains("东门道闸换新，欢迎试用"));
        List<String> texts = texts(find);
        assertTrue(texts.indexOf("东门道闸换新，欢迎试用") < texts.indexOf("周六上午9点至11点5号楼停水"));

        GridView shown = row(find, "东门道闸换新，欢迎试用").findViewById(R.id.gv_findpic);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, shown.getCount());
        String url = ((com.dalmevio.mse.entity.ImageEntity) shown.getAdapter().getItem(0)).getBig_url();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void releasingNeedsText() throws Exception {
        Activity find = feed();
        click(find, "发布");
        Activity release = next(find);
        await("the upload address", () -> !loading());
        click(release, "提交");
        assertFalse(release.isFinishing());
    }

    @Test
    public void praiseAndCommentShowOnThePostAndCanBeTakenBack() throws Exception {
        Activity find = feed();
        String post = "今早小区东门道闸维修完毕";
        row(find, post).findViewById(R.id.iv_findzan).performClick();
        await("the praise", () -> rowTexts(row(find, post)).contains("陈静"));
        assertEquals("陈静", ((TextView) row(find, post).findViewById(R.id.tv_commentpeople)).getText().toString());

        tap(row(find, post).findViewById(R.id.iv_findcomment), "评论");
        Dialog input = ShadowDialog.getLatestDialog();
        EditText comment = input.findViewById(R.id.input_comment);
        assertEquals("请输入您的评论", comment.getHint().toString());
        View publish = input.findViewById(R.id.btn_publish_comment);
        publish.performClick();
        assertTrue(publish.isClickable()); // an empty comment is refused, and the button still takes the next tap
        comment.setText("辛苦了");
        publish.performClick();
        await("the comment", () -> rowTexts(row(find, post)).contains("陈静：辛苦了"));

        // a fresh load shows the same, from the server's records
        Activity again = again();
        assertTrue(rowTexts(row(again, post)).containsAll(List.of("陈静", "陈静：辛苦了")));

        // tapping one's own comment deletes it; tapping the praise again takes it back
        click(again, "陈静：辛苦了");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除此条评论吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the comment gone", () -> !rowTexts(row(again, post)).contains("陈静：辛苦了"));
        row(again, post).findViewById(R.id.iv_findzan).performClick();
        await("the praise gone", () -> !rowTexts(row(again, post)).contains("陈静"));

        // a comment on the post that has none left shows on its own
        tap(row(again, post).findViewById(R.id.iv_findcomment), "评论");
        Dialog input2 = ShadowDialog.getLatestDialog();
        ((EditText) input2.findViewById(R.id.input_comment)).setText("辛苦了");
        input2.findViewById(R.id.btn_publish_comment).performClick();
        await("the comment alone", () -> rowTexts(row(again, post)).contains("陈静：辛苦了"));
    }

    @Test
    public void deletingOnesOwnPostRemovesIt() throws Exception {
        Activity find = feed();
        String post = "周六上午9点至11点5号楼停水";
        tap(row(find, post).findViewById(R.id.iv_finddel), "删除");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除此条消息吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the post gone", () -> row(find, post) == null);
        assertTrue(texts(find).contains("今早小区东门道闸维修完毕"));

        Activity again = again();
        assertNull(row(again, post));
    }

    @Test
    public void feedLoadsTenPostsAPageAndMoreOnRequest() throws Exception {
        Activity find = feed();
        String token = find.getSharedPreferences("token", 0).getString("token", "");
        for (int i = 1; i <= 10; i++) {
            post(AppDriver.server.getUrl() + "/Found/foundSave", "token=" + token + "&image_json=&content=" + URLEncoder.encode("通知" + i, "UTF-8"));
        }
        Activity again = again();
        ListView list = again.findViewById(R.id.lv_find);
        await("the first page", () -> list.getAdapter() != null && contents(list).size() == 10);
        assertEquals("通知10", contents(list).get(0));
        assertEquals("通知1", contents(list).get(9));
        // the list's footer (below the rows on screen; Robolectric does not scroll the list to it)
        assertEquals(View.VISIBLE, ListViewCompat.more.getVisibility());
        assertEquals("加载更多", ListViewCompat.more.getText().toString());
        ListViewCompat.more.performClick();
        await("the second page", () -> contents(list).size() == 13);
        assertEquals(List.of("周六上午9点至11点5号楼停水", "今早小区东门道闸维修完毕", "3号楼电梯今天完成年检，运行正常"), contents(list).subList(10, 13));
        assertEquals(View.VISIBLE, ListViewCompat.loadFull.getVisibility());
        assertEquals("已加载全部", ListViewCompat.loadFull.getText().toString());
        assertEquals(View.GONE, ListViewCompat.more.getVisibility());
    }

    /** The contents of the posts the feed's list holds, in order. */
    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageItem) {
                contents.add(((MessageItem) item).getFindEntity().getContent());
            }
        }
        return contents;
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
        }
    }

    /** The device's media store: one picture in the bucket Camera. */
    static void gallery(String picture) {
        mediaStore("image/jpeg", new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                new Object[]{"1", "7", picture, "Camera", 1765400000L});
    }
}
