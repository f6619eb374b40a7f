package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.sdk.bean.message.MessageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;

/** The message centre lists the user's alarms from the cloud, marks them read and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MessageCenterViewModel viewModel = new MessageCenterViewModel();

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
    }

    private List<MessageStatusBean> firstPage() {
        viewModel.loadFirstPage(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(NetworkState.SUCCESS, viewModel.firstPageResult.networkState.getValue());
        return viewModel.firstPageResult.t.getValue();
    }

    @Test
    public void listsReadsAndDeletesAlarms() throws Exception {
        MessageCloudApis.send(MessageType.MSG_REPORT, "d1", "Smoke detected");
        MessageCloudApis.send(MessageType.MSG_REPORT, "d2", "Door opened");
        MessageCloudApis.send(MessageType.MSG_NOTIFY, "", "Welcome");

        List<MessageStatusBean> alarms = firstPage();
        assertEquals(2, alarms.size());
        assertEquals("Door opened", alarms.get(0).getData().getMsgTypeContent());
        assertEquals(5, alarms.get(0).getType());
        assertTrue(alarms.get(0).getData().isHasNotRead());

        alarms.get(0).setChecked(true);
        viewModel.markSelectedRead(context, alarms, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, viewModel.markReadResult.t.getValue());
        alarms = firstPage();
        assertFalse(alarms.get(0).getData().isHasNotRead());
        assertTrue(alarms.get(1).getData().isHasNotRead());

        alarms.get(1).setChecked(true);
        viewModel.deleteSelected(context, alarms, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, viewModel.deleteResult.t.getValue());
        alarms = firstPage();
        assertEquals(1, alarms.size());
        assertEquals("Door opened", alarms.get(0).getData().getMsgTypeContent());
    }

    @Test
    public void notificationsPageListsTheNotifications() throws Exception {
        MessageCloudApis.send(MessageType.MSG_NOTIFY, "", "Welcome");
        MessageCloudApis.send(MessageType.MSG_FAMILY, "", "Ada joined the home");

        viewModel.loadFirstPage(3, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(NetworkState.SUCCESS, viewModel.firstPageResult.networkState.getValue());
        List<MessageStatusBean> notices = viewModel.firstPageResult.t.getValue();
        assertEquals(1, notices.size());
        assertEquals("Welcome", notices.get(0).getData().getMsgTypeContent());
        assertEquals(3, notices.get(0).getType());
    }

    @Test
    public void failedRequestPostsTheCloudsError() throws Exception {
        Cloud.logout();

        viewModel.loadFirstPage(1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NetworkState.STATUS_FAILED, viewModel.firstPageResult.networkState.getValue().status);
    }
}
