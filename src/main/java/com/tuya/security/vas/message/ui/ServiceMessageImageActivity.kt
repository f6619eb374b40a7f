/*
 * Shows a swipeable gallery of message images. The image URLs and the starting position arrive as
 * intent extras. onCreate inflates the layout, then initViews wires the toolbar and sets an
 * ImagePagerAdapter over the URL array before moving the pager to the requested index. The adapter
 * inflates one SimpleDraweeView per page, loads that page's URL into it and adds it to the
 * container. When the pager drops a page, the adapter removes the view again. The view itself is
 * the key the pager tracks each page by.
 */
package com.tuya.security.vas.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.ui.R
import unnamed.BaseActivity
import unnamed.BasePagerAdapter

/**
 * <p>description： 显示消息图片的页面</p>
 */
class ServiceMessageImageActivity : BaseActivity() {

    companion object {}

    override fun getPageName(): String = ServiceMessageImageActivity::class.java.name
    /**
     * Gives -1 when the intent has no "imageIndex" extra.
     */
    fun getImageIndex(intent: Intent) : Int = intent.getIntExtra("imageIndex", -1)
    /**
     * Null when the intent has no "imageUrls" extra; the adapter then reports zero pages.
     */
    fun getImageUrls(intent: Intent) : Array<String>? = intent.getStringArrayExtra("imageUrls")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_service_mesasge_activity_message_image)
        initViews()
    }

    /**
     * 初始化ViewPager
     */
    fun initViews() {
        // 导航栏
        val toolbar = findViewById<ActivityToolBar>(R.id.tool_bar)
        toolbar.setLeftImageRes(R.drawable.vas_ic_back_white)
        toolbar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        toolbar.setRightText("")
        toolbar.setsetRightTextOnClickListener {
            ViewTrackerAgent.onClick(it)
        }
        // ViewPager
        val viewPager = findViewById<ViewPager>(R.id.pager)
        val imageUrls = getImageUrls(intent)
        viewPager.adapter = ImagePagerAdapter(imageUrls)
        // This must follow the adapter assignment so the pager knows the page count. ViewPager
        // clamps an out-of-range index, so -1 from a missing extra lands on the first image.
        viewPager.currentItem = getImageIndex(intent)
    }

    /**
     * 图片查看页面的PagerAdapter
     */
    class ImagePagerAdapter(
        private val imageUrls: Array<String>?
    ) : BasePagerAdapter() {

        /**
         * obj is the view returned by instantiateItem, so the cast holds for every page this
         * adapter created.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            // For example, three URLs give three pages, and a null array gives none.
            return imageUrls?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(
                R.layout.vas_service_message_view_image,
                container,
                false
            ) as SimpleDraweeView
            // position stays below getCount, so get cannot run past the array while it is
            // non-null.
            view.setImageURI(imageUrls?.get(position))
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the page key.
            return view === obj
        }
    }

}
