/*
 * Checks an email address's format and sends a verification code to it. Results reach observers of
 * result as a loading state, then a success or error state. The outcome comes from the
 * PrivacyExportBusiness callback.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import java.util.regex.Pattern

/**
 * 邮件请求处理
 */
class EmailViewModel : androidx.lifecycle.ViewModel() {

    private val repository = PrivacyExportBusiness()

    private val resultLiveData = StateLiveData<Resource2<Boolean>>()

    val result: StateLiveData<Resource2<Boolean>>
        get() = resultLiveData

    /**
     * 邮箱正则
     */
    fun isValidEmail(email: String): Boolean {
        val emailRegex =
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"
        val pattern = Pattern.compile(emailRegex)
        return pattern.matcher(email).matches()
    }

    /**
     * 发送邮件验证码
     */
    fun submitEmail(email: String) {
        // Loading is posted before the request starts, so observers always see it before the
        // outcome.
        postLoading(resultLiveData)

        repository.sendEmailCode(email, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // If the response object is null, both the code and the message are passed on as
                // null.
                postError(
                    result,
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // A null business result counts as false.
                postSuccess(result, bizResult ?: false)
            }
        })
    }
}
