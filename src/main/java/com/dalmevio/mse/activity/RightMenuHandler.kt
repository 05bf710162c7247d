/*
 * Rebuilds the title text and the right-hand button area of ErpWebActivity from a JSON description
 * sent by the web page. Each button appears either as an icon or as a text label. A tap on either
 * calls back into the page through the web view bridge, using the item's methodName and an empty
 * payload. The area is cleared and hidden at the start of every call. Each message therefore
 * replaces the previous menu rather than adding to it.
 */
package com.dalmevio.mse.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalmevio.mse.util.DisplayUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nostra13.universalimageloader.core.ImageLoader
import org.json.JSONException
import org.json.JSONObject

internal class RightMenuHandler(private val activity: ErpWebActivity) : BridgeHandler {

    override fun handler(data: String?, function: CallBackFunction?) {
        //重置右边UI
        activity.rightLin.visibility = View.GONE
        activity.rightLin.removeAllViews()
        // Null data leaves the area hidden and empty and the title unchanged.
        if (data == null) return
        try {
            val jsonObject = JSONObject(data)
            val title = jsonObject.optString("title")
            activity.tvTitle.text = title
            // Unlike the opt calls, getJSONArray throws when rightImageArrary is absent, and the
            // catch then leaves the new title set but the area hidden.
            val rightImageArray = jsonObject.getJSONArray("rightImageArrary")
            // An empty array keeps the area hidden.
            if (rightImageArray.length() > 0) {
                activity.rightLin.visibility = View.VISIBLE
                activity.rightLin.removeAllViews()
                activity.rightLin.orientation = LinearLayout.HORIZONTAL
                //设置为垂直居中
                activity.rightLin.gravity = Gravity.CENTER_VERTICAL
                //遍历右边图片地址集合
                for (i in 0 until rightImageArray.length()) {
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    // Each icon is 25dp square, while the margins of 20 and 10 are raw pixels, not
                    // dp.
                    params.width = (DisplayUtil.dip2px(activity, 25f))
                    params.height = (DisplayUtil.dip2px(activity, 25f))
                    params.leftMargin = (20)
                    params.topMargin = (10)
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    val imageLoader = ImageView(activity)
                    imageLoader.layoutParams = params
                    imageLoader.scaleType = ImageView.ScaleType.FIT_XY
                    // Each element is re-parsed from its string form, and text, icon and
                    // methodName default to empty strings when missing.
                    val rightImageItem = JSONObject(rightImageArray.get(i).toString())
                    val text = rightImageItem.optString("text")
                    val icon = rightImageItem.optString("icon")

                    val methodName = rightImageItem.optString("methodName")

                    // The icon loads asynchronously through Universal Image Loader with the
                    // activity's shared display options, so the view is added before the image
                    // arrives.
                    ImageLoader.getInstance().displayImage(icon, imageLoader, activity.imageLoaderOptions)
                    imageLoader.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The tap invokes the page handler named methodName with an empty
                            // string, and the page's response is ignored.
                            activity.webView.callHandler(methodName, "",
                                object : CallBackFunction {
                                    override fun onCallBack(data: String?) {
                                    }
                                })
                        }

                    })
                    // The label gets the same click behaviour as the icon, so whichever view is
                    // shown triggers the same page handler.
                    val cusText = TextView(activity)
                    cusText.text = text
                    val textParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    cusText.gravity = Gravity.BOTTOM
                    cusText.layoutParams = textParams
                    textParams.leftMargin = (20)
                    textParams.topMargin = (10)
                    cusText.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            activity.webView.callHandler(methodName, "",
                                object : CallBackFunction {
                                    override fun onCallBack(data: String?) {
                                    }
                                })
                        }

                    })
                    // Only one view per item is added: the icon when text is empty, otherwise the
                    // label. An item with both text and icon therefore shows only its text.
                    if (text.isEmpty()) {
                        activity.rightLin.addView(imageLoader)
                    } else {
                        activity.rightLin.addView(cusText)
                    }

                }
            }
        } catch (e: JSONException) {
            // A parse error mid-loop keeps any items already added and visible, and drops the
            // rest.
            e.printStackTrace()
        }

    }
}
