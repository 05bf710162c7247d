/*
 * Shows a swipeable, zoomable pager of images from URLs passed in the intent, and saves the image
 * on screen to the gallery. onCreate reads the extras: a start position, a URL list under "date"
 * and an optional list of PhotoNewEntity. When that entity list is non-empty, its photo_url lists
 * are flattened in order into the pager's URLs; otherwise the plain list is used. Each load
 * callback stores its bitmap in bitmapURL only if the pager is still on the page that asked for
 * it, and the save button writes that bitmap. On page change, changeRadioCheckStatus maps the flat
 * page index back to the owning entity to reload that bitmap.
 */
package com.dalmevio.testcontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.PhotoNewEntity;
import com.dalmevio.testcontrol.util.FileUtil;
import com.dalmevio.testcontrol.view.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Bundle key for the current page index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private String TAG = "ImagePagerActivity";

    @InjectView(R.id.pager)
    HackyViewPager mPager;
    @InjectView(R.id.tv_pictype)
    TextView tvPictype;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    private ImagePagerAdapter adapter;
    private int pagerPosition;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<PhotoNewEntity> photoList;
    private ArrayList<String> imageUrls;
    private String imageUri;
    private String fileName;
    /**
     * Bundle key for the pager lock flag, which is written only when mPager is a HackyViewPager.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    /**
     * Bitmap of the page on screen; it stays null until a matching load completes, and while it is
     * null the save button shows a failure toast.
     */
    private Bitmap bitmapURL;
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any content is added to the window, so it comes ahead of super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        ButterKnife.inject(this);
        String type = getIntent().getStringExtra("title");
        initTitleBar(type);
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // Sets pagerPosition and both lists; imageUrls must exist and hold an entry at that
        // position, because it is read there at once.
        initPhotoList(bundle);
        // Runs after initPhotoList, so a restored position replaces the one taken from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            mPager.setLocked(isLocked);
        }
        // Builds the display options before initData creates the adapter whose pages use them.
        initConfig();
        initData();

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.save));

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bitmapURL != null) {
                    FileUtil.saveImageToGallery(ImagePagerActivity.this, bitmapURL);
                } else {
                    Toast.makeText(ImagePagerActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        ImagePagerActivity.this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void initData() {
        Log.i(TAG, "");
        // Uses the same source choice as initPhotoList, so the page at pagerPosition is the one
        // whose bitmap was requested.
        if (photoList != null && !photoList.isEmpty()) {
            adapter = new ImagePagerAdapter(getImageUrlList(photoList));
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(pagerPosition);
            // Page changes are tracked only in this branch, where a flat index has to be mapped
            // back to an entity.
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    changeRadioCheckStatus(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });//监听滑动时候触发的事件
        } else {
            adapter = new ImagePagerAdapter(imageUrls);
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(pagerPosition);
        }


    }

    /**
     * Concatenates each entity's photo_url list in order and skips null or empty lists; for
     * example, [a,b], null, [c] gives [a,b,c]. A null or empty input gives an empty list.
     */
    private ArrayList<String> getImageUrlList(ArrayList<PhotoNewEntity> list) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPhoto_url() != null && !list.get(i).getPhoto_url().isEmpty()) {
                    imageUrls.addAll(list.get(i).getPhoto_url());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mPager).isLocked());
        }
        // The page index is always saved, so onCreate can return to the same image after
        // recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * 配置ImageLoder
     */
    private void initConfig() {
        // Images are decoded in RGB_565 and scaled exactly to the view, follow EXIF orientation,
        // are cached on disc, and fade in over 300 ms; an empty URI shows default_img.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)        //设置图片Uri为空或是错误的时候显示的图片
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)                   //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    private void initPhotoList(Bundle bundle) {
        // Falls back to the first page when the intent has no position.
        pagerPosition = bundle.getInt("position", 0);
        imageUrls = (ArrayList) bundle.getSerializable("date");
        photoList = (ArrayList<PhotoNewEntity>) bundle.getSerializable("list");
        tvPictype.setText(imageUrls.get(pagerPosition));
        ArrayList<String> urls = photoList != null && !photoList.isEmpty() ? getImageUrlList(photoList) : imageUrls;
        // This URI is the one whose bitmap backs the save button until the user changes page.
        imageUri = urls.get(pagerPosition);
