// Stand-in for the personal-settings module's dark-mode model contract: set the normal, follow-system
// or dark mode, read the mode, and stop following the system.
package com.tuya.com.personal_setting.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IDarkColorModeModel extends IModel {
    void x9();

    void w5();

    void B4();

    int H2();

    int u7();
}
