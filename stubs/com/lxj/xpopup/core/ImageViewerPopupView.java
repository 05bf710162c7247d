// Stand-in for com.lxj.xpopup.core.ImageViewerPopupView (XPopup, not served): a full-screen popup that shows one
// picture or pages through several (with an "n/total" indicator), loading them with the given image loader;
// a tap on a picture closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls = new ArrayList<>();
    private int position;
    private boolean infinite;
    private int bgColor = Color.BLACK;
    private int placeholderColor = -1;
    private int placeholderStroke = -1;
    private int placeholderRadius = -1;
    private boolean showIndicator = true;
    private boolean showPlaceholder = true;
    private boolean showSaveButton = true;
    private ImageView srcView;
    private SmartGlideImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private View.OnLongClickListener longPressListener;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        urls.clear();
        urls.add(url);
        position = 0;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(SmartGlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean show) {
        this.showIndicator = show;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean show) {
        this.showPlaceholder = show;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        this.showSaveButton = show;
        return this;
    }

    /** Gives the view in the caller's list that matches the picture now shown. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    /** Used by XPopup.Builder.asImageViewer. */
    public void setImages(ImageView srcView, int position, List<Object> urls, boolean infinite, boolean showPlaceholder,
                          int placeholderColor, int placeholderStroke, int placeholderRadius, boolean showSaveButton,
                          int bgColor, OnSrcViewUpdateListener listener, SmartGlideImageLoader imageLoader,
                          View.OnLongClickListener longPressListener) {
        this.srcView = srcView;
        this.position = position;
        this.urls.clear();
        this.urls.addAll(urls == null ? Collections.emptyList() : urls);
        this.infinite = infinite;
        this.showPlaceholder = showPlaceholder;
        this.placeholderColor = placeholderColor;
        this.placeholderStroke = placeholderStroke;
        this.placeholderRadius = placeholderRadius;
        this.showSaveButton = showSaveButton;
        this.bgColor = bgColor;
        this.srcViewUpdateListener = listener;
        this.imageLoader = imageLoader;
        this.longPressListener = longPressListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        FrameLayout root = getPopupImplView();
        root.setBackgroundColor(bgColor);
        ViewPager pager = new ViewPager(getContext());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        indicator.setVisibility(showIndicator && urls.size() > 1 ? VISIBLE : GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infinite && urls.size() > 1 ? Integer.MAX_VALUE / 2 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                if (longPressListener != null) {
                    image.setOnLongClickListener(longPressListener);
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageLoader != null) {
                    imageLoader.loadImage(urls.get(page % urls.size()), image, showPlaceholder ? placeholder() : null);
                }
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int start = infinite && urls.size() > 1 ? urls.size() * 1000 + position : position;
        pager.setCurrentItem(start, false);
        showIndicator(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page % urls.size();
                showIndicator(position);
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
    }

    @Override
    protected void placeContent(ViewGroup host, LayoutParams params) {
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        setBackgroundColor(0);
    }

    private void showIndicator(int page) {
        indicator.setText((page + 1) + "/" + urls.size());
    }

    private GradientDrawable placeholder() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(placeholderColor != -1 ? placeholderColor : 0x33FFFFFF);
        if (placeholderStroke != -1) {
            drawable.setStroke(placeholderStroke, Color.GRAY);
        }
        if (placeholderRadius != -1) {
            drawable.setCornerRadius(placeholderRadius);
        }
        return drawable;
    }
}
