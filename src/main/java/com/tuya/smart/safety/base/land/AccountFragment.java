/*
 * Shows the account and security settings as a list whose rows come from menu data supplied by the
 * presenter, and reacts to the results of the screens it launches. onCreateView inflates the
 * layout, sets the title, creates the presenter and builds the recycler with its delegates, and
 * each onResume asks the presenter to load account, binding and extra info. The presenter answers
 * through onMenusLoaded, and buildItems turns each MenuBean into a row item by its tag. menuList
 * keeps the beans behind the current rows, so findMenuBean can map a clicked row back to its bean
 * for the presenter. onActivityResult updates the stored user or reloads info, depending on the
 * request code.
 */
package com.tuya.smart.safety.base.land;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.TYThemeUtil;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.safety.base.controller.AccountController;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.tuya.smart.uispec.list.view.IListView;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTextDescViewHolder;
import unnamed.BaseListDelegate;
import unnamed.ResColor;
import unnamed.MenuSubtitleDelegate;
import unnamed.MenuSubtitleHolder;
import unnamed.LabelItem;
import unnamed.PersonalLayoutRes;
import unnamed.ItemAdapter;
import unnamed.PersonalStringRes;
import unnamed.EmptyStateDelegate;
import unnamed.DividerHolder;
import unnamed.LoginConfigUtils;
import unnamed.MenuItemData;
import unnamed.RoundedGroupItemDecoration;
import unnamed.DataExportDelegate;
import unnamed.BaseViewHolder5;
import unnamed.ToastUtil2;
import unnamed.PersonalIdRes;
import unnamed.UiItemBean;
import unnamed.IconMenuItem;
import unnamed.ServiceLocator;
import unnamed.DescInfoBean;
import unnamed.IconItemDelegate;
import unnamed.ClickTextDescDelegate;
import unnamed.ListController;
import unnamed.MenuSpaceItem;
import unnamed.DividerDelegate;
import unnamed.NetworkErrorUtils;
import unnamed.MenuSubtitleItem;
import unnamed.SwitchItem;

public class AccountFragment extends BaseFragment implements AccountController.IAccountView, IListView {

    public RecyclerView recyclerView;

    /**
     * Created in initController during onCreateView, so it is already set when onResume first
     * calls initData; the null checks cover calls that come before that.
     */
    public AccountController.Presenter mBasePresenter;

    /**
     * Row items rebuilt by each buildItems call and handed to the list controller; this same list
     * object is reused on every rebuild.
     */
    public List<IUIItemBean> itemBeanList = new ArrayList<IUIItemBean>();

    public ListController mListController;
    public List<BaseUIDelegate> mDelegateList;

    public Handler mHandler;

    /**
     * Copy of the last menu list from the presenter; findMenuBean searches it to turn a clicked
     * row's tag back into the MenuBean the presenter expects.
     */
    public List<MenuBean> menuList = new ArrayList<>();

