package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.activity.RoomCodeActivity;
import com.dalmevio.mse.activity.ScrollListViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Activity login = next(launch());
        ((EditText) login.findViewById(R.id.et_company_code)).setText("1001");
        ((EditText) login.findViewById(R.id.et_username)).setText("wangwu");
        ((EditText) login.findViewById(R.id.et_password)).setText("111111");
        login.findViewById(R.id.login_btn_commit).performClick();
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
        assertTrue(texts(cascader).containsAll(java.util.List.of("设备分类", "消防", "门禁")));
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
        click(rooms, "3单元");
        await("the rooms", () -> texts(rooms).contains("301"));
        assertFalse(texts(rooms).contains("101"));
        click(rooms, "202");
        click(rooms, "确定");
        resume(form, rooms);
        assertTrue(texts(form).contains("1号楼-3单元-202"));

        JSONObject room = new JSONObject(submit(form).getString("room_code"));
        assertEquals("1号楼", room.getString("block"));
        assertEquals("202", room.getString("room_code"));
    }
}
