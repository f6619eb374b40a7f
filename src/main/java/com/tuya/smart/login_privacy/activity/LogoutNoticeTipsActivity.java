/*
 * Shows a notice screen that the user cannot dismiss with Back, and whose title, body and button
 * text come from the launching intent. onCreate colours the system bars, inflates the layout,
 * reads the extras, binds the views and then starts a whitelist query. A successful query stores
 * its data in AppContextHolder, and onDestroy releases the request. Pressing the confirm button
 * runs LogoutHelper.logout() and then finishes the activity.
 */
package com.tuya.smart.login_privacy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.jsbridge.data.WhiteListData;

import unnamed.WhiteListBusiness;
import unnamed.StatusBarHelper;
import unnamed.ActivityMonitor;
import unnamed.LayoutResources;
import unnamed.AppContextHolder;
import unnamed.PadLayoutUtils;
import unnamed.ScreenUtil2;
import unnamed.LogoutHelper;
import unnamed.LoginViewIds;

public class LogoutNoticeTipsActivity extends Activity {
    public WhiteListBusiness whiteListRequest;
    public String noticeTitle;
    public String noticeButtonText;
    public String noticeContent;

    /**
     * Must run before initViews, which copies these fields into the TextViews; a missing extra
     * leaves its field null, so that view shows no text.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        noticeContent = intent.getStringExtra("notice content");
        noticeButtonText = intent.getStringExtra("notice button text");
        noticeTitle = intent.getStringExtra("notice title");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources are served through the DynamicResource wrapper; getResources below reads them
        // from this wrapped base context, so lookups go through the wrapper.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    public void initViews() {
        // On pad layouts the content width becomes element 0 of the screen-size array. The params
        // object is changed in place before the first layout pass.
        if (PadLayoutUtils.shouldApplyPadDialog()) {
            LinearLayout ll_content = (LinearLayout) findViewById(LoginViewIds.ll_content);
            ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
            int[] displayMetrics = ScreenUtil2.getScreenSize(this);
            layoutParams.width = displayMetrics[0];
        }
        // createFromAsset throws if the font asset cannot be found. The same typeface is applied
        // bold to the title and button and regular to the body.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/nunito.ttf");
        TextView tv_title = (TextView) findViewById(LoginViewIds.tv_title);
        tv_title.setText(noticeTitle);
        tv_title.setTypeface(typeface, Typeface.BOLD);
        TextView tv_tips_content = (TextView) findViewById(LoginViewIds.tv_tips_content);
        tv_tips_content.setText(noticeContent);
        tv_tips_content.setTypeface(typeface);

        TextView button = (TextView) findViewById(LoginViewIds.text_confirm);
        button.setText(noticeButtonText);
        button.setTypeface(typeface, Typeface.BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Logout runs before finish, so the screen closes only after the logout call has
                // returned.
                new LogoutHelper().logout();
                finish();
            }
        });
    }

    /**
     * The request is kept in a field so onDestroy can release it. On failure nothing is stored and
     * AppContextHolder keeps its previous whitelist.
     */
    public void requestWhiteList() {
        whiteListRequest = new WhiteListBusiness();
        whiteListRequest.queryWhiteList(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                AppContextHolder.setWhiteList(whiteListData);
            }
        });
    }


    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same translucent white is used for both the status bar and the navigation bar.
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#E6FFFFFF"), false, true);
        getWindow().setNavigationBarColor(Color.parseColor("#E6FFFFFF"));
        setContentView(LayoutResources.wiser_login_activity_logout_notice_tip);
        // The layout must be set before initViews looks up views, and the extras must be read
        // before initViews uses them.
        readIntentExtras();
        initViews();
        requestWhiteList();
        // Together with the Back handling in onKeyDown, this keeps an outside touch from closing
        // the notice.
        setFinishOnTouchOutside(false);

        ActivityMonitor.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // whiteListRequest is assigned only in requestWhiteList, so it stays null if onCreate
        // stopped before that call.
        if (whiteListRequest != null) {
            whiteListRequest.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the key never reaches the default handling that would
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Not to let back action
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
