/*
 * Binds each BindVideoCameraBean to one row: the device icon and name, a room label hidden when
 * roomName is empty, and a type label whose text is looked up in langMap. It also sets the open
 * button, whose text, style and enabled state follow the bean's countdown, owner-binding and
 * opened flags. item and its isCount must be non-null, since both are read with !!.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.vas.setting.ipc.bean.BindVideoCameraBean
import com.tuya.security.vas.ui.R
import android.widget.TextView

class VideoCloudBindCameraAdapter(data: List<BindVideoCameraBean>?) : BaseQuickAdapter<BindVideoCameraBean, com.tuya.security.base.adapter.a>(
    LayoutResources3.vas_protection_item_video_cloud_bind_camera,
    data
) {
    /**
     * 将数据对象绑定到项目的视图上。
     *
     * @param helper 此项目的 ViewHolder
     * @param item   指定位置的项目的数据源项
     */
    override fun r(helper: com.tuya.security.base.adapter.a?, item: BindVideoCameraBean?) {
        val icon = helper?.f(ViewIds.sdv_icon) as SimpleDraweeView?
        //设置设备icon
        icon?.setImageURI(item?.deviceUrl)
        val tvType = helper?.f(ViewIds.tv_type) as TextView?

        helper?.n(ViewIds.tv_camera_name, item?.deviceName ?: "")

        val tvRoom = helper?.f(ViewIds.tv_room_name) as TextView?
        if (tvRoom != null) {
            // A null roomName counts as empty, so the label is gone for both null and empty names.
            tvRoom.visibility = if (TextUtils.isEmpty(item?.roomName ?: "")) View.GONE else View.VISIBLE
        }
        helper?.n(ViewIds.tv_room_name, item?.roomName)

        if (TextUtils.isEmpty(item?.type)) {
            tvType?.visibility = View.GONE
            tvType?.text = ""
        } else {
            tvType?.visibility = View.VISIBLE
            // type is a key into langMap. A key missing from the map leaves the label visible with
            // no text.
            tvType?.text = item?.langMap?.get(item.type)
        }
        helper?.e(ViewIds.tv_camera_open)
        val textView = helper?.f(ViewIds.tv_camera_open) as TextView?
        if (item!!.isCount!!) {
            textView?.setBackgroundResource(R.drawable.vas_video_bind_camera_opened_bg)
            textView?.setTextColor(ContextCompat.c(w, ColorResources.ty_theme_color_b1))
            textView?.setText(item.conutDown.toString() + "(" + w.resources.getString(StringResources.ty_countdown_second) + ")")
        } else {
            // Owner-bound cameras get a disabled button with a fixed label and the opened style.
            if (item.ownerBind) {
                textView?.isSelected = false
                textView?.setText(w.getString(StringResources.hs_vedio_cloud_storage_camera_by_device))
                textView?.isEnabled = false
                textView?.setBackgroundResource(R.drawable.vas_video_bind_camera_opened_bg)
                textView?.setTextColor(ContextCompat.c(w, ColorResources.ty_theme_color_b1))
            } else {
                // Otherwise the button stays enabled and its selected state mirrors isOpened.
                // Opened and openable rows get different backgrounds and text colors.
                textView?.isSelected = item.isOpened
                textView?.setText(w.getString(if (item.isOpened) StringResources.hs_vedio_cloud_storage_camera_opened else StringResources.hs_vedio_cloud_storage_camera_open))
                textView?.isEnabled = true
                if (item.isOpened) {
                    textView?.setBackgroundResource(R.drawable.vas_video_bind_camera_opened_bg)
                    textView?.setTextColor(ContextCompat.c(w, ColorResources.ty_theme_color_b1))
                } else {
                    textView?.setBackgroundResource(R.drawable.vas_video_bind_camera_openable_bg)
                    textView?.setTextColor(ContextCompat.c(w, ColorResources.ty_theme_color_m1))
                }
            }
        }
        // AI cameras and other cameras pass opposite flags for the open button and the type label.
        // The two not-supported views are handled differently in each branch.
        if (item.isAI) {
            helper?.p(ViewIds.tv_camera_open, true)
            helper?.p(ViewIds.tv_type, true)
            helper?.j(ViewIds.tv_not_support, false)
            helper?.j(ViewIds.view_not_support, false)
        } else {
            helper?.p(ViewIds.tv_camera_open, false)
            helper?.p(ViewIds.tv_type, false)
            helper?.p(ViewIds.tv_not_support, true)
            helper?.p(ViewIds.view_not_support, true)
        }
    }
}
