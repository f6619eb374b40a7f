/*
 * Shows a full-screen, swipeable viewer over a media list that is passed in through the
 * companion's static list, so updateMediaList must run before launch. onCreate reads the start
 * index, builds the pager, the toolbar buttons and the video seek bar, then creates the presenter.
 * Page selection keeps position, currentMedia, the labels and the seek bar in step. Seek-bar
 * gestures and restarts reach the adapter as notifyItemChanged payloads 100–104. Deletion goes
 * through the presenter, and adapter callbacks can remove a page or close the screen.
 */
package com.tuya.smart.album.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.tuya.smart.album.R
import com.tuya.smart.album.adapter.AlbumContentAdapter
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContentContract
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.uispecs.component.SeekBar
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.CommonDialog
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ActivityNavigator2
import unnamed.AlbumContentPresenter
import unnamed.BaseActivity
import unnamed.ColorRes5
import unnamed.DeleteHintDialogConfig
import unnamed.FileOpener
import unnamed.IdRes10
import unnamed.LayoutRes2
import unnamed.PadLayoutUtils
import unnamed.StatusBarHelper
import unnamed.StringRes6
import unnamed.ToastUtil2
import unnamed.setVisibleOrGone
import unnamed.toFile
import unnamed.VideoDurationFormatter

/**
 * 相册内容页面
 */
