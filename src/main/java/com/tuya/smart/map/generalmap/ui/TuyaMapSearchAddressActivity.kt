package com.tuya.smart.map.generalmap.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.generalmap.adapter.TuyaMapSearchAddressAdapter
import com.tuya.smart.map.mvp.view.IMapSearchAddressView
import unnamed.BaseActivity
import unnamed.MapLayouts
import unnamed.MapSearchAddressPresenter
import unnamed.MapViewIds

/**
 * The map's address search: the places picked before (newest first) until a keyword is typed,
 * then the places found for it in the given city. A picked place is kept in the history and
 * handed back to the map (getResult).
 */
class TuyaMapSearchAddressActivity : BaseActivity(), IMapSearchAddressView {

    private val presenter by lazy { MapSearchAddressPresenter(this, this) }
    private val adapter = TuyaMapSearchAddressAdapter()
    private var input: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MapLayouts.ty_map_search_address_activity)
        val city = intent.getStringExtra(EXTRA_CITY)
        findViewById<RecyclerView>(MapViewIds.rv_address).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.setClickListener(object : TuyaMapSearchAddressAdapter.ClickListener {
            override fun onItemClick(isHistoryRecords: Boolean, item: TuyaSearchAddressResult) {
                // A place of the history already has its coordinates; a found one is looked up first.
                if (isHistoryRecords) showSelectedAddress(item) else presenter.selectAddress(item)
            }

            override fun onMoreClick(isHistoryRecords: Boolean) {
                if (isHistoryRecords) presenter.loadData(false) else presenter.loadMore()
            }

            override fun onClearHistory() {
                presenter.loadData(true)
            }
        })
        input = findViewById<EditText>(MapViewIds.ty_map_search_input).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.searchAddress(s?.toString()?.trim() ?: "", city)
                }
            })
        }
        presenter.requestLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showEmpty() {
        adapter.setHasMore(false)
        adapter.updateSearchResults(mutableListOf())
    }

    override fun showSearchResults(data: List<TuyaSearchAddressResult?>, hasMore: Boolean) {
        show(false, data, hasMore)
    }

    override fun appendResults(data: List<TuyaSearchAddressResult?>, hasMore: Boolean) {
        // The history is shown only while no keyword is typed.
        if (input?.text.isNullOrBlank()) show(true, data, hasMore)
    }

    private fun show(history: Boolean, data: List<TuyaSearchAddressResult?>, hasMore: Boolean) {
        adapter.isHistoryRecords(history)
        adapter.setHasMore(hasMore)
        adapter.updateSearchResults(data.filterNotNull().toMutableList())
    }

    override fun showSelectedAddress(address: TuyaSearchAddressResult) {
        presenter.onSearchResult(address)
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, address))
        finish()
    }

    companion object {
        private const val EXTRA_CITY = "city"
        private const val EXTRA_RESULT = "result"

        fun startForResult(activity: Activity, city: String?, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, TuyaMapSearchAddressActivity::class.java).putExtra(EXTRA_CITY, city),
                requestCode
            )
        }

        fun getResult(data: Intent?): TuyaSearchAddressResult? = data?.getParcelableExtra(EXTRA_RESULT)
    }
}
