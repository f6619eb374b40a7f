// Stand-in for the list-adapter library copied into the security UI module (outside code): an item of a
// list with several row types.
package com.tuya.security.ui.base.adapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
