// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup, not served): a popup shown as a view laid over the
// activity's content. On the first show it inflates getImplLayoutId() and calls onCreate(); a touch outside
// its content or the back key dismisses it; the XPopupCallback is told of each step. Subclasses decide where
// the content sits (BottomPopupView, CenterPopupView, PartShadowPopupView).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public class BasePopupView extends FrameLayout {

    /** How long the popup takes to leave: onDismiss comes after it. */
    static final int DISMISS_DURATION = 250;

    private static final int DISMISSED = 0;
    private static final int SHOWN = 1;
    private static final int DISMISSING = 2;

    protected XPopup.Options options = new XPopup.Options();
    final FrameLayout implView;
    private boolean created;
    private int state = DISMISSED;

    public BasePopupView(Context context) {
        super(context);
        implView = new FrameLayout(context);
        implView.setClickable(true);
        addView(implView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFocusableInTouchMode(true);
    }

    /** Used by XPopup.Builder: the options chosen on the builder. */
    public void setOptions(XPopup.Options options) {
        this.options = options;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** The frame that holds the popup's own content. */
    public FrameLayout getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (state != DISMISSED) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup needs an Activity context");
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (!created) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implView, true);
            }
            created = true;
            onCreate();
            if (options.callback != null) {
                options.callback.onCreated(this);
            }
        }
        if (options.callback != null) {
            options.callback.beforeShow(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeContent(host, (LayoutParams) implView.getLayoutParams());
        implView.requestLayout();
        state = SHOWN;
        requestFocus();
        if (options.callback != null) {
            options.callback.onShow(this);
        }
        return this;
    }

    /** Sets where the content sits over host: centred here, elsewhere in subclasses. */
    protected void placeContent(ViewGroup host, LayoutParams params) {
        params.width = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        setBackgroundColor(0x80000000);
    }

    public void dismiss() {
        if (state != SHOWN) {
            return;
        }
        state = DISMISSING;
        if (options.callback != null) {
            options.callback.beforeDismiss(this);
        }
        implView.animate().alpha(0f).setDuration(DISMISS_DURATION).start();
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            implView.animate().cancel();
            implView.setAlpha(1f);
            state = DISMISSED;
            if (options.destroyOnDismiss) {
                implView.removeAllViews();
                created = false;
            }
            if (options.callback != null) {
                options.callback.onDismiss(this);
            }
        }, DISMISS_DURATION);
    }

    /** True from show() until dismiss() starts. */
    public boolean isShow() {
        return state == SHOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isInside(implView, event)) {
            if (options.callback != null) {
                options.callback.onClickOutside(this);
            }
            dismiss();
            // passing the touch through lets the views under the popup receive it
            return !(options.clickThrough || options.touchThrough);
        }
        return true;
    }

    private static boolean isInside(View view, MotionEvent event) {
        return event.getX() >= view.getLeft() && event.getX() < view.getRight()
                && event.getY() >= view.getTop() && event.getY() < view.getBottom();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && state == SHOWN) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = options.callback != null && options.callback.onBackPressed(this);
                if (!handled && options.dismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
