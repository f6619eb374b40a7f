/*
 * Holds a list of device IDs and turns each accepted list into a cover-loading request for the
 * current home. The repository is released when the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.tuya.smart.homearmed.camera.bean.CoverBean
import java.util.ArrayList

class CoverViewModel: ViewModel() {

    private val repository: CoverRepository by lazy { CoverRepository() }
    private val devIds = SettableLiveData<ArrayList<String>>()


    val coverList: LiveData<Resource<ArrayList<CoverBean?>?>> = devIds.switchMap {
        if(it == null) NullLiveData.create() else repository.loadCovers(
            HomeRoleManager.getCurrentHomeId(), it)
    }

    /**
     * Empty lists are ignored, so coverList keeps its last result instead of reloading with no
     * IDs.
     */
    fun updateDevIds(devIds: ArrayList<String>) {
        if(devIds.isNotEmpty())
        this.devIds.value = devIds
    }

    override fun onCleared() {
        repository.release()
        super.onCleared()
    }
}
