/*
 * Makes a text field report each delete press to onDeleteKeyPressed, including deletes that a soft
 * keyboard sends as text edits rather than key events. onCreateInputConnection wraps the platform
 * input connection in DelKeyInputConnection. That wrapper turns a one-character backward delete
 * into a DEL key down and up pair. Every DEL key-down passing through sendKeyEvent then calls
 * onDeleteKeyPressed before being forwarded.
 */
package com.tuya.smart.widget.common.verifycodeview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import com.tuya.smart.widget.TYEditText

@SuppressLint("AppCompatCustomView")
class TYCommonCustomEditText : TYEditText {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    fun onDeleteKeyPressed() {

    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The wrapper accepts a null target, and passing true lets its target be replaced later.
        return DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true)
    }



    inner class DelKeyInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A single backspace, for example, arrives as (1, 0) and is replayed as DEL key
            // events, so it reaches sendKeyEvent below.
            if (beforeLength == 1 && afterLength == 0) {
                // 相当于点击了删除按钮
                //模拟一个DEL的click
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            // Other lengths, such as (2, 0) or (0, 1), pass through without calling the hook.
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only the down half counts, so one down/up pair calls the hook once.
            if (event.action == KeyEvent.ACTION_DOWN
                    && event.keyCode == KeyEvent.KEYCODE_DEL) {
                onDeleteKeyPressed()
            }
            return super.sendKeyEvent(event)
        }
    }
}
