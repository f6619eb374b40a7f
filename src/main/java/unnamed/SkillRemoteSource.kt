package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** The cloud calls of the value-added skills: the skills the app knows, and whether the home has them. */
class SkillRemoteSource : Business() {

    companion object {
        private const val API_LOCAL_SKILLS_GET = "tuya.m.security.skill.local.get"
        private const val API_LOCAL_SKILLS_UPLOAD = "tuya.m.security.skill.local.upload"
    }

    /** The skills last sent, each with "1" when the home's package has it, else "0". */
    fun fetchLocalSkills(listener: Business.ResultListener<Map<String, String>>) {
        @Suppress("UNCHECKED_CAST")
        asyncRequest(ApiParams(API_LOCAL_SKILLS_GET, "1.0"), Map::class.java as Class<Map<String, String>>, listener)
    }

    /** Sends the skills (a JSON list) under gid; the answer is true while some of them is not authorised. */
    fun uploadLocalSkills(gid: Long, localSkills: String, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams(API_LOCAL_SKILLS_UPLOAD, "1.0")
        params.setGid(gid)
        params.putPostData("skills", localSkills)
        asyncRequestBoolean(params, listener)
    }
}
