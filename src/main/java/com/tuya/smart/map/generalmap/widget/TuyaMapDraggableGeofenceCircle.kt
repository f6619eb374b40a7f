package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.LocationStringRes
import kotlin.math.hypot

/**
 * The geofence circle drawn over the middle of the map, with a handle on its right edge. Dragging
 * the handle stretches the circle and reports the handle's point (onDrag); letting go reports how
 * much the radius was scaled (onRadiusScaled) and the circle goes back to its resting size, the map
 * having zoomed instead. The circle's radius in metres is written under the handle.
 */
class TuyaMapDraggableGeofenceCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface Callback {
        fun onRadiusScaled(radiusRatio: Float)
        fun onDrag(point: Point)
    }

    private val density = resources.displayMetrics.density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x33, 0x1E, 0x78, 0xD2) }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x1E, 0x78, 0xD2); style = Paint.Style.STROKE; strokeWidth = 2 * density
    }
    private val handle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x78, 0xD2) }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x22, 0x22, 0x22); textSize = 14 * density }
    private val handleRadius = 10 * density
    private var callback: Callback? = null
    private var dragRadius = 0f
    private var radiusText = ""

    /** The resting radius: a third of the view's smaller side. */
    private val restRadius: Float
        get() = minOf(width, height) / 3f

    /** The point on the circle's right edge, in the view's (and the map's) coordinates. */
    val circleRadiusEndPoint: Point
        get() = Point((width / 2f + currentRadius()).toInt(), height / 2)

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setCircleRadiusMeters(meters: Long) {
        radiusText = meters.toString() + context.getString(LocationStringRes.ty_geofence_meter)
        invalidate()
    }

    private fun currentRadius() = if (dragRadius > 0f) dragRadius else restRadius

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = currentRadius()
        canvas.drawCircle(cx, cy, r, fill)
        canvas.drawCircle(cx, cy, r, stroke)
        canvas.drawCircle(cx + r, cy, handleRadius, handle)
        canvas.drawText(radiusText, cx + r - label.measureText(radiusText) / 2, cy + handleRadius + label.textSize * 1.5f, label)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cx = width / 2f
        val cy = height / 2f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the handle starts a drag; the map below gets every other touch.
                if (hypot(event.x - (cx + restRadius), event.y - cy) > handleRadius * 2) return false
                dragRadius = restRadius
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragRadius <= 0f) return false
                dragRadius = maxOf(handleRadius * 2, hypot(event.x - cx, event.y - cy))
                callback?.onDrag(circleRadiusEndPoint)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragRadius <= 0f) return false
                val ratio = dragRadius / restRadius
                dragRadius = 0f
                callback?.onRadiusScaled(ratio)
                invalidate()
            }
        }
        return true
    }
}
