/*
 * Serves device category data in three levels, plus gateway and configure-info beans, through a
 * two-tier cache. The first tier is the in-memory fields, the second is CacheManager.cache under
 * fixed string keys, and the repository is called after both. The load* methods answer from memory
 * and otherwise call the fetch* methods. Those call the repository, save a good result to both
 * tiers, and on a repository error answer from the persisted copy if one exists. The get* methods
 * read memory and fill it from CacheManager.cache without calling the repository, and clearCache
 * empties only memory, so persisted copies keep serving later error fallbacks.
 */
package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelCacheUseCase

class DeviceLevelCacheUseCaseImpl : IDeviceLevelCacheUseCase {

    /**
     * In-memory level-one list; loadLevelOneList treats an empty list as not loaded and fetches.
     */
    private var levelOneCache: ArrayList<CategoryLevelOneBean> = ArrayList()
    /**
     * Level-two lists keyed by level-one code; the same code forms the persisted key
     * category_level_2_<code>.
     */
    private var levelTwoCache: HashMap<String, List<CategoryLevelTwoBean>> = HashMap()
    /**
     * Level-three beans keyed by bizValue followed by bizType as text, e.g. bizValue "abc" with
     * bizType 2 gives the key "abc2".
     */
    private var bizCache: HashMap<String, CategoryLevelThirdBean> = HashMap()
    private val repository: CategoryRepository by lazy { CategoryRepository() }
    /**
     * Gateway beans and configure info; null means not yet read, and the get* methods then try the
     * persisted copy.
     */
    private var cableGateway: CategoryLevelThirdBean? = null
    private var wifiGateway: CategoryLevelThirdBean? = null
    private var configureInfoList: List<CategoryLevelThirdBean>? = null

    fun fetchLevelOneList(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        repository.fetchLevelOne(object : IResultResponse<CategoryResultBean> {
            override fun onSuccess(result: CategoryResultBean?) {
                // All three parts must be present; if any is missing the whole call fails and no
                // cache is touched, even though the level-one list itself may be empty.
                if (result?.level1List == null || result.defaultLevel2List == null || result.defaultWglist == null) {
                    callback.onError("data is null", "")
                    return
                }
                levelOneCache.clear()
                levelOneCache.addAll(result.level1List!!)
                // Saved before the size check, so an empty level-one list is persisted too.
                CacheManager.cache.save(levelOneCache, "category_level_1")
                // The default level-two list belongs to the first level-one entry only, so it is
                // cached under that entry's code.
                if (levelOneCache.size > 0) {
                    val levelCode: String = levelOneCache[0].level1Code
                    levelTwoCache[levelCode] = result.defaultLevel2List!!
                    CacheManager.cache.save(result.defaultLevel2List!!, "category_level_2_$levelCode")
                }
                // Each bean goes to one slot by its first link mode, and a later bean of the same
                // kind overwrites an earlier one: with two non-matching beans only the second ends
                // up in wifiGateway. A bean with no link modes also lands in the wifi slot.
                result.defaultWglist?.forEach { bean ->
                    // 只校验第一个linkMode的值
                    if (bean.linkModes.isNotEmpty() && bean.linkModes[0].linkMode == 8) {
                        cableGateway = bean
                    } else {
                        wifiGateway = bean
                    }
                }
                // A slot left null by this response keeps no persisted update, so an older saved
                // gateway stays in storage.
                cableGateway?.run {
                    CacheManager.cache.save(this, "cable_gateway_type")
                }
                wifiGateway?.run {
                    CacheManager.cache.save(this, "wifi_gateway_type")
                }
                callback.onSuccess(levelOneCache)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // On failure, answer from the persisted level-one list; the caller sees the
                // repository error only when nothing was saved.
                val list = CacheManager.cache.getList("category_level_1", CategoryLevelOneBean::class.java)
                if (list == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    levelOneCache.clear()
                    levelOneCache = (list as? ArrayList<CategoryLevelOneBean>) ?: arrayListOf()
                    callback.onSuccess(levelOneCache)
                }
            }
        })
    }

