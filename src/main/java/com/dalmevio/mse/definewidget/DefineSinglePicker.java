/*
 * Builds a single-choice button that shows the current choice as its own text and, when tapped,
 * lets the user pick one option from a list, writing the result into a shared form map under the
 * widget's id. Each constructor first seeds the text and map from the widget's stored value, then
 * reads the options from the widget's select string: a '#'-separated list, a JSON array of
 * text/value objects, or a key into a dictionary cached in SharedPreferences, which initView or
 * initNewView expands. The first constructor opens a bottom wheel through TimeUtil. The second
 * anchors a SinglePickerShadowPopupView under the button with XPopup and uses the static
 * PopConfig.popName to coordinate it. Every map write is passed on through
 * initNavigation.updateMap, and most of them are followed by callBack.onSelectedRefresh when isPic
 * is false.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.BaseConfigEntity;
import com.dalmevio.mse.entity.BaseConfigListEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.popup.PopConfig;
import com.dalmevio.mse.popup.singlePicker.SinglePickerSendValueListener;
import com.dalmevio.mse.popup.singlePicker.SinglePickerShadowPopupView;
import com.dalmevio.mse.service.SelectCallBack;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.TimeUtil;
import com.dalmevio.mse.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The button's visible text is also the selection state: setPosition matches it against the
 * options to choose the starting index. baseUri, used in the dictionary branches, is inherited
 * from DefineBaseButton.
 */
public class DefineSinglePicker extends DefineBaseButton {

    /**
     * Context used to open the wheel or popup and to decide, by its class name, whether the arrow
     * icon is drawn.
     */
    private Activity activity;
    /**
     * Called after a pick or a clear unless the constructor's isPic flag is true.
     */
    private SelectCallBack callBack;
    /**
     * Holds the dictionary list parsed from preferences. Inside the constructors the WidgetEntity
     * parameter, also named entity, hides this field, so there entity means the widget and
     * this.entity means this holder.
     */
    private BaseConfigListEntity entity;
    /**
     * Index the picker opens on. setPosition rewrites it before each open, and it keeps its
     * previous value when the text matches no option; it starts at 0 by Java's field default.
     */
    private int position;

    /**
     * Receives the whole map after every write to it.
     */
    private InitNavigation initNavigation;
    /**
     * When true, setSelectDraw and setUnSelectDraw leave the arrow icon alone. In the first
     * constructor it also turns on mirroring into moreMap.
     */
    private boolean isPopup;
    /**
     * Second map that mirrors choices; it is assigned only by the first constructor and stays null
     * in the second.
     */
    private Map<String, String> moreMap;

