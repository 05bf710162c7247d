/*
 * Shows a single-choice button for one widget entity and opens SingleSelectActivity with an option
 * list on click. A stored value, plain text or a JSON object with text and value, is shown and put
 * into the shared map; an empty value shows the entity name and stores nothing. Options come from
 * the select string: a "#"-separated list, a JSON array of objects, or else a saved file's key.
 * When that file is empty, getConfigData fetches base config on a worker thread, the handler saves
 * each entry to a file, and initView builds the list from the reread file.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.SingleSelectActivity;
import com.dalmevio.testcontrol.api.EallApi;
import com.dalmevio.testcontrol.entity.BaseConfigEntity;
import com.dalmevio.testcontrol.entity.WidgetEntity;
import com.dalmevio.testcontrol.exception.DalmevioCredentialsException;
import com.dalmevio.testcontrol.exception.DalmevioIOException;
import com.dalmevio.testcontrol.exception.DalmevioJSONException;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.exception.DalmevioOtherException;
import com.dalmevio.testcontrol.exception.DalmevioServiceException;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.FileUtil;
import com.dalmevio.testcontrol.util.InitNavigation;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectView extends BaseButton {

    /**
     * Receives what 1 once fetched config is ready and what 0 on any failure.
     */
    private Handler handler;
    /**
     * Filled by the worker thread and read by the handler once message 1 arrives.
     */
    private List<BaseConfigEntity> entity;
    /**
     * The hosting activity, which the worker thread uses to build the API client.
     */
    private Activity activity;

    public SingleSelectView(final Activity context, final int position, final int index, final List<WidgetEntity> widgetEntity, final Map map, final InitNavigation initNavigation, String names, boolean is_show, int maxLength) throws JSONException {
        super(context, position, index, widgetEntity, names, is_show, maxLength);
        this.activity = context;
        String value = widgetEntity.get(index).getValue();
        String name = widgetEntity.get(index).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only values wrapped in both braces are parsed; any other value is shown and stored
            // as it is.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(value);
                setText(jsonObject.optString("text"));
                // Re-serialises only the text and value fields, e.g.
                // {"text":"Red","value":"1","x":2} is stored as {"text":"Red","value":"1"}.
                map.put(widgetEntity.get(index).getId(), "{\"text\":\"" + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                initNavigation.updateMap(map);
            } else {
                setText(widgetEntity.get(index).getValue());
                map.put(widgetEntity.get(index).getId(), getText().toString());
                initNavigation.updateMap(map);
            }
        } else {
            // With no value, the name serves as the button text, and the map gets no entry for
            // this id.
            if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getName())) {
                setText(name);
            }
        }

        // A "#" anywhere selects this form, so "A#B#C" offers A, B and C even when the string also
        // starts with "[".
        if (widgetEntity.get(index).getSelect().contains("#")) {
            final List<String> selectDatas = Arrays.asList(widgetEntity.get(index).getSelect().split("#"));
            String[] selectTextData = widgetEntity.get(index).getSelect().split("#");
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current text as the preselection, plus the options, the entity id,
                    // position and index as strings, and the name; the pick returns to the
                    // activity under Global.INTENT_SEND.
                    Intent intent_single = new Intent(context, SingleSelectActivity.class);
                    intent_single.putExtra(Global.KEY_SINGLE_SELECTED, getText().toString());
                    // Arrays.asList returns a Serializable list, so this cast succeeds.
                    intent_single.putExtra("singleselect", (Serializable) selectDatas);
                    intent_single.putExtra("singleselectId", widgetEntity.get(index).getId());
                    intent_single.putExtra("position", "" + position);
                    intent_single.putExtra("Jposition", "" + index);
                    intent_single.putExtra("name", widgetEntity.get(index).getName());
                    context.startActivityForResult(intent_single, Global.INTENT_SEND);
                }
            });
        } else if (widgetEntity.get(index).getSelect().startsWith("[") && widgetEntity.get(index).getSelect().endsWith("]")) {
            String json = widgetEntity.get(index).getSelect();
            JSONArray jsonArray = new JSONArray(json);
            final String[] selectData = new String[jsonArray.length()];
            final String[] selectTextData = new String[jsonArray.length()];
            final List<String> listSelectData = new ArrayList<String>();
            for (int k = 0; k < jsonArray.length(); k++) {
                // getJSONObject and getString throw JSONException when an element is not an object
                // or lacks "text", and that exception leaves the constructor.
                JSONObject jsonObject = jsonArray.getJSONObject(k);
                // Each option is passed as the element's full JSON text, e.g.
                // {"text":"Red","value":"1"}, not just its label.
                selectData[k] = jsonObject.toString();
                selectTextData[k] = jsonObject.getString("text");
            }
            for (int m = 0; m < selectData.length; m++) {
                listSelectData.add(m, selectData[m]);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_single = new Intent(context, SingleSelectActivity.class);
                    intent_single.putExtra(Global.KEY_SINGLE_SELECTED, getText().toString());
                    intent_single.putExtra("singleselect", (Serializable) listSelectData);
                    intent_single.putExtra("singleselectId", widgetEntity.get(index).getId());
                    intent_single.putExtra("position", "" + position);
                    intent_single.putExtra("Jposition", "" + index);
                    intent_single.putExtra("name", widgetEntity.get(index).getName());
                    context.startActivityForResult(intent_single, Global.INTENT_SEND);
                }
            });
        } else {
            // Any other select string names a saved file that holds the options; an empty read
            // starts a network fetch instead.
            String content = FileUtil.readFile(context, widgetEntity.get(index).getSelect());
            if (IsNullOrEmpty.isEmpty(content)) {
                getConfigData();
            } else {
                initView(context, position, index, widgetEntity, content);
            }
        }
        // Handler() binds to the looper of the thread running the constructor, so the file saving
        // and listener rebuilding below run there, not on the worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(context, context.getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // Each entry's value loses its first and last characters before it is
                        // saved under the entry's name, e.g. ["A","B"] is saved as "A","B", which
                        // initView later splits.
                        for (int i1 = 0; i1 < entity.size(); i1++) {
                            FileUtil.saveFile(context, entity.get(i1).getName(), entity.get(i1).getValue().substring(1, entity.get(i1).getValue().length() - 1));
                        }
                        // Rereads the file for this entity's select key; if no fetched entry had
                        // that name, content is empty and initView falls back to a one-item list.
                        String content = FileUtil.readFile(context, widgetEntity.get(index).getSelect());
                        initView(context, position, index, widgetEntity, content);
                        break;
                }
            }
        };
    }

    /**
     * Calls getBaseConfig on a new thread, closes the client, and reports through the handler: 1
     * for a non-null result, 0 for a null result or any of the caught exceptions.
     */
    private void getConfigData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                EallApi api = new EallApi(activity);
                try {
                    entity = api.getBaseConfig();
                    api.closeHttpClient();
                    if (entity != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (DalmevioNetworkDisableException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (DalmevioOtherException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (DalmevioCredentialsException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (DalmevioIOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (DalmevioServiceException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (DalmevioJSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Sets the click listener from the file contents, replacing any listener set earlier on this
     * button.
     */
    private void initView(final Activity activity, final int position, final int index, final List<WidgetEntity> widgetEntity, String contents) {
        if (!IsNullOrEmpty.isEmpty(contents)) {
            // Each comma-separated item loses its first and last characters, so "Red","Blue"
            // becomes Red and Blue; an item shorter than two characters makes substring throw.
            String[] selectData = contents.split(",");
            for (int g = 0; g < selectData.length; g++) {
                selectData[g] = selectData[g].substring(1, selectData[g].length() - 1);
            }
            final List<String> listSelectData = Arrays.asList(selectData);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_single = new Intent(activity, SingleSelectActivity.class);
                    intent_single.putExtra(Global.KEY_SINGLE_SELECTED, getText().toString());
                    intent_single.putExtra("singleselect", (Serializable) listSelectData);
                    intent_single.putExtra("singleselectId", widgetEntity.get(index).getId());
                    intent_single.putExtra("position", "" + position);
                    intent_single.putExtra("Jposition", "" + index);
                    intent_single.putExtra("name", widgetEntity.get(index).getName());
                    activity.startActivityForResult(intent_single, Global.INTENT_SEND);
                }
            });
        } else {
            // With no contents, the select string itself becomes the only option.
            final List<String> listSelectData = new ArrayList<String>();
            listSelectData.add(widgetEntity.get(index).getSelect());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_single = new Intent(activity, SingleSelectActivity.class);
                    intent_single.putExtra(Global.KEY_SINGLE_SELECTED, getText().toString());
                    intent_single.putExtra("singleselect", (Serializable) listSelectData);
                    intent_single.putExtra("singleselectId", widgetEntity.get(index).getId());
                    intent_single.putExtra("position", "" + position);
                    intent_single.putExtra("Jposition", "" + index);
                    intent_single.putExtra("name", widgetEntity.get(index).getName());
                    activity.startActivityForResult(intent_single, Global.INTENT_SEND);
                }
            });
        }
    }

}
