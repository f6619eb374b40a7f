/*
 * Implements the home device-list use case around a UI data hub and a home repository. Loading
 * goes to the repository with the caller's callback wrapped in HubHomeDataCallback together with
 * the hub, so results pass through that wrapper before the caller sees them.
 */
package unnamed

import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase
import com.tuya.smart.homepage.repo.api.IDevListRepo

class DeviceListUseCase(
    mUIDataHub: IUIDataHub,
    mRepo: IDevListRepo<HomeBean, ITuyaHomeDataManager, ITuyaHome>
) : ITuyaDeviceListUseCase {

    private val uiDataHub: IUIDataHub

    private val repo: IDevListRepo<HomeBean, ITuyaHomeDataManager, ITuyaHome>

    private val lazyDataHelper = lazy {
        ConfigLimitRequest()
    }

    init {
        uiDataHub = mUIDataHub
        repo = mRepo
    }

    override fun getUiDataHub(): IUIDataHub {
        return uiDataHub
    }

    override fun loadHomeData(callback: HomeDataCallback?, isNeedLocalData: Boolean) {
        // A new wrapper is built on every call, and a null callback is still wrapped.
        repo.loadHomeData(HubHomeDataCallback(uiDataHub, callback), isNeedLocalData)
    }
}
