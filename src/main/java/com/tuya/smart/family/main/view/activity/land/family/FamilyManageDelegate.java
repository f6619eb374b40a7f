/*
 * Drives the family management page: a swipeable list of homes beside a navigation host that shows
 * the selected home's settings. onCreate finds the views, builds the presenter, adapter and layout
 * manager, and asks the presenter to load homes; the presenter answers through showFamilyList and
 * showFamilySetting. selectedPosition, selectedHomeId and currentHomeId are shared by these
 * callbacks to keep the highlighted row, the open settings page and the service's current home in
 * step. Activity results and invitation dialogs edit familyList in place and hand it back to the
 * adapter.
 */
package com.tuya.smart.family.main.view.activity.land.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.activity.AddFamilyActivity;
import com.tuya.smart.family.main.view.adapter.FamilyDragTouchAdapter;
import com.tuya.smart.family.main.view.api.view.IFamilyManageView;
import com.tuya.smart.land.splitscreen.BaseSplitScreenDelegate;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityNavigator2;
import unnamed.BaseActivity;
import unnamed.ColorDividerDecoration;
import unnamed.DeleteHintDialogConfig;
import unnamed.EventTracker;
import unnamed.FamilyInvitationDialog;
import unnamed.FamilyListAdapter;
import unnamed.FamilyManagePresenter;
import unnamed.FamilyNavIds;
import unnamed.FamilyStringIds;
import unnamed.FamilyViewIds;
import unnamed.InvitationResultListener;
import unnamed.LoadingDialogUtils;
import unnamed.LoginUserHelper;
import unnamed.NavigationHelper;
import unnamed.ServiceLocator;
import unnamed.ThemeColorRes;
import unnamed.ViewVisibilityUtils;

public class FamilyManageDelegate extends BaseSplitScreenDelegate implements IFamilyManageView, SwipeItemClickListener, FamilyDragTouchAdapter.OnFooterItemClickListener {
    public SwipeMenuRecyclerView familyListView;
    public FamilyListAdapter adapter;
    public TextView addFamilyButton;
    public TextView joinFamilyButton;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public FamilyManagePresenter presenter;
    public List<FamilyBean> familyList = new ArrayList<>();
    /**
     * Index in familyList that this delegate last chose to show; it is pushed to the adapter
     * whenever settings are shown.
     */
    public int selectedPosition;
    /**
     * True until the first showFamilyList call, which picks the row from currentHomeId instead of
     * checking for a removed home.
     */
    public boolean firstLoad = true;
    public AbsFamilyService familyService;
    public long currentHomeId;
    /**
     * Home id whose settings page was last opened; showFamilyList uses it to notice that this home
     * has left the list.
     */
    public long selectedHomeId;

