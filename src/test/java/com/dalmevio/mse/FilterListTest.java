package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.engineering;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalmevio.mse.activity.SideBarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** 通讯录 of the application tab: the users of the server's data grouped A–Z, with the side bar's letters. */
@RunWith(RobolectricTestRunner.class)
public class FilterListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    /** Touches the side bar's letter, of the letters it shows. */
    private static void touch(View sideBar, int letter, int letters) {
        float y = (letter + 0.5f) * sideBar.getHeight() / letters;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theContactsAreGroupedByLetterAndAPersonIsDialled() throws Exception {
        Activity login = login("1001", "zhangsan", "123456");
        Activity main = next(login);
        Activity application = engineering(main, "通讯录");
        RuntimeEnvironment.setQualifiers("h240dp"); // a short screen, where the contacts do not fit
        click(application, "通讯录");
        Activity contacts = next(application);
        assertTrue(contacts instanceof SideBarActivity);
        await("the contacts", () -> texts(contacts).contains("陈静"));
        assertTrue(texts(contacts).containsAll(List.of("通讯录", "C", "陈静", "L", "李四")));
        assertFalse(texts(contacts).contains("赵六"));

        touch(contacts.findViewById(R.id.sidrbar), 4, 5);
        await("the contacts under Z", () -> texts(contacts).contains("赵六"));
        assertTrue(texts(contacts).containsAll(List.of("Z", "张三", "赵六")));
        assertEquals(1, Collections.frequency(texts(contacts), "Z"));
        assertFalse(texts(contacts).contains("陈静"));

        click(contacts, "赵六");
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());

        touch(contacts.findViewById(R.id.sidrbar), 0, 5);
        await("the contacts under C", () -> texts(contacts).contains("陈静"));
        click(contacts, "陈静");
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertEquals("经纪人没有留下电话", ShadowToast.getTextOfLatestToast());
    }
}
