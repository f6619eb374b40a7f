/*
 * Lets the user pick a country for the add-member page and returns the pick as navigation
 * arguments. The view is first set up with a local list from CountryUtils, and initData then asks
 * the cloud for a list. On both success and error, the contents of the shared countries list are
 * replaced and passed again to the adapter. A pick from the list or from the search results goes
 * through publishCountry and then back. The toolbar's up button calls back directly, without a
 * pick.
 */
package com.tuya.smart.familymember.land.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;
import com.tuya.security.vas.setting.hosting.view.CountryListView;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.country.select.api.IGetCountryListCallback;
import com.tuya.smart.country.select.api.bean.CountryRespBean;
import com.tuya.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.uispecs.component.SearchViewLayout;
import com.tuya.smart.uispecs.component.searchview.ISearchBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountryListAdapter2;
import unnamed.CountryListRequest;
import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.LayoutRes7;
import unnamed.LoadingDialogUtils;
import unnamed.NavigationHelper;

/**
 * Country picker for the add-member page. A pick is published on the live bus and then handed back,
 * with the add-member page's own arguments, as the "countryName" and "countryCode" navigation arguments.
 */
public class CountryListFragment extends BaseFragment {

    public CountryListView countryListView;
    public Object lock = new Object();

    /**
     * The item click reads from this list only while showFiltered is true. The search box builds
     * its own result list instead.
     */
    public List<ContactItemInterface> filteredCountries;
    public List<ContactItemInterface> countries;

    public CountryListAdapter2 adapter;
    public SearchViewLayout searchLayout;
    public boolean showFiltered = false;
    /**
     * Both stay null until publishCountry gets a non-null bean. back then passes them on
     * unchanged.
     */
    public String selectedCountryName;
    public String selectedCountryCode;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes7.member_add_country_list, container, false);
        setupToolbar(view);
        initView(view);
        return view;
    }

    public final void setupToolbar(View view) {
        initToolbar(view);
        setTitle(getString(FamilyStringIds.choose_country_code));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                back();
            }
        });
    }

    public final void publishCountry(@Nullable CountryViewBean bean) {
        // A null bean sends null on the bus and keeps any earlier selection.
        if (bean == null) {
            TuyaLiveBus.of(EventDefineOfCountryEventsManager.class).a().send(null);
            return;
        }
        // The response bean is filled with the name, the number and the key before it is sent.
        // Afterwards the name and number are recorded for back.
        CountryRespBean countryRespBean = new CountryRespBean();
        countryRespBean.setN(bean.getCountryName());
        countryRespBean.setC(bean.getNumber());
        countryRespBean.setA(bean.getKey());
        TuyaLiveBus.of(EventDefineOfCountryEventsManager.class).a().send(countryRespBean);
        selectedCountryName = countryRespBean.getN();
        selectedCountryCode = bean.getNumber();
    }

    /**
     * Goes back through a navigation action with the add-member page's arguments and the last selected name and
     * code, which may be null. AddMemberFragment ignores an empty value and keeps its own country.
     */
    public final void back() {
        // A copy of the incoming arguments is made, or a new bundle if there are none, so the
        // add-member page gets its original arguments back plus the two country keys.
        Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        bundle.putString("countryName", selectedCountryName);
        bundle.putString("countryCode", selectedCountryCode);
        NavigationHelper.findNavController(getView()).navigateWithArgs(IdRes5.action_countryListFragment_to_fragment_add_member, bundle);
    }

    @Override
    public String getPageName() {
        return "CountryListFragment";
    }

    public final void initData() {
        // The loading dialog shown here is dismissed in both the success and the error callbacks.
        LoadingDialogUtils.show(requireContext());
        //获取国家列表（云端请求）
        new CountryListRequest().request(null, new IGetCountryListCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("ContactListActivityhuohuo", "getCountryListByCloud error: " + errorCode + "  " + errorMessage);

                // On error the list is rebuilt from CountryUtils in the same way as at startup,
                // and the adapter is reset.
                countries.clear();
                countries.addAll(CountryUtils.k(countryListMode));
                adapter.setCountries(countries);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(ArrayList<CountryBean> countryBeans) {
                L.e("ContactListActivityhuohuo", "getCountryListByCloud success: " + countryBeans.size());

                // The success callback posts its work to the main looper, and only there touches
                // CountryUtils, the countries list and the adapter. CountryUtils.n receives the
                // cloud result before CountryUtils.k rebuilds the list.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CountryUtils.n(countryBeans);

                        countries.clear();
                        countries.addAll(CountryUtils.k(countryListMode));
                        adapter.setCountries(countries);
                        LoadingDialogUtils.dismiss();
                    }
                });
            }
        });
    }

    public boolean countryListMode = false;

    public final void initView(View view) {
        filteredCountries = new ArrayList<>();
        countries = new ArrayList<>();
        // The list from CountryUtils takes the place of the empty list made just above, and the
        // adapter is built on it.
        countries = CountryUtils.k(countryListMode);

        adapter = new CountryListAdapter2(requireContext(), LayoutRes7.login_country_list_item, countries);
        countryListView = view.findViewById(IdRes5.listview);
        countryListView.setFastScrollEnabled(true);
        countryListView.setAdapter(adapter);
        countryListView.setDivider(null);

        //搜索部分
        searchLayout = view.findViewById(IdRes5.search_view_container);
        searchLayout.w(mToolBar);
        searchLayout.setSearchBoxListener(new SearchViewLayout.SearchBoxListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The query is upper-cased, and the entries are upper-cased before comparing, so
                // matching ignores case. An entry matches if its name contains the query, or, for
                // Chinese entries, its pinyin does, or its number does. Typing "86" matches a
                // country whose number contains "86". An empty query matches every entry with a
                // name or a number.
                String content = s.toString().toUpperCase();
                List<ISearchBean> list = new ArrayList<>();
                //遍历，列表全局变量，筛选出结果放在另外一个list里面
                for (ContactItemInterface contact : countries) {
                    CountryViewBean bean = (CountryViewBean) contact;
                    if ((!TextUtils.isEmpty(bean.getCountryName()) && bean.getCountryName().toUpperCase().contains(content)) ||
                            ((bean.isChinese() && !TextUtils.isEmpty(bean.getPinyin())
                                    && bean.getPinyin().toUpperCase().contains(content)))) {
                        list.add(bean);
                    } else if (!TextUtils.isEmpty(bean.getNumber()) && bean.getNumber().toUpperCase().contains(content)) {
                        list.add(bean);
                    }
                }
                //结果传给搜索组件用于列表显示
                searchLayout.F(list);
            }
        });
        // A search result is handled like a list tap: it is published and the page navigates back.
        searchLayout.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void a(ISearchBean value) {
                CountryViewBean bean = (CountryViewBean) value;
                publishCountry(bean); //点击确定，把选择国家结果发布
                back(); //返回上页
            }
        });
        // The search bar container is hidden when the view is created.
        view.findViewById(IdRes5.searchBarContainer).setVisibility(View.GONE);


        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // The position is read from the filtered list or the full list, depending on
                // showFiltered, then published before navigating back.
                List<ContactItemInterface> list = showFiltered ? filteredCountries : countries;
                CountryViewBean bean = (CountryViewBean) list.get(position);
                publishCountry(bean);
                back();
            }
        });
        // The cloud request starts only after the adapter and listeners exist, because both
        // callbacks reset the adapter.
        initData();
    }


}
