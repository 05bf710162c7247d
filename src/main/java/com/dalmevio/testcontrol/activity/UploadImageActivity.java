/*
 * Lets the user gather images from the camera or an album picker into a list, then uploads each
 * image that has not yet succeeded, on its own background thread, to the URI passed in the intent
 * with the image's type appended as a query parameter. Each thread posts the server reply to the
 * handler built in onCreate. The handler parses the JSON, replaces the row with a success (state
 * 1) or failure (state 2) entry and refreshes the adapter. The codes array is sized when an upload
 * starts and records each position's outcome. Once every row is in state 1 and the codes sum to
 * zero, the activity sets the global back flags and finishes if the back index is positive.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.UploadImageAdapter;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.ResultEntity;
import com.dalmevio.testcontrol.entity.UploadImageEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.FileUploadUtil;
import com.dalmevio.testcontrol.util.ImageUtils;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.view.XToast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

//图片上传，增删查改



public class UploadImageActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "UploadImageActivity";
    @InjectView(R.id.bt_startupload)
    Button btUpload;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.iv_camera)
    ImageView ivCamera;
    @InjectView(R.id.iv_album)
    ImageView ivAlbum;
    @InjectView(R.id.lv_uploadimage)
    ListView lvUploadimage;
    /**
     * Type options parsed in init from the action's select string; every row entity receives this
     * same list as its image types.
     */
    List<String> selectDatas;
    private Handler handler;

    /**
     * Raw server reply for each position, written by the upload threads; sized to dataList when an
     * upload starts.
     */
    private String[] uploadResults;
    /**
     * Outcome per position for the current upload round: 1 for a failed reply, otherwise 0,
     * including rows that were skipped or already uploaded.
     */
    public int[] codes;
    /**
     * Rows shared with the adapter; upload threads and the handler address rows by their index
     * here, so rows must not be reordered while an upload is running.
     */
    private List<UploadImageEntity> dataList = new ArrayList<UploadImageEntity>(); //上传的数据
    private UploadImageAdapter adapter;
    private ActionEntity actionEntity;
    /**
     * Base upload URL from the "uri" extra, also given to the adapter; UploadImage appends
     * "&type=..." to it directly.
     */
    private String finalUri;

    public static final int CARMER = 201;  //相机
    public static final int ALBUM = 202;  //相册
    /**
     * Camera and album launches both use this request code; onActivityResult tells them apart by
     * resultCode, which is RESULT_OK for the camera and ALBUM for the album picker.
     */
    public static final int SELECT_IMAGE_RESULT_CODE = 200; //回调码
    /**
     * Taken from the action entity, then reduced in init by dropping its first decimal digit.
     */
    public int back_index;
    /**
     * Target file of the latest camera capture; onActivityResult falls back to it when the result
     * carries no data URI.
     */
    public String mImagePath;
    private UrlManager urlManager;

    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.uploadImage));
        init();
        // Created on the main thread, so replies posted from upload threads are processed here on
        // the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        XToast.makeText(UploadImageActivity.this, getString(R.string.uploadurifailed), 1500).show();
                        break;
                    case 2:
                        // Each UploadImage call shows the dialog and each reply dismisses it.
                        dialog.dismiss();
                        ResultEntity resultEntity = (ResultEntity) msg.obj;
                        String contents = resultEntity.getContent();
                        int position = resultEntity.getPosition();
                        String imagePath = resultEntity.getImagePath();
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            // optInt yields 0 when "code" is absent, so a reply without that key
                            // is also handled as a success.
                            if (jsonObject.optInt("code") == 0) {
                                codes[position] = 0;
                                UploadImageEntity uploadImageEntity = new UploadImageEntity();
                                uploadImageEntity.setImagepath(imagePath);
                                uploadImageEntity.setImagetype(selectDatas);
                                uploadImageEntity.setIfDelate(false);
                                uploadImageEntity.setState(1);
                                // The row at the upload's position is replaced by a fresh entity
                                // holding the path, the option list and state 1, then the list is
                                // redrawn.
                                dataList.set(position, uploadImageEntity);
                                adapter.notifyDataSetChanged();

                            } else {
                                // On failure the position is flagged in codes, the server's "desc"
                                // is shown, and the row gets state 2 with ifDelate set to true.
                                codes[position] = 1;
                                XToast.makeText(UploadImageActivity.this, jsonObject.optString("desc"), 1500).show();
                                UploadImageEntity uploadImageEntity = new UploadImageEntity();
                                uploadImageEntity.setImagepath(imagePath);
                                uploadImageEntity.setImagetype(selectDatas);
                                uploadImageEntity.setIfDelate(true);
                                uploadImageEntity.setState(2);
                                dataList.set(position, uploadImageEntity);
                                adapter.notifyDataSetChanged();
                            }
                            //判断是否跳转
                            if (isAllUploaded()) {
                                //判断是否都上传成功
                                boolean isback = isBackRefresh(codes);
                                if (isback) {
                                    Global.Back_Index = back_index;
                                    Global.Back_refresh = true;
                                    // The refresh flags are set whenever the check passes, but the
                                    // activity only closes when the back index is positive.
                                    if (Global.Back_Index > 0) {
                                        finish();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    private void init() {
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        btUpload.setOnClickListener(this);
        dataList.clear();
        // The "action" extra is required: its select string and back index are read right away.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        String select = actionEntity.getSelect();
        back_index = actionEntity.getBack_index();
        // A string built from an int is never empty, so only back_index != 0 matters here; the
        // first character is then dropped, e.g. 25 gives "25", then "5", then 5.
        if (!IsNullOrEmpty.isEmpty("" + back_index) && back_index != 0) {
            back_index = Integer.parseInt(("" + actionEntity.getBack_index()).substring(1));
        }
        finalUri = (String) getIntent().getStringExtra("uri");
        adapter = new UploadImageAdapter(UploadImageActivity.this, dataList, finalUri);
        lvUploadimage.setAdapter(adapter);
        // For "a#b" the split gives [a, b], a value without "#" becomes a one-item list, and an
        // empty value gives an empty list.
        if (!IsNullOrEmpty.isEmpty(select)) {
            if (select.contains("#")) {
                selectDatas = Arrays.asList(select.split("#"));
            } else {
                selectDatas = new ArrayList<String>();
                selectDatas.add(select);
            }
        } else {
            selectDatas = new ArrayList<String>();
        }
        urlManager = new UrlManager(this);
    }

    /**
     * Hides the start button; updateListView makes it visible again whenever a row is added.
     */
    public void setButtonGone() {
        btUpload.setVisibility(View.GONE);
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
                // A new upload round reallocates both arrays to the current list size and starts
                // one thread for each row not yet in state 1 whose type is set; rows with an empty
                // type only raise a toast.
                if (dataList != null && dataList.size() > 0) {
                    uploadResults = new String[dataList.size()];
                    codes = new int[dataList.size()];
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getState() != 1) {

                            if (!IsNullOrEmpty.isEmpty(dataList.get(i).getType())) {
                                UploadImage(dataList.get(i).getImagepath(), i);
                            } else {
                                XToast.makeText(this, getString(R.string.imagetypeEmpty), 1500).show();
                            }

                        }
                    }
                }
                break;
        }

    }

    private void takePhoto() {
        // The camera writes into the app's external pictures directory, so external storage must
        // be mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The file name is a timestamp down to the second, so two captures within the same
            // second get the same name.
            String fileName = "/" + formatter.format(new Date()) + ".jpg";
            File file = new File(path, fileName);
            mImagePath = file.getAbsolutePath();
            Uri takephotoUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
            // The camera app saves the full image to this file URI, and mImagePath keeps the
            // matching path for the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takephotoUri);
            startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
        } else {
            XToast.makeText(this, getString(R.string.nosdcard), 3000).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(this, AlbumActivity.class);
        // The album picker gets the remaining capacity as a string, e.g. 20 minus 5 rows gives
        // "15".
        intent.putExtra("num", "" + (20 - dataList.size()));
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * Appends a new row in state 0 with empty type and selected type, refreshes the list and shows
     * the upload button.
     */
    private void updateListView(String imagepath) {
        UploadImageEntity uploadImageEntity = new UploadImageEntity();
        uploadImageEntity.setImagepath(imagepath);
        uploadImageEntity.setImagetype(selectDatas);
        uploadImageEntity.setIfDelate(true);
        uploadImageEntity.setType("");
        //0 初始数据 1 上传成功 2 上传失败
        uploadImageEntity.setState(0);
        uploadImageEntity.setSelectedType("");
        dataList.add(uploadImageEntity);
        adapter.notifyDataSetChanged();
        btUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dialog and uploads the file on a new thread. The row's type is URL-encoded as
     * UTF-8 and added to finalUri. The reply is wrapped with its path and position and sent to the
     * handler as message 2.
     */
    public void UploadImage(final String mImagePath, final int position) {
        final File file = new File(mImagePath);
        dialog.show();
        new Thread() {
            public void run() {
                super.run();
                try {
                    // The upload call blocks this background thread until the server replies; its
                    // result is also stored in uploadResults at the same position.
                    uploadResults[position] = FileUploadUtil.uploadFile(file, finalUri + "&type=" + URLEncoder.encode(dataList.get(position).getType(), "UTF-8"));
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setContent(uploadResults[position]);
                    resultEntity.setImagePath(mImagePath);
                    resultEntity.setPosition(position);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = resultEntity;
                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns true only when every row is in state 1; an empty list also returns true.
     */
    private boolean isAllUploaded() {
        for (UploadImageEntity entity : dataList) {
            if (entity.getState() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds up all codes and returns true when the sum is zero, e.g. {0,1,0} sums to 1 and gives
     * false; a null or empty array also gives true.
     */
    public boolean isBackRefresh(int[] codes) {
        int num = 0;
        if (codes != null && codes.length > 0) {
            for (int i = 0; i < codes.length; i++) {
                num += codes[i];
            }
        }
        if (num == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent causes the whole result to be ignored, for every request code.
        if (data != null) {
            //拍照
            if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
                // Starts from the camera's target path and switches to the path resolved from the
                // returned URI when one is present.
                String imagepath = mImagePath;
                if (data != null && data.getData() != null) {
                    imagepath = ImageUtils.getFilePathByFileUri(this, data
                            .getData());
                }
                updateListView(imagepath);
            }
            //相册多选
            else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                List<String> selectedimages = data.getStringArrayListExtra("selectedimages");
                if (selectedimages != null && selectedimages.size() > 0) {
                    for (int i = 0; i < selectedimages.size(); i++) {
                        updateListView(selectedimages.get(i));
                    }
                }
            }
            //更新图片类型
            else if (requestCode == Global.INTENT_SEND && resultCode == Global.IMAGESELECT_RESULT) {
                String imagetype = data.getStringExtra("imagetype");
                String positionId = data.getStringExtra("positionId");
                int position = 0;
                if (!IsNullOrEmpty.isEmpty(positionId)) {
                    position = Integer.parseInt(positionId);
                }
                dataList.get(position).setSelectedType(imagetype);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
