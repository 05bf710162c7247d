/*
 * Builds a swipeable image gallery whose centred page is enlarged. drawView inflates a layout and
 * sizes the container and pager from the constructor values. It then connects one ViewPager to an
 * adapter, a zoom transformer and a line indicator. The adapter makes one Glide-loaded ImageView
 * per entity, and a click runs that entity's action through ActionUtil with the shared map. A
 * description label shows the first page's text and follows later page selections. checked_num
 * must be a valid list index, because it picks the first description and page before any swipe.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.GalleryEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;
import java.util.Map;

public class GalleryView {
    private Activity activity;
    private List<GalleryEntity> galleryEntities;
    private int height;
    private int img_width;
    private int img_height;
    private int checked_num;
    private int font_size;
    private String font_color;
    private String backgroud_url;
    private int mWidth;
    private LinearLayout zoomLayout;
    /**
     * Not read here; it is handed unchanged to ActionUtil on every image click.
     */
    private Map map;

    public GalleryView(Activity activity, List<GalleryEntity> galleryEntities, int height,
                       int img_width, int img_height, int checked_num, int font_size, String font_color,
                       String backgroud_url, int mWidth,Map map) {
        this.activity = activity;
        this.galleryEntities = galleryEntities;
        this.height = height;
        this.img_width = img_width;
        this.img_height = img_height;
        this.checked_num = checked_num;
        this.font_size = font_size;
        this.font_color = font_color;
        this.backgroud_url = backgroud_url;
        this.mWidth = mWidth;
        this.map = map;
    }

    public View drawView(){
        // Inflating with a null parent gives the root no layout params from a parent, so the code
        // sets params on the inner views explicitly below.
        View galleryView = LayoutInflater.from(activity).inflate(R.layout.layout_gallery, null);
        ViewPager viewPager = (ViewPager) galleryView.findViewById(R.id.viewpager);
        zoomLayout = (LinearLayout) galleryView.findViewById(R.id.ll_zoompager);
        LinearLayout.LayoutParams systemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // height is in dp and is converted to pixels for the container.
        systemParams.height= DisplayUtil.dip2px(activity,height);
        zoomLayout.setLayoutParams(systemParams);
        // A background image is requested only when a URL is supplied.
        if(!IsNullOrEmpty.isEmpty(backgroud_url)) {
            VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(backgroud_url, zoomLayout);
        }

        final TextView galleryDesc = (TextView) galleryView.findViewById(R.id.tv_gallery_desc);
        // List.get throws if checked_num is outside the list, so this line fails before any page
        // exists.
        galleryDesc.setText(galleryEntities.get(checked_num).getDesc());
        // Color.parseColor throws IllegalArgumentException if font_color is not a colour string it
        // understands.
        galleryDesc.setTextColor(Color.parseColor(font_color));
        galleryDesc.setTextSize(font_size);

        final LinePageIndicator paintIndicator = (LinePageIndicator) galleryView.findViewById(R.id.line_indicator);
        paintIndicator.setSelectedColor(Color.parseColor("#8bb14c"));
        paintIndicator.setUnselectedColor(Color.parseColor("#ededed"));
        paintIndicator.setStrokeWidth(DisplayUtil.dip2px(activity,5));
        paintIndicator.setLineWidth(DisplayUtil.dip2px(activity,30));

        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The pager takes two thirds of mWidth, used as pixels as given, and its height keeps the
        // image's aspect ratio. For example, mWidth 900 gives width 600, and a 300x200 image then
        // gives height 400. An img_width of zero throws ArithmeticException.
        viewParams.width = mWidth*2/3;
        viewParams.height = viewParams.width * img_height / img_width;


        // With clipping off on both the pager and its parent, neighbouring pages and the 1.2x
        // centre page can draw outside the pager's bounds.
        viewPager.setClipChildren(false);//支持子视图超出父类布局，默认true
        zoomLayout.setClipChildren(false);
        viewPager.setLayoutParams(viewParams);
        viewPager.setAdapter(new MyPagerAdapter());

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps up to four pages on each side attached, so side pages stay built while they are
        // visible around the narrow pager.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(DisplayUtil.dip2px(activity,50));
        viewPager.setCurrentItem(checked_num);

        paintIndicator.setViewPager(viewPager);
        paintIndicator.setCurrentItem(checked_num);

        // This listener receives page events through the indicator it is registered on. Only
        // onPageSelected acts: it shows the selected entity's description.
        paintIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                galleryDesc.setText(galleryEntities.get(i).getDesc());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        return galleryView;
    }

    /**
     * Scales each page from 1.0 when it is a full page or more off centre, up to 1.2 when it is
     * centred.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 1.0f;

        private static final float MAX_SCALE = 1.2f;

        @Override
        public void transformPage(View page, float position) { //多个页面滑动时会多次调用
            if (position < -1) { // [-Infinity,-1)
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                //滑动过程中实时的偏移值

                float deltaF = MAX_SCALE - MIN_SCALE;
                // The factor falls linearly with distance from centre. Position 0 gives 1.2, ±0.5
                // gives 1.1, and ±1 gives 1.0.
                float factor = MIN_SCALE + (1 - Math.abs(position)) * deltaF;

                page.setScaleX(factor);
                if (position > 0) {
                    // Pages right of centre shift left and pages left of centre shift right, by
                    // twice the factor in pixels; position 0.5 gives -2.2. A page at exactly 0
                    // keeps its last translation.
                    page.setTranslationX(-factor * 2);
                } else if (position < 0) {
                    page.setTranslationX(factor * 2);
                }
                page.setScaleY(factor);
            } else  { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(MIN_SCALE);
                // Pages beyond one page away are reset to scale 1.0, but their translation is left
                // as it was.
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of throwing.
            return galleryEntities == null ? 0 : galleryEntities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView iv = new ImageView(activity);
            Glide.with(activity).load(galleryEntities.get(position).getUrl()).into(iv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // img_width and img_height are dp here, unlike the pager size above, and FIT_XY
            // stretches the image to fill them.
            int height = DisplayUtil.dip2px(activity, img_height);
            int width = DisplayUtil.dip2px(activity, img_width);
            params.height = height;
            params.width = width;
            params.gravity = Gravity.CENTER;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(params);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is looked up when the click happens, using the captured position.
                    // Entities with no action ignore clicks.
                    ActionEntity action = galleryEntities.get(position).getAction();
                    if(action!=null){
                        ActionUtil actionUtil = new ActionUtil(activity, action, iv, null, map,null);
                        actionUtil.ActionClick();
                    }
                }
            });
            ((ViewPager) container).addView(iv);
            // The ImageView itself is the page key, which isViewFromObject matches by identity and
            // destroyItem removes.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Redraws the container on each scroll step so unclipped neighbouring pages repaint.
            // The null check covers calls made before drawView has set zoomLayout.
            if (zoomLayout != null) {
                zoomLayout.invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
