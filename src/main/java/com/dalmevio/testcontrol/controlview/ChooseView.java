/*
 * Builds a button that opens MyListActivity for choosing an item. On each click it first records
 * the row and widget positions in static fields of InputActivity and sets MyListActivity.isChoose.
 * The list URI is IP plus the widget uri plus the shared EallIp.token, followed by the widget's
 * uri_param converted by getUri_param into encoded query pairs.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.testcontrol.activity.InputActivity;
import com.dalmevio.testcontrol.activity.MyListActivity;
import com.dalmevio.testcontrol.entity.ParamEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.module.EallIp;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseView extends BaseButton {
	
	public ChooseView(final Activity context, final int i, final int j,
			final List<WidgetEntity> data, final String IP, String chooseval, boolean isPic, int color) {
		super(context, i, j, data, chooseval, isPic, color);
		
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click overwrites these static fields, so they hold the positions of the
				// most recently clicked chooser.
				InputActivity.chooseI = i;
				InputActivity.chooseJ = j;
				MyListActivity.isChoose = true;
				// 此处获取uri_param
				String uri = "";
				if (!IsNullOrEmpty.isEmpty(data.get(j).getUri_param())) {
					uri = getUri_param(data.get(j).getUri_param());
				}
				Intent intent_choose = new Intent(context, MyListActivity.class);
				intent_choose.putExtra("position", i + "");
				intent_choose.putExtra("chooseId", data.get(j).getId());
				
				// The token joins with "&" when the uri already has a query and with "?"
				// otherwise. For example, "/list?type=1" with token t and param a=b gives IP +
				// "/list?type=1&token=t&a=b". An empty param string leaves a trailing "&".
				if (data.get(j).getUri().contains("?")) {
					intent_choose.putExtra("uri", IP + data.get(j).getUri()
						+ "&token=" + EallIp.token + "&" + uri);
				} else {
					intent_choose.putExtra("uri", IP + data.get(j).getUri()
							+ "?token=" + EallIp.token + "&" + uri);
				}

				intent_choose.putExtra("ip", IP);
				intent_choose.putExtra("Jposition", j+"");
				intent_choose.putExtra("name", data.get(j).getName());
				context.startActivityForResult(intent_choose, Global.INTENT_SEND);
			}
		});

	}
	
	/**
	 * Turns a JSON object string such as {"k":"a b"} into k=a+b, URL-encoding values as UTF-8 but
	 * not keys, and joins pairs with "&" in key iteration order. Empty or "{}" input returns an
	 * empty string. A parse failure is printed instead of thrown, leaving whatever pairs were
	 * collected.
	 */
	private String getUri_param(String uriparam) {
		String newUri = "";
		List<ParamEntity> uri_param = new ArrayList<ParamEntity>();
		if (!IsNullOrEmpty.isEmpty(uriparam) && !uriparam.equals("{}")) {
			try {
				JSONObject json = new JSONObject(uriparam);
				Iterator<String> it = json.keys();
				while (it.hasNext()) {
					ParamEntity entity = new ParamEntity();
					String key = it.next();
					String valuestr = json.getString(key);
					entity.setKey(key);
					entity.setValue(valuestr);
					uri_param.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < uri_param.size(); i++) {
				// The first pair has no leading "&" because the caller already appends one before
				// this string.
				if (i == 0) {
					try {
						newUri += uri_param.get(i).getKey()
								+ "="
								+ URLEncoder.encode(
										uri_param.get(i).getValue(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					try {
						newUri += "&"
								+ uri_param.get(i).getKey()
								+ "="
								+ URLEncoder.encode(
										uri_param.get(i).getValue(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			newUri = "";
		}
		
		return newUri;
	}
}
