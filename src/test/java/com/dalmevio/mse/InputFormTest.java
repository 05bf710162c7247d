package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.engineering;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.tap;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TimePicker;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.view.Single_NetImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The inspection form (设备巡检 → 新增): every local widget and dictionary picker, its checks and its save. */
@RunWith(RobolectricTestRunner.class)
public class InputFormTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan and opens the 应用 tab with 工程管理 open, once the dictionaries are cached. */
    private static Activity application() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        Activity desktop = shown(main);
        await("the dictionaries", () -> dictionaries(desktop).getAll().keySet().containsAll(List.of("baseconfig", "userinfo", "district")));
        Activity application = engineering(main, "设备巡检");
        await("the group's items", () -> texts(application).contains("设备巡检"));
        return application;
    }

    /** Taps 设备巡检 and answers its list once the records show. */
    private static Activity inspections(Activity application) throws Exception {
        click(application, "设备巡检");
        Activity list = next(application);
        assertTrue(list instanceof MyListActivity);
        await("the inspections", () -> texts(list).contains("1号楼电梯"));
        return list;
    }

    /** The app's cache of the dictionaries of the server it is logged in to. */
    private static SharedPreferences dictionaries(Activity activity) {
        return activity.getSharedPreferences(Utils.dealBaseUri(activity.getSharedPreferences("token", 0).getString("baseuriA", "")), 0);
    }

    private static Activity form(Activity list) throws Exception {
        click(list, "新增");
        Activity input = next(list);
        assertTrue(input instanceof InputActivity);
        await("the form", () -> texts(input).contains("提交"));
        return input;
    }

    /** Taps the form's widget that shows the text and answers the screen it opens. */
    private static Activity pick(Activity input, String text) throws Exception {
        click(input, text);
        return next(input);
    }

    @Test
    public void everyWidgetsValueReachesTheSaveAndTheDetail() throws Exception {
        Activity list = inspections(application());
        Activity input = form(list);
        type(input, "请输入设备名称", "2号楼水泵");
        type(input, "请输入设备位置", "望京花园 2号楼");
        type(input, "请输入读数", "350");
        type(input, "请输入验收码", "A1b2");
        click(input, "需维修");

        Activity single = pick(input, "请选择类别");
        click(single, "专项检查");
        resume(input, single);

        Activity multi = pick(input, "请选择检查项目");
        check(multi, "外观");
        type(multi, "请输入关键字", "压"); // a search keeps the ticks it hides
        await("the search", () -> !texts(multi).contains("外观"));
        check(multi, "压力");
        click(multi, "确定");
        resume(input, multi);

        Activity bound = pick(input, "请选择范围");
        click(bound, "200-400kPa");
        resume(input, bound);

        click(input, "请选择日期");
        List<NumberPicker> day = views(input.getWindow().getDecorView(), NumberPicker.class);
        day.get(0).setValue(2026);
        day.get(1).setValue(12);
        day.get(2).setValue(20);
        click(input, "确定");

        click(input, "请选择时间");
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker clock = views(time.getWindow().getDecorView(), TimePicker.class).get(0);
        clock.setHour(9);
        clock.setMinute(30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(input, "请选择月份");
        AlertDialog month = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> yearMonth = views(month.getWindow().getDecorView(), NumberPicker.class);
        yearMonth.get(0).setValue(2027);
        yearMonth.get(1).setValue(1);
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity department = pick(input, "请选择部门");
        await("the company", () -> texts(department).contains("演示物业公司"));
        click(department, "演示物业公司");
        await("its departments", () -> texts(department).contains("工程部"));
        click(department, "工程部");
        click(department, "确定");
        resume(input, department);

        Activity user = pick(input, "请选择巡检人");
        ((EditText) user.findViewById(R.id.et_userfuzzyquery)).setText("王");
        await("the users found", () -> texts(user).contains("王五"));
        click(user, "王五");
        resume(input, user);

        Activity region = pick(input, "请选择片区");
        await("the districts", () -> texts(region).contains("朝阳区"));
        click(region, "朝阳区");
        await("the regions", () -> texts(region).contains("望京"));
        click(region, "望京");
        resume(input, region);

        Activity community = pick(input, "请选择小区");
        await("the districts", () -> texts(community).contains("朝阳区"));
        click(community, "朝阳区");
        await("the regions", () -> texts(community).contains("望京"));
        click(community, "望京");
        await("the communities", () -> texts(community).contains("阳光小区"));
        click(community, "阳光小区");
        click(community, "确定");
        resume(input, community);
        // picked again through the search: its results stand in place of the lists
        Activity search = pick(input, "朝阳区-望京-阳光小区");
        await("the districts", () -> texts(search).contains("朝阳区"));
        type(search, "请输入小区名称", "wangjing");
        await("the communities found", () -> texts(search).contains("朝阳区-望京-望京花园"));
        assertFalse(search.findViewById(R.id.lv_one).isShown());
        click(search, "朝阳区-望京-望京花园");
        resume(input, search);

        RatingBar stars = views(input.getWindow().getDecorView(), RatingBar.class).get(0);
        assertTrue(stars.getWidth() > 0);
        long now = SystemClock.uptimeMillis(); // the fourth star's right half
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.78f, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.78f, stars.getHeight() / 2f, 0));

        click(input, "请选择班次");
        AlertDialog shift = ShadowAlertDialog.getLatestAlertDialog();
        views(shift.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(1);
        shift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        tap(views(input.getWindow().getDecorView(), Single_NetImageView.class).get(0).findViewById(R.id.showImageV), "选择示意图");
        Activity image = next(input);
        GridView grid = image.findViewById(R.id.singleGV);
        tap(grid.getChildAt(1), "the second picture");
        resume(input, image);

        assertTrue(texts(input).toString(), texts(input).containsAll(List.of("专项检查", "外观;压力;", "200-400kPa", "2026-12-20", "09:30", "2027-01",
                "工程部", "王五", "朝阳区-望京", "朝阳区-望京-望京花园", "中班", "移动巡检")));

        int before = AppDriver.server.data().getJSONArray("inspections").length();
        click(input, "提交");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定提交这条巡检记录吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(before, AppDriver.server.data().getJSONArray("inspections").length());

        click(input, "提交");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the form to close", input::isFinishing);
        assertEquals("巡检记录已保存", ShadowToast.getTextOfLatestToast());
        JSONArray records = AppDriver.server.data().getJSONArray("inspections");
        JSONObject saved = records.getJSONObject(records.length() - 1);
        assertEquals("需维修", saved.getString("status"));

        resume(list, input);
        await("the new record", () -> texts(list).contains("2号楼水泵"));
        click(list, "2号楼水泵");
        Activity detail = next(list);
        assertTrue(detail instanceof DetailActivity);
        await("the new record's detail", () -> texts(detail).contains("望京花园 2号楼"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("需维修", "专项检查", "外观;压力", "350", "200-400", "2026-12-20", "09:30",
                "2027-01", "工程部", "王五", "朝阳区-望京", "朝阳区-望京-望京花园", "4", "中班",
                AppDriver.server.getUrl() + "/images/valve.png", "移动巡检", "A1b2", "张三")));
    }

    @Test
    public void anEmptyRequiredFieldOrLettersInANumberFieldAreRefusedAndNothingIsStored() throws Exception {
        Activity input = form(inspections(application()));
        int before = AppDriver.server.data().getJSONArray("inspections").length();
        type(input, "请输入设备名称", "3号楼水箱");
        assertEquals("请填写巡检日期", submit(input));

        click(input, "请选择日期");
        click(input, "确定");
        type(input, "请输入读数", "12a");
        assertEquals("压力读数只能填写数字", submit(input));
        assertFalse(input.isFinishing());
        assertEquals(before, AppDriver.server.data().getJSONArray("inspections").length());
    }

    @Test
    public void aNewDictionaryVersionIsFetchedAgainAndItsPickerShowsTheNewEntry() throws Exception {
        Activity application = application();
        Activity list = inspections(application);
        Activity input = form(list);
        Activity single = pick(input, "请选择类别");
        await("the options", () -> texts(single).contains("季度保养"));
        assertFalse(texts(single).contains("安全检查"));
        single.onBackPressed();
        input.onBackPressed();
        list.onBackPressed();

        JSONObject data = AppDriver.server.data();
        JSONArray config = data.getJSONArray("config");
        for (int i = 0; i < config.length(); i++) {
            if (config.getJSONObject(i).getString("name").equals("inspection_type")) {
                config.getJSONObject(i).put("value", "[\"日常巡检\",\"专项检查\",\"季度保养\",\"安全检查\"]");
            }
        }
        data.getJSONObject("version").put("config", "2");
        Activity again = inspections(application);
        await("the dictionary of the new version", () -> "2".equals(dictionaries(again).getString("config", "")));
        Activity newSingle = pick(form(again), "请选择类别");
        await("the options", () -> texts(newSingle).contains("安全检查"));
    }

    /** Taps 提交, confirms, and answers the message the server's answer shows. */
    private static String submit(Activity input) throws Exception {
        click(input, "提交");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        answer.dismiss();
        return shadowOf(answer).getMessage().toString();
    }

    /** Ticks the check box of the list row that shows the text. */
    private static void check(Activity activity, String text) {
        for (CheckBox box : views(activity.getWindow().getDecorView(), CheckBox.class)) {
            ViewGroup row = (ViewGroup) box.getParent();
            if (rowTexts(row).contains(text)) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<String> rowTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof android.widget.TextView && !(view instanceof CheckBox)) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static <T> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    found.addAll(views(((ViewGroup) view).getChildAt(i), type));
                }
            }
        }
        return found;
    }
}
