/*
 * A LinearLayout that hands its size to RoundViewDelegate after each layout and its canvas to the
 * delegate before each draw. It can also paint a coloured line along its four edges once setStroke
 * supplies a colour.
 */
package com.dalmevio.mse.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout

/**
 * 功能：  圆角LinearLayout
 */
class RoundLinearLayout(context: Context) : LinearLayout(context) {
    private var mRoundViewDelegate: RoundViewDelegate? = null
    private var mColor: String
    private var sroke_width: Int = 0
    init {
        if (mRoundViewDelegate == null)
            mRoundViewDelegate = RoundViewDelegate(this, context)
        // An empty colour means no border, so dispatchDraw draws nothing until setStroke is
        // called.
        mColor = ""
    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mRoundViewDelegate!!.roundRectSet(width, height)
    }

    fun setRectAdius(adius: Float) {
        mRoundViewDelegate!!.setRectAdius(adius)
    }

    fun setStroke(width: Int,color:String){
        sroke_width = width
        mColor = color
        invalidate()
    }



    /**
     * restore() pops one saved state per draw, so canvasSetLayer must leave exactly one save for
     * it.
     */
    override fun draw(canvas: Canvas) {
        mRoundViewDelegate!!.canvasSetLayer(canvas)
        super.draw(canvas)
        canvas.restore()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (!TextUtils.isEmpty(mColor)) {
            val paint = Paint()
            // Converts dp to pixels; for example, 2 dp at density 3 gives a 6 px line.
            paint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sroke_width.toFloat(), resources.displayMetrics)
            paint.color = Color.parseColor(mColor)

            canvas!!.drawLine(0f,0f,width.toFloat(),0f,paint)
            // The bottom edge is inset by the raw sroke_width at both ends; for example, width 100
            // and stroke 2 draws x=2 to x=98.
            canvas.drawLine(sroke_width.toFloat(),height.toFloat(),(width-sroke_width).toFloat(),height.toFloat(),paint)
            canvas.drawLine(0f, 0f, 0f, height.toFloat(), paint)
            canvas.drawLine(width.toFloat(), 0f, width.toFloat(), height.toFloat(), paint)
        }
    }




}
