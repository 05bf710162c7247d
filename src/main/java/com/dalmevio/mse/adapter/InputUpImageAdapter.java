/*
 * Drives the image grid of an input form: each InputImageEntity becomes a square cell, and one
 * trailing cell opens the capture or picker flow of InputActivity. Entries of type 1 are local
 * files not yet uploaded and type 2 entries are uploaded URLs; getLocalImages and
 * getNetImageJsonString split the list on that type. The list is held by reference and changed in
 * place by updateAdapter and the delete buttons, and each change recomputes isVisible, which hides
 * the add cell once the entries reach max_num. Deletes are reported to the activity through
 * delImg.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.entity.InputImageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InputUpImageAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<InputImageEntity> images;
    private int width;
    /**
     * Read by getView to show or hide the add cell; being public, it can also be set from outside.
     */
    public boolean isVisible = true;
    private InputActivity inputActivity;
    private View view;
    private boolean forbid_album;//禁止从相册上传
    private String upimage_id, type;
    private int max_num;

    /**
     * Passed as the second argument of delImg on every delete; only the two-argument updateAdapter
     * changes it.
     */
    private Boolean isDeleVideoUri = false;
    /**
     * 展示图片的配置
     */
    private DisplayImageOptions imageLoaderOptions;

    public InputUpImageAdapter(Activity context, List<InputImageEntity> images, int viewWidth, InputActivity inputActivity, View view, boolean forbid_album, String upimage_id, int max_num, String type) {
        Log.e("InputUpImageAdapter", " ----");
        this.mActivity = context;
        this.images = images;
        this.inputActivity = inputActivity;
        this.view = view;
        this.forbid_album = forbid_album;
        this.upimage_id = upimage_id;
        this.max_num = max_num;
        this.type = type;
        // Cell side for three columns across five sixths of the view width, with integer division:
        // viewWidth 1080 gives 1080*5/6/3 = 300 px.
        width = viewWidth * 5 / 6 / 3;
        //初始话图片加载的配置，主要是缓存，
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    public void updateAdapter(List<InputImageEntity> images) {
        this.images.addAll(images);
        // getCount is size plus one, so this holds exactly when size equals max_num: with max_num
        // 3 and three entries, 3 - 4 + 1 = 0 hides the add cell.
        if (max_num - this.getCount() + 1 == 0)
            isVisible = false;
        else
            isVisible = true;
        notifyDataSetChanged();
    }

    public void updateAdapter(List<InputImageEntity> images, Boolean isDelete) {
        this.images.addAll(images);
        if (max_num - this.getCount() + 1 == 0)
            isVisible = false;
        else
            isVisible = true;
        // Recorded before the refresh so that later deletes pass it to delImg.
        this.isDeleVideoUri = isDelete;
        notifyDataSetChanged();
    }

    public String getNetImageJsonString() {
        JSONArray urls = new JSONArray();
        if (null != images && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Only type 2 entries are collected; with none, the result is an empty string
                // rather than an empty JSON array.
                if (images.get(i).getType() == 2)
                    urls.put(images.get(i).getValue());
            }
        }
        if (urls.length() > 0) {
            return urls.toString();
        } else {
            return "";
        }
    }

    public List<InputImageEntity> getImages() {
        // Returns the live list, not a copy, so edits by callers appear in the grid after
        // notifyDataSetChanged.
        return images;
    }

    public List<InputImageEntity> getLocalImages() {
        // The returned list is new, but the entities in it are the same objects held in images.
        List<InputImageEntity> localImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getType() == 1)
                localImages.add(images.get(i));
        }
        return localImages;
    }

    @Override
    public int getCount() {
        // Always one more than the entries, for the add cell, which is counted even while it is
        // hidden with GONE.
        return null != images ? images.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell sits at position images.size() and has no entity, so this is meant only for
        // entry positions.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored, so each delete listener
        // keeps the position it was built for.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_inputupimage, null);
        FrameLayout flImage = (FrameLayout) view.findViewById(R.id.fl_image);
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_input);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // Shrinks the square cell by 10 dp from the computed width; the add cell below gets the
        // same size.
        flImage.setLayoutParams(new AbsListView.LayoutParams(width - DisplayUtil.dip2px(mActivity, 10), width - DisplayUtil.dip2px(mActivity, 10)));

        // A null list or a position past the last entry means the add cell, returned as a bare
        // ImageView instead of the inflated row.
        if (images == null || position >= images.size()) {
            ImageView ivUpImage = new ImageView(mActivity);
            ivUpImage.setLayoutParams(new AbsListView.LayoutParams(width - DisplayUtil.dip2px(mActivity, 10), width - DisplayUtil.dip2px(mActivity, 10)));
            ivUpImage.setImageResource(R.drawable.upimage_location);
            ivUpImage.setScaleType(ImageView.ScaleType.FIT_XY);
            //点击上传图片图标上传上传图片
            ivUpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Hides the keyboard with the window token of the view given to the
                    // constructor, not of this cell.
                    if (manager != null)
                        manager.hideSoftInputFromWindow(InputUpImageAdapter.this.view
                                .getWindowToken(), 0);
                    // Stores which upload field was tapped in Global before the capture flow
                    // starts.
                    Global.UpImageId = upimage_id;
                    // With the album forbidden, type "UpImage" goes straight to the camera and any
                    // other type to video capture; otherwise the bottom menu opens with true for
                    // images and false for anything else.
                    if (forbid_album) {
                        if (!TextUtils.isEmpty(type) && type.equals("UpImage"))
                            inputActivity.takePhoto(mActivity);
                        else
                            inputActivity.takeVideo(mActivity);
                    } else {//可从相册上传
                        if (!TextUtils.isEmpty(type) && type.equals("UpImage"))
                            inputActivity.showPopFormBottom(mActivity, InputUpImageAdapter.this.view, true);
                        else
                            inputActivity.showPopFormBottom(mActivity, InputUpImageAdapter.this.view, false);

                    }
                }
            });
            if (isVisible) {
                ivUpImage.setVisibility(View.VISIBLE);
            } else {
                ivUpImage.setVisibility(View.GONE);
            }

            return ivUpImage;

        }

        // An entry with an empty value shows nothing and hides its delete icon; type 1 draws its
        // stored bitmap or else a 100x100 thumbnail made from the file path, and type 2 is fetched
        // by ImageLoader with the cached options.
        if (!IsNullOrEmpty.isEmpty(images.get(position).getValue())) {
            if (images.get(position).getType() == 1) {
                //本地图片未上传
                if (null != images.get(position).getBitmap())
                    iv_image.setImageBitmap(images.get(position).getBitmap());
                else {
                    Bitmap bitmap = ImageUtils.getImageThumbnail(images.get(position).getValue(), 100, 100);
                    if (bitmap != null)
                        iv_image.setImageBitmap(bitmap);
                }

                iv_delete.setVisibility(View.VISIBLE);
            } else if (images.get(position).getType() == 2) {
                //网络图片已上传
                ImageLoader.getInstance().displayImage(images.get(position).getValue(), iv_image, imageLoaderOptions);
            }
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        // The listener is set even when the icon is hidden; it removes by the captured position,
        // recomputes isVisible as updateAdapter does, then casts mActivity to InputActivity, which
        // it must be.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(position);
                if (max_num - InputUpImageAdapter.this.getCount() + 1 == 0)
                    isVisible = false;
                else
                    isVisible = true;
                final InputActivity mInputActivity = (InputActivity) mActivity;
                mInputActivity.delImg(true, isDeleVideoUri);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * ButterKnife holder for the same two ids that getView looks up by hand; binding happens in
     * its constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_input)
        ImageView ivInput;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
