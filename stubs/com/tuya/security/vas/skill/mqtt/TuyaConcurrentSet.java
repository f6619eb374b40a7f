// Stand-in for the value-added-services library's concurrent set (outside code): a thread-safe set
// whose a() hands out a snapshot of its items to iterate over.
package com.tuya.security.vas.skill.mqtt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class TuyaConcurrentSet<T> {
    private final CopyOnWriteArraySet<T> items = new CopyOnWriteArraySet<>();

    /** The items as they are now. */
    public List<T> a() {
        return new ArrayList<>(items);
    }
}
