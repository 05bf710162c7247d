/*
 * Holds the sizing and the adapter for an image-upload grid and produces the grid view on demand.
 * The constructors fix the grid's box from the image limit. drawView inflates the layout and binds
 * the shared adapter, and updateView pushes new image lists through that adapter so the drawn grid
 * refreshes without being rebuilt. A uri and a video URL are also carried for callers through
 * plain accessors.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.InputUpImageAdapter;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.InputImageEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.view.MyGridView;

import java.util.List;

public class UpImageView implements MapObject {
    private String uri;
    /**
     * Maximum number of images, read back by getMaxNum.
     */
    private int image_num = 0;
    private int width = 0, height = 0, img_width = 0;
    private InputUpImageAdapter adapter;
    private Activity activity;
    private String mStrVidoUrl;

    public UpImageView(Activity activity, InputUpImageAdapter adapter, int image_num, int width, int img_width) {
        this.activity = activity;
        this.adapter = adapter;
        this.image_num = image_num;
        this.img_width = img_width;
        // The grid box is 5/6 of the given width, with three columns of square cells: rows =
        // ceil(image_num / 3) and height = width * rows / 3. For width 1080 and 7 images, width is
        // 900, rows is 3 and height is 900.
        this.width = width * 5 / 6;
        int temp = image_num / 3;
        if (image_num % 3 > 0) {
            temp++;
        }
        this.height = this.width * temp / 3;
    }

    /**
     * Same sizing as the other constructor, plus the initial uri.
     */
    public UpImageView(Activity activity, InputUpImageAdapter adapter, int image_num, int width, int img_width, String uri) {
        this.activity = activity;
        this.adapter = adapter;
        this.image_num = image_num;
        this.img_width = img_width;
        this.width = width * 5 / 6;
        int temp = image_num / 3;
        if (image_num % 3 > 0) {
            temp++;
        }
        this.height = this.width * temp / 3;
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getmStrVidoUrl() {
        return mStrVidoUrl;
    }

    public void setmStrVidoUrl(String mStrVidoUrl) {
        this.mStrVidoUrl = mStrVidoUrl;
    }

    public int getImageWidth() {
        return img_width;
    }

    public int getMaxNum() {
        return image_num;
    }

    public InputUpImageAdapter getAdapter() {
        return adapter;
    }

    public void updateView(List<InputImageEntity> list) {

        adapter.updateAdapter(list);
    }

    public void updateView(List<InputImageEntity> list, Boolean isPortrait) {
        adapter.updateAdapter(list, isPortrait);
    }

    /**
     * Each call inflates a new view that shares the one adapter, so updates reach every grid drawn
     * from this object.
     */
    public View drawView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_upimage, null);
        MyGridView gv = (MyGridView) view.findViewById(R.id.gv_upimage);
        gv.setAdapter(adapter);
        // The minimum width is reduced by 5 dp, converted to pixels for the device density.
        view.setMinimumWidth(width - DisplayUtil.dip2px(activity, 5));
        view.setMinimumHeight(height);
        return view;
    }

}
