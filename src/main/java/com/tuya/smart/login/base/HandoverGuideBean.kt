/*
 * Holds one guide page's image URI, title and body text.
 */
package com.tuya.smart.login.base

import androidx.annotation.Keep

@Keep
data class HandoverGuideBean(var image: String, var title: String, var content: String)
