/*
 * Timer-setting view model that installs a BleTimerPresenter as its timer task manager and reports
 * progress through two LiveData flags: successLiveData from onStart and resultLiveData after each
 * timer action result. Both flags only ever receive true, and each path also sets loading to
 * false.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

class BleTimerSettingViewModel : TimerSettingViewModel() {
    val TAG = "BleTimerSettingViewModel"
    val successLiveData : LiveData<Boolean> = MutableLiveData()
    val resultLiveData : LiveData<Boolean> = MutableLiveData()

    override fun <D : AlarmTimerBean> onTimerCreated(data: D) {
    }
    override fun onStart() {
        loading.asMutable().value = false
        successLiveData.asMutable().value = true
    }

    override fun onCleared() {
        // Releases the presenter made in createTimerTaskManager; the safe call skips this when
        // none was created.
        timerTaskManager?.onDestroy()
    }

    override fun <D : AlarmTimerBean> onTimerSaved(data: D) {
        super.onTimerCreated(data)
    }
    override fun <D : AlarmTimerBean> onTimerUpdated(data: D) {
        super.onTimerDeleted(data)
    }

    override fun onTimerActionResult(code: Int, msg: String?, action: SyncAction, devId: String?, alarmTimerBean: AlarmTimerBean?) {
       loading.asMutable().value = false
        resultLiveData.asMutable().value = true
        // The code and msg are not inspected: any add result with a non-empty device id and a bean
        // tells the manager about the timer by its groupId.
        if(action == SyncAction.ACTION_ADD && !devId.isNullOrEmpty() && alarmTimerBean != null){
            timerTaskManager?.onTimerAdded(devId, alarmTimerBean?.groupId!!)
        }
    }
    override fun createTimerTaskManager(repository: ITimerSettingUseCase.IRepository) {
        // The presenter is built from the repository, this view model and getDevId(), and replaces
        // whatever timerTaskManager held before.
        timerTaskManager = BleTimerPresenter(repository, this, getDevId())
    }

    override fun <D : AlarmTimerBean> onTimerDeleted(data: D) {
    }

}
