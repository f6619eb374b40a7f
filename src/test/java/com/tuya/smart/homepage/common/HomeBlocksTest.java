package com.tuya.smart.homepage.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.homepage.common.block.common.DeviceLimitBlock;
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeEventManager;

/** Home page blocks: a block's values reach the observers of its name, as the owner's lifecycle allows. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlocksTest {
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private Owner owner;
    private HomeEventManager events;
    private final List<Integer> seen = new ArrayList<>();

    @Before
    public void blockOfOwner() {
        owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        events = new HomeEventManager();
        events.addHandler("home_go_to_add_device", new CommonIntBlock(owner, "home_go_to_add_device", "count"));
    }

    private void execute(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        events.dispatchToHandler("home_go_to_add_device", bundle);
    }

    @Test
    public void executedBlockDispatchesToObserversUnlessItsNameIsUnbound() {
        events.<Integer>addObserver("home_go_to_add_device", seen::add);
        execute(3);
        events.unbindBlocks("home_go_to_add_device");
        execute(4);
        events.removeBlocks("home_go_to_add_device"); // runs the resumed block once, without a bundle
        execute(5);
        assertEquals(List.of(3, 0, 5), seen);
    }

    @Test
    public void anObserverForResumeOnlyGetsValuesWhileItsOwnerIsResumed() {
        events.addObserver("home_go_to_add_device", new LifecycleAwareObserver<Integer>("home_go_to_add_device", seen::add, owner, true));
        execute(1);
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        execute(2);
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        execute(3);
        assertEquals(List.of(2), seen);
    }

    @Test
    public void aBlockWhoseOwnerIsDestroyedLeavesTheLifecycleAndDispatchesNoMore() {
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        events.<Integer>addObserver("home_go_to_add_device", seen::add);
        execute(7);
        assertEquals(List.of(), seen);
        assertEquals(0, owner.registry.getObserverCount());
    }

    @Test
    public void deviceLimitReplaysTheStoredLimitTakesZeroAsTwoHundredAndKeepsItWhenTheCloudRefuses() {
        List<String> finished = new ArrayList<>();
        LogicContainer container = new LogicContainer() {
            @Override
            public void addAutoStartTask(@NonNull String type) {
            }

            @Override
            public void removeAutoStartTask(@NonNull String type) {
                finished.add(type);
            }
        };
        Bundle get = new Bundle();
        get.putString("action", "get");
        TYSecurityPreferenceGlobalUtil.set("b_device_max_allow_num", 35);
        DeviceLimitBlock stored = new DeviceLimitBlock(container, owner);
        events.addHandler("device_limit", stored);
        events.<Integer>addObserver("device_limit", seen::add);
        events.dispatchToHandler("device_limit", get);
        events.removeHandler("device_limit", stored);
        TYSecurityPreferenceGlobalUtil.set("b_device_max_allow_num", 0);
        events.addHandler("device_limit", new DeviceLimitBlock(container, owner));
        events.dispatchToHandler("device_limit", get);
        // The cloud stand-in serves no device limit: the request fails and changes nothing.
        events.dispatchToHandler("device_limit", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(35, 200), seen);
        assertEquals(List.of(), finished);
    }
}
