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
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.EagleWapActivity;
import com.dalmevio.mse.activity.ErpWebActivity;
import com.dalmevio.mse.activity.LoginActivity;
import com.dalmevio.mse.activity.MapLocaActivity;
import com.dalmevio.mse.activity.MyListActivity;
import com.dalmevio.mse.activity.NativeWapActivity;
import com.dalmevio.mse.activity.WapX5Activity;
import com.dalmevio.mse.util.LocationUtils;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.X5WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web pages of liuyang's desktop (served by the stand-in) and what their scripts ask of the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void forgetThePhone() {
        // the system location helper keeps this test's phone for the process: the next test makes its own
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
    }

    /** Logs in as liuyang and answers the desktop once its web entries show. */
    private static Activity desktop() throws Exception {
        Activity desktop = shown(next(login("1001", "liuyang", "444444")));
        await("the desktop's menu", () -> texts(desktop).contains("小区公告"));
        return desktop;
    }

    /** The system WebView under an X5 page. */
    private static WebView web(Activity page) {
        return (WebView) ((X5WebView) page.findViewById(R.id.webView)).getView();
    }

    /** The page's script calling goToApp.action(json). */
    private static void action(Activity page, String json) {
        ((WapJavascriptInterface) shadowOf(web(page)).getJavascriptInterface("goToApp")).action(json);
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The page the stand-in serves at the url. */
    private static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The script the app last evaluated into the page. */
    private static String evaluated(Activity page) {
        return shadowOf(web(page)).getLastEvaluatedJavascript();
    }

    /** The text handed to the page's function in a script javascript:f("..."). */
    private static String argument(String script) throws Exception {
        return new org.json.JSONArray("[" + script.substring(script.indexOf('(') + 1, script.length() - 1) + "]").getString(0);
    }

    /** The ERP page's script calling a native handler through its bridge (callHandler(name, data[, callback])). */
    private static void bridge(Activity erp, String handler, JSONObject data, String callbackId) throws Exception {
        String message = new JSONObject().put("handlerName", handler).put("data", data == null ? "" : data.toString())
                .putOpt("callbackId", callbackId).toString();
        Object bridge = shadowOf((WebView) erp.findViewById(R.id.webView)).getJavascriptInterface("WebViewJavascriptBridgeNative");
        java.lang.reflect.Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
        idle();
    }

    private static String title(Activity page) {
        return ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void wapAndNativeOpenTheServedPages() throws Exception {
        Activity desktop = desktop();
        click(desktop, "小区公告");
        Activity page = next(desktop);
        assertTrue(page instanceof WapX5Activity);
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertEquals(AppDriver.server.getUrl() + "/pages/notice.html", url);
        assertTrue(served(url).contains("停水通知"));
        assertEquals("小区公告", title(page));
        click(page, "分享");
        assertEquals("公告已分享", ShadowToast.getTextOfLatestToast());
        // the page's script names its title bar (setNavigation)
        action(page, "{\"type\": \"setNavigation\", \"title\": \"停水通知\"}");
        assertEquals("停水通知", title(page));
        // or with goToApp.setTitle
        ((WapJavascriptInterface) shadowOf(web(page)).getJavascriptInterface("goToApp")).setTitle("{\"title\": \"5号楼停水\", \"rightImageArrary\": []}");
        idle();
        assertEquals("5号楼停水", title(page));
        click(page, "关闭");
        assertTrue(page.isFinishing());

        click(desktop, "宣传视频");
        Activity video = next(desktop);
        assertTrue(video instanceof WapX5Activity);
        assertEquals("宣传视频", title(video));
        assertTrue(served(shadowOf(web(video)).getLastLoadedUrl()).contains("阳光小区宣传片"));
    }

    @Test
    public void jsChooseMapHandsThePointToThePage() throws Exception {
        Activity desktop = desktop();
        click(desktop, "小区公告");
        Activity page = next(desktop);
        action(page, "{\"type\": \"JsChooseMap\", \"callBack\": \"placeChosen\"}");
        Activity map = next(page);
        assertTrue(map instanceof MapLocaActivity);
        assertEquals("定位", title(map));
        MapView view = map.findViewById(R.id.map_location_view);
        Point tapped = new Point(view.getWidth() / 2 - 80, view.getHeight() / 2 + 40);
        LatLng point = view.getMap().getProjection().fromScreenLocation(tapped);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapped.x, tapped.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapped.x, tapped.y, 0));
        type(map, "地址", "1号楼东侧取水点");
        click(map, "确定");
        assertTrue(map.isFinishing());
        resume(page, map);

        String js = shadowOf(web(page)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:placeChosen(\""));
        JSONObject chosen = new JSONObject(argument(js));
        assertEquals("1号楼东侧取水点", chosen.getString("address"));
        assertEquals(point.latitude, Double.parseDouble(chosen.getString("latitude")), 1e-9);
        assertEquals(point.longitude, Double.parseDouble(chosen.getString("longitude")), 1e-9);
    }

    @Test
    public void nativeWapRunsThePagesActions() throws Exception {
        Activity desktop = desktop();
        click(desktop, "业主服务");
        Activity page = next(desktop);
        assertTrue(page instanceof NativeWapActivity);
        assertEquals("业主服务", title(page));
        assertTrue(served(shadowOf(web(page)).getLastLoadedUrl()).contains("我的报修"));
        assertTrue(shadowOf(web(page)).getJavascriptInterface("Android") != null);
        idle();
        assertEquals("javascript:appOnResume()", evaluated(page));
        // the page answers appOnResume by naming its title bar
        ((WapJavascriptInterface) shadowOf(web(page)).getJavascriptInterface("goToApp")).navigation("{\"title\": \"业主服务中心\"}");
        idle();
        assertEquals("业主服务中心", title(page));

        action(page, "{\"type\": \"list\", \"uri\": \"/list/repair\", \"title\": \"报修工单\"}");
        Activity list = next(page);
        assertTrue(list instanceof MyListActivity);
        await("the repair orders", () -> texts(list).contains("窗户关不严"));
    }

    @Test
    public void eagleWapKeepsThePagesDataAndAnswersItsQuestions() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"WY-Office\"");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // the phone knows where it is: a GPS fix after login
        ShadowLocationManager gps = gps();
        Activity desktop = desktop();
        gps.simulateLocation(fix(39.1045, 117.2136));
        click(desktop, "巡查记录");
        Activity page = next(desktop);
        assertTrue(page instanceof EagleWapActivity);
        assertEquals(View.GONE, page.findViewById(R.id.rl_topcontainer).getVisibility());

        // what the page's script asks when it loads: nothing saved yet
        action(page, "{\"type\": \"getData\", \"key\": \"last_patrol\", \"callBack\": \"showLast\"}");
        assertEquals("javascript:showLast(\"\")", evaluated(page));
        action(page, "{\"type\": \"getVar\", \"key\": \"user\", \"callBack\": \"showUsers\"}");
        assertTrue(evaluated(page), evaluated(page).startsWith("javascript:showUsers(") && evaluated(page).contains("刘洋"));
        action(page, "{\"type\": \"getLocation\", \"callBack\": \"showWhere\"}");
        String where = evaluated(page);
        JSONObject position = new JSONObject(argument(where));
        assertEquals("39.1045", position.getString("latitude"));
        assertEquals("117.2136", position.getString("longitude"));
        action(page, "{\"type\": \"getWifi\", \"callBack\": \"showWifi\"}");
        assertEquals("javascript:showWifi(" + JSONObject.quote("{\"ssid\":\"WY-Office\",\"bssid\":\"00:11:22:33:44:55\"}") + ")", evaluated(page));

        action(page, "{\"type\": \"setData\", \"key\": \"last_patrol\", \"value\": \"3号楼\"}");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        click(desktop, "巡查记录");
        Activity again = next(desktop);
        action(again, "{\"type\": \"getData\", \"key\": \"last_patrol\", \"callBack\": \"showLast\"}");
        assertEquals("javascript:showLast(\"3号楼\")", evaluated(again));
    }

    @Test
    public void erpWapAnswersThePagesBridgeCalls() throws Exception {
        Activity desktop = desktop();
        click(desktop, "ERP");
        Activity erp = next(desktop);
        assertTrue(erp instanceof ErpWebActivity);
        WebView web = erp.findViewById(R.id.webView);
        assertTrue(served(shadowOf(web).getLastLoadedUrl()).contains("物业费台账"));

        bridge(erp, "setTitle", new JSONObject().put("title", "物业费台账").put("rightImageArrary", new org.json.JSONArray()), null);
        assertEquals("物业费台账", title(erp));
        bridge(erp, "getData", null, "js_cb_1");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        JSONObject message = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')));
        assertEquals("js_cb_1", message.getString("responseId"));
        assertEquals("阳光小区", new JSONObject(message.getString("responseData")).getString("project"));

        bridge(erp, "copy", new JSONObject().put("text", "WY-2026-001"), null);
        assertEquals("WY-2026-001", ((ClipboardManager) erp.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        bridge(erp, "phone", new JSONObject().put("phone", "13800000006"), null);
        Intent call = shadowOf(erp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000006", call.getDataString());
        // no map app on the phone to navigate with
        bridge(erp, "openMap", new JSONObject().put("latitude", 39.1).put("longitude", 117.2), null);
        assertEquals("请下载百度地图或高德地图", ShadowToast.getTextOfLatestToast());

        bridge(erp, "share", new JSONObject().put("image", AppDriver.server.getUrl() + "/images/pump.png"), null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        bridge(erp, "web", new JSONObject().put("url", "/pages/notice.html").put("title", "小区公告"), null);
        Activity notice = next(erp);
        assertTrue(notice instanceof ErpWebActivity);
        assertEquals("小区公告", title(notice));
        assertEquals(AppDriver.server.getUrl() + "/pages/notice.html", shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());

        bridge(erp, "outLogin", null, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(erp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", erp.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void aDetailRenderedByItsPageRunsJsAndThePagesBroadcast() throws Exception {
        Activity desktop = desktop();
        click(desktop, "巡检汇总");
        Activity detail = next(desktop);
        assertTrue(detail instanceof DetailActivity);
        await("the detail's page", () -> ((DetailActivity) detail).getWebView() != null);
        WebView page = ((DetailActivity) detail).getWebView();
        // the page's script renders the modules it holds
        String script = shadowOf(page).getLastLoadDataWithBaseURL().data;
        String modules = script.substring(script.indexOf("data: ") + 6, script.lastIndexOf("}));"));
        ((WapJavascriptInterface) shadowOf(page).getJavascriptInterface("goToApp"))
                .postMessage(new JSONObject().put("type", "render").put("data", new org.json.JSONArray(modules)).toString());
        idle();
        assertTrue(texts(detail).containsAll(java.util.List.of("地下车库消防泵", "需维修", "复查", "巡查记录")));
        click(detail, "复查");
        assertEquals("recheck('2')", shadowOf(page).getLastEvaluatedJavascript());

        // the patrol page saves, and leaves the detail a script to run when it shows again
        click(detail, "巡查记录");
        Activity patrol = next(detail);
        assertTrue(patrol instanceof EagleWapActivity);
        action(patrol, "{\"type\": \"setData\", \"key\": \"last_patrol\", \"value\": \"5号楼\"}");
        action(patrol, "{\"type\": \"broadcast\", \"name\": \"patrol\", \"action\": "
                + "{\"type\": \"js\", \"functionName\": \"patrolSaved\", \"uri_param\": \"5号楼\"}}");
        patrol.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        resume(detail, patrol);
        assertEquals("patrolSaved('5号楼')", shadowOf(page).getLastEvaluatedJavascript());
        // once: the next time the detail shows it runs nothing
        click(detail, "复查");
        resume(detail, null);
        assertEquals("recheck('2')", shadowOf(page).getLastEvaluatedJavascript());
    }
}
