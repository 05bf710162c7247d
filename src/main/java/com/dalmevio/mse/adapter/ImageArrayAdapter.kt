/*
 * Shows MoreImageEntity items in a RecyclerView, each as a rounded-corner picture with a check box
 * mirroring the item's isSelect flag. Row clicks and check box clicks are passed out through two
 * optional listener interfaces set by the caller, and the adapter itself never changes the items.
 */
package com.dalmevio.mse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalmevio.mse.R
import com.dalmevio.mse.entity.MoreImageEntity

class ImageArrayAdapter(private val items: List<MoreImageEntity>, private val context: Context) : RecyclerView.Adapter<ImageArrayAdapter.ViewHolder>() {

    internal var mOnItemClickListener: OnItemClickListener? = null
    internal var mOnItemChangeListener: OnItemChangeListener? = null

    /**
     * May be set or cleared at any time, because clicks read the field only when they fire; while
     * it is null, clicks are ignored.
     */
    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    fun setOnItemChangeListener(mOnItemChangeListener: OnItemChangeListener?) {
        this.mOnItemChangeListener = mOnItemChangeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_array, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide loads imageUrl asynchronously and rounds the corners with a 15 pixel radius;
        // loading into a recycled ImageView replaces any earlier request for that view.
        Glide.with(context)
                .load(items[position].imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
                .into(holder.image)

        // The box is reset from isSelect on every bind, so a tick the user makes only survives
        // recycling if the change listener writes it back to the item.
        holder.checkBox.isChecked = items[position].isSelect
        // Listeners are reattached on every bind and capture this position, so they keep the old
        // index after the item moves until it is rebound.
        holder.itemView.setOnClickListener {
            if (null != mOnItemClickListener) {
                mOnItemClickListener!!.onItemClick(position, holder.image, holder)
            }
        }
        holder.checkBox.setOnClickListener {
            if (null != mOnItemChangeListener) {
                // A CheckBox toggles before its click listener runs, so checkBox.isChecked here
                // already holds the new state.
                mOnItemChangeListener!!.onItemChangeClick(position, holder.checkBox)

            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.itemImage)
        val checkBox: CheckBox = itemView.findViewById(R.id.isselected)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: ImageView, holder: ViewHolder)
    }

    interface OnItemChangeListener {
        fun onItemChangeClick(position: Int, checkBox: CheckBox)
    }
}