    /**
     * Compared without regard to case against the "code" extra of a failed request-11 result, to
     * pick the already-bound tip over generic error handling.
     */
    public final String THIRD_PLATFORM_ALREADY_BIND = "THIRD_PLATFORM_ALREADY_BIND";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(PersonalLayoutRes.personal_activity_account, container, false);
        initToolbar(mView);
        // initMenu sets the personal-center title and initTitle runs after it, so the
        // account-security title is the one that stays.
        initMenu();
        initController();
        initTitle();
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment becomes visible, including on return from a launched
        // screen, so all three groups of info reload even when onActivityResult has already
        // reloaded one of them.
        initData();

    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("AccountFragment", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Success is Activity.RESULT_OK, except for request 120, which takes 100 as success.
        switch (requestCode) {
            case 11:
                // 绑定邮箱完成之后的前往处理
                if (resultCode == Activity.RESULT_OK) {

                    String successMsg = getString(PersonalStringRes.ty_bind_email_success);
                    mBasePresenter.showSuccessMessage(successMsg);
                    mBasePresenter.loadAccountInfo();
                } else {
                    // A failed result with no Intent or no extras is dropped silently, and no
                    // error is shown.
                    if (data == null) {
                        return;
                    }
                    BaseBundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    String msg = extras.getString("error");
                    String errorCode = extras.getString("code");
                    // An already-bound code only shows the tip; any other code, including a
                    // missing one, goes to generic network error handling with the "error"
                    // message.
                    if (THIRD_PLATFORM_ALREADY_BIND.equalsIgnoreCase(errorCode)) {
                        mBasePresenter.showAlreadyBoundTip(msg);
                        break;
                    }
                    // 错误处理
                    NetworkErrorUtils.handleNetworkErrorDetail(getContext(), errorCode, msg);
                }
                break;
            case 110:
                if (requestCode == 110 && resultCode == Activity.RESULT_OK) {

                    L.i("AccountFragment", "bind phone success!");
                    // If the returned value validates as an email, the user's email is replaced;
                    // otherwise the mobile is stored as country code, hyphen, number, so country
                    // code "1" with phone "5550100" becomes "1-5550100".
                    String phone = data.getStringExtra("phone");
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (ValidatorUtil.isEmail(phone)) {
                        user.setEmail(phone);
                    } else {
                        user.setMobile(data.getStringExtra("country_code") + "-" + phone);
                    }
                    // The changed user is saved through the SDK before the presenter is told, so
                    // onUserInfoUpdated works from the saved values.
                    TuyaHomeSdk.getUserInstance().saveUser(user);
                    mBasePresenter.onUserInfoUpdated();
                }
                break;
            case 120:
                if (resultCode == 100) {
                    // The email is only written when the extra is non-empty, but onUserInfoUpdated
                    // below runs for every result code 100, with or without the extra.
                    if (!TextUtils.isEmpty(data.getStringExtra("email"))) {
                        String email = data.getStringExtra("email");
                        User user = TuyaHomeSdk.getUserInstance().getUser();
                        user.setEmail(email);
                        TuyaHomeSdk.getUserInstance().saveUser(user);
                    }
                    mBasePresenter.onUserInfoUpdated();
                }
                break;
            // Requests 12 and 141 reload account info whatever the result code, including on
            // cancel.
            case 12:
                mBasePresenter.loadAccountInfo();
                break;
            case 141:
                mBasePresenter.loadAccountInfo();
                break;
            case 100:
                if (Activity.RESULT_OK == resultCode) {
                    // Request 100 is the one the gesture switch passes to the presenter; a
                    // successful result stores false under "setting_gesture_password", and any
                    // other result shows a cancel toast.
                    PreferencesUtil.set("setting_gesture_password", false);
                } else {
                    ToastUtil2.show(getContext(), PersonalStringRes.cancel);
                }
                break;
            case 150:
                // 取消授权 解绑成功
                if (Activity.RESULT_OK == resultCode) {
                    String unbindSuccess = getString(PersonalStringRes.ty_unbind_success);
                    mBasePresenter.showSuccessMessage(unbindSuccess);
                    // After a successful unbind, only the binding info is reloaded, not the whole
                    // account.
                    mBasePresenter.loadBindInfo();
                }
                break;
            case 151:
                if (Activity.RESULT_OK == resultCode) {
                    mBasePresenter.loadExtraInfo();
                }
                break;
            default:
                break;
        }
    }


    public final void initController() {
        // The presenter gets this fragment as its view, so its callbacks such as onMenusLoaded
        // come back to this instance.
        mBasePresenter = new AccountController.Presenter(getActivity(), this);
        mHandler = new Handler();

    }

    public final void initData() {
        if (mBasePresenter != null) {
            mBasePresenter.loadAccountInfo();
            mBasePresenter.loadBindInfo();
            mBasePresenter.loadExtraInfo();

        }
    }

    public final void initTitle() {
        setTitle(getResources().getString(PersonalStringRes.account_security));
    }

    public final void initMenu() {
        setTitle(getString(PersonalStringRes.personal_center));
    }


    public final void initView(View mView) {
        // Layout and IDs come from the account layout inflated in onCreateView, so this runs after
        // inflation.
        recyclerView = mView.findViewById(PersonalIdRes.rv_account);

        // The 20dp side margins apply only when the parent gives margin-capable layout params;
        // otherwise the recycler keeps its layout's margins.
        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            marginLayoutParams.setMargins(TYThemeUtil.dp2px(getContext(), 20), 0, TYThemeUtil.dp2px(getContext(), 20), 0);
        }

