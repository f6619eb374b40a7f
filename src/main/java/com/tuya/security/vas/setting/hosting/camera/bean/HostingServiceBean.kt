package com.tuya.security.vas.setting.hosting.camera.bean

/** The home-hosting services that SecurityBusiness asks for; its fields come with their first reader. */
class HostingServiceBean
