/*
 * Binds a list of camera selection beans to RecyclerView rows, each showing the device icon, name,
 * room and an offline label, plus a checkbox that writes straight into the bean's isChecked.
 * Checking a row reveals an alarm-type line whose text getAlarmTypeText works out from the bean's
 * state. When the bean allows it, tapping that text opens a bottom sheet to pick video or image,
 * writes the chosen type into item.camera.type and rebinds the row. The beans are the shared
 * state: the adapter changes them in place and calls onItemCheckStatusChange after each checkbox
 * change so the owner can re-read the selections.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.vas.setting.hosting.associate.bean.AssociateCameraSelectionStatusBean
import com.tuya.security.vas.setting.hosting.view.SingleSelectionView
import com.tuya.smart.home.sdk.TuyaHomeSdk

@Suppress("ConvertSecondaryConstructorToPrimary")
class AssociateCameraAdapter constructor(
    val data: List<AssociateCameraSelectionStatusBean>,
    val onItemCheckStatusChange: () -> Unit
) : RecyclerView.Adapter<AssociateCameraAdapter.CameraViewHolder>() {

    /**
     * Holds the most recently built alarm-type sheet; each popup call replaces it, and the
     * selection callback dismisses whatever it holds at that moment.
     */
    private var popupWindow: VasMaintenanceBottomSheet? = null

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        return CameraViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val item = data[position]
        holder.itemView.apply {
            val cover = findViewById<SimpleDraweeView>(R.id.sdv_icon)
            cover.setImageURI(item.device.iconUrl)

            val deviceName = findViewById<TextView>(R.id.tv_device)
            deviceName.text = item.device.name

            val offline = findViewById<TextView>(R.id.tv_offline)
            offline.visibility = if (item.isOnline) View.GONE else View.VISIBLE

            val location = findViewById<TextView>(R.id.tv_location)
            // The room name comes from the SDK's cached home data by device id; a null room leaves
            // the label empty.
            val bean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item.device.devId)
            location.text = bean?.name

            val alarmTypeWrapper = findViewById<LinearLayout>(R.id.ll_type)
            val alarmTypeCheckBox = findViewById<CheckBox>(R.id.cb_selected)

            alarmTypeCheckBox.apply {
                // The listener is detached before isChecked is set because a recycled row still
                // carries the previous item's listener, and setting the state would otherwise
                // write into that item and fire onItemCheckStatusChange.
                setOnCheckedChangeListener(null)
                isChecked = item.isChecked
                setOnCheckedChangeListener { buttonView, isChecked ->
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
                    item.isChecked = isChecked
                    alarmTypeWrapper.visibility = if (isChecked) View.VISIBLE else View.GONE
                    onItemCheckStatusChange.invoke()
                }
            }

            // Applied on every bind so a recycled row's wrapper matches the current item rather
            // than the last item shown in it.
            alarmTypeWrapper.visibility = if (item.isChecked) View.VISIBLE else View.GONE

            // Set alarm type
            holder.bindAlarmType(this, item)
        }
    }

    /**
     * Sets the alarm-type text and the more-arrow and wires the click that opens the type picker;
     * the arrow and the picker appear only when canModifyAlarmType is true.
     */
    private fun CameraViewHolder.bindAlarmType(
        itemView: View,
        item: AssociateCameraSelectionStatusBean
    ) {
        val alarmTypeText = itemView.findViewById<TextView>(R.id.tv_type)
        val context = itemView.context
        alarmTypeText.text = getAlarmTypeText(context, item)

        val alarmTypeMore = itemView.findViewById<ImageView>(R.id.iv_more)
        alarmTypeMore.visibility = if (item.canModifyAlarmType) View.VISIBLE else View.GONE

        alarmTypeText.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            "camera [${item.device.devId}] alarm type clicked. camera's type is [${item.camera.type}]"
            if (item.canModifyAlarmType) {
                context.showAlarmTypePopup(item.camera.type) { cameraType ->
                    item.camera.type = cameraType
                    "camera [${item.device.devId}] type changed. camera's type is [${item.camera.type}]"
                    // Rebinds this row so getAlarmTypeText runs again with the new type;
                    // adapterPosition is read at the moment the choice is made.
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    /**
     * Starts from the image label and changes it only when remoteCheckedState is non-zero or the
     * type is modifiable. Not modifiable with type 2 gives the video label plus the past-due label
     * in parentheses, tinted with the accent colour. Modifiable with a type other than 1 gives the
     * video label. Not modifiable with a type other than 1 or 2 gives an empty string. Everything
     * else, for example remoteCheckedState 0 and not modifiable, keeps the image label.
     */
    private fun getAlarmTypeText(context: Context, item: AssociateCameraSelectionStatusBean): CharSequence {
        var text: CharSequence = context.getString(R.string.hs_event_record_image)
        val supportCloudText = context.getString(R.string.hs_event_record_video)
        if (item.remoteCheckedState != 0 || item.canModifyAlarmType) {
            if (!item.canModifyAlarmType && item.camera.type == 2) {
                val text2 = context.getString(R.string.hs_cloud_past_due)
                text = "$supportCloudText($text2)".applyForegroundColor(
                    ContextCompat.getColor(context, R.color.theme_color_accent)
                )
            } else if (item.canModifyAlarmType || item.camera.type != 1) {
                if (item.canModifyAlarmType) {
                    if (item.camera.type != 1) text = supportCloudText
                } else {
                    text = ""
                }
            }
        }
        return text
    }

    /**
     * Option index 0 (video) maps to type 2 and any other index maps to type 1. This mirrors the
     * preselection, where type 2 selects video and every other type selects image.
     */
    private fun Context.showAlarmTypePopup(currentType: Int, onTypeSelected: (type: Int) -> Unit) {
        val options = listOf(
            getString(R.string.hs_event_record_video),
            getString(R.string.hs_event_record_image)
        )

        val selected = if (currentType == 2) options[0] else options[1]
        val contentView = SingleSelectionView(this).also {
            it.setDataWithCallback(options.toMutableList(), selected) { item ->
                if (item == 0) {
                    onTypeSelected.invoke(2)
                } else {
                    onTypeSelected.invoke(1)
                }

                popupWindow?.dismiss()
            }
        }

        val title = getString(R.string.hs_choose_alarm_message_style)
        popupWindow = VasMaintenanceBottomSheet
            .Builder(this, contentView, title, ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()

        popupWindow?.takeIf { !it.isShowing() }?.show()
    }

    class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun createViewHolder(parent: ViewGroup): CameraViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.vas_armed_alarm_item_associate_camera_select,
                    parent,
                    false
                )

                return CameraViewHolder(view)
            }
        }
    }
}
