/*
 * Binds a RecyclerView list with four row types. Types 1 and 3 are camera and sensor headers
 * sharing one layout; types 2 and 4 are camera and sensor device rows sharing another. Binding a
 * header stores its capacity in cameraCount or sensorCount. The device rows below then compare
 * against those stored values, so each device row's limit is whatever its header last stored. A
 * device row's checkbox writes the choice into deviceBean.state (1 selected, 0 not), which the
 * edit activity later serialises. The change is then reported to the CheckedChangeListener.
 */
package com.tuya.security.vas.setting.hosting.camera

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import unnamed.BaseMultiItemAdapter
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ToastUtil2
import unnamed.ViewIds

/**
 * Item types: 1 camera title, 2 camera, 3 sensor title, 4 sensor
 */
class HostingDeviceAdapter(data: ArrayList<HostingMutableDeviceBean>) :
    BaseMultiItemAdapter<HostingMutableDeviceBean, BaseViewHolder>(data) {
    /**
     * If no listener is set, changes are still written to the beans but not reported.
     */
    private var checkedListener: CheckedChangeListener? = null
    /**
     * Stays 0 until a sensor header is bound; with 0, any sensor check is rejected unless
     * sensorUsed is negative.
     */
    private var sensorCount = 0
    private var cameraCount = 0

    /**
     * The type numbers here must match the itemType values the edit activity filters on (2 and 4).
     */
    init {
        addItemType(1, LayoutResources3.vas_hosting_protection_item_top_tile_layout)
        addItemType(2, LayoutResources3.vas_armed_alarm_item_hosting_camera)
        addItemType(3, LayoutResources3.vas_hosting_protection_item_top_tile_layout)
        addItemType(4, LayoutResources3.vas_armed_alarm_item_hosting_camera)
    }

    /**
     * Only device rows get a click target on cl_item; header rows get none.
     */
    override fun bindClickListener(viewHolder: BaseViewHolder?) {
        super.bindClickListener(viewHolder)
        when (viewHolder?.itemViewType) {
            2 -> {
                viewHolder.addOnClickListener(ViewIds.cl_item)
            }
            4 -> {
                viewHolder.addOnClickListener(ViewIds.cl_item)
            }

        }
    }

    override fun convert(helper: BaseViewHolder?, item: HostingMutableDeviceBean?) {
        when (helper?.itemViewType) {
            1 -> {
                cameraCount = item?.cameraCount ?: 0
                helper.setText(
                    ViewIds.tv_title,
                    if (item?.isEdited == true) {
                        mContext.getString(StringResources.hs_choose_camera)
                    } else {
                        // A capacity of 0 or 999 and above is shown as the plain title. Otherwise
                        // the format is filled with used and capacity, e.g. cameraUsed 3 and
                        // cameraCount 5.
                        if (cameraCount >= 999 || cameraCount == 0) {
                            mContext.getString(StringResources.hs_camera_title)
                        } else {
                            String.format(
                                mContext.getString(StringResources.hosting_camera_used),
                                item?.cameraUsed, cameraCount
                            )
                        }
                    }
                )
            }
            2 -> {
                helper.getView<SimpleDraweeView>(ViewIds.sdv_icon)
                    .setImageURI(item?.deviceBean?.icon)
                helper.setText(ViewIds.tv_device, item?.deviceBean?.name)
                helper.setText(
                    ViewIds.tv_location,
                    TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item?.deviceBean?.deviceId)?.name
                )
                val cb = helper.getView<CheckBox>(ViewIds.cb_selected)
                // Device rows require a non-null item; a null one throws here.
                val isEdit = item!!.isEdited
                helper.setVisible(ViewIds.cb_selected, isEdit)
                // Only state 1 counts as checked; null or any other value shows unchecked.
                val isCheck = item.deviceBean?.state == 1
                // The old listener is removed first because views are recycled. Otherwise
                // setChecked would fire the previous item's listener and rewrite that item's
                // state.
                cb.setOnCheckedChangeListener(null)
                helper.setChecked(ViewIds.cb_selected, isCheck)
                cb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(p0: CompoundButton?, flag: Boolean) {
                        ViewTrackerAgent.onCheckedChanged(p0, flag)
                        // Only checking is limited; unchecking always passes. Example: cameraUsed
                        // 5 with cameraCount 5 rejects the check. The revert then fires this
                        // listener again with flag false, which takes the else branch, writes
                        // state 0 and notifies.
                        if (item.cameraUsed >= cameraCount && flag) {
                            ToastUtil2.showToast(mContext,
                                String.format(
                                    mContext.getString(StringResources.ty_hosting_selectdevice_limit_tip),
                                    item.cameraCount
                                )
                            )
                            helper.setChecked(ViewIds.cb_selected, false)
                        } else {
                            // Writes into the same bean the adapter holds, which is where the save
                            // action reads it.
                            item.deviceBean?.state = if (flag) 1 else 0
                            // The listener runs later on this thread's looper, after
                            // onCheckedChanged returns, and adapterPosition is read only then.
                            // Without a looper, no notification is sent.
                            Looper.myLooper()?.let {
                                Handler(it).post {
                                    checkedListener?.onItemChecked(helper.itemViewType, flag, helper.adapterPosition)
                                }
                            }
                        }
                    }
                })
                // A null isOnline counts as offline.
                if (item.deviceBean?.isOnline == true) {
                    helper.getView<TextView>(ViewIds.tv_offline).visibility = View.GONE
                } else {
                    helper.getView<TextView>(ViewIds.tv_offline).visibility = View.VISIBLE
                }
            }
            3 -> {
                sensorCount = item?.sensorCount ?: 0
                helper.setText(
                    ViewIds.tv_title,
                    if (item?.isEdited == true) {
                        mContext.getString(StringResources.hs_choose_sensor)
                    } else {
                        if (sensorCount >= 999 || sensorCount == 0) {
                            mContext.getString(StringResources.hs_hosting_sensor)
                        } else {
                            String.format(
                                mContext.getString(StringResources.hosting_sensor_used),
                                item?.sensorUsed, sensorCount
                            )
                        }
                    }
                )
            }

            4 -> {
                helper.getView<SimpleDraweeView>(ViewIds.sdv_icon)
                    .setImageURI(item?.deviceBean?.icon)
                helper.setText(ViewIds.tv_device, item?.deviceBean?.name)
                helper.setText(
                    ViewIds.tv_location,
                    TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item?.deviceBean?.deviceId)?.name
                )
                val cb = helper.getView<CheckBox>(ViewIds.cb_selected)
                val isEdit = item!!.isEdited
                helper.setVisible(ViewIds.cb_selected, isEdit)
                val isCheck = item.deviceBean?.state == 1
                cb.setOnCheckedChangeListener(null)
                helper.setChecked(ViewIds.cb_selected, isCheck)
                cb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(p0: CompoundButton?, flag: Boolean) {
                        ViewTrackerAgent.onCheckedChanged(p0, flag)
                        // Same rule as for cameras, using sensorUsed, the stored sensorCount, and
                        // item.sensorCount in the toast.
                        if (item.sensorUsed >= sensorCount && flag) {
                            ToastUtil2.showToast(mContext,
                                String.format(
                                    mContext.getString(StringResources.ty_hosting_selectdevice_limit_tip),
                                    item.sensorCount
                                )
                            )
                            helper.setChecked(ViewIds.cb_selected, false)
                        } else {
                            item.deviceBean?.state = if (flag) 1 else 0
                            Looper.myLooper()?.let {
                                Handler(it).post {
                                    checkedListener?.onItemChecked(helper.itemViewType, flag, helper.adapterPosition)
                                }
                            }
                        }
                    }
                })
                if (item.deviceBean?.isOnline == true) {
                    helper.getView<TextView>(ViewIds.tv_offline).visibility = View.GONE
                } else {
                    helper.getView<TextView>(ViewIds.tv_offline).visibility = View.VISIBLE
                }
            }
        }
    }

    fun setCheckedListener(checkedListener: CheckedChangeListener) {
        this.checkedListener = checkedListener
    }

    /**
     * Receives the row type (2 or 4), the new checked state and the row's adapter position at the
     * time the posted call runs.
     */
    interface CheckedChangeListener {
        /**
         * 勾选状态改变
         *
         * @param isChecked
         */
        fun onItemChecked(itemType: Int, isChecked: Boolean, positon: Int)
    }

}
