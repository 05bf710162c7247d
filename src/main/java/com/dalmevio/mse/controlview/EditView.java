/*
 * Builds a single-line text input for one widget entry in a row of one or two entries and sizes it
 * from the screen width minus room for the entry's unit text. It applies the entry's placeholder
 * and its input rule ("number", "double" or "length:N"). It keeps the entry's current text in the
 * shared map under the entry id. The map is seeded once in the constructor. After that, a
 * TextWatcher rewrites the map after each edit that gets past its early return, pushes it through
 * initNavigation.updateMap, and then tells valueListener which id changed.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.TestViewEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.InputEditValueListener;

import java.util.List;
import java.util.Map;

public class EditView extends EditText {

    private int width = 0;

    public EditView(final Activity context, final TestViewEntity testViewEntity, final int position, final int index,
                    final List<WidgetEntity> widgetEntity, final Map map, final InitNavigation initNavigation,
                    final InputEditValueListener valueListener) {
        super(context);
        this.setSingleLine(true);

        WindowManager wm = context.getWindowManager();
        // Screen width in pixels; every width below is a fraction of it.
        width = wm.getDefaultDisplay().getWidth();

        // Only rows of one or two entries get an explicit width; any other size keeps the default
        // EditText width.
        if (widgetEntity.size() == 1) {

            // A single entry takes 5/6 of the screen, less a per-character allowance for the unit
            // text that shrinks as the unit gets longer.
            if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getUnit())) {
                if (widgetEntity.get(index).getUnit().length() == 1) {
                    // Example: on a 1080px screen with a one-character unit, the width is 900 -
                    // dip2px(30).
                    this.setWidth(width * 5 / 6 - widgetEntity.get(index).getUnit().length()
                            * DisplayUtil.dip2px(context, 30));

                } else if (widgetEntity.get(index).getUnit().length() == 2) {
                    this.setWidth(width * 5 / 6 - widgetEntity.get(index).getUnit().length()
                            * DisplayUtil.dip2px(context, 22));

                } else if (widgetEntity.get(index).getUnit().length() == 3) {
                    this.setWidth(width * 5 / 6 - widgetEntity.get(index).getUnit().length()
                            * DisplayUtil.dip2px(context, 20));

                } else if (widgetEntity.get(index).getUnit().length() == 4) {
                    this.setWidth(width * 5 / 6 - widgetEntity.get(index).getUnit().length()
                            * DisplayUtil.dip2px(context, 18));

                } else {
                    // Units longer than four characters use 18 - (length - 4) * 2 dp per
                    // character, so a 6-character unit reserves 6 * dip2px(14).
                    this.setWidth(width * 5 / 6 - widgetEntity.get(index).getUnit().length()
                            * DisplayUtil.dip2px(context,
                            18 - (widgetEntity.get(index).getUnit().length() - 4) * 2));
                }

            } else {
                this.setWidth(width * 5 / 6);
            }

        } else if (widgetEntity.size() == 2) {
            // In a two-entry row the unit is read without an empty check, so getUnit() must be
            // non-null here; a null gap counts as zero characters.
            int length = widgetEntity.get(index).getUnit().length()
                    + (widgetEntity.get(index).getGap() == null ? 0 : widgetEntity.get(index).getGap().length());
            if (length == 1) {
                // Each of the two entries gets half of the 5/6 share (5/12). Example: 1080px with
                // one character gives 450 - dip2px(25).
                this.setWidth(width * 5 / 12 - length * DisplayUtil.dip2px(context, 25));

            } else if (length == 2) {
                this.setWidth(width * 5 / 12 - length * DisplayUtil.dip2px(context, 20));

            } else if (length == 3) {
                this.setWidth(width * 5 / 12 - length * DisplayUtil.dip2px(context, 13));

            } else if (length == 4) {
                this.setWidth(width * 5 / 12 - length * DisplayUtil.dip2px(context, 13));

            } else {
                // Past four characters the per-character dp falls by one for each extra character,
                // so a length of 5 uses 12dp each.
                this.setWidth(width * 5 / 12 - length
                        * DisplayUtil.dip2px(context, 13 - (length - 4)));
            }

        }
        // Zero alpha hides the default EditText background and underline while keeping its padding
        // behaviour.
        this.getBackground().setAlpha(0);
        this.setTextSize(16);
        this.setText(widgetEntity.get(index).getValue());
        // Seeds the map with the initial value, so the id has an entry even if the user never
        // types.
        map.put(widgetEntity.get(index).getId(), this.getText().toString());
        this.setPadding(0, 4, 0, 0);
        this.setTextColor(getResources().getColor(R.color.main_color));
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getPlaceholder())) {
            this.setHint(widgetEntity.get(index).getPlaceholder());
        }
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getRule())) {
            if (widgetEntity.get(index).getRule().equals("number")) {
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (widgetEntity.get(index).getRule().equals("double")) {
                String text = this.getText().toString();
                // The decimal flag is offered only while the text is non-empty and has no dot. An
                // empty field or one that already has a dot gets digits only, which keeps a second
                // dot out.
                if (text.contains(".") || text.length() == 0) {
                    this.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

            } else if (widgetEntity.get(index).getRule().startsWith("length")) {
                // The limit is whatever follows the last colon, so "length:8" caps input at 8
                // characters; a non-numeric tail makes parseInt throw.
                String s = widgetEntity.get(index).getRule().substring(
                        widgetEntity.get(index).getRule().lastIndexOf(":") + 1,
                        widgetEntity.get(index).getRule().length());
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(
                        Integer.parseInt(s))};
                this.setFilters(filters);
            }
        }
        this.addTextChangedListener(new TextWatcher() {
            // tmp holds the text from before each change, so afterTextChanged can tell when it is
            // seeing its own setText call again.
            String tmp = "";
            String digits = ".0123456789";

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmp = s.toString();
            }

            public void afterTextChanged(Editable s) {
                // Under the "double" rule, while there is no dot the text is stripped to digits
                // and dots. Once a dot is present, the input type drops the decimal flag so no
                // further dot can be typed.
                if ("double".equals(widgetEntity.get(index).getRule())) {
                    String text = EditView.this.getText().toString();
                    if (!text.contains(".") && text.length() != 0) {
                        String str = s.toString();
                        // When the text is unchanged (for example, the re-entry caused by the
                        // setText below), the method returns before the map update.
                        if (str.equals(tmp)) {
                            return;
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < str.length(); i++) {
                            if (digits.indexOf(str.charAt(i)) >= 0) {
                                sb.append(str.charAt(i));
                            }
                        }
                        tmp = sb.toString();
                        // setText fires this watcher again. tmp was just set to the same text, so
                        // that nested call returns at once and the caret is then moved to the end.
                        EditView.this.setText(tmp);
                        EditView.this.setSelection(EditView.this.getText().length());
                    } else {
                        EditView.this.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
                // The map is written before updateMap, so navigation receives the current text;
                // the listener gets only the id.
                map.put(widgetEntity.get(index).getId(), EditView.this.getText().toString());
                initNavigation.updateMap(map);
                if (valueListener != null) {
                    valueListener.setValue(widgetEntity.get(index).getId());
                }

            }
        });
    }

}
