/*
 * Function object resolving AbsFamilyService from ServiceManager by class name; a mismatched cast
 * throws.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService

object FamilyServiceFactory : () -> AbsFamilyService {
    override fun invoke(): AbsFamilyService {
        return ServiceManager.b().a(AbsFamilyService::class.java.name) as AbsFamilyService
    }
}
