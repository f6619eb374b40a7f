package com.tuya.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.family.main.view.activity.NoFamilyActivity;

import unnamed.BaseModuleApp;

/**
 * The family module's route "familyAction": with action "no_family" (the home page of a user with no home) the
 * no-home page, else the family management.
 */
public class FamilyActionApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        boolean noFamily = bundle != null && "no_family".equals(bundle.getString("action"));
        Intent intent = new Intent(context, noFamily ? NoFamilyActivity.class : FamilyManageActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
