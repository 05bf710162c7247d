/*
 * Shows one property's floors and rooms in a list, and lets the user add or delete floors, add
 * rooms, and open a room in the point editor. The property arrives serialized in the launching
 * intent under "property". onStart then rereads it from local storage by its id and gives its
 * floors to the adapter. Dialog callbacks change the property or the chosen floor, notify the
 * adapter, and then refresh the floor and room count labels by hand.
 */
package com.dalmevio.mse.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.KFRVListAdapter
import com.dalmevio.mse.util.ToastUtils
import com.telveza.vrhouse.vrkanfang.KanFangSDK
import com.telveza.vrhouse.vrkanfang.outmodel.KFFloor
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom

import java.io.Serializable

class KFVRListActivity : BaseActivity(),View.OnClickListener {

    private lateinit var property: KFProperty

    private lateinit var mAdapter: KFRVListAdapter

    /**
     * Set from the tapped position on every child click, before any dialog opens. The delete and
     * add-room callbacks read it later.
     */
    private lateinit var mCurrentFloor: KFFloor

    /**
     * Total room count rebuilt from zero by initPhotos. It is shown as the photo count.
     */
    private var rooms = 0
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_right -> {
                //创建楼层
                val builder = AlertDialog.Builder(this)
                builder.setTitle("请输入楼层名称")
                val et = EditText(this)
                builder.setView(et)
                // A floor is created only for a non-empty name. The floor label is recounted from
                // property.floors after the creation.
                builder.setPositiveButton("确定"){di, which ->
                    if(TextUtils.isEmpty(et.text.toString())){
                        ToastUtils.showToast("请输入楼层名称")
                    }else{
                        di.dismiss()
                        property.createKFFloor(et.text.toString())
                        mAdapter.notifyDataSetChanged()
                        //更新楼层数
                        findViewById<TextView>(R.id.tv_kflist_floors).text = "楼层数:" + property.floors.count()
                    }
                }
                builder.setNegativeButton("取消",null)
                builder.show()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kfvrlist)

        initTitleBar("全景拍摄")
        tv_right.visibility = View.VISIBLE
        tv_right.text = "添加楼层"
        tv_right.setTextColor(resources.getColor(R.color.main_color))

        tv_right.setOnClickListener(this)

        // The cast is to a non-null type, so a missing extra makes it throw.
        property = intent.getSerializableExtra("property") as KFProperty
        // Keeps the first ten characters of the creation date. A shorter string makes substring
        // throw.
        findViewById<TextView>(R.id.tv_kflist_time).text = "创建日期:" + property.createPropertyDate.substring(0, 10)
        findViewById<TextView>(R.id.tv_kflist_RoomName).text = "房间名称:" + property.propertyName
        findViewById<TextView>(R.id.tv_kflist_floors).text = "楼层数:" + property.floors.count()
        initPhotos()
        // A layout manager is added only if the layout did not already supply one.
        if(findViewById<RecyclerView>(R.id.rv_list).layoutManager == null){
            findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        }

        mAdapter = KFRVListAdapter(property.floors)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        mAdapter.setDeleteListener(object : KFRVListAdapter.DeleteKFRoomCallBack{
            override fun imageClickListener(item: KFRoom) {
                start(item)
            }

            override fun deleteKFRoom() {
                initPhotos()
            }
        })
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mCurrentFloor = property.floors[position]
            when(view.id){
                R.id.tv_kfrv_delfloor -> {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("删除楼层同时会删除楼层内所有房间的数据")
                    builder.setPositiveButton("确定"){di, which ->
                        di.dismiss()
                        // The row leaves the adapter first. Then the SDK deletes the floor by the
                        // id captured in mCurrentFloor. Both counts are then recomputed.
                        mAdapter.remove(position)
                        property.deleteKFFloor(mCurrentFloor.floorId)
                        findViewById<TextView>(R.id.tv_kflist_floors).text = "楼层数:" + property.floors.count()
                        initPhotos()
                    }
                    builder.setNegativeButton("取消",null)
                    builder.show()
                }
                R.id.tv_kfrv_addroom -> {
                    //添加房间
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("请输入房间名称")
                    val et = EditText(this)
                    builder.setView(et)
                    builder.setPositiveButton("确定"){di, which ->
                        if(TextUtils.isEmpty(et.text.toString())){
                            ToastUtils.showToast("请输入房间名称")
                        }else{
                            di.dismiss()
                            // The room is added to the floor that was tapped. initPhotos then
                            // recounts the rooms so the label matches.
                            mCurrentFloor.createKFRoom(et.text.toString())
                            mAdapter.notifyDataSetChanged()
                            initPhotos()
                        }
                    }
                    builder.setNegativeButton("取消",null)
                    builder.show()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs after returning from the point editor. Rereading by id swaps in the
        // stored copy, and setNewData points the adapter at its floors.
        property = KanFangSDK.getPropertyHelper().readLocalProperty(property.propertyId)
        mAdapter.setNewData(property.floors)
    }

    private fun start(item: KFRoom) {

        val intent = Intent(this,KFPointEditActivity::class.java)
        // The room goes to KFPointEditActivity as a Serializable extra under "room".
        intent.putExtra("room",item as Serializable)
        startActivity(intent)

    }

    /**
     * Counts the rooms in every floor, skipping null floors and null room lists. For example,
     * floors holding 3 and 2 rooms give 5. It is called after each add or delete.
     */
    fun initPhotos() {
        rooms = 0
        property.floors.forEach {
            it?.run {
                if (it.rooms != null) {
                    for (room in it.rooms){
                        // A qualified this is needed because inside run the receiver is the floor,
                        // which also has a rooms property.
                        this@KFVRListActivity.rooms++
                    }
                }
            }
        }
        //更新照片数
        findViewById<TextView>(R.id.tv_kflist_photos).text = "照片数:$rooms"
    }
}
