/*
 * Holds one device row for a RecyclerView list, looking up its image, icon, name, online-status
 * and room-name views once at construction so an adapter can fill them without repeated
 * findViewById calls.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val deviceImage: SimpleDraweeView = itemView.findViewById(SpeechDeviceIds.imgDevice)
    val iconView: ImageView = itemView.findViewById(SpeechDeviceIds.imgIcon)
    val deviceNameView: TextView = itemView.findViewById(SpeechDeviceIds.tvDeviceName)
    val onlineView: TextView = itemView.findViewById(SpeechDeviceIds.tvOnLine)
    val roomNameView: TextView = itemView.findViewById(SpeechDeviceIds.tvRoomName)
}