    public FamilyManageDelegate(BaseActivity activity, LifecycleOwner owner) {
        super(activity, owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Views must be found before initComponents attaches the adapter and layout manager to the
        // list, and before click listeners are bound to the buttons.
        super.onCreate(owner);
        findViews();
        initComponents();
        bindClickListeners();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // presenter is only created in initComponents, hence the null check.
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void showFamilyList(List<FamilyBean> familyList) {
        // The list is stored by reference, so later in-place edits (adding, removing, status
        // changes) act on the presenter's list.
        this.familyList = familyList;
        if (firstLoad) {
            this.firstLoad = false;
            // First load selects the row of the service's current home and requests its details;
            // if that home is absent, nothing is selected and no detail request is made.
            for (int i = 0; i < familyList.size(); i++) {
                FamilyBean familyBean = this.familyList.get(i);
                if (familyBean.getHomeId() == currentHomeId) {
                    selectedPosition = i;
                    presenter.requestFamilyDetail(familyBean.getHomeId(), familyBean);
                    break;
                }
            }
        } else {
            currentHomeId = familyService.getCurrentHomeId();
            // needSwitchFamily stays true only when no home in the new list matches
            // selectedHomeId, as after leaving or removing the shown home.
            boolean needSwitchFamily = true;
            FamilyBean familyBean = null;
            int currentHomePosition = 0;
            for (int i = 0; i < familyList.size(); i++) {
                FamilyBean f = familyList.get(i);
                if (f.getHomeId() == selectedHomeId)
                    needSwitchFamily = false;
                if (f.getHomeId() == currentHomeId) {
                    currentHomePosition = i;
                    familyBean = f;
                }
            }
            // Example: homes 10, 20 and 30 with 20 shown; a reload gives 10 and 30 with current
            // home 30, so needSwitchFamily is true, row 1 is highlighted and home 30's settings
            // open. If the current home is also missing, row 0 is highlighted and no settings
            // open.
            if (needSwitchFamily) {
                selectedHomeId = currentHomeId;
                adapter.setSelectedPosition(currentHomePosition);
                if (familyBean != null)
                    openFamilySettings(familyBean, familyList.size());
            }
        }
        adapter.setFamilies(familyList);
    }

    public final void initComponents() {
        // The presenter must exist before loadFamilyList below; currentHomeId is read from the
        // family service here so the first showFamilyList can match against it.
        presenter = new FamilyManagePresenter(callback, this);
        layoutManager = createLayoutManager();
        itemDecoration = createItemDecoration();
        adapter = createAdapter();
        presenter.loadFamilyList();
        familyListView.setLayoutManager(layoutManager);
        familyListView.setSwipeItemClickListener(this);
        familyListView.setAdapter(adapter);
        familyService = (AbsFamilyService) ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        currentHomeId = familyService.getCurrentHomeId();
        // The family service fetches the homes too, so a home lost meanwhile (a member removed) reaches the home screen.
        familyService.refreshFamilyList(false);
    }

    public final void bindClickListeners() {
        ViewVisibilityUtils.setOnClickListener(addFamilyButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onAddFamilyClick();
            }
        });
        ViewVisibilityUtils.setOnClickListener(joinFamilyButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onJoinFamilyClick();
            }
        });
    }

    public final void findViews() {
        familyListView = callback.findViewById(FamilyViewIds.srv_family_list);
        addFamilyButton = callback.findViewById(FamilyViewIds.tv_add_item);
        joinFamilyButton = callback.findViewById(FamilyViewIds.tv_join_family);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(callback);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ColorDividerDecoration(ContextCompat.getColor((Context) callback, ThemeColorRes.transparent));
    }

    public FamilyListAdapter createAdapter() {
        return new FamilyListAdapter(callback);
    }

    @Override
    public int getFamilyCount() {
        return familyList.size();
    }

    @Override
    public void onCompleteFamilyClick(FamilyBean familyBean) {
        // An adapter position of -1 means no row is highlighted, so the delegate's last selection
        // is restored before the completion screen opens.
        if (adapter.getSelectedPosition() == -1) {
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
        // Opens the add-family screen in "complete_family" mode for this home, marked as requiring
        // login.
        Intent intent = new Intent(this.callback, AddFamilyActivity.class);
        intent.setAction("complete_family");
        intent.putExtra("home_id", familyBean.getHomeId());
        intent.putExtra("_needlogin_", true);
        ActivityNavigator2.startForResult(callback, intent, 20000, 3, false);
    }

    @Override
    public void onAddFamilyClick() {
        Intent intent = new Intent((Context) this.callback, AddFamilyActivity.class);
        ActivityNavigator2.startForResult(callback, intent, 20000, 3, false);
        EventTracker.trackEvent("ty_21291jh99cg5opfe7jdo6se0r3l1mq69");
    }

    @Override
    public void onJoinFamilyClick() {
        if (LoginUserHelper.isUserLoggedIn()) {
            LoginUserHelper.logout(this.callback);
        } else {
            presenter.joinFamily();
            EventTracker.trackEvent("ty_hbynwql4piraz4etyrr7h22ksr46p8rl");
        }
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Positions at or past the end of familyList, such as a footer row, are ignored.
        if (adapterPosition < familyList.size()) {
            FamilyBean familyBean = familyList.get(adapterPosition);
            // Status 1 marks a pending invitation, which opens the accept or reject dialog instead
            // of settings.
            if (familyBean.getFamilyStatus() == 1)
                acceptFamilyInvitation(familyBean);
            else {
                // A click on the row that is already selected and highlighted goes to
                // handleRepeatedClick, which is only called in that case; when it returns true
                // nothing else happens, and otherwise the selection moves and details are
                // requested again.
                if (!(selectedPosition == adapterPosition && selectedPosition == adapter.getSelectedPosition() && presenter.handleRepeatedClick(callback,familyBean))) {
                    selectedPosition = adapterPosition;
                    presenter.requestFamilyDetail(familyBean.getHomeId(), familyBean);
                }
            }
        }
    }

    @Override
    public void showFamilySetting(FamilyBean familyBean, int familyListSize) {
        // Called by the presenter after requestFamilyDetail; the adapter highlight is synced to
        // selectedPosition before navigating.
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        openFamilySettings(familyBean, familyListSize);
    }

    public final void openFamilySettings(FamilyBean familyBean, int familyListSize) {
        // Recording selectedHomeId here is what lets showFamilyList later notice that this home
        // disappeared.
        selectedHomeId = familyBean.getHomeId();
        FamilySettingFragment familyDetailsFragment = new FamilySettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("familyBean", familyBean);
        bundle.putInt("familyListSize", familyListSize);
        familyDetailsFragment.setArguments(bundle);
        // The bundle with keys "familyBean" and "familyListSize" goes to the navigation
        // destination as its arguments.
        NavigationHelper.findNavController(callback, FamilyViewIds.fragmentContainerView).navigate(FamilyNavIds.nav_family_manager, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Child fragments of the navigation host get every result first, so the settings page sees
        // results it started.
        for (Fragment childFragment : getChildFragments()) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (resultCode) {
            // 2001 means a family was created, and data must carry it under "familybean"; the
            // family service fetches the homes again, so the home screen's switcher lists it.
            case 2001:
                familyService.refreshFamilyList(false);
                showCreateSuccessDialog((FamilyBean) data.getSerializableExtra("familybean"));
                LoadingDialogUtils.hideLoading();
                break;
            case 2002:
                // 2002 re-reads the current home before reloading, so the next showFamilyList
                // compares against it; the family service fetches the homes again for the switcher.
                familyService.refreshFamilyList(false);
                currentHomeId = familyService.getCurrentHomeId();
                presenter.loadFamilyList();
                break;
        }
    }

    public List<Fragment> getChildFragments() {
        // Relies on a fragment being attached at fragmentContainerView; the returned list is that
        // host's child fragments.
        return callback.getSupportFragmentManager().findFragmentById(FamilyViewIds.fragmentContainerView).getChildFragmentManager().getFragments();
    }

    public final void showCreateSuccessDialog(FamilyBean bean) {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        DeleteHintDialogConfig config = new DeleteHintDialogConfig(callback, callback.getString(FamilyStringIds.family_create_suc), true);
        DialogButtonBar confirmDialog = new DialogButtonBar(callback, callback.getString(FamilyStringIds.check_family),
                callback.getString(FamilyStringIds.complete_submit),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Both buttons append the new home to the local list so it shows without a
                        // reload.
                        familyList.add(bean);
                        adapter.setFamilies(familyList);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        familyList.add(bean);
                        // Example: with two homes the new one lands at index 2, which is
                        // highlighted, and its settings open with a list size of 3.
                        adapter.setSelectedPosition(familyList.size() - 1);
                        openFamilySettings(bean, familyList.size());
                        adapter.setFamilies(familyList);
                        return true;
                    }
                }, true);
        CommonDialog.Builder.newInstance().setHeader(config).setFooter(confirmDialog).cancelable(false).build().show(this.callback);
    }

    public final void acceptFamilyInvitation(FamilyBean familyBean) {
        FamilyInvitationDialog.builder().context(this.callback)
                .homeId(familyBean.getHomeId())
                .familyName(familyBean.getFamilyName())
                .listener(new InvitationResultListener() {
            @Override
            public void onAcceptSuccess(long s) {
                // Accepting changes only the first matching home's status from pending to 2; the
                // family service then fetches the homes again so other screens see it.
                for (FamilyBean f : familyList) {
                    if (s == f.getHomeId()) {
                        f.setFamilyStatus(2);
                        break;
                    }
                }
                familyService.refreshFamilyList(false);
                adapter.setFamilies(familyList);
            }

            @Override
            public void onRejectSuccess(long s) {
                // Removal goes through the iterator so entries can be dropped while looping; every
                // entry with the rejected home id is removed.
                Iterator<FamilyBean> iter = familyList.iterator();
                while (iter.hasNext()) {
                    if (iter.next().getHomeId() == s) {
                        iter.remove();
                    }
                }
                adapter.setFamilies(familyList);
            }
        }).show();
    }
}
