package com.tuya.security.vas.setting.password.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of four code cells over one transparent input: what is typed is shown a character a cell
 * (as dots in passcode mode), and the listener hears of each change and of a full code.
 */
class VasVerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface InputCompleteListener {
        fun onInputChanged()

        fun onInputComplete()
    }

    private val cells = LinearLayout(context)
    private val input = EditText(context)
    private var listener: InputCompleteListener? = null
    private var pwdMode = false

    val inputContent: String
        get() = input.text.toString()

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        val gap = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until CELL_COUNT) {
            val cell = TextView(context)
            cell.gravity = Gravity.CENTER
            cell.textSize = 22f
            cell.setTextColor(Color.BLACK)
            val params = LinearLayout.LayoutParams(size, size)
            if (i > 0) params.leftMargin = gap
            cells.addView(cell, params)
        }
        cells.gravity = Gravity.CENTER
        addView(cells, LayoutParams(LayoutParams.MATCH_PARENT, size))
        input.setBackgroundColor(Color.TRANSPARENT)
        input.setTextColor(Color.TRANSPARENT)
        input.isCursorVisible = false
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CELL_COUNT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showCells()
                listener?.onInputChanged()
                if (inputContent.length == CELL_COUNT) listener?.onInputComplete()
            }
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, size))
    }

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        this.listener = listener
    }

    /** In passcode mode the cells show a dot for each character instead of the character. */
    fun setPwdMode(pwdMode: Boolean) {
        this.pwdMode = pwdMode
        showCells()
    }

    /** Gives every cell this background; the cell the next character goes to is the selected one. */
    fun updateItemBackground(current: Int, backgroundRes: Int) {
        for (i in 0 until cells.childCount) {
            val cell = cells.getChildAt(i)
            cell.setBackgroundResource(backgroundRes)
            cell.isSelected = i == current
        }
    }

    private fun showCells() {
        val text = inputContent
        for (i in 0 until cells.childCount) {
            (cells.getChildAt(i) as TextView).text =
                if (i >= text.length) "" else if (pwdMode) "\u2022" else text[i].toString()
        }
    }

    private companion object {
        const val CELL_COUNT = 4
    }
}
