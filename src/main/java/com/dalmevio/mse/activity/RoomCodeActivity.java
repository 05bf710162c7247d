/*
 * Lets the user pick a block, unit and room code from three linked lists, then returns the choice
 * to the calling screen. onCreate binds the views, reads the caller's extras and prefill in
 * initView, starts the request in getRoomCodeData and wires the three lists. The network callbacks
 * post messages to handler, which parses the reply into entity and fills the first list. A choice
 * in the first list loads the second from entity, a choice in the second loads the third through
 * the shared list field, and the confirm text checks all three edit boxes before finishing with
 * the result.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.BlockAdapter;
import com.dalmevio.mse.adapter.RoomCodeAdapter;
import com.dalmevio.mse.adapter.UnitAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.RoomCodeEntity;
import com.dalmevio.mse.entity.RoomCodeSelectEntity;
import com.dalmevio.mse.entity.UnitRoomEntity;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;

import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomCodeActivity extends BaseActivity {

    private String TAG = "RoomCodeActivity";
    // 页面控件绑定
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_zuodong)
    EditText etZuodong;
    @BindView(R.id.et_danyuan)
    EditText etDanyuan;
    @BindView(R.id.et_menpaihao)
    EditText etMenpaihao;
    @BindView(R.id.lv_zuodong)
    ListView lvZuodong;
    @BindView(R.id.lv_danyuan)
    ListView lvDanyuan;
    @BindView(R.id.lv_menpaihao)
    ListView lvMenpaihao;
    // 接收到的一些原有数据
    private Map<String, String> postStr;
    /**
     * saveId, Idposition, Jposition and name are read in initView and sent back unchanged in the
     * result intent, so the caller can tell which entry this choice belongs to.
     */
    private String saveId;
    private String selectedStr;
    private String Idposition;
    private String Jposition;
    private String name;
    /**
     * 楼栋单选 靠背适配器
     */
    BlockAdapter blockAdapter;
    /**
     * 单元单选 靠背适配器
     */
    UnitAdapter unitAdapter;
    /**
     * 门牌号单选 靠背适配器
     */
    RoomCodeAdapter roomCodeAdapter;
    /**
     * 门牌号 数据集合
     */
    List<String> list;
    /**
     * 单元 数据集合
     */
    List<UnitRoomEntity> unitRoomEntities;

    /**
     * 楼栋、单元、门牌号 单选 数据实体
     */
    RoomCodeEntity entity;

    /**
     * 处理网络请求数据的hander
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_roomcode);
        // Views must be bound before initView and the listeners below, since both use the fields
        // directly.
        ButterKnife.bind(this);
        initView();
        // The reply comes back only through the callbacks in getRoomCodeData, which post messages
        // to handler.
        getRoomCodeData();
        /**
         * 楼栋单选 RoomCode、Zuodong集合的选择点击事件
         */
        lvZuodong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes entity.getSelect(), the same list the BlockAdapter shows, so
                // the tapped row's units become the second list.
                unitRoomEntities = entity.getSelect().get(position).getUnit();
                unitAdapter = new UnitAdapter(RoomCodeActivity.this, unitRoomEntities);
                lvDanyuan.setAdapter(unitAdapter);
                unitAdapter.notifyDataSetChanged();
                etZuodong.setText(entity.getSelect().get(position).getBlock());
                // Clearing the unit and room boxes and giving the third list an empty list keeps a
                // unit or room from an earlier block from staying on screen or being confirmed.
                etDanyuan.setText("");
                etMenpaihao.setText("");
                list = new ArrayList<String>();
                roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
                lvMenpaihao.setAdapter(roomCodeAdapter);
                roomCodeAdapter.notifyDataSetChanged();
            }
        });
        /**
         * 单元单选 RoomCode、Zuodong集合的选择点击事件
         */
        lvDanyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The room string is parsed by dropping its first and last characters, splitting
                // on commas and removing double quotes, so ["101","102"] becomes 101 and 102. A
                // string shorter than two characters makes substring throw.
                String code = unitRoomEntities.get(position).getRoom_code();
                code = code.substring(1, code.length() - 1);
                list = new ArrayList<String>();
                // Arrays.asList gives a fixed-size list backed by the array, so the set calls
                // below work but an add would not. list is also what the room click reads.
                list = Arrays.asList(code.split(","));
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, list.get(i).replace("\"", ""));
                }
                roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
                lvMenpaihao.setAdapter(roomCodeAdapter);
                roomCodeAdapter.notifyDataSetChanged();
                // Choosing a unit keeps the block text, writes the unit and clears the room, so an
                // old room cannot be confirmed with the new unit.
                etDanyuan.setText(unitRoomEntities.get(position).getUnit());
                etMenpaihao.setText("");
            }
        });
        /**
         * 门牌号单选 RoomCode、Zuodong集合的选择点击事件
         */
        lvMenpaihao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps into list, the same list passed to the current roomCodeAdapter, so
                // list and adapter must always be replaced together as above.
                etMenpaihao.setText(list.get(position));

            }
        });

        /**
         * 处理网络请求数据 hander
         */
        handler = new Handler() {

            /** 信息处理 */
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // what 0 means the request failed or returned nothing and closes dialog if it is
                // still showing. what 1 carries the raw response string in obj.
                switch (msg.what) {
                    // 获取数据错误
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(RoomCodeActivity.this,
                                getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        String content = (String) msg.obj;
                        // 解析获得的数据
                        entity = JsonPaser.parseRoomCode(RoomCodeActivity.this, content);
                        // A null result from parseRoomCode leaves the lists empty and shows no
                        // message.
                        if (entity != null) {
                            blockAdapter = new BlockAdapter(RoomCodeActivity.this, entity
                                    .getSelect());
                            lvZuodong.setAdapter(blockAdapter);
                            // When isChoose is true the three boxes are disabled, so values can
                            // come only from the lists. Otherwise the user may also type them.
                            if (entity.isChoose()) {
                                etZuodong.setEnabled(false);
                                etDanyuan.setEnabled(false);
                                etMenpaihao.setEnabled(false);
                            } else {
                                etZuodong.setEnabled(true);
                                etDanyuan.setEnabled(true);
                                etMenpaihao.setEnabled(true);
                            }
                        }
                        break;
                }
            }
        };

    }

    /**
     * 绑定页面控件 并填充数据
     */
    private void initView() {
        initTitleBar("座栋、单元、门牌号");
        // These extras are kept only to be sent back in the result. postStr is merged into the
        // request parameters in getRoomCodeData.
        saveId = getIntent().getStringExtra("id");
        Idposition = getIntent().getStringExtra("position");
        selectedStr = getIntent().getStringExtra("selectedStr");
        Jposition = getIntent().getStringExtra("Jposition");
        postStr = (Map<String, String>) getIntent().getSerializableExtra("post");
        name = getIntent().getStringExtra("name");
        // A previous choice such as A-2-301 splits into A, 2 and 301 to prefill the boxes. If any
        // part itself contains a dash, the split gives more than three pieces and nothing is
        // prefilled.
        if (selectedStr != null && selectedStr.contains("-")) {
            String[] selecteds = selectedStr.split("-");
            if (selecteds.length == 3) {
                etZuodong.setText(selecteds[0]);
                etDanyuan.setText(selecteds[1]);
                etMenpaihao.setText(selecteds[2]);
            }
        }

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        tvRight.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String zuodong = etZuodong.getText().toString();
                String danyuan = etDanyuan.getText().toString();
                String menpaihao = etMenpaihao.getText().toString();
                // The boxes are checked in the order etZuodong, etDanyuan, etMenpaihao, and only
                // the first empty one is reported by a toast. The result is sent only when all
                // three have text.
                if (!IsNullOrEmpty.isEmpty(zuodong)) {
                    if (!IsNullOrEmpty.isEmpty(danyuan)) {
                        if (!IsNullOrEmpty.isEmpty(menpaihao)) {
                            Intent intent = new Intent();
                            // For boxes A, 2 and 301 the result carries A-2-301 under
                            // KEY_ROOM_CODE and under value, the three parts singly, and json
                            // {"block":"A","unit":"2","room_code":"301"}. saveId goes out under
                            // both saveId and id.
                            intent.putExtra(Global.KEY_ROOM_CODE, zuodong + "-" + danyuan + "-"
                                    + menpaihao);
                            intent.putExtra("saveId", saveId);
                            intent.putExtra("position", Idposition);
                            intent.putExtra("zuodong", zuodong);
                            intent.putExtra("danyuan", danyuan);
                            intent.putExtra("menpaihao", menpaihao);
                            intent.putExtra("Jposition", Jposition);
                            intent.putExtra("name", name);
                            // 表单按id取回 value 和 json
                            intent.putExtra("id", saveId);
                            intent.putExtra("value", zuodong + "-" + danyuan + "-" + menpaihao);
                            intent.putExtra("json", "{\"block\":\"" + zuodong + "\",\"unit\":\"" + danyuan
                                    + "\",\"room_code\":\"" + menpaihao + "\"}");
                            // The caller must match ROOM_CODE_RESULT as the result code to read
                            // these extras.
                            setResult(Global.ROOM_CODE_RESULT, intent);
                            RoomCodeActivity.this.finish();
                        } else {
                            Toast.makeText(RoomCodeActivity.this, "请选择门牌号", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(RoomCodeActivity.this, "请选择单元", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RoomCodeActivity.this, "请选择座栋", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取楼栋、单元、门牌号 数据
     */
    private void getRoomCodeData() {
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String content) {
                Log.i(TAG, urlManager.getRoomCode());
                // A null body counts as a failure and takes the same what 0 path as failCallback.
                if (content != null) {
                    checkVersion(content);
                    // The body is handed to handler as a Message and not parsed here, so parsing
                    // and adapter updates run in handleMessage.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = content;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
            }
        };
        FailCallback failCallback = message -> handler.sendEmptyMessage(0);
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        // putAll lets caller-supplied entries override shared parameters that have the same key.
        if (postStr != null) {
            params.putAll(postStr);
        }
        try {
            // If the network is disabled, the exception message is shown in a dialog through
            // NetTool.
            OkhttpFactory.getInstance().start(4098, urlManager.getRoomCode(), params, successfulCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            NetTool.showExceptionDialog(RoomCodeActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }
}
