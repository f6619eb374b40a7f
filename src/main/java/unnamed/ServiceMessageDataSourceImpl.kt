/*
 * Loads a page of service messages for gid as a suspending call that resumes when the repository's
 * listener reports Success or Failure.
 */
package unnamed

import com.tuya.security.vas.message.data.ServiceMessageDateSource
import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import java.util.ArrayList
import kotlin.coroutines.suspendCoroutine

class ServiceMessageDataSourceImpl : ServiceMessageDateSource {

    private val repository: ServiceMessageRepository = ServiceMessageRepository()

    override suspend fun loadMessages(
        gid: Long,
        index: Int,
        limit: Int
    ): Result2<ArrayList<ServiceMessageBean>> {
        // suspendCoroutine cannot be cancelled, so the caller stays suspended until the repository
        // calls back.
        return suspendCoroutine { continuation ->
            repository.queryServiceMessages(
                gid,
                index,
                limit,
                ContinuationResultListener(continuation)
            )
        }
    }
}