class AlbumContentActivity : BaseActivity(), AlbumContentContract.View,
    AlbumContentAdapter.OnAlbumContentAdapterListener {
    private var presenter: AlbumContentPresenter? = null
    /**
     * Index of the page on screen. onPageSelected keeps it current, and the seek-bar listener and
     * onRestart use it as the adapter item for their payloads.
     */
    private var position: Int = 0
    /**
     * Media on the current page. Share, download, delete and the title labels read it, and
     * canSelectMedia compares against it.
     */
    private var currentMedia: MediaBean? = null
    private var adapter: AlbumContentAdapter? = null
    /**
     * Kept so onDataChanged can call onPageSelected by hand after the adapter's data changes.
     */
    private var pageChangeCallback: OnPageChangeCallback? = null
    /**
     * Cancelled at the start of each immersive toggle, so a new fade never runs alongside an older
     * one.
     */
    private var animator: ValueAnimator? = null

    private var supportDownload = false//是否支持下载进行下载

    /**
     * The order matters: initData fills position and currentMedia, which initView reads. The
     * presenter is created last, so presenter calls made earlier do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activity_album_content)
        PadLayoutUtils.applyPadDialogLayout(this)
        supportDownload = intent.getBooleanExtra("extra_support_download", false)
        initData()
        initToolbar()
        initView()
        initPresenter()
    }


    private fun initData() {
        // -1 is the default, so it marks a missing extra.
        position = intent.getIntExtra("position", -1)
        if (position == -1 || mediaList == null) {
            ActivityNavigator2.finishActivity(this)
            return
        }
        // Only -1 is rejected. A position at or past the list size makes get throw.
        currentMedia = mediaList?.get(position)
    }

    private fun initPresenter() {
        presenter = AlbumContentPresenter(this, this)
    }


    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.BLACK, true, false)
    }


    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.uispecs_menu_back_white, null)
    }

    private fun initView() {
        findViewById<ImageView>(IdRes10.album_share).setOnClickListener { onShareClick(it) }
        findViewById<ImageView>(IdRes10.album_delete).setOnClickListener { onDeleteClick(it) }
        findViewById<ImageView>(IdRes10.album_download).apply {
            setVisibleOrGone(supportDownload)
            setOnClickListener { onDownloadClick(it) }
        }

        adapter = AlbumContentAdapter(this).apply {
            updateData(mediaList)
            setOnAlbumContentAdapterListener(this@AlbumContentActivity)
        }

        findViewById<ViewPager2>(IdRes10.album_viewpager2).apply {
            setAdapter(this@AlbumContentActivity.adapter)
            // Jumps to the start page without a scroll animation.
            setCurrentItem(position, false)
            pageChangeCallback = object : OnPageChangeCallback() {
                // Per-callback state: the last scroll state seen and the page selected most
                // recently.
                var lastState: Int = 0
                var currentPosition: Int = position
                override fun onPageScrollStateChanged(state: Int) {
                    // 非滑动状态到滑动状态
                    if (lastState == ViewPager2.SCROLL_STATE_IDLE
                        && state != ViewPager2.SCROLL_STATE_IDLE
                    ) {
                        // Fires only on the move from idle to any other state. For example,
                        // idle→dragging sends payload 100 to the page being left, but
                        // dragging→settling does not, because lastState is no longer idle.
                        this@AlbumContentActivity.adapter?.notifyItemChanged(currentPosition, 100)
                    }
                    lastState = state
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    // Also updates the activity's position, so later seek-bar payloads go to the
                    // new page.
                    this@AlbumContentActivity.position = position
                    currentMedia = this@AlbumContentActivity.adapter?.getMediaBean(position)
                    updateTitleAndTime()
                }
            }
            registerOnPageChangeCallback(pageChangeCallback!!)

        }

        // 创建进度监听器
        val progressChangedListener = object : SeekBar.OnProgressChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, pro: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags send payload 102. Progress set from onVideoProgress only
                    // refreshes the time text.
                    adapter?.notifyItemChanged(position, 102)
                }
                findViewById<TextView>(IdRes10.mg_current_time).text =
                    VideoDurationFormatter.formatDuration(pro.toLong())
            }

            // Payloads 103 and 104 bracket a user drag for the adapter item at position.
            override fun onStartTracking(seekBar: SeekBar) {
                adapter?.notifyItemChanged(position, 103)
            }

            override fun onStopTracking(seekBar: SeekBar) {
                adapter?.notifyItemChanged(position, 104)
            }
        }

        // 更新颜色
        findViewById<SeekBar>(IdRes10.mg_video_seek_bar).apply {
            this.setScrubberColor(Color.WHITE)
            this.setTrackColor(Color.WHITE)
            this.setRippleColor(Color.WHITE)
            this.setThumbColor(Color.WHITE, Color.WHITE)
            this.setIndicatorPopupEnabled(false)
            this.setOnProgressChangeListener(progressChangedListener)
        }

        updateTitleAndTime()
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun isUseCustomTheme(): Boolean {
        // The custom theme is used only when the pad dialog layout applies, the same check used
        // for the layout in onCreate.
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    private fun onShareClick(view: View) {
        shareMedia(currentMedia)
    }

    private fun onDownloadClick(view: View) {
        // The file opens only for a file URI that exists on disk. The success toast shows whenever
        // currentMedia is set, whether or not a file was opened.
        val media = currentMedia ?: return
        if (media.isFileUri()) {
            media.mediaUri?.toFile()?.let { file ->
                if (file.exists()) {
                    FileOpener.openFile(this, file.absolutePath, media.mimeType, false)
                }
            }
        }
        ToastUtil2.show(this, getString(StringRes6.success))
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    /**
     * Sets the animated alpha on the same seven views that the non-animated branch of
     * onImmersedChanged sets.
     */
    private fun updateToolbarAlpha(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        findViewById<ImageView>(IdRes10.album_download).alpha = alpha
        findViewById<ImageView>(IdRes10.album_share).alpha = alpha
        findViewById<ImageView>(IdRes10.album_delete).alpha = alpha
        findViewById<ConstraintLayout>(IdRes10.cl_tool_bar).alpha = alpha
        findViewById<SeekBar>(IdRes10.mg_video_seek_bar).alpha = alpha
        findViewById<TextView>(IdRes10.mg_total_time).alpha = alpha
        findViewById<TextView>(IdRes10.mg_current_time).alpha = alpha
    }


    override fun canSelectMedia(mediaBean: MediaBean): Boolean {
        return currentMedia == mediaBean
    }

    private fun updateTitleAndTime() {
        // Reads the system 12/24-hour setting. Only "24" selects the 24-hour pattern; any other
        // value, null included, gives the am/pm pattern.
        val pattern = if ("24" == Settings.System.getString(this.contentResolver, "time_12_24")) {
            "yyyy-MM-dd HH:mm"
        } else {
            "yyyy-MM-dd a hh:mm"
        }
        try {
            // A null createTime makes format throw. The catch logs it and leaves both labels
            // unchanged.
            val format = SimpleDateFormat(pattern, Locale.getDefault()).format(currentMedia?.createTime)
            // The first 11 characters are the date and its trailing space, which go to the title.
            // The time part after them goes to the subtitle.
            findViewById<TextView>(IdRes10.album_title).text = format.substring(0,11)
            findViewById<TextView>(IdRes10.album_subtitle).text = format.substring(11)
        } catch (e: Exception) {
            L.e("AlbumContentActivity", "Date format error:${currentMedia?.createTime}")
        }
        // 处理进度条显示
        val isVideo = currentMedia?.isVideo() == true
        // INVISIBLE rather than GONE, so the layout keeps its space for photos.
        val visibility = if (isVideo) View.VISIBLE else View.INVISIBLE
        findViewById<SeekBar>(IdRes10.mg_video_seek_bar).visibility = visibility
        findViewById<TextView>(IdRes10.mg_total_time).visibility = visibility
        findViewById<TextView>(IdRes10.mg_current_time).visibility = visibility

        // 处理时间显示
        findViewById<SeekBar>(IdRes10.mg_video_seek_bar).progress = 0
        findViewById<TextView>(IdRes10.mg_total_time).text =
            VideoDurationFormatter.formatDuration(currentMedia?.duration ?: 0)
    }

    private fun shareMedia(media: MediaBean?) {
        if (media == null) return

        val uri = media.mediaUri
        if (uri != null) {
            val intent = Intent().apply {
                this.action = Intent.ACTION_SEND
                // On N and above, file URIs are turned into content URIs through FileProvider with
                // authority packageName + ".provider"; other schemes pass through unchanged.
                // Failures in this path are caught and printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        val path = if ("file" == uri.scheme) {
                            FileProvider.getUriForFile(
                                applicationContext,
                                "$packageName.provider",
                                uri.toFile()
                            )
                        } else {
                            uri
                        }
                        putExtra(Intent.EXTRA_STREAM, path)
                        type = currentMedia?.mimeType
                        startActivity(this)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                } else {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = media.mimeType
                    startActivity(this)
                }

            }
        }
    }

    companion object {
        /**
         * Static, so it is shared between the launching screen and this activity. onDestroy clears
         * it.
         */
        private var mediaList: List<MediaBean>? = null

        fun updateMediaList(list: List<MediaBean>?) {
            mediaList = list
        }
    }

    /**
     * Called with playback progress. Because fromUser is false here, only the current-time text
     * follows.
     */
    override fun onVideoProgress(progress: Int, max: Int) {
        findViewById<SeekBar>(IdRes10.mg_video_seek_bar).apply {
            this.progress = progress
            this.setMax(max)
        }
    }

    /**
     * Reports the seek bar's position as the current playback point.
     */
    override val currentIndex: Int get() {
        return findViewById<SeekBar>(IdRes10.mg_video_seek_bar).progress
    }

    /**
     * A clicked item before the last index is removed. The last one ends the screen with result
     * 100. For example, with 3 items, index 0 is removed and index 2 finishes. With 1 item, index
     * 0 is not below 0, so the screen finishes.
     */
    override fun onMediaItemClick(mediaBean: MediaBean) {
        adapter?.apply {
            val index = indexOfMedia(mediaBean)
            if (index < itemCount - 1) {
                removeMedia(mediaBean)
            } else {
                setResult(100)
                ActivityNavigator2.finishActivity(this@AlbumContentActivity)
            }
        }
    }

    override fun onDataChanged() {
        // Replays selection for the pager's current item after removal, refreshing currentMedia
        // and the labels.
        pageChangeCallback?.onPageSelected(findViewById<ViewPager2>(IdRes10.album_viewpager2).currentItem)
    }

    override fun getPageName(): String {
        return "AlbumContentActivity"
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Clears the shared list, so every launch needs a fresh updateMediaList.
        mediaList = null
    }

    override fun onRestart() {
        super.onRestart()
        // Payload 101 lets the adapter refresh the shown page when the activity comes back.
        adapter?.notifyItemChanged(position, 101)
    }

    override fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean) {
        animator?.cancel()
        val toAlpha = if (isImmersed) 0F else 1F
        if (isAnimate) {
            // Starts from the share button's current alpha, so a reversal during a fade continues
            // from where it stopped; the fade lasts 300 ms.
            animator = ValueAnimator.ofFloat(findViewById<ImageView>(IdRes10.album_share).alpha, toAlpha)
                .setDuration(300)
            animator?.addUpdateListener { animation -> updateToolbarAlpha(animation) }
            animator?.start()
        } else {
            findViewById<ImageView>(IdRes10.album_download).alpha = toAlpha
            findViewById<ImageView>(IdRes10.album_share).alpha = toAlpha
            findViewById<ImageView>(IdRes10.album_delete).alpha = toAlpha
            findViewById<ConstraintLayout>(IdRes10.cl_tool_bar).alpha = toAlpha
            findViewById<SeekBar>(IdRes10.mg_video_seek_bar).alpha = toAlpha
            findViewById<TextView>(IdRes10.mg_total_time).alpha = toAlpha
            findViewById<TextView>(IdRes10.mg_current_time).alpha = toAlpha
        }
    }

    private fun showDeleteDialog() {
        val builderConfig = DialogButtonBar(
            this,
            getString(StringRes6.ty_cancel),
            getString(StringRes6.ty_delete),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p: Any): Boolean {
                    return true
                }

                override fun onConfirm(p: Any): Boolean {
                    // Deletes whatever media is current when confirmed; the presenter does the
                    // work.
                    presenter?.deleteMedia(currentMedia)
                    return true;
                }
            },
            true
        )
        // Colors the button bar with orange and the secondary title color.
        builderConfig.setButtonColors(ContextCompat.getColor(this, ColorRes5.orange_58), ContextCompat.getColor(this, ColorRes5.uispecs_text_color_title_second))
        val builder = CommonDialog.builder()
            .setContent(DeleteHintDialogConfig(this, getString(StringRes6.ipc_album_delete_hint), false))
            .setFooter(builderConfig)
            .cancelable(true).build();
        builder.show(this)
    }

}
