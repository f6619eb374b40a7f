/*
 * Shows local photos and videos in a grid, lets the user pick items and delete them, and opens a
 * detail screen for a tapped item. onCreate applies the theme, reads intent extras, then builds
 * the grid, the toolbar and finally the presenter. The first onResume starts loading, asking for
 * storage permission first below API 33. The presenter fills the grid through showMediaList and
 * deletes the selected items when ConfirmListener confirms the delete dialog. selectMode holds one
 * AlbumSelectionMode value; updateSelectMode and the item click handler change it and keep the
 * toolbar title, the cancel text and the delete bar in step with it.
 */
package com.tuya.smart.album.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.album.R
import com.tuya.smart.album.adapter.AlbumAdapter
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.uispecs.component.dialog.CommonDialog
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar
import com.tuya.smart.uispecs.component.dialog.PermissionListener

import unnamed.ActivityNavigator2
import unnamed.AlbumMediaPresenter
import unnamed.BaseActivity
import unnamed.DeleteHintDialogConfig
import unnamed.PadLayoutUtils
import unnamed.PermissionDialogHelper
import unnamed.ToastUtil
import unnamed.hide
import unnamed.show

/**
 * 本地相册
 */
open class AlbumActivity : BaseActivity(), AlbumContract.View {
    /**
     * Set in initToolbar from the toolbar menu and read by updateSelectMode and the click handler,
     * so neither may run before initToolbar.
     */
    lateinit var itemSelect: MenuItem
    /**
     * Shown in place of the back icon while selecting; its click clears the adapter's selection
     * and returns to DEFAULT.
     */
    lateinit var tvCancel: TextView
    /**
     * Public so ConfirmListener can delete through it; it is created last in onCreate, so every
     * call goes through a null-safe access.
     */
    var presenter: AlbumMediaPresenter? = null
    var adapter: AlbumAdapter? = null
        private set
    /**
     * Read from intent extras in initData, null when the caller leaves them out, and handed to the
     * presenter together with albumNames.
     */
    var absolutePaths: Array<String>? = null
        private set
    var albumNames: Array<String>? = null
        private set
    /**
     * Passed on to the detail screen on each item tap; false unless the intent sets it.
     */
    var supportDownload = false
        private set

