/*
 * Builds a fresh list of three night-vision menu entries, pairing each string id with the id at
 * the same index: auto gets 0, on gets 4, off gets 2. Both arrays must stay the same length.
 */
package unnamed;

import com.tuyasmart.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public final class NightVisionMenuFactory {

    public static ArrayList<PanelMenuBean> createNightVisionMenus() {
        ArrayList<PanelMenuBean> panelMenuList = new ArrayList<PanelMenuBean>();
        int[] names = {BusinessStringIds.ipc_basic_night_vision_auto, BusinessStringIds.ipc_basic_night_vision_on, BusinessStringIds.ipc_basic_night_vision_off};
        int[] ids = {0, 4, 2};
        for (int i = 0; i < names.length; i++) {
            PanelMenuBean bean = new PanelMenuBean();
            bean.setId(ids[i]);
            bean.setStringId(names[i]);
            panelMenuList.add(bean);
        }
        return panelMenuList;
    }

}
