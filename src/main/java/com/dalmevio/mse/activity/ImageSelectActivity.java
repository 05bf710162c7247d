/*
 * Shows a grid of images described by an ActionEntity from the intent and records which ones the
 * user picks. It then either posts their links through ActionUtil, downloads them to the gallery,
 * or opens a share sheet. onCreate binds the views, and initView reads the entity once to set
 * titles, button labels and the grid adapter. The adapter's callback keeps the current selection
 * in list, which every button handler reads. With an action on the entity, both the header button
 * and confirm send the selection; without one, the header button downloads each pick and confirm
 * shares them.
 */
package com.dalmevio.mse.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.ImageSelectAdapter;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.FileUtil;
import com.dalmevio.mse.util.OneKeyShareCallback;
import com.dalmevio.mse.util.ShareConfig;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ImageSelectActivity extends BaseActivity {
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.moban_images)
    LinearLayout moban_images;
    @BindView(R.id.moban_image1)
    ImageView moban_image1;
    @BindView(R.id.moban_image2)
    ImageView moban_image2;
    @BindView(R.id.moban_image3)
    ImageView moban_image3;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;


    /**
     * Latest selection from the adapter callback; it stays null until the user picks something,
     * and the button handlers treat null the same as empty.
     */
    ArrayList<String> list;
    /**
     * Set in initView from the intent and read by every later method, so it must be non-null once
     * the view is built.
     */
    ActionEntity actionEntity;
    //是否单选
    private boolean isRadioSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // The intent must carry a Serializable ActionEntity under "action" with a non-null type,
        // since the next lines call methods on both.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        String type_ = actionEntity.getType();

        // Only the exact type "radioSelectImages" turns on single selection; any other type allows
        // several picks.
        isRadioSelect = type_.equals("radioSelectImages");
        // With an action, the bottom bar is hidden and the header button takes the action's title,
        // or a default confirm label if that title is empty; without one it becomes a download
        // button and the bottom bar shows.
        if (actionEntity.getAction() != null) {
            ll_bottom.setVisibility(View.GONE);
            if (TextUtils.isEmpty(actionEntity.getAction().getTitle())) {
                tv_right.setText("确定");
            } else {
                tv_right.setText(actionEntity.getAction().getTitle());
            }
        } else {
            tv_right.setText("下载");
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // The template strip reads indexes 0 to 2, so a non-null template list needs at least
        // three URLs.
        if (actionEntity.getImages_moban() != null) {
            moban_images.setVisibility(View.VISIBLE);
            ArrayList<String> images_moban = actionEntity.getImages_moban();
            ImageLoader.getInstance().displayImage(images_moban.get(0), moban_image1);
            ImageLoader.getInstance().displayImage(images_moban.get(1), moban_image2);
            ImageLoader.getInstance().displayImage(images_moban.get(2), moban_image3);
        }


        tv_right.setOnClickListener((v) -> {
            if (list == null || list.size() == 0) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            } else {
                // With an action the whole selection is posted at once; otherwise each path starts
                // its own download request.
                if (actionEntity.getAction() != null) {
                    //发送消息
                    sendMassage();
                } else {
                    //下载图片
                    for (String s : list) {
                        saveImage(s);
                    }
                }
            }
        });

        // The images list is preferred; only when it is null or empty does the grid fall back to
        // getImageArray, and in that branch the adapter gets neither the pick limit nor
        // single-select mode.
        if (null != actionEntity.getImages() && actionEntity.getImages().size() > 0) {
            ImageSelectAdapter adapter = new ImageSelectAdapter(this, actionEntity.getImages(), (data) -> {
                this.list = data;
            });
            adapter.setNum(actionEntity.getNum());
            // Single-select mode also switches the grid to two columns.
            if (isRadioSelect) {
                adapter.setRadioSelect(true);
                gridview.setNumColumns(2);
            }
            adapter.setRadioSelect(isRadioSelect);
            gridview.setAdapter(adapter);

        } else {
            ImageSelectAdapter adapter = new ImageSelectAdapter(this, actionEntity.getImageArray(), (data) -> {
                this.list = data;
            });
            gridview.setAdapter(adapter);
        }


        if(TextUtils.isEmpty(actionEntity.getTitle())){
            tv_title.setText("选择图片");
        }else {
            tv_title.setText(actionEntity.getTitle());
        }

        llBack.setOnClickListener(v -> {
            finish();
        });

        // Unlike the header button, confirm shares the picks instead of downloading them when
        // there is no action.
        confirm.setOnClickListener(v -> {
            if (list == null || list.size() == 0) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            } else {
                if (actionEntity.getAction() != null) {
                    sendMassage();
                } else {
                    share(list);
                }
            }
        });
    }


    /**
     * Initialises the share SDK and its registration config on every call, then opens the one-key
     * share dialog with the paths as an image array. The result callback receives this activity
     * and the entity.
     */
    public void share(List<String> paths) {
        MobSDK.init(this);
        ShareConfig.initRegistInfo(true);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImageArray(paths.toArray(new String[paths.size()]));
        oks.setCallback(new OneKeyShareCallback(this, actionEntity));
        oks.show(this);

        ArrayList list = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            list.add(Uri.fromFile(new File(paths.get(i))));
        }
    }

    private void sendMassage() {
        /**
         * 给后台发送图片的链接 后台处理
         */
        String s = JSON.toJSONString(list);
        Map<String, String> mapImages = new HashMap<>();
        mapImages.put("images", s.replace("/", "\\/"));
        new ActionUtil(ImageSelectActivity.this, actionEntity.getAction(), null, null, mapImages, "").ActionClick();
    }

    /**
     * @Description: 保存图片
     */
    public void saveImage(String url) {
        // Only strings starting with "http" are fetched; null or local paths just get a wrong-path
        // toast.
        if (url != null && url.startsWith("http")) {
            // The progress dialog is dismissed in both the stream success callback and the failure
            // callback below.
            dialog.show();
            OkhttpFactory factory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                // Only the stream overload acts on the download; this string form does nothing.
                @Override
                public void success(String info) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long current) {
                    dialog.dismiss();
                    if (inputStream != null) {
                        // The stream is decoded into a Bitmap and handed to FileUtil to store in
                        // the gallery; a null stream skips saving, and the dialog has already been
                        // closed either way.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGallery(ImageSelectActivity.this, bitmap);
                    }
                }
            };
            // On failure the dialog closes and a toast asks the user to check the network and
            // retry.
            FailCallback failCallback = error -> {
                dialog.dismiss();
                ToastUtils.showToast(ImageSelectActivity.this, "下载失败,请检查网络后重试");
            };
            factory.downloadFile(url, successfulCallback, failCallback);
        } else {
            Toast.makeText(this, "图片路径错误", Toast.LENGTH_SHORT).show();
        }
    }
}
