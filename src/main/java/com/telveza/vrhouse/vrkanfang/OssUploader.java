/*
 * Uploads a stored house's files to an OSS bucket and tracks the outcome per file. initOss must
 * run first to build the shared client and bucket name from decrypted configuration;
 * checkConnection and uploadHouse both use them. uploadHouse gathers the data files, cover and
 * images into a list and starts one asynchronous put per file. Each completion records a status in
 * statusMap under a lock. When the last callback arrives, it posts statusMap as JSON to the log
 * endpoint, reports the result to the TaskListener and, on full success, deletes the local house.
 */
package com.telveza.vrhouse.vrkanfang;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.inmodel.FloorModel;
import com.telveza.vrhouse.vrkanfang.inmodel.HouseModel;
import com.telveza.vrhouse.vrkanfang.inmodel.RoomModel;
import com.telveza.vrhouse.vrkanfang.network.KFHttp;
import com.telveza.vrhouse.vrkanfang.network.RxUtil;
import com.telveza.vrhouse.vrkanfang.network.bean.LogBean;
import com.telveza.vrhouse.vrkanfang.utils.AesDecryptor;
import com.telveza.vrhouse.vrkanfang.utils.ConfigReader;
import com.telveza.vrhouse.vrkanfang.utils.FileHasher;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 房源资源上传工具类
 */
class OssUploader {
    /**
     * Lazily created by getInstance; the client and status map it holds are shared by every
     * caller.
     */
    private static OssUploader instance;

    private OSSClient ossClient;
    private String bucketName;
    /**
     * Per-upload results. Data-file keys hold an ETag string or 0; folder keys hold nested maps of
     * file name to ETag or 0. uploadHouse clears this map when it starts.
     */
    private Map<String, Object> statusMap = new HashMap<>();

    private OssUploader() {

    }

    static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Oss
     */
    void initOss(Context context, String productId) {
        // The product id selects the encrypted configuration; an empty value leaves the client
        // unset.
        String config = ConfigReader.getString(productId);
        // Runs once: after a client exists, later calls do nothing, even with a different product
        // id.
        if (ossClient == null && !TextUtils.isEmpty(config)) {
            String initValue = AesDecryptor.decryptAes(config, "");
            TypeToken topicsType = new TypeToken<Map<String, Object>>() {
            };
            // The decrypted text is JSON whose AccessKey, AccessSecret, EndPoint and Name entries
            // build the credentials, client and bucket name; a missing entry throws on toString.
            Map<String, Object> s = new Gson().fromJson(initValue, topicsType.getType());
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(s.get("AccessKey").toString(), s.get("AccessSecret").toString());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            ossClient = new OSSClient(context, s.get("EndPoint").toString(), credentialProvider, conf);
            bucketName = s.get("Name").toString();
        }
    }

    /**
     * get BucketName
     */
    public String getBucketName() {
        return bucketName;
    }

