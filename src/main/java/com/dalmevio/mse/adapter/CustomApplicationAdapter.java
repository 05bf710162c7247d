/*
 * Shows applications as expandable groups whose children are their menus, each with an icon, name,
 * description and checkbox. The constructor copies every menu into menuEntities for display and,
 * through initSelect, builds isSelected, a boolean grid indexed by group and child that starts
 * from each menu's checked flag. Checkbox changes write into that grid, and getSelected walks it
 * alongside the original entities to build the id string. Both structures must therefore keep the
 * same group and child order.
 */
package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ApplicationEntity;
import com.dalmevio.mse.entity.MenuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置适配器
 */
public class CustomApplicationAdapter extends BaseExpandableListAdapter {

    /**
     * Per-group copies of the menus, in the same order as entity, used by getChild and
     * getChildView.
     */
    private List<List<MenuEntity>> menuEntities;
    /**
     * The current check state per group and child; the checkbox listener mutates the inner lists
     * in place.
     */
    private List<List<Boolean>> isSelected;
    /**
     * A scratch reference reused by several methods. It ends up pointing at one of the inner lists
     * of isSelected rather than holding its own state.
     */
    private List<Boolean> booleanList;
    private List<String> idList;
    private List<MenuEntity> menus;
    private List<ApplicationEntity> entity;
    private Context mContext;
    private DisplayImageOptions imageLoaderOptions;

    public CustomApplicationAdapter(Context context, List<ApplicationEntity> entities) {

        this.mContext = context;
        this.entity = entities;

        menuEntities = new ArrayList<List<MenuEntity>>();
        isSelected = new ArrayList<List<Boolean>>();
        idList = new ArrayList<String>();

        // Must run after entity and isSelected are assigned, since initSelect reads the former and
        // appends to the latter.
        initSelect();

        for (int i = 0; i < entities.size(); i++) {
            menus = new ArrayList<MenuEntity>();
            for (int j = 0; j < entities.get(i).getMenu().size(); j++) {
                MenuEntity menuEntity = new MenuEntity();
                menuEntity.setName(entities.get(i).getMenu().get(j).getName());
                menuEntity.setDesc(entities.get(i).getMenu().get(j).getDesc());
                menuEntity.setAction(entities.get(i).getMenu().get(j).getAction());
                menuEntity.setId(entities.get(i).getMenu().get(j).getId());
                menuEntity.setIcon(entities.get(i).getMenu().get(j).getIcon());
                menuEntity.setChecked(entities.get(i).getMenu().get(j).isChecked());
                menus.add(menuEntity);
            }
            menuEntities.add(menus);
        }

        // The same drawable is shown while an icon loads, when its URI is empty and when loading
        // fails. Results are cached in memory and on disc.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).build();
    }

    private void initSelect() {

        // idList is rebuilt here with the ids of menus that start checked, in group then child
        // order.
        idList = new ArrayList<String>();

        for (int i = 0; i < entity.size(); i++) {
            booleanList = new ArrayList<Boolean>();
            for (int j = 0; j < entity.get(i).getMenu().size(); j++) {
                if (entity.get(i).getMenu().get(j).isChecked()) {
                    idList.add(entity.get(i).getMenu().get(j).getId());
                    booleanList.add(true);
                } else {
                    booleanList.add(false);
                }
            }
            isSelected.add(booleanList);
        }
    }

    /**
     * Joins the ids of checked menus, each followed by a semicolon: checked ids a and c give a;c;
     * and nothing checked gives an empty string. Ids are read from entity, whose positions line up
     * with isSelected.
     */
    public String getSelected() {

        String ids = "";
        if (isSelected.size() > 0) {
            for (int i = 0; i < isSelected.size(); i++) {
                if (isSelected.get(i).size() > 0) {
                    booleanList = isSelected.get(i);
                    for (int j = 0; j < booleanList.size(); j++) {
                        if (booleanList.get(j)) {
                            ids += entity.get(i).getMenu().get(j).getId() + ";";
                        }
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public int getGroupCount() {
        return entity.size();
    }

    /**
     * 获取某个组的孩子个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts from the original menus; menuEntities holds the same number per group because it
        // was copied index by index.
        return entity.get(groupPosition).getMenu().size();
    }

    /**
     * 获取组对应的对象
     */
    @Override
    public Object getGroup(int groupPosition) {
        return entity.get(groupPosition);
    }

    /**
     * 获取组里面孩子对应的对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return menuEntities.get(groupPosition).get(childPosition);
    }

    /**
     * 获取组的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取某个组里面某个孩子的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and are not tied to items, which is why hasStableIds returns
        // false.
        return childPosition;
    }

    /**
     * 是否有稳定的id,就是ID是否可以代表一个对象
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获得对应的组视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 判断是够有显示的缓存
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled group view may carry the other state.
        if (isExpanded) {
            holder.image_logo.setImageResource(R.drawable.arrow_down);
        } else {
            holder.image_logo.setImageResource(R.drawable.arrow_right);
        }
        // 显示数据
        holder.textView.setText(entity.get(groupPosition).getTitle());
        return convertView;
    }

    /**
     * 获得对应的子视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 判断缓存
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_child, null);
            holder = new ViewHolder();
            holder.tv_placeholder = (TextView) convertView.findViewById(R.id.tv_placeholder);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_text_desc);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_custom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // booleanList is made to reference this group's live state list, so the value read below
        // is the current check state.
        booleanList = new ArrayList<Boolean>();
        booleanList = isSelected.get(groupPosition);

        // If setChecked changes the state, it fires whatever listener is attached, so the listener
        // is replaced first. Otherwise a recycled checkbox would report this row's value to the
        // row it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    booleanList = new ArrayList<Boolean>();
                    booleanList = isSelected.get(groupPosition);
                    // set changes the inner list in place; putting the same list back into
                    // isSelected leaves the rest of the grid unchanged.
                    booleanList.set(childPosition, true);
                    isSelected.set(groupPosition, booleanList);
                } else {
                    booleanList = new ArrayList<Boolean>();
                    booleanList = isSelected.get(groupPosition);
                    booleanList.set(childPosition, false);
                    isSelected.set(groupPosition, booleanList);
                }
            }
        });

        holder.checkBox.setChecked(booleanList.get(childPosition));

        // 显示数据
        ImageLoader.getInstance().displayImage(menuEntities.get(groupPosition).get(childPosition).getIcon(), holder.image_logo, imageLoaderOptions);
        holder.textView.setText(menuEntities.get(groupPosition).get(childPosition).getName());
        holder.tv_desc.setText(menuEntities.get(groupPosition).get(childPosition).getDesc());
        return convertView;
    }

    /**
     * 子节点是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets clicks on child rows be delivered as child click events.
        return true;
    }

    class ViewHolder {
        ImageView image_logo;
        TextView textView;
        TextView tv_desc;
        TextView tv_placeholder;
        CheckBox checkBox;
    }
}
