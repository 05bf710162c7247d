/*
 * Shows the introduction names from a serialized ActionEntity as a selectable list, titled from
 * the same entity. When the entity carries an action, a right-side button joins the selected names
 * with single spaces and passes them to ActionUtil under the key "jieshao_content". The adapter,
 * the list copy used for selection lookup and the click handler all rely on rows keeping their
 * order in getData.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.SelectAdapter;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.IntroduceSelectEntity;
import com.dalmevio.mse.util.ActionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroduceSelectActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.lv_select)
    ListView lvSelect;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private SelectAdapter selectAdapter;
    ActionEntity actionEntity;
    private String original = "";
    /**
     * Names from the entity in list order; the adapter is built on this list.
     */
    private List<String> getData = new ArrayList<>();
    /**
     * Snapshot of getData whose index i matches adapter row i, so the click handler can map
     * selection flags back to names.
     */
    private List<String> selectStr = new ArrayList<>();
    private String multiselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_select);
        ButterKnife.bind(this);
        initView();
        selectAdapter = new SelectAdapter(this, getData, false, original);
        lvSelect.setAdapter(selectAdapter);
        // Runs after initView, so the copy already holds every name and the indexes match the
        // adapter.
        selectStr.addAll(getData);

    }

    private void initView() {
        // The launching Intent must carry a Serializable ActionEntity under "action"; the code
        // below dereferences it without a null check.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        ArrayList<IntroduceSelectEntity> introduceSelectEntities = actionEntity.getIntroduceSelectEntities();
        // A null or empty list leaves getData empty, so the list shows no rows.
        if (introduceSelectEntities != null && introduceSelectEntities.size() > 0) {
            for (int i = 0; i < introduceSelectEntities.size(); i++) {
                String introduce_name = introduceSelectEntities.get(i).getIntroduce_name();
                getData.add(introduce_name);
            }
        }
        // The button gets its label and click handler only when an action exists.
        if (actionEntity.getAction() != null) {
            tv_right.setText("生成海报");
            tv_right.setOnClickListener(view -> {
                // Reset on every click so that earlier selections are not appended again.
                multiselect = "";
                for (int i = 0; i < selectStr.size(); i++) {
                    // Reads the adapter's static selection flags by row index, so they must line
                    // up with selectStr.
                    if ((Boolean) SelectAdapter.getIsSelected().get(i)) {
                        multiselect += selectStr.get(i) + " ";
                    }
                }
                // Drops the trailing separator: selecting "A" and "C" builds "A C ", which becomes
                // "A C"; with nothing selected the value stays "".
                if (multiselect.endsWith(" ")) {
                    multiselect = multiselect.substring(0, multiselect.length() - 1);
                }
                Map<String, String> actionMapEntry = new HashMap<>();
                actionMapEntry.put("jieshao_content", multiselect);

                ActionUtil actionUtil = new ActionUtil(IntroduceSelectActivity.this, actionEntity.getAction(), null, null, actionMapEntry, "");
                actionUtil.ActionClick();
            });
        }
        llBack.setOnClickListener(view -> {
            finish();
        });
        tv_title.setText(actionEntity.getTitle());
    }
}
