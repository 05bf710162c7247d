/*
 * A masked single-line input. It is sized from the screen width and the number of entries in the
 * row, and the entry's placeholder and input rule ("number" or "length:N") are applied to it. A
 * TextWatcher removes any character outside a fixed set of dot, underscore, digits and ASCII
 * letters, then stores the cleaned text in the shared map and pushes the map to navigation. The
 * map is not seeded at creation, so the id appears there only after the first edit that changes
 * the text.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.util.List;
import java.util.Map;

public class PasswordView extends EditText {

	private int width = 0;

	public PasswordView(final Activity context, final int position,
			final int index, final List<WidgetEntity> widgetEntity,
			final Map map, final InitNavigation initNavigation) {
		super(context);
		this.setSingleLine(true);

		WindowManager wm = context.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();

		// A single entry takes the full width. Otherwise the 5/6 share, less 60px per entry, is
		// split evenly: on 1080px with two entries that is (900 - 120) / 2 = 390.
		if (widgetEntity.size() == 1) {
			this.setWidth(width);
		} else {
			this.setWidth((width * 5 / 6 - widgetEntity.size() * 60)
					/ widgetEntity.size());
		}

		this.getBackground().setAlpha(0);
		this.setTextSize(15);
		this.setPadding(0, 4, 0, 0);
		// The transformation method shows dots instead of the characters the user typed.
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.setTextColor(getResources().getColor(R.color.main_color));

		if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getPlaceholder())) {
			this.setHint(widgetEntity.get(index).getPlaceholder());
		}

		if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getRule())) {
            if (widgetEntity.get(index).getRule().equals("number")) {
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (widgetEntity.get(index).getRule().startsWith("length")) {
                // Everything after the last colon becomes the maximum length, so "length:16"
                // allows 16 characters; a non-numeric tail makes parseInt throw.
                String s = widgetEntity.get(index).getRule()
                        .substring(
                                widgetEntity.get(index).getRule()
                                        .lastIndexOf(":") + 1,
                                widgetEntity.get(index).getRule().length());
                InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(
                        Integer.parseInt(s)) };
                this.setFilters(filters);
            }
        }
		this.setSelection(this.getText().length());
		
		this.addTextChangedListener(new TextWatcher() {
			String tmp = "";
			// Any character not in this set is dropped on each edit.
			String digits = "._0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tmp = s.toString();
			}

			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// This early return also stops the re-entry caused by setText below, so that
				// nested pass does not write the map; the outer call writes it afterwards.
				if (str.equals(tmp)) {
					return;
				}
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < str.length(); i++) {
					if (digits.indexOf(str.charAt(i)) >= 0) {
						sb.append(str.charAt(i));
					}
				}
				// tmp is set before setText, so the nested watcher call sees equal text. Example:
				// typing "ab!" leaves "ab" with the caret at the end.
				tmp = sb.toString();
				PasswordView.this.setText(tmp);
				PasswordView.this.setSelection(PasswordView.this.getText().length());
				map.put(widgetEntity.get(index).getId(), PasswordView.this.getText().toString());
				initNavigation.updateMap(map);
			}
		});
	}

}
