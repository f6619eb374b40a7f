/*
 * Builds detail sections for a maintenance work order: error, KVLayout, finish and refused
 * sections. Each builder inflates its own layout against the given parent without attaching it. It
 * fills the views from plain arguments and returns the view for the caller to add. Sections with
 * images show them in a three-column grid, and tapping a thumbnail opens the image viewer route at
 * that image. An empty remark hides its text block instead of leaving a blank one.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.vas.base.widget.ExpandableTextView
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.base.widget.adapter.a
import com.tuya.security.vas.maintenance.view.KVLayout

object OrderInfoViewFactory {

    /**
     * Fills the error section: title, a top row with device icon and name, the remark, and the
     * fault image grid. workOrderImgList may be null, which gives an empty grid.
     */
    fun createErrorInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        iconImg: String,
        deviceName: String,
        remark: String,
        workOrderImgList: List<String>?
    ): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            LayoutResources3.vas_maintenance_item_order_error_info, rootView,
            false
        )
        // Each id must exist in this layout. A null lookup assigned to these non-null types throws
        // at once.
        val tvTitle: TextView = view.findViewById(ViewIds.tv_title)
        val ivIcon: SimpleDraweeView = view.findViewById(ViewIds.iv_image)
        val tvDevName: TextView = view.findViewById(ViewIds.tv_dev_name)
        val etvErrorDesc: ExpandableTextView = view.findViewById(ViewIds.etv_remark)
        val rvErrorImg: RecyclerView = view.findViewById(ViewIds.rv_dev_img)
        val llTopLayout: LinearLayout = view.findViewById(ViewIds.ll_top)

        tvTitle.setText(title)
        // The top row is hidden only when both name and icon are empty. With just one present,
        // both are still set, e.g. an icon with an empty name.
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(iconImg)) {
            llTopLayout.setVisibility(View.GONE)
        } else {
            ivIcon.setImageURI(iconImg)
            tvDevName.setText(deviceName)
        }
        if (TextUtils.isEmpty(remark)) {
            etvErrorDesc.setVisibility(View.GONE)
        } else {
            etvErrorDesc.setText(remark)
            etvErrorDesc.setVisibility(View.VISIBLE)
        }
        // Three cells per row, so seven images fill three rows.
        rvErrorImg.setLayoutManager(GridLayoutManager(context, 3))
        // A null list becomes an empty data list, so the grid is empty and no tap can reach the
        // listener.
        val adapter = ErrorImageAdapter(
            workOrderImgList,
            LayoutResources3.vas_maintenance_item_single_img,
            workOrderImgList ?: mutableListOf()
        )
        adapter.c0(ErrorImageClickListener(context, workOrderImgList))
        rvErrorImg.setAdapter(adapter)
        return view
    }

    /**
     * Builds a titled section whose rows are passed unchanged to KVLayout.
     */
    fun createKvView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        data: ArrayList<Array<String>>
    ): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            LayoutResources3.vas_maintenance_item_order_kv, rootView,
            false
        )
        val kvLayout: KVLayout = view.findViewById(ViewIds.kv_layout)
        kvLayout.e(DensityUtil2.dp2px(context, 20f))
        val tvTitle: TextView = view.findViewById(ViewIds.tv_title)
        kvLayout.setData(data)
        tvTitle.setText(title)
        return view
    }

    /**
     * Uses the same remark and image grid handling as the error section, without a device row.
     * feedbackImgList may be null.
     */
    fun createFinishInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        remark: String,
        feedbackImgList: List<String>?
    ): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            LayoutResources3.vas_maintenance_item_order_finish_info, rootView,
            false
        )
        val tvTitle: TextView = view.findViewById(ViewIds.tv_title)
        val etvRemark: ExpandableTextView = view.findViewById(ViewIds.etv_remark)
        val rvImg: RecyclerView = view.findViewById(ViewIds.rv_dev_img)

        tvTitle.setText(title)
        if (TextUtils.isEmpty(remark)) {
            etvRemark.setVisibility(View.GONE)
        } else {
            etvRemark.setText(remark)
            etvRemark.setVisibility(View.VISIBLE)
        }

        rvImg.setLayoutManager(GridLayoutManager(context, 3))
        val adapter = FeedbackImageAdapter(
            feedbackImgList,
            LayoutResources3.vas_maintenance_item_single_img,
            feedbackImgList ?: mutableListOf()
        )
        adapter.c0(FeedbackImageClickListener(context, feedbackImgList))
        rvImg.setAdapter(adapter)

        return view
    }

    /**
     * Shows only a title and an optional remark, with no images or tap handling.
     */
    fun createRefusedInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        remark: String
    ): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            LayoutResources3.vas_maintenance_item_order_refused_info, rootView,
            false
        )
        val tvTitle: TextView = view.findViewById(ViewIds.tv_title)
        val etvRemark: ExpandableTextView = view.findViewById(ViewIds.etv_remark)
        tvTitle.setText(title)
        if (TextUtils.isEmpty(remark)) {
            etvRemark.setVisibility(View.GONE)
        } else {
            etvRemark.setText(remark)
            etvRemark.setVisibility(View.VISIBLE)
        }
        return view
    }

    /**
     * Grid adapter whose items are image URLs; each cell loads its URL into iv_image. imageList is
     * stored, but binding reads only the item.
     */
    internal class ErrorImageAdapter(
        val imageList: List<String>?,
        layoutResId: Int,
        data: List<String>
    ) : BaseQuickAdapter<String, a>(layoutResId, data) {
        /**
         * A null holder leaves the cell unbound.
         */
        override fun n(helper: a?, item: String) {
            helper?.let {
                val ivImage: SimpleDraweeView = it.f(ViewIds.iv_image) as SimpleDraweeView
                ivImage.setImageURI(item)
            }
        }

    }

    /**
     * Tap handler for the fault image grid. It sends the whole list and the tapped index, so the
     * viewer can page through every image starting at the tapped one.
     */
    internal class ErrorImageClickListener(val context: Context, val imageList: List<String>?)
        : BaseQuickAdapter.OnItemClickListener {


        override fun a(
            adapter: BaseQuickAdapter<Any, a>?,
            view: View?,
            position: Int
        ) {
            // Tapping the third thumbnail sends imageIndex 2 with all URLs in imageUrls. The list
            // is converted to an array for the bundle.
            SchemeNavigator.openRoute(
                SchemeNavigator.createRouteWithBundle(
                    context,
                    "serviceMessageImages",
                    BundleFactory.bundleOf(
                        "imageUrls" to imageList?.toTypedArray(),
                        "imageIndex" to position
                    )
                )
            )
        }

    }

    /**
     * Same binding as ErrorImageAdapter, used for the finish section's feedback images.
     */
    internal class FeedbackImageAdapter(
        val imageList: List<String>?,
        layoutResId: Int,
        data: List<String>
    ) : BaseQuickAdapter<String, a>(layoutResId, data) {
        override fun n(helper: a?, item: String) {
            helper?.let {
                val ivImage: SimpleDraweeView = it.f(ViewIds.iv_image) as SimpleDraweeView
                ivImage.setImageURI(item)
            }
        }

    }

    /**
     * Same route and bundle as ErrorImageClickListener, built from the feedback image list.
     */
    internal class FeedbackImageClickListener(val context: Context, val imageList: List<String>?)
        : BaseQuickAdapter.OnItemClickListener {


        override fun a(
            adapter: BaseQuickAdapter<Any, a>?,
            view: View?,
            position: Int
        ) {
            SchemeNavigator.openRoute(
                SchemeNavigator.createRouteWithBundle(
                    context,
                    "serviceMessageImages",
                    BundleFactory.bundleOf(
                        "imageUrls" to imageList?.toTypedArray(),
                        "imageIndex" to position
                    )
                )
            )
        }

    }

}
