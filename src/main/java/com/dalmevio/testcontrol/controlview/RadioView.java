/*
 * Builds a row of radio buttons from the entity's "#"-separated option string and keeps the
 * caller's map, keyed by the entity id, in step with the chosen option, pushing each change
 * through initNavigation.updateMap. The option equal to the stored value is recorded at
 * construction and highlighted with the selected state, not checked. The first check change clears
 * that highlight and records the newly checked button's text.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.view.FlowRadioGroup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RadioView extends FlowRadioGroup {
    public RadioView(final Activity context, final int position, final int index, final List<WidgetEntity> widgetEntity, final Map map, final InitNavigation initNavigation) {
        super(context);
        // Holds the index of the option matching the stored value, or -1 when none matches; if
        // several options match, the last one wins.
        final int[] flag = {-1};
        if (widgetEntity.get(index).getSelect().contains("#")) {
            final List<String> selectDatas = Arrays.asList(widgetEntity.get(index).getSelect().split("#"));
            removeAllViews();
            for (int k = 0; k < selectDatas.size(); k++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setBackgroundResource(R.drawable.selector_radbtn_background);
                radioButton.setText(selectDatas.get(k));
                if (selectDatas.get(k).equals(widgetEntity.get(index).getValue())) {
                    map.put(widgetEntity.get(index).getId(), radioButton.getText().toString());
                    initNavigation.updateMap(map);
                    flag[0] = k;
                }
                // Hides the radio circle, so only the background selector and the text show the
                // state.
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setTextColor(getResources().getColor(R.color.main_color));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 30, 10, 30);
                radioButton.setLayoutParams(lp);
                setLayoutParams(lp);
                addView(radioButton);
            }
            // Marks the match with the selected state only, so the background selector shows it
            // while no button in the group is checked.
            if (flag[0] >= 0) getChildAt(flag[0]).setSelected(true);
        }
        final int finalFlag = flag[0];
        // Without a "#" in the option string no buttons are created, yet this listener is still
        // attached.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (finalFlag >= 0) getChildAt(finalFlag).setSelected(false);
                RadioButton tempButton = (RadioButton) findViewById(checkedId);
                map.put(widgetEntity.get(index).getId(), tempButton.getText().toString());
                initNavigation.updateMap(map);
            }
        });
    }
}
