/*
 * Builds the list of camera setting functions for one device and routes user actions to them.
 * initFuncs rebuilds funcs from mMQTTCamera on every use. It always adds OutOffBoundsFunc first,
 * and adds OutOfBoundsSetFunc only while isOutOffBoundsOn is true. collectDisplayItems refreshes
 * that list and gathers rows from the supported functions. operateFunc dispatches against whatever
 * list the last refresh produced.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

class CameraFuncManager4(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseCameraPresenter(ctx, devId, handler) {

    private val funcs = mutableListOf<ICameraFunc>()

    private val displayItems = mutableListOf<IDisplayableItem<*>>()

    init {
        initFuncs()
    }

    fun collectDisplayItems(): List<IDisplayableItem<*>> {
        initFuncs()
        // 清除item
        displayItems.clear()
        val validFuncs = funcs.filter { it.isSupport() }
        for (func in validFuncs) {
            displayItems.addAll(func.getDisplayableItemClassType(mContext))
        }
        // The same internal list is returned each time, so the next call's clear() also empties
        // what a caller kept.
        return displayItems
    }

    fun operateFunc(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
            // Funcs are searched in insertion order, and the first whose id equals id or is a
            // prefix of it gets the call.
            funcs.firstOrNull { target -> target.getId() == id || id?.startsWith(target.getId()) == true}?.onOperate(id, type, status, mHandler)
    }

    private fun initFuncs() {
        funcs.clear()
        val outOfBoundsFunc = OutOffBoundsFunc(mMQTTCamera)
        funcs.add(outOfBoundsFunc)
        if(outOfBoundsFunc.isOutOffBoundsOn){
            funcs.add(OutOfBoundsSetFunc(mMQTTCamera))
        }
    }

    companion object
}
