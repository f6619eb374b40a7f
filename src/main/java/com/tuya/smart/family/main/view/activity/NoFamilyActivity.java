package com.tuya.smart.family.main.view.activity;

import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.api.view.INoFamilyView;

import unnamed.BaseActivity;
import unnamed.FamilyInvitationDialog;
import unnamed.InvitationResultListener;
import unnamed.NoFamilyPresenter;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.ToastUtil2;

/**
 * The page of a user with no home (route "familyAction", action "no_family"): the user creates the default home or
 * joins a home that invited them; that home becomes the current one, and the page closes (NoFamilyPresenter).
 */
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    private NoFamilyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        presenter = new NoFamilyPresenter(this, this);
        findViewById(R.id.btn_create_default_home).setOnClickListener(v -> presenter.createDefaultHome());
    }

    @Override
    public String getPageName() {
        return "NoFamilyActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showFamily(FamilyBean family) {
        if (family != null) {
            makeCurrent(family.getHomeId(), family.getFamilyName());
        }
    }

    private static void makeCurrent(long homeId, String homeName) {
        AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
        familyService.O1(homeId, homeName);
        familyService.refreshFamilyList(false);
    }

    @Override
    public void showError(String errorMsg, String errorCode) {
        ToastUtil2.showToast(this, errorMsg);
    }

    @Override
    public void showInvitationDialog(final FamilyBean family) {
        FamilyInvitationDialog.builder().context(this).homeId(family.getHomeId()).familyName(family.getFamilyName())
                .listener(new InvitationResultListener() {
                    @Override
                    public void onAcceptSuccess(long homeId) {
                        makeCurrent(homeId, family.getFamilyName());
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        presenter.showNextInvitation(true);
                    }
                }).show();
    }
}
