package unnamed

/** The titles of the security skills' settings entries, by the entry's name (those the code names). */
object ConfigLabels {
    fun titleResMap(): Map<String, Int> = mapOf(
        "security_code" to R.string.hs_security_code,
        "emergency" to R.string.home_security_emergent_connect,
        "nl_mc_location" to R.string.hs_nl_mc_location,
        "camera_sensor_bind" to R.string.hs_home_camera_alarm_bind,
        "camera_hosting" to R.string.hs_home_camera_manage,
        "nl_mc_protocol" to R.string.hs_nl_mc_protocol,
        "homesecurity_mc_protocol" to R.string.hs_homesecurity_mc_protocol,
        "camera_cloud_storage_service_bind" to R.string.ipc_settings_cloud_storage,
        "camera_ai_service_bind" to R.string.hs_camera_ai_service
    )
}
