// Stand-in for com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (XPopup, not served): told when the image viewer
// pages to another picture, so that the caller can give it the matching source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
