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

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.ImageLoaderActivity;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.activity.MSEPlayerActivity;
import com.dalmevio.mse.activity.VoiceActivity;
import com.dalmevio.mse.activity.VideoViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The media jobs of the 小区资料 page (the me page): pictures, video, audio, downloads and files. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan and opens 小区资料 from the me page. */
    private static Activity mediaPage() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        click(main, "我的");
        Activity me = shown(main);
        await("the me page", () -> texts(me).contains("小区资料"));
        click(me, "小区资料");
        Activity page = next(me);
        assertTrue(page instanceof DetailActivity);
        await("the media page", () -> texts(page).contains("查看图片"));
        // a frame passes: the page is laid out and drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    private static void awaitToast(String text) throws InterruptedException {
        await("the message " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static File[] pictures() {
        return new File(Environment.getExternalStorageDirectory(), "EallImage").listFiles();
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The user goes back from the screen to the media page. */
    private static void back(Activity page, Activity screen) {
        screen.finish();
        resume(page, screen);
    }

    /** The sizes of the pictures in the app's picture folder, oldest first (they are named by the time saved). */
    private static List<String> pictureSizes() {
        File[] files = pictures();
        Arrays.sort(files);
        List<String> sizes = new ArrayList<>();
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            sizes.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        return sizes;
    }

    /** The platform's video player of the screen (the VideoView inside the app's SuperVideoPlayer). */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = videoView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void checkBoxes(View view, List<CheckBox> boxes) {
        if (view.getId() == R.id.isselected) {
            boxes.add((CheckBox) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkBoxes(((ViewGroup) view).getChildAt(i), boxes);
        }
    }

    /** ImagePreview and photoBrowser: page through the pictures, save the one shown; a photo not uploaded yet is refused. */
    @Test
    public void picturesArePagedThroughAndTheOneShownIsSaved() throws Exception {
        Activity page = mediaPage();
        click(page, "查看图片");
        Activity preview = next(page);
        assertTrue(preview instanceof ImageLoaderActivity);
        assertTrue(texts(preview).containsAll(List.of("图片浏览", "1/3", "小区花园", "保存")));
        ((ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(texts(preview).containsAll(List.of("2/3", "大堂")));
        click(preview, "保存");
        awaitToast("图片已保存到相册");
        assertEquals(List.of("80x60"), pictureSizes());
        back(page, preview);

        click(page, "相册浏览");
        Activity browser = next(page);
        assertTrue(browser instanceof ImagePagerActivity);
        assertTrue(texts(browser).containsAll(List.of("小区相册", "东门", "保存")));
        click(browser, "保存");
        awaitToast("图片已保存到相册");
        assertEquals(List.of("80x60", "40x30"), pictureSizes());
        ((ViewPager) browser.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(texts(browser).contains("车库（待上传）"));
        click(browser, "保存");
        assertEquals("图片路径错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The inline video that fails offers the playable copy the server names (/data/videoUrl); the video screen
     * plays and saves its video, telling the server (videoDownload); a video the server no longer keeps fails.
     */
    @Test
    public void videosPlayTheirSaveKeepsTheFileAndAFailedOneFallsBack() throws Exception {
        Activity page = mediaPage();
        VideoView inline = videoView(page.getWindow().getDecorView());
        assertEquals(AppDriver.server.getUrl() + "/media/files/lobby.mp4", shadowOf(inline).getVideoURIString());
        shadowOf(inline).getOnErrorListener().onError(null, 1, 0);
        click(page, "视频加载失败，点击重试");
        Intent[] view = new Intent[1];
        await("the viewer of the playable copy", () -> (view[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(AppDriver.server.getUrl() + "/media/files/lobby-480p.mp4", view[0].getDataString());

        click(page, "播放视频");
        Activity player = next(page);
        assertTrue(player instanceof VideoViewActivity);
        VideoView video = videoView(player.getWindow().getDecorView());
        assertEquals(AppDriver.server.getUrl() + "/media/files/lobby.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertTrue(texts(player).containsAll(List.of("大堂监控回放", "保存")));
        click(player, "保存");
        awaitToast("下载成功");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "EallDownload").listFiles();
        assertEquals(1, saved.length);
        assertTrue(text(saved[0]).endsWith("大堂监控回放"));
        await("the server's record of the download", () -> AppDriver.server.videoDownloads("zhangsan").contains("301"));
        back(page, player);

        click(page, "历史录像");
        Activity old = next(page);
        click(old, "保存");
        awaitToast("下载失败");
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "EallDownload").listFiles().length);
    }

    /** audio plays the notice, skips and pauses; dyStudy plays the course its auth names, and refuses one the user may not watch. */
    @Test
    public void audioAndStudyPlayWhatTheServerOffers() throws Exception {
        String notice = AppDriver.server.getUrl() + "/media/files/notice.wav";
        // the platform's player knows the notice as one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(notice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = mediaPage();
        click(page, "收听通知");
        Activity voice = next(page);
        assertTrue(voice instanceof VoiceActivity);
        assertTrue(texts(voice).contains("停水通知"));
        android.media.MediaPlayer mediaPlayer = ((com.dalmevio.mse.util.Player) org.robolectric.util.ReflectionHelpers
                .getField(voice, "player")).mediaPlayer;
        await("the notice playing", mediaPlayer::isPlaying);
        assertEquals(DataSource.toDataSource(notice), shadowOf(mediaPlayer).getDataSource());
        int position = mediaPlayer.getCurrentPosition();
        voice.findViewById(R.id.btn_forward).performClick();
        await("the player five seconds on", () -> mediaPlayer.getCurrentPosition() >= position + 5000);
        assertEquals(8, ((SeekBar) voice.findViewById(R.id.music_progress)).getProgress());
        voice.findViewById(R.id.btn_online_play).performClick();
        assertTrue(!mediaPlayer.isPlaying());
        back(page, voice);

        click(page, "消防培训");
        Activity study = next(page);
        assertTrue(study instanceof MSEPlayerActivity);
        await("the course", () -> texts(study).contains("消防安全培训"));
        assertTrue(texts(study).contains("灭火器与消火栓的使用，疏散路线"));
        VideoView video = videoView(study.getWindow().getDecorView());
        assertEquals(AppDriver.server.getUrl() + "/media/files/fire.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        back(page, study);

        click(page, "电梯培训");
        Activity refused = next(page);
        await("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "没有观看权限：电梯困人救援".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(null, shadowOf(videoView(refused.getWindow().getDecorView())).getVideoURIString());
    }

    /**
     * downloadImage, downloadImageAll (none without uris), downloadMoreImages (the pictures chosen, then the count
     * to downloadUri) and downloadVideo keep the files where the code puts them.
     */
    @Test
    public void downloadsKeepThePicturesAndTheVideo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = mediaPage();
        click(page, "保存图片");
        assertEquals("正在下载图片", ShadowToast.getTextOfLatestToast());
        awaitToast("图片已保存到相册");
        assertEquals(List.of("64x48"), pictureSizes());

        click(page, "保存全部");
        awaitToast("保存成功");
        assertEquals(4, pictures().length);
        click(page, "保存车库图片");
        assertEquals("图片地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals(4, pictures().length);

        click(page, "保存选中图片"); // nothing chosen: the page's text is copied, and no picture saved
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小区资料：花园、大堂、东门", clipboard.getText().toString());
        assertEquals(4, pictures().length);
        assertEquals(0, AppDriver.server.imagesSaved("zhangsan"));

        List<CheckBox> boxes = new ArrayList<>();
        checkBoxes(page.getWindow().getDecorView(), boxes);
        assertEquals(3, boxes.size());
        boxes.get(0).performClick();
        boxes.get(2).performClick();
        click(page, "保存选中图片");
        awaitToast("已保存2张图片");
        assertEquals(2, AppDriver.server.imagesSaved("zhangsan"));
        List<String> chosen = new ArrayList<>(pictureSizes().subList(4, 6));
        chosen.sort(null);
        assertEquals(List.of("40x30", "64x48"), chosen);

        click(page, "下载视频");
        awaitToast("下载完成,请到相册中查看");
        assertTrue(text(new File(Environment.getExternalStorageDirectory(), "download/lobby.mp4")).endsWith("大堂监控回放"));
    }

    /** office downloads the file to EallFile once and hands it to a viewer; capScreen saves the page and offers to share it. */
    @Test
    public void officeOpensTheFileAndCapScreenSharesThePage() throws Exception {
        // FileProvider keeps the storage roots of the first test's device (a new folder each test) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity page = mediaPage();
        click(page, "管理规约");
        Intent[] viewer = new Intent[1];
        await("the viewer", () -> (viewer[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        assertEquals("content://com.dalmevio.mse.fileprovider/external/EallFile/rules.pdf", viewer[0].getDataString());
        File file = new File(Environment.getExternalStorageDirectory(), "EallFile/rules.pdf");
        assertEquals("小区管理规约", text(file));
        // the file kept is opened again without a download
        Files.write(file.toPath(), "本地副本".getBytes(StandardCharsets.UTF_8));
        click(page, "管理规约");
        assertEquals(viewer[0].getDataString(), shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals("本地副本", text(file));

        click(page, "截图分享");
        File[] shots = page.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);
        await("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(List.of("Wechat", "WechatMoments", "QQ", "QZone"),
                Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }
}
