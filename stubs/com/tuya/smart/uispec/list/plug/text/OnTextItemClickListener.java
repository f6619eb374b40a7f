// Stand-in for the vendor UI-spec list library's row click callback: hands on the clicked row's bean.
package com.tuya.smart.uispec.list.plug.text;

import unnamed.UiItemBean;

public interface OnTextItemClickListener {
    void onTextItemClick(UiItemBean item);
}
