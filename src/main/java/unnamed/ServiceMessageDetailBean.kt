package unnamed

/**
 * What the monitoring centre did about an alarm: the location's details, who dispatched help and
 * when, and who took it over and when. floor -99 and area -1 mean unknown.
 */
class ServiceMessageDetailBean {
    var alarmHandleType: Int? = null
    var messageTitle: String? = null
    var industry: Int = 0
    var floor: Int = -99
    var area: Int = -1
    var address: String? = null
    var contacts: List<String>? = null
    var dispatchRemark: String? = null
    var dispatcherName: String? = null
    var dispatchTime: Long = 0
    var images: List<String>? = null
    var handleRemark: String? = null
    var receiverName: String? = null
    var completeTime: Long = 0
}
