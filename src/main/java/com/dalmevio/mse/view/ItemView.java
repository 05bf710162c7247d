/*
 * Builds Android list-item views in code, without XML layouts, from a layout template and one
 * item's data map. initItemView stacks one horizontal row for each inner template list.
 * initItemViews lays each template entry out as a fixed-width or fill column. A column holds
 * either an image (plain, circular, or circular text, each with an optional overlay from getImage)
 * or rows of text units, a progress bar or buttons. Content comes from the data map by each
 * entry's id, keys such as '<id>:font_color' override template styling, and taps go to ActionUtil
 * with the entry's action and the whole data map.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.MyListDataEntity;
import com.dalmevio.mse.entity.RowsEntity;
import com.dalmevio.mse.entity.TempleEntity;
import com.dalmevio.mse.entity.UnitsEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.DrawableUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置View
 *
 */
public class ItemView {
    private MyListDataEntity entity;
    /**
     * Template rows given to the second constructor; initItemView lays out the list passed to it
     * as a parameter, not this field.
     */
    List<List<TempleEntity>> templeEntities;
    /**
     * Row data keyed by template ids; the build methods take their own mapData parameter, which
     * shadows this field inside them.
     */
    private Map<String, Object> mapData;
    private Activity activity;
    private String IP;
    private HashMap<String, Boolean> selectbox;
    private BaseAdapter adapter;
    /**
     * Width in pixels that the fill column and button widths are derived from; initItemView lowers
     * it by 30 before the columns are built.
     */
    private int width=0, position=0;
    /**
     * Shared by the whole-column images and overlays: a missing URI or a failed load shows
     * default_img, and loaded bitmaps are cached in memory and on disk.
     */
    private DisplayImageOptions imageLoaderOptions;


    /**
     * Stores the host activity, the row data, a data entity, an IP string and the available width,
     * and prepares the image loading options.
     */
    public ItemView(Activity activity, Map<String, Object> mapData, MyListDataEntity entity, String IP, int width) {
        this.activity = activity;
        this.mapData = mapData;
        this.entity = entity;
        this.IP = IP;
        this.width = width;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }


    /**
     * Variant taking the template rows instead of the entity and IP; the image options match the
     * other constructor.
     */
    public ItemView(Activity activity, Map<String, Object> mapData, List<List<TempleEntity>> templeEntities, int width) {
        this.activity = activity;
        this.templeEntities = templeEntities;
        this.mapData = mapData;
        this.width = width;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    public void setPosition(int p) {
        position = p;
    }

    public void setSelectbox(HashMap sel) {
        selectbox = sel;
    }

    public void setAdapter(BaseAdapter adapterBase) {
        this.adapter = adapterBase;
    }


    /**
     * Makes the outer horizontal item with a vertical stack holding one initItemViews row per
     * inner list of listOut, in list order. An empty listOut yields the padded outer layout with
     * an empty stack.
     */
    public View initItemView(final Map<String, Object> mapData, List<List<TempleEntity>> listOut) {

        LinearLayout layoutItem = new LinearLayout(activity);
        layoutItem.setPadding(5, 0, 0, 0);
        layoutItem.setGravity(Gravity.CENTER);
        layoutItem.setOrientation(LinearLayout.HORIZONTAL);
        layoutItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.removeAllViews();
        // The 30 px cut is written to the field, so it also holds for every later initItemViews
        // call and for each later initItemView call on the same instance. Each such call takes
        // another 30 px off.
        width = width - 30;
        final int size = listOut.size();
        for (int i = 0; i < size; i++) {
            // Below Jelly Bean, no rows are added, so the item is an empty container.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                List<TempleEntity> list = listOut.get(i);
                layout.addView(initItemViews(mapData, list));
            }

        }

        layoutItem.addView(layout);


        return layoutItem;
    }

