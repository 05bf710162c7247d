/*
 * Drives a networked camera over HTTP through Open Spherical Camera style endpoints: connect reads
 * osc/info and then osc/state, and startPreview, capture and closeSession send JSON commands to
 * osc/commands/execute. A capture runs as a chain of callbacks: two setOptions calls, takePicture,
 * polling of osc/commands/status every two seconds until the state is done, then a download that
 * saveImage writes to storage along with a thumbnail and a cover. Fields set in one step are read
 * in later ones: connect fills hasSessionApi and sessionId, which decide command names and
 * parameters, and capture sets captureName and capturePoint, which pick where saveImage writes.
 * Progress and outcomes reach the KFCallback as ResultModel objects with numeric codes.
 */
package com.telveza.vrhouse.vrkanfang.camera;

import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telveza.vrhouse.vrkanfang.callback.KFCallback;
import com.telveza.vrhouse.vrkanfang.inmodel.CapturePoint;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;
import com.telveza.vrhouse.vrkanfang.utils.HouseStorage;
import com.telveza.vrhouse.vrkanfang.utils.ImageUtil;
import com.telveza.vrhouse.vrkanfang.utils.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance carries state from connect through capture and close, so commands built before
 * connect finishes see hasSessionApi false and sessionId null.
 */
public class CameraController {
    private Gson gson = new Gson();
    /**
     * Set from osc/state during connect when the session API is present, and replaced by the
     * camera.startSession result in startPreview; buildCommand copies whatever value it holds at
     * call time into each command.
     */
    private String sessionId;
    /**
     * True only when the apiLevel list from osc/info contains 1; while false, commands carry no
     * sessionId and preview uses camera.getLivePreview.
     */
    private boolean hasSessionApi;
    /**
     * Written by capture and read later by saveImage, which runs on a TaskExecutor thread, to
     * build the output file paths.
     */
    private String captureName;
    private CapturePoint capturePoint;
    private MjpegView previewView;
    /**
     * Holds the most recently opened connection, either the osc/info request or the live preview
     * stream, so that disconnectPreview can close it.
     */
    private HttpURLConnection previewConnection;

    private String cameraModel;

    public String getCameraModel(){
        return cameraModel;
    }

    private String  serialNumber;

    public String getSerialNumber(){
        return serialNumber;
    }



    /**
     * Returns at once; the HTTP work runs on TaskExecutor, and resultCallback is called only after
     * osc/state has been fetched and parsed.
     */
    public void connect(ResultCallback<Boolean> resultCallback, KFCallback callback) {
        TaskExecutor.execute(() -> fetchCameraInfo(resultCallback, callback));
    }

    /**
     * Gson turns JSON numbers inside an Object-valued map into Double, which is why apiLevel is
     * cast to List<Double> and tested with 1.0. Any exception here, whether a network error, a
     * missing key or a bad cast, reports code 20700, and fetchCameraState is not called.
     */
    private void fetchCameraInfo(ResultCallback resultCallback, KFCallback callback) {

        try {
            URL url = buildUrl("osc/info");
            previewConnection = (HttpURLConnection) url.openConnection();
            previewConnection.setRequestMethod("GET");
            previewConnection.setConnectTimeout(6000);
            previewConnection.setDoInput(true);//设置输入流（获取返回内容）
            previewConnection.setUseCaches(false);//取消缓存

            byte[] data = readAllBytes(previewConnection.getInputStream());
            Type listType = new TypeToken<Map<String, Object>>() {}.getType();
            String dataString = new String(data, "UTF-8");
            Map<String, Object> responseMap = gson.fromJson(dataString, listType);

            List<Double> apiLevels = (List<Double>)responseMap.get("apiLevel");
            // Example: apiLevel [1, 2] parses as [1.0, 2.0], so the result is true; [2] parses as
            // [2.0], so it is false.
            hasSessionApi = apiLevels.contains(1.0);
            cameraModel = responseMap.get("model").toString();
            serialNumber = responseMap.get("serialNumber").toString();

            fetchCameraState(resultCallback, callback);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(20700, callback);
            Log.e("camlog", "getCameraInfoError");
        }
    }

