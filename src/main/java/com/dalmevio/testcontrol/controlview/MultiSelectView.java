/*
 * Shows a button whose text holds one widget's semicolon-separated choices, and tapping it opens
 * MultiSelectActivity for a result. The intent carries the option list, the current selection and
 * the widget's id, name and positions. Options come either straight from the widget's select
 * string, split on "#", or from a locally stored file named by that string. When that file is
 * empty, getConfigData fetches the base config on a worker thread, the handler saves each entry to
 * a file, and initView then sets up the click from the file's content. The initial value is also
 * written into the shared map and pushed to the navigation.
 */
package com.dalmevio.testcontrol.controlview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.MultiSelectActivity;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 选择按钮
 */
public class MultiSelectView extends BaseButton {

    /**
     * Base config entries written by getConfigData's worker thread and read by the handler after
     * message 1; null until a fetch returns.
     */
    private List<BaseConfigEntity> entity;
    private Activity activity;
    /**
     * Gets 1 after a fetch that returned entries and 0 after a null result or any caught exception
     * in getConfigData.
     */
    private Handler handler;

    /**
     * Sets the initial text, records it in the map and picks where the options come from; position
     * and index travel in the intent so the result can be matched to this widget.
     */
    public MultiSelectView(final Activity context, final int position,
                           final int index, final List<WidgetEntity> widgetEntity, final Map map,
                           final InitNavigation initNavigation, String gap, boolean isPic, int color)
            throws JSONException {
        super(context, position, index, widgetEntity, gap, isPic, color);

        this.activity = context;

        String value = widgetEntity.get(index).getValue();
        String name = widgetEntity.get(index).getName();

        // A stored value wins over the name; the name is shown only as a placeholder and is not
        // put into the map.
        if (!IsNullOrEmpty.isEmpty(value)) {

            if (widgetEntity.get(index).getValue().contains(";")) {

                // Splitting and rejoining drops trailing empty parts, so "a;b;;" gives ["a","b"]
                // and the text "a;b"; leading or inner empty parts stay.
                String[] selectData = widgetEntity.get(index).getValue().split(";");
                String values = "";
                for (int g = 0; g < selectData.length; g++) {
                    if (g == 0) {
                        values += selectData[g];
                    } else {
                        values = values + ";" + selectData[g];
                    }
                }
                this.setText(values);
            } else {
                this.setText(widgetEntity.get(index).getValue());
            }

            // Keyed by widget id, so a repeated id overwrites the earlier entry.
            map.put(widgetEntity.get(index).getId(), this.getText().toString());
            initNavigation.updateMap(map);

        } else if (!IsNullOrEmpty.isEmpty(widgetEntity.get(index).getName())) {
            this.setText(name);
        }

        // A "#" means the options are inline, e.g. "red#blue" gives [red, blue]; otherwise the
        // select string is used as a file name.
        if (widgetEntity.get(index).getSelect().contains("#")) {
            // 多项选择字段（参数）
            final List<String> listSelectData = Arrays.asList(widgetEntity.get(index).getSelect()
                    .split("#"));

            widgetEntity.get(index).getSelect().split("#");

            this.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    String text = MultiSelectView.this.getText().toString();
                    Intent intent_multiselect = new Intent(context,
                            MultiSelectActivity.class);
                    // A non-empty selection is always sent ending in ";", e.g. "a;b" is sent as
                    // "a;b;".
                    if (!IsNullOrEmpty.isEmpty(text)) {
                        if (text.endsWith(";")) {
                            intent_multiselect
                                    .putExtra(Global.KEY_MULTI_SELECTED, text);
                        } else {
                            intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED, text + ";");
                        }
                    } else {
                        intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED, "");
                    }

                    intent_multiselect
                            .putExtra("multiselect", (Serializable) listSelectData);
                    intent_multiselect.putExtra("multiselectId", widgetEntity.get(index).getId());
                    intent_multiselect.putExtra("position", position + "");
                    intent_multiselect.putExtra("Jposition", index + "");
                    intent_multiselect.putExtra("name", widgetEntity.get(index).getName());
                    context.startActivityForResult(intent_multiselect,
                            Global.INTENT_SEND);
                }
            });
        } else {
            // Reads options saved by an earlier config fetch; an empty result starts a network
            // fetch instead.
            String content = FileUtil.readFile(context, widgetEntity.get(index).getSelect());

            if (IsNullOrEmpty.isEmpty(content)) {
                getConfigData();
            } else {
                initView(context, position, index, widgetEntity, content);
            }

        }

        // Built with no Looper argument, so it is bound to the thread running the constructor and
        // handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:

                        Toast.makeText(context, context.getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 1:

                        // Each entry is saved under its name with the first and last character of
                        // its value removed, e.g. a value "abcde" is stored as "bcd".
                        for (int i = 0; i < entity.size(); i++) {
                            FileUtil.saveFile(context, entity.get(i).getName(), entity.get(i).getValue()
                                    .substring(1, entity.get(i).getValue().length() - 1));
                        }

                        // Rereads the file named by this widget's select string, so its content
                        // depends on one of the saved entries having that name.
                        String content = FileUtil.readFile(context, widgetEntity.get(index).getSelect());
                        initView(context, position, index, widgetEntity, content);

                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs the blocking API call off the calling thread and reports only through the handler, so
     * the button has no click action from this path until message 1 is handled.
     */
    private void getConfigData() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                EallApi api = new EallApi(activity);
                try {
                    entity = api.getBaseConfig();

                    // Reached only when getBaseConfig returns normally; on an exception the client
                    // is not closed here.
                    api.closeHttpClient();
                    // A null result is handled the same as a failure.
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
     * Turns file content into the option list and replaces the button's click listener.
     */
    private void initView(final Activity activity, final int position,
                          final int index, final List<WidgetEntity> widgetEntity, String contents) {

        // Content is split on commas and each part loses its first and last character, e.g.
        // "ab","cd" yields [ab, cd]; every part must be at least two characters long or substring
        // throws.
        String[] selectData = contents.split(",");
        for (int g = 0; g < selectData.length; g++) {
            selectData[g] = selectData[g].substring(1, selectData[g].length() - 1);
        }

        final List<String> listSelectData = Arrays.asList(selectData);

        this.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent_multiselect = new Intent(activity,
                        MultiSelectActivity.class);
                // Unlike the inline-option path, the current text is sent as is, with no trailing
                // ";" added.
                intent_multiselect.putExtra(Global.KEY_MULTI_SELECTED, MultiSelectView.this.getText().toString());
                intent_multiselect.putExtra("multiselect",
                        (Serializable) listSelectData);
                intent_multiselect.putExtra("multiselectId", widgetEntity.get(index).getId());
                intent_multiselect.putExtra("position", position + "");
                intent_multiselect.putExtra("Jposition", index + "");
                intent_multiselect.putExtra("name", widgetEntity.get(index).getName());
                activity.startActivityForResult(intent_multiselect,
                        Global.INTENT_SEND);
            }
        });
    }
}
