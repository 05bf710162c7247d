/*
 * Shows a full-screen, swipeable set of images, each loaded with Glide into a zoomable PhotoView,
 * and lets the user download the current image to the gallery. onCreate reads the intent extras
 * through initPhotoList, restores the pager position and lock flag from saved state, then has
 * initData build the adapter from either the plain "date" URL list or the flattened URLs of the
 * "list" photo entries. curImarUrl holds the URL the save button downloads; it is set at startup
 * and, in photo-entry mode, recomputed by changeRadioCheckStatus on each page change, which also
 * refreshes both caption labels. initPhotoList must run before initData, because initData reads
 * the imageUrls, photoList, pagerPosition and imgcurrposi fields that it fills.
 */
package com.dalmevio.mse.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.util.FileUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.HackyViewPager;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

public class ImageLoaderActivity extends BaseActivity {


    /**
     * Bundle keys for the page index and pager lock flag, written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String ISLOCKED_ARG = "isLocked";

    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.ll_container1)
    LinearLayout mLlContainer1;
    @BindView(R.id.tv_pictype)
    TextView tvPictype;
    @BindView(R.id.tv_pictype1)
    TextView tvPictype1;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.e_tv_submit)
    TextView tvRight;
    DisplayImageOptions options;
    private String TAG = ImageLoaderActivity.class.getSimpleName();
    private ArrayList<String> imageUrls;
    private ArrayList<PhotoNewEntity> photoList;
    /**
     * Zero-based page index taken from the "position" extra, or from saved state after recreation.
     */
    private int pagerPosition;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImagePagerAdapter adapter;
    private int width = 0;
    /**
     * URL that the save button passes to saveImage; either a download URL or a displayed photo
     * URL.
     */
    private String curImarUrl = "";
    /**
     * One-based index of the first image to show, so a value of 3 opens page index 2.
     */
    private int imgcurrposi = 1;

