/*
 * Timer setting screen that swaps in BleTimerSettingViewModel and a TimerSettingRepository built
 * from the located AbsTimerService, and keeps its own TimerPresenter for the timer's device. The
 * presenter is only created in initIntentData, so success events that arrive before then skip the
 * refresh through the safe call.
 */
package com.tuya.smart.timer.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import unnamed.BleTimerSettingViewModel
import unnamed.R
import unnamed.ServiceLocator
import unnamed.TimerPresenter
import unnamed.TimerSettingRepository
import unnamed.TimerSettingViewModel
import unnamed.ToastBuilderImpl

class BleAlarmSettingActivity : TimerSettingActivity() {
    private var presenter: TimerPresenter? = null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(BleTimerSettingViewModel::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.asBleSettingViewModel()?.successLiveData?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(success: Boolean?) {
                // Only true refreshes; false does nothing.
                if (success!!)
                    presenter?.refresh()
            }
        })

        viewModel?.asBleSettingViewModel()?.resultLiveData?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(data: Boolean?) {
                ToastBuilderImpl.createBuilder(this@BleAlarmSettingActivity)
                    .setContent(getString(R.string.ty_alarm_ble_alarm_error_unknow))
                    .build();
            }
        })
    }

    /**
     * Valid only because initViewModel stores a BleTimerSettingViewModel; any other type makes the
     * cast throw.
     */
    fun TimerSettingViewModel?.asBleSettingViewModel(): BleTimerSettingViewModel {
        return this as BleTimerSettingViewModel
    }

    override fun getPageName(): String {
        return BleAlarmSettingActivity::class.java.simpleName
    }

    override fun createRepository(): ITimerSettingUseCase.IRepository {
        return TimerSettingRepository(
            ServiceLocator.findService(AbsTimerService::class.java.name) as AbsTimerService
        )
    }

    override fun initIntentData() {
        super.initIntentData()
        // Created after super.initIntentData so the device id is read from mAlarmTimerBeanWrapper
        // as the parent left it.
        presenter = TimerPresenter(this, mAlarmTimerBeanWrapper?.devId?:"")
    }
}