        mListController = new ListController();
        LinearLayoutManager layoutManager = createLayoutManager();
        // getDelegates rebuilds the delegate list before setup receives it, and the same layout
        // manager is shared with the decoration below.
        mListController.setup(recyclerView, getDelegates(), layoutManager);
        // The cast expects setup to have installed an ItemAdapter on the recycler; any other
        // adapter type would throw ClassCastException here.
        RoundedGroupItemDecoration decoration = new RoundedGroupItemDecoration(
                recyclerView, layoutManager, (ItemAdapter) recyclerView.getAdapter()
        );
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Separate from initView so a subclass can supply another LinearLayoutManager; whatever it
     * returns is used both for the list and for the rounded-group decoration.
     */
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Each call replaces mDelegateList with new delegate instances, so calling it twice gives
     * listeners that are not the ones already attached to the list.
     */
    public List<BaseUIDelegate> getDelegates() {
        initDelegates();
        return mDelegateList;
    }

    /**
     * Rows are routed to delegates by item type: icon rows, data export rows, subtitle rows,
     * switch rows, empty states, spacers and description rows. Every click listener ignores rows
     * with an empty tag and forwards only rows whose tag, and for authorization rows also the
     * title, matches a bean in menuList.
     */
    public final void initDelegates() {
        mDelegateList = new ArrayList<>();
        // This delegate is built with the context from ServiceLocator, while the others use the
        // fragment's getContext().
        IconItemDelegate IconItemDelegate = new IconItemDelegate(ServiceLocator.getContext());
        IconItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                MenuBean mb = findMenuBean(item.getTag(), item.getTitle());
                if (mb != null) {
                    mBasePresenter.onMenuItemClick(getView(), getActivity(), mb);
                }
            }
        });
        IconItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<BaseViewHolder5, IconMenuItem>() {
            @Override
            public void onBindHolder(BaseViewHolder5 holder, IconMenuItem item) {
                // Icon rows get a white background on every bind, because holders are recycled.
                holder.itemView.setBackgroundResource(ResColor.white);

            }
        });
        mDelegateList.add(IconItemDelegate);
        DataExportDelegate dataExportDelegate = new DataExportDelegate(getContext());
        dataExportDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                MenuBean mb = findMenuBean(item.getTag(), item.getTitle());
                if (mb != null) {
                    mBasePresenter.onMenuItemClick(getView(), getActivity(), mb);
                }
            }
        });
        mDelegateList.add(dataExportDelegate);
        MenuSubtitleDelegate headerItemDelegate = new MenuSubtitleDelegate(getContext());
        headerItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                MenuBean mb = findMenuBean(item.getTag(), item.getTitle());
                if (mb != null) {
                    mBasePresenter.onMenuItemClick(getView(), getActivity(), mb);
                }
            }
        });
        headerItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<MenuSubtitleHolder, MenuSubtitleItem>() {
            @Override
            public void onBindHolder(MenuSubtitleHolder holder, MenuSubtitleItem item) {
                // Arrows are removed here and never put back in this listener, so the result
                // depends on how the holder's arrow was set up when it was created or recycled.
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                switch (item.getTag()) {
                    case "region": // 地区
                    case "thirdAccount":
                        // Region and third-account rows never show a navigation arrow.
                        holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                        break;
                    case "phoneNumber":
                        // The phone arrow stays only when both the phone and the account may be
                        // modified; if either check fails, the arrow is cleared.
                        if (!LoginConfigUtils.canModifyPhone(getContext())) {
                            holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                        } else {
                            if (!LoginConfigUtils.canModifyAccount()) {
                                holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                            }

                        }
                        break;
                    case "email":
                        if (!LoginConfigUtils.canModifyAccount()) {
                            holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        mDelegateList.add(headerItemDelegate);
        // 手势开关
        BaseListDelegate baseListDelegate = new BaseListDelegate(getContext());
        baseListDelegate.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitch(SwitchItem item) {

                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                if ("loginVertify".equals(item.getTag())) {
                    SwitchButton sb = (SwitchButton) item.getSwitchView();
                    // The login-verify switch goes straight back to its previous state without
                    // firing an event, so a flip from off to on shows off again while the
                    // presenter gets checked=true and request code 130 and decides whether to
                    // apply it.
                    sb.setCheckedImmediatelyNoEvent(!item.isChecked());
                    mBasePresenter.onSwitchClick(getActivity(),
                            130,
                            item.getSwitchView(), item.isChecked(), "loginVertify");

                } else {
                    mBasePresenter.onSwitchClick(getActivity(),
                            100,
                            item.getSwitchView(), item.isChecked(), "gestureSwitch");

                }

            }
        });
        mDelegateList.add(baseListDelegate);
        // 空状态
        EmptyStateDelegate emptyStateDelegate = new EmptyStateDelegate(getContext());
        mDelegateList.add(emptyStateDelegate);
        BaseUIDelegate<MenuSpaceItem, DividerHolder> dividerDelegate = new DividerDelegate(getContext());
        dividerDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<DividerHolder, MenuSpaceItem>() {
            @Override
            public void onBindHolder(DividerHolder holder, MenuSpaceItem item) {
                TyTheme mTyTheme = TyTheme.INSTANCE;
                // Spacer rows are drawn with the theme's transparent colour, so the list
                // background shows through the gaps made by "empty" menu entries.
                holder.itemView.setBackgroundColor(mTyTheme.getColor(getContext(), ResColor.transparent));

            }
        });
        mDelegateList.add(dividerDelegate);
        ClickTextDescDelegate descDelegate = new ClickTextDescDelegate(getContext());
        descDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onTextItemClick(UiItemBean item) {
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                MenuBean mb = findMenuBean(item.getTag(), item.getTitle());
                if (mb != null) {
                    mBasePresenter.onMenuItemClick(getView(), getActivity(), mb);
                }
            }
        });
        descDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<ClickTextDescViewHolder, DescInfoBean>() {
            @Override
            public void onBindHolder(ClickTextDescViewHolder holder, DescInfoBean item) {

                // Description rows use the same phone and email arrow rules as subtitle rows;
                // third-account rows decide per title.
                if (TextUtils.isEmpty(item.getTag())) {
                    return;
                }
                switch (item.getTag()) {
                    case "phoneNumber":
                        if (!LoginConfigUtils.canModifyPhone(getContext())) {
                            holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                        } else {
                            if (!LoginConfigUtils.canModifyAccount()) {
                                holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                            }
                        }
                        break;
                    case "email":
                        if (!LoginConfigUtils.canModifyAccount()) {
                            holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                        }
                        break;
                    case "thirdAccount":// 第三方账户
                        String title = item.getTitle();
                        // An arrow is removed only from rows whose title matches, ignoring case,
                        // one of the two third-party account strings and whose login mode is not
                        // "2"; the arrow view is null-checked because not every holder has one.
                        if (!TextUtils.equals(LoginConfigUtils.getWechatLoginMode(), "2") && getString(PersonalStringRes.account_wechat).equalsIgnoreCase(title)) {
                            if (holder.getArrowTextView() != null) {
                                holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                            }

                        }
                        // line账户
                        if (!TextUtils.equals(LoginConfigUtils.getLineLoginMode(), "2") && getString(PersonalStringRes.account_line).equalsIgnoreCase(title)) {
                            if (holder.getArrowTextView() != null) {
                                holder.getArrowTextView().setCompoundDrawables(null, null, null, null);
                            }

                        }
                        break;

                }
            }
        });
        mDelegateList.add(descDelegate);

    }


    /**
     * Replaces the whole list content in the controller; buildItems calls it only when it produced
     * at least one item.
     */
    public void submitItems(List<IUIItemBean> items) {
        mListController.setItems(items);
    }

    @Override
    public void onMenusLoaded(List<MenuBean> list) {
        // Called by the presenter with the menu to display; the whole list is rebuilt each time,
        // and it does not merge with the old one.
        buildItems(list);
    }

    // 生成item
    public final void buildItems(List<MenuBean> mDataList) {
        // Both lists are cleared first, so a null or empty menu leaves menuList empty and
        // findMenuBean finds nothing, while the controller keeps showing the previous rows because
        // nothing is submitted.
        menuList.clear();
        itemBeanList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            menuList.addAll(mDataList);
            for (int i = 0; i < mDataList.size(); i++) {
                MenuBean menuBean = mDataList.get(i);
                // Beans without a tag are dropped from the rows but stay in menuList.
                if (TextUtils.isEmpty(menuBean.getTag())) {
                    continue;
                }
                // item生成
                switch (menuBean.getTag()) {
                    case "gestureChange":
                        MenuSubtitleItem menuSubtitleItem = new MenuSubtitleItem();
                        menuSubtitleItem.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            menuSubtitleItem.setSubtitleText(menuBean.getSubTitle().toString());
                        }
                        menuSubtitleItem.setTag("gestureChange");
                        itemBeanList.add(menuSubtitleItem);
                        break;
                    case "empty":
                        // The `continue` skips to the next bean, so a spacer directly after a
                        // label or another spacer is dropped: tags "emptyText", "empty", "empty"
                        // give one LabelItem and no spacers.
                        int size = itemBeanList.size();
                        if (size > 0 && (itemBeanList.get(size - 1) instanceof LabelItem
                                || itemBeanList.get(size - 1) instanceof MenuSpaceItem)
                        ) {
                            continue;
                        }
                        MenuSpaceItem menuSpaceItem = new MenuSpaceItem();
                        // The bean's title size is reused as the spacer height in dp.
                        menuSpaceItem.setHeightDp(menuBean.getTitleSize());
                        menuSpaceItem.setColor(ResColor.transparent);
                        itemBeanList.add(menuSpaceItem);

                        break;
                    case "emptyText":
                        LabelItem labelItem = new LabelItem();
                        // The label takes the bean's title as its text and its title size as
                        // height in dp.
                        labelItem.setHeightDp(menuBean.getTitleSize());
                        labelItem.setText(menuBean.getTitle());
                        labelItem.setColor(ResColor.transparent);
                        itemBeanList.add(labelItem);
                        break;
                    case "gestureSetting":
                        MenuSubtitleItem menuSubtitleItem1 = new MenuSubtitleItem();
                        menuSubtitleItem1.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            menuSubtitleItem1.setSubtitleText(menuBean.getSubTitle().toString());
                        }
                        menuSubtitleItem1.setTag("gestureSetting");
                        itemBeanList.add(menuSubtitleItem1);
                        break;
                    case "fingerLogin":
                        MenuSubtitleItem menuSubtitleItem2 = new MenuSubtitleItem();
                        menuSubtitleItem2.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            menuSubtitleItem2.setSubtitleText(menuBean.getSubTitle().toString());
                        }
                        menuSubtitleItem2.setTag("fingerLogin");
                        itemBeanList.add(menuSubtitleItem2);
                        break;
                    case "region":
                        MenuSubtitleItem menuSubtitleItem3 = new MenuSubtitleItem();
                        menuSubtitleItem3.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            menuSubtitleItem3.setSubtitleText(menuBean.getSubTitle().toString());
                        }
                        menuSubtitleItem3.setTag("region");
                        itemBeanList.add(menuSubtitleItem3);
                        break;
                    // Email, phone and third-account tags become description rows, drawn by the
                    // description delegate and its arrow rules; subtitle and content description
                    // are copied only when non-empty.
                    case "bindEmail":
                        DescInfoBean descInfoBean = new DescInfoBean();
                        descInfoBean.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            descInfoBean.setSubTitle(menuBean.getSubTitle().toString());

                        }
                        descInfoBean.setTag("bindEmail");
                        itemBeanList.add(descInfoBean);
                        break;
                    case "bindPhone":
                        DescInfoBean descInfoBean1 = new DescInfoBean();
                        descInfoBean1.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            descInfoBean1.setSubTitle(menuBean.getSubTitle().toString());

                        }
                        descInfoBean1.setTag("bindPhone");
                        itemBeanList.add(descInfoBean1);
                        break;
                    case "thirdAccount":
                        DescInfoBean descInfoBean2 = new DescInfoBean();
                        descInfoBean2.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            descInfoBean2.setSubTitle(menuBean.getSubTitle().toString());
                        }
                        if (!TextUtils.isEmpty(menuBean.getSubTitleContentDesc())) {
                            descInfoBean2.setDescInfo(menuBean.getSubTitleContentDesc());
                        }
                        descInfoBean2.setTag("thirdAccount");
                        itemBeanList.add(descInfoBean2);
                        break;
                    case "phoneNumber":
                        DescInfoBean descInfoBean3 = new DescInfoBean();
                        descInfoBean3.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            descInfoBean3.setSubTitle(menuBean.getSubTitle().toString());
                        }
                        if (!TextUtils.isEmpty(menuBean.getSubTitleContentDesc())) {
                            descInfoBean3.setDescInfo(menuBean.getSubTitleContentDesc().toString());
                        }
                        descInfoBean3.setTag("phoneNumber");
                        itemBeanList.add(descInfoBean3);
                        break;
                    case "password":
                        UiItemBean uiItemBean1 = new MenuItemData();
                        uiItemBean1.setTitle(menuBean.getTitle());
                        uiItemBean1.setTag("password");
                        itemBeanList.add(uiItemBean1);

                        break;
                    // Cloud-project and authorization entries become subtitle rows with no
                    // subtitle text, so they show only their title.
                    case "cloudProject":
                        UiItemBean uiItemBean2 = new MenuSubtitleItem();
                        uiItemBean2.setTitle(menuBean.getTitle());
                        uiItemBean2.setTag("cloudProject");
                        itemBeanList.add(uiItemBean2);
                        break;
                    case "gestureSwitch":
                        SwitchItem switchItem = new SwitchItem();
                        switchItem.setTitle(menuBean.getTitle());
                        switchItem.setTag("gestureSwitch");
                        // A switch mode of 1 means checked; every other value, 0 included, means
                        // unchecked.
                        if (1 == menuBean.getSwitchMode()) {
                            switchItem.setChecked(true);
                        } else {
                            switchItem.setChecked(false);
                        }
                        itemBeanList.add(switchItem);
                        break;
                    case "close":
                        UiItemBean uiItemBean3 = new MenuItemData();
                        uiItemBean3.setTitle(menuBean.getTitle());
                        uiItemBean3.setTag("close");
                        itemBeanList.add(uiItemBean3);
                        break;
                    case "email":
                        DescInfoBean descInfoBean4 = new DescInfoBean();
                        descInfoBean4.setTitle(menuBean.getTitle());
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            descInfoBean4.setSubTitle(menuBean.getSubTitle().toString());
                        }
                        if (!TextUtils.isEmpty(menuBean.getSubTitleContentDesc())) {
                            descInfoBean4.setDescInfo(menuBean.getSubTitleContentDesc().toString());
                        }
                        descInfoBean4.setTag("email");
                        itemBeanList.add(descInfoBean4);
                        break;
                    case "loginVertify":
                        SwitchItem switchItem2 = new SwitchItem();
                        switchItem2.setTitle(menuBean.getTitle());
                        if (1 == menuBean.getSwitchMode()) {
                            switchItem2.setChecked(true);
                        } else {
                            switchItem2.setChecked(false);
                        }
                        switchItem2.setTag("loginVertify");
                        itemBeanList.add(switchItem2);
                        break;
                    case "manageAuthorization":
                        UiItemBean uiItemBean4 = new MenuSubtitleItem();
                        uiItemBean4.setTitle(menuBean.getTitle());
                        uiItemBean4.setTag("manageAuthorization");
                        itemBeanList.add(uiItemBean4);

                        break;
                    default:
                        // Unknown tags keep their own tag so clicks still resolve: a positive icon
                        // resource gives an icon row, anything else gives a plain text row.
                        if (menuBean.getIconResId() > 0) {
                            IconMenuItem iconMenuItem = new IconMenuItem();
                            iconMenuItem.setIconResId(menuBean.getIconResId());
                            iconMenuItem.setTitle(menuBean.getTitle());
                            iconMenuItem.setTag(menuBean.getTag());
                            itemBeanList.add(iconMenuItem);
                        } else {
                            UiItemBean uiItemBean5 = new MenuItemData();
                            uiItemBean5.setTitle(menuBean.getTitle());
                            uiItemBean5.setTag(menuBean.getTag());
                            itemBeanList.add(uiItemBean5);
                        }

                        break;
                }

            }

        }

        // Nothing is submitted when no item was produced, so a menu made only of untagged or
        // suppressed entries leaves the old rows on screen.
        if (itemBeanList != null && itemBeanList.size() > 0) {
            submitItems(itemBeanList);
        }
    }

    @Override
    public String getPageName() {
        return "AccountFragment";
    }


    /**
     * Returns the first bean in menuList with the given tag, or null when none matches.
     */
    public final MenuBean findMenuBean(String filedValue, String title) {
        if (menuList == null || menuList.size() < 0) {
            return null;
        }
        for (int i = 0; i < menuList.size(); i++) {
            MenuBean menuBean = menuList.get(i);
            // Authorization rows can share a tag, so for them the title must match as well to pick
            // the right bean; all other tags match on tag alone.
            if ("manageAuthorization".equals(filedValue)) {
                // 过滤重复
                if (filedValue.equals(menuBean.getTag()) && title.equals(menuBean.getTitle())) {
                    return menuBean;
                }
            } else {
                if (filedValue.equals(menuBean.getTag())) {
                    return menuBean;
                }
            }

        }
        return null;
    }
}
