/*
 * Converts group-device response beans, group device beans and plain device beans into
 * GroupDeviceBean or GroupDeviceDetailBean lists. Each function returns an empty list for null
 * input and otherwise keeps the input order. The device bean, home name and room name are filled
 * from HomeGroupManager lookups. The functions differ mainly in where the checked and online
 * values come from, and the extension wrappers at the end call them on the receiver list.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

/**
 * The device bean is looked up by devId, while online is copied from isDevOnline alone; no home or
 * room names are set.
 */
fun toGroupDeviceBeans(respBeans: List<GroupDeviceRespBean>?): List<GroupDeviceBean> {
    return if (respBeans != null) {
        val mapTo = ArrayList<GroupDeviceBean>(respBeans.size)
        for (respBean in respBeans) {
            val groupDeviceBean: GroupDeviceBean = GroupDeviceBean()
            groupDeviceBean.setDeviceBean(HomeGroupManager.getDeviceBean8(respBean.getDevId()))
            groupDeviceBean.setChecked(respBean.isChecked)
            groupDeviceBean.setProductId(respBean.getProductId())
            groupDeviceBean.setOnline(respBean.isDevOnline())
            mapTo.add(groupDeviceBean)
        }
        mapTo.toList()
    } else {
        ArrayList()
    }
}

/**
 * Null elements are skipped, so [a, null, b] yields two details.
 */
fun toGroupDetailsFromBeans(beans: List<GroupDeviceBean?>?): MutableList<GroupDeviceDetailBean> {
    return if (beans != null) {
        val result = ArrayList<GroupDeviceDetailBean>(beans.size)
        for (bean in beans.filterNotNull()) {
            val groupDeviceDetailBean: GroupDeviceDetailBean = GroupDeviceDetailBean()
            groupDeviceDetailBean.setChecked(bean.isChecked)
            groupDeviceDetailBean.setDeviceBean(bean.getDeviceBean())
            groupDeviceDetailBean.setProductId(bean.getProductId())
            // Online if either flag says so: isOnline() false with getIsOnline() true gives true,
            // and a missing device bean counts as false.
            groupDeviceDetailBean.setOnline(if (bean.isOnline() || bean.getDeviceBean()?.getIsOnline() == true) true else false)
            // Every element gets the same relation name as its home name.
            groupDeviceDetailBean.setBelongHomeName(HomeGroupManager.getRelationName())
            // The room name is set only when the element carries a device bean.
            bean.getDeviceBean()?.let { groupDeviceDetailBean.setBelongRoomName(HomeGroupManager.getSubSpaceName(it.getDevId())) }
            result.add(groupDeviceDetailBean)
        }
        result.toMutableList()
    } else {
        ArrayList()
    }
}

/**
 * Every detail gets the same checked value, isCheck, and online is taken from the device itself.
 */
fun toDetailsWithCheck(devices: List<DeviceBean>?, isCheck: Boolean): List<GroupDeviceDetailBean> {
    return if (devices != null) {
        val result = ArrayList<GroupDeviceDetailBean>(devices.size)
        for (device in devices) {
            val detailBean: GroupDeviceDetailBean = GroupDeviceDetailBean()
            detailBean.setChecked(isCheck)
            detailBean.setDeviceBean(device)
            detailBean.setProductId(device.productId)
            detailBean.setOnline(device.isOnline)
            detailBean.setBelongHomeName(HomeGroupManager.getRelationName())
            detailBean.setBelongRoomName(HomeGroupManager.getSubSpaceName(device.getDevId()))
            result.add(detailBean)
        }
        result.toList()
    } else {
        ArrayList()
    }
}


/**
 * Same as toDetailsWithCheck except that setChecked is never called, so checked keeps the bean's
 * default.
 */
fun toDetailsFromDevices(devices: List<DeviceBean>?): List<GroupDeviceDetailBean> {
    return if (devices != null) {
        val result = ArrayList<GroupDeviceDetailBean>(devices.size)
        for (device in devices) {
            val detailBean: GroupDeviceDetailBean = GroupDeviceDetailBean()
            detailBean.setDeviceBean(device)
            detailBean.setProductId(device.productId)
            detailBean.setOnline(device.isOnline)
            detailBean.setBelongHomeName(HomeGroupManager.getRelationName())
            detailBean.setBelongRoomName(HomeGroupManager.getSubSpaceName(device.getDevId()))
            result.add(detailBean)
        }
        result.toList()
    } else {
        ArrayList()
    }
}

