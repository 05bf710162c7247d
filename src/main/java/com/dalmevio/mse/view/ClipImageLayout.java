package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 裁剪头像：图片可拖动、双指缩放，居中的正方形框内为裁剪区，clip() 取出框内图像
 */
public class ClipImageLayout extends RelativeLayout {

    private final ClipZoomView zoomView;
    private final ClipBorderView borderView;
    /** 裁剪框距左右两边的距离（px） */
    private final int horizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        zoomView = new ClipZoomView(context);
        borderView = new ClipBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomView, lp);
        addView(borderView, new LayoutParams(lp));
    }

    /**
     * @param imagePath 本地图片路径
     */
    public void setImageView(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        while (maxSide / sample > screen * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        zoomView.setBitmap(BitmapFactory.decodeFile(imagePath, options));
    }

    /** 取出裁剪框中的图像 */
    public Bitmap clip() {
        return zoomView.clip();
    }

    private RectF frameRect(View view) {
        float size = Math.min(view.getWidth(), view.getHeight()) - 2f * horizontalPadding;
        float left = (view.getWidth() - size) / 2;
        float top = (view.getHeight() - size) / 2;
        return new RectF(left, top, left + size, top + size);
    }

    /** 可拖动缩放的图片 */
    private class ClipZoomView extends View {
        private Bitmap bitmap;
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private float lastX;
        private float lastY;
        private boolean laidOut;

        ClipZoomView(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    keepCovering();
                    invalidate();
                    return true;
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            laidOut = false;
            invalidate();
        }

        /** 初次显示：按裁剪框大小铺满并居中 */
        private void initMatrix() {
            if (bitmap == null || getWidth() == 0) {
                return;
            }
            RectF frame = frameRect(this);
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            laidOut = true;
        }

        /** 图片始终盖住裁剪框 */
        private void keepCovering() {
            RectF frame = frameRect(this);
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            if (rect.width() < frame.width() || rect.height() < frame.height()) {
                float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(rect);
            }
            float dx = 0;
            float dy = 0;
            if (rect.left > frame.left) {
                dx = frame.left - rect.left;
            } else if (rect.right < frame.right) {
                dx = frame.right - rect.right;
            }
            if (rect.top > frame.top) {
                dy = frame.top - rect.top;
            } else if (rect.bottom < frame.bottom) {
                dy = frame.bottom - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepCovering();
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            if (!laidOut) {
                initMatrix();
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }

        Bitmap clip() {
            Bitmap full = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(full));
            RectF frame = frameRect(this);
            int left = Math.max((int) frame.left, 0);
            int top = Math.max((int) frame.top, 0);
            int size = (int) Math.min(frame.width(), Math.min(full.getWidth() - left, full.getHeight() - top));
            return Bitmap.createBitmap(full, left, top, Math.max(size, 1), Math.max(size, 1));
        }
    }

    /** 裁剪框：框外半透明遮罩，框为白色细线 */
    private class ClipBorderView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mask = new Path();

        ClipBorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF frame = frameRect(this);
            mask.reset();
            mask.setFillType(Path.FillType.EVEN_ODD);
            mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mask.addRect(frame, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xAA000000);
            canvas.drawPath(mask, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }
    }
}
