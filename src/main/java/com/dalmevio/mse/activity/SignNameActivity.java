/*
 * Lets the user draw a signature full-screen and uploads it as a PNG. On submit, the drawing is
 * saved to a time-named file under external storage. If a token exists and an action came with the
 * intent, post parameters are built from the action's uri_param JSON, the shared base parameters
 * and, for location actions, the current coordinates. The file is posted to the action's URI,
 * prefixed by an 'http' parameter when present and by baseUri otherwise. A reply with code 0 can
 * show its desc as a toast and then runs the action it carries; failures open an exception dialog.
 */
package com.dalmevio.mse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.ParamEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.SignNameView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 签名
 */
public class SignNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.signnameview)
    SignNameView signnameview;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_repaint)
    TextView tvRepaint;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private String TAG = "SignNameActivity";
    /**
     * Loading dialog created in init. It is shown for the whole upload and closed on every
     * outcome.
     */
    LoadingDialog dialog;
    /**
     * Full path of the last saved signature. It is empty until a submit saves one.
     */
    private String finalPath;
    /**
     * Parameters taken from the action's uri_param. They are rebuilt on each submit and set to
     * null when uri_param is empty or '{}'.
     */
    private Map<String, String> mapPost;
    /**
     * Directory for saved signatures. Submit creates it if it does not exist.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eall/upload/";
    /**
     * Action from the 'action' extra. Without it, submit still saves the file but uploads nothing.
     */
    ActionEntity actionEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so both settings come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signname);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        tvBack.setOnClickListener(this);
        tvRepaint.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        signnameview.setBackColor(Color.WHITE);
        signnameview.setPaintWidth(20);
        signnameview.setPenColor(Color.BLACK);
        signnameview.clear();
        finalPath = "";
        dialog = new LoadingDialog(this);
    }

    /****************提交*****/

    private void uploadFile(String uri, Map<String, String> post, File file) {
        // The dialog is shown first. Every success, failure and thrown-exception path below closes
        // it again.
        dialog.show();
        try {
            // The file is sent as the form part named 'image_file', alongside the post parameters.
            OkhttpFactory.getInstance().post_file(this, uri, post, file, new SuccessfulCallback() {
                @Override
                public void success(String data) {
                    // Dismissal is guarded because both success forms and the fail callback share
                    // this one dialog.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (IsNullOrEmpty.isEmpty(data)) {
                        return;
                    }
                    Log.i("返回值：-------------", data);

                    // DealCode decides whether the reply goes on to be processed. A false result
                    // stops handling here.
                    if (!CodeException.DealCode(SignNameActivity.this, data)) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(data);
                        // optInt returns 0 when 'code' is missing, so a reply without a code takes
                        // the success branch.
                        int code = obj.optInt("code");
                        if (code == 0) {
                            String dataNew = obj.optString("data");
                            if (IsNullOrEmpty.isEmpty(dataNew)) {
                                return;
                            }

                            // Empty array or object data carries no desc or action, so nothing
                            // further happens.
                            if (dataNew.equals("[]") || dataNew.equals("{}")) {
                                return;
                            }

                            JSONObject object = obj.optJSONObject("data");
                            String desc = object.optString("desc");
                            if (!IsNullOrEmpty.isEmpty(desc)) {
                                Toast.makeText(SignNameActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }

                            ActionEntity actionEntity = new ActionEntity();
                            // The action parsed from the reply's 'action' object replaces the new
                            // instance created just above, and then it is run.
                            actionEntity = JsonPaser.parseAction(object.optJSONObject("action"));
                            new ActionUtil(SignNameActivity.this, actionEntity).ActionClick();
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is shown as raw text in the exception
                        // dialog.
                        NetTool.showExceptionDialog(SignNameActivity.this, data);
                        e.printStackTrace();
                    }
                }

                @Override
                public void success(InputStream is, long len) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, new FailCallback() {
                @Override
                public void fail(String s) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    NetTool.showExceptionDialog(SignNameActivity.this, s);
                }
            }, "image_file");
        } catch (DalmevioNetworkDisableException e) {
            // This exception is raised by post_file before any callback runs. The dialog is closed
            // here and a generic tip toast is shown.
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_repaint:
                //清屏 重画
                signnameview.clear();
                break;
            case R.id.tv_submit:
                // If nothing has been drawn, the only result is the 'no signature' toast.
                boolean isTouch = signnameview.getTouched();
                if (isTouch) {
                    try {
                        // The file name is the current time as year, month, day, hour, minute and
                        // second digits plus .png. Two saves within the same second therefore
                        // share one name.
                        String nameCachePic = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".png";
                        File file0 = new File(path);
                        if (!file0.exists()) {
                            file0.mkdirs();
                        }

                        finalPath = path + nameCachePic;
                        // Writes the drawing to finalPath and returns the file that is uploaded
                        // below.
                        File file = signnameview.save(finalPath, true, 10);

                        // Without a token, the file stays saved on disk but no upload is made.
                        if (IsNullOrEmpty.isEmpty(token)) {
                            return;
                        }

                        if (actionEntity != null) {
                            mapPost = new HashMap<>();
                            List<ParamEntity> listParam = new ArrayList<ParamEntity>();
                            // Each key of the uri_param JSON becomes one post parameter, with its
                            // value read as a string.
                            if (!IsNullOrEmpty.isEmpty(actionEntity.getUri_param()) && !actionEntity.getUri_param().equals("{}")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(actionEntity.getUri_param());
                                    Iterator it = jsonObject.keys();
                                    while (it.hasNext()) {// 遍历JSONObject
                                        ParamEntity paramEntity = new ParamEntity();
                                        String key = (String) it.next();
                                        String value = jsonObject.getString(key);
                                        paramEntity.setKey(key);
                                        paramEntity.setValue(value);
                                        listParam.add(paramEntity);
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON keeps only the pairs read before the error,
                                    // or none if the object itself failed to parse.
                                    e.printStackTrace();
                                }

                                for (int i = 0; i < listParam.size(); i++) {
                                    mapPost.put(listParam.get(i).getKey(), listParam.get(i).getValue());
                                }
                            } else {
                                mapPost = null;
                            }

                            String http = "";
                            // Base parameters plus the action's own parameters. An 'http' key also
                            // becomes the URI prefix and is still sent as a parameter.
                            HashMap<String, String> UrlParams = URLParams.INSTANCE.getUrlParams();
                            if (mapPost != null) {
                                for (String key : mapPost.keySet()) {
                                    UrlParams.put(key, mapPost.get(key));
                                    if (key.equals("http")) {
                                        http = mapPost.get(key);
                                    }
                                }
                            }

                            // Location actions take coordinates from Global first and fall back to
                            // getLongitude and getLatitude. The address always comes from
                            // Global.Address, and if neither coordinate pair is set, no location
                            // is added.
                            if (actionEntity.isLocation()) {
                                if (!IsNullOrEmpty.isEmpty(Global.Longitude) && !IsNullOrEmpty.isEmpty(Global.Latitude)) {
                                    UrlParams.put("longitude", Global.Longitude);
                                    UrlParams.put("latitude", Global.Latitude);
                                    UrlParams.put("address", Global.Address);
                                } else if (!IsNullOrEmpty.isEmpty(getLongitude()) && !IsNullOrEmpty.isEmpty(getLatitude())) {
                                    UrlParams.put("longitude", getLongitude());
                                    UrlParams.put("latitude", getLatitude());
                                    UrlParams.put("address", Global.Address);
                                }
                            }

                            String uri = "";
                            if (!IsNullOrEmpty.isEmpty(http)) {
                                uri = http + actionEntity.getUri();
                            } else {
                                uri = baseUri + actionEntity.getUri();
                            }

                            uploadFile(uri, UrlParams, file);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Shown instead of uploading when the pad has not been touched.
                    Toast.makeText(this, getResources().getString(R.string.nosignname), Toast.LENGTH_SHORT).show();

                }

                break;

        }

    }
}
