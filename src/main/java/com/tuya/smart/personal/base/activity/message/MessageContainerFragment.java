/*
 * Hosts the notification message pages in a tabbed view pager, with toolbar buttons for the side
 * menu, push settings and message deletion. onCreateView works in a fixed order: it creates the
 * presenter, registers on the SDK event bus, observes the view model, builds the toolbar and
 * views, and then asks the view model to load containers. The container list from the view model
 * sets the pager's pages and tab red dots, while the red-dot list only updates dots. Tab clicks,
 * resume, refreshData and refresh events each request red dots again. currentPage follows the
 * visible page, so edit mode can be left when the page changes or the screen resumes.
 */
package com.tuya.smart.personal.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.personal.PersonalTabGetter;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.wiserlib.NewFunctionEvent;
import com.tuya.smart.wiserlib.RefreshTabModel;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.List;

import unnamed.BooleanHolder;
import unnamed.MessagePagerAdapter;
import unnamed.MessageViewModel;
import unnamed.PersonCenterPresenter;
import unnamed.PersonalLayoutRes;
import unnamed.PersonalIdRes;
import unnamed.PersonalStringRes;
import unnamed.RedDotHelper;
import unnamed.TrackingHelper;
import unnamed.RouteBuilder;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;
import unnamed.RedPointEvent;

