/*
 * Shows the capture points of one room, passed in as a serialized KFRoom under "room", in a
 * three-column grid, and lets the user delete, preview or reshoot a point or add a new one. Taps
 * on a point or on the title bar's right button go through shot, which opens KFThetaActivity for
 * mCurrentPoint. onStart reloads the room from local storage, so changes made during capture show
 * when the user returns.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.KFPointEditAdapter
import com.telveza.vrhouse.vrkanfang.KanFangSDK
import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint
import com.telveza.vrhouse.vrkanfang.outmodel.KFRoom
import com.telveza.vrhouse.vrkanfang.utils.WifiUtil
import java.io.File

class KFPointEditActivity : BaseActivity(), View.OnClickListener {
    private val rv_kfpoint_list by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_kfpoint_list) }
    private lateinit var mAdapter: KFPointEditAdapter
    private lateinit var kfRoom: KFRoom
    /**
     * The point the last tap or add action refers to; it is set by the item click or by shot(0)
     * itself before shot reads it.
     */
    private lateinit var mCurrentPoint: KFCapturePoint
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kfpoint_edit)
        // A missing extra makes this cast throw, since the target type is non-null.
        kfRoom = intent.getSerializableExtra("room") as KFRoom
        initTitleBar("房间编辑")
        tv_right.visibility = View.VISIBLE
        tv_right.text = "拍摄"
        tv_right.setOnClickListener(this)
        // Sets a grid only when the layout did not already supply a layout manager.
        if (rv_kfpoint_list.layoutManager == null) rv_kfpoint_list.layoutManager = GridLayoutManager(this, 3)
        mAdapter = KFPointEditAdapter(kfRoom.capturePoints)
        rv_kfpoint_list.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mCurrentPoint = kfRoom.capturePoints[position]
            val file: File
            when (view.id) {
                R.id.tv_kfrv_del -> {
                    mAdapter.remove(position)
                    kfRoom.deleteKFCapturePoint(mCurrentPoint.capturePointId)
                }
                R.id.tv_kfrv_image -> {
                    // A preview opens only when the thumbnail path is non-empty and the panorama
                    // file exists on disk; any other case sends the user to reshoot the same
                    // point.
                    if (!TextUtils.isEmpty(mCurrentPoint.thumbnailImagePath)) {
                        file = File(mCurrentPoint.panoramaImagePath)
                        if (file.exists()) {
                            val intent = Intent(this, KFPreviewActivity::class.java)
                            intent.putExtra("ImagePath", file.absolutePath)
                            startActivity(intent)
                        } else {
                            shot(1)
                        }
                    } else {
                        shot(1)
                    }

                }


            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right -> shot(0) // 添加点位
        }
    }

    /**
     * 跳转拍照界面
     * @param type 0 添加点位   1 重新拍摄
     */
    private fun shot(type: Int) {
        // 3 表示已连接相机 Wi-Fi
        if (WifiUtil.checkWifiConnect() != 3) {
            Toast.makeText(this, "请连接相机后尝试", Toast.LENGTH_LONG).show()
        } else {

            if (type == 0) {
                // Creates the new point on the room and refreshes the grid before capture starts.
                mCurrentPoint = kfRoom.createKFCapturePoint("点位")
                mAdapter.notifyDataSetChanged()
            }

            val intent = Intent(this, KFThetaActivity::class.java)
            intent.putExtra("capturepoint", mCurrentPoint)
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds kfRoom by walking from the stored property through the floor to this room's id.
        // It runs after onCreate, so mAdapter is already set.
        kfRoom = KanFangSDK.getPropertyHelper().readLocalProperty(kfRoom.parent.parent.propertyId)
                .getKFFloorDetail(kfRoom.parent.floorId).getKFRoomDetail(kfRoom.roomId)
        mAdapter.setNewData(kfRoom.capturePoints)
    }

}
