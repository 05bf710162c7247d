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
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalmevio.mse.activity.MapLocaActivity;
import com.dalmevio.mse.activity.WapX5Activity;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.X5WebView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        JSONObject chosen = new JSONObject(new org.json.JSONArray("[" + js.substring("javascript:placeChosen(".length(), js.length() - 1) + "]").getString(0));
        assertEquals("1号楼东侧取水点", chosen.getString("address"));
        assertEquals(point.latitude, Double.parseDouble(chosen.getString("latitude")), 1e-9);
        assertEquals(point.longitude, Double.parseDouble(chosen.getString("longitude")), 1e-9);
    }
}