    /**
     * 网络连接判断
     */
    boolean checkConnection() {
        // Lists at most one object in the bucket as a small round trip. Returns true when the
        // listing returns a summary list, and false on any SDK client or service error.
        ListObjectsRequest listObjects = new ListObjectsRequest(bucketName);
        listObjects.setMaxKeys(1);
        try {
            ListObjectsResult result = ossClient.listObjects(listObjects);
            return result.getObjectSummaries() != null;
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上传文件
     */
    void uploadHouse(final String tag, TaskListener taskListener) {
        // Clears results from any earlier upload, since the singleton shares statusMap.
        statusMap.clear();
        List<String> photoListString = new ArrayList<>();
        // One lock per upload call serialises the callbacks, which update the counter, statusMap
        // and listener from SDK threads.
        Lock lock = new ReentrantLock();
        //上传全景配置文件
        String singleViewDataFile = HouseStorage.getSingleViewDataPath(tag);
        if (new File(singleViewDataFile).exists()) {
            photoListString.add(singleViewDataFile);
        }
        HouseModel houseBean = null;
        //上传关联文件
        String photosData = HouseStorage.getPanoramaDataPath(tag);
        if (new File(photosData).exists()) {
            photoListString.add(photosData);
            // The house model is read only when its panorama data file exists; otherwise whole
            // directories are uploaded below.
            houseBean = HouseStorage.readHouse(tag);
        }
        //上传封面图片
        String coverImage = HouseStorage.getCoverImagePath(tag);
        if (new File(coverImage).exists()) {
            photoListString.add(coverImage);
        }
        if (houseBean != null) {
            String pImages = HouseStorage.getPanoramaImagesDir(tag);
            String pTileImages = HouseStorage.getPanoramaTileImagesDir(tag);
            String pTImages = HouseStorage.getThumbnailImagesDir(tag);
            //上传全景大图
            for (FloorModel floor : houseBean.Floors != null ? houseBean.Floors : new ArrayList<FloorModel>()) {
                for (RoomModel room : floor.Rooms != null ? floor.Rooms : new ArrayList<RoomModel>()) {
                    for (CapturePoint captureImage : room.PanoramaImages != null ? room.PanoramaImages : new ArrayList<CapturePoint>()) {
                        String bigImg = pImages + captureImage.FileName;
                        if (new File(bigImg).exists()) {
                            photoListString.add(bigImg);
                        }
                        String thumbImg = pTImages + captureImage.FileName;
                        if (new File(thumbImg).exists()) {
                            photoListString.add(thumbImg);
                        }
                        // Each capture point yields its panorama, thumbnail and six tile files,
                        // each added only if present. Tile names insert one of xTag's entries
                        // before the original suffix. A file name without a dot makes lastIndexOf
                        // return -1, and substring throws.
                        int dotIndex = captureImage.FileName.lastIndexOf('.');
                        String sliceNameWithoutSuffix = pTileImages + captureImage.FileName.substring(0, dotIndex);
                        String suffix = captureImage.FileName.substring(dotIndex);
                        String[] xTag = {"", "", "", "", "", ""};
                        for (int i = 0; i < 6; i++) {
                            String image = sliceNameWithoutSuffix + xTag[i] + suffix;
                            if (new File(image).exists()) {
                                photoListString.add(image);
                            }
                        }
                    }
                }
            }
        } else {
            // Without a readable model, every file in the three image directories is uploaded; a
            // missing directory makes listFiles return null, and this throws.
            collectFiles(photoListString, HouseStorage.getPanoramaImagesDir(tag));
            collectFiles(photoListString, HouseStorage.getPanoramaTileImagesDir(tag));
            collectFiles(photoListString, HouseStorage.getThumbnailImagesDir(tag));
        }

        //启动多线程上传数据
        int[] aInt = {0};
        // Completion is detected when the counter reaches this size; with an empty list no upload
        // starts and the listener is never called.
        int total = photoListString.size();
        String trimString = HouseStorage.getBaseDir() + "/";
        for (final String photoPath : photoListString) {
            // The remote key is the local path relative to the base directory, e.g. base "/data/h"
            // and "/data/h/H1/x.jpg" give "H1/x.jpg".
            String remotePath = photoPath.replace(trimString, "");
            PutObjectRequest put = new PutObjectRequest(bucketName, remotePath, photoPath);
            //异步上传
            ossClient.asyncPutObject(put, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
                }

                @Override
                public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                    handleFailure((PutObjectRequest) request, clientException, serviceException);
                }

                public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                    lock.lock();
                    ++aInt[0];
                    String eTag = result.getETag();
                    // A put counts as successful only if the local file's hash from FileHasher.md5
                    // exactly equals the returned ETag; otherwise 0 is recorded.
                    String md5 = FileHasher.md5(new File(photoPath));
                    if (md5.equals(eTag)) {
                        recordStatus(photoPath, true, result.getETag());
                    } else {
                        recordStatus(photoPath, false, "");
                    }
                    // Progress is completed uploads over total, e.g. 7 of 20 gives 35.
                    taskListener.onProgress(aInt[0] * 100 / total);
                    // The last callback, whether success or failure, sends the log and reports the
                    // final result; local files are deleted only when no entry recorded 0.
                    if (aInt[0] == total) {
                        uploadLog(tag, new Gson().toJson(statusMap));
                        if (!hasFailure()) {
                            taskListener.onFinished(true);
                            HouseStorage.deleteHouse(tag);
                        } else {
                            taskListener.onFinished(false);
                        }
                    }
                    lock.unlock();
                }

                public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    lock.lock();
                    ++aInt[0];
                    // Failures record 0 and report no progress, so the percentage can stop short
                    // of 100 before onFinished.
                    recordStatus(photoPath, false, "");
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    if (aInt[0] == total) {
                        uploadLog(tag, new Gson().toJson(statusMap));
                        taskListener.onFinished(false);
                    }
                    lock.unlock();
                }
            });
        }
    }

    /**
     * 将文件路径保存到具体的列表中
     */
    private void collectFiles(List<String> photoListString, String filePath) {
        File files = new File(filePath);
        for (File file : files.listFiles()) {
            photoListString.add(file.getAbsolutePath());
        }
    }

    /**
     * Classifies a path by name fragments, checked in this order. Data files get single top-level
     * entries, and images go into per-folder maps; a path that matches none is not recorded.
     */
    private void recordStatus(String filePath, boolean isSuccess, String eTag) {
        if (filePath.contains("/ViewData.txt")) {
            statusMap.put("ViewData.txt", isSuccess ? eTag : 0);
        } else if (filePath.contains("PanoramaData.txt")) {
            statusMap.put("PanoramaData.txt", isSuccess ? eTag : 0);
        } else if (filePath.contains("SingleViewData.txt")) {
            statusMap.put("SingleViewData.txt", isSuccess ? eTag : 0);
        } else if (filePath.contains("PanoramaImages")) {
            recordStatusEntry(filePath, "PanoramaImages", isSuccess, eTag);
        } else if (filePath.contains("PanoramaTileImages")) {
            recordStatusEntry(filePath, "PanoramaTileImages", isSuccess, eTag);
        } else if (filePath.contains("ThumbnailImages")) {
            recordStatusEntry(filePath, "ThumbnailImages", isSuccess, eTag);
        } else if (filePath.contains("CoverImage")) {
            recordStatusEntry(filePath, "Cover", isSuccess, eTag);
        }
    }

    /** Whether an upload failed: a 0 in the status map or in one of its folders' maps. */
    private boolean hasFailure() {
        for (Object status : statusMap.values()) {
            // Integer.valueOf(0) matches the boxed 0 that recordStatus stores; an ETag string
            // never matches.
            if (Integer.valueOf(0).equals(status) || status instanceof Map && ((Map<?, ?>) status).containsValue(0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keys nested entries by the text after the folder name and one separator, e.g. Tag
     * "ThumbnailImages" with ".../ThumbnailImages/a.jpg" gives "a.jpg"; the folder map is created
     * on first use.
     */
    private void recordStatusEntry(String filePath, String Tag, boolean isSuccess, String eTag) {
        if (statusMap.containsKey(Tag)) {
            HashMap<String, Object> scnMap = (HashMap<String, Object>) statusMap.get(Tag);
            scnMap.put(filePath.substring(filePath.indexOf(Tag) + Tag.length() + 1), isSuccess ? eTag : 0);
            statusMap.put(Tag, scnMap);
        } else {
            HashMap<String, Object> scnMap = new HashMap<>();
            scnMap.put(filePath.substring(filePath.indexOf(Tag) + Tag.length() + 1), isSuccess ? eTag : 0);
            statusMap.put(Tag, scnMap);
        }
    }


    /**
     * Posts the house id and the JSON status map through KFHttp; the response's log path is
     * logged, and errors are ignored.
     */
    private void uploadLog(String tag, String logInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("houseId", tag);
        map.put("log", logInfo);
        KFHttp.addSubscrebe(KFHttp.mApi.uploadLog(map)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(bean -> printLogPath(bean), OssUploader::handleError));


    }

    private static void handleError(Throwable throwable) {

    }

    private static void printLogPath(LogBean logBean) {
        Log.e("robin", "" + logBean.getLogPath());
    }
}
