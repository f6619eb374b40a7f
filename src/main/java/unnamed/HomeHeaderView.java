package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The classic home page's own header above the rooms. Its entrances (cameras, energy, security)
 * sit in the tool bar, so it adds no view of its own.
 */
public class HomeHeaderView {

    public HomeHeaderView(Fragment fragment) {
    }

    public View createView(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return null;
    }

    public void bindHome(long homeId) {
    }

    public void destroy() {
    }
}
