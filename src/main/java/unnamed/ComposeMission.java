package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.homepage.model.family.ComposeMissionSuccessCallback;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A home-list request composed with the family service's extra information: run off the main
 * thread, it starts the request, waits (as long as the policy allows) for the latch that the
 * request and the extra information each count down, and hands the result to the success callback
 * on the main thread. A request that fails or times out answers nobody.
 */
public class ComposeMission implements Runnable {
    private final CountDownLatch latch;
    private final HomeListRequest request;
    private final DefaultRetryPolicy policy;
    private ComposeMissionSuccessCallback successCallback;

    ComposeMission(Builder builder) {
        this.latch = builder.latch;
        this.request = builder.request;
        this.policy = builder.policy != null ? builder.policy : new DefaultRetryPolicy();
    }

    public void setSuccessCallback(ComposeMissionSuccessCallback callback) {
        this.successCallback = callback;
    }

    @Override
    public void run() {
        request.setLatch(latch);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(request);
        AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
        Map<Long, FamilyExtraInfoBean> extras = familyService == null ? null : familyService.getFamilyExtraInfoMap();
        latch.countDown();
        boolean done;
        try {
            done = latch.await(policy.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (!done || request.getCurrentHome() == null && request.families.isEmpty()) {
            return;
        }
        HomeComplexBean bean = new HomeComplexBean(new ArrayList<>(request.families), request.getCurrentHome(), extras);
        ComposeMissionSuccessCallback callback = successCallback;
        if (callback != null) {
            main.post(() -> callback.onSuccess(bean));
        }
    }

    public static class Builder {
        final CountDownLatch latch;
        HomeListRequest request;
        DefaultRetryPolicy policy;

        public Builder(CountDownLatch latch) {
            this.latch = latch;
        }

        public Builder request(HomeListRequest request) {
            this.request = request;
            return this;
        }

        public Builder policy(DefaultRetryPolicy policy) {
            this.policy = policy;
            return this;
        }

        public ComposeMission build() {
            return new ComposeMission(this);
        }
    }
}
