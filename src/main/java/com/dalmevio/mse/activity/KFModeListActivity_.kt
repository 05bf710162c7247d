/*
 * Lists house properties, merging locally stored ones with those fetched from the viewing SDK, and
 * lets the user upload, modify or delete each row. An upload runs as a chain. It fetches the
 * user's services and picks one, through a chooser when several exist. After a confirmation it
 * posts a check to checkNumUrl, and only a zero code from that check starts the SDK upload. The
 * upload result is then reported to callBackUrl, and an accepted report of status 40300 closes the
 * screen. mCurrentProperty and mCurrentService are set by click handlers and read later by these
 * callbacks, so they must be assigned before showDialog, getCheck or upload run.
 */
package com.dalmevio.mse.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.KFModeListAdapter_
import com.dalmevio.mse.util.CodeException
import com.dalmevio.mse.util.NetTool
import com.dalmevio.mse.util.RemindDialog
import com.dalmevio.mse.util.ToastUtils
import com.example.eallnetwork.exception.DalmevioNetworkDisableException
import com.example.eallnetwork.framework.FailCallback
import com.example.eallnetwork.framework.SuccessfulCallback
import com.example.eallnetwork.workUtils.OkhttpFactory
import com.telveza.vrhouse.vrkanfang.KanFangSDK
import com.telveza.vrhouse.vrkanfang.callback.KFCallback
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty
import com.telveza.vrhouse.vrkanfang.outmodel.KFService
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel

import java.io.InputStream
import java.io.Serializable
import java.util.HashMap

import org.json.JSONObject

/**
 * Acts as the click listener for the photo button as well as hosting the list.
 */
class KFModeListActivity_() : BaseActivity(), View.OnClickListener {

    lateinit var mAdapter: KFModeListAdapter_
    /**
     * Set from the tapped row on every child click; later dialog and network callbacks read it
     * rather than the row position.
     */
    lateinit var mCurrentProperty: KFProperty
    /**
     * Service whose id goes to the SDK upload; it is assigned only inside the balance callback,
     * before showDialog.
     */
    lateinit var mCurrentService: KFService

    /**
     * Backing list handed to the adapter; onRefresh clears and refills it in place.
     */
    var mPropertyList = mutableListOf<KFProperty>()
    /**
     * Endpoint, relative to baseUri, that receives the upload result code.
     */
    lateinit var  callBackUrl:String
    /**
     * Request parameters, rebuilt on each getCheck call.
     */
    private lateinit var  map:HashMap<String,String>
    /**
     * Endpoint checked before an upload starts; if it is empty, a network error dialog is shown
     * instead.
     */
    private lateinit var  checkNumUrl:String
    /**
     * JSON object text whose entries seed the request parameters; an empty value means no extra
     * parameters.
     */
    private lateinit var  uri_param:String


    /**
     * Forwards the house name and id received by this screen to the house settings screen.
     */
    override fun onClick(v: View) {
        val intent = Intent(this, KFHouseSettingActivity::class.java)
        intent.putExtra("house_name", getIntent().getStringExtra("house_name"))
        intent.putExtra("house_id", getIntent().getStringExtra("house_id"))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_kfmode_list)

        initTitleBar("房源列表")
 // The three extras are read into non-null properties, so the launching intent has to carry them.
 uri_param=intent.getStringExtra("uri_param")
         checkNumUrl=intent.getStringExtra("checkNumUrl")
         callBackUrl=intent.getStringExtra("callBackUrl")
        findViewById<Button>(R.id.btnHousListPhoto).setOnClickListener(this)

        // A layout manager is set only if the layout did not already supply one.
        if (findViewById<RecyclerView>(R.id.rvHousList).layoutManager == null) {
            findViewById<RecyclerView>(R.id.rvHousList).layoutManager = LinearLayoutManager(this)
        }

