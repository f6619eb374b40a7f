/*
 * Draws a text view and, when showDot is true, a filled black dot of dotRadius at its centre on
 * top of the text. Both fields are read on each draw, so a change shows only after the view
 * redraws.
 */
package com.tuya.smart.widget.common.verifycodeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import com.tuya.smart.widget.TYTextView

class TYCommonPwdTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TYTextView(context, attrs, defStyleAttr) {
    @JvmField
    var dotRadius: Float = 0f
    @JvmField
    var showDot = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDot) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL
            // Integer division sets the centre, so a 41 by 30 view puts the dot at (20, 15).
            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), dotRadius, paint)
        }
    }
}
