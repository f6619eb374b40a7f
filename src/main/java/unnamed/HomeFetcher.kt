/*
 * Loads a HomeBean and runs the caller's block with it as receiver. fetchHomeDetail asks for the
 * home detail and, on error, falls back to the local cache of the same home id. fetchCurrentHome
 * chooses the home id from the family service, either directly from w1() or through a callback
 * registered with L1, then delegates to fetchHomeDetail.
 */
package unnamed

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback

object HomeFetcher {
    fun fetchHomeDetail(homeId:Long, block: HomeBean.() -> Unit) {
        TuyaHomeSdk.newHomeInstance(homeId)
            .getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    // A null bean skips the block, so the caller gets no signal.
                    bean?.block()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    "--fetchHomeBean-$errorMsg--".e()
                    // Only after the remote call fails is the cache tried, through a fresh
                    // instance for the same id. If both fail, the block never runs.
                    TuyaHomeSdk.newHomeInstance(homeId).getHomeLocalCache(object : ITuyaHomeResultCallback {
                        override fun onSuccess(bean: HomeBean?) {
                            bean?.block()
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            "--fetchHomeBean2222-$errorMsg--".e()
                        }
                    })
                }
            })
    }
    fun fetchCurrentHome(block: HomeBean.() -> Unit) {
        val familyService = (AppContextHolder.getInstance().findServiceByName(AbsFamilyService::class.java.name) as AbsFamilyService?)
        // When w1() returns 0, the id comes from the callback given to L1. Otherwise w1() itself
        // is used as the home id.
        if(familyService != null && familyService.w1() == 0L) {
            familyService.L1(object : OnCurrentFamilyGetter {
                override fun onCurrentFamilyInfoGet(familyId: Long, familyName: String?) {
                    "--fetchLastHomeId--".e()
                    familyService.s1(this)
                    // The familyId delivered by the callback, not w1(), is what gets fetched.
                    fetchHomeDetail(familyId, block)
                }
            })
        }else{
            // A null familyService also reaches this branch, where !! throws.
            fetchHomeDetail(familyService!!.w1(), block)
        }
    }
}
