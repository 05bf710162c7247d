/*
 * Lets the user choose a numeric range and returns it to the caller under Global.BOUND_RESULT. The
 * range comes either from a tapped preset in the "boundData" list passed in the intent, or from
 * typed minimum and maximum values. initView reads the id, name, placeHolder, unit and previous
 * min and max from the intent. It pre-fills the inputs with the characters Utils.isNumeric accepts
 * and builds the grid. Both paths return a display value plus a JSON string holding "max" and
 * "min" as string values, along with the caller's id, name and placeHolder.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.BoundAdapter;
import com.dalmevio.mse.entity.BoundEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BoundActivity extends BaseActivity {
    private String saveId;
    private String name, placeHolder;
    private BoundAdapter adapter;

    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_bounds)
    GridView gvBounds;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.et_max)
    EditText etMax;

    /**
     * Replaced in initView by the intent's list, or by a new empty list, so it is never null when
     * the grid is clicked.
     */
    List<BoundEntity> boundEntities = new ArrayList<>();
    /**
     * Suffix appended to a typed range's display value; a missing extra leaves it null, which
     * concatenation renders as "null".
     */
    private String unit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        ButterKnife.bind(this);
        initView();

        gvBounds.setOnItemClickListener((parent, view, position, id) -> {
            // A preset named "不限" or with an empty name returns empty bounds, i.e.
            // {"max":"","min":""}; any other preset returns its stored min and max.
            String name = boundEntities.get(position).getName();
            String json;
            if (!IsNullOrEmpty.isEmpty(name) && !name.equals("不限")) {
                json = "{\"max\":\"" + boundEntities.get(position).getMax() + "\",\"min\":\"" + boundEntities.get(position).getMin() + "\"}";
            } else {
                json = "{\"max\":\"" + "" + "\",\"min\":\"" + "" + "\"}";
            }
            Intent intent = new Intent();
            intent.putExtra("value", name);
            intent.putExtra("json", json);
            // this.name is the caller's field name; the local name is the preset's label, which is
            // sent back as value.
            intent.putExtra("name", this.name);
            intent.putExtra("id", saveId);
            intent.putExtra("placeHolder", placeHolder);
            setResult(Global.BOUND_RESULT, intent);
            finish();
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                if (IsNullOrEmpty.isEmpty(min)) {
                    Toast.makeText(BoundActivity.this, "最小值不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (IsNullOrEmpty.isEmpty(max)) {
                    Toast.makeText(BoundActivity.this, "最大值不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Bounds are compared as numbers, so "9" to "10" passes, and equal bounds are
                // accepted. parseDouble throws NumberFormatException on text it cannot parse.
                if (Double.parseDouble(max) < Double.parseDouble(min)) {
                    Toast.makeText(BoundActivity.this, "请输入正确的范围区间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String json = "{\"max\":\"" + max + "\",\"min\":\"" + min + "\"}";
                // Display value joins the typed text with '-' and the unit, e.g. min 50, max 100,
                // unit "m" gives "50-100m".
                String valueDemand = min + "-" + max + unit;
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("json", json);
                intent.putExtra("value", valueDemand);
                intent.putExtra("id", saveId);
                intent.putExtra("placeHolder", placeHolder);
                setResult(Global.BOUND_RESULT, intent);
                finish();
            }
        });
    }

    private void initView() {
        Utils.TextChangedListener(etMax);
        Utils.TextChangedListener(etMin);
        initTitleBar(getString(R.string.selectbound));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        unit = getIntent().getStringExtra("unit");
        String min = getIntent().getStringExtra("min");
        String max = getIntent().getStringExtra("max");
        String minNum = "";
        String maxNum = "";

        if (!IsNullOrEmpty.isEmpty(min)) {
            // split("") yields one-character strings; only those Utils.isNumeric accepts are
            // concatenated in order and shown as the pre-filled value.
            String[] minArray = min.split("");
            for (int i = 0; i < minArray.length; i++) {
                if (Utils.isNumeric(minArray[i])) {
                    minNum += minArray[i];
                }
            }
            etMin.setText(minNum);
        }

        if (!IsNullOrEmpty.isEmpty(max)) {
            String[] maxArray = max.split("");
            for (int i = 0; i < maxArray.length; i++) {
                if (Utils.isNumeric(maxArray[i])) {
                    maxNum += maxArray[i];
                }
            }
            etMax.setText(maxNum);
        }
        // ColorDrawable(0) is fully transparent, which removes the default press highlight on grid
        // cells.
        gvBounds.setSelector(new ColorDrawable(0));

        // Unchecked cast: the extra is expected to be a List<BoundEntity>. If it is absent or
        // empty, an empty list is used instead, so the adapter never receives null.
        boundEntities = (List<BoundEntity>) getIntent().getSerializableExtra("boundData");

        if (boundEntities != null && boundEntities.size() > 0) {
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        } else {
            boundEntities = new ArrayList<>();
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        }
    }
}
