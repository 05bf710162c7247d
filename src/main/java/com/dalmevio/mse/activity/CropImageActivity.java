/*
 * Lets the user crop an image whose path arrives in the launching intent, then saves the cropped
 * bitmap to a timestamped file in an "Eallupload" folder on external storage and returns that path
 * to the caller. onCreate fixes the output folder and file name once, before any click, so every
 * confirm in one session targets the same file. A confirm click clips through the layout, saves
 * through saveBitmap, and the save callback picks the result shape. When a saveId extra is
 * present, the result carries the path, the id and a one-entry JSON object keyed by that id;
 * otherwise it carries only the path.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.view.ClipImageLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropImageActivity extends BaseActivity {

    /**
     * Source path read from the "imagepath" extra and handed to the crop layout for display.
     */
    private String imagePath;
    /**
     * Full output path, built from the same folder and fileEnd that saveBitmap writes to, so the
     * path returned to the caller names the saved file.
     */
    private String outImagePath;
    /**
     * Optional extra; when empty or absent the plain "croppath" result branch is taken instead of
     * the JSON one.
     */
    private String saveId;
    @BindView(R.id.clipImageLayout)
    ClipImageLayout clipImageLayout;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private String TAG = "CropImageActivity";
    boolean isCutImg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        // Must follow setContentView so the annotated views exist; clipImageLayout and tvRight are
        // used just below.
        ButterKnife.bind(this);
        initTitleBar("图片裁剪");
        imagePath = getIntent().getStringExtra("imagepath");
        saveId = getIntent().getStringExtra("saveId");
        clipImageLayout.setImageView(imagePath);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.confirm));
        final String imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eallupload";
        File file = new File(imageFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The pattern yields fourteen digits from year down to second, so two crops started in the
        // same second get the same name and the later save replaces the earlier file.
        final String fileEnd = "/" + format.format(new Date()) +".jpg";
        outImagePath = imageFilePath + fileEnd;
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = clipImageLayout.clip();
                // A null clip does nothing: nothing is saved and the activity stays open.
                if (bitmap != null) {
                    saveBitmap(bitmap, imageFilePath, fileEnd, new saveInterface() {
                        @Override
                        public void success() {
                            // With saveId "photo", the json extra becomes
                            // {"photo":"<outImagePath>"}, and the path and id are also sent as
                            // separate extras.
                            if (!TextUtils.isEmpty(saveId)) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty(saveId, outImagePath);
                                Intent intent = new Intent();
                                intent.putExtra("ImgPath", outImagePath);
                                intent.putExtra("json", jsonObject.toString());
                                intent.putExtra("id", saveId);
                                setResult(Global.MULTI_SELECT_RESULT, intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("croppath", outImagePath);
                                // Without a saveId, only the cropped path is returned, under
                                // result code 221.
                                setResult(221, intent);
                                finish();
                            }
                        }

                        @Override
                        public void failed() {

                        }
                    });

                }
            }
          });
    }

    /**
     * Deletes any existing file of that name, then writes the bitmap and reports through the
     * callback on the calling thread; success fires only after flush and close, and failed fires
     * on an open or write error.
     */
    public void saveBitmap(Bitmap bitmap, String filePath, String fileEnd, saveInterface anInterface) {
        Log.e(TAG, "保存图片");
        File f = new File(filePath, fileEnd);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            anInterface.success();
        } catch (FileNotFoundException e) {
            anInterface.failed();
            e.printStackTrace();
        } catch (IOException e) {
            anInterface.failed();
            e.printStackTrace();
        }
    }

    /**
     * Callback through which saveBitmap reports the outcome of a save.
     */
    public interface saveInterface{
        void success();

        void failed();
    }
}
