/*
 * Builds the profile screen as a list of rows from the MenuBean list the presenter delivers, and
 * turns clicks on those rows into actions. Each menu's tag picks the row type and is stored in the
 * row's subtitle. A click reads the subtitle back and calls findMenuByTag to recover the MenuBean.
 * Depending on the row, it then goes to the presenter, navigates to the time zone screen, or opens
 * the avatar, nickname or company dialog. The menus, items, isInstaller and companyName fields are
 * shared between the load callbacks, buildMenuItems and the click handlers. Permission and
 * activity results are forwarded to the presenter.
 */
package com.tuya.smart.personal.base.activity.land;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.TYThemeUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.view.IListView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MenuSubtitleItem;
import unnamed.ResColor;
import unnamed.MenuSubtitleDelegate;
import unnamed.PersonalLayoutRes;
import unnamed.ItemAdapter;
import unnamed.PersonalStringRes;
import unnamed.NavigationHelper;
import unnamed.DividerHolder;
import unnamed.DeleteHintDialogConfig;
import unnamed.TextHolder2;
import unnamed.TrackingHelper;
import unnamed.PersonalInfoHeadDelegate;
import unnamed.SpaceDelegate;
import unnamed.MenuItemData;
import unnamed.RoundedGroupItemDecoration;
import unnamed.DataExportDelegate;
import unnamed.PersonalInfoPresenter;
import unnamed.BaseViewHolder5;
import unnamed.ToastUtil2;
import unnamed.PersonalIdRes;
import unnamed.UiItemBean;
import unnamed.IconMenuItem;
import unnamed.ServiceLocator;
import unnamed.IconItemDelegate;
import unnamed.ListController;
import unnamed.MenuSpaceItem;
import unnamed.PersonalAttrRes;
import unnamed.DividerDelegate;

public class PersonalInfoFragment extends BaseFragment implements IPersonalInfoView, IListView {

    public PersonalInfoPresenter presenter;
    public SimpleDraweeView avatarView;
    public RecyclerView recyclerView;
    public ListController delegateAdapter;
    /**
     * The rows currently built. buildMenuItems rebuilds this list in place and passes it to
     * delegateAdapter.
     */
    public List<IUIItemBean> items = new ArrayList<>();
    /**
     * A copy of the last delivered menu list. findMenuByTag searches it, so it may contain entries
     * that produced no row, such as menus with an empty tag.
     */
    public List<MenuBean> menus = new ArrayList<>();
    public List<BaseUIDelegate> delegates;
    /**
     * This is only ever set to true, in onMenusLoadedWithInstaller, and buildMenuItems reads it
     * when it meets the "nick" tag.
     */
    public boolean isInstaller = false;
    /**
     * Shown as the company row's description and used to prefill the company input dialog.
     */
    public String companyName = "";

    @Override
    public void onMenusLoadedWithInstaller(List<MenuBean> menus, JSONObject installer) {
        // For example, {"installer":1,"company":"X"} sets isInstaller to true and companyName to
        // "X". If the "installer" key is absent, both fields keep their previous values.
        if (installer.containsKey("installer")) {
            Integer value = (Integer) installer.get("installer");
            if (value != null && value == 1) {
                isInstaller = true;
            }
            companyName = installer.getString("company");
        }
        // The installer fields are set before the rows are built, so the "nick" case already sees
        // them.
        buildMenuItems(menus);
    }

    @Override
    public void onMenusLoaded(List<MenuBean> menus) {
        buildMenuItems(menus);
    }

