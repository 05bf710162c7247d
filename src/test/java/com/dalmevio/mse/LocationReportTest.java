package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.fix;
import static com.dalmevio.mse.AppDriver.gps;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalmevio.mse.service.LocationService;
import com.dalmevio.mse.util.LocationUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** LocationService, started at login, reports where the phone is to /data/location every 5 minutes. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    @After
    public void forgetThePhone() {
        // the helper keeps this test's system location (and its last fix) for the process: the next test makes its own
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
    }

    @Test
    public void theServiceReportsThePositionEveryFiveMinutes() throws Exception {
        AppDriver.startServer();
        ShadowLocationManager gps = gps();
        next(login("1001", "zhangsan", "123456"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        gps.simulateLocation(fix(39.11, 117.22));
        await("the first report", () -> AppDriver.server.location("zhangsan") != null);
        assertEquals("39.11", AppDriver.server.location("zhangsan").getString("latitude"));

        // the phone moved: the next round reports it
        gps.simulateLocation(fix(39.102556, 117.211879));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await("the report five minutes on", () -> "39.102556".equals(AppDriver.server.location("zhangsan").optString("latitude")));
        assertEquals("117.211879", AppDriver.server.location("zhangsan").getString("longitude"));

        // the round's new fix (the phone stood still) is not reported again: the track holds each position once
        gps.simulateLocation(fix(39.102556, 117.211879));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500); // time for a report to arrive
        JSONArray track = AppDriver.server.track("zhangsan");
        assertEquals(2, track.length());
        assertEquals("39.11", track.getJSONObject(0).getString("latitude"));
    }
}
