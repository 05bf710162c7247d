/*
 * Lets the user write a text post, attach images and submit it. initView starts a background
 * request for the image-upload address. Taking or picking photos leads to onActivityResult, which
 * uploads each file on its own thread. Every worker thread reports back through the single
 * main-thread handler with a what code: 0 for a request that returned nothing, 1 for the upload
 * address, 2 for one uploaded image, 3 for the submit result. Uploaded image URLs build up in
 * imageUris, which the grid adapter shows. Submit sends the text and the comma-joined URLs.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.FindReleaseAdapter;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.FindReleaseEntity;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.ui.dialog.LoadingDialog;
import com.dalmevio.testcontrol.util.FileUploadUtil;
import com.dalmevio.testcontrol.util.ImageUtils;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.TakePhotoPopWin;
import com.dalmevio.testcontrol.view.XToast;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表信息界面
 */
public class FindReleaseActivity extends BaseActivity {
    //拍照或选取图片的请求码
    public static final int SELECT_IMAGE_RESULT_CODE = 200;
    //从相册选择多张图片的结果码
    public static final int ALBUM = 202;
    /**
     * These views are bound by ButterKnife.inject in onCreate, so they are null until
     * setContentView and injection have run.
     */
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.gv_findrelease)
    GridView gvFindrelease;
    @InjectView(R.id.ll_allcontainer)
    LinearLayout llAllcontainer;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    private String TAG = "FindReleaseActivity";
    TakePhotoPopWin takePhotoPopWin;
    /**
     * Rebuilt from imageUris by uoloadImagejson just before each submit, so it always matches the
     * images uploaded so far.
     */
    private String image_json = "";
    /**
     * Caps how many images a post may carry. pickPhoto uses it to size the album request, and the
     * upload handler uses it to hide the add control.
     */
    private int maxNum = 9;
    /**
     * Stays null until the handler gets message 1 with code 0. UploadImage appends the token query
     * to this value.
     */
    private String uploadUri;
    /**
     * 设置拍照生成图存放的路径
     */
    public String mImagePath;
    private FindReleaseAdapter adapter;
    Handler handler;
    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is enough for the grid to show a new image.
     */
    private List<FindReleaseEntity> imageUris;
    LoadingDialog dialog;
    UrlManager urlManager;
    /**
     * Given to the take-photo popup. Each button starts its action and then dismisses the popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto();
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    pickPhoto();
                    takePhotoPopWin.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findrelease);
        // Runs after setContentView so the annotated views exist when initView uses them.
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.releasemsg));
        initView();

        /**
         * handler处理
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent by getUploadUri and Submit when the server returns no stream, or no
                    // content in the upload-address case. It only closes the dialog and shows a
                    // failure toast.
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        XToast.makeText(FindReleaseActivity.this, getString(R.string.uploadurifailed), 1500).show();
                        break;
                    case 1:
                        String content = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A code of 0 means success. Any other code is passed to
                            // JsonPaser.CodeException with the raw body.
                            if (jsonObject.optInt("code") == 0) {
                                uploadUri = jsonObject.optJSONObject("data").optString("uri");
                            } else {
                                JsonPaser.CodeException(FindReleaseActivity.this, content);
                            }

                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(FindReleaseActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        dialog.dismiss();
                        String upload_result = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(upload_result);
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject json = jsonObject.optJSONObject("data");
                                // A success code without a data object is reported as an error
                                // instead of adding an empty entry.
                                if (json == null) {
                                    NetTool.showExceptionDialog(FindReleaseActivity.this, upload_result);
                                    break;
                                }
                                Log.i("++++", json.toString());
                                FindReleaseEntity findentity = new FindReleaseEntity();
                                findentity.setUrl(json.optString("url"));
                                findentity.setShow_url(json.optString("show_url"));
                                imageUris.add(findentity);
                                // This is zero only when the adapter count is one more than
                                // maxNum. For example, a count of 10 gives 9 - 10 + 1 = 0, which
                                // hides the adapter's add control; any other count keeps it
                                // visible.
                                int newMax = maxNum - adapter.getCount() + 1;
                                if (newMax == 0) {
                                    adapter.isVisible = false;
                                } else {
                                    adapter.isVisible = true;
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(FindReleaseActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(FindReleaseActivity.this, e.getMessage());
                            e.printStackTrace();
                        }

                        break;
                    case 3:
                        dialog.dismiss();
                        String submit = (String) msg.obj;
                        try {
                            JSONObject json = new JSONObject(submit);
                            // On success it sets FindActivity's static refreshUI flag and then
                            // closes this screen.
                            if (json.optInt("code") == 0) {
                                FindActivity.refreshUI = true;
                                finish();
                            } else {
                                Toast.makeText(FindReleaseActivity.this, json.optString("desc"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(FindReleaseActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                }

            }
        };

    }

    /**
     * Joins the uploaded URLs with commas and no trailing separator. URLs a, b and c give "a,b,c",
     * and a null or empty list gives an empty string.
     */
    private void uoloadImagejson() {
        if (null != imageUris && imageUris.size() > 0) {
            image_json = "";
            for (int i = 0; i < imageUris.size(); i++) {
                if (i == imageUris.size() - 1) {
                    image_json += imageUris.get(i).getUrl();
                } else {
                    image_json += imageUris.get(i).getUrl() + ",";
                }
            }
        } else {
            image_json = "";
        }
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.submit));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required, while images are optional; an empty image list submits an
                // empty image_json.
                if (!IsNullOrEmpty.isEmpty(etContent.getText().toString())) {
                    uoloadImagejson();
                    Submit(etContent.getText().toString(), image_json);
                } else {
                    Toast.makeText(FindReleaseActivity.this, getString(R.string.inputContent), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // UrlManager builds every endpoint used below, and the popup gets the shared click
        // listener.
        urlManager = new UrlManager(FindReleaseActivity.this);
        takePhotoPopWin = new TakePhotoPopWin(this, onClickListener);
        /**
         * 上传图片，需要获取上传图片的URI地址
         */
        getUploadUri();
        /**
         * GridView
         */
        imageUris = new ArrayList<FindReleaseEntity>();
        adapter = new FindReleaseAdapter(FindReleaseActivity.this, imageUris);
        gvFindrelease.setAdapter(adapter);
        // One loading dialog is shared by the submit and upload paths.
        dialog = new LoadingDialog(FindReleaseActivity.this);
    }

    /**
     * 提交发现内容
     *
     * @param content
     * @param image_json
     */
    private void Submit(final String content, final String image_json) {
        // Shown on the UI thread before the worker starts, and closed by the handler on message 0,
        // 2 or 3.
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    checkNetWork();
                    InputStream inputStream = null;
                    // Both values are URI-encoded and added as query parameters to the save URL.
                    // The log line below prints them unencoded.
                    inputStream = NetTool.DoGet(urlManager.foundSave() + "&content=" + Uri.encode(content) + "&image_json=" + Uri.encode(image_json));
                    Log.i(TAG, urlManager.foundSave() + "&content=" + content + "&image_json=" + image_json);
                    if (inputStream != null) {
                        // This local shadows the content parameter and holds the server's response
                        // body, which is handed to the handler as message 3.
                        String content = JsonPaser.intostring(inputStream);
                        checkVersion(content);
                        dialog.setMessage(getString(R.string.submitting));
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = content;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(0);
                    }


                } catch (final DalmevioNetworkDisableException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            NetTool.showExceptionDialog(FindReleaseActivity.this, e.getMessage());
                        }
                    });
                }
            }
        }.start();


    }

    /**
     * 获取上传图片的URi地址
     */
    private void getUploadUri() {
        // Runs without showing the loading dialog, so the fetch is silent unless it fails.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    InputStream inputStream = NetTool.DoGet(urlManager.getUploadImageUri());
                    Log.i(TAG, urlManager.getUploadImageUri());
                    if (inputStream != null) {
                        String content = JsonPaser.intostring(inputStream);
                        checkVersion(content);
                        // An empty response body is treated like a missing stream and reported as
                        // message 0.
                        if (!IsNullOrEmpty.isEmpty(content)) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = content;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }


                } catch (DalmevioNetworkDisableException e) {
                    NetTool.showExceptionDialog(FindReleaseActivity.this, e.getMessage());
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * 拍照或者从相册中选取图片的弹框
     */
    public void showPopFormBottom() {
        // The window alpha is dimmed to 0.9 while the popup is shown, and the dismiss listener
        // puts it back to 1.
        takePhotoPopWin.showAtLocation(llAllcontainer, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Only runs when external storage is mounted; otherwise a toast explains that there is no
        // card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The file name is the current time in yyyyMMddHHmmss form plus ".jpg", placed in the
            // app's pictures directory.
            String timestamp = "/" + formatter.format(new Date()) + ".jpg";
            File imageFile = new File(imageFilePath, timestamp);// 通过路径创建保存文件
            // Kept in a field because the camera writes to EXTRA_OUTPUT and may return no data
            // Intent. onActivityResult then falls back to this path.
            mImagePath = imageFile.getAbsolutePath();
            Uri imageFileUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
        } else {
            XToast.makeText(FindReleaseActivity.this, getString(R.string.nosdcard), 3000).show();
        }

    }

    /**
     * 选取图片
     */
    private void pickPhoto() {
        // The remaining slot count is sent as a string extra "num". With an adapter count of 3,
        // "6" is sent.
        int max = maxNum - adapter.getCount();
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("num",""+max);
        // Uses the same request code as the camera. onActivityResult tells them apart by
        // resultCode: RESULT_OK for a single image, ALBUM for a list.
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);

    }

    public void UploadImage(String path) {
        final File file = new File(path);
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The response string is always posted as message 2, and the handler parses it to
                // decide whether to add an image.
                String content = FileUploadUtil.uploadFile(file, uploadUri + "?token=" + EallIp.token);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        }.start();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            String imagePath = null;
            // Uses the returned content Uri when there is one, resolved to a file path. Otherwise
            // it uses the path saved by takePhoto.
            if (data != null && null != data.getData()) {// 若选取或拍摄图片获取路径失败，使用mImagePath
                imagePath = ImageUtils.getFilePathByFileUri(this, data.getData());
            } else {
                imagePath = mImagePath;
            }
            dialog.setMessage("正在上传1张图片");
            UploadImage(imagePath);
        } else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
            // The album screen returns its chosen paths under "selectedimages". A null or empty
            // list uploads nothing.
            List<String> selectedimages = data.getStringArrayListExtra("selectedimages");
            if (null != selectedimages && selectedimages.size() > 0) {
                // Each path starts its own upload thread, so the uploads run at the same time.
                // Images are appended to imageUris in the order the server answers, not in the
                // order they were selected.
                for (int i = 0; i < selectedimages.size(); i++) {
                    dialog.setMessage("正在上传第" + (i + 1) + "张图片,共" + selectedimages.size() + "张");
                    UploadImage(selectedimages.get(i));
                }
            }

        }

    }
}
