/*
 * A country picker screen that loads countries through the view model, lists them, and returns the
 * chosen country to the caller as the activity result before finishing. Loaded entries are copied
 * into contactList, which both the list adapter and the search box read. A list click returns the
 * ISO code and short name. A search pick returns showName, plus the same two keys when the pick is
 * a CountryViewBean. Until the load succeeds, contactList is empty, so searching finds nothing and
 * the list shows no rows.
 */
package com.tuya.security.vas.setting.hosting.location.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.vas.setting.hosting.business.bean.CountryBean
import com.tuya.security.vas.setting.hosting.location.bean.CountryViewBean
import com.tuya.security.vas.setting.hosting.view.CountryListView
import com.tuya.smart.uispecs.component.SearchViewLayout
import com.tuya.smart.uispecs.component.searchview.ISearchBean
import unnamed.BaseActivity
import unnamed.CountryListAdapter
import unnamed.CountryListViewModel
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.Resource3
import unnamed.StringResources
import unnamed.ToastUtil2
import unnamed.ViewIds

class CountryActivity: BaseActivity() {

    lateinit var listview: CountryListView
    lateinit var adapter: CountryListAdapter

    /**
     * Shared backing list for the adapter and the search filter; it is the same object for the
     * life of the screen and is refilled in place on each successful load.
     */
    val contactList: ArrayList<CountryViewBean> = ArrayList()

    override fun getPageName(): String = "CountryActivity"

    lateinit var mSearchViewLayout: SearchViewLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_armed_alarm_country_list)
        initToolbar()
        setTitle(getString(StringResources.choose_country_code))
        setDisplayHomeAsUpEnabled()
        adapter = CountryListAdapter(this, LayoutResources3.vas_armed_country_list_item, contactList)
        listview = findViewById<View>(ViewIds.listview) as CountryListView
        listview.isFastScrollEnabled = false
        listview.adapter = adapter
        listview.divider = null

        mSearchViewLayout = findViewById(ViewIds.search_view_container)
        mSearchViewLayout.bindToolbar(mToolBar)
        // The search container starts hidden.
        mSearchViewLayout.visibility = View.GONE

        mSearchViewLayout.searchBoxListener = object : SearchViewLayout.SearchBoxListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Both the keyword and the names are uppercased, so matching ignores case: typing
                // "ger" becomes "GER" and matches "Germany". An empty keyword matches every entry
                // with a non-empty short name, because contains("") is true.
                val keyword = s.toString().uppercase()
                val filteredList: MutableList<ISearchBean> = ArrayList()

                for (countryViewBean in contactList) {
                    val matchedShortName = !TextUtils.isEmpty(countryViewBean.shortName) && countryViewBean.shortName.uppercase().contains(keyword)
                    // The spelled form of the name is searched only for entries flagged isChinese.
                    val matchedCNShortName = countryViewBean.isChinese && !TextUtils.isEmpty(countryViewBean.shortNameSpell) && countryViewBean.shortNameSpell.uppercase().contains(keyword)
                    if (matchedShortName || matchedCNShortName) {
                        filteredList.add(countryViewBean)
                    }
                }
                // 更新过滤后的数据
                mSearchViewLayout.updateSearchResult(filteredList)
            }
        }
        mSearchViewLayout.searchSelectListener = object : SearchViewLayout.SearchSelectListener {

            // 选中已过滤列表当中的某个监听事件
            override fun onSearchSelect(searchBean: ISearchBean?) {
                // A null pick cancels the result instead of returning data.
                if (searchBean != null) {
                    val intent = Intent().apply {
                        // A search pick returns "showName" together with the same "ISO_CODE" and
                        // "COUNTRY_NAME" keys that a list click returns.
                        putExtra("showName", searchBean.showName)
                        (searchBean as? CountryViewBean)?.let { picked ->
                            putExtra("ISO_CODE", picked.isoAlpha2)
                            putExtra("COUNTRY_NAME", picked.shortName)
                        }
                    }
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        }
        listview.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            ViewTrackerAgent.onItemClick(parent, view, position, id)
            // The row position indexes contactList directly, so the adapter must show its rows in
            // the same order as contactList.
            val bean = contactList[position]
            if (bean != null) {
            val intent = Intent().apply {
                putExtra("ISO_CODE", bean.isoAlpha2)
                putExtra("COUNTRY_NAME", bean.shortName)
            }
            setResult(Activity.RESULT_OK, intent)
            } else {
            setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        }
        viewModel.loadCountries().observe(this, object : Observer<Resource3<ArrayList<CountryBean>>> {
            override fun onChanged(value: Resource3<ArrayList<CountryBean>>?) {
                // value!! throws if the observer ever receives null. Of the three handlers, the
                // first clears the loading dialog and toasts the error, the second shows the
                // loading dialog, and the third clears it and fills the list.
                value!!.resolveResponse({ _, error ->
                    LoadingDialogUtils.dismissLoading()
                    ToastUtil2.showToast(this@CountryActivity, error)
                }, {
                    LoadingDialogUtils.showLoading(this@CountryActivity)
                }, { countryBeans: ArrayList<CountryBean>? ->
                    LoadingDialogUtils.dismissLoading()
                    countryBeans?.let {
                        // 移除 CN 条目
                        val cnBean = it.firstOrNull { bean -> bean.isoAlpha2 == "CN" }
                        it.remove(cnBean)
                        val list = it.map { country ->
                            CountryViewBean(country.isoAlpha2, country.fullName, country.shortName, country.shortNameSpell)
                        }
                        // Clearing and refilling in place, rather than assigning a new list, keeps
                        // the adapter and the search filter pointing at the same data.
                        contactList.clear()
                        contactList.addAll(list)
                        adapter.setItems(contactList)
                    }
                })
            }
        })
    }

    /**
     * The viewModels() delegate creates the view model lazily on first use, which happens inside
     * onCreate after super.onCreate has run.
     */
    val viewModel:CountryListViewModel by viewModels()
}
