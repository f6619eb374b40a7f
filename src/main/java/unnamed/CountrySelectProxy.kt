/*
 * Implements ICountrySelectService by forwarding every call unchanged to a CountrySelectService.
 * That service is looked up from ServiceManager by its class name, so no call here adds logic of
 * its own.
 */
package unnamed

import android.content.Context
import com.tuya.smart.country.select.api.bean.CountryData
import com.tuya.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.country.select.api.service.ICountrySelectService

/**
 * Description: 国家地区代理
 */
object CountrySelectProxy : ICountrySelectService {

    /**
     * Looked up on first access only and then cached. The cast throws if the lookup returns null
     * or an object of another type, so the first call of any method fails in that case.
     */
    val service: CountrySelectService by lazy {
        ServiceManager.getInstance().findServiceByName(CountrySelectService::class.java.name) as CountrySelectService
    }

    override fun getCountryDefault(context: Context?): String {
        return service.getCountryDefault(context)
    }

    override fun getCountryKey(context: Context?): String {
        return service.getCountryKey(context)
    }

    override fun getCountryTitle(key: String?): String {
        return service.getCountryTitle(key)
    }

    override fun getCountryNum(key: String?): String {
        return service.getCountryNum(key)
    }

    override fun getCountryData(context: Context?): CountryData {
        return service.getCountryData(context)
    }

}
