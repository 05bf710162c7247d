/*
 * Public entry point for creating, reading, deleting and uploading locally stored houses. Creation
 * builds a HouseModel with defaults, saves it through HouseStorage and returns it converted to a
 * KFProperty. Upload first initialises OssUploader, then registers a task with the server. On
 * success, a background task runs ImageExporter.exportHouseData, then exportSlices, then
 * OssUploader.uploadHouse, each step starting only if the one before succeeded. Outcomes reach the
 * caller's KFCallback as a ResultModel whose code marks progress, completion or the step that
 * failed.
 */
package com.telveza.vrhouse.vrkanfang;

import android.content.Context;
import android.util.Log;

import com.telveza.vrhouse.vrkanfang.callback.KFCallback;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.network.KFHttp;
import com.telveza.vrhouse.vrkanfang.network.RxUtil;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;
import com.telveza.vrhouse.vrkanfang.utils.ConfigReader;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.TaskExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PropertyHelper {
    private static PropertyHelper instance;

    private PropertyHelper() {
    }

    static PropertyHelper getInstance() {
        if (instance == null) {
            synchronized (PropertyHelper.class) {
                if (instance == null) {
                    instance = new PropertyHelper();
                }
            }
        }
        return instance;
    }

    public void uploadProperty(Context context, String houseId, String productId, String additionalData, KFCallback callback) {
        OssUploader.getInstance().initOss(context, productId);//初始化OSS客户端
        HouseModel houseBean = HouseStorage.readHouse(houseId);
        // Nothing is reported to the callback when the house cannot be read.
        if (houseBean == null) return;
        uploadNewHouse(houseBean, OssUploader.getInstance().getBucketName(), productId, additionalData, callback);
    }

    /**
     * Returns an empty KFProperty rather than null when no house is stored under the id.
     */
    public KFProperty readLocalProperty(String houseId) {
        HouseModel houseBean = HouseStorage.readHouse(houseId);
        KFProperty kfProperty = new KFProperty();
        if (houseBean != null) {
            kfProperty = houseBean.housetoProperty(kfProperty);
        }
        return kfProperty;
    }

    public List<KFProperty> readLocalPropertyList() {
        List<KFProperty> list = new ArrayList<>();
        File file = new File(HouseStorage.getBaseDir());

        // Only folders whose names start with the configured user name count as houses, which
        // matches the ID prefix createKFProperty gives; a missing base directory makes listFiles
        // return null, and this throws.
        for (File aFile : file.listFiles()) {
            if (aFile.isDirectory() && aFile.getName().startsWith(ConfigReader.getString("user_name"))) {
                list.add(readLocalProperty(aFile.getName()));
            }
        }
        return list;
    }

    public KFProperty createKFProperty(String propertyName, String outcode, int orientation, int cameraHeight) {
        HouseModel houseBean = new HouseModel();
        houseBean.ID = ConfigReader.getString("user_name") + "_" + UUID.randomUUID().toString();
        houseBean.CaptureVersion = KanFangSDK.getSdkVersionName();
        // -1 selects the default height 148; any other value is kept.
        houseBean.CameraHeight = cameraHeight == -1 ? 148 : cameraHeight;
        houseBean.Name = propertyName;
        houseBean.CustomerHouseId = outcode;
        houseBean.Floors = new ArrayList<>();
        houseBean.TakePhotoDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        houseBean.Equipment = "Android";
        houseBean.taskState = 10001;
        houseBean.Orientation = orientation;
        // The house is saved under its generated ID, so the returned property's id finds it later.
        HouseStorage.saveHouse(houseBean.ID, houseBean);
        return houseBean.housetoProperty(new KFProperty());
    }

    public void deleteKFProperty(String houseId) {
        HouseStorage.deleteHouse(houseId);
    }

    private void uploadNewHouse(HouseModel houseBean, String bucket, String productId, String additionalData, KFCallback callback) {
        ResultModel resultModel = new ResultModel();
        // Translates upload events into ResultModel codes. Progress becomes 40200 with the
        // percent, status 1000 from a failed connection check becomes 50500, other statuses become
        // 40100 with the value, and the final result becomes 40300 or 50400.
        TaskListener taskListener = new TaskListener() {
            @Override
            public void onProgress(int percent) {
                Log.e("robin", "" + percent);
                ResultModel resultModel = new ResultModel();
                resultModel.success = true;
                resultModel.value = percent;
                resultModel.code = 40200;
                callback.onResult(resultModel);
            }

            @Override
            public void onError(int statusCode) {
                Log.e("robin", "" + statusCode);
                ResultModel resultModel = new ResultModel();
                resultModel.success = true;
                if (statusCode == 1000) {
                    resultModel.code = 50500;
                } else {
                    resultModel.value = statusCode;
                    resultModel.code = 40100;
                }
                callback.onResult(resultModel);
            }

            @Override
            public void onFinished(boolean status) {
                ResultModel resultModel = new ResultModel();
                if (status) {
                    Log.e("robin", "");
                    resultModel.success = true;
                    resultModel.code = 40300;
                } else {
                    Log.e("robin", "");
                    resultModel.success = false;
                    resultModel.code = 50400;
                }
                callback.onResult(resultModel);
            }
        };
        // The unit picks what the task count measures: 0 for panorama images, 1 for rooms, 2 for
        // floors, 3 for a single unit; any other value sends 0. E.g. 2 floors, 5 rooms and 12
        // images with unit 1 send count 5.
        int settlementUnit = ConfigReader.getInt(productId+"settlementUnit");
        int floors = 0;
        int rooms = 0;
        int panoramaImgs = 0;
        // Expects Floors, Rooms and PanoramaImages to be non-null; a null list throws here before
        // any request is sent.
        for (FloorModel model : houseBean.Floors) {
            floors++;
            for (RoomModel room : model.Rooms) {
                rooms++;
                panoramaImgs += room.PanoramaImages.size();
            }
        }
        int statement = 0;
        if (settlementUnit == 0) {
            statement = panoramaImgs;
        } else if (settlementUnit == 1) {
            statement = rooms;
        } else if (settlementUnit == 2) {
            statement = floors;
        } else if (settlementUnit == 3) {
            statement = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("houseName", houseBean.Name);
        map.put("houseId", houseBean.ID);
        map.put("CustomerHouseId", houseBean.CustomerHouseId);
        map.put("bucket", bucket);
        map.put("productId", productId);
        map.put("additionalData", additionalData);
        map.put("count", "" + statement);
        KFHttp.addSubscrebe(KFHttp.mApi.createHouseTask(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(res -> {
                    ResultModel taskResult = new ResultModel();
                    taskResult.success = true;
                    taskResult.value = 1;
                    taskResult.code = 40100;
                    callback.onResult(taskResult);
                    // Runs on TaskExecutor because exporting decodes and slices images, and the
                    // connection check is a synchronous request.
                    TaskExecutor.execute(() -> {
                                        if (ImageExporter.exportHouseData(houseBean.ID)) {
                                            // When exportSlices returns false the upload is
                                            // skipped; only the connection-check case has already
                                            // reported through the listener.
                                            if (ImageExporter.exportSlices(houseBean.ID, taskListener)) {
                                                OssUploader.getInstance().uploadHouse(houseBean.ID, taskListener);
                                            }
                                        } else {
                                            // Export failure reuses the task result object and
                                            // reports code 50300 with no value.
                                            taskResult.success = false;
                                            taskResult.value = null;
                                            taskResult.code = 50300;
                                            callback.onResult(taskResult);
                                        }
                                    }
                    );
                }, (Throwable e) -> {
                    // Any error from the task request is reported as code 50200.
                    ResultModel errorResult = new ResultModel();
                    errorResult.success = false;
                    errorResult.code = 50200;
                    callback.onResult(errorResult);
                }));


    }


    /**
     * Like createKFProperty, but with a caller-given ID, task state 9000 and no orientation set.
     */
    KFProperty createKFPropertyById(String id, String propertyName, String outcode, int cameraHeight) {
        HouseModel houseBean = new HouseModel();
        houseBean.ID = id;
        houseBean.CaptureVersion = KanFangSDK.getSdkVersionName();
        houseBean.CameraHeight = cameraHeight == -1 ? 148 : cameraHeight;
        houseBean.Name = propertyName;
        houseBean.CustomerHouseId = outcode;
        houseBean.Floors = new ArrayList<>();
        houseBean.TakePhotoDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        houseBean.Equipment = "Android";
        houseBean.taskState = 9000;
        HouseStorage.saveHouse(houseBean.ID, houseBean);
        return houseBean.housetoProperty(new KFProperty());
    }
}
