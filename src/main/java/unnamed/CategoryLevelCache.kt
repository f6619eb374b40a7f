/*
 * A process-wide singleton that implements IDeviceLevelCache by forwarding every call, with its
 * arguments and result unchanged, to a single DeviceLevelCacheUseCaseImpl. All callers share that
 * one delegate, so whatever it caches (level lists, gateways, configure info) is seen by everyone.
 * Calling clearCache affects every user of this object.
 */
package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.IDeviceLevelCache

object CategoryLevelCache : IDeviceLevelCache {
    /**
     * Kotlin's default lazy is synchronized, so the delegate is built exactly once, on the first
     * call to any method, even if several threads arrive at the same time.
     */
    private val cache by lazy { DeviceLevelCacheUseCaseImpl() }

    override fun clearCache() = cache.clearCache()
    override fun getCableGateway() = cache.getCableGateway()
    override fun getLevelTwoList(levelCode: String, type: Int) = cache.getLevelTwoList(levelCode, type)
    override fun getWifiGateway() = cache.getWifiGateway()
    override fun getLevelOneList(callback: IResultResponse<List<CategoryLevelOneBean>>) = cache.getLevelOneList(callback)
    override fun loadLevelTwoList(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) = cache.loadLevelTwoList(levelCode, type, callback)
    override fun loadLevelThird(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) = cache.loadLevelThird(bizType, bizValue, callback)
    override fun getConfigureInfo() = cache.getConfigureInfo()
    override fun getCachedCableGateway() = cache.getCachedCableGateway()
    override fun getCachedLevelThird(bizType: Int, bizValue: String) = cache.getCachedLevelThird(bizType, bizValue)
    override fun getCachedWifiGateway() = cache.getCachedWifiGateway()
    /**
     * The nullable callback is passed through as given; how a null callback is handled is left to
     * the delegate.
     */
    override fun loadConfigureInfo(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?) = cache.loadConfigureInfo(callback)
    override fun saveCableGateway(bean: CategoryLevelThirdBean) = cache.saveCableGateway(bean)
    override fun saveWifiGateway(bean: CategoryLevelThirdBean) = cache.saveWifiGateway(bean)
}
