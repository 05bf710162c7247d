/*
 * Lists options, each drawn as a horizontal row of image and text units beside a tappable marker.
 * Options are chosen either singly or as a multi-select set. Checked state lives in booleanList,
 * which starts from each item's isChecked. Every change writes the selection into the caller's map
 * under id: one value in single mode, or the checked values joined with ";" in multi mode.
 * getValues returns the current flag list.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.RadioDataEntity;
import com.dalmevio.mse.entity.RadioUnitsEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailRadioAdapter extends BaseAdapter {
    private List<RadioDataEntity> data;
    private Activity activity;
    private DisplayImageOptions imageLoaderOptions;
    private boolean is_mul;
    private int height;
    /**
     * One flag per item, in the same order as data.
     */
    private List<Boolean> booleanList;
    private String id;
    private Map mMap;

    public DetailRadioAdapter(Activity activity, List<RadioDataEntity> data, boolean is_mul, int height, String id, Map mMap) {
        super();
        this.activity = activity;
        this.data = data;
        this.is_mul = is_mul;
        this.height = height;
        this.id = id;
        this.mMap = mMap;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
                .build();
        booleanList = new ArrayList<>();
        // Seeding stops on null data. Both mode branches below call data.size() directly, however,
        // so the constructor needs a non-null list.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                booleanList.add(i, true);
            } else {
                booleanList.add(i, false);
            }
        }
        // Multi mode joins checked values in list order with ";". For example, checked values "a"
        // and "c" give "a;c", and with nothing checked an empty string is stored.
        if (is_mul) {
            String values = "";
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    if (values.equals("")) {
                        values = data.get(i).getValue();
                    } else {
                        values = values + ";" + data.get(i).getValue();
                    }
                }
            }
            mMap.put(id, values);
        } else {
            // In single mode, the last checked item's value wins. If none is checked, the map
            // entry for id is left untouched.
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    mMap.put(id, data.get(i).getValue());
                }
            }
        }
    }

    /**
     * Returns the live list. A single-mode tap replaces booleanList with a new list, so a
     * reference taken earlier stops following later taps.
     */
    public List<Boolean> getValues() {
        return booleanList;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_detailradio, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous item's units, so the container is emptied before
        // the new unit row is added.
        holder.llRadiocontainer.removeAllViews();
        List<RadioUnitsEntity> units = data.get(position).getUnits();
        holder.llRadiocontainer.addView(drawUnits(units));
        if (is_mul) {
            holder.cbRadio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this item's flag, redraws, and rebuilds the joined value from every
                    // flag, so the map always reflects the whole set.
                    if (booleanList.get(position)) {
                        booleanList.set(position, false);
                    } else {
                        booleanList.set(position, true);
                    }
                    notifyDataSetChanged();
                    String values = "";
                    for (int i = 0; i < data.size(); i++) {
                        if (booleanList.get(i)) {
                            if (values.equals("")) {
                                values = data.get(i).getValue();
                            } else {
                                values = values + ";" + data.get(i).getValue();
                            }
                        }
                    }
                    mMap.put(id, values);
                }
            });
        } else {
            holder.cbRadio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the list with every flag false, then sets only the tapped one, so
                    // exactly one item ends up checked.
                    booleanList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        booleanList.add(i, false);
                    }
                    booleanList.set(position, true);
                    notifyDataSetChanged();
                    mMap.put(id, data.get(position).getValue());
                }
            });
        }
        // The marker's background mirrors the flag, and it is set on every bind because rows are
        // recycled.
        if (booleanList.get(position)) {
            holder.cbRadio.setBackgroundResource(R.drawable.image_select_icon);
        } else {
            holder.cbRadio.setBackgroundResource(R.drawable.btn_uncheck);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb_radio)
        View cbRadio;
        @BindView(R.id.ll_radiocontainer)
        LinearLayout llRadiocontainer;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds one horizontal row for an item's units. The row uses height in dp when height is
     * positive, and otherwise wraps its content.
     */
    private View drawUnits(List<RadioUnitsEntity> units) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (height > 0) {
            params.height = DisplayUtil.dip2px(activity, height);
        }
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.removeAllViews();
        if (units != null && units.size() > 0) {
            for (int i = 0; i < units.size(); i++) {
                String type = units.get(i).getType();
                // type is compared with equals, so each unit needs a non-null type. Types other
                // than "image" and "text" are skipped.
                if (type.equals("image")) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Unit width and height are given in dp and converted to pixels before the
                    // image is stretched with FIT_XY.
                    paramsImage.width = DisplayUtil.dip2px(activity, units.get(i).getWidth());
                    paramsImage.height = DisplayUtil.dip2px(activity, units.get(i).getHeight());
                    paramsImage.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(paramsImage);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(units.get(i).getUrl(), imageView, imageLoaderOptions);
                    linearLayout.addView(imageView);
                } else if (type.equals("text")) {
                    TextView tt = new TextView(activity);
                    tt.setText(units.get(i).getText());
                    String font_color = units.get(i).getFont_color();
                    // Color is applied only to strings that start with "#" and are longer than 6
                    // characters, such as "#FF0000". Color.parseColor accepts only 7 or 9
                    // characters in this form, so other lengths make it throw.
                    if (!IsNullOrEmpty.isEmpty(font_color) && font_color.substring(0, 1).equals("#") && font_color.length() > 6) {
                        tt.setTextColor(Color.parseColor(font_color));
                    }
                    // setTextSize with a single number treats the value as scaled pixels.
                    tt.setTextSize(units.get(i).getFont_size());
                    linearLayout.addView(tt);
                }

            }
        }
        return linearLayout;
    }

}
