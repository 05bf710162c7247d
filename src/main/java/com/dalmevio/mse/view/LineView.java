package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：每个横轴格宽 backgroundGridWidth，纵轴分 yNums 格；
 * 每条折线一组数据、一个颜色，顶部为图例（typeTexts），点上标出原始数值
 */
public class LineView extends View {

    /** 横轴每格的宽度（px） */
    public static int backgroundGridWidth = 120;
    /** 纵轴的最大刻度值；0 时取数据中的最大值 */
    public int verticalGridNum = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrayList<String> bottomTextList = new ArrayList<String>();
    private ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
    private ArrayList<ArrayList<Integer>> originalDataLists = new ArrayList<ArrayList<Integer>>();
    private List<String> types = new ArrayList<String>();
    private String[] typeTexts = new String[0];
    private String[] colorArray = new String[0];
    private int yNums = 4;

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        requestLayout();
    }

    public void setOriginaDatalListsList(ArrayList<ArrayList<Integer>> originalDataLists) {
        this.originalDataLists = originalDataLists == null ? new ArrayList<ArrayList<Integer>>() : originalDataLists;
    }

    public void addType(List<String> types) {
        this.types = types == null ? new ArrayList<String>() : types;
    }

    public void setTypeTexts(String[] typeTexts) {
        this.typeTexts = typeTexts == null ? new String[0] : typeTexts;
    }

    public void setColorArray(String[] colorArray) {
        this.colorArray = colorArray == null ? new String[0] : colorArray;
    }

    public void setYNums(int yNums) {
        this.yNums = Math.max(yNums, 1);
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataLists = dataLists == null ? new ArrayList<ArrayList<Integer>>() : dataLists;
        requestLayout();
        invalidate();
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float leftPadding() {
        return 40 * density();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (leftPadding() + backgroundGridWidth * Math.max(bottomTextList.size(), 1) + 10 * density());
        int height = (int) (220 * density());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int lineColor(int index) {
        if (index < colorArray.length) {
            try {
                return Color.parseColor(colorArray[index]);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.BLUE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = density();
        float textSize = 11 * density;
        paint.setTextSize(textSize);
        float left = leftPadding();
        float top = 28 * density;
        float bottom = getHeight() - 22 * density;
        float chartHeight = bottom - top;

        int max = verticalGridNum;
        if (max <= 0) {
            for (ArrayList<Integer> list : dataLists) {
                for (Integer value : list) {
                    if (value != null) {
                        max = Math.max(max, value);
                    }
                }
            }
        }
        if (max <= 0) {
            max = yNums;
        }

        // 图例
        float legendX = left;
        for (int i = 0; i < typeTexts.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(lineColor(i));
            canvas.drawRect(legendX, 8 * density, legendX + 12 * density, 8 * density + 8 * density, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            String text = typeTexts[i] != null ? typeTexts[i] : (i < types.size() ? types.get(i) : "");
            canvas.drawText(text, legendX + 16 * density, 8 * density + textSize * 0.8f, paint);
            legendX += 16 * density + paint.measureText(text) + 12 * density;
        }

        // 纵向网格与刻度
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= yNums; i++) {
            float y = bottom - chartHeight * i / yNums;
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawLine(left, y, left + backgroundGridWidth * Math.max(bottomTextList.size(), 1), y, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(max * i / yNums), left - 4 * density, y + textSize / 3, paint);
        }

        // 横轴文字
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bottomTextList.size(); i++) {
            float x = left + backgroundGridWidth * (i + 0.5f);
            paint.setColor(Color.GRAY);
            canvas.drawText(bottomTextList.get(i), x, bottom + textSize + 4 * density, paint);
        }

        // 折线、点与数值
        for (int line = 0; line < dataLists.size(); line++) {
            ArrayList<Integer> list = dataLists.get(line);
            ArrayList<Integer> original = line < originalDataLists.size() ? originalDataLists.get(line) : list;
            int color = lineColor(line);
            path.reset();
            for (int i = 0; i < list.size(); i++) {
                float x = left + backgroundGridWidth * (i + 0.5f);
                float y = bottom - chartHeight * Math.min(list.get(i), max) / max;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < list.size(); i++) {
                float x = left + backgroundGridWidth * (i + 0.5f);
                float y = bottom - chartHeight * Math.min(list.get(i), max) / max;
                canvas.drawCircle(x, y, 3 * density, paint);
                if (i < original.size()) {
                    canvas.drawText(String.valueOf(original.get(i)), x, y - 6 * density, paint);
                }
            }
        }
        paint.setStrokeWidth(1);
    }
}
