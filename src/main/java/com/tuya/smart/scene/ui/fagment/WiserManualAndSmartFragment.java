/*
 * Shows one scene tab, either manual scenes (type 0) or smart scenes (type 1), as two grids: the
 * home's own scenes and recommended scenes, both filled from the SceneCacheManager singleton. The
 * tab has no presenter of its own; it borrows the one from its parent WiserHouseSceneFragment and
 * sends taps, toggles, edits and create requests to it. The parent's isRefreshing flag blocks most
 * of those actions. refresh, refreshScenes and refreshRecommend all use views, adapters or the
 * presenter that onCreateView sets up, so they only work after the view exists. refreshRecommend
 * sizes the empty layout from the visibility that refreshScenes leaves behind, so refreshScenes
 * should run first.
 */
package com.tuya.smart.scene.ui.fagment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.ui.adapter.SewiserHomeSceneListAdapter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountryListUtil;
import unnamed.DensityUtil2;
import unnamed.IdRes9;
import unnamed.LayoutRes10;
import unnamed.SceneActionLocalizer;
import unnamed.SceneListPresenter;
import unnamed.SceneTaskUtils;
import unnamed.ScreenUtil2;
import unnamed.StringRes7;
import unnamed.ToastUtil2;

public class WiserManualAndSmartFragment extends BaseFragment {
    public View fragmentView;
    public TextView addSceneText, noSceneText, recommendTitle;
    /**
     * Set to true by the constructor and changed only through setEnabled; nothing else in this
     * class reads it.
     */
    public boolean enabled;
    public RecyclerView sceneRecyclerView;
    public RecyclerView recommendRecyclerView;
    public SewiserHomeSceneListAdapter sceneAdapter, recommendAdapter;
    public WiserHouseSceneFragment parentFragment;
    public SceneListPresenter presenter;
    public ImageView emptyImage;
    /**
     * Taken from the "type" argument, where 0 means manual and 1 means smart; Bundle.getInt
     * returns 0 when the key is absent, so a missing argument shows the manual tab.
     */
    public Integer type;
    public Context context;
    public List<SmartSceneBean> sceneList = new ArrayList<>();
    public List<SmartSceneBean> recommendList = new ArrayList<>();
    /**
     * Replaced in onCreateView by the "defaultbgs" argument, which is null when that key is
     * absent, and then handed to the presenter's scene-name cache.
     */
    public ArrayList<String> defaultBgs = new ArrayList<>();
    public RelativeLayout emptyLayout;
    public NestedScrollView scrollView;
    /**
     * Grid columns for both grids, fixed when the fragment is created: 4 on a tablet and 2
     * otherwise.
     */
    public int spanCount = ScreenUtil2.isPad() ? 4 : 2;
    /**
     * Gaps in dp that are turned into pixels with dip2px each time a spacing decoration is built.
     */
    public int horizontalSpacing = 6;
    public int verticalSpacing = 4;

    public WiserManualAndSmartFragment() {
        enabled = true;
    }

    /**
     * Only asks the presenter for recommendations; presenter stays null until onCreateView runs
     * initPresenter, so a call before that throws.
     */
    public void refresh() {
        presenter.requestRecommendList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, but initViews and setListeners still run every
        // time, giving the cached views new adapters and listeners.
        if (null == fragmentView) {
            fragmentView = inflater.inflate(LayoutRes10.wiser_scene_fragment_manual_smart, container, false);
        }
        // The cast needs this fragment to be hosted as a child of WiserHouseSceneFragment; any
        // other parent throws ClassCastException, and having no parent leaves null, which makes
        // initPresenter fail.
        parentFragment = (WiserHouseSceneFragment) getParentFragment();
        type = getArguments().getInt("type");
        defaultBgs = getArguments().getStringArrayList("defaultbgs");
        context = getContext();
        // Order matters: initViews creates the adapters that setListeners attaches to, and
        // initPresenter needs parentFragment, which is set above.
        initViews();
        initPresenter();
        setListeners();
        return fragmentView;
    }

    public final void initPresenter() {
        // The parent's presenter instance is shared, so anything this tab changes on it, such as
        // the enabled state or the name cache, also affects other users of that presenter.
        presenter = parentFragment.presenter;
        presenter.setSceneNameCache(defaultBgs);
    }

