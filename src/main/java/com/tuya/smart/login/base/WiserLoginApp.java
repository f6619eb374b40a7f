/*
 * Routing service that turns three string targets into intents for the phone/email binding and
 * change pages, copying the needed values from the arguments bundle. From an Activity context the
 * intent is started for a result with the given request code. From any other context it is started
 * in a new task.
 */
package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.tymodule_annotation.TYRouter;

import unnamed.ActivityNavigator2;
import unnamed.BaseRouteService;

@TYRouter
public class WiserLoginApp extends BaseRouteService {
    @Override
    public void route(Context context, String target, Bundle arguments, int requestCode) {
        Intent intent = new Intent();
        // A target not listed leaves the intent with no component set, and it is still started
        // below.
        switch (target) {
            case "wiser_bind_cellphonestyle1":
                // The flag is copied only when it is true, so the extra is absent rather than
                // false otherwise.
                if (arguments.getBoolean("key_bind_phone_from_service", false)) {
                    intent.putExtra("key_bind_phone_from_service", true);
                }
                intent.setClass(context, SmsLoginPhoneBindActivity.class);
                break;
            case "wiser_bind_email_style":
                intent.setClass(context, SmsLoginPhoneBindActivity.class);
                intent.putExtra("phoneOrEmailType", arguments.getString("phoneOrEmailType"));
                intent.putExtra("islogin", arguments.getBoolean("islogin"));
                intent.putExtra("IS_FROM_CHANGE_USER", arguments.getBoolean("IS_FROM_CHANGE_USER"));
                intent.putExtra("username", arguments.getString("username"));
                intent.putExtra("countryCode", arguments.getString("countryCode"));
                intent.putExtra("countryName", arguments.getString("countryName"));
                break;
            case "wiser_change_phone_email":
                intent.setClass(context, ChangePhoneOrEmailNumberActivity.class);
                // Defaults to true when the argument is absent, unlike the other boolean extras,
                // which default to false.
                intent.putExtra("is_change_phone_type", arguments.getBoolean("is_change_phone_type", true));
                intent.putExtra("phoneOrEmailType", arguments.getString("phoneOrEmailType"));
                intent.putExtra("islogin", arguments.getBoolean("islogin"));
                break;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, and no result can come back on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Only the three known targets are started for a result; other targets from an
            // Activity use a plain startActivity.
            if ("wiser_bind_cellphonestyle1".equals(target)
                    || "wiser_bind_email_style".equals(target)
                    || "wiser_change_phone_email".equals(target)) {
                ActivityNavigator2.startActivityForResult((Activity) context, intent, requestCode, 0, false);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
