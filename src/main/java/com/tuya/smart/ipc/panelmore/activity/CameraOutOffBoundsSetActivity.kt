/*
 * Full-screen editor that shows a camera snapshot with polygon detection areas drawn over it.
 * onCreate sets the layout, then builds the presenter, then wires the views, and that order
 * matters because initView both looks up views and calls the presenter. Once the snapshot view has
 * been laid out, its size goes to the presenter, which answers through the contract methods
 * showNapShot and showDetectionAreas. Cancel closes the page, while save is left entirely to the
 * presenter.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract
import com.tuya.smart.ipc.panelmore.view.MultiScreenNapShotView
import unnamed.CameraIdRes
import unnamed.CameraLayoutRes
import unnamed.CameraOutOffBoundsSetPresenter

class CameraOutOffBoundsSetActivity : BaseCameraActivity(), CameraOutOffBoundsSetContract.View {
    private var presenter: CameraOutOffBoundsSetPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, since findViewById returns null until the layout is inflated.
        setContentView(CameraLayoutRes.camera_activity_out_off_bounds_set)
        // Built before initView because the posted snapshot request and the save button both read
        // it.
        presenter = CameraOutOffBoundsSetPresenter(this, mDevId, this)
        initView()
    }

    override fun getPageName(): String {
        return "CameraOutOffBoundsSetActivity"
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun initSystemBarColor() {
        // Only removes the fullscreen flag; initView later sets the status bar color and adds the
        // flag back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Last list passed to showDetectionAreas, starting empty.
     */
    private var polygonAreas: List<CameraPolygonDetectionAreaBean> = ArrayList()

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // 0xff161823 is larger than Int.MAX_VALUE, so Kotlin treats it as a Long; toInt() keeps
        // the same ARGB bits (fully opaque dark color) as a negative Int.
        StatusBarCompat.setStatusBarColor(this, 0xff161823.toInt())
        (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).fitsSystemWindows = false
        // Stops the content root's first child from fitting system windows, so the layout can draw
        // under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The snapshot size is only known once the image view has been laid out
        findViewById<ImageView>(CameraIdRes.iv_nap_shot).post {
            // Run through post because width and height read as 0 before layout; the three lookups
            // resolve the same view.
            presenter?.requestNapShot(findViewById<ImageView>(CameraIdRes.iv_nap_shot).width, findViewById<ImageView>(CameraIdRes.iv_nap_shot).height)
        }
        findViewById<TextView>(CameraIdRes.dtv_napshot_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(CameraIdRes.dtv_napshot_save).setOnClickListener {
            presenter?.save()
        }
    }

    override fun showNapShot(bitmap: Bitmap?) {
        // A null bitmap clears the image.
        findViewById<ImageView>(CameraIdRes.iv_nap_shot).setImageBitmap(bitmap)
    }

    public override fun showDetectionAreas(items: List<CameraPolygonDetectionAreaBean>) {
        // The same list is stored here and handed to the overlay view, and refresh then makes the
        // overlay redraw with the new areas.
        polygonAreas = items
        findViewById<MultiScreenNapShotView>(CameraIdRes.view_multi_screen_nap_shot).setDetectionAreas(items)
        findViewById<MultiScreenNapShotView>(CameraIdRes.view_multi_screen_nap_shot).refresh()
    }

    companion object {
        /**
         * 跳转到当前Activity
         *
         * @param context 上下文
         * @return Intent
         */
        @JvmStatic
        fun createIntent(devId: String?, context: Context?): Intent {
            return Intent(context, CameraOutOffBoundsSetActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
