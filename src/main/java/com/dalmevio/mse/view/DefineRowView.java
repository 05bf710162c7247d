/*
 * Builds one horizontal row of a server-described screen: each DefineRowEntity in the list becomes
 * an image, a text, an input, a password input, an image-verification button or a nested widget,
 * placed left to right in a LinearLayout that the draw methods return. Row height is taken in dp
 * and row width in raw pixels, and any wrapping entity switches the row height to WRAP_CONTENT.
 * Click actions, inputs and widgets all receive the same mMap; the verification button sends mMap
 * as request parameters and writes the server's returned key/value pair back into it. Both
 * constructors read baseuri and token from the "token" preferences; drawDefineView builds with the
 * Activity given to the first constructor, while drawNewDefineView takes its FragmentActivity as
 * an argument. The single timer field holds the 60-second countdown that dealTimer builds after a
 * successful verification request.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.InputView;
import com.dalmevio.mse.definewidget.WidgetView;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.DefineRowEntity;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.util.ViewHidden;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.ResponseHandler;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one row's configuration and the shared maps. Each draw call creates a fresh container and
 * fresh children, so drawing twice gives two separate rows that still share mMap, the dialog and
 * the timer field.
 */
public class DefineRowView {
    /**
     * Entities are drawn in list order; a null or empty list gives a row with only its size and
     * background.
     */
    private List<DefineRowEntity> data;
    /**
     * Row width, applied as pixels exactly as given, without the dp conversion that height gets.
     */
    private int width;
    /**
     * Row height in dp. Besides sizing the row, it is passed to every InputView and WidgetView and
     * is the threshold that a text entity's font_size * 2 is compared against.
     */
    private int height;
    /**
     * Used only when it starts with "#" and is longer than six characters; other values leave the
     * row without a background colour.
     */
    private String background_color;
    /**
     * Set only by the Activity constructor. drawDefineView builds every view, Glide request and
     * callback with it.
     */
    Activity activity;
    private String background_url;
    private ActionEntity actionEntity;
    /**
     * Shared form map: handed to ActionUtil, InputView and WidgetView, copied into the
     * verification request parameters, and updated with the key/value pair that a successful
     * verification response returns.
     */
    private Map<String, String> mMap;
    /**
     * Passed to plain inputs and widgets; password inputs receive null instead.
     */
    private Map<String, MapObject> mMapView;
    private InitNavigation initNavigation;
    private boolean isPopup;
    /**
     * Passed through unchanged to InputView and WidgetView.
     */
    private Map<String, String> moreMap;
    /**
     * Countdown for the verification button. dealTimer replaces it after each successful response,
     * and the success handler cancels the old one first. One field serves every imgVerify button
     * this instance draws.
     */
    CountDownTimer timer;
    /**
     * Shown when a verification request starts and dismissed on success, finish, failure or when
     * the request cannot be started.
     */
    LoadingDialog dialog;
    /**
     * Read from the "token" preferences; a missing key yields an empty string, so post_url is then
     * requested with no prefix.
     */
    private String token, baseUri;
    private UrlManager urlManager;
    /**
     * Set only by the FragmentActivity constructor, which leaves the activity field null.
     */
    private FragmentActivity fragmentActivity;