    public void showAvatarPicker() {
        TrackingHelper.trackEvent("3188fddfce75dc5f8d25caa71ac5cd9f");
        // The dialog offers a single option, so any choice opens the local picker.
        FamilyDialogUtils.showSingleChooseDialog(getContext(), "", "", new String[]{getString(PersonalStringRes.my_profile_choose_pic_from_local)}, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onChoose(int position) {
                presenter.openLocalPicker();
            }
        });
    }

    /**
     * Both lists are cleared first. Each menu with a non-empty tag becomes one row, and "nick"
     * adds a second row for installers. The tag is copied into the row's subtitle so clicks can
     * find the menu again.
     */
    public final void buildMenuItems(List<MenuBean> menus) {
        this.menus.clear();
        this.items.clear();
        if (menus != null && menus.size() > 0) {
            this.menus.addAll(menus);
            for (int i = 0; i < menus.size(); i++) {
                MenuBean menuBean = menus.get(i);
                // This also prevents a switch on a null tag, which would throw
                // NullPointerException.
                if (TextUtils.isEmpty(menuBean.getTag())) {
                    continue;
                }
                switch (menuBean.getTag()) {
                    case "avatar":
                        TextHolder2 avatarItem = createAvatarItem();
                        // The subtitle here is the tag itself, "avatar", which lets the head
                        // delegate's click find this menu.
                        avatarItem.setSubtitle(menuBean.getTag());
                        items.add(avatarItem);
                        break;
                    case "nick":
                        MenuSubtitleItem nickSubtitleItem = new MenuSubtitleItem();
                        nickSubtitleItem.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            nickSubtitleItem.setDescription(menuBean.getSubTitle().toString());
                        }
                        nickSubtitleItem.setSubtitle("nick");
                        items.add(nickSubtitleItem);
                        //仅安装商显示
                        if (isInstaller) {
                            MenuSubtitleItem installSubtitleItem = new MenuSubtitleItem();
                            installSubtitleItem.setTitle(getString(PersonalStringRes.wiser_user_company_name));
                            installSubtitleItem.setDescription(companyName);
                            installSubtitleItem.setSubtitle("installer");
                            items.add(installSubtitleItem);
                        }
                        break;
                    case "unit":
                        MenuSubtitleItem unitSubtitleItem = new MenuSubtitleItem();
                        unitSubtitleItem.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            unitSubtitleItem.setDescription(menuBean.getSubTitle().toString());
                        }
                        unitSubtitleItem.setSubtitle("unit");
                        items.add(unitSubtitleItem);
                        break;
                    case "timeZone":
                        MenuSubtitleItem timeZoneSubtitleItem = new MenuSubtitleItem();
                        timeZoneSubtitleItem.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            timeZoneSubtitleItem.setDescription(menuBean.getSubTitle().toString());
                        }
                        timeZoneSubtitleItem.setSubtitle("timeZone");
                        items.add(timeZoneSubtitleItem);
                        break;
                    case "security":
                        MenuItemData securityItemBean = new MenuItemData();
                        securityItemBean.setTitle(menuBean.getTitle());
                        securityItemBean.setSubtitle("security");
                        items.add(securityItemBean);
                        break;
                    case "empty":
                        MenuSpaceItem spaceItem = new MenuSpaceItem();
                        // The menu's title size is reused as the spacer height in dp.
                        spaceItem.setHeightDp(menuBean.getTitleSize());
                        spaceItem.setColor(ResColor.transparent);
                        items.add(spaceItem);
                        break;
                    default:
                        // Tags not listed above become an icon row when the menu has a positive
                        // icon resource id, and a plain text row otherwise.
                        if (menuBean.getIconResId() > 0) {
                            IconMenuItem iconMenuItem = new IconMenuItem();
                            iconMenuItem.setIconResId(menuBean.getIconResId());
                            iconMenuItem.setTitle(menuBean.getTitle());
                            iconMenuItem.setSubtitle(menuBean.getTag());
                            items.add(iconMenuItem);
                        } else {
                            UiItemBean menuUIBean = new MenuItemData();
                            menuUIBean.setTitle(menuBean.getTitle());
                            menuUIBean.setSubtitle(menuBean.getTag());
                            items.add(menuUIBean);
                        }
                }
            }
        }
        // items is never null here. When nothing was built, the controller is not refreshed and
        // keeps showing the previous rows, even though both lists are now empty.
        if (items != null && items.size() > 0) {
            refreshItems(items);
        }
    }

    /**
     * A linear search where the first menu with an equal tag wins. It returns null when no menu
     * matches. The tag must be non-null, and the shown callers guarantee this by checking isEmpty
     * first.
     */
    public final MenuBean findMenuByTag(String tag) {
        if (menus != null && menus.size() > 0) {
            for (int i = 0; i < menus.size(); i++) {
                MenuBean menuBean = menus.get(i);
                if (tag.equals(menuBean.getTag())) {
                    return menuBean;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new delegate list and replaces the field.
     */
    public List<BaseUIDelegate> getDelegates() {
        createDelegates();
        return delegates;
    }

    public final void createDelegates() {
        delegates = new ArrayList<>();

        IconItemDelegate iconDelegate = new IconItemDelegate(ServiceLocator.getAppContext());
        iconDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                // Rows without a tag are ignored. Otherwise the matched menu goes to the
                // presenter.
                if (TextUtils.isEmpty(item.getSubtitle())) {
                    return;
                }
                MenuBean menuBean = findMenuByTag(item.getSubtitle());
                if (menuBean != null) {
                    presenter.onMenuItemSelected(menuBean);
                }
            }
        });
        iconDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<BaseViewHolder5, IconMenuItem>() {
            @Override
            public void onBindHolder(BaseViewHolder5 holder, IconMenuItem data) {
                // Every icon row gets a white background when it is bound.
                holder.itemView.setBackgroundResource(ResColor.white);
            }
        });
        delegates.add(iconDelegate);

        DataExportDelegate dataExportDelegate = new DataExportDelegate(getContext());
        dataExportDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getSubtitle())) {
                    return;
                }
                MenuBean menuBean = findMenuByTag(item.getSubtitle());
                if (menuBean != null) {
                    presenter.onMenuItemSelected(menuBean);
                }
            }
        });
        delegates.add(dataExportDelegate);

        MenuSubtitleDelegate subtitleDelegate = new MenuSubtitleDelegate(getContext());
        subtitleDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                // Rows with a matching menu either open the time zone screen, when the tag is
                // "timeZone", or go to the presenter. Rows without a match do something only when
                // their subtitle is "installer".
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    MenuBean menuBean = findMenuByTag(item.getSubtitle());
                    if (menuBean != null) {
                        if (TextUtils.equals(menuBean.getTag(), "timeZone")) {//跳转到选择时区页面
                            NavigationHelper.findNavController(getView()).navigate(PersonalIdRes.fragment_choose_time_zone_member);
                        } else {
                            presenter.onMenuItemSelected(menuBean);
                        }
                    } else {
                        if ("installer".equals(item.getSubtitle())) {
                            showCompanyInputDialog();
                        }
                    }
                }
            }
        });
        delegates.add(subtitleDelegate);

        PersonalInfoHeadDelegate headDelegate = new PersonalInfoHeadDelegate(getContext());
        headDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getSubtitle())) {
                    return;
                }
                MenuBean menuBean = findMenuByTag(item.getSubtitle());
                if (menuBean != null) {
                    // Any tagged row that matches a menu opens the avatar picker, whatever its tag
                    // is.
                    showAvatarPicker();
                }
            }
        });
        delegates.add(headDelegate);

        delegates.add(new SpaceDelegate(getContext()));

        BaseUIDelegate<MenuSpaceItem, DividerHolder> dividerDelegate = new DividerDelegate(getContext());
        dividerDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<DividerHolder, MenuSpaceItem>() {
            @Override
            public void onBindHolder(DividerHolder holder, MenuSpaceItem data) {
                // Spacer rows are bound with a transparent background.
                holder.itemView.setBackgroundResource(ResColor.transparent);
            }
        });
        delegates.add(dividerDelegate);
    }

    public final TextHolder2 createAvatarItem() {
        TextHolder2 textItem = new TextHolder2();

        // Resolves the theme's default portrait. The -1 default marks the attribute as unset, in
        // which case the background is left unchanged. The TypedArray is recycled before
        // returning.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{PersonalAttrRes.user_default_portrait});
        int resId = typedArray.getResourceId(0, -1);
        if (resId != -1 && avatarView != null) {
            avatarView.setBackgroundResource(resId);
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String headPic = user.getHeadPic();
            if (!TextUtils.isEmpty(headPic)) {
                // The row's text is set only when the user has a non-empty head picture. Otherwise
                // it stays unset.
                textItem.setText(headPic);
            }
        }
        typedArray.recycle();
        return textItem;
    }

    public final void initPresenter() {
        presenter = new PersonalInfoPresenter(getActivity(), this);
    }

    /**
     * Nothing is sent when the presenter does not exist yet.
     */
    public final void updateCompany(String company) {
        if (presenter != null) {
            Map<String, Object> companyInfo = new HashMap<>();
            // Serialised with fastjson to a string such as {"installer":1,"company":"X"}, with the
            // installer flag always 1.
            companyInfo.put("installer", 1);
            companyInfo.put("company", company);
            presenter.updateCompanyInfo(JSON.toJSONString(companyInfo), new Business.ResultListener<Boolean>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // A failure without a response object is dropped silently. Otherwise its error
                    // message is shown as a toast.
                    if (businessResponse == null) {
                        return;
                    }
                    ToastUtil2.showToast(getContext(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean updated, String s) {
                    // onCompanyUpdated runs only when the server reports the update as applied.
                    if (updated) {
                        presenter.onCompanyUpdated();
                    }
                }
            });
        }
    }

    public final void showCompanyInputDialog() {
        // The input is prefilled with the current companyName, and the confirmed text is sent
        // through updateCompany.
        ContentInputManager inputManager = new ContentInputManager(getContext(), getString(PersonalStringRes.wiser_company_name_hint), companyName);
        inputManager.setAutoShowKeyboard(true);
        ((CommonDialog.Builder) null).newInstance().setHeader(new DeleteHintDialogConfig(getContext(), getString(PersonalStringRes.wiser_user_edit_company_name), true)).setContent(inputManager).setFooter(new DialogButtonBar(getContext(), getString(PersonalStringRes.cancel), getString(PersonalStringRes.Confirm), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                String newStr = (String) o;
                updateCompany(newStr);
                return true;
            }
        }, true)).build().show(getContext());
    }

    /**
     * Replaces the rows the list controller shows with the given list.
     */
    public void refreshItems(List<IUIItemBean> itemBeans) {
        delegateAdapter.setItems(itemBeans);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results are forwarded to the presenter after the base class handles them.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "PersonalInfoActivity";
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initToolbar comes before initMenu's setTitle, and initView creates delegateAdapter
        // before the presenter exists to deliver menus.
        View view = inflater.inflate(PersonalLayoutRes.personal_activity_personal_info, container, false);
        initToolbar(view);
        initView(view);
        initMenu();
        initPresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public final void initMenu() {
        setTitle(getString(PersonalStringRes.ty_personal_data));
    }

    public final void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(PersonalIdRes.recycler_personal_info);

        // Adds 20dp horizontal margins only, leaving top and bottom at 0.
        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams())
                    .setMargins(TYThemeUtil.dp2px(getContext(), 20),
                            0,
                            TYThemeUtil.dp2px(getContext(), 20),
                            0);
        }
        delegateAdapter = new ListController();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The decoration is added after setup because it takes the adapter currently on the
        // RecyclerView, cast to ItemAdapter.
        delegateAdapter.setup(recyclerView, getDelegates(), linearLayoutManager);
        recyclerView.addItemDecoration(new RoundedGroupItemDecoration(recyclerView, linearLayoutManager, (ItemAdapter) recyclerView.getAdapter()));
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void showNicknameEditor(String nickname) {
        TrackingHelper.trackEvent("bf1e513e3e2123b144d0a70096092e03");
        TrackingHelper.trackEvent("renickname");
        // Opens with an empty hint and the current nickname prefilled. Confirming records a
        // tracking event and sends the text to presenter.updateNickname.
        ContentInputManager inputManager = new ContentInputManager(getContext(), "", nickname);
        inputManager.setAutoShowKeyboard(true);
        ((CommonDialog.Builder) null).newInstance().setHeader(new DeleteHintDialogConfig(getContext(), getString(PersonalStringRes.edit_nickname), true)).setContent(inputManager).setFooter(new DialogButtonBar(getContext(), getString(PersonalStringRes.cancel), getString(PersonalStringRes.Confirm),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        String newStr = (String) o;
                        TrackingHelper.trackEvent("affdca716d8518f40e13874189dc5a4b");
                        presenter.updateNickname(newStr);
                        return true;
                    }
                }, true
        )).build().show(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifies the presenter on every resume, once it exists.
        if (presenter != null) {
            presenter.onResumed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Each known request code runs its presenter action only when the first result is granted.
        // An empty results array counts as denied, and that case only shows a toast.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openCamera();
                } else {
                    ToastUtil2.showError(getContext(), getString(PersonalStringRes.ty_set_photoalbum));
                }
                break;
            case 1280:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openAlbum();
                } else {
                    ToastUtil2.showToast(getContext(), getString(PersonalStringRes.ty_set_photoalbum));
                }
                break;
            case 1536:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openCropper();
                } else {
                    ToastUtil2.showToast(getContext(), getString(PersonalStringRes.ty_set_photoalbum));
                }
                break;
            case 13:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After the first grant, the album opens at once only when
                    // checkSinglePermission returns true for READ_EXTERNAL_STORAGE. That check
                    // uses request code 1280, so a later grant arrives in the 1280 case, which
                    // also opens the album.
                    if (CheckPermissionUtils.checkSinglePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 1280, getString(PersonalStringRes.ty_set_photoalbum))) {
                        presenter.openAlbum();
                    }
                } else {
                    ToastUtil2.showToast(getContext(), getString(PersonalStringRes.ty_set_photo));
                }
                break;
            default:
                break;
        }
    }

}
