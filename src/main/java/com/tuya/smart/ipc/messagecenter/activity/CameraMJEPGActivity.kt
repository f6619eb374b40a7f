/*
 * Shows the frames of one message's MJPEG media: a carousel plays them and a horizontal thumbnail
 * strip lets the user pick one. onCreate reads the intent extras into the title, time, media url
 * and media id, wires the views, and only then creates the presenter. The first onStart asks the
 * presenter to download. The presenter reports back through showEmptyView, showDownloadProgress,
 * showItems, hideEmptyView and showError. The carousel and the strip get the same item list, and
 * selection passes between them through the click handlers.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.view.CloudProgressView
import com.tuya.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.tuya.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.tuya.smart.ipc.messagecenter.view.CameraCarouselView
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.CameraIdRes
import unnamed.CameraLayoutRes
import unnamed.CameraMjpegPresenter
import unnamed.Logger6
import unnamed.StringRes10

class CameraMJEPGActivity : BaseCameraActivity(), CameraMJEPGContract.View {
    private var presenter: CameraMjpegPresenter? = null
    private var adapter: CameraMJEPGItemAdapter? = null
    private var progressView: CloudProgressView? = null
    /**
     * Set only when onPause stopped a carousel that was playing, so onResume restarts playback
     * only in that case.
     */
    private var carouselPaused = false
    /**
     * Stays empty unless initData finds an '@' in the url, and is passed to the presenter either
     * way.
     */
    private var mediaUrl: String = ""
    private var mediaId: String = ""
    /**
     * Cleared on the first onStart, so returning from the background does not start a second
     * download.
     */
    private var needStartLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and initView, because both look up views in it.
        setContentView(CameraLayoutRes.camera_activity_mjepg)
        initData()
        initView()
        // Created last; onStart, which runs after onCreate, is the first to use it.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).stopPlaying()
        presenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        if (findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).isPlaying()) {
            findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).stopPlaying()
            carouselPaused = true
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        if (carouselPaused) {
            carouselPaused = false
            findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).startPlaying()
        }
    }

    override fun onStart() {
        super.onStart()
        if (needStartLoad) {
            needStartLoad = false
            presenter?.downloadVideo(mediaUrl, mediaId)
        }
    }

    override fun showEmptyView() {
        // The dialog is created lazily and reused; showError and onCancelDownloadAndDestroy set it
        // to null, so the next call builds a new one.
        if (progressView == null) {
            progressView = CloudProgressView(this)
        }
        progressView?.isShowCancel(true)
        progressView?.hideProgressText(true)
        progressView?.setCancelTxt(getString(StringRes10.action_cancel))
        progressView?.setOnCancelListener { this.onCancelDownload() }
        progressView?.setOnCancelListener { this.onCancelDownloadAndDestroy() }
        progressView?.showDialog()
    }

    override fun hideEmptyView() {
        // Frames become visible by starting the carousel; the progress dialog is not touched here.
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).startPlaying()
    }

    override fun showDownloadProgress(progress: Int) {
        progressView?.setProgressTxt(progress, "")
    }

    override fun showItems(items: List<MJPEGInfoItemBean>) {
        // The same list feeds both views, so a strip item and a carousel item refer to the same
        // bean.
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).setItems(items)
        adapter?.setItems(items)
    }

    override fun finishActivity() {
        // Hands the message's media id back to the caller under "id", with RESULT_CANCELED as the
        // result code.
        val id = intent.getStringExtra("message_media_id")
        val data = Intent()
        data.putExtra("id", id)
        setResult(RESULT_CANCELED, data)
        super.finishActivity()
    }

    /**
     * Empty override, so no device id check runs for this screen.
     */
    override fun checkDevId() {
    }

    override fun getPageName(): String = "CameraMJEPGActivity"

    fun initData() {
        val intent = intent
        val title = intent.getStringExtra("message_media_title")
        findViewById<TextView>(CameraIdRes.tv_sub_title).text = title

        // The extra is in seconds, so it is scaled to milliseconds. For example, 3600 becomes
        // 3,600,000 ms and shows as "01:00:00" on a device set to UTC. A missing or zero value
        // leaves the label unchanged.
        val time = intent.getLongExtra("message_media_date", 0L)
        if (time > 0) {
            val timeStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time * 1000L)
            findViewById<TextView>(CameraIdRes.album_title).text = timeStr
        }

        var url = intent.getStringExtra("message_media_url")
        Logger6.debug("CameraMJEPGActivity", "media url:\n $url")
        // Falls back to a hex-encoded url. The bytes are turned into text with the platform
        // default charset, and a null result from hexStringToBytes leaves url as it was.
        if (TextUtils.isEmpty(url)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    url = String(bytes)
                }
            }
        }

        // The part after the last '@' is kept apart from the url itself.
        if (url != null && url.contains("@")) {
            // Splits at the last '@'. For example, "a@b@c" gives mediaUrl "a@b" and mediaId "c".
            mediaUrl = url.substring(0, url.lastIndexOf('@'))
            mediaId = url.substring(url.lastIndexOf('@') + 1)
        }
    }

    fun initPresenter() {
        presenter = CameraMjpegPresenter(this, "", this)
    }

    fun initView() {
        val intent = intent
        // Checks only the plain url extra, so the action row is hidden even when hexUrl supplied
        // the url; INVISIBLE keeps its layout space.
        if (TextUtils.isEmpty(intent.getStringExtra("message_media_url"))) {
            findViewById<LinearLayout>(CameraIdRes.album_opera).visibility = View.INVISIBLE
        }

        findViewById<ImageView>(CameraIdRes.album_back).setOnClickListener { this.onBackClick(it) }
        findViewById<CardView>(CameraIdRes.cv_content).setOnClickListener { this.onCarouselClick(it) }
        // Keeps the date label in step with whichever frame the carousel has selected.
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).onSelectedItemCallback = {
            findViewById<TextView>(CameraIdRes.tv_image_item_date).text = it.timestampString
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(CameraIdRes.rv_images).layoutManager = layoutManager

        adapter = CameraMJEPGItemAdapter(this)
        findViewById<RecyclerView>(CameraIdRes.rv_images).adapter = adapter
        adapter?.setOnItemClickListener(object : CameraMJEPGItemAdapter.OnItemClickListener {
            override fun onItemClick(item: MJPEGInfoItemBean) {
                // Tapping a thumbnail jumps the carousel to that frame and fades out the selection
                // overlay over 200 ms.
                findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).selectItem(item)
                findViewById<View>(CameraIdRes.ccv_content_selected).animate().setDuration(200).alpha(0f).start()
            }
        })

        // When "message_obj" is true, the delete action and its separator are hidden, and the
        // delete listener is attached only in the other branch.
        if (intent.getBooleanExtra("message_obj", false)) {
            findViewById<ConstraintLayout>(CameraIdRes.album_delete).visibility = View.GONE
            findViewById<View>(CameraIdRes.view_separator_1).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(CameraIdRes.album_delete).visibility = View.VISIBLE
            findViewById<View>(CameraIdRes.view_separator_1).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(CameraIdRes.album_delete).setOnClickListener { this.onDeleteClick(it) }
        }

        findViewById<ConstraintLayout>(CameraIdRes.album_download).setOnClickListener { this.onDownloadClick(it) }
        findViewById<ConstraintLayout>(CameraIdRes.album_share).setOnClickListener { this.onShareClick(it) }
    }

    private fun onDeleteClick(v: View) {
        val id = intent.getStringExtra("message_media_id")
        if (id != null) {
            presenter?.showDeleteConfirm(id)
        }
    }

    private fun onDownloadClick(v: View) {
        // Chooser position 0 saves one frame; every other position saves the encrypted video using
        // the values parsed in initData.
        presenter?.showDownloadChooser { position: Int ->
            if (position == 0) {
                // Uses the selected thumbnail, else the first item; null is passed when the
                // adapter has neither.
                val selected = adapter?.getSelectedItem() ?: adapter?.items?.firstOrNull()
                presenter?.saveItem(selected)
            } else {
                presenter?.saveEncryptedVideo(mediaUrl, mediaId)
            }
        }
    }

    private fun onShareClick(v: View) {
        // With no thumbnail selected, this calls saveVideo with the parsed url and id; otherwise
        // it calls removeItem with the selected bean.
        val selected = adapter?.getSelectedItem()
        if (selected == null) {
            presenter?.saveVideo(mediaUrl, mediaId)
        } else {
            presenter?.removeItem(selected)
        }
    }

    private fun onCancelDownload() {
        presenter?.cancelDownload()
    }

    private fun onCancelDownloadAndDestroy() {
        presenter?.cancelDownload()
        progressView?.onDestroy()
        progressView = null
    }

    override fun showError() {
        // Tears the dialog down only if it exists, and clears the field so that showEmptyView
        // builds a new one.
        progressView?.let {
            it.onDestroy()
            progressView = null
        }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onCarouselClick(v: View) {
        // Hands the strip's current selection, which may be null, to the carousel and restarts
        // playback. It then fades the overlay back in and clears the strip selection.
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).selectItem(adapter?.getSelectedItem())
        findViewById<CameraCarouselView>(CameraIdRes.ccv_content_image).startPlaying()
        findViewById<View>(CameraIdRes.ccv_content_selected).animate().setDuration(200).alpha(1f).start()
        adapter?.selectItem(null)
    }
}
