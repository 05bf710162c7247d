/*
 * A button that lets the user pick a time of day or a year and month through TimeUtil's picker and
 * stores the formatted text in the submission map. A non-empty initial value is written to the map
 * on construction but is not displayed here. Choosing a time sets the text, stores it and calls
 * the optional TestInterface callback. Clearing stores an empty string. The type string selects
 * "HourMinute" or "YearMonth"; any other type makes clicks do nothing.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.view.View;

import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.TimeUtil;
import com.lvfq.pickerview.TimePickerView;

import java.util.Map;

public class DefineTimeView extends DefineBaseButton {
	private String type;
	public DefineTimeView(final Activity context,final WidgetEntity widgetEntity,
						  int baseId, boolean isEdit ,
						  final Map<String, String> map,
						  final InitNavigation initNavigation,
						  String baseColor,
						  String baseTextColor,
						  int inputType,
						  boolean isVerify,
						  String type) {
		super(context, widgetEntity, baseId, isEdit, baseColor, baseTextColor, map, initNavigation,
				inputType, isVerify);
		this.type=type;
		String value = widgetEntity.getValue();
		if(!(IsNullOrEmpty.isEmpty(value))){
			map.put(widgetEntity.getId(), value);
			initNavigation.updateMap(map);
		}	
		setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The click reads the constructor's type, so a null type throws at the first
				// click.
				if(type.equals("HourMinute")){
					TimePickerView.Type typeTime= TimePickerView.Type.HOURS_MINS;
					// Produces text such as "09:05". The year-month branch below gives text such
					// as "2020-03".
					String timeFormatter= "HH:mm";
					TimeUtil.alertTimerPicker(context,typeTime,timeFormatter, new TimeUtil.TimerPickerCallBack() {
						@Override
						public void onTimeSelect(String chooseTime) {
							DefineTimeView.this.setText(chooseTime);
							map.put(widgetEntity.getId(),chooseTime);
							initNavigation.updateMap(map);
							// The callback runs only after a selection, not after clearing, and
							// only once setInterface has supplied one.
							if(testInterface!=null){
								testInterface.testInterface();
							}
						}

						@Override
						public void onEmpty() {
							// Clearing keeps the id in the map with an empty string rather than
							// removing it.
							DefineTimeView.this.setText("");
							map.put(widgetEntity.getId(),"");
							initNavigation.updateMap(map);
						}

						@Override
						public void onDismiss() {}
					});
				}else if(type.equals("YearMonth")){
					TimePickerView.Type typeTime= TimePickerView.Type.YEAR_MONTH;
					String timeFormatter= "yyyy-MM";
					TimeUtil.alertTimerPicker(context,typeTime,timeFormatter, new TimeUtil.TimerPickerCallBack() {
						@Override
						public void onTimeSelect(String chooseTime) {
							DefineTimeView.this.setText(chooseTime);
							map.put(widgetEntity.getId(),chooseTime);
							initNavigation.updateMap(map);
							if(testInterface!=null){
								testInterface.testInterface();
							}

						}

						@Override
						public void onEmpty() {
							DefineTimeView.this.setText("");
							map.put(widgetEntity.getId(),"");
							initNavigation.updateMap(map);
						}

						@Override
						public void onDismiss() {}
					});
				}

			}
		});
	}
	/**
	 * Optional listener set through setInterface; it stays null until then.
	 */
	private TestInterface testInterface;
	public interface TestInterface{
		void testInterface();
	}
	public void setInterface(TestInterface testInterface){
		this.testInterface=testInterface;
	}
}
