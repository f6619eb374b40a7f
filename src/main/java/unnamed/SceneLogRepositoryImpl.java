/*
 * Repository that fetches scene execution logs and log details through the TuyaHomeSdk scene
 * manager and converts the SDK beans into domain objects. Both fetches wrap the SDK callback in a
 * task that runs on a new-thread scheduler and emits a ResultPair: data with a null error, or a
 * non-null error. The observer then converts the data or reports failure. Fetching details also
 * stores each action's detail list as JSON in a SceneLogCache named "SCENE_LOG". The
 * exception-detail lookup only reads that cache, so it finds only actions whose details were
 * fetched before.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.interactor.repository.SceneLogsRepository;

import java.util.ArrayList;
import java.util.List;

public class SceneLogRepositoryImpl implements SceneLogsRepository {

    /**
     * Used only to open the SceneLogCache.
     */
    public final Context context;

    public SceneLogRepositoryImpl(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void a(final long homeId, final long startTime, final long endTime, final int pageNo, final String devId, final long dpId, final GetSceneLogsCallback callback) {
        TaskBuilder.create(new TaskSource<ResultPair<SceneLogResBean, String>>() {
            @Override
            public void run(final TaskSource.Emitter<ResultPair<SceneLogResBean, String>> emitter) {
                TuyaHomeSdk.getSceneManagerInstance().getSceneLogs(homeId, startTime, endTime, pageNo, devId, dpId, new ITuyaResultCallback<SceneLogResBean>() {
                    @Override
                    public void onSuccess(SceneLogResBean result) {
                        // A null error marks success, even if the SDK result itself is null.
                        emitter.emit(new ResultPair<SceneLogResBean, String>(result, null));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A null errorMessage becomes an empty string, so push still takes the
                        // error branch.
                        emitter.emit(new ResultPair<SceneLogResBean, String>(null, errorMessage == null ? "" : errorMessage));
                    }
                });
            }

        }).runOn(Schedulers2.getNewThreadScheduler())
                .subscribe(new Observer<ResultPair<SceneLogResBean, String>>() {
                    @Override
                    public void push(ResultPair<SceneLogResBean, String> pair) {
                        // With a null callback the result is still fetched but dropped.
                        if (callback == null) {
                            return;
                        }

                        // The error is never null on failure, so this test separates the two
                        // outcomes.
                        if (pair.error == null) {
                            List<SceneLog> sceneLogs = SceneLogConverter.toSceneLogs(pair.data);
                            callback.a(sceneLogs);
                        } else {
                            callback.b();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void b(final long homeId, final String logId, final long startTime, final long endTime, final int offset, final GetSceneLogDetailsCallback callback) {
        TaskBuilder.create(new TaskSource<ResultPair<ArrayList<SceneLogDetailBean>, String>>() {
            @Override
            public void run(final TaskSource.Emitter<ResultPair<ArrayList<SceneLogDetailBean>, String>> emitter) {
                TuyaHomeSdk.getSceneManagerInstance().getSceneLogDetail(homeId, logId, startTime, endTime, offset, new ITuyaResultCallback<ArrayList<SceneLogDetailBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SceneLogDetailBean> result) {
                        emitter.emit(new ResultPair<ArrayList<SceneLogDetailBean>, String>(result, null));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.emit(new ResultPair<ArrayList<SceneLogDetailBean>, String>(null, errorMessage == null ? "" : errorMessage));
                    }
                });
            }
        }).runOn(Schedulers2.getNewThreadScheduler())
                .subscribe(new Observer<ResultPair<ArrayList<SceneLogDetailBean>, String>>() {
                    @Override
                    public void push(ResultPair<ArrayList<SceneLogDetailBean>, String> pair) {
                        if (callback == null) {
                            return;
                        }

                        if (pair.error == null) {
                            List<SceneLogDetail> sceneLogDetails = SceneLogConverter.toSceneLogDetails(pair.data);
                            // The callback runs before the cache is written. So a lookup through c
                            // made synchronously inside the callback would not yet see this page's
                            // details.
                            callback.a(sceneLogDetails);

                            // Entries are keyed by action id. An id that repeats overwrites the
                            // earlier JSON, so the last bean with that id in the page wins.
                            if (pair.data != null && pair.data.size() > 0) {
                                for (SceneLogDetailBean sceneLogDetailBean : pair.data) {
                                    List<SceneLogDetailBean.Detail> details = sceneLogDetailBean.getDetail();
                                    String actionId = sceneLogDetailBean.getActionId();
                                    String detailsJsonStr = JSON.toJSONString(details);
                                    SceneLogCache cache = new SceneLogCache(context, "SCENE_LOG");
                                    cache.put(actionId, detailsJsonStr);
                                }
                            }
                        } else {
                            callback.b();
                        }
                    }
                });
    }

    @Override
    public void c(String actionId, GetSceneExceptionDetailCallback callback) {
        SceneLogCache cache = new SceneLogCache(context, "SCENE_LOG");
        String detailsJsonStr = cache.get(actionId, "");
        List<SceneLogDetailBean.Detail> details = JSON.parseArray(detailsJsonStr, SceneLogDetailBean.Detail.class);
        List<ExecExceptionDetail> exceptionDetails = SceneLogConverter.toExecExceptionDetails(details);
        // The conversion still happens when callback is null; only the delivery is skipped.
        if (callback != null) {
            callback.a(exceptionDetails);
        }
    }
}
