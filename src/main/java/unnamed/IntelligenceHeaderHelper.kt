/*
 * Holds the live data behind a header, with plain getters for observers: title, subtitle, toolbar
 * visibility and a red-dot value. Toolbar visibility starts from the family service at
 * construction. onFamilyUpdated copies the service's x1 value into the title, re-emits toolbar and
 * subtitle, and posts a refresh event. The title's permanent observer also posts that event, so a
 * title change produces two refreshes. onEventMainThread passes intelligence events to the
 * smart-view service or hides the red dot.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.tuya.android.eventbus.TuyaLiveBus
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.tuya.smart.dsl.usecase.intellgencebiz.model.TYIntelligenceEvent
import com.tuya.smart.intelligence.api.AbsSmartViewService

class IntelligenceHeaderHelper(private val fragment: Fragment) {

    @get:JvmName("titleLiveDataField")
    private val titleLiveData: AppMutableLiveData<String> by lazy {
        AppMutableLiveData<String>().apply {
            // Every value set on the title, even an equal one, makes this observer post a refresh
            // event.
            observeForever(refreshOnFamilyChange())
        }
    }

    @get:JvmName("toolbarVisibleLiveDataField")
    private val toolbarVisibleLiveData by lazy { AppMutableLiveData<Boolean>(false) }
    @get:JvmName("subtitleLiveDataField")
    private val subtitleLiveData: AppMutableLiveData<String> by lazy { AppMutableLiveData() }

    @get:JvmName("redDotLiveDataField")
    private val redDotLiveData by lazy {
        AppMutableLiveData<Int>()
    }

    private var updating: Boolean = false

    init {
        // Without a family service, the toolbar starts hidden.
        toolbarVisibleLiveData.value =
            (ServiceLocator.findService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.D1() ?: false
    }

    /**
     * Copies the visibility from the family toolbar callback into toolbarVisibleLiveData; it is
     * created only on first access.
     */
    private val familyObserverLazy = lazy {
        object : OnFamilyUpdateToolBarObserver {
            override fun a(visible: Boolean) {
                toolbarVisibleLiveData.value = visible
            }
        }
    }

    /**
     * Writing each item's own value back makes its observers receive that value again. The
     * unchecked cast holds only because the value is read from the same live data it is written
     * to.
     */
    fun refreshLiveData(vararg liveData: AppMutableLiveData<*>) {
        liveData.forEach { item ->
            @Suppress("UNCHECKED_CAST")
            val typedItem = item as AppMutableLiveData<Any>
            typedItem.value = typedItem.value
        }
    }

    fun getTitleLiveData(): AppMutableLiveData<String> {
        return titleLiveData
    }

    fun getSubtitleLiveData(): AppMutableLiveData<String> {
        return subtitleLiveData
    }

    fun getRedDotLiveData(): AppMutableLiveData<Int> {
        return redDotLiveData
    }

    fun getToolbarVisibleLiveData(): AppMutableLiveData<Boolean> {
        return toolbarVisibleLiveData
    }

    fun setUpdating(value: Boolean) {
        this.updating = value
    }

    fun sendRefreshEvent() {
        TuyaLiveBus.with("ty_intelligence_update_data", MutableMap::class.java).send(
            hashMapOf("type" to "refresh", "useCache" to "true")
        )
    }

    fun onFamilyUpdated() {
        (ServiceLocator.findService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.let {
            // The title is written only when it is null or differs from x1, which limits extra
            // refreshes from its observer.
            if (titleLiveData.value == null || titleLiveData.value != it.x1()) {
                titleLiveData.value = it.x1()
            }
            refreshLiveData(toolbarVisibleLiveData, subtitleLiveData)
        }
        sendRefreshEvent()
    }

    fun onEventMainThread(event: TYIntelligenceEvent) {
        when {
            event.isType(2) -> {
                (ServiceLocator.findService(AbsSmartViewService::class.java.name) as AbsSmartViewService?)
                    ?.setVisible(event.isShowRedDot)
            }
            event.isType(1) -> {
                redDotLiveData.value = android.view.View.GONE
            }
        }
    }

    companion object {
        private fun IntelligenceHeaderHelper.refreshOnFamilyChange(): Observer<String> {
            return Observer {
                sendRefreshEvent()
            }
        }
    }
}
