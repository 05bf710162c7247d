/*
 * Turns lists of layout descriptions into a tree of Android views appended to a caller's
 * LinearLayout. setUIForData walks the top-level DetailsItemBean list and then the InfoBean list,
 * creating one container per item according to its type. It hands each item's ChildBean entries to
 * setChildLayout, which recurses through nested entries and builds images, text, tags and
 * positioned boxes. The form data and action map given to setUIForData are stored in fields,
 * because setChildLayout and the click listeners it installs use them to resolve ids and clicks.
 * forDiv items repeat their child template once per element of a JSON array found in the form
 * data.
 */
package com.dalmevio.mse.bean;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.AutofitViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setUIForData call overwrites these fields. Listeners built by setChildLayout read formData
 * and action only when clicked, so reusing one instance for a second screen changes what earlier
 * clicks see.
 */
public class ChildUIUtils {
    /**
     * Fragments for the most recent tab item, one TestFragment per tab child, handed to the pager
     * adapter. The list is replaced each time a tab item is built.
     */
    private List<Fragment> frags;
    /**
     * Tab titles taken from the tab item's child names, in the same order as frags, so index j
     * names fragment j.
     */
    private List<String> titles;
    /**
     * Root of the inflated tab layout for the latest tab item; this is the view added to content.
     */
    private View tabViewLayout;
    /**
     * Form data from the last setUIForData call. It supplies the forDiv arrays and the id-bound
     * text and image values in setChildLayout, and it is passed to ClickUtils.
     */
    private JSONObject formData;
    /**
     * Rows of the forDiv item being built. It is reset to null before each forDiv, so an item
     * whose id finds no array keeps no rows from the previous one and skips the height step.
     */
    private JSONArray dataArray;
    /**
     * Action map from setUIForData. Listeners built in setChildLayout call ClickUtils only when
     * this map holds an object under the clicked key.
     */
    private JSONObject action;



