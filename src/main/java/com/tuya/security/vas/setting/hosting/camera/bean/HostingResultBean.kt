package com.tuya.security.vas.setting.hosting.camera.bean

/** The home's hosted cameras as the cloud lists them; its fields come with their first reader. */
class HostingResultBean
