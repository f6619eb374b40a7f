package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tuya.smart.activator.entrance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ServiceManager;

/** The auto-scan page hosts the registered service's search page; starting the search swaps the permission checks for the searching view. */
@RunWith(RobolectricTestRunner.class)
public class AutoScanTest {

    @Test
    public void startingTheSearchShowsTheSearchingView() {
        ActivityController<SearchConfigActivity> page = Robolectric.buildActivity(SearchConfigActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TyAutoScanActivatorService service = (TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName());
        assertSame(service.getFragment(), page.get().getSupportFragmentManager().getFragments().get(0));
        View root = service.getFragment().requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.clPrepare).getVisibility());

        root.findViewById(R.id.tvStartSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.clPrepare).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.clContent).getVisibility());
        page.destroy();
    }
}
