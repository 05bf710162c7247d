/*
 * Builds a clickable row from an inflated layout holding one image view and one text view, loads
 * an image into it through Universal Image Loader, and styles its text. Clicking the whole row
 * hands the supplied action, the text view and the handler to a new ActionUtil and runs its click
 * logic. Callers size the image and set the text afterwards through the two setters.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RightImageText extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private Activity activity;
    private DisplayImageOptions imageLoaderOptions;

    public RightImageText(Activity activity, final ActionEntity actionEntity, final Handler handler) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.layout_cus_rightimagetext, this, true);
        imageView = (ImageView) findViewById(R.id.iv);
        textView = (TextView) findViewById(R.id.tv);

        // These options are shared by every image load on this row: results are cached in memory
        // and on disk, and the same placeholder drawable is shown while loading, for an empty path
        // and on failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no action the row still takes clicks but does nothing.
                if (actionEntity != null) {
                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, textView, handler, null, null, null);
                    actionUtil.ActionClick();
                }
            }
        });
    }


    public void setImageResource(String path, int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The FILL_PARENT values are only placeholders; both are replaced by the passed sizes
        // after DisplayUtil.dip2px converts them.
        layoutParams.width = DisplayUtil.dip2px(activity, width);
        layoutParams.height = DisplayUtil.dip2px(activity, height);
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the bitmap to exactly these bounds, so its aspect ratio is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(path, imageView, imageLoaderOptions);
    }

    public void setTextViewText(String str, String color, int TextSize, boolean isBlod) {
        textView.setText(str);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass a form such as "#FF0000".
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TextSize);
        // Bold is only ever switched on here; passing false leaves an earlier fake-bold setting on
        // the paint unchanged.
        if (isBlod) {
            TextPaint textPaint = textView.getPaint();
            textPaint.setFakeBoldText(true);
        }
    }
}
