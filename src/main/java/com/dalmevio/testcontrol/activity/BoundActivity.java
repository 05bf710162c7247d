/*
 * Lets the user pick a numeric range and returns it to the calling activity, either as a preset
 * tapped in a grid or as a minimum and maximum typed into two inputs. initView reads the caller's
 * extras, prefills the two inputs and fills the grid from a serializable list. The grid click and
 * the confirm button in the title bar both finish with result code Global.BOUND_RESULT and the
 * same extra keys. The caller's position, Jposition and boundId values are echoed back, the last
 * under the key saveId.
 */
package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.BoundAdapter;
import com.dalmevio.testcontrol.entity.BoundEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取边界
 */
public class BoundActivity extends BaseActivity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.gv_bounds)
    GridView gvBounds;
    @InjectView(R.id.et_min)
    EditText etMin;
    @InjectView(R.id.et_max)
    EditText etMax;
    private BoundAdapter adapter;
    /**
     * Replaced in initView by the caller's list or a fresh empty one; the grid's adapter holds
     * that same list, so grid positions index into it.
     */
    List<BoundEntity> boundEntities = new ArrayList<>();

    /**
     * Round-trip values: taken from the incoming intent and put unchanged into every result.
     */
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        // Binds the annotated fields, so it must follow setContentView and precede initView and
        // the listeners, which all use them.
        ButterKnife.inject(this);
        initView();

        gvBounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A preset returns its own name, max and min as the range.
                intent.putExtra("name", boundEntities.get(position).getName());
                intent.putExtra("max", boundEntities.get(position).getMax());
                intent.putExtra("min", boundEntities.get(position).getMin());
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                setResult(Global.BOUND_RESULT, intent);
                finish();
            }
        });


        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                if (IsNullOrEmpty.isEmpty(min)) {
                    Toast.makeText(BoundActivity.this, "最小值不能为空", Toast.LENGTH_SHORT).show();
                } else if (IsNullOrEmpty.isEmpty(max)) {
                    Toast.makeText(BoundActivity.this, "最大值不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // Typed bounds are returned as entered, with a name built from them: min 3 and
                    // max 8 give "3-8".
                    intent.putExtra("name", min + "-" + max);
                    intent.putExtra("max", max);
                    intent.putExtra("min", min);
                    intent.putExtra("saveId", saveId);
                    intent.putExtra("position", Idposition);
                    intent.putExtra("Jposition", Jposition);
                    setResult(Global.BOUND_RESULT, intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        initTitleBar(getString(R.string.selectbound));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        //读取传入的参数，并只保留数字填入输入框
        Idposition = getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("boundId");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        String min = getIntent().getStringExtra("min");
        String max = getIntent().getStringExtra("max");
        if (!IsNullOrEmpty.isEmpty(min)) {
            // Splitting on the empty pattern breaks the text into single-character pieces; only
            // pieces Utils.isNumeric accepts are concatenated back, so "5kg" keeps whichever of
            // "5", "k" and "g" it accepts.
            String[] mins = min.split("");
            min = "";
            for (int i = 0; i < mins.length; i++) {
                if (Utils.isNumeric(mins[i])) {
                    min += mins[i];
                }
            }
            etMin.setText(min);
        }
        if (!IsNullOrEmpty.isEmpty(max)) {

            // Same character filtering as for min.
            String[] maxs = max.split("");
            max = "";
            for (int i = 0; i < maxs.length; i++) {
                if (Utils.isNumeric(maxs[i])) {
                    max += maxs[i];
                }
            }
            etMax.setText(max);
        }

        gvBounds.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Unchecked cast: the extra must be a List of BoundEntity or absent. A null or empty list
        // falls back to a new empty list, so the grid still gets an adapter and the click
        // handler's list is never null.
        boundEntities = (List<BoundEntity>) getIntent().getSerializableExtra("boundData");
        if (boundEntities != null && boundEntities.size() > 0) {
            adapter = new BoundAdapter(BoundActivity.this, boundEntities);
            gvBounds.setAdapter(adapter);
        } else {
            boundEntities = new ArrayList<>();
            adapter = new BoundAdapter(BoundActivity.this, boundEntities);
            gvBounds.setAdapter(adapter);
        }


    }
}
