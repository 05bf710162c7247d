/*
 * Lets the user collect photos from the camera or an album picker into a list, give each a type,
 * and upload them with one request per image, using settings carried in the launching intent's
 * action. init reads those settings and builds the adapter. onClick makes a processed copy of each
 * pending image and calls UploadImage, which posts a success to the handler; the handler then
 * marks the row as uploaded or failed in both dataList and codes. pendingUploads and isOnce
 * together block a second batch until every request has ended. When codes shows that all rows are
 * uploaded, the activity either sets the Global back flags itself or first calls the callback URI
 * through getCallback.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.UploadImageAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.entity.ResultEntity;
import com.dalmevio.mse.entity.UploadImageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.FileUploadUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "zll-UploadImageActivity";
    @BindView(R.id.bt_startupload)
    Button btUpload;
    @BindView(R.id.ll_takephoto)
    LinearLayout llTakephoto;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.lv_uploadimage)
    ListView lvUploadimage;
    private UploadImageAdapter adapter;
    /**
     * Both camera and album picks use SELECT_IMAGE_RESULT_CODE as the request code, and the album
     * picker replies with ALBUM as its result code.
     */
    public static final int CARMER = 0x000000C9;
    public static final int SELECT_IMAGE_RESULT_CODE = 0x000000C8;
    public static final int ALBUM = 0x000000CA;
    private Handler handler;
    public String mImagePath;
    /**
     * Holds one row per chosen image, in the order added; positions in this list are the indexes
     * used by codes, uploadResults and the handler's ResultEntity.
     */
    private List<UploadImageEntity> dataList = new ArrayList<>();

    private String[] uploadResults;
    /**
     * Holds the per-row result of the current batch, 1 for uploaded and 0 otherwise; it is rebuilt
     * at the size of dataList on each upload click and summed by isBackRefresh.
     */
    public int[] codes;
    private UrlManager urlManager;
    private Bitmap mBitmap;

    //水印地址url,水印文字内容,水印位置
    private String watermakerUrl, waterTitle, waterLoc;
    /**
     * Parsed from the action's water_tm string, and stays 0.0 when that string is empty.
     */
    private double water_tm;
    private int image_width;
    private String firstUrl;
    //默认参数
    HashMap<String, String> postMap;
    private ActionEntity actionEntity;
    private String default_type;
    /**
     * Copied to Global.Back_Index when all rows are uploaded; a value above 0 also makes the
     * activity finish.
     */
    public int back_index;
    List<String> selectDatas;
    /**
     * True while no batch is running; the upload button is ignored while it is false.
     */
    boolean isOnce = true;
    /**
     * Counts UploadImage requests not yet finished; onClick raises it per request and
     * onUploadFinished lowers it.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.uploadImage));
        init();
        // The handler is created after init but before any upload can start, so UploadImage has a
        // handler to post to; with no Looper argument it runs on the thread that created it, which
        // is the main thread in onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // This case handles an upload success posted by UploadImage: the response is
                    // checked for code 0, and the row at the entity position is replaced with
                    // state 1 (uploaded, not deletable) or state 2 (failed, deletable).
                    case 2:
                        dialog.dismiss();
                        // The request is counted as done before parsing, so a JSON error below
                        // still lets the batch end.
                        onUploadFinished();
                        ResultEntity entity = (ResultEntity) msg.obj;
                        String result = entity.getContent();
                        int position = entity.getPosition();
                        String imagePath = entity.getImagePath();
                        try {
                            if (!IsNullOrEmpty.isEmpty(result)) {
                                JSONObject json = new JSONObject(result);
                                if (json.optInt("code") == 0) {
                                    String datastr = json.optString("data");
                                    // The optional desc inside data is shown only when data is a
                                    // non-empty JSON object such as {"desc":"ok"}; an array or a
                                    // plain string is skipped.
                                    if (!IsNullOrEmpty.isEmpty(datastr) && !datastr.equals("[]") && !datastr.equals("{}") && datastr.startsWith("{") && datastr.endsWith("}")) {
                                        JSONObject jsondata = new JSONObject(datastr);
                                        String desc = jsondata.optString("desc");
                                        if (!IsNullOrEmpty.isEmpty(desc)) {
                                            Toast.makeText(UploadImageActivity.this, desc, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    codes[position] = 1;
                                    UploadImageEntity datas = new UploadImageEntity();
                                    datas.setImagepath(imagePath);
                                    datas.setImagetype(selectDatas);
                                    datas.setIfDelate(false);
                                    datas.setState(1);
                                    // The row is replaced by a new entity that holds only the
                                    // path, the type choices, the delete flag and the state.
                                    dataList.set(position, datas);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    codes[position] = 0;
                                    Toast.makeText(UploadImageActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                                    UploadImageEntity datas = new UploadImageEntity();
                                    datas.setImagepath(imagePath);
                                    datas.setImagetype(selectDatas);
                                    datas.setIfDelate(true);
                                    datas.setState(2);
                                    dataList.set(position, datas);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                codes[position] = 0;
                                UploadImageEntity datas = new UploadImageEntity();
                                datas.setImagepath(imagePath);
                                datas.setImagetype(selectDatas);
                                datas.setIfDelate(true);
                                datas.setState(2);
                                dataList.set(position, datas);
                                adapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                            // Once all rows are uploaded: with no callback URI the Global back
                            // flags are set here; otherwise getCallback sets them after the
                            // callback call succeeds.
                            boolean refresh = isBackRefresh(codes);
                            if (refresh) {
                                if (TextUtils.isEmpty(actionEntity.getCallback_uri())) {
                                    Toast.makeText(UploadImageActivity.this, "上传完成", Toast.LENGTH_SHORT).show();
                                    Global.Back_Index = back_index;
                                    Global.Back_refresh = true;
                                    if (Global.Back_Index > 0) {
                                        UploadImageActivity.this.finish();
                                    }
                                } else
                                    getCallback();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is shown in the exception dialog, and codes
                            // and the row keep their earlier values.
                            NetTool.showExceptionDialog(UploadImageActivity.this, result);
                        }
                        break;
                    case 0:
                        Toast.makeText(UploadImageActivity.this, getString(R.string.uploadurifailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        String cpath = (String) msg.obj;
                        break;

                }
            }
        };
    }

    /**
     * Calls the action's callback URI with the shared URL parameters plus every key/value pair
     * from callback_uri_param. A pair whose key is "http" also replaces baseUri, e.g.
     * {"http":"H","id":"7"} sends to H followed by the callback path, with http=H and id=7 among
     * the parameters.
     */
    private void getCallback() {
        OkhttpFactory post = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String response) throws JSONException {
                // Only a response that DealCode accepts sets the back flags and may close the
                // activity; the failCallback below does nothing.
                boolean success = CodeException.DealCode(UploadImageActivity.this, response);
                if (success) {
                    Global.Back_Index = back_index;
                    Global.Back_refresh = true;
                    if (Global.Back_Index > 0) {
                        UploadImageActivity.this.finish();
                    }
                }
            }

            @Override
            public void success(InputStream response, long contentLength) {

            }
        };
        FailCallback failCallback = error -> {
        };
        HashMap<String, String> urlParams = URLParams.INSTANCE.getUrlParams();
        List<ParamEntity> paramEntityList = new ArrayList<>();
        // An empty or {} parameter string skips parsing and leaves baseUri unchanged.
        if (!IsNullOrEmpty.isEmpty(actionEntity.getCallback_uri_param()) && !actionEntity.getCallback_uri_param().equals("{}")) {
            try {
                JSONObject jo = new JSONObject(actionEntity.getCallback_uri_param());
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    ParamEntity paramEntity = new ParamEntity();
                    String key = it.next();
                    String value = jo.getString(key);
                    paramEntity.setKey(key);
                    paramEntity.setValue(value);
                    paramEntityList.add(paramEntity);
                }
            } catch (JSONException e) {
                // On a parse error, the pairs read before it are still used.
                e.printStackTrace();
            }
            for (int i = 0; i < paramEntityList.size(); i++) {
                if (paramEntityList.get(i).getKey().equals("http")) {
                    baseUri = paramEntityList.get(i).getValue();
                }
            }
            for (int i = 0; i < paramEntityList.size(); i++) {
                urlParams.put(paramEntityList.get(i).getKey(),
                        paramEntityList.get(i).getValue());
            }
        }
        try {
            post.start(4098, baseUri + actionEntity.getCallback_uri(), urlParams, callback, failCallback, this);
        } catch (DalmevioNetworkDisableException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reads the action and intent extras into fields and then builds the adapter from them. The
     * order matters: the watermark bitmap, the default type and the back index must all be set
     * before the adapter is created.
     */
    private void init() {
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        btUpload.setOnClickListener(this);
        dataList.clear();
        Intent intent = getIntent();
        actionEntity = (ActionEntity) intent.getSerializableExtra("action");

        if (actionEntity != null) {
            watermakerUrl = actionEntity.getWater_url();
            waterTitle = "";
            // Turns the numeric position into text, e.g. 3 becomes "3".
            waterLoc = actionEntity.getWater_pos() + "";
            image_width = actionEntity.getImage_width();
            if (!IsNullOrEmpty.isEmpty(actionEntity.getWater_tm()))
                water_tm = Double.parseDouble(actionEntity.getWater_tm());

            if (actionEntity.isForbid_album())
                llAlbum.setVisibility(View.GONE);
            else
                llAlbum.setVisibility(View.VISIBLE);

        }
        // This is read outside the null check above, so the activity needs the action extra in
        // order to start.
        default_type = actionEntity.getDefaults();
        if (!IsNullOrEmpty.isEmpty(watermakerUrl)) {
            mBitmap = ImageUtils.getBitmap(watermakerUrl);
        } else {
            mBitmap = null;
        }
        String select = actionEntity.getSelect();
        back_index = actionEntity.getBack_index();
        // A nonzero back_index drops its first digit, e.g. 12 becomes "2" and then 2; a value of 0
        // is left as 0.
        if (!IsNullOrEmpty.isEmpty(back_index + "") && back_index != 0)
            back_index = Integer.parseInt((actionEntity.getBack_index() + "").substring(1));
        firstUrl = intent.getStringExtra("baseUri");
        postMap = (HashMap<String, String>) intent.getSerializableExtra("postMap");

        adapter = new UploadImageAdapter(this, dataList, firstUrl, postMap, watermakerUrl, waterTitle, waterLoc, image_width, default_type, token, water_tm, mBitmap);
        lvUploadimage.setAdapter(adapter);


        // select lists the type choices separated by #, e.g. "A#B" gives [A, B]; the split result
        // is a fixed-size list, while a single value goes into a growable ArrayList.
        selectDatas = new ArrayList<>();
        if (!IsNullOrEmpty.isEmpty(select)) {
            if (select.contains("#")) {
                selectDatas = Arrays.asList(select.split("#"));
            } else
                selectDatas.add(select);
        } else {
            selectDatas = new ArrayList<>();
        }
        urlManager = new UrlManager(this);
    }

    public void setButtonGone() {
        btUpload.setVisibility(View.GONE);
    }

    /**
     * Called once at the end of each request, whatever its outcome. The floor at 0 keeps extra
     * calls from making the count negative, and reaching 0 reopens the upload button.
     */
    private void onUploadFinished() {
        if (pendingUploads > 0) {
            pendingUploads--;
        }
        if (pendingUploads == 0) {
            isOnce = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                takePhoto();
                break;
            case R.id.iv_album:
                pickPhoto();
                break;
            case R.id.bt_startupload:
                //正在上传的时候点击不处理
                if (isOnce) {
                    if (dataList != null && dataList.size() > 0) {
                        isOnce = false;
                        // Fresh arrays are made for each batch; rows already in state 1 count as
                        // uploaded without being sent again, so a retry sends only failed and new
                        // rows.
                        uploadResults = new String[dataList.size()];
                        codes = new int[dataList.size()];
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getState() != 1) {
                                String dataType = dataList.get(i).getType();
                                // A row with no type is not sent: a toast is shown and the loop
                                // moves on. isOnce is reset at once, but pendingUploads still
                                // counts the requests already started.
                                if (!IsNullOrEmpty.isEmpty(dataType)) {
                                    String proPath = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath()
                                            + "/Vanke/upload/";// 程序文件夹
                                    File FilePath = new File(proPath);
                                    if (!FilePath.exists()) {
                                        FilePath.mkdirs();
                                    }
                                    Random random = new Random();
                                    random.nextInt();
                                    // The file name is a 14-digit timestamp plus a random int,
                                    // which may be negative, then .jpg; the result of the first
                                    // nextInt call is discarded.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                                    String imagepicName = dateFormat.format(new Date())
                                            + random.nextInt() + ".jpg";
                                    final String picPath = proPath + imagepicName;
                                    // The file sent is produced by FileUploadUtil.getimage from
                                    // the row image, picPath and the watermark and width settings,
                                    // while the row's original path goes to UploadImage.
                                    File file = FileUploadUtil.getimage(dataList.get(i).getImagepath(), picPath, mBitmap, waterTitle, waterLoc, water_tm, image_width);
                                    // The request is counted before the call. If counted after, a
                                    // failure reported inside UploadImage would meet a count of 0,
                                    // the floor would swallow the decrement, and the count would
                                    // stay at 1.
                                    pendingUploads++;
                                    UploadImage(dataList.get(i).getImagepath(), i, file);
                                } else {
                                    isOnce = true;
                                    Toast.makeText(this, getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                codes[i] = 1;
                            }
                        }
                        // If nothing was sent, e.g. every row was already uploaded or untyped, the
                        // button is reopened here, since no request will do it.
                        if (pendingUploads == 0) {
                            isOnce = true;
                        }
                    }
                }
                break;
        }
    }

    private void takePhoto() {
        CameraUtil.takePhoto(this);
    }

    private void pickPhoto() {
        Intent intent = new Intent(UploadImageActivity.this,
                AlbumsActivity.class);
        //可选图片数量
        int num = 20 - dataList.size();
        intent.putExtra("num", num + "");
        intent.putExtra("saveId", "");
        startActivityForResult(intent,
                SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * Adds a new row in state 0. When the action gives a default type, that type is preselected;
     * otherwise the type is empty and must be chosen before upload. Also shows the upload button.
     */
    private void updateListView(String imagepath) {
        UploadImageEntity data = new UploadImageEntity();
        data.setImagepath(imagepath);
        data.setImagetype(selectDatas);
        data.setIfDelate(true);
        if (!IsNullOrEmpty.isEmpty(default_type))
            data.setType(default_type);
        else
            data.setType("");
        data.setState(0);
        if (!IsNullOrEmpty.isEmpty(default_type))
            data.setSelectedType(default_type);
        else
            data.setSelectedType("");
        dataList.add(data);
        adapter.notifyDataSetChanged();
        btUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one file to firstUrl under the form field image_file, with the shared URL parameters,
     * the row's type and every postMap entry; a postMap entry with the key type overrides the
     * row's type. Each path out ends in one onUploadFinished call: directly on an empty or
     * rejected response, a failure or a disabled network, or through the handler's case 2 on
     * success.
     */
    public synchronized void UploadImage(final String path, final int position, File file) {
        // The shared dialog is shown for each request and dismissed by the first request to
        // finish, even while others are still running.
        dialog.show();
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("type", dataList.get(position).getType());
        if (postMap != null && postMap.size() > 0) {
            for (String key : postMap.keySet()) {
                params.put(key, postMap.get(key));
            }
        }
        try {
            OkhttpFactory.getInstance().post_file(this, firstUrl, params, file, new SuccessfulCallback() {
                @Override
                public void success(String response) {
                    dialog.dismiss();
                    if (IsNullOrEmpty.isEmpty(response)) {
                        onUploadFinished();
                        return;
                    } else {
                        // DealCode decides whether the response counts as a success; only then is
                        // it passed to the handler along with the path and row position.
                        boolean success = CodeException.DealCode(UploadImageActivity.this, response);
                        if (success) {
                            ResultEntity entity = new ResultEntity();
                            entity.setContent(response);
                            entity.setImagePath(path);
                            entity.setPosition(position);
                            Log.i(position + "-------", entity.toString());
                            Message message = new Message();
                            message.what = 2;
                            message.obj = entity;
                            handler.sendMessage(message);
                        } else {
                            onUploadFinished();
                        }
                    }

                }

                @Override
                public void success(InputStream response, long contentLength) {

                }
            }, error -> {
                dialog.dismiss();
                onUploadFinished();
                NetTool.showExceptionDialog(this, error);
            }, "image_file");

        } catch (DalmevioNetworkDisableException e) {
            // When the network is reported disabled, the request is counted as finished so the
            // batch can still end.
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            onUploadFinished();
            e.printStackTrace();
        }
    }

    /**
     * Sums the per-row codes and compares the total with the row count, e.g. three rows with codes
     * {1,1,0} give 2 and return false; a null array counts as 0, which equals an empty list.
     */
    public boolean isBackRefresh(int[] ints) {
        int count = 0;
        boolean result;
        if (ints != null && ints.length > 0) {
            for (int i = 0; i < ints.length; i++) {
                count += ints[i];
            }
        }
        if (count == dataList.size()) {
            result = true;
        } else
            result = false;
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera path is read on every result, but only the RESULT_OK branch uses it.
        mImagePath = CameraUtil.getImagePath();
        // On this request code, RESULT_OK adds the path last recorded by CameraUtil as a new row.
        if (requestCode == UploadImageActivity.SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            updateListView(mImagePath);
        } else if (requestCode == UploadImageActivity.SELECT_IMAGE_RESULT_CODE
                && resultCode == ALBUM) {
            //从相册选择
            if (data == null) {
                return;
            }
            // The album returns the chosen paths under selectedimages, and each path becomes a new
            // row.
            List<String> list = data
                    .getStringArrayListExtra("selectedimages");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    updateListView(list.get(i));
                }
            }
        } else if (requestCode == Global.INTENT_SEND
                && resultCode == Global.IMAGESELECT_RESULT) {
            if (data == null) {
                return;
            }
            // This handles a type picked for one row: positionId names the row, and a missing id
            // falls back to row 0.
            String type = data.getStringExtra("imagetype");
            String id = data.getStringExtra("positionId");
            int position = 0;
            if (!IsNullOrEmpty.isEmpty(id))
                position = Integer.parseInt(id);
            dataList.get(position).setType(type);
            dataList.get(position).setSelectedType(type);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return角度
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d(TAG, "readPictureDegree: readPictureDegree : orientation = " + orientation);
            // Only the three pure rotations map to an angle; flips, transposes, a missing tag and
            // an unreadable file all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /*
     * 旋转图片
     * */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap returns a new bitmap of the rotated size, e.g. 90 degrees swaps width and
        // height; the filter flag smooths the rotated pixels.
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return returnBm;
    }

    /*
     * 保存文件
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect, and the file holds PNG data
            // whatever its extension.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow comes from the base class; dismissing it keeps a shown popup from outliving
        // the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
