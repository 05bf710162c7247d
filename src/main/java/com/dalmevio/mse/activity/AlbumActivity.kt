/*
 * Lets the user pick images from the device's external image store. The caller passes the maximum
 * count as the string extra "num"; every image path is loaded from MediaStore as an unselected
 * entry, and the grid adapter tracks selection within that limit. Confirming returns the chosen
 * paths as the "selectedimages" extra with result code 202, or shows a toast when nothing is
 * chosen.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.GridView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.AlbumAdapter
import com.dalmevio.mse.entity.AlbumImageEntity
import java.io.Serializable

/**
 * 查询本地相册,传入"num"参数(需要上传的图片数量）
 */
class AlbumActivity : BaseActivity(), android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    private val TAG = "AlbumActivity"


    /**
     * 接收传从过来的最大上传数量,即最多可选择上传的图片的数量
     */
    private var maxNum: Int = 0

    private val paths = ArrayList<AlbumImageEntity>()

    private var adapter: AlbumAdapter? = null

    private var selectedEntities: MutableList<String>? = null

    @JvmField
    @BindView(R.id.gv_album)
    internal var gvAlbum: GridView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature has to be requested before setContentView adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        ButterKnife.bind(this)
        initTitleBar(getString(R.string.selectimage))
        initView()
    }

    private fun initView() {
        tv_right.visibility = View.VISIBLE
        tv_right.text = getString(R.string.confirm)
        tv_right.setOnClickListener(this)
        // "num" must be present and parse as a decimal integer, or this throws; it is read before
        // the adapter is built because the adapter receives it.
        maxNum = intent.getStringExtra("num")!!.toInt()
        if (selectedEntities == null) {
            selectedEntities = ArrayList()
        }
        // Paths are loaded before the adapter is created, so the grid starts with the full list.
        getAllImagePath()
        adapter = AlbumAdapter(this, paths, maxNum)
        gvAlbum!!.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right -> {
                selectedEntities = adapter!!.getSelectedImages()
                // An empty selection keeps the activity open instead of returning an empty list.
                if (selectedEntities != null && selectedEntities!!.isNotEmpty()) {
                    val intent = Intent().apply {
                        putExtra("selectedimages", selectedEntities as Serializable)
                    }
                    setResult(202, intent)
                    finish()
                } else {
                    Toast.makeText(this, getString(R.string.pleaseselectoneimage), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 获取所有的本地图片路径
     */
    private fun getAllImagePath() {
        //1.首先得到ContentResolver对象
        val resolver = contentResolver
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        //3.向外界查询数据
        val cursor = resolver.query(uri, null, null, null, null)!!
        //遍历cursor，得到图片路径
        while (cursor.moveToNext()) {
            val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val path = cursor.getString(column_index)
            val entitity = AlbumImageEntity()
            entitity.setIsSelected(false)
            entitity.imagepath = path
            // Entries keep the cursor's order, and each starts unselected.
            paths.add(entitity)
        }
        cursor.close()
    }

    /**
     * Item clicks do nothing in this activity.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {}

}