    public final void initViews() {
        emptyLayout = (RelativeLayout) fragmentView.findViewById(IdRes9.rl_empty);
        sceneRecyclerView = (RecyclerView) fragmentView.findViewById(IdRes9.rv_scene);
        recommendTitle = (TextView) fragmentView.findViewById(IdRes9.tv_recommand);
        recommendRecyclerView = (RecyclerView) fragmentView.findViewById(IdRes9.rv_recommand);
        noSceneText = (TextView) fragmentView.findViewById(IdRes9.tv_no_scene);
        addSceneText = (TextView) fragmentView.findViewById(IdRes9.tv_add_scene);
        emptyImage = (ImageView) fragmentView.findViewById(IdRes9.iv_empty);
        scrollView = (NestedScrollView) fragmentView.findViewById(IdRes9.scrollview);
        // The view can be reused, so initViews may run more than once on the same RecyclerViews;
        // clearing old decorations first stops the spacing from adding up with each run.
        while (sceneRecyclerView.getItemDecorationCount() > 0) {
            sceneRecyclerView.removeItemDecorationAt(0);
        }
        while (recommendRecyclerView.getItemDecorationCount() > 0) {
            recommendRecyclerView.removeItemDecorationAt(0);
        }
        // The branches differ only in empty-state text and image; for a type other than 0 or 1,
        // neither grid gets a layout manager or spacing.
        if (type == 0) {
            noSceneText.setText(StringRes7.ty_scene_empty_tip);
            addSceneText.setText(StringRes7.ty_add_scene_button);
            emptyImage.setImageResource(R.drawable.scene_manual_empty);
            sceneRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            sceneRecyclerView.addItemDecoration(new SewiserHomeSceneListAdapter.GridSpacingItemDecoration(context, spanCount, DensityUtil2.dip2px(context, horizontalSpacing), DensityUtil2.dip2px(context, verticalSpacing)));

            recommendRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            recommendRecyclerView.addItemDecoration(new SewiserHomeSceneListAdapter.GridSpacingItemDecoration(context, spanCount, DensityUtil2.dip2px(context, horizontalSpacing), DensityUtil2.dip2px(context, verticalSpacing)));
        } else if (type == 1) {
            noSceneText.setText(StringRes7.ty_auto_empty_tip);
            addSceneText.setText(StringRes7.ty_add_auto_button);
            emptyImage.setImageResource(R.drawable.scene_smart_empty);
            sceneRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            sceneRecyclerView.addItemDecoration(new SewiserHomeSceneListAdapter.GridSpacingItemDecoration(context, spanCount, DensityUtil2.dip2px(context, horizontalSpacing), DensityUtil2.dip2px(context, verticalSpacing)));

            recommendRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            recommendRecyclerView.addItemDecoration(new SewiserHomeSceneListAdapter.GridSpacingItemDecoration(context, spanCount, DensityUtil2.dip2px(context, horizontalSpacing), DensityUtil2.dip2px(context, verticalSpacing)));
        }
        sceneAdapter = new SewiserHomeSceneListAdapter(context, type);
        sceneRecyclerView.setAdapter(sceneAdapter);
        recommendAdapter = new SewiserHomeSceneListAdapter(context, type);
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    public final void setListeners() {
        // Opens the create flow for this tab's type; passing null to getSceneNamesExcluding means
        // no name is left out of the list handed over.
        fragmentView.findViewById(IdRes9.rl_add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openCreateForType(type, presenter.getSceneNamesExcluding(null));
            }
        });

