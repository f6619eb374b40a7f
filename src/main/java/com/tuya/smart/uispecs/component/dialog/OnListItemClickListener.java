package com.tuya.smart.uispecs.component.dialog;

import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

/** Told which row of a list dialog was tapped. */
public interface OnListItemClickListener {
    void onListItemClick(ContentTypeListItem.ListItemBean listItemBean);
}
