package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene widget's presenter: registers itself with its view, loads the current home's
 * tap-to-run scenes (those without conditions) and runs the scene a widget item names.
 */
public class SceneWidgetRegistrar implements SceneContract.Presenter {

    private final SceneContract.View view;

    public SceneWidgetRegistrar(Context context, SceneContract.View view) {
        this.view = view;
        view.c(this);
    }

    @Override
    public void K0() {
        AbsFamilyService familyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        long homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        if (homeId == 0) {
            view.d();
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                List<WidgetItemBean> items = new ArrayList<>();
                for (SceneBean scene : scenes) {
                    if (scene.getConditions() == null || scene.getConditions().isEmpty()) {
                        items.add(new WidgetItemBean(scene.getId(), scene.getName()));
                    }
                }
                view.a(items);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("SceneWidgetRegistrar", "scene list: " + errorCode);
                view.b();
            }
        });
    }

    @Override
    public void c0() {
        view.b();
    }

    @Override
    public void a(ShortcutCommandBean bean) {
        TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("SceneWidgetRegistrar", "run scene " + bean.getId() + ": " + code);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
