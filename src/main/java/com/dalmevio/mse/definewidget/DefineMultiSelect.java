/*
 * A button-style form widget that shows a multi-choice value as ';'-terminated text and, on click,
 * lets the user pick options. The first constructor opens MultiSelectActivity for the choice,
 * while the second, which also takes a SendValueListener, shows a MultiSelectPopupWindow anchored
 * under the widget through XPopup. Both constructors normalize the starting value, store it in the
 * shared field map and push that map to the InitNavigation, then pick the option source: either a
 * '#'-separated select string or the base config entry whose name equals the select string.
 * initView and initNewView do that lookup and attach the click handler, falling back to a
 * map-location screen, an image upload on DetailActivity, or a one-item list holding the raw
 * select string. The popup paths share the static PopConfig.popName tag and the cached popupView2
 * to decide whether a click opens a popup, and swap the end arrow drawable while one is open.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.MapLocaActivity;
import com.dalmevio.mse.activity.MultiSelectActivity;
import com.dalmevio.mse.entity.BaseConfigEntity;
import com.dalmevio.mse.entity.BaseConfigListEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.popup.PopConfig;
import com.dalmevio.mse.popup.bound.SendValueListener;
import com.dalmevio.mse.popup.multiSelect.MultiSelectPopupWindow;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 多选
 *
 */
public class DefineMultiSelect extends DefineBaseButton {

    /**
     * Base config list parsed from shared preferences; it is only filled when the select string
     * contains no '#'.
     */
    private BaseConfigListEntity entity;
    /**
     * Popup reused while it exists; every dismiss callback sets it back to null, so the next click
     * builds a new one seeded with the widget's current text.
     */
    private MultiSelectPopupWindow popupView2;
    /**
     * Starting selection handed to the popup in the '#' branch of the second constructor, always
     * either empty or ending in ';'.
     */
    private String multiselected;
    /**
     * Passed to every MultiSelectPopupWindow; only the second constructor sets it, so it stays
     * null for widgets built with the first constructor, which never create a popup.
     */
    private SendValueListener listener;

    /**
     * Activity-based variant: the option and location pickers open through startActivityForResult
     * with request code Global.INTENT_SEND, so the chosen values come back to the host activity as
     * an activity result.
     */
    public DefineMultiSelect(final Activity activity, final WidgetEntity widgetEntity,
                             int index, boolean isEdit, String id, final String compid,
                             final Map<String, String> map, final InitNavigation navigation,
                             int tag, boolean isDelete) {

        // The base class must be constructed first; baseUri, read further down, is not declared in
        // this class and comes from it.
        super(activity, widgetEntity, index, isEdit, id, compid, map,
                navigation, tag, isDelete);
        entity = new BaseConfigListEntity();
        String value = widgetEntity.getValue();
        String name = widgetEntity.getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Splitting on ';' and joining again drops trailing empty segments, then exactly one
            // ';' is appended: "a;b;;" becomes "a;b;", "a;;b" becomes "a;;b;", and a value without
            // ';' such as "a" becomes "a;".
            if (widgetEntity.getValue().contains(";")){
                String[] value_s = widgetEntity.getValue().split(";");
                String valuess = "";
                for (int i=0;i<value_s.length;i++){
                    if (i == 0)
                        valuess = valuess + value_s[i];
                    else
                        valuess = valuess +";"+value_s[i];
                }
                setText(valuess+";");
            }else
                setText(widgetEntity.getValue() + ";");
            // Only a non-empty starting value is recorded, keyed by the widget id, and the updated
            // map is pushed to navigation so it holds the same text the widget shows.
            map.put(widgetEntity.getId(), getText().toString());
            navigation.updateMap(map);
            // Read-only widgets show the value in the main colour; editable ones keep the colour
            // set by the base class.
            if (!isEdit)
                setTextColor(getResources().getColor(R.color.main_color));
        } else {
            // With no value, the name is shown as the text in the font_text colour; if the name is
            // empty too, the text stays as the base class left it.
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
                setText(name);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }

