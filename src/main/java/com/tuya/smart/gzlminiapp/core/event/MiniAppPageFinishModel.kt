package com.tuya.smart.gzlminiapp.core.event

/** Posted to finish every page of a mini app but the activity whose hash code is exceptActivityCode. */
class MiniAppPageFinishModel(val miniAppId: String?, val deviceId: String?, val exceptActivityCode: Int?)
