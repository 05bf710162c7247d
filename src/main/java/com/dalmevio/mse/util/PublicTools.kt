/*
 * Resizes bitmaps with a scaling matrix. imageZoom measures the bitmap as a quality-100 JPEG in
 * KB. Above 128 KB, it divides both sides by the square root of the excess and passes the result
 * to zoomImage.
 */
package com.dalmevio.mse.util

import android.graphics.Bitmap
import android.graphics.Matrix

import java.io.ByteArrayOutputStream

public class PublicTools {
    /**
     * Example: a 1000x800 bitmap whose JPEG is 512 KB gives ratio 4 and square root 2, so it
     * becomes 500x400. The new size is not measured again.
     */
    private fun imageZoom(bitMap: Bitmap): Bitmap {
        val maxSize : Double = 128.0
        var baos : ByteArrayOutputStream = ByteArrayOutputStream()
        bitMap.compress(Bitmap.CompressFormat.JPEG,100, baos)

        //将字节换成Kb
        val  mid: Double = baos.toByteArray().size.toDouble() / 1024
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            val i = mid / maxSize
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            return zoomImage(bitMap, bitMap.width / Math.sqrt(i), bitMap.height / Math.sqrt(i))
        }
        return bitMap
        //----------------------简单双线性内插压缩图片方法---------------------------------
    }
    fun zoomImage(bgimage:Bitmap, newWidth:Double,  newHeight:Double):Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // The full source rectangle is used, so only the matrix changes the size. Passing true
        // turns on filtering while scaling.
        val bitmap = Bitmap.createBitmap(bgimage, 0, 0,    width.toInt(), height.toInt(), matrix, true)
        return bitmap
    }
}
