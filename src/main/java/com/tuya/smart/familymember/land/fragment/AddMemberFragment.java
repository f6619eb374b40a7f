/*
 * Runs the add-member form: the user enters a member name, an account and the same account again,
 * picks a role, a country and sometimes rooms and scenes, then saves. The text fields push their
 * trimmed values into the AddMemberPresenter as the user types. Save checks the two account fields
 * against each other, then has the presenter build the member and save it to its home. The
 * presenter calls back through the view methods here to show loading, errors, picker results and
 * the created member. The country row goes to CountryListFragment, which returns its pick as the
 * "countryName" argument that showCountryName reads.
 */
package com.tuya.smart.familymember.land.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.familymember.land.BaseRightSettingFragment;
import com.tuya.smart.familymember.view.IAddMemberView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.AddMemberPresenter;
import unnamed.DimenRes;
import unnamed.FamilyStringIds;
import unnamed.FooterProvider;
import unnamed.IdRes5;
import unnamed.LayoutRes7;
import unnamed.LoadingDialogUtils;
import unnamed.NavigationHelper;
import unnamed.PopupDialog;
import unnamed.RoleLabels;
import unnamed.SchemeNavigator;
import unnamed.TickIconFactory;
import unnamed.ThemeColorRes;
import unnamed.ToastUtil2;

public class AddMemberFragment extends BaseRightSettingFragment implements IAddMemberView, View.OnClickListener {
    public EditText memberNameEdit;
    public EditText accountEdit;
    public ImageView sceneIcon;
    public ImageView roomIcon;
    public TextView saveView;
    public View roleLayout;
    public TextView roleView;
    public AddMemberPresenter addMemberPresenter;
    public EditText accountConfirmEdit;
    public View roomLayout;
    public View sceneLayout;
    /**
     * Built by the save button and kept, so submitMember reuses that same bean instead of building
     * a new one; it stays null until the first save.
     */
    public MemberBean member;

    public TextView roomCountView;
    public TextView sceneCountView;

