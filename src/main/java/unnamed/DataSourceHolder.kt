package unnamed

import androidx.lifecycle.m
import com.tuya.security.vas.datasource.api.VasDataSourceService

/**
 * Looked up once on first access. The cast throws if the lookup returns null.
 */
val dataSourceService: VasDataSourceService =
    ServiceManager.getInstance().findService(VasDataSourceService::class.java.name) as VasDataSourceService

fun m.getGroupId() = dataSourceService.getCurrentGroupId()
