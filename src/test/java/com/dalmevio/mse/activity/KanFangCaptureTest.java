package com.dalmevio.mse.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.RemindDialog;
import com.sun.net.httpserver.HttpServer;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;
import com.telveza.vrhouse.vrkanfang.KanFangStandIns;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The VR capture job: action kanFang3D and its screens, on the KanFang cloud, OSS and Theta camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class KanFangCaptureTest {
    private static final AtomicInteger USERS = new AtomicInteger();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * What the list screen posted to the app server's checkNumUrl / callBackUrl (addresses the action names; the
     * app server stand-in in stubs/server does not serve them, so a recorder on 127.0.0.1 answers code 0).
     */
    private final List<Map<String, String>> appRequests = new CopyOnWriteArrayList<>();
    private HttpServer appServer;
    private String user;

    @Before
    public void setUp() throws Exception {
        KanFangStandIns.start();
        user = "kf-agent" + USERS.incrementAndGet();
        KanFangStandIns.CLOUD.addUser(user, "pw");
        appServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        appServer.createContext("/", exchange -> {
            Map<String, String> request = new HashMap<>();
            request.put("path", exchange.getRequestURI().getPath());
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                request.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            appRequests.add(request);
            byte[] answer = "{\"code\":0,\"desc\":\"\",\"data\":\"\"}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        appServer.start();
        //已登录 app：服务器地址和 token
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("baseuri", "http://127.0.0.1:" + appServer.getAddress().getPort())
                .putString("token", "T-" + user).commit();
    }

    @After
    public void tearDown() {
        appServer.stop(0);
    }

    @Test
    public void kanFang3DLogsInToTheCloudAndOpensThePropertyList() throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ActionUtil(host, JsonPaser.parseAction(kanFang3D("wrong"))).ActionClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录失败:"));
        assertNull(shadowOf(host).getNextStartedActivity());

        KFModeListActivity_ list = openPropertyList();
        assertEquals("房源列表", text(list, R.id.tv_title));
        assertEquals("H-1001", list.getIntent().getStringExtra("house_id"));
        assertEquals("/house/vrCheckNum", list.getIntent().getStringExtra("checkNumUrl"));
    }

    @Test
    public void createPropertyThenAddFloorAndRoom() throws Exception {
        KFModeListActivity_ list = openPropertyList();
        list.findViewById(R.id.btnHousListPhoto).performClick();
        KFHouseSettingActivity setting = follow(list, KFHouseSettingActivity.class);
        assertEquals("阳光花园3-201", text(setting, R.id.ed_housrName));
        assertEquals("H-1001", text(setting, R.id.ed_housrID));
        ((EditText) setting.findViewById(R.id.et_CameraHeight)).setText("150");
        setting.findViewById(R.id.btn_HousrNext).performClick();

        KFVRListActivity vrList = follow(setting, KFVRListActivity.class);
        assertEquals("房间名称:阳光花园3-201", text(vrList, R.id.tv_kflist_RoomName));
        vrList.findViewById(R.id.tv_right).performClick();
        answer("一层");
        assertEquals("楼层数:1", text(vrList, R.id.tv_kflist_floors));
        View floorRow = row(vrList.findViewById(R.id.rv_list), 0);
        assertEquals("一层", ((TextView) floorRow.findViewById(R.id.tv_kfrv_name)).getText().toString());
        floorRow.findViewById(R.id.tv_kfrv_addroom).performClick();
        answer("客厅");
        assertEquals("照片数:1", text(vrList, R.id.tv_kflist_photos));

        KFProperty saved = KanFangSDK.getPropertyHelper().readLocalPropertyList().get(0);
        assertEquals("H-1001", saved.customerPropertyId);
        assertEquals("客厅", saved.floors.get(0).rooms.get(0).roomName);
        View roomRow = row(row(vrList.findViewById(R.id.rv_list), 0).findViewById(R.id.rv_kfrvitem_list), 0);
        assertEquals("客厅", ((TextView) roomRow.findViewById(R.id.tv_kfrv_name)).getText().toString());
        roomRow.findViewById(R.id.tv_kfrv_image).performClick();
        KFPointEditActivity pointEdit = follow(vrList, KFPointEditActivity.class);
        assertEquals("房间编辑", text(pointEdit, R.id.tv_title));
    }

    @Test
    public void addPointTakePictureOnThetaAndPreviewIt() throws Exception {
        KFProperty property = KanFangSDK.getPropertyHelper().createKFProperty("阳光花园3-201", "H-1001", 0, 150);
        property.createKFFloor("一层").createKFRoom("客厅");
        KFVRListActivity vrList = Robolectric.buildActivity(KFVRListActivity.class,
                new Intent(context, KFVRListActivity.class).putExtra("property", property)).setup().get();
        View roomRow = row(row(vrList.findViewById(R.id.rv_list), 0).findViewById(R.id.rv_kfrvitem_list), 0);
        roomRow.findViewById(R.id.tv_kfrv_image).performClick();
        ActivityController<KFPointEditActivity> pointEditScreen = following(vrList, KFPointEditActivity.class);
        KFPointEditActivity pointEdit = pointEditScreen.get();

        pointEdit.findViewById(R.id.tv_right).performClick();
        assertEquals("请连接相机后尝试", ShadowToast.getTextOfLatestToast());
        joinCameraWifi();
        pointEdit.findViewById(R.id.tv_right).performClick();
        KFThetaActivity theta = follow(pointEdit, KFThetaActivity.class);
        await(() -> ((ImageView) theta.findViewById(R.id.mjpeg)).getDrawable() != null);
        assertEquals("剩余电量:80.0%", text(theta, R.id.camera_battery));

        int pictures = KanFangStandIns.CAMERA.getFileNames().size();
        theta.findViewById(R.id.camera_5_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(theta::isFinishing);
        assertEquals("拍摄完成", text(theta, R.id.theta_message));
        assertEquals(pictures + 1, KanFangStandIns.CAMERA.getFileNames().size());
        assertEquals("hdr", KanFangStandIns.CAMERA.getOptions().get("_filter"));

        pointEditScreen.pause().stop().restart().start().resume();
        row(pointEdit.findViewById(R.id.rv_kfpoint_list), 0).findViewById(R.id.tv_kfrv_image).performClick();
        KFPreviewActivity preview = follow(pointEdit, KFPreviewActivity.class);
        assertEquals("房源预览", text(preview, R.id.tv_title));
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_vr)).getDrawable();
        assertEquals(1024, shown.getBitmap().getWidth());
    }

    @Test
    public void uploadRefusedUntilTheBalanceIsSet() throws Exception {
        ResultModel[] login = new ResultModel[1];
        KanFangSDK.getNetWorkHelper().login(user, "pw", model -> login[0] = model);
        await(() -> login[0] != null);
        KFProperty property = KanFangSDK.getPropertyHelper().createKFProperty("阳光花园3-201", "H-1001", 0, 150);
        property.createKFFloor("一层").createKFRoom("客厅");
        KFModeListActivity_ list = openPropertyList();
        View row = row(list.findViewById(R.id.rvHousList), 0);
        assertEquals("房源名称：阳光花园3-201", ((TextView) row.findViewById(R.id.tvHousName)).getText().toString());
        assertEquals("当前状态：等待上传", ((TextView) row.findViewById(R.id.tvHousState)).getText().toString());

        startUpload(list, "余量:0");
        await(() -> ShadowToast.showedToast("余额不足"));
        assertNull(KanFangStandIns.task(property.propertyId));
        await(list::isFinishing);
        assertEquals(2, appRequests.size());
        assertEquals("/house/vrCheckNum", appRequests.get(0).get("path"));
        assertEquals("/house/vrCallBack", appRequests.get(1).get("path"));
        assertEquals("50200", appRequests.get(1).get("status"));
        assertEquals("H-1001", appRequests.get(1).get("house_id"));
        assertEquals("T-" + user, appRequests.get(1).get("token"));
        assertEquals("7", appRequests.get(1).get("estate_id"));

        KanFangStandIns.CLOUD.setBalance(user, "vr-1", 1);
        list = openPropertyList();
        startUpload(list, "余量:1");
        await(() -> appRequests.size() >= 4);
        assertEquals("40300", appRequests.get(3).get("status"));
        await(() -> KanFangStandIns.CLOUD.getLog(property.propertyId) != null);
        assertEquals(20000, KanFangStandIns.task(property.propertyId).get("taskState"));
        assertEquals(0, KanFangStandIns.CLOUD.getBalance(user, "vr-1"));
        assertTrue(KanFangStandIns.OSS.listKeys("kf-bucket").contains(property.propertyId + "/PanoramaData.txt"));
        await(list::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, appRequests.size());
    }

    /** Upload the first property with service vr-1, chosen in RemindDialog (it shows the balance), and confirm. */
    private void startUpload(KFModeListActivity_ list, String remaining) throws Exception {
        row(list.findViewById(R.id.rvHousList), 0).findViewById(R.id.buHousUpload).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RemindDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog remind = ShadowDialog.getLatestDialog();
        View service = row(remind.findViewById(R.id.recyclerView_balance), 0);
        assertEquals("ID:vr-1", ((TextView) service.findViewById(R.id.service_id)).getText().toString());
        assertEquals(remaining, ((TextView) service.findViewById(R.id.service_num)).getText().toString());
        service.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定上传该房源吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private KFModeListActivity_ openPropertyList() throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ActionUtil(host, JsonPaser.parseAction(kanFang3D("pw"))).ActionClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return follow(host, KFModeListActivity_.class);
    }

    /** The action as the server sends it. */
    private JSONObject kanFang3D(String password) throws Exception {
        return new JSONObject().put("type", "kanFang3D").put("user_name", user).put("password", password)
                .put("house_id", "H-1001").put("house_name", "阳光花园3-201")
                .put("checkNumUrl", "/house/vrCheckNum").put("callBackUrl", "/house/vrCallBack")
                .put("uri_param", "{\"estate_id\":\"7\"}");
    }

    /** A Wi-Fi whose name holds THETA, as when the phone joins the camera. */
    private void joinCameraWifi() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("THETAYL00118200.OSC");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Type into the latest AlertDialog's field and press 确定. */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return following(from, cls).get();
    }

    /** The screen the activity started, shown. */
    private static <T extends Activity> ActivityController<T> following(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static View row(View recyclerView, int position) {
        RecyclerView rv = (RecyclerView) recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
