package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** The cloud calls of a home's emergency contacts; gid is the home. */
class EmergencyContactBusiness : Business() {

    fun queryContacts(gid: Long, listener: ResultListener<ArrayList<EmergencyContactBean>>) {
        asyncArrayList(params("tuya.m.security.emergency.contact.list", gid), EmergencyContactBean::class.java, listener)
    }

    /** The home's members, offered as contacts that may be added. */
    fun queryMembers(gid: Long, listener: ResultListener<ArrayList<EmergencyContactBean>>) {
        asyncArrayList(params("tuya.m.security.emergency.member.list", gid), EmergencyContactBean::class.java, listener)
    }

    fun addContact(gid: Long, contact: EmergencyContactBean, listener: ResultListener<EmergencyContactBean>) {
        val params = params("tuya.m.security.emergency.contact.add", gid)
        putContact(params, contact)
        asyncRequest(params, EmergencyContactBean::class.java, listener)
    }

    fun updateContact(gid: Long, contact: EmergencyContactBean, listener: ResultListener<Boolean>) {
        val params = params("tuya.m.security.emergency.contact.update", gid)
        params.putPostData("id", contact.id)
        putContact(params, contact)
        asyncRequestBoolean(params, listener)
    }

    fun removeContacts(gid: Long, ids: ArrayList<Int>, listener: ResultListener<Boolean>) {
        val params = params("tuya.m.security.emergency.contact.delete", gid)
        params.putPostData("ids", ids)
        asyncRequestBoolean(params, listener)
    }

    /** Saves the order of the contacts: each one's sequence. */
    fun saveContacts(gid: Long, contacts: ArrayList<EmergencyContactBean>, listener: ResultListener<Boolean>) {
        val params = params("tuya.m.security.emergency.contact.sort", gid)
        params.putPostData("contacts", JSON.toJSONString(contacts.map { mapOf("id" to it.id, "sequence" to it.sequence) }))
        asyncRequestBoolean(params, listener)
    }

    private fun params(api: String, gid: Long) = ApiParams(api, "1.0").apply { setGid(gid) }

    private fun putContact(params: ApiParams, contact: EmergencyContactBean) {
        params.putPostData("phone", contact.phone)
        params.putPostData("email", contact.email)
        params.putPostData("firstName", contact.firstName)
        params.putPostData("lastName", contact.lastName)
        params.putPostData("areaCode", contact.areaCode)
        params.putPostData("sequence", contact.sequence)
    }
}