    var selectMode = AlbumSelectionMode.DEFAULT
    /**
     * Cleared on the first onResume, so the permission check and first load run once per activity
     * instance; later loads come from permission results or from returning from the detail screen.
     */
    private var needPermissionCheck = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the theme applies to the inflated layout; initData must
        // come before initPresenter, which takes the paths and names read there.
        initTheme()
        setContentView(R.layout.activity_local_album)
        PadLayoutUtils.applyPadDialogLayout(this)
        initData()
        initView()
        initToolbar()
        initPresenter()
    }

    override fun onResume() {
        super.onResume()
        if (needPermissionCheck) {
            needPermissionCheck = false
            loadMediaOrRequestPermission()
        }
    }

    open fun loadMediaOrRequestPermission() {
        // From API 33 on no storage permission is checked and media loads at once; below it, a
        // missing read or a missing write grant leads to the request.
        val needStorageOrMedia = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            false
        } else {
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        }
        if (!needStorageOrMedia) {
            presenter?.loadMedia()
            return
        }

        // Both permissions are requested only if the user continues in the explanation dialog, and
        // the answer arrives in onRequestPermissionsResult; dismissing it leaves the grid
        // unloaded, and since needPermissionCheck is already false a later resume does not ask
        // again.
        PermissionDialogHelper.showPermissionDialogDelayed(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            object : PermissionListener {
                override fun onContinue() {
                    ActivityCompat.requestPermissions(
                        this@AlbumActivity,
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        REQ_PERMISSION_CODE
                    )
                }

                override fun onDismiss() {
                }
            })
    }

    /**
     * The current mode is tested before the new one: leaving DEFAULT shows the delete bar and
     * cancel text, removes the back icon, clears the selection and titles the action select-all.
     * Example: from SELECT_MODE with mode DEFAULT, the bar and cancel hide, the back icon returns
     * and the title becomes the select-more text.
     */
    fun updateSelectMode(mode: Int) {
        if (selectMode == AlbumSelectionMode.DEFAULT) {
            val deleteItem = findViewById<RelativeLayout>(R.id.delete_files)
            deleteItem.show()
            tvCancel.show()
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.title = getString(R.string.ty_ez_select_all)
            adapter?.deselectAll()
        } else if (mode == AlbumSelectionMode.DEFAULT) {
            val deleteItem = findViewById<RelativeLayout>(R.id.delete_files)
            deleteItem.hide()
            tvCancel.hide()
            showBackNavigation()
            adapter?.deselectAll()
            itemSelect.title = getString(R.string.select_more)
        } else if (mode == AlbumSelectionMode.DESELECT_ALL) {
            itemSelect.title = getString(R.string.ty_ez_deselect)
        } else {
            itemSelect.title = getString(R.string.ty_ez_select_all)
        }
        selectMode = mode
    }

    open fun showBackNavigation() {
        setDisplayHomeAsUpEnabled(R.drawable.uispecs_menu_back, null)
    }

    /**
     * With an empty list the grid turns INVISIBLE, so it keeps its layout space, and the empty
     * text shows.
     */
    override fun showMediaList(mediaBeans: List<IMediaBean>) {
        adapter?.setMediaList(mediaBeans)
        if (mediaBeans.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.album_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.album_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.album_list).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.album_empty).visibility = View.VISIBLE
        }
    }

    override fun getPageName(): String = getString(R.string.ipc_photo_album_title)

    open fun initData() {
        absolutePaths = intent.getStringArrayExtra("extra_absolute_paths")
        albumNames = intent.getStringArrayExtra("extra_album_names")
        supportDownload = intent.getBooleanExtra("extra_support_download", false)
    }

    open fun initPresenter() {
        presenter = AlbumMediaPresenter(this, this, albumNames, absolutePaths)
    }

    open fun initTheme() {
        // A value of 2, also the default when the extra is missing, picks the white theme; any
        // other value picks the black one.
        val theme = intent.getIntExtra("extra_album_theme", 2)
        setTheme(if (theme == 2) R.style.Album_WhiteTheme else R.style.Album_BlackTheme)
    }

    override fun initToolbar() {
        super.initToolbar()
        showBackNavigation()
        setTitle(R.string.ipc_photo_album_title)
        tvCancel = setDisplayHomeAsCancel {
            adapter?.resetSelectionState()
            updateSelectMode(AlbumSelectionMode.DEFAULT)
        }
        tvCancel.hide()
        // Select-all toggles only when the grid has items; toggleSelectAll returns the new mode,
        // which updateSelectMode then applies.
        setMenu(R.menu.camera_localvideo_menu_toolbar) {
            adapter?.let {
                if (it.itemCount > 0) {
                    val newMode = it.toggleSelectAll()
                    updateSelectMode(newMode)
                }
            }
            true
        }
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    open fun initView() {
        setupRecyclerView()
        // With a presenter present and nothing selected, a tap does nothing; otherwise a confirm
        // dialog opens whose delete button goes to ConfirmListener.
        findViewById<RelativeLayout>(R.id.delete_files).setOnClickListener {
            presenter?.let { p ->
                if (!p.hasSelectedMedia()) return@setOnClickListener
            }
            val confirmDialog = DialogButtonBar(
                this, getString(R.string.ty_cancel), getString(R.string.ty_delete), ConfirmListener(this), true
            )
            val buttonTextColorBlue = ContextCompat.getColor(this, R.color.ty_theme_color_m1)
            val buttonTextColorRed = ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
            confirmDialog.setButtonColors(buttonTextColorBlue, buttonTextColorRed)
            CommonDialog.builder()
                .content(DeleteHintDialogConfig(this, getString(R.string.ipc_album_delete_hint), false))
                .footer(confirmDialog)
                .cancelable(true)
                .build()
                .show(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, which for REQ_PERMISSION_CODE is
        // READ_EXTERNAL_STORAGE; a denial shows a toast chosen by request code and leaves the grid
        // unloaded.
        if (REQ_PERMISSION_CODE == requestCode || REQ_PHOTO_AND_VIDEO_PERMISSION_CODE == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter?.loadMedia()
            } else {
                if (REQ_PHOTO_AND_VIDEO_PERMISSION_CODE == requestCode) {
                    ToastUtil.showToast(this, R.string.wiser_set_photo_and_video)
                } else {
                    ToastUtil.showToast(this, R.string.pps_open_storage)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the result code, so the grid is fetched again after every return from
        // the detail screen.
        if (requestCode == REQ_ALBUM_CONTENT_CODE) {
            presenter?.loadMedia()
        }
    }

    override fun isAdaptTheme() = false

    override fun isUseCustomTheme() = true

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter?.onDestroy()
        super.onDestroy()
    }

    open fun setupRecyclerView() {
        adapter = AlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onClick(v: View) {
                // In selection mode a tap only brings selectMode in line with the adapter: all
                // items selected gives DESELECT_ALL; after DESELECT_ALL, no longer all selected
                // gives SELECT_MODE; otherwise nothing changes.
                if (selectMode != AlbumSelectionMode.DEFAULT) {
                    val adp = adapter
                    if (adp != null && adp.isAllSelected) {
                        adp.setSelectionState(AlbumSelectionMode.DESELECT_ALL)
                        selectMode = AlbumSelectionMode.DESELECT_ALL
                        itemSelect.title = getString(R.string.ty_ez_deselect)
                    } else if (selectMode == AlbumSelectionMode.DESELECT_ALL) {
                        adp?.setSelectionState(AlbumSelectionMode.SELECT_MODE)
                        selectMode = AlbumSelectionMode.SELECT_MODE
                        itemSelect.title = getString(R.string.ty_ez_select_all)
                    }
                } else {
                    // The tag must hold a MediaBean or the cast throws; the list goes to the
                    // detail screen through AlbumContentActivity.updateMediaList and the position
                    // is the bean's index in that list.
                    val mediaBean = v.tag as MediaBean
                    val mediaList = adapter?.getSelectedMedia()
                    AlbumContentActivity.updateMediaList(mediaList)
                    val intent = Intent(this@AlbumActivity, AlbumContentActivity::class.java).apply {
                        putExtra("position", mediaList?.indexOf(mediaBean))
                        putExtra("extra_support_download", supportDownload)
                    }
                    // Started with REQ_ALBUM_CONTENT_CODE so onActivityResult reloads on return.
                    ActivityNavigator2.startActivityForResult(this@AlbumActivity, intent, REQ_ALBUM_CONTENT_CODE, 0, false)
                }
            }

            override fun onLongClick(v: View): Boolean {
                // A long press in browsing enters selection through toggleSelectAll and
                // updateSelectMode; in selection mode it is ignored.
                if (selectMode == AlbumSelectionMode.DEFAULT) {
                    adapter?.let {
                        val newMode = it.toggleSelectAll()
                        updateSelectMode(newMode)
                    }
                    findViewById<RelativeLayout>(R.id.delete_files).show()
                }
                return false
            }
        })

        // Four columns: a type-0 item uses all 4 spans and fills a row, any other item uses 1, so
        // four of them share a row.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter?.getItemViewType(position)
                // view type 0 takes the whole row
                return if (itemViewType == 0) {
                    4
                } else {
                    1
                }
            }
        })
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                val count = parent.adapter?.itemCount
                if (count != null) {
                    // Only the last item gets a bottom offset of dp_50; every other item is reset
                    // to zero, and without an adapter the offsets are left unchanged.
                    if (itemPosition == count - 1) {
                        val paddingBottom = resources.getDimension(R.dimen.dp_50).toInt()
                        outRect.bottom = paddingBottom
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.album_list).apply {
            addItemDecoration(itemDecoration)
            this.layoutManager = layoutManager
            this.adapter = this@AlbumActivity.adapter
        }
    }

    companion object {
        /**
         * These codes tell permission results apart from the return of the detail screen.
         */
        private const val REQ_PERMISSION_CODE = 101
        private const val REQ_PHOTO_AND_VIDEO_PERMISSION_CODE = 102
        private const val REQ_ALBUM_CONTENT_CODE = 100

        /**
         * ConfirmListener cannot see this private object and passes the literal 101 for DEFAULT.
         */
        private object AlbumSelectionMode {
            // every item is selected; the menu offers deselecting
            const val DESELECT_ALL = 102
            // selecting, not every item selected
            const val SELECT_MODE = 100
            // browsing, no selection
            const val DEFAULT = 101
        }
    }
}
