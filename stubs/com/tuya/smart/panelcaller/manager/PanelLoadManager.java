// Stand-in for the panel caller module's panel loader: only its listener type, which the energy
// dashboard's load manager is built around (the loader itself is part of the React Native panel
// container, which is not rebuilt). Called members only.
package com.tuya.smart.panelcaller.manager;

public class PanelLoadManager {
    public interface OnPanelLoadListener {
        /** The load's progress animation has finished. */
        void a();

        /** Whether a download event of this panel (id, version, package type) concerns the listener. */
        boolean b(String id, Long version, int packageType);
    }
}
