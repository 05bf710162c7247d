package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆角控件的绘制代理：按控件大小生成圆角矩形，绘制前把画布裁成该形状
 */
public class RoundViewDelegate {

    private final View mView;
    private final RectF roundRect = new RectF();
    private final Path clipPath = new Path();
    private float rect_adius;

    public RoundViewDelegate(View view, Context context) {
        this.mView = view;
        this.rect_adius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 控件大小确定后计算圆角矩形
     */
    public void roundRectSet(int width, int height) {
        roundRect.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(roundRect, rect_adius, rect_adius, Path.Direction.CW);
    }

    /**
     * 保存画布并裁成圆角矩形；调用方绘制完后 restore
     */
    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        if (!roundRect.isEmpty()) {
            canvas.clipPath(clipPath);
        }
    }

    /**
     * @param adius 圆角半径（px）
     */
    public void setRectAdius(float adius) {
        this.rect_adius = adius;
        if (mView.getWidth() > 0 && mView.getHeight() > 0) {
            roundRectSet(mView.getWidth(), mView.getHeight());
        }
        mView.invalidate();
    }
}
