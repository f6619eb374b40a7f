package com.tuya.smart.camera.uiview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The record timing page's week calendar: a column for each day of the week and a row for each
 * hour, each cell holding a record mode ('1' continuous, '2' event, '0' none). A tap sets the cell
 * to the current mode, or clears it when it holds that mode already. Its data is the cells day by
 * day, hour by hour, one mode character each.
 */
class RecordTimingCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val cells = CharArray(DAYS * HOURS) { '0' }
    private var loaded = String(cells)
    private var currentMode = '1'
    private var onSelected: (() -> Unit)? = null
    private val paint = Paint()
    private val rowHeight = 20 * resources.displayMetrics.density

    fun setCurrentMode(mode: Char) {
        currentMode = mode
    }

    fun setOnSelectedCallback(callback: () -> Unit) {
        onSelected = callback
    }

    fun getData(): String = String(cells)

    /** Characters other than '1' and '2', and cells beyond the data, read as none. */
    fun setData(data: String?) {
        for (i in cells.indices) {
            val mode = data?.getOrNull(i)
            cells[i] = if (mode == '1' || mode == '2') mode else '0'
        }
        loaded = getData()
        invalidate()
    }

    fun selectAll() = changed { cells.fill(currentMode) }

    fun clearAll() = changed { cells.fill('0') }

    fun isModified() = getData() != loaded

    fun isAllSelected() = cells.none { it == '0' }

    fun hasSelection() = cells.any { it != '0' }

    fun hasNonContSelection() = cells.any { it == '2' }

    fun hasNonEventSelection() = cells.any { it == '1' }

    private fun changed(change: () -> Unit) {
        change()
        invalidate()
        onSelected?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (rowHeight * HOURS).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            val day = (event.x * DAYS / width).toInt().coerceIn(0, DAYS - 1)
            val hour = (event.y / rowHeight).toInt().coerceIn(0, HOURS - 1)
            val i = day * HOURS + hour
            changed { cells[i] = if (cells[i] == currentMode) '0' else currentMode }
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        val cellWidth = width.toFloat() / DAYS
        for (day in 0 until DAYS) {
            for (hour in 0 until HOURS) {
                paint.color = when (cells[day * HOURS + hour]) {
                    '1' -> Color.rgb(0x1E, 0x88, 0xE5)
                    '2' -> Color.rgb(0xFF, 0x98, 0x00)
                    else -> Color.rgb(0xEE, 0xEE, 0xEE)
                }
                canvas.drawRect(day * cellWidth + 1, hour * rowHeight + 1,
                    (day + 1) * cellWidth - 1, (hour + 1) * rowHeight - 1, paint)
            }
        }
    }

    companion object {
        const val DAYS = 7
        const val HOURS = 24
    }
}
