/*
 * Shows devices as sortable rows, each with icon, name, room, an offline label and a camera cover,
 * and lets a row be dragged by its sort handle. The cover comes from getCoverUri, which weighs a
 * remotely known cover against a locally saved snapshot, using timestamps stored as JSON in
 * preferences. Dragging is handed to the ItemTouchHelper in itemTouchHelper; the adapter itself
 * never reorders devices.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import java.io.File

/** 关联摄像机设备 adapter*/
class AssociateCameraAdapter2(
    val devices: MutableList<Pair<DeviceBean, CameraStatusBean?>>,
    var itemTouchHelper: ItemTouchHelper? = null
) : RecyclerView.Adapter<AssociateCameraAdapter2.AssociateCameraViewHolder>() {

    /**
     * Looked up once per adapter; the unchecked cast makes construction throw if the lookup
     * returns null or another type.
     */
    private val vasService: VasDataSourceService =
        ServiceLocator.findService(VasDataSourceService::class.java.name) as VasDataSourceService

    fun getCoverUri(activity: Context, devId: String): Uri? {
        // Both preference strings are parsed again on every call, so each bound row re-reads them;
        // an empty or missing string is treated as an empty map.
        val cacheCameraCoverStr = PreferencesUtil.getString("cacheCameraCovers")
        var cacheCover = 0L
        val cacheCamera = if (!TextUtils.isEmpty(cacheCameraCoverStr)) {
            JSON.parseObject(cacheCameraCoverStr, HashMap::class.java)
        } else HashMap<String, Any>()
        if (cacheCamera[devId] != null) {
            // The value stored per device is the timestamp of the locally saved cover, used both
            // for the comparison below and in the file name.
            cacheCover = cacheCamera[devId] as Long
        }
        val cameraCoverStr = PreferencesUtil.getString("cameraCovers")
        val cameraCover = if (!TextUtils.isEmpty(cameraCoverStr)) {
            JSON.parseObject(cameraCoverStr, HashMap::class.java)
        } else HashMap<String, Any>()
        val cameraCoverObject: JSONObject? = cameraCover[devId] as JSONObject?
        val ts = cameraCoverObject?.getLong("ts") ?: 0

        // The remote cover wins only when strictly newer: with cached 100 and remote ts 200 the
        // remote URI is returned; with remote 90, or no remote entry (ts 0), the local file is
        // tried instead.
        if (ts > cacheCover) {
            return Uri.parse(cameraCoverObject!!.getString("cover"))
        } else {
            val filePath =
                activity.filesDir.absolutePath + "/Camera/$devId$cacheCover" + ".png"
            val coverFile = File(filePath)
            if (coverFile.exists()) {
                return Uri.fromFile(coverFile)
            }
        }
        // Null tells onBindViewHolder to show the default cover.
        return null
    }

    override fun getItemCount(): Int = devices.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AssociateCameraViewHolder, position: Int) {
        val device = devices[position]

        holder.itemView.findViewById<SimpleDraweeView>(ViewIds.sdv_icon)
            .setImageURI(device.first.iconUrl)

        holder.itemView.findViewById<TextView>(ViewIds.tv_offline).apply {
            // The offline label is visible only for offline devices.
            visibility = if (device.first.isOnline) View.GONE else View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_device).apply {
            text = device.first.name
        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_location).apply {
            // An unknown room yields null, which leaves the label empty.
            text = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.first.devId)?.name
        }

        val cameraCoverUri = getCoverUri(holder.itemView.context, device.first.devId)
        if (cameraCoverUri == null) {
            holder.itemView.findViewById<SimpleDraweeView>(ViewIds.sdv_scene)
                .setActualImageResource(vasService.defaultCameraCover())
        } else {
            holder.itemView.findViewById<SimpleDraweeView>(ViewIds.sdv_scene)
                .setImageURI(cameraCoverUri, null)
        }

        //注意ImageView.setOnTouchListener
        holder.itemView.findViewById<ImageView>(ViewIds.iv_sort).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (MotionEvent.ACTION_DOWN == event?.actionMasked) {
                    // Dragging starts on touch-down of the handle, without a long press, and only
                    // when a helper is set.
                    itemTouchHelper?.startDrag(holder)
                }
                // Returning false leaves the event unconsumed, so the handle's normal touch
                // handling still runs.
                return false
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociateCameraViewHolder = AssociateCameraViewHolder.create(parent)


    class AssociateCameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): AssociateCameraViewHolder {
                // Inflated without attaching, because RecyclerView attaches the row itself.
                return AssociateCameraViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            LayoutResources3.vas_armed_alarm_item_sort_associate_camera,
                            parent,
                            false
                        )
                )
            }
        }
    }

}