    /**
     * Stores the row configuration and reads baseuri and token from the private "token"
     * preferences file, with an empty string for any key that is absent. An instance built here is
     * drawn with drawDefineView, which relies on the activity field set below.
     */
    public DefineRowView(Activity activity, List<DefineRowEntity> data, int height, String background_url,
                         String background_color, int width, Map<String, String> mMap, Map<String, MapObject> mMapView,
                         InitNavigation initNavigation, ActionEntity actionEntity, boolean ispopup, Map<String, String> moreMap) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.background_color = background_color;
        this.background_url = background_url;
        this.width = width;
        this.mMap = mMap;
        this.mMapView = mMapView;
        this.initNavigation = initNavigation;
        this.isPopup = ispopup;
        this.moreMap = moreMap;
        urlManager = new UrlManager(activity);
        dialog = new LoadingDialog(activity);
        SharedPreferences shp = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
        baseUri = shp.getString("baseuri", "");
        token = shp.getString("token", "");
        this.actionEntity = actionEntity;
    }

    /**
     * Same setup for a FragmentActivity. The activity is stored in fragmentActivity while the
     * activity field stays null, so an instance built here is drawn through drawNewDefineView,
     * which receives its activity again as an argument.
     */
    public DefineRowView(FragmentActivity activity, List<DefineRowEntity> data, int height, String background_url,
                         String background_color, int width, Map<String, String> mMap, Map<String, MapObject> mMapView,
                         InitNavigation initNavigation, ActionEntity actionEntity, boolean ispopup, Map<String, String> moreMap, boolean b) {
        this.fragmentActivity = activity;
        this.data = data;
        this.height = height;
        this.background_color = background_color;
        this.background_url = background_url;
        this.width = width;
        this.mMap = mMap;
        this.mMapView = mMapView;
        this.initNavigation = initNavigation;
        this.isPopup = ispopup;
        this.moreMap = moreMap;
        // The UrlManager and the loading dialog are bound to the FragmentActivity given here,
        // whichever activity the draw method later receives.
        urlManager = new UrlManager(activity);
        dialog = new LoadingDialog(activity);
        SharedPreferences shp = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
        baseUri = shp.getString("baseuri", "");
        token = shp.getString("token", "");
        this.actionEntity = actionEntity;
    }

    /**
     * Builds a new row from data with the stored activity. It sizes the container, applies the
     * optional background colour and image, then adds one child per entity, chosen by type, in
     * list order, and returns the container. An entity with an unrecognised type adds nothing; a
     * null type throws at the first equals check.
     */
    public View drawDefineView() {
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is dp converted by DisplayUtil.dip2px; width is used as given in pixels.
        params.height = DisplayUtil.dip2px(activity, height);
        params.width = width;
        layout.setLayoutParams(params);
        layout.removeAllViews();
        // The length test accepts "#RRGGBB" (seven characters) and "#AARRGGBB"; a short form such
        // as "#FFF" is skipped rather than passed to parseColor, which would reject it. A longer
        // string that is neither form still makes parseColor throw.
        if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#") && background_color.length() > 6) {
            layout.setBackgroundColor(Color.parseColor(background_color));
        }
        if (!IsNullOrEmpty.isEmpty(background_url)) {
            // The image URL is loaded onto the row background through the Volley helper, after any
            // colour set above.
            VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(background_url, layout);
        }
        // No braces: the whole loop is this if's only statement.
        if (data != null && data.size() > 0)
            for (int j = 0; j < data.size(); j++) {
                String type = data.get(j).getType();
                boolean isNoPlace = data.get(j).isNoPlace();
                boolean isHidden = data.get(j).isHidden();
                final DefineRowEntity entity = data.get(j);
                boolean wrap = entity.isWrap();
                // params belongs to the whole row, so one wrapping entity sets the row height to
                // WRAP_CONTENT for good; later non-wrapping entities do not restore the dp height.
                if (wrap) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
                // Each branch builds exactly one child, except widget, which hands the row itself
                // to WidgetView.
                if (type.equals("img")) {
                    final ImageView view;
                    // Circular images always use CENTER_CROP; the scale-type rules below skip
                    // them.
                    if (entity.isIs_circle()) {
                        view = new CircularImageView(activity);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        view = new ImageView(activity);
                    }
                    LinearLayout.LayoutParams ViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    // Zero or negative height wraps the image; width has no such fallback and is
                    // always converted from dp.
                    if (entity.getHeight() <= 0) {
                        ViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        ViewParams.height = DisplayUtil.dip2px(activity, entity.getHeight());
                    }
                    ViewParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    view.setLayoutParams(ViewParams);
                    if (!entity.isIs_circle()) {
                        // Without a border radius, imageMode 1 keeps proportions inside the box
                        // and any other value, including unset, stretches to fill. With a radius
                        // the scale type is left alone and Glide's CenterCrop transform below does
                        // the cropping.
                        if (entity.getBorderRadius() <= 0) {
                            // ImageMode为0-铺满，未设置按铺满展示；为1-按比例展示
                            if (entity.getImageMode() != 1) {
                                view.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        }
                        // mode 取值: ("aspectFit", "scaleToFill", "aspectFill")
                        if (entity.getMode() != null) {
                            // A recognised mode overrides the choice above; an unknown string
                            // keeps it. Example: imageMode 1 with mode "scaleToFill" ends as
                            // FIT_XY. "aspectFill" maps to CENTER, which centres without scaling.
                            switch (entity.getMode()) {
                                case "scaleToFill":
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    break;
                                case "aspectFit":
                                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    break;
                                case "aspectFill":
                                    view.setScaleType(ImageView.ScaleType.CENTER);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    final ImageView imageView = view;
                    // Posting to the main looper defers the Glide load; when drawing runs on the
                    // main thread, it waits until the current work, including adding this view to
                    // the row, has finished. isDestroyed is checked at that later moment so no
                    // load starts for an activity that has already gone.
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                // Only a positive radius on a non-circular image gets CenterCrop
                                // plus rounded corners, with the radius converted from dp.
                                // Circular images and images with no radius both take the plain
                                // load.
                                if (entity.getBorderRadius() > 0) {
                                    if (!entity.isIs_circle()) {
                                        if (!activity.isDestroyed()) {
                                            Glide.with(activity)
                                                    .load(entity.getUrl())
                                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(activity, entity.getBorderRadius()))))
                                                    .into(imageView);
                                        }
                                    } else {
                                        if (!activity.isDestroyed()) {
                                            Glide.with(activity)
                                                    .load(entity.getUrl())
                                                    .into(imageView);
                                        }
                                    }
                                } else {
                                    if (!activity.isDestroyed()) {
                                        Glide.with(activity)
                                                .load(entity.getUrl())
                                                .into(imageView);
                                    }
                                }
                            }
                            super.handleMessage(msg);
                        }
                    };
                    // what = 1 is the only value handleMessage acts on.
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                    // A fresh ActionUtil is built on every click with the shared mMap, so the
                    // action sees the map's contents at click time, not at draw time.
                    if (entity.getAction() != null) {
                        view.setClickable(true);
                        final ImageView finalView = view;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.getAction(), finalView, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        });
                    } else {
                        view.setClickable(false);
                    }
                    // The hidden and no-place flags are applied before the view joins the row.
                    ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                    layout.addView(view);
                } else if (type.equals("text")) {
                    final CountNumberView countNumberView;
                    countNumberView = new CountNumberView(activity);
                    // Animated mode: duration is given in seconds and converted to milliseconds.
                    // unit, after and their styling are not applied in this branch.
                    if (entity.getDuration() > 0) {
                        countNumberView.setDuration(entity.getDuration() * 1000);
                        String text = entity.getText();
                        if (!IsNullOrEmpty.isEmpty(text)) {
                            // A dot selects float parsing with the two-decimal format, otherwise
                            // int parsing with none. For example, String.format("%1$01.2f", 12.5f)
                            // gives "12.50". Non-numeric text, or a whole number outside int
                            // range, throws NumberFormatException.
                            if (text.contains(".")) {
                                countNumberView.showNumberWithAnimation(Float.parseFloat(text), "%1$01.2f");
                            } else {
                                countNumberView.showNumberWithAnimation(Integer.parseInt(text), "%1$01.0f");
                            }
                        }
                    } else {
                        // The unit gets its own colour only when that colour starts with "#";
                        // otherwise it uses the main font colour.
                        String unitFontColor = entity.getUnitFontColor();
                        if (TextUtils.isEmpty(unitFontColor) || !unitFontColor.startsWith("#")) {
                            unitFontColor = entity.getFont_color();
                        }
                        // The unit size falls back to font_size as text. It must parse as a float,
                        // because it is converted from sp to px below.
                        String unitFontSize = entity.getUnitFontSize();
                        if (TextUtils.isEmpty(unitFontSize)) {
                            unitFontSize = entity.getFont_size() + "";
                        }
                        String unit = entity.getUnit();
                        if (!TextUtils.isEmpty(unit)) {
                            // Wraps the unit in the custom myfont tag that HtmlTagHandler reads,
                            // with the size already in px. Example: unit "kg", colour "#FF0000"
                            // and size "12" give <myfont color=#FF0000 size=P>kg</myfont>, where P
                            // is sp2px of 12.
                            unit = "<myfont color=" + unitFontColor + " size=" + DisplayUtil.sp2px(activity, Float.parseFloat(unitFontSize)) + ">" + unit + "</myfont>";
                        }
                        // after is appended outside the tag, so it takes the main text style; on
                        // its own it is enough to switch to HTML rendering.
                        if (!TextUtils.isEmpty(entity.getAfter())) {
                            unit = (TextUtils.isEmpty(unit) ? "" : unit) + entity.getAfter();
                        }
                        // Plain setText is used only when both unit and after are empty, so markup
                        // inside text is parsed only when a suffix exists. Example: text "5", unit
                        // "kg", after "/d" renders 5, then the styled kg, then /d.
                        if (TextUtils.isEmpty(unit)) {
                            countNumberView.setText(entity.getText());
                        } else {
                            countNumberView.setText(Html.fromHtml(entity.getText() + unit, null, new HtmlTagHandler("myfont")));
                        }
                    }
                    // Width comes from dp; height wraps the text.
                    LinearLayout.LayoutParams ViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    ViewParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    String align = entity.getAlign();
                    // Gravity is set both on the layout params (placement within the row) and on
                    // the view (text inside its box). An empty align leaves both at their
                    // defaults; any unrecognised value falls through to left.
                    if (!IsNullOrEmpty.isEmpty(entity.getAlign())) {
                        if (align.equals("right")) {
                            ViewParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            countNumberView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        } else if (align.equals("center")) {
                            ViewParams.gravity = Gravity.CENTER;
                            countNumberView.setGravity(Gravity.CENTER);
                        } else if(align.equals("top")){
                            ViewParams.gravity = (Gravity.TOP | Gravity.LEFT);
                            countNumberView.setGravity(Gravity.TOP | Gravity.LEFT);
                        } else {
                            ViewParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            countNumberView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }
                    countNumberView.setLayoutParams(ViewParams);
                    // Converts the double size to float through its string form. The view size
                    // uses font_size_double, while the overflow check below uses the int
                    // font_size.
                    countNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(String.valueOf(entity.getFont_size_double())));
                    // An empty colour means white. A "#" string of seven or more characters is
                    // parsed after trimming, though its length is checked before the trim.
                    // Anything else goes to Utils.strToHextColor with white as the fallback
                    // argument.
                    if (TextUtils.isEmpty(entity.getFont_color())) {
                        countNumberView.setTextColor(Color.WHITE);
                    } else if (entity.getFont_color().startsWith("#") && entity.getFont_color().length() > 6) {
                        countNumberView.setTextColor(Color.parseColor(entity.getFont_color().trim()));
                    } else {
                        countNumberView.setTextColor(Utils.strToHextColor(entity.getFont_color(), "#FFFFFF"));
                    }
                    if (entity.isFont_bold()) {
                        countNumberView.getPaint().setFakeBoldText(true);
                    }
                    if (entity.isDelete_line()) {
                        // setFlags replaces the paint's whole flag set with strike-through instead
                        // of adding to the existing flags.
                        countNumberView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // Example: font_size 24 with row height 40 gives 48 > 40, so the line limit
                    // and end ellipsis are applied here. The block after the click handler applies
                    // its own limits to every text entity, whatever this check gives.
                    if (entity.getFont_size() * 2 > this.height) {
                        if (!entity.isWrap()) {
                            countNumberView.setMaxLines(1);
                        } else {
                            // A lineNum of 0 means no line limit is set.
                            if (entity.getLineNum() != 0) {
                                countNumberView.setMaxLines(entity.getLineNum());
                            }
                            // NaN marks an unset line height; the value is rounded to whole dp
                            // before conversion.
                            if (!Double.isNaN(entity.getLine_height())) {
                                countNumberView.setLineHeight(DisplayUtil.dip2px(activity, (int) Math.round(entity.getLine_height())));
                            }
                        }
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    if (!IsNullOrEmpty.isEmpty(entity.getBackground_color()) && entity.getBackground_color().startsWith("#") && entity.getBackground_color().length() > 6) {
                        countNumberView.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
                    }
                    // A background image needs a positive background_height. These params replace
                    // the earlier ones, dropping the entity width and the align gravity, and the
                    // text is centred.
                    if (!IsNullOrEmpty.isEmpty(entity.getBackground_url()) && entity.getBackground_height() > 0) {
                        LinearLayout.LayoutParams ViewParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        if (entity.isWrap()) {
                            ViewParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            // A fractional height between 0 and 1 gets 2 dp, while the width still
                            // comes from the raw value. Otherwise the box is square, e.g. 30 gives
                            // 30 dp by 30 dp.
                            if (entity.getBackground_height() < 1) {
                                ViewParams2.height = DisplayUtil.dip2px(activity, 2);
                            } else {
                                ViewParams2.height = DisplayUtil.dip2px(activity, entity.getBackground_height());
                            }
                            ViewParams2.width = DisplayUtil.dip2px(activity, entity.getBackground_height());
                        }
                        countNumberView.setLayoutParams(ViewParams2);
                        countNumberView.setGravity(Gravity.CENTER);
                        // For wrapping text the height becomes line count times line height, using
                        // whatever layout the view holds at this point.
                        if (entity.isWrap()) {
                            countNumberView.invalidate();
                            countNumberView.setHeight(countNumberView.getLineCount() * countNumberView.getLineHeight());
                        }
                        VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(entity.getBackground_url(), countNumberView);
                    }
                    // Same click wiring as for images, with this text view passed as the source
                    // view.
                    if (entity.getAction() != null) {
                        countNumberView.setClickable(true);
                        countNumberView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.getAction(), countNumberView, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        });
                    } else {
                        countNumberView.setClickable(false);
                    }
                    // Applies to every text entity: non-wrapping text is one ellipsized line;
                    // wrapping text gets lineNum (0 means unlimited), an optional line height and
                    // end ellipsis.
                    if (!entity.isWrap()) {
                        countNumberView.setMaxLines(1);
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        if (entity.getLineNum() != 0) {
                            countNumberView.setMaxLines(entity.getLineNum());
                        }
                        if (!Double.isNaN(entity.getLine_height())) {
                            countNumberView.setLineHeight(DisplayUtil.dip2px(activity, (int) Math.round(entity.getLine_height())));
                        }
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    ViewHidden.setViewHidden(isNoPlace, isHidden, countNumberView);
                    layout.addView(countNumberView);
                } else if (type.equals("input")) {
                    // Plain input: the width is passed as the raw entity value and the height is
                    // the row height. Unlike the password case, it receives the entity's action
                    // and mMapView.
                    InputView inputView = new InputView(activity, entity.getId(), entity.getWidth(), height, entity.getRule(),
                            entity.isFont_bold(), false, entity.getFont_color(), entity.getFont_size(),
                            entity.getPlaceHold(), entity.getValue(), entity.getRule(), entity.getAction(),
                            mMap, isPopup, moreMap, mMapView);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, inputView);
                    layout.addView(inputView);
                } else if (type.equals("password")) {
                    // Password input: the true flag marks it, and the action and mMapView are
                    // passed as null.
                    InputView inputView = new InputView(activity, entity.getId(), entity.getWidth(), height, entity.getRule(),
                            entity.isFont_bold(), true, entity.getFont_color(), entity.getFont_size(), entity.getPlaceHold(),
                            entity.getValue(), entity.getRule(), null, mMap, isPopup, moreMap, null);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, inputView);
                    layout.addView(inputView);
                } else if (type.equals("imgVerify")) {
                    // Verification button: a tap posts to baseUri + post_url and, on success,
                    // shows the returned image with a 60-second countdown.
                    final Button button = new Button(activity);
                    LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    bottomParams.height = DisplayUtil.dip2px(activity, entity.getHeight());
                    bottomParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    button.setLayoutParams(bottomParams);
                    // setTextSize with a bare float uses sp units.
                    button.setTextSize(entity.getFont_size());
                    // No check here: font_color must be a valid #RRGGBB or #AARRGGBB string, or
                    // parseColor throws while the row is drawn.
                    button.setTextColor(Color.parseColor(entity.getFont_color()));
                    // The starting background is the entity url; dealTimer swaps in the returned
                    // image and restores this url when the countdown ends.
                    VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(entity.getUrl(), button);
                    button.setContentDescription(activity.getString(R.string.verify_code));
                    button.setPadding(0, 0, 0, 0);
                    button.setOnClickListener(v -> {
                        NetworkFactory factory = OkhttpFactory.getInstance();
                        ResponseHandler entity1 = new ResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                dialog.dismiss();
                                try {
                                    // The running countdown is cancelled first, so the old timer
                                    // stops before a new one replaces it.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    // Code "1" means success. data.key and data.val go into mMap
                                    // so later submissions carry them, and data.src becomes the
                                    // image shown during the countdown. dealTimer only builds the
                                    // timer, so start must follow it.
                                    if (jsonObject.getString("code").equals("1")) {
                                        JSONObject o = (JSONObject) jsonObject.get("data");
                                        mMap.put((String) o.get("key"), o.get("val").toString());
                                        dealTimer(activity, button, entity.getUrl(), o.get("src").toString()
                                                , entity.getFont_size(), entity.getFont_color());
                                        timer.start();
                                    } else {
                                        // Any other code shows the server's info text as a toast.
                                        String info = jsonObject.getString("info");
                                        ToastUtils.showToast(info);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                                dialog.dismiss();
                            }
                        };
                        // Network failure closes the dialog and hands the message to NetTool's
                        // exception dialog.
                        FailCallback errorCallback = msg -> {
                            this.dialog.dismiss();
                            NetTool.showExceptionDialog(activity, msg);
                        };
                        // The dialog is shown before the request, and every exit path above closes
                        // it again.
                        dialog.show();
                        // Starts from URLParams' parameters and then adds every mMap entry, so an
                        // mMap key overwrites a base key with the same name; a null value in mMap
                        // throws at toString.
                        HashMap<String, String> params1 = URLParams.INSTANCE.getUrlParams();
                        Set<String> keys = mMap.keySet();
                        for (Object key : keys) {
                            params1.put(key.toString(), mMap.get(key).toString());
                        }
                        try {
                            // 4098 is passed through as the request code. The URL is baseUri with
                            // post_url appended directly, with no separator added.
                            factory.start(4098, baseUri + entity.getPost_url(), params1, entity1, errorCallback, activity);
                        } catch (DalmevioNetworkDisableException ee) {
                            dialog.dismiss();
                            ToastUtils.showToast(activity.getResources().getString(R.string.tip));
                            ee.printStackTrace();
                        }
                    });
                    ViewHidden.setViewHidden(isNoPlace, isHidden, button);
                    layout.addView(button);
                } else if (type.equals("widget")) {
                    // A null widget adds nothing. WidgetView receives the row layout itself and
                    // this branch calls no addView, so whatever the widget contributes comes from
                    // drawView; a JSONException there is only logged.
                    if (entity.getWidget() != null) {
                        WidgetView widgetView = new WidgetView(activity, entity.getWidget(), DisplayUtil.dip2px(activity
                                , entity.getWidth()), mMapView, layout, mMap, initNavigation, entity.getFont_color(), entity.getAlign(), height, isPopup, moreMap);
                        widgetView.setHidden(isNoPlace, isHidden);
                        try {
                            widgetView.drawView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        // Returned unattached; the caller places it in its own parent.
        return layout;
    }

    /**
     * Same row building as drawDefineView, but every view, Glide request, click action and
     * callback uses the FragmentActivity argument, which shadows the activity field. This makes it
     * the variant for instances from the FragmentActivity constructor. Its one difference is that
     * align "top" is not handled.
     */
    public View drawNewDefineView(FragmentActivity activity) {
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The row height is dp converted with the argument activity; the width stays in raw
        // pixels.
        params.height = DisplayUtil.dip2px(activity, height);
        params.width = width;
        layout.setLayoutParams(params);
        layout.removeAllViews();
        // Same colour rule as the other draw method: "#" plus at least six more characters,
        // otherwise no colour.
        if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#") && background_color.length() > 6) {
            layout.setBackgroundColor(Color.parseColor(background_color));
        }
        if (!IsNullOrEmpty.isEmpty(background_url)) {
            VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(background_url, layout);
        }
        // Entities are handled in list order; an unknown type is skipped and a null type throws.
        if (data != null && data.size() > 0)
            for (int j = 0; j < data.size(); j++) {
                String type = data.get(j).getType();
                boolean isNoPlace = data.get(j).isNoPlace();
                boolean isHidden = data.get(j).isHidden();
                final DefineRowEntity entity = data.get(j);
                boolean wrap = entity.isWrap();
                // Any wrapping entity leaves the shared row params at WRAP_CONTENT height for the
                // rest of the loop.
                if (wrap) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
                if (type.equals("img")) {
                    final ImageView view;
                    if (entity.isIs_circle()) {
                        view = new CircularImageView(activity);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        view = new ImageView(activity);
                    }
                    LinearLayout.LayoutParams ViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    // A non-positive height wraps; width is always converted from dp.
                    if (entity.getHeight() <= 0) {
                        ViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        ViewParams.height = DisplayUtil.dip2px(activity, entity.getHeight());
                    }
                    ViewParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    view.setLayoutParams(ViewParams);
                    if (!entity.isIs_circle()) {
                        // Without a radius, imageMode 1 scales proportionally inside the box and
                        // every other value stretches; with a radius, Glide's CenterCrop transform
                        // does the cropping.
                        if (entity.getBorderRadius() <= 0) {
                            // ImageMode为0-铺满，未设置按铺满展示；为1-按比例展示
                            if (entity.getImageMode() != 1) {
                                view.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        }
                        // mode 取值: ("aspectFit", "scaleToFill", "aspectFill")
                        if (entity.getMode() != null) {
                            // A known mode string overrides the imageMode result; others leave it
                            // unchanged.
                            switch (entity.getMode()) {
                                case "scaleToFill":
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    break;
                                case "aspectFit":
                                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    break;
                                case "aspectFill":
                                    view.setScaleType(ImageView.ScaleType.CENTER);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    final ImageView imageView = view;
                    // The handler captures the activity argument, so isDestroyed and Glide refer
                    // to the FragmentActivity passed in, checked when the message is handled.
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                // Rounded corners only for a positive radius on a non-circular
                                // image; every other case loads the URL as is.
                                if (entity.getBorderRadius() > 0) {
                                    if (!entity.isIs_circle()) {
                                        if (!activity.isDestroyed()) {
                                            Glide.with(activity)
                                                    .load(entity.getUrl())
                                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(activity, entity.getBorderRadius()))))
                                                    .into(imageView);
                                        }
                                    } else {
                                        if (!activity.isDestroyed()) {
                                            Glide.with(activity)
                                                    .load(entity.getUrl())
                                                    .into(imageView);
                                        }
                                    }
                                } else {
                                    if (!activity.isDestroyed()) {
                                        Glide.with(activity)
                                                .load(entity.getUrl())
                                                .into(imageView);
                                    }
                                }
                            }
                            super.handleMessage(msg);
                        }
                    };
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                    // The click builds ActionUtil with the argument activity and the shared mMap.
                    if (entity.getAction() != null) {
                        view.setClickable(true);
                        final ImageView finalView = view;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.getAction(), finalView, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        });
                    } else {
                        view.setClickable(false);
                    }
                    ViewHidden.setViewHidden(isNoPlace, isHidden, view);
                    layout.addView(view);
                } else if (type.equals("text")) {
                    final CountNumberView countNumberView;
                    countNumberView = new CountNumberView(activity);
                    // Counting animation: seconds become milliseconds, and the unit and after
                    // fields are ignored.
                    if (entity.getDuration() > 0) {
                        countNumberView.setDuration(entity.getDuration() * 1000);
                        String text = entity.getText();
                        if (!IsNullOrEmpty.isEmpty(text)) {
                            // Text with a dot animates as a float with two decimals, otherwise as
                            // an int with none; unparsable text throws.
                            if (text.contains(".")) {
                                countNumberView.showNumberWithAnimation(Float.parseFloat(text), "%1$01.2f");
                            } else {
                                countNumberView.showNumberWithAnimation(Integer.parseInt(text), "%1$01.0f");
                            }
                        }
                    } else {
                        String unitFontColor = entity.getUnitFontColor();
                        // Falls back to the main font colour unless the unit colour starts with
                        // "#".
                        if (TextUtils.isEmpty(unitFontColor) || !unitFontColor.startsWith("#")) {
                            unitFontColor = entity.getFont_color();
                        }
                        String unitFontSize = entity.getUnitFontSize();
                        if (TextUtils.isEmpty(unitFontSize)) {
                            unitFontSize = entity.getFont_size() + "";
                        }
                        String unit = entity.getUnit();
                        if (!TextUtils.isEmpty(unit)) {
                            // The unit size goes through sp2px, so it must be numeric text.
                            unit = "<myfont color=" + unitFontColor + " size=" + DisplayUtil.sp2px(activity, Float.parseFloat(unitFontSize)) + ">" + unit + "</myfont>";
                        }
                        if (!TextUtils.isEmpty(entity.getAfter())) {
                            unit = (TextUtils.isEmpty(unit) ? "" : unit) + entity.getAfter();
                        }
                        // HTML parsing happens only when a unit or an after suffix is present.
                        if (TextUtils.isEmpty(unit)) {
                            countNumberView.setText(entity.getText());
                        } else {
                            countNumberView.setText(Html.fromHtml(entity.getText() + unit, null, new HtmlTagHandler("myfont")));
                        }
                    }
                    LinearLayout.LayoutParams ViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    ViewParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    String align = entity.getAlign();
                    // Without a "top" case, "top" and any other unknown value fall through to
                    // left, vertically centred.
                    if (!IsNullOrEmpty.isEmpty(entity.getAlign())) {
                        if (align.equals("right")) {
                            ViewParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            countNumberView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        } else if (align.equals("center")) {
                            ViewParams.gravity = Gravity.CENTER;
                            countNumberView.setGravity(Gravity.CENTER);
                        } else {
                            ViewParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            countNumberView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }
                    countNumberView.setLayoutParams(ViewParams);
                    // The double font size is used for the view, the int one for the threshold
                    // check below.
                    countNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(String.valueOf(entity.getFont_size_double())));
                    // White for an empty colour, parseColor for a valid "#" form,
                    // Utils.strToHextColor otherwise.
                    if (TextUtils.isEmpty(entity.getFont_color())) {
                        countNumberView.setTextColor(Color.WHITE);
                    } else if (entity.getFont_color().startsWith("#") && entity.getFont_color().length() > 6) {
                        countNumberView.setTextColor(Color.parseColor(entity.getFont_color().trim()));
                    } else {
                        countNumberView.setTextColor(Utils.strToHextColor(entity.getFont_color(), "#FFFFFF"));
                    }
                    if (entity.isFont_bold()) {
                        countNumberView.getPaint().setFakeBoldText(true);
                    }
                    if (entity.isDelete_line()) {
                        countNumberView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // The text is limited early when twice the font size exceeds the row's dp
                    // height; the later block applies its limits anyway.
                    if (entity.getFont_size() * 2 > this.height) {
                        if (!entity.isWrap()) {
                            countNumberView.setMaxLines(1);
                        } else {
                            if (entity.getLineNum() != 0) {
                                countNumberView.setMaxLines(entity.getLineNum());
                            }
                            if (!Double.isNaN(entity.getLine_height())) {
                                countNumberView.setLineHeight(DisplayUtil.dip2px(activity, (int) Math.round(entity.getLine_height())));
                            }
                        }
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    if (!IsNullOrEmpty.isEmpty(entity.getBackground_color()) && entity.getBackground_color().startsWith("#") && entity.getBackground_color().length() > 6) {
                        countNumberView.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
                    }
                    // These params replace the width and gravity set earlier; a non-wrapping box
                    // is square unless background_height is below 1.
                    if (!IsNullOrEmpty.isEmpty(entity.getBackground_url()) && entity.getBackground_height() > 0) {
                        LinearLayout.LayoutParams ViewParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        if (entity.isWrap()) {
                            ViewParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            if (entity.getBackground_height() < 1) {
                                ViewParams2.height = DisplayUtil.dip2px(activity, 2);
                            } else {
                                ViewParams2.height = DisplayUtil.dip2px(activity, entity.getBackground_height());
                            }
                            ViewParams2.width = DisplayUtil.dip2px(activity, entity.getBackground_height());
                        }
                        countNumberView.setLayoutParams(ViewParams2);
                        countNumberView.setGravity(Gravity.CENTER);
                        // The height is computed from the current line count and line height.
                        if (entity.isWrap()) {
                            countNumberView.invalidate();
                            countNumberView.setHeight(countNumberView.getLineCount() * countNumberView.getLineHeight());
                        }
                        VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(entity.getBackground_url(), countNumberView);
                    }
                    if (entity.getAction() != null) {
                        countNumberView.setClickable(true);
                        countNumberView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil actionUtil = new ActionUtil(activity, entity.getAction(), countNumberView, null, mMap, null);
                                actionUtil.ActionClick();
                            }
                        });
                    } else {
                        countNumberView.setClickable(false);
                    }
                    // Final line rules for every text entity, whatever the threshold above gives.
                    if (!entity.isWrap()) {
                        countNumberView.setMaxLines(1);
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        if (entity.getLineNum() != 0) {
                            countNumberView.setMaxLines(entity.getLineNum());
                        }
                        if (!Double.isNaN(entity.getLine_height())) {
                            countNumberView.setLineHeight(DisplayUtil.dip2px(activity, (int) Math.round(entity.getLine_height())));
                        }
                        countNumberView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    ViewHidden.setViewHidden(isNoPlace, isHidden, countNumberView);
                    layout.addView(countNumberView);
                } else if (type.equals("input")) {
                    // Plain input with the row height, the raw entity width, the action and
                    // mMapView.
                    InputView inputView = new InputView(activity, entity.getId(), entity.getWidth(), height, entity.getRule(),
                            entity.isFont_bold(), false, entity.getFont_color(), entity.getFont_size(),
                            entity.getPlaceHold(), entity.getValue(), entity.getRule(), entity.getAction(),
                            mMap, isPopup, moreMap, mMapView);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, inputView);
                    layout.addView(inputView);
                } else if (type.equals("password")) {
                    // Password input without an action or mMapView.
                    InputView inputView = new InputView(activity, entity.getId(), entity.getWidth(), height, entity.getRule(),
                            entity.isFont_bold(), true, entity.getFont_color(), entity.getFont_size(), entity.getPlaceHold(),
                            entity.getValue(), entity.getRule(), null, mMap, isPopup, moreMap, null);
                    ViewHidden.setViewHidden(isNoPlace, isHidden, inputView);
                    layout.addView(inputView);
                } else if (type.equals("imgVerify")) {
                    // Verification button, built and wired the same way as in drawDefineView.
                    final Button button = new Button(activity);
                    LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    bottomParams.height = DisplayUtil.dip2px(activity, entity.getHeight());
                    bottomParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
                    button.setLayoutParams(bottomParams);
                    button.setTextSize(entity.getFont_size());
                    // font_color must parse as a colour here, or drawing throws.
                    button.setTextColor(Color.parseColor(entity.getFont_color()));
                    VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(entity.getUrl(), button);
                    button.setContentDescription(activity.getString(R.string.verify_code));
                    button.setPadding(0, 0, 0, 0);
                    button.setOnClickListener(v -> {
                        NetworkFactory factory = OkhttpFactory.getInstance();
                        ResponseHandler entityFactory = new ResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject resultJsonString) {
                                dialog.dismiss();
                                try {
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    // On code "1", mMap gains data.key/data.val and the countdown
                                    // starts with data.src as the image; any other code toasts
                                    // info.
                                    if (resultJsonString.getString("code").equals("1")) {
                                        JSONObject o = (JSONObject) resultJsonString.get("data");
                                        mMap.put((String) o.get("key"), o.get("val").toString());
                                        // dealTimer receives the activity argument, so its image
                                        // loads use the FragmentActivity.
                                        dealTimer(activity, button, entity.getUrl(), o.get("src").toString()
                                                , entity.getFont_size(), entity.getFont_color());
                                        timer.start();
                                    } else {
                                        String info = resultJsonString.getString("info");
                                        ToastUtils.showToast(info);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                                dialog.dismiss();
                            }
                        };
                        FailCallback errorCallback = msg -> {
                            this.dialog.dismiss();
                            NetTool.showExceptionDialog(activity, msg);
                        };
                        dialog.show();
                        // Request parameters are the URLParams base plus every mMap entry, with
                        // mMap winning on duplicate keys.
                        HashMap<String, String> params1 = URLParams.INSTANCE.getUrlParams();
                        Set<String> keys = mMap.keySet();
                        for (Object key : keys) {
                            params1.put(key.toString(), mMap.get(key).toString());
                        }
                        try {
                            // Same request code and URL construction as the other draw method.
                            factory.start(4098, baseUri + entity.getPost_url(), params1, entityFactory, errorCallback, activity);
                        } catch (DalmevioNetworkDisableException ee) {
                            dialog.dismiss();
                            ToastUtils.showToast(activity.getResources().getString(R.string.tip));
                            ee.printStackTrace();
                        }
                    });
                    ViewHidden.setViewHidden(isNoPlace, isHidden, button);
                    layout.addView(button);
                } else if (type.equals("widget")) {
                    // Skipped when the widget is null; drawView errors are only logged.
                    if (entity.getWidget() != null) {
                        WidgetView widgetView = new WidgetView(activity, entity.getWidget(), DisplayUtil.dip2px(activity
                                , entity.getWidth()), mMapView, layout, mMap, initNavigation, entity.getFont_color(), entity.getAlign(), height, isPopup, moreMap);
                        widgetView.setHidden(isNoPlace, isHidden);
                        try {
                            widgetView.drawView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        // The caller attaches the returned row.
        return layout;
    }

    /**
     * Builds, but does not start, a 60-second countdown that ticks every second, and stores it in
     * timer; the caller must start it. Each tick sets the button background from verfiy_url,
     * reapplies a valid "#" colour and the size, shows the whole seconds left and blocks clicks.
     * Finishing restores the original url background, re-enables clicks and clears the text.
     */
    final void dealTimer(Activity activity, Button button, String url, String verfiy_url, int font_size, String font_color) {
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The image is requested again on every tick, not only once at the start.
                VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(verfiy_url, button);
                // Only a "#" colour of seven or more characters is applied; any other value keeps
                // the current text colour.
                if (!IsNullOrEmpty.isEmpty(font_color) && font_color.startsWith("#") && font_color.length() > 6) {
                    button.setTextColor(Color.parseColor(font_color));
                }
                button.setTextSize(font_size);
                // Integer division truncates: 42500 ms left shows "42s".
                button.setText(millisUntilFinished / 1000 + "s");
                // The button stays non-clickable for the whole countdown, so taps start no new
                // request until onFinish.
                button.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Puts back the background given as url, the entity's original image, in place of
                // the verification image.
                VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(url, button);
                button.setClickable(true);
                button.setText("");
            }
        };
    }
}