    public AddMemberFragment() {
        super(0);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes7.family_activity_add_member, container, false);
        initToolbar(view);
        initMenu();
        // The home button and the toolbar's cancel view both pop this page off the navigation back
        // stack without saving.
        setDisplayHomeAsCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                NavigationHelper.findNavController(getView()).popBackStack();
            }
        });
        View toolBar = mToolBar;
        if (toolBar != null) {
            toolBar.findViewById(IdRes5.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                }
            });
        }
        setTitle(getResources().getString(FamilyStringIds.add_member));
        initView(view);
        // Created after initView, and given this fragment as its view. onMenuStateChanged on the
        // next line calls setRole on it, so the presenter must exist before that call.
        addMemberPresenter = new AddMemberPresenter(getContext(), this, getArguments());
        // Applies the presenter's starting role, so the role label and the room and scene rows
        // match it on first display.
        onMenuStateChanged(null, addMemberPresenter.getRole());
        // Only the role row is dimmed, because setContentAlpha sets the alpha of roleLayout alone.
        setContentAlpha(0.4f);
        return view;
    }

    public final void initView(View view) {
        sceneIcon = view.findViewById(IdRes5.iv_pick_scene);
        roomIcon = view.findViewById(IdRes5.iv_pick_room);
        roomCountView = view.findViewById(IdRes5.tv_pick_room);
        sceneCountView = view.findViewById(IdRes5.tv_pick_scene);
        roleView = view.findViewById(IdRes5.tv_addfamily_setRole);
        roleView.setOnClickListener(this);
        countryNameView = view.findViewById(IdRes5.tv_country_name);
        countryNameView.setOnClickListener(this);
        roleLayout = view.findViewById(IdRes5.rl_pick_role);
        memberNameEdit = view.findViewById(IdRes5.et_member_name);
        roomLayout = view.findViewById(IdRes5.rl_pick_room);
        sceneLayout = view.findViewById(IdRes5.rl_pick_scene);
        roomLayout.setOnClickListener(this);
        sceneLayout.setOnClickListener(this);
        memberNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the member name decides whether save is enabled: a name of only spaces
                // trims to empty and keeps save disabled.
                String memberName = editable.toString().trim();
                addMemberPresenter.setMemberName(memberName);
                updateSaveState(memberName);
            }
        });

        accountEdit = view.findViewById(IdRes5.et_account);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The account is also trimmed before the presenter stores it, so the save check
                // compares two trimmed values.
                String account = editable.toString().trim();
                addMemberPresenter.setAccount(account);
            }
        });

        // The confirm field has no watcher; its text is read only when save is tapped.
        accountConfirmEdit = view.findViewById(IdRes5.et_account_confirm);
    }

    /**
     * save
     */
    public final void initMenu() {
        saveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AddMemberPresenter presenter = addMemberPresenter;
                if (presenter != null) {
                    String account = addMemberPresenter.getAccount();
                    boolean isEquals = TextUtils.equals(account, accountConfirmEdit.getText().toString().trim());
                    if (!isEquals) {
                        ToastUtil2.showToast(getContext(), getString(FamilyStringIds.sewiser_two_account_not_match));
                        return;
                    }
                    // The built member is stored in the field before saving, so a later
                    // submitMember call sends this bean together with the picked room and scene
                    // rights.
                    member = addMemberPresenter.buildMember();
                    addMemberPresenter.saveMemberToHome(member.getHomeId(), member);
                }
            }
        });
        saveView.setText(getString(FamilyStringIds.save));

        saveView.setAllCaps(false);
        saveView.setContentDescription(getString(FamilyStringIds.auto_test_toolbar_menu));
        // Save starts disabled and is turned on only by the name watcher, through updateSaveState.
        disableSave();
    }

    @Override
    public void setAccount(String account) {
        accountEdit.setText(account);
    }

    @Override
    public void loadStart() {
        LoadingDialogUtils.showLoading(getContext(), "");
    }

    @Override
    public void loadFinish() {
        LoadingDialogUtils.hide();
    }

    @Override
    public void setContentAlpha(float alpha) {
        roleLayout.setAlpha(alpha);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public FooterProvider createConfirmDialog(Context context, String title, String content) {
        return null;
    }

    @Override
    public void onScenesPicked(List<String> sceneAuthIds2) {
        // A non-empty list shows its size as text, for example "3" for three scene ids, and an 8
        // by 14 tinted arrow. A null or empty list clears the count and shows an untinted 22 by 22
        // add icon. The layout params are set back on the icon so the size change takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sceneIcon.getLayoutParams();
        if (sceneAuthIds2 != null && sceneAuthIds2.size() > 0) {
            sceneCountView.setText(sceneAuthIds2.size() + "");
            sceneIcon.setImageResource(R.drawable.family_arrow);
            layoutParams.width = getResources().getDimensionPixelSize(DimenRes.dp_8);
            layoutParams.height = getResources().getDimensionPixelSize(DimenRes.dp_14);
            sceneIcon.setColorFilter(ContextCompat.getColor(getContext(), ThemeColorRes.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
        } else {
            sceneIcon.setImageDrawable(TickIconFactory.getAddIcon(getContext()));
            sceneIcon.setColorFilter(null);
            sceneCountView.setText("");
            layoutParams.width = getResources().getDimensionPixelSize(DimenRes.dp_22);
            layoutParams.height = getResources().getDimensionPixelSize(DimenRes.dp_22);
        }
        sceneIcon.setLayoutParams(layoutParams);
    }

    @Override
    public void onRoomsPicked(List<RoomAuthBean> roomAuths2) {
        // Same display rules as onScenesPicked, applied to the room row and its count.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roomIcon.getLayoutParams();
        if (roomAuths2 != null && roomAuths2.size() > 0) {
            roomCountView.setText(roomAuths2.size() + "");
            roomIcon.setImageResource(R.drawable.family_arrow);
            roomIcon.setColorFilter(ContextCompat.getColor(getContext(), ThemeColorRes.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
            layoutParams.width = getResources().getDimensionPixelSize(DimenRes.dp_8);
            layoutParams.height = getResources().getDimensionPixelSize(DimenRes.dp_14);
        } else {
            roomIcon.setImageDrawable(TickIconFactory.getAddIcon(getContext()));
            roomIcon.setColorFilter(null);
            roomCountView.setText("");
            layoutParams.height = getResources().getDimensionPixelSize(DimenRes.dp_22);
            layoutParams.width = getResources().getDimensionPixelSize(DimenRes.dp_22);
        }
        roomIcon.setLayoutParams(layoutParams);
    }

    /**
     * enable save
     */
    public final void enableSave() {
        saveView.setEnabled(true);
        saveView.setTextColor(ContextCompat.getColor(getContext(), ThemeColorRes.black));
    }

    /**
     * disable save
     */
    public final void disableSave() {
        saveView.setEnabled(false);
        saveView.setTextColor(ContextCompat.getColor(getContext(), ThemeColorRes.gray));
    }

    public TextView countryNameView;

    @Override
    public void showCountryName(String countryName, String countryCode, boolean isNeedCountryCode) {
        // The name from the presenter is shown first. A non-empty "countryName" argument, which
        // CountryListFragment puts into the bundle when it navigates back here, then replaces it.
        // An empty or missing argument keeps the presenter's name.
        countryNameView.setText(countryName);
        if (getArguments() == null) {
            return;
        }
        String countryNameSelected = getArguments().getString("countryName");
        if (!TextUtils.isEmpty(countryNameSelected)) {
            countryNameView.setText(countryNameSelected);
        }
    }

    @Override
    public void showErrorDialog(String errorMsg, String errorCode) {
        // The error code picks the dialog. The different-country code offers a contact button that
        // runs handleShareAction. The not-smart-home-version code gets a one-button dialog whose
        // callbacks do nothing. Every other code shows a plain tip dialog with the message.
        if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), errorMsg, null, getString(FamilyStringIds.contact), getString(FamilyStringIds.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    handleShareAction();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.v(getContext(), null, errorMsg, getString(FamilyStringIds.ty_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            FamilyDialogUtils.showTipDialog(getContext(), errorMsg, null);
        }

    }

    public final void handleShareAction() {
        // If the presenter has no family name yet, it is asked to select the home by its id and no
        // page opens here. If it has one, the help center opens with a message built from that
        // home name and the entered account.
        String homeName = addMemberPresenter.getFamilyName();
        if (TextUtils.isEmpty(homeName)) {
            addMemberPresenter.selectHome(addMemberPresenter.getHomeId());
        } else {
            String hdMsg = String.format(getString(FamilyStringIds.not_share_family_to_user), homeName, addMemberPresenter.getAccount());
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(getContext(), "helpCenter").putParam("key", "categorie").putParam("hdMsg", hdMsg));
        }
    }

    @Override
    public void submitMember() {
        // Reuses the member built by the save button; a new one is built only if save never ran.
        if (member == null) {
            member = addMemberPresenter.buildMember();
        }
        addMemberPresenter.addMember(member, roomAuths, sceneAuthIds);
    }

    public void onBackPressed() {
        NavigationHelper.findNavController(getView()).popBackStack();
    }

    public void updateSaveState(String content) {
        // Takes the trimmed name: "" disables save and "Ann" enables it.
        if (!TextUtils.isEmpty(content)) {
            enableSave();
        } else {
            disableSave();
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == IdRes5.tv_country_name) {
            // This page's own arguments go to the country list, which copies them into the bundle
            // it sends back.
            NavigationHelper.findNavController(getView()).navigate(IdRes5.action_fragment_add_member_to_countryListFragment, getArguments());
        } else if (v.getId() == IdRes5.tv_addfamily_setRole) {
            // Tapping the role label calls submitMember on the presenter, not this fragment's
            // submitMember.
            addMemberPresenter.submitMember();
        } else if (v.getId() == IdRes5.rl_pick_room) {
            // Both pickers are opened with the presenter's home id and 0L.
            openRoomPicker(addMemberPresenter.getHomeId(), 0L);
        } else if (v.getId() == IdRes5.rl_pick_scene) {
            openScenePicker(addMemberPresenter.getHomeId(), 0L);
        }
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onMemberCreated(MemberBean bean) {
        // In the presenter's RN mode, a "panelAction" route is opened with the presenter's own
        // member's fields, not with the bean passed in. In either mode the page then pops back.
        if (addMemberPresenter.isRnMode()) {
            MemberBean member1 = addMemberPresenter.getMember();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", member1.getHomeId());
            bundle.putString("nickName", member1.getMemberName());
            bundle.putBoolean("admin", member1.isAdmin());
            bundle.putLong("memberId", member1.getMemberId());
            bundle.putString("headPic", member1.getHeadUrl());
            bundle.putString("account", member1.getAccount());

            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(getContext(), "panelAction", bundle));
        }

        onBackPressed();
    }

    @Override
    public void showShareHelpPage(String homeName) {
        String hdMsg = String.format(getString(FamilyStringIds.not_share_family_to_user), homeName, addMemberPresenter.getAccount());
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(getContext(), "helpCenter").putParam("key", "categorie").putParam("hdMsg", hdMsg));
    }

    @Override
    public void onMenuStateChanged(PopupDialog popupDialog, int roleId) {
        // The presenter gets the new role together with the current scene and room rights before
        // the label changes; the popup is dismissed only when one was given, as it is null on the
        // first call.
        addMemberPresenter.setRole(roleId, sceneAuthIds, roomAuths);
        roleView.setText(RoleLabels.getRoleName(roleId));
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        // Only role id -1 shows the room and scene rows, and they are refreshed from the current
        // rights lists; every other role hides both rows.
        if (roleId == -1) {
            roomLayout.setVisibility(View.VISIBLE);
            sceneLayout.setVisibility(View.VISIBLE);
            onRoomsPicked(roomAuths);
            onScenesPicked(sceneAuthIds);
        } else {
            roomLayout.setVisibility(View.GONE);
            sceneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result first, if it exists, then onActivityResult2, then the
        // superclass.
        if (addMemberPresenter != null) {
            addMemberPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCheckEnvDialog() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0A7AFF"));
                ds.setUnderlineText(true);
            }
        };

        String content = getString(FamilyStringIds.wiser_check_env_dialog_content);
        String content_highlight = getString(FamilyStringIds.wiser_check_env_dialog_content_hightlight);
        SpannableString spannableString = new SpannableString(content);
        // 设置超链接
        int start = 0, end = 0;
        // The highlight is located inside the full text. With content "Check the network" and
        // highlight "network", start is 10 and end is 17. An empty highlight gives start 0 and end
        // 0, so no span is set.
        if (content.contains(content_highlight)) {
            start = content.indexOf(content_highlight);
            end = start + content_highlight.length();
        }
        // The span is applied only when the highlight is found in the text.
        if (end > start) {
            spannableString.setSpan(clickableSpan,
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        final View contentView = LayoutInflater.from(getContext()).inflate(LayoutRes7.dialog_family_setting_check_env, null, false);
        final TextView content_view = contentView.findViewById(IdRes5.tv_check_env_content);
        content_view.setText(spannableString);

        // The dialog has a title, an empty message and only a confirm label, with the spanned text
        // in a custom view; both callbacks return true.
        FamilyDialogUtils.showCustomViewDialog(getContext(), getString(FamilyStringIds.wiser_check_env_dialog_title),
                "", getString(FamilyStringIds.wiser_check_env_dialog_confirm), "",
                contentView, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }


}
