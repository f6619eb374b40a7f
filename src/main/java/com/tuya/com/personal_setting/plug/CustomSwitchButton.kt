/*
 * Wraps SwitchButton so that the outer checked-change listener fires only for changes caused by a
 * click, while every change is still reported to ViewTrackerAgent. The two fields carry the state:
 * performClick raises performingClick for exactly the duration of the superclass click, and the
 * lazily built listener checks that flag before forwarding to checkedChangeListener.
 */
package com.tuya.com.personal_setting.plug

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.SwitchButton

public class CustomSwitchButton : SwitchButton {
    public override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        // The superclass only ever holds the wrapper, never the caller's listener, so passing null
        // still leaves the wrapper installed, and it simply forwards nothing.
        super.setOnCheckedChangeListener(this.listener)
    }

    private var performingClick = false

    public override fun performClick(): Boolean {
        // A programmatic setChecked runs with this flag false, so only click-driven toggles reach
        // the outer listener.
        performingClick = true
        val result = super.performClick()
        performingClick = false
        return result
    }

    private var checkedChangeListener: OnCheckedChangeListener? = null

    // Forwards checked changes to the outer listener only while a click is being performed
    private val listener by lazy {
        object : OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The tracker call sits outside the flag check, so it sees programmatic changes
                // too.
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
                if (performingClick) {
                    checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

}
