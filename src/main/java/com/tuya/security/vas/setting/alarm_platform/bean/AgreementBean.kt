package com.tuya.security.vas.setting.alarm_platform.bean

/** The service agreement of a monitoring-centre type: whether the home has signed it. */
class AgreementBean {
    var signed: Boolean = false
}
