package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 柱状图：横轴为 xText（第一项留给原点），纵轴刻度为 yText，
 * data 为各柱的高度（与纵轴最大刻度同一单位的像素值，按视图高度等比缩放），柱色依次取 color 中的颜色资源
 */
public class ColumnView extends View {

    private final String[] xText;
    private final String[] yText;
    private final List<Integer> color;
    private final int[] data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColumnView(Context context, String[] xText, String[] yText, List<Integer> color, int[] data) {
        super(context);
        this.xText = xText;
        this.yText = yText;
        this.color = color;
        this.data = data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = (int) (260 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        paint.setTextSize(textSize);
        float left = 36 * density;
        float bottom = getHeight() - 24 * density;
        float top = 16 * density;
        float right = getWidth() - 12 * density;
        float chartHeight = bottom - top;

        // 坐标轴
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        // 纵轴刻度
        paint.setTextAlign(Paint.Align.RIGHT);
        int ySteps = Math.max(yText.length - 1, 1);
        for (int i = 0; i < yText.length; i++) {
            float y = bottom - chartHeight * i / ySteps;
            canvas.drawText(yText[i], left - 4 * density, y + textSize / 3, paint);
        }

        // 横轴标签与柱子
        int columns = Math.max(xText.length - 1, 1);
        float step = (right - left) / columns;
        float barWidth = step / 2;
        float max = 0;
        if (yText.length > 0) {
            try {
                max = Float.parseFloat(yText[yText.length - 1].trim());
            } catch (NumberFormatException e) {
                max = 0;
            }
        }
        if (max <= 0) {
            for (int value : data) {
                max = Math.max(max, value);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 1; i < xText.length; i++) {
            float centerX = left + step * (i - 0.5f);
            paint.setColor(Color.GRAY);
            canvas.drawText(xText[i], centerX, bottom + textSize + 4 * density, paint);
            int index = i - 1;
            if (index < data.length && max > 0) {
                float barHeight = chartHeight * data[index] / max;
                if (color != null && !color.isEmpty()) {
                    paint.setColor(getResources().getColor(color.get(index % color.size())));
                } else {
                    paint.setColor(Color.BLUE);
                }
                canvas.drawRect(centerX - barWidth / 2, bottom - barHeight, centerX + barWidth / 2, bottom, paint);
            }
        }
    }
}
