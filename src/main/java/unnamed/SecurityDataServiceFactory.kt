/*
 * Finds the AbsSecurityDataService registered under its class name. The cast throws if the lookup
 * returns null or another type.
 */
package unnamed

import com.tuya.security.armed.AbsSecurityDataService

object SecurityDataServiceFactory : () -> AbsSecurityDataService {
    override fun invoke(): AbsSecurityDataService {
        return ServiceLocator.getInstance()
                .findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService
    }
}
