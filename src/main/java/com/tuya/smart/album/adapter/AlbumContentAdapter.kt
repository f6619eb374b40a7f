/*
 * Backs a full-screen album viewer in which each MediaBean appears either as a zoomable photo or
 * as a video in AlbumVideoView, chosen by isVideo. Playback commands arrive as notifyItemChanged
 * payloads and go to the matching holder, while a plain bind loads the media afresh. Holders reach
 * the adapter through a WeakReference to toggle or set an immersed flag. The adapter reports each
 * real change of that flag, each data refresh and video progress to one optional listener, which
 * also supplies the seek position and decides which media may report progress.
 */
package com.tuya.smart.album.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.view.AlbumVideoView
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference
import unnamed.ZoomGestureHelper
import unnamed.ZoomableControllerFactory

class AlbumContentAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Payload codes for partial binds: HOLD calls release on either holder kind, while PLAY, SEEK,
     * PAUSE and RELEASE act only on video holders.
     */
    companion object {
        private const val VIEW_TYPE_PHOTO = 1
        private const val VIEW_TYPE_VIDEO = 2
        const val BIND_CHANGE_HOLD = 100
        const val BIND_CHANGE_PLAY = 101
        const val BIND_CHANGE_SEEK = 102
        const val BIND_CHANGE_PAUSE = 103
        const val BIND_CHANGE_RELEASE = 104
    }

    /**
     * Common contract for both holder kinds, so full binds and HOLD payloads need not know which
     * kind they hold.
     */
    interface IMediaViewHolder {
        fun bind(bean: MediaBean)
        fun release()
    }

    private var listener: OnAlbumContentAdapterListener? = null
    private val mediaList: MutableList<MediaBean> = mutableListOf()
    private var immersed = false

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        val mediaBean = mediaList[position]
        return if (mediaBean.isVideo()) VIEW_TYPE_VIDEO else VIEW_TYPE_PHOTO
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.bind(mediaList[position])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read, even when RecyclerView merges several, and an empty list
        // falls back to a full bind.
        if (payloads.size > 0) {
            val bindChange = payloads[0]
            if (bindChange == BIND_CHANGE_HOLD) {
                if (holder is IMediaViewHolder) {
                    holder.release()
                }
            } else if (bindChange == BIND_CHANGE_PLAY) {
                if (holder is VideoViewHolder) {
                    holder.playVideo()
                }
            } else if (bindChange == BIND_CHANGE_SEEK) {
                if (holder is VideoViewHolder && listener != null) {
                    // The seek target is the listener's currentIndex value, not this row's
                    // position, and without a listener the seek is skipped.
                    holder.seekVideo(listener!!.currentIndex)
                }
            } else if (bindChange == BIND_CHANGE_PAUSE) {
                if (holder is VideoViewHolder) {
                    holder.pauseVideo()
                }
            } else if (bindChange == BIND_CHANGE_RELEASE) {
                if (holder is VideoViewHolder) {
                    holder.releaseVideo()
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_VIDEO) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.camera_album_recycle_item_video, parent, false)
            // Holders keep only a weak reference, so a holder does not keep the adapter reachable.
            // Each use checks for a cleared reference and then does nothing.
            VideoViewHolder(itemView, WeakReference(this))
        } else {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.camera_album_recycle_item_photo, parent, false)
            PhotoViewHolder(itemView, WeakReference(this))
        }
    }

    fun getMediaBean(position: Int): MediaBean? {
        // Out-of-range positions, negatives included, return null instead of throwing.
        return if (position in 0..<mediaList.size) mediaList[position] else null
    }

    fun indexOfMedia(mediaBean: MediaBean): Int {
        return mediaList.indexOf(mediaBean)
    }

    fun removeMedia(mediaBean: MediaBean) {
        // Removes the first element equal to the bean. When none matches, the list is unchanged,
        // but every row is still refreshed and the listener is still told.
        mediaList.remove(mediaBean)
        refreshAll()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        notifyDataSetChanged()
        if (listener != null) {
            listener!!.onDataChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(mediaList: List<MediaBean>?) {
        // A null list is ignored and leaves the current items in place.
        if (mediaList == null) {
            return
        }
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)
        refreshAll()
    }

    private fun toggleImmersed() {
        setImmersed(!immersed, true)
    }

    private fun setImmersed(isImmersed: Boolean, isAnimate: Boolean) {
        // Setting the same value returns early, so the listener hears only real changes.
        if (immersed == isImmersed) return
        immersed = isImmersed
        if (listener != null) {
            listener!!.onImmersedChanged(isImmersed, isAnimate)
        }
    }

    interface OnAlbumContentAdapterListener {
        fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean)
        fun onDataChanged()
        val currentIndex: Int
        fun canSelectMedia(mediaBean: MediaBean): Boolean
        fun onVideoProgress(progress: Int, max: Int)
    }

    class VideoViewHolder(itemView: View, var adapterRef: WeakReference<AlbumContentAdapter>?) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * Found with findViewById on every access rather than cached.
         */
        val videoView: AlbumVideoView
            get() = itemView.findViewById(R.id.view_album_video)

        override fun release() {
            videoView.pausePlayback()
        }

        override fun bind(bean: MediaBean) {
            val videoView = videoView
            videoView.setData(bean)
            // A tap flips immersion, then animates the controller using the adapter's new immersed
            // value. Once the adapter is gone, the tap does nothing.
            videoView.setOnClickListener {
                if (adapterRef == null) return@setOnClickListener
                val adapter = adapterRef!!.get()
                if (adapter == null) return@setOnClickListener
                adapter.toggleImmersed()
                videoView.animateController(adapter.immersed, true)
            }
            videoView.setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                // Both a start and a stop of playback turn immersion on without animation and call
                // animateController with true and no animation, whatever isPlaying is.
                override fun onPlayingChanged(isPlaying: Boolean) {
                    if (adapterRef != null) {
                        val adapter = adapterRef!!.get()
                        adapter?.setImmersed(true, false)
                    }
                    videoView.animateController(true, false)
                }

                override fun onProgress(progress: Int, max: Int) {
                    // Progress is forwarded only when the adapter and listener still exist and
                    // canSelectMedia accepts this bean.
                    val canSelectMedia = adapterRef?.get()?.listener?.canSelectMedia(bean) == true
                    if (canSelectMedia) {
                        adapterRef?.get()?.listener?.onVideoProgress(progress, max)
                    }
                }

                override fun onResumed() {
                    // 延迟 2 秒后进入沉浸模式
                    videoView.postDelayed({
                        adapterRef?.get()?.setImmersed(true, true)
                    }, 2000L)
                }
            })
        }

        fun playVideo() {
            videoView.reset()
        }

        fun seekVideo(seek: Int) {
            videoView.seekTo(seek)
        }

        fun pauseVideo() {
            videoView.onPause()
        }

        fun releaseVideo() {
            videoView.onResume()
        }
    }

    class PhotoViewHolder(itemView: View, var adapterRef: WeakReference<AlbumContentAdapter>?) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        fun photoView(): ZoomableDraweeView = itemView.findViewById(R.id.view_zoomable_image)

        override fun release() {}

        /**
         * Every bind builds a new Fresco request and a new zoomable controller with zoom capped at
         * three times, so a recycled view gets the new bean's image and its own controller.
         */
        override fun bind(bean: MediaBean) {
            val request = ImageRequestBuilder.newBuilderWithSource(bean.mediaUri).build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build()
            val zoomableController = ZoomableControllerFactory.newZoomableController()
            zoomableController!!.setMaxScaleFactor(3f)

            photoView().also {
                it.setZoomableController(zoomableController)
                it.controller = controller
                // Passing false keeps a parent view from taking touch events while the image is
                // zoomed.
                it.setAllowTouchInterceptionWhileZoomed(false)
                val gestureHelper = ZoomGestureHelper(it)
                it.setTapListener(PhotoTapListener(gestureHelper, this@PhotoViewHolder))
            }
        }

        private class PhotoTapListener(private val gestureHelper: ZoomGestureHelper, private val viewHolder: PhotoViewHolder) : GestureDetector.SimpleOnGestureListener() {
            /**
             * A confirmed single tap toggles immersion and is always consumed, even when the
             * adapter is gone, while double-tap events go to the gesture helper and its result is
             * returned.
             */
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (viewHolder.adapterRef != null) {
                    val adapter = viewHolder.adapterRef!!.get()
                    adapter?.toggleImmersed()
                }
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return gestureHelper.onDoubleTapEvent(e)
            }
        }
    }
}
