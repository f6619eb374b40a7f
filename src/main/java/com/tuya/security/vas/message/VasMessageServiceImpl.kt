/*
 * Implements openServiceMessages by building a route named serviceMessageList from the caller's
 * context and passing it to SchemeNavigator, while the class itself acts as a CoroutineScope
 * delegated to an ActiveScopeHolder.
 */
package com.tuya.security.vas.message

import android.content.Context
import com.tuya.security.vas.message.api.VasMessageService
import kotlinx.coroutines.CoroutineScope
import unnamed.ActiveScopeHolder
import unnamed.RouteBuilder
import unnamed.SchemeNavigator
import unnamed.ServiceMessageRepository

class VasMessageServiceImpl : VasMessageService(), CoroutineScope by ActiveScopeHolder() {

    private val repository = ServiceMessageRepository()


    override fun openServiceMessages(context: Context) {
        SchemeNavigator.openRoute(RouteBuilder(context, "serviceMessageList"))
    }
}
