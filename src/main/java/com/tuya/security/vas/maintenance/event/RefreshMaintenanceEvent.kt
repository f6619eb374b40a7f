/*
 * Declares a single callback that receives a MaintenanceRefreshBean.
 */
package com.tuya.security.vas.maintenance.event

import unnamed.MaintenanceRefreshBean

interface RefreshMaintenanceEvent {
    fun onEventMainThread(bean: MaintenanceRefreshBean)
}
