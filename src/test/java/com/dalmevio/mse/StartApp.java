package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.launch;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the server stand-in, launches the launcher activity under Robolectric
 * through the manifest and prints what the screen shows; then logs in as the demo user and prints the desktop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + AppDriver.startServer().getUrl());
        Activity welcome = launch();
        print(welcome);
        Activity login = next(welcome);
        print(login);
        ((EditText) login.findViewById(R.id.et_company_code)).setText("1001");
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn_commit).performClick();
        Activity main = next(login);
        Activity desktop = shown(main);
        AppDriver.await("the desktop's menu", () -> texts(desktop).contains("报修工单"));
        print(main);
    }

    private static void print(Activity activity) throws Exception {
        Activity page = shown(activity);
        System.out.println("== " + page.getClass().getSimpleName() + ": " + texts(page)
                + (page == activity ? "" : " / " + texts(activity)));
    }
}