        // A select string containing '#' is an inline option list, e.g. "A#B#C" gives the three
        // options A, B and C; otherwise the string names an entry in the cached base config.
        if (widgetEntity.getSelect().contains("#")){
            final List<String> multiselect = Arrays.asList(widgetEntity
                    .getSelect().split("#"));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, not at construction, so the activity
                    // receives whatever the widget currently shows.
                    String value = getText().toString();
                    Intent intent = new Intent(activity,
                            MultiSelectActivity.class);
                    // The extra is either empty or ends in ';': "a;b" is sent as "a;b;", "a;b;" is
                    // sent unchanged, and empty text is sent as "".
                    if (!IsNullOrEmpty.isEmpty(value) && value.endsWith(";"))
                        intent.putExtra(Global.KEY_MULTI_SELECTED, value);
                    else if (!IsNullOrEmpty.isEmpty(value) && !value.endsWith(";"))
                        intent.putExtra(Global.KEY_MULTI_SELECTED, value+";");
                    else
                        intent.putExtra(Global.KEY_MULTI_SELECTED, "");
                    // The list from Arrays.asList is serializable, so the cast lets putExtra store
                    // it as a Serializable extra.
                    intent.putExtra("multiselect", (Serializable) multiselect);
                    intent.putExtra("id", widgetEntity.getId());
                    intent.putExtra("name", widgetEntity.getName());
                    intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                    activity.startActivityForResult(intent, Global.INTENT_SEND);
                }
            });
        }else {
            // The config JSON array is read from the preferences file named by
            // Utils.dealBaseUri(baseUri) under the key "baseconfig"; if it is missing, empty or
            // parses to an empty list, no click listener is attached at all.
            SharedPreferences sp = activity.getSharedPreferences(Utils.dealBaseUri(baseUri), Context.MODE_PRIVATE);
            String baseconfig = sp.getString("baseconfig",null);
            if (!IsNullOrEmpty.isEmpty(baseconfig)){
                entity.setData(JSON.parseArray(baseconfig,BaseConfigEntity.class));
                if (entity.getData() != null && entity.getData().size() > 0)
                    initView(activity,widgetEntity,entity.getData());
            }
        }

    }

    /**
     * Scans every config entry without stopping, so when several names equal the select string,
     * the last one wins.
     */
    private void initView(final Activity activity,final WidgetEntity widgetEntity,List<BaseConfigEntity> data) {
        String value = null;
        if (data != null && data.size() > 0){
            for (int i=0;i<data.size();i++){
                if (data.get(i).getName().equals(widgetEntity.getSelect())){
                    // The first and last characters of the stored value are removed before the
                    // value is split.
                    value = data.get(i).getValue().substring(1,data.get(i).getValue().length()-1);
                }
            }
        }
        // Trace: a stored value shaped like ["x","y"] is stripped to "x","y", split on ',' into
        // "x" and "y", and each piece is stripped again, giving the options x and y.
        if (!IsNullOrEmpty.isEmpty(value)){
            String[] new_value_s = value.split(",");
            if (new_value_s != null && new_value_s.length > 0 )
            for (int y=0;y<new_value_s.length;y++){
                // Each piece must be at least two characters long, because substring(1, length-1)
                // throws StringIndexOutOfBoundsException for a shorter piece.
                new_value_s[y] = new_value_s[y].substring(1,new_value_s[y].length()-1);
            }
            final List<String> listSelectData = Arrays.asList(new_value_s);
            //select字段非空 显示select内容
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MultiSelectActivity.class);
                    // Unlike the '#' branch, the current text is passed as it is, without adding a
                    // ';'.
                    intent.putExtra(Global.KEY_MULTI_SELECTED, getText().toString());
                    intent.putExtra("multiselect", (Serializable) listSelectData);
                    intent.putExtra("id", widgetEntity.getId());
                    intent.putExtra("name", widgetEntity.getName());
                    intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                    activity.startActivityForResult(intent, Global.INTENT_SEND);
                }
            });
        }else {
            //select字段为空 进行字段业务判断 widget字段
            if (widgetEntity.getWidget() != null && widgetEntity.getWidget().equals("MapLocationJson")){
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the location screen with isJsonBack set to false, under the same
                        // request code as the option pickers.
                        Intent intent = new Intent(activity, MapLocaActivity.class);
                        intent.putExtra("name","定位");
                        intent.putExtra("isJsonBack",false);
                        intent.putExtra("id",widgetEntity.getId());
                        activity.startActivityForResult(intent, Global.INTENT_SEND);
                    }
                });
            }else if (widgetEntity.getWidget() != null && widgetEntity.getWidget().equals("UpImage")){
                // This branch requires the activity to be a DetailActivity; with any other
                // activity the cast throws ClassCastException on click.
                this.setOnClickListener(v -> {
                    ((DetailActivity)activity).uploadAvatar(widgetEntity.getId(),true);
                });
            }else {
                // Fallback with a single option: the raw select string itself.
                final List<String> listSelectData = new ArrayList<>();
                listSelectData.add(widgetEntity.getSelect());
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MultiSelectActivity.class);
                        intent.putExtra(Global.KEY_MULTI_SELECTED, getText().toString());
                        intent.putExtra("multiselect", (Serializable) listSelectData);
                        intent.putExtra("id", widgetEntity.getId());
                        intent.putExtra("name", widgetEntity.getName());
                        intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                        activity.startActivityForResult(intent, Global.INTENT_SEND);
                    }
                });
            }
        }
    }

    /**
     * Popup-based variant: option choices are shown in a MultiSelectPopupWindow anchored below the
     * widget, and the listener is handed to that popup.
     */
    public DefineMultiSelect(Activity activity, WidgetEntity widgetEntity,
                             int index, boolean edited, String representId, String compid,
                             Map<String, String> detailMap, InitNavigation navigation, int requestTag, boolean needRequest, SendValueListener listener) {
        super(activity, widgetEntity, index, edited, representId, compid, detailMap,
                navigation, requestTag, needRequest);
        // Stored before the click handlers are attached, because every popup built later reads
        // this field.
        this.listener = listener;
        entity = new BaseConfigListEntity();
        String value = widgetEntity.getValue();
        String name = widgetEntity.getName();
        // Same value normalization and map update as the first constructor, e.g. "a;b;;" is shown
        // and stored as "a;b;".
        if (!IsNullOrEmpty.isEmpty(value)) {
            if (widgetEntity.getValue().contains(";")){
                String[] value_s = widgetEntity.getValue().split(";");
                String valuess = "";
                for (int i=0;i<value_s.length;i++){
                    if (i == 0)
                        valuess = valuess + value_s[i];
                    else
                        valuess = valuess +";"+value_s[i];
                }
                setText(valuess+";");
            }else
                setText(widgetEntity.getValue() + ";");
            detailMap.put(widgetEntity.getId(), getText().toString());
            navigation.updateMap(detailMap);
            if (!edited)
                setTextColor(getResources().getColor(R.color.main_color));
        } else {
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
                setText(name);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }
        // Inline '#' options, e.g. "A#B" gives the popup two options, A and B.
        if (widgetEntity.getSelect().contains("#")){
            final List<String> multiselect = Arrays.asList(widgetEntity
                    .getSelect().split("#"));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputed on each click so that a newly built popup starts from the current
                    // text, made to end in ';' unless it is empty.
                    multiselected = "";
                    String value = getText().toString();
                    if (!IsNullOrEmpty.isEmpty(value) && value.endsWith(";"))
                        multiselected = value;
                    else if (!IsNullOrEmpty.isEmpty(value) && !value.endsWith(";"))
                        multiselected = value+";";
                    else
                        multiselected = "";
                    // A popup is only built when none is cached, so a cached popup keeps the
                    // selection it was built with.
                    if (popupView2 == null)
                        popupView2 = new MultiSelectPopupWindow(activity, multiselected,multiselect,
                                widgetEntity.getId(), widgetEntity.getName(), widgetEntity.getPlaceholder(), listener);
                    if (!popupView2.isShow()) {
                        // If the shared tag still holds this branch's name while no popup is
                        // showing, this click only clears the tag and returns, and the next click
                        // opens the popup; the other branches use the tags "multiSelect1" and
                        // "multiSelect2".
                        if (PopConfig.popName.equals("multiSelect")){
                            PopConfig.popName = "";
                            return;
                        }
                        // The tag is set before showing, so any code that reads PopConfig.popName
                        // sees this popup as open.
                        PopConfig.popName = "multiSelect";
                        // Switches the end arrow to point up while the popup is open.
                        setSelectDraw(activity);
                        // Anchored to the clicked view and shown below it; click-through lets
                        // touches outside the popup reach the views underneath.
                        XPopup.Builder builder = new XPopup.Builder(activity)
                                .atView(v)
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

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Clearing both the shared tag and the cache on dismiss
                                        // resets the state, so the next click builds and shows a
                                        // fresh popup.
                                        PopConfig.popName = "";
                                        popupView2 = null;
                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {
                                        // The arrow is turned back down before the popup finishes
                                        // dismissing.
                                        setUnSelectDraw(activity);
                                    }

                                    @Override
                                    public boolean onBackPressed(BasePopupView popupView) {
                                        // Returning false leaves handling of the back key to the
                                        // popup library's default behaviour.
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
                                });
                        // Shows the cached popup through the builder, so the callbacks above apply
                        // to this showing.
                        builder.asCustom(popupView2).show();

                    }
                }
            });
        }else {
            // Same preference lookup as the first constructor; without config data no click
            // listener is attached.
            SharedPreferences sp = activity.getSharedPreferences(Utils.dealBaseUri(baseUri), Context.MODE_PRIVATE);
            String baseconfig = sp.getString("baseconfig",null);
            if (!IsNullOrEmpty.isEmpty(baseconfig)){
                entity.setData(JSON.parseArray(baseconfig,BaseConfigEntity.class));
                if (entity.getData() != null && entity.getData().size() > 0)
                    initNewView(activity,widgetEntity,entity.getData());
            }
        }
    }

    /**
     * Uses the same config lookup as initView (the last matching entry wins, with its value and
     * then each piece stripped of one character at each end), but opens popups instead of
     * activities.
     */
    private void initNewView(Activity activity,WidgetEntity widgetEntity,List<BaseConfigEntity> data) {
        String value = null;
        if (data != null && data.size() > 0){
            for (int i=0;i<data.size();i++){
                if (data.get(i).getName().equals(widgetEntity.getSelect())){
                    value = data.get(i).getValue().substring(1,data.get(i).getValue().length()-1);
                }
            }
        }
        if (!IsNullOrEmpty.isEmpty(value)){
            String[] new_value_s = value.split(",");
            if (new_value_s != null && new_value_s.length > 0 )
                for (int y=0;y<new_value_s.length;y++){
                    new_value_s[y] = new_value_s[y].substring(1,new_value_s[y].length()-1);
                }
            final List<String> listSelectData = Arrays.asList(new_value_s);
            //select字段非空 显示select内容
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The starting selection is the current text as it is, with no ';' added,
                    // unlike the '#' branch.
                    if (popupView2 == null)
                        popupView2 = new MultiSelectPopupWindow(activity, getText().toString(),listSelectData,
                            widgetEntity.getId(), widgetEntity.getName(), widgetEntity.getPlaceholder(), listener);
                    if (!popupView2.isShow()) {
                        // Tag "multiSelect1" applies the same skip-one-click rule as the '#'
                        // branch, only for this branch.
                        if (PopConfig.popName.equals("multiSelect1")){
                            PopConfig.popName = "";
                            return;
                        }
                        PopConfig.popName = "multiSelect1";
                        setSelectDraw(activity);
                        XPopup.Builder builder = new XPopup.Builder(activity)
                                .atView(view)
                                .popupPosition(PopupPosition.Bottom)
                                .isClickThrough(true)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Dismissing clears the tag and the cache, so the next
                                        // click rebuilds the popup from the current text.
                                        PopConfig.popName = "";
                                        popupView2 = null;
                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView basePopupView) {
                                        setUnSelectDraw(activity);
                                    }

                                    @Override
                                    public void beforeShow(BasePopupView basePopupView) {
                                    }

                                    @Override
                                    public boolean onBackPressed(BasePopupView basePopupView) {
                                        return false;
                                    }

                                    @Override
                                    public void onKeyBoardStateChanged(BasePopupView basePopupView, int i) {
                                    }

                                    @Override
                                    public void onShow(BasePopupView basePopupView) {
                                    }

                                    @Override
                                    public void onDrag(BasePopupView basePopupView, int i, float v, boolean b) {
                                    }

                                    @Override
                                    public void onClickOutside(BasePopupView basePopupView) {
                                    }

                                    @Override
                                    public void onCreated(BasePopupView basePopupView) {
                                    }
                                });
                        builder.asCustom(popupView2).show();
                    }
                }
            });
        }else {
            //select字段为空 进行字段业务判断 widget字段
            if (widgetEntity.getWidget() != null && widgetEntity.getWidget().equals("MapLocationJson")){
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MapLocaActivity.class);
                        intent.putExtra("name","定位");
                        intent.putExtra("isJsonBack",false);
                        intent.putExtra("id",widgetEntity.getId());
                        activity.startActivityForResult(intent, Global.INTENT_SEND);
                    }
                });
            }else if (widgetEntity.getWidget() != null && widgetEntity.getWidget().equals("UpImage")){
                // As in initView, this requires a DetailActivity host, or the cast throws on
                // click.
                this.setOnClickListener(v -> {
                    ((DetailActivity)activity).uploadAvatar(widgetEntity.getId(),true);
                });
            }else {
                // Fallback popup whose only option is the raw select string, tracked with the tag
                // "multiSelect2".
                final List<String> listSelectData = new ArrayList<>();
                listSelectData.add(widgetEntity.getSelect());
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupView2 == null)
                            popupView2 = new MultiSelectPopupWindow(activity, getText().toString(),listSelectData,
                                widgetEntity.getId(), widgetEntity.getName(), widgetEntity.getPlaceholder(), listener);
                        if (!popupView2.isShow()) {
                            // A lingering "multiSelect2" tag while nothing is showing makes this
                            // click only clear the tag and return.
                            if (PopConfig.popName.equals("multiSelect2")){
                                PopConfig.popName = "";
                                return;
                            }
                            PopConfig.popName = "multiSelect2";
                            setSelectDraw(activity);
                            XPopup.Builder builder = new XPopup.Builder(activity)
                                    .atView(v)
                                    .popupPosition(PopupPosition.Bottom)
                                    .isClickThrough(true)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onDismiss(BasePopupView popupView) {
                                            // Clears the shared tag and the cached popup so that
                                            // the next click starts a new one.
                                            PopConfig.popName = "";
                                            popupView2 = null;
                                        }

                                        @Override
                                        public void beforeDismiss(BasePopupView basePopupView) {
                                            setUnSelectDraw(activity);
                                        }

                                        @Override
                                        public void beforeShow(BasePopupView basePopupView) {
                                        }

                                        @Override
                                        public boolean onBackPressed(BasePopupView basePopupView) {
                                            return false;
                                        }

                                        @Override
                                        public void onKeyBoardStateChanged(BasePopupView basePopupView, int i) {
                                        }

                                        @Override
                                        public void onShow(BasePopupView basePopupView) {
                                        }

                                        @Override
                                        public void onDrag(BasePopupView basePopupView, int i, float v, boolean b) {
                                        }

                                        @Override
                                        public void onClickOutside(BasePopupView basePopupView) {
                                        }

                                        @Override
                                        public void onCreated(BasePopupView basePopupView) {
                                        }
                                    });
                            builder.asCustom(popupView2).show();
                        }
                    }
                });
            }
        }


    }

    /**
     *  小箭头变动
     * @param activity
     */
    private void setUnSelectDraw(Context activity) {
        // Exact class-name comparison: the arrow changes only on activities other than
        // DetailActivity and InputActivity, and subclasses of those two do not match.
        if (!(activity.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity")
                || activity.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity"))) {
            Drawable end = getResources().getDrawable(R.drawable.ic_down_arrow);
            // setCompoundDrawables uses the drawable's bounds as they are, so they must be set,
            // here to 50 by 50 pixels.
            end.setBounds(0, 0, 50, 50);

            this.setCompoundDrawables(null, null, end, null);
            this.setCompoundDrawablePadding(0);
        }
    }

    /**
     *  小箭头变动
     * @param activity
     */
    private void setSelectDraw(Context activity) {
        // Same activity check as setUnSelectDraw; it shows the up arrow while a popup is open.
        if (!(activity.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity")
                || activity.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity"))) {
            Drawable end = getResources().getDrawable(R.drawable.ic_up_arrow);
            // Same 50 by 50 pixel bounds as the down arrow, so the text does not shift when the
            // arrows swap.
            end.setBounds(0, 0, 50, 50);

            this.setCompoundDrawables(null, null, end, null);
            this.setCompoundDrawablePadding(0);
        }
    }


}
