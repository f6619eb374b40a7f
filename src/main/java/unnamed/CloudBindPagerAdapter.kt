/*
 * Pager adapter that builds one page per entry of the data map, showing a cloud service name, its
 * purchased count, how many devices are enabled for that type, and how many remain available. The
 * data, dataMap and deviceList fields are public and mutable, so callers can replace them. Because
 * getItemPosition always returns POSITION_NONE, calling notifyDataSetChanged rebuilds every page
 * from the current values. Set the click listener before pages are instantiated, since it is only
 * read inside instantiateItem.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.tuya.security.vas.setting.ipc.business.bean.CameraBindBean

class CloudBindPagerAdapter(
    private val mContext: android.content.Context,
    var data: LinkedHashMap<String, Int>?,
    var dataMap: LinkedHashMap<String, String>?,
    var deviceList: ArrayList<CameraBindBean>?
) : BasePagerAdapter() {

    private var clickListener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun getCount(): Int {
        // data must be non-null here or this throws. An empty map still reports one page, which
        // instantiateItem fills with zero values.
        return if (data!!.size > 0) data!!.size else 1
    }

    override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        val contentView = android.view.View.inflate(
            mContext,
            LayoutResources3.vas_protection_item_ai_bind_header_sub,
            null
        )
        val holder = ItemHolder()
        holder.cloudServerText = contentView.findViewById(ViewIds.tv_cloud_server)
        holder.openedCountText = contentView.findViewById(ViewIds.tv_opened_count)
        holder.openedNumText = contentView.findViewById(ViewIds.tv_opened_num)
        holder.openableNumText = contentView.findViewById(ViewIds.tv_openable_num)
        holder.serviceSubscribeText = contentView.findViewById(ViewIds.tv_service_subscribe)
        contentView.tag = holder
        // Key and total count of the entry shown on this page
        var count: Int? = null
        var pageType: String? = null
        if (data != null) {
            val entrySet = data!!.entries
            // Walks the entries in insertion order to find the entry at this position. If there is
            // none, for example on the placeholder page of an empty map, count and pageType stay
            // null.
            var i = 0
            for (entry in entrySet) {
                if (i == position) {
                    pageType = entry.key
                    count = entry.value
                }
                i++
            }
        }
        if (dataMap != null) {
            val entrySet = dataMap!!.entries
            var i = 0
            // dataMap is matched to data only by index, so both maps must list their entries in
            // the same order.
            for (entry in entrySet) {
                if (i == position) {
                    holder.cloudServerText?.text = entry.value
                }
                i++
            }
        }
        holder.openedCountText?.text = String.format(
            mContext.resources.getString(StringResources.hs_vedio_cloud_storage_camera_purchase_android),
            count ?: 0
        )
        // Enabled devices bound to this page's type
        val openedNum = deviceList
            ?.filter { it.enabled == 1 && it.type == pageType }
            ?.size

        holder.openedNumText?.text = (openedNum ?: 0).toString()
        // Example: a count of 5 with 3 matching enabled devices gives 2. With 7 devices it gives
        // -2, which is shown as "0". A null count leaves the value at 0.
        var openable = 0
        if (count != null) {
            openable = count - (openedNum ?: 0)
        }
        val openableText = if (openable < 0) "0" else openable.toString()
        holder.openableNumText?.text = openableText
        if (clickListener != null) {
            holder.serviceSubscribeText?.setOnClickListener(clickListener)
        }
        container.addView(contentView)
        return contentView
    }

    override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added and returned as the page key.
        container.removeView(`object` as android.view.View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated on data change
        return -2
    }

    /**
     * Stored as the view's tag so the page's text views can be found again without repeating
     * findViewById.
     */
    class ItemHolder {
        var cloudServerText: TextView? = null
        var openedCountText: TextView? = null
        var openedNumText: TextView? = null
        var openableNumText: TextView? = null
        var serviceSubscribeText: TextView? = null
    }
}
