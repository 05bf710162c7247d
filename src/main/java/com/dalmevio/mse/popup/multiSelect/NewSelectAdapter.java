/*
 * Shows a list of option strings as rows with a label and a checkbox, in either single or multiple
 * selection mode. The constructor turns the preselected string into the selecteds array, and
 * initDate uses it to fill the position-to-checked map. getView draws each row, reads that map for
 * the checkbox state and writes to it whenever a checkbox changes. clearAll resets every entry.
 * The map is static, so all instances share it and each new adapter replaces it.
 */
package com.dalmevio.mse.popup.multiSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> data;
    private String[] selecteds;
    private boolean isSingle;

    /**
     * Keys are positions in data and values are checked states; the map is shared by every
     * instance through the static accessors below.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private String strselected="";

    public NewSelectAdapter(Context context, List<String> data, boolean isSingle, String strselected) {
        mContext = context;
        this.data = data;
        this.isSingle = isSingle;
        isSelected = new HashMap<Integer, Boolean>();
        if (!IsNullOrEmpty.isEmpty(strselected)){
            if (isSingle){
                this.strselected = strselected;
                selecteds = new String[1];
                selecteds[0] = strselected;
            }else {
                // Multi mode expects a trailing separator: "a;b;" becomes "a;b", which splits into
                // ["a","b"].
                this.strselected = strselected.substring(0,strselected.length()-1);
                selecteds = this.strselected.split(";");
            }
        }else {
            selecteds = null;
            // 初始化数据
            initDate();
        }
        // With a non-empty preselection in single mode, initDate is not called, so the map only
        // gets entries from getView.
        if (!isSingle){
            initDate();
        }
    }

    // 初始化Adapter中已选项的值及checkBox的值
    private void initDate() {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                isSelected.put(i, false);
                if (selecteds != null && selecteds.length > 0) {
                    for (int j = 0; j < selecteds.length; j++) {
                        // Example: data ["x","y"] with selecteds ["y"] gives the map {0:false,
                        // 1:true}.
                        if (selecteds[j].equals(data.get(i))) {
                            isSelected.put(i, true);
                        }
                    }
                }
            }
        }
    }

    public void clearAll(){
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                isSelected.put(i, false);
                getIsSelected().put(i, false);

            }
            // Nulling selecteds stops getView from marking preselected rows again and removes the
            // single-mode highlight.
            selecteds=null;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable if data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // 设置已选项目的值
            if (selecteds != null && selecteds.length > 0) {
                for (int i = 0; i < selecteds.length; i++) {
                    if (selecteds[i].equals(data.get(position))) {
                        isSelected.put(position, true);
                        setIsSelected(isSelected);
                    }
                }
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items wrapped in braces are parsed as JSON and their "text" field is shown; if parsing
        // fails, the label is left unchanged.
        if (data.get(position).startsWith("{") && data.get(position).endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(data.get(position));
                holder.tvText.setText(jsonObject.optString("text"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.tvText.setText(data.get(position));
        }
        // The color is reset on every bind because a recycled row may still carry the highlight
        // color.
        holder.tvText.setTextColor(mContext.getResources().getColor(R.color.font_text));
        // Single mode hides the checkbox and shows the selected item through the text color
        // instead.
        if (isSingle) {
            holder.cbText.setVisibility(View.GONE);
            if (selecteds != null && selecteds[0].equals(data.get(position))) {
                holder.tvText.setTextColor(mContext.getResources().getColor(R.color.lineColor));
            }
        } else {
            // A new listener is installed before setChecked, so the state change below writes to
            // this position rather than to the one the recycled row showed before.
            holder.cbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSelected.put(position, true);
                        setIsSelected(isSelected);
                    } else {
                        isSelected.put(position, false);
                        setIsSelected(isSelected);
                    }
                }
            });
            // Unboxing needs a map entry for this position, which initDate supplies in multi mode.
            holder.cbText.setChecked(getIsSelected().get(position));
        }
        return convertView;
    }

    /**
     * The holder is cached in the row's tag so recycled rows skip the view lookup.
     */
    static class ViewHolder {
        @BindView(R.id.cb_text)
        CheckBox cbText;
        @BindView(R.id.tv_text)
        TextView tvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * This replaces the shared map for all instances.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        NewSelectAdapter.isSelected = isSelected;

    }
}
