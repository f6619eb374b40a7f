// Stand-in for the UI kit's common toast builder contract: a toast builder preset with the icon of
// a toast style.
package com.tuya.smart.widget.common.toast.api

import com.tuya.smart.widget.toast.api.ITYToastBuilder
import unnamed.ToastStyle

interface ITYCommonToastBuilder {
    fun setStyle(style: ToastStyle): ITYToastBuilder
}
