/*
 * Lazily creates a singleton scene-list use case that forwards both list queries to a scene
 * repository and releases a mall service on destroy. Both collaborators are looked up once in the
 * instance initializer: the repository through AppContextHolder's service locator and the mall
 * service through FamilyServiceLocator. Those locators must therefore be ready before the first
 * getInstance call.
 */
package unnamed;

import com.tuya.smart.data.api.AbsSceneDataService;
import com.tuya.smart.data.api.api.ISceneListRepository;
import com.tuya.smart.domain.api.api.ISceneListUseCase;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.util.List;

public class SceneListUseCaseImpl implements ISceneListUseCase {
    public static volatile SceneListUseCaseImpl sceneListUseCase;

    public ISceneListRepository mSceneRepository;
    public TuyaMallService mMallService;

    {
        // Runs once per instance, before any query can reach the repository.
        mSceneRepository = ((AbsSceneDataService)(AppContextHolder.getServiceLocator().findService(AbsSceneDataService.class.getName()))).s1();
        mMallService = (TuyaMallService) FamilyServiceLocator.getInstance().getService(TuyaMallService.class.getName());
    }

    /**
     * Double-checked locking on the volatile field ensures that concurrent first calls still
     * create a single instance.
     */
    public static SceneListUseCaseImpl getInstance() {
        if (sceneListUseCase == null) {
            synchronized (SceneListUseCaseImpl.class) {
                if (sceneListUseCase == null) {
                    sceneListUseCase = new SceneListUseCaseImpl();
                }
            }
        }
        return sceneListUseCase;
    }

    @Override
    public List<SmartSceneBean> a() {
        return mSceneRepository.a();
    }

    @Override
    public List<SmartSceneBean> b() {
        return mSceneRepository.b();
    }

    /**
     * Releases only the mall service; the repository gets no call here.
     */
    @Override
    public void onDestroy() {
        if (mMallService != null) {
            mMallService.onDestroy();
        }
    }
}
