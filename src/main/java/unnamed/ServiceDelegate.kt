/*
 * Property delegate whose every read asks ServiceManager for the service named serviceName; the
 * result can be null.
 */
package unnamed

import kotlin.reflect.KProperty

class ServiceDelegate<T : com.tuya.smart.api.service.a> (private var serviceName: String) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return ServiceManager.getInstance().findService(serviceName)
    }

}