public class MessageContainerFragment extends BaseFragment implements PersonCenterContract.View,
    NewFunctionEvent {

  public ScrollViewPager viewPager;
  public MessagePagerAdapter pagerAdapter;

  /**
   * Created in onCreateView; setPresenter ignores its argument, so this field keeps the presenter
   * built there.
   */
  public PersonCenterContract.Presenter presenter;
  public PagerTab pagerTabs;
  public MessageViewModel messageViewModel;
  /**
   * Red dot on the left menu button: initView shows it when RedDotHelper reports one, and
   * BooleanHolder events toggle it.
   */
  public ImageView menuRedDot;

  /**
   * The arguments bundle is empty, so the fragment takes no parameters.
   */
  public static MessageContainerFragment newInstance() {
    MessageContainerFragment fragment = new MessageContainerFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public final void openPushSettings(Context context) {
    RouteBuilder routeBuilder = new RouteBuilder(context, "push_setting");
    SchemeNavigator.openRoute(routeBuilder);
  }


  public String pageName = "MessageContainerFragment";

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public void setPresenter(PersonCenterContract.Presenter presenter) {
  }

  @Override
  public void onViewRefresh() {
  }


  /**
   * Needs messageViewModel, which observeViewModel assigns, so it runs last in onCreateView.
   */
  public final void initData() {
    messageViewModel.loadContainers(requireContext());
  }

  /**
   * Observers are bound to this fragment's view lifecycle.
   */
  public void observeViewModel() {
    messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
    messageViewModel.containerList.observe(getViewLifecycleOwner(),
        new Observer<List<MessageContainerBean>>() {
          @Override
          public void onChanged(@Nullable List<MessageContainerBean> messageContainerBeans) {
            // The new list replaces the pages and the tabs are rebuilt before red dots are
            // applied, so tab index i matches list index i.
            pagerAdapter.setData(messageContainerBeans);
            pagerAdapter.notifyDataSetChanged();
            pagerTabs.refreshTabs();
            int selectPosition = -1;
            for (int i = 0; i < messageContainerBeans.size(); i++) {
              if (messageContainerBeans.get(i).isShowRedDot()) {
                pagerTabs.showRedDot(i);
              } else {
                pagerTabs.hideRedDot(i);
              }
              // selectPosition keeps only the first index with a red dot; for example, flags
              // [false, true, true] give 1.
              if (messageContainerBeans.get(i).isShowRedDot() && selectPosition == -1) {
                selectPosition = i;
              }
            }
            // Select the first tab with a red dot, or the first tab if none has one
            pagerTabs.onPageSelected(selectPosition != -1 ? selectPosition : 0);
          }
        });
    // Toggles each tab's dot by index, without touching pages or the selection.
    messageViewModel.redDotList.observe(getViewLifecycleOwner(),
        new Observer<List<MessageContainerBean>>() {
          @Override
          public void onChanged(@Nullable List<MessageContainerBean> messageContainerBeans) {
            for (int i = 0; i < messageContainerBeans.size(); i++) {
              if (messageContainerBeans.get(i).isShowRedDot()) {
                pagerTabs.showRedDot(i);
              } else {
                pagerTabs.hideRedDot(i);
              }
            }
          }
        });
  }


  public final void initMenu() {
  }


  public final void initView(View rootView) {
    TextView tvTitle = rootView.findViewById(PersonalIdRes.toolbar_title);
    tvTitle.setText(getString(PersonalStringRes.sewiser_notifications));
    viewPager = rootView.findViewById(PersonalIdRes.vp_message);
    pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    pagerTabs = rootView.findViewById(PersonalIdRes.message_pb);
    pagerTabs.setViewPager(viewPager);
    pagerTabs.setOnItemTabClickListener(new PagerTab.OnItemTabClickListener() {
      @Override
      public void onItemTabClick(int position) {
        // The clicked position indexes the adapter's current container list.
        MessageContainerBean messageContainerBean = pagerAdapter.getContainers().get(position);
        messageViewModel.refreshRedDots(requireContext());
        TrackingHelper.trackEvent(messageContainerBean.getEventName());
        RefreshTabModel refreshTabModel = new RefreshTabModel();
        // The "refresh" type is the value onEvent(RefreshTabModel) below checks for.
        refreshTabModel.type = "refresh";
        TuyaSdk.getEventBus().post(refreshTabModel);
      }
    });
    ImageView tvMenuLeft =  rootView.findViewById(PersonalIdRes.iv_menu_left);
    tvMenuLeft.setVisibility(View.VISIBLE);
    tvMenuLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        FragmentActivity activity = getActivity();
        // Only a FamilyHomeActivity host opens the side menu; in any other host the click does
        // nothing.
        if (activity instanceof FamilyHomeActivity) {
          ((FamilyHomeActivity) activity).openLeftMenu();
        }
      }
    });

    setDisplayRightIconSecond(R.drawable.personal_sewiser_message_setting, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        openPushSettings(requireContext());
        // Records the settings tap under a fixed tracking event id.
        TrackingHelper.trackEvent("4cIwfe6deeVcNzNdqL1SV");
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Leaves edit mode on the page being left before currentPage moves to the new position.
        // The size check skips this when the fragment list is too short to hold the old index.
        if (pagerAdapter != null && pagerAdapter.getFragments().size() > currentPage) {
          ((MessageFragment) pagerAdapter.getFragments().get(currentPage)).exitEditMode();
        }
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    rootView.findViewById(PersonalIdRes.iv_msg_delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // With no pages there is nothing to edit; otherwise edit mode starts on the page at
        // currentPage.
        if (pagerAdapter.getFragments().size() == 0){
          return;
        }
        MessageFragment fragment  = (MessageFragment) pagerAdapter.getFragments().get(currentPage);
        fragment.enterEditMode();
      }
    });
    menuRedDot = rootView.findViewById(PersonalIdRes.iv_menu_left_red_dot);
    if (RedDotHelper.isRedDotShown()){
      menuRedDot.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Index of the last selected page; it starts at 0 and only the page-change listener updates it.
   */
  public int currentPage = 0;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater
        .inflate(PersonalLayoutRes.personal_fragment_message_container, container, false);
    presenter = new PersonCenterPresenter(getContext(), this);
    // Pairs with the unregister in onDestroyView, so event delivery follows the lifetime of the
    // view.
    TuyaSdk.getEventBus().register(this);
    // Must come before initView and initData, whose listeners and load call use the
    // messageViewModel it assigns.
    observeViewModel();
    initToolbar(rootView);
    initMenu();
    initView(rootView);
    initData();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    TuyaSdk.getEventBus().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDestroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshPresenter();
    if (messageViewModel != null) {
      // Uses the application context from ServiceLocator rather than the fragment's own context.
      messageViewModel.refreshRedDots(ServiceLocator.getAppContext());
    }
    // Coming back to the screen drops any edit mode left open on the current page.
    if (pagerAdapter != null && pagerAdapter.getFragments().size() > currentPage) {
      ((MessageFragment) pagerAdapter.getFragments().get(currentPage)).exitEditMode();
    }
  }

  public void refreshData() {
    refreshPresenter();
    if (messageViewModel != null) {
      messageViewModel.refreshRedDots(ServiceLocator.getAppContext());
    }
    if (pagerAdapter != null && pagerAdapter.getFragments().size() > currentPage) {
      ((MessageFragment) pagerAdapter.getFragments().get(currentPage)).exitEditMode();
      // Reloads messages on at most the first two pages, and only when the list is long enough to
      // hold currentPage.
      if (pagerAdapter.getFragments().get(0) != null) {
        ((MessageFragment) pagerAdapter.getFragments().get(0)).refreshMessages();
      }
      if (pagerAdapter.getFragments().size() > 1 && pagerAdapter.getFragments().get(1) != null) {
        ((MessageFragment) pagerAdapter.getFragments().get(1)).refreshMessages();
      }
    }

  }

  public void refreshPresenter() {
    if (presenter != null) {
      presenter.refresh();
    }
  }

  /**
   * Forwards the visibility to the tab held in PersonalTabGetter.tabReference, and does nothing
   * when that reference is empty.
   */
  public void setRedPointVisible(boolean visible) {
    if (PersonalTabGetter.tabReference.get() != null) {
      PersonalTabGetter.tabReference.get().setRedPointViewVisible(visible);
    }
  }

  public void onEvent(RedPointEvent event) {
    setRedPointVisible(event.visible);
  }

  public void onEvent(RefreshTabModel event) {
    // Only events typed "refresh" have an effect; all other types are ignored.
    if ("refresh".equals(event.type)) {
      refreshPresenter();
      messageViewModel.refreshRedDots(requireContext());
    }
  }

  @Override
  public void onEventMainThread(BooleanHolder booleanHolder) {
    // menuRedDot stays null until initView assigns it, so events that arrive earlier are dropped.
    if (menuRedDot != null){
      menuRedDot.setVisibility(booleanHolder.flag ? View.VISIBLE : View.GONE);
    }
  }
}
