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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.activity.MapHouseActivity;
import com.dalmevio.mse.activity.PoiAroundSearchActivity;
import com.dalmevio.mse.activity.TrackActivity;
import com.dalmevio.mse.entity.SelectHouseEntity;
import com.dalmevio.mse.module.Global;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The maps of sunqi's desktop: places nearby, the house map, the track. */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Logs in as sunqi and answers the desktop. */
    private static Activity desktop() throws Exception {
        Activity login = login("1001", "sunqi", "777777");
        return shown(next(login));
    }

    /** Taps the desktop's entry and answers the screen it opens. */
    private static Activity open(String entry) throws Exception {
        return open(desktop(), entry);
    }

    private static Activity open(Activity desktop, String entry) throws Exception {
        await("the desktop's menu", () -> texts(desktop).contains(entry));
        click(desktop, entry);
        return next(desktop);
    }

    private static AMap amap(Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    /** The markers the map holds, as latitude,longitude. */
    private static List<String> markers(AMap map) {
        List<String> positions = new ArrayList<>();
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(map, "markers")) {
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return positions;
    }

    /** Taps the map just above the position (a marker's icon hangs above its point). */
    private static void tap(MapView view, double latitude, double longitude) {
        Point p = view.getMap().getProjection().toScreenLocation(new LatLng(latitude, longitude));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    @Test
    public void nearbyPlacesByCategoryWithAPlacesDetailAndTheWayThere() throws Exception {
        Activity nearby = open("周边配套");
        assertTrue(nearby instanceof PoiAroundSearchActivity);
        assertTrue(texts(nearby).contains("周边搜索"));
        AMap map = amap(nearby, R.id.mapView);
        assertEquals(List.of("39.102556,117.211879"), markers(map));

        click(nearby, "购物");
        await("the shops", () -> markers(map).size() > 1);
        // within 5 km of the centre, nearest first (the outlet 8 km away is left out), then the centre
        assertEquals(List.of("39.110664,117.209557", "39.09625,117.223488", "39.102556,117.211879"), markers(map));
        click(nearby, "银行");
        await("the banks", () -> markers(map).contains("39.107061,117.218845"));
        assertEquals(3, markers(map).size());

        tap(nearby.findViewById(R.id.mapView), 39.107061, 117.218845);
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.poi_detail).getVisibility());
        assertTrue(texts(nearby).containsAll(List.of("城市银行(营口道支行)", "营口道120号")));

        nearby.findViewById(R.id.locationImg).performClick();
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nearby).getNextStartedActivity());
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        nearby.findViewById(R.id.locationImg).performClick();
        Intent route = shadowOf(nearby).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().contains("&dlat=39.102556&dlon=117.211879&dname=终点位置"));
    }

    /** The house map's markers as they are labelled: name and count. */
    private static List<String> houses(Activity houseMap) {
        List<String> labels = new ArrayList<>();
        for (SelectHouseEntity house : ReflectionHelpers.<List<SelectHouseEntity>>getField(houseMap, "houseEntities")) {
            labels.add(house.getName() + "(" + house.getCount() + "套)");
        }
        return labels;
    }

    private static Activity houseMap() throws Exception {
        Global.Latitude = null; // no position of the phone's own on the map
        Activity houseMap = open("房源地图");
        assertTrue(houseMap instanceof MapHouseActivity);
        await("the markers", () -> ReflectionHelpers.getField(houseMap, "houseEntities") != null);
        assertTrue(texts(houseMap).containsAll(List.of("房源地图", "搜索小区或房源")));
        return houseMap;
    }

    @Test
    public void houseMapCountsPerCommunityThenZoomsInToTheHousesAndOpensOne() throws Exception {
        Activity houseMap = houseMap();
        AMap map = amap(houseMap, R.id.map);
        // 海棠园 lies west of the box the map shows
        assertEquals(List.of("望京花园(2套)", "阳光小区(3套)"), houses(houseMap));
        assertEquals(List.of("39.9965,116.47335", "39.992,116.481"), markers(map));

        tap(houseMap.findViewById(R.id.map), 39.992, 116.481);
        await("the houses", () -> houses(houseMap).size() == 3);
        assertEquals(16f, ReflectionHelpers.<CameraPosition>getField(map, "camera").zoom, 0);
        assertEquals(List.of("阳光小区 1号楼 3单元 202(1套)", "阳光小区 3号楼 1单元 601(1套)", "阳光小区 6号楼 2单元 1102(1套)"),
                houses(houseMap));

        tap(houseMap.findViewById(R.id.map), 39.992, 116.481);
        Activity detail = next(houseMap);
        assertTrue(detail instanceof DetailActivity);
        await("the house", () -> texts(detail).contains("112平方米"));
        assertTrue(texts(detail).containsAll(List.of("房源详情", "阳光小区 3号楼 1单元 601", "三室一厅", "560万")));
    }

    @Test
    public void houseMapSearchesAndAsksAgainWhenMoved() throws Exception {
        Activity houseMap = houseMap();
        click(houseMap, "搜索小区或房源");
        Activity search = next(houseMap);
        assertTrue(search instanceof FuzzyQueryActivity);
        ((EditText) search.findViewById(R.id.et_fuzzyquery)).setText("海棠");
        await("the fields to search", () -> texts(search).contains("小区:海棠"));
        click(search, "小区:海棠");
        resume(houseMap, search);
        await("the houses found", () -> houses(houseMap).isEmpty());

        // drag the map 150 pixels to the right: it shows what lies west
        MapView view = houseMap.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 175, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 250, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 250, 200, 0));
        await("the houses west", () -> !houses(houseMap).isEmpty());
        assertEquals(List.of("海棠园(1套)"), houses(houseMap));
    }

    @Test
    public void myTrackShowsTheKeptPositionsAndTheOneTheAppReported() throws Exception {
        ShadowLocationManager gps = gps();
        Activity desktop = desktop();
        gps.simulateLocation(fix(39.9885, 116.4851));
        await("the report", () -> AppDriver.server.location("sunqi") != null);

        Activity track = open(desktop, "我的轨迹");
        assertTrue(track instanceof TrackActivity);
        AMap map = amap(track, R.id.trackMap);
        await("the track", () -> markers(map).size() == 4);
        assertTrue(texts(track).contains("孙七的轨迹"));
        assertEquals(List.of("39.996745,116.473212", "39.992163,116.481036", "39.990512,116.483327", "39.9885,116.4851"),
                markers(map));
        List<PolylineOptions> lines = ReflectionHelpers.getField(map, "polylines");
        assertEquals(4, lines.get(0).getPoints().size());

        assertEquals(View.GONE, track.findViewById(R.id.positionContainer).getVisibility());
        // the point on top: the one reported, with the time the server had it
        tap(track.findViewById(R.id.trackMap), 39.9885, 116.4851);
        assertEquals(View.VISIBLE, track.findViewById(R.id.positionContainer).getVisibility());
        JSONObject reported = AppDriver.server.location("sunqi");
        assertEquals(reported.getString("time"), ((TextView) track.findViewById(R.id.positiontime)).getText().toString());
        assertEquals(reported.getString("address"), ((TextView) track.findViewById(R.id.positionAddress)).getText().toString());
        tap(track.findViewById(R.id.trackMap), 39.9, 116.3);
        assertEquals(View.GONE, track.findViewById(R.id.positionContainer).getVisibility());
    }
}
