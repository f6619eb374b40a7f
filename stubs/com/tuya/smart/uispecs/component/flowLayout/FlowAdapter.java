// Stand-in for the UI kit's flow layout adapter: the items of a FlowLayout, one view each, and
// the listener told of a tapped item.
package com.tuya.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

public abstract class FlowAdapter {
    public interface OnSceneItemClickListener {
        void onItemClick(View view, Object item);
    }

    private Runnable observer;

    public abstract int getCount();

    public abstract View getView(ViewGroup parent, int position);

    /** The layout shows the items again. */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
