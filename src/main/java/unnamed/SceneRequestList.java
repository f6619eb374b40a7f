/*
 * Wraps a list of scene requests, storing the list as given rather than a copy, so outside changes
 * show through.
 */
package unnamed;

import com.tuyasmart.stencil.bean.SceneReqBean;

import java.util.ArrayList;

public class SceneRequestList {
    public final ArrayList<SceneReqBean> sceneRequests;

    public SceneRequestList(ArrayList<SceneReqBean> sceneRequests) {
        this.sceneRequests = sceneRequests;
    }
}
