package unnamed

import androidx.lifecycle.ViewModel
import com.tuya.security.vas.datasource.api.VasDataSourceService

/**
 * Looked up once on first access. The cast throws if the lookup returns null.
 */
val dataSourceService: VasDataSourceService =
    ServiceManager.getInstance().findService(VasDataSourceService::class.java.name) as VasDataSourceService

fun ViewModel.getGroupId() = dataSourceService.getCurrentGroupId()

fun getHomeId(viewModel: ViewModel) = viewModel.getGroupId()

/** The same look-ups for callers that name the holder. */
object DataSourceHolder {
    fun getGroupId(viewModel: ViewModel) = viewModel.getGroupId()

    fun currentId(viewModel: ViewModel) = viewModel.getGroupId()
}

/** The current home of the value-added pages, as the hosting view models name it. */
val ViewModel.gid: Long get() = getGroupId()