    /**
     * Builds one horizontal row with one vertical column per template entry, in list order. Each
     * column is given a width before its content is added: entries with a positive width get that
     * width, and entries with width 0 share what is left.
     */
    public View initItemViews(final Map<String, Object> mapData, List<TempleEntity> list) {
        //全部布局horizontal
        LinearLayout layoutItemall = new LinearLayout(activity);
        layoutItemall.setOrientation(LinearLayout.HORIZONTAL);
        layoutItemall.removeAllViews();

        layoutItemall.setPadding(5, 5, 0, 5);
        layoutItemall.setGravity(Gravity.LEFT);

        //如果配置背景颜色，设置布局背景颜色
        String background_color = mapData.get("list:background_color") + "";
        // Appending "" turns a missing map value into the text "null" before this check.
        // Color.parseColor throws IllegalArgumentException on any string it can't parse.
        if (!IsNullOrEmpty.isEmpty(background_color)) {
            layoutItemall.setBackgroundColor(Color.parseColor(background_color));
        }

        // viewwidth is the sum of the configured column widths in dip; fill columns add 0.
        int viewwidth = 0;
        for (int i = 0; i < list.size(); i++) {
            viewwidth = viewwidth + list.get(i).getWidth();
        }

        final String background_image = mapData.get("list:listbackground_image") + "";
        if(!IsNullOrEmpty.isEmpty(background_image)){
            DrawableUtil.setLayoutBackground(background_image,layoutItemall);
        }

        // Adds one px2dip(20) allowance per gap between columns. Three columns of 60, 0 and 80 dip
        // give viewwidth = 140 + 2 × px2dip(20).
        viewwidth = viewwidth + (DisplayUtil.px2dip(activity, 20) * (list.size() - 1));

        for (int j = 0; j < list.size(); j++) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.removeAllViews();
            layout.setGravity(Gravity.TOP | Gravity.LEFT);
            layout.setPadding(10, 10, 10, 10);

            //判断是否有比例width，确定每个view的占多少
            LinearLayout.LayoutParams lpbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // A fixed column gets its dip width converted to px plus 20 px, matching the 10 px
            // left and right padding set just above.
            if (list.get(j).getWidth() > 0) {
                lpbox.width = DisplayUtil.dip2px(activity, (list.get(j).getWidth()))+20;
            } else {
                // A fill column takes the screen width in dip minus viewwidth. With the example
                // above and width at 400 dip, it gets 400 − 140 − 2 × px2dip(20) dip. If more than
                // one entry has width 0, each gets this same remainder.
                int screenwidth = DisplayUtil.px2dip(activity, this.width);
                lpbox.width = DisplayUtil.dip2px(activity, (screenwidth - viewwidth));
            }
            layout.setLayoutParams(lpbox);
            // Only "image" and "text" types get content; any other type still adds an empty column
            // of the computed width. A null type throws NullPointerException here.
            if (list.get(j).getType().equals("image")) {
                // v_top > 0 pushes the image down by that many dip; v_top < 0 centres the column
                // in the row; 0 keeps the default padding and sets the row's gravity to top.
                if (list.get(j).getV_top() > 0) {
                    layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);//内部的位置
                    layout.setPadding(10, 10 + DisplayUtil.dip2px(activity, list.get(j).getV_top()), 5, 5);//view自己的margin padding
                } else if (list.get(j).getV_top() < 0) {
                    lpbox.gravity = Gravity.CENTER;
                    layout.setLayoutParams(lpbox);
                } else {
                    layout.setPadding(10, 10, 5, 5);
                    layoutItemall.setGravity(Gravity.TOP);
                }
                // The circular, round-text and plain branches all wrap the main view in a
                // RelativeLayout, so that the overlay from getImage can be stacked above it,
                // centred and sized by the front-image dimensions.
                if (list.get(j).isCircular()) {
                    //自定义圆角imageview属性
                    RelativeLayout rela=new RelativeLayout(activity);
                    final int frontImage_height = list.get(j).getFrontImage_height(),frontImage_width=list.get(j).getFrontImage_width();
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rParams.width = DisplayUtil.dip2px(activity, frontImage_width);
                    rParams.height =DisplayUtil.dip2px(activity, frontImage_height);
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The image URL is the data value under the entry id. A missing value becomes
                    // "null", which goes to ImageLoader as the URI.
                    final String key = mapData.get(list.get(j).getId()) + "";
                    final ActionEntity actionEntity = list.get(j).getAction();
                    final CircularImageView circleImageView = new CircularImageView(activity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.width = DisplayUtil.dip2px(activity, (list.get(j).getWidth()));
                    lp.height = DisplayUtil.dip2px(activity, (list.get(j).getHeight()));
                    lp.gravity = Gravity.CENTER;
                    circleImageView.setLayoutParams(lp);
                    //设置图片的绘制的属性
                    circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Loads asynchronously into the view; the options supply the placeholder for
                    // empty or failed loads.
                    ImageLoader.getInstance().displayImage(key, circleImageView, imageLoaderOptions);
                    // A listener is attached only when the entry has an action, so views without
                    // one stay non-clickable.
                    if (actionEntity != null) {
                        circleImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionEntity != null) {
                                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, circleImageView, mapData, null, null);
                                    actionUtil.ActionClick();
                                }
                            }
                        });
                    }
                    // The overlay is added after the main view, so it is drawn above it and takes
                    // the same action when tapped.
                    ImageView imageView=getImage(mapData,list,j);

                    rela.addView(circleImageView);
                    if(imageView!=null){
                        rela.addView(imageView,rParams);
                    }

                    layout.addView(rela);
                } else if (list.get(j).isRound_text()) {
                    RelativeLayout rela=new RelativeLayout(activity);
                    final int frontImage_height = list.get(j).getFrontImage_height(),frontImage_width=list.get(j).getFrontImage_width();
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rParams.width = DisplayUtil.dip2px(activity, frontImage_width);
                    rParams.height =DisplayUtil.dip2px(activity, frontImage_height);
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    //自定义圆text属性
                    LinearLayout layout1 = new LinearLayout(activity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    lp.width = DisplayUtil.dip2px(activity, (list.get(j).getWidth()));
                    lp.height = DisplayUtil.dip2px(activity, (list.get(j).getHeight()));

                    layout1.setLayoutParams(lp);
                    layout1.setGravity(Gravity.CENTER);
                    layout1.removeAllViews();
                    final CircleTextView ctextView = new CircleTextView(activity);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The circle's view is twice the radius in each direction, so the circle fills
                    // it exactly.
                    lp1.width = DisplayUtil.dip2px(activity, list.get(j).getRadius() * 2);
                    lp1.height = DisplayUtil.dip2px(activity, list.get(j).getRadius() * 2);
                    ctextView.setLayoutParams(lp1);
                    final String key = mapData.get(list.get(j).getId()) + "";
                    // text_num is clamped to the value length so substring can't run past the end.
                    // With text_num 3 and the value "ABCDE" the circle shows "ABC", and with "AB"
                    // it shows "AB". A negative text_num makes substring throw.
                    int text_num = list.get(j).getText_num();

                    if (text_num > key.length()) {
                        text_num = key.length();
                    }
                    ctextView.setText(key.substring(0, text_num));

                    if (list.get(j).isFont_blod()) {
                        ctextView.getPaint().setFakeBoldText(true);
                    }
                    ctextView.setCircleRadius(DisplayUtil.dip2px(activity, list.get(j).getRadius()));
                    // The template colour is applied first and then replaced by the
                    // '<id>:font_color' data value when one is present. The template colour must
                    // still be a parseable colour string.
                    ctextView.setCircleTextColor(Color.parseColor(list.get(j).getFont_color()));
                    String fontColor = mapData.get(list.get(j).getId() + ":font_color") + "";
                    if (!IsNullOrEmpty.isEmpty(fontColor)) {
                        ctextView.setCircleTextColor(Color.parseColor(fontColor));

                    }
                    ctextView.setCircleTextSize(DisplayUtil.dip2px(activity, list.get(j).getFont_size()));
                    String id = list.get(j).getId();
                    // The circle colour follows the same rule, with the template back_ground
                    // replaced by '<id>:background_color' from the data.
                    ctextView.setCircleColor(Color.parseColor(list.get(j).getBack_ground()));
                    String background_color1 = mapData.get(id + ":background_color") + "";
                    if (!IsNullOrEmpty.isEmpty(background_color1)) {
                        ctextView.setCircleColor(Color.parseColor(background_color1));
                    }
                    final ActionEntity actionEntity =list.get(j).getAction();
                    if (actionEntity != null) {
                        ctextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionEntity != null) {
                                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, ctextView, mapData, null, null);
                                    actionUtil.ActionClick();
                                }
                            }
                        });
                    }


                    //获取遮罩图片
                    ImageView imageView=getImage(mapData,list,j);
                    // ctextView goes first and the optional overlay second, as in the circular
                    // branch.
                    rela.addView(ctextView);
                    if(imageView!=null) {
                        rela.addView(imageView,rParams);
                    }

                    layout.addView(rela);

                } else {
                    //设置图片的绘制的属性
                    RelativeLayout rela=new RelativeLayout(activity);
                    // Plain images reuse the same overlay sizing, but the main ImageView is
                    // stretched with FIT_XY to the entry's width and height, with no cropping.
                    final int frontImage_height = list.get(j).getFrontImage_height(),frontImage_width=list.get(j).getFrontImage_width();
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rParams.width = DisplayUtil.dip2px(activity, frontImage_width);
                    rParams.height =DisplayUtil.dip2px(activity, frontImage_height);
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);


                    final String key = mapData.get(list.get(j).getId()) + "";
                    final ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.width = DisplayUtil.dip2px(activity, (list.get(j).getWidth()));
                    lp.height = DisplayUtil.dip2px(activity, (list.get(j).getHeight()));
                    lp.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(key, imageView, imageLoaderOptions);
                    final ActionEntity actionEntity = list.get(j).getAction();
                    if (actionEntity != null) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionEntity != null) {
                                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, imageView, mapData, null, null);
                                    actionUtil.ActionClick();
                                }
                            }
                        });
                    }
                    //获取遮罩图片
                    ImageView imageView1=getImage(mapData,list,j);

                    rela.addView(imageView);
                    if(imageView1!=null){
                        rela.addView(imageView1,rParams);
                    }

                    layout.addView(rela);
                }

            } else if (list.get(j).getType().equals("text")) {
                // Text columns stack one horizontal line for each entry in getRows, and each line
                // can be a "text", "progress" or "button" row. A row of any other type is still
                // added, with no children.
                layout.setPadding(5, 5, 5, 5);

                layoutItemall.setGravity(Gravity.TOP);
                final List<RowsEntity> rowsEntity = list.get(j).getRows();
                for (int r = 0; r < rowsEntity.size(); r++) {

                    LinearLayout layout1 = new LinearLayout(activity);
                    layout1.setGravity(Gravity.LEFT);
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                    layout1.removeAllViews();
                    // Each line's height is its row font size plus 5 dip; a 14 dip font gives a 19
                    // dip line. Later steps can switch the line to wrap_content when text must
                    // wrap.
                    int fontheight = 5;
                    fontheight = list.get(j).getRows().get(r).getFont_size() + fontheight;
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Lines share the column's pixel width, which the overflow checks below
                    // measure against.
                    lp1.width = lpbox.width;
                    lp1.height = DisplayUtil.dip2px(activity, (fontheight));
                    layout1.setLayoutParams(lp1);

                    if (rowsEntity.get(r).getType().equals("text")) {

                        final List<UnitsEntity> list1 = rowsEntity.get(r).getUnits();
                        for (int jt = 0; jt < list1.size(); jt++) {
                            // width1 is the space that the other units in the line take; the
                            // current text unit may only use the rest.
                            int width1 = 0;
                            // for the last unit, sum up the widths of all the other units in the row
                            if (jt == list1.size() - 1) {
                                for (int l = 0; l < list1.size(); l++) {
                                    // Skips the current unit itself. An image unit counts its
                                    // configured width only when it has text or data; any other
                                    // unit counts the measured width of its text at the unit font
                                    // size, or at the row font size when the unit's is 0.
                                    if (l < jt || l > jt) {
                                        String text = "";
                                        if (list1.get(l).getText().length() > 0) {
                                            text = list1.get(l).getText();
                                        } else {
                                            text = mapData.get(list1.get(l).getId()) + "";
                                        }
                                        if (list1.get(l).isImg() && !IsNullOrEmpty.isEmpty(text))
                                            width1 = width1 + DisplayUtil.dip2px(activity, list1.get(l).getWidth());
                                        else {
                                            int font_size;
                                            if (list1.get(l).getFont_size() > 0) {
                                                font_size = list1.get(l).getFont_size();
                                            } else {
                                                font_size = list.get(j).getRows().get(r).getFont_size();
                                            }
                                            width1 = width1 + (int) DisplayUtil.getTextWidth(activity, text, font_size);
                                        }
                                    }
                                }
                            }
                            // Every unit, not only the last, gets the gap allowance for all
                            // spacers in the line. In a three-unit line, a first unit has width1 =
                            // 2 × px2dip(20), and the last also adds the measured widths of the
                            // other two.
                            width1 = width1 + (DisplayUtil.px2dip(activity, 20) * (list1.size() - 1));
                            // Tag units draw their text through ItemTagView, with the line colour
                            // from the template font_color, replaced by '<id>:font_color' when the
                            // data has one.
                            if (list1.get(jt).is_tag()) {
                                //设置标签样式文字
                                final ItemTagView itv = new ItemTagView(activity);
                                itv.setLineColor(Color.parseColor(list1.get(jt).getFont_color()));
                                String fontcolor = mapData.get(list1.get(jt).getId() + ":font_color") + "";
                                if (!IsNullOrEmpty.isEmpty(fontcolor)) {
                                    itv.setLineColor(Color.parseColor(fontcolor));
                                }
                                itv.setTextSize(list.get(j).getRows().get(r).getFont_size());
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                // Static text in the template wins over data. The tag's box is
                                // sized to the measured text width and the row font height.
                                if (list1.get(jt).getText().length() > 0) {
                                    itv.setText(list1.get(jt).getText());
                                    lp.width = (int) DisplayUtil.getTextWidth(activity, list1.get(jt).getText(), list.get(j).getRows().get(r).getFont_size());
                                    lp.height = DisplayUtil.dip2px(activity, list.get(j).getRows().get(r).getFont_size());
                                    itv.setLayoutParams(lp);
                                } else {
                                    final String key = mapData.get(list1.get(jt).getId()) + "";
                                    // An empty data value hides the tag with GONE but still adds
                                    // it below, so it takes no space.
                                    if (IsNullOrEmpty.isEmpty(key)) {
                                        itv.setVisibility(View.GONE);
                                    } else {
                                        itv.setText(key);
                                        lp.width = (int) DisplayUtil.getTextWidth(activity, key, list.get(j).getRows().get(r).getFont_size());
                                        lp.height = DisplayUtil.dip2px(activity, list.get(j).getRows().get(r).getFont_size());
                                        itv.setLayoutParams(lp);
                                    }
                                }
                                // The listener reads the action back from the unit list when
                                // tapped, through copies final enough to be captured.
                                if (list1.get(jt).getAction() != null) {
                                    final List<UnitsEntity> finalList = list1;
                                    final int finalJt = jt;
                                    itv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionUtil actionUtil = new ActionUtil(activity, finalList.get(finalJt).getAction(), itv, mapData, null, null);
                                            actionUtil.ActionClick();
                                        }
                                    });
                                }
                                LinearLayout layout2 = new LinearLayout(activity);
                                layout2.setGravity(Gravity.LEFT);
                                layout2.setOrientation(LinearLayout.HORIZONTAL);
                                layout2.removeAllViews();
                                // Right-aligned tags fill the line and sit at its right edge with
                                // a 10 dip end gap. Centred tags get a box of the line width minus
                                // width1. Any other alignment leaves the wrapper at its default
                                // size.
                                if (list1.get(jt).getAlign().equals("right")) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.RIGHT;
                                    layout2.setGravity(Gravity.RIGHT);
                                    layout2.setLayoutParams(lp2);
                                    layout2.setPadding(0, 0, DisplayUtil.dip2px(activity, 10), 0);
                                } else if (list1.get(jt).getAlign().equals("center")) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.CENTER_HORIZONTAL;
                                    lp2.width = lp1.width - width1;
                                    layout2.setLayoutParams(lp2);
                                    layout2.setGravity(Gravity.CENTER);
                                }
                                layout2.addView(itv);
                                layout1.addView(layout2);
                            } else if (list1.get(jt).isImg()) {
                                // Image units show the data value as a picture; if it is empty,
                                // the unit adds nothing to the line.
                                final String key = mapData.get(list1.get(jt).getId()) + "";
                                final ImageView imageView = new ImageView(activity);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                lp.height = DisplayUtil.dip2px(activity, (list1.get(jt).getHeight()));
                                lp.width = DisplayUtil.dip2px(activity, (list1.get(jt).getWidth()));
                                lp.gravity = Gravity.CENTER;
                                imageView.setLayoutParams(lp);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                if (!IsNullOrEmpty.isEmpty(key)) {
                                    // Only values starting with "http" are loaded, and without the
                                    // shared options, so other values leave an empty, sized
                                    // ImageView.
                                    if (key.startsWith("http")) {
                                        ImageLoader.getInstance().displayImage(key, imageView);
                                    }
                                    final ActionEntity actionEntity = list1.get(jt).getAction();
                                    if (actionEntity != null) {
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (actionEntity != null) {
                                                    final ActionUtil actionUtil = new ActionUtil(activity, actionEntity, imageView, mapData, null, null);
                                                    actionUtil.ActionClick();

                                                }
                                            }
                                        });
                                    }
                                    // An image in the line centres the line's content vertically
                                    // so mixed text and images line up.
                                    layout1.setGravity(Gravity.CENTER_VERTICAL);
                                    layout1.addView(imageView);
                                }
                            } else {
                                // Plain text unit. Colour priority runs from lowest to highest:
                                // template font_color, then the '<id>:font_color' data value, then
                                // main_color when the unit is a link, then red for the listed
                                // status words.
                                final TextView tv = new TextView(activity);
                                tv.setTextColor(Color.parseColor(list1.get(jt).getFont_color()));
                                String fontColor = mapData.get(list1.get(jt).getId() + ":font_color") + "";
                                if (!IsNullOrEmpty.isEmpty(fontColor)) {
                                    tv.setTextColor(Color.parseColor(fontColor));

                                }
                                if (list1.get(jt).isFont_bold()) {
                                    tv.getPaint().setFakeBoldText(true);
                                }
                                // Link units get main_color and an underline. setFlags replaces
                                // the paint's flags instead of adding to them, so a fake-bold flag
                                // set just above is dropped.
                                if (list1.get(jt).isLink()) {
                                    tv.setTextColor(activity.getResources().getColor(R.color.main_color));
                                    tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                }

                                if (list1.get(jt).getAction() != null) {
                                    final List<UnitsEntity> finalList = list1;
                                    final int finalJt = jt;
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActionUtil actionUtil = new ActionUtil(activity, finalList.get(finalJt).getAction(), tv, mapData, null, null);
                                            actionUtil.ActionClick();
                                        }
                                    });
                                }
                                int font_size = 0;
                                String text;
                                // A static template text is shown as it is. Otherwise the data
                                // value under the unit id is used.
                                if (list1.get(jt).getText().length() > 0) {
                                    tv.setText(list1.get(jt).getText());
                                    text = list1.get(jt).getText();
                                } else {
                                    text = mapData.get(list1.get(jt).getId()) + "";
                                    // continue skips the rest of this unit, including the spacer
                                    // after it, so an empty data unit leaves no gap behind.
                                    if (IsNullOrEmpty.isEmpty(text)) {
                                        tv.setVisibility(View.GONE);
                                        continue;
                                    }
                                    tv.setText(text);
                                    // Data text containing any of the three listed status markers
                                    // is shown in red, overriding every earlier colour.
                                    if (text.contains("失效") || text.contains("未到访") || text.contains("退房")) {
                                        tv.setTextColor(Color.RED);
                                    }
                                }

                                // The unit font size wins when it is positive; otherwise the row
                                // font size is used. The text is measured at that size.
                                if (list1.get(jt).getFont_size() > 0) {
                                    font_size = list1.get(jt).getFont_size();
                                } else {
                                    font_size = list.get(j).getRows().get(r).getFont_size();
                                }
                                float textwidth = DisplayUtil.getTextWidth(activity, text, font_size);
                                // Text wider than the line width minus width1 is capped at that
                                // width. With limit_wrap it stays on one line and is cut with an
                                // ellipsis at the end; without it, the line switches to
                                // wrap_content so the text can run onto more lines.
                                if (textwidth > lp1.width - width1) {
                                    if (list.get(j).isLimit_wrap()) {
                                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        lp.width = lp1.width - width1;
                                        tv.setLayoutParams(lp);
                                        tv.setSingleLine(true);
                                        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                                    } else {
                                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        lp.width = lp1.width - width1;
                                        tv.setLayoutParams(lp);

                                        layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    }
                                }

                                // Text with an explicit line break gets the same capped width and
                                // wrap_content line, so every line of it shows.
                                String newll = tv.getText() + "";
                                int central = newll.indexOf("\n");
                                if (central > -1) {
                                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp.width = lp1.width - width1;
                                    tv.setLayoutParams(lp);
                                    layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                }


                                LinearLayout layout2 = new LinearLayout(activity);
                                layout2.setGravity(Gravity.LEFT);
                                layout2.setOrientation(LinearLayout.HORIZONTAL);
                                layout2.removeAllViews();

                                // A unit font size is applied with TextView.setTextSize, which
                                // takes scaled pixels, and the unit's wrapper is centred
                                // vertically. Otherwise the row size is used.
                                if (list1.get(jt).getFont_size() > 0) {
                                    tv.setTextSize(list1.get(jt).getFont_size());
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.CENTER_VERTICAL;
                                    layout2.setLayoutParams(lp2);
                                } else {
                                    tv.setTextSize(list.get(j).getRows().get(r).getFont_size());
                                }

                                // Every alignment branch gives tv the same new layout params as
                                // its wrapper, so these params replace the capped width set above.
                                // Right alignment fills the line, or uses the unit width when one
                                // is set, and leaves a 10 dip end gap.
                                if (list1.get(jt).getAlign().equals("right")) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                                    if (list1.get(jt).getWidth() > 0) {
                                        lp2.width = DisplayUtil.dip2px(activity, list1.get(jt).getWidth());
                                    }
                                    layout2.setGravity(Gravity.RIGHT);
                                    layout2.setLayoutParams(lp2);
                                    tv.setLayoutParams(lp2);
                                    tv.setGravity(Gravity.RIGHT);
                                    tv.setPadding(0, 0, DisplayUtil.dip2px(activity, 10), 0);
                                } else if (list1.get(jt).getAlign().equals("center")) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.CENTER;
                                    if (list1.get(jt).getWidth() > 0) {
                                        lp2.width = DisplayUtil.dip2px(activity, list1.get(jt).getWidth());
                                    }
                                    layout2.setLayoutParams(lp2);
                                    layout2.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv.setLayoutParams(lp2);
                                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                                } else {
                                    // Default alignment wraps both the wrapper and the text and
                                    // centres them vertically in the line.
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.gravity = Gravity.CENTER_VERTICAL;
                                    layout2.setLayoutParams(lp2);
                                    tv.setLayoutParams(lp2);
                                }
                                layout2.addView(tv);
                                layout1.addView(layout2);
                            }
                            // A spacer follows each unit except the last. It is hidden when the
                            // unit has neither data nor static text, so empty units leave no gap.
                            if (list1.size() > 1 && jt < list1.size() - 1) {
                                final TextView tv1 = new TextView(activity);
                                tv1.setWidth(DisplayUtil.px2dip(activity, 20));
                                String key1 = mapData.get(list1.get(jt).getId()) + "";
                                if (IsNullOrEmpty.isEmpty(key1) && IsNullOrEmpty.isEmpty(list1.get(jt).getText())) {
                                    tv1.setVisibility(View.GONE);
                                }
                                layout1.addView(tv1);
                            }


                        }
                    } else if (rowsEntity.get(r).getType().equals("progress")) {
                        // Progress rows read the data value under the row id as a number out of
                        // 100; "42.5" shows 42.5 of 100. Text that isn't numeric makes
                        // Double.parseDouble throw NumberFormatException. An empty value leaves
                        // the bar at its initial progress.
                        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        final RowsEntity rowsEntity1 = rowsEntity.get(r);
                        final ProgressTextView pt = new ProgressTextView(activity);
                        pt.setMaxProgress(100);
                        pt.setProgressTextColor(Color.parseColor(rowsEntity1.getFont_color()));
                        String string = mapData.get(rowsEntity1.getId()) + "";
                        if (!IsNullOrEmpty.isEmpty(string)) {
                            pt.setProgress(Double.parseDouble(string));
                        }
                        layout1.addView(pt, lp2);
                    } else if (rowsEntity.get(r).getType().equals("button")) {
                        // Button rows centre their buttons and give the line a fixed height of 40
                        // dip. Each button's text and colour follow the unit, with
                        // '<id>:font_color' overriding the colour.
                        final List<UnitsEntity> list1 = rowsEntity.get(r).getUnits();
                        for (int w = 0; w < list1.size(); w++) {
                            layout1.setGravity(Gravity.CENTER);

                            final CircleButton btn = new CircleButton(activity);
                            btn.setText(list1.get(w).getText());
                            if (list1.get(w).getFont_size() > 0) {
                                btn.setTextSize(list1.get(w).getFont_size());
                            }
                            btn.setTextColor(Color.parseColor(list1.get(w).getFont_color()));

                            String fontcolor = mapData.get(list1.get(w).getId() + ":font_color") + "";
                            if (!IsNullOrEmpty.isEmpty(fontcolor)) {
                                btn.setTextColor(Color.parseColor(fontcolor));
                            }
                            final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp2.gravity = Gravity.CENTER;
                            lp2.setMargins(10, 10, 10, 10);
                            btn.setLayoutParams(lp2);
                            int acccount = list1.size() + 1;
                            // The width left after the fixed columns is split into one more share
                            // than there are buttons. With width 1050 px, viewwidth converting to
                            // 450 px and two buttons, each button is (1050 − 450) / 3 = 200 px
                            // wide.
                            btn.setWidth((width - DisplayUtil.dip2px(activity, viewwidth)) / (acccount));
                            btn.setGravity(Gravity.CENTER);
                            final LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp3.height = DisplayUtil.dip2px(activity, 40);
                            lp3.gravity = Gravity.CENTER;
                            layout1.setLayoutParams(lp3);

                            layout1.addView(btn);
                            // Keeping buttons non-focusable stops them from taking focus away from
                            // the item that contains them.
                            btn.setFocusable(false);
                            final int finalW = w;
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap runs the action only when the unit names an enabled
                                    // key and the data value under that key contains "true". Any
                                    // other value makes the button non-clickable for later taps.
                                    // With no enabled key the tap does nothing.
                                    if (list1.get(finalW).getEnabled() != null) {
                                        if (String.valueOf(mapData.get(list1.get(finalW).getEnabled())).contains("true")) {
                                            final ActionEntity actionEntity = list1.get(finalW).getAction();
                                            final ActionUtil actionUtil = new ActionUtil(activity, actionEntity, btn, mapData, null, null);
                                            actionUtil.ActionClick();
                                        } else {
                                            btn.setClickable(false);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Each line is added to its column after all its units, so the units stay in
                    // template order.
                    layout.addView(layout1);
                }

            }
            // Columns are added in template order, so the row reads left to right as the list
            // does.
            layoutItemall.addView(layout);
        }


        return layoutItemall;
    }

    /**
     * 获取遮罩图片
     */
    private ImageView getImage(final Map<String, Object> mapData, List<TempleEntity> list, int j) {
        // Returns the overlay ImageView for entry j, or null when the data has no
        // '<id>:frontImage' value. Callers add it above the main view only when it is non-null.
        String key1;
        ImageView imageView;
        // A missing overlay key becomes "" here instead of "null", so the check below treats it as
        // absent.
        final String frontImage_str = mapData.get(list.get(j).getId() + ":frontImage") == null ? "" : mapData.get(list.get(j).getId() + ":frontImage") + "";//遮罩图片地址
        if (frontImage_str != null
                && !"".equals(frontImage_str)
                && frontImage_str.length() > 0) {
            //获取遮罩图片
            key1 = frontImage_str;
            imageView = new ImageView(activity);
            // The overlay is sized by the entry's frontImage width and height in dip and stretched
            // with FIT_XY. It is loaded with the shared options, so a failed load shows
            // default_img.
            final int frontImage_height = list.get(j).getFrontImage_height(), frontImage_width = list.get(j).getFrontImage_width();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.width = DisplayUtil.dip2px(activity, frontImage_width);
            lp.height = DisplayUtil.dip2px(activity, frontImage_height);
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(key1, imageView, imageLoaderOptions);
            // The overlay reuses the entry's action, so a tap on it does the same as a tap on the
            // view beneath.
            final ActionEntity actionEntity = list.get(j).getAction();
            if (actionEntity != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionEntity != null) {
                            ActionUtil actionUtil = new ActionUtil(activity, actionEntity, imageView, mapData, null, null);
                            actionUtil.ActionClick();
                        }
                    }
                });
            }
            return imageView;

        }
        // An empty overlay value yields null, and the caller then adds only the main view.
        return null;
    }
}
