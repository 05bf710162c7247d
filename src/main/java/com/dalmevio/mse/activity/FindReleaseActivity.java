/*
 * Lets a user write a text post, attach images from the camera or the album, and publish it. On
 * creation it asks the server for the image upload address and stores it in uploadUri. Each picked
 * or shot image is then posted to that address in its own request, and each accepted reply goes
 * through the main-thread handler, which adds the returned url and show_url to imageUris, the list
 * behind the grid adapter. Pressing submit joins the stored urls with commas into image_json and
 * sends it with the text; on code 0 the activity sets FindActivity.refreshUI and finishes. Every
 * request shows the shared progress dialog, and its callbacks dismiss it.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.FindReleaseAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.FindReleaseEntity;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.TakePhotoPopWin;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindReleaseActivity extends BaseActivity {

    /**
     * Log tag for the request URLs that Submit and getUploadUri write to the log.
     */
    private final String TAG = "FindReleaseActivity";
    /**
     * 选择图片的请求码
     */
    public static final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * 相册返回的结果码
     */
    public static final int ALBUM = 202;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_findrelease)
    GridView gvFindrelease;
    @BindView(R.id.ll_allcontainer)
    LinearLayout llAllcontainer;

    /**
     * Uploaded images in upload order. The same list is handed to FindReleaseAdapter in initView,
     * so adding an entry here and calling notifyDataSetChanged updates the grid. Each entry keeps
     * the server url, used on submit, and show_url.
     */
    private List<FindReleaseEntity> imageUris;
    /**
     * 图片上传地址
     */
    private String uploadUri;
    /**
     * Camera output path, read again from CameraUtil on every activity result and used when the
     * result intent carries no URI.
     */
    public String mImagePath;
    private FindReleaseAdapter adapter;
    /**
     * Comma-joined server urls, rebuilt by uoloadImagejson right before each submit.
     */
    private String image_json = "";
    /**
     * Cap on attached images; it sizes the album request and decides when the add cell is hidden.
     */
    private int maxNum = 9;
    TakePhotoPopWin takePhotoPopWin;
    /**
     * Builds the endpoint URLs; each request method replaces it with a new instance.
     */
    UrlManager urlManager;
    /**
     * Receives upload replies as what = 2 messages; it is assigned only after initView returns.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findrelease);
        // Binding has to come before initView, which uses tvRight and gvFindrelease.
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.releasemsg));
        initView();

        // A no-arg Handler binds to the Looper of the thread running onCreate, the main thread, so
        // changes to the list and adapter made here run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Only what == 2 is handled; UploadImage sends it once CodeException.DealCode
                    // accepts a reply.
                    case 2:
                        dialog.dismiss();
                        final String res = (String) msg.obj;
                        Log.i("结果:", "---------" + res);
                        try {
                            if (!IsNullOrEmpty.isEmpty(res)) {
                                JSONObject jsonObject = new JSONObject(res);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    String content = jsonObject.optString("data");
                                    // The desc toast appears only when data is a non-empty JSON
                                    // object string; "[]", "{}" and an empty value skip it.
                                    if (!IsNullOrEmpty.isEmpty(content) && !content.equals("[]") && !content.equals("{}")) {
                                        if (content.startsWith("{") && content.endsWith("}")) {
                                            JSONObject contentjson = new JSONObject(content);
                                            String desc = contentjson.optString("desc");
                                            if (!IsNullOrEmpty.isEmpty(desc)) {
                                                Toast.makeText(FindReleaseActivity.this, desc, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                    // data must be an object with url and show_url. If it is not,
                                    // for example an array or a plain string, the raw reply is
                                    // shown in the error dialog and break leaves the switch
                                    // without adding an entry.
                                    JSONObject j = jsonObject.optJSONObject("data");
                                    if (j == null) {
                                        NetTool.showExceptionDialog(FindReleaseActivity.this, res);
                                        break;
                                    }
                                    FindReleaseEntity findReleaseEntity = new FindReleaseEntity();
                                    findReleaseEntity.setUrl(j.optString("url"));
                                    findReleaseEntity.setShow_url(j.optString("show_url"));
                                    imageUris.add(findReleaseEntity);

                                    //判断是否显示添加按钮
                                    if ((maxNum - adapter.getCount() + 1) == 0) {
                                        adapter.isVisible = false;
                                    } else {
                                        adapter.isVisible = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-zero code shows the server's desc rather than the raw
                                    // reply.
                                    NetTool.showExceptionDialog(FindReleaseActivity.this, jsonObject.optString("desc"));
                                }
                            } else {
                                NetTool.showExceptionDialog(FindReleaseActivity.this, res);
                            }
                        } catch (JSONException e) {
                            // An unparsable reply shows the raw text.
                            NetTool.showExceptionDialog(FindReleaseActivity.this, res);
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };
    }

    /**
     * Builds image_json by joining every entry's url with commas and no trailing comma. For
     * example, urls a.jpg and b.jpg give "a.jpg,b.jpg", and a null or empty list gives "".
     */
    private void uoloadImagejson() {
        if (imageUris != null && imageUris.size() > 0) {
            // Reset before appending, so a second submit does not keep the urls of the first.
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

        // Submits only when IsNullOrEmpty finds the text non-empty. Images are optional, and
        // image_json is rebuilt just before sending.
        tvRight.setOnClickListener(v -> {
            if (!IsNullOrEmpty.isEmpty(etContent.getText().toString())) {
                uoloadImagejson();
                Submit(etContent.getText().toString(), image_json);
            } else {
                Toast.makeText(FindReleaseActivity.this, getString(R.string.inputContent), Toast.LENGTH_SHORT).show();
            }
        });

        urlManager = new UrlManager(this);
        takePhotoPopWin = new TakePhotoPopWin(this, onClickListener, false);
        // The upload address is requested here, before any image can be picked from this screen.
        getUploadUri();
        imageUris = new ArrayList<>();
        adapter = new FindReleaseAdapter(this, imageUris);
        gvFindrelease.setAdapter(adapter);
    }


    /**
     * 发布
     */
    private void Submit(final String data, final String image_json) {
        // Sends the text and the comma-joined urls as content and image_json, on top of the common
        // URL params, with request type 4098.
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(final String res) {
                dialog.dismiss();
                // The dialog is already dismissed, so a null reply is dropped silently.
                if (res == null) return;
                checkVersion(res);
                // code is parsed only when CodeException.DealCode accepts the reply. Code 0 raises
                // FindActivity.refreshUI and closes the screen; any other code leaves the user
                // here.
                if (CodeException.DealCode(FindReleaseActivity.this, res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            FindActivity.refreshUI = true;
                            FindReleaseActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(FindReleaseActivity.this, res);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream is, long contentLength) {

            }
        };
        // On a transport failure the message goes to the error dialog and the screen stays open.
        FailCallback failCallback = mess -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(FindReleaseActivity.this, mess);
        };
        // Shown before start. Both callbacks and the network-disabled catch dismiss it.
        dialog.show();
        urlManager = new UrlManager(this);

        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("content", data);
        params.put("image_json", image_json);

        try {
            networkFactory.start(4098, urlManager.foundSave(), params, successfulCallback, failCallback, FindReleaseActivity.this);
            Log.i(TAG, urlManager.foundSave() + "&content=" + data + "&image_json=" + image_json);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    private void getUploadUri() {
        // Fetches the address images are posted to. On code 0, data.uri becomes uploadUri; until
        // then uploadUri stays null.
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(final String res) {
                dialog.dismiss();
                if (res == null) return;
                checkVersion(res);
                if (CodeException.DealCode(FindReleaseActivity.this, res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            JSONObject jt = jsonObject.optJSONObject("data");
                            uploadUri = jt.optString("uri");
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(FindReleaseActivity.this, res);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream is, long contentLength) {

            }
        };
        FailCallback failCallback = mess -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(FindReleaseActivity.this, mess);
        };
        dialog.show();
        urlManager = new UrlManager(this);

        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();

        try {
            networkFactory.start(4098, urlManager.getUploadImageUri(), params, successfulCallback, failCallback, FindReleaseActivity.this);
            Log.i(TAG, urlManager.getUploadImageUri());
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    //为弹出窗口拾取图片和照片实现onClick的事件监听器选择
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Dismissing the popup after starting the camera or album also fires the dismiss listener
        // set in showPopFormBottom, which restores the window alpha.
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

            }
        }
    };

    /**
     * 弹出选择Popwin
     */
    public void showPopFormBottom() {
        // Centred over the root container; the window is dimmed to alpha 0.9 while the popup is
        // open.
        takePhotoPopWin.showAtLocation(llAllcontainer, Gravity.CENTER, 0, 0);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // Set on every show, replacing the previous listener. It restores alpha to 1 however the
        // popup closes.
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 相机拍照
     */
    private void takePhoto() {
        // onActivityResult reads the camera file path back through CameraUtil.getImagePath.
        CameraUtil.takePhoto(this);
    }

    /**
     * 从相册中选
     */
    private void pickPhoto() {
        // Remaining slots go to the album as the string extra "num"; for example, an adapter count
        // of 3 gives 9 - 3 + 1 = 7.
        int maNum = maxNum - adapter.getCount() + 1;
        Intent intent = new Intent(FindReleaseActivity.this, AlbumsActivity.class);
        intent.putExtra("num", "" + maNum);
        intent.putExtra("album", ALBUM);
        // The album replies under SELECT_IMAGE_RESULT_CODE. onActivityResult treats RESULT_OK as a
        // single image and result code ALBUM as a list.
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * 上传图片单张
     *
     * @param file 图片路径
     */
    public void UploadImage(String file) {
        // Posts one file to uploadUri under the form field image_file, together with the common
        // URL params.
        File imgaeFile = new File(file);
        dialog.show();
        try {
            OkhttpFactory.getInstance().post_file(this, uploadUri, URLParams.INSTANCE.getUrlParams(), imgaeFile, new SuccessfulCallback() {
                //上传回调
                @Override
                public void success(String res) {
                    dialog.dismiss();

                    // An empty reply is ignored once the dialog is closed. An accepted reply is
                    // handed to handler as what 2 for parsing and the list update.
                    if (IsNullOrEmpty.isEmpty(res)) return;
                    if (CodeException.DealCode(FindReleaseActivity.this, res)) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = res;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void success(InputStream is, long contentLength) {

                }
            }, new FailCallback() {
                @Override
                public void fail(String mess) {
                    dialog.dismiss();
                    NetTool.showExceptionDialog(FindReleaseActivity.this, mess);
                }
            }, "image_file");
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath;
        // Refreshed on every result, whichever request it answers.
        mImagePath = CameraUtil.getImagePath();
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            // A URI in the result is preferred; without one, the camera file path from CameraUtil
            // is uploaded.
            if (data != null && data.getData() != null) {
                imagePath = ImageUtils.getFilePathByFileUri(this, data.getData());
            } else {
                imagePath = mImagePath;
            }
            // The progress text is set before UploadImage shows the dialog.
            dialog.setMessage("正在上传" + "1" + "张" + "图片");
            UploadImage(imagePath);
        } else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
            // Each selected path is uploaded in its own request, so each accepted reply adds one
            // entry. The loop rewrites the dialog text each time, so once the loop ends it shows
            // the last index.
            List<String> selectedImages = data.getStringArrayListExtra("selectedimages");
            if (selectedImages != null && selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    dialog.setMessage("正在上传第" + (i + 1) + "张图片,共" + selectedImages.size() + "张");
                    UploadImage(selectedImages.get(i));
                }
            }
        }
    }

}
