/*
 * Turns a configuration lookup by key into LiveData that first emits loading and then the
 * repository's result for the current group id.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class HostingViewModel(private val hostingRepository: HostingServiceImpl = HostingServiceImpl()) :
    androidx.lifecycle.ViewModel() {


    /**
     * 观察配置
     */
    fun observeHostingState(configKey: String): LiveData<Resource3<String>> {
        // Each call builds a new LiveData, and its block runs once the LiveData has an active
        // observer.
        return liveData {
            emit(Resource3.loading())
            val groupId = DataSourceHolder.getGroupId(this@HostingViewModel)
            this.emit(hostingRepository.getConfig(groupId, configKey))
        }
    }
}
