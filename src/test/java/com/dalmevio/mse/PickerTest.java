package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.mediaStore;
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
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalmevio.mse.activity.AudioListActivity;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.activity.ImageSelectActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.IntroduceSelectActivity;
import com.dalmevio.mse.activity.MapLocationActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.activity.RoomCodeActivity;
import com.dalmevio.mse.activity.ScrollListViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pickers that ask the server or the device, from the form 设备登记 and the desktop of wangwu. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as wangwu and answers the desktop once its menu shows. */
    private static Activity desktop() throws Exception {
        Activity login = login("1001", "wangwu", "111111");
        Activity desktop = shown(next(login));
        await("the desktop's menu", () -> texts(desktop).contains("设备登记"));
        return desktop;
    }

    /** Opens the form 设备登记 from the desktop. */
    private static Activity form(Activity desktop) throws Exception {
        click(desktop, "设备登记");
        Activity form = next(desktop);
        assertTrue(form instanceof InputActivity);
        await("the form", () -> texts(form).contains("登记"));
        return form;
    }

    /** Submits the form and answers the record the server stored. */
    private static JSONObject submit(Activity form) throws Exception {
        int before = AppDriver.server.records("equipments").length();
        click(form, "登记");
        await("the form to close", form::isFinishing);
        JSONArray records = AppDriver.server.records("equipments");
        assertEquals(before + 1, records.length());
        return records.getJSONObject(before);
    }

    @Test
    public void cascaderPicksFromTheServersTree() throws Exception {
        Activity form = form(desktop());
        click(form, "请选择设备分类");
        Activity cascader = next(form);
        assertTrue(cascader instanceof ScrollListViewActivity);
        await("the tree", () -> texts(cascader).contains("电梯"));
        assertTrue(texts(cascader).containsAll(List.of("设备分类", "消防", "门禁")));
        click(cascader, "消防");
        await("the children", () -> texts(cascader).contains("消防泵"));
        assertFalse(texts(cascader).contains("客梯"));
        click(cascader, "烟感");
        click(cascader, "确定");
        resume(form, cascader);
        assertTrue(texts(form).contains("消防-烟感"));

        JSONObject saved = submit(form);
        assertEquals("阳光小区", saved.getString("community"));
        JSONArray category = new JSONArray(saved.getString("category"));
        assertEquals("2", category.getJSONObject(0).getString("value"));
        assertEquals("烟感", category.getJSONObject(1).getString("label"));
    }

    @Test
    public void chooseHandsTheTappedRecordBackToTheForm() throws Exception {
        Activity form = form(desktop());
        click(form, "请选择报修工单");
        Activity list = next(form);
        assertTrue(list instanceof MyListActivity);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
        assertFalse(texts(list).contains("新增"));
        click(list, "窗户关不严");
        assertTrue(list.isFinishing());
        resume(form, list);
        assertTrue(texts(form).contains("窗户关不严"));

        JSONObject repair = new JSONObject(submit(form).getString("repair"));
        assertEquals("4", repair.getString("id"));
        assertEquals("阳光小区 1号楼 3单元 202", repair.getString("address"));
    }

    @Test
    public void roomCodeOffersTheBuildingsUnitsAndRoomsOfTheFormsCommunity() throws Exception {
        Activity form = form(desktop());
        click(form, "请选择房号");
        Activity rooms = next(form);
        assertTrue(rooms instanceof RoomCodeActivity);
        await("the buildings", () -> texts(rooms).contains("3号楼"));
        click(rooms, "确定");
        assertEquals("请选择座栋", ShadowToast.getTextOfLatestToast());
        assertFalse(rooms.isFinishing());

        click(rooms, "1号楼");
        await("the units", () -> texts(rooms).contains("3单元"));
        click(rooms, "1单元");
        await("the rooms", () -> texts(rooms).contains("101"));
        assertFalse(texts(rooms).contains("301"));
        click(rooms, "102");
        click(rooms, "确定");
        resume(form, rooms);
        assertTrue(texts(form).contains("1号楼-1单元-102"));

        JSONObject room = new JSONObject(submit(form).getString("room_code"));
        assertEquals("1号楼", room.getString("block"));
        assertEquals("102", room.getString("room_code"));
    }

    @Test
    public void mapLocationHandsTheTappedPointAndItsAddressToTheForm() throws Exception {
        Activity form = form(desktop());
        click(form, "请在地图上选择位置");
        Activity map = next(form);
        assertTrue(map instanceof MapLocationActivity);
        MapView view = map.findViewById(R.id.map_location_view);
        Point tapped = new Point(view.getWidth() / 2 + 100, view.getHeight() / 2 - 60);
        LatLng point = view.getMap().getProjection().fromScreenLocation(tapped);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapped.x, tapped.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapped.x, tapped.y, 0));
        assertTrue(texts(map).contains(String.format("经度 %.6f  纬度 %.6f", point.longitude, point.latitude)));
        type(map, "请在地图上选择位置", "阳光小区 东门岗亭");
        click(map, "确定");
        resume(form, map);
        assertTrue(texts(form).contains("阳光小区 东门岗亭"));

        JSONObject position = new JSONObject(submit(form).getString("position"));
        assertEquals(point.latitude, Double.parseDouble(position.getString("latitude")), 1e-9);
        assertEquals(point.longitude, Double.parseDouble(position.getString("longitude")), 1e-9);
        assertEquals("阳光小区 东门岗亭", position.getString("address"));
    }

    @Test
    public void keywordSelectKeepsTheFieldAndTheTypedWord() throws Exception {
        Activity form = form(desktop());
        click(form, "品牌或型号");
        Activity query = next(form);
        assertTrue(query instanceof FuzzyQueryActivity);
        ((EditText) query.findViewById(R.id.et_fuzzyquery)).setText("三菱");
        await("the fields", () -> texts(query).contains("型号:三菱"));
        click(query, "品牌:三菱");
        resume(form, query);
        assertTrue(texts(form).contains("品牌:三菱"));

        JSONObject model = new JSONObject(submit(form).getString("model"));
        assertEquals("品牌", model.getString("keyword"));
        assertEquals("三菱", model.getString("field"));
    }

    /** Types the word, taps the field to search and answers the list of the records found. */
    private static Activity search(Activity query, String word, String field, String expected) throws Exception {
        assertTrue(query instanceof FuzzyQueryActivity);
        ((EditText) query.findViewById(R.id.et_fuzzyquery)).setText(word);
        await("the fields", () -> texts(query).contains(field + ":" + word));
        click(query, field + ":" + word);
        Activity list = next(query);
        assertTrue(list instanceof MyListActivity);
        await("the records found", () -> texts(list).contains(expected));
        return list;
    }

    @Test
    public void theDesktopsSearchBoxAndHomeSearchShowTheMatchingRecords() throws Exception {
        Activity desktop = desktop();
        assertTrue(texts(desktop).contains("工单"));
        desktop.findViewById(R.id.rl_search).performClick();
        List<String> found = texts(search(next(desktop), "阳光小区", "地址", "窗户关不严"));
        assertTrue(found.containsAll(List.of("窗户关不严", "电梯异响")));
        assertFalse(found.contains("厨房水管漏水"));

        click(desktop, "工单搜索");
        found = texts(search(next(desktop), "漏", "标题", "厨房水管漏水"));
        assertTrue(found.contains("厨房水管漏水"));
        assertFalse(found.contains("窗户关不严"));
    }

    /** Ticks the box of the row that shows the text. */
    private static void tick(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.lv_select);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
                row.findViewById(R.id.cb_text).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void chooseIntroduceRunsItsActionWithTheTextsTicked() throws Exception {
        Activity desktop = desktop();
        click(desktop, "小区海报");
        Activity introduce = next(desktop);
        assertTrue(introduce instanceof IntroduceSelectActivity);
        await("the introductions", () -> texts(introduce).contains("步行五分钟到地铁站"));
        assertTrue(texts(introduce).contains("选择小区介绍"));
        click(introduce, "生成海报");
        next(introduce);
        await("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "请选择介绍内容".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        tick(introduce, "绿化率35%，四季有景");
        tick(introduce, "二十四小时安保巡逻");
        click(introduce, "生成海报");
        Activity poster = next(introduce);
        assertTrue(poster instanceof DetailActivity);
        await("the poster", () -> texts(poster).contains("二十四小时安保巡逻"));
        assertTrue(texts(poster).containsAll(List.of("小区海报", "演示物业公司", "绿化率35%，四季有景")));
        assertFalse(texts(poster).contains("步行五分钟到地铁站"));
    }

    @Test
    public void uploadAudioSendsTheChosenRecordingWithTheForm() throws Exception {
        Activity desktop = desktop();
        Activity form = form(desktop);
        File recording = new File("target", "gate_noise.mp3");
        Files.write(recording.toPath(), "noise of the east gate".getBytes(StandardCharsets.UTF_8));
        // the device's media store: a recording of 42 seconds, and one whose length is unknown (-1)
        mediaStore("audio/mpeg", new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DISPLAY_NAME},
                new Object[]{1, 1, "gate_noise", "录音", "王五", recording.getPath(), 42000, 22L, "gate_noise.mp3"},
                new Object[]{2, 1, "broken", "录音", "王五", recording.getPath(), -1, 0L, "broken.amr"});
        click(form, "请选择录音");
        Activity audio = next(form);
        assertTrue(audio instanceof AudioListActivity);
        await("the recordings", () -> texts(audio).contains("gate_noise.mp3"));
        assertTrue(texts(audio).contains("00:42"));
        assertFalse(texts(audio).contains("broken.amr"));
        click(audio, "gate_noise.mp3");
        assertTrue(audio.isFinishing());
        resume(form, audio);
        assertTrue(texts(form).contains("gate_noise.mp3"));

        assertEquals("gate_noise.mp3", submit(form).getString("audio"));

        Activity next = form(desktop); // the next form, with no recording chosen, sends none
        assertTrue(texts(next).contains("请选择录音"));
        mediaStore("audio/mpeg", new String[]{MediaStore.Audio.Media._ID}); // a phone with no recordings
        click(next, "请选择录音");
        Activity none = next(next);
        await("the empty list, loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(none, "返回");
        resume(next, none);
        assertEquals("", submit(next).optString("audio"));
    }

    /** Opens the desktop's entry of the image picker, taps the pictures at the positions and then the button. */
    private static Activity selectImages(Activity desktop, String entry, String button, int... pictures) throws Exception {
        click(desktop, entry);
        Activity select = next(desktop);
        assertTrue(select instanceof ImageSelectActivity);
        GridView grid = select.findViewById(R.id.gridview);
        await("the pictures", () -> grid.getChildCount() == 2);
        for (int picture : pictures) {
            grid.getChildAt(picture).findViewById(R.id.share_select).performClick();
        }
        click(select, button);
        return select;
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imagePickersRunTheirActionWithThePicturesChosen() throws Exception {
        Activity desktop = desktop();
        selectImages(desktop, "小区图片", "发送");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        selectImages(desktop, "小区图片", "发送", 0, 1);
        awaitToast("已发送2张图片：pump.png、valve.png");
        selectImages(desktop, "海报封面", "使用", 0, 1);
        awaitToast("已发送1张图片：valve.png");
    }
}
