/*
 * Pairs a mini-app id with its check result; both may be null.
 */
package com.tuya.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import unnamed.MiniAppInfo2

@Keep
class LoadingPageShowErrorModel constructor(
     val miniAppId: String?,
     val checkResult: MiniAppInfo2<Any>?
) {
}
