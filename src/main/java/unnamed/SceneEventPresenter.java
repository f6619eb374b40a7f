/*
 * Relays two kinds of event-bus events to the React Native side as named events, each sent through
 * JsonToReactConverter.sendEvent with reactContext. It registers on the SDK event bus when built
 * and unregisters in onDestroy.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.event.SceneAutoEvent;
import com.tuyasmart.stencil.bean.ZigbeeGroupEditEventModel;
import com.tuyasmart.stencil.event.ZigbeeGroupEditEvent;

public class SceneEventPresenter extends BasePresenter implements SceneAutoEvent, ZigbeeGroupEditEvent {
    public ReactApplicationContext reactContext;

    public SceneEventPresenter(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEvent(SceneAutoEventData eventModel) {
        WritableMap params = Arguments.createMap();
        params.putString("sceneId", eventModel.getSceneId());
        // Types 0, 1 and 2 choose createAuto, deleteAuto and editAuto, each carrying sceneId. Any
        // other type builds the map but sends nothing.
        if(eventModel.getType() == 0){
            JsonToReactConverter.sendEvent(reactContext, "createAuto", params);
        }else if(eventModel.getType() == 1){
            JsonToReactConverter.sendEvent(reactContext, "deleteAuto", params);
        }else if(eventModel.getType() == 2){
            JsonToReactConverter.sendEvent(reactContext, "editAuto", params);
        }
    }

    @Override
    public void onEvent(ZigbeeGroupEditEventModel zigbeeGroupEditEventModel) {
        // Nothing from the event model is copied, so editZigbeeGroupScene always goes out with an
        // empty map.
        WritableMap params = Arguments.createMap();
        JsonToReactConverter.sendEvent(reactContext, "editZigbeeGroupScene", params);
    }

}
