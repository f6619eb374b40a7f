/*
 * Shows a set of local image frames in one drawee view and can cycle through them like a
 * slideshow. startPlaying starts a Timer whose task posts to the view every 200 ms, advancing
 * currentIndex and loading the next file. stopPlaying cancels that timer, and selectItem stops
 * playback and jumps to the chosen frame. Every frame shown, whether by the timer or by
 * selectItem, is reported through onSelectedItemCallback.
 */
package com.tuya.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CameraCarouselView(
    context: Context,
    attrs: AttributeSet?
) : SimpleDraweeView(context, attrs) {

    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    /**
     * setItems must fill this list before startPlaying, which returns without starting while the
     * list is empty.
     */
    private val items = ArrayList<MJPEGInfoItemBean>()

    private var timer: Timer? = null
    /**
     * This index keeps growing while playing, and readers take it modulo the list size: with 3
     * items, currentIndex 7 shows item 1.
     */
    private var currentIndex = 0
    private var playing = false

    init {
        this.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    private fun setContentImage(bean: MJPEGInfoItemBean) {
        setController(
            Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(File(bean.filePath)))
                .build()
        )
        onSelectedItemCallback?.invoke(bean)
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun selectItem(bean: MJPEGInfoItemBean?) {
        if (bean == null) {
            return
        }
        // The bean is matched by equality, so a bean not in the list is ignored and playback keeps
        // running.
        val targetBean = items.firstOrNull { it == bean }
        if (targetBean != null) {
            stopPlaying()
            // The bean's own index becomes the position, so playback started later resumes from
            // the frame after it.
            currentIndex = targetBean.index
            setContentImage(bean)
        }
    }


    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (items.isEmpty()) {
            return null
        }
        return if (currentIndex % items.size in items.indices) {
            items[currentIndex % items.size]
        } else {
            null
        }
    }

    fun startPlaying() {
        if (playing) {
            return
        }
        if (items.isEmpty()) {
            return
        }
        // The old timer is cancelled so that no older timer keeps firing alongside the new one.
        timer?.cancel()
        // Advance to the next frame every 200 ms on the UI thread
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Timer tasks run on a background thread, and post moves the frame change onto
                    // the UI thread where the view may be updated.
                    this@CameraCarouselView.post {
                        if (items.isEmpty()) {
                            return@post
                        }
                        // The index is incremented before a frame is shown, and the first run has
                        // no delay, so starting playback at once moves one frame past the current
                        // one.
                        currentIndex += 1
                        if (currentIndex % items.size in items.indices) {
                            val curItem = items.get(currentIndex % items.size)
                            setContentImage(curItem)
                        }
                    }
                }
            }, 0, 200)
        }
        playing = true
    }

    fun stopPlaying() {
        timer?.cancel()
        timer = null
        playing = false
    }

    fun setItems(items: List<MJPEGInfoItemBean>) {
        // This replaces the list but keeps currentIndex and the image already shown; the modulo
        // keeps later reads in range for the new size.
        this@CameraCarouselView.items.clear()
        this@CameraCarouselView.items.addAll(items)
    }

    fun setPlaying(playing: Boolean) {
        // This only changes the flag; no timer is started or cancelled.
        this.playing = playing
    }
}
