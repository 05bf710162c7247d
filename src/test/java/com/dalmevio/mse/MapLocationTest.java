package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.engineering;
import static com.dalmevio.mse.AppDriver.fix;
import static com.dalmevio.mse.AppDriver.gps;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.NearByMapActivity;
import com.dalmevio.mse.service.LocationService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The device map (markers the server answered, a marker's detail) and the position the app reports to the server. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

    private ShadowLocationManager gps;

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
        gps = gps();
    }

    /** Logs in as zhangsan and answers the main tabs. */
    private static Activity main() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        return next(login);
    }

    /** Opens 设备地图 from the application tab's 工程管理 group and waits for its markers. */
    private static Activity deviceMap() throws Exception {
        Activity main = main();
        Activity application = engineering(main, "设备地图");
        await("the group's items " + texts(application), () -> texts(application).contains("设备地图"));
        click(application, "设备地图");
        Activity map = next(application);
        assertTrue(map instanceof NearByMapActivity);
        await("the markers", () -> markers(map).size() > 0);
        return map;
    }

    private static AMap amap(Activity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap();
    }

    /** The markers the map holds, as latitude,longitude. */
    private static List<String> markers(Activity map) {
        List<String> positions = new ArrayList<>();
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(amap(map), "markers")) {
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return positions;
    }

    /** Taps the map where the marker at the position stands (just above its point: its icon hangs above it). */
    private static void tapMarker(Activity map, double latitude, double longitude) {
        MapView view = map.findViewById(R.id.map);
        Point p = amap(map).getProjection().toScreenLocation(new com.amap.api.maps.model.LatLng(latitude, longitude));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    @Test
    public void theMapShowsTheDevicesAndAMarkersDetail() throws Exception {
        Activity map = deviceMap();
        assertEquals(List.of("39.996745,116.473212", "39.992163,116.481036", "39.990512,116.483327"), markers(map));
        assertTrue(texts(map).contains("设备地图"));

        tapMarker(map, 39.992163, 116.481036);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你想要执行哪项操作？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity detail = next(map);
        assertTrue(detail instanceof DetailActivity);
        await("the device's record", () -> texts(detail).contains("压力表读数偏低"));
        assertTrue(texts(detail).containsAll(List.of("地下车库消防泵", "阳光小区 地下车库", "需维修")));
    }

    @Test
    public void theMapAddsWhereTheUserStands() throws Exception {
        Activity map = deviceMap();
        gps.simulateLocation(fix(39.99, 116.48));
        await("my marker", () -> markers(map).size() == 4);
        assertEquals("39.99,116.48", markers(map).get(3));
    }

    @Test
    public void theMapOpensWhereThePhoneLastKnewItsPosition() throws Exception {
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.995, 116.475));
        Activity map = deviceMap();
        assertEquals(3, markers(map).size());
        Location dot = ReflectionHelpers.getField(amap(map), "myLocation");
        assertEquals(39.995, dot.getLatitude(), 0);
        assertEquals(116.475, dot.getLongitude(), 0);
    }

    @Test
    public void thePositionTheAppReportsReachesTheServer() throws Exception {
        main();
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        gps.simulateLocation(fix(39.102556, 117.211879));
        await("the report", () -> AppDriver.server.location("zhangsan") != null);
        JSONObject reported = AppDriver.server.location("zhangsan");
        assertEquals("39.102556", reported.getString("latitude"));
        assertEquals("117.211879", reported.getString("longitude"));
    }
}
