/*
 * Shows a full-screen, semi-transparent popup with take-photo, pick-photo and cancel buttons. The
 * constructor inflates take_photo_pop, wires cancel to dismiss, hands the caller's listener to the
 * other two buttons, and dismisses when a tap ends above the pop_layout panel. All window settings
 * are applied in the constructor, so the caller only has to show the window.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalmevio.mse.R;

public class TakePhotoPopWin extends PopupWindow {
    private Button btn_take_photo,btn_pick_photo,btn_cancel;
    private View view;
    private Context mContext;

    public TakePhotoPopWin(Context context, View.OnClickListener itemClick,boolean isHide) {
        super();
        //获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(context);
        //这里是调用take_photo_pop.xml的布局
        view = inflater.inflate(R.layout.take_photo_pop, null);
        //获取控件
        btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
        // The pick button is hidden with GONE rather than INVISIBLE, so it takes no space in the
        // panel when isHide is true.
        btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        //根据参数隐藏相册按钮
        if (isHide) {
            btn_pick_photo.setVisibility(View.GONE);
        } else {
            btn_pick_photo.setVisibility(View.VISIBLE);
        }
        //点击取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemClick);
        // Both buttons share one listener, so the caller must tell them apart by the view it is
        // passed, for example by its id.
        btn_take_photo.setOnClickListener(itemClick);
        setOutsideTouchable(true);
        // 点击弹窗内容区域上方时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured in pop_layout's parent while getY is relative to the root
                // view, so the check holds when the root is that parent; with a panel top of 600
                // px, a release at y 400 dismisses and one at 700 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including the DOWN that
                // has to be claimed for the later UP to arrive here.
                return true;
            }
        });
        setContentView(view);
        //接下来是PopupWindow的属性设置
        //设置弹窗的高度
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可点击
        setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置窗口背景
        this.setBackgroundDrawable(dw);
        setAnimationStyle(R.style.take_photo_anim);

    }
}