    /**
     * Within the try block, a missing or malformed state object sends false to result and reports
     * 20700. On success, true goes to result before code 10800 is reported with the batteryLevel
     * value.
     */
    private void fetchCameraState(ResultCallback<Boolean> result, KFCallback callback){
        URL url =  buildUrl("osc/state");
        ApiRequest request = new ApiRequest(url, null);
        new ApiCommandTask(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Map<String, Object> cmd = gson.fromJson(data, new TypeToken<Map<String, Object>>(){}.getType());
                try{
                    Map<String, Object> stateObject = (Map<String, Object>)cmd.get("state");
                    if(hasSessionApi){
                        sessionId = (String)stateObject.get("sessionId");
                    }

                    result.onSuccess(true);
                    reportSuccess(10800, stateObject.get("batteryLevel") , callback);
                } catch (Exception ex)  {
                    result.onSuccess(false);
                    reportError(20700, callback);
                }
            }

            @Override
            public void onError(Exception ex2) {
                Log.e("camlog", "getCameraStateError");
                reportError(20700, callback);
            }
        }).execute(request);
    }

    /**
     * The view is stored first because startRealPreview's callback reads previewView.
     */
    public void startPreview(MjpegView mjpegView){
        previewView = mjpegView;

        if(hasSessionApi){
            URL url = buildUrl("osc/commands/execute");
            Map<String, Object> cmd = buildCommand("camera.startSession", null);
            ApiRequest request = new ApiRequest(url, cmd);
            new ApiCommandTask(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Type listType = new TypeToken<Map<String, Object>>(){}.getType();
                    Map<String, Object> resp = gson.fromJson(data, listType);
                    Map<String, Object> r = (Map<String, Object>)resp.get("results");
                    // sessionId must be updated before buildCommand on the next line, because
                    // buildCommand reads the field when it builds the preview command.
                    sessionId = r.get("sessionId").toString();
                    Map<String, Object> previewCommand = buildCommand("camera._getLivePreview", null);
                    startRealPreview(previewCommand);
                }

                @Override
                public void onError(Exception ex) {
                    Log.e("camlog", "startThetaPreview" + ex.getMessage());
                }
            }).execute(request);
        }else{
            // Without the session API the command name has no leading underscore, and buildCommand
            // adds no sessionId.
            Map<String, Object> previewCommand = buildCommand("camera.getLivePreview", null);
            startRealPreview(previewCommand);
        }
    }

    /**
     * Playback is stopped on the executor while the connection is closed on the calling thread.
     * The field is cleared so a later call does not disconnect the same connection again.
     */
    private void disconnectPreview(){
        if(previewView != null){
            TaskExecutor.execute(() -> stopPlayback());
        }

        if(previewConnection != null){
            previewConnection.disconnect();
            previewConnection = null;
        }
    }

    private void stopPlayback(){
        previewView.stopPlayback();
    }
    
    /**
     * Releases the live preview before any capture command. Codes are reported in this order on
     * success: 10100, 10200, 10300, 10400, then 10600 for progress and 10700 at the end. Failure
     * in either setOptions step reports 20300 and ends the chain.
     */
    public void capture(String captureName, CapturePoint capturePoint, KFCallback callback){
        this.captureName = captureName;
        this.capturePoint = capturePoint;
        disconnectPreview();

        reportSuccess(10100, null, callback);

        Map<String, Object> options = new HashMap<>();
        options.put("captureMode", "image");
        setOptions(options, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Sent as a second request, and only after the captureMode change returns
                // successfully.
                Map<String, Object> options2 = new HashMap<>();
                options2.put("_filter", "hdr");
                options2.put("exposureProgram", 2);
                options2.put("exposureCompensation", 1.3);
                setOptions(options2, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data2) {
                        reportSuccess(10200, null, callback);
                        takePicture(callback);
                    }

                    @Override
                    public void onError(Exception ex) {
                        reportError(20300, callback);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                reportError(20300, callback);
            }
        });
    }

    /**
     * The response must contain both id and state. Only inProgress or done leads to polling with
     * that id; any other state, a missing key or a request error reports 20600.
     */
    private void takePicture(KFCallback callback){
        URL url = buildUrl("osc/commands/execute");
        Map<String, Object> cmd = buildCommand("camera.takePicture", null);
        ApiRequest request = new ApiRequest(url, cmd);
        new ApiCommandTask(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>(){}.getType());
                if(map == null || !map.containsKey("id") || !map.containsKey("state")) {
                    reportError(20600, callback);
                    return;
                }

                String id = map.get("id").toString();
                String checkState = map.get("state").toString();
                if("inProgress".equalsIgnoreCase(checkState) || "done".equalsIgnoreCase(checkState)){
                    reportSuccess(10300, null, callback);
                    pollCaptureStatus(id, new ResultCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> status) {
                            if(status == null){
                                reportError(20600, callback);
                                return;
                            }

                            // The result may name the file under fileUri or under fileUrl. If it
                            // has neither, an empty string is passed on to downloadImage.
                            if(status != null && status.containsKey("results")){
                                Map<String, Object> results = (Map<String, Object>)status.get("results");
                                String fileUri = "";
                                if(results.containsKey("fileUri")){
                                    fileUri = results.get("fileUri").toString();
                                } else if(results.containsKey("fileUrl")){
                                    fileUri = results.get("fileUrl").toString();
                                }
                                reportSuccess(10400, null, callback);
                                downloadImage(fileUri, callback);
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            reportError(20600, callback);
                            Log.e("camlog", "checkState" + ex.getMessage());
                        }
                    });
                } else {
                    reportError(20600, callback);
                }
            }

            @Override
            public void onError(Exception ex) {
                reportError(20600, callback);
                Log.e("camlog", "realTakePhoto" + ex.getMessage());
            }
        }).execute(request);
    }

    /**
     * Builds a takePicture-named command with the id added and posts it to osc/commands/status.
     * Every failure path calls onSuccess(null) instead of onError, so the null check in
     * takePicture's handler covers all of them. A done state passes the full parsed response,
     * results included.
     */
    private void pollCaptureStatus(String id, ResultCallback<Map<String, Object>> callback){
        Map<String, Object> cmd = buildCommand("camera.takePicture", null);
        cmd.put("id", id);
        ApiRequest request = new ApiRequest(buildUrl("osc/commands/status"), cmd);
        new ApiCommandTask(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if(data == null){
                    callback.onSuccess(null);
                    return;
                }

                Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>(){}.getType());
                if(map == null || !map.containsKey("state")){
                    callback.onSuccess(null);
                    return;
                }

                String checkState = map.get("state").toString();
                if("inProgress".equalsIgnoreCase(checkState)){
                    // Because the interval equals the total of 2000 ms, the timer fires onFinish
                    // once after about two seconds and onTick does nothing. Polling repeats for as
                    // long as the camera reports inProgress.
                    new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {}
                        @Override
                        public void onFinish() {
                            pollCaptureStatus(id, callback);
                        }
                    }.start();
                }else if("done".equalsIgnoreCase(checkState)){
                    callback.onSuccess(gson.fromJson(data, new TypeToken<Map<String, Object>>(){}.getType()));
                }else{
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onSuccess(null);
                Log.e("camlog", "checkState" + ex.getMessage());
            }
        }).execute(request);
    }

    /**
     * With the session API, camera.getImage is posted with the fileUri as a parameter and returns
     * an open connection. This map is built by hand, so it carries no sessionId. Otherwise fileUri
     * is opened directly as a GET URL. In both cases saveImage runs on TaskExecutor, and a URL
     * that cannot be built or opened reports 20400.
     */
    private void downloadImage(String fileUri, KFCallback callback){
        if(hasSessionApi) {
            Map<String, Object> cmd = new HashMap<>();
            cmd.put("name", "camera.getImage");
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("fileUri", fileUri);
            cmd.put("parameters", parameters);
            ApiRequest request = new ApiRequest(buildUrl("osc/commands/execute"), cmd);
            new HttpConnectTask(new ResultCallback<HttpURLConnection>() {
                private void saveImageDelegate(HttpURLConnection connection, KFCallback callback){
                    saveImage(connection, callback);
                }
                @Override
                public void onSuccess(HttpURLConnection connection) {
                    TaskExecutor.execute(()-> saveImageDelegate(connection, callback));
                }

                @Override
                public void onError(Exception ex) {
                    reportError(20400, callback);
                }
            }).execute(request);
        }else{
            try {
                URL url = new URL(fileUri);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(6000);
                connection.setDoInput(true);//设置输入流（获取返回内容）
                connection.setUseCaches(false);//取消缓存

                TaskExecutor.execute(()-> downloadAsync(connection, callback));
            } catch (Exception e) {
                e.printStackTrace();
                reportError(20400, callback);
            }
        }
    }

    private void downloadAsync(HttpURLConnection connection, KFCallback callback){
        saveImage(connection, callback);
    }


    /**
     * A single ResultModel with code 10600 is reused for every progress report, so each callback
     * receives the same object with an updated value. Only IOException is caught, and it reports
     * 20400. The finally block closes the stream and disconnects on every path.
     */
    private void saveImage(HttpURLConnection connection, KFCallback callback){
        ResultModel model = new ResultModel();
        model.success = true;
        model.code = 10600;
        InputStream in = null;
        try {
            in = connection.getInputStream();

        // The content length is converted to whole thousands by integer division, so a body under
        // 1000 bytes gives 0 and the save block is skipped.
        int length = connection.getContentLength() / 1000;
        if(connection.getContentLength() > 0 && length > 0){
            ProgressInputStream progressInputStream = new ProgressInputStream(in, connection.getContentLength());
            progressInputStream.addProgressListener(e -> {
              // Example: with a content length of 5,000,000, length is 5000. After 2,500,000 bytes
              // have been read, 2500 / 5000 * 100 gives a progress of 50.
              int progress = (int)(((progressInputStream.getBytesRead() / 1.0f) / 1000.0f) / length * 100.0f);
              model.value = progress;
              callback.onResult(model);
            });
            // The panorama is named after the capture point's FileName inside the directory for
            // captureName, so a repeated point writes to the same path.
            String fileName = HouseStorage.getPanoramaImagesDir(captureName) + capturePoint.FileName;
            ImageUtil.writeStreamToFile(progressInputStream, fileName);
            progressInputStream.close();

            String thumbnail = HouseStorage.getThumbnailImagesDir(captureName) + capturePoint.FileName;
            ImageUtil.compressImage(captureName, fileName, thumbnail);

            String coverPath = HouseStorage.getCoverImagePath(captureName);
            File coverFile = new File(coverPath);
            // The cover is written only when no file exists at that path yet, so the first saved
            // capture for a captureName becomes its cover.
            if(coverFile != null && !coverFile.exists()) {
                ImageUtil.compressImage(captureName, fileName, coverPath);
            }

            ResultModel successModel = new ResultModel();
            successModel.success = true;
            successModel.code = 10700;
            Map<String, Object> map = new HashMap<>();
            map.put("thumbnail", thumbnail);
            // Same path as fileName above.
            map.put("panorama", HouseStorage.getPanoramaImagesDir(captureName) + capturePoint.FileName);
            successModel.value = map;
            callback.onResult(successModel);
        }
        } catch (IOException e) {
            e.printStackTrace();
            model.success = false;
            model.code = 20400;
            callback.onResult(model);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs only when a session API sessionId is known. It stops the preview and then sends
     * camera.closeSession with the current sessionId; the reply is ignored and sessionId is left
     * as it was.
     */
    public void closeSession(){
        if(hasSessionApi && sessionId != null) {
            disconnectPreview();
            Map<String, Object> cmd = buildCommand("camera.closeSession", null);
            ApiRequest request = new ApiRequest(buildUrl("osc/commands/execute"), cmd);
            new ApiCommandTask(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {

                }
                @Override
                public void onError(Exception ex) {
                }
            }).execute(request);
        }
    }

    private URL buildUrl(String target) {
        try {
            return new URL(new Uri.Builder()
                    .scheme("http")
                    .encodedAuthority(System.getProperty("kanfang.camera.address", "192.168.1.1"))
                    .appendEncodedPath(target)
                    .toString());

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Produces {"name": cmdName, "parameters": {...}}, and parameters is present even when empty.
     * Example: setOptions with captureMode yields parameters {"sessionId": ..., "options":
     * {"captureMode": "image"}} when the session API is present. The sessionId is added whenever
     * hasSessionApi is true, even if it is still null.
     */
    private Map<String, Object> buildCommand(String cmdName, Map<String, Object> options){
        Map<String, Object> cmd = new HashMap<>();
        Map<String, Object> parameters = new HashMap<>();

        if(hasSessionApi){
            parameters.put("sessionId", sessionId);
        }

        if(options != null){
            parameters.put("options", options);
        }

        cmd.put("name", cmdName);
        cmd.put("parameters", parameters);
        return cmd;
    }

    /**
     * Reads in 1 KB chunks until read returns -1, then closes the stream. If a read throws, the
     * exception propagates before the close.
     */
    private byte[] readAllBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream  bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buf = new byte[1024];
        while ((len = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Builds a new ResultModel on each call and invokes the callback on whatever thread the caller
     * runs on.
     */
    private void reportError(int code, KFCallback callback){
        ResultModel resultModel = new ResultModel();
        resultModel.success = false;
        resultModel.code = code;
        callback.onResult(resultModel);
    }

    /**
     * value may be null, as in the step codes sent during capture.
     */
    private void  reportSuccess(int code, Object value, KFCallback callback){
        ResultModel resultModel = new ResultModel();
        resultModel.success = true;
        resultModel.code = code;
        resultModel.value = value;
        callback.onResult(resultModel);
    }

    /**
     * The caller's callback receives the raw response string without parsing, so onSuccess means
     * only that the request completed.
     */
    private void setOptions(Map<String, Object> options, ResultCallback<String> callback){
        Map<String, Object> cmd = buildCommand("camera.setOptions", options);
        ApiRequest request = new ApiRequest(buildUrl("osc/commands/execute"), cmd);
        ApiCommandTask task = new ApiCommandTask(callback);
        task.execute(request);
    }

    /**
     * The received stream replaces previewConnection so disconnectPreview can close it, and it is
     * wrapped for MJPEG decoding before playback starts. If setup throws, the connection is
     * disconnected and the error is only logged.
     */
    private void startRealPreview(Map<String, Object> cmd){
        ApiRequest request = new ApiRequest(buildUrl("osc/commands/execute"), cmd);
        HttpConnectTask task = new HttpConnectTask(new ResultCallback<HttpURLConnection>() {
            @Override
            public void onSuccess(HttpURLConnection connection) {
                try {
                     previewConnection = connection;
                     MjpegInputStream mjpegInputStream = new MjpegInputStream(connection.getInputStream());
                     previewView.setSource(mjpegInputStream);
                     previewView.startPlayback();
                } catch (Exception ex) {
                    if(connection!= null){
                        connection.disconnect();
                    }
                    Log.e("camlog", "realStartPreview" + ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Exception ex) {
                Log.e("camlog", "realStartPreview" + ex.getMessage());
            }
        });
        task.execute(request);
    }
}
