/*
 * Builds the About screen as a RecyclerView list. On each resume the presenter loads menu beans,
 * and buildMenuItems maps each tagged bean to a typed item. A ListController then renders those
 * items with delegates for icon rows, data export, subtitle rows and spacers. A tapped row is
 * traced back to its MenuBean by matching the item's subtitle against bean tags, and the bean is
 * passed to the presenter. When the presenter's exportAvailable live data emits true, an extra
 * export row is appended. Tapping that row checks the current home role before offering the export
 * route. onCreateView sets up listController before creating the presenter that the later loading
 * and click paths use.
 */
package com.tuya.smart.perosnal_about.land;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.view.IListView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DividerDelegate;
import unnamed.DividerHolder;
import unnamed.IconItemDelegate;
import unnamed.IconMenuItem;
import unnamed.ItemAdapter;
import unnamed.ListController;
import unnamed.MenuItemData;
import unnamed.MenuSpaceItem;
import unnamed.MenuSubtitleDelegate;
import unnamed.MenuSubtitleHolder;
import unnamed.MenuSubtitleItem;
import unnamed.AboutPresenter;
import unnamed.PersonalIdRes;
import unnamed.PersonalLayoutRes;
import unnamed.PersonalStringRes;
import unnamed.ResColor;
import unnamed.RoundedGroupItemDecoration;
import unnamed.DataExportDelegate;
import unnamed.RouteBuilder;
import unnamed.BaseViewHolder5;
import unnamed.SchemeNavigator;
import unnamed.ServiceManager;
import unnamed.UiItemBean;

public class AboutFragment extends BaseFragment  implements IAboutView, IListView {
    /**
     * Assigned in initView from the inflated layout; the row decoration reads its adapter.
     */
    public RecyclerView recyclerView;
    /**
     * Items currently shown: those built from menuBeans plus any appended export row. This same
     * list instance is resubmitted to listController on every update.
     */
    public List<IUIItemBean> uiItems = new ArrayList<>();
    /**
     * Created in observeExportState during onCreateView. Loading, click forwarding, menu-built
     * notification and onDestroy all dereference it without a null check.
     */
    public AboutPresenter presenter;
    /**
     * Copy of the last loaded menu, kept so click handlers can map a row's subtitle back to its
     * bean through findMenuBean.
     */
    public List<MenuBean> menuBeans = new ArrayList<>();
    /**
     * Set in initView; submitUiItems needs it, so no items can be shown before initView runs.
     */
    public ListController listController;
    /**
     * Replaced with a fresh list each time initDelegates runs.
     */
    public List<BaseUIDelegate> delegates;

