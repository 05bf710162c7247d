/*
 * Drives the main desktop screen: it requests a desktop description from the server and builds the
 * menu grid, the search-type dropdown, the bell and the floating sign-in button from the parsed
 * result. getDeskData is the central path. Its success callback stores the parsed entity, and
 * initMenu, initSelsectView and startFloat read that stored entity, so they run only after a
 * response whose code is 0. The current dropdown choice lives in linked fields (typeList,
 * queryKey, actionEntities, actionEntity, param_name). setSelectUpdate rewrites them together, and
 * the search box hands them to FuzzyQueryActivity. A "refreshAction" broadcast re-runs the fetch;
 * it is registered in onResume and unregistered in onPause. A separate update request on creation
 * may run an action taken from its response.
 */
package com.dalmevio.mse.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.AbstractSpinerAdapter
import com.dalmevio.mse.adapter.DeskTopAdapter
import com.dalmevio.mse.api.URLParams
import com.dalmevio.mse.api.UrlManager
import com.dalmevio.mse.entity.ActionEntity
import com.dalmevio.mse.entity.DeskMenuEntity
import com.dalmevio.mse.entity.DeskSearchEntity
import com.dalmevio.mse.entity.DeskTopEntity
import com.dalmevio.mse.module.Global
import com.dalmevio.mse.service.LocationService
import com.dalmevio.mse.update.TimedHandler
import com.dalmevio.mse.update.TimedRunnable
import com.dalmevio.mse.util.ActionUtil
import com.dalmevio.mse.util.CodeException
import com.dalmevio.mse.util.DisplayUtil
import com.dalmevio.mse.util.IsNullOrEmpty
import com.dalmevio.mse.util.JsonPaser
import com.dalmevio.mse.util.NetTool
import com.dalmevio.mse.util.SharedPreferencesUtils
import com.dalmevio.mse.util.ToastUtils
import com.dalmevio.mse.util.Utils
import com.dalmevio.mse.view.FloatView
import com.dalmevio.mse.view.MyGridView
import com.dalmevio.mse.view.SpinerPopWindow
import com.dalmevio.mse.view.Watermark
import com.example.eallnetwork.exception.DalmevioNetworkDisableException
import com.example.eallnetwork.framework.FailCallback
import com.example.eallnetwork.framework.NetworkFactory
import com.example.eallnetwork.framework.SuccessfulCallback
import com.example.eallnetwork.workUtils.OkhttpFactory

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Receives dropdown picks through onItemClick, which forwards the chosen index to setSelectUpdate.
 */
