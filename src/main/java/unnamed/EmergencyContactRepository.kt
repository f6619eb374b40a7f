/*
 * Repository for the emergency contacts of a group id gid. Each suspend method passes its
 * arguments unchanged to the matching EmergencyService call and returns that call's Resource,
 * which may be null. The service is a constructor parameter that defaults to a new
 * EmergencyService, so another instance can be supplied.
 */
package unnamed

import com.tuya.security.vas.base.service.IRepository
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean

class EmergencyContactRepository(val service: EmergencyService = EmergencyService()):IRepository {

    /**
     * 添加紧急联系人
     */
    suspend fun addContact(
        gid: Long, phone: String, email: String, firstName: String,
        lastName: String, areaCode: String, order: Int
    ): Resource<EmergencyContactBean>? {
        return service.addContact(gid, phone, email, firstName, lastName, areaCode, order)
    }

    /**
     * 删除紧急联系人
     */
    suspend fun deleteContacts(
        gid: Long, ids: ArrayList<Int>
    ): Resource<Boolean>? {
        return service.deleteContacts(gid, ids)
    }

    /**
     * 更新紧急联系人
     */
    suspend fun updateContact(
        gid: Long, id: Int, phone: String, email: String, firstName: String,
        lastName: String, areaCode: String, order: Int
    ): Resource<Boolean>? {
        return service.updateContact(gid, id, phone, email, firstName, lastName, areaCode, order)
    }

    /**
     * 获取紧急联系人
     */
    suspend fun getContacts(
        gid: Long
    ): Resource<ArrayList<EmergencyContactBean>>? {
        return service.getContacts(gid)
    }

    /**
     * 获取联系人
     */
    suspend fun fetchContacts(gid: Long): Resource<ArrayList<EmergencyContactBean>>? {
        // Like getContacts, this returns the contact list, but it calls a different service
        // method; what each one requests is decided inside EmergencyService.
        return service.fetchContacts(gid)
    }
}
