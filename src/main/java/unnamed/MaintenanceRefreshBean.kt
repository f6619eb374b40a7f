package unnamed

/** Posted on the event bus when a maintenance order changed, so its lists reload. */
class MaintenanceRefreshBean(val orderId: String? = null)
