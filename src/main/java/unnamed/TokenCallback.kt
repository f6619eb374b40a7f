/*
 * Adapts two optional lambdas to IDataCallBack<String>. Errors go to failAction with their code
 * and message, and tokens go to action.
 */
package unnamed

import com.tuya.smart.activator.relation.api.callback.IDataCallBack

class TokenCallback(
    private val failAction: ((String, String) -> Unit)?,
    private val action: ((String) -> Unit)?
) : IDataCallBack<String> {

    override fun onSuccess(token: String) {
        // An empty token calls neither lambda.
        if (token.isNotEmpty()) {
            action?.invoke(token)
        }
    }

    override fun onError(errorCode: String, errorMessage: String) {
        failAction?.invoke(errorCode, errorMessage)
    }
}
