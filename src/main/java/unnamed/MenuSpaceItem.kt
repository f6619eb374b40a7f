package unnamed

import com.tuya.smart.uispec.list.bean.IUIItemBean

/** A gap between groups of menu rows: its height in dp and its colour resource. */
open class MenuSpaceItem : IUIItemBean {
    open var heightDp = 0
    open var color = 0
}
