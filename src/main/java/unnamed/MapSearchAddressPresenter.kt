/*
 * Shows two paged result lists for an address search, an address list and a POI list. Each is held
 * in full and revealed ten items more at a time. The search model is created lazily from a
 * registered map service and is given mHandler. handleMessage turns incoming messages into
 * replacements of either list, a selected-address display or an empty view. loadData and loadMore
 * advance the address and POI pages. Each page call shows the whole prefix up to that page, not
 * only the new items.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.map.AbsAmapService
import com.tuya.smart.map.AbsGoogleMapService
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel
import com.tuya.smart.map.mvp.presenter.IMapSearchAddressPresenter
import com.tuya.smart.map.mvp.view.IMapSearchAddressView
import com.tuya.smart.sdk.TuyaBaseSdk

class MapSearchAddressPresenter(private val context: Context, private val view: IMapSearchAddressView) : BasePresenter(
    context
), IMapSearchAddressPresenter {

    private var addressPage = 0

    private var addressPageCount = 0

    private var poiPage = 0

    private var poiPageCount = 0

    val PAGE_SIZE = 10

    val POI_PAGE_SIZE = 10



    private val addressResults = mutableListOf<TuyaSearchAddressResult?>()





    private val poiResults = mutableListOf<TuyaSearchAddressResult?>()


    /**
     * Foreign accounts use getForeignModel. Others try getDomesticModel, which falls back to the
     * foreign service. If neither service is registered the model is null and every model call
     * does nothing.
     */
    private val model: IMapSearchAddressModel? by lazy { if (TuyaBaseSdk.isForeignAccount()) getForeignModel() else getDomesticModel() }

    fun setAddressList(list: List<TuyaSearchAddressResult?>?) {
        addressResults.clear()
        addressResults.addAll(list.orEmpty())
        // Page count is a ceiling division, e.g. 25 items with PAGE_SIZE 10 give 2 + 1 = 3 pages,
        // and an empty list gives 0.
        addressPageCount = addressResults.size / PAGE_SIZE + if (addressResults.size % PAGE_SIZE == 0) 0 else 1
        loadAddressPage(1)
    }

    fun setPoiList(list: List<TuyaSearchAddressResult?>?) {
        poiResults.clear()
        poiResults.addAll(list.orEmpty())
        poiPageCount = poiResults.size / POI_PAGE_SIZE + if (poiResults.size % POI_PAGE_SIZE == 0) 0 else 1
        loadPoiPage(1)
    }

    override fun searchAddress(keyword: String, city: String?) {
        // An empty keyword clears the POI results and redisplays the first address page instead of
        // querying the model.
        if (keyword.length == 0) {
            setPoiList(null)
            loadAddressPage(1)
            return
        }
        model?.searchAddress(keyword, city)
    }

    fun loadAddressPage(page: Int) {
        // For 25 items, page 2 gives end 20 and shows the first 20 flagged true. Page 3 gives end
        // 30, so all 25 are shown flagged false. The page number is kept only when it is within
        // the page count, so a request past the end re-shows the full list without moving
        // addressPage.
        val end = PAGE_SIZE * page
        if (end >= addressResults.size) {
            view.appendResults(addressResults, false)
        } else {
            view.appendResults(addressResults.subList(0, end), true)
        }
        if (page <= addressPageCount) {
            addressPage = page
        }
    }

    fun loadPoiPage(page: Int) {
        // Same paging as loadAddressPage, applied to the POI list and shown through
        // showSearchResults.
        val end = POI_PAGE_SIZE * page
        if (end >= poiResults.size) {
            view.showSearchResults(poiResults, false)
        } else {
            view.showSearchResults(poiResults.subList(0, end), true)
        }
        if (page <= poiPageCount) {
            poiPage = page
        }
    }


    override fun selectAddress(address: TuyaSearchAddressResult) {
        model?.saveAddress(address)
    }

    override fun onSearchResult(result: TuyaSearchAddressResult) {
        model?.showResult(result)
    }

    override fun requestLocation() {
        model?.requestLocation()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1, 3 -> {
                val result = msg.obj as Result<*>
                setAddressList(result.obj as List<TuyaSearchAddressResult?>?)
            }

            2 -> setAddressList(null)
            4 -> {
                val result = msg.obj as Result<*>
                setPoiList(result.obj as List<TuyaSearchAddressResult?>?)
            }

            5 -> {
                val result = msg.obj as Result<*>
                val address = result.obj as TuyaSearchAddressResult
                view.showSelectedAddress(address)
            }

            6 -> view.showEmpty()
            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun loadMore() {
        loadPoiPage(poiPage + 1)
    }

    override fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            model?.cancelSearch()
        } else {
            loadAddressPage(addressPage + 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.onDestroy()
    }

    private fun getDomesticModel(): IMapSearchAddressModel? {
        val service = ServiceManager.getInstance().getService(AbsAmapService::class.java.name) as AbsAmapService?
        if (service != null) {
            return service.createSearchAddressModel(context, mHandler)
        }
        return getForeignModel()
    }

    private fun getForeignModel(): IMapSearchAddressModel? {
        val service = ServiceManager.getInstance()
            .getService(AbsGoogleMapService::class.java.name) as AbsGoogleMapService?
        if (service != null) {
            return service.createSearchAddressModel(context, mHandler)
        }
        return null
    }

    companion object
}
