package com.tuya.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import unnamed.MiniAppCheckResult

@Keep
class LoadingPageShowErrorModel constructor(
     val miniAppId: String?,
     val checkResult: MiniAppCheckResult<Any>?
) {
}