    /**
     * Appends views to content in two passes, every child item first and then every confing item,
     * each in list order; a null list is skipped. Recognised types are blank, position, defineRow,
     * forDiv and, in the child list only, tab; any other type adds nothing. getType must be
     * non-null for every item, since equals is called on it. formData and action are stored first
     * because setChildLayout reads the fields.
     */
    public void setUIForData(FragmentActivity activity, List<DetailsItemBean> child, List<InfoBean> confing,
                             LinearLayout content, JSONObject formData, JSONObject action) {
        this.formData = formData;
        this.action = action;
        if (child != null) {
            for (int i = 0; i < child.size(); i++) {
                // A blank item is a spacer strip: full width, with the item's height and an
                // optional background colour. Float.parseFloat throws on null or non-numeric text,
                // so this type needs a numeric height.
                if (child.get(i).getType().equals("blank")) {
                    LinearLayout liner = new LinearLayout(activity);
                    // A newly constructed view has no layout params yet, so getLayoutParams
                    // returns null and fresh params are made here; the same pattern recurs for
                    // every view in this class.
                    LinearLayout.LayoutParams li = (LinearLayout.LayoutParams) liner.getLayoutParams();
                    if (li == null) {
                        li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    li.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    liner.setLayoutParams(li);
                    // Color.parseColor throws IllegalArgumentException for text it cannot read,
                    // for example a value without the leading #.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getBackgroundColor()))
                        liner.setBackgroundColor(Color.parseColor(child.get(i).getBackgroundColor()));
                    content.addView(liner);
                } else if (child.get(i).getType().equals("position")) {
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    if (rl == null) {
                        // RadioGroup.LayoutParams.WRAP_CONTENT is the inherited ViewGroup
                        // constant, so this is plain wrap-content sizing.
                        rl = new RelativeLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    }
                    rl.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getBackgroundColor()))
                        relativeLayout.setBackgroundColor(Color.parseColor(child.get(i).getBackgroundColor()));
                    if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0)
                        setChildLayout(activity, relativeLayout, child.get(i).getChild(), child.get(i).getType(), null);
                    relativeLayout.setLayoutParams(rl);
                    content.addView(relativeLayout);

                } else if (child.get(i).getType().equals("defineRow")) {
                    RadiusLinearLayout linearLayout = new RadiusLinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (rl == null) {
                        rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    rl.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0)
                        setChildLayout(activity, linearLayout, child.get(i).getChild(), child.get(i).getType(), null);
                    linearLayout.setLayoutParams(rl);
                    content.addView(linearLayout);
                } else if (child.get(i).getType().equals("forDiv")) {
                    FixGridLayout fg = new FixGridLayout(activity);
                    LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) fg.getLayoutParams();
                    if (fl == null) {
                        fl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight())) {
                        fg.setmCellHeight(DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight())));
                    }
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth())) {
                        fg.setmCellWidth(DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth())));
                    }
                    dataArray = null;
                    // Nothing is built when the id is empty, formData is null or no array is
                    // found. getArrayForId is called once to test and again to keep the result.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getId()) && this.formData != null && DataUtils.getArrayForId(this.formData, child.get(i).getId()) != null) {
                        dataArray = DataUtils.getArrayForId(this.formData, child.get(i).getId());
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int j = 0; j < dataArray.length(); j++) {
                                // One cell per row, sized to the item's width and height with
                                // weight 1. Each cell's children read their values from row j
                                // through setChildLayout's data argument.
                                LinearLayout liner = new LinearLayout(activity);
                                LinearLayout.LayoutParams li = (LinearLayout.LayoutParams) liner.getLayoutParams();
                                if (li == null)
                                    li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                                    li.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                                if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                                    li.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
                                try {
                                    // Row j is reparsed as a JSONObject only to read its click
                                    // key. A row that is not an object throws JSONException, which
                                    // is printed; the cell is then still built, just without a
                                    // listener.
                                    JSONObject jd = new JSONObject(dataArray.get(j).toString());
                                    if (!IsNullOrEmpty.isEmpty(jd.optString("click"))) {
                                        String click = jd.optString("click");
                                        // This listener uses the action and formData parameters of
                                        // this call, not the fields. It fires ClickUtils without
                                        // first checking that action holds the key, unlike the
                                        // listeners in setChildLayout.
                                        liner.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ClickUtils(activity, action, click, formData).AutoClick();
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                liner.setLayoutParams(li);
                                try {
                                    // JSONArray.get declares JSONException. The catch prints the
                                    // exception, and the cell is still added to the grid, possibly
                                    // empty.
                                    setChildLayout(activity, liner, child.get(i).getChild(), child.get(i).getType(), dataArray.get(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                fg.addView(liner);
                            }
                        }
                    }
                    // The grid's own height is set to rows times cell height so the parent
                    // reserves room for every row. percount assumes a row 375 wide. With width
                    // 125, percount is 3, and 7 rows give 7 % 3 = 1, so rows = 7 / 3 + 1 = 3 and
                    // the height is 3 × cell height. percount must be at least one, which needs a
                    // width no greater than 375; a ratio such as 375 / 100 = 3.75 truncates to 3.
                    if (dataArray != null && dataArray.length() > 0 && !IsNullOrEmpty.isEmpty(child.get(i).getWidth())) {
                        // number of cells per row
                        int percount = (int) (375.00 / Double.parseDouble(child.get(i).getWidth()));
                        // An exact multiple needs no extra row: 6 elements at 3 per row give 6 / 3
                        // = 2 rows.
                        if (dataArray.length() % percount == 0) {
                            if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight())) {
                                // The product is a double, turned into text and parsed as a float:
                                // 2 × 80.0 gives "160.0" and then 160.0f, which goes to dip2px.
                                fl.height = DisplayUtil.dip2px(activity, Float.parseFloat((dataArray.length() / percount) * Double.parseDouble(child.get(i).getHeight()) + ""));
                            }
                        } else {
                            if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight())) {
                                fl.height = DisplayUtil.dip2px(activity, Float.parseFloat(((dataArray.length() / percount) + 1) * Double.parseDouble(child.get(i).getHeight()) + ""));
                            }
                        }
                    }
                    // Without a width or without rows, fl keeps the wrap-content height it was
                    // created with.
                    fg.setLayoutParams(fl);
                    content.addView(fg);
                } else if (child.get(i).getType().equals("tab")) {
                    frags = new ArrayList<>();
                    titles = new ArrayList<>();
                    tabViewLayout = View.inflate(activity, R.layout.tabview_test_layout, null);
                    TabLayout tab = (TabLayout) tabViewLayout.findViewById(R.id.tl_tabs);
                    AutofitViewPager vp = (AutofitViewPager) tabViewLayout.findViewById(R.id.vp_content);
                    // getChild is not null-checked here, and getTabAt(0) below needs at least one
                    // entry, so a tab item must carry children.
                    for (int j = 0; j < child.get(i).getChild().size(); j++) {
                        titles.add(child.get(i).getChild().get(j).getName());
                        frags.add(new TestFragment());
                    }
                    vp.setAdapter(new TestFragmentsAdapter(activity.getSupportFragmentManager(), titles, frags, child.get(i), this.formData, this.action));
                    // Keeps one page on each side of the current page alive.
                    vp.setOffscreenPageLimit(1);
                    tab.setupWithViewPager(vp);
                    // A transparent ripple colour means pressing a tab shows no ripple.
                    tab.setTabRippleColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.transparent)));
                    // setupWithViewPager has already created the tabs from the adapter; this loop
                    // sets each tab's text from titles explicitly.
                    for (int j = 0; j < titles.size(); j++) {
                        tab.getTabAt(j).setText(titles.get(j));
                    }
                    // Tab 0 is current once the pager is attached, so it gets the selected style
                    // (bold, black, 16 sp) directly. The listener below is attached only
                    // afterwards and handles later changes.
                    tab.getTabAt(0).setCustomView(R.layout.custom_tab_test_layout_text);
                    TextView textView = tab.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(16);
                    // Swaps styles whenever the selection changes, inflating the custom tab layout
                    // the first time a tab needs it. setTextSize takes sp, so selected text is 16
                    // and unselected text is 14.
                    tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            if (tab.getCustomView() == null)
                                tab.setCustomView(R.layout.custom_tab_test_layout_text);
                            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(16);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            if (tab.getCustomView() == null)
                                tab.setCustomView(R.layout.custom_tab_test_layout_text);
                            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                            textView.setTypeface(Typeface.DEFAULT);
                            textView.setTextColor(activity.getResources().getColor(R.color.tab_unselect_font_color));
                            textView.setTextSize(14);
                        }

                        // Reselecting a tab keeps its current style.
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });


                    // The inflated root, holding both the tabs and the pager, is what goes into
                    // content.
                    content.addView(tabViewLayout);
                }
            }
        }
        // The confing list is handled like the child list and after it, so its views follow. It
        // has no tab case, its forDiv cells get no per-row click listener, and its forDiv branch
        // does not test formData for null before calling getArrayForId.
        if (confing != null) {
            for (int i = 0; i < confing.size(); i++) {
                if (confing.get(i).getType().equals("blank")) {
                    LinearLayout liner = new LinearLayout(activity);
                    LinearLayout.LayoutParams li = (LinearLayout.LayoutParams) liner.getLayoutParams();
                    if (li == null) {
                        li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    li.height = DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getHeight()));
                    liner.setLayoutParams(li);
                    if (!IsNullOrEmpty.isEmpty(confing.get(i).getBackgroundColor()))
                        liner.setBackgroundColor(Color.parseColor(confing.get(i).getBackgroundColor()));
                    content.addView(liner);
                } else if (confing.get(i).getType().equals("position")) {
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    if (rl == null) {
                        rl = new RelativeLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    }
                    rl.height = DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getHeight()));
                    if (!IsNullOrEmpty.isEmpty(confing.get(i).getBackgroundColor()))
                        relativeLayout.setBackgroundColor(Color.parseColor(confing.get(i).getBackgroundColor()));
                    if (confing.get(i).getChild() != null && confing.get(i).getChild().size() > 0)
                        setChildLayout(activity, relativeLayout, confing.get(i).getChild(), confing.get(i).getType(), null);
                    relativeLayout.setLayoutParams(rl);
                    content.addView(relativeLayout);

                } else if (confing.get(i).getType().equals("defineRow")) {
                    RadiusLinearLayout linearLayout = new RadiusLinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (rl == null) {
                        rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    rl.height = DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getHeight()));
                    if (confing.get(i).getChild() != null && confing.get(i).getChild().size() > 0)
                        setChildLayout(activity, linearLayout, confing.get(i).getChild(), confing.get(i).getType(), null);
                    linearLayout.setLayoutParams(rl);
                    content.addView(linearLayout);
                } else if (confing.get(i).getType().equals("forDiv")) {
                    FixGridLayout fg = new FixGridLayout(activity);
                    LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) fg.getLayoutParams();
                    if (fl == null) {
                        fl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    if (!IsNullOrEmpty.isEmpty(confing.get(i).getHeight())) {
                        fg.setmCellHeight(DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getHeight())));
                    }
                    if (!IsNullOrEmpty.isEmpty(confing.get(i).getWidth())) {
                        fg.setmCellWidth(DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getWidth())));
                    }
                    dataArray = null;
                    if (!IsNullOrEmpty.isEmpty(confing.get(i).getId()) && DataUtils.getArrayForId(this.formData, confing.get(i).getId()) != null) {
                        dataArray = DataUtils.getArrayForId(this.formData, confing.get(i).getId());
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int j = 0; j < dataArray.length(); j++) {
                                LinearLayout liner = new LinearLayout(activity);
                                LinearLayout.LayoutParams li = (LinearLayout.LayoutParams) liner.getLayoutParams();
                                if (li == null)
                                    li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                if (!IsNullOrEmpty.isEmpty(confing.get(i).getHeight()))
                                    li.height = DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getHeight()));
                                if (!IsNullOrEmpty.isEmpty(confing.get(i).getWidth()))
                                    li.width = DisplayUtil.dip2px(activity, Float.parseFloat(confing.get(i).getWidth()));
                                liner.setLayoutParams(li);
                                try {
                                    setChildLayout(activity, liner, confing.get(i).getChild(), confing.get(i).getType(), dataArray.get(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                fg.addView(liner);
                            }
                        }
                    }
                    // Same rows-times-cell-height rule as for child forDiv items, for example 5
                    // rows at 2 per row giving 5 / 2 + 1 = 3 rows.
                    if (dataArray != null && dataArray.length() > 0 && !IsNullOrEmpty.isEmpty(confing.get(i).getWidth())) {
                        // number of cells per row
                        int percount = (int) (375.00 / Double.parseDouble(confing.get(i).getWidth()));
                        if (dataArray.length() % percount == 0) {
                            if (!IsNullOrEmpty.isEmpty(confing.get(i).getHeight())) {
                                fl.height = DisplayUtil.dip2px(activity, Float.parseFloat((dataArray.length() / percount) * Double.parseDouble(confing.get(i).getHeight()) + ""));
                            }
                        } else {
                            if (!IsNullOrEmpty.isEmpty(confing.get(i).getHeight()))
                                fl.height = DisplayUtil.dip2px(activity, Float.parseFloat(((dataArray.length() / percount) + 1) * Double.parseDouble(confing.get(i).getHeight()) + ""));
                        }
                    }
                    fg.setLayoutParams(fl);
                    content.addView(fg);
                }
            }
        }
    }

    /*
     * Builds a container for each child config, fills it according to the child's type
     * and adds it to the given parent view.
     */
    private void setChildLayout(Context activity, ViewGroup content, List<ChildBean> child, String typeP, Object data) {
        // Each ChildBean gets its own RadiusLinearLayout box, and the entry's type decides what
        // goes inside it. The box is added to content at the end of the iteration, so boxes appear
        // in list order.
        for (int i = 0; i < child.size(); i++) {
            RadiusLinearLayout linearLayout = new RadiusLinearLayout(activity);
            // Boxes are horizontal under defineRow and forDiv parents. Under position, or any
            // other parent type including null or empty, they are vertical.
            if (!"defineRow".equals(typeP) && !"forDiv".equals(typeP))
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            else linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams wl = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            if (wl == null)
                wl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each size is applied only when present; an absent value keeps wrap content.
            if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                wl.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
            if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                wl.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
            // x and y become left and top margins, which offset the box inside its parent.
            if (!IsNullOrEmpty.isEmpty(child.get(i).getX()))
                wl.leftMargin = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getX()));
            if (!IsNullOrEmpty.isEmpty(child.get(i).getY()))
                wl.topMargin = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getY()));
            linearLayout.setLayoutParams(wl);
            if (!IsNullOrEmpty.isEmpty(child.get(i).getBackgroundColor()))
                linearLayout.setBackgroundColor(Color.parseColor(child.get(i).getBackgroundColor()));
            // Corner radius, border colour and border width are passed to RadiusLinearLayout. The
            // two sizes go through dip2px; the colour is parsed with Color.parseColor.
            if (!IsNullOrEmpty.isEmpty(child.get(i).getBorderRadius()))
                linearLayout.setRadius(DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getBorderRadius())));
            if (!IsNullOrEmpty.isEmpty(child.get(i).getBordColor()))
                linearLayout.setSolidColor(Color.parseColor(child.get(i).getBordColor()));
            if (!IsNullOrEmpty.isEmpty(child.get(i).getBordWidth()))
                linearLayout.setSolidWidth(DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getBordWidth())));

            // The listener reads the action and formData fields at click time. It does nothing
            // when action has no JSON object under the click key. action must be non-null by the
            // time of a click, since optJSONObject is called on it.
            if (!IsNullOrEmpty.isEmpty(child.get(i).getClick())) {
                String click = child.get(i).getClick();
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.optJSONObject(click) != null)
                            new ClickUtils(activity, action, click, formData).AutoClick();
                    }
                });
            }
            // A non-empty type selects defineRow, image, text, tag or position, and an unknown
            // type leaves the box empty. An empty type makes the box a plain group, and the
            // entry's children are built straight into it.
            if (!IsNullOrEmpty.isEmpty(child.get(i).getType())) {
                if (child.get(i).getType().equals("defineRow")) {
                    // defineRow adds a full-width horizontal row inside the box and recurses with
                    // type defineRow, so its own entries get horizontal boxes.
                    LinearLayout linearLayout1 = new LinearLayout(activity);
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams wl1 = (LinearLayout.LayoutParams) linearLayout1.getLayoutParams();
                    if (wl1 == null)
                        wl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                        wl1.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                        wl1.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
                    linearLayout1.setLayoutParams(wl1);
                    if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0) {
                        // data is passed on unchanged in both branches, so nested entries resolve
                        // ids against the same forDiv row, or against no row when data is null.
                        if (data != null)
                            setChildLayout(activity, linearLayout1, child.get(i).getChild(), child.get(i).getType(), data);
                        else setChildLayout(activity, linearLayout1, child.get(i).getChild(), child.get(i).getType(), null);
                    }
                    linearLayout.addView(linearLayout1);
                } else if (child.get(i).getType().equals("image")) {
                    // Glide first loads the value DataUtils returns for the entry's id, then the
                    // url if one is set. The second load into the same ImageView replaces the
                    // first request, so a url wins over the id.
                    ImageView textView = new ImageView(activity);
                    ViewGroup.LayoutParams wl2 = textView.getLayoutParams();
                    if (wl2 == null)
                        wl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                        wl2.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                        wl2.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
                    textView.setLayoutParams(wl2);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getId()) && this.formData != null) {
                        if (data != null)
                            Glide.with(activity).load(DataUtils.getDataForId(this.formData, data, child.get(i).getId())).into(textView);
                        else
                            Glide.with(activity).load(DataUtils.getDataForId(this.formData, null, child.get(i).getId())).into(textView);
                    }
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getUrl()))
                        Glide.with(activity).load(child.get(i).getUrl()).into(textView);
                    linearLayout.addView(textView);
                } else if (child.get(i).getType().equals("text")) {
                    // Builds a TextView, or a row of styled spans when the entry has children.
                    TextView textView = new TextView(activity);
                    LinearLayout.LayoutParams wl2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    if (wl2 == null)
                        wl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Height falls back to lineHeight when no explicit height is given.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                        wl2.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    else if (!IsNullOrEmpty.isEmpty(child.get(i).getLineHeight()))
                        wl2.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getLineHeight()));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                        wl2.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
                    // marginRight is applied as right padding inside the text view, not as a
                    // layout margin.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getMarginRight()))
                        textView.setPadding(0, 0, DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getMarginRight())), 0);
                    // setTextSize(float) interprets the number as sp.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getFontSize()))
                        textView.setTextSize(Float.parseFloat(child.get(i).getFontSize()));
                    String text = "";
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getText()))
                        text = child.get(i).getText();
                    // Gravity is set for alignRight and then for alignCenter, so when both flags
                    // are true the text is centred.
                    if (child.get(i).isAlignRight())
                        textView.setGravity(Gravity.END);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getFontColor()))
                        textView.setTextColor(Color.parseColor(child.get(i).getFontColor()));
                    if (child.get(i).isFontBold())
                        textView.setTypeface(null, Typeface.BOLD);
                    if (child.get(i).isAlignCenter())
                        textView.setGravity(Gravity.CENTER);
                    // The shown string is the static text followed by the value looked up for the
                    // id. For example, text "Price: " and a looked-up value 12 give "Price: 12".
                    // With no id or no formData, only the static text shows.
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getId()) && this.formData != null) {
                        if (data != null)
                            textView.setText(text + DataUtils.getDataForId(this.formData, data, child.get(i).getId()));
                        else
                            textView.setText(text + DataUtils.getDataForId(this.formData, null, child.get(i).getId()));
                    } else
                        textView.setText(text);
                    textView.setLayoutParams(wl2);
                    // Children replace the text view: a horizontal row of plain TextViews, one per
                    // child with its own text, size and colour, is added instead, and the
                    // configured textView is never attached.
                    if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0) {
                        LinearLayout linearLayout2 = new LinearLayout(activity);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        for (int k = 0; k < child.get(i).getChild().size(); k++) {
                            TextView textView1 = new TextView(activity);
                            if (!IsNullOrEmpty.isEmpty(child.get(i).getChild().get(k).getText()))
                                textView1.setText(child.get(i).getChild().get(k).getText());
                            if (!IsNullOrEmpty.isEmpty(child.get(i).getChild().get(k).getFontSize()))
                                textView1.setTextSize(Float.parseFloat(child.get(i).getChild().get(k).getFontSize()));
                            if (!IsNullOrEmpty.isEmpty(child.get(i).getChild().get(k).getFontColor()))
                                textView1.setTextColor(Color.parseColor(child.get(i).getChild().get(k).getFontColor()));
                            linearLayout2.addView(textView1);
                        }
                        linearLayout.addView(linearLayout2);
                    } else
                        linearLayout.addView(textView);
                }//TextView编写
                else if (child.get(i).getType().equals("tag")) {
                    // A tag is a RectgleTextView with a right margin of 5 through dip2px. Its
                    // outline takes the font colour, and its fill defaults to white. Radius and
                    // stroke width default to 5 and 1 and are parsed with Integer.parseInt without
                    // dip2px, so a decimal such as 2.5 throws NumberFormatException.
                    RectgleTextView rectgleTextView = new RectgleTextView(activity);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rectgleTextView.getLayoutParams();
                    if (ll == null)
                        ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.rightMargin = DisplayUtil.dip2px(activity, 5);
                    rectgleTextView.setLayoutParams(ll);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getText()))
                        rectgleTextView.setText(child.get(i).getText());
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getFontColor())) {
                        rectgleTextView.setTextColor(Color.parseColor(child.get(i).getFontColor()));
                        rectgleTextView.setStrokeColor(Color.parseColor(child.get(i).getFontColor()));
                    }
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getBackgroundColor()))
                        rectgleTextView.setSolid(Color.parseColor(child.get(i).getBackgroundColor()));
                    else
                        rectgleTextView.setSolid(Color.parseColor("#ffffff"));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getBorderRadius()))
                        rectgleTextView.setRadius(Integer.parseInt(child.get(i).getBorderRadius()));
                    else rectgleTextView.setRadius(5);
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getBordWidth()))
                        rectgleTextView.setStrokeWidth(Integer.parseInt(child.get(i).getBordWidth()));
                    else rectgleTextView.setStrokeWidth(1);
                    // setPadding takes pixels, so this padding does not scale with density.
                    rectgleTextView.setPadding(5, 2, 5, 2);
                    linearLayout.addView(rectgleTextView);
                } else if (child.get(i).getType().equals("position")) {
                    // A nested position adds a RelativeLayout inside the box. Its entries are
                    // built with parent type position and so get vertical boxes.
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    if (rl == null) {
                        rl = new RelativeLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getHeight()))
                        rl.height = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getHeight()));
                    if (!IsNullOrEmpty.isEmpty(child.get(i).getWidth()))
                        rl.width = DisplayUtil.dip2px(activity, Float.parseFloat(child.get(i).getWidth()));
                    if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0) {
                        if (data != null)
                            setChildLayout(activity, relativeLayout, child.get(i).getChild(), child.get(i).getType(), data);
                        else
                            setChildLayout(activity, relativeLayout, child.get(i).getChild(), child.get(i).getType(), null);
                    }
                    relativeLayout.setLayoutParams(rl);
                    linearLayout.addView(relativeLayout);
                }
            } else {
                // With no type the entry acts as a group. Its children go straight into this box,
                // with the entry's own null or empty type as parent type, which makes their boxes
                // vertical.
                if (child.get(i).getChild() != null && child.get(i).getChild().size() > 0) {
                    if (data != null)
                        setChildLayout(activity, linearLayout, child.get(i).getChild(), child.get(i).getType(), data);
                    else
                        setChildLayout(activity, linearLayout, child.get(i).getChild(), child.get(i).getType(), null);
                }
            }

            // The box is added after its contents are built, so content gains exactly one view per
            // ChildBean.
            content.addView(linearLayout);
        }
    }
}
