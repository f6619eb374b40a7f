/*
 * Drives three separate e-mail requests through PrivacyExportBusiness: sending a code, checking a
 * code and submitting an export. Each method first posts a loading state to its own result holder.
 * The callback then posts either an error with the response's code and message or a success with
 * the returned flag. Because each request has its own holder, observers of one never see another's
 * states.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.tuya.smart.android.network.Business.ResultListener
import com.tuya.smart.android.network.http.BusinessResponse

class EmailVerifyViewModel : ViewModel() {

    private val repository = PrivacyExportBusiness()

    private val _emailResult = PostableLiveData<Resource2<Boolean>>()
    val emailResult: PostableLiveData<Resource2<Boolean>> get() = _emailResult

    private val _codeResult = PostableLiveData<Resource2<Boolean>>()
    val codeResult: PostableLiveData<Resource2<Boolean>> get() = _codeResult

    private val _batchResult = PostableLiveData<Resource2<Boolean>>()
    val batchResult: PostableLiveData<Resource2<Boolean>> get() = _batchResult

    fun sendEmailCode(email: String) {
        postLoading(_emailResult)
        repository.sendEmailCode(email, object : ResultListener<Boolean> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                postError(_emailResult, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // A null success body is reported as false, so observers always get a non-null
                // Boolean.
                postSuccess(_emailResult, bizResult ?: false)
            }
        })
    }

    /**
     * The ids are passed as an array with the address the export goes to, and the outcome lands in
     * batchResult.
     */
    fun sendBatchEmailCode(list: List<String>, email: String) {
        postLoading(_batchResult)
        repository.submitExport(list.toTypedArray(), email, object : ResultListener<Boolean> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                postError(_batchResult, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                postSuccess(_batchResult, bizResult ?: false)
            }
        })
    }

    /**
     * The result goes to codeResult, apart from the send step, so a check in progress does not
     * reset the code-sent state.
     */
    fun verifyEmailCode(email: String, code: String) {
        postLoading(_codeResult)
        repository.validateEmailCode(email, code, object : ResultListener<Boolean> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                postError(_codeResult, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                postSuccess(_codeResult, bizResult ?: false)
            }
        })
    }
}