        mAdapter = KFModeListAdapter_(mPropertyList)
        findViewById<RecyclerView>(R.id.rvHousList).adapter = mAdapter

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                // The row's property is captured before branching, so every branch, including the
                // delete confirmation, acts on this item.
                mCurrentProperty = mPropertyList[i]
                when (view.getId()) {
                    R.id.buHousUpload -> {

                        KanFangSDK.getNetWorkHelper().getUserBalance( object : KFCallback {
                            override fun onResult(model: ResultModel) {
                                if (model.success) {

                                    // The service list arrives as the untyped result value; an
                                    // empty list or a null first entry stops the flow with a
                                    // toast.
                                    var services = model.value as List<KFService>
                                    if (services == null || services.isEmpty() || services[0] == null) {
                                        Toast.makeText(this@KFModeListActivity_, "获取服务列表失败", Toast.LENGTH_LONG).show()
                                        return
                                    }

                                    // With several services the user picks one in a RemindDialog,
                                    // and the chosen position indexes this same list.
                                    if (services.size > 1) {
                                        val remindDialog = RemindDialog(this@KFModeListActivity_, services, object : RemindDialog.CallBack {
                                            override fun callback(position: Int) {
                                                mCurrentService = services[position]
                                                showDialog()
                                            }
                                        })
                                        remindDialog.show()
                                    } else {
                                        mCurrentService = services[0]
                                        showDialog()
                                    }

                                } else dealError(model.code)
                            }
                        })

                    }
                    R.id.buHousModify -> {
                        var intent = Intent(this@KFModeListActivity_, KFVRListActivity::class.java)
                        // Passes the property itself as a Serializable extra to the VR list
                        // screen.
                        intent.putExtra("property", mCurrentProperty as Serializable)
                        startActivity(intent)
                    }
                    R.id.item_house_delete -> {
                        var builder = AlertDialog.Builder(this@KFModeListActivity_)
                        builder.setMessage("是否删除当前房源:${mCurrentProperty.propertyName}")
                        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, which: Int) {
                                di.dismiss()
                                // The row leaves the adapter at its clicked position before the
                                // SDK delete is requested with the captured property id.
                                mAdapter.remove(i)
                                KanFangSDK.getPropertyHelper().deleteKFProperty(mCurrentProperty.propertyId)
                            }
                        })
                        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, which: Int) {
                                di.dismiss()
                            }
                        })
                        builder.show()
                    }
                }
            }
        })
    }



    /**
     * Asks for confirmation before the check request; confirming calls getCheck with isFinish
     * false and the property's state as status, so a zero code there leads into upload.
     */
    fun showDialog()
    {
        var builder =  AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.rv_upload_tip))
        builder.setTitle("提示")
        builder.setPositiveButton("确定",  object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, p1: Int) {
                di.dismiss()
                if(checkNumUrl.length!=0){
                    getCheck(checkNumUrl,false,mCurrentProperty.propertyState)
                }else{
                    NetTool.showExceptionDialog(this@KFModeListActivity_,"网络错误")
                }
            }
        })

        builder.setNegativeButton("取消",  object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, p1: Int) {
                di.dismiss()
            }
        })

        builder.show()
    }

    /**
     * Called from onStart, so the list is rebuilt each time the screen becomes visible.
     */
    private fun onRefresh() {
        mPropertyList.clear()
        // Local properties show at once; remote ones are appended later, when the callback
        // returns.
        var localList = KanFangSDK.getPropertyHelper().readLocalPropertyList()
        mPropertyList.addAll(localList)

        mAdapter.setNewData(mPropertyList)
        // Requests at most 100 properties, starting from offset 0.
        KanFangSDK.getNetWorkHelper().getPropertyList(0, 100, object : KFCallback {
            override fun onResult(model: ResultModel) {
                if (model.success) {
                    // Remote items whose propertyId already appears are dropped; for local ids A,
                    // B and remote A, C, only C is appended, giving A, B, C.
                    var existedIdList = mutableListOf<String>()
                    var newDataList = mutableListOf<KFProperty>()

                    //过滤重复数据
                    mPropertyList.forEach { kfP ->
                        existedIdList.add(kfP.propertyId)
                    }
                    (model.value as List<KFProperty>).forEach { kfP ->
                        if (!existedIdList.contains(kfP.propertyId)) {
                            newDataList.add(kfP)
                        }
                    }
                    mPropertyList.addAll(newDataList)

                    mAdapter.notifyDataSetChanged()
                } else {
                    dealError(model.code)
                }
            }
        })
    }

    /**
     * Sends the current property with the chosen service id to the SDK, passing the empty string
     * as given.
     */
    private fun upload() {

        KanFangSDK.getPropertyHelper().uploadProperty(this, mCurrentProperty.propertyId, mCurrentService.id, "", object : KFCallback {
            override fun onResult(model: ResultModel) {

                // Results are handled on the UI thread, since the handler shows dialogs and
                // toasts.
                this@KFModeListActivity_.runOnUiThread(object : Runnable{
                    override fun run() {
                        if (model.success) {
                            // A successful result is reported only when its code is 40300; any
                            // other success code ends here without a report.
                            if(model.code==40300){
                                getCheck(callBackUrl,true,model.code)
                            }
                        }  else {
                            // Failures are reported to callBackUrl with their code before the
                            // error toast.
                            getCheck(callBackUrl,true,model.code)
                            dealError(model.code)
                        }
                    }
                })
            }
        })
    }

    /**
     * Maps SDK result codes to a message; a code not listed leaves the text empty, and a toast is
     * still shown.
     */
    fun dealError(code: Int) {
        var errorString = ""
        when (code) {
            60200 -> errorString = "网络异常"
            60400 -> errorString = "服务器异常"
            60300 -> errorString = "数据解析错误"
            50500 -> errorString = "连接上传服务器失败"
            50200 -> errorString = "余额不足"
            60100 -> errorString = "token过期"
            60500 -> errorString = "未知网络错误"
            else -> {
            }
        }
        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        onRefresh()
    }
    /**
     * Posts the parameters to baseUri plus url with method code 4098. isFinish false marks the
     * pre-upload check, whose zero code starts upload; isFinish true marks the result report,
     * which closes the screen only when status is 40300. A nonzero code goes to CodeException, and
     * a transport failure shows the tip dialog.
     */
    fun getCheck(  url:String, isFinish:Boolean, status:Int) {

        if (!isFinish) {
            dialog.show()
        }

        var okhttpFactory= OkhttpFactory.getInstance()

        var sucess = object : SuccessfulCallback {
            override fun success(str: String) {
                var jsonObject = JSONObject(str)
                // Through optInt, a missing code field also reads as 0.
                if (jsonObject.optInt("code") == 0) {
                    if (isFinish) {
                        dialog.dismiss()
                        // For example, if upload reported 40300 and the server answered code 0,
                        // the toast shows and the activity finishes; any other status only
                        // dismisses the dialog.
                        if (status == 40300) {
                            ToastUtils.showToast("上传成功")
                            finish()
                        }

                    } else {
                        upload()
                    }

                } else {
                    dialog.dismiss()
                    CodeException.DealCode(this@KFModeListActivity_, str)
                }

            }

            override fun success(ism: InputStream, conentLength: Long) {

            }
        }

        // Transport failures dismiss the progress dialog and show the tip string in an exception
        // dialog.
        var fail = object : FailCallback {
            override fun fail(result: String?) {
                dialog.dismiss()
                NetTool.showExceptionDialog(this@KFModeListActivity_, resources.getString(R.string.tip))
            }
        }
        dialog.show()
        try {
            // uri_param is parsed as a JSON object whose entries form the base map; each call
            // rebuilds the map, so keys from earlier calls do not carry over.
            if(uri_param.length!=0){
                var  result=JSON.parseObject(uri_param,HashMap::class.java)
               map=  result  as    HashMap<String,String>
            }else{
                map=HashMap<String,String>()
            }
            // These keys are written after parsing, so they replace same-named entries from
            // uri_param.
            map.put("token", token)
            map.put("house_id",mCurrentProperty.customerPropertyId)
            map.put("status",status.toString())
            // 4098: request method code passed to OkhttpFactory
            okhttpFactory.start(4098, baseUri + url,
                    map
                    , sucess, fail, this)
        } catch (e: DalmevioNetworkDisableException) {
            // When OkhttpFactory reports the network disabled, the dialog closes and the tip is
            // shown as a toast instead.
            dialog.dismiss()
            ToastUtils.showToast(resources.getString(R.string.tip))
            e.printStackTrace()
        }

    }

}