class DeskTopActivity : BaseActivity(), AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Last parsed desktop response. It stays null until the first successful fetch, and each later
     * success replaces it.
     */
    private var entity: DeskTopEntity? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private var exitTime: Long = 0
    private var searchEntities: List<DeskSearchEntity>? = null
    private var mSpinerPopWindow: SpinerPopWindow? = null
    /**
     * typeList, actionEntities and searchEntities are filled in the same order, so one index picks
     * matching entries from all three.
     */
    private var typeList: MutableList<String>? = null
    private var queryKey: List<String>? = null
    /**
     * Read by the search box click only after an isInitialized check, so clicks before
     * initSelsectView has run do nothing.
     */
    internal lateinit var actionEntity: ActionEntity
    private var param_name: String? = null
    private lateinit var actionEntities: MutableList<ActionEntity>
    private var width: Int = 0
    private var adapter: DeskTopAdapter? = null


    /**
     * On "refreshAction" it refetches the desktop and clears Global.Back_refresh. It receives only
     * while registered, that is between onResume and onPause.
     */
    internal var myRevicer: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "refreshAction") {
                RefreshUI()
                Global.Back_refresh = false
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_desktop)
        ButterKnife.bind(this)
        TimedHandler.getHandler().post(TimedRunnable.getInstance(this, findViewById<View>(R.id.icon_red_circle) as ImageView))
        // The watermark is drawn only when the stored "water_txt" preference holds non-empty text.
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this, "water_txt"))) {
            Watermark.getInstance().show(this, SharedPreferencesUtils.getString(this, "water_txt"))
        }
        initView()
        getDeskData()
        updateNewApp()
        findViewById<TextView>(R.id.tv_selected).setOnClickListener { showSpinWindow() }
        findViewById<ImageView>(R.id.bell).setOnClickListener {
            val intent = Intent(this@DeskTopActivity, DetailActivity::class.java)
            intent.putExtra("uri", "")
            val postMap: HashMap<String, String> = HashMap<String, String>()
            // A system property can replace the default endpoint. It is passed in the map under
            // the "http" key, while "uri" and "actionUri" are sent empty.
            postMap["http"] = System.getProperty("mse.ad.url", "https://api.company.example/api/appAd")
            intent.putExtra("postMap", postMap)
            intent.putExtra("actionUri", "")
            // Hides the red dot before the detail screen opens.
            findViewById<ImageView>(R.id.icon_red_circle)!!.setVisibility(View.GONE)
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener {
            if (!this@DeskTopActivity::actionEntity.isInitialized) return@setOnClickListener
            val intent = Intent(this@DeskTopActivity, FuzzyQueryActivity::class.java)
            // queryKey may still be null here and is passed as a nullable Serializable.
            intent.putExtra("fuzzyQueryData", this@DeskTopActivity.queryKey as Serializable?)
            intent.putExtra("flag", true)
            intent.putExtra("action", actionEntity as Serializable)
            intent.putExtra("param_name", param_name)
            startActivity(intent)
        }
        // 签到
        findViewById<FloatView>(R.id.float_view).setListener(object : FloatView.ClickListener {

            override fun click() {
                // The dialog is dismissed in every branch. The sign action runs only when both
                // entity and its sign_action are non-null.
                dialog.show()
                if (entity != null) {
                    if (entity!!.sign_action != null) {
                        ActionUtil(this@DeskTopActivity, entity!!.sign_action).ActionClick()
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                }
            }
        })


    }

    private fun initView() {
        phonePoint = getHeightAndWidth(this)
        // Raw pixel width; getDeskData converts it to dp before sending it as screen_width.
        width = windowManager.defaultDisplay.width
    }

    fun RefreshUI() {
        getDeskData()
    }

    private fun updateNewApp() {
        val params = URLParams.urlParams
        val sp = getSharedPreferences("logininfo", Activity.MODE_PRIVATE)
        // The company code comes from the "logininfo" preferences and falls back to an empty
        // string when absent.
        params.put("server_code", sp.getString("companycode", "")!!)
        val factory: NetworkFactory = OkhttpFactory.getInstance()
        try {
            factory.start(4098, System.getProperty("mse.update.url", "https://apps.company.example:8060/Login/update"), params,
                    object : SuccessfulCallback {
                        override fun success(str: String) {
                            // Empty responses are ignored. Only a response carrying a "data"
                            // object is turned into an action, which runs at once; JSON errors are
                            // only printed.
                            if (!TextUtils.isEmpty(str)) {
                                try {
                                    val jsonObject = JSONObject(str)
                                    if (jsonObject.optJSONObject("data") !== null) {
                                        val action = JsonPaser.parseAction(jsonObject.optJSONObject("data"))
                                        ActionUtil(this@DeskTopActivity, action).ActionClick()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        }

                        // Only the string form of the response is handled here.
                        override fun success(inputStream: InputStream, count: Long) {
                        }
                    }, UpdateFailCallback, this)
        } catch (e: DalmevioNetworkDisableException) {
            // Thrown when the network layer refuses to start; the user sees the tip string
            // instead.
            ToastUtils.showToast(resources.getString(R.string.tip))
            e.printStackTrace()
        }
    }

    private fun initMenu(data: List<DeskMenuEntity>) {
        Log.i(TAG, "initMenu function")
        // Each call builds a new adapter, so a refetch replaces the grid contents rather than
        // adding to them.
        adapter = DeskTopAdapter(this, data)
        val gridView = findViewById<View>(R.id.gv_desktop) as MyGridView
        gridView.setAdapter(adapter)
    }

    /**
     * 初始化模糊查询选择界面
     */
    private fun initSelsectView() {
        // The lists are recreated on every call, so repeated fetches do not append duplicate
        // search types.
        typeList = ArrayList()
        queryKey = ArrayList()
        actionEntities = ArrayList()
        searchEntities = entity!!.search
        actionEntity = ActionEntity()
        if (searchEntities != null) {
            if (searchEntities!!.isNotEmpty()) {
                val length = searchEntities!!.size
                for (i in 0..length - 1) {
                    val type = searchEntities!![i].type
                    typeList!!.add(type)
                    queryKey = getQueryKey(searchEntities!![i].select)
                    val action = searchEntities!![i].action
                    actionEntities.add(action)
                }

                // Defaults the selection to the first search type, and the popup is built with
                // index 0 marked as chosen. When search is null or empty, actionEntity remains a
                // fresh ActionEntity.
                setSelectUpdate(0)
                queryKey = getQueryKey(searchEntities!![0].select)
                actionEntity = actionEntities[0]
                param_name = searchEntities!![0].param_name
                mSpinerPopWindow = SpinerPopWindow(this)
                mSpinerPopWindow!!.refreshData(typeList, 0)
                mSpinerPopWindow!!.setItemListener(this)
            }
        }
    }

    /**
     * 显示自定义下拉列表
     */
    private fun showSpinWindow() {
        // The dropdown opens only once initSelsectView has built it, and it takes the width of the
        // label it hangs under.
        if (findViewById<View>(R.id.tv_selected) != null && mSpinerPopWindow != null) {
            mSpinerPopWindow!!.width = findViewById<View>(R.id.tv_selected).getWidth()
            mSpinerPopWindow!!.showAsDropDown(findViewById<View>(R.id.tv_selected))
        }

    }

    /**
     * 设置修改界面显示项
     */
    private fun setSelectUpdate(pos: Int) {
        // The label, keywords, action and param name are all taken from the same index, so they
        // always describe one search type. For example, pos 1 shows typeList[1] and uses
        // searchEntities[1].select and actionEntities[1].
        if (pos >= 0 && pos <= typeList!!.size) {
            val value = typeList!![pos]
            val tvSelect = findViewById<View>(R.id.tv_selected) as TextView
            tvSelect.setText(value)
            queryKey = getQueryKey(searchEntities!![pos].select)
            actionEntity = actionEntities[pos]
            param_name = searchEntities!![pos].param_name
        }
    }

    /**
     * Splits on "#" and drops trailing empty pieces. For example, "a#b#" gives [a, b], "a##b"
     * keeps the middle empty piece as [a, "", b], and empty content gives an empty list.
     */
    private fun getQueryKey(content: String): List<String> {
        var queryKey: List<String> = ArrayList()
        if (!IsNullOrEmpty.isEmpty(content)) {
            queryKey = Arrays.asList(*content.split("#".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray())
        }
        return queryKey
    }


    private fun getDeskData() {
        // The dialog is closed again on a response, a failure, a disabled network, or a missing
        // token.
        dialog.show()
        val manager = UrlManager(this)
        val factory = OkhttpFactory.getInstance()
        val successfulCallback = object : SuccessfulCallback {
            override fun success(data: String?) {
                if (data == null) return
                dialog.dismiss()
                // Parsing goes ahead only when CodeException.DealCode accepts the response and its
                // "code" field equals 0.
                if (CodeException.DealCode(this@DeskTopActivity, data)) {
                    try {
                        val jsonObject = JSONObject(data)
                        if (jsonObject.optInt("code") == 0) {
                            entity = JsonPaser.parseDeskTop(this@DeskTopActivity, data)
                            if (entity!!.isShowbell) {
                                findViewById<ImageView>(R.id.bell)!!.setVisibility(View.VISIBLE)
                            } else {
                                findViewById<ImageView>(R.id.bell)!!.setVisibility(View.GONE)
                            }
                            // An ad action in the response runs immediately, on every successful
                            // fetch that carries one.
                            if (entity!!.ad_action != null) {
                                val action = entity!!.ad_action
                                ActionUtil(this@DeskTopActivity, action).ActionClick()
                            }
                            val im = entity!!.im
                            if (im != null && !im.isEmpty()) {
                                val imSP = getSharedPreferences("im", Activity.MODE_PRIVATE)
                                val edit = imSP.edit()
                                try {
                                    // The serialized list is kept in the "im" preferences under
                                    // "imArray"; a serialization IOException is only printed.
                                    edit.putString("imArray", Utils.SceneList2String(entity!!.im))
                                    edit.commit()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                            }
                            // This order matters: initSelsectView and the sign check read the
                            // entity that was just parsed, so they must follow parseDeskTop.
                            initMenu(entity!!.menu)
                            initSelsectView()
                            if (entity!!.sign_action != null) {
                                startFloat()
                            }
                        }
                    } catch (e: JSONException) {
                        NetTool.showExceptionDialog(this@DeskTopActivity, data)
                        e.printStackTrace()
                        return
                    }

                }
                // Reached for any non-null response that did not fail JSON parsing, including ones
                // DealCode rejected or whose code was non-zero.
                checkVersion(data)
            }

            override fun success(inputStream: InputStream, count: Long) {
            }
        }
        val failCallback = object : FailCallback {
            override fun fail(data: String?) {
                dialog.dismiss()
                NetTool.showExceptionDialog(this@DeskTopActivity, data)
            }
        }
        val urlParams = URLParams.urlParams
        urlParams.put("screen_width", DisplayUtil.px2dip(this, width.toFloat()).toString())
        try {
            // The request is sent only when a token exists; otherwise the dialog is simply closed.
            if (!IsNullOrEmpty.isEmpty(token)) {
                factory.start(4098, manager.deskTop, urlParams, successfulCallback, failCallback, this)
                Log.i(TAG, manager.deskTop + "&screen_width=" + DisplayUtil.px2dip(this, width.toFloat()))
            } else {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (e: DalmevioNetworkDisableException) {
            dialog.dismiss()
            ToastUtils.showToast(resources.getString(R.string.tip))
            e.printStackTrace()
        }
    }

    private fun startFloat() {
        val floatView = findViewById<View>(R.id.float_view) as FloatView
        floatView.setVisibility(View.VISIBLE)
    }

    private fun stopFloat() {
        val floatView = findViewById<View>(R.id.float_view) as FloatView
        floatView.setVisibility(View.GONE)
    }

    /**
     * Called from onResume and paired with the unregister in onPause, so the receiver is
     * registered once per foreground period.
     */
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("refreshAction")
        registerReceiver(myRevicer, filter)
    }


    override fun onResume() {
        super.onResume()
        // The red-dot runnable is posted again on every return to the screen.
        TimedHandler.getHandler().post(TimedRunnable.getInstance(this, findViewById<View>(R.id.icon_red_circle) as ImageView))
        isTop = true
        registerBoradcastReceiver()
        // Global.Back_Top asks for a refresh, and it is cleared so that only one refresh follows
        // per request.
        if (Global.Back_Top) {
            RefreshUI()
            Global.Back_Top = false
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Refetches the desktop after every resume, so returning to the screen reloads the menu.
        getDeskData()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        val receiver = myRevicer
        if (null != receiver) {
            unregisterReceiver(receiver)
        }

    }

    /**
     * The height leaves out 120 dp, for example for fixed screen chrome; the width is the full
     * display width in pixels.
     */
    private fun getHeightAndWidth(activity: Activity): Point {
        return Point(activity.windowManager.defaultDisplay.width,
                activity.windowManager.defaultDisplay.height - DisplayUtil.dip2px(activity, 120f))
    }

    override fun onItemClick(pos: Int) {
        setSelectUpdate(pos)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits. For example, a press at t=10000 shows the
            // toast, a press at 11500 (difference 1500) stops LocationService and finishes, while
            // a press at 12500 would show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                stopService(Intent(this@DeskTopActivity, LocationService::class.java))
                stopLocation()
                finish()
            }
            // The back press is consumed here in both branches.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private val TAG = "DeskTopActivity"
        /**
         * Set in initView during onCreate; reading it before any instance has been created throws
         * because it is lateinit.
         */
        lateinit var phonePoint: Point

    }
}

/**
 * Failures of the update request are dropped without any message to the user.
 */
private object UpdateFailCallback : FailCallback {
    override fun fail(errorText: String?) {

    }
}
