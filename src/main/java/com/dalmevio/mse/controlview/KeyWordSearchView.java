/*
 * Builds one keyword-search cell in a row of search widgets, picked from the widget list by
 * position, and keeps the shared map in step with it. initKeyWordSearchView inflates the cell and
 * gives it an equal share of the screen width. It shows either the saved keyword and field or the
 * widget name as a hint, writes the value into the map and passes the map to
 * initNavigation.updateMap. Tapping the cell opens FuzzyQueryActivity for a result. refreshView
 * changes the label afterwards and needs initKeyWordSearchView to have set textView first.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.FuzzyQueryActivity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyWordSearchView {

    /**
     * All widgets in the row; this view reads only the entry at position, but the list size sets
     * the cell width.
     */
    private List<WidgetEntity> widgetEntity;
    private Activity mContext;
    private InitNavigation initNavigation;
    private TextView textView;
    private int position;
    private int width = 0;
    /**
     * Widget id to stored value; the same map object goes to initNavigation.updateMap, so writes
     * here reach its holder.
     */
    private Map map;

    public KeyWordSearchView(Activity context, int Jposition, List<WidgetEntity> entity, Map map, InitNavigation initNavigation) {
        super();
        Log.e("KeyWordSearchView", " KeyWordSearchView ");
        mContext = context;
        widgetEntity = entity;
        position = Jposition;
        this.map = map;
        this.initNavigation = initNavigation;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtil.dip2px(mContext, 10);
    }

    public View initKeyWordSearchView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_keywordsearch, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_keywordsearch);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //根据自己需求设置
        layoutParams.width = width / widgetEntity.size();

        // 设置margin
        int margin = DisplayUtil.dip2px(mContext, 5);
        layoutParams.setMargins(margin, margin, margin, margin);

        linearLayout.setLayoutParams(layoutParams);
        textView = (TextView) view.findViewById(R.id.tv_keyword);
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(position).getValue())) {
            String keyword = "", field = "";
            // Values that start or end with a brace take the JSON path, but only text with both
            // braces is parsed, so a half-braced value leaves the label unchanged.
            if (widgetEntity.get(position).getValue().startsWith("{") || widgetEntity.get(position).getValue().endsWith("}")) {
                if (widgetEntity.get(position).getValue().startsWith("{") && widgetEntity.get(position).getValue().endsWith("}")) {
                    JSONObject valueObject;
                    try {
                        valueObject = new JSONObject(widgetEntity.get(position).getValue());
                        keyword = valueObject.optString("keyword");
                        field = valueObject.optString("field");
                        if (!IsNullOrEmpty.isEmpty(keyword) && !IsNullOrEmpty.isEmpty(field)) {
                            // The label is set only when both keyword and field are present, shown
                            // as keyword:field.
                            textView.setText(keyword + ":" + field);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Plain text is shown as it is, while keyword and field stay empty.
                textView.setText(widgetEntity.get(position).getValue());
            }
            // The map always gets a JSON string for this widget id, so a plain-text value is
            // stored with an empty keyword and field.
            map.put(widgetEntity.get(position).getId(), "{\"keyword\":\"" + keyword + "\",\"field\":\"" + field + "\"}");
            initNavigation.updateMap(map);
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            if (!IsNullOrEmpty.isEmpty(widgetEntity.get(position).getName())) {
                textView.setText(widgetEntity.get(position).getName());
                textView.setTextColor(mContext.getResources().getColor(R.color.searchHintColor));
            }
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The select string lists fields separated by '#'; "name#code" becomes the
                // two-item list [name, code].
                List<String> filedsList = Arrays.asList(widgetEntity.get(position).getSelect().split("#"));

                // A missing map entry becomes the text "null", which fails to parse as an object,
                // so filed stays empty.
                String valueStr = map.get(widgetEntity.get(position).getId()) + "";
                JSONObject valueObject;
                String filed = "";
                try {
                    valueObject = new JSONObject(valueStr);
                    filed = valueObject.optString("field");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(mContext,
                        FuzzyQueryActivity.class);
                intent.putExtra("fuzzyQueryData", (Serializable) filedsList);
                intent.putExtra("id", widgetEntity.get(position).getId());
                intent.putExtra("Jposition", position + "");
                intent.putExtra("name", widgetEntity.get(position).getName());
                intent.putExtra("filed", filed);
                intent.putExtra("isSearch", true);

                // The result goes back to the owning activity under Global.INTENT_SEND, not to
                // this view.
                mContext.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
        return view;
    }


    /**
     * A non-empty result is shown in the main color; an empty or null one restores the widget name
     * in the hint color.
     */
    public void refreshView(String result) {

        if (!IsNullOrEmpty.isEmpty(result)) {
            textView.setText(result);
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            textView.setText(widgetEntity.get(position).getName());
            textView.setTextColor(mContext.getResources().getColor(R.color.searchHintColor));
        }
    }


}
