package com.telveza.vrhouse.vrkanfang;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telveza.vrhouse.vrkanfang.callback.KFCallback;
import com.telveza.vrhouse.vrkanfang.camera.CameraController;
import com.telveza.vrhouse.vrkanfang.camera.MjpegView;
import com.telveza.vrhouse.vrkanfang.camera.ResultCallback;
import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;

/**
 * 理光 Theta 相机：预览、延时拍摄；回调都在主线程
 */
public class CameraHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraController cameraController;
    private MjpegView previewView;

    CameraHelper() {
    }

    /**
     * 连接相机并在 mjpegView 中显示实时预览
     */
    public void thetaStartPreview(MjpegView mjpegView, KFCallback callback) {
        previewView = mjpegView;
        cameraController = new CameraController();
        CameraController controller = cameraController;
        controller.connect(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean connected) {
                if (connected) {
                    controller.startPreview(mjpegView);
                }
            }

            @Override
            public void onError(Exception ex) {
            }
        }, onMainThread(callback));
    }

    /**
     * delaySeconds 秒后拍摄，照片存为该点位的全景图
     */
    public void takeCapturePhotoDelay(Context context, int delaySeconds, KFCapturePoint kfCapturePoint, KFCallback callback) {
        CameraController controller = cameraController;
        mainHandler.postDelayed(() -> {
            String houseId = kfCapturePoint.parent.parent.parent.propertyId;
            CapturePoint capturePoint = findCapturePoint(houseId, kfCapturePoint, controller);
            controller.capture(houseId, capturePoint, onMainThread(callback));
        }, delaySeconds * 1000L);
    }

    public void cameraStopPreview() {
        if (cameraController != null) {
            cameraController.closeSession();
        }
        if (previewView != null) {
            previewView.stopPlayback();
            previewView = null;
        }
    }

    //本地数据中的点位，记下文件名和拍摄相机
    private CapturePoint findCapturePoint(String houseId, KFCapturePoint kfCapturePoint, CameraController controller) {
        HouseModel houseModel = HouseStorage.readHouse(houseId);
        for (FloorModel floorModel : houseModel.Floors) {
            for (RoomModel roomModel : floorModel.Rooms) {
                for (CapturePoint capturePoint : roomModel.PanoramaImages) {
                    if (capturePoint.ID.equals(kfCapturePoint.capturePointId)) {
                        capturePoint.FileName = capturePoint.ID + ".jpg";
                        capturePoint.cameraModel = controller.getCameraModel();
                        capturePoint.cameraSerialNumber = controller.getSerialNumber();
                        HouseStorage.saveHouse(houseId, houseModel);
                        return capturePoint;
                    }
                }
            }
        }
        return null;
    }

    private KFCallback onMainThread(KFCallback callback) {
        return model -> mainHandler.post(() -> callback.onResult(model));
    }
}
