package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.engineering;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.activity.NearByMapActivity;
import com.dalmevio.mse.activity.PageDetailActivity;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.activity.ViewPageActivity;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A record's detail beyond text, on the repairs of 维修派工: top tabs by status, the tab detail with its bars, the page
 * detail, and the actions on a record (sheet, confirm, pop-up, modal, refreshView, actionArray, back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordDetailTest.TabHostWithIndicators.class)
public class RecordDetailTest {

    /**
     * Robolectric's TabHost adds the tabs' indicators to itself, not to its TabWidget as the real one does; this one
     * moves them there, so a host that sizes them (ViewPageActivity) runs and tapping one selects its tab.
     */
    @Implements(TabHost.class)
    public static class TabHostWithIndicators extends ShadowTabHost {
        @Implementation
        @Override
        protected void addTab(TabHost.TabSpec spec) {
            super.addTab(spec);
            TabWidget widget = getTabWidget();
            View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            if (widget != null && indicator != null) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
                widget.addView(indicator);
            }
        }
    }

    /** Each test starts from the records of data.json: the status changes of one do not reach another. */
    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as zhangsan: the main tabs. */
    private static Activity login() throws Exception {
        return next(AppDriver.login("1001", "zhangsan", "123456"));
    }

    /** Logs in, opens the application tab and taps 维修派工 of the 工程管理 group. */
    private static Activity dispatch() throws Exception {
        Activity main = login();
        Activity application = engineering(main, "维修派工");
        await("the group's items", () -> texts(application).contains("维修派工"));
        click(application, "维修派工");
        return next(application);
    }

    /** Taps the top tab and answers the page it shows. */
    private static Activity page(Activity pages, String tab) throws Exception {
        click(pages, tab);
        return shown(pages);
    }

    /** Opens the repair with the title from the list of the top tab. */
    private static Activity repair(Activity list, String title) throws Exception {
        await("the repairs", () -> texts(list).contains(title));
        click(list, title);
        Activity detail = next(list);
        assertTrue(detail instanceof TabDetailActivity);
        await("the repair", () -> texts(detail).contains("基本信息"));
        return detail;
    }

    @Test
    public void topTabsShowTheRepairsByStatusASummaryAndTheForm() throws Exception {
        Activity pages = dispatch();
        assertTrue(pages instanceof ViewPageActivity);
        Activity waiting = shown(pages);
        assertTrue(waiting instanceof MyListActivity);
        await("the waiting repairs", () -> texts(waiting).contains("窗户关不严"));
        assertTrue(texts(pages).containsAll(List.of("待处理", "处理中", "已完成", "概况", "报修")));
        assertTrue(texts(waiting).containsAll(List.of("电梯异响", "卫生间地漏堵塞")));
        assertFalse(texts(waiting).contains("楼道灯不亮"));

        Activity done = page(pages, "已完成");
        await("the finished repairs", () -> texts(done).contains("厨房水管漏水"));
        assertFalse(texts(done).contains("窗户关不严"));

        Activity summary = page(pages, "概况");
        assertTrue(summary instanceof DetailActivity);
        await("the summary", () -> texts(summary).contains("待处理："));
        assertEquals(List.of("范围：", "全部", "待处理：", "3", "处理中：", "1", "已完成：", "1"), after(texts(summary), "范围："));

        Activity form = page(pages, "报修");
        assertTrue(form instanceof InputActivity);
        await("the form", () -> texts(form).contains("提交"));
    }

    @Test
    public void aRepairShowsItsTabsAndBars() throws Exception {
        Activity detail = repair(page(dispatch(), "处理中"), "楼道灯不亮");
        assertTrue(texts(detail).containsAll(List.of("派工单", "基本信息", "处理记录", "地址：", "望京花园 5号楼 1单元", "处理中",
                "刘女士", "处理", "报修人", "拨打电话", "工单总览")));
        click(detail, "处理记录");
        assertTrue(texts(detail).containsAll(List.of("处理人", "2026-12-04 08:30", "张三", "开始处理")));

        click(detail, "拨打电话");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000012", dial.getDataString());
    }

    @Test
    public void theRepairsPagesSitSideBySideBetweenItsTopAndBottom() throws Exception {
        Activity detail = repair(page(dispatch(), "处理中"), "楼道灯不亮");
        click(detail, "工单总览");
        Activity pages = next(detail);
        assertTrue(pages instanceof PageDetailActivity);
        await("the pages", () -> texts(pages).contains("工单："));
        List<String> first = texts(pages);
        assertTrue(first.containsAll(List.of("工单总览", "楼道灯不亮", "处理中", "报修", "报修人", "记录", "望京花园 5号楼 1单元",
                "一至三层楼道灯不亮", "登记人：", "张三")));
        assertFalse(first.contains("13900000012"));

        click(pages, "报修人");
        assertTrue(texts(pages).containsAll(List.of("刘女士", "13900000012", "登记人：")));
        assertFalse(texts(pages).contains("一至三层楼道灯不亮"));
        click(pages, "记录");
        assertTrue(texts(pages).containsAll(List.of("2026-12-04 08:30", "开始处理")));

        // the photos page scrolls them three a row: the fourth opens first in the second row
        click(pages, "照片");
        ViewPager rows = pages.findViewById(R.id.images_pager);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getCount());
        rows.setCurrentItem(1);
        rows.getChildAt(1).findViewById(R.id.iv_01).performClick();
        Activity browser = next(pages);
        assertTrue(browser instanceof ImagePagerActivity);
        assertTrue(texts(browser).contains("楼道配电箱"));
    }

    @Test
    public void aStepConfirmedOnTheRepairIsStoredTheDetailAndTheListsShowIt() throws Exception {
        Activity pages = dispatch();
        Activity list = shown(pages);
        Activity detail = repair(list, "窗户关不严");
        assertFalse(texts(detail).contains("开始处理"));

        click(detail, "处理");
        clickIn(sheet(), "开始处理");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定开始处理这个工单吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        click(detail, "处理");
        clickIn(sheet(), "开始处理");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the detail refreshed", () -> texts(detail).contains("开始处理"));
        assertEquals("已开始处理", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(detail).contains("处理中"));
        assertEquals(1, Collections.frequency(texts(detail), "开始处理"));
        assertFalse(detail.isFinishing());

        click(detail, "处理");
        Dialog steps = sheet();
        assertTrue(viewTexts(steps.getWindow().getDecorView()).containsAll(List.of("完成", "退回")));
        clickIn(steps, "完成");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the detail to close", detail::isFinishing);
        resume(list, detail);
        await("the list without it", () -> !texts(list).contains("窗户关不严"));
        Activity done = page(pages, "已完成");
        await("the finished repairs", () -> texts(done).contains("窗户关不严"));
    }

    @Test
    public void theReportersPopUpAndTheRulesModalCloseAsTheirButtonsSay() throws Exception {
        Activity pages = dispatch();
        Activity detail = repair(shown(pages), "电梯异响");
        click(detail, "报修人");
        await("the pop-up", () -> popup() != null && viewTexts(popup().getContentView()).contains("赵先生"));
        PopupWindow popup = popup();
        assertTrue(viewTexts(popup.getContentView()).containsAll(List.of("报修人", "电话：", "13900000013", "阳光小区 3号楼")));
        clickIn(popup.getContentView(), "关闭");
        assertFalse(popup.isShowing());
        click(detail, "报修人");
        await("the pop-up again", popup::isShowing);
        clickIn(popup.getContentView(), "拨打");
        assertFalse(popup.isShowing());
        assertEquals("tel:13900000013", shadowOf(detail).getNextStartedActivity().getDataString());

        Activity summary = page(pages, "概况");
        await("the summary", () -> texts(summary).contains("全部"));
        clickIn(summary.getWindow().getDecorView(), "我登记的");
        await("the user's repairs", () -> texts(summary).contains("张三"));
        assertEquals(List.of("范围：", "张三", "待处理：", "1", "处理中：", "1", "已完成：", "1"), after(texts(summary), "范围："));

        clickIn(summary.getWindow().getDecorView(), "派工规则");
        await("the rules", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && viewTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("知道了"));
        AlertDialog modal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(viewTexts(modal.getWindow().getDecorView()).contains("派工规则"));
        clickIn(modal, "知道了");
        assertFalse(modal.isShowing());

        // with the network off the rules answer with a tip, and no loading dialog stays
        shadowOf((ConnectivityManager) summary.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickIn(summary.getWindow().getDecorView(), "派工规则");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Logs in as zhangsan and opens the detail of the repair from the desktop's 报修工单. */
    private static Activity repairDetail(String title) throws Exception {
        Activity desktop = shown(login());
        await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        click(desktop, "报修工单");
        Activity list = next(desktop);
        await("the repairs", () -> texts(list).contains(title));
        click(list, title);
        Activity detail = next(list);
        assertTrue(detail instanceof DetailActivity);
        await("the repair's modules", () -> texts(detail).contains("同小区报修"));
        return detail;
    }

    @Test
    public void theRepairsDetailShowsItsPhotoPlaceHistoryNeighboursAndButtons() throws Exception {
        Activity detail = repairDetail("窗户关不严");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("卧室窗户", "处理记录", "报修人", "处理人", "孙女士",
                "电梯异响", "待处理", "联系报修人", "回访")));
        List<String> markers = new ArrayList<>();
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(((TextureMapView) detail.findViewById(R.id.map)).getMap(), "markers")) {
            markers.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        assertEquals(List.of("39.992163,116.481036"), markers);

        click(detail, "联系报修人");
        assertEquals("tel:13900000014", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.map_button).performClick();
        assertTrue(next(detail) instanceof NearByMapActivity);
        click(detail, "电梯异响");
        Activity neighbour = next(detail);
        await("the neighbour's detail", () -> texts(neighbour).contains("赵先生"));
    }

    @Test
    public void theVisitRowPostsThePhoneAndTheTitleBarsMenuOpensTheDispatch() throws Exception {
        Activity detail = repairDetail("窗户关不严");
        EditText phone = null;
        for (View view : detail.getWindow().getDecorView().getTouchables()) {
            if (view instanceof EditText && "报修人电话".equals(String.valueOf(((EditText) view).getHint()))) {
                phone = (EditText) view;
            }
        }
        Button verify = find((View) phone.getParent(), Button.class);
        phone.setText("13900000099");
        verify.performClick();
        await("the answer", () -> "电话与报修人不符".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        phone.setText("13900000014");
        Button button = verify;
        button.performClick();
        await("the code", () -> button.getText().toString().endsWith("s"));

        ((ViewGroup) detail.findViewById(R.id.line_array_img_right)).getChildAt(0).performClick();
        ListView items = find(popup().getContentView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.addAll(viewTexts(items.getAdapter().getView(i, null, items)));
        }
        assertEquals(List.of("派工单", "工单总览"), titles);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity dispatch = next(detail);
        assertTrue(dispatch instanceof TabDetailActivity);
        await("the dispatch", () -> texts(dispatch).contains("孙女士"));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The action sheet shown last. */
    private static Dialog sheet() throws Exception {
        await("the sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> after(List<String> texts, String first) {
        return texts.subList(texts.indexOf(first), Math.min(texts.size(), texts.indexOf(first) + 8));
    }

    private static void clickIn(Dialog dialog, String text) {
        clickIn(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text inside the root (a dialog's or pop-up's content): it or its clickable parent. */
    private static void clickIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + viewTexts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> viewTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(viewTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
