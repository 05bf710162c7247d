/*
 * A LinearLayout that paints its own background as a rounded-corner drawable, with an optional
 * fill gradient and an optional border that can be dashed and have its own gradient. Styled
 * attributes are read once in init into fields. Each setter updates those fields and then calls
 * forceRefreshLayout, which sets a flag and requests layout. onLayout rebuilds the RadiusDrawable
 * through setBackground only when the bounds changed or that flag is set, using the size it stores
 * first. On Lollipop and later, if the view has elevation or translationZ, it also installs an
 * outline from the background path and clips to it.
 */
package com.dalmevio.mse.bean;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;

import java.util.Arrays;
import java.util.List;

public class RadiusLinearLayout extends LinearLayout implements IRadiusLayout {

    /**
     * Corner radii in pixels. After init, any corner at 0 or below has been replaced by the shared
     * radius attribute, but the setters store whatever value they are given.
     */
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Colour lists for the fill and the border. init replaces a missing list with transparent.
     */
    private ColorStateList bgColorStateList;
    private ColorStateList solidColorStateList;
    /**
     * -1 means no gradient, because setBackground builds a shader only when the type differs from
     * -1.
     */
    private int bgShaderType;
    private int[] bgShaderColors;
    private int bgShaderLinearOrientation;
    /**
     * Border width in pixels. At 0, setBackground builds a fill-only drawable.
     */
    private int solidWidth;
    private int solidShaderType;
    private int[] solidShaderColors;
    private int solidShaderLinearOrientation;

    /**
     * Null draws a solid border line; a non-null effect dashes it.
     */
    private DashPathEffect dashPathEffect;
    /**
     * Set by forceRefreshLayout so that the next onLayout rebuilds the drawable even when the
     * bounds are unchanged. onLayout clears it.
     */
    private boolean forceRefreshLayout;
    /**
     * Size captured in onLayout and read by setBackground and by the outline provider.
     */
    private int width;
    private int height;
    /**
     * Null until the first refreshing layout, which is why the colour setters check it before
     * updating it.
     */
    private RadiusDrawable radiusDrawable;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dashPathEffect = null;
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The view paints its own background drawable, so the skip-drawing optimisation is turned
        // off.
        this.setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // The numbers are positions in the RadiusView styleable array. Each getter's second
        // argument is the value used when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        int radius = array.getDimensionPixelSize(1, 0);
        leftTopRadius = array.getDimensionPixelSize(3, 0);
        rightTopRadius = array.getDimensionPixelSize(5, 0);
        rightBottomRadius = array.getDimensionPixelSize(4, 0);
        leftBottomRadius = array.getDimensionPixelSize(2, 0);
        bgColorStateList = array.getColorStateList(0);
        int bgStartColor = array.getColor(11, 1);
        int bgMiddleColor = array.getColor(8, 1);
        int bgEndColor = array.getColor(6, 1);
        bgShaderType = array.getInt(12, -1);
        bgShaderLinearOrientation = array.getInt(7, 110);
        // createColorsArray can return null. In that case the shader type is forced to -1, so no
        // background gradient is built even if a type was given.
        bgShaderColors = ShaderUtils.createColorsArray(bgStartColor, bgMiddleColor, bgEndColor);
        if (bgShaderColors == null) {
            bgShaderType = -1;
        }

        // solid
        solidWidth = array.getDimensionPixelSize(24, 0);
        solidColorStateList = array.getColorStateList(13);

        int dashGap = array.getDimensionPixelSize(14, 0);
        int dashWidth = array.getDimensionPixelSize(15, 0);
        // solidType 1 selects a dashed border further down; any other value keeps the border
        // solid.
        int solidType = array.getInt(23, 0);

        int solidStartColor = array.getColor(21, 1);
        int solidMiddleColor = array.getColor(18, 1);
        int solidEndColor = array.getColor(16, 1);
        solidShaderType = array.getInt(22, -1);
        solidShaderLinearOrientation = array.getInt(17, 110);
        solidShaderColors = ShaderUtils.createColorsArray(solidStartColor, solidMiddleColor, solidEndColor);
        if (solidShaderColors == null) {
            solidShaderType = -1;
        }
        array.recycle();

        // 以上是构建drawable需要用到的参数
        radius = radius > 0 ? radius : 0;
        if (leftTopRadius <= 0) {
            leftTopRadius = radius;
        }

        if (rightTopRadius <= 0) {
            rightTopRadius = radius;
        }

        if (rightBottomRadius <= 0) {
            rightBottomRadius = radius;
        }

        if (leftBottomRadius <= 0) {
            leftBottomRadius = radius;
        }

        // Transparent defaults keep the drawable's colour lists non-null when no colour attribute
        // is set.
        if (bgColorStateList == null) {
            bgColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        if (solidColorStateList == null) {
            solidColorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // solid type 1 draws a dashed border
        if (solidType == 1) {
            // dashWidth is the drawn length and dashGap the skipped length of the pattern, with no
            // phase offset.
            dashPathEffect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        } else {
            dashPathEffect = null;// solid
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // A plain colour clears any background gradient by resetting the shader type to -1.
        bgColorStateList = ColorStateList.valueOf(color);
        bgShaderType = -1;
        // The current drawable is updated at once if it exists. The layout requested next then
        // rebuilds it from the fields anyway.
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }

        forceRefreshLayout();
    }

    @Override
    public void setBackgroundColor(ColorStateList color) {
        this.bgColorStateList = color;
        bgShaderType = -1;
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }

        forceRefreshLayout();
    }

    @Override
    public void setSolidDashPathEffect(DashPathEffect dashPathEffect) {
        // A null effect is ignored, so this method can only set or change a dashed pattern.
        if (dashPathEffect != null) {
            this.dashPathEffect = dashPathEffect;
            forceRefreshLayout();
        }
    }

