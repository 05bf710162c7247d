/*
 * Fills an activity's title bar from a NavigationEntity: background and title colours, the title
 * text, the back control, a single right button, and rows of icon buttons on each side. A caller
 * builds the object with the bar's views, optionally sets flags or llRight, and then calls
 * initTitleBar directly or through upNavigationEntity, which redraws the bar on every call. Clicks
 * are turned into ActionUtil calls that share the map held here, and button actions of type "div"
 * with data open a popup list built by showPopupWindow. getValues turns the same map into an
 * encoded query-string fragment.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.RightButtonAdapter;
import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.RightBtnEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.InterfaceUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;
import com.dalmevio.mse.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InitNewNavigation {
    /**
     * Used to inflate and show popups, to finish on back, and as the context for every ActionUtil
     * created here.
     */
    private Activity activity;
    /**
     * Key/value pairs passed to every ActionUtil built here and encoded by getValues; it can be
     * swapped at any time through updateMap.
     */
    private Map<String, String> map;
    private LinearLayout llBack;
    private RelativeLayout rlRight;
    private LinearLayout llRight;
    private TextView tvRight;
    private RelativeLayout layoutTitleBar;
    private NavigationEntity navigationEntity;
    private TextView tvLine;
    private TextView tvTitle;
    private ImageView ivRight;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Screen width in pixels, read once in the constructor; it sets the popup's minimum width and
     * its fallback x offset.
     */
    private int width = 0;
    private LinearLayout linArrayImgTitleLeft;
    private LinearLayout linArrayImgTitleRight;
    /**
     * When true, initTitleBar hides the bar and hands the entity to the page callback instead of
     * relying on the bar.
     */
    private boolean isPage = false;
    /**
     * Passed along with the entity to the page callback so the receiver can tell which page sent
     * it.
     */
    private String tag;
    /**
     * Chooses which detail activity's video view supplies the playback time sent with the back
     * action.
     */
    private boolean isMulDetail;

    /**
     * Leaves every view and the entity null; initTitleBar must not be called on an instance built
     * this way, since it touches layoutTitleBar first.
     */
    public InitNewNavigation() {
    }

    public void setIsPage(boolean is) {
        isPage = is;
    }

    /**
     * Stores the bar's views, including the left and right icon rows, and the starting entity and
     * map. The views are not filled in until initTitleBar runs. The image options show the same
     * placeholder while loading, for an empty URI and on failure, and cache images in memory and
     * on disk.
     */
    public InitNewNavigation(Activity activity, LinearLayout llBack,
                             LinearLayout linArrayImgTitleLeft, TextView tvTitle,
                             TextView tvRight, ImageView ivRight, LinearLayout linArrayImgTitleRight,
                             NavigationEntity navigationEntity, Map<String, String> map,
                             RelativeLayout layoutTitleBar, TextView tvLine) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.map = map;
        this.navigationEntity = navigationEntity;
        this.ivRight = ivRight;
        this.tvLine = tvLine;
        this.layoutTitleBar = layoutTitleBar;
        this.linArrayImgTitleLeft = linArrayImgTitleLeft;
        this.linArrayImgTitleRight = linArrayImgTitleRight;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
                .build();
    }

    /**
     * Same as the full constructor but without the left and right icon rows; those fields stay
     * null, so initTitleBar skips both row sections and only the single right button and llRight
     * can show buttons.
     */
    public InitNewNavigation(Activity activity, LinearLayout llBack,
                             TextView tvTitle, TextView tvRight, ImageView ivRight,
                             NavigationEntity navigationEntity, Map<String, String> map,
                             RelativeLayout layoutTitleBar, TextView tvLine) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.map = map;
        this.navigationEntity = navigationEntity;
        this.ivRight = ivRight;
        this.tvLine = tvLine;
        this.layoutTitleBar = layoutTitleBar;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
                .build();
    }

    /**
     * Replaces the entity and tag and redraws the bar at once; isBackGone keeps whatever value it
     * last had.
     */
    public void upNavigationEntity(NavigationEntity navigationEntity, String tag) {
        this.navigationEntity = navigationEntity;
        this.tag = tag;
        initTitleBar();
    }

    /**
     * Like the two-argument form, but also sets isBackGone before the redraw, so passing true
     * hides the back control even when the entity allows it.
     */
    public void upNavigationEntity(NavigationEntity navigationEntity, boolean isBackGone, String tag) {
        this.navigationEntity = navigationEntity;
        this.isBackGone = isBackGone;
        this.tag = tag;
        initTitleBar();
    }

    public void setMulDetail(boolean is) {
        isMulDetail = is;
    }

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Only swaps the reference; click listeners read the field when clicked, so buttons already
     * drawn use the new map without a redraw.
     */
    public void updateMap(Map<String, String> map) {
        this.map = map;
    }


    /**
     * When true, the back control is hidden no matter what the entity says; it is set only through
     * the three-argument upNavigationEntity.
     */
    boolean isBackGone = false;

    /**
     * Applies the current entity to the views in a fixed order. It runs again in full on each
     * update, so the icon rows are cleared before they are rebuilt. Each view is null-checked
     * because the shorter constructor leaves some of them unset.
     */
    public void initTitleBar() {
        // This step runs even when the entity is null, so a null entity still reaches the page
        // callback.
        if (isPage) {
            layoutTitleBar.setVisibility(View.GONE);
            InterfaceUtil.ViewPageCallBack viewPageCallBack = InterfaceUtil.getPageCallBack();
            if (viewPageCallBack != null) {
                viewPageCallBack.viewPageCallBack(navigationEntity, tag);
            }
        } else {
            layoutTitleBar.setVisibility(View.VISIBLE);
        }
        if (navigationEntity != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
            // colour strings must be in a form it accepts, such as "#RRGGBB".
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getBackground_color())) {
                if (layoutTitleBar != null) {
                    layoutTitleBar.setBackgroundColor(Color.parseColor(navigationEntity.getBackground_color()));
                }
            }
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle())) {
                if (tvTitle != null) {
                    tvTitle.setText(navigationEntity.getTitle());
                    // The copy listener is only added, never removed, so once a copyable title has
                    // been shown a later redraw does not clear it.
                    if (navigationEntity.isCopy()) {
                        tvTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Utils.copy(navigationEntity.getTitle(), activity);
                            }
                        });
                    }
                }
            }
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle_color())) {
                if (tvTitle != null) {
                    tvTitle.setTextColor(Color.parseColor(navigationEntity.getTitle_color()));
                }
            }
            if (navigationEntity.isLimit_back()) {
                if (llBack != null) {
                    llBack.setVisibility(View.GONE);
                }
            }
            if (navigationEntity.isHidden_line()) {
                if (tvLine != null) {
                    tvLine.setVisibility(View.GONE);
                }
            }
            // The back control shows only when both isBackGone and the entity's limit_back are
            // false; otherwise the else branch hides it.
            if (llBack != null && !isBackGone && !navigationEntity.isLimit_back()) {
                llBack.setVisibility(View.VISIBLE);
                llBack.setOnClickListener(clickView -> {
                    // The back action is read from the entity at click time, so after a later
                    // update a click uses the newest entity's action.
                    if (navigationEntity.getBack_action() != null) {
                        Map<String, String> extrasMap = new HashMap<>();
                        if (isMulDetail) {
                            if (TabDetailActivity.supperVideoView != null) {
                                // The playback time is divided by 1000 and sent as text under
                                // "end"; for example 83500 becomes "83", since the integer
                                // division drops the remainder.
                                extrasMap.put("end", TabDetailActivity.supperVideoView.getCurrntTime() / 1000 + "");
                            }
                        } else {
                            if (DetailActivity.supperVideoView != null) {
                                extrasMap.put("end", DetailActivity.supperVideoView.getCurrntTime() / 1000 + "");
                            }
                        }
                        // The extras map is empty when the matching video view is null, so the
                        // action then runs without an "end" value.
                        ActionUtil util = new ActionUtil(activity, navigationEntity.getBack_action(), llBack, extrasMap, map, null);
                        util.ActionClick();
                    } else {
                        activity.finish();
                    }

                });
            } else {
                if (llBack != null)
                    llBack.setVisibility(View.GONE);
            }
            // Shown by default; the branch below hides it when an icon is used or when no right
            // button exists.
            if (tvRight != null) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(clickView -> {

                });
            }
            // Both views must be present, because the icon and text forms of the single right
            // button each hide the other one.
            if (ivRight != null && tvRight != null) {
                if (navigationEntity.getRightBtn() != null) {
                    // An icon takes precedence: tvRight is hidden and the icon is loaded. The
                    // title is used only when the icon is empty.
                    if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {
                        tvRight.setVisibility(View.GONE);
                        if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {
                            ImageLoader.getInstance().displayImage(navigationEntity.getRightBtn().getIcon(), ivRight, imageLoaderOptions);
                        }
                        ivRight.setOnClickListener(clickView -> {
                            if (navigationEntity.getRightBtn().getAction() != null) {
                                // A popup is used only for type "div" with a data list; any other
                                // action, or "div" without data, runs straight through ActionUtil.
                                if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {
                                    showPopupWindow(tvRight, navigationEntity.getRightBtn());
                                } else {
                                    ActionUtil util = new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, map, null);
                                    util.ActionClick();
                                }

                            }
                        });
                    } else if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getTitle())) {
                        ivRight.setVisibility(View.GONE);
                        tvRight.setText(navigationEntity.getRightBtn().getTitle());
                    }
                    // Set whenever a right button exists, even in icon mode where tvRight is
                    // hidden, so it replaces the listener set above.
                    tvRight.setOnClickListener(clickView -> {
                        if (navigationEntity.getRightBtn().getAction() != null) {
                            if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {
                                showPopupWindow(tvRight, navigationEntity.getRightBtn());

                            } else {
                                ActionUtil util = new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, map, null);
                                util.ActionClick();
                            }


                        }
                    });
                } else {
                    tvRight.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                }
            }


            ArrayList<RightBtnEntity> leftBtnArray = navigationEntity.getLeftBtnArray();
            // Needs the row view and a non-empty list; otherwise the row is hidden, which also
            // covers instances built with the shorter constructor.
            if (linArrayImgTitleLeft != null && leftBtnArray != null && leftBtnArray.size() > 0) {
                linArrayImgTitleLeft.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated initTitleBar calls from stacking duplicate icons.
                linArrayImgTitleLeft.removeAllViews();
                for (int i = 0; i < leftBtnArray.size(); i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    // Each icon is a square of 35 dp converted to pixels, e.g. about 105 px on a
                    // density-3 screen.
                    params.width = DisplayUtil.dip2px(activity, 35);
                    params.height = DisplayUtil.dip2px(activity, 35);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    linArrayImgTitleLeft.setOrientation(LinearLayout.HORIZONTAL);
                    linArrayImgTitleLeft.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView ivItem = new ImageView(activity);
                    ivItem.setLayoutParams(params);
                    ivItem.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(leftBtnArray.get(i).getIcon(), ivItem, imageLoaderOptions);
                    // The tag holds the list index, and the listener uses it to fetch the button
                    // from the entity's current list when clicked, not from the local copy.
                    ivItem.setTag(i);
                    ivItem.setOnClickListener(clickView -> {
                        int pos = (int) clickView.getTag();
                        // An entry with no action is ignored on click.
                        if (navigationEntity.getLeftBtnArray().get(pos) != null && navigationEntity.getLeftBtnArray().get(pos).getAction() != null) {
                            if (navigationEntity.getLeftBtnArray().get(pos).getAction().getData() != null && navigationEntity.getLeftBtnArray().get(pos).getAction().getType().equals("div")) {
                                showPopupWindow(ivItem, navigationEntity.getLeftBtnArray().get(pos));
                            } else {
                                ActionUtil util = new ActionUtil(activity, navigationEntity.getLeftBtnArray().get(pos).getAction(), clickView, null, map, null);
                                util.ActionClick();
                            }

                        }
                    });
                    linArrayImgTitleLeft.addView(ivItem);
                }
            } else {
                if (linArrayImgTitleLeft != null)
                    linArrayImgTitleLeft.setVisibility(View.GONE);
            }


            ArrayList<RightBtnEntity> rightBtnArray = navigationEntity.getRightBtnArray();
            // Same steps as the left row, aligned right; a click looks up the entry by its tag
            // index in the current right list.
            if (linArrayImgTitleRight != null && rightBtnArray != null && rightBtnArray.size() > 0) {
                linArrayImgTitleRight.setVisibility(View.VISIBLE);
                linArrayImgTitleRight.removeAllViews();
                for (int i = 0; i < rightBtnArray.size(); i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    params.width = DisplayUtil.dip2px(activity, 35);
                    params.height = DisplayUtil.dip2px(activity, 35);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    linArrayImgTitleRight.setOrientation(LinearLayout.HORIZONTAL);
                    linArrayImgTitleRight.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView ivItem = new ImageView(activity);
                    ivItem.setLayoutParams(params);
                    ivItem.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(rightBtnArray.get(i).getIcon(), ivItem, imageLoaderOptions);
                    ivItem.setTag(i);
                    ivItem.setOnClickListener(clickView -> {
                        int pos = (int) clickView.getTag();
                        // The entry itself is not null-checked here as it is in the left row, so a
                        // null item in the list throws when clicked.
                        if (navigationEntity.getRightBtnArray().get(pos).getAction() != null) {
                            if (navigationEntity.getRightBtnArray().get(pos).getAction().getData() != null && navigationEntity.getRightBtnArray().get(pos).getAction().getType().equals("div")) {
                                showPopupWindow(ivItem, navigationEntity.getRightBtnArray().get(pos));
                            } else {
                                ActionUtil util = new ActionUtil(activity, navigationEntity.getRightBtnArray().get(pos).getAction(), clickView, null, map, null);
                                util.ActionClick();
                            }
                        }
                    });

                    linArrayImgTitleRight.addView(ivItem);

                }
            } else {
                if (linArrayImgTitleRight != null)
                    linArrayImgTitleRight.setVisibility(View.GONE);
            }


            // llRight is set only through setLLRight, which must be called before initTitleBar for
            // this row to be built. It reuses rightBtnArray, so the same icons can also show in
            // linArrayImgTitleRight.
            if (llRight != null) {
                llRight.removeAllViews();
                for (int i = 0; rightBtnArray != null && i < rightBtnArray.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    params.width = DisplayUtil.dip2px(activity, 35);
                    params.height = DisplayUtil.dip2px(activity, 35);
                    ImageView ivItem = new ImageView(activity);
                    ivItem.setLayoutParams(params);
                    ivItem.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(rightBtnArray.get(i).getIcon(), ivItem, imageLoaderOptions);
                    ivItem.setTag(i);
                    ivItem.setOnClickListener(clickView -> {
                        // The single right button wins: when it has an action every icon in this
                        // row runs that action or its popup, and the array entry by tag index is
                        // used only otherwise. That fallback never opens a popup.
                        if (navigationEntity.getRightBtn() != null && navigationEntity.getRightBtn().getAction() != null) {
                            if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {
                                showPopupWindow(ivItem, navigationEntity.getRightBtn());
                            } else {
                                ActionUtil util = new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), clickView, null, map, null);
                                util.ActionClick();
                            }
                        } else {
                            int pos = (int) clickView.getTag();
                            if (navigationEntity.getRightBtnArray().get(pos).getAction() != null) {
                                ActionUtil util = new ActionUtil(activity, navigationEntity.getRightBtnArray().get(pos).getAction(), clickView, null, map, null);
                                util.ActionClick();
                            }
                        }
                    });
                    llRight.addView(ivItem);
                }

            }
            // Runs at once on every initTitleBar call rather than on a click, using the
            // application's current activity and no view or map.
            if (navigationEntity.getRemindAction() != null) {
                ActionUtil util = new ActionUtil(EallApplication.getInstance().getActivity(),
                        navigationEntity.getRemindAction(), null, null, null, null);
                util.ActionClick();
            }
        } else {
            // With no entity, the only effect is that back closes the activity; the other views
            // keep their earlier state.
            if (llBack != null) {
                llBack.setOnClickListener(clickVie -> activity.finish());
            }

        }

    }

    /**
     * Builds a focusable, wrap-content popup from view_pop and fills it with the action's data
     * items. Choosing an item runs that item's action with the entity's title attached, then
     * dismisses the popup.
     */
    private void showPopupWindow(View anchor, RightBtnEntity rightBtnEntity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_pop, null);
        LinearLayout ll_pop_container = (LinearLayout) view.findViewById(R.id.ll_pop_container);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Callers reach this only after checking the data, but the check is repeated; without data
        // the popup is shown empty.
        if (rightBtnEntity.getAction().getData() != null) {
            List<ActionDataEntity> actionDataEntities = rightBtnEntity.getAction().getData();
            ll_pop_container.removeAllViews();
            // NoScrollListView is added into the container, which sizes the popup since it wraps
            // its content.
            NoScrollListView listView = new NoScrollListView(activity);
            RightButtonAdapter adapter = new RightButtonAdapter(activity, actionDataEntities);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((adapterView, view1, positon, l) -> {
                ActionEntity actionEntity = actionDataEntities.get(positon).getAction();
                ActionUtil util = new ActionUtil(activity, actionEntity, listView, null, map, null);
                util.setTitle(navigationEntity.getTitle());
                util.ActionClick();
                popupWindow.dismiss();
            });
            ll_pop_container.addView(listView);
            // Minimum width is a third of the screen, e.g. 1080 / 3 = 360 px.
            ll_pop_container.setMinimumWidth(width / 3);
        }
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor((view1, motionEvent) -> {
            Log.i("mengdd", "onTouch : ");
            return false;
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(layoutParams);
        // Restores full window opacity whenever the popup closes.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = activity.getWindow().getAttributes();
            layoutParams1.alpha = 1f;
            activity.getWindow().setAttributes(layoutParams1);
        });
        // With an anchor the popup drops below it. Without one it drops below the title bar
        // shifted right by the screen width less 150 dp, e.g. 1080 - 450 = 630 px on a density-3
        // screen.
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        } else {
            layoutParams.alpha = 0.2f;
            popupWindow.showAsDropDown(layoutTitleBar, width - DisplayUtil.dip2px(activity, 150), 0);
        }
    }

    /**
     * Builds a query-string fragment with one "&key=value" per entry, the value URL-encoded as
     * UTF-8, in the map's iteration order. Empty values are skipped, and so is a value that is
     * exactly "{}". For example a:"1", b:"{}", c:"" gives "&a=1". A null or empty map gives "".
     * Values must not be null, since startsWith runs before any empty check.
     */
    public String getValues() {
        String values = "";
        if (map != null && map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Values wrapped in braces are tested only against "{}"; any other braced value is
                // encoded in full like a plain value.
                if (((String) entry.getValue()).startsWith("{")
                        && ((String) entry.getValue()).endsWith("}")) {
                    if (!((String) entry.getValue()).equals("{}")) {
                        try {
                            values += "&" + (String) entry.getKey() + "="
                                    + URLEncoder.encode((String) entry.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // On an encoding failure the entry is left out and the loop goes on.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!IsNullOrEmpty.isEmpty((String) entry.getValue()))
                        try {
                            values += "&" + (String) entry.getKey() + "="
                                    + URLEncoder.encode((String) entry.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return values;
    }

    /**
     * Must be called before initTitleBar for the llRight icon row to be built.
     */
    public void setLLRight(LinearLayout llRight) {
        this.llRight = llRight;
    }

    public void setRLRight(RelativeLayout rlRight) {
        this.rlRight = rlRight;
    }
}
