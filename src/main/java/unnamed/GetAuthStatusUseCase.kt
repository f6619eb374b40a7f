package unnamed

import com.tuya.smart.social.auth.manager.data.repo.IAuthManagerRepository

/** Reads whether a third-party client type is authorized on the account. */
class GetAuthStatusUseCase(private val repo: IAuthManagerRepository) : BaseUseCase<String, Either<Failure, Int>>() {
    override suspend fun deAuthorize(params: String): Either<Failure, Int> = repo.getAuthStatus(params)
}
