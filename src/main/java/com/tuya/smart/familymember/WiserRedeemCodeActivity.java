/*
 * Shows a home's invitation code and lets the user switch it on or off, refresh it and share it.
 * initData reads the home, invitation and status from the launching intent and creates the
 * presenter. It must run before initView, whose listeners call that presenter and whose visibility
 * setup reads those fields. The presenter reports back through the view callbacks, which update
 * the shown code and the fields used by sharing and by the back result. On back, the switch state
 * and the invitation details are returned to the caller as result 2020.
 */
package com.tuya.smart.familymember;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.family.main.view.activity.FamilySettingActivity;
import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseActivity;
import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.InvitationCallback;
import unnamed.LayoutRes7;
import unnamed.ShareHelper;
import unnamed.SpaceItemDecoration;
import unnamed.WiserRedeemCodePresenter;

/**
 * 兑换码、邀请码页面
 */
public class WiserRedeemCodeActivity extends BaseActivity implements IWiserRedeemCodeView, ShareWayAdapter.OnShareItemClickListener {
    private RelativeLayout codeLayout;
    private TextView codeView;
    private TextView noticeView;
    private SwitchButton switchButton;
    private Dialog shareDialog;
    private RecyclerView shareRecyclerView;
    private ImageView shareIcon;

    /**
     * Home whose code gets enabled, or -1 when the launching intent omits it.
     */
    private long homeId;
    /**
     * Holds -1 when the intent omits it or after clearInvitation, and is sent to the presenter as
     * text, so refresh and disable then pass "-1".
     */
    private long invitationId;
    private String invitationCode;
    private boolean status;
    private String invitationMsgContent;

    private WiserRedeemCodePresenter presenter;