        // One Handler and one Runnable are shared by every toggle, so removing and re-posting it
        // only re-enables the presenter 1000 ms after the last toggle.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                presenter.setEnabled(true);
            }
        };

        sceneAdapter.setListener(new SewiserHomeSceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(int position, final SmartSceneBean bean) {
                // Checks run in order (network, then parent refresh, then unsupported conditions),
                // and the first one that fails ends the tap.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil2.showToast(context, context.getString(StringRes7.network_error));
                    return;
                }
                if (parentFragment.isRefreshing) {
                    return;
                }
                if (checkNotSupported(bean.getConditions()))
                    return;
                // type is checked for null before being compared with 1 so that unboxing cannot
                // throw; on the smart tab a tap does nothing after the checks, and only manual
                // scenes run.
                if (null == type || type != 1) {
                    runScene(bean);
                }

            }

            @Override
            public void onAddClick() {
                presenter.openCreateForType(type, presenter.getSceneNamesExcluding(null));
            }

            @Override
            public void onSceneSwitched(final SmartSceneBean bean, int position) {
                if (parentFragment.isRefreshing)
                    return;

                // 防止快速点击
                handler.removeCallbacks(runnable);
                // For example, a toggle at 0 ms disables the presenter and schedules re-enabling
                // at 1000 ms; a second toggle at 600 ms cancels that and moves re-enabling to 1600
                // ms. The change itself is sent right away each time.
                presenter.setEnabled(false);
                handler.postDelayed(runnable, 1000);
                presenter.onSceneEnableChanged(bean);
            }

            @Override
            public void onMoreClick(SmartSceneBean bean) {
                if (parentFragment.isRefreshing)
                    return;

                // A null home or a non-admin member never reaches editing and only calls showMemberNotOperateDialog
                // on the parent.
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
                if (homeBean != null && homeBean.isAdmin()) {
                    // An unsupported condition blocks editing only when the country check also
                    // fails; the dialog's confirm handler does nothing, so the user just closes
                    // it.
                    if (SceneTaskUtils.hasUnsupportedCondition(bean.getConditions())) {
                        if (!CountryListUtil.isConditionSupported()) {
                            FamilyDialogUtils.showConfirmDialog(context, context.getString(StringRes7.scene_android_not_support), "", new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            });
                            return;
                        }
                    }
                    // Smart scenes go to the smart editor; manual scenes reopen the create screen
                    // with the bean and with every other name, since getSceneNamesExcluding leaves
                    // out the scene's own name.
                    if (type != null && type == 1) {
                        presenter.openSmartEdit(bean);
                        return;
                    }

                    List<String> names = presenter.getSceneNamesExcluding(bean.getName());
                    presenter.openSceneCreate(bean, names);
                } else {
                    parentFragment.showMemberNotOperateDialog();
                }
            }
        });
        // Recommended items skip the network and unsupported-condition checks used by the scene
        // grid; a tap only passes the bean and the tab type to onSceneStatusChanged, and the add
        // and switch callbacks are empty.
        recommendAdapter.setListener(new SewiserHomeSceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(int position, final SmartSceneBean bean) {
                if (parentFragment.isRefreshing)
                    return;
                presenter.onSceneStatusChanged(bean, type);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onSceneSwitched(SmartSceneBean bean, int position) {

            }

            @Override
            public void onMoreClick(SmartSceneBean bean) {
                if (parentFragment.isRefreshing)
                    return;

                // Same admin, support and type routing as onMoreClick in the scene grid above.
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
                if (homeBean != null && homeBean.isAdmin()) {
                    if (SceneTaskUtils.hasUnsupportedCondition(bean.getConditions())) {
                        if (!CountryListUtil.isConditionSupported()) {
                            FamilyDialogUtils.showConfirmDialog(context, context.getString(StringRes7.scene_android_not_support), "", new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            });
                            return;
                        }
                    }
                    if (type != null && type == 1) {
                        presenter.openSmartEdit(bean);
                        return;
                    }

                    List<String> names = presenter.getSceneNamesExcluding(bean.getName());
                    presenter.openSceneCreate(bean, names);
                } else {
                    parentFragment.showMemberNotOperateDialog();
                }
            }
        });
        // Fresco image loading is paused while the scene grid moves and resumed once it is idle;
        // the recommend grid has no such listener.
        sceneRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getPageName() {
        return "ManualAndSmartFragment";
    }

    public void scrollToTop() {
        // Scrolls the NestedScrollView smoothly back to its top-left origin.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Any type other than 0 loads smart scenes here, whereas initViews only configures the grids
     * for 0 and 1.
     */
    public void refreshScenes() {
        sceneList.clear();
        if (type == 0) {
            sceneList.addAll(SceneCacheManager.getInstance().getManualScenes());
        } else {
            sceneList.addAll(SceneCacheManager.getInstance().getSmartScenes());
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
        if (homeBean != null) {
            boolean isAdmin = homeBean.isAdmin();
        }
        // An empty list shows the empty layout in place of the grid; refreshRecommend later reads
        // this visibility.
        if (sceneList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            sceneRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            sceneRecyclerView.setVisibility(View.VISIBLE);
        }
        // The field list is reused, cleared and refilled each time, and then passed to the
        // adapter.
        sceneAdapter.setSceneList(sceneList);
    }

    public void refreshRecommend() {
        recommendList.clear();
        if (type == 0) {
            recommendList.addAll(SceneCacheManager.getInstance().getRecommendManualScenes());
        } else {
            recommendList.addAll(SceneCacheManager.getInstance().getRecommendSmartScenes());
        }
        // The empty layout's height is changed only while it is visible. With no recommendations
        // it fills its parent; otherwise it is cut to 310 dp so the recommendation title and grid
        // still have room.
        if (recommendList.isEmpty()) {
            recommendTitle.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                emptyLayout.setLayoutParams(lp);
            }
        } else {
            recommendTitle.setVisibility(View.VISIBLE);
            recommendRecyclerView.setVisibility(View.VISIBLE);
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
                lp.height = DensityUtil2.dip2px(context, 310);
                emptyLayout.setLayoutParams(lp);
            }
        }
        recommendAdapter.setSceneList(recommendList);
        String log = "update fragemnt :" + System.currentTimeMillis();
    }

    public final void runScene(final SmartSceneBean bean) {
        // Does nothing when the home bean is null or the scene has no id. Otherwise it localizes
        // the scene's action text and then passes the scene to the presenter along with the
        // current user's admin flag.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
        if (homeBean != null && bean.getId() != null) {
            SceneActionLocalizer.localizeSceneActions(context, bean);
            presenter.handleSceneAction(bean, homeBean.isAdmin());
        }
    }

    /**
     * Returns true only when the conditions include an unsupported one and the country check also
     * fails; in that case it has already shown the not-supported dialog, and callers must stop.
     */
    public final boolean checkNotSupported(List<SceneCondition> conditions) {
        if (SceneTaskUtils.hasUnsupportedCondition(conditions) && !CountryListUtil.isConditionSupported()) {
            FamilyDialogUtils.showConfirmDialog(context, context.getString(StringRes7.scene_android_not_support), "", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls release on the same SceneCacheManager singleton that refreshScenes and
        // refreshRecommend read their lists from.
        SceneCacheManager.getInstance().release();
    }
}
