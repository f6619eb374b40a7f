/*
 * Plays one local video with a TextureView for frames, a Fresco cover image above it, and a
 * controller image that toggles play and pause. The MediaPlayer is built only when the texture
 * surface becomes available and a URI is set, and it is released when that surface is destroyed.
 * play starts a 16 ms timer that posts progress to the listener until playback stops. Size changes
 * from the player resize both the texture and the cover to fit the view while keeping the aspect
 * ratio. Hosts call onPause and onResume to hold playback and later restart it.
 */
package com.tuya.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import unnamed.LayoutIds
import unnamed.ViewIds
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class AlbumVideoView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), TextureView.SurfaceTextureListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener {

    private var mediaPlayer: MediaPlayer? = null
    private var videoSurface: Surface? = null
    /**
     * Replaced on each play; stopped by its own task once playback ends, or on detach.
     */
    private var timer: Timer? = null
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts playback only in
     * that case.
     */
    private var paused = false
    private var coverVisible = true
    /**
     * Kept so a running fade can be cancelled before the controller is forced visible.
     */
    private var controllerAnimator: ViewPropertyAnimator? = null

    private var listener: OnAlbumVideoViewListener? = null

    private var mediaBean: MediaBean? = null

    init {
        inflate(context, LayoutIds.view_camera_album_video, this)
        initView()
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    /**
     * isPause true shows the controller fully opaque with the stop drawable; false swaps in the
     * start drawable and fades it out over 400 ms.
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        if (!isPause) {
            findViewById<ImageView>(ViewIds.mg_controller).setBackgroundResource(R.drawable.local_album_start)
            controllerAnimator =
                findViewById<ImageView>(ViewIds.mg_controller).animate().alpha(0f).setDuration(400)
            controllerAnimator?.start()
        } else {
            controllerAnimator?.cancel()
            findViewById<ImageView>(ViewIds.mg_controller).alpha = 1f
            findViewById<ImageView>(ViewIds.mg_controller).setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    /**
     * With no player yet, the timer still starts but cancels itself on its first tick because
     * isPlaying is false.
     */
    fun play() {
        if (isPlaying()) {
            return
        }
        setVideoCoverVisibility(false)
        setPlayerControllerState(false)
        mediaPlayer?.start()
        startProgressTimer()
    }

    /**
     * Does nothing unless playing; the progress timer stops itself on its next tick.
     */
    fun pausePlayback() {
        if (!isPlaying()) {
            return
        }
        setPlayerControllerState(true)
        if (isPlaying()) {
            mediaPlayer?.pause()
        }
    }

    /**
     * Showing is immediate and cancels any running fade, while hiding fades out over 400 ms.
     */
    private fun setVideoCoverVisibility(isVisible: Boolean) {
        coverVisible = isVisible
        if (isVisible) {
            findViewById<SimpleDraweeView>(ViewIds.mg_video_cover).animate().cancel()
            findViewById<SimpleDraweeView>(ViewIds.mg_video_cover).alpha = 1f
        } else {
            findViewById<SimpleDraweeView>(ViewIds.mg_video_cover)
                .animate().alpha(0f)
                .setDuration(400).start()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // Runs before any player exists, so here it only shows the cover.
        resetToStart()
        findViewById<ImageView>(ViewIds.mg_controller).setOnClickListener {
            onControllerClick()
        }
        // The player is built in onSurfaceTextureAvailable once this listener reports the texture.
        findViewById<TextureView>(ViewIds.mg_video_view).surfaceTextureListener = this
    }

    private fun onControllerClick() {
        // A hidden controller passes the click on to the view itself
        when (findViewById<ImageView>(ViewIds.mg_controller).alpha) {
            // Only an alpha of exactly 1 counts as shown, so a click during a fade also goes to
            // performClick.
            1f -> {
                if (isPlaying()) {
                    pausePlayback()
                } else {
                    play()
                }
                listener?.onPlayingChanged(isPlaying())
            }
            else -> performClick()
        }
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    /**
     * Rewinds and shows the cover, then puts the controller in its paused look.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        resetToStart()
        setPlayerControllerState(true)
    }

    /**
     * Example: with a 1080x1920 view (w x h) and a 1920x1080 video, the ratio is 0.5625, below
     * 1.78, so the width wins: vw is 1080 and vh is 607. With a 1080x1500 view and a 1080x1920
     * video, 1.78 is above 1.39, so the height wins: vh is 1500 and vw is 843.
     */
    private fun adjustVideoSize(videoHeight: Int, videoWidth: Int) {
        mediaBean ?: return
        val textureLp: FrameLayout.LayoutParams =
            findViewById<TextureView>(ViewIds.mg_video_view).layoutParams as FrameLayout.LayoutParams
        var vw = 0
        var vh = 0
        val h = videoHeight.toFloat() / videoWidth // 视频的高宽比
        if (h > height / width.toFloat()) { // 以高为基准
            vh = height
            vw = (videoWidth.toFloat() / videoHeight * vh).toInt()
        } else { // 以宽为基准
            vw = width
            vh = (h * vw).toInt()
        }
        textureLp.width = vw
        textureLp.height = vh

        findViewById<TextureView>(ViewIds.mg_video_view).layoutParams = textureLp

        val coverLp =
            findViewById<SimpleDraweeView>(ViewIds.mg_video_cover).layoutParams
        coverLp.width = vw
        coverLp.height = vh
        findViewById<SimpleDraweeView>(ViewIds.mg_video_cover).layoutParams =
            coverLp
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only stops progress and rewinds; the player is released in onSurfaceTextureDestroyed.
        timer?.cancel()
        resetToStart()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.let {
            // Reports position 0 with the full duration so the listener can size its progress
            // range.
            listener?.onProgress(0, it.duration)
        }
    }

    /**
     * Keeps the Surface in videoSurface so setData can attach later sources to it. With no bean or
     * URI yet, only the Surface is stored and no player is made.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val surface1 = Surface(surface)
        videoSurface = surface1
        try {
            mediaBean?.mediaUri?.let {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setDataSource(context, it)
                mediaPlayer?.setSurface(surface1)
                mediaPlayer?.prepare()

                mediaPlayer?.setOnBufferingUpdateListener(this)
                mediaPlayer?.setOnCompletionListener(this)
                mediaPlayer?.setOnPreparedListener(this)
                mediaPlayer?.setOnVideoSizeChangedListener(this)

                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mediaPlayer?.release()
        mediaPlayer = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        // Posted to the UI thread; the player gives (width, height), while adjustVideoSize takes
        // height first.
        findViewById<TextureView>(ViewIds.mg_video_view).post {
            adjustVideoSize(height, width)
        }
    }

    /**
     * Starts at once and fires every 16 ms. Each tick posts to the UI thread and either reports
     * the position and duration or cancels the timer once playback is not running.
     */
    fun startProgressTimer() {
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying()) {
                        listener?.onProgress(
                            mediaPlayer?.currentPosition ?: 0,
                            mediaPlayer?.duration ?: 0
                        )
                    } else {
                        timer?.cancel()
                    }
                }
            }
        }, 0, 16)

    }

    /**
     * Pauses if playing, shows the controller as paused, then rewinds and shows the cover.
     */
    fun reset() {
        pausePlayback()
        setPlayerControllerState(true)
        resetToStart()
    }

    /**
     * Fades the controller to 0 when immersed or to 1 otherwise over 300 ms, but only while
     * animating and playing; in any other case nothing changes.
     */
    fun animateController(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate && isPlaying()) {
            controllerAnimator?.cancel()
            controllerAnimator =
                findViewById<ImageView>(ViewIds.mg_controller).animate().alpha(alpha)
                    .setDuration(300)
            controllerAnimator?.start()
        }
    }

    /**
     * An existing player is reset and prepared synchronously with the new URI on the saved
     * surface. If there is no player yet, onSurfaceTextureAvailable later builds one from the
     * stored bean. The cover is loaded through Fresco from the video URI, and a null bean or URI
     * leaves the old cover in place.
     */
    fun setData(mediaBean: MediaBean?) {
        this.mediaBean = mediaBean
        pausePlayback()
        resetToStart()
        this.mediaBean?.let {
            it.mediaUri?.let { videoUri ->
                mediaPlayer?.let { player ->
                    player.reset()
                    player.setDataSource(context, videoUri)
                    player.setSurface(videoSurface)
                    player.prepare()
                }
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(videoUri).build()
                val controller =
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build()
                findViewById<SimpleDraweeView>(ViewIds.mg_video_cover).controller = controller
            }
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.listener = listener
    }

    /**
     * value is in milliseconds; the cover is hidden so the seeked frame shows.
     */
    fun seekTo(value: Int) {
        if (coverVisible) {
            setVideoCoverVisibility(false)
        }
        mediaPlayer?.seekTo(value)
    }

    /**
     * Always shows the controller and hides the cover, but records paused only if a video was
     * actually playing.
     */
    fun onPause() {
        setPlayerControllerState(true)
        if (coverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying()) {
            paused = true
            mediaPlayer?.pause()
        }
    }

    fun onResume() {
        if (paused) {
            setPlayerControllerState(false)
            paused = false
            // Playback restarts after 100 ms, while onResumed fires at once.
            postDelayed(Runnable {
                play()
            }, 100)
            listener?.onResumed()
        }
    }


    /**
     * Shows the cover and seeks to 0 without pausing.
     */
    fun resetToStart() {
        setVideoCoverVisibility(true)
        mediaPlayer?.seekTo(0)
    }


    /**
     * onProgress gets the position and duration in milliseconds; onPlayingChanged fires only from
     * controller clicks.
     */
    interface OnAlbumVideoViewListener {
        fun onResumed()
        fun onPlayingChanged(isPlaying: Boolean)
        fun onProgress(progress: Int, max: Int)
    }
}
