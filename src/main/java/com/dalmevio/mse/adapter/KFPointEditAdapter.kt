/*
 * Binds each KFCapturePoint to an item_kfrv_image cell that shows only its thumbnail, and exposes
 * the delete and image views as child-click targets for the adapter's owner.
 */
package com.dalmevio.mse.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint

class KFPointEditAdapter(data: List<KFCapturePoint>) : BaseQuickAdapter<KFCapturePoint, BaseViewHolder>(R.layout.item_kfrv_image,data) {

    override fun convert(helper: BaseViewHolder?, item: KFCapturePoint?) {
        if (item != null && helper != null) {
            // The shared cell layout has a name field that capture points leave unfilled, so false
            // is passed to setGone for it.
            helper.setGone(R.id.tv_kfrv_name,false)
            Glide.with(mContext)
                .load(item.thumbnailImagePath)
                .apply(RequestOptions().placeholder(R.mipmap.image_default)
                    .error(R.mipmap.image_default))
                .into(helper.getView<ImageView>(R.id.tv_kfrv_image))

            helper.addOnClickListener(R.id.tv_kfrv_del)
            helper.addOnClickListener(R.id.tv_kfrv_image)
        }
    }

}
