/*
 * Wraps the callback-based SkillRemoteSource in the suspend ISkillService interface. Each method
 * suspends the caller and gives the remote source a listener built from the continuation by
 * asResultListener. The caller resumes when that listener fires.
 */
package unnamed

import com.tuya.security.vas.skill.business.ISkillService
import kotlinx.coroutines.suspendCancellableCoroutine

class SkillServiceImpl : ISkillService {

    private val delegate = SkillRemoteSource()

    override suspend fun fetchLocalSkills(): Resource3<Map<String, String>> {
        return suspendCancellableCoroutine { continuation ->
            delegate.fetchLocalSkills(asResultListener(continuation))
        }
    }

    override suspend fun uploadLocalSkills(
        gid: Long, localSkills: String
    ): Resource3<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            delegate.uploadLocalSkills(gid, localSkills, asResultListener(continuation))
        }
    }

}
