/*
 * Builds an image-picking widget for one form field and sends taps to the hosting DetailActivity.
 * The context is cast to DetailActivity, so any other context type throws ClassCastException at
 * the cast. isUpMulImage chooses between a simple avatar that calls uploadAvatar and an upload
 * mode. In upload mode, the field's maximum picture count picks either a grid backed by
 * GridViewAdapter or a single image view, and both call uploadMulAvatar. Pictures already stored
 * come in as a JSON string array in the field value and are held in picList.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.adapter.GridViewAdapter;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class AvatarImageView extends LinearLayout implements MapObject{

	private WidgetEntity widgetEntity;
    private Context context;
    public static final int RequestCode = 0x6876;
    private boolean isUpMulImage;
    /** 存放图片路径 **/
    private List<String> picList;
    /**
     * Only this constructor sets isUpMulImage. The others leave it false, so initView always
     * builds the simple avatar layout for them.
     */
    public AvatarImageView(Context context,WidgetEntity widgetEntity,boolean isUpMulImage) {
        super(context);
        this.widgetEntity = widgetEntity;
        this.context = context;
        this.isUpMulImage = isUpMulImage;
        initView(context);
    }

    public AvatarImageView(Context context,WidgetEntity widgetEntity) {
        super(context);
        this.widgetEntity = widgetEntity;
        this.context = context;
        initView(context);
    }

    /**
     * Used for XML inflation. widgetEntity stays unset here, and the false isUpMulImage sends
     * initView to the branch that reads no entity while building the layout.
     */
    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private ImageView imageView;

	private void initView(final Context context) {
		if (isUpMulImage) {
			((DetailActivity) context).getPicCount(widgetEntity.getImage_num());//保存请求上传图片最大值，用于之后操作可以直接取出
			// 加载已经上传的图片
			if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
				Gson gson = new Gson();
				// A value such as ["a.jpg","b.jpg"] gives a two-element list. It is copied into a
				// new ArrayList, and that same object is handed to the adapter, the click handler
				// and the activity.
				List<String> temp = gson.fromJson(widgetEntity.getValue(), new TypeToken<List<String>>() {}.getType());
				picList = new ArrayList<String>();
				picList.addAll(temp);
				((DetailActivity) context).savePicUrl(widgetEntity.getId(), picList);// 保存图片ID对应的图片
			} else {
				// An empty field still gets a non-null list, so the size checks below have
				// something to read.
				picList = new ArrayList<String>();
			}
			// 大于1张 多张图添加
			if (widgetEntity.getImage_num() > 1) {
				inflate(context, R.layout.avatar_mul_imageview, this);

				GridView gridView = (GridView) findViewById(R.id.gv_upimage);
				final GridViewAdapter mGridViewAddImgAdapter = new GridViewAdapter(context, widgetEntity.getImage_num(),
						picList, widgetEntity.getId());
				gridView.setAdapter(mGridViewAddImgAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only a tap on the last child starts an upload, and only while the list
						// size differs from the maximum. For example, with image_num 3 and three
						// stored pictures, taps do nothing.
						if (position == parent.getChildCount() - 1&&picList.size()!=widgetEntity.getImage_num()) {
							((DetailActivity) context).uploadMulAvatar(
									widgetEntity.getId(),
									widgetEntity.isCut(),
									widgetEntity.getUri(), picList,
									mGridViewAddImgAdapter);
						}
					}
				});
			} else {// 单张图片
				inflate(context, R.layout.avatar_one_imageview, this);
				imageView = (ImageView) findViewById(R.id.img_avatar);
				// Only the first stored picture is shown in this mode, loaded through Glide.
				if (picList != null && picList.size() > 0) {
					Glide.with(context).load(picList.get(0)).into(imageView);
				}
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((DetailActivity) context).uploadMulAvatar(widgetEntity.getId(),
								widgetEntity.isCut(), widgetEntity.getUri(),
								imageView);
					}
				});
			}
		} else {
			// In simple avatar mode, the activity receives only the field id and the crop flag.
			inflate(context, R.layout.avatar_imageview, this);
			imageView = (ImageView) findViewById(R.id.img_avatar);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((DetailActivity) context).uploadAvatar(
							widgetEntity.getId(), widgetEntity.isCut());
				}
			});
		}
	}

    /**
     * Decodes the file at the given path into a bitmap and places it in imageView. Only the two
     * single-image layouts assign imageView. If the file cannot be opened, the stack trace is
     * printed and decodeStream is given a null stream.
     */
    public void setImgView(String newFileImage) {

        FileInputStream streamIn = null;
        try {
            streamIn = new FileInputStream(newFileImage);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(streamIn);
        imageView.setImageBitmap(bitmap);
    }

}
