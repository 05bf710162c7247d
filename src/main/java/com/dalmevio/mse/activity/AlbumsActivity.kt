/*
 * Lets the user browse device images grouped into albums, pick up to a given number of them and
 * send their paths back to the calling activity. onCreate reads the launching intent, builds the
 * views and adapters in init, starts the asynchronous album scan in loadData, then installs the
 * click handlers. When the scan reports back, all album images are merged into imagesList, sorted
 * by descending addTime, and shown in the photo grid, and an extra bucket holding all images is
 * appended to the album list. Choosing an album refills imagesList in place; confirming returns
 * the selected paths through setResult.
 */
package com.dalmevio.mse.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.dalmevio.mse.R
import com.dalmevio.mse.album.ActivityUtil
import com.dalmevio.mse.album.AlbumItemAdapter
import com.dalmevio.mse.album.AlbumsAdapter
import com.dalmevio.mse.album.PhotoUpAlbumHelper
import com.dalmevio.mse.album.PhotoUpImageBucket
import com.dalmevio.mse.album.PhotoUpImageItem
import java.io.File
import java.io.Serializable

class AlbumsActivity : Activity() {

    private var adapter: AlbumsAdapter? = null
    /**
     * Holds the scanned buckets plus the appended all-images bucket; it is the same list handed to
     * the album adapter, so its indexes match the album grid positions.
     */
    private var list: List<PhotoUpImageBucket>? = null
    private var photoUpAlbumHelper: PhotoUpAlbumHelper? = null
    /**
     * Given to the item adapter at construction; album clicks clear and refill it rather than
     * reassign it, then call refreshAdapter.
     */
    private var imagesList: ArrayList<PhotoUpImageItem>? = null
    private var selectedPhoto: ArrayList<PhotoUpImageItem>? = null
    private var itemsAdapter: AlbumItemAdapter? = null
    /**
     * True while the album grid is shown; starts false and is flipped on every call to
     * showAlbumsVisibility.
     */
    private var isVisiable: Boolean = false
    private val ImageFilePath = Environment.getExternalStorageDirectory().absolutePath + "/CamerImage/"
    private var bundle: Bundle? = null
    private val takePicPath = ""
    private val TakePhotoRequestCode = 0x141
    /**
     * Upper limit passed to the item adapter via setMaxSelect.
     */
    private var maxNum: Int = 0
    /**
     * Sent back as the result code on confirm, defaulting to 202 when the "album" extra is
     * missing.
     */
    private var AlbumNumber: Int = 0
    private var isImgCut: Boolean = false
    private var saveId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.albums_gridview)
        ButterKnife.bind(this)
        val intent = intent
        bundle = intent.extras
        // init must run before loadData because the scan callback uses adapter and imagesList,
        // which init creates.
        init()
        loadData()
        onItemClick()
    }



    private fun init() {
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "图片选择"

        val linearLayout = findViewById<LinearLayout>(R.id.ll_back)
        linearLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

        val confirmAlbum = findViewById<TextView>(R.id.tv_right)
        confirmAlbum.visibility = View.VISIBLE

        // The "num" extra must be present and numeric: a missing value throws at the non-null
        // assertion, and a non-numeric one throws NumberFormatException.
        maxNum = intent.getStringExtra("num")!!.toInt()

        AlbumNumber = intent.getIntExtra("album", 202)
        isImgCut = intent.getBooleanExtra("isImgCut", false)
        val intents = intent
        // Empty when the extra is missing; it is returned unchanged on confirm.
        saveId = intents?.getStringExtra("saveId") ?: ""
        val rightTv = findViewById<TextView>(R.id.tv_right)
        rightTv.text = resources.getString(R.string.confirm)
        adapter = AlbumsAdapter(this)
        val alumGv = findViewById<GridView>(R.id.album_gridv)
        alumGv.adapter = adapter
        imagesList = ArrayList()
        selectedPhoto = ArrayList()
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                ActivityUtil.setBadgeCount(applicationContext, 3)
            }
        }
    }

    private var handler: Handler? = null

    private fun loadData() {
        val mFolder = File(ImageFilePath)
        if (!mFolder.exists()) {
            // Ensures the folder exists before the scan starts.
            mFolder.mkdirs()
        }
        photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper()
        photoUpAlbumHelper!!.init(this)
        // The callback is registered before execute starts the scan, so its results always reach
        // this handler.
        photoUpAlbumHelper!!.setGetAlbumList(object : PhotoUpAlbumHelper.GetAlbumList {
            override fun getAlbumList(arrayList: MutableList<PhotoUpImageBucket>) {
                list = arrayList
                val count = arrayList.size
                // Two albums with 3 and 5 images give an imagesList of 8 items.
                for (i in 0 until count) {
                    imagesList!!.addAll(arrayList[i].imageList)
                }
                // A separate copy, so the all-images bucket keeps every image even after album
                // clicks clear and refill imagesList.
                val tempList = ArrayList<PhotoUpImageItem>()
                tempList.addAll(imagesList!!)

                if (tempList.size > 1)
                    // addTime is parsed with toLong, so a non-numeric value throws here.
                    tempList.sortByDescending { it.addTime.toLong() }
                if (imagesList!!.size > 1)
                    imagesList!!.sortByDescending { it.addTime.toLong() }

                val bucket = PhotoUpImageBucket()
                bucket.bucketName = "所有图片"
                bucket.count = imagesList!!.size
                bucket.imageList = tempList
                // Appended last, so with two scanned albums the all-images bucket sits at position
                // 2; its count equals tempList's size at this point.
                arrayList.add(arrayList.size, bucket)
                adapter!!.setArrayList(arrayList)
                adapter!!.notifyDataSetChanged()

                // The photo grid first shows every image, newest addTime first.
                itemsAdapter = AlbumItemAdapter(imagesList, this@AlbumsActivity)
                itemsAdapter!!.setMaxSelect(maxNum)
                val gridview = findViewById<GridView>(R.id.showAllImageGV)
                gridview.adapter = itemsAdapter
            }
        })
        photoUpAlbumHelper!!.execute(false)

    }

    private fun onItemClick() {
        val gridview = findViewById<GridView>(R.id.album_gridv)
        gridview.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes list, which backs the album grid, so the all-images entry at
                // the end is handled the same way as the scanned albums.
                imagesList!!.clear()
                imagesList!!.addAll(list!![position].imageList)
                itemsAdapter!!.refreshAdapter()
                showAlbumsVisibility()
                val showAlum = findViewById<Button>(R.id.showAlbumsBT)
                showAlum.text = list!![position].bucketName
            }
        }

        val confirmAlbum = findViewById<TextView>(R.id.tv_right)
        confirmAlbum.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val stringList = ArrayList<String>()
                // This local list shadows the bucket field of the same name.
                val list = itemsAdapter!!.getSelectImage()
                val count = list.size
                for (i in 0 until count) {
                    stringList.add(list[i].imagePath)
                }
                val intent = Intent().apply {
                    putExtra("selectedimages", stringList)
                    putExtra("isImgCut", isImgCut)
                    putExtra("saveId", saveId)
                }
                // The caller receives AlbumNumber as the result code, with the chosen paths under
                // "selectedimages" as an ArrayList of String.
                setResult(AlbumNumber, intent)
                finish()
            }
        })
        val showAlums = findViewById<Button>(R.id.showAlbumsBT)
        showAlums.setOnClickListener{
            showAlbumsVisibility()
        }

    }


    /**
     * Only TakePhotoRequestCode with RESULT_OK is handled: if no file exists at takePicPath it
     * shows a toast and stays open; otherwise it returns a one-item list under "list" with
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TakePhotoRequestCode
            ->
                //判断结果码
                if (resultCode == RESULT_OK) {
                    val file = File(takePicPath)
                    if (!file.exists()) {
                        Toast.makeText(this, "拍照失败！请重试", Toast.LENGTH_LONG).show()
                        return
                    }
                    val photoUpImageItem = PhotoUpImageItem()
                    photoUpImageItem.imagePath = takePicPath
                    val photoList = ArrayList<PhotoUpImageItem>()
                    photoList.add(photoUpImageItem)
                    val intent = Intent().apply {
                        putExtra("list", photoList as Serializable)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
        }
    }

    //显示相册列表
    fun showAlbumsVisibility() {
        // Colors are ARGB: 0xffffff has alpha 0, making the container fully transparent, while
        // 0x60000000 is a partly transparent black that dims the content behind the shown album
        // grid.
        if (isVisiable) {
            val gridview = findViewById<GridView>(R.id.album_gridv)
            gridview.visibility = GridView.GONE
            val container = findViewById<RelativeLayout>(R.id.albumsContainer)
            container.setBackgroundColor(0xffffff)
        } else {
            val gridview = findViewById<GridView>(R.id.album_gridv)
            gridview.visibility = GridView.VISIBLE
            val container = findViewById<RelativeLayout>(R.id.albumsContainer)
            container.setBackgroundColor(0x60000000)
        }
        // The flag is flipped only after the views change, so each call undoes the previous one.
        isVisiable = !isVisiable
    }
    override fun onDestroy() {
        super.onDestroy()

    }
}