//获取当前图片的Bitmap值
        loadCurrentBitmap(imageUri, pagerPosition);
        // Keeps the text after the last '/': "x/y/b.jpg" gives "b.jpg", and a URI without '/' is
        // kept whole.
        fileName = imageUri.split("/")[imageUri.split("/").length - 1];
    }

    private void loadCurrentBitmap(String uri, final int position) {
        // Loads the bitmap without a target view, only to keep it for saving.
        imageLoader.loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Drops results for pages the user has already swiped away from, so a slow load
                // cannot replace the bitmap of the page now on screen.
                if (mPager.getCurrentItem() == position) {
                    bitmapURL = loadedImage;
                }
            }
        });
    }

    /**
     * Builds one PhotoView page per URL in the list it is given; getCount is that list's size.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.images = imageUrls;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the layout returned by instantiateItem, so removing it detaches the
            // page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching; it is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            // Taps on the photo go to the activity's onPhotoTap.
            imageView.setOnPhotoTapListener(ImagePagerActivity.this);
            ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            imageLoader.displayImage(images.get(position), imageView);
            // This call uses the configured options and listener; its completion callback updates
            // bitmapURL and fileName for the visible page.
            imageLoader.displayImage(images.get(position), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Every failure reason reaches the default branch and shows the same toast.
                    switch (failReason.getType()) {
                        default:
                            Toast.makeText(ImagePagerActivity.this, getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show();
                            break;
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (mPager.getCurrentItem() == position) {
                        // Keeps fileName in step with the page being saved, using the same
                        // last-segment rule as initPhotoList.
                        fileName = imageUri.split("/")[imageUri.split("/").length - 1];
                        bitmapURL = loadedImage;
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


            // Index 0 puts the page at the front of the container's children.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view.equals(object);
        }

        /**
         * No adapter state is kept; saveState returns null, and the page is restored through
         * STATE_POSITION instead.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }


    }

    @Override
    public void onPhotoTap(View view, float v, float v2) {

    }

    private boolean isViewPagerActive() {
        // Guards the cast in onSaveInstanceState, since the lock flag exists only on
        // HackyViewPager.
        return (mPager != null && mPager instanceof HackyViewPager);
    }

    /**
     * Walks the entities, adding up their photo counts in range until the flat position falls
     * inside one. For sizes [2,3] and position 3: the first entity covers 0 to 1, so range becomes
     * 2; the second covers 2 to 4, so index 3-2=1 is chosen. Entities with null or empty lists add
     * nothing, and a position past the total changes nothing.
     */
    private void changeRadioCheckStatus(int position) {
        if (photoList != null && !photoList.isEmpty()) {
            int range = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).getPhoto_url() != null && !photoList.get(i).getPhoto_url().isEmpty()) {

                    if (range <= position && position < photoList.get(i).getPhoto_url().size() + range) {

                        // The caption reads the "date" list at the flat position, not at the
                        // entity's index.
                        tvPictype.setText(imageUrls.get(position));
                        //获取当前图片的Bitmap值
                        loadCurrentBitmap((String) photoList.get(i).getPhoto_url().get(position - range), position);

                        imageUri = (String) photoList.get(i).getPhoto_url().get(position - range);
                        fileName = imageUri.split("/")[imageUri.split("/").length - 1];
                        // Stops at the first entity that holds the position, because the ranges do
                        // not overlap.
                        return;
                    } else {
                        range += photoList.get(i).getPhoto_url().size();
                    }

                }


            }
        }
    }
}
