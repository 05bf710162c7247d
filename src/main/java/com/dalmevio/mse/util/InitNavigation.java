/*
 * Builds and wires an activity's title bar from a NavigationEntity: background colour, title, back
 * button, a single right button showing either an icon or text, optional rows of left and right
 * icon buttons, and a throttled remind action. A constructor stores the views and parameter map,
 * setters adjust flags, and upNavigationEntity or initTitleBar reads them all to rebuild the bar.
 * Taps go either to ActionUtil with the current parameter map or, for actions of type "div" that
 * carry data, to a drop-down PopupWindow listing the data entries. Click handlers read the map,
 * the entity and the detail-page flag when tapped, so later updateMap or setMulDetail calls affect
 * buttons already built. getValues flattens the same map into a URL-encoded query fragment.
 */
package com.dalmevio.mse.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.SharePreferenceKey;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.adapter.RightButtonAdapter;
import com.dalmevio.mse.entity.ActionDataEntity;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.RightBtnEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitNavigation {
    private LinearLayout llBack;
    private LinearLayout llRight;
    private TextView tvTitle;
    private RelativeLayout layoutTitleBar, rlRight;
    private Activity activity;
    /**
     * Page parameters handed to every ActionUtil created here and flattened by getValues; may be
     * null, in which case getValues returns an empty string.
     */
    private Map<String, String> map;
    private NavigationEntity navigationEntity;
    private TextView tvRight;
    private DisplayImageOptions imageLoaderOptions;
    private TextView tvLine;
    /**
     * Screen width in pixels, read once in the constructors; it sets the popup's minimum width and
     * its offset when shown without an anchor.
     */
    private int width = 0;
    /**
     * When true, initTitleBar hides the bar and hands the entity to the registered page callback;
     * it is read only when initTitleBar runs, so set it first.
     */
    private boolean isPage = false;
    /**
     * Passed unchanged to the page callback alongside the entity.
     */
    private String tag;
    private ImageView ivRight;
    /**
     * Set by the three-argument upNavigationEntity; when true the back button stays hidden even if
     * the entity allows going back.
     */
    boolean isBackGone=false;
    /**
     * Chooses whose static video view the back handler reads progress from: TabDetailActivity when
     * true, DetailActivity otherwise.
     */
    private boolean isMulDetail;
    /**
     * Containers for the left and right icon rows; only the eleven-argument constructor sets them,
     * so with the other constructor both rows are skipped.
     */
    private LinearLayout linArrayImgTitleLeft;
    private LinearLayout linArrayImgTitleRight;


    /**
     * Leaves every view null; initTitleBar sets layoutTitleBar's visibility before any null check,
     * so an instance built this way must not call it.
     */
    public InitNavigation() {
    }

    /**
     * Stores the views without the icon-row containers and prepares image options that cache in
     * memory and on disk and show R.drawable.no while loading, for an empty URI and on failure.
     * Nothing is drawn until initTitleBar runs.
     */
    public InitNavigation(Activity activity, LinearLayout llBack, TextView tvTitle, TextView tvRight,
                          ImageView ivRight, NavigationEntity navigationEntity, Map<String, String> map, RelativeLayout layoutTitleBar, TextView tvLine) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.map = map;
        this.navigationEntity = navigationEntity;
        this.ivRight = ivRight;
        this.tvLine = tvLine;
        this.layoutTitleBar = layoutTitleBar;
        // Display.getWidth returns pixels; e.g. a width of 1080 later gives a popup at least 360
        // wide.
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    /**
     * Same as the other constructor but also keeps the left and right icon-row containers.
     */
    public InitNavigation(Activity activity, LinearLayout llBack, LinearLayout linArrayImgTitleLeft, TextView tvTitle, TextView tvRight,
                          ImageView ivRight, LinearLayout linArrayImgTitleRight, NavigationEntity navigationEntity, Map<String, String> map, RelativeLayout layoutTitleBar, TextView tvLine) {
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
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }


    public void setIsPage(boolean isPage) {
        this.isPage = isPage;

    }


    /**
     * Replaces the entity and callback tag, then rebuilds the whole bar; isBackGone keeps whatever
     * value it had.
     */
    public void upNavigationEntity(NavigationEntity navigationEntity, String tag) {
        this.navigationEntity = navigationEntity;
        this.tag = tag;
        initTitleBar();

    }

    /**
     * Like the two-argument form, but also sets whether the back button is forced hidden before
     * rebuilding.
     */
    public void upNavigationEntity(NavigationEntity navigationEntity, boolean isBackGone,String tag) {
        this.navigationEntity = navigationEntity;
        this.isBackGone = isBackGone;
        this.tag = tag;
        initTitleBar();

    }



    /**
     * 设置是否是多媒体详情页
     */
    public void setMulDetail(boolean isMulDetail){
        this.isMulDetail=isMulDetail;
    }

    /**
     * 更新参数map
     */
    public void updateMap(Map<String, String> map) {

        // Click handlers read this field at tap time, so a new map applies to buttons already
        // built.
        this.map = map;
    }

    /**
     * Rebuilds the bar from the current fields in this order: visibility by isPage, colour, title,
     * back button, single right button, left row, right row, llRight row, and finally the remind
     * action. With a null entity only the back button gets a finish handler.
     */
    public void initTitleBar() {

        if (this.isPage) {
            this.layoutTitleBar.setVisibility(View.GONE);

            // When no callback is registered in InterfaceUtil the entity is not delivered
            // anywhere.
            InterfaceUtil.ViewPageCallBack pageCallBack = InterfaceUtil.getPageCallBack();
            if (pageCallBack != null) {
                pageCallBack.viewPageCallBack(this.navigationEntity, this.tag);
            }
        } else {
            this.layoutTitleBar.setVisibility(View.VISIBLE);

        }

        if (navigationEntity != null) {

            if (!IsNullOrEmpty.isEmpty(navigationEntity.getBackground_color())) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else.
                if (layoutTitleBar != null)
                    layoutTitleBar.setBackgroundColor(Color.parseColor(navigationEntity.getBackground_color()));
            }
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle()) && tvTitle != null) {

                tvTitle.setText(navigationEntity.getTitle());
                // The copy listener is attached only when the entity allows copying; a tap copies
                // the title through Utils.copy.
                if (navigationEntity.isCopy()) {
                    tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.copy(navigationEntity.getTitle(), activity);
                        }
                    });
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

            // The back button is shown only when the view exists, isBackGone is false and the
            // entity does not limit going back; if any of these fails it is set GONE.
            if (llBack != null&&!isBackGone&&!navigationEntity.isLimit_back()) {
                llBack.setVisibility(View.VISIBLE);
                llBack.setOnClickListener((view -> {
                    // Without a back action the tap just finishes the activity; with one, the
                    // current video position is recorded first.
                    if (navigationEntity.getBack_action() != null) {
                        Map<String, String> map1 = new HashMap<>();
                        //记录返回时视频的播放进度（秒）
                        if (isMulDetail) {
                            // Milliseconds from getCurrntTime are divided by 1000 and stored as
                            // seconds under "end"; if the matching static video view is null no
                            // key is added.
                            if (TabDetailActivity.supperVideoView != null) {
                                map1.put("end", "" + TabDetailActivity.supperVideoView.getCurrntTime() / 1000);
                            }
                        }else{
                            if (DetailActivity.supperVideoView != null) {
                                map1.put("end", "" + DetailActivity.supperVideoView.getCurrntTime() / 1000);
                            }
                        }
                        // ActionUtil receives map1 holding the progress together with the
                        // parameter map as it is at tap time.
                        new ActionUtil(activity, navigationEntity.getBack_action(), llBack, map1, InitNavigation.this.map, null).ActionClick();
                    } else {
                        activity.finish();
                    }
                }));
            } else if (llBack != null) {
                llBack.setVisibility(View.GONE);
            }
            if (tvRight != null) {
                // Shown by default; the right-button block below hides it when there is an icon or
                // no right button at all.
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(view -> {

                });
            }
            // The single right button needs both the image and text views. An icon wins over a
            // title; with neither, the text view stays visible and keeps its previous text.
            if((ivRight != null) && (tvRight != null)){
                if(navigationEntity.getRightBtn() != null){
                    if(!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())){
                        tvRight.setVisibility(View.GONE);
                        if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {

                            ImageLoader.getInstance().displayImage(navigationEntity.getRightBtn().getIcon(),
                                    ivRight, imageLoaderOptions);
                    }
                    ivRight.setOnClickListener(view -> {

                        if (navigationEntity.getRightBtn().getAction() != null) {
                            //pop或者选择器

                            if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {

                                showPopupWindow(tvRight,navigationEntity.getRightBtn());

                            } else {
                                new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, InitNavigation.this.map, null).ActionClick();

                            }
                        }

                    });

                    }else {
                        if(!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getTitle())){
                            ivRight.setVisibility(View.GONE);
                            tvRight.setText(navigationEntity.getRightBtn().getTitle());
                        }
                    }
                    // Attached whether the button shows an icon or a title, so the text view runs
                    // the same action as the icon.
                    tvRight.setOnClickListener(view -> {

                        if (navigationEntity.getRightBtn().getAction() != null) {
                            //pop或者选择器

                            if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {

                                showPopupWindow(tvRight,navigationEntity.getRightBtn());

                            } else {
                                ActionUtil actionUtil = new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, InitNavigation.this.map, null);
                                actionUtil.ActionClick();
                            }
                        }

                    });

                }else{
                    // Without a right button both views are hidden, overriding the VISIBLE set
                    // above.
                    tvRight.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                }
            }


            //左按钮组
            ArrayList<RightBtnEntity> leftBtnArray = navigationEntity.getLeftBtnArray();

            // The row is rebuilt from scratch: removeAllViews drops icons from an earlier
            // initTitleBar call so repeated updates don't stack buttons. A null or empty list
            // hides the row.
            if (linArrayImgTitleLeft != null && leftBtnArray != null && leftBtnArray.size() > 0) {
                linArrayImgTitleLeft.setVisibility(View.VISIBLE);
                linArrayImgTitleLeft.removeAllViews();
                for (int i = 0; i < leftBtnArray.size(); i++) {

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    // Each icon is a 35dp square; the -1 sizes passed to the constructor are
                    // overwritten here.
                    layoutParams.width = DisplayUtil.dip2px(activity, 35);
                    layoutParams.height = DisplayUtil.dip2px(activity, 35);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    linArrayImgTitleLeft.setOrientation(LinearLayout.HORIZONTAL);
                    linArrayImgTitleLeft.setGravity(Gravity.CENTER_VERTICAL);

                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    //加载图片
                    ImageLoader.getInstance().displayImage(leftBtnArray.get(i).getIcon(), imageView, imageLoaderOptions);

                    // The index travels in the view tag because the loop counter is not
                    // effectively final and cannot be captured by the lambda; e.g. the third icon
                    // carries 2 and reads entry 2 of the list at tap time.
                    imageView.setTag(i);
                    imageView.setOnClickListener(view -> {
                        int btnNumber = (int) view.getTag();
                        // The entry is looked up in the entity current at tap time; a null entry
                        // or null action makes the tap do nothing.
                        if (InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber) != null &&
                                InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber).getAction() != null) {
                            //pop或者选择器

                            if (InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber).getAction().getData() != null && InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber).getAction().getType().equals("div")) {

                                // The popup anchors to the tapped icon rather than the text view.
                                showPopupWindow(imageView,InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber));

                            } else {
                                new ActionUtil(activity, InitNavigation.this.navigationEntity.getLeftBtnArray().get(btnNumber).getAction(), view, null, InitNavigation.this.map, null).ActionClick();
                            }

                        }

                    });
                    linArrayImgTitleLeft.addView(imageView);

                }

            } else {
                if (linArrayImgTitleLeft != null) {
                    linArrayImgTitleLeft.setVisibility(View.GONE);
                }
            }


            //右按钮组
            ArrayList<RightBtnEntity> rightBtnArray = navigationEntity.getRightBtnArray();

            if (linArrayImgTitleRight != null && rightBtnArray != null && rightBtnArray.size() > 0) {
                linArrayImgTitleRight.setVisibility(View.VISIBLE);
                linArrayImgTitleRight.removeAllViews();
                for (int i = 0; i < rightBtnArray.size(); i++) {

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    layoutParams.width = DisplayUtil.dip2px(activity, 35);
                    layoutParams.height = DisplayUtil.dip2px(activity, 35);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    linArrayImgTitleRight.setOrientation(LinearLayout.HORIZONTAL);
                    linArrayImgTitleRight.setGravity(Gravity.CENTER_VERTICAL);

                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    //加载图片
                    ImageLoader.getInstance().displayImage(rightBtnArray.get(i).getIcon(), imageView, imageLoaderOptions);
                    // The action's title, when there is an action, becomes the icon's content
                    // description for accessibility services.
                    imageView.setContentDescription(rightBtnArray.get(i).getAction() == null ? null : rightBtnArray.get(i).getAction().getTitle());

                    imageView.setTag(i);
                    imageView.setOnClickListener(view -> {
                        int btnNumber = (int) view.getTag();
                        // A null action makes the tap do nothing; otherwise the same choice
                        // between popup and ActionUtil as in the left row applies.
                        if (InitNavigation.this.navigationEntity.getRightBtnArray().get(btnNumber).getAction() != null) {
                            //pop或者选择器

                            if (InitNavigation.this.navigationEntity.getRightBtnArray().get(btnNumber).getAction().getData() != null && InitNavigation.this.navigationEntity.getRightBtnArray().get(btnNumber).getAction().getType().equals("div")) {

                                showPopupWindow(imageView,InitNavigation.this.navigationEntity.getRightBtnArray().get(btnNumber));

                            } else {
                                new ActionUtil(activity, InitNavigation.this.navigationEntity.getRightBtnArray().get(btnNumber).getAction(), view, null, InitNavigation.this.map, null).ActionClick();
                            }

                        }

                    });
                    linArrayImgTitleRight.addView(imageView);

                }

            } else {
                if (linArrayImgTitleRight != null) {
                    linArrayImgTitleRight.setVisibility(View.GONE);
                }
            }


            //llRight 中的右侧按钮
            if (llRight != null) {
                // llRight is set only through setLLRight and is filled from the same right-button
                // list as the right row; unlike that row it is never hidden when the list is
                // empty.
                llRight.removeAllViews();
                for (int i = 0; rightBtnArray != null && i < rightBtnArray.size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    layoutParams.width = DisplayUtil.dip2px(activity, 35);
                    layoutParams.height = DisplayUtil.dip2px(activity, 35);

                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    //加载图片
                    ImageLoader.getInstance().displayImage(rightBtnArray.get(i).getIcon(), imageView, imageLoaderOptions);
                    imageView.setContentDescription(rightBtnArray.get(i).getAction() == null ? null : rightBtnArray.get(i).getAction().getTitle());

                    imageView.setTag(i);
                    imageView.setOnClickListener(view -> {
                        // When the entity also has a single right button with an action, every
                        // icon in this row runs that button's action or popup; only otherwise does
                        // the tag index select the array entry's own action.
                        if (navigationEntity.getRightBtn() != null && navigationEntity.getRightBtn().getAction() != null) {
                            //pop或者选择器

                            if (navigationEntity.getRightBtn().getAction().getData() != null && navigationEntity.getRightBtn().getAction().getType().equals("div")) {

                                showPopupWindow(imageView,navigationEntity.getRightBtn());

                            } else {
                                ActionUtil actionUtil = new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), view, null, InitNavigation.this.map,null);
                                actionUtil.ActionClick();
                            }
                        } else {
                            int btnNumber = (int) view.getTag();
                            if (navigationEntity.getRightBtnArray().get(btnNumber).getAction() != null) {
                                ActionUtil actionUtil = new ActionUtil(activity, navigationEntity.getRightBtnArray().get(btnNumber).getAction(), view, null, InitNavigation.this.map,null);
                                actionUtil.ActionClick();
                            }
                        }

                    });
                    llRight.addView(imageView);
                }
            }

            // The remind action runs at most once per 3000 ms across all instances, using the
            // shared SharePreferenceKey.REQUEST_TIME stamp: a rebuild 2500 ms after the last run
            // skips it, while one 3200 ms after runs it and resets the stamp. It runs in the
            // activity EallApplication reports, not necessarily this one.
            if (navigationEntity.getRemindAction() != null) {

                if (navigationEntity.getRemindAction().getType().equals("exam")) {

                    if (Math.abs(SharePreferenceKey.REQUEST_TIME - System.currentTimeMillis()) > 3000) {
                        SharePreferenceKey.REQUEST_TIME = System.currentTimeMillis();
                        // Only the "exam" type also sets Global.Back_AdAction before running.
                        Global.Back_AdAction = true;
                        new ActionUtil(EallApplication.getInstance().getActivity(), navigationEntity.getRemindAction(), null, null, null,null).ActionClick();
                    }
                } else {
                    if (Math.abs(SharePreferenceKey.REQUEST_TIME - System.currentTimeMillis()) > 3000) {
                        SharePreferenceKey.REQUEST_TIME = System.currentTimeMillis();
                        new ActionUtil(EallApplication.getInstance().getActivity(), navigationEntity.getRemindAction(), null, null, null,null).ActionClick();
                    }
                }

            }
        } else {
            // Without an entity the back button just finishes the activity; its visibility is left
            // as it was.
            if (llBack != null) {
                llBack.setOnClickListener(view -> activity.finish());
            }

        }

    }

    /**
     * Builds a focusable wrap-content popup from R.layout.view_pop that lists the button action's
     * data entries in a NoScrollListView. view is the anchor, or null to drop the popup below the
     * title bar, shifted toward the right edge.
     */
    private void showPopupWindow(View view,RightBtnEntity mData) {

        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.view_pop, null);
        LinearLayout ll_pop_container = (LinearLayout) contentView.findViewById(R.id.ll_pop_container);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        // The data list is shown as given, and the container gets a minimum width of a third of
        // the screen.
        if (mData.getAction().getData() != null) {
            final List<ActionDataEntity> data = mData.getAction().getData();
            ll_pop_container.removeAllViews();
            final NoScrollListView listView = new NoScrollListView(activity);
            listView.setAdapter(new RightButtonAdapter(activity, data));
            //为下拉列表设置Item选中事件

            listView.setOnItemClickListener((parent, view1, position, id) -> {
                // Tapping an entry runs that entry's own action with the navigation title set on
                // the ActionUtil, then closes the popup.
                ActionEntity action = data.get(position).getAction();
                ActionUtil util = new ActionUtil(activity, action, listView, null, InitNavigation.this.map,null);
                util.setTitle(navigationEntity.getTitle());
                util.ActionClick();
                popupWindow.dismiss();

            });
            ll_pop_container.addView(listView);

            ll_pop_container.setMinimumWidth(width / 3);
        }

        popupWindow.setTouchable(true);

        // Returning false lets every touch continue to the popup's normal handling; the
        // interceptor only logs.
        popupWindow.setTouchInterceptor((v, event) -> {
            Log.i("navpop", "onTouch : ");

            return false;


        });



        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        activity.getWindow().setAttributes(params);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(() -> {
            // On dismiss the window alpha is restored to fully opaque.
            WindowManager.LayoutParams params1 = activity.getWindow().getAttributes();
            params1.alpha = 1f;
            activity.getWindow().setAttributes(params1);
        });


        if (view != null) {
            popupWindow.showAsDropDown(view);

        } else {

            // With no anchor the popup goes below the title bar with an x offset of the screen
            // width minus 150dp; e.g. 1080 px with 150dp at 450 px gives 630.
            params.alpha = 0.2f;
            //在标题栏下方显示
            popupWindow.showAsDropDown(layoutTitleBar, width - DisplayUtil.dip2px(activity, 150), 0);

        }

    }


    /**
     * Returns the stored map itself, so changes made through it reach later taps and getValues.
     */
    public Map<String, String> getMap() {
        return map;
    }



    /**
     * Builds a query fragment from the map: each entry with a non-empty value becomes "&key=value"
     * with the value URL-encoded as UTF-8, except values that are exactly {}. E.g. {id=5, ext={},
     * q=a b} gives "&id=5&q=a+b", in the map's iteration order. The result starts with & and is
     * empty for a null or empty map.
     */
    public String getValues() {
        String value = "";
        if (this.map != null&&this.map.size()>0) {
            for (Map.Entry<String, String> item : this.map.entrySet()) {
                // Values wrapped in braces are kept whole and encoded; only the literal {} is
                // dropped.
                if (item.getValue().startsWith("{") && item.getValue().endsWith("}")) {
                    if (!item.getValue().equals("{}")) {
                        try {
                           value += "&" + item.getKey() + "=" + URLEncoder.encode(item.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (!IsNullOrEmpty.isEmpty(item.getValue())) {
                        try {
                            value += "&" + item.getKey() + "=" + URLEncoder.encode(item.getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
        return value;
    }

    /**
     * Call this before initTitleBar, or the llRight row is not built.
     */
    public void setLLRight(LinearLayout llRight) {
        this.llRight=llRight;
    }
    public void setRLRight(RelativeLayout rlRight) {
        this.rlRight=rlRight;
    }

}
