/*
 * Loads the user's home list once per run, for a thread that blocks on a CountDownLatch. On
 * success, homes with status 2 are added to families, and the home whose id matches the family
 * service's id becomes currentHome. Both success and error count the latch down in a finally
 * block, so the waiter is released even if processing throws. Call setLatch before run, otherwise
 * the countdown is skipped.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HomeListRequest implements Runnable, Supplier<List<HomeBean>> {
    /**
     * Filled in place by run and returned by get as the same list, so read it only after the latch
     * is released. It is never cleared, so running twice appends the homes again.
     */
    public final List<HomeBean> families = new ArrayList<>();

    @Nullable
    public volatile HomeBean currentHome = null;

    @Nullable public CountDownLatch latch;
    public Runnable callback;

    public HomeListRequest(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public List<HomeBean> get() {
        return this.families;
    }

    @Nullable
    public HomeBean getCurrentHome() {
        return this.currentHome;
    }

    public final void releaseLatch() {
        // With no latch set there is nothing to release, and the release is not logged.
        if (this.latch != null) {
            this.latch.countDown();
            L.i("AvailableFamilyListRequest", "mCountdownLatch: " + this.latch.toString());
        }
    }

    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        HomePageDeviceProvider.getInstance().getHomeManager().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                try {
                    L.i("AvailableFamilyListRequest", "requestAvailableFamilies success.");

                    for (HomeBean homeBean : list) {
                        // The status filter and the current-home match are independent checks, so
                        // currentHome can be a home that is not added to families.
                        if (homeBean.getHomeStatus() == 2) {
                            families.add(homeBean);
                        }

                        // The service is looked up again for every home. If it is missing,
                        // currentHome stays null.
                        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName());
                        if (absFamilyService != null && homeBean.getHomeId() == absFamilyService.w1()) {
                            currentHome = homeBean;
                        }
                    }

                    L.i("AvailableFamilyListRequest", "currentFamily is null? " + (currentHome == null));
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                } finally {
                    // In finally, so an exception in the loop still releases the waiter instead of
                    // leaving it blocked.
                    releaseLatch();
                }

            }

            @Override
            public void onError(String s, String s1) {
                try {
                    L.e("AvailableFamilyListRequest", "requestAvailableFamilies error.");
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                } finally {
                    releaseLatch();
                }

                // The callback runs only on the error path, after the latch is released. Any
                // exception it throws is logged, not passed on.
                try {
                    if (callback != null) {
                        callback.run();
                    }
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                }

            }
        });
    }
}
