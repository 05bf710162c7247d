/*
 * Two-level list: each KFFloor row shows its name and hosts a three-column grid of its rooms bound
 * by KFRVRoomAdapter. Room delete and image taps are handled here and forwarded through
 * DeleteKFRoomCallBack, while add-room and delete-floor taps go to this adapter's own child-click
 * listener. setDeleteListener has to be called before any room tap, since both room branches
 * dereference delete with !!.
 */
package com.dalmevio.mse.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.outmodel.KFFloor
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom

/**
 * 这是一个二级列表
 * 楼层（条目） 房间（楼层内嵌套的网格列表）
 * ***/
class KFRVListAdapter(data: List<KFFloor>) : BaseQuickAdapter<KFFloor, BaseViewHolder>(R.layout.item_kfrv_title, data) {

    var delete: DeleteKFRoomCallBack ?= null

    override fun convert(helper: BaseViewHolder?, item: KFFloor?) {
        if (item != null && helper != null) {

            helper.setText(R.id.tv_kfrv_name, item.floorName)
            val recyclerView = helper.getView<RecyclerView>(R.id.rv_kfrvitem_list)
            //实现Recyclerview嵌套必备的一步 设置嵌套布局管理器
            if (recyclerView.layoutManager == null) {
                // A recycled row keeps its manager, so the grid manager is only created the first
                // time this view is bound.
                recyclerView.layoutManager = GridLayoutManager(helper.itemView.context, 3)
            }
            val childItemList = item.rooms
            // A new room adapter is built on every bind, including each rebind after
            // notifyDataSetChanged, so the grid is rebuilt from the floor's current rooms.
            val childAdapter = KFRVRoomAdapter(childItemList)
            recyclerView.adapter = childAdapter

            //给按钮添加点击事件
            childAdapter.setOnItemChildClickListener { adapter, view, position ->
                //获取被点击的房间
                val kfRoom = item.rooms[position]
                // The room was read by position from item.rooms, the same list the room adapter
                // was built from, so the tapped cell and the room match.
                when(view.id){
                    R.id.tv_kfrv_del ->{
                        //点击房间的删除按钮
                        item.deleteKFRoom(kfRoom.roomId)
                        // Rebinds every floor row, which recreates each grid's adapter from the
                        // updated room list.
                        notifyDataSetChanged()

                        //通知外部房间已删除
                        delete!!.deleteKFRoom()
                    }
                    R.id.tv_kfrv_image ->{
                        //图片点击回调
                        delete!!.imageClickListener(kfRoom)
                    }
                }
            }
            //给文本设置点击事件
            helper.addOnClickListener(R.id.tv_kfrv_addroom)
            helper.addOnClickListener(R.id.tv_kfrv_delfloor)
        }
    }

    /**
     * Implemented by the owner: deleteKFRoom runs after a room is removed from its floor,
     * imageClickListener receives the tapped room.
     */
    interface DeleteKFRoomCallBack{

        fun deleteKFRoom()

        fun imageClickListener(item: KFRoom)

    }

    fun setDeleteListener(l: DeleteKFRoomCallBack){

        this.delete = l

    }

}