    /**
     * Wheel-based constructor. It throws JSONException when a value wrapped in braces is not valid
     * JSON, or when a select wrapped in brackets is not an array of objects that each have a
     * "text" key. entity.getSelect() is dereferenced directly, so the widget must carry a select
     * string.
     */
    public DefineSinglePicker(final Activity activity, final WidgetEntity entity, final int R_id, final Map<String, String> map, final SelectCallBack selectCallBack, final boolean isPic, final InitNavigation initNavigation, String type, String contractId, int buttontype, boolean isReal, boolean isPopup, Map<String, String> moreMap) throws JSONException {
        // The superclass constructor runs first, so baseUri is already available when the
        // dictionary branch reads it below.
        super(activity, entity, R_id, isPic, type, contractId, map, initNavigation, buttontype, isReal);
        this.activity = activity;
        this.callBack = selectCallBack;
        this.initNavigation = initNavigation;
        this.isPopup = isPopup;
        this.moreMap = moreMap;
        // Starts empty and is filled only in the dictionary branch, after the '#' and JSON-array
        // checks fail.
        this.entity = new BaseConfigListEntity();
        final String dataValue = entity.getValue();
        String dataName = entity.getName();
        // Seeds the display and map from any saved value before the option source is parsed, so a
        // reopened form shows its earlier answer.
        if (!IsNullOrEmpty.isEmpty(dataValue)) {
            // A braced value such as {"text":"Male","value":"1"} shows Male. optString returns ""
            // for a missing key, so a value without "value" is stored with an empty value field.
            if (dataValue.startsWith("{") && dataValue.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(dataValue);
                setText(jsonObject.optString("text"));
                // The map receives a string rebuilt from only the text and value fields, so any
                // other keys in the saved object are dropped.
                map.put(entity.getId(), "{\"text\":\"" + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                initNavigation.updateMap(map);
                // Mirroring happens only when isPopup is set and a moreMap was supplied; a null
                // moreMap is simply skipped.
                if (isPopup && moreMap != null) {
                    moreMap.put(entity.getId(), "{\"text\":\"" + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                }
            } else {
                // A plain value is shown as is and stored as shown. The text color is not changed
                // here, unlike the name case below.
                setText(entity.getValue());
                map.put(entity.getId(), getText().toString());
                if (isPopup && moreMap != null) {
                    moreMap.put(entity.getId(), getText().toString());
                }
                initNavigation.updateMap(map);
            }
        } else {
            // With no saved value, the widget name is shown in font_text color as a prompt. No map
            // entry is written, so the id stays absent until the user picks or clears.
            if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                setText(dataName);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }

        // '#' is tested first, so it takes priority over the JSON-array form. For example, "A#B#C"
        // gives the options A, B, C. String.split drops trailing empty pieces, so "A#B#" gives A,
        // B, while "#A" keeps a leading "".
        boolean TYPE = entity.getSelect().contains("#");
        if (TYPE) {
            final String[] strings = entity.getSelect().split("#");
            final ArrayList<String> listData = new ArrayList<>();
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    listData.add(i, strings[i]);
                }
            }
            // Each tap flips the arrow up, recomputes the start index from the current text, then
            // opens the wheel on that index.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    setSelectDraw(DefineSinglePicker.this.activity);
                    //刷新状态
                    setPosition(listData);
                    // The wheel reports one of three outcomes: onClick with the chosen index,
                    // onEmpty when the user clears the choice, and onDismiss when it closes
                    // without either.
                    TimeUtil
                            .alertBottomWheelOption(DefineSinglePicker.this.activity, listData, position, new TimeUtil.OnWheelViewClick() {

                                @Override
                                public void onClick(View view, int postion) {
                                    // In this branch the stored value is exactly the option text
                                    // that is displayed.
                                    setText(listData.get(postion));
                                    setTextColor(getResources().getColor(R.color.main_color));
                                    map.put(entity.getId(), listData.get(postion));
                                    if (isPopup && moreMap != null) {
                                        moreMap.put(entity.getId(), listData.get(postion));
                                    }
                                    initNavigation.updateMap(map);
                                    // When isPic is true the map is still updated, but callBack is
                                    // not told to refresh.
                                    if (!isPic) {
                                        callBack.onSelectedRefresh();
                                    }
                                    setUnSelectDraw(DefineSinglePicker.this.activity);
                                }

                                @Override
                                public void onEmpty() {
                                    // On clear, the prompt falls back from name to placeholder
                                    // (placeholder in font_text2 color) to blank. The map gets ""
                                    // rather than having the key removed, so the id stays present
                                    // with an empty value.
                                    if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                                        setText(entity.getName());
                                        setTextColor(getResources().getColor(R.color.font_text));
                                    } else if (!IsNullOrEmpty.isEmpty(entity.getPlaceholder())) {
                                        setText(entity.getPlaceholder());
                                        setTextColor(getResources().getColor(R.color.font_text2));
                                    } else {
                                        setText("");
                                    }

                                    // The mirror is cleared the same way, under the same isPopup
                                    // and non-null conditions as a pick.
                                    if (isPopup && moreMap != null) {
                                        moreMap.put(entity.getId(), "");
                                    }
                                    map.put(entity.getId(), "");
                                    initNavigation.updateMap(map);
                                    if (!isPic) {
                                        callBack.onSelectedRefresh();
                                    }
                                    setUnSelectDraw(DefineSinglePicker.this.activity);

                                }

                                @Override
                                public void onDismiss() {
                                    // Closing without a choice only restores the down arrow; the
                                    // text and map keep their previous values.
                                    setUnSelectDraw(DefineSinglePicker.this.activity);
                                }
                            });
                }
            });
        } else {
            // This check runs only when select has no '#', so an array whose text contains '#',
            // such as [{"text":"A#1"}], is instead split on '#' above.
            boolean isArray = entity.getSelect().startsWith("[") && entity.getSelect().endsWith("]");
            if (isArray) {
                String s = entity.getSelect();

                // getJSONObject throws if an element is not an object, and getString throws if an
                // item lacks "text"; both propagate out of the constructor as JSONException.
                JSONArray itemsArray = new JSONArray(s);
                final String[] dataArray = new String[itemsArray.length()];
                final String[] listSelectArray = new String[itemsArray.length()];
                final ArrayList<String> listSelectData = new ArrayList<>();
                final ArrayList<String> listSelect = new ArrayList<>();
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    // Each index i holds one item twice: its full JSON text in dataArray and its
                    // display text in listSelectArray.
                    dataArray[i] = item.toString();
                    listSelectArray[i] = item.getString("text");
                }

                // The two lists are built in the same order, so listSelect.get(i) and
                // listSelectData.get(i) always describe the same item.
                for (int i = 0; i < dataArray.length; i++) {
                    listSelectData.add(i, dataArray[i]);
                }
                for (int i = 0; i < listSelectArray.length; i++) {
                    listSelect.add(i, listSelectArray[i]);
                }


                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        setSelectDraw(DefineSinglePicker.this.activity);
                        //刷新状态
                        setPosition(listSelect);
                        // The wheel shows only the display texts; the full item JSON is looked up
                        // by the returned index.
                        TimeUtil
                                .alertBottomWheelOption(DefineSinglePicker.this.activity, listSelect, position, new TimeUtil.OnWheelViewClick() {

                                    @Override
                                    public void onClick(View view, int postion) {
                                        // The text shows the item's "text", but the map and mirror
                                        // store the item's whole JSON. For example, picking Yes
                                        // from [{"text":"Yes","value":"1"}] stores that item's
                                        // serialized object.
                                        setText(listSelect.get(postion));
                                        setTextColor(getResources().getColor(R.color.main_color));
                                        if (isPopup && moreMap != null) {
                                            moreMap.put(entity.getId(), listSelectData.get(postion));
                                        }
                                        map.put(entity.getId(), listSelectData.get(postion));
                                        initNavigation.updateMap(map);
                                        if (!isPic) {
                                            callBack.onSelectedRefresh();
                                        }
                                        setUnSelectDraw(DefineSinglePicker.this.activity);
                                    }

                                    @Override
                                    public void onEmpty() {
                                        // Clearing behaves as in the '#' branch: prompt fallback,
                                        // empty map value, and a refresh unless isPic is set.
                                        if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                                            setText(entity.getName());
                                            setTextColor(getResources().getColor(R.color.font_text));
                                        } else if (!IsNullOrEmpty.isEmpty(entity.getPlaceholder())) {
                                            setText(entity.getPlaceholder());
                                            setTextColor(getResources().getColor(R.color.font_text2));
                                        } else {
                                            setText("");
                                        }

                                        if (isPopup && moreMap != null) {
                                            moreMap.put(entity.getId(), "");
                                        }
                                        map.put(entity.getId(), "");
                                        initNavigation.updateMap(map);
                                        if (!isPic) {
                                            callBack.onSelectedRefresh();
                                        }
                                        setUnSelectDraw(DefineSinglePicker.this.activity);

                                    }

                                    @Override
                                    public void onDismiss() {
                                        // Dismissing leaves the stored item JSON untouched.
                                        setUnSelectDraw(DefineSinglePicker.this.activity);
                                    }
                                });
                    }
                });
            } else {


                // dataType为数据字典的key值，select为数据字典key所对应的value值，相同的key值对应不同的概念,相应的select不同。
                SharedPreferences sharedPreferences = activity.getSharedPreferences(Utils.dealBaseUri(baseUri), Context.MODE_PRIVATE);
                // The dictionary is read from a preferences file named from baseUri, under the key
                // "baseconfig". If that key is missing or empty, this class installs no click
                // listener, so a tap opens nothing.
                String result = sharedPreferences.getString("baseconfig", null);
                if (!IsNullOrEmpty.isEmpty(result)) {
                    // fastjson turns the cached JSON array into BaseConfigEntity objects held by
                    // the dictionary field.
                    this.entity.setData(JSON.parseArray(result, BaseConfigEntity.class));
                    if (this.entity.getData() != null && this.entity.getData().size() > 0) {
                        // An empty parsed list also leaves the button without a picker.
                        initView(activity, entity, this.entity.getData(), map, isPic);
                    }
                }
            }

        }
    }

    /**
     * Finds the dictionary entry whose name equals the widget's select and turns its value into
     * wheel options. If no entry matches, it falls back to a single option equal to select itself.
     * The map parameter is raw, so any value type could be put into it.
     */
    private void initView(final Activity activity, final WidgetEntity entity, List<BaseConfigEntity> list, final Map map, final boolean isPic) {
        // position标示选择到的数据字典的位置。

        String array = null;
        // The loop has no break, so when several entries share the name, the last one wins.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(entity.getSelect())) {
                    // Drops the value's first and last characters, expecting brackets. A value
                    // shorter than two characters makes substring throw
                    // StringIndexOutOfBoundsException.
                    array = list.get(i).getValue().substring(1, list.get(i).getValue().length() - 1);
                }
            }
        }
        if (!IsNullOrEmpty.isEmpty(array)) {
            // Options are split on every comma and then lose their first and last characters. For
            // example, ["A","B"] becomes "A","B", then the pieces "A" and "B", then the options A
            // and B. A space after a comma shifts the cut: "A", "B" yields A and "B with a leading
            // space and a quote.
            final String[] strings = array.split(",");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = strings[i].substring(1, strings[i].length() - 1);
                }
            }

            final ArrayList<String> listData = new ArrayList<>();
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    listData.add(i, strings[i]);
                }
            }
            // Same tap flow as the wheel branches in the constructor, using the dictionary
            // options.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    setSelectDraw(activity);
                    //刷新状态
                    setPosition(listData);
                    TimeUtil
                            .alertBottomWheelOption(activity, listData, position, new TimeUtil.OnWheelViewClick() {
                                @Override
                                public void onClick(View view, int postion) {
                                    // A pick here stores the option text and updates
                                    // initNavigation, but writes nothing to moreMap and does not
                                    // call callBack.onSelectedRefresh.
                                    setText(listData.get(postion));
                                    setTextColor(getResources().getColor(R.color.main_color));
                                    map.put(entity.getId(), listData.get(postion));
                                    initNavigation.updateMap(map);
                                    setUnSelectDraw(activity);
                                }

                                @Override
                                public void onEmpty() {
                                    // Unlike a pick, clearing here does call the refresh callback
                                    // when isPic is false.
                                    if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                                        setText(entity.getName());
                                        setTextColor(getResources().getColor(R.color.font_text));
                                    } else if (!IsNullOrEmpty.isEmpty(entity.getPlaceholder())) {
                                        setText(entity.getPlaceholder());
                                        setTextColor(getResources().getColor(R.color.font_text2));
                                    } else {
                                        setText("");
                                    }

                                    map.put(entity.getId(), "");
                                    initNavigation.updateMap(map);
                                    if (!isPic) {
                                        callBack.onSelectedRefresh();
                                    }
                                    setUnSelectDraw(activity);

                                }

                                @Override
                                public void onDismiss() {
                                    setUnSelectDraw(activity);
                                }
                            });
                }
            });
        } else {
            // Reached when no dictionary entry matched or its value stripped to empty; for
            // example, a value of [] leaves "". The wheel then offers select itself as the only
            // option.
            final ArrayList<String> listData = new ArrayList<>();
            listData.add(entity.getSelect());
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    setSelectDraw(activity);
                    //刷新状态
                    setPosition(listData);
                    TimeUtil
                            .alertBottomWheelOption(activity, listData, position, new TimeUtil.OnWheelViewClick() {
                                @Override
                                public void onClick(View view, int postion) {
                                    setText(listData.get(postion));
                                    setTextColor(getResources().getColor(R.color.main_color));
                                    map.put(entity.getId(), listData.get(postion));
                                    initNavigation.updateMap(map);
                                    setUnSelectDraw(activity);
                                }

                                @Override
                                public void onEmpty() {
                                    // Clearing here always shows the widget name, with no
                                    // placeholder or blank fallback.
                                    setText(entity.getName());
                                    setTextColor(getResources().getColor(R.color.font_text));
                                    map.put(entity.getId(), "");
                                    initNavigation.updateMap(map);
                                    if (!isPic) {
                                        callBack.onSelectedRefresh();
                                    }
                                    setUnSelectDraw(activity);

                                }

                                @Override
                                public void onDismiss() {
                                    setUnSelectDraw(activity);
                                }
                            });
                }
            });
        }
    }


    /**
     * Created lazily on the first tap and reused afterwards, so its option list and send listener
     * are fixed by that first tap. Each instance runs exactly one option branch, so only one of
     * the creation sites ever fills this field.
     */
    private SinglePickerShadowPopupView popupView2;

    /**
     * Popup-based constructor. It seeds values exactly like the first one but never assigns
     * moreMap, and isPopup only decides whether arrow icons change. It throws JSONException under
     * the same conditions as the first constructor.
     */
    public DefineSinglePicker(final Activity context, final WidgetEntity entity, final int R_id, final Map<String, String> map, final SelectCallBack selectCallBack, final boolean isPic, final InitNavigation initNavigation, String type, String contractId, int buttontype, boolean isReal, boolean isPopupOnly, boolean isPopup) throws JSONException {
        super(context, entity, R_id, isPic, type, contractId, map, initNavigation, buttontype, isReal);
        this.activity = context;
        this.callBack = selectCallBack;
        this.isPopup = isPopup;
        this.initNavigation = initNavigation;
        this.entity = new BaseConfigListEntity();
        final String dataValue = entity.getValue();
        String dataName = entity.getName();
        // Same seeding as the first constructor, without any moreMap mirroring.
        if (!IsNullOrEmpty.isEmpty(dataValue)) {
            if (dataValue.startsWith("{") && dataValue.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(dataValue);
                setText(jsonObject.optString("text"));
                map.put(entity.getId(), "{\"text\":\"" + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                initNavigation.updateMap(map);
            } else {
                setText(entity.getValue());
                map.put(entity.getId(), getText().toString());
                initNavigation.updateMap(map);
            }
        } else {
            if (!IsNullOrEmpty.isEmpty(entity.getName())) {
                setText(dataName);
                setTextColor(getResources().getColor(R.color.font_text));
            }
        }


        // Same precedence as before: '#' first, then a JSON array, then the dictionary key.
        boolean TYPE = entity.getSelect().contains("#");
        if (TYPE) {
            final String[] strings = entity.getSelect().split("#");
            final ArrayList<String> listData = new ArrayList<>();
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    listData.add(i, strings[i]);
                }
            }
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    //刷新状态
                    setPosition(listData);

                    // The popup is built only once. Later taps only re-show it if it is not
                    // already visible.
                    if (popupView2 == null) {
                        popupView2 = new SinglePickerShadowPopupView(
                                DefineSinglePicker.this.activity,
                                listData,
                                new SinglePickerSendValueListener() {
                                    @Override
                                    public void send(String value) {
                                        // The displayed and stored value is whatever string the
                                        // popup sends, and the refresh callback still depends on
                                        // isPic.
                                        setText(value);
                                        setTextColor(getResources().getColor(R.color.main_color));
                                        map.put(entity.getId(), value);
                                        initNavigation.updateMap(map);
                                        if (!isPic) {
                                            selectCallBack.onSelectedRefresh();
                                        }
                                        setUnSelectDraw(DefineSinglePicker.this.activity);
                                    }
                                }
                        );
                    }

                    //新的弹出窗口状态显示
                    if (!popupView2.isShow()) {
                        // PopConfig.popName is a static tag shared by every picker built through
                        // this path. If it still reads "singlePicker1" while this popup is hidden,
                        // the tap only clears the tag and opens nothing; the next tap opens the
                        // popup.
                        if (PopConfig.popName.equals("singlePicker1")) {
                            PopConfig.popName = "";
                            return;
                        }
                        // Unlike the wheel path, the arrow flips up only when a popup is actually
                        // about to open.
                        setSelectDraw(DefineSinglePicker.this.activity);
                        // Sets the tag before showing; onDismiss below clears it again.
                        PopConfig.popName = "singlePicker1";
                        // The popup is anchored below the tapped view. isClickThrough(true) lets
                        // touches outside the popup reach the views underneath.
                        new XPopup.Builder(context)
                                .atView(view)
                                .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                                .isClickThrough(true)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Clearing the shared tag on dismiss lets the next tap
                                        // open a popup normally.
                                        PopConfig.popName = "";
                                    }

                                    @Override
                                    public boolean onBackPressed(BasePopupView popupView) {
                                        // Returning false leaves back-press handling to XPopup's
                                        // default.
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

                                    @Override
                                    public void onCreated(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {
                                        // Restoring the arrow in beforeDismiss covers every way
                                        // the popup can close, including after a selection.
                                        setUnSelectDraw(DefineSinglePicker.this.activity);
                                    }
                                })
                                .asCustom(popupView2).show();
                    }
                }
            });
        } else {
            // A JSON array here is parsed the same way as in the first constructor.
            boolean isArray = entity.getSelect().startsWith("[") && entity.getSelect().endsWith("]");
            if (isArray) {
                String s = entity.getSelect();

                JSONArray itemsArray = new JSONArray(s);
                final String[] dataArray = new String[itemsArray.length()];
                final String[] listSelectArray = new String[itemsArray.length()];
                final ArrayList<String> listSelectData = new ArrayList<>();
                final ArrayList<String> listSelect = new ArrayList<>();
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    dataArray[i] = item.toString();
                    // A missing "text" key throws JSONException here as well.
                    listSelectArray[i] = item.getString("text");
                }

                for (int i = 0; i < dataArray.length; i++) {
                    listSelectData.add(i, dataArray[i]);
                }
                for (int i = 0; i < listSelectArray.length; i++) {
                    listSelect.add(i, listSelectArray[i]);
                }


                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        //刷新状态
                        setPosition(listSelect);

                        // The popup receives only the display texts.
                        if (popupView2 == null) {
                            popupView2 = new SinglePickerShadowPopupView(
                                    DefineSinglePicker.this.activity,
                                    listSelect,
                                    new SinglePickerSendValueListener() {
                                        @Override
                                        public void send(String value) {
                                            // Stores the string the popup sends, whereas the wheel
                                            // path in the first constructor stored the matching
                                            // item's full JSON.
                                            setText(value);
                                            setTextColor(getResources().getColor(R.color.main_color));
                                            map.put(entity.getId(), value);
                                            initNavigation.updateMap(map);
                                            if (!isPic) {
                                                selectCallBack.onSelectedRefresh();
                                            }
                                            setUnSelectDraw(DefineSinglePicker.this.activity);
                                        }
                                    }
                            );
                        }

                        //新的弹出窗口状态显示
                        if (!popupView2.isShow()) {
                            // Uses the tag "singlePicker2", shared by every picker built from a
                            // JSON array through this constructor.
                            if (PopConfig.popName.equals("singlePicker2")) {
                                PopConfig.popName = "";
                                return;
                            }
                            setSelectDraw(DefineSinglePicker.this.activity);
                            PopConfig.popName = "singlePicker2";
                            new XPopup.Builder(context)
                                    .atView(view)
                                    .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                                    .isClickThrough(true)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow(BasePopupView popupView) {

                                        }

                                        @Override
                                        public void onDismiss(BasePopupView popupView) {
                                            // Clears the tag so the following tap is not swallowed
                                            // by the check above.
                                            PopConfig.popName = "";
                                        }

                                        @Override
                                        public boolean onBackPressed(BasePopupView popupView) {
                                            // Back presses are left to the library.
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

                                        @Override
                                        public void onCreated(BasePopupView popupView) {

                                        }

                                        @Override
                                        public void beforeShow(BasePopupView popupView) {

                                        }

                                        @Override
                                        public void beforeDismiss(BasePopupView popupView) {
                                            // Puts the down arrow back as the popup starts to
                                            // close.
                                            setUnSelectDraw(DefineSinglePicker.this.activity);
                                        }
                                    })
                                    .asCustom(popupView2).show();
                        }
                    }
                });
            } else {
                // dataType为数据字典的key值，select为数据字典key所对应的value值，相同的key值对应不同的概念,相应的select不同。
                SharedPreferences sharedPreferences = activity.getSharedPreferences(Utils.dealBaseUri(baseUri), Context.MODE_PRIVATE);
                // Same cached dictionary as the first constructor; without it, no click listener
                // is installed.
                String result = sharedPreferences.getString("baseconfig", null);
                if (!IsNullOrEmpty.isEmpty(result)) {
                    this.entity.setData(JSON.parseArray(result, BaseConfigEntity.class));
                    if (this.entity.getData() != null && this.entity.getData().size() > 0) {
                        // The dictionary options open in an anchored popup instead of the wheel.
                        initNewView(context, entity, this.entity.getData(), map, isPic);
                    }
                }
            }
        }
    }

    /**
     * Expands the dictionary entry into options exactly as initView does, then shows them in the
     * shared lazily built popup. If no entry matches, the select string itself is the only option.
     */
    private void initNewView(final Activity activity, final WidgetEntity entity, List<BaseConfigEntity> list, final Map map, final boolean isPic) {
        // position标示选择到的数据字典的位置。

        String array = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(entity.getSelect())) {
                    // No break here either, so the last matching entry is used. The value must be
                    // at least two characters long.
                    array = list.get(i).getValue().substring(1, list.get(i).getValue().length() - 1);
                }
            }
        }
        if (!IsNullOrEmpty.isEmpty(array)) {
            // Same comma split and quote stripping as initView, so an option containing a comma is
            // cut into pieces.
            final String[] strings = array.split(",");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = strings[i].substring(1, strings[i].length() - 1);
                }
            }
            final ArrayList<String> listData = new ArrayList<>();
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    listData.add(i, strings[i]);
                }
            }
            // Tap flow: compute the start index, build the popup once, then show it unless the
            // shared tag says to skip this tap.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    //刷新状态
                    setPosition(listData);
                    // The popup is built from the dictionary options of the first tap.
                    if (popupView2 == null) {
                        popupView2 = new SinglePickerShadowPopupView(
                                activity,
                                listData,
                                new SinglePickerSendValueListener() {
                                    @Override
                                    public void send(String value) {
                                        // Unlike the wheel-based initView, a pick here also calls
                                        // the refresh callback when isPic is false.
                                        setText(value);
                                        setTextColor(getResources().getColor(R.color.main_color));
                                        map.put(entity.getId(), value);
                                        initNavigation.updateMap(map);
                                        if (!isPic) {
                                            callBack.onSelectedRefresh();
                                        }
                                        setUnSelectDraw(activity);
                                    }
                                }
                        );
                    }
                    //新的弹出窗口状态显示
                    if (!popupView2.isShow()) {
                        // Uses the tag "singlePicker3", shared by every dictionary-backed popup
                        // picker that found its entry.
                        if (PopConfig.popName.equals("singlePicker3")) {
                            PopConfig.popName = "";
                            return;
                        }
                        setSelectDraw(activity);
                        PopConfig.popName = "singlePicker3";
                        // The builder takes the activity passed to this method, which is the
                        // constructor's context.
                        new XPopup.Builder(activity)
                                .atView(view)
                                .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                                .isClickThrough(true)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Clears the shared tag on every dismiss.
                                        PopConfig.popName = "";
                                    }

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

                                    @Override
                                    public void onCreated(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {
                                        // Restores the down arrow as the popup closes.
                                        setUnSelectDraw(activity);
                                    }
                                })
                                .asCustom(popupView2).show();
                    }
                }
            });
        } else {
            // Fallback when no dictionary entry matched: a one-item list holding the select
            // string.
            final ArrayList<String> listData = new ArrayList<>();
            listData.add(entity.getSelect());
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    //刷新状态
                    setPosition(listData);

                    // The single-option popup is also built only once and reused.
                    if (popupView2 == null) {
                        popupView2 = new SinglePickerShadowPopupView(
                                activity,
                                listData,
                                new SinglePickerSendValueListener() {
                                    @Override
                                    public void send(String value) {
                                        setText(value);
                                        setTextColor(getResources().getColor(R.color.main_color));
                                        map.put(entity.getId(), value);
                                        initNavigation.updateMap(map);
                                        if (!isPic) {
                                            callBack.onSelectedRefresh();
                                        }
                                        setUnSelectDraw(activity);
                                    }
                                }
                        );
                    }
                    //新的弹出窗口状态显示
                    if (!popupView2.isShow()) {
                        // Uses the tag "singlePicker4", shared by every popup picker whose
                        // dictionary lookup fell back.
                        if (PopConfig.popName.equals("singlePicker4")) {
                            PopConfig.popName = "";
                            return;
                        }
                        setSelectDraw(activity);
                        PopConfig.popName = "singlePicker4";
                        new XPopup.Builder(activity)
                                .atView(view)
                                .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                                .isClickThrough(true)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Clears the tag on dismiss.
                                        PopConfig.popName = "";
                                    }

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

                                    @Override
                                    public void onCreated(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {
                                        // Restores the down arrow before the popup closes.
                                        setUnSelectDraw(activity);
                                    }
                                })
                                .asCustom(popupView2).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the down arrow, meaning closed. Nothing is drawn when isPopup is set or when the
     * context's class name exactly matches one of the two activity names below; a subclass of
     * those activities has a different name and still gets the arrow.
     */
    private void setUnSelectDraw(Context activity) {
        // The check compares the runtime class name, not instanceof.
        boolean isDetail = activity.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity");
        boolean isTelephone = activity.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity");
        if (!isPopup && !isDetail && !isTelephone) {
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
            // first. Here they are fixed at 50 by 50 pixels.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);// 获取下箭头
            drawable.setBounds(0, 0, 50, 50);// 设置边界大小
            setCompoundDrawables(null, null, drawable, null);// 设置右侧的位置
            setCompoundDrawablePadding(0);// 设置内边距为0
        }
    }

    /**
     * Shows the up arrow, meaning open, under the same isPopup and activity-name conditions as
     * setUnSelectDraw.
     */
    private void setSelectDraw(Context activity) {
        boolean isDetail = activity.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity");
        boolean isTelephone = activity.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity");
        if (!isPopup && !isDetail && !isTelephone) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_up_arrow);// 获取上箭头
            drawable.setBounds(0, 0, 50, 50);// 设置边界大小
            setCompoundDrawables(null, null, drawable, null);// 设置右侧的位置
            setCompoundDrawablePadding(0);// 设置内边距为0
        }
    }

    /**
     * Sets position to the index of the option equal to the current text. For example, with
     * options [A, B, C] and text B, position becomes 1. With text showing a prompt such as the
     * widget name, nothing matches and position keeps its last value, which starts at 0. With
     * empty text it resets to 0.
     */
    private void setPosition(ArrayList<String> listData) {
        if (!IsNullOrEmpty.isEmpty(getText().toString())) {
            if (listData != null && listData.size() > 0) {
                for (int i = 0; i < listData.size(); i++) {
                    // The first equal option wins; the else branch with continue does nothing
                    // further.
                    if (listData.get(i).equals(getText().toString())) {
                        position = i;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        } else {
            // Empty text always opens the picker on the first option.
            position = 0;
        }
    }

}
