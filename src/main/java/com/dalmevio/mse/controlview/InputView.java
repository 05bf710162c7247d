package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.Map;

/**
 * 自定义行中的输入框：输入内容随时写入 mMap（弹窗中的同时写入 moreMap），
 * 有 action 时按键盘的完成/搜索键执行该 action
 */
public class InputView extends EditText implements MapObject {

    private String id;
    private Map<String, String> mMap;
    private Map<String, String> moreMap;
    private boolean isPopup;

    public InputView(final Activity activity, final String id, int width, int height, String rule, boolean isBold,
                     boolean isPassword, String fontColor, int fontSize, String placeHold, String value, String lengthRule,
                     final ActionEntity action, Map<String, String> mMap, boolean isPopup, Map<String, String> moreMap,
                     Map<String, MapObject> mMapView) {
        super(activity);
        this.id = id;
        this.mMap = mMap;
        this.moreMap = moreMap;
        this.isPopup = isPopup;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width > 0 ? DisplayUtil.dip2px(activity, width) : LinearLayout.LayoutParams.MATCH_PARENT,
                height > 0 ? DisplayUtil.dip2px(activity, height) : LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setPadding(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
        setBackgroundColor(Color.TRANSPARENT);
        if (fontSize > 0) {
            setTextSize(fontSize);
        }
        if (!IsNullOrEmpty.isEmpty(fontColor)) {
            try {
                setTextColor(Color.parseColor(fontColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (isBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!IsNullOrEmpty.isEmpty(placeHold)) {
            setHint(placeHold);
        }
        applyRule(rule);
        if (lengthRule != null && !lengthRule.equals(rule)) {
            applyRule(lengthRule);
        }
        if (isPassword) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (!IsNullOrEmpty.isEmpty(value)) {
            setText(value);
            setSelection(getText().length());
        }
        putValue(getText().toString());
        if (mMapView != null && !IsNullOrEmpty.isEmpty(id)) {
            mMapView.put(id, this);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                putValue(s.toString());
            }
        });
        if (action != null) {
            setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        putValue(getText().toString());
                        new ActionUtil(activity, action, InputView.this, null, InputView.this.mMap, null).ActionClick();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void applyRule(String rule) {
        if (IsNullOrEmpty.isEmpty(rule)) {
            return;
        }
        if (rule.equals("number")) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (rule.equals("double")) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (rule.equals("phone")) {
            setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (rule.startsWith("length")) {
            try {
                int length = Integer.parseInt(rule.substring(rule.lastIndexOf(":") + 1).trim());
                setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private void putValue(String text) {
        if (IsNullOrEmpty.isEmpty(id)) {
            return;
        }
        if (mMap != null) {
            mMap.put(id, text);
        }
        if (isPopup && moreMap != null) {
            moreMap.put(id, text);
        }
    }
}
