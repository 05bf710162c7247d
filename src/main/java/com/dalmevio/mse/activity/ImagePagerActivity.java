/*
 * Full-screen viewer that pages through image URLs passed in the launching intent, shows each one
 * in a zoomable PhotoView loaded by Glide, and lets the user download the chosen image to the
 * gallery. onCreate reads the extras through initPhotoList, restores the saved page and lock
 * state, and then initData builds the adapter. The adapter is backed either by the plain "date"
 * URL list or by the photo_url lists of all grouped entities joined in order. With grouped
 * entities, a page listener maps the flat page index back to its group to update the caption and
 * curImarUrl. The title-bar save button hands curImarUrl to saveImage, which starts an
 * asynchronous OkHttp download.
 */
package com.dalmevio.mse.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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

public class ImagePagerActivity extends BaseActivity {
    private String TAG = ImagePagerActivity.class.getSimpleName();
    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String ISLOCKED_ARG = "isLocked";
    private ArrayList<PhotoNewEntity> photoList;
    private ArrayList<String> imageUrls;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int pagerPosition, width = 0;
    private String imageUri, fileName, curImarUrl = "";
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.tv_pictype)
    TextView tvPictype;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private ImagePagerAdapter adapter;
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        // Binding has to run before initPhotoList, which writes to tvPictype.
        ButterKnife.bind(this);
        //获取屏幕宽度
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();


        initTitleBar(getIntent().getStringExtra("title")); //动态获取标题
        initPhotoList(getIntent().getExtras());
        // Runs after initPhotoList, so a saved page position replaces the intent's "position" when
        // the activity is recreated.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);

            // Locked state
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            mPager.setLocked(isLocked);
        }
        initConfig();
        initData();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.save));
        // The click reads curImarUrl at click time, so it saves whichever image the page logic
        // last selected.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(curImarUrl);
            }
        });

    }

    /**
     * @Description: 数据源初始化
     */
    public void initData() {
        Log.i(TAG, "");
        // Plain case: the intent's own URL list backs the adapter and no page listener is set, so
        // curImarUrl stays the URL at the start position; an out-of-range pagerPosition throws
        // here.
        if (photoList == null || photoList.isEmpty()) {//数组为空走else分支
            adapter = new ImagePagerAdapter(imageUrls);
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(pagerPosition);
            curImarUrl = adapter.getImages().get(pagerPosition);
        } else {
            //数组不为空
            imageUrls.addAll(getImageUrlList(photoList));
            // The adapter gets its own flattened list, while imageUrls now holds the intent
            // entries followed by the same flattened URLs; changeRadioCheckStatus reads its
            // caption from imageUrls by flat page index.
            adapter = new ImagePagerAdapter(getImageUrlList(photoList));
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(pagerPosition);
            // The listener is registered only in the grouped case, since only there must a page
            // index be mapped back to a group.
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
     * @return 所有分组的图片地址合并后的列表
     */
    private ArrayList<String> getImageUrlList(ArrayList<PhotoNewEntity> photoList) {
        ArrayList<String> mImageUrlList = new ArrayList<>();//返回的结果
        // Groups are joined in list order, and groups with a null or empty photo_url list add no
        // pages. Example: groups of 2 and 3 URLs give pages 0–1 from group 0 and pages 2–4 from
        // group 1.
        if (photoList != null && !photoList.isEmpty()) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).getPhoto_url() != null && !photoList.get(i).getPhoto_url().isEmpty()) {
                    mImageUrlList.addAll(photoList.get(i).getPhoto_url());
                }
            }
        }
        return mImageUrlList;
    }

    /**
     * @Description: 配置图片加载参数
     */
    private void initConfig() {
        // Universal Image Loader options: default_img for an empty URI, no scaling and ARGB_8888;
        // pages themselves are loaded with Glide in the adapter.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)//允许缓存
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)//高清加载图片
                .build();
    }



    /**
     * @Description: 初始化页面
     */
    private void initPhotoList(Bundle extras) {
        // Needs non-null extras with a "date" list long enough for pagerPosition, because the
        // caption is read from it right away; the position defaults to 0.
        pagerPosition = extras.getInt("position", 0);
        imageUrls = (ArrayList<String>) extras.getSerializable("date");
        photoList = (ArrayList<PhotoNewEntity>) extras.getSerializable("list");
        tvPictype.setText(imageUrls.get(pagerPosition));
        // With grouped data, the initial save URL comes from the first group only, at the start
        // index, and a non-empty down_url entry is preferred over the display photo_url.
        if (photoList == null || photoList.isEmpty()) return;
        ArrayList<String> durl = photoList.get(0).getDown_url();
        if (durl != null && !TextUtils.isEmpty(durl.get(pagerPosition))) {
            curImarUrl = photoList.get(0).getDown_url().get(pagerPosition);
        } else {
            curImarUrl = photoList.get(0).getPhoto_url().get(pagerPosition);
        }
        imageUri = photoList.get(0).getPhoto_url().get(pagerPosition);
        fileName = imageUri.split("/")[imageUri.split("/").length - 1];

    }

    /**
     * @Description: 图片切换时 处理标题和单选框的显示
     */
    private void changeRadioCheckStatus(int pageIndex) {
        if (photoList == null || photoList.isEmpty()) return;
        // tempLength counts the pages of earlier groups. Example: groups of 2 and 3 and pageIndex
        // 3; group 0 covers [0,2) and misses, so tempLength becomes 2; group 1 covers [2,5) and
        // matches, with local index 3−2=1 into its down_url.
        int tempLength = 0;
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getPhoto_url() == null || photoList.get(i).getPhoto_url().isEmpty())
                continue;
            if (tempLength <= pageIndex && pageIndex < tempLength + photoList.get(i).getPhoto_url().size()) {
                tvPictype.setText(imageUrls.get(pageIndex));
                ArrayList<String> durl = photoList.get(i).getDown_url();
                String curImageUrl = durl != null ? durl.get(pageIndex - tempLength) : null;
                // Falls back to the displayed URL for this page when the group has no down_url
                // list or its entry is empty.
                curImarUrl = TextUtils.isEmpty(curImageUrl) ? adapter.getImages().get(pageIndex) : curImageUrl;
                // imageUri and fileName are recomputed from the first group's entry at the
                // starting position, not from the page found above.
                imageUri = photoList.get(0).getPhoto_url().get(pagerPosition);
                fileName = imageUri.split("/")[imageUri.split("/").length - 1];
                break;
            }
            tempLength += photoList.get(i).getPhoto_url().size();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide animation is set right after finish so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lock flag is written only when the pager exists, but the current page is always
        // saved; onCreate reads both back.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, mPager.isLocked());
        }
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private boolean isViewPagerActive() {
        // mPager is declared as HackyViewPager, so this test only checks for null.
        return (mPager != null && mPager instanceof HackyViewPager);
    }

    /**
     * One page per URL string; the object each page is keyed by is its inflated layout view.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        public ArrayList<String> getImages() {
            return images;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view returned by instantiateItem, so it can be removed
            // directly; isViewFromObject depends on the same identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loadings);
            // Decodes in ARGB_8888 at quality 2*50 = 100, and SIZE_ORIGINAL keeps full resolution
            // instead of downsampling to the view size.
            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .encodeQuality(2*50).override(Target.SIZE_ORIGINAL);
            // Software drawing keeps a full-resolution bitmap from being limited by the hardware
            // texture size.
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            Glide.with(ImagePagerActivity.this).applyDefaultRequestOptions(requestOptions).load((String) images.get(position)).placeholder(R.drawable.default_img).into(imageView);
            // Glide fills the PhotoView asynchronously; the placeholder shows until the image
            // arrives, and the spinner found above is not touched.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // The adapter keeps no state of its own; the page position survives recreation through
            // the activity's bundle instead.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }


    /**
     * @Description: 保存图片
     */
    public void saveImage(String url) {
        // Only strings starting with "http" (which covers https) are downloaded; null or local
        // paths get the path-error toast.
        if (url != null && url.startsWith("http")) {
            OkhttpFactory factory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String info) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long current) {
                    // The whole response stream is decoded into one bitmap before FileUtil stores
                    // it in the gallery.
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGallery(ImagePagerActivity.this, bitmap);
                    }
                }
            };
            FailCallback failCallback = new FailCallback() {
                @Override
                public void fail(String error) {
                    // Any download failure is reported as a network problem, asking the user to
                    // retry.
                    ToastUtils.showToast(ImagePagerActivity.this, "下载失败,请检查网络后重试");
                }
            };
            // The toast shows before the request is queued, so the user gets feedback while the
            // download is still running.
            Toast.makeText(this, "正在下载图片", Toast.LENGTH_SHORT).show();
            factory.downloadFile(url, successfulCallback, failCallback);
        } else {
            Toast.makeText(this, "图片路径错误", Toast.LENGTH_SHORT).show();
        }
    }
}