    /**
     * Rebuilds both lists from the given beans. Each bean with a non-empty tag becomes exactly one
     * item whose subtitle stores that tag, and the tag is later the lookup key for clicks. Beans
     * with a null or empty tag are dropped. For example, a bean tagged "faq" with icon id 0 falls
     * to the default branch and becomes a plain row with subtitle "faq".
     */
    public final void buildMenuItems(List<MenuBean> menuBeans) {
        // Both lists are cleared first, so a null or empty input leaves nothing for findMenuBean
        // to match.
        this.menuBeans.clear();
        this.uiItems.clear();
        if (menuBeans != null && menuBeans.size() > 0) {
            this.menuBeans.addAll(menuBeans);

            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean menuBean = menuBeans.get(i);
                if (!TextUtils.isEmpty(menuBean.getTag())) {
                    switch (menuBean.getTag()) {
                        case "currentVersion":
                            MenuSubtitleItem menuSubtitleItem = new MenuSubtitleItem();
                            menuSubtitleItem.setTitle(menuBean.getTitle());
                            if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                                // The bean's subtitle text is shown as the description. The empty
                                // check keeps toString from running on a null subtitle.
                                menuSubtitleItem.setDescription(menuBean.getSubTitle().toString());
                            }

                            // The subtitle holds the tag, not display text. The subtitle delegate
                            // uses it to find the bean on click and to hide the arrow for this
                            // row.
                            menuSubtitleItem.setSubtitle("currentVersion");
                            this.uiItems.add(menuSubtitleItem);
                            break;
                        case "checkVersion":
                            MenuSubtitleItem checkItem = new MenuSubtitleItem();
                            checkItem.setTitle(menuBean.getTitle());
                            if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                                checkItem.setDescription(menuBean.getSubTitle().toString());
                            }
                            checkItem.setSubtitle("checkVersion");
                            this.uiItems.add(checkItem);
                            break;
                        case "empty":
                            MenuSpaceItem spaceItem = new MenuSpaceItem();
                            // The spacer height in dp comes from the bean's title size field. No
                            // subtitle is set here, so taps on a spacer never resolve to a bean.
                            spaceItem.setHeightDp(menuBean.getTitleSize());
                            spaceItem.setColor(ResColor.ty_theme_color_b1);
                            this.uiItems.add(spaceItem);
                            break;
                        case "rateUs":
                            UiItemBean itemRate = new MenuItemData();
                            itemRate.setTitle(menuBean.getTitle());
                            itemRate.setSubtitle("rateUs");
                            this.uiItems.add(itemRate);
                            break;
                        case "privacy":
                            UiItemBean itemPrivacy = new MenuItemData();
                            itemPrivacy.setTitle(menuBean.getTitle());
                            itemPrivacy.setSubtitle("privacy");
                            this.uiItems.add(itemPrivacy);
                            break;
                        case "consumerHotline":
                            MenuSubtitleItem consumerHotline = new MenuSubtitleItem();
                            consumerHotline.setTitle(menuBean.getTitle());
                            if(!TextUtils.isEmpty(menuBean.getSubTitle())) {
                                consumerHotline.setDescription(menuBean.getSubTitle().toString());
                            }
                            consumerHotline.setSubtitle("consumerHotline");
                            this.uiItems.add(consumerHotline);
                            break;
                        case "source":
                            UiItemBean itemSource = new MenuItemData();
                            itemSource.setTitle(menuBean.getTitle());
                            itemSource.setSubtitle("source");
                            this.uiItems.add(itemSource);
                            break;
                        case "aboutUs":
                            UiItemBean aboutItem = new MenuItemData();
                            aboutItem.setTitle(menuBean.getTitle());
                            aboutItem.setSubtitle("aboutUs");
                            this.uiItems.add(aboutItem);
                            break;
                        case "uploadLog":
                            UiItemBean uploadLogItem = new MenuItemData();
                            uploadLogItem.setTitle(menuBean.getTitle());
                            uploadLogItem.setSubtitle("uploadLog");
                            this.uiItems.add(uploadLogItem);
                            break;
                        case "service":
                            UiItemBean serviceItem = new MenuItemData();
                            serviceItem.setTitle(menuBean.getTitle());
                            serviceItem.setSubtitle("service");
                            this.uiItems.add(serviceItem);
                            break;
                        default:
                            // Unknown tags become icon rows when the icon resource id is positive,
                            // otherwise plain rows. Both keep the tag as subtitle so clicks still
                            // resolve.
                            if (menuBean.getIconResId() > 0) {
                                IconMenuItem iconItem = new IconMenuItem();
                                iconItem.setIconResId(menuBean.getIconResId());
                                iconItem.setTitle(menuBean.getTitle());
                                iconItem.setSubtitle(menuBean.getTag());
                                this.uiItems.add(iconItem);
                            } else {
                                UiItemBean menuItem = new MenuItemData();
                                menuItem.setTitle(menuBean.getTitle());
                                menuItem.setSubtitle(menuBean.getTag());
                                this.uiItems.add(menuItem);
                            }
                    }
                }
            }
        }

        // The presenter is notified even when the input produced no items, and this happens before
        // the new items are submitted.
        this.presenter.onMenuItemsBuilt();
        // An empty result skips setItems, so the controller is not told about the cleared list.
        if (this.uiItems != null && this.uiItems.size() > 0) {
            submitUiItems(this.uiItems);
        }
    }

    /**
     * Linear search that returns the first bean whose tag equals the given one, or null. With
     * duplicate tags, the earliest bean wins. tag must be non-null because equals is called on it;
     * all callers check for emptiness first.
     */
    public final MenuBean findMenuBean(String tag) {
        if (menuBeans != null && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean bean = menuBeans.get(i);
                if (tag.equals(bean.getTag())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Each call runs initDelegates, which replaces the delegates field with new delegate and
     * listener instances.
     */
    public List<BaseUIDelegate> getDelegates() {
        initDelegates();
        return delegates;
    }

    @Override
    public String getPageName() {
        return "AboutActivity";
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public AboutPresenter createPresenter() {
        return new AboutPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. initView creates listController before observeExportState, because
        // the export observer submits items through the controller. The presenter comes last, and
        // the click listeners read it only when a row is tapped.
        View view = inflater.inflate(PersonalLayoutRes.personal_fragment_about, container, false);
        initToolbar(view);
        initView(view);
        initMenu();
        observeExportState();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes the presenter exists, which holds once onCreateView has run.
        this.presenter.onDestroy();
    }

    public final void initMenu() {
        setTitle(getString(PersonalStringRes.about));
    }


    public final void initView(View rootView) {
        this.recyclerView = rootView.findViewById(PersonalIdRes.about_list);
        listController = new ListController();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Delegates are built at this point. Setup must leave an ItemAdapter on the RecyclerView,
        // because the next line casts the adapter to that type.
        listController.setup(recyclerView, getDelegates(), linearLayoutManager);
        RoundedGroupItemDecoration decoration = new RoundedGroupItemDecoration(recyclerView, linearLayoutManager, (ItemAdapter) recyclerView.getAdapter());
        // Rounded grouping is drawn by this decoration using the same layout manager and adapter
        // as the list.
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Registers four delegates in this order: icon rows, data export, subtitle rows and spacers.
     * Every click listener ignores items with an empty subtitle. For other items it looks up the
     * bean whose tag equals the subtitle and forwards it to the presenter only if one is found.
     */
    public final void initDelegates() {
        delegates = new ArrayList<>();

        IconItemDelegate iconItemDelegate = new IconItemDelegate(getContext());
        iconItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    MenuBean menuBean = findMenuBean(item.getSubtitle());
                    if (menuBean != null) {
                        presenter.onMenuItemClick(menuBean);
                    }
                }
            }
        });
        iconItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<BaseViewHolder5, IconMenuItem>() {
            @Override
            public void onBindHolder(BaseViewHolder5 vh, IconMenuItem item) {
                // Icon rows get the same themed background resource on every bind.
                vh.itemView.setBackgroundResource(ResColor.ty_theme_color_b6);
            }
        });
        delegates.add(iconItemDelegate);

        DataExportDelegate dataExportDelegate = new DataExportDelegate(getContext());
        dataExportDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    // The export item has no menu bean; it opens the export dialog instead
                    if(TextUtils.equals(item.getSubtitle(), "tag_device_data_export")) {
                        onExportDataClick();
                        return;
                    }
                    // Non-export rows handled by this delegate follow the same tag lookup as the
                    // other delegates.
                    MenuBean menuBean = findMenuBean(item.getSubtitle());
                    if (menuBean != null) {
                        presenter.onMenuItemClick(menuBean);
                    }
                }
            }
        });
        delegates.add(dataExportDelegate);

        MenuSubtitleDelegate menuSubtitleDelegate = new MenuSubtitleDelegate(getContext());
        menuSubtitleDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    MenuBean menuBean = findMenuBean(item.getSubtitle());
                    if (menuBean != null) {
                        presenter.onMenuItemClick(menuBean);
                    }
                }
            }
        });
        menuSubtitleDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<MenuSubtitleHolder, MenuSubtitleItem>() {
            @Override
            public void onBindHolder(MenuSubtitleHolder vh, MenuSubtitleItem item) {
                // For rows tagged consumerHotline or currentVersion, all compound drawables on the
                // arrow text are removed. Other subtitle rows are left unchanged.
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    switch (item.getSubtitle()) {
                        case "consumerHotline":
                        case "currentVersion":
                            vh.getArrowTextView().setCompoundDrawables(null, null, null, null);
                            break;
                        default:
                            break;

                    }
                }
            }
        });
        delegates.add(menuSubtitleDelegate);

        BaseUIDelegate<MenuSpaceItem, DividerHolder> dividerDelegate = new DividerDelegate(getContext());
        dividerDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<DividerHolder, MenuSpaceItem>() {
            @Override
            public void onBindHolder(DividerHolder vh, MenuSpaceItem item) {
                // The background color is resolved through TyTheme on each bind, from the same b1
                // theme color that buildMenuItems sets on spacer items.
                vh.itemView.setBackgroundColor(TyTheme.INSTANCE.getColor(getContext(), ResColor.ty_theme_color_b1));
            }
        });
        delegates.add(dividerDelegate);
    }

    public final void observeExportState() {
        // The presenter is created here, so it exists only after onCreateView has reached this
        // point.
        this.presenter = createPresenter();

        // Observation is bound to the view lifecycle, so updates stop once the view is destroyed.
        this.presenter.exportAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // Only true has an effect: an export row tagged tag_device_data_export is appended
                // to the current items and the list is resubmitted. False changes nothing.
                if (show) {
                    UiItemBean item = new MenuItemData();
                    item.setTitle(getString(PersonalStringRes.wiser_device_data_export));
                    item.setSubtitle("tag_device_data_export");
                    uiItems.add(item);
                    submitUiItems(uiItems);
                }
            }
        });
    }

    public final boolean isFamilyAdmin() {
        // The current home's role is read through the family service.
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        HomeBean homeBean = absFamilyService != null ? absFamilyService.getCurrentHomeBean() : null;
        // If the service or the current home is missing, the role defaults to 0, which is not an
        // admin role.
        int role = homeBean != null ? homeBean.getRole() : 0;
        // Roles 1 and 2 count as admin. For example, role 1 returns true, while roles 0 and 3
        // return false.
        return role == 1 || role == 2;
    }

    public final void onExportDataClick() {
        // Non-admins see a single-button notice and the export flow stops here.
        if (!isFamilyAdmin()) {
            FamilyDialogUtils.showConfirmDialog(requireActivity(), null,
                    getString(PersonalStringRes.wiser_export_device_data_admin_tips), getString(PersonalStringRes.got_it), null);
            return;
        }
        // Admins get a confirm and cancel dialog. Only confirm navigates, by opening the
        // device_export route. Both handlers return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(requireActivity(), null,
                getString(PersonalStringRes.wiser_export_device_data_tips),
                getString(PersonalStringRes.ty_confirm), getString(PersonalStringRes.ty_cancel), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        SchemeNavigator.openRoute(new RouteBuilder(requireActivity(), "device_export"));
                        return true;
                    }
                });
    }

    public void submitUiItems(List<IUIItemBean> items) {
        // All list updates go through this call. listController must already have been created by
        // initView.
        listController.setItems(items);
    }

    @Override
    public void onMenuListLoaded(List<MenuBean> menuBeans) {
        // Presenter callback with the loaded menu. It rebuilds the whole item list from scratch.
        buildMenuItems(menuBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is reloaded every time the fragment resumes, so coming back from another screen
        // refreshes it.
        loadPageData();
    }

    @Override
    public void loadPageData() {
        // Loading is delegated to the presenter, which reports back through onMenuListLoaded.
        this.presenter.loadMenuList();
    }
}
