package com.tuya.smart.homepage.view.bean;

/** A list row that tells whether another row is the same thing, has the same content, and what changed. */
public interface Diff {
    boolean isSameObject(Diff other);

    boolean hasSameContent(Diff other);

    /** The change payload for a partial rebind, or null for a full one. */
    Object diff(Diff other);
}
