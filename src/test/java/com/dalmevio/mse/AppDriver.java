package com.dalmevio.mse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.dalmevio.mse.util.LocationUtils;

import server.AppServer;

/**
 * Drives the app under Robolectric as a user does, against the server stand-in on 127.0.0.1: used by the
 * README's start command (StartApp) and by the tests.
 */
public final class AppDriver {

    public static AppServer server;

    /** Starts a fresh server stand-in (its records as in data.json) and points the app's settings at it. */
    public static synchronized AppServer startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = AppServer.start(0);
        System.setProperty("mse.router.url", server.getUrl() + "/Login/getApi");
        System.setProperty("mse.update.url", server.getUrl() + "/Login/update");
        System.setProperty("mse.timing.url", server.getUrl() + "/api/appTiming");
        System.setProperty("mse.ad.url", server.getUrl() + "/api/appAd");
        System.setProperty("mse.native.url", server.getUrl() + "/pages/native.html");
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Launches the launcher activity the manifest names, as the home screen does. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Launches the app, waits for the login screen and submits the company code, user name and password. */
    public static Activity login(String company, String user, String password) throws Exception {
        Activity login = next(launch());
        type(login, "请输入公司代码", company);
        type(login, "请输入用户名", user);
        type(login, "请输入密码", password);
        click(login, "登录");
        return login;
    }

    /** Shows the item of the application tab's 工程管理 group: folds 客户服务, unfolds 工程管理 and scrolls down to the item. */
    public static Activity engineering(Activity main, String item) throws Exception {
        click(main, "应用");
        Activity application = shown(main);
        await("the menu groups", () -> texts(application).contains("客户服务"));
        click(application, "客户服务");
        await("the groups folded", () -> texts(application).contains("工程管理"));
        click(application, "工程管理");
        ListView menu = application.findViewById(R.id.expandlist);
        for (int row = 0; row < menu.getCount() && !texts(application).contains(item); row++) {
            menu.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return application;
    }

    /** Picks "label:text" for the search bar shown as bar, as the fuzzy query screen offers it. */
    public static void search(Activity list, String bar, String label, String text) throws Exception {
        click(list, bar);
        Activity search = next(list);
        ((EditText) search.findViewById(R.id.et_fuzzyquery)).setText(text);
        await("the fields to search", () -> texts(search).contains(label + ":" + text));
        click(search, label + ":" + text);
        resume(list, search);
    }

    /**
     * The phone's GPS, allowed and on. The app's system location helper is kept for the process: this test's
     * application gets its own.
     */
    public static ShadowLocationManager gps() {
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** A GPS fix at the position, taken now. */
    public static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(10);
        return location;
    }

    /** Makes the device's media store answer every query with the rows, under the columns, of files of the type. */
    public static void mediaStore(String type, String[] columns, Object[]... rows) {
        MediaStoreStandIn.type = type;
        MediaStoreStandIn.columns = columns;
        MediaStoreStandIn.rows = rows;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: the rows that mediaStore set. */
    public static class MediaStoreStandIn extends ContentProvider {
        static String type;
        static String[] columns;
        static Object[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Waits for the activity to start another one, and starts it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        await("an activity started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /**
     * Starts the activity the intent names. The intent goes through a Parcel first, as it does on a device
     * (a List extra then arrives as an ArrayList, for one).
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, delivered).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    /**
     * Brings an activity started here back to the front after the ones above it finished, as the system does
     * (pause, stop, restart, start, resume), handing it the result of the one it started for a result, if any.
     */
    public static void resume(Activity activity, Activity finished) {
        if (finished != null && shadowOf(finished).getResultIntent() != null) {
            shadowOf(activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        controllers.get(activity).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the app to the background, as the home button does: each of its activities started here that is resumed pauses and stops. */
    public static void home() {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication() && controller.get().isResumed()) {
                controller.pause().stop();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a user reads on a view: a text view's text, or the description an image carries. */
    private static String label(View view) {
        CharSequence label = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof ImageView ? view.getContentDescription() : null;
        return label == null ? "" : label.toString();
    }

    /** Taps the visible view that shows the text: its clickable view (or the check box or radio button itself), or its row of a list. */
    public static void click(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(activity.getWindow().getDecorView(), v -> text.equals(label(v)));
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(activity));
        }
        tap(view, text);
    }

    /** Taps the view, named what, as click does: a view a person can't see is refused. */
    public static void tap(View view, String what) {
        seen(view, what);
        for (; view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.hasOnClickListeners() || view instanceof CompoundButton) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(what + " can not be tapped");
    }

    /** Types the text into the visible field that shows the hint. */
    public static void type(Activity activity, String hint, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View field = find(activity.getWindow().getDecorView(), v -> v instanceof EditText
                && hint.equals(String.valueOf(((EditText) v).getHint())));
        if (field == null) {
            throw new AssertionError("no field with the hint " + hint);
        }
        seen(field, hint);
        ((EditText) field).setText(text);
    }

    /**
     * Refuses a view a person can't see to tap: one of 0 width or height, or inside one, or one that no
     * scrolling brings onto the screen (its scroll views are asked to show it first, as a person scrolls).
     */
    private static void seen(View view, String text) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                throw new AssertionError(text + " is 0 px wide or high: no one can tap it (" + v + ")");
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(text + " is off the screen and no scrolling brings it on: no one can tap it (" + view + ")");
        }
    }

    private static View find(View view, Predicate<View> condition) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (condition.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The page a tab host shows: Robolectric keeps a TabHost's tabs without starting their activities, so the
     * current tab's intent is started here, as the host's LocalActivityManager does on a device.
     */
    public static Activity shown(Activity activity) throws Exception {
        if (!(activity instanceof ActivityGroup)) {
            return activity;
        }
        ShadowActivityGroup group = Shadow.extract(activity);
        TabHost tabHost = find(activity.getWindow().getDecorView(), TabHost.class);
        TabHost.TabSpec spec = tabHost == null ? null : ((ShadowTabHost) Shadow.extract(tabHost)).getCurrentTabSpec();
        Intent intent = spec == null ? null : ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Activity current = ((ActivityGroup) activity).getCurrentActivity();
        if (intent != null && (current == null || !current.getClass().getName().equals(intent.getComponent().getClassName())
                || shownFor.containsKey(current) && shownFor.get(current) != intent)) {
            current = start(intent);
            group.setCurrentActivity(current);
            shownFor.put(current, intent);
        }
        return current == null ? activity : current;
    }

    /** The tab intent each page started by shown() came from: tabs of one activity class are told apart by it. */
    private static final Map<Activity, Intent> shownFor = new WeakHashMap<>();

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts (and image descriptions) of the visible views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (label(view).length() > 0) {
            texts.add(label(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
