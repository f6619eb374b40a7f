// Stand-in for the message library's model contract of the push "more settings" page: its menu
// rows (C6) and a push switch change (L0).
package com.tuya.smart.message.base.model.nodisturb;

import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface INoDisturbMoreSettingModel {
    List<MenuBean> C6();

    void L0(PushType pushType, boolean checked);
}
