/*
 * Backs a two-level list of applications and their menus for an ExpandableListView. The
 * constructor copies each ApplicationEntity's menu items into fresh MenuEntity objects in
 * menuEntities, one inner list per group; group rows read titles from the original entities, while
 * child rows, getChild and icon loading read from those copies. Group rows show a down or right
 * arrow by expanded state, and child rows show name, description and an icon loaded by URL with
 * ImageLoader. selectedId starts empty and is exposed to callers both as a public field and
 * through getSellected.
 */
package com.dalmevio.testcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.entity.ApplicationEntity;
import com.dalmevio.testcontrol.entity.MenuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 
 * 扩展的ListView的适配器  ExpandableListAdapter
 * 自定义最外层ListView适配器
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter{
    private Context mContext;

    /**
     * Must be non-null; the constructor and getGroupCount call size on it directly.
     */
    private List<ApplicationEntity> entity;
    // 返回选中的id
    public List<String> selectedId;
    // 图片展示的参数
    private DisplayImageOptions imageLoaderOptions;

    // 二级菜单listview默认集合
    private List<List<MenuEntity>> menuEntities;
    // 二级菜单内层数据
    private List<MenuEntity> menus;
    
    /**
     * Each menu element is cast to MenuEntity, so getMenu must hold MenuEntity instances, or a
     * ClassCastException stops construction.
     */
    public ExpandableListAdapter (Context context, List<ApplicationEntity> entity) {
        this.mContext = context;
        this.entity = entity;
        //初始化选中获得数据
        selectedId = new ArrayList<String>();  
        
        //初始化子菜单数据
        menuEntities  = new ArrayList<List<MenuEntity>>();
        for (int i=0 ;i<entity.size();i++){
            // A new inner list per group; the field itself ends up pointing at the last group's
            // copied menus.
            menus = new ArrayList<MenuEntity>();
            for (int j=0 ;j<entity.get(i).getMenu().size();j++){
            	MenuEntity menuEntity = new MenuEntity();
            	menuEntity.setName(((MenuEntity) entity.get(i).getMenu().get(j)).getName());
            	menuEntity.setDesc(((MenuEntity) entity.get(i).getMenu().get(j)).getDesc());
            	menuEntity.setAction(((MenuEntity) entity.get(i).getMenu().get(j)).getAction());
            	menuEntity.setId(((MenuEntity) entity.get(i).getMenu().get(j)).getId());
            	menuEntity.setIcon(((MenuEntity) entity.get(i).getMenu().get(j)).getIcon());
            	// Copying the checked flag means later changes to these copies leave the caller's
            	// entities untouched, and the reverse.
            	menuEntity.setChecked(((MenuEntity) entity.get(i).getMenu().get(j)).isChecked());
            	menus.add(menuEntity);
            }
            menuEntities.add(menus);
        }
        
        // 加载图片使用的默认图片
        this.imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no).build();
    }
    @Override
    public int getGroupCount() {
        return entity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	// Counts the original menu list, while getChild reads the copies; the two agree only while
    	// the source menus keep the size they had at construction.
    	return entity.get(groupPosition).getMenu().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entity.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the copy made in the constructor, not the caller's object.
        return menuEntities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
    	 return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
    	 // Child ids restart at 0 in every group, e.g. group 0 child 1 and group 2 child 1 both
    	 // give 1, which is consistent with hasStableIds returning false.
    	 return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /** 
     * 第一级父菜单控件
    * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup) 
     */ 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // The holder is created once per inflated row and reused through the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 菜单打开的时候
        if (isExpanded) {
        	holder.image_logo.setImageResource(R.drawable.arrow_down);
        } else {
        	holder.image_logo.setImageResource(R.drawable.arrow_right);
        }
        // 直接设置标题
        holder.textView.setText(entity.get(groupPosition).getTitle());
        return convertView;
    }
/**
 * 第二级子项
* @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup) 
 */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // Child rows inflate item_expandable_child and fill a holder with five views, while group
        // rows fill only two.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, null);
            holder = new ViewHolder();
            holder.tv_placeholder= (TextView) convertView.findViewById(R.id.tv_placeholder);// 占位
            holder.tv_desc= (TextView) convertView.findViewById(R.id.tv_text_desc);// 描述
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            // select 选项卡
            holder.iv_select= (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The row's iv_arrowicon view doubles as the child's icon, showing the no drawable while
        // loading, for an empty URL, or on failure.
        ImageLoader.getInstance().displayImage(menuEntities.get(groupPosition).get(childPosition).getIcon(), holder.image_logo, imageLoaderOptions);
        // 菜单名称
        holder.textView.setText(menuEntities.get(groupPosition).get(childPosition).getName());
        // 菜单描述
        holder.tv_desc.setText(menuEntities.get(groupPosition).get(childPosition).getDesc());
        return convertView;
    }
    /**
     * 控制子项是否可点
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true for every child lets the list deliver click events on any child row.
        return true;
    }
    /**
     * 获得选中的对象
     */
    public List<String> getSellected() {
        // Hands back the same list object as the public field, so callers see and can change the
        // adapter's selection directly.
        return selectedId;
    }
    /**
     * Shared by group and child rows; group rows leave tv_placeholder, tv_desc and iv_select null.
     */
    class ViewHolder {
    	TextView textView, tv_placeholder, tv_desc;
    	ImageView image_logo,  iv_select;
    }
}
