package com.tuya.smart.widget.toast.api

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Toast builder
 */
interface ITYToastBuilder {

    /**
     * Set the drawing of toast icon
     * @param draw icon
     */
    fun setIcon(draw: Drawable): ITYToastBuilder

    /**
     * Set toast duration
     * @param duration duration
     */
    fun setDuration(duration: Int): ITYToastBuilder

    /**
     * Set the content of toast
     * @param content the content
     */
    fun setContent(content: String): ITYToastBuilder

    /**
     * Set the image uri of toast
     */
    fun setImageUri(uri: Uri): ITYToastBuilder

    /**
     * Build Toast
     */
    fun build(): ITYToast
}
