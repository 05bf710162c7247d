/*
 * A single-choice button whose options come from the widget's select string in one of three forms:
 * '#'-separated text, a JSON array of objects with a "text" key, or otherwise the name of an entry
 * in the base configuration saved in shared preferences. The constructor first shows the stored
 * value and writes it into the submission map, or shows the name as a placeholder. It may then
 * attach an action click that opens InputActivity. After that, it attaches a click that launches
 * SingleSelectActivity for a result with the option list, id, name and placeholder.
 * setOnClickListener replaces any earlier listener, so a select branch that installs its own click
 * overrides the action click.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.InputActivity;
import com.dalmevio.mse.activity.SingleSelectActivity;
import com.dalmevio.mse.entity.BaseConfigEntity;
import com.dalmevio.mse.entity.BaseConfigListEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单选控件
 */

public class DefineSingleSelect extends DefineBaseButton {
	/**
	 * Extra parameters for the action click. getUri_param fills it and it is sent as "postMap". It
	 * is never cleared, so keys from earlier clicks remain.
	 */
	private HashMap<String, String> mapPost = new HashMap<>();
	
	/**
	 * Holds the base configuration list parsed from preferences for the lookup branch.
	 */
	private BaseConfigListEntity entity = new BaseConfigListEntity();
	
    /**
     * @param baseId id
     * @param isEdit
     *            是否可编辑
     * @param baseColor
     *            是否是主色调
     * @param baseTextColor
     *            默认文本颜色
     * @param map
     *            提交的参数
     * @param initNavigation
     *            变动
     * @param inputType
     *            样式类型
     * @param isVerify
     *            是否必填*/
	public DefineSingleSelect(final Activity context,final WidgetEntity widgetEntity,
			int baseId , boolean isEdit , String baseColor , String baseTextColor,
			final Map<String,String> map,final InitNavigation initNavigation, int inputType ,
			boolean isVerify) throws JSONException {
		super(context, widgetEntity, baseId, isEdit, baseColor, baseTextColor, map, initNavigation, inputType,
                isVerify);
		String valueTemp = widgetEntity.getValue();//value的值
        String names = widgetEntity.getName();//name的值
        if (IsNullOrEmpty.isEmpty(valueTemp)) {//value值如果为空
            if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {//但name值不空
                setText(names);//配置表中，将name的值显示在按钮上
                setTextColor(getResources().getColor(R.color.font_text));//按钮的字体颜色
            }
        } else {
        	 // For a JSON value, the "text" field is displayed and a rebuilt object with only
        	 // "text" and "value" is stored.
        	 if (valueTemp.startsWith("{") && valueTemp.endsWith("}")) {//value值是JSON体
	        	 JSONObject jsonObject = new JSONObject(valueTemp);//转成JSON对象
	        	 setText(jsonObject.optString("text"));
	        	 // Example: value {"text":"Yes","value":"1","x":2} stores
	        	 // {"text":"Yes","value":"1"}. A missing key is stored as an empty string.
	        	 map.put(widgetEntity.getId(), "{\"text"+"\":\""+jsonObject.optString("text")+"\",\"value" +
                 "\":\""+jsonObject.optString("value")+"\"}");
	        	 initNavigation.updateMap(map);
        	 }else {
        		 setText(widgetEntity.getValue());
                 // For a non-JSON value, the displayed text, which is the value itself, is stored.
                 map.put(widgetEntity.getId(), DefineSingleSelect.this.getText().toString());
                 initNavigation.updateMap(map);
        	}//如果value有值，那么配置在按钮上
            if (!isEdit) {
                setTextColor(getResources().getColor(R.color.main_color));//按钮字体颜色
			}
		}
		
		//点击按钮，设置Action
		if(widgetEntity.getAction()!=null && getResources().getString(R.string.app_name).equals("示例房产")){

			// Installed only when an action exists and the app name resource matches the given
			// string. It opens InputActivity with mapPost and baseUri joined to the action's uri,
			// and it does not wait for a result.
			DefineSingleSelect.this.setOnClickListener(v -> {
				if(!IsNullOrEmpty.isEmpty(widgetEntity.getAction().getUri_param())){
					// Parameters are parsed on every click, before the intent is built, so mapPost
					// carries the latest uri_param keys.
					getUri_param(widgetEntity.getAction().getUri_param());
				}
				Intent intent=new Intent(context, InputActivity.class);
				intent.putExtra("postMap",mapPost);
				intent.putExtra("actionUri",baseUri+widgetEntity.getAction().getUri());
				context.startActivity(intent);
			});
		}
		// The option source is chosen by the shape of select: a '#' is tested first, then square
		// brackets, and anything else is treated as a configuration entry name.
		if (!IsNullOrEmpty.isEmpty(widgetEntity.getSelect())) {
            if (widgetEntity.getSelect().contains("#")) {
                final List<String> singleselect = new ArrayList<>();
                String[] singleStr = widgetEntity.getSelect().split("#");
                for (String str : singleStr) {
                    // Empty pieces from a leading, trailing or doubled '#' are skipped, so "#A##B"
                    // gives [A, B].
                    if (!TextUtils.isEmpty(str)) {
                        singleselect.add(str);
                    }
                }

                DefineSingleSelect.this.setOnClickListener(v -> {
                    Intent intent = new Intent(context, SingleSelectActivity.class);
                    intent.putExtra(Global.KEY_SINGLE_SELECTED, DefineSingleSelect.this.getText().toString());
                    intent.putExtra("singleselect", (Serializable) singleselect);
                    intent.putExtra("id", widgetEntity.getId());
                    intent.putExtra("name", widgetEntity.getName());
                    intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                    context.startActivityForResult(intent, Global.INTENT_SEND);
                });
            }else if(widgetEntity.getSelect().startsWith("[") && widgetEntity.getSelect().endsWith("]")){
                String txt = widgetEntity.getSelect();
                // Every element must be an object with a "text" key. Otherwise getJSONObject or
                // getString throws a JSONException, which escapes the constructor.
                JSONArray jsonArr = new JSONArray(txt);
                final String[] dataArray = new String[jsonArr.length()];
                String[] textArray = new String[jsonArr.length()];
                final List<String> singleselect = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                    // Each option is the element's full JSON string, for example
                    // {"text":"A","value":"1"}, not just its text.
                    dataArray[i] = jsonObject.toString();
                    textArray[i] = jsonObject.getString("text");
                }
                for (int i = 0; i < dataArray.length; i++) {
                    singleselect.add(i, dataArray[i]);
				}

                DefineSingleSelect.this.setOnClickListener(v -> {
                    Intent intent = new Intent(context, SingleSelectActivity.class);
                    intent.putExtra(Global.KEY_SINGLE_SELECTED, DefineSingleSelect.this.getText().toString());
                    intent.putExtra("singleselect", (Serializable) singleselect);
                    intent.putExtra("id", widgetEntity.getId());
                    intent.putExtra("name", widgetEntity.getName());
                    intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                    context.startActivityForResult(intent, Global.INTENT_SEND);
                });
            }else {
                // The preferences file name is derived from baseUri by Utils.dealBaseUri. Its
                // "baseconfig" entry is parsed by fastjson as an array of BaseConfigEntity.
                SharedPreferences preferences = context.getSharedPreferences(
                        Utils.dealBaseUri(baseUri), Activity.MODE_PRIVATE);
                String baseElse = preferences.getString("baseconfig", null);
                // 这个是解析配置表json体
                if (!IsNullOrEmpty.isEmpty(baseElse)) {
                    entity.setData(JSON.parseArray(baseElse,BaseConfigEntity.class));
                    if (entity.getData() != null
                            && entity.getData().size() > 0) {
                        // With no saved configuration or an empty list, no select listener is
                        // attached here.
                        initView(context, widgetEntity, entity.getData());
                    }
                }
            }
        }

	}
	
    /**
     * Finds the configuration entry whose name equals the select string and turns its value into
     * the option list for the single-select click. When nothing matches, the click still opens the
     * activity, with an empty list.
     */
    private void initView(final Activity context,
 			final WidgetEntity widgetEntity,final List<BaseConfigEntity> data){
    	List<String> singleselect = null;
        String baseDataTemp = null;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // If several entries share the name, the last match is used. An entry with a null
                // name throws a NullPointerException here.
                if (data.get(i).getName().equals(widgetEntity.getSelect())) {

                    // Drops the first and last characters, the brackets, so ["A","B"] becomes
                    // "A","B". An empty value makes substring throw.
                    baseDataTemp = data
                            .get(i)
                            .getValue()
                            .substring(1,
                                    data.get(i).getValue().length() - 1);

                }
            }
        }
        if (!(IsNullOrEmpty.isEmpty(baseDataTemp))) {
            // Splits on commas and then strips the surrounding quotes from each piece, so "A","B"
            // gives A and B. A comma inside an item splits it, and an empty piece makes substring
            // throw.
            String[] singleStr = baseDataTemp.split(",");
            if (singleStr != null && singleStr.length > 0) {
                for (int i = 0; i < singleStr.length; i++) {
                    singleStr[i] = singleStr[i].substring(1,
                            singleStr[i].length() - 1);
                }
            }
            // Arrays.asList gives a fixed-size list backed by singleStr, which is serializable as
            // the intent extra.
            singleselect = Arrays.asList(singleStr);
            final List<String> finalSingleselect = singleselect;
            DefineSingleSelect.this.setOnClickListener(v -> {
                Intent intent = new Intent(context, SingleSelectActivity.class);
                intent.putExtra(Global.KEY_SINGLE_SELECTED, DefineSingleSelect.this.getText().toString());
                intent.putExtra("singleselect", (Serializable) finalSingleselect);
                intent.putExtra("id", widgetEntity.getId());
                intent.putExtra("name", widgetEntity.getName());
                intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            });
        } else {
            // With no matching entry, the picker receives an empty list.
            singleselect = new ArrayList<String>();
            final List<String> finalSingleselect1 = singleselect;
            DefineSingleSelect.this.setOnClickListener(v -> {
                Intent intent = new Intent(context, SingleSelectActivity.class);
                intent.putExtra(Global.KEY_SINGLE_SELECTED, DefineSingleSelect.this.getText().toString());
                intent.putExtra("singleselect", (Serializable) finalSingleselect1);
                intent.putExtra("id", widgetEntity.getId());
                intent.putExtra("name", widgetEntity.getName());
                intent.putExtra("placeHolder", widgetEntity.getPlaceholder());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            });
        }

    }

	/**
	 * Copies each top-level key of a JSON object into mapPost. getString turns non-string values
	 * into text, so {"page":1} stores "1". Empty input and "{}" are skipped. Malformed JSON is
	 * only logged.
	 */
	private void getUri_param(String uri_param) {
		if( !IsNullOrEmpty.isEmpty(uri_param)){
			if(!uri_param.equals("{}")){
				try{
					JSONObject jsonObjectTemp=new JSONObject(uri_param);
					Iterator<String> keys = jsonObjectTemp.keys();
					while (keys.hasNext()){
						String key = (String) keys.next();
						String value = jsonObjectTemp.getString(key);
						mapPost.put(key,value);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
