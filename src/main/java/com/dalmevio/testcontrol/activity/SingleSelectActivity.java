/*
 * Shows a list of options passed in by the caller and returns the tapped option, or an empty
 * string when cleared, as the activity result. initview reads the options, the caller's current
 * choice and the caller's identifying extras. onCreate then builds the SelectAdapter over those
 * options and wires the tap and clear handlers, and each handler finishes with
 * SINGLE_SELECT_RESULT.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.SelectAdapter;
import com.dalmevio.testcontrol.module.Global;

import java.util.List;

public class SingleSelectActivity extends Activity {

    private String TAG = "SingleSelectActivity";

    // 页面控件绑定
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.bt_clear)
    Button btClear;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_select)
    ListView lvSingleselect;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    // 接收到的一些原有数据
    private String original;
    /**
     * saveId, Idposition, Jposition and name are read in initview and returned unchanged, so the
     * caller can match the result to its entry.
     */
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;
    // 接收到的选项数据集合
    List<String> intentData;
    // 选项适配器
    private SelectAdapter selectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select);
        // Views are injected before initview, which sets listeners and text on them.
        ButterKnife.inject(this);
        initview();
        // original is the caller's current choice, passed with true to the adapter along with the
        // options.
        selectAdapter = new SelectAdapter(this, intentData, true, original);
        lvSingleselect.setAdapter(selectAdapter);

        lvSingleselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 将点击的单选数据返回给前一个页面
                Intent intent = new Intent();
                // position indexes intentData, the same list given to selectAdapter.
                intent.putExtra(Global.KEY_SINGLE_SELECT, intentData.get(position));
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.SINGLE_SELECT_RESULT, intent);
                SingleSelectActivity.this.finish();
            }
        });

        btClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择不选后返回值为空
                Intent intent = new Intent();
                // The clear button uses the same result code and extras as a tap, so the caller
                // sees an empty string as no selection.
                intent.putExtra(Global.KEY_SINGLE_SELECT, "");
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.SINGLE_SELECT_RESULT, intent);
                SingleSelectActivity.this.finish();
            }
        });
    }

    /**
     * 绑定页面控件 并填充数据
     */
    private void initview() {
        original = getIntent().getStringExtra(Global.KEY_SINGLE_SELECTED);
        intentData = getIntent().getStringArrayListExtra("singleselect");
        // The id arrives as singleselectId but is returned as saveId.
        saveId = getIntent().getStringExtra("singleselectId");
        Idposition = getIntent().getStringExtra("position");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing without setResult returns RESULT_CANCELED with no data to the caller.
                SingleSelectActivity.this.finish();
            }
        });
        tvTitle.setText(getResources().getString(R.string.singleselect));
        tvRight.setVisibility(View.GONE);
    }

}
