package com.tuya.smart.gzlminiapp.core.event

/** Posted to restart an embedded mini app (miniAppId) that runs under extraId: it loads again. */
class MiniAppExternalRestartModel(val miniAppId: String?, val extraId: String?)
