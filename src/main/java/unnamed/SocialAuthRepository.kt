/*
 * Singleton repository, created through SingletonHolder2 from a Context, that wraps SocialAuthApi
 * calls in Either results. A non-null API result becomes Success, and a null one becomes an Error
 * carrying a ServerError with a fixed message.
 */
package unnamed

import android.content.Context
import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository

class SocialAuthRepository private constructor(private val appContext: Context) : IAuthManagerRepository {
    companion object : SingletonHolder2<SocialAuthRepository, Context>(::SocialAuthRepository)

    private val authApi: SocialAuthApi? = SocialAuthApi(appContext)

    override suspend fun getAuthStatus(clientType: String): Either<Result3, Int> {
        /**
         * A null status from the API is turned into an Error instead of being passed on.
         */
        return authApi?.getAuthStatus(clientType)?.let {
            Either.Success(it)
        } ?: Either.Error(Result3.ServerError(Exception("get social platform auth status failed.")))
    }

    override suspend fun unauthorize(clientType: String): Either<Result3, Boolean> {
        return authApi?.unauthorize(clientType)?.let {
            Either.Success(it)
        } ?: Either.Error(Result3.ServerError(Exception("de authorize platform failed.")))
    }
}
