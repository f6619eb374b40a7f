/*
 * Timer list screen that replaces the parent's view model and repository with BleTimerViewModel
 * and BleTimerRepository, blocks editing while the device is offline, and routes edits to the
 * "bleAlarmSetting" page. initViewModel must run before initData and openTimerEditor, which
 * dereference timerViewModel with !!, and initView must set presenter before the offline branch
 * uses it. Its observers turn view-model events into presenter refreshes, an error toast and a
 * syncing loading toast.
 */
package com.tuya.smart.timer.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import com.tuya.smart.widget.loading.api.ITYLoadingToastController
import unnamed.BleTimerRepository
import unnamed.BleTimerViewModel
import unnamed.LoadingToastHelper
import unnamed.R
import unnamed.SchemeNavigator
import unnamed.ServiceLocator
import unnamed.TimerPresenter
import unnamed.TimerUseCaseImpl
import unnamed.TimerViewModel
import unnamed.ToastBuilderImpl

class BleAlarmActivity : NewDpTimerActivity() {
    var deviceBean : DeviceBean? = null

    private var loadingToastController: ITYLoadingToastController? = null

    override fun openTimerEditor(timerInfo: AlarmTimerBean?) {
        // 设备离线时交给 presenter 处理，不打开设置页
        if (deviceBean != null && !deviceBean!!.isOnline) {
            presenter!!.refresh()
            return
        }
        val bundle = Bundle()

        val bean = timerViewModel!!.toWrapperBean(timerInfo)

        // Unlike the parent, devId stays the device id even when a group id is set.
        bean.groupId = groupId
        bean.devId = devId

        bundle.putParcelable("GWTIMER", bean)
        bundle.putAll(intent.extras)


        // Request code 2 marks a new timer and 1 an edit of an existing one.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(this, "bleAlarmSetting", bundle, if (timerInfo==null) 2 else 1))
    }

    /**
     * Holds only because initViewModel stores a BleTimerViewModel; any other value, null included,
     * makes the cast throw.
     */
    fun TimerViewModel?.asBleTimerViewModel(): BleTimerViewModel {
        return this as BleTimerViewModel
    }

    override fun initData() {
        val timerService : AbsTimerService = ServiceLocator.getInstance().getService(AbsTimerService::class.java.name) as AbsTimerService
        deviceBean = timerService.getDeviceBean(devId)
        timerViewModel!!.asBleTimerViewModel().loadData()
    }

    override fun initView() {
        super.initView()
        presenter = TimerPresenter(this, devId)

    }

    override fun createTimerUseCase(): ITimerUseCase {
        return TimerUseCaseImpl(createRepository(), timerViewModel)
    }
    override fun initViewModel() {
        timerViewModel = ViewModelProvider(this).get(
            BleTimerViewModel::class.java
        )
        // createTimerUseCase is evaluated after the assignment above, so the use case receives
        // this BleTimerViewModel rather than null.
        timerViewModel?.initialize(devId, gwId,
            intent.getIntExtra("extra_repeat_mode", 0),
            taskName, dpList, createTimerUseCase())
    }

    override fun createRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        return BleTimerRepository(
            ServiceLocator.findService(AbsTimerService::class.java.name) as AbsTimerService,
            taskName,
            devId,
            groupId
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()

        timerViewModel?.asBleTimerViewModel()?.successLiveData?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(success: Boolean?) {
                // Refreshes on every emitted value, false included.
                presenter?.refresh()
            }
        })

        timerViewModel?.asBleTimerViewModel()?.resultLiveData?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(success: Boolean?) {
                // Every emission, whatever its value, builds the unknown-error toast.
                ToastBuilderImpl.createBuilder(this@BleAlarmActivity)
                    .setContent(getString(R.string.ty_alarm_ble_alarm_error_unknow))
                    .build();
            }
        })

        timerViewModel?.asBleTimerViewModel()?.syncingLiveData?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(syncing: Boolean?) {
                if (syncing!!) {
                   // Each true creates a new controller and keeps only the latest, which is the
                   // one a later false dismisses; a false before any true does nothing.
                   loadingToastController = LoadingToastHelper.createLoadingController(getString(R.string.ty_alarm_ble_alarm_syncing))
                    loadingToastController?.show(this@BleAlarmActivity)
                } else {
                    loadingToastController?.dismiss()
                }
            }
        })
    }

    companion object
}
