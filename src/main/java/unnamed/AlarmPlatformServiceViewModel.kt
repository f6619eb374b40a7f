package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.datasource.api.VasDataSourceService

/** The monitoring-centre service agreement of the current home: whether it is still to be signed, and signing it. */
class AlarmPlatformServiceViewModel : ViewModel() {
    private val repository = AlarmPlatformRepository()

    private val gid: Long
        get() = (ServiceManager.getInstance().findService(VasDataSourceService::class.java.name) as VasDataSourceService)
            .getCurrentGroupId()

    /** True while the agreement of the home's monitoring centre is not signed: the page offers agree and disagree. */
    fun showAction(): LiveData<Resource<Boolean>> = liveData {
        val type = repository.getMcType(gid)
        if (type.status != ResourceStatus.SUCCESS) {
            emit(Resource.error(type.code, type.message))
            return@liveData
        }
        val agreement = repository.getAgreement(gid, type.data?.mcType ?: 0)
        emit(
            if (agreement.status == ResourceStatus.SUCCESS) Resource.success(agreement.data?.signed != true)
            else Resource.error(agreement.code, agreement.message)
        )
    }

    /** Signs the agreement of the home's monitoring centre. */
    fun agreeServiceAgreement(): LiveData<Resource<Boolean>> = liveData {
        val type = repository.getMcType(gid)
        emit(
            if (type.status == ResourceStatus.SUCCESS) repository.queryAlarmPlatformSupport(gid, type.data?.mcType ?: 0)
            else Resource.error(type.code, type.message)
        )
    }
}
