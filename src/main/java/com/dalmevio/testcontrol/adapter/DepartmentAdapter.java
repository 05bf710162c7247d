/*
 * Adapter for a cascading department picker, where each list column shows one level of the
 * department tree. The constructor deserializes the full department list from the jsonobjct
 * string. Clicking a row records its id in the static department_id, searches that full list for
 * entries whose pid matches the id, and shows any matches in a new column with a nested adapter of
 * the same class. The new column is appended to this adapter's container, and about 300 ms later
 * the handler scrolls the horizontal view by width to bring it into view.
 */
package com.dalmevio.testcontrol.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.DepartmentActivity;
import com.dalmevio.testcontrol.entity.DepartmentEntity;
import com.dalmevio.testcontrol.entity.DepartmentUserEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private List<DepartmentEntity> entities;
    private Handler handler;
    private DepartmentActivity mContext;
    private int width;
    private LinearLayout linearLayout;
    private LinearLayout layout;
    private ListView listview;
    private DepartmentAdapter oneAdapter;
    private TextView tv_selected;
    public static String department_id;
    private String Idposition;
    private String saveId;
    private HorizontalScrollView scrollView;
    /**
     * Full flat department list used to look up children. If deserialization throws, it stays this
     * empty list, so clicks find no children.
     */
    private List<DepartmentEntity> newDepartmentEntities = new ArrayList<DepartmentEntity>();
    /**
     * Children of the last clicked row; rebuilt from scratch on every click.
     */
    List<DepartmentEntity> data;
    private String jsonobjct;

    public DepartmentAdapter(DepartmentActivity mContext, List<DepartmentEntity> entities, LinearLayout linear, int widths, String Idposition,
                             String saveId, TextView tv_selected, String department_id, String jsonobjct, HorizontalScrollView scrollView) {
        this.mContext = mContext;
        this.entities = entities;
        this.linearLayout = linear;
        this.width = widths;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.tv_selected = tv_selected;
        DepartmentAdapter.department_id = department_id;
        this.jsonobjct = jsonobjct;
        this.scrollView = scrollView;
        data = new ArrayList<DepartmentEntity>();
        DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
        try {
            // Only newDepartmentEntities is kept from the result; the entities shown in this
            // column come from the constructor argument instead.
            departmentUserEntity = mContext.deSerialization(jsonobjct);
            newDepartmentEntities = departmentUserEntity.getDepartment();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // A Handler built with no looper argument is bound to the constructing thread's looper.
        // This lets the worker thread started in onClick trigger the scroll on that thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Log.i("width-----", "" + width);
                        // Scrolls by the full width passed to the constructor, moving the view one
                        // screen to the right.
                        scrollView.smoothScrollBy(width, 0);
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return entities.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvText.setText(entities.get(position).getDepartment());
        viewHolder.cbText.setVisibility(View.GONE);
        // selectItem starts at -1, so no row is highlighted until a click sets it.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            viewHolder.llItemview.setBackgroundColor(Color.TRANSPARENT);
        }
        // Each row is at least a third of the width, so 1080 gives a minimum of 360.
        viewHolder.llItemview.setMinimumWidth(width / 3);

        viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the column this adapter added on an earlier click. Deeper columns are
                // added inside that column by the nested adapter, which receives it as its
                // container, so they are removed along with it.
                linearLayout.removeView(layout);
                tv_selected.setVisibility(View.VISIBLE);
                tv_selected.setText(entities.get(position).getDepartment());
                // Updates the static id shared by every DepartmentAdapter instance, so the id of
                // the latest click at any level is the one kept.
                department_id = entities.get(position).getId();
                data = new ArrayList<DepartmentEntity>();
                for (int i = 0; i < newDepartmentEntities.size(); i++) {
                    // A child is any department whose pid equals the clicked id. For example,
                    // clicking id "5" collects every entry with pid "5".
                    if (newDepartmentEntities.get(i).getPid().equals(entities.get(position).getId())) {

                        data.add(newDepartmentEntities.get(i));
                    }
                }
                if (data != null && data.size() > 0) {
                    layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_lvbase, null);
                    listview = (ListView) layout.findViewById(R.id.lv_base);
                    // The nested adapter takes the new layout as its container, so its own child
                    // columns are nested inside this column.
                    oneAdapter = new DepartmentAdapter(mContext, data, layout, width, Idposition, saveId, tv_selected, department_id, jsonobjct, scrollView);
                    listview.setAdapter(oneAdapter);
                    linearLayout.addView(layout);
                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                // Waits so the newly added column can be laid out before
                                // scrolling.
                                Thread.sleep(300);
                                handler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                // Sets the highlight even when the clicked row has no children.
                // notifyDataSetChanged then redraws the rows so only this one keeps the main
                // colour.
                setSelectItem(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private int selectItem = -1;


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Holds a row's views, bound once by ButterKnife through their ids and reused through the
     * convertView tag.
     */
    static class ViewHolder {
        @InjectView(R.id.cb_text)
        CheckBox cbText;
        @InjectView(R.id.tv_text)
        TextView tvText;
        @InjectView(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