    /**
     * Photo URL and its last path segment, for example a URL ending in /img/p1.jpg gives p1.jpg.
     */
    private String imageUri;
    private String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_loader_activity);
        // Binding must follow setContentView and precede initPhotoList, which already writes to
        // the bound caption views.
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        initTitleBar(getIntent().getStringExtra("title"));
        initPhotoList(getIntent().getExtras());
        // Read after initPhotoList, so a restored position replaces the one from the intent
        // extras.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            mPager.setLocked(isLocked);
        }
        initConfig();
        initData();
        tvRight.setText(getResources().getString(R.string.save));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(curImarUrl);
            }
        });
    }

    public void initData() {
        Log.i(TAG, "");
        // Plain-URL mode: pages come straight from the "date" list, start at pagerPosition, and
        // the save button is hidden.
        if (photoList == null || photoList.isEmpty()) {
            adapter = new ImagePagerAdapter(imageUrls);
            mPager.setAdapter(adapter);
            // 更新下标
            mPager.setCurrentItem(pagerPosition);
            // Assumes pagerPosition lies inside the URL list; an out-of-range index throws here.
            curImarUrl = adapter.getImages().get(pagerPosition);
            tvRight.setVisibility(View.GONE);

        } else {
            // Appends the flattened photo URLs to imageUrls, which changeRadioCheckStatus reads by
            // page index for the top caption.
            imageUrls.addAll(getImageUrlList(photoList));
            adapter = new ImagePagerAdapter(getImageUrlList(photoList));
            mPager.setAdapter(adapter);
            // 更新下标
            mPager.setCurrentItem(imgcurrposi - 1);
            // Uses only the first entry's photo list, at the same one-based index as the opening
            // page, replacing any value initPhotoList chose.
            if (photoList.get(0).getPhoto_url() != null && photoList.get(0).getPhoto_url().size() > 0)
                curImarUrl = photoList.get(0).getPhoto_url().get(imgcurrposi - 1);
            // The first entry's isDown flag alone decides whether the save button appears.
            if (photoList.get(0).isDown()) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }

            // The listener is registered only in photo-entry mode, so plain-URL mode never updates
            // captions or curImarUrl on swipe.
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
            });
        }


    }

    /**
     * Flattens every entry's photo_url list in order, skipping null or empty lists; entries with
     * 2, 0 and 3 URLs give five pages, the first two from entry one and the last three from entry
     * three. Null or empty input yields a new empty list.
     */
    private ArrayList<String> getImageUrlList(ArrayList<PhotoNewEntity> photoEntity) {
        ArrayList<String> ImageUrlList = new ArrayList<>();
        if (photoEntity == null || photoEntity.isEmpty()) {
            return ImageUrlList;
        }

        for (int i = 0; i < photoEntity.size(); i++) {
            if (photoEntity.get(i).getPhoto_url() == null || photoEntity.get(i).getPhoto_url().isEmpty()) {
                continue;
            }
            ImageUrlList.addAll(photoEntity.get(i).getPhoto_url());
        }

        return ImageUrlList;
    }

    /**
     * Universal Image Loader options: default_img for an empty URI, disk caching, no scaling and
     * ARGB_8888 bitmaps.
     */
    private void initConfig() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Reads the "position", "date", "list" and "imgcurrposi" extras; a missing "imgcurrposi" reads
     * as 0.
     */
    private void initPhotoList(Bundle bundle) {
        pagerPosition = bundle.getInt("position", 0);
        imageUrls = (ArrayList<String>) bundle.getSerializable("date");
        photoList = (ArrayList<PhotoNewEntity>) bundle.getSerializable("list");
        imgcurrposi = bundle.getInt("imgcurrposi");
        // imgcurrposi is one-based, hence the minus one.
        tvPictype.setText(imageUrls.get(imgcurrposi - 1));
        // Without photo entries the second caption and curImarUrl stay as they are.
        if (photoList == null || photoList.isEmpty()) return;
        // The name caption row is shown only when the first entry has a name list with a non-empty
        // name at this index.
        if (photoList.get(0).getName() != null && photoList.get(0).getName().size() > 0) {
            if (!IsNullOrEmpty.isEmpty(photoList.get(0).getName().get(imgcurrposi - 1))) {
                tvPictype1.setText(photoList.get(0).getName().get(imgcurrposi - 1));
                mLlContainer1.setVisibility(View.VISIBLE);
            } else {
                tvPictype1.setText("");
                mLlContainer1.setVisibility(View.GONE);
            }
        } else {
            tvPictype1.setText("");
            mLlContainer1.setVisibility(View.GONE);
        }

        // Prefers the first entry's download URL at pagerPosition and falls back to its photo URL
        // when that download URL is empty.
        ArrayList<String> tdown_url = photoList.get(0).getDown_url();
        if (tdown_url == null || TextUtils.isEmpty(tdown_url.get(pagerPosition))) {
            curImarUrl = photoList.get(0).getPhoto_url().get(pagerPosition);
        } else {
            curImarUrl = photoList.get(0).getDown_url().get(pagerPosition);
        }

         imageUri = photoList.get(0).getPhoto_url().get(pagerPosition);
         fileName = imageUri.split("/")[imageUri.split("/").length - 1];
    }

    /**
     * Maps a global page index to the entry owning it and the offset inside that entry, e.g.
     * entries with 2 and 3 URLs and page 3 give the second entry at offset 1.
     */
    private void changeRadioCheckStatus(int checkedId) {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        int startIndex = 0;
        for (int i = 0; i < photoList.size(); i++) {
            // Entries without URLs are skipped exactly as in getImageUrlList, which keeps page
            // indices and entry ranges aligned.
            if (photoList.get(i).getPhoto_url() == null || photoList.get(i).getPhoto_url().isEmpty()) {
                continue;
            }
            // Pages of all entries are laid out one after another; find the entry owning this page
            if (startIndex <= checkedId && checkedId < startIndex + photoList.get(i).getPhoto_url().size()) {
                tvPictype.setText(imageUrls.get(checkedId));
                // Names are indexed by the offset within the entry, not by the global page index.
                if (photoList.get(i).getName() != null && photoList.get(i).getName().size() > 0) {
                    if (!IsNullOrEmpty.isEmpty(photoList.get(i).getName().get(checkedId - startIndex))) {
                        tvPictype1.setText(photoList.get(i).getName().get(checkedId - startIndex));
                        mLlContainer1.setVisibility(View.VISIBLE);
                    } else {
                        tvPictype1.setText("");
                        mLlContainer1.setVisibility(View.GONE);
                    }
                } else {
                    tvPictype1.setText("");
                    mLlContainer1.setVisibility(View.GONE);
                }
                 imageUri = photoList.get(0).getPhoto_url().get(pagerPosition);
                fileName = imageUri.split("/")[imageUri.split("/").length - 1];
                ArrayList<String> tdown_url = photoList.get(i).getDown_url();
                int offset = checkedId - startIndex;
                // Uses the entry's download URL at this offset when present and non-empty,
                // otherwise the URL the pager is displaying for this page.
                if (tdown_url == null || offset >= tdown_url.size() || TextUtils.isEmpty(tdown_url.get(offset))) {
                    curImarUrl = adapter.getImages().get(checkedId);
                } else {
                    curImarUrl = tdown_url.get(offset);
                }
                // Stops at the owning entry so later entries leave the labels unchanged.
                break;
            }
            // Only entries that contributed pages advance the running start index.
            startIndex += photoList.get(i).getPhoto_url().size();
        }
    }


    /**
     * The slide animation is applied right after finish so it replaces the default exit
     * transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lock flag is saved only when the pager is a HackyViewPager; the current page is
        // always saved.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, mPager.isLocked());
        }
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private boolean isViewPagerActive() {
        return (mPager != null && mPager instanceof HackyViewPager);
    }

    /**
     * Builds one PhotoView page per URL; the inflated page layout itself is the key object the
     * ViewPager tracks.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        public ArrayList<String> getImages() {
            return images;
        }

        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            // Uses the activity's inflater, so pages inherit the activity's theme.
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the layout that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, then added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loadings);

            // Loads images at their original pixel size in ARGB_8888 instead of scaling to the
            // view's size.
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .encodeQuality(100)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            // Glide.with on the activity ties the request to the activity's lifecycle.
            Glide.with(ImageLoaderActivity.this)
                    .applyDefaultRequestOptions(options)
                    .load(images.get(position))
                    .placeholder(R.drawable.default_img)
                    .into(imageView);

            view.addView(imageLayout, 0);
            // Returned as the page key, which isViewFromObject compares against the page views.
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the same view it added.
            return view.equals(object);
        }

        /**
         * The adapter keeps no state of its own, so nothing is restored and null is saved.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Accepts only URLs starting with "http", which covers https as well; anything else, or null,
     * shows an error toast and stops.
     */
    public void saveImage(String url) {
        if (url == null || !url.startsWith("http")) {
            Toast.makeText(this,"图片路径错误",Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ImageLoaderActivity.this,"正在下载图片",Toast.LENGTH_SHORT).show();
        // Download result arrives through callbacks; only the stream variant of success does any
        // work.
        OkhttpFactory.getInstance().downloadFile(url, new SuccessfulCallback() {

            @Override
            public void success(String data) throws JSONException {}

            @Override
            public void success(InputStream is, long total) {
                Bitmap bitmap  = null;
                // A null stream saves nothing and shows no message; decodeStream returns null for
                // data it cannot decode, and that null is passed on to saveImageToGallery.
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    FileUtil.saveImageToGallery(ImageLoaderActivity.this, bitmap);
                }
            }
        }, new FailCallback() {
            @Override
            public void fail(String message) {
                // Any download failure shows the same network-retry toast regardless of the
                // message.
                ToastUtils.showToast(ImageLoaderActivity.this, "下载失败,请检查网络后重试");
            }
        });
    }
}
