/*
 * Keeps intelligence card lists per family id. It fetches them from the server in background
 * tasks, holds them in memory, posts them to liveData and persists each list as a JSON file.
 * fetchFromServer reads the current family id, can stop early when a cached list exists, and on
 * success hands the result to saveAndPersist. loadCachedList checks memory first, then the file,
 * and refills memory from the file. refreshLiveData and findJumpUrl read the same cache for the
 * current family, and treat id 0 as having no data.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.MD5
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.dsl.usecase.intellgencebiz.model.TYIntelligenceBean
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import org.json.JSONObject

object IntelligenceCache {

    private val repositoryLazy = lazy { IntelligenceApi() }
    /**
     * Keyed by family id. A stored null reads like a miss in loadCachedList, because the ?.apply
     * block is then skipped.
     */
    private val memoryCacheLazy = lazy { BoundedCache<Long, List<TYIntelligenceBean>?>(2) }
    private val liveDataLazy = lazy { LiveValue<List<TYIntelligenceBean>?>() }

    private val repository by repositoryLazy
    private val memoryCache by memoryCacheLazy
    private val liveData by liveDataLazy

    fun getLiveData(): LiveValue<List<TYIntelligenceBean>?> = liveData

    /**
     * Returns at once, since all work runs inside schedule.execute; results reach callers through
     * liveData.
     */
    fun fetchFromServer(data: JSONObject?, useCache: Boolean, loadListener: LoadListener<List<TYIntelligenceBean>?>?) {
        schedule.execute execute@{
            val familyBizService = ServiceLocator.findService(AbsFamilyService::class.java.name) as? AbsFamilyService
                ?: return@execute
            // A zero family id ends the task before any cache read or request.
            if (familyBizService.w1() == 0L) {
                return@execute
            }
            IntelligenceLog.log("start to load data")
            val homeBean = familyBizService.u1()
            // The family id of this request; the result is kept under it even if the user switches
            // family while the request is in flight.
            val gid = familyBizService.w1()
            // With useCache set, skip the request while cached data exists
            if (useCache) {
                // A file hit here also refills memory and posts the list to liveData, even though
                // the request is then skipped.
                val cachedList = loadCachedList(gid)
                if (null != cachedList && cachedList.isNotEmpty()) {
                    IntelligenceLog.log("start to load data: use cache")
                    return@execute
                }
            }
            // Missing home coordinates are sent as the string 0.0.
            repository.requestCompose(
                gid = gid,
                lat = homeBean?.lat?.toString() ?: "0.0",
                lon = homeBean?.lon?.toString() ?: "0.0",
                data,
                object : Business.ResultListener<ArrayList<TYIntelligenceBean>?> {
                    override fun onFailure(businessResponse: BusinessResponse?, result: ArrayList<TYIntelligenceBean>?, apiName: String?) {
                        // A failure leaves memory, liveData and the cache file unchanged.
                        IntelligenceLog.log("load data: failed")
                    }

                    override fun onSuccess(businessResponse: BusinessResponse?, result: ArrayList<TYIntelligenceBean>?, apiName: String?) {
                        IntelligenceLog.log("load data: success")
                        // A null result is kept as an empty list.
                        saveAndPersist(gid, result.orEmpty())
                    }
                }
            )
        }
    }

    private fun saveToMemory(gid: Long, list: List<TYIntelligenceBean>?) {
        memoryCache.put(gid, list)
        liveData.postValue(list)
    }

    private fun saveAndPersist(gid: Long, list: List<TYIntelligenceBean>) {
        // The copy keeps later changes to the caller's list out of the cached and written data.
        val myList = ArrayList(list)

        saveToMemory(gid, myList)

        // The write is queued after memory and liveData are updated, so for a short time memory
        // can be newer than the file.
        schedule.execute {
            FileWriter(getCacheFile(gid)).use {
                IntelligenceLog.log("save data to file")
                IntelligenceLog.log(JSON.toJSONString(myList))
                it.write(JSON.toJSONString(myList))
            }
        }
    }

    /**
     * Memory comes first. Only a file read posts to liveData. Returns null when nothing is cached
     * for gid, when the file is missing, or when its JSON fails to parse.
     */
    private fun loadCachedList(gid: Long): List<TYIntelligenceBean>? {
        memoryCache[gid]?.apply {
            return this
        }
        val cacheFile = getCacheFile(gid)
        if (!cacheFile.exists()) {
            return null
        }
        FileReader(cacheFile).use {
            // Parse errors are caught, so a corrupt file acts like an empty cache, and the file
            // stays in place.
            return try {
                val cacheData = JSON.parseArray(it.readText(), TYIntelligenceBean::class.java)
                val list = ArrayList(cacheData)
                saveToMemory(gid, list)
                list
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Unlike fetchFromServer, a zero family id clears liveData to null instead of leaving it as it
     * is.
     */
    fun refreshLiveData() {
        val familyBizService = ServiceLocator.findService(AbsFamilyService::class.java.name) as? AbsFamilyService
            ?: return
        if (familyBizService.w1() == 0L) {
            liveData.value = null
            return
        }
        // On a file read, loadCachedList has already posted this list; the direct set below gives
        // it at once.
        val loadCachedList = loadCachedList(familyBizService.w1())
        liveData.value = loadCachedList
    }

    fun getLowCarbonUrl(): String? {
        return findJumpUrl("ty_low_carbon")
    }

    /**
     * Returns the jumpUrl of the first cached card whose cardId matches. Returns null when there
     * is no family, no cache or no match. It never starts a fetch.
     */
    private fun findJumpUrl(cardId: String): String? {
        val familyBizService: AbsFamilyService = ServiceLocator.findService(AbsFamilyService::class.java.name) as? AbsFamilyService
            ?: return null
        if (familyBizService.w1() == 0L) {
            return null
        }
        val loadCachedList = loadCachedList(familyBizService.w1()) ?: return null
        for (bean in loadCachedList) {
            if (bean.cardId == cardId) {
                return bean.jumpUrl
            }
        }
        return null
    }

    private fun getCacheFile(gid: Long): File {
        // The name is the MD5 of a per-family string, so gid 42 maps to the hash of
        // intelligence_compose_42.json in the cache directory.
        return File(FileDirProvider.getCacheDir(ServiceLocator.getContext(), null), MD5.md5("intelligence_compose_$gid.json"))
    }

}