    @Override
    public void setSolidColor(int solidColor) {
        this.solidColorStateList = ColorStateList.valueOf(solidColor);
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }

        forceRefreshLayout();
    }

    @Override
    public void setSolidWidth(int width) {
        // Widths of 0 or less are ignored and the current width is kept.
        if (width > 0) {
            this.solidWidth = width;
            forceRefreshLayout();
        }
    }

    @Override
    public void setSolidColor(ColorStateList solidColor) {
        this.solidColorStateList = solidColor;
        if (radiusDrawable != null) {
            radiusDrawable.setBackground(bgColorStateList, solidColorStateList);
        }

        forceRefreshLayout();
    }

    @Override
    public void setRadius(int radius) {
        // Negative values are ignored. Unlike in init, 0 is stored here as a square corner rather
        // than replaced by another radius.
        if (radius >= 0) {
            this.leftTopRadius = radius;
            this.rightTopRadius = radius;
            this.rightBottomRadius = radius;
            this.leftBottomRadius = radius;

            forceRefreshLayout();
        }
    }

    @Override
    public void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        // These values are not range-checked; they go straight into the path calculation on the
        // next layout.
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        forceRefreshLayout();
    }

    @Override
    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        forceRefreshLayout();
    }

    @Override
    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        forceRefreshLayout();
    }

    @Override
    public void setShaderInfo(int bgShaderType, int[] colors) {
        // Delegates with orientation 110, the same default that init uses.
        setShaderInfo(bgShaderType, colors, 110);
    }

    @Override
    public void setShaderInfo(int bgShaderType, int[] colors, int linearOrientation) {
        // A null or empty colour array leaves the current gradient unchanged.
        if (colors != null && colors.length > 0) {
            this.bgShaderType = bgShaderType;
            this.bgShaderColors = colors;
            this.bgShaderLinearOrientation = linearOrientation;
            forceRefreshLayout();
        }
    }

    @Override
    public void setSolidShaderInfo(int shaderType, int[] colors) {
        setSolidShaderInfo(shaderType, colors, 110);
    }

    @Override
    public void setSolidShaderInfo(int solidShaderType, int[] solidShaderColors, int solidShaderLinearOrientation) {
        // A null or empty colour array leaves the current border gradient unchanged.
        if (solidShaderColors != null && solidShaderColors.length > 0) {
            this.solidShaderType = solidShaderType;
            this.solidShaderColors = solidShaderColors;
            this.solidShaderLinearOrientation = solidShaderLinearOrientation;
            forceRefreshLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skip the rebuild when the bounds did not change and no setter asked for a refresh.
        if (!changed && !forceRefreshLayout) return;

        // The flag is cleared and the size is stored before setBackground runs, because
        // setBackground reads width and height.
        forceRefreshLayout = false;
        width = getWidth();
        height = getHeight();

        final Path bgPath = setBackground();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An outline is installed only when the view is raised by elevation or translationZ.
            // The larger of the two is written back as the elevation.
            float maxElevation = Math.max(getElevation(), getTranslationZ());
            if (maxElevation > 0) {
                setElevation(maxElevation);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // the outline needs a convex path; otherwise recompute one
                        if (bgPath.isConvex()) {
                            outline.setConvexPath(bgPath);
                        } else {
                            // The fallback path is built from the current fields with an extra
                            // false argument, so it reflects the radii and size at the moment the
                            // outline is queried.
                            Path path2 = RadiusUtils.calculateBgPath(
                                    RadiusLinearLayout.this.leftTopRadius,
                                    RadiusLinearLayout.this.rightTopRadius,
                                    RadiusLinearLayout.this.leftBottomRadius,
                                    RadiusLinearLayout.this.rightBottomRadius,
                                    RadiusLinearLayout.this.width,
                                    RadiusLinearLayout.this.height,
                                    false);
                            outline.setConvexPath(path2);
                        }
                    }
                });
                // Clip drawing to the outline so that the content follows the rounded shape.
                setClipToOutline(true);
            }
        }
    }

    /**
     * Every setter goes through here. The flag makes onLayout rebuild even when the requested
     * layout pass reports unchanged bounds.
     */
    private void forceRefreshLayout() {
        forceRefreshLayout = true;
        requestLayout();
    }

    private Path setBackground() {
        // The fill path covers the stored width and height. Note that the argument order puts
        // left-bottom before right-bottom.
        final Path bgPath = RadiusUtils.calculateBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius,
                width, height);
        Shader bgShader = null;
        if (bgShaderType != -1) {
            bgShader = ShaderUtils.createShader(bgShaderType, width, height, bgShaderColors, bgShaderLinearOrientation);
        }
        // With a border, calculateSocketPath produces the border geometry for that width, and its
        // result is wrapped in a list for the drawable. Without a border, only the fill is built.
        if (solidWidth > 0) {
            Shader solidShader = null;
            if (solidShaderType != -1) {
                solidShader = ShaderUtils.createShader(solidShaderType, width, height, solidShaderColors, solidShaderLinearOrientation);
            }

            List<Path> solidPaths = Arrays.asList(RadiusUtils.calculateSocketPath(leftTopRadius, rightTopRadius, leftBottomRadius,
                    rightBottomRadius, width, height, solidWidth));

            radiusDrawable = new RadiusDrawable(bgColorStateList, bgShader, bgPath, solidWidth, solidColorStateList, solidShader, solidPaths, dashPathEffect);
        } else {
            radiusDrawable = new RadiusDrawable(bgColorStateList, bgShader, bgPath);
        }

        // Installs the new drawable as the view's background and returns the fill path so onLayout
        // can use it for the outline.
        setBackground(radiusDrawable);
        return bgPath;
    }
}
