/*
 * A TextView styled as a form field from a WidgetEntity, and the base for the other Define
 * widgets. The constructor reads the stored base URI and token, sizes the view inside a
 * LinearLayout, and picks text alignment and colour. It shows the entity's value or else its name
 * or placeholder, and records a plain value into the shared map under the entity id. Subclasses
 * call this constructor first, then add click behaviour and JSON handling.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Map;

public class DefineBaseButton extends TextView implements Serializable, MapObject {

    private boolean isPicVisible;

    protected InitNavigation initNavigation;
    protected boolean isPic;
    /**
     * Read once in the constructor; later changes to the stored values are not seen by an existing
     * view.
     */
    String baseUri;
    String token;

    public DefineBaseButton(Activity activity, WidgetEntity entity, int portion, boolean isPic, String font_color, String font_jst, Map<String, String> map, InitNavigation initNavigation, int height, boolean showIcon) {
        super(activity);
        this.initNavigation = initNavigation;
        // The file "token" and the keys "baseuri" and "token" are the ones written by
        // TokenPreferences; missing keys give empty strings.
        SharedPreferences shared = activity.getSharedPreferences(
                "token", Context.MODE_PRIVATE);
        baseUri = shared.getString("baseuri", "");
        token = shared.getString("token", "");
        this.isPic = isPic;
        setClickable(true);
        if (entity.isLine()) {
            setSingleLine(false);
        } else {
            setSingleLine(true);
        }
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        LinearLayout.LayoutParams layoutParams;
        // A positive portion is a width in pixels, so 300 gives a 300 px wide field; zero or less
        // fills the parent's width.
        if (portion > 0) {
            layoutParams = new LinearLayout.LayoutParams(portion, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams.setMargins(0, 0, DisplayUtil.dip2px(activity, 10f), 0);
        // height is given in dp and converted to pixels; zero or less falls back to 50 dp.
        if (height > 0) {
            layoutParams.height = DisplayUtil.dip2px(activity, height);
        } else {
            layoutParams.height = DisplayUtil.dip2px(activity, 50f);
        }

        // An unknown justification falls back to left. With none given, picture rows are left
        // aligned and others are centred.
        if (!IsNullOrEmpty.isEmpty(font_jst)) {
            if (font_jst.equals("left")) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else if (font_jst.equals("right")) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else if (font_jst.equals("center")) {
                setGravity(Gravity.CENTER);
            } else {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        } else {
            if (isPic) {
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                setGravity(Gravity.CENTER);
            }
        }

        setLayoutParams(layoutParams);
        setPadding(0, 0, DisplayUtil.dip2px(activity, 0f), 0);

        if (!IsNullOrEmpty.isEmpty(entity.getValue())) {
            // Only colours longer than seven characters are used, so "#FF336699" (nine) is parsed
            // while "#336699" (seven) falls back to the default colour.
            if (!IsNullOrEmpty.isEmpty(font_color) && font_color.startsWith("#") && font_color.length() > 7) {
                setTextColor(Color.parseColor(font_color));
            } else {
                if (isPic) {
                    setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    setTextColor(getResources().getColor(R.color.font_text));
                }
            }

            // Text is set only when the value neither starts with { nor ends with }. JSON object
            // values are left for subclasses such as DefineBoundView to render.
            if (!entity.getValue().startsWith("{") && !entity.getValue().endsWith("}")) {
                setText(entity.getValue());
                map.put(entity.getId(), getText().toString());
            }

        } else {
            // With no value, the placeholder overrides the name when both exist and is shown in
            // font_text2. With neither, the view has no text but gets main_color.
            if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                setText(entity.getName());
                setTextColor(getResources().getColor(R.color.font_text));
            }
            if (!IsNullOrEmpty.isEmpty(entity.getPlaceholder())) {
                setText(entity.getPlaceholder());
                setTextColor(getResources().getColor(R.color.font_text2));
            }
            if (IsNullOrEmpty.isEmpty(entity.getName()) && IsNullOrEmpty.isEmpty(entity.getPlaceholder())) {
                setTextColor(getResources().getColor(R.color.main_color));
            }
        }

        if (isPic && showIcon) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Ignores null. Otherwise it sizes the drawable to its minimum size and puts it on the right,
     * clearing any left, top or bottom drawable.
     */
    public void setIcon(Drawable img) {
        if (img != null) {
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            setCompoundDrawables(null, null, img, null);
            invalidate();
        }
    }

}
