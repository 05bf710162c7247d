/*
 * Shows a drop-down range picker that reports a min/max pair to a SendValueListener. The
 * constructor only stores its arguments. onCreate calls initView to bind the views, prefill the
 * inputs and fill the grid, and only then attaches the click handlers. A grid tap sends that
 * entry's bounds, confirm validates and sends the typed range, and clean sends empty values. Each
 * path passes the same name, saveId and placeholder, then dismisses.
 */
package com.dalmevio.mse.popup.bound;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.BoundEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoundShadowPopupView extends PartShadowPopupView {
    private NewBoundAdapter adapter;
    private List<BoundEntity> boundEntities = new ArrayList<>();
    private EditText etMin;
    private EditText etMax;
    private GridView gvBounds;
    private Button confirmBtn,cleanBtn;
    private Context context;
    private String mMin;
    private String mMax;
    private SendValueListener listener;
    private String placeholder;
    private String name;
    private String unit;
    private String saveId;
    private String content;
    private int columns;

    /**
     * The Serializable is cast unchecked to a BoundEntity list; a null or empty list is replaced
     * by an empty list in initView.
     */
    @SuppressWarnings("unchecked")
    public BoundShadowPopupView(Context context, String mMin, String mMax, String saveId, Serializable boundEntity
            , String name, String placeholder, String unit, String content, int columns, SendValueListener listener) {
        super(context);
        this.boundEntities = (List<BoundEntity>) boundEntity;
        this.context = context;
        this.mMax = mMax;
        this.mMin = mMin;
        this.saveId = saveId;
        this.name = name;
        this.placeholder = placeholder;
        this.unit = unit;
        this.listener = listener;
        this.content = content;
        this.columns = columns;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView ();
        // The value is a JSON string with "max" and "min" keys. An entry with an empty name or the
        // name "不限" sends both keys empty, while its name is still passed as the display text.
        gvBounds.setOnItemClickListener((parent, view, position1, id) -> {
            final String pos = boundEntities.get(position1).getName();
            String msg;
            if (!IsNullOrEmpty.isEmpty(pos) && !pos.equals("不限")) {
                msg = "{\"max\":\"" + boundEntities.get(position1).getMax() + "\",\"min\":\"" + boundEntities.get(position1).getMin() + "\"}";
            } else {
                msg = "{\"max\":\"\",\"min\":\"\"}";
            }
            listener.send(name, msg, pos, saveId, placeholder);
            dismiss();
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                if (IsNullOrEmpty.isEmpty (min)) {
                    Toast.makeText(context, "最小值不能为空", Toast.LENGTH_SHORT).show();
                } else if (IsNullOrEmpty.isEmpty (max)) {
                    Toast.makeText(context, "最大值不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isNumber(min) || !isNumber(max) || Double.parseDouble(max) < Double.parseDouble(min)) {
                    Toast.makeText(context, "请输入正确的范围区间", Toast.LENGTH_SHORT).show();
                } else {
                    // The display text is the raw inputs joined by a dash plus the unit, so min
                    // "5", max "10" and unit "m" give "5-10m".
                    listener.send(name, "{\"max\":\"" + max + "\",\"min\":\"" + min + "\"}", min + "-" + max + unit, saveId, placeholder);
                    dismiss();
                }
            }
        });

        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sends empty strings for both value and display text, not a JSON object.
                listener.send(name, "", "", saveId, placeholder);
                dismiss();
            }
        });
    }

    /**
     * Turns parseDouble's NumberFormatException into false.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_bound_shadow_popup;
    }

    private void initView() {
        etMin = findViewById(R.id.et_min);
        etMax = findViewById(R.id.et_max);
        gvBounds = findViewById(R.id.gv_bounds);
        confirmBtn = findViewById(R.id.confirmBtn);
        cleanBtn = findViewById(R.id.cleanBtn);

        // A columns value of 0 falls back to three columns.
        if(columns != 0) {
            gvBounds.setNumColumns(columns);
        } else {
            gvBounds.setNumColumns(3);
        }

        if (!IsNullOrEmpty.isEmpty(mMin)) {
            // Splitting on "" gives one element per character, and mMin is rebuilt from only the
            // characters Utils.isNumeric accepts before it prefills the input.
            String[] split = mMin.split("");
            mMin = "";
            for (int i = 0; i < split.length; i++) {
                boolean numeric = Utils.isNumeric(split[i]);
                if (numeric) {
                    mMin += split[i];
                }
            }
            etMin.setText(mMin);
        }
        // Applies the same character filter as for mMin.
        if (!IsNullOrEmpty.isEmpty(mMax)) {
            String[] split = mMax.split("");
            mMax = "";
            for (int i = 0; i < split.length; i++) {
                boolean numeric = Utils.isNumeric(split[i]);
                if (numeric) {
                    mMax += split[i];
                }
            }
            etMax.setText(mMax);
        }

        // A transparent selector hides the grid's default press highlight.
        gvBounds.setSelector(new ColorDrawable(0));
        if (boundEntities == null || boundEntities.size() == 0) {
            boundEntities = new ArrayList<>();
        }

        adapter = new NewBoundAdapter(context, boundEntities, content);
        gvBounds.setAdapter(adapter);
    }
}
