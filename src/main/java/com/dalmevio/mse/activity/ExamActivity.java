package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ExamDataEntity;
import com.dalmevio.mse.entity.ExamEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 在线考试：POST actionUri（+postMap）取试题（JsonPaser.parseExam：time限时分钟、action交卷动作、detailAction、
 * data[]{title,rule,type,unit,id,select}），单选、多选或填写作答，交卷时答案按题目id放进交卷动作的参数，时间到自动交卷
 */
public class ExamActivity extends BaseActivity {
    private String TAG = "ExamActivity";
    private String actionUri;
    private HashMap<String, String> postMap;
    private ExamEntity examEntity;
    private LinearLayout llExamContainer;
    private TextView tvExamTime;
    private Button btSubmit;
    private CountDownTimer timer;
    private boolean isSubmit = false;
    /**
     * 题目id -> 取答案的控件
     */
    private Map<String, Object> answerViews = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initTitleBar("考试");
        llExamContainer = findViewById(R.id.ll_exam_container);
        tvExamTime = findViewById(R.id.tv_exam_time);
        btSubmit = findViewById(R.id.bt_exam_submit);
        btSubmit.setOnClickListener(v -> submit());
        actionUri = getIntent().getStringExtra("actionUri");
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        getExamData();
    }

    private void getExamData() {
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (data == null) {
                    return;
                }
                checkVersion(data);
                examEntity = JsonPaser.parseExam(ExamActivity.this, data);
                if (examEntity != null && examEntity.getData() != null) {
                    initExamView();
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
            }
        };
        FailCallback failCallback = message -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(ExamActivity.this, message);
        };
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        if (postMap != null) {
            params.putAll(postMap);
        }
        try {
            dialog.show();
            OkhttpFactory.getInstance().start(4098, actionUri, params, successfulCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
        }
    }

    private void initExamView() {
        llExamContainer.removeAllViews();
        answerViews.clear();
        List<ExamDataEntity> list = examEntity.getData();
        for (int i = 0; i < list.size(); i++) {
            ExamDataEntity entity = list.get(i);
            TextView tvTitle = new TextView(this);
            String unit = IsNullOrEmpty.isEmpty(entity.getUnit()) ? "" : "（" + entity.getUnit() + "）";
            tvTitle.setText((i + 1) + ". " + entity.getTitle() + unit);
            tvTitle.setTextSize(16);
            tvTitle.setPadding(0, 24, 0, 8);
            llExamContainer.addView(tvTitle);
            if (!IsNullOrEmpty.isEmpty(entity.getRule())) {
                TextView tvRule = new TextView(this);
                tvRule.setText(entity.getRule());
                tvRule.setTextSize(13);
                llExamContainer.addView(tvRule);
            }
            List<String> options = getOptions(entity.getSelect());
            String type = entity.getType() == null ? "" : entity.getType();
            if ((type.contains("multi") || type.contains("check")) && !options.isEmpty()) {
                List<CheckBox> boxes = new ArrayList<>();
                for (String option : options) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(option);
                    llExamContainer.addView(checkBox);
                    boxes.add(checkBox);
                }
                answerViews.put(entity.getId(), boxes);
            } else if (!options.isEmpty()) {
                RadioGroup radioGroup = new RadioGroup(this);
                for (String option : options) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setId(View.generateViewId());
                    radioButton.setText(option);
                    radioGroup.addView(radioButton);
                }
                llExamContainer.addView(radioGroup);
                answerViews.put(entity.getId(), radioGroup);
            } else {
                EditText editText = new EditText(this);
                editText.setHint("请输入答案");
                llExamContainer.addView(editText);
                answerViews.put(entity.getId(), editText);
            }
        }
        if (examEntity.getDetailAction() != null && !IsNullOrEmpty.isEmpty(examEntity.getDetailAction().getType())) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(IsNullOrEmpty.isEmpty(examEntity.getDetailAction().getTitle()) ? "详情" : examEntity.getDetailAction().getTitle());
            tv_right.setOnClickListener(v -> new ActionUtil(ExamActivity.this, examEntity.getDetailAction()).ActionClick());
        }
        startTimer(examEntity.getTime());
    }

    /**
     * 选项：["A","B"] 形式的数组，或用#、,分隔
     */
    private List<String> getOptions(String select) {
        List<String> options = new ArrayList<>();
        if (IsNullOrEmpty.isEmpty(select)) {
            return options;
        }
        try {
            JSONArray array = new JSONArray(select);
            for (int i = 0; i < array.length(); i++) {
                options.add(array.optString(i));
            }
        } catch (JSONException e) {
            for (String s : select.split(select.contains("#") ? "#" : ",")) {
                if (!IsNullOrEmpty.isEmpty(s)) {
                    options.add(s);
                }
            }
        }
        return options;
    }

    /**
     * 限时（分钟），时间到自动交卷
     */
    private void startTimer(int minutes) {
        if (minutes <= 0) {
            tvExamTime.setVisibility(View.GONE);
            return;
        }
        tvExamTime.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(minutes * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                tvExamTime.setText(String.format("剩余时间 %02d:%02d", second / 60, second % 60));
            }

            @Override
            public void onFinish() {
                tvExamTime.setText("时间到");
                Toast.makeText(ExamActivity.this, "考试时间到，自动交卷", Toast.LENGTH_SHORT).show();
                submit();
            }
        }.start();
    }

    /**
     * 收集答案：单选为选中的选项，多选用逗号连接，填空为输入的内容
     */
    public Map<String, String> getAnswers() {
        Map<String, String> answers = new HashMap<>();
        for (Map.Entry<String, Object> entry : answerViews.entrySet()) {
            Object view = entry.getValue();
            String value = "";
            if (view instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) view;
                RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
                value = checked == null ? "" : checked.getText().toString();
            } else if (view instanceof EditText) {
                value = ((EditText) view).getText().toString();
            } else if (view instanceof List) {
                StringBuilder builder = new StringBuilder();
                for (Object box : (List) view) {
                    if (((CheckBox) box).isChecked()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(((CheckBox) box).getText());
                    }
                }
                value = builder.toString();
            }
            answers.put(entry.getKey(), value);
        }
        return answers;
    }

    private void submit() {
        if (isSubmit || examEntity == null || examEntity.getAction() == null) {
            return;
        }
        isSubmit = true;
        if (timer != null) {
            timer.cancel();
        }
        new ActionUtil(this, examEntity.getAction(), btSubmit, null, getAnswers(), "考试").ActionClick();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
