package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener;
import com.tuya.smart.homepage.trigger.chain.Filtrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home-page triggers: each registered lifecycle listener gets one filter, which tells it the event. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleListenerManagerTest {

    @Test
    public void eachListenerOnceIsToldTheEventOfItsFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Fragment fragment = new Fragment();
        List<String> heard = new ArrayList<>();
        ILifecycleListener listener = (a, f, event) -> heard.add(event + (a == activity && f == fragment ? "" : "?"));
        LifecycleListenerManager manager = LifecycleListenerManager.Companion.getInstance();
        manager.addListener(listener);
        manager.addListener(listener);
        try {
            for (Filtrator filtrator : manager.createFiltrators(activity, fragment, LifecycleEvent.ON_RESUME)) {
                filtrator.a(null);
            }
        } finally {
            manager.removeListener(listener);
        }

        assertEquals(List.of("ON_RESUME"), heard);
    }
}
