/*
 * Shows a two-tab scene screen, manual at tab 0 and automatic at tab 1, inside a pager wrapped by
 * a pull-to-refresh and load-more layout, with a toolbar that holds the family name, an optional
 * avatar, an add button and a red dot. onCreateView builds the views, then the refresh layout,
 * then the presenter, then the menu; later steps read fields set by earlier ones. The presenter
 * calls back through the view interface, so loadStart and loadFinish drive the spinner, and
 * hideDialog rebuilds fragmentList from the child fragments. fragmentList is then read by pager
 * position in setItemEnabled, setMenuEnabled, the load-more listener and autoScrollTask. A
 * first-launch guide runs as a banner dialog followed by an anchored mask, and it is gated by
 * guideVisible and a stored flag.
 */
package com.tuya.smart.scene.ui.fagment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.arch.clean.BasePresenter;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.mask.GuideView;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.mask.api.MaskContract;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.ui.IWiserSceneListView;
import com.tuya.smart.scene.ui.widget.guidewindow.GuideLayerDialog;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.NewFunctionEvent;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BooleanHolder;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.ColorRes2;
import unnamed.CountryListUtil;
import unnamed.DensityUtil2;
import unnamed.GuideHelper;
import unnamed.GuideManager;
import unnamed.GuideMaskLayer;
import unnamed.GuideTarget;
import unnamed.IdRes9;
import unnamed.KeyValueStore;
import unnamed.LayoutRes10;
import unnamed.LoadingDialogUtils;
import unnamed.PopupMenuAdapter;
import unnamed.RedDotHelper;
import unnamed.SceneListPresenter;
import unnamed.ServiceLocator;
import unnamed.SpeechManager;
import unnamed.StringRes7;
import unnamed.ToastUtil2;
import unnamed.TitleIcon;

public class WiserHouseSceneFragment extends BaseFragment implements IWiserSceneListView, NewFunctionEvent, MaskContract.View {

    /**
     * Pager adapter that builds the two tab fragments; it is created in initViews.
     */
    public SceneFragmentAdapter pagerAdapter;
    public SwipeToLoadLayout swipeLayout;
    public ScrollViewPager viewPager;
    public ImageView addButton;
    /**
     * Shared instance handed out by getInstance; onDestroyView clears it so the next call builds a
     * new fragment.
     */
    public static WiserHouseSceneFragment instance;
    public TextView titleView;
    /**
     * Host activity, set in onAttach and again in onViewCreated; showGuide does nothing until it
     * is set, and the guide dialog uses it as its context.
     */
    public FragmentActivity mActivity;
    public SimpleDraweeView avatarView;
    public View rootView;
    public SceneListPresenter presenter;
    public ImageView settingButton;
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Mirrors the refresh indicator: loadStart sets it to true and loadFinish sets it to false,
     * but only when swipeLayout exists.
     */
    public boolean isRefreshing = false;
    /**
     * Created in onCreateView, so showMemberNotOperateDialog can only post its delayed hide after
     * the view exists.
     */
    public Handler uiHandler;
    public PopupMenuAdapter popupAdapter;
    public StatService statService;
    public ImageView redDotView;
    /**
     * Built once by dismissDialog from guideService and reused on later dismissals.
     */
    public GuideApi guideApi;


    /**
     * Gives anonymous listeners access to the list of child tab fragments; the list stays empty
     * until hideDialog fills it.
     */
    public static List<Fragment> getFragments(WiserHouseSceneFragment wiserHouseSceneFragment) {
        return wiserHouseSceneFragment.fragmentList;
    }


    /**
     * Menu item handler keyed by the clicked view's Integer tag: 0 opens scene creation for the
     * tab now shown, 1 opens the scene log, and any other tag does nothing.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            Integer position = (Integer) view.getTag();
            switch (position) {
                case 0:
                    if (presenter != null) {
                        presenter.openSceneCreateByType(viewPager.getCurrentItem());
                    }
                    break;
                case 1:
                    if (presenter != null) {
                        //点击弹出操作日志页面
                        presenter.openSceneLog();
                    }
                    break;

                default:
                    break;
            }
            getNullHelper(WiserHouseSceneFragment.this);
        }
    };
    public View pendingView = null;

    /**
     * Refreshes the tab fragment at the current pager position; the load-more listener posts it
     * after a 10 second delay when that fragment is disabled.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reads fragmentList by pager index, so it assumes hideDialog has stored the child
            // fragments in pager order.
            WiserManualAndSmartFragment f = (WiserManualAndSmartFragment) getFragments(WiserHouseSceneFragment.this).get(viewPager.getCurrentItem());
            f.refresh();

        }
    };
    /**
     * Holds the pending autoScrollTask; onLoadMore and onDestroyView remove it by reference.
     */
    public Handler scrollHandler = new Handler();

