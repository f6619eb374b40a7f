/*
 * Source-only annotation whose empty companion receives extension lookups.
 */
package com.tuya.security.vas.message.constant

@Retention(AnnotationRetention.SOURCE)
annotation class Industries {
    companion object
}
