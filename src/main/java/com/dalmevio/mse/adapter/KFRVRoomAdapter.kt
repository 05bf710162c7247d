/*
 * Binds each KFRoom to an item_kfrv_image cell: the first capture point's thumbnail through Glide,
 * the room name, and delete and image views as child-click targets that KFRVListAdapter handles.
 */
package com.dalmevio.mse.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom

class KFRVRoomAdapter(data: List<KFRoom>) : BaseQuickAdapter<KFRoom, BaseViewHolder>(R.layout.item_kfrv_image,data) {

    override fun convert(helper: BaseViewHolder?, item: KFRoom?) {
        if (item != null && helper != null) {

            // A room with no capture points starts no image load.
            if (item.capturePoints.size>0){
                Glide.with(mContext).load(item.capturePoints[0]!!.thumbnailImagePath)
                    .apply(RequestOptions().placeholder(R.mipmap.image_default)
                        .error(R.mipmap.image_default))
                    .into(helper.getView<ImageView>(R.id.tv_kfrv_image))
            }

            helper.setText(R.id.tv_kfrv_name, item.roomName)
            helper.addOnClickListener(R.id.tv_kfrv_del)
            helper.addOnClickListener(R.id.tv_kfrv_image)
        }
    }
}
