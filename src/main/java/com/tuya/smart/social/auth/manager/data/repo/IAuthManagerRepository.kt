package com.tuya.smart.social.auth.manager.data.repo

import unnamed.Either
import unnamed.Result3

/** The account's authorizations of third-party clients (voice assistants, social platforms), by client type. */
interface IAuthManagerRepository {
    /** The client's authorization status code (1 authorized, 0 not). */
    suspend fun getAuthStatus(clientType: String): Either<Result3, Int>

    /** Revokes the client's authorization; true when it is gone. */
    suspend fun unauthorize(clientType: String): Either<Result3, Boolean>
}
