/*
 * Property delegate that looks up a service by name on every read, without caching, and returns it
 * typed as T?.
 */
package unnamed

import com.tuya.smart.api.service.MallServiceApi
import kotlin.reflect.KProperty

class ServiceDelegate2<T: MallServiceApi>(var serviceName: String) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return ServiceManager.getInstance().getService(serviceName)
    }
}