    // set when the switch is re-checked programmatically after the close dialog was cancelled
    private boolean suppressSwitch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes7.activity_wiser_redeem_code);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the switch's own checked state instead of the status field, along with the
        // invitation details as they now stand, which are -1 and empty after a clear.
        Intent intent = new Intent(this, FamilySettingActivity.class);
        intent.putExtra("status", switchButton.isChecked());
        intent.putExtra("invitationId", invitationId);
        intent.putExtra("invitationCode", invitationCode);
        intent.putExtra("invitationMsgContent", invitationMsgContent);
        setResult(2020, intent);
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return WiserRedeemCodeActivity.class.getSimpleName();
    }

    public final void initData() {
        presenter = new WiserRedeemCodePresenter(this, this);
        Intent intent = getIntent();
        status = intent.getBooleanExtra("status", false);
        invitationId = intent.getLongExtra("invitationId", -1);
        invitationCode = intent.getStringExtra("invitationCode");
        homeId = intent.getLongExtra("homeId", -1);
        invitationMsgContent = intent.getStringExtra("invitationMsgContent");
    }

    public final void initView() {
        initToolbar();
        setTitle(getString(FamilyStringIds.sewiser_redeem_code));
        setDisplayHomeAsUpEnabled();

        shareIcon = setDisplayRightIconFirst(R.drawable.wiser_handover_share_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                showShareDialog();
            }
        });

        switchButton = findViewById(IdRes5.sb_switch);
        // The state is set before the listener is attached, so restoring it does not trigger an
        // enable request or the close dialog.
        switchButton.setChecked(status);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Unchecking never disables the code directly: it asks for confirmation first, and
                // only the confirm button calls the presenter.
                if (!isChecked) {
                    showCloseConfirm();
                } else {
                    // When the dialog's cancel button re-checks the switch, it sets suppressSwitch
                    // first. This branch consumes that flag, so restoring the switch sends no
                    // enable request. Any other check reaches enableInvitationCode.
                    if (suppressSwitch) {
                        suppressSwitch = false;
                    } else {
                        presenter.enableInvitationCode(homeId);
                    }
                }
            }
        });
        RelativeLayout refreshLayout = findViewById(IdRes5.rl_refresh);
        codeLayout = findViewById(IdRes5.rl_invitation_code);
        codeView = findViewById(IdRes5.tv_invitation_code);
        noticeView = findViewById(IdRes5.tv_invitation_code_notice);

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Uses the id from the intent or from the latest presenter callback, whichever
                // came last.
                presenter.refreshInvitationCode(String.valueOf(invitationId));
            }
        });

        // The code, the notice and the share icon are visible only while the invitation is
        // enabled, and the presenter callbacks toggle them later.
        shareIcon.setVisibility(status ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(status ? View.VISIBLE : View.GONE);
        noticeView.setVisibility(status ? View.VISIBLE : View.GONE);
        codeView.setText(invitationCode);
    }

    private void showCloseConfirm() {
        FamilyDialogUtils.showConfirmAndCancelDialog(WiserRedeemCodeActivity.this,
                getString(FamilyStringIds.sewiser_redeem_code_dialog_title),
                getString(FamilyStringIds.sewiser_redeem_code_close_dialog_content),
                getString(FamilyStringIds.ty_alert_confirm),
                getString(FamilyStringIds.ty_cancel),
                false,
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        // The flag must be set before setChecked, because the change listener
                        // reads it to skip the enable request.
                        suppressSwitch = true;
                        switchButton.setChecked(true);
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        // The switch is already unchecked at this point, and the views are hidden
                        // in clearInvitation rather than here.
                        presenter.disableInvitationCode(String.valueOf(invitationId));
                        return true;
                    }
                });
    }

    @Override
    public void clearInvitation(boolean success) {
        // Hides the code, the notice and the share icon, and resets the stored invitation to -1
        // and an empty code, so a later back press reports no invitation. The switch itself is not
        // changed.
        codeLayout.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        invitationId = -1L;
        invitationCode = "";
        status = false;
    }

    @Override
    public void showInvitationCode(InvitationStatusBean statusBean) {
        if (null == statusBean) {
            return;
        }
        // Stores the new invitation, reveals the code, the notice and the share icon, and marks
        // the invitation as enabled.
        invitationId = statusBean.invitationId;
        invitationCode = statusBean.invitationCode;
        invitationMsgContent = statusBean.invitationMsgContent;
        codeView.setText(invitationCode);
        codeLayout.setVisibility(View.VISIBLE);
        noticeView.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        status = true;
    }

    /**
     * Replaces the stored invitation details and the shown code, but unlike showInvitationCode it
     * leaves visibility and status untouched. A null bean is ignored.
     */
    @Override
    public void updateInvitationInfo(InvitationStatusBean statusBean) {
        if (null == statusBean) {
            return;
        }
        invitationId = statusBean.invitationId;
        invitationCode = statusBean.invitationCode;
        codeView.setText(invitationCode);
        invitationMsgContent = statusBean.invitationMsgContent;
    }

    private void showShareDialog() {
        // The share list view is built once and then reused. A view can have only one parent, so
        // on later opens it is detached from the previous dialog's container before being passed
        // in again.
        if (shareRecyclerView == null) {
            shareRecyclerView = new RecyclerView(this);
            shareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            shareRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 10));
        } else {
            if (shareRecyclerView.getParent() != null) {
                ((ViewGroup) shareRecyclerView.getParent()).removeView(shareRecyclerView);
            }
        }
        // A fresh adapter rebuilds the share items each time, and this activity receives the taps.
        shareRecyclerView.setAdapter(new ShareWayAdapter(ShareHelper.INSTANCE.buildShareItems(true), this));
        shareDialog = FamilyDialogUtils.showCustomViewDialog(this,
                getString(FamilyStringIds.sewiser_share_invite_code_title),
                getString(FamilyStringIds.cancel),
                false,
                false,
                shareRecyclerView,
                new FamilyDialogUtils.CancelListener() {
                    @Override
                    public void onCancel() {
                        // Clearing the field lets onShareItemClick and later cancels skip a dialog
                        // that is already gone.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                            shareDialog = null;
                        }
                    }
                }
        );
    }

    @Override
    public void onShareItemClick(InvitationCallback type) {
        // 分享文本
        InvitationMessageBean bean = new InvitationMessageBean();
        // The text shared is the stored message content, as last set by the intent or by a
        // presenter callback.
        bean.setInvitationCode(invitationCode);
        bean.setInvitationMsgContent(invitationMsgContent);

        // Share errors are printed and swallowed, so the dialog below is still dismissed.
        try {
            ShareHelper.INSTANCE.share(this, type, bean.getInvitationMsgContent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
