/*
 * Shows a list of ImageEntity as swipeable pages with an "n/total" counter and the current image's
 * description, or a no-data label when the list is empty. The constructor builds everything at
 * once through initRoomImag. The adapter field loads each page's big_url. Tapping a page opens
 * ImagePagerActivity with every image's url and description and the tapped position.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.ImagePagerActivity;
import com.dalmevio.testcontrol.entity.ImageEntity;
import com.dalmevio.testcontrol.entity.PhotoNewEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends LinearLayout {

    List<ImageEntity> imageEntities;
    private Activity activity;
    private int width = 0;

    public ImagePagerView(Activity activity, List<ImageEntity> imageEntities) {
        super(activity);
        this.imageEntities = imageEntities;
        this.activity = activity;
        WindowManager wm = this.activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // pagerAdapter is already set here because field initializers run before the rest of the
        // constructor body. imageEntities must be assigned before this call because getCount reads
        // it.
        initRoomImag(this.imageEntities);
    }

    private void initRoomImag(final List<ImageEntity> images) {

        // Earlier content is cleared so the inflated header is the only child.
        this.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.detailhouse_headview, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.images_pager);
        TextView tvNodata = (TextView) view.findViewById(R.id.tv_nodate);
        RelativeLayout rl_image_bg = (RelativeLayout) view.findViewById(R.id.rl_image_bg);
        final TextView tv_imgDes = (TextView) view.findViewById(R.id.tv_imgDes);
        final TextView tv_imgType = (TextView) view.findViewById(R.id.tv_imgType);
        // images must not be null. An empty list leaves the pager without an adapter and hides the
        // image area.
        if (images.size() > 0) {
            viewPager.setAdapter(pagerAdapter);
            tv_imgDes.setText("1/" + images.size());
            tv_imgType.setText(images.get(0).getDesc());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages are zero-based, so the third page shows "3/N".
                    tv_imgDes.setText((position + 1) + "/" + images.size());
                    tv_imgType.setText(images.get(position).getDesc());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            rl_image_bg.setVisibility(View.GONE);
        }
        addView(view);

    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return imageEntities != null ? imageEntities.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Only a big_url that starts with "http" is loaded; anything else goes to the loader
            // as an empty URI.
            ImageEntity imageEntity = imageEntities.get(position);

            if (imageEntity.getBig_url().startsWith("http")) {
                ImageLoader.getInstance().displayImage(imageEntity.getBig_url(), view);
            } else {
                ImageLoader.getInstance().displayImage("", view);
            }
            container.addView(view);
            // The extras are rebuilt for every page from the whole list: each image's url (not
            // big_url) and each description. They are wrapped in one PhotoNewEntity whose type
            // ends up as the last image's description.
            final PhotoNewEntity photoList = new PhotoNewEntity();
            final ArrayList<String> list = new ArrayList<>();
            final ArrayList<String> dateArrayList = new ArrayList<>();
            final ArrayList<PhotoNewEntity> photodata = new ArrayList<>();
            for (int i = 0; i < imageEntities.size(); i++) {
                list.add(imageEntities.get(i).getUrl());
                dateArrayList.add(imageEntities.get(i).getDesc());
                photoList.setPhoto_url(list);
                photoList.setType(imageEntities.get(i).getDesc());
            }
            photodata.add(photoList);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putExtra("date", dateArrayList);
                    intent.putExtra("list", photodata);
                    // position is the page this view was created for, so the viewer opens on the
                    // tapped image.
                    intent.putExtra("position", position);
                    intent.putExtra("title", "图片浏览");
                    activity.startActivity(intent);
                    //覆盖默认的过渡效果
                    activity.overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned, the same object that
            // isViewFromObject matches by identity.
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, 0, object);
        }
    };
}
