package com.dalmevio.mse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.dalmevio.mse.AppDriver;
import com.dalmevio.mse.R;
import com.dalmevio.mse.util.RemindDialog;
import com.telveza.vrhouse.vrkanfang.KanFangSDK;
import com.telveza.vrhouse.vrkanfang.KanFangStandIns;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;

import org.json.JSONObject;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The VR capture job: sunqi's desktop entry VR看房采集 (action kanFang3D) and its screens, on the KanFang cloud, OSS
 * and Theta camera stand-ins; the app server stand-in checks the capture and keeps its outcome on the house.
 */
@RunWith(RobolectricTestRunner.class)
public class KanFangCaptureTest {
    /** The KanFang account that sunqi's entry VR看房采集 names (data.json), and the house it captures. */
    private static final String KF_USER = "kf-sunqi";
    private static final String HOUSE = "阳光小区 1号楼 3单元 202";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        KanFangStandIns.start();
        KanFangStandIns.CLOUD.addUser(KF_USER, "kf777");
        AppDriver.startServer();
    }

    @Test
    public void kanFang3DLogsInToTheCloudAndOpensThePropertyList() throws Exception {
        Activity desktop = desktop();
        KanFangStandIns.CLOUD.addUser(KF_USER, "changed"); // the entry's password no longer opens the account
        AppDriver.click(desktop, "VR看房采集");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("登录失败:"));
        assertNull(shadowOf(desktop).getNextStartedActivity());

        KanFangStandIns.CLOUD.addUser(KF_USER, "kf777");
        KFModeListActivity_ list = openPropertyList(desktop);
        assertEquals("房源列表", text(list, R.id.tv_title));
        assertEquals("3", list.getIntent().getStringExtra("house_id"));
        assertEquals("/house/vrCheckNum", list.getIntent().getStringExtra("checkNumUrl"));
    }

    @Test
    public void createPropertyThenAddFloorAndRoom() throws Exception {
        KFModeListActivity_ list = openPropertyList(desktop());
        list.findViewById(R.id.btnHousListPhoto).performClick();
        KFHouseSettingActivity setting = follow(list, KFHouseSettingActivity.class);
        assertEquals(HOUSE, text(setting, R.id.ed_housrName));
        assertEquals("3", text(setting, R.id.ed_housrID));
        ((EditText) setting.findViewById(R.id.et_CameraHeight)).setText("150");
        setting.findViewById(R.id.btn_HousrNext).performClick();

        KFVRListActivity vrList = follow(setting, KFVRListActivity.class);
        assertEquals("房间名称:" + HOUSE, text(vrList, R.id.tv_kflist_RoomName));
        vrList.findViewById(R.id.tv_right).performClick();
        answer("一层");
        assertEquals("楼层数:1", text(vrList, R.id.tv_kflist_floors));
        View floorRow = row(vrList.findViewById(R.id.rv_list), 0);
        assertEquals("一层", ((TextView) floorRow.findViewById(R.id.tv_kfrv_name)).getText().toString());
        floorRow.findViewById(R.id.tv_kfrv_addroom).performClick();
        answer("客厅");
        assertEquals("照片数:1", text(vrList, R.id.tv_kflist_photos));

        KFProperty saved = KanFangSDK.getPropertyHelper().readLocalPropertyList().get(0);
        assertEquals("3", saved.customerPropertyId);
        assertEquals("客厅", saved.floors.get(0).rooms.get(0).roomName);
        View roomRow = row(row(vrList.findViewById(R.id.rv_list), 0).findViewById(R.id.rv_kfrvitem_list), 0);
        assertEquals("客厅", ((TextView) roomRow.findViewById(R.id.tv_kfrv_name)).getText().toString());
        roomRow.findViewById(R.id.tv_kfrv_image).performClick();
        KFPointEditActivity pointEdit = follow(vrList, KFPointEditActivity.class);
        assertEquals("房间编辑", text(pointEdit, R.id.tv_title));
    }

    @Test
    public void addPointTakePictureOnThetaAndPreviewIt() throws Exception {
        capturedBefore();
        KFModeListActivity_ list = openPropertyList(desktop());
        row(list.findViewById(R.id.rvHousList), 0).findViewById(R.id.buHousModify).performClick();
        KFVRListActivity vrList = follow(list, KFVRListActivity.class);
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
        KFProperty property = capturedBefore();
        Activity desktop = desktop();
        KFModeListActivity_ list = openPropertyList(desktop);
        View row = row(list.findViewById(R.id.rvHousList), 0);
        assertEquals("房源名称：" + HOUSE, ((TextView) row.findViewById(R.id.tvHousName)).getText().toString());
        assertEquals("当前状态：等待上传", ((TextView) row.findViewById(R.id.tvHousState)).getText().toString());

        // the app server lets the capture start (checkNumUrl), then keeps what came of it on the house (callBackUrl)
        startUpload(list, "余量:0");
        await(() -> ShadowToast.showedToast("余额不足"));
        assertNull(KanFangStandIns.task(property.propertyId));
        JSONObject house = AppDriver.server.records("houses").getJSONObject(2);
        await(() -> "50200".equals(house.optString("vr_status")) && !list.dialog.isShowing());
        assertEquals("孙七", house.getString("vr_user"));
        assertFalse(list.isFinishing());
        assertFalse(ShadowToast.showedToast("上传成功"));

        KanFangStandIns.CLOUD.setBalance(KF_USER, "vr-1", 1);
        startUpload(list, "余量:1");
        await(() -> "40300".equals(house.optString("vr_status")));
        await(() -> KanFangStandIns.CLOUD.getLog(property.propertyId) != null);
        assertEquals(20000, KanFangStandIns.task(property.propertyId).get("taskState"));
        assertEquals(0, KanFangStandIns.CLOUD.getBalance(KF_USER, "vr-1"));
        assertTrue(KanFangStandIns.OSS.listKeys("kf-bucket").contains(property.propertyId + "/PanoramaData.txt"));
        await(list::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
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

    /** The house as the account's earlier capture left it on the phone: a floor 一层 with a room 客厅. */
    private static KFProperty capturedBefore() throws Exception {
        ResultModel[] login = new ResultModel[1];
        KanFangSDK.getNetWorkHelper().login(KF_USER, "kf777", model -> login[0] = model);
        await(() -> login[0] != null);
        KFProperty property = KanFangSDK.getPropertyHelper().createKFProperty(HOUSE, "3", 0, 150);
        property.createKFFloor("一层").createKFRoom("客厅");
        return property;
    }

    /** Logs in as sunqi and answers the desktop. */
    private static Activity desktop() throws Exception {
        Activity desktop = AppDriver.shown(AppDriver.next(AppDriver.login("1001", "sunqi", "777777")));
        AppDriver.await("the desktop's menu", () -> AppDriver.texts(desktop).contains("VR看房采集"));
        return desktop;
    }

    /** Taps the desktop's entry VR看房采集: the app logs in to the KanFang cloud and opens the property list. */
    private static KFModeListActivity_ openPropertyList(Activity desktop) throws Exception {
        AppDriver.click(desktop, "VR看房采集");
        await(() -> shadowOf(desktop).peekNextStartedActivity() != null);
        return follow(desktop, KFModeListActivity_.class);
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
