package com.tuya.smart.gzlminiapp.core.event

/** Posted when the first page of a mini app is created, so its loading page can close. */
class LoadingPageCloseModel(val miniAppId: String?, val extraId: String?)
