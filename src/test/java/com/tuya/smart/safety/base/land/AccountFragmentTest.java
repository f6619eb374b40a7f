package com.tuya.smart.safety.base.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.activity.SettingActivity;
import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.WiserPreGuideActivity;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity;
import com.tuya.smart.login.base.activity.SewiserGuideActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import unnamed.R;

/** Settings → Account and Security, from the app's start: the account's rows and their pages; a trial account; a third-party account; changing the e-mail and the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private ActivityController<FamilyHomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            HomeScreens.close(home);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the list row that shows the text. */
    private static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list, new ArrayList<>()));
    }

    /** Starts the app, logs the user in (e-mail, calling code 1) and taps the drawer's row of this title; the screen it opens. */
    /** From the account rows, Change password, Next: the code screen, with a code sent. */
    private static Activity codeScreen(Activity page) throws Exception {
        tap(page.findViewById(R.id.rv_account), "Change password");
        page.findViewById(R.id.btn_login).performClick();
        Activity code = HomeScreens.open(shadowOf(page).getNextStartedActivity()).get();
        code.findViewById(R.id.btn_get_code).performClick();
        return code;
    }

    /** Fills the code screen with this code and "Newpass#456" twice, and confirms. */
    private static void confirm(Activity code, String sent) {
        ((EditText) code.findViewById(R.id.edt_code)).setText(sent);
        ((EditText) code.findViewById(R.id.edt_password)).setText("Newpass#456");
        ((EditText) code.findViewById(R.id.edt_password_again)).setText("Newpass#456");
        code.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** A third-party account (sam@example.com) with neither phone nor e-mail. */
    private static void addThirdPartyUser() {
        User sam = Cloud.addUser("1", "sam@example.com", "Secret#123");
        sam.setEmail(null);
        sam.setRegFrom(2);
    }

    /** Taps the drawer's head on the home screen and opens the account page that it starts. */
    private Activity accountPage() throws Exception {
        home.get().findViewById(R.id.rl_goto_personal_info).performClick();
        idle();
        return HomeScreens.open(shadowOf(home.get()).getNextStartedActivity()).get();
    }

    private Intent logInAndOpen(String email, String row) {
        home = HomeScreens.start(email, "Secret#123");
        FamilyHomeActivity host = home.get();
        host.openLeftMenu();
        idle();
        RecyclerView menu = host.findViewById(R.id.rv_list);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        tap(menu, row);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Drawer → Settings; with security, then Account and Security. */
    private SettingActivity openSettings(String email, boolean security) {
        Intent intent = logInAndOpen(email, RuntimeEnvironment.getApplication().getString(R.string.activity_title_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        if (security) {
            settings.findViewById(R.id.fragmentContainerView).findViewWithTag("security").performClick();
            idle();
        }
        return settings;
    }

    @Test
    public void theAccountPageShowsTheAccountAndItsRowsOpenTheirPages() {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "Secret#123");
        SettingActivity settings = openSettings("ann@example.com", true);
        RecyclerView rows = settings.findViewById(R.id.rv_account);
        assertEquals(List.of("Country/Region", "United States", "Bind a phone number", "", "Email", "ann@example.com", "Change password", ">"),
                texts(rows, new ArrayList<>()));

        tap(rows, "Change password");
        assertEquals("A verification code will be sent to your email ann@example.com",
                ((TextView) settings.findViewById(R.id.tv_account_vertify)).getText().toString());
        settings.findViewById(R.id.btn_login).performClick();
        Intent code = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountInputActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("ann@example.com", ((Map<?, ?>) code.getSerializableExtra("obj")).get("username"));
        settings.onBackPressed();
        idle();

        rows = settings.findViewById(R.id.rv_account);
        tap(rows, "Bind a phone number");
        assertEquals(SmsLoginPhoneBindActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(rows, "Email");
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePhoneOrEmailNumberActivity.class.getName(), change.getComponent().getClassName());
        assertFalse(change.getBooleanExtra("is_change_phone_type", true));
    }

    @Test
    public void aTrialAccountHasNoLogOutAndIsSentToLogInToJoinAHome() {
        Cloud.reset();
        Cloud.addUser("1", "try@example.com", "Secret#123").setUserType(8);
        SettingActivity settings = openSettings("try@example.com", false);
        assertFalse(texts(settings.findViewById(R.id.fragmentContainerView), new ArrayList<>()).contains("Log Out"));
        HomeScreens.close(home);

        Intent manage = logInAndOpen("try@example.com", RuntimeEnvironment.getApplication().getString(R.string.family_manage));
        Activity homes = Robolectric.buildActivity(FamilyManageActivity.class, manage).setup().get();
        idle();
        homes.findViewById(R.id.tv_join_family).performClick();
        idle();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(WiserPreGuideActivity.class.getName(), shadowOf(homes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChangedEmailEndsOnTheAccountPageAndOnlyTheNewEmailLogsIn() {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "Secret#123");
        SettingActivity settings = openSettings("ann@example.com", true);
        tap(settings.findViewById(R.id.rv_account), "Email");
        IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        ChangePhoneOrEmailNumberActivity change = Robolectric.buildActivity(ChangePhoneOrEmailNumberActivity.class, opened.intent).setup().get();
        idle();
        change.findViewById(R.id.btn_change_phone_or_email).performClick();
        idle();
        ((EditText) change.findViewById(R.id.edt_password)).setText("Secret#123");
        change.findViewById(R.id.btn_next).performClick();
        idle();
        IntentForResult bindOpened = shadowOf(change).getNextStartedActivityForResult();
        SmsLoginPhoneBindActivity bind = Robolectric.buildActivity(SmsLoginPhoneBindActivity.class, bindOpened.intent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_account)).setText("ann@new.example.com");
        bind.findViewById(R.id.btn_get_code).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Cloud.lastCode("1", "ann@new.example.com"));
        bind.findViewById(R.id.btn_confirm).performClick();
        idle();

        shadowOf(change).receiveResult(bindOpened.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        idle();
        assertTrue(change.isFinishing());
        shadowOf(settings).receiveResult(opened.intent, shadowOf(change).getResultCode(), null);
        idle();
        assertTrue(texts(settings.findViewById(R.id.rv_account), new ArrayList<>()).contains("ann@new.example.com"));

        SewiserGuideActivity login = Robolectric.buildActivity(SewiserGuideActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Secret#123");
        login.findViewById(R.id.btn_sewiser_login).performClick();
        idle();
        assertEquals("The account does not exist", ((TextView) login.findViewById(R.id.tv_error_msg)).getText().toString());
        HomeScreens.close(home);
        home = HomeScreens.logIn("ann@new.example.com", "Secret#123");
        assertEquals("ann@new.example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void aTrialAccountsAccountAndSecurityOpensTheAccountPageByItsRoute() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "try@example.com", "Secret#123").setUserType(8);
        SettingActivity settings = openSettings("try@example.com", true);
        Activity page = HomeScreens.open(shadowOf(settings).getNextStartedActivity()).get();
        assertEquals(List.of("Country/Region", "United States", "Bind a phone number", "", "Email", "try@example.com", "Change password", ">"),
                texts(page.findViewById(R.id.rv_account), new ArrayList<>()));
    }

    @Test
    public void aThirdPartyAccountWithoutPhoneOrEmailIsOfferedTheBindRowsAndNoPasswordChange() throws Exception {
        Cloud.reset();
        addThirdPartyUser();
        SettingActivity settings = openSettings("sam@example.com", true);
        List<String> rows = List.of("Country/Region", "United States", "Bind a phone number", "", "Bind an email", "");
        assertEquals(rows, texts(settings.findViewById(R.id.rv_account), new ArrayList<>()));

        Activity page = accountPage();
        assertEquals(rows, texts(page.findViewById(R.id.rv_account), new ArrayList<>()));
    }

    @Test
    public void aChangedPasswordEndsTheSessionAndTheNewPasswordLogsIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "Secret#123");
        SettingActivity settings = openSettings("ann@example.com", true);
        Activity code = codeScreen(settings);
        confirm(code, "wrong");
        assertEquals("The verification code is wrong or has expired", ((TextView) code.findViewById(R.id.tv_error_msg)).getText().toString());

        confirm(code, Cloud.lastCode("1", "ann@example.com"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(home.get().isFinishing() && settings.isFinishing() && code.isFinishing());
        Activity entry = HomeScreens.open(shadowOf(code).getNextStartedActivity()).get();
        assertEquals(WiserPreGuideActivity.class, entry.getClass());
        HomeScreens.close(home);
        home = HomeScreens.logInFrom(entry, "ann@example.com", "Newpass#456");
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void aPhoneBoundOnTheAccountPageChangesThePassword() throws Exception {
        Cloud.reset();
        addThirdPartyUser();
        home = HomeScreens.start("sam@example.com", "Secret#123");
        Activity page = accountPage();
        tap(page.findViewById(R.id.rv_account), "Bind a phone number");
        IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        SmsLoginPhoneBindActivity bind = Robolectric.buildActivity(SmsLoginPhoneBindActivity.class, opened.intent).setup().get();
        assertEquals("Bind a phone number", ((TextView) bind.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) bind.findViewById(R.id.edt_account)).setText("5550170044");
        bind.findViewById(R.id.btn_get_code).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.edt_code)).setText("wrong");
        bind.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("The verification code is wrong or has expired", ((TextView) bind.findViewById(R.id.tv_error_msg)).getText().toString());
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Cloud.lastCode("1", "5550170044"));
        bind.findViewById(R.id.btn_confirm).performClick();
        idle();
        shadowOf(page).receiveResult(opened.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        idle();
        assertTrue(texts(page.findViewById(R.id.rv_account), new ArrayList<>()).containsAll(List.of("Phone number", "1-5550170044", "Change password")));

        Activity code = codeScreen(page);
        confirm(code, Cloud.lastCode("1", "5550170044"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity entry = HomeScreens.open(shadowOf(code).getNextStartedActivity()).get();
        HomeScreens.close(home);
        SewiserGuideActivity login = Robolectric.buildActivity(SewiserGuideActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("5550170044");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Secret#123");
        login.findViewById(R.id.btn_sewiser_login).performClick();
        idle();
        assertEquals("The password is wrong", ((TextView) login.findViewById(R.id.tv_error_msg)).getText().toString());
        home = HomeScreens.logInFrom(entry, "5550170044", "Newpass#456");
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
