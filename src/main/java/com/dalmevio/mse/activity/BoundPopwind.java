/*
 * Shows a full-width popup with a grid of bound options and two text fields for a minimum and a
 * maximum value. The constructor inflates the layout and stores its arguments. Then initView fills
 * the text fields and binds the grid adapter, initPopWindow applies the window settings, and the
 * item-click listener is attached last. The fields min, max and boundEntities are read by
 * initView, so they must be assigned before it runs.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.BoundAdapter;
import com.dalmevio.mse.entity.BoundEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BoundPopwind extends PopupWindow {



    GridView gvBounds;
    RelativeLayout rlTopcontainer;
    EditText etMin;
    EditText etMax;
    private final View view;
    /**
     * Replaced by the constructor argument. When that argument is null or empty, initView swaps in
     * a new empty list so the adapter is always handed a list.
     */
    List<BoundEntity> boundEntities = new ArrayList<>();

    private Activity context;
    private BoundAdapter adapter;
    private String name;//此项的名字
    private String saveId;//存id
    private String placeHolder;
    private String unit;
    private String min;
    private String max;

    public BoundPopwind(final Activity context, View.OnClickListener itemsOnClick, List<BoundEntity> boundEntities, String name, String saveId, String placeHolder, String unit, String min, String max) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_wind_bound, null);


        gvBounds = (GridView) view
                .findViewById(R.id.gv_bounds);
        rlTopcontainer = (RelativeLayout) view
                .findViewById(R.id.rl_topcontainer);
        etMin = (EditText) view
                .findViewById(R.id.et_min);
        etMax = (EditText) view
                .findViewById(R.id.et_max);

        this.context = context;
        this.boundEntities = boundEntities;
        this.saveId = saveId;
        this.name = name;

        this.placeHolder = placeHolder;
        this.unit = unit;
        this.min = min;
        this.max = max;
        // Must follow the field assignments above, since initView reads min, max and
        // boundEntities.
        initView();

        initPopWindow();
        gvBounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = boundEntities.get(position).getName();



            }
        });

    }

    private void initPopWindow() {

//设置弹出窗体的View
        this.setContentView(view);
//设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
//设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
//设置弹出窗体可点击
        this.setFocusable(true);
        // Together with setFocusable, this lets a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);
//实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0xffffff);
//设置弹出窗体的背景
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);   //设置窗口显示的动画效果
        this.setBackgroundDrawable(dw);

    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND. For example, 0.5f
     * half-fades the window and 1.0f restores it. The changed attributes only take effect once
     * written back with setAttributes.
     */
    public void backgroundAlpha(Activity content, float bgAlpha) {
        WindowManager.LayoutParams lp = content.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        content.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        content.getWindow().setAttributes(lp);
    }


    /**
     * Installs the Utils text listeners on both fields, then pre-fills them from the stored bounds
     * and binds the grid adapter.
     */
    private void initView() {
        Utils.TextChangedListener(etMax);
        Utils.TextChangedListener(etMin);

        if (!IsNullOrEmpty.isEmpty(min)) {
            // split("") breaks the string into one piece per character. The loop then rebuilds min
            // from only the pieces Utils.isNumeric accepts, so a value carrying other characters
            // is cut down to its numeric ones before it is shown. The min field itself is
            // overwritten too.
            String[] splitMin=min.split("");

            min="";
            for (int i = 0; i <splitMin.length;i++){
                if (Utils.isNumeric(splitMin[i])){

                    min+=splitMin[i];

                }

            }
            etMin.setText(min);
        }
        if (!IsNullOrEmpty.isEmpty(max)) {
            // Same character filter as for min, applied to max and overwriting the max field.
            String[] splitMin=max.split("");

            max="";
            for (int i = 0; i <splitMin.length;i++){
                if (Utils.isNumeric(splitMin[i])){

                    max+=splitMin[i];

                }

            }
            etMax.setText(max);
           }

        gvBounds.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both branches bind a BoundAdapter. The else branch substitutes an empty list, so the
        // grid is given no items instead of a null list.
        if (boundEntities != null && boundEntities.size() > 0) {
            adapter = new BoundAdapter(context,
                    boundEntities);
            gvBounds.setAdapter(adapter);

        } else {

            boundEntities = new ArrayList<>();
            adapter = new BoundAdapter(context,
                    boundEntities);
            gvBounds.setAdapter(adapter);
        }

    }



}
