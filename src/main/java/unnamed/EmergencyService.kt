package unnamed

import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import kotlinx.coroutines.suspendCancellableCoroutine

/** The emergency contact calls as suspending calls, each answering with a Resource. */
class EmergencyService(private val business: EmergencyContactBusiness = EmergencyContactBusiness()) {

    suspend fun addContact(
        gid: Long, phone: String, email: String, firstName: String,
        lastName: String, areaCode: String, order: Int
    ): Resource<EmergencyContactBean>? = suspendCancellableCoroutine { cont ->
        business.addContact(gid, contact(0, phone, email, firstName, lastName, areaCode, order), asResultListener(cont))
    }

    suspend fun deleteContacts(gid: Long, ids: ArrayList<Int>): Resource<Boolean>? =
        suspendCancellableCoroutine { cont -> business.removeContacts(gid, ids, asResultListener(cont)) }

    suspend fun updateContact(
        gid: Long, id: Int, phone: String, email: String, firstName: String,
        lastName: String, areaCode: String, order: Int
    ): Resource<Boolean>? = suspendCancellableCoroutine { cont ->
        business.updateContact(gid, contact(id, phone, email, firstName, lastName, areaCode, order), asResultListener(cont))
    }

    suspend fun getContacts(gid: Long): Resource<ArrayList<EmergencyContactBean>>? =
        suspendCancellableCoroutine { cont -> business.queryContacts(gid, asResultListener(cont)) }

    /** The home's members, as contacts. */
    suspend fun fetchContacts(gid: Long): Resource<ArrayList<EmergencyContactBean>>? =
        suspendCancellableCoroutine { cont -> business.queryMembers(gid, asResultListener(cont)) }

    private fun contact(
        id: Int, phone: String, email: String, firstName: String,
        lastName: String, areaCode: String, order: Int
    ) = EmergencyContactBean().also {
        it.id = id
        it.phone = phone
        it.email = email
        it.firstName = firstName
        it.lastName = lastName
        it.areaCode = areaCode
        it.sequence = order
    }
}
