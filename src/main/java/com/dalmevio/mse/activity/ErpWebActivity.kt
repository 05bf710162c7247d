/*
 * Shows a web page inside a BridgeWebView, taking its address from the launching intent and
 * setting a saved token as a cookie before the page loads. onCreate reads the extras and resolves
 * relative addresses against baseUri. It then calls initView, which configures the view, loads the
 * page and registers named bridge handlers that page scripts call for sharing, dialing, opening
 * another screen, copying, title menus, maps, passed data and logout. The inner chrome client
 * opens an image chooser and keeps the page's callback in a field; onActivityResult later hands
 * the picked Uri to that callback and clears it. The back key and the back button both step back
 * through web history before finishing.
 */
package com.dalmevio.mse.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.onekeyshare.OnekeyShare

import androidx.core.content.FileProvider
import com.dalmevio.mse.R
import com.dalmevio.mse.config.ProjectConfig
import com.dalmevio.mse.util.ImageFilePath
import com.dalmevio.mse.util.IsNullOrEmpty
import com.dalmevio.mse.util.OneKeyShareCallback
import com.dalmevio.mse.util.ShareConfig
import com.dalmevio.mse.util.UtilMethod
import com.dalmevio.mse.util.Utils
import com.dalmevio.mse.webview.WapJavascriptInterface
import com.dalmevio.mse.webview.WapKey
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.jaeger.library.StatusBarUtil
import com.mob.MobSDK
import com.nostra13.universalimageloader.core.DisplayImageOptions

import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance shows one page, and the "web" bridge handler starts further instances of this same
 * activity for pages the script opens.
 */
class ErpWebActivity : BaseActivity() {
    internal lateinit var webView: BridgeWebView
    internal lateinit var imageLoaderOptions: DisplayImageOptions
    internal lateinit var tvTitle: TextView

