package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.MainTabActivity;
import com.dalmevio.mse.activity.MfrMessageActivity;
import com.dalmevio.mse.activity.WelcomeActivity;
import com.dalmevio.mse.thirdpush.MfrMzMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A tap on a vendor-channel push notification (MfrMessageActivity) runs the pushed action in the running app, and
 * hands it to the splash screen when the app is not running, which runs it after logging in again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void theTappedPushOpensItsActionRunningOrNot() throws Exception {
        AppDriver.startServer();
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().getReceiverInfo(new ComponentName(app, MfrMzMessageReceiver.class), 0); // declared
        next(login("1001", "zhangsan", "123456"));

        running(WelcomeActivity.class); // the app runs in the task the launcher started
        Activity detail = next(tap());
        assertTrue(detail instanceof DetailActivity);
        await("the pushed record", () -> texts(detail).contains("厨房水管漏水"));

        running(MfrMessageActivity.class); // the app is not running: the notification's own task holds the tap
        Activity welcome = next(tap());
        assertTrue(welcome instanceof WelcomeActivity);
        Activity main = next(welcome); // logs in again with the saved user
        assertTrue(main instanceof MainTabActivity);
        Activity again = next(main);
        assertTrue(again instanceof DetailActivity);
        await("the pushed record", () -> texts(again).contains("厨房水管漏水"));
    }

    /** What the push vendor's notification opens: MfrMessageActivity with the pushed message as its body. */
    private static Activity tap() throws Exception {
        JSONObject action = new JSONObject().put("type", "detail").put("uri", "/detail/repair")
                .put("uri_param", new JSONObject().put("id", "1").toString());
        String push = new JSONObject().put("body", new JSONObject().put("custom", action)).toString();
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class)
                .putExtra("body", push).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return AppDriver.start(notification);
    }

    /** The tasks the system reports: one, whose first activity is the one given. */
    private static void running(Class<? extends Activity> base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), base);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(List.of(task));
    }
}
