/*
 * Looks up the family service once, lazily, and gives ViewModels the w1() value, or 0 when the
 * service is missing.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService

import androidx.lifecycle.ViewModel

private val serviceLazy = lazy { ServiceLocator.findService(AbsFamilyService::class.java.name) as AbsFamilyService? }

fun getFamilyService(): AbsFamilyService? {
    return serviceLazy.value
}

fun ViewModel.gid(): Long {
    return getFamilyService()?.w1() ?: 0L
}
