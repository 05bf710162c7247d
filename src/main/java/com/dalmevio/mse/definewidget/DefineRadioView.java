/*
 * Builds a group of text-only radio buttons from a '#'-separated option string, highlights the
 * option equal to the widget's stored value, and writes the chosen option text into the submission
 * map under the widget id. The constructor fills the group and records the initial value. A
 * checked-change listener then makes the same write for each user choice and passes the map to
 * initNavigation.updateMap. In popup mode with a non-null moreMap, each write is also copied into
 * moreMap.
 */
package com.dalmevio.mse.definewidget;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.FlowRadioGroup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DefineRadioView extends FlowRadioGroup {

	public DefineRadioView(final Activity context,
			final WidgetEntity widgetEntity,
			final Map<String, String> map,
			final InitNavigation initNavigation,
			String baseColor,
			final boolean isPopup,
			final Map<String, String> moreMap) {
		super(context);
		// Index of the option that matches the stored value, or -1 if none matches; it is captured
		// below so the listener can clear that preset highlight.
		int flag = -1;
		// Buttons are only built when the select string contains '#'. A lone option with no
		// separator gives an empty group, but the listener is still attached.
		boolean select = widgetEntity.getSelect().contains("#");
		if (select == true) {
			List<String> singselect = Arrays.asList(widgetEntity.getSelect().split("#"));
			removeAllViews();
			for (int i = 0; i < singselect.size(); i++) {
				RadioButton radioButton = new RadioButton(context);
				radioButton.setBackgroundResource(R.drawable.selector_radbtn_background);
				radioButton.setText(singselect.get(i));
				// Example: select "A#B#C" with value "B" builds three buttons, writes "B" into the
				// map and sets flag to 1. If two options equal the value, the later index is kept.
				if (singselect.get(i).equals(widgetEntity.getValue()) ) {
					if(isPopup&&moreMap!=null){
						moreMap.put(widgetEntity.getId(),radioButton.getText().toString());
					}
					map.put(widgetEntity.getId(), radioButton.getText()
							.toString());
					initNavigation.updateMap(map);
					flag = i;

				}
				// Hides the radio circle, so only the selector background shows the state.
				radioButton.setButtonDrawable(android.R.color.transparent);
				// The custom colour is used only when it begins with '#'; otherwise the main
				// colour resource applies. Color.parseColor throws for a malformed string such as
				// "#zz".
				if (!(IsNullOrEmpty.isEmpty(baseColor))&&baseColor.startsWith("#")&&baseColor.length()>0) {
					radioButton.setTextColor(Color.parseColor(baseColor));
				}else {
					radioButton.setTextColor(getResources().getColor(R.color.main_color));
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(10, 30, 10, 30);
				radioButton.setLayoutParams(layoutParams);
				setLayoutParams(layoutParams);
				addView(radioButton);
			}
			if (flag >= 0) {
				// The preset option is marked with setSelected, which drives the background, not
				// setChecked, so the group starts with no checked button.
				getChildAt(flag).setSelected(true);
			}
		}
		final int finalFlag = flag;
		setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (finalFlag >= 0) {
					// Clears the initial highlight on every change, because the preset button was
					// never checked and would otherwise stay lit beside the new choice.
					getChildAt(finalFlag).setSelected(false);
				}
				// Looks up the newly checked child by the id the group reports, then stores its
				// text.
				RadioButton choiceRadioButton = (RadioButton) findViewById(checkedId);
				if(isPopup&&moreMap!=null){
					moreMap.put(widgetEntity.getId(),choiceRadioButton.getText().toString());
				}
				map.put(widgetEntity.getId(), choiceRadioButton.getText()
						.toString());
				initNavigation.updateMap(map);
			}
		});		
	}
}