    public List<Fragment> fragmentList= new ArrayList<>();
    /**
     * Creates the shared fragment on first call with an empty arguments bundle, and returns the
     * same object until onDestroyView sets instance back to null.
     */
    public static WiserHouseSceneFragment getInstance() {
        if(instance == null){
            instance=new WiserHouseSceneFragment();
            Bundle bundle = new Bundle();
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Marks the guide as wanted before the activity check, so if no activity is attached yet,
     * onViewCreated sees guideVisible and runs showGuideIfFirstLaunch later.
     */
    public void showGuide() {
        guideVisible = true;
        if (mActivity == null) {
            return;
        }
        presenter.refreshFamilyName();
        showGuideIfFirstLaunch();
    }

    /**
     * 隐藏 蒙层
     */
    public void hideGuide() {
        // Clearing the flag makes canShowGuide false, so a guide dialog dismissed later will not
        // start the mask guide.
        guideVisible = false;
        GuideManager.getInstance().removeGuide(LayoutRes10.wiser_scene_guide_mask);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * Set by showGuide and cleared by hideGuide and onDestroy; canShowGuide and
     * showGuideIfFirstLaunch both require it.
     */
    public boolean guideVisible = false;
    public AbsGuideService guideService;
    public GuideLayerDialog guideDialog;

    /**
     * True only when the guide is wanted, the fragment is resumed, the activity is alive, and the
     * add button exists and is visible, because the mask is anchored to that button.
     */
    public final boolean canShowGuide() {
        return guideVisible && isResumed()
                && !isActivityInvalid()
                && addButton != null
                && addButton.getVisibility() == View.VISIBLE;
    }
    /**
     * When the stored first-launch flag reads false, asks the presenter to reset its data;
     * showBanners and dismissDialog later set that flag, so this reset happens only until the
     * guide has been shown.
     */
    public final void showGuideIfFirstLaunch() {
        boolean isFirstLaunch = KeyValueStore.getBoolean("sp_key_scene_guide_layer_first_launched");
        if (guideVisible && !isFirstLaunch) {
            presenter.resetData();
        }
    }

    @Override
    public void showMemberNotOperateDialog() {
        // Shows the tip dialog first, then hides any loading dialog 2000 ms later on the UI
        // handler, so the spinner stays up briefly behind the tip.
        FamilyDialogUtils.showTipDialog(getActivity(), getString(StringRes7.ty_member_not_operate),
                getString(StringRes7.ty_contact_manager), getString(StringRes7.got_it), null);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.hideLoading();
            }
        }, 2000L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context only when it is a FragmentActivity, so mActivity stays null under any
        // other kind of host.
        if (context != null && context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order below matters: initViews creates swipeLayout and viewPager, which
        // initRefreshLayout configures, and initMenu calls presenter.checkFamilyToolbar, so
        // initPresenter must run before it.
        rootView = inflater.inflate(LayoutRes10.sewiser_scene_fragment_house_scene, container, false);
        statService = (StatService) ServiceLocator.getInstance().findService(StatService.class.getName());
        uiHandler = new Handler();

        // Registers for bus events such as onEventMainThread; onDestroyView unregisters, so the
        // two calls stay paired with the view's lifetime.
        TuyaSdk.getEventBus().register(this);
        initToolbar(rootView);
        hideTitleDownLine();

        initViews();

        initRefreshLayout();
        initPresenter();
        initMenu();
        return rootView;
    }


    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void updateFamilyName(String newName) {
        titleView.setText(newName);
    }


    @NonNull
    @Override
    public Map<GuideView.Builder, GuideTarget> getGuideViews() {
        // Returns an empty map when canShowGuide is false, so no mask is shown; otherwise it holds
        // one entry that anchors the mask to the add button with a clickable anchor.
        Map<GuideView.Builder, GuideTarget> map = new HashMap<>();
        if (canShowGuide()) {
            View guideItemView = LayoutInflater.from(getContext()).inflate(LayoutRes10.scene_guide_mask, null);
            // Tags the add button so the guide can identify the anchor view.
            addButton.setTag("add_scene_preview_anchor");
            GuideView.Builder guideItem = GuideView.Builder.Companion
                    .create(requireContext(), addButton)
                    .setMaskView(guideItemView)
                    .setPositiveView(guideItemView.findViewById(IdRes9.tv_button))
                    .setAnchorClickable(true);
            map.put(guideItem, GuideTarget.ADD_DEVICE_OR_SCENE);
        }
        return map;
    }


    @Override
    public void onGuideViewClick(@NonNull View maskView) {

    }

    @Override
    public void onGuideMaskShown(@NonNull GuideMaskLayer guideMaskLayer) {

    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    /**
     * 退出后调用
     */
    @Override
    public void dismissDialog() {
        // Called when the banner guide dialog closes; it goes on to the anchored mask guide only
        // if the add button can still carry it.
        if (!canShowGuide()) {
            return;
        }
        // Finds the guide service and builds the guide API only on first use, then caches both, so
        // repeated dismissals reuse one API object.
        if (guideService == null) {
            guideService = ServiceLocator.getService(AbsGuideService.class.getName());
        }
        if (guideService != null && guideApi == null) {
            guideApi = guideService.createGuideApi(this);
        }
        if (guideApi != null) {
            guideApi.showGuide();
            // Records that the guide has been shown, so showGuideIfFirstLaunch stops resetting
            // presenter data.
            KeyValueStore.putBoolean("sp_key_scene_guide_layer_first_launched", true);
        }
    }

    @Nullable
    @Override
    public Context getHostContext() {
        return getContext();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared instance and the child list and removes any pending refresh task, so a
        // delayed autoScrollTask cannot run against destroyed views.
        instance = null;
        fragmentList.clear();
        scrollHandler.removeCallbacks(autoScrollTask);//清除任务
        // Releases the presenter and removes the bus registration made in onCreateView.
        presenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }


    @Override
    public String getPageName() {
        return "HouseSceneFragment";
    }

    @Override
    public void loadFinish() {
        // Stops both the refresh and load-more indicators; without a swipe layout the isRefreshing
        // flag is left unchanged.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
            isRefreshing = false;
        }
    }

    @Override
    public void loadStart() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
            isRefreshing = true;
        }
    }

