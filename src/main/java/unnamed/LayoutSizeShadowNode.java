package unnamed;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;

import java.util.HashMap;
import java.util.Map;

public class LayoutSizeShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        // Base updates are collected first. The computed layout width and height are then sent to
        // the native view as extra data under "width" and "height".
        super.onCollectExtraUpdates(uiViewOperationQueue);

        Map<String, Object> map = new HashMap<>();
        map.put("width", getLayoutWidth());
        map.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), map);
    }
}
