/*
 * Collects a camera height, a house ID and a house name, with the last two prefilled from the
 * launching intent, then builds a property through the KanFang SDK and opens KFVRListActivity with
 * it. The click handler reads all three fields fresh on each tap. It checks them in a fixed order
 * and stops at the first empty one with a toast, so at most one message shows per tap.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dalmevio.mse.R
import com.dalmevio.mse.util.ToastUtils
import com.telveza.vrhouse.vrkanfang.KanFangSDK
import java.io.Serializable

class KFHouseSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kfhouse_setting)
        initTitleBar("拍摄准备")
        // A missing extra gives null, which setText shows as an empty field.
        findViewById<EditText>(R.id.ed_housrName).setText(intent.getStringExtra("house_name"))
        findViewById<EditText>(R.id.ed_housrID).setText(intent.getStringExtra("house_id"))
        findViewById<Button>(R.id.btn_HousrNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val et_CameraHeight = findViewById<EditText>(R.id.et_CameraHeight)
                val CameraHeight = et_CameraHeight.text.toString()

                val ed_housrID = findViewById<EditText>(R.id.ed_housrID)
                val houseID = ed_housrID.text.toString()
                var ed_housrName = findViewById<EditText>(R.id.ed_housrName)
                val housrName = ed_housrName.text.toString()

                // The order is height, then ID, then name, so with several fields empty only the
                // height message appears.
                if (TextUtils.isEmpty(CameraHeight)){
                    ToastUtils.showToast("高度不能为空")
                    return
                } else if (TextUtils.isEmpty(houseID)){
                    ToastUtils.showToast("id不能为空")
                    return
                } else if (TextUtils.isEmpty(housrName)){
                    ToastUtils.showToast("房源名不能为空")
                    return
                }

                // The height must parse as a whole number for toInt(), because the checks above
                // only reject empty text.
                val property = KanFangSDK.getPropertyHelper()
                    .createKFProperty(housrName, houseID, 0, CameraHeight.toInt())

                startActivity(Intent(this@KFHouseSettingActivity, KFVRListActivity::class.java).apply {
                    // The cast selects the Serializable overload of putExtra, and the property
                    // travels under the key property.
                    putExtra("property", property as Serializable)
                })
            }
        })
    }
}
