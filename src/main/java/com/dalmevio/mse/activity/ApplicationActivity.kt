/*
 * Fetches the menu of applications from the server and shows it as groups with child entries in an
 * expandable list, expanding the first group after each successful load. A request is made in
 * onCreate, on pull-to-refresh, and on resume when Global.Back_Top is set. Each outcome (success,
 * failure callback or the network-disabled exception) dismisses the progress dialog and posts
 * message 1 so the pull-refresh spinner stops. Tapping a child hands its action and name to
 * ActionUtil. Pressing back twice within two seconds stops the location service and closes the
 * screen.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.Toast

import butterknife.ButterKnife

import com.dalmevio.mse.R
import com.dalmevio.mse.adapter.ExpandableListAdapter
import com.dalmevio.mse.api.URLParams
import com.dalmevio.mse.api.UrlManager
import com.dalmevio.mse.entity.ApplicationEntity
import com.dalmevio.mse.module.Global
import com.dalmevio.mse.service.LocationService
import com.dalmevio.mse.util.ActionUtil
import com.dalmevio.mse.util.CodeException
import com.dalmevio.mse.util.IsNullOrEmpty
import com.dalmevio.mse.util.JsonPaser
import com.dalmevio.mse.util.NetTool
import com.dalmevio.mse.util.SharedPreferencesUtils
import com.dalmevio.mse.util.ToastUtils
import com.dalmevio.mse.view.NLPullRefreshView
import com.dalmevio.mse.view.Watermark
import com.example.eallnetwork.exception.DalmevioNetworkDisableException
import com.example.eallnetwork.framework.FailCallback
import com.example.eallnetwork.framework.SuccessfulCallback
import com.example.eallnetwork.workUtils.OkhttpFactory

import java.io.InputStream


import org.json.JSONException
import org.json.JSONObject

/**应用activity*/
class ApplicationActivity : BaseActivity() {
    /**
     * These views are looked up on first access, so they must not be touched before setContentView
     * runs in onCreate.
     */
    private val ll_back by lazy { findViewById<View>(R.id.ll_back) }
    private val refresh_mylist by lazy { findViewById<NLPullRefreshView>(R.id.refresh_mylist) }
    private val expandlist by lazy { findViewById<ExpandableListView>(R.id.expandlist) }
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private var exitTime: Long = 0
    private val TAG = "ApplicationActivity"
    private var adapter: ExpandableListAdapter? = null
    /**
     * Stays null until the first getApplicationData call sets it to an empty list; a successful
     * parse replaces it with the parsed groups.
     */
    internal var entity: List<ApplicationEntity>? = null
    /**
     * Only message 1 is handled, ending the pull-refresh animation; other message codes are
     * ignored.
     */
    private val handler_refresh = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val mPullRefreshView = findViewById(R.id.refresh_mylist) as NLPullRefreshView
                mPullRefreshView?.finishRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "启动")
        setContentView(R.layout.activity_application)
        ButterKnife.bind(this)
        initTitleBar(getString(R.string.application))
        // The watermark is drawn only when a non-empty text is stored under water_txt.
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this, "water_txt"))) {
            Watermark.getInstance().show(this, SharedPreferencesUtils.getString(this, "water_txt"))
        }
        ll_back.visibility = View.GONE
        expandlist.setGroupIndicator(null)
        // The fetch runs before initRefresh, so entity is already non-null when the refresh
        // listener can first fire.
        getApplicationData()
        initRefresh()
        expandlist.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                // Group and child positions index straight into entity, the same list the adapter
                // was built from, so both stay aligned.
                val action = entity!![groupPosition].menu[childPosition].action
                ActionUtil(this@ApplicationActivity, action, expandlist, null, null, entity!!.get(groupPosition).menu.get(childPosition).name).ActionClick()
                return false
            }
        })
        // Returning false lets the list do its default expand and collapse on group taps.
        expandlist.setOnGroupClickListener { p0, p1, p2, p3 -> false }
    }

    private fun initRefresh() {
        refresh_mylist.setRefreshListener(object : NLPullRefreshView.RefreshListener {

            override fun onRefresh(view: NLPullRefreshView?) {
                // A refresh is skipped while entity is null.
                if (entity != null) {
                    getApplicationData()
                }
            }
        })
    }

    /**获取应用数据*/
    private fun getApplicationData() {
        dialog.show()
        val manager = UrlManager(this)
        // Setting an empty list here keeps entity non-null even if this request fails, so later
        // pull-to-refresh still works.
        if (entity == null) entity = ArrayList<ApplicationEntity>()
        val okhttpFactory = OkhttpFactory.getInstance()
        val sucessCallback = object : SuccessfulCallback {
            override fun success(json: String?) {
                dialog.dismiss()
                handler_refresh.sendEmptyMessage(1)
                if (null == json) {
                    return
                } else {
                    // Parsing runs only when DealCode accepts the response, but checkVersion below
                    // still receives every non-null response.
                    if (CodeException.DealCode(this@ApplicationActivity, json)) {
                        try {
                            val jsonObject = JSONObject(json)
                            // If data is empty, the previous list and adapter stay on screen
                            // unchanged.
                            if (!IsNullOrEmpty.isEmpty(jsonObject.optString("data"))) {/*判断是否返回数据*/
                                entity = JsonPaser.parseApplication(this@ApplicationActivity, json)
                                // A new adapter is built from the freshly parsed list on each
                                // successful load.
                                adapter = ExpandableListAdapter(this@ApplicationActivity, entity as MutableList<ApplicationEntity>)
                                expandlist.setAdapter(adapter)
                                // A list with no groups is left fully collapsed, since there is no
                                // group 0 to expand.
                                if (entity!!.isNotEmpty()) {
                                    expandlist.expandGroup(0)
                                }
                            }
                        } catch (e: JSONException) {
                            NetTool.showExceptionDialog(this@ApplicationActivity, e.message)
                            e.printStackTrace()
                        }
                    }
                    checkVersion(json)
                }
            }

            override fun success(ism: InputStream, conentLength: Long) {

            }
        }
        val failCallback = object : FailCallback {
            override fun fail(errorText: String?) {
                dialog.dismiss()
                handler_refresh.sendEmptyMessage(1)
                NetTool.showExceptionDialog(this@ApplicationActivity, this@ApplicationActivity.getResources().getString(R.string.tip))
            }
        }
        try {
            // The request goes to manager.menu with the shared URLParams.urlParams; a disabled
            // network is reported by the exception caught below instead of through failCallback.
            okhttpFactory.start(4098, manager.menu, URLParams.urlParams, sucessCallback, failCallback, this)
            Log.i(TAG, manager.menu)
        } catch (e: DalmevioNetworkDisableException) {
            dialog.dismiss()
            handler_refresh.sendEmptyMessage(1)
            ToastUtils.showToast(getResources().getString(R.string.tip))
            e.printStackTrace()
        }

    }


    override fun onResume() {
        super.onResume()
        isTop = true
        // Back_Top acts as a one-shot flag: it triggers one reload and is then cleared, so later
        // resumes do not refetch.
        if (Global.Back_Top) {
            getApplicationData()
            Global.Back_Top = false;
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 0, a press at 10000 ms differs by more than 2000, so the
            // toast shows and exitTime becomes 10000. A press at 11500 differs by 1500 and exits,
            // while a press at 12500 differs by 2500 and only shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                stopService(Intent(this@ApplicationActivity, LocationService::class.java))
                stopLocation()
                finish()
            }
            // Returning true consumes the back press, so the first press does not close the
            // screen.
            return true
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event)
    }
}
