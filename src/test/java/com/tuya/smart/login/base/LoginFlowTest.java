package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.family.main.view.activity.NoFamilyActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.activity.SewiserGuideActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import unnamed.KeyValueStore;
import unnamed.LoadingDialogUtils;
import unnamed.LoginViewIds;

/** The way in: the log-in entry screen, password log-in, registration and the first run. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /** The phone calling code of the test device's country (en-US). */
    private static final String CODE = "1";
    private static final String HOME = "com.tuya.smart.hometab.activity.FamilyHomeActivity";

    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void emptyCloud() {
        Cloud.reset();
    }

    @After
    public void closeHome() {
        if (homeScreen != null) {
            HomeScreens.close(homeScreen);
        }
    }

    /** Opens the home screen that the intent starts and waits until it shows all the texts. */
    private List<String> openHome(Intent intent, String... shown) {
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        View screen = homeScreen.get().getWindow().getDecorView();
        HomeScreens.await(() -> texts(screen, new ArrayList<>()).containsAll(List.of(shown)));
        return texts(screen, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                into.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Answers the invitation dialog on show, which names the home, with the button of this id. */
    private static void answer(String home, int button) {
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(texts(invitation.getWindow().getDecorView(), new ArrayList<>()).contains("You are invited to join " + home));
        invitation.findViewById(button).performClick();
        idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void theEntryScreenAsksForPrivacyConsentUntilTheUserAgreesOrLeaves() {
        WiserPreGuideActivity declined = open(WiserPreGuideActivity.class, null);
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(declined.isFinishing());

        WiserPreGuideActivity agreed = open(WiserPreGuideActivity.class, null);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(KeyValueStore.getBoolean("is_show_guide_dialog"));
        click(agreed, LoginViewIds.btn_wiser_login);
        assertEquals(SewiserGuideActivity.class.getName(), next(agreed).getComponent().getClassName());
    }

    @Test
    public void aRegisteredUserLogsInWithThePasswordAndLandsAtHome() throws Exception {
        Cloud.startSession(Cloud.addUser(CODE, "ann@example.com", "Secret1!"));
        HomeBean loft = Cloud.createHome("Alpine Loft", 0, 0, "", List.of("Study", "Kitchen"));
        for (String name : new String[]{"Desk lamp", "Kettle"}) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            device.setIsOnline(true);
            Cloud.addDevice(loft.getHomeId(), device);
        }
        Cloud.logout();
        SewiserGuideActivity guide = open(SewiserGuideActivity.class, null);
        type(guide, LoginViewIds.edt_account, "ann@example.com");
        type(guide, LoginViewIds.edt_password, "wrong");
        click(guide, LoginViewIds.btn_sewiser_login);
        assertEquals("The password is wrong", ((TextView) guide.findViewById(LoginViewIds.tv_error_msg)).getText().toString());

        type(guide, LoginViewIds.edt_password, "Secret1!");
        click(guide, LoginViewIds.btn_sewiser_login);
        Intent home = next(guide);
        assertEquals(HOME, home.getComponent().getClassName());
        assertEquals("ann@example.com", Cloud.session().getUsername());
        // The home screen picks the user's home itself and shows its rooms and devices.
        List<String> shown = openHome(home, "Alpine Loft", "Study", "Kitchen", "Desk lamp", "Kettle");
        assertTrue(String.valueOf(shown), shown.containsAll(List.of("Alpine Loft", "Study", "Kitchen", "Desk lamp", "Kettle")));
    }

    @Test
    public void aUserWithNoHomeIsOfferedTheNoHomePageWhoseDefaultHomeTheHomeScreenThenShows() throws Exception {
        Cloud.addUser(CODE, "eve@example.com", "Secret1!");
        SewiserGuideActivity guide = open(SewiserGuideActivity.class, null);
        type(guide, LoginViewIds.edt_account, "eve@example.com");
        type(guide, LoginViewIds.edt_password, "Secret1!");
        click(guide, LoginViewIds.btn_sewiser_login);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, next(guide)).setup();
        HomeScreens.settle();

        Intent noHome = shadowOf(homeScreen.get()).getNextStartedActivity();
        assertEquals(NoFamilyActivity.class.getName(), noHome.getComponent().getClassName());
        NoFamilyActivity page = open(NoFamilyActivity.class, noHome);
        click(page, unnamed.R.id.btn_create_default_home);

        String name = page.getString(unnamed.R.string.ty_home_default_home_name);
        assertEquals(name, Cloud.homes().get(0).getName());
        assertTrue(page.isFinishing());
        View screen = homeScreen.get().getWindow().getDecorView();
        HomeScreens.await(() -> texts(screen, new ArrayList<>()).contains(name));
        assertTrue(texts(screen, new ArrayList<>()).contains(name));
    }

    @Test
    public void anInvitedUserSeesTheInvitationsAtLogInDeclinesOneAndJoinsTheOther() throws Exception {
        Cloud.startSession(Cloud.addUser(CODE, "ann@example.com", "Secret1!"));
        long cabin = Cloud.createHome("Alder Cabin", 0, 0, "", List.of("Porch")).getHomeId();
        long lodge = Cloud.createHome("Birch Lodge", 0, 0, "", List.of("Hall")).getHomeId();
        Cloud.addUser(CODE, "eve@example.com", "Secret1!");
        Cloud.addMember(cabin, CODE, "eve@example.com", "Eve", 0);
        Cloud.addMember(lodge, CODE, "eve@example.com", "Eve", 0);
        Cloud.logout();
        homeScreen = HomeScreens.start("eve@example.com", "Secret1!");

        NoFamilyActivity page = open(NoFamilyActivity.class, next(homeScreen.get()));
        answer("Alder Cabin", unnamed.R.id.tv_cancel);
        assertEquals(lodge, Cloud.homes().get(0).getHomeId());
        assertEquals(1, Cloud.homes().size());
        answer("Birch Lodge", unnamed.R.id.tv_confirm);

        assertEquals(2, Cloud.homes().get(0).getHomeStatus());
        assertTrue(page.isFinishing());
        View screen = homeScreen.get().getWindow().getDecorView();
        HomeScreens.await(() -> texts(screen, new ArrayList<>()).containsAll(List.of("Birch Lodge", "Hall")));
        assertTrue(texts(screen, new ArrayList<>()).containsAll(List.of("Birch Lodge", "Hall")));
    }

    @Test
    public void aUserWhoForgotThePasswordSetsARuleAbidingOneAndIsLoggedInToHome() {
        Cloud.addUser(CODE, "dan@example.com", "Old1pass!");
        SewiserGuideActivity guide = open(SewiserGuideActivity.class, null);
        type(guide, LoginViewIds.edt_account, "dan@example.com");
        click(guide, LoginViewIds.tv_forgot_password);
        AccountInputActivity input = open(AccountInputActivity.class, next(guide));
        click(input, LoginViewIds.btn_get_code);
        type(input, LoginViewIds.edt_code, Cloud.lastCode(CODE, "dan@example.com"));
        type(input, LoginViewIds.edt_password, "newpass1");
        type(input, LoginViewIds.edt_password_again, "newpass1");
        click(input, LoginViewIds.btn_confirm);
        assertNull("a password without capital and symbol is refused", Cloud.session());

        type(input, LoginViewIds.edt_password, "New1pass!");
        type(input, LoginViewIds.edt_password_again, "New1pass!");
        click(input, LoginViewIds.btn_confirm);
        assertEquals(HOME, next(input).getComponent().getClassName());
        assertEquals("dan@example.com", Cloud.session().getUsername());
    }

    @Test
    public void aNewUserRegistersWithTheCodeTheCloudSent() {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, LoginViewIds.edt_account, "bob@example.com");
        click(register, LoginViewIds.btn_next);
        AccountInputActivity input = open(AccountInputActivity.class, next(register));
        click(input, LoginViewIds.btn_get_code);
        type(input, LoginViewIds.edt_code, Cloud.lastCode(CODE, "bob@example.com"));
        type(input, LoginViewIds.edt_password, "Secret1!");
        type(input, LoginViewIds.edt_password_again, "Secret1!");
        click(input, LoginViewIds.btn_confirm);

        Intent role = next(input);
        assertEquals(SelectRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals(CODE, role.getStringExtra("countryCode"));
        assertEquals("bob@example.com", Cloud.session().getUsername());
    }

    @Test
    public void aNewUserPicksRoleAndConsentCreatesAHomeWithRoomsAndIsHandedOverToHome() throws Exception {
        Cloud.addUser(CODE, "cat@example.com", "Secret1!");
        Cloud.login(CODE, "cat@example.com", "Secret1!");
        SelectRoleActivity role = open(SelectRoleActivity.class, new Intent().putExtra("countryCode", CODE));
        click(role, LoginViewIds.btn_next);
        ConsentActivity consent = open(ConsentActivity.class, next(role));
        click(consent, LoginViewIds.ll_tgl_agree_share);
        click(consent, LoginViewIds.btn_create_home);
        CreateHomeActivity create = open(CreateHomeActivity.class, next(consent));
        type(create, LoginViewIds.edit_home_name, "Lake house");
        click(create, LoginViewIds.btn_next);
        RoomCreationActivity rooms = open(RoomCreationActivity.class, next(create));
        ((RecyclerView) rooms.findViewById(LoginViewIds.rv_room_list)).getChildAt(0).performClick();
        click(rooms, LoginViewIds.btn_confirm);
        WelcomeHomeActivity welcome = open(WelcomeHomeActivity.class, next(rooms));
        assertTrue(((TextView) welcome.findViewById(LoginViewIds.tv_tip)).getText().toString().contains("Lake house"));
        click(welcome, LoginViewIds.btn_next);
        HandoverGuideActivity guide = open(HandoverGuideActivity.class, next(welcome));
        for (int page = 0; page < 6; page++) {
            click(guide, LoginViewIds.btn_next);
        }

        Intent homeScreenIntent = next(guide);
        assertEquals(HOME, homeScreenIntent.getComponent().getClassName());
        List<String> shown = openHome(homeScreenIntent, "Lake house", "Living room");
        assertTrue(String.valueOf(shown), shown.containsAll(List.of("Lake house", "Living room")));
        assertEquals("3", KeyValueStore.getString("handoverSection"));
        HomeBean home = Cloud.homes().get(0);
        assertEquals("Lake house", home.getName());
        assertEquals("Living room", home.getRooms().get(0).getName());
        ApiParams consented = new ApiParams("tuya.m.user.properties.get", "1.0");
        consented.putPostData("code", "agreePersonDataAnalysis");
        assertEquals(1, ((JSONArray) CloudApi.call(consented)).getJSONObject(0).getIntValue("status"));
        ApiParams stored = new ApiParams("tuya.m.solution.user.storage.get", "1.0");
        stored.putPostData("key", "SCHNEIDER-INSTALLER-TYPE");
        assertTrue(((JSONObject) CloudApi.call(stored)).getString("value").contains("\"installer\":0"));
    }

    @Test
    public void aNewUserWhoNamesTheHomeWithSpacesOnlyIsNotLeftWithTheLoadingSpinner() throws Exception {
        Cloud.addUser(CODE, "cat@example.com", "Secret1!");
        Cloud.login(CODE, "cat@example.com", "Secret1!");
        SelectRoleActivity role = open(SelectRoleActivity.class, new Intent().putExtra("countryCode", CODE));
        click(role, LoginViewIds.btn_next);
        ConsentActivity consent = open(ConsentActivity.class, next(role));
        click(consent, LoginViewIds.btn_create_home);
        CreateHomeActivity create = open(CreateHomeActivity.class, next(consent));
        type(create, LoginViewIds.edit_home_name, "   ");
        click(create, LoginViewIds.btn_next);

        assertFalse("the loading dialog still shows", LoadingDialogUtils.isShowing());
        assertNull(shadowOf(create).getNextStartedActivity());
        assertTrue(Cloud.homes().isEmpty());
    }
}