/**
 * The room name is looked up by the response's devId, so it is set even when the device lookup
 * yields null.
 */
fun toDetailsFromRespBeans(respBeans: List<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
    return if (respBeans != null) {
        val respBeui = ArrayList<GroupDeviceDetailBean>(respBeans.size)
        for (respBean in respBeans) {
            val groupDeviceDetailBean: GroupDeviceDetailBean = GroupDeviceDetailBean()
            groupDeviceDetailBean.setChecked(respBean.isChecked)
            groupDeviceDetailBean.setDeviceBean(HomeGroupManager.getDeviceBean8(respBean.getDevId()))
            groupDeviceDetailBean.setProductId(respBean.getProductId())
            // Online if either the looked-up bean or the response reports online; a null bean
            // leaves isDevOnline alone to decide.
            groupDeviceDetailBean.setOnline(if (groupDeviceDetailBean.getDeviceBean()?.isOnline == true || respBean.isDevOnline()) true else false)
            groupDeviceDetailBean.setBelongHomeName(HomeGroupManager.getRelationName())
            groupDeviceDetailBean.setBelongRoomName(HomeGroupManager.getSubSpaceName(respBean.getDevId()))
            respBeui.add(groupDeviceDetailBean)
        }
        respBeui.toList()
    } else {
        ArrayList()
    }
}

/**
 * Same as toDetailsFromRespBeans except for online: a device counts as online only when its
 * gateway is online too, so isGwOnline false with isDevOnline true gives false. The looked-up
 * bean's state is ignored.
 */
fun toDetailsFromRespGwOnline(respBeans: List<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
    return if (respBeans != null) {
        val respBeui = ArrayList<GroupDeviceDetailBean>(respBeans.size)
        for (respBean in respBeans) {
            val groupDeviceDetailBean: GroupDeviceDetailBean = GroupDeviceDetailBean()
            groupDeviceDetailBean.setChecked(respBean.isChecked)
            groupDeviceDetailBean.setDeviceBean(HomeGroupManager.getDeviceBean8(respBean.getDevId()))
            groupDeviceDetailBean.setProductId(respBean.getProductId())
            groupDeviceDetailBean.setOnline(if (respBean.isGwOnline()) respBean.isDevOnline() else false)
            groupDeviceDetailBean.setBelongHomeName(HomeGroupManager.getRelationName())
            groupDeviceDetailBean.setBelongRoomName(HomeGroupManager.getSubSpaceName(respBean.getDevId()))
            respBeui.add(groupDeviceDetailBean)
        }
        respBeui.toList()
    } else {
        ArrayList()
    }
}

// The same conversions called on the list itself.
@JvmName("toGroupDeviceBeansOfList")
fun List<GroupDeviceRespBean>?.toGroupDeviceBeans(): List<GroupDeviceBean> = toGroupDeviceBeans(this)

@JvmName("toGroupDetailsFromBeansOfList")
fun List<GroupDeviceBean>?.toGroupDetailsFromBeans(): MutableList<GroupDeviceDetailBean> = toGroupDetailsFromBeans(this)

/**
 * This wrapper and the next copy their result with toMutableList so that they return a
 * MutableList.
 */
@JvmName("toDetailsWithCheckOfList")
fun List<DeviceBean>?.toDetailsWithCheck(isCheck: Boolean): MutableList<GroupDeviceDetailBean> = toDetailsWithCheck(this, isCheck).toMutableList()

@JvmName("toDetailsFromDevicesOfList")
fun List<DeviceBean>?.toDetailsFromDevices(): MutableList<GroupDeviceDetailBean> = toDetailsFromDevices(this).toMutableList()

@JvmName("toDetailsFromRespBeansOfList")
fun List<GroupDeviceRespBean>?.toDetailsFromRespBeans(): List<GroupDeviceDetailBean> = toDetailsFromRespBeans(this)
