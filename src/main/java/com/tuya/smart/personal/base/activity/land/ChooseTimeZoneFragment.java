/*
 * Shows a searchable list of time zones and saves the one the user picks. onCreateView sets up the
 * toolbar first, then the search view and list adapter, and creates the presenter last. When the
 * presenter delivers data through showTimeZones, the same beans fill the search view, the adapter
 * and two backing lists. A tap on a search result or on a list row sends that zone's id to
 * presenter.saveTimeZone. The presenter then calls saveTimeZoneAndBack, which stores the id on the
 * current user and navigates up.
 */
package com.tuya.smart.personal.base.activity.land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.TYThemeUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.uispecs.component.SearchViewLayout;
import com.tuya.smart.uispecs.component.searchview.ISearchBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeZonePresenter;
import unnamed.PersonalLayoutRes;
import unnamed.PersonalStringRes;
import unnamed.NavigationHelper;
import unnamed.PersonalIdRes;
import unnamed.ListDividerDecoration;

public class ChooseTimeZoneFragment extends BaseFragment implements ITimeZoneInter.ITimeZoneView {

    public TimeZonePresenter presenter;
    public RecyclerView recyclerView;
    public ChooseTimeZoneActivity.TimeZoneListAdapter adapter;
    public SearchViewLayout searchView;
    /**
     * Holds the full list from the last showTimeZones call. filteredTimeZones gets the same beans
     * in the same order as the adapter.
     */
    public List<TimezoneeBean> timeZones = new ArrayList<>();
    /**
     * The row click handler indexes this list by adapter position, so it must stay in step with
     * the data given to adapter.setData.
     */
    public List<TimezoneeBean> filteredTimeZones = new ArrayList<>();

    @Override
    public void showTimeZones(final List<TimezoneeBean> beans) {

        // Copying into a new list widens the element type, because a List<TimezoneeBean> cannot be
        // passed where a List<ISearchBean> is expected.
        List<ISearchBean> iSearchBeans = new ArrayList<>(beans);
        searchView.setData(iSearchBeans);
        // Each backing list is cleared before addAll, so a repeated delivery replaces the entries
        // instead of duplicating them.
        timeZones.clear();
        timeZones.addAll(beans);
        filteredTimeZones.clear();
        filteredTimeZones.addAll(beans);
        adapter.setData(beans);
    }

    /**
     * This runs last in onCreateView, so searchView and adapter already exist if the presenter
     * calls back into showTimeZones.
     */
    public final void initPresenter() {
        presenter = new TimeZonePresenter(getContext(), this);
        presenter.release();
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public final void setupToolbar(View view) {
        initToolbar(view);
        setTitle(getResources().getString(PersonalStringRes.ty_profile_select_tz));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                back();
            }
        });
    }

    public final void back() {
        // Needs a non-null getView(), so this only works while the fragment's view is attached.
        NavigationHelper.findNavController(getView()).navigateUp();
    }

    @Override
    public void saveTimeZoneAndBack(String timeZoneId) {
        // The id is written to the User object held by TuyaHomeSdk before leaving the screen.
        TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(timeZoneId);
        back();
    }

    @Override
    public String getPageName() {
        return "ChooseTimeZoneActivity";
    }

    public final void initView(View view) {
        searchView = (SearchViewLayout) view.findViewById(PersonalIdRes.search_view_container);
        // Uses mToolBar, which initToolbar sets, so setupToolbar must run before initView.
        searchView.bindToolbar(mToolBar);
        searchView.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void onSelect(ISearchBean iSearchBean) {
                // The cast holds because the search data comes only from the TimezoneeBean list in
                // showTimeZones.
                TimezoneeBean timezoneeBean = (TimezoneeBean) iSearchBean;
                presenter.saveTimeZone(timezoneeBean.getTimezoneId());
            }
        });
        recyclerView = (RecyclerView) view.findViewById(PersonalIdRes.recycler_timezone);
        // Margins are applied only when the parent's layout params support them: 20dp converted to
        // pixels on the left, top and right, and 0 at the bottom.
        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams())
                    .setMargins(TYThemeUtil.dp2px(getContext(), 20),
                            TYThemeUtil.dp2px(getContext(), 20),
                            TYThemeUtil.dp2px(getContext(), 20),
                            0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));
        adapter = new ChooseTimeZoneActivity.TimeZoneListAdapter(getContext());
        adapter.setOnItemClickListener(new ChooseTimeZoneActivity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is an adapter index. For example, tapping the third row reads
                // filteredTimeZones.get(2), which is the same bean the adapter shows there.
                presenter.saveTimeZone(filteredTimeZones.get(position).getTimezoneId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(PersonalLayoutRes.personal_fragment_choose_time_zone, container, false);
        setupToolbar(view);
        initView(view);
        initPresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran, so the presenter was never
        // created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public interface OnItemClickListener {
    }
}
