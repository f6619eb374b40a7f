// Stand-in for the list-adapter library copied into the security module (outside code): a row that
// carries child rows, shown under it.
package com.tuya.security.base.adapter.entity;

import java.util.List;

public interface IExpandable<T> {
    List<T> getSubItems();
}
