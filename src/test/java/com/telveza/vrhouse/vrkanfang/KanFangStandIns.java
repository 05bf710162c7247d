package com.telveza.vrhouse.vrkanfang;

import com.telveza.vrhouse.vrkanfang.stub.KanFangCloudStub;
import com.telveza.vrhouse.vrkanfang.stub.OssStub;
import com.telveza.vrhouse.vrkanfang.stub.ThetaCameraStub;

import java.io.IOException;
import java.util.Map;

/**
 * The KanFang cloud, OSS and Theta camera stand-ins shared by every VR test: KFHttp reads the cloud's address
 * (kanfang.base.url) once per JVM, so they are started once and kept. Each test uses its own cloud user.
 */
public final class KanFangStandIns {
    public static final OssStub OSS = new OssStub("AK-test", "kf-bucket");
    public static final KanFangCloudStub CLOUD = new KanFangCloudStub();
    public static final ThetaCameraStub CAMERA = new ThetaCameraStub();
    private static boolean started;

    private KanFangStandIns() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        OSS.start();
        CLOUD.start();
        CAMERA.start();
        CLOUD.addProduct("vr-1", "VR看房", 3, OSS.getEndpoint(), "kf-bucket", "AK-test", "secret");
        CLOUD.addProduct("vr-2", "VR带看", 3, OSS.getEndpoint(), "kf-bucket", "AK-test", "secret");
        System.setProperty("kanfang.base.url", CLOUD.getBaseUrl());
        System.setProperty("kanfang.camera.address", CAMERA.getAddress());
        started = true;
    }

    /** The cloud's house task for a property, or null. */
    public static Map<String, Object> task(String houseId) {
        for (Map<String, Object> task : CLOUD.getTasks()) {
            if (houseId.equals(task.get("houseId"))) {
                return task;
            }
        }
        return null;
    }
}
