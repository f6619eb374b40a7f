/*
 * Holds the settings for one toolbar action: how it is shown, its label text or resource id, a
 * text style and its click handler. Each constructor sets either text or resId and leaves the
 * other null, and the constructors without a textType keep it at Normal. Callers read the action
 * back through the getters and may change any field later through the setters.
 */
package com.tuya.smart.widget.common.toolbar.bean

import android.view.View

class ToolbarBean {
    /**
     * Every constructor takes an actionType, so this Icon default is always replaced.
     */
    private var actionType: ToolbarActionType = ToolbarActionType.Icon
    private var text: String? = null
    private var resId: Int? = null
    private var textType: TextType = TextType.Normal
    /**
     * All four constructors assign this, so getClickListener cannot hit an uninitialized lateinit.
     */
    private lateinit var clickListener: View.OnClickListener

    constructor(actionType: ToolbarActionType, text: String, textType: TextType, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.text = text
        this.textType = textType
        this.clickListener = clickListener
    }

    /**
     * textType stays Normal here.
     */
    constructor(actionType: ToolbarActionType, text: String, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.text = text
        this.clickListener = clickListener
    }

    constructor(actionType: ToolbarActionType, resId: Int, textType: TextType, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.resId = resId
        this.textType = textType
        this.clickListener = clickListener
    }

    constructor(actionType: ToolbarActionType, resId: Int, clickListener: View.OnClickListener) {
        this.actionType = actionType
        this.resId = resId
        this.clickListener = clickListener
    }

    fun getActionType(): ToolbarActionType = actionType
    fun setActionType(actionType: ToolbarActionType) {
        this.actionType = actionType
    }

    fun getText(): String? = text
    fun setText(text: String?) {
        this.text = text
    }

    /**
     * This is null for an action built from one of the text constructors.
     */
    fun getResId(): Int? = resId
    fun setResId(resId: Int?) {
        this.resId = resId
    }

    fun getTextType(): TextType = textType
    fun setTextType(textType: TextType) {
        this.textType = textType
    }

    fun getClickListener(): View.OnClickListener = clickListener
    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
