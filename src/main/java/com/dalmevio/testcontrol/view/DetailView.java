/*
 * Builds an Android detail screen from a list of DetailDataEntity items, turning each item's type
 * string into a nested LinearLayout branch and stacking the branches vertically in list order. The
 * constructor sets up shared state before initDetailView is called: image loading options, the
 * screen width in pixels that most width sums split up, and a Handler whose message codes 202, 212
 * and 206 each parse a JSON string from msg.obj. Every clickable element hands its action entity,
 * its view and that Handler to an ActionUtil and calls ActionClick. A single AMap is kept across
 * calls, so only the first map item ever sets the marker and camera.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.controlview.QrCodeImage;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.BlockEntity;
import com.dalmevio.testcontrol.entity.ButtonEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.TableEntity;
import com.dalmevio.testcontrol.entity.UnitsEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.DrawableUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Activity and builds its view tree; the views it returns keep references to the
 * Activity, the Handler and the entity lists through their click listeners.
 */
public class DetailView {
    private List<DetailDataEntity> entity;
    private Activity activity;
    /**
     * Image options shared by every icon item, so all of them get the same fallback drawable and
     * caching.
     */
    private DisplayImageOptions options;
    /**
     * Screen width in pixels, read once in the constructor; table cells, button rows and text
     * areas all divide or subtract from this value, so it is not refreshed if the display changes
     * later.
     */
    private int width = 0;
    private String IP;
    /**
     * Passed to MapView.onCreate for each map item, so a map can restore its own state when the
     * Activity is recreated.
     */
    private Bundle savedInstanceState;
    /**
     * Created in the constructor and shared with every ActionUtil and RightImageText built here,
     * so messages sent to it are handled by the switch below.
     */
    private Handler handler;
    /**
     * Stays null until the first map item is built; after that the null check skips marker and
     * camera setup for every later map item, even in later initDetailView calls on the same
     * instance.
     */
    private AMap aMap;
    private UiSettings mUiSettings;


