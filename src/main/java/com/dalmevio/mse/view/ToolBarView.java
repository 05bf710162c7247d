/*
 * Builds two parallel vertical columns, each 150 dp wide and right-aligned, from one list of
 * ToolBarEntity items. initToolBar stacks image pieces forming a menu frame, and initTextView
 * stacks one clickable label per entry that runs the entry's action through ActionUtil. Both
 * methods create fresh views on every call and read the list given to the constructor; the caller
 * places the returned views itself.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ToolBarEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.DisplayUtil;

import java.util.List;

public class ToolBarView {
    private Activity activity;
    /**
     * Shared by both builders and read again at click time, so changing this list after the labels
     * are built changes what a label's click does.
     */
    private List<ToolBarEntity> entity;
    private int width = 0;

    public ToolBarView(Activity activity, List<ToolBarEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        // Display width in pixels, taken once when this helper is created.
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public View initToolBar() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams.width = DisplayUtil.dip2px(activity, 150);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.RIGHT);

        for (int i = 0; i < entity.size(); i++) {
            // One params object per pass is shared by every image added in that pass; each piece
            // is 24 by 40 dp.
            LinearLayout.LayoutParams imagePrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            imagePrams.width = DisplayUtil.dip2px(activity, 24);
            imagePrams.height = DisplayUtil.dip2px(activity, 40);
            ImageView img;
            // Produces one more image than there are entries: one entry gives up and down, while
            // more entries give up plus centre for the first, a centre per middle entry and down
            // for the last, so three entries give up, centre, centre, down. An empty list gives an
            // empty column.
            if (entity.size() == 1) {
                img = new ImageView(activity);
                img.setLayoutParams(imagePrams);
                img.setImageResource(R.drawable.detail_menu_up);
                // FIT_XY stretches each drawable to the fixed 24x40 dp box, so every piece fills
                // exactly the same space.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(img);
                ImageView downimg = new ImageView(activity);
                downimg.setLayoutParams(imagePrams);
                downimg.setImageResource(R.drawable.detail_menu_down);
                downimg.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(downimg);
            } else {
                if (i == 0) {
                    img = new ImageView(activity);
                    img.setLayoutParams(imagePrams);
                    img.setImageResource(R.drawable.detail_menu_up);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(img);
                    ImageView centerimg = new ImageView(activity);
                    centerimg.setLayoutParams(imagePrams);
                    centerimg.setImageResource(R.drawable.detail_menu_center);
                    centerimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(centerimg);
                } else if (i == entity.size() - 1) {

                    ImageView downimg = new ImageView(activity);
                    downimg.setLayoutParams(imagePrams);
                    downimg.setImageResource(R.drawable.detail_menu_down);
                    downimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(downimg);
                } else {
                    ImageView cemterimg = new ImageView(activity);
                    cemterimg.setLayoutParams(imagePrams);
                    cemterimg.setImageResource(R.drawable.detail_menu_center);
                    cemterimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(cemterimg);
                }

            }
        }
        return linearLayout;
    }

    public View initTextView() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams.width = DisplayUtil.dip2px(activity, 150);
        // The column's 14 dp top and 5 dp right margins combine with each label's own 10 dp top
        // and 5 dp right margins to set the spacing.
        layoutParams.setMargins(0, DisplayUtil.dip2px(activity, 14), DisplayUtil.dip2px(activity, 5), 0);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.RIGHT);
        for (int i = 0; i < entity.size(); i++) {
            // Copied into a final local so the click listener captures this pass's index; Java
            // does not allow capturing the changing loop variable.
            final int finalI = i;
            LinearLayout.LayoutParams textParains = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            textParains.height = DisplayUtil.dip2px(activity, 30);
            textParains.width = DisplayUtil.dip2px(activity, 100);
            textParains.setMargins(0, DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 5), 0);
            final TextView textView = new TextView(activity);
            textView.setText(entity.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            // setTextSize with a bare number uses sp units, so 16 scales with the user's font
            // setting.
            textView.setTextSize(16);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutParams(textParains);
            textView.setBackgroundResource(R.drawable.circle_recf);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entries with no action still get a label, but clicks on it do nothing; the
                    // action is looked up at click time, not when the label is built.
                    if (entity.get(finalI).getAction() != null) {
                        // A new ActionUtil is built on every click, given the tapped label and
                        // nulls for its last three arguments.
                        new ActionUtil(activity, entity.get(finalI).getAction(), textView, null, null, null).ActionClick();
                    }

                }
            });
            linearLayout.addView(textView);

        }
        return linearLayout;

    }
}
