/*
 * Shows one level of a department tree as a list column and lets the user drill down. Tapping a
 * row records its id and name, then adds a new column holding every department whose parent id
 * matches the tapped one. It then scrolls the horizontal container toward that column and rewrites
 * the selected-path label. Each column is its own DepartmentAdapter. All columns share the path
 * list, the label, the scroll view and the full department list parsed from the same JSON string,
 * and viewPosition gives each column's depth. The static department_id and adapter_value fields
 * hold the last tap from any column.
 */
package com.dalmevio.mse.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DepartmentActivity;
import com.dalmevio.mse.entity.DepartmentEntity;
import com.dalmevio.mse.entity.DepartmentUserEntity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private DepartmentActivity mContext;// 上下文
    private List<DepartmentEntity> entities;// 集合
    private LinearLayout linearLayout;
    private int width;
    private TextView tv_selected;
    public static String department_id;
    private String jsonobjct;
    List<DepartmentEntity> data;
    private DepartmentAdapter oneAdapter;
    private List<DepartmentEntity> newDepartmentEntities;
    private ListView listview;
    private LinearLayout layout;
    private Handler handler;
    private HorizontalScrollView scrollView;
    public static String adapter_value;
    /**
     * Index of the highlighted row. It starts at -1, so no row is highlighted until one is tapped.
     */
    private int selectItem = -1;
    List<String> displaylist;
    int viewPosition;


    /***
     * 构造方法
     *
     * @param context
     * @param entities
     */
    public DepartmentAdapter(DepartmentActivity context, List<DepartmentEntity> entities, LinearLayout linearLayout, int width, TextView tv_selected, String department_id,
                             String jsonobjct, HorizontalScrollView scrollView, List<String> displaylist, int viewPosition) {
        super();
        mContext = context;
        this.entities = entities;
        this.linearLayout = linearLayout;
        this.width = width;
        this.tv_selected = tv_selected;
        DepartmentAdapter.department_id = department_id;
        this.jsonobjct = jsonobjct;
        this.scrollView = scrollView;
        this.viewPosition = viewPosition;
        this.displaylist = displaylist;
        data = new ArrayList<>();
        DepartmentUserEntity entity = new DepartmentUserEntity();
        // The full department list is parsed once per adapter, so any tap can look up children by
        // parent id. parseObject returns null for empty input, so jsonobjct must describe a
        // department object.
        entity = JSON.parseObject(jsonobjct, DepartmentUserEntity.class);
        newDepartmentEntities = entity.getDepartment();
        // The handler belongs to the thread that builds the adapter. A message posted from the
        // worker thread below therefore scrolls the view on that thread, by one column width to
        // the right.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    scrollView.smoothScrollBy(width, 0);
                }
            }
        };

    }

    @Override
    public int getCount() {

        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvText.setText(entities.get(position).getDepartment());
        holder.cbText.setVisibility(View.GONE);
        // Recycled rows may carry an old highlight, so every non-selected row is reset to
        // transparent.
        if (position == selectItem) {
            holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.lineColor));
        } else {
            holder.llItemview.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the column this adapter added on an earlier tap. Each child adapter adds
                // its own children inside that column, so the whole deeper subtree goes with it,
                // and a new tap replaces the branch instead of stacking another.
                linearLayout.removeView(layout);
                tv_selected.setVisibility(View.VISIBLE);
                // Puts this depth's name at index viewPosition. add shifts later entries right, so
                // displaylist must already hold at least viewPosition entries.
                displaylist.add(viewPosition, entities.get(position).getDepartment());
                displaylist.set(viewPosition, entities.get(position).getDepartment());
                DepartmentAdapter.department_id = entities.get(position).getId();
                adapter_value = entities.get(position).getDepartment();
                data = new ArrayList<>();
                // Children are found by calling equals on each department's pid, so every
                // department needs a non-null pid.
                for (int i = 0; i < newDepartmentEntities.size(); i++) {
                    if (newDepartmentEntities.get(i).getPid().equals(entities.get(position).getId())) {
                        data.add(newDepartmentEntities.get(i));
                    }
                }
                // A department with no children adds no column and ends the path.
                if (data == null || data.size() <= 0) {
                } else {
                    layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_lvbase, null);
                    listview = (ListView) layout.findViewById(R.id.lv_base);
                    // The child column starts at depth viewPosition + 1 and uses the new layout as
                    // its container for further columns.
                    oneAdapter = new DepartmentAdapter(mContext, data, layout, width, tv_selected, department_id, jsonobjct, scrollView, displaylist, viewPosition + 1);
                    listview.setAdapter(oneAdapter);
                    linearLayout.addView(layout);
                    // A background thread waits 300 ms and then posts message 1, so the scroll
                    // runs after the new column has been added.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(300);
                                handler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
                // Joins path entries 0 through viewPosition with "-" and drops the trailing dash.
                // For example, entries "A" and "B" at viewPosition 1 give "A-B-", then "A-B".
                String text = "";
                for (int i = 0; i <= viewPosition; i++) {
                    text += displaylist.get(i) + "-";
                }
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                }
                tv_selected.setText(text);

                // Marks the tapped row and redraws this column, so only that row is highlighted.
                setSelectItem(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.cb_text)
        CheckBox cbText;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
