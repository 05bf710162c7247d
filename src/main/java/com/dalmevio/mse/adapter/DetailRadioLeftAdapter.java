/*
 * Feeds a list of radio rows, each drawn from a list of image and text units, and records the
 * selection in a caller-supplied map under one key. The constructor seeds one Boolean per item
 * from each item's checked flag and writes the initial selection into the map. getView rebuilds a
 * row's units, attaches the click handler for its position and paints the checked or unchecked
 * background from booleanList. In multi-select mode a click toggles one flag and stores every
 * chosen value joined by semicolons; in single-select mode a click clears all flags, sets one and
 * stores that item's value.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.RadioDataEntity;
import com.dalmevio.mse.entity.RadioUnitsEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Radio 适配器
 */

public class DetailRadioLeftAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Positions in data line up one-to-one with booleanList, so data should keep its size while
     * the adapter is in use.
     */
    private List<RadioDataEntity> data;
    //是否多选
    private boolean is_mul;
    /**
     * Treated as dp; zero or below leaves the row heights as the layout gives them.
     */
    private int height;//该item高度
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Selection flag per position; single-select clicks swap in a new list, so a list obtained
     * earlier from getValues stops following later clicks.
     */
    private List<Boolean> booleanList;
    private String id;
    /**
     * Raw map shared with the caller; the constructor and every click write the current selection
     * under id.
     */
    private Map mMap;
    /**
     * Row width in dp, applied to llPlace on every getView.
     */
    private int left_width;

    public DetailRadioLeftAdapter(Activity activity, List<RadioDataEntity> data, boolean is_mul, int height, String id, Map<String, String>
            mMap, int leftWidth) {
        this.activity = activity;
        this.data = data;
        this.is_mul = is_mul;
        this.height = height;
        this.id = id;
        this.mMap = mMap;
        left_width = leftWidth;
        imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).build();

        booleanList = new ArrayList<>();
        // Filled in order, so add(i, ...) behaves as an append and index i matches data position
        // i.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                booleanList.add(i, true);
            } else {
                booleanList.add(i, false);
            }
        }
        //初始化选中
        if (is_mul) {
            // Example: values A, B, C with flags true, false, true give "A;C"; with nothing
            // checked the empty string is still stored under id.
            String vals = "";
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    if (vals.equals("")) {
                        vals = data.get(i).getValue();
                    } else {
                        vals += ";" + data.get(i).getValue();
                    }

                }
            }
            mMap.put(id, vals);
        } else {
            // If several items start checked, the last one's value wins; if none is checked, the
            // map is left untouched for id.
            for (int i = 0; i < data.size(); i++) {
                if (booleanList.get(i)) {
                    mMap.put(id, data.get(i).getValue());
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later multi-select toggles.
     */
    public List<Boolean> getValues() {
        return booleanList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are recycled: a fresh row is inflated with its holder kept in the tag, and a
        // reused row gives its holder back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_detailradioleft, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //初始化外部linearlayout的宽度，与高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width from DisplayUtil.dip2px replaces the MATCH_PARENT passed to the constructor.
        params.width = DisplayUtil.dip2px(activity, left_width);
        params.gravity = Gravity.CENTER_VERTICAL;
        holder.llPlace.setLayoutParams(params);
        //初始化内部linearlayout的高度
        if (height > 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.height = DisplayUtil.dip2px(activity, height);
            params1.gravity = Gravity.CENTER_VERTICAL;
            holder.llItemradio.setLayoutParams(params1);

        }

        List<RadioUnitsEntity> units = data.get(position).getUnits();
        // A recycled row still holds the previous position's units, so they must be cleared or
        // rows would stack content.
        holder.llRadiocontainer.removeAllViews();
        View view = drawUnits(units);
        holder.llRadiocontainer.addView(view);

        // The listener is set again on each getView, so a recycled view's handler always captures
        // the current position.
        if (is_mul) {
            holder.cbRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCurrentMove = booleanList.get(position);
                    if (isCurrentMove) {
                        //取消当前点击的那个
                        booleanList.set(position, false);
                    } else {
                        booleanList.set(position, true);
                    }
                    notifyDataSetChanged();
                    // The joined string follows data order, not click order, and comes out empty
                    // when every flag is off.
                    String vals = "";
                    for (int i = 0; i < data.size(); i++) {
                        //只拼接被选中的
                        if (booleanList.get(i)) {
                            if (vals.equals("")) {
                                vals = data.get(i).getValue();
                            } else {
                                vals += ";" + data.get(i).getValue();
                            }
                        }
                    }
                    mMap.put(id, vals);
                }
            });
        } else {
            holder.cbRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //单选改变选中控件的选中状态,刷新
                    booleanList = new ArrayList<>();
                    //把所有的状态都转化为false
                    for (int i = 0; i < data.size(); i++) {

                        booleanList.add(i, false);
                    }
                    booleanList.set(position, true);
                    notifyDataSetChanged();

                    mMap.put(id, data.get(position).getValue());
                }
            });
        }
        //根据选中状态设置背景
        if (booleanList.get(position)) {
            Drawable drawable = DrawableUtil.toColorDrawable(activity.getResources(), R.drawable.radio_checked);
            // setBackground exists only from API 16; on older versions the checked drawable is not
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.cbRadio.setBackground(drawable);
            }
        } else {
            holder.cbRadio.setBackgroundResource(R.drawable.radio_uncheck);
        }
        return convertView;
    }

    /**
     * 绘制 item 中的各个单元
     */
    private View drawUnits(List<RadioUnitsEntity> list) {
        // A new horizontal container is built on each call, so unit views are never reused between
        // rows.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (this.height > 0) {
            params.height = DisplayUtil.dip2px(activity, height);
        }
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.removeAllViews();
        // A null or empty unit list yields an empty container.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String type = list.get(i).getType();
                // Type must be non-null; types other than image or text are skipped.
                if (type.equals("image")) {
                    //初始化ImageView的宽高
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Unit width and height go through DisplayUtil.dip2px, and FIT_XY stretches
                    // the image to that box.
                    params1.width = DisplayUtil.dip2px(activity, list.get(i).getWidth());
                    params1.height = DisplayUtil.dip2px(activity, list.get(i).getHeight());
                    params1.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(params1);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // ImageLoader fills the view asynchronously, showing R.drawable.no while
                    // loading, for an empty URL or on failure.
                    ImageLoader.getInstance().displayImage(list.get(i).getUrl(), imageView, imageLoaderOptions);
                    linearLayout.addView(imageView);
                } else if (type.equals("text")) {
                    TextView tv = new TextView(activity);
                    tv.setText(list.get(i).getText());
                    String font_color = list.get(i).getFont_color();
                    // Color applies only to strings that start with # and have more than six
                    // characters, such as "#FF0000"; "#FFF" keeps the default color.
                    if (!IsNullOrEmpty.isEmpty(font_color) && font_color.startsWith("#") && font_color.length() > 6) {
                        tv.setTextColor(Color.parseColor(font_color));
                    }
                    // TextView.setTextSize(float) reads the value as scaled pixels.
                    tv.setTextSize(list.get(i).getFont_size());
                    linearLayout.addView(tv);
                }
            }
        }
        return linearLayout;
    }

    /**
     * One holder per row view, with its fields filled by ButterKnife.bind from the row's ids.
     */
    static class ViewHolder {
        @BindView(R.id.ll_place)
        LinearLayout llPlace;
        @BindView(R.id.cb_radio)
        View cbRadio;
        @BindView(R.id.ll_radiocontainer)
        LinearLayout llRadiocontainer;
        @BindView(R.id.ll_itemradio)
        LinearLayout llItemradio;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
