package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.fix;
import static com.dalmevio.mse.AppDriver.gps;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.dalmevio.mse.activity.AlbumsActivity;
import com.dalmevio.mse.activity.AliyunUploadImageActivity;
import com.dalmevio.mse.activity.CropImageActivity;
import com.dalmevio.mse.activity.SignNameActivity;
import com.dalmevio.mse.activity.UploadVideoActivity;
import com.dalmevio.mse.activity.ImageTypeSelectActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.UploadImageActivity;
import com.dalmevio.mse.entity.MeEntity;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.view.MyGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The upload jobs: pictures with their types, video, signature and head image, from the records' details. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan and opens the detail of the repair order 窗户关不严 from the desktop's 报修工单. */
    private static Activity repairDetail() throws Exception {
        return repairDetail("1001");
    }

    private static Activity repairDetail(String company) throws Exception {
        Activity login = login(company, "zhangsan", "123456");
        Activity desktop = shown(next(login));
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        click(desktop, "报修工单");
        Activity list = next(desktop);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
        click(list, "窗户关不严");
        Activity detail = next(list);
        await("the detail", () -> texts(detail).contains("孙女士"));
        return detail;
    }

    /** A picture in the device's gallery (the media store answers it as FoundTest.gallery sets it). */
    private static File gallery(Activity activity, String name) throws Exception {
        File picture = new File(activity.getCacheDir(), name);
        Files.write(picture.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        FoundTest.gallery(picture.getPath());
        return picture;
    }

    /** Picks the gallery's picture on the album screen the activity opens, and hands it back. */
    private static void pickFromAlbum(Activity from) throws Exception {
        Activity album = next(from);
        assertTrue(album instanceof AlbumsActivity);
        GridView all = album.findViewById(R.id.showAllImageGV);
        await("the gallery's pictures", () -> all.getChildCount() == 1);
        all.getChildAt(0).performClick();
        click(album, "确定");
        resume(from, album);
    }

    /** Takes a picture with the camera app the activity starts (it writes the path the app chose). */
    private static void takePhoto(Activity from) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage roots of the first test's device (a new folder each test) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        click(from, "拍照");
        Intent capture = shadowOf(from).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Files.write(new File(CameraUtil.getImagePath()).toPath(), "camera picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(from).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Sets the type of the upload screen's row at the position on the type screen its type label opens. */
    private static void chooseType(Activity upload, int position, String type) throws Exception {
        ListView rows = upload.findViewById(R.id.lv_uploadimage);
        await("the picture's row", () -> {
            rows.setSelection(position); // a row takes most of the screen: a person scrolls down to it
            return rows.getFirstVisiblePosition() <= position && position <= rows.getLastVisiblePosition();
        });
        rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.tv_selected).performClick();
        Activity types = next(upload);
        assertTrue(types instanceof ImageTypeSelectActivity);
        click(types, type);
        resume(upload, types);
    }

    @Test
    public void picturesWithTheirTypesAreAttachedToTheRecord() throws Exception {
        Activity detail = repairDetail();
        click(detail, "上传图片");
        Activity upload = next(detail);
        assertTrue(upload instanceof UploadImageActivity);

        gallery(upload, "window.jpg");
        click(upload, "相册");
        pickFromAlbum(upload);
        takePhoto(upload);
        ListView rows = upload.findViewById(R.id.lv_uploadimage);
        await("the two pictures", () -> rows.getChildCount() == 2);
        assertTrue(texts(upload).contains("请输入图片类型"));

        // a picture without a type is not uploaded
        upload.findViewById(R.id.bt_startupload).performClick();
        assertEquals("请选择图片类型", ShadowToast.getTextOfLatestToast());

        chooseType(upload, 0, "维修前");
        chooseType(upload, 1, "现场照片");
        assertTrue(texts(upload).containsAll(List.of("维修前", "现场照片")));
        upload.findViewById(R.id.bt_startupload).performClick();
        await("the upload screen to close", upload::isFinishing);

        resume(detail, upload);
        await("the pictures on the detail", () -> texts(detail).contains("1/2"));
        // the pictures go up side by side, so either may be the first page
        assertTrue(texts(detail).stream().anyMatch(List.of("维修前", "现场照片")::contains));
    }

    /** Starts the job of the detail's button, uploads a picture of each type it asks for, and waits for the attach. */
    private static Activity aliyunUpload(Activity detail) throws Exception {
        click(detail, "实勘照片");
        Activity upload = next(detail);
        assertTrue(upload instanceof AliyunUploadImageActivity);
        assertTrue(texts(upload).contains("请拍摄维修前和维修后照片"));
        gallery(upload, "before.jpg");
        click(upload, "相册");
        pickFromAlbum(upload);
        chooseType(upload, 0, "维修前");

        // the server's check of the types: one is missing
        upload.findViewById(R.id.bt_startupload).performClick();
        await("the types check", () -> "请上传维修后照片".equals(ShadowToast.getTextOfLatestToast()));

        takePhoto(upload);
        chooseType(upload, 1, "维修后");
        upload.findViewById(R.id.bt_startupload).performClick();
        await("the pictures attached", () -> "已添加2个文件".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(upload.isFinishing());
        resume(detail, upload);
        await("the pictures on the detail", () -> texts(detail).contains("1/2"));
        assertTrue(texts(detail).stream().anyMatch(List.of("维修前", "维修后")::contains));
        return upload;
    }

    @Test
    public void aliyunUploadChecksTheTypesThenAttachesThePictures() throws Exception {
        aliyunUpload(repairDetail());
    }

    @Test
    public void aliyunUploadOfCompany26StartsTheSurveyFirst() throws Exception {
        aliyunUpload(repairDetail("26"));
        assertTrue(AppDriver.server.survey("4").has("survey_time"));
    }

    /** Chooses the video in the device's video picker that the upload screen opens (its decoder knows a duration above 0). */
    private static void chooseVideo(Activity upload, String name, int bytes, int seconds) throws Exception {
        File video = new File(upload.getCacheDir(), name);
        Files.write(video.toPath(), new byte[bytes]);
        if (seconds > 0) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds * 1000 + "");
        }
        click(upload, "相册");
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void aVideoIsUploadedToItsAddressAndAddedToTheRecord() throws Exception {
        Activity detail = repairDetail();
        click(detail, "上传视频");
        Activity upload = next(detail);
        assertTrue(upload instanceof UploadVideoActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // too short a clip, or one of unknown length, is refused by the app, too large a file by the server
        chooseVideo(upload, "unknown.mp4", 1000, 0);
        assertEquals("上传的视频时长需要大于3秒,请检查!", ShadowToast.getTextOfLatestToast());
        chooseVideo(upload, "short.mp4", 1000, 2);
        assertEquals("上传的视频时长需要大于3秒,请检查!", ShadowToast.getTextOfLatestToast());
        chooseVideo(upload, "large.mp4", 2 * 1024 * 1024, 10);
        upload.findViewById(R.id.bt_startupload).performClick();
        await("the server's size check", () -> "文件不能超过1M".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // with the network off the clip waits, and goes up once it is back
        chooseVideo(upload, "leak.mp4", 4096, 10);
        ConnectivityManager connectivity = upload.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(upload, "开始上传");
        await("the network tip", () -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(upload, "开始上传");
        await("the upload screen to close", upload::isFinishing);
        resume(detail, upload);
        await("the video on the detail", () -> texts(detail).contains("视频："));
        String url = texts(detail).get(texts(detail).indexOf("视频：") + 1);
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(4096, in.readAllBytes().length);
        }
    }

    /** Writes a stroke on the signing pad. */
    private static void write(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 120, 30, 0));
    }

    @Test
    public void aSignatureIsUploadedWithThePosition() throws Exception {
        // the device knows where it is
        ShadowLocationManager gps = gps();
        Activity detail = repairDetail();
        gps.simulateLocation(fix(39.990512, 116.483327));
        click(detail, "签字确认");
        Activity sign = next(detail);
        assertTrue(sign instanceof SignNameActivity);
        // what is written and then wiped with 重写 is no signature
        View pad = sign.findViewById(R.id.signnameview);
        write(pad);
        click(sign, "重写");
        click(sign, "提交");
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        write(pad);
        click(sign, "提交");
        await("the signing screen to close", sign::isFinishing);
        resume(detail, sign);
        await("the signature on the detail", () -> texts(detail).contains("签字（39.990512,116.483327）"));
    }

    @Test
    public void aNewHeadImageShowsOnTheMePage() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        Activity me = shown(main);
        await("the me page", () -> texts(me).contains("个人资料"));
        ListView rows = me.findViewById(R.id.lv_mine);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_mineitem_title);
            if ("个人资料".equals(title.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.rl_item).performClick();
            }
        }
        Activity profile = next(me);
        await("the profile", () -> texts(profile).contains("更换头像"));

        click(profile, "更换头像");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        gallery(profile, "face.jpg");
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        pickFromAlbum(profile);
        Activity crop = next(profile);
        assertTrue(crop instanceof CropImageActivity);
        click(crop, "确定");
        resume(profile, crop);
        await("the profile to close", profile::isFinishing);
        String head = AppDriver.server.headImage("zhangsan");
        try (InputStream in = new URL(head).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        resume(me, profile);
        await("the new head image on the me page", () -> head.equals(((MeEntity) ReflectionHelpers.getField(me, "entity")).getHead_image()));
    }

    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void theFormsPicturesGoWithTheSaveAndItsVideoAhead() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity desktop = shown(next(login));
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        click(desktop, "报修工单");
        Activity list = next(desktop);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
        click(list, "新增");
        Activity input = next(list);
        await("the form", () -> texts(input).contains("现场视频"));
        AppDriver.type(input, "请输入标题", "水表漏水");
        AppDriver.type(input, "请输入地址", "望京花园 7号楼");
        AppDriver.type(input, "请描述问题", "水表接口滴水");
        List<MyGridView> grids = views(input.getWindow().getDecorView(), MyGridView.class, new ArrayList<>());

        // a picture from the album
        gallery(input, "meter.jpg");
        grids.get(0).getChildAt(grids.get(0).getChildCount() - 1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        pickFromAlbum(input);
        await("the picture", () -> grids.get(0).getCount() == 2);

        // a video the device no longer holds is refused; one it holds goes up ahead of the save
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(input.getCacheDir(), "meter.mp4");
        for (boolean held : new boolean[]{false, true}) {
            if (held) {
                Files.write(video.toPath(), new byte[2048]);
            }
            grids.get(1).getChildAt(grids.get(1).getChildCount() - 1).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
            Intent picker = shadowOf(input).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(input).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        }
        assertEquals("此视频可能是云端视频,本地没有对应的文件", ShadowToast.getTextOfLatestToast());
        await("the video's address", () -> !((InputActivity) input).getNetVidoUrl("video").isEmpty());

        click(input, "提交");
        await("the form to close", input::isFinishing);
        resume(list, input);
        await("the new record", () -> texts(list).contains("水表漏水"));
        click(list, "水表漏水");
        Activity detail = next(list);
        await("the record's picture", () -> texts(detail).contains("现场照片"));
        assertTrue(texts(detail).contains("1/1"));
        String url = texts(detail).get(texts(detail).indexOf("现场视频：") + 1);
        await("the video", () -> {
            try (InputStream in = new URL(url).openStream()) {
                return in.readAllBytes().length == 2048;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
