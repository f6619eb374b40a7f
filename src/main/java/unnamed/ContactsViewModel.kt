/*
 * Loads, adds, updates and deletes emergency contacts for a group, and publishes the outcomes
 * through LiveData. Two paths exist side by side. The coroutine methods look up the group id from
 * DataSourceHolder, call EmergencyContactRepository, and post a loading Resource followed by the
 * repository's Resource. The callback methods take the group id as an argument, call
 * EmergencyContactBusiness, and post either the bare result on success or the response's error
 * message on failure. Each operation has its own result stream, except that all failures on the
 * callback path share one error stream.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class ContactsViewModel(
    private val repository: EmergencyContactRepository = EmergencyContactRepository()
) : ViewModel() {

    /**
     * Filled only by a successful queryContacts; a null result from the business layer is posted
     * as it is.
     */
    private val contacts = AppLiveData<ArrayList<EmergencyContactBean>>()
    private val removeResult = AppLiveData<Boolean>()

    private val contactResult = AppLiveData<EmergencyContactBean>()
    private val saveResult = AppLiveData<Boolean>()

    private val pendingInfo = AppLiveData<String>()
    /**
     * Shared by saveContacts, queryContacts and removeContacts, so an observer cannot tell which
     * of them failed.
     */
    private val errorMsg = AppLiveData<String>()

    /**
     * Built on first access; within this class only the callback-style methods use it.
     */
    val business: EmergencyContactBusiness by lazy {
        EmergencyContactBusiness()
    }
    
    /**
     * Each coroutine operation posts Resource.loading() and then the repository's Resource to its
     * own stream.
     */
    private val queryResult = AppLiveData<Resource<ArrayList<EmergencyContactBean>>>()
    private val queryAllResult = AppLiveData<Resource<ArrayList<EmergencyContactBean>>>()
    private val deleteResult = AppLiveData<Resource<Boolean>>()
    private val updateResult = AppLiveData<Resource<Boolean>>()
    private val addResult = AppLiveData<Resource<EmergencyContactBean>>()

    fun queryEmergency() {
        CoroutineUtils.launch(ViewModelScopes.scopeOf(this)) {
            // postValue hands the value over to the main thread. If the repository answers before
            // that dispatch runs, observers may see only the final Resource and never the loading
            // state.
            queryResult.postValue(Resource.loading())
            // The group id is looked up again on every call rather than cached.
            val groupId = DataSourceHolder.getGroupId(this@ContactsViewModel)
            queryResult.postValue(repository.fetchContacts(groupId))
        }
    }

    fun queryAllContacts() {
        CoroutineUtils.launch(ViewModelScopes.scopeOf(this)) {
            queryAllResult.postValue(Resource.loading())
            val groupId = DataSourceHolder.getGroupId(this@ContactsViewModel)
            queryAllResult.postValue(repository.getContacts(groupId))
        }
    }

    fun updateContact(bean: EmergencyBean) {
        CoroutineUtils.launch(ViewModelScopes.scopeOf(this)) {
            updateResult.postValue(Resource.loading())
            val groupId = DataSourceHolder.getGroupId(this@ContactsViewModel)
            // bean.id must be non-null, or the !! throws after loading has already been posted and
            // the repository is never called. Null text fields are sent as empty strings, while
            // order is passed unchanged.
            updateResult.postValue(
                repository.updateContact(
                    groupId,
                    bean.id!!,
                    bean.phone ?: "",
                    bean.email ?: "",
                    bean.firstName ?: "",
                    bean.lastName ?: "",
                    bean.areaCode ?: "",
                    bean.order
                )
            )
        }
    }

    fun addContact(bean: EmergencyContactBean) {
        CoroutineUtils.launch(ViewModelScopes.scopeOf(this)) {
            addResult.postValue(Resource.loading())
            val groupId = DataSourceHolder.getGroupId(this@ContactsViewModel)
            // Bean fields are passed without the empty-string substitution that updateContact
            // uses, and the final argument is always 10 whatever the bean holds.
            addResult.postValue(
                repository.addContact(
                    groupId,
                    bean.phone,
                    bean.email,
                    bean.firstName,
                    bean.lastName,
                    bean.areaCode,
                    10
                )
            )
        }
    }

    fun batchDeleteContacts(ids: ArrayList<Int>) {
        CoroutineUtils.launch(ViewModelScopes.scopeOf(this)) {
            deleteResult.postValue(Resource.loading())
            val groupId = DataSourceHolder.getGroupId(this@ContactsViewModel)
            deleteResult.postValue(repository.deleteContacts(groupId, ids))
        }
    }

    /**
     * Read-only views of the Resource streams for observers.
     */
    val queryResultLiveData: LiveData<Resource<ArrayList<EmergencyContactBean>>>
        get() = queryResult

    val queryAllResultLiveData: LiveData<Resource<ArrayList<EmergencyContactBean>>>
        get() = queryAllResult

    val deleteResultLiveData: LiveData<Resource<Boolean>>
        get() = deleteResult

    val updateResultLiveData: LiveData<Resource<Boolean>>
        get() = updateResult

    val addResultLiveData: LiveData<Resource<EmergencyContactBean>>
        get() = addResult

    val contactsLiveData: AppLiveData<ArrayList<EmergencyContactBean>>
        get() = contacts

    /**
     * Uses the caller's groupId rather than DataSourceHolder; on success the business result,
     * which may be null, goes to saveResult.
     */
    fun saveContacts(groupId: Long, contactBeans: ArrayList<EmergencyContactBean>) {
        business.saveContacts(groupId, contactBeans, object : Business.ResultListener<Boolean> {
            override fun onFailure(businessResponse: BusinessResponse, result: Boolean?, msg: String?) {
                errorMsg.postValue(businessResponse.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, msg: String?) {
                saveResult.postValue(result)
            }
        })
    }

    val errorMsgLiveData: AppLiveData<String>
        get() = errorMsg

    val saveResultLiveData: AppLiveData<Boolean>
        get() = saveResult

    val removeResultLiveData: AppLiveData<Boolean>
        get() = removeResult

    /**
     * On success the list replaces the value of contactsLiveData; unlike queryEmergency, nothing
     * signals loading.
     */
    fun queryContacts(groupId: Long) {
        business.queryContacts(groupId, object : Business.ResultListener<ArrayList<EmergencyContactBean>> {
            override fun onFailure(
                businessResponse: BusinessResponse,
                result: ArrayList<EmergencyContactBean>?,
                msg: String?
            ) {
                errorMsg.postValue(businessResponse.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?, result: ArrayList<EmergencyContactBean>?,
                msg: String?
            ) {
                contacts.postValue(result)
            }
        })
    }

    /**
     * Posts the business result to removeResult on success, with no loading state, unlike the
     * Resource-based batchDeleteContacts.
     */
    fun removeContacts(groupId: Long, ids: ArrayList<Int>) {
        business.removeContacts(groupId, ids, object : Business.ResultListener<Boolean> {
            override fun onFailure(businessResponse: BusinessResponse, result: Boolean?, msg: String?) {
                errorMsg.postValue(businessResponse.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, msg: String?) {
                removeResult.postValue(result)
            }
        })
    }

}
