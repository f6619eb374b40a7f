package com.tuya.sdk.sigmesh.group;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.sdk.api.IGroupListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.GroupMqttBean;

/** Group messages reach the listener of that one group: removal (type 0) and info change (type 2). */
@RunWith(RobolectricTestRunner.class)
public class TuyaMeshGroupMonitorManagerTest {

    @Test
    public void onlyThisGroupsRemovalAndUpdateAreForwarded() {
        final List<String> events = new ArrayList<>();
        TuyaMeshGroupMonitorManager monitor = new TuyaMeshGroupMonitorManager(7, new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dps) {
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                events.add("update " + groupId);
            }

            @Override
            public void onGroupRemoved(long groupId) {
                events.add("removed " + groupId);
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
            }
        });
        monitor.onResult(new GroupMqttBean(2, 7));
        monitor.onResult(new GroupMqttBean(0, 8));
        monitor.onResult(new GroupMqttBean(1, 7));
        monitor.onResult("not a group message");
        monitor.onResult(new GroupMqttBean(0, 7));
        monitor.onDestroy();
        assertEquals("[update 7, removed 7]", events.toString());
    }
}