    /**
     * When true, the top bar stays hidden and onResume makes the status bar translucent.
     */
    private var isMainPage = false
    internal lateinit var rightLin: LinearLayout
    private lateinit var rightTv: TextView
    /**
     * Sent to the page as the "token" cookie. It is empty when the "token" preference has no
     * entry.
     */
    private var erp_token = ""
    private lateinit var llBack: LinearLayout
    private lateinit var rl: RelativeLayout
    private var StatusBarView: View? = null
    private lateinit var mainLin: LinearLayout
    /**
     * Callback from the openFileChooser overloads, answered with a single Uri for request code
     * FILECHOOSER_RESULTCODE.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Callback from onShowFileChooser, answered with an array for request code
     * INPUT_FILE_REQUEST_CODE.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by createImageFile and then re-prefixed with "file:". onActivityResult returns it when
     * the camera result carries no data.
     */
    private var mCameraPhotoPath: String? = null
    /**
     * These two request codes tell onActivityResult which stored callback should receive the
     * result.
     */
    private val INPUT_FILE_REQUEST_CODE = 1
    private val FILECHOOSER_RESULTCODE = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_bkweb)
        erp_token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "").toString()

        var url = intent.getStringExtra("url")
        // Callers may pass the address under either "url" or "uri"; "url" takes precedence.
        if (url == null) url = intent.getStringExtra("uri")
        val title = intent.getStringExtra("title")
        val jsonData = intent.getStringExtra("jsonData")
        val isHideNav = intent.getBooleanExtra("isHideNav", false)
        isMainPage = intent.getBooleanExtra("isMainPage", false)
        // Returning here skips initView, so no view is bound and nothing is loaded.
        if (url == null) {
            Toast.makeText(this@ErpWebActivity, "url为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Anything starting with "http", including https, is used as is. A value such as
        // "page/a.html" becomes baseUri followed by "page/a.html".
        if (!url.startsWith("http")) {
            url = baseUri + url
        }
        initView(url, jsonData, isMainPage)
        rightTv.visibility = View.GONE
        // isHideNav takes priority, and the main page also hides the bar. Only in the remaining
        // case are the title and the back listener set.
        if (isHideNav) {
            rl.visibility = View.GONE
        } else {
            if (isMainPage) {
                rl.visibility = View.GONE
            } else {
                rl.visibility = View.VISIBLE
                tvTitle.text = title
                // Mirrors onKeyDown, so the on-screen back button and the hardware key behave the
                // same.
                llBack.setOnClickListener {
                    if (webView!!.canGoBack()) {
                        webView!!.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume for the main page, using alpha 255 with rl as the view that is
        // offset below the status bar.
        if (isMainPage) {
            mainLin.fitsSystemWindows = true
            StatusBarUtil.setTranslucentForImageView(this@ErpWebActivity, 255, rl)
        }
    }

    private fun initView(url: String, jsonData: String?, isMainPage: Boolean) {
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        llBack = findViewById<View>(R.id.ll_back) as LinearLayout
        rl = findViewById<View>(R.id.rl_topcontainer) as RelativeLayout
        webView = findViewById<View>(R.id.webView) as BridgeWebView
        rightLin =
            findViewById<View>(R.id.line_array_img_right) as LinearLayout
        rightTv = findViewById<View>(R.id.tv_right) as TextView
        mainLin = findViewById<View>(R.id.mainLin) as LinearLayout
        // R.drawable.no is shown while an image loads, for an empty Uri and on failure.
        imageLoaderOptions = DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).showImageOnLoading(R.drawable.no)
            .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
            .build()
        val setting = webView!!.settings
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        setting.javaScriptEnabled = true
        setting.allowFileAccess = true
        setting.builtInZoomControls = false
        setting.domStorageEnabled = true
        setting.blockNetworkImage = false
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.loadsImagesAutomatically = true
        setting.mixedContentMode = 0
        // The cookie must be in place before loadUrl so that the very first request carries the
        // token.
        injectionCookie(url)
        webView!!.loadUrl(url)
        webView!!.setDefaultHandler(DefaultHandler())
        // The interface holds rightLin and tvTitle, so page scripts calling it under WapKey.wapKey
        // can change the header.
        val wji = WapJavascriptInterface(this, rightLin, tvTitle, webView)
        webView!!.addJavascriptInterface(wji, WapKey.wapKey)
        webView!!.webChromeClient = webViewClient()
        // Expects JSON such as {"image": ...}. MobSDK is initialised on every call, then
        // OnekeyShare opens with blank text and that image. Null data does nothing, malformed JSON
        // is only logged, and the response callback is never called.
        webView!!.registerHandler("share", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (data != null) {
                    try {
                        val jsonObject = JSONObject(data)
                        var image = jsonObject.optString("image")
                        MobSDK.init(this@ErpWebActivity)
                        MobSDK.submitPolicyGrantResult(true, null)
                        ShareConfig.initRegistInfo(false, false)
                        val oks = OnekeyShare()
                        oks.disableSSOWhenAuthorize()
                        oks.setText(" ")
                        oks.setImageUrl(image)
                        oks.setCallback(OneKeyShareCallback(this@ErpWebActivity, null))
                        oks.show(this@ErpWebActivity)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
        webView!!.registerHandler("phone", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (data != null) {
                    try {
                        val jsonObject = JSONObject(data)
                        val phone = jsonObject.optString("phone")
                        // ACTION_CALL dials at once without showing the dialer. Android allows
                        // this only when the app holds the CALL_PHONE permission.
                        val i = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                        startActivity(i)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
        webView!!.registerHandler("web", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (data != null) {
                    try {
                        val jsonObject = JSONObject(data)
                        val url = jsonObject.optString("url")
                        // An absolute address is ignored when its host matches neither baseUri nor
                        // the current page. For example, a url on host B is dropped while both of
                        // those are on host A. A relative address passes and is later resolved
                        // against baseUri by the new instance's onCreate.
                        if (url.startsWith("http") && Uri.parse(url).host != Uri.parse(baseUri.toString()).host
                                && Uri.parse(url).host != Uri.parse(webView!!.url ?: "").host) return
                        val title = jsonObject.optString("title")
                        val isHideNav = jsonObject.optBoolean("isHideNav")
                        // The extras are put on this activity's own intent, so any other extras it
                        // already has, such as jsonData, also reach the new screen.
                        startActivity(intent.putExtra("url", url).putExtra("title", title).putExtra("isHideNav", isHideNav).putExtra("isMainPage", false))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

        })
        webView!!.registerHandler("copy", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (data != null) {
                    try {
                        val jsonObject = JSONObject(data)
                        // optString yields an empty string when "text" is absent, and that empty
                        // string is still copied.
                        val text = jsonObject.optString("text")
                        Utils.copy(text, this@ErpWebActivity)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
        webView!!.registerHandler("setTitle", RightMenuHandler(this))
        webView!!.registerHandler("openMap", MapNavHandler(this))
        // The page can fetch the jsonData extra through this handler; it gets an empty string when
        // none was passed.
        webView!!.registerHandler("getData", JsonDataHandler(jsonData ?: ""))
        // The incoming data is ignored. Notifications are cleared first, then
        // UtilMethod().loginOut runs.
        webView!!.registerHandler("outLogin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                userLogout()
                UtilMethod().loginOut(this@ErpWebActivity)
            }
        })

    }

    /**
     * Installed as the WebChromeClient so the page's file inputs open the image chooser below.
     */
    inner class webViewClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
            // A still-pending earlier request is closed with null (no files) before it is
            // replaced, so that request is not left unanswered.
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback
            var takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera intent gets a target file only when some app can handle image capture.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
                } catch (ex: IOException) {
                    Log.e("WebViewSetting", "Unable to create Image File", ex)
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets Uri.parse in onActivityResult build a file-scheme
                    // Uri. The camera itself writes through the FileProvider Uri for the same
                    // file.
                    mCameraPhotoPath = "file:" + photoFile.absolutePath
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@ErpWebActivity, ProjectConfig.PACKAGENAME + ".fileprovider", photoFile))
                }
            }

            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "image/*"

            // The gallery picker is the chooser's main intent, and the camera is offered as an
            // extra initial option.
            val intentArray: Array<Intent> = arrayOf(takePictureIntent)

            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)

            // Returning true tells WebView that mFilePathCallback will be answered later, from
            // onActivityResult.
            return true
        }

        // File chooser callbacks used by older WebView versions
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            // Each of these overloads overwrites any earlier mUploadMessage without answering it.
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"

            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE)
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"

            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE)
        }

        /**
         * acceptType and capture are both ignored here as well. The result arrives with request
         * code FILECHOOSER_RESULTCODE.
         */
        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE)
        }
    }

    /**
     * Session cookies are removed and flushed before the token is set. With erp_token "abc", the
     * url gets the cookie "token=abc". Any exception is only printed, and the page still loads.
     */
    private fun injectionCookie(url: String) {
        try {
            val token = "token=$erp_token"
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeSessionCookies(null)
            cookieManager.flush()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(url, token)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Cancels every notification that this app has posted.
     */
    fun userLogout() {
        val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancelAll() // 取消通知

    }

    /**
     * The back key is always consumed here, either by going back in web history or by finishing
     * the activity. Other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView!!.canGoBack()) {
                webView!!.goBack()
            } else {
                finish()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The file name and location are fixed at the root of external storage, so every capture
     * reuses the same file. A creation failure is only printed, and the File is returned anyway.
     */
    private fun createImageFile(): File {
        val sd_path = Environment.getExternalStorageDirectory().toString() + "/"
        val imageStorageDir = File(sd_path, "eall.png")
        mCameraPhotoPath = imageStorageDir.absolutePath
        if (!imageStorageDir.exists()) {
            try {
                imageStorageDir.createNewFile()
                // 判断文件是否存在，若不存在则创建。
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return imageStorageDir
    }

    /**
     * Routes the result by request code to whichever stored callback started the chooser. Other
     * codes go to super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return
            // A cancelled picker or a missing intent yields null, which tells the page that no
            // file was chosen.
            var result: Uri? = if (data != null && resultCode == RESULT_OK) data.data else null
            if (result != null) {
                // When ImageFilePath can resolve a filesystem path, the content Uri is replaced by
                // a file Uri built from that path. An empty path keeps the original Uri.
                val path = ImageFilePath.getPath(this, result)
                if (!IsNullOrEmpty.isEmpty(path)) {
                    val uri = Uri.parse("file:///$path")
                    result = uri
                }
            }
            mUploadMessage!!.onReceiveValue(result)
            // Clearing the field lets the next openFileChooser call start fresh.
            mUploadMessage = null

        } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            // Stays null on cancel, and the page receives that null.
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // When the camera writes to EXTRA_OUTPUT it can return no data intent, so the
                // stored photo path is used instead.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(mCameraPhotoPath))
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            // The callback is answered and then cleared, so onShowFileChooser does not treat it as
            // still pending.
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
