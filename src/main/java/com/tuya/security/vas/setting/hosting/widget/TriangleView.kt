/*
 * Paints a filled, anti-aliased triangle that spans the view's measured box. onMeasure sizes each
 * axis through measureDimension, with defaults of 48 by 24, and stores the results in width and
 * height, which drawTriangle reads on every onDraw. Color and mode come from styled attributes
 * when the view is built, and setting either one later repaints the view.
 */
package com.tuya.security.vas.setting.hosting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads
import kotlin.math.min
import unnamed.StyleableResources

class TriangleView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : View(context, attrs, defaultStyle) {
    private var width = 0f
    private var height = 0f
    private val paint by lazy { Paint() }
    private val path by lazy { Path() }

    var color = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /**
     * Mode 0 draws a flat top edge with the apex at the bottom center; any other value, including
     * the default 1, puts the apex at the top center over a flat bottom edge.
     */
    var mode = 1
        set(value) {
            field = value
            invalidate()
        }
    private val DEFAULT_WIDTH = 48
    private val DEFAULT_HEIGHT = 24
    private var modeUp = 0
    private val DEFAULT_MODE = 1
    fun drawTriangle(canvas: Canvas) {
        // Start from an empty outline so earlier draws do not accumulate
        path.reset()
        if (mode == modeUp) {
            path.moveTo(0f, 0f)
            path.lineTo(width.toFloat(), 0f)
            path.lineTo(width / 2f, height.toFloat())
        } else {
            path.moveTo(width / 2f, 0f)
            path.lineTo(0f, height.toFloat())
            path.lineTo(width.toFloat(), height.toFloat())
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    fun measureDimension(measureSpec: Int, defaultSize: Int): Float {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when(specMode){
            // For wrap_content in a 300-pixel parent the spec is AT_MOST 300, giving min(300, 48)
            // = 48 for the width.
            MeasureSpec.AT_MOST->{ //wrap_content 时
                specSize = min(specSize, defaultSize)
            }
            MeasureSpec.EXACTLY->{

            }
            // With no constraint the default is used, while an EXACTLY size is kept as given.
            MeasureSpec.UNSPECIFIED->{
                specSize = defaultSize
            }
            else-> specSize =0
        }
        return specSize.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTriangle(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measureDimension(widthMeasureSpec, DEFAULT_WIDTH)
        height = measureDimension(heightMeasureSpec, DEFAULT_HEIGHT)
        // Replaces the size chosen by super.onMeasure, so the view's bounds match the box the
        // triangle is drawn in.
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    /**
     * This block comes after the property declarations, so DEFAULT_MODE is already set when it is
     * read as the fallback mode.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.TriangleView)
        color = ta.getColor(StyleableResources.TriangleView_tlv_color, Color.BLACK)
        mode = ta.getInt(StyleableResources.TriangleView_tlv_mode, DEFAULT_MODE)
        ta.recycle()
        paint.color = color
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL //设置为实心
    }
}
