/*
 * Binds a two-level list of locations (groups) and their devices (children) to an expandable list,
 * and records which devices are selected in a no-disturb device list. Group rows show the location
 * name, an expand arrow and a checkbox that is ticked only when every device of that location is
 * in checkedDeviceIds. Child rows show the device name, an icon and their own checkbox. Clicks on
 * either kind of row change the shared checkedDeviceIds set and then call notifyDataSetChanged, so
 * every visible row is rebound from that set. updateBeans swaps the list contents in place.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.message.R
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.wiserlib.WiserCommonManager
import com.tuya.smart.wiserlib.WiserEquipmentStatus

/**
 * beans is cleared and refilled by updateBeans rather than replaced. checkedDeviceIds is the
 * caller's own set, so the caller sees every selection change the adapter makes.
 */
class NoDisturbDeviceAdapter(
    private val context: Context,
    private val beans: ArrayList<NodisturbDevicesBean>,
    private val checkedDeviceIds: MutableSet<String>
) : BaseExpandableListAdapter() {

    /**
     * Gets the children at the specified position
     */
    override fun getChild(groupPosition: Int, childPosition: Int): NodisturbDevicesBean.DeviceBean {
        return beans[groupPosition].devices[childPosition]
    }

    /**
     * Gets the id of the children at the specified position
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The id is only the index inside the group, so each group reuses the same ids (0, 1, 2,
        // and so on).
        return childPosition.toLong()
    }

    /**
     * child view
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        // If the group or child position is outside the current data, the method returns null and
        // does not build a row.
        if (beans.size > groupPosition) {
            val deviceBeans = beans[groupPosition].devices
            if (deviceBeans.size > childPosition) {
                var deviceViewHolder: DeviceViewHolder
                var view: View? = convertView
                // Reuses the holder stored in the recycled view's tag. A new layout is inflated
                // only when there is no view to recycle.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.personal_item_nodisturb_device, parent, false)
                    deviceViewHolder = DeviceViewHolder(view!!)
                    view!!.setTag(deviceViewHolder)
                } else {
                    deviceViewHolder = view.tag as DeviceViewHolder
                }

                // 判断是否需要修改背景色
                if (PadLayoutUtils.shouldApplyPadDialog()) {
                    // On the pad layout, only the final child of the final group gets the rounded
                    // bottom background and no divider. For example, with 3 groups where the last
                    // has 2 devices, only group 2, child 1 matches.
                    if (groupPosition == beans.size - 1&&childPosition == deviceBeans.size - 1) {
                        deviceViewHolder.view.setBackgroundResource(R.drawable.pad_white_bottom_radius_bg)
                        // 隐藏底线
                        deviceViewHolder.view.findViewById<View>(R.id.bottomLine)?.visibility = View.GONE
                    } else {
                        // Recycled views can carry the rounded background, so every other row must
                        // reset the plain colour and show the divider again.
                        deviceViewHolder.view.setBackgroundColor(context.resources.getColor(R.color.uispecs_sewiser_list_bg_color))
                        deviceViewHolder.view.findViewById<View>(R.id.bottomLine)?.visibility = View.VISIBLE
                    }
                }

                deviceViewHolder.nameView.text = deviceBeans[childPosition].deviceName
                // The icon is chosen in this order: the WiserCommonManager status icon, then the
                // bean's deviceIcon URL, then the default drawable.
                if (WiserCommonManager.hasIcon(deviceBeans[childPosition].devId)) {
                    val map = WiserCommonManager.instantPowerMap
                    val status: WiserEquipmentStatus = map!![deviceBeans[childPosition].devId]!!
                    val uri = Uri.parse(status.icon)
                    val controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setAutoPlayAnimations(true).build()
                    deviceViewHolder.iconView.controller = controller
                } else if (!TextUtils.isEmpty(deviceBeans[childPosition].deviceIcon)) {
                    val uri = Uri.parse(deviceBeans[childPosition].deviceIcon)
                    val controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setAutoPlayAnimations(true).build()
                    deviceViewHolder.iconView.controller = controller
                } else {
                    deviceViewHolder.iconView.setActualImageResource(R.drawable.nodisturb_icon_default)
                }
                val devId: String = deviceBeans[childPosition].devId
                val isSelected = checkedDeviceIds.contains(devId)
                // Both branches set the state explicitly, because a recycled view may still show
                // the previous device's tick.
                if (isSelected) {
                    deviceViewHolder.checkBox.setCheckedState(true, false)
                } else {
                    deviceViewHolder.checkBox.setCheckedState(false, false)
                }
                // The whole row takes the click, since the holder makes the checkbox itself
                // non-clickable. The device id is read again from the captured list when the click
                // happens.
                deviceViewHolder.layout.setOnClickListener { v ->
                    ViewTrackerAgent.onClick(v)
                    val devId: String = deviceBeans[childPosition].devId
                    if (checkedDeviceIds.contains(devId)) {
                        checkedDeviceIds.remove(devId)
                    } else {
                        checkedDeviceIds.add(devId)
                    }
                    // Rebinding all rows also updates the group checkbox, which depends on whether
                    // every device in the group is now selected.
                    notifyDataSetChanged()
                }
                return view
            }
        }
        return null
    }

    /**
     * Number of children arranged by group
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return beans[groupPosition].devices.size
    }

    /**
     * Gets the group based on the specified group location
     */
    override fun getGroup(groupPosition: Int): NodisturbDevicesBean {
        return beans[groupPosition]
    }

    /**
     * Gets the number of group packets
     */
    override fun getGroupCount(): Int {
        return beans.size
    }

    /**
     * Gets the group's ID
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * group Viewgroup
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        if (beans.size > groupPosition) {
            val deviceFamilyViewHolder: DeviceFamilyViewHolder
            var view: View? = convertView

            if (view == null) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.personal_item_nodisturb_device_family, parent, false)
                deviceFamilyViewHolder = DeviceFamilyViewHolder(view!!)
                view!!.setTag(deviceFamilyViewHolder)
            } else {
                // On this branch convertView is the same object as view, so its tag holds the
                // DeviceFamilyViewHolder set when it was inflated.
                deviceFamilyViewHolder = convertView!!.tag as DeviceFamilyViewHolder
            }

            // 判断是否需要改变背景色
            if (PadLayoutUtils.shouldApplyPadDialog()) {
                // The last group gets the rounded bottom only while collapsed. When it is
                // expanded, its last child row carries the rounded background instead.
                if (!isExpanded && groupPosition == beans.size - 1) {
                    // 鋪上圓角背景，並隐藏底線
                    deviceFamilyViewHolder.view.setBackgroundResource(R.drawable.pad_white_bottom_radius_bg)
                    deviceFamilyViewHolder.view.findViewById<View>(R.id.bottomLine)?.visibility = View.GONE
                } else {
                    deviceFamilyViewHolder.view.setBackgroundColor(context.resources.getColor(R.color.uispecs_sewiser_list_bg_color))
                    deviceFamilyViewHolder.view.findViewById<View>(R.id.bottomLine)?.visibility = View.VISIBLE
                }
            }

            if (isExpanded) {
                // The arrow is unrotated when the group is expanded and turned 180 degrees when it
                // is collapsed.
                deviceFamilyViewHolder.pushPullIcon.rotation = 0f
            } else {
                deviceFamilyViewHolder.pushPullIcon.rotation = 180f
            }
            deviceFamilyViewHolder.nameView.text = beans[groupPosition].locationName
            // allChecked is worked out when the row is bound, and the click listener below keeps
            // this value. Each notifyDataSetChanged rebinds the row and refreshes it.
            val allChecked = isAllDevicesChecked(beans[groupPosition])
            if (allChecked) {
                deviceFamilyViewHolder.checkBox.setCheckedState(true, false)
            } else {
                deviceFamilyViewHolder.checkBox.setCheckedState(false, false)
            }
            deviceFamilyViewHolder.checkBox.setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                val nodisturbDevicesBean: NodisturbDevicesBean = beans[groupPosition]
                // If the group was fully checked, every device id in it is removed. Otherwise only
                // the missing ids are added. For example, a group with A and B where only A is
                // checked ends up with A and B both checked.
                if (allChecked) {
                    for (deviceBean in nodisturbDevicesBean.devices) {
                        if (checkedDeviceIds.contains(deviceBean.devId)) {
                            checkedDeviceIds.remove(deviceBean.devId)
                        }
                    }
                } else {
                    for (deviceBean in nodisturbDevicesBean.devices) {
                        if (!checkedDeviceIds.contains(deviceBean.devId)) {
                            checkedDeviceIds.add(deviceBean.devId)
                        }
                    }
                }
                // Child rows of this group rebind from the updated set, so their checkboxes follow
                // the group action.
                notifyDataSetChanged()
            }
            return view
        }
        return null
    }

    /**
     * Can there be a stable ID?The group and children ids are the same even if the underlying data is changed
     */
    override fun hasStableIds(): Boolean {
        // The adapter reports stable ids even though the ids come from positions (see getGroupId
        // and getChildId).
        return true
    }

    /**
     * Whether children of a particular group can be selected (can be clicked)
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches the group row's subviews so that recycled views skip repeated findViewById calls.
     */
    internal class DeviceFamilyViewHolder(var view: View) {
        val nameView: TextView = view.findViewById(R.id.tv_device_family_name)
        val checkBox: CheckBoxWithAnim = view.findViewById(R.id.iv_nodisturb_family_check)
        val pushPullIcon: ImageView = view.findViewById(R.id.iv_family_push_pull_icon)

        init {
            // Direct taps on the checkbox are turned off here, and a listener is attached during
            // getGroupView.
            checkBox.setClickable(false)
        }
    }

    /**
     * Caches the device row's subviews. Clicks are handled by the layout container, not by the
     * checkbox.
     */
    internal class DeviceViewHolder(var view: View) {
        val nameView: TextView = view.findViewById(R.id.tv_device_name)
        val iconView: SimpleDraweeView = view.findViewById(R.id.iv_device_icon)
        val layout: RelativeLayout = view.findViewById(R.id.rl_nodisturb_device)
        val checkBox: CheckBoxWithAnim = view.findViewById(R.id.iv_nodisturb_device_check)

        init {
            checkBox.setClickable(false)
        }
    }

    /**
     * Returns false at the first device that is not in checkedDeviceIds. A location with no
     * devices therefore returns true and shows as checked.
     */
    fun isAllDevicesChecked(nodisturbDevicesBean: NodisturbDevicesBean): Boolean {
        for (deviceBean in nodisturbDevicesBean.devices) {
            if (!checkedDeviceIds.contains(deviceBean.devId)) {
                return false
            }
        }
        return true
    }

    fun updateBeans(beans: ArrayList<NodisturbDevicesBean>) {
        // The copy is taken first, so that when the caller passes this same list object, clear()
        // does not empty the source before addAll runs.
        val newBeans = ArrayList(beans)
        this.beans.clear()
        this.beans.addAll(newBeans)
        notifyDataSetChanged()
    }
}
