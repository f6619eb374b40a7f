/*
 * Contract for a tab page that its host can tell to refresh its content.
 */
package com.tuya.smart.personal.intef;

public interface ITabFragment {

    /**
     * 通知刷新
     */
    void refresh();
}
