package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** A device's offline notification through its cloud requests; a failed question answers "no". */
public class OffLineInteractorImpl implements OffLineInteractor {
    public final OfflineStatusRepositoryImpl repository;

    public OffLineInteractorImpl(OfflineStatusRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void d(String devId, IsSupportOffLineCallback callback) {
        repository.querySupport(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.a(false);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.a(Boolean.TRUE.equals(result));
            }
        });
    }

    @Override
    public void c(String devId, OffLineStatusCallback callback) {
        repository.queryStatus(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.a(false);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.a(Boolean.TRUE.equals(result));
            }
        });
    }

    @Override
    public void a(String devId, boolean enabled, UpdateOfflineStatusListener listener) {
        repository.updateStatus(devId, enabled, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                listener.b(true);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                UpdateOffLineBean bean = new UpdateOffLineBean();
                bean.setStatus(enabled);
                listener.a(bean);
            }
        });
    }
}
