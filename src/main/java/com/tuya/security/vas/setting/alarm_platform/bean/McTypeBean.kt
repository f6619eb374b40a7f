package com.tuya.security.vas.setting.alarm_platform.bean

/** The monitoring-centre answer that SecurityBusiness asks for; its fields come with their first reader. */
class McTypeBean
