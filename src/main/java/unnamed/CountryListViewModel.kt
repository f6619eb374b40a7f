/*
 * Provides the country list as LiveData: each loadCountries call returns a new block that first
 * emits a loading Resource, then emits the hosting service's result for the group id
 * DataSourceHolder gives for this view model.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.business.bean.CountryBean

class CountryListViewModel : ViewModel() {
    private val _dataSource: IHostingService = HostingServiceImpl()


    fun loadCountries(): LiveData<Resource<ArrayList<CountryBean>>> = liveData {
        emit(Resource.loading())
        emit(_dataSource.getCountryList(DataSourceHolder.getGroupId(this@CountryListViewModel)))
    }
}
