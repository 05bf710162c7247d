/*
 * Provides a borderless text field that keeps the shared form map updated with its text under the
 * widget id, both at creation and after every change. The constructor applies colour, height,
 * width, alignment, hint and an optional input rule. For "double" rules, a text watcher switches
 * the keyboard type and strips every character except digits and dots.
 */
package com.dalmevio.mse.definewidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.SolveEditTextScrollClash;

import java.util.Map;

/**
 * 输入框插件
 */

public class DefineEditView extends EditText {

    /**
     * 输入框插件
     *
     * @param w             控件宽度
     * @param widgetEntity  可以修改信息的一个组件
     * @param sustain       字体颜色
     * @param textColor     对齐方向
     */
    @SuppressLint("ClickableViewAccessibility")
    public DefineEditView(final Activity context, final WidgetEntity widgetEntity,
                          final Map<String, String> map, int w, String sustain,
                          String textColor) {
        super(context);
        setSelection(getText().length());
        // A fully transparent background hides the default underline.
        getBackground().setAlpha(0);
        setTextSize(16);

        if (widgetEntity.getValue() != null && !widgetEntity.getValue().equals("")
                && widgetEntity.getValue().length() > 0) {
            setText(widgetEntity.getValue());
        } else {
            getText().clear();
        }
        setAllCaps(false);
        setOnTouchListener(new SolveEditTextScrollClash(this));
        //向系统汇报有那些表单项
        map.put(widgetEntity.getId(), getText().toString());

        // Only strings starting with "#" and longer than 7 characters are parsed, so "#FF336699"
        // is used but "#336699" falls back to the main colour.
        if (!IsNullOrEmpty.isEmpty(sustain)
                && sustain.startsWith("#") && sustain.length() > 7) {
            setTextColor(Color.parseColor(sustain));
        } else {
            setTextColor(getResources().getColor(R.color.main_color));
        }
        //设置宽高
        int h = widgetEntity.getHeight();
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A height of zero or less falls back to 50dp; the width w is applied in raw pixels.
        if (h > 0) {
            para.height = DisplayUtil.dip2px(context, h);
        } else {
            para.height = DisplayUtil.dip2px(context, 50f);
        }
        para.width = w;
        setLayoutParams(para);

        // This parameter is an alignment keyword; any value other than left, right or center
        // leaves the EditText's default gravity.
        if (!IsNullOrEmpty.isEmpty(textColor)) {

            if (textColor.equals("left")) {
                setGravity(Gravity.LEFT);
            } else if (textColor.equals("right")) {
                setGravity(Gravity.RIGHT);
            } else if (textColor.equals("center")) {
                setGravity(Gravity.CENTER);
            }

        } else {
            setGravity(Gravity.LEFT);
        }
        //设置提示语以及字体颜色
        if (!IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
            setHint(widgetEntity.getPlaceholder());
            setHintTextColor(getResources().getColor(R.color.font_text2));
        }
    /*
     *  获取限制规则，分别是
     *  number 纯数字
     *  double 纯浮点数
     *  字符串（eg:length:6）：限制字符串长度，冒号后是字符串的长度
     *  */
        if (!IsNullOrEmpty.isEmpty(widgetEntity.getRule())) {
            if (widgetEntity.getRule().equals("number")) {
                setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (widgetEntity.getRule().equals("double")) {
                // Text that already has a dot, or is empty, gets the digit-only number keyboard;
                // otherwise the phone keyboard, which offers a dot, is used.
                String textTemp = getText().toString();
                if (textTemp.contains(".") || textTemp.length() == 0) {
                    setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    setInputType(InputType.TYPE_CLASS_PHONE);
                }

            } else if (widgetEntity.getRule().startsWith("length")) {

                // Takes the text after the last colon, so "length:6" gives a limit of 6
                // characters; a non-numeric tail throws NumberFormatException.
                String length = widgetEntity.getRule().substring(
                        widgetEntity.getRule().lastIndexOf(":") + 1,
                        widgetEntity.getRule().length());
                InputFilter[] filters = {new InputFilter.LengthFilter(Integer.parseInt(length))};
                setFilters(filters);
            }
        }


        //监听输入，按规则过滤并记录内容
        addTextChangedListener(new TextWatcher() {
            // Holds the text from before the current change and is compared in afterTextChanged.
            String tmp = "";
            String digits = ".0123456789";// 允许保留的字符

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                tmp = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The keyboard type is re-chosen after each edit with the same test as in the
                // constructor.
                if ("double".equals(widgetEntity.getRule())) {
                    String textTemp = getText().toString();
                    if (textTemp.contains(".") || textTemp.length() == 0) {
                        setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        setInputType(InputType.TYPE_CLASS_PHONE);

                        String str = arg0.toString();
                        // setText below re-enters this watcher; once the filtered text matches the
                        // previous text, the nested call returns here, ending the chain, while the
                        // outer calls still record the value.
                        if (str.equals(tmp)) {
                            return;
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < str.length(); i++) {
                            if (digits.indexOf(str.charAt(i)) >= 0) {
                                sb.append(str.charAt(i));
                            }
                        }

                        // For example, "12a" filters to "12", which is set back into the field.
                        tmp = sb.toString();
                        setText(tmp);
                        // setText moves the caret, so it is put back at the end.
                        setSelection(getText().length());
                    }
                }

                //记录输入内容
                map.put(widgetEntity.getId(), getText().toString());
            }


        });

    }
}
