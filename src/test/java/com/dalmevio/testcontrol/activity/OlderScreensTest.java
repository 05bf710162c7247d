package com.dalmevio.testcontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.module.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older version's screens that have no twin in mse start and do their job. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void timePickedFromTheListsIsReturned() {
        Intent intent = new Intent().putExtra("timeId", "t1").putExtra("position", "2").putExtra("Jposition", "0");
        TimeActivity activity = Robolectric.buildActivity(TimeActivity.class, intent).setup().get();
        ListView hours = activity.findViewById(R.id.lv_hour);
        ListView minutes = activity.findViewById(R.id.lv_minute);
        assertEquals(13, hours.getAdapter().getCount());
        hours.performItemClick(null, 3, 3);      // 9
        minutes.performItemClick(null, 0, 0);    // 5
        assertTrue(activity.isFinishing());
        assertEquals(Global.TIME_RESULT, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("09:05", result.getStringExtra(Global.KEY_TIME));
        assertEquals("t1", result.getStringExtra("saveId"));
    }

    @Test
    public void chartScreensDrawTheirCharts() {
        BarChatActivity bar = Robolectric.buildActivity(BarChatActivity.class).setup().get();
        assertEquals(1, ((LinearLayout) bar.findViewById(R.id.barview_container)).getChildCount());
        assertEquals(bar.getString(R.string.barchatview), ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());

        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        assertEquals(ring.getString(R.string.ringview), ((TextView) ring.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(ring.findViewById(R.id.ring) instanceof com.dalmevio.testcontrol.view.RingView);
    }

    @Test
    public void mapAndWapScreensStart() {
        start(Robolectric.buildActivity(TestMapActivity.class));
        Intent intent = new Intent().putExtra("title", "网页").putExtra("uri", "about:blank");
        WapActivity wap = Robolectric.buildActivity(WapActivity.class, intent).setup().get();
        assertEquals("网页", ((TextView) wap.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("about:blank", shadowOf((android.webkit.WebView) wap.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static void start(ActivityController<? extends Activity> controller) {
        assertTrue(!controller.setup().get().isFinishing());
    }
}
