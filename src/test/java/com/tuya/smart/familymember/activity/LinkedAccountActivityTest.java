package com.tuya.smart.familymember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** A family member without an account gets one linked: the account of the country shown is linked in the cloud and handed back. */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountActivityTest {

    private static View saveButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "Save".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no Save on the toolbar");
    }

    @Test
    public void linksTheTypedAccountToTheMember() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "grandpa@example.com", "secret2");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        MemberBean grandpa = Cloud.addMember(home.getHomeId(), "1", "grandpa@example.com", "Grandpa", 0);
        grandpa.setUid(null);
        grandpa.setAccount(null);

        Intent intent = new Intent().putExtra("homeId", home.getHomeId()).putExtra("memberId", grandpa.getMemberId())
                .putExtra("memberName", "Grandpa").putExtra("memberRole", 0);
        LinkedAccountActivity activity = Robolectric.buildActivity(LinkedAccountActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_country)).getText().toString().endsWith("+1"));
        ((EditText) activity.findViewById(R.id.et_account)).setText("grandpa@example.com");
        saveButton(activity.findViewById(R.id.toolbar)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("grandpa@example.com", Cloud.members(home.getHomeId()).stream().filter(m -> m.getMemberId() == grandpa.getMemberId()).findFirst().get().getAccount());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(4, shadow.getResultCode());
        assertEquals("grandpa@example.com", shadow.getResultIntent().getStringExtra("account"));
    }
}
