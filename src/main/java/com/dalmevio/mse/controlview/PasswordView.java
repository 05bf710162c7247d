/*
 * Masked single-line text field bound to one WidgetEntity. It sizes itself from the screen width
 * and the number of entries, applies the entity's placeholder and rule, and strips disallowed
 * characters as the user types. After each filtered change it stores the text in the shared map
 * under the entity's id and passes the map to InitNavigation.updateMap, so the map follows the
 * field's contents.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

public class PasswordView extends EditText {

	private int width = 0;
	public PasswordView(final Activity activity,int img,final int position,final List<WidgetEntity> widgetEntityList,final Map<String, String> map,final InitNavigation initNavigation) {
		super(activity);
		
		this.setSingleLine(true);
		// Uses the display width in pixels. A lone field takes the full width. Otherwise 5/6 of
		// the screen, less 60 px per field, is split evenly: 1080 px and 3 fields give (900 - 180)
		// / 3 = 240 px.
		width=activity.getWindowManager().getDefaultDisplay().getWidth();
		if(widgetEntityList.size()==1){
			this.setWidth(width);
		}else{
			this.setWidth((width*5/6-widgetEntityList.size()*60)/widgetEntityList.size());
		}
		// Makes the default background fully transparent.
		getBackground().setAlpha(0);
		this.setTextSize(15);
		this.setPadding(0, 4, 0, 0);
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.setTextColor(this.getResources().getColor(R.color.main_color));
		if(!IsNullOrEmpty.isEmpty(widgetEntityList.get(position).getPlaceholder())){
			this.setHint(widgetEntityList.get(position).getPlaceholder());
		}
		// 如果有rule  限定
		if (!IsNullOrEmpty.isEmpty(widgetEntityList.get(position).getRule())) {
			if(widgetEntityList.get(position).getRule().equals("number")){
				// Input type 2 is InputType.TYPE_CLASS_NUMBER, which requests a numeric keyboard.
				this.setInputType(2);
			}else if(widgetEntityList.get(position).getRule().startsWith("length")){
				// Takes everything after the last colon, so a rule such as length:8 caps input at
				// 8 characters. A non-numeric tail makes parseInt throw NumberFormatException
				// during construction.
				String length=widgetEntityList.get(position).getRule().substring(widgetEntityList.get(position).getRule().lastIndexOf(":")+1, widgetEntityList.get(position).getRule().length());
				this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(length)) });
			}
		}
		this.setSelection(this.getText().length());
		this.addTextChangedListener(new TextWatcher(){
			String tmp="";
			// Allowed characters are dot, underscore, digits and ASCII letters; anything else is
			// dropped.
			String digits="._0123456789"+"abcdefghijklmnopqrstuvwxyz"+"ABCDEFGHIJKLIMNOPQRSTUVWXYZ"; 
			@Override
			public void afterTextChanged(Editable s) {
				String editable=s.toString();
				// The setText call below re-enters this watcher, and beforeTextChanged has just
				// stored the prior text in tmp. Once a pass leaves the text unchanged, this
				// equality check ends the recursion.
				if(editable.equals(tmp)){
					return;
				}
				StringBuffer stringBuffer=new StringBuffer();
				for(int i=0;i<editable.length();i++){
					if(digits.indexOf(editable.charAt(i))>=0){
						stringBuffer.append(editable.charAt(i));
					}
				}
				tmp=stringBuffer.toString();
				setText(tmp);
				setSelection(getText().length());
				// Runs on every pass that gets past the check, so the map and the navigation
				// receive the filtered text.
				map.put(widgetEntityList.get(position).getId(),PasswordView.this.getText().toString());
				initNavigation.updateMap(map);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				tmp=s.toString();
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
	}

}
