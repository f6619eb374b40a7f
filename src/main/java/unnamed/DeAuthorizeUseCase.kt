/*
 * Turns a de-authorization request into an Either: the repository's result passes through, and
 * cancellation or any other exception becomes an Either.Error. A warning is logged on every path
 * when the call ends.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository
import java.util.concurrent.CancellationException

class DeAuthorizeUseCase(private val repo: IAuthManagerRepository) :
    BaseUseCase<String, Either<Failure, Boolean>>(){

    override suspend fun deAuthorize(params: String): Either<Failure, Boolean> {
        return try {
            repo.unauthorize(params)
        } catch (e: CancellationException) {
            L.e(TAG, "Coroutine cancel.")
            Either.Error(CancelledException("Coroutine cancelled."))
        } catch (e: Exception) {
            L.e(TAG, "Exception.")
            Either.Error(ErrorException(e.message ?: "Exception."))
        } finally {
            L.w(TAG, "Release self.")
        }
    }

    companion object {
        private const val TAG = "DeAuthorizePlatformUsecase"
    }
}
