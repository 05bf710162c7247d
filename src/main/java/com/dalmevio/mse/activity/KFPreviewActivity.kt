/*
 * Displays one panorama image, whose file path arrives as the "ImagePath" extra, in a Google VR
 * panorama view with its info, fullscreen and stereo buttons hidden. The image is decoded to a
 * bitmap once in onCreate, with a bundled default picture used if decoding throws, and load errors
 * show a toast.
 */
package com.dalmevio.mse.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import com.dalmevio.mse.R
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener
import com.google.vr.sdk.widgets.pano.VrPanoramaView.Options

class KFPreviewActivity : BaseActivity() {
    private val preview_vr by lazy { findViewById<com.google.vr.sdk.widgets.pano.VrPanoramaView>(R.id.preview_vr) }

    private lateinit var imagePath: String;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kfpreview)
        initTitleBar("房源预览")
        val options = Options()
        // TYPE_MONO treats the bitmap as one full panorama rather than a stereo pair.
        options.inputType = Options.TYPE_MONO
        imagePath = intent.getStringExtra("ImagePath")
        val bitMap: Bitmap = try {
            BitmapFactory.decodeFile(imagePath)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(resources, R.mipmap.image_default)
        }

        with(preview_vr) {
            setInfoButtonEnabled(false)
            setFullscreenButtonEnabled(false)
            setStereoModeButtonEnabled(false)
            loadImageFromBitmap(bitMap, options)
        }

        preview_vr.setEventListener(object : VrPanoramaEventListener() {
            override fun onLoadError(errorMessage: String) {
                Toast.makeText(this@KFPreviewActivity, "全景图加载失败", Toast.LENGTH_SHORT).show()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the path back with result code 90099 when the screen closes.
        setResult(90099, Intent().putExtra("ImagePath", imagePath))
    }

}
