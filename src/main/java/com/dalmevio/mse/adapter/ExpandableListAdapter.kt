/*
 * Backs an ExpandableListView with one group per ApplicationEntity and one child row per entry in
 * that entity's menu list. The constructor copies every menu entry into per-group MenuEntity
 * lists. getChild and getChildView read those copies, while the group methods and getChildrenCount
 * read the entity list directly. Group rows show the title and an arrow that flips with the
 * expanded state, and child rows show an icon loaded through ImageLoader plus the name and
 * description. Both row kinds keep a ViewHolder in the view tag, so recycled rows skip inflation.
 */
package com.dalmevio.mse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dalmevio.mse.R
import com.dalmevio.mse.entity.ApplicationEntity
import com.dalmevio.mse.entity.MenuEntity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class ExpandableListAdapter(private val mContext: Context, private val entity: List<ApplicationEntity>) : BaseExpandableListAdapter() {
    /**
     * Parallel to entity: index i holds the copied menu entries of group i in the same order, so a
     * group and child position address both lists alike.
     */
    private val menuEntities = ArrayList<List<MenuEntity>>()

    /**
     * Shared by every child icon: the same placeholder is shown while loading, when the icon URI
     * is empty and when loading fails, and loaded images are cached in memory and on disc.
     */
    private val imageLoaderOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageOnLoading(R.drawable.no)
            .showImageForEmptyUri(R.drawable.no)
            .showImageOnFail(R.drawable.no)
            .build()

    var sellected : MutableList<String> = ArrayList()
    private var menus: MutableList<MenuEntity>? = null

    /**
     * Builds a fresh MenuEntity for each source entry by copying six fields, so later changes to
     * these copies do not touch the entries inside entity. An entity with an empty menu still gets
     * an empty list, which keeps group indices aligned with entity.
     */
    init {
        for (i in entity.indices) {
            menus = ArrayList()
            for (j in entity[i].menu.indices) {
                val items = MenuEntity()
                items.name = entity[i].menu[j].name
                items.desc = entity[i].menu[j].desc
                items.action = entity[i].menu[j].action
                items.id = entity[i].menu[j].id
                items.icon = entity[i].menu[j].icon
                items.isChecked = entity[i].menu[j].isChecked
                menus!!.add(items)
            }
            menuEntities.add(menus!!)
        }
    }

    override fun getGroupCount(): Int {
        return entity.size
    }

    /**
     * 获取子项的个数
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return entity[groupPosition].menu.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return entity[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return menuEntities[groupPosition][childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids restart at zero in every group, so a child id is only unique within its group, e.g.
        // the first child of group 0 and of group 1 both get 0.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * 获取组项目
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val rowView: View
        val holder: ViewHolder
        // Inflated without a parent, so the list supplies no layout params; on reuse, the holder's
        // view is the recycled convertView itself.
        if (convertView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable, null)
            holder = ViewHolder(rowView)
            rowView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            rowView = holder.view
        }
        // 改变箭头的状态
        if (isExpanded) {
            holder.view.findViewById<ImageView>(R.id.iv_arrowicon).setImageResource(R.drawable.arrow_down)
        }
        else {
            holder.view.findViewById<ImageView>(R.id.iv_arrowicon).setImageResource(R.drawable.arrow_right)
        }
        val textView = holder.view.findViewById<TextView>(R.id.tv_text)
        textView.text = entity[groupPosition].title
        return rowView
    }

    /**
     * 获取子项目
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val rowView: View
        val holder: ViewHolder
        if (convertView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, null)
            holder = ViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = convertView.tag as ViewHolder
        }
        // The icon string is handed to ImageLoader as the image URI, and the load finishes
        // asynchronously into the reused ImageView.
        ImageLoader.getInstance().displayImage(menuEntities[groupPosition][childPosition].icon,
                holder.view.findViewById<View>(R.id.iv_arrowicon_c) as ImageView, imageLoaderOptions)
        val tv_text = holder.view.findViewById<TextView>(R.id.tv_text_c)
        tv_text.text = menuEntities[groupPosition][childPosition].name
        val tv_text_desc = holder.view.findViewById<TextView>(R.id.tv_text_desc)
        tv_text_desc.text = menuEntities[groupPosition][childPosition].desc
        return rowView
    }

    /**
     * Every child reports as selectable, so the list delivers child clicks for all rows.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    inner class ViewHolder(val view: View)
}
