/*
 * Shows a live preview from a Theta camera through KanFangSDK and lets the user start a 5- or
 * 10-second delayed capture for the KFCapturePoint passed in by the intent. The preview and both
 * capture requests report through the one kfcallback, which turns result codes into status text,
 * battery text or toasts. On completion the callback stores the thumbnail and panorama paths on
 * the capture point. In VR mode it also sets a result with the panorama path and opens
 * KFPreviewActivity, then the activity finishes. The preview is stopped in onDestroy.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.KanFangSDK
import com.telveza.vrhouse.vrkanfang.callback.KFCallback
import com.telveza.vrhouse.vrkanfang.camera.MjpegView
import com.telveza.vrhouse.vrkanfang.outmodel.KFCapturePoint
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel

class KFThetaActivity : BaseActivity() {
    /**
     * Filled from the "capturepoint" extra in onCreate before any capture can start; the cast
     * throws if the extra is missing or has another type.
     */
    private lateinit var kfCapturePoint: KFCapturePoint

    /**
     * Decides whether a finished capture sets a result and opens the preview screen, or only
     * finishes.
     */
    private var isVR: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kftheta)
        initTitleBar("拍摄")
        kfCapturePoint = intent.getSerializableExtra("capturepoint") as KFCapturePoint
        isVR = intent.getBooleanExtra("isVR", false)
        // The preview reports through the same callback as captures, so its codes also update the
        // status and battery views.
        KanFangSDK.getCameraHelper().thetaStartPreview(findViewById<MjpegView>(R.id.mjpeg), kfcallback)
        findViewById<LinearLayout>(R.id.camera_5_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cameraHelper = KanFangSDK.getCameraHelper()
                // The SDK handles the delay itself; the timer below only shows a countdown and
                // does not trigger the shot.
                cameraHelper.takeCapturePhotoDelay(this@KFThetaActivity, 5, kfCapturePoint, kfcallback)
                object : CountDownTimer((1000 * 5).toLong(), 1000) {
                    override fun onFinish() {

                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so with 3500 ms left the toast shows "3".
                        Toast.makeText(this@KFThetaActivity, (millisUntilFinished / 1000).toString(), Toast.LENGTH_SHORT).show()

                    }

                }.start()


            }
        })
        findViewById<LinearLayout>(R.id.camera_10_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cameraHelper = KanFangSDK.getCameraHelper()
                // Same flow as the 5-second button, with the delay and countdown both set to 10
                // seconds.
                cameraHelper.takeCapturePhotoDelay(this@KFThetaActivity, 10, kfCapturePoint, kfcallback)
                object : CountDownTimer((1000 * 10).toLong(), 1000) {
                    override fun onFinish() {
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        Toast.makeText(this@KFThetaActivity, (millisUntilFinished / 1000).toString(), Toast.LENGTH_SHORT).show()

                    }

                }.start()

            }
        })


    }


    /**
     * Built when the activity object is constructed, so it already exists when onCreate passes it
     * to the SDK. Codes are split by the success flag, and any code not listed is ignored.
     */
    val kfcallback: KFCallback = object : KFCallback {
        override fun onResult(resultModel: ResultModel) {
            if (resultModel.success) {
                when (resultModel.code) {
                    10100 -> {
                        findViewById<TextView>(R.id.theta_message).setText("正在设置相机参数")
                    }
                    10200 -> {
                        findViewById<TextView>(R.id.theta_message).setText("开始拍摄")
                    }
                    10300 -> {
                        findViewById<TextView>(R.id.theta_message).setText("正在处理照片")
                    }
                    10400 -> {
                        findViewById<TextView>(R.id.theta_message).setText("正在下载照片")
                    }
                    10600 -> {
                        // For this code the value must be an Int percentage; for example, 42 shows
                        // the download text followed by "42%".
                        findViewById<TextView>(R.id.theta_message).setText("正在下载照片" + (resultModel.value as Int) + "%")
                    }
                    10700 -> {
                        findViewById<TextView>(R.id.theta_message).setText("拍摄完成")
                        Log.e("sdfs", resultModel.value.toString())
                        // The completion value is cast to a map keyed "thumbnail" and "panorama";
                        // another type throws ClassCastException, and a missing key leaves that
                        // path null.
                        val hashMap: HashMap<String, String> = resultModel?.value as HashMap<String, String>
                        kfCapturePoint.thumbnailImagePath = hashMap.get("thumbnail")
                        kfCapturePoint.panoramaImagePath = hashMap.get("panorama")
                        if (isVR) {
                            val intent = Intent()
                            intent.putExtra("ImagePath", kfCapturePoint.panoramaImagePath)
                            // A result with the panorama path is set only in VR mode; otherwise
                            // the activity finishes without setting one.
                            setResult(90099, intent)
                            startActivity(Intent(this@KFThetaActivity, KFPreviewActivity::class.java).putExtra("ImagePath", kfCapturePoint.panoramaImagePath));
                        }
                        finish()
                    }

                    10800 -> {
                        // The value is a Double fraction scaled to a percentage; for example, 0.5
                        // displays as "50.0%".
                        findViewById<TextView>(R.id.camera_battery).setText("剩余电量:" + (resultModel.value as Double * 100) + "%")

                    }
                    else -> {

                    }

                }
            } else {
                // Some failure codes raise a short toast, while others replace the status text and
                // leave the preview screen open.
                when (resultModel.code) {
                    30200 -> {
                        Toast.makeText(this@KFThetaActivity, "延时过程出现抖动", Toast.LENGTH_SHORT).show()

                    }
                    30300 -> {
                        Toast.makeText(this@KFThetaActivity, "延时时间过短", Toast.LENGTH_SHORT).show()

                    }
                    20200 -> {
                        Toast.makeText(this@KFThetaActivity, "增长检测时间后仍然抖动", Toast.LENGTH_SHORT).show()

                    }
                    20300 -> {
                        findViewById<TextView>(R.id.theta_message).setText("设置相机属性失败")

                    }
                    20400 -> {
                        findViewById<TextView>(R.id.theta_message).setText("获取图片失败")

                    }
                    20600 -> {
                        findViewById<TextView>(R.id.theta_message).setText("未知异常导致拍摄中断")

                    }
                    20700 -> {
                        findViewById<TextView>(R.id.theta_message).setText("获取相机信息失败")

                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the SDK preview before the base class tears down the activity.
        KanFangSDK.getCameraHelper().cameraStopPreview()
        super.onDestroy()
    }
}
