package com.telveza.vrhouse.vrkanfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.KFUser;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;
import com.telveza.vrhouse.vrkanfang.stub.KanFangCloudStub;
import com.telveza.vrhouse.vrkanfang.stub.OssStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Log in to the KanFang cloud stand-in and upload a property: refused until the test pays a balance. */
@RunWith(RobolectricTestRunner.class)
public class KanFangUploadTest {
    private final OssStub oss = KanFangStandIns.OSS;
    private final KanFangCloudStub cloud = KanFangStandIns.CLOUD;

    @Test
    public void loginThenUploadRefusedUntilBalanceIsSet() throws Exception {
        KanFangStandIns.start();
        cloud.addUser("agent", "pw");
        Context context = RuntimeEnvironment.getApplication();

        ResultModel[] login = new ResultModel[1];
        KanFangSDK.getNetWorkHelper().login("agent", "pw", model -> login[0] = model);
        await(() -> login[0] != null);
        assertTrue(login[0].msg, login[0].success);
        assertEquals("agent", ((KFUser) login[0].value).userName);

        KFProperty property = KanFangSDK.getPropertyHelper().createKFProperty("样板房", "H-1", 0, -1);
        property.createKFFloor("一层").createKFRoom("客厅");

        List<Integer> codes = new CopyOnWriteArrayList<>();
        KanFangSDK.getPropertyHelper().uploadProperty(context, property.propertyId, "vr-1", "", model -> codes.add(model.code));
        await(() -> !codes.isEmpty());
        assertEquals(List.of(50200), codes);
        assertEquals(null, KanFangStandIns.task(property.propertyId));

        cloud.setBalance("agent", "vr-1", 1);
        codes.clear();
        KanFangSDK.getPropertyHelper().uploadProperty(context, property.propertyId, "vr-1", "", model -> codes.add(model.code));
        await(() -> codes.contains(40300) || codes.contains(50400) || codes.contains(50500));
        assertTrue(codes.toString(), codes.contains(40300));
        assertEquals(0, cloud.getBalance("agent", "vr-1"));
        assertTrue(oss.listKeys("kf-bucket").contains(property.propertyId + "/PanoramaData.txt"));
        await(() -> cloud.getLog(property.propertyId) != null);
        assertTrue(cloud.getLog(property.propertyId), cloud.getLog(property.propertyId).contains("PanoramaData.txt"));
        assertEquals(20000, KanFangStandIns.task(property.propertyId).get("taskState"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
