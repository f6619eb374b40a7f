/*
 * View callback that receives an Intent for opening the configuration page.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import android.content.Intent;

public interface IScanFindConfigView {
    void openConfigPage(Intent intent);
}
