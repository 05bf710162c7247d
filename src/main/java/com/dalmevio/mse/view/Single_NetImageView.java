/*
 * Shows a titled, clickable image for one form widget, filled from a WidgetEntity. Construction
 * inflates the layout, builds caching image options, hooks a click that opens
 * Single_NetImageActivity for a result, and then, when an entity was given, loads its value as the
 * image, sets its name as the title and sizes the image area. setSingleView and setTitle let
 * callers replace the image or title later.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.Single_NetImageActivity;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Single_NetImageView extends LinearLayout implements MapObject {
    /**
     * Passed to startActivityForResult, so the host activity can recognise this view's reply in
     * its result callback.
     */
    public static final int RequestCode=26742;
    public static final int ResultCode=2152;
    private TextView nameView;
    private ImageView imageView;
    private ImageView gotoSingleView;
    private FrameLayout imageContainer;
    private WidgetEntity widgetEntity;
    private DisplayImageOptions imageLoaderOptions;

    /**
     * Only this constructor sets widgetEntity; the XML constructors leave it null, so initView
     * stops after wiring the click.
     */
    public Single_NetImageView(Context context, WidgetEntity widgetEntity) {
        super(context);
        this.widgetEntity=widgetEntity;
        initView(context);
    }

    public Single_NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Single_NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context){
        View.inflate(context,R.layout.single_netimageview,this);
        nameView=(TextView)findViewById(R.id.titleTV);
        imageView=(ImageView)findViewById(R.id.showImageV);
        gotoSingleView=(ImageView)findViewById(R.id.gotoChoseView);
        imageContainer=(FrameLayout)findViewById(R.id.imageContainerFL);
        // Every later setSingleView call reuses these options, caching images in memory and on
        // disk.
        imageLoaderOptions= new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Single_NetImageActivity.class);
                intent.putExtra("data",widgetEntity);
                ((Activity)context).startActivityForResult(intent, RequestCode);
            }
        });
        if(widgetEntity==null){
            return;
        }
        // The entity value is used as the image path; an empty value leaves the image unloaded.
        if(!IsNullOrEmpty.isEmpty(widgetEntity.getValue())){
            setSingleView(widgetEntity.getValue());
        }
        setTitle(widgetEntity.getName());
        // The container is 40 dp wider than the image, e.g. width 100 gives container 140 dp and
        // image 100 dp, each converted by dip2px.
        imageContainer.getLayoutParams().width=DisplayUtil.dip2px(getContext(),40+widgetEntity.getWidth());
        imageContainer.getLayoutParams().height=DisplayUtil.dip2px(getContext(),widgetEntity.getHeight());
        imageView.getLayoutParams().width=DisplayUtil.dip2px(getContext(),widgetEntity.getWidth());
    }

    public void setSingleView(String imagePath){
        ImageLoader.getInstance().displayImage(imagePath, imageView,imageLoaderOptions);
    }
    public void setTitle(String title){
        nameView.setText(title);
    }
}
