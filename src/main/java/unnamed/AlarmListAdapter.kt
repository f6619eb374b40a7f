/*
 * Binds a mixed list of alarm rows to views. Type 1 items are cast to AlarmTitleBean and show a
 * title and creation date. Type 2 items are cast to AlarmContentBean and show a label built from
 * device and room names. The init block ties each type number to a resource, so convert relies on
 * each item's itemType matching its bean class.
 */
package unnamed

import android.text.TextUtils
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.security.ui.bean.AlarmContentBean
import com.tuya.security.ui.bean.AlarmTitleBean

class AlarmListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(
            1,
            ProtectionStrings.protection_security_item_alarm_title_message
        )
        addItemType(2, ProtectionStrings.protection_security_item_alarm_message)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity) {
        // A null holder leaves the row unbound.
        if (helper == null) {
            return
        }
        when (item.itemType) {
            1 -> {
                // The cast throws ClassCastException if an item reports type 1 but is not an
                // AlarmTitleBean.
                val alarmTitleBean = item as AlarmTitleBean
                helper.setText(HomepageIds.homepage_item_alarm_type_tv, alarmTitleBean.title)
                helper.setText(HomepageIds.homepage_item_alarm_time_tv, alarmTitleBean.createDate)
                refreshTime()
            }
            2 -> {
                val alarmContentBean = item as AlarmContentBean
                // The title row is hidden only when both names are empty; otherwise it is set
                // visible again, so a holder hidden for an earlier item is restored.
                if (TextUtils.isEmpty(alarmContentBean.deviceName) && TextUtils.isEmpty(alarmContentBean.roomName)) {
                    helper.setVisible(HomepageIds.homepage_item_alarm_title_rl, false);
                } else {
                    helper.setVisible(HomepageIds.homepage_item_alarm_title_rl, true);

                    // Example: device "Lamp" with room "Hall" gives "Lamp[Hall]"; with an empty
                    // device name, only the room is shown, e.g. "Hall".
                    val builder = StringBuilder()
                    if (!TextUtils.isEmpty(alarmContentBean.deviceName)) {
                        builder.append(alarmContentBean.deviceName)
                        if (!TextUtils.isEmpty(alarmContentBean.roomName)) {
                            builder.append("[")
                            builder.append(alarmContentBean.roomName)
                            builder.append("]")
                        }
                    } else {
                        builder.append(alarmContentBean.roomName)
                    }

                    helper.setText(HomepageIds.homepage_item_alarm_title_tv, builder.toString())
                }
            }
        }


    }
}
