// Stand-in for the RN panel-tab module's service contract: the cache folders its tabs keep.
package com.tuya.smart.rntab.api;

import java.util.List;

public interface IPanelTabService {
    List<String> I0();

    List<String> T();
}
