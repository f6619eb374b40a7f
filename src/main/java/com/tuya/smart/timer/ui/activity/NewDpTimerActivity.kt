/*
 * Timer list screen that opens the "addAlarm" setting page for editing and loads timers through a
 * DpTimerRepository; BleAlarmActivity overrides both.
 */
package com.tuya.smart.timer.ui.activity

import android.os.Bundle
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import unnamed.DpTimerRepository
import unnamed.SchemeNavigator
import unnamed.ServiceLocator

open class NewDpTimerActivity : TimerActivity() {
    override fun openTimerEditor(timerInfo: AlarmTimerBean?) {
        // Without a view model no wrapper bean can be built, so the request is ignored.
        if (timerViewModel == null) {
            return
        }
        val bundle = Bundle()

        val bean = timerViewModel!!.toWrapperBean(timerInfo)
        bean.groupId = groupId
        // 群组定时以群组 id 作为 devId
        if (groupId != 0L) {
            bean.devId = groupId.toString()
        }

        bundle.putParcelable("GWTIMER", bean)
        bundle.putAll(intent.extras)


        // Request code 2 means a new timer, 1 an edit.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(this, "addAlarm", bundle, if (timerInfo==null) 2 else 1))
    }

    override fun createRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        return DpTimerRepository(
            ServiceLocator.findService(AbsTimerService::class.java.name) as AbsTimerService,
            taskName,
            devId,
            groupId
        )
    }
}
