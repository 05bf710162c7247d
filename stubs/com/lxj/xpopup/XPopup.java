// Stand-in for com.lxj.xpopup.XPopup (XPopup, not served): XPopup.Builder collects the options of a popup and
// makes the popup: the caller's own (asCustom), a list at the bottom of the screen (asBottomList) or an
// image viewer (asImageViewer); show() on the result opens it.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class XPopup {

    /** The options a Builder gives its popup. */
    public static class Options {
        public View atView;
        public PopupPosition popupPosition;
        public boolean clickThrough;
        public boolean touchThrough;
        public boolean viewMode;
        public boolean destroyOnDismiss;
        public boolean dismissOnBackPressed = true;
        public boolean moveUpToKeyboard = true;
        public float borderRadius;
        public XPopupCallback callback;
    }

    public static class Builder {

        private final Context context;
        private final Options options = new Options();

        public Builder(Context context) {
            this.context = context;
        }

        /** The popup opens under this view (PartShadowPopupView). */
        public Builder atView(View view) {
            options.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            options.popupPosition = position;
            return this;
        }

        /** A touch outside the popup closes it and also reaches the views under it. */
        public Builder isClickThrough(boolean clickThrough) {
            options.clickThrough = clickThrough;
            return this;
        }

        public Builder isTouchThrough(boolean touchThrough) {
            options.touchThrough = touchThrough;
            return this;
        }

        /** The popup is a view laid over the activity (this stand-in always shows popups that way). */
        public Builder isViewMode(boolean viewMode) {
            options.viewMode = viewMode;
            return this;
        }

        /** After dismissing, the popup drops its content and builds it anew (onCreate) on the next show. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            options.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            options.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            options.moveUpToKeyboard = moveUp;
            return this;
        }

        /** Corner radius of the built-in popups (the bottom list). */
        public Builder borderRadius(float radius) {
            options.borderRadius = radius;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            options.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(options);
            return popupView;
        }

        /** A list of texts at the bottom of the screen (under an optional title); a tap picks one and closes it. */
        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            final float radius = options.borderRadius;
            BottomPopupView popup = new BottomPopupView(context) {
                @Override
                protected void onCreate() {
                    super.onCreate();
                    LinearLayout list = new LinearLayout(getContext());
                    list.setOrientation(LinearLayout.VERTICAL);
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.WHITE);
                    background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    list.setBackground(background);
                    int pad = (int) XPopupUtils.dp2px(getContext(), 15);
                    if (title != null && title.length() > 0) {
                        TextView titleView = row(title, pad);
                        titleView.setTextColor(Color.GRAY);
                        list.addView(titleView);
                    }
                    for (int i = 0; i < data.length; i++) {
                        final int position = i;
                        TextView item = row(data[i], pad);
                        item.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onSelect(position, data[position]);
                            }
                            dismiss();
                        });
                        list.addView(item);
                    }
                    getPopupImplView().addView(list);
                }

                private TextView row(CharSequence text, int pad) {
                    TextView view = new TextView(getContext());
                    view.setText(text);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    view.setPadding(pad, pad, pad, pad);
                    return view;
                }
            };
            return asCustom(popup);
        }

        /** A full-screen viewer of urls, opened at currentPosition. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
                                                  SmartGlideImageLoader imageLoader,
                                                  View.OnLongClickListener longPressListener) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context);
            popup.setImages(srcView, currentPosition, urls, isInfinite, isShowPlaceHolder, placeholderColor,
                    placeholderStroke, placeholderRadius, isShowSaveBtn, bgColor, srcViewUpdateListener, imageLoader,
                    longPressListener);
            asCustom(popup);
            return popup;
        }
    }
}
