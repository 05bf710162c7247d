/*
 * A numeric range field that shows a stored {"min","max"} value as text such as "10-20kg". It
 * writes the JSON into the shared value map, pushes the map through initNavigation, and turns the
 * entity's select JSON array into a list of BoundEntity presets. The first constructor edits the
 * range on a separate BoundActivity started for a result. The second edits it in a
 * BoundShadowPopupView placed below the field and reports through the SendValueListener. Popup
 * state is coordinated across fields through the static PopConfig.popType and popName, and the
 * arrow drawable flips while the popup is open.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.BoundActivity;
import com.dalmevio.mse.activity.ViewPageActivity;
import com.dalmevio.mse.entity.BoundEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.popup.PopConfig;
import com.dalmevio.mse.popup.bound.BoundShadowPopupView;
import com.dalmevio.mse.popup.bound.SendValueListener;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefineBoundView extends DefineBaseButton {

    /**
     * Built lazily on click and set back to null on dismiss, so each opening captures the current
     * text and bounds.
     */
    private BoundShadowPopupView popupView2;
    /**
     * Recomputed from the displayed text on every click, before the popup is built.
     */
    private String mMin = "";
    private String mMax = "";
    private SendValueListener listener;

    /**
     * This variant's click opens BoundActivity, and the chosen range comes back through
     * onActivityResult.
     */
    public DefineBoundView(final Activity activity, WidgetEntity entity, int portion, boolean isPic, String font_color, String font_jst, Map<String, String> map, InitNavigation initNavigation, int height, boolean showIcon) throws JSONException {
        super(activity, entity, portion, isPic, font_color, font_jst, map, initNavigation, height, showIcon);
        String value = entity.getValue();
        String name = entity.getName();
        String unit = entity.getUnit();
        // The literal 不限 is treated like an empty value, so the name is shown instead.
        if (!IsNullOrEmpty.isEmpty(value) && !value.equals("不限")) {
            // Example: value {"min":"10","max":"20"} with unit kg shows "10-20kg". If either bound
            // is empty the text is cleared, yet the JSON is still stored in the map.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                String min = jsonObject.optString("min");
                String max = jsonObject.optString("max");
                if (IsNullOrEmpty.isEmpty(min)) {
                    min = "";
                }
                if (IsNullOrEmpty.isEmpty(max)) {
                    max = "";
                }
                if (!IsNullOrEmpty.isEmpty(max) && !IsNullOrEmpty.isEmpty(min)) {
                    setText(min + "-" + max + unit);
                } else {
                    setText("");
                }
                map.put(entity.getId(), jsonObject.toString());
                // Hands the whole map, now holding this entity's JSON string, to initNavigation.
                initNavigation.updateMap(map);
            }
            if (!isPic) {
                setTextColor(getResources().getColor(R.color.main_color));
            }

        } else {
            // Shows the name even when the base constructor had put the placeholder there.
            if (!IsNullOrEmpty.isEmpty(name)) {
                setText(name);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }

        // Without a bracketed select string no click listener is attached, so the field cannot be
        // edited.
        if (entity.getSelect().startsWith("[") && entity.getSelect().endsWith("]")) {
            String select = entity.getSelect();
            JSONArray jsonArray = new JSONArray(select);
            final List<BoundEntity> boundEntityList = new ArrayList<>();
            if (jsonArray.length() > 0) {
                // Each array element gives one preset with its name, min and max strings.
                for (int i = 0; i < jsonArray.length(); i++) {
                    BoundEntity boundEntity = new BoundEntity();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    boundEntity.setName(jsonObject.optString("name"));
                    boundEntity.setMax(jsonObject.optString("max"));
                    boundEntity.setMin(jsonObject.optString("min"));
                    boundEntityList.add(boundEntity);
                }
            }
            setOnClickListener(v -> {

                Intent intent = new Intent(activity, BoundActivity.class);
                // Splitting the shown text on '-' recovers the bounds: "10-20kg" gives min "10"
                // and max "20kg", unit included. Text without exactly one '-' sends no min or max.
                String boundString = getText().toString();
                String[] bounds = boundString.split("-");
                if (bounds.length == 2) {
                    intent.putExtra("min", bounds[0]);
                    intent.putExtra("max", bounds[1]);
                }
                intent.putExtra("id", entity.getId());
                intent.putExtra("boundData", (Serializable) boundEntityList);
                intent.putExtra("name", entity.getName());
                intent.putExtra("placeHolder", entity.getPlaceholder());
                intent.putExtra("unit", entity.getUnit());
                // When this activity runs as a child of ViewPageActivity, the request is started
                // from the parent. The result with code Global.INTENT_SEND then arrives in the
                // parent's onActivityResult.
                if (activity.getParent() instanceof ViewPageActivity) {
                    activity.getParent().startActivityForResult(intent, Global.INTENT_SEND);
                } else {
                    activity.startActivityForResult(intent, Global.INTENT_SEND);
                }
            });
        }
    }

    /**
     * Popup variant: parsing and text setup match the other constructor, but a click shows an
     * in-place popup that reports the chosen range to listener.
     */
    public DefineBoundView(Activity context, WidgetEntity entity, int portion, boolean isPic, String font_color, String font_jst, Map<String, String> map, InitNavigation initNavigation, int height, boolean showIcon, SendValueListener listener) throws JSONException {
        super(context, entity, portion, isPic, font_color, font_jst, map, initNavigation, height, showIcon);
        this.listener = listener;
        String value = entity.getValue();
        String name = entity.getName();
        String unit = entity.getUnit();
        if (!IsNullOrEmpty.isEmpty(value) && !value.equals("不限")) {
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                String min = jsonObject.optString("min");
                String max = jsonObject.optString("max");
                if (IsNullOrEmpty.isEmpty(min)) {
                    min = "";
                }
                if (IsNullOrEmpty.isEmpty(max)) {
                    max = "";
                }
                if (!IsNullOrEmpty.isEmpty(max) && !IsNullOrEmpty.isEmpty(min)) {
                    setText(min + "-" + max + unit);
                } else {
                    setText("");
                }
                map.put(entity.getId(), jsonObject.toString());
                initNavigation.updateMap(map);
            }
            if (!isPic) {
                setTextColor(getResources().getColor(R.color.main_color));
            }

        } else {
            if (!IsNullOrEmpty.isEmpty(name)) {
                setText(name);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }

        if (entity.getSelect().startsWith("[") && entity.getSelect().endsWith("]")) {
            String select = entity.getSelect();
            JSONArray jsonArray = new JSONArray(select);
            final List<BoundEntity> boundEntityList = new ArrayList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    BoundEntity boundEntity = new BoundEntity();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    boundEntity.setName(jsonObject.optString("name"));
                    boundEntity.setMax(jsonObject.optString("max"));
                    boundEntity.setMin(jsonObject.optString("min"));
                    boundEntityList.add(boundEntity);
                }
            }
            setOnClickListener(v -> {
                // For example, "5-8m" yields mMin "5" and mMax "8m"; a plain name or empty text
                // resets both to empty strings.
                String boundString = getText().toString();
                String[] bounds = boundString.split("-");
                if (bounds.length == 2) {
                    mMin = bounds[0];
                    mMax = bounds[1];
                } else {
                    mMin = "";
                    mMax = "";
                }
                // Built only when none exists. The current text, bounds, presets and column count
                // are fixed into it at this point.
                if (popupView2 == null) {
                    popupView2 = new BoundShadowPopupView(getContext(), mMin, mMax, entity.getId(), (Serializable) boundEntityList, entity.getName(), entity.getPlaceholder(), entity.getUnit(), getText().toString(), entity.getColumns(), listener);
                }

                // PopConfig is static and shared by every field. popType holds the name of the
                // last field that opened a popup, and popName is "bound" while a range popup is
                // marked open. If this field was the last one and popName is still "bound", the
                // click only resets popName and shows nothing; otherwise this field's name becomes
                // popType.
                if (!popupView2.isShow()) {
                    if (PopConfig.popType.equals(name)) {
                        if (PopConfig.popName.equals("bound")) {
                            PopConfig.popName = "";
                            return;
                        }
                    } else {
                        PopConfig.popType = name;
                    }
                    PopConfig.popName = "bound";
                    // The up arrow shows while the popup is open. The builder below anchors the
                    // popup under the tapped view, and beforeDismiss restores the down arrow.
                    setSelectDraw(context);
                    // 利用建造者模式，设置弹窗的属性，最后通过调用asCustom(BasePopupView)方法就可以把自定义弹窗作为参数传入了
                    new XPopup.Builder(context)
                            .atView(v) // 依附于所点击的View
                            .popupPosition(PopupPosition.Bottom)
                            .isClickThrough(true)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                // Clearing popName lets the next click on any range field open a
                                // popup. Dropping popupView2 forces a fresh popup built from the
                                // current text.
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    PopConfig.popName = "";
                                    popupView2 = null;
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                    setUnSelectDraw(context);
                                }

                                // Returning false leaves the back key to XPopup's default
                                // handling.
                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onClickOutside(BasePopupView popupView) {

                                }
                            })
                            // 设置弹窗显示的内容
                            .asCustom(popupView2)
                            .show();
                }
            });
        }
    }

    /**
     * Compares the exact runtime class name, so only DetailActivity and InputActivity themselves
     * keep their drawables untouched. In any other host, a 50 by 50 px down arrow replaces the
     * right drawable and clears the left, top and bottom ones.
     */
    private void setUnSelectDraw(Context context) {
        if (context.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity") || context.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity")) {

        } else {
            Drawable downArrow = getResources().getDrawable(R.drawable.ic_down_arrow);
            downArrow.setBounds(0, 0, 50, 50);
            setCompoundDrawables(null, null, downArrow, null);
            setCompoundDrawablePadding(0);
        }
    }

    /**
     * Mirror of setUnSelectDraw that shows a 50 by 50 px up arrow, with the same two activities
     * left unchanged.
     */
    private void setSelectDraw(Context context) {
        if (context.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity") || context.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity")) {

        } else {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_up_arrow);
            upArrow.setBounds(0, 0, 50, 50);
            setCompoundDrawables(null, null, upArrow, null);
            setCompoundDrawablePadding(0);
        }
    }
}
