/*
 * Builds a header image carousel: a ViewPager sized to the screen width with a height set by rate,
 * whose adapter makes one Glide-loaded ImageView per ImageEntity. A page-change listener keeps a
 * 1-based page counter and the "n/total" and description labels in step. A runnable posted on a
 * Handler uses that counter to move to the next page or wrap to the first; setTime starts this
 * cycle, and attach and detach remove and repost it. Clicking an image runs its action through
 * ActionUtil if it has one, or else opens ImagePagerActivity with the URLs and descriptions of
 * every image.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.entity.ImageEntity;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.util.ActionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends LinearLayout {
    private Activity activity;
    ViewPager viewPager;
    List<ImageEntity> imageEntities;
    private int width = 0;
    /**
     * Interval between page turns, stored in milliseconds by setTime; 0 turns auto-advance off.
     */
    private int time = 0;
    /**
     * False until the runnable first runs. That first run only reschedules itself, so the first
     * page turn comes one interval later.
     */
    private boolean isFirst = false;
    RelativeLayout rel;
    private  double rate = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 1-based number of the current page, which is also the 0-based index of the page after it;
     * the runnable depends on this to advance.
     */
    int page = 1;
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (!isFirst) {
                isFirst = true;
                handler.postDelayed(runnable, time);
                return;
            }
            if (viewPager != null) {
                // The runnable reposts itself before turning the page, so the cycle keeps going
                // for as long as the view stays attached.
                handler.postDelayed(runnable, time);
                int totalCount = pagerAdapter.getCount();
                // With 3 images: on index 1, page is 2 and the pager moves to 2. On index 2, page
                // is 3, and since 3 < 3 fails, it wraps to 0.
                if (page < totalCount) {
                    viewPager.setCurrentItem(page);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }

        }
    };


    public ImagePagerView(Activity activity, List<ImageEntity> imageEntities,double rate) {
        super(activity);
        this.imageEntities = imageEntities;
        this.activity = activity;
        this.rate = rate;
        this.width = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        initRoomImag(imageEntities);
    }

    public void setTime(int time) {
        // The argument is in seconds; the field keeps milliseconds for later reposts.
        this.time = 1000*time;
        if(time>0){
            handler.postDelayed(runnable, time);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (time > 0) {
            handler.removeCallbacks(runnable);
            // Removing first keeps two copies of the runnable from being queued. A delay of 0
            // before the first run lets that run set isFirst and schedule the real turn one
            // interval out.
            handler.postDelayed(runnable, isFirst ? time : 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private void initRoomImag(final List<ImageEntity> imageEntities) {
        removeAllViews();
        View view = LayoutInflater.from(activity).inflate(
                R.layout.detailhouse_headview, null);
        viewPager = (ViewPager) view
                .findViewById(R.id.images_pager);
        rel = (RelativeLayout) view.findViewById(R.id.rl_header);
        // Example: width 1080 with rate 0.5 gives height 540; with rate 0 or less it falls back to
        // 16:9, 1080*9/16 = 607 in integer math.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = width;
        if(rate>0){
            params.height = (int) (width*rate);
        }else{
            params.height = width * 9/16;
        }

        viewPager.setLayoutParams(params);
        rel.setLayoutParams(params);


        final TextView tvNoDate = (TextView) view.findViewById(R.id.tv_nodate);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_image_bg);
        final TextView tv_imgDes = (TextView) view.findViewById(R.id.tv_imgDes);
        final TextView tv_imgType = (TextView) view.findViewById(R.id.tv_imgType);

        // With no images, no adapter or listener is set: the "no data" text is shown and the image
        // area is hidden.
        if (imageEntities.size() > 0) {
            viewPager.setAdapter(pagerAdapter);
                // page is still 1 here, so the label starts as "1/total" with the first image's
                // description.
                tv_imgDes.setText(page + "/" + imageEntities.size());
                tv_imgType.setText(imageEntities.get(0).getDesc());
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // onPageSelected is called for automatic turns as well as swipes, so it
                        // also sets where the runnable goes next.
                        page = position + 1;
                        tv_imgDes.setText(page + "/" + imageEntities.size());
                        tv_imgType.setText(imageEntities.get(position).getDesc());
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
        } else {
            tvNoDate.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }


        addView(view);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A null list counts as empty, so the pager shows no pages.
            if (imageEntities != null) {
                int size = imageEntities.size();
                return size;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the ImageView itself as the key, so a plain identity check
            // is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageEntity imageEntity = imageEntities.get(position);
            Glide.with(activity).load(imageEntity.getUrl())
                    .placeholder(R.drawable.em_empty_photo).into(iv);
            container.addView(iv);
            PhotoNewEntity photodata = new PhotoNewEntity();
            final ArrayList<String> data = new ArrayList<String>();
            final ArrayList<String> down = new ArrayList<String>();
            final List<String> date = new ArrayList<String>();
            final List<PhotoNewEntity> list = new ArrayList<PhotoNewEntity>();
            // Collects the big and download URLs and descriptions of every image, not just this
            // one, for the full-screen viewer. The single PhotoNewEntity ends up with the type of
            // the last image.
            for (int i = 0; i < imageEntities.size(); i++) {
                data.add(imageEntities.get(i).getBig_url());
                date.add(imageEntities.get(i).getDesc());
                down.add(imageEntities.get(i).getDown_url());
                photodata.setPhoto_url(data);
                photodata.setDown_url(down);
                photodata.setType(imageEntities.get(i).getDesc());
            }
            list.add(photodata);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images with an action hand the click to ActionUtil. Images without one open
                    // the viewer at this page's position, with the slide-in animation.
                    if(imageEntity.getAction()!=null){
                        ActionUtil actionUtil =new ActionUtil(activity,imageEntity.getAction(),v,null,null,null);
                        actionUtil.ActionClick();
                    }else{
                        Intent intent = new Intent(activity, ImagePagerActivity.class);
                        intent.putExtra("date", (Serializable) date);
                        intent.putExtra("list", (Serializable) list);
                        intent.putExtra("position", position);
                        intent.putExtra("title", "图片浏览");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // Passes 0 to the base class in place of the actual position.
            super.setPrimaryItem(container, 0, object);

        }
    };


}
