package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalmevio.mse.activity.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The update check at the desktop's start (company 27 has a newer version, which it requires), the 30-minute
 * poll's red dot and reminder, and the bell page: zhoujie of company 27.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void aRequiredUpdateIsDownloadedAndRefusedForItsSignature() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shown(next(login("27", "zhoujie", "888888")));
        await("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否升级？", shadowOf(ask).getMessage().toString());
        assertFalse(shadowOf(ask).isCancelable());
        assertEquals(View.GONE, ask.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // no 下次再说
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await("the download dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, download.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // no cancelling
        await("the download's end", () -> ShadowToast.showedToast("下载失败,请重试"));
        File folder = new File(Environment.getExternalStorageDirectory(), "download");
        assertTrue(folder.isDirectory()); // the APK arrived (the folder is made once it answers) and was deleted
        assertFalse(new File(folder, "eallMse.apk").exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePollShowsTheRedDotAndTheReminderAndTheBellOpensItsPage() throws Exception {
        Activity desktop = shown(next(login("27", "zhoujie", "888888")));
        View dot = desktop.findViewById(R.id.icon_red_circle);
        await("the bell", () -> desktop.findViewById(R.id.bell).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dot.getVisibility());
        AppDriver.home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        await("the poll's tip", () -> dot.getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) dot).getDrawable().getIntrinsicHeight() > 0); // a dot a person sees
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await("the reminder", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("测试", reminder.extras.getString(Notification.EXTRA_TITLE));

        click(desktop, "消息");
        assertEquals(View.GONE, dot.getVisibility());
        Activity page = next(desktop);
        assertTrue(page instanceof DetailActivity);
        await("the bell's page", () -> texts(page).contains("物业服务周：本周末小区设备集中检修"));
    }
}