    @Override
    public void showEmpty() {
        // Asks every scene tab fragment among the child fragments to reload its recommendations
        // when the presenter reports no scenes.
        List<Fragment> list = getChildFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof WiserManualAndSmartFragment) {
                ((WiserManualAndSmartFragment) fragment).refreshRecommend();
            }
        }

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showBanners(List<BannerLeadBean> banners) {

        // Does nothing when the activity is missing, finishing or destroyed, because the dialog
        // needs a live activity.
        if (isActivityInvalid()) {
            return;
        }

        // Marks the first-launch guide as done before the dialog is built, so a later
        // showGuideIfFirstLaunch will not reset data again.
        KeyValueStore.putBoolean("sp_key_scene_guide_layer_first_launched", true);

        // Builds one guide item per banner from its text and icon URL; an empty banner list gives
        // an empty array.
        GuideLayerDialog.GuideItem[] items = new GuideLayerDialog.GuideItem[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            items[i] = new GuideLayerDialog.GuideItem(banners.get(i)
                    .context, banners.get(i).iconUrl);
        }
        guideDialog = new GuideLayerDialog.GuideLayerDialogBuilder(mActivity)
                .setItems(items)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the banner dialog moves on to the anchored mask guide through
                        // dismissDialog.
                        dismissDialog();
                    }
                })
                .build();
        guideDialog.show();
    }

    public final boolean isActivityInvalid() {
        // True when there is no activity, or the activity is finishing or destroyed.
        return getActivity() == null || getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed());
    }

    @Override
    public void showScenes(List<SmartSceneBean> smartSceneBeans) {

    }

    @Override
    public void hideDialog() {
        // Rebuilds fragmentList from scratch on each call, so repeated calls do not add
        // duplicates, and asks each tab fragment to reload its scenes.
        fragmentList.clear();
        List<Fragment> list = getChildFragmentManager().getFragments();
        for (Fragment lfragment : list) {
            if (lfragment instanceof WiserManualAndSmartFragment) {
                // Keeps the child manager's order; code that later reads this list by pager
                // position relies on that order matching the tabs.
                fragmentList.add(lfragment);
                ((WiserManualAndSmartFragment) lfragment).refreshScenes();
            }
        }
    }

    @Override
    public void showDialog() {

        // Uses the user's head picture when one is set and falls back to the default icon when the
        // user is missing or the picture string is empty.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            avatarView.setImageURI(user.getHeadPic());
        } else {
            avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
        }

    }

    @Override
    public void setItemEnabled(int position, boolean isRefresh) {
        // Switches the pager to the given tab; when isRefresh is true, every collected tab
        // fragment scrolls to the top, not only the one shown.
        viewPager.setCurrentItem(position);
        if (isRefresh) {
            for (Fragment fragment : fragmentList) {
                ((WiserManualAndSmartFragment) fragment).scrollToTop();
            }
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // With a family toolbar the title is always visible. Otherwise title and avatar swap:
        // isRefreshing true shows the title and hides the avatar, false does the reverse.
        boolean isExist = presenter.checkFamilyToolbar();
        if (isExist) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
            if (avatarView != null) {
                avatarView.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onMenuRemoved(SceneMenuBean sceneMenuBean) {

    }

    @Override
    public void showToast(int resId) {
        ToastUtil2.showToast(getActivity(), getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showToast(getActivity(), msg);
    }

    @Override
    public void onSceneRenamed(String newName) {
        ToastUtil2.showToast(getActivity(), newName);
    }

    @Override
    public void onSceneSaved(SmartSceneBean scene) {
        presenter.openExecuteSceneActivity(scene);
    }


    @Override
    public void setMenuEnabled(boolean isMenuEnabled) {
        // The size check skips the call until hideDialog has filled the list; for example, with
        // two fragments and current item 1 it enables or disables fragmentList.get(1).
        if (fragmentList != null && fragmentList.size() > viewPager.getCurrentItem()) {
            ((WiserManualAndSmartFragment) fragmentList.get(viewPager.getCurrentItem())).setEnabled(isMenuEnabled);
        }
    }

    @Override
    public void onFamilyChanged(String familyName) {
    }

    @Override
    public void onEventMainThread(BooleanHolder holder) {
        if (redDotView != null) {
            // The bus event's flag decides the red dot: true shows it and false hides it.
            redDotView.setVisibility(holder.flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does the same teardown as hideGuide, so a guide mask or dialog cannot outlive the
        // fragment.
        guideVisible = false;
        GuideManager.getInstance().removeGuide(LayoutRes10.wiser_scene_guide_mask);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Takes the activity again here because onAttach keeps it only when the context is a
        // FragmentActivity.
        mActivity = getActivity();

        // Resumes a guide request that showGuide left pending while no activity was attached.
        if (guideVisible) {
            showGuideIfFirstLaunch();
        }
    }

    /**
     * 显示 菜单
     */
    public void initMenu() {

        // Speech support is required first; in a special region the speech menu also requires a
        // raw resource named credential, since getIdentifier returns 0 when no such resource
        // exists.
        boolean isSupportSpeech = SpeechManager.getInstance(getContext()).isSupportSpeech();
        if (isSupportSpeech) {
            if (CountryListUtil.isSpecialRegion()) {
                int resId = this.getResources().getIdentifier("credential", "raw", getContext().getPackageName());
                if (resId > 0) {
                    initSpeechMenu();
                }
            } else {
                initSpeechMenu();
            }
        }
        // The add button opens scene creation for the tab now shown, passing every scene name
        // (nothing excluded), and logs an analytics event when the stat service was found.
        addButton = setDisplayRightIconSecond(TitleIcon.ADD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                presenter.openCreateForType(viewPager.getCurrentItem(), presenter.getSceneNamesExcluding(null));
                if (getStatService(WiserHouseSceneFragment.this) != null) {
                    getStatService(WiserHouseSceneFragment.this).event("f6c383d4a1d0664fe8aa36e9c15732e3");
                }
            }
        });
        addButton.setImageResource(R.drawable.scene_white_add);

        titleView = (TextView) rootView.findViewById(IdRes9.toolbar_title);
        // Tapping the family name opens the family list anchored to the title view.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                AbsFamilyListService service =
                        (AbsFamilyListService) ServiceLocator.getInstance().findService(AbsFamilyListService.class.getName());
                service.showFamilyList(getActivity(), getTitleView(WiserHouseSceneFragment.this));
            }
        });
        titleView.setContentDescription(getString(StringRes7.auto_test_homepage_family));
        // Caps the title at two thirds of the screen width minus 8dp; for example, a 1080px screen
        // where 8dp converts to 24px gives (1080 - 24) * 2 / 3 = 704px.
        int toolBarMaxWidth = (int) ((DensityUtil2.getScreenWidth(getContext()) - DensityUtil2.dp2px(getContext(), 8f)) * 2f / 3f);
        titleView.setMaxWidth(toolBarMaxWidth);
        Drawable drawable = getResources().getDrawable(R.drawable.uispecs_menu_name_more);
        // A drawable needs bounds before it is passed to setCompoundDrawables; this uses its
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (titleView != null) {
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(6);
            // Shows the default home name only when updateFamilyName has not set any text yet.
            if (TextUtils.isEmpty(titleView.getText())) {
                titleView.setText(getResources().getString(StringRes7.ty_home_default_home_name));
            }
        }

        // The avatar is created only when the presenter reports no family toolbar; otherwise
        // avatarView stays null, which is why setRefreshing checks it.
        if (!presenter.checkFamilyToolbar()) {
            // Starts hidden, and setRefreshing later decides whether it shows instead of the
            // title.
            avatarView = new SimpleDraweeView(getContext());
            avatarView.setVisibility(View.GONE);
            //头像显示
            int size = DensityUtil2.dp2px(getContext(), 34f);
            avatarView.setLayoutParams(new Toolbar.LayoutParams(size, size));
            RoundingParams roundingParams = RoundingParams.asCircle();
            avatarView.getHierarchy().setRoundingParams(roundingParams);
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
                avatarView.setImageURI(user.getHeadPic());
            } else {
                avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
            }
            // Inserted at index 0 so the avatar sits before the other toolbar children.
            mToolBar.addView(avatarView, 0);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.openPersonalInfo();
                }
            });
        }
        // The red dot starts visible only if the helper says it is already shown; bus events
        // toggle it after that.
        redDotView = (ImageView) rootView.findViewById(IdRes9.iv_menu_left_red_dot);
        if (RedDotHelper.isRedDotShown()) {
            redDotView.setVisibility(View.VISIBLE);
        }

    }

    public final void initSpeechMenu() {
    }

    public static TextView getTitleView(WiserHouseSceneFragment homeSceneFragment) {
        return homeSceneFragment.titleView;
    }

    public static PopupWindow getPopupWindow(WiserHouseSceneFragment homeSceneFragment) {
        return homeSceneFragment.popupWindow;
    }

    public final void initPresenter() {
        // Creates the presenter and starts its loads at once, reloading and refreshing the scene
        // data and then clearing pending state.
        presenter = new SceneListPresenter(getActivity(), this);
        presenter.reloadScenes();
        presenter.refreshSceneList();
        presenter.refreshAll();
        presenter.clearPending();
    }

    public final void initRefreshLayout() {

        // Both indicators stay up at least 1000 ms after they complete.
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network, drops the cached scenes and reloads; without one it only stops
                // the indicators, so the spinner does not hang.
                if (NetworkUtil.networkAvailable(getContext())) {
                    presenter.clearSceneCache(true);
                    presenter.refreshSceneList();
                    presenter.refreshAll();
                } else {
                    loadFinish();
                }
            }
        });
        swipeLayout.setLoadingMore(false);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more gesture is used as a refresh trigger, so its indicator is stopped
                // at once.
                getSwipeLayout(WiserHouseSceneFragment.this).setLoadingMore(false);
                // Does nothing until hideDialog has collected the tab fragments.
                if(!getFragments(WiserHouseSceneFragment.this).isEmpty()){
                    // When the current tab is enabled it refreshes it once and then disables it,
                    // so a second pull cannot refresh it again right away.
                    if (((WiserManualAndSmartFragment) getFragments(WiserHouseSceneFragment.this).get(viewPager.getCurrentItem())).isEnabled()) {
                        ((WiserManualAndSmartFragment) getFragments(WiserHouseSceneFragment.this).get(viewPager.getCurrentItem())).refresh();
                        ((WiserManualAndSmartFragment) getFragments(WiserHouseSceneFragment.this).get(viewPager.getCurrentItem())).setEnabled(false);
                    } else {//如果禁用
                        //取消任务
                        scrollHandler.removeCallbacks(autoScrollTask);
                        //延时10秒发送
                        scrollHandler.postDelayed(autoScrollTask, 10 * 1000);
                    }
                }


            }
        });
    }

    public static SwipeToLoadLayout getSwipeLayout(WiserHouseSceneFragment sceneFragment) {
        return sceneFragment.swipeLayout;
    }


    public static ScrollViewPager getViewPager(WiserHouseSceneFragment sceneFragment) {
        return sceneFragment.viewPager;
    }

    public static StatService getStatService(WiserHouseSceneFragment sceneFragment) {
        return sceneFragment.statService;
    }


    public class SceneFragmentAdapter extends BaseFragmentPagerAdapter {

        public SceneFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment createFragment(int position) {
            // Each tab gets its position as "type" (0 manual, 1 automatic) and the presenter's
            // scene names as "defaultbgs"; the presenter must already exist when the pager creates
            // pages.
            Fragment fragment = new WiserManualAndSmartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            bundle.putStringArrayList("defaultbgs", presenter.getSceneNameList());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always exactly two tabs: manual and automatic.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // Position 0 uses the manual title and any other position uses the automatic title.
            switch (position) {
                case 0:
                    title = getString(StringRes7.sewiser_scene_manual_tab);
                    break;
                default:
                    title = getString(StringRes7.sewiser_scene_automatic_tab);
                    break;
            }
            return title;
        }
    }

    public final void hideTitleDownLine() {
        // Hides the divider under the title only when the layout contains it.
        View v = rootView.findViewById(IdRes9.v_title_down_line);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
    public final void initViews() {


        // The left menu button opens the drawer only when the host is FamilyHomeActivity; under
        // any other host the tap does nothing.
        rootView.findViewById(IdRes9.iv_menu_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Activity activity = getActivity();
                if (activity instanceof FamilyHomeActivity) {
                    ((FamilyHomeActivity) activity).openLeftMenu();
                }
            }
        });


        View container = View.inflate(getContext(), LayoutRes10.scene_scene_viewpager, null);
        // The inflated layout root is itself the pager, so it is cast directly.
        viewPager = (ScrollViewPager) container;

        // Keeping two pages offscreen keeps both tab fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(IdRes9.swipe_layout_container);
        // The pager is added to the swipe layout and set as its target, so pull gestures act on
        // the pager's content.
        swipeLayout.addView(viewPager);
        swipeLayout.setTargetView(viewPager);

        // The first child is made transparent so the background behind the swipe layout shows
        // through.
        View childView = swipeLayout.getChildAt(0);
        childView.setBackgroundColor(getResources().getColor(ColorRes2.transparent));

        pagerAdapter = new SceneFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        PagerTab pagerTab = (PagerTab) rootView.findViewById(IdRes9.pb_scene);
        pagerTab.setViewPager(viewPager);

        settingButton = (ImageView) rootView.findViewById(IdRes9.iv_setting);

        popupAdapter = new PopupMenuAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                Integer position = (Integer) view.getTag();
                // Only position 0 does anything, opening creation for the current tab; every other
                // position only closes the popup.
                switch (position) {
                    case 0:
                        if (presenter != null) {
                            presenter.openSceneCreateByType(viewPager.getCurrentItem());
                        }
                        break;
                    case 1:
                    default:
                        break;
                }
                if (getPopupWindow(WiserHouseSceneFragment.this) != null) {
                    getPopupWindow(WiserHouseSceneFragment.this).dismiss();
                }
            }
        });
        popupView = LayoutInflater.from(getActivity()).inflate(LayoutRes10.scene_layout_home_popupwindow, null);

        RecyclerView rv = (RecyclerView) popupView.findViewById(IdRes9.rv_func);
        rv.addItemDecoration(new PopupMenuAdapter.MenuItemDecoration());
        rv.setAdapter(popupAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The settings button opens scene creation for the current tab, the same action as menu
        // position 0.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                //调用根据菜单项对应的position来打开页面
                if (presenter != null) {
                    presenter.openSceneCreateByType(viewPager.getCurrentItem());
                }
            }
        });

    }


    // Always returns null.
    public static GuideHelper getNullHelper(WiserHouseSceneFragment fragment) {
        return null;
    }
}
