package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** Adding a family member through the member use case the family screens reach. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberUseCaseTest {

    private final List<Object> answers = new ArrayList<>();

    private void add(MemberWrapperBean bean) throws InterruptedException {
        DeviceManagerHolder.getInstance().getMemberUseCase().addMember(bean, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                synchronized (answers) {
                    answers.add(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                synchronized (answers) {
                    answers.add(errorCode);
                }
            }
        });
        // A custom role reports success from a worker thread once both authorisations are saved.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            synchronized (answers) {
                if (!answers.isEmpty()) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void addsACustomMemberWithItsRoomsAndScenesAndReportsAnUnknownAccount() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "guest@example.com", "secret2");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall", "Kitchen"));
        long kitchen = home.getRooms().get(1).getRoomId();

        add(new MemberWrapperBean.Builder().setHomeId(home.getHomeId()).setCountryCode("1")
                .setAccount("guest@example.com").setNickName("Guest").setRole(-1)
                .setAuthRoomIds(List.of(kitchen)).setAuthSceneIds(List.of("s1")).build());
        MemberBean added = (MemberBean) answers.get(0);
        assertEquals("Guest", added.getMemberName());
        assertEquals(home.getHomeId(), added.getHomeId());
        assertEquals(-1, added.getRole());
        assertEquals(List.of(kitchen), Cloud.memberRooms(added.getMemberId()));
        assertEquals(List.of("s1"), Cloud.memberScenes(added.getMemberId()));
        assertTrue(Cloud.members(home.getHomeId()).stream().anyMatch(m -> m.getMemberId() == added.getMemberId()));

        answers.clear();
        add(new MemberWrapperBean.Builder().setHomeId(home.getHomeId()).setCountryCode("1")
                .setAccount("nobody@example.com").setNickName("Nobody").setRole(0).build());
        assertEquals(List.of("USER_NOT_EXISTS"), answers);
    }

    private <T> IFamilyMemberDataCallback<T> collect() {
        return new IFamilyMemberDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        };
    }

    @Test
    public void anInvitedAccountAcceptsItsInvitationOnce() throws Exception {
        Cloud.reset();
        User guest = Cloud.addUser("1", "guest@example.com", "secret2");
        User owner = Cloud.addUser("1", "owner@example.com", "secret1");
        Cloud.startSession(owner);
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        FamilyMemberRepository repository = new FamilyMemberRepository();

        repository.inviteMember(home.getHomeId(), "guest@example.com", 1, collect());
        repository.getInvitationMembers(home.getHomeId(), collect());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answers.get(0));
        List<?> open = (List<?>) answers.get(1);
        assertEquals(1, open.size());
        assertEquals("guest@example.com", ((InvitationMemberBean) open.get(0)).account);

        answers.clear();
        Cloud.startSession(guest);
        repository.acceptInvitation(collect());
        repository.acceptInvitation(collect());
        Cloud.startSession(owner);
        repository.getInvitationMembers(home.getHomeId(), collect());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, "INVITATION_NOT_EXISTS", List.of()), answers);
    }
}
