// Stand-in for the vendor UI-spec list library's marker for a page built from a delegate list.
package com.tuya.smart.uispec.list.view;

public interface IListView {
}