    /**
     * Stores its arguments and prepares the shared state; it must run on a thread with a Looper,
     * because the no-argument Handler constructor binds to the calling thread's Looper and throws
     * otherwise.
     */
    public DetailView(Activity activity, List<DetailDataEntity> entity, String IP, Bundle savedInstanceState) {
        this.activity = activity;
        this.entity = entity;
        this.IP = IP;
        this.savedInstanceState = savedInstanceState;


        // R.drawable.no is shown both when the URI is empty and when loading fails; images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        WindowManager wm = activity.getWindowManager();
        // getDefaultDisplay().getWidth() gives the width in pixels, not dp, so it can be split
        // directly among pixel-sized layout params.
        width = wm.getDefaultDisplay().getWidth();
        // Each case reads msg.obj as a JSON string; a JSONException is only printed, and no UI
        // change follows.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A reply with code 0 shows data.desc in a short Toast; optInt reads an absent
                    // "code" as 0, so such a reply also takes this branch.
                    case 202:
                        String contents = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            if (jsonObject.optInt("code") == 0) {
                                String desc = jsonObject.optJSONObject("data").optString("desc");
                                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();

                            } else if (jsonObject.optInt("code") == -1) {
                                // Code -1 finishes the Activity first and then shows the top-level
                                // desc through XToast for 1500, only when desc is non-empty.
                                activity.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                // Code -999 opens LoginActivity over the current screen without
                                // finishing it and shows a fixed Toast message.
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                Toast.makeText(activity, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code shows the top-level desc through XToast, without
                                // the empty check used in the -1 branch.
                                XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 212:
                        // Handles a reply that carries a follow-up action: on success it shows
                        // data.action.msg when present and then runs that action itself.
                        String content_confirm = (String) msg.obj;

                        try {
                            JSONObject jsonObject = new JSONObject(content_confirm);
                            if (jsonObject.optInt("code") == 0) {
                                String desc = jsonObject.optJSONObject("data").optJSONObject("action").optString("msg");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    XToast.makeText(activity, desc, 1500).show();
                                }
                                ActionEntity actionEntity = new ActionEntity();
                                // The parsed action is run with a null view, so the follow-up has
                                // no view of its own to act on; the other codes are handled the
                                // same way as in case 202.
                                actionEntity = JsonPaser.parseAction(jsonObject.optJSONObject("data").optJSONObject("action"));
                                // Passing the same handler lets a chained action report back to
                                // this switch again.
                                ActionUtil actionUtil = new ActionUtil(activity, actionEntity, null, handler, null, null, null);
                                actionUtil.ActionClick();
                            } else if (jsonObject.optInt("code") == -1) {
                                activity.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))) {
                                    XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                                }
                            } else if (jsonObject.optInt("code") == -999) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                Toast.makeText(activity, "您被强制退出，请重新登录", Toast.LENGTH_SHORT).show();
                            } else {
                                XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 206:
                        // The JSON text is parsed into a fresh list of detail items; an empty or
                        // null result shows nothing, otherwise ActionUtil.ModalView presents the
                        // items.
                        String content = (String) msg.obj;
                        List<DetailDataEntity> dataEntities = new ArrayList<DetailDataEntity>();
                        dataEntities = JsonPaser.parseNewDetailData(activity, content);
                        if (dataEntities != null && dataEntities.size() > 0) {
                            ActionUtil actionUtil = new ActionUtil();
                            actionUtil.ModalView(activity, dataEntities);
                        }

                        break;
                }
            }
        };
    }

    /**
     * Builds one vertical LinearLayout filled to its parent and adds one child branch per item, in
     * list order. Each entity reference here, including those inside listeners, is the parameter,
     * which shadows the field of the same name. Listeners look up their item by index when
     * clicked, so they read the list as it is at click time. An item whose type matches none of
     * the branches adds nothing.
     */
    public View initDetailView(final List<DetailDataEntity> entity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.LEFT);
        linearLayout.setBackgroundResource(R.color.main_background);
        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lpl);
        // Each branch reads entity.get(i).getType() with equals, so a type string is matched
        // exactly and case-sensitively.
        for (int i = 0; i < entity.size(); i++) {

            if (entity.get(i).getType().equals("image")) {

                final LinearLayout layout_image = new LinearLayout(activity);
                layout_image.setOrientation(LinearLayout.VERTICAL);
                layout_image.removeAllViews();

                // An image item becomes an ImagePagerView over its image list, wrapped in its own
                // vertical layout.
                ImagePagerView imagePagerView = new ImagePagerView(activity, entity.get(i).getImages());

                layout_image.addView(imagePagerView);
                linearLayout.addView(layout_image);

            } else if (entity.get(i).getType().equals("table")) {
                // A table is a list of rows, each a list of cells; each row becomes a horizontal
                // line followed by a one-pixel gray divider.
                List<List<TableEntity>> tableEntities = entity.get(i).getTable();
                LinearLayout layout_table = new LinearLayout(activity);
                layout_table.setOrientation(LinearLayout.VERTICAL);
                layout_table.removeAllViews();
                layout_table.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layout_table.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The fixed pixel width replaces MATCH_PARENT here; the 20 px side margins come on
                // top of it.
                lp.width = width;
                lp.setMargins(20, 0, 20, 0);
                layout_table.setLayoutParams(lp);
                // Each cell gets an equal share of the screen width: with width 1080 and three
                // cells, each cell layout is 1080 / 3 = 360 px; integer division drops any
                // remainder.
                for (int j = 0; j < tableEntities.size(); j++) {
                    List<TableEntity> tables = tableEntities.get(j);

                    LinearLayout layout_lines = new LinearLayout(activity);
                    layout_lines.setOrientation(LinearLayout.HORIZONTAL);
                    layout_lines.removeAllViews();
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lps.width = width;
                    layout_lines.setLayoutParams(lps);
                    for (int k = 0; k < tables.size(); k++) {
                        LinearLayout layout_line = new LinearLayout(activity);
                        layout_line.setOrientation(LinearLayout.HORIZONTAL);
                        layout_line.removeAllViews();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = width / tables.size();
                        layout_line.setLayoutParams(layoutParams);

                        TextView text_lable = new TextView(activity);

                        String lable = tables.get(k).getLabel();
                        // Short labels are padded so they line up with longer ones: a
                        // three-character label "ABC" becomes "A  B  C" with two spaces between
                        // characters.
                        if (lable.length() == 3) {

                            lable = lable.substring(0, 1) + "  " + lable.substring(1, 2) + "  " + lable.substring(2, 3);

                        } else if (lable.length() == 2) {

                            // A two-character label "AB" becomes "A", eight spaces, then "B";
                            // labels of any other length are left unchanged.
                            lable = lable.substring(0, 1) + "        " + lable.substring(1);
                        }
                        text_lable.setText(lable);

                        text_lable.setTextSize(16);
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so both label_color and text_color must be valid color strings.
                        text_lable.setTextColor(Color.parseColor(tables.get(k).getLabel_color()));
                        TextView textview = new TextView(activity);
                        textview.setText(tables.get(k).getText());
                        textview.setTextSize(16);
                        textview.setTextColor(Color.parseColor(tables.get(k).getText_color()));
                        layout_line.addView(text_lable);
                        layout_line.addView(textview);
                        layout_lines.addView(layout_line);
                    }
                    layout_table.addView(layout_lines);
                    // The divider is a TextView with a gray background, one pixel high and
                    // screen-wide, added after every row including the last.
                    TextView tv_line = new TextView(activity);
                    tv_line.setWidth(width);
                    tv_line.setHeight(1);
                    tv_line.setBackgroundResource(R.color.gray);
                    layout_table.addView(tv_line);

                }
                linearLayout.addView(layout_table);
            } else if (entity.get(i).getType().equals("icon")) {
                // An icon item is drawn as a CircleImageView when isCircular is set, otherwise as
                // a plain ImageView; both branches size, load and wire the view in the same way.
                if (entity.get(i).isCircular()) {
                    final CircleImageView circleImageView = new CircleImageView(activity);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The item's width and height are given in dp and converted with
                    // DisplayUtil.dip2px; they override the MATCH_PARENT/WRAP_CONTENT given to the
                    // constructor.
                    lp.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                    lp.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                    lp.gravity = Gravity.CENTER;
                    circleImageView.setLayoutParams(lp);
                    circleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // ImageLoader loads the URI asynchronously with the shared options, so the
                    // fallback drawable appears for an empty URI or a failed load.
                    ImageLoader.getInstance().displayImage(entity.get(i).getUri(), circleImageView, options);

                    linearLayout.addView(circleImageView);
                    // The loop index is copied into a final local because the anonymous listener
                    // can only capture effectively final variables.
                    final int entityIndex = i;
                    circleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click does nothing when the item has no action; otherwise the
                            // action runs with this view as its source.
                            if (entity.get(entityIndex).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(entityIndex).getActionEntity(), circleImageView, handler, null, null, null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                } else {
                    // Same sizing, loading and click rules as the circular branch, with a plain
                    // ImageView.
                    final ImageView imageView = new ImageView(activity);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width = DisplayUtil.dip2px(activity, entity.get(i).getWidth());
                    lp.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                    lp.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(entity.get(i).getUri(), imageView, options);

                    linearLayout.addView(imageView);

                    final int entityIndex = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.get(entityIndex).getActionEntity() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.get(entityIndex).getActionEntity(), imageView, handler, null, null, null);
                                actionUtil.ActionClick();
                            }
                        }
                    });
                }
            } else if (entity.get(i).getType().equals("map")) {
                // The map item is inflated from R.layout.map_widget; its button and its MapView
                // are looked up inside that inflated view.
                View view = LayoutInflater.from(activity).inflate(R.layout.map_widget, null);
                final Button mapButton = (Button) view.findViewById(R.id.map_button);
                final int entityIndex = i;
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the icon listeners, this click does not check the action for null
                        // before creating the ActionUtil.
                        ActionUtil actionUtil = new ActionUtil(activity, entity.get(entityIndex).getActionEntity(), mapButton, handler, null, null, null);
                        actionUtil.ActionClick();
                    }
                });

                MapView mapView = (MapView) view.findViewById(R.id.map);
                // MapView needs onCreate before getMap is used; the Bundle stored by the
                // constructor is passed so the map can restore state.
                mapView.onCreate(savedInstanceState);
                // Only the first map item built by this instance reaches this block; later map
                // items get a MapView with no marker or camera move applied here.
                if (aMap == null) {
                    aMap = mapView.getMap();

                    mUiSettings = aMap.getUiSettings();


                    // Latitude and longitude are stored as strings and parsed with
                    // Double.parseDouble, which throws NumberFormatException for non-numeric text;
                    // nothing here catches it.
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.marker)))
                            .draggable(true));
                    // The camera centers on the same point at zoom level 14, and the zoom buttons
                    // are then turned off.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(entity.get(i).getLatitude()), Double.parseDouble(entity.get(i).getLongitude())), (float) 14));

                    mUiSettings.setZoomControlsEnabled(false);
                }

                // The map widget is fixed at 200 dp high across the full width.
                LinearLayout.LayoutParams lp_map = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_map.height = DisplayUtil.dip2px(activity, 200);
                view.setLayoutParams(lp_map);

                linearLayout.addView(view);

            } else if (entity.get(i).getType().equals("image_button")) {
                // An image_button item is one horizontal row of CusImageButton views that share
                // the screen width equally.
                final LinearLayout layout_units = new LinearLayout(activity);
                layout_units.setGravity(Gravity.CENTER);
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = width;
                // A background color is used only when it is non-empty, starts with "#" and is
                // longer than six characters; "#FFFFFF" passes, while "#FFF" or "FFFFFFF" fall
                // back to 20 px side padding and no color.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean startsWith = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & startsWith) {
                        layout_units.setPadding(0, 0, 0, 0);
                        layout_units.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        layout_units.setPadding(20, 0, 20, 0);
                    }
                } else {
                    layout_units.setPadding(20, 0, 20, 0);
                }
                layout_units.setLayoutParams(lp);
                layout_units.removeAllViews();
                final List<ButtonEntity> buttonEntities = entity.get(i).getButton();

                for (int j = 0; j < buttonEntities.size(); j++) {
                    final CusImageButton cusImageButton = new CusImageButton(activity);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lps.gravity = Gravity.CENTER;
                    // Each button is given width / count pixels: four buttons on a 1080 px screen
                    // get 270 px each.
                    lps.width = width / buttonEntities.size();
                    cusImageButton.setLayoutParams(lps);
                    // Label font color and size come from the item, not from the button, so every
                    // button in the row shares them; only the name, icon and action differ per
                    // button.
                    cusImageButton.setTextViewText(buttonEntities.get(j).getName(), entity.get(i).getFont_color(), entity.get(i).getFont_size());
                    cusImageButton.setImageResource(buttonEntities.get(j).getIcon());
                    final int buttonIndex = j;
                    cusImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionUtil actionUtil = new ActionUtil(activity, buttonEntities.get(buttonIndex).getAction(), cusImageButton, handler, null, null, null);
                            actionUtil.ActionClick();
                        }
                    });
                    layout_units.addView(cusImageButton);
                }
                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("textArea")) {
                // A textArea item is a row holding a label column and a text column whose widths
                // are computed so that together they span the screen.
                LinearLayout layout_units = new LinearLayout(activity);
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                boolean isBackground = false;
                // The same color test as above decides isBackground; a colored row also gets the
                // full screen width, which the width sums below depend on.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean startsWith = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & startsWith) {
                        isBackground = true;
                        lpt.width = width;
                        layout_units.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    }
                }
                lpt.setMargins(0, 0, 0, 0);
                layout_units.setLayoutParams(lpt);
                layout_units.removeAllViews();

                //文本域宽度计算
                int textWidth = 0;
                // The label's text and font size feed DisplayUtil.getTextWidth, which gives the
                // label's measured width before any layout happens.
                String lable = entity.get(i).getLabel().getText();
                int lablesize = entity.get(i).getLabel().getFont_size();
                //标题宽度

                float tWidth = DisplayUtil.getTextWidth(activity, lable, lablesize);

                // With a label, the text column gets what remains of the screen. With a background
                // it is width - label width; without one the row gets 30 px left padding and 15 dp
                // is also subtracted. For example, width 1080, a label of 200 px and a 15 dp gap
                // that converts to 45 px give 1080 - 45 - 200 = 835 px.
                if (!IsNullOrEmpty.isEmpty(lable)) {
                    if (isBackground) {
                        layout_units.setPadding(0, 0, 0, 0);
                        textWidth = (int) (width - tWidth);
                    } else {
                        layout_units.setPadding(30, 0, 0, 0);
                        //文本域宽度=屏幕宽度- 标题宽度-间距宽度15dp
                        textWidth = (int) (width - DisplayUtil.dip2px(activity, 15) - tWidth);
                    }
                }

                // The label column is as wide as the label plus the 15 dp gap, so the gap sits to
                // the right of the label inside this column.
                LinearLayout layout_one = new LinearLayout(activity);
                layout_one.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp_one = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //TextView宽度设置为文字宽度
                if (IsNullOrEmpty.isEmpty(lable)) {
                    // An empty label collapses the label column to zero width, leaving the whole
                    // row to the text column.
                    lp_one.width = 0;
                } else {
                    lp_one.width = (int) tWidth + DisplayUtil.dip2px(activity, 15);
                }
                layout_one.setLayoutParams(lp_one);
                layout_one.removeAllViews();
                TextView tv_title = new TextView(activity);
                tv_title.setText(lable);
                tv_title.setGravity(Gravity.TOP | Gravity.LEFT);
                tv_title.setSingleLine(false);
                tv_title.setTextColor(Color.parseColor(entity.get(i).getLabel().getFont_color()));
                tv_title.setTextSize(entity.get(i).getLabel().getFont_size());
                layout_one.addView(tv_title);

                // The text column holds the multi-line body text, with its own color and size
                // taken from the item's textArea settings.
                LinearLayout layout_two = new LinearLayout(activity);
                layout_two.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp_two = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //TextView宽度设置为屏幕宽度-标题宽度-15dp
                if (IsNullOrEmpty.isEmpty(lable)) {
                    // Without a label, a colored row gives the text the whole screen width and an
                    // uncolored one subtracts 15 dp; with a label it uses the textWidth computed
                    // above.
                    if (isBackground) {
                        lp_two.width = width;
                    } else {
                        lp_two.width = width - DisplayUtil.dip2px(activity, 15);
                    }
                } else {
                    lp_two.width = textWidth;
                }
                layout_two.setLayoutParams(lp_two);

                layout_two.removeAllViews();
                // The body TextView wraps onto several lines inside the fixed-width column, so
                // long text grows the row's height.
                TextView textView = new TextView(activity);
                textView.setText(entity.get(i).getTextArea().getText());
                textView.setTextColor(Color.parseColor(entity.get(i).getTextArea().getFont_color()));
                textView.setTextSize(entity.get(i).getTextArea().getFont_size());
                textView.setSingleLine(false);
                layout_two.addView(textView);
                layout_units.addView(layout_one);
                layout_units.addView(layout_two);


                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("block")) {
                // A block item is a row of groups, each group a horizontal run of tags, icon texts
                // or plain texts, with an optional gap string drawn between groups.
                final LinearLayout layout_units = new LinearLayout(activity);
                // v_align "bottom" or "top" picks that edge and any other value means vertical
                // center; align "right" or "center" picks that side and any other value means
                // left. The same mapping is applied again to each group below.
                if (entity.get(i).getV_align().equals("bottom")) {
                    if (entity.get(i).getAlign().equals("right")) {
                        layout_units.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        layout_units.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                    } else {
                        layout_units.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    }
                } else if (entity.get(i).getV_align().equals("top")) {
                    if (entity.get(i).getAlign().equals("right")) {
                        layout_units.setGravity(Gravity.RIGHT | Gravity.TOP);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        layout_units.setGravity(Gravity.CENTER | Gravity.TOP);
                    } else {
                        layout_units.setGravity(Gravity.LEFT | Gravity.TOP);
                    }
                } else {
                    if (entity.get(i).getAlign().equals("right")) {
                        layout_units.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    } else if (entity.get(i).getAlign().equals("center")) {
                        layout_units.setGravity(Gravity.CENTER);
                    } else {
                        layout_units.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The row's height is fixed from the item's height in dp, so content taller than
                // that is not given extra room.
                lp.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());

                // A valid background color gives the row full screen width, no padding and the
                // color; otherwise it gets 30 px padding on both sides.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean startsWith = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & startsWith) {
                        lp.width = width;

                        layout_units.setPadding(0, 0, 0, 0);
                        layout_units.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        layout_units.setPadding(30, 0, 30, 0);
                    }

                } else {
                    layout_units.setPadding(30, 0, 30, 0);
                }
                layout_units.setLayoutParams(lp);

                layout_units.removeAllViews();

                List<List<BlockEntity>> blockEntities = new ArrayList<List<BlockEntity>>();
                blockEntities = entity.get(i).getBlock();

                // Each inner list is one group and gets its own horizontal layout with the item's
                // alignment.
                for (int k = 0; k < blockEntities.size(); k++) {
                    final List<BlockEntity> blocks = blockEntities.get(k);
                    LinearLayout layout = new LinearLayout(activity);
                    if (entity.get(i).getV_align().equals("bottom")) {
                        if (entity.get(i).getAlign().equals("right")) {
                            layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                        } else {
                            layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                        }
                    } else if (entity.get(i).getV_align().equals("top")) {
                        if (entity.get(i).getAlign().equals("right")) {
                            layout.setGravity(Gravity.RIGHT | Gravity.TOP);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            layout.setGravity(Gravity.CENTER | Gravity.TOP);
                        } else {
                            layout.setGravity(Gravity.LEFT | Gravity.TOP);
                        }
                    } else {
                        if (entity.get(i).getAlign().equals("right")) {
                            layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        } else if (entity.get(i).getAlign().equals("center")) {
                            layout.setGravity(Gravity.CENTER);
                        } else {
                            layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }

                    // Starts from MATCH_PARENT in both directions; the width is then replaced by
                    // an equal share of the screen after the gap characters are taken out.
                    LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    //plus:连接符宽度计算
                    if (blockEntities.size() > 0) {
                        // Each gap character is counted as 16 dp, and there is one gap between
                        // each pair of groups: a one-character gap with three groups gives 1 * 16
                        // * 2 = 32 dp.
                        int gapLength = 0;
                        if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
                            gapLength = gapLength + entity.get(i).getGap().length() * 16 * (blockEntities.size() - 1);
                        }
                        // The gap total in pixels is subtracted from the width and the rest is
                        // split evenly: if dip2px turns 32 dp into 96 px on a 1080 px screen, each
                        // of three groups gets (1080 - 96) / 3 = 328 px.
                        lpb.width = (int) (width - (DisplayUtil.dip2px(activity, gapLength))) / blockEntities.size();
                    }
                    layout.setLayoutParams(lpb);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.removeAllViews();

                    int otherWidth = 0;
                    for (int g = 0; g < blocks.size(); g++) {
                        int length = blocks.get(g).getText().length();
                        otherWidth = otherWidth + (blocks.get(g).getFont_size() * length);
                    }

                    // Each block in a group is wrapped in its own horizontal layout, and one of
                    // three views is chosen: a tag, an icon with text, or a plain TextView.
                    for (int j = 0; j < blocks.size(); j++) {
                        LinearLayout layout_block = new LinearLayout(activity);
                        layout_block.setOrientation(LinearLayout.HORIZONTAL);
                        layout_block.removeAllViews();

                        // A tag block is sized from its measured text width, with its height equal
                        // to its font size in dp; its font color is also used as the tag's line
                        // color.
                        if (blocks.get(j).is_tag()) {
                            TagView tagView = new TagView(activity);
                            tagView.setLineColor(Color.parseColor(blocks.get(j).getFont_color()));
                            tagView.setText(blocks.get(j).getText());
                            tagView.setTextSize(blocks.get(j).getFont_size());
                            LinearLayout.LayoutParams lp_tag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            float tWidth = DisplayUtil.getTextWidth(activity, blocks.get(j).getText(), blocks.get(j).getFont_size());
                            lp_tag.width = (int) tWidth;
                            lp_tag.height = DisplayUtil.dip2px(activity, blocks.get(j).getFont_size());
                            tagView.setLayoutParams(lp_tag);
                            layout_block.addView(tagView);

                        } else if (blocks.get(j).isIcon() && !IsNullOrEmpty.isEmpty(blocks.get(j).getIcon_uri())) {
                            // An icon block is drawn by RightImageText, which receives the block's
                            // action and the shared handler directly, so no click listener is set
                            // here.
                            RightImageText rightImageText = new RightImageText(activity, blocks.get(j).getAction(), handler);
                            int iconWidth = blocks.get(j).getIcon_width();
                            // The icon height is font size + 1; the width is icon_width when
                            // positive, otherwise the icon is square. A 14-point block with no
                            // icon width gets a 15 x 15 icon.
                            int iconheight = blocks.get(j).getFont_size() + 1;
                            if (iconWidth > 0) {
                                rightImageText.setImageResource(blocks.get(j).getIcon_uri(), iconWidth, iconheight);
                            } else {
                                rightImageText.setImageResource(blocks.get(j).getIcon_uri(), iconheight, iconheight);
                            }
                            rightImageText.setTextViewText(blocks.get(j).getText(), blocks.get(j).getFont_color(), blocks.get(j).getFont_size(), blocks.get(j).isFont_bold());

                            layout_block.addView(rightImageText);

                        } else {
                            // A plain block stays on one line; bold is faked through the
                            // TextPaint, and a click runs the block's action only when one is set.
                            TextView textView = new TextView(activity);
                            textView.setSingleLine(true);
                            textView.setText(blocks.get(j).getText());
                            textView.setTextSize(blocks.get(j).getFont_size());
                            textView.setTextColor(Color.parseColor(blocks.get(j).getFont_color()));
                            if (blocks.get(j).isFont_bold()) {
                                TextPaint tp = textView.getPaint();
                                tp.setFakeBoldText(true);
                            }
                            if (blocks.get(j).getAction() != null) {
                                final int blockIndex = j;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActionUtil actionUtil = new ActionUtil(activity, blocks.get(blockIndex).getAction(), textView, handler, null, null, null);
                                        actionUtil.ActionClick();
                                    }
                                });
                            }
                            layout_block.addView(textView);
                        }
                        layout.addView(layout_block);

                    }


                    // The group is added before its separator, so separators end up between groups
                    // in the row.
                    layout_units.addView(layout);

                    //plus:一个TextView用于绘制分隔符
                    if (k < (blockEntities.size() - 1)) {
                        // A separator is added only after groups that are not last, so n groups
                        // get n - 1 separators, matching the count used in the width sum above; an
                        // empty gap string adds none.
                        if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap())) {
                            TextView tv_line = new TextView(activity);
                            tv_line.setText(entity.get(i).getGap());
                            tv_line.setTextSize(16);
                            LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lpt.gravity = Gravity.CENTER;
                            tv_line.setLayoutParams(lpt);
                            tv_line.setPadding(0, DisplayUtil.dip2px(activity, 3), 0, 0);
                            // The separator's height comes from gap_size in dp, with 3 dp top
                            // padding; gap_color is applied only when non-empty, otherwise the
                            // TextView keeps its default text color.
                            tv_line.setHeight(DisplayUtil.dip2px(activity, entity.get(i).getGap_size()));
                            if (!IsNullOrEmpty.isEmpty(entity.get(i).getGap_color())) {
                                tv_line.setTextColor(Color.parseColor(entity.get(i).getGap_color()));
                            }
                            layout_units.addView(tv_line);
                        }
                    }
                }
                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("line")) {
                // A line item is a centered, screen-wide, one-pixel line inside a container whose
                // height comes from the item in dp, so the height sets the space around the line.
                LinearLayout layout_units = new LinearLayout(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = width;
                lp.height = DisplayUtil.dip2px(activity, entity.get(i).getHeight());
                layout_units.setLayoutParams(lp);
                layout_units.setGravity(Gravity.CENTER);
                layout_units.removeAllViews();
                TextView textView = new TextView(activity);
                textView.setBackgroundResource(R.color.lineColor);
                textView.setHeight(1);
                textView.setWidth(width);
                layout_units.addView(textView);
                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("col")) {
                // A col item lays out units side by side, each with a width in dp, where one unit
                // can stretch to fill what the others leave.
                final List<UnitsEntity> unitsEntities = entity.get(i).getUnits();
                //文本宽度计算
                int otherWidth = 0;
                // otherWidth sums the dp widths of all units, including any full-width unit, so
                // that unit's own stored width is also subtracted from the screen width.
                for (int g = 0; g < unitsEntities.size(); g++) {
                    otherWidth = otherWidth + unitsEntities.get(g).getWidth();
                }

                // Units are aligned left and to the bottom; the 20/40 px side margins and 10/20 px
                // padding are added on top of the full screen width.
                final LinearLayout layout_units = new LinearLayout(activity);
                layout_units.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = width;
                lp.setMargins(20, 0, 40, 0);
                layout_units.setLayoutParams(lp);

                layout_units.removeAllViews();
                layout_units.setPadding(10, 0, 20, 0);

                for (int k = 0; k < unitsEntities.size(); k++) {
                    LinearLayout layout_part = new LinearLayout(activity);
                    layout_part.setGravity(Gravity.LEFT);
                    layout_part.setOrientation(LinearLayout.HORIZONTAL);
                    layout_part.removeAllViews();


                    if (unitsEntities.size() > 1) {
                        LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // With two or more units, a full-width unit gets width minus the converted
                        // dp total and the others get their own dp width. For example, units of 60
                        // dp and a full-width unit of 0 dp give the full-width unit width -
                        // dip2px(60).
                        if (unitsEntities.get(k).isFull_width()) {
                            //屏幕宽度-文本宽度
                            lp_part.width = width - DisplayUtil.dip2px(activity, otherWidth);
                            layout_part.setLayoutParams(lp_part);
                        } else {
                            lp_part.width = DisplayUtil.dip2px(activity, unitsEntities.get(k).getWidth());
                            layout_part.setLayoutParams(lp_part);
                        }
                    } else {
                        // A single unit takes the whole screen width whatever its own width or
                        // full_width flag says.
                        LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_part.width = width;
                        layout_part.setLayoutParams(lp_part);
                    }

                    // The TextView takes the unit's own text, size and color; fake bold is applied
                    // when requested.
                    final TextView textView = new TextView(activity);
                    textView.setText(unitsEntities.get(k).getText());
                    textView.setTextSize(unitsEntities.get(k).getFont_size());
                    textView.setTextColor(Color.parseColor(unitsEntities.get(k).getFont_color()));
                    if (unitsEntities.get(k).isFont_bold()) {
                        TextPaint tp = textView.getPaint();
                        tp.setFakeBoldText(true);
                    }
                    // A link overrides the unit's color with the main color and underlines the
                    // text; setFlags replaces all other paint flags with the underline flag.
                    if (unitsEntities.get(k).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }
                    // A click runs the unit's action only when one is set, using the action as it
                    // is in the list at click time.
                    if (unitsEntities.get(k).getAction() != null) {
                        final int unitIndex = k;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, unitsEntities.get(unitIndex).getAction(), textView, handler, null, null, null);
                                actionUtil.ActionClick();
                            }
                        });
                    }

                    // An icon is drawn only when the unit has both the icon flag and a non-empty
                    // icon URI; DrawableUtil.drawRightImage is then called on a new thread.
                    if (unitsEntities.get(k).isIcon() && !IsNullOrEmpty.isEmpty(unitsEntities.get(k).getIcon_uri())) {
                        int textWidth = unitsEntities.get(k).getIcon_width();
                        // A positive icon_width is passed with the item's font size; otherwise the
                        // item's font size is passed for both values. Either way the size comes
                        // from the item, not the unit.
                        if (textWidth > 0) {
                            final int unitIndex = k;
                            final int entityIndex = i;
                            // A new Thread is started for each icon, so several icons in one row
                            // load concurrently and finish in no fixed order.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntities.get(unitIndex).getIcon_uri(), entity.get(entityIndex).getFont_size(), textWidth);
                                }
                            }.start();
                        } else {
                            final int unitIndex = k;
                            final int entityIndex = i;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntities.get(unitIndex).getIcon_uri(), entity.get(entityIndex).getFont_size(), entity.get(entityIndex).getFont_size());
                                }
                            }.start();
                        }
                    }

                    // Right-aligned units fill their part and put the text at the right edge with
                    // 40 px right padding; both branches of the inner check apply the same
                    // settings.
                    if (unitsEntities.get(k).getAlign().equals("right")) {
                        if (unitsEntities.size() > 2 && k == unitsEntities.size() - 1) {
                            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lps.gravity = Gravity.RIGHT;
                            textView.setLayoutParams(lps);
                            textView.setGravity(Gravity.RIGHT);
                            textView.setPadding(0, 0, 40, 0);
                        } else {
                            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lps.gravity = Gravity.RIGHT;
                            textView.setLayoutParams(lps);
                            textView.setGravity(Gravity.RIGHT);
                            textView.setPadding(0, 0, 40, 0);
                        }
                    } else if (unitsEntities.get(k).getAlign().equals("center")) {
                        // Centered units fill their part and center the text; any other align
                        // value keeps the TextView's default wrap-content params.
                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lps.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(lps);
                        textView.setGravity(Gravity.CENTER);
                    }
                    layout_part.addView(textView);
                    layout_units.addView(layout_part);
                }
                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("QrCode")) {
                // A QrCode item hands a new ImageView to QrCodeImage, which renders the item's
                // text using the item's width and height.
                ImageView imageView = new ImageView(activity);
                QrCodeImage qrCodeImage = new QrCodeImage(imageView);
                qrCodeImage.initImageView(activity, entity.get(i).getText(), entity.get(i).getWidth(), entity.get(i).getHeight());
                linearLayout.addView(imageView);
            } else if (entity.get(i).getType().equals("text")) {
                // A text item is a single row of units, each a TextView followed by a 20 px
                // spacer.
                final LinearLayout layout_units = new LinearLayout(activity);
                layout_units.setGravity(Gravity.LEFT);
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = width;

                // A valid background color removes the row's margins and applies the color;
                // otherwise the row keeps 20/40 px side margins.
                if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                    boolean startsWith = entity.get(i).getBackground_color().startsWith("#");
                    if (entity.get(i).getBackground_color().length() > 6 & startsWith) {
                        lp.setMargins(0, 0, 0, 0);
                        layout_units.setBackgroundColor(Color.parseColor(entity.get(i).getBackground_color()));
                    } else {
                        lp.setMargins(20, 0, 40, 0);
                    }

                } else {
                    lp.setMargins(20, 0, 40, 0);
                }
                layout_units.setLayoutParams(lp);
                layout_units.removeAllViews();
                layout_units.setPadding(10, 0, 20, 0);
                // The units share the row's horizontal space with no width split, so each TextView
                // keeps its own wrap-content width unless it is aligned.
                final List<UnitsEntity> unitsEntity = entity.get(i).getUnits();
                for (int j = 0; j < unitsEntity.size(); j++) {
                    final TextView textView = new TextView(activity);

                    // Text size comes from the item, so every unit in the row shares one size.
                    textView.setTextSize(entity.get(i).getFont_size());

                    // A unit's color is applied only when it starts with "#" and is longer than
                    // six characters; otherwise the TextView keeps its default color.
                    if (unitsEntity.get(j).getFont_color().startsWith("#") && unitsEntity.get(j).getFont_color().length() > 6) {
                        textView.setTextColor(Color.parseColor(unitsEntity.get(j).getFont_color()));
                    }

                    // The tag border is drawn only for non-empty text, so an empty tag unit shows
                    // no empty box.
                    if (unitsEntity.get(j).is_tag() && unitsEntity.get(j).getText().length() > 0) {
                        textView.setBackgroundResource(R.drawable.bg_border_detailtag);
                    }

                    // Link styling comes after the color step, so a link always shows in the main
                    // color with an underline.
                    if (unitsEntity.get(j).isLink()) {
                        textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }

                    // As in the other rows, a click resolves the unit's action by index when it
                    // happens.
                    if (unitsEntity.get(j).getAction() != null) {
                        final int unitIndex = j;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, unitsEntity.get(unitIndex).getAction(), textView, handler, null, null, null);
                                actionUtil.ActionClick();
                            }
                        });
                    }

                    // Right alignment fills the row and adds a 40 px right margin; center
                    // alignment fills the row and centers the text.
                    if (unitsEntity.get(j).getAlign().equals("right")) {
                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lps.gravity = Gravity.RIGHT;
                        lps.setMargins(0, 0, 40, 0);
                        textView.setLayoutParams(lps);
                        textView.setGravity(Gravity.RIGHT);
                    }
                    if (unitsEntity.get(j).getAlign().equals("center")) {
                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lps.gravity = Gravity.CENTER_HORIZONTAL;
                        textView.setLayoutParams(lps);
                        textView.setGravity(Gravity.CENTER);
                    }
                    // Empty text is never set, so such a TextView stays blank.
                    if (unitsEntity.get(j).getText().length() > 0) {
                        textView.setText(unitsEntity.get(j).getText());
                    }

                    // Icon drawing follows the same rules as in col rows: one background thread
                    // per icon and sizes from the item's font size.
                    if (unitsEntity.get(j).isIcon() && !IsNullOrEmpty.isEmpty(unitsEntity.get(j).getIcon_uri())) {
                        int textWidth = unitsEntity.get(j).getIcon_width();
                        if (textWidth > 0) {
                            final int unitIndex = j;
                            final int entityIndex = i;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(unitIndex).getIcon_uri(), entity.get(entityIndex).getFont_size(), textWidth);
                                }
                            }.start();
                        } else {
                            final int unitIndex = j;
                            final int entityIndex = i;
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    DrawableUtil.drawRightImage(activity, textView, unitsEntity.get(unitIndex).getIcon_uri(), entity.get(entityIndex).getFont_size(), entity.get(entityIndex).getFont_size());
                                }
                            }.start();
                        }
                    }

                    // The 20 px spacer follows every unit, including the last, so the row always
                    // ends with one spacer.
                    TextView tv_placeholder = new TextView(activity);
                    tv_placeholder.setWidth(20);
                    layout_units.addView(textView);
                    layout_units.addView(tv_placeholder);
                }
                linearLayout.addView(layout_units);
            } else if (entity.get(i).getType().equals("button")) {
                // A button item is a centered row of bordered Buttons, each running its own unit's
                // action when clicked.
                final LinearLayout layout_units = new LinearLayout(activity);
                layout_units.setGravity(Gravity.LEFT);
                layout_units.setOrientation(LinearLayout.HORIZONTAL);
                layout_units.removeAllViews();
                layout_units.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width = width;
                lp.setMargins(20, 0, 20, 0);
                layout_units.setLayoutParams(lp);
                final List<UnitsEntity> unitsEntity = entity.get(i).getUnits();
                for (int j = 0; j < unitsEntity.size(); j++) {
                    // Gravity is reset to CENTER on every pass, so a row with at least one button
                    // is centered, while an empty row keeps LEFT.
                    layout_units.setGravity(Gravity.CENTER);
                    final Button button = new Button(activity);
                    button.setText(unitsEntity.get(j).getText());
                    button.setTextColor(Color.parseColor(unitsEntity.get(j).getFont_color()));
                    button.setBackgroundResource(R.drawable.bg_border_maincolor);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lps.gravity = Gravity.CENTER;
                    lps.setMargins(20, 0, 20, 0);
                    button.setLayoutParams(lps);
                    // Each button width is width / (count + 1), which leaves room for the 20 px
                    // margins: two buttons on a 1080 px screen get 1080 / 3 = 360 px each.
                    int s = unitsEntity.size() + 1;
                    button.setWidth(width / (s));
                    button.setGravity(Gravity.CENTER);
                    layout_units.addView(button);
                    final int unitIndex = j;
                    // The click reads the unit's action by index when tapped and passes it to
                    // ActionUtil without a null check.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionUtil actionUtil = new ActionUtil(activity, unitsEntity.get(unitIndex).getAction(), button, handler, null, null, null);
                            actionUtil.ActionClick();
                        }
                    });
                }
                linearLayout.addView(layout_units);
            }
        }

        // The root layout is returned to the caller, which must attach it to its own container for
        // it to be shown.
        return linearLayout;
    }
}
