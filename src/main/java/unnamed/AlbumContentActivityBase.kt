/*
 * Abstract activity that pages through local album photos and videos in a ViewPager2, copied from
 * a shared holder and opened at the index passed in the launching intent. Page changes keep
 * mCurrentPosition and currentMedia in step, and the current item learns of changes through
 * adapter item-change notifications with integer payloads, which the seek bar callbacks also send.
 * Subclasses supply the media path, the presenter and the two display listeners. Delete goes
 * through a confirm dialog to the presenter, and Zb then removes the item or closes the screen.
 * onCreate must load data before building views, because the pager is built from the loaded list.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2

import com.tuya.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean
import com.tuya.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.tuya.smart.ipc.localphotovideo.view.ICommonAlbumContentView
import com.tuya.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.tuya.smart.uispecs.component.SeekBar
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.Delegates

abstract class AlbumContentActivityBase : BaseActivity(), ICommonAlbumContentView, LocalAlbumContentAdapter.OnAlbumContentAdapterListener {

    /**
     * Every assignment, including the intent value read in initData, is forwarded to the adapter's
     * n. Before the adapter exists the safe call does nothing, so initView passes the position
     * again when it builds the adapter.
     */
    private var mCurrentPosition: Int by Delegates.observable(0) { _, _, newValue ->
        adapter?.n(newValue)
    }
    protected var presenter: IAlbumContentPresenter? = null
    protected var currentMedia: MediaContentBean? = null
    /**
     * Supplied by the subclass and read each time share is tapped or the video controls are shown.
     */
    protected abstract val mediaPath: String
    protected var adapter: LocalAlbumContentAdapter? = null
    private var animator: ValueAnimator? = null
    /**
     * Read-only to subclasses; initView sets it once from the album_error_tip_ig view.
     */
    protected var errorTipView: View? = null
        private set

    /**
     * A private copy of the holder's list, so clearing the holder in onDestroy does not empty it.
     * Its indexes must match the adapter's, which is why Zb removes a deleted bean from both.
     */
    private val albumItems: ArrayList<MediaContentBean> = arrayListOf()

    abstract fun createPresenter(): IAlbumContentPresenter?

    override fun C6(mediaBean: MediaContentBean) = currentMedia == mediaBean

    private fun initData() {
        // -1 is the default when the extra is absent and marks the launch as invalid below.
        mCurrentPosition = intent.getIntExtra("position", -1)
        val albums = LocalAlbumHolder.localAlbums
        Logger6.debug("AlbumContentActivity", "use ShareBeanListUtil")
        if (albums != null) {
            albumItems.addAll(albums)
        }
        // An absent position or an empty album list leaves nothing to show, so the screen is
        // closed.
        if (mCurrentPosition == -1 || albumItems.isEmpty()) {
            Logger6.error("AlbumContentActivity", "initDta err, position: $mCurrentPosition")
            ActivityNavigator2.finishActivity(this)
            return
        }

        // The position is used as an index with no range check, so callers must pass an index
        // inside the holder's list.
        currentMedia = albumItems[mCurrentPosition]

    }

    private fun initPresenter() {
        presenter = createPresenter()
    }

    override fun getPageName(): String {
        return "AlbumContentActivity"
    }

    /**
     * Binds the toolbar buttons, builds the pager over albumItems at mCurrentPosition, wires the
     * page and seek bar callbacks, and sets the title for the first item.
     */
    private fun initView() {
        errorTipView = findViewById<ImageView>(R.id.album_error_tip_ig)
        findViewById<ImageView>(R.id.album_back).setOnClickListener { ActivityNavigator2.finishActivity(this) }
        findViewById<ImageView>(R.id.album_share).setOnClickListener { shareMedia(mediaPath) }
        findViewById<ImageView>(R.id.album_delete).setOnClickListener { showDeleteDialog() }
        // n is called here because the observable property fired before this adapter existed.
        adapter = LocalAlbumContentAdapter(this, createShowPhotoListener(),createShowVideoCoverListener())
            .apply {
                n(mCurrentPosition)
            }
        adapter?.updateData(albumItems)
        adapter?.o(this)
        val viewPager = findViewById<ViewPager2>(R.id.album_viewpager2)
        viewPager.adapter = adapter
        // false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(mCurrentPosition, false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Holds the page picked by the last onPageSelected until the next scroll starts; -1
            // means none is pending.
            private var lastPosition = -1
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Only the start of a drag or a settle matters; reaching idle does nothing.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    return
                }
                // When a new scroll starts after a selection, the page selected last gets a change
                // with payload 100. The change is posted to the pager's queue rather than sent
                // from inside the callback.
                if (lastPosition >= 0) {
                    // lastPosition is reset below, before the posted call runs
                    val position = lastPosition
                    viewPager.post {
                        adapter?.notifyItemChanged(position, 100)
                    }

                    lastPosition = -1
                }
            }

            // previousPosition is captured before mCurrentPosition is overwritten. currentMedia is
            // updated before updateTitle, which reads it.
            override fun onPageSelected(position: Int) {
                val previousPosition = mCurrentPosition
                lastPosition = position
                mCurrentPosition = position
                currentMedia = adapter?.k(position)
                viewPager.post {
                    // A full rebind is requested only when the selection really moved, so
                    // selecting the same page again sends nothing.
                    if (previousPosition != position) {
                        adapter?.notifyItemChanged(lastPosition)
                    }
                }

                updateTitle()
            }
        })

        // Turns seek bar callbacks into payload notifications for the current item: 103 from a,
        // 104 from b, and 102 from c only for user drags.
        val onProgressChangeListener = object : SeekBar.OnProgressChangeListener {
            override fun a(seekBar: SeekBar) {
                adapter?.notifyItemChanged(mCurrentPosition, 103)
            }

            override fun b(seekBar: SeekBar) {
                adapter?.notifyItemChanged(mCurrentPosition, 104)
            }

            override fun c(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) adapter?.notifyItemChanged(mCurrentPosition, 102)

                Logger6.debug("AlbumContentActivity", "position: $value")
                // The time label follows every progress change, not just user drags.
                findViewById<TextView>(R.id.mg_current_time).text = DeviceLocalAlbumTools.i(value.toLong())
            }

        }
        val seekBar = findViewById<SeekBar>(R.id.mg_video_seek_bar)
        // All parts of the seek bar are white, and its value popup is turned off.
        seekBar.setScrubberColor(Color.WHITE)
        seekBar.setTrackColor(Color.WHITE)
        seekBar.setRippleColor(Color.WHITE)
        seekBar.r(Color.WHITE, Color.WHITE)
        seekBar.setIndicatorPopupEnabled(false)
        seekBar.setOnProgressChangeListener(onProgressChangeListener)
        updateTitle()
    }

    abstract fun createShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener
    abstract fun createShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener

    /**
     * Splits the formatted creation time. With the pattern yyyy-MM-dd HH:mm, the first 11
     * characters are the date plus its trailing space and the rest is HH:mm.
     */
    private fun updateTitle() {
        currentMedia?.let {
            val originFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val format = originFormat.format(it.createTime)
            findViewById<TextView>(R.id.album_title).text = format.substring(0, 11)
            findViewById<TextView>(R.id.album_subtitle).text = format.substring(11)
            // Every title refresh hides the seek bar and time labels and resets progress to 0.
            setVideoControlsVisibility(android.view.View.INVISIBLE)
        }
    }

    /**
     * initData must run before initView because the adapter is built from albumItems and
     * mCurrentPosition. The presenter is created last, after the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_album_content)
        setImmersiveStatusBar(this, true)
        initData()
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared holder so the list handed to this screen is not kept after it closes;
        // albumItems is not affected.
        LocalAlbumHolder.localAlbums = null
    }

    override fun onRestart() {
        super.onRestart()
        // When the activity comes back, the current page is notified with payload 101.
        adapter?.notifyItemChanged(mCurrentPosition, 101)
    }

    /**
     * A disabled share button is greyed with a multiply filter, and enabling it removes the
     * filter.
     */
    fun setShareEnabled(enable: Boolean) {
        findViewById<ImageView>(R.id.album_share).isEnabled = enable
        if (enable) {
            findViewById<ImageView>(R.id.album_share).clearColorFilter()
        } else {
            findViewById<ImageView>(R.id.album_share).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Builds a cancel and delete dialog with the delete hint. Confirming passes currentMedia to
     * the presenter's G, and both buttons return true.
     */
    protected fun showDeleteDialog() {
        val dialogContent = com.tuya.smart.uispecs.component.dialog.c(this, getString(R.string.ty_cancel), getString(R.string.ty_delete), object : BooleanConfirmAndCancelListener {
            override fun onCancel(o: Any): Boolean {
                return true
            }

            override fun onConfirm(o: Any): Boolean {
                presenter?.G(currentMedia)
                return true
            }
        })
        dialogContent.f(
            ContextCompat.getColor(
                this,
                R.color.orange_58
            ), ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        com.tuya.smart.uispecs.component.dialog.b.c().g()
            .e(
                DeleteHintDialogConfig(
                    this,
                    getString(R.string.ipc_album_delete_hint),
                    false
                )
            ).d(dialogContent)
            .b(true).f().i(this)
    }

    /**
     * Handles a deleted bean and sets result code 100. Unless the bean sits at the adapter's last
     * index, it is removed from both the list and the adapter; otherwise the screen closes.
     * Example: with 3 items, deleting index 1 keeps the screen open, while deleting index 2
     * finishes it.
     */
    override fun Zb(mediaBean: MediaContentBean) {
        setResult(100)
        adapter?.let {
            if (it.l(mediaBean) < it.getItemCount() - 1) {
                albumItems.remove(mediaBean)
                adapter?.m(mediaBean)
                // The pager's current item is read in a posted block, so the read happens after
                // the removal has reached the pager. albumItems is then indexed with it to refresh
                // currentMedia and the title.
                findViewById<ViewPager2>(R.id.album_viewpager2).post {
                    mCurrentPosition = findViewById<ViewPager2>(R.id.album_viewpager2).currentItem
                    currentMedia = albumItems[mCurrentPosition]
                    updateTitle()
                }
            } else {
                ActivityNavigator2.finishActivity(this)
            }
        }
    }

    /**
     * Writes the presenter-supplied progress and max to the seek bar, progress first.
     */
    override fun U0(progress: Int, max: Int) {
        findViewById<SeekBar>(R.id.mg_video_seek_bar).progress = progress
        findViewById<SeekBar>(R.id.mg_video_seek_bar).max = max
    }

    override fun Y(): Int {
        return findViewById<SeekBar>(R.id.mg_video_seek_bar).progress
    }

    /**
     * Immersed mode fades the toolbar, the share and delete buttons, the seek bar and the time
     * labels to alpha 0, and the other mode fades them to 1. With isAnimate false the value is
     * applied at once.
     */
    override fun z0(isImmersed: Boolean, isAnimate: Boolean) {
        // Cancelling first keeps a running fade from fighting the new one.
        animator?.cancel()
        val value = if (isImmersed) 0f else 1f
        if (isAnimate) {
            // Each 300 ms fade starts from the share button's current alpha, so a reversed fade
            // carries on from where the last one stopped.
            animator = ValueAnimator.ofFloat(findViewById<ImageView>(R.id.album_share).alpha, value)
                .setDuration(300)
            animator?.addUpdateListener {
                val floatValue = it.animatedValue as Float
                findViewById<ImageView>(R.id.album_share).alpha = floatValue
                findViewById<ImageView>(R.id.album_delete).alpha = floatValue
                findViewById<ConstraintLayout>(R.id.cl_tool_bar).alpha = floatValue
                findViewById<SeekBar>(R.id.mg_video_seek_bar).alpha = floatValue
                findViewById<TextView>(R.id.mg_total_time).alpha = floatValue
                findViewById<TextView>(R.id.mg_current_time).alpha = floatValue

            }
            animator?.start()
        } else {
            findViewById<ImageView>(R.id.album_share).alpha = value
            findViewById<ImageView>(R.id.album_delete).alpha = value
            findViewById<ConstraintLayout>(R.id.cl_tool_bar).alpha = value
            findViewById<SeekBar>(R.id.mg_video_seek_bar).alpha = value
            findViewById<TextView>(R.id.mg_total_time).alpha = value
            findViewById<TextView>(R.id.mg_current_time).alpha = value
        }

    }

    /**
     * Reads the duration in milliseconds from the file's metadata and releases the retriever in
     * every case. If the read fails or returns nothing, it falls back to the bean's duration
     * string, then to 00:00.
     */
    private fun getVideoDuration(mediaPath: String): String {
        var duration = ""
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(mediaPath)
            val extractMetadata =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (extractMetadata != null) {
                duration = extractMetadata
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }
        Logger6.debug("AlbumContentActivity", "duration: $duration")
        return if (TextUtils.isEmpty(duration)) {
            currentMedia?.duration ?: "00:00"
        } else {
            // Uses the same formatter as the current time label.
            DeviceLocalAlbumTools.i(duration.toLong())
        }
    }

    /**
     * Progress is reset to 0 either way. Only showing the controls reads the duration from
     * mediaPath into the total time label.
     */
    private fun setVideoControlsVisibility(visibility: Int) {
        findViewById<SeekBar>(R.id.mg_video_seek_bar).visibility = visibility
        findViewById<TextView>(R.id.mg_total_time).visibility = visibility
        findViewById<TextView>(R.id.mg_current_time).visibility = visibility
        findViewById<SeekBar>(R.id.mg_video_seek_bar).progress = 0
        if (visibility == android.view.View.VISIBLE) {
            findViewById<TextView>(R.id.mg_total_time).text = getVideoDuration(mediaPath)
        }
    }

    /**
     * Sends the file at mediaPath with ACTION_SEND, and an empty path does nothing. The MIME type
     * is image/jpeg when the current bean's type is 1, otherwise video/mp4.
     */
    protected fun shareMedia(mediaPath: String) {
        if (TextUtils.isEmpty(mediaPath)) return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // From Android N on, a content URI from the app's FileProvider is used, because file URIs
        // cannot be passed to other apps there. Errors in this branch are only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val urih = FileProvider.getUriForFile(
                    applicationContext,
                    AppContext.getApplication().packageName + ".provider",
                    File(mediaPath)
                )
                intent.putExtra(Intent.EXTRA_STREAM, urih)
                intent.type =
                    if (currentMedia?.type == 1) "image/jpeg" else "video/mp4"
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            // Older versions share a plain file URI.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(mediaPath)))
            intent.type =
                if (currentMedia?.type == 1) "image/jpeg" else "video/mp4"
            startActivity(intent)
        }
    }

    companion object
}
