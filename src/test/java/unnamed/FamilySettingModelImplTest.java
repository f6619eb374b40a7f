package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The family settings pane's model: rename, members, member rights, invitation and removal of a family. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingModelImplTest {

    private final List<Message> answers = new ArrayList<>();
    private final FamilySettingModelImpl model = new FamilySettingModelImpl(RuntimeEnvironment.getApplication(),
            new SafeHandler(msg -> answers.add(Message.obtain(msg)) || true));

    private Result<?> last(int what) {
        shadowOf(Looper.getMainLooper()).idle();
        Message answer = answers.get(answers.size() - 1);
        assertEquals(what, answer.what);
        return (Result<?>) answer.obj;
    }

    @Test
    public void renamesAFamilyChangesAMemberSharesItsCodeAndRemovesIt() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "guest@example.com", "secret2");
        User stranger = Cloud.addUser("1", "stranger@example.com", "secret3");
        User owner = Cloud.addUser("1", "owner@example.com", "secret1");
        Cloud.startSession(owner);
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        long homeId = home.getHomeId();
        Cloud.addMember(homeId, "1", "guest@example.com", "Guest", 0);

        FamilyBean family = new FamilyBean();
        family.setHomeId(homeId);
        family.setFamilyName("Beach house");
        model.R7(family);
        last(8);
        assertEquals("Beach house", Cloud.home(homeId).getName());

        model.A0(homeId);
        List<?> members = (List<?>) last(2).obj;
        MemberBean member = null;
        for (Object m : members) {
            if ("Guest".equals(((MemberBean) m).getMemberName())) {
                member = (MemberBean) m;
            }
        }
        member.setRole(1);
        member.setAdmin(true);
        model.x7(member);
        last(17);
        assertTrue(Cloud.members(homeId).stream().anyMatch(m -> "Guest".equals(m.getNickName()) && m.isAdmin()));

        model.q3(homeId);
        InvitationMessageBean invitation = (InvitationMessageBean) last(34).obj;
        assertTrue(invitation.getInvitationMsgContent().contains(invitation.getInvitationCode()));

        Cloud.startSession(stranger);
        model.q1(homeId);
        assertEquals("HOME_NOT_EXISTS", last(5).errorCode);
        Cloud.startSession(owner);
        model.q1(homeId);
        last(4);
        assertTrue(Cloud.allHomes().isEmpty());
    }
}
