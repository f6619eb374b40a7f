package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuyasmart.stencil.bean.MenuBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;

/** The "Me" tab: its red dot follows the cloud's unread messages, and its menu sections. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterPresenterTest {

    public static class View implements PersonCenterContract.View {
        PersonCenterContract.Presenter presenter;
        int refreshes;

        @Override
        public void setPresenter(PersonCenterContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onViewRefresh() {
            refreshes++;
        }
    }

    public static class Dots {
        final List<Boolean> shown = new ArrayList<>();

        public void onEvent(RedPointEvent event) {
            shown.add(event.visible);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Dots dots = new Dots();
    private PersonCenterPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        TuyaSdk.getEventBus().register(dots);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(dots);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Test
    public void unreadAlarmShowsTheRedDot() throws Exception {
        MessageCloudApis.send(MessageType.MSG_REPORT, "d1", "Smoke detected");
        View view = new View();
        presenter = new PersonCenterPresenter(context, view);

        view.presenter.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), dots.shown);
        assertTrue(PreferencesUtil.getBoolean("message_alarm_has_new", false));
        assertFalse(PreferencesUtil.getBoolean("message_notification_has_new", false));
    }

    @Test
    public void noUnreadMessageHidesIt() {
        presenter = new PersonCenterPresenter(context, new View());

        presenter.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(false), dots.shown);
    }

    @Test
    public void refreshNoticeRefreshesThePage() {
        View view = new View();
        presenter = new PersonCenterPresenter(context, view);

        TuyaSdk.getEventBus().post(new FragmentRefreshEventModel());

        assertEquals(1, view.refreshes);
    }

    @Test
    public void menuListsTheSectionsOfALoggedInUser() {
        PersonalCenterModel model = new PersonalCenterModel(context, new SafeHandler(Looper.getMainLooper(), msg -> true));
        List<String> titles = new ArrayList<>();
        for (MenuBean row : model.t2()) {
            if (!row.isDivider()) {
                titles.add(row.getTitle());
            }
        }
        model.onDestroy();

        List<String> expected = new ArrayList<>();
        for (int id : new int[]{StringIds.family_manage, StringIds.sewiser_privacy_management, StringIds.help_center,
                StringIds.personal_more_services, StringIds.sewiser_update_manager, StringIds.wiser_what_is_new_title,
                StringIds.activity_title_setting}) {
            expected.add(context.getString(id));
        }
        assertEquals(expected, titles);
    }
}
