package com.tuya.smart.gzlminiapp.core.event

/** Posted when a mini app (miniAppId, device) is closed: all its pages finish. */
class MiniAppCloseModel(val miniAppId: String?, val deviceId: String?)