    fun fetchLevelTwoList(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        repository.fetchLevelTwo(levelCode, type, object : IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                // An empty list counts as failure, so no empty list is cached, which keeps
                // loadLevelTwoList from serving one.
                if (result.isNullOrEmpty()) {
                    callback.onError("data is null", "")
                    return
                }
                levelTwoCache[levelCode] = result
                CacheManager.cache.save(result, "category_level_2_$levelCode")
                callback.onSuccess(result)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // Same fallback as level one, using the per-code key and refilling the in-memory
                // map.
                val list = CacheManager.cache.getList("category_level_2_$levelCode", CategoryLevelTwoBean::class.java)
                if (list == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    levelTwoCache[levelCode] = list
                    callback.onSuccess(list)
                }
            }
        })
    }

    override fun loadLevelTwoList(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        val list = levelTwoCache[levelCode]
        // A present but empty entry is handled like a missing one and triggers a fetch.
        if (!list.isNullOrEmpty()) {
            callback.onSuccess(list)
        } else {
            fetchLevelTwoList(levelCode, type, callback)
        }
    }

    override fun loadLevelOneList(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        if (levelOneCache.isNotEmpty()) {
            callback.onSuccess(levelOneCache)
        } else {
            fetchLevelOneList(callback)
        }
    }

    fun fetchLevelThird(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        repository.fetchLevelThird(bizType, bizValue, object : IResultResponse<CategoryLevelThirdBean> {
            override fun onSuccess(result: CategoryLevelThirdBean?) {
                if (result == null) {
                    callback.onError("data is null", "")
                    return
                }
                // Stored under the same combined key in memory and in storage so loadLevelThird
                // and the error fallback find it.
                bizCache[bizValue + bizType] = result
                CacheManager.cache.save(result, "category_level_3_${bizValue + bizType}")
                callback.onSuccess(result)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // Read with getBean since level three is a single bean, using the combined key
                // from the save.
                val data = CacheManager.cache.getBean("category_level_3_${bizValue + bizType}", CategoryLevelThirdBean::class.java)
                if (data == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    bizCache[bizValue + bizType] = data
                    callback.onSuccess(data)
                }
            }
        })
    }

    override fun loadLevelThird(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        val levelThird = bizCache[bizValue + bizType]
        if (levelThird != null) {
            callback.onSuccess(levelThird)
        } else {
            fetchLevelThird(bizType, bizValue, callback)
        }
    }

    override fun loadConfigureInfo(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?) {
        // Always calls the repository, with no in-memory check first; the callback may be null.
        repository.fetchConfigureInfo(object : IResultResponse<ArrayList<CategoryLevelThirdBean>> {
            override fun onSuccess(result: ArrayList<CategoryLevelThirdBean>?) {
                // Only a non-empty list is stored, yet the raw result, null or empty included, is
                // still passed on below.
                result?.run {
                    if (isNotEmpty()) {
                        saveConfigureInfo(this)
                    }
                }
                callback?.onSuccess(result)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                callback?.onError(errorMessage, errorCode)
            }
        })
    }

    override fun getCachedCableGateway(): CategoryLevelThirdBean? {
        return cableGateway
    }

    override fun getCachedWifiGateway(): CategoryLevelThirdBean? {
        return wifiGateway
    }

    override fun getCachedLevelThird(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return bizCache[bizValue + bizType]
    }

    /**
     * Clears memory only; the CacheManager.cache entries remain for get* methods and fetch error
     * paths.
     */
    override fun clearCache() {
        levelOneCache.clear()
        levelTwoCache.clear()
        bizCache.clear()
        cableGateway = null
        wifiGateway = null
        configureInfoList = null
    }

    /**
     * 获取有线网关信息
     */
    override fun getCableGateway(): CategoryLevelThirdBean? {
        // Filled lazily from storage; if nothing is stored the field stays null and the lookup
        // repeats on the next call.
        if (cableGateway == null) {
            cableGateway = CacheManager.cache.getBean("cable_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return cableGateway
    }

    /**
     * 获取 configure info
     */
    override fun getConfigureInfo(): List<CategoryLevelThirdBean>? {
        if (configureInfoList == null) {
            configureInfoList = CacheManager.cache.getList("gateway_configure_info_data", CategoryLevelThirdBean::class.java)
        }
        return configureInfoList
    }

    /**
     * 获取 level2 列表
     */
    override fun getLevelTwoList(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        val list = levelTwoCache[levelCode]
        if (!list.isNullOrEmpty()) {
            return list
        }
        // The persisted list is returned without being put back into levelTwoCache, so each such
        // call reads storage again.
        return CacheManager.cache.getList("category_level_2_$levelCode", CategoryLevelTwoBean::class.java)
    }

    /**
     * 获取 wifi 网关信息
     */
    override fun getWifiGateway(): CategoryLevelThirdBean? {
        if (wifiGateway == null) {
            wifiGateway = CacheManager.cache.getBean("wifi_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return wifiGateway
    }

    /**
     * Replaces the gateway chosen by fetchLevelOneList in both memory and storage.
     */
    override fun saveCableGateway(bean: CategoryLevelThirdBean) {
        cableGateway = bean
        CacheManager.cache.save(cableGateway, "cable_gateway_type")
    }

    override fun saveConfigureInfo(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored, leaving earlier configure info in memory and storage.
        if (data.isNotEmpty()) {
            configureInfoList = data
            CacheManager.cache.save(configureInfoList, "gateway_configure_info_data")
        }
    }

    override fun saveWifiGateway(bean: CategoryLevelThirdBean) {
        wifiGateway = bean
        CacheManager.cache.save(wifiGateway, "wifi_gateway_type")
    }
}
